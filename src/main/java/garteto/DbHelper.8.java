package garteto;
import android.database.Cursor;
import com.melvivia.digitalkyats.model.TransationModel;
import java.util.HashMap;

/**
 * Builds aggregate queries over BillPayment, ReceivedMoney and transation_table from numeric
 * filter codes. Codes without a matching case add no condition.
 */
public class DbHelper {

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        // Null passes through as null; otherwise every quote is doubled, so O'Neil becomes O''Neil
        // and stays one literal. Callers concatenate the result, and Java turns a null into the
        // text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    // Sums bill payments per transaction date, filtered by type, age, amount, gender, operator and period.
    public HashMap<String, TransationModel> billPaymentTotalsByDate(String fromLabel, String toLabel, int id, int amount, int gender, int age, int dueTime, String operatorName, String startDate, String endDate) {

        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        // tableName is always empty here, so this joiner is never added. The type clause, when
        // present, always opens the condition text.
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0){
            where +=" and ";
        }
        // Bill payment type codes run 1 to 6, and code 1 already filters. 0 or any other value
        // leaves the type unfiltered.
        switch (id) {
            case 0:
                break;
            case 1:
                where += "tType = 'POSTPAID'";
                break;
            case 2:
                where += "tType = 'ELECTRICITY'";
                break;
            case 3:
                where += "tType = 'YCDC'";
                break;
            case 4:
                where += "tType = 'GiftCard'";
                break;
            case 5:
                where += "tType = 'DTH'";
                break;
            case 6:
                where += "tType = 'LANDLINE'";
                break;
            default:
                break;
        }


        // A joiner is added only when text already exists and the next filter will really append a
        // clause. Codes 0 and 1 append nothing, so this avoids a trailing or doubled and. Example:
        // id 2, age 0, amount 3 gives "tType = 'ELECTRICITY' and (amount BETWEEN 1001.0 AND
        // 10000.0)".
        if (!where.isEmpty() && !where.equals("") && age != 0 && age != 1){
            where +=" and ";
        }
        switch (age){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where += "(age >= 65)";
        }

        if (!where.isEmpty() && !where.equals("") && amount != 0 && amount != 1){
            where +=" and ";
        }
        // BETWEEN includes both ends, so 1000.0 falls in code 2 and 1001.0 in code 3.
        switch (amount){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where += "(amount >= 500001.0)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1){
            where +=" and ";
        }
        switch (gender){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "Gender= 'M'";
                break;
            case 3:
                where += "Gender= 'F'";
                break;
        }

        // operatorName must not be null, because both equals and the string switch below throw
        // NullPointerException on null. "All" and "Mobile Number" mean no operator filter.
        if (!where.isEmpty() && !where.equals("") && !operatorName.equals("Mobile Number") && !operatorName.equals("All")){
            where +=" and ";
        }
        // Any other name matches either the operator or the destination column. The OR is wrapped
        // in parentheses because AND binds tighter than OR and would otherwise split it from
        // earlier clauses.
        switch (operatorName) {
            case "All":
                break;
            case "Mobile Number":
                break;
            default:
                where += "(operator = '" + escapeSql(operatorName) + "' or destination = '" + escapeSql(operatorName) + "')";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && dueTime != 0 && dueTime != 1){
            where +=" and ";
        }
        // Code 2 keeps dates from startDate to endDate, both ends included. Code 3 uses startDate
        // as the MONTH value and endDate as the YEAR value.
        switch (dueTime){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(Dateonly BETWEEN '"+escapeSql(startDate)+"' AND '"+escapeSql(endDate)+"')";
                break;
            case 3:
                where += "(MONTH = '"+escapeSql(startDate)+"' AND YEAR = '"+escapeSql(endDate)+"')";
                break;
        }

        // The leading space is needed because the text is appended straight after the table name.
        // With no clauses, the query covers the whole table.
        if (!where.isEmpty()) {
            where = " where "+ where;
        }
        System.out.println("DbHelper where : "+where);
        String query = "SELECT sum(amount) AS Total,trans_date FROM BillPayment" + where;
        query += " GROUP BY trans_date";

        // No bind arguments are passed; every value is already inlined into the query text.
        Cursor res = queryRaw(query, null);

        // A null cursor yields an empty map, and listeners are still notified.
        if (res == null) {
            notifyChanged();
            return map;
        }

        // GROUP BY gives one row per date, so no key is overwritten. With no matching rows, the
        // empty map is returned; the map is only sized once the row count is known.
        if (res.getCount() > 0) {
            res.moveToFirst();
            map = new HashMap<>(res.getCount());
            do {

                // The cursor is passed while positioned on the current row, so the model is built
                // before moveToNext.
                map.put(res.getString(res.getColumnIndex("trans_date")),new TransationModel(res, "text1", "text2"));
            } while (res.moveToNext());

        }

