/*
 * Holds one account value with its numeric type and a display tip, and flattens them into a Parcel
 * so the object can be handed between Android components, for example in a fragment's arguments.
 */
package com.telrolio.zywl.account.doman.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountTypeInfo implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<AccountTypeInfo> CREATOR = new Creator<AccountTypeInfo>() {
        @Override
        public AccountTypeInfo createFromParcel(Parcel in) {
            return new AccountTypeInfo(in);
        }

        @Override
        public AccountTypeInfo[] newArray(int size) {
            return new AccountTypeInfo[size];
        }
    };

    public AccountTypeInfo(String account, int type, String typeTip) {
        this.account = account;
        this.type = type;
        this.typeTip = typeTip;
    }

    private String account;
    private int type;
    private String typeTip;

    /**
     * Reads in the same order writeToParcel writes (string, int, string), so changing either side
     * alone shifts every later field.
     */
    protected AccountTypeInfo(Parcel in) {
        account = in.readString();
        type = in.readInt();
        typeTip = in.readString();
    }

    /**
     * Returns 0 because nothing special, such as a file descriptor, is written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeInt(type);
        dest.writeString(typeTip);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeTip() {
        return typeTip;
    }

    public void setTypeTip(String typeTip) {
        this.typeTip = typeTip;
    }
}
