/*
 * Stand-in for the list dialog library (not served by any registry): a titled dialog listing
 * labels; a tap hands the chosen item to the listener and closes the dialog.
 */
package com.listdialog.core.item.select;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class SelectListDialog {
  public static Dialog show(Context context, String title, String[] labels,
      final OnItemSelectListener listener) {
    return new AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(labels, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onItemSelect(new SelectItem(which));
          }
        })
        .show();
  }
}
