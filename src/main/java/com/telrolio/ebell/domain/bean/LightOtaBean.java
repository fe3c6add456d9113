/*
 * Parcelable record of one firmware update for a light device. It holds the target and current
 * version numbers and names, the file address, an md5 string, a description, a force flag, a
 * creation time, a tip text, a status code, a progress value and a file name. writeToParcel and
 * the Parcel constructor must move the thirteen fields in the same order, because a Parcel is read
 * back by position and not by name. CREATOR is the entry point Android uses to rebuild an instance
 * from a Parcel.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LightOtaBean implements Parcelable {

    /**
     * The numbered fields default to 0 and the String fields default to null when the no-argument
     * constructor is used.
     */
    private int versionNum;
    private int currentVersionNum;
    private String versionName;
    private String currentVersionName;
    private String address;
    private String md5;
    private String descriptions;
    private boolean isForce;
    private long created;
    private String tip;
    private int status;
    private int progress;
    private String fileName;


    /**
     * Used when building an instance by hand through the setters rather than from a Parcel.
     */
    public LightOtaBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering, adding or removing
     * a field on only one side shifts every later read, so values end up in the wrong fields.
     */
    protected LightOtaBean(Parcel in) {
        versionNum = in.readInt();
        currentVersionNum = in.readInt();
        versionName = in.readString();
        currentVersionName = in.readString();
        address = in.readString();
        md5 = in.readString();
        descriptions = in.readString();
        // A boolean has no direct Parcel slot here, so it travels as one byte. Any nonzero byte
        // reads back as true, which matches the 1 or 0 written in writeToParcel.
        isForce = in.readByte() != 0;
        created = in.readLong();
        tip = in.readString();
        status = in.readInt();
        progress = in.readInt();
        fileName = in.readString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed, because Parcel.writeString and readString carry null through a
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(versionNum);
        parcel.writeInt(currentVersionNum);
        parcel.writeString(versionName);
        parcel.writeString(currentVersionName);
        parcel.writeString(address);
        parcel.writeString(md5);
        parcel.writeString(descriptions);
        // Writes 1 for true and 0 for false, and the constructor turns this byte back into a
        // boolean.
        parcel.writeByte((byte) (isForce ? 1 : 0));
        parcel.writeLong(created);
        parcel.writeString(tip);
        parcel.writeInt(status);
        parcel.writeInt(progress);
        parcel.writeString(fileName);
    }

    /**
     * Android finds this static field by its name, CREATOR, when it unparcels the class, so it
     * must stay public static final under that name.
     */
    public static final Creator<LightOtaBean> CREATOR = new Creator<LightOtaBean>() {
        @Override
        public LightOtaBean createFromParcel(Parcel in) {
            return new LightOtaBean(in);
        }

        @Override
        public LightOtaBean[] newArray(int size) {
            return new LightOtaBean[size];
        }
    };

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public int getCurrentVersionNum() {
        return currentVersionNum;
    }

    public void setCurrentVersionNum(int currentVersionNum) {
        this.currentVersionNum = currentVersionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCurrentVersionName() {
        return currentVersionName;
    }

    public void setCurrentVersionName(String currentVersionName) {
        this.currentVersionName = currentVersionName;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
