package com.torrevio.dspcontroller.codec;

import android.view.View;

/**
 * Told when a SelectionManager selects a view; old is the view selected before, or null.
 */
public interface SelectionListener {
  void onSelectionChanged(View selected, View old, boolean fromUser);
}
