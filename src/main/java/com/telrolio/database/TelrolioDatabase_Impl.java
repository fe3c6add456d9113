/*
 * Defines the concrete Room database behind TelrolioDatabase, covering 15 tables at schema version
 * 13. createOpenHelper builds the SQLite open helper, and its delegate creates, drops, opens and
 * validates the schema. createInvalidationTracker registers the same 15 tables for change
 * observation, and clearAllTables empties them all in one transaction. Each DAO accessor builds
 * its implementation once, bound to this database, and caches it in a volatile field so every
 * caller shares a single DAO per type. The table names used in createAllTables, dropAllTables,
 * onValidateSchema, the tracker list and clearAllTables must stay in step with each other.
 */
package com.telrolio.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telrolio.database.dao.AlarmAudioPreferenceDao;
import com.telrolio.database.dao.AlarmAudioPreferenceDao_Impl;
import com.telrolio.database.dao.AlarmConfigDao;
import com.telrolio.database.dao.AlarmConfigDao_Impl;
import com.telrolio.database.dao.AlarmEntityDao;
import com.telrolio.database.dao.AlarmEntityDao_Impl;
import com.telrolio.database.dao.AlarmRecordDao;
import com.telrolio.database.dao.AlarmRecordDao_Impl;
import com.telrolio.database.dao.AlarmReplayDao;
import com.telrolio.database.dao.AlarmReplayDao_Impl;
import com.telrolio.database.dao.AppWidgetDao;
import com.telrolio.database.dao.AppWidgetDao_Impl;
import com.telrolio.database.dao.BaitReminderDao;
import com.telrolio.database.dao.BaitReminderDao_Impl;
import com.telrolio.database.dao.BitekeeperConfigDao;
import com.telrolio.database.dao.BitekeeperConfigDao_Impl;
import com.telrolio.database.dao.CustomAudioDao;
import com.telrolio.database.dao.CustomAudioDao_Impl;
import com.telrolio.database.dao.CutAudioDao;
import com.telrolio.database.dao.CutAudioDao_Impl;
import com.telrolio.database.dao.DeviceEntityDao;
import com.telrolio.database.dao.DeviceEntityDao_Impl;
import com.telrolio.database.dao.DistanceDisplayStateDao;
import com.telrolio.database.dao.DistanceDisplayStateDao_Impl;
import com.telrolio.database.dao.PendantConfigDao;
import com.telrolio.database.dao.PendantConfigDao_Impl;
import com.telrolio.database.dao.RoundEntityDao;
import com.telrolio.database.dao.RoundEntityDao_Impl;
import com.telrolio.database.dao.StealAlarmDao;
import com.telrolio.database.dao.StealAlarmDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Warnings are suppressed for the whole class. The class fills in the abstract TelrolioDatabase
 * with the concrete schema, the open helper, the invalidation tracker and the 15 lazily built DAO
 * getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TelrolioDatabase_Impl extends TelrolioDatabase {
  // Holds the AlarmEntityDao built on the first call to alarmEntityDao(), and is null until then.
  // It is volatile so a thread reading it outside the lock sees either null or a fully constructed
  // instance.
  private volatile AlarmEntityDao _alarmEntityDao;

  // Cached RoundEntityDao, set once under the database lock by roundEntityDao(). A non-null value
  // is returned without locking.
  private volatile RoundEntityDao _roundEntityDao;

  // Cached DeviceEntityDao; null means deviceEntityDao() has not yet been called on this database
  // instance.
  private volatile DeviceEntityDao _deviceEntityDao;

  // Cached BitekeeperConfigDao, created lazily and then shared by every caller of
  // bitekeeperConfigDao().
  private volatile BitekeeperConfigDao _bitekeeperConfigDao;

  // Cached PendantConfigDao. volatile makes the one-time assignment in pendantConfigDao() visible
  // to the unlocked fast path.
  private volatile PendantConfigDao _pendantConfigDao;

  // Cached AppWidgetDao, built at most once per database instance by appWidgetDao().
  private volatile AppWidgetDao _appWidgetDao;

  // Cached CustomAudioDao, assigned only inside the synchronized block of customAudioDao().
  private volatile CustomAudioDao _customAudioDao;

  // Cached CutAudioDao; once non-null it is never reassigned in this class.
  private volatile CutAudioDao _cutAudioDao;

  // Cached AlarmConfigDao, created on demand by alarmConfigDao() with this database as its
  // argument.
  private volatile AlarmConfigDao _alarmConfigDao;

  // Cached BaitReminderDao, lazily created and shared by every caller of baitReminderDao().
  private volatile BaitReminderDao _baitReminderDao;

  // Cached AlarmAudioPreferenceDao, set once under the lock by alarmAudioPreferenceDao().
  private volatile AlarmAudioPreferenceDao _alarmAudioPreferenceDao;

  // Cached AlarmReplayDao; null until alarmReplayDao() first runs.
  private volatile AlarmReplayDao _alarmReplayDao;

  // Cached AlarmRecordDao, lazily built and shared by every caller of alarmRecordDao().
  private volatile AlarmRecordDao _alarmRecordDao;

  // Cached DistanceDisplayStateDao, created at most once per database instance.
  private volatile DistanceDisplayStateDao _distanceDisplayStateDao;

  // Cached StealAlarmDao, the last of the 15 lazily created DAO fields.
  private volatile StealAlarmDao _stealAlarmDao;

  // Returns the helper Room opens the database through. The file is not touched here; the callback
  // below runs only when the helper first opens the database.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 13 given to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating, migrating or simply opening. The
    // first string passed after the delegate is the identity hash that must match the row written
    // into room_master_table; the second is Room's legacy hash for older files.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(13) {
      // Runs only for a brand new database file. Statements execute in order and table first, then
      // its indexes, so each index statement finds its table already present.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so a table that already exists is left untouched
        // instead of raising an error. The id column is INTEGER PRIMARY KEY AUTOINCREMENT without
        // NOT NULL, so it aliases the rowid and SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RoundEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `round_id` TEXT, `create_time` INTEGER)");
        // AlarmEntity refers to rounds only through the round_id text value, with no foreign key
        // or index, so deleting a RoundEntity row leaves its alarm rows in place. Every INTEGER
        // NOT NULL column here must appear with notNull true in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `round_id` TEXT, `bluetooth_name` TEXT, `device_type` INTEGER NOT NULL, `device_mode` INTEGER NOT NULL, `alarm_no` INTEGER NOT NULL, `light_color` INTEGER NOT NULL, `light_argb` TEXT, `volume` INTEGER NOT NULL, `tone` INTEGER NOT NULL, `sensitivity` INTEGER NOT NULL, `sensitivity_value` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `type` INTEGER NOT NULL, `custom_order` INTEGER NOT NULL, `custom_name` TEXT, `create_time` INTEGER)");
        // status and bound are NOT NULL integers, so every insert must supply them. bluetooth_name
        // has no unique constraint, so the same name may appear in several device rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_name` TEXT, `device_type` INTEGER NOT NULL, `bluetooth_name` TEXT, `status` INTEGER NOT NULL, `address` TEXT, `bound` INTEGER NOT NULL, `remark` TEXT, `create_time` INTEGER)");
        // The eight alarm_*_audio columns are separate NOT NULL integers, so each row stores one
        // audio value per alarm slot and every insert must provide all eight.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BitekeeperConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `notify_status` INTEGER NOT NULL, `view_status` INTEGER NOT NULL, `audio_type` INTEGER NOT NULL, `alarm_one_audio` INTEGER NOT NULL, `alarm_two_audio` INTEGER NOT NULL, `alarm_three_audio` INTEGER NOT NULL, `alarm_four_audio` INTEGER NOT NULL, `alarm_five_audio` INTEGER NOT NULL, `alarm_six_audio` INTEGER NOT NULL, `alarm_seven_audio` INTEGER NOT NULL, `alarm_eight_audio` INTEGER NOT NULL, `create_time` INTEGER)");
        // widget_id is NOT NULL but not unique, so several rows may carry the same widget id and
        // lookups by it can return more than one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AppWidgetEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `device_type` INTEGER NOT NULL, `widget_id` INTEGER NOT NULL)");
        // Unlike AlarmAudioPreferenceEntity further down, the pair of bluetooth_name and alarm_no
        // is not constrained here, so repeated pairs are stored as separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CustomAudioEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `alarm_no` INTEGER NOT NULL, `file_name` TEXT, `audio_id` INTEGER NOT NULL, `audio_type` INTEGER NOT NULL, `path` TEXT, `nickname` TEXT, `create_time` INTEGER)");
        // This table is the only one with neither a bluetooth_name nor a device name column, so
        // the schema does not tie its rows to a device. uuid is a nullable INTEGER, while crc must
        // always be present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CutAudioEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid` INTEGER, `mode` INTEGER NOT NULL, `file_name` TEXT, `path` TEXT, `nickname` TEXT, `crc` INTEGER NOT NULL, `create_time` INTEGER)");
        // Holds a single alarm_audio integer plus an audio_name text per row, whereas
        // BitekeeperConfig has eight per-slot audio columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendantConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `notify_status` INTEGER NOT NULL, `view_status` INTEGER NOT NULL, `audio_name` TEXT, `alarm_audio` INTEGER NOT NULL, `create_time` INTEGER)");
        // Stores the same device_type, device_mode, alarm_no, custom_order and custom_name columns
        // as AlarmEntity, but without the round or light settings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `device_type` INTEGER NOT NULL, `device_mode` INTEGER NOT NULL, `alarm_no` INTEGER NOT NULL, `custom_order` INTEGER NOT NULL, `custom_name` TEXT, `create_time` INTEGER)");
        // This id adds NOT NULL, which is why onValidateSchema marks it notNull true while the ids
        // of the earlier tables are false; the two must agree or validation fails. All times and
        // durations are NOT NULL integer milliseconds, and finished is a NOT NULL integer flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BaitReminderEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serial` INTEGER NOT NULL, `name` TEXT, `device_type` INTEGER NOT NULL, `device_ble_name` TEXT, `transmitter_serial` INTEGER NOT NULL, `custom_order` INTEGER NOT NULL, `transmitter_color` INTEGER NOT NULL, `transmitter_color_argb` TEXT, `device_mode` INTEGER NOT NULL, `device_theme` INTEGER NOT NULL, `total_duration_ms` INTEGER NOT NULL, `end_time_millis` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `create_time_millis` INTEGER NOT NULL, `update_time_millis` INTEGER NOT NULL)");
        // A second row with the same device_ble_name and transmitter_serial raises a constraint
        // error unless the insert uses a replace or ignore conflict strategy. SQLite treats NULLs
        // as distinct in unique indexes, so rows whose device_ble_name is null never collide with
        // each other.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BaitReminderEntity_device_ble_name_transmitter_serial` ON `BaitReminderEntity` (`device_ble_name`, `transmitter_serial`)");
        // create_time and update_time are NOT NULL here, unlike the nullable create_time of the
        // older tables, so an insert must always provide both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmAudioPreferenceEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bluetooth_name` TEXT, `alarm_no` INTEGER NOT NULL, `source_category` INTEGER NOT NULL, `audio_stable_id` INTEGER NOT NULL, `audio_name` TEXT, `file_name` TEXT, `res_name` TEXT, `file_path` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL)");
        // Allows at most one preference row per device name and alarm number. For example, a
        // second insert for a given device and alarm 1 conflicts, while the same device with alarm
        // 2 is accepted. A null bluetooth_name never collides.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AlarmAudioPreferenceEntity_bluetooth_name_alarm_no` ON `AlarmAudioPreferenceEntity` (`bluetooth_name`, `alarm_no`)");
        // Rows are keyed by a caller-supplied text replay_id rather than an autoincrement integer,
        // so each replay needs its own distinct id; reusing one violates the primary key. The
        // weather and line-distance REAL columns are NOT NULL, so an insert must always give them
        // numbers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmReplayEntity` (`replay_id` TEXT NOT NULL, `bluetooth_name` TEXT, `create_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `weather_status` TEXT, `address` TEXT, `weather_icon` TEXT, `temperature` REAL NOT NULL, `wind_speed` REAL NOT NULL, `pressure` REAL NOT NULL, `humidity` REAL NOT NULL, `line_out_distance` REAL NOT NULL, `line_return_distance` REAL NOT NULL, `record_type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `user_id` TEXT, `device_type` INTEGER NOT NULL, `device_name` TEXT, `custom_name` TEXT, `color` TEXT, `alarm_index` INTEGER NOT NULL, `round_id` TEXT, PRIMARY KEY(`replay_id`))");
        // The index is non-unique, so many replays can share the same device name and alarm_index.
        // It speeds up lookups that filter on bluetooth_name, or on bluetooth_name and then
        // alarm_index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AlarmReplayEntity_bluetooth_name_alarm_index` ON `AlarmReplayEntity` (`bluetooth_name`, `alarm_index`)");
        // Each record points at its replay through replay_id. ON DELETE CASCADE removes a replay's
        // records when that replay row is deleted, but only while foreign keys are enabled, which
        // onOpen does. A null replay_id is not checked against the parent and is never removed by
        // a replay delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmRecordEntity` (`event_id` TEXT NOT NULL, `replay_id` TEXT, `alarm_index` INTEGER NOT NULL, `audio_crc` TEXT, `audio_file_path` TEXT, `color` TEXT, `custom_name` TEXT, `create_time` INTEGER NOT NULL, `sensitive_value` REAL NOT NULL, `sensitive_gear_value` REAL NOT NULL, `device_mode` INTEGER NOT NULL, `audio_type` INTEGER NOT NULL, `is_dropback` INTEGER NOT NULL, `rgb_num` INTEGER NOT NULL, `theme_config` INTEGER NOT NULL, `playback_progress` INTEGER NOT NULL, PRIMARY KEY(`event_id`), FOREIGN KEY(`replay_id`) REFERENCES `AlarmReplayEntity`(`replay_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing the child key lets SQLite find the matching records for a cascade delete, or
        // for a foreign key check, without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AlarmRecordEntity_replay_id` ON `AlarmRecordEntity` (`replay_id`)");
        // Uses the same NOT NULL id and the same device_ble_name plus transmitter_serial pairing
        // as BaitReminderEntity, holding one distance_value per pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DistanceDisplayStateEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_type` INTEGER NOT NULL, `device_ble_name` TEXT, `transmitter_serial` INTEGER NOT NULL, `distance_value` INTEGER NOT NULL, `end_time_millis` INTEGER NOT NULL, `update_time_millis` INTEGER NOT NULL)");
        // Enforces one row per device name and transmitter serial, with the same null rule as the
        // other unique indexes: null names never conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DistanceDisplayStateEntity_device_ble_name_transmitter_serial` ON `DistanceDisplayStateEntity` (`device_ble_name`, `transmitter_serial`)");
        // Each row stores create_time, end_time and duration_ms as separate NOT NULL integers, so
        // the schema does not check that the duration equals end minus start.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StealAlarmEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bluetooth_name` TEXT, `serial` INTEGER NOT NULL, `device_type` INTEGER NOT NULL, `device_mode` INTEGER NOT NULL, `color` TEXT, `custom_name` TEXT, `create_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `duration_ms` INTEGER NOT NULL)");
        // Non-unique, so several steal alarms for the same device and serial are all kept.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_StealAlarmEntity_bluetooth_name_serial` ON `StealAlarmEntity` (`bluetooth_name`, `serial`)");
        // With bluetooth_name leading and create_time second, this index can serve queries that
        // filter by device and then range over or order by creation time.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_StealAlarmEntity_bluetooth_name_create_time` ON `StealAlarmEntity` (`bluetooth_name`, `create_time`)");
        // Room keeps its own bookkeeping in this table. It is created here alongside the app
        // tables but is left out of dropAllTables and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id together with INSERT OR REPLACE keeps exactly one row that is overwritten
        // rather than duplicated. The hash written here must equal the first string passed to
        // RoomOpenHelper, or the identity check fails on the next open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e49a78e773bf940996f8bbb6f3ea8e43')");
      }

      // Drops all 15 app tables and then tells every registered callback about the destructive
      // migration. room_master_table survives, and createAllTables later rewrites its row through
      // INSERT OR REPLACE.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RoundEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `BitekeeperConfig`");
        db.execSQL("DROP TABLE IF EXISTS `AppWidgetEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CustomAudioEntity`");
        db.execSQL("DROP TABLE IF EXISTS `CutAudioEntity`");
        db.execSQL("DROP TABLE IF EXISTS `PendantConfig`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmConfig`");
        db.execSQL("DROP TABLE IF EXISTS `BaitReminderEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmAudioPreferenceEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmReplayEntity`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmRecordEntity`");
        db.execSQL("DROP TABLE IF EXISTS `DistanceDisplayStateEntity`");
        db.execSQL("DROP TABLE IF EXISTS `StealAlarmEntity`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and can be
        // null when none were given. The loop caches the size and indexes the list directly.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after the tables of a new file exist, so a callback that seeds data here already
      // finds every table created and empty.
      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step. mDatabase is assigned first so that
      // the tracker setup and the callbacks below work on this connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the change tracking that works from the table list in
        // createInvalidationTracker. It runs before the user callbacks, so they open on a database
        // whose tracker is already set up.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration step, any FTS content-sync triggers are dropped through DBUtil. This
      // schema declares no FTS tables of its own.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is done after migrations; the schema check after an upgrade comes from
      // onValidateSchema instead.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table, in the same order as createAllTables, and
      // reads the live table with TableInfo.read. It returns a failed result at the first table
      // that differs, so later tables are not checked in that call. The arguments to Column are
      // name, SQL type, notNull, primary key position (1 for the key, 0 otherwise), default value
      // and origin.
      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The map's initial capacity of 4 matches RoundEntity's four columns. A column that is
        // missing here, or an extra column on disk, makes the comparison below fail.
        final HashMap<String, TableInfo.Column> _columnsRoundEntity = new HashMap<String, TableInfo.Column>(4);
        // notNull is false because the CREATE statement declares this key without NOT NULL.
        // Position 1 marks id as the first and only primary key column.
        _columnsRoundEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoundEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoundEntity.put("round_id", new TableInfo.Column("round_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoundEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // RoundEntity expects no foreign keys and no indexes, so both sets start empty with
        // capacity 0.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoundEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoundEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoundEntity = new TableInfo("RoundEntity", _columnsRoundEntity, _foreignKeysRoundEntity, _indicesRoundEntity);
        // Reads the actual columns, foreign keys and indexes from the open database. A table that
        // does not exist yields no columns, so it also fails the comparison.
        final TableInfo _existingRoundEntity = TableInfo.read(db, "RoundEntity");
        // equals compares the table name, columns, foreign keys and indexes. On a mismatch the
        // message names the table and its entity class and prints both the expected and the found
        // description.
        if (!_infoRoundEntity.equals(_existingRoundEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RoundEntity(com.telrolio.database.entity.RoundEntity).\n"
                  + " Expected:\n" + _infoRoundEntity + "\n"
                  + " Found:\n" + _existingRoundEntity);
        }
        // Seventeen entries for AlarmEntity's seventeen columns. The NOT NULL integers in the
        // CREATE statement appear here with notNull true; the TEXT columns and create_time appear
        // with false.
        final HashMap<String, TableInfo.Column> _columnsAlarmEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsAlarmEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("round_id", new TableInfo.Column("round_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("device_mode", new TableInfo.Column("device_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("alarm_no", new TableInfo.Column("alarm_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("light_color", new TableInfo.Column("light_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("light_argb", new TableInfo.Column("light_argb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("tone", new TableInfo.Column("tone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("sensitivity", new TableInfo.Column("sensitivity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("sensitivity_value", new TableInfo.Column("sensitivity_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmEntity = new TableInfo("AlarmEntity", _columnsAlarmEntity, _foreignKeysAlarmEntity, _indicesAlarmEntity);
        final TableInfo _existingAlarmEntity = TableInfo.read(db, "AlarmEntity");
        if (!_infoAlarmEntity.equals(_existingAlarmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmEntity(com.telrolio.database.entity.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarmEntity + "\n"
                  + " Found:\n" + _existingAlarmEntity);
        }
        // Nine DeviceEntity columns. status and bound are the only integers besides device_type
        // marked notNull, matching their NOT NULL declarations.
        final HashMap<String, TableInfo.Column> _columnsDeviceEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsDeviceEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("bound", new TableInfo.Column("bound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceEntity = new TableInfo("DeviceEntity", _columnsDeviceEntity, _foreignKeysDeviceEntity, _indicesDeviceEntity);
        final TableInfo _existingDeviceEntity = TableInfo.read(db, "DeviceEntity");
        if (!_infoDeviceEntity.equals(_existingDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceEntity(com.telrolio.database.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDeviceEntity + "\n"
                  + " Found:\n" + _existingDeviceEntity);
        }
        // Fourteen columns: the id, bluetooth_name, two status flags, audio_type, the eight alarm
        // slots and create_time. Every slot must be present with notNull true to match.
        final HashMap<String, TableInfo.Column> _columnsBitekeeperConfig = new HashMap<String, TableInfo.Column>(14);
        _columnsBitekeeperConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("notify_status", new TableInfo.Column("notify_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("view_status", new TableInfo.Column("view_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("audio_type", new TableInfo.Column("audio_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_one_audio", new TableInfo.Column("alarm_one_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_two_audio", new TableInfo.Column("alarm_two_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_three_audio", new TableInfo.Column("alarm_three_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_four_audio", new TableInfo.Column("alarm_four_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_five_audio", new TableInfo.Column("alarm_five_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_six_audio", new TableInfo.Column("alarm_six_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_seven_audio", new TableInfo.Column("alarm_seven_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("alarm_eight_audio", new TableInfo.Column("alarm_eight_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBitekeeperConfig.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBitekeeperConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBitekeeperConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBitekeeperConfig = new TableInfo("BitekeeperConfig", _columnsBitekeeperConfig, _foreignKeysBitekeeperConfig, _indicesBitekeeperConfig);
        final TableInfo _existingBitekeeperConfig = TableInfo.read(db, "BitekeeperConfig");
        if (!_infoBitekeeperConfig.equals(_existingBitekeeperConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "BitekeeperConfig(com.telrolio.database.entity.BitekeeperConfig).\n"
                  + " Expected:\n" + _infoBitekeeperConfig + "\n"
                  + " Found:\n" + _existingBitekeeperConfig);
        }
        // AppWidgetEntity's four columns. The expected foreign key and index sets below are empty,
        // since the CREATE statement declares neither.
        final HashMap<String, TableInfo.Column> _columnsAppWidgetEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsAppWidgetEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidgetEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidgetEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppWidgetEntity.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppWidgetEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppWidgetEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppWidgetEntity = new TableInfo("AppWidgetEntity", _columnsAppWidgetEntity, _foreignKeysAppWidgetEntity, _indicesAppWidgetEntity);
        final TableInfo _existingAppWidgetEntity = TableInfo.read(db, "AppWidgetEntity");
        if (!_infoAppWidgetEntity.equals(_existingAppWidgetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AppWidgetEntity(com.telrolio.database.entity.AppWidgetEntity).\n"
                  + " Expected:\n" + _infoAppWidgetEntity + "\n"
                  + " Found:\n" + _existingAppWidgetEntity);
        }
        // Nine CustomAudioEntity columns. alarm_no, audio_id and audio_type are the NOT NULL
        // integers; every TEXT column is nullable.
        final HashMap<String, TableInfo.Column> _columnsCustomAudioEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsCustomAudioEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("alarm_no", new TableInfo.Column("alarm_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("audio_id", new TableInfo.Column("audio_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("audio_type", new TableInfo.Column("audio_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomAudioEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomAudioEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomAudioEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomAudioEntity = new TableInfo("CustomAudioEntity", _columnsCustomAudioEntity, _foreignKeysCustomAudioEntity, _indicesCustomAudioEntity);
        final TableInfo _existingCustomAudioEntity = TableInfo.read(db, "CustomAudioEntity");
        if (!_infoCustomAudioEntity.equals(_existingCustomAudioEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomAudioEntity(com.telrolio.database.entity.CustomAudioEntity).\n"
                  + " Expected:\n" + _infoCustomAudioEntity + "\n"
                  + " Found:\n" + _existingCustomAudioEntity);
        }
        // Eight CutAudioEntity columns. uuid is an INTEGER with notNull false, while mode and crc
        // are required, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsCutAudioEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsCutAudioEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The type string must be INTEGER, exactly as declared. Declaring uuid as TEXT in one
        // place but not the other would make validation fail.
        _columnsCutAudioEntity.put("uuid", new TableInfo.Column("uuid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("crc", new TableInfo.Column("crc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCutAudioEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutAudioEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutAudioEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCutAudioEntity = new TableInfo("CutAudioEntity", _columnsCutAudioEntity, _foreignKeysCutAudioEntity, _indicesCutAudioEntity);
        final TableInfo _existingCutAudioEntity = TableInfo.read(db, "CutAudioEntity");
        if (!_infoCutAudioEntity.equals(_existingCutAudioEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CutAudioEntity(com.telrolio.database.entity.CutAudioEntity).\n"
                  + " Expected:\n" + _infoCutAudioEntity + "\n"
                  + " Found:\n" + _existingCutAudioEntity);
        }
        // Seven PendantConfig columns, with alarm_audio, notify_status and view_status as the
        // required integers.
        final HashMap<String, TableInfo.Column> _columnsPendantConfig = new HashMap<String, TableInfo.Column>(7);
        _columnsPendantConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("notify_status", new TableInfo.Column("notify_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("view_status", new TableInfo.Column("view_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("audio_name", new TableInfo.Column("audio_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("alarm_audio", new TableInfo.Column("alarm_audio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendantConfig.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendantConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendantConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendantConfig = new TableInfo("PendantConfig", _columnsPendantConfig, _foreignKeysPendantConfig, _indicesPendantConfig);
        final TableInfo _existingPendantConfig = TableInfo.read(db, "PendantConfig");
        if (!_infoPendantConfig.equals(_existingPendantConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "PendantConfig(com.telrolio.database.entity.PendantConfig).\n"
                  + " Expected:\n" + _infoPendantConfig + "\n"
                  + " Found:\n" + _existingPendantConfig);
        }
        // AlarmConfig's eight columns repeat the AlarmEntity subset with the same notNull flags.
        final HashMap<String, TableInfo.Column> _columnsAlarmConfig = new HashMap<String, TableInfo.Column>(8);
        _columnsAlarmConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("device_mode", new TableInfo.Column("device_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("alarm_no", new TableInfo.Column("alarm_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmConfig.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmConfig = new TableInfo("AlarmConfig", _columnsAlarmConfig, _foreignKeysAlarmConfig, _indicesAlarmConfig);
        final TableInfo _existingAlarmConfig = TableInfo.read(db, "AlarmConfig");
        if (!_infoAlarmConfig.equals(_existingAlarmConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmConfig(com.telrolio.database.entity.AlarmConfig).\n"
                  + " Expected:\n" + _infoAlarmConfig + "\n"
                  + " Found:\n" + _existingAlarmConfig);
        }
        // Sixteen BaitReminderEntity columns, all integers NOT NULL, with only name,
        // device_ble_name and transmitter_color_argb nullable.
        final HashMap<String, TableInfo.Column> _columnsBaitReminderEntity = new HashMap<String, TableInfo.Column>(16);
        // notNull is true here because this table's id adds NOT NULL. The earlier tables' ids omit
        // it and are validated with false.
        _columnsBaitReminderEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("device_ble_name", new TableInfo.Column("device_ble_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("transmitter_serial", new TableInfo.Column("transmitter_serial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("custom_order", new TableInfo.Column("custom_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("transmitter_color", new TableInfo.Column("transmitter_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("transmitter_color_argb", new TableInfo.Column("transmitter_color_argb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("device_mode", new TableInfo.Column("device_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("device_theme", new TableInfo.Column("device_theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("total_duration_ms", new TableInfo.Column("total_duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("end_time_millis", new TableInfo.Column("end_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("create_time_millis", new TableInfo.Column("create_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBaitReminderEntity.put("update_time_millis", new TableInfo.Column("update_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaitReminderEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBaitReminderEntity = new HashSet<TableInfo.Index>(1);
        // Must mirror the CREATE UNIQUE INDEX statement in name, unique flag, column order and
        // sort orders. Swapping the two columns or dropping the unique flag would make validation
        // fail.
        _indicesBaitReminderEntity.add(new TableInfo.Index("index_BaitReminderEntity_device_ble_name_transmitter_serial", true, Arrays.asList("device_ble_name", "transmitter_serial"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBaitReminderEntity = new TableInfo("BaitReminderEntity", _columnsBaitReminderEntity, _foreignKeysBaitReminderEntity, _indicesBaitReminderEntity);
        final TableInfo _existingBaitReminderEntity = TableInfo.read(db, "BaitReminderEntity");
        if (!_infoBaitReminderEntity.equals(_existingBaitReminderEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "BaitReminderEntity(com.telrolio.database.entity.BaitReminderEntity).\n"
                  + " Expected:\n" + _infoBaitReminderEntity + "\n"
                  + " Found:\n" + _existingBaitReminderEntity);
        }
        // Eleven AlarmAudioPreferenceEntity columns. Here create_time and update_time are
        // validated as notNull true.
        final HashMap<String, TableInfo.Column> _columnsAlarmAudioPreferenceEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsAlarmAudioPreferenceEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("alarm_no", new TableInfo.Column("alarm_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("source_category", new TableInfo.Column("source_category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("audio_stable_id", new TableInfo.Column("audio_stable_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("audio_name", new TableInfo.Column("audio_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("res_name", new TableInfo.Column("res_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmAudioPreferenceEntity.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmAudioPreferenceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmAudioPreferenceEntity = new HashSet<TableInfo.Index>(1);
        // The unique flag is true and the column order is bluetooth_name then alarm_no, as in the
        // CREATE UNIQUE INDEX statement.
        _indicesAlarmAudioPreferenceEntity.add(new TableInfo.Index("index_AlarmAudioPreferenceEntity_bluetooth_name_alarm_no", true, Arrays.asList("bluetooth_name", "alarm_no"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAlarmAudioPreferenceEntity = new TableInfo("AlarmAudioPreferenceEntity", _columnsAlarmAudioPreferenceEntity, _foreignKeysAlarmAudioPreferenceEntity, _indicesAlarmAudioPreferenceEntity);
        final TableInfo _existingAlarmAudioPreferenceEntity = TableInfo.read(db, "AlarmAudioPreferenceEntity");
        if (!_infoAlarmAudioPreferenceEntity.equals(_existingAlarmAudioPreferenceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmAudioPreferenceEntity(com.telrolio.database.entity.AlarmAudioPreferenceEntity).\n"
                  + " Expected:\n" + _infoAlarmAudioPreferenceEntity + "\n"
                  + " Found:\n" + _existingAlarmAudioPreferenceEntity);
        }
        // Twenty-two AlarmReplayEntity columns, keyed by text rather than by integer id.
        final HashMap<String, TableInfo.Column> _columnsAlarmReplayEntity = new HashMap<String, TableInfo.Column>(22);
        // replay_id is TEXT, notNull true and at primary key position 1, matching the explicit
        // PRIMARY KEY clause and its NOT NULL.
        _columnsAlarmReplayEntity.put("replay_id", new TableInfo.Column("replay_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("weather_status", new TableInfo.Column("weather_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("weather_icon", new TableInfo.Column("weather_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The REAL columns from temperature through line_return_distance are all notNull true,
        // matching their NOT NULL declarations.
        _columnsAlarmReplayEntity.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("pressure", new TableInfo.Column("pressure", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("humidity", new TableInfo.Column("humidity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("line_out_distance", new TableInfo.Column("line_out_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("line_return_distance", new TableInfo.Column("line_return_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("record_type", new TableInfo.Column("record_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("alarm_index", new TableInfo.Column("alarm_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmReplayEntity.put("round_id", new TableInfo.Column("round_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmReplayEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmReplayEntity = new HashSet<TableInfo.Index>(1);
        // The index is non-unique (false), matching the plain CREATE INDEX statement.
        _indicesAlarmReplayEntity.add(new TableInfo.Index("index_AlarmReplayEntity_bluetooth_name_alarm_index", false, Arrays.asList("bluetooth_name", "alarm_index"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAlarmReplayEntity = new TableInfo("AlarmReplayEntity", _columnsAlarmReplayEntity, _foreignKeysAlarmReplayEntity, _indicesAlarmReplayEntity);
        final TableInfo _existingAlarmReplayEntity = TableInfo.read(db, "AlarmReplayEntity");
        if (!_infoAlarmReplayEntity.equals(_existingAlarmReplayEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmReplayEntity(com.telrolio.database.entity.AlarmReplayEntity).\n"
                  + " Expected:\n" + _infoAlarmReplayEntity + "\n"
                  + " Found:\n" + _existingAlarmReplayEntity);
        }
        // Sixteen AlarmRecordEntity columns, keyed by the text event_id.
        final HashMap<String, TableInfo.Column> _columnsAlarmRecordEntity = new HashMap<String, TableInfo.Column>(16);
        _columnsAlarmRecordEntity.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("replay_id", new TableInfo.Column("replay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("alarm_index", new TableInfo.Column("alarm_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("audio_crc", new TableInfo.Column("audio_crc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("audio_file_path", new TableInfo.Column("audio_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("sensitive_value", new TableInfo.Column("sensitive_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("sensitive_gear_value", new TableInfo.Column("sensitive_gear_value", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("device_mode", new TableInfo.Column("device_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("audio_type", new TableInfo.Column("audio_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("is_dropback", new TableInfo.Column("is_dropback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("rgb_num", new TableInfo.Column("rgb_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("theme_config", new TableInfo.Column("theme_config", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmRecordEntity.put("playback_progress", new TableInfo.Column("playback_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only table with an expected foreign key, so this set has capacity 1.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmRecordEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. CASCADE and NO ACTION must match the FOREIGN KEY
        // clause in createAllTables exactly.
        _foreignKeysAlarmRecordEntity.add(new TableInfo.ForeignKey("AlarmReplayEntity", "CASCADE", "NO ACTION", Arrays.asList("replay_id"), Arrays.asList("replay_id")));
        final HashSet<TableInfo.Index> _indicesAlarmRecordEntity = new HashSet<TableInfo.Index>(1);
        // The non-unique index on replay_id is part of the expected shape; if it is missing on
        // disk, validation fails.
        _indicesAlarmRecordEntity.add(new TableInfo.Index("index_AlarmRecordEntity_replay_id", false, Arrays.asList("replay_id"), Arrays.asList("ASC")));
        final TableInfo _infoAlarmRecordEntity = new TableInfo("AlarmRecordEntity", _columnsAlarmRecordEntity, _foreignKeysAlarmRecordEntity, _indicesAlarmRecordEntity);
        final TableInfo _existingAlarmRecordEntity = TableInfo.read(db, "AlarmRecordEntity");
        if (!_infoAlarmRecordEntity.equals(_existingAlarmRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmRecordEntity(com.telrolio.database.entity.AlarmRecordEntity).\n"
                  + " Expected:\n" + _infoAlarmRecordEntity + "\n"
                  + " Found:\n" + _existingAlarmRecordEntity);
        }
        // Seven DistanceDisplayStateEntity columns, all required except device_ble_name.
        final HashMap<String, TableInfo.Column> _columnsDistanceDisplayStateEntity = new HashMap<String, TableInfo.Column>(7);
        // notNull is true because this id, like BaitReminderEntity's, is declared NOT NULL.
        _columnsDistanceDisplayStateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("device_ble_name", new TableInfo.Column("device_ble_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("transmitter_serial", new TableInfo.Column("transmitter_serial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("distance_value", new TableInfo.Column("distance_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("end_time_millis", new TableInfo.Column("end_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceDisplayStateEntity.put("update_time_millis", new TableInfo.Column("update_time_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistanceDisplayStateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistanceDisplayStateEntity = new HashSet<TableInfo.Index>(1);
        // The same unique pair as BaitReminderEntity, under this table's own index name.
        _indicesDistanceDisplayStateEntity.add(new TableInfo.Index("index_DistanceDisplayStateEntity_device_ble_name_transmitter_serial", true, Arrays.asList("device_ble_name", "transmitter_serial"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDistanceDisplayStateEntity = new TableInfo("DistanceDisplayStateEntity", _columnsDistanceDisplayStateEntity, _foreignKeysDistanceDisplayStateEntity, _indicesDistanceDisplayStateEntity);
        final TableInfo _existingDistanceDisplayStateEntity = TableInfo.read(db, "DistanceDisplayStateEntity");
        if (!_infoDistanceDisplayStateEntity.equals(_existingDistanceDisplayStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DistanceDisplayStateEntity(com.telrolio.database.entity.DistanceDisplayStateEntity).\n"
                  + " Expected:\n" + _infoDistanceDisplayStateEntity + "\n"
                  + " Found:\n" + _existingDistanceDisplayStateEntity);
        }
        // Ten StealAlarmEntity columns, with only bluetooth_name, color and custom_name nullable.
        final HashMap<String, TableInfo.Column> _columnsStealAlarmEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsStealAlarmEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("serial", new TableInfo.Column("serial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("device_type", new TableInfo.Column("device_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("device_mode", new TableInfo.Column("device_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("custom_name", new TableInfo.Column("custom_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStealAlarmEntity.put("duration_ms", new TableInfo.Column("duration_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStealAlarmEntity = new HashSet<TableInfo.ForeignKey>(0);
        // Both non-unique indexes are expected, so the set is sized for two. Each lists
        // bluetooth_name first.
        final HashSet<TableInfo.Index> _indicesStealAlarmEntity = new HashSet<TableInfo.Index>(2);
        _indicesStealAlarmEntity.add(new TableInfo.Index("index_StealAlarmEntity_bluetooth_name_serial", false, Arrays.asList("bluetooth_name", "serial"), Arrays.asList("ASC", "ASC")));
        _indicesStealAlarmEntity.add(new TableInfo.Index("index_StealAlarmEntity_bluetooth_name_create_time", false, Arrays.asList("bluetooth_name", "create_time"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoStealAlarmEntity = new TableInfo("StealAlarmEntity", _columnsStealAlarmEntity, _foreignKeysStealAlarmEntity, _indicesStealAlarmEntity);
        final TableInfo _existingStealAlarmEntity = TableInfo.read(db, "StealAlarmEntity");
        if (!_infoStealAlarmEntity.equals(_existingStealAlarmEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "StealAlarmEntity(com.telrolio.database.entity.StealAlarmEntity).\n"
                  + " Expected:\n" + _infoStealAlarmEntity + "\n"
                  + " Found:\n" + _existingStealAlarmEntity);
        }
        // Reached only when every table matches. A true result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e49a78e773bf940996f8bbb6f3ea8e43", "8296775a2167e9fe2c211b11cb56b9d7");
    // The configuration carries the context and the database name from the builder configuration,
    // plus the RoomOpenHelper callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chosen on the builder creates the actual helper. The helper calls the callback's
    // create, upgrade and open hooks when the database is first opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The shadow table map and the view map are empty because the schema has no FTS tables or views.
  // The table list must name every table that observed queries read, using the same spelling as
  // createAllTables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RoundEntity","AlarmEntity","DeviceEntity","BitekeeperConfig","AppWidgetEntity","CustomAudioEntity","CutAudioEntity","PendantConfig","AlarmConfig","BaitReminderEntity","AlarmAudioPreferenceEntity","AlarmReplayEntity","AlarmRecordEntity","DistanceDisplayStateEntity","StealAlarmEntity");
  }

  // Deletes every row of the 15 app tables in one transaction, keeping the tables, their indexes
  // and room_master_table.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder. The deletes, checkpoint and VACUUM can all take noticeable time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is begun through RoomDatabase rather than directly on _db, so Room's own
      // transaction handling applies, and all the deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `RoundEntity`");
      _db.execSQL("DELETE FROM `AlarmEntity`");
      _db.execSQL("DELETE FROM `DeviceEntity`");
      _db.execSQL("DELETE FROM `BitekeeperConfig`");
      _db.execSQL("DELETE FROM `AppWidgetEntity`");
      _db.execSQL("DELETE FROM `CustomAudioEntity`");
      _db.execSQL("DELETE FROM `CutAudioEntity`");
      _db.execSQL("DELETE FROM `PendantConfig`");
      _db.execSQL("DELETE FROM `AlarmConfig`");
      _db.execSQL("DELETE FROM `BaitReminderEntity`");
      _db.execSQL("DELETE FROM `AlarmAudioPreferenceEntity`");
      _db.execSQL("DELETE FROM `AlarmReplayEntity`");
      _db.execSQL("DELETE FROM `AlarmRecordEntity`");
      _db.execSQL("DELETE FROM `DistanceDisplayStateEntity`");
      _db.execSQL("DELETE FROM `StealAlarmEntity`");
      // If any DELETE throws before this call, endTransaction in the finally block rolls back
      // every delete.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not the deletes succeeded, and the cleanup steps after it
      // run even after a rollback.
      super.endTransaction();
      // Forces a full checkpoint of the write-ahead log and closes the result cursor at once, so
      // the cleared pages reach the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller was still inside an outer transaction,
      // compaction is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the 15 DAO interfaces to the converter classes its implementation reports. Room
  // reads this map while setting up the database to pair DAOs with the converters they need.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AlarmEntityDao.class, AlarmEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoundEntityDao.class, RoundEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceEntityDao.class, DeviceEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BitekeeperConfigDao.class, BitekeeperConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PendantConfigDao.class, PendantConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AppWidgetDao.class, AppWidgetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomAudioDao.class, CustomAudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CutAudioDao.class, CutAudioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmConfigDao.class, AlarmConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BaitReminderDao.class, BaitReminderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmAudioPreferenceDao.class, AlarmAudioPreferenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmReplayDao.class, AlarmReplayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlarmRecordDao.class, AlarmRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DistanceDisplayStateDao.class, DistanceDisplayStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StealAlarmDao.class, StealAlarmDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are used, so an empty mutable set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over a zero-length array gives an empty fixed-size list. No automatic
    // migrations are declared for any version step, and the list cannot be added to.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation. The volatile field is read without a lock first, and only on a
  // null read does the caller lock this database and build the instance.
  @Override
  public AlarmEntityDao alarmEntityDao() {
    // The fast path: once the field is set, every later call returns it without locking.
    if (_alarmEntityDao != null) {
      return _alarmEntityDao;
    } else {
      // The lock is the database object itself, shared by all 15 getters. First calls for
      // different DAOs can therefore briefly wait on one another.
      synchronized(this) {
        // Checked again under the lock, so two threads that both saw null build only one
        // AlarmEntityDao_Impl.
        if(_alarmEntityDao == null) {
          _alarmEntityDao = new AlarmEntityDao_Impl(this);
        }
        return _alarmEntityDao;
      }
    }
  }

  // Same double-checked pattern: the volatile _roundEntityDao is read unlocked, and on null it is
  // built once under the database lock. RoundEntityDao_Impl receives this database to run its
  // queries.
  @Override
  public RoundEntityDao roundEntityDao() {
    if (_roundEntityDao != null) {
      return _roundEntityDao;
    } else {
      synchronized(this) {
        if(_roundEntityDao == null) {
          _roundEntityDao = new RoundEntityDao_Impl(this);
        }
        return _roundEntityDao;
      }
    }
  }

  // Returns the single DeviceEntityDao for this database, creating it under the lock on the first
  // call. The re-check inside the lock stops a second construction.
  @Override
  public DeviceEntityDao deviceEntityDao() {
    if (_deviceEntityDao != null) {
      return _deviceEntityDao;
    } else {
      synchronized(this) {
        if(_deviceEntityDao == null) {
          _deviceEntityDao = new DeviceEntityDao_Impl(this);
        }
        return _deviceEntityDao;
      }
    }
  }

  // Lazily builds BitekeeperConfigDao_Impl on the first call; later calls take the unlocked path
  // and return the same instance.
  @Override
  public BitekeeperConfigDao bitekeeperConfigDao() {
    if (_bitekeeperConfigDao != null) {
      return _bitekeeperConfigDao;
    } else {
      synchronized(this) {
        if(_bitekeeperConfigDao == null) {
          _bitekeeperConfigDao = new BitekeeperConfigDao_Impl(this);
        }
        return _bitekeeperConfigDao;
      }
    }
  }

  // Same lazy, locked-once creation for PendantConfigDao. Concurrent first callers all receive the
  // one instance stored in the volatile field.
  @Override
  public PendantConfigDao pendantConfigDao() {
    if (_pendantConfigDao != null) {
      return _pendantConfigDao;
    } else {
      synchronized(this) {
        if(_pendantConfigDao == null) {
          _pendantConfigDao = new PendantConfigDao_Impl(this);
        }
        return _pendantConfigDao;
      }
    }
  }

  // Returns the shared AppWidgetDao, building it once under synchronized(this) if the volatile
  // field is still null.
  @Override
  public AppWidgetDao appWidgetDao() {
    if (_appWidgetDao != null) {
      return _appWidgetDao;
    } else {
      synchronized(this) {
        if(_appWidgetDao == null) {
          _appWidgetDao = new AppWidgetDao_Impl(this);
        }
        return _appWidgetDao;
      }
    }
  }

  // Creates CustomAudioDao_Impl at most once per database. A null read outside the lock is
  // confirmed inside it before building.
  @Override
  public CustomAudioDao customAudioDao() {
    if (_customAudioDao != null) {
      return _customAudioDao;
    } else {
      synchronized(this) {
        if(_customAudioDao == null) {
          _customAudioDao = new CustomAudioDao_Impl(this);
        }
        return _customAudioDao;
      }
    }
  }

  // Lazily provides CutAudioDao with the same fast unlocked read and locked re-check as the other
  // getters.
  @Override
  public CutAudioDao cutAudioDao() {
    if (_cutAudioDao != null) {
      return _cutAudioDao;
    } else {
      synchronized(this) {
        if(_cutAudioDao == null) {
          _cutAudioDao = new CutAudioDao_Impl(this);
        }
        return _cutAudioDao;
      }
    }
  }

  // Builds AlarmConfigDao_Impl on first use, bound to this database; every later call returns the
  // cached object.
  @Override
  public AlarmConfigDao alarmConfigDao() {
    if (_alarmConfigDao != null) {
      return _alarmConfigDao;
    } else {
      synchronized(this) {
        if(_alarmConfigDao == null) {
          _alarmConfigDao = new AlarmConfigDao_Impl(this);
        }
        return _alarmConfigDao;
      }
    }
  }

  // Returns the single BaitReminderDao. Its table's unique index on device name and transmitter
  // serial is what limits each pair to one row.
  @Override
  public BaitReminderDao baitReminderDao() {
    if (_baitReminderDao != null) {
      return _baitReminderDao;
    } else {
      synchronized(this) {
        if(_baitReminderDao == null) {
          _baitReminderDao = new BaitReminderDao_Impl(this);
        }
        return _baitReminderDao;
      }
    }
  }

  // Creates AlarmAudioPreferenceDao_Impl once under the lock. The unique index on bluetooth_name
  // and alarm_no limits each device and alarm to one preference row.
  @Override
  public AlarmAudioPreferenceDao alarmAudioPreferenceDao() {
    if (_alarmAudioPreferenceDao != null) {
      return _alarmAudioPreferenceDao;
    } else {
      synchronized(this) {
        if(_alarmAudioPreferenceDao == null) {
          _alarmAudioPreferenceDao = new AlarmAudioPreferenceDao_Impl(this);
        }
        return _alarmAudioPreferenceDao;
      }
    }
  }

  // Shared AlarmReplayDao. Deleting replay rows through it removes their AlarmRecordEntity rows as
  // well, because of the cascade enabled in onOpen.
  @Override
  public AlarmReplayDao alarmReplayDao() {
    if (_alarmReplayDao != null) {
      return _alarmReplayDao;
    } else {
      synchronized(this) {
        if(_alarmReplayDao == null) {
          _alarmReplayDao = new AlarmReplayDao_Impl(this);
        }
        return _alarmReplayDao;
      }
    }
  }

  // Shared AlarmRecordDao, built once. Its table's foreign key ties each record's replay_id to a
  // row in AlarmReplayEntity.
  @Override
  public AlarmRecordDao alarmRecordDao() {
    if (_alarmRecordDao != null) {
      return _alarmRecordDao;
    } else {
      synchronized(this) {
        if(_alarmRecordDao == null) {
          _alarmRecordDao = new AlarmRecordDao_Impl(this);
        }
        return _alarmRecordDao;
      }
    }
  }

  // Returns the single DistanceDisplayStateDao, creating it under the database lock if the
  // volatile field is still null.
  @Override
  public DistanceDisplayStateDao distanceDisplayStateDao() {
    if (_distanceDisplayStateDao != null) {
      return _distanceDisplayStateDao;
    } else {
      synchronized(this) {
        if(_distanceDisplayStateDao == null) {
          _distanceDisplayStateDao = new DistanceDisplayStateDao_Impl(this);
        }
        return _distanceDisplayStateDao;
      }
    }
  }

  // Last of the lazy getters: builds StealAlarmDao_Impl once, with the same re-check under the
  // shared database lock.
  @Override
  public StealAlarmDao stealAlarmDao() {
    if (_stealAlarmDao != null) {
      return _stealAlarmDao;
    } else {
      synchronized(this) {
        if(_stealAlarmDao == null) {
          _stealAlarmDao = new StealAlarmDao_Impl(this);
        }
        return _stealAlarmDao;
      }
    }
  }
}
