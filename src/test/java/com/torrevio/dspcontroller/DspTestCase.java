package com.torrevio.dspcontroller;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.ui.SuggestButton;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import dspdevice.DspDevice;
import dspdevice.HostBluetoothAdapter;
import dspdevice.HostBluetoothDevice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app started on the simulated Bluetooth with a DSP stand-in in range. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostBluetoothAdapter.class, HostBluetoothDevice.class})
public abstract class DspTestCase {
    static final String ADDRESS = "00:1A:7D:DA:71:13";
    DspDevice dsp;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    Application app;

    /** The stand-in's starting bank 1: limits 40/30/20, volumes 25/10/5, defaults 20/15/8, mode 2, input 1. */
    static int[] systemBank() {
        int[] bank = new int[512];
        bank[0] = 2;
        bank[1] = 20;
        bank[2] = 15;
        bank[3] = 8;
        bank[4] = 25;
        bank[5] = 10;
        bank[6] = 5;
        bank[13] = 40;
        bank[14] = 30;
        bank[15] = 20;
        bank[17] = 1;
        return bank;
    }

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        String[] names = {"Pop", "Rock", "Jazz", "Talk", "Party", "Hall", "Club", "Live", "Solo", "Duet"};
        dsp = new DspDevice(ADDRESS, "DSP", true, new int[2048], systemBank(), names);
        DspDevice.NEARBY.clear();
        DspDevice.NEARBY.add(dsp);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void closeApp() {
        controller.pause().stop().destroy();
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for what crosses the serial link. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps Scan and waits until Bluetooth is on and the scan has listed what is in range. */
    void scan() {
        activity.findViewById(R.id.button_scan).performClick();
        await(() -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        idle();
    }

    /** Scans, taps the stand-in's row and waits out the connecting dialog, as a user does. */
    void connect() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        scan();
        tapRow((ListView) activity.findViewById(R.id.paired_devices), 0);
        await(() -> "Duet".equals(DspState.getInstance().presetNames[9]));
        idle();
    }

    /** A register changed on the stand-in, once the app has heard of it. */
    void changeOnDevice(int bank, int address, int value) {
        dsp.set(bank, address, value);
        await(() -> DspState.getInstance().getValue(bank, address) == value);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens a screen as a tap on its menu entry would. */
    <T extends android.support.v4.app.Fragment> T show(T screen) {
        activity.showFragment(screen);
        idle();
        return screen;
    }

    /** Opens the button's popup list and taps the entry at position. */
    static void choose(SuggestButton button, int position) {
        button.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow(list, position);
        idle();
    }

    /** Moves the bar one step up, as the user's d-pad or drag does. */
    static void nudge(SeekBar bar) {
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
    }

    <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /** The text a SuggestButton shows after its title. */
    static String shown(SuggestButton button) {
        String text = button.getText().toString();
        return text.substring(text.indexOf('\n') + 1);
    }

    static DspManager manager() {
        return DspManager.getInstance();
    }
}
