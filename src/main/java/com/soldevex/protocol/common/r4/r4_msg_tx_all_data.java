/*
 * Decodes one fixed-length message carrying the state of four transmitters into four R4Tx objects,
 * one per 40-byte record. The packet constructor copies the sender's system and component ids and
 * then calls unpack. unpack rewinds the payload and reads the four records back to back in the
 * order of the layout table, so each field's position depends on every read before it. Within each
 * record, two packed bytes are split into bit fields, a 16-bit value becomes an eight-character
 * hex name, and four color bytes go to a ColorInfo. The four decoding blocks are identical apart
 * from the record they fill.
 */
package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

import java.util.Locale;

/**
 * Payload layout of each of the four transmitters, read one after another:
 *
 1 id
 1 vol
 1 tone
 1 sensitivity
 1 led_color
 1 chargeStatus(bit 0-3)  & ledBrightness(bit 6-7)
 1 mute_status(bit 0-3)  & weather(bit 4-5)
 1 status
 2 voltage
 2 version
 2 ble_name
 2 crc
 4 led
 1 Low Power Alarm
 1 Steal Alarm
 1 navigateLight
 1 stealSwitch
 1 sensitivity1
 1 sensitivity2
 1 sensitivity3
 1 sensitivity4
 1 sensitivity5
 1 sensitivity6
 1 lightSwitch
 1 wavModeState
 1 wavDistance
 1 wavAlarmState
 1 swingerState
 1 dropBackValue
 1 testToneState
 1 noUseDatau8
 2 noUseDatau16
 */
public class r4_msg_tx_all_data extends MAVLinkMessage {
    private static final long serialVersionUID = 0L;

    /**
     * message identifier.
     */
    public static final int MAVLINK_MSG_ID_R4_TX_DATA = 0;

    /**
     * length of payload.
     */
    public static final int MAVLINK_MSG_LENGTH = 160;

    /**
     * Each slot holds one decoded record: mR4Tx1 from payload bytes 0-39, mR4Tx2 from 40-79,
     * mR4Tx3 from 80-119 and mR4Tx4 from 120-159, which together make up the 160 bytes of
     * MAVLINK_MSG_LENGTH. All four stay null until unpack runs.
     */
    public R4Tx mR4Tx1;
    public R4Tx mR4Tx2;
    public R4Tx mR4Tx3;
    public R4Tx mR4Tx4;

    /**
     * default constructor.
     */
    public r4_msg_tx_all_data() {
        // Only the message id is set here, so the four records remain null until unpack is called.
        messageId = MAVLINK_MSG_ID_R4_TX_DATA;
    }

