/*
 * Mirrors changes to a SuggestionController's first register into its cached value and button
 * position; any other address, the bank and the source flag are ignored.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.codec.ValueListener;

final class SuggestionValueListener implements ValueListener {
    final SuggestionController owner;

    SuggestionValueListener(SuggestionController owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(int bank, int addr, int value, boolean fromUser) {
        if (addr == this.owner.addresses[0]) {
            this.owner.currentValues[0] = value;
            this.owner.suggestButton.setPosition(this.owner.currentValues[0]);
        }

    }
}
