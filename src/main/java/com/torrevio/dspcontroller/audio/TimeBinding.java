/*
 * Binds a delay-time suggestion button to two registers at addresses[0] holding milliseconds as
 * low and high bytes. The list position equals the delay in ms, from 0 to 5000. The constructor
 * reads both registers, positions the button and attaches TimeItemListener, then registers
 * TimeValueListener with DspState.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.List;

public final class TimeBinding {
    private ValueListener valueListener = new TimeValueListener(this);
    private int unit;
    DspManager manager;
    int[] addresses;
    SuggestButton timeButton;
    int[] values;
    private Context context;
    private DspState state;

    public TimeBinding(Context context, int[] addresses, SuggestButton timeButton) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.timeButton = timeButton;
        this.unit = 1;
        this.values = this.state.getValues(0, this.addresses[0], 2);
        List<String> timeList = new ArrayList();

        // 5001 labels; a stored low byte 44 and high byte 1 gives position 300, shown as 300ms.
        for (int time = 0; time <= 5000; ++time) {
            timeList.add(String.valueOf(time) + "ms");
        }

        this.timeButton.setSuggestions(timeList);
        // Time is stored as low byte in values[0] and high byte in values[1]
        this.timeButton.setPosition(this.values[0] + (this.values[1] << 8));
        this.timeButton.setOnItemSelectedListener(new TimeItemListener(this));
        this.state.addListener(this.valueListener);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }
}
