/*
 * Binds a five-byte bank-0 EQ band to widgets. Bytes 0-1 hold a 14-bit gain with the filter type
 * in the top two bits of byte 1, bytes 2-3 hold a little-endian frequency in Hz, and byte 4 holds
 * a Q index starting at 1. Gain shows on both a reversed suggestion list and a SeekBar, Q and
 * frequency on their own lists, and the type on three buttons grouped by a SelectionManager. Each
 * widget's sender rewrites the full array to every address in paramAddrs, while EqBandListener,
 * removed by release, refreshes values and widgets on change.
 */
package com.torrevio.dspcontroller.audio;

import android.content.Context;
import android.widget.SeekBar;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.SelectionManager;
import com.torrevio.dspcontroller.codec.ValueListener;
import com.torrevio.dspcontroller.ui.SuggestButton;

import java.util.ArrayList;
import java.util.Arrays;

public final class EqBandControl {
    private Context context;
    private DspState state;
    DspManager manager;
    int[] paramAddrs;
    SuggestButton gainButton;
    SeekBar gainSeekBar;
    SuggestButton qButton;
    SuggestButton frequencyButton;
    private BootstrapButton typeButton1;
    private BootstrapButton typeButton2;
    private BootstrapButton typeButton3;
    /**
     * Five bytes starting at paramAddrs[0]; the senders work on clones, and only EqBandListener
     * updates this array.
     */
    int[] values;
    /**
     * The index, 0 to 2, of the selected button is the filter type stored in bits 6-7 of
     * values[1].
     */
    SelectionManager typeGroup;
    /**
     * Entry n matches Q byte n+1.
     */
    private static final String[] Q_VALUES = new String[]{"0.4", "0.42", "0.45", "0.47", "0.5", "0.53", "0.56", "0.59", "0.63", "0.67", "0.71", "0.75", "0.79", "0.84", "0.89", "0.94", "1.0", "1.06", "1.12", "1.19", "1.26", "1.3", "1.4", "1.5", "1.6", "1.7", "1.8", "1.9", "2.0", "2.1", "2.2", "2.4", "2.5", "2.7", "2.8", "3.0", "3.2", "3.4", "3.6", "3.8", "4.0", "4.2", "4.5", "4.8", "5.0", "5.3", "5.7", "6.0", "6.3", "6.7", "7.1", "7.6", "8.0", "8.5", "9.0", "9.5", "10.1", "10.7", "11.3", "12.0", "12.7", "13.5", "14.0", "15.0", "16.0", "17.0", "18.0", "19.0", "20.0", "21.0", "23.0", "24.0", "25.0", "27.0", "29.0", "30.0", "32.0", "34.0", "36.0", "38.0", "40.0", "43.0", "45.0", "48.0", "51.0", "54.0", "57.0", "60.0", "64.0", "68.0", "72.0", "76.0", "81.0", "85.0", "91.0", "96.0", "102.0", "108.0", "114.0", "121.0", "128.0"};
    private ValueListener listener = new EqBandListener(this);

    public EqBandControl(Context context, int[]addrs, SuggestButton gainButton, SeekBar gainSeekBar, SuggestButton qButton, SuggestButton frequencyButton, BootstrapButton eqButton1, BootstrapButton eqButton2, BootstrapButton eqButton3) {
        this.context = context;
        this.state = DspState.getInstance();
        this.manager = DspManager.getInstance();
        this.paramAddrs = addrs;
        this.gainButton = gainButton;
        this.gainSeekBar = gainSeekBar;
        this.qButton = qButton;
        this.frequencyButton = frequencyButton;
        this.typeButton1 = eqButton1;
        this.typeButton2 = eqButton2;
        this.typeButton3 = eqButton3;
        this.values = this.state.getValues(0, this.paramAddrs[0], 5);
        ArrayList<String> gainOptions = new ArrayList<String>();
        // The list runs from i=360 down to 0, so position p shows (360-p-240)/10 dB: position 0 is
        // +12.0dB, 120 is 0.0dB and 360 is -24.0dB.
        for (int i = 360; i >= 0; --i) {
            float dB = (float)(i - 240) / 10.0f;
            gainOptions.add(dB <= 0.0f ? String.valueOf(dB) + "dB" : "+" + dB + "dB");
        }
        this.gainButton.setSuggestions(gainOptions);
        this.gainButton.setTitle("");
        // Because the list is reversed, a gain value of 240 lands at position 120.
        this.gainButton.setPosition(360 - this.getGainValue());
        this.gainButton.setOnItemSelectedListener(new EqGainSender(this));
        // The SeekBar is not reversed: its progress equals the raw gain, from 0 to 360.
        this.gainSeekBar.setMax(360);
        this.gainSeekBar.setProgress(this.getGainValue());
        this.gainSeekBar.setOnSeekBarChangeListener(new SeekBarController(this));
        this.qButton.setSuggestions(Arrays.asList(Q_VALUES));
        this.qButton.setTitle("Q");
        this.qButton.setSplit(" ");
        // Q byte 1 maps to the first entry.
        this.qButton.setPosition(this.values[4] - 1);
        this.qButton.setOnItemSelectedListener(new QSender(this));
        ArrayList<String> freqOptions = new ArrayList<String>();
        // One entry per Hz from 20 to 20000, so the position is the frequency minus 20: 1000Hz
        // sits at 980.
        for (int i = 20; i <= 20000; ++i) {
            freqOptions.add(String.valueOf(i) + "Hz");
        }
        this.frequencyButton.setSuggestions(freqOptions);
        this.frequencyButton.setTitle("");
        this.frequencyButton.setPosition(this.getFrequency() - 20);
        this.frequencyButton.setOnItemSelectedListener(new FrequencySender(this));
        this.typeGroup = new SelectionManager();
        this.typeGroup.add(this.typeButton1);
        this.typeGroup.add(this.typeButton2);
        this.typeGroup.add(this.typeButton3);
        this.typeGroup.setListener(new TypeGroupListener(this));
        // The top two bits of byte 1 pick the button; for example, 0x81 selects index 2.
        this.typeGroup.select((this.values[1] & 0xC0) >> 6);
        // Registered only after every widget has been set from the stored bytes.
        this.state.addListener(this.listener);
    }

    final int getGainValue() {
        // The low 6 bits of byte 1 are the high part: bytes 0x68 and 0x41 give 0x168, which is
        // 360, with type 1.
        return this.values[0] + ((this.values[1] & 0x3F) << 8);
    }

    final int getFrequency() {
        // Little-endian, so bytes 0xE8 and 0x03 give 1000.
        return this.values[2] + (this.values[3] << 8);
    }

    public final void release() {
        this.state.removeListener(this.listener);
    }

}
