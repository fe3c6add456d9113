package com.telrolio.ebell.ui.fragment;
import android.util.Log;
import androidx.lifecycle.Lifecycle;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.command.bitekeeper.AlarmCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.SourceSync;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device list screen that receives alarm data from several device families and turns it into saved
 * records, vibration and row updates. Per-device state lives in maps keyed by BLE name.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements
        OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener,
        OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener,
        DeviceStatusManager.StatusListener {

    private AppConfigViewModel mAppConfigViewModel;
    private DeviceDataViewModel mDeviceDataViewModel;

    private BiteKeeperAdapter mBiteKeeperAdapter;

    private Pro8Adapter mPro8Adapter;

    /**
     * Each map is keyed by BLE name. An alarm for a name absent from its map is ignored.
     */
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();

    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();

    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();

    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();

    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();

    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();

    /**
     * Decodes a Pro8 alarm packet against the device's last status. Nothing happens until both a
     * detail and a status command exist for this BLE name.
     */
    private void doPro8Alarm(BleDevice bleDevice, String[] msgs) {
        final BitekeeperPro8Detail detail = mBitekeeperPro8HashMap.get(bleDevice.getBleName());
        if (detail != null) {
            com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = detail.getStatusCommand();
            if (statusCommand != null) {
                AlarmCommand alarmCommand = new AlarmCommand();
                alarmCommand.decode(msgs);
                int serial = alarmCommand.getSerial();
                // Alarm packets number transmitters from 1, but the status map is keyed from 0. So
                // serial 1 reads entry 0 and serial 4 reads entry 3. That 0-based index is also
                // what saveRoundAlarm and addAlarmStatus receive.
                int index = serial - 1;
                int direction = alarmCommand.getDirection();
                BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());
                TransmitterStatus transmitterStatus = statusCommand.getTransmitterStatusMap().get(index);
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
                if (deviceInfo.getConnectType() != 2 || deviceInfo.getConnectType() != 3) {
                    saveRoundAlarm(detail.getBleName(), detail.getDeviceType(), index, direction, transmitterStatus, bitekeeperConfig);
                }
                // A silenced transmitter is still saved and its row still refreshed. It is only
                // kept out of the R4AlarmStatusManager alarm list. This check runs before the
                // notify check, so it applies even with notifications off.
                if (!transmitterStatus.isSilence()) {
                    Log.d("light", "add serial" + serial);
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), index);
                }
                // A missing config counts as notifications on. When they are off there is no
                // vibration; the row is refreshed and the detail is pushed to the view model
                // instead.
                if (bitekeeperConfig == null || bitekeeperConfig.notifyStatus) {
                    // Vibration happens in both lifecycle states. Only the row update differs: a
                    // plain adapter refresh when not resumed, doUpdateAlarmView when resumed.
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        mPro8Adapter.notifyItemChanged(detail.getPosition());
                    } else {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(detail.getPosition(), transmitterStatus, detail.getDeviceType());
                    }
                } else {
                    mPro8Adapter.notifyItemChanged(detail.getPosition());
                    mDeviceDataViewModel.setBitekeeperDetail(detail);
                }
            }
        }
    }

    /**
     * Pro4 counterpart of doPro8Alarm, using the Pro4 status command and BiteKeeperAdapter. It
     * refreshes the row before vibrating when not resumed.
     */
    private void doPro4Alarm(BleDevice bleDevice, String[] msgs) {
        final BitekeeperDetail detail = mBitekeeperHashMap.get(bleDevice.getBleName());
        if (detail != null) {
            com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = detail.getStatusCommand();
            if (statusCommand != null) {
                AlarmCommand alarmCommand = new AlarmCommand();
                alarmCommand.decode(msgs);
                int serial = alarmCommand.getSerial();
                // Same 1-based to 0-based shift as the Pro8 path: serial 1 maps to status entry 0.
                int index = serial - 1;
                int direction = alarmCommand.getDirection();
                BitekeeperConfig bitekeeperConfig = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());
                TransmitterStatus transmitterStatus = statusCommand.getTransmitterStatusMap().get(index);
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(detail.getBleName());
                if (deviceInfo.getConnectType() != 2 || deviceInfo.getConnectType() != 3) {
                    saveRoundAlarm(detail.getBleName(), detail.getDeviceType(), index, direction, transmitterStatus, bitekeeperConfig);
                }
                if (!transmitterStatus.isSilence()) {
                    Log.d("light", "add serial" + serial);
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), index);
                }
                if (bitekeeperConfig == null || bitekeeperConfig.notifyStatus) {
                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                    } else {
                        doVibrator(detail.getDeviceType(), detail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(detail.getPosition(), transmitterStatus, detail.getDeviceType());
                    }
                } else {
                    mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
                    mDeviceDataViewModel.setBitekeeperDetail(detail);
                }
            }
        }
    }

    /**
     * Handles an alarm that arrives through a Pro camp light, with serial, direction and RGB
     * number already decoded.
     */
    private void doProLightAlarm(BleDevice bleDevice, int serial, int direction, int rgb_number) {

        Log.d("doProLightAlarm", "doProLightAlarm-->" + serial + "--" + direction + "--" + rgb_number);

        CampLightProDetail campLightDetail = mCampLightProHashMap.get(bleDevice.getBleName());
        if (campLightDetail != null) {
            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = null;

            // The camp light's mode selects which transmitter table the serial is looked up in. A
            // mode outside 0 to 3 leaves the status null, and the alarm is dropped.
            if (campLightDetail.getCampLightBean().mode == 0) {
                transmitterStatus = campLightDetail.getBitekeeperTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 1) {
                transmitterStatus = campLightDetail.getBitekeeperProTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 2) {
                transmitterStatus = campLightDetail.getCubeTxHashMap().get(serial);
            } else if (campLightDetail.getCampLightBean().mode == 3) {
                transmitterStatus = campLightDetail.getR4TxHashMap().get(serial);
            }

            // Only transmitters with status 1 are updated and saved; others are ignored.
            if (transmitterStatus != null && transmitterStatus.getStatus() == 1) {

                // The RGB number and direction are written onto the shared status before saving,
                // so both the record and the later view update carry them.
                transmitterStatus.setRgbNum(rgb_number);
                transmitterStatus.setDirection(direction);

                saveCampLightProRecord(campLightDetail.getBleName(), campLightDetail.getCampLightBean().mode,
                        transmitterStatus.getSerial(), direction,
                        transmitterStatus, config);

                if (config == null || config.notifyStatus) {

                    // Here silence is checked only when notifications are on. The Pro4 and Pro8
                    // paths instead add the alarm status whatever the notify setting.
                    if (!transmitterStatus.isSilence()) {
                        // The serial is already 0-based here, so the log adds 1 to show the
                        // transmitter number, while addAlarmStatus gets the raw value.
                        Log.d("light", "add serial" + (serial + 1));
                        R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                    }

                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {

                        doLightProVibrator(campLightDetail.getCampLightBean().mode, campLightDetail.getBleName(), transmitterStatus, direction);
                    } else {

                        doLightProVibrator(campLightDetail.getCampLightBean().mode, campLightDetail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(campLightDetail.getPosition(), transmitterStatus, campLightDetail.getDeviceType());
                    }

                }
            }

        }
    }

    /**
     * Handles an alarm that arrives through a standard camp light, reading serial and direction
     * from the packet.
     */
    private void doLightAlarm(BleDevice bleDevice, msg_bitekeeper_alarm_data bitekeeper_alarm_data) {

        CampLightDetail campLightDetail = mCampLightHashMap.get(bleDevice.getBleName());
        if (campLightDetail != null) {


            int serial = bitekeeper_alarm_data.serial;
            int direction = bitekeeper_alarm_data.direction;

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            // The serial is used as the map key without the 1-based shift that the Pro4 and Pro8
            // paths apply.
            TransmitterStatus transmitterStatus = campLightDetail.getProTxHashMap().get(serial);

            saveRoundAlarm(campLightDetail.getBleName(), campLightDetail.getDeviceType(), transmitterStatus.getSerial(), direction,
                    transmitterStatus, config);

            if (config == null || config.notifyStatus) {

                if (!transmitterStatus.isSilence()) {

                    Log.d("light", "add serial" + (serial + 1));
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                }

                if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    // The device type code passed to doVibrator is fixed here. doUpdateAlarmView
                    // still uses the detail's own device type.
                    doVibrator(3, campLightDetail.getBleName(), transmitterStatus, direction);
                } else {
                    doVibrator(3, campLightDetail.getBleName(), transmitterStatus, direction);
                    doUpdateAlarmView(campLightDetail.getPosition(), transmitterStatus, campLightDetail.getDeviceType());
                }
            }

        }
    }

    /**
     * Handles a cube alarm. The packet's color, ARGB and alarm count decide whether it is saved
     * and notified.
     */
    private void doCubeAlarm(BleDevice bleDevice, cube_msg_alarm_data alarmData) {
        Log.d("DeviceIndexFragment", "alarmData-->" + alarmData.toString());

        CubeDetail cubeDetail = mCubeHashMap.get(bleDevice.getBleName());

        if (cubeDetail != null) {

            int serial = alarmData.serial;
            int direction = alarmData.direction;

            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = cubeDetail.getTransmitterStatusMap().get(serial);
            // The stored color is one above the packet value, so packet color 0 is stored as 1 and
            // packet color 6 as 7. Only packet color 6 also copies the ARGB string.
            transmitterStatus.setColor(alarmData.color + 1);
            if (alarmData.color == 6) {
                transmitterStatus.setColor5Argb(alarmData.colorInfo.argb);
            }

            // The alarm is saved only when the stored color is above 4 (packet color 4 or higher)
            // or the ARGB is not "#000000". For example, packet color 2 with "#000000" is stored
            // as 3 and skips saving, notification and vibration, though the stored color has
            // already changed.
            if (transmitterStatus.getColor() > 4 || !alarmData.colorInfo.argb.equals("#000000")) {

                // The alarm count comes from the packet, and the repeater flag comes from the
                // current DeviceInfo.
                saveCubeRoundAlarm(cubeDetail.getBleName(), cubeDetail.getDeviceType(), transmitterStatus.getSerial(),
                        alarmData.alarmCount, direction, transmitterStatus, config, deviceInfo.isRepeaterConnected());

                if (config == null || config.notifyStatus) {

                    if (!transmitterStatus.isSilence()) {

                        Log.d("light", "add serial" + (serial + 1));
                        R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                    }

                    if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        doVibrator(4, cubeDetail.getBleName(), transmitterStatus, direction);
                    } else {
                        doVibrator(4, cubeDetail.getBleName(), transmitterStatus, direction);
                        doUpdateAlarmView(cubeDetail.getPosition(), transmitterStatus, cubeDetail.getDeviceType());
                    }
                }
            }
        }
    }

    /**
     * Handles an R4 alarm. The packet's color, RGB number and direction are stored on the
     * transmitter status before saving.
     */
    private void doR4Alarm(BleDevice bleDevice, r4_msg_alarm_data alarmData) {

        Log.d("DeviceIndexFragment", "alarmData-->" + alarmData.toString());

        R4Detail r4Detail = mR4HashMap.get(bleDevice.getBleName());

        if (r4Detail != null) {

            int serial = alarmData.serial;
            int direction = alarmData.direction;
            int rgb_number = alarmData.rgbNum;

            BitekeeperConfig config = mAppConfigViewModel.mBitekeeperConfigHashMap.getValue().get(bleDevice.getBleName());

            TransmitterStatus transmitterStatus = r4Detail.getTransmitterStatusMap().get(serial);
            // Same +1 shift as the cube path: packet color 6 becomes 7 and also keeps the ARGB
            // string.
            transmitterStatus.setColor(alarmData.color + 1);
            transmitterStatus.setRgbNum(rgb_number);

            transmitterStatus.setDirection(direction);


            if (alarmData.color == 6) {
                transmitterStatus.setColor5Argb(alarmData.colorInfo.argb);
            }

            // Unlike the cube path, R4 alarms are always saved, with a fixed alarm count of 1 and
            // the repeater flag false.
            saveCubeRoundAlarm(r4Detail.getBleName(), r4Detail.getDeviceType(), transmitterStatus.getSerial(),
                    1, direction, transmitterStatus, config, false);

            if (config == null || config.notifyStatus) {

                if (!transmitterStatus.isSilence()) {

                    Log.d("light", "add serial" + (serial + 1));
                    R4AlarmStatusManager.getInstance().addAlarmStatus(bleDevice.getBleName(), serial);
                }

                if (getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    doVibrator(6, r4Detail.getBleName(), transmitterStatus, direction);
                } else {
                    doVibrator(6, r4Detail.getBleName(), transmitterStatus, direction);
                    doUpdateAlarmView(r4Detail.getPosition(), transmitterStatus, r4Detail.getDeviceType());
                }
            }
        }
    }

    /**
     * Compares a cube transmitter's CRC with the receiver's CRC for the same slot. It records in
     * the shared source-sync map whether a stored cut audio entry can cover a mismatch.
     */
    private void checkSourceSync(CubeDetail cubeDetail, TransmitterStatus transmitterStatus) {

        // Only transmitters with status 1 take part in source sync. Any other status leaves the
        // shared sync map untouched.
        if (transmitterStatus.getStatus() != 1) {
            return;
        }

        HashMap<String, List<SourceSync>> medelang = mDeviceDataViewModel.mSourceSync.getValue();

        Map<Integer, CutAudioEntity> sourceMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
        // Either LiveData may have no value yet. Empty maps stand in so the lookups below see a
        // missing entry instead of null.
        if (medelang == null) {
            medelang = new HashMap<>();
        }

        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        }

        //根据bleId获取list
        List<SourceSync> list = medelang.get(cubeDetail.getBleName());
        // The first sync for this device builds one entry per slot 0 to 7, so list.get can index
        // by serial.
        if (list == null) {
            list = new ArrayList<>();
            list.add(new SourceSync(0));
            list.add(new SourceSync(1));
            list.add(new SourceSync(2));
            list.add(new SourceSync(3));
            list.add(new SourceSync(4));
            list.add(new SourceSync(5));
            list.add(new SourceSync(6));
            list.add(new SourceSync(7));
            medelang.put(cubeDetail.getBleName(), list);
        }

        // The serial indexes the eight-entry list directly, so it must be 0 to 7. list.get throws
        // for anything else.
        SourceSync sourceSync = list.get(transmitterStatus.getSerial());

        sourceSync.setTxCrc(transmitterStatus.getCrc());

        // Each serial reads the receiver CRC of the slot numbered one higher: serial 0 uses
        // alarm1Crc and serial 7 uses alarm8Crc.
        switch (transmitterStatus.getSerial()) {
            case 0:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm1Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 1:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm2Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 2:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm3Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 3:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm4Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 4:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm5Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 5:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm6Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 6:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm7Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 7:
                sourceSync.setRxCrc(cubeDetail.getCubeBean().alarm8Crc);
                formatSourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
        }

        // The list may be the one held in the current LiveData value and is changed in place.
        // Publishing the map again through setSourceSync lets observers see the update.
        medelang.put(cubeDetail.getBleName(), list);

        mDeviceDataViewModel.setSourceSync(medelang);

    }

    /**
     * R4 counterpart of checkSourceSync, reading slot CRCs from the R4 bean.
     */
    private void checkR4SourceSync(R4Detail r4Detail, TransmitterStatus transmitterStatus) {

        if (transmitterStatus.getStatus() != 1) {
            return;
        }

        HashMap<String, List<SourceSync>> medelang = mDeviceDataViewModel.mSourceSync.getValue();

        Map<Integer, CutAudioEntity> sourceMap = mAppConfigViewModel.mCutAudioEntityHashMap.getValue();
        if (medelang == null) {
            medelang = new HashMap<>();
        }

        if (sourceMap == null) {
            sourceMap = new HashMap<>();
        }

        //根据bleId获取list
        List<SourceSync> list = medelang.get(r4Detail.getBleName());
        if (list == null) {
            list = new ArrayList<>();
            list.add(new SourceSync(0));
            list.add(new SourceSync(1));
            list.add(new SourceSync(2));
            list.add(new SourceSync(3));
            list.add(new SourceSync(4));
            list.add(new SourceSync(5));
            list.add(new SourceSync(6));
            list.add(new SourceSync(7));
            medelang.put(r4Detail.getBleName(), list);
        }

        SourceSync sourceSync = list.get(transmitterStatus.getSerial());

        sourceSync.setTxCrc(transmitterStatus.getCrc());

        // Same slot mapping as the cube: serial 0 uses alarm1Crc, up to serial 7 with alarm8Crc.
        switch (transmitterStatus.getSerial()) {
            case 0:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm1Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 1:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm2Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 2:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm3Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 3:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm4Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 4:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm5Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 5:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm6Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 6:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm7Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
            case 7:
                sourceSync.setRxCrc(r4Detail.getR4Bean().alarm8Crc);
                formatR4SourceSync(transmitterStatus, sourceMap, sourceSync);
                break;
        }

        medelang.put(r4Detail.getBleName(), list);

        mDeviceDataViewModel.setSourceSync(medelang);

    }

    private void formatSourceSync(TransmitterStatus transmitterStatus, Map<Integer, CutAudioEntity> sourceMap, SourceSync sourceSync) {
        if (transmitterStatus.getTone() == 9) {
            // A matching transmitter and receiver CRC means nothing needs syncing. The sync image
            // is shown only when no cut audio entry is stored under that CRC.
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(false);
                    sourceSync.setSelect(true);
                }
            } else {
                // On a CRC mismatch, an entry under the transmitter CRC gives sync type 0, and
                // otherwise an entry under the receiver CRC gives type 1. With neither, the type
                // keeps its previous value.
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                }
            }

        } else {

            // For any tone other than 9 both sync flags are cleared, and only the select state and
            // sync type are worked out from the CRCs below.
            sourceSync.setSync(false);
            sourceSync.setSyncImg(false);


            // When the CRCs match and a cut audio entry exists for them, select keeps its previous
            // value, because no branch sets it in that case.
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSelect(false);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSelect(false);
                }
            }
        }
    }

    private void formatR4SourceSync(TransmitterStatus transmitterStatus, Map<Integer, CutAudioEntity> sourceMap, SourceSync sourceSync) {
        // Same decision table as formatSourceSync. Only the tone that takes the full sync branch
        // differs: 6 here, 9 there.
        if (transmitterStatus.getTone() == 6) {
            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(false);
                    sourceSync.setSelect(true);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSync(true);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSync(false);
                    sourceSync.setSyncImg(true);
                    sourceSync.setSelect(false);
                }
            }
        } else {
            // Same rule as the non-9 branch of formatSourceSync, including select keeping its old
            // value when the CRCs match and an entry exists.
            sourceSync.setSync(false);
            sourceSync.setSyncImg(false);


            if (transmitterStatus.getCrc() == sourceSync.getRxCrc()) {
                if (sourceMap.get(transmitterStatus.getCrc()) == null) {
                    sourceSync.setSelect(false);
                }
            } else {
                if (sourceMap.get(transmitterStatus.getCrc()) != null) {
                    sourceSync.setSelect(true);
                    sourceSync.setSourceSyncType(0);
                } else if (sourceMap.get(sourceSync.getRxCrc()) != null) {
                    sourceSync.setSelect(false);
                    sourceSync.setSourceSyncType(1);
                } else {
                    sourceSync.setSelect(false);
                }
            }
        }
    }

}
