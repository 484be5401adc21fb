/*
 * Builds the microphone settings screen. It inflates a layout, then binds that layout's buttons
 * and seek bars to controller objects. Each controller is constructed from the activity, a
 * one-element int array and the views it drives. The setup runs in onActivityCreated, after
 * onCreateView has returned R.layout.mic_fragment, because every view is looked up through the
 * activity rather than through a stored root view. onDetach then unregisters or releases every
 * controller built during setup. The controllers cover volume, echo cancellation, noise gate, a high-pass
 * stage and 22 parametric EQ bands; each band has a gain bar, Q and frequency buttons, and three
 * shape buttons.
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
 * Final, so no subclass can reorder the create/detach lifecycle below. Every controller is held in
 * an instance field, which is how onDetach reaches the objects that onActivityCreated created.
 */
public final class MicFragment extends Fragment {
	// DSP Controller
	private DspState dspState;
	/**
	 * Set, like dspState, from a static getInstance call in onActivityCreated instead of being
	 * constructed by the fragment. Both are fetched before any controller exists.
	 */
	private DspManager dspManager;

	// Mic Volume Controller
	private SuggestButton micVolumeButton;
	/**
	 * Bound to micVolumeButton with the single value 0x44b. Its constructor registers it, and the
	 * unregister call in onDetach undoes that.
	 */
	private SingleBandController micVolumeController;
	/**
	 * Button for the echo-cancellation controller below, found by id in onActivityCreated.
	 */
	private SuggestButton echoCancellationButton;
	/**
	 * Typed as the general SuggestionController, yet it is built with the same three-part argument
	 * shape as the volume controller.
	 */
	private SuggestionController echoCancellationController;
	private SuggestButton noiseGateButton;
	/**
	 * Receives 0x610, the value right after the echo controller's 0x60e, and its own button.
	 */
	private NoiseGateController noiseGateController;

	// High Pass Controller
	private SuggestButton micHighPassButton;
	/**
	 * Unlike the other single-value controllers, its constructor takes an extra argument between
	 * the value array and the button. This fragment passes null there, so only micHighPassButton
	 * is bound.
	 */
	private HighPassControl highPassController;

	// peq controllers
	private SuggestButton peqBandButton;
	/**
	 * Scratch reference shared by all 22 PEQ blocks, like the six fields after it. Each band block
	 * overwrites them before building its EqBandControl, so once setup finishes they refer only to
	 * band 22's views. The band controls get the views as constructor arguments.
	 */
	private SeekBar peqBandBar;
	/**
	 * Q and frequency buttons are passed to EqBandControl in that order, right after the seek bar.
	 */
	private SuggestButton peqBandQButton;
	private SuggestButton peqBandFreqButton;
	/**
	 * The three shape buttons (peaking, low shelving, high shelving) are always passed last and in
	 * this fixed order. Swapping two of them in a block would bind each button to the other role.
	 */
	private BootstrapButton peqPeakingButton;
	private BootstrapButton peqLowShelvingButton;
	private BootstrapButton peqHighShelvingButton;

	/**
	 * One control per PEQ band, numbered to match the layout ids such as mic_peq1, mic_peq_bar1
	 * and peaking1. The values start at 0xc8 for band 1 and rise by 5 per band, so band n gets
	 * 0xc8 + 5 × (n − 1). For example, band 22 gets 200 + 105 = 305 = 0x131.
	 */
	private EqBandControl peqBand1;
	private EqBandControl peqBand2;
	private EqBandControl peqBand3;
	private EqBandControl peqBand4;
	private EqBandControl peqBand5;
	private EqBandControl peqBand6;
	private EqBandControl peqBand7;
	private EqBandControl peqBand8;
	private EqBandControl peqBand9;
	private EqBandControl peqBand10;
	private EqBandControl peqBand11;
	private EqBandControl peqBand12;
	private EqBandControl peqBand13;
	private EqBandControl peqBand14;
	private EqBandControl peqBand15;
	private EqBandControl peqBand16;
	private EqBandControl peqBand17;
	private EqBandControl peqBand18;
	private EqBandControl peqBand19;
	private EqBandControl peqBand20;
	private EqBandControl peqBand21;
	/**
	 * Last band field. Adding a band means adding a field, a setup block in onActivityCreated and
	 * a release call in onDetach, and all three must stay in step.
	 */
	private EqBandControl peqBand22;

