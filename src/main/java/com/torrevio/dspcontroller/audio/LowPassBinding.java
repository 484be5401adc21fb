/*
 * Binds an optional low-pass type button and a cutoff button to four registers at addresses[0]:
 * register 0 holds a type code, registers 1 and 2 the cutoff in hertz. The three-argument
 * constructor gives a frequency-only control starting at 5000 Hz with the slope table. The cutoff
 * list runs from minFrequency to 20000 Hz, so positions are hertz minus minFrequency when reading
 * and writing. LowPassValueListener keeps the buttons current until release removes it.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.List;

public final class LowPassBinding {
    private static final String[] SLOPE_NAMES;
    private static final String[] FILTER_NAMES;
    private static final int[] SLOPE_VALUES;
    private static final int[] FILTER_VALUES;

    private ValueListener valueListener = new LowPassValueListener(this);
    /**
     * Lowest selectable cutoff and the offset between list position and hertz, shared with the
     * value and frequency listeners.
     */
    int minFrequency;
    int[] typeValues;
    private String[] typeNames;
    DspManager manager;
    int[] addresses;
    SuggestButton typeButton;
    SuggestButton freqButton;
    int[] values;
    private Context context;
    private DspState state;

    public LowPassBinding(Context context, int[] addresses, SuggestButton freqButton) {
        // Passes null for the type button, so no type list is shown even though the slope table is
        // still selected.
        this(context, addresses, null, freqButton, 5000, 0);
    }

    public LowPassBinding(Context context, int[] addresses, SuggestButton typeButton, SuggestButton freqButton, int minFreq, int type) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.typeButton = typeButton;
        this.freqButton = freqButton;
        this.minFrequency = minFreq;
        if (type == 0) {
            this.typeValues = SLOPE_VALUES;
            this.typeNames = SLOPE_NAMES;
        } else if (type == 1) {
            this.typeValues = FILTER_VALUES;
            this.typeNames = FILTER_NAMES;
        }

        this.values = this.state.getValues(0, this.addresses[0], 4);
        List<String> typeList = new ArrayList();

        for (int i = 0; i < this.typeNames.length; ++i) {
            typeList.add(this.typeNames[i]);
        }

        if(this.typeButton != null) {
            this.typeButton.setSuggestions(typeList);
            this.typeButton.setPosition(this.typeIndex(this.values[0]));
            this.typeButton.setOnItemSelectedListener(new LowPassTypeListener(this));
        }

        List<String> freqList = new ArrayList();

        // With minFrequency 5000 this adds 15001 labels; 20000 Hz is the last position and reads
        // Off.
        for (int freq = this.minFrequency; freq <= 20000; ++freq) {
            freqList.add((freq == 20000?"Off":String.valueOf(freq) + "Hz"));
        }

        this.freqButton.setSuggestions(freqList);
        // A stored 20000 Hz is low byte 32 and high byte 78, 32 + 78 * 256 = 20000, giving
        // position 15000 when minFrequency is 5000.
        this.freqButton.setPosition(this.frequencyValue() - this.minFrequency);
        this.freqButton.setOnItemSelectedListener(new LowPassFreqListener(this));
        this.state.addListener(this.valueListener);
    }

    /**
     * Unknown codes map to position 0; with FILTER_VALUES a code of 10 maps to position 1.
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
        // Each code here is one less than the matching high-pass code in HighPassControl.
        SLOPE_VALUES = new int[]{2, 14};
        FILTER_VALUES = new int[]{4, 10, 14};
    }
}
