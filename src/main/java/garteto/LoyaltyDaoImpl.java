/*
 * Implements LoyaltyDao with Room's runtime classes over the LoyaltyModel table. Writes go through
 * prepared statements whose placeholders are filled from LoyaltyModel getters, and null fields
 * become SQL NULL. insert adds the source column with a second UPDATE inside the same transaction.
 * Both queries share read, which maps each cursor row back into a LoyaltyModel through its
 * nine-argument constructor.
 */
package garteto;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LoyaltyDaoImpl implements LoyaltyDao {
  private final RoomDatabase __db;

  /**
   * Three entity adapters keyed on transId. Insertion writes the nine listed columns, deletion
   * removes a row by transId, and update rewrites every listed column of the row whose transId
   * matches.
   */
  private final EntityInsertionAdapter<LoyaltyModel> __insertionAdapterOfLoyaltyModel;

  private final EntityDeletionOrUpdateAdapter<LoyaltyModel> __deletionAdapterOfLoyaltyModel;

  private final EntityDeletionOrUpdateAdapter<LoyaltyModel> __updateAdapterOfLoyaltyModel;

  /**
   * One DELETE statement that deleteAll reuses through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LoyaltyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoyaltyModel = new EntityInsertionAdapter<LoyaltyModel>(__db) {
      @Override
      public String createQuery() {
        // The column list has no source column. Under OR ABORT, if a table constraint rejects the
        // row (for example a repeated key), SQLite aborts the statement and the insert throws
        // rather than replacing the row.
        return "INSERT OR ABORT INTO `LoyaltyModel`(`transId`,`shopName`,`destinationNo`,`merchantNo`,`type`,`balancePoint`,`sentPoint`,`dataTime`,`comment`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoyaltyModel value) {
        // Placeholders are numbered from 1 in the order of the column list. Each field is
        // null-checked so that absent values are bound with bindNull instead of bindString.
        if (value.getTransId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransId());
        }
        if (value.getShopName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopName());
        }
        if (value.getDestinationNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDestinationNo());
        }
        if (value.getMerchantNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMerchantNo());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getBalancePoint() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBalancePoint());
        }
        if (value.getSentPoint() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSentPoint());
        }
        if (value.getDataTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataTime());
        }
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
      }
    };
    this.__deletionAdapterOfLoyaltyModel = new EntityDeletionOrUpdateAdapter<LoyaltyModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LoyaltyModel` WHERE `transId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoyaltyModel value) {
        if (value.getTransId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransId());
        }
      }
    };
    this.__updateAdapterOfLoyaltyModel = new EntityDeletionOrUpdateAdapter<LoyaltyModel>(__db) {
      @Override
      public String createQuery() {
        // The tenth placeholder, in the WHERE clause, is bound from the same getTransId as the
        // first. The row is therefore found by the object's current transId, and changing transId
        // on the object targets another row rather than renaming one.
        return "UPDATE OR ABORT `LoyaltyModel` SET `transId` = ?,`shopName` = ?,`destinationNo` = ?,`merchantNo` = ?,`type` = ?,`balancePoint` = ?,`sentPoint` = ?,`dataTime` = ?,`comment` = ? WHERE `transId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoyaltyModel value) {
        if (value.getTransId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTransId());
        }
        if (value.getShopName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShopName());
        }
        if (value.getDestinationNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDestinationNo());
        }
        if (value.getMerchantNo() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMerchantNo());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getBalancePoint() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBalancePoint());
        }
        if (value.getSentPoint() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSentPoint());
        }
        if (value.getDataTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDataTime());
        }
        if (value.getComment() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getComment());
        }
        if (value.getTransId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTransId());
        }
      }
    };
    // The lower-case loyaltymodel names the same table, because SQLite table names are
    // case-insensitive.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM loyaltymodel";
        return _query;
      }
    };
  }

  @Override
  public void insert(LoyaltyModel loyaltyModel) {
    // The transaction commits the row and its source together. If the UPDATE throws,
    // endTransaction runs without setTransactionSuccessful and the insert is rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoyaltyModel.insert(loyaltyModel);
      // source is written afterwards by matching transId. With a null transId, `transId = ?`
      // compares against NULL and matches no row, so the source is not saved. A null source skips
      // this step entirely.
      if (loyaltyModel.getSource() != null) {
        __db.getOpenHelper().getWritableDatabase().execSQL("UPDATE `LoyaltyModel` SET `source` = ? WHERE `transId` = ?",
            new Object[]{loyaltyModel.getSource(), loyaltyModel.getTransId()});
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so the next deleteAll can reuse it even when execute throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<LoyaltyModel> getAll() {
    final String _sql = "SELECT * FROM loyaltymodel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return read(_statement);
  }

  @Override
  public List<LoyaltyModel> getAllOf(String source) {
    // Rows whose source is NULL never satisfy source = ?, so models inserted without a source are
    // left out of every getAllOf result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM loyaltymodel WHERE source = ?", 1);
    _statement.bindString(1, source);
    return read(_statement);
  }

  /**
   * Shared by both queries: resolves column positions once, then walks the cursor and builds one
   * LoyaltyModel per row. The finally block closes the cursor and releases the query even if a
   * column lookup or read throws.
   */
  private List<LoyaltyModel> read(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter.
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
      final int _cursorIndexOfTransId = _cursor.getColumnIndexOrThrow("transId");
      final int _cursorIndexOfShopName = _cursor.getColumnIndexOrThrow("shopName");
      final int _cursorIndexOfDestinationNo = _cursor.getColumnIndexOrThrow("destinationNo");
      final int _cursorIndexOfMerchantNo = _cursor.getColumnIndexOrThrow("merchantNo");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfBalancePoint = _cursor.getColumnIndexOrThrow("balancePoint");
      final int _cursorIndexOfSentPoint = _cursor.getColumnIndexOrThrow("sentPoint");
      final int _cursorIndexOfDataTime = _cursor.getColumnIndexOrThrow("dataTime");
      final int _cursorIndexOfComment = _cursor.getColumnIndexOrThrow("comment");
      // Sized from the row count up front. An empty table or unmatched source gives an empty list,
      // not null.
      final List<LoyaltyModel> _result = new ArrayList<LoyaltyModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoyaltyModel _item;
        final String _tmpTransId;
        _tmpTransId = _cursor.getString(_cursorIndexOfTransId);
        final String _tmpShopName;
        _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
        final String _tmpDestinationNo;
        _tmpDestinationNo = _cursor.getString(_cursorIndexOfDestinationNo);
        final String _tmpMerchantNo;
        _tmpMerchantNo = _cursor.getString(_cursorIndexOfMerchantNo);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpBalancePoint;
        _tmpBalancePoint = _cursor.getString(_cursorIndexOfBalancePoint);
        final String _tmpSentPoint;
        _tmpSentPoint = _cursor.getString(_cursorIndexOfSentPoint);
        final String _tmpDataTime;
        _tmpDataTime = _cursor.getString(_cursorIndexOfDataTime);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        // The constructor has no source parameter and source is not read from the cursor, so every
        // returned model has a null source, including models read through getAllOf.
        _item = new LoyaltyModel(_tmpTransId,_tmpShopName,_tmpDestinationNo,_tmpMerchantNo,_tmpType,_tmpBalancePoint,_tmpSentPoint,_tmpDataTime,_tmpComment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
