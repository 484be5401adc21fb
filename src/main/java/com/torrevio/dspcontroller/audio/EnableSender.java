/*
 * Sends a toggle change as bit 7 of a SingleBandController's byte, keeping the low 7 bits, to
 * every address in paramAddrs.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnToggleListener;

final class EnableSender
implements OnToggleListener {
    final SingleBandController owner;

    EnableSender(SingleBandController owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggled(boolean enabled) {
        int[] newValues = this.owner.values.clone();
        // For example, byte 0x14 enabled becomes 0x94, and 0x94 disabled becomes 0x14.
        newValues[0] = newValues[0] & 0x7F | (enabled ? 128 : 0);
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
