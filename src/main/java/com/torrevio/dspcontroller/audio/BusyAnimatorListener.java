package com.torrevio.dspcontroller.audio;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;

/**
 * Pushes each animated value into the dialog it was made for and cancels that dialog at 100,
 * ending it once the 30-second animation completes. A dialog dismissed before then stops its
 * animator, so a later busy dialog is left alone.
 */
final class BusyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProgressDialog dialog;

    BusyAnimatorListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (!dialog.isShowing()) {
            animation.cancel();
            return;
        }
        int progress = ((Integer)animation.getAnimatedValue()).intValue();
        dialog.setProgress(progress);
        if (progress == 100) {
            dialog.cancel();
        }

    }
}
