/*
 * Static shortcuts that forward each call unchanged to the CountdownManager singleton, letting
 * callers bind a countdown to an owner object and later cancel all of that owner's countdowns at
 * once.
 */
package com.telrolio.ebell.manager.countdown;

/**
 * 开发者调用扩展
 */
public final class CountdownExt {

    private CountdownExt() { }

    /** 开始一个倒计时 */
    public static void startCountdown(
            Object owner,
            String taskId,
            long totalMillis,
            long intervalMillis,
            String tag,
            boolean replace,
            CountdownListener listener
    ) {
        // The owner comes first here but is the fifth argument of CountdownManager.start.
        CountdownManager.INSTANCE.start(taskId, totalMillis, intervalMillis, tag, owner, replace, listener);
    }

    /**
     * 取消某个对象绑定的所有倒计时
     */
    public static void cancelAllCountdowns(Object owner) {
        CountdownManager.INSTANCE.cancelByOwner(owner);
    }

    public static void pauseCountdown(String taskId) {
        CountdownManager.INSTANCE.pause(taskId);
    }

    public static void resumeCountdown(String taskId) {
        CountdownManager.INSTANCE.resume(taskId);
    }

    public static void cancelCountdown(String taskId) {
        CountdownManager.INSTANCE.cancel(taskId);
    }
}
