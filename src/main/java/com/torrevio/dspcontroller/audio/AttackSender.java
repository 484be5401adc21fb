/*
 * Writes a selected position into slot 1 of a CompressorControl's four-value array and sends the
 * whole array to every address in addresses.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class AttackSender
implements OnItemSelectedListener {
    final CompressorControl owner;

    AttackSender(CompressorControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        // CompressorValueListener reads this same slot from address addresses[0]+1.
        newValues[1] = position;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
