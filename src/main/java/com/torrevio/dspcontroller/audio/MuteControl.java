/*
 * Binds a toggle button to one mute register at addresses[0], where any nonzero value shows as on
 * with the volume-off icon. The constructor reads the register, then sets the icons and the
 * initial state and attaches MuteToggleListener in one chained call. MuteValueListener follows
 * later changes until release removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.ToggleButton;

public final class MuteControl {
    private ValueListener valueListener = new MuteValueListener(this);
    DspManager manager;
    int[] addresses;
    ToggleButton muteButton;
    int[] values;
    private Context context;
    private DspState state;

    public MuteControl(Context context, int[] addresses, ToggleButton muteButton) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.muteButton = muteButton;
        this.values = this.state.getValues(0, this.addresses[0], 1);
        this.muteButton.setIconOn("fa-volume-off").setIconOff("fa-volume-up").applyState(this.values[0] != 0).setOnToggleListener(new MuteToggleListener(this));
        this.state.addListener(this.valueListener);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }
}
