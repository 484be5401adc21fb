/*
 * Turns a cutoff position back into hertz and writes it as two bytes, leaving the rest of the
 * cached block unchanged, to each of the owner's addresses.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class HighPassFreqListener implements OnItemSelectedListener {
    final HighPassControl owner;

    HighPassFreqListener(HighPassControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = owner.values.clone();
        // Position 280 gives 300 Hz, stored as low byte 44 and high byte 1.
        int freq = position + 20;
        values[1] = freq & 255;
        values[2] = freq >> 8 & 255;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
