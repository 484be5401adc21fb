/*
 * Binds a high-pass type button and a cutoff button to a four-register block at addresses[0]:
 * register 0 holds a type code, registers 1 and 2 the cutoff in hertz. The type argument picks
 * which code table backs the type button, 0 for the two slopes and 1 for the three 24dB filters.
 * The constructor reads the block, positions both buttons from it and attaches select listeners
 * that write to every address. HighPassValueListener keeps the buttons current until release
 * removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.List;

public final class HighPassControl {
    private static final String[] SLOPE_NAMES;
    private static final String[] FILTER_NAMES;
    private static final int[] SLOPE_VALUES;
    private static final int[] FILTER_VALUES;

    private ValueListener valueListener = new HighPassValueListener(this);
    /**
     * Device codes parallel to typeNames: list position i writes typeValues[i], and typeIndex maps
     * back.
     */
    int[] typeValues;
    private String[] typeNames;
    DspManager manager;
    int[] addresses;
    SuggestButton typeButton;
    SuggestButton freqButton;
    int[] values;
    private Context context;
    private DspState state;

    public HighPassControl(Context context, int[] addresses, SuggestButton typeButton, SuggestButton freqButton) {
        this(context, addresses, typeButton, freqButton, 0);
    }

    public HighPassControl(Context context, int[] addresses, SuggestButton typeButton, SuggestButton freqButton, int type) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.typeButton = typeButton;
        this.freqButton = freqButton;
        if (type == 0) {
            this.typeValues = SLOPE_VALUES;
            this.typeNames = SLOPE_NAMES;
        } else if (type == 1) {
            this.typeValues = FILTER_VALUES;
            this.typeNames = FILTER_NAMES;
        }

        // Reads four registers from addresses[0]; the value listener later updates indices 0 to 2
        // of this same array.
        this.values = this.state.getValues(0, this.addresses[0], 4);
        List<String> typeList = new ArrayList();

        for (int i = 0; i < this.typeNames.length; ++i) {
            typeList.add(this.typeNames[i]);
        }

        // The type button is optional; HighPassValueListener checks for null the same way before
        // repositioning it.
        if(this.typeButton != null) {
            this.typeButton.setSuggestions(typeList);
            this.typeButton.setPosition(this.typeIndex(this.values[0]));
            this.typeButton.setOnItemSelectedListener(new HighPassTypeListener(this));
        }

        List freqList = new ArrayList();

        // 281 entries: position 0 is 20 Hz shown as Off, position p is p + 20 Hz, up to 300 Hz at
        // position 280.
        for (int freq = 20; freq <= 300; ++freq) {
            freqList.add(freq == 20?"Off":String.valueOf(freq) + "Hz");
        }

        this.freqButton.setSuggestions(freqList);
        // A stored 300 Hz is low byte 44 and high byte 1, 44 + 256 = 300, so the button goes to
        // position 280.
        this.freqButton.setPosition(this.frequencyValue() - 20);
        this.freqButton.setOnItemSelectedListener(new HighPassFreqListener(this));
        this.state.addListener(this.valueListener);
    }

    /**
     * Maps a stored type code to its list position, falling back to 0 for an unknown code; with
     * SLOPE_VALUES a code of 15 gives position 1.
     */
    final int typeIndex(int value) {
        for (int i = 0; i < this.typeValues.length; ++i) {
            if (this.typeValues[i] == value) {
                return i;
            }
        }

        return 0;
    }

    // Frequency is stored as low byte in values[1] and high byte in values[2]
    final int frequencyValue() {
        return this.values[1] + (this.values[2] << 8);
    }

    public final void release() {
        this.state.removeListener(this.valueListener);
    }

    static {
        SLOPE_NAMES = new String[]{"12dB", "24dB"};
        FILTER_NAMES = new String[]{"Butterworth 24dB", "Bessel 24dB", "Linkwitz\u2013Riley 24dB"};
        SLOPE_VALUES = new int[]{3, 15};
        FILTER_VALUES = new int[]{5, 11, 15};
    }
}
