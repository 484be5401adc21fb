/*
 * Callback for a chosen suggestion index; NONE is a do-nothing default used instead of null.
 */
package com.torrevio.dspcontroller.ui;

/**
 * onItemSelectedListener
 */
public interface OnItemSelectedListener {
  OnItemSelectedListener NONE = new NoOpItemSelectedListener();

  void onItemSelected(int position);
}
