/*
 * Builds the SQLite open helper for a Room database with a single table, RedeemPointModel, keyed
 * by a text transid, with every other column nullable text. createOpenHelper wraps a
 * schema-version-1 RoomOpenHelper delegate that creates, drops and validates that table, then
 * passes the delegate as the callback to the configured helper factory. When the database opens,
 * it stores the handle and starts the invalidation tracker before any user callbacks run. The
 * tracker watches only RedeemPointModel, and clearAllTables deletes its rows inside a transaction
 * off the main thread.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.database;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

public final class RedeemPointDatabase_Impl extends RedeemPointDatabase {
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the Delegate is the schema version. The first trailing string must equal
        // the hash that createAllTables writes into room_master_table, because RoomOpenHelper
        // compares the two when the database opens.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // transid is the only NOT NULL column and the primary key, so a second row
                        // with the same transid conflicts. The other eleven columns all accept
                        // null.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `RedeemPointModel` (`transid` TEXT NOT NULL, `transdate` TEXT, `subcribercode` TEXT, `transferpoint` TEXT, `validatedate` TEXT, `openingpoint` TEXT, `closingpoint` TEXT, `merchantcode` TEXT, `merchantname` TEXT, `comments` TEXT, `points` TEXT, `type` TEXT, PRIMARY KEY(`transid`))");
                        // room_master_table stores the schema identity hash that RoomOpenHelper
                        // checks.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE on the fixed id 42 keeps the table to one row even if
                        // this runs again.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb580e730e47748b5077b0c6520d0f29')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Only the data table is dropped; room_master_table stays.
                        _db.execSQL("DROP TABLE IF EXISTS `RedeemPointModel`");
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        // mCallbacks is null when no callbacks were registered; otherwise each one
                        // gets onCreate in list order.
                        if (RedeemPointDatabase_Impl.this.mCallbacks != null) {
                            for (int _i = 0, _size = RedeemPointDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                                RedeemPointDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase is set and the tracker initialised before user callbacks, so
                        // those callbacks already see a working tracker on this handle.
                        RedeemPointDatabase_Impl.this.mDatabase = _db;
                        RedeemPointDatabase_Impl.this.internalInitInvalidationTracker(_db);
                        if (RedeemPointDatabase_Impl.this.mCallbacks != null) {
                            for (int _i = 0, _size = RedeemPointDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                                RedeemPointDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void validateMigration(SupportSQLiteDatabase _db) {
                        // The expected schema has 12 columns; transid alone has notNull true and
                        // primary-key position 1, while the rest use false and 0.
                        final HashMap<String, TableInfo.Column> _columnsRedeemPointModel = new HashMap<String, TableInfo.Column>(12);
                        _columnsRedeemPointModel.put("transid", new TableInfo.Column("transid", "TEXT", true, 1));
                        _columnsRedeemPointModel.put("transdate", new TableInfo.Column("transdate", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("subcribercode", new TableInfo.Column("subcribercode", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("transferpoint", new TableInfo.Column("transferpoint", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("validatedate", new TableInfo.Column("validatedate", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("openingpoint", new TableInfo.Column("openingpoint", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("closingpoint", new TableInfo.Column("closingpoint", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("merchantcode", new TableInfo.Column("merchantcode", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("merchantname", new TableInfo.Column("merchantname", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("points", new TableInfo.Column("points", "TEXT", false, 0));
                        _columnsRedeemPointModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                        // The empty foreign-key and index sets mean the real table must have none
                        // either for the comparison to pass.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysRedeemPointModel = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesRedeemPointModel = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoRedeemPointModel = new TableInfo("RedeemPointModel", _columnsRedeemPointModel, _foreignKeysRedeemPointModel, _indicesRedeemPointModel);
                        // TableInfo.read inspects the table as it exists on disk. Any difference
                        // in columns, types, nullability or keys makes equals false and throws
                        // with both descriptions.
                        final TableInfo _existingRedeemPointModel = TableInfo.read(_db, "RedeemPointModel");
                        if (! _infoRedeemPointModel.equals(_existingRedeemPointModel)) {
                            throw new IllegalStateException("Migration didn't properly handle RedeemPointModel(com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint.RedeemPointModel).\n"
                                    + " Expected:\n" + _infoRedeemPointModel + "\n"
                                    + " Found:\n" + _existingRedeemPointModel);
                        }
                    }
                }, "fb580e730e47748b5077b0c6520d0f29", "59c8cba351c5efe641a0a61917b1d64b");
        // configuration.name becomes the database file name, and _openHelper as the callback
        // routes create, open and upgrade events to the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Change notifications cover only RedeemPointModel.
        return new InvalidationTracker(this, "RedeemPointModel");
    }

    @Override
    public void clearAllTables() {
        // Deleting is blocking disk work, so this throws when called on the main thread.
        super.assertNotMainThread();
        // Getting the writable database may open it and run createAllTables on first use.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE removes rows but keeps the table and schema. If it throws,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls back.
            _db.execSQL("DELETE FROM `RedeemPointModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
