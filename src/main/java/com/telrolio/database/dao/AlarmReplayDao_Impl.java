/*
 * Stores and reads AlarmReplayEntity rows in the AlarmReplayEntity table through Room, as the
 * implementation of AlarmReplayDao. The constructor prepares four entity adapters and one shared
 * delete statement, all tied to the single RoomDatabase in __db. Each write runs its statement
 * between beginTransaction and endTransaction and marks success only after the statement returns,
 * so a thrown error rolls the work back. Each read binds its arguments into a pooled
 * RoomSQLiteQuery, copies the 22 columns of each row into a new entity by column name, then closes
 * the cursor and returns the query to the pool.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.AlarmReplayEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All fields are final and set once in the constructor. Per-call state lives only in local
 * statements, cursors and result lists, so the same instance can be reused for every call against
 * its database. The bind positions in the three full-row binders must follow the column order
 * written in their SQL strings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmReplayDao_Impl implements AlarmReplayDao {
  // Database that every adapter and query is compiled against. Its beginTransaction and
  // endTransaction calls frame each write method, and its assertNotSuspendingTransaction check
  // runs first in every read and write.
  private final RoomDatabase __db;

  // Full-row insert with OR ABORT. On a constraint conflict, for example a replay_id that already
  // exists if that column carries a unique key, the statement throws and insertAlarmReplay leaves
  // without marking its transaction successful.
  private final EntityInsertionAdapter<AlarmReplayEntity> __insertionAdapterOfAlarmReplayEntity;

  // Same full-row insert but with OR IGNORE, used only by insertAlarmReplaysIgnore. A conflicting
  // row is skipped instead of failing, so the rest of the list is still written in the same
  // transaction.
  private final EntityInsertionAdapter<AlarmReplayEntity> __insertionAdapterOfAlarmReplayEntity_1;

  // Deletes by replay_id alone. Only the entity's replayId is bound; every other field of the
  // entity passed in has no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<AlarmReplayEntity> __deletionAdapterOfAlarmReplayEntity;

  // Rewrites all 22 columns of the row whose replay_id equals the entity's replayId. An entity
  // with no matching row changes nothing and raises no error; OR ABORT makes a constraint conflict
  // throw.
  private final EntityDeletionOrUpdateAdapter<AlarmReplayEntity> __updateAdapterOfAlarmReplayEntity;

  // Reusable DELETE-by-id statement for deleteAlarmReplayById. Each call takes it with acquire and
  // hands it back with release, so the compiled statement can be reused on later calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmReplayById;

  // Runs no SQL. Each adapter created here only supplies its SQL text and a binder that copies
  // entity fields into statement positions; the statements execute later, when the DAO methods
  // hand them entities.
  public AlarmReplayDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmReplayEntity = new EntityInsertionAdapter<AlarmReplayEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-two columns and twenty-two placeholders; position n of the binder below fills the
        // nth column named here, so adding or reordering a column means editing this list, the
        // placeholder count and the binder together.
        return "INSERT OR ABORT INTO `AlarmReplayEntity` (`replay_id`,`bluetooth_name`,`create_time`,`end_time`,`weather_status`,`address`,`weather_icon`,`temperature`,`wind_speed`,`pressure`,`humidity`,`line_out_distance`,`line_return_distance`,`record_type`,`status`,`user_id`,`device_type`,`device_name`,`custom_name`,`color`,`alarm_index`,`round_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final AlarmReplayEntity entity) {
        // String fields are checked for null and bound with bindNull, because bindString rejects a
        // null value. The numeric fields further down go straight to bindLong or bindDouble with
        // no such check.
        if (entity.replayId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.replayId);
        }
        if (entity.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bluetoothName);
        }
        // Positions 3 and 4 take the two time values as integers. The read queries sort on
        // end_time or on create_time and filter create_time with >=, so these must be bound as
        // numbers to compare numerically.
        statement.bindLong(3, entity.createTime);
        statement.bindLong(4, entity.endTime);
        if (entity.weatherStatus == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.weatherStatus);
        }
        if (entity.address == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.address);
        }
        if (entity.weatherIcon == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.weatherIcon);
        }
        // Positions 8 through 13 take the six measurement fields as REAL values through
        // bindDouble, in the same order as the column list: temperature, wind speed, pressure,
        // humidity and the two line distances.
        statement.bindDouble(8, entity.temperature);
        statement.bindDouble(9, entity.windSpeed);
        statement.bindDouble(10, entity.pressure);
        statement.bindDouble(11, entity.humidity);
        statement.bindDouble(12, entity.lineOutDistance);
        statement.bindDouble(13, entity.lineReturnDistance);
        // Record type and status are bound with bindLong, which widens an int value without
        // change; reads bring them back through getInt.
        statement.bindLong(14, entity.recordType);
        statement.bindLong(15, entity.status);
        if (entity.userId == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.userId);
        }
        statement.bindLong(17, entity.deviceType);
        if (entity.deviceName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.deviceName);
        }
        if (entity.customName == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.customName);
        }
        if (entity.color == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.color);
        }
        // Position 21 holds alarm_index, which getLatestAlarmReplay and
        // getAlarmReplaysByAlarmIndex later match together with bluetooth_name, so its value
        // decides which rows those lookups can find.
        statement.bindLong(21, entity.alarmIndex);
        if (entity.roundId == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.roundId);
        }
      }
    };
    // Differs from the first insertion adapter only in its conflict clause; the binder repeats the
    // same 22 positions. A change to the entity's columns has to be made in this binder, the first
    // one and the update binder alike.
    this.__insertionAdapterOfAlarmReplayEntity_1 = new EntityInsertionAdapter<AlarmReplayEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves any existing conflicting row untouched and writes nothing for the new
        // one, rather than aborting the statement.
        return "INSERT OR IGNORE INTO `AlarmReplayEntity` (`replay_id`,`bluetooth_name`,`create_time`,`end_time`,`weather_status`,`address`,`weather_icon`,`temperature`,`wind_speed`,`pressure`,`humidity`,`line_out_distance`,`line_return_distance`,`record_type`,`status`,`user_id`,`device_type`,`device_name`,`custom_name`,`color`,`alarm_index`,`round_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Must keep exactly the same position-to-field mapping as the OR ABORT binder, since both
      // fill the same column list.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final AlarmReplayEntity entity) {
        if (entity.replayId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.replayId);
        }
        if (entity.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bluetoothName);
        }
        statement.bindLong(3, entity.createTime);
        statement.bindLong(4, entity.endTime);
        if (entity.weatherStatus == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.weatherStatus);
        }
        if (entity.address == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.address);
        }
        if (entity.weatherIcon == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.weatherIcon);
        }
        statement.bindDouble(8, entity.temperature);
        statement.bindDouble(9, entity.windSpeed);
        statement.bindDouble(10, entity.pressure);
        statement.bindDouble(11, entity.humidity);
        statement.bindDouble(12, entity.lineOutDistance);
        statement.bindDouble(13, entity.lineReturnDistance);
        statement.bindLong(14, entity.recordType);
        statement.bindLong(15, entity.status);
        if (entity.userId == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.userId);
        }
        statement.bindLong(17, entity.deviceType);
        if (entity.deviceName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.deviceName);
        }
        if (entity.customName == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.customName);
        }
        if (entity.color == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.color);
        }
        statement.bindLong(21, entity.alarmIndex);
        if (entity.roundId == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.roundId);
        }
      }
    };
    // Removes a single row matched by the entity's key column; the full entity is accepted so
    // callers can delete an object they already hold.
    this.__deletionAdapterOfAlarmReplayEntity = new EntityDeletionOrUpdateAdapter<AlarmReplayEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AlarmReplayEntity` WHERE `replay_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final AlarmReplayEntity entity) {
        // A null replayId binds NULL, and in SQL replay_id = NULL is never true, so deleting an
        // entity whose id is null removes no row.
        if (entity.replayId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.replayId);
        }
      }
    };
    // Full-row update keyed on replay_id. The binder fills 23 positions: 22 for the SET list and
    // one more for the WHERE clause.
    this.__updateAdapterOfAlarmReplayEntity = new EntityDeletionOrUpdateAdapter<AlarmReplayEntity>(__db) {
      @Override
      public String createQuery() {
        // replay_id appears in the SET list but is set from the same replayId used in the WHERE
        // clause, so this statement cannot move a row to a different key.
        return "UPDATE OR ABORT `AlarmReplayEntity` SET `replay_id` = ?,`bluetooth_name` = ?,`create_time` = ?,`end_time` = ?,`weather_status` = ?,`address` = ?,`weather_icon` = ?,`temperature` = ?,`wind_speed` = ?,`pressure` = ?,`humidity` = ?,`line_out_distance` = ?,`line_return_distance` = ?,`record_type` = ?,`status` = ?,`user_id` = ?,`device_type` = ?,`device_name` = ?,`custom_name` = ?,`color` = ?,`alarm_index` = ?,`round_id` = ? WHERE `replay_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final AlarmReplayEntity entity) {
        // Positions 1 to 22 follow the SET list order, which matches the insert column order.
        if (entity.replayId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.replayId);
        }
        if (entity.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bluetoothName);
        }
        statement.bindLong(3, entity.createTime);
        statement.bindLong(4, entity.endTime);
        if (entity.weatherStatus == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.weatherStatus);
        }
        if (entity.address == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.address);
        }
        if (entity.weatherIcon == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.weatherIcon);
        }
        statement.bindDouble(8, entity.temperature);
        statement.bindDouble(9, entity.windSpeed);
        statement.bindDouble(10, entity.pressure);
        statement.bindDouble(11, entity.humidity);
        statement.bindDouble(12, entity.lineOutDistance);
        statement.bindDouble(13, entity.lineReturnDistance);
        statement.bindLong(14, entity.recordType);
        statement.bindLong(15, entity.status);
        if (entity.userId == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.userId);
        }
        statement.bindLong(17, entity.deviceType);
        if (entity.deviceName == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.deviceName);
        }
        if (entity.customName == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.customName);
        }
        if (entity.color == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.color);
        }
        statement.bindLong(21, entity.alarmIndex);
        if (entity.roundId == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.roundId);
        }
        // Position 23 is the WHERE key, taken from the same replayId as position 1. With a null id
        // it binds NULL, which matches no row, so nothing is updated.
        if (entity.replayId == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.replayId);
        }
      }
    };
    // Only the SQL text is defined here; the shared statement is compiled through the database
    // when first acquired and then reused across calls.
    this.__preparedStmtOfDeleteAlarmReplayById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, bound by deleteAlarmReplayById at index 1.
        final String _query = "DELETE FROM AlarmReplayEntity WHERE replay_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id that insertAndReturnId reports for the new row. If OR ABORT makes the
  // insert throw, the exception passes out of this method and the finally block ends the
  // transaction unmarked, so nothing is committed.
  @Override
  public long insertAlarmReplay(final AlarmReplayEntity replay) {
    // Room's guard against running this blocking call inside a suspending transaction on the same
    // database; it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAlarmReplayEntity.insertAndReturnId(replay);
      // Must come after the insert and before endTransaction. If it is skipped, for example
      // because the insert threw, endTransaction rolls back instead of committing.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is closed on every path
      // out of the method.
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so either all non-conflicting rows are
  // committed together or, if something throws, none are.
  @Override
  public List<Long> insertAlarmReplaysIgnore(final List<AlarmReplayEntity> replays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned list has one id per input entity, in input order. Conflicting rows are
      // skipped by OR IGNORE, and Room reports -1 for them; for example, inputs [new, existing]
      // give [rowid of new, -1].
      final List<Long> _result = __insertionAdapterOfAlarmReplayEntity_1.insertAndReturnIdsList(replays);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose replay_id matches replay.replayId inside its own transaction; a missing
  // row is not an error.
  @Override
  public void deleteAlarmReplay(final AlarmReplayEntity replay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which this method drops, so callers cannot
      // tell whether a row was actually removed.
      __deletionAdapterOfAlarmReplayEntity.handle(replay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-entity update inside a transaction. The affected-row count from handle is dropped, so
  // an entity with no stored row passes silently.
  @Override
  public void updateAlarmReplay(final AlarmReplayEntity replay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's fields and its replayId as the WHERE key, then executes the shared
      // update statement.
      __updateAdapterOfAlarmReplayEntity.handle(replay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies every entity through the same update statement inside one transaction. If any update
  // throws, none of the earlier updates in the list are kept.
  @Override
  public void updateAlarmReplays(final List<AlarmReplayEntity> replays) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and executes the update once per element, in list order. An empty
      // list runs no statement, and the empty transaction still commits.
      __updateAdapterOfAlarmReplayEntity.handleMultiple(replays);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same effect as deleteAlarmReplay but takes the id directly and uses the shared prepared
  // statement instead of the deletion adapter.
  @Override
  public void deleteAlarmReplayById(final String replayId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; it must go back through release in the
    // finally block below, or later calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmReplayById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the delete removes nothing.
    if (replayId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, replayId);
    }
    // Arguments are bound before the transaction opens; only the execution itself runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is not used; zero or one row is removed for a
      // given id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the shared statement is returned even
      // when executeUpdateDelete throws.
      __preparedStmtOfDeleteAlarmReplayById.release(_stmt);
    }
  }

  // Looks up one row by replay_id and returns it as a new entity, or null when no row has that id;
  // a null argument also yields null, since replay_id = NULL matches nothing.
  @Override
  public AlarmReplayEntity getAlarmReplay(final String replayId) {
    final String _sql = "SELECT * FROM AlarmReplayEntity WHERE replay_id = ? LIMIT 1";
    // Takes a query object with room for one argument from Room's pool; release in the finally
    // block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (replayId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, replayId);
    }
    // The guard runs after binding but before the query touches the database, so a rejected call
    // performs no read.
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means no cancellation signal, so the
    // query runs to completion and the cursor is read directly.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the row is read. getColumnIndexOrThrow
      // throws if a column is missing, so renaming a column in the table without renaming it here
      // breaks every read.
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfWeatherStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfLineOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_out_distance");
      final int _cursorIndexOfLineReturnDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_return_distance");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final AlarmReplayEntity _result;
      // LIMIT 1 gives at most one row. moveToFirst returns false on an empty result, which takes
      // the else branch and returns null instead of an entity.
      if (_cursor.moveToFirst()) {
        _result = new AlarmReplayEntity();
        // Text columns are checked with isNull before getString, so a stored NULL becomes a null
        // field; numeric columns below are read with no such check.
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _result.replayId = null;
        } else {
          _result.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _result.bluetoothName = null;
        } else {
          _result.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        // Both time columns are read with getLong, matching the bindLong used when the row was
        // written.
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfWeatherStatus)) {
          _result.weatherStatus = null;
        } else {
          _result.weatherStatus = _cursor.getString(_cursorIndexOfWeatherStatus);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _result.weatherIcon = null;
        } else {
          _result.weatherIcon = _cursor.getString(_cursorIndexOfWeatherIcon);
        }
        _result.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _result.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _result.pressure = _cursor.getDouble(_cursorIndexOfPressure);
        _result.humidity = _cursor.getDouble(_cursorIndexOfHumidity);
        _result.lineOutDistance = _cursor.getDouble(_cursorIndexOfLineOutDistance);
        _result.lineReturnDistance = _cursor.getDouble(_cursorIndexOfLineReturnDistance);
        // These columns were written with bindLong but are read back with getInt into the entity's
        // int-typed fields.
        _result.recordType = _cursor.getInt(_cursorIndexOfRecordType);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _result.deviceName = null;
        } else {
          _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _result.customName = null;
        } else {
          _result.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.color = null;
        } else {
          _result.color = _cursor.getString(_cursorIndexOfColor);
        }
        _result.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _result.roundId = null;
        } else {
          _result.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
      } else {
        // No row had this id, so the caller gets null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions from the column lookups: the cursor is closed
      // first, then the query object goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the matching row with the greatest end_time for this device name and alarm index, or
  // null if none match. For example, rows with end_time 100, 250 and 180 yield the row with 250;
  // which of several tied rows is chosen is not fixed by the query.
  @Override
  public AlarmReplayEntity getLatestAlarmReplay(final String bluetoothName, final int alarmIndex) {
    final String _sql = "SELECT * FROM AlarmReplayEntity WHERE bluetooth_name = ? AND alarm_index = ? ORDER BY end_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bluetoothName binds NULL, and bluetooth_name = NULL matches no row, so the method
    // returns null for it.
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    _argIndex = 2;
    // The second placeholder takes alarmIndex, widened to long for bindLong.
    _statement.bindLong(_argIndex, alarmIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfWeatherStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfLineOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_out_distance");
      final int _cursorIndexOfLineReturnDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_return_distance");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final AlarmReplayEntity _result;
      // With LIMIT 1 and descending end_time, the first row is the newest by end time; an empty
      // result skips to the null branch.
      if (_cursor.moveToFirst()) {
        _result = new AlarmReplayEntity();
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _result.replayId = null;
        } else {
          _result.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _result.bluetoothName = null;
        } else {
          _result.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfWeatherStatus)) {
          _result.weatherStatus = null;
        } else {
          _result.weatherStatus = _cursor.getString(_cursorIndexOfWeatherStatus);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _result.weatherIcon = null;
        } else {
          _result.weatherIcon = _cursor.getString(_cursorIndexOfWeatherIcon);
        }
        _result.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _result.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _result.pressure = _cursor.getDouble(_cursorIndexOfPressure);
        _result.humidity = _cursor.getDouble(_cursorIndexOfHumidity);
        _result.lineOutDistance = _cursor.getDouble(_cursorIndexOfLineOutDistance);
        _result.lineReturnDistance = _cursor.getDouble(_cursorIndexOfLineReturnDistance);
        _result.recordType = _cursor.getInt(_cursorIndexOfRecordType);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _result.deviceName = null;
        } else {
          _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _result.customName = null;
        } else {
          _result.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.color = null;
        } else {
          _result.color = _cursor.getString(_cursorIndexOfColor);
        }
        _result.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _result.roundId = null;
        } else {
          _result.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
      } else {
        // No row matched both filters.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows for one device name and alarm index whose create_time is at or after since,
  // newest first. For example, since 1000 with rows at 900, 1000 and 1500 gives [1500, 1000]: 1000
  // is kept because the test is >=, and 900 is dropped.
  @Override
  public List<AlarmReplayEntity> getAlarmReplaysByAlarmIndex(final String bluetoothName,
      final int alarmIndex, final long since) {
    final String _sql = "SELECT * FROM AlarmReplayEntity WHERE bluetooth_name = ? AND alarm_index = ? AND create_time >= ? ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, alarmIndex);
    _argIndex = 3;
    // since is the inclusive lower bound on create_time, compared in the same units in which
    // create_time was stored.
    _statement.bindLong(_argIndex, since);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfWeatherStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfLineOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_out_distance");
      final int _cursorIndexOfLineReturnDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_return_distance");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      // The list is presized to the cursor's row count. When no row matches, the caller gets an
      // empty list, not null.
      final List<AlarmReplayEntity> _result = new ArrayList<AlarmReplayEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row from the first and
      // stops after the last.
      while (_cursor.moveToNext()) {
        final AlarmReplayEntity _item;
        _item = new AlarmReplayEntity();
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _item.replayId = null;
        } else {
          _item.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfWeatherStatus)) {
          _item.weatherStatus = null;
        } else {
          _item.weatherStatus = _cursor.getString(_cursorIndexOfWeatherStatus);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _item.weatherIcon = null;
        } else {
          _item.weatherIcon = _cursor.getString(_cursorIndexOfWeatherIcon);
        }
        _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _item.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _item.pressure = _cursor.getDouble(_cursorIndexOfPressure);
        _item.humidity = _cursor.getDouble(_cursorIndexOfHumidity);
        _item.lineOutDistance = _cursor.getDouble(_cursorIndexOfLineOutDistance);
        _item.lineReturnDistance = _cursor.getDouble(_cursorIndexOfLineReturnDistance);
        _item.recordType = _cursor.getInt(_cursorIndexOfRecordType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item.deviceName = null;
        } else {
          _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        _item.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        // Items are appended in cursor order, so the list keeps the ORDER BY create_time DESC
        // order of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Like getAlarmReplaysByAlarmIndex but without the alarm_index filter: every row for the device
  // name with create_time at or after since, newest first. A null bluetoothName gives an empty
  // list.
  @Override
  public List<AlarmReplayEntity> getAlarmReplaysByBluetoothName(final String bluetoothName,
      final long since) {
    final String _sql = "SELECT * FROM AlarmReplayEntity WHERE bluetooth_name = ? AND create_time >= ? ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    _argIndex = 2;
    // Second placeholder, the inclusive create_time lower bound.
    _statement.bindLong(_argIndex, since);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfWeatherStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfLineOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_out_distance");
      final int _cursorIndexOfLineReturnDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_return_distance");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      // Presized to the row count; an empty result yields an empty list.
      final List<AlarmReplayEntity> _result = new ArrayList<AlarmReplayEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmReplayEntity _item;
        _item = new AlarmReplayEntity();
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _item.replayId = null;
        } else {
          _item.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfWeatherStatus)) {
          _item.weatherStatus = null;
        } else {
          _item.weatherStatus = _cursor.getString(_cursorIndexOfWeatherStatus);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _item.weatherIcon = null;
        } else {
          _item.weatherIcon = _cursor.getString(_cursorIndexOfWeatherIcon);
        }
        _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _item.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _item.pressure = _cursor.getDouble(_cursorIndexOfPressure);
        _item.humidity = _cursor.getDouble(_cursorIndexOfHumidity);
        _item.lineOutDistance = _cursor.getDouble(_cursorIndexOfLineOutDistance);
        _item.lineReturnDistance = _cursor.getDouble(_cursorIndexOfLineReturnDistance);
        _item.recordType = _cursor.getInt(_cursorIndexOfRecordType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item.deviceName = null;
        } else {
          _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        _item.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        // The list keeps the descending create_time order of the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table with no filter or limit, newest create_time first, and builds every row
  // into memory; an empty table gives an empty list.
  @Override
  public List<AlarmReplayEntity> getAlarmReplays() {
    final String _sql = "SELECT * FROM AlarmReplayEntity ORDER BY create_time DESC";
    // Zero arguments, but the query still comes from the pool and must be released in the finally
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfWeatherStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfWeatherIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_icon");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "wind_speed");
      final int _cursorIndexOfPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "pressure");
      final int _cursorIndexOfHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "humidity");
      final int _cursorIndexOfLineOutDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_out_distance");
      final int _cursorIndexOfLineReturnDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "line_return_distance");
      final int _cursorIndexOfRecordType = CursorUtil.getColumnIndexOrThrow(_cursor, "record_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      // One entity per row, in descending create_time order; an empty table gives an empty list.
      final List<AlarmReplayEntity> _result = new ArrayList<AlarmReplayEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmReplayEntity _item;
        _item = new AlarmReplayEntity();
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _item.replayId = null;
        } else {
          _item.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        if (_cursor.isNull(_cursorIndexOfWeatherStatus)) {
          _item.weatherStatus = null;
        } else {
          _item.weatherStatus = _cursor.getString(_cursorIndexOfWeatherStatus);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfWeatherIcon)) {
          _item.weatherIcon = null;
        } else {
          _item.weatherIcon = _cursor.getString(_cursorIndexOfWeatherIcon);
        }
        _item.temperature = _cursor.getDouble(_cursorIndexOfTemperature);
        _item.windSpeed = _cursor.getDouble(_cursorIndexOfWindSpeed);
        _item.pressure = _cursor.getDouble(_cursorIndexOfPressure);
        _item.humidity = _cursor.getDouble(_cursorIndexOfHumidity);
        _item.lineOutDistance = _cursor.getDouble(_cursorIndexOfLineOutDistance);
        _item.lineReturnDistance = _cursor.getDouble(_cursorIndexOfLineReturnDistance);
        _item.recordType = _cursor.getInt(_cursorIndexOfRecordType);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item.deviceName = null;
        } else {
          _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        _item.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row whose replay_id is in replayIds, with one statement and one placeholder per
  // id. replayIds must not be null, since size() is called on it. An empty list gives IN (), which
  // SQLite treats as matching no row.
  @Override
  public void deleteAlarmReplayByIds(final List<String> replayIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AlarmReplayEntity WHERE replay_id IN (");
    final int _inputSize = replayIds.size();
    // Appends one comma-separated placeholder per id. For example, three ids build DELETE FROM
    // AlarmReplayEntity WHERE replay_id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call, because the SQL text depends on the list size; this is why the shared
    // statement used by the single-id delete is not used here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in iteration order starting at position 1, so the nth id fills the nth
    // placeholder written above.
    for (String _item : replayIds) {
      // A null entry binds NULL, which matches nothing inside IN, so that entry deletes no row;
      // the other ids are still deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction, so either all listed rows are removed or, if
    // execution throws, none are.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters: each column is read and bound with the
  // built-in string, integer and real accessors of the cursor and statement.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
