package com.telrolio.ebell.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.manager.ActivityManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BaitReminderTick;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.DistanceDisplayTick;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.sound.AlarmSoundManager;
import com.telrolio.ebell.ui.activity.light.CampLightControlActivity;
import com.telrolio.ebell.ui.activity.ota.CubeOtaActivity;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;
import com.telrolio.ebell.ui.adapter.TransmitterAdapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeTransmitterAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.ui.adapter.r4.R4TransmitterAdapter;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_pro_data;
import com.soldevex.protocol.common.light.msg_cube_data;
import com.soldevex.protocol.common.r4.R4Tx;
import java.util.HashMap;

public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements
        OnItemClickListener, OnItemLongClickListener,
        OnItemChildClickListener, OnItemChildLongClickListener,
        R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {

    private BiteKeeperAdapter mBiteKeeperAdapter;
    private CampLightAdapter mCampLightAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    private CubeAdapter mCubeAdapter;
    private MultiDeviceAdapter mMultiDeviceAdapter;
    private Pro8Adapter mPro8Adapter;
    private R4Adapter mR4Adapter;
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();
    /**
     * Bait-reminder ticks and distance-display ticks both end in the same per-device countdown
     * refresh.
     */
    private void dispatchBaitReminderCountdown(BaitReminderTick tick) {
        refreshHomeCountdownByDevice(tick.getDeviceType(), tick.getDeviceBleName());
    }

    private void dispatchDistanceDisplayCountdown(DistanceDisplayTick tick) {
        refreshHomeCountdownByDevice(tick.getDeviceType(), tick.getDeviceBleName());
    }

    /**
     * Device type codes: 1 Bitekeeper, 5 Pro8, 3 camp light, 8 camp light pro, 4 cube, 6 R4. Any
     * other type, including 2 (multi-device), has no countdown here and is ignored.
     */
    private void refreshHomeCountdownByDevice(int deviceType, String deviceBleName) {
        switch (deviceType) {
            case 1:
                updateBitekeeperReminderCountdown(deviceBleName);
                break;
            case 5:
                updatePro8ReminderCountdown(deviceBleName);
                break;
            case 3:
                updateCampLightReminderCountdown(deviceBleName);
                break;
            case 8:
                updateCampLightProReminderCountdown(deviceBleName);
                break;
            case 4:
                updateCubeReminderCountdown(deviceBleName);
                break;
            case 6:
                updateR4ReminderCountdown(deviceBleName);
                break;
            default:
                break;
        }
    }

    /**
     * Returns quietly on an empty name or while the adapter or binding is null. It first refreshes
     * only the visible countdowns of the matching inner adapter. If no inner adapter matches, it
     * rebinds the whole outer row at the position cached for that name. Names missing from the map
     * are ignored.
     */
    private void updateCubeReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCubeAdapter == null || mBinding == null) return;
        CubeTransmitterAdapter innerAdapter = mCubeAdapter.findInnerAdapterByBleName(mBinding.cube, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CubeDetail detail = mCubeHashMap.get(bleName);
            if (detail != null) {
                mCubeAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateBitekeeperReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mBiteKeeperAdapter == null || mBinding == null) return;
        TransmitterAdapter innerAdapter = mBiteKeeperAdapter.findInnerAdapterByBleName(mBinding.bitekeeper, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            BitekeeperDetail detail = mBitekeeperHashMap.get(bleName);
            if (detail != null) {
                mBiteKeeperAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updatePro8ReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mPro8Adapter == null || mBinding == null) return;
        TransmitterAdapter innerAdapter = mPro8Adapter.findInnerAdapterByBleName(mBinding.pro8, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            BitekeeperPro8Detail detail = mBitekeeperPro8HashMap.get(bleName);
            if (detail != null) {
                mPro8Adapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateCampLightReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCampLightAdapter == null || mBinding == null) return;
        ReminderCountdownRefreshable innerAdapter = mCampLightAdapter.findInnerAdapterByBleName(mBinding.campLight, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CampLightDetail detail = mCampLightHashMap.get(bleName);
            if (detail != null) {
                mCampLightAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateCampLightProReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mCampLightProAdapter == null || mBinding == null) return;
        ReminderCountdownRefreshable innerAdapter = mCampLightProAdapter.findInnerAdapterByBleName(mBinding.campLightPro, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            CampLightProDetail detail = mCampLightProHashMap.get(bleName);
            if (detail != null) {
                mCampLightProAdapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    private void updateR4ReminderCountdown(String bleName) {
        if (TextUtils.isEmpty(bleName) || mR4Adapter == null || mBinding == null) return;
        R4TransmitterAdapter innerAdapter = mR4Adapter.findInnerAdapterByBleName(mBinding.r4, bleName);
        if (innerAdapter != null) {
            innerAdapter.refreshVisibleReminderCountdowns();
        } else {
            R4Detail detail = mR4HashMap.get(bleName);
            if (detail != null) {
                mR4Adapter.notifyItemChanged(detail.getPosition());
            }
        }
    }

    /**
     * Rebinds only the matching row with the "payload_rssi_only" payload, so the adapter can apply
     * a partial update. Empty names, unknown names, unset adapters and unhandled types are
     * skipped.
     */
    private void refreshRssiItem(DeviceInfo deviceInfo) {
        String deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) return;
        switch (deviceInfo.getDeviceType()) {
            case 2:
                MultiDevice multiDevice = mMultiDeviceHashMap.get(deviceName);
                // For type 2, only rows whose item type is also 2 get the RSSI payload.
                if (multiDevice != null && mMultiDeviceAdapter != null && multiDevice.getItemType() == 2) {
                    mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition(), "payload_rssi_only");
                }
                break;
            case 1:
                BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(deviceName);
                if (bitekeeperDetail != null && mBiteKeeperAdapter != null) {
                    mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 5:
                BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(deviceName);
                if (bitekeeperPro8Detail != null && mPro8Adapter != null) {
                    mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition(), "payload_rssi_only");
                }
                break;
            case 3:
                CampLightDetail campLightDetail = mCampLightHashMap.get(deviceName);
                if (campLightDetail != null && mCampLightAdapter != null) {
                    mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 8:
                CampLightProDetail campLightProDetail = mCampLightProHashMap.get(deviceName);
                if (campLightProDetail != null && mCampLightProAdapter != null) {
                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 4:
                CubeDetail cubeDetail = mCubeHashMap.get(deviceName);
                if (cubeDetail != null && mCubeAdapter != null) {
                    mCubeAdapter.notifyItemChanged(cubeDetail.getPosition(), "payload_rssi_only");
                }
                break;
            case 6:
                R4Detail r4Detail = mR4HashMap.get(deviceName);
                if (r4Detail != null && mR4Adapter != null) {
                    mR4Adapter.notifyItemChanged(r4Detail.getPosition(), "payload_rssi_only");
                }
                break;
            default:
                break;
        }
    }

    /** Bitekeeper 状态转换 */
    private void formatBitekeeperStatus(TransmitterStatus transmitterStatus) {
        // Runs the stored status through the unstable counter again, with no new report. For
        // example, five calls that start at status 2 keep it at 2 for counts 1 to 4 and switch it
        // to 3 on the fifth. After that it stays at 3 and the prompt does not repeat.
        Log.d("formatBitekeeperStatus",
            "transmitterStatus.serial--->" + transmitterStatus.getSerial() + "status--->" + transmitterStatus.getStatus());
        if (transmitterStatus.getStatus() == 2) { //非稳定状态
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            if (transmitterStatus.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                if(transmitterStatus.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (transmitterStatus.getStatus() == 0){
            transmitterStatus.setStatus(0);
        } else if (transmitterStatus.getStatus() == 3) {
            transmitterStatus.setStatus(3);
        } else {
            // Any other value, such as 1, is treated as online and clears the unstable count.
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }
    }

    /**
     * Report codes: 0 unknown, 1 online, 2 unstable, 3 offline. Any other code changes only the
     * serial. Volume, tone, colour and the other settings are copied only from online reports, so
     * the last known values stay on screen otherwise.
     */
    private TransmitterStatus formatStatus(TransmitterStatus transmitterStatus1, int serial, msg_bitekeeper_data.Bitekeeper bitekeeper) {
        transmitterStatus1.setSerial(serial);
        if (bitekeeper.status == 0) {//未知
            transmitterStatus1.setStatus(0);
        } else if (bitekeeper.status == 1) {//在线
            // The reconnect prompt plays only on the change from offline (3) to online, and not
            // while CampLightControlActivity is the current activity.
            if (transmitterStatus1.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CampLightControlActivity)) {
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus1.setUnstableCount(0);
            transmitterStatus1.setStatus(1);
            transmitterStatus1.setVolume(bitekeeper.vol);
            transmitterStatus1.setTone(bitekeeper.tone);
            transmitterStatus1.setSensitivity(bitekeeper.sensitivity);
            // The stored colour is the report's colour plus one, so a device colour 0 is stored as
            // 1.
            transmitterStatus1.setColor(bitekeeper.color + 1);
            transmitterStatus1.setVoltage((int) (bitekeeper.voltage));
            transmitterStatus1.setSilence(bitekeeper.muteStatus == 1);
            transmitterStatus1.setDeviceStatus(bitekeeper.status == 1);
            transmitterStatus1.setCharge(bitekeeper.chargeStatus == 1);
            transmitterStatus1.setChargeFull(bitekeeper.chargeStatus == 2);
        } else if (bitekeeper.status == 2) {//非稳定
            // Each consecutive unstable report adds one. An online report resets the count to
            // zero.
            transmitterStatus1.setUnstableCount(transmitterStatus1.getUnstableCount() + 1);
            if (transmitterStatus1.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                // The disconnect prompt plays only when the previous state was unstable (2), so it
                // sounds once, when the fifth unstable report turns it offline.
                if(transmitterStatus1.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus1.setStatus(3);
            } else {
                transmitterStatus1.setStatus(2);
            }
        } else if (bitekeeper.status == 3) {//离线
            transmitterStatus1.setStatus(3);
        }
        Log.d("formatStatus", "serial--->" + transmitterStatus1.getSerial() + "bitekeeper.status--->" + transmitterStatus1.getStatus());
        return transmitterStatus1;
    }

    /**
     * Same codes as the Bitekeeper report. The unstable count is reset to zero at the start of
     * every report, before the branches read it.
     */
    private TransmitterStatus formatBitekeeperProStatus(TransmitterStatus transmitterStatus, int serial, msg_bitekeeper_pro_data.Bitekeeper bitekeeper) {
        Log.d("formatBitekeeperProStatus","serial-->" + serial + "bitekeeper.status--->" + bitekeeper.status);
        transmitterStatus.setSerial(serial);
        transmitterStatus.setUnstableCount(0);
        if (bitekeeper.status == 0) {
            //未知
            transmitterStatus.setStatus(0);
        } else if (bitekeeper.status == 1) {
            //正常
            if (transmitterStatus.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CampLightControlActivity)) {
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setStatus(1);
            transmitterStatus.setVolume(bitekeeper.vol);
            transmitterStatus.setTone(bitekeeper.tone);
            transmitterStatus.setSensitivity(bitekeeper.sensitivity);
            transmitterStatus.setSilence(bitekeeper.muteStatus == 1);
            transmitterStatus.setDeviceStatus(bitekeeper.status == 1);
            transmitterStatus.setCharge(bitekeeper.chargeStatus == 1);
            transmitterStatus.setChargeFull(bitekeeper.chargeStatus == 2);
            if (bitekeeper.status == 1) {
                // Colour is shifted by one as for the Bitekeeper, e.g. 2 is stored as 3.
                transmitterStatus.setColor(bitekeeper.color + 1);
            }
            transmitterStatus.setVoltage((int) bitekeeper.voltage);
        } else if (bitekeeper.status == 2) {
            //非稳定
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            if (transmitterStatus.getUnstableCount() >= 5) {//发射器离线，需要播放断开提示
                if(transmitterStatus.getStatus() == 2) {
                    AlarmSoundManager.getInstance().playDisconnectedAudio();
                }
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (bitekeeper.status == 3) {
            //离线
            transmitterStatus.setStatus(3);
        }
        return transmitterStatus;
    }

    /**
     * Cube report codes differ from the Bitekeeper ones: 0 unknown, 1 online, 3 or 4 unstable, 5
     * and above offline. A report with code 2 leaves the mapped status unchanged. All settings are
     * copied whatever the code.
     */
    private TransmitterStatus formatCubeStatus(TransmitterStatus transmitterStatus,
                                               int serial,
                                               cube_msg_tx_data.CubeTx cubeTx) {
        Log.d("formatCubeStatus", transmitterStatus.toString());
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(cubeTx.vol);
        transmitterStatus.setTone(cubeTx.tone);
        transmitterStatus.setSensitivity(cubeTx.sensitivity);
        // Colour is updated only from online reports, so other reports keep the last colour. It is
        // stored plus one, so 0 becomes 1.
        if (cubeTx.status == 1) {
            transmitterStatus.setColor(cubeTx.color + 1);
        }
        transmitterStatus.setMuteStatus(cubeTx.muteStatus);
        transmitterStatus.setWaveStatus(cubeTx.weather);
        transmitterStatus.setDropBack(cubeTx.dropBack);
        // This report type carries no wave alarm state, so it is always set to -1.
        transmitterStatus.setWaveAlarmStatus(-1);
        transmitterStatus.setBrightness(cubeTx.brightness);
        transmitterStatus.setColor0Argb(cubeTx.colorInfo0.argb);
        transmitterStatus.setColor1Argb(cubeTx.colorInfo1.argb);
        transmitterStatus.setColor2Argb(cubeTx.colorInfo2.argb);
        transmitterStatus.setColor3Argb(cubeTx.colorInfo3.argb);
        transmitterStatus.setColor4Argb(cubeTx.colorInfo4.argb);
        transmitterStatus.setColor5Argb(cubeTx.colorInfo5.argb);
        transmitterStatus.setVoltage((int)cubeTx.voltage);//电压


        transmitterStatus.setSilence(cubeTx.muteStatus==1);//静音状态
        transmitterStatus.setDeviceStatus(cubeTx.status == 1);
        transmitterStatus.setCharge(cubeTx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(cubeTx.chargeStatus == 2);
        if (cubeTx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (cubeTx.status >= 3 && cubeTx.status <= 4) { //非稳定状态
            transmitterStatus.setStatus(2);
        } else if (cubeTx.status >= 5) { //离线
            // The disconnect prompt plays only when the previous state was unstable. Going
            // straight from online to offline is silent.
            if(transmitterStatus.getStatus() == 2) {
                AlarmSoundManager.getInstance().playDisconnectedAudio();
            }
            transmitterStatus.setStatus(3);
        } else if (cubeTx.status == 1){
            Log.d("jdoe","getStatus--->"+transmitterStatus.getStatus());
            // There is no foreground-activity check here, so the reconnect prompt plays on any
            // change from offline to online.
            if (transmitterStatus.getStatus() == 3) {//发射器重新连接，播放连接提示
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }

        transmitterStatus.setBleName(cubeTx.bleName);
        transmitterStatus.setVersion(cubeTx.version);
        transmitterStatus.setCrc(cubeTx.crc);
        Log.d("DeviceIndexFragment", "formatCubeStatus: " + transmitterStatus.toString());
        return transmitterStatus;
    }


    /**
     * Same code mapping as the cube report: 0 unknown, 1 online, 3 or 4 unstable, 5 and above
     * offline. Code 2 leaves the status unchanged.
     */
    private TransmitterStatus formatR4Status(TransmitterStatus transmitterStatus,
                                             int serial,
                                             R4Tx r4Tx) {
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(r4Tx.vol);
        transmitterStatus.setTone(r4Tx.tone);
        transmitterStatus.setSensitivity(r4Tx.sensitivity);
        // Colour is stored plus one and only from online reports.
        if (r4Tx.status == 1) {
            transmitterStatus.setColor(r4Tx.color + 1);
        }
        transmitterStatus.setMuteStatus(r4Tx.muteStatus);
        transmitterStatus.setWaveStatus(r4Tx.wavModeState == 1);
        transmitterStatus.setWaveAlarmStatus(r4Tx.wavAlarmState);
        transmitterStatus.setWaveDistance(r4Tx.wavDistance);

        transmitterStatus.setDropBackValue(r4Tx.dropBackValue);
        transmitterStatus.setSwingerState(r4Tx.swingerState);
        transmitterStatus.setTestToneState(r4Tx.testToneState == 1);
        transmitterStatus.setBrightness(r4Tx.brightness);
        transmitterStatus.setColor0Argb(r4Tx.colorInfo0.argb);
        transmitterStatus.setLowPower(r4Tx.lowPower);
        transmitterStatus.setVoltage((int)r4Tx.voltage);//电压
        transmitterStatus.setSilence(r4Tx.muteStatus==1);
        transmitterStatus.setStealState(r4Tx.stealState == 1);
        transmitterStatus.setStealAlarmState(r4Tx.stealAlarmState == 1);
        transmitterStatus.setNavigationLightMode(r4Tx.navigateLightMode == 1);
        transmitterStatus.setLightMode(r4Tx.lightState == 1);

        transmitterStatus.setDeviceStatus(r4Tx.status == 1);
        transmitterStatus.setCharge(r4Tx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(r4Tx.chargeStatus == 2);

        transmitterStatus.setSensitivity1(r4Tx.sensitivity1);
        transmitterStatus.setSensitivity2(r4Tx.sensitivity2);
        transmitterStatus.setSensitivity3(r4Tx.sensitivity3);
        transmitterStatus.setSensitivity4(r4Tx.sensitivity4);
        transmitterStatus.setSensitivity5(r4Tx.sensitivity5);
        transmitterStatus.setSensitivity6(r4Tx.sensitivity6);
        // Called after the six per-level sensitivities above are set. Keep it below them so it
        // works on this report's values.
        transmitterStatus.formatSensitivityValue();

        Log.d("jdoe","r4Tx.status--->"+r4Tx.status+"position-->"+r4Tx.id);
        if (r4Tx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (r4Tx.status >= 3 && r4Tx.status <= 4) { //非稳定状态
            transmitterStatus.setStatus(2);
        } else if (r4Tx.status >= 5) { //离线
            // The disconnect prompt plays only when the state goes from unstable to offline.
            if(transmitterStatus.getStatus() == 2) {
                AlarmSoundManager.getInstance().playDisconnectedAudio();
            }
            transmitterStatus.setStatus(3);
        } else if (r4Tx.status == 1){
            // The reconnect prompt is suppressed while CubeOtaActivity is the current activity.
            if (transmitterStatus.getStatus() == 3 && !(ActivityManager.getAppManager().currentActivity() instanceof CubeOtaActivity)) {//发射器重新连接，播放连接提示
                AlarmSoundManager.getInstance().playConnectedAudio();
            }
            transmitterStatus.setUnstableCount(0);
            transmitterStatus.setStatus(1);
        }

        transmitterStatus.setBleName(r4Tx.bleName);
        transmitterStatus.setVersion(r4Tx.version);
        transmitterStatus.setCrc(r4Tx.crc);

        return transmitterStatus;
    }

    /**
     * Light cube codes follow the Bitekeeper set: 0 unknown, 1 online, 2 unstable, 3 offline. No
     * prompts are played for this device.
     */
    private TransmitterStatus formatLightCubeStatus(TransmitterStatus transmitterStatus,
                                                    int serial,
                                                    msg_cube_data.CubeTx lightCubeTx) {
        transmitterStatus.setSerial(serial);
        transmitterStatus.setVolume(lightCubeTx.vol);
        transmitterStatus.setTone(lightCubeTx.tone);
        transmitterStatus.setSensitivity(lightCubeTx.sensitivity);
        // Colour is stored plus one and only from online reports.
        if (lightCubeTx.status == 1) {
            transmitterStatus.setColor(lightCubeTx.color + 1);
        }
        transmitterStatus.setColor0Argb(lightCubeTx.colorInfo0.argb);
        transmitterStatus.setColor1Argb(lightCubeTx.colorInfo1.argb);
        transmitterStatus.setColor2Argb(lightCubeTx.colorInfo2.argb);
        transmitterStatus.setColor3Argb(lightCubeTx.colorInfo3.argb);
        transmitterStatus.setColor4Argb(lightCubeTx.colorInfo4.argb);
        transmitterStatus.setColor5Argb(lightCubeTx.colorInfo5.argb);
        transmitterStatus.setVoltage((int)lightCubeTx.voltage);//电压

        transmitterStatus.setSilence(lightCubeTx.muteStatus==1);//静音状态
        transmitterStatus.setDeviceStatus(lightCubeTx.status == 1);
        transmitterStatus.setCharge(lightCubeTx.chargeStatus == 1);	//1：充电中；2：充电完成
        transmitterStatus.setChargeFull(lightCubeTx.chargeStatus == 2);
        if (lightCubeTx.status == 0) {//未知
            transmitterStatus.setStatus(0);
        } else if (lightCubeTx.status == 1){//正常
            transmitterStatus.setStatus(1);
            transmitterStatus.setUnstableCount(0);
        } else if (lightCubeTx.status == 2) { //不稳定
            transmitterStatus.setUnstableCount(transmitterStatus.getUnstableCount() + 1);
            // The threshold here is 4, not 5. The fourth consecutive unstable report marks it
            // offline, with no disconnect prompt.
            if (transmitterStatus.getUnstableCount() >= 4) {
                transmitterStatus.setStatus(3);
            } else {
                transmitterStatus.setStatus(2);
            }
        } else if (lightCubeTx.status == 3) { //离线
            transmitterStatus.setStatus(3);
        }

        transmitterStatus.setVersion(lightCubeTx.version);
        transmitterStatus.setBleName(lightCubeTx.bleName);
        return transmitterStatus;
    }

}
