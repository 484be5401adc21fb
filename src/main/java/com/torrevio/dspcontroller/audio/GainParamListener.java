/*
 * Copies a new byte at GainControl's first address into values[0] and moves the button to that
 * index, since byte and index are the same; other addresses are ignored.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class GainParamListener
implements ValueListener {
    final GainControl owner;

    GainParamListener(GainControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr != this.owner.paramAddrs[0]) return;
        this.owner.values[0] = value;
        this.owner.suggestButton.setPosition(this.owner.values[0]);
    }
}
