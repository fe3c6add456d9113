/*
 * Builds, checksums and parses single-frame packets in the MAVLink v1 layout: a 0xFE marker, then
 * payload length, sequence, system id, component id and message id, then the payload and a
 * two-byte checksum sent low byte first. fromV1Bytes splits a received frame, recomputes the
 * checksum over everything after the marker, and returns a packet only when both checksum bytes
 * agree. To send, a caller fills payload and the header fields, and encodePacket lays out the
 * bytes and calls generateCRC, which keeps its result in the crc field. unpack turns a parsed
 * packet into a typed message chosen by system, component and message id.
 */
package com.soldevex.protocol.protocol;

import android.util.Log;

import com.soldevex.protocol.all.CRC;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.cube.cube_msg_wave;
import com.soldevex.protocol.common.cube.msg_cube_ota_ok;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_low;
import com.soldevex.protocol.common.light.msg_bitekeeper_pro_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_steal;
import com.soldevex.protocol.common.light.msg_camplight_max_low;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_cube_alarm_data;
import com.soldevex.protocol.common.light.msg_cube_data;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.light.msg_ota_ok;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_region;
import com.soldevex.protocol.common.r4.r4_msg_rx_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_all_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.util.ByteUtils;

public class MavlinkPacket {

    private static final int MAVLINK_STX_MAVLINK1_STANDARD = 0xFE;
    private static final int INCOMPAT_FLAG_SIGNED = 0x1;



    /**
     * Component ids that select which message table unpack uses; any other component id makes
     * unpack return null.
     */
    public static final int COMPONENT_LIGHT = 1;
    public static final int COMPONENT_CUBE = 2;
    public static final int COMPONENT_R4 = 3;

    /**
     * unpack only tells SYSTEM_LIGHT_MAX (2) apart from every other system id; SYSTEM_LIGHT is not
     * compared anywhere in this class.
     */
    public static final int SYSTEM_LIGHT = 1;
    public static final int SYSTEM_LIGHT_MAX = 2;

    /**
     * encodePacket reads these bytes by index, while generateCRC reads them through the payload's
     * own read position, which it rewinds first.
     */
    public MAVLinkPayload payload;

    /**
     * Marker byte read from a received frame; encodePacket ignores it and writes MAGIC_V1.
     */
    public int versionMarker;
    /**
     * Package-visible so MavlinkPacketReader can recognise v1 frames by their first byte.
     */
    static final int MAGIC_V1 = 0xFE;
    /**
     * Bytes before the payload: marker, length, sequence, system id, component id and message id.
     */
    static public final int MAVLINK1_HEADER_LEN = 6;

    /**
     * Declared payload length; encodePacket uses payload.size() instead, so the two can differ on
     * outgoing packets.
     */
    public int payloadLength;

    public int sequence;
    public int systemId;
    public int componentId;
    public int messageId;
    /**
     * Checksum bytes as received, low then high; isSigned compares them with the crc field.
     */
    public int lsb;
    public int msb;
    /**
     * The whole received frame, set only by fromV1Bytes; null for packets built with the public
     * constructor.
     */
    public byte[] rawBytes;
    /**
     * Checksum state filled in by generateCRC; fromV1Bytes works with its own local CRC and leaves
     * this field null.
     */
    private CRC crc;


    /**
     * The layout assumes rawBytes starts at the marker and holds 8 bytes plus the payload length.
     * Example: a length byte of 4 puts the payload at offsets 6 to 9, the checksum low byte at 10
     * and the high byte at 11, 12 bytes in all. The marker at offset 0 is stored but not checked
     * here.
     */
    public static MavlinkPacket fromV1Bytes(byte[] rawBytes) {
        ByteArray longByteArray = new ByteArray(rawBytes);
        int packetVersionMarker = longByteArray.getInt8(0);
        int packetPayloadLength = longByteArray.getInt8(1);
        int packetSequence = longByteArray.getInt8(2);
        int packetSystemId = longByteArray.getInt8(3);
        int packetComponentId = longByteArray.getInt8(4);
        int packetMessageId = longByteArray.getInt8(5);
        byte[] packetPayload = longByteArray.slice(6, packetPayloadLength);
        int packetLsb = longByteArray.getInt8(6 + packetPayloadLength);
        int packetMsb = longByteArray.getInt8((7 + packetPayloadLength));
        // Recompute the checksum in wire order, starting from the length byte and skipping the
        // marker; the order must match generateCRC so that sent and received packets agree.
        CRC crc = new CRC();
        crc.start_checksum();
        crc.update_checksum(packetPayloadLength);
        crc.update_checksum(packetSequence);
        crc.update_checksum(packetSystemId);
        crc.update_checksum(packetComponentId);
        crc.update_checksum(packetMessageId);
        for (int i = 0; i < packetPayloadLength; i++) {
            crc.update_checksum(packetPayload[i]);
        }
        // Both bytes must match. On a mismatch the frame is logged and null is returned, so
        // callers of this method and of MavlinkPacketReader.next must handle null.
        if (crc.getLSB()==packetLsb&&crc.getMSB()==packetMsb){
            Log.d("校验","校验通过" + ByteUtils.bytesToHexString(rawBytes));
            return new MavlinkPacket(packetVersionMarker, packetPayloadLength, packetSequence,
                    packetSystemId, packetComponentId, packetMessageId, packetPayload,
                    packetLsb,packetMsb, rawBytes);
        }else {
            Log.d("校验","校验不通过" + ByteUtils.bytesToHexString(rawBytes));
            return null;
        }
    }

