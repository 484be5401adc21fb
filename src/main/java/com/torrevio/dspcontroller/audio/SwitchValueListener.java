/*
 * Mirrors state changes into a SwitchControl's widgets. A new bank-1 byte at its first address is
 * stored, its low 7 bits set the suggestion position, and bit 7 sets the optional toggle.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class SwitchValueListener
implements ValueListener {
    final SwitchControl owner;

    SwitchValueListener(SwitchControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (bank != 1 || addr != this.owner.addresses[0]) return;
        this.owner.values[0] = value;
        // For example, byte 0x85 gives position 5, and the toggle below turns on.
        this.owner.levelButton.setPosition(this.owner.values[0] & 0x7F);
        if (this.owner.toggleButton != null) {
            this.owner.toggleButton.applyState((this.owner.values[0] & 0x80) != 0);
        }
    }
}
