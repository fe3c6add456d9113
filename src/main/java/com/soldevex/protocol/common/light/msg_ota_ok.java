/*
 * Carries a one-byte status payload under message id 11. pack copies the system and component ids
 * from this object and writes status. unpack rewinds the payload and reads it back. The packet
 * constructor takes the ids from the received packet before calling unpack.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_ota_ok extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_OTA_OK = 11;


	public static final int MAVLINK_MSG_LENGTH = 1;

	private static final long serialVersionUID = MAVLINK_MSG_ID_OTA_OK;

	//uint8
	public byte status; // 0x00 失败， 0x01 成功

	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
		packet.systemId = systemId;
		packet.componentId = componentId;
		packet.messageId = MAVLINK_MSG_ID_OTA_OK;
		packet.payload.putByte(status);
		return packet;
	}

	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
		// Only the first payload byte is read.
		status = payload.getByte();
	}

	public String toString() {
		return "MAVLINK_MSG_ID_FILE_TRANSMIT{";
	}

	public msg_ota_ok() {
		messageId = MAVLINK_MSG_ID_OTA_OK;
	}


	public msg_ota_ok(MavlinkPacket mavlinkPacket) {
		messageId = MAVLINK_MSG_ID_OTA_OK;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	@Override
	public String name() {
		return "msg_ota_ok";
	}
}
