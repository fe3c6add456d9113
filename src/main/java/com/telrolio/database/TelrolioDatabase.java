/*
 * Defines the app's Room database over fifteen entity tables and exposes a generated DAO accessor
 * for each data area. It also holds the chain of schema migrations from version 1 up to 13.
 * Callers get the single shared instance through getInstance, which builds it lazily once, with
 * every migration registered. When an existing file has an older version, Room runs the registered
 * migrations in ascending order up to 13, then checks the resulting tables against the entity
 * definitions. Each migration only issues raw SQL, so its column names, types, nullability and
 * index names must match what the entity classes declare.
 */
package com.telrolio.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.telrolio.database.dao.AlarmAudioPreferenceDao;
import com.telrolio.database.dao.AlarmConfigDao;
import com.telrolio.database.dao.AlarmEntityDao;
import com.telrolio.database.dao.AlarmRecordDao;
import com.telrolio.database.dao.AlarmReplayDao;
import com.telrolio.database.dao.AppWidgetDao;
import com.telrolio.database.dao.BaitReminderDao;
import com.telrolio.database.dao.BitekeeperConfigDao;
import com.telrolio.database.dao.CustomAudioDao;
import com.telrolio.database.dao.CutAudioDao;
import com.telrolio.database.dao.DeviceEntityDao;
import com.telrolio.database.dao.DistanceDisplayStateDao;
import com.telrolio.database.dao.PendantConfigDao;
import com.telrolio.database.dao.RoundEntityDao;
import com.telrolio.database.dao.StealAlarmDao;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.AlarmConfig;
import com.telrolio.database.entity.AlarmEntity;
import com.telrolio.database.entity.AlarmRecordEntity;
import com.telrolio.database.entity.AlarmReplayEntity;
import com.telrolio.database.entity.AppWidgetEntity;
import com.telrolio.database.entity.BaitReminderEntity;
import com.telrolio.database.entity.BitekeeperConfig;
import com.telrolio.database.entity.CustomAudioEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.database.entity.DeviceEntity;
import com.telrolio.database.entity.DistanceDisplayStateEntity;
import com.telrolio.database.entity.PendantConfig;
import com.telrolio.database.entity.RoundEntity;
import com.telrolio.database.entity.StealAlarmEntity;

/**
 * The version must equal the target of the last registered migration. Raising it without adding a
 * matching Migration makes Room fail when it opens an older file, because no destructive fallback
 * is configured. exportSchema is false, so no schema JSON is written at build time, and the SQL
 * below is the only record of each past schema.
 */
@androidx.room.Database(
        entities = {DeviceEntity.class, BitekeeperConfig.class, AlarmEntity.class, RoundEntity.class, AppWidgetEntity.class,
                CustomAudioEntity.class, CutAudioEntity.class, PendantConfig.class, AlarmConfig.class,
                BaitReminderEntity.class, AlarmAudioPreferenceEntity.class, AlarmReplayEntity.class, AlarmRecordEntity.class,
                StealAlarmEntity.class, DistanceDisplayStateEntity.class
        },
        version = 13, exportSchema = false)
public abstract class TelrolioDatabase extends RoomDatabase {

    // Room generates the bodies of these abstract accessors, and callers reach each table's
    // queries through the shared instance returned by getInstance.
    public abstract DeviceEntityDao deviceEntityDao();

    public abstract BitekeeperConfigDao bitekeeperConfigDao();

    public abstract AlarmEntityDao alarmEntityDao();

    public abstract RoundEntityDao roundEntityDao();

    public abstract AppWidgetDao appWidgetDao();

    public abstract CustomAudioDao customAudioDao();

    public abstract CutAudioDao cutAudioDao();

    public abstract PendantConfigDao pendantConfigDao();

    public abstract AlarmConfigDao alarmConfigDao();

    public abstract BaitReminderDao baitReminderDao();

    public abstract AlarmAudioPreferenceDao alarmAudioPreferenceDao();

