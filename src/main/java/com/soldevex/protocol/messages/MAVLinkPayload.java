package com.soldevex.protocol.messages;

import com.soldevex.protocol.util.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Payload bytes of one frame, little-endian. put* appends at the write position (size()); get*
 * reads from a separate index that resetIndex() rewinds. Reads past the written bytes give 0.
 */
public class MAVLinkPayload {

    public static final int MAX_PAYLOAD_SIZE = 255;

    public final ByteBuffer payload;
    private int index;

    public MAVLinkPayload() {
        payload = ByteBuffer.allocate(MAX_PAYLOAD_SIZE);
        payload.order(ByteOrder.LITTLE_ENDIAN);
    }

    public int size() {
        return payload.position();
    }

    public void add(byte[] bytes) {
        payload.put(bytes);
    }

    public void resetIndex() {
        index = 0;
    }

    public byte getByte() {
        return payload.get(index++);
    }

    public int getUnsignedByte() {
        return getByte() & 0xFF;
    }

    public short getShort() {
        short value = payload.getShort(index);
        index += 2;
        return value;
    }

    public int getUnsignedShort() {
        return getShort() & 0xFFFF;
    }

    public int getInt() {
        int value = payload.getInt(index);
        index += 4;
        return value;
    }

    /**
     * The 4-byte name field (a 40-byte cube record holds 36 fixed bytes besides it), as hex in
     * wire order: bytes 0A 1B 0A 1B give "0a1b0a1b".
     */
    public String getString() {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            name.append(ByteUtils.bytesToHex(getByte()));
        }
        return name.toString();
    }

    public void putByte(byte data) {
        payload.put(data);
    }

    public void putUnsignedByte(short data) {
        payload.put((byte) data);
    }

    public void putShort(short data) {
        payload.putShort(data);
    }

    public void putUnsignedInt(long data) {
        payload.putInt((int) data);
    }
}
