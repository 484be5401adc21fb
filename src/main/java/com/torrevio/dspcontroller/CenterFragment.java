/*
 * Builds the center-channel control page. onCreateView inflates the layout, then onActivityCreated
 * finds each widget through the host activity. It hands each widget, with a one-element int array
 * and sometimes extra numbers, to a control object from the audio package. After construction
 * those control objects carry all behaviour; the fragment keeps them in fields only so that
 * onDetach can call unregister or release on each one. The fragment lifecycle fixes the order: the
 * inflated views must exist before onActivityCreated looks them up, and onDetach expects every
 * binding field to have been set.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.audio.MuteControl;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

/**
 * Declares no constructor, so the framework can recreate the fragment with the implicit
 * no-argument constructor; all state is rebuilt in onActivityCreated rather than passed in.
 */
public final class CenterFragment extends Fragment {
    // Device state
    private DspState deviceStore;
    // Communications
    private DspManager connectionManager;

    /**
     * Control objects, one per control group, stored so that onDetach can reach them.
     * SingleBandController instances are ended with unregister and every other control class with
     * release.
     */
    private SingleBandController volumeBinding;
    private MuteControl muteBinding;
    private com.torrevio.dspcontroller.audio.DelayControl delayBinding;
    private com.torrevio.dspcontroller.audio.HighPassControl highPassBinding;
    private SingleBandController mixerMusicBinding;
    private SingleBandController mixerMicBinding;
    private SingleBandController mixerEchoBinding;
    private SingleBandController mixerReverbBinding;
    private com.torrevio.dspcontroller.audio.CompressorControl compressorBinding;
    /**
     * Seven parametric EQ band controls, built in band order with int arrays that step by 5, from
     * 870 for band 1 to 900 for band 7.
     */
    private com.torrevio.dspcontroller.audio.EqBandControl peq1Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq2Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq3Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq4Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq5Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq6Binding;
    private com.torrevio.dspcontroller.audio.EqBandControl peq7Binding;

    // Volume
    private SuggestButton centerVolumeButton;
    /**
     * Passed together with centerVolumeButton to a single SingleBandController, so level and phase
     * for the channel live in one object.
     */
    private ToggleButton centerPhaseToggle;

    // Mute
    private ToggleButton centerMuteToggle;

    // Delay
    private SuggestButton centerDelayButton;

    // High pass
    private SuggestButton highPassFreqButton;
    /**
     * Both high-pass buttons go into one HighPassControl, with the type button first and the
     * frequency button second.
     */
    private SuggestButton highPassTypeButton;

    // Mixer
    private SuggestButton mixerMusicButton;
    /**
     * Each mixer source pairs a level button with a phase toggle, and each pair is wrapped in one
     * SingleBandController.
     */
    private ToggleButton mixerMusicPhaseToggle;
    private SuggestButton mixerMicButton;
    private ToggleButton mixerMicPhaseToggle;
    private SuggestButton mixerEchoButton;
    private ToggleButton mixerEchoPhaseToggle;
    private SuggestButton mixerReverbButton;
    private ToggleButton mixerReverbPhaseToggle;

    // Compressor
    private SuggestButton compressorAttackLevelButton;
    /**
     * The four compressor buttons go into one CompressorControl in the order attack level, attack
     * time, release time, ratio.
     */
    private SuggestButton compressorAttackTimeButton;
    private SuggestButton compressorReleaseTimeButton;
    private SuggestButton compressionRatioButton;

    // PEQ
    private SuggestButton peqButton;
    /**
     * These PEQ widget fields are reused slots: onActivityCreated reassigns them for each band in
     * turn. Afterwards they refer to band 7's widgets, and only the peqNBinding objects tell the
     * bands apart.
     */
    private SuggestButton peqQButton;
    private SuggestButton peqFButton;
    private SeekBar peqBar;
    private BootstrapButton peakingButton;
    private BootstrapButton lowShelvingButton;
    private BootstrapButton highShelvingButton;

