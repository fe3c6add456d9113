/*
 * Keeps a first-in, first-out line of callbacks for each device address: add appends, poll takes
 * the oldest and drops the address once its line is empty, and clear discards an address outright.
 */
package cn.com.heaton.blelibrary.ble.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * FIFO queues of pending callbacks, keyed by device address.
 */
final class PendingCallbackQueue<C> {

    /**
     * Wraps each callback because ConcurrentLinkedQueue rejects null elements, so a null callback
     * can still be queued.
     */
    private static final class Slot<C> {
        final C callback;

        Slot(C callback) {
            this.callback = callback;
        }
    }

    private final Map<String, ConcurrentLinkedQueue<Slot<C>>> callbacks =
            new ConcurrentHashMap<>();

    synchronized void add(String address, C callback) {
        // A null address is ignored here and yields null from poll.
        if (address == null) return;
        ConcurrentLinkedQueue<Slot<C>> queue = callbacks.get(address);
        if (queue == null) {
            queue = new ConcurrentLinkedQueue<>();
            ConcurrentLinkedQueue<Slot<C>> existing = callbacks.putIfAbsent(address, queue);
            if (existing != null) {
                queue = existing;
            }
        }
        queue.offer(new Slot<>(callback));
    }

    synchronized C poll(String address) {
        if (address == null) return null;
        ConcurrentLinkedQueue<Slot<C>> queue = callbacks.get(address);
        if (queue == null) {
            return null;
        }
        Slot<C> slot = queue.poll();
        if (queue.isEmpty()) {
            // Passing the queue makes the removal happen only if the address still maps to this
            // queue.
            callbacks.remove(address, queue);
        }
        // Returns null both when nothing is queued and when the queued callback was null.
        return slot == null ? null : slot.callback;
    }

    void clear(String address) {
        if (address != null) {
            callbacks.remove(address);
        }
    }
}
