/*
 * Decodes an alarm message with ID 9 whose first four payload bytes give serial, tone, color and
 * direction, in that order. The packet constructor copies the sender's system and component IDs
 * and then calls unpack(). toString() prints the four decoded values. pack() returns a packet
 * sized for MAVLINK_MSG_LENGTH (12) bytes.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * mavlink消息数据信息发送
 */
public class msg_bitekeeper_alarm_data extends MAVLinkMessage {


    /**
     * serialVersionUID reuses the message ID, 9.
     */
    private static final long serialVersionUID = msg_bitekeeper_alarm_data.MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA;
    public static final int MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA =9;
    public static final int MAVLINK_MSG_LENGTH = 12;
    public int serial;
    public int tone;
    public int color;
    public int direction;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        {

            // Each getByte() result is a signed byte widened to int, so a wire value of 0xFF is
            // stored as -1, not 255.
            serial =  payload.getByte();
            tone =  payload.getByte();
            color =  payload.getByte();
            direction=  payload.getByte();

        }

    }

    public msg_bitekeeper_alarm_data() {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA;
    }

    public msg_bitekeeper_alarm_data(MavlinkPacket mavlinkPacket) {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA;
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
        return "msg_bitekeeper_alarm_data{" +
                "serial=" + serial +
                ", tone=" + tone +
                ", color=" + color +
                ", direction=" + direction +
                '}';
    }
}
