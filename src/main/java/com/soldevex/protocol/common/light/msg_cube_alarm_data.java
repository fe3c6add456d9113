/*
 * Decodes an alarm message with ID 10 whose eight payload bytes are serial, tone, color,
 * direction, then param1 to param4. The packet constructor copies the sender IDs and calls
 * unpack(). The first four values are widened to int with their sign, while the params stay bytes.
 * toString() prints only the first four fields.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * mavlink消息数据信息发送
 */
public class msg_cube_alarm_data extends MAVLinkMessage {


    private static final long serialVersionUID = msg_cube_alarm_data.MAVLINK_MSG_ID_CUBE_ALARM_DATA;
    public static final int MAVLINK_MSG_ID_CUBE_ALARM_DATA =10;
    /**
     * The declared length is 16 bytes, of which unpack() reads the first eight.
     */
    public static final int MAVLINK_MSG_LENGTH = 16;
    public int serial;
    public int tone;
    public int color;
    public int direction;
    public byte param1;
    public byte param2;
    public byte param3;
    public byte param4;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        {

            // A signed byte widened to int, so a wire value of 0x80 is stored as -128.
            serial =  payload.getByte();
            tone =  payload.getByte();
            color =  payload.getByte();
            direction=  payload.getByte();
            // The param bytes follow at payload offsets 4 to 7 and keep their byte type.
            param1 = payload.getByte();
            param2 = payload.getByte();
            param3 = payload.getByte();
            param4 = payload.getByte();
        }

    }

    public msg_cube_alarm_data() {
        messageId = MAVLINK_MSG_ID_CUBE_ALARM_DATA;
    }

    public msg_cube_alarm_data(MavlinkPacket mavlinkPacket) {
        messageId = MAVLINK_MSG_ID_CUBE_ALARM_DATA;
        systemId=mavlinkPacket.systemId;
        componentId=mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    @Override
    public String toString() {
        return "msg_cube_alarm_data{" +
                "serial=" + serial +
                ", tone=" + tone +
                ", color=" + color +
                ", direction=" + direction +
                '}';
    }
}
