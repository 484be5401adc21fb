package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

/**
 * Splits the chosen millisecond position into low and high bytes and writes the copied block to
 * each owner address.
 */
final class TimeItemListener implements OnItemSelectedListener {
    final TimeBinding owner;

    TimeItemListener(TimeBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = this.owner.values.clone();
        // Position 300 is written as low byte 44 and high byte 1.
        values[0] = position & 255;
        values[1] = position >> 8 & 255;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
