/*
 * Mirrors the mic seek bar into the mic volume button's text and forwards user moves to
 * writeRegistersRaw with id 5.
 */
package com.torrevio.dspcontroller;

import android.widget.SeekBar;

final class MicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener
{
    final HomeFragment fragment;
    
    MicVolumeSeekListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Programmatic updates from ParameterChangeListener carry fromUser false, so they change
        // the label but send nothing to the device.
        if (fromUser) {
            this.fragment.deviceController.writeRegistersRaw(5, progress);
        }
        this.fragment.micVolumeButton.setText(String.valueOf(progress));
    }
    
    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }
    
    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
