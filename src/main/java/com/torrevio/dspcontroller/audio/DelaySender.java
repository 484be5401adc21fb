/*
 * Turns a chosen list index into a raw delay count and writes both bytes to every address in
 * paramAddrs.
 */
package com.torrevio.dspcontroller.audio;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class DelaySender
implements OnItemSelectedListener {
    final DelayControl owner;
    DelaySender(DelayControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int code) {
        int[] newValues = this.owner.values.clone();
        // Index times stepSize gives fiftieths of a ms, and times 96/50 gives the raw count,
        // truncated: code 10 with step 5 gives 96.
        int ticks = (int)((float)code * this.owner.stepSize / 50.0f * 96.0f);
        newValues[0] = ticks & 0xFF;
        // Split little-endian; any count above 65535 loses its upper bits.
        newValues[1] = ticks >> 8 & 0xFF;
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
