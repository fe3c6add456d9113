/*
 * Carries an acknowledgement of two single bytes: the id of the message being acknowledged, then a
 * flag. pack and unpack use the same byte order, so a packed ack decodes back to the same values.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

public class msg_message_ack extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_MESSAGE_ACK = 6;

	public static final int MAVLINK_MSG_LENGTH = 2;

	private static final long serialVersionUID = MAVLINK_MSG_ID_MESSAGE_ACK;

	//ackId +ackFlag
	public byte ackMessageId;
	public byte ack;


	@Override
	public MavlinkPacket pack() {
		// systemId and componentId come from this object, so set them before packing; the packet's
		// message id is always 6.
		MavlinkPacket  packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
		packet.systemId = systemId;
		packet.componentId = componentId;
		packet.messageId = MAVLINK_MSG_ID_MESSAGE_ACK;

		packet.payload.putByte(ackMessageId);
		packet.payload.putByte(ack);

		return packet;
	}

	@Override
	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
		// Both values stay signed bytes, so an id byte of 0xF0 reads as -16.
		ackMessageId =payload.getByte();
		ack = payload.getByte();
	}

	public msg_message_ack() {
		messageId = MAVLINK_MSG_ID_MESSAGE_ACK;
	}

	/**
	 * Constructs the message from a received packet and decodes its payload
	 */
	public msg_message_ack(MavlinkPacket mavlinkPacket) {
		messageId = MAVLINK_MSG_ID_MESSAGE_ACK;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}
	@Override
	public String toString() {
		return "msg_message_ack{" +
				"ackMessageId=" + ackMessageId +
				", ack=" + ack +
				'}';
	}

	@Override
	public String name() {
		return "MAVLINK_MSG_ID_COMMAND_ACK";
	}
}
