/*
 * Reads and updates stored request messages in the messages2 SQLite table through a
 * MessageDbHelper. Each query method opens the shared database handle, runs its statement and
 * closes the handle in a finally block, so the public database field is closed again after every
 * call. Errors are printed or ignored and become default return values instead of exceptions.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvivia.digitalkyats.cash_in_out.general.models.SMSContent;

import java.util.ArrayList;

public class MessageDatabase {
    public SQLiteDatabase database;
    private MessageDbHelper dbHelper = null;
    private String tag = MessageDatabase.class.getSimpleName();
    private Context context;

    public MessageDatabase(Context context) {
        this.context = context;
        dbHelper = new MessageDbHelper(context);

    }

    public void open() {
        // Returns early when a handle is already open, so nested open calls do not replace it; if
        // getWritableDatabase fails, the exception is printed and the field keeps its previous
        // value, possibly null.
        if (database != null && database.isOpen()) return;

        try {
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            // If open never succeeded, the field is null and the resulting NullPointerException is
            // caught here.
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the number of rows whose msg_request_id matches, or -1 if anything throws; a null id
     * is bound as the text null.
     */
    public long updateRequestStatus(String requestId, String requestStatus) {
        long i = -1;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("request_status", requestStatus);
            i = database.update("messages2", values, "msg_request_id=?", new String[]{"" + requestId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close();
        }

        return i;
    }

    public String getRequestStatus(String requestID) {
        String requestStatus = "";
        String selectQuery = "Select request_status From messages2 where msg_request_id = ?";
        Cursor cursor = null;
        try {
            open();
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(requestID)});
            // When several rows share the id, the loop keeps overwriting, so the status of the
            // last row in cursor order is returned; no row, or any error, gives an empty string.
            if (cursor.moveToFirst()) {
                do {
                    requestStatus = cursor.getString(cursor.getColumnIndex("request_status"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
            close();
        }
        return requestStatus;
    }

    public ArrayList<SMSContent> getAllMessages() {
        ArrayList<SMSContent> arrayListMessages = new ArrayList<>();
        SMSContent smsContent;
        String SELECT_ALL_STAFF = "SELECT  * FROM messages2";
        Cursor cursor = null;
        try {
            open();
            cursor = database.rawQuery(SELECT_ALL_STAFF, null);

            // The cursor is walked from its last row back to its first, so the list comes out in
            // the reverse of the query's row order; on an error the rows added so far are
            // returned.
            if (cursor.moveToLast()) {
                do {
                    smsContent = new SMSContent();
                    smsContent.setName(cursor.getString(cursor.getColumnIndex("msg_username")));
                    smsContent.setRequestStatus(cursor.getString(cursor.getColumnIndex("request_status")));
                    smsContent.setRequestId(cursor.getString(cursor.getColumnIndex("msg_request_id")));
                    smsContent.setAmount(cursor.getLong(cursor.getColumnIndex("msg_amount")));
                    smsContent.setLocation(cursor.getString(cursor.getColumnIndex("msg_address")));
                    smsContent.setTransactionType(cursor.getInt(cursor.getColumnIndex("msg_request_type")));
                    smsContent.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
                    arrayListMessages.add(smsContent);

                } while (cursor.moveToPrevious());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            close();
        }

        return arrayListMessages;
    }



}
