/*
 * Checks each control screen against preset registers on the simulated DSP. Registers are set
 * first, then the app connects and opens the screen. The test then checks the text shown for raw
 * values, the registers each choice writes, the screen following device changes, and released
 * controls staying put after leaving. Control references are looked up before leaveAndChange(),
 * while their screen is still shown. expect() polls the device, not DspState, so a pass shows that
 * the write crossed the link.
 */
package com.torrevio.dspcontroller;

import android.widget.SeekBar;

import com.torrevio.dspcontroller.ui.SuggestButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each control screen against the stand-in: shown values, choices, device changes, release. */
public class ScreensTest extends DspTestCase {
    SuggestButton button(int id) {
        return view(id);
    }

    String shown(int id) {
        return shown(button(id));
    }

    String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    void expect(int bank, int address, int value) {
        await(() -> dsp.get(bank, address) == value);
    }

    /** Shows the screen with the stand-in connected. */
    void open(android.support.v4.app.Fragment screen) {
        connect();
        show(screen);
    }

    /** Leaves the screen; a change on the device then no longer reaches its released controls. */
    void leaveAndChange(int bank, int address, int value) {
        // Once changeOnDevice returns, DspState already holds the new value, so an unchanged
        // control has been released rather than lagging behind.
        show(new DeviceListFragment());
        changeOnDevice(bank, address, value);
    }

    /** The mic mixer's level 7 and phase reach its own registers, and the music send stays 0. */
    void expectMicMixer(int level, int phase, int music, int... registers) {
        // Row 7 plus a phase tap must read 0x87 in every listed register, so level and phase share
        // one register in each; the music register passed in must stay 0.
        choose(button(level), 7);
        view(phase).performClick();
        for (int register : registers) {
            expect(0, register, 0x87);
        }
        assertEquals(0, dsp.get(0, music));
    }

    @Test
    public void music() {
        dsp.set(0, 1004, 15);
        dsp.set(0, 1005, 100);
        // Raw 15 must show as 24dB, 100 as 100Hz, and 0x85 in bank 1 as 10.
        dsp.set(1, 427, 0x85);
        open(new MusicFragment());
        assertEquals("24dB", shown(R.id.music_high_pass_type));
        assertEquals("100Hz", shown(R.id.music_high_pass_freq));
        assertEquals("10", shown(R.id.music_volume_in1));
        choose(button(R.id.music_high_pass_type), 0);
        // Picking row 0 writes 3 to 1004, and copies the type to 1012 with the frequency 100 to
        // 1013.
        expect(0, 1004, 3);
        expect(0, 1012, 3);
        expect(0, 1013, 100);
        choose(button(R.id.music_volume_in1), 7);
        expect(1, 427, 0x87);
        dsp.set(0, 1005, 200);
        dsp.set(1, 427, 3);
        await(() -> "6".equals(shown(R.id.music_volume_in1)));
        assertEquals("200Hz", shown(R.id.music_high_pass_freq));
        // each control hears only its own bank's register at its address
        String q1 = text(R.id.music_peq_q1);
        changeOnDevice(1, 4, 30);
        changeOnDevice(0, 17, 2);
        changeOnDevice(0, 427, 9);
        assertEquals(q1, text(R.id.music_peq_q1));
        assertEquals("IN2", shown(R.id.music_input_select));
        assertEquals("6", shown(R.id.music_volume_in1));
        SuggestButton freq = button(R.id.music_high_pass_freq);
        SuggestButton in1 = button(R.id.music_volume_in1);
        SuggestButton input = button(R.id.music_input_select);
        // After leaving, bank 0 1005 and bank 1 427 and 17 change on the device; the held
        // frequency, IN1 and input buttons must keep 200Hz, 6 and IN2.
        leaveAndChange(0, 1005, 50);
        changeOnDevice(1, 427, 9);
        changeOnDevice(1, 17, 0);
        assertEquals("200Hz", shown(freq));
        assertEquals("6", shown(in1));
        assertEquals("IN2", shown(input));
    }

