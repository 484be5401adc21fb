/*
 * Binds a level suggestion button to one register at addresses[0] whose low seven bits hold the
 * level index, labelled as multiples of step. The public constructor passes through a private byte
 * overload to the String overload with empty units, and that overload does all the work. It reads
 * the register, builds 101 labels, positions the button from the masked bits and registers
 * SwitchValueListener with DspState.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public final class SwitchControl {
    private ValueListener listener;
    DspManager manager;
    int[] addresses;
    SuggestButton levelButton;
    ToggleButton toggleButton;
    int[] values;
    private int step;
    private Context context;
    private DspState state;

    public SwitchControl(Context context, int[] addresses, SuggestButton levelButton, int step) {
        // Routes through the private constructors, so callers cannot supply units.
        this(context, addresses, levelButton, step, (byte)0);
    }

    private SwitchControl(Context context, int[] addresses, SuggestButton levelButton, int step, byte omitOnOff) {
        this(context, addresses, levelButton, step, "");
    }

    private SwitchControl(Context context, int[] addresses, SuggestButton levelButton, int step, String units) {
        this.listener = new SwitchValueListener(this);
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.levelButton = levelButton;
        this.toggleButton = null;
        this.step = step;
        // Reads one register with a first argument of 1, as InputKeyMonitor does.
        this.values = this.state.getValues(1, this.addresses[0], 1);
        List<String> levelList = new ArrayList();

        for (int i = 0; i <= 100; ++i) {
            // With step 5 the labels run from 0 up to 500; nothing is appended when units is
            // empty.
            levelList.add(String.valueOf(this.step * i) + units);
        }

        // Bits 0-6 hold the level, bit 7 the toggle state
        this.levelButton.setSuggestions(levelList);
        // A stored 133 has bit 7 set and gives level position 5, shown as 25 with step 5.
        this.levelButton.setPosition(this.values[0] & 127);
        this.levelButton.setOnItemSelectedListener(new SwitchLevelSender(this));
        if (this.toggleButton != null) {
            this.toggleButton.setIconOn("fa-minus").setIconOff("fa-plus").applyState((this.values[0] & 128) != 0).setOnToggleListener(new ToggleSender(this));
        }

        this.state.addListener(this.listener);
    }

    public final void release() {
        this.state.removeListener(this.listener);
    }
}
