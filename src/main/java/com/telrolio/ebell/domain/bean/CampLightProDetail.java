/*
 * Holds the state of one connected light unit: a Bluetooth connection flag, a name, a list
 * position, a CampLightBean and four parallel groups of transmitter slots. Each group is kept both
 * as an ordered list and as a map keyed by slot serial, and both hold the same TransmitterStatus
 * objects, so a change made through either is seen in the other. sortTransmitterStatus copies
 * saved alarm settings onto the slots by list position, rebuilds the maps and then orders each
 * list by custom order. As a Parcelable, writeToParcel and the Parcel constructor read and write
 * fields in one fixed sequence.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CampLightProDetail implements Parcelable {
    /**
     * Travels through the parcel as a single byte, 1 for true and 0 for false, and is restored by
     * comparing that byte with zero.
     */
    private boolean bleConnect;
    private String bleName;
    private int position;
    /**
     * These four lists give each group's display order; each starts with eight slots and is
     * reordered by sortTransmitterStatus.
     */
    private List<TransmitterStatus> mBitekeeperTx;
    private List<TransmitterStatus> mBitekeeperProTx;
    private List<TransmitterStatus> mCubeTx;
    private List<TransmitterStatus> mR4Tx;
    /**
     * Each map indexes the same slot objects as its list by getSerial(), so a lookup by serial
     * reaches the entry shown at some list position.
     */
    private HashMap<Integer, TransmitterStatus> mBitekeeperTxHashMap;
    private HashMap<Integer, TransmitterStatus> mBitekeeperProTxHashMap;
    private HashMap<Integer, TransmitterStatus> mCubeTxHashMap;
    private HashMap<Integer, TransmitterStatus> mR4TxHashMap;
    private boolean bitekeeperTxStatus;
    private boolean bitekeeperProTxStatus;
    private boolean cubeTxStatus;
    private boolean r4TxStatus;

    private CampLightBean campLightBean;
    /**
     * The default device type here is 8, while CubeDetail uses 4 for its field of the same name;
     * the value is carried through the parcel.
     */
    private int deviceType = 8;

    /**
     * Builds each group the same way: eight slots are added in index order 0 to 7, then a loop
     * fills the map. Each map key is read back from the slot's getSerial() rather than taken from
     * the loop index.
     */
    public CampLightProDetail() {
        mBitekeeperTx = new LinkedList<>();
        mBitekeeperTx.add(new TransmitterStatus(0, 0));
        mBitekeeperTx.add(new TransmitterStatus(1, 1));
        mBitekeeperTx.add(new TransmitterStatus(2, 2));
        mBitekeeperTx.add(new TransmitterStatus(3, 3));
        mBitekeeperTx.add(new TransmitterStatus(4, 4));
        mBitekeeperTx.add(new TransmitterStatus(5, 5));
        mBitekeeperTx.add(new TransmitterStatus(6, 6));
        mBitekeeperTx.add(new TransmitterStatus(7, 7));
        mBitekeeperTxHashMap = new HashMap<>();
        for (int i = 0; i < mBitekeeperTx.size(); i++) {
            mBitekeeperTxHashMap.put(mBitekeeperTx.get(i).getSerial(), mBitekeeperTx.get(i));
        }
        bitekeeperTxStatus = false;

        mBitekeeperProTx = new LinkedList<>();
        mBitekeeperProTx.add(new TransmitterStatus(0, 0));
        mBitekeeperProTx.add(new TransmitterStatus(1, 1));
        mBitekeeperProTx.add(new TransmitterStatus(2, 2));
        mBitekeeperProTx.add(new TransmitterStatus(3, 3));
        mBitekeeperProTx.add(new TransmitterStatus(4, 4));
        mBitekeeperProTx.add(new TransmitterStatus(5, 5));
        mBitekeeperProTx.add(new TransmitterStatus(6, 6));
        mBitekeeperProTx.add(new TransmitterStatus(7, 7));
        bitekeeperProTxStatus = false;

        mBitekeeperProTxHashMap = new HashMap<>();
        for (int i = 0; i < mBitekeeperProTx.size(); i++) {
            mBitekeeperProTxHashMap.put(mBitekeeperProTx.get(i).getSerial(), mBitekeeperProTx.get(i));
        }

        mCubeTx = new LinkedList<>();
        mCubeTx.add(new TransmitterStatus(0, 0));
        mCubeTx.add(new TransmitterStatus(1, 1));
        mCubeTx.add(new TransmitterStatus(2, 2));
        mCubeTx.add(new TransmitterStatus(3, 3));
        mCubeTx.add(new TransmitterStatus(4, 4));
        mCubeTx.add(new TransmitterStatus(5, 5));
        mCubeTx.add(new TransmitterStatus(6, 6));
        mCubeTx.add(new TransmitterStatus(7, 7));

        mCubeTxHashMap = new HashMap<>();
        for (int i = 0; i < mCubeTx.size(); i++) {
            mCubeTxHashMap.put(mCubeTx.get(i).getSerial(), mCubeTx.get(i));
        }
        cubeTxStatus = false;

        mR4Tx = new LinkedList<>();
        mR4Tx.add(new TransmitterStatus(0, 0));
        mR4Tx.add(new TransmitterStatus(1, 1));
        mR4Tx.add(new TransmitterStatus(2, 2));
        mR4Tx.add(new TransmitterStatus(3, 3));
        mR4Tx.add(new TransmitterStatus(4, 4));
        mR4Tx.add(new TransmitterStatus(5, 5));
        mR4Tx.add(new TransmitterStatus(6, 6));
        mR4Tx.add(new TransmitterStatus(7, 7));

        mR4TxHashMap = new HashMap<>();
        for (int i = 0; i < mR4Tx.size(); i++) {
            mR4TxHashMap.put(mR4Tx.get(i).getSerial(), mR4Tx.get(i));
        }
        r4TxStatus = false;

        // A fresh bean is created so that an object built by this constructor has a non-null
        // CampLightBean until setCampLightBean replaces it.
        campLightBean = new CampLightBean();
    }

    /**
     * Applies alarm settings by position. Entry i of alarmConfigs overwrites the serial, custom
     * order and custom name of the slot currently at index i in all four lists, so alarmConfigs
     * must hold no more entries than the lists (eight after default construction), or get(i)
     * throws IndexOutOfBoundsException. With a null argument the update and the map rebuild are
     * skipped, but the lists are still sorted.
     */
    public void sortTransmitterStatus(List<AlarmConfig> alarmConfigs) {
        if (alarmConfigs != null) {
            for (int i = 0; i < alarmConfigs.size(); i++) {
                // Slot i is whatever sits at index i now; after an earlier call that is its sorted
                // position, not the slot first created with index i.
                mBitekeeperTx.get(i).setSerial(alarmConfigs.get(i).alarmNo);
                mBitekeeperTx.get(i).setCustomOrder(alarmConfigs.get(i).customOrder);
                mBitekeeperTx.get(i).setCustomName(alarmConfigs.get(i).customName);

                mBitekeeperProTx.get(i).setSerial(alarmConfigs.get(i).alarmNo);
                mBitekeeperProTx.get(i).setCustomOrder(alarmConfigs.get(i).customOrder);
                mBitekeeperProTx.get(i).setCustomName(alarmConfigs.get(i).customName);

                mCubeTx.get(i).setSerial(alarmConfigs.get(i).alarmNo);
                mCubeTx.get(i).setCustomOrder(alarmConfigs.get(i).customOrder);
                mCubeTx.get(i).setCustomName(alarmConfigs.get(i).customName);

                mR4Tx.get(i).setSerial(alarmConfigs.get(i).alarmNo);
                mR4Tx.get(i).setCustomOrder(alarmConfigs.get(i).customOrder);
                mR4Tx.get(i).setCustomName(alarmConfigs.get(i).customName);
            }
            // Serials changed above, so each map is rebuilt to key the slots by their new serials.
            TransmitterStatus.rebuildSerialMap(mBitekeeperTx, mBitekeeperTxHashMap);
            TransmitterStatus.rebuildSerialMap(mBitekeeperProTx, mBitekeeperProTxHashMap);
            TransmitterStatus.rebuildSerialMap(mCubeTx, mCubeTxHashMap);
            TransmitterStatus.rebuildSerialMap(mR4Tx, mR4TxHashMap);
        }
        // Sorting by the difference of custom orders gives ascending order, and List.sort is
        // stable, so slots with equal order keep their relative position. For example, orders 5,
        // 2, 2 become 2, 2, 5 with the two 2-slots unchanged. Reordering leaves the maps alone
        // because they are keyed by serial, not by position.
        mBitekeeperTx.sort((topStatus, bottomStatus) -> topStatus.getCustomOrder() - bottomStatus.getCustomOrder());
        mBitekeeperProTx.sort((topStatus, bottomStatus) -> topStatus.getCustomOrder() - bottomStatus.getCustomOrder());
        mCubeTx.sort((topStatus, bottomStatus) -> topStatus.getCustomOrder() - bottomStatus.getCustomOrder());
        mR4Tx.sort((topStatus, bottomStatus) -> topStatus.getCustomOrder() - bottomStatus.getCustomOrder());
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it: connection byte, name,
     * position, the four slot lists, the bean, then the device type. A change to either method
     * must be mirrored in the other, or fields are read from the wrong place.
     */
    protected CampLightProDetail(Parcel in) {
        bleConnect = in.readByte() != 0;
        bleName = in.readString();
        position = in.readInt();
        // createTypedArrayList returns ArrayList instances here, not the LinkedList used by the
        // default constructor.
        mBitekeeperTx = in.createTypedArrayList(TransmitterStatus.CREATOR);
        mBitekeeperProTx = in.createTypedArrayList(TransmitterStatus.CREATOR);
        mCubeTx = in.createTypedArrayList(TransmitterStatus.CREATOR);
        mR4Tx = in.createTypedArrayList(TransmitterStatus.CREATOR);
        // The bean's class loader lets the framework find CampLightBean's CREATOR while reading.
        campLightBean = in.readParcelable(CampLightBean.class.getClassLoader());
        deviceType = in.readInt();
    }

    /**
     * flags is passed on to the nested bean so that it gets the same write hint as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (bleConnect ? 1 : 0));
        dest.writeString(bleName);
        dest.writeInt(position);
        // writeTypedList writes a length followed by each element, or a null marker for a null
        // list, and createTypedArrayList reads it back the same way.
        dest.writeTypedList(mBitekeeperTx);
        dest.writeTypedList(mBitekeeperProTx);
        dest.writeTypedList(mCubeTx);
        dest.writeTypedList(mR4Tx);
        dest.writeParcelable(campLightBean, flags);
        dest.writeInt(deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * Returns the field itself, not a copy, so callers that edit the list change this object's
     * slots.
     */
    public List<TransmitterStatus> getCubeTx() {
        return mCubeTx;
    }

    /**
     * Replacing a list does not touch its map, so the list and the map can hold different slot
     * objects until the map setter is also called.
     */
    public void setCubeTx(List<TransmitterStatus> cubeTx) {
        mCubeTx = cubeTx;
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
        return bleConnect;
    }

    public void setBleConnect(boolean bleConnect) {
        this.bleConnect = bleConnect;
    }

    public List<TransmitterStatus> getBitekeeperTx() {
        return mBitekeeperTx;
    }

    public void setBitekeeperTx(List<TransmitterStatus> bitekeeperTx) {
        mBitekeeperTx = bitekeeperTx;
    }

    public List<TransmitterStatus> getBitekeeperProTx() {
        return mBitekeeperProTx;
    }

    public void setBitekeeperProTx(List<TransmitterStatus> bitekeeperProTx) {
        mBitekeeperProTx = bitekeeperProTx;
    }

    public List<TransmitterStatus> getR4Tx() {
        return mR4Tx;
    }

    public void setR4Tx(List<TransmitterStatus> r4Tx) {
        mR4Tx = r4Tx;
    }

    public boolean isCubeTxStatus() {
        return cubeTxStatus;
    }

    public void setCubeTxStatus(boolean cubeTxStatus) {
        this.cubeTxStatus = cubeTxStatus;
    }

    public boolean isBitekeeperProTxStatus() {
        return bitekeeperProTxStatus;
    }

    public void setBitekeeperProTxStatus(boolean bitekeeperProTxStatus) {
        this.bitekeeperProTxStatus = bitekeeperProTxStatus;
    }

    public boolean isBitekeeperTxStatus() {
        return bitekeeperTxStatus;
    }

    public void setBitekeeperTxStatus(boolean bitekeeperTxStatus) {
        this.bitekeeperTxStatus = bitekeeperTxStatus;
    }

    public boolean isR4TxStatus() {
        return r4TxStatus;
    }

    public void setR4TxStatus(boolean r4TxStatus) {
        this.r4TxStatus = r4TxStatus;
    }

    /**
     * Returns the map field itself; sortTransmitterStatus passes this same field to
     * rebuildSerialMap.
     */
    public HashMap<Integer, TransmitterStatus> getBitekeeperTxHashMap() {
        return mBitekeeperTxHashMap;
    }

    public void setBitekeeperTxHashMap(HashMap<Integer, TransmitterStatus> bitekeeperTxHashMap) {
        mBitekeeperTxHashMap = bitekeeperTxHashMap;
    }

    public HashMap<Integer, TransmitterStatus> getBitekeeperProTxHashMap() {
        return mBitekeeperProTxHashMap;
    }

    public void setBitekeeperProTxHashMap(HashMap<Integer, TransmitterStatus> bitekeeperProTxHashMap) {
        mBitekeeperProTxHashMap = bitekeeperProTxHashMap;
    }

    public HashMap<Integer, TransmitterStatus> getCubeTxHashMap() {
        return mCubeTxHashMap;
    }

    public void setCubeTxHashMap(HashMap<Integer, TransmitterStatus> cubeTxHashMap) {
        mCubeTxHashMap = cubeTxHashMap;
    }

    public HashMap<Integer, TransmitterStatus> getR4TxHashMap() {
        return mR4TxHashMap;
    }

    public void setR4TxHashMap(HashMap<Integer, TransmitterStatus> r4TxHashMap) {
        mR4TxHashMap = r4TxHashMap;
    }

    /**
     * Android calls createFromParcel to rebuild instances through the protected constructor;
     * newArray only allocates an array of nulls.
     */
    public static final Creator<CampLightProDetail> CREATOR = new Creator<CampLightProDetail>() {
        @Override
        public CampLightProDetail createFromParcel(Parcel in) {
            return new CampLightProDetail(in);
        }

        @Override
        public CampLightProDetail[] newArray(int size) {
            return new CampLightProDetail[size];
        }
    };

}
