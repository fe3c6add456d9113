/*
 * Parses a status reply, given as an array of hex strings, into receiver fields and
 * TransmitterStatus entries, and carries the result between Android components as a Parcelable.
 * The no-argument constructor creates eight entries that are held both in a list and in a map
 * keyed by serial. sortTransmitterStatus reorders the list for display, and decode finds the
 * entries it updates through the map. Both structures hold the same objects, so reordering the
 * list leaves the lookups intact. decode reads the receiver fields and then fills the entries with
 * serials 0 to 3 from consecutive six-element groups, advancing a shared index cursor. For each
 * entry it derives a status code from the color and flag values, and it may play a reconnect
 * sound.
 */
package com.telrolio.ebell.command.bitekeeper;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.sound.AlarmSoundManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 返回状态
 */
public class StatusCommand implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means changing
     * both methods together, or later values are read from the wrong offsets. Each boolean travels
     * as one byte, and any non-zero value means true.
     */
    protected StatusCommand(Parcel in) {
        head = in.readInt();
        voltage = in.readInt();
        shock = in.readByte() != 0;
        lamp = in.readByte() != 0;
        volume = in.readInt();
        volumeSwitch = in.readInt();
        silence = in.readByte() != 0;
        charge = in.readByte() != 0;
        chargeFull = in.readByte() != 0;
        mTransmitterStatus = in.createTypedArrayList(TransmitterStatus.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(head);
        dest.writeInt(voltage);
        dest.writeByte((byte) (shock ? 1 : 0));
        dest.writeByte((byte) (lamp ? 1 : 0));
        dest.writeInt(volume);
        dest.writeInt(volumeSwitch);
        dest.writeByte((byte) (silence ? 1 : 0));
        dest.writeByte((byte) (charge ? 1 : 0));
        dest.writeByte((byte) (chargeFull ? 1 : 0));
        dest.writeTypedList(mTransmitterStatus);
    }

    public static final Creator<StatusCommand> CREATOR = new Creator<StatusCommand>() {
        @Override
        public StatusCommand createFromParcel(Parcel in) {
            return new StatusCommand(in);
        }

        @Override
        public StatusCommand[] newArray(int size) {
            return new StatusCommand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * 包头，0xA5时置为应答
     */
    private int head;
    /**
     * 接收端电压
     */
    private int voltage;
    /**
     * 震动
     */
    private boolean shock;
    /**
     * 台灯
     */
    private boolean lamp;
    /**
     * 音量
     */
    private int volume;

    /**
     * 音量开关
     */
    private int volumeSwitch;

    /**
     * 静音
     */
    private boolean silence;
    /**
     * 充电状态
     */
    private boolean charge;
    /**
     * 充电完成
     */
    private boolean chargeFull;

    /**
     * 发射机信息
     */
    private List<TransmitterStatus> mTransmitterStatus;

    /**
     * Holds the same objects as mTransmitterStatus, keyed by their serial, so updates
     * made through the map show in the list.
     */
    private HashMap<Integer, TransmitterStatus> mTransmitterStatusMap;


    /**
     * Read cursor into the array that decode shares with formatTransmitterStatus. It stands at 7
     * after the receiver fields, and each transmitter group moves it forward by six.
     */
    private int index;


    /**
     * Creates eight entries, 0 to 7; the map keys each one by its serial.
     */
    public StatusCommand() {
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
    }

    /**
     * Copies serial, order and name from configs by position, then sorts the list by ascending
     * custom order. More than eight configs throws IndexOutOfBoundsException; the map is re-keyed
     * by the new serials.
     */
    public void sortTransmitterStatus(List<AlarmConfig> configs) {
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                mTransmitterStatus.get(i).setSerial(configs.get(i).alarmNo);
                mTransmitterStatus.get(i).setCustomOrder(configs.get(i).customOrder);
                mTransmitterStatus.get(i).setCustomName(configs.get(i).customName);
            }
            // Serials change above; the map is rebuilt so its keys follow the new serials.
            TransmitterStatus.rebuildSerialMap(mTransmitterStatus, mTransmitterStatusMap);
        }
        // The sort runs even when configs is null. It reorders only the list, so the map still
        // finds each entry by serial. List.sort is stable, so entries with equal custom order keep
        // their relative order.
        mTransmitterStatus.sort((o1, o2) -> o1.getCustomOrder() - o2.getCustomOrder());
    }

    /**
     * Expects at least 31 elements: 0 head, 1 voltage, 2 shock, 3 lamp, 4 volume, 5 volume switch,
     * 6 receiver flags, then transmitter groups at 7, 13, 19 and 25. A shorter array throws
     * ArrayIndexOutOfBoundsException, and a non-hex element throws NumberFormatException.
     * Otherwise it always returns true.
     */
    public boolean decode(String[] data) {
        int i = 0;
        head = Integer.parseInt(data[i], 16);

        // Sets index to 1 whatever the previous decode left there, so the same object can decode
        // frame after frame.
        index = ++i;
        voltage = Integer.parseInt(data[i], 16);
        index = index + 1;
        // Shock and lamp are true only when the element equals exactly 1. A value of 2 counts as
        // false.
        shock = Integer.parseInt(data[i = index], 16) == 1;
        index = index + 1;
        lamp = Integer.parseInt(data[i = index], 16) == 1;
        index = index + 1;
        volume = Integer.parseInt(data[i = index], 16);
        index = index + 1;
        volumeSwitch = Integer.parseInt(data[i = index], 16);
        index = index + 1;
        // Element 6 packs three bits: bit 0 is silence, bit 1 is charging and bit 2 is charge
        // complete. For example, "05" sets silence and charge true and chargeFull false. The index
        // advances only after all three reads, so they share one element.
        silence = (Integer.parseInt(data[i = index], 16) &1) ==1;
        charge = (Integer.parseInt(data[i = index], 16) & 2) != 0;
        chargeFull = (Integer.parseInt(data[i = index], 16) & 4) != 0;
        index = index + 1;

        // Each call looks up the entry whose serial equals the key, not the entry at that list
        // position. If no entry carries that serial, the map returns null and setSerial throws
        // NullPointerException. The calls must stay in this order because they consume the groups
        // at 7, 13, 19 and 25 in turn.
        formatTransmitterStatus(data, 0, mTransmitterStatusMap.get(0));
        formatTransmitterStatus(data, 1, mTransmitterStatusMap.get(1));
        formatTransmitterStatus(data, 2, mTransmitterStatusMap.get(2));
        formatTransmitterStatus(data, 3, mTransmitterStatusMap.get(3));

        return true;
    }

    /**
     * Reads the six-element group at index: volume, tone, sensitivity, color, voltage and a flag
     * byte. It leaves index at the next group. Ack is set from head whatever the outcome.
     */
    private void formatTransmitterStatus(String[] data, int serial, TransmitterStatus transmitterStatus) {

        transmitterStatus.setSerial(serial);
        transmitterStatus.setAck(head == Const.HEAD_STATUS);

        int volume = Integer.parseInt(data[index], 16);
        int tone = Integer.parseInt(data[++index], 16);
        int sensitivity = Integer.parseInt(data[++index], 16);
        int color = Integer.parseInt(data[++index], 16);

        int voltage = Integer.parseInt(data[++index], 16);
        // The flag byte holds bit 0 for silence and bit 1, which when set makes deviceStatus
        // false. It also holds bit 2 for charging and bit 3 for charge complete. For example, "06"
        // gives silence false, deviceStatus false and charge true. All four reads use the same
        // element.
        boolean silence = (Integer.parseInt(data[++index], 16) & 1) == 1;
        boolean deviceStatus = (Integer.parseInt(data[index], 16) & 2) == 0;

        boolean charge = (Integer.parseInt(data[(index)], 16) & 4) != 0;
        boolean chargeFull = (Integer.parseInt(data[index], 16) & 8) != 0;

        index = index + 1;

        // When bit 1 is set or the color is 0xFF, only the color is stored and the status becomes
        // 0. Volume, tone and the other values keep whatever they held before.
        if( !deviceStatus || color == 0xFF ) {
            transmitterStatus.setColor(color);
            transmitterStatus.setStatus(0);
        } else {
            // Color 0 changes only the status. It becomes 2 unless it is already 3, which is kept.
            if (color == 0x00) {
                // 状态为3时保持不变，否则置为2
                if (transmitterStatus.getStatus() == 3) {
                    transmitterStatus.setStatus(3);
                }else {
                    transmitterStatus.setStatus(2);
                }

            } else {
                // Any other color copies every parsed value before the status is set to 1.
                transmitterStatus.setVolume(volume);
                transmitterStatus.setTone(tone);
                transmitterStatus.setSensitivity(sensitivity);
                transmitterStatus.setColor(color);
                transmitterStatus.setVoltage(voltage);
                transmitterStatus.setSilence(silence);
                transmitterStatus.setCharge(charge);
                transmitterStatus.setChargeFull(chargeFull);
                /**
                 * 之前状态为3，现在恢复正常时，手机播放提示音
                 */
                if (transmitterStatus.getStatus() == 3) {
                    // This check runs before setStatus(1) overwrites the status, so the sound
                    // plays only on the frame where the status leaves 3.
                    AlarmSoundManager.getInstance().playConnectedAudio();
                }
                transmitterStatus.setStatus(1);

            }
        }
        // deviceStatus is stored on every path, including the ones that set status 0.
        transmitterStatus.setDeviceStatus(deviceStatus);
    }

    public int getHead() {
        return head;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public boolean isShock() {
        return shock;
    }

    public void setShock(boolean shock) {
        this.shock = shock;
    }

    public boolean isLamp() {
        return lamp;
    }

    public void setLamp(boolean lamp) {
        this.lamp = lamp;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolumeSwitch() {
        return volumeSwitch;
    }

    public void setVolumeSwitch(int volumeSwitch) {
        this.volumeSwitch = volumeSwitch;
    }

    public boolean isSilence() {
        return silence;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public boolean isCharge() {
        return charge;
    }

    public void setCharge(boolean charge) {
        this.charge = charge;
    }

    public boolean isChargeFull() {
        return chargeFull;
    }

    public void setChargeFull(boolean chargeFull) {
        this.chargeFull = chargeFull;
    }

    /**
     * Returns the live list, so callers see decode's updates and the order from
     * sortTransmitterStatus.
     */
    public List<TransmitterStatus> getTransmitterStatus() {
        return mTransmitterStatus;
    }

    /**
     * Replaces only the list. The map keeps the objects it already held, and decode updates those
     * objects.
     */
    public void setTransmitterStatus(List<TransmitterStatus> transmitterList) {
        this.mTransmitterStatus = transmitterList;
    }

    public HashMap<Integer, TransmitterStatus> getTransmitterStatusMap() {
        return mTransmitterStatusMap;
    }

    public void setTransmitterStatusMap(HashMap<Integer, TransmitterStatus> transmitterStatusMap) {
        this.mTransmitterStatusMap = transmitterStatusMap;
    }

    @Override
    public String toString() {
        return "StatusCommand{" +
                "head=" + head +
                ", voltage=" + voltage +
                ", shock=" + shock +
                ", lamp=" + lamp +
                ", volume=" + volume +
                ", volumeSwitch=" + volumeSwitch +
                ", silence=" + silence +
                ", charge=" + charge +
                ", chargeFull=" + chargeFull +
                ", mTransmitterStatus=" + mTransmitterStatus +
                '}';
    }
}
