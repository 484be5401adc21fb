/*
 * Stand-in for the list dialog library's listener: told of the item chosen.
 */
package com.listdialog.core.item.select;

public interface OnItemSelectListener {
  void onItemSelect(SelectItem item);
}
