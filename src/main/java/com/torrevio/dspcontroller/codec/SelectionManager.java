package com.torrevio.dspcontroller.codec;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a group of views, in the order added, of which one at a time is selected. A click on one
 * of them selects it.
 */
public final class SelectionManager implements View.OnClickListener {
  private final List<View> views = new ArrayList<>();
  private SelectionListener listener;
  private View selected;

  public void add(View view) {
    views.add(view);
    view.setOnClickListener(this);
  }

  public void setListener(SelectionListener listener) {
    this.listener = listener;
  }

  /**
   * Selects the view at index; an index outside the group selects nothing.
   */
  public void select(int index) {
    if (index >= 0 && index < views.size()) {
      select(views.get(index), false);
    }
  }

  public int indexOf(View view) {
    return views.indexOf(view);
  }

  @Override
  public void onClick(View view) {
    select(view, true);
  }

  private void select(View view, boolean fromUser) {
    View old = selected;
    selected = view;
    if (listener != null) {
      listener.onSelectionChanged(view, old, fromUser);
    }
  }
}
