/*
 * Builds the fixed eight-byte alarm-status request: 0xFA, 0xA5 and four zero bytes, then the
 * 16-bit checksum from CrcUtils over those six bytes, high byte first.
 */
package com.telrolio.ebell.command.bitekeeper.pro8;

import com.telrolio.ebell.utils.CrcUtils;

import java.util.Locale;

/**
 * 读取报警状态命令。
 */
public class AlarmStatusCommand {

    private int head = 0xFA;

    private byte getCrcH() {
        return (byte) 0xFF;
    }

    private byte getCrcL() {
        return (byte) 0xFF;
    }

    public byte[] encoder() {
        byte[] by = new byte[8];
        by[0] = (byte) 0xfa;
        by[1] = (byte) 0xa5;
        by[2] = (byte) 0x00;
        by[3] = (byte) 0x00;
        by[4] = (byte) 0x00;
        by[5] = (byte) 0x00;
        int checkSum = CrcUtils.crc_16_CCITT_False(by, 6);//crc校验
        // The hex-string round trip yields the masked byte unchanged, e.g. checksum 0xAB12 puts
        // 0xAB in byte 6 and 0x12 in byte 7.
        String strType = Integer.toHexString((checkSum >> 8) & 0xFF).toUpperCase(Locale.ROOT);
        by[6] = (byte) Integer.parseInt(strType, 16);
        String strType1 = Integer.toHexString(checkSum & 0xFF).toUpperCase(Locale.ROOT);
        by[7] = (byte) Integer.parseInt(strType1, 16);
        return by;
    }

}
