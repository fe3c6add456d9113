/*
 * Computes checksums over byte arrays: a bitwise CRC-16 with polynomial 0x1021, start value 0xFFFF
 * and no final XOR, and a signed sum that skips index 0.
 */
package com.soldevex.protocol.util;

/**
 * CRC校验
 */
public class CrcUtils {

    private static final int crc_16_ccitt_poly = 0x1021;

    public static int crc_16_CCITT_False(byte[] bytes, int len) {
        int i, j;
        int ret = 0xFFFF;
        // Only the first len bytes are read, so len must not exceed the array length.
        for (i = 0; i < len; i++) {
            byte tmp = bytes[i];
            for (j = 0; j < 8; j++) {
                // Data bits are fed most significant first, and the polynomial is applied when
                // this bit differs from the register's top bit.
                boolean b = (((tmp >> (7 - j)) & 1) == 1) ? true : false;
                boolean c = (((ret >> 15) & 1) == 1) ? true : false;
                ret <<= 1;
                ret &= 0xFFFF;
                if (b ^ c) {
                    ret ^= crc_16_ccitt_poly;
                }
            }
        }

        ret &= 0xFFFF;
        return ret;
    }

    /**
     * @Description 累加和校验（从下标1开始累加）
     */
    public static int checkTotal(byte[] bytes) {
        int buffFlag = 0;
        for (int i = 1; i < bytes.length; i++) {
            // Bytes are signed, so 0xFF adds -1; {x, 0x01, 0xFF} sums to 0.
            buffFlag += bytes[i];
        }
        return buffFlag;
    }
}
