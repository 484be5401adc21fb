/*
 * Builds the echo effect page the same way as the center page. onCreateView inflates
 * echo_fragment, and onActivityCreated looks up each widget through the activity and wraps it in a
 * control object from the audio package with a one-element int array. Volume, direct volume and
 * repeat use SingleBandController with a single button and no phase toggle, while the filters,
 * delays and five PEQ bands use their own control classes. The control objects hold the behaviour
 * after construction. onDetach calls unregister or release on the volume, high-pass and PEQ
 * controls.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.audio.LowPassBinding;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;

public final class EchoFragment extends Fragment {
    // Device state
    private DspState deviceStore;
    // Communications
    private DspManager connectionManager;

    // Echo
    private SuggestButton echoVolumeButton;
    /**
     * One button per echo parameter; each one is handed to its own control object in
     * onActivityCreated.
     */
    private SuggestButton echoDirectVolumeButton;
    private SuggestButton echoHighPassButton;
    private SuggestButton echoLowPassButton;
    private SuggestButton echoDelayTimeButton;
    private SuggestButton echoRepeatButton;
    private SuggestButton echoPreDelayButton;
    private SuggestButton echoRightDelayButton;

    // PEQ
    private SuggestButton echoPeqButton;
    /**
     * Reused slots reassigned for each of the five PEQ bands; afterwards they point at band 5's
     * widgets.
     */
    private SuggestButton echoPeqQButton;
    private SuggestButton echoPeqFButton;
    private SeekBar echoPeqBar;
    private BootstrapButton peakingButton;
    private BootstrapButton lowShelvingButton;
    private BootstrapButton highShelvingButton;

    /**
     * Control objects created in onActivityCreated. Their mix of types decides whether teardown
     * calls unregister or release.
     */
    private SingleBandController echoVolumeBinding;
    private SingleBandController echoDirectVolumeBinding;
    private com.torrevio.dspcontroller.audio.HighPassControl echoHighPassBinding;
    private LowPassBinding echoLowPassBinding;
    private com.torrevio.dspcontroller.audio.DelayControl echoDelayTimeBinding;
    private SingleBandController echoRepeatBinding;
    private com.torrevio.dspcontroller.audio.DelayControl echoPreDelayBinding;
    /**
     * The right-delay button is bound through GainControl rather than DelayControl.
     */
    private com.torrevio.dspcontroller.audio.GainControl echoRightDelayBinding;
    private com.torrevio.dspcontroller.audio.EqBandControl echoEq1Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl echoEq2Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl echoEq3Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl echoEq4Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl echoEq5Binding;

    /**
     * Runs after onCreateView, so the echo layout is attached and getActivity().findViewById can
     * find its widgets. A missing id gives null, which is passed on into the constructor.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        deviceStore = DspState.getInstance();
        connectionManager = DspManager.getInstance();

        echoVolumeButton = (SuggestButton)getActivity().findViewById(R.id.echo_volume);
        // This SingleBandController form takes only a button. The center page's form adds a phase
        // toggle and a trailing int.
        echoVolumeBinding = new SingleBandController(getActivity(),
                new int[] {1103},
                echoVolumeButton);

        echoDirectVolumeButton = (SuggestButton)getActivity().findViewById(R.id.echo_direct_volume);
        // Direct volume uses the same single-button form with its own array, 1104, one above the
        // echo volume's 1103.
        echoDirectVolumeBinding = new SingleBandController(getActivity(),
                new int[] {1104},
                echoDirectVolumeButton);

        echoHighPassButton = (SuggestButton)getActivity().findViewById(R.id.echo_high_pass);
        // The null in the type slot means only the frequency button is bound, unlike
        // CenterFragment's two-button high-pass control.
        echoHighPassBinding = new com.torrevio.dspcontroller.audio.HighPassControl(getActivity(),
                new int[] {1044},
                null, echoHighPassButton);

        echoLowPassButton = (SuggestButton)getActivity().findViewById(R.id.echo_low_pass);
        // LowPassBinding takes a single button after the int array.
        echoLowPassBinding = new LowPassBinding(getActivity(),
                new int[] {1040},
                echoLowPassButton);

        echoDelayTimeButton = (SuggestButton)getActivity().findViewById(R.id.echo_delay_time);
        // Delay controls take two trailing ints: 50 and 500 here, 50 and 250 for the pre-delay,
        // and 1 and 50 on the center page.
        echoDelayTimeBinding = new com.torrevio.dspcontroller.audio.DelayControl(getActivity(),
                new int[] {1600},
                echoDelayTimeButton, 50, 500);

        echoRepeatButton = (SuggestButton)getActivity().findViewById(R.id.echo_repeat);
        // This constructor form passes the string % as an extra argument after the button.
        echoRepeatBinding = new SingleBandController(getActivity(),
                new int[] {1604},
                echoRepeatButton, "%");

        echoPreDelayButton = (SuggestButton)getActivity().findViewById(R.id.echo_pre_delay_time);
        // The pre-delay uses the same DelayControl class as the delay time, with its own array and
        // the pair 50 and 250.
        echoPreDelayBinding = new com.torrevio.dspcontroller.audio.DelayControl(getActivity(),
                new int[] {1602},
                echoPreDelayButton, 50, 250);

        echoRightDelayButton = (SuggestButton)getActivity().findViewById(R.id.echo_right_delay_time);
        // GainControl takes only the button after the int array.
        echoRightDelayBinding = new com.torrevio.dspcontroller.audio.GainControl(getActivity(),
                new int[] {1605},
                echoRightDelayButton);

        echoPeqButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq1);
        echoPeqBar = (SeekBar) getActivity().findViewById(R.id.echo_peq_bar1);
        echoPeqQButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_q1);
        echoPeqFButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_f1);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking1);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving1);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving1);
        // Echo PEQ band 1 follows the same argument order as CenterFragment's bands. The echo
        // arrays step by 5, from 520 for band 1 to 540 for band 5.
        echoEq1Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{520},
                echoPeqButton,
                echoPeqBar,
                echoPeqQButton,
                echoPeqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 2 overwrites the widget fields used for band 1; band 1's control already received
        // those references as arguments.
        echoPeqButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq2);
        echoPeqBar = (SeekBar) getActivity().findViewById(R.id.echo_peq_bar2);
        echoPeqQButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_q2);
        echoPeqFButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_f2);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking2);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving2);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving2);
        echoEq2Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{525},
                echoPeqButton,
                echoPeqBar,
                echoPeqQButton,
                echoPeqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 3: widgets suffixed 3 and array 530.
        echoPeqButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq3);
        echoPeqBar = (SeekBar) getActivity().findViewById(R.id.echo_peq_bar3);
        echoPeqQButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_q3);
        echoPeqFButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_f3);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking3);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving3);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving3);
        echoEq3Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{530},
                echoPeqButton,
                echoPeqBar,
                echoPeqQButton,
                echoPeqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 4: widgets suffixed 4 and array 535.
        echoPeqButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq4);
        echoPeqBar = (SeekBar) getActivity().findViewById(R.id.echo_peq_bar4);
        echoPeqQButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_q4);
        echoPeqFButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_f4);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking4);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving4);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving4);
        echoEq4Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{535},
                echoPeqButton,
                echoPeqBar,
                echoPeqQButton,
                echoPeqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 5, the last: widgets suffixed 5 and array 540. These are the references the shared
        // PEQ fields keep afterwards.
        echoPeqButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq5);
        echoPeqBar = (SeekBar) getActivity().findViewById(R.id.echo_peq_bar5);
        echoPeqQButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_q5);
        echoPeqFButton = (SuggestButton) getActivity().findViewById(R.id.echo_peq_f5);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking5);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving5);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving5);
        echoEq5Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{540},
                echoPeqButton,
                echoPeqBar,
                echoPeqQButton,
                echoPeqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);
    }

    /**
     * Passes false for attachToRoot because the fragment manager attaches the returned view to
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.echo_fragment, container, false);

    }

    /**
     * Ends the three single-band controls with unregister and every other control with
     * release. Like the center page, it needs onActivityCreated to have set these fields; a null
     * field throws NullPointerException.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        echoVolumeBinding.unregister();
        echoDirectVolumeBinding.unregister();
        echoHighPassBinding.release();
        echoLowPassBinding.release();
        echoDelayTimeBinding.release();
        echoRepeatBinding.unregister();
        echoPreDelayBinding.release();
        echoRightDelayBinding.release();
        echoEq1Binding.release();
        echoEq2Binding.release();
        echoEq3Binding.release();
        echoEq4Binding.release();
        echoEq5Binding.release();
    }
}
