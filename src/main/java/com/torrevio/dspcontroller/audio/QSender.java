/*
 * Writes a chosen Q list index as Q byte index+1 in slot 4, copying the other four bytes, to every
 * address in paramAddrs; index 0, shown as 0.4, sends 1.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class QSender
implements OnItemSelectedListener {
    final EqBandControl owner;
    QSender(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = this.owner.values.clone();
        newValues[4] = code + 1;
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
