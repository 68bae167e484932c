/*
 * Supplies Room with the concrete version-11 schema for the QRAfterPayment, QRBeforePayment and
 * WorkingDayAndTime tables, and hands out their DAO objects. createOpenHelper wraps a delegate in
 * a RoomOpenHelper. That helper calls createAllTables on a new database, validateMigration after
 * an upgrade, and onOpen once the database is ready. The low-level helper itself comes from the
 * configuration's factory. Each DAO getter builds its implementation on first use and reuses it
 * afterwards, and clearAllTables empties all three tables in one transaction.
 */
package com.melvivia.digitalkyats.ui.request_money.data;

import java.util.HashMap;
import java.util.HashSet;

import garteto.CacheStore;
import garteto.AfterPaymentDaoImpl;
import garteto.BeforePaymentDao;
import garteto.BeforePaymentDaoImpl;
import garteto.WorkingDayDao;
import garteto.WorkingDayDaoImpl;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class QRInfoDBRoom_Impl extends QRInfoDBRoom {
  /**
   * Each DAO field starts null and is set once by its getter. It is volatile so that a thread
   * skipping the lock still sees a fully built object.
   */
  private volatile CacheStore afterPaymentDao;

  private volatile BeforePaymentDao beforePaymentDao;

  private volatile WorkingDayDao workingDayAndTimeDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 11 is the schema version that Room compares with the version stored in the file to
    // decide whether migrations must run.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The two QR tables share one layout. The id is auto-assigned, and active and created may
        // not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRAfterPayment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `header` TEXT, `message` TEXT, `active` INTEGER NOT NULL, `created` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QRBeforePayment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `header` TEXT, `message` TEXT, `active` INTEGER NOT NULL, `created` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkingDayAndTime` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mCloseTime` TEXT, `mDayCode` TEXT, `mOpenTime` TEXT, `mStatus` INTEGER, `mIsClick` INTEGER, `mName` TEXT, `mBName` TEXT, `mBUName` TEXT)");
        // room_master_table keeps the schema hash, which must equal the first hash string passed
        // to RoomOpenHelper below. Otherwise opening the file is rejected as a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11ff69dc2b0599d630b25ff732dda7b4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table stays and is overwritten when the
        // tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `QRAfterPayment`");
        _db.execSQL("DROP TABLE IF EXISTS `QRBeforePayment`");
        _db.execSQL("DROP TABLE IF EXISTS `WorkingDayAndTime`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the database builder are told about creation in the order they
        // were added; a null list means none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker works through this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // on disk, throwing on the first mismatch. Each Column takes its name, type, not-null flag
        // and primary-key position, so id is ("INTEGER", true, 1) while header is ("TEXT", false,
        // 0).
        final HashMap<String, TableInfo.Column> _columnsQRAfterPayment = new HashMap<String, TableInfo.Column>(5);
        _columnsQRAfterPayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQRAfterPayment.put("header", new TableInfo.Column("header", "TEXT", false, 0));
        _columnsQRAfterPayment.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsQRAfterPayment.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsQRAfterPayment.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        // Empty sets, because the expected tables have no foreign keys or indices; any extra one
        // on disk makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRAfterPayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRAfterPayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRAfterPayment = new TableInfo("QRAfterPayment", _columnsQRAfterPayment, _foreignKeysQRAfterPayment, _indicesQRAfterPayment);
        final TableInfo _existingQRAfterPayment = TableInfo.read(_db, "QRAfterPayment");
        if (! _infoQRAfterPayment.equals(_existingQRAfterPayment)) {
          throw new IllegalStateException("Migration didn't properly handle QRAfterPayment(com.melvivia.digitalkyats.ui.request_money.data.QRAfterPayment).\n"
                  + " Expected:\n" + _infoQRAfterPayment + "\n"
                  + " Found:\n" + _existingQRAfterPayment);
        }
        final HashMap<String, TableInfo.Column> _columnsQRBeforePayment = new HashMap<String, TableInfo.Column>(5);
        _columnsQRBeforePayment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQRBeforePayment.put("header", new TableInfo.Column("header", "TEXT", false, 0));
        _columnsQRBeforePayment.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsQRBeforePayment.put("active", new TableInfo.Column("active", "INTEGER", true, 0));
        _columnsQRBeforePayment.put("created", new TableInfo.Column("created", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQRBeforePayment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQRBeforePayment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQRBeforePayment = new TableInfo("QRBeforePayment", _columnsQRBeforePayment, _foreignKeysQRBeforePayment, _indicesQRBeforePayment);
        final TableInfo _existingQRBeforePayment = TableInfo.read(_db, "QRBeforePayment");
        if (! _infoQRBeforePayment.equals(_existingQRBeforePayment)) {
          throw new IllegalStateException("Migration didn't properly handle QRBeforePayment(com.melvivia.digitalkyats.ui.request_money.data.QRBeforePayment).\n"
                  + " Expected:\n" + _infoQRBeforePayment + "\n"
                  + " Found:\n" + _existingQRBeforePayment);
        }
        // Nine columns, all nullable except id; mStatus and mIsClick are nullable INTEGERs, unlike
        // active in the QR tables.
        final HashMap<String, TableInfo.Column> _columnsWorkingDayAndTime = new HashMap<String, TableInfo.Column>(9);
        _columnsWorkingDayAndTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWorkingDayAndTime.put("mCloseTime", new TableInfo.Column("mCloseTime", "TEXT", false, 0));
        _columnsWorkingDayAndTime.put("mDayCode", new TableInfo.Column("mDayCode", "TEXT", false, 0));
        _columnsWorkingDayAndTime.put("mOpenTime", new TableInfo.Column("mOpenTime", "TEXT", false, 0));
        _columnsWorkingDayAndTime.put("mStatus", new TableInfo.Column("mStatus", "INTEGER", false, 0));
        _columnsWorkingDayAndTime.put("mIsClick", new TableInfo.Column("mIsClick", "INTEGER", false, 0));
        _columnsWorkingDayAndTime.put("mName", new TableInfo.Column("mName", "TEXT", false, 0));
        _columnsWorkingDayAndTime.put("mBName", new TableInfo.Column("mBName", "TEXT", false, 0));
        _columnsWorkingDayAndTime.put("mBUName", new TableInfo.Column("mBUName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkingDayAndTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkingDayAndTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkingDayAndTime = new TableInfo("WorkingDayAndTime", _columnsWorkingDayAndTime, _foreignKeysWorkingDayAndTime, _indicesWorkingDayAndTime);
        final TableInfo _existingWorkingDayAndTime = TableInfo.read(_db, "WorkingDayAndTime");
        if (! _infoWorkingDayAndTime.equals(_existingWorkingDayAndTime)) {
          throw new IllegalStateException("Migration didn't properly handle WorkingDayAndTime(com.melvivia.digitalkyats.updateProfile.model.businessdetails.WorkingDayAndTime).\n"
                  + " Expected:\n" + _infoWorkingDayAndTime + "\n"
                  + " Found:\n" + _existingWorkingDayAndTime);
        }
      }
    }, "11ff69dc2b0599d630b25ff732dda7b4", "1f1a73ac5e8797c60f95091647c8954c");
    // Reuses the configured file name and makes the RoomOpenHelper the callback, so its delegate
    // runs whenever the factory's helper creates, upgrades or opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Lists every table whose changes should notify observers; a new table left off this list
    // would never trigger them.
    return new InvalidationTracker(this, "QRAfterPayment","QRBeforePayment","WorkingDayAndTime");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the three deletes in a transaction means they are committed together or, if one
      // throws, none are kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `QRAfterPayment`");
      _db.execSQL("DELETE FROM `QRBeforePayment`");
      _db.execSQL("DELETE FROM `WorkingDayAndTime`");
      // Without this call, endTransaction in the finally block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CacheStore getAfterPaymentDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second null check inside
    // the lock stops two threads from each creating an AfterPaymentDaoImpl.
    if (afterPaymentDao != null) {
      return afterPaymentDao;
    } else {
      synchronized(this) {
        if(afterPaymentDao == null) {
          afterPaymentDao = new AfterPaymentDaoImpl(this);
        }
        return afterPaymentDao;
      }
    }
  }

  @Override
  public BeforePaymentDao getBeforePaymentDao() {
    // Same once-only creation as the after-payment getter, guarded by the same lock on this
    // database.
    if (beforePaymentDao != null) {
      return beforePaymentDao;
    } else {
      synchronized(this) {
        if(beforePaymentDao == null) {
          beforePaymentDao = new BeforePaymentDaoImpl(this);
        }
        return beforePaymentDao;
      }
    }
  }

  @Override
  public WorkingDayDao getWorkingDayAndTimeDao() {
    // Same pattern again; all three getters lock on this database object, so creating one DAO
    // briefly blocks creation of the others.
    if (workingDayAndTimeDao != null) {
      return workingDayAndTimeDao;
    } else {
      synchronized(this) {
        if(workingDayAndTimeDao == null) {
          workingDayAndTimeDao = new WorkingDayDaoImpl(this);
        }
        return workingDayAndTimeDao;
      }
    }
  }
}
