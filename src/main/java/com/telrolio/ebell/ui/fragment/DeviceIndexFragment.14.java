package com.telrolio.ebell.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.RepeaterDetail;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.BluetoothConfig;
import com.telrolio.ebell.event.DisconnectDeviceEvent;
import com.telrolio.ebell.event.EnableDeviceEvent;
import com.telrolio.ebell.event.PowerSettingEvent;
import com.telrolio.ebell.event.ResetRoundEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterOnlineEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectControlEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.rssi.DeviceRssiManager;
import com.telrolio.ebell.mqtt.command.RepeaterConnect;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.ui.widget.MuteAppWidgetProvider;
import com.telrolio.ebell.utils.ByteUtils;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceIndexViewModel;
import com.soldevex.protocol.common.light.msg_data_req;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the device lists (one adapter per device family) and the DeviceStatusManager entries in
 * step with repeater and app-repeater events received through EventBus. The detail maps are looked
 * up by a repeater's bind name.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding> implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private Pro8Adapter mPro8Adapter;
    private BiteKeeperAdapter mBiteKeeperAdapter;
    private R4Adapter mR4Adapter;
    private CubeAdapter mCubeAdapter;
    private CampLightProAdapter mCampLightProAdapter;
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap();
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap();
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap();
    private DeviceIndexViewModel mViewModel;
    private AppConfigViewModel mAppConfigViewModel;
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap();
    private HashMap<String, Boolean> tryDeviceHashMap = new HashMap();
    private DeviceRssiManager mDeviceRssiManager;

    @Subscribe
    public void onEvent(RepeaterConnectEvent event) {
        Log.d("MQTT", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mRepeaterConnect.getIsConnect());
        String repeaterId = event.repeaterId;
        RepeaterConnect mRepeaterConnect = event.mRepeaterConnect;
        MultiDevice multiDevice = mMultiDeviceHashMap.get(repeaterId);
        if (multiDevice != null) {
            RepeaterDetail repeaterDetail = multiDevice.getRepeaterDetail();
            if (repeaterDetail != null) {
                // The bind type picks the map to look in: 1 BiteKeeper, 5 Pro8, 4 Cube. Nothing
                // changes when that family's adapter has not been created or the bind name is not
                // in its map.
                if (repeaterDetail.getBindType() == 1) {
                    if (mBiteKeeperAdapter != null) {
                        BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(repeaterDetail.getBindName());
                        if (bitekeeperDetail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperDetail.getBleName());
                            // An isConnect of 0 puts the device back on connectType 1 and clears
                            // the repeater flag. Any other value switches it to connectType 2 and
                            // marks the direct BLE link as disconnected.
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mBiteKeeperAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (repeaterDetail.getBindType() == 5) {
                    if (mPro8Adapter != null) {
                        BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(repeaterDetail.getBindName());
                        if (bitekeeperPro8Detail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bitekeeperPro8Detail.getBleName());
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mPro8Adapter.notifyDataSetChanged();
                        }
                    }
                } else if (repeaterDetail.getBindType() == 4) {
                    Log.d("MQTT", "DEVICE_TYPE_CUBE");
                    if (mCubeAdapter != null) {
                        CubeDetail cubeDetail = mCubeHashMap.get(repeaterDetail.getBindName());
                        if (cubeDetail != null) {
                            DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                            if (mRepeaterConnect.getIsConnect() == 0) {
                                deviceInfo.setConnectType(1);
                                deviceInfo.setRepeaterConnected(false);
                            } else {
                                deviceInfo.setConnectType(2);
                                BluetoothConnectionManager.getInstance().markAsDisconnected(deviceInfo.getDeviceName());
                            }
                            Log.d("MQTT", "DEVICE_TYPE_CUBE ble" + deviceInfo.isBleConnected());
                            Log.d("MQTT", "DEVICE_TYPE_CUBE Repeater" + deviceInfo.isRepeaterConnected());
                            mCubeAdapter.notifyDataSetChanged();
                            Log.d("MQTT", "notifyDataSetChanged");
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                            mCubeHashMap.put(repeaterDetail.getBindName(),cubeDetail);
                        }
                    }
                }
                // Only an exact 1 drops the app's own BLE link to the bound device. Any other
                // nonzero value takes the connectType 2 path above but leaves the BLE link alone.
                if(mRepeaterConnect.getIsConnect()==1){
                    BluetoothManager.getInstance().disConnect(repeaterDetail.getBindName());
                }
                // Posted whenever the repeater has a detail, even when the bind type matched no
                // branch or no adapter exists.
                EventBus.getDefault().post(new RepeaterConnectControlEvent(repeaterId, mRepeaterConnect, repeaterDetail.getBindName()));
            }
        }
    }

    @Subscribe
    public void onEvent(RepeaterOnlineEvent event){
        Log.d("MQTT", "repeaterConnectEvent-->" + event.repeaterId + "    isConnect->" + event.mOnlineMessage.isOnlineStatus());
        // Online shows the login layout and queues handler message 4 one second later. Offline
        // hides the layout and resets the device status.
        if(event.mOnlineMessage.isOnlineStatus()){
            mBinding.loginLayout.setVisibility(View.VISIBLE);
            Message message = Message.obtain();
            message.what=4;
            mHandler.sendMessageDelayed(message,1000);
        }else {
            mBinding.loginLayout.setVisibility(View.GONE);
            showNoRepeaterDeviceStatus();
        }
    }

    @Subscribe
    public void onEvent(AppDeviceConnectEvent event){
        List<BluetoothConfig> bluetoothConfigs = event.connectStatusMessage.getBluetoothConfigs();
        if(bluetoothConfigs!=null&&!bluetoothConfigs.isEmpty()){
            // Bluetooth names must be unique in the list. Collectors.toMap throws
            // IllegalStateException on a duplicate key, which aborts the whole update before any
            // device is touched.
            Map<String, BluetoothConfig> bluetoothConfigMap = bluetoothConfigs.stream().collect(Collectors.toMap(BluetoothConfig::getBluetoothName, config -> config));
            Map<String, DeviceInfo> allDevice = DeviceStatusManager.getInstance().getAllDevice();
            // Unlike showDeviceStatus, devices absent from the config list are left as they are. A
            // not-connected report only clears the flag and keeps the current connectType.
            if(!allDevice.isEmpty()){
                allDevice.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String s, DeviceInfo deviceInfo) {
                        BluetoothConfig bluetoothConfig = bluetoothConfigMap.get(s);
                        if(bluetoothConfig!=null){
                            if(bluetoothConfig.getIsConnected()){
                                deviceInfo.setRepeaterAppConnected(true);
                                deviceInfo.setConnectType(3);
                            }else {
                                deviceInfo.setRepeaterAppConnected(false);
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(bluetoothConfig.getBluetoothName(),deviceInfo);

                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(ResetRoundEvent event) {
        int serial = event.serial;
        String bleName = event.bleName;
        // Round state is reset in AlarmReplayRoundManager before the fragment's own state for the
        // same name and serial is cleared.
        int deviceType = resolveDeviceTypeByBleName(bleName);
        AlarmReplayRoundManager.getInstance().resetRoundState(mContext,deviceType,bleName,serial);
        clearLegacyRuntimeState(bleName, serial);
    }

    @Subscribe
    public void onEvent(DisconnectDeviceEvent event) {
        String name = event.name;
        // The latest connect or disconnect request for the name is recorded first, overwriting any
        // earlier one.
        tryDeviceHashMap.put(name, event.connect);
        if(event.connect){
                BluetoothConnectionManager.getInstance().resumeAutoReconnect(name,"DeviceIndexFragment.DisconnectDeviceEvent.connect");
        }else {
            // The request is registered with the connection manager before the BLE link is
            // dropped. The string argument only names the caller.
            BluetoothConnectionManager.getInstance().onDisconnectRequested(name,"DeviceIndexFragment.DisconnectDeviceEvent");
            BluetoothManager.getInstance().disConnect(name);
        }
    }

    @Subscribe
    public void onEvent(EnableDeviceEvent event) {
        String bleName = event.name;
        // Status 1 is stored first, and the disconnect runs only from the success callback.
        mViewModel.updateDeviceStatusByName(bleName,1,new DbRepository.DbDataCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                BluetoothManager.getInstance().disConnect(bleName);
            }
        });
    }

    @Subscribe
    public void onEvent(PowerSettingEvent event) {
        String bleName = event.bleName;
        // Routing is by case-sensitive name prefix. A name matching no prefix is ignored, and a
        // null name throws NullPointerException.
        if (bleName.startsWith("Bite CubeR-")) {
            if (mCubeAdapter != null) {
                mCubeAdapter.notifyDataSetChanged();
            }
        } else if (bleName.startsWith("Bite R4R")) {
            if (mR4Adapter != null) {
                mR4Adapter.notifyDataSetChanged();
            }
        } else {
            if (bleName.startsWith("Lamp FF Max")) {
                if (mCampLightProAdapter != null) {
                    mCampLightProAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void sendToAppWidget(String bleName, int silenceStatus, boolean isConnect, int deviceType) {
        mViewModel.getAppWidgetsByName(bleName, new DbRepository.DbDataCallBack<List<AppWidgetEntity>>() {
            @Override
            public void onSuccess(List<AppWidgetEntity> data) {
                // Nothing is broadcast when no widget is stored for this name.
                if (data != null && data.size() > 0) {
                    ArrayList<Integer> widgetIds = new ArrayList<>();
                    for (AppWidgetEntity entity : data) {
                        widgetIds.add(entity.widgetId);
                    }
                    Intent intent = new Intent("ACTION_WIDGET");
                    // An explicit target, so only MuteAppWidgetProvider receives it. The connect
                    // extra is 2 when connected and 4 otherwise.
                    intent.setClass(mContext, MuteAppWidgetProvider.class);
                    intent.putExtra("connect", isConnect ? 2 : 4);
                    intent.putExtra("mute", silenceStatus);
                    intent.putExtra("deviceType", deviceType);
                    Log.d("DeviceIndexFragment","sendToAppWidget-->"+silenceStatus);
                    intent.putIntegerArrayListExtra("widgetId", widgetIds);
                    mContext.sendBroadcast(intent);
                }
            }
        });
    }

    public void toWriteDevice(String bleName, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("content", data);
        // The bytes go to the service as message 7, under the key "content", for the named device.
        sendMsgBundleToService(7, bundle, bleName);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("DeviceIndexFragment","onResume");
        // Connecting is allowed again on every resume.
        mAppConfigViewModel.setCanConnect(true);
        if(mDeviceRssiManager!=null) {
            mDeviceRssiManager.start();
        }
    }

    @Override
    public void onPause() {
        // The RSSI manager is stopped before the base pause runs and is started again in onResume.
        if(mDeviceRssiManager!=null) {
            mDeviceRssiManager.stop();
        }
        super.onPause();
    }

    /**
     * Only the R4 list is redrawn.
     */
    public void onActivityRestart() {
        if (mR4Adapter != null) {
            mR4Adapter.notifyDataSetChanged();
        }
    }

    public void onRepeaterConfigChange() {
        Log.d("repeater","onRepeaterConfigChange");
        // Same as refreshRepeater: both only queue handler message 2.
        mHandler.sendEmptyMessage(2);
    }

    public void refreshRepeater() {
        mHandler.sendEmptyMessage(2);
    }

    private void showDeviceStatus(AppRepeaterInfo appRepeaterInfo) {
        List<BluetoothConfig> bluetoothConfigs = appRepeaterInfo.getBluetoothConfigs();
        // A null list changes nothing.
        if (bluetoothConfigs == null) {
            return;
        }
        // An empty config list leaves every device unchanged. Only a list with entries and no
        // known devices falls through to showNoRepeaterDeviceStatus.
        if (!bluetoothConfigs.isEmpty()) {
            // Same rule as above: a repeated Bluetooth name throws IllegalStateException and no
            // device is updated.
            Map<String, BluetoothConfig> bluetoothConfigMap = bluetoothConfigs.stream().collect(Collectors.toMap(BluetoothConfig::getBluetoothName, config -> config));
            Map<String, DeviceInfo> allDevice = DeviceStatusManager.getInstance().getAllDevice();
            if (!allDevice.isEmpty()) {
                allDevice.forEach(new BiConsumer<String, DeviceInfo>() {
                    @Override
                    public void accept(String s, DeviceInfo deviceInfo) {
                        BluetoothConfig bluetoothConfig = bluetoothConfigMap.get(s);
                        if (bluetoothConfig != null) {
                            deviceInfo.setAppOnline(appRepeaterInfo.isOnlineStatus());
                            deviceInfo.setAppBound(true);
                            // The bind id recorded is the current user id from preferences, not
                            // the repeater id from the event.
                            deviceInfo.setBindRepeaterId(PrefManager.getInstance().getUserId());
                            deviceInfo.setRepeaterAppConnected(bluetoothConfig.isConnected());
                            deviceInfo.setOnline(appRepeaterInfo.isOnlineStatus());
                            // With the repeater online, the device moves to connectType 3. Its BLE
                            // link is marked disconnected and dropped, then a status request is
                            // pushed over MQTT. The request depends on device type: type 2 gets
                            // none, 1 a text PING, 5 an alarm status command, and 4 and 6 a data
                            // request with component 2 or 3.
                            if (appRepeaterInfo.isOnlineStatus()) {
                                BluetoothConnectionManager.getInstance()
                                        .markAsDisconnected(deviceInfo.getDeviceName());
                                deviceInfo.setConnectType(3);
                                BluetoothManager.getInstance().disConnect(bluetoothConfig.getBluetoothName());
                                if (deviceInfo.getDeviceType() == 2) {
                                    // no status request is sent for this device type
                                } else if (deviceInfo.getDeviceType() == 1) {
                                    byte[] command = "COMMAND PING".getBytes(StandardCharsets.UTF_8);
                                    String content = ByteUtils.bytesToHex(command);
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), content, System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command1 = mGson.toJson(mCommandBean);
                                    // Commands go to the current user's app_repeater topic. The
                                    // payload bytes travel hex-encoded inside a JSON CommandBean
                                    // stamped with the current time.
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command1);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == 5) {
                                    AlarmStatusCommand alarmStatusCommand = new AlarmStatusCommand();
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(alarmStatusCommand.encoder()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == 4) {
                                    msg_data_req msg_data_req = new msg_data_req(0);
                                    msg_data_req.componentId = 2;
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                } else if (deviceInfo.getDeviceType() == 6) {
                                    msg_data_req msg_data_req = new msg_data_req(0);
                                    msg_data_req.componentId = 3;
                                    CommandBean mCommandBean = new CommandBean(s,deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()), System.currentTimeMillis());
                                    Gson mGson = new Gson();
                                    String command = mGson.toJson(mCommandBean);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), command);
                                    CommandPushManager.getInstance().post(message);
                                }
                            } else {
                                // Overrides the connected flag set above, so in this branch an
                                // offline repeater never leaves the device marked as
                                // app-connected.
                                deviceInfo.setRepeaterAppConnected(false);
                                deviceInfo.setConnectType(1);
                            }
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                        } else {
                            // Devices missing from the repeater's list are unbound: bind id
                            // cleared, bound flag dropped, back to connectType 1.
                            deviceInfo.setRepeaterAppConnected(false);
                            deviceInfo.setBindRepeaterId("");
                            deviceInfo.setAppBound(false);
                            deviceInfo.setConnectType(1);
                            DeviceStatusManager.getInstance().updateDeviceInfo(deviceInfo.getDeviceName(), deviceInfo);
                        }
                    }
                });
            } else {
                showNoRepeaterDeviceStatus();
            }
        }
    }

    /**
     * Refreshes the Pro8, Cube and R4 lists only. The BiteKeeper and camp light lists are not
     * redrawn here.
     */
    private void setRepeaterConfig() {
        if(mPro8Adapter!=null){
            mPro8Adapter.notifyDataSetChanged();
        }
        if(mCubeAdapter!=null){
            mCubeAdapter.notifyDataSetChanged();
        }
        if(mR4Adapter!=null) {
            mR4Adapter.notifyDataSetChanged();
        }
    }

}