	/**
	 * Called after onCreateView has returned the inflated layout and the fragment's view has
	 * joined the activity's hierarchy. That is why getActivity().findViewById can resolve the ids
	 * below. findViewById returns null for an id it cannot find, and the controllers would then be
	 * handed null views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both shared objects are obtained before any controller is constructed.
		dspState = DspState.getInstance();
		dspManager = DspManager.getInstance();

		/*
		 * Initialize MIC Volume Controller.
		 */
		micVolumeButton = (SuggestButton) getActivity().findViewById(R.id.mic_volume);
		// Values are passed as one-element int arrays, which is the form every controller
		// constructor in this method takes.
		micVolumeController = new SingleBandController(getActivity(),
				new int[] { 0x44b }, micVolumeButton);

		/*
		 * Initialize Echo Cancellation controller.
		 */
		echoCancellationButton = (SuggestButton) getActivity().findViewById(R.id.echoCancellation);
		// Same constructor shape as the volume controller: the activity, a one-element value array
		// (here 0x60e), then the button it drives.
		echoCancellationController = new SuggestionController(getActivity(),
				new int[] { 0x60e }, echoCancellationButton);

		/*
		 * Initialize Noise Gate controller.
		 */
		noiseGateButton = (SuggestButton) getActivity().findViewById(R.id.noiseGate);
		// NoiseGateController follows the identical three-argument pattern with its own value and
		// button.
		noiseGateController = new NoiseGateController(getActivity(),
				new int[] { 0x610 }, noiseGateButton);

		/*
		 * Initialize High Pass controller.
		 */
		micHighPassButton = (SuggestButton) getActivity().findViewById(R.id.mic_high_pass);
		// The third argument is null, so the high-pass controller is given no view for that slot.
		// micHighPassButton is its only bound view.
		highPassController = new HighPassControl(getActivity(),
				new int[] { 0x3fc }, null, micHighPassButton);

		/*
		 * Initialize Peq controllers.
		 */