    /**
     * Runs after onCreateView, so the center_fragment layout is already attached and
     * getActivity().findViewById can reach its widgets. An id that is not in the hierarchy gives
     * null, and that null is passed on into the control constructor.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        deviceStore = DspState.getInstance();
        connectionManager = DspManager.getInstance();

        // Every lookup goes through the activity rather than through this fragment's own view, so
        // each id must resolve somewhere in the activity's whole view tree.
        centerVolumeButton = (SuggestButton)getActivity().findViewById(R.id.center_volume);
        centerPhaseToggle = (ToggleButton)getActivity().findViewById(R.id.center_phase);
        // Volume and phase share one controller. The trailing argument is 1 here and 2 for the
        // four mixer controllers below, so the same class is built with two different settings.
        volumeBinding = new SingleBandController(getActivity(),
                new int[] {1125},
                centerVolumeButton, centerPhaseToggle, 1);

        centerMuteToggle = (ToggleButton)getActivity().findViewById(R.id.center_mute);
        // Mute has only a toggle, so it uses MuteControl, which takes the toggle alone after the
        // int array.
        muteBinding = new MuteControl(getActivity(),
                new int[] {1139},
                centerMuteToggle);


        centerDelayButton = (SuggestButton)getActivity().findViewById(R.id.center_delay);
        // DelayControl takes the button plus two ints, here 1 and 50; EchoFragment builds the same
        // class with other pairs.
        delayBinding = new com.torrevio.dspcontroller.audio.DelayControl(getActivity(),
                new int[] {1900},
                centerDelayButton, 1, 50);

        highPassTypeButton = (SuggestButton)getActivity().findViewById(R.id.center_high_pass_type);
        highPassFreqButton = (SuggestButton)getActivity().findViewById(R.id.center_high_pass_freq);
        // The type button comes first and the frequency button second. EchoFragment passes null in
        // the type slot to bind the frequency button alone.
        highPassBinding = new com.torrevio.dspcontroller.audio.HighPassControl(getActivity(),
                new int[] {1084},
                highPassTypeButton, highPassFreqButton);

        mixerMusicButton = (SuggestButton)getActivity().findViewById(R.id.center_mixer_music);
        mixerMusicPhaseToggle = (ToggleButton)getActivity().findViewById(R.id.center_mixer_music_phase);
        // First of the four mixer controllers; each takes a level button, a phase toggle and the
        // trailing 2.
        mixerMusicBinding = new SingleBandController(getActivity(),
                new int[] {1126},
                mixerMusicButton, mixerMusicPhaseToggle, 2);

        mixerMicButton = (SuggestButton)getActivity().findViewById(R.id.center_mixer_mic);
        mixerMicPhaseToggle = (ToggleButton)getActivity().findViewById(R.id.center_mixer_mic_phase);
        mixerMicBinding = new SingleBandController(getActivity(),
                new int[] {1127},
                mixerMicButton, mixerMicPhaseToggle, 2);

        mixerEchoButton = (SuggestButton)getActivity().findViewById(R.id.center_mixer_echo);
        mixerEchoPhaseToggle = (ToggleButton)getActivity().findViewById(R.id.center_mixer_echo_phase);
        // The echo and reverb sends follow the same pattern with their own arrays, 1128 and 1129.
        mixerEchoBinding = new SingleBandController(getActivity(),
                new int[] {1128},
                mixerEchoButton, mixerEchoPhaseToggle, 2);

        mixerReverbButton = (SuggestButton)getActivity().findViewById(R.id.center_mixer_reverb);
        mixerReverbPhaseToggle = (ToggleButton)getActivity().findViewById(R.id.center_mixer_reverb_phase);
        mixerReverbBinding = new SingleBandController(getActivity(),
                new int[] {1129},
                mixerReverbButton, mixerReverbPhaseToggle, 2);

        compressorAttackLevelButton = (SuggestButton)getActivity().findViewById(R.id.center_compressor_attack_level);
        compressorAttackTimeButton = (SuggestButton)getActivity().findViewById(R.id.center_compressor_attack_time);
        compressorReleaseTimeButton = (SuggestButton)getActivity().findViewById(R.id.center_compressor_release_time);
        compressionRatioButton = (SuggestButton)getActivity().findViewById(R.id.center_compression_ratio);
        // A single CompressorControl receives all four buttons, so any change to their order must
        // match its constructor.
        compressorBinding = new com.torrevio.dspcontroller.audio.CompressorControl(getActivity(),
                new int[] {1902},
                compressorAttackLevelButton, compressorAttackTimeButton,
                compressorReleaseTimeButton, compressionRatioButton);

        // PEQ
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq1);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar1);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q1);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f1);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking1);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving1);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving1);
        // Each band passes its level button, seek bar, Q button, frequency button, then the
        // peaking, low-shelving and high-shelving buttons, always in this order. Band 1 uses
        // widgets suffixed 1 and the array 870.
        peq1Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{870},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 2 overwrites the widget fields just used for band 1; band 1's control already
        // received the earlier references as arguments.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq2);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar2);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q2);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f2);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking2);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving2);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving2);
        peq2Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{875},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 3: widgets suffixed 3 and array 880, five above band 2's 875.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq3);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar3);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q3);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f3);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking3);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving3);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving3);
        peq3Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{880},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 4: widgets suffixed 4 and array 885.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq4);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar4);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q4);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f4);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking4);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving4);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving4);
        peq4Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{885},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 5: widgets suffixed 5 and array 890.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq5);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar5);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q5);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f5);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking5);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving5);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving5);
        peq5Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{890},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 6: widgets suffixed 6 and array 895.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq6);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar6);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q6);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f6);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking6);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving6);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving6);
        peq6Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{895},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);

        // Band 7, the last: widgets suffixed 7 and array 900. These are the references the shared
        // PEQ fields keep afterwards.
        peqButton = (SuggestButton) getActivity().findViewById(R.id.center_peq7);
        peqBar = (SeekBar) getActivity().findViewById(R.id.center_peq_bar7);
        peqQButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_q7);
        peqFButton = (SuggestButton) getActivity().findViewById(R.id.center_peq_f7);
        peakingButton = (BootstrapButton)getActivity().findViewById(R.id.peaking7);
        lowShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.low_shelving7);
        highShelvingButton = (BootstrapButton)getActivity().findViewById(R.id.high_shelving7);
        peq7Binding = new com.torrevio.dspcontroller.audio.EqBandControl(getActivity(), new int[]{900},
                peqButton,
                peqBar,
                peqQButton,
                peqFButton,
                peakingButton,
                lowShelvingButton,
                highShelvingButton);
    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to
     * container itself. Attaching it here as well would give the view a parent twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.center_fragment, container, false);

    }

    /**
     * Tears down all sixteen controls after super.onDetach: volume, mute, delay, high pass, four
     * mixer, compressor and seven PEQ. It assumes onActivityCreated ran and set every field;
     * otherwise the first null field throws NullPointerException.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // SingleBandController exposes unregister, while the other control classes expose release,
        // so each line must call the method its type provides.
        volumeBinding.unregister();
        muteBinding.release();
        delayBinding.release();
        highPassBinding.release();
        mixerMusicBinding.unregister();
        mixerMicBinding.unregister();
        mixerEchoBinding.unregister();
        mixerReverbBinding.unregister();
        compressorBinding.release();
        peq1Binding.release();
        peq2Binding.release();
        peq3Binding.release();
        peq4Binding.release();
        peq5Binding.release();
        peq6Binding.release();
        peq7Binding.release();
    }
}
