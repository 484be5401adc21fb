/*
 * Parses a string of hex digit pairs into bytes, XORs each byte with KEY at a cycling index, and
 * builds a String from the result.
 */
package com.torrevio.dspcontroller.codec;

/**
 * HexDecoder
 */
public final class HexDecoder {
  private static final byte[] KEY = {};
  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
  private static final String[] EMPTY_STRINGS = new String[2];

  static {
    EMPTY_STRINGS[0] = "";
    EMPTY_STRINGS[1] = "";
  }

  public static String decodeHex(String hex) {
    // Integer division drops an odd trailing digit, so "4A4" yields one byte.
    byte[] data = new byte[hex.length() / 2];
    for (int i = 0; i < data.length; i++) {
      // byteValue wraps values above 0x7F, so "FF" becomes -1.
      data[i] = Integer.valueOf(hex.substring(i * 2, (i + 1) * 2), 16).byteValue();
    }
    // XOR each byte with the key, repeating every 8 bytes
    for (int i = 0; i < data.length; i++) {
      data[i] ^= KEY[i % 8];
    }
    return new String(data);
  }
}
