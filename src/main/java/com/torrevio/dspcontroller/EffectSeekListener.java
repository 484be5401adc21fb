/*
 * Shows the effect seek bar's value on the effect button and sends values the user drags to
 * writeRegistersRaw with id 6.
 */
package com.torrevio.dspcontroller;

import android.widget.SeekBar;

final class EffectSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final HomeFragment fragment;
    
    EffectSeekListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The write is limited to user input, so when DspState sets the bar the new value is only
        // displayed, not sent back.
        if (fromUser) {
            this.fragment.deviceController.writeRegistersRaw(6, progress);
        }
        this.fragment.effectButton.setText(String.valueOf(progress));
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
