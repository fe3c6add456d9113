/*
 * Implements PendantConfigDao over a RoomDatabase. The constructor prepares one insert adapter and
 * two reusable statements, one deleting and one updating by bluetooth_name. The insert, the delete
 * and the audio update each run in their own transaction on __db, which commits only after the
 * statement finishes and ends in finally, so a failure leaves the table unchanged. The two reads
 * bind their arguments, resolve column indexes by name and map each row into a new PendantConfig.
 * Boolean flags are stored as 1 or 0.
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

import com.telrolio.database.entity.PendantConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PendantConfigDao_Impl implements PendantConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PendantConfig> __insertionAdapterOfPendantConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeletePendantConfigByName;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePendantConfigAudio;

  public PendantConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPendantConfig = new EntityInsertionAdapter<PendantConfig>(__db) {
      @Override
      public String createQuery() {
        // Unlike the distance table's insert there is no nullif, so id values are written exactly
        // as bound. OR ABORT makes a constraint conflict throw instead of replacing the existing
        // row.
        return "INSERT OR ABORT INTO `PendantConfig` (`id`,`bluetooth_name`,`notify_status`,`view_status`,`audio_name`,`alarm_audio`,`create_time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PendantConfig entity) {
        // id and createTime are boxed Longs, so null is bound as SQL NULL rather than 0.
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
        final int _tmp;
        // Booleans become integers: true binds 1 and false binds 0.
        _tmp = entity.notifyStatus ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.viewStatus ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.audioName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.audioName);
        }
        // alarmAudio is a primitive int, so it is always bound as a number and never NULL.
        statement.bindLong(6, entity.alarmAudio);
        if (entity.createTime == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.createTime);
        }
      }
    };
    this.__preparedStmtOfDeletePendantConfigByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PendantConfig WHERE bluetooth_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePendantConfigAudio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the SQL order alarm_audio, audio_name, bluetooth_name, not the
        // method's parameter order, which puts bluetoothName first.
        final String _query = "UPDATE PendantConfig SET alarm_audio=?,audio_name =?   WHERE bluetooth_name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertPendantConfig(final PendantConfig pendantConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflict makes insertAndReturnId throw, so setTransactionSuccessful is skipped and
      // endTransaction rolls back; otherwise the new row's rowid is returned.
      final long _result = __insertionAdapterOfPendantConfig.insertAndReturnId(pendantConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePendantConfigByName(final String bluetoothName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePendantConfigByName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, which matches no row because NULL = NULL is not true in SQL, so
    // nothing is deleted.
    if (bluetoothName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bluetoothName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after the transaction ends, so the shared statement can be reused even
      // when the delete fails.
      __preparedStmtOfDeletePendantConfigByName.release(_stmt);
    }
  }

  @Override
  public void updatePendantConfigAudio(final String bluetoothName, final int alarmAudio,
      final String audioName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePendantConfigAudio.acquire();
    int _argIndex = 1;
    // alarmAudio goes to position 1 and bluetoothName to position 3, matching the query rather
    // than the argument list.
    _stmt.bindLong(_argIndex, alarmAudio);
    _argIndex = 2;
    if (audioName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, audioName);
    }
    _argIndex = 3;
    if (bluetoothName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bluetoothName);
    }
    __db.beginTransaction();
    try {
      // Updating zero rows is not an error, and the affected count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePendantConfigAudio.release(_stmt);
    }
  }

  @Override
  public List<PendantConfig> getPendantConfig() {
    // An empty table returns an empty list, not null.
    final String _sql = "SELECT * FROM PendantConfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside a transaction; the cursor is closed and the query released in finally even if
    // mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfNotifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_status");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "view_status");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
      final int _cursorIndexOfAlarmAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_audio");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<PendantConfig> _result = new ArrayList<PendantConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PendantConfig _item;
        _item = new PendantConfig();
        // Nullable columns are checked with isNull first, so a NULL id stays null instead of being
        // read as a number.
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyStatus);
        // Any non-zero stored value reads as true, so a stored 2 becomes true and only 0 becomes
        // false.
        _item.notifyStatus = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfViewStatus);
        _item.viewStatus = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfAudioName)) {
          _item.audioName = null;
        } else {
          _item.audioName = _cursor.getString(_cursorIndexOfAudioName);
        }
        // alarm_audio is read without an isNull check because the field is a primitive int.
        _item.alarmAudio = _cursor.getInt(_cursorIndexOfAlarmAudio);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PendantConfig getPendantConfigByName(final String bluetoothName) {
    // There is no LIMIT, so if several rows share the name, only the first row the cursor returns
    // is mapped and the rest are ignored.
    final String _sql = "SELECT * FROM PendantConfig WHERE bluetooth_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfNotifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_status");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "view_status");
      final int _cursorIndexOfAudioName = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_name");
      final int _cursorIndexOfAlarmAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_audio");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final PendantConfig _result;
      // An empty result leaves _result null, and that null is returned to the caller.
      if (_cursor.moveToFirst()) {
        _result = new PendantConfig();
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNotifyStatus);
        _result.notifyStatus = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfViewStatus);
        _result.viewStatus = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfAudioName)) {
          _result.audioName = null;
        } else {
          _result.audioName = _cursor.getString(_cursorIndexOfAudioName);
        }
        _result.alarmAudio = _cursor.getInt(_cursorIndexOfAlarmAudio);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.createTime = null;
        } else {
          _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are required, because the booleans are converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
