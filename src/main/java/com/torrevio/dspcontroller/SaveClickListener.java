/*
 * Handles a list dialog choice by sending the item's index to DspManager.savePreset, then showing a
 * busy dialog with the saving string.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.audio.BusyDialog;
import com.torrevio.dspcontroller.codec.DspManager;

final class SaveClickListener implements com.listdialog.core.item.select.OnItemSelectListener
{
    final MainActivity activity;
    
    SaveClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelect(final com.listdialog.core.item.select.SelectItem item) {
        // Narrowing to byte keeps only the low eight bits, so an index of 257 becomes 1.
        DspManager.getInstance().savePreset((byte) item.index);
		BusyDialog.show(this.activity, this.activity.getResources().getString(R.string.saving), null);
    }
}
