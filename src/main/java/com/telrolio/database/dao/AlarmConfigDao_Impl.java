/*
 * Stores, updates, deletes and reads AlarmConfig rows in the Room-managed SQLite table
 * `AlarmConfig`, either by id or by `bluetooth_name`. The constructor builds three reusable
 * statements: an insert adapter, an update adapter and a shared delete. The write methods run
 * those statements inside a transaction they open and close themselves, so a thrown exception
 * skips setTransactionSuccessful and rolls the write back. The two read methods build a one-off
 * query and turn every cursor row into a new AlarmConfig, column by column. Every method first
 * calls assertNotSuspendingTransaction, which throws if it is called inside a coroutine
 * (suspending) transaction.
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

import com.telrolio.database.entity.AlarmConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AlarmConfigDao_Impl implements AlarmConfigDao {
  /**
   * Owns every transaction opened here and is passed to each adapter and statement, so they all
   * act on the same connection handling.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert methods; its bind fills the eight parameters in the same
   * order as the INSERT column list.
   */
  private final EntityInsertionAdapter<AlarmConfig> __insertionAdapterOfAlarmConfig;

  /**
   * The UPDATE binds the same eight values as the insert, then binds id again as the ninth
   * parameter for its WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<AlarmConfig> __updateAdapterOfAlarmConfig;

  /**
   * Compiled once and handed out through acquire/release, so concurrent callers do not share a
   * half-bound statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlarmConfigByName;

  public AlarmConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmConfig = new EntityInsertionAdapter<AlarmConfig>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint conflict, such as an id that already exists, throws instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `AlarmConfig` (`id`,`bluetooth_name`,`device_type`,`device_mode`,`alarm_no`,`custom_order`,`custom_name`,`create_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmConfig value) {
        // Nullable fields bind SQL NULL when null; parameters 3 to 6 are bound with bindLong and
        // no null check.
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
        stmt.bindLong(3, value.deviceType);
        stmt.bindLong(4, value.deviceMode);
        stmt.bindLong(5, value.alarmNo);
        stmt.bindLong(6, value.customOrder);
        if (value.customName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customName);
        }
        if (value.createTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.createTime);
        }
      }
    };
    this.__updateAdapterOfAlarmConfig = new EntityDeletionOrUpdateAdapter<AlarmConfig>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id is null binds NULL into `WHERE id = ?`, and `id = NULL` is never true
        // in SQL, so such an update changes no row.
        return "UPDATE OR ABORT `AlarmConfig` SET `id` = ?,`bluetooth_name` = ?,`device_type` = ?,`device_mode` = ?,`alarm_no` = ?,`custom_order` = ?,`custom_name` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlarmConfig value) {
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
        stmt.bindLong(3, value.deviceType);
        stmt.bindLong(4, value.deviceMode);
        stmt.bindLong(5, value.alarmNo);
        stmt.bindLong(6, value.customOrder);
        if (value.customName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.customName);
        }
        if (value.createTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.createTime);
        }
        // Parameter 9 repeats the id so the row is matched by its current key, e.g. id 7 updates
        // only the row with id 7.
        if (value.id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAlarmConfigByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching is exact equality, so a null name binds NULL and deletes nothing.
        final String _query = "DELETE FROM AlarmConfig WHERE bluetooth_name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertAlarmConfig(final AlarmConfig AlarmConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, control jumps to finally without marking success, and endTransaction
      // rolls back.
      long _result = __insertionAdapterOfAlarmConfig.insertAndReturnId(AlarmConfig);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAlarmConfigs(final List<AlarmConfig> AlarmConfigs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so one conflicting entity rolls back the entities
      // inserted before it; ids come back in input order.
      List<Long> _result = __insertionAdapterOfAlarmConfig.insertAndReturnIdsList(AlarmConfigs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllAlarmConfig(final List<AlarmConfig> AlarmConfigs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction: either every row change is kept or, if any update
      // throws, none is.
      __updateAdapterOfAlarmConfig.handleMultiple(AlarmConfigs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarmConfig(final AlarmConfig AlarmConfig) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so updating an id that is not in the table
      // does nothing and raises no error.
      __updateAdapterOfAlarmConfig.handle(AlarmConfig);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarmConfigByName(final String bluetoothName) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts; releasing it in finally
    // returns it to the shared slot whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlarmConfigByName.acquire();
    int _argIndex = 1;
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
      // Release comes after endTransaction, so the statement is handed back only once the
      // transaction is closed.
      __preparedStmtOfDeleteAlarmConfigByName.release(_stmt);
    }
  }

  @Override
  public List<AlarmConfig> getAlarmConfig() {
    final String _sql = "SELECT * FROM AlarmConfig";
    // A zero-argument query taken from Room's statement pool; it must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy and null gives no cancellation signal, so the cursor reads the
    // database directly until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws here
      // instead of inside the row mapping.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<AlarmConfig> _result = new ArrayList<AlarmConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmConfig _item;
        _item = new AlarmConfig();
        // Boxed fields keep SQL NULL as Java null instead of turning it into 0.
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
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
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
      // The cursor is closed before the statement goes back to the pool, and both happen even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AlarmConfig> getAlarmConfigByName(final String bluetoothName) {
    // Uses exact equality on `bluetooth_name`; a null name binds NULL, which matches no row and
    // returns an empty list.
    final String _sql = "SELECT * FROM AlarmConfig WHERE bluetooth_name = ? ";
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
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfAlarmNo = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_no");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfCustomName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_name");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<AlarmConfig> _result = new ArrayList<AlarmConfig>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AlarmConfig _item;
        _item = new AlarmConfig();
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
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.alarmNo = _cursor.getInt(_cursorIndexOfAlarmNo);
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
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps to a plain SQLite integer or text type, so no
   * type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
