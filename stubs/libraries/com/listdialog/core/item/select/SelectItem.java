/*
 * Stand-in for the list dialog library's item (not served by any registry): its index in the list
 * and its label.
 */
package com.listdialog.core.item.select;

public final class SelectItem {
  public final int index;
  public final String label;

  public SelectItem(int index, String label) {
    this.index = index;
    this.label = label;
  }
}
