/*
 * Backs StringItemDao with Room over the string_items table: insert-or-replace, delete all, all
 * rows ordered by created, and one row picked by base and item number as LiveData, as a Flow or as
 * a blocking call. The three single-row reads share __itemQuery to build the bound query,
 * __firstStringItem to run it and __entityStringItem to map a cursor row. The observable forms
 * rerun their query each time Room reports string_items changed and release the statement only
 * when the callable is finalized; the blocking forms assert they are not called inside a
 * suspending transaction.
 */
package nl.telnetro.thetford.bluetooth.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import nl.telnetro.thetford.bluetooth.data.item.StringItem;

import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StringItemDao_Impl extends StringItemDao {
  // Every statement, cursor and transaction in this class goes through this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StringItem> __insertionAdapterOfStringItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StringItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: a row that clashes with an existing key of the table replaces the old row
    // instead of failing, so storing an item again overwrites what was stored.
    this.__insertionAdapterOfStringItem = new EntityInsertionAdapter<StringItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `string_items` (`base_id`,`action`,`item_id`,`name`,`value`,`created`,`raw_value`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StringItem value) {
        // Slots follow the column list of the query: base_id, action, item_id, name, value,
        // created, raw_value.
        stmt.bindLong(1, value.getBase());
        stmt.bindLong(2, value.getAction());
        stmt.bindLong(3, value.getItem());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getValue());
        // created is stored as the converter's text; a null result binds NULL.
        final String _tmp = RoomTypeConverter.INSTANCE.fromOffsetDateTime(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindString(7, value.getRawValue());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM string_items";
        return _query;
      }
    };
  }

  // The insert runs in its own transaction and returns the new rowid from insertAndReturnId.
  @Override
  public long insert(final StringItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfStringItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after it ends, even on
    // failure, so it can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<StringItem>> getAll() {
    // Rows come back ascending by the text stored in created.
    final String _sql = "SELECT * FROM string_items ORDER BY created ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the callable reruns on every change
    // to string_items, so the statement is held until finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"string_items"}, false, new Callable<List<StringItem>>() {
      @Override
      public List<StringItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<StringItem> _result = new ArrayList<StringItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityStringItem(_cursor));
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
  public LiveData<StringItem> getItem(final int base, final int item) {
    // Example: base 4 and item 11 read the GREY_TANK_VOLUME row of APP_PARA_GET.
    final RoomSQLiteQuery _statement = __itemQuery(base, item);
    return __db.getInvalidationTracker().createLiveData(new String[]{"string_items"}, false, new Callable<StringItem>() {
      @Override
      public StringItem call() throws Exception {
        return __firstStringItem(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<StringItem> getItemFlow(final int base, final int item) {
    // Same query and mapping as getItem, delivered as a Flow.
    final RoomSQLiteQuery _statement = __itemQuery(base, item);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"string_items"}, new Callable<StringItem>() {
      @Override
      public StringItem call() throws Exception {
        return __firstStringItem(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking single read: null when no row matches, and the statement is released right after this
  // one run.
  @Override
  public StringItem getStringItem(final int base, final int item) {
    final RoomSQLiteQuery _statement = __itemQuery(base, item);
    __db.assertNotSuspendingTransaction();
    try {
      return __firstStringItem(_statement);
    } finally {
      _statement.release();
    }
  }

  private RoomSQLiteQuery __itemQuery(final int base, final int item) {
    // base binds to the first placeholder and item to the second; action is not filtered on.
    final String _sql = "SELECT * FROM string_items WHERE base_id = ? AND item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, base);
    _statement.bindLong(2, item);
    return _statement;
  }

  // The first row of the query, or null when no row matches.
  private StringItem __firstStringItem(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is mapped; any further rows are ignored.
      return _cursor.moveToFirst() ? __entityStringItem(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  // Column indexes are looked up by name for each row. A created that the converter turns into
  // null throws IllegalStateException, which fails the whole read, for getAll the entire list.
  private StringItem __entityStringItem(final Cursor _cursor) {
    final int _tmpBase = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "base_id"));
    final int _tmpAction = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "action"));
    final int _tmpItem = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "item_id"));
    final String _tmpName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
    final String _tmpValue = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "value"));
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
    final String _tmp = _cursor.isNull(_cursorIndexOfCreated) ? null : _cursor.getString(_cursorIndexOfCreated);
    final OffsetDateTime _tmpCreated = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
    if (_tmpCreated == null) {
      throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
    }
    final String _tmpRawValue = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "raw_value"));
    return new StringItem(_tmpBase,_tmpAction,_tmpItem,_tmpName,_tmpValue,_tmpCreated,_tmpRawValue);
  }

  // No extra converters are needed: RoomTypeConverter is used through its INSTANCE directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
