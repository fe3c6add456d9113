/*
 * Reads and writes custom alarm audio rows, each tying a device name and an alarm number to an
 * audio id, type, file name, path, nickname and creation time. The constructor prepares one INSERT
 * OR IGNORE adapter and two shared statements, a delete by audio_id and an update by row id,
 * against one RoomDatabase. Each write runs in its own transaction. Reads build a pooled
 * RoomSQLiteQuery, bind their arguments through __bindString or bindLong, and pass it to
 * __queryList. For the single-row lookups, __first narrows the result to one row or null.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.CustomAudioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of CustomAudioDao against the CustomAudioEntity table that
 * TelrolioDatabase_Impl creates: one row per device (bluetooth_name) and alarm number.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomAudioDao_Impl implements CustomAudioDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomAudioEntity> __insertionAdapterOfCustomAudioEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomAudioEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCustomAudioById;

  public CustomAudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomAudioEntity = new EntityInsertionAdapter<CustomAudioEntity>(__db) {
      @Override
      public String createQuery() {
        // With IGNORE, a row that breaks a uniqueness rule is skipped. insertAndReturnId then
        // returns -1 instead of throwing, so callers can tell that the row was not written.
        return "INSERT OR IGNORE INTO `CustomAudioEntity` (`id`,`bluetooth_name`,`alarm_no`,`file_name`,`audio_id`,`audio_type`,`path`,`nickname`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomAudioEntity value) {
        // Columns 1 to 9 here must match the placeholder list above. id and create_time are boxed,
        // so a null binds as SQL NULL.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        __bindString(stmt, 2, value.bluetoothName);
        stmt.bindLong(3, value.alarmNo);
        __bindString(stmt, 4, value.fileName);
        stmt.bindLong(5, value.audioId);
        stmt.bindLong(6, value.audioType);
        __bindString(stmt, 7, value.path);
        __bindString(stmt, 8, value.nickname);
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
      }
    };
    this.__preparedStmtOfDeleteCustomAudioEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CustomAudioEntity WHERE audio_id = ?";
      }
    };
    this.__preparedStmtOfUpdateCustomAudioById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the audio source fields change; bluetooth_name, alarm_no, nickname and create_time
        // keep their values.
        return "UPDATE CustomAudioEntity SET audio_type = ?, audio_id = ?, file_name = ?, path = ? WHERE id = ?";
      }
    };
  }

  @Override
  public long insertCustomAudio(final CustomAudioEntity audioEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCustomAudioEntity.insertAndReturnId(audioEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomAudioEntity getCustomAudio(final String deviceName, final int audioType) {
    // Callers pass the alarm number here: the row for that alarm of the device.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomAudioEntity WHERE bluetooth_name = ? AND alarm_no = ?", 2);
    __bindString(_statement, 1, deviceName);
    // The int argument is bound to alarm_no. A null deviceName never matches under SQL equality,
    // so the result is null.
    _statement.bindLong(2, audioType);
    // If several rows match, only the first row the cursor returns is kept.
    return __first(__queryList(_statement));
  }

  @Override
  public List<CustomAudioEntity> getCustomAudio() {
    // Has no WHERE and no ORDER BY, so it returns every row in whatever order SQLite scans them.
    return __queryList(RoomSQLiteQuery.acquire("SELECT * FROM CustomAudioEntity", 0));
  }

  @Override
  public List<CustomAudioEntity> getCustomAudioByName(final String deviceName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomAudioEntity WHERE bluetooth_name = ?", 1);
    __bindString(_statement, 1, deviceName);
    return __queryList(_statement);
  }

  @Override
  public List<CustomAudioEntity> getCustomAudioByAudioId(final long id) {
    // Matches on audio_id, so every row sharing one audio id comes back, for example the same
    // sound set on two alarms.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomAudioEntity WHERE audio_id = ?", 1);
    _statement.bindLong(1, id);
    return __queryList(_statement);
  }

  @Override
  public CustomAudioEntity getCustomAudioById(final long id) {
    // Looks up the row by its own id column; no row gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomAudioEntity WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return __first(__queryList(_statement));
  }

  @Override
  public void deleteCustomAudioEntity(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomAudioEntity.acquire();
    // The argument is matched against audio_id, not id, so every row using that audio is removed,
    // not just one.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCustomAudioEntity.release(_stmt);
    }
  }

  @Override
  public void updateCustomAudioById(final long id, final int audioType, final long audioId,
      final String audioName, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCustomAudioById.acquire();
    // Values bind in SQL placeholder order, not method argument order: type, audio id, file name,
    // path, and then the row id for the WHERE.
    _stmt.bindLong(1, audioType);
    _stmt.bindLong(2, audioId);
    __bindString(_stmt, 3, audioName);
    __bindString(_stmt, 4, filePath);
    _stmt.bindLong(5, id);
    // The statement is bound before the transaction opens. The finally returns it to its holder
    // even when the update throws and rolls back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCustomAudioById.release(_stmt);
    }
  }

  // Takes SupportSQLiteProgram so both pooled queries and shared statements can use it. A null
  // value becomes SQL NULL instead of being passed to bindString.
  private static void __bindString(final androidx.sqlite.db.SupportSQLiteProgram _stmt,
      final int _argIndex, final String _value) {
    if (_value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _value);
    }
  }

  // An empty list gives null; otherwise the first row is returned and any others are dropped.
  private static CustomAudioEntity __first(final List<CustomAudioEntity> _list) {
    return _list.isEmpty() ? null : _list.get(0);
  }

  private List<CustomAudioEntity> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No cursor copy is made and no cancellation signal is passed. The finally closes the cursor
    // and releases the query back to Room's pool.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name, and a column missing from the result throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Presizing the list to the row count avoids regrowth while the loop appends one entity per
      // row.
      final List<CustomAudioEntity> _result = new ArrayList<CustomAudioEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomAudioEntity _item = new CustomAudioEntity();
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _item.bluetoothName = _cursor.isNull(_cursorIndexOfBluetoothName) ? null : _cursor.getString(_cursorIndexOfBluetoothName);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.fileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
        // audio_id and audio_type are read as plain primitives. The text columns and create_time
        // are checked with isNull so that a NULL stays null.
        _item.audioId = _cursor.getLong(_cursorIndexOfAudioId);
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        _item.path = _cursor.isNull(_cursorIndexOfPath) ? null : _cursor.getString(_cursorIndexOfPath);
        _item.nickname = _cursor.isNull(_cursorIndexOfNickname) ? null : _cursor.getString(_cursorIndexOfNickname);
        _item.createTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every field is a number, a string or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
