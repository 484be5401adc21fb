/*
 * Stand-in for the Android Bootstrap library's attribute table: BootstrapButton's attributes,
 * sorted by id as obtainStyledAttributes needs; index 3 is the button's android:text.
 */
package com.beardedhen.androidbootstrap;

public final class h {
  public static final int[] BootstrapButton = {
      android.R.attr.textSize, android.R.attr.textColor, android.R.attr.gravity, android.R.attr.text};
}
