/*
 * Stores and reads CutAudioEntity rows in a Room database over SQLite. Inserts go through an
 * insertion adapter that binds eight columns in a fixed order. Deletes and nickname updates each
 * reuse a shared prepared statement, acquired and released on every call, and run inside a
 * transaction. The query loads every row of one mode, sorted by nickname, into new entity objects.
 * Each method first asserts that no suspending transaction is open on this thread. Delete and
 * update match on uuid, not on id.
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

import com.telrolio.database.entity.CutAudioEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CutAudioDao_Impl implements CutAudioDao {
  private final RoomDatabase __db;

  /**
   * The bind order in this adapter must match the column list in its INSERT text, because
   * placeholders are filled by position 1 to 8.
   */
  private final EntityInsertionAdapter<CutAudioEntity> __insertionAdapterOfCutAudioEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCutAudioEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCutAudioById;

  public CutAudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCutAudioEntity = new EntityInsertionAdapter<CutAudioEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception.
        // insertCutAudio then never marks its transaction successful, so the transaction rolls
        // back.
        return "INSERT OR ABORT INTO `CutAudioEntity` (`id`,`uuid`,`mode`,`file_name`,`path`,`nickname`,`crc`,`create_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CutAudioEntity value) {
        // Boxed fields (id, uuid, fileName, path, nickname, createTime) bind SQL NULL when null.
        // The primitives mode and crc always bind a number.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.uuid);
        }
        stmt.bindLong(3, value.mode);
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.path == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.path);
        }
        if (value.nickname == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nickname);
        }
        stmt.bindLong(7, value.crc);
        if (value.createTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.createTime);
        }
      }
    };
    // Shared statements are compiled once and reused. The methods below must acquire one before
    // binding and release it after use.
    this.__preparedStmtOfDeleteCutAudioEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CutAudioEntity WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCutAudioById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CutAudioEntity SET nickname=? WHERE uuid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertCutAudio(final CutAudioEntity cutAudio) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The value returned here is passed straight back to the caller as the new row's id.
      final long _result = __insertionAdapterOfCutAudioEntity.insertAndReturnId(cutAudio);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending the transaction without the success mark rolls back the insert when an exception
      // was thrown.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCutAudioEntity(final long uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCutAudioEntity.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction begins. The finally block still releases the
    // statement if anything after this point throws.
    _stmt.bindLong(_argIndex, uuid);
    __db.beginTransaction();
    try {
      // Removes every row with this uuid. A uuid with no rows changes nothing, and the
      // affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCutAudioEntity.release(_stmt);
    }
  }

  @Override
  public void updateCutAudioById(final long uuid, final String nickname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCutAudioById.acquire();
    int _argIndex = 1;
    // A null nickname stores SQL NULL and clears the stored name.
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    // uuid goes to placeholder 2 because the SET clause's placeholder comes before the WHERE
    // clause's.
    _stmt.bindLong(_argIndex, uuid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCutAudioById.release(_stmt);
    }
  }

  @Override
  public List<CutAudioEntity> getCutAudios(final int mode) {
    final String _sql = "SELECT * FROM CutAudioEntity WHERE mode = ? ORDER BY nickname ASC";
    // The query object is taken from a shared pool sized for one argument, and it must be released
    // in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mode);
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so renaming a column without
      // updating these names fails at query time.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfCrc = CursorUtil.getColumnIndexOrThrow(_cursor, "crc");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list capacity is set to the row count, so the list does not have to grow while rows
      // are added.
      final List<CutAudioEntity> _result = new ArrayList<CutAudioEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CutAudioEntity _item;
        _item = new CutAudioEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _item.uuid = null;
        } else {
          _item.uuid = _cursor.getLong(_cursorIndexOfUuid);
        }
        // mode and crc are read with getInt, which yields 0 for a stored NULL instead of null.
        _item.mode = _cursor.getInt(_cursorIndexOfMode);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _item.nickname = null;
        } else {
          _item.nickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.crc = _cursor.getInt(_cursorIndexOfCrc);
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _item.createTime = null;
        } else {
          _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to its pool, even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO declares no type converters, so the list is always empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
