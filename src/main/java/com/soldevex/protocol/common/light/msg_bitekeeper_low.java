/*
 * Two-byte message with ID 16 that holds a device serial and a status byte. pack() writes the
 * sender IDs and then the two bytes, and unpack() reads them back in the same order. Serial is
 * therefore always payload byte 0 and status is byte 1.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_bitekeeper_low extends MAVLinkMessage {

    /**
     * serialVersionUID equals the message ID, 16.
     */
    private static final long serialVersionUID = msg_bitekeeper_low.MAVLINK_MSG_ID_LOW;

    public static final int MAVLINK_MSG_ID_LOW = 16;

    public static final int MAVLINK_MSG_LENGTH = 2;

    /**
     *桶标识
     */
    public byte  serial;
    public byte  status;



    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_LOW;
        // This write order must match the read order in unpack(); swapping the two lines would
        // exchange serial and status on the receiving side.
        packet.payload.putByte(serial);
        packet.payload.putByte(status);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinding first ensures serial is read from byte 0 and status from byte 1.
        payload.resetIndex();

        serial =  (payload.getByte());
        status =  (payload.getByte());
    }

    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_FILE_TRANSMIT{"   ;
    }

    public msg_bitekeeper_low() {
        messageId = MAVLINK_MSG_ID_LOW;
    }

    public msg_bitekeeper_low(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_LOW;
        this.systemId = mavlinkPacket.systemId;
        this.componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_ota_ok";
    }
}
