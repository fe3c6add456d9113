/*
 * Parcelable snapshot of an R4 device's settings and readings. It covers volume, charge, mode,
 * region, eight alarm checksums, six sensitivity levels and the last colour. The fields are public
 * and mutable, so callers write them directly, and this class only moves them through a Parcel.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class R4Bean implements Parcelable {
    public int vol;
    public int charge;
    public boolean brightness;
    public int tone;
    public int mute;
    public int mode;
    public int lowPower;
    public int voltage;
    public int version;
    /**
     * Starts at 0xFF rather than 0. A new bean therefore differs from one whose region was set to
     * 0, and a Parcel round trip keeps the 0xFF.
     */
    public int region = 0xFF;
    public int stealState;
    /**
     * Each of the eight alarmNCrc fields is a separate int, one for each alarm slot 1 to 8, and
     * each is parcelled in slot order.
     */
    public int alarm1Crc;
    public int alarm2Crc;
    public int alarm3Crc;
    public int alarm4Crc;
    public int alarm5Crc;
    public int alarm6Crc;
    public int alarm7Crc;
    public int alarm8Crc;
    public int lastRgbNum;
    public String lastColor;
    public int sensitive1;
    public int sensitive2;
    public int sensitive3;
    public int sensitive4;
    public int sensitive5;
    public int sensitive6;

    /**
     * Leaves every int field at 0 except region, lastColor at null and brightness at false.
     */
    public R4Bean() {
    }


    /**
     * Reads in the same order writeToParcel writes: vol through region, then alarm1Crc to
     * alarm8Crc, lastRgbNum, lastColor and sensitive1 to sensitive6. A field added to only one
     * side shifts all later values.
     */
    protected R4Bean(Parcel in) {
        vol = in.readInt();
        charge = in.readInt();
        // brightness is stored as one byte. Any nonzero byte reads back as true.
        brightness = in.readByte() != 0;
        tone = in.readInt();
        mute = in.readInt();
        mode = in.readInt();
        lowPower = in.readInt();
        voltage = in.readInt();
        version = in.readInt();
        region = in.readInt();
        alarm1Crc = in.readInt();
        alarm2Crc = in.readInt();
        alarm3Crc = in.readInt();
        alarm4Crc = in.readInt();
        alarm5Crc = in.readInt();
        alarm6Crc = in.readInt();
        alarm7Crc = in.readInt();
        alarm8Crc = in.readInt();
        lastRgbNum = in.readInt();
        lastColor = in.readString();
        sensitive1 = in.readInt();
        sensitive2 = in.readInt();
        sensitive3 = in.readInt();
        sensitive4 = in.readInt();
        sensitive5 = in.readInt();
        sensitive6 = in.readInt();
    }

    public static final Creator<R4Bean> CREATOR = new Creator<R4Bean>() {
        @Override
        public R4Bean createFromParcel(Parcel in) {
            return new R4Bean(in);
        }

        @Override
        public R4Bean[] newArray(int size) {
            return new R4Bean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field, because Parcel data has no names,
        // only positions.
        dest.writeInt(vol);
        dest.writeInt(charge);
        dest.writeByte((byte) (brightness ? 1 : 0));
        dest.writeInt(tone);
        dest.writeInt(mute);
        dest.writeInt(mode);
        dest.writeInt(lowPower);
        dest.writeInt(voltage);
        dest.writeInt(version);
        dest.writeInt(region);
        dest.writeInt(alarm1Crc);
        dest.writeInt(alarm2Crc);
        dest.writeInt(alarm3Crc);
        dest.writeInt(alarm4Crc);
        dest.writeInt(alarm5Crc);
        dest.writeInt(alarm6Crc);
        dest.writeInt(alarm7Crc);
        dest.writeInt(alarm8Crc);
        dest.writeInt(lastRgbNum);
        dest.writeString(lastColor);
        dest.writeInt(sensitive1);
        dest.writeInt(sensitive2);
        dest.writeInt(sensitive3);
        dest.writeInt(sensitive4);
        dest.writeInt(sensitive5);
        dest.writeInt(sensitive6);
    }
}
