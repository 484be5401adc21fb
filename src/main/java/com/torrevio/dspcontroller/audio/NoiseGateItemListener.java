package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

/**
 * Writes the chosen position as the threshold register value to every owner address, using a copy
 * so the cache is only changed by NoiseGateValueListener.
 */
final class NoiseGateItemListener implements OnItemSelectedListener {
    final NoiseGateController owner;

    NoiseGateItemListener(NoiseGateController owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] values = this.owner.values.clone();
        values[0] = position;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
