/*
 * Tracks one outgoing message until a reply arrives, the retries run out or the link drops. The
 * manager's send writes the packed message and then calls onSend, which starts a timer. Each
 * timeout lowers the retry count and resends through the manager until the count reaches zero, and
 * then onSendFailed reports failure. A reply accepted by a subclass's handle goes to response,
 * which stops the timer and notifies the listener while the handler is active. Failure and
 * disconnect clear active and take the handler off the manager's pending list, so later timeouts
 * and replies are ignored.
 */
package com.telrolio.ebell.manager.task.cube;

import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskHandler;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.soldevex.protocol.messages.MAVLinkMessage;

public abstract class AbstractTaskHandler<T extends MAVLinkMessage> implements TaskHandler<T> {
    private TaskListener<T> mTaskListener;

    private CubeTaskManager mTaskManager;

    private MAVLinkMessage mMessage ;

    private TimeOutHelper mTimeOutHelper;

    /**
     * 超时时间3s
     */
    private long time = 3000;

    /**
     * 重试次数2次
     */
    private static final int retryCount = 2;

    /**
     * 重试
     */
    protected int retry;

    protected boolean active = true;

    public AbstractTaskHandler(CubeTaskManager taskManager, MAVLinkMessage message, TaskListener<T> listener, long time, int retry) {
        mTaskManager = taskManager;
        mMessage = message;
        mTaskListener = listener;
        this.time = time;
        this.retry = retry;
        this.mTimeOutHelper = new TimeOutHelper();
    }

    /**
     * Uses a 2000 ms timeout and two attempts.
     */
    public AbstractTaskHandler(CubeTaskManager taskManager, MAVLinkMessage message, TaskListener<T> listener) {
        this(taskManager, message, listener, 2000, retryCount);
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getRetry() {
        return retry;
    }

    @Override
    public void requestAck() {
        sendMessage(this);
    }

    @Override
    public void onSend() {
        mTimeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
            @Override
            public void onTimeOut() {
                if (!active) {
                    return;
                }

                // With retry 2, the first timeout leaves 1 and resends. The second leaves 0 and
                // fails, so the message goes out twice in all.
                retry--;
                if (retry > 0){
                    requestAck();
                } else {
                    onSendFailed();
                }
            }
        }, time);

    }

    public void resetRetry() {
        this.retry = retryCount;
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

    protected <S> void sendMessage(TaskHandler<S> request) {
        mTaskManager.send(request);
    }

    @Override
    public byte[] generateByteArray(int pageSize) {
        // pageSize is not used. The message is packed afresh on every call, including each resend.
        return mMessage.pack().encodePacket();
    }

    @Override
    public void onSendFailed() {

        // This is reported before active is cleared, because response only notifies the listener
        // while active is true.
        response(new Response<T>().setSuccess(false).setErrorMessage("发送失败"));

        active = false;
        if (mTimeOutHelper != null) {
            mTaskManager.mAckHandler.remove(this);
            mTimeOutHelper.stopTimer();

        }
    }

    @Override
    public void onDisconnect() {

        response(new Response<T>().setSuccess(false).setErrorMessage("断开连接").setErrorCode(-1));

        active = false;
        if (mTimeOutHelper != null) {
            mTaskManager.mAckHandler.remove(this);
            mTimeOutHelper.stopTimer();

        }
    }
}
