package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

/**
 * Applies DspState changes to the type code at addresses[0] and the two cutoff bytes after it,
 * rewriting the cached value and repositioning the matching button, with cutoff positions offset
 * by minFrequency. Other addresses, the bank and the source flag are ignored.
 */
final class LowPassValueListener implements ValueListener {
    final LowPassBinding owner;

    LowPassValueListener(LowPassBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr == this.owner.addresses[0]) {
            this.owner.values[addr - this.owner.addresses[0]] = value;
            if(this.owner.typeButton != null) {
                this.owner.typeButton.setPosition(this.owner.typeIndex(this.owner.values[0]));
            }
        } else if (addr == this.owner.addresses[0] + 1 || addr == this.owner.addresses[0] + 2) {
            this.owner.values[addr - this.owner.addresses[0]] = value;
            this.owner.freqButton.setPosition(this.owner.frequencyValue() - this.owner.minFrequency);
        }

    }
}
