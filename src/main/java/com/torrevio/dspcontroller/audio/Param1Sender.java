/*
 * Writes a selected position into slot 1 of a CompressorControl's four-value array and sends the
 * whole array to every address in paramAddrs.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class Param1Sender
implements OnItemSelectedListener {
    final CompressorControl owner;

    Param1Sender(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        // FourBandSyncListener reads this same slot from address paramAddrs[0]+1.
        newValues[1] = position;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
