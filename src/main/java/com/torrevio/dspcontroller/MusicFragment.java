/*
 * Builds the music settings screen by inflating its layout and tying groups of on-screen widgets
 * to controller objects: one high-pass controller, one input selector, four volume switch
 * controllers and fifteen parametric EQ band controllers. Control follows the fragment lifecycle.
 * onCreateView produces the view tree. onActivityCreated then looks up every widget through the
 * host activity, fetches the DspState and DspManager instances, and constructs each controller
 * with the activity, a fixed integer array and its widgets. onDetach calls release on every
 * controller.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.audio.EqBandControl;
import com.torrevio.dspcontroller.audio.HighPassControl;
import com.torrevio.dspcontroller.audio.InputKeyMonitor;
import com.torrevio.dspcontroller.audio.SwitchControl;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;

/**
 * Declared final, so the lifecycle wiring below cannot be overridden; every controller field stays
 * null until onActivityCreated has run.
 */
public final class MusicFragment extends Fragment {

    /**
     * Assigned from DspManager.getInstance() in onActivityCreated; null before that callback.
     */
    private DspManager dspManager;
    /**
     * Assigned from DspState.getInstance() in onActivityCreated, just before the manager.
     */
    private DspState dspState;

    // Audio settings controllers.
    private HighPassControl highPassControl;
    /**
     * One controller per EQ row. Band n is built from the views whose ids end in n and from the
     * pair {5*(n-1), 100+5*(n-1)}, so band 4 gets {15, 115}.
     */
    private EqBandControl peq1Control;
    private EqBandControl peq2Control;
    private EqBandControl peq3Control;
    private EqBandControl peq4Control;
    private EqBandControl peq5Control;
    private EqBandControl peq6Control;
    private EqBandControl peq7Control;
    private EqBandControl peq8Control;
    private EqBandControl peq9Control;
    private EqBandControl peq10Control;
    private EqBandControl peq11Control;
    private EqBandControl peq12Control;
    private EqBandControl peq13Control;
    private EqBandControl peq14Control;
    private EqBandControl peq15Control;
    /**
     * Built from a one-element array holding 17 and the input select button.
     */
    private InputKeyMonitor inputSelectControl;
    /**
     * Each volume switch is built from one value, its own button and a trailing 2. The coaxial
     * switch takes 424, while inputs 1, 2 and 3 take 427, 426 and 425. That order descends as the
     * input number rises, so a new input cannot be given the next number in a sequence without
     * checking this mapping.
     */
    private SwitchControl coaxialVolumeControl;
    private SwitchControl in1VolumeControl;
    private SwitchControl in2VolumeControl;
    private SwitchControl in3VolumeControl;

    /**
     * The two buttons handed to HighPassControl, passed in the order type then frequency.
     */
    private SuggestButton highPassTypeButton;
    private SuggestButton highPassFreqButton;

    /**
     * Scratch references reused by every EQ band in onActivityCreated. Each band's views are
     * looked up into these fields, passed to a new EqBandControl, and then overwritten by the next
     * band. Java passes the references by value, so earlier controllers keep their own views.
     * After setup these fields point only at band 15's widgets.
     */
    private SuggestButton peqButton;
    private SeekBar peqBar;
    private SuggestButton peqQButton;
    private SuggestButton peqFButton;
    /**
     * The three per-band buttons are BootstrapButton, not SuggestButton. They go to EqBandControl
     * after the frequency button, in the order peaking, low shelving, high shelving.
     */
    private BootstrapButton peakingButton;
    private BootstrapButton lowShelvingButton;
    private BootstrapButton highShelvingButton;

    /**
     * Passed as the only widget to InputKeyMonitor.
     */
    private SuggestButton inputSelectButton;

    /**
     * One button for each of the four volume SwitchControl instances, matched by name.
     */
    private SuggestButton coaxialVolumeButton;
    private SuggestButton in1VolumeButton;
    private SuggestButton in2VolumeButton;
    private SuggestButton in3VolumeButton;

