/*
 * Shows the device's volume limits, default volumes and default mode as list preferences, and
 * sends each choice the user makes back to the DSP. onCreate first copies the current bank-1
 * register values from the shared DspState into the default SharedPreferences. It then inflates
 * the preference XML so each list opens on the device value, fills the choice lists, and registers
 * this fragment as their change listener. onPreferenceChange maps each key to one register, writes
 * it through DspManager, and rebuilds a default list as 0..max when its maximum changes. A
 * VolumeSyncListener, registered last, reaches the device through this fragment's dspConfig and
 * dspController fields.
 */
package com.torrevio.dspcontroller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v4.preference.PreferenceFragment;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.ValueListener;

import java.util.ArrayList;
import java.util.List;

public final class SettingsFragment
        extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    /**
     * Package-private rather than private so VolumeSyncListener can read register values and send
     * writes through this fragment.
     */
    DspState dspConfig;
    DspManager dspController;

    /**
     * Each list preference is bound by key from the settings XML in onCreate; a key missing from
     * the XML leaves its field null.
     */
    ListPreference musicMaxVolume;
    ListPreference musicDefaultVolume;

    ListPreference micMaxVolume;
    ListPreference micDefaultVolume;

    ListPreference effectMaxVolume;
    ListPreference effectDefaultVolume;

    ListPreference modeDefaultMode;

    /**
     * The password row sits in this category so it can be removed through its parent when the DSP
     * reports itself available.
     */
    PreferenceCategory userCategory;
    EditTextPreference userPassword;

    /**
     * Added to DspState in onCreate and removed in onDestroy.
     */
    private final ValueListener volumeSyncListener = new VolumeSyncListener(this);

    /**
     * Returns the 100 strings "0" to "99". onCreate builds the music maximum's labels with an
     * identical loop, so each label equals the value it stores.
     */
    private static String[] musicMaxValues() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Lists every volume from 0 up to and including the given maximum: a maximum of 5 gives the
     * six labels "0" to "5", and a negative maximum gives an empty array.
     */
    private static String[] musicDefaultEntries(final int musicMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= musicMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Holds the same strings as the labels, so index i stores value i and findIndexOfValue("40")
     * returns 40 whenever 40 is within the maximum.
     */
    private static String[] musicDefaultValues(final int musicMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= musicMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Labels for the microphone maximum, fixed at 0 to 99 regardless of any device value.
     */
    private static String[] micMaxEntries() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Stored values for the microphone maximum; they match the labels one for one.
     */
    private static String[] micMaxValues() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Microphone default labels, capped at the given maximum inclusive.
     */
    private static String[] micDefaultEntries(final int micMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= micMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Values paired with micDefaultEntries, so the list index always equals the volume.
     */
    private static String[] micDefaultValues(final int micMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= micMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Effect maximum labels, 0 to 99.
     */
    private static String[] effectMaxEntries() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Effect maximum values, identical to the labels.
     */
    private static String[] effectMaxValues() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Effect default labels from 0 to the given maximum inclusive.
     */
    private static String[] effectDefaultEntries(final int effectMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= effectMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Values paired with effectDefaultEntries by index.
     */
    private static String[] effectDefaultValues(final int effectMaxVolume) {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i <= effectMaxVolume; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Builds ten labels that join a 1-based slot number with that slot's preset name, so slot 0
     * named "A" reads "1-A". It reads presetNames[0..9] from dspConfig, so it must run after
     * dspConfig is set and needs at least ten names.
     */
    private String[] modeEntries() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add((i + 1) + "-" + dspConfig.presetNames[i]);
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Zero-based stored values matching modeEntries by position, so picking the label "3-…" stores
     * "2", which is later written to register 0.
     */
    private static String[] modeValues() {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add(String.valueOf(i));
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get loaded parameters
        dspConfig = DspState.getInstance();
        dspController = DspManager.getInstance();

        // Save currently fetched parameters
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        // These keys are the ones findPreference uses below, so when the XML is inflated each list
        // reads these strings as its current value; writing them first makes the screen open on
        // the device's values instead of older stored ones.
        editor.putString("music_max_volume",
                String.valueOf(dspConfig.getValue(1, 13)));

        // The default music volume is register 1 and its limit register 13; onPreferenceChange
        // writes to the same register numbers.
        editor.putString("music_default_volume",
                String.valueOf(dspConfig.getValue(1, 1)));

        editor.putString("mic_max_volume",
                String.valueOf(dspConfig.getValue(1, 14)));

        editor.putString("mic_default_volume",
                String.valueOf(dspConfig.getValue(1, 2)));

        editor.putString("effect_max_volume",
                String.valueOf(dspConfig.getValue(1, 15)));

        editor.putString("effect_default_volume",
                String.valueOf(dspConfig.getValue(1, 3)));

        // The mode is stored as the zero-based register value, in the form used by modeValues.
        editor.putString("mode_default_mode",
                String.valueOf(dspConfig.getValue(1, 0)));

        // commit writes synchronously, so all seven values are in place before the preferences are
        // inflated from the XML.
        editor.commit();

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.settings);

        // Music preferences
        musicMaxVolume = (ListPreference) findPreference("music_max_volume");
        // The maximum's labels are built inline with the same loop as musicMaxValues, so labels
        // and values line up.
        if (musicMaxVolume != null) {
            final List<String> entries = new ArrayList<>();
            for (int i = 0; i < 100; i++) {
                entries.add(String.valueOf(i));
            }
            musicMaxVolume.setEntries(entries.toArray(new String[entries.size()]));
            musicMaxVolume.setEntryValues(musicMaxValues());
        }
        // getEntry finds the stored value among the entry values; a value outside 0 to 99 has no
        // match and gives a null, empty summary.
        musicMaxVolume.setSummary(musicMaxVolume.getEntry());
        musicMaxVolume.setOnPreferenceChangeListener(this);

        musicDefaultVolume = (ListPreference) findPreference("music_default_volume");
        if (musicDefaultVolume != null) {
            // The default choices stop at the device's current maximum from register 13: a maximum
            // of 40 offers 0 to 40, and a stored default above that finds no entry and shows no
            // summary.
            musicDefaultVolume.setEntries(musicDefaultEntries(dspConfig.getValue(1, 13)));

            musicDefaultVolume.setEntryValues(musicDefaultValues(dspConfig.getValue(1, 13)));

            musicDefaultVolume.setSummary(musicDefaultVolume.getEntry());
            musicDefaultVolume.setOnPreferenceChangeListener(this);
        }

        // Microphone preferences
        micMaxVolume = (ListPreference) findPreference("mic_max_volume");
        if (micMaxVolume != null) {
            micMaxVolume.setEntries(micMaxEntries());
            micMaxVolume.setEntryValues(micMaxValues());
            micMaxVolume.setSummary(micMaxVolume.getEntry());
            micMaxVolume.setOnPreferenceChangeListener(this);
        }

        micDefaultVolume = (ListPreference) findPreference("mic_default_volume");
        if (micDefaultVolume != null) {
            // The microphone default is capped by register 14, the microphone maximum.
            micDefaultVolume.setEntries(micDefaultEntries(dspConfig.getValue(1, 14)));

            micDefaultVolume.setEntryValues(micDefaultValues(dspConfig.getValue(1, 14)));

            micDefaultVolume.setSummary(micDefaultVolume.getEntry());
            micDefaultVolume.setOnPreferenceChangeListener(this);
        }

        // Effect preferences
        effectMaxVolume = (ListPreference) findPreference("effect_max_volume");
        if (effectMaxVolume != null) {
            effectMaxVolume.setEntries(effectMaxEntries());
            effectMaxVolume.setEntryValues(effectMaxValues());
            effectMaxVolume.setSummary(effectMaxVolume.getEntry());
            effectMaxVolume.setOnPreferenceChangeListener(this);
        }

        effectDefaultVolume = (ListPreference) findPreference("effect_default_volume");
        if (effectDefaultVolume != null) {
            // The effect default is capped by register 15, the effect maximum.
            effectDefaultVolume.setEntries(effectDefaultEntries(dspConfig.getValue(1, 15)));

            effectDefaultVolume.setEntryValues(effectDefaultValues(dspConfig.getValue(1, 15)));

            effectDefaultVolume.setSummary(effectDefaultVolume.getEntry());
            effectDefaultVolume.setOnPreferenceChangeListener(this);
        }

        // Mode preferences
        modeDefaultMode = (ListPreference) findPreference("mode_default_mode");
        if (modeDefaultMode != null) {
            // The labels come from the preset names in dspConfig and the values are slot indexes 0
            // to 9.
            modeDefaultMode.setEntries(modeEntries());
            modeDefaultMode.setEntryValues(modeValues());
            modeDefaultMode.setSummary(modeDefaultMode.getEntry());
            modeDefaultMode.setOnPreferenceChangeListener(this);
        }

        // User preferences
        userCategory = (PreferenceCategory) findPreference("user_category");
        userPassword = (EditTextPreference) findPreference("user_password");
        // Both must be found, since removal goes through the parent category.
        if (userCategory != null && userPassword != null) {
            userPassword.setOnPreferenceChangeListener(this);
            // When DspState reports available, the password row is taken off the screen.
            if (DspState.getInstance().isAvailable()) {
                userCategory.removePreference(userPassword);
            }
        }

        // Register volume sync interface
        dspConfig.addListener(volumeSyncListener);
    }

    @Override
    public void onDestroy() {
        dspConfig.removeListener(volumeSyncListener);
        super.onDestroy();
    }

    /**
     * Called before the new value is stored: returning true lets the preference system save it and
     * false drops it. Only list preferences set true, so anything typed into the password
     * preference is not persisted by this path.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Set the summary text
        boolean result = false;
        if (preference instanceof ListPreference) {
            final ListPreference listPreference = (ListPreference) preference;
            // newValue is always one of the entry values the list offered, so the index is found
            // and the summary shows the matching label.
            final int index = listPreference.findIndexOfValue((String) newValue);
            listPreference.setSummary(listPreference.getEntries()[index]);
            result = true;
        }

        // Notify change rules
        if (preference.getKey().equals("music_max_volume")) {
            // Every list value is a decimal string, so parsing "40" gives 40 without failing.
            final int value = Integer.valueOf((String) newValue);

            // Update music volume limit
            dspController.writeRegistersRaw(13, value);

            // Update music default value
            if (musicDefaultVolume != null) {
                // The default choices are rebuilt as 0 to the new maximum, both labels and values.
                musicDefaultVolume.setEntries(musicDefaultEntries(value));
                musicDefaultVolume.setEntryValues(musicDefaultValues(value));
                // This runs only when the device's default is above the new maximum. newValue is
                // that maximum, which is the last entry of the rebuilt list, so a maximum of 40
                // with a default of 55 gives index 40 and the selection moves to "40".
                // setValueIndex stores the value without calling this listener, so register 1 is
                // not written here; VolumeSyncListener lowers it when notified of register 13.
                if (dspConfig.getValue(1, 1) > value) {
                    final int index = musicDefaultVolume.findIndexOfValue((String) newValue);
                    musicDefaultVolume.setSummary(musicDefaultVolume.getEntries()[index]);
                    musicDefaultVolume.setValueIndex(index);
                }
            }
        } else if (preference.getKey().equals("music_default_volume")) {
            // Writes the chosen music default to register 1.
            final int value = Integer.valueOf((String) newValue);

            // Update default music volume
            dspController.writeRegistersRaw(1, value);
        } else if (preference.getKey().equals("mic_max_volume")) {
            // The microphone limit follows the same steps as the music limit, using registers 14
            // and 2.
            final int value = Integer.valueOf((String) newValue);

            // Update microphone volume limit
            dspController.writeRegistersRaw(14, value);

            // Update microphone default value
            if (micDefaultVolume != null) {
                micDefaultVolume.setEntries(micDefaultEntries(value));
                micDefaultVolume.setEntryValues(micDefaultValues(value));
                // The selection is clamped to the new limit, which is the last entry of the
                // rebuilt list, only when the device's microphone default exceeds it.
                if (dspConfig.getValue(1, 2) > value) {
                    final int index = micDefaultVolume.findIndexOfValue((String) newValue);
                    micDefaultVolume.setSummary(micDefaultVolume.getEntries()[index]);
                    micDefaultVolume.setValueIndex(index);
                }
            }
        } else if (preference.getKey().equals("mic_default_volume")) {
            final int value = Integer.valueOf((String) newValue);

            // Update default microphone volume
            dspController.writeRegistersRaw(2, value);
        } else if (preference.getKey().equals("effect_max_volume")) {
            // Register 15 holds the effect limit.
            final int value = Integer.valueOf((String) newValue);

            // Update effect volume limit
            dspController.writeRegistersRaw(15, value);

            // Update effect default value
            if (effectDefaultVolume != null) {
                effectDefaultVolume.setEntries(effectDefaultEntries(value));
                effectDefaultVolume.setEntryValues(effectDefaultValues(value));
                if (dspConfig.getValue(1, 3) > value) {
                    final int index = effectDefaultVolume.findIndexOfValue((String) newValue);
                    effectDefaultVolume.setSummary(effectDefaultVolume.getEntries()[index]);
                    effectDefaultVolume.setValueIndex(index);
                }
            }
        } else if (preference.getKey().equals("effect_default_volume")) {
            final int value = Integer.valueOf((String) newValue);

            // Update default effect volume
            dspController.writeRegistersRaw(3, value);
        } else if (preference.getKey().equals("mode_default_mode")) {
            // Writes the zero-based slot index, 0 to 9, to register 0.
            final int value = Integer.valueOf((String) newValue);

            // Update default mode
            dspController.writeRegistersRaw(0, value);
        } else {
            preference.getKey().equals("user_password");
        }

        return result;
    }
}
