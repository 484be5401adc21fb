/*
 * Writes a chosen level index unchanged as the level byte at paramAddrs[1] via writeRegistersRaw;
 * index 90 means 0dBu because labels start at -90dBu.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class LevelSender
implements OnItemSelectedListener {
    //DynamicsPanel
    final DynamicsPanel owner;

    LevelSender(DynamicsPanel delay) {
        this.owner = delay;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = (int[])this.owner.levelValues.clone();
        newValues[0] = position;
        this.owner.device.writeRegistersRaw(this.owner.paramAddrs[1], newValues);
    }
}
