/*
 * Implements BitekeeperConfigDao on a Room database, keeping per-device rows keyed in practice by
 * bluetooth_name: two flags, an audio type, eight alarm audio values, an id and an optional create
 * time. Writes go through an insert adapter or one of four shared statements; each is bound, run
 * inside a transaction and released in a finally block so the next call can reuse it. Reads
 * acquire a RoomSQLiteQuery, map cursor columns by name into BitekeeperConfig objects, then close
 * the cursor and release the query. Booleans are written as 1 or 0 and read back with any nonzero
 * value meaning true.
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

import com.telrolio.database.entity.BitekeeperConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every field is final and set once in the constructor. Each DAO method blocks the calling thread
 * and first asserts it is not inside a suspending transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BitekeeperConfigDao_Impl implements BitekeeperConfigDao {
  // The database whose transactions wrap every write and through which every read cursor is
  // opened.
  private final RoomDatabase __db;

  // Uses INSERT OR ABORT, so an insert that breaks a table constraint, such as a duplicate id,
  // fails with an exception instead of replacing or skipping the existing row.
  private final EntityInsertionAdapter<BitekeeperConfig> __insertionAdapterOfBitekeeperConfig;

  // A null name binds SQL NULL, and bluetooth_name = NULL is never true in SQL, so such a call
  // deletes nothing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBitekeeperConfigByName;

  // Like the other update statements, it changes every row with the bound name and leaves all
  // other columns as they were.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBitekeeperConfigNotify;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBitekeeperConfigViewStatus;

  // Rewrites only the eight alarm audio columns. audio_type and create_time are left unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBitekeeperConfigAudio;

  public BitekeeperConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBitekeeperConfig = new EntityInsertionAdapter<BitekeeperConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BitekeeperConfig` (`id`,`bluetooth_name`,`notify_status`,`view_status`,`audio_type`,`alarm_one_audio`,`alarm_two_audio`,`alarm_three_audio`,`alarm_four_audio`,`alarm_five_audio`,`alarm_six_audio`,`alarm_seven_audio`,`alarm_eight_audio`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BitekeeperConfig value) {
        // Placeholder numbers follow the column list in createQuery. A reordered column there must
        // be matched here, or values land in the wrong columns.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.bluetoothName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bluetoothName);
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.notifyStatus ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.viewStatus ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        // These are primitive ints, so no null check is needed. Each is widened to long for
        // binding.
        stmt.bindLong(5, value.audioType);
        stmt.bindLong(6, value.alarmOneAudio);
        stmt.bindLong(7, value.alarmTwoAudio);
        stmt.bindLong(8, value.alarmThreeAudio);
        stmt.bindLong(9, value.alarmFourAudio);
        stmt.bindLong(10, value.alarmFiveAudio);
        stmt.bindLong(11, value.alarmSixAudio);
        stmt.bindLong(12, value.alarmSevenAudio);
        stmt.bindLong(13, value.alarmEightAudio);
        // A null createTime is stored as NULL, and the read methods turn NULL back into null
        // rather than 0.
        if (value.createTime == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.createTime);
        }
      }
    };
    this.__preparedStmtOfDeleteBitekeeperConfigByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BitekeeperConfig WHERE bluetooth_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBitekeeperConfigNotify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BitekeeperConfig SET notify_status=? WHERE bluetooth_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBitekeeperConfigViewStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BitekeeperConfig SET view_status=? WHERE bluetooth_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBitekeeperConfigAudio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The nine placeholders are the eight audio values in order and then the name.
        // updateBitekeeperConfigAudio binds them in that same order.
        final String _query = "UPDATE BitekeeperConfig SET alarm_one_audio=? ,alarm_two_audio=?,alarm_three_audio=?,alarm_four_audio=?,alarm_five_audio=?,alarm_six_audio=?,alarm_seven_audio=?,alarm_eight_audio=? WHERE bluetooth_name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertBitekeeperConfig(final BitekeeperConfig bitekeeperConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. For example, inserting into a table whose largest rowid
      // is 4 usually returns 5. A constraint failure throws before setTransactionSuccessful, so
      // endTransaction rolls back.
      long _result = __insertionAdapterOfBitekeeperConfig.insertAndReturnId(bitekeeperConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBitekeeperConfigByName(final String name) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and must be released after use. Release
    // happens in the finally block, after endTransaction, so a failed execution still returns it
    // for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBitekeeperConfigByName.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether any row matched the
      // name.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBitekeeperConfigByName.release(_stmt);
    }
  }

  @Override
  public void updateBitekeeperConfigNotify(final String name, final boolean notifyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBitekeeperConfigNotify.acquire();
    // Placeholder 1 is the flag and 2 is the name. For example, ("dev", true) binds 1 then "dev"
    // and runs SET notify_status=1 WHERE bluetooth_name='dev'.
    int _argIndex = 1;
    final int _tmp;
    _tmp = notifyStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBitekeeperConfigNotify.release(_stmt);
    }
  }

  @Override
  public void updateBitekeeperConfigViewStatus(final String name, final boolean viewStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBitekeeperConfigViewStatus.acquire();
    // Same binding order as the notify update: the flag as 1 or 0 first, then the name.
    int _argIndex = 1;
    final int _tmp;
    _tmp = viewStatus ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBitekeeperConfigViewStatus.release(_stmt);
    }
  }

  @Override
  public void updateBitekeeperConfigAudio(final String name, final int alarmOneAudio,
      final int alarmTwoAudio, final int alarmThreeAudio, final int alarmFourAudio,
      final int alarmFiveAudio, final int alarmSixAudio, final int alarmSevenAudio,
      final int alarmEightAudio) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBitekeeperConfigAudio.acquire();
    // Trace of the binding: alarmOneAudio goes to placeholder 1 and so on up to alarmEightAudio at
    // 8, with the name at 9. Passing arguments in the wrong order silently writes values into the
    // wrong alarm columns.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, alarmOneAudio);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, alarmTwoAudio);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, alarmThreeAudio);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, alarmFourAudio);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, alarmFiveAudio);
    _argIndex = 6;
    _stmt.bindLong(_argIndex, alarmSixAudio);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, alarmSevenAudio);
    _argIndex = 8;
    _stmt.bindLong(_argIndex, alarmEightAudio);
    _argIndex = 9;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBitekeeperConfigAudio.release(_stmt);
    }
  }

  @Override
  public List<BitekeeperConfig> getBitekeeperConfig() {
    // Has no placeholders, so the pooled query is acquired with an argument count of 0.
    final String _sql = "SELECT * FROM BitekeeperConfig";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied up front and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not position, so the SELECT * column order does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfNotifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_status");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "view_status");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_type");
      final int _cursorIndexOfAlarmOneAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_one_audio");
      final int _cursorIndexOfAlarmTwoAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_two_audio");
      final int _cursorIndexOfAlarmThreeAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_three_audio");
      final int _cursorIndexOfAlarmFourAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_four_audio");
      final int _cursorIndexOfAlarmFiveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_five_audio");
      final int _cursorIndexOfAlarmSixAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_six_audio");
      final int _cursorIndexOfAlarmSevenAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_seven_audio");
      final int _cursorIndexOfAlarmEightAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_eight_audio");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<BitekeeperConfig> _result = new ArrayList<BitekeeperConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BitekeeperConfig _item;
        _item = new BitekeeperConfig();
        // Nullable Long and String fields check isNull first, because getLong on a NULL column
        // cannot give back null.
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
        // Any nonzero value counts as true. For example, a stored 2 reads as true and 0 reads as
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfNotifyStatus);
        _item.notifyStatus = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfViewStatus);
        _item.viewStatus = _tmp_1 != 0;
        _item.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        _item.alarmOneAudio = _cursor.getInt(_cursorIndexOfAlarmOneAudio);
        _item.alarmTwoAudio = _cursor.getInt(_cursorIndexOfAlarmTwoAudio);
        _item.alarmThreeAudio = _cursor.getInt(_cursorIndexOfAlarmThreeAudio);
        _item.alarmFourAudio = _cursor.getInt(_cursorIndexOfAlarmFourAudio);
        _item.alarmFiveAudio = _cursor.getInt(_cursorIndexOfAlarmFiveAudio);
        _item.alarmSixAudio = _cursor.getInt(_cursorIndexOfAlarmSixAudio);
        _item.alarmSevenAudio = _cursor.getInt(_cursorIndexOfAlarmSevenAudio);
        _item.alarmEightAudio = _cursor.getInt(_cursorIndexOfAlarmEightAudio);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to its pool, even when column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BitekeeperConfig getBitekeeperConfigByName(final String name) {
    final String _sql = "SELECT * FROM BitekeeperConfig WHERE bluetooth_name = ?";
    // One placeholder is reserved. A null name binds NULL, which matches no row, so the method
    // returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfNotifyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_status");
      final int _cursorIndexOfViewStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "view_status");
      final int _cursorIndexOfAudioType = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_type");
      final int _cursorIndexOfAlarmOneAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_one_audio");
      final int _cursorIndexOfAlarmTwoAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_two_audio");
      final int _cursorIndexOfAlarmThreeAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_three_audio");
      final int _cursorIndexOfAlarmFourAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_four_audio");
      final int _cursorIndexOfAlarmFiveAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_five_audio");
      final int _cursorIndexOfAlarmSixAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_six_audio");
      final int _cursorIndexOfAlarmSevenAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_seven_audio");
      final int _cursorIndexOfAlarmEightAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_eight_audio");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final BitekeeperConfig _result;
      // Only the first row is read. If several rows share the name, the rest are ignored, and
      // without ORDER BY SQLite does not promise which row comes first.
      if(_cursor.moveToFirst()) {
        _result = new BitekeeperConfig();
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
        _result.audioType = _cursor.getInt(_cursorIndexOfAudioType);
        _result.alarmOneAudio = _cursor.getInt(_cursorIndexOfAlarmOneAudio);
        _result.alarmTwoAudio = _cursor.getInt(_cursorIndexOfAlarmTwoAudio);
        _result.alarmThreeAudio = _cursor.getInt(_cursorIndexOfAlarmThreeAudio);
        _result.alarmFourAudio = _cursor.getInt(_cursorIndexOfAlarmFourAudio);
        _result.alarmFiveAudio = _cursor.getInt(_cursorIndexOfAlarmFiveAudio);
        _result.alarmSixAudio = _cursor.getInt(_cursorIndexOfAlarmSixAudio);
        _result.alarmSevenAudio = _cursor.getInt(_cursorIndexOfAlarmSevenAudio);
        _result.alarmEightAudio = _cursor.getInt(_cursorIndexOfAlarmEightAudio);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _result.createTime = null;
        } else {
          _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
      } else {
        // Returns null when no row has that name. Callers must check for null before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks for this list. It is empty because every column maps directly to a primitive, boxed
  // number or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
