package com.torrevio.dspcontroller.codec;

/**
 * Told of DspState.setMode: 0 once a DSP is connected, 1 when the link is gone.
 */
public interface PresetListener {
  void onPresetChanged(int mode);
}
