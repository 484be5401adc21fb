/*
 * Applies DspState changes to the owner's first three registers: the type code at addresses[0] and
 * the two frequency bytes after it. Each change rewrites the cached value and repositions the
 * matching button. The fourth register, other addresses, the bank and the source flag are
 * ignored.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class HighPassValueListener implements ValueListener {
    final HighPassControl owner;

    HighPassValueListener(HighPassControl owner) {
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
            this.owner.freqButton.setPosition(this.owner.frequencyValue() - 20);
        }

    }
}
