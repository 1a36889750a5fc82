/*
 * Room database for ThetfordDeviceDatabase at schema version 11, with three tables. value_items
 * and string_items are keyed by the pair (base_id, item_id), and sync_items has its own
 * autoincrement id. createOpenHelper gives Room a delegate that creates or drops these tables and
 * passes create, open and destructive-migration events on to the registered callbacks. The
 * invalidation tracker watches the same three tables, and clearAllTables empties all three in one
 * transaction. Each DAO getter builds its DAO on first use and afterwards returns that one
 * instance.
 */
package nl.telnetro.thetford.bluetooth.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThetfordDeviceDatabase_Impl extends ThetfordDeviceDatabase {
  // Volatile so that the unlocked first check in getValueItemDao sees a DAO fully built by another
  // thread. The two fields below work the same way.
  private volatile ValueItemDao _valueItemDao;

  private volatile StringItemDao _stringItemDao;

  private volatile SyncItemDao _syncItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Room compares version 11 with the version stored in the file to decide whether an upgrade
    // runs. The hash given twice at the end of this call is what Room expects in room_master_table
    // on open, as either the identity hash or the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The composite key allows at most one row per item of each base, so a base can hold many
        // items but never the same item twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS `value_items` (`base_id` INTEGER NOT NULL, `action` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `value` INTEGER NOT NULL, `error` INTEGER NOT NULL, `created` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`base_id`, `item_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `string_items` (`base_id` INTEGER NOT NULL, `action` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `created` TEXT NOT NULL, `raw_value` TEXT NOT NULL, PRIMARY KEY(`base_id`, `item_id`))");
        // With AUTOINCREMENT, SQLite does not reuse an id after its row is deleted, so ids keep
        // growing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sync_items` (`created` TEXT NOT NULL, `values` TEXT NOT NULL, `is_synced` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the schema's identity hash, which later opens read back to tell whether the
        // file matches this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '74d1c9546037f9ed14bfd620736184c5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `value_items`");
        db.execSQL("DROP TABLE IF EXISTS `string_items`");
        db.execSQL("DROP TABLE IF EXISTS `sync_items`");
        // The callback list may be null, so it is read once into a local and checked before the
        // loop. onCreate and onOpen do the same.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is recorded and change tracking is started before user callbacks run, so
        // a callback's onOpen can already query and observe the tables.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "74d1c9546037f9ed14bfd620736184c5", "74d1c9546037f9ed14bfd620736184c5");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these three tables notify observers. There are no views or FTS shadow tables,
    // so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "value_items","string_items","sync_items");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the deletes and
    // VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `value_items`");
      _db.execSQL("DELETE FROM `string_items`");
      _db.execSQL("DELETE FROM `sync_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint copies the changes into the main file
      // and VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while a
      // caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks these lists against the converters given to the builder and fails if one is
    // missing.
    _typeConvertersMap.put(ValueItemDao.class, ValueItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StringItemDao.class, StringItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncItemDao.class, SyncItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ValueItemDao getValueItemDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // under the lock keeps two racing first callers from each building a DAO.
    if (_valueItemDao != null) {
      return _valueItemDao;
    } else {
      synchronized(this) {
        if(_valueItemDao == null) {
          _valueItemDao = new ValueItemDao_Impl(this);
        }
        return _valueItemDao;
      }
    }
  }

  @Override
  public StringItemDao getStringItemDao() {
    if (_stringItemDao != null) {
      return _stringItemDao;
    } else {
      synchronized(this) {
        if(_stringItemDao == null) {
          _stringItemDao = new StringItemDao_Impl(this);
        }
        return _stringItemDao;
      }
    }
  }

  @Override
  public SyncItemDao getSyncItemDao() {
    if (_syncItemDao != null) {
      return _syncItemDao;
    } else {
      synchronized(this) {
        if(_syncItemDao == null) {
          _syncItemDao = new SyncItemDao_Impl(this);
        }
        return _syncItemDao;
      }
    }
  }
}
