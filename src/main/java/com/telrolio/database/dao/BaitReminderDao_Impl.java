/*
 * Stores bait reminder rows in the BaitReminderEntity SQLite table through Room and maps each row
 * to and from a BaitReminderEntity object, field by field. The constructor prepares five reusable
 * writers on the shared RoomDatabase: an insert-or-replace, a delete by entity, a full-row update,
 * a delete by id and a bulk expiry update. Each write runs inside its own transaction, which
 * commits only when the statement returns without throwing. Reads come in two kinds. LiveData
 * queries re-run whenever the table is invalidated. Blocking Sync queries run once on the calling
 * thread and release their query object before returning.
 */
package com.telrolio.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrolio.database.entity.BaitReminderEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance is bound to the RoomDatabase given to its constructor and holds only that database
 * and the five writers built from it.
 */
@SuppressWarnings("unchecked")
public final class BaitReminderDao_Impl implements BaitReminderDao {
  /**
   * The single database that every adapter, shared statement and query in this class runs against.
   * Writes open transactions on it, and the LiveData readers register with its invalidation
   * tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with insert-or-replace semantics and hands back the row id; only insert
   * uses it.
   */
  private final EntityInsertionAdapter<BaitReminderEntity> __insertionAdapterOfBaitReminderEntity;

