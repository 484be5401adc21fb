/*
 * Writes the position chosen on the echo-cancellation button to register 1550, so picking the
 * third entry of HomeFragment's level list sends value 2.
 */
package com.torrevio.dspcontroller;

import com.torrevio.dspcontroller.ui.OnItemSelectedListener;

final class SuggestionSelectListener implements OnItemSelectedListener
{
    final HomeFragment fragment;
    
    SuggestionSelectListener(final HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemSelected(final int position) {
        this.fragment.deviceController.writeRegisters(1550, position);
    }
}
