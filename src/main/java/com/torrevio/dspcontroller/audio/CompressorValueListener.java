/*
 * Routes state changes for four consecutive addresses, starting at a CompressorControl's first
 * address, into its values array and matching buttons. Offsets 0 to 3 from addresses[0] select
 * values[0] to values[3] and thresholdButton to ratioButton, and the byte is used as the position
 * without masking.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class CompressorValueListener
implements ValueListener {
    final CompressorControl owner;

    CompressorValueListener(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        // Only addresses[0] serves as the base, so other entries of addresses are never matched
        // here.
        if (addr == this.owner.addresses[0]) {
            this.owner.values[0] = value;
            this.owner.thresholdButton.setPosition(this.owner.values[0]);
            return;
        }
        if (addr == this.owner.addresses[0] + 1) {
            this.owner.values[1] = value;
            this.owner.attackButton.setPosition(this.owner.values[1]);
            return;
        }
        if (addr == this.owner.addresses[0] + 2) {
            this.owner.values[2] = value;
            this.owner.holdButton.setPosition(this.owner.values[2]);
            return;
        }
        // Any address outside the four offsets falls through and changes nothing.
        if (addr != this.owner.addresses[0] + 3) return;
        this.owner.values[3] = value;
        this.owner.ratioButton.setPosition(this.owner.values[3]);
    }
}
