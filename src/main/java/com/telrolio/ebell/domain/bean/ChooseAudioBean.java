/*
 * Carries one audio choice for a slot: serial, custom order and custom name, an id, an int color,
 * two color strings and the audio name, passed between Android components as a Parcelable.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseAudioBean implements Parcelable {
    private int serial;
    private int customOrder;
    private int id;
    private int color;
    private String color0Argb;
    private String color5Argb;
    private String audioName;
    private String customName;

    /**
     * Leaves the ints at 0 and the strings null, for the setters to fill in later.
     */
    public ChooseAudioBean() {
    }

    /**
     * The argument order differs from the field order: customOrder and customName come second and
     * third here, while customName is written last in the parcel.
     */
    public ChooseAudioBean(int serial, int customOrder, String customName, int id, int color, String color0Argb, String color5Argb, String audioName) {
        this.serial = serial;
        this.customOrder = customOrder;
        this.customName = customName;
        this.id = id;
        this.color = color;
        this.color0Argb = color0Argb;
        this.color5Argb = color5Argb;
        this.audioName = audioName;
    }

    /**
     * Reads serial, id, color, the two color strings, the audio name and the custom name in the
     * order writeToParcel writes them; the two methods must stay in step.
     */
    protected ChooseAudioBean(Parcel in) {
        serial = in.readInt();
        id = in.readInt();
        color = in.readInt();
        color0Argb = in.readString();
        color5Argb = in.readString();
        audioName = in.readString();
        customName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serial);
        dest.writeInt(id);
        dest.writeInt(color);
        dest.writeString(color0Argb);
        dest.writeString(color5Argb);
        dest.writeString(audioName);
        dest.writeString(customName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public int getCustomOrder() {
        return customOrder;
    }

    public void setCustomOrder(int customOrder) {
        this.customOrder = customOrder;
    }

    public String getColor0Argb() {
        return color0Argb;
    }

    public void setColor0Argb(String color0Argb) {
        this.color0Argb = color0Argb;
    }

    public String getColor5Argb() {
        return color5Argb;
    }

    public void setColor5Argb(String color5Argb) {
        this.color5Argb = color5Argb;
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<ChooseAudioBean> CREATOR = new Creator<ChooseAudioBean>() {
        @Override
        public ChooseAudioBean createFromParcel(Parcel in) {
            return new ChooseAudioBean(in);
        }

        @Override
        public ChooseAudioBean[] newArray(int size) {
            return new ChooseAudioBean[size];
        }
    };
}
