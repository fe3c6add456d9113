package com.soldevex.protocol.all;

/**
 * 16-bit X.25 checksum (CRC-16/MCRF4XX) over the frame bytes after the start marker. Starts at
 * 0xFFFF; no message-specific extra byte is added.
 */
public class CRC {

    private int crcValue;

    public CRC() {
        start_checksum();
    }

    public void start_checksum() {
        crcValue = 0xFFFF;
    }

    /**
     * Adds one byte; only the low 8 bits of data count, so a signed byte gives the same result as
     * its unsigned value.
     */
    public void update_checksum(int data) {
        int tmp = (data & 0xFF) ^ (crcValue & 0xFF);
        tmp = (tmp ^ (tmp << 4)) & 0xFF;
        crcValue = ((crcValue >> 8) ^ (tmp << 8) ^ (tmp << 3) ^ (tmp >> 4)) & 0xFFFF;
    }

    public int getLSB() {
        return crcValue & 0xFF;
    }

    public int getMSB() {
        return (crcValue >> 8) & 0xFF;
    }
}
