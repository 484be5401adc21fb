package com.torrevio.dspcontroller.codec;

/**
 * The app's key check. The key that it compares against is not part of this project, so it
 * refuses: DspState stays not available and its StatusListeners are told so.
 */
public final class KeyVerifier {
  public static boolean verify() {
    DspState.getInstance().setAvailable(false);
    return false;
  }
}
