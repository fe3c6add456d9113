/*
 * Runs as a long-lived Android service that connects bound client components to two device
 * transports: Bluetooth LE through BluetoothManager and MQTT through MqttManager. Clients talk to
 * it through a Messenger. ServiceHandler turns incoming what-codes into scan, connect, disconnect,
 * write and MQTT-connect actions. sendMessageToClients pushes scan results, connection changes,
 * raw bytes and decoded MAVLink messages back to each registered client. Bytes from some BLE
 * models and from MQTT relay topics go through an RxJava Flowable to one io-thread consumer that
 * decodes them into MAVLink messages, while other topics become EventBus events. Auto-connect
 * targets load from the database in the background, scan results that arrive before then are
 * queued and replayed, and a 15-second timer reports MQTT status and polls devices.
 */
package com.telrolio.ebell.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.telrolio.base.manager.AppManager;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.ebell.bluetooth.BlueListener;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.command.bitekeeper.pro8.AlarmStatusCommand;
import com.telrolio.ebell.domain.bean.repeater.AppRepeaterInfo;
import com.telrolio.ebell.domain.bean.repeater.MqttConfig;
import com.telrolio.ebell.event.SendHeartbeatEvent;
import com.telrolio.ebell.event.appRepeater.AppDeviceConnectEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterAlarmConfigEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterConfigEvent;
import com.telrolio.ebell.event.appRepeater.RepeaterOnlineEvent;
import com.telrolio.ebell.event.repeater.RepeaterBindingConfigEvent;
import com.telrolio.ebell.event.repeater.RepeaterConnectEvent;
import com.telrolio.ebell.event.repeater.RepeaterInfoEvent;
import com.telrolio.ebell.event.repeater.RepeaterShieldPromptEvent;
import com.telrolio.ebell.global.Const;
import com.telrolio.ebell.manager.BluetoothConnectionManager;
import com.telrolio.ebell.manager.BluetoothConnectionShadowTracker;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.GlobalManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.scan.BluetoothScanManager;
import com.telrolio.ebell.manager.scan.BluetoothScanOwner;
import com.telrolio.ebell.manager.scan.BluetoothScanRestartDecision;
import com.telrolio.ebell.mqtt.MqttListener;
import com.telrolio.ebell.mqtt.MqttManager;
import com.telrolio.ebell.mqtt.command.DataRelay;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.RepeaterBinding;
import com.telrolio.ebell.mqtt.command.RepeaterConnect;
import com.telrolio.ebell.mqtt.command.RepeaterData;
import com.telrolio.ebell.mqtt.command.RepeaterNotice;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.mqtt.command.subscribe.AlarmConfigMessage;
import com.telrolio.ebell.mqtt.command.subscribe.ConnectStatusMessage;
import com.telrolio.ebell.mqtt.command.subscribe.OnlineMessage;
import com.telrolio.ebell.mqtt.command.subscribe.RelayMessage;
import com.telrolio.ebell.repository.ApiRepository;
import com.telrolio.ebell.repository.DbRepository;
import com.telrolio.ebell.repository.RepeaterRepository;
import com.telrolio.ebell.utils.BluetoothUtils;
import com.telrolio.ebell.utils.ByteUtils;
import com.soldevex.protocol.common.cube.cube_msg_alarm_data;
import com.soldevex.protocol.common.cube.cube_msg_region;
import com.soldevex.protocol.common.cube.cube_msg_rx_data;
import com.soldevex.protocol.common.cube.cube_msg_tx_data;
import com.soldevex.protocol.common.cube.cube_msg_wave;
import com.soldevex.protocol.common.cube.msg_cube_ota_ok;
import com.soldevex.protocol.common.light.msg_bitekeeper_alarm_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_low;
import com.soldevex.protocol.common.light.msg_bitekeeper_pro_data;
import com.soldevex.protocol.common.light.msg_bitekeeper_steal;
import com.soldevex.protocol.common.light.msg_camplight_max_low;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_cube_alarm_data;
import com.soldevex.protocol.common.light.msg_cube_data;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.common.light.msg_light_data;
import com.soldevex.protocol.common.light.msg_message_ack;
import com.soldevex.protocol.common.light.msg_ota_ok;
import com.soldevex.protocol.common.r4.r4_msg_alarm_data;
import com.soldevex.protocol.common.r4.r4_msg_region;
import com.soldevex.protocol.common.r4.r4_msg_rx_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_all_data;
import com.soldevex.protocol.common.r4.r4_msg_tx_data;
import com.soldevex.protocol.messages.MAVLinkMessage;
import com.soldevex.protocol.protocol.MavlinkPacket;
import com.soldevex.protocol.protocol.MavlinkPacketReader;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * onCreate builds the state in a fixed order: collections and repositories, the BLE listener, the
 * background target restore, the MQTT auth lookup, the decode pipeline and then the ping timer.
 * ServiceHandler is created in onCreate with the no-argument Handler constructor, so it and the
 * ping timer's onNext run on the main looper. The Flowable consumer runs on an io worker and reads
 * the bean it is handed plus the reader field.
 */
public class DataService extends Service {
    /**
     * Delay in milliseconds between the two disconnect commands written in MSG_TO_DISCONNECT and
     * the actual link teardown, so the queued writes get 500 ms to go out before disConnect runs.
     */
    private static final long BLE_DISCONNECT_COMMAND_GRACE_MS = 500L;
    /**
     * Intent extra key read by enqueueWakeScanResults in onStartCommand; its value must be an
     * ArrayList of android ScanResult parcelables.
     */
    public static final String EXTRA_WAKE_SCAN_RESULTS = "com.telrolio.ebell.extra.WAKE_SCAN_RESULTS";
    /**
     * Inbound what-codes handled by ServiceHandler. They share numeric values with the outbound
     * MESSAGE_ codes below, so a what value is meaningful only together with its direction: MSG_
     * codes arrive through mMessenger, MESSAGE_ codes are sent to client Messengers.
     */
    public static final int MSG_CLIENT_REGISTER = 1; //客户端主动连接
    public static final int MSG_CLIENT_UNREGISTER = 2;//注销客户端
    public static final int MSG_START_SCAN = 3;
    public static final int MSG_STOP_SCAN = 4;
    public static final int MSG_TO_CONNECT = 5;
    public static final int MSG_TO_DISCONNECT = 6;
    public static final int MSG_TO_WRITE = 7;
    public static final int MSG_CONNECT_MQTT = 9;
    public static final int MSG_RESTART_SCAN = 10;

    /**
     * Outbound what-codes sent to each registered client by sendMessageToClients; msg.obj carries
     * the BleDevice or other payload and the Bundle, when present, carries the data.
     */
    public static final int MESSAGE_SCAN_START = 1;//扫描启动
    public static final int MESSAGE_SCAN_STOP = 2;//扫描结束
    public static final int MESSAGE_SCAN_LE = 3;//扫描结果返回
    public static final int MESSAGE_SCAN_FAIL = 4;//扫描错误
    /**
     * Carries raw bytes as a String array under "content" plus an int "connectType". It is used
     * for models whose bytes are not decoded here (Bobbin SB-, Baitfish, Bite K1, Bite Max),
     * either from scan records, GATT notifications or MQTT relays.
     */
    public static final int MESSAGE_NOTIFY_DATA = 5;//连接成功数据返回
    public static final int MESSAGE_CONNECT_CHANGED = 7;//连接状态改变
    /**
     * Carries one decoded MAVLink message under the Serializable key "msg" plus "connectType",
     * produced by the Flowable consumer for each recognised systemId/componentId/messageId
     * combination.
     */
    public static final int MESSAGE_SEND_DATA = 8;
    /**
     * msg.obj is a Boolean here, not a BleDevice, and no Bundle is attached: true when MQTT is (or
     * is reported as) connected.
     */
    public static final int MESSAGE_MQTT_STATUS = 10;//MQTT连接状态
    private static final String TAG = "DataService";
    /**
     * Gap in milliseconds before the delayed MSG_START_SCAN that MSG_RESTART_SCAN queues, giving a
     * preceding stopScan time to take effect.
     */
    private static final long SCAN_RESTART_DELAY_MS = 1000L;

    /**
     * Set once, synchronously, when initSubscribe subscribes to the Flowable. Every onNext call
     * from onChanged and onMessageArrived goes through it, so those paths depend on initSubscribe
     * having run.
     */
    private FlowableEmitter<FlowableBean> mEmitter;
    /**
     * Recreated for each bean inside the consumer and read by next(). Since observeOn delivers
     * beans one at a time, one buffer is parsed fully before the field is replaced.
     */
    private MavlinkPacketReader reader;

