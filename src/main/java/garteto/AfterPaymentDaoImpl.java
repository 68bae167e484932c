/*
 * Stores and reads CacheEntry records in the SQLite table QRAfterPayment through Room's low-level
 * helpers. The constructor builds one insert adapter and four shared update and delete statements
 * on a single RoomDatabase. Each write method acquires its statement, binds arguments, runs it
 * inside its own transaction and then releases it, so a throw before setTransactionSuccessful
 * rolls the write back. The two readers run ad-hoc queries and copy cursor rows into new
 * CacheEntry objects. They use the same field-to-column pairing as the insert: expiresAt to id,
 * key to header, value to message, dirty to active and createdAt to created.
 */
package garteto;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AfterPaymentDaoImpl implements CacheStore {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfQrAfterPayment;
    /**
     * Each SharedSQLiteStatement holds one reusable compiled statement; acquire and release must
     * come in pairs, which every write method keeps by releasing in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateActive;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;
    private final SharedSQLiteStatement __preparedStmtOfUpdateTitle;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public AfterPaymentDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfQrAfterPayment = new EntityInsertionAdapter<CacheEntry>(__db2) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes on a uniqueness constraint overwrite
                // the old row instead of failing; nullif(?, 0) turns a bound 0 into NULL, so an
                // entry whose expiresAt is 0 is written with a NULL id rather than id 0.
                return "INSERT OR REPLACE INTO `QRAfterPayment`(`id`,`header`,`message`,`active`,`created`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CacheEntry value) {
                // Parameter indexes are 1-based and follow the column list of the query, so
                // expiresAt fills id, key fills header, value fills message, dirty fills active
                // and createdAt fills created.
                stmt.bindLong(1, value.expiresAt);
                // Absent strings are bound with bindNull, since bindString does not accept null.
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.value);
                }
                // SQLite has no boolean type, so dirty is stored as 1 or 0; both readers map any
                // nonzero value back to true.
                stmt.bindLong(4, value.dirty ? 1 : 0);
                stmt.bindLong(5, value.createdAt);
            }
        };
        this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                // Sets active and message together for the row with the given id; an id that
                // matches no row changes nothing.
                return "UPDATE QRAfterPayment SET active=?,message=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "UPDATE QRAfterPayment SET message=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateTitle = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "UPDATE QRAfterPayment SET header=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "Delete from QRAfterPayment where id = ?";
            }
        };
    }

    @Override
    public void addAll(CacheEntry... entries) {
        // The whole array goes in one transaction: if any row fails, endTransaction undoes every
        // row of the call, and an empty array commits nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfQrAfterPayment.insert(entries);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void putFlagged(boolean active, String message, long id) {
        // The statement is acquired outside the try so finally can always return it, and it is
        // released only after endTransaction.
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateActive.acquire();
        this.__db.beginTransaction();
        try {
            // Bind order matches the placeholders: active as 1 or 0, then message, then id for the
            // WHERE clause.
            stmt.bindLong(1, active ? 1 : 0);
            if (message == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, message);
            }
            stmt.bindLong(3, id);
            // The affected-row count returned here is dropped, so callers cannot tell whether any
            // row matched id.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateActive.release(stmt);
        }
    }

    @Override
    public void put(String message, long id) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateMessage.acquire();
        this.__db.beginTransaction();
        try {
            // A null message writes NULL into the column rather than skipping the update.
            if (message == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, message);
            }
            stmt.bindLong(2, id);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateMessage.release(stmt);
        }
    }

    @Override
    public void removeEntry(String title, long id) {
        // Runs the header update: title is bound to header and id to the WHERE clause.
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateTitle.acquire();
        this.__db.beginTransaction();
        try {
            if (title == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, title);
            }
            stmt.bindLong(2, id);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateTitle.release(stmt);
        }
    }

    @Override
    public void evictBefore(long id) {
        // Deletes only the row whose id equals the argument; for example, an argument of 5 removes
        // row 5 and leaves rows 1 to 4.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteById.acquire();
        this.__db.beginTransaction();
        try {
            stmt.bindLong(1, id);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteById.release(stmt);
        }
    }

    @Override
    public List<CacheEntry> getAll() {
        // The lowercase name reaches the same table as the writes, because SQLite matches table
        // names without regard to case; the 0 means no bind arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM qrAfterPayment", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // if the table lacks a column.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("header");
            int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            List<CacheEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CacheEntry _item = new CacheEntry();
                // This is the inverse of the insert binding: id goes back into expiresAt and
                // active into dirty.
                _item.expiresAt = _cursor.getLong(_cursorIndexOfId);
                _item.key = _cursor.getString(_cursorIndexOfHeader);
                _item.value = _cursor.getString(_cursorIndexOfMessage);
                _item.dirty = _cursor.getInt(_cursorIndexOfActive) != 0;
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreated);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CacheEntry getLatest() {
        CacheEntry _result;
        // Only rows with active=1 match; with no ORDER BY, which of several active rows comes
        // first is left to SQLite.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM qrAfterPayment WHERE active=1", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("header");
            int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            // moveToFirst is false for an empty result, so null is returned when no row is active.
            if (_cursor.moveToFirst()) {
                _result = new CacheEntry();
                _result.expiresAt = _cursor.getLong(_cursorIndexOfId);
                _result.key = _cursor.getString(_cursorIndexOfHeader);
                _result.value = _cursor.getString(_cursorIndexOfMessage);
                _result.dirty = _cursor.getInt(_cursorIndexOfActive) != 0;
                _result.createdAt = _cursor.getLong(_cursorIndexOfCreated);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
