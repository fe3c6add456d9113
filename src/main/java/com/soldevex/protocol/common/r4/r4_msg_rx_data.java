/*
 * Decodes a status payload: volume, charge and brightness, tone, mute, mode, voltage, version,
 * eight alarm CRCs, the last colour and six sensitivities. The packet constructor copies the
 * sender's ids and calls unpack. unpack rewinds the payload and reads every value in one fixed
 * order, so no read can move without shifting all later ones.
 */
package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.util.ByteUtils;

public class r4_msg_rx_data extends MAVLinkMessage {

	public static final int MAVLINK_MSG_ID_R4_RX_DATA = 1;

	public static final int MAVLINK_MSG_LENGTH = 40;

	private static final long serialVersionUID = MAVLINK_MSG_ID_R4_RX_DATA;

	public int vol;

	public int charge;

	public boolean brightness;

	public int toneSta;

	public int mute;

	public int mode;

	public int lowPower;

	public int voltage;

	public int version;

	public int alarm1Crc;
	public int alarm2Crc;
	public int alarm3Crc;
	public int alarm4Crc;
	public int alarm5Crc;
	public int alarm6Crc;
	public int alarm7Crc;
	public int alarm8Crc;

	public int lastRgbNum;


	public int empty1;

	public String lastColor;

	public int sensitive1;
	public int sensitive2;
	public int sensitive3;
	public int sensitive4;
	public int sensitive5;
	public int sensitive6;

	public int stealState;//防盗功能


	public int empty2;

	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

		return packet;
	}

	public void unpack(MAVLinkPayload payload) {
		payload.resetIndex();
		vol = (int) payload.getByte();

		// low nibble: charge state, high nibble: brightness flag
		byte c = payload.getByte();
		charge = c & 0x0f;
		// brightness is true only when the high nibble is exactly 1. A byte of 0x13 gives charge 3
		// and brightness true, while 0x23 gives charge 3 and brightness false.
		brightness = (c & 0xf0) == 16;
		toneSta = (int) payload.getByte();
		mute = (int) payload.getByte();
		mode = (int) payload.getByte();
		lowPower = (int) payload.getByte();

		// voltage and version take offsets 6 to 9, after the six single-byte values.
		voltage = payload.getShort();
		version = payload.getShort();

		// The eight alarm CRCs fill offsets 10 to 25 and are read unsigned, so 0xFFFF stays 65535
		// rather than -1.
		alarm1Crc = payload.getUnsignedShort();
		alarm2Crc = payload.getUnsignedShort();
		alarm3Crc = payload.getUnsignedShort();
		alarm4Crc = payload.getUnsignedShort();
		alarm5Crc = payload.getUnsignedShort();
		alarm6Crc = payload.getUnsignedShort();
		alarm7Crc = payload.getUnsignedShort();
		alarm8Crc = payload.getUnsignedShort();

		// empty1 at offsets 26 and 27 is read to step past it, so lastRgbNum starts at offset 28.
		empty1 = payload.getUnsignedShort();
		lastRgbNum = payload.getInt();

		// Here ColorInfo is the package-level class, not the one nested in r4_msg_alarm_data;
		// bytes 32 to 35 arrive blue, green, red, alpha.
		ColorInfo colorInfo = new ColorInfo();
		colorInfo.b = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.g = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.r = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.a = ByteUtils.bytesToHex(payload.getByte());
		colorInfo.parseColor();
		// Only argb is kept, so alpha is dropped: lastColor is red's hex, then green's, then
		// blue's.
		lastColor = colorInfo.argb;

		// The six sensitivities follow at offsets 36 to 41, then stealState at 42.
		sensitive1 = (int) payload.getByte();
		sensitive2 = (int) payload.getByte();
		sensitive3 = (int) payload.getByte();
		sensitive4 = (int) payload.getByte();
		sensitive5 = (int) payload.getByte();
		sensitive6 = (int) payload.getByte();

		stealState = (int) payload.getByte();
		empty2 = (int) payload.getByte();

	}

	@Override
	public String toString() {
		return "r4_msg_rx_data{" +
				"vol=" + vol +
				", charge=" + charge +
				", brightness=" + brightness +
				", toneSta=" + toneSta +
				", mute=" + mute +
				", mode=" + mode +
				", lowPower=" + lowPower +
				", voltage=" + voltage +
				", version=" + version +
				", alarm1Crc=" + alarm1Crc +
				", alarm2Crc=" + alarm2Crc +
				", alarm3Crc=" + alarm3Crc +
				", alarm4Crc=" + alarm4Crc +
				", alarm5Crc=" + alarm5Crc +
				", alarm6Crc=" + alarm6Crc +
				", alarm7Crc=" + alarm7Crc +
				", alarm8Crc=" + alarm8Crc +

				", lastRgbNum=" + lastRgbNum +
				", lastColor=" + lastColor +
				", sensitive1=" + sensitive1 +
				", sensitive2=" + sensitive2 +
				", sensitive3=" + sensitive3 +
				", sensitive4=" + sensitive4 +
				", sensitive5=" + sensitive5 +
				", sensitive6=" + sensitive6 +
				", stealState=" + stealState +
				'}';
	}

	public r4_msg_rx_data() {
		this.messageId = MAVLINK_MSG_ID_R4_RX_DATA;
	}

	public r4_msg_rx_data(MavlinkPacket mavlinkPacket) {
		this.messageId = MAVLINK_MSG_ID_R4_RX_DATA;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	@Override
	public String name() {
		return "msg_bitekeeper_data";
	}

}
