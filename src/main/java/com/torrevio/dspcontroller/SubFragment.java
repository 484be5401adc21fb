/*
 * Builds the screen for the sub layout by binding its widgets to control objects. Each control
 * takes an array with a register address and the widgets that show or edit that value.
 * onCreateView inflates the layout first. onActivityCreated then finds every widget through the
 * activity's view tree, which holds this fragment's views only once they are inflated and
 * attached, and wraps each group in a control. The controls are kept in fields so onDetach can
 * release or unregister them when the fragment leaves its activity.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.audio.CompressorControl;
import com.torrevio.dspcontroller.audio.DelayControl;
import com.torrevio.dspcontroller.audio.DynamicsPanel;
import com.torrevio.dspcontroller.audio.EqBandControl;
import com.torrevio.dspcontroller.audio.HighPassControl;
import com.torrevio.dspcontroller.audio.LowPassBinding;
import com.torrevio.dspcontroller.audio.MuteControl;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.audio.SwitchControl;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

public final class SubFragment extends Fragment {

    private DspState dspConfig;
    private DspManager dspController;

    /**
     * Each control is stored next to the widgets it drives; the widget fields only hold handles
     * for the lookup and are not read afterwards.
     */
    private SingleBandController subVolumeControl;
    private ToggleButton subPhase;
    private SuggestButton subVolume;

    private MuteControl subMuteControl;
    private ToggleButton subMute;

    private DelayControl subDelayControl;
    private SuggestButton subDelay;

    /**
     * The dance-mode panel takes three buttons that it binds to three consecutive registers.
     */
    private DynamicsPanel danceModeControl;
    private SuggestButton danceModeMode;
    private SuggestButton danceModeThreshold;
    private SuggestButton danceModeDelay;

    private SwitchControl danceSingControl;
    private SuggestButton danceModeSing;

    private SwitchControl danceDanceControl;
    private SuggestButton danceModeDance;

    /**
     * The high-pass and low-pass filters each have a type button and a frequency button.
     */
    private HighPassControl highPassControl;
    private SuggestButton subHighPassType;
    private SuggestButton subHighPassFreq;

    private LowPassBinding lowPassControl;
    private SuggestButton subLowPassType;
    private SuggestButton subLowPassFreq;

    private SingleBandController mixerMusicControl;
    private ToggleButton subMixerMusicPhase;
    private SuggestButton subMixerMusic;

    private SingleBandController mixerMicControl;
    private ToggleButton subMixerMicPhase;
    private SuggestButton subMixerMic;

    /**
     * The compressor groups four buttons under one control.
     */
    private CompressorControl compressorControl;
    private SuggestButton subCompressorAttackLevel;
    private SuggestButton subCompressorAttackTime;
    private SuggestButton subCompressorReleaseTime;
    private SuggestButton subCompressionRatio;

    /**
     * These eight widget fields are reused for all seven equalizer bands. After onActivityCreated
     * they point at the band-7 widgets, while each EqBandControl keeps the widgets it was given.
     */
    private EqBandControl peq1Control;
    private SuggestButton subPeq;
    private SeekBar subPeqBar;
    private SuggestButton subPeqQ;
    private SuggestButton subPeqF;
    private BootstrapButton peaking;
    private BootstrapButton lowShelving;
    private BootstrapButton highShelving;

    /**
     * Bands 2 to 7 have only their control fields, since their widgets pass through the shared
     * fields above.
     */
    private EqBandControl peq2Control;
    private EqBandControl peq3Control;
    private EqBandControl peq4Control;
    private EqBandControl peq5Control;
    private EqBandControl peq6Control;
    private EqBandControl peq7Control;

    /**
     * Runs after onCreateView, so this fragment's layout is already in the activity and
     * getActivity().findViewById can reach its ids. An id that is not in the layout returns null,
     * and the cast passes that null on to the control.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dspConfig = DspState.getInstance();
        dspController = DspManager.getInstance();

        // One SingleBandController binds both the volume button and the phase toggle to register
        // 1130.
        subVolume = (SuggestButton) getActivity().findViewById(R.id.sub_volume);
        subPhase = (ToggleButton) getActivity().findViewById(R.id.sub_phase);
        subVolumeControl = new SingleBandController(getActivity(),
                new int[]{1130},
                subVolume,
                subPhase,
                1);

        // The mute toggle is bound to register 1140.
        subMute = (ToggleButton) getActivity().findViewById(R.id.sub_mute);
        subMuteControl = new MuteControl(getActivity(),
                new int[]{1140},
                subMute);

        // The delay button is bound to register 1950, and DelayControl receives the two further
        // arguments unchanged.
        subDelay = (SuggestButton) getActivity().findViewById(R.id.sub_delay);
        subDelayControl = new DelayControl(getActivity(),
                new int[]{1950},
                subDelay,
                1,
                50);

        // The three dance-mode buttons are passed in the order mode, threshold and delay, next to
        // the consecutive registers 421, 422 and 423.
        danceModeMode = (SuggestButton) getActivity().findViewById(R.id.dance_mode_mode);
        danceModeThreshold = (SuggestButton) getActivity().findViewById(R.id.dance_mode_threshold);
        danceModeDelay = (SuggestButton) getActivity().findViewById(R.id.dance_mode_delay);
        danceModeControl = new DynamicsPanel(getActivity(),
                new int[]{421,
                        422,
                        423},
                danceModeMode,
                danceModeThreshold,
                danceModeDelay);

        // The sing switch uses register 419, just below the dance-mode panel's registers.
        danceModeSing = (SuggestButton) getActivity().findViewById(R.id.dance_mode_sing);
        danceSingControl = new SwitchControl(getActivity(),
                new int[]{419},
                danceModeSing,
                1);

        // The dance switch uses register 420.
        danceModeDance = (SuggestButton) getActivity().findViewById(R.id.dance_mode_dance);
        danceDanceControl = new SwitchControl(getActivity(),
                new int[]{420},
                danceModeDance,
                1);

        // The high-pass type and frequency buttons share base register 1092.
        subHighPassType = (SuggestButton) getActivity().findViewById(R.id.sub_high_pass_type);
        subHighPassFreq = (SuggestButton) getActivity().findViewById(R.id.sub_high_pass_freq);
        highPassControl = new HighPassControl(getActivity(),
                new int[]{1092},
                subHighPassType,
                subHighPassFreq,
                1);

        // The low-pass pair uses base register 1088, four below the high-pass base.
        subLowPassType = (SuggestButton) getActivity().findViewById(R.id.sub_low_pass_type);
        subLowPassFreq = (SuggestButton) getActivity().findViewById(R.id.sub_low_pass_freq);
        lowPassControl = new LowPassBinding(getActivity(),
                new int[]{1088},
                subLowPassType,
                subLowPassFreq,
                300, 1);

        // The music mixer's level and phase are bound to register 1131.
        subMixerMusic = (SuggestButton) getActivity().findViewById(R.id.sub_mixer_music);
        subMixerMusicPhase = (ToggleButton) getActivity().findViewById(R.id.sub_mixer_music_phase);
        mixerMusicControl = new SingleBandController(getActivity(),
                new int[]{1131},
                subMixerMusic,
                subMixerMusicPhase,
                2);

        subMixerMic = (SuggestButton) getActivity().findViewById(R.id.sub_mixer_mic);
        subMixerMicPhase = (ToggleButton) getActivity().findViewById(R.id.sub_mixer_mic_phase);
        mixerMicControl = new SingleBandController(getActivity(),
                new int[]{1132},
                subMixerMic,
                subMixerMicPhase,
                2);

        // The four compressor buttons are passed against base register 1952, in the order attack
        // level, attack time, release time and ratio.
        subCompressorAttackLevel =
                (SuggestButton) getActivity().findViewById(R.id.sub_compressor_attack_level);
        subCompressorAttackTime =
                (SuggestButton) getActivity().findViewById(R.id.sub_compressor_attack_time);
        subCompressorReleaseTime =
                (SuggestButton) getActivity().findViewById(R.id.sub_compressor_release_time);
        subCompressionRatio = (SuggestButton) getActivity().findViewById(R.id.sub_compression_ratio);
        compressorControl = new CompressorControl(getActivity(),
                new int[]{1952},
                subCompressorAttackLevel,
                subCompressorAttackTime,
                subCompressorReleaseTime,
                subCompressionRatio);

        // Band 1 looks up the widgets with suffix 1 and uses register 930. Each later band repeats
        // the lookup with the next suffix and a base five higher, so band n uses 925 + 5n, which
        // gives 960 for band 7.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq1);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar1);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q1);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f1);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking1);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving1);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving1);
        // The control receives the current widget references when it is built, so reassigning the
        // shared fields for band 2 leaves band 1 bound to its own widgets.
        peq1Control = new EqBandControl(getActivity(), new int[]{930},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 2 uses the suffix-2 widgets and register 935.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq2);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar2);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q2);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f2);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking2);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving2);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving2);
        peq2Control = new EqBandControl(getActivity(), new int[]{935},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 3 uses the suffix-3 widgets and register 940.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq3);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar3);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q3);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f3);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking3);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving3);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving3);
        peq3Control = new EqBandControl(getActivity(), new int[]{940},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 4 uses the suffix-4 widgets and register 945.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq4);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar4);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q4);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f4);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking4);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving4);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving4);
        peq4Control = new EqBandControl(getActivity(), new int[]{945},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 5 uses the suffix-5 widgets and register 950.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq5);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar5);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q5);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f5);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking5);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving5);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving5);
        peq5Control = new EqBandControl(getActivity(), new int[]{950},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 6 uses the suffix-6 widgets and register 955.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq6);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar6);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q6);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f6);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking6);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving6);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving6);
        peq6Control = new EqBandControl(getActivity(), new int[]{955},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);

        // Band 7 uses the suffix-7 widgets and register 960; the shared fields keep these
        // references afterwards.
        subPeq = (SuggestButton) getActivity().findViewById(R.id.sub_peq7);
        subPeqBar = (SeekBar) getActivity().findViewById(R.id.sub_peq_bar7);
        subPeqQ = (SuggestButton) getActivity().findViewById(R.id.sub_peq_q7);
        subPeqF = (SuggestButton) getActivity().findViewById(R.id.sub_peq_f7);
        peaking = (BootstrapButton) getActivity().findViewById(R.id.peaking7);
        lowShelving = (BootstrapButton) getActivity().findViewById(R.id.low_shelving7);
        highShelving = (BootstrapButton) getActivity().findViewById(R.id.high_shelving7);
        peq7Control = new EqBandControl(getActivity(), new int[]{960},
                subPeq,
                subPeqBar,
                subPeqQ,
                subPeqF,
                peaking,
                lowShelving,
                highShelving);
    }

    /**
     * Passing false inflates sub_fragment without attaching it, because the fragment manager adds
     * the returned view to the container itself.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sub_fragment, container, false);
    }

    /**
     * Runs when the fragment leaves its activity. It dereferences the control fields set in
     * onActivityCreated, so it relies on that method having run; a control still null here would
     * throw.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The single-band controllers are freed with unregister and the others with release.
        subVolumeControl.unregister();
        subMuteControl.release();
        subDelayControl.release();
        danceModeControl.release();
        danceSingControl.release();
        danceDanceControl.release();
        highPassControl.release();
        lowPassControl.release();
        mixerMusicControl.unregister();
        mixerMicControl.unregister();
        compressorControl.release();
        peq1Control.release();
        peq2Control.release();
        peq3Control.release();
        peq4Control.release();
        peq5Control.release();
        peq6Control.release();
        peq7Control.release();
    }
}
