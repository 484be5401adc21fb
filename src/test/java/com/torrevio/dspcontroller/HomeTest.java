/*
 * Connects to the simulated DSP with bank 0 address 1550 at 2 and address 1500 at 3, then checks
 * Home both ways. Home must show the device's volumes, limits, echo level, input and transpose,
 * and write each user change to its register. It must also follow changes made on the device, and
 * stop following once another screen replaces it.
 */
package com.torrevio.dspcontroller;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.torrevio.dspcontroller.ui.SuggestButton;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home against the stand-in: volumes, echo cancellation, input and transpose. */
public class HomeTest extends DspTestCase {
    HomeFragment home;

    @Before
    public void connectToHome() {
        // Set before connect(), so Home starts from these values.
        dsp.set(0, 1550, 2);
        dsp.set(0, 1500, 3);
        connect();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_pane);
    }

    /**
     * A control counts as selected only when its GradientDrawable fill is exactly 0xFF1E88E5.
     */
    static boolean selected(View button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor() == 0xFF1E88E5;
    }

    @Test
    public void showsTheDeviceValues() {
        SeekBar[] bars = {home.musicVolumeBar, home.micVolumeBar, home.effectBar};
        // Progress and max pairs come from systemBank: volumes 25/10/5 at indexes 4 to 6, limits
        // 40/30/20 at 13 to 15.
        int[][] expected = {{25, 40}, {10, 30}, {5, 20}};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], bars[i].getProgress());
            assertEquals(expected[i][1], bars[i].getMax());
        }
        assertEquals("25", home.musicVolumeButton.getText().toString());
        assertEquals("Level2", shown(home.echoCancellationButton));
        // Bank 1 index 17 holds 1, which must show as IN2.
        assertEquals("IN2", shown((SuggestButton) view(R.id.inputSelect)));
        assertTrue(selected(view(R.id.transpose3)));
        assertFalse(selected(view(R.id.transpose4)));
    }

    @Test
    public void dragWritesTheVolumeAndTheButtonFollows() {
        // One step up each: the device must end at music 27, mic 12 and effect 6, and the buttons
        // must follow.
        nudge(home.musicVolumeBar);
        nudge(home.micVolumeBar);
        nudge(home.effectBar);
        await(() -> dsp.get(1, 4) == 27 && dsp.get(1, 5) == 12 && dsp.get(1, 6) == 6);
        assertEquals("27", home.musicVolumeButton.getText().toString());
        assertEquals("12", home.micVolumeButton.getText().toString());
        assertEquals("6", home.effectButton.getText().toString());
    }

    @Test
    public void pickersWriteTheirRegisters() {
        choose(home.echoCancellationButton, 4);
        choose((SuggestButton) view(R.id.inputSelect), 3);
        await(() -> dsp.get(0, 1550) == 4 && dsp.get(1, 17) == 3);
        assertEquals("Level4", shown(home.echoCancellationButton));
    }

    @Test
    public void transposeTapRestylesAndWrites() {
        // The restyle is checked before any idle; only the register write is awaited.
        view(R.id.transpose5).performClick();
        assertTrue(selected(view(R.id.transpose5)));
        assertFalse(selected(view(R.id.transpose3)));
        await(() -> dsp.get(0, 1500) == 5);
    }

    @Test
    public void deviceChangesMoveTheControls() {
        dsp.set(1, 13, 30);
        dsp.set(1, 4, 12);
        dsp.set(0, 1550, 5);
        dsp.set(1, 17, 4);
        dsp.set(0, 1500, 9);
        // Waits on the transpose change, then checks that the max moved to 30 and that input value
        // 4 shows as Auto.
        await(() -> selected(view(R.id.transpose9)));
        assertEquals(30, home.musicVolumeBar.getMax());
        assertEquals(12, home.musicVolumeBar.getProgress());
        assertEquals("12", home.musicVolumeButton.getText().toString());
        assertEquals("Level5", shown(home.echoCancellationButton));
        assertEquals("Auto", shown((SuggestButton) view(R.id.inputSelect)));
        assertFalse(selected(view(R.id.transpose3)));
    }

    @Test
    public void leavingHomeStopsTheMonitorAndTheListener() {
        SuggestButton input = view(R.id.inputSelect);
        show(new SettingsFragment());
        dsp.set(1, 4, 7);
        changeOnDevice(1, 17, 2);
        // The kept Home instance must still show 25 and IN2 after bank 1 addresses 4 and 17
        // changed on the device.
        assertEquals(25, home.musicVolumeBar.getProgress());
        assertEquals("IN2", shown(input));
    }
}
