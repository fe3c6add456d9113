/*
 * Checks the MAVLink v1 packet code in three ways: the exact bytes that pack and encode give for a
 * simple message, a reader over a byte stream that skips leading noise and returns each frame as
 * its message class by system and component, and altered frames or unknown messages that come back
 * as null.
 */
package com.soldevex.protocol.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.soldevex.protocol.common.cube.msg_cube_ota_ok;
import com.soldevex.protocol.common.light.msg_bitekeeper_low;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_message_ack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MavlinkPacketTest {

    private static msg_command_ack lightAck() {
        msg_command_ack ack = new msg_command_ack();
        // Both payload bytes are fixed so that the expected frame can be written out in full.
        ack.command = 0x12;
        ack.ack = (byte) 0xC8;
        return ack;
    }

    @Test
    public void packBuildsAV1FrameWithX25Checksum() {
        // marker, length, sequence, system, component, message id, payload, CRC-16/MCRF4XX low/high
        byte[] expected = {(byte) 0xFE, 2, 0, 1, 1, 5, 0x12, (byte) 0xC8, 0x13, (byte) 0x86};
        // Sequence 0, system 1 and component 1 are what the frame carries when the test leaves
        // them unset.
        assertArrayEquals(expected, lightAck().pack().encodePacket());
    }

    @Test
    public void framesInAStreamComeBackAsTheirMessageClasses() throws Exception {
        msg_cube_ota_ok cubeOta = new msg_cube_ota_ok();
        // Each message gets a different system or component, so the reader's class lookup is
        // exercised for each frame.
        cubeOta.componentId = MavlinkPacket.COMPONENT_CUBE;
        cubeOta.status = 1;
        msg_message_ack r4Ack = new msg_message_ack();
        r4Ack.systemId = MavlinkPacket.SYSTEM_LIGHT_MAX;
        r4Ack.componentId = MavlinkPacket.COMPONENT_R4;
        r4Ack.ackMessageId = 3;
        r4Ack.ack = (byte) 0x81;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(new byte[]{0x00, 0x55}); // noise before the first frame is skipped
        stream.write(lightAck().pack().encodePacket());
        stream.write(cubeOta.pack().encodePacket());
        stream.write(r4Ack.pack().encodePacket());
        MavlinkPacketReader reader = new MavlinkPacketReader(new ByteArrayInputStream(stream.toByteArray()));

        // Frames come back in stream order, and this one keeps the default component 1 it was
        // packed with.
        msg_command_ack light = (msg_command_ack) reader.next().unpack();
        assertEquals(1, light.componentId);
        assertEquals(0x12, light.command);
        assertEquals((byte) 0xC8, light.ack);

        msg_cube_ota_ok cube = (msg_cube_ota_ok) reader.next().unpack();
        assertEquals(MavlinkPacket.COMPONENT_CUBE, cube.componentId);
        assertEquals(1, cube.status);

        msg_message_ack r4 = (msg_message_ack) reader.next().unpack();
        assertEquals(MavlinkPacket.SYSTEM_LIGHT_MAX, r4.systemId);
        assertEquals(MavlinkPacket.COMPONENT_R4, r4.componentId);
        assertEquals(3, r4.ackMessageId);
        assertEquals((byte) 0x81, r4.ack);

        // Once the stream is used up, the reader throws instead of returning null.
        assertThrows(EOFException.class, reader::next);
    }

    @Test
    public void changedFramesAreRefusedAndUnknownMessagesGiveNull() throws Exception {
        byte[] frame = lightAck().pack().encodePacket();
        // Flips the low bit of the second payload byte, so the checksum no longer matches.
        frame[7] ^= 0x01;
        assertNull(MavlinkPacket.fromV1Bytes(frame));
        // The reader returns null for this frame as well.
        assertNull(new MavlinkPacketReader(new ByteArrayInputStream(frame)).next());

        msg_command_ack otherComponent = lightAck();
        otherComponent.componentId = 4;
        // A component 4 frame still parses, but unpack finds no message class for it and returns
        // null.
        assertNull(MavlinkPacket.fromV1Bytes(otherComponent.pack().encodePacket()).unpack());

        // message 16 is known only to the SYSTEM_LIGHT_MAX table
        msg_bitekeeper_low low = new msg_bitekeeper_low();
        low.status = 1;
        assertNull(MavlinkPacket.fromV1Bytes(low.pack().encodePacket()).unpack());
        low.systemId = MavlinkPacket.SYSTEM_LIGHT_MAX;
        // Repacking after the system is set gives a frame whose status survives the round trip.
        MavlinkPacket maxPacket = MavlinkPacket.fromV1Bytes(low.pack().encodePacket());
        assertNotNull(maxPacket);
        assertEquals(1, ((msg_bitekeeper_low) maxPacket.unpack()).status);
    }
}
