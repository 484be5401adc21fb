package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

/**
 * Updates the cached mute value for addresses[0] and sets the toggle on for any nonzero value and
 * off for zero, matching the rule used at construction; other addresses are ignored.
 */
final class MuteValueListener implements ValueListener {
    final MuteControl owner;

    MuteValueListener(MuteControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr == this.owner.addresses[0]) {
            this.owner.values[0] = value;
            this.owner.muteButton.applyState(this.owner.values[0] != 0);
        }

    }
}
