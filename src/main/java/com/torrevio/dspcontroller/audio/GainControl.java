/*
 * Maps one bank-0 byte straight to a 101-entry percentage list and keeps the two in sync.
 * GainSelectSender writes a chosen index to every address in paramAddrs. GainParamListener,
 * registered with DspState, updates values and the button when paramAddrs[0] changes.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;

public final class GainControl {
    private Context context;
    private DspState state;
    DspManager manager;
    int[] paramAddrs;
    SuggestButton suggestButton;
    int[] values;
    private ValueListener listener = new GainParamListener(this);

    public GainControl(Context context, int[] addrs, SuggestButton button) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.paramAddrs = addrs;
        this.suggestButton = button;
        this.values = this.state.getValues(0, this.paramAddrs[0], 1);
        ArrayList<String> options = new ArrayList<String>();
        for (int i = 0; i <= 100; ++i) {
            // Index i shows i-50 percent, so 0 is -50%, 50 is 0% and 100 is +50%; only positive
            // values get a plus sign.
            int percent = i - 50;
            options.add(percent > 0 ? "+" + String.valueOf(percent) + "%" : String.valueOf(percent) + "%");
        }
        this.suggestButton.setSuggestions(options);
        // The stored byte is the list index, with no offset.
        this.suggestButton.setPosition(this.values[0]);
        this.suggestButton.setOnItemSelectedListener(new GainSelectSender(this));
        this.state.addListener(this.listener);
    }

    public final void release() {
        this.state.removeListener(this.listener);
    }
}