        res.close();
        notifyChanged();
        return map;
    }

    // Sums received money per transaction date, with the number of transactions on each date.
    public HashMap<String, TransationModel> receivedMoneyTotalsByDate(String fromLabel, String toLabel, int id, int amount, int gender, int age, int due, String operatorName, String startDate, String endDate) {

        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        // Received money codes differ from bill payment: 0 and 1 leave the type unfiltered, and 2
        // to 5 select a type.
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0 && id !=1 ){
            where +=" and ";
        }

        switch (id) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "tType = 'PAYTO'";
                break;
            // Code 3 matches either of two types. The parentheses keep the OR grouped when AND
            // clauses follow.
            case 3:
                where += "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                where += "tType = 'TOLL'";
                break;
            case 5:
                where += "tType = 'TICKET'";
                break;
            default:
                break;
        }


        if (!where.isEmpty() && !where.equals("") && age != 0 && age != 1){
            where +=" and ";
        }
        switch (age){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where += "(age >= 65)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && amount != 0 && amount != 1){
            where +=" and ";
        }
        switch (amount){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where += "(amount >= 500001.0)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1){
            where +=" and ";
        }
        switch (gender){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "Gender= 'M'";
                break;
            case 3:
                where += "Gender= 'F'";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && !operatorName.equals("Mobile Number") && !operatorName.equals("All")){
            where +=" and ";
        }
        switch (operatorName) {
            case "All":
                break;
            case "Mobile Number":
                break;
            default:
                where += "(operator = '" + escapeSql(operatorName) + "' or destination = '" + escapeSql(operatorName) + "')";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && due != 0 && due != 1){
            where +=" and ";
        }
        switch (due){
            case 0:
                break;
            case 1:
                break;
            case 2:
                // Case-insensitive search of the condition text built so far. It finds PAYTOID
                // from type code 3, but also any operator name containing that text. When found,
                // an extra equality on endDate is added.
                if (where.toLowerCase().contains("paytoid"))
                    where += "((Dateonly BETWEEN '" + escapeSql(startDate) + "' AND '" + escapeSql(endDate) + "') OR Dateonly = '" + escapeSql(endDate) + "')";
                else
                    where += "(Dateonly BETWEEN '" + escapeSql(startDate) + "' AND '" + escapeSql(endDate) + "')";
                break;
            case 3:
                where += "(MONTH = '"+escapeSql(startDate)+"' AND YEAR = '"+escapeSql(endDate)+"')";
                break;
        }

        if (!where.isEmpty()) {
            where = " where "+ where;
        }
        System.out.println("DbHelper where : "+where);
        // trans_count is the number of rows summed into each date's Total.
        String query = "SELECT sum(amount) AS Total,trans_date,COUNT(*) AS trans_count FROM ReceivedMoney" + where;
        query += " GROUP BY trans_date";

        Cursor res = queryRaw(query, null);

        if (res == null) {
            notifyChanged();
            return map;
        }

        if (res.getCount() > 0) {
            res.moveToFirst();
            map = new HashMap<>(res.getCount());
            do {

                map.put(res.getString(res.getColumnIndex("trans_date")),new TransationModel(res, true));
            } while (res.moveToNext());

        }

        res.close();
        notifyChanged();
        return map;
    }

    // Sums transactions per transaction type, excluding kickbacks unless a type is chosen.
    public HashMap<String, TransationModel> transactionTotalsByType(String fromLabel, String toLabel, int id, int amount, int gender, int age, int due, String operatorName, String startDate, String endDate) {

        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0 && id !=1 ){
            where +=" AND ";
        }

        // Codes 0 and 1 here exclude PAYTOKICKBACK rows rather than adding no filter. For these
        // codes the condition is never empty, so every later filter gets a joiner.
        switch (id) {
            case 0:
            case 1:
                where += "tType != 'PAYTOKICKBACK'";
                break;
            case 2:
                where += "tType = 'PAYTO'";
                break;
            case 3:
                where += "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                where += "tType = 'TOLL'";
                break;
            case 5:
                where += "tType = 'TICKET'";
                break;
            default:
                break;
        }


        // Filter order differs from the other methods. Since every clause is joined with AND, the
        // order does not change the result.
        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1){
            where +=" AND ";
        }
        switch (gender){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "Gender= 'M'";
                break;
            case 3:
                where += "Gender= 'F'";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && amount != 0 && amount != 1){
            where +=" AND ";
        }
        switch (amount){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where += "(amount >= 500001.0)";
                break;
        }
        if (!where.isEmpty() && !where.equals("") && age != 0 && age != 1){
            where +=" AND ";
        }
        switch (age){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where += "(age >= 65)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && !operatorName.equals("Mobile Number") && !operatorName.equals("All")){
            where +=" AND ";
        }
        switch (operatorName) {
            case "All":
                break;
            case "Mobile Number":
                break;
            default:
                where += "(operator = '" + escapeSql(operatorName) + "' or destination = '" + escapeSql(operatorName) + "')";
                break;
        }
        // With either date null, the joiner is skipped along with the period clause below, so no
        // dangling AND is left.
        if (startDate!=null && endDate!=null){
            if (!where.isEmpty() && !where.equals("") && due != 0 && due != 1){
                where +=" AND ";
            }
        }
        switch (due){
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (startDate!=null && endDate!=null)
                    where += "(Dateonly BETWEEN '"+escapeSql(startDate)+"' AND '"+escapeSql(endDate)+"')";
                break;
            case 3:
                if (startDate!=null && endDate!=null)
                    where += "(MONTH = '"+escapeSql(startDate)+"' AND YEAR = '"+escapeSql(endDate)+"')";
                break;
        }

        if (!where.isEmpty()) {
            where = " where "+ where;
        }
        // Any exception is printed and the map built so far is returned, possibly partly filled.
        // notifyChanged is not called on that path.
        try {
            String query = "SELECT sum(amount) AS Total,tType, COUNT(*) AS trans_count FROM transation_table" + where;
            query += " GROUP BY tType";

            Cursor res = queryRaw(query, null);

            if (res == null) {
                notifyChanged();
                return map;
            }

            if (res.getCount() > 0) {
                res.moveToFirst();
                map = new HashMap<>(res.getCount());
                do {

                    // Keyed by type. GROUP BY yields one row per tType, so each key is written
                    // once.
                    map.put(res.getString(res.getColumnIndex("tType")), new TransationModel(res, ""));
                } while (res.moveToNext());

            }

            res.close();
            notifyChanged();
        } catch (Exception x){
            x.printStackTrace();
        }
        return map;
    }

    // Sums bill payments per transaction type, with the number of payments of each type.
    public HashMap<String, TransationModel> billPaymentTotalsByType(String fromLabel, String toLabel, int id, int amount, int gender, int age, int due, String operatorName, String startDate, String endDate) {

        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0 && id !=1 ){
            where +=" AND ";
        }

        // Unlike the other filters, code 1 here selects POSTPAID. Only 0 or an unknown code leaves
        // the type unfiltered.
        switch (id) {
            case 0:
                break;
            case 1:
                where += "tType = 'POSTPAID'";
                break;
            case 2:
                where += "tType = 'ELECTRICITY'";
                break;
            case 3:
                where += "tType = 'YCDC'";
                break;
            case 4:
                where += "tType = 'GiftCard'";
                break;
            case 5:
                where += "tType = 'DTH'";
                break;
            case 6:
                where += "tType = 'LANDLINE'";
                break;
            default:
                break;
        }


        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1){
            where +=" AND ";
        }
        switch (gender){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "Gender= 'M'";
                break;
            case 3:
                where += "Gender= 'F'";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && amount != 0 && amount != 1){
            where +=" AND ";
        }
        switch (amount){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where += "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where += "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where += "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where += "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where += "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where += "(amount >= 500001.0)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && age != 0 && age != 1){
            where +=" AND ";
        }
        switch (age){
            case 0:
                break;
            case 1:
                break;
            case 2:
                where += "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where += "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where += "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where += "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where += "(age >= 65)";
                break;
        }

        if (!where.isEmpty() && !where.equals("") && !operatorName.equals("Mobile Number") && !operatorName.equals("All")){
            where +=" AND ";
        }
        switch (operatorName) {
            case "All":
                break;
            case "Mobile Number":
                break;
            default:
                where += "(operator = '" + escapeSql(operatorName) + "' or destination = '" + escapeSql(operatorName) + "')";
                break;
        }
        // Null dates skip the whole period filter, joiner included.
        if (startDate!=null && endDate!=null) {

            if (!where.isEmpty() && !where.equals("") && due != 0 && due != 1) {
                where += " and ";
            }
            switch (due) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    where += "(Dateonly BETWEEN '" + escapeSql(startDate) + "' AND '" + escapeSql(endDate) + "')";
                    break;
                case 3:
                    where += "(MONTH = '" + escapeSql(startDate) + "' AND YEAR = '" + escapeSql(endDate) + "')";
                    break;
            }
        }

        if (!where.isEmpty()) {
            where = " where "+ where;
        }
        // One row per type, with its Total and trans_count.
        String query = "SELECT sum(amount) AS Total,tType,COUNT(*) as trans_count FROM BillPayment" + where;
        query += " GROUP BY tType";
        Cursor res = queryRaw(query, null);

        if (res == null) {
            notifyChanged();
            return map;
        }

        if (res.getCount() > 0) {
            res.moveToFirst();
            map = new HashMap<>(res.getCount());
            do {

                map.put(res.getString(res.getColumnIndex("tType")),new TransationModel(res, "","",""));
            } while (res.moveToNext());

        }
        res.close();
        notifyChanged();
        return map;
    }
}
