/*
 * Binds a level suggestion button to one echo-cancellation register at addresses[0], whose value
 * is used directly as the list position into the levels HomeFragment offers. The constructor reads
 * the register, positions the button and attaches SuggestionItemListener.
 * SuggestionValueListener tracks later changes until release removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.Arrays;

public final class SuggestionController {
    private static final String[] LEVEL_NAMES = new String[]{"Off", "Level 1", "Level2", "Level3", "Level4", "Level5"};
    private ValueListener valueListener = new SuggestionValueListener(this);
    DspManager manager;
    int[] addresses;
    SuggestButton suggestButton;
    int[] currentValues;
    private DspState state;

    public SuggestionController(Context context, int[] addresses, SuggestButton suggestButton) {
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.suggestButton = suggestButton;
        this.currentValues = this.state.getValues(0, this.addresses[0], 1);
        this.suggestButton.setSuggestions(Arrays.asList(LEVEL_NAMES));
        this.suggestButton.setPosition(this.currentValues[0]);
        this.suggestButton.setOnItemSelectedListener(new SuggestionItemListener(this));
        this.state.addListener(this.valueListener);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }
}
