/*
 * Swaps MainActivity's menu when the connection status changes: true shows MenuFragment and false
 * shows MenuFragment2, each as a new instance on every callback.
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
    public final void onStatusChanged(final boolean connected) {
        if (connected) {
            this.activity.showMenuFragment(new MenuFragment());
        }
        else {
            this.activity.showMenuFragment(new MenuFragment2());
        }
    }
}
