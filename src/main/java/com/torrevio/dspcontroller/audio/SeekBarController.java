/*
 * Writes an EQ band's gain when the user drags its SeekBar, whose progress is the raw gain from 0
 * to 360, through the gain button's EqGainSender. The gain button follows through
 * EqBandListener; progress set from DspState sends nothing.
 */
package com.torrevio.dspcontroller.audio;

import android.widget.SeekBar;

final class SeekBarController implements SeekBar.OnSeekBarChangeListener {
    private final EqGainSender gainSender;

    SeekBarController(EqBandControl owner) {
        this.gainSender = new EqGainSender(owner);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int gain, boolean fromUser) {
        if (!fromUser) return;
        // The gain list is reversed, so gain sits at position 360 - gain.
        this.gainSender.onItemSelected(360 - gain);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
