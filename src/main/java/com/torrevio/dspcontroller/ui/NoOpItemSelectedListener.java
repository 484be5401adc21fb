package com.torrevio.dspcontroller.ui;

/**
 * A listener that does nothing; used in place of null.
 */
final class NoOpItemSelectedListener implements OnItemSelectedListener {

  @Override public final void onItemSelected(int position) {
  }

}
