/*
 * Dispatches DynamicsPanel state changes by address: paramAddrs[0] updates mode, [1] updates level
 * and [2] updates time, each by storing the byte and moving its button. Only bank 1 is heard.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class DynamicsListener
implements ValueListener {
    final DynamicsPanel owner;

    DynamicsListener(DynamicsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (bank != 1) return;
        if (addr == this.owner.paramAddrs[0]) {
            this.owner.modeValues[0] = value;
            this.owner.modeButton.setPosition(this.owner.modeValues[0]);
            return;
        }
        if (addr == this.owner.paramAddrs[1]) {
            this.owner.levelValues[0] = value;
            this.owner.levelButton.setPosition(this.owner.levelValues[0]);
            return;
        }
        if (addr != this.owner.paramAddrs[2]) return;
        this.owner.timeValues[0] = value;
        // Time bytes start at 1 for the first entry, so byte 1 maps to position 0, which shows
        // 1ms.
        this.owner.timeButton.setPosition(this.owner.timeValues[0] - 1);
    }
}
