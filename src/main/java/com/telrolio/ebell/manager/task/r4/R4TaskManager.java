/*
 * Builds R4 device commands and sends them to the named device by one of three routes, chosen from
 * its connect type: a direct Bluetooth write, a message to the bound repeater, or a message on the
 * user's command topic. Each setter fills an r4_msg_command_int with a command id, an alarm id and
 * byte parameters. It wraps the message in a CommandTaskHandler and passes it to send, which
 * registers the handler in mAckHandler and arms its timeout. Incoming command acks go to
 * handlerMsg, where registered handlers can claim them, and disconnect fails every pending
 * handler. Sends go out only after setConnected(true).
 */
package com.telrolio.ebell.manager.task.r4;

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
import com.telrolio.ebell.utils.ByteUtils;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.r4.r4_msg_command_int;
import com.soldevex.protocol.common.r4.r4_msg_data_req;
import com.soldevex.protocol.enums.R4_COMMAND_ID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class R4TaskManager implements SendMessage {

    /**
     * Checked by send. It starts false and changes only through setConnected, so every send fails
     * until the caller marks the link as up.
     */
    private boolean isConnected;
    /**
     * Device name used to look up DeviceInfo, to address Bluetooth writes and to fill the outgoing
     * payloads. The no-argument constructor leaves it null until setBleName is called.
     */
    private String bleName;

    /**
     * Handlers waiting for an ack. send adds to it, handlerMsg removes handlers that claim an ack,
     * and AbstractTaskHandler removes itself on failure or disconnect.
     */
    public List<TaskHandler> mAckHandler = new ArrayList<>();

    public R4TaskManager() {
        this.isConnected = false;
    }


    public R4TaskManager(String bleName) {
        this.bleName = bleName;
        this.isConnected = false;
    }


    public void setBleName(String bleName) {
        this.bleName = bleName;
    }


    /**
     * 设置震动模式
     *
     * @param mode
     * @param listener
     */
    public void setR4Vibration(int mode, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int vibMsg = new r4_msg_command_int();
        vibMsg.commandId = R4_COMMAND_ID.RECEIVE_MODE;
        // The int is narrowed to its low 8 bits, so 300 is sent as 44 and 255 as -1. Every other
        // setter narrows its int parameters the same way.
        vibMsg.param1 = (byte) mode;
        send(new CommandTaskHandler<>(this, vibMsg, listener));
    }


    /**
     * 获取最新的一条报警信息
     *
     * @param listener
     */
    public void getLastAlarm(TaskListener<msg_command_ack> listener) {
        r4_msg_command_int lastAlarmMsg = new r4_msg_command_int();
        // Uses a literal command id instead of an R4_COMMAND_ID constant. CommandTaskHandler
        // matches the reply against this same value.
        lastAlarmMsg.commandId = (byte) 17;
        lastAlarmMsg.alarmId = (byte) -1;
        lastAlarmMsg.param1 = 1;
        send(new CommandTaskHandler<>(this, lastAlarmMsg, listener));
    }


    /**
     * 设置遥控静音
     *
     * @param mode
     * @param listener
     */
    public void setMute(boolean mode, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.ALL_MUTE;
        commandInt.alarmId = (byte) -1;
        // true is sent as param1 1 and false as 0. The other boolean setters encode their flag the
        // same way.
        if (mode) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 设置wing.stop 转动
     *
     * @param mode
     * @param listener
     */
    public void setAllSwinger(int mode, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.SWINGER_MODE;
        // Same command as setSwingerMode, but alarmId is fixed at -1 instead of taken from the
        // caller.
        commandInt.alarmId = (byte) -1;
        commandInt.param1 = (byte) mode;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setSwingerMode(int id, int mode, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Per-id form of setAllSwinger: the caller's id goes into alarmId and is narrowed to a
        // byte like the parameters.
        commandInt.commandId = R4_COMMAND_ID.SWINGER_MODE;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) mode;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 遥控水晶球音量
     *
     * @param vol
     * @param listener
     */
    public void setCubeVol(int vol, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.RECEIVE_VOL;
        // alarmId is not assigned here, unlike the setters that pass -1 or a caller id.
        commandInt.param1 = (byte) vol;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 设置静音
     *
     * @param id
     * @param mode
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setAlarmCubeMute(int id, int mode, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // A different command from setMute's ALL_MUTE. This one targets a single alarm id and
        // carries four parameters.
        commandInt.commandId = R4_COMMAND_ID.ALARM_MUTE;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) mode;

        // param2 to param4 are narrowed the same way as param1; a value such as 256 arrives as 0.
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 设置水晶球  红蓝黄三色
     *
     * @param id
     * @param mode
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setAlarmCubeColor(int id, int mode, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.ALARM_COLOR_ID;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) mode;

        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 设置水晶球音量
     *
     * @param id
     * @param param1
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setAlarmCubeVol(int id, int param1, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.ALARM_VOL;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) param1;
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    /**
     * 设置水晶球闪烁频率
     *
     * @param id
     * @param param1
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setAlarmCubeSens(int id, int param1, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.ALARM_SENS;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) param1;
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    /**
     * 设置水晶球叫声
     *
     * @param id
     * @param param1
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setAlarmCubeTone(int id, int param1, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.ALARM_TONE;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) param1;
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * 设置引导提醒模式
     *
     * @param param1
     * @param listener
     */
    public void setRxStealMode(boolean param1, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // STEAL_MODE is shared with setStealMode. This variant fixes alarmId at -1 and sends only
        // param1 as 1 or 0.
        commandInt.commandId = R4_COMMAND_ID.STEAL_MODE;
        commandInt.alarmId = (byte) -1;

        if (param1 == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    /**
     * 设置引导提醒模式
     *
     * @param id
     * @param param1
     * @param param2
     * @param param3
     * @param param4
     * @param listener
     */
    public void setStealMode(int id, int param1, int param2, int param3, int param4, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.STEAL_MODE;
        commandInt.alarmId = (byte) id;
        commandInt.param1 = (byte) param1;
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setRxNavigationLightMode(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Same literal command id as setNavigationLightMode. The two differ only in whether
        // alarmId is -1 or a caller id.
        commandInt.commandId = (byte) 15;
        commandInt.alarmId = (byte) -1;
        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    public void setNavigationLightMode(int id, boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = (byte) 15;
        commandInt.alarmId = (byte) id;
        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setRxLightMode(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Shares LIGHT_MODE with setLightMode, with alarmId fixed at -1.
        commandInt.commandId = R4_COMMAND_ID.LIGHT_MODE;
        commandInt.alarmId = (byte) -1;
        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    public void setLightMode(int id, boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.LIGHT_MODE;
        commandInt.alarmId = (byte) id;
        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    /**
     * Six values fill param1 to param6; every other setter fills at most param4.
     */
    public void setSensitivityMode(int param1, int param2, int param3, int param4, int param5, int param6, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.SENSITIVITY_SETTING;
        commandInt.alarmId = (byte) -1;
        commandInt.param1 = (byte) param1;
        commandInt.param2 = (byte) param2;
        commandInt.param3 = (byte) param3;
        commandInt.param4 = (byte) param4;
        commandInt.param5 = (byte) param5;
        commandInt.param6 = (byte) param6;

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setWeatherMode(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.WEATHER_MODE;
        commandInt.alarmId = (byte) -1;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }

        PrefManager.getInstance().getWaveSpeed(bleName);

        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    public void seDayMode(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Another literal command id with no R4_COMMAND_ID constant. The flag goes in param1 as 1
        // or 0 and alarmId is -1.
        commandInt.commandId = (byte) 12;
        commandInt.alarmId = (byte) -1;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    public void setReginMode(int regin, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // REGION_MODE (0x80) goes out as the byte -128. alarmId is not set here.
        commandInt.commandId = (byte) R4_COMMAND_ID.REGION_MODE;

        commandInt.param1 = (byte) regin;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setWeatherParam(int alarmId, int windLevel, int weather, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Shares WEATHER_MODE with setWeatherMode. Here param1 is always 1, and the wind level and
        // weather go in param2 and param3.
        commandInt.commandId = R4_COMMAND_ID.WEATHER_MODE;
        commandInt.alarmId = (byte) alarmId;

        commandInt.param1 = (byte) 1;
        commandInt.param2 = (byte) windLevel;
        commandInt.param3 = (byte) weather;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    /**
     * This overload sends mode unchanged. The boolean overload below sends only 1 or 0 for the
     * same command.
     */
    public void setDropBackMode(int alarmId, int mode, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.DROP_BACK_MODE;
        commandInt.alarmId = (byte) alarmId;
        commandInt.param1 = (byte) mode;
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setDropBackMode(int alarmId, boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.DROP_BACK_MODE;
        commandInt.alarmId = (byte) alarmId;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }

    public void setRgbLevel(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // alarmId is not assigned for RGB_LEVEL; only the flag in param1 is set.
        commandInt.commandId = R4_COMMAND_ID.RGB_LEVEL;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setTxAlarmMode(int alarmId, boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        commandInt.commandId = R4_COMMAND_ID.TX_ALARM_MODE;
        commandInt.alarmId = (byte) alarmId;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void setRxAlarmMode(boolean open, TaskListener<msg_command_ack> listener) {
        r4_msg_command_int commandInt = new r4_msg_command_int();
        // Uses TX_ALARM_MODE, the same command as setTxAlarmMode, with alarmId fixed at -1.
        commandInt.commandId = R4_COMMAND_ID.TX_ALARM_MODE;
        commandInt.alarmId = (byte) -1;

        if (open == true) {
            commandInt.param1 = (byte) 1;
        } else {
            commandInt.param1 = (byte) 0;
        }
        send(new CommandTaskHandler<>(this, commandInt, listener));
    }


    public void getRxInfo() {
        // Data requests bypass send. No handler is registered, no timeout runs, and the connected
        // flag and connect type are not checked; the packet always goes out as a Bluetooth write.
        r4_msg_data_req r4_msg = new r4_msg_data_req(1);
        r4_msg.componentId = (byte) 3;
        r4_msg.messageId = (byte) 1;
        BluetoothManager.getInstance().writeByDevice(bleName, r4_msg.pack().encodePacket());
    }

    public void getTxInfo() {
        // Same as getRxInfo, with 0 in place of 1 for both the constructor argument and messageId.
        r4_msg_data_req r4_msg = new r4_msg_data_req(0);
        r4_msg.componentId = (byte) 3;
        r4_msg.messageId = (byte) 0;
        BluetoothManager.getInstance().writeByDevice(bleName, r4_msg.pack().encodePacket());
    }


    /**
     * Offers one ack to every registered handler in list order. Each handler that returns true is
     * removed, so two handlers waiting on the same command id both take the same ack. A claiming
     * CommandTaskHandler has already stopped its timer inside response.
     */
    public void handlerMsg(msg_command_ack msg) {
        if (mAckHandler.size() > 0) {
            for (Iterator<TaskHandler> it = mAckHandler.iterator(); it.hasNext(); ) {
                TaskHandler taskHandler = it.next();
                if (taskHandler.handle(msg)) {
                    // Removing through the iterator keeps the loop free of
                    // ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }


    public void disconnect() {
        if (mAckHandler.size() > 0) {
            List<TaskHandler> taskHandlers;
            synchronized (mAckHandler) {
                // A copy is needed because each AbstractTaskHandler.onDisconnect removes itself
                // from mAckHandler, which would break a loop over the live list. The connected
                // flag is left unchanged.
                taskHandlers = new ArrayList<>(mAckHandler);
            }
            for (TaskHandler taskHandler : taskHandlers) {
                taskHandler.onDisconnect();
            }
        }
    }


    @Override
    public <T> boolean send(TaskHandler<T> taskHandler) {
        // A missing DeviceInfo returns false without calling the handler, so its listener gets no
        // callback and no timer starts.
        DeviceInfo deviceInfo = DeviceStatusManager.getInstance().getDeviceInfo(bleName);
        if (deviceInfo == null) {
            return false;
        }
        if (!isConnected) {
            // For AbstractTaskHandler subclasses this sends the listener a failed Response with
            // error code -1 and deactivates the handler.
            taskHandler.onDisconnect();
            return false;
        }
        // A resend comes through here again; the handler is listed once.
        mAckHandler.remove(taskHandler);

        if (deviceInfo.getConnectType() == 1) {
            // direct Bluetooth write
            mAckHandler.add(taskHandler);
            // Writes the packed message. AbstractTaskHandler ignores the sequence argument 0.
            BluetoothManager.getInstance().writeByDevice(bleName, taskHandler.generateByteArray(0));
            // onSend starts the timeout and retry cycle, here and on the repeater routes below.
            taskHandler.onSend();
        } else if (deviceInfo.getConnectType() == 2) {
            // through the bound repeater
            mAckHandler.add(taskHandler);
            // The payload holds the device name, an empty string, the packet passed through
            // ByteUtils.bytesToHex and a 14-digit local timestamp in yyyyMMddHHmmss form,
            // serialized to JSON.
            DataWrite dataWrite = new DataWrite(bleName, "", ByteUtils.bytesToHex(taskHandler.generateByteArray(0)), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
            String dataString = new Gson().toJson(dataWrite);
            // The topic ends with the bound repeater id taken from DeviceInfo.
            Message message = new Message("repeater/data_command/" + deviceInfo.getBindRepeaterId(), dataString);
            CommandPushManager.getInstance().post(message);
            taskHandler.onSend();
        } else if (deviceInfo.getConnectType() == 3) {
            // through the user's command topic
            mAckHandler.add(taskHandler);
            // Unlike the repeater route, this payload carries the device MAC and a millisecond
            // epoch time instead of a formatted date.
            CommandBean commandBean = new CommandBean(bleName, deviceInfo.getDeviceMac(), ByteUtils.bytesToHex(taskHandler.generateByteArray(0)), System.currentTimeMillis());
            String data = new Gson().toJson(commandBean);
            // The topic is keyed by the current user id, not by a repeater.
            Message message = new Message("app_repeater/command/" + PrefManager.getInstance().getUserId(), data);
            CommandPushManager.getInstance().post(message);
            taskHandler.onSend();
        }
        // Reached for any connect type, so a type other than 1, 2 or 3 returns true even though
        // nothing was written and no handler was registered.
        return true;
    }



    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        // The only setter for the flag that send reads. disconnect does not change it.
        isConnected = connected;
    }
}
