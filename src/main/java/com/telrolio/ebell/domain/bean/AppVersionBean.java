/*
 * Carries one app version record and lets it pass between components as a Parcelable.
 * writeToParcel writes the fields in a fixed sequence, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence. The two lists must change
 * together, because Parcel values carry no field names and a single mismatch shifts every later
 * read. The remaining members are getters and setters with no checks.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionBean implements Parcelable {

    private String content;
    private String created;
    private boolean forceUpdate;
    private boolean isBeta;
    private boolean isCross;
    private boolean publishHuawei;
    private boolean publishGoogle;
    private boolean publishSamsung;
    private int size;
    private String title;
    private int type;
    private int versionCode;
    private String versionNumber;
    private String versionPackage;
    private boolean publishMi;
    private boolean publishOppo;
    private boolean publishTencent;
    private boolean publishVivo;
    private boolean isNotice;

    /**
     * Parcel reads are positional, so this order matches writeToParcel rather than the field
     * declarations; for example, publishMi through publishVivo come between publishHuawei and
     * publishGoogle. This is the class's only constructor, so new instances come from CREATOR or
     * from code with protected access.
     */
    protected AppVersionBean(Parcel in) {
        this.content = in.readString();
        this.created = in.readString();
        // Each boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true.
        this.forceUpdate = in.readByte() != 0;
        this.isBeta = in.readByte() != 0;
        this.isCross = in.readByte() != 0;
        this.publishHuawei = in.readByte() != 0;
        this.publishMi = in.readByte() != 0;
        this.publishOppo = in.readByte() != 0;
        this.publishTencent = in.readByte()!=0;
        this.publishVivo = in.readByte()!=0;
        this.publishGoogle = in.readByte() != 0;
        this.publishSamsung = in.readByte() != 0;
        // size, type and versionCode are ints and must use readInt to stay aligned with the
        // matching writeInt calls.
        this.size = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.versionCode = in.readInt();
        this.versionNumber = in.readString();
        // isNotice is written and read last, after versionPackage.
        this.versionPackage = in.readString();
        this.isNotice = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString in the constructor returns null for it, so null
        // text fields round-trip.
        dest.writeString(this.content);
        dest.writeString(this.created);
        dest.writeByte((byte) (this.forceUpdate ? 1 : 0));
        dest.writeByte((byte) (this.isBeta ? 1 : 0));
        dest.writeByte((byte) (this.isCross ? 1 : 0));
        dest.writeByte((byte) (this.publishHuawei ? 1 : 0));
        dest.writeByte((byte) (this.publishMi ? 1 : 0));
        dest.writeByte((byte) (this.publishOppo ? 1 : 0));
        dest.writeByte((byte) (this.publishTencent ? 1: 0));
        dest.writeByte((byte) (this.publishVivo ? 1: 0));
        dest.writeByte((byte) (this.publishGoogle ? 1 : 0));
        dest.writeByte((byte) (this.publishSamsung ? 1 : 0));
        dest.writeInt(this.size);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionNumber);
        dest.writeString(this.versionPackage);
        // Adding a field means appending a write here and a matching read at the end of the
        // constructor; inserting one in the middle must be mirrored at the same spot there.
        dest.writeByte((byte) (this.isNotice ? 1 : 0));
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and createFromParcel gives public
     * access to the protected constructor.
     */
    public static final Creator<AppVersionBean> CREATOR = new Creator<AppVersionBean>() {
        @Override
        public AppVersionBean createFromParcel(Parcel in) {
            return new AppVersionBean(in);
        }

        @Override
        public AppVersionBean[] newArray(int size) {
            // Returns an array of the requested length whose entries are all null.
            return new AppVersionBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent( String content ) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated( String created ) {
        this.created = created;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate( boolean forceUpdate ) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isBeta() {
        return isBeta;
    }

    public void setBeta( boolean beta ) {
        isBeta = beta;
    }

    public boolean isCross() {
        return isCross;
    }

    public void setCross( boolean cross ) {
        isCross = cross;
    }

    public boolean isPublishHuawei() {
        return publishHuawei;
    }

    public void setPublishHuawei( boolean huawei ) {
        publishHuawei = huawei;
    }

    public boolean isPublishGoogle() {
        return publishGoogle;
    }

    public void setPublishGoogle( boolean google ) {
        publishGoogle = google;
    }

    public boolean isPublishSamsung() {
        return publishSamsung;
    }

    public void setPublishSamsung( boolean Samsung ) {
        publishSamsung = Samsung;
    }

    public int getSize() {
        return size;
    }

    public void setSize( int size ) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle( String title ) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode( int versionCode ) {
        this.versionCode = versionCode;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber( String versionNumber ) {
        this.versionNumber = versionNumber;
    }

    public String getVersionPackage() {
        return versionPackage;
    }

    public void setVersionPackage( String versionPackage ) {
        this.versionPackage = versionPackage;
    }

    public boolean isPublishMi() {
        return publishMi;
    }

    public void setPublishMi(boolean publishMi) {
        this.publishMi = publishMi;
    }

    public boolean isPublishOppo() {
        return publishOppo;
    }

    public void setPublishOppo(boolean publishOppo) {
        this.publishOppo = publishOppo;
    }

    public boolean isPublishTencent() {
        return publishTencent;
    }

    public void setPublishTencent(boolean publishTencent) {
        this.publishTencent = publishTencent;
    }

    public boolean isPublishVivo() {
        return publishVivo;
    }

    public void setPublishVivo(boolean publishVivo) {
        this.publishVivo = publishVivo;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
}
