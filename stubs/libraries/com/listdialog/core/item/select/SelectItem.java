/*
 * Stand-in for the list dialog library's item (not served by any registry): its index in the list.
 */
package com.listdialog.core.item.select;

public final class SelectItem {
  public final int index;

  public SelectItem(int index) {
    this.index = index;
  }
}
