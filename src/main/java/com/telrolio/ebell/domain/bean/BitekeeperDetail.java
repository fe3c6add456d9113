/*
 * Parcelable holder for one device's state: its BLE name, list position, an int status and the
 * latest StatusCommand. writeToParcel flattens it, and CREATOR rebuilds it through the protected
 * Parcel constructor. The device type is fixed at 1 and has no setter.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.ebell.command.bitekeeper.StatusCommand;

public class BitekeeperDetail implements Parcelable {
    private StatusCommand mStatusCommand;
    private String bleName;
    private int position;
    private int deviceType;
    private int status;

    public BitekeeperDetail() {
        this.deviceType = 1;
    }

    /**
     * Fields are read back in the exact order writeToParcel writes them: name, command, position,
     * status. Changing one side without the other shifts every later value.
     */
    protected BitekeeperDetail(Parcel in) {
        bleName = in.readString();
        mStatusCommand = in.readParcelable(StatusCommand.class.getClassLoader());
        position = in.readInt();
        status = in.readInt();
        // deviceType is not carried in the Parcel, so it is restored here to the same constant the
        // no-argument constructor uses.
        this.deviceType = 1;
    }

    public static final Creator<BitekeeperDetail> CREATOR = new Creator<BitekeeperDetail>() {
        @Override
        public BitekeeperDetail createFromParcel(Parcel in) {
            return new BitekeeperDetail(in);
        }

        @Override
        public BitekeeperDetail[] newArray(int size) {
            return new BitekeeperDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleName);
        dest.writeParcelable(mStatusCommand, flags);
        dest.writeInt(position);
        dest.writeInt(status);
    }

    public StatusCommand getStatusCommand() {
        return mStatusCommand;
    }

    public void setStatusCommand(StatusCommand statusCommand) {
        mStatusCommand = statusCommand;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