    /**
     * Compares the checksum last computed by generateCRC, directly or through encodePacket, with
     * the stored lsb and msb, so generateCRC has to have run on this packet first.
     */
    public boolean isSigned() {
        return (crc.getLSB()==lsb&&crc.getMSB()==msb) ;
    }

    /**
     * Feeds the length, sequence, system id, component id and message id, then payloadLength
     * payload bytes, into crc in the same order fromV1Bytes checks them. An existing crc is
     * restarted so repeated calls do not accumulate; the return value is always true.
     */
    public boolean generateCRC(int payloadLength) {
        if (crc == null) {
            crc = new CRC();
        } else {
            crc.start_checksum();
        }
        crc.update_checksum(payloadLength);
        crc.update_checksum(sequence);
        crc.update_checksum(systemId);
        crc.update_checksum(componentId);
        crc.update_checksum(messageId);


        // getByte reads from the payload's current position, so the position is rewound to the
        // start; without this, a payload that was already read would feed the wrong bytes into the
        // checksum.
        payload.resetIndex();

        for (int i = 0; i < payloadLength; i++) {
            crc.update_checksum(payload.getByte());
        }
        return true;
    }

    /**
     * Lays out the frame as 6 header bytes, the payload and 2 checksum bytes. Example: a 3-byte
     * payload gives an 11-byte array with the checksum at offsets 9 and 10. Each int field is cast
     * to byte, which keeps only its low 8 bits, so a sequence of 256 goes out as 0.
     */
    public byte[] encodePacket() {
        int payloadLen = payload.size();
        byte[] rawBuffer = new byte[MavlinkPacket.MAVLINK1_HEADER_LEN + payloadLen + 2];

        int position = 0;

        // Mavlink version
        rawBuffer[position++] = (byte) MAGIC_V1;

        rawBuffer[position++] = (byte) payloadLen;
        rawBuffer[position++] = (byte) sequence;

        // Add this message system id
        rawBuffer[position++] = (byte) systemId;

        // Add this message component id
        rawBuffer[position++] = (byte) componentId;

        // msg id
        rawBuffer[position++] = (byte) messageId;

        // payload
        for (int i = 0; i < payloadLen; i++) {
            rawBuffer[position++] = payload.payload.get(i);
        }

        // generate checksum numbers
        this.generateCRC(payloadLen);

        // The low checksum byte comes first, matching the offsets fromV1Bytes reads.
        rawBuffer[position++] = (byte) crc.getLSB();
        rawBuffer[position++] = (byte) crc.getMSB();

        return rawBuffer;
    }

    /**
     * Creates an empty outgoing packet; the caller sets sequence, ids and payload bytes before
     * calling encodePacket.
     */
    public MavlinkPacket(int payloadLength) {
        this.payloadLength = payloadLength;
        this.payload = new MAVLinkPayload();
    }

    /**
     * Called only by fromV1Bytes; copies the sliced payload bytes into a new MAVLinkPayload.
     */
    private MavlinkPacket(int versionMarker, int payloadLength, int sequence,
                          int systemId, int componentId, int messageId, byte[] payload, int lsb,int msb, byte[] rawBytes) {
        this.versionMarker = versionMarker;
        this.payloadLength = payloadLength;
        this.sequence = sequence;
        this.systemId = systemId;
        this.componentId = componentId;
        this.messageId = messageId;
        this.payload = new MAVLinkPayload();
        this.payload.add(payload);
        this.lsb = lsb;
        this.msb =msb;
        this.rawBytes = rawBytes;
    }

