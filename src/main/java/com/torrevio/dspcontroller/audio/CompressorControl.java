/*
 * Binds four suggestion buttons for threshold, attack, hold and ratio to four consecutive
 * registers starting at addresses[0]. The constructor reads the current block from DspState and
 * fills each button's label list. It sets each button to the stored register value, used directly
 * as a list index, and attaches one sender per parameter. A DspState listener is added as the last
 * step and stays registered until release is called, so every instance needs a matching release.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.List;

public final class CompressorControl {
    /**
     * These tables only supply display labels; the register holds an index into each table, never
     * the value shown.
     */
    private static final int[] HOLD_VALUES;
    private static final float[] ATTACK_MS;
    private static final float[] RATIO_VALUES;
    private ValueListener valueListener;
    /**
     * Cached register block read at construction: index 0 threshold, 1 attack, 2 hold, 3 ratio,
     * each used as its button's position.
     */
    int[] values;
    DspManager manager;
    int[] addresses;
    SuggestButton thresholdButton;
    SuggestButton attackButton;
    SuggestButton holdButton;
    SuggestButton ratioButton;
    private Context context;
    private DspState state;

    public CompressorControl(Context context, int[] addresses, SuggestButton thresholdButton, SuggestButton attackButton, SuggestButton holdButton, SuggestButton ratioButton) {
        this.valueListener = new CompressorValueListener(this);
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.addresses = addresses;
        this.thresholdButton = thresholdButton;
        this.attackButton = attackButton;
        this.holdButton = holdButton;
        this.ratioButton = ratioButton;
        // Reads four registers from addresses[0] onward; only the first address is used for
        // reading, though senders may use the rest.
        this.values = this.state.getValues(0, this.addresses[0], 4);
        List<String> thresList = new ArrayList();
        // 57 labels: register 0 shows -50dBu, 50 shows 0dBu and 56 shows +6dBu; zero gets no plus
        // sign because the test is i > 0.
        for (int i = -50; i <= 6; ++i) {
            thresList.add((i > 0 ? "+" + String.valueOf(i) + "dBu" : String.valueOf(i) + "dBu"));
        }
        this.thresholdButton.setSuggestions(thresList);
        this.thresholdButton.setPosition(this.values[0]);
        this.thresholdButton.setOnItemSelectedListener(new ThresholdSender(this));
        List<String> atList = new ArrayList();
        // Float formatting yields labels such as 0.5ms and 1.0ms; with 16 entries the attack
        // register runs 0 to 15.
        for (float attack : ATTACK_MS) {
            atList.add(String.valueOf(attack) + "ms");
        }
        this.attackButton.setSuggestions(atList);
        this.attackButton.setPosition(this.values[1]);
        this.attackButton.setOnItemSelectedListener(new AttackSender(this));
        List<String> holdList = new ArrayList();
        for (int i = 0; i < HOLD_VALUES.length; i++) {
            // Eight entries, so hold positions run 0 to 7, with 0 shown as 2X and 7 as 32X.
            holdList.add(String.valueOf(HOLD_VALUES[i]) + "X");
        }
        this.holdButton.setSuggestions(holdList);
        this.holdButton.setPosition(this.values[2]);
        this.holdButton.setOnItemSelectedListener(new HoldSender(this));
        List<String> ratioList = new ArrayList();
        for (float ratio : RATIO_VALUES) {
            // 41 entries from 1:1.0 for position 0 to 1:100.0 for position 40.
            ratioList.add("1:" + String.valueOf(ratio));
        }
        this.ratioButton.setSuggestions(ratioList);
        this.ratioButton.setPosition(this.values[3]);
        this.ratioButton.setOnItemSelectedListener(new RatioSender(this));
        // Registered only after all four buttons have been positioned from the cached block.
        this.state.addListener(this.valueListener);
    }

    /**
     * Removes the listener added in the constructor; without this call DspState keeps a reference
     * to this object and its buttons.
     */
    public final void release() {
        this.state.removeListener(this.valueListener);
    }

    static {
        // The static block runs when the class is initialised, so these tables are filled before
        // any constructor reads them even though it sits below the constructor.
        HOLD_VALUES = new int[]{2, 4, 6, 8, 12, 16, 24, 32};
        ATTACK_MS = new float[]{0.5F, 0.7F, 1.0F, 1.4F, 2.0F, 2.8F, 4.0F, 5.7F, 8.0F, 11.0F, 16.0F, 23.0F, 32.0F, 45.0F, 64.0F, 90.0F};
        RATIO_VALUES = new float[]{1.0F, 1.2F, 1.4F, 1.6F, 1.8F, 2.0F, 2.4F, 2.8F, 3.2F, 3.6F, 4.0F, 4.4F, 4.8F, 5.2F, 5.6F, 6.0F, 6.4F, 6.8F, 7.2F, 7.6F, 8.0F, 8.4F, 9.0F, 9.6F, 10.2F, 10.8F, 11.4F, 12.0F, 13.0F, 14.0F, 15.0F, 16.0F, 17.0F, 18.0F, 19.0F, 20.0F, 22.0F, 24.0F, 26.0F, 30.0F, 100.0F};
    }
}
