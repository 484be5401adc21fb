/*
 * Builds the microphone settings screen. It inflates a layout, finds that layout's buttons and
 * seek bars through the host activity, and hands each group of views to a controller object along
 * with a one-element int array. Four single controls are wired first: volume, echo cancellation,
 * noise gate and high pass. Then 22 parametric EQ bands are wired, each from the same seven kinds
 * of view. Controllers are created in onActivityCreated, after onCreateView has inflated their
 * views, and released in onDetach, so those two callbacks bound their lifetime. The fragment holds
 * no audio logic of its own.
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
import com.torrevio.dspcontroller.audio.NoiseGateController;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.audio.SuggestionController;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;

/**
 * The only state is the view and controller references below. All reaction to user input belongs
 * to the controllers, which receive the views at construction.
 */
public final class MicFragment2 extends Fragment {
    /**
     * Each of these is looked up once in onActivityCreated and passed straight to its controller.
     * The fields are not read again afterwards.
     */
    private SuggestButton micVolumeButton, echoCancellationButton, noiseGateButton, micHighPassButton;
    /**
     * These are scratch fields shared by all 22 EQ blocks. Each block overwrites them before
     * building its band, so once onActivityCreated returns they point only at band 22's views.
     */
    private SuggestButton peqButton, peqQButton, peqFButton;
    /**
     * These are also scratch fields. Each band gets its own peaking, low-shelving and
     * high-shelving button, found by the same number suffix as the band's other views.
     */
    private BootstrapButton peakingButton, lowShelvingButton, highShelvingButton;
    /**
     * This is the per-band gain bar, overwritten by every EQ block just like the scratch buttons
     * above.
     */
    private SeekBar peqBandSeekBar;

    /**
     * There is one controller per EQ band, numbered to match the layout id suffixes. Band n is
     * built with 0x14f + 5 × (n − 1), so the values run from 0x14f (335) for band 1 to 0x1b8 (440)
     * for band 22.
     */
    private EqBandControl peqBand1, peqBand2, peqBand3, peqBand4, peqBand5, peqBand6;
    private EqBandControl peqBand7, peqBand8, peqBand9, peqBand10, peqBand11, peqBand12;
    private EqBandControl peqBand13, peqBand14, peqBand15, peqBand16, peqBand17, peqBand18;
    private EqBandControl peqBand19, peqBand20, peqBand21, peqBand22;

    /**
     * These controllers must be non-null before onDetach runs, because it calls release or
     * unregister on each of them without a check.
     */
    private HighPassControl highPassController;
    private SuggestionController echoCancellationController;
    private NoiseGateController noiseGateController;
    private SingleBandController micVolumeController;

    private DspState dspState;
    private DspManager dspManager;

