/*
 * Binds one packed byte of bank-0 DSP state to a suggestion list and an optional toggle. The
 * byte's low 7 bits index a 101-entry list of step multiples, and bit 7 is the toggle flag.
 * GainSender and EnableSender write user changes through DspManager. SingleBandValueListener, registered
 * with DspState, feeds changes back into values and the widgets, and unregister removes that
 * listener.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

import java.util.ArrayList;

public final class SingleBandController {
    private Context context;
    private DspState state;
    DspManager manager;
    int[] paramAddrs;
    SuggestButton suggestButton;
    ToggleButton toggleButton;
    /**
     * Packed byte read from paramAddrs[0] as a one-element array, shared with the senders and the
     * listener.
     */
    int[] values;
    private int step;
    /**
     * Created at field initialization, so it exists before the constructor registers it;
     * unregister must remove this same instance.
     */
    private ValueListener listener = new SingleBandValueListener(this);

    public SingleBandController(Context context, int[] addrs, SuggestButton button) {
        // With no toggle, GainSender still keeps bit 7 of the byte, but nothing displays it.
        this(context, addrs, button, null, 1);
    }

    public SingleBandController(Context context, int[] addrs, SuggestButton button, ToggleButton toggle, int step) {
        this(context, addrs, button, toggle, step, "");
    }

    private SingleBandController(Context context, int[] addrs, SuggestButton button, ToggleButton toggle, int step, String unit) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.paramAddrs = addrs;
        this.suggestButton = button;
        this.toggleButton = toggle;
        this.step = step;
        this.values = this.state.getValues(0, this.paramAddrs[0], 1);
        ArrayList<String> options = new ArrayList<>();
        // Entry i is step*i followed by the unit, so step 5 gives 0, 5, 10 and so on up to 500.
        for (int i = 0; i <= 100; ++i) {
            options.add(String.valueOf(this.step * i) + unit);
        }
        this.suggestButton.setSuggestions(options);
        this.suggestButton.setPosition(this.values[0] & 0x7F);
        this.suggestButton.setOnItemSelectedListener(new GainSender(this));
        if (this.toggleButton != null) {
            // The toggle starts from bit 7 of the stored byte and reports changes to EnableSender.
            this.toggleButton.setIconOn("fa-minus").setIconOff("fa-plus").applyState((this.values[0] & 0x80) != 0).setOnToggleListener(new EnableSender(this));
        }
        // Registered last, after the widgets are initialized from the stored byte.
        this.state.addListener(this.listener);
    }

    public SingleBandController(Context context, int[] addrs, SuggestButton button, String format) {
        // The String is appended to every label as a unit, with no toggle and a step of 1.
        this(context, addrs, button, null, 1, format);
    }

    public final void resetTitle() {
        this.suggestButton.setTitle("");
    }

    /**
     * Stops state callbacks to this control, so its widgets no longer follow device changes.
     */
    public final void unregister() {
        this.state.removeListener(this.listener);
    }
}
