package com.telrolio.ebell.transmission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.protocol.MavlinkPacketReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YModemTest {

    private final BlockingQueue<byte[]> written = new LinkedBlockingQueue<>();
    private final List<String> events = new CopyOnWriteArrayList<>();

    private YModem start(File file) {
        YModem yModem = new YModem.Builder()
                .with(RuntimeEnvironment.getApplication())
                .filePath("file://" + file.getPath())
                .fileName("tone.wav")
                .setFileId(3)
                .setFileType(6)
                .setType(YModem.TYPE_AUDIO_R4)
                .callback(new YModemListener() {
                    @Override public void onSuccess() { events.add("success"); }
                    @Override public void onFailed(String error) { events.add("failed"); }
                    @Override public void onDataReady(byte[] data) { written.add(data); }
                    @Override public void onFinish() { events.add("finish"); }
                    @Override public void onProgress(int bytesSent, int size) { events.add(bytesSent + "/" + size); }
                }).build();
        yModem.start();
        return yModem;
    }

    private static MavlinkPacket frame(byte[] bytes) throws Exception {
        return new MavlinkPacketReader(new ByteArrayInputStream(bytes)).next();
    }

    /** The device's ack, framed and read back the way the app receives it. */
    private static msg_message_ack ack(int messageId) throws Exception {
        msg_message_ack ack = new msg_message_ack();
        ack.componentId = 3;
        ack.ackMessageId = (byte) messageId;
        ack.ack = 0;
        return (msg_message_ack) frame(ack.pack().encodePacket()).unpack();
    }

    @Test(timeout = 20000)
    public void fileGoesOverInChunksWholeWithItsCrc32() throws Exception {
        byte[] content = new byte[1000];
        new Random(7).nextBytes(content);
        File file = File.createTempFile("tone", ".wav");
        Files.write(file.toPath(), content);
        YModem yModem = start(file);

        // the device side: file info, then each chunk acked until the sender finishes
        MavlinkPacket info = frame(written.take());
        assertEquals(7, info.messageId);
        ByteBuffer infoPayload = ByteBuffer.wrap(info.rawBytes, 6, info.payloadLength).slice().order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1000, infoPayload.getInt(4));
        long announcedCrc = infoPayload.getInt(8) & 0xFFFFFFFFL;
        yModem.onReceiveData(ack(7));

        ByteArrayOutputStream received = new ByteArrayOutputStream();
        while (!events.contains("finish")) {
            byte[] bytes = written.poll(50, TimeUnit.MILLISECONDS);
            if (bytes == null) {
                continue;
            }
            MavlinkPacket chunk = frame(bytes);
            assertEquals(8, chunk.messageId);
            received.write(chunk.rawBytes, 6, chunk.payloadLength);
            // the sender idles for the ack once it has handed the chunk on
            Thread.sleep(20);
            yModem.onReceiveData(ack(8));
        }

        assertArrayEquals(content, received.toByteArray());
        CRC32 crc32 = new CRC32();
        crc32.update(received.toByteArray());
        assertEquals(crc32.getValue(), announcedCrc);
        assertEquals(List.of("255/1000", "510/1000", "765/1000", "1000/1000", "finish"), events);
    }

    @Test
    public void unansweredFileInfoIsResentThenFailsAfterEightTries() throws Exception {
        File file = File.createTempFile("firmware", ".bin");
        Files.write(file.toPath(), new byte[300]);
        start(file);

        for (int i = 0; i < 12; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        }
        assertEquals(8, written.size());
        for (byte[] bytes : written) {
            assertEquals(7, frame(bytes).messageId);
        }
        assertEquals(List.of("failed"), events);
    }
}
