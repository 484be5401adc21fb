/*
 * Tests the settings screen after connecting to the device. The list preferences open on the
 * device's values. Choosing an entry writes a bank 1 register. Lowering a maximum shortens the
 * matching default's list and pulls that default down. The mode list shows preset names. Each test
 * starts from connectToSettings, and pick drives the screen as a user would, with idle calls so
 * the dialog exists before use and each choice is handled before checks.
 */
package com.torrevio.dspcontroller;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torrevio.dspcontroller.codec.DspState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Settings against the stand-in: limits, defaults, default mode and the password row. */
public class SettingsTest extends DspTestCase {
    SettingsFragment settings;

    @Before
    public void connectToSettings() {
        // The connection comes first; listsOpenOnTheDeviceValues expects the fragment to open
        // already holding the device's values.
        connect();
        settings = show(new SettingsFragment());
    }

    /**
     * A key naming another preference type fails the cast.
     */
    ListPreference list(String key) {
        return (ListPreference) settings.findPreference(key);
    }

    /** Taps the preference's row, then the entry with this value in its dialog. */
    void pick(String key, String value) {
        ListView rows = settings.getView().findViewById(android.R.id.list);
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items are the Preference objects themselves, so identity finds the row
            // for this key.
            if (adapter.getItem(i) == settings.findPreference(key)) {
                tapRow(rows, i);
            }
        }
        // Lets the tapped row's dialog open before it is fetched.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Maps the value to its entry position; volume lists hold 0 to the maximum, so value "10"
        // sits at position 10.
        tapRow(dialog.getListView(), list(key).findIndexOfValue(value));
        idle();
    }

    @Test
    public void listsOpenOnTheDeviceValues() {
        String[][] expected = {{"music_max_volume", "40"}, {"music_default_volume", "20"}, {"mic_max_volume", "30"},
                {"mic_default_volume", "15"}, {"effect_max_volume", "20"}, {"effect_default_volume", "8"},
                {"mode_default_mode", "2"}};
        for (String[] row : expected) {
            assertEquals(row[1], list(row[0]).getValue());
        }
        assertEquals("15", list("mic_default_volume").getSummary().toString());
        assertEquals("3-Jazz", list("mode_default_mode").getSummary().toString());
        // Maximum 30 gives 31 entries, values 0 through 30.
        assertEquals(31, list("mic_default_volume").getEntries().length);
    }

    @Test
    public void choicesWriteTheirRegisters() {
        String[] keys = {"music_default_volume", "mic_default_volume", "effect_default_volume", "mode_default_mode",
                "music_max_volume", "mic_max_volume", "effect_max_volume"};
        // Bank 1 register for each key, in the same order.
        int[] registers = {1, 2, 3, 0, 13, 14, 15};
        for (int i = 0; i < keys.length; i++) {
            // Each key gets a distinct value i+1 (mode gets 4, register 0). Defaults (1 to 3) are
            // picked before maxima (5 to 7), so no default exceeds its new maximum and gets
            // lowered.
            pick(keys[i], String.valueOf(i + 1));
        }
        for (int i = 0; i < keys.length; i++) {
            final int register = registers[i];
            final int value = i + 1;
            // Writes arrive asynchronously, so this polls; the lambda needs these final copies.
            await(() -> dsp.get(1, register) == value);
        }
        assertEquals("1", list("music_default_volume").getSummary().toString());
    }

    @Test
    public void loweringAMaximumLowersItsDefault() {
        pick("music_max_volume", "10");
        // Default register 1 drops from 20 to the new maximum, and so does register 4.
        await(() -> dsp.get(1, 13) == 10 && dsp.get(1, 1) == 10 && dsp.get(1, 4) == 10);
        // Maximum 10 gives 11 entries, 0 through 10.
        assertEquals(11, list("music_default_volume").getEntries().length);
        assertEquals("10", list("music_default_volume").getValue());
        pick("effect_max_volume", "12");
        await(() -> dsp.get(1, 15) == 12);
        // Maximum 12 is above 8 and 5, so both stay.
        assertEquals(8, dsp.get(1, 3));
        assertEquals(5, dsp.get(1, 6));
        pick("effect_max_volume", "4");
        // Maximum 4 pulls both 8 and 5 down to 4.
        await(() -> dsp.get(1, 3) == 4 && dsp.get(1, 6) == 4);
        assertEquals(5, list("effect_default_volume").getEntries().length);
        assertEquals("4", list("effect_default_volume").getValue());
    }

    @Test
    public void onlyBankOneLimitsOnTheShownScreenLowerDefaults() {
        // A bank 0 change at address 13 leaves the default at 20.
        changeOnDevice(0, 13, 5);
        idle();
        assertEquals(20, DspState.getInstance().getValue(1, 1));
        show(new HomeFragment());
        // With another screen shown, even bank 1's maximum of 10 leaves the default at 20.
        changeOnDevice(1, 13, 10);
        idle();
        assertEquals(20, DspState.getInstance().getValue(1, 1));
    }

    @Test
    public void modeListReadsThePresetNames() {
        CharSequence[] entries = list("mode_default_mode").getEntries();
        // Entries read slot number plus name; position 9 is slot 10.
        assertEquals("1-Pop", entries[0].toString());
        assertEquals("10-Duet", entries[9].toString());
    }

    @Test
    public void passwordRowShowsWhileTheKeyIsRefused() {
        assertNotNull(settings.findPreference("user_password"));
        // The user category holds only the password row.
        assertEquals(1, settings.userCategory.getPreferenceCount());
    }
}
