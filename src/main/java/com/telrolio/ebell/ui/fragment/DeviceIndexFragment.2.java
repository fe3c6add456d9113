package com.telrolio.ebell.ui.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.command.pendant.StatusCommand;
import com.telrolio.ebell.databinding.FragmentDeviceIndexBinding;
import com.telrolio.ebell.domain.bean.BitekeeperDetail;
import com.telrolio.ebell.domain.bean.BitekeeperPro8Detail;
import com.telrolio.ebell.domain.bean.CampLightBean;
import com.telrolio.ebell.domain.bean.CampLightDetail;
import com.telrolio.ebell.domain.bean.CampLightProDetail;
import com.telrolio.ebell.domain.bean.CubeBean;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.LowNotifyStatus;
import com.telrolio.ebell.domain.bean.MultiDevice;
import com.telrolio.ebell.domain.bean.PendantDetail;
import com.telrolio.ebell.domain.bean.R4Bean;
import com.telrolio.ebell.domain.bean.R4Detail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.event.BitekeeperPro8ShieldPromptEvent;
import com.telrolio.ebell.event.BitekeeperShieldPromptEvent;
import com.telrolio.ebell.event.CubeShieldPromptEvent;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.r4.R4AlarmStatusManager;
import com.telrolio.ebell.manager.r4.R4SensitivityManager;
import com.telrolio.ebell.manager.r4.R4ShieldManager;
import com.telrolio.ebell.manager.task.cube.CubeTaskManager;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.ui.adapter.BiteKeeperAdapter;
import com.telrolio.ebell.ui.adapter.MultiDeviceAdapter;
import com.telrolio.ebell.ui.adapter.Pro8Adapter;
import com.telrolio.ebell.ui.adapter.campLight.CampLightAdapter;
import com.telrolio.ebell.ui.adapter.campLightPro.CampLightProAdapter;
import com.telrolio.ebell.ui.adapter.cube.CubeAdapter;
import com.telrolio.ebell.ui.adapter.r4.R4Adapter;
import com.telrolio.ebell.viewmodel.AppConfigViewModel;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;
import com.telrolio.ebell.viewmodel.MqttViewModel;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.cube.cube_msg_wave;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_low;
import com.soldevex.protocol.common.light.msg_bitekeeper_pro_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_steal;
import com.soldevex.protocol.common.light.msg_camplight_max_low;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_region;
import com.soldevex.protocol.common.r4.r4_msg_rx_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_all_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows all paired devices grouped by family. Each family has its own adapter and a map from BLE
 * name to detail, and the incoming messages below keep those details and the shared device status
 * up to date.
 */
