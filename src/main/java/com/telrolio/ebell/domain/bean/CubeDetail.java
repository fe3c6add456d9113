/*
 * Holds the state of one device: a connection flag, name, address, list position, an int status, a
 * CubeBean, and one group of eight transmitter slots. The slots are kept both as an ordered list
 * and as a map keyed by serial, and both refer to the same objects. sortTransmitterStatus copies
 * alarm settings onto the slots by list position, rebuilds the map and sorts the list by custom
 * order. As a Parcelable, writeToParcel and the Parcel constructor share one field sequence.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CubeDetail implements Parcelable {
    private boolean bleConnect;
    private String bleName;
    private int position;
    private int status;
    private String bleAddress;

    private List<TransmitterStatus> mTransmitterStatus;
    private HashMap<Integer, TransmitterStatus> mTransmitterStatusMap;
    private CubeBean mCubeBean;
    /**
     * Defaults to 4 here, whereas CampLightProDetail defaults to 8.
     */
    private int deviceType = 4;



    /**
     * Creates eight slots in index order and indexes each one in the map by its own getSerial().
     * It then creates a fresh CubeBean, so getCubeBean returns a bean until it is replaced.
     */
    public CubeDetail() {
        mTransmitterStatus = new LinkedList<>();
        mTransmitterStatus.add(new TransmitterStatus(0, 0));
        mTransmitterStatus.add(new TransmitterStatus(1, 1));
        mTransmitterStatus.add(new TransmitterStatus(2, 2));
        mTransmitterStatus.add(new TransmitterStatus(3, 3));
        mTransmitterStatus.add(new TransmitterStatus(4, 4));
        mTransmitterStatus.add(new TransmitterStatus(5, 5));
        mTransmitterStatus.add(new TransmitterStatus(6, 6));
        mTransmitterStatus.add(new TransmitterStatus(7, 7));

        mTransmitterStatusMap = new HashMap<>();
        for (int i = 0; i < mTransmitterStatus.size(); i++) {
            mTransmitterStatusMap.put(mTransmitterStatus.get(i).getSerial(), mTransmitterStatus.get(i));
        }

        mCubeBean = new CubeBean();
    }

    /**
     * Reads the name, position, slot list, bean, device type and status in the order writeToParcel
     * writes them; the slot list comes back as an ArrayList rather than a LinkedList.
     */
    protected CubeDetail(Parcel in) {
        bleName = in.readString();
        position = in.readInt();
        mTransmitterStatus = in.createTypedArrayList(TransmitterStatus.CREATOR);
        mCubeBean = in.readParcelable(CubeBean.class.getClassLoader());
        deviceType = in.readInt();
        status = in.readInt();
    }

    public static final Creator<CubeDetail> CREATOR = new Creator<CubeDetail>() {
        @Override
        public CubeDetail createFromParcel(Parcel in) {
            return new CubeDetail(in);
        }

        @Override
        public CubeDetail[] newArray(int size) {
            return new CubeDetail[size];
        }
    };

    /**
     * Entry i of alarmConfigs sets the serial, custom order and name on the slot now at index i,
     * so more entries than slots (eight after default construction) throws
     * IndexOutOfBoundsException. With a null argument only the sort runs.
     */
    public void sortTransmitterStatus(List<AlarmConfig> alarmConfigs) {
        if (alarmConfigs != null) {
            for (int i = 0; i < alarmConfigs.size(); i++) {
                mTransmitterStatus.get(i).setSerial(alarmConfigs.get(i).alarmNo);
                mTransmitterStatus.get(i).setCustomOrder(alarmConfigs.get(i).customOrder);
                mTransmitterStatus.get(i).setCustomName(alarmConfigs.get(i).customName);
            }
            // Serials change above; the map is rebuilt so its keys follow the new serials.
            TransmitterStatus.rebuildSerialMap(mTransmitterStatus, mTransmitterStatusMap);
        }
        // Sorts ascending by custom order using subtraction, and the stable sort keeps equal
        // orders in their current sequence. For example, orders 3, 1, 3 give 1, 3, 3, with the two
        // 3-slots in their earlier relative order.
        mTransmitterStatus.sort((topStatus, bottomStatus) -> topStatus.getCustomOrder() - bottomStatus.getCustomOrder());
    }


    public CubeBean getCubeBean() {
        return mCubeBean;
    }

    public void setCubeBean(CubeBean cubeBean) {
        mCubeBean = cubeBean;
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

    public List<TransmitterStatus> getTransmitterStatus() {
        return mTransmitterStatus;
    }

    /**
     * Replacing the list leaves the map as it was, so set both to keep the list and the map on the
     * same slot objects.
     */
    public void setTransmitterStatus(List<TransmitterStatus> transmitterStatus) {
        mTransmitterStatus = transmitterStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isBleConnect() {
        return bleConnect;
    }

    public void setBleConnect(boolean bleConnect) {
        this.bleConnect = bleConnect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records the bean's class name before its fields, so the reader can find
     * CubeBean's CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bleName);
        dest.writeInt(position);
        dest.writeTypedList(mTransmitterStatus);
        dest.writeParcelable(mCubeBean, flags);
        dest.writeInt(deviceType);
        dest.writeInt(status);
    }

    public HashMap<Integer, TransmitterStatus> getTransmitterStatusMap() {
        return mTransmitterStatusMap;
    }

    public void setTransmitterStatusMap(HashMap<Integer, TransmitterStatus> transmitterStatusMap) {
        mTransmitterStatusMap = transmitterStatusMap;
    }

}
