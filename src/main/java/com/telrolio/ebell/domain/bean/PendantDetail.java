/*
 * Parcelable state of one pendant device. It holds an alarm status, the last StatusCommand, a BLE
 * name and a connection flag. writeToParcel writes alarmStatus, the command and the name, and the
 * Parcel constructor reads those three back in the same order.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.ebell.command.pendant.StatusCommand;

public class PendantDetail implements Parcelable {
    /**
     * Starts at -1 until setAlarmStatus or unparcelling sets it.
     */
    private int alarmStatus = -1;
    private StatusCommand mStatusCommand;
    private String bleName;
    private boolean isConnect;

    public PendantDetail() {
    }


    /**
     * The read order must match writeToParcel exactly. StatusCommand's own class loader is passed
     * so readParcelable can find that class.
     */
    protected PendantDetail(Parcel in) {
        alarmStatus = in.readInt();
        mStatusCommand = in.readParcelable(StatusCommand.class.getClassLoader());
        bleName = in.readString();
    }

    public static final Creator<PendantDetail> CREATOR = new Creator<PendantDetail>() {
        @Override
        public PendantDetail createFromParcel(Parcel in) {
            return new PendantDetail(in);
        }

        @Override
        public PendantDetail[] newArray(int size) {
            return new PendantDetail[size];
        }
    };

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

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor: alarmStatus, then the command, then the name.
        // Changing one side without the other shifts every read that follows.
        dest.writeInt(alarmStatus);
        dest.writeParcelable(mStatusCommand, flags);
        dest.writeString(bleName);
    }
}
