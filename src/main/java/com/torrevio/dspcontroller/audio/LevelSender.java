/*
 * Writes a chosen level index unchanged as the level byte at paramAddrs[1] via writeRegistersRaw;
 * index 90 means 0dBu because labels start at -90dBu.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class LevelSender
implements OnItemSelectedListener {
    final DynamicsPanel owner;

    LevelSender(DynamicsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.levelValues.clone();
        newValues[0] = position;
        this.owner.manager.writeRegistersRaw(this.owner.paramAddrs[1], newValues);
    }
}
