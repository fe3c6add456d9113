/*
 * Holds the last known connection state of one BLE device for the shadow tracker, together with a
 * short text history of its events. Each record call overwrites every field, bumps the event count
 * and appends one line to recentEvents, dropping the oldest line once there are more than
 * MAX_HISTORY_SIZE.
 */
package com.telrolio.ebell.manager;

import java.util.ArrayList;
import java.util.List;

public class BluetoothConnectionShadowSession {

    private static final int MAX_HISTORY_SIZE = 20;
    public final String bleName;
    public String address;
    public BluetoothConnectionShadowState state = BluetoothConnectionShadowState.IDLE;
    public String lastSource;
    public long firstSeenTime;
    public long lastEventTime;
    public int eventCount;
    public int bleLibraryState;
    public int lastErrorCode;
    public String lastReason;
    public final List<String> recentEvents = new ArrayList<>();

    public BluetoothConnectionShadowSession(String bleName) {
        this.bleName = bleName;
        this.firstSeenTime = System.currentTimeMillis();
        this.lastEventTime = firstSeenTime;
    }

    /**
     * Synchronized so that the field updates, the count increment and the history trim of one
     * event are not interleaved with another event's.
     */
    public synchronized void record(BluetoothConnectionShadowState newState,
                       String source,
                       String address,
                       int bleLibraryState,
                       int errorCode,
                       String reason) {
        this.state = newState;
        this.lastSource = source;
        this.address = address;
        this.bleLibraryState = bleLibraryState;
        this.lastErrorCode = errorCode;
        this.lastReason = reason;
        this.lastEventTime = System.currentTimeMillis();
        this.eventCount++;
        String event = lastEventTime
                + " source=" + source
                + " state=" + newState
                + " bleState=" + bleLibraryState
                + " error=" + errorCode
                + " reason=" + reason;
        recentEvents.add(event);
        // Only one line is added per call, so removing the first entry keeps the list at no more
        // than 20 lines.
        if (recentEvents.size() > MAX_HISTORY_SIZE) {
            recentEvents.remove(0);
        }
    }
}
