package com.telrolio.ebell.manager.countdown;

/**
 * 倒计时监听器，全部提供默认空实现，方便按需重写
 */
public interface CountdownListener {

    /**
     * 倒计时开始
     */
    default void onStart(String taskId, long totalMillis) {
    }

    /**
     * 倒计时每次回调剩余时间
     */
    default void onTick(String taskId, long remainMillis) {
    }

    /**
     * 倒计时完成
     */
    default void onFinish(String taskId) {
    }

    /**
     * 暂停时剩余时间
     */
    default void onPause(String taskId, long remainMillis) {
    }

    /**
     * 恢复时剩余时间
     */
    default void onResume(String taskId, long remainMillis) {
    }

    /**
     * 手动取消回调
     */
    default void onCancel(String taskId) {
    }
}
