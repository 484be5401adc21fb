/*
 * On click, builds a menu object with one entry per suggestion text and selects a row a few
 * entries before the one matching the button's current position.
 */
package com.torrevio.dspcontroller.ui;

import android.view.View;

/**
 * SuggestClickListener
 */
final class SuggestClickListener implements View.OnClickListener {
  final SuggestButton button;

  SuggestClickListener(SuggestButton button) {
    this.button = button;
  }

  @Override
  public final void onClick(View view) {
    // With no suggestions set, the click is ignored.
    if (button.suggestions == null) {
      return;
    }
    com.a.a.a.a.b menu = new com.a.a.a.a.b(button.context);
    menu.d = new ItemSelectForwarder(this);
    for (int i = 0; i < button.suggestions.size(); i++) {
      menu.a(i).b = ((String) button.suggestions.get(i));
    }
    menu.a(view);
    int selected = 0;
    // A match at i=5 selects row 2, and a match at i=1 is clamped to 0. If nothing matches, row 0
    // is selected.
    for (int i = 0; i < menu.e.size(); i++) {
      if (((com.a.a.a.a.a_2) menu.e.get(i)).a == button.position) {
        selected = Math.max(0, i - 3);
        break;
      }
    }
    menu.c.setSelection(selected);
  }

}
