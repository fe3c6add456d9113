/*
 * Hooks four LiveData tick streams to one adapter, and each observer is tied to the owner's
 * lifecycle so it stops with that owner. Every observer checks the tick's device BLE name and, on
 * a match, calls the same refresh, so the adapter cannot tell which source fired. Call attach once
 * per owner, since each call adds four more observers.
 */
package com.telrolio.ebell.utils;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.telrolio.ebell.manager.AlarmReplayRoundManager;
import com.telrolio.ebell.manager.AlarmUnreadManager;
import com.telrolio.ebell.manager.countdown.BaitReminderCountdownBridge;
import com.telrolio.ebell.manager.countdown.DistanceDisplayCountdownBridge;
import com.telrolio.ebell.ui.adapter.ReminderCountdownRefreshable;

/**
 * Redraws the round count, unread dot, distance and bait-reminder border of a device's small
 * transmitter list whenever one of their managers ticks for that device.
 */
public final class SmallControlAdapterObserverHelper {

    private SmallControlAdapterObserverHelper() {
    }

    public static void attach(LifecycleOwner owner, ReminderCountdownRefreshable adapter, String bleName, int deviceType) {
        // A null owner or adapter attaches nothing and returns without error. A null bleName still
        // attaches, and then only ticks whose device name is also null pass TextUtils.equals.
        if (owner == null || adapter == null) {
            return;
        }
        // The same filter repeats for each stream, and a null tick is skipped.
        BaitReminderCountdownBridge.getInstance().getTickLiveData().observe(owner, tick -> {
            if (tick != null && TextUtils.equals(bleName, tick.getDeviceBleName())) {
                adapter.refreshVisibleReminderCountdowns();
            }
        });
        DistanceDisplayCountdownBridge.getInstance().getTickLiveData().observe(owner, tick -> {
            if (tick != null && TextUtils.equals(bleName, tick.getDeviceBleName())) {
                adapter.refreshVisibleReminderCountdowns();
            }
        });
        AlarmReplayRoundManager.getInstance().getTickLiveData().observe(owner, tick -> {
            if (tick != null && TextUtils.equals(bleName, tick.getDeviceBleName())) {
                adapter.refreshVisibleReminderCountdowns();
            }
        });
        AlarmUnreadManager.getInstance().getTickLiveData().observe(owner, tick -> {
            if (tick != null && TextUtils.equals(bleName, tick.getDeviceBleName())) {
                adapter.refreshVisibleReminderCountdowns();
            }
        });
    }
}
