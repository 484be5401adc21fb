/*
 * Handles a choice in a list dialog by passing the item's index to DspManager.loadPreset, then
 * showing a busy dialog with the loading string.
 */
package com.torrevio.dspcontroller;

import com.listdialog.core.item.select.SelectItem;
import com.torrevio.dspcontroller.audio.BusyDialog;
import com.torrevio.dspcontroller.codec.DspManager;

final class LoadClickListener implements com.listdialog.core.item.select.OnItemSelectListener
{
    final MainActivity activity;
    
    LoadClickListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelect(final SelectItem item) {
        // The cast to byte keeps only the low eight bits, so an index of 256 would arrive as 0.
        DspManager.getInstance().loadPreset((byte) item.index);
		BusyDialog.show(this.activity, this.activity.getResources().getString(R.string.loading), null);
    }
}
