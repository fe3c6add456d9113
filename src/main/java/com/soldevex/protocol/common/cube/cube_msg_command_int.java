/*
 * Encodes and decodes an eight-byte command message made of a command id, an alarm id, a short and
 * four parameter bytes. pack writes the fields in declaration order and unpack reads them back in
 * that same order, so the two must change together. The packet constructor copies the ids and then
 * decodes the payload.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * 应用于发送调试指令
 * 帧长度： 8
 */

public class cube_msg_command_int extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_COMMAND_INT = 4;
    public static final int MAVLINK_MSG_LENGTH =  8;
    /**
     * Reuses the message id, 4, as the serialization version.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_INT;



    public byte commandId;
    public byte alarmId;
    public short empty;
    public byte param1;
    public byte param2;
    public byte param3;
    public byte param4;

    @Override
    /**
     * Generates the payload for a mavlink message for a message of this type
     *
     * @return
     */
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        packet.systemId = this.systemId;
        // The component id is fixed at 2 here, whatever this.componentId holds.
        packet.componentId = 2;
        packet.messageId = MAVLINK_MSG_ID_COMMAND_INT;

        // Byte layout is 1 + 1 + 2 + 1 + 1 + 1 + 1 = 8, matching MAVLINK_MSG_LENGTH.
        packet.payload.putByte(commandId);
        packet.payload.putByte(alarmId);
        packet.payload.putShort(empty);
        packet.payload.putByte(param1);
        packet.payload.putByte(param2);
        packet.payload.putByte(param3);
        packet.payload.putByte(param4);

        return packet;
    }

    @Override
    /**
     * Decode a message from the raw bytes
     */
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so decoding starts at the commandId byte.
        payload.resetIndex();
        this.commandId = payload.getByte();
        this.alarmId = payload.getByte();
        this.empty = payload.getShort();
        param1 = payload.getByte();
        param2 = payload.getByte();
        param3 = payload.getByte();
        param4 = payload.getByte();
    }


    /**
     * Constructor for a new message, just initializes the msgid
     */
    public cube_msg_command_int()
    {
        this.messageId = MAVLINK_MSG_ID_COMMAND_INT;
    }


    /**
     * 从packet中拿取信息
     *
     */
    public cube_msg_command_int(MavlinkPacket packet)
    {
        this.messageId = MAVLINK_MSG_ID_COMMAND_INT;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        // The payload must hold at least eight bytes for every field to be read.
        this.unpack(packet.payload);
    }


    @Override
    public String toString() {
        return "msg_command_int";
    }

    /**
     * Returns a string with the MSG name
     */
    @Override
    public String name()
    {
        return "MAVLINK_MSG_ID_COMMAND_INT";
    }
}
