package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnToggleListener;

/**
 * Writes 1 for on and 0 for off to every owner address; the cached value itself is not changed
 * here.
 */
final class MuteToggleListener implements OnToggleListener {
    final MuteControl owner;

    MuteToggleListener(MuteControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggled(boolean on) {
        int[] values = owner.values.clone();
        values[0] = on?1:0;

        for (int address : this.owner.addresses) {
            this.owner.manager.writeRegisters(address, values);
        }

    }
}
