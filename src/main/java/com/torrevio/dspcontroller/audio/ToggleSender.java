/*
 * Turns a toggle change into a write for a SwitchControl: bit 7 of the first byte carries the
 * enabled flag and the low 7 bits are kept.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnToggleListener;

final class ToggleSender
implements OnToggleListener {
    final SwitchControl owner;

    ToggleSender(SwitchControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggled(boolean enabled) {
        int[] newValues = this.owner.values.clone();
        // For example, 0x05 enabled gives 0x85 and 0x85 disabled gives 0x05. The clone leaves
        // owner.values untouched.
        newValues[0] = newValues[0] & 0x7F | (enabled ? 128 : 0);
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
