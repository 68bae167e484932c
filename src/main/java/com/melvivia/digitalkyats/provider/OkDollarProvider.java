/*
 * Content provider over five tables of one SQLite database, reached through a static
 * DatabaseHelper that onCreate takes from the DbHelper singleton, so onCreate must run before any
 * other call. Each URI path under the authority maps to a code from 1 to 5 that picks the table.
 * insert, update and delete accept all five codes. query builds a strict SQLiteQueryBuilder with a
 * column map only for Contacts and table_messages. bulkInsert compiles one positional INSERT per
 * table and runs it for every row inside a single transaction.
 */
package com.melvivia.digitalkyats.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import garteto.DbHelper;
import garteto.DatabaseHelper;

public class OkDollarProvider extends ContentProvider {

    /**
     * Public and static, so every instance and any other class reading it share the helper last
     * assigned in onCreate.
     */
    public static DatabaseHelper dbHelper;
    private static final UriMatcher uriMatcher;
    /**
     * Identity maps from a requested column name to the real column. In strict mode a projection
     * column that is absent from the map makes the query fail.
     */
    private static HashMap<String, String> contactsProjectionMap;
    private static HashMap<String, String> messagesProjectionMap;

    static {
        // Paths are registered without a trailing segment, so a URI with an appended id, such as
        // Contacts/7, matches nothing.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.melvivia.digitalkyats", "Contacts", 1);
        uriMatcher.addURI("com.melvivia.digitalkyats", "table_messages", 2);
        uriMatcher.addURI("com.melvivia.digitalkyats", "BUSCITY", 3);
        uriMatcher.addURI("com.melvivia.digitalkyats", "viewkickback", 4);
        uriMatcher.addURI("com.melvivia.digitalkyats", "CashBankOutNumber", 5);
        contactsProjectionMap = new HashMap<>();
        messagesProjectionMap = new HashMap<>();
        contactsProjectionMap.put("_id", "_id");
        contactsProjectionMap.put("name", "name");
        contactsProjectionMap.put("email", "email");
        contactsProjectionMap.put("id", "id");
        contactsProjectionMap.put("photourl", "photourl");
        contactsProjectionMap.put("mobileNumber", "mobileNumber");
        contactsProjectionMap.put("isContactUpload", "isContactUpload");
        contactsProjectionMap.put("vcfUri", "vcfUri");
        contactsProjectionMap.put("IsVerify", "IsVerify");

        messagesProjectionMap.put("_id", "_id");
        messagesProjectionMap.put("message", "message");
        messagesProjectionMap.put("sender_mb_no", "sender_mb_no");
        messagesProjectionMap.put("source_number", "source_number");
    }

