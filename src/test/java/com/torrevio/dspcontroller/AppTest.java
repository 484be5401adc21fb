/*
 * Drives MainActivity under Robolectric on DspTestCase's simulated Bluetooth and checks what a
 * user sees. It covers the first screen with its two-row locked menu, and the full menu's rows
 * mapped to screens and titles. It also covers DspState's mode choosing between Home and the
 * device list, a preset saved and loaded back, the preset dialog closing by itself, and the device
 * list returning when the link drops. content() and menu() read the panes fresh each time, so
 * every step that swaps fragments is followed by idle() before they are read.
 */
package com.torrevio.dspcontroller;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.NullSink;
import com.torrevio.dspcontroller.ui.SuggestButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, menus, navigation, presets and the lost link. */
public class AppTest extends DspTestCase {
    Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_pane);
    }

    Fragment menu() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_pane);
    }

    @Test
    public void startsOnTheDeviceListWithTheLockedMenu() {
        assertTrue(content() instanceof DeviceListFragment);
        assertTrue(menu() instanceof LockedMenuFragment);
        ListView list = menu().getView().findViewById(android.R.id.list);
        // Only two rows are offered before the key check passes; row 1 is Settings, which the next
        // test taps.
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(DspState.getInstance().isAvailable());
    }

    @Test
    public void menuTapShowsAndTitlesTheScreen() {
        ListView list = menu().getView().findViewById(android.R.id.list);
        tapRow(list, 1);
        // Fragment transactions run on the main looper, so the pane is read only after idle().
        idle();
        assertTrue(content() instanceof SettingsFragment);
        assertEquals("Settings", activity.getTitle().toString());
    }

    @Test
    public void fullMenuOpensEveryScreen() {
        // The full menu is swapped in without connecting, so this checks navigation alone.
        activity.showMenuFragment(new MenuFragment());
        idle();
        // Index i of this array and of menu_names name the same menu row, so both must keep the
        // same order and length.
        Class<?>[] screens = {HomeFragment.class, MusicFragment.class, MicFragment.class, MicFragment2.class,
                EchoFragment.class, ReverbFragment.class, MainFragment.class, CenterFragment.class,
                SubFragment.class, SurroundFragment.class, RecordFragment.class, SettingsFragment.class};
        String[] names = activity.getResources().getStringArray(R.array.menu_names);
        for (int i = 0; i < screens.length; i++) {
            tapRow((ListView) menu().getView().findViewById(android.R.id.list), i);
            idle();
            assertEquals(screens[i], content().getClass());
            assertEquals(names[i], activity.getTitle().toString());
        }
    }

    int icon() {
        android.widget.ImageView home = activity.getWindow().getDecorView().findViewById(android.R.id.home);
        return shadowOf(home.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void modeZeroShowsHomeAndOneTheDeviceList() {
        assertEquals(R.drawable.icon_disconnected, icon());
        DspState.getInstance().setMode(0);
        idle();
        assertTrue(content() instanceof HomeFragment);
        assertEquals(R.drawable.icon, icon());
        DspState.getInstance().setMode(1);
        idle();
        assertTrue(content() instanceof DeviceListFragment);
        assertEquals(R.drawable.icon_disconnected, icon());
        // Mode 7 is neither 0 nor 1, and the device list must stay shown.
        DspState.getInstance().setMode(7);
        idle();
        assertTrue(content() instanceof DeviceListFragment);
    }

    @Test
    public void savedPresetLoadsBackOntoTheScreen() {
        connect();
        SuggestButton echo = view(R.id.echoCancellation);
        // Row 3 writes 3 to bank 0 address 1550; waiting on the device proves the write crossed
        // the link before slot 4 is saved.
        choose(echo, 3);
        await(() -> dsp.get(0, 1550) == 3);
        pickPreset(R.id.action_save, 4);
        choose(echo, 1);
        await(() -> dsp.get(0, 1550) == 1);
        // Loading slot 4 must restore the 3 saved there over the 1 written since, both on the
        // button and in DspState.
        pickPreset(R.id.action_load, 4);
        await(() -> "Level3".equals(shown(echo)));
        assertEquals(3, DspState.getInstance().getValue(0, 1550));
    }

    @Test
    public void busyDialogEndsOnItsOwnTime() {
        connect();
        // With frames paused, only pass() moves the looper clock, so each dialog's lifetime is
        // measured in these simulated seconds.
        ShadowChoreographer.setPaused(true);
        try {
            pickPreset(R.id.action_save, 4);
            ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
            pass(20);
            // The save dialog is closed by hand so that the next getLatestDialog() returns the
            // load dialog.
            saving.dismiss();
            pickPreset(R.id.action_load, 4);
            ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
            pass(15);
            assertTrue(loading.isShowing());
            // Still showing at 15 seconds and gone by 35, so the load dialog closes itself in
            // between with no dismiss() from the test.
            pass(20);
            assertFalse(loading.isShowing());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /** Lets the seconds go by, with a frame drawn each second. */
    static void pass(int seconds) {
        // Stepping one second at a time runs whatever falls due in each second before the next one
        // starts.
        for (int i = 0; i < seconds; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    void pickPreset(int item, int slot) {
        activity.getWindow().performPanelIdentifierAction(android.view.Window.FEATURE_OPTIONS_PANEL, item, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView presets = dialog.getListView();
        // The fifth row reads 5-Party, built from DspTestCase's fifth preset name, so slot 4 is
        // that fifth row.
        assertEquals("5-Party", presets.getAdapter().getItem(4));
        tapRow(presets, slot);
        idle();
    }

    @Test
    public void lostLinkBringsBackTheDeviceList() {
        connect();
        assertTrue(content() instanceof HomeFragment);
        // Dropping the link from the device side must send the app back to the device list and
        // leave the manager a NullSink.
        dsp.disconnect();
        await(() -> content() instanceof DeviceListFragment);
        assertTrue(manager() instanceof NullSink);
    }
}
