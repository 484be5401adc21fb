/*
 * Writes a selected suggestion index into bits 0-6 of a SwitchControl's first byte, keeping bit 7,
 * and sends the result to every address in addresses through writeRegistersRaw.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class SwitchLevelSender
implements OnItemSelectedListener {
    final SwitchControl owner;
    SwitchLevelSender(SwitchControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = this.owner.values.clone();
        // For example, 0x85 with code 10 gives 0x8A, and a code above 127 would also set bit 7.
        newValues[0] = newValues[0] & 0x80 | code;
        for (int addr : this.owner.addresses) {
            this.owner.manager.writeRegistersRaw(addr, newValues);
        }
    }
}
