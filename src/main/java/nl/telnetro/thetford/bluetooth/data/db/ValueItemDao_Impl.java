/*
 * Stores and reads ValueItem rows in the SQLite table value_items through Room. Writes go through
 * an insert-or-replace adapter and a shared delete statement, each in its own transaction. Reads
 * run SELECTs ordered newest-first by the created column and rebuild each ValueItem field by
 * field, turning the stored created text back into an OffsetDateTime with RoomTypeConverter.
 * getAll, getItem and getItemFlow return observable results that re-run their query whenever the
 * invalidation tracker reports a change to value_items, while getValueItem reads once on the
 * calling thread; all of them share the one RoomDatabase passed to the constructor.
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

import nl.telnetro.thetford.bluetooth.data.item.ValueItem;

import org.threeten.bp.OffsetDateTime;

/**
 * Concrete implementation of ValueItemDao; every statement and query below targets the single
 * value_items table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ValueItemDao_Impl extends ValueItemDao {
  // Supplies connections, transactions and table invalidation tracking to every method in this
  // class.
  private final RoomDatabase __db;

  // Built once and reused for every insert; it binds the seven ValueItem fields into the
  // placeholders of its INSERT statement.
  private final EntityInsertionAdapter<ValueItem> __insertionAdapterOfValueItem;

  // Compiled once and handed out through acquire; each acquire must be paired with a release so
  // the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ValueItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that a row conflicting on a unique or primary key is deleted and the
    // new row written, so inserting a conflicting item overwrites it instead of failing.
    this.__insertionAdapterOfValueItem = new EntityInsertionAdapter<ValueItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `value_items` (`base_id`,`action`,`item_id`,`value`,`error`,`created`,`raw_value`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ValueItem value) {
        // Placeholder indexes start at 1 and must follow the column list in createQuery: base_id
        // is 1, action 2, item_id 3, value 4, error 5, created 6, raw_value 7.
        stmt.bindLong(1, value.getBase());
        stmt.bindLong(2, value.getAction());
        stmt.bindLong(3, value.getItem());
        stmt.bindLong(4, value.getValue());
        stmt.bindLong(5, value.getError());
        // The timestamp is stored as text; if the converter gives back null, SQL NULL is bound
        // instead of a string.
        final String _tmp = RoomTypeConverter.INSTANCE.fromOffsetDateTime(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // raw_value may be null, and a null must go through bindNull rather than bindString, hence
        // the separate branch.
        if (value.getRawValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRawValue());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM value_items";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ValueItem item) {
    // Blocking call; the assertion rejects use while a suspending transaction is open on this
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. setTransactionSuccessful has to run before
      // endTransaction in finally, otherwise the insert is rolled back.
      final long _result = __insertionAdapterOfValueItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it is returned to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause, so every row in value_items is removed; the number of deleted rows is
      // ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ValueItem>> getAll() {
    // Columns are named explicitly so the cursor can be read by position below: index 0 is base_id
    // through 6 for raw_value. datetime(created) parses the stored text so that rows come out
    // newest first.
    final String _sql = "SELECT `value_items`.`base_id` AS `base_id`, `value_items`.`action` AS `action`, `value_items`.`item_id` AS `item_id`, `value_items`.`value` AS `value`, `value_items`.`error` AS `error`, `value_items`.`created` AS `created`, `value_items`.`raw_value` AS `raw_value` FROM value_items ORDER BY datetime(created) DESC";
    // Zero arguments to bind, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs call() again each time value_items is invalidated while it is observed;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"value_items"}, false, new Callable<List<ValueItem>>() {
      @Override
      public List<ValueItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the row count up front; an empty table yields an empty list, not null.
          final List<ValueItem> _result = new ArrayList<ValueItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ValueItem _item;
            final int _tmpBase;
            _tmpBase = _cursor.getInt(0);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(1);
            final int _tmpItem;
            _tmpItem = _cursor.getInt(2);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(3);
            final int _tmpError;
            _tmpError = _cursor.getInt(4);
            final OffsetDateTime _tmpCreated;
            final String _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(5);
            }
            // A null result from the converter throws here, which aborts the whole list, because
            // each ValueItem needs a non-null created time.
            final OffsetDateTime _tmp_1 = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
            } else {
              _tmpCreated = _tmp_1;
            }
            final String _tmpRawValue;
            if (_cursor.isNull(6)) {
              _tmpRawValue = null;
            } else {
              _tmpRawValue = _cursor.getString(6);
            }
            _item = new ValueItem(_tmpBase,_tmpAction,_tmpItem,_tmpValue,_tmpError,_tmpCreated,_tmpRawValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is shared by every re-run of call(), so it is released only when this
      // Callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ValueItem> getItem(final int base, final int item) {
    // Descending order with LIMIT 1 keeps only the newest row for the pair; for example, with
    // matching rows created at 10:00 and 10:05 for base 1 and item 2, only the 10:05 row is
    // returned.
    final String _sql = "SELECT * FROM value_items WHERE base_id = ? AND item_id = ? ORDER BY datetime(created) DESC LIMIT 1";
    // Two placeholders, filled in order: base into 1 and item into 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, base);
    _argIndex = 2;
    _statement.bindLong(_argIndex, item);
    return __db.getInvalidationTracker().createLiveData(new String[]{"value_items"}, false, new Callable<ValueItem>() {
      @Override
      public ValueItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so indexes are looked up by name; a missing
          // column throws before any row is read.
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base_id");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_value");
          final ValueItem _result;
          // When no row matches base and item, the LiveData gets null instead of an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpBase;
            _tmpBase = _cursor.getInt(_cursorIndexOfBase);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            final int _tmpItem;
            _tmpItem = _cursor.getInt(_cursorIndexOfItem);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            final int _tmpError;
            _tmpError = _cursor.getInt(_cursorIndexOfError);
            final OffsetDateTime _tmpCreated;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCreated);
            }
            final OffsetDateTime _tmp_1 = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
            if (_tmp_1 == null) {
              // As in getAll, a null created value cannot build a ValueItem, so the read fails
              // here.
              throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
            } else {
              _tmpCreated = _tmp_1;
            }
            final String _tmpRawValue;
            if (_cursor.isNull(_cursorIndexOfRawValue)) {
              _tmpRawValue = null;
            } else {
              _tmpRawValue = _cursor.getString(_cursorIndexOfRawValue);
            }
            _result = new ValueItem(_tmpBase,_tmpAction,_tmpItem,_tmpValue,_tmpError,_tmpCreated,_tmpRawValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only on finalize, because later invalidations reuse the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ValueItem getValueItem(final int base, final int item) {
    // Same query as getItem, but run once and synchronously on the calling thread.
    final String _sql = "SELECT * FROM value_items WHERE base_id = ? AND item_id = ? ORDER BY datetime(created) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, base);
    _argIndex = 2;
    _statement.bindLong(_argIndex, item);
    // Blocking read, guarded the same way as insert and deleteAll.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base_id");
      final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_value");
      final ValueItem _result;
      if(_cursor.moveToFirst()) {
        final int _tmpBase;
        _tmpBase = _cursor.getInt(_cursorIndexOfBase);
        final int _tmpAction;
        _tmpAction = _cursor.getInt(_cursorIndexOfAction);
        final int _tmpItem;
        _tmpItem = _cursor.getInt(_cursorIndexOfItem);
        final int _tmpValue;
        _tmpValue = _cursor.getInt(_cursorIndexOfValue);
        final int _tmpError;
        _tmpError = _cursor.getInt(_cursorIndexOfError);
        final OffsetDateTime _tmpCreated;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreated);
        }
        final OffsetDateTime _tmp_1 = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
        } else {
          _tmpCreated = _tmp_1;
        }
        final String _tmpRawValue;
        if (_cursor.isNull(_cursorIndexOfRawValue)) {
          _tmpRawValue = null;
        } else {
          _tmpRawValue = _cursor.getString(_cursorIndexOfRawValue);
        }
        _result = new ValueItem(_tmpBase,_tmpAction,_tmpItem,_tmpValue,_tmpError,_tmpCreated,_tmpRawValue);
      } else {
        // No matching row: the method returns null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the query are freed here; nothing reuses the query after this single
      // read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<ValueItem> getItemFlow(final int base, final int item) {
    final String _sql = "SELECT * FROM value_items WHERE base_id = ? AND item_id = ? ORDER BY datetime(created) DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, base);
    _argIndex = 2;
    _statement.bindLong(_argIndex, item);
    // The Flow runs call() once when collected and again after each invalidation of value_items;
    // false means the query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"value_items"}, new Callable<ValueItem>() {
      @Override
      public ValueItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "base_id");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfItem = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfRawValue = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_value");
          final ValueItem _result;
          if(_cursor.moveToFirst()) {
            final int _tmpBase;
            _tmpBase = _cursor.getInt(_cursorIndexOfBase);
            final int _tmpAction;
            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            final int _tmpItem;
            _tmpItem = _cursor.getInt(_cursorIndexOfItem);
            final int _tmpValue;
            _tmpValue = _cursor.getInt(_cursorIndexOfValue);
            final int _tmpError;
            _tmpError = _cursor.getInt(_cursorIndexOfError);
            final OffsetDateTime _tmpCreated;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCreated);
            }
            final OffsetDateTime _tmp_1 = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
            } else {
              _tmpCreated = _tmp_1;
            }
            final String _tmpRawValue;
            if (_cursor.isNull(_cursorIndexOfRawValue)) {
              _tmpRawValue = null;
            } else {
              _tmpRawValue = _cursor.getString(_cursorIndexOfRawValue);
            }
            _result = new ValueItem(_tmpBase,_tmpAction,_tmpItem,_tmpValue,_tmpError,_tmpCreated,_tmpRawValue);
          } else {
            // An empty match is emitted as a null value, not as the end of the flow.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept bound for the whole life of the Flow; it is released only when this Callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty immutable list, so no converter classes are reported as required for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
