/*
 * One request's lifecycle: building bytes, sending, matching replies, retrying, and reporting a
 * failure or a disconnect.
 */
package com.telrolio.ebell.manager.task;

public interface TaskHandler<T> {

    boolean handle(Object parent);

    void requestAck();

    public void response(Response<T> response);

    byte[] generateByteArray(int flag);

    void onSendFailed();

    void onDisconnect();

    void onSend();
}
