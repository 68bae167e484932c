package garteto;
import android.database.Cursor;
import com.melvivia.digitalkyats.model.TransationModel;
import java.util.HashMap;

public class DbHelper {

    /**
     * Sums amount per trans_date in transation_table under the given filters and returns the
     * totals keyed by trans_date. For age, amount, gender and date, codes 0 and 1 mean no filter.
     * A date filter is applied only when both bounds are non-null.
     */
    public HashMap<String, TransationModel> queryTransationTotals(String myNumber, String myAgent, int transTypeToQuery, int amountToQuery,
                                                                  int genderToQuery, int ageToQuery, int dateFilterType,String operator,String startingPointToQueryBy, String endingPointToQueryBy) {
        HashMap<String, TransationModel> trasationMap = new HashMap<String, TransationModel>(0);
        String SQL_QUERY;
        String whereString = "";
        // Single quotes in the filter values are doubled so they stay inside the SQL literals
        operator = operator.replace("'", "''");
        // The bounds may be null and are escaped only when present, but operator is dereferenced
        // unchecked on the line above and must not be null.
        if (startingPointToQueryBy != null) startingPointToQueryBy = startingPointToQueryBy.replace("'", "''");
        if (endingPointToQueryBy != null) endingPointToQueryBy = endingPointToQueryBy.replace("'", "''");
        if (!("".isEmpty()) && !("".equals("")) && !(transTypeToQuery == 0)
                && !(transTypeToQuery == 1)) {

            whereString += " and ";

        }
        switch (transTypeToQuery) {
            case 0:
            case 1:
                // With no type filter (0 or 1), this table still excludes PAYTOKICKBACK rows. So
                // for codes 0–5 whereString is never empty after this switch, and every later
                // filter gets its separator.
                whereString += "tType != 'PAYTOKICKBACK'";
                break;
            case 2:
                whereString += "tType = 'PAYTO'";
                break;
            case 3:
                whereString += "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                whereString += "tType = 'TOLL'";
                break;
            case 5:
                whereString += "tType = 'TICKET'";
                break;
        }

        // Every filter follows this pattern: " and " is added only when a clause already exists
        // and the switch below will add one. Codes 0 and 1 mean no filter. A code with no case,
        // such as 7 for age, still passes this guard and leaves a trailing " and ", so callers
        // must stay within 0–6 here.
        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(ageToQuery == 0)
                && !(ageToQuery == 1)) {

            whereString += " and ";

        }
        // Age ranges are inclusive: 19 falls in code 2 and 20 in code 3. Code 6 covers 65 and
        // over.
        switch (ageToQuery) {
            case 2:
                whereString += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                whereString += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                whereString += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                whereString += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                whereString += "(age >= 65)";
                break;
        }

        if (!(amountToQuery == 0)
                && !(whereString.isEmpty()) && !(whereString.equals(""))
                && !(amountToQuery == 1)) {

            whereString += " and ";

        }

        // BETWEEN is inclusive on both ends, so 1000.0 falls in code 2 and 1001.0 in code 3. Code
        // 8 covers 500001.0 and above.
        switch (amountToQuery) {
            case 2:
                whereString += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                whereString += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                whereString += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                whereString += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                whereString += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                whereString += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                whereString += "(amount >= 500001.0)";
                break;
        }
        if (!(genderToQuery == 0)
                && !(whereString.isEmpty()) && !(whereString.equals(""))
                && !(genderToQuery == 1)) {

            whereString += " and ";

        }
        // Codes 2 and 3 match the stored 'M' and 'F' values; 0 and 1 leave gender unfiltered.
        switch (genderToQuery) {
            case 2:
                whereString += "Gender= 'M'";
                break;
            case 3:
                whereString += "Gender= 'F'";
                break;
        }

