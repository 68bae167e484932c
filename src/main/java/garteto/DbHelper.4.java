package garteto;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.melvivia.digitalkyats.MerchantSurvey.TransactionStatics;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbHelper {

    /**
     * Returns all notifications, highest _id first. A null cursor or no rows gives an empty list,
     * never null.
     */
    public ArrayList<Notification_Message> getNotifications(){
        ArrayList<Notification_Message> notificationMessages=new ArrayList<>(0);
        String selectQuery = "SELECT * FROM notify_msg_storage ORDER BY _id DESC ";
        Cursor mCursor = queryRaw(selectQuery,null);
        if (mCursor != null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                notificationMessages = new ArrayList<>(mCursor.getCount());
                do {
                    Notification_Message mItem = null;
                    String item_id = mCursor.getString(mCursor.getColumnIndex("_id"));
                    String item_msg = mCursor.getString(mCursor.getColumnIndex("notify_message"));
                    String item_date = mCursor.getString(mCursor.getColumnIndex("notify_date"));
                    String item_type = mCursor.getString(mCursor.getColumnIndex("notify_type"));
                    mItem = new Notification_Message(item_id, item_msg, item_date, item_type);

                    notificationMessages.add(mItem);
                } while (mCursor.moveToNext());

            }
            mCursor.close();
        }
        return notificationMessages;
    }

    /**
     * Only 'Payment' notifications, ordered by the notify_date text. Unlike getNotifications, a
     * null cursor returns null, so callers must check for it.
     */
    public ArrayList<Notification_Message> getPaymentNotifications(){
        ArrayList<Notification_Message> notificationMessages=new ArrayList<>(0);
        String selectQuery = "SELECT * FROM notify_msg_storage WHERE notify_type = 'Payment' ORDER BY notify_date DESC ";
        Cursor mCursor = queryRaw(selectQuery,null);
        if (mCursor != null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                notificationMessages = new ArrayList<>(mCursor.getCount());
                do {
                    Notification_Message mItem = null;
                    String item_id = mCursor.getString(mCursor.getColumnIndex("_id"));
                    String item_msg = mCursor.getString(mCursor.getColumnIndex("notify_message"));
                    String item_date = mCursor.getString(mCursor.getColumnIndex("notify_date"));
                    String item_type = mCursor.getString(mCursor.getColumnIndex("notify_type"));
                    mItem = new Notification_Message(item_id, item_msg, item_date, item_type);

                    notificationMessages.add(mItem);
                } while (mCursor.moveToNext());

            }
            mCursor.close();
            return notificationMessages;
        }
        return null;
    }

    /**
     * True only when at least one row with this _id was removed.
     */
    public boolean deleteNotification(String id){
        int result=deleteRows("notify_msg_storage","_id=?",new String[]{id});
        return result>0;
    }

    /**
     * If several DeviceInformation rows exist, the value from the last row read wins; no rows
     * gives "".
     */
    public String getSimId() {
        Cursor mCursor = queryRaw("select SIM_ID from DeviceInformation",null);
        String Sim_Id = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    Sim_Id = mCursor.getString(mCursor.getColumnIndex("SIM_ID"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return Sim_Id;
    }

    /**
     * Same rule as getSimId: last row wins, "" when the table is empty.
     */
    public String getMobileNo() {
        Cursor mCursor = queryRaw("select mobile_no from DeviceInformation",null);
        String mobile_no = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    mobile_no = mCursor.getString(mCursor.getColumnIndex("mobile_no"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return mobile_no;
    }

    /**
     * Same rule as getSimId: last row wins, "" when the table is empty.
     */
    public String getCustomerId() {
        Cursor mCursor = queryRaw("select  customerID from DeviceInformation",null);

        String customer_Id = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    customer_Id = mCursor.getString(mCursor.getColumnIndex("customerID"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return customer_Id;
    }
    /**
     * True when at least one topup_details row has this transid. The cursor is closed before
     * returning.
     */
    private boolean hasTopupTransaction(String mTransId){
        Cursor mCursor = queryRaw("SELECT * FROM topup_details where transid = ?", new String[]{mTransId});
        boolean found = mCursor != null && mCursor.getCount() > 0;
        closeCursor(mCursor);
        return found;
    }
    /**
     * Sets the status on every row with this transid; no row matching is not an error.
     */
    private void updateTransactionStatus(String status,String mTransId){
        ContentValues aValues = new ContentValues();
        aValues.put("Trans_Status", status);
        updateRows("topup_details", aValues, "transid = ?", new String[]{mTransId});
    }
    /**
     * Sorting is always by CreateDate, newest first. Each filter code of 0 or 1 adds no condition;
     * codes 2 and up pick one band or value, and a present condition is joined to the earlier ones
     * with " and ".
     */
    public ArrayList<AirTimeReportModel> queryAirTimeReports(String column, String DESC_ASC, int amount,  int sellingAmount,int operator_name, int status, int amount_range) {
        ArrayList<AirTimeReportModel> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        // Nothing comes before this filter, so the check never adds a joiner here; it only keeps
        // every filter block in the same shape.
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                // BETWEEN includes both ends, so 500 falls in this band and 501 in the next.
                where_satement += "(AirtimeAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(AirtimeAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(AirtimeAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(AirtimeAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement +=  "(AirtimeAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && sellingAmount!=0 && sellingAmount!=1) where_satement+=" and ";
        switch (sellingAmount) {
            case 2:
                where_satement += "(SellingAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(SellingAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(SellingAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(SellingAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement += "(SellingAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operator_name!=0 && operator_name!=1) where_satement+=" and ";
        switch (operator_name) {
            case 2:
                // LIKE without wildcards matches the whole value, and in SQLite it ignores ASCII
                // letter case, so 'MPT' or 'mpt' match as well.
                where_satement += "TelcoName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "TelcoName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "TelcoName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "TelcoName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "TelcoName LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && status!=0 && status!=1) where_satement+=" and ";
        switch (status) {
            case 2:
                // Status values compare exactly, including case.
                where_satement += "Status = 'Added'";
                break;
            case 3:
                where_satement += "Status = 'Completed'";
                break;
            case 4:
                where_satement += "Status = 'Failed'";
                break;
        }
        // With no filters the query has no WHERE clause and returns every report.
        selectQuery = "SELECT * FROM AirTimeReports" + (where_satement.isEmpty()?"":" where "+where_satement) + " ORDER BY " + "CreateDate" + " " + "Desc";
        Cursor mCursor = queryRaw(selectQuery, null);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                AirTimeReportModel mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new AirTimeReportModel(mCursor);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }
    /**
     * Filter codes follow the same rule as in queryAirTimeReports: 0 or 1 add nothing, and present
     * conditions are joined with " and ". The column and ASCENDING arguments are written straight
     * into ORDER BY, so they must be a column name and a sort direction.
     */
    public ArrayList<TopupTransactionSurvey> queryTopupTransactions(String column, String ASCENDING,int cashback_empty,int amount, int operatorName, int trans_type, int status,String search) {
        ArrayList<TopupTransactionSurvey> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        String[] selectionArgs = null;
        if(!where_satement.isEmpty()&&!where_satement.equals("") && cashback_empty!=0 && cashback_empty!=1) where_satement+=" and ";
        switch (cashback_empty) {
            case 2:
                // The zero values are compared as the literal texts '0.0' and '0'.
                where_satement += "cashback!= '0.0'";
                break;
            case 3:
                where_satement += "loyality!= '0'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operatorName!=0 && operatorName!=1) where_satement+=" and ";
        switch (operatorName) {
            case 2:
                where_satement += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                // Code 7 keeps operators other than the five named ones. A row whose operator is
                // NULL fails NOT LIKE and is left out.
                where_satement += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                // Bands cover whole amounts with no overlap, e.g. 1000 is in code 2 and 1001 in
                // code 3.
                where_satement += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                where_satement += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                where_satement += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                where_satement += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                where_satement += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                where_satement += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                where_satement += "(amount >= 500001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && trans_type!=0 && trans_type!=1) where_satement+=" and ";
        switch (trans_type) {
            case 2:
                // The % on both sides matches any Trans_Type containing the word, in any ASCII
                // case, so 'TopUpPlan' matches too.
                where_satement += "Trans_Type LIKE '%Topup%'";
                break;
            case 3:
                where_satement += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                where_satement += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                where_satement += "Trans_Type= 'AirTime Offer'";
                break;
        }
        // The search text is bound as an argument, not written into the SQL
        if(!where_satement.isEmpty()&&!where_satement.equals("")){
            // The search value is wrapped in %, so it matches anywhere in amount or
            // beneficiary_no; a % or _ typed by the user also works as a wildcard.
            if(search!=null && !search.isEmpty()) {
                where_satement+=" and ";
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
            }
        }
        else{
            if(search!=null && !search.isEmpty()) {
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
            }
        }
        // selectionArgs stays null when there is no search text, since the query then has no
        // placeholders.
        selectQuery = "SELECT * FROM topup_details" +(where_satement.isEmpty()?"":" where "+where_satement)+ " ORDER BY " + column + " " + ASCENDING;
        Cursor mCursor = queryRaw(selectQuery, selectionArgs);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                TopupTransactionSurvey mItem;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new TopupTransactionSurvey(mCursor, 0);

                    dataList.add(mItem);

                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }
    /**
     * Same filters as queryAirTimeReports, plus a date filter. Sorting is by CreateDate in the
     * DESC_ASC direction, which is written into the SQL as given.
     */
    public ArrayList<AirTimeReportModel> queryAirTimeReportsByDate(String column, String DESC_ASC, int amount,  int sellingAmount,int operator_name, int status, int date_range,String startDate,String endDate) {
        ArrayList<AirTimeReportModel> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                where_satement += "(AirtimeAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(AirtimeAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(AirtimeAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(AirtimeAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement +=  "(AirtimeAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && sellingAmount!=0 && sellingAmount!=1) where_satement+=" and ";
        switch (sellingAmount) {
            case 2:
                where_satement += "(SellingAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(SellingAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(SellingAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(SellingAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement += "(SellingAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operator_name!=0 && operator_name!=1) where_satement+=" and ";
        switch (operator_name) {
            case 2:
                where_satement += "TelcoName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "TelcoName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "TelcoName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "TelcoName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "TelcoName LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && status!=0 && status!=1) where_satement+=" and ";
        switch (status) {
            case 2:
                where_satement += "Status = 'Added'";
                break;
            case 3:
                where_satement += "Status = 'Completed'";
                break;
            case 4:
                where_satement += "Status = 'Failed'";
                break;
        }
        // Arguments are collected in the order their placeholders appear in the text, so the date
        // filter must stay the last placeholder block.
        ArrayList<String> queryArgs = new ArrayList<>();
        if(!where_satement.isEmpty()&&!where_satement.equals("") && date_range!=0 && date_range!=1) where_satement+=" and ";
        switch (date_range) {
            case 2:
                // Both dates are inclusive.
                where_satement+="(Dateonly BETWEEN ? AND ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
            case 3:
                // Code 3 reuses startDate as the month and endDate as the year, e.g. "5" and
                // "2020" select May 2020.
                where_satement+="(MONTH = ? AND YEAR = ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
        }
        selectQuery = "SELECT * FROM AirTimeReports" + (where_satement.isEmpty()?"":" where "+where_satement) + " ORDER BY " + "CreateDate" + " " + DESC_ASC;
        // null is passed when there are no arguments, to match a query without placeholders.
        Cursor mCursor = queryRaw(selectQuery, queryArgs.isEmpty() ? null : queryArgs.toArray(new String[0]));
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                AirTimeReportModel mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new AirTimeReportModel(mCursor);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }
    /**
     * Same filters as queryTopupTransactions plus a date range. Date arguments go into queryArgs
     * before the search arguments because the date placeholders come first in the text.
     */
    public ArrayList<TopupTransactionSurvey> queryTopupTransactionsByDate(String column, String DESC_ASC,int cashback_empty,int amount, int operatorName, int trans_type, int dateRange,String startDate,String endDate,String search) {
        ArrayList<TopupTransactionSurvey> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        String[] selectionArgs = null;
        if(!where_satement.isEmpty()&&!where_satement.equals("") && cashback_empty!=0 && cashback_empty!=1) where_satement+=" and ";
        switch (cashback_empty) {
            case 2:
                where_satement += "cashback!= '0.0'";
                break;
            case 3:
                where_satement += "loyality!= '0'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operatorName!=0 && operatorName!=1) where_satement+=" and ";
        switch (operatorName) {
            case 2:
                where_satement += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                where_satement += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                where_satement +="(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                where_satement +="(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                where_satement +="(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                where_satement +="(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                where_satement +="(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                where_satement +="(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                where_satement +="(amount >= 500001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && trans_type!=0 && trans_type!=1) where_satement+=" and ";
        switch (trans_type) {
            case 2:
                // Unlike queryTopupTransactions, code 2 here matches only the exact value
                // 'TopUpPlan'.
                where_satement += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                where_satement += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                where_satement += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                where_satement += "Trans_Type= 'AirTime Offer'";
                break;
        }
        ArrayList<String> queryArgs = new ArrayList<>();
        if(!where_satement.isEmpty()&&!where_satement.equals("") && dateRange!=0 && dateRange!=1) where_satement+=" and ";
        switch (dateRange) {
            case 2:
                where_satement+="(Dateonly BETWEEN ? AND ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
            case 3:
                // As in queryAirTimeReportsByDate, startDate carries the month and endDate the
                // year.
                where_satement+="(MONTH = ? AND YEAR = ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
        }
        // The search text is bound as an argument, not written into the SQL
        if(!where_satement.isEmpty()&&!where_satement.equals("")){
            if(search!=null && !search.isEmpty()) {
                where_satement+=" and ";
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                // The same pattern is bound twice, once for each LIKE placeholder.
                queryArgs.add("%" + search + "%");
                queryArgs.add("%" + search + "%");
            }
        }
        else{
            if(search!=null && !search.isEmpty()) {
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                queryArgs.add("%" + search + "%");
                queryArgs.add("%" + search + "%");
            }
        }
        // Left null when nothing was added, so a query without placeholders gets no arguments.
        if (!queryArgs.isEmpty()) {
            selectionArgs = queryArgs.toArray(new String[0]);
        }
        selectQuery = "SELECT * FROM topup_details" + (where_satement.isEmpty()?"":" where "+where_satement)+ " ORDER BY " + column + " " + DESC_ASC;
        System.out.println("DbHelper selectQuery : "+selectQuery);
        Cursor mCursor = queryRaw(selectQuery, selectionArgs);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                TopupTransactionSurvey mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new TopupTransactionSurvey(mCursor, 0);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }
    /**
     * Writes one CustomerSurvey row per transId: inserts when none exists, otherwise overwrites
     * every row with that transId. amount_s is parsed first, so a null or non-numeric amount
     * throws before anything is written.
     */
    private void saveCustomerSurvey(String elementId, String inputValues, String transacDate, String age, String gender, String city, String transId, String amount_s){
        long total_sum=0;
        Double amount=Double.parseDouble(amount_s);
        ContentValues values = new ContentValues();
        try {
            // Without a "{" no answer, total, suggestion or phone columns are set, but the rest of
            // the row is still saved.
            if(inputValues.contains("{")) {
                // inputValues holds comma-separated JSON objects with no brackets, so it is
                // wrapped in [ ] to parse as an array.
                JSONArray maJsonArray = new JSONArray("["+inputValues+"]");
                JSONObject no;
                // Entries 0-7 hold the answers, entry 8 holds total, suggestion and phone
                for (int i = 0; i < 9; i++) {
                    no = new JSONObject();
                    // Fewer than nine entries throws a JSONException here, which is caught below;
                    // the columns filled so far are kept and the row is still saved.
                    no = (JSONObject) maJsonArray.get(i);
                    switch (i) {
                        case 8:
                            // The total text is rounded to a whole number, e.g. "12.5" becomes 13
                            // and "12.4" becomes 12.
                            total_sum=Math.round(Double.parseDouble(no.getString("T")));
                            values.put("total", total_sum);
                            values.put("suggestion", no.getString("S"));
                            values.put("phone", no.getString("P"));
                            break;
                        default:
                            // Entry i is stored in column ques(i+1), so entry 0 goes to ques1 and
                            // entry 7 to ques8.
                            values.put("ques"+String.valueOf(i + 1), no.getString("Q"));
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        int hour = AppUtils2.getHourOfDate(transacDate);
        values.put("hour", hour);
        values.put("minutes", AppUtils2.getMinuteOfDate(transacDate));

        values.put("transcationDate", transacDate);
        String date = TransactionStatics.toSurveyDate(transacDate);
        values.put("survey_date",date);
        int day = TransactionStatics.getDay(date);
        int week1 = TransactionStatics.getWeek(date);
        int month = TransactionStatics.getMonth(date);
        int year= TransactionStatics.getYear(date);
        values.put("day",day);
        values.put("week",week1);
        values.put("month",month);
        values.put("year",year);
        values.put("age", age);
        values.put("gender", gender);
        values.put("city", city);
        values.put("transid", transId);
        values.put("amount", amount);
        // The hour is appended without padding, e.g. hour 9 gives the survey date followed by "
        // 9".
        values.put("date_hour", date + " " + hour);
        values.put("type", elementId);

        // Checking first keeps one row per transId when the same survey is saved again.
        if (!hasSurveyForTransId(transId)){
            insertRow("CustomerSurvey", null, values);
        } else {
            updateRows("CustomerSurvey", values, "transid=?", new String[]{transId});
        }
    }

}
