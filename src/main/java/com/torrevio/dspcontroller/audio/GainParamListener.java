/*
 * Copies a new byte at GainControl's first address into values[0] and moves the button to that
 * index, since byte and index are the same; other addresses are ignored.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class GainParamListener
implements ValueListener {
    //GainControl
    final GainControl owner;

    GainParamListener(GainControl delay) {
        this.owner = delay;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int byteAddr, boolean dioChanged) {
        if (addr != this.owner.paramAddrs[0]) return;
        this.owner.values[0] = byteAddr;
        this.owner.suggestButton.setPosition(this.owner.values[0]);
    }
}
