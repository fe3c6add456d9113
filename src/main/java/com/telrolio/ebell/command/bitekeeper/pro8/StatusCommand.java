/*
 * Decodes a receiver status frame, given as an array of hex strings, into receiver fields plus
 * eight per-transmitter records, and carries the result through a Parcel. The same eight
 * TransmitterStatus objects sit in a list, which sortTransmitterStatus reorders for display, and
 * in a map keyed by serial, which decode uses to send frame block n to the record with serial n.
 * Because both views share objects, sorting the list never changes which block updates which
 * record. decode and formatTransmitterStatus share the index cursor, so blocks are parsed strictly
 * in order after the seven header entries.
 */
package com.telrolio.ebell.command.bitekeeper.pro8;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.sound.AlarmSoundManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StatusCommand implements Parcelable {

    /**
     * First frame entry; formatTransmitterStatus marks each transmitter acknowledged only when it
     * equals 0xA5.
     */
    private int head;
    private int voltage;
    private boolean shock;//震动
    private boolean lamp;//指示灯
    private int volume;//音量
    private int volumeSwitch;//音量调节开关
    private boolean silence;//静音
    private boolean charge;//充电
    private boolean chargeFull;//充满
    /**
     * Read cursor shared by decode and formatTransmitterStatus; it reaches 7 after the header, and
     * block n starts at 7 + 6n, so a full frame needs 55 entries (0–54).
     */
    private int index;
    private List<TransmitterStatus> mTransmitterStatus;
    private HashMap<Integer, TransmitterStatus> mTransmitterStatusMap;

    /**
     * Serials 0–7 start at matching list positions; the map holds the same objects, so a change
     * made through either view shows in both.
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
        for (int i = 0; i < mTransmitterStatus.size(); i++){
            mTransmitterStatusMap.put(mTransmitterStatus.get(i).getSerial(), mTransmitterStatus.get(i));
        }
    }

    /**
     * Configs are copied onto list positions in order, so more than eight configs throws. Changing
     * a serial here re-keys the map. A null list skips the copy but still sorts.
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
        // Ascending custom order through a subtraction comparator, e.g. orders 2 and 5 compare as
        // -3 so order 2 comes first. Only list order changes; the map is untouched.
        mTransmitterStatus.sort((o1, o2) -> o1.getCustomOrder() - o2.getCustomOrder());
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, booleans as one byte each. The
     * map and index are not parcelled, so mTransmitterStatusMap is left null here.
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
     * Field order here must stay in step with the Parcel constructor, or every later value is read
     * from the wrong offset.
     */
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

    /**
     * Every entry is parsed as hex, so a non-hex entry throws NumberFormatException and a short
     * array throws ArrayIndexOutOfBoundsException; otherwise the result is always true.
     */
    public boolean decode(String[] command_params) {
        index = 0;
        head = Integer.parseInt(command_params[index], 16);
        voltage = Integer.parseInt(command_params[++index], 16);
        // Entries 2–6 are read at fixed positions; index is advanced alongside them only so that
        // it ends at 7 for the transmitter blocks.
        index++;
        shock = Integer.parseInt(command_params[2], 16) == 1;
        index++;
        lamp = (Integer.parseInt(command_params[3], 16) == 1);
        index++;
        volume = (Integer.parseInt(command_params[4], 16));
        index++;
        volumeSwitch = (Integer.parseInt(command_params[5], 16));
        index++;
        // Entry 6 is a bit field: bit0 silence, bit1 charging, bit2 full. For example 5 (binary
        // 101) sets silence and chargeFull but not charge.
        silence = ((Integer.parseInt(command_params[6], 16) & 1) == 1);
        charge = ((Integer.parseInt(command_params[6], 16) & 2) != 0);
        chargeFull = ((Integer.parseInt(command_params[6], 16) & 4) != 0);
        index++;

        // Blocks are routed by map key, not list position, so each key 0–7 must be present; after
        // sortTransmitterStatus re-keys serials, a missing key yields null here.
        formatTransmitterStatus(command_params, 0, mTransmitterStatusMap.get(0));
        formatTransmitterStatus(command_params, 1, mTransmitterStatusMap.get(1));
        formatTransmitterStatus(command_params, 2, mTransmitterStatusMap.get(2));
        formatTransmitterStatus(command_params, 3, mTransmitterStatusMap.get(3));
        formatTransmitterStatus(command_params, 4, mTransmitterStatusMap.get(4));
        formatTransmitterStatus(command_params, 5, mTransmitterStatusMap.get(5));
        formatTransmitterStatus(command_params, 6, mTransmitterStatusMap.get(6));
        formatTransmitterStatus(command_params, 7, mTransmitterStatusMap.get(7));

        return true;
    }

    /**
     * Consumes the next six entries from index: volume, tone, sensitivity, color, voltage and a
     * flag byte, then stamps the block's serial and ack onto the shared record.
     */
    private void formatTransmitterStatus(String[] command_params, int serial, TransmitterStatus transmitterStatus) {
        transmitterStatus.setSerial(serial);
        transmitterStatus.setAck(head == 0xA5);
        int volume = Integer.parseInt(command_params[index], 16);
        index++;
        int tone = Integer.parseInt(command_params[index], 16);
        index++;
        int sensitivity = Integer.parseInt(command_params[index], 16);
        index++;
        int color = Integer.parseInt(command_params[index], 16);
        index++;
        int voltage = Integer.parseInt(command_params[index], 16);
        index++;
        // 标志位字节：bit0 静音，bit1 为 0 表示设备正常，bit2 充电，bit3 充满
        boolean silence = ((Integer.parseInt(command_params[index], 16) & 1) == 1);
        boolean deviceStatus = ((Integer.parseInt(command_params[index], 16) & 2) == 0);
        boolean charge = ((Integer.parseInt(command_params[index], 16) & 4) != 0);
        boolean chargeFull = ((Integer.parseInt(command_params[index], 16) & 8) != 0);
        index++;

        // A fault flag (bit1 set) or color 0xFF gives status 0 with only the color stored; any
        // other nonzero color stores every reading and gives status 1; color 0 gives status 2
        // unless already 3. For example flags 0x02 with color 0x10 gives status 0.
        if (!deviceStatus || color == 0xff) {
            transmitterStatus.setColor(color);
            transmitterStatus.setStatus(0);
        } else if (color != 0x00) {
            transmitterStatus.setVolume(volume);
            transmitterStatus.setTone(tone);
            transmitterStatus.setSensitivity(sensitivity);
            transmitterStatus.setColor(color);
            transmitterStatus.setVoltage(voltage);
            transmitterStatus.setSilence(silence);
            transmitterStatus.setCharge(charge);
            transmitterStatus.setChargeFull(chargeFull);
            // The connected sound plays only on the step from status 3 to 1; setting status 1
            // afterwards keeps later frames from replaying it.
            if (transmitterStatus.getStatus() == 3) {
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setStatus(1);

        } else {
            // Status 3 survives color-0 frames; any other prior status becomes 2.
            if (transmitterStatus.getStatus() == 3) {
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        }

        // Set in every branch, so the fault flag is recorded even when the other readings are
        // skipped.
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
     * Returns the live list; its elements are the same objects decode updates through the map.
     */
    public List<TransmitterStatus> getTransmitterStatus() {
        return mTransmitterStatus;
    }

    /**
     * Replacing the list does not touch the map, so decode keeps updating the objects held there.
     */
    public void setTransmitterStatus(List<TransmitterStatus> transmitterStatus) {
        mTransmitterStatus = transmitterStatus;
    }

    public HashMap<Integer, TransmitterStatus> getTransmitterStatusMap() {
        return mTransmitterStatusMap;
    }

    public void setTransmitterStatusMap(HashMap<Integer, TransmitterStatus> transmitterStatusMap) {
        mTransmitterStatusMap = transmitterStatusMap;
    }
}
