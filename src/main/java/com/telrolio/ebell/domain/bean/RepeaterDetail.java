/*
 * Holds one repeater's binding details (phone, repeater id, code, bind name and bind type) and
 * lets them be passed between Android components as a Parcelable. The five fields are written to a
 * Parcel by writeToParcel, and CREATOR rebuilds an instance by reading them back through the
 * protected constructor in the same order.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.ebell.mqtt.command.RepeaterData;

public class RepeaterDetail implements Parcelable {

    private String phone;
    private String repeaterId;
    private String code;
    private String bindName;
    private int bindType;
    private RepeaterData repeaterInfo;

    /**
     * Leaves every String null and bindType 0, so callers fill the object through the setters.
     */
    public RepeaterDetail(){

    }



    /**
     * Reads the fields in the exact order writeToParcel writes them (four Strings, then one int),
     * because a Parcel is positional; reordering either side would put the wrong value in each
     * field.
     */
    protected RepeaterDetail(Parcel in) {
        phone = in.readString();
        repeaterId = in.readString();
        code = in.readString();
        bindName = in.readString();
        bindType = in.readInt();
    }

    /**
     * Android looks up this static field by name to unmarshal the class, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<RepeaterDetail> CREATOR = new Creator<RepeaterDetail>() {
        @Override
        public RepeaterDetail createFromParcel(Parcel in) {
            return new RepeaterDetail(in);
        }

        @Override
        public RepeaterDetail[] newArray(int size) {
            return new RepeaterDetail[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getRepeaterId() {
        return repeaterId;
    }

    public void setRepeaterId(String repeaterId) {
        this.repeaterId = repeaterId;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order here (phone, repeaterId, code, bindName, bindType) is the read order in the
     * Parcel constructor, and the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(repeaterId);
        dest.writeString(code);
        dest.writeString(bindName);
        dest.writeInt(bindType);
    }


}