    /**
     * constructor with mavlink packet to be parsed.
     */
    public r4_msg_tx_all_data(MavlinkPacket mavlinkPacket) {
        // The message id and the sender's system and component ids are set before unpack, which
        // fills only the four records.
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

    /**
     * All reads advance one shared index, so the order of the reads below must match the byte
     * layout exactly; adding, removing or resizing one read shifts every later field and every
     * following record.
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinding makes the offsets start at byte 0 even if the payload was read before; without
        // it the records would be taken from wherever the index was left.
        payload.resetIndex();
        // First record, bytes 0-39. A new R4Tx is created on each call, so a second unpack
        // replaces the objects rather than updating them.
        mR4Tx1 = new R4Tx();
        mR4Tx1.id = payload.getByte();
        mR4Tx1.vol = payload.getByte();
        mR4Tx1.tone = payload.getByte();
        mR4Tx1.sensitivity = payload.getByte();
        mR4Tx1.color = payload.getByte();
        // Byte 5 packs two values: the low nibble gives chargeStatus 0-15, and brightness is true
        // only when bits 6-7 are exactly 01. For 0x43 that is chargeStatus 3 and brightness true,
        // while 0xC3 and 0x03 both give false. The masks act on the sign-extended int, so a
        // negative byte decodes the same as its unsigned value.
        byte charge = payload.getByte();
        mR4Tx1.chargeStatus = (charge & 0x0F);
        mR4Tx1.brightness = ((charge & 0xC0) == 0x40);

        // Byte 6: the low nibble gives muteStatus, and weather is true only when bits 4-5 are 01,
        // so 0x12 gives muteStatus 2 with weather true and 0x32 gives weather false; bits 6-7 are
        // ignored.
        byte mute = payload.getByte();
        mR4Tx1.muteStatus = (mute & 0x0F);
        mR4Tx1.weather = ((mute & 0x30) == 0x10);

        // Byte 7 is read unsigned, giving 0-255, whereas the single-byte fields read with getByte
        // keep Java's signed byte range.
        mR4Tx1.status = payload.getUnsignedByte();
        mR4Tx1.voltage = payload.getShort();
        mR4Tx1.version = payload.getShort();
        // the single 16-bit value is written twice as zero-padded hex
        int bleId = payload.getUnsignedShort();
        // Worked example: bleId 0x0A3F gives toHexString "a3f", %4s pads it to " a3f", replace
        // makes "0a3f", and the concatenation gives "0a3f0a3f". The padding keeps the result at
        // eight characters for any value from 0 ("00000000") to 0xFFFF ("ffffffff").
        mR4Tx1.bleName = String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0') +
                String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0');
        // Locale.ROOT keeps the uppercasing independent of the device's default locale, so
        // "0a3f0a3f" always becomes "0A3F0A3F".
        mR4Tx1.bleName = mR4Tx1.bleName.toUpperCase(Locale.ROOT);
        // Bytes 14-15, read unsigned as 0-65535 and stored as read.
        mR4Tx1.crc = payload.getUnsignedShort();

        // Bytes 16-19 arrive in blue, green, red, alpha order; each is kept as a hex string, and
        // parseColor runs only after all four are set.
        mR4Tx1.colorInfo0 = new ColorInfo();
        mR4Tx1.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx1.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx1.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx1.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx1.colorInfo0.parseColor();

        // Bytes 20-23, then the six sensitivity bytes at 24-29 and the eight single-byte settings
        // at 30-37, are copied raw with no masking.
        mR4Tx1.lowPower = payload.getByte();
        mR4Tx1.stealAlarmState = payload.getByte();
        mR4Tx1.navigateLightMode = payload.getByte();
        mR4Tx1.stealState = payload.getByte();

        mR4Tx1.sensitivity1 = payload.getByte();
        mR4Tx1.sensitivity2 = payload.getByte();
        mR4Tx1.sensitivity3 = payload.getByte();
        mR4Tx1.sensitivity4 = payload.getByte();
        mR4Tx1.sensitivity5 = payload.getByte();
        mR4Tx1.sensitivity6 = payload.getByte();

        mR4Tx1.lightState = payload.getByte();

        mR4Tx1.wavModeState = payload.getByte();
        mR4Tx1.wavDistance = payload.getByte();
        mR4Tx1.wavAlarmState = payload.getByte();
        mR4Tx1.swingerState = payload.getByte();
        mR4Tx1.dropBackValue = payload.getByte();
        mR4Tx1.testToneState = payload.getByte();
        mR4Tx1.noUseDatau8 = payload.getByte();
        // The two-byte field at offsets 38-39 closes the record, so the next read takes byte 40,
        // the id of the second transmitter.
        mR4Tx1.noUseDatau16 = payload.getShort();

        // Second record, bytes 40-79, decoded with the same steps; the locals charge, mute and
        // bleId from the first block are reused.
        mR4Tx2 = new R4Tx();
        mR4Tx2.id = payload.getByte();
        mR4Tx2.vol = payload.getByte();
        mR4Tx2.tone = payload.getByte();
        mR4Tx2.sensitivity = payload.getByte();
        mR4Tx2.color = payload.getByte();
        charge = payload.getByte();
        mR4Tx2.chargeStatus = (charge & 0x0F);
        mR4Tx2.brightness = ((charge & 0xC0) == 0x40);

        mute = payload.getByte();
        mR4Tx2.muteStatus = (mute & 0x0F);
        mR4Tx2.weather = ((mute & 0x30) == 0x10);

        mR4Tx2.status = payload.getUnsignedByte();
        mR4Tx2.voltage = payload.getShort();
        mR4Tx2.version = payload.getShort();
        bleId = payload.getUnsignedShort();
        mR4Tx2.bleName = String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0') +
                String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0');
        mR4Tx2.bleName = mR4Tx2.bleName.toUpperCase(Locale.ROOT);
        mR4Tx2.crc = payload.getUnsignedShort();

        mR4Tx2.colorInfo0 = new ColorInfo();
        mR4Tx2.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx2.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx2.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx2.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx2.colorInfo0.parseColor();

        mR4Tx2.lowPower = payload.getByte();
        mR4Tx2.stealAlarmState = payload.getByte();
        mR4Tx2.navigateLightMode = payload.getByte();
        mR4Tx2.stealState = payload.getByte();

        mR4Tx2.sensitivity1 = payload.getByte();
        mR4Tx2.sensitivity2 = payload.getByte();
        mR4Tx2.sensitivity3 = payload.getByte();
        mR4Tx2.sensitivity4 = payload.getByte();
        mR4Tx2.sensitivity5 = payload.getByte();
        mR4Tx2.sensitivity6 = payload.getByte();

        mR4Tx2.lightState = payload.getByte();

        mR4Tx2.wavModeState = payload.getByte();
        mR4Tx2.wavDistance = payload.getByte();
        mR4Tx2.wavAlarmState = payload.getByte();
        mR4Tx2.swingerState = payload.getByte();
        mR4Tx2.dropBackValue = payload.getByte();
        mR4Tx2.testToneState = payload.getByte();
        mR4Tx2.noUseDatau8 = payload.getByte();
        mR4Tx2.noUseDatau16 = payload.getShort();

        // Third record, bytes 80-119, decoded the same way.
        mR4Tx3 = new R4Tx();
        mR4Tx3.id = payload.getByte();
        mR4Tx3.vol = payload.getByte();
        mR4Tx3.tone = payload.getByte();
        mR4Tx3.sensitivity = payload.getByte();
        mR4Tx3.color = payload.getByte();
        charge = payload.getByte();
        mR4Tx3.chargeStatus = (charge & 0x0F);
        mR4Tx3.brightness = ((charge & 0xC0) == 0x40);

        mute = payload.getByte();
        mR4Tx3.muteStatus = (mute & 0x0F);
        mR4Tx3.weather = ((mute & 0x30) == 0x10);

        mR4Tx3.status = payload.getUnsignedByte();
        mR4Tx3.voltage = payload.getShort();
        mR4Tx3.version = payload.getShort();
        bleId = payload.getUnsignedShort();
        mR4Tx3.bleName = String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0') +
                String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0');
        mR4Tx3.bleName = mR4Tx3.bleName.toUpperCase(Locale.ROOT);
        mR4Tx3.crc = payload.getUnsignedShort();

        mR4Tx3.colorInfo0 = new ColorInfo();
        mR4Tx3.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx3.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx3.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx3.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx3.colorInfo0.parseColor();

        mR4Tx3.lowPower = payload.getByte();
        mR4Tx3.stealAlarmState = payload.getByte();
        mR4Tx3.navigateLightMode = payload.getByte();
        mR4Tx3.stealState = payload.getByte();

        mR4Tx3.sensitivity1 = payload.getByte();
        mR4Tx3.sensitivity2 = payload.getByte();
        mR4Tx3.sensitivity3 = payload.getByte();
        mR4Tx3.sensitivity4 = payload.getByte();
        mR4Tx3.sensitivity5 = payload.getByte();
        mR4Tx3.sensitivity6 = payload.getByte();

        mR4Tx3.lightState = payload.getByte();

        mR4Tx3.wavModeState = payload.getByte();
        mR4Tx3.wavDistance = payload.getByte();
        mR4Tx3.wavAlarmState = payload.getByte();
        mR4Tx3.swingerState = payload.getByte();
        mR4Tx3.dropBackValue = payload.getByte();
        mR4Tx3.testToneState = payload.getByte();
        mR4Tx3.noUseDatau8 = payload.getByte();
        mR4Tx3.noUseDatau16 = payload.getShort();
        // Fourth record, bytes 120-159; its final two-byte read ends exactly at the 160 bytes of
        // MAVLINK_MSG_LENGTH.
        mR4Tx4 = new R4Tx();
        mR4Tx4.id = payload.getByte();
        mR4Tx4.vol = payload.getByte();
        mR4Tx4.tone = payload.getByte();
        mR4Tx4.sensitivity = payload.getByte();
        mR4Tx4.color = payload.getByte();
        charge = payload.getByte();
        mR4Tx4.chargeStatus = (charge & 0x0F);
        mR4Tx4.brightness = ((charge & 0xC0) == 0x40);

        mute = payload.getByte();
        mR4Tx4.muteStatus = (mute & 0x0F);
        mR4Tx4.weather = ((mute & 0x30) == 0x10);

        mR4Tx4.status = payload.getUnsignedByte();
        mR4Tx4.voltage = payload.getShort();
        mR4Tx4.version = payload.getShort();
        bleId = payload.getUnsignedShort();
        mR4Tx4.bleName = String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0') +
                String.format("%4s", Integer.toHexString(bleId)).replace(' ', '0');
        mR4Tx4.bleName = mR4Tx4.bleName.toUpperCase(Locale.ROOT);
        mR4Tx4.crc = payload.getUnsignedShort();

        mR4Tx4.colorInfo0 = new ColorInfo();
        mR4Tx4.colorInfo0.b = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx4.colorInfo0.g = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx4.colorInfo0.r = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx4.colorInfo0.a = ByteUtils.bytesToHex(payload.getByte());
        mR4Tx4.colorInfo0.parseColor();

        mR4Tx4.lowPower = payload.getByte();
        mR4Tx4.stealAlarmState = payload.getByte();
        mR4Tx4.navigateLightMode = payload.getByte();
        mR4Tx4.stealState = payload.getByte();

        mR4Tx4.sensitivity1 = payload.getByte();
        mR4Tx4.sensitivity2 = payload.getByte();
        mR4Tx4.sensitivity3 = payload.getByte();
        mR4Tx4.sensitivity4 = payload.getByte();
        mR4Tx4.sensitivity5 = payload.getByte();
        mR4Tx4.sensitivity6 = payload.getByte();

        mR4Tx4.lightState = payload.getByte();

        mR4Tx4.wavModeState = payload.getByte();
        mR4Tx4.wavDistance = payload.getByte();
        mR4Tx4.wavAlarmState = payload.getByte();
        mR4Tx4.swingerState = payload.getByte();
        mR4Tx4.dropBackValue = payload.getByte();
        mR4Tx4.testToneState = payload.getByte();
        mR4Tx4.noUseDatau8 = payload.getByte();
        mR4Tx4.noUseDatau16 = payload.getShort();
    }

    /**
     * Returns the same name string as the single-record message, so the name alone does not tell
     * the two message types apart.
     */
    @Override
    public String name() {
        return "msg_bitekeeper_data";
    }

    @Override
    public String toString() {
        return "r4_msg_tx_data{" +
                "mR4Tx1=" + mR4Tx1 +
                '}';
    }
}
