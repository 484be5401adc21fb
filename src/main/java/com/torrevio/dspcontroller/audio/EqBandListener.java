/*
 * Routes bank-0 EQ byte changes by their offset from paramAddrs[0]. Offsets 0-1 update the gain on
 * both the SeekBar and the reversed list, 2-3 update the frequency, and 4 updates Q. The byte is
 * stored at values[offset] before the derived value is read.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class EqBandListener
implements ValueListener {
    final EqBandControl owner;

    EqBandListener(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        // The band's bytes are in bank 0; bank 1 uses the same addresses for system values.
        if (bank != 0) return;
        if (addr == this.owner.paramAddrs[0] || addr == this.owner.paramAddrs[0] + 1) {
            // Offset 1 also carries the type bits, but only the gain widgets are refreshed here.
            this.owner.values[addr - this.owner.paramAddrs[0]] = value;
            this.owner.gainSeekBar.setProgress(this.owner.getGainValue());
            this.owner.gainButton.setPosition(360 - this.owner.getGainValue());
            return;
        }
        if (addr == this.owner.paramAddrs[0] + 2 || addr == this.owner.paramAddrs[0] + 3) {
            this.owner.values[addr - this.owner.paramAddrs[0]] = value;
            this.owner.frequencyButton.setPosition(this.owner.getFrequency() - 20);
            return;
        }
        if (addr != this.owner.paramAddrs[0] + 4) return;
        // The Q position is the byte minus 1.
        this.owner.qButton.setPosition(value - 1);
        this.owner.values[4] = value;
    }
}
