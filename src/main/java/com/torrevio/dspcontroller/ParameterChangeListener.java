/*
 * Routes DspState change notifications to HomeFragment's controls. In group 1, ids 4, 5 and 6 set
 * the progress of the music, mic and effect bars, and ids 13, 14 and 15 set their maxima. In group
 * 0, ids 1550 and 1500 move the echo-cancellation picker and the transpose selection.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.codec.ValueListener;

final class ParameterChangeListener implements ValueListener {
	final HomeFragment fragment;
	
    ParameterChangeListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onValueChanged(final int group, final int id, final int value, final boolean fromUser) {
        if (group == 1) {
            switch (id) {
                case 4: {
                    if (!fromUser) {
                        // A programmatic setProgress reaches MusicVolumeSeekListener with fromUser
                        // false, so it refreshes the label without writing back to the device.
                        this.fragment.musicVolumeBar.setProgress(value);
                    }
                    break;
                }
                case 5: {
                    if (!fromUser) {
                        this.fragment.micVolumeBar.setProgress(value);
                    }
                    break;
                }
                case 6: {
                    if (!fromUser) {
                        this.fragment.effectBar.setProgress(value);
                    }
                    break;
                }
                case 13: {
                    if (!fromUser) {
                        this.fragment.musicVolumeBar.setMax(value);
                    }
                    break;
                }
                case 14: {
                    if (!fromUser) {
                        this.fragment.micVolumeBar.setMax(value);
                    }
                    break;
                }
                case 15: {
                    if (!fromUser) {
                        this.fragment.effectBar.setMax(value);
                    }
                    break;
                }
            }
        }
        else if (group == 0) {
            switch (id) {
                case 1550: {
                    // This case is applied whether or not fromUser is set, unlike the others.
                    this.fragment.echoCancellationButton.setPosition(value);
                    break;
                }
                case 1500: {
                    if (!fromUser) {
                        this.fragment.transposeController.select(value);
                    }
                    break;
                }
            }
        }
    }
}
