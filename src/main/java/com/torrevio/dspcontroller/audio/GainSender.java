/*
 * Sends a newly selected list index as the low 7 bits of a SingleBandController's byte, keeping
 * bit 7, to every address in paramAddrs.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class GainSender
implements OnItemSelectedListener {
    final SingleBandController owner;
    GainSender(SingleBandController owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        // owner.values is not modified here; only SingleBandValueListener updates it.
        int[] newValues = this.owner.values.clone();
        newValues[0] = newValues[0] & 0x80 | code;
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
