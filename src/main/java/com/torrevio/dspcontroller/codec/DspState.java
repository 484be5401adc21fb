package com.torrevio.dspcontroller.codec;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's copy of the DSP: its two register banks (bank 0 the DSP parameters, bank 1 the system
 * values) and its ten preset names. Values are recorded, and told to the ValueListeners, on the main
 * thread after the message that sent them, as a device's answer would come.
 */
public final class DspState {
  private static final DspState INSTANCE = new DspState();

  /**
   * The ten preset names, as the DSP reports them.
   */
  public final String[] presetNames = new String[10];
  private final int[][] banks = {new int[2048], new int[512]};
  private final List<ValueListener> valueListeners = new CopyOnWriteArrayList<>();
  private final List<PresetListener> presetListeners = new CopyOnWriteArrayList<>();
  private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
  private volatile boolean available;

  private DspState() {
    Arrays.fill(presetNames, "");
  }

  public static DspState getInstance() {
    return INSTANCE;
  }

  public int getValue(int bank, int address) {
    return banks[bank][address];
  }

  /**
   * A copy of count registers from address on.
   */
  public int[] getValues(int bank, int address, int count) {
    return Arrays.copyOfRange(banks[bank], address, address + count);
  }

  /**
   * Records values from address on and tells the ValueListeners of each.
   */
  public void setValues(final int bank, final int address, final int[] values, final boolean fromUser) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < values.length && address + i < banks[bank].length; i++) {
          banks[bank][address + i] = values[i];
          for (ValueListener listener : valueListeners) {
            listener.onValueChanged(bank, address + i, values[i], fromUser);
          }
        }
      }
    });
  }

  public void addListener(ValueListener listener) {
    valueListeners.add(listener);
  }

  public void removeListener(ValueListener listener) {
    valueListeners.remove(listener);
  }

  public void addListener(PresetListener listener) {
    presetListeners.add(listener);
  }

  public void removeListener(PresetListener listener) {
    presetListeners.remove(listener);
  }

  public void addListener(StatusListener listener) {
    statusListeners.add(listener);
  }

  public void removeListener(StatusListener listener) {
    statusListeners.remove(listener);
  }

  /**
   * Tells the PresetListeners the mode: 0 once a DSP is connected, 1 when its link is gone.
   */
  public void setMode(final int mode) {
    runOnMain(new Runnable() {
      @Override
      public void run() {
        for (PresetListener listener : presetListeners) {
          listener.onPresetChanged(mode);
        }
      }
    });
  }

  public boolean isAvailable() {
    return available;
  }

  void setAvailable(final boolean available) {
    this.available = available;
    runOnMain(new Runnable() {
      @Override
      public void run() {
        for (StatusListener listener : statusListeners) {
          listener.onStatusChanged(!available);
        }
      }
    });
  }

  private static void runOnMain(Runnable task) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      task.run();
    } else {
      new Handler(Looper.getMainLooper()).post(task);
    }
  }
}
