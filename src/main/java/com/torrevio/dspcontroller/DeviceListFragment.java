/*
 * Lets the user find a nearby Bluetooth device and open a connection to it. onActivityCreated
 * wires the scan and cancel buttons, the two list adapters and a discovery broadcast receiver.
 * ScanClickListener calls startScan, which checks the coarse-location permission and starts
 * discovery, and DeviceFoundReceiver fills the lists as results arrive. A tap on a row goes to
 * DeviceClickListener. That listener reads and writes the package-private fields here (adapter,
 * selectedDevice, deviceLink, connectionManager, deviceStore) directly, so those fields form the
 * state shared by this fragment and its listener classes.
 */
package com.torrevio.dspcontroller;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.torrevio.dspcontroller.codec.BluetoothConnection;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.KeyVerifier;

public final class DeviceListFragment extends Fragment {
    Button scanButton;
    private Button cancelButton;
    // Device state
    DspState deviceStore;
    // Already paired devices
    ArrayAdapter pairedDevicesAdapter;
    // Newly discovered devices
    ArrayAdapter newDevicesAdapter;
    // Local device adapter
    BluetoothAdapter adapter;
    /**
     * Set by DeviceClickListener from the tapped row's address just before it opens deviceLink.
     */
    BluetoothDevice selectedDevice;
    // Link to selected device
    BluetoothConnection deviceLink;
    // Communication interface
    DspManager connectionManager;
    // Handles selection of a device from the lists
    private AdapterView.OnItemClickListener itemClickListener = new DeviceClickListener(this);
    // Callback for discovered devices
    private final BroadcastReceiver discoveryReceiver = new DeviceFoundReceiver(this);

    /**
     * Called both from ScanClickListener and from onRequestPermissionsResult once the permission
     * has been granted. Without the grant it only requests the permission with request code 0 and
     * returns; the scan then waits for that result callback.
     */
    final void startScan() {
        // Check location access. ACCESS_COARSE_LOCATION is dangerous.
        // User has to give explicit access grant for dangerous permissions to ever grant access
        // that is why onRequestPermissionsResult is overriden
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // No explanation needed, we can request the permission.
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }
        else {

            // Both lists are emptied so that a rescan rebuilds them from fresh discovery results.
            // The paired list is also filled only from discovery, through DeviceFoundReceiver's
            // bond-state check.
            pairedDevicesAdapter.clear();
            newDevicesAdapter.clear();

            // Scan devices
            getActivity().findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);

            // Cancelling a discovery that is already running first makes a second press restart
            // the scan from the beginning.
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }

            // Returns at once; devices arrive later as ACTION_FOUND broadcasts delivered to
            // discoveryReceiver.
            adapter.startDiscovery();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.device_list, container, false);
    }

    /**
     * Runs after onCreateView, so the device_list layout is in place for the activity-wide
     * findViewById lookups below.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        deviceStore = DspState.getInstance();

        // Runs before the Bluetooth adapter check, so it also happens on a device that has no
        // Bluetooth.
        KeyVerifier.verify();

        // Check for adapter, exit if we don't have one
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Returning here leaves the buttons without listeners and the receiver unregistered.
        // onDestroy tests the same null, so it never unregisters a receiver that was not
        // registered.
        if (adapter == null) {
            return;
        }

        scanButton = (Button)getActivity().findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ScanClickListener(this));

        cancelButton = (Button)getActivity().findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        pairedDevicesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.device_name);

        // Find and set up the ListView for paired devices
        ListView pairedListView = (ListView) getActivity().findViewById(R.id.paired_devices);
        pairedListView.setAdapter(pairedDevicesAdapter);
        pairedListView.setOnItemClickListener(itemClickListener);

        // Find and set up the ListView for newly discovered devices
        ListView newDevicesListView = (ListView) getActivity().findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(newDevicesAdapter);
        newDevicesListView.setOnItemClickListener(itemClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // One receiver object is registered twice with separate filters; DeviceFoundReceiver acts
        // only on ACTION_FOUND.
        getActivity().registerReceiver(discoveryReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        getActivity().registerReceiver(discoveryReceiver, filter);

        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (adapter != null) {
            adapter.cancelDiscovery();

            // Unregister broadcast listeners, registered only when an adapter exists
            getActivity().unregisterReceiver(discoveryReceiver);
        }
    }

    /**
     * Handles only request code 0, the code startScan uses. A denied or cancelled request does
     * nothing, and the scan button, hidden by ScanClickListener, stays hidden until cancel is
     * pressed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // grantResults must hold exactly one entry because exactly one permission was
            // requested.
            case 0: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted
                    startScan();
                }
                return;
            }
        }
    }
}
