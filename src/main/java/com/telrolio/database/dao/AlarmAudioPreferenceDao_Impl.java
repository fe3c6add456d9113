/*
 * Implements the alarm-audio-preference DAO on a Room database by pairing each operation with a
 * prepared SQL statement and copying entity fields to or from positional parameters and cursor
 * columns. Each write (insert, update, delete by name) runs in its own transaction and commits
 * only if the statement finishes without throwing, so a failure leaves the table unchanged. Each
 * read acquires a pooled query, binds its arguments, runs it, maps every row into a new entity by
 * column name, and then closes the cursor and returns the query to the pool. The adapters and the
 * shared delete statement are built once in the constructor and reused by every call.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.AlarmAudioPreferenceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AlarmAudioPreferenceDao_Impl implements AlarmAudioPreferenceDao {
  /**
   * Database every statement runs against; it also supplies the begin, success and end calls that
   * bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds all eleven columns, including id, into an INSERT OR ABORT, so a constraint clash throws
   * instead of replacing the existing row.
   */
  private final EntityInsertionAdapter<AlarmAudioPreferenceEntity> __insertionAdapterOfAlarmAudioPreferenceEntity;

  /**
   * Updates the row whose id equals the entity's id, rewriting every column including id itself.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmAudioPreferenceEntity> __updateAdapterOfAlarmAudioPreferenceEntity;

  /**
   * One compiled DELETE by Bluetooth name, checked out for each call and handed back after use so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmAudioPreferenceByName;

  /**
   * Builds the three statement holders once; each takes its SQL from its own createQuery method.
   */
  public AlarmAudioPreferenceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmAudioPreferenceEntity = new EntityInsertionAdapter<AlarmAudioPreferenceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter positions 1 to 11 follow this column list, and bind below must use the same
        // order or values land in the wrong columns.
        return "INSERT OR ABORT INTO `AlarmAudioPreferenceEntity` (`id`,`bluetooth_name`,`alarm_no`,`source_category`,`audio_stable_id`,`audio_name`,`file_name`,`res_name`,`file_path`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmAudioPreferenceEntity entity) {
        // A null id is bound as SQL NULL, which lets SQLite choose the key if id is an integer
        // primary key; insertAndReturnId then reports that row id.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bluetoothName);
        }
        // Primitive fields cannot be null, so they are bound as integers with no null branch.
        statement.bindLong(3, entity.alarmNo);
        statement.bindLong(4, entity.sourceCategory);
        statement.bindLong(5, entity.audioStableId);
        if (entity.audioName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.audioName);
        }
        if (entity.fileName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.fileName);
        }
        if (entity.resName == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.resName);
        }
        if (entity.filePath == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.filePath);
        }
        statement.bindLong(10, entity.createTime);
        statement.bindLong(11, entity.updateTime);
      }
    };
    this.__updateAdapterOfAlarmAudioPreferenceEntity = new EntityDeletionOrUpdateAdapter<AlarmAudioPreferenceEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The twelfth placeholder belongs to the WHERE clause; an entity whose id matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `AlarmAudioPreferenceEntity` SET `id` = ?,`bluetooth_name` = ?,`alarm_no` = ?,`source_category` = ?,`audio_stable_id` = ?,`audio_name` = ?,`file_name` = ?,`res_name` = ?,`file_path` = ?,`create_time` = ?,`update_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AlarmAudioPreferenceEntity entity) {
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id);
        }
        if (entity.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bluetoothName);
        }
        statement.bindLong(3, entity.alarmNo);
        statement.bindLong(4, entity.sourceCategory);
        statement.bindLong(5, entity.audioStableId);
        if (entity.audioName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.audioName);
        }
        if (entity.fileName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.fileName);
        }
        if (entity.resName == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.resName);
        }
        if (entity.filePath == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.filePath);
        }
        statement.bindLong(10, entity.createTime);
        statement.bindLong(11, entity.updateTime);
        // With a null id the test id = NULL is never true in SQL, so no row is updated.
        if (entity.id == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.id);
        }
      }
    };
    // Same SQL as the interface's delete query, with the named parameter turned into a single
    // positional placeholder.
    this.__preparedStmtOfDeleteAlarmAudioPreferenceByName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = ?";
      }
    };
  }

  @Override
  public long insertAlarmAudioPreference(final AlarmAudioPreferenceEntity entity) {
    // Room's check that this blocking call is not made inside a suspending transaction; it throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; an ABORT conflict throws here, skipping setTransactionSuccessful,
      // so endTransaction below rolls the insert back.
      final long _result = __insertionAdapterOfAlarmAudioPreferenceEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path to close the transaction; without the success flag it discards the work
      // done inside it.
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarmAudioPreference(final AlarmAudioPreferenceEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity inside the transaction opened above.
      __updateAdapterOfAlarmAudioPreferenceEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmAudioPreferenceByName(final String bluetoothName) {
    __db.assertNotSuspendingTransaction();
    // Checks out the shared statement; it is handed back in the finally below once the delete has
    // run or failed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmAudioPreferenceByName.acquire();
    int _argIndex = 1;
    // A null name binds SQL NULL, and bluetooth_name = NULL matches no row, so nothing is deleted.
    if (bluetoothName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bluetoothName);
    }
    // Arguments are bound before the transaction starts; only the delete itself runs inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse even when the delete throws.
      __preparedStmtOfDeleteAlarmAudioPreferenceByName.release(_stmt);
    }
  }

  @Override
  public List<AlarmAudioPreferenceEntity> getAlarmAudioPreferences() {
    // Example: rows (B,1), (A,2), (A,1) come back as (A,1), (A,2), (B,1), sorted by name first and
    // alarm number second.
    final String _sql = "SELECT * FROM AlarmAudioPreferenceEntity ORDER BY bluetooth_name ASC, alarm_no ASC";
    // Takes a pooled query object with zero argument slots; release in the finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false uses the cursor directly rather than copying it; null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfSourceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "source_category");
      final int _cursorIndexOfAudioStableId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_stable_id");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfResName = CursorUtil.getColumnIndexOrThrow(_cursor, "res_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<AlarmAudioPreferenceEntity> _result = new ArrayList<AlarmAudioPreferenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmAudioPreferenceEntity _item;
        _item = new AlarmAudioPreferenceEntity();
        // Each nullable column is tested with isNull first, so a NULL column becomes a null field
        // rather than whatever the getter would supply.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        // Primitive fields are read without a NULL test.
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.sourceCategory = _cursor.getInt(_cursorIndexOfSourceCategory);
        _item.audioStableId = _cursor.getLong(_cursorIndexOfAudioStableId);
        if (_cursor.isNull(_cursorIndexOfAudioName)) {
          _item.audioName = null;
        } else {
          _item.audioName = _cursor.getString(_cursorIndexOfAudioName);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfResName)) {
          _item.resName = null;
        } else {
          _item.resName = _cursor.getString(_cursorIndexOfResName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs after the cursor is closed and returns the query object to the pool even if mapping
      // threw.
      _statement.release();
    }
  }

  @Override
  public List<AlarmAudioPreferenceEntity> getAlarmAudioPreferencesByName(final String bluetoothName) {
    // Only rows for one Bluetooth name, in alarm order: stored alarms 3, 1, 2 come back as 1, 2,
    // 3.
    final String _sql = "SELECT * FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = ? ORDER BY alarm_no ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name makes the WHERE clause compare against NULL, which matches no row, so the list
    // is empty.
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions come from this cursor's columns, not from the field order in the entity.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfSourceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "source_category");
      final int _cursorIndexOfAudioStableId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_stable_id");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfResName = CursorUtil.getColumnIndexOrThrow(_cursor, "res_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // Same row mapping as the unfiltered read; a name with no rows yields an empty list.
      final List<AlarmAudioPreferenceEntity> _result = new ArrayList<AlarmAudioPreferenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmAudioPreferenceEntity _item;
        _item = new AlarmAudioPreferenceEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.sourceCategory = _cursor.getInt(_cursorIndexOfSourceCategory);
        _item.audioStableId = _cursor.getLong(_cursorIndexOfAudioStableId);
        if (_cursor.isNull(_cursorIndexOfAudioName)) {
          _item.audioName = null;
        } else {
          _item.audioName = _cursor.getString(_cursorIndexOfAudioName);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfResName)) {
          _item.resName = null;
        } else {
          _item.resName = _cursor.getString(_cursorIndexOfResName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlarmAudioPreferenceEntity getAlarmAudioPreference(final String bluetoothName,
      final int alarmNo) {
    // LIMIT 1 keeps a single row even if several share this name and alarm number.
    final String _sql = "SELECT * FROM AlarmAudioPreferenceEntity WHERE bluetooth_name = ? AND alarm_no = ? LIMIT 1";
    // Two argument slots: position 1 for the name, position 2 for the alarm number.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, alarmNo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfSourceCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "source_category");
      final int _cursorIndexOfAudioStableId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_stable_id");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfResName = CursorUtil.getColumnIndexOrThrow(_cursor, "res_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final AlarmAudioPreferenceEntity _result;
      // moveToFirst is false when nothing matched, so the method returns null rather than an empty
      // entity.
      if (_cursor.moveToFirst()) {
        _result = new AlarmAudioPreferenceEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _result.bluetoothName = null;
        } else {
          _result.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _result.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _result.sourceCategory = _cursor.getInt(_cursorIndexOfSourceCategory);
        _result.audioStableId = _cursor.getLong(_cursorIndexOfAudioStableId);
        if (_cursor.isNull(_cursorIndexOfAudioName)) {
          _result.audioName = null;
        } else {
          _result.audioName = _cursor.getString(_cursorIndexOfAudioName);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfResName)) {
          _result.resName = null;
        } else {
          _result.resName = _cursor.getString(_cursorIndexOfResName);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _result.filePath = null;
        } else {
          _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converters, since every field is bound and read with plain long, int or string
   * calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
