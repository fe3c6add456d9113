/*
 * Formats bytes as hex text: an uppercase comma-separated string for a whole array, or a lowercase
 * two-digit string for one byte.
 */
package com.soldevex.protocol.util;

public class ByteUtils {

    /**
     * 字节数组转十六进制字符串，每个字节后跟一个逗号
     **/
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder rec = new StringBuilder();
        for (byte b : bytes) {
            rec.append(String.format("%02X", b));
            // A comma follows every byte, including the last, so {0x0A, 0xFF} gives "0A,FF,".
            rec.append(",");
        }
        return rec.toString();
    }

    /**
     * 字节转两位十六进制string
     */
    public static String bytesToHex(byte b) {
        String str = Integer.toHexString(0xff & b);
        StringBuilder rec = new StringBuilder();
        // The mask keeps the value in 0 to 255, so 0x05 gives "5", padded here to "05".
        if (str.length() == 1) {
            rec.append('0');
        }
        rec.append(str);
        return rec.toString();
    }
}
