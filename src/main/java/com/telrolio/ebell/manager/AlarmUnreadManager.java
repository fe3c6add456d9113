package com.telrolio.ebell.manager;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrolio.ebell.domain.bean.AlarmUnreadTick;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Which transmitters of each device have alarms not yet seen in the alarm records.
 */
public class AlarmUnreadManager {

    private final Map<String, Set<Integer>> mUnread = new HashMap<>();
    private final Map<String, Integer> mDeviceTypes = new HashMap<>();
    private final MutableLiveData<AlarmUnreadTick> mTickLiveData = new MutableLiveData<>();

    private static class Holder {
        private static final AlarmUnreadManager INSTANCE = new AlarmUnreadManager();
    }

    public static AlarmUnreadManager getInstance() {
        return Holder.INSTANCE;
    }

    public LiveData<AlarmUnreadTick> getTickLiveData() {
        return mTickLiveData;
    }

    public void onAlarmReplayArrived(int deviceType, String bleName, int serial) {
        synchronized (this) {
            mDeviceTypes.put(key(bleName), deviceType);
            Set<Integer> serials = mUnread.get(key(bleName));
            if (serials == null) {
                serials = new HashSet<>();
                mUnread.put(key(bleName), serials);
            }
            serials.add(serial);
        }
        publish(new AlarmUnreadTick(deviceType, bleName, serial));
    }

    public synchronized boolean hasUnreadForDevice(String bleName) {
        Set<Integer> serials = mUnread.get(key(bleName));
        return serials != null && !serials.isEmpty();
    }

    public synchronized boolean isUnread(String bleName, int serial) {
        Set<Integer> serials = mUnread.get(key(bleName));
        return serials != null && serials.contains(serial);
    }

    public void markDeviceRead(String bleName) {
        synchronized (this) {
            if (mUnread.remove(key(bleName)) == null) {
                return;
            }
        }
        publish(new AlarmUnreadTick(getDeviceType(bleName), bleName, -1));
    }

    public void markTransmitterRead(String bleName, int serial) {
        synchronized (this) {
            Set<Integer> serials = mUnread.get(key(bleName));
            if (serials == null || !serials.remove(serial)) {
                return;
            }
        }
        publish(new AlarmUnreadTick(getDeviceType(bleName), bleName, serial));
    }

    private synchronized int getDeviceType(String bleName) {
        Integer type = mDeviceTypes.get(key(bleName));
        return type == null ? 0 : type;
    }

    private void publish(AlarmUnreadTick tick) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mTickLiveData.setValue(tick);
        } else {
            mTickLiveData.postValue(tick);
        }
    }

    private static String key(String bleName) {
        return bleName == null ? "" : bleName;
    }
}