		// Peq Band 1 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq1);
		// Each band block fetches seven views whose ids end in the band number. It then hands
		// them, with that band's value, to a new EqBandControl. When copying a block, the id
		// suffixes and the value must all change together, or a band would drive another band's
		// views or value.
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar1);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q1);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f1);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking1);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving1);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving1);
		// Band 1 uses the base value 0xc8 (200). Every later block adds 5 to it.
		peqBand1 = new EqBandControl(getActivity(),
				new int[] { 0xc8 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 2 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq2);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar2);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q2);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f2);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking2);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving2);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving2);
		// 0xcd is 0xc8 + 5, the first step of the sequence.
		peqBand2 = new EqBandControl(getActivity(),
				new int[] { 0xcd },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 3 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq3);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar3);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q3);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f3);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking3);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving3);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving3);
		// 0xd2 = 200 + 2 × 5 = 210, keeping the stride of 5.
		peqBand3 = new EqBandControl(getActivity(),
				new int[] { 0xd2 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 4 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq4);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar4);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q4);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f4);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking4);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving4);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving4);
		peqBand4 = new EqBandControl(getActivity(),
				new int[] { 0xd7 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 5 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq5);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar5);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q5);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f5);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking5);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving5);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving5);
		peqBand5 = new EqBandControl(getActivity(),
				new int[] { 0xdc },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 6 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq6);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar6);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q6);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f6);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking6);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving6);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving6);
		peqBand6 = new EqBandControl(getActivity(),
				new int[] { 0xe1 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 7 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq7);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar7);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q7);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f7);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking7);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving7);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving7);
		peqBand7 = new EqBandControl(getActivity(),
				new int[] { 0xe6 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 8 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq8);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar8);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q8);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f8);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking8);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving8);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving8);
		peqBand8 = new EqBandControl(getActivity(),
				new int[] { 0xeb },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 9 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq9);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar9);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q9);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f9);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking9);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving9);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving9);
		peqBand9 = new EqBandControl(getActivity(),
				new int[] { 0xf0 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 10 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq10);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar10);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q10);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f10);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking10);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving10);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving10);
		peqBand10 = new EqBandControl(getActivity(),
				new int[] { 0xf5 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 11 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq11);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar11);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q11);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f11);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking11);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving11);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving11);
		peqBand11 = new EqBandControl(getActivity(),
				new int[] { 0xfa },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 12 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq12);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar12);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q12);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f12);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking12);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving12);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving12);
		// Band 12 gets 0xff, that is 200 + 11 × 5 = 255.
		peqBand12 = new EqBandControl(getActivity(),
				new int[] { 0xff },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 13 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq13);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar13);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q13);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f13);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking13);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving13);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving13);
		// The sequence continues past 0xff: 255 + 5 = 260 = 0x104 for band 13.
		peqBand13 = new EqBandControl(getActivity(),
				new int[] { 0x104 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 14 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq14);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar14);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q14);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f14);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking14);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving14);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving14);
		peqBand14 = new EqBandControl(getActivity(),
				new int[] { 0x109 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 15 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq15);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar15);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q15);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f15);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking15);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving15);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving15);
		peqBand15 = new EqBandControl(getActivity(),
				new int[] { 0x10e },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 16 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq16);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar16);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q16);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f16);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking16);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving16);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving16);
		peqBand16 = new EqBandControl(getActivity(),
				new int[] { 0x113 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 17 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq17);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar17);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q17);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f17);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking17);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving17);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving17);
		peqBand17 = new EqBandControl(getActivity(),
				new int[] { 0x118 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 18 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq18);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar18);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q18);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f18);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking18);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving18);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving18);
		peqBand18 = new EqBandControl(getActivity(),
				new int[] { 0x11d },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 19 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq19);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar19);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q19);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f19);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking19);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving19);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving19);
		peqBand19 = new EqBandControl(getActivity(),
				new int[] { 0x122 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 20 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq20);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar20);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q20);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f20);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking20);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving20);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving20);
		peqBand20 = new EqBandControl(getActivity(),
				new int[] { 0x127 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 21 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq21);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar21);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q21);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f21);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking21);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving21);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving21);
		peqBand21 = new EqBandControl(getActivity(),
				new int[] { 0x12c },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

		// Peq Band 22 controller.
		peqBandButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq22);
		peqBandBar = (SeekBar) getActivity().findViewById(R.id.mic_peq_bar22);
		peqBandQButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_q22);
		peqBandFreqButton = (SuggestButton) getActivity().findViewById(R.id.mic_peq_f22);
		peqPeakingButton = (BootstrapButton) getActivity().findViewById(R.id.peaking22);
		peqLowShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.low_shelving22);
		peqHighShelvingButton = (BootstrapButton) getActivity().findViewById(R.id.high_shelving22);
		// 0x131 = 200 + 21 × 5 = 305, the highest value assigned to any band here.
		peqBand22 = new EqBandControl(getActivity(),
				new int[] { 0x131 },
				peqBandButton,
				peqBandBar,
				peqBandQButton,
				peqBandFreqButton,
				peqPeakingButton,
				peqLowShelvingButton,
				peqHighShelvingButton);

	}

	/**
	 * Only inflates the layout; no controller exists yet when this runs, so nothing here may touch
	 * the controller fields.
	 */
	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false: the fragment machinery adds the returned view to the container
		// itself, and inflating with true would add it a second time.
		return inflater.inflate(R.layout.mic_fragment, container, false);
	}

	/**
	 * Undoes the setup from onActivityCreated by calling unregister or release on every controller
	 * field. A controller created in onActivityCreated but missing from this list would stay
	 * registered.
	 */
	@Override
	public void onDetach() {
		// The superclass call comes first; the controllers are released after it.
		super.onDetach();
		micVolumeController.unregister();
		// The single-value controllers are released in this order, which differs from their
		// creation order.
		highPassController.release();
		echoCancellationController.release();
		noiseGateController.release();
		// The bands are released from 1 to 22, and the list must cover every band field declared
		// above.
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
		// Final band; once this returns, every controller created in onActivityCreated has been
		// released.
		peqBand22.release();
	}

}
