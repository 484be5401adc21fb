/*
 * Stand-in for the DSP device (a device, not rebuilt). It keeps the two register banks (bank 0 the
 * DSP parameters, bank 1 the system values) and ten preset slots with their names, and answers the
 * app over the serial link in the protocol that DspManager describes: all registers and names on
 * GET, writes stored on SET, presets loaded and stored on LOAD and SAVE and then both banks
 * reported, and a register changed on the device itself (set) reported. Devices in NEARBY are
 * found and reached on Robolectric's simulated Bluetooth through HostBluetoothAdapter and
 * HostBluetoothDevice.
 */
package dspdevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DspDevice {
  /** The devices in range of the simulated Bluetooth. */
  public static final List<DspDevice> NEARBY = new CopyOnWriteArrayList<>();

  public final String address;
  public final String name;
  public final boolean bonded;
  private final int[][] banks;
  private final int[][] presets = new int[10][];
  private final String[] presetNames = new String[10];
  private OutputStream toApp;

  /** A device whose registers are 0 and whose presets are named by their number. */
  public DspDevice(String address, String name, boolean bonded) {
    this(address, name, bonded, new int[2048], new int[512], null);
  }

  /** A device with these starting registers and preset names (null: named by their number). */
  public DspDevice(String address, String name, boolean bonded, int[] bank0, int[] bank1,
      String[] names) {
    this.address = address;
    this.name = name;
    this.bonded = bonded;
    this.banks = new int[][] {bank0.clone(), bank1.clone()};
    for (int slot = 0; slot < 10; slot++) {
      presets[slot] = bank0.clone();
      presetNames[slot] = names == null ? String.valueOf(slot + 1) : names[slot];
    }
  }

  public static DspDevice find(String address) {
    for (DspDevice device : NEARBY) {
      if (device.address.equals(address)) {
        return device;
      }
    }
    return null;
  }

  public synchronized int get(int bank, int address) {
    return banks[bank][address];
  }

  /** A register changed on the device itself; a connected app is told. */
  public synchronized void set(int bank, int address, int value) {
    banks[bank][address] = value;
    send("VAL " + bank + " " + address + " " + value);
  }

  /** Drops the link, as a device switched off would. */
  public synchronized void disconnect() {
    try {
      if (toApp != null) {
        toApp.close();
      }
    } catch (IOException e) {
      // Closed already.
    }
    toApp = null;
  }

  /** Answers the app on a link: fromApp carries its commands, toApp the answers. */
  public synchronized void serve(final InputStream fromApp, OutputStream toApp) {
    this.toApp = toApp;
    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          BufferedReader in = new BufferedReader(
              new InputStreamReader(fromApp, StandardCharsets.US_ASCII));
          String line;
          while ((line = in.readLine()) != null) {
            handle(line.split(" "));
          }
        } catch (IOException e) {
          // The app is gone.
        }
      }
    }, "dsp-device " + address);
    thread.setDaemon(true);
    thread.start();
  }

  private synchronized void handle(String[] words) {
    switch (words[0]) {
      case "GET":
        report();
        for (int slot = 0; slot < 10; slot++) {
          send("NAME " + slot + " " + presetNames[slot]);
        }
        break;
      case "SET":
        int bank = Integer.parseInt(words[1]);
        int address = Integer.parseInt(words[2]);
        for (int i = 3; i < words.length; i++) {
          banks[bank][address + i - 3] = Integer.parseInt(words[i]);
        }
        break;
      case "LOAD":
        banks[0] = presets[Integer.parseInt(words[1])].clone();
        report();
        break;
      case "SAVE":
        presets[Integer.parseInt(words[1])] = banks[0].clone();
        report();
        break;
      default:
        break;
    }
  }

  private void report() {
    for (int bank = 0; bank < 2; bank++) {
      StringBuilder line = new StringBuilder("VAL " + bank + " 0");
      for (int value : banks[bank]) {
        line.append(' ').append(value);
      }
      send(line.toString());
    }
  }

  private void send(String line) {
    try {
      if (toApp != null) {
        toApp.write((line + "\n").getBytes(StandardCharsets.US_ASCII));
        toApp.flush();
      }
    } catch (IOException e) {
      toApp = null;
    }
  }
}
