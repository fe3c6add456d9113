/*
 * One-byte status message with ID 19. pack() writes the sender's system and component IDs and then
 * the status byte. The packet constructor copies those IDs and calls unpack() to read the byte
 * back from offset 0.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_camplight_max_low extends MAVLinkMessage {

    /**
     * serialVersionUID equals the message ID, 19.
     */
    private static final long serialVersionUID = msg_camplight_max_low.MAVLINK_MSG_ID_LOW;

    public static final int MAVLINK_MSG_ID_LOW = 19;

    public static final int MAVLINK_MSG_LENGTH = 1;


    public byte  status;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_LOW;
        packet.payload.putByte(status);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinding first ensures status always comes from payload byte 0.
        payload.resetIndex();

        status =  (payload.getByte());
    }

    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_FILE_TRANSMIT{"   ;
    }

    public msg_camplight_max_low() {
        messageId = MAVLINK_MSG_ID_LOW;
    }

    public msg_camplight_max_low(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_LOW;
        this.systemId = mavlinkPacket.systemId;
        this.componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_camplight_max_low";
    }
}
