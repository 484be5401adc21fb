/*
 * Drives three separate bank-1 parameters, mode, level and time, each held in its own single-byte
 * array and shown on its own suggestion button. ModeSender, LevelSender and TimeSender write
 * selections back through DspManager. DynamicsListener, registered with DspState at the end of
 * construction, updates the arrays and buttons when those addresses change. The mode and level
 * bytes map straight to list indices, while time is stored one above its index.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.Arrays;

public final class DynamicsPanel {
    private Context context;
    private DspState state;
    DspManager manager;
    /**
     * Three addresses, in this order: mode, level and time.
     */
    int[] paramAddrs;
    SuggestButton modeButton;
    SuggestButton levelButton;
    SuggestButton timeButton;
    int[] modeValues;
    int[] levelValues;
    int[] timeValues;
    /**
     * A mode byte of 0, 1 or 2 selects the name at that index.
     */
    private static final String[] MODE_NAMES = new String[]{"Sing", "Dnace", "Auto"};
    private ValueListener listener = new DynamicsListener(this);

    public DynamicsPanel(Context context, int[] addrs, SuggestButton modeButton, SuggestButton levelButton, SuggestButton timeButton) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.paramAddrs = addrs;
        this.modeButton = modeButton;
        this.levelButton = levelButton;
        this.timeButton = timeButton;
        this.modeValues = this.state.getValues(1, this.paramAddrs[0], 1);
        this.modeButton.setSuggestions(Arrays.asList(MODE_NAMES));
        this.modeButton.setPosition(this.modeValues[0]);
        this.modeButton.setOnItemSelectedListener(new ModeSender(this));
        this.levelValues = this.state.getValues(1, this.paramAddrs[1], 1);
        ArrayList<String> levelOptions = new ArrayList<String>();
        // Index i shows i-90 dBu, so byte 0 is -90dBu and byte 90 is 0dBu.
        for (int i = 0; i <= 90; ++i) {
            levelOptions.add(String.valueOf(i - 90) + "dBu");
        }
        this.levelButton.setSuggestions(levelOptions);
        this.levelButton.setPosition(this.levelValues[0]);
        this.levelButton.setOnItemSelectedListener(new LevelSender(this));
        this.timeValues = this.state.getValues(1, this.paramAddrs[2], 1);
        ArrayList<String> timeOptions = new ArrayList<String>();
        // Labels 1ms to 5ms sit at indices 0 to 4, hence the -1 below: byte 3 shows 3ms at
        // position 2.
        for (int i = 1; i <= 5; ++i) {
            timeOptions.add(String.valueOf(i) + "ms");
        }
        this.timeButton.setSuggestions(timeOptions);
        this.timeButton.setPosition(this.timeValues[0] - 1);
        this.timeButton.setOnItemSelectedListener(new TimeSender(this));
        // Registered after all three buttons are set from the stored bytes.
        this.state.addListener(this.listener);
    }

    public final void release() {
        this.state.removeListener(this.listener);
    }
}
