/*
 * Builds the eight-byte mute frame with head 0xFB. It holds five setting bytes, a fixed 0xFF
 * filler and then a two-byte CRC of the first six bytes, high byte first. Callers set the fields
 * and then call encoder, which returns a new array each time.
 */
package com.telrolio.ebell.command.bitekeeper;

import com.telrolio.ebell.utils.CrcUtils;

import java.util.Locale;

/**
 * 模式(MUTE/UNMUTE)
 */

public class ModeCommand {
    private int head = 0xFB;
    private boolean mute; //等于0x01时，所有静音；等于0x00时，所有取消静音
    private int allMute;
    private int serial;
    private boolean receiverMute;

    public boolean isReceiverMute() {
        return receiverMute;
    }

    public void setReceiverMute(boolean receiverMute) {
        this.receiverMute = receiverMute;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getAllMute() {
        return allMute;
    }

    public void setAllMute(int allMute) {
        this.allMute = allMute;
    }

    /**
     * Each int is cast to byte, which keeps only its low eight bits, so a serial of 260 is sent as
     * 4. Booleans become 1 or 0.
     */
    public byte[] encoder() {

        byte[] data = new byte[8];
        data[0] = (byte) head;
        data[1] = (byte) (receiverMute ? 1:0);
        data[2] = (byte) serial;
        data[3] = (byte) (mute ? 1:0);
        data[4] = (byte) allMute;
        data[5] = getCrcL();

        //计算前6字节的CRC
        int finalCrc = CrcUtils.crc_16_CCITT_False(data, 6);

        //高字节在前，低字节在后
        data[6] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc >> 8 & 0xFF)
                .toUpperCase(Locale.ROOT), 16));
        // The hex-string round trip gives back its input, as it does for byte 6. For example, 0x3A
        // becomes "3a", then "3A", and parses back to 58.
        data[7] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc & 0xFF)
                .toUpperCase(Locale.ROOT), 16));

        return data;
    }

    private byte getCrcH() {
        return (byte) 0xFF;
    }

    private byte getCrcL() {
        return (byte) 0xFF;
    }

}
