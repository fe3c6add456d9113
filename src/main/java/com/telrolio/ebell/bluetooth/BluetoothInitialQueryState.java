/*
 * Tracks by BLE name which devices have an initial query in progress, using a concurrent set so
 * calls from different threads need no extra locking. Null or empty names are ignored everywhere
 * and read as not running.
 */
package com.telrolio.ebell.bluetooth;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class BluetoothInitialQueryState {
    private final Set<String> runningBleNames = Collections.newSetFromMap(new ConcurrentHashMap<>());

    void start(String bleName) {
        if (isEmpty(bleName)) {
            return;
        }
        runningBleNames.add(bleName);
    }

    boolean markDataReceived(String bleName) {
        if (isEmpty(bleName)) {
            return false;
        }
        // remove returns true only if the name was present, so only the first call after start
        // reports true and later calls return false.
        return runningBleNames.remove(bleName);
    }

    void stop(String bleName) {
        if (isEmpty(bleName)) {
            return;
        }
        runningBleNames.remove(bleName);
    }

    boolean isRunning(String bleName) {
        if (isEmpty(bleName)) {
            return false;
        }
        return runningBleNames.contains(bleName);
    }

    private boolean isEmpty(String bleName) {
        return bleName == null || bleName.length() == 0;
    }
}
