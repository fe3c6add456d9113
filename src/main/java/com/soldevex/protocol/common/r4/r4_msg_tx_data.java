/*
 * Decodes a message holding the state of a single transmitter, one 40-byte record, into an R4Tx.
 * The packet constructor copies the sender's ids and calls unpack, which rewinds the payload and
 * reads the fields in order. It uses the same bit masks, hex name building and color handling as
 * each record of the four-transmitter message. Its id is 10 and its length 40, one quarter of that
 * message's 160 bytes.
 */
package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

import java.util.Locale;

public class r4_msg_tx_data extends MAVLinkMessage {
    private static final long serialVersionUID = 10L;

    /**
     * message identifier.
     */
    public static final int MAVLINK_MSG_ID_R4_TX_DATA = 10;

    /**
     * length of payload.
     */
    public static final int MAVLINK_MSG_LENGTH = 40;
    /**
     * Null until unpack runs, and replaced by a new object on each unpack call.
     */
    public R4Tx mR4Tx;
    /**
     * default constructor.
     */
    public r4_msg_tx_data() {
        messageId = MAVLINK_MSG_ID_R4_TX_DATA;
    }

    /**
     * constructor with mavlink packet to be parsed.
     */
    public r4_msg_tx_data(MavlinkPacket mavlinkPacket) {
        // The message id and the sender's ids are set before unpack, which fills only mR4Tx.
        messageId = MAVLINK_MSG_ID_R4_TX_DATA;
        systemId = mavlinkPacket.systemId;
        componentId = mavlinkPacket.componentId;
        unpack(mavlinkPacket.payload);
    }

    @Override
    public MavlinkPacket pack() {
        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds so the record is read from offset 0; each read depends on those before it, so
        // the order must match the 40-byte layout.
        payload.resetIndex();
        mR4Tx = new R4Tx();
        mR4Tx.id = payload.getByte();
        mR4Tx.vol = payload.getByte();
        mR4Tx.tone = payload.getByte();
        mR4Tx.sensitivity = payload.getByte();
        mR4Tx.color = payload.getByte();
        // The low nibble gives chargeStatus, and brightness is true only when bits 6-7 are 01:
        // 0x43 gives 3 and true, while 0xC3 gives 3 and false.
        byte charge = payload.getByte();
        mR4Tx.chargeStatus = (charge & 0x0F);
        mR4Tx.brightness = ((charge & 0xC0) == 0x40);

        // weather is true only when bits 4-5 are 01: 0x12 gives muteStatus 2 and true, while 0x22
        // gives false.
        byte mute = payload.getByte();
        mR4Tx.muteStatus = (mute & 0x0F);
        mR4Tx.weather = ((mute & 0x30) == 0x10);

        mR4Tx.status = payload.getUnsignedByte();
        mR4Tx.voltage = payload.getShort();
        mR4Tx.version = payload.getShort();
        // the single 16-bit value is written twice as zero-padded hex
        int bleId = payload.getUnsignedShort();
        // For bleId 0x00FF, "ff" is padded to "00ff", doubled to "00ff00ff", and then uppercased
        // below to "00FF00FF".
        mR4Tx.bleName = String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0') +
        String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0');
        mR4Tx.bleName = mR4Tx.bleName.toUpperCase(Locale.ROOT);
        mR4Tx.crc = payload.getUnsignedShort();

        mR4Tx.colorInfo0 = new ColorInfo();
        // Channels are read blue first, then green, red and alpha; parseColor runs once all four
        // hex strings are set.
        mR4Tx.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx.colorInfo0.parseColor();

        mR4Tx.lowPower = payload.getByte();
        mR4Tx.stealAlarmState = payload.getByte();
        mR4Tx.navigateLightMode = payload.getByte();
        mR4Tx.stealState = payload.getByte();

        mR4Tx.sensitivity1 = payload.getByte();
        mR4Tx.sensitivity2 = payload.getByte();
        mR4Tx.sensitivity3 = payload.getByte();
        mR4Tx.sensitivity4 = payload.getByte();
        mR4Tx.sensitivity5 = payload.getByte();
        mR4Tx.sensitivity6 = payload.getByte();

        mR4Tx.lightState = payload.getByte();

        mR4Tx.wavModeState = payload.getByte();
        mR4Tx.wavDistance = payload.getByte();
        mR4Tx.wavAlarmState = payload.getByte();
        mR4Tx.swingerState = payload.getByte();
        mR4Tx.dropBackValue = payload.getByte();
        mR4Tx.testToneState = payload.getByte();
        mR4Tx.noUseDatau8 = payload.getByte();
        // The last two bytes, offsets 38-39, complete the 40 bytes given by MAVLINK_MSG_LENGTH.
        mR4Tx.noUseDatau16 = payload.getShort();


    }

    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    @Override
    public String toString() {
        return "r4_msg_tx_data{" +
                "mR4Tx=" + mR4Tx +
                '}';
    }
}