    @Test
    public void mic() {
        dsp.set(0, 1099, 30);
        dsp.set(0, 1550, 1);
        dsp.set(0, 1552, 40);
        open(new MicFragment());
        assertEquals("30", shown(R.id.mic_volume));
        assertEquals("Level 1", shown(R.id.echoCancellation));
        assertEquals("-50dBu", shown(R.id.noiseGate));
        // For these three lists the row index equals the value written: rows 45, 3 and 60 write
        // 45, 3 and 60.
        choose(button(R.id.mic_volume), 45);
        choose(button(R.id.echoCancellation), 3);
        choose(button(R.id.noiseGate), 60);
        expect(0, 1099, 45);
        expect(0, 1550, 3);
        expect(0, 1552, 60);
        dsp.set(0, 1550, 5);
        await(() -> "Level5".equals(shown(R.id.echoCancellation)));
        SuggestButton volume = button(R.id.mic_volume);
        SuggestButton echo = button(R.id.echoCancellation);
        leaveAndChange(0, 1550, 2);
        changeOnDevice(0, 1099, 10);
        assertEquals("Level5", shown(echo));
        assertEquals("45", shown(volume));
    }

    @Test
    public void mic2EqualizerBand() {
        // Five registers from 0x14f: gain byte 240, 0x40 shown as low shelving, frequency 0xE8 and
        // 0x03 low byte first (0x03E8 = 1000), and Q 17.
        int[] band = {240, 0x40, 0xE8, 0x03, 17};
        for (int i = 0; i < band.length; i++) {
            dsp.set(0, 0x14f + i, band[i]);
        }
        open(new MicFragment2());
        SeekBar bar = view(R.id.mic_peq_bar1);
        assertEquals("0", text(R.id.mic_volume));
        assertEquals(240, bar.getProgress());
        assertEquals("0.0dB", shown(R.id.mic_peq1));
        assertEquals("1000Hz", shown(R.id.mic_peq_f1));
        assertEquals("Q 1.0", text(R.id.mic_peq_q1));
        assertTrue(HomeTest.selected(view(R.id.low_shelving1)));
        choose(button(R.id.mic_peq1), 100);
        expect(0, 0x14f, 4);
        // The expected values fit a nine-bit gain: 4 with bit 0 of 0x150 set is 0x104, and 0x68
        // later reads as progress 0x168 because Peaking's 0x01 keeps that bit.
        expect(0, 0x150, 0x41);
        nudge(bar);
        expect(0, 0x14f, 22);
        view(R.id.peaking1).performClick();
        expect(0, 0x150, 0x01);
        choose(button(R.id.mic_peq_f1), 80);
        // Row 80 writes 100 and 0, the frequency low byte first.
        expect(0, 0x151, 100);
        expect(0, 0x152, 0);
        choose(button(R.id.mic_peq_q1), 40);
        // Q row 40 writes 41, one above the row index.
        expect(0, 0x153, 41);
        dsp.set(0, 0x14f, 0x68);
        await(() -> bar.getProgress() == 0x168);
        assertEquals("+12.0dB", shown(R.id.mic_peq1));
        leaveAndChange(0, 0x14f, 0);
        assertEquals(0x168, bar.getProgress());
    }

