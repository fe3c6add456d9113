package com.soldevex.protocol.protocol;

import java.util.Arrays;

/**
 * Read access to a received frame by offset.
 */
public class ByteArray {

    private final byte[] bytes;

    public ByteArray(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The byte at offset as an unsigned value, 0 to 255.
     */
    public int getInt8(int offset) {
        return bytes[offset] & 0xFF;
    }

    public byte[] slice(int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }
}
