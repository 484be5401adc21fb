/*
 * Writes the chosen position as the new first register and sends the whole cached block to every
 * address in the owner's list.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class SuggestionItemListener implements OnItemSelectedListener {
    final SuggestionController owner;

    SuggestionItemListener(SuggestionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        // Cloning leaves currentValues untouched; the cache changes only through
        // SuggestionValueListener.
        int[] values = owner.currentValues.clone();
        values[0] = position;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
