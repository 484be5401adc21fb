package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

/**
 * Converts a position back to hertz by adding minFrequency and writes it as two bytes, with the
 * rest of the cached block, to each owner address.
 */
final class LowPassFreqListener implements OnItemSelectedListener {
    final LowPassBinding owner;

    LowPassFreqListener(LowPassBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = owner.values.clone();
        // With minFrequency 5000, position 15000 gives 20000 Hz, written as low byte 32 and high
        // byte 78.
        int freq = this.owner.minFrequency + position;
        values[1] = freq & 255;
        values[2] = freq >> 8 & 255;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
