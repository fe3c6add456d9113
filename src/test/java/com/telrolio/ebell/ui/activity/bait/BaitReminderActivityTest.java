/*
 * Creates a one-minute bait reminder through the screen's dialog and follows it until it fires. An
 * online transmitter is put in the application-scoped DeviceDataViewModel, and the activity opens
 * the create dialog, where one minute is picked and saved. The test checks the stored
 * BaitReminderEntity, then waits in real time until a single notification is posted and the entity
 * is marked finished. Waiting uses its own loop, which sleeps and advances the main looper
 * together.
 */
package com.telrolio.ebell.ui.activity.bait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telrolio.database.TelrolioDatabase;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.CubeDetail;
import com.telrolio.ebell.domain.bean.TransmitterStatus;
import com.telrolio.ebell.viewmodel.DeviceDataViewModel;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaitReminderActivityTest {
    private static final String NAME = "Bite CubeR-01";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void oneMinuteReminderFiresWhenTheClockPassesIt() throws Exception {
        // POST_NOTIFICATIONS is a runtime permission, granted here before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CubeDetail detail = new CubeDetail();
        detail.setBleName(NAME);
        TransmitterStatus online = new TransmitterStatus(0, 0);
        // Status 1 is set so that the transmitter appears online to the screen.
        online.setStatus(1);
        List<TransmitterStatus> transmitters = new ArrayList<>();
        transmitters.add(online);
        detail.setTransmitterStatus(transmitters);
        new ViewModelProvider((androidx.lifecycle.ViewModelStoreOwner) app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app))
                .get(DeviceDataViewModel.class).mCubeDetail.setValue(detail);

        Intent intent = new Intent(app, BaitReminderActivity.class).putExtra("name", NAME).putExtra("deviceType", 4);
        BaitReminderActivity activity = Robolectric.buildActivity(BaitReminderActivity.class, intent).setup().get();
        // Runs what the screen posted while starting, before the create button is tapped.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.create_reminder).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment create = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CreateBaitReminderFragment");
        NumberPicker minutes = create.requireView().findViewById(R.id.minute_picker);
        // a user's scroll: the picker reports the change to its listener
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        // Value 1 on the minute picker gives the 60 000 ms total checked below.
        scroll.invoke(minutes, 1, true);
        create.requireView().findViewById(R.id.alarm_select).performClick();
        create.requireView().findViewById(R.id.create).performClick();

        RecyclerView list = activity.findViewById(R.id.recycler);
        // Waits up to 60 s for the reminder to be both written to the database and shown as a row
        // in the list.
        waitFor(() -> stored().size() == 1 && list.getAdapter().getItemCount() == 1, 60_000);
        BaitReminderEntity reminder = stored().get(0);
        assertEquals(60_000L, reminder.totalDurationMs);
        assertEquals(0, reminder.transmitterSerial);
        assertFalse(reminder.finished);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification may exist before the minute has passed.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // 75 s leaves room past the 60 s countdown for the work that posts the notification.
        waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 75_000);
        // Proves the notification came no earlier than the reminder's end time.
        assertTrue(System.currentTimeMillis() >= reminder.endTimeMillis);
        // Reads the reminder again from the database, because the entity held above is the copy
        // read before it finished.
        assertTrue(stored().get(0).finished);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    private List<BaitReminderEntity> stored() {
        // A synchronous read of every stored reminder, used both in the waits and for the asserts.
        return TelrolioDatabase.getInstance(app).baitReminderDao().getAllSync();
    }

    /** The countdown runs on the wall clock, the disk work on its own thread: both move on in real time. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        // Each turn sleeps 50 ms of wall time and advances the main looper by 50 ms, so both
        // clocks move together. The assert fails the test once the deadline passes, and the final
        // idle runs anything still queued.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ShadowLooper.idleMainLooper();
    }
}
