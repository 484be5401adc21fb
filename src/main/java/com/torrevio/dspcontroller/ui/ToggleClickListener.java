/*
 * Flips the ToggleButton on click, then reports the new state.
 */
package com.torrevio.dspcontroller.ui;

import android.view.View;

/**
 * ToggleClickListener
 */
final class ToggleClickListener implements View.OnClickListener {
  final ToggleButton button;

  ToggleClickListener(ToggleButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(View view) {
    button.toggle();
    // The flag is read after toggle, so the listener receives the new value.
    button.listener.onToggled(button.checked);
  }
}
