/*
 * Converts a reversed gain list position back to the 14-bit gain and writes all five bytes,
 * keeping the type bits of byte 1.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class EqGainSender
implements OnItemSelectedListener {
    final EqBandControl owner;
    EqGainSender(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = this.owner.values.clone();
        int gain = 360 - code;
        newValues[0] = gain & 0xFF;
        // Position 0 gives gain 360, which is 0x168, so byte 0 is 0x68 and byte 1 gets 0x01 plus
        // the old type bits.
        newValues[1] = (gain & 0x3F00) >> 8;
        newValues[1] = newValues[1] + (this.owner.values[1] & 0xC0);
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
