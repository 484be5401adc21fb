/*
 * Writes the code behind the chosen position into register 0 of a copy of the cached block and
 * sends the full block to each owner address, keeping the cached frequency bytes.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class HighPassTypeListener implements OnItemSelectedListener {
    final HighPassControl owner;

    HighPassTypeListener(HighPassControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = this.owner.values.clone();
        values[0] = this.owner.typeValues[position];

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
