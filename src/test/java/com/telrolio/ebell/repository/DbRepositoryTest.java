/*
 * Checks DbRepository and DbSourceManager against a fresh database, which resetInstance gives each
 * test. Repository callbacks are posted to the main looper, so the await helper polls a result
 * holder while idling that looper. The first test also asserts that the list callback runs on the
 * main thread.
 */
package com.telrolio.ebell.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.telrolio.database.TelrolioDatabaseTest;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.source.DbSourceManager;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DbRepositoryTest {

    @Test
    public void storedDeviceComesBackOnTheMainThread() throws Exception {
        TelrolioDatabaseTest.resetInstance();
        DbRepository repository = new DbRepository(RuntimeEnvironment.getApplication());
        DeviceEntity device = new DeviceEntity();
        device.bluetoothName = "Repeater-1";
        device.deviceType = 7;
        AtomicReference<Long> id = new AtomicReference<>();
        // The callback receives the new row's id, which later identifies the row in the type
        // query.
        repository.insertDevice(device, id::set);
        await(id);

        AtomicReference<List<DeviceEntity>> byType = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The query filters on deviceType 7, so it matches only the device inserted above.
        repository.getDeviceList(7, data -> {
            thread.set(Thread.currentThread());
            byType.set(data);
        });
        await(byType);
        assertEquals(id.get(), byType.get().get(0).id);
        assertEquals("Repeater-1", byType.get().get(0).bluetoothName);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void aWidgetIdWithNoStoredWidgetCompletesTheLookup() throws Exception {
        TelrolioDatabaseTest.resetInstance();
        // On an empty database id 42 matches no widget, and the lookup is expected to complete
        // with no value rather than fail.
        new DbSourceManager(RuntimeEnvironment.getApplication()).getAppWidgetsById(42).test()
                .awaitDone(10, TimeUnit.SECONDS).assertNoValues().assertComplete();
    }

    private static void await(AtomicReference<?> result) throws InterruptedException {
        // The loop polls for up to 60 s of wall time and then returns quietly, so a timeout shows
        // up as a failing assertion in the caller.
        for (long end = System.currentTimeMillis() + 60_000; result.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
