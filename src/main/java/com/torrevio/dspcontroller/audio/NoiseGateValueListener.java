package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

/**
 * Copies a new value for the owner's register into its cache and moves the threshold button to it;
 * other addresses are ignored.
 */
final class NoiseGateValueListener implements ValueListener {
    final NoiseGateController owner;

    NoiseGateValueListener(NoiseGateController owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr == this.owner.addresses[0]) {
            this.owner.values[0] = value;
            this.owner.thresholdButton.setPosition(this.owner.values[0]);
        }

    }
}
