/*
 * Shows a progress dialog together with a 30-second animator that drives its progress from 0 to
 * 100. BusyAnimatorListener is given that dialog and cancels it when progress reaches 100.
 */
package com.torrevio.dspcontroller.audio;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class BusyDialog {
    /**
     * Holds the most recently shown dialog; every call to show overwrites it.
     */
    public static ProgressDialog dialog;

    public static ProgressDialog show(Context context, CharSequence msg, DialogInterface.OnCancelListener cancelListener) {
        ValueAnimator progressAnim = ValueAnimator.ofInt(0, 100);
        progressAnim.setDuration(30000L);
        // Without a cancel listener the shorter overload is used; both pass indeterminate true and
        // cancelable false.
        if (cancelListener == null) {
            dialog = ProgressDialog.show(context, null, msg, true, false);
        } else {
            dialog = ProgressDialog.show(context, null, msg, true, false, cancelListener);
        }

        dialog.setMax(100);
        dialog.setProgress(0);
        progressAnim.addUpdateListener(new BusyAnimatorListener(dialog));
        progressAnim.start();
        return dialog;
    }
}
