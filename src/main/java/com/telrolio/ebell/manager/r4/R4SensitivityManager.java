/*
 * Holds a six-value sensitivity list per device name and hands out a default list when none is
 * stored. updateSensitivity replaces the entry for a name, keeping argument order. getSensitivity
 * returns the stored list, or falls back to initSensitivity when the entry is missing or empty.
 */
package com.telrolio.ebell.manager.r4;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class R4SensitivityManager {
    private static class R4SensitivityManagerHolder {
        private static final R4SensitivityManager INSTANCE = new R4SensitivityManager();
    }

    public static final R4SensitivityManager getInstance() {
        return R4SensitivityManagerHolder.INSTANCE;
    }

    /**
     * Builds a new list on each call with the values 90, 40, 24, 9, 3, 1, so a caller changing one
     * default does not alter later defaults.
     */
    public List<Integer> initSensitivity() {
        List<Integer> sensitivityList = new LinkedList<>();
        sensitivityList.add(90);
        sensitivityList.add(40);
        sensitivityList.add(24);
        sensitivityList.add(9);
        sensitivityList.add(3);
        sensitivityList.add(1);
        return sensitivityList;
    }

    /**
     * Any earlier list for the same name is replaced whole, and sensitivity1 lands at index 0.
     */
    public void updateSensitivity(String name, int sensitivity1, int sensitivity2, int sensitivity3, int sensitivity4, int sensitivity5, int sensitivity6) {
        List<Integer> sensitivityList = new LinkedList<>();
        sensitivityList.add(sensitivity1);
        sensitivityList.add(sensitivity2);
        sensitivityList.add(sensitivity3);
        sensitivityList.add(sensitivity4);
        sensitivityList.add(sensitivity5);
        sensitivityList.add(sensitivity6);
        mSensitivityHashMap.put(name, sensitivityList);
    }

    /**
     * The stored list itself is returned, so changes made by the caller show up in later calls for
     * that name, and the fallback is never put into the map.
     */
    public List<Integer> getSensitivity(String name) {
        List<Integer> sensitivityList = mSensitivityHashMap.get(name);
        if (sensitivityList == null || sensitivityList.isEmpty()) {
            sensitivityList = initSensitivity();
        }
        return sensitivityList;
    }

    private HashMap<String, List<Integer>> mSensitivityHashMap = new HashMap<>();
}
