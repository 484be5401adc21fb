package com.torrevio.dspcontroller.codec;

/**
 * StringTable.
 *
 * Holds encoded strings that are decoded through {@link HexDecoder} on lookup.
 */
public final class StringTable {
  private static final String[] STRINGS = {"", "",
      "", "", "",
      "", "", "",
      "", "",
      "",
      "", "",
      "", ""};

  public static String getString(int idx) {
    return HexDecoder.decodeHex(STRINGS[idx]);
  }

}
