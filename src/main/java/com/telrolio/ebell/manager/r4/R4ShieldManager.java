/*
 * Records, per device name and ring position, when two separate events last happened, each in its
 * own map, and answers whether 60000 ms have passed since. The update methods stamp
 * System.currentTimeMillis(). The check methods return false inside that window and true
 * otherwise, including when nothing was ever recorded. The notify pair and the plain pair never
 * read each other's map.
 */
package com.telrolio.ebell.manager.r4;

import java.util.HashMap;

/**
 * the r4 shield manager.
 */
public class R4ShieldManager {
    /**
     * Lazy holder idiom, so one instance is built on the first getInstance call.
     */
    private static class R4ShieldManagerHolder {
        private static final R4ShieldManager INSTANCE = new R4ShieldManager();
    }

    public static final R4ShieldManager getInstance() {
        return R4ShieldManagerHolder.INSTANCE;
    }

    /**
     * Creates the inner map on first use and overwrites any earlier time for the position.
     */
    public void updateShieldNotifyTime(String bleName, int position) {
        HashMap<Integer, Long> timeHashMap = mShieldNotifyHashMap.get(bleName);
        if (timeHashMap == null) {
            timeHashMap = new HashMap<>();
        }
        timeHashMap.put(position, System.currentTimeMillis());
        mShieldNotifyHashMap.put(bleName, timeHashMap);
    }

    public boolean checkNotifyShield(String bleName, int position) {
        boolean isShield = false;
        HashMap<Integer, Long> timeHashMap = mShieldNotifyHashMap.get(bleName);
        if (timeHashMap == null) {
            isShield = true;
        } else {
            Long lastNotifyTime = timeHashMap.get(position);
            if (lastNotifyTime == null) {
                isShield = true;
            } else {
                long currentTime = System.currentTimeMillis();
                // Example: a time stored at 1000 ms and checked at 31000 ms gives 30000 < 60000,
                // so false, while a check at 61000 ms gives exactly 60000, so true.
                if (currentTime - lastNotifyTime < 60000L) {
                    isShield = false;
                } else {
                    isShield = true;
                }
            }
        }
        return isShield;
    }

    /**
     * Same stamping as updateShieldNotifyTime, but writes into mShieldHashMap, which only
     * checkShield reads.
     */
    public void updateShieldTime(String bleName, int position) {
        HashMap<Integer, Long> timeHashMap = mShieldHashMap.get(bleName);
        if (timeHashMap == null) {
            timeHashMap = new HashMap<>();
        }
        timeHashMap.put(position, System.currentTimeMillis());
        mShieldHashMap.put(bleName, timeHashMap);
    }

    /**
     * Same rule as checkNotifyShield, applied to the times written by updateShieldTime.
     */
    public boolean checkShield(String bleName, int position) {
        boolean isShield = false;
        HashMap<Integer, Long> timeHashMap = mShieldHashMap.get(bleName);
        if (timeHashMap == null) {
            isShield = true;
        } else {
            Long lastNotifyTime = timeHashMap.get(position);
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
        }
        return isShield;
    }

    /**
     * The outer key is the device name, the inner key the position, and the value the epoch
     * milliseconds of the last update.
     */
    private HashMap<String, HashMap<Integer, Long>> mShieldHashMap = new HashMap<>();

    private HashMap<String, HashMap<Integer, Long>> mShieldNotifyHashMap = new HashMap<>();
}
