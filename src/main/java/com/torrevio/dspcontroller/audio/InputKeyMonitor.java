/*
 * Binds one suggestion button to a single input-select register, where the register value is the
 * index into five input names. The constructor reads that register through getValues with a first
 * argument of 1, where the filter controls pass 0. It then sets the button to that value and
 * attaches a select listener that writes through writeRegistersRaw. InputKeyValueListener follows
 * later changes until release removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.Arrays;

public final class InputKeyMonitor {
    private static final String[] INPUT_NAMES;
    private ValueListener valueListener;
    DspManager manager;
    int[] addresses;
    SuggestButton inputButton;
    int[] values;
    private Context context;
    private DspState state;

    public InputKeyMonitor(Context context, int[] addresses, SuggestButton inputButton) {
        this.valueListener = new InputKeyValueListener(this);
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.inputButton = inputButton;
        // Only one register is read, so values has a single element.
        this.values = this.state.getValues(1, this.addresses[0], 1);
        this.inputButton.setSuggestions(Arrays.asList(INPUT_NAMES));
        this.inputButton.setPosition(this.values[0]);
        this.inputButton.setOnItemSelectedListener(new InputKeySelectListener(this));
        this.state.addListener(this.valueListener);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }

    static {
        // The list order is the register encoding, since the position is written unchanged: value
        // 0 selects IN1 and 4 selects Auto.
        INPUT_NAMES = new String[]{"IN1", "IN2", "IN3", "Coaxial", "Auto"};
    }
}
