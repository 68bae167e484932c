/*
 * Implements LoyaltyDatabase on Room, built around a RoomOpenHelper delegate that creates, drops,
 * opens and validates the single LoyaltyModel table keyed by the text transId. Every open checks
 * for a source column and adds it with ALTER TABLE when it is absent, because the CREATE statement
 * leaves that column out. validateMigration expects the column to be there. The invalidation
 * tracker watches LoyaltyModel, clearAllTables empties that table in one transaction, and
 * loyaltyDao lazily builds one shared LoyaltyDaoImpl.
 */
package com.melvivia.digitalkyats.bonuspoints.database;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import garteto.LoyaltyDao;
import garteto.LoyaltyDaoImpl;

public final class LoyaltyDatabase_Impl extends LoyaltyDatabase {
  /**
   * Volatile, so a thread that reads the field outside the lock in loyaltyDao sees a fully built
   * DAO.
   */
  private volatile LoyaltyDao _loyaltyDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The first hash string passed after the callback is the same
    // literal written into room_master_table in createAllTables, so keep the two equal.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only the nine declared columns are created here, so a fresh table gets source on its
        // first open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoyaltyModel` (`transId` TEXT NOT NULL, `shopName` TEXT, `destinationNo` TEXT, `merchantNo` TEXT, `type` TEXT, `balancePoint` TEXT, `sentPoint` TEXT, `dataTime` TEXT, `comment` TEXT, PRIMARY KEY(`transId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the primary key id means running this again still leaves a single
        // row, holding the current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2363a686cbe5dfca3f236889eb56486')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LoyaltyModel`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered; otherwise callbacks run in list
        // order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker and the registered callbacks run, so they all see the
        // opened database.
        mDatabase = _db;
        // The account a row is of (source), added to a new table and to one kept from before alike.
        final Cursor _columns = _db.query("SELECT * FROM `LoyaltyModel` LIMIT 0");
        // LIMIT 0 returns no rows but still exposes the column names, so getColumnIndex gives -1
        // exactly when source is missing. The cursor is closed before the ALTER runs.
        final boolean _noSource = _columns.getColumnIndex("source") < 0;
        _columns.close();
        if (_noSource) {
          // The added column is nullable with no default, so rows already stored read source as
          // NULL.
          _db.execSQL("ALTER TABLE `LoyaltyModel` ADD COLUMN `source` TEXT");
        }
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the on-disk LoyaltyModel table with the expected schema.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLoyaltyModel = new HashMap<String, TableInfo.Column>(9);
        // The arguments are name, SQL type, not-null flag and primary-key position: transId is NOT
        // NULL and the only key column, at position 1, matching PRIMARY KEY(transId). Every other
        // column uses false and 0, meaning nullable and not part of the key.
        _columnsLoyaltyModel.put("transId", new TableInfo.Column("transId", "TEXT", true, 1));
        _columnsLoyaltyModel.put("shopName", new TableInfo.Column("shopName", "TEXT", false, 0));
        _columnsLoyaltyModel.put("destinationNo", new TableInfo.Column("destinationNo", "TEXT", false, 0));
        _columnsLoyaltyModel.put("merchantNo", new TableInfo.Column("merchantNo", "TEXT", false, 0));
        _columnsLoyaltyModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsLoyaltyModel.put("balancePoint", new TableInfo.Column("balancePoint", "TEXT", false, 0));
        _columnsLoyaltyModel.put("sentPoint", new TableInfo.Column("sentPoint", "TEXT", false, 0));
        _columnsLoyaltyModel.put("dataTime", new TableInfo.Column("dataTime", "TEXT", false, 0));
        _columnsLoyaltyModel.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        // The account a row is of: added in onOpen above.
        _columnsLoyaltyModel.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        // With empty foreign-key and index sets, the live table must have none of either for the
        // comparison to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoyaltyModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoyaltyModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoyaltyModel = new TableInfo("LoyaltyModel", _columnsLoyaltyModel, _foreignKeysLoyaltyModel, _indicesLoyaltyModel);
        final TableInfo _existingLoyaltyModel = TableInfo.read(_db, "LoyaltyModel");
        // TableInfo.read takes the live schema; any difference in columns, types, nullability,
        // keys or indices fails here, and the message prints both sides.
        if (! _infoLoyaltyModel.equals(_existingLoyaltyModel)) {
          throw new IllegalStateException("Migration didn't properly handle LoyaltyModel(com.melvivia.digitalkyats.bonuspoints.model.LoyaltyModel).\n"
                  + " Expected:\n" + _infoLoyaltyModel + "\n"
                  + " Found:\n" + _existingLoyaltyModel);
        }
      }
    }, "d2363a686cbe5dfca3f236889eb56486", "5b56c647a33c17c5b2133eb67ad3f9ff");
    // Binds the database name and the open callback, then lets the configured factory build the
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // LoyaltyModel is the only observed table, so only writes to it notify Room observers.
    return new InvalidationTracker(this, "LoyaltyModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // back, so no rows are lost partway.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoyaltyModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public LoyaltyDao loyaltyDao() {
    // Double-checked locking: once the field is set, the fast path skips the lock, and the second
    // check inside synchronized stops two threads from each creating a LoyaltyDaoImpl.
    if (_loyaltyDao != null) {
      return _loyaltyDao;
    } else {
      synchronized(this) {
        if(_loyaltyDao == null) {
          _loyaltyDao = new LoyaltyDaoImpl(this);
        }
        return _loyaltyDao;
      }
    }
  }
}
