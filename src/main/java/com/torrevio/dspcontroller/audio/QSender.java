/*
 * Writes a chosen Q list index as Q byte index+1 in slot 4, copying the other four bytes, to every
 * address in paramAddrs; index 0, shown as 0.4, sends 1.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class QSender
implements OnItemSelectedListener {
    //EqBandControl
    final EqBandControl owner;
    QSender(EqBandControl delay) {
        this.owner = delay;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = (int[])this.owner.values.clone();
        newValues[4] = code + 1;
        for (int addr : this.owner.paramAddrs) {
            this.owner.device.writeRegisters(addr, newValues);
        }
    }
}
