/*
 * Runs FFmpegKit under Robolectric on a tone file the test writes, and checks two things: that a
 * cut command yields a one-second, 8 kHz, mono, 8-bit WAV, and that a missing input reports
 * failure. One helper writes the input WAV byte by byte, and another waits for the asynchronous
 * session to complete.
 */
package com.arthenica.ffmpegkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FFmpegKitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Two seconds of a 440 Hz tone, 44.1 kHz stereo 16-bit. */
    private static void writeWav(File f) throws IOException {
        // Two seconds at 44100 Hz is 88200 frames of 4 bytes each, or 352800 data bytes after the
        // 44-byte header; the RIFF size field is that figure plus 36.
        int rate = 44100, frames = 2 * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + frames * 4).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(rate).putInt(rate * 4).putShort((short) 4).putShort((short) 16)
                .put("data".getBytes()).putInt(frames * 4);
        for (int i = 0; i < frames; i++) {
            // An amplitude of 8000 stays well inside the 16-bit range, and each frame writes the
            // same sample to both channels.
            short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
            b.putShort(s).putShort(s);
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
    }

    private static FFmpegSession run(String cmd) throws InterruptedException {
        List<FFmpegSession> done = new ArrayList<>();
        // The completion callback adds the finished session to the list that the loop polls.
        FFmpegKit.executeAsync(cmd, done::add);
        for (long end = System.currentTimeMillis() + 60_000; done.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            // Idling the main looper lets any callback posted to it run under Robolectric. The
            // loop gives up after 60 seconds, and the size check below then fails.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(1, done.size());
        return done.get(0);
    }

    @Test
    public void cutsTheClipToTheAskedLengthAndRateAndFailsOnAMissingFile() throws Exception {
        // The folder name contains a space, which is why the command quotes the input path.
        File in = new File(tmp.newFolder("my audio"), "tone.wav");
        writeWav(in);
        File out = new File(tmp.getRoot(), "cut.wav");
        // the command in the form the cut screen builds it (short clips: 8 kHz mono unsigned 8-bit)
        String cmd = "-i '" + in.getPath() + "' -ss 00:00:00.500 -to 00:00:01.500 -ar 8000 -ac 1 -c:a pcm_u8 "
                + "-map_metadata -1 -fflags +bitexact " + out.getPath();
        FFmpegSession session = run(cmd);
        assertTrue(session.getOutput(), ReturnCode.isSuccess(session.getReturnCode()));

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets 22, 24, 34 and 40 hold channels, sample rate, bits per sample and data size in a
        // plain 44-byte header.
        assertEquals(1, wav.getShort(22));
        assertEquals(8000, wav.getInt(24));
        assertEquals(8, wav.getShort(34));
        int dataBytes = wav.getInt(40);
        // 0.5 s to 1.5 s is one second, which at 8 kHz is 8000 one-byte samples; a margin of 80
        // bytes, one percent, is allowed.
        assertTrue("one second of 8 kHz samples, got " + dataBytes, Math.abs(dataBytes - 8000) <= 80);

        FFmpegSession missing = run("-i '" + new File(tmp.getRoot(), "none.wav").getPath() + "' " + out.getPath() + "2.wav");
        assertFalse(ReturnCode.isSuccess(missing.getReturnCode()));
    }
}