    public abstract AlarmReplayDao alarmReplayDao();

    public abstract AlarmRecordDao alarmRecordDao();

    public abstract DistanceDisplayStateDao distanceDisplayStateDao();

    public abstract StealAlarmDao stealAlarmDao();

    // Going from version 1 to 2 creates DeviceEntity, BitekeeperConfig and AppWidgetEntity, and
    // adds bluetooth_name to AlarmEntity and RoundEntity, which therefore already exist at version
    // 1.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE DeviceEntity(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "device_name TEXT, bluetooth_name TEXT, device_type INTEGER NOT NULL default 0 ," + "create_time INTEGER" + ");");
            database.execSQL("CREATE TABLE BitekeeperConfig(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bluetooth_name TEXT, notify_status INTEGER NOT NULL default 0,view_status INTEGER NOT NULL default 0, alarm_one_audio INTEGER NOT NULL default 0," +
                    "alarm_two_audio INTEGER NOT NULL default 0,alarm_three_audio INTEGER NOT NULL default 0,alarm_four_audio INTEGER NOT NULL default 0," +
                    "create_time INTEGER" + ");");
            // ADD COLUMN appends the column at the end of the table, and existing rows hold NULL
            // in it because no default is given.
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN bluetooth_name TEXT;");
            if (Const.CHANNEL_ZH.equals(Const.CHANNEL_EN)) {
                database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN device_type INTEGER NOT NULL default 1;");
            }
            database.execSQL("ALTER TABLE RoundEntity ADD COLUMN bluetooth_name TEXT;");
            database.execSQL("CREATE TABLE AppWidgetEntity(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bluetooth_name TEXT, widget_id INTEGER NOT NULL default 0" + ");");
        }
    };

    // AppWidgetEntity rows created before version 3 receive device_type 1 from the default, not 0.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AppWidgetEntity ADD COLUMN device_type INTEGER NOT NULL default 1;");
        }
    };

    // Existing alarms get NULL for the new light_argb column; CustomAudioEntity starts empty.
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN light_argb TEXT;");
            database.execSQL("CREATE TABLE CustomAudioEntity(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "bluetooth_name TEXT, alarm_no INTEGER NOT NULL default 0,file_name TEXT" +
                    ",path TEXT" +
                    ",nickname TEXT" +
                    ",create_time INTEGER" + ");");
        }
    };

    // audio_type and audio_id are added as NOT NULL with a default because SQLite refuses to add a
    // NOT NULL column without a non-null default; existing rows take 0.
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE BitekeeperConfig ADD COLUMN audio_type INTEGER NOT NULL default 0;");
            database.execSQL("ALTER TABLE CustomAudioEntity ADD COLUMN audio_type INTEGER NOT NULL default 0;");
            database.execSQL("ALTER TABLE CustomAudioEntity ADD COLUMN audio_id INTEGER NOT NULL default 0;");
            // CutAudioEntity is created here and gains its mode column only in the step from 12 to
            // 13.
            database.execSQL("CREATE TABLE CutAudioEntity(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "uuid INTEGER,file_name TEXT" +
                    ",path TEXT" +
                    ",nickname TEXT,crc INTEGER  NOT NULL default 0" +
                    ",create_time INTEGER" + ");");
        }
    };
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE DeviceEntity ADD COLUMN address TEXT;");
        }
    };

    // Extends BitekeeperConfig from four to eight alarm audio columns, since alarm_one through
    // alarm_four have existed since version 2. Existing rows start at 0 in each new column, and
    // also in the new DeviceEntity status column.
    static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE BitekeeperConfig ADD COLUMN alarm_five_audio INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE BitekeeperConfig ADD COLUMN alarm_six_audio INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE BitekeeperConfig ADD COLUMN alarm_seven_audio INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE BitekeeperConfig ADD COLUMN alarm_eight_audio INTEGER NOT NULL default 0");
            database.execSQL("ALTER TABLE DeviceEntity ADD COLUMN status INTEGER NOT NULL default 0");
        }
    };

    // PendantConfig is created with a single alarm_audio column, unlike the per-alarm audio
    // columns of BitekeeperConfig.
    static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE PendantConfig(id INTEGER PRIMARY KEY AUTOINCREMENT,bluetooth_name TEXT,audio_name TEXT, notify_status INTEGER NOT NULL default 0, view_status INTEGER NOT NULL default 0," +
                    "alarm_audio INTEGER NOT NULL default 0," + "create_time INTEGER" + ");");
        }
    };

    // Alarms saved before version 9 get sensitivity_value 0.
    static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN sensitivity_value INTEGER NOT NULL default 0");
        }
    };

    // For devices saved before version 10, remark stays NULL and bound becomes 0.
    static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE DeviceEntity ADD COLUMN remark TEXT;");
            database.execSQL("ALTER TABLE DeviceEntity ADD COLUMN bound INTEGER NOT NULL default 0;");
        }
    };

    // Alarms saved before version 11 get device_mode 0.
    static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN device_mode INTEGER NOT NULL default 0;");
        }
    };

    // AlarmConfig's NOT NULL columns carry no default, which CREATE TABLE allows, but every insert
    // must then supply device_type, device_mode, alarm_no and custom_order. The matching
    // custom_order and custom_name columns are added to AlarmEntity, with 0 and NULL for existing
    // rows.
    static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE AlarmConfig(id INTEGER PRIMARY KEY AUTOINCREMENT,bluetooth_name TEXT, device_type INTEGER NOT NULL," +
                    "device_mode INTEGER NOT NULL,alarm_no INTEGER NOT NULL, custom_order INTEGER NOT NULL,custom_name TEXT ,create_time INTEGER" + ");");
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN custom_order INTEGER NOT NULL default 0;");
            database.execSQL("ALTER TABLE AlarmEntity ADD COLUMN custom_name TEXT;");
        }
    };

    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS on every table and index in this step lets the statements succeed,
            // leaving the object untouched, when an object of that name is already present. The
            // unique index below keeps one reminder per device_ble_name and transmitter_serial
            // pair. SQLite treats NULLs as distinct in unique indexes, so rows with a NULL
            // device_ble_name never conflict.
            database.execSQL("CREATE TABLE IF NOT EXISTS BaitReminderEntity("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "serial INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "device_type INTEGER NOT NULL DEFAULT 0,"
                    + "device_ble_name TEXT,"
                    + "transmitter_serial INTEGER NOT NULL DEFAULT 0,"
                    + "custom_order INTEGER NOT NULL DEFAULT 0,"
                    + "transmitter_color INTEGER NOT NULL DEFAULT 0,"
                    + "transmitter_color_argb TEXT,"
                    + "device_mode INTEGER NOT NULL DEFAULT 0,"
                    + "device_theme INTEGER NOT NULL DEFAULT 0,"
                    + "total_duration_ms INTEGER NOT NULL,"
                    + "end_time_millis INTEGER NOT NULL,"
                    + "finished INTEGER NOT NULL DEFAULT 0,"
                    + "create_time_millis INTEGER NOT NULL,"
                    + "update_time_millis INTEGER NOT NULL"
                    + ")");
            // Index names follow Room's index_Table_columns pattern. Room compares index names
            // when it validates the schema, so renaming one here would make the opened database
            // fail that check.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "index_BaitReminderEntity_device_ble_name_transmitter_serial "
                    + "ON BaitReminderEntity(device_ble_name, transmitter_serial)");

            // The unique index that follows allows at most one audio preference per bluetooth_name
            // and alarm_no pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS AlarmAudioPreferenceEntity("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "bluetooth_name TEXT,"
                    + "alarm_no INTEGER NOT NULL DEFAULT 0,"
                    + "source_category INTEGER NOT NULL DEFAULT 0,"
                    + "audio_stable_id INTEGER NOT NULL DEFAULT 0,"
                    + "audio_name TEXT,"
                    + "file_name TEXT,"
                    + "res_name TEXT,"
                    + "file_path TEXT,"
                    + "create_time INTEGER NOT NULL DEFAULT 0,"
                    + "update_time INTEGER NOT NULL DEFAULT 0"
                    + ")");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "index_AlarmAudioPreferenceEntity_bluetooth_name_alarm_no "
                    + "ON AlarmAudioPreferenceEntity(bluetooth_name, alarm_no)");

            // AlarmReplayEntity is keyed by a caller-supplied text replay_id rather than an
            // autoincrement id, so inserting a replay_id that already exists violates the primary
            // key.
            database.execSQL("CREATE TABLE IF NOT EXISTS AlarmReplayEntity("
                    + "replay_id TEXT NOT NULL,"
                    + "bluetooth_name TEXT,"
                    + "create_time INTEGER NOT NULL DEFAULT 0,"
                    + "end_time INTEGER NOT NULL DEFAULT 0,"
                    + "weather_status TEXT,"
                    + "address TEXT,"
                    + "weather_icon TEXT,"
                    + "temperature REAL NOT NULL DEFAULT 0,"
                    + "wind_speed REAL NOT NULL DEFAULT 0,"
                    + "pressure REAL NOT NULL DEFAULT 0,"
                    + "humidity REAL NOT NULL DEFAULT 0,"
                    + "line_out_distance REAL NOT NULL DEFAULT 0,"
                    + "line_return_distance REAL NOT NULL DEFAULT 0,"
                    + "record_type INTEGER NOT NULL DEFAULT 0,"
                    + "status INTEGER NOT NULL DEFAULT 0,"
                    + "user_id TEXT,"
                    + "device_type INTEGER NOT NULL DEFAULT 0,"
                    + "device_name TEXT,"
                    + "custom_name TEXT,"
                    + "color TEXT,"
                    + "alarm_index INTEGER NOT NULL DEFAULT 0,"
                    + "round_id TEXT,"
                    + "PRIMARY KEY(replay_id)"
                    + ")");
            // This index is not unique, so several replays may share a bluetooth_name and
            // alarm_index pair. It speeds lookups on that pair, or on bluetooth_name alone as its
            // leading column.
            database.execSQL("CREATE INDEX IF NOT EXISTS "
                    + "index_AlarmReplayEntity_bluetooth_name_alarm_index "
                    + "ON AlarmReplayEntity(bluetooth_name, alarm_index)");

            // Each record points to its replay through replay_id, which is nullable, so a record
            // may exist without a replay. The declared ON DELETE CASCADE removes a replay's
            // records when the replay row is deleted while SQLite foreign key enforcement is on.
            // device_mode here defaults to -1, unlike the 0 used in the other tables.
            database.execSQL("CREATE TABLE IF NOT EXISTS AlarmRecordEntity("
                    + "event_id TEXT NOT NULL,"
                    + "replay_id TEXT,"
                    + "alarm_index INTEGER NOT NULL DEFAULT 0,"
                    + "audio_crc TEXT,"
                    + "audio_file_path TEXT,"
                    + "color TEXT,"
                    + "custom_name TEXT,"
                    + "create_time INTEGER NOT NULL DEFAULT 0,"
                    + "sensitive_value REAL NOT NULL DEFAULT 0,"
                    + "sensitive_gear_value REAL NOT NULL DEFAULT 0,"
                    + "device_mode INTEGER NOT NULL DEFAULT -1,"
                    + "audio_type INTEGER NOT NULL DEFAULT 0,"
                    + "is_dropback INTEGER NOT NULL DEFAULT 0,"
                    + "rgb_num INTEGER NOT NULL DEFAULT 0,"
                    + "theme_config INTEGER NOT NULL DEFAULT 0,"
                    + "playback_progress INTEGER NOT NULL DEFAULT 0,"
                    + "PRIMARY KEY(event_id),"
                    + "FOREIGN KEY(replay_id) REFERENCES AlarmReplayEntity(replay_id) "
                    + "ON UPDATE NO ACTION ON DELETE CASCADE"
                    + ")");
            // The index on the child column lets lookups and cascading deletes by replay_id avoid
            // scanning the whole table.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_AlarmRecordEntity_replay_id "
                    + "ON AlarmRecordEntity(replay_id)");

            // Like BaitReminderEntity, this table gets a unique index on device_ble_name and
            // transmitter_serial, so each non-null pair has at most one stored distance state.
            database.execSQL("CREATE TABLE IF NOT EXISTS DistanceDisplayStateEntity("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "device_type INTEGER NOT NULL DEFAULT 0,"
                    + "device_ble_name TEXT,"
                    + "transmitter_serial INTEGER NOT NULL DEFAULT 0,"
                    + "distance_value INTEGER NOT NULL DEFAULT 0,"
                    + "end_time_millis INTEGER NOT NULL DEFAULT 0,"
                    + "update_time_millis INTEGER NOT NULL DEFAULT 0"
                    + ")");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS "
                    + "index_DistanceDisplayStateEntity_device_ble_name_transmitter_serial "
                    + "ON DistanceDisplayStateEntity(device_ble_name, transmitter_serial)");

            // StealAlarmEntity gets two non-unique indexes that share bluetooth_name as the
            // leading column, one adding serial and one adding create_time, so queries filtered by
            // device can narrow or order on either.
            database.execSQL("CREATE TABLE IF NOT EXISTS StealAlarmEntity("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "bluetooth_name TEXT,"
                    + "serial INTEGER NOT NULL DEFAULT 0,"
                    + "device_type INTEGER NOT NULL DEFAULT 0,"
                    + "device_mode INTEGER NOT NULL DEFAULT 0,"
                    + "color TEXT,"
                    + "custom_name TEXT,"
                    + "create_time INTEGER NOT NULL DEFAULT 0,"
                    + "end_time INTEGER NOT NULL DEFAULT 0,"
                    + "duration_ms INTEGER NOT NULL DEFAULT 0"
                    + ")");
            database.execSQL("CREATE INDEX IF NOT EXISTS "
                    + "index_StealAlarmEntity_bluetooth_name_serial "
                    + "ON StealAlarmEntity(bluetooth_name, serial)");
            database.execSQL("CREATE INDEX IF NOT EXISTS "
                    + "index_StealAlarmEntity_bluetooth_name_create_time "
                    + "ON StealAlarmEntity(bluetooth_name, create_time)");

            // CutAudioEntity rows saved before version 13 take mode 0.
            database.execSQL("ALTER TABLE CutAudioEntity ADD COLUMN mode INTEGER NOT NULL DEFAULT 0;");
        }
    };

    // volatile makes a fully built instance visible to other threads once it is assigned, which
    // the unsynchronized first check in getInstance relies on.
    private static volatile TelrolioDatabase INSTANCE = null;
    // Room opens the file by this name, so changing it would open a new empty database and leave
    // existing data in the file under the old name.
    public static final String DB_NAME = "telrolio.db";

    // The outer check skips locking once the instance exists. The inner check, inside the class
    // lock, stops two threads that both saw null from building two databases. The application
    // context is used because the singleton outlives any Activity or Service that first asks for
    // it.
    public static TelrolioDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (TelrolioDatabase.class) {
                if (INSTANCE == null) {
                    // Every step from 1 to 13 is registered, so a file at version 10, for example,
                    // runs 10_11, 11_12 and 12_13 in that order. allowMainThreadQueries turns off
                    // Room's check that would otherwise throw when a query runs on the main
                    // thread, so DAO calls from the UI thread go ahead and block it until they
                    // finish.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    TelrolioDatabase.class, DB_NAME)
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
