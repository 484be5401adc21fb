package com.torrevio.dspcontroller.ui;

/**
 * OnToggleListener
 */
public interface OnToggleListener {
  /**
   * Do-nothing default, so callers can notify without a null check.
   */
  OnToggleListener NONE = new NoOpToggleListener();

  public abstract void onToggled(boolean checked);
}
