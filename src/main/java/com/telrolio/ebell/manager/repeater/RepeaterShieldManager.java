/*
 * Tracks, per device name only, two independent last-event times and tells whether 60000 ms have
 * passed since each. Unlike the position-keyed r4 variant, callers supply the time. The checks
 * compare it against System.currentTimeMillis(), so receiveTime must be in epoch milliseconds.
 */
package com.telrolio.ebell.manager.repeater;

import java.util.HashMap;

/**
 * the repeater shield manager.
 */
public class RepeaterShieldManager {
    private static class R4ShieldManagerHolder {
        private static final RepeaterShieldManager INSTANCE = new RepeaterShieldManager();
    }

    public static final RepeaterShieldManager getInstance() {
        return R4ShieldManagerHolder.INSTANCE;
    }

    /**
     * Overwrites any earlier time, and a receiveTime later than now makes the difference negative,
     * which counts as inside the window.
     */
    public void updateShieldNotifyTime(String bleName, long receiveTime) {
        mShieldNotifyHashMap.put(bleName, receiveTime);
    }

    /**
     * Example: a stored time 45000 ms ago gives false, and one 60000 ms or more ago gives true.
     */
    public boolean checkNotifyShield(String bleName) {
        boolean isShield = false;
        Long lastNotifyTime = mShieldNotifyHashMap.get(bleName);
        if (lastNotifyTime == null) {
            isShield = true;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastNotifyTime < 60000L) {
                isShield = false;
            } else {
                isShield = true;
            }
        }
        return isShield;
    }

    public void updateShieldTime(String bleName, long receiveTime) {
        mShieldHashMap.put(bleName, receiveTime);
    }

    /**
     * Returns true when no time is stored or the stored one is at least 60000 ms old, and false
     * otherwise.
     */
    public boolean checkShield(String bleName) {
        boolean isShield = false;
        Long lastNotifyTime = mShieldHashMap.get(bleName);
        if (lastNotifyTime == null) {
            isShield = true;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastNotifyTime < 60000L) {
                isShield = false;
            } else {
                isShield = true;
            }
        }
        return isShield;
    }

    private HashMap<String, Long> mShieldHashMap = new HashMap<>();

    private HashMap<String, Long> mShieldNotifyHashMap = new HashMap<>();
}
