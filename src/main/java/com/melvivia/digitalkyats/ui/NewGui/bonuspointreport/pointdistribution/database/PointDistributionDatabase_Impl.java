/*
 * Runs the Room-managed SQLite store behind PointDistributionDatabase, which has a single
 * PointDistributionModel table keyed by transid. createOpenHelper builds a RoomOpenHelper delegate
 * whose callbacks create, drop, open and check that schema, then hands it to the helper factory
 * from the configuration. onOpen records the open database and starts invalidation tracking before
 * forwarding the event to any registered callbacks. The tracker created here watches the same
 * table. clearAllTables empties the table inside a transaction, off the main thread.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database;

import java.util.HashMap;
import java.util.HashSet;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PointDistributionDatabase_Impl extends PointDistributionDatabase {

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given schema version 1. Of the two hash strings passed with it, the
        // first is the same one written into room_master_table below.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is TEXT, including points and dates. Only transid is NOT NULL, and
                // as the primary key it stops two rows from sharing a transid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PointDistributionModel` (`transid` TEXT NOT NULL, `transdate` TEXT, `subcribercode` TEXT, `transferpoint` TEXT, `validatedate` TEXT, `openingpoint` TEXT, `closingpoint` TEXT, `merchantcode` TEXT, `merchantname` TEXT, `comments` TEXT, `points` TEXT, `type` TEXT, PRIMARY KEY(`transid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE lets this statement run again over an existing row with id 42:
                // it overwrites the stored hash instead of failing.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '540828131dc388b40f17f8101d4561dd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the data table is dropped. room_master_table stays in place.
                _db.execSQL("DROP TABLE IF EXISTS `PointDistributionModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // When mCallbacks is null, nothing is called.
                if (PointDistributionDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so callbacks added while it runs are
                    // not visited.
                    for (int _i = 0, _size = PointDistributionDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        PointDistributionDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker(_db) and the loop over mCallbacks run, so both see it set.
                PointDistributionDatabase_Impl.this.mDatabase = _db;
                PointDistributionDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PointDistributionDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PointDistributionDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        PointDistributionDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Describes the expected table. Each column gives its name, its type, whether it
                // is NOT NULL, and its primary-key position, which is 1 for transid and 0 for all
                // other columns.
                final HashMap<String, TableInfo.Column> _columnsPointDistributionModel = new HashMap<String, TableInfo.Column>(12);
                _columnsPointDistributionModel.put("transid", new TableInfo.Column("transid", "TEXT", true, 1));
                _columnsPointDistributionModel.put("transdate", new TableInfo.Column("transdate", "TEXT", false, 0));
                _columnsPointDistributionModel.put("subcribercode", new TableInfo.Column("subcribercode", "TEXT", false, 0));
                _columnsPointDistributionModel.put("transferpoint", new TableInfo.Column("transferpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("validatedate", new TableInfo.Column("validatedate", "TEXT", false, 0));
                _columnsPointDistributionModel.put("openingpoint", new TableInfo.Column("openingpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("closingpoint", new TableInfo.Column("closingpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("merchantcode", new TableInfo.Column("merchantcode", "TEXT", false, 0));
                _columnsPointDistributionModel.put("merchantname", new TableInfo.Column("merchantname", "TEXT", false, 0));
                _columnsPointDistributionModel.put("comments", new TableInfo.Column("comments", "TEXT", false, 0));
                _columnsPointDistributionModel.put("points", new TableInfo.Column("points", "TEXT", false, 0));
                _columnsPointDistributionModel.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                // No foreign keys or indices are expected, so the table on disk must have none for
                // the comparison to pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPointDistributionModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPointDistributionModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPointDistributionModel = new TableInfo("PointDistributionModel", _columnsPointDistributionModel, _foreignKeysPointDistributionModel, _indicesPointDistributionModel);
                // TableInfo.read inspects the real table in _db. Any difference in columns,
                // foreign keys or indices stops the open with an IllegalStateException that prints
                // both versions.
                final TableInfo _existingPointDistributionModel = TableInfo.read(_db, "PointDistributionModel");
                if (!_infoPointDistributionModel.equals(_existingPointDistributionModel)) {
                    throw new IllegalStateException("Migration didn't properly handle PointDistributionModel(com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionModel).\n"
                            + " Expected:\n" + _infoPointDistributionModel + "\n"
                            + " Found:\n" + _existingPointDistributionModel);
                }
            }
        }, "540828131dc388b40f17f8101d4561dd", "2e54ceb57126657c97b513550b0ff367");
        // The database file is named from configuration.name. _openHelper is the callback that
        // receives lifecycle events from the SQLite layer.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // PointDistributionModel is the only table this tracker observes. onOpen initialises it
        // against the open database.
        return new InvalidationTracker(this, "PointDistributionModel");
    }

    @Override
    public void clearAllTables() {
        // The DELETE runs inside a transaction that is marked successful only after the DELETE
        // completes. If the DELETE throws, endTransaction in the finally block ends the
        // transaction without that mark, so the rows are not removed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PointDistributionModel`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
