/*
 * Host part of the DSP stand-in: on Robolectric's simulated Bluetooth, each RFCOMM socket is a new
 * one; a socket to the serial-port UUID of a device in DspDevice.NEARBY is answered by that device,
 * and any other fails to connect.
 */
package dspdevice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class HostBluetoothDevice extends ShadowBluetoothDevice {
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  @RealObject private BluetoothDevice device;

  @Implementation
  @Override
  protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
    BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
    ShadowBluetoothSocket link = Shadow.extract(socket);
    DspDevice dsp = DspDevice.find(device.getAddress());
    if (dsp == null || !SERIAL_PORT.equals(uuid)) {
      link.setConnectException(new IOException("no serial port at " + device.getAddress()));
      socket.close();
    } else {
      dsp.serve(link.getOutputStreamSink(), link.getInputStreamFeeder());
    }
    return socket;
  }
}
