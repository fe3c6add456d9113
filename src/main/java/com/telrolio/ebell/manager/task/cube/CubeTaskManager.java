/*
 * Builds cube command messages for one device, named by bleName, and sends them over whatever link
 * the device has at that moment. Each setter fills a cube_msg_command_int and passes it to send
 * wrapped in a CommandTaskHandler. send checks the device's connection in DeviceStatusManager,
 * lists the handler in mAckHandler, and either writes the packed bytes over Bluetooth or posts
 * them as JSON to a repeater topic, then calls onSend to start the handler's timeout. Incoming
 * command acks come back through handlerMsg, which lets pending handlers claim them, and
 * disconnect fails every pending handler at once. The two info requests write directly over
 * Bluetooth and are not tracked.
 */
package com.telrolio.ebell.manager.task.cube;

import android.util.Log;

import com.google.gson.Gson;
import com.telrolio.base.manager.PrefManager;
import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.telrolio.ebell.manager.CommandPushManager;
import com.telrolio.ebell.manager.device.DeviceInfo;
import com.telrolio.ebell.manager.device.DeviceStatusManager;
import com.telrolio.ebell.manager.task.SendMessage;
import com.telrolio.ebell.manager.task.TaskHandler;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.mqtt.bean.Message;
import com.telrolio.ebell.mqtt.command.DataWrite;
import com.telrolio.ebell.mqtt.command.publish.CommandBean;
import com.telrolio.ebell.utils.BluetoothUtils;
import com.telrolio.ebell.utils.ByteUtils;
import com.soldevex.protocol.common.cube.cube_msg_command_int;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_data_req;
import com.soldevex.protocol.enums.CUBE_COMMAND_ID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CubeTaskManager implements SendMessage {

    /**
     * Holds the handlers that have been sent and are still waiting for an ack. AbstractTaskHandler
     * removes itself from this list on failure or disconnect, and handlerMsg removes the handlers
     * that claim an ack.
     */
    public List<TaskHandler> mAckHandler = new ArrayList<>();
    /**
     * Serves as the key for the DeviceStatusManager lookup and as the Bluetooth write target. It
     * is also carried in each repeater payload.
     */
    private String bleName;

    /**
     * Read only for type 2 sends, where it becomes the formatted MAC. It stays null when the one-
     * or two-argument constructor is used.
     */
    private String bleAddress;

    /**
     * Set only by the constructors and setConnected. send decides from DeviceInfo, not from this
     * flag.
     */
    private boolean isConnected;


    public CubeTaskManager(){
        this.isConnected = false;
    }



    public CubeTaskManager(String bleName){
        this.bleName = bleName;
        this.isConnected = false;
    }


    public CubeTaskManager(String bleName , String bleAddress){
        this.bleName = bleName;
        this.bleAddress = bleAddress;
        this.isConnected = false;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    /**
     * 设置TX通道报警模式
     *
     * @param alarmId
     * @param mode
     * @param listener
     */
    public void setTxAlarmMode(int alarmId, boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.TX_ALARM_MODE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        // true sends param1 as 1 and false sends 0. The other boolean setters use the same
        // mapping.
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }

        // send is what lists the handler and starts its timeout. The listener then hears the ack
        // result, a failure after the retries, or a disconnect.
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }


    /**
     * 设置关怀模式
     *
     * @param mode
     * @param listener
     */
    public void setCubeVibration(boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.RECEIVE_MODE;
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }

        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }



    /**
     * 设置静音模式
     *
     * @param mode
     * @param listener
     */
    public void setCubeMute(boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALL_MUTE;
        cubeMsgCommandInt.alarmId = (byte) 255;
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }

        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }


    /**
     * 设置设备音量 ok
     *
     * @param iVal
     * @param listener
     */
    public void setCubeVol(int iVal, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.RECEIVE_VOL;
        // The cast keeps only the low 8 bits: 200 becomes the byte 0xC8 (-56 in Java), and 256
        // becomes 0.
        cubeMsgCommandInt.param1 = (byte) iVal;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }

    /**
     * 设置静音模式
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setAlarmCubeMute(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALARM_MUTE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        // Each int is cut to its low 8 bits, as in setCubeVol. The four values fill param1 to
        // param4 in the order given.
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }

    /**
     * 告警灯颜色
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setAlarmCubeColor(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALARM_COLOR_ID;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }


    /**
     * 设置音量
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setAlarmCubeVol(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALARM_VOL;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }

    /**
     * 设置灵敏度
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setAlarmCubeSens(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALARM_SENS;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }


    /**
     * 设置音调
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setAlarmCubeTone(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.ALARM_TONE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;

        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }

    /**
     * 偷窃模式
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param wed
     * @param thur
     * @param listener
     */
    public void setStealMode(int alarmId, int mon, int tue, int wed, int thur, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.STEAL_MODE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) mon;
        cubeMsgCommandInt.param2 = (byte) tue;
        cubeMsgCommandInt.param3 = (byte) wed;
        cubeMsgCommandInt.param4 = (byte) thur;

        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));

    }

    /**
     * 气象台信灯模式设置
     *
     * @param mode
     * @param listener
     */
    public void setWeatherMode(boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.WEATHER_MODE;
        cubeMsgCommandInt.alarmId = (byte) 255;
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }

        PrefManager prefManager = PrefManager.getInstance();
        prefManager.getWaveSpeed(bleName);


        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }

    /**
     * 区域模式设置
     *
     * @param mode
     * @param listener
     */
    public void setReginMode(int mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = (byte) CUBE_COMMAND_ID.REGION_MODE;
        cubeMsgCommandInt.param1 = (byte) mode;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }




    /**
     * 气象台信灯参数设置
     *
     * @param alarmId
     * @param mon
     * @param tue
     * @param listener
     */
    public void setWeatherParam(int alarmId, int mon, int tue, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        // This reuses the WEATHER_MODE command id from setWeatherMode. CommandTaskHandler matches
        // only on command id, so one ack completes pending handlers from either method. param1 is
        // fixed at 1, and the two values go into param2 and param3.
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.WEATHER_MODE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        cubeMsgCommandInt.param1 = (byte) 1;
        cubeMsgCommandInt.param2 = (byte) mon;
        cubeMsgCommandInt.param3 = (byte) tue;
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }


    /**
     * 丢失模式基站改变模式
     *
     * @param alarmId
     * @param mode
     * @param listener
     */
    public void setDropBackMode(int alarmId, boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.DROP_BACK_MODE;
        cubeMsgCommandInt.alarmId = (byte) alarmId;
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }


    /**
     * RGB灯开关控制
     *
     * @param mode
     * @param listener
     */
    public void setRgbLevel(boolean mode, TaskListener<msg_command_ack> listener) {
        cube_msg_command_int cubeMsgCommandInt = new cube_msg_command_int();
        cubeMsgCommandInt.commandId = CUBE_COMMAND_ID.RGB_LEVEL;
        if (mode){
            cubeMsgCommandInt.param1 = 1;
        }else {
            cubeMsgCommandInt.param1 = 0;
        }
        send(new CommandTaskHandler<>(this, cubeMsgCommandInt, listener));


    }



    /**
     * 收发模块内部信息
     */
    public void getRxInfo() {
        msg_data_req data= new msg_data_req(1);
        data.componentId = 2;
        data.messageId = 1;
        // This bypasses send: there is no connection check, no handler, and no timeout or retry.
        // The write goes over Bluetooth whatever the device's connect type is.
        BluetoothManager.getInstance().writeByDevice(bleName, data.pack().encodePacket());


    }

    /**
     * 收发模块内部信息
     */
    public void getTxInfo() {
        // Works the same way as getRxInfo, with 0 in place of 1 for the request and the messageId.
        msg_data_req data= new msg_data_req(0);
        data.componentId = 2;
        data.messageId = 0;
        BluetoothManager.getInstance().writeByDevice(bleName, data.pack().encodePacket());


    }



    /**
     * Offers one ack to every pending handler in list order. Each handler that returns true is
     * removed and the loop goes on, so two pending commands with the same command id are both
     * completed by a single ack. Handlers finish through response inside handle, which also stops
     * their timers.
     */
    public void handlerMsg(msg_command_ack data) {
        if (mAckHandler.size() > 0) {
            Iterator<TaskHandler> iterator = mAckHandler.iterator();
            while (iterator.hasNext()) {
                TaskHandler handler = iterator.next();
                if (handler.handle(data)) {
                    iterator.remove();
                }
            }
        }
    }

    public void disconnect() {
        if (mAckHandler.size() > 0) {
            List<TaskHandler> local;
            synchronized (mAckHandler) {
                // A copy is walked because AbstractTaskHandler.onDisconnect removes the handler
                // from mAckHandler. Iterating the live list while that happens would throw
                // ConcurrentModificationException.
                local = new ArrayList<>(mAckHandler);
            }

            for (TaskHandler taskHandler : local) {
                taskHandler.onDisconnect();
            }
        }
    }


    @Override
    public <T> boolean send(TaskHandler<T> handler) {
        // The device is looked up by bleName on every send, resends included, so a change of link
        // between attempts changes the route.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);

        Log.d("deviceInfo",deviceInfo.getDeviceName()+" ble-->"+deviceInfo.isBleConnected() +" repeater-->"+deviceInfo.isRepeaterConnected());

        Log.d("deviceInfo","getConnectType-->"+deviceInfo.getConnectType());

        if (!deviceInfo.isConnected()) {
            // For an AbstractTaskHandler, this reports failure with error code -1 to the listener
            // and drops the handler from the list. Nothing is written.
            handler.onDisconnect();
            return false;
        }
        // A resend comes through here again; the handler is listed once.
        mAckHandler.remove(handler);

        // Type 1 writes the packed bytes straight to the device over Bluetooth.
        if (deviceInfo.getConnectType() == 1){
            mAckHandler.add(handler);
            // The handler is listed before the write, so it is already pending when the device
            // answers. onSend follows, so the timeout counts from the write.
            BluetoothManager.getInstance().writeByDevice(bleName, handler.generateByteArray(0));
            handler.onSend();
        }else {
            if (deviceInfo.getConnectType() == 2){
                mAckHandler.add(handler);
                // Type 2 goes through the device's bound repeater. The packet is hex-encoded and
                // wrapped with the device name, the formatted MAC and a yyyyMMddHHmmss timestamp,
                // then serialised with Gson and posted to that repeater's data_command topic.
                DataWrite dataWrite = new DataWrite(bleName, BluetoothUtils.formatBluetoothMac(bleAddress), ByteUtils.bytesToHex(handler.generateByteArray(0)), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                Gson gson = new Gson();
                String commandString = gson.toJson(dataWrite);
                Message messageRepeater = new Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), commandString);
                CommandPushManager.getInstance().post(messageRepeater);
                handler.onSend();
            }else if (deviceInfo.getConnectType() == 3){
                mAckHandler.add(handler);
                // Type 3 posts a CommandBean to a topic keyed by the user id stored in
                // PrefManager. The bean carries the device's own MAC from DeviceInfo and a
                // millisecond timestamp.
                CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(handler.generateByteArray(0)), System.currentTimeMillis());
                Gson gson = new Gson();
                String commandString = gson.toJson(commandBean);
                Message messageRepeater = new Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), commandString);
                CommandPushManager.getInstance().post(messageRepeater);
                handler.onSend();
            }

        }

        // true only means the device was connected. For a connect type other than 1, 2 or 3, the
        // handler ends up unlisted, nothing is written and no timer starts.
        return true;
    }


    /**
     * Returns the stored flag, which send never consults.
     */
    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
