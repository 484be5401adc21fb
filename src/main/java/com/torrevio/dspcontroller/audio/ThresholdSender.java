/*
 * Writes a selected position into slot 0 of a CompressorControl's four-value array and sends the
 * whole array to every address in addresses.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class ThresholdSender
implements OnItemSelectedListener {
    final CompressorControl owner;

    ThresholdSender(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        // The other three slots keep their current values, so each write carries all four
        // parameters.
        newValues[0] = position;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
