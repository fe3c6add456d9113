/*
 * Decodes a status payload (message id 2) into public int fields. The packet constructor copies
 * the sender's system and component ids and then calls unpack. unpack rewinds the payload and
 * reads each value in one fixed order, so moving a read shifts every later field.
 */
package com.soldevex.protocol.common.light;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.Arrays;

public class msg_light_data extends MAVLinkMessage {

	private static final long serialVersionUID = msg_light_data.MAVLINK_MSG_ID_LIGHT_DATA;

	public msg_light_data() {
		messageId = MAVLINK_MSG_ID_LIGHT_DATA;
	}

	public msg_light_data(MavlinkPacket mavlinkPacket) {
		messageId = MAVLINK_MSG_ID_LIGHT_DATA;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	public static final int MAVLINK_MSG_ID_LIGHT_DATA = 2;
	public static final int MAVLINK_MSG_LENGTH = 28;


	public int vol;
	public int tone;
	public int charge;
	public int gears;
	public int sos;
	public int mode;
	public int voltage;
	public int version;

	public int[] toneSta = new int[10];

	public int luminance1;
	public int luminance2;
	public int mute;
	public int r;
	public int b;
	public int g;
	public int w;
	public int steal;


	@Override
	public MavlinkPacket pack() {
		MavlinkPacket mavlinkPacket = new MavlinkPacket(MAVLINK_MSG_LENGTH);
		return mavlinkPacket;
	}

	@Override
	public void unpack(MAVLinkPayload payload) {
		// Rewinding first makes unpack start at byte 0 even if the payload was already read, so
		// calling it twice yields the same fields.
		payload.resetIndex();
		// The first six values are single bytes cast to int, so a byte of 0xC8 becomes -56, not
		// 200; voltage and version follow at offsets 6 and 8.
		vol = (int) payload.getByte();
		tone = (int) payload.getByte();
		charge = (int) payload.getByte();
		gears = (int) payload.getByte();
		sos = (int) payload.getByte();
		mode = (int) payload.getByte();
		voltage = payload.getShort();
		version = payload.getShort();
		// toneSta takes the ten bytes at offsets 10 to 19, one entry per byte.
		for (int i = 0; i < 10; i++) {
			toneSta[i] = (int) payload.getByte();
		}
		luminance1 = (int) payload.getByte();
		luminance2 = (int) payload.getByte();
		mute = payload.getShort();
		// The colour channels arrive blue, green, red, white, unlike the field order, and are read
		// unsigned, so 0xC8 stays 200.
		b = payload.getUnsignedByte();
		g = payload.getUnsignedByte();
		r = payload.getUnsignedByte();
		w = payload.getUnsignedByte();
		steal = payload.getInt();
	}

	@Override
	public String toString() {
		return "msg_light_data{" +
				"vol=" + vol +
				", tone=" + tone +
				", charge=" + charge +
				", gears=" + gears +
				", sos=" + sos +
				", mode=" + mode +
				", voltage=" + voltage +
				", version=" + version +
				", toneSta=" + Arrays.toString(toneSta) +
				", luminance1=" + luminance1 +
				", luminance2=" + luminance2 +
				", mute=" + mute +
				", r=" + r +
				", g=" + g +
				", b=" + b +
				", w=" + w +
				'}';
	}

	@Override
	public String name() {
		return "msg_bitekeeper_data";
	}
}
