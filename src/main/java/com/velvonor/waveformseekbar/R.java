package com.velvonor.waveformseekbar;

public final class R {
    private R() {}

    public static final class attr {

        private attr() {}

        public static int marker_color = 0x7f040378;

        public static int marker_text_color = 0x7f040379;

        public static int marker_text_padding = 0x7f04037a;

        public static int marker_text_size = 0x7f04037b;

        public static int marker_width = 0x7f04037c;

        public static int wave_background_color = 0x7f040652;

        public static int wave_corner_radius = 0x7f040653;

        public static int wave_gap = 0x7f040654;

        public static int wave_gravity = 0x7f040655;

        public static int wave_max_progress = 0x7f040656;

        public static int wave_min_height = 0x7f040657;

        public static int wave_padding_Bottom = 0x7f040658;

        public static int wave_padding_left = 0x7f040659;

        public static int wave_padding_right = 0x7f04065a;

        public static int wave_padding_top = 0x7f04065b;

        public static int wave_progress = 0x7f04065c;

        public static int wave_progress_color = 0x7f04065d;

        public static int wave_visible_progress = 0x7f04065e;

        public static int wave_width = 0x7f04065f;
    }

    public static final class id {

        private id() {}

        public static int bottom = 0x7f0a00d9;

        public static int center = 0x7f0a00f6;

        public static int top = 0x7f0a0507;
    }

    public static final class string {

        private string() {}

        public static int app_name = 0x7f120031;
    }

    public static final class styleable {

        private styleable() {}

        public static int[] WaveformSeekBar = {
                0x7f040378, 0x7f040379, 0x7f04037a, 0x7f04037b,
                0x7f04037c, 0x7f040652, 0x7f040653, 0x7f040654,
                0x7f040655, 0x7f040656, 0x7f040657, 0x7f040658,
                0x7f040659, 0x7f04065a, 0x7f04065b, 0x7f04065c,
                0x7f04065d, 0x7f04065e, 0x7f04065f
        };

        public static int WaveformSeekBar_marker_color = 0;

        public static int WaveformSeekBar_marker_text_color = 1;

        public static int WaveformSeekBar_marker_text_padding = 2;

        public static int WaveformSeekBar_marker_text_size = 3;

        public static int WaveformSeekBar_marker_width = 4;

        public static int WaveformSeekBar_wave_background_color = 5;

        public static int WaveformSeekBar_wave_corner_radius = 6;

        public static int WaveformSeekBar_wave_gap = 7;

        public static int WaveformSeekBar_wave_gravity = 8;

        public static int WaveformSeekBar_wave_max_progress = 9;

        public static int WaveformSeekBar_wave_min_height = 10;

        public static int WaveformSeekBar_wave_padding_Bottom = 11;

        public static int WaveformSeekBar_wave_padding_left = 12;

        public static int WaveformSeekBar_wave_padding_right = 13;

        public static int WaveformSeekBar_wave_padding_top = 14;

        public static int WaveformSeekBar_wave_progress = 15;

        public static int WaveformSeekBar_wave_progress_color = 16;

        public static int WaveformSeekBar_wave_visible_progress = 17;

        public static int WaveformSeekBar_wave_width = 18;
    }

}