    @Override
    public boolean onCreate() {
        dbHelper = DbHelper.getInstance(getContext()).databaseHelper;
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Strict mode makes the builder reject requested columns that are missing from the
        // projection map. That exception is caught below and becomes a null cursor.
        qb.setStrict(true);
        switch (uriMatcher.match(uri)) {
            case 1: //Contact table
                qb.setTables("Contacts");
                qb.setProjectionMap(contactsProjectionMap);
                break;
            case 2: //Messages table
                qb.setTables("table_messages");
                qb.setProjectionMap(messagesProjectionMap);
                break;
        }
        Cursor cursor;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            // No GROUP BY or HAVING is used. The caller's selection, arguments and sort order go
            // straight to SQLite.
            cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            return cursor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        long rowID;
        // An empty name marks an unmatched URI. The isEmpty check below then skips the database.
        String TableName = "";
        switch (uriMatcher.match(uri)) {
            case 1: //Contact table
                TableName = "Contacts";
                break;
            case 2: //Messages table
                TableName = "table_messages";
                break;
            case 3: //Buscity table
                TableName = "BUSCITY";
                break;
            case 4: //Kickback table
                TableName = "viewkickback";
                break;
            case 5: //Cash Number
                TableName = "CashBankOutNumber";
                break;
        }
        if (!TextUtils.isEmpty(TableName)) {
            // The null-column hack is null, and SQLiteDatabase.insert returns -1 on error. A
            // successful insert as row 12 into Contacts returns …/Contacts/12, and a failed one
            // returns …/Contacts/-1. An unmatched URI is returned unchanged.
            rowID = dbHelper.getWritableDatabase().insert(
                    TableName, null, values);
            return ContentUris.withAppendedId(uri, rowID);
        }
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        int rowsDeleted;
        // Table selection works the same way as in insert. Unmatched URIs return 0 rows.
        String TableName = "";
        switch (uriMatcher.match(uri)) {
            case 1: //Contact table
                TableName = "Contacts";
                break;
            case 2: //Messages table
                TableName = "table_messages";
                break;
            case 3: //Buscity table
                TableName = "BUSCITY";
                break;
            case 4: //Kickback table
                TableName = "viewkickback";
                break;
            case 5: //Cash Number
                TableName = "CashBankOutNumber";
                break;
        }
        if (!TextUtils.isEmpty(TableName)) {
            // The selection is passed through unchanged. A null selection deletes every row of the
            // table.
            rowsDeleted = dbHelper.getWritableDatabase().delete(
                    TableName, selection, selectionArgs);
        } else {
            rowsDeleted = 0;
        }
        return rowsDeleted;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int rowsUpdated;
        // Table selection works the same way as in insert and delete. An unmatched URI reports 0
        // rows updated.
        String TableName = "";
        switch (uriMatcher.match(uri)) {
            case 1: //Contact table
                TableName = "Contacts";
                break;
            case 2: //Messages table
                TableName = "table_messages";
                break;
            case 3: //Buscity table
                TableName = "BUSCITY";
                break;
            case 4: //Kickback table
                TableName = "viewkickback";
                break;
            case 5: //Cash Number
                TableName = "CashBankOutNumber";
                break;
        }
        if (!TextUtils.isEmpty(TableName)) {
            rowsUpdated = dbHelper.getWritableDatabase().update(
                    TableName, values, selection, selectionArgs);
        } else {
            rowsUpdated = 0;
        }
        return rowsUpdated;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        // The writable database is opened before the URI is checked. An unmatched code then falls
        // through and returns 0 without starting a transaction.
        SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriMatcher.match(uri)) {

            case 1://Contact table
                // The INSERT has no column list, so values bind by position in the table's column
                // order. Placeholder 1 is never bound, so the first column always receives NULL.
                String sql = "INSERT INTO Contacts VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?);";
                SQLiteStatement statement = sqlDB.compileStatement(sql);
                sqlDB.beginTransaction();

                // Each row has its own try. bindString throws on a null value, so a row missing
                // any key is skipped silently and not counted. The same holds for a row that fails
                // on execute. For example, 10 rows with 2 lacking "email" return 8.
                for (ContentValues contentvalue : values) {
                    try {
                        statement.clearBindings();
                        statement.bindString(2, contentvalue.getAsString("name"));
                        statement.bindString(3, contentvalue.getAsString("email"));
                        statement.bindString(4, contentvalue.getAsString("id"));
                        statement.bindString(5, contentvalue.getAsString("photourl"));
                        statement.bindString(6, contentvalue.getAsString("mobileNumber"));
                        statement.bindString(7, contentvalue.getAsString("isContactUpload"));
                        statement.bindString(8, contentvalue.getAsString("vcfUri"));
                        statement.bindString(9, contentvalue.getAsString("IsVerify"));
                        statement.execute();
                        rowsUpdated++;
                    } catch (Exception ignored) {

                    }
                }
                // Marked successful after the loop, so every row that executed commits together
                // even when others were skipped.
                sqlDB.setTransactionSuccessful();
                sqlDB.endTransaction();
                statement.close();
                break;

            case 2://Messages table
                String msg_sql = "INSERT INTO table_messages VALUES ( ?, ?, ?, ?);";
                SQLiteStatement statement1 = sqlDB.compileStatement(msg_sql);
                sqlDB.beginTransaction();

                for (ContentValues contentvalue : values) {
                    try {
                        statement1.clearBindings();
                        // Bind order puts message at position 2, source_number at 3 and
                        // sender_mb_no at 4. The table's columns must follow the same order.
                        statement1.bindString(2, contentvalue.getAsString("message"));
                        statement1.bindString(3, contentvalue.getAsString("source_number"));
                        statement1.bindString(4, contentvalue.getAsString("sender_mb_no"));
                        statement1.execute();
                        rowsUpdated++;
                    } catch (Exception ignored) {

                    }
                }
                sqlDB.setTransactionSuccessful();
                sqlDB.endTransaction();
                statement1.close();
                break;
            case 3://Buscity Table
                // Three placeholders with positions 2 and 3 bound, so the first column again gets
                // NULL.
                String buscity = "INSERT INTO BUSCITY VALUES (?,?,?);";
                SQLiteStatement buscity_statement = sqlDB.compileStatement(buscity);
                sqlDB.beginTransaction();
                for (ContentValues contentValues : values) {
                    try {
                        buscity_statement.clearBindings();
                        buscity_statement.bindString(2, contentValues.getAsString("buscityid"));
                        buscity_statement.bindString(3, contentValues.getAsString("name"));
                        buscity_statement.execute();
                        rowsUpdated++;
                    } catch (Exception ex) {

                    }
                }
                sqlDB.setTransactionSuccessful();
                sqlDB.endTransaction();
                buscity_statement.close();
                break;

            case 4: //Kickback table
                String kickback_sql = "INSERT INTO viewkickback VALUES (?,?,?,?,?,?,?,?);";
                SQLiteStatement statement2 = sqlDB.compileStatement(kickback_sql);
                sqlDB.beginTransaction();
                for (ContentValues contentValues : values) {
                    try {
                        statement2.clearBindings();
                        // All seven kickback fields, including the numeric-looking ranges and
                        // amounts, are bound as text.
                        statement2.bindString(2, contentValues.getAsString("minrange"));
                        statement2.bindString(3, contentValues.getAsString("maxrange"));
                        statement2.bindString(4, contentValues.getAsString("disbtype"));
                        statement2.bindString(5, contentValues.getAsString("peramt"));
                        statement2.bindString(6, contentValues.getAsString("amount"));
                        statement2.bindString(7, contentValues.getAsString("status"));
                        statement2.bindString(8, contentValues.getAsString("update_bit"));
                        statement2.execute();
                        rowsUpdated++;
                    } catch (Exception ex) {
                    }
                }
                sqlDB.setTransactionSuccessful();
                sqlDB.endTransaction();
                statement2.close();
                break;
            case 5://Cashbankout Number
                String cash_bank_number = "INSERT INTO CashBankOutNumber VALUES (?,?,?);";

                SQLiteStatement cashbankout_statement = sqlDB.compileStatement(cash_bank_number);
                sqlDB.beginTransaction();
                for (ContentValues contentValues : values) {
                    try {
                        cashbankout_statement.clearBindings();
                        // The key is read as "Msisidn", spelled exactly that way. Callers must use
                        // the same spelling or every row is skipped.
                        cashbankout_statement.bindString(2, contentValues.getAsString("Msisidn"));
                        cashbankout_statement.bindString(3, contentValues.getAsString("Countrycode"));
                        cashbankout_statement.execute();
                        rowsUpdated++;
                    } catch (Exception ex) {

                    }
                }
                sqlDB.setTransactionSuccessful();
                sqlDB.endTransaction();
                cashbankout_statement.close();
                break;
        }
        return rowsUpdated;
    }
}
