package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

/**
 * Stores a change to either time byte at its offset from addresses[0] and recombines both bytes
 * into the button position; other addresses are ignored.
 */
final class TimeValueListener implements ValueListener {
    final TimeBinding owner;

    TimeValueListener(TimeBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr == this.owner.addresses[0] || addr == this.owner.addresses[0] + 1) {
            this.owner.values[addr - this.owner.addresses[0]] = value;
            this.owner.timeButton.setPosition(this.owner.values[0] + (this.owner.values[1] << 8));
        }

    }
}
