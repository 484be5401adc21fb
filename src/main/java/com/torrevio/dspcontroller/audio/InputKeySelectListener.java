package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

/**
 * Writes the chosen input index as the register value to every owner address through
 * writeRegistersRaw, unlike the other controls; the cached value is not changed here.
 */
final class InputKeySelectListener implements OnItemSelectedListener {
    final InputKeyMonitor owner;

    InputKeySelectListener(InputKeyMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = owner.values.clone();
        values[0] = position;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegistersRaw(address, values);
        }

    }
}
