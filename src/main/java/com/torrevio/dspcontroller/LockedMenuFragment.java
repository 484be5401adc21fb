/*
 * Shows a list of names from the locked_menu_names array and, on a tap, builds the matching
 * fragment and hands it to MainActivity. Position 0 opens HomeFragment and position 1 opens
 * SettingsFragment; other positions do nothing. The same array supplies the activity title, so its
 * order must match the switch below.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public final class LockedMenuFragment extends ListFragment
{
	private String[] menuNames;
	
    public LockedMenuFragment() {
        super();
    }

    @Override
    public final void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        // Kept in a field because onListItemClick indexes it by the clicked position to set the
        // title.
        this.menuNames = this.getResources().getStringArray(R.array.locked_menu_names);
        this.setListAdapter(new ArrayAdapter<>(this.getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, this.menuNames));
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        return inflater.inflate(R.layout.menu_fragment, null);
    }
    
    @Override
    public final void onListItemClick(final ListView listView, final View view, final int position, final long id) {
    	Fragment fragment = null;
        // A new fragment instance is built on every click rather than reused.
        switch (position) {
        	case 0: {
        		fragment = new HomeFragment();
        		break;
        	}
        	case 1: {
        		fragment = new SettingsFragment();
        		break;
        	}
        }
        
        // The title changes only for positions that produced a fragment, so clicks on other rows
        // leave the screen as it was.
        if (fragment != null) {
        	this.getActivity().setTitle(this.menuNames[position]);
            if (this.getActivity() != null && this.getActivity() instanceof MainActivity) {
                ((MainActivity)this.getActivity()).showFragment(fragment);
            }
        }
    }
}
