/*
 * Runs many wall-clock countdowns from one background HandlerThread and delivers every callback on
 * the main thread. Each task stores absolute end and next-tick timestamps. After any change to the
 * task table, scheduleNextLocked posts a single delayed dispatchRunnable for the earliest of those
 * times among unpaused tasks. dispatch then, under the lock, removes tasks whose end has passed,
 * collects due ticks and reschedules, and only after releasing the lock posts onTick and onFinish.
 * start, cancel, pause and resume change the shared taskMap under the same lock and report their
 * own events through dispatchOnMain.
 */
package com.telrolio.ebell.manager.countdown;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 倒计时管理单例
 * <p>{@link #start} 返回 void，所有操作均以 taskId 进行</p>
 */
public final class CountdownManager {

    /**
     * Eagerly created singleton; the worker thread itself is created lazily on first scheduling.
     */
    public static final CountdownManager INSTANCE = new CountdownManager();

    /**
     * 主线程 Handler，用于最终回调分发
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 后台调度线程
     */
    private HandlerThread workerThread;
    /**
     * Created together with workerThread in getWorkerHandler and only read through it.
     */
    private Handler workerHandler;

    /**
     * Guards compound changes to taskMap and to task timing fields; contains, isPaused and
     * getRemainMillis read without it and rely on the concurrent map.
     */
    private final Object lock = new Object();

    /**
     * taskId -> task
     */
    private final ConcurrentHashMap<String, CountdownTask> taskMap = new ConcurrentHashMap<>();

    /**
     * One shared instance, so removeCallbacks can drop the pending dispatch before a new one is
     * posted, keeping at most one scheduled.
     */
    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };

    private CountdownManager() {
    }

    /**
     * 开始一个倒计时
     *
     * @param taskId        任务唯一标识
     * @param totalMillis   总时长（毫秒）
     * @param intervalMillis 回调间隔（毫秒），必须 >= 0
     *                    重要：
     *                    1. intervalMillis != 0: onTick 回调最小间隔为 16ms
     *                    2. intervalMillis = 0: 不启用 onTick 回调，仅在 onStart 和 onFinish 回调
     * @param tag           标签，可用于批量取消
     * @param owner         持有者（如 Activity），可用于按持有者批量取消
     * @param replace       同 taskId 已存在时是否替换
     * @param listener      事件监听（可为 null）
     */
    public void start(
            String taskId,
            long totalMillis,
            long intervalMillis,
            String tag,
            Object owner,
            boolean replace,
            CountdownListener listener
    ) {
        // Delegates with all functional callbacks set to null, so only the listener is notified.
        start(taskId, totalMillis, intervalMillis, tag, owner, replace, listener,
                null, null, null, null, null, null);
    }

    /**
     * 开始一个倒计时（提供函数式回调，可选同时提供 listener）
     * <p>
     * 重要：
     * 1. intervalMillis != 0: onTick 回调最小间隔为 16ms，onStart/onFinish/onCancel 在对应事件立即回调
     * 2. intervalMillis = 0: 不启用 onTick 回调，仅在 onStart 和 onFinish 回调
     *
     * @param taskId         任务唯一标识
     * @param totalMillis    总时长（毫秒）
     * @param intervalMillis 回调间隔（毫秒），必须 >= 0
     * @param tag            标签，可用于批量取消
     * @param owner          持有者（如 Activity），可用于按持有者批量取消
     * @param replace        同 taskId 已存在时是否替换
     * @param listener       事件监听（可为 null）
     * @param onStartMillis   开始时总时长回调（可为 null）
     * @param onTickMillis    每次回调剩余时间（可为 null）
     * @param onFinish       完成回调（可为 null）
     * @param onCancel       取消回调（可为 null）
     * @param onPauseMillis   暂停时剩余时间（可为 null）
     * @param onResumeMillis  恢复时剩余时间（可为 null）
     */
    public void start(
            String taskId,
            long totalMillis,
            long intervalMillis,
            String tag,
            Object owner,
            boolean replace,
            CountdownListener listener,
            OnMillisAction onStartMillis,
            OnMillisAction onTickMillis,
            OnAction onFinish,
            OnAction onCancel,
            OnMillisAction onPauseMillis,
            OnMillisAction onResumeMillis
    ) {
        // Blank ids, a non-positive duration and a negative interval all throw before anything is
        // stored or scheduled.
        if (taskId == null || taskId.trim().isEmpty()) {
            throw new IllegalArgumentException("taskId can not be blank");
        }
        if (totalMillis <= 0) {
            throw new IllegalArgumentException("totalMillis must > 0");
        }
        if (intervalMillis < 0) {
            throw new IllegalArgumentException("intervalMillis must >= 0");
        }

        final long now = System.currentTimeMillis();

        // 最小间隔粒度，避免被频繁唤醒
        final long safeInterval = intervalMillis == 0 ? 0 : Math.max(intervalMillis, 16L);
        // Example: now = T, totalMillis = 10000 and interval 1000 give endAt = T + 10000 and a
        // first tick at T + 1000; an interval of 5 is raised to 16, so the first tick is at T +
        // 16.
        final long endAt = now + totalMillis;
        // intervalMillis = 0 时，不启用 tick 回调
        final long nextTickAt = safeInterval > 0 ? (now + safeInterval) : Long.MAX_VALUE;

        // remainMillis starts at totalMillis; after that it is refreshed only by pause.
        final CountdownTask task = new CountdownTask(
                taskId,
                totalMillis,
                safeInterval,
                tag,
                owner == null ? null : toOwnerKey(owner),
                listener,
                onStartMillis,
                onTickMillis,
                onFinish,
                onCancel,
                onPauseMillis,
                onResumeMillis,
                totalMillis,
                now,
                endAt,
                nextTickAt,
                false
        );

        // 加锁维护任务表，避免多线程并发修改
        synchronized (lock) {
            // With replace false, an existing task wins and the call returns without onStart; with
            // replace true, the old task is overwritten and gets no onCancel.
            if (!replace && taskMap.containsKey(taskId)) {
                return;
            }

            taskMap.put(taskId, task);
            // Reschedules because the new task may be due earlier than the pending dispatch.
            scheduleNextLocked();
        }

        // Runs synchronously before start returns when called on the main thread, and is posted
        // otherwise; it reports totalMillis, not a remaining time.
        dispatchOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(taskId, totalMillis);
                }
                if (onStartMillis != null) {
                    onStartMillis.onAction(totalMillis);
                }
            }
        });
    }

    /**
     * 取消指定任务
     */
    public void cancel(String taskId) {
        final CountdownTask removed;
        synchronized (lock) {
            // Removal and rescheduling happen together under the lock; onCancel is sent only if a
            // task was actually removed, so cancelling an unknown id is silent.
            removed = taskMap.remove(taskId);
            scheduleNextLocked();
        }

        if (removed == null) {
            return;
        }

        dispatchCancel(removed);
    }

    /**
     * 按标签批量取消
     */
    public void cancelByTag(String tag) {
        if (tag == null || tag.trim().isEmpty()) {
            return;
        }

        final List<CountdownTask> cancelledList = new ArrayList<>();
        synchronized (lock) {
            Iterator<Map.Entry<String, CountdownTask>> iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                CountdownTask task = iterator.next().getValue();
                // Tasks started with a null tag never match, since tag.equals(null) is false.
                if (tag.equals(task.getTag())) {
                    cancelledList.add(task);
                    iterator.remove();
                }
            }
            scheduleNextLocked();
        }

        // Callbacks are dispatched after the lock is released, so listener code never runs while
        // the table is locked.
        for (CountdownTask task : cancelledList) {
            dispatchCancel(task);
        }
    }

    /**
     * 按 owner 批量取消（常用于 Activity 销毁）
     */
    public void cancelByOwner(Object owner) {
        if (owner == null) {
            return;
        }

        // Uses the same key derivation as start, so only tasks started with this very object
        // match; tasks started with a null owner have no key.
        final String ownerKey = toOwnerKey(owner);
        final List<CountdownTask> cancelledList = new ArrayList<>();

        synchronized (lock) {
            Iterator<Map.Entry<String, CountdownTask>> iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                CountdownTask task = iterator.next().getValue();
                if (ownerKey.equals(task.getOwnerKey())) {
                    cancelledList.add(task);
                    iterator.remove();
                }
            }
            scheduleNextLocked();
        }

        for (CountdownTask task : cancelledList) {
            dispatchCancel(task);
        }
    }

    /**
     * 取消全部
     */
    public void cancelAll() {
        final List<CountdownTask> cancelledList;
        synchronized (lock) {
            // Takes a snapshot before clearing, so each removed task still gets its onCancel.
            cancelledList = new ArrayList<>(taskMap.values());
            taskMap.clear();
            scheduleNextLocked();
        }

        for (CountdownTask task : cancelledList) {
            dispatchCancel(task);
        }
    }

    /**
     * 暂停
     */
    public void pause(String taskId) {
        final long nowMillis[] = new long[1];
        final CountdownTask finalTask;
        synchronized (lock) {
            CountdownTask task = taskMap.get(taskId);
            // Missing or already paused tasks return silently with no onPause.
            if (task == null || task.isPaused()) {
                return;
            }
            nowMillis[0] = System.currentTimeMillis();
            // 暂停时记录剩余时间
            finalTask = task;
            // Freezes the remaining time: endAt = T + 10000 paused at T + 6000 stores 4000, and
            // the value is clamped to 0 if the end passed before dispatch removed the task.
            finalTask.setRemainMillis(Math.max(0, finalTask.getEndTimestamp() - nowMillis[0]));
            // Paused tasks are ignored by scheduling and dispatch, so their endTimestamp goes
            // stale until resume rebuilds it.
            finalTask.setPaused(true);
            scheduleNextLocked();
        }

        // The callbacks read remainMillis from the task when they run, not a copy taken here.
        dispatchOnMain(new Runnable() {
            @Override
            public void run() {
                if (finalTask.getListener() != null) {
                    finalTask.getListener().onPause(taskId, finalTask.getRemainMillis());
                }
                if (finalTask.getOnPause() != null) {
                    finalTask.getOnPause().onAction(finalTask.getRemainMillis());
                }
            }
        });
    }

    /**
     * 恢复
     */
    public void resume(String taskId) {
        final long nowMillis[] = new long[1];
        final CountdownTask finalTask;
        synchronized (lock) {
            CountdownTask task = taskMap.get(taskId);
            // Only a paused task can resume; otherwise the call returns with no callback.
            if (task == null || !task.isPaused()) {
                return;
            }
            nowMillis[0] = System.currentTimeMillis();
            finalTask = task;
            finalTask.setPaused(false);
            // 恢复时重新计算结束时间与下次回调时间
            finalTask.setStartTimestamp(nowMillis[0]);
            // Rebases on the resume time: with 4000 ms left and a 1000 ms interval, resuming at R
            // gives end R + 4000 and next tick R + 1000, so the tick phase restarts rather than
            // continuing the old one.
            finalTask.setEndTimestamp(nowMillis[0] + finalTask.getRemainMillis());
            finalTask.setNextTickTimestamp(finalTask.getIntervalMillis() > 0
                    ? (nowMillis[0] + finalTask.getIntervalMillis())
                    : Long.MAX_VALUE);
            scheduleNextLocked();
        }

        dispatchOnMain(new Runnable() {
            @Override
            public void run() {
                if (finalTask.getListener() != null) {
                    finalTask.getListener().onResume(taskId, finalTask.getRemainMillis());
                }
                if (finalTask.getOnResume() != null) {
                    finalTask.getOnResume().onAction(finalTask.getRemainMillis());
                }
            }
        });
    }

    /**
     * 是否包含任务
     */
    public boolean contains(String taskId) {
        // Paused tasks count as present; finished tasks stop counting once dispatch sees their end
        // and removes them.
        return taskMap.containsKey(taskId);
    }

    /**
     * 是否暂停
     */
    public boolean isPaused(String taskId) {
        CountdownTask task = taskMap.get(taskId);
        return task != null && task.isPaused();
    }

    /**
     * 获取剩余时间（毫秒）
     */
    public long getRemainMillis(String taskId) {
        CountdownTask task = taskMap.get(taskId);
        if (task == null) {
            // Unknown and already removed tasks both read as 0.
            return 0;
        }
        if (task.isPaused()) {
            // A paused task returns the value frozen by pause; a running one is computed live from
            // endTimestamp.
            return Math.max(0, task.getRemainMillis());
        }

        long remain = task.getEndTimestamp() - System.currentTimeMillis();
        return Math.max(0, remain);
    }

    /**
     * 当前任务数量
     */
    public int size() {
        return taskMap.size();
    }

    /**
     * 当前任务快照（用于调试）
     */
    public String dumpTasks() {
        // Debug text built without the lock, so it may reflect tasks that change during the loop.
        StringBuilder builder = new StringBuilder();
        builder.append("CountdownManager taskCount=").append(taskMap.size()).append('\n');
        for (CountdownTask task : taskMap.values()) {
            builder.append("taskId=").append(task.getTaskId())
                    .append(", remain=").append(getRemainMillis(task.getTaskId()))
                    .append(", paused=").append(task.isPaused())
                    .append(", tag=").append(task.getTag())
                    .append(", ownerKey=").append(task.getOwnerKey())
                    .append('\n');
        }
        return builder.toString();
    }

    /**
     * 调度核心：到点后批量处理。
     * <p>
     * 这里在拿锁做"选任务"，锁外做"分发回调"，降低阻塞。
     */
    private void dispatch() {
        // One timestamp for the whole pass, so every task in a batch is judged against the same
        // instant.
        final long now = System.currentTimeMillis();
        final List<TickEvent> tickEvents = new ArrayList<>();
        final List<CountdownTask> finishedList = new ArrayList<>();

        synchronized (lock) {
            // 第一步：遍历所有正在执行的任务（自动跳过暂停任务）
            Iterator<Map.Entry<String, CountdownTask>> iterator = taskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                CountdownTask task = iterator.next().getValue();

                // 跳过暂停的任务
                if (task.isPaused()) {
                    continue;
                }

                // 计算剩余时间
                long remain = task.getEndTimestamp() - now;
                // 任务已完成
                if (remain <= 0) {
                    // Finished tasks are removed here and get onFinish but no final onTick.
                    finishedList.add(task);
                    iterator.remove();
                    continue;
                }

                // 如果未设置回调间隔（间隔为0），则不触发 onTick，只在完成时回调
                if (task.getIntervalMillis() <= 0) {
                    continue;
                }

                // 检查是否需要触发 onTick 回调（到了时间）
                if (now >= task.getNextTickTimestamp()) {
                    // The next tick is counted from this pass, not from the previous target: due
                    // at T + 1000 but run at T + 1005 gives the next at T + 2005, so a late wakeup
                    // never produces a burst of catch-up ticks. The remain passed on is exact,
                    // e.g. 8995, not rounded to the interval.
                    tickEvents.add(new TickEvent(task, remain));
                    // 调度下一次回调（从当前时间开始）
                    task.setNextTickTimestamp(now + task.getIntervalMillis());
                }
            }

            // 第二步：安排下一次调度
            scheduleNextLocked();
        }

        // 第三步：触发到时间的 onTick 回调
        for (TickEvent event : tickEvents) {
            // Each tick carries the remain computed under the lock, not a value read again on the
            // main thread.
            final CountdownTask task = event.task;
            final long remain = event.remainMillis;
            dispatchOnMain(new Runnable() {
                @Override
                public void run() {
                    if (task.getListener() != null) {
                        task.getListener().onTick(task.getTaskId(), remain);
                    }
                    if (task.getOnTick() != null) {
                        task.getOnTick().onAction(remain);
                    }
                }
            });
        }

        // 第四步：触发 onFinish 回调
        for (final CountdownTask finishTask : finishedList) {
            // Ticks are posted before finishes; a task gets either a tick or a finish in one pass,
            // never both.
            dispatchOnMain(new Runnable() {
                @Override
                public void run() {
                    if (finishTask.getListener() != null) {
                        finishTask.getListener().onFinish(finishTask.getTaskId());
                    }
                    if (finishTask.getOnFinish() != null) {
                        finishTask.getOnFinish().onAction();
                    }
                }
            });
        }
    }

    /**
     * 计算下一次调度时间并发起延迟消息。
     * <p>
     * 重要：此方法调用时必须在 synchronized (lock) 块内
     */
    private void scheduleNextLocked() {
        // Requires the caller to hold lock, and also takes this object's monitor inside
        // getWorkerHandler, so the lock order is lock, then this.
        Handler handler = getWorkerHandler();
        // 移除已排队的调度
        handler.removeCallbacks(dispatchRunnable);

        // 没有任务则直接结束调度
        if (taskMap.isEmpty()) {
            // Empty table: the pending dispatch was removed above and nothing new is posted, so
            // the worker goes idle.
            return;
        }

        // 遍历所有任务，计算需要下次触发的最小的时间戳（如 intervalTime 更早，则使用 intervalTime）
        long earliestTs = Long.MAX_VALUE;
        long now = System.currentTimeMillis();
        for (CountdownTask task : taskMap.values()) {
            // 跳过暂停的任务
            if (task.isPaused()) {
                continue;
            }

            // 使用任务完成时间作为调度参考
            earliestTs = Math.min(earliestTs, task.getEndTimestamp());
            // 如果设置了回调间隔时间，也检查 onTick 回调时间
            if (task.getIntervalMillis() > 0) {
                // Taking the minimum of end and next tick makes the finish fire on time even when
                // the next tick would fall after the end; an overdue time yields a delay of 0.
                earliestTs = Math.min(earliestTs, task.getNextTickTimestamp());
            }
        }

        // 如果没有有效的任务，则直接返回
        if (earliestTs == Long.MAX_VALUE) {
            // All tasks are paused: nothing is scheduled until a resume or start reschedules.
            return;
        }

        // 计算该时间在当前时间的 delay
        long delay = Math.max(0, earliestTs - now);
        // 用 delay 后开始新的调度
        handler.postDelayed(dispatchRunnable, delay);
    }

    /**
     * 取消回调
     */
    private void dispatchCancel(final CountdownTask task) {
        // onCancel goes to the listener first, then to the functional callback, the same order
        // used for every other event.
        dispatchOnMain(new Runnable() {
            @Override
            public void run() {
                if (task.getListener() != null) {
                    task.getListener().onCancel(task.getTaskId());
                }
                if (task.getOnCancel() != null) {
                    task.getOnCancel().onAction();
                }
            }
        });
    }

    /**
     * 主线程分发
     */
    private void dispatchOnMain(Runnable runnable) {
        // Already on the main thread: runs inline, so callbacks triggered by main-thread calls
        // such as start or cancel finish before those calls return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        mainHandler.post(runnable);
    }

    /**
     * 获取后台线程 Handler
     */
    private Handler getWorkerHandler() {
        // Synchronized on this rather than lock; since workerThread is never reset, the thread and
        // its Handler are created once.
        synchronized (this) {
            if (workerThread == null) {
                workerThread = new HandlerThread("countdown-manager-thread");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
            return workerHandler;
        }
    }

    /**
     * owner 转 key，避免强持有 owner 导致内存泄漏
     */
    private String toOwnerKey(Object owner) {
        // Example: an owner of class a.B with identity hash 7 becomes "a.B@7".
        return owner.getClass().getName() + "@" + System.identityHashCode(owner);
    }

    /**
     * 调度触发事件快照
     */
    private static class TickEvent {
        /**
         * Pairs a task with the remain computed during the locked scan and carries both to the
         * main-thread callback.
         */
        private final CountdownTask task;
        private final long remainMillis;

        private TickEvent(CountdownTask task, long remainMillis) {
            this.task = task;
            this.remainMillis = remainMillis;
        }
    }

    /**
     * 按任务回调（带剩余毫秒）
     */
    public interface OnMillisAction {
        /**
         * onStart passes the total duration through this same method; onTick, onPause and onResume
         * pass remaining time.
         */
        void onAction(long remainMillis);
    }

    /**
     * 按任务回调
     */
    public interface OnAction {
        /**
         * Used for finish and cancel, which carry no time.
         */
        void onAction();
    }
}
