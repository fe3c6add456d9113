/*
 * Decodes a region message, whose unpack reads only the first two payload bytes into receiveRegion
 * and receiveRegion1. A nested WaveInfo holds a status and distance pair that can be cloned.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * 帧长度： 24
 */
public class cube_msg_region extends MAVLinkMessage {
    public static final int MAVLINK_MSG_ID_CUBEC_MSG_REGION = 3;
    public static final int MAVLINK_MSG_LENGTH =  24;
    private static final long serialVersionUID = MAVLINK_MSG_ID_CUBEC_MSG_REGION;

    public int receiveRegion; //接收区域
    public int receiveRegion1; //接收区域

    public static class WaveInfo implements Cloneable {
        public int waveStatus;
        public int waveDistance;
        @Override
        public WaveInfo clone()  {
            try {
                return (WaveInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public cube_msg_region() {
        messageId = MAVLINK_MSG_ID_CUBEC_MSG_REGION;
    }

    public cube_msg_region(MavlinkPacket packet) {
        this.messageId = MAVLINK_MSG_ID_CUBEC_MSG_REGION;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        this.unpack(packet.payload);
    }

    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        return packet;

    }


    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        // The byte is sign-extended, so 0xFF arrives as -1.
        this.receiveRegion = (int) (payload.getByte());
        this.receiveRegion1 = (int) (payload.getByte());
    }


    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }
}
