package com.soldevex.protocol.common.r4;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

/**
 * 装置间的控制信息，显示时间坐标等控制信息 0x01、0x11、0x12、0x21、0x22
 */
public class r4_msg_command_int extends MAVLinkMessage {
	/**
	 * Control command identified by commandId. How param1 to param8 are read depends on that id.
	 */
	public static final int MAVLINK_MSG_ID_COMMAND_INT = 4;

	public static final int MAVLINK_MSG_LENGTH = 12;

	private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_INT;

	public byte commandId;    // min value 0 max value 255. 命令ID。1： 音量  2： 提示音  3:敏感度调节  4：灯光切换  5：充电状态  6：静音与否  6： 报警tone的id。

	public byte alarmId;    // min value 0 max value 255. 	报警id  1，2，3 ，4； 1代表左后，2代表后，3代表右后，

	public short empty;        // min value -32768 max value 32767. 中间空位

	public byte param1;     // param1 ~ param8：该数据单独看无意义，对照commandId解析，

	public byte param2;
	public byte param3;
	public byte param4;
	public byte param5;
	public byte param6;
	public byte param7;
	public byte param8;
	

	@Override
	public MavlinkPacket pack() {
		MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);
		packet.systemId = systemId;
		// The component id is always 3, whatever this.componentId holds.
		packet.componentId = 3;
		packet.messageId = MAVLINK_MSG_ID_COMMAND_INT;

		// unpack() reads this exact order, so change both together. Offsets: commandId 0, alarmId
		// 1, empty 2–3, param1 at 4 through param8 at 11.
		packet.payload.putByte(commandId);
		packet.payload.putByte(alarmId);
		// The two-byte gap is written as-is so that param1 lands at offset 4.
		packet.payload.putShort(empty);
		packet.payload.putByte(param1);
		packet.payload.putByte(param2);
		packet.payload.putByte(param3);
		packet.payload.putByte(param4);
		packet.payload.putByte(param5);
		packet.payload.putByte(param6);
		packet.payload.putByte(param7);
		packet.payload.putByte(param8);

		return packet;
	}

	@Override
	public void unpack(MAVLinkPayload payload) {
		// Rewind so commandId is read from payload byte 0.
		payload.resetIndex();
		commandId = payload.getByte();
		alarmId = payload.getByte();
		empty = payload.getShort();
		param1 = payload.getByte();
		
		param2 = payload.getByte();
		
		param3 = payload.getByte();
		
		param4 = payload.getByte();
		
		param5 = payload.getByte();
		
		param6 = payload.getByte();
		
		param7 = payload.getByte();
		
		param8 = payload.getByte();
		
	}

	/**
	 * Constructor for a new message, just initializes the msgid
	 */
	public r4_msg_command_int() {
		messageId = MAVLINK_MSG_ID_COMMAND_INT;
	}

	/**
	 * Constructs the message from a received packet and decodes its payload
	 */
	public r4_msg_command_int(MavlinkPacket mavlinkPacket) {
		messageId = MAVLINK_MSG_ID_COMMAND_INT;
		this.systemId = mavlinkPacket.systemId;
		this.componentId = mavlinkPacket.componentId;
		unpack(mavlinkPacket.payload);
	}

	/**
	 * Returns the MSG name
	 */
	public String toString() {
		return "msg_command_int";
	}
	@Override
	public String name() {
		return "MAVLINK_MSG_ID_COMMAND_INT";
	}
}
