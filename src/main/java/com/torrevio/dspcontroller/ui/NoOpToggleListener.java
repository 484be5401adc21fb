package com.torrevio.dspcontroller.ui;

/**
 * A toggle listener that does nothing; used in place of null.
 */
final class NoOpToggleListener implements OnToggleListener {
  @Override public final void onToggled(boolean checked) {
  }

}
