/*
 * Shows the menu_names string array as a plain list. When an item is tapped, it creates the
 * fragment matching that position, titles the activity with the tapped name, and asks MainActivity
 * to display the fragment. The order of names in the resource must match the switch cases.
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

public final class MenuFragment extends ListFragment {

	/**
	 * Kept after onActivityCreated so that clicks can read the tapped item's name for the title.
	 */
	private String[] menuNames;
	public MenuFragment() {}
	
	
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		menuNames = getResources().getStringArray(R.array.menu_names);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, menuNames));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.menu_fragment, null);
	}

	@Override
	public final void onListItemClick(ListView l, View v, int position, long id) {		
		Fragment newFragment = null;
		// Positions 0 to 11 each map to a new fragment instance; any other position leaves
		// newFragment null, and the click then does nothing.
		switch (position) {
		case 0:
				newFragment = new HomeFragment();
			break;
		case 1:
				newFragment = new MusicFragment();	
			break;
		case 2:	
				newFragment = new MicFragment();
			break;
		case 3:	
				newFragment = new MicFragment2();
			break;
		case 4:
				newFragment = new EchoFragment();
			break;
		case 5:
				newFragment = new ReverbFragment();
			break;
		case 6:
				newFragment = new MainFragment();
			break;
		case 7:
				newFragment = new CenterFragment();
			break;
		case 8:
				newFragment = new SubFragment();
			break;
		case 9:
				newFragment = new SurroundFragment();
			break;
		case 10:
				newFragment = new RecordFragment();
			break;
		case 11:
				newFragment = new SettingsFragment();
			break;
		}

	if(newFragment != null){		
		getActivity().setTitle(menuNames[position]);
		// The fragment is shown only when the host is a MainActivity; otherwise the title still
		// changes but nothing is displayed.
		if(getActivity() != null && getActivity() instanceof MainActivity){
			((MainActivity) getActivity()).showFragment(newFragment);
		}
	}
	}
}