public class DeviceIndexFragment extends BaseHardwareFragment<FragmentDeviceIndexBinding>
        implements OnItemClickListener, OnItemLongClickListener, OnItemChildClickListener, OnItemChildLongClickListener, R4AlarmStatusManager.AlarmListener, DeviceStatusManager.StatusListener {
    private DeviceDataViewModel mDeviceDataViewModel;

    private AppConfigViewModel mAppConfigViewModel;

    private MultiDeviceAdapter mMultiDeviceAdapter;
    /**
     * Keyed by BLE name. Holds pendants, recognised by their "Bobbin SB-" or "Baitfish" name
     * prefix.
     */
    private HashMap<String, MultiDevice> mMultiDeviceHashMap = new HashMap<>();

    private BiteKeeperAdapter mBiteKeeperAdapter;
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite K1".
     */
    private HashMap<String, BitekeeperDetail> mBitekeeperHashMap = new HashMap<>();

    private Pro8Adapter mPro8Adapter;
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite Max".
     */
    private HashMap<String, BitekeeperPro8Detail> mBitekeeperPro8HashMap = new HashMap<>();

    private CampLightAdapter mCampLightAdapter;
    /**
     * Keyed by BLE name. Holds "Lamp" devices that are not "Lamp FF Max".
     */
    private HashMap<String, CampLightDetail> mCampLightHashMap = new HashMap<>();

    private CampLightProAdapter mCampLightProAdapter;
    /**
     * Keyed by BLE name. Holds "Lamp FF Max" devices, which relay data from several transmitter
     * families.
     */
    private HashMap<String, CampLightProDetail> mCampLightProHashMap = new HashMap<>();

    private CubeAdapter mCubeAdapter;
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite CubeR-".
     */
    private HashMap<String, CubeDetail> mCubeHashMap = new HashMap<>();

    private R4Adapter mR4Adapter;
    /**
     * Keyed by BLE name. Holds devices whose name starts with "Bite R4R".
     */
    private HashMap<String, R4Detail> mR4HashMap = new HashMap<>();

    /**
     * Receives the command acks from cube and R4 messages.
     */
    private CubeTaskManager mTaskManager;
    private MqttViewModel mMqttViewModel;
    // Receives connection changes and device data and refreshes the device lists and adapters
    Messenger mClientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The connect type defaults to 1 when the message bundle does not carry it, so direct
            // messages without the key count as type 1.
            int connectType = msg.getData().getInt("connectType", 1);
            switch (msg.what) {
                case 7: {
                    // msg.obj must hold a BleDevice for this message code.
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    // Devices with an empty BLE name cannot be matched to any list and are
                    // skipped.
                    if (!TextUtils.isEmpty(bleDevice.getBleName())) {
                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleDevice.getBleName());
                        // Devices unknown to the status manager are ignored entirely, including
                        // the address write to the database.
                        if (deviceInfo == null) {
                            break;
                        }
                        // The database lookup is asynchronous. The stored address is filled only
                        // when it is empty, so the first connection records it and later
                        // connections never overwrite it.
                        mAppConfigViewModel.getDeviceByName(bleDevice.getBleName(), new DbRepository.DbDataCallBack<DeviceEntity>() {
                            @Override
                            public void onSuccess(DeviceEntity data) {
                                if (data != null) {
                                    if (data.id != null) {
                                        if (TextUtils.isEmpty(data.address)) {
                                            mAppConfigViewModel.updateDevice(data.id, bleDevice.getBleAddress());
                                        }
                                    }
                                }
                            }
                        });
                        // Pendants are recognised by their name prefix and share one map and
                        // adapter. Each one is redrawn by its own list position.
                        if (bleDevice.getBleName().startsWith("Bobbin SB-") || bleDevice.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(bleDevice.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail == null) {
                                    break;
                                }
                                // For pendants, only a disconnect clears the alarm type and pushes
                                // the device info. A connect event changes nothing here apart from
                                // the address write above.
                                if (!bleDevice.isConnected()) {
                                    StatusCommand statusCommand = pendantDetail.getStatusCommand();
                                    statusCommand.setAlarmType(0);

                                    //设置已连接与否
                                    DeviceStatusManager.getInstance().updateDeviceInfo(pendantDetail.getBleName(), deviceInfo);
                                    mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Bite K1")) {
                            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(bleDevice.getBleName());
                            if (bitekeeperDetail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperDetail.getBleName(), deviceInfo);
                                // The adapter may not exist yet, so the redraw is skipped until it
                                // does.
                                if (mBiteKeeperAdapter != null) {
                                    mBiteKeeperAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Bite Max")) {
                            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(bleDevice.getBleName());
                            if (bitekeeperPro8Detail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperPro8Detail.getBleName(), deviceInfo);
                                if (mPro8Adapter != null) {
                                    mPro8Adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (bleDevice.getBleName().startsWith("Lamp FF Max")) {
                            CampLightProDetail campLightProDetail = mCampLightProHashMap.get(bleDevice.getBleName());
                            if (campLightProDetail == null) {
                                break;
                            }
                            // For Lamp FF Max, a connect event is skipped when the stored info
                            // already shows the device as connected. Otherwise the detail is
                            // pushed and the list redrawn; on disconnect the stored info is
                            // updated first.
                            if (bleDevice.isConnected()) {
                                if (deviceInfo.isConnected()) {
                                    break;
                                }
                            } else {
                                DeviceStatusManager.getInstance().updateDeviceInfo(campLightProDetail.getBleName(), deviceInfo);
                            }
                            mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                            mCampLightProAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Lamp")) {
                            CampLightDetail campLightDetail = mCampLightHashMap.get(bleDevice.getBleName());
                            if (campLightDetail == null) {
                                break;
                            }
                            if (!bleDevice.isConnected()) {
                                DeviceStatusManager.getInstance().updateDeviceInfo(campLightDetail.getBleName(), deviceInfo);
                            }
                            mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                            mCampLightAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Bite CubeR-")) {
                            CubeDetail cubeDetail = mCubeHashMap.get(bleDevice.getBleName());
                            if (cubeDetail == null) {
                                break;
                            }
                            // For cubes, the device info is pushed on both connect and disconnect,
                            // unlike the other families, which push it only on disconnect.
                            DeviceStatusManager.getInstance().updateDeviceInfo(cubeDetail.getBleName(), deviceInfo);
                            mDeviceDataViewModel.setCubeDetail(cubeDetail);
                            mCubeAdapter.notifyDataSetChanged();
                        } else if (bleDevice.getBleName().startsWith("Bite R4R")) {
                            R4Detail r4Detail = mR4HashMap.get(bleDevice.getBleName());
                            if (r4Detail == null) {
                                break;
                            }
                            // For R4 devices, connection changes only redraw the list and never
                            // update the stored device info here.
                            mDeviceDataViewModel.setR4Detail(r4Detail);
                            // The adapter may not exist yet, so the redraw is skipped until it
                            // does.
                            if (mR4Adapter != null)
                                mR4Adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 5: {
                    Bundle data = msg.getData();
                    String[] replies = (String[]) data.getStringArray("content");
                    BleDevice device = (BleDevice) msg.obj;
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());
                    if (deviceInfo == null) {
                        break;
                    }
                    // The reply is a list of hex strings, and its first entry selects the decoder.
                    // The array must be non-empty, and a first entry that is not hex throws
                    // NumberFormatException out of the handler.
                    if ((Integer.parseInt(replies[0], 16) == 0xA5) || (Integer.parseInt(replies[0], 16) == 0xFE)) {
                        if (device.getBleName().startsWith("Bobbin SB-") || device.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(device.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail != null) {
                                    // A fresh command is decoded each time. If decoding fails, the
                                    // stored status stays as it was and no alarm is raised.
                                    StatusCommand statusCommand = new StatusCommand();
                                    boolean ret = statusCommand.decode(replies);
                                    if (ret) {
                                        // For pendants, any connect type other than 1 marks the
                                        // repeater app as connected. Bite K1 and Bite Max instead
                                        // tell types 2 and 3 apart.
                                        if (deviceInfo.getConnectType() != 1) {
                                            deviceInfo.setRepeaterAppConnected(true);
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo);
                                        pendantDetail.setStatusCommand(statusCommand);
                                        mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                        doPendantAlarm(statusCommand, multiDevice);
                                    }
                                }
                            }
                        } else if (device.getBleName().startsWith("Bite K1")) {
                            BitekeeperDetail bitekeeperDetail = mBitekeeperHashMap.get(device.getBleName());
                            if (bitekeeperDetail == null) {
                                break;
                            }
                            // A reply is decoded only when it has exactly 33 entries. Replies of
                            // any other length leave the stored status and the view unchanged.
                            if (replies.length == 30 + 3) {
                                // The decode goes into the command already held by the detail, so
                                // fields the reply does not carry keep their earlier values.
                                com.telrolio.ebell.command.bitekeeper.StatusCommand statusCommand = bitekeeperDetail.getStatusCommand();
                                statusCommand.decode(replies);
                                bitekeeperDetail.setStatusCommand(statusCommand);

                                Map<Integer, TransmitterStatus> keeperMap = bitekeeperDetail.getStatusCommand().getTransmitterStatusMap();
                                // Bite K1 status carries four transmitters, keys 0 to 3. A missing
                                // key passes null to the formatter.
                                for (int i = 0; i < 4; i++) {
                                    formatBitekeeperStatus(keeperMap.get(i));
                                }
                                // Connect type 2 sets the repeater flag and 3 sets the repeater
                                // app flag. Type 1, the default, leaves both flags as they were.
                                if (connectType == 2) {
                                    deviceInfo.setRepeaterConnected(true);
                                } else if (connectType == 3) {
                                    deviceInfo.setRepeaterAppConnected(true);
                                }
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperDetail.getBleName(), deviceInfo);

                                mDeviceDataViewModel.setBitekeeperDetail(bitekeeperDetail);
                                // The region status is handed to the adapter before the item is
                                // redrawn, so the redrawn row shows the current value.
                                mBiteKeeperAdapter.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                mBiteKeeperAdapter.notifyItemChanged(bitekeeperDetail.getPosition());
                            }
                        }
                    } else if (Integer.parseInt(replies[0], 16) == 0xFF) {
                        doAlarm(device, replies);
                    } else if ((Integer.parseInt(replies[0], 16) == 0x09) && (Integer.parseInt(replies[1], 16) == 0xFF)) {
                        if (device.getBleName().startsWith("Bobbin SB-") || device.getBleName().startsWith("Baitfish")) {
                            MultiDevice multiDevice = mMultiDeviceHashMap.get(device.getBleName());
                            if (multiDevice != null) {
                                PendantDetail pendantDetail = multiDevice.getPendantDetail();
                                if (pendantDetail != null) {
                                    StatusCommand statusCommand = new StatusCommand();
                                    boolean ret = statusCommand.decodeScan(replies);
                                    if (ret) {
                                        pendantDetail.setStatusCommand(statusCommand);
                                        mMultiDeviceAdapter.notifyItemChanged(multiDevice.getPosition());
                                        doPendantAlarm(statusCommand, multiDevice);
                                    }
                                }
                            }
                        }
                    } else if ((Integer.parseInt(replies[0], 16) == 0xAF) || (Integer.parseInt(replies[0], 16) == 0xAE)) {
                        if (device.getBleName().startsWith("Bite Max")) {
                            BitekeeperPro8Detail bitekeeperPro8Detail = mBitekeeperPro8HashMap.get(device.getBleName());
                            if (bitekeeperPro8Detail == null) {
                                break;
                            }
                            // A reply is decoded only when it has exactly 57 entries. Replies of
                            // any other length are ignored.
                            if (replies.length == 54 + 3) {
                                com.telrolio.ebell.command.bitekeeper.pro8.StatusCommand statusCommand = bitekeeperPro8Detail.getStatusCommand();
                                statusCommand.decode(replies);
                                bitekeeperPro8Detail.setStatusCommand(statusCommand);

                                if (connectType == 2) {
                                    deviceInfo.setRepeaterConnected(true);
                                } else if (connectType == 3) {
                                    deviceInfo.setRepeaterAppConnected(true);
                                }
                                DeviceStatusManager.getInstance().updateDeviceInfo(bitekeeperPro8Detail.getBleName(), deviceInfo);

                                Map<Integer, TransmitterStatus> keeperMap = bitekeeperPro8Detail.getStatusCommand().getTransmitterStatusMap();
                                // Bite Max status carries eight transmitters, keys 0 to 7.
                                for (int i = 0; i < 8; i++) {
                                    formatBitekeeperStatus(keeperMap.get(i));
                                }
                                mDeviceDataViewModel.setBitekeeperDetail(bitekeeperPro8Detail);
                                mPro8Adapter.notifyItemChanged(bitekeeperPro8Detail.getPosition());

                            }
                        }
                    }
                    break;
                }
                case 8: {
                    BleDevice device = (BleDevice) msg.obj;
                    // The bundle must carry a MAVLink message under "msg". The cast into each
                    // concrete message type below relies on the component and message ids matching
                    // that type.
                    MAVLinkMessage messageLink = (MAVLinkMessage) msg.getData().getSerializable("msg");
                    // Every message with system id 2 is handled as a Lamp FF Max message. All
                    // other system ids are dispatched by component: 1 for camp lights, 2 for cubes
                    // and 3 for R4 devices.
                    if (messageLink.systemId != 2) {
                        if (messageLink.componentId == 1) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    msg_bitekeeper_data bitekeeperData = (msg_bitekeeper_data) messageLink;
                                    CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                    if (campLightDetail == null) {
                                        break;
                                    }

                                    DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(campLightDetail.getBleName());
                                    Map<Integer, TransmitterStatus> statusMap = campLightDetail.getProTxHashMap();

                                    // Keys 0 to 3 map in order to the four transmitter fields of
                                    // the message.
                                    formatStatus(statusMap.get(0), 0, bitekeeperData.mBitekeeper1);
                                    formatStatus(statusMap.get(1), 1, bitekeeperData.mBitekeeper2);
                                    formatStatus(statusMap.get(2), 2, bitekeeperData.mBitekeeper3);
                                    formatStatus(statusMap.get(3), 3, bitekeeperData.mBitekeeper4);

                                    mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                    mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());

                                    Log.d("DeviceIndexFragment", bitekeeperData.toString());
                                    break;
                                }
                                case 9: {
                                    device = (BleDevice) msg.obj;
                                    msg_bitekeeper_alarm_data alarmData = (msg_bitekeeper_alarm_data) messageLink;
                                    Log.d("MAVLINK_MSG_ID_BITEKEEPER_ALARM_DATA", alarmData.toString());
                                    doLightAlarm(device, alarmData);
                                    Log.d("DeviceIndexFragment", alarmData.toString());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    msg_light_data lightData = (msg_light_data) messageLink;
                                    Log.d("DeviceIndexFragment", lightData.toString());
                                    CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                    if (campLightDetail != null) {
                                        CampLightBean campLightBean = new CampLightBean();
                                        campLightBean.vol = lightData.vol;
                                        campLightBean.tone = lightData.tone;
                                        campLightBean.charge = lightData.charge;
                                        campLightBean.gears = lightData.gears;
                                        campLightBean.sos = lightData.sos;
                                        campLightBean.mode = lightData.mode;
                                        campLightBean.voltage = lightData.voltage;
                                        campLightBean.version = lightData.version;
                                        campLightBean.toneSta = lightData.toneSta;
                                        campLightBean.luminance1 = lightData.luminance1;
                                        campLightBean.luminance2 = lightData.luminance2;
                                        campLightBean.mute = lightData.mute;
                                        campLightBean.r = lightData.r;
                                        campLightBean.g = lightData.g;
                                        campLightBean.b = lightData.b;
                                        campLightBean.w = lightData.w;
                                        campLightDetail.setCampLightBean(campLightBean);

                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(campLightDetail.getBleName());
                                        // Receiving camp light data proves a direct link, so the
                                        // connect type is set to 1.
                                        deviceInfo02.setConnectType(1);
                                        DeviceStatusManager.getInstance().updateDeviceInfo(campLightDetail.getBleName(), deviceInfo02);

                                        mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                        mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
                                    }
                                    break;
                                }
                                case 6: {
                                    device = (BleDevice) msg.obj;
                                    msg_message_ack messageAck = (msg_message_ack) messageLink;
                                    // An ack value of 5 resets every transmitter status of this
                                    // lamp to 0 and then redraws it.
                                    if (messageAck.ack == 5) {
                                        CampLightDetail campLightDetail = mCampLightHashMap.get(device.getBleName());
                                        if (campLightDetail != null) {
                                            List<TransmitterStatus> proTx = campLightDetail.getProTx();
                                            if (proTx != null && proTx.size() > 0) {
                                                for (TransmitterStatus transmitterStatus : proTx) {
                                                    transmitterStatus.setStatus(0);
                                                }
                                            }
                                            mDeviceDataViewModel.setCampLightDetail(campLightDetail);
                                            mCampLightAdapter.notifyItemChanged(campLightDetail.getPosition());
                                        }
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 2) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    cube_msg_tx_data txData = (cube_msg_tx_data) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail == null) {
                                        break;
                                    }
                                    List<TransmitterStatus> transmitterStatusList = cubeDetail.getTransmitterStatus();
                                    DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());
                                    switch (connectType) {
                                        case 2:
                                            deviceInfo02.setRepeaterConnected(true);
                                            break;
                                        case 3:
                                            deviceInfo02.setRepeaterAppConnected(true);
                                            break;
                                    }
                                    DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);

                                    // uniqueIndex builds an ImmutableMap keyed by transmitter
                                    // serial. It throws IllegalArgumentException if two
                                    // transmitters in the list share a serial, so serials within a
                                    // cube must be distinct.
                                    ImmutableMap<Integer, TransmitterStatus> cubeTxImmutableMap = Maps.uniqueIndex(transmitterStatusList, TransmitterStatus::getSerial);

                                    // Entries whose id matches no known transmitter serial are
                                    // skipped without notice. Only transmitters already listed for
                                    // this cube are updated.
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx1.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx1.id), txData.mCubeTx1.id, txData.mCubeTx1);
                                    }

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx2.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx2.id), txData.mCubeTx2.id, txData.mCubeTx2);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx3.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx3.id), txData.mCubeTx3.id, txData.mCubeTx3);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx4.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx4.id), txData.mCubeTx4.id, txData.mCubeTx4);
                                    }

                                    mDeviceDataViewModel.setCubeDetail(cubeDetail);
                                    // The region status is set on the adapter before the redraw,
                                    // so the cube row renders with the current value.
                                    mCubeAdapter.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
                                    break;
                                }
                                // Rx data is applied only to cubes already in the map, and the
                                // view is redrawn in place by position.
                                case 1: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_rx_data rxData = (cube_msg_rx_data) messageLink;
                                    Log.d("DeviceIndexFragment", rxData.toString());
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        // The existing bean is reused rather than replaced. This
                                        // keeps the region written by region messages across later
                                        // rx updates, and region drives the request below.
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        if (cubeBean == null) {
                                            cubeBean = new CubeBean();
                                        }
                                        cubeBean.vol = rxData.vol;
                                        cubeBean.charge = rxData.charge;
                                        cubeBean.brightness = rxData.brightness;
                                        cubeBean.mute = rxData.mute;
                                        cubeBean.mode = rxData.mode;
                                        cubeBean.voltage = rxData.voltage;
                                        cubeBean.version = rxData.version;
                                        cubeBean.alarm1Crc = rxData.alarm1Crc;
                                        cubeBean.alarm2Crc = rxData.alarm2Crc;
                                        cubeBean.alarm3Crc = rxData.alarm3Crc;
                                        cubeBean.alarm4Crc = rxData.alarm4Crc;
                                        cubeBean.alarm5Crc = rxData.alarm5Crc;
                                        cubeBean.alarm6Crc = rxData.alarm6Crc;
                                        cubeBean.alarm7Crc = rxData.alarm7Crc;
                                        cubeBean.alarm8Crc = rxData.alarm8Crc;
                                        cubeDetail.setCubeBean(cubeBean);

                                        // While the stored region is 255, every rx message writes
                                        // a region data request straight to the device over BLE.
                                        // The request stops once a region message stores another
                                        // value.
                                        if (cubeBean.region == 255) {
                                            msg_data_req msg_data_req = new msg_data_req(2);
                                            msg_data_req.componentId = 2;
                                            msg_data_req.messageId = 2;
                                            byte[] bytes = msg_data_req.pack().encodePacket();
                                            BluetoothManager.getInstance().writeByDevice(cubeDetail.getBleName(), bytes);
                                        }
                                        Bundle bundle = msg.getData();
                                        if (bundle != null) {
                                            DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(cubeDetail.getBleName());
                                            if (connectType == 1) {
                                                deviceInfo02.setConnectType(1);
                                            } else if (connectType == 2) {
                                                deviceInfo02.setRepeaterConnected(true);
                                            } else if (connectType == 3) {
                                                deviceInfo02.setRepeaterAppConnected(true);
                                            }
                                            DeviceStatusManager.getInstance().updateDeviceInfo(cubeDetail.getBleName(), deviceInfo02);
                                        }
                                        mDeviceDataViewModel.setCubeDetail(cubeDetail);
                                        mCubeAdapter.notifyItemChanged(cubeDetail.getPosition());
                                    }
                                    break;
                                }
                                case 10: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_wave waveData = (cube_msg_wave) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail == null) {
                                        break;
                                    }
                                    Map<Integer, TransmitterStatus> transmitterStatusMap = cubeDetail.getTransmitterStatusMap();
                                    List<cube_msg_wave.WaveInfo> waveInfoList = waveData.waveInfos;
                                    // The wave list position is used as the transmitter key, so
                                    // the map must hold keys 0 to size - 1. A missing key makes
                                    // get return null, and the setter call throws.
                                    for (int i = 0; i < waveInfoList.size(); i++) {
                                        // Wave values are written into the transmitter statuses
                                        // without an adapter refresh. They become visible with the
                                        // next redraw of this item.
                                        transmitterStatusMap.get(i).setWaveAlarmStatus(waveInfoList.get(i).waveStatus);
                                        transmitterStatusMap.get(i).setWaveDistance(waveInfoList.get(i).waveDistance);
                                    }
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_alarm_data alarmData = (cube_msg_alarm_data) messageLink;
                                    doCubeAlarm(device, alarmData);
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    // Command acks from cubes go to the task manager. Acks from R4
                                    // devices, both standalone and through a lamp, go to the same
                                    // manager.
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_region cube_msg_region = (cube_msg_region) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        // A region message that arrives before any rx data has no
                                        // bean to write into, and it is dropped.
                                        if (cubeBean == null) {
                                            break;
                                        }
                                        cubeBean.region = cube_msg_region.receiveRegion;
                                        // The region status is set again with its own current
                                        // value. The only new data is the region field just
                                        // written into the bean.
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 3) {
                            switch (messageLink.messageId) {
                                case 1: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_rx_data msgRxData = (r4_msg_rx_data) messageLink;
                                    Log.d("DeviceIndexFragment", msgRxData.toString());
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        // A new bean is built for every rx message. Fields not
                                        // copied here, such as region, take the bean's default
                                        // values until a region message sets them again.
                                        R4Bean r4Bean = new R4Bean();
                                        r4Bean.vol = msgRxData.vol;
                                        r4Bean.charge = msgRxData.charge;
                                        r4Bean.brightness = msgRxData.brightness;
                                        r4Bean.mute = msgRxData.mute;
                                        r4Bean.mode = msgRxData.mode;
                                        r4Bean.lowPower = msgRxData.lowPower;
                                        r4Bean.voltage = msgRxData.voltage;
                                        r4Bean.version = msgRxData.version;
                                        r4Bean.alarm1Crc = msgRxData.alarm1Crc;
                                        r4Bean.alarm2Crc = msgRxData.alarm2Crc;
                                        r4Bean.alarm3Crc = msgRxData.alarm3Crc;
                                        r4Bean.alarm4Crc = msgRxData.alarm4Crc;
                                        r4Bean.alarm5Crc = msgRxData.alarm5Crc;
                                        r4Bean.alarm6Crc = msgRxData.alarm6Crc;
                                        r4Bean.alarm7Crc = msgRxData.alarm7Crc;
                                        r4Bean.alarm8Crc = msgRxData.alarm8Crc;
                                        r4Bean.lastRgbNum = msgRxData.lastRgbNum;
                                        r4Bean.lastColor = msgRxData.lastColor;
                                        r4Bean.sensitive1 = msgRxData.sensitive1;
                                        r4Bean.sensitive2 = msgRxData.sensitive2;
                                        r4Bean.sensitive3 = msgRxData.sensitive3;
                                        r4Bean.sensitive4 = msgRxData.sensitive4;
                                        r4Bean.sensitive5 = msgRxData.sensitive5;
                                        r4Bean.sensitive6 = msgRxData.sensitive6;
                                        r4Bean.stealState = msgRxData.stealState;
                                        r4Detail.setR4Bean(r4Bean);

                                        // Sensitivities from this message are forwarded below, so
                                        // the R4 manager holds the same six values as the bean.
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(device.getBleName());

                                        //同步灵敏度
                                        R4SensitivityManager.getInstance().updateSensitivity(
                                                device.getBleName(),
                                                msgRxData.sensitive1,
                                                msgRxData.sensitive2,
                                                msgRxData.sensitive3,
                                                msgRxData.sensitive4,
                                                msgRxData.sensitive5,
                                                msgRxData.sensitive6
                                        );
                                        if (r4Bean.region == 0) {
                                            if (GlobalManager.getInstance().getDeviceMode() == 1) {
                                                // With region 0 and device mode 1, this break leaves
                                                // the messageId switch. The connection flags, the
                                                // view model and the adapter below are then not
                                                // updated for this message.
                                                break;
                                            }
                                            msg_data_req req = new msg_data_req(2);
                                            req.componentId = 3;
                                            req.messageId = 2;
                                        }
                                        // Connect type 2 sets the repeater flag and 3 sets the
                                        // repeater app flag. Type 1 changes neither flag.
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);
                                        mDeviceDataViewModel.setR4Detail(r4Detail);
                                        mR4Adapter.notifyItemChanged(r4Detail.getPosition());
                                    }
                                    break;
                                }
                                case 0: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_tx_all_data r4MsgTxAllData = (r4_msg_tx_all_data) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                                        Map<Integer, TransmitterStatus> r4TxImmutableMap = r4Detail.getTransmitterStatusMap();

                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx1.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx1.id), r4MsgTxAllData.mR4Tx1.id, r4MsgTxAllData.mR4Tx1);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx2.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx2.id), r4MsgTxAllData.mR4Tx2.id, r4MsgTxAllData.mR4Tx2);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx3.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx3.id), r4MsgTxAllData.mR4Tx3.id, r4MsgTxAllData.mR4Tx3);
                                        }
                                        if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx4.id)) {
                                            formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx4.id), r4MsgTxAllData.mR4Tx4.id, r4MsgTxAllData.mR4Tx4);
                                        }
                                        // The view model and adapter are refreshed only when the
                                        // fourth entry of the batch has id 7. For example, a batch
                                        // with ids 4, 5, 6 and 7 triggers the refresh, while a
                                        // batch with ids 0 to 3 updates the statuses without
                                        // redrawing.
                                        if (r4MsgTxAllData.mR4Tx4.id == 7) {
                                            mDeviceDataViewModel.setR4Detail(r4Detail);
                                            mR4Adapter.notifyDataSetChanged();
                                        }
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        DeviceStatusManager.getInstance().updateDeviceInfo(r4Detail.getBleName(), deviceInfo02);
                                    }
                                    break;
                                }
                                case 10: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_tx_data txData = (r4_msg_tx_data) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        DeviceInfo deviceInfo02 = DeviceStatusManager.getInstance().getDeviceInfo(r4Detail.getBleName());
                                        switch (connectType) {
                                            case 2:
                                                deviceInfo02.setRepeaterConnected(true);
                                                break;
                                            case 3:
                                                deviceInfo02.setRepeaterAppConnected(true);
                                                break;
                                        }
                                        Map<Integer, TransmitterStatus> r4TxStatusMap = r4Detail.getTransmitterStatusMap();
                                        // Only a transmitter id already present in the map is
                                        // updated, and the row is redrawn even when the id was not
                                        // found.
                                        if (r4TxStatusMap.containsKey(txData.mR4Tx.id)) {
                                            formatR4Status(r4TxStatusMap.get(txData.mR4Tx.id), txData.mR4Tx.id, txData.mR4Tx);
                                        }

                                        mDeviceDataViewModel.setR4Detail(r4Detail);

                                        mR4Adapter.notifyItemChanged(r4Detail.getPosition());
                                        DeviceStatusManager.getInstance().updateDeviceInfo(device.getBleName(), deviceInfo02);

                                    }
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_alarm_data alarmData = (r4_msg_alarm_data) messageLink;
                                    doR4Alarm(device, alarmData);
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_region cube_msg_region = (r4_msg_region) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        R4Bean r4Bean = r4Detail.getR4Bean();
                                        if (r4Bean == null) {
                                            break;
                                        }
                                        r4Bean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // A system id 2 message from a device that is not in the Lamp FF Max map
                        // is dropped.
                        CampLightProDetail campLightProDetail = mCampLightProHashMap.get(device.getBleName());
                        if (campLightProDetail == null) {
                            break;
                        }
                        Log.d("DeviceIndexFragment", "mode-->" + campLightProDetail.getCampLightBean().mode);
                        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(campLightProDetail.getBleName());
                        // Every Lamp FF Max message marks the device as directly connected before
                        // it is dispatched by component.
                        deviceInfo.setConnectType(1);
                        DeviceStatusManager.getInstance().updateDeviceInfo(campLightProDetail.getBleName(), deviceInfo);
                        if (messageLink.componentId == 1) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    msg_bitekeeper_data bitekeeperData = (msg_bitekeeper_data) messageLink;
                                    Map<Integer, TransmitterStatus> statusMap = campLightProDetail.getBitekeeperTxHashMap();

                                    // The message fills the four plain transmitters, keys 0 to 3.
                                    // The flag set below records that this data has arrived.
                                    formatStatus(statusMap.get(0), 0, bitekeeperData.mBitekeeper1);
                                    formatStatus(statusMap.get(1), 1, bitekeeperData.mBitekeeper2);
                                    formatStatus(statusMap.get(2), 2, bitekeeperData.mBitekeeper3);
                                    formatStatus(statusMap.get(3), 3, bitekeeperData.mBitekeeper4);
                                    campLightProDetail.setBitekeeperTxStatus(true);
                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());

                                    Log.d("DeviceIndexFragment", bitekeeperData.toString());
                                    break;
                                }
                                case 9: {
                                    device = (BleDevice) msg.obj;
                                    msg_bitekeeper_alarm_data alarmData = (msg_bitekeeper_alarm_data) messageLink;
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, 0);
                                    break;
                                }
                                case 16: {
                                    msg_bitekeeper_low alarmLow = (msg_bitekeeper_low) messageLink;
                                    // The map comes from the view model, is changed in place and
                                    // must not be null. Entries are keyed by the BLE name of the
                                    // device.
                                    HashMap<String, LowNotifyStatus> hashMap = mDeviceDataViewModel.mLowNotify.getValue();
                                    if (alarmLow.status == 1) {
                                        LowNotifyStatus lowNotifyStatus = hashMap.get(campLightProDetail.getBleName());
                                        if (lowNotifyStatus == null) {
                                            // The first low report for a device has no entry yet.
                                            // It is created with notify set to true, so that first
                                            // report raises the alert.
                                            lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), true, alarmLow.serial, 1);
                                        }
                                        // A low-battery report alerts only once per device. The
                                        // flag is cleared after the first alert and set again only
                                        // when a report with a status other than 1 arrives. For
                                        // example, the status sequence 1, 1, 0, 1 gives two
                                        // alerts.
                                        if (lowNotifyStatus.isNeedNotify()) {
                                            List<TransmitterStatus> txStatus = null;
                                            int category = 0;
                                            // The mode selects both the transmitter list and the
                                            // category passed on: 2 gives cube transmitters with
                                            // category 4, 1 gives pro transmitters with category
                                            // 5, 0 gives plain transmitters with category 1, and 3
                                            // gives R4 transmitters with category 6.
                                            if (campLightProDetail.getCampLightBean().mode == 2) {
                                                txStatus = campLightProDetail.getCubeTx();
                                                category = 4;
                                            } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                                txStatus = campLightProDetail.getBitekeeperProTx();
                                                category = 5;
                                            } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                                txStatus = campLightProDetail.getBitekeeperTx();
                                                category = 1;
                                            } else if (campLightProDetail.getCampLightBean().mode == 3) {
                                                txStatus = campLightProDetail.getR4Tx();
                                                category = 6;
                                            }
                                            if (txStatus != null) {
                                                // The serial is zero-based, while the user sees it
                                                // one-based: serial 2 is shown as 3. The serial must
                                                // also be a valid index into txStatus, or get throws
                                                // IndexOutOfBoundsException.
                                                ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.light_pro_tx_low_battery), alarmLow.serial + 1));
                                                sendCampLightProLowNotification(campLightProDetail.getBleName(), campLightProDetail.getCampLightBean().mode, category, txStatus.get(alarmLow.serial));
                                            }
                                            // The flag is cleared even when the mode matched no
                                            // list and nothing was shown. An unknown mode
                                            // therefore also uses up the single alert.
                                            lowNotifyStatus.setNeedNotify(false);
                                            hashMap.put(campLightProDetail.getBleName(), lowNotifyStatus);
                                        }
                                    } else {
                                        LowNotifyStatus lowNotifyStatus = hashMap.get(campLightProDetail.getBleName());
                                        if (lowNotifyStatus == null) {
                                            lowNotifyStatus = new LowNotifyStatus(campLightProDetail.getBleName(), false, alarmLow.serial, 1);
                                        }
                                        lowNotifyStatus.setNeedNotify(true);
                                        hashMap.put(campLightProDetail.getBleName(), lowNotifyStatus);
                                    }
                                    break;
                                }
                                case 1: {
                                    msg_bitekeeper_pro_data bitekeeperProData = (msg_bitekeeper_pro_data) messageLink;
                                    Map<Integer, TransmitterStatus> statusMap = campLightProDetail.getBitekeeperProTxHashMap();

                                    // The message fills the eight pro transmitters, keys 0 to 7,
                                    // and the flag below records that it has arrived.
                                    formatBitekeeperProStatus(statusMap.get(0), 0, bitekeeperProData.mBitekeeper1);
                                    formatBitekeeperProStatus(statusMap.get(1), 1, bitekeeperProData.mBitekeeper2);
                                    formatBitekeeperProStatus(statusMap.get(2), 2, bitekeeperProData.mBitekeeper3);
                                    formatBitekeeperProStatus(statusMap.get(3), 3, bitekeeperProData.mBitekeeper4);
                                    formatBitekeeperProStatus(statusMap.get(4), 4, bitekeeperProData.mBitekeeper5);
                                    formatBitekeeperProStatus(statusMap.get(5), 5, bitekeeperProData.mBitekeeper6);
                                    formatBitekeeperProStatus(statusMap.get(6), 6, bitekeeperProData.mBitekeeper7);
                                    formatBitekeeperProStatus(statusMap.get(7), 7, bitekeeperProData.mBitekeeper8);
                                    campLightProDetail.setBitekeeperProTxStatus(true);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 17: {
                                    msg_bitekeeper_steal msgBitekeeperSteal = (msg_bitekeeper_steal) messageLink;
                                    // A null or false entry in the shield map means the prompt may
                                    // still be shown. The map itself must not be null.
                                    Boolean isRepeaterShieldTip = mDeviceDataViewModel.mShieldStatus.getValue().get(campLightProDetail.getBleName());
                                    // The prompt is posted only when the shield check passes. Mode
                                    // 3, and any other unknown mode, gets no prompt event.
                                    boolean checkShield = R4ShieldManager.getInstance().checkShield(campLightProDetail.getBleName(), msgBitekeeperSteal.serial);
                                    if (checkShield) {
                                        if (isRepeaterShieldTip == null || !isRepeaterShieldTip) {
                                            if (campLightProDetail.getCampLightBean().mode == 2) {
                                                EventBus.getDefault().post(new CubeShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                                EventBus.getDefault().post(new BitekeeperPro8ShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                                EventBus.getDefault().post(new BitekeeperShieldPromptEvent(8, campLightProDetail.getBleName(), msgBitekeeperSteal.serial));
                                            }
                                        }
                                    }

                                    // The mode picks the transmitter map in the same way as the
                                    // prompt above. For mode 3, or any other mode, status stays
                                    // null and the steal is not recorded.
                                    TransmitterStatus status = null;
                                    if (campLightProDetail.getCampLightBean().mode == 2) {
                                        // The serial is cast so the lookup key is boxed as an
                                        // Integer, matching the map's keys. A key boxed as any
                                        // other wrapper type never equals an Integer, and the
                                        // lookup would return null.
                                        status = campLightProDetail.getCubeTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    } else if (campLightProDetail.getCampLightBean().mode == 1) {
                                        status = campLightProDetail.getBitekeeperProTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    } else if (campLightProDetail.getCampLightBean().mode == 0) {
                                        status = campLightProDetail.getBitekeeperTxHashMap().get((int) msgBitekeeperSteal.serial);
                                    }
                                    if (status == null) {
                                        break;
                                    }

                                    recordStealAlarm(campLightProDetail.getBleName(), 8, campLightProDetail.getCampLightBean().mode, msgBitekeeperSteal.serial, status);
                                    break;
                                }
                                case 2: {
                                    msg_light_data lightData = (msg_light_data) messageLink;
                                    Log.d("DeviceIndexFragment", lightData.toString());
                                    CampLightBean campLightBean = new CampLightBean();
                                    campLightBean.vol = lightData.vol;
                                    campLightBean.tone = lightData.tone;
                                    campLightBean.charge = lightData.charge;
                                    campLightBean.gears = lightData.gears;
                                    campLightBean.sos = lightData.sos;
                                    campLightBean.mode = lightData.mode;
                                    campLightBean.voltage = lightData.voltage;
                                    campLightBean.version = lightData.version;
                                    campLightBean.toneSta = lightData.toneSta;
                                    campLightBean.luminance1 = lightData.luminance1;
                                    campLightBean.luminance2 = lightData.luminance2;
                                    campLightBean.mute = lightData.mute;
                                    campLightBean.r = lightData.r;
                                    campLightBean.g = lightData.g;
                                    campLightBean.b = lightData.b;
                                    campLightBean.w = lightData.w;
                                    // Unlike the plain camp light bean, the pro bean also carries
                                    // the steal field.
                                    campLightBean.steal = lightData.steal;
                                    campLightProDetail.setCampLightBean(campLightBean);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());

                                    // Runs after the new bean is stored and the view is redrawn,
                                    // using the mode from this message.
                                    getCampLightProTxData(lightData.mode, campLightProDetail, false);
                                    break;
                                }
                                case 19: {
                                    msg_camplight_max_low maxLow = (msg_camplight_max_low) messageLink;
                                    // Only status 1 raises the receiver low-battery toast and
                                    // notification. There is no once-only gate, so each report
                                    // with status 1 alerts again.
                                    if (maxLow.status == 1) {
                                        sendCampLightProRxLowNotification();
                                        ToastUtils.showShort("\uD83E\uDEAB " + String.format(getResources().getString(R.string.light_pro_rx_low_battery)));
                                    }
                                    break;
                                }
                                case 6: {
                                    msg_message_ack messageAck = (msg_message_ack) messageLink;
                                    // An ack value of 5 resets the transmitters of the list chosen
                                    // by mode. When the mode matches neither branch, only the
                                    // redraw happens.
                                    if (messageAck.ack == 5) {
                                        List<TransmitterStatus> proTx = null;
                                        if (campLightProDetail.getCampLightBean().mode == 0) {
                                            proTx = campLightProDetail.getBitekeeperTx();
                                        } else if (campLightProDetail.getCampLightBean().mode == 2) {
                                            proTx = campLightProDetail.getBitekeeperProTx();
                                        }
                                        if (proTx != null && proTx.size() > 0) {
                                            for (TransmitterStatus transmitterStatus : proTx) {
                                                transmitterStatus.setStatus(0);
                                            }
                                        }
                                        mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                        mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 2) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    cube_msg_tx_data txData = (cube_msg_tx_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getCubeTx();

                                    Map<Integer, TransmitterStatus> cubeTxImmutableMap = campLightProDetail.getCubeTxHashMap();

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx1.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx1.id), txData.mCubeTx1.id, txData.mCubeTx1);
                                    }

                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx2.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx2.id), txData.mCubeTx2.id, txData.mCubeTx2);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx3.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx3.id), txData.mCubeTx3.id, txData.mCubeTx3);
                                    }
                                    if (cubeTxImmutableMap.containsKey(txData.mCubeTx4.id)) {
                                        formatCubeStatus(cubeTxImmutableMap.get(txData.mCubeTx4.id), txData.mCubeTx4.id, txData.mCubeTx4);
                                    }

                                    campLightProDetail.setCubeTxStatus(true);
                                    // The list fetched above is stored back, and the flag records
                                    // that cube transmitter data has arrived.
                                    campLightProDetail.setCubeTx(transmitterStatusList);
                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_alarm_data alarmData = (cube_msg_alarm_data) messageLink;
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, 0);
                                    break;
                                }
                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    cube_msg_region cube_msg_region = (cube_msg_region) messageLink;
                                    CubeDetail cubeDetail = mCubeHashMap.get(device.getBleName());
                                    if (cubeDetail != null) {
                                        CubeBean cubeBean = cubeDetail.getCubeBean();
                                        if (cubeBean == null) {
                                            break;
                                        }
                                        cubeBean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                                case 10: {
                                    cube_msg_wave waveData = (cube_msg_wave) messageLink;
                                    Map<Integer, TransmitterStatus> transmitterStatusMap = campLightProDetail.getCubeTxHashMap();
                                    List<cube_msg_wave.WaveInfo> waveInfoList = waveData.waveInfos;
                                    // The same keying rule applies here: wave entry i updates
                                    // transmitter key i, and a missing key throws.
                                    for (int i = 0; i < waveInfoList.size(); i++) {
                                        transmitterStatusMap.get(i).setWaveAlarmStatus(waveInfoList.get(i).waveStatus);
                                        transmitterStatusMap.get(i).setWaveDistance(waveInfoList.get(i).waveDistance);
                                    }
                                    break;
                                }
                            }
                        } else if (messageLink.componentId == 3) {
                            switch (messageLink.messageId) {
                                case 0: {
                                    r4_msg_tx_all_data r4MsgTxAllData = (r4_msg_tx_all_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getR4Tx();
                                    Map<Integer, TransmitterStatus> r4TxImmutableMap = campLightProDetail.getR4TxHashMap();

                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx1.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx1.id), r4MsgTxAllData.mR4Tx1.id, r4MsgTxAllData.mR4Tx1);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx2.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx2.id), r4MsgTxAllData.mR4Tx2.id, r4MsgTxAllData.mR4Tx2);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx3.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx3.id), r4MsgTxAllData.mR4Tx3.id, r4MsgTxAllData.mR4Tx3);
                                    }
                                    if (r4TxImmutableMap.containsKey(r4MsgTxAllData.mR4Tx4.id)) {
                                        formatR4Status(r4TxImmutableMap.get(r4MsgTxAllData.mR4Tx4.id), r4MsgTxAllData.mR4Tx4.id, r4MsgTxAllData.mR4Tx4);
                                    }
                                    // The same rule applies as for the standalone R4: the list is
                                    // stored and the view redrawn only when the fourth entry of
                                    // the batch has id 7.
                                    if (r4MsgTxAllData.mR4Tx4.id == 7) {
                                        campLightProDetail.setR4Tx(transmitterStatusList);
                                        mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                        mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    }
                                    break;
                                }
                                case 5: {
                                    msg_command_ack messageAck = (msg_command_ack) messageLink;
                                    mTaskManager.handlerMsg(messageAck);
                                    break;
                                }
                                case 10: {
                                    r4_msg_tx_data txData = (r4_msg_tx_data) messageLink;
                                    List<TransmitterStatus> transmitterStatusList = campLightProDetail.getR4Tx();
                                    Map<Integer, TransmitterStatus> r4TxImmutableMap = campLightProDetail.getR4TxHashMap();

                                    if (r4TxImmutableMap.containsKey(txData.mR4Tx.id)) {
                                        formatR4Status(r4TxImmutableMap.get(txData.mR4Tx.id), txData.mR4Tx.id, txData.mR4Tx);
                                    }

                                    // The list fetched above is stored back, and the flag records
                                    // that R4 transmitter data has arrived.
                                    campLightProDetail.setR4Tx(transmitterStatusList);
                                    campLightProDetail.setR4TxStatus(true);

                                    mDeviceDataViewModel.setCampLightProDetail(campLightProDetail);
                                    mCampLightProAdapter.notifyItemChanged(campLightProDetail.getPosition());
                                    break;
                                }
                                case 2: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_alarm_data alarmData = (r4_msg_alarm_data) messageLink;
                                    // R4 alarms also pass the colour number, while bitekeeper and
                                    // cube alarms pass 0 in its place.
                                    doProLightAlarm(device, alarmData.serial, alarmData.direction, alarmData.rgbNum);
                                    break;
                                }

                                case 3: {
                                    device = (BleDevice) msg.obj;
                                    r4_msg_region cube_msg_region = (r4_msg_region) messageLink;
                                    R4Detail r4Detail = mR4HashMap.get(device.getBleName());
                                    if (r4Detail != null) {
                                        R4Bean r4Bean = r4Detail.getR4Bean();
                                        if (r4Bean == null) {
                                            break;
                                        }
                                        r4Bean.region = cube_msg_region.receiveRegion;
                                        mAppConfigViewModel.setRegionStatus(mAppConfigViewModel.regionStatus.getValue());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
                case 10: {
                    // msg.obj must hold a Boolean for this code. Any other type throws on the
                    // cast, and null throws on unboxing.
                    boolean isConnect = (boolean) msg.obj;
                    mMqttViewModel.setConnectStatus(isConnect);
                    break;
                }
            }
        }
    });
}
