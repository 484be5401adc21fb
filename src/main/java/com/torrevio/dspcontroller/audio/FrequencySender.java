/*
 * Turns a frequency list position into Hz by adding 20 and writes it little-endian into bytes 2-3,
 * leaving the gain, type and Q bytes as they were.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class FrequencySender
implements OnItemSelectedListener {
    final EqBandControl owner;
    FrequencySender(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = this.owner.values.clone();
        int freq = code + 20;
        newValues[2] = freq & 0xFF;
        // Position 980 gives 1000 Hz, so the bytes are 0xE8 and 0x03.
        newValues[3] = (freq & 0xFF00) >> 8;
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