    /**
     * This method only inflates the layout. The controllers find their views through the activity,
     * and the inflated view is not yet part of the activity's hierarchy when this returns.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would make inflate return the container instead of the
        // inflated layout.
        return inflater.inflate(R.layout.mic_fragment, container, false);
    }

    /**
     * This wires every control. It runs after onCreateView, once the fragment's view has been
     * added to the activity, which is what lets getActivity().findViewById reach this fragment's
     * buttons. Because the search covers the whole activity, a matching id in another visible
     * layout could be found first.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dspState = DspState.getInstance();
        dspManager = DspManager.getInstance();

        // Mic volume button.
        micVolumeButton = (SuggestButton) getActivity().findViewById(R.id.mic_volume);
        // The volume control is built with a one-element int array and, unlike the other
        // controllers here, gets a resetTitle call immediately after construction.
        micVolumeController = new SingleBandController(getActivity(), new int[]{0x44C}, micVolumeButton);
        micVolumeController.resetTitle();

        // Echo cancellation button.
        echoCancellationButton =
                (SuggestButton) getActivity().findViewById(R.id.echoCancellation);
        // This has the same constructor shape as the other single controls: the activity, a
        // one-element int array, then the button it drives.
        echoCancellationController =
                new SuggestionController(getActivity(), new int[]{0x60e}, echoCancellationButton);

        // Noise gate button.
        noiseGateButton = (SuggestButton) getActivity().findViewById(R.id.noiseGate);
        // The four single controls use 0x44C, 0x60e, 0x610 and 0x404. All are above the EQ band
        // range 0x14f–0x1b8, so no two controllers in this fragment are given the same value.
        noiseGateController = new NoiseGateController(getActivity(), new int[]{0x610}, noiseGateButton);

        // Mic high pass button.
        micHighPassButton = (SuggestButton) getActivity().findViewById(R.id.mic_high_pass);
        // The high-pass controller takes one more argument than the other single controls, placed
        // before its button and passed as null here.
        highPassController = new HighPassControl(getActivity(),  new int[]{0x404},
                null, micHighPassButton);

        // Mic PEQ bands, each with its gain bar, Q, frequency and filter type buttons.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq1);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar1);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q1);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f1);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking1);

        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving1);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving1);
        // Java passes the current references, so band 1 keeps these views even though the next
        // block reassigns every scratch field. Its int 0x14f is the base of the band sequence.
        peqBand1 = new EqBandControl(getActivity(), new int[]{0x14f}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        // Band 2 starts here. If a layout id is missing, findViewById returns null and the cast
        // passes it through, so the controller is built with a null view and nothing fails at this
        // point.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq2);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar2);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q2);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f2);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking2);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving2);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving2);
        // Band 2 gets 0x14f + 5 = 0x154 (335 + 5 = 340).
        peqBand2 = new EqBandControl(getActivity(), new int[]{0x154}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq3);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar3);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q3);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f3);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking3);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving3);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving3);
        // Band 3 gets 0x14f + 2 × 5 = 0x159 (335 + 10 = 345).
        peqBand3 = new EqBandControl(getActivity(), new int[]{0x159}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq4);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar4);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q4);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f4);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking4);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving4);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving4);
        peqBand4 = new EqBandControl(getActivity(), new int[]{0x15e}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq5);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar5);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q5);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f5);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking5);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving5);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving5);
        peqBand5 = new EqBandControl(getActivity(), new int[]{0x163}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq6);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar6);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q6);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f6);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking6);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving6);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving6);
        peqBand6 = new EqBandControl(getActivity(), new int[]{0x168}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq7);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar7);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q7);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f7);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking7);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving7);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving7);
        // Band 7 traced: 335 + 6 × 5 = 365 = 0x16d.
        peqBand7 = new EqBandControl(getActivity(),  new int[]{0x16d}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq8);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar8);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q8);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f8);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking8);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving8);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving8);
        peqBand8 = new EqBandControl(getActivity(), new int[]{0x172}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq9);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar9);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q9);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f9);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking9);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving9);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving9);
        peqBand9 = new EqBandControl(getActivity(), new int[]{0x177}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq10);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar10);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q10);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f10);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking10);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving10);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving10);
        // Band 10 gets 335 + 9 × 5 = 380 = 0x17c, the same step of 5 as every other band.
        peqBand10 = new EqBandControl(getActivity(), new int[]{0x17c}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq11);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar11);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q11);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f11);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking11);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving11);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving11);
        peqBand11 = new EqBandControl(getActivity(), new int[]{0x181}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq12);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar12);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q12);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f12);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking12);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving12);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving12);
        peqBand12 = new EqBandControl(getActivity(), new int[]{0x186}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq13);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar13);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q13);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f13);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking13);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving13);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving13);
        // Band 13 gets 335 + 12 × 5 = 395 = 0x18b.
        peqBand13 = new EqBandControl(getActivity(), new int[]{0x18b}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq14);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar14);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q14);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f14);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking14);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving14);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving14);
        peqBand14 = new EqBandControl(getActivity(), new int[]{0x190}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq15);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar15);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q15);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f15);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking15);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving15);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving15);
        peqBand15 = new EqBandControl(getActivity(), new int[]{0x195}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq16);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar16);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q16);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f16);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking16);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving16);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving16);
        // Band 16 gets 335 + 15 × 5 = 410 = 0x19a.
        peqBand16 = new EqBandControl(getActivity(), new int[]{0x19a}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq17);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar17);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q17);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f17);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking17);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving17);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving17);
        peqBand17 = new EqBandControl(getActivity(), new int[]{0x19f}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq18);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar18);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q18);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f18);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking18);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving18);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving18);
        peqBand18 = new EqBandControl(getActivity(), new int[]{0x1a4}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq19);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar19);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q19);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f19);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking19);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving19);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving19);
        // Band 19 gets 335 + 18 × 5 = 425 = 0x1a9.
        peqBand19 = new EqBandControl(getActivity(), new int[]{0x1a9}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq20);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar20);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q20);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f20);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking20);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving20);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving20);
        peqBand20 = new EqBandControl(getActivity(), new int[]{0x1ae}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq21);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar21);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q21);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f21);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking21);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving21);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving21);
        peqBand21 = new EqBandControl(getActivity(), new int[]{0x1b3}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);

        // This is the last block. After it, the scratch fields keep band 22's views for the rest
        // of the fragment's life.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq22);
        peqBandSeekBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar22);
        peqQButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_q22);
        peqFButton =
                (SuggestButton) getActivity().findViewById(R.id.mic_peq_f22);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking22);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving22);
        highShelvingButton =
                (BootstrapButton) getActivity().findViewById(R.id.high_shelving22);
        // Band 22 closes the sequence at 335 + 21 × 5 = 440 = 0x1b8, and the next value in that
        // pattern would be 0x1bd. An added band would also need its own layout ids, a field and a
        // release line in onDetach.
        peqBand22 = new EqBandControl(getActivity(), new int[]{0x1b8}, peqButton,
                peqBandSeekBar, peqQButton, peqFButton, peakingButton, 
                lowShelvingButton, highShelvingButton);
    }

    /**
     * This hands back every controller built in onActivityCreated. The calls rely on that method
     * having run first. If the fragment detaches before it, these fields are still null and the
     * first call throws NullPointerException.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // The volume controller is the only one torn down with unregister; every other controller
        // uses release.
        micVolumeController.unregister();
        highPassController.release();
        echoCancellationController.release();
        noiseGateController.release();
        // There is one line per band, matching the 22 fields. A band added in onActivityCreated
        // without a matching line here is never released.
        peqBand1.release();
        peqBand2.release();
        peqBand3.release();
        peqBand4.release();
        peqBand5.release();
        peqBand6.release();
        peqBand7.release();
        peqBand8.release();
        peqBand9.release();
        peqBand10.release();
        peqBand11.release();
        peqBand12.release();
        peqBand13.release();
        peqBand14.release();
        peqBand15.release();
        peqBand16.release();
        peqBand17.release();
        peqBand18.release();
        peqBand19.release();
        peqBand20.release();
        peqBand21.release();
        peqBand22.release();
    }
}
