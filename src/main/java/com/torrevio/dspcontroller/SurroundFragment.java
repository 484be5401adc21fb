/*
 * Builds the surround-channel settings page. The layout is inflated when the view is created. Once
 * the hosting activity exists, each on-screen widget is looked up and handed, with an int array,
 * to a control object from the audio package. The fragment holds no audio logic of its own:
 * volume, mute, delay, high-pass, mixer levels, compressor and ten parametric EQ bands are all
 * driven by those control objects. The required order is the Fragment lifecycle: the layout must
 * be inflated before lookup, and every control created at startup is unregistered or released in
 * onDetach.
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
import com.torrevio.dspcontroller.audio.EqBandControl;
import com.torrevio.dspcontroller.audio.HighPassControl;
import com.torrevio.dspcontroller.audio.MuteControl;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

/**
 * Owns one control object per surround setting. The widget fields only carry views into the
 * control constructors.
 */
public final class SurroundFragment extends Fragment {
    /**
     * Process-wide singletons from the codec package, fetched through getInstance in
     * onActivityCreated rather than at construction.
     */
    private DspState dspState;
    private DspManager dspManager;

    /**
     * Widgets for the surround output's own settings. Each is handed to one of the control fields
     * declared below.
     */
    private SuggestButton surroundVolume;
    private SuggestButton surroundDelayL;
    private SuggestButton surroundDelayR;
    private SuggestButton surroundHighPassFreq;
    private ToggleButton surroundPhase;
    private ToggleButton surroundMuteL;
    private ToggleButton surroundMuteR;
    /**
     * Controls built from the widgets above. Each is kept in a field so that onDetach can call
     * unregister or release on it.
     */
    private SingleBandController surroundVolumeControl;
    private MuteControl muteLControl;
    private MuteControl muteRControl;
    private DelayControl delayLControl;
    private DelayControl delayRControl;
    private HighPassControl highPassControl;

    /**
     * Level buttons for the four sources in the surround mixer. Each is paired with a phase toggle
     * below and one SingleBandController.
     */
    private SuggestButton mixerMusic;
    private SuggestButton mixerMic;
    private SuggestButton mixerEcho;
    private SuggestButton mixerReverb;

    private ToggleButton mixerMusicPhase;
    private ToggleButton mixerMicPhase;
    private ToggleButton mixerEchoPhase;
    private ToggleButton mixerReverbPhase;

    private SingleBandController mixerMusicControl;
    private SingleBandController mixerMicControl;
    private SingleBandController mixerEchoControl;
    private SingleBandController mixerReverbControl;

    /**
     * All four compressor widgets feed a single CompressorControl rather than one control each.
     */
    private SuggestButton compressorAttackLevel;
    private SuggestButton compressorAttackTime;
    private SuggestButton compressorReleaseTime;
    private SuggestButton compressionRatio;
    private CompressorControl compressorControl;

    /**
     * Scratch references reused for every EQ band. onActivityCreated overwrites them band by band,
     * so afterwards they point at band 10's views, and only the EqBandControl fields keep each
     * band's widgets.
     */
    private SuggestButton peqGain;
    private SeekBar peqBar;
    private SuggestButton peqQ;
    private SuggestButton peqFreq;
    /**
     * The three filter-shape buttons of one band. Every band has its own set, found through ids
     * carrying the band number as a suffix.
     */
    private BootstrapButton peakingButton;
    private BootstrapButton lowShelvingButton;
    private BootstrapButton highShelvingButton;
    /**
     * One control per parametric EQ band, numbered to match the layout ids suffixed 1 to 10.
     */
    private EqBandControl peqControl1;
    private EqBandControl peqControl2;
    private EqBandControl peqControl3;
    private EqBandControl peqControl4;
    private EqBandControl peqControl5;
    private EqBandControl peqControl6;
    private EqBandControl peqControl7;
    private EqBandControl peqControl8;
    private EqBandControl peqControl9;
    private EqBandControl peqControl10;

