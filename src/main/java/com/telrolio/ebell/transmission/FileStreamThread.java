/*
 * Reads a file in 255-byte chunks on its own thread, wraps each chunk in a file-transmit message
 * with a rolling sequence number, and hands the encoded packet to a listener. After each packet it
 * waits until it may read the next one. The caller must call getFileByteSize before start(),
 * because that opens the stream and run() exits at once if there is none. Pacing uses a flag
 * shared across threads: the loop clears it after each packet, keepReading sets it when an ack
 * arrives, and for TYPE_OTA_R4 the loop sets it itself after an 80 ms pause. End of file or
 * release stops the loop and closes the stream.
 */
package com.telrolio.ebell.transmission;

import android.content.Context;
import android.util.Log;

import com.soldevex.protocol.common.light.msg_file_transmit;
import com.soldevex.protocol.protocol.MavlinkPacket;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

// Class responsible for reading the file to be transmitted and callback to YModem
public class FileStreamThread extends Thread {
    private int type;
    private Context mContext;
    private String filePath;
    private volatile InputStream inputStream = null;
    /**
     * True when the next chunk may be read; cleared after each packet and set again by keepReading
     * or by the R4 delay branch.
     */
    private AtomicBoolean isDataAcknowledged = new AtomicBoolean(false);
    private volatile boolean isKeepRunning = false;
    /**
     * Size as reported by available() when the stream is opened; onStop resets it to 0 and nulls
     * the stream, so a later getFileByteSize reopens the file.
     */
    private volatile int fileByteSize = 0;
    private int bytesSent;
    private static final int MAX_PACKET_SEQUENCE = 255;
    private int msgSeqNumber = 0;
    /**
     * Volatile because release clears it from another thread while the loop is reading it.
     */
    private volatile DataRaderListener listener;

    public FileStreamThread(Context mContext, int type, String filePath, DataRaderListener listener) {
        this.mContext = mContext;
        this.filePath = filePath;
        this.listener = listener;
        this.type = type;
    }

    /**
     * Opens the stream only when none exists, so an empty file keeps returning 0 without being
     * reopened.
     */
    public synchronized int getFileByteSize() throws IOException {
        if (fileByteSize == 0 || inputStream == null) {
            initStream();
        }
        return fileByteSize;
    }

    @Override
    public void run() {
        try {
            prepareData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void prepareData() throws IOException {
        // Starts as acknowledged so the first chunk goes out without waiting for an ack.
        isDataAcknowledged.set(true);
        isKeepRunning = true;
        bytesSent = 0;
        while (isKeepRunning) {
            if (isDataAcknowledged.get()) {
                // A fresh zeroed buffer for each chunk, so a short last read leaves the tail zero
                // and the array given to one message is not reused for the next.
                byte[] data = new byte[MAX_PACKET_SEQUENCE];
                if (inputStream != null) {
                    // Returns -1 both at end of file and once the thread has been stopped; after
                    // release the listener is null, so the loop just breaks without calling
                    // onFinish.
                    int len = readChunk(data);
                    // A local copy, so the null check and the calls use the same listener even if
                    // release clears the field meanwhile.
                    DataRaderListener l = listener;
                    if (len != -1) {
                        // Example: a 600-byte file reports 255, then 510, then 600.
                        bytesSent += len;
                        Log.d("bytesSent", "bytesSent-->" + bytesSent);
                        if (null != l) {
                            l.onProgress(bytesSent, fileByteSize);
                        }
                        // Wraps within one byte: the first packet carries 1, and 255 is followed
                        // by 0.
                        msgSeqNumber = (msgSeqNumber + 1) % 256;
                        msg_file_transmit msgFileTransmit;
                        // Component id by device family: 2 for cube types, 3 for R4 types, 1 for
                        // light; other types keep the message's default.
                        if (type == YModem.TYPE_OTA_CUBE || type == YModem.TYPE_AUDIO_CUBE) {
                            msgFileTransmit = new com.soldevex.protocol.common.light.msg_file_transmit();
                            msgFileTransmit.componentId = 2;
                        } else if (type == YModem.TYPE_OTA_R4 || type == YModem.TYPE_AUDIO_R4) {
                            msgFileTransmit = new msg_file_transmit();
                            msgFileTransmit.componentId = 3;
                        } else if (type == YModem.TYPE_OTA_LIGHT) {
                            msgFileTransmit = new com.soldevex.protocol.common.light.msg_file_transmit();
                            msgFileTransmit.componentId = 1;
                        } else {
                            msgFileTransmit = new msg_file_transmit();
                        }
                        msgFileTransmit.fileBuffer = data;
                        // length marks how many bytes of the 255-byte buffer are real file data.
                        msgFileTransmit.length = len;
                        MavlinkPacket packet = msgFileTransmit.pack();
                        packet.sequence = msgSeqNumber;
                        final byte[] bytes = packet.encodePacket();
                        if (l != null) {
                            l.onDataReady(bytes);
                        }
                        // Pauses reading until an ack, or the R4 delay, sets the flag again.
                        isDataAcknowledged.set(false);
                    } else {
                        if (l != null) {
                            // The reader is stopped and its stream closed before onFinish is
                            // called.
                            onStop();
                            l.onFinish();
                        }
                        break;
                    }
                } else {
                    // No stream means getFileByteSize was not called or could not open the file;
                    // the thread then ends without any callback.
                    break;
                }
            } else {
                try {
                    // Type 2 does not wait for an ack; it continues after a fixed delay.
                    if (YModem.TYPE_OTA_R4 == type) {
                        Thread.sleep(80);
                    } else {
                        // Other types poll the flag every 70 ms until keepReading sets it.
                        Thread.sleep(70);
                    }
                } catch (InterruptedException e) {
                    // An interrupt only cuts the sleep short; the loop goes on.
                    e.printStackTrace();
                }
                if (YModem.TYPE_OTA_R4 == type) isDataAcknowledged.set(true);
            }
        }
    }

    /**
     * Called by YModem when a data packet is acknowledged with status 0.
     */
    public void keepReading() {
        isDataAcknowledged.set(true);
    }

    /**
     * Synchronized with onStop, so the stream cannot be closed in the middle of a read.
     */
    private synchronized int readChunk(byte[] data) throws IOException {
        return isKeepRunning && inputStream != null ? inputStream.read(data) : -1;
    }

    /**
     * Also detaches the listener, so a loop that is still running ends without calling back.
     */
    public synchronized void release() {
        onStop();
        listener = null;
    }

    /**
     * Clearing isKeepRunning ends the loop at its next check and makes readChunk return -1.
     */
    private synchronized void onStop() {
        isKeepRunning = false;
        isDataAcknowledged.set(false);
        fileByteSize = 0;
        bytesSent = 0;
        onReadFinished();
    }

    /**
     * An IOException is logged, not rethrown, so getFileByteSize can return 0.
     */
    private synchronized void initStream() {
        if (null == inputStream) {
            try {
                inputStream = YModemUtil.getInputStream(mContext, filePath);
                fileByteSize = inputStream.available();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is nulled only after a successful close, so a close that fails leaves the stream
     * set.
     */
    private void onReadFinished() {
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every callback runs on the reading thread, not on the thread that started the transfer.
     */
    public interface DataRaderListener {
        void onDataReady(byte[] bytes);

        void onFinish();

        void onProgress(int bytesSent, int size);
    }
}
