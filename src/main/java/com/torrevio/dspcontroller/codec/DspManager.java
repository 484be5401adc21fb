package com.torrevio.dspcontroller.codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the connected DSP; getInstance() is a NullSink while none is connected.
 *
 * <p>The protocol on the serial link is plain ASCII text, one message a line, its words separated
 * by single spaces and its numbers decimal:
 * <pre>
 * app to DSP   GET                               send all registers and preset names
 *              SET bank address value...         store values from address on
 *              LOAD slot                         load preset slot 0-9 into bank 0
 *              SAVE slot                         store bank 0 in preset slot 0-9
 * DSP to app   VAL bank address value...         register values from address on: both banks
 *                                                whole after GET, LOAD and SAVE, and any register
 *                                                changed on the device itself
 *              NAME slot name                    a preset's name (after GET); the name runs to the
 *                                                end of the line
 * </pre>
 * Bank 0 holds the DSP parameters and bank 1 the system values.
 */
public class DspManager {
  private static volatile DspManager instance = new NullSink();
  private final BluetoothConnection link;
  private final OutputStream out;
  private volatile boolean released;

  DspManager() {
    link = null;
    out = null;
  }

  private DspManager(BluetoothConnection link) throws IOException {
    this.link = link;
    this.out = link.getOutputStream();
  }

  public static DspManager getInstance() {
    return instance;
  }

  /**
   * Makes the manager for a link, reads what the DSP sends into DspState and asks it for all its
   * registers and preset names.
   */
  public static DspManager create(BluetoothConnection link) {
    instance.release();
    try {
      final DspManager manager = new DspManager(link);
      instance = manager;
      Thread reader = new Thread(new Runnable() {
        @Override
        public void run() {
          manager.read();
        }
      }, "dsp-reader");
      reader.setDaemon(true);
      reader.start();
      manager.send("GET");
    } catch (IOException e) {
      link.close();
    }
    return instance;
  }

  private void read() {
    try {
      BufferedReader in = new BufferedReader(
          new InputStreamReader(link.getInputStream(), StandardCharsets.US_ASCII));
      String line;
      while ((line = in.readLine()) != null) {
        String[] words = line.split(" ");
        if (words[0].equals("VAL")) {
          int[] values = new int[words.length - 3];
          for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt(words[i + 3]);
          }
          DspState.getInstance().setValues(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
              values, false);
        } else if (words[0].equals("NAME")) {
          DspState.getInstance().presetNames[Integer.parseInt(words[1])] = line.split(" ", 3)[2];
        }
      }
    } catch (IOException | RuntimeException e) {
      // A broken or garbled link is dropped like a closed one.
    }
    if (!released) {
      release();
      DspState.getInstance().setMode(1);
    }
  }

  private synchronized void send(String line) {
    try {
      out.write((line + "\n").getBytes(StandardCharsets.US_ASCII));
      out.flush();
    } catch (IOException e) {
      // The reader notices the lost link.
    }
  }

  private void write(int bank, int address, int[] values) {
    if (released) {
      return;
    }
    StringBuilder line = new StringBuilder("SET " + bank + " " + address);
    for (int value : values) {
      line.append(' ').append(value);
    }
    send(line.toString());
    DspState.getInstance().setValues(bank, address, values, true);
  }

  /**
   * Closes the link and falls back to a NullSink; from then on this manager writes nothing, like
   * a NullSink, for whoever still holds it.
   */
  public void release() {
    released = true;
    if (link != null) {
      link.close();
    }
    if (instance == this) {
      instance = new NullSink();
    }
  }

  /**
   * Asks the DSP to store its current settings in the given preset slot.
   */
  public void savePreset(byte slot) {
    send("SAVE " + slot);
  }

  /**
   * Asks the DSP to load the given preset slot.
   */
  public void loadPreset(byte slot) {
    send("LOAD " + slot);
  }

  /**
   * Writes bank 0 from regIndex on.
   */
  public void writeRegisters(int regIndex, int... regVal) {
    write(0, regIndex, regVal);
  }

  /**
   * Writes bank 1 from regIndex on.
   */
  public void writeRegistersRaw(int regIndex, int... regVal) {
    write(1, regIndex, regVal);
  }

  /**
   * Sends a file of saved registers, one SET line each, then asks for all registers again.
   */
  public void loadFile(File file) throws IOException {
    try (BufferedReader in = new BufferedReader(new FileReader(file))) {
      String line;
      while ((line = in.readLine()) != null) {
        send(line);
      }
    }
    send("GET");
  }
}
