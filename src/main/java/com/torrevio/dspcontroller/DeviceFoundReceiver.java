/*
 * Receives discovery broadcasts for DeviceListFragment. Each found device is added to the paired
 * or the new list by its bond state, as a string of name, newline and address. DeviceClickListener
 * later parses the address back out of that string.
 */
package com.torrevio.dspcontroller;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DeviceFoundReceiver extends BroadcastReceiver {
    final DeviceListFragment fragment;

    DeviceFoundReceiver(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, such as the discovery-finished broadcast the fragment also registers for,
        // fall through with no effect.
        String action = intent.getAction();
        // Device found
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Add the name and address to an array adapter to show in a ListView
            String deviceName = device.getName() + "\n" + device.getAddress();
            // Bonded devices go to the paired list and all others to the new list. getPosition
            // returns -1 when the string is absent, so a device reported more than once is listed
            // once. A null name becomes the text null through concatenation.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                if (fragment.newDevicesAdapter.getPosition(deviceName) == -1)
                    fragment.newDevicesAdapter.add(deviceName);
            }
            else {
                if (fragment.pairedDevicesAdapter.getPosition(deviceName) == -1)
                    fragment.pairedDevicesAdapter.add(deviceName);
            }
        }
    }
}
