/*
 * Keeps dependent volumes at or below a newly set limit on the device. When bank-1 register 13, 14
 * or 15 changes, it reads the bank-1 values of registers 1 and 4, 2 and 5, or 3 and 6 from the
 * fragment's DspState. It writes the new limit to any of them that exceed it, through the
 * fragment's DspManager.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.codec.ValueListener;

final class VolumeSyncListener implements ValueListener {

    /**
     * Used only to reach the fragment's dspConfig and dspController.
     */
    final SettingsFragment fragment;

    VolumeSyncListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(
            final int bankId,
            final int registerId,
            final int value,
            final boolean fromUser) {
        // Clamp dependent volumes to a newly set maximum; the limits are in bank 1
        if (bankId != 1) return;
        switch (registerId) {
            // With a limit of 40, register 1 at 55 and register 4 at 30, only register 1 is
            // written, with 40.
            case 13:
                if (fragment.dspConfig.getValue(1, 1) > value) {
                    fragment.dspController.writeRegistersRaw(
                            1,
                            value);
                }
                if (fragment.dspConfig.getValue(1, 4) > value) {
                    fragment.dspController.writeRegistersRaw(
                            4,
                            value);
                }
                break;
            case 14:
                if (fragment.dspConfig.getValue(1, 2) > value) {
                    fragment.dspController.writeRegistersRaw(
                            2,
                            value);
                }
                if (fragment.dspConfig.getValue(1, 5) > value) {
                    fragment.dspController.writeRegistersRaw(
                            5,
                            value);
                }
                break;
            case 15:
                if (fragment.dspConfig.getValue(1, 3) > value) {
                    fragment.dspController.writeRegistersRaw(
                            3,
                            value);
                }
                if (fragment.dspConfig.getValue(1, 6) > value) {
                    fragment.dspController.writeRegistersRaw(
                            6,
                            value);
                }
                break;
            // fromUser is not checked, and every other register is ignored.
            default:
                break;
        }
    }
}
