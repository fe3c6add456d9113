/*
 * Parcelable record of a camp light's readings and settings, held in public mutable fields:
 * volume, tone, charge, gears, SOS, mode, voltage, version, the toneSta array, two luminance
 * levels, r/g/b/w values, steal and mute. writeToParcel and the Parcel constructor move every
 * field in one fixed order that differs from the declaration order, and CREATOR links the two.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CampLightBean implements Parcelable {
    public static final int MODE_BITEKEEPER = 0;
    public static final int MODE_BITEKEEPER_PRO = 1;
    public static final int MODE_CUBE = 2;
    public static final int MODE_R4 = 3;
    public static final int MODE_NONE = 4;

    public int version;

    public int vol;
    public int tone;
    public int charge;
    public int gears;
    public int sos;

    public int mode;
    public int voltage;
    /**
     * Starts as ten zeros. A bean read from a Parcel instead takes whatever array was written, of
     * any length, or null if null was written.
     */
    public int[] toneSta = new int[10];

    public int luminance1;
    public int luminance2;
    public int r, g, b, w;

    public int steal;
    public int mute;

    public CampLightBean() {
        this.mode = MODE_NONE;
    }

    /**
     * Reads must mirror writeToParcel, which sends version after voltage and mute before r rather
     * than in declaration order. Moving one call shifts every value after it.
     */
    protected CampLightBean(Parcel in) {
        vol = in.readInt();
        tone = in.readInt();
        charge = in.readInt();
        gears = in.readInt();
        sos = in.readInt();
        mode = in.readInt();
        voltage = in.readInt();
        version = in.readInt();
        toneSta = in.createIntArray();
        luminance1 = in.readInt();
        luminance2 = in.readInt();
        mute = in.readInt();

        r = in.readInt();
        g = in.readInt();
        b = in.readInt();
        w = in.readInt();
        steal = in.readInt();
    }

    public static final Creator<CampLightBean> CREATOR = new Creator<CampLightBean>() {
        @Override
        public CampLightBean createFromParcel(Parcel in) {
            return new CampLightBean(in);
        }

        @Override
        public CampLightBean[] newArray(int size) {
            return new CampLightBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vol);
        dest.writeInt(tone);
        dest.writeInt(charge);
        dest.writeInt(gears);
        dest.writeInt(sos);
        dest.writeInt(mode);
        dest.writeInt(voltage);
        dest.writeInt(version);
        dest.writeIntArray(toneSta);
        dest.writeInt(luminance1);
        dest.writeInt(luminance2);
        dest.writeInt(mute);
        dest.writeInt(r);
        dest.writeInt(g);
        dest.writeInt(b);
        dest.writeInt(w);
        dest.writeInt(steal);
    }
}
