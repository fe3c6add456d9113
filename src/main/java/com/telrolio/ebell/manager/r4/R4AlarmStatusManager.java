/*
 * Tracks one 10000 ms alarm timer per device name and ring position through a single shared
 * instance, with the same logic as the pendent variant but its own maps and listeners.
 * addAlarmStatus creates or reuses the TimeOutHelper for the pair and restarts it. On timeout the
 * callback tells every R4AlarmStatusManager.AlarmListener which pair expired. checkAlarmStatus
 * reads the same nested map, so it sees only pairs that went through addAlarmStatus.
 */
package com.telrolio.ebell.manager.r4;

import com.telrolio.ebell.manager.task.TimeOutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class R4AlarmStatusManager {
    /**
     * Lazy holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class R4AlarmStatusManagerHolder {
        private static final R4AlarmStatusManager INSTANCE = new R4AlarmStatusManager();
    }

    public static final R4AlarmStatusManager getInstance() {
        return R4AlarmStatusManagerHolder.INSTANCE;
    }

    public interface AlarmListener{
        void onAlarmStatusChange(String bleName, int ringId);
    }

    public void addAlarmStatus(final String bleName, final int position){
        HashMap<Integer, TimeOutHelper> alarmHelperHashMap = mAlarmStatusHashMap.get(bleName);
        if (alarmHelperHashMap == null) {
            alarmHelperHashMap = new HashMap<>();
        }
        TimeOutHelper mAlarmStatusHelper = alarmHelperHashMap.get(position);
        if (mAlarmStatusHelper == null) {
            mAlarmStatusHelper = new TimeOutHelper();
        }
        // Unregistering and stopping first means a reused helper does not carry the earlier
        // listener or timer into the restart.
        mAlarmStatusHelper.unRegisterListener();
        mAlarmStatusHelper.stopTimer();

        mAlarmStatusHelper.startTimer(new TimeOutHelper.ITimeOut() {
            @Override
            public void onTimeOut() {
                // Listeners are read at timeout time, so one registered after the timer started is
                // still called.
                Iterator<AlarmListener> iterator = mListeners.iterator();
                while (iterator.hasNext()) {
                    AlarmListener listener = iterator.next();
                    listener.onAlarmStatusChange(bleName, position);
                }
            }
        }, 10000L);

        // The inner map is stored back into the outer map on every call, so a newly created map
        // becomes visible to later lookups.
        alarmHelperHashMap.put(position, mAlarmStatusHelper);
        mAlarmStatusHashMap.put(bleName, alarmHelperHashMap);
    }

    /**
     * @param bleName ble device name.
     * @param position ring position.
     * @return whether an alarm timer is registered for the position.
     */
    public boolean checkAlarmStatus(String bleName, int position){
        // Starts false and becomes true only on the last branch, when the helper's getListener()
        // returns non-null.
        boolean isExitAlarm = false;
        HashMap<Integer, TimeOutHelper> alarmHelperHashMap = mAlarmStatusHashMap.get(bleName);
        if (alarmHelperHashMap == null) {
            isExitAlarm = false;
        } else {
            TimeOutHelper mAlarmStatusHelper = alarmHelperHashMap.get(position);
            if (mAlarmStatusHelper == null) {
                isExitAlarm = false;
            } else {
                if (mAlarmStatusHelper.getListener() != null) {
                    isExitAlarm = true;
                }
            }
        }
        return isExitAlarm;
    }

    private HashMap<String, HashMap<Integer, TimeOutHelper>> mAlarmStatusHashMap = new HashMap<>();

    private List<AlarmListener> mListeners = new ArrayList<>();

    public void registerListener(AlarmListener listener){
        mListeners.add(listener);
    }

    public void unRegisterListener(AlarmListener listener){
        mListeners.remove(listener);
    }
}
