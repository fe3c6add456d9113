/*
 * Keeps one app-wide flag for whether the app is in the foreground, shared through a single lazily
 * created instance; it starts as true.
 */
package com.telrolio.base.manager;

public class AppManager {
    private boolean isAppInForeground=true;//app是否在前台


    public static final AppManager getInstance(){
        return AppManagerHolder.INSTANCE;
    }

    /**
     * @return 判断应用当前是否处于前台状态
     */
    public boolean isForeground() {
        return isAppInForeground;
    }

    /**
     * 设置APP运行状态
     *
     * @param appInForeground 运行状态（前台/后台）
     */
    public void setAppInForeground(boolean appInForeground) {
        this.isAppInForeground = appInForeground;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * then, once.
     */
    private static class AppManagerHolder {
        private final static AppManager INSTANCE = new AppManager();
    }

}
