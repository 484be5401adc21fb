package com.torrevio.dspcontroller.codec;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The serial (SPP) link to a DSP over Bluetooth RFCOMM; DspManager talks through its streams.
 */
public final class BluetoothConnection {
  private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private final BluetoothDevice device;
  private BluetoothSocket socket;

  public BluetoothConnection(BluetoothDevice device) {
    this.device = device;
  }

  /**
   * Opens the link; false when the DSP cannot be reached.
   */
  public boolean connect() {
    try {
      socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
      socket.connect();
      return true;
    } catch (IOException e) {
      close();
      return false;
    }
  }

  InputStream getInputStream() throws IOException {
    return socket.getInputStream();
  }

  OutputStream getOutputStream() throws IOException {
    return socket.getOutputStream();
  }

  void close() {
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
      // The link is gone either way.
    }
  }
}
