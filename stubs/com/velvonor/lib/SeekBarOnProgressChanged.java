// Stand-in for the waveform seek bar's progress listener (com.velvonor.lib, not served by any registry).
package com.velvonor.lib;

public interface SeekBarOnProgressChanged {
    void onProgressChanged(WaveformSeekBar waveformSeekBar, float progress, boolean fromUser);
}
