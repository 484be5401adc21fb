/*
 * Stops a running discovery and shows the scan button again; both lists keep whatever was found so
 * far.
 */
package com.torrevio.dspcontroller;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    CancelClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter.isDiscovering()) {
            fragment.adapter.cancelDiscovery();
        }

        fragment.scanButton.setVisibility(View.VISIBLE);
    }
}
