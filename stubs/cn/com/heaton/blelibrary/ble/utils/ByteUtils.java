// Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: written from the app's calls.
package cn.com.heaton.blelibrary.ble.utils;

public class ByteUtils {
    /** Upper-case hex, two digits a byte, no separator; null gives "". */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
