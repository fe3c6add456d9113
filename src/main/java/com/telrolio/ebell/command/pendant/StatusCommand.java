/*
 * Decodes pendant status frames supplied as arrays of hex strings and carries the fields through a
 * Parcel. decode reads a frame whose entry 1 selects one of two layouts, while decodeScan reads a
 * scan record whose fields sit one position later and that has no head, sum or end. Both write
 * straight into the fields, so a decode that returns false can leave a partly updated object.
 */
package com.telrolio.ebell.command.pendant;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusCommand implements Parcelable {
    private int head;
    private int version;
    private int sensitivity;
    private int color;
    private int mode;
    private int alarmType;
    /**
     * Checksum entry as received; nothing here compares it against the other bytes.
     */
    private int sum;
    private int end;
    private int voltage;

    public StatusCommand() {
    }

    /**
     * Reads in the same order writeToParcel writes, with voltage ahead of sum and end; both must
     * change together.
     */
    protected StatusCommand(Parcel in) {
        head = in.readInt();
        version = in.readInt();
        sensitivity = in.readInt();
        color = in.readInt();
        mode = in.readInt();
        alarmType = in.readInt();
        voltage = in.readInt();
        sum = in.readInt();
        end = in.readInt();
    }

    public static final Creator<StatusCommand> CREATOR = new Creator<StatusCommand>() {
        @Override
        public StatusCommand createFromParcel(Parcel in) {
            return new StatusCommand(in);
        }

        @Override
        public StatusCommand[] newArray(int size) {
            return new StatusCommand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(head);
        dest.writeInt(version);
        dest.writeInt(sensitivity);
        dest.writeInt(color);
        dest.writeInt(mode);
        dest.writeInt(alarmType);
        dest.writeInt(voltage);
        dest.writeInt(sum);
        dest.writeInt(end);
    }

    /**
     * Two-byte values are little-endian: entries "2C" and "01" give (0x01 << 8) + 0x2C = 300.
     * Version 0 keeps sensitivity in one byte and voltage in entries 6–7; version 1 moves
     * sensitivity to entries 5–6 and voltage to 7–8. sum and end are stored as read, not checked.
     */
    public boolean decode(String[] command_params) {
        head = Integer.parseInt(command_params[0], 16);
        version = Integer.parseInt(command_params[1], 16);
        if (version == 0) {
            sensitivity = Integer.parseInt(command_params[2], 16);
            color = Integer.parseInt(command_params[3], 16);
            mode = Integer.parseInt(command_params[4], 16);
            alarmType = Integer.parseInt(command_params[5], 16);
            voltage = (Integer.parseInt(command_params[7], 16)<<8)+Integer.parseInt(command_params[6], 16);
            sum = Integer.parseInt(command_params[8], 16);
            end = Integer.parseInt(command_params[9], 16);
            return true;
        } else if(version == 1){
            color = Integer.parseInt(command_params[2], 16);
            mode = Integer.parseInt(command_params[3], 16);
            alarmType = Integer.parseInt(command_params[4], 16);
            sensitivity = (Integer.parseInt(command_params[6], 16)<<8)+Integer.parseInt(command_params[5], 16);
            voltage = (Integer.parseInt(command_params[8], 16)<<8)+Integer.parseInt(command_params[7], 16);
            sum = Integer.parseInt(command_params[9], 16);
            end = Integer.parseInt(command_params[10], 16);
            return true;
        }
        // Any other version returns false with head and version already overwritten.
        return false;
    }

    /**
     * Needs at least ten entries, the highest read being 9; entries 0–2 are not read. It reports
     * version 1 and leaves head, sum and end as they were.
     */
    public boolean decodeScan(String[] command_params) {
        if(command_params.length>9){
            version = 1;
            color = Integer.parseInt(command_params[3], 16);
            mode = Integer.parseInt(command_params[4], 16);
            alarmType = Integer.parseInt(command_params[5], 16);
            sensitivity = (Integer.parseInt(command_params[7], 16)<<8)+Integer.parseInt(command_params[6], 16);
            voltage = (Integer.parseInt(command_params[9], 16)<<8)+Integer.parseInt(command_params[8], 16);
            // True only for a nonzero alarm type, though every field above is already updated when
            // it returns false.
            return (alarmType!= 0);
        }
        return false;
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * Lists every decoded field, in parcel order, for logging.
     */
    @Override
    public String toString() {
        return "StatusCommand{" +
                "head=" + head +
                ", version=" + version +
                ", sensitivity=" + sensitivity +
                ", color=" + color +
                ", mode=" + mode +
                ", alarmType=" + alarmType +
                ", voltage=" + voltage +
                ", sum=" + sum +
                ", end=" + end +
                '}';
    }
}
