/*
 * Decodes a payload carrying four cube records into the public CubeTx fields mCubeTx1 to mCubeTx4.
 * The packet constructor copies the sender's system and component ids and then calls unpack.
 * unpack rewinds the payload and reads every record field by field in one fixed sequence, so the
 * order of the reads is the wire layout. Each record ends with six colour entries, built as
 * cube_msg_tx_data.ColorInfo objects: their channel hex strings are set first and parseColor runs
 * after.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

import java.util.Locale;

public class msg_cube_data extends MAVLinkMessage {

    /**
     * Both constructors assign this value 1 to messageId, so every instance reports it whether it
     * was built empty or decoded from a packet.
     */
    public static final int MAVLINK_MSG_ID_CUBE_TX_DATA = 1;
    public static final int MAVLINK_MSG_LENGTH = 160;
    private static final long serialVersionUID = 1;

    /**
     * Only unpack sets these, in payload order: mCubeTx1 comes from the first record and mCubeTx4
     * from the last. After the no-argument constructor all four stay null until unpack is called.
     */
    public CubeTx mCubeTx1;
    public CubeTx mCubeTx2;
    public CubeTx mCubeTx3;
    public CubeTx mCubeTx4;

    /**
     * Leaves all four records null; only messageId is set.
     */
    public msg_cube_data() {
        messageId = MAVLINK_MSG_ID_CUBE_TX_DATA;
    }

    /**
     * The ids are copied before decoding, and unpack runs inside the constructor, so the four
     * records are already filled when the constructor returns.
     */
    public msg_cube_data(MavlinkPacket packet) {
        messageId = MAVLINK_MSG_ID_CUBE_TX_DATA;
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
        // Rewinds the read cursor so decoding starts at the beginning even if this payload was
        // read before. Every getByte, getShort and getString below advances that same cursor, so
        // the order of statements is the field layout: moving or dropping one read shifts every
        // later field.
        payload.resetIndex();
        // Cube1
        mCubeTx1 = new CubeTx();
        // getByte yields a Java byte, so storing it in these int fields sign-extends it: a wire
        // byte 0xC8 is stored as -56, not 200.
        mCubeTx1.id = payload.getByte();
        mCubeTx1.vol = payload.getByte();
        mCubeTx1.tone = payload.getByte();
        mCubeTx1.sensitivity = payload.getByte();
        mCubeTx1.color = payload.getByte();
        mCubeTx1.chargeStatus = payload.getByte();
        mCubeTx1.muteStatus = payload.getByte();
        mCubeTx1.status = payload.getByte();
        // These two two-byte reads bring the record to 12 bytes ahead of the name: eight single
        // bytes plus two shorts.
        mCubeTx1.voltage = payload.getShort();
        mCubeTx1.version = payload.getShort();
        // getString decides how many bytes the name takes. Upper-casing with Locale.ROOT gives the
        // same result under every default locale; for example, it avoids the Turkish dotless-i
        // mapping for 'i'.
        mCubeTx1.bleName = payload.getString().toUpperCase(Locale.ROOT);
        mCubeTx1.colorInfo0 = new cube_msg_tx_data.ColorInfo();
        // The channels arrive in b, g, r, a order, and ByteUtils.bytesToHex turns each single byte
        // into a string before it is stored.
        mCubeTx1.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());

        // Runs only after all four channel strings of this entry are assigned, so it sees the
        // complete entry.
        mCubeTx1.colorInfo0.parseColor();

        // The five remaining entries repeat the same four-byte b, g, r, a layout, so each record
        // carries 24 colour bytes after its name.
        mCubeTx1.colorInfo1 = new cube_msg_tx_data.ColorInfo();
        mCubeTx1.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx1.colorInfo1.parseColor();


        mCubeTx1.colorInfo2 = new cube_msg_tx_data.ColorInfo();
        mCubeTx1.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx1.colorInfo2.parseColor();

        mCubeTx1.colorInfo3 = new cube_msg_tx_data.ColorInfo();
        mCubeTx1.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx1.colorInfo3.parseColor();

        mCubeTx1.colorInfo4 = new cube_msg_tx_data.ColorInfo();
        mCubeTx1.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx1.colorInfo4.parseColor();

        mCubeTx1.colorInfo5 = new cube_msg_tx_data.ColorInfo();
        mCubeTx1.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx1.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx1.colorInfo5.parseColor();

        // Cube2
        mCubeTx2 = new CubeTx();

        // The second record starts exactly where the first record's last colour byte ended. Its
        // layout is the same, so a change to one block's reads has to be mirrored in all four
        // blocks or later records decode misaligned.
        mCubeTx2.id = payload.getByte();
        mCubeTx2.vol = payload.getByte();
        mCubeTx2.tone = payload.getByte();
        mCubeTx2.sensitivity = payload.getByte();
        mCubeTx2.color = payload.getByte();
        mCubeTx2.chargeStatus = payload.getByte();
        mCubeTx2.muteStatus = payload.getByte();
        mCubeTx2.status = payload.getByte();
        mCubeTx2.voltage = payload.getShort();
        mCubeTx2.version = payload.getShort();
        mCubeTx2.bleName = payload.getString().toUpperCase(Locale.ROOT);
        mCubeTx2.colorInfo0 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo0.parseColor();

        mCubeTx2.colorInfo1 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo1.parseColor();


        mCubeTx2.colorInfo2 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo2.parseColor();

        mCubeTx2.colorInfo3 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo3.parseColor();

        mCubeTx2.colorInfo4 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo4.parseColor();

        mCubeTx2.colorInfo5 = new cube_msg_tx_data.ColorInfo();
        mCubeTx2.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx2.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx2.colorInfo5.parseColor();

        // Cube3
        mCubeTx3 = new CubeTx();
        // The third record has the same layout, and the cursor continues from the end of the
        // second record's colours.
        mCubeTx3.id = payload.getByte();
        mCubeTx3.vol = payload.getByte();
        mCubeTx3.tone = payload.getByte();
        mCubeTx3.sensitivity = payload.getByte();
        mCubeTx3.color = payload.getByte();
        mCubeTx3.chargeStatus = payload.getByte();
        mCubeTx3.muteStatus = payload.getByte();
        mCubeTx3.status = payload.getByte();
        mCubeTx3.voltage = payload.getShort();
        mCubeTx3.version = payload.getShort();
        mCubeTx3.bleName = payload.getString().toUpperCase(Locale.ROOT);
        mCubeTx3.colorInfo0 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo0.parseColor();

        mCubeTx3.colorInfo1 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo1.parseColor();


        mCubeTx3.colorInfo2 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo2.parseColor();

        mCubeTx3.colorInfo3 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo3.parseColor();

        mCubeTx3.colorInfo4 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo4.parseColor();

        mCubeTx3.colorInfo5 = new cube_msg_tx_data.ColorInfo();
        mCubeTx3.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx3.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx3.colorInfo5.parseColor();

        // Cube4
        mCubeTx4 = new CubeTx();

        // Fourth and last record. Nothing is read after its final colour entry, so any bytes left
        // in the payload after it are ignored.
        mCubeTx4.id = payload.getByte();
        mCubeTx4.vol = payload.getByte();
        mCubeTx4.tone = payload.getByte();
        mCubeTx4.sensitivity = payload.getByte();
        mCubeTx4.color = payload.getByte();
        mCubeTx4.chargeStatus = payload.getByte();
        mCubeTx4.muteStatus = payload.getByte();
        mCubeTx4.status = payload.getByte();
        mCubeTx4.voltage = payload.getShort();
        mCubeTx4.version = payload.getShort();
        mCubeTx4.bleName = payload.getString().toUpperCase(Locale.ROOT);
        mCubeTx4.colorInfo0 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo0.parseColor();

        mCubeTx4.colorInfo1 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo1.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo1.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo1.parseColor();


        mCubeTx4.colorInfo2 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo2.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo2.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo2.parseColor();

        mCubeTx4.colorInfo3 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo3.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo3.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo3.parseColor();

        mCubeTx4.colorInfo4 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo4.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo4.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo4.parseColor();

        mCubeTx4.colorInfo5 = new cube_msg_tx_data.ColorInfo();
        mCubeTx4.colorInfo5.b = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.g = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.r = ByteUtils.bytesToHex(payload.getByte());
        mCubeTx4.colorInfo5.a = ByteUtils.bytesToHex(payload.getByte());

        mCubeTx4.colorInfo5.parseColor();
    }

    @Override
    public String toString() {
        // Delegates to CubeTx.toString for each record. A record that unpack has not filled prints
        // as null.
        return "msg_cube_data{" +
                "mCubeTx1=" + mCubeTx1 +
                ", mCubeTx2=" + mCubeTx2 +
                ", mCubeTx3=" + mCubeTx3 +
                ", mCubeTx4=" + mCubeTx4 +
                '}';
    }

    /**
     * Holds one decoded cube record. unpack writes its public fields directly, and nothing here
     * checks their ranges.
     */
    public static class CubeTx {
        public int id;
        public int vol;

        public int tone;

        public int sensitivity;

        public int color;

        public int chargeStatus;

        public int muteStatus;
        public int status;

        public long voltage;
        public int version;
        public String bleName;
        /**
         * The six colour entries are filled in this numeric order from consecutive four-byte
         * groups of the payload.
         */
        public cube_msg_tx_data.ColorInfo colorInfo0;
        public cube_msg_tx_data.ColorInfo colorInfo1;
        public cube_msg_tx_data.ColorInfo colorInfo2;
        public cube_msg_tx_data.ColorInfo colorInfo3;
        public cube_msg_tx_data.ColorInfo colorInfo4;
        public cube_msg_tx_data.ColorInfo colorInfo5;

        @Override
        public String toString() {
            // Includes the scalar fields and the name but none of the six colour entries.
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
                    '}';
        }
    }

    public static class ColorInfo {

        public String b;
        public String g;
        public String r;
        public String a;
        public String argb;

        public void parseColor() {

            // Concatenates the red, green and blue strings in that order: with r "FF", g "80" and
            // b "00", argb becomes "FF8000".
            argb = r + g + b;

        }
    }

    @Override
    public String name() {
        // Returns a fixed label, independent of the decoded contents.
        return "msg_cube_data";
    }

}
