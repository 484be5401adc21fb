/*
 * Builds the reverb page in the style of the echo page: onCreateView inflates reverb_fragment, and
 * onActivityCreated wraps each widget in a control from the audio package. Registers (bank 0),
 * next to the echo page's: reverb volume 1101 and direct volume 1102 (between Mic 2's volume 1100
 * and the echo volume 1103), pre-delay 1606-1607 and reverb time 1608-1609 (after the echo's
 * 1600-1605). onDetach releases every control.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrevio.dspcontroller.audio.DelayControl;
import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.audio.TimeBinding;
import com.torrevio.dspcontroller.ui.SuggestButton;

public final class ReverbFragment extends Fragment {
    private SingleBandController reverbVolumeBinding;
    private SingleBandController reverbDirectVolumeBinding;
    private DelayControl reverbPreDelayBinding;
    private TimeBinding reverbTimeBinding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        reverbVolumeBinding = new SingleBandController(getActivity(),
                new int[] {1101},
                (SuggestButton) getActivity().findViewById(R.id.reverb_volume));

        reverbDirectVolumeBinding = new SingleBandController(getActivity(),
                new int[] {1102},
                (SuggestButton) getActivity().findViewById(R.id.reverb_direct_volume));

        reverbPreDelayBinding = new DelayControl(getActivity(),
                new int[] {1606},
                (SuggestButton) getActivity().findViewById(R.id.reverb_pre_delay_time), 50, 250);

        reverbTimeBinding = new TimeBinding(getActivity(),
                new int[] {1608},
                (SuggestButton) getActivity().findViewById(R.id.reverb_time));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reverb_fragment, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        reverbVolumeBinding.unregister();
        reverbDirectVolumeBinding.unregister();
        reverbPreDelayBinding.release();
        reverbTimeBinding.release();
    }
}