    /**
     * Wires every widget to its control. It runs after onCreateView, so the inflated layout is
     * already attached to the activity and getActivity().findViewById can reach its ids. If an id
     * is absent from the layout, the lookup returns null, and the cast passes that null into the
     * control constructor.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dspManager = DspManager.getInstance();
        dspState = DspState.getInstance();

        // The volume button and the phase toggle go into one SingleBandController together with
        // 1115 and 1120. Both widgets are therefore managed by one object and torn down by a
        // single unregister call.
        surroundVolume = (SuggestButton) getActivity().findViewById(R.id.surround_volume);
        surroundPhase = (ToggleButton) getActivity().findViewById(R.id.surround_phase);
        surroundVolumeControl = new SingleBandController(getActivity(),
                new int[]{1115, 1120}, surroundVolume, surroundPhase, 1);

        // Left and right mute are separate MuteControl objects, each with a single int (1137 and
        // 1138). They are toggled and released independently.
        surroundMuteL = (ToggleButton) getActivity().findViewById(R.id.surround_mute_l);
        muteLControl = new MuteControl(getActivity(),
                new int[]{1137}, surroundMuteL);
        surroundMuteR = (ToggleButton) getActivity().findViewById(R.id.surround_mute_r);
        muteRControl = new MuteControl(getActivity(),
                new int[]{1138}, surroundMuteR);

        // The left and right delay controls differ only in their widget and their int, 1800 versus
        // 1850. The trailing arguments 1 and 50 are identical for both.
        surroundDelayL = (SuggestButton) getActivity().findViewById(R.id.surround_delay_l);
        delayLControl = new DelayControl(getActivity(),
                new int[]{1800}, surroundDelayL, 1, 50);
        surroundDelayR = (SuggestButton) getActivity().findViewById(R.id.surround_delay_r);
        delayRControl = new DelayControl(getActivity(),
                new int[]{1850}, surroundDelayR, 1, 50);

        surroundHighPassFreq = (SuggestButton) getActivity().findViewById(R.id.surround_high_pass_freq);
        // The third constructor slot receives null, so only the frequency button is attached to
        // this high-pass control.
        highPassControl = new HighPassControl(getActivity(),
                new int[]{1068, 1076}, null, surroundHighPassFreq);

        // Each mixer row follows one pattern: a level button, a phase toggle, and a
        // SingleBandController. The controller gets two ints whose second is the first plus 5, and
        // a last argument of 2. For example, echo gets 1118 and 1123, and reverb gets 1119 and
        // 1124.
        mixerMusic = (SuggestButton) getActivity().findViewById(R.id.surround_mixer_music);
        mixerMusicPhase = (ToggleButton) getActivity().findViewById(R.id.surround_mixer_music_phase);
        mixerMusicControl = new SingleBandController(getActivity(),
                new int[]{1116, 1121}, mixerMusic, mixerMusicPhase, 2);

        mixerMic = (SuggestButton) getActivity().findViewById(R.id.surround_mixer_mic);
        mixerMicPhase = (ToggleButton) getActivity().findViewById(R.id.surround_mixer_mic_phase);
        mixerMicControl = new SingleBandController(getActivity(),
                new int[]{1117, 1122}, mixerMic, mixerMicPhase, 2);

        mixerEcho = (SuggestButton) getActivity().findViewById(R.id.surround_mixer_echo);
        mixerEchoPhase = (ToggleButton) getActivity().findViewById(R.id.surround_mixer_echo_phase);
        mixerEchoControl = new SingleBandController(getActivity(),
                new int[]{1118, 1123}, mixerEcho, mixerEchoPhase, 2);

        mixerReverb = (SuggestButton) getActivity().findViewById(R.id.surround_mixer_reverb);
        mixerReverbPhase = (ToggleButton) getActivity().findViewById(R.id.surround_mixer_reverb_phase);
        mixerReverbControl = new SingleBandController(getActivity(),
                new int[]{1119, 1124}, mixerReverb, mixerReverbPhase, 2);

        // The four compressor buttons are looked up first because CompressorControl takes them all
        // in one constructor call, along with 1802 and 1852.
        compressorAttackLevel = (SuggestButton) getActivity().findViewById(R.id.surround_compressor_attack_level);
        compressorAttackTime = (SuggestButton) getActivity().findViewById(R.id.surround_compressor_attack_time);
        compressorReleaseTime = (SuggestButton) getActivity().findViewById(R.id.surround_compressor_release_time);
        compressionRatio = (SuggestButton) getActivity().findViewById(R.id.surround_compression_ratio);
        compressorControl =new CompressorControl(getActivity(),
                new int[]{1802, 1852}, compressorAttackLevel, compressorAttackTime,
                compressorReleaseTime, compressionRatio);


        // Each EQ band repeats the same seven lookups, with its band number as the id suffix. It
        // then builds an EqBandControl from two ints: band n gets 715 + 5n and 790 + 5n. So band 1
        // gets 720 and 795, and band 10 gets 765 and 840. Adding a band means new layout ids,
        // continuing both sequences, and a matching release in onDetach.
        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq1);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar1);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q1);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f1);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking1);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving1);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving1);
        // The constructor receives the view references current at this moment. Reassigning the
        // scratch fields for the next band therefore leaves this control untouched. Building it
        // after the next band's lookups would hand it that band's views instead.
        peqControl1 = new EqBandControl(getActivity(),
                new int[]{720, 795}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq2);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar2);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q2);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f2);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking2);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving2);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving2);
        peqControl2 = new EqBandControl(getActivity(),
                new int[]{725, 800}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq3);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar3);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q3);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f3);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking3);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving3);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving3);
        peqControl3 = new EqBandControl(getActivity(),
                new int[]{730, 805}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq4);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar4);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q4);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f4);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking4);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving4);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving4);
        peqControl4 = new EqBandControl(getActivity(),
                new int[]{735, 810}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq5);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar5);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q5);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f5);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking5);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving5);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving5);
        peqControl5 = new EqBandControl(getActivity(),
                new int[]{740, 815}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq6);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar6);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q6);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f6);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking6);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving6);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving6);
        peqControl6 = new EqBandControl(getActivity(),
                new int[]{745, 820}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq7);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar7);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q7);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f7);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking7);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving7);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving7);
        peqControl7 = new EqBandControl(getActivity(),
                new int[]{750, 825}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq8);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar8);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q8);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f8);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking8);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving8);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving8);
        peqControl8 = new EqBandControl(getActivity(),
                new int[]{755, 830}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq9);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar9);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q9);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f9);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking9);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving9);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving9);
        peqControl9 = new EqBandControl(getActivity(),
                new int[]{760, 835}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

        peqGain = (SuggestButton) getActivity().findViewById(R.id.surround_peq10);
        peqBar = (SeekBar) getActivity().findViewById(R.id.surround_peq_bar10);
        peqQ = (SuggestButton) getActivity().findViewById(R.id.surround_peq_q10);
        peqFreq = (SuggestButton) getActivity().findViewById(R.id.surround_peq_f10);
        peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking10);
        lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving10);
        highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving10);
        // Last band: 765 and 840 end the two sequences that started at 720 and 795, each stepping
        // by 5 per band.
        peqControl10 = new EqBandControl(getActivity(),
                new int[]{765, 840}, peqGain, peqBar, peqQ, peqFreq, peakingButton,
                lowShelvingButton, highShelvingButton);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself. Widget lookup is left to onActivityCreated.
        View view = inflater.inflate(R.layout.surround_fragment, container, false);
        return view;
    }

    /**
     * Tears the controls down in the same grouping used to create them. SingleBandController
     * instances use unregister, while every other control type uses release. A control added in
     * onActivityCreated without a matching call here is never unregistered or released.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        // Surround volume and the four mixer rows are the SingleBandController instances, so they
        // are the five that go through unregister.
        surroundVolumeControl.unregister();
        muteLControl.release();
        muteRControl.release();
        delayLControl.release();
        delayRControl.release();
        highPassControl.release();
        mixerMusicControl.unregister();
        mixerMicControl.unregister();
        mixerEchoControl.unregister();
        mixerReverbControl.unregister();
        compressorControl.release();
        // The ten EQ bands are released one by one because each lives in its own field rather than
        // in a collection. A new band field needs its own line here.
        peqControl1.release();
        peqControl2.release();
        peqControl3.release();
        peqControl4.release();
        peqControl5.release();
        peqControl6.release();
        peqControl7.release();
        peqControl8.release();
        peqControl9.release();
        peqControl10.release();
    }
}
