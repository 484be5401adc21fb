/*
 * Handles the scan button. It turns Bluetooth on if needed, starts a scan, then hides the button
 * until CancelClickListener shows it again.
 */
package com.torrevio.dspcontroller;

import android.os.SystemClock;
import android.view.View;

final class ScanClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    ScanClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.adapter.isEnabled()) {
            fragment.adapter.enable();
            // Polls once a second for up to ten seconds; startScan runs afterwards whether or not
            // the adapter came on.
            int i = 0;
            while (i < 10) {
                SystemClock.sleep(1000);
                if (fragment.adapter.isEnabled())
                    break;
                else
                    i++;
            }
        }

        fragment.startScan();

        fragment.scanButton.setVisibility(View.GONE);
    }
}
