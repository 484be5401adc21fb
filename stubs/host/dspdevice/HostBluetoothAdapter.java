/*
 * Host part of the DSP stand-in: a discovery on Robolectric's simulated Bluetooth finds each device
 * in DspDevice.NEARBY, with its name and bond state, as an ACTION_FOUND broadcast.
 */
package dspdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

@Implements(BluetoothAdapter.class)
public class HostBluetoothAdapter extends ShadowBluetoothAdapter {
  @Implementation
  @Override
  protected boolean startDiscovery() {
    boolean started = super.startDiscovery();
    for (DspDevice dsp : DspDevice.NEARBY) {
      BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(dsp.address);
      ShadowBluetoothDevice shadow = Shadow.extract(device);
      shadow.setName(dsp.name);
      shadow.setBondState(dsp.bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
      RuntimeEnvironment.getApplication().sendBroadcast(
          new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }
    return started;
  }
}
