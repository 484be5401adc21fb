/*
 * Checks the edges between the app and its codec layer. The key check refuses and reports the
 * locked state once, and a screen opened without a connection writes nothing. A device with its
 * own preset names, plus a loaded register file, must reach both DspState and the device.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.codec.DspState;
import com.torrevio.dspcontroller.codec.KeyVerifier;
import com.torrevio.dspcontroller.codec.StatusListener;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import dspdevice.DspDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The key check, the manager without a DSP, and the serial protocol's edges. */
public class CodecTest extends DspTestCase {
    @Test
    public void keyCheckRefusesAndTellsTheAppItIsLocked() {
        final List<Boolean> told = new ArrayList<>();
        StatusListener listener = told::add;
        DspState.getInstance().addListener(listener);
        assertFalse(KeyVerifier.verify());
        // idle() delivers the posted status before the listener is removed; the list must then
        // hold exactly one true.
        idle();
        DspState.getInstance().removeListener(listener);
        assertEquals(List.of(true), told);
        assertFalse(DspState.getInstance().isAvailable());
    }

    @Test
    public void screenWithoutADspChangesNothing() {
        HomeFragment home = show(new HomeFragment());
        int before = DspState.getInstance().getValue(0, 1550);
        // Picks a row other than the current value, 3 when it is 4 and 4 otherwise, so any write
        // would show.
        choose(home.echoCancellationButton, before == 4 ? 3 : 4);
        assertEquals(before, DspState.getInstance().getValue(0, 1550));
        assertEquals(0, dsp.get(0, 1550));
    }

    @Test
    public void presetNamesKeepTheirSpacesAndSavedFilesReachTheDevice() throws IOException {
        String[] names = {"Big hall", "2", "3", "4", "5", "6", "7", "8", "9", "Duet"};
        DspDevice.NEARBY.clear();
        dsp = new DspDevice(ADDRESS, "DSP", true, new int[2048], systemBank(), names);
        DspDevice.NEARBY.add(dsp);
        connect();
        assertEquals("Big hall", DspState.getInstance().presetNames[0]);
        File saved = File.createTempFile("registers", ".txt");
        // The asserts read "SET 0 5 7 8" as bank 0 from address 5 with 7 then 8, and "SET 1 20 9"
        // as 9 at bank 1 address 20.
        Files.write(saved.toPath(), List.of("SET 0 5 7 8", "SET 1 20 9"));
        manager().loadFile(saved);
        await(() -> DspState.getInstance().getValue(0, 6) == 8 && DspState.getInstance().getValue(1, 20) == 9);
        assertEquals(7, dsp.get(0, 5));
    }
}
