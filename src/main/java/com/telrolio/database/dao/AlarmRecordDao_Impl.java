/*
 * Maps AlarmRecordEntity objects to rows of the AlarmRecordEntity table and back, with rows
 * located by event_id. The constructor builds four reusable SQL helpers on the shared
 * RoomDatabase: an insert adapter, a delete adapter and an update adapter that bind entity fields
 * to positional parameters, plus a pooled statement for bulk deletion by replay_id. Each write
 * method runs its helper inside its own transaction and commits only when no exception escapes.
 * The single read method runs outside a transaction and rebuilds entities column by column in
 * create_time order, turning stored 0/1 integers back into booleans and SQL NULL into Java null.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.AlarmRecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlarmRecordDao_Impl implements AlarmRecordDao {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the begin,
   * commit and end transaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Shared by the single and list inserts; its bind order must match the sixteen-column list in
   * its query, parameter for parameter.
   */
  private final EntityInsertionAdapter<AlarmRecordEntity> __insertionAdapterOfAlarmRecordEntity;

  /**
   * Deletes by event_id only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmRecordEntity> __deletionAdapterOfAlarmRecordEntity;

  /**
   * Rewrites every column of the row whose event_id equals the entity's own.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmRecordEntity> __updateAdapterOfAlarmRecordEntity;

  /**
   * Pooled statement for removing all records that share a replay_id; each acquire must be paired
   * with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmRecordsByReplayId;

  public AlarmRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmRecordEntity = new EntityInsertionAdapter<AlarmRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as a duplicate key, throw instead of replacing
        // the row, so the enclosing transaction rolls back.
        return "INSERT OR ABORT INTO `AlarmRecordEntity` (`event_id`,`replay_id`,`alarm_index`,`audio_crc`,`audio_file_path`,`color`,`custom_name`,`create_time`,`sensitive_value`,`sensitive_gear_value`,`device_mode`,`audio_type`,`is_dropback`,`rgb_num`,`theme_config`,`playback_progress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmRecordEntity value) {
        // Nullable text fields bind SQL NULL when unset, while the primitive fields further down
        // are always bound directly.
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
        if (value.replayId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.replayId);
        }
        stmt.bindLong(3, value.alarmIndex);
        if (value.audioCRC == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.audioCRC);
        }
        if (value.audioFilePath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.audioFilePath);
        }
        if (value.color == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.color);
        }
        if (value.customName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customName);
        }
        stmt.bindLong(8, value.createTime);
        // Both sensitivity values are bound as floating-point numbers and read back with
        // getDouble.
        stmt.bindDouble(9, value.sensitiveValue);
        stmt.bindDouble(10, value.sensitiveGearValue);
        stmt.bindLong(11, value.deviceMode);
        stmt.bindLong(12, value.audioType);
        // Stored as 1 for true and 0 for false; the read path treats any nonzero value as true.
        final int _tmp = value.isDropback ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.rgbNum);
        stmt.bindLong(15, value.themeConfig);
        stmt.bindLong(16, value.playbackProgress);
      }
    };
    this.__deletionAdapterOfAlarmRecordEntity = new EntityDeletionOrUpdateAdapter<AlarmRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // A null eventId binds NULL, and because "= NULL" is never true in SQL, such an entity
        // deletes nothing.
        return "DELETE FROM `AlarmRecordEntity` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmRecordEntity value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
      }
    };
    this.__updateAdapterOfAlarmRecordEntity = new EntityDeletionOrUpdateAdapter<AlarmRecordEntity>(__db) {
      @Override
      public String createQuery() {
        // The seventeenth parameter, in the WHERE clause, is the same eventId again, so the row is
        // found by the entity's current key and that key is written back unchanged.
        return "UPDATE OR ABORT `AlarmRecordEntity` SET `event_id` = ?,`replay_id` = ?,`alarm_index` = ?,`audio_crc` = ?,`audio_file_path` = ?,`color` = ?,`custom_name` = ?,`create_time` = ?,`sensitive_value` = ?,`sensitive_gear_value` = ?,`device_mode` = ?,`audio_type` = ?,`is_dropback` = ?,`rgb_num` = ?,`theme_config` = ?,`playback_progress` = ? WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmRecordEntity value) {
        if (value.eventId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.eventId);
        }
        if (value.replayId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.replayId);
        }
        stmt.bindLong(3, value.alarmIndex);
        if (value.audioCRC == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.audioCRC);
        }
        if (value.audioFilePath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.audioFilePath);
        }
        if (value.color == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.color);
        }
        if (value.customName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customName);
        }
        stmt.bindLong(8, value.createTime);
        stmt.bindDouble(9, value.sensitiveValue);
        stmt.bindDouble(10, value.sensitiveGearValue);
        stmt.bindLong(11, value.deviceMode);
        stmt.bindLong(12, value.audioType);
        final int _tmp = value.isDropback ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.rgbNum);
        stmt.bindLong(15, value.themeConfig);
        stmt.bindLong(16, value.playbackProgress);
        // The WHERE key is bound last, after the sixteen SET values; a null eventId here matches
        // no row, so nothing is changed.
        if (value.eventId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.eventId);
        }
      }
    };
    this.__preparedStmtOfDeleteAlarmRecordsByReplayId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AlarmRecordEntity WHERE replay_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAlarmRecord(final AlarmRecordEntity entity) {
    // Room's guard against running this blocking call inside a coroutine-based transaction is
    // checked before a transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's SQLite rowid; on a constraint failure the exception skips
      // setTransactionSuccessful, so endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfAlarmRecordEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAlarmRecords(final List<AlarmRecordEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction: if the third of five fails, the first two are
      // rolled back too; the returned ids follow the input order.
      final List<Long> _result = __insertionAdapterOfAlarmRecordEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmRecord(final AlarmRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of rows removed, which is discarded, so deleting a record that is
      // not stored passes silently.
      __deletionAdapterOfAlarmRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarmRecord(final AlarmRecordEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose event_id matches no row updates zero rows without any error.
      __updateAdapterOfAlarmRecordEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmRecordsByReplayId(final String replayId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and is handed back in the finally block
    // even when execution throws, so the shared instance can be acquired again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmRecordsByReplayId.acquire();
    int _argIndex = 1;
    if (replayId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, replayId);
    }
    __db.beginTransaction();
    try {
      // Removes every record with this replay_id; a null replayId matches nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAlarmRecordsByReplayId.release(_stmt);
    }
  }

  @Override
  public List<AlarmRecordEntity> getAlarmRecordsByReplayId(final String replayId) {
    // Rows come back oldest first by create_time.
    final String _sql = "SELECT * FROM AlarmRecordEntity WHERE replay_id = ? ORDER BY create_time ASC";
    // Borrows a pooled query object sized for one argument; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (replayId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, replayId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs outside any explicit transaction and has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws
      // rather than reading the wrong slot.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfReplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "replay_id");
      final int _cursorIndexOfAlarmIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_index");
      final int _cursorIndexOfAudioCRC = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_crc");
      final int _cursorIndexOfAudioFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_file_path");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSensitiveValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitive_value");
      final int _cursorIndexOfSensitiveGearValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitive_gear_value");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_type");
      final int _cursorIndexOfIsDropback = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dropback");
      final int _cursorIndexOfRgbNum = CursorUtil.getColumnIndexOrThrow(_cursor, "rgb_num");
      final int _cursorIndexOfThemeConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_config");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playback_progress");
      // Sized to the row count; when no row matches, an empty list is returned, never null.
      final List<AlarmRecordEntity> _result = new ArrayList<AlarmRecordEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmRecordEntity _item;
        _item = new AlarmRecordEntity();
        // Each text column is checked with isNull first so that SQL NULL maps to a Java null.
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _item.eventId = null;
        } else {
          _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        if (_cursor.isNull(_cursorIndexOfReplayId)) {
          _item.replayId = null;
        } else {
          _item.replayId = _cursor.getString(_cursorIndexOfReplayId);
        }
        _item.alarmIndex = _cursor.getInt(_cursorIndexOfAlarmIndex);
        if (_cursor.isNull(_cursorIndexOfAudioCRC)) {
          _item.audioCRC = null;
        } else {
          _item.audioCRC = _cursor.getString(_cursorIndexOfAudioCRC);
        }
        if (_cursor.isNull(_cursorIndexOfAudioFilePath)) {
          _item.audioFilePath = null;
        } else {
          _item.audioFilePath = _cursor.getString(_cursorIndexOfAudioFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.sensitiveValue = _cursor.getDouble(_cursorIndexOfSensitiveValue);
        _item.sensitiveGearValue = _cursor.getDouble(_cursorIndexOfSensitiveGearValue);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDropback);
        // Any nonzero value reads as true: a stored 2 comes back true and is written as 1 on the
        // next update.
        _item.isDropback = _tmp != 0;
        _item.rgbNum = _cursor.getInt(_cursorIndexOfRgbNum);
        _item.themeConfig = _cursor.getInt(_cursorIndexOfThemeConfig);
        _item.playbackProgress = _cursor.getInt(_cursorIndexOfPlaybackProgress);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converter classes are needed, because every field maps directly and the boolean is
   * converted inline.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
