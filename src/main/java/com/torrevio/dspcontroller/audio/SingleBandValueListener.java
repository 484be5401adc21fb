/*
 * Feeds state changes at a SingleBandController's first address back into it. The byte replaces
 * values[0], its low 7 bits set the suggestion position, and bit 7 sets the toggle when one
 * exists.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class SingleBandValueListener
implements ValueListener {
    final SingleBandController owner;

    SingleBandValueListener(SingleBandController owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        // The bank argument is not compared; only the address is matched.
        if (addr != this.owner.paramAddrs[0]) return;
        this.owner.values[0] = value;
        this.owner.suggestButton.setPosition(this.owner.values[0] & 0x7F);
        if (this.owner.toggleButton != null) {
            this.owner.toggleButton.applyState((this.owner.values[0] & 0x80) != 0);
        }
    }
}
