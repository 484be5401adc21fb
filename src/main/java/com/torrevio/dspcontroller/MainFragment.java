/*
 * Builds the main-output control panel: once the host activity exists, it looks up the layout's
 * widgets and hands them in groups to controller objects for volume, four mixer channels, two
 * mutes, two delays, a compressor and ten EQ bands. onCreateView supplies the main_fragment
 * layout, and onActivityCreated then finds its views through the activity, so the layout must
 * already be in place by then. Each controller receives the activity, its own int array and its
 * widgets, and from then on drives those widgets itself. onDetach later tells every controller to
 * unregister or release.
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
import com.torrevio.dspcontroller.audio.MuteControl;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

public final class MainFragment extends Fragment {

	/**
	 * This field is reused for each EQ band's high-shelving button, so after setup it refers only
	 * to band 10's button.
	 */
	private BootstrapButton highShelvingButton;
	/**
	 * Controllers are kept in fields so that onDetach can reach them again; none is rebuilt after
	 * onActivityCreated.
	 */
	private SingleBandController volumeMixer;
	private MuteControl muteLeft;
	private MuteControl muteRight;
	private DelayControl delayLeft;
	private DelayControl delayRight;
	private SingleBandController musicMixer;
	private SingleBandController micMixer;
	private SingleBandController echoMixer;
	private SingleBandController reverbMixer;
	private CompressorControl compressor;
	private EqBandControl eqBand1;
	private EqBandControl eqBand2;
	private EqBandControl eqBand3;
	private EqBandControl eqBand4;
	private EqBandControl eqBand5;
	private EqBandControl eqBand6;
	private EqBandControl eqBand7;
	private EqBandControl eqBand8;
	private EqBandControl eqBand9;
	private EqBandControl eqBand10;
	private DspManager dspManager;
	@SuppressWarnings("unused")
	private DspState dspState;
	/**
	 * Widget fields are filled from the activity's view tree in onActivityCreated and passed
	 * straight to the matching controller.
	 */
	private SuggestButton mainVolume;
	private ToggleButton mainPhase;
	private ToggleButton mainMuteL;
	private ToggleButton mainMuteR;
	private SuggestButton mainDelayL;
	private SuggestButton mainDelayR;
	private SuggestButton mainMixerMusic;
	private ToggleButton mainMixerMusicPhase;
	private SuggestButton mainMixerMic;
	private ToggleButton mainMixerMicPhase;
	private SuggestButton mainMixerEcho;
	private ToggleButton mainMixerEchoPhase;
	private SuggestButton mainMixerReverb;
	private ToggleButton mainMixerReverbPhase;
	private SuggestButton compressorAttackLevel;
	private SuggestButton compressorAttackTime;
	private SuggestButton compressorReleaseTime;
	private SuggestButton compressionRatio;
	/**
	 * The fields from peqButton through lowShelvingButton are overwritten once per EQ band, so
	 * after setup they hold only band 10's widgets. Each EqBandControl keeps the references it was
	 * given.
	 */
	private SuggestButton peqButton;
	private SeekBar peqBar;
	private SuggestButton peqQ;
	private SuggestButton peqFrequency;
	private BootstrapButton peakingButton;
	private BootstrapButton lowShelvingButton;

	/**
	 * Runs after the fragment's view exists, so getActivity().findViewById can reach the inflated
	 * views. Each lookup is cast to the widget type the layout must declare for that id, or a
	 * ClassCastException follows. An id that is not found gives null, which is passed into the
	 * controller.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Both objects come from their classes' getInstance() methods rather than being built
		// here.
		dspState = DspState.getInstance();
		dspManager = DspManager.getInstance();

		mainVolume = (SuggestButton) getActivity().findViewById(
				R.id.main_volume);
		mainPhase = (ToggleButton) getActivity()
				.findViewById(R.id.main_phase);
		// The volume controller pairs a level button with a phase toggle. Its array has two
		// entries and its last argument is 1, while the four mixer controllers below pass 2.
		volumeMixer = new SingleBandController(getActivity(),
				new int[] {1105, 1110}, mainVolume,
				mainPhase, 1);
		

		mainMuteL = (ToggleButton) getActivity().findViewById(
				R.id.main_mute_l);
		// Each mute controller gets a one-element array, 1135 for left and 1136 for right, plus a
		// single toggle.
		muteLeft = new MuteControl(getActivity(), new int[] {1135},
				mainMuteL);
		
		mainMuteR = (ToggleButton) getActivity().findViewById(
				R.id.main_mute_r);
		muteRight = new MuteControl(getActivity(), new int[] {1136},
				mainMuteR);

		mainDelayL = (SuggestButton) getActivity().findViewById(
				R.id.main_delay_l);
		// The left and right delay controls differ only in their button and their array, 1700
		// versus 1750. Both pass 1 and 50 as their last two arguments.
		delayLeft = new DelayControl(getActivity(), new int[] {1700},
				mainDelayL, 1, 50);
		
		mainDelayR = (SuggestButton) getActivity().findViewById(
				R.id.main_delay_r);
		delayRight = new DelayControl(getActivity(), new int[] {1750},
				mainDelayR, 1, 50);

		mainMixerMusic = (SuggestButton) getActivity().findViewById(
				R.id.main_mixer_music);
		mainMixerMusicPhase = (ToggleButton) getActivity()
				.findViewById(R.id.main_mixer_music_phase);
		// Mixer controllers follow the volume pattern: a two-element array whose entries differ by
		// 5 (1106 and 1111 here, 1109 and 1114 for reverb), a level button, a phase toggle, and 2
		// as the last argument.
		musicMixer = new SingleBandController(getActivity(),
				new int[] {1106, 1111}, mainMixerMusic,
				mainMixerMusicPhase, 2);
		
		mainMixerMic = (SuggestButton) getActivity().findViewById(
				R.id.main_mixer_mic);
		mainMixerMicPhase = (ToggleButton) getActivity().findViewById(
				R.id.main_mixer_mic_phase);
		micMixer = new SingleBandController(getActivity(),
				new int[] {1107, 1112}, mainMixerMic,
				mainMixerMicPhase, 2);
		
		mainMixerEcho = (SuggestButton) getActivity().findViewById(
				R.id.main_mixer_echo);
		mainMixerEchoPhase = (ToggleButton) getActivity()
				.findViewById(R.id.main_mixer_echo_phase);
		echoMixer = new SingleBandController(getActivity(),
				new int[] {1108, 1113}, mainMixerEcho,
				mainMixerEchoPhase, 2);

		mainMixerReverb = (SuggestButton) getActivity().findViewById(
				R.id.main_mixer_reverb);
		mainMixerReverbPhase = (ToggleButton) getActivity().findViewById(
				R.id.main_mixer_reverb_phase);
		reverbMixer = new SingleBandController(getActivity(),
				new int[] {1109, 1114}, mainMixerReverb,
				mainMixerReverbPhase, 2);

		
		compressorAttackLevel = (SuggestButton) getActivity().findViewById(
				R.id.main_compressor_attack_level);
		compressorAttackTime = (SuggestButton) getActivity().findViewById(
				R.id.main_compressor_attack_time);
		compressorReleaseTime = (SuggestButton) getActivity().findViewById(
				R.id.main_compressor_release_time);
		compressionRatio = (SuggestButton) getActivity().findViewById(
				R.id.main_compression_ratio);
		// The compressor takes four buttons and one array {1702, 1752}, whose entries are each 2
		// above the left and right delay values of 1700 and 1750.
		compressor = new CompressorControl(getActivity(),
				new int[] {1702, 1752}, compressorAttackLevel, compressorAttackTime, 
				compressorReleaseTime, compressionRatio);
		

		// Each EQ band repeats the same seven lookups, with ids ending in the band number, and
		// then builds an EqBandControl. Because the fields are shared, each constructor call must
		// come right after its own lookups and before the next band overwrites them.
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq1);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar1);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q1);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f1);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking1);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving1);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving1);
		
		// Band arrays follow a fixed pattern: band n gets {565 + 5n, 640 + 5n}. That makes band 1
		// {570, 645} and band 10 {615, 690}, and the second entry is always 75 above the first.
		eqBand1 = new EqBandControl(getActivity(),
				new int[] {570, 645}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq2);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar2);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q2);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f2);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking2);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving2);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving2);
		eqBand2 = new EqBandControl(getActivity(),
				new int[] {575, 650}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq3);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar3);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q3);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f3);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking3);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving3);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving3);
		eqBand3 = new EqBandControl(getActivity(),
				new int[] {580, 655}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
			
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq4);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar4);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q4);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f4);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking4);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving4);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving4);
		eqBand4 = new EqBandControl(getActivity(),
				new int[] {585, 660}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
	
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq5);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar5);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q5);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f5);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking5);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving5);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving5);
		eqBand5 = new EqBandControl(getActivity(),
				new int[] {590, 665}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
	
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq6);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar6);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q6);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f6);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking6);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving6);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving6);
		eqBand6 = new EqBandControl(getActivity(),
				new int[] {595, 670}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq7);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar7);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q7);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f7);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking7);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving7);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving7);
		eqBand7 = new EqBandControl(getActivity(),
				new int[] {600, 675}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq8);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar8);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q8);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f8);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking8);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving8);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving8);
		eqBand8 = new EqBandControl(getActivity(),
				new int[] {605, 680}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq9);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar9);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q9);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f9);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking9);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving9);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving9);
		eqBand9 = new EqBandControl(getActivity(),
				new int[] {610, 685}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
		peqButton = (SuggestButton) getActivity()
				.findViewById(R.id.main_peq10);
		peqBar = (SeekBar) getActivity().findViewById(R.id.main_peq_bar10);
		peqQ = (SuggestButton) getActivity().findViewById(R.id.main_peq_q10);
		peqFrequency = (SuggestButton) getActivity().findViewById(R.id.main_peq_f10);
		peakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking10);
		lowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving10);
		highShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving10);
		eqBand10 = new EqBandControl(getActivity(),
				new int[] {615, 690}, peqButton, peqBar, peqQ, peqFrequency, peakingButton, lowShelvingButton, highShelvingButton);
		
	}

	/**
	 * Passes false so the view is not attached here; the fragment manager adds the returned view
	 * to the container itself.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_fragment, container, false);
	}
	
	/**
	 * Every controller field is dereferenced here, so this relies on onActivityCreated having
	 * assigned all of them. Single-band controllers are ended with unregister and all other
	 * controls with release.
	 */
	@Override
	public final void onDetach(){
		super.onDetach();
		
		volumeMixer.unregister();
		muteLeft.release();
		muteRight.release();
		delayLeft.release();
		delayRight.release();
		musicMixer.unregister();
		micMixer.unregister();
		echoMixer.unregister();
		reverbMixer.unregister();
		compressor.release();
		eqBand1.release();
		eqBand2.release();
		eqBand3.release();
		eqBand4.release();
		eqBand5.release();
		eqBand6.release();
		eqBand7.release();
		eqBand8.release();
		eqBand9.release();
		eqBand10.release();
	}
}
