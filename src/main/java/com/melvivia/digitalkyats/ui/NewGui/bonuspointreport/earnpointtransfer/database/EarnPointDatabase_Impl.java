/*
 * Builds and checks the SQLite schema behind EarnPointDatabase through Room. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates, drops and validates the single EarnPointModel
 * table at schema version 1 and records the identity hash in room_master_table. onOpen stores the
 * open database and starts invalidation tracking before user callbacks run. The invalidation
 * tracker watches only EarnPointModel, and clearAllTables empties that table inside a transaction.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.database;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class EarnPointDatabase_Impl extends EarnPointDatabase {
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash kept in room_master_table with the strings passed after
    // this delegate when the database opens; a mismatch is treated as a schema that differs from
    // this one.
    final RoomOpenHelper _openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // transid is the only NOT NULL column and is the primary key, so inserting an existing
        // transid conflicts; every other value, points and dates included, is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EarnPointModel` (`transid` TEXT NOT NULL, `transdate` TEXT, `subcribercode` TEXT, `transferpoint` TEXT, `sentPoint` TEXT, `receivePoint` TEXT, `validatedate` TEXT, `openingpoint` TEXT, `closingpoint` TEXT, `merchantcode` TEXT, `merchantname` TEXT, `comments` TEXT, `points` TEXT, `type` TEXT, PRIMARY KEY(`transid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id and overwrites any earlier hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d1eba7e192ec32f9b7163845bfbf28a')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `EarnPointModel`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        // Callbacks run in registration order, and the null check covers a database built without
        // any.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised on it, and both
        // must happen before user onOpen callbacks so that they see a ready database.
        mDatabase = _db;
        EarnPointDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(final SupportSQLiteDatabase _db) {
        // Expected shape is 14 TEXT columns with only transid non-null at primary-key position 1,
        // and no foreign keys or indices. It must match the CREATE statement above exactly, or
        // every validated open fails.
        final HashMap<String, TableInfo.Column> _columnsEarnPointModel = new HashMap<String, TableInfo.Column>(14);
        _columnsEarnPointModel.put("transid", new TableInfo.Column("transid", "TEXT", true, 1));
        _columnsEarnPointModel.put("transdate", new TableInfo.Column("transdate", "TEXT", false, 0));
        _columnsEarnPointModel.put("subcribercode", new TableInfo.Column("subcribercode", "TEXT", false, 0));
        _columnsEarnPointModel.put("transferpoint", new TableInfo.Column("transferpoint", "TEXT", false, 0));
        _columnsEarnPointModel.put("sentPoint", new TableInfo.Column("sentPoint", "TEXT", false, 0));
        _columnsEarnPointModel.put("receivePoint", new TableInfo.Column("receivePoint", "TEXT", false, 0));
        _columnsEarnPointModel.put("validatedate", new TableInfo.Column("validatedate", "TEXT", false, 0));
        _columnsEarnPointModel.put("openingpoint", new TableInfo.Column("openingpoint", "TEXT", false, 0));
        _columnsEarnPointModel.put("closingpoint", new TableInfo.Column("closingpoint", "TEXT", false, 0));
        _columnsEarnPointModel.put("merchantcode", new TableInfo.Column("merchantcode", "TEXT", false, 0));
        _columnsEarnPointModel.put("merchantname", new TableInfo.Column("merchantname", "TEXT", false, 0));
        _columnsEarnPointModel.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
        _columnsEarnPointModel.put("points", new TableInfo.Column("points", "TEXT", false, 0));
        _columnsEarnPointModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEarnPointModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEarnPointModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEarnPointModel = new TableInfo("EarnPointModel", _columnsEarnPointModel, _foreignKeysEarnPointModel, _indicesEarnPointModel);
        final TableInfo _existingEarnPointModel = TableInfo.read(_db, "EarnPointModel");
        // TableInfo.read takes the table as it actually exists, and any difference in columns,
        // types, nullability or keys throws with both shapes printed.
        if (! _infoEarnPointModel.equals(_existingEarnPointModel)) {
          throw new IllegalStateException("Migration didn't properly handle EarnPointModel(com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer.EarnPointModel).\n"
                  + " Expected:\n" + _infoEarnPointModel + "\n"
                  + " Found:\n" + _existingEarnPointModel);
        }
      }
    }, "7d1eba7e192ec32f9b7163845bfbf28a", "d87d3ebef18e44481281b65a7ef23b6e");
    // The helper comes from the configured factory, is named after the configured database and
    // uses the RoomOpenHelper as its callback, so the delegate above runs on create, open and
    // migration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelperCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "EarnPointModel");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed. The delete runs in one
    // transaction, and endTransaction in finally rolls back if the delete fails before it is
    // marked successful.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EarnPointModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
