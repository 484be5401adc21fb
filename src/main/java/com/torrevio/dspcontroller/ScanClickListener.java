/*
 * Handles the scan button. It turns Bluetooth on if needed and waits for it on a thread of its own,
 * so the screen stays live, then starts a scan on the main thread. The button is hidden until
 * CancelClickListener shows it again.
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
    public void onClick(final View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!fragment.adapter.isEnabled()) {
                    fragment.adapter.enable();
                    // Polls once a second for up to ten seconds; startScan runs afterwards whether
                    // or not the adapter came on.
                    int i = 0;
                    while (i < 10) {
                        SystemClock.sleep(1000);
                        if (fragment.adapter.isEnabled())
                            break;
                        else
                            i++;
                    }
                }

                v.post(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left while Bluetooth came on no longer scans.
                        if (fragment.isAdded()) {
                            fragment.startScan();
                        }
                    }
                });
            }
        }).start();

        fragment.scanButton.setVisibility(View.GONE);
    }
}
