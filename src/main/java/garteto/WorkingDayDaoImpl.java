/*
 * Persists WorkingHours objects in the WorkingDayAndTime table and reads them back. insert writes
 * each object of a call in one transaction, clear deletes every row through a shared statement,
 * and getAll rebuilds objects from a cursor. Insert and read agree on a fixed pairing: sequence to
 * id, the getter and setter pairs to the m-prefixed columns, and the businessUnitName field to
 * mBUName. The two Boolean properties are kept three-valued in the table: null as NULL, true as 1
 * and false as 0.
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

public final class WorkingDayDaoImpl implements WorkingDayDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<WorkingHours> __insertionAdapterOfWorkingHours;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public WorkingDayDaoImpl(RoomDatabase __db2) {
        this.__db = __db2;
        this.__insertionAdapterOfWorkingHours = new EntityInsertionAdapter<WorkingHours>(__db2) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a sequence of 0 as NULL in id; OR REPLACE overwrites a row
                // that clashes on a uniqueness constraint instead of failing the insert.
                return "INSERT OR REPLACE INTO `WorkingDayAndTime`(`id`,`mCloseTime`,`mDayCode`,`mOpenTime`,`mStatus`,`mIsClick`,`mName`,`mBName`,`mBUName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WorkingHours value) {
                Integer _tmp;
                Integer _tmp2;
                // Parameter 1 is sequence, and the rest follow the column order of the query, from
                // mCloseTime through mBUName.
                stmt.bindLong(1, value.sequence);
                // Each string is bound as NULL when absent, because bindString rejects null.
                if (value.getCloseTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCloseTime());
                }
                if (value.getDayCode() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDayCode());
                }
                if (value.getOpenTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getOpenTime());
                }
                // Status is a Boolean, not a boolean, so it passes through an Integer: null stays
                // null and is bound as NULL, true becomes 1 and false becomes 0.
                Boolean _tmp3 = value.getStatus();
                if (_tmp3 == null) {
                    _tmp = null;
                } else {
                    _tmp = Integer.valueOf(value.getStatus().booleanValue() ? 1 : 0);
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) _tmp.intValue());
                }
                // The clicked flag follows the same three-way mapping into mIsClick.
                Boolean _tmp4 = value.getClicked();
                if (_tmp4 == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(value.getClicked().booleanValue() ? 1 : 0);
                }
                if (_tmp2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, (long) _tmp2.intValue());
                }
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                // The value of getBurmeseName goes to mBName.
                if (value.getBurmeseName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBurmeseName());
                }
                // When businessUnitName is null, the method returns right after binding NULL, so
                // the bindString below runs only for a non-null value.
                if (value.businessUnitName == null) {
                    stmt.bindNull(9);
                    return;
                }
                stmt.bindString(9, value.businessUnitName);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db2) {
            @Override
            public String createQuery() {
                // With no WHERE clause, every row of the table is removed; the lowercase name
                // reaches the same table, as SQLite ignores case in table names.
                return "Delete from workingDayAndTime";
            }
        };
    }

    @Override
    public void insert(WorkingHours... whlist) {
        // One transaction covers the whole array, so a failure rolls back every row of the call.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfWorkingHours.insert(whlist);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it is returned even if the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<WorkingHours> getAll() {
        // Every row is read with no ordering, so list order is whatever SQLite returns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM workingDayAndTime", 0);
        Cursor _cursor = this.__db.query(_statement);
        try {
            // Column positions are resolved once before the loop; getColumnIndexOrThrow throws if
            // a column is absent.
            int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCloseTime = _cursor.getColumnIndexOrThrow("mCloseTime");
            int _cursorIndexOfDayCode = _cursor.getColumnIndexOrThrow("mDayCode");
            int _cursorIndexOfOpenTime = _cursor.getColumnIndexOrThrow("mOpenTime");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("mStatus");
            int _cursorIndexOfClicked = _cursor.getColumnIndexOrThrow("mIsClick");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("mName");
            int _cursorIndexOfBurmeseName = _cursor.getColumnIndexOrThrow("mBName");
            int _cursorIndexOfBusinessUnitName = _cursor.getColumnIndexOrThrow("mBUName");
            // The list is sized to the row count; an empty table gives an empty list.
            List<WorkingHours> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Integer _tmpClicked;
                WorkingHours _item = new WorkingHours();
                // id goes back into sequence, the inverse of the insert binding.
                _item.sequence = _cursor.getLong(_cursorIndexOfSequence);
                _item.setCloseTime(_cursor.getString(_cursorIndexOfCloseTime));
                _item.setDayCode(_cursor.getString(_cursorIndexOfDayCode));
                _item.setOpenTime(_cursor.getString(_cursorIndexOfOpenTime));
                Integer _tmpStatus;
                // isNull is checked first so a NULL status comes back as null rather than being
                // read as a number.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus));
                }
                Boolean _tmpSelected;
                if (_tmpStatus == null) {
                    _tmpSelected = null;
                } else {
                    // Any nonzero stored value reads as true: 1 gives true, 0 gives false and NULL
                    // gives null.
                    _tmpSelected = Boolean.valueOf(_tmpStatus.intValue() != 0);
                }
                _item.setStatus(_tmpSelected);
                // mIsClick gets the same NULL-aware handling, ending in setClicked.
                if (_cursor.isNull(_cursorIndexOfClicked)) {
                    _tmpClicked = null;
                } else {
                    _tmpClicked = Integer.valueOf(_cursor.getInt(_cursorIndexOfClicked));
                }
                Boolean _tmpSelected3 = null;
                if (_tmpClicked != null) {
                    _tmpSelected3 = Boolean.valueOf(_tmpClicked.intValue() != 0);
                }
                _item.setClicked(_tmpSelected3);
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setBurmeseName(_cursor.getString(_cursorIndexOfBurmeseName));
                // businessUnitName is assigned directly, matching the direct field read in bind.
                _item.businessUnitName = _cursor.getString(_cursorIndexOfBusinessUnitName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even if building an item throws.
            _cursor.close();
            _statement.release();
        }
    }
}
