/*
 * Plays through the device list as a new user would. Scan waits for Bluetooth off the main thread,
 * then asks for coarse location before discovery starts, and Cancel stops discovery. Tapping a
 * bonded row shows a connecting dialog and lands on Home with the device's values. A tap on a row
 * whose device has left range leaves the list for another try. Devices added to DspDevice.NEARBY
 * here join the one that DspTestCase puts there.
 */
package com.torrevio.dspcontroller;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.torrevio.dspcontroller.codec.NullSink;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import dspdevice.DspDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan, cancel and connect, as a new user does. */
public class DeviceListTest extends DspTestCase {
    /**
     * The shadowed default adapter; the tests read its enabled and discovering flags directly.
     */
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    ListView list(int id) {
        return view(id);
    }

    @Test
    public void scanAsksLocationThenListsTheDeviceOnce() {
        // Built with false, this device must show under new devices rather than paired ones.
        DspDevice.NEARBY.add(new DspDevice("00:1A:7D:DA:71:14", "Other DSP", false));
        assertFalse(adapter.isEnabled());
        view(R.id.button_scan).performClick();
        // Bluetooth is waited for off the main thread: the tap is answered at once
        assertEquals(View.GONE, view(R.id.button_scan).getVisibility());
        // Nothing is asked at tap time; the permission request comes only after Bluetooth is on,
        // so it is polled for.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertTrue(adapter.isEnabled());
        // Discovery waits for the location grant.
        assertFalse(adapter.isDiscovering());
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is fed to the activity's callback directly, as the system would deliver it
        // after the dialog.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(adapter.isDiscovering());
        assertEquals(View.VISIBLE, view(R.id.title_new_devices).getVisibility());
        // the bonded stand-in found a second time
        BluetoothDevice again = adapter.getRemoteDevice(ADDRESS);
        shadowOf(again).setName("DSP");
        shadowOf(again).setBondState(BluetoothDevice.BOND_BONDED);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, again));
        idle();
        assertEquals(1, list(R.id.paired_devices).getAdapter().getCount());
        assertEquals("DSP\n" + ADDRESS, list(R.id.paired_devices).getAdapter().getItem(0));
        assertEquals(1, list(R.id.new_devices).getAdapter().getCount());
        assertEquals("Other DSP\n00:1A:7D:DA:71:14", list(R.id.new_devices).getAdapter().getItem(0));
    }

    @Test
    public void cancelStopsDiscoveryAndShowsScanAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scan();
        assertTrue(adapter.isDiscovering());
        view(R.id.button_cancel).performClick();
        assertFalse(adapter.isDiscovering());
        assertEquals(View.VISIBLE, view(R.id.button_scan).getVisibility());
        // The paired row from the scan stays listed after Cancel.
        assertEquals(1, list(R.id.paired_devices).getAdapter().getCount());
    }

    @Test
    public void tapConnectsAndShowsHomeWithTheDeviceValues() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scan();
        tapRow(list(R.id.paired_devices), 0);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connecting…", shadowOf(dialog).getMessage().toString());
        // Discovery is already stopped before the connection is tried.
        assertFalse(adapter.isDiscovering());
        // The connection counts as done once the tenth preset name, Duet, has arrived.
        await(() -> "Duet".equals(com.torrevio.dspcontroller.codec.DspState.getInstance().presetNames[9]));
        idle();
        assertFalse(dialog.isShowing());
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_pane);
        // 25 and 40 are systemBank's music volume at index 4 and its limit at index 13.
        assertEquals(25, home.musicVolumeBar.getProgress());
        assertEquals(40, home.musicVolumeBar.getMax());
    }

    @Test
    public void failedConnectLeavesTheListForAnotherTap() {
        DspDevice.NEARBY.add(new DspDevice("00:1A:7D:DA:71:15", "Gone", true));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scan();
        // Removed after the scan, so row 1 stays listed but no device answers the tap.
        DspDevice.NEARBY.remove(1);
        tapRow(list(R.id.paired_devices), 1);
        idle();
        DeviceListFragment fragment = (DeviceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_pane);
        // The failed tap leaves no link, no dialog and a NullSink manager, yet row 0 still
        // connects afterwards.
        assertNull(fragment.deviceLink);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(manager() instanceof NullSink);
        assertEquals(2, list(R.id.paired_devices).getAdapter().getCount());
        tapRow(list(R.id.paired_devices), 0);
        assertFalse(manager() instanceof NullSink);
    }
}
