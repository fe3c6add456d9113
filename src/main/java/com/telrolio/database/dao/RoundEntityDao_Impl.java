/*
 * Implements RoundEntityDao on Room for the RoundEntity table, whose rows hold an id, a bluetooth
 * name, a round id and a create time. The constructor builds the insert adapter, the
 * delete-by-entity adapter and two reusable delete statements once, and the public methods borrow
 * them. Each write method checks that it is not inside a suspending transaction, opens a
 * transaction, runs its statement, marks success, and ends the transaction in a finally block, so
 * a thrown error rolls the change back. getRoundList reads every row through a cursor and keeps
 * SQL NULLs as Java nulls.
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

import com.telrolio.database.entity.RoundEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoundEntityDao_Impl implements RoundEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RoundEntity> __insertionAdapterOfRoundEntity;

  private final EntityDeletionOrUpdateAdapter<RoundEntity> __deletionAdapterOfRoundEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoundById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRoundByBleName;

  public RoundEntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoundEntity = new EntityInsertionAdapter<RoundEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps out a row whose key conflicts, so in insertRounds one conflicting row
        // does not undo the whole list.
        return "INSERT OR REPLACE INTO `RoundEntity` (`id`,`bluetooth_name`,`round_id`,`create_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundEntity value) {
        // Each nullable field is bound as SQL NULL when unset, because unboxing a null Long for
        // bindLong would throw. Placeholders 1 to 4 must stay in the same order as the column list
        // in createQuery.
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
        if (value.roundId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.roundId);
        }
        if (value.createTime == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.createTime);
        }
      }
    };
    this.__deletionAdapterOfRoundEntity = new EntityDeletionOrUpdateAdapter<RoundEntity>(__db) {
      @Override
      public String createQuery() {
        // This matches on id only, so an entity whose id is null binds NULL and removes no row,
        // since = NULL is never true in SQL.
        return "DELETE FROM `RoundEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // Shared statements compile their SQL once and are lent out by acquire and taken back by
    // release, so every acquire must be paired with a release.
    this.__preparedStmtOfDeleteRoundById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoundEntity WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoundByBleName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RoundEntity WHERE bluetooth_name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertRound(final RoundEntity roundEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row; with OR REPLACE, a conflicting row is
      // removed first and the new row receives its own row id.
      long _result = __insertionAdapterOfRoundEntity.insertAndReturnId(roundEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertRounds(final List<RoundEntity> roundEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes the list in order inside one transaction and returns one boxed row id per element,
      // in the same order.
      Long[] _result = __insertionAdapterOfRoundEntity.insertAndReturnIdsArrayBox(roundEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRound(final RoundEntity roundEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here.
      __deletionAdapterOfRoundEntity.handle(roundEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoundById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoundById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; index 1 is the single placeholder in the
    // shared query.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteRoundById.release(_stmt);
    }
  }

  @Override
  public void deleteRoundByBleName(final String bleName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoundByBleName.acquire();
    int _argIndex = 1;
    // A null name binds NULL, and bluetooth_name = NULL matches no row, so nothing is deleted.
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
      __preparedStmtOfDeleteRoundByBleName.release(_stmt);
    }
  }

  @Override
  public List<RoundEntity> getRoundList() {
    final String _sql = "SELECT * FROM RoundEntity";
    // The SQL has no placeholders, hence zero arguments; this pooled query object is released in
    // the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory first, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws instead
      // of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "round_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Sizing the list to the row count avoids regrowing it as rows are added.
      final List<RoundEntity> _result = new ArrayList<RoundEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoundEntity _item;
        _item = new RoundEntity();
        // isNull is checked first because getLong on a NULL column returns 0, which would turn a
        // missing id or time into 0.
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
        if (_cursor.isNull(_cursorIndexOfRoundId)) {
          _item.roundId = null;
        } else {
          _item.roundId = _cursor.getString(_cursorIndexOfRoundId);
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
      // The cursor is closed and the query released whether mapping succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list tells Room that this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
