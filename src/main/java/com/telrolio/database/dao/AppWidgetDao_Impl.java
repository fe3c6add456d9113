/*
 * Stores and removes launcher widget rows and reads them back as AppWidgetEntity objects. The
 * constructor builds one insertion adapter and three shared delete statements once, all tied to
 * the same RoomDatabase. Every write runs in its own transaction, and the deletes go through
 * __execute, which releases each acquired statement after use. Every read builds a pooled
 * RoomSQLiteQuery and hands it to __queryList, which maps cursor rows to entities and then
 * releases the query. Each entry point asserts that it is not inside a suspending Room
 * transaction.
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

import com.telrolio.database.entity.AppWidgetEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of AppWidgetDao. The table has no create_time, so lists come in
 * insertion (id) order; widgets are found and deleted by the launcher's widget id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDao_Impl implements AppWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppWidgetEntity> __insertionAdapterOfAppWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppWidget;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppWidgetById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAppWidgetByBleName;

  public AppWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetEntity = new EntityInsertionAdapter<AppWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a row that collides with an existing key, such as an equal id, is deleted
        // and the new row is written, so the insert does not fail. Placeholders 1 to 4 must match
        // the bind calls below.
        return "INSERT OR REPLACE INTO `AppWidgetEntity` (`id`,`bluetooth_name`,`device_type`,`widget_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetEntity value) {
        // A null id is bound as SQL NULL rather than 0, which leaves the key to the table. A set
        // id names that row, and with REPLACE an existing row with that id is overwritten.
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
        stmt.bindLong(4, value.widgetId);
      }
    };
    this.__preparedStmtOfDeleteAppWidget = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AppWidgetEntity";
      }
    };
    this.__preparedStmtOfDeleteAppWidgetById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AppWidgetEntity WHERE widget_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAppWidgetByBleName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AppWidgetEntity WHERE bluetooth_name = ?";
      }
    };
  }

  @Override
  public long insertAppWidget(final AppWidgetEntity appWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row. If the write throws, endTransaction runs
      // without setTransactionSuccessful and the change is rolled back.
      final long _result = __insertionAdapterOfAppWidgetEntity.insertAndReturnId(appWidget);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppWidgetEntity> getAppWidgets() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppWidgetEntity ORDER BY id ASC", 0);
    return __queryList(_statement);
  }

  @Override
  public AppWidgetEntity getAppWidgetsById(final int id) {
    // The argument is matched against widget_id, not against the id column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppWidgetEntity WHERE widget_id = ?", 1);
    _statement.bindLong(1, id);
    final List<AppWidgetEntity> _list = __queryList(_statement);
    // No match gives null. If several rows share one widget_id, the first row the cursor returns
    // is used.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<AppWidgetEntity> getAppWidgetsByName(final String ble_name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AppWidgetEntity WHERE bluetooth_name = ? ORDER BY id ASC", 1);
    // A null name is bound as SQL NULL, and bluetooth_name = NULL is never true in SQL, so that
    // call returns an empty list.
    if (ble_name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ble_name);
    }
    return __queryList(_statement);
  }

  @Override
  public void deleteAppWidget() {
    // The statement has no parameters, so it is acquired and run in one step, emptying the whole
    // table.
    __execute(__preparedStmtOfDeleteAppWidget, __preparedStmtOfDeleteAppWidget.acquire());
  }

  @Override
  public void deleteAppWidgetById(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppWidgetById.acquire();
    _stmt.bindLong(1, id);
    __execute(__preparedStmtOfDeleteAppWidgetById, _stmt);
  }

  @Override
  public void deleteAppWidgetByBleName(final String bleName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppWidgetByBleName.acquire();
    if (bleName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, bleName);
    }
    __execute(__preparedStmtOfDeleteAppWidgetByBleName, _stmt);
  }

  // Runs an acquired shared statement in its own transaction and hands it back in finally.
  private void __execute(final SharedSQLiteStatement _holder, final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If executeUpdateDelete throws, the transaction ends without the success mark and rolls
      // back. The finally still gives the statement back to its holder so later calls can acquire
      // it.
      __db.endTransaction();
      _holder.release(_stmt);
    }
  }

  private List<AppWidgetEntity> __queryList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // No cursor copy is made and no cancellation signal is passed. The finally closes the cursor
    // and returns the query to Room's pool.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // instead of reading a wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
      final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
      final List<AppWidgetEntity> _result = new ArrayList<AppWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppWidgetEntity _item = new AppWidgetEntity();
        // Nullable columns are checked with isNull, so a NULL id stays null instead of being read
        // as a number.
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
        _item.bluetoothName = _cursor.isNull(_cursorIndexOfBluetoothName) ? null : _cursor.getString(_cursorIndexOfBluetoothName);
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _item.widgetId = _cursor.getInt(_cursorIndexOfWidgetId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Room asks each DAO for its type converters. None are needed here because every field binds as
  // a long, a string or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
