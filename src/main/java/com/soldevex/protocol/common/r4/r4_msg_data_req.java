package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * <b>Message data_req</b>
 * 数据请求，灯条发送给后端，后端返回指定信息 ，比如发送0x10，后，端后返回0x10 send_msg 信息
 * <p>
 * messageId: 3
 */
public class r4_msg_data_req extends MAVLinkMessage {
	public static final int MAVLINK_MSG_DATA_REQ = 3;


	public static final int MAVLINK_MSG_LENGTH = 1;
	private static final long serialVersionUID = MAVLINK_MSG_DATA_REQ;

	/**
	 * 向后端请求的数据
	 */
	public byte msgId;

	/**
	 * Generates the raw byte representation of this message
	 *
	 * @return a MavlinkPacket with the encoded message
	 */
	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
		packet.systemId = this.systemId;
		packet.componentId = this.componentId;
		packet.messageId = MAVLINK_MSG_DATA_REQ;
		packet.payload.putByte(msgId);
		return packet;
	}

	/**
	 * Decode a data_req message into this class fields
	 *
	 * @param payload {@link MAVLinkPayload} that has the data to decode in it.
	 */
	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();

		this.msgId = payload.getByte();
	}

	/**
	 * Constructor for a new request for the given message id
	 */
	public r4_msg_data_req(int messageId) {
		// pack() copies this value, so requests go out as component 3 unless it is changed.
		// systemId is not set here.
		this.componentId = 3;
		this.messageId = MAVLINK_MSG_DATA_REQ;
		// Truncated to one byte. For example, 0x110 is sent as 0x10.
		this.msgId = (byte) messageId;
	}

	/**
	 * Constructs the message from a received packet and decodes its payload
	 */
	public r4_msg_data_req(MavlinkPacket mavlinkPacket) {
		// Copies the sender ids, then decodes the requested id into msgId.
		this.messageId = MAVLINK_MSG_DATA_REQ;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	/**
	 * Returns a string with the MSG name and message id
	 */
	public String toString() {
		// Prints this message's own id (3), not the requested msgId.
		return "msg_data_req{" +
				"messageId=" + this.messageId +
				'}';
	}

	@Override
	public String name() {
		return "MAVLINK_MSG_DATA_REQ";
	}
}
