/*
 * Holds one countdown's fixed settings (id, duration, tick interval, tag, owner key and callbacks)
 * together with its mutable timing fields, which CountdownManager changes only while holding its
 * lock. A running task is described by the absolute endTimestamp and nextTickTimestamp;
 * remainMillis matters only while paused, and resume uses it to rebuild both timestamps.
 */
package com.telrolio.ebell.manager.countdown;

/**
 * 倒计时任务实体
 *
 * 设计说明：
 * 1) 每个任务有独立生命周期，由 {@link CountdownManager} 统一调度。
 * 2) endTimestamp 为绝对时间戳，便于计算剩余时间与中断恢复。
 */
class CountdownTask {

    /**
     * 任务 ID
     */
    private final String taskId;

    /**
     * 总时长（毫秒）
     */
    private final long totalMillis;

    /**
     * 打点间隔（毫秒）
     */
    private final long intervalMillis;

    /**
     * 标签（可批量取消）
     */
    private final String tag;

    /**
     * owner 唯一标识（可选）
     */
    private final String ownerKey;

    /**
     * 事件监听器（Java 接口，可为 null）
     */
    private final CountdownListener listener;

    /**
     * 事件回调（函数式）
     */
    private final CountdownManager.OnMillisAction onStart;
    /**
     * onTick, onPause and onResume receive remaining time; onFinish and onCancel take no argument.
     */
    private final CountdownManager.OnMillisAction onTick;
    private final CountdownManager.OnAction onFinish;
    private final CountdownManager.OnAction onCancel;
    private final CountdownManager.OnMillisAction onPause;
    private final CountdownManager.OnMillisAction onResume;

    /**
     * 暂停时记录的剩余时间（用于恢复时计算）
     */
    private long remainMillis;

    /**
     * 当前有效轮次的开始时间戳
     */
    private long startTimestamp;

    /**
     * 结束时间戳（绝对时间）
     */
    private long endTimestamp;

    /**
     * 下次 onTick 回调时间戳
     */
    private long nextTickTimestamp;

    /**
     * 是否暂停
     */
    private boolean paused;

    /**
     * CountdownManager.start passes remainMillis equal to totalMillis, startTimestamp as the
     * current time, and paused as false.
     */
    CountdownTask(
            String taskId,
            long totalMillis,
            long intervalMillis,
            String tag,
            String ownerKey,
            CountdownListener listener,
            CountdownManager.OnMillisAction onStart,
            CountdownManager.OnMillisAction onTick,
            CountdownManager.OnAction onFinish,
            CountdownManager.OnAction onCancel,
            CountdownManager.OnMillisAction onPause,
            CountdownManager.OnMillisAction onResume,
            long remainMillis,
            long startTimestamp,
            long endTimestamp,
            long nextTickTimestamp,
            boolean paused
    ) {
        this.taskId = taskId;
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.tag = tag;
        this.ownerKey = ownerKey;
        this.listener = listener;
        this.onStart = onStart;
        this.onTick = onTick;
        this.onFinish = onFinish;
        this.onCancel = onCancel;
        this.onPause = onPause;
        this.onResume = onResume;
        this.remainMillis = remainMillis;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.nextTickTimestamp = nextTickTimestamp;
        this.paused = paused;
    }

    public String getTaskId() {
        return taskId;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    /**
     * Already raised to at least 16 by start when non-zero; 0 means the task never ticks.
     */
    public long getIntervalMillis() {
        return intervalMillis;
    }

    public String getTag() {
        return tag;
    }

    public String getOwnerKey() {
        return ownerKey;
    }

    public CountdownListener getListener() {
        return listener;
    }

    public CountdownManager.OnMillisAction getOnStart() {
        return onStart;
    }

    public CountdownManager.OnMillisAction getOnTick() {
        return onTick;
    }

    public CountdownManager.OnAction getOnFinish() {
        return onFinish;
    }

    public CountdownManager.OnAction getOnCancel() {
        return onCancel;
    }

    public CountdownManager.OnMillisAction getOnPause() {
        return onPause;
    }

    public CountdownManager.OnMillisAction getOnResume() {
        return onResume;
    }

    public long getRemainMillis() {
        return remainMillis;
    }

    /**
     * After construction, written only by pause, as endTimestamp minus the current time clamped at
     * 0.
     */
    public void setRemainMillis(long remainMillis) {
        this.remainMillis = remainMillis;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    /**
     * Not updated while paused; resume sets it to the resume time plus remainMillis.
     */
    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getNextTickTimestamp() {
        return nextTickTimestamp;
    }

    /**
     * Long.MAX_VALUE when the interval is 0; scheduling and dispatch skip the tick time for such
     * tasks.
     */
    public void setNextTickTimestamp(long nextTickTimestamp) {
        this.nextTickTimestamp = nextTickTimestamp;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * While true, scheduling and dispatch skip the task; resume sets it back to false.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
