/*
 * Decodes two region values from a received payload into receiveRegion and receiveRegion1. The
 * packet constructor copies the sender's system and component ids and then calls unpack, which
 * rewinds the payload and reads only its first two bytes.
 */
package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class r4_msg_region extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_R4_MSG_REGION = 3;

	public static final int MAVLINK_MSG_LENGTH = 24;

	private static final long serialVersionUID = MAVLINK_MSG_ID_R4_MSG_REGION;

	public int receiveRegion;

	public int receiveRegion1;

	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

		return packet;
	}

	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
		// Each is a signed byte widened to int, so 0x80 reads as -128.
		receiveRegion = (int) payload.getByte();
		receiveRegion1 = (int) payload.getByte();
	}

	public r4_msg_region() {
		this.messageId = MAVLINK_MSG_ID_R4_MSG_REGION;
	}

	public r4_msg_region(MavlinkPacket mavlinkPacket) {
		this.messageId = MAVLINK_MSG_ID_R4_MSG_REGION;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	@Override
	public String name() {
		return "r4_msg_region";
	}

	@Override
	public String toString() {
		return "r4_msg_region{" +
				"receiveRegion=" + receiveRegion +
				", receiveRegion1=" + receiveRegion1 +
				'}';
	}

}
