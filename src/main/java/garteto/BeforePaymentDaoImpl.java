/*
 * Stores and reads QrBeforePayment objects in the QRBeforePayment table. The constructor builds
 * one insert adapter and four shared statements on the given database. Each write acquires its
 * statement, binds arguments in placeholder order and runs it inside a transaction, which rolls
 * back if anything throws before setTransactionSuccessful. The statement is released afterwards.
 * The readers copy cursor rows into fresh QrBeforePayment objects, pairing each field with the
 * column of the same name.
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

public final class BeforePaymentDaoImpl implements BeforePaymentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<QrBeforePayment> __insertionAdapterOfQrBeforePayment;
    private final SharedSQLiteStatement __preparedStmtOfUpdateActive;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMessage;
    private final SharedSQLiteStatement __preparedStmtOfUpdateHeader;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public BeforePaymentDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfQrBeforePayment = new EntityInsertionAdapter<QrBeforePayment>(__db2) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL instead of 0; OR REPLACE lets a row that
                // clashes on a uniqueness constraint be overwritten instead of raising an error.
                return "INSERT OR REPLACE INTO `QRBeforePayment`(`id`,`header`,`message`,`active`,`created`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, QrBeforePayment value) {
                // A new QrBeforePayment has id 0 unless it is set, so it takes the NULL path
                // through nullif.
                stmt.bindLong(1, value.id);
                // Null strings need bindNull, because bindString rejects null.
                if (value.header == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.header);
                }
                if (value.message == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.message);
                }
                // active is stored as 1 or 0; both readers treat any nonzero value as true.
                stmt.bindLong(4, value.active ? 1 : 0);
                // created carries the epoch milliseconds stamped when the object was built, unless
                // a caller changed it.
                stmt.bindLong(5, value.created);
            }
        };
        this.__preparedStmtOfUpdateActive = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                // One statement changes both active and message for the row with the given id.
                return "UPDATE QRBeforePayment SET active=?,message=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateMessage = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "UPDATE QRBeforePayment SET message=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateHeader = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "UPDATE QRBeforePayment SET header=?  WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                return "Delete from QRBeforePayment where id = ?";
            }
        };
    }

    @Override
    public void insert(QrBeforePayment... beforePayments) {
        // All entries share one transaction, so a failing row undoes the whole call, and an empty
        // array writes nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfQrBeforePayment.insert(beforePayments);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateActive(boolean isActive, String message, long uid) {
        // The shared statement is acquired outside the try so finally can release it after the
        // transaction ends, whether or not the update succeeded.
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateActive.acquire();
        this.__db.beginTransaction();
        try {
            // Placeholders are filled in order: isActive as 1 or 0, then message, then uid for the
            // WHERE clause.
            stmt.bindLong(1, isActive ? 1 : 0);
            if (message == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, message);
            }
            stmt.bindLong(3, uid);
            // The affected-row count is ignored, so an unknown uid is a silent no-op.
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateActive.release(stmt);
        }
    }

    @Override
    public void updateMessage(String message, long uid) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateMessage.acquire();
        this.__db.beginTransaction();
        try {
            // A null message is written as NULL, clearing the stored text.
            if (message == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, message);
            }
            stmt.bindLong(2, uid);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateMessage.release(stmt);
        }
    }

    @Override
    public void updateHeader(String header, long uid) {
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateHeader.acquire();
        this.__db.beginTransaction();
        try {
            // A null header is stored as NULL rather than skipped.
            if (header == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, header);
            }
            stmt.bindLong(2, uid);
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateHeader.release(stmt);
        }
    }

    @Override
    public void deleteById(long id) {
        // Only rows whose id equals the argument are removed; nothing else in the table changes.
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
    public List<QrBeforePayment> getAll() {
        // SQLite table names ignore case, so qrBeforePayment names the table written above; 0 is
        // the number of bind arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM qrBeforePayment", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Indexes are resolved once per query; a missing column makes getColumnIndexOrThrow
            // throw before any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("header");
            int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            // The list is sized to the row count and is empty, not null, when no rows exist.
            List<QrBeforePayment> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                QrBeforePayment _item = new QrBeforePayment();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.header = _cursor.getString(_cursorIndexOfHeader);
                _item.message = _cursor.getString(_cursorIndexOfMessage);
                // Nonzero maps to true, mirroring the 1 or 0 written by insert and updateActive.
                _item.active = _cursor.getInt(_cursorIndexOfActive) != 0;
                _item.created = _cursor.getLong(_cursorIndexOfCreated);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if row mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public QrBeforePayment getActive() {
        QrBeforePayment _result;
        // Matches rows with active=1 only; without ORDER BY, the row returned among several active
        // ones is not fixed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM qrBeforePayment WHERE active=1", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfHeader = _cursor.getColumnIndexOrThrow("header");
            int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
            int _cursorIndexOfActive = _cursor.getColumnIndexOrThrow("active");
            int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
            // Only the first row is read; an empty result makes getActive return null.
            if (_cursor.moveToFirst()) {
                _result = new QrBeforePayment();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.header = _cursor.getString(_cursorIndexOfHeader);
                _result.message = _cursor.getString(_cursorIndexOfMessage);
                _result.active = _cursor.getInt(_cursorIndexOfActive) != 0;
                _result.created = _cursor.getLong(_cursorIndexOfCreated);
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
