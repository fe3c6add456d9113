/*
 * Decodes a status message with ID 0 that carries four device records of identical shape. unpack()
 * rewinds the payload and fills records 1 to 4 in order. Each record is eight single bytes
 * followed by a short voltage, so four records span 4 × 10 = 40 bytes, the value of
 * MAVLINK_MSG_LENGTH. The packet constructor copies the sender IDs before unpacking. toString()
 * needs unpack() to have filled all four records.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * mavlink消息数据信息发送
 */
public class msg_bitekeeper_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_BITEKEEPER_DATA = 0;

    private static final long serialVersionUID = MAVLINK_MSG_ID_BITEKEEPER_DATA;


    public static final int MAVLINK_MSG_LENGTH = 40 ;

    /**
     * Holds one device record as unpacked; every field comes from a signed byte except voltage,
     * which comes from a short.
     */
    public static class Bitekeeper {
        public int id;//桶ID
        public int vol;//音量
        public int tone;//音调
        public int sensitivity;//灵敏度
        public int color;//颜色
        public int chargeStatus;//充电状态
        public int muteStatus;//静音状态
        public int status;//状态
        /**
         * Holds a sign-extended short, so raw values above 32767 appear negative; for example
         * 0x8000 is stored as -32768.
         */
        public long voltage;//电池电压

        @Override
        public String toString() {
            return "Bitekeeper{" +
                    "id=" + id +
                    ", vol=" + vol +
                    ", tone=" + tone +
                    ", sensitivity=" + sensitivity +
                    ", color=" + color +
                    ", chargeStatus=" + chargeStatus +
                    ", muteStatus=" + muteStatus +
                    ", status=" + status +
                    ", voltage=" + voltage +
                    '}';
        }
    }

    public Bitekeeper mBitekeeper1;
    public Bitekeeper mBitekeeper2;
    public Bitekeeper mBitekeeper3;
    public Bitekeeper mBitekeeper4;


    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // The records are read purely by position, so without this reset a payload that was
        // already read would shift every field.
        payload.resetIndex();
        {
            // Record 1 occupies payload bytes 0 to 9: id at byte 0, status at byte 7 and voltage
            // at bytes 8 to 9.
            mBitekeeper1 = new Bitekeeper();
            mBitekeeper1.id =  payload.getByte(); //桶id
            mBitekeeper1.vol =  payload.getByte(); //音量
            mBitekeeper1.tone =  payload.getByte();
            mBitekeeper1.sensitivity=  payload.getByte();
            mBitekeeper1.color =  payload.getByte();
            mBitekeeper1.chargeStatus =  payload.getByte();
            mBitekeeper1.muteStatus=  payload.getByte();
            mBitekeeper1.status =  payload.getByte();
            mBitekeeper1.voltage =  payload.getShort();

            // Record 2 starts at byte 10, record 3 at byte 20 and record 4 at byte 30, each ten
            // bytes after the previous one.
            mBitekeeper2= new Bitekeeper();
            mBitekeeper2.id =  payload.getByte(); //桶id
            mBitekeeper2.vol =  payload.getByte(); //音量
            mBitekeeper2.tone =  payload.getByte();
            mBitekeeper2.sensitivity=  payload.getByte();
            mBitekeeper2.color =  payload.getByte();
            mBitekeeper2.chargeStatus =  payload.getByte();
            mBitekeeper2.muteStatus=  payload.getByte();
            mBitekeeper2.status =  payload.getByte();
            mBitekeeper2.voltage =  payload.getShort();

            mBitekeeper3 = new Bitekeeper();
            mBitekeeper3.id =  payload.getByte(); //桶id
            mBitekeeper3.vol =  payload.getByte(); //音量
            mBitekeeper3.tone =  payload.getByte();
            mBitekeeper3.sensitivity=  payload.getByte();
            mBitekeeper3.color =  payload.getByte();
            mBitekeeper3.chargeStatus =  payload.getByte();
            mBitekeeper3.muteStatus=  payload.getByte();
            mBitekeeper3.status =  payload.getByte();
            mBitekeeper3.voltage =  payload.getShort();

            mBitekeeper4 = new Bitekeeper();
            mBitekeeper4.id =  payload.getByte(); //桶id
            mBitekeeper4.vol =  payload.getByte(); //音量
            mBitekeeper4.tone =  payload.getByte();
            mBitekeeper4.sensitivity=  payload.getByte();
            mBitekeeper4.color =  payload.getByte();
            mBitekeeper4.chargeStatus =  payload.getByte();
            mBitekeeper4.muteStatus=  payload.getByte();
            mBitekeeper4.status =  payload.getByte();
            mBitekeeper4.voltage =  payload.getShort();

        }

    }

    @Override
    public String toString() {
        // Calls toString() on each record directly, so it throws NullPointerException on an
        // instance built with the no-argument constructor before unpack() has run.
        return "msg_bitekeeper_data{" +
                "mBitekeeper1=" + mBitekeeper1.toString() +
                ", mBitekeeper2=" + mBitekeeper2.toString() +
                ", mBitekeeper3=" + mBitekeeper3.toString() +
                ", mBitekeeper4=" + mBitekeeper4.toString() +
                '}';
    }

    public msg_bitekeeper_data() {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_DATA;
    }

    /**
     * Copies the sender IDs first and then decodes the payload, so the object is fully populated
     * when the constructor returns.
     */
    public msg_bitekeeper_data(MavlinkPacket mavlinkPacket) {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_DATA;
        systemId=mavlinkPacket.systemId;
        componentId=mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }
}
