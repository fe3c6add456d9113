/*
 * Decodes one fixed 160-byte payload into four device records, each with settings, packed status
 * flags, voltage, version, a name built from a 16-bit value, a crc and six colour entries. unpack
 * walks the payload cursor strictly in order, so the sequence of reads is the wire layout: each
 * record takes 40 bytes, and the next begins where the previous one ended. Both constructors set
 * the message id, and the packet constructor also copies the sender ids and decodes at once.
 * Decoded data lives in public fields that callers read directly, and CubeTx and ColorInfo are
 * plain holders that unpack fills.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

import java.util.Locale;

public class cube_msg_tx_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_CUBE_TX_DATA = 0;
    /**
     * The length follows from the reads in unpack. Each record uses 16 bytes of scalars (five
     * settings, two packed status bytes, one unsigned status byte and four 2-byte values) plus six
     * colours of 4 bytes each. That is 16 + 24 = 40 bytes, and four records give 160.
     */
    public static final int MAVLINK_MSG_LENGTH = 160;

    private static final long serialVersionUID = 0;

    /**
     * The four records stay null until unpack runs, so after the no-arg constructor toString
     * prints "null" for each; every unpack call replaces them with new objects rather than
     * updating the old ones.
     */
    public CubeTx mCubeTx1;
    public CubeTx mCubeTx2;
    public CubeTx mCubeTx3;
    public CubeTx mCubeTx4;

    @Override
    public MavlinkPacket pack() {
        return new MavlinkPacket(MAVLINK_MSG_LENGTH);
    }

    @Override
    public void unpack(MAVLinkPayload payload) {

        // Rewinding first makes decoding start at byte 0 even if the payload was read before;
        // every get call below advances the same cursor, so moving or removing a single read
        // shifts every later field.
        payload.resetIndex();

        mCubeTx1 = new CubeTx();
        // The five one-byte settings arrive as id, vol, tone, sensitivity, color, which is not the
        // declaration order in CubeTx.
        mCubeTx1.id = payload.getByte();
        mCubeTx1.vol = payload.getByte();
        mCubeTx1.tone = payload.getByte();
        mCubeTx1.sensitivity = payload.getByte();
        mCubeTx1.color = payload.getByte();
        // The low nibble is the charge status (0 to 15). Bits 4-5 set dropBack only when they
        // equal 01, and bits 6-7 set brightness only when they equal 01, so a pair of 11 reads as
        // false. Example: 0x53 gives chargeStatus 3; 0x53 & 0x30 = 0x10, so dropBack is true; 0x53
        // & 0xC0 = 0x40, so brightness is true. The masks keep only the low byte, so any sign
        // carried by the int does not change these results.
        int cubeStatus1 = payload.getByte();
        mCubeTx1.chargeStatus = cubeStatus1 & 0x0F;
        mCubeTx1.dropBack = (cubeStatus1 & 0x30) == 0x10;
        mCubeTx1.brightness = (cubeStatus1 & 0xC0) == 0x40;
        // In the second status byte the low nibble is muteStatus, and bits 4-5 equal to 01 set
        // weather; bits 6-7 are not decoded. For example, 0x2A gives muteStatus 10 and weather
        // false, because 0x2A & 0x30 = 0x20.
        int cubeStatus2 = payload.getByte();
        mCubeTx1.muteStatus = cubeStatus2 & 0x0F;
        mCubeTx1.weather = (cubeStatus2 & 0x30) == 0x10;
        // Unlike the other single bytes, this one is read unsigned, so it ranges from 0 to 255.
        mCubeTx1.status = payload.getUnsignedByte();
        // voltage is a long field but receives a 2-byte read, so its range is that of a short.
        mCubeTx1.voltage = payload.getShort();
        mCubeTx1.version = payload.getShort();
        // a single 16-bit value, written twice as zero-padded hex
        String bleHex1 = String.format("%4s", Integer.toHexString(payload.getUnsignedShort())).replace(' ', '0');
        // For example, a raw value of 0x1A2B gives "1a2b" and then "1A2B1A2B", while 0x000F gives
        // "f", is padded to "000f" and becomes "000F000F". An unsigned short never needs more than
        // four hex digits, so bleName always has 8 characters.
        mCubeTx1.bleName = (bleHex1 + bleHex1).toUpperCase(Locale.ROOT);
        // The crc is the last 2 bytes of the 16-byte scalar part; after it the cursor sits at
        // record offset 16, where the colours start.
        mCubeTx1.crc = payload.getUnsignedShort();

        // Six colours follow at record offsets 16 to 39, each 4 bytes in b, g, r, a order.
        // parseColor has to run after all four channels are set, or argb would contain the text
        // "null".
        mCubeTx1.colorInfo0 = new ColorInfo();
        mCubeTx1.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.parseColor();

        mCubeTx1.colorInfo1 = new ColorInfo();
        mCubeTx1.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.parseColor();

        mCubeTx1.colorInfo2 = new ColorInfo();
        mCubeTx1.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.parseColor();

        mCubeTx1.colorInfo3 = new ColorInfo();
        mCubeTx1.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.parseColor();

        mCubeTx1.colorInfo4 = new ColorInfo();
        mCubeTx1.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.parseColor();

        mCubeTx1.colorInfo5 = new ColorInfo();
        mCubeTx1.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.parseColor();

        // The second record starts at payload offset 40 with exactly the same layout as the first.
        mCubeTx2 = new CubeTx();
        mCubeTx2.id = payload.getByte();
        mCubeTx2.vol = payload.getByte();
        mCubeTx2.tone = payload.getByte();
        mCubeTx2.sensitivity = payload.getByte();
        mCubeTx2.color = payload.getByte();
        int cubeStatus3 = payload.getByte();
        mCubeTx2.chargeStatus = cubeStatus3 & 0x0F;
        mCubeTx2.dropBack = (cubeStatus3 & 0x30) == 0x10;
        mCubeTx2.brightness = (cubeStatus3 & 0xC0) == 0x40;
        int cubeStatus4 = payload.getByte();
        mCubeTx2.muteStatus = cubeStatus4 & 0x0F;
        mCubeTx2.weather = (cubeStatus4 & 0x30) == 0x10;
        mCubeTx2.status = payload.getUnsignedByte();
        mCubeTx2.voltage = payload.getShort();
        mCubeTx2.version = payload.getShort();
        String bleHex2 = String.format("%4s", Integer.toHexString(payload.getUnsignedShort())).replace(' ', '0');
        mCubeTx2.bleName = (bleHex2 + bleHex2).toUpperCase(Locale.ROOT);
        mCubeTx2.crc = payload.getUnsignedShort();

        mCubeTx2.colorInfo0 = new ColorInfo();
        mCubeTx2.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.parseColor();

        mCubeTx2.colorInfo1 = new ColorInfo();
        mCubeTx2.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.parseColor();

        mCubeTx2.colorInfo2 = new ColorInfo();
        mCubeTx2.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.parseColor();

        mCubeTx2.colorInfo3 = new ColorInfo();
        mCubeTx2.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.parseColor();

        mCubeTx2.colorInfo4 = new ColorInfo();
        mCubeTx2.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.parseColor();

        mCubeTx2.colorInfo5 = new ColorInfo();
        mCubeTx2.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.parseColor();

        // The third record starts at payload offset 80.
        mCubeTx3 = new CubeTx();
        mCubeTx3.id = payload.getByte();
        mCubeTx3.vol = payload.getByte();
        mCubeTx3.tone = payload.getByte();
        mCubeTx3.sensitivity = payload.getByte();
        mCubeTx3.color = payload.getByte();
        int cubeStatus5 = payload.getByte();
        mCubeTx3.chargeStatus = cubeStatus5 & 0x0F;
        mCubeTx3.dropBack = (cubeStatus5 & 0x30) == 0x10;
        mCubeTx3.brightness = (cubeStatus5 & 0xC0) == 0x40;
        int cubeStatus6 = payload.getByte();
        mCubeTx3.muteStatus = cubeStatus6 & 0x0F;
        mCubeTx3.weather = (cubeStatus6 & 0x30) == 0x10;
        mCubeTx3.status = payload.getUnsignedByte();
        mCubeTx3.voltage = payload.getShort();
        mCubeTx3.version = payload.getShort();
        String bleHex3 = String.format("%4s", Integer.toHexString(payload.getUnsignedShort())).replace(' ', '0');
        mCubeTx3.bleName = (bleHex3 + bleHex3).toUpperCase(Locale.ROOT);
        mCubeTx3.crc = payload.getUnsignedShort();

        mCubeTx3.colorInfo0 = new ColorInfo();
        mCubeTx3.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.parseColor();

        mCubeTx3.colorInfo1 = new ColorInfo();
        mCubeTx3.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.parseColor();

        mCubeTx3.colorInfo2 = new ColorInfo();
        mCubeTx3.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.parseColor();

        mCubeTx3.colorInfo3 = new ColorInfo();
        mCubeTx3.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.parseColor();

        mCubeTx3.colorInfo4 = new ColorInfo();
        mCubeTx3.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.parseColor();

        mCubeTx3.colorInfo5 = new ColorInfo();
        mCubeTx3.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.parseColor();

        // The fourth record starts at payload offset 120, and its last read ends at offset 160,
        // the full message length.
        mCubeTx4 = new CubeTx();
        mCubeTx4.id = payload.getByte();
        mCubeTx4.vol = payload.getByte();
        mCubeTx4.tone = payload.getByte();
        mCubeTx4.sensitivity = payload.getByte();
        mCubeTx4.color = payload.getByte();
        int cubeStatus7 = payload.getByte();
        mCubeTx4.chargeStatus = cubeStatus7 & 0x0F;
        mCubeTx4.dropBack = (cubeStatus7 & 0x30) == 0x10;
        mCubeTx4.brightness = (cubeStatus7 & 0xC0) == 0x40;
        int cubeStatus8 = payload.getByte();
        mCubeTx4.muteStatus = cubeStatus8 & 0x0F;
        mCubeTx4.weather = (cubeStatus8 & 0x30) == 0x10;
        mCubeTx4.status = payload.getUnsignedByte();
        mCubeTx4.voltage = payload.getShort();
        mCubeTx4.version = payload.getShort();
        String bleHex4 = String.format("%4s", Integer.toHexString(payload.getUnsignedShort())).replace(' ', '0');
        mCubeTx4.bleName = (bleHex4 + bleHex4).toUpperCase(Locale.ROOT);
        mCubeTx4.crc = payload.getUnsignedShort();

        mCubeTx4.colorInfo0 = new ColorInfo();
        mCubeTx4.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.parseColor();

        mCubeTx4.colorInfo1 = new ColorInfo();
        mCubeTx4.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.parseColor();

        mCubeTx4.colorInfo2 = new ColorInfo();
        mCubeTx4.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.parseColor();

        mCubeTx4.colorInfo3 = new ColorInfo();
        mCubeTx4.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.parseColor();

        mCubeTx4.colorInfo4 = new ColorInfo();
        mCubeTx4.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.parseColor();

        mCubeTx4.colorInfo5 = new ColorInfo();
        mCubeTx4.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.parseColor();

    }

    /**
     * Leaves the four records null; callers have to call unpack before reading them.
     */
    public cube_msg_tx_data() {
        this.messageId = MAVLINK_MSG_ID_CUBE_TX_DATA;
    }

    /**
     * Sender ids are copied before decoding. The payload is expected to hold at least 160 bytes,
     * since unpack reads that many from its start.
     */
    public cube_msg_tx_data(MavlinkPacket mavLinkPacket) {
        this.messageId = MAVLINK_MSG_ID_CUBE_TX_DATA;
        this.systemId = mavLinkPacket.systemId;
        this.componentId = mavLinkPacket.componentId;
        unpack(mavLinkPacket.payload);
    }

    @Override
    public String toString() {
        return "msg_cubec_tx_data{" +
                "mCubeTx1=" + mCubeTx1 +
                ", mCubeTx2=" + mCubeTx2 +
                ", mCubeTx3=" + mCubeTx3 +
                ", mCubeTx4=" + mCubeTx4 +
                '}';
    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    /**
     * One decoded 40-byte record. chargeStatus and muteStatus hold 4-bit values, and the three
     * booleans come from 2-bit fields. The field order here is not the wire order, so the sequence
     * of reads in unpack is what defines the layout.
     */
    public static class CubeTx {
        // ID
        public int id;
        // 音量
        public int vol;
        // 灵敏度
        public int sensitivity;
        // 声音
        public int tone;
        // 颜色
        public int color;
        // 充电状态
        public int chargeStatus;
        // 掉背提醒
        public boolean dropBack;
        // 亮度
        public boolean brightness;
        // 静音状态
        public int muteStatus;
        // 天气播报
        public boolean weather;
        // 设备状态
        public int status;
        // 设备电压
        public long voltage;
        // 固件版本
        public int version;
        // 蓝牙名称
        public String bleName;
        // crc
        public int crc;
        // 颜色信息数据
        public ColorInfo colorInfo0;
        /**
         * colorInfo0 to colorInfo5 are filled from six consecutive 4-byte groups, colorInfo0 first
         * at record offset 16 and colorInfo5 last at offset 36.
         */
        public ColorInfo colorInfo1;
        public ColorInfo colorInfo2;
        public ColorInfo colorInfo3;
        public ColorInfo colorInfo4;
        public ColorInfo colorInfo5;

        public int deviceStatus;

        @Override
        public String toString() {
            return "CubeTx{" +
                    "id=" + id +
                    ", vol=" + vol +
                    ", tone=" + tone +
                    ", sensitivity=" + sensitivity +
                    ", color=" + color +
                    ", chargeStatus=" + chargeStatus +
                    ", muteStatus=" + muteStatus +
                    ", status=" + status +
                    ", voltage=" + voltage +
                    ", version=" + version +
                    ", bleName='" + bleName + '\'' +
                    ", crc=" + crc +
                    ", colorInfo0=" + colorInfo0 +
                    ", colorInfo1=" + colorInfo1 +
                    ", colorInfo2=" + colorInfo2 +
                    ", colorInfo3=" + colorInfo3 +
                    ", colorInfo4=" + colorInfo4 +
                    ", colorInfo5=" + colorInfo5 +
                    '}';
        }
    }

    /**
     * One colour entry: each channel holds the hex text that ByteUtils.bytesToHex produces for one
     * byte, and argb is derived from the channels.
     */
    public static class ColorInfo {
        /**
         * The channels are declared in the order they arrive on the wire: b, g, r, a.
         */
        public String b;
        public String g;
        public String r;
        public String a;
        /**
         * In this code only parseColor sets it, so it stays null until that method is called.
         */
        public String argb;

        /**
         * Joins r, g and b in that order and leaves out a, so despite the name argb holds only the
         * three colour channels; for example, r "33", g "22" and b "11" give "332211". A channel
         * that is still null is appended as the text "null".
         */
        public void parseColor() {
            StringBuilder sb = new StringBuilder();
            sb.append(r).append(g).append(b);
            this.argb = sb.toString();
        }
    }
}
