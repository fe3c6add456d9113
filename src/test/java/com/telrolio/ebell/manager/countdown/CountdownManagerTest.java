/*
 * Starts one CountdownManager task and waits in real time until its onFinish arrives through the
 * main looper. It then checks that the finished task is gone from the manager.
 */
package com.telrolio.ebell.manager.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CountdownManagerTest {

    @Test
    public void countdownFinishesOnTheMainLooperAtItsTime() throws InterruptedException {
        List<String> events = new ArrayList<>();
        // the manager counts on the wall clock and its own worker thread: both move on in real time here
        CountdownManager.INSTANCE.start("t1", 300, 0, "tag", this, true, new CountdownListener() {
            @Override
            public void onFinish(String taskId) {
                events.add("finish " + taskId);
            }
        });
        // start must not finish the task synchronously; nothing is recorded until the loop below
        // lets time pass.
        assertEquals(0, events.size());
        // Sleeps 25 ms of real time, then advances the main looper 25 ms, so work posted to the
        // main thread runs; the loop gives up after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; events.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(List.of("finish t1"), events);
        // A finished task is removed, so contains("t1") is false.
        assertFalse(CountdownManager.INSTANCE.contains("t1"));
    }
}
