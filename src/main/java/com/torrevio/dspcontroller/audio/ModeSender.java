/*
 * Sends a chosen mode index as the new mode byte to paramAddrs[0] only, through writeRegistersRaw;
 * modeValues itself is left as it was.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class ModeSender
implements OnItemSelectedListener {
    final DynamicsPanel owner;

    ModeSender(DynamicsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.modeValues.clone();
        newValues[0] = position;
        this.owner.manager.writeRegistersRaw(this.owner.paramAddrs[0], newValues);
    }
}
