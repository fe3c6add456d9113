/*
 * Tests the YModem sender used for R4 audio files, both over a real BLE path and with no answers
 * at all. The builder's callback pushes each packet to the written queue and records progress,
 * finish and failure in events. In the first test the test plays the screen, writing each packet
 * to the device, and plays the device, parsing what arrived and feeding acks back through
 * onReceiveData. The second test leaves the sender unanswered and advances the main looper to
 * exercise its resend limit.
 */
package com.telrolio.ebell.transmission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.protocol.MavlinkPacketReader;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.bluetooth.standin.DeviceStandIn;
import com.telrolio.ebell.service.DeviceRuntime;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YModemTest {
    private static final String R4 = "Bite R4R 0001";

    /**
     * The sender hands its packets out through onDataReady, and this queue lets the test thread
     * take them one at a time.
     */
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
        // Parses one framed packet from raw bytes, the same way the app reads incoming data.
        return new MavlinkPacketReader(new ByteArrayInputStream(bytes)).next();
    }

    /** The device's ack, framed and read back the way the app receives it. */
    private static msg_message_ack ack(int messageId) throws Exception {
        msg_message_ack ack = new msg_message_ack();
        ack.componentId = 3;
        ack.ackMessageId = (byte) messageId;
        ack.ack = 0;
        // The ack is encoded and parsed back, so onReceiveData gets an object shaped like one read
        // off the wire.
        return (msg_message_ack) frame(ack.pack().encodePacket()).unpack();
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().recoverBleStack("test");
    }

    @Test(timeout = 60000)
    public void fileGoesOverBleInChunksToTheDeviceWholeWithItsCrc32() throws Exception {
        DeviceRuntime runtime = new DeviceRuntime();
        DeviceStandIn.Peripheral r4 = runtime.standIn.advertise(R4, "11:22:33:44:55:04");
        runtime.connect(R4);
        byte[] content = new byte[1000];
        // A fixed seed gives the same 1000 bytes on every run.
        new Random(7).nextBytes(content);
        File file = File.createTempFile("tone", ".wav");
        Files.write(file.toPath(), content);
        YModem yModem = start(file);

        // The screen writes each packet to the device; the device side reads what reached the
        // stand-in and acks the file info and each chunk (the stand-in itself answers no file
        // frames), until the sender finishes.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        long announcedCrc = -1;
        // Frames that reached the device before the transfer, such as those from connecting, are
        // skipped by starting at the current count.
        int seen = r4.received.size();
        while (!events.contains("finish")) {
            byte[] packet = written.poll(20, TimeUnit.MILLISECONDS);
            if (packet != null) {
                assertTrue(BluetoothManager.getInstance().writeByDevice(R4, packet));
            }
            DeviceRuntime.idle();
            while (seen < r4.received.size()) {
                MavlinkPacket frame = frame(r4.received.get(seen++));
                // Frames with id 7 carry the file info, which the test reads from the payload at
                // offset 6 of the raw frame: the size at byte 4 and the CRC32 at byte 8.
                if (frame.messageId == 7) {
                    ByteBuffer info = ByteBuffer.wrap(frame.rawBytes, 6, frame.payloadLength).slice().order(ByteOrder.LITTLE_ENDIAN);
                    assertEquals(1000, info.getInt(4));
                    // The mask turns the signed int into the unsigned value that CRC32.getValue
                    // returns.
                    announcedCrc = info.getInt(8) & 0xFFFFFFFFL;
                    yModem.onReceiveData(ack(7));
                } else if (frame.messageId == 8) {
                    // Frames with id 8 carry a chunk, and the payload bytes are appended in
                    // arrival order to rebuild the file.
                    received.write(frame.rawBytes, 6, frame.payloadLength);
                    // the sender idles for the ack once it has handed the chunk on
                    Thread.sleep(20);
                    yModem.onReceiveData(ack(8));
                }
            }
        }

        assertArrayEquals(content, received.toByteArray());
        CRC32 crc32 = new CRC32();
        crc32.update(received.toByteArray());
        assertEquals(crc32.getValue(), announcedCrc);
        // Progress goes up by 255 bytes a chunk, so 1000 bytes take four chunks and the last one
        // carries 235 bytes.
        assertEquals(List.of("255/1000", "510/1000", "765/1000", "1000/1000", "finish"), events);
    }

    @Test
    public void unansweredFileInfoIsResentThenFailsAfterEightTries() throws Exception {
        File file = File.createTempFile("firmware", ".bin");
        // No ack is ever fed back, so the sender keeps waiting on its file-info frame.
        Files.write(file.toPath(), new byte[300]);
        start(file);

        // Twelve 4 s steps advance 48 s of looper time, enough for every retry and the final
        // failure.
        for (int i = 0; i < 12; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        }
        // The file info is written 8 times in all, with no chunk ever sent, before the sender
        // gives up.
        assertEquals(8, written.size());
        for (byte[] bytes : written) {
            assertEquals(7, frame(bytes).messageId);
        }
        // An unanswered transfer reports only failure and never reaches finish.
        assertEquals(List.of("failed"), events);
    }
}
