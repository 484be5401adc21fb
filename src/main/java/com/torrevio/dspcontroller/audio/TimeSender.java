/*
 * Converts a chosen time index back to its stored byte and writes it to paramAddrs[2] via
 * writeRegistersRaw.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class TimeSender
implements OnItemSelectedListener {
    final DynamicsPanel owner;

    TimeSender(DynamicsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position) {
        int[] newValues = this.owner.timeValues.clone();
        // Index 0, shown as 1ms, is stored as 1, matching the -1 applied when displaying.
        newValues[0] = position + 1;
        this.owner.manager.writeRegistersRaw(this.owner.paramAddrs[2], newValues);
    }
}
