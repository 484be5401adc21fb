/*
 * Switches MainActivity's content when a preset callback arrives. Mode 0 shows a new HomeFragment
 * with the normal icon, and mode 1 replaces the content with DeviceListFragment and the
 * disconnected icon. Any other mode is ignored.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.codec.PresetListener;

final class NavigationListener implements PresetListener
{
    final MainActivity activity;
    
    NavigationListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onPresetChanged(final int mode) {
        switch (mode) {
            case 0: {
                this.activity.showFragment(new HomeFragment());
                this.activity.getActionBar().setIcon(R.drawable.icon);
                break;
            }
            case 1: {
                this.activity.replaceFragment(new DeviceListFragment(), true);
            	this.activity.getActionBar().setIcon(R.drawable.icon_disconnected);
                break;
            }
        }
    }
}
