/*
 * Two-byte message with ID 17 that pairs a device serial with a boolean flag. pack() writes the
 * sender IDs, then serial, then the flag as 1 or 0. unpack() reads the two bytes back in the same
 * order.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_bitekeeper_steal extends MAVLinkMessage {

    /**
     * serialVersionUID equals the message ID, 17.
     */
    private static final long serialVersionUID = msg_bitekeeper_steal.MAVLINK_MSG_ID_STEAL;

    public static final int MAVLINK_MSG_ID_STEAL = 17;

    public static final int MAVLINK_MSG_LENGTH = 2;

    /**
     *桶标识
     */
    public byte  serial;
    public boolean  status;


    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_STEAL;
        packet.payload.putByte(serial);
        // Encodes true as 1 and false as 0; these are the only byte values that unpack() maps back
        // to the same boolean.
        packet.payload.putByte((byte) (status ? 1 : 0));
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        serial =  (payload.getByte());
        // Only a byte equal to 1 gives true; 0, 2 and -1 all decode as false, so any value other
        // than 1 is treated like 0.
        status =  (payload.getByte()==1);
    }

    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_FILE_TRANSMIT{"   ;
    }

    public msg_bitekeeper_steal() {
        messageId = MAVLINK_MSG_ID_STEAL;
    }

    public msg_bitekeeper_steal(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_STEAL;
        this.systemId = mavlinkPacket.systemId;
        this.componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_ota_ok";
    }
}
