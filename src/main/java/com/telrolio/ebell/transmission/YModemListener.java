/*
 * Callbacks through which YModem hands out packets and reports progress, finish, success and
 * failure.
 */
package com.telrolio.ebell.transmission;

public interface YModemListener {
    void onSuccess();

    void onFailed(String error);

    void onDataReady(byte[] data);

    void onFinish();

    void onProgress(int bytesSent, int size);
}
