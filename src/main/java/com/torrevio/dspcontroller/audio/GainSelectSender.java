/*
 * Writes the chosen percentage index unchanged as the gain byte to every address in paramAddrs, so
 * index 50, shown as 0%, sends 50. owner.values is not modified here.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class GainSelectSender
implements OnItemSelectedListener {
    final GainControl owner;

    GainSelectSender(GainControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.values.clone();
        newValues[0] = position;
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