    private Messenger mMessenger;
    private List<Messenger> mClients;
    /**
     * Keyed by the BLE name (see onConnectionChanged), not by address. The same map instance is
     * handed to BluetoothManager, so both sides see the same entries; LinkedHashMap keeps
     * insertion order.
     */
    private HashMap<String, BleDevice> mConnectedDevices;

    private DbRepository mDbRepository;
    private RepeaterRepository mRepeaterRepository;
    /**
     * Becomes true only in restoreAutoConnectTargets after the target list has been pushed to
     * BluetoothConnectionManager. Until then handleAutoConnectDevice and enqueueWakeScanResults
     * queue their input instead of handing it off.
     */
    private boolean autoConnectTargetsLoaded;

    private Disposable mDisposable;
    private Disposable mPingDisposable;

    /**
     * Holder for the most recent direct-BLE notification; onChanged replaces it on each
     * notification rather than mutating it.
     */
    private FlowableBean mFlowableBean =  new FlowableBean();
    /**
     * BLE name to the wall-clock millisecond when data was last received from that device, written
     * by onLeScan and onChanged. The ping timer reads it to skip polling a device that reported
     * within the last 10000 ms. onCreate assigns a fresh map again.
     */
    private Map<String, Long> receiveData = new HashMap<>();
    /**
     * Scanned devices seen before the targets load, keyed by address, or by name when the address
     * is empty. A repeat sighting replaces the stored device but keeps its original position, so
     * the replay order is first-seen order with one entry per key.
     */
    private final Map<String, BleDevice> pendingAutoConnectDevices = new LinkedHashMap<>();
    /**
     * Wake scan results from onStartCommand that are waiting for the targets to load. Unlike the
     * map above, duplicates are kept and each is processed on drain.
     */
    private final List<ScanResult> pendingWakeScanResults = new ArrayList<>();

    /**
     * Connection state seen on the previous ping tick; the tick sends MESSAGE_MQTT_STATUS only
     * when the current state differs, so clients get edges rather than a status every 15 seconds.
     */
    private boolean lastMqttConnected = false;

