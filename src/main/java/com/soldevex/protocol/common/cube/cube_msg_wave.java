/*
 * Decodes a wave message into eight pairs of distance and status values, read one byte each from
 * the start of the payload.
 */
package com.soldevex.protocol.common.cube;

import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.messages.MAVLinkPayload;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.util.LinkedList;
import java.util.List;

/**
 * 波形消息，8 组：
 * <p>
 * 0            : wave_distance                  波长距离
 * 1            : wave_status                   波类型状态
 */

public class cube_msg_wave extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_CUBEC_MSG_WAVE = 10;
    /**
     * 消息体长度
     */
    public static final int MAVLINK_MSG_LENGTH = 24;

    private static final long serialVersionUID = MAVLINK_MSG_ID_CUBEC_MSG_WAVE;

    /**
     * Null until unpack runs; each call builds a new list of exactly eight entries in payload
     * order.
     */
    public List<WaveInfo> waveInfos;

    @Override
    public MavlinkPacket pack() {

        MavlinkPacket packet = new MavlinkPacket(MAVLINK_MSG_LENGTH);

        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        waveInfos = new LinkedList<>();

        // Pair i occupies bytes 2i (distance) and 2i+1 (status).
        payload.resetIndex();
        WaveInfo waveInfo;
        for (int i = 0; i < 8; i++) {
            waveInfo = new WaveInfo();
            waveInfo.waveDistance = payload.getByte();
            waveInfo.waveStatus = payload.getByte();
            waveInfos.add(waveInfo);
        }
    }

    public cube_msg_wave() {
        this.messageId = MAVLINK_MSG_ID_CUBEC_MSG_WAVE;
    }

    public cube_msg_wave(MavlinkPacket mavLinkPacket) {
        this.messageId = MAVLINK_MSG_ID_CUBEC_MSG_WAVE;
        this.systemId = mavLinkPacket.systemId;
        this.componentId = mavLinkPacket.componentId;
        unpack(mavLinkPacket.payload);
    }

    @Override
    public String name() {
        return "cube_msg_wave";
    }

    /**
     * clone copies the two int fields through Object.clone, so the copy is independent; since
     * Cloneable is implemented, the checked exception is only wrapped.
     */
    public static class WaveInfo implements Cloneable {
        public int waveDistance;
        public int waveStatus;

        @Override
        public WaveInfo clone() {
            try {
                return (WaveInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
