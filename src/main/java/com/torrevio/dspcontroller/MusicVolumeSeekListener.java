/*
 * Keeps the music volume button label in step with its seek bar and sends user drags to the device
 * through writeRegistersRaw with id 4.
 */
package com.torrevio.dspcontroller;

import android.widget.SeekBar;

final class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final HomeFragment fragment;
    
    MusicVolumeSeekListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user drags are written; changes pushed by ParameterChangeListener arrive with
        // fromUser false and just refresh the label, so device values are not echoed back.
        if (fromUser) {
            this.fragment.deviceController.writeRegistersRaw(4, progress);
        }
        this.fragment.musicVolumeButton.setText(String.valueOf(progress));
    }
    
    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
