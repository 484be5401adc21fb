package com.torrevio.dspcontroller.codec;

/**
 * Told of every register value that DspState records: bank 0 holds the DSP parameters, bank 1 the
 * system values. fromUser is true for the app's own writes, false for what the device reports.
 */
public interface ValueListener {
  void onValueChanged(int bank, int address, int value, boolean fromUser);
}
