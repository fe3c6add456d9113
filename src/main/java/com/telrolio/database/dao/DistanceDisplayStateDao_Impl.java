/*
 * Persists DistanceDisplayStateEntity rows through a RoomDatabase. The constructor builds an
 * insert adapter, an update adapter and a reusable delete statement once, and the three write
 * methods use them. Each write opens its own transaction on __db, marks it successful only after
 * the statement has run, and ends it in a finally block, so an exception rolls the change back.
 * The two reads bind their arguments, resolve column indexes by name and copy rows into new
 * entities. Rows are addressed by id for update, and by the BLE name plus transmitter serial pair
 * for deletion and lookup.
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

import com.telrolio.database.entity.DistanceDisplayStateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DistanceDisplayStateDao_Impl implements DistanceDisplayStateDao {
  // Database that every statement and query runs against; each write method also opens its
  // transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DistanceDisplayStateEntity> __insertionAdapterOfDistanceDisplayStateEntity;

  private final EntityDeletionOrUpdateAdapter<DistanceDisplayStateEntity> __updateAdapterOfDistanceDisplayStateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByBleNameAndSerial;

  public DistanceDisplayStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh id; any other id is
    // written as given, and OR REPLACE deletes a conflicting row before inserting. Example: id 0
    // yields a new row, while id 5 overwrites the existing row 5 with the new values.
    this.__insertionAdapterOfDistanceDisplayStateEntity = new EntityInsertionAdapter<DistanceDisplayStateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DistanceDisplayStateEntity` (`id`,`device_type`,`device_ble_name`,`transmitter_serial`,`distance_value`,`end_time_millis`,`update_time_millis`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DistanceDisplayStateEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.deviceType);
        // A null name is stored as SQL NULL, and such a row can never be found by
        // deleteByBleNameAndSerial or getByDeviceAndSerialSync, because device_ble_name = NULL is
        // never true.
        if (entity.deviceBleName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.deviceBleName);
        }
        statement.bindLong(4, entity.transmitterSerial);
        statement.bindLong(5, entity.distanceValue);
        statement.bindLong(6, entity.endTimeMillis);
        statement.bindLong(7, entity.updateTimeMillis);
      }
    };
    // The row is located by WHERE id = ?, which is bound in position 8. If no row has that id,
    // nothing changes and no error is raised, while a constraint conflict aborts the statement
    // with an exception.
    this.__updateAdapterOfDistanceDisplayStateEntity = new EntityDeletionOrUpdateAdapter<DistanceDisplayStateEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DistanceDisplayStateEntity` SET `id` = ?,`device_type` = ?,`device_ble_name` = ?,`transmitter_serial` = ?,`distance_value` = ?,`end_time_millis` = ?,`update_time_millis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DistanceDisplayStateEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.deviceType);
        if (entity.deviceBleName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.deviceBleName);
        }
        statement.bindLong(4, entity.transmitterSerial);
        statement.bindLong(5, entity.distanceValue);
        statement.bindLong(6, entity.endTimeMillis);
        statement.bindLong(7, entity.updateTimeMillis);
        // Position 8 repeats entity.id, so the SET writes the same id back and an update can never
        // move a row to a different key.
        statement.bindLong(8, entity.id);
      }
    };
    // Compiled once and shared, so each acquire must be matched by a release, as
    // deleteByBleNameAndSerial does in its finally block.
    this.__preparedStmtOfDeleteByBleNameAndSerial = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DistanceDisplayStateEntity WHERE device_ble_name = ? AND transmitter_serial = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DistanceDisplayStateEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, for example 5 when entity id 5 replaced an existing
      // row.
      final long _result = __insertionAdapterOfDistanceDisplayStateEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful, as happens when the insert throws, rolls the
      // insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DistanceDisplayStateEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count returned by handle is dropped, so callers cannot tell a missing id
      // from a successful update.
      __updateAdapterOfDistanceDisplayStateEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByBleNameAndSerial(final String deviceBleName, final int serial) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBleNameAndSerial.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction starts. A null name binds NULL, which matches no
    // row because NULL = NULL is not true in SQL.
    if (deviceBleName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, deviceBleName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, serial);
    __db.beginTransaction();
    try {
      // Deleting zero rows is not an error, and the count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the shared statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteByBleNameAndSerial.release(_stmt);
    }
  }

  @Override
  public List<DistanceDisplayStateEntity> getAllSync() {
    // Reads the whole table without a transaction; an empty table gives an empty list, not null.
    final String _sql = "SELECT * FROM DistanceDisplayStateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once by name before the loop, and a missing column throws instead of
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfDistanceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_value");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final List<DistanceDisplayStateEntity> _result = new ArrayList<DistanceDisplayStateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DistanceDisplayStateEntity _item;
        _item = new DistanceDisplayStateEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _item.deviceBleName = null;
        } else {
          _item.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _item.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _item.distanceValue = _cursor.getInt(_cursorIndexOfDistanceValue);
        _item.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        _item.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DistanceDisplayStateEntity getByDeviceAndSerialSync(final String deviceBleName,
      final int serial) {
    // Without ORDER BY, LIMIT 1 returns an unspecified one of the rows when several share the same
    // name and serial.
    final String _sql = "SELECT * FROM DistanceDisplayStateEntity WHERE device_ble_name = ? AND transmitter_serial = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceBleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceBleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, serial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfDistanceValue = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_value");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final DistanceDisplayStateEntity _result;
      // With no matching row the cursor is empty, so the method returns null and callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        _result = new DistanceDisplayStateEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _result.deviceBleName = null;
        } else {
          _result.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _result.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _result.distanceValue = _cursor.getInt(_cursorIndexOfDistanceValue);
        _result.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        _result.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps straight to an integer or text column, with no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