  /**
   * Deletes by the entity's id alone, so the other fields of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<BaitReminderEntity> __deletionAdapterOfBaitReminderEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<BaitReminderEntity> __updateAdapterOfBaitReminderEntity;

  /**
   * One compiled DELETE reused across calls to deleteById. Every acquire must be paired with a
   * release so the statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Compiled bulk update reused across calls to markFinishedIfExpired, under the same acquire and
   * release pairing.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkFinishedIfExpired;

  /**
   * Only builds the writer objects; each one supplies its SQL text through createQuery when a
   * statement is acquired.
   */
  public BaitReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBaitReminderEntity = new EntityInsertionAdapter<BaitReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is 0 gets a key chosen by
        // the database. A nonzero id that matches an existing row makes OR REPLACE drop that row
        // and write this one in its place.
        return "INSERT OR REPLACE INTO `BaitReminderEntity` (`id`,`serial`,`name`,`device_type`,`device_ble_name`,`transmitter_serial`,`custom_order`,`transmitter_color`,`transmitter_color_argb`,`device_mode`,`device_theme`,`total_duration_ms`,`end_time_millis`,`finished`,`create_time_millis`,`update_time_millis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BaitReminderEntity value) {
        // Parameter positions follow the column list above, from 1 for id to 16 for
        // update_time_millis. Reordering columns means renumbering every bind here and in the
        // update adapter.
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.serial);
        // Each nullable string column binds SQL NULL explicitly instead of passing null to
        // bindString, so a null field is stored as NULL.
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        statement.bindLong(4, value.deviceType);
        if (value.deviceBleName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.deviceBleName);
        }
        // Int fields are widened to long for binding, so their values are stored unchanged.
        statement.bindLong(6, value.transmitterSerial);
        statement.bindLong(7, value.customOrder);
        statement.bindLong(8, value.transmitterColor);
        if (value.transmitterColorArgb == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.transmitterColorArgb);
        }
        statement.bindLong(10, value.deviceMode);
        statement.bindLong(11, value.deviceTheme);
        statement.bindLong(12, value.totalDurationMs);
        statement.bindLong(13, value.endTimeMillis);
        // The boolean is stored as the integer 1 or 0; the readers below turn any nonzero value
        // back into true.
        final int _tmp = value.finished ? 1 : 0;
        statement.bindLong(14, _tmp);
        statement.bindLong(15, value.createTimeMillis);
        statement.bindLong(16, value.updateTimeMillis);
      }
    };
    this.__deletionAdapterOfBaitReminderEntity = new EntityDeletionOrUpdateAdapter<BaitReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. An id with no row deletes nothing and raises no error.
        return "DELETE FROM `BaitReminderEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BaitReminderEntity value) {
        statement.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfBaitReminderEntity = new EntityDeletionOrUpdateAdapter<BaitReminderEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The throw skips
        // setTransactionSuccessful in update, so the whole transaction rolls back. The SET writes
        // id back to the same value it is matched on.
        return "UPDATE OR ABORT `BaitReminderEntity` SET `id` = ?,`serial` = ?,`name` = ?,`device_type` = ?,`device_ble_name` = ?,`transmitter_serial` = ?,`custom_order` = ?,`transmitter_color` = ?,`transmitter_color_argb` = ?,`device_mode` = ?,`device_theme` = ?,`total_duration_ms` = ?,`end_time_millis` = ?,`finished` = ?,`create_time_millis` = ?,`update_time_millis` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BaitReminderEntity value) {
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.serial);
        if (value.name == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.name);
        }
        statement.bindLong(4, value.deviceType);
        if (value.deviceBleName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.deviceBleName);
        }
        statement.bindLong(6, value.transmitterSerial);
        statement.bindLong(7, value.customOrder);
        statement.bindLong(8, value.transmitterColor);
        if (value.transmitterColorArgb == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.transmitterColorArgb);
        }
        statement.bindLong(10, value.deviceMode);
        statement.bindLong(11, value.deviceTheme);
        statement.bindLong(12, value.totalDurationMs);
        statement.bindLong(13, value.endTimeMillis);
        final int _tmp = value.finished ? 1 : 0;
        statement.bindLong(14, _tmp);
        statement.bindLong(15, value.createTimeMillis);
        statement.bindLong(16, value.updateTimeMillis);
        // The 17th parameter is the WHERE key and repeats the id bound at position 1, so an update
        // never moves a row to another id. An entity whose id has no row updates nothing.
        statement.bindLong(17, value.id);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BaitReminderEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkFinishedIfExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first parameter is the new update time and the second is the cutoff. Rows already
        // finished are skipped, so their update_time_millis keeps its old value. The <= counts a
        // reminder ending exactly at the cutoff as expired.
        final String _query = "UPDATE BaitReminderEntity SET finished = 1, update_time_millis = ? WHERE finished = 0 AND end_time_millis <= ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BaitReminderEntity entity) {
    // Refuses to run while the calling thread is inside one of Room's suspending transactions,
    // where a blocking call like this one isn't allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; for an entity with id 0 this is the new key. The
      // passed object's id field is not changed here, so a caller that needs the key must copy it
      // back.
      final long _result = __insertionAdapterOfBaitReminderEntity.insertAndReturnId(entity);
      // Reached only if the insert didn't throw; without this mark, endTransaction rolls the
      // insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction whether or not the insert threw, committing only when it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BaitReminderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE; the count of removed rows it returns is
      // discarded.
      __deletionAdapterOfBaitReminderEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BaitReminderEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so a caller can't tell from this method
      // whether any row matched.
      __updateAdapterOfBaitReminderEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free, or a fresh one if another
    // call is holding it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Binding happens before the transaction begins; the bound value lives on the statement, not
    // on the transaction.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits after endTransaction in the finally block, so the statement goes back for
      // reuse even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int markFinishedIfExpired(final long nowTimeMillis, final long updateTimeMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkFinishedIfExpired.acquire();
    // Parameter 1 is the SET value and parameter 2 is the WHERE cutoff, in their order in the SQL.
    // Swapping the two arguments would stamp rows with the cutoff and compare end times against
    // the update time.
    _stmt.bindLong(1, updateTimeMillis);
    _stmt.bindLong(2, nowTimeMillis);
    __db.beginTransaction();
    try {
      // Example: with nowTimeMillis 10000, unfinished rows ending at 9000 and 10000 are both
      // marked and a row ending at 10001 isn't, so the result is 2. A second call with the same
      // values returns 0, because those rows now have finished = 1.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkFinishedIfExpired.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BaitReminderEntity>> observeAll() {
    // Sorts by lowest custom_order first, then newest create time, then highest id as the last
    // tie-break. Example: rows (order 0, created 5, id 2), (order 0, created 5, id 3) and (order
    // 1, created 9, id 1) come out as ids 3, 2, 1.
    final String _sql = "SELECT * FROM BaitReminderEntity ORDER BY custom_order ASC, create_time_millis DESC, id DESC";
    // Takes no arguments. This one query object serves every re-run of the callable below, so it
    // is released only when that callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable each time a write through this database invalidates
    // BaitReminderEntity; false means the query isn't wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BaitReminderEntity"}, false, new Callable<List<BaitReminderEntity>>() {
      @Override
      public List<BaitReminderEntity> call() throws Exception {
        // Each run opens a fresh cursor from the same query. false leaves the cursor uncopied, and
        // null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws instead
          // of letting a field read the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
          final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
          final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
          final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
          final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
          final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
          final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
          final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
          // getCount sizes the list to the row count up front, so the list doesn't grow while
          // filling.
          final List<BaitReminderEntity> _result = new ArrayList<BaitReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BaitReminderEntity _item;
            _item = new BaitReminderEntity();
            // Each row becomes a new entity. An empty table gives an empty list, not null.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.serial = _cursor.getInt(_cursorIndexOfSerial);
            // A NULL name stays null on the entity rather than becoming an empty string; the other
            // nullable string columns below follow the same rule.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
              _item.deviceBleName = null;
            } else {
              _item.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
            }
            _item.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
            _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            _item.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
            if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
              _item.transmitterColorArgb = null;
            } else {
              _item.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
            }
            _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
            _item.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
            // Durations and timestamps are read as long, matching the bindLong used when they were
            // written.
            _item.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
            _item.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinished);
            // Any nonzero stored value reads as true, matching the 1 or 0 the adapters write.
            _item.finished = _tmp != 0;
            _item.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            _item.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
            _result.add(_item);
          }
          // Each run returns a new list, so observers receive a different list object after every
          // table change.
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object goes back to Room's pool only when the callable is collected, because
        // the LiveData may run it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<BaitReminderEntity>> observeByDevice(final String deviceBleName,
      final int deviceType) {
    // Same ordering as observeAll, restricted to one device name and device type.
    final String _sql = "SELECT * FROM BaitReminderEntity WHERE device_ble_name = ? AND device_type = ? ORDER BY custom_order ASC, create_time_millis DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name is bound as SQL NULL, and device_ble_name = NULL is never true in SQL. So a null
    // name yields an empty list, even for rows whose name is NULL.
    if (deviceBleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceBleName);
    }
    // Both arguments are bound once, here, so every re-run uses the values passed at creation;
    // other values need a new call.
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceType);
    return __db.getInvalidationTracker().createLiveData(new String[]{"BaitReminderEntity"}, false, new Callable<List<BaitReminderEntity>>() {
      @Override
      public List<BaitReminderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
          final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
          final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
          final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
          final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
          final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
          final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
          final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
          final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
          final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
          final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
          final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
          final List<BaitReminderEntity> _result = new ArrayList<BaitReminderEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BaitReminderEntity _item;
            _item = new BaitReminderEntity();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.serial = _cursor.getInt(_cursorIndexOfSerial);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
            if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
              _item.deviceBleName = null;
            } else {
              _item.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
            }
            _item.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
            _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
            _item.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
            if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
              _item.transmitterColorArgb = null;
            } else {
              _item.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
            }
            _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
            _item.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
            _item.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
            _item.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFinished);
            _item.finished = _tmp != 0;
            _item.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
            _item.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<BaitReminderEntity> getAllSync() {
    // Same query and ordering as observeAll, but run once, blocking the caller, with no change
    // tracking.
    final String _sql = "SELECT * FROM BaitReminderEntity ORDER BY custom_order ASC, create_time_millis DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs immediately on the calling thread and returns only after the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
      final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
      final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final List<BaitReminderEntity> _result = new ArrayList<BaitReminderEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaitReminderEntity _item;
        _item = new BaitReminderEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _item.deviceBleName = null;
        } else {
          _item.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _item.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        _item.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
        if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
          _item.transmitterColorArgb = null;
        } else {
          _item.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
        }
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
        _item.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
        _item.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        _item.finished = _tmp != 0;
        _item.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
        _item.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in the LiveData readers, the query object is released as soon as the cursor closes,
      // because it won't run again.
      _statement.release();
    }
  }

  @Override
  public BaitReminderEntity getByIdSync(final long id) {
    // Looks up the exact id. LIMIT 1 stops the scan at the first match.
    final String _sql = "SELECT * FROM BaitReminderEntity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long, the same type insert returns, so a value from insert can be
    // passed straight in.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
      final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
      final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final BaitReminderEntity _result;
      // moveToFirst is false when no row has this id, and the method then returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        _result = new BaitReminderEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serial = _cursor.getInt(_cursorIndexOfSerial);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _result.deviceBleName = null;
        } else {
          _result.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _result.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _result.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        _result.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
        if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
          _result.transmitterColorArgb = null;
        } else {
          _result.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
        }
        _result.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _result.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
        _result.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
        _result.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        _result.finished = _tmp != 0;
        _result.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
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

  @Override
  public BaitReminderEntity getByDeviceAndSerialSync(final String deviceBleName,
      final int transmitterSerial) {
    // Matches on name and transmitter serial but not device type, so rows of different device
    // types that share a name can both match. With no ORDER BY, which of several matching rows
    // comes back isn't fixed.
    final String _sql = "SELECT * FROM BaitReminderEntity WHERE device_ble_name = ? AND transmitter_serial = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null name matches nothing, as in observeByDevice, so the result is then null.
    if (deviceBleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceBleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, transmitterSerial);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
      final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
      final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      final BaitReminderEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new BaitReminderEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.serial = _cursor.getInt(_cursorIndexOfSerial);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _result.deviceBleName = null;
        } else {
          _result.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _result.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _result.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        _result.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
        if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
          _result.transmitterColorArgb = null;
        } else {
          _result.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
        }
        _result.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _result.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
        _result.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
        _result.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        _result.finished = _tmp != 0;
        _result.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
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

  @Override
  public List<BaitReminderEntity> getByDeviceSync(final String deviceBleName,
      final int deviceType) {
    // Same filter as observeByDevice but without ORDER BY. The list order is whatever SQLite
    // returns and may differ from the observed list.
    final String _sql = "SELECT * FROM BaitReminderEntity WHERE device_ble_name = ? AND device_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceBleName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceBleName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, deviceType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "serial");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfDeviceBleName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_ble_name");
      final int _cursorIndexOfTransmitterSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_serial");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order");
      final int _cursorIndexOfTransmitterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color");
      final int _cursorIndexOfTransmitterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "transmitter_color_argb");
      final int _cursorIndexOfDeviceMode = CursorUtil.getColumnIndexOrThrow(_cursor, "device_mode");
      final int _cursorIndexOfDeviceTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "device_theme");
      final int _cursorIndexOfTotalDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "total_duration_ms");
      final int _cursorIndexOfEndTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time_millis");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfCreateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time_millis");
      final int _cursorIndexOfUpdateTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time_millis");
      // No matching rows gives an empty list rather than null.
      final List<BaitReminderEntity> _result = new ArrayList<BaitReminderEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaitReminderEntity _item;
        _item = new BaitReminderEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.serial = _cursor.getInt(_cursorIndexOfSerial);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        if (_cursor.isNull(_cursorIndexOfDeviceBleName)) {
          _item.deviceBleName = null;
        } else {
          _item.deviceBleName = _cursor.getString(_cursorIndexOfDeviceBleName);
        }
        _item.transmitterSerial = _cursor.getInt(_cursorIndexOfTransmitterSerial);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        _item.transmitterColor = _cursor.getInt(_cursorIndexOfTransmitterColor);
        if (_cursor.isNull(_cursorIndexOfTransmitterColorArgb)) {
          _item.transmitterColorArgb = null;
        } else {
          _item.transmitterColorArgb = _cursor.getString(_cursorIndexOfTransmitterColorArgb);
        }
        _item.deviceMode = _cursor.getInt(_cursorIndexOfDeviceMode);
        _item.deviceTheme = _cursor.getInt(_cursorIndexOfDeviceTheme);
        _item.totalDurationMs = _cursor.getLong(_cursorIndexOfTotalDurationMs);
        _item.endTimeMillis = _cursor.getLong(_cursorIndexOfEndTimeMillis);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFinished);
        _item.finished = _tmp != 0;
        _item.createTimeMillis = _cursor.getLong(_cursorIndexOfCreateTimeMillis);
        _item.updateTimeMillis = _cursor.getLong(_cursorIndexOfUpdateTimeMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every field maps to its column through the built-in int, long, string
   * and boolean handling, so no custom type converters are involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
