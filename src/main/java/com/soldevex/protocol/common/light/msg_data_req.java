/*
 * Builds and parses a one-byte request whose payload names the message id being asked for. The int
 * constructor stores that id for pack to write, and the packet constructor copies the sender ids
 * and reads the byte back through unpack.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_data_req extends MAVLinkMessage {
    public static final int MAVLINK_MSG_DATA_REQ = 3;

    public static final int MAVLINK_MSG_LENGTH = 1;
    private static final long serialVersionUID=3;
    public byte msgId;


    public msg_data_req (int msgId) {
        messageId = MAVLINK_MSG_DATA_REQ;
        // The cast keeps only the low eight bits: 200 becomes -56, and putByte still writes the
        // byte 0xC8.
        this.msgId = (byte)msgId;
    }

    public msg_data_req(MavlinkPacket packet) {
        messageId = MAVLINK_MSG_DATA_REQ;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        this.unpack(packet.payload);
    }
    
    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        packet.systemId = systemId;
        packet.componentId = componentId;
        packet.messageId = MAVLINK_MSG_DATA_REQ;

        packet.payload.putByte( msgId);

        return packet;
    }

    @Override
    public void unpack (MAVLinkPayload payload) {
    	payload.resetIndex();


        this.msgId = payload.getByte();

    }

    @Override
    public String toString() {
        return "msg_data_req{" +
                "messageId=" + messageId +
                '}';
    }

    @Override
    public String name() {
        return "MAVLINK_MSG_DATA_REQ";
    }
}
