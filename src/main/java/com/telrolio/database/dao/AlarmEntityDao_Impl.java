/*
 * Stores and reads AlarmEntity rows in the AlarmEntity SQLite table through Room, implementing the
 * AlarmEntityDao contract. The constructor ties one insertion adapter, one id-based deletion
 * adapter and three reusable parameterized statements to a single RoomDatabase. Each write method
 * runs its one statement between beginTransaction and endTransaction, marking success only after
 * the statement returns, so a thrown error rolls the change back. The three read methods bind
 * arguments into a pooled RoomSQLiteQuery, copy each cursor row column by column into a new
 * AlarmEntity, and return rows newest first by create_time. Every pooled statement is released and
 * every cursor closed in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmEntityDao_Impl implements AlarmEntityDao {
  // Database shared by every adapter and statement below; all transactions, compiled statements
  // and queries in this class go through it.
  private final RoomDatabase __db;

  // Inserts one full row per call; the column list in its SQL and the bind positions must stay in
  // the same 17-entry order.
  private final EntityInsertionAdapter<AlarmEntity> __insertionAdapterOfAlarmEntity;

  // Deletes by primary key only; every field of the passed entity other than id is ignored.
  private final EntityDeletionOrUpdateAdapter<AlarmEntity> __deletionAdapterOfAlarmEntity;

  // Shared statements keep their compiled SQL for reuse across calls, so each use must pair
  // acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmByBleName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmDistanceById;

  // Nothing is executed here; the adapters and statements only supply query text and bind logic
  // for the methods below.
  public AlarmEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Positions 1 to 17 in bind map one-to-one onto the column list in createQuery, so adding a
    // column means adding it to both at the same index. INSERT OR ABORT makes a constraint
    // conflict fail the statement with an exception rather than replace or skip the row.
    this.__insertionAdapterOfAlarmEntity = new EntityInsertionAdapter<AlarmEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `AlarmEntity` (`id`,`round_id`,`bluetooth_name`,`device_type`,`device_mode`,`alarm_no`,`light_color`,`light_argb`,`volume`,`tone`,`sensitivity`,`sensitivity_value`,`distance`,`type`,`custom_order`,`custom_name`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AlarmEntity value) {
        // Boxed fields (id, roundId, bluetoothName, lightArgb, customName, createTime) are bound
        // as SQL NULL when null; the int fields are bound directly, widened to long.
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.id);
        }
        if (value.roundId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.roundId);
        }
        if (value.bluetoothName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.bluetoothName);
        }
        statement.bindLong(4, value.deviceType);
        statement.bindLong(5, value.deviceMode);
        statement.bindLong(6, value.alarmNo);
        statement.bindLong(7, value.lightColor);
        if (value.lightArgb == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.lightArgb);
        }
        statement.bindLong(9, value.volume);
        statement.bindLong(10, value.tone);
        statement.bindLong(11, value.sensitivity);
        statement.bindLong(12, value.sensitivityValue);
        statement.bindLong(13, value.distance);
        statement.bindLong(14, value.type);
        statement.bindLong(15, value.customOrder);
        if (value.customName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.customName);
        }
        if (value.createTime == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.createTime);
        }
      }
    };
    // Only id is bound; a null id produces `id = NULL`, which in SQL matches no row, so deleting
    // an entity without an id removes nothing.
    this.__deletionAdapterOfAlarmEntity = new EntityDeletionOrUpdateAdapter<AlarmEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AlarmEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AlarmEntity value) {
        if (value.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAlarmById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AlarmEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAlarmByBleName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AlarmEntity WHERE bluetooth_name = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new distance and placeholder 2 is the id; updateAlarmDistanceById binds
    // in that order.
    this.__preparedStmtOfUpdateAlarmDistanceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AlarmEntity SET distance=? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAlarmEntity(final AlarmEntity alarmEntity) {
    // Room's guard that fails when this blocking call is made while a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the new row; if the insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfAlarmEntity.insertAndReturnId(alarmEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmEntity(final AlarmEntity alarmEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the id-based DELETE; no matching row is not an error, it just deletes zero rows.
      __deletionAdapterOfAlarmEntity.handle(alarmEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement may be one reused from an earlier call, so every argument is bound
    // again on each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on success or failure, so later calls can reuse the
      // cached statement.
      __preparedStmtOfDeleteAlarmById.release(_stmt);
    }
  }

  @Override
  public void deleteAlarmByBleName(final String bleName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmByBleName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and `bluetooth_name = NULL` matches no row, so passing null deletes
    // nothing.
    if (bleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bleName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAlarmByBleName.release(_stmt);
    }
  }

  @Override
  public void updateAlarmDistanceById(final long id, final int distance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmDistanceById.acquire();
    int _argIndex = 1;
    // Distance goes to position 1 and id to 2 because the SET placeholder comes before the WHERE
    // one; swapping them would write the id into distance. For id 5 and distance 30 this runs
    // UPDATE AlarmEntity SET distance=30 WHERE id = 5.
    _stmt.bindLong(_argIndex, distance);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlarmDistanceById.release(_stmt);
    }
  }

  @Override
  public List<AlarmEntity> getAlarmEntityByRoundId(final String bleName, final String roundId) {
    // Although bleName is the first parameter, roundId binds to position 1 because round_id is the
    // first placeholder in the SQL. A null for either argument yields an empty list, as `= NULL`
    // matches no row.
    final String _sql = "SELECT * FROM AlarmEntity WHERE round_id = ? AND bluetooth_name= ? order by create_time DESC";
    // Takes a query object from Room's pool with room for 2 arguments; it is returned to the pool
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (roundId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, roundId);
    }
    _argIndex = 2;
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread; false asks DBUtil not to copy the cursor, and null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter; a column missing
      // from the result throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfLightColor = CursorUtil.getColumnIndexOrThrow(_cursor, "light_color");
      final int _cursorIndexOfLightArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "light_argb");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTone = CursorUtil.getColumnIndexOrThrow(_cursor, "tone");
      final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
      final int _cursorIndexOfSensitivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity_value");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // getCount only presizes the list; no matching rows gives an empty list, not null.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        _item = new AlarmEntity();
        // Nullable columns are checked with isNull before reading, so SQL NULL becomes Java null
        // in the boxed field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        // The int fields are read with getInt and no null check.
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.lightColor = _cursor.getInt(_cursorIndexOfLightColor);
        if (_cursor.isNull(_cursorIndexOfLightArgb)) {
          _item.lightArgb = null;
        } else {
          _item.lightArgb = _cursor.getString(_cursorIndexOfLightArgb);
        }
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        _item.tone = _cursor.getInt(_cursorIndexOfTone);
        _item.sensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        _item.sensitivityValue = _cursor.getInt(_cursorIndexOfSensitivityValue);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release run on both normal return and exception; the released query
      // object must not be touched afterward.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmEntity> getAlarmEntityByNo(final String bleName, final int alarmNo,
      final long createTime) {
    // Placeholders run bluetooth_name, create_time, alarm_no, so createTime binds at 2 and alarmNo
    // at 3 despite the parameter order. The create_time bound is inclusive: with createTime 1000,
    // rows stamped 1000 and 1500 are kept, 999 is dropped, and rows with NULL create_time never
    // match.
    final String _sql = "SELECT * FROM AlarmEntity WHERE bluetooth_name= ? AND create_time>=? AND alarm_no = ? order by create_time DESC";
    // The 3 matches the three placeholders in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, createTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, alarmNo);
    __db.assertNotSuspendingTransaction();
    // Same cursor handling as getAlarmEntityByRoundId: columns are resolved by name and nullable
    // ones are checked before reading.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfLightColor = CursorUtil.getColumnIndexOrThrow(_cursor, "light_color");
      final int _cursorIndexOfLightArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "light_argb");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTone = CursorUtil.getColumnIndexOrThrow(_cursor, "tone");
      final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
      final int _cursorIndexOfSensitivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity_value");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Presized from the row count; no match returns an empty list.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        _item = new AlarmEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.lightColor = _cursor.getInt(_cursorIndexOfLightColor);
        if (_cursor.isNull(_cursorIndexOfLightArgb)) {
          _item.lightArgb = null;
        } else {
          _item.lightArgb = _cursor.getString(_cursorIndexOfLightArgb);
        }
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        _item.tone = _cursor.getInt(_cursorIndexOfTone);
        _item.sensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        _item.sensitivityValue = _cursor.getInt(_cursorIndexOfSensitivityValue);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if mapping a row throws, so the pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmEntity> getAlarmEntity(final String bleName, final long createTime) {
    // Same filter as getAlarmEntityByNo minus alarm_no: all rows for one device name with
    // create_time at or after the bound, newest first; a null bleName returns an empty list.
    final String _sql = "SELECT * FROM AlarmEntity WHERE bluetooth_name= ? AND create_time>=? order by create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bleName);
    }
    _argIndex = 2;
    // Bound at position 2 to match the create_time placeholder.
    _statement.bindLong(_argIndex, createTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfLightColor = CursorUtil.getColumnIndexOrThrow(_cursor, "light_color");
      final int _cursorIndexOfLightArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "light_argb");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTone = CursorUtil.getColumnIndexOrThrow(_cursor, "tone");
      final int _cursorIndexOfSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity");
      final int _cursorIndexOfSensitivityValue = CursorUtil.getColumnIndexOrThrow(_cursor, "sensitivity_value");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Presized from the row count; no match returns an empty list.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmEntity _item;
        _item = new AlarmEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
        }
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
        _item.lightColor = _cursor.getInt(_cursorIndexOfLightColor);
        if (_cursor.isNull(_cursorIndexOfLightArgb)) {
          _item.lightArgb = null;
        } else {
          _item.lightArgb = _cursor.getString(_cursorIndexOfLightArgb);
        }
        _item.volume = _cursor.getInt(_cursorIndexOfVolume);
        _item.tone = _cursor.getInt(_cursorIndexOfTone);
        _item.sensitivity = _cursor.getInt(_cursorIndexOfSensitivity);
        _item.sensitivityValue = _cursor.getInt(_cursorIndexOfSensitivityValue);
        _item.distance = _cursor.getInt(_cursorIndexOfDistance);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _item.customName = null;
        } else {
          _item.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every exit path, including exceptions while reading rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAlarmByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because IN needs one placeholder per id; three ids give
    // "DELETE FROM AlarmEntity WHERE id in ( ?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM AlarmEntity WHERE id in ( ");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh instead of taken from a shared statement because its text varies with the
    // list size; it is not pooled, so nothing is released afterward.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind in list order to positions 1 to n; a null element binds NULL and matches no row,
    // and a repeated id only repeats a value already in the set.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // All listed rows are removed by one statement inside one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty because every AlarmEntity field is bound and read directly as an SQLite integer or text
  // value, with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
