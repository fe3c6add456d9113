/*
 * Persists paired devices. Each row holds a display name, type, Bluetooth name, status flag, BLE
 * address, bound flag, remark and creation time. The constructor builds one INSERT OR ABORT
 * adapter, a delete-by-id adapter and seven shared statements on one RoomDatabase, and all of them
 * are reused for the DAO's lifetime. Single-statement writes acquire their statement, bind it
 * through __bindString or bindLong, and hand it to __execute, which runs it in its own transaction
 * and releases it. Reads build a pooled RoomSQLiteQuery and go through __queryList, which maps
 * each cursor row to a DeviceEntity; getDeviceByName narrows that list to one row or null.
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

import com.telrolio.database.entity.DeviceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of DeviceEntityDao against the DeviceEntity table that
 * TelrolioDatabase_Impl creates. Names are matched on bluetooth_name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceEntityDao_Impl implements DeviceEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  // Deletes by id only; the other fields of the entity passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __deletionAdapterOfDeviceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceByAddress;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceRemarkByAddress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDeviceByBleName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceStatusByName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceBoundByName;

  public DeviceEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        // With ABORT, a key or constraint conflict throws SQLiteConstraintException.
        // insertDevice's transaction then ends without the success mark and nothing is written.
        return "INSERT OR ABORT INTO `DeviceEntity` (`id`,`device_name`,`device_type`,`bluetooth_name`,`status`,`address`,`bound`,`remark`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.deviceName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.deviceName);
        }
        stmt.bindLong(3, value.deviceType);
        if (value.bluetoothName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bluetoothName);
        }
        stmt.bindLong(5, value.status);
        if (value.address == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address);
        }
        // SQLite has no boolean type, so bound is stored as 1 for true and 0 for false.
        // __queryList reads any non-zero value back as true.
        final int _tmp = value.bound ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.remark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.remark);
        }
        // create_time is boxed, so a null is stored as SQL NULL and read back as null.
        if (value.createTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.createTime);
        }
      }
    };
    this.__deletionAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DeviceEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceEntity value) {
        // A null id binds NULL, and id = NULL matches nothing, so deleting an unsaved entity
        // changes no row.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // Devices stored before the address column existed have none; these are the rows removed.
    this.__preparedStmtOfDeleteDeviceByAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DeviceEntity WHERE address IS NULL";
      }
    };
    this.__preparedStmtOfUpdateDeviceRemarkByAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on address. A null address binds NULL and updates nothing, because = NULL is
        // never true.
        return "UPDATE DeviceEntity SET remark = ? WHERE address = ?";
      }
    };
    this.__preparedStmtOfDeleteDeviceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DeviceEntity WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteDeviceByBleName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DeviceEntity WHERE bluetooth_name = ?";
      }
    };
    // Callers record the device's BLE address through this once it is first connected.
    this.__preparedStmtOfUpdateDeviceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DeviceEntity SET address = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateDeviceStatusByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the status to every row with this Bluetooth name, so rows that share a name all
        // change together.
        return "UPDATE DeviceEntity SET status = ? WHERE bluetooth_name = ?";
      }
    };
    this.__preparedStmtOfUpdateDeviceBoundByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DeviceEntity SET bound = ? WHERE bluetooth_name = ?";
      }
    };
  }

  @Override
  public long insertDevice(final DeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. A conflicting row makes the insert throw before
      // setTransactionSuccessful, so the transaction rolls back and the exception reaches the
      // caller.
      final long _result = __insertionAdapterOfDeviceEntity.insertAndReturnId(device);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final DeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the delete. Its count of removed rows is not passed
      // on to the caller.
      __deletionAdapterOfDeviceEntity.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDeviceByAddress() {
    // There are no parameters to bind, so the statement is acquired and run in one step.
    __execute(__preparedStmtOfDeleteDeviceByAddress, __preparedStmtOfDeleteDeviceByAddress.acquire());
  }

  @Override
  public void updateDeviceRemarkByAddress(final String address, final String remark) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceRemarkByAddress.acquire();
    // Remark is bound to placeholder 1 and address to placeholder 2, the reverse of the argument
    // order, to follow the SET-before-WHERE order of the SQL.
    __bindString(_stmt, 1, remark);
    __bindString(_stmt, 2, address);
    __execute(__preparedStmtOfUpdateDeviceRemarkByAddress, _stmt);
  }

  @Override
  public void deleteDeviceById(final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceById.acquire();
    _stmt.bindLong(1, id);
    __execute(__preparedStmtOfDeleteDeviceById, _stmt);
  }

  @Override
  public void deleteDeviceByBleName(final String bleName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDeviceByBleName.acquire();
    __bindString(_stmt, 1, bleName);
    __execute(__preparedStmtOfDeleteDeviceByBleName, _stmt);
  }

  @Override
  public void updateDeviceById(final long id, final String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceById.acquire();
    // The name argument fills the address column of the row with this id. A null name sets the
    // address to NULL.
    __bindString(_stmt, 1, name);
    _stmt.bindLong(2, id);
    __execute(__preparedStmtOfUpdateDeviceById, _stmt);
  }

  @Override
  public void updateDeviceStatusByName(final String bleName, final int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceStatusByName.acquire();
    _stmt.bindLong(1, status);
    __bindString(_stmt, 2, bleName);
    __execute(__preparedStmtOfUpdateDeviceStatusByName, _stmt);
  }

  @Override
  public void updateDeviceBoundByName(final String bleName, final boolean bound) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceBoundByName.acquire();
    // Converted to 1 or 0 to match how the insert adapter stores bound.
    final int _tmp = bound ? 1 : 0;
    _stmt.bindLong(1, _tmp);
    __bindString(_stmt, 2, bleName);
    __execute(__preparedStmtOfUpdateDeviceBoundByName, _stmt);
  }

  @Override
  public List<DeviceEntity> getDeviceList() {
    // Returns all rows with no filter and no ORDER BY, so the order follows SQLite's scan.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity", 0);
    return __queryList(_statement);
  }

  @Override
  public List<DeviceEntity> getEnableDeviceList(final int cardVoice) {
    // status 1 marks a device the user disabled; callers ask for status 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity WHERE status = ?", 1);
    // Any int works as the filter; rows whose status differs from the one passed are left out.
    _statement.bindLong(1, cardVoice);
    return __queryList(_statement);
  }

  @Override
  public List<DeviceEntity> getDevicesByType(final int deviceType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity WHERE device_type = ?", 1);
    _statement.bindLong(1, deviceType);
    return __queryList(_statement);
  }

  @Override
  public DeviceEntity getDeviceByName(final String address) {
    // Callers pass the device's Bluetooth name. No match returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceEntity WHERE bluetooth_name = ? LIMIT 1", 1);
    // A null name binds NULL, which equals nothing, so the method returns null rather than
    // matching rows that have no name.
    if (address == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, address);
    }
    final List<DeviceEntity> _list = __queryList(_statement);
    // LIMIT 1 keeps the list to at most one entry, so this returns that row or null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Binds SQL NULL for a null value rather than passing null to bindString.
  private static void __bindString(final SupportSQLiteStatement _stmt, final int _argIndex,
      final String _value) {
    if (_value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _value);
    }
  }

  // Runs an acquired shared statement in its own transaction and hands it back in finally.
  private void __execute(final SharedSQLiteStatement _holder, final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If executeUpdateDelete throws, endTransaction runs without the success mark and rolls
      // back. The finally still releases the statement so its holder can hand it out again.
      __db.endTransaction();
      _holder.release(_stmt);
    }
  }

  private List<DeviceEntity> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No cursor copy is made and no cancellation signal is passed. The cursor and the pooled query
    // are both given back in the finally, even when mapping throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found once by name. A column missing from the result throws rather than
      // reading a wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfBound = CursorUtil.getColumnIndexOrThrow(_cursor, "bound");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Presized to the row count, with one DeviceEntity appended per cursor row.
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceEntity _item = new DeviceEntity();
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _item.deviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.bluetoothName = _cursor.isNull(_cursorIndexOfBluetoothName) ? null : _cursor.getString(_cursorIndexOfBluetoothName);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.address = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
        // Any non-zero stored value reads as true, the inverse of the 1 or 0 written on insert.
        _item.bound = _cursor.getInt(_cursorIndexOfBound) != 0;
        _item.remark = _cursor.isNull(_cursorIndexOfRemark) ? null : _cursor.getString(_cursorIndexOfRemark);
        // Nullable columns go through isNull so that a NULL stays null instead of becoming a
        // number.
        _item.createTime = _cursor.isNull(_cursorIndexOfCreateTime) ? null : _cursor.getLong(_cursorIndexOfCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed: booleans are turned into integers inline and every other field
  // binds directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
