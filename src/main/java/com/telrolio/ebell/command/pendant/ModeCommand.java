/*
 * Encodes a pendant mode-setting frame whose layout depends on version: version 0 gives six bytes
 * (head, sensitivity, color, mode, checksum, end) and version 1 gives eight bytes with the
 * version, color, mode and a two-byte sensitivity; any other version yields null.
 */
package com.telrolio.ebell.command.pendant;

import com.telrolio.ebell.utils.CrcUtils;

public class ModeCommand {

    private int head = 0xA5;
    private int end = 0x5A;
    private int version;
    private int sensitivity;
    private int color;
    private int mode;

    public byte[] encoder() {
        if (version == 0) {
            byte[] bytes = new byte[6];
            bytes[0] = (byte) head;
            // Only the low byte fits here, e.g. sensitivity 300 (0x012C) is sent as 0x2C.
            bytes[1] = (byte) sensitivity;
            bytes[2] = (byte) color;
            bytes[3] = (byte) mode;
            // CrcUtils.checkTotal receives the whole array while the checksum and end slots still
            // hold 0.
            bytes[4] = (byte) CrcUtils.checkTotal(bytes);
            bytes[5] = (byte) end;
            return bytes;
        } else if (version == 1) {
            byte[] bytes = new byte[8];
            bytes[0] = (byte) head;
            bytes[1] = (byte) version;
            bytes[2] = (byte) color;
            bytes[3] = (byte) mode;
            bytes[4] = (byte) sensitivity;
            // Low byte first: 300 (0x012C) becomes 0x2C then 0x01.
            bytes[5] = (byte) (sensitivity >> 8);
            bytes[6] = (byte) CrcUtils.checkTotal(bytes);
            bytes[7] = (byte) end;
            return bytes;
        }
        return null;
    }

    private byte getCrcH() {
        return (byte) 0xFF;
    }

    private byte getCrcL() {
        return (byte) 0xFF;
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
