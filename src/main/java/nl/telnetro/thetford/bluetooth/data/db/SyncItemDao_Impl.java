/*
 * Backs SyncItemDao with Room over sync_items: insert with a new id, full update by id, mark one
 * row synced, delete all or only synced rows, and a blocking read of the rows not yet synced. Each
 * row stores created as text from RoomTypeConverter and its SyncValue list as text from
 * DataConverter. insert and update bind through __bindSyncItem, and the three single-statement
 * writes run through __executeUpdateDelete. Every call blocks; SyncItemRepo reads the unsynced
 * rows, marks each with setIsSynced and can then drop them with deleteSynced.
 */
package nl.telnetro.thetford.bluetooth.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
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

import nl.telnetro.thetford.bluetooth.data.item.DataConverter;
import nl.telnetro.thetford.bluetooth.data.item.SyncItem;
import nl.telnetro.thetford.bluetooth.data.item.SyncValue;

import org.threeten.bp.OffsetDateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncItemDao_Impl extends SyncItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncItem> __insertionAdapterOfSyncItem;

  // Turns the SyncValue list into stored text and back; one instance serves this DAO.
  private final DataConverter __dataConverter = new DataConverter();

  private final EntityDeletionOrUpdateAdapter<SyncItem> __updateAdapterOfSyncItem;

  private final SharedSQLiteStatement __preparedStmtOfSetIsSynced;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSynced;

  public SyncItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT: a row whose id already exists is rejected and the insert throws.
    this.__insertionAdapterOfSyncItem = new EntityInsertionAdapter<SyncItem>(__db) {
      @Override
      public String createQuery() {
        // id 0 binds as NULL, so SQLite assigns the next rowid.
        return "INSERT OR ABORT INTO `sync_items` (`created`,`values`,`is_synced`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncItem value) {
        __bindSyncItem(stmt, value);
      }
    };
    // The four SET slots come from __bindSyncItem and slot 5 repeats the id for the WHERE, so a
    // row keeps its id; an item with id 5 rewrites the row with id 5.
    this.__updateAdapterOfSyncItem = new EntityDeletionOrUpdateAdapter<SyncItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `sync_items` SET `created` = ?,`values` = ?,`is_synced` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncItem value) {
        __bindSyncItem(stmt, value);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfSetIsSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sync_items SET is_synced = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sync_items";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSynced = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sync_items WHERE is_synced = 1";
        return _query;
      }
    };
  }

  // Slots 1 to 4 are created, values, is_synced and id, the order both insert and update rely on;
  // isSynced binds as 1 or 0.
  private void __bindSyncItem(SupportSQLiteStatement stmt, SyncItem value) {
    final String _tmp = RoomTypeConverter.INSTANCE.fromOffsetDateTime(value.getCreated());
    if (_tmp == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, _tmp);
    }
    final String _tmp_1 = __dataConverter.fromSyncValueList(value.getValues());
    if (_tmp_1 == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp_1);
    }
    stmt.bindLong(3, value.isSynced() ? 1 : 0);
    stmt.bindLong(4, value.getId());
  }

  @Override
  public long insert(final SyncItem syncItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, the one SQLite picked when id was 0.
      final long _result = __insertionAdapterOfSyncItem.insertAndReturnId(syncItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SyncItem syncItem) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has the item's id.
      _total += __updateAdapterOfSyncItem.handle(syncItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setIsSynced(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetIsSynced.acquire();
    // The id is bound before execution; only is_synced changes, to 1.
    _stmt.bindLong(1, id);
    __executeUpdateDelete(__preparedStmtOfSetIsSynced, _stmt);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    __executeUpdateDelete(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  @Override
  public void deleteSynced() {
    __db.assertNotSuspendingTransaction();
    __executeUpdateDelete(__preparedStmtOfDeleteSynced, __preparedStmtOfDeleteSynced.acquire());
  }

  // Each write runs in its own transaction; release in finally returns the shared statement even
  // when execution throws.
  private void __executeUpdateDelete(SharedSQLiteStatement _shared, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  @Override
  public List<SyncItem> getAllNotSynced() {
    // "is 0" matches only rows whose is_synced is 0; a NULL is_synced does not match.
    final String _sql = "SELECT * FROM sync_items WHERE is_synced is 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once, before the loop.
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfValues = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<SyncItem> _result = new ArrayList<SyncItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmp = _cursor.isNull(_cursorIndexOfCreated) ? null : _cursor.getString(_cursorIndexOfCreated);
        final OffsetDateTime _tmpCreated = RoomTypeConverter.INSTANCE.toOffsetDateTime(_tmp);
        // A row whose created or values decodes to null throws IllegalStateException, so one such
        // row fails the whole read.
        if (_tmpCreated == null) {
          throw new IllegalStateException("Expected non-null org.threeten.bp.OffsetDateTime, but it was null.");
        }
        final String _tmp_1 = _cursor.isNull(_cursorIndexOfValues) ? null : _cursor.getString(_cursorIndexOfValues);
        final List<SyncValue> _tmpValues = __dataConverter.toSyncValueList(_tmp_1);
        if (_tmpValues == null) {
          throw new IllegalStateException("Expected non-null java.util.List<nl.telnetro.thetford.bluetooth.data.item.SyncValue>, but it was null.");
        }
        // Any nonzero is_synced reads as true.
        final boolean _tmpIsSynced = _cursor.getInt(_cursorIndexOfIsSynced) != 0;
        final SyncItem _item = new SyncItem(_tmpCreated,_tmpValues,_tmpIsSynced);
        // The constructor takes no id, so it is set afterwards from the row.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and statement are both freed here, since the statement serves only this one query.
      _statement.release();
    }
  }

  // No extra converters are needed; DataConverter is created in this class and RoomTypeConverter
  // is used through INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
