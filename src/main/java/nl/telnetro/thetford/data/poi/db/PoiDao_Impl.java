/*
 * Stores and reads point-of-interest rows in the PoiItem table of a Room database, mapping each
 * row to and from a PoiItem with twelve columns. Writes go through one insertion adapter inside a
 * transaction. Reads come in three shapes: a LiveData list that runs the query again when the
 * table changes, paging factories that load pages with LIMIT and OFFSET, and a blocking lookup of
 * the single nearest row. The openFrom and openTill dates pass through RoomTypeConverter as
 * strings in both directions. Every read converts cursor columns the same way, treating text as
 * nullable and latitude and longitude as plain doubles.
 */
package nl.telnetro.thetford.data.poi.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nl.telnetro.thetford.bluetooth.data.db.RoomTypeConverter;

import org.threeten.bp.LocalDate;

/**
 * Concrete PoiDao holding the database handle and a reusable insert adapter, both fixed at
 * construction; every query method acquires its own RoomSQLiteQuery rather than sharing one
 * between methods.
 */
@SuppressWarnings("unchecked")
public final class PoiDao_Impl extends PoiDao {
  /**
   * Database that every query, transaction and invalidation observer in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by each insertAll call; it prepares the INSERT from
   * createQuery and fills it per item through bind.
   */
  private final EntityInsertionAdapter<PoiItem> __insertionAdapterOfPoiItem;