    @Test
    public void echo() {
        // Delay is two bytes, low first: 0x3C0 = 960 shows as 10ms, and later 96 with 0 shows 1ms,
        // so 96 counts make a millisecond.
        dsp.set(0, 1600, 0xC0);
        dsp.set(0, 1601, 3);
        dsp.set(0, 1604, 30);
        dsp.set(0, 1605, 60);
        open(new EchoFragment());
        assertEquals("10ms", shown(R.id.echo_delay_time));
        assertEquals("30%", shown(R.id.echo_repeat));
        assertEquals("+10%", shown(R.id.echo_right_delay_time));
        choose(button(R.id.echo_delay_time), 20);
        expect(0, 1600, 0x80);
        // Row 20 writes 0x780 = 1920, which is 20ms at that rate.
        expect(0, 1601, 7);
        choose(button(R.id.echo_right_delay_time), 40);
        // Right delay reads around 50 here: raw 60 showed +10%, and row 40 writes 40, shown below
        // as -10%.
        expect(0, 1605, 40);
        dsp.set(0, 1601, 0);
        dsp.set(0, 1600, 96);
        await(() -> "1ms".equals(shown(R.id.echo_delay_time)));
        SuggestButton volume = button(R.id.echo_volume);
        SuggestButton right = button(R.id.echo_right_delay_time);
        SuggestButton delay = button(R.id.echo_delay_time);
        // 1103 changes only after leaving, so the held volume must still show 0.
        leaveAndChange(0, 1103, 9);
        changeOnDevice(0, 1605, 70);
        changeOnDevice(0, 1601, 3);
        assertEquals("0", shown(volume));
        assertEquals("-10%", shown(right));
        assertEquals("1ms", shown(delay));
    }

    @Test
    public void main() {
        dsp.set(0, 1135, 1);
        // 0x80 with 20 shows level 20 and minus Phase; the phase tap clears that bit, writing 20
        // to 1105 and the same to 1110.
        dsp.set(0, 1105, 0x80 | 20);
        dsp.set(0, 1702, 50);
        dsp.set(0, 1703, 2);
        dsp.set(0, 1705, 5);
        open(new MainFragment());
        // 1 in 1135 shows Mute L as muted; 1136, left at 0, shows Mute R unmuted until the device
        // sets it to 1.
        assertEquals("volume-off Mute L", text(R.id.main_mute_l));
        assertEquals("volume-up Mute R", text(R.id.main_mute_r));
        assertEquals("20", shown(R.id.main_volume));
        assertEquals("minus Phase", text(R.id.main_phase));
        // Threshold 50 shows 0dBu, and 56 later shows +6dBu, one raw step per dB.
        assertEquals("0dBu", shown(R.id.main_compressor_attack_level));
        assertEquals("1.0ms", shown(R.id.main_compressor_attack_time));
        assertEquals("1:2.0", shown(R.id.main_compression_ratio));
        view(R.id.main_mute_l).performClick();
        expect(0, 1135, 0);
        view(R.id.main_phase).performClick();
        expect(0, 1105, 20);
        expect(0, 1110, 20);
        expectMicMixer(R.id.main_mixer_mic, R.id.main_mixer_mic_phase, 1106, 1107, 1112);
        choose(button(R.id.main_compression_ratio), 10);
        expect(0, 1705, 10);
        // The ratio goes to 1705 and 1755, and the threshold 50 goes to 1752 with it, 50 addresses
        // above the 1702 it came from.
        expect(0, 1755, 10);
        expect(0, 1752, 50);
        dsp.set(0, 1136, 1);
        dsp.set(0, 1702, 56);
        await(() -> "+6dBu".equals(shown(R.id.main_compressor_attack_level)));
        assertEquals("volume-off Mute R", text(R.id.main_mute_r));
        SuggestButton threshold = button(R.id.main_compressor_attack_level);
        leaveAndChange(0, 1702, 0);
        assertEquals("+6dBu", shown(threshold));
    }

