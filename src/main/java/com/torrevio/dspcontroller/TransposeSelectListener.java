/*
 * Restyles the transpose buttons when the selection moves, marking the old one "default" and the
 * new one "info". The new button's index is written to register 1500 only when the user made the
 * change.
 */
package com.torrevio.dspcontroller;

import android.view.View;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.codec.SelectionListener;

final class TransposeSelectListener implements SelectionListener
{
    final HomeFragment fragment;

    TransposeSelectListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSelectionChanged(final View selected, final View old, final boolean fromUser) {
        if (old != null) {
            ((BootstrapButton)old).setBootstrapType("default");
        }
        if (selected != null) {
            ((BootstrapButton)selected).setBootstrapType("info");
            // The index comes from the order the buttons were added in HomeFragment; -1 means the
            // view is not in the manager, and then nothing is written.
            final int index = this.fragment.transposeController.indexOf(selected);
            if (index != -1 && fromUser) {
                this.fragment.deviceController.writeRegisters(1500, index);
            }
        }
    }
}
