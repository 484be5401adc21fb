/*
 * Builds the home screen that mirrors and edits live DSP parameters: three seek bars with numeric
 * buttons, a level picker, an input selector and a row of up to fifteen transpose buttons. When
 * the activity is created, it reads current values from the shared DspState singleton and seeds
 * each control from them. It then attaches listeners that write user changes through the
 * DspManager singleton. A ParameterChangeListener registered on DspState pushes values changed
 * elsewhere back into the controls, and it is removed again in onDetach. The listener classes read
 * the package-private fields directly, so those fields must be set before any listener fires.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.audio.InputKeyMonitor;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.SelectionManager;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.Arrays;

public final class HomeFragment extends Fragment 
{
    /**
     * Created once in the constructor so the same instance can be both added to and removed from
     * DspState.
     */
    private ValueListener parameterListener;
    private DspState parameterStore;
    DspManager deviceController;
    BootstrapButton musicVolumeButton;
    SeekBar musicVolumeBar;
    BootstrapButton micVolumeButton;
    SeekBar micVolumeBar;
    BootstrapButton effectButton;
    SeekBar effectBar;
    SuggestButton echoCancellationButton;
    private SuggestButton inputSelectButton;
    private InputKeyMonitor inputMonitor;
    /**
     * Holds the transpose buttons in the order they were added; a button's index here is the value
     * written for parameter 1500 and passed back to select.
     */
    SelectionManager transposeController;
    /**
     * Labels for the echo-cancellation picker; a position in this array is the value stored at
     * group 0, id 1550, so the order must follow those values.
     */
    private static final String[] levelNames = new String[]{"Off", "Level 1", "Level2", "Level3", "Level4", "Level5"};

    public HomeFragment() {
        super();
        this.parameterListener = new ParameterChangeListener(this);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        return inflater.inflate(R.layout.home_fragment, viewGroup, false);
    }
    
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both singletons are fetched here rather than in the constructor, and the listener
        // classes dereference deviceController, so no listener may run before this method.
        this.parameterStore = DspState.getInstance();
        this.deviceController = DspManager.getInstance();
        this.musicVolumeButton = (BootstrapButton)this.getActivity().findViewById(R.id.musicVolume);
        this.musicVolumeBar = (SeekBar)this.getActivity().findViewById(R.id.musicVolumeBar);
        this.micVolumeButton = (BootstrapButton)this.getActivity().findViewById(R.id.micVolume);
        this.micVolumeBar = (SeekBar)this.getActivity().findViewById(R.id.micVolumeBar);
        this.effectButton = (BootstrapButton)this.getActivity().findViewById(R.id.effect);
        this.effectBar = (SeekBar)this.getActivity().findViewById(R.id.effectBar);
        this.echoCancellationButton = (SuggestButton)this.getActivity().findViewById(R.id.echoCancellation);
        this.inputSelectButton = (SuggestButton)this.getActivity().findViewById(R.id.inputSelect);
        // Buttons are added in id order from transpose0 to transpose14 and a missing view is
        // skipped, so if one is absent every later button moves down one index.
        this.transposeController = new SelectionManager();
        View transposeBtn = this.getActivity().findViewById(R.id.transpose0);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose1);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose2);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose3);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose4);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose5);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose6);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose7);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose8);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose9);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose10);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose11);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose12);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose13);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }
        transposeBtn = this.getActivity().findViewById(R.id.transpose14);
        if (transposeBtn != null) {
            this.transposeController.add(transposeBtn);
        }

        // The listener is registered before the controls are seeded, so updates that arrive during
        // setup also reach the fields assigned above.
        this.parameterStore.addListener(this.parameterListener);
        this.musicVolumeButton.setText(String.valueOf(this.parameterStore.getValue(1, 4)));
        // Max is set before progress because SeekBar clamps progress to the current max; with the
        // default max of 100, a stored progress of 150 set first would be clamped to 100 and stay
        // there after the max rose.
        this.musicVolumeBar.setMax(this.parameterStore.getValue(1, 13));
        this.musicVolumeBar.setProgress(this.parameterStore.getValue(1, 4));
        // The seek listener is attached after the initial setProgress, so seeding the bar does not
        // trigger a write to the device; the button text was already set from the same value.
        this.musicVolumeBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));
        this.micVolumeButton.setText(String.valueOf(this.parameterStore.getValue(1, 5)));
        this.micVolumeBar.setMax(this.parameterStore.getValue(1, 14));
        this.micVolumeBar.setProgress(this.parameterStore.getValue(1, 5));
        this.micVolumeBar.setOnSeekBarChangeListener(new MicVolumeSeekListener(this));
        this.effectButton.setText(String.valueOf(this.parameterStore.getValue(1, 6)));
        this.effectBar.setMax(this.parameterStore.getValue(1, 15));
        this.effectBar.setProgress(this.parameterStore.getValue(1, 6));
        this.effectBar.setOnSeekBarChangeListener(new EffectSeekListener(this));
        this.echoCancellationButton.setSuggestions(Arrays.asList(HomeFragment.levelNames));
        this.echoCancellationButton.setPosition(this.parameterStore.getValue(0, 1550));
        this.echoCancellationButton.setOnItemSelectedListener(new SuggestionSelectListener(this));
        // Watches the single code 17 and drives inputSelectButton; the monitor runs until onDetach
        // stops it.
        this.inputMonitor = new InputKeyMonitor(this.getActivity(), new int[] { 17 }, this.inputSelectButton);
        this.transposeController.setListener(new TransposeSelectListener(this));
        // The listener is set before this first select, so any selection callback for the stored
        // value reaches TransposeSelectListener.
        this.transposeController.select(this.parameterStore.getValue(0, 1500));
    }
    
    @Override
    public final void onDetach() {
        super.onDetach();
        // Stops the monitor and unregisters from DspState, so the shared store no longer calls
        // into this fragment's views after detach.
        this.inputMonitor.release();
        this.parameterStore.removeListener(this.parameterListener);
    }

}
