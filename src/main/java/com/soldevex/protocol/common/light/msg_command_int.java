/*
 * Eight-byte command message with ID 4. pack() writes commandId, deviceType, alarmId, empty and
 * param1 to param4 as one byte each, in that order, and unpack() reads them back in the same
 * order. pack() always puts component ID 1 into the packet, whatever the instance's componentId
 * is. The no-argument constructor also sets componentId to 1.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * command [int]命令
 */
public class msg_command_int extends MAVLinkMessage {

    private static final long serialVersionUID = msg_command_int.MAVLINK_MSG_ID_COMMAND_INT;


    public static final int MAVLINK_MSG_ID_COMMAND_INT = 4;


    public static final int MAVLINK_MSG_LENGTH = 8 ;

    public byte commandId;
    public byte deviceType;
    public byte alarmId;
    public byte empty;
    public byte param1;
    public byte param2;
    public byte param3;
    public byte param4;


    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        // Fixed at 1 regardless of componentId, so a component ID taken from a received packet is
        // not carried out again when the same object is repacked.
        packet.componentId = 1;
        packet.messageId = MAVLINK_MSG_ID_COMMAND_INT;

        packet.payload.putByte(commandId);
        packet.payload.putByte(deviceType);
        packet.payload.putByte(alarmId);
        // The empty field still takes its own byte, which keeps param1 to param4 at payload bytes
        // 4 to 7.
        packet.payload.putByte(empty);
        packet.payload.putByte(param1);
        packet.payload.putByte(param2);
        packet.payload.putByte(param3);
        packet.payload.putByte(param4);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so commandId is read from byte 0; the eight reads then mirror pack() position
        // for position.
        payload.resetIndex();
        commandId = payload.getByte();
        deviceType = payload.getByte();
        alarmId = payload.getByte();
        empty = payload.getByte();
        param1 = payload.getByte();
        param2 = payload.getByte();
        param3 = payload.getByte();
        param4 = payload.getByte();

    }

    public msg_command_int() {
        messageId = MAVLINK_MSG_ID_COMMAND_INT;
        componentId = 1;
    }

    public msg_command_int(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_COMMAND_INT;
        this.systemId = mavlinkPacket.systemId;
        // Keeps the received component ID here, although pack() writes 1 in its place.
        this.componentId = mavlinkPacket.componentId;

        unpack(mavlinkPacket.payload);
    }

    @Override
    public String toString() {
        return "msg_command_int";
    }


    @Override
    public String name() {
        return "MAVLINK_MSG_ID_COMMAND_INT";
    }
}
