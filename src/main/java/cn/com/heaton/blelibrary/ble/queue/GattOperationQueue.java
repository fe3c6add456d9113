/*
 * Serializes operations per device address. enqueue appends an operation and starts it only when
 * that address has no active entry, and complete (called by the caller or by a timeout) drops the
 * head and starts the next one. Both maps are guarded by one lock, but each operation's start and
 * callbacks run outside it, so every step re-checks that its entry is still the active one. The
 * active entry for an address is always the head of that address's queue, which is what lets
 * complete poll the head.
 */
package cn.com.heaton.blelibrary.ble.queue;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-device serial queue: at most one operation per device may be active while later operations
 * wait.
 */
public final class GattOperationQueue {

    /**
     * Supplies delayed execution; the object returned by schedule is the token later passed to
     * cancel.
     */
    public interface Scheduler {
        Object schedule(Runnable runnable, long delayMs);
        void cancel(Object scheduledTask);
    }

    /**
     * getAddress keys the queue, getConnection and getType must match in complete, and start
     * signals failure by returning false or throwing.
     */
    public interface Operation {
        String getAddress();
        Object getConnection();
        int getType();
        boolean start();
        void onTimeout();
        void onStartFailed();
    }

    private final long timeoutMs;
    private final Scheduler scheduler;
    private final Object lock = new Object();
    /**
     * Pending entries per address, with the active one at the head; an address is removed once its
     * queue empties.
     */
    private final Map<String, ArrayDeque<Entry>> queues = new HashMap<>();
    /**
     * Holds at most one active entry per address.
     */
    private final Map<String, Entry> activeEntries = new HashMap<>();

    public GattOperationQueue(long timeoutMs, Scheduler scheduler) {
        if (timeoutMs <= 0) {
            throw new IllegalArgumentException("timeoutMs must be greater than 0");
        }
        if (scheduler == null) {
            throw new IllegalArgumentException("scheduler can not be null");
        }
        this.timeoutMs = timeoutMs;
        this.scheduler = scheduler;
    }

    public boolean enqueue(Operation operation) {
        if (operation == null || operation.getAddress() == null
                || operation.getConnection() == null) {
            return false;
        }
        Entry entry = new Entry(operation);
        boolean shouldStart;
        synchronized (lock) {
            ArrayDeque<Entry> queue = queues.get(operation.getAddress());
            if (queue == null) {
                queue = new ArrayDeque<>();
                queues.put(operation.getAddress(), queue);
            }
            queue.offer(entry);
            // True only when no entry is active for the address; the new entry then becomes active
            // while still under the lock, so two racing calls cannot both start.
            shouldStart = !activeEntries.containsKey(operation.getAddress());
            if (shouldStart) {
                activeEntries.put(operation.getAddress(), entry);
            }
        }
        // Returns true when the entry was queued behind an active one, otherwise the result of
        // starting it.
        return !shouldStart || start(entry);
    }

    public boolean complete(String address, Object connection, int operationType) {
        return complete(address, connection, operationType, null);
    }

    /**
     * With a null expected, any active entry with the same connection (by identity) and type is
     * completed; onTimeout passes its entry so a stale timeout cannot finish a later operation
     * with the same connection and type.
     */
    private boolean complete(String address, Object connection, int operationType,
            Entry expected) {
        Entry next = null;
        synchronized (lock) {
            Entry active = activeEntries.get(address);
            if (!matches(active, connection, operationType)
                    || (expected != null && active != expected)) {
                return false;
            }
            cancelTimeout(active);
            ArrayDeque<Entry> queue = queues.get(address);
            if (queue != null) {
                // Removes the finished head; with queue [A, B], A is dropped and B becomes active
                // and is started after the lock is released.
                queue.poll();
                next = queue.peek();
                if (next == null) {
                    queues.remove(address);
                    activeEntries.remove(address);
                } else {
                    activeEntries.put(address, next);
                }
            } else {
                activeEntries.remove(address);
            }
        }
        if (next != null) {
            start(next);
        }
        return true;
    }

    /**
     * Returns -1 when nothing is active for the address or the active entry belongs to another
     * connection.
     */
    public int getActiveType(String address, Object connection) {
        synchronized (lock) {
            Entry active = activeEntries.get(address);
            if (active == null || active.operation.getConnection() != connection) {
                return -1;
            }
            return active.operation.getType();
        }
    }

    /**
     * Drops the address without calling onTimeout or onStartFailed on any pending operation.
     */
    public void clear(String address) {
        synchronized (lock) {
            Entry active = activeEntries.remove(address);
            cancelTimeout(active);
            queues.remove(address);
        }
    }

    public void clearAll() {
        synchronized (lock) {
            for (Entry active : activeEntries.values()) {
                cancelTimeout(active);
            }
            activeEntries.clear();
            queues.clear();
        }
    }

    private boolean start(final Entry entry) {
        boolean started;
        synchronized (lock) {
            // Skips the entry if it was cleared or completed before it could start.
            if (activeEntries.get(entry.operation.getAddress()) != entry) {
                return false;
            }
        }
        try {
            started = entry.operation.start();
        } catch (RuntimeException e) {
            started = false;
        }
        // A failed start is reported, then completed so the next queued entry for the address is
        // started.
        if (!started) {
            entry.operation.onStartFailed();
            complete(entry.operation.getAddress(), entry.operation.getConnection(),
                    entry.operation.getType());
            return false;
        }
        final Object timeout = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                onTimeout(entry);
            }
        }, timeoutMs);
        // The operation may have completed while the timeout was being scheduled; in that case the
        // new timeout is cancelled instead of stored.
        synchronized (lock) {
            if (activeEntries.get(entry.operation.getAddress()) == entry) {
                entry.timeoutToken = timeout;
            } else {
                scheduler.cancel(timeout);
            }
        }
        return true;
    }

    private void onTimeout(Entry entry) {
        synchronized (lock) {
            if (activeEntries.get(entry.operation.getAddress()) != entry) {
                return;
            }
        }
        // The callback runs before complete, which then starts the next entry.
        entry.operation.onTimeout();
        complete(entry.operation.getAddress(), entry.operation.getConnection(),
                entry.operation.getType(), entry);
    }

    private boolean matches(Entry entry, Object connection, int operationType) {
        return entry != null && entry.operation.getConnection() == connection
                && entry.operation.getType() == operationType;
    }

    private void cancelTimeout(Entry entry) {
        if (entry != null && entry.timeoutToken != null) {
            scheduler.cancel(entry.timeoutToken);
            entry.timeoutToken = null;
        }
    }

    private static final class Entry {
        final Operation operation;
        Object timeoutToken;

        Entry(Operation operation) {
            this.operation = operation;
        }
    }
}
