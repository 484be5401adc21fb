package com.torrevio.dspcontroller.codec;

/**
 * Told of the app's status: true while DspState is not available (the key check refused), false
 * once it is.
 */
public interface StatusListener {
  void onStatusChanged(boolean locked);
}
