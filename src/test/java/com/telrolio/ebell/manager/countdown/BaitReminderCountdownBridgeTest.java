/*
 * Checks that BaitReminderCountdownBridge fires a synced reminder once its wall-clock end time
 * passes. syncReminder registers the reminder under its device name and transmitter serial; on
 * finish the bridge calls the finish callback with the reminder id and drops the runtime state.
 * The test then checks that the tick LiveData ends in a finished value.
 */
package com.telrolio.ebell.manager.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.telrolio.database.entity.BaitReminderEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BaitReminderCountdownBridgeTest {

    @Test
    public void reminderFiresAtItsEndTime() throws InterruptedException {
        BaitReminderEntity reminder = new BaitReminderEntity();
        reminder.id = 7L;
        reminder.deviceBleName = "Bite CubeR-01";
        reminder.transmitterSerial = 2;
        reminder.totalDurationMs = 400L;
        // The end time is 400 ms from now, matching totalDurationMs, so the reminder should finish
        // about 400 ms after sync.
        reminder.endTimeMillis = System.currentTimeMillis() + 400L;

        List<Long> fired = new ArrayList<>();
        BaitReminderCountdownBridge bridge = BaitReminderCountdownBridge.getInstance();
        bridge.setReminderFinishCallback(fired::add);
        bridge.syncReminder(reminder);
        assertNotNull(bridge.getRuntimeState("Bite CubeR-01", 2));

        long start = System.currentTimeMillis();
        // the countdown runs on the wall clock and its own thread: both move on in real time here
        for (long end = start + 60_000; fired.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(List.of(7L), fired);
        // At least 300 ms must pass before the fire. This is under the 400 ms end time, leaving
        // slack for timing jitter.
        assertTrue(System.currentTimeMillis() - start >= 300L);
        assertNull(bridge.getRuntimeState("Bite CubeR-01", 2));
        assertTrue(bridge.getTickLiveData().getValue().isFinished());
    }
}
