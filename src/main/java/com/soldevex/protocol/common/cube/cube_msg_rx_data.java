/*
 * Decodes a 26-byte status message into volume, charge and brightness flags, tone, mute, mode,
 * voltage, version and eight alarm CRCs. The packet constructor copies the ids, then calls unpack,
 * which rewinds the payload and reads the fields strictly in declaration order: six single bytes,
 * two shorts, then eight unsigned shorts, so 6 + 4 + 16 = 26.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * 帧长度： 26
 */
public class  cube_msg_rx_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_CUBEC_RX_DATA = 1;
    public static final int MAVLINK_MSG_LENGTH =  26;
    private static final long serialVersionUID = MAVLINK_MSG_ID_CUBEC_RX_DATA;

    public int vol; //音量
    public int charge; //低4位
    public boolean brightness; //高4位为1时为true
    public int toneSta;
    public int mute;
    public int mode;
    public int empty;
    public int voltage;
    public int version;
    public int alarm1Crc;
    public int alarm2Crc;
    public int alarm3Crc;
    public int alarm4Crc;
    public int alarm5Crc;
    public int alarm6Crc;
    public int alarm7Crc;
    public int alarm8Crc;



    public cube_msg_rx_data() {
        messageId = MAVLINK_MSG_ID_CUBEC_RX_DATA;
    }


    public cube_msg_rx_data(MavlinkPacket packet) {
        this.messageId = MAVLINK_MSG_ID_CUBEC_RX_DATA;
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
        this.vol = payload.getByte();
        // Charge and brightness share one byte, and reading it into an int sign-extends values of
        // 0x80 and above.
        int chargeBrightness = payload.getByte();

        this.charge = chargeBrightness & 0x0F;
        // Only a high nibble of exactly 1 sets brightness. For 0x1A, charge is 10 and brightness
        // is true; for 0x9A, the int is -102, charge is still 10 and brightness is false.
        this.brightness = (chargeBrightness & 0xf0) == 0x10;

        this.toneSta = payload.getByte();

        this.mute = payload.getByte();

        this.mode = payload.getByte();

        // The empty byte is still read so that the later fields stay aligned.
        this.empty = payload.getByte();

        this.voltage = payload.getShort();
        this.version = payload.getShort();

        // The CRCs use getUnsignedShort, while voltage and version above use getShort.
        this.alarm1Crc = (payload.getUnsignedShort());
        this.alarm2Crc = (payload.getUnsignedShort());
        this.alarm3Crc = (payload.getUnsignedShort());
        this.alarm4Crc = (payload.getUnsignedShort());
        this.alarm5Crc = (payload.getUnsignedShort());
        this.alarm6Crc = (payload.getUnsignedShort());
        this.alarm7Crc = (payload.getUnsignedShort());
        this.alarm8Crc = (payload.getUnsignedShort());


    }


    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    @Override
    public String toString() {
        // Prints alarm1Crc to alarm4Crc only; brightness, empty and the last four CRCs are left
        // out.
        return "cube_msg_rx_data{" +
                "vol=" + vol +
                ", charge=" + charge +
                ", toneSta=" + toneSta +
                ", mute=" + mute +
                ", mode=" + mode +
                ", voltage=" + voltage +
                ", version=" + version +
                ", alarm1Crc=" + alarm1Crc +

                ", alarm2Crc=" + alarm2Crc +
                ", alarm3Crc=" + alarm3Crc +
                ", alarm4Crc=" + alarm4Crc +

                '}';
    }
}