  /**
   * Only stores the database and builds the insert adapter; no SQL runs until a DAO method is
   * called.
   */
  public PoiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPoiItem = new EntityInsertionAdapter<PoiItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based slots used in bind: siteCode is 1 and url is 12.
        // With OR ABORT, a row that breaks a table constraint throws instead of being replaced or
        // skipped, and insertAll turns that into a rollback of the whole batch.
        return "INSERT OR ABORT INTO `PoiItem` (`siteCode`,`locationName`,`country`,`city`,`street`,`postalCode`,`phone`,`latitude`,`longitude`,`openFrom`,`openTill`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoiItem value) {
        if (value.getSiteCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSiteCode());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountry());
        }
        if (value.getCity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCity());
        }
        if (value.getStreet() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStreet());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPostalCode());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhone());
        }
        // Latitude and longitude are primitive doubles, so they are bound without a null check.
        stmt.bindDouble(8, value.getLatitude());
        stmt.bindDouble(9, value.getLongitude());
        final String _tmp;
        // The date is stored as whatever string RoomTypeConverter returns, and a null return
        // becomes SQL NULL in slot 10; openTill below does the same for slot 11.
        _tmp = RoomTypeConverter.fromLocalDate(value.getOpenFrom());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = RoomTypeConverter.fromLocalDate(value.getOpenTill());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUrl());
        }
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any item throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls back every row of the batch, so the
   * table never keeps part of a list. An empty list commits a transaction with no rows.
   */
  @Override
  public void insertAll(final List<PoiItem> item) {
    // Room's guard against opening this blocking transaction while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPoiItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData that runs the query when observed and runs it again whenever the
   * invalidation tracker reports a write to PoiItem, such as an insertAll.
   */
  @Override
  public LiveData<List<PoiItem>> getAllItems() {
    // The columns are named in a fixed order, so the callable reads them by position 0 to 11
    // instead of looking up indexes. Adding or reordering a column here means shifting every index
    // below. Rows come back sorted by locationName.
    final String _sql = "SELECT `PoiItem`.`siteCode` AS `siteCode`, `PoiItem`.`locationName` AS `locationName`, `PoiItem`.`country` AS `country`, `PoiItem`.`city` AS `city`, `PoiItem`.`street` AS `street`, `PoiItem`.`postalCode` AS `postalCode`, `PoiItem`.`phone` AS `phone`, `PoiItem`.`latitude` AS `latitude`, `PoiItem`.`longitude` AS `longitude`, `PoiItem`.`openFrom` AS `openFrom`, `PoiItem`.`openTill` AS `openTill`, `PoiItem`.`url` AS `url` FROM PoiItem ORDER BY locationName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means the query is not wrapped in a transaction. The table list decides which
    // writes trigger a fresh run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PoiItem"}, false, new Callable<List<PoiItem>>() {
      @Override
      public List<PoiItem> call() throws Exception {
        // Each fresh run reuses the same acquired statement, which is why the statement is
        // released only in finalize and not after the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count up front. An empty table yields an empty list,
          // never null.
          final List<PoiItem> _result = new ArrayList<PoiItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoiItem _item;
            final String _tmpSiteCode;
            if (_cursor.isNull(0)) {
              _tmpSiteCode = null;
            } else {
              _tmpSiteCode = _cursor.getString(0);
            }
            final String _tmpLocationName;
            if (_cursor.isNull(1)) {
              _tmpLocationName = null;
            } else {
              _tmpLocationName = _cursor.getString(1);
            }
            final String _tmpCountry;
            if (_cursor.isNull(2)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(2);
            }
            final String _tmpCity;
            if (_cursor.isNull(3)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(3);
            }
            final String _tmpStreet;
            if (_cursor.isNull(4)) {
              _tmpStreet = null;
            } else {
              _tmpStreet = _cursor.getString(4);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(5)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(5);
            }
            final String _tmpPhone;
            if (_cursor.isNull(6)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(6);
            }
            final double _tmpLatitude;
            // Read with no null check, matching the primitive doubles the entity holds.
            _tmpLatitude = _cursor.getDouble(7);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(8);
            final LocalDate _tmpOpenFrom;
            final String _tmp;
            if (_cursor.isNull(9)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(9);
            }
            // Text from column 9 becomes a LocalDate through the converter, the reverse of the
            // fromLocalDate call in bind.
            _tmpOpenFrom = RoomTypeConverter.toLocalDate(_tmp);
            final LocalDate _tmpOpenTill;
            final String _tmp_1;
            if (_cursor.isNull(10)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(10);
            }
            _tmpOpenTill = RoomTypeConverter.toLocalDate(_tmp_1);
            final String _tmpUrl;
            if (_cursor.isNull(11)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(11);
            }
            // Fields go to the constructor in the query's column order. A new column has to appear
            // in the SELECT list, in bind, and in every one of these constructor calls.
            _item = new PoiItem(_tmpSiteCode,_tmpLocationName,_tmpCountry,_tmpCity,_tmpStreet,_tmpPostalCode,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpOpenFrom,_tmpOpenTill,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, even when a conversion throws.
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
  public DataSource.Factory<Integer, PoiItem> getAllItemsPaged() {
    final String _sql = "SELECT `PoiItem`.`siteCode` AS `siteCode`, `PoiItem`.`locationName` AS `locationName`, `PoiItem`.`country` AS `country`, `PoiItem`.`city` AS `city`, `PoiItem`.`street` AS `street`, `PoiItem`.`postalCode` AS `postalCode`, `PoiItem`.`phone` AS `phone`, `PoiItem`.`latitude` AS `latitude`, `PoiItem`.`longitude` AS `longitude`, `PoiItem`.`openFrom` AS `openFrom`, `PoiItem`.`openTill` AS `openTill`, `PoiItem`.`url` AS `url` FROM PoiItem ORDER BY locationName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, PoiItem>() {
      @Override
      public LimitOffsetDataSource<PoiItem> create() {
        // The arguments mean no transaction and register an observer on the named table. Every
        // source this factory creates shares the one acquired statement.
        return new LimitOffsetDataSource<PoiItem>(__db, _statement, false, true, "PoiItem") {
          @Override
          protected List<PoiItem> convertRows(Cursor cursor) {
            final List<PoiItem> _result = new ArrayList<PoiItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PoiItem _item;
              final String _tmpSiteCode;
              if (cursor.isNull(0)) {
                _tmpSiteCode = null;
              } else {
                _tmpSiteCode = cursor.getString(0);
              }
              final String _tmpLocationName;
              if (cursor.isNull(1)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = cursor.getString(1);
              }
              final String _tmpCountry;
              if (cursor.isNull(2)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(2);
              }
              final String _tmpCity;
              if (cursor.isNull(3)) {
                _tmpCity = null;
              } else {
                _tmpCity = cursor.getString(3);
              }
              final String _tmpStreet;
              if (cursor.isNull(4)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = cursor.getString(4);
              }
              final String _tmpPostalCode;
              if (cursor.isNull(5)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = cursor.getString(5);
              }
              final String _tmpPhone;
              if (cursor.isNull(6)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = cursor.getString(6);
              }
              final double _tmpLatitude;
              _tmpLatitude = cursor.getDouble(7);
              final double _tmpLongitude;
              _tmpLongitude = cursor.getDouble(8);
              final LocalDate _tmpOpenFrom;
              final String _tmp;
              if (cursor.isNull(9)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(9);
              }
              _tmpOpenFrom = RoomTypeConverter.toLocalDate(_tmp);
              final LocalDate _tmpOpenTill;
              final String _tmp_1;
              if (cursor.isNull(10)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(10);
              }
              _tmpOpenTill = RoomTypeConverter.toLocalDate(_tmp_1);
              final String _tmpUrl;
              if (cursor.isNull(11)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = cursor.getString(11);
              }
              _item = new PoiItem(_tmpSiteCode,_tmpLocationName,_tmpCountry,_tmpCity,_tmpStreet,_tmpPostalCode,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpOpenFrom,_tmpOpenTill,_tmpUrl);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Pages every POI ordered by squared distance in degrees from (lat, lng). The square root is
   * left out because it does not change the order. For example, with lat 52 and lng 5, a row at
   * 53, 6 scores 1 + 1 = 2 and comes before a row at 52, 7, which scores 0 + 4 = 4.
   */
  @Override
  public DataSource.Factory<Integer, PoiItem> getAllItemPagedOrderByDistance(final double lat,
      final double lng) {
    final String _sql = "SELECT * FROM PoiItem ORDER BY ((latitude-?)*(latitude-?)) + ((longitude - ?)*(longitude - ?)) ASC";
    // The query has four placeholders: lat fills slots 1 and 2 and lng fills slots 3 and 4,
    // matching the two factors of each squared term. They are bound once here, so every data
    // source this factory creates pages around the same centre.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lng);
    return new DataSource.Factory<Integer, PoiItem>() {
      @Override
      public LimitOffsetDataSource<PoiItem> create() {
        return new LimitOffsetDataSource<PoiItem>(__db, _statement, false, true, "PoiItem") {
          @Override
          protected List<PoiItem> convertRows(Cursor cursor) {
            // SELECT * gives the code no fixed column order, so each index is looked up by name
            // once per page. A missing column throws instead of reading the wrong field.
            final int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(cursor, "siteCode");
            final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(cursor, "locationName");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(cursor, "city");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(cursor, "street");
            final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(cursor, "postalCode");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int _cursorIndexOfOpenFrom = CursorUtil.getColumnIndexOrThrow(cursor, "openFrom");
            final int _cursorIndexOfOpenTill = CursorUtil.getColumnIndexOrThrow(cursor, "openTill");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final List<PoiItem> _result = new ArrayList<PoiItem>(cursor.getCount());
            while(cursor.moveToNext()) {
              final PoiItem _item;
              final String _tmpSiteCode;
              if (cursor.isNull(_cursorIndexOfSiteCode)) {
                _tmpSiteCode = null;
              } else {
                _tmpSiteCode = cursor.getString(_cursorIndexOfSiteCode);
              }
              final String _tmpLocationName;
              if (cursor.isNull(_cursorIndexOfLocationName)) {
                _tmpLocationName = null;
              } else {
                _tmpLocationName = cursor.getString(_cursorIndexOfLocationName);
              }
              final String _tmpCountry;
              if (cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = cursor.getString(_cursorIndexOfCountry);
              }
              final String _tmpCity;
              if (cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpStreet;
              if (cursor.isNull(_cursorIndexOfStreet)) {
                _tmpStreet = null;
              } else {
                _tmpStreet = cursor.getString(_cursorIndexOfStreet);
              }
              final String _tmpPostalCode;
              if (cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmpPhone;
              if (cursor.isNull(_cursorIndexOfPhone)) {
                _tmpPhone = null;
              } else {
                _tmpPhone = cursor.getString(_cursorIndexOfPhone);
              }
              final double _tmpLatitude;
              _tmpLatitude = cursor.getDouble(_cursorIndexOfLatitude);
              final double _tmpLongitude;
              _tmpLongitude = cursor.getDouble(_cursorIndexOfLongitude);
              final LocalDate _tmpOpenFrom;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfOpenFrom)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfOpenFrom);
              }
              _tmpOpenFrom = RoomTypeConverter.toLocalDate(_tmp);
              final LocalDate _tmpOpenTill;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfOpenTill)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfOpenTill);
              }
              _tmpOpenTill = RoomTypeConverter.toLocalDate(_tmp_1);
              final String _tmpUrl;
              if (cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              }
              _item = new PoiItem(_tmpSiteCode,_tmpLocationName,_tmpCountry,_tmpCity,_tmpStreet,_tmpPostalCode,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpOpenFrom,_tmpOpenTill,_tmpUrl);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public PoiItem getPoiByDistance(final double lat, final double lng) {
    final String _sql = "SELECT * FROM PoiItem ORDER BY ((latitude-?)*(latitude-?)) + ((longitude - ?)*(longitude - ?)) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, lat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, lng);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, lng);
    __db.assertNotSuspendingTransaction();
    // Runs the query at once on the calling thread. The statement is used only this one time.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSiteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "siteCode");
      final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOpenFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "openFrom");
      final int _cursorIndexOfOpenTill = CursorUtil.getColumnIndexOrThrow(_cursor, "openTill");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final PoiItem _result;
      // With LIMIT 1, moveToFirst fails only when the table is empty, which makes the result null.
      if(_cursor.moveToFirst()) {
        final String _tmpSiteCode;
        if (_cursor.isNull(_cursorIndexOfSiteCode)) {
          _tmpSiteCode = null;
        } else {
          _tmpSiteCode = _cursor.getString(_cursorIndexOfSiteCode);
        }
        final String _tmpLocationName;
        if (_cursor.isNull(_cursorIndexOfLocationName)) {
          _tmpLocationName = null;
        } else {
          _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpStreet;
        if (_cursor.isNull(_cursorIndexOfStreet)) {
          _tmpStreet = null;
        } else {
          _tmpStreet = _cursor.getString(_cursorIndexOfStreet);
        }
        final String _tmpPostalCode;
        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
          _tmpPostalCode = null;
        } else {
          _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final LocalDate _tmpOpenFrom;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOpenFrom)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOpenFrom);
        }
        _tmpOpenFrom = RoomTypeConverter.toLocalDate(_tmp);
        final LocalDate _tmpOpenTill;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOpenTill)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOpenTill);
        }
        _tmpOpenTill = RoomTypeConverter.toLocalDate(_tmp_1);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result = new PoiItem(_tmpSiteCode,_tmpLocationName,_tmpCountry,_tmpCity,_tmpStreet,_tmpPostalCode,_tmpPhone,_tmpLatitude,_tmpLongitude,_tmpOpenFrom,_tmpOpenTill,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the statement are released here because, unlike the LiveData and
      // paging paths, nothing reuses this statement after the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists no converter classes for Room to supply, since this class reaches RoomTypeConverter only
   * through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
