/*
 * Parcelable state of one device of type 5: its BLE name, list position, an int status, the latest
 * pro8 StatusCommand and a connection flag. writeToParcel flattens it and CREATOR rebuilds it
 * through the protected constructor, with deviceType restored as a constant rather than carried in
 * the Parcel.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand;

public class BitekeeperPro8Detail implements Parcelable {
    private StatusCommand mStatusCommand;
    private String bleName;
    private int position;
    private int deviceType;
    private int status;
    private boolean isConnect;

    public BitekeeperPro8Detail() {
        this.deviceType = 5;
    }

    /**
     * Reads must follow writeToParcel's order exactly: name, command, position, status.
     */
    protected BitekeeperPro8Detail(Parcel in) {
        this.deviceType = 5;
        bleName = in.readString();
        // The pro8 StatusCommand's class loader is passed so Android can find that Parcelable's
        // CREATOR when unflattening it.
        mStatusCommand = in.readParcelable(StatusCommand.class.getClassLoader());
        position = in.readInt();
        status = in.readInt();
    }

    public static final Creator<BitekeeperPro8Detail> CREATOR = new Creator<BitekeeperPro8Detail>() {
        @Override
        public BitekeeperPro8Detail createFromParcel(Parcel in) {
            return new BitekeeperPro8Detail(in);
        }

        @Override
        public BitekeeperPro8Detail[] newArray(int size) {
            return new BitekeeperPro8Detail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isConnect is not written, so a copy rebuilt from a Parcel starts as false until
        // setConnect is called.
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

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
