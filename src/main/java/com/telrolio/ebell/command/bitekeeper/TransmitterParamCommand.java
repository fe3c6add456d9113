/*
 * Builds the eight-byte frame that sets one transmitter's parameters, with head 0xFC. Serial,
 * volume, tone, sensitivity and color each take one byte, followed by a two-byte CRC of those six
 * bytes, high byte first. Callers fill the fields through the setters and then call encoder, which
 * returns a new array each time.
 */
package com.telrolio.ebell.command.bitekeeper;

import com.telrolio.ebell.utils.CrcUtils;

import java.util.Locale;

/**
 *  发射机参数(SET)
 */
public class TransmitterParamCommand {
    private int head = 0xFC;
    private int serial;
    private int volume;
    private int tone;
    private int sensitivity;
    private int color;

    /**
     * Each int is cast to byte, which keeps its low eight bits, so a color of 0x1FF is sent as
     * 0xFF. The six fields fill bytes 0 to 5, so this frame has no 0xFF filler byte.
     */
    public byte[] encoder() {
        byte[] data = new byte[8];
        data[0] = (byte) head;
        data[1] = (byte) serial;
        data[2] = (byte) volume;
        data[3] = (byte) tone;
        data[4] = (byte) sensitivity;
        data[5] = (byte) color;

        //计算前6字节的CRC
        int finalCrc = CrcUtils.crc_16_CCITT_False(data, 6);

        //高字节在前，低字节在后
        data[6] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc >> 8 & 0xFF)
                .toUpperCase(Locale.ROOT), 16));
        // The hex-string round trip returns its input, so byte 7 is just the CRC's low eight bits,
        // for example 0x3A.
        data[7] = (byte) (Integer.parseInt(Integer.toHexString(finalCrc & 0xFF)
                .toUpperCase(Locale.ROOT), 16));

        return data;
    }


    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    private byte getCrcH() {
        return (byte) 0xFF;
    }

    private byte getCrcL() {
        return (byte) 0xFF;
    }
}
