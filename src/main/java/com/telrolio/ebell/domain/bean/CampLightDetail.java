/*
 * Parcelable state of one camp light device: BLE name, list position, connection flag, a
 * CampLightBean of readings and a list of TransmitterStatus entries. The same entries are also
 * indexed in a HashMap by serial, and both collections hold the same objects, so a change made
 * through either is visible through the other. sortTransmitterStatus applies saved AlarmConfig
 * rows to the entries by position, rebuilds the map, then orders the list by custom order.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CampLightDetail implements Parcelable {
    private CampLightBean campLightBean;
    private String bleName;
    private int position;
    private List<TransmitterStatus> mProTx;
    private int deviceType;
    private boolean isBleConnect;
    private HashMap<Integer, TransmitterStatus> mProTxHashMap;

    /**
     * alarmConfigList must be no longer than mProTx, because config i is applied to list entry i.
     * A null list skips the copy but still sorts.
     */
    public void sortTransmitterStatus(List<AlarmConfig> alarmConfigList) {
        if (alarmConfigList != null) {
            for (int i = 0; i < alarmConfigList.size(); i++) {
                mProTx.get(i).setSerial(alarmConfigList.get(i).alarmNo);
                mProTx.get(i).setCustomOrder(alarmConfigList.get(i).customOrder);
                mProTx.get(i).setCustomName(alarmConfigList.get(i).customName);
            }
            // Serials change above; the map is rebuilt so its keys follow the new serials.
            TransmitterStatus.rebuildSerialMap(mProTx, mProTxHashMap);
        }
        // Sorts ascending by custom order, so entries with orders 2, 0, 1 end up as 0, 1, 2.
        // Because the sort runs after the copy, a later call applies its configs to the list in
        // this sorted order.
        mProTx.sort((o1, o2) -> o1.getCustomOrder() - o2.getCustomOrder());
    }

    public CampLightDetail() {
        this.deviceType = 3;
        mProTx = new LinkedList<>();
        // Eight entries are built up front, from the pairs (0,0) through (7,7).
        mProTx.add(new TransmitterStatus(0, 0));
        mProTx.add(new TransmitterStatus(1, 1));
        mProTx.add(new TransmitterStatus(2, 2));
        mProTx.add(new TransmitterStatus(3, 3));
        mProTx.add(new TransmitterStatus(4, 4));
        mProTx.add(new TransmitterStatus(5, 5));
        mProTx.add(new TransmitterStatus(6, 6));
        mProTx.add(new TransmitterStatus(7, 7));
        mProTxHashMap = new HashMap<>();
        // Each entry is indexed by getSerial(). If two entries report the same serial, the later
        // one replaces the earlier in the map.
        for (int i = 0; i < mProTx.size(); i++) {
            mProTxHashMap.put(mProTx.get(i).getSerial(), mProTx.get(i));
        }
        campLightBean = new CampLightBean();
    }

    protected CampLightDetail(Parcel in) {
        bleName = in.readString();
        position = in.readInt();
        // The map is not written to the Parcel, so it is rebuilt here from the unflattened list. A
        // null list leaves the map empty.
        mProTx = in.createTypedArrayList(TransmitterStatus.CREATOR);
        mProTxHashMap = new HashMap<>();
        if (mProTx != null) {
            for (int i = 0; i < mProTx.size(); i++) {
                mProTxHashMap.put(mProTx.get(i).getSerial(), mProTx.get(i));
            }
        }
        campLightBean = in.readParcelable(CampLightBean.class.getClassLoader());
        deviceType = in.readInt();
    }

    public static final Creator<CampLightDetail> CREATOR = new Creator<CampLightDetail>() {
        @Override
        public CampLightDetail createFromParcel(Parcel in) {
            return new CampLightDetail(in);
        }

        @Override
        public CampLightDetail[] newArray(int size) {
            return new CampLightDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isBleConnect is not written, so a rebuilt copy starts disconnected. deviceType is
        // written last and must also be read last.
        dest.writeString(bleName);
        dest.writeInt(position);
        dest.writeTypedList(mProTx);
        dest.writeParcelable(campLightBean, flags);
        dest.writeInt(deviceType);
    }

    public CampLightBean getCampLightBean() {
        return campLightBean;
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

    public List<TransmitterStatus> getProTx() {
        return mProTx;
    }

    /**
     * Replaces only the list; the map keeps its old entries until it is replaced or rebuilt.
     */
    public void setProTx(List<TransmitterStatus> proTx) {
        mProTx = proTx;
    }

    public void setCampLightBean(CampLightBean campLightBean) {
        this.campLightBean = campLightBean;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isBleConnect() {
        return isBleConnect;
    }

    public void setBleConnect(boolean bleConnect) {
        isBleConnect = bleConnect;
    }

    public HashMap<Integer, TransmitterStatus> getProTxHashMap() {
        return mProTxHashMap;
    }

    public void setProTxHashMap(HashMap<Integer, TransmitterStatus> proTxHashMap) {
        mProTxHashMap = proTxHashMap;
    }
}
