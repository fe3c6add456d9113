/*
 * Runs a file transfer in two acknowledged steps: first a file-information package, then the body
 * packets produced by a FileStreamThread. Outgoing bytes leave through YModemListener.onDataReady,
 * and acks come back through onReceiveData, which dispatches on CURR_STEP. An ack with message id
 * 7 and status 0 starts the reader thread, and each ack with id 8 and status 0 lets it read the
 * next chunk. Every package except R4 body packets arms a 4000 ms timer. A timeout or a non-zero
 * status resends the last package, and the eighth failure in a row stops the transfer and reports
 * onFailed.
 */
package com.telrolio.ebell.transmission;

import android.content.Context;
import android.util.Log;

import com.soldevex.protocol.common.light.msg_message_ack;

import java.io.IOException;

public class YModem implements FileStreamThread.DataRaderListener {
    private static final String TAG = "YModem";
    private static final byte CAN = 0x18;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte ST_C = 0x43;
    private static final String MD5_OK = "MD5_OK";
    private static final String MD5_ERR = "MD5_ERR";

    private static final int STEP_FILE_NAME = 1; // Step for sending file information
    private static final int STEP_FILE_BODY = 2; // Step for sending file content
    private static final int STEP_END = 3; // Send completed
    private static final int PACKAGE_TIME_OUT = 4000; // Package timeout period
    private static final int MAX_PACKAGE_SEND_ERROR_TIMES = 8; // Maximum retry times for sending a package
    /**
     * Read by onReceiveData to pick the ack handler; STEP_END has no case, so acks after the end
     * are ignored.
     */
    public int CURR_STEP = STEP_FILE_NAME;

    public static final int TYPE_OTA_R4 = 2;
    public static final int TYPE_OTA_CUBE = 1;
    public static final int TYPE_OTA_LIGHT = 3;
    public static final int TYPE_AUDIO_CUBE = 11;
    public static final int TYPE_AUDIO_R4 = 12;

    /**
     * Receives every outgoing packet; sendPackageData sends nothing while it is null.
     */
    private YModemListener listener;
    private Context mContext;
    private FileStreamThread streamThread;
    private String filePath;
    private String fileNameString = "LPK001_Android";
    private String fileMd5String = "63e7bb6eed1de3cece411a7e3e8e763b";
    private int fileType;
    private int type;
    private TimeOutHelper timerHelper = new TimeOutHelper();

    /**
     * The last package handed out, resent unchanged on a timeout or a negative ack.
     */
    private byte[] currSending = null;
    /**
     * Failures in a row for the current package; reset by each successful ack and by stop.
     */
    private int packageErrorTimes = 0;
    private TimeOutHelper.ITimeOut timeoutListener = new TimeOutHelper.ITimeOut() {

        /**
         * Received no verification timeout
         */
        @Override
        public void onTimeOut() {
            Log.d("OTA", "onTimeOut");
            // stop clears currSending, so a timeout that fires after stop does nothing.
            if (currSending != null) {
                handlePackageFail("package timeout...");
            }

        }
    };

    // File ID
    private int fileId;

    public YModem(Context mContext, String filePath, String fileNameString, String fileMd5String, int fileId, int fileType, int type, YModemListener listener) {
        this.filePath = filePath;
        this.fileNameString = fileNameString;
        this.fileMd5String = fileMd5String;
        this.mContext = mContext;
        this.listener = listener;
        this.fileId = fileId;
        this.fileType = fileType;
        this.type = type;
    }

    /**
     * Sends only the file-information package; the body starts once that package is acknowledged.
     */
    public void start() {
        sendFileName();
    }

    /**
     * Releasing the reader closes its file and detaches it from this object; the listener of this
     * object stays set.
     */
    public void stop() {
        currSending = null;
        packageErrorTimes = 0;
        if (streamThread != null) {
            streamThread.release();
        }
        Log.d(TAG, "stop");
        timerHelper.stopTimer();
        timerHelper.unRegisterListener();
    }

    /**
     * Does nothing, not even stop, when no listener is set.
     */
    public void onReceiveSuccess() {
        if (null != listener) {
            listener.onSuccess();
            stop();
        }
    }

    public void onReceiveData(msg_message_ack msgMessageAck) {
        Log.d("OTA", "onReceiveData" + msgMessageAck);
        if (msgMessageAck != null) {
            switch (CURR_STEP) {
                case STEP_FILE_NAME:
                    handleFileName(msgMessageAck);
                    break;
                case STEP_FILE_BODY:
                    handleFileBody(msgMessageAck);
                    break;
            }
        }
    }

