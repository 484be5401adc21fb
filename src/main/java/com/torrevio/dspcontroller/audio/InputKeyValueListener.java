package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

/**
 * Copies a new value for the owner's bank-1 register into its cache and moves the input button to
 * that index; all other registers are ignored.
 */
final class InputKeyValueListener implements ValueListener {
    final InputKeyMonitor owner;

    InputKeyValueListener(InputKeyMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (bank == 1 && addr == this.owner.addresses[0]) {
            this.owner.values[0] = value;
            this.owner.inputButton.setPosition(this.owner.values[0]);
        }

    }
}
