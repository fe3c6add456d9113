/*
 * Reverses the byte order of a colon-separated MAC and drops the colons.
 */
package com.telrolio.ebell.utils;

import com.blankj.utilcode.util.StringUtils;

public class BluetoothUtils {
    /**
     *  将倒序的蓝牙MAC转换为正序（并去掉冒号）
     *
     * @param mac 反转的MAC
     * @return 返回正常蓝牙MAC
     */
    public static String formatBluetoothMac(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        // Input without colons is returned unchanged, not reversed; e.g. "11:22:33:44:55:66"
        // becomes "665544332211".
        if (!mac.contains(":")) {
            return mac;
        }
        StringBuilder stringBuilder = new StringBuilder();
        String[] strings = mac.split(":");
        for (int i = (strings.length - 1); i >= 0; i--) {
            stringBuilder.append(strings[i]);
        }
        return stringBuilder.toString();
    }
}
