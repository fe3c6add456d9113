package com.telrolio.ebell.manager;

/**
 * App-wide device mode: 1 while a screen holds the device for a transfer or a setting, when the
 * service's polling leaves it alone; 0 otherwise.
 */
public class GlobalManager {
    private volatile int deviceMode;

    private static class GlobalManagerHolder {
        private static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return GlobalManagerHolder.INSTANCE;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }
}