    /**
     * One listener instance serves both the connect call and every subscription, so all topics
     * arrive in the single onMessageArrived below.
     */
    private MqttListener mMqttListener = new MqttListener() {
        @Override
        public void onConnectSuccess() {
            sendMsgBundleToClient(MESSAGE_MQTT_STATUS, true);
            Log.d("MQTT","mMqttListener onConnectSuccess");
            // Subscribes per stored device of type 7 after the database callback returns. The
            // single-level wildcard in "repeater/+/<address>" catches every repeater sub-topic for
            // that address, and the address is always the third path segment.
            mDbRepository.getDeviceList(7, new DbRepository.DbDataCallBack<List<DeviceEntity>>(){
                @Override
                public void onSuccess(List<DeviceEntity> result) {
                    if (result != null && !result.isEmpty()) {
                        for (DeviceEntity deviceEntity : result) {
                            String mac = deviceEntity.address;
                            MqttManager.getInstance().subscribe("repeater/+/" + mac,mMqttListener);
                        }
                    }
                }
            });
            // These five per-user topics are subscribed at once, without waiting for the database
            // read above, so their order relative to the per-device subscriptions is not fixed.
            MqttManager.getInstance().subscribe("app_repeater/relay/" + PrefManager.getInstance().getUserId(),mMqttListener);
            MqttManager.getInstance().subscribe("app_repeater/config/" + PrefManager.getInstance().getUserId(),mMqttListener);
            MqttManager.getInstance().subscribe("app_repeater/connect/" + PrefManager.getInstance().getUserId(),mMqttListener);
            MqttManager.getInstance().subscribe("app_repeater/online/" + PrefManager.getInstance().getUserId(),mMqttListener);
            MqttManager.getInstance().subscribe("app_repeater/sync_alarm_config/" + PrefManager.getInstance().getUserId(),mMqttListener);
        }


        // The one error text compared below is treated as a live connection and reported as true.
        // Any other failure, including a null message, is reported as false.
        @Override
        public void onConnectFailure(String errorMsg) {
            Log.d("MQTT","onConnectFailure"+errorMsg);
            if (errorMsg != null && errorMsg.equals("已连接客户机")) {
                sendMsgBundleToClient(MESSAGE_MQTT_STATUS, true);
            } else {
                sendMsgBundleToClient(MESSAGE_MQTT_STATUS, false);
            }
        }

        // Only reports false to clients; nothing here reconnects. The ping timer's edge check will
        // also report a later change.
        @Override
        public void onConnectionLost(String cause) {
            Log.d("MQTT","onConnectionLost"+cause);
            sendMsgBundleToClient(MESSAGE_MQTT_STATUS, false);
        }

        @Override
        public void onSubscribeSuccess(String topic) {
            Log.d("MQTT","onSubscribeSuccess"+topic);
        }

        @Override
        public void onSubscribeFailure(String topic, String errorMsg) {
            Log.d("MQTT","onSubscribeFailure"+errorMsg);
        }

        // The branches are tested in order with contains(), so the first matching substring wins.
        // For example, "app_repeater/connect/<user>" reaches its own branch before the bare
        // "connect" test, which therefore handles only the remaining repeater connect topics. Each
        // payload is parsed as JSON with a fresh Gson from the message's string form.
        @Override
        public void onMessageArrived(String topic, MqttMessage message) {
            Log.d("MQTT","topic--->" + topic + "     message-->" + message);
            // Relay from a repeater: the payload's hex data goes either straight to clients or
            // into the MAVLink decoder, with connectType 2 marking this path.
            if (topic.contains("data_relay")) {
                DataRelay dataRelay = new Gson().fromJson(String.valueOf(message), DataRelay.class);
                Log.d("MQTT","data_relay-->"+ ByteUtils.bytesToHexString(ByteUtils.hexStringToByteArray(dataRelay.getData())));
                // Bite K1 and Bite Max bytes are not decoded here. The hex is round-tripped
                // through a byte array to normalise it into the comma-separated form that
                // split(",") turns into one String array for clients.
                if (dataRelay.getBluetoothName().startsWith("Bite K1") || dataRelay.getBluetoothName().startsWith("Bite Max")) {
                    BleDevice bleDevice = Ble.options().getFactory().create(dataRelay.getBluetoothMac(), dataRelay.getBluetoothName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("connectType", 2);
                    bundle.putStringArray("content", ByteUtils.bytesToHexString(ByteUtils.hexStringToByteArray(dataRelay.getData())).split(","));
                    sendMsgBundleToClient(MESSAGE_NOTIFY_DATA, bundle, bleDevice);
                } else {
                    // A new FlowableBean per message, so the io consumer never sees a holder
                    // overwritten by a later relay.
                    FlowableBean flowableBean = new FlowableBean();
                    flowableBean.bleDevice = Ble.options().getFactory().create(dataRelay.getBluetoothMac(), dataRelay.getBluetoothName());
                    flowableBean.data = ByteUtils.hexStringToByteArray(dataRelay.getData());
                    flowableBean.connectType = 2;
                    mEmitter.onNext(flowableBean);
                }
            } else if (topic.contains("save_repeater_info")) {
                Log.d("MQTT","save_repeater_info-->"+message);
                // For topics of the form repeater/<kind>/<address>, index 2 is the device address
                // from the subscription in onConnectSuccess; a topic with fewer than three
                // segments would throw here.
                String[] line = topic.split("/");
                RepeaterData repeaterData = new Gson().fromJson(String.valueOf(message), RepeaterData.class);
                RepeaterInfoEvent repeaterInfoEvent = new RepeaterInfoEvent(line[2], repeaterData);
                EventBus.getDefault().post(repeaterInfoEvent);
            } else if (topic.contains("notice")) {
                RepeaterNotice repeaterNotice = new Gson().fromJson(String.valueOf(message), RepeaterNotice.class);
                RepeaterShieldPromptEvent repeaterShieldPromptEvent = new RepeaterShieldPromptEvent(repeaterNotice);
                EventBus.getDefault().post(repeaterShieldPromptEvent);
            } else if (topic.contains("binding_config")) {
                String[] line = topic.split("/");
                RepeaterBinding repeaterBinding = new Gson().fromJson(String.valueOf(message), RepeaterBinding.class);
                RepeaterBindingConfigEvent repeaterBindingConfigEvent = new RepeaterBindingConfigEvent(line[2], repeaterBinding);
                EventBus.getDefault().post(repeaterBindingConfigEvent);
            } else if (topic.contains("app_repeater/relay")) {
                RelayMessage relayMessage = new Gson().fromJson(String.valueOf(message), RelayMessage.class);
                // Unlike the data_relay branch, Bobbin SB- and Baitfish are also forwarded raw
                // here, matching the models that onLeScan forwards raw.
                if (relayMessage.getBluetoothName().startsWith("Bobbin SB-") || relayMessage.getBluetoothName().startsWith("Baitfish") || relayMessage.getBluetoothName().startsWith("Bite K1") || relayMessage.getBluetoothName().startsWith("Bite Max")) {
                    BleDevice bleDevice = Ble.options().getFactory().create("", relayMessage.getBluetoothName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("connectType", 3);
                    bundle.putStringArray("content", ByteUtils.bytesToHexString(ByteUtils.hexStringToByteArray(relayMessage.getData())).split(","));
                    sendMsgBundleToClient(MESSAGE_NOTIFY_DATA, bundle, bleDevice);
                } else {
                    FlowableBean flowableBean = new FlowableBean();
                    flowableBean.bleDevice = Ble.options().getFactory().create("", relayMessage.getBluetoothName());
                    flowableBean.data = ByteUtils.hexStringToByteArray(relayMessage.getData());
                    flowableBean.connectType = 3;
                    mEmitter.onNext(flowableBean);
                }
            } else if (topic.contains("app_repeater/online")) {
                String[] line = topic.split("/");
                OnlineMessage onlineMessage = new Gson().fromJson(String.valueOf(message), OnlineMessage.class);
                RepeaterOnlineEvent repeaterOnlineEvent = new RepeaterOnlineEvent(line[2], onlineMessage);
                EventBus.getDefault().post(repeaterOnlineEvent);
            } else if (topic.contains("app_repeater/config")) {
                AppRepeaterInfo appRepeaterInfo = new Gson().fromJson(String.valueOf(message), AppRepeaterInfo.class);
                RepeaterConfigEvent repeaterConfigEvent = new RepeaterConfigEvent(appRepeaterInfo);
                EventBus.getDefault().post(repeaterConfigEvent);
            } else if (topic.contains("app_repeater/connect")) {
                ConnectStatusMessage connectStatusMessage = new Gson().fromJson(String.valueOf(message), ConnectStatusMessage.class);
                AppDeviceConnectEvent appDeviceStatusEvent = new AppDeviceConnectEvent(connectStatusMessage);
                EventBus.getDefault().post(appDeviceStatusEvent);
            } else if (topic.contains("connect")) {
                String[] line = topic.split("/");
                RepeaterConnect repeaterConnect = new Gson().fromJson(String.valueOf(message), RepeaterConnect.class);
                RepeaterConnectEvent repeaterConnectEvent = new RepeaterConnectEvent(line[2], repeaterConnect);
                EventBus.getDefault().post(repeaterConnectEvent);
            } else if (topic.contains("app_repeater/sync_alarm_config")) {
                String[] line = topic.split("/");
                AlarmConfigMessage alarmConfigMessage = new Gson().fromJson(String.valueOf(message), AlarmConfigMessage.class);
                RepeaterAlarmConfigEvent alarmConfigEvent = new RepeaterAlarmConfigEvent(line[2], alarmConfigMessage);
                EventBus.getDefault().post(alarmConfigEvent);
            }


        }
    };


    /**
     * Order matters. The maps and repositories must exist before the BLE listener can fire, the
     * targets restore starts before scanning so pending queues can be drained, and initSubscribe
     * sets mEmitter that onChanged and onMessageArrived push into.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // The handler is created on the thread running onCreate, so every inbound client message
        // and the self-posted MSG_CONNECT_MQTT run on that looper.
        mMessenger = new Messenger(new ServiceHandler());
        mClients =  new CopyOnWriteArrayList<>();
        mConnectedDevices = new LinkedHashMap<>();
        receiveData = new HashMap<>();
        mDbRepository = new DbRepository(this);
        mRepeaterRepository = new RepeaterRepository();
        // Shares the live map by reference; later puts in onConnectionChanged are visible to
        // BluetoothManager even without the re-set done there.
        BluetoothManager.getInstance().setConnectedDevices(mConnectedDevices);
        initBleManager();
        // Background database read; until its callback runs, scan hits are queued rather than
        // handed to BluetoothConnectionManager.
        restoreAutoConnectTargets();
        initMqtt();
        initSubscribe();
        sendPing();
    }


    /**
     * Two asynchronous steps before MQTT can connect: the first stored device of type 7 gives the
     * name for the credential request and the address for the client id, then the connect itself
     * is posted back to the service's own handler. With no type-7 device, a null auth result or an
     * auth error, no connection is attempted here.
     */
    private void initMqtt() {

        mDbRepository.getDeviceList(7, new DbRepository.DbDataCallBack<List<DeviceEntity>>(){
            @Override
            public void onSuccess(List<DeviceEntity> result) {
                if (result != null && !result.isEmpty()) {
                    // Only the first entry is used; any other type-7 devices still get their
                    // topics subscribed in onConnectSuccess.
                    DeviceEntity deviceEntity = result.get(0);
                    String mac = deviceEntity.address;
                    String name = deviceEntity.remark;
                    mRepeaterRepository.getMqttAuth(name, new ApiRepository.ApiCallback<MqttConfig>() {
                        @Override
                        public void onSuccess(MqttConfig data) {
                            if (data != null) {
                                MqttManager.getInstance().setUserName(data.getMqttUsername());
                                MqttManager.getInstance().setPassword(data.getMqttPasswd());
                                MqttManager.getInstance().setServerUrl("tcp://mqtt.vendor.example:1883");
                                // The client id is the fixed prefix joined to the stored address,
                                // so two installs using the same stored address present the same
                                // id to the broker.
                                MqttManager.getInstance().setClientId("GID_android@@@" + mac);
                                // Posting MSG_CONNECT_MQTT instead of calling connect directly
                                // moves the connect onto the handler thread, where the isConnected
                                // check prevents a second connect attempt.
                                Message msg = Message.obtain();
                                msg.what = MSG_CONNECT_MQTT;
                                try {
                                    mMessenger.send(msg);
                                } catch (RemoteException e) {
                                    // A send to the service's own in-process Messenger is rethrown
                                    // unchecked, so a failure here surfaces as a crash rather than
                                    // being logged.
                                    throw new RuntimeException(e);
                                }
                            }
                        }

                        // Errors from the credential request are ignored, which leaves MQTT
                        // unconnected until something else sends MSG_CONNECT_MQTT.
                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Every binder client gets the same Messenger; clients must still send MSG_CLIENT_REGISTER
     * with replyTo set before they receive any outbound messages.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, and that redelivery
     * comes with a null intent, which enqueueWakeScanResults ignores.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        enqueueWakeScanResults(intent);
        return START_STICKY;
    }

    /**
     * Disposes the decode pipeline and the ping timer so no further client sends happen.
     * stopForeground(true) also removes any foreground notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mPingDisposable != null) {
            mPingDisposable.dispose();
        }
        mClients.clear();
        Log.d(TAG, "onDestroy" + TimeUtils.getNowString());
        stopForeground(true);
    }

    /**
     * 初始化蓝牙回调
     */
    public void initBleManager() {
        // Replaces whatever listener BluetoothManager held, so this service receives every scan,
        // connection and GATT callback from then on.
        BluetoothManager.getInstance().setListener(new BlueListener() {

            @Override
            public void onScanFailed(int errorCode) {
                Log.d(TAG, "onScanFailed->" + errorCode);
                BluetoothScanManager.getInstance().onScanFailed(errorCode, "DataService.onScanFailed");
            }

            @Override
            public void onScanStart() {
                Log.d(TAG, "onScanStart->");
                BluetoothScanManager.getInstance().onScanStarted("DataService.onScanStart");
            }

            @Override
            public void onScanStop() {
                Log.d(TAG, "onScanStop->");
                BluetoothScanManager.getInstance().onScanStopped("DataService.onScanStop");
            }

            // Devices with no advertised name are dropped before anything else, so
            // BluetoothScanManager and clients never see unnamed results.
            @Override
            public void onLeScan(BleDevice bleDevice, int rssi, byte[] scanRecord) {
                if(TextUtils.isEmpty(bleDevice.getBleName())) return;
                // Prefix match against the known models. A match makes the device a candidate for
                // auto-connect, and every named result, matching or not, is still reported to the
                // scan manager and sent to clients as MESSAGE_SCAN_LE.
                boolean isTargetDevice = bleDevice.getBleName().startsWith("Bobbin SB-")
                        || bleDevice.getBleName().startsWith("Baitfish")
                        || bleDevice.getBleName().startsWith("Bite K1")
                        || bleDevice.getBleName().startsWith("Bite Max")
                        || bleDevice.getBleName().startsWith("Lamp")
                        || bleDevice.getBleName().startsWith("Lamp FF Max")
                        || bleDevice.getBleName().startsWith("Bite CubeR-")
                        || bleDevice.getBleName().startsWith("Bite CubeS-")
                        || bleDevice.getBleName().startsWith("CubeC TX_")
                        || bleDevice.getBleName().startsWith("Bite R4R")
                        || bleDevice.getBleName().startsWith("Bite R4S-");
                BluetoothScanManager.getInstance().onScanResult(bleDevice.getBleName(),
                        bleDevice.getBleAddress(), rssi, isTargetDevice, "DataService.onLeScan");
                if (isTargetDevice) {
                    handleAutoConnectDevice(bleDevice, "DataService.onLeScan");
                }
                sendMsgToClient(MESSAGE_SCAN_LE, bleDevice);
                // For these two models the advertisement itself carries the data, so the scan
                // record is forwarded to clients as content with connectType 1 and counts as fresh
                // data in receiveData, just like a GATT notification.
                if (bleDevice.getBleName().startsWith("Bobbin SB-") || bleDevice.getBleName().startsWith("Baitfish")) {
                    Log.d(TAG, "onLeScan: " + bleDevice.getBleName() + " rssi:" + rssi + " scanRecord:" + cn.com.heaton.blelibrary.ble.utils.ByteUtils.bytes2HexStr(scanRecord));
                    String[] content = ByteUtils.bytesToHexString(scanRecord).split(",");
                    receiveData.put(bleDevice.getBleName(), System.currentTimeMillis());
                    Bundle bundle = new Bundle();
                    bundle.putStringArray("content", content);
                    bundle.putInt("connectType", 1);
                    sendMsgBundleToClient(MESSAGE_NOTIFY_DATA, bundle, bleDevice);
                }
            }

            @Override
            public void onReadFailed(BleDevice bleDevice, int failedCode) {
                Log.d(TAG, "onReadFailed-->" + bleDevice.getBleName());
            }

            // Records the device under its BLE name on every state change, including disconnects,
            // so the map holds the latest BleDevice for each name seen rather than only connected
            // ones.
            @Override
            public void onConnectionChanged(BleDevice bleDevice) {
                if (TextUtils.isEmpty(bleDevice.getBleName())) return;
                mConnectedDevices.put(bleDevice.getBleName(), bleDevice);
                BluetoothManager.getInstance().setConnectedDevices(mConnectedDevices);
                sendMsgToClient(MESSAGE_CONNECT_CHANGED, bleDevice);
            }

            @Override
            public void onConnectCancel(BleDevice bleDevice) {
                Log.d(TAG, "onConnectCancel-->" + bleDevice.getBleName());
            }

            // On API 26 and above, with BLUETOOTH_CONNECT granted, a device that reached service
            // discovery without a name gets an SDP UUID fetch; named devices and older API levels
            // do nothing here.
            @Override
            public void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt gatt) {
                Log.d(TAG, "onServicesDiscovered-->" + bleDevice.getBleName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.checkSelfPermission(DataService.this, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                        if (TextUtils.isEmpty(bleDevice.getBleName())) {
                            gatt.getDevice().fetchUuidsWithSdp();
                        }
                    }
                }
            }

            // Unnamed devices are not reported to the shadow tracker, matching the name checks in
            // the other callbacks.
            @Override
            public void onReady(BleDevice bleDevice) {
                if (TextUtils.isEmpty(bleDevice.getBleName())) {
                    return;
                }
                BluetoothConnectionShadowTracker.getInstance().onReady(bleDevice, "DataService.onReady");
            }

            // Clients get the same MESSAGE_CONNECT_CHANGED code for a failure as for a state
            // change and must read the device state themselves.
            @Override
            public void onConnectFailed(BleDevice bleDevice, int errorCode) {
                sendMsgToClient(MESSAGE_CONNECT_CHANGED, bleDevice);
            }


            // Empty or missing characteristic values are dropped before any timestamp or hand-off,
            // so they do not count as a hardware response.
            @Override
            public void onChanged(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
                if (characteristic.getValue() == null || characteristic.getValue().length == 0) {
                    return;
                }
                if (bleDevice != null) {
                    BluetoothConnectionManager.getInstance().onHardwareResponse(bleDevice, "DataService.onChanged");
                    // The same raw group as the data_relay branch: these bytes go to clients as
                    // comma-split hex with connectType 1 and are not decoded.
                    if (bleDevice.getBleName().startsWith("Bobbin SB-") || bleDevice.getBleName().startsWith("Baitfish") || bleDevice.getBleName().startsWith("Bite K1") || bleDevice.getBleName().startsWith("Bite Max")) {
                        String[] content = ByteUtils.bytesToHexString(characteristic.getValue()).split(",");
                        Log.d("BluetoothManager", bleDevice.getBleName() + "-->" + ByteUtils.bytesToHexString(characteristic.getValue()));
                        receiveData.put(bleDevice.getBleName(), System.currentTimeMillis());
                        Bundle bundle = new Bundle();
                        bundle.putInt("connectType", 1);
                        bundle.putStringArray("content", content);
                        sendMsgBundleToClient(MESSAGE_NOTIFY_DATA, bundle, bleDevice);
                    } else if (bleDevice.getBleName().startsWith("Lamp FF Max") || bleDevice.getBleName().startsWith("Lamp")
                            || bleDevice.getBleName().startsWith("Bite CubeR-") || bleDevice.getBleName().startsWith("Bite CubeS-")
                    || bleDevice.getBleName().startsWith("Bite R4R") || bleDevice.getBleName().startsWith("Bite R4S-")) {
                        receiveData.put(bleDevice.getBleName(), System.currentTimeMillis());
                        byte[] value = characteristic.getValue();
                        Log.d("BluetoothManager", bleDevice.getBleName() + "-->" + ByteUtils.bytesToHexString(characteristic.getValue()));
                        // Marks the BleDevice as having produced a notification. The key is stored
                        // on the device object itself and can be read by code that holds it.
                        bleDevice.put("onChanged", true);
                        // A new holder for each notification: the io thread reads it later, after the next one.
                        mFlowableBean = new FlowableBean();
                        mFlowableBean.bleDevice = bleDevice;
                        mFlowableBean.connectType = 1;
                        mFlowableBean.data = value;
                        mEmitter.onNext(mFlowableBean);
                    }

                }
            }

            @Override
            public void onWriteSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {
            }

            @Override
            public void onReadSuccess(BleDevice bleDevice, BluetoothGattCharacteristic characteristic) {

            }
        });
    }

    /**
     * Loads all stored devices and keeps those with a non-empty Bluetooth name whose type is not
     * 7, the type initMqtt uses for MQTT. An empty or null result still sets an empty target list
     * and flips autoConnectTargetsLoaded, so queued scans drain instead of waiting forever.
     */
    private void restoreAutoConnectTargets() {
        mDbRepository.getDeviceList(new DbRepository.DbDataCallBack<List<DeviceEntity>>() {
            @Override
            public void onSuccess(List<DeviceEntity> result) {
                List<DeviceEntity> targetDevices = new ArrayList<>();
                if (result != null) {
                    for (DeviceEntity deviceEntity : result) {
                        if (deviceEntity == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(deviceEntity.bluetoothName)) {
                            continue;
                        }
                        if (deviceEntity.deviceType != 7) {
                            targetDevices.add(deviceEntity);
                        }
                    }
                }
                // The target list must be in BluetoothConnectionManager before the drain, because
                // findTargetNameByAddress and isTargetDevice read it back from there.
                BluetoothConnectionManager.getInstance().setTargetDevice(targetDevices);
                autoConnectTargetsLoaded = true;
                drainPendingAutoConnectResults();
                Log.d(TAG, "restoreAutoConnectTargets size=" + targetDevices.size());
            }
        });
    }

    /**
     * Takes scan results carried in a start intent. A null intent, a missing extra or an empty
     * list is ignored. The results are appended, then drained immediately only if the targets have
     * already loaded; otherwise they wait for restoreAutoConnectTargets.
     */
    private void enqueueWakeScanResults(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_WAKE_SCAN_RESULTS)) {
            return;
        }
        ArrayList<ScanResult> scanResults = intent.getParcelableArrayListExtra(EXTRA_WAKE_SCAN_RESULTS);
        if (scanResults == null || scanResults.isEmpty()) {
            return;
        }
        pendingWakeScanResults.addAll(scanResults);
        Log.d(TAG, "enqueueWakeScanResults size=" + scanResults.size()
                + ", targetsLoaded=" + autoConnectTargetsLoaded);
        if (autoConnectTargetsLoaded) {
            drainPendingAutoConnectResults();
        }
    }

    /**
     * Single entry point for auto-connect candidates from live scans, wake scans and the pending
     * replay. Unnamed devices are ignored, and before the targets load the device is parked in
     * pendingAutoConnectDevices instead of being processed.
     */
    private void handleAutoConnectDevice(BleDevice bleDevice, String source) {
        if (bleDevice == null || TextUtils.isEmpty(bleDevice.getBleName())) {
            return;
        }
        if (!autoConnectTargetsLoaded) {
            // Falls back to the name as key so devices with no address still queue. A device later
            // seen with its address would then be a second entry.
            String key = TextUtils.isEmpty(bleDevice.getBleAddress()) ? bleDevice.getBleName() : bleDevice.getBleAddress();
            pendingAutoConnectDevices.put(key, bleDevice);
            return;
        }
        BluetoothConnectionManager.getInstance().processScannedDevice(bleDevice, getApplicationContext());
        Log.d(TAG, "autoConnect scan result handed off source=" + source
                + ", bleName=" + bleDevice.getBleName()
                + ", address=" + bleDevice.getBleAddress());
    }

    /**
     * Wake results are processed before parked live-scan devices. Each queue is copied and cleared
     * before iterating, so every entry is handed off once, and anything queued during the loop
     * stays for the next drain instead of being cleared unseen.
     */
    private void drainPendingAutoConnectResults() {
        if (!autoConnectTargetsLoaded) {
            return;
        }
        if (!pendingWakeScanResults.isEmpty()) {
            List<ScanResult> wakeResults = new ArrayList<>(pendingWakeScanResults);
            pendingWakeScanResults.clear();
            for (ScanResult scanResult : wakeResults) {
                processWakeScanResult(scanResult);
            }
        }
        if (!pendingAutoConnectDevices.isEmpty()) {
            List<BleDevice> devices = new ArrayList<>(pendingAutoConnectDevices.values());
            pendingAutoConnectDevices.clear();
            for (BleDevice bleDevice : devices) {
                handleAutoConnectDevice(bleDevice, "DataService.pendingScan");
            }
        }
    }

    /**
     * Converts a framework ScanResult into a BleDevice. The address and type are read under a
     * SecurityException guard, since these reads need Bluetooth permission. Results without a
     * device or without any name source are dropped.
     */
    private void processWakeScanResult(ScanResult scanResult) {
        if (scanResult == null || scanResult.getDevice() == null) {
            return;
        }
        BluetoothDevice device = scanResult.getDevice();
        String address;
        int deviceType;
        try {
            address = device.getAddress();
            deviceType = device.getType();
        } catch (SecurityException e) {
            Log.d(TAG, "wake scan device unavailable, Bluetooth permission missing");
            return;
        }
        // Name lookup order: the stored target whose address matches (case-insensitively), then
        // the advertised name in the scan record, then the cached device name. For example, a wake
        // hit whose address matches a stored target takes that target's bluetoothName even if it
        // advertised nothing.
        String bleName = findTargetNameByAddress(address);
        if (TextUtils.isEmpty(bleName) && scanResult.getScanRecord() != null) {
            bleName = scanResult.getScanRecord().getDeviceName();
        }
        if (TextUtils.isEmpty(bleName)) {
            try {
                bleName = device.getName();
            } catch (SecurityException e) {
                Log.d(TAG, "wake scan device name unavailable address=" + address);
            }
        }
        if (TextUtils.isEmpty(bleName)) {
            Log.d(TAG, "wake scan ignored, target name unavailable address=" + address);
            return;
        }
        // The framework device type is copied onto the library BleDevice so later connect logic
        // sees the same transport type as the wake scan reported.
        BleDevice bleDevice = Ble.options().getFactory().create(address, bleName);
        bleDevice.setDeviceType(deviceType);
        // Reported to the scan manager with a flag computed against the stored targets by name or
        // address, not by the model prefixes onLeScan uses.
        BluetoothScanManager.getInstance().onScanResult(bleName, address, scanResult.getRssi(),
                isTargetDevice(bleName, address), "DataService.pendingIntentScan");
        handleAutoConnectDevice(bleDevice, "DataService.pendingIntentScan");
    }

    /**
     * Returns the stored bluetoothName of the first target whose address equals the given one
     * ignoring case, or null for an empty address, an unset target list or no match; targets with
     * an empty address never match.
     */
    private String findTargetNameByAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        List<DeviceEntity> targetDevices = BluetoothConnectionManager.getInstance().getTargetDevices();
        if (targetDevices == null) {
            return null;
        }
        for (DeviceEntity deviceEntity : targetDevices) {
            if (deviceEntity != null
                    && !TextUtils.isEmpty(deviceEntity.address)
                    && address.equalsIgnoreCase(deviceEntity.address)) {
                return deviceEntity.bluetoothName;
            }
        }
        return null;
    }

    /**
     * True if any target matches by exact name or by case-insensitive address, either one being
     * enough; empty values on either side never match, and an unset target list gives false.
     */
    private boolean isTargetDevice(String name, String address) {
        List<DeviceEntity> targetDevices = BluetoothConnectionManager.getInstance().getTargetDevices();
        if (targetDevices == null) {
            return false;
        }
        for (DeviceEntity deviceEntity : targetDevices) {
            if (deviceEntity == null) {
                continue;
            }
            if (!TextUtils.isEmpty(name)
                    && TextUtils.equals(name, deviceEntity.bluetoothName)) {
                return true;
            }
            if (!TextUtils.isEmpty(address)
                    && !TextUtils.isEmpty(deviceEntity.address)
                    && address.equalsIgnoreCase(deviceEntity.address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化发布者
     */
    private void initSubscribe() {
        // Builds a hot pipeline with an unbounded BUFFER strategy: producers push through mEmitter
        // from callback threads without waiting, and observeOn hands beans one by one to a single
        // io-thread consumer. The consumer's Disposable is kept in mDisposable for onDestroy.
        mDisposable = Flowable.create(new FlowableOnSubscribe<FlowableBean>() {

            @Override
            public void subscribe(FlowableEmitter<FlowableBean> e) throws Exception {
                // The emitter is captured here the moment subscribe is called below, which happens
                // before initSubscribe returns.
                mEmitter = e;
            }
        }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<FlowableBean>() {
                    @Override
                    public void accept(FlowableBean bean) throws Exception {
                        // Each bean holds one buffer from one BLE notification or one MQTT relay.
                        // The loop pulls packets until the buffer runs out, and the reader is
                        // rebuilt per bean so no partial bytes carry over between buffers.
                        int connectType = bean.connectType;
                        ByteArrayInputStream stream = new ByteArrayInputStream(bean.data);
                        reader = new MavlinkPacketReader(stream);
                        try {
                            while (true) {
                                // next() throws EOFException instead of returning null, so the
                                // normal exit from this loop is through the catch below. The null
                                // checks only stop the loop if unpack yields nothing.
                                MavlinkPacket packet = next();
                                if (packet == null) {
                                    break;
                                }
                                MAVLinkMessage msg = packet.unpack();
                                if (msg == null) {
                                    break;
                                }
                                // A fresh Bundle per message, because sendMessageToClients
                                // attaches the same Bundle to the Message for every client.
                                Bundle bundle = new Bundle();
                                // Dispatch is on three header fields: systemId picks the table (2
                                // versus anything else), componentId picks the family (1 light, 2
                                // cube, 3 R4 in terms of the message classes used) and messageId
                                // picks the class. For example, systemId 2, componentId 2,
                                // messageId 10 is sent as cube_msg_wave. Unlisted combinations are
                                // skipped silently, and a cast that does not match the unpacked
                                // class throws, which ends this buffer through the catch.
                                if (msg.systemId == 2) {
                                    if (msg.componentId == 1) {
                                        switch (msg.messageId) {
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 0:
                                                msg_bitekeeper_data msg_bitekeeper_data = (msg_bitekeeper_data) msg;
                                                bundle.putSerializable("msg", msg_bitekeeper_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_bitekeeper_data.toString());
                                                break;
                                            case 16:
                                                bundle.putSerializable("msg", (msg_bitekeeper_low) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 1:
                                                msg_bitekeeper_pro_data msg_bitekeeper_pro_data = (msg_bitekeeper_pro_data) msg;
                                                Log.d(TAG, msg_bitekeeper_pro_data.toString());
                                                bundle.putInt("connectType", connectType);
                                                bundle.putSerializable("msg", msg_bitekeeper_pro_data);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 2:
                                                msg_light_data msg_light_data = (msg_light_data) msg;
                                                Log.d(TAG, msg_light_data.toString());
                                                bundle.putInt("connectType", connectType);
                                                bundle.putSerializable("msg", msg_light_data);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 5:
                                                bundle.putSerializable("msg", (msg_command_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_bitekeeper_alarm_data) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 10:
                                                bundle.putSerializable("msg", (msg_cube_alarm_data) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 11:
                                                bundle.putSerializable("msg", (msg_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 17:
                                                bundle.putSerializable("msg", (msg_bitekeeper_steal) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 19:
                                                bundle.putSerializable("msg", (msg_camplight_max_low) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    } else if (msg.componentId == 2) {
                                        switch (msg.messageId) {
                                            case 0:
                                                cube_msg_tx_data cube_msg_tx_data = (cube_msg_tx_data) msg;
                                                bundle.putSerializable("msg", cube_msg_tx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_tx_data.toString());
                                                break;
                                            case 1:
                                                cube_msg_rx_data cube_msg_rx_data = (cube_msg_rx_data) msg;
                                                bundle.putSerializable("msg", cube_msg_rx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_rx_data.toString());
                                                break;
                                            case 2:
                                                cube_msg_alarm_data cube_msg_alarm_data = (cube_msg_alarm_data) msg;
                                                bundle.putSerializable("msg", cube_msg_alarm_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_alarm_data.toString());
                                                break;
                                            case 10:
                                                bundle.putSerializable("msg", (cube_msg_wave) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 3:
                                                bundle.putSerializable("msg", (cube_msg_region) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 5:
                                                msg_command_ack msg_command_ack = (msg_command_ack) msg;
                                                bundle.putSerializable("msg", msg_command_ack);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_command_ack.toString());
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_cube_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    } else if (msg.componentId == 3) {
                                        switch (msg.messageId) {
                                            case 0:
                                                r4_msg_tx_all_data r4_msg_tx_all_data = (r4_msg_tx_all_data) msg;
                                                bundle.putSerializable("msg", r4_msg_tx_all_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_tx_all_data.toString());
                                                break;
                                            case 10:
                                                r4_msg_tx_data r4_msg_tx_data = (r4_msg_tx_data) msg;
                                                bundle.putSerializable("msg", r4_msg_tx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_tx_data.toString());
                                                break;
                                            case 1:
                                                r4_msg_rx_data r4_msg_rx_data = (r4_msg_rx_data) msg;
                                                bundle.putSerializable("msg", r4_msg_rx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_rx_data.toString());
                                                break;
                                            case 2:
                                                r4_msg_alarm_data r4_msg_alarm_data = (r4_msg_alarm_data) msg;
                                                bundle.putSerializable("msg", r4_msg_alarm_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_alarm_data.toString());
                                                break;
                                            case 3:
                                                r4_msg_region r4_msg_region = (r4_msg_region) msg;
                                                bundle.putSerializable("msg", r4_msg_region);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_region.toString());
                                                break;
                                            case 5:
                                                msg_command_ack msg_command_ack = (msg_command_ack) msg;
                                                bundle.putSerializable("msg", msg_command_ack);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_command_ack.toString());
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_cube_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    }
                                } else {
                                    // For systemIds other than 2, componentId 1 has a shorter
                                    // table: messageId 1 is read as msg_cube_data rather than
                                    // msg_bitekeeper_pro_data, and ids 16, 17 and 19 are not
                                    // forwarded.
                                    if (msg.componentId == 1) {
                                        switch (msg.messageId) {
                                            case 0:
                                                msg_bitekeeper_data msg_bitekeeper_data = (msg_bitekeeper_data) msg;
                                                bundle.putSerializable("msg", msg_bitekeeper_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_bitekeeper_data.toString());
                                                break;
                                            case 11:
                                                bundle.putSerializable("msg", (msg_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 10:
                                                bundle.putSerializable("msg", (msg_cube_alarm_data) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_bitekeeper_alarm_data) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 5:
                                                bundle.putSerializable("msg", (msg_command_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 2:
                                                msg_light_data msg_light_data = (msg_light_data) msg;
                                                Log.d(TAG, msg_light_data.toString());
                                                bundle.putInt("connectType", connectType);
                                                bundle.putSerializable("msg", msg_light_data);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 1:
                                                msg_cube_data msg_cube_data = (msg_cube_data) msg;
                                                Log.d(TAG, msg_cube_data.toString());
                                                bundle.putInt("connectType", connectType);
                                                bundle.putSerializable("msg", msg_cube_data);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    } else if (msg.componentId == 2) {
                                        switch (msg.messageId) {
                                            case 0:
                                                cube_msg_tx_data cube_msg_tx_data = (cube_msg_tx_data) msg;
                                                bundle.putSerializable("msg", cube_msg_tx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_tx_data.toString());
                                                break;
                                            case 1:
                                                cube_msg_rx_data cube_msg_rx_data = (cube_msg_rx_data) msg;
                                                bundle.putSerializable("msg", cube_msg_rx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_rx_data.toString());
                                                break;
                                            case 2:
                                                cube_msg_alarm_data cube_msg_alarm_data = (cube_msg_alarm_data) msg;
                                                bundle.putSerializable("msg", cube_msg_alarm_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, cube_msg_alarm_data.toString());
                                                break;
                                            case 10:
                                                bundle.putSerializable("msg", (cube_msg_wave) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 3:
                                                bundle.putSerializable("msg", (cube_msg_region) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 5:
                                                msg_command_ack msg_command_ack = (msg_command_ack) msg;

                                                bundle.putSerializable("msg", msg_command_ack);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_command_ack.toString());
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_cube_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    } else if (msg.componentId == 3) {
                                        switch (msg.messageId) {
                                            case 0:
                                                r4_msg_tx_all_data r4_msg_tx_all_data = (r4_msg_tx_all_data) msg;
                                                bundle.putSerializable("msg", r4_msg_tx_all_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_tx_all_data.toString());
                                                break;
                                            case 10:
                                                r4_msg_tx_data r4_msg_tx_data = (r4_msg_tx_data) msg;
                                                bundle.putSerializable("msg", r4_msg_tx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_tx_data.toString());
                                                break;
                                            case 1:
                                                r4_msg_rx_data r4_msg_rx_data = (r4_msg_rx_data) msg;
                                                bundle.putSerializable("msg", r4_msg_rx_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_rx_data.toString());
                                                break;
                                            case 2:
                                                r4_msg_alarm_data r4_msg_alarm_data = (r4_msg_alarm_data) msg;
                                                bundle.putSerializable("msg", r4_msg_alarm_data);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_alarm_data.toString());
                                                break;
                                            case 3:
                                                r4_msg_region r4_msg_region = (r4_msg_region) msg;
                                                bundle.putSerializable("msg", r4_msg_region);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, r4_msg_region.toString());
                                                break;
                                            case 5:
                                                msg_command_ack msg_command_ack = (msg_command_ack) msg;
                                                bundle.putSerializable("msg", msg_command_ack);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                Log.d(TAG, msg_command_ack.toString());
                                                break;
                                            case 9:
                                                bundle.putSerializable("msg", (msg_cube_ota_ok) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                            case 6:
                                                bundle.putSerializable("msg", (msg_message_ack) msg);
                                                bundle.putInt("connectType", connectType);
                                                sendMsgBundleToClient(MESSAGE_SEND_DATA, bundle, bean.bleDevice);
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // EOF
                            Log.d(TAG, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends msg.obj only, without a Bundle.
     */
    private void sendMsgToClient(int what, Object data) {
        sendMessageToClients(what, null, data);
    }

    /**
     * Sends just the what-code, with null obj and no Bundle.
     */
    private void sendMsgToClient(int what) {
        sendMsgToClient(what, null);
    }

    /**
     * Despite the name this attaches no Bundle; the value goes in msg.obj, as MESSAGE_MQTT_STATUS
     * does with its Boolean.
     */
    private void sendMsgBundleToClient(int what, Object data) {
        sendMessageToClients(what, null, data);
    }

    /**
     * Bundle plus an obj, normally the BleDevice the data came from.
     */
    private void sendMsgBundleToClient(int what, Bundle data, Object from) {
        sendMessageToClients(what, data, from);
    }

    /**
     * Fans one message out to every registered client. Iterating a CopyOnWriteArrayList walks a
     * snapshot, so removing a failed client inside the loop does not disturb the iteration. A
     * client whose send throws is dropped permanently and must register again.
     */
    private void sendMessageToClients(int what, Bundle data, Object from) {
        for (Messenger messenger : mClients) {
            // A new Message per client, since a Message instance can only be queued once; the same
            // Bundle object is attached to all of them.
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = from;
            if (data != null) {
                msg.setData(data);
            }
            try {
                messenger.send(msg);
            } catch (RemoteException | RuntimeException e) {
                mClients.remove(messenger);
                Log.d(TAG, "remove unavailable client what=" + what
                        + ", remainingClients=" + mClients.size()
                        + ", error=" + e.getMessage());
            }
        }
    }

    /**
     * Handles inbound client commands on the looper it was created on. msg.obj carries the
     * per-command argument: a scan owner, a BleDevice, a key string or an address.
     */
    public class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Read up front for MSG_TO_WRITE; getData returns an empty Bundle rather than null
            // when none was set.
            Bundle args = msg.getData();
            switch (msg.what) {
                // Registration needs replyTo; duplicates are ignored so a client that registers
                // twice receives each message once.
                case MSG_CLIENT_REGISTER:
                    Messenger msger = msg.replyTo;
                    if (msger != null && !mClients.contains(msger)) {
                        mClients.add(msger);
                    }
                    break;
                // Removing a Messenger that was never registered, or a null replyTo, leaves the
                // list unchanged.
                case MSG_CLIENT_UNREGISTER:
                    Messenger msger2 = msg.replyTo;
                    mClients.remove(msger2);
                    break;
                // The scan manager decides from the owner and the current scanning state whether a
                // start is needed. Even then, only the ADD_DEVICE owner may start while the app is
                // in the background, and a granted start runs for 60000 ms.
                case MSG_START_SCAN:
                    BluetoothScanOwner startOwner = getScanOwner(msg);
                    boolean isScanningBeforeStart = Ble.getInstance().isScanning();
                    boolean shouldStartScan = BluetoothScanManager.getInstance()
                            .onStartScanMessage(startOwner, isScanningBeforeStart, "DataService.MSG_START_SCAN");
                    boolean appForeground = AppManager.getInstance().isForeground();
                    boolean scanRequestAllowed = startOwner == BluetoothScanOwner.ADD_DEVICE || appForeground;
                    Log.d(TAG, "MSG_START_SCAN scanning=" + isScanningBeforeStart
                            + ", owner=" + startOwner
                            + ", shouldStartScan=" + shouldStartScan
                            + ", appForeground=" + appForeground
                            + ", scanRequestAllowed=" + scanRequestAllowed);
                    if (shouldStartScan && scanRequestAllowed) {
                        BluetoothManager.getInstance().startScan(60000L);
                    }
                    break;
                // Stop requests are not gated on foreground state; the scan manager alone decides
                // from the owner and the current state.
                case MSG_STOP_SCAN:
                    BluetoothScanOwner stopOwner = getScanOwner(msg);
                    boolean isScanningBeforeStop = Ble.getInstance().isScanning();
                    boolean shouldStopScan = BluetoothScanManager.getInstance()
                            .onStopScanMessage(stopOwner, isScanningBeforeStop, "DataService.MSG_STOP_SCAN");
                    Log.d(TAG, "MSG_STOP_SCAN scanning=" + isScanningBeforeStop
                            + ", owner=" + stopOwner
                            + ", shouldStopScan=" + shouldStopScan);
                    if (shouldStopScan) {
                        BluetoothManager.getInstance().stopScan();
                    }
                    break;
                // msg.obj must be a BleDevice or the cast throws on the handler thread.
                case MSG_TO_CONNECT:
                    BleDevice bleDevice = (BleDevice) msg.obj;
                    BluetoothManager.getInstance().connectDevice(bleDevice);
                    break;
                // msg.obj is looked up in mConnectedDevices, which is keyed by BLE name, so it
                // must be that name. The disconnect command is written twice, then the link is
                // closed 500 ms later on this handler.
                case MSG_TO_DISCONNECT:
                    String mac = (String) msg.obj;
                    BleDevice disConnectDevice = mConnectedDevices.get(mac);
                    BluetoothManager.getInstance().writeByDevice(disConnectDevice, Const.COMMAND_DISCONNECT.getBytes(StandardCharsets.UTF_8));
                    BluetoothManager.getInstance().writeByDevice(disConnectDevice, Const.COMMAND_DISCONNECT.getBytes(StandardCharsets.UTF_8));
                    // The Runnable captures the device found at message time, so a later change to
                    // the map does not change which device is disconnected.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothManager.getInstance().disConnect(disConnectDevice);
                        }
                    }, BLE_DISCONNECT_COMMAND_GRACE_MS);
                    break;
                // Routes the bytes in Bundle "content" by the device's stored connect type: 1
                // writes over BLE by address, 2 wraps them as a DataWrite for the bound repeater's
                // data_command topic, 3 sends a CommandBean on the user's app_repeater command
                // topic. Any other type writes nothing. The address must be known to
                // DeviceStatusManager.
                case MSG_TO_WRITE:
                    byte[] content = args.getByteArray("content");
                    String address = (String) msg.obj;
                    DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(address);
                    if (deviceInfo.getConnectType() == 1) {
                        BluetoothManager.getInstance().writeByDevice(address, content);
                    } else if (deviceInfo.getConnectType() == 2) {
                        // The repeater form carries the name, the MAC as formatted by
                        // BluetoothUtils, the content as hex and a local timestamp in
                        // yyyyMMddHHmmss form: fourteen digits with no separators.
                        DataWrite dataWrite = new DataWrite(
                                deviceInfo.getDeviceName(),
                                BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                ByteUtils.bytesToHex(content),
                                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        );
                        String json = new Gson().toJson(dataWrite);
                        com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
                        CommandPushManager.getInstance().post(message);
                    } else if (deviceInfo.getConnectType() == 3) {
                        // The app-repeater form sends the raw stored MAC and an epoch-millisecond
                        // timestamp instead of the formatted string used for repeaters.
                        CommandBean commandBean = new CommandBean(deviceInfo.getDeviceName(), deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(content), System.currentTimeMillis());
                        String json = new Gson().toJson(commandBean);
                        com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), json);
                        CommandPushManager.getInstance().post(message);
                    }
                    break;
                // Also sent by initMqtt after credentials arrive; the isConnected check turns
                // repeated requests into no-ops while a connection is live.
                case MSG_CONNECT_MQTT:
                    if (!MqttManager.getInstance().isConnected()) {
                        MqttManager.getInstance().connect(DataService.this, mMqttListener);
                    }
                    break;
                // Restart is expressed as an optional immediate stop followed by a delayed
                // MSG_START_SCAN. That queued message has no obj, so getScanOwner treats it as
                // AUTO_CONNECT whatever the restart owner was, and it goes through the normal
                // start gating.
                case MSG_RESTART_SCAN:
                    BluetoothScanOwner restartOwner = getScanOwner(msg);
                    boolean isScanningBeforeRestart = Ble.getInstance().isScanning();
                    BluetoothScanRestartDecision restartDecision = BluetoothScanManager.getInstance()
                            .onRestartScanMessageDecision(restartOwner, isScanningBeforeRestart, "DataService.MSG_RESTART_SCAN");
                    Log.d(TAG, "MSG_RESTART_SCAN scanning=" + isScanningBeforeRestart
                            + ", owner=" + restartOwner
                            + ", shouldRestartScan=" + restartDecision.shouldRestartScan
                            + ", shouldStopScanBeforeStart=" + restartDecision.shouldStopScanBeforeStart
                            + ", reason=" + restartDecision.reason);
                    if (restartDecision.shouldRestartScan) {
                        if (restartDecision.shouldStopScanBeforeStart) {
                            BluetoothManager.getInstance().stopScan();
                        }
                        // Clearing queued starts first means a burst of restart requests leaves
                        // one pending start 1000 ms after the last one.
                        removeMessages(MSG_START_SCAN);
                        sendEmptyMessageDelayed(MSG_START_SCAN, SCAN_RESTART_DELAY_MS);
                    }
                    break;
            }
        }
    }

    /**
     * Messages without a BluetoothScanOwner in obj, including the self-posted delayed start, count
     * as AUTO_CONNECT.
     */
    private BluetoothScanOwner getScanOwner(Message msg) {
        if (msg != null && msg.obj instanceof BluetoothScanOwner) {
            return (BluetoothScanOwner) msg.obj;
        }
        return BluetoothScanOwner.AUTO_CONNECT;
    }

    /**
     * 轮询指令
     */
    public void sendPing() {
        // Ticks every 15 seconds. subscribeOn(io) applies to the interval source, and
        // observeOn(mainThread) makes onNext run on the main looper. The Disposable is captured in
        // onSubscribe so onDestroy can stop it.
        Observable.interval(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mPingDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("MQTT", "isConnect-->" + MqttManager.getInstance().isConnected());
                        // Reads isConnected three times per tick, so a change between reads can
                        // make the reported value and lastMqttConnected differ for one tick.
                        if (lastMqttConnected != MqttManager.getInstance().isConnected()) {
                            sendMsgBundleToClient(MESSAGE_MQTT_STATUS, MqttManager.getInstance().isConnected());
                        }
                        lastMqttConnected = MqttManager.getInstance().isConnected();
                        // The broker ping goes out on each tick while connected, independent of
                        // any device.
                        if (MqttManager.getInstance().isConnected()) {
                            com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/ping", Const.COMMAND_PING);
                            CommandPushManager.getInstance().post(message);
                        }
                        // Polls each device known to DeviceStatusManager according to its type.
                        // Most types skip while the app is in the background, and several skip
                        // when the device sent data within the last 10000 ms. For example, data at
                        // t=0 and a tick at t=15 s gives 15000 > 10000, so a poll is sent; a tick
                        // at t=5 s sends none.
                        for (Map.Entry<String, DeviceInfo> entry : DeviceStatusManager.getInstance().getAllDevice().entrySet()) {
                            DeviceInfo deviceInfo = entry.getValue();
                            Log.d("deviceInfo", "connect" + deviceInfo.isConnected());
                            if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_PENDANT) {
                                // no ping for this device type
                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER) {
                                // Bitekeeper devices are pinged on every foreground tick, over BLE
                                // by device name for connect type 1 or through the bound repeater
                                // for type 2, regardless of recent data.
                                if (!AppManager.getInstance().isForeground()) {
                                    continue;
                                }
                                if (deviceInfo.getConnectType() == 1) {
                                    BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8));
                                } else if (deviceInfo.getConnectType() == 2) {
                                    DataWrite dataWrite = new DataWrite(
                                            deviceInfo.getDeviceName(),
                                            BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                            ByteUtils.bytesToHex(Const.COMMAND_PING.getBytes(StandardCharsets.UTF_8)),
                                            new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                                    );
                                    String json = new Gson().toJson(dataWrite);
                                    com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
                                    CommandPushManager.getInstance().post(message);
                                }
                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_BITEKEEPER_8) {
                                if (!AppManager.getInstance().isForeground()) {
                                    continue;
                                }
                                // The 8 variant is polled with an AlarmStatusCommand only when
                                // receiveData has no entry for its name or the entry is older than
                                // 10000 ms.
                                Long last = receiveData.get(deviceInfo.getDeviceName());
                                if (last == null || System.currentTimeMillis() - last > 10000) {
                                    AlarmStatusCommand command = new AlarmStatusCommand();
                                    if (deviceInfo.getConnectType() == 1) {
                                        BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), command.encoder());
                                    } else if (deviceInfo.getConnectType() == 2) {
                                        DataWrite dataWrite = new DataWrite(
                                                deviceInfo.getDeviceName(),
                                                BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                                ByteUtils.bytesToHex(command.encoder()),
                                                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                                        );
                                        String json = new Gson().toJson(dataWrite);
                                        com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
                                        CommandPushManager.getInstance().post(message);
                                    }
                                }
                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT_MAX) {
                                // Light Max does not write here. It posts a SendHeartbeatEvent for
                                // other code to handle, skipping when power saving is on for the
                                // device or the global device mode is 1. Unlike the other types,
                                // this branch has no foreground check.
                                if (PrefManager.getInstance().getPowerSaving(deviceInfo.getDeviceName()) || GlobalManager.getInstance().getDeviceMode() == 1) {
                                    continue;
                                }
                                Long last = receiveData.get(deviceInfo.getDeviceName());
                                if (last == null || System.currentTimeMillis() - last > 10000) {
                                    SendHeartbeatEvent event = new SendHeartbeatEvent(deviceInfo.getDeviceType(), deviceInfo.getDeviceName());
                                    EventBus.getDefault().post(event);
                                }
                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_LIGHT) {
                                // Lights are skipped in the background or in device mode 1.
                                // Otherwise they get a request with id 2 now and one with id 0 one
                                // second later, both over BLE by name and without a receiveData
                                // check.
                                if (!AppManager.getInstance().isForeground() || GlobalManager.getInstance().getDeviceMode() == 1) {
                                    continue;
                                }
                                msg_data_req msg_data_req = new msg_data_req(2);
                                msg_data_req.msgId = 2;
                                BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                // Observable.timer runs on RxJava's computation scheduler by
                                // default, so the follow-up write happens off the main thread. The
                                // disposable is not kept, so onDestroy does not cancel a pending
                                // write.
                                Observable.timer(1, TimeUnit.SECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                msg_data_req msg_data_req = new msg_data_req(0);
                                                msg_data_req.msgId = 0;
                                                BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                            }
                                        });


                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_CUBE) {
                                // Cubes are skipped in the background or in power saving. A stale
                                // device gets a componentId 2 request with id 1, then one with id
                                // 0 two seconds later, each sent over BLE or through the repeater
                                // to match its connect type.
                                if (!AppManager.getInstance().isForeground() || PrefManager.getInstance().getPowerSaving(deviceInfo.getDeviceName())) {
                                    continue;
                                }
                                Long last = receiveData.get(deviceInfo.getDeviceName());
                                if (last == null || System.currentTimeMillis() - last > 10000) {
                                    msg_data_req msg_data_req = new msg_data_req(1);
                                    msg_data_req.componentId = 2;
                                    if (deviceInfo.getConnectType() == 1) {
                                        BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                    } else if (deviceInfo.getConnectType() == 2) {
                                        DataWrite dataWrite = new DataWrite(
                                                deviceInfo.getDeviceName(),
                                                BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                                ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()),
                                                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                                        );
                                        String json = new Gson().toJson(dataWrite);
                                        com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
                                        CommandPushManager.getInstance().post(message);
                                    }
                                    Observable.timer(2, TimeUnit.SECONDS)
                                            .subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    msg_data_req msg_data_req = new msg_data_req(0);
                                                    msg_data_req.componentId = 2;
                                                    if (deviceInfo.getConnectType() == 1) {
                                                        BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                                    } else if (deviceInfo.getConnectType() == 2) {
                                                        DataWrite dataWrite = new DataWrite(
                                                                deviceInfo.getDeviceName(),
                                                                BluetoothUtils.formatBluetoothMac(deviceInfo.getDeviceMac()),
                                                                ByteUtils.bytesToHex(msg_data_req.pack().encodePacket()),
                                                                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                                                        );
                                                        String json = new Gson().toJson(dataWrite);
                                                        com.telrolio.ebell.mqtt.bean.Message message = new com.telrolio.ebell.mqtt.bean.Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), json);
                                                        CommandPushManager.getInstance().post(message);
                                                    }
                                                }
                                            });
                                }

                            } else if (deviceInfo.getDeviceType() == Const.DEVICE_TYPE_R4) {
                                // R4 is polled only over a direct BLE link, in the foreground,
                                // outside device mode 1 and without power saving. It gets
                                // componentId 3 requests with ids 1 and then 0 two seconds apart,
                                // with no receiveData check.
                                if (!AppManager.getInstance().isForeground() || GlobalManager.getInstance().getDeviceMode() == 1
                                        || PrefManager.getInstance().getPowerSaving(deviceInfo.getDeviceName())
                                        || deviceInfo.getConnectType() != 1) {
                                    continue;
                                }
                                msg_data_req msg_data_req = new msg_data_req(1);
                                msg_data_req.componentId = 3;
                                BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                Observable.timer(2, TimeUnit.SECONDS)
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                msg_data_req msg_data_req = new msg_data_req(0);
                                                msg_data_req.componentId = 3;
                                                BluetoothManager.getInstance().writeByDevice(deviceInfo.getDeviceName(), msg_data_req.pack().encodePacket());
                                            }
                                        });
                            }
                        }
                    }

                    // Errors end the interval without a resubscribe, so polling and status edges
                    // stop for the life of the service.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Wraps reader.next() so the end of the buffer, signalled by null, becomes an EOFException
     * that breaks the consumer loop through its catch. It must only be called after the consumer
     * has set reader.
     */
    public MavlinkPacket next() throws IOException {
        MavlinkPacket packet = reader.next();
        if (packet == null) throw new EOFException("End of stream");
        return packet;
    }

    /**
     * Exposes the same emitter the service uses, so code holding the service can push
     * FlowableBeans into the decode pipeline; it is null until initSubscribe runs.
     */
    public FlowableEmitter<FlowableBean> getEmitter() {
        return mEmitter;
    }

}
