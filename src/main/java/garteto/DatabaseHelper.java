/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper. It creates every table on
 * first use and reshapes existing tables when the stored schema version is lower than the one
 * passed to the constructor. Both callbacks take their SQL from a TableSchemas instance that
 * ensureSchema creates on demand and that each callback clears when it finishes. onUpgrade
 * rebuilds some tables outright, which empties them. For other tables it adds a column only after
 * columnExists reports it missing, so rerunning the upgrade leaves existing columns alone.
 */
package garteto;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the SQL builder only while onCreate or onUpgrade runs; both callbacks fill it through
     * ensureSchema and reset it to null at their end.
     */
    private TableSchemas schemas;
    public DatabaseHelper(Context context) {
        // The last argument, 31, is the schema version. SQLiteOpenHelper calls onCreate when no
        // database exists yet, and onUpgrade when the stored version is lower than 31.
        super(context, "com.melvivia.money", null, 31);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Must run before any schemas call, because the field is null whenever no callback is in
        // progress.
        ensureSchema();
        // SQLiteOpenHelper runs onCreate inside a transaction, so an exception from any execSQL
        // here rolls back every table created before it.
        db.execSQL(schemas.createBankDepositCounterTable());
        db.execSQL(schemas.createAutoTopupTable());
        db.execSQL(schemas.createDummyMerchantListTable());
        db.execSQL(schemas.createViewKickbackTable());
        db.execSQL(schemas.createTopupDetailsTable());
        db.execSQL(schemas.createTransactionTable());
        db.execSQL(schemas.createContactsTable());
        db.execSQL(schemas.createHomeIconTable());
        db.execSQL(schemas.createBusCityTable());
        db.execSQL(schemas.createDeviceInformationTable());
        db.execSQL(schemas.createReceivedMoneyTable());
        db.execSQL(schemas.createUserProfileTable());
        db.execSQL(schemas.createProfileTable());
        db.execSQL(schemas.createBankDetailTable());
        db.execSQL(schemas.createCashBankOutNumberTable());
        db.execSQL(schemas.createCustomerSurveyTable());
        db.execSQL(schemas.createOtpLogDetailsTable());
        db.execSQL(schemas.createMerchantShopDetailsTable());
        db.execSQL(schemas.createPromotionTable());
        db.execSQL(schemas.createSuccessTransactionLogsTable());
        db.execSQL(schemas.createNotifyMsgStorageTable());
        db.execSQL(schemas.createRecentTable());
        db.execSQL(schemas.createFavouriteTable());
        db.execSQL(schemas.createFavContactTable());
        db.execSQL(schemas.createSmsTable());
        db.execSQL(schemas.createBillPaymentTable());
        db.execSQL(schemas.createSendReportTable());
        db.execSQL(schemas.createExistBankProfileTable());
        db.execSQL(schemas.createAdvertisementDetailsTable());
        db.execSQL(schemas.createRecentSearchTable());
        db.execSQL(schemas.createGlobalSearchTable());
        db.execSQL(schemas.createAirTimeReportsTable());
        db.execSQL(schemas.createOfferCodeTable());
        db.execSQL(schemas.createRatingTable());
        db.execSQL(schemas.createTableMessagesTable());
        db.execSQL(schemas.createOfferTable());
        // Dropping the reference lets the TableSchemas instance be collected; the next callback
        // builds a fresh one through ensureSchema.
        schemas = null;
    }

    private void ensureSchema() {
        if (schemas == null)
            schemas = new TableSchemas();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The steps do not branch on oldVersion or newVersion, so the whole sequence runs for any
        // jump, e.g. 29 to 31 and 30 to 31 alike.
        ensureSchema();
        // These two statements use IF NOT EXISTS, so an existing home_icon or PROFILE keeps its
        // rows, while a missing one is created with the current columns.
        db.execSQL(schemas.createHomeIconTable());
        db.execSQL(schemas.createProfileTable());
        // Each DROP TABLE IF EXISTS comes before the matching create, because those create
        // statements lack IF NOT EXISTS and would fail on an existing table. The rows of these six
        // tables are lost on every upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + "BankDepositCounter_table");
        db.execSQL(schemas.createBankDepositCounterTable());
        db.execSQL("DROP TABLE IF EXISTS " + "Existbank_Profile");
        db.execSQL(schemas.createExistBankProfileTable());
        db.execSQL("DROP TABLE IF EXISTS " + "OFFER_CODE");
        db.execSQL(schemas.createOfferCodeTable());
        db.execSQL("DROP TABLE IF EXISTS " + "OFFER");
        db.execSQL(schemas.createOfferTable());
        db.execSQL("DROP TABLE IF EXISTS " + "table_messages");
        db.execSQL(schemas.createTableMessagesTable());
        db.execSQL("DROP TABLE IF EXISTS " + "global_search");
        db.execSQL(schemas.createGlobalSearchTable());
        // Each ALTER is guarded because SQLite rejects ADD COLUMN for a name that is already
        // present, and this list runs on every upgrade. Existing rows read NULL in a newly added
        // column.
        if(!columnExists(db,"SuccessTransactionLogs","merchantname"))db.execSQL("ALTER TABLE SuccessTransactionLogs ADD COLUMN merchantname TEXT");
        if(!columnExists(db,"SuccessTransactionLogs","businessname"))db.execSQL("ALTER TABLE SuccessTransactionLogs ADD COLUMN businessname TEXT");
        if(!columnExists(db,"transation_table","sender_business")) db.execSQL("ALTER TABLE transation_table ADD COLUMN sender_business TEXT");
        if(!columnExists(db,"SuccessTransactionLogs","sender_business")) db.execSQL("ALTER TABLE SuccessTransactionLogs ADD COLUMN sender_business TEXT");
        if(!columnExists(db,"ReceivedMoney","sender_business")) db.execSQL("ALTER TABLE ReceivedMoney ADD COLUMN sender_business TEXT");
        if(!columnExists(db,"ReceivedMoney","businessname"))db.execSQL("ALTER TABLE ReceivedMoney ADD COLUMN businessname TEXT");
        if(!columnExists(db,"UserProfile","created_date")) db.execSQL("ALTER TABLE UserProfile ADD COLUMN created_date TEXT");
        if(!columnExists(db,"Contacts","IsVerify")) db.execSQL("ALTER TABLE Contacts ADD COLUMN IsVerify TEXT");
        // global_search was just rebuilt from the current schema, which already contains
        // search_thai_name and search_unicode_name, so both checks find the column and skip their
        // ALTER.
        if(!columnExists(db,"global_search","search_thai_name")) db.execSQL("ALTER TABLE global_search ADD COLUMN search_thai_name TEXT");
        if(!columnExists(db,"transation_table","businessname")) db.execSQL("ALTER TABLE transation_table ADD COLUMN businessname TEXT");
        if(!columnExists(db,"UserProfile","BusinessOutlet")) db.execSQL("ALTER TABLE UserProfile ADD COLUMN BusinessOutlet TEXT");
        if(!columnExists(db,"UserProfile","OwnershipType")) db.execSQL("ALTER TABLE UserProfile ADD COLUMN OwnershipType TEXT");
        if(!columnExists(db,"UserProfile","LogoImages")) db.execSQL("ALTER TABLE UserProfile ADD COLUMN LogoImages TEXT");
        if(!columnExists(db,"UserProfile","BusinessAddressInfo")) db.execSQL("ALTER TABLE UserProfile ADD COLUMN BusinessAddressInfo TEXT");

        // PROFILE gets the same four columns as UserProfile, so the two tables keep matching
        // column lists.
        if(!columnExists(db,"PROFILE","BusinessOutlet")) db.execSQL("ALTER TABLE PROFILE ADD COLUMN BusinessOutlet TEXT");
        if(!columnExists(db,"PROFILE","OwnershipType")) db.execSQL("ALTER TABLE PROFILE ADD COLUMN OwnershipType TEXT");
        if(!columnExists(db,"PROFILE","LogoImages")) db.execSQL("ALTER TABLE PROFILE ADD COLUMN LogoImages TEXT");
        if(!columnExists(db,"PROFILE","BusinessAddressInfo")) db.execSQL("ALTER TABLE PROFILE ADD COLUMN BusinessAddressInfo TEXT");

        if(!columnExists(db,"global_search","search_unicode_name")) db.execSQL("ALTER TABLE global_search ADD COLUMN search_unicode_name TEXT");
        if(!columnExists(db,"topup_details","country_code")) db.execSQL("ALTER TABLE topup_details ADD COLUMN country_code TEXT");
        if(!columnExists(db,"ReceivedMoney","comments1"))db.execSQL("ALTER TABLE ReceivedMoney ADD COLUMN comments1 TEXT");
        schemas = null;
    }

    // Checks the column list of a query over the whole table
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        // rawQuery compiles the statement, so the cursor knows its column names without reading a
        // row; an empty table still reports its columns. The table must exist, otherwise rawQuery
        // throws SQLiteException.
        Cursor cursorContact = db.rawQuery("select * from " + tableName, null);
        boolean exists = false;
        if(cursorContact != null){
            // getColumnIndex returns -1 for a name that is not in the result, so any index of 0 or
            // more means the column is present.
            if (cursorContact.getColumnIndex(columnName)>=0) {
                exists = true;
            }
            // Closing here releases each query's cursor before the next check, since onUpgrade
            // makes many of these calls in a row.
            cursorContact.close();
        }
        return exists;
    }
}
