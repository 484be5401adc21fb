/*
 * Binds a threshold suggestion button to one noise-gate register at addresses[0], whose value is
 * used directly as the list position. The constructor reads the register, fills the labels,
 * positions the button and attaches NoiseGateItemListener. NoiseGateValueListener tracks later
 * changes until release removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.List;

public final class NoiseGateController {
    private ValueListener valueListener = new NoiseGateValueListener(this);
    DspManager manager;
    int[] addresses;
    SuggestButton thresholdButton;
    int[] values;
    private Context context;
    private DspState state;

    public NoiseGateController(Context context, int[] addresses, SuggestButton thresholdButton) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.thresholdButton = thresholdButton;
        this.values = this.state.getValues(0, this.addresses[0], 1);
        List<String> thresList = new ArrayList();

        // 91 labels: register 0 shows -90dBu, 40 shows -50dBu and 90 shows 0dBu.
        for (int i = 0; i <= 90; ++i) {
            thresList.add(String.valueOf(i - 90) + "dBu");
        }

        this.thresholdButton.setSuggestions(thresList);
        this.thresholdButton.setPosition(this.values[0]);
        this.thresholdButton.setOnItemSelectedListener(new NoiseGateItemListener(this));
        this.state.addListener(this.valueListener);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }
}
