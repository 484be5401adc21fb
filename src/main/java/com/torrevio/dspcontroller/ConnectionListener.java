/*
 * Swaps MainActivity's menu when the app's status changes: locked shows LockedMenuFragment and
 * unlocked shows MenuFragment, each as a new instance on every callback.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.codec.StatusListener;

final class ConnectionListener implements StatusListener
{
    final MainActivity activity;
    
    ConnectionListener(final MainActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onStatusChanged(final boolean locked) {
        if (locked) {
            this.activity.showMenuFragment(new LockedMenuFragment());
        }
        else {
            this.activity.showMenuFragment(new MenuFragment());
        }
    }
}