    @Test
    public void center() {
        dsp.set(0, 1900, 96);
        dsp.set(0, 1129, 10);
        open(new CenterFragment());
        assertEquals("1ms", shown(R.id.center_delay));
        assertEquals("20", shown(R.id.center_mixer_reverb));
        assertEquals("plus Phase", text(R.id.center_mixer_reverb_phase));
        // Row 5 writes 9, which then shows 0.1ms, while raw 96 showed 1ms.
        choose(button(R.id.center_delay), 5);
        expect(0, 1900, 9);
        await(() -> "0.1ms".equals(shown(R.id.center_delay)));
        view(R.id.center_mixer_reverb_phase).performClick();
        // Raw 10 shows as 20 with plus Phase; the tap sets 0x80 and keeps 10, giving 0x8A.
        expect(0, 1129, 0x8A);
        expectMicMixer(R.id.center_mixer_mic, R.id.center_mixer_mic_phase, 1126, 1127);
        choose(button(R.id.center_high_pass_type), 1);
        // Row 1 writes 15, and raw 3 from the device then shows 12dB.
        expect(0, 1084, 15);
        view(R.id.center_mute).performClick();
        expect(0, 1139, 1);
        dsp.set(0, 1084, 3);
        await(() -> "12dB".equals(shown(R.id.center_high_pass_type)));
        SuggestButton type = button(R.id.center_high_pass_type);
        leaveAndChange(0, 1084, 15);
        assertEquals("12dB", shown(type));
    }

    @Test
    public void sub() {
        dsp.set(1, 421, 1);
        dsp.set(1, 422, 80);
        dsp.set(1, 423, 3);
        // Bank 1 holds the dance-mode registers 419 to 423 and bank 0 the filters; 0x85 in 419
        // shows as 5 here.
        dsp.set(1, 419, 0x85);
        dsp.set(0, 1092, 11);
        dsp.set(0, 1088, 14);
        dsp.set(0, 1089, 0xE8);
        // 1089 and 1090 read low byte first as 0x03E8 = 1000, shown as 1000Hz.
        dsp.set(0, 1090, 3);
        open(new SubFragment());
        assertEquals("Dnace", shown(R.id.dance_mode_mode));
        assertEquals("-10dBu", shown(R.id.dance_mode_threshold));
        assertEquals("3ms", shown(R.id.dance_mode_delay));
        assertEquals("5", shown(R.id.dance_mode_sing));
        assertEquals("Bessel 24dB", shown(R.id.sub_high_pass_type));
        assertEquals("Linkwitz\u2013Riley 24dB", shown(R.id.sub_low_pass_type));
        assertEquals("1000Hz", shown(R.id.sub_low_pass_freq));
        choose(button(R.id.dance_mode_mode), 2);
        choose(button(R.id.dance_mode_threshold), 90);
        choose(button(R.id.dance_mode_delay), 4);
        choose(button(R.id.dance_mode_sing), 9);
        choose(button(R.id.sub_low_pass_type), 0);
        choose(button(R.id.sub_high_pass_type), 2);
        expectMicMixer(R.id.sub_mixer_mic, R.id.sub_mixer_mic_phase, 1131, 1132);
        // Delay row 4 writes 5, while the mode, threshold and filter rows map 2 to 2, 90 to 90, 0
        // to 4 and 2 to 15; sing row 9 keeps the 0x80 bit as 0x89.
        expect(1, 421, 2);
        expect(1, 422, 90);
        expect(1, 423, 5);
        expect(1, 419, 0x89);
        expect(0, 1088, 4);
        expect(0, 1092, 15);
        dsp.set(1, 423, 1);
        await(() -> "1ms".equals(shown(R.id.dance_mode_delay)));
        // Bank 0 address 423 must not reach the bank 1 delay control.
        changeOnDevice(0, 423, 5);
        assertEquals("1ms", shown(R.id.dance_mode_delay));
        SuggestButton type = button(R.id.sub_high_pass_type);
        SuggestButton dance = button(R.id.dance_mode_delay);
        // The high-pass type chosen as row 2 (raw 15) must keep showing Linkwitz–Riley 24dB after
        // 1092 becomes 5 on the device.
        leaveAndChange(0, 1092, 5);
        changeOnDevice(1, 423, 3);
        assertEquals("Linkwitz\u2013Riley 24dB", shown(type));
        assertEquals("1ms", shown(dance));
    }

