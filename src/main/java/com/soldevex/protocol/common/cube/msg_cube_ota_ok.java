/*
 * Represents a one-byte status message with ID 9. pack() writes the sender's systemId and
 * componentId plus the status byte into a packet sized for one payload byte. The packet
 * constructor copies those IDs back and calls unpack() to read the byte.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_cube_ota_ok extends MAVLinkMessage {

    /**
     * The serialization version reuses the message ID, so its value is 9.
     */
    private static final long serialVersionUID = msg_cube_ota_ok.MAVLINK_MSG_ID_OTA_OK;

    public static final int MAVLINK_MSG_ID_OTA_OK = 9;

    public static final int MAVLINK_MSG_LENGTH = 1;


    public byte  status;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_ID_OTA_OK;
        packet.payload.putByte(status);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the read index so status is always taken from payload offset 0, even if this
        // payload was read before.
        payload.resetIndex();

        status =  (payload.getByte());
    }

    @Override
    public String toString() {
        return "MAVLINK_MSG_ID_FILE_TRANSMIT{"   ;
    }

    public msg_cube_ota_ok() {
        messageId = MAVLINK_MSG_ID_OTA_OK;
    }

    public msg_cube_ota_ok(MavlinkPacket mavlinkPacket) {
        this.messageId = MAVLINK_MSG_ID_OTA_OK;
        this.systemId = mavlinkPacket.systemId;
        this.componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_ota_ok";
    }
}
