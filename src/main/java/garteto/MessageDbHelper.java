package garteto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the offline cash-request database and creates its messages2 table, with the columns
 * MessageDatabase reads and writes.
 */
public class MessageDbHelper extends SQLiteOpenHelper {

    /**
     * The answer to a request; its ordinal is sent with the SMS_SENT broadcast.
     */
    public enum ResponseStatus {
        ACCEPTED,
        REJECTED
    }

    public MessageDbHelper(Context context) {
        super(context, "offline_messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages2 (msg_request_id TEXT, msg_username TEXT, request_status TEXT,"
                + " msg_amount INTEGER, msg_address TEXT, msg_request_type INTEGER, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
