/*
 * Writes a selected position into slot 3 of a CompressorControl's four-value array and sends the
 * whole array to every address in addresses.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class RatioSender
implements OnItemSelectedListener {
    final CompressorControl owner;

    RatioSender(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        // Slots 0 to 2 are copied from owner.values unchanged.
        newValues[3] = position;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
