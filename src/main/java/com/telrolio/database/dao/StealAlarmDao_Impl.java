/*
 * Implements StealAlarmDao on a Room database by mapping StealAlarmEntity objects to and from the
 * ten columns of the StealAlarmEntity table. Writes use insert, delete and update adapters, or
 * shared prepared statements for deletes by id, by Bluetooth name, or by name plus serial. Each
 * write first calls assertNotSuspendingTransaction, then runs in its own transaction that is
 * closed in a finally block. Reads bind their arguments into a pooled RoomSQLiteQuery, find the
 * column indexes by name, and copy each cursor row into a new entity. The cursor and the query are
 * released afterward.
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

import com.telrolio.database.entity.StealAlarmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StealAlarmDao_Impl implements StealAlarmDao {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // owns the transactions each method opens and closes.
  private final RoomDatabase __db;

  // Insert adapter. Its SQL wraps the first value in nullif(?, 0), so an entity whose id is 0 is
  // written with NULL in the id column, while any other id, such as 7, is inserted as given.
  private final EntityInsertionAdapter<StealAlarmEntity> __insertionAdapterOfStealAlarmEntity;

  // Delete adapter that matches rows by id alone.
  private final EntityDeletionOrUpdateAdapter<StealAlarmEntity> __deletionAdapterOfStealAlarmEntity;

  // Update adapter that rewrites all ten columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<StealAlarmEntity> __updateAdapterOfStealAlarmEntity;

  // Shared statements are compiled once and reused across calls. A caller must acquire one before
  // binding and release it when done, so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteStealAlarmById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStealAlarmsByBluetoothName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteStealAlarmsByBluetoothNameAndSerial;

  public StealAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStealAlarmEntity = new EntityInsertionAdapter<StealAlarmEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list here must line up with bind indexes 1 to 10 below. Adding or reordering
        // a column means changing the list, the placeholder count and bind together. OR ABORT
        // makes a constraint conflict throw instead of being silently ignored.
        return "INSERT OR ABORT INTO `StealAlarmEntity` (`id`,`bluetooth_name`,`serial`,`device_type`,`device_mode`,`color`,`custom_name`,`create_time`,`end_time`,`duration_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StealAlarmEntity value) {
        // The id is always bound, even when it is 0; the nullif in the SQL is what turns 0 into
        // NULL.
        statement.bindLong(1, value.id);
        // Nullable string fields are bound with bindNull when null, so a null field is stored as
        // SQL NULL. The same pattern is used for color and customName.
        if (value.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.bluetoothName);
        }
        statement.bindLong(3, value.serial);
        statement.bindLong(4, value.deviceType);
        statement.bindLong(5, value.deviceMode);
        if (value.color == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.color);
        }
        if (value.customName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.customName);
        }
        statement.bindLong(8, value.createTime);
        statement.bindLong(9, value.endTime);
        statement.bindLong(10, value.durationMs);
      }
    };
    this.__deletionAdapterOfStealAlarmEntity = new EntityDeletionOrUpdateAdapter<StealAlarmEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StealAlarmEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StealAlarmEntity value) {
        // Only the id is bound, so the entity's other fields play no part in which row is deleted.
        // An id with no matching row deletes nothing and raises no error.
        statement.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfStealAlarmEntity = new EntityDeletionOrUpdateAdapter<StealAlarmEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes id back to the same value it is matched on, so the key never
        // changes. An entity whose id has no row updates zero rows without error.
        return "UPDATE OR ABORT `StealAlarmEntity` SET `id` = ?,`bluetooth_name` = ?,`serial` = ?,`device_type` = ?,`device_mode` = ?,`color` = ?,`custom_name` = ?,`create_time` = ?,`end_time` = ?,`duration_ms` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StealAlarmEntity value) {
        statement.bindLong(1, value.id);
        if (value.bluetoothName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.bluetoothName);
        }
        statement.bindLong(3, value.serial);
        statement.bindLong(4, value.deviceType);
        statement.bindLong(5, value.deviceMode);
        if (value.color == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.color);
        }
        if (value.customName == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.customName);
        }
        statement.bindLong(8, value.createTime);
        statement.bindLong(9, value.endTime);
        statement.bindLong(10, value.durationMs);
        // Index 11 feeds the WHERE clause. It repeats value.id from index 1, so the row is found
        // and rewritten under the same key.
        statement.bindLong(11, value.id);
      }
    };
    this.__preparedStmtOfDeleteStealAlarmById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StealAlarmEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStealAlarmsByBluetoothName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StealAlarmEntity WHERE bluetooth_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteStealAlarmsByBluetoothNameAndSerial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StealAlarmEntity WHERE bluetooth_name = ? AND serial = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertStealAlarm(final StealAlarmEntity entity) {
    // Room throws here if the call happens inside a suspending transaction, which keeps this
    // blocking call from being mixed into one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the new row. If the insert throws,
      // setTransactionSuccessful is skipped and endTransaction in the finally rolls the insert
      // back.
      final long _result = __insertionAdapterOfStealAlarmEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStealAlarm(final StealAlarmEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows deleted is not returned to the caller, so deleting a missing row looks
      // the same as deleting a present one.
      __deletionAdapterOfStealAlarmEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStealAlarm(final StealAlarmEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStealAlarmEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStealAlarms(final List<StealAlarmEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the list is updated inside this single transaction, so an exception on any
      // item rolls back the items already updated. An empty list updates nothing and commits.
      __updateAdapterOfStealAlarmEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteStealAlarmById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and released in the
    // finally only after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStealAlarmById.acquire();
    int _argIndex = 1;
    // The id fills the single placeholder in the WHERE clause.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release must happen even when the delete throws; otherwise the shared statement stays
      // checked out and later calls cannot reuse it.
      __preparedStmtOfDeleteStealAlarmById.release(_stmt);
    }
  }

  @Override
  public void deleteStealAlarmsByBluetoothName(final String bluetoothName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStealAlarmsByBluetoothName.acquire();
    int _argIndex = 1;
    // A null name binds SQL NULL. Since `bluetooth_name = NULL` is never true in SQL, a null
    // argument deletes no rows, even rows whose name is NULL.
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
      __preparedStmtOfDeleteStealAlarmsByBluetoothName.release(_stmt);
    }
  }

  @Override
  public void deleteStealAlarmsByBluetoothNameAndSerial(final String bluetoothName, final int serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteStealAlarmsByBluetoothNameAndSerial.acquire();
    int _argIndex = 1;
    if (bluetoothName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bluetoothName);
    }
    // The second placeholder receives serial widened from int to long.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, serial);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteStealAlarmsByBluetoothNameAndSerial.release(_stmt);
    }
  }

  @Override
  public StealAlarmEntity getStealAlarmById(final long id) {
    // LIMIT 1 together with moveToFirst below means at most one row is read. If several rows
    // shared an id, only the first one returned would be used.
    final String _sql = "SELECT * FROM StealAlarmEntity WHERE id = ? LIMIT 1";
    // Pooled query sized for one argument; it goes back to the pool in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false asks for the cursor as is, without an in-memory copy, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by column name, so the column order of SELECT * does not matter. A
      // column missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_ms");
      final StealAlarmEntity _result;
      // A row exists, so every field is filled from it. Nullable text columns are checked with
      // isNull first, so SQL NULL becomes a Java null.
      if (_cursor.moveToFirst()) {
        _result = new StealAlarmEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _result.bluetoothName = null;
        } else {
          _result.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        // serial, deviceType and deviceMode are read as int even though they are bound as long
        // when written.
        _result.serial = _cursor.getInt(_cursorIndexOfSerial);
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.color = null;
        } else {
          _result.color = _cursor.getString(_cursorIndexOfColor);
        }
        if (_cursor.isNull(_cursorIndexOfCustomName)) {
          _result.customName = null;
        } else {
          _result.customName = _cursor.getString(_cursorIndexOfCustomName);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.durationMs = _cursor.getLong(_cursorIndexOfDurationMs);
      } else {
        // No row with that id yields null rather than an exception, so callers must check for
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query is returned to the pool.
      _statement.release();
    }
  }

  @Override
  public List<StealAlarmEntity> getStealAlarmsByBluetoothName(final String bluetoothName) {
    // Newest rows come first, and ties on create_time are broken by the larger id. For example,
    // two rows with create_time 100 and ids 3 and 5 come back as 5, then 3.
    final String _sql = "SELECT * FROM StealAlarmEntity WHERE bluetooth_name = ? ORDER BY create_time DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete by name, a null name matches no rows, so the result is an empty list.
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
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_ms");
      // The list is pre-sized to the row count. A query with no matches returns an empty list,
      // never null.
      final List<StealAlarmEntity> _result = new ArrayList<StealAlarmEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StealAlarmEntity _item;
        _item = new StealAlarmEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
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
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.durationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StealAlarmEntity> getStealAlarmsByBluetoothNameAndSerial(
      final String bluetoothName, final int serial) {
    // Same ordering as the name-only query, narrowed by serial. The query is sized for two
    // arguments.
    final String _sql = "SELECT * FROM StealAlarmEntity WHERE bluetooth_name = ? AND serial = ? ORDER BY create_time DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bluetoothName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bluetoothName);
    }
    _argIndex = 2;
    // serial is widened to long for the second placeholder.
    _statement.bindLong(_argIndex, serial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_ms");
      final List<StealAlarmEntity> _result = new ArrayList<StealAlarmEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StealAlarmEntity _item;
        _item = new StealAlarmEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBluetoothName)) {
          _item.bluetoothName = null;
        } else {
          _item.bluetoothName = _cursor.getString(_cursorIndexOfBluetoothName);
        }
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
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
        _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _item.durationMs = _cursor.getLong(_cursorIndexOfDurationMs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes all rows whose id is in the list, using one statement and one transaction.
  @Override
  public void deleteStealAlarmByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM StealAlarmEntity WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder is appended per element, so three ids build "IN (?,?,?)" and the bind loop
    // fills indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call rather than shared, because its placeholder
    // count depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds SQL NULL, which matches no id under IN, so it removes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // The index advances once per element, keeping each bind aligned with its placeholder.
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column maps directly to a long, an int or a
  // String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
