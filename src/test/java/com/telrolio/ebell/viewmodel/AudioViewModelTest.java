/*
 * Runs a real FFmpegKit cut on a generated WAV tone, stores the result through AudioViewModel, and
 * reads it back by mode. writeTone builds the two-second source, the ffmpeg command trims it to
 * one second and re-encodes it, and the await helper polls each asynchronous callback's
 * AtomicReference while draining the main looper, so results posted to the main thread can arrive.
 */
package com.telrolio.ebell.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.utils.TimeUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AudioViewModelTest {

    /** A clip cut as CutAudioFragment.saveAudio cuts a short clip is stored and listed as a CutAudioEntity. */
    @Test
    public void cutClipIsStoredAndListed() throws Exception {
        // Resetting the database instance first means the short-clip list below can be expected to
        // hold exactly one entry.
        TelrolioDatabaseTest.resetInstance();
        File dir = Files.createTempDirectory("cut").toFile();
        // The space in this file name is why the input path is wrapped in single quotes in the
        // command.
        File source = new File(dir, "source file.wav");
        writeTone(source, 44100, 2);
        File cut = new File(dir, System.currentTimeMillis() + ".wav");
        // The 500 and 1500 ms bounds keep one second of the source; -ar 8000 -ac 1 -c:a pcm_u8
        // make that second 8000 one-byte samples, and -map_metadata -1 with bitexact strip
        // metadata and encoder tags so the samples begin right after a 44-byte header.
        String cmd = "-i '" + source.getPath() + "' -ss " + TimeUtils.formatDuration(500) + " -to " + TimeUtils.formatDuration(1500)
                + " -ar 8000 -ac 1 -c:a pcm_u8 -map_metadata -1 -fflags +bitexact " + cut.getPath();
        AtomicReference<FFmpegSession> session = new AtomicReference<>();
        FFmpegKit.executeAsync(cmd, session::set);
        await(session);
        assertTrue(ReturnCode.isSuccess(session.get().getReturnCode()));

        AudioViewModel viewModel = new AudioViewModel(RuntimeEnvironment.getApplication());
        CutAudioEntity entity = new CutAudioEntity();
        entity.mode = CutAudioEntity.MODE_SHORT;
        entity.fileName = cut.getName();
        entity.path = cut.getPath();
        entity.uuid = 42L;
        entity.nickname = "bite";
        entity.createTime = System.currentTimeMillis();
        AtomicReference<Long> id = new AtomicReference<>();
        viewModel.insertCutAudio(entity, id::set);
        await(id);

        AtomicReference<List<CutAudioEntity>> shortClips = new AtomicReference<>();
        viewModel.getCutAudios(CutAudioEntity.MODE_SHORT, shortClips::set);
        await(shortClips);
        assertEquals(1, shortClips.get().size());
        CutAudioEntity stored = shortClips.get().get(0);
        assertEquals(cut.getPath(), stored.path);
        assertEquals("bite", stored.nickname);
        // One second of 8 kHz unsigned 8-bit mono after the 44-byte header.
        byte[] wav = Files.readAllBytes(new File(stored.path).toPath());
        // Bytes 24 to 27 of a canonical WAV header hold the sample rate as a little-endian int.
        assertEquals(8000, ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // The delta of 200 bytes allows for the cut not landing exactly on sample 8000; for
        // example 7950 or 8100 data bytes still pass.
        assertEquals(8000, wav.length - 44, 200);

        AtomicReference<List<CutAudioEntity>> longClips = new AtomicReference<>();
        viewModel.getCutAudios(CutAudioEntity.MODE_LONG, longClips::set);
        await(longClips);
        assertTrue(longClips.get().isEmpty());
    }

    /**
     * Writes a 16-bit mono PCM WAV: a 44-byte header with RIFF size 36 plus the data bytes, byte
     * rate rate*2 and block align 2, then a 440 Hz sine at amplitude 8000. For 44100 Hz over 2 s
     * that is 88200 samples and 176400 data bytes.
     */
    private static void writeTone(File file, int rate, int seconds) throws Exception {
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 stays inside the signed 16-bit range, so the short cast never
            // wraps.
            b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(b.array());
        }
    }

    /**
     * Polls for up to 60 seconds of wall time, sleeping 10 ms and running queued main-looper tasks
     * each round; on timeout it returns quietly and the caller's following get() sees null.
     */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
