package com.telrolio.ebell.ui.fragment;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.event.QuitShieldEvent;
import com.telrolio.ebell.event.SendHeartbeatEvent;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.ui.activity.NoticeSettingActivity;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.r4.r4_msg_command_int;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设备列表 home
 */
public class DeviceIndexFragment
        extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements
        OnItemClickListener,
        OnItemLongClickListener,
        OnItemChildClickListener,
        OnItemChildLongClickListener,
        R4AlarmStatusManager.AlarmListener,
        DeviceStatusManager.StatusListener {


    private List<CubeDetail> mCubeDevices;
    private List<BitekeeperDetail> mBiteKeeperDevices;
    private List<BitekeeperPro8Detail> mBiteKeeperPro8Devices;
    private List<R4Detail> mR4Devices;
    private List<MultiDevice> mMultiDevices;


    /**
     * Keyed by BLE name. The heartbeat handler reads its entries by the name in the event.
     */
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();

    /**
     * 无中继器时，将各设备状态重置为未绑定、直连
     */
    private void showNoRepeaterDeviceStatus() {
        // Null or empty lists are skipped. Each device is marked as unbound, with no repeater and
        // connect type 1, then written back.
        if (mCubeDevices != null && !mCubeDevices.isEmpty()) {
            for (CubeDetail cubeDetail : mCubeDevices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                // The update is keyed by the name stored in DeviceInfo, not by the BLE name used
                // for the lookup.
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mR4Devices != null && !mR4Devices.isEmpty()) {
            for (R4Detail r4Detail : mR4Devices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mBiteKeeperPro8Devices != null && !mBiteKeeperPro8Devices.isEmpty()) {
            for (BitekeeperPro8Detail pro8Detail : mBiteKeeperPro8Devices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(pro8Detail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mBiteKeeperDevices != null && !mBiteKeeperDevices.isEmpty()) {
            for (BitekeeperDetail bitekeeperDetail : mBiteKeeperDevices) {
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }

        if (mMultiDevices != null && !mMultiDevices.isEmpty()) {
            for (MultiDevice multiDevice : mMultiDevices) {
                // Only multi-devices of type 2 are reset; all others keep their state.
                if (multiDevice.getDeviceType() != 2) {
                    continue;
                }
                DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(multiDevice.getBleName());
                deviceInfo.setRepeaterAppConnected(false);
                deviceInfo.setBindRepeaterId("");
                deviceInfo.setBound(false);
                deviceInfo.setConnectType(1);
                DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
            }
        }
    }

    private void getCampLightProTxData(int type, CampLightProDetail campLightProDetail, boolean isLightProNeedReport) {
        // Type selects the transmitter to query: 0 Bitekeeper, 1 BitekeeperPro, 2 Cube, 3 R4, and
        // 4 clears the flags. A query is written only while that transmitter's status flag is
        // still false, unless isLightProNeedReport forces it.
        if (type == 0 && (!campLightProDetail.isBitekeeperTxStatus() || isLightProNeedReport)) {
            // Only the Bitekeeper and BitekeeperPro queries turn power saving off for this device;
            // the Cube and R4 branches leave it unchanged.
            PrefManager.getInstance().setPowerSaving(campLightProDetail.getBleName(), false);
            Log.d("DeviceIndexFragment", "查询BitekeeperTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(0);
            curLampData.systemId = 2;
            curLampData.componentId = 0;
            curLampData.msgId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 1 && (!campLightProDetail.isBitekeeperProTxStatus() || isLightProNeedReport)) {
            PrefManager.getInstance().setPowerSaving(campLightProDetail.getBleName(), false);
            Log.d("DeviceIndexFragment", "查询BitekeeperProTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(1);
            curLampData.systemId = 2;
            curLampData.componentId = 1;
            curLampData.msgId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 2 && (!campLightProDetail.isCubeTxStatus() || isLightProNeedReport)) {
            Log.d("DeviceIndexFragment", "查询CubeTx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req requestAlarmHeartbeat = new msg_data_req(0);
            requestAlarmHeartbeat.systemId = 2;
            requestAlarmHeartbeat.componentId = 2;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), requestAlarmHeartbeat.pack().encodePacket());
        } else if (type == 3 && (!campLightProDetail.isR4TxStatus() || isLightProNeedReport)) {
            Log.d("DeviceIndexFragment", "查询R4Tx发射端状态-->" + campLightProDetail.getBleName());
            msg_data_req curLampData = new msg_data_req(0);
            curLampData.systemId = 2;
            curLampData.componentId = 3;
            curLampData.messageId = 0;
            BluetoothManager.getInstance().writeByDevice(campLightProDetail.getBleName(), curLampData.pack().encodePacket());
        } else if (type == 4) {
            //重置查询状态标志位
            Log.d("DeviceIndexFragment", "查询重置所有发射端状态标志-->" + campLightProDetail.getBleName());
            // Clearing all four flags makes the next call for any type send its query again.
            campLightProDetail.setBitekeeperTxStatus(false);
            campLightProDetail.setBitekeeperProTxStatus(false);
            campLightProDetail.setCubeTxStatus(false);
            campLightProDetail.setR4TxStatus(false);
        }
    }

    @Subscribe
    public void onEvent(QuitShieldEvent event) {
        //退出屏蔽
        int deviceType = event.deviceType;
        // bleName is copied into a local so the delayed callback can use it.
        String bleName = event.bleName;
        // Only device types 8 and 6 send anything; any other type is ignored.
        if (deviceType == 8) {
            msg_command_int msgCommandInt = new msg_command_int();
            msgCommandInt.systemId = 2;
            msgCommandInt.commandId = 16;
            msgCommandInt.deviceType = 2;
            msgCommandInt.param1 = 0;
            BluetoothManager.getInstance().writeByDevice(event.bleName, msgCommandInt.pack().encodePacket());
            // The heartbeat request goes out 500 ms after the command. It is the same packet that
            // doLightProHeartbeat builds.
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    msg_data_req requestAlarmHeartbeat = new msg_data_req(2);
                    requestAlarmHeartbeat.systemId = 2;
                    requestAlarmHeartbeat.msgId = 2;
                    BluetoothManager.getInstance().writeByDevice(bleName, requestAlarmHeartbeat.pack().encodePacket());
                }
            });
        } else if (deviceType == 6) {
            // R4 devices use their own command message with alarmId -1. No follow-up heartbeat is
            // sent.
            r4_msg_command_int r4CommandInt = new r4_msg_command_int();
            r4CommandInt.commandId = 13;
            r4CommandInt.alarmId = -1;
            r4CommandInt.param1 = 0;
            BluetoothManager.getInstance().writeByDevice(bleName, r4CommandInt.pack().encodePacket());
        }
    }

    @Subscribe
    public void onEvent(SendHeartbeatEvent event) {
        int deviceType = event.deviceType;
        String bleName = event.bleName;
        Log.d("DeviceIndexFragment", "发送心跳-->" + bleName);
        // Only device type 8 has a heartbeat here; other types are ignored.
        if (deviceType == 8) {
            CampLightProDetail camplightProDetail = mCampLightProHashMap.get(bleName);
            // In mode 1 the heartbeat is sent even in the background. Other modes send it only
            // while the app is in the foreground.
            if (camplightProDetail.getCampLightBean().mode == 1) {
                doLightProHeartbeat(camplightProDetail, bleName);
            } else {
                if (AppManager.getInstance().isForeground()) {
                    doLightProHeartbeat(camplightProDetail, bleName);
                }
            }
        }
    }

    private void doLightProHeartbeat(CampLightProDetail campLightProDetail, String bleName) {
        msg_data_req requestAlarmHeartbeat = new msg_data_req(2);
        requestAlarmHeartbeat.systemId = 2;
        requestAlarmHeartbeat.msgId = 2;
        BluetoothManager.getInstance().writeByDevice(bleName, requestAlarmHeartbeat.pack().encodePacket());
        //心跳发送后1s进行查询当前为哪个发射端广播
        if (null != campLightProDetail)
            Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    // The light's current mode is passed as the query type, so mode 4 only resets
                    // the flags. Passing true sends the query for modes 0 to 3 even when the flag
                    // is already set.
                    getCampLightProTxData(campLightProDetail.getCampLightBean().mode, campLightProDetail, true);
                }
            });
    }

    private void initMediaPlayer() {
    }

    /**
     * 是否为Bitekeeper回放模式
     */
    private boolean isBitekeeperPlaybackMode(int type, int alarmMode) {
        // && binds tighter than ||, so types 1, 5 and 3 match for any alarmMode. Type 8 matches
        // only with alarmMode 0 or 1.
        if (type == 1
                || type == 5
                || type == 3
                || type == 8 && (alarmMode == 0 || alarmMode == 1)) {
            return true;
        }
        return false;
    }

    private boolean isCubePlaybackMode(int type, int alarmMode) {
        // For type 8, alarmMode follows the transmitter numbering used by getCampLightProTxData: 2
        // is Cube and 3 is R4.
        if (type == 4 || type == 8 && alarmMode == 2) {
            return true;
        }
        return false;
    }

    private boolean isR4PlaybackMode(int type, int alarmMode) {
        if (type == 6 || type == 8 && alarmMode == 3) {
            return true;
        }
        return false;
    }

    private void updateAlarmDistance(String bleName, int distance) {
    }


    public class ClickProxy {

        /**
         * 进入中继器通知设置
         */
        public void toRepeaterNoticeSetting() {
            startActivity(new Intent(getActivity(), NoticeSettingActivity.class));
        }

        /**
         * 添加设备
         */
        public void toAddDevice() {
            ARouter.getInstance().build("/control/addDevice").navigation();
        }

        /**
         * 添加设备
         */
        public void toAddSingleDevice() {
            // Opens the same route as toAddDevice.
            ARouter.getInstance().build("/control/addDevice").navigation();
        }

        /**
         * 提示框
         */
        public void toBackgroundTip() {
            // 后台处理设置
            BackProcessSettingDialogFragment.newInstance()
                    .show(getChildFragmentManager(), "background");
        }

        /**
         * 关于我们
         */
        public void toAboutUs() {
            ARouter.getInstance().build("/app/about").navigation();
        }
    }

    private static class LegacyAlarmRuntimeState {
        int distance;
        int lastDirection;
        long lastTime;
    }

    private static class PendantAlarmRuntimeState {
        int lastDirection;
        long lastTime;
    }

    private static class AlarmRecordAudioInfo {
        String audioFilePath = "";
        String audioCRC = "";
        int playbackProgress;
        int audioType;

        /**
         * The paths default to empty strings, and progress and type default to zero.
         */
        static AlarmRecordAudioInfo empty() {
            return new AlarmRecordAudioInfo();
        }
    }

    private static class AlarmReplayAcquireResult {
        final AlarmReplayEntity entity;
        final boolean created;

        AlarmReplayAcquireResult(AlarmReplayEntity entity, boolean created) {
            this.entity = entity;
            this.created = created;
        }
    }
}
