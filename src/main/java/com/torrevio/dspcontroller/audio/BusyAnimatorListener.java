package com.torrevio.dspcontroller.audio;

import android.animation.ValueAnimator;

/**
 * Pushes each animated value into BusyDialog.dialog and cancels that dialog at 100, ending it once
 * the 30-second animation completes.
 */
final class BusyAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    BusyAnimatorListener() {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int progress = ((Integer)animation.getAnimatedValue()).intValue();
        BusyDialog.dialog.setProgress(progress);
        if (progress == 100) {
            BusyDialog.dialog.cancel();
        }

    }
}
