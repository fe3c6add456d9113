/*
 * Full state of one R4 device as the app tracks it. It holds the BLE link flag, name, list
 * position, device type, several status ints, an R4Bean of settings and one TransmitterStatus per
 * alarm slot. The transmitters sit in two views that share the same objects: an ordered list for
 * display and a HashMap keyed by serial for lookup. sortTransmitterStatus changes serials from the
 * AlarmConfig rows and then rebuilds the map, so the map's keys follow the list. The object
 * parcels itself, and the map is rebuilt from the list on the way back in.
 */
package com.telrolio.ebell.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class R4Detail implements Parcelable {

    private String bleName;
    /**
     * The list order is the display order. After sortTransmitterStatus it follows customOrder
     * rather than serial.
     */
    private List<TransmitterStatus> mTransmitterStatus;
    /**
     * Holds the same TransmitterStatus objects as the list, keyed by their serial. A change made
     * to an entry through one view shows in the other.
     */
    private HashMap<Integer, TransmitterStatus> mTransmitterStatusMap;
    private R4Bean mR4Bean;
    private boolean isBleConnect;
    private int position;
    /**
     * Defaults to 6, and the Parcel round trip keeps whatever value it holds.
     */
    private int deviceType = 6;
    private int status;
    //天气报警
    private int weatherStatus;
    //消音
    private int silenceStatus;
    //静音
    private int shieldStatus;
    //全日
    private int dayStatus;
    //灯光
    private int lightStatus;
    //报警模式
    private int alarmModeStatus;
    //灵敏度
    private int sensitivityStatus;


    /**
     * Builds eight transmitter entries whose two constructor arguments are both the index 0 to 7.
     * It then keys the map by each entry's getSerial so a lookup by serial finds the same object.
     * A default R4Bean is made so getR4Bean is not null on a new instance.
     */
    public R4Detail() {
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

        mR4Bean = new R4Bean();
    }

    /**
     * Copies alarmNo, customOrder and customName from the i-th config row into the i-th list
     * entry, in list order. alarmConfigData must have no more rows than the list, which holds
     * eight after the default constructor. With null it skips the copy and only re-sorts by the
     * customOrder already held.
     */
    public void sortTransmitterStatus(List<AlarmConfig> alarmConfigData) {
        if (alarmConfigData != null) {
            for (int i = 0; i < alarmConfigData.size(); i++) {
                // Serials change here; the map is rebuilt below so its keys follow the new serials.
                mTransmitterStatus.get(i).setSerial(alarmConfigData.get(i).alarmNo);
                mTransmitterStatus.get(i).setCustomOrder(alarmConfigData.get(i).customOrder);
                mTransmitterStatus.get(i).setCustomName(alarmConfigData.get(i).customName);
            }
            TransmitterStatus.rebuildSerialMap(mTransmitterStatus, mTransmitterStatusMap);
        }
        // Sorts in ascending customOrder. For example, orders 3, 1, 2 become 1, 2, 3. The map is
        // not touched here because sorting does not change the serials.
        mTransmitterStatus.sort((o1, o2) -> o1.getCustomOrder() - o2.getCustomOrder());
    }


    /**
     * Read order must match writeToParcel. mTransmitterStatusMap is not parcelled; it is rebuilt
     * from the list. The list comes back as a new ArrayList rather than a LinkedList.
     */
    protected R4Detail(Parcel in) {
        isBleConnect = in.readByte() != 0;
        bleName = in.readString();
        position = in.readInt();
        // A null list written on the other side comes back as null, and then the map stays empty.
        mTransmitterStatus = in.createTypedArrayList(TransmitterStatus.CREATOR);
        // Keys the rebuilt map by serial, as the default constructor does, so lookups work on the
        // copy too.
        mTransmitterStatusMap = new HashMap<>();
        if (mTransmitterStatus != null) {
            for (int i = 0; i < mTransmitterStatus.size(); i++) {
                mTransmitterStatusMap.put(mTransmitterStatus.get(i).getSerial(), mTransmitterStatus.get(i));
            }
        }
        // R4Bean's class loader lets readParcelable find that class.
        mR4Bean = in.readParcelable(R4Bean.class.getClassLoader());
        deviceType = in.readInt();
        status = in.readInt();
        weatherStatus = in.readInt();
        silenceStatus = in.readInt();
        shieldStatus = in.readInt();
        dayStatus = in.readInt();
        lightStatus = in.readInt();
        alarmModeStatus = in.readInt();
        sensitivityStatus = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the contract with the Parcel constructor: link flag, name, position,
        // list, bean, device type, then the seven status ints.
        parcel.writeByte((byte) (isBleConnect ? 1 : 0));
        parcel.writeString(bleName);
        parcel.writeInt(position);
        // Only the list is written. Each entry goes through TransmitterStatus's own Parcelable
        // code, and the map is not written.
        parcel.writeTypedList(mTransmitterStatus);
        parcel.writeParcelable(mR4Bean, i);
        parcel.writeInt(deviceType);
        parcel.writeInt(status);
        parcel.writeInt(weatherStatus);
        parcel.writeInt(silenceStatus);
        parcel.writeInt(shieldStatus);
        parcel.writeInt(dayStatus);
        parcel.writeInt(lightStatus);
        parcel.writeInt(alarmModeStatus);
        parcel.writeInt(sensitivityStatus);
    }

    public static final Creator<R4Detail> CREATOR = new Creator<R4Detail>() {
        @Override
        public R4Detail createFromParcel(Parcel in) {
            return new R4Detail(in);
        }

        @Override
        public R4Detail[] newArray(int size) {
            return new R4Detail[size];
        }
    };

    public boolean isBleConnect() {
        return isBleConnect;
    }

    public void setBleConnect(boolean bleConnect) {
        isBleConnect = bleConnect;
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
     * Returns the live list, not a copy. Reordering it changes the display order, but the map
     * stays correct because its keys are serials.
     */
    public List<TransmitterStatus> getTransmitterStatus() {
        return mTransmitterStatus;
    }

    /**
     * Replaces only the list. The map still holds the old entries until setTransmitterStatusMap is
     * called or sortTransmitterStatus rebuilds it.
     */
    public void setTransmitterStatus(List<TransmitterStatus> transmitterStatus) {
        mTransmitterStatus = transmitterStatus;
    }

    public R4Bean getR4Bean() {
        return mR4Bean;
    }

    public void setR4Bean(R4Bean r4Bean) {
        mR4Bean = r4Bean;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(int weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public int getSilenceStatus() {
        return silenceStatus;
    }

    public void setSilenceStatus(int silenceStatus) {
        this.silenceStatus = silenceStatus;
    }

    public int getShieldStatus() {
        return shieldStatus;
    }

    public void setShieldStatus(int shieldStatus) {
        this.shieldStatus = shieldStatus;
    }

    public int getDayStatus() {
        return dayStatus;
    }

    public void setDayStatus(int dayStatus) {
        this.dayStatus = dayStatus;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSensitivityStatus() {
        return sensitivityStatus;
    }

    public void setSensitivityStatus(int sensitivityStatus) {
        this.sensitivityStatus = sensitivityStatus;
    }

    public int getAlarmModeStatus() {
        return alarmModeStatus;
    }

    public void setAlarmModeStatus(int alarmModeStatus) {
        this.alarmModeStatus = alarmModeStatus;
    }

    /**
     * Returns the live map, so a change made through it shows in the list entries too.
     */
    public HashMap<Integer, TransmitterStatus> getTransmitterStatusMap() {
        return mTransmitterStatusMap;
    }

    public void setTransmitterStatusMap(HashMap<Integer, TransmitterStatus> transmitterStatusMap) {
        mTransmitterStatusMap = transmitterStatusMap;
    }
}
