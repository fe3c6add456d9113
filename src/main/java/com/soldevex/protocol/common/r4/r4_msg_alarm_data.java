/*
 * Decodes one alarm entry from a received payload: tone, colour index, direction, a colour value
 * and a CRC. The packet constructor copies the sender ids and calls unpack. unpack rewinds the
 * payload and reads the fields in fixed order, turning the four colour bytes into hex strings
 * through the nested ColorInfo.
 */
package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

public class r4_msg_alarm_data extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_R4_ALARM_DATA = 2;

	public static final int MAVLINK_MSG_LENGTH = 18;

	private static final long serialVersionUID = MAVLINK_MSG_ID_R4_ALARM_DATA;

	public int alarmCRC;

	public int tone;

	public int color;

	/**
	 * This is the nested ColorInfo below, which shadows the package-level class of the same name
	 * inside this class.
	 */
	public ColorInfo colorInfo;

	public int direction;

	public int serial;

	public int dropBackMode;//回落自离模式

	public int rgbNum; //排列数

	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

		return packet;
	}

	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
		// Offsets 0 to 3 are signed single bytes, so a colour index byte of 0xFF becomes -1.
		serial = (int) payload.getByte();
		tone = (int) payload.getByte();
		color = (int) payload.getByte();
		direction = (int) payload.getByte();
		colorInfo = new ColorInfo();
		// Colour bytes at offsets 4 to 7 arrive blue, green, red, alpha; parseColor then sets argb
		// from red, green and blue, leaving alpha only in a.
		colorInfo.b = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.g = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.r = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.a = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.parseColor();
		// The CRC sits at offsets 8 and 9, followed by rgbNum and dropBackMode as single bytes.
		alarmCRC = payload.getShort();

		rgbNum = (int) payload.getByte();
		dropBackMode = (int) payload.getByte();
	}

	public r4_msg_alarm_data() {
		this.messageId = MAVLINK_MSG_ID_R4_ALARM_DATA;
	}

	public r4_msg_alarm_data(MavlinkPacket mavlinkPacket) {
		this.messageId = MAVLINK_MSG_ID_R4_ALARM_DATA;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	@Override
	public String name() {
		return "msg_bitekeeper_data";
	}

	@Override
	public String toString() {
		return "msg_bitekeeper_alarm_data{" +
				"serial=" + serial +
				", tone=" + tone +
				", color=" + color +
				", direction=" + direction +
				'}';
	}

	/* 16进制格式 */
	public static class ColorInfo {
		public String a;
		public String argb;
		public String b;
		public String g;
		public String r;

		public void parseColor() {
			argb = r + g + b;
		}
	}

}
