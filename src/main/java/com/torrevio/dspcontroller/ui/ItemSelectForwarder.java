/*
 * Relays a chosen menu item back to the SuggestButton that built the menu.
 */
package com.torrevio.dspcontroller.ui;

/**
 * ItemSelectForwarder
 */
final class ItemSelectForwarder implements com.a.a.a.a.f {
  final SuggestClickListener parent;

  ItemSelectForwarder(SuggestClickListener parent) {
    this.parent = parent;
  }

  @Override public final void a(com.a.a.a.a.a_2 item) {
    // The position is set first so the button text updates before the listener fires.
    parent.button.setPosition(item.a);
    parent.button.listener.onItemSelected(item.a);
  }
}
