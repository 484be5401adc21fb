/*
 * When the user cancels the connecting dialog, sets the shared device state's mode to 0, reaching
 * that state through the click listener that opened the dialog.
 */
package com.torrevio.dspcontroller;

import android.content.DialogInterface;

final class DeviceCancelListener implements DialogInterface.OnCancelListener {
    final DeviceClickListener clickListener;

    DeviceCancelListener(DeviceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        clickListener.fragment.deviceStore.setMode(0);
    }
}
