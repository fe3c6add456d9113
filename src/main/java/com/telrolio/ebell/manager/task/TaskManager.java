/*
 * Builds light-control commands as msg_command_int messages, wraps each in a CommandTaskHandler
 * and sends it over Bluetooth to the named device. Handlers that are waiting for a reply sit in
 * mAckHandler. handlerMsg offers each incoming ack to them, and disconnect fails all of them at
 * once. The connection flag must be set with setConnected(true) first, or every send ends at once
 * in onDisconnect.
 */
package com.telrolio.ebell.manager.task;

import com.telrolio.ebell.bluetooth.BluetoothManager;
import com.soldevex.protocol.common.light.msg_command_ack;
import com.soldevex.protocol.common.light.msg_command_int;
import com.soldevex.protocol.enums.LIGHT_COMMAND_ID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskManager implements SendMessage {

    private boolean isConnected;
    /**
     * This list is public because AbstractTaskHandler.onSendFailed removes its own handler from it
     * directly.
     */
    public List<TaskHandler> mAckHandler = new ArrayList<>();
    private String bleName;

    /**
     * The device type picks the command's systemId: 3 gives 0x01, 8 gives 0x02, and any other
     * value leaves the message's own default.
     */
    private int deviceType = 3;

    public TaskManager(String name) {
        this.bleName = name;
        this.isConnected = false;
    }

    public void setDeviceType(int type) {
        this.deviceType = type;
    }

    /**
     * Every builder below follows the same steps: pick the systemId, set the command and its
     * param1, wrap the message and send it. Only the command ID and the parameter change between
     * them.
     */
    public void toSwitchLightLow(TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.LIGHT_GEARS;
        message.deviceType = 0x02;
        message.param1 = 0x01;

        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSwitchLightHigh(TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.LIGHT_GEARS;
        message.deviceType = 0x02;
        message.param1 = 0x02;

        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSwitchLight(int mode,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.LIGHT_GEARS;
        message.deviceType = 0x02;
        // The mode is truncated to a byte, so 300 would be sent as 44.
        message.param1 = (byte)mode;

        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSetLightMute(boolean isOpen,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.LIGHT_MUTE;
        message.deviceType = 0x02;
        if (isOpen) {
            message.param1 =0x01;
        } else {
            message.param1 =0;
        }
        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSetAllMute(boolean isOpen,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.ALL_MUTE;
        // This command uses device type 0, while the other commands use 0x02.
        message.deviceType=0;
        if (isOpen) {
            message.param1 =0x01;
        } else {
            message.param1 =0;
        }
        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSetAllMute(boolean isOpen,int retry, TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.ALL_MUTE;
        message.deviceType=0;
        if (isOpen) {
            message.param1 =0x01;
        } else {
            message.param1 =0;
        }
        // The caller's retry count replaces the default of 2 for this command only.
        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, retry, listener);

        send(commandTaskHandler);
    }

    public void toSetLightVol(int voice,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.LIGHT_VOL;
        message.deviceType = 0x02;
        message.param1 = (byte)voice;

        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSetSteal(boolean isOpen,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.SET_STEAL;
        message.deviceType = 0x02;
        if (isOpen) {
            message.param1 =0x01;
        } else {
            message.param1 =0;
        }
        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void toSetLightSos(int level,TaskListener<msg_command_ack> listener) {
        msg_command_int message = new msg_command_int();
        if (deviceType==3)
            message.systemId=0x01;
        else if (deviceType==8)
            message.systemId=0x02;

        message.commandId = LIGHT_COMMAND_ID.Light_SOS;
        message.deviceType = 0x02;
        message.param1 = (byte)level;

        CommandTaskHandler commandTaskHandler = new CommandTaskHandler(this, message, listener);

        send(commandTaskHandler);
    }

    public void handlerMsg(msg_command_ack ack) {
        if (mAckHandler.size() > 0) {
            // Looping over a copy lets matched handlers leave the real list during the loop
            // without a ConcurrentModificationException. Every pending handler whose command ID
            // matches gets the same ack.
            Iterator<TaskHandler> iterator = new ArrayList<>(mAckHandler).iterator();
            while (iterator.hasNext()) {
                TaskHandler handler = iterator.next();
                if (handler.handle(ack)) {
                    mAckHandler.remove(handler);
                }
            }
        }
    }

    public void disconnect() {
        if (mAckHandler.size() > 0) {
            List<TaskHandler> pending = new ArrayList<>(mAckHandler);
            // The list is cleared before the callbacks run, so a handler that reacts by sending
            // again does not find stale entries.
            mAckHandler.clear();
            Iterator<TaskHandler> iterator = pending.iterator();
            while (iterator.hasNext()) {
                // Each pending handler reports the disconnect after it is taken out of the list.
                iterator.next().onDisconnect();
            }
        }
    }

    @Override
    public <T> boolean send(TaskHandler<T> taskHandler) {
        // When offline, the task is never queued and its listener gets the disconnect error at
        // once.
        if (!isConnected) {//断开连接
            taskHandler.onDisconnect();
            return false;
        }
        // A resend from a retry reuses the same handler, so this check stops it from appearing in
        // the list twice.
        if (!mAckHandler.contains(taskHandler)) {
            mAckHandler.add(taskHandler);
        }
        BluetoothManager.getInstance().writeByDevice(bleName, taskHandler.generateByteArray(0));
        // The timeout is armed only after the bytes have been handed to the Bluetooth write.
        taskHandler.onSend();
        return true;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }
}
