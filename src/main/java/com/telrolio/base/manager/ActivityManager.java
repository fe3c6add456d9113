package com.telrolio.base.manager;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

/**
 * The open screens, newest last. BaseHardwareActivity adds each one when it is created and
 * removes it when it is destroyed.
 */
public class ActivityManager {

    private static final ActivityManager sInstance = new ActivityManager();

    private final Stack<AppCompatActivity> mActivities = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppManager() {
        return sInstance;
    }

    public void addActivity(AppCompatActivity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The newest open screen, or null when none is open.
     */
    public AppCompatActivity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }
}
