/*
 * Decodes an alarm message from a MAVLink payload into public fields and a colour record. The
 * packet constructor stamps the message id, copies the system and component ids, then calls
 * unpack. unpack resets the payload index and reads, in order, one byte each for serial, tone,
 * color and direction, then four channel bytes, a short CRC, a count byte and a drawback byte. The
 * nested ColorInfo is filled channel by channel, and parseColor must run after r, g and b are set.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

/**报警数据
 * 帧长度： 18
 */

public class cube_msg_alarm_data extends MAVLinkMessage {
    public int serial;
    public int tone;
    public int color;
    public int direction;
    public ColorInfo colorInfo;
    /**
     * 收到0时固定=1
     */
    public int alarmCount = 1;
    public int alarmCRC;
    public int drawback;

    public cube_msg_alarm_data() {
        messageId = MAVLINK_MSG_ID_CUBE_ALARM_DATA;
    }
    public cube_msg_alarm_data(MavlinkPacket packet) {
        this.messageId = MAVLINK_MSG_ID_CUBE_ALARM_DATA;
        this.systemId = packet.systemId;
        this.componentId = packet.componentId;
        this.unpack(packet.payload);
    }
    public static final int MAVLINK_MSG_ID_CUBE_ALARM_DATA = 2;
    public static final int MAVLINK_MSG_LENGTH =  18;
    private static final long serialVersionUID = 2L;

    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        return packet;

    }


    @Override
    public void unpack(MAVLinkPayload payload)
    {

        // Rewinds so reading starts at the first payload byte even if the payload was read before.
        payload.resetIndex();
        this.serial = payload.getByte();
        this.tone = payload.getByte();
        this.color = payload.getByte();
        this.direction = payload.getByte();

        colorInfo = new ColorInfo();
        // Channels arrive in blue, green, red, alpha order, the reverse of the string that
        // parseColor builds.
        byte blue = (payload.getByte());
        colorInfo.b = ByteUtils.bytesToHex(blue);
        byte green = (payload.getByte());
        colorInfo.g = ByteUtils.bytesToHex(green);
        byte red = (payload.getByte());
        colorInfo.r = ByteUtils.bytesToHex(red);
        byte alpha = (payload.getByte());
        colorInfo.a = ByteUtils.bytesToHex(alpha);
        colorInfo.parseColor();

        this.alarmCRC = (payload.getShort());
        // A zero count becomes 1, so consumers see at least one alarm. A byte such as 0x80 is
        // signed, so it arrives as -128 and is kept.
        alarmCount = (payload.getByte());
        if (alarmCount == 0)
            alarmCount = 1;

        drawback = (payload.getByte());
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    @Override
    public String toString() {
        return "cube_msg_alarm_data{" +
                "serial=" + serial +
                ", tone=" + tone +
                ", color=" + color +
                ", direction=" + direction +
                ", colorInfo=" + colorInfo +
                ", drawback=" + drawback +
                ", alarmCount=" + alarmCount +
                ", alarmCRC=" + alarmCRC +
                '}';
    }

    public static class ColorInfo
    {
        /*这里将hs转argb搞从这个msg进行处理*/
        public String argb;

        public String b;
        public String g;
        public String r;
        public String a;

        public void parseColor()
        {
            // Joins red, green and blue only, while alpha stays in a. With r="FF", g="80" and
            // b="00", argb becomes "FF8000".
            argb = r + g + b;
        }
    }
}
