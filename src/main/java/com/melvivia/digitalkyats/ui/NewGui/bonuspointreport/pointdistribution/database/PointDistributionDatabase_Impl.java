package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.database;

import java.util.HashMap;
import java.util.HashSet;

import garteto.pm;
import garteto.ps;
import garteto.px;
import garteto.qj;
import garteto.qo;
import garteto.qp;

/**
 * Concrete subclass for the single table PointDistributionModel.
 */
public final class PointDistributionDatabase_Impl extends PointDistributionDatabase {

    @Override
    public qp b(pm configuration) {
        final px _openHelper = new px(configuration, new px.a(1) {
            @Override
            public void b(qo _db) {
                // transid is the only NOT NULL column and the primary key. IF NOT EXISTS keeps a
                // rerun from failing.
                _db.c("CREATE TABLE IF NOT EXISTS `PointDistributionModel` (`transid` TEXT NOT NULL, `transdate` TEXT, `subcribercode` TEXT, `transferpoint` TEXT, `validatedate` TEXT, `openingpoint` TEXT, `closingpoint` TEXT, `merchantcode` TEXT, `merchantname` TEXT, `comments` TEXT, `points` TEXT, `type` TEXT, PRIMARY KEY(`transid`))");
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42. The string stored is the same
                // as the first string passed after the callback below.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '540828131dc388b40f17f8101d4561dd')");
            }

            @Override
            public void a(qo _db) {
                // Only PointDistributionModel is dropped. room_master_table stays.
                _db.c("DROP TABLE IF EXISTS `PointDistributionModel`");
            }

            @Override
            public void d(qo _db) {
                // When c_2 is null, nothing is called.
                if (PointDistributionDatabase_Impl.this.c_2 != null) {
                    for (int _i = 0, _size = PointDistributionDatabase_Impl.this.c_2.size(); _i < _size; _i++) {
                        PointDistributionDatabase_Impl.this.c_2.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void c(qo _db) {
                // Field a is assigned before a(_db) and the loop over c_2 run, so both see it set.
                PointDistributionDatabase_Impl.this.a = _db;
                PointDistributionDatabase_Impl.this.a(_db);
                if (PointDistributionDatabase_Impl.this.c_2 != null) {
                    for (int _i = 0, _size = PointDistributionDatabase_Impl.this.c_2.size(); _i < _size; _i++) {
                        PointDistributionDatabase_Impl.this.c_2.get(_i).b(_db);
                    }
                }
            }

            @Override
            public void e(qo _db) {
                // This must match the CREATE statement column by column: name, type TEXT, and only
                // transid marked true and 1. A change to one without the other makes the check
                // below throw.
                final HashMap<String, qj.a> _columnsPointDistributionModel = new HashMap<String, qj.a>(12);
                _columnsPointDistributionModel.put("transid", new qj.a("transid", "TEXT", true, 1));
                _columnsPointDistributionModel.put("transdate", new qj.a("transdate", "TEXT", false, 0));
                _columnsPointDistributionModel.put("subcribercode", new qj.a("subcribercode", "TEXT", false, 0));
                _columnsPointDistributionModel.put("transferpoint", new qj.a("transferpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("validatedate", new qj.a("validatedate", "TEXT", false, 0));
                _columnsPointDistributionModel.put("openingpoint", new qj.a("openingpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("closingpoint", new qj.a("closingpoint", "TEXT", false, 0));
                _columnsPointDistributionModel.put("merchantcode", new qj.a("merchantcode", "TEXT", false, 0));
                _columnsPointDistributionModel.put("merchantname", new qj.a("merchantname", "TEXT", false, 0));
                _columnsPointDistributionModel.put("comments", new qj.a("comments", "TEXT", false, 0));
                _columnsPointDistributionModel.put("points", new qj.a("points", "TEXT", false, 0));
                _columnsPointDistributionModel.put("type", new qj.a("type", "TEXT", false, 0));
                // No foreign keys or indices are expected, so both sets stay empty.
                final HashSet<qj.b> _foreignKeysPointDistributionModel = new HashSet<qj.b>(0);
                final HashSet<qj.d> _indicesPointDistributionModel = new HashSet<qj.d>(0);
                final qj _infoPointDistributionModel = new qj("PointDistributionModel", _columnsPointDistributionModel, _foreignKeysPointDistributionModel, _indicesPointDistributionModel);
                final qj _existingPointDistributionModel = qj.a(_db, "PointDistributionModel");
                // If the table read from _db differs in any way, IllegalStateException is thrown
                // with both descriptions.
                if (!_infoPointDistributionModel.equals(_existingPointDistributionModel)) {
                    throw new IllegalStateException("Migration didn't properly handle PointDistributionModel(com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution.PointDistributionModel).\n"
                            + " Expected:\n" + _infoPointDistributionModel + "\n"
                            + " Found:\n" + _existingPointDistributionModel);
                }
            }
        }, "540828131dc388b40f17f8101d4561dd", "2e54ceb57126657c97b513550b0ff367");
        final qp.b _sqliteConfig = qp.b.a(configuration.b)
                .a(configuration.c)
                .a(_openHelper)
                .a();
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    public ps c() {
        // The table name here must match the one in the CREATE statement.
        return new ps(this, "PointDistributionModel");
    }
}
