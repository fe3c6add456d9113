/*
 * Builds the eight-byte receiver settings frame with head 0xFD. It holds the vibration and lamp
 * flags as 1 or 0, the low byte of the volume, two fixed 0xFF bytes, and then a CRC of the first
 * six bytes, high byte first.
 */
package com.telrolio.ebell.command.bitekeeper;

import com.telrolio.ebell.utils.CrcUtils;

import java.util.Locale;

/**
 *  接收端参数(SET)
 */
public class ReceiverParamCommand {
    private int head = 0xFD;
    private boolean shock;
    private boolean lamp;
    private int volume;

    /**
     * Volume is cast to byte, so 300 is sent as 44. Bytes 4 and 5 are both 0xFF, which gives the
     * CRC a six-byte input whatever the settings are.
     */
    public byte[] encoder() {
        byte[] data = new byte[8];
        data[0] = (byte) head;
        data[1] = (byte) (shock ? 1:0);
        data[2] = (byte) (lamp ? 1:0);
        data[3] = (byte) volume;
        data[4] = getCrcL();
        data[5] = getCrcH();

        //计算前6字节的CRC
        int finalCrc = CrcUtils.crc_16_CCITT_False(data, 6);

        //高字节在前，低字节在后
        data[6] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc >> 8 & 0xFF)
                .toUpperCase(Locale.ROOT), 16));
        // The hex-string round trip returns its input, so this byte is just the CRC's low eight
        // bits.
        data[7] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc & 0xFF)
                .toUpperCase(Locale.ROOT), 16));

        return data;
    }

    public boolean isShock() {
        return shock;
    }

    public void setShock(boolean shock) {
        this.shock = shock;
    }

    public boolean isLamp() {
        return lamp;
    }

    public void setLamp(boolean lamp) {
        this.lamp = lamp;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    private byte getCrcH() {
        return (byte) 0xFF;
    }

    private byte getCrcL() {
        return (byte) 0xFF;
    }
}
