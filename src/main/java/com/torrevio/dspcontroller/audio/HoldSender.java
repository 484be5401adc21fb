/*
 * Writes a selected position into slot 2 of a CompressorControl's four-value array and sends the
 * whole array to every address in addresses.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class HoldSender
implements OnItemSelectedListener {
    final CompressorControl owner;

    HoldSender(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        // The position is stored raw, just as CompressorValueListener uses it without masking.
        newValues[2] = position;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