        // The separator is skipped for exactly the values the switch below skips. Both lists must
        // change together, or the clause ends with a dangling " and ".
        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(operator.equals( "Mobile Number"))
                && !(operator.equals( "All"))) {

            whereString += " and ";

        }
        // A switch on a String compares with equals, so the match is case-sensitive. For example,
        // "all" is treated as an operator name and filtered on.
        switch (operator) {
            case "Mobile Number":
            case "All":
                break;
            default:
                // The one value is matched against both the operator and the destination columns,
                // so rows where it appears on either side are kept.
                whereString += "(operator = '" + operator + "'" + " or destination = '" + operator + "')";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(dateFilterType==0)
                && !(dateFilterType==1)){
            // The separator is added only when both bounds are present. This matches the switch
            // below, which adds no date clause when either bound is null.
            if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                whereString += " AND ";
            }
        }

        switch (dateFilterType) {
            case 2:
                if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                    // Both ends are inclusive. The bounds are inserted as quoted literals, so they
                    // have to use the same format as the stored Dateonly values to match.
                    whereString += "(Dateonly BETWEEN " + "'" + startingPointToQueryBy + "'" + " AND " + "'" + endingPointToQueryBy + "'" + ")";
                }
                break;
            case 3:
                if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                    // In this mode the starting value is compared to MONTH and the ending value to
                    // YEAR.
                    whereString += "(MONTH = " + "'" + startingPointToQueryBy + "'" + " AND YEAR = " + "'" + endingPointToQueryBy + "'" + ")";
                }
                break;
        }

        // When no filter adds a clause, the statement has no where part and sums every row per
        // trans_date.
        if (whereString.isEmpty()) {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM transation_table"
                    + " GROUP BY trans_date";
        } else {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM transation_table"
                    + " where " + whereString
                    + " GROUP BY trans_date";
        }

        // Any exception from the query or the row loop is printed and swallowed. The caller then
        // gets the map as filled so far, which is empty if the query itself failed.
        try {

            Cursor cursor = null;
            cursor = this.queryRaw(SQL_QUERY,null);
            if (cursor != null) {
                // The count is checked first so moveToFirst runs only on a non-empty cursor, and
                // the do-while visits every row once. GROUP BY trans_date yields one row per date,
                // so no map entry is overwritten.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The map is sized to the row count. With no rows, the empty map created above
                    // is returned.
                    trasationMap = new HashMap<String, TransationModel>(cursor.getCount());
                    do {
                        // The model is given the cursor while it points at the current row, so it
                        // must be built before moveToNext.
                        trasationMap.put(
                                cursor.getString(cursor.getColumnIndex("trans_date")),
                                new TransationModel(cursor, "text1", "text2")
                        );
                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return trasationMap;
    }

    /**
     * The same per-date totals over BillPayment. Exceptions from the query are not caught here and
     * reach the caller.
     */
    public HashMap<String, TransationModel> queryBillPaymentTotals(String myNumber, String myAgent, int transTypeToQuery, int amountToQuery,
                                                                  int genderToQuery, int ageToQuery, int dateFilterType, String operator, String startingPointToQueryBy, String endingPointToQueryBy) {
        HashMap<String, TransationModel> trasationMap = new HashMap<String, TransationModel>(0);
        String SQL_QUERY;
        String whereString = "";
        // Single quotes in the filter values are doubled so they stay inside the SQL literals
        operator = operator.replace("'", "''");
        if (startingPointToQueryBy != null) startingPointToQueryBy = startingPointToQueryBy.replace("'", "''");
        if (endingPointToQueryBy != null) endingPointToQueryBy = endingPointToQueryBy.replace("'", "''");

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(transTypeToQuery==0 )) {

            whereString += " and ";

        }
        // Code 0 means no type filter; 1–6 each select one bill category. Because whereString is
        // still empty at this point, no separator precedes this clause.
        switch (transTypeToQuery) {
            case 1:
                whereString += "tType = 'POSTPAID'";
                break;
            case 2:
                whereString += "tType = 'ELECTRICITY'";
                break;
            case 3:
                whereString += "tType = 'YCDC'";
                break;
            case 4:
                whereString += "tType = 'GiftCard'";
                break;
            case 5:
                whereString += "tType = 'DTH'";
                break;
            case 6:
                whereString += "tType = 'LANDLINE'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(ageToQuery == 0)
                && !(ageToQuery == 1)) {

            whereString += " and ";

        }
        switch (ageToQuery) {
            case 2:
                whereString += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                whereString += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                whereString += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                whereString += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                whereString += "(age >= 65)";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(amountToQuery == 0)
                && !(amountToQuery == 1)) {

            whereString += " and ";

        }

        switch (amountToQuery) {
            case 2:
                whereString += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                whereString += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                whereString += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                whereString += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                whereString += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                whereString += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                whereString += "(amount >= 500001.0)";
                break;
        }
        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(genderToQuery == 0)
                && !(genderToQuery == 1)) {

            whereString += " and ";

        }
        switch (genderToQuery) {
            case 2:
                whereString += "Gender= 'M'";
                break;
            case 3:
                whereString += "Gender= 'F'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(operator.equals( "Mobile Number"))
                && !(operator.equals( "All"))) {

            whereString += " and ";

        }
        switch (operator) {
            case "Mobile Number":
            case "All":
                break;
            default:
                whereString += "(operator = '" + operator + "'" + " or destination = '" + operator + "')";
                break;
        }

        // The separator and the date clause both depend on the two bounds being non-null. With
        // either one missing, the date filter is dropped entirely.
        if (!(startingPointToQueryBy == null) && !(endingPointToQueryBy == null)) {
            if (!(whereString.isEmpty()) && !(whereString.equals(""))
                    && !(dateFilterType==0)
                    && !(dateFilterType==1)) {

                whereString += " and ";

            }
            switch (dateFilterType) {
                case 2:
                    whereString += "(Dateonly BETWEEN " + "'" + startingPointToQueryBy + "'" + " AND " + "'" + endingPointToQueryBy + "'" + ")";
                    break;
                case 3:
                    whereString += "(MONTH = " + "'" +startingPointToQueryBy + "'" + " AND YEAR = " + "'" + endingPointToQueryBy  + "'" + ")";
                    break;
            }
        }

        if (whereString.isEmpty()) {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM BillPayment"
                    + " GROUP BY trans_date";
        } else {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM BillPayment"
                    + " where " + whereString
                    + " GROUP BY trans_date";
        }

        Cursor cursor = null;
        cursor = this.queryRaw(SQL_QUERY,null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                trasationMap = new HashMap<String, TransationModel>(cursor.getCount());
                do {
                    trasationMap.put(
                            cursor.getString(cursor.getColumnIndex("trans_date")),
                            new TransationModel(cursor, "text1", "text2")
                    );
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        // The cursor is closed before the database is closed.
        this.closeDB();
        return trasationMap;
    }

    /**
     * Per-date totals over ReceivedMoney. The date bounds are used here without a null check, so
     * callers must pass both whenever dateFilterType is 2 or 3. Type codes 0 and 1 add no type
     * clause.
     */
    public HashMap<String, TransationModel> queryReceivedMoneyTotals(String myNumber, String myAgent, int transTypeToQuery, int amountToQuery,
                                                                     int genderToQuery, int ageToQuery, int dateFilterType, String operator, String startingPointToQueryBy, String endingPointToQueryBy) {
        HashMap<String, TransationModel> trasationMap = new HashMap<String, TransationModel>(0);
        String SQL_QUERY;
        String whereString = "";
        // Single quotes in the filter values are doubled so they stay inside the SQL literals
        operator = operator.replace("'", "''");
        if (startingPointToQueryBy != null) startingPointToQueryBy = startingPointToQueryBy.replace("'", "''");
        if (endingPointToQueryBy != null) endingPointToQueryBy = endingPointToQueryBy.replace("'", "''");
        if (!("".isEmpty()) && !("".equals("")) && !(transTypeToQuery == 0)
                && !(transTypeToQuery == 1)) {

            whereString += " and ";

        }
        switch (transTypeToQuery) {
            // Codes 0 and 1 add no type clause here, unlike the transation_table queries, which
            // exclude PAYTOKICKBACK.
            case 0:
            case 1:
                break;
            case 2:
                whereString += "tType = 'PAYTO'";
                break;
            case 3:
                whereString += "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                whereString += "tType = 'TOLL'";
                break;
            case 5:
                whereString += "tType = 'TICKET'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(ageToQuery == 0)
                && !(ageToQuery == 1)) {

            whereString += " and ";

        }
        switch (ageToQuery) {
            case 2:
                whereString += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                whereString += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                whereString += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                whereString += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                whereString += "(age >= 65)";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(amountToQuery == 0)
                && !(amountToQuery == 1)) {

            whereString += " and ";

        }

        switch (amountToQuery) {
            case 2:
                whereString += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                whereString += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                whereString += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                whereString += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                whereString += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                whereString += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                whereString += "(amount >= 500001.0)";
                break;
        }
        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(genderToQuery == 0)
                && !(genderToQuery == 1)) {

            whereString += " and ";

        }
        switch (genderToQuery) {
            case 2:
                whereString += "Gender= 'M'";
                break;
            case 3:
                whereString += "Gender= 'F'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(operator.equals( "Mobile Number"))
                && !(operator.equals( "All"))) {

            whereString += " and ";

        }
        switch (operator) {
            case "Mobile Number":
            case "All":
                break;
            default:
                whereString += "(operator = '" + operator + "'" + " or destination = '" + operator + "')";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(dateFilterType==0)
                && !(dateFilterType==1)) {

            whereString += " and ";

        }

        switch (dateFilterType) {
            case 2:
                // BETWEEN already includes both ends when the start sorts before the end. The
                // extra equality also keeps rows dated exactly the end value when the start sorts
                // after it, where BETWEEN alone would match nothing.
                whereString += "((Dateonly BETWEEN " + "'" + startingPointToQueryBy + "'" + " AND " + "'" + endingPointToQueryBy + "'" + ")"+ " OR Dateonly = '" + endingPointToQueryBy +"')";
                break;
            case 3:
                whereString += "(MONTH = " + "'" + startingPointToQueryBy + "'" + " AND YEAR = " + "'" + endingPointToQueryBy + "'" + ")";
                break;
        }

        if (whereString.isEmpty()) {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM ReceivedMoney"
                    + " GROUP BY trans_date";
        } else {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM ReceivedMoney"
                    + " where " + whereString
                    + " GROUP BY trans_date";
        }

        Cursor cursor = null;
        cursor = this.queryRaw(SQL_QUERY,null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                trasationMap = new HashMap<String, TransationModel>(cursor.getCount());
                do {
                    trasationMap.put(
                            cursor.getString(cursor.getColumnIndex("trans_date")),
                            new TransationModel(cursor, "text1", "text2")
                    );
                } while (cursor.moveToNext());

            }
            cursor.close();
        }
        this.closeDB();
        return trasationMap;
    }

    /**
     * The same query shape as queryTransationTotals over transation_table, including the
     * PAYTOKICKBACK exclusion for codes 0 and 1. Unlike that method, the date bounds must be
     * non-null for date codes 2 and 3.
     */
    public HashMap<String, TransationModel> queryTransationTotalsWithKickback(String myNumber, String myAgent, int transTypeToQuery,
            int amountToQuery, int genderToQuery, int ageToQuery, int dateFilterType, String operator,String startingPointToQueryBy,
            String endingPointToQueryBy) {
        HashMap<String, TransationModel> trasationMap = new HashMap<String, TransationModel>(0);
        String SQL_QUERY;
        String whereString = "";
        // Single quotes in the filter values are doubled so they stay inside the SQL literals
        operator = operator.replace("'", "''");
        if (startingPointToQueryBy != null) startingPointToQueryBy = startingPointToQueryBy.replace("'", "''");
        if (endingPointToQueryBy != null) endingPointToQueryBy = endingPointToQueryBy.replace("'", "''");
        if (!("".isEmpty()) && !("".equals("")) && !(transTypeToQuery == 0)
                && !(transTypeToQuery == 1)) {

            whereString += " and ";

        }
        switch (transTypeToQuery) {
            case 0:
            case 1:
                whereString += "tType != 'PAYTOKICKBACK'";
                break;
            case 2:
                whereString += "tType = 'PAYTO'";
                break;
            case 3:
                whereString += "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                whereString += "tType = 'TOLL'";
                break;
            case 5:
                whereString += "tType = 'TICKET'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(ageToQuery == 0)
                && !(ageToQuery == 1)) {

            whereString += " and ";

        }
        switch (ageToQuery) {
            case 2:
                whereString += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                whereString += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                whereString += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                whereString += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                whereString += "(age >= 65)";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(amountToQuery == 0)
                && !(amountToQuery == 1)) {

            whereString += " and ";

        }

        switch (amountToQuery) {
            case 2:
                whereString += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                whereString += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                whereString += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                whereString += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                whereString += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                whereString += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                whereString += "(amount >= 500001.0)";
                break;
        }
        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(genderToQuery == 0)
                && !(genderToQuery == 1)) {

            whereString += " and ";

        }
        switch (genderToQuery) {
            case 2:
                whereString += "Gender= 'M'";
                break;
            case 3:
                whereString += "Gender= 'F'";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(operator.equals( "Mobile Number"))
                && !(operator.equals( "All"))) {

            whereString += " and ";

        }
        switch (operator) {
            case "All":
            case "Mobile Number":
                break;
            default:
                whereString += "(operator = '" + operator + "'" + " or destination = '" + operator + "')";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals("")) && !(dateFilterType==0)
                && !(dateFilterType==1)) {

            whereString += " and ";

        }

        switch (dateFilterType) {
            case 2:
                whereString += "(Dateonly BETWEEN " + "'" + startingPointToQueryBy + "'" + " AND " + "'" + endingPointToQueryBy + "'" + ")";
                break;
            case 3:
                whereString += "(MONTH = " + "'" + startingPointToQueryBy + "'" + " AND YEAR = " + "'" + endingPointToQueryBy + "'" + ")";
                break;
        }

        if (whereString.isEmpty()) {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM transation_table"
                    + " GROUP BY trans_date";
        } else {
            SQL_QUERY = "SELECT sum(amount) AS Total,trans_date FROM transation_table"
                    + " where " + whereString
                    + " GROUP BY trans_date";
        }

        try {

            Cursor cursor = null;
            cursor = this.queryRaw(SQL_QUERY,null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    trasationMap = new HashMap<String, TransationModel>(cursor.getCount());
                    do {
                        trasationMap.put(
                                cursor.getString(cursor.getColumnIndex("trans_date")),
                                new TransationModel(cursor, "text1", "text2")
                        );
                    } while (cursor.moveToNext());

                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even after a caught exception, because the catch above does not return.
        this.closeDB();
        return trasationMap;
    }

}
