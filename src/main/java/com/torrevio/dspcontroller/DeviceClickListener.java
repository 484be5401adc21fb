/*
 * Handles a tap on either device list. It stops discovery, recovers the Bluetooth address from the
 * row text and opens a BluetoothConnection. Only if connect() returns true does it create the
 * DspManager and show a cancellable busy dialog.
 */
package com.torrevio.dspcontroller;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrevio.dspcontroller.audio.BusyDialog;
import com.torrevio.dspcontroller.codec.BluetoothConnection;
import com.torrevio.dspcontroller.codec.DspManager;

final class DeviceClickListener implements AdapterView.OnItemClickListener {
    final DeviceListFragment fragment;

    DeviceClickListener(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id) {
        // Cancel discovery because it's costly and we're about to connect
        fragment.adapter.cancelDiscovery();

        // Get the device MAC address, which is the last 17 chars in the View
        String info = ((TextView) v).getText().toString();
        // DeviceFoundReceiver builds each row as name, newline, address, and an address has 17
        // characters: six hex pairs and five colons. For a row of length 21 this takes
        // substring(4). A shorter text throws StringIndexOutOfBoundsException.
        String address = info.substring(info.length() - 17);

        fragment.selectedDevice = fragment.adapter.getRemoteDevice(address);

        fragment.deviceLink = new BluetoothConnection(fragment.selectedDevice);

        // On failure the link is cleared and no dialog appears, so the user can tap again. On
        // success the new manager is stored on the fragment.
        if (!fragment.deviceLink.connect()) {
            fragment.deviceLink = null;
        }
        else {
            fragment.connectionManager = DspManager.create(fragment.deviceLink);
            BusyDialog.show(fragment.getActivity(),
                    fragment.getString(R.string.connecting),
                    new DeviceCancelListener(this));
        }
    }
}