    private void sendFileName() {
        CURR_STEP = STEP_FILE_NAME;
        try {
            // A new reader for each start, since a Java Thread can be started only once;
            // getFileByteSize also opens the stream the thread needs before it runs.
            streamThread = new FileStreamThread(mContext, type, filePath, this);
            int size = streamThread.getFileByteSize();
            // For a type getFileNamePackage has no branch for, it returns null, so sendPackageData
            // sends nothing and no timer runs.
            byte[] packageData = YModemUtil.getFileNamePackage(mContext, fileNameString, size, fileId, fileType, type, filePath);
            sendPackageData(packageData);
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            if (null != listener) {
                listener.onFailed("Failed to send file name: " + e.getMessage());
            }
        }
    }

    private void startSendFileData() {
        // Setting the step first sends a repeated id-7 ack to handleFileBody, which ignores it, so
        // start() is not called twice.
        CURR_STEP = STEP_FILE_BODY;
        streamThread.start();
    }

    @Override
    public void onDataReady(byte[] data) {
        sendPackageData(data);
    }

    private void sendPackageData(byte[] data) {
        if (listener != null && data != null) {
            currSending = data;
            // R4 body packets get no timer because the reader advances on its own after a fixed
            // delay; only the R4 file-information package is timed.
            if (type != TYPE_OTA_R4 || CURR_STEP==STEP_FILE_NAME) {
                timerHelper.startTimer(timeoutListener, PACKAGE_TIME_OUT);
            }
            listener.onDataReady(data);
        }
    }

    private void handleFileName(msg_message_ack msgMessageAck) {
        // Acks with other message ids are ignored and leave the timer running.
        if (7 == msgMessageAck.ackMessageId) {
            timerHelper.stopTimer();
            if (msgMessageAck.ack == 0) {
                packageErrorTimes = 0;
                startSendFileData();
            } else {
                handlePackageFail("Received 'C' without 'ACK' after sent file name");
            }
        }
    }

    private void handleFileBody(msg_message_ack msgMessageAck) {
        if (8 == msgMessageAck.ackMessageId) {
            timerHelper.stopTimer();
            if (msgMessageAck.ack == 0) {
                packageErrorTimes = 0;
                // Ends the reader's wait so that it reads and sends the next chunk.
                streamThread.keepReading();
            } else {
                Log.d(TAG, "msgMessageAck-->" + (int) msgMessageAck.ack);
                // The reader stays paused, since its flag was cleared after sending, while the
                // same chunk is resent.
                handlePackageFail("Received 'C' after sent file data");
            }
        }
    }

    private void handlePackageFail(String error) {
        packageErrorTimes++;
        Log.d("LightOtaActivity", "handlePackageFail" + error);
        Log.d("LightOtaActivity", "packageErrorTimes" + packageErrorTimes);
        // Example: failures 1 to 7 each resend the package; the eighth stops the transfer, so a
        // package is sent at most eight times.
        if (packageErrorTimes < MAX_PACKAGE_SEND_ERROR_TIMES) {
            sendPackageData(currSending);
        } else {
            // stop runs before onFailed, so the listener is told only after the reader is released
            // and the timer is cancelled.
            stop();
            if (null != listener) {
                listener.onFailed(error);
            }
        }
    }

    @Override
    public void onFinish() {
        // Called on the reader thread when the file is exhausted; the end step makes later acks be
        // ignored.
        CURR_STEP = STEP_END;
        if (null != listener) {
            listener.onFinish();
        }
        stop();
    }

    @Override
    public void onProgress(int bytesSent, int size) {
        if (null != listener) {
            listener.onProgress(bytesSent, size);
        }
    }

    /**
     * Fields left unset reach the constructor as null or 0.
     */
    public static class Builder {
        private Context context;
        private String filePath;
        private String fileNameString;
        private String fileMd5String;
        private YModemListener listener;
        private int fileId;
        private int fileType;
        private int type;

        public Builder() {
        }

        public Builder with(Context c) {
            this.context = c;
            return this;
        }

        public Builder filePath(String path) {
            this.filePath = path;
            return this;
        }

        public Builder fileName(String name) {
            this.fileNameString = name;
            return this;
        }

        public Builder checkMd5(String md5) {
            this.fileMd5String = md5;
            return this;
        }

        public Builder setFileId(int fileId) {
            this.fileId = fileId;
            return this;
        }

        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder callback(YModemListener l) {
            this.listener = l;
            return this;
        }

        public YModem build() {
            return new YModem(context, filePath, fileNameString, fileMd5String, fileId, fileType, type, listener);
        }
    }
}
