/*
 * Updates one of DelayControl's two delay bytes when paramAddrs[0] or the next address changes,
 * then recomputes the delay and moves the button to delay/stepSize.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class DelayParamListener
implements ValueListener {
    final DelayControl owner;

    DelayParamListener(DelayControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr != this.owner.paramAddrs[0] && addr != this.owner.paramAddrs[0] + 1) return;
        // Offset 0 is the low byte and offset 1 the high byte.
        int index = addr - this.owner.paramAddrs[0];
        this.owner.values[index] = value;
        this.owner.suggestButton.setPosition(this.owner.getDelayValue() / this.owner.stepSize);
    }
}