    @Test
    public void surround() {
        open(new SurroundFragment());
        choose(button(R.id.surround_high_pass_freq), 80);
        // Row 80 writes 100 to both 1069 and 1077, and high shelving writes 0x80 to both 721 and
        // 796.
        expect(0, 1069, 100);
        expect(0, 1077, 100);
        view(R.id.high_shelving1).performClick();
        expect(0, 721, 0x80);
        expect(0, 796, 0x80);
        expectMicMixer(R.id.surround_mixer_mic, R.id.surround_mixer_mic_phase, 1116, 1117, 1122);
        view(R.id.surround_mute_r).performClick();
        expect(0, 1138, 1);
        dsp.set(0, 1069, 44);
        dsp.set(0, 1070, 1);
        // 44 and 1 read low byte first as 300, shown as 300Hz.
        await(() -> "300Hz".equals(shown(R.id.surround_high_pass_freq)));
        SuggestButton freq = button(R.id.surround_high_pass_freq);
        leaveAndChange(0, 1070, 0);
        assertEquals("300Hz", shown(freq));
    }

    @Test
    public void reverb() {
        dsp.set(0, 1101, 50);
        dsp.set(0, 1608, 44);
        // Reverb time is two bytes, low first: 44 and 1 make 300ms, 0xE8 and 3 make 1000, and 0xE8
        // alone after 1609 drops to 0 shows 232ms.
        dsp.set(0, 1609, 1);
        open(new ReverbFragment());
        assertEquals("50", shown(R.id.reverb_volume));
        assertEquals("300ms", shown(R.id.reverb_time));
        choose(button(R.id.reverb_volume), 60);
        choose(button(R.id.reverb_direct_volume), 10);
        choose(button(R.id.reverb_pre_delay_time), 5);
        choose(button(R.id.reverb_time), 1000);
        expect(0, 1101, 60);
        expect(0, 1102, 10);
        expect(0, 1606, 0xE0);
        // Pre-delay row 5 writes 0xE0 and 1, so 0x1E0 = 480, the same 96 counts per millisecond as
        // the echo delay.
        expect(0, 1607, 1);
        expect(0, 1608, 0xE8);
        expect(0, 1609, 3);
        dsp.set(0, 1609, 0);
        await(() -> "232ms".equals(shown(R.id.reverb_time)));
        SuggestButton time = button(R.id.reverb_time);
        SuggestButton volume = button(R.id.reverb_volume);
        leaveAndChange(0, 1609, 1);
        changeOnDevice(0, 1101, 1);
        assertEquals("232ms", shown(time));
        assertEquals("60", shown(volume));
    }

    @Test
    public void record() {
        // 0x80 with 10 shows 20 and minus Phase; the tap writes 10, clearing the bit.
        dsp.set(0, 1142, 0x80 | 10);
        open(new RecordFragment());
        assertEquals("20", shown(R.id.record_mixer_music));
        assertEquals("minus Phase", text(R.id.record_mixer_music_phase));
        choose(button(R.id.record_volume), 30);
        view(R.id.record_mixer_music_phase).performClick();
        choose(button(R.id.record_mixer_mic), 7);
        choose(button(R.id.record_mixer_echo), 8);
        choose(button(R.id.record_mixer_reverb), 9);
        expect(0, 1141, 30);
        expect(0, 1142, 10);
        expect(0, 1143, 7);
        expect(0, 1144, 8);
        // Mixer rows 7, 8 and 9 write the row index; raw 3 from the device later shows 6.
        expect(0, 1145, 9);
        dsp.set(0, 1145, 3);
        await(() -> "6".equals(shown(R.id.record_mixer_reverb)));
        SuggestButton reverb = button(R.id.record_mixer_reverb);
        leaveAndChange(0, 1145, 4);
        assertEquals("6", shown(reverb));
    }
}
