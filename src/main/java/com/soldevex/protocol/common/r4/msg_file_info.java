package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * <b>Message file_info </b>
 * 下发文件信息
 * <p>
 * messageId: 7
 */
public class msg_file_info extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_FILE_INFO = 7;


	public static final int MAVLINK_MSG_LENGTH = 40;

	private static final long serialVersionUID = MAVLINK_MSG_ID_FILE_INFO;

	/**
	 * uint8_t
	 */
	public int fileType; // 0x00 wav

	public int fileID; //00~0xff


	public byte[] fileName = new byte[64];

	public long crcValue;

	public int fileSize; //文件字节大小

	public short empty; //空位，偶数


	/**
	 * Generates the payload for a mavlink message for a message of this type
	 */
	public MavlinkPacket pack() {
		// The component id is always 3, whatever this.componentId holds.
		MavlinkPacket packet = new MavlinkPacket(12 + fileName.length);
		packet.systemId = systemId;
		packet.componentId = 3;
		packet.messageId = MAVLINK_MSG_ID_FILE_INFO;
		// Wire order is type, id, the two-byte empty, size, CRC, then the name bytes. This differs
		// from declaration order.
		packet.payload.putUnsignedByte((short) fileType);
		packet.payload.putUnsignedByte((short) fileID);
		packet.payload.putShort(empty);
		// fileSize and crcValue are written as four-byte unsigned values. crcValue is a long so
		// CRCs above 2^31−1 stay positive.
		packet.payload.putUnsignedInt(fileSize);
		packet.payload.putUnsignedInt(crcValue);


		// Sends fileName.length bytes. Replacing the array with one of a different length changes
		// the payload size. Unused slots of the default 64-byte array stay zero.
		for (int i = 0; i < fileName.length; i++) {
			packet.payload.putByte(fileName[i]);
		}

		return packet;
	}

	/**
	 * Only resets the payload index; no fields are decoded.
	 *
	 * @param payload {@link MAVLinkPayload} of the received message.
	 */
	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
	}

	public String toString() {
		return "msg_light_data{"
				+ "}";
	}

	public msg_file_info() {
		messageId = MAVLINK_MSG_ID_FILE_INFO;
	}


	/**
	 * Constructs the message from a received packet
	 */
	public msg_file_info(MavlinkPacket mavlinkPacket) {
		messageId = MAVLINK_MSG_ID_FILE_INFO;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	@Override
	public String name() {
		return "msg_bitekeeper_data";
	}
}
