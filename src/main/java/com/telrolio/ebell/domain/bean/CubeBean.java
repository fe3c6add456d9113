/*
 * Holds the values a device reports: volume, charge, a brightness flag, tone, mute, mode, voltage,
 * version, eight per-alarm checksum fields and a region code. All fields are public and are read
 * and written directly. As a Parcelable, it writes each field in declaration order and reads them
 * back in that same order.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CubeBean implements Parcelable {

    public int vol;
    public int charge;
    public boolean brightness;
    public int tone;
    public int mute;
    public int mode;
    public int voltage;
    public int version;
    public int alarm1Crc;
    public int alarm2Crc;
    public int alarm3Crc;
    public int alarm4Crc;
    public int alarm5Crc;
    public int alarm6Crc;
    public int alarm7Crc;
    public int alarm8Crc;
    /**
     * region starts at 0xFF (255), while every other field starts at the Java default of 0 or
     * false.
     */
    public int region = 0xFF;

    public CubeBean() {
    }

    /**
     * Reads all seventeen fields in the exact order writeToParcel writes them; a new field must be
     * inserted at the same place in both methods.
     */
    protected CubeBean(Parcel in) {
        vol = in.readInt();
        charge = in.readInt();
        // brightness travels as one byte, written as 1 for true and 0 for false; any nonzero byte
        // reads back as true.
        brightness = in.readByte() != 0;
        tone = in.readInt();
        mute = in.readInt();
        mode = in.readInt();
        voltage = in.readInt();
        version = in.readInt();
        alarm1Crc = in.readInt();
        alarm2Crc = in.readInt();
        alarm3Crc = in.readInt();
        alarm4Crc = in.readInt();
        alarm5Crc = in.readInt();
        alarm6Crc = in.readInt();
        alarm7Crc = in.readInt();
        alarm8Crc = in.readInt();
        region = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vol);
        dest.writeInt(charge);
        dest.writeByte((byte) (brightness ? 1 : 0));
        dest.writeInt(tone);
        dest.writeInt(mute);
        dest.writeInt(mode);
        dest.writeInt(voltage);
        dest.writeInt(version);
        dest.writeInt(alarm1Crc);
        dest.writeInt(alarm2Crc);
        dest.writeInt(alarm3Crc);
        dest.writeInt(alarm4Crc);
        dest.writeInt(alarm5Crc);
        dest.writeInt(alarm6Crc);
        dest.writeInt(alarm7Crc);
        dest.writeInt(alarm8Crc);
        dest.writeInt(region);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a one-line debug string listing field values as name=value pairs inside braces.
     */
    @Override
    public String toString() {
        return "CubeBean{" +
                "vol=" + vol +
                ", charge=" + charge +
                ", brightness=" + brightness +
                ", tone=" + tone +
                ", mute=" + mute +
                ", mode=" + mode +
                ", voltage=" + voltage +
                ", version=" + version +
                ", alarm1Crc=" + alarm1Crc +
                ", alarm2Crc=" + alarm2Crc +
                ", alarm3Crc=" + alarm3Crc +
                ", alarm4Crc=" + alarm4Crc +
                ", alarm5Crc=" + alarm5Crc +
                ", alarm6Crc=" + alarm6Crc +
                ", alarm7Crc=" + alarm7Crc +
                ", alarm8Crc=" + alarm8Crc +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor.
     */
    public static final Creator<CubeBean> CREATOR = new Creator<CubeBean>() {
        @Override
        public CubeBean createFromParcel(Parcel in) {
            return new CubeBean(in);
        }

        @Override
        public CubeBean[] newArray(int size) {
            return new CubeBean[size];
        }
    };
}
