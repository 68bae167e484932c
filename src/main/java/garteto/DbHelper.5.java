package garteto;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Runs filtered sum queries over topup_details and returns per-date, per-operator or
 * per-date-and-operator totals. All four grouping methods build the same WHERE clause, so a change
 * to one filter block must be made in each of them.
 */
public class DbHelper {

    private static DbHelper instance=null; //Singleton object
    private static SQLiteDatabase database;
    public ArrayList<IconCatalog.IconItem> cachedItems = null;

    private boolean hasSurveyForTransId(String transId){

        // String.valueOf turns a null transId into the text "null", so the lookup then matches
        // that literal. Doubling single quotes keeps the value inside one SQL string literal.
        return hasRows("SELECT * FROM CustomerSurvey where transid ='" + String.valueOf(transId).replace("'", "''") +"'");
    }

    /**
     * Keys are "<topup_date> <operator>", with every operator outside the five known names merged
     * under "Airtel India". Never returns null: an empty map is returned when the cursor is null
     * or has no rows.
     */
    public HashMap<String,TopupTransactionSurvey> groupSurveysByDateOperator(String customerId,String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){
        HashMap<String,TopupTransactionSurvey> map=new HashMap<String,TopupTransactionSurvey>(0);

        String filter="";

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mCasbackFilter != 0 && mCasbackFilter != 1) {
                filter += " and ";
            }
        }
        // For every filter, values 0 and 1 add no clause. Each block adds its separator only when
        // earlier clauses exist and this block will add one, so clauses are joined by " and " with
        // no leading separator.
        switch (mCasbackFilter) {
            case 2:
                filter += "cashback!= '0.0'";
                break;
            case 3:
                filter += "loyality!= '0'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mOperatorFilter != 0 && mOperatorFilter != 1) {
                filter += " and ";
            }
        }
        // LIKE without wildcards matches the whole name, ignoring ASCII case in SQLite. Case 7
        // excludes the same five names that the row loop below folds into "Airtel India", so both
        // sides must list the same operators.
        switch (mOperatorFilter) {
            case 2:
                filter += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                filter += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                filter += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                filter += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                filter += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                filter += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mAmountFilter != 0 && mAmountFilter != 1) {
                filter += " and ";
            }
        }
        // BETWEEN includes both ends, so an amount of 1000 falls in band 2 and 1001 in band 3.
        switch (mAmountFilter) {
            case 2:
                filter += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                filter += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                filter += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                filter += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                filter += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                filter += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                filter += "(amount >= 500001)";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mTransTypeFilter != 0 && mTransTypeFilter != 1) {
                filter += " and ";
            }
        }
        switch (mTransTypeFilter) {
            case 2:
                filter += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                filter += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                filter += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                filter += "Trans_Type= 'AirTime Offer'";
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (!mNoFilter.equals("Mobile Number") && !mNoFilter.equals("All")) {
                filter += " and ";
            }
        }
        // A null mNoFilter throws NullPointerException here, and also in the separator check
        // above. Any value other than the two sentinel labels is matched exactly against
        // beneficiary_no.
        switch (mNoFilter) {
            default:
                filter += "beneficiary_no = '" + mNoFilter.replace("'", "''") + "'";
                break;
            case "Mobile Number":
                break;
            case "All":
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            // The null checks repeat those in the date cases, so no separator is added when the
            // date clause will be skipped.
            if (mDateFilter != 0 && mDateFilter != 1 && mStartDate != null && mEndDate != null) {
                filter += " AND ";
            }
        }
        switch (mDateFilter) {
            case 2:
                if (mStartDate != null && mEndDate != null) {
                    // Both bounds go in as quoted text, so they must use the same format as the
                    // stored Dateonly values.
                    filter += "(Dateonly BETWEEN '" + mStartDate.replace("'", "''") + "' AND '" + mEndDate.replace("'", "''") + "')";
                }
                break;
            case 3:
                if (mStartDate != null && mEndDate != null) {
                    // In month mode, mStartDate carries the MONTH value and mEndDate the YEAR
                    // value.
                    filter += "(MONTH = '" + mStartDate.replace("'", "''") + "' AND YEAR = '" + mEndDate.replace("'", "''") + "')";
                }
                break;
        }

        // " where " is prefixed only when some clause exists; with no filters the query covers
        // every row. Example: mCasbackFilter=2 and mAmountFilter=3 give " where cashback!= '0.0'
        // and (amount BETWEEN 1001 AND 10000)".
        filter = !filter.isEmpty() ? " where "+filter: filter;

        Cursor mCursor = queryRaw("SELECT topup_date, mOperatorName, sum(amount) AS Total FROM topup_details" + filter+" GROUP BY topup_date,mOperatorName", null);


        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
                // The map is replaced, sized to the row count, only when rows exist.
                map=new HashMap<String,TopupTransactionSurvey>(mCursor.getCount());
                do{
                    // Column names must match the SELECT aliases; getColumnIndex returns -1 for a
                    // name that is absent.
                    String key = mCursor.getString(mCursor.getColumnIndex("topup_date"));
                    String operator = mCursor.getString(mCursor.getColumnIndex("mOperatorName"));
                    Double airtel_total = mCursor.getDouble(mCursor.getColumnIndex("Total"));
                    // Any operator outside the known list is folded into one "Airtel India" entry per date
                    if (!operator.equalsIgnoreCase("Mpt") && !operator.equalsIgnoreCase("Telenor") && !operator.equalsIgnoreCase("Ooredoo") && !operator.equalsIgnoreCase("Mectel")  && !operator.equalsIgnoreCase("Mytel")) {
                        operator = "Airtel India";
                        // SQL groups by the raw operator name, so several unknown operators on one
                        // date arrive as separate rows. Each later row adds the total already
                        // stored under the shared key. Example: rows totalling 100 and 250 leave
                        // one "Airtel India" entry of 350.
                        if(map.containsKey(key + " " + operator)){
                            // Only a non-null stored total is added; otherwise this row's total
                            // stands alone.
                            if(map.get(key + " " + operator).getTotalAirtelAmount() != null) {
                                Double existingAmount = map.get(key + " " + operator).getTotalAirtelAmount();
                                airtel_total += existingAmount;
                            }
                        }
                    }
                    // The cursor is passed while positioned on the current row, together with the
                    // combined total.
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor, airtel_total);
                    // For known operators each key comes from one GROUP BY row, so this put does
                    // not overwrite. For "Airtel India" it replaces the earlier entry with one
                    // that carries the summed total.
                    map.put(key + " " + operator, tts);
                }while(mCursor.moveToNext());
            }
            // The cursor is closed only after the loop has read every row.
            mCursor.close();
        }

        return map;
    }

    /**
     * Keyed by operator name and sorted without regard to case.
     */
    public TreeMap<String,TopupTransactionSurvey> groupSurveysByOperator(String customerId,String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){
        // With a case-insensitive order, names differing only in case share one key. SQLite groups
        // them separately, so the later row replaces the earlier one rather than adding to it.
        TreeMap<String,TopupTransactionSurvey> map=new TreeMap<String,TopupTransactionSurvey>(String.CASE_INSENSITIVE_ORDER);
        String filter="";
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mCasbackFilter != 0 && mCasbackFilter != 1) {
                filter += " and ";
            }
        }
        switch (mCasbackFilter) {
            case 2:
                filter += "cashback!= '0.0'";
                break;
            case 3:
                filter += "loyality!= '0'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mOperatorFilter != 0 && mOperatorFilter != 1) {
                filter += " and ";
            }
        }
        switch (mOperatorFilter) {
            case 2:
                filter += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                filter += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                filter += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                filter += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                filter += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                filter += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mAmountFilter != 0 && mAmountFilter != 1) {
                filter += " and ";
            }
        }
        switch (mAmountFilter) {
            case 2:
                filter += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                filter += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                filter += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                filter += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                filter += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                filter += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                filter += "(amount >= 500001)";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mTransTypeFilter != 0 && mTransTypeFilter != 1) {
                filter += " and ";
            }
        }
        switch (mTransTypeFilter) {
            case 2:
                filter += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                filter += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                filter += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                filter += "Trans_Type= 'AirTime Offer'";
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (!mNoFilter.equals("Mobile Number") && !mNoFilter.equals("All")) {
                filter += " and ";
            }
        }
        switch (mNoFilter) {
            default:
                filter += "beneficiary_no = '" + mNoFilter.replace("'", "''") + "'";
                break;
            case "Mobile Number":
                break;
            case "All":
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mDateFilter != 0 && mDateFilter != 1 && mStartDate != null && mEndDate != null) {
                filter += " AND ";
            }
        }
        switch (mDateFilter) {
            case 2:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(Dateonly BETWEEN '" + mStartDate.replace("'", "''") + "' AND '" + mEndDate.replace("'", "''") + "')";
                }
                break;
            case 3:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(MONTH = '" + mStartDate.replace("'", "''") + "' AND YEAR = '" + mEndDate.replace("'", "''") + "')";
                }
                break;
        }
        filter = !filter.isEmpty() ? " where "+filter: filter;

        // Unknown operators are not merged here; each distinct mOperatorName becomes its own key.
        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,mOperatorName FROM topup_details" + filter+" GROUP BY mOperatorName", null);
        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
                do{
                    String key = mCursor.getString(mCursor.getColumnIndex("mOperatorName"));
                    // Receives the cursor positioned on the current row.
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor,"","");
                    map.put(key,tts);
                }while(mCursor.moveToNext());
            }
            mCursor.close();
        }
        return map;
    }

    /**
     * Keyed by the Dateonly value, one entry per distinct date. Never returns null.
     */
    public HashMap<String,TopupTransactionSurvey> groupSurveysByDate(String customerId, String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){

        HashMap<String,TopupTransactionSurvey> map=new HashMap<String,TopupTransactionSurvey>();

        String filter="";
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mCasbackFilter != 0 && mCasbackFilter != 1) {
                filter += " and ";
            }
        }
        switch (mCasbackFilter) {
            case 2:
                filter += "cashback!= '0.0'";
                break;
            case 3:
                filter += "loyality!= '0'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mOperatorFilter != 0 && mOperatorFilter != 1) {
                filter += " and ";
            }
        }
        switch (mOperatorFilter) {
            case 2:
                filter += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                filter += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                filter += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                filter += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                filter += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                filter += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mAmountFilter != 0 && mAmountFilter != 1) {
                filter += " and ";
            }
        }
        switch (mAmountFilter) {
            case 2:
                filter += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                filter += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                filter += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                filter += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                filter += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                filter += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                filter += "(amount >= 500001)";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mTransTypeFilter != 0 && mTransTypeFilter != 1) {
                filter += " and ";
            }
        }
        switch (mTransTypeFilter) {
            case 2:
                filter += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                filter += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                filter += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                filter += "Trans_Type= 'AirTime Offer'";
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (!mNoFilter.equals("Mobile Number") && !mNoFilter.equals("All")) {
                filter += " and ";
            }
        }
        switch (mNoFilter) {
            default:
                filter += "beneficiary_no = '" + mNoFilter.replace("'", "''") + "'";
                break;
            case "Mobile Number":
                break;
            case "All":
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mDateFilter != 0 && mDateFilter != 1 && mStartDate != null && mEndDate != null) {
                filter += " AND ";
            }
        }
        switch (mDateFilter) {
            case 2:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(Dateonly BETWEEN '" + mStartDate.replace("'", "''") + "' AND '" + mEndDate.replace("'", "''") + "')";
                }
                break;
            case 3:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(MONTH = '" + mStartDate.replace("'", "''") + "' AND YEAR = '" + mEndDate.replace("'", "''") + "')";
                }
                break;
        }
        filter = !filter.isEmpty() ? " where "+filter: filter;

        // The Dateonly alias must match the column name read below.
        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,Dateonly FROM topup_details" + filter+" GROUP BY Dateonly", null);
        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
                // The map is replaced, sized to the row count, only when rows exist.
                map=new HashMap<String,TopupTransactionSurvey>(mCursor.getCount());
                do{
                    String key = mCursor.getString(mCursor.getColumnIndex("Dateonly"));
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor);
                    map.put(key,tts);
                }while(mCursor.moveToNext());
            }
            mCursor.close();
        }

        return map;

    }

    /**
     * Keyed by topup_date rather than Dateonly, one entry per distinct topup_date value. Never
     * returns null.
     */
    public HashMap<String,TopupTransactionSurvey> groupSurveysByTopupDate(String customerId, String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){
        HashMap<String,TopupTransactionSurvey> map=new HashMap<String,TopupTransactionSurvey>(0);

        String filter="";
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mCasbackFilter != 0 && mCasbackFilter != 1) {
                filter += " and ";
            }
        }
        switch (mCasbackFilter) {
            case 2:
                filter += "cashback!= '0.0'";
                break;
            case 3:
                filter += "loyality!= '0'";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mOperatorFilter != 0 && mOperatorFilter != 1) {
                filter += " and ";
            }
        }
        switch (mOperatorFilter) {
            case 2:
                filter += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                filter += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                filter += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                filter += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                filter += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                filter += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;

        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mAmountFilter != 0 && mAmountFilter != 1) {
                filter += " and ";
            }
        }
        switch (mAmountFilter) {
            case 2:
                filter += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                filter += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                filter += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                filter += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                filter += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                filter += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                filter += "(amount >= 500001)";
                break;
        }

        if (!filter.isEmpty() && !filter.equals("")) {
            if (mTransTypeFilter != 0 && mTransTypeFilter != 1) {
                filter += " and ";
            }
        }
        switch (mTransTypeFilter) {
            case 2:
                filter += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                filter += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                filter += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                filter += "Trans_Type= 'AirTime Offer'";
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (!mNoFilter.equals("Mobile Number") && !mNoFilter.equals("All")) {
                filter += " and ";
            }
        }
        switch (mNoFilter) {
            default:
                filter += "beneficiary_no = '" + mNoFilter.replace("'", "''") + "'";
                break;
            case "Mobile Number":
                break;
            case "All":
                break;
        }
        if (!filter.isEmpty() && !filter.equals("")) {
            if (mDateFilter != 0 && mDateFilter != 1 && mStartDate != null && mEndDate != null) {
                filter += " AND ";
            }
        }
        switch (mDateFilter) {
            case 2:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(Dateonly BETWEEN '" + mStartDate.replace("'", "''") + "' AND '" + mEndDate.replace("'", "''") + "')";
                }
                break;
            case 3:
                if (mStartDate != null && mEndDate != null) {
                    filter += "(MONTH = '" + mStartDate.replace("'", "''") + "' AND YEAR = '" + mEndDate.replace("'", "''") + "')";
                }
                break;
        }
        filter = !filter.isEmpty() ? " where "+filter: filter;

        // The topup_date alias must match the column name read below.
        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,topup_date FROM topup_details" + filter+" GROUP BY topup_date", null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                // The map is replaced, sized to the row count, only when rows exist.
                map = new HashMap<String,TopupTransactionSurvey>(mCursor.getCount());
                do {
                    String key = mCursor.getString(mCursor.getColumnIndex("topup_date"));
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor);
                    map.put(key, tts);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }
        return map;
    }

}
