/*
 * Base class for one outgoing message that waits for a device reply, with retries driven by a
 * timer. TaskManager.send writes the packet and calls onSend, which arms the timeout. A reply
 * routed in through response stops the timer and goes to the listener. Each timeout lowers retry
 * and resends through the manager, or gives up with onSendFailed once retry reaches 0. The active
 * flag becomes false after a failure or a disconnect, and from then on late timeouts and responses
 * are ignored.
 */
package com.telrolio.ebell.manager.task;

import com.soldevex.protocol.messages.MAVLinkMessage;

public abstract class AbstractTaskHandler<T extends MAVLinkMessage> implements TaskHandler<T> {
    private static final int retryCount = 2;
    private TaskListener<T> mTaskListener;
    private MAVLinkMessage mMessage;
    protected int retry;
    protected boolean active = true;
    private TaskManager mTaskManager;
    private TimeOutHelper mTimeOutHelper;
    /**
     * This default is always overwritten, because both constructors end up setting time.
     */
    private long time = 3000;

    public AbstractTaskHandler(TaskManager mTaskManager, MAVLinkMessage message, TaskListener<T> listener, long time, int retry) {
        this.mTaskManager = mTaskManager;
        this.mMessage = message;
        this.mTaskListener = listener;
        this.retry = retry;
        this.time = time;
        this.mTimeOutHelper = new TimeOutHelper();
    }

    public AbstractTaskHandler(TaskManager taskManager, MAVLinkMessage message, TaskListener<T> listener) {
        // By default the handler waits 2000 ms and has retry 2. The first timeout drops retry to 1
        // and resends, and the second drops it to 0 and fails, so the packet is sent twice in all.
        this(taskManager, message, listener, 2 * 1000, retryCount);
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getRetry() {
        return retry;
    }

    public void requestAck() {
        // This resends through the manager, which does not add the handler to the pending list a
        // second time, writes the bytes again and calls onSend again to re-arm the timer.
        sendMessage(this);
    }

    public void onSend() {
        mTimeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
            @Override
            public void onTimeOut() {
                if(!active)return;
                retry--;
                if (retry > 0) {
                    requestAck();
                } else {
                    onSendFailed();
                }
            }
        }, time);
    }

    public void resetRetry() {
        retry = retryCount;
    }

    @Override
    public void response(Response<T> response) {
        if (mTimeOutHelper != null) {
            mTimeOutHelper.stopTimer();
        }
        if (mTaskListener != null && active) {
            mTaskListener.onResponse(response);
        }
    }

    protected <S> void sendMessage(TaskHandler<S> taskHandler) {
        mTaskManager.send(taskHandler);
    }

    @Override
    public byte[] generateByteArray(int flag) {
        return mMessage.pack().encodePacket();
    }

    @Override
    public void onSendFailed() {
        // The failure is reported while active is still true, so the listener does hear it. After
        // that the handler leaves the manager's pending list.
        response(new Response<T>().setSuccess(false).setErrorMessage("发送失败"));
        active = false;
        if(mTimeOutHelper != null) {
            mTaskManager.mAckHandler.remove(this);
            mTimeOutHelper.stopTimer();
        }
    }

    @Override
    public void onDisconnect() {
        // The handler is not removed from the pending list here, because TaskManager.disconnect
        // clears that list itself and send never adds the handler when it is offline. The error
        // code -1 marks a disconnect.
        response(new Response<T>().setSuccess(false).setErrorMessage("断开连接").setErrorCode(-1));
        active = false;
        if(mTimeOutHelper != null) {
            mTimeOutHelper.stopTimer();
        }
    }

}
