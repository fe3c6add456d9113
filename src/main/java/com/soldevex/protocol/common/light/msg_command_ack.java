/*
 * Two-byte message with ID 5 that carries a command byte and an ack byte. pack() writes the sender
 * IDs, then command, then ack, and unpack() reads them in the same order. Command is therefore
 * payload byte 0 and ack is byte 1. Both are signed bytes, so values above 127 print as negative
 * numbers in toString().
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * command [ack]命令
 */
public class msg_command_ack extends MAVLinkMessage {

    /**
     * serialVersionUID equals the message ID, 5.
     */
    private static final long serialVersionUID = msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK;


    public static final int MAVLINK_MSG_ID_COMMAND_ACK = 5;


    public static final int MAVLINK_MSG_LENGTH = 2;
    public byte command;
    public byte ack;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_COMMAND_ACK;
        packet.payload.putByte(command);
        packet.payload.putByte(ack);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so the two reads line up with the two writes in pack().
        payload.resetIndex();

        command =  (payload.getByte());
        ack =  (payload.getByte());

    }

    public msg_command_ack() {
        messageId = MAVLINK_MSG_ID_COMMAND_ACK;
    }

    /**
     * Copies the sender IDs before decoding, so the object keeps the origin of the received
     * packet.
     */
    public msg_command_ack(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_COMMAND_ACK;
        this.systemId = mavlinkPacket.systemId;
        this.componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);

    }

    @Override
    public String toString() {
        return "msg_command_ack{" +
                "command=" + command +
                ", ack=" + ack +
                '}';
    }


    @Override
    public String name() {
        return "MAVLINK_MSG_ID_COMMAND_ACK";
    }
}
