/*
 * Shows a 16-bit little-endian delay, held in two bank-0 bytes, as a list of millisecond labels
 * counted in 1/50 ms units. getDelayValue turns the raw count, 96 per ms, into those units.
 * DelaySender does the reverse, DelayParamListener refreshes values and the button, and release
 * removes that listener.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;

public final class DelayControl {
    private Context context;
    private DspState state;
    DspManager manager;
    int[] paramAddrs;
    SuggestButton suggestButton;
    int[] values;
    int stepSize;
    private ValueListener listener = new DelayParamListener(this);

    public DelayControl(Context context, int[] addrs, SuggestButton button, int stepSize, int maxMs) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.paramAddrs = addrs;
        this.suggestButton = button;
        this.stepSize = stepSize;
        // Two bytes: values[0] is the low byte and values[1] the high byte.
        this.values = this.state.getValues(0, this.paramAddrs[0], 2);
        ArrayList<String> options = new ArrayList<String>();
        // Entries step by stepSize fiftieths of a ms up to maxMs. For example, stepSize 5 gives
        // 0ms, 0.1ms, 0.2ms and so on, and whole milliseconds print without a fraction.
        for (int i = 0; i <= 50 * maxMs; i += this.stepSize) {
            options.add(i % 50 != 0 ? String.valueOf((float)i / 50.0f) + "ms" : String.valueOf(i / 50) + "ms");
        }
        this.suggestButton.setSuggestions(options);
        this.suggestButton.setPosition(this.getDelayValue() / this.stepSize);
        this.suggestButton.setOnItemSelectedListener(new DelaySender(this));
        this.state.addListener(this.listener);
    }

    public final void release() {
        this.state.removeListener(this.listener);
    }

    public final int getDelayValue() {
        // Raw 96 gives (1+0.01)*50, truncated to 50, which is 1ms. The +0.01 keeps truncated
        // writes on their step: raw 1 gives 1.02 and so 1, where without it 0.52 would give 0.
        return (int)(((float)(this.values[0] + (this.values[1] << 8)) / 96.0f + 0.01) * 50.0);
    }

}
