package com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb;

import java.util.HashMap;
import java.util.HashSet;

import garteto.pm;
import garteto.ps;
import garteto.pv;
import garteto.px;
import garteto.qj;
import garteto.qo;
import garteto.qp;

@SuppressWarnings("unchecked")
public final class CICORoom_Impl extends CICORoom {
  @Override
  public qp b(final pm configuration) {
    final px _openCallback = new px(configuration, new px.a(1) {
      @Override
      public void b(qo _db) {
        // Column types and NOT NULL flags here must match the map in e, or the check there throws
        // on every open.
        _db.c("CREATE TABLE IF NOT EXISTS `CICODB` (`TransactionId` INTEGER NOT NULL, `BonusPoints` REAL NOT NULL, `CashBack` REAL NOT NULL, `CashType` INTEGER NOT NULL, `Comments` TEXT, `Commission` REAL NOT NULL, `CommissionPercent` REAL NOT NULL, `ConvertedDate` TEXT, `PaymentType` TEXT, `ReceiverClosingBalance` TEXT, `ReceiverName` TEXT, `ReceiverPhoneNumber` TEXT, `ReceiverTotalBalance` REAL NOT NULL, `RechargeAmount` REAL NOT NULL, `Remark` TEXT, `RequesterPhoneNumber` TEXT, `RequesterTotalBalance` TEXT, `SenderClosingBalance` TEXT, `SenderName` TEXT, `SenderOpeningBalance` TEXT, `TotalAmount` REAL NOT NULL, `TotalBalance` REAL NOT NULL, PRIMARY KEY(`TransactionId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to the px constructor below. Change both
        // together with any schema change.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a2945afcaabafc3513c3adacfe6ffc3')");
      }

      @Override
      public void a(qo _db) {
        // Drops only CICODB; room_master_table is left in place.
        _db.c("DROP TABLE IF EXISTS `CICODB`");
      }

      @Override
      public void d(qo _db) {
        // Callbacks run only when c_2 is non-null, and the size is read once before the loop.
        if (CICORoom_Impl.this.c_2 != null) {
          for (int _i = 0, _size = CICORoom_Impl.this.c_2.size(); _i < _size; _i++) {
            ((pv.b) CICORoom_Impl.this.c_2.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(qo _db) {
        CICORoom_Impl.this.a = _db;
        CICORoom_Impl.this.a(_db);
        if (CICORoom_Impl.this.c_2 != null) {
          for (int _i = 0, _size = CICORoom_Impl.this.c_2.size(); _i < _size; _i++) {
            ((pv.b) CICORoom_Impl.this.c_2.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void e(qo _db) {
        // 22 is the column count of CICODB. Each true marks a NOT NULL column, and the last
        // argument is 1 only for TransactionId, the PRIMARY KEY.
        final HashMap<String, qj.a> _columnsCICODB = new HashMap<String, qj.a>(22);
        _columnsCICODB.put("TransactionId", new qj.a("TransactionId", "INTEGER", true, 1));
        _columnsCICODB.put("BonusPoints", new qj.a("BonusPoints", "REAL", true, 0));
        _columnsCICODB.put("CashBack", new qj.a("CashBack", "REAL", true, 0));
        _columnsCICODB.put("CashType", new qj.a("CashType", "INTEGER", true, 0));
        _columnsCICODB.put("Comments", new qj.a("Comments", "TEXT", false, 0));
        _columnsCICODB.put("Commission", new qj.a("Commission", "REAL", true, 0));
        _columnsCICODB.put("CommissionPercent", new qj.a("CommissionPercent", "REAL", true, 0));
        _columnsCICODB.put("ConvertedDate", new qj.a("ConvertedDate", "TEXT", false, 0));
        _columnsCICODB.put("PaymentType", new qj.a("PaymentType", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverClosingBalance", new qj.a("ReceiverClosingBalance", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverName", new qj.a("ReceiverName", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverPhoneNumber", new qj.a("ReceiverPhoneNumber", "TEXT", false, 0));
        _columnsCICODB.put("ReceiverTotalBalance", new qj.a("ReceiverTotalBalance", "REAL", true, 0));
        _columnsCICODB.put("RechargeAmount", new qj.a("RechargeAmount", "REAL", true, 0));
        _columnsCICODB.put("Remark", new qj.a("Remark", "TEXT", false, 0));
        _columnsCICODB.put("RequesterPhoneNumber", new qj.a("RequesterPhoneNumber", "TEXT", false, 0));
        _columnsCICODB.put("RequesterTotalBalance", new qj.a("RequesterTotalBalance", "TEXT", false, 0));
        _columnsCICODB.put("SenderClosingBalance", new qj.a("SenderClosingBalance", "TEXT", false, 0));
        _columnsCICODB.put("SenderName", new qj.a("SenderName", "TEXT", false, 0));
        _columnsCICODB.put("SenderOpeningBalance", new qj.a("SenderOpeningBalance", "TEXT", false, 0));
        _columnsCICODB.put("TotalAmount", new qj.a("TotalAmount", "REAL", true, 0));
        _columnsCICODB.put("TotalBalance", new qj.a("TotalBalance", "REAL", true, 0));
        // Both sets are empty because the CREATE statement declares no foreign keys and no
        // indices.
        final HashSet<qj.b> _foreignKeysCICODB = new HashSet<qj.b>(0);
        final HashSet<qj.d> _indicesCICODB = new HashSet<qj.d>(0);
        final qj _infoCICODB = new qj("CICODB", _columnsCICODB, _foreignKeysCICODB, _indicesCICODB);
        final qj _existingCICODB = qj.a(_db, "CICODB");
        // Any difference from the table on disk throws IllegalStateException with both
        // descriptions in the message. Schema edits therefore need the SQL, this map and the
        // hashes changed together.
        if (!_infoCICODB.equals(_existingCICODB)) {
          throw new IllegalStateException("Migration didn't properly handle CICODB(com.melvivia.digitalkyats.CashIn_CashOut_Report.roomdb.CICODB).\n"
                  + " Expected:\n" + _infoCICODB + "\n"
                  + " Found:\n" + _existingCICODB);
        }
      }
    }, "1a2945afcaabafc3513c3adacfe6ffc3", "90e2eb131bb5464e361bdd760fc7b858");
    final qp.b _sqliteConfig = qp.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final qp _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public ps c() {
    // The table name here must match the name in the CREATE statement.
    return new ps(this, "CICODB");
  }
}