    /**
     * 根据系统ID、组件ID和消息ID解析为对应的消息
     */
    public MAVLinkMessage unpack() {
        // Dispatch first on system id: SYSTEM_LIGHT_MAX (2) gets one table and every other system
        // id gets the other. This pair of blocks handles only COMPONENT_LIGHT; other components
        // fall through to the blocks below, while a known component with an unlisted message id
        // returns null at once.
        if (systemId != SYSTEM_LIGHT_MAX) {
            if (componentId == COMPONENT_LIGHT) {
                switch (messageId) {
                    case 0:
                        return new msg_bitekeeper_data(this);
                    case 11://OTA完成回包
                        return new msg_ota_ok(this);
                    case 1:
                        // On non-MAX systems message 1 decodes as msg_cube_data, whereas the
                        // SYSTEM_LIGHT_MAX branch decodes the same id as msg_bitekeeper_pro_data.
                        return new msg_cube_data(this);
                    case 2:
                        return new msg_light_data(this);
                    case 6:
                        return new msg_message_ack(this);
                    case 5:
                        return new msg_command_ack(this);
                    case 9:
                        //碟钥匙报警
                        return new msg_bitekeeper_alarm_data(this);
                    case 10:
                        //魔方报警信息
                        return new msg_cube_alarm_data(this);
                    default:
                        return null;
                }
            }
        } else {
            if (componentId == COMPONENT_LIGHT) {
                switch (messageId) {
                    // This table also accepts ids 16, 17 and 19, which give null for other system
                    // ids.
                    case 0:
                        return new msg_bitekeeper_data(this);

                    case 2:
                        return new msg_light_data(this);
                    case 5:
                        return new msg_command_ack(this);
                    case 6:
                        return new msg_message_ack(this);

                    case 1:
                        return new msg_bitekeeper_pro_data(this);

                    //OTA完成回包
                    case 11:
                        return new msg_ota_ok(this);
                    //碟钥匙欠压状态上报
                    case 16:
                        return new msg_bitekeeper_low(this);
                    //碟钥匙备份日志上报
                    case 17:
                        return new msg_bitekeeper_steal(this);
                    //碟钥匙报警
                    case 9:
                        return new msg_bitekeeper_alarm_data(this);
                    case 10:
                        //魔方开启报警
                        return new msg_cube_alarm_data(this);
                    //扩展电池低电量
                    case 19:
                        return new msg_camplight_max_low(this);
                    default:
                        return null;
                }
            }
        }

        // For cube components both system-id branches map ids 0, 1, 2, 3, 5, 6, 9 and 10 to the
        // same classes; only the order of the cases differs.
        if (systemId != SYSTEM_LIGHT_MAX) {
            if (componentId == COMPONENT_CUBE) {
                switch (messageId) {
                    case 5:
                        return new msg_command_ack(this);
                    case 6:
                        return new msg_message_ack(this);
                    case 10:
                        return new cube_msg_wave(this);
                    //报警
                    case 2:
                        return new cube_msg_alarm_data(this);
                    //电台数据包
                    case 0:
                        return new cube_msg_tx_data(this);
                    //电台数据包
                    case 1:
                        return new cube_msg_rx_data(this);
                    //区域分任数据包
                    case 3:
                        return new cube_msg_region(this);
                    //OTA升级完成数据包
                    case 9:
                        return new msg_cube_ota_ok(this);
                    default:
                        return null;
                }
            }
        } else {
            if (componentId == COMPONENT_CUBE) {
                switch (messageId) {
                    case 10:
                        return new cube_msg_wave(this);
                    //报警
                    case 2:
                        return new cube_msg_alarm_data(this);
                    case 5:
                        return new msg_command_ack(this);
                    case 6:
                        return new msg_message_ack(this);
                    //电台数据包
                    case 0:
                        return new cube_msg_tx_data(this);
                    //电台数据包
                    case 1:
                        return new cube_msg_rx_data(this);
                    //区域分任数据包
                    case 3:
                        return new cube_msg_region(this);
                    //OTA升级完成数据包
                    case 9:
                        return new msg_cube_ota_ok(this);
                    default:
                        return null;
                }
            }
        }
        // R4 components likewise share one mapping across both branches; here id 0 is
        // r4_msg_tx_all_data and id 10 is r4_msg_tx_data.
        if (systemId != SYSTEM_LIGHT_MAX) {
            if (componentId == COMPONENT_R4) {
                switch (messageId) {
                    //报警
                    case 2:
                        return new r4_msg_alarm_data(this);
                    //电台数据包
                    case 0:
                        return new r4_msg_tx_all_data(this);
                    case 10:
                        return new r4_msg_tx_data(this);
                    //电台数据包
                    case 1:
                        return new r4_msg_rx_data(this);
                    //区域消息
                    case 3:
                        return new r4_msg_region(this);
                    case 5:
                        return new msg_command_ack(this);
                    case 6:
                        return new msg_message_ack(this);
                    // Message 9 from an R4 component reuses the cube OTA class msg_cube_ota_ok.
                    case 9://OTA升级完成数据包
                        return new msg_cube_ota_ok(this);
                    default:
                        return null;
                }
            }
        } else {
            if (componentId == COMPONENT_R4) {
                switch (messageId) {
                    //报警
                    case 2:
                        return new r4_msg_alarm_data(this);
                    case 10:
                        return new r4_msg_tx_data(this);
                    case 5:
                        return new msg_command_ack(this);
                    case 6:
                        return new msg_message_ack(this);
                    //电台数据包
                    case 0:
                        return new r4_msg_tx_all_data(this);
                    //电台数据包
                    case 1:
                        return new r4_msg_rx_data(this);
                    //区域消息
                    case 3:
                        return new r4_msg_region(this);
                    //OTA升级完成数据包
                    case 9:
                        return new msg_cube_ota_ok(this);
                    default:
                        return null;
                }
            }
        }
        // Reached only when componentId is none of 1, 2 or 3.
        return null;
    }
}
