/*
 * Exercises the app's database and its data source under Robolectric: a schema migration from
 * version 1, plus the queries, upserts, replaces and cascading deletes of each table. Before each
 * test, the database singleton is closed and cleared by reflection, and the source is then taken
 * from Injection. Source calls return streams that are read with blockingFirst. The bait reminder
 * and distance tests instead call their DAOs' synchronous methods directly.
 */
package com.telrolio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrolio.database.dao.BaitReminderDao;
import com.telrolio.database.dao.DistanceDisplayStateDao;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.DistanceDisplayStateEntity;
import com.telrolio.database.entity.StealAlarmEntity;
import com.telrolio.database.source.DbSource;
import com.telrolio.database.source.Injection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelrolioDatabaseTest {

    private Context context;
    private DbSource source;

    /** Each test gets a new app data folder, so the singleton must not keep the last test's file. */
    public static void resetInstance() throws Exception {
        // INSTANCE is a private static field, so reflection is used to reach it.
        Field field = TelrolioDatabase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        TelrolioDatabase old = (TelrolioDatabase) field.get(null);
        if (old != null) {
            // Closing first releases the old file before the field is cleared.
            old.close();
        }
        field.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // The reset runs before anything in this test touches the database.
        resetInstance();
        // Robolectric's application supplies the database path for this test.
        context = RuntimeEnvironment.getApplication();
        source = Injection.getDbSource(context);
    }

    @Test
    public void migrationFromVersionOneKeepsRows() {
        // Builds the version-1 file by hand at the path the database uses, with two tables and one
        // row in each.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(TelrolioDatabase.DB_NAME), null);
        old.execSQL("CREATE TABLE RoundEntity(id INTEGER PRIMARY KEY AUTOINCREMENT, round_id TEXT, create_time INTEGER)");
        old.execSQL("CREATE TABLE AlarmEntity(id INTEGER PRIMARY KEY AUTOINCREMENT, round_id TEXT, device_type INTEGER NOT NULL,"
                + " alarm_no INTEGER NOT NULL, light_color INTEGER NOT NULL, volume INTEGER NOT NULL, tone INTEGER NOT NULL,"
                + " sensitivity INTEGER NOT NULL, distance INTEGER NOT NULL, type INTEGER NOT NULL, create_time INTEGER)");
        old.execSQL("INSERT INTO RoundEntity(round_id, create_time) VALUES ('r1', 5)");
        old.execSQL("INSERT INTO AlarmEntity(round_id, device_type, alarm_no, light_color, volume, tone, sensitivity, distance, type, create_time)"
                + " VALUES ('r1', 1, 3, 0, 2, 1, 4, 9, 0, 5)");
        // Closing after setting version 1 leaves the file for the database to open and migrate on
        // its first query.
        old.setVersion(1);
        old.close();

        TelrolioDatabase db = TelrolioDatabase.getInstance(context);
        // The version-1 round row reads back through its DAO.
        assertEquals("r1", db.roundEntityDao().getRoundList().get(0).roundId);
        try (Cursor cursor = db.query("SELECT alarm_no, distance, device_mode, custom_order FROM AlarmEntity", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
            assertEquals(9, cursor.getInt(1));
            // device_mode and custom_order did not exist in version 1; on the migrated row they
            // read 0.
            assertEquals(0, cursor.getInt(2));
            assertEquals(0, cursor.getInt(3));
        }
        // tables added by the steps take rows as the DAOs write them
        DeviceEntity device = new DeviceEntity();
        device.bluetoothName = "A";
        source.insertDevice(device).blockingFirst();
        // A device inserted with bound unset reads back as false.
        assertFalse(source.getDeviceByName("A").blockingFirst().bound);
    }

    @Test
    public void deviceQueriesFollowStatusTypeAndName() {
        // A's returned row id is used by updateDeviceById below.
        long a = source.insertDevice(device("A", 1)).blockingFirst();
        source.insertDevice(device("B", 7)).blockingFirst();
        // A's status becomes 1, while B keeps the status it was inserted with.
        source.updateDeviceStatusByName("A", 1).blockingFirst();
        source.updateDeviceById(a, "AA:BB").blockingFirst();

        // Status 0 lists only B, because A's status is now 1.
        assertEquals("B", source.getEnableDeviceList(0).blockingFirst().get(0).bluetoothName);
        assertEquals(1, source.getEnableDeviceList(0).blockingFirst().size());
        assertEquals("B", source.getDevicesByType(7).blockingFirst().get(0).bluetoothName);
        assertEquals("AA:BB", source.getDeviceByName("A").blockingFirst().address);
        // An unknown name yields an entity with a null id rather than an empty stream.
        assertNull(source.getDeviceByName("C").blockingFirst().id);
        source.deleteDeviceByName("A").blockingFirst();
        assertEquals(1, source.getDeviceList().blockingFirst().size());
    }

    @Test
    public void alarmsOlderThanAYearAreLeftOut() {
        long now = System.currentTimeMillis();
        source.insertAlarmEntity(alarm(2, now)).blockingFirst();
        source.insertAlarmEntity(alarm(3, now)).blockingFirst();
        // The 400L makes the product a long: 400 days is 34,560,000,000 ms, which is past the int
        // range and beyond the one-year cut-off.
        source.insertAlarmEntity(alarm(2, now - 400L * 24 * 3600 * 1000)).blockingFirst();

        // Of the three rows, only the two created now are listed.
        assertEquals(2, source.getAlarmEntity("A").blockingFirst().size());
        List<AlarmEntity> byNo = source.getAlarmEntityByNo("A", 2).blockingFirst();
        // Alarm 2 has one recent row and one old row; only the recent one is listed, with its
        // create time intact.
        assertEquals(1, byNo.size());
        assertEquals(now, (long) byNo.get(0).createTime);
    }

    @Test
    public void audioPreferenceUpsertKeepsOneRowAndItsCreateTime() {
        long first = source.upsertAlarmAudioPreference(preference("x", 100)).blockingFirst();
        // Same device A and alarm 2, so this call updates the first row and returns its id.
        long second = source.upsertAlarmAudioPreference(preference("y", 999)).blockingFirst();

        assertEquals(first, second);
        AlarmAudioPreferenceEntity stored = source.getAlarmAudioPreference("A", 2).blockingFirst();
        assertEquals("y", stored.audioName);
        // The stored create time stays 100; the 999 from the second call is not written.
        assertEquals(100, stored.createTime);
        assertEquals(1, source.getAlarmAudioPreferencesByName("A").blockingFirst().size());
    }

    @Test
    public void deletingAReplayDeletesItsRecords() {
        long now = System.currentTimeMillis();
        // Replays r1 and r2 for device A, at alarm indexes 1 and 2.
        source.insertAlarmReplay(replay("r1", 1, now)).blockingFirst();
        source.insertAlarmReplay(replay("r2", 2, now)).blockingFirst();
        AlarmRecordEntity record = new AlarmRecordEntity();
        record.eventId = "e1";
        record.replayId = "r1";
        // The record points to replay r1 through replayId.
        source.insertAlarmRecord(record).blockingFirst();

        assertEquals("r1", source.getAlarmReplaysByAlarmIndex("A", 1).blockingFirst().get(0).replayId);
        assertEquals(1, source.getAlarmRecordsByReplayId("r1").blockingFirst().size());
        // Removing r1 also removes the record that names it, and leaves replay r2 in place.
        source.deleteAlarmReplayById("r1").blockingFirst();
        assertTrue(source.getAlarmRecordsByReplayId("r1").blockingFirst().isEmpty());
        assertEquals(1, source.getAlarmReplays().blockingFirst().size());
    }

    @Test
    public void appWidgetsAreFoundByWidgetIdAndReplaced() {
        AppWidgetEntity widget = new AppWidgetEntity();
        widget.widgetId = 42;
        widget.bluetoothName = "A";
        // The returned row id is kept on the entity so that the next insert targets the same row.
        widget.id = source.insertAppWidget(widget).blockingFirst();
        widget.bluetoothName = "B";
        // Re-inserting with that id replaces the row, so the single widget now has the name B.
        source.insertAppWidget(widget).blockingFirst();

        assertEquals(1, source.getAppWidgets().blockingFirst().size());
        // a widget id with no row emits nothing, so the lookup is read without blocking
        assertEquals("B", source.getAppWidgetsById(42).test().values().get(0).bluetoothName);
        // Deletes by widget id 42, not by row id.
        source.deleteAppWidgetById(42).blockingFirst();
        assertTrue(source.getAppWidgets().blockingFirst().isEmpty());
    }

    @Test
    public void customAudioIsKeptPerDeviceAndAlarm() {
        long id = source.insertCustomAudio(customAudio(2)).blockingFirst();
        source.insertCustomAudio(customAudio(3)).blockingFirst();
        CustomAudioEntity again = customAudio(2);
        again.id = id;

        // Inserting with an id that already exists gives -1.
        assertEquals(-1L, (long) source.insertCustomAudio(again).blockingFirst());
        assertEquals(id, (long) source.getCustomAudio("A", 2).blockingFirst().id);
        // Sets audio type 2, audio id 77, the file name and the path on the row with that id.
        source.updateCustomAudioById(id, 2, 77, "f.mp3", "/p").blockingFirst();
        CustomAudioEntity stored = source.getCustomAudioById(id).blockingFirst();
        assertEquals(2, stored.audioType);
        assertEquals(77, stored.audioId);
        assertEquals("/p", stored.path);
    }

    @Test
    public void stealAlarmsAreSelectedByNameAndSerialNewestFirst() {
        // Four rows: A with serial 1 at times 1 and 3, A with serial 2 at time 2, and B with
        // serial 1 at time 4.
        source.insertStealAlarm(steal("A", 1, 1)).blockingFirst();
        source.insertStealAlarm(steal("A", 2, 2)).blockingFirst();
        source.insertStealAlarm(steal("A", 1, 3)).blockingFirst();
        source.insertStealAlarm(steal("B", 1, 4)).blockingFirst();

        List<StealAlarmEntity> list = source.getStealAlarmsByBluetoothNameAndSerial("A", 1).blockingFirst();
        // The two A rows with serial 1, created at 1 and 3, come back newest first.
        assertEquals(3, list.get(0).createTime);
        assertEquals(1, list.get(1).createTime);
        source.deleteStealAlarmsByBluetoothNameAndSerial("A", 1).blockingFirst();
        // Only A's serial-2 row is left under A.
        assertEquals(1, source.getStealAlarmsByBluetoothName("A").blockingFirst().size());
    }

    @Test
    public void cutAudiosAreListedByModeAndRenamedByUuid() {
        source.insertCutAudio(cut(1L, 1, "b")).blockingFirst();
        source.insertCutAudio(cut(2L, 1, "a")).blockingFirst();
        source.insertCutAudio(cut(3L, 0, "c")).blockingFirst();
        // Renames the row whose uuid is 1 from b to z.
        source.updateCutAudioById(1L, "z").blockingFirst();

        List<String> names = new ArrayList<>();
        for (CutAudioEntity entity : source.getCutAudios(1).blockingFirst()) {
            names.add(entity.nickname);
        }
        // Mode 1 holds uuids 1 and 2, now named z and a, while the mode 0 row c is left out; the
        // list must come in exactly this order.
        assertEquals(List.of("a", "z"), names);
    }

    @Test
    public void baitRemindersReplaceByKeyAndFinishWhenExpired() {
        BaitReminderDao dao = TelrolioDatabase.getInstance(context).baitReminderDao();
        dao.insert(reminder(1, 1000, "old"));
        dao.insert(reminder(2, 2000, "two"));
        // Same device A and serial 1 as the first insert, so this one replaces that row.
        dao.insert(reminder(1, 1000, "new"));

        // Two rows remain, one for each serial.
        assertEquals(2, dao.getAllSync().size());
        assertEquals("new", dao.getByDeviceAndSerialSync("A", 1).name);
        // Serial 1 ends at 1000 and is marked, with update time 5; serial 2 ends at 2000 and is
        // not marked.
        assertEquals(1, dao.markFinishedIfExpired(1000, 5));
        // A row that is already finished is not counted again, so its update time stays 5.
        assertEquals(0, dao.markFinishedIfExpired(1000, 6));
        BaitReminderEntity finished = dao.getByDeviceAndSerialSync("A", 1);
        assertTrue(finished.finished);
        assertEquals(5, finished.updateTimeMillis);
        assertFalse(dao.getByDeviceAndSerialSync("A", 2).finished);
    }

    @Test
    public void distanceStateKeepsOneRowPerDeviceAndSerial() {
        DistanceDisplayStateDao dao = TelrolioDatabase.getInstance(context).distanceDisplayStateDao();
        dao.insert(distance(10));
        // Same device and serial, so the second insert replaces the first.
        dao.insert(distance(20));

        assertEquals(1, dao.getAllSync().size());
        assertEquals(20, dao.getByDeviceAndSerialSync("A", 1).distanceValue);
        // Removes the one row for device A and serial 1.
        dao.deleteByBleNameAndSerial("A", 1);
        assertTrue(dao.getAllSync().isEmpty());
    }

    /**
     * These helpers build entities with only the fields a test reads; all other fields keep their
     * defaults.
     */
    private static DeviceEntity device(String name, int type) {
        DeviceEntity device = new DeviceEntity();
        device.bluetoothName = name;
        device.deviceType = type;
        return device;
    }

    /**
     * Every alarm belongs to device A.
     */
    private static AlarmEntity alarm(int alarmNo, long createTime) {
        AlarmEntity alarm = new AlarmEntity();
        alarm.bluetoothName = "A";
        alarm.alarmNo = alarmNo;
        alarm.createTime = createTime;
        return alarm;
    }

    /**
     * Always device A and alarm 2, so any two calls name the same preference.
     */
    private static AlarmAudioPreferenceEntity preference(String audioName, long createTime) {
        AlarmAudioPreferenceEntity entity = new AlarmAudioPreferenceEntity();
        entity.bluetoothName = "A";
        entity.alarmNo = 2;
        entity.audioName = audioName;
        entity.createTime = createTime;
        return entity;
    }

    private static AlarmReplayEntity replay(String replayId, int alarmIndex, long createTime) {
        AlarmReplayEntity replay = new AlarmReplayEntity();
        replay.replayId = replayId;
        replay.bluetoothName = "A";
        replay.alarmIndex = alarmIndex;
        replay.createTime = createTime;
        return replay;
    }

    /**
     * Device A with audio type 1; the alarm number picks the row.
     */
    private static CustomAudioEntity customAudio(int alarmNo) {
        CustomAudioEntity entity = new CustomAudioEntity();
        entity.bluetoothName = "A";
        entity.alarmNo = alarmNo;
        entity.audioType = 1;
        return entity;
    }

    private static StealAlarmEntity steal(String name, int serial, long createTime) {
        StealAlarmEntity entity = new StealAlarmEntity();
        entity.bluetoothName = name;
        entity.serial = serial;
        entity.createTime = createTime;
        return entity;
    }

    /**
     * Takes the uuid that later updates use to find the row.
     */
    private static CutAudioEntity cut(Long uuid, int mode, String nickname) {
        CutAudioEntity entity = new CutAudioEntity();
        entity.uuid = uuid;
        entity.mode = mode;
        entity.nickname = nickname;
        return entity;
    }

    /**
     * Every reminder is for device A; only the serial, end time and name vary.
     */
    private static BaitReminderEntity reminder(int serial, long endTime, String name) {
        BaitReminderEntity entity = new BaitReminderEntity();
        entity.deviceBleName = "A";
        entity.transmitterSerial = serial;
        entity.endTimeMillis = endTime;
        entity.name = name;
        return entity;
    }

    /**
     * Always device A and serial 1, so each call targets the same row.
     */
    private static DistanceDisplayStateEntity distance(int value) {
        DistanceDisplayStateEntity entity = new DistanceDisplayStateEntity();
        entity.deviceBleName = "A";
        entity.transmitterSerial = 1;
        entity.distanceValue = value;
        return entity;
    }
}
