/*
 * Serialises a file-description message. pack writes a type byte, an id byte, a two-byte field, a
 * four-byte size and a 32-byte name, in that order.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_file_info extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_FILE_INFO = 7;
    public static final int MAVLINK_MSG_LENGTH = 40;
 	private static final long serialVersionUID = 7;

    public int fileType;
    public int	fileID;
    public short	empty;
    public int	fileSize;
    /**
     * The array is fixed at 32 bytes, and pack writes every element. Positions the caller leaves
     * unset are sent as their default zero.
     */
    public byte[]	fileName = new byte[32];

    public msg_file_info() {
        messageId = MAVLINK_MSG_ID_FILE_INFO;
    }

    public msg_file_info(MavlinkPacket packet) {
        messageId = MAVLINK_MSG_ID_FILE_INFO;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        this.unpack(packet.payload);
    }

    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_FILE_INFO;

        // The layout is 1 + 1 + 2 + 4 + 32 bytes, exactly the 40 of MAVLINK_MSG_LENGTH. The two
        // unsigned byte slots hold 0 to 255.
        packet.payload.putUnsignedByte((short) fileType);
        packet.payload.putUnsignedByte((short) fileID);
        packet.payload.putShort(empty);
        packet.payload.putUnsignedInt(fileSize);
        for (int i = 0; i < fileName.length; i++) {
            packet.payload.putByte(fileName[i]);
        }

        return packet;
    }

    @Override
    public void unpack (MAVLinkPayload payload) {
     payload.resetIndex();
    }

    @Override
    public String toString() {
        return "msg_light_data{";
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }
}
