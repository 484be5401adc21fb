/*
 * A DspManager whose preset, register and file calls all do nothing, so callers can hold a manager
 * that never touches a device.
 */
package com.torrevio.dspcontroller.codec;

import java.io.File;

/**
 * NullSink: a manager that ignores all settings.
 */
public final class NullSink extends DspManager {
  @Override
  public final void release() {
    // Only release reaches the superclass, so the base cleanup still runs.
    super.release();
  }

  @Override
  public final void savePreset(byte slot) {
  }

  @Override
  public final void loadPreset(byte slot) {
  }

  @Override
  public final void writeRegisters(int regIndex, int... regVal) {
  }

  @Override
  public final void writeRegistersRaw(int regIndex, int... regVal) {
  }

  @Override
  public final void loadFile(File file) {
  }
}
