/*
 * Checksum and digest helpers: a bitwise CRC-16/CCITT-FALSE, a signed byte sum and an MD5 hex
 * string.
 */
package com.telrolio.ebell.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CrcUtils {

    /**
     * Processes the first len bytes most significant bit first, with initial value 0xFFFF and
     * polynomial 0x1021, and len must not exceed data.length. crc can grow past 16 bits inside the
     * loop, so only the final mask gives the 16-bit value.
     */
    public static int crc_16_CCITT_False(byte[] data, int len) {
        int i, j;
        int c, bit;
        int crc = 0xFFFF;
        for (i = 0; i < len; i++) {
            c = data[i];
            for (j = 0; j < 8; j++) {
                bit = ((c >> (7 - j) & 1) == 1) ? 1 : 0;
                bit ^= ((crc >> 15 & 1) == 1) ? 1 : 0;
                crc <<= 1;
                if (bit != 0) {
                    crc ^= 0x1021;
                }
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Skips byte 0 and adds the rest as signed bytes, so 0xFF contributes -1; the sum is not
     * masked or truncated.
     */
    public static int checkTotal(byte[] data) {
        int total = 0;
        for (int i = 1; i < data.length; i++) {
            total += data[i];
        }
        return total;

    }

    /**
     * 获取MD5
     */
    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BigInteger bigInteger = new BigInteger(1, digest);
        // Left-padded with zeros so the hex string is always 32 characters.
        return String.format("%032x", bigInteger);
    }
}
