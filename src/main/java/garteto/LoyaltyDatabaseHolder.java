/*
 * Lazily builds a single Room LoyaltyDatabase named "loyalty" and hands it out. getInstance is
 * synchronized, so concurrent first calls create only one holder. The Context of the first call is
 * kept, and later Context arguments are ignored.
 */
package garteto;

import android.content.Context;

import com.melvivia.digitalkyats.bonuspoints.database.LoyaltyDatabase;
import androidx.room.Room;

public class LoyaltyDatabaseHolder {

    private static LoyaltyDatabaseHolder instance;
    private LoyaltyDatabase database;
    private Context context;

    private LoyaltyDatabaseHolder(Context context) {
        this.context=context;
        database = Room.databaseBuilder(context, LoyaltyDatabase.class, "loyalty").build();
    }

    public synchronized static LoyaltyDatabaseHolder getInstance(Context context) {
        if (null == instance) {
            instance = new LoyaltyDatabaseHolder(context);
        }
        return instance;
    }


    public LoyaltyDatabase getDatabase() {
        return database;
    }


}
