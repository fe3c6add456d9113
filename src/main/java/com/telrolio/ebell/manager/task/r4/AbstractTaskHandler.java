/*
 * Base for request handlers that send one protocol message through an R4TaskManager, wait for a
 * matching reply, and resend on timeout. A send goes through the manager, which writes the packet
 * and then calls onSend to arm the timer. Each timeout uses up one retry and either resends the
 * same handler or gives up. A reply passed to response stops the timer, and it reaches the
 * listener only while the handler is still active. Failure and disconnect both report an
 * unsuccessful Response, mark the handler inactive and remove it from the manager's pending list.
 */
package com.telrolio.ebell.manager.task.r4;

import com.telrolio.ebell.manager.task.Response;
import com.telrolio.ebell.manager.task.TaskHandler;
import com.telrolio.ebell.manager.task.TaskListener;
import com.telrolio.ebell.manager.task.TimeOutHelper;
import com.soldevex.protocol.messages.MAVLinkMessage;

public abstract class AbstractTaskHandler<T extends MAVLinkMessage> implements TaskHandler<T> {

    /**
     * Value that resetRetry restores, and the retry count the short constructor passes in.
     */
    private static final int retryCount = 2;
    /**
     * Timer length in milliseconds given to the timeout helper. Both constructors assign it, so
     * the short constructor's 2000 is what applies by default.
     */
    private long time = 3000;

    private R4TaskManager mTaskManager;
    private TaskListener<T> mTaskListener;
    /**
     * Cleared on failure or disconnect. After that, late timeouts are ignored and response no
     * longer calls the listener.
     */
    protected boolean active = true;
    private MAVLinkMessage mMessage;
    private TimeOutHelper mTimeOutHelper;
    protected int retry;

    public AbstractTaskHandler(R4TaskManager taskManager, MAVLinkMessage message,  TaskListener<T> listener, long timeout, int retry) {
        this.mTaskManager = taskManager;
        this.mMessage = message;
        this.mTaskListener = listener;
        this.retry = retry;
        this.time = timeout;
        mTimeOutHelper = new TimeOutHelper();
    }

    public AbstractTaskHandler(R4TaskManager taskManager, MAVLinkMessage message, TaskListener<T> listener) {
        this(taskManager, message, listener, 2000, retryCount);
    }

    public void setRetry(int retry){
        this.retry = retry;
    }
    public int getRetry(){
        return retry;
    }

    @Override
    public void requestAck() { sendMessage(this); }


    @Override
    public void onSend() {
        mTimeOutHelper.startTimer(new TimeOutHelper.ITimeOut() {
            @Override
            public void onTimeOut() {
                // With the default retry of 2 and the default 2000 ms timer, the first timeout leaves 1
                // and resends. The second leaves 0 and fails, about 4 s after the first send.
                if (!active) return;
                // The count drops before the check, so a handler built with retry 1 fails at its
                // first timeout without resending, and one built with 0 goes to -1 and fails the
                // same way.
                retry--;
                if (retry > 0) {
                    requestAck();
                } else {
                    onSendFailed();
                }
            }
        }, time);
    }

    public void resetRetry(){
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
    public byte[] generateByteArray(int sequence) {
        // The sequence argument is not used. The stored message is packed and encoded again on
        // every call, including every resend.
        return mMessage.pack().encodePacket();
    }

    @Override
    public void onSendFailed() {
        // response runs before active is cleared because response skips the listener once the
        // handler is inactive; reversing the two lines would silence the failure.
        response(new Response<T>().setSuccess(false).setErrorMessage("发送失败"));
        active = false;
        if (mTimeOutHelper != null) {
            // Because the handler removes itself from the manager's list here,
            // R4TaskManager.disconnect loops over a copy of that list.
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
