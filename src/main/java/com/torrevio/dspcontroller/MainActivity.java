/*
 * The app's one activity: a menu pane and a content pane under the native action bar. It follows
 * DspState through NavigationListener (mode 0 shows Home, 1 the device list) and ConnectionListener
 * (the status picks the menu), starts on the device list, and offers the presets to load and save
 * from the action bar.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.listdialog.core.item.select.OnItemSelectListener;
import com.listdialog.core.item.select.SelectListDialog;
import com.torrevio.dspcontroller.codec.DspManager;
import com.torrevio.dspcontroller.codec.DspState;

public final class MainActivity extends FragmentActivity {
    private NavigationListener navigationListener;
    private ConnectionListener connectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        DspState state = DspState.getInstance();
        navigationListener = new NavigationListener(this);
        connectionListener = new ConnectionListener(this);
        state.addListener(navigationListener);
        state.addListener(connectionListener);
        connectionListener.onStatusChanged(!state.isAvailable());
        replaceFragment(new DeviceListFragment(), true);
        getActionBar().setIcon(R.drawable.icon_disconnected);
    }

    @Override
    protected void onDestroy() {
        DspState.getInstance().removeListener(navigationListener);
        DspState.getInstance().removeListener(connectionListener);
        DspManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * Load and Save offer the ten presets, labelled "1-name" to "10-name".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        OnItemSelectListener listener;
        if (item.getItemId() == R.id.action_load) {
            listener = new LoadClickListener(this);
        } else if (item.getItemId() == R.id.action_save) {
            listener = new SaveClickListener(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        String[] labels = new String[10];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (i + 1) + "-" + DspState.getInstance().presetNames[i];
        }
        SelectListDialog.show(this, item.getTitle().toString(), labels, listener);
        return true;
    }

    final void showMenuFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_pane, fragment).commit();
    }

    final void showFragment(Fragment fragment) {
        replaceFragment(fragment, false);
    }

    /**
     * Shows a screen in the content pane; dropHistory also drops the screens kept from before.
     */
    final void replaceFragment(Fragment fragment, boolean dropHistory) {
        FragmentManager manager = getSupportFragmentManager();
        if (dropHistory) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        manager.beginTransaction().replace(R.id.content_pane, fragment).commit();
    }
}
