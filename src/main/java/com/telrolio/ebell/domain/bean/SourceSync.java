/*
 * Tracks the sync state of one source slot identified by position: two CRC values, a sync type and
 * three flags (synced, image synced, selected). The class is Parcelable, so writeToParcel and the
 * protected constructor must keep the same field order.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SourceSync implements Parcelable {

    private int position;
    private int rxCrc;
    private int txCrc;
    private int sourceSyncType;
    private boolean isSync;
    private boolean isSyncImg;
    private boolean isSelect;

    /**
     * Sets only position; both CRCs and sourceSyncType start at 0 and all three flags start false.
     */
    public SourceSync(int position) {
        this.position = position;
    }

    /**
     * Reads four ints, then three bytes, matching writeToParcel; any nonzero byte becomes true, so
     * a written 1 reads back as true and a written 0 as false.
     */
    protected SourceSync(Parcel in) {
        position = in.readInt();
        rxCrc = in.readInt();
        txCrc = in.readInt();
        sourceSyncType = in.readInt();
        isSync = in.readByte() != 0;
        isSyncImg = in.readByte() != 0;
        isSelect = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when it unmarshals the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<SourceSync> CREATOR = new Creator<SourceSync>() {
        @Override
        public SourceSync createFromParcel(Parcel in) {
            return new SourceSync(in);
        }

        @Override
        public SourceSync[] newArray(int size) {
            return new SourceSync[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getRxCrc() {
        return rxCrc;
    }

    public void setRxCrc(int rxCrc) {
        this.rxCrc = rxCrc;
    }

    public int getTxCrc() {
        return txCrc;
    }

    public void setTxCrc(int txCrc) {
        this.txCrc = txCrc;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isSyncImg() {
        return isSyncImg;
    }

    public void setSyncImg(boolean syncImg) {
        isSyncImg = syncImg;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSourceSyncType() {
        return sourceSyncType;
    }

    public void setSourceSyncType(int sourceSyncType) {
        this.sourceSyncType = sourceSyncType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the class holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the Parcel constructor would give each field
        // another field's value.
        dest.writeInt(position);
        dest.writeInt(rxCrc);
        dest.writeInt(txCrc);
        dest.writeInt(sourceSyncType);
        // Each boolean is written as one byte, 1 for true and 0 for false, because the constructor
        // decodes it with a nonzero test.
        dest.writeByte((byte) (isSync ? 1 : 0));
        dest.writeByte((byte) (isSyncImg ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
