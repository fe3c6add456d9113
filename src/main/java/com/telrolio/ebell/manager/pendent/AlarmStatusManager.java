/*
 * Keeps one alarm timer per device name and ring position, shared through a single lazily created
 * instance. addAlarmStatus starts or restarts a 10000 ms TimeOutHelper for the pair. When that
 * timer fires, every registered AlarmListener receives the same name and position.
 * checkAlarmStatus looks the pair up in the same nested map and reports whether its helper
 * currently holds a listener.
 */
package com.telrolio.ebell.manager.pendent;

import com.telrolio.ebell.manager.task.TimeOutHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AlarmStatusManager {


    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * JVM class initialization makes that happen once.
     */
    private static class AlarmStatusManagerHolder {
        private static final AlarmStatusManager INSTANCE = new AlarmStatusManager();
    }

    public static final AlarmStatusManager getInstance() {
        return AlarmStatusManagerHolder.INSTANCE;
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
        // A helper reused for the same pair is unregistered and stopped before the new timer
        // starts, so a repeat call begins a fresh 10000 ms wait.
        mAlarmStatusHelper.unRegisterListener();
        mAlarmStatusHelper.stopTimer();

        mAlarmStatusHelper.startTimer(new TimeOutHelper.ITimeOut() {
            @Override
            public void onTimeOut() {
                // bleName and position are final parameters captured by the callback, so each
                // timer reports the pair it was started for.
                Iterator<AlarmListener> iterator = mListeners.iterator();
                while (iterator.hasNext()) {
                    AlarmListener listener = iterator.next();
                    listener.onAlarmStatusChange(bleName, position);
                }
            }
        }, 10000L);

        // Both puts are needed because a freshly created inner map or helper is reachable from
        // checkAlarmStatus only once it is stored here.
        alarmHelperHashMap.put(position, mAlarmStatusHelper);
        mAlarmStatusHashMap.put(bleName, alarmHelperHashMap);
    }

    /**
     * Returns false when the name or the position has no entry, and true only when the stored
     * helper's getListener() is non-null.
     */
    public boolean checkAlarmStatus(String bleName, int position){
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