    /**
     * Only inflates the layout. Widgets are looked up later, in onActivityCreated, once this view
     * belongs to the activity's view tree.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; this method must return the fragment's own root view, not the
        // container.
        return inflater.inflate(R.layout.music_fragment, container, false);
    }

    /**
     * Runs after onCreateView, when the inflated layout is already in the activity's hierarchy, so
     * getActivity().findViewById can reach the fragment's widgets. Each lookup searches the whole
     * activity and returns the first view with that id, or null. The ids in music_fragment must
     * therefore not repeat elsewhere in the activity. Every cast assumes the view type in the
     * layout, and a mismatch throws ClassCastException during this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dspState = DspState.getInstance();
        dspManager = DspManager.getInstance();
        // High Pass.
        highPassTypeButton = (SuggestButton)getActivity().findViewById(R.id.music_high_pass_type);
        highPassFreqButton = (SuggestButton)getActivity().findViewById(R.id.music_high_pass_freq);
        // The high-pass controller receives the values 1004 and 1012 together with the type and
        // frequency buttons; it is the first controller released in onDetach.
        highPassControl = new HighPassControl(getActivity(),
                new int[] {1004, 1012},
                highPassTypeButton, highPassFreqButton);
        // Input select;
        inputSelectButton = (SuggestButton)getActivity().findViewById(R.id.music_input_select);
        inputSelectControl = new InputKeyMonitor(getActivity(),
                new int[] {17}, inputSelectButton);
        // Input volume.
        coaxialVolumeButton = (SuggestButton)getActivity().findViewById(R.id.music_volume_coaxial);
        // The trailing 2 is the same for all four volume switches; they differ only in their
        // single value and their button.
        coaxialVolumeControl = new SwitchControl(getActivity(),
                new int[] {424}, coaxialVolumeButton,
                2);
        in1VolumeButton = (SuggestButton)getActivity().findViewById(R.id.music_volume_in1);
        in1VolumeControl = new SwitchControl(getActivity(),
                new int[] {427}, in1VolumeButton,
                2);
        in2VolumeButton = (SuggestButton)getActivity().findViewById(R.id.music_volume_in2);
        in2VolumeControl = new SwitchControl(getActivity(),
                new int[] {426}, in2VolumeButton,
                2);
        in3VolumeButton = (SuggestButton)getActivity().findViewById(R.id.music_volume_in3);
        in3VolumeControl = new SwitchControl(getActivity(),
                new int[] {425}, in3VolumeButton,
                2);

        // Parametric Equalizer.
        // Band 1.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq1);
        // Each band repeats the same seven lookups with ids suffixed by its band number. The bar
        // is a plain SeekBar, unlike the SuggestButton controls around it.
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar1);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q1);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f1);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking1);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving1);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving1);
        // Band 1 starts the series at {0, 100}; each later band adds 5 to both entries, ending at
        // {70, 170} for band 15.
        peq1Control = new EqBandControl(getActivity(),
                new int[] {0, 100},
                peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band2.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq2);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar2);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q2);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f2);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking2);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving2);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving2);
        // Band 2: 0+5 = 5 and 100+5 = 105, so the second entry stays exactly 100 above the first
        // for every band.
        peq2Control = new EqBandControl(getActivity(),
                new int[] {5, 105},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band3.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq3);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar3);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q3);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f3);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking3);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving3);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving3);
        peq3Control = new EqBandControl(getActivity(),
                new int[] {10, 110},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band4.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq4);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar4);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q4);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f4);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking4);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving4);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving4);
        // Band 4: 5*3 = 15 and 100+15 = 115, matching the pattern traced above.
        peq4Control = new EqBandControl(getActivity(),
                new int[] {15, 115},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band5.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq5);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar5);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q5);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f5);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking5);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving5);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving5);
        peq5Control = new EqBandControl(getActivity(),
                new int[] {20, 120},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band6.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq6);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar6);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q6);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f6);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking6);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving6);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving6);
        peq6Control = new EqBandControl(getActivity(),
                new int[] {25, 125},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band7.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq7);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar7);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q7);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f7);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking7);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving7);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving7);
        // Band 7: 5*6 = 30 and 100+30 = 130.
        peq7Control = new EqBandControl(getActivity(),
                new int[] {30, 130},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band8.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq8);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar8);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q8);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f8);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking8);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving8);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving8);
        peq8Control = new EqBandControl(getActivity(),
                new int[] {35, 135},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band9.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq9);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar9);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q9);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f9);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking9);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving9);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving9);
        peq9Control = new EqBandControl(getActivity(),
                new int[] {40, 140},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band10.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq10);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar10);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q10);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f10);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking10);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving10);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving10);
        // Band 10: 5*9 = 45 and 145. The ids still follow the band number, e.g. music_peq_bar10
        // and peaking10.
        peq10Control = new EqBandControl(getActivity(),
                new int[] {45, 145},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band11.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq11);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar11);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q11);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f11);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking11);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving11);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving11);
        peq11Control = new EqBandControl(getActivity(),
                new int[] {50, 150},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band12.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq12);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar12);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q12);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f12);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking12);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving12);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving12);
        peq12Control = new EqBandControl(getActivity(),
                new int[] {55, 155},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band13.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq13);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar13);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q13);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f13);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking13);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving13);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving13);
        peq13Control = new EqBandControl(getActivity(),
                new int[] {60, 160},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band14.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq14);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar14);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q14);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f14);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking14);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving14);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving14);
        peq14Control = new EqBandControl(getActivity(),
                new int[] {65, 165},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);

        // Band15.
        peqButton = (SuggestButton)getActivity().findViewById(R.id.music_peq15);
        peqBar = (SeekBar)getActivity().findViewById(R.id.music_peq_bar15);
        peqQButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_q15);
        peqFButton = (SuggestButton)getActivity().findViewById(R.id.music_peq_f15);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking15);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving15);
        highShelvingButton =(BootstrapButton)getActivity().findViewById(R.id.high_shelving15);
        // Last band, {70, 170}. Once this call returns, the shared peq* fields and the three
        // mode-button fields keep referencing band 15's views for the rest of the fragment's life.
        peq15Control = new EqBandControl(getActivity(),
                new int[] {70, 170},
                 peqButton, peqBar, peqQButton, peqFButton, peakingButton, lowShelvingButton, highShelvingButton);
    }

    /**
     * Runs when the fragment leaves its activity. It expects onActivityCreated to have assigned
     * every controller released here, since each release is called on the field directly.
     * super.onDetach runs before any release.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Controllers are released in the order they were built: high-pass first, then input
        // select, the four input volumes and bands 1 through 15.
        highPassControl.release();
        inputSelectControl.release();
        coaxialVolumeControl.release();
        in1VolumeControl.release();
        in2VolumeControl.release();
        in3VolumeControl.release();
        peq1Control.release();
        peq2Control.release();
        peq3Control.release();
        peq4Control.release();
        peq5Control.release();
        peq6Control.release();
        peq7Control.release();
        // Band 8 of 15; each band controller is released once, with no check in between.
        peq8Control.release();
        peq9Control.release();
        peq10Control.release();
        peq11Control.release();
        peq12Control.release();
        peq13Control.release();
        peq14Control.release();
        // Final release. The fields still reference the released controllers afterward, until
        // onActivityCreated builds new ones.
        peq15Control.release();

    }
}
