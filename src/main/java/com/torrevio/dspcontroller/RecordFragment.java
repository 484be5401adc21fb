/*
 * Builds the record page in the style of the center page: the record volume and its four mixer
 * sends, music, mic, echo and reverb, each a level button with a phase toggle. Registers (bank 0),
 * after the mutes 1135-1140: volume 1141, music 1142, mic 1143, echo 1144 and reverb 1145. onDetach
 * unregisters every control.
 */
package com.torrevio.dspcontroller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrevio.dspcontroller.audio.SingleBandController;
import com.torrevio.dspcontroller.ui.SuggestButton;
import com.torrevio.dspcontroller.ui.ToggleButton;

public final class RecordFragment extends Fragment {
    private SingleBandController volumeBinding;
    private SingleBandController mixerMusicBinding;
    private SingleBandController mixerMicBinding;
    private SingleBandController mixerEchoBinding;
    private SingleBandController mixerReverbBinding;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        volumeBinding = bind(1141, R.id.record_volume, R.id.record_phase, 1);
        mixerMusicBinding = bind(1142, R.id.record_mixer_music, R.id.record_mixer_music_phase, 2);
        mixerMicBinding = bind(1143, R.id.record_mixer_mic, R.id.record_mixer_mic_phase, 2);
        mixerEchoBinding = bind(1144, R.id.record_mixer_echo, R.id.record_mixer_echo_phase, 2);
        mixerReverbBinding = bind(1145, R.id.record_mixer_reverb, R.id.record_mixer_reverb_phase, 2);
    }

    private SingleBandController bind(int register, int buttonId, int phaseId, int step) {
        return new SingleBandController(getActivity(), new int[] {register},
                (SuggestButton) getActivity().findViewById(buttonId),
                (ToggleButton) getActivity().findViewById(phaseId), step);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.record_fragment, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        volumeBinding.unregister();
        mixerMusicBinding.unregister();
        mixerMicBinding.unregister();
        mixerEchoBinding.unregister();
        mixerReverbBinding.unregister();
    }
}
