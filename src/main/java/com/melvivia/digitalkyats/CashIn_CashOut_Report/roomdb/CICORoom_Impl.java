/*
 * Implements the CICORoom database on Room's API for a single table, CICODB. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configured SQLite helper factory. The delegate creates
 * the schema at version 1 and records the identity hash. On open it stores the database handle and
 * starts invalidation tracking before running callbacks. It also checks that the table on disk
 * matches the expected columns. createInvalidationTracker watches CICODB, and clearAllTables
 * empties it inside a transaction off the main thread.
 */
package com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings("unchecked")
public final class CICORoom_Impl extends CICORoom {
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The two strings passed after the delegate are the
    // identity hash and a second hash. RoomOpenHelper compares the identity hash with the row
    // stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the map in validateMigration, or the check there throws
        // on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CICODB` (`TransactionId` INTEGER NOT NULL, `BonusPoints` REAL NOT NULL, `CashBack` REAL NOT NULL, `CashType` INTEGER NOT NULL, `Comments` TEXT, `Commission` REAL NOT NULL, `CommissionPercent` REAL NOT NULL, `ConvertedDate` TEXT, `PaymentType` TEXT, `ReceiverClosingBalance` TEXT, `ReceiverName` TEXT, `ReceiverPhoneNumber` TEXT, `ReceiverTotalBalance` REAL NOT NULL, `RechargeAmount` REAL NOT NULL, `Remark` TEXT, `RequesterPhoneNumber` TEXT, `RequesterTotalBalance` TEXT, `SenderClosingBalance` TEXT, `SenderName` TEXT, `SenderOpeningBalance` TEXT, `TotalAmount` REAL NOT NULL, `TotalBalance` REAL NOT NULL, PRIMARY KEY(`TransactionId`))");
        // Room keeps its bookkeeping table beside CICODB. Row id 42 holds the single identity hash
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the RoomOpenHelper constructor below. Change both
        // together with any schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a2945afcaabafc3513c3adacfe6ffc3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only CICODB is dropped here, and room_master_table is left in place. This path runs when
        // Room rebuilds the schema instead of migrating.
        _db.execSQL("DROP TABLE IF EXISTS `CICODB`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks run only when mCallbacks is non-null, and the size is read once before the loop.
        if (CICORoom_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CICORoom_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) CICORoom_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so
        // callbacks that query or observe the database see a ready instance.
        CICORoom_Impl.this.mDatabase = _db;
        CICORoom_Impl.this.internalInitInvalidationTracker(_db);
        if (CICORoom_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = CICORoom_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) CICORoom_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The map has an initial capacity of 22, one entry per column in the CREATE TABLE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsCICODB = new HashMap<String, TableInfo.Column>(22);
        // The last argument is the column's position in the primary key. TransactionId is 1 as the
        // sole key column, and every other column is 0.
        _columnsCICODB.put("TransactionId", new TableInfo.Column("TransactionId", "INTEGER", true, 1));
        _columnsCICODB.put("BonusPoints", new TableInfo.Column("BonusPoints", "REAL", true, 0));
        _columnsCICODB.put("CashBack", new TableInfo.Column("CashBack", "REAL", true, 0));
        _columnsCICODB.put("CashType", new TableInfo.Column("CashType", "INTEGER", true, 0));
        _columnsCICODB.put("Comments", new TableInfo.Column("Comments", "TEXT", false, 0));
        _columnsCICODB.put("Commission", new TableInfo.Column("Commission", "REAL", true, 0));
        _columnsCICODB.put("CommissionPercent", new TableInfo.Column("CommissionPercent", "REAL", true, 0));
        _columnsCICODB.put("ConvertedDate", new TableInfo.Column("ConvertedDate", "TEXT", false, 0));
        _columnsCICODB.put("PaymentType", new TableInfo.Column("PaymentType", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverClosingBalance", new TableInfo.Column("ReceiverClosingBalance", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverName", new TableInfo.Column("ReceiverName", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverPhoneNumber", new TableInfo.Column("ReceiverPhoneNumber", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverTotalBalance", new TableInfo.Column("ReceiverTotalBalance", "REAL", true, 0));
        _columnsCICODB.put("RechargeAmount", new TableInfo.Column("RechargeAmount", "REAL", true, 0));
        _columnsCICODB.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0));
        _columnsCICODB.put("RequesterPhoneNumber", new TableInfo.Column("RequesterPhoneNumber", "TEXT", false, 0));
        _columnsCICODB.put("RequesterTotalBalance", new TableInfo.Column("RequesterTotalBalance", "TEXT", false, 0));
        _columnsCICODB.put("SenderClosingBalance", new TableInfo.Column("SenderClosingBalance", "TEXT", false, 0));
        _columnsCICODB.put("SenderName", new TableInfo.Column("SenderName", "TEXT", false, 0));
        _columnsCICODB.put("SenderOpeningBalance", new TableInfo.Column("SenderOpeningBalance", "TEXT", false, 0));
        _columnsCICODB.put("TotalAmount", new TableInfo.Column("TotalAmount", "REAL", true, 0));
        _columnsCICODB.put("TotalBalance", new TableInfo.Column("TotalBalance", "REAL", true, 0));
        // Both sets are empty because the table declares no foreign keys or indices. The table on
        // disk must also have none for the equals check to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCICODB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCICODB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCICODB = new TableInfo("CICODB", _columnsCICODB, _foreignKeysCICODB, _indicesCICODB);
        final TableInfo _existingCICODB = TableInfo.read(_db, "CICODB");
        // The check fails on any difference in column name, type, NOT NULL flag or key position.
        // For example, if ConvertedDate were stored as INTEGER, the message would print both table
        // descriptions.
        if (!_infoCICODB.equals(_existingCICODB)) {
          throw new IllegalStateException("Migration didn't properly handle CICODB(com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb.CICODB).\n"
                  + " Expected:\n" + _infoCICODB + "\n"
                  + " Found:\n" + _existingCICODB);
        }
      }
    }, "1a2945afcaabafc3513c3adacfe6ffc3", "90e2eb131bb5464e361bdd760fc7b858");
    // The helper gets its file name from the Room configuration, and its callback is the
    // RoomOpenHelper that runs the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, so the SQLite implementation used comes
    // from the configuration.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only CICODB is tracked, so observers are notified of writes to that table.
    return new InvalidationTracker(this, "CICODB");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread throws before any database work begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Because endTransaction runs in finally, the transaction closes even if the DELETE throws.
      // Without setTransactionSuccessful it rolls back, so the table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CICODB`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
