/*
 * Room database for PoiDatabase at schema version 1, with the single table poiItem keyed by
 * siteCode. openFrom, openTill and url may be null; every other column is NOT NULL.
 * createOpenHelper gives Room a delegate that creates and drops the table and passes lifecycle
 * events on to the registered callbacks. The delegate also supplies the expected table layout that
 * Room checks the file against. PoiDao is built on first use and then reused, and clearAllTables
 * empties the table and compacts the file.
 */
package nl.telnetro.thetford.data.poi.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PoiDatabase_Impl extends PoiDatabase {
  // Volatile so the unlocked first check in getPoiDao sees a DAO fully built by another thread.
  private volatile PoiDao _poiDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is compared with the version stored in the file. The first hash at the end of this
    // call is the identity hash and the second is a legacy hash. Room accepts either one when it
    // reads room_master_table on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // siteCode is the primary key, so two POIs with the same site code cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `poiItem` (`siteCode` TEXT NOT NULL, `locationName` TEXT NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `street` TEXT NOT NULL, `postalCode` TEXT NOT NULL, `phone` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `openFrom` TEXT, `openTill` TEXT, `url` TEXT, PRIMARY KEY(`siteCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity hash into row 42, which later opens read back.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f1c2d0e8a3b4c5d9e7f0a1b2c3d4e5f')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called for destructive migration. After the drop, each callback gets
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `poiItem`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is recorded and change tracking is started before user callbacks run.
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
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected layout must mirror the CREATE statement column by column: name, SQL type,
        // not-null flag and primary-key position (1 for siteCode, 0 for the rest). Any difference
        // makes validation fail.
        final HashMap<String, TableInfo.Column> _columnsPoiItem = new HashMap<String, TableInfo.Column>(12);
        _columnsPoiItem.put("siteCode", new TableInfo.Column("siteCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("locationName", new TableInfo.Column("locationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("street", new TableInfo.Column("street", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("postalCode", new TableInfo.Column("postalCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("openFrom", new TableInfo.Column("openFrom", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("openTill", new TableInfo.Column("openTill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPoiItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPoiItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPoiItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPoiItem = new TableInfo("poiItem", _columnsPoiItem, _foreignKeysPoiItem, _indicesPoiItem);
        // Reads the actual layout of poiItem from the open database file.
        final TableInfo _existingPoiItem = TableInfo.read(db, "poiItem");
        // If the layouts differ, Room gets an invalid result whose message shows both the expected
        // and the found layout, and it refuses the database with that message.
        if (!_infoPoiItem.equals(_existingPoiItem)) {
          return new RoomOpenHelper.ValidationResult(false, "poiItem(nl.telnetro.thetford.data.poi.db.PoiItem).\n"
                  + " Expected:\n" + _infoPoiItem + "\n"
                  + " Found:\n" + _existingPoiItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6f1c2d0e8a3b4c5d9e7f0a1b2c3d4e5f", "0a9b8c7d6e5f40312a1b2c3d4e5f6a7b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to poiItem notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "poiItem");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `poiItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After commit, a full WAL checkpoint copies changes into the main file and VACUUM shrinks
      // it. VACUUM is skipped while an outer transaction is still open, because it cannot run
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks this list against the converters given to the builder.
    _typeConvertersMap.put(PoiDao.class, PoiDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist for schema version 1, so this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PoiDao getPoiDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the recheck
    // under the lock keeps two racing first callers from each building one.
    if (_poiDao != null) {
      return _poiDao;
    } else {
      synchronized(this) {
        if(_poiDao == null) {
          _poiDao = new PoiDao_Impl(this);
        }
        return _poiDao;
      }
    }
  }
}
