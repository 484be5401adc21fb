/*
 * Writes an EQ band's gain when the user drags its SeekBar, whose progress is the raw gain from 0
 * to 360, keeping the type bits of byte 1 as EqGainSender does. The gain button follows through
 * EqBandListener; progress set from DspState sends nothing.
 */
package com.torrevio.dspcontroller.audio;

import android.widget.SeekBar;

final class SeekBarController implements SeekBar.OnSeekBarChangeListener {
    //EqBandControl
    final EqBandControl owner;

    SeekBarController(EqBandControl owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int gain, boolean fromUser) {
        if (!fromUser) return;
        int[] newValues = (int[])this.owner.values.clone();
        newValues[0] = gain & 0xFF;
        newValues[1] = ((gain & 0x3F00) >> 8) + (this.owner.values[1] & 0xC0);
        for (int addr : this.owner.paramAddrs) {
            this.owner.device.writeRegisters(addr, newValues);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
