/*
 * Decodes a message with ID 1 that carries eight device records, laid out like the four-record
 * message. unpack() rewinds the payload and fills records 1 to 8 in order. Each record is eight
 * signed bytes followed by a short voltage, giving 8 × 10 = 80 bytes, the value of
 * MAVLINK_MSG_LENGTH. The packet constructor copies the sender IDs and unpacks at once. The
 * records stay null until unpack() runs.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_bitekeeper_pro_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_BITEKEEPER_PRO_DATA = 1;

    /**
     * serialVersionUID reuses the message ID, 1.
     */
    private static final long serialVersionUID = MAVLINK_MSG_ID_BITEKEEPER_PRO_DATA;


    public static final int MAVLINK_MSG_LENGTH = 80 ;

    /**
     * Only unpack() fills these eight records; they stay null on an instance made with the
     * no-argument constructor.
     */
    public Bitekeeper mBitekeeper1;
    public Bitekeeper mBitekeeper2;
    public Bitekeeper mBitekeeper3;
    public Bitekeeper mBitekeeper4;
    public Bitekeeper mBitekeeper5;
    public Bitekeeper mBitekeeper6;
    public Bitekeeper mBitekeeper7;
    public Bitekeeper mBitekeeper8;


    /**
     * Has the same fields as the record type in the four-record message but is declared
     * separately, so records from the two messages are distinct types and cannot be assigned to
     * each other.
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
         * Holds the short from getShort() widened with its sign, so a raw 0xFFFF is stored as -1.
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



    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Every field is read by position, so this reset is what lets a payload be unpacked again
        // starting from offset 0.
        payload.resetIndex();
        {
            // Record n begins at byte 10 × (n − 1): record 1 at byte 0, record 5 at byte 40 and
            // record 8 at byte 70, with the voltage in the last two bytes of each.
            mBitekeeper1 = new Bitekeeper();
            mBitekeeper1.id =  payload.getByte(); //桶id
            mBitekeeper1.vol =  payload.getByte(); //音量
            mBitekeeper1.tone =  payload.getByte();
            mBitekeeper1.sensitivity=  payload.getByte();
            mBitekeeper1.color =  payload.getByte();
            mBitekeeper1.chargeStatus =  payload.getByte();
            mBitekeeper1.muteStatus=  payload.getByte();
            mBitekeeper1.status =  payload.getByte();
            // Record 1's voltage sits at bytes 8 to 9, so record 2's id follows at byte 10.
            mBitekeeper1.voltage =  payload.getShort();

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

            // Record 5 starts at byte 40, the first byte past the 40-byte four-record layout.
            mBitekeeper5 = new Bitekeeper();
            mBitekeeper5.id =  payload.getByte(); //桶id
            mBitekeeper5.vol =  payload.getByte(); //音量
            mBitekeeper5.tone =  payload.getByte();
            mBitekeeper5.sensitivity=  payload.getByte();
            mBitekeeper5.color =  payload.getByte();
            mBitekeeper5.chargeStatus =  payload.getByte();
            mBitekeeper5.muteStatus=  payload.getByte();
            mBitekeeper5.status =  payload.getByte();
            mBitekeeper5.voltage =  payload.getShort();

            mBitekeeper6 = new Bitekeeper();
            mBitekeeper6.id =  payload.getByte(); //桶id
            mBitekeeper6.vol =  payload.getByte(); //音量
            mBitekeeper6.tone =  payload.getByte();
            mBitekeeper6.sensitivity=  payload.getByte();
            mBitekeeper6.color =  payload.getByte();
            mBitekeeper6.chargeStatus =  payload.getByte();
            mBitekeeper6.muteStatus=  payload.getByte();
            mBitekeeper6.status =  payload.getByte();
            mBitekeeper6.voltage =  payload.getShort();

            mBitekeeper7 = new Bitekeeper();
            mBitekeeper7.id =  payload.getByte(); //桶id
            mBitekeeper7.vol =  payload.getByte(); //音量
            mBitekeeper7.tone =  payload.getByte();
            mBitekeeper7.sensitivity=  payload.getByte();
            mBitekeeper7.color =  payload.getByte();
            mBitekeeper7.chargeStatus =  payload.getByte();
            mBitekeeper7.muteStatus=  payload.getByte();
            mBitekeeper7.status =  payload.getByte();
            mBitekeeper7.voltage =  payload.getShort();

            // Record 8 covers bytes 70 to 79 and ends exactly at the 80-byte length.
            mBitekeeper8 = new Bitekeeper();
            mBitekeeper8.id =  payload.getByte(); //桶id
            mBitekeeper8.vol =  payload.getByte(); //音量
            mBitekeeper8.tone =  payload.getByte();
            mBitekeeper8.sensitivity=  payload.getByte();
            mBitekeeper8.color =  payload.getByte();
            mBitekeeper8.chargeStatus =  payload.getByte();
            mBitekeeper8.muteStatus=  payload.getByte();
            mBitekeeper8.status =  payload.getByte();
            mBitekeeper8.voltage =  payload.getShort();

        }

    }

    @Override
    public String toString() {
        // Dereferences records 1 to 4, so calling it before unpack() throws NullPointerException.
        return "msg_bitekeeper_data{" +
                "mBitekeeper1=" + mBitekeeper1.toString() +
                ", mBitekeeper2=" + mBitekeeper2.toString() +
                ", mBitekeeper3=" + mBitekeeper3.toString() +
                ", mBitekeeper4=" + mBitekeeper4.toString() +
                '}';
    }

    public msg_bitekeeper_pro_data() {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_PRO_DATA;
    }

    /**
     * Sets the sender IDs first, then decodes all eight records during construction.
     */
    public msg_bitekeeper_pro_data(MavlinkPacket mavlinkPacket) {
        messageId = MAVLINK_MSG_ID_BITEKEEPER_PRO_DATA;
        systemId=mavlinkPacket.systemId;
        componentId=mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }
}
