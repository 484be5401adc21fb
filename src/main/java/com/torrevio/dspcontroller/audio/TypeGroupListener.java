/*
 * Reacts to type button selection by restyling the old and new buttons. For a selection made by
 * touch, it also packs the new button's index into bits 6-7 of byte 1 and writes all five EQ
 * bytes.
 */
package com.torrevio.dspcontroller.audio;

import android.view.View;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.codec.SelectionListener;

final class TypeGroupListener
implements SelectionListener {
    final EqBandControl owner;

    TypeGroupListener(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelectionChanged(View newSelection, View oldSelection, boolean isTouch) {
        if (oldSelection != null) {
            ((BootstrapButton)oldSelection).setBootstrapType("default");
        }
        if (newSelection == null) return;
        ((BootstrapButton)newSelection).setBootstrapType("info");
        int selected = this.owner.typeGroup.indexOf(newSelection);
        if (selected == -1) return;
        // A selection not made by touch only restyles the buttons, so setting the selection from
        // stored state sends nothing.
        if (!isTouch) return;
        int[] newValues = this.owner.values.clone();
        // Index 2 with gain high bits 0x01 gives 0x81, so the gain bits are kept.
        newValues[1] = (selected << 6) + (newValues[1] & 0x3F);
        for (int addr : this.owner.paramAddrs) {
            this.owner.manager.writeRegisters(addr, newValues);
        }
    }
}
