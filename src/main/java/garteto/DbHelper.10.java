package garteto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.model.TransationModel;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DbHelper {

    /**
     * Static, so every DbHelper instance shares one connection and one helper.
     */
    public static  DatabaseHelper databaseHelper;
    private static SQLiteDatabase database;
    public ArrayList<CategoryResponse.IconItem> cachedItems = null;


    /**
     * SQLiteDatabase.insert reports a constraint failure as -1 rather than throwing. That is
     * ignored here, so a row can be missing after true.
     */
    public boolean insertFavourite(PromotionModel promotionModel ) {


        try {
            ContentValues values = new ContentValues();
            values.put("shopname", promotionModel.getShopname());
            values.put("mobilenumber", promotionModel.getMobileNo());
            values.put("shopstatus", promotionModel.getShop_status());
            values.put("distance" , promotionModel.getDistance());
            values.put("lat", promotionModel.getLat());
            values.put("lang", promotionModel.getLang());
            values.put("favstatus", promotionModel.getShop_favstatus());

            insertRow("favourite", null, values);
            return true;

        } catch (Exception mex) {
            return false;
        }
    }


    /**
     * Never returns null. An empty table or a closed database yields a blank PromotionModel.
     */
    public PromotionModel getPromotion(){


        PromotionModel promotionModel1=new PromotionModel();
        Cursor cursor = queryRaw("SELECT * FROM promotion", null);
        if (cursor != null) {
            // Keeps the last row of the table
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                do {

                    promotionModel1  = new PromotionModel(cursor);


                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return promotionModel1;

    }


    public boolean savePromotion(PromotionModel promotionModel) {
        try {
            ContentValues values = new ContentValues();
            values.put("pID", promotionModel.getId());
            values.put("pTitle", promotionModel.getTitle());
            values.put("pDescriotion", promotionModel.getDescripton());
            values.put("pMObileNo", promotionModel.getMobileNo());
            values.put("pWebsite", promotionModel.getWebsite());
            values.put("pFacebook", promotionModel.getFacebook());
            values.put("email", promotionModel.getEmail());
            values.put("name", promotionModel.getName());

            values.put("last_updated", promotionModel.getLast_updated());
            // If any row matched, every row with this pID is deleted and one fresh row is
            // inserted, so afterwards the table holds exactly one row per pID. For example, two
            // rows with pID 5 give updated = 2; both are removed and one is written.
            int updated = updateRows("promotion", values, "pID=?", new String[]{String.valueOf(promotionModel.getId())});

            if (updated == 0) {
                insertRow("promotion", null, values);
            } else {

                deleteRows("promotion", "pID=?", new String[]{String.valueOf(promotionModel.getId())});
                insertRow("promotion", null, values);
            }
            // True only means nothing threw. A -1 from insertRow, for a closed database or a
            // rejected insert, still returns true.
            return true;
        } catch (Exception mex) {
            return false;
        }

    }

    private String convertDate(String inputDate) {


        return DateFormatter.getInstance().format(inputDate, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.ENGLISH
     * keeps the digits and month names the same on every device.
     */
    private String formatIsoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private String formatSqlDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private String formatDisplayDate(Date date) {
        return new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(date);
    }


    /**
     * On a decoding failure the input is returned unchanged. "+" decodes to a space, so "a%20b+c"
     * becomes "a b c".
     */
    private String urlDecode(String value) {

        try {
            value = URLDecoder.decode(value, "UTF-8");
        } catch (Exception mEx) {
            mEx.printStackTrace();

        }

        return value;
    }

    /**
     * The table name is spliced into the statement. An SQLException is logged and the table is
     * left as it was.
     */
    public void clearTable(final String tableName) {
        if (!ensureOpen()) return;
        try {
            database.execSQL("DELETE FROM " + tableName);
        } catch (SQLException mEx) {
            Log.e("Dbhelper", mEx.getMessage());
        }
    }

    /**
     * getColumnIndex returns -1 for an absent column.
     */
    public boolean hasColumn(Cursor cursor, String columnName) {
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(columnName);
            return columnIndex >= 0;
        }
        closeCursor(cursor);
        return false;
    }

    private void notifyChanged() {
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns false when no database was ever assigned. Reopening through databaseHelper happens
     * only once a database object exists. Every accessor below then returns -1 or null instead of
     * touching SQLite.
     */
    private boolean ensureOpen() {
        if (database != null) {
            if (!database.isOpen() && databaseHelper != null) {
                database = databaseHelper.getWritableDatabase();
                return true;
            }
            return database.isOpen();
        }
        return false;
    }

    /**
     * Returns null when the database cannot be opened. The caller owns the returned cursor and
     * must close it.
     */
    public Cursor queryRaw(String selectQuery, String[] selectedArgs) {
        if (!ensureOpen()) return null;
        return database.rawQuery(selectQuery, selectedArgs);
    }

    public int deleteRows(String tableName, String whereClause, String[] whereArgs) {
        if (!ensureOpen()) return -1;
        return database.delete(tableName, whereClause, whereArgs);

    }

    public long insertRow(String sqlTable, String nullColumn, ContentValues contentValues) {
        if (!ensureOpen()) return -1;
        return database.insert(sqlTable, nullColumn, contentValues);
    }

    public int updateRows(String tableName, ContentValues values, String arg1, String[] args2) {
        if (!ensureOpen()) return -1;
        return database.update(tableName, values, arg1, args2);

    }

    public long insertRowSafe(String nullColumnHack, String table, ContentValues values) {
        if (!ensureOpen()) return -1;
        return insertRow(nullColumnHack, table, values);

    }

    /**
     * A null cursor counts as no rows, so a closed database reads the same as an empty result.
     */
    public boolean hasRows(String selectQuery) {
        Cursor cursor = queryRaw(selectQuery, null);
        if (cursor != null) {
            boolean hasRows = cursor.getCount() > 0;
            cursor.close();
            return hasRows;
        }
        return false;
    }

    public int countRows(String queryString) {
        Cursor cursor = queryRaw(queryString, null);
        if (cursor != null) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        } else
            return 0;
    }

    /**
     * Builds the WHERE clause from independent filter codes. Any exception while reading rows ends
     * the loop, and the partial list is returned.
     */
    public ArrayList<TransationModel> getReceivedMoney(int fromType, int amtLimit, int date, String fromDate, String toDate) {

        ArrayList<TransationModel> transationModelList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";

        // Codes 1 to 3 select a type. Any other value leaves the type unfiltered.
        if (fromType == 1) {
            whereClause = whereClause + "" + "tType= 'PAYTO'";
        } else if (fromType == 2) {
            whereClause = whereClause + "" + "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";

        } else if (fromType == 3) {
            whereClause = whereClause + "" + "comment= 'refund'";
        }


        // The joiner is added only when a clause precedes and amtLimit is a code the switch below
        // handles. Other values add neither.
        if (!whereClause.isEmpty() && amtLimit > 0 && amtLimit < 8)
            whereClause = whereClause + " and ";

        // BETWEEN includes both ends. An amount between buckets, such as 1000.5, matches no
        // bucket.
        switch (amtLimit) {
            case 1:
                whereClause = whereClause + "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 2:
                whereClause = whereClause + "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 3:
                whereClause = whereClause + "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 4:
                whereClause = whereClause + "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 5:
                whereClause = whereClause + "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 6:
                whereClause = whereClause + "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 7:
                whereClause = whereClause + "(amount >= 500001.0)";
                break;
        }

        if (!whereClause.isEmpty() && amtLimit > 0 && amtLimit < 8 && date > 0 && date < 3)
            whereClause = whereClause + " and ";

        // Dates are bound as strings and compared as text, so they must use the same format as the
        // stored transcationDate.
        if (date == 1) {
            whereClause = whereClause + "(transcationDate BETWEEN ? AND ?)";
            selectionArgs.add(fromDate);
            selectionArgs.add(toDate);
        }

        // When no filter applies, the whole table is returned.
        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

        String selectQuery = "SELECT * FROM ReceivedMoney" + whereClause;

        System.out.println("DbHelper selectQuery : " + selectQuery);
        try {
            Cursor cursor = queryRaw(selectQuery, selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TransationModel model = new TransationModel(cursor);
                    transationModelList.add(model);
                    cursor.moveToNext();
                }
            }
        } catch (Exception mEX) {

            mEX.printStackTrace();
        }
        return transationModelList;
    }

    public ArrayList<TransationModel> getBillPayments(int billType, int amountFilterType, final int pTransactionFilterType, String fromDate, String toDate, String monthIdOfNumber, final String Paytop, final String PaytoMap) {

        ArrayList<TransationModel> transationModelList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";

        // 0 adds no type filter. Any value outside 0..6 falls back to the PAYTO filter. SQLite
        // LIKE ignores ASCII case, so the two patterns differ only in hyphen versus space.
        switch (billType) {
            case 0:
                whereClause = whereClause + "" + "";
                break;
            case 1:
                whereClause = whereClause + "" + "(comment LIKE '%post-paid%' OR comment LIKE '%Post paid%')";
                break;
            case 2:
                whereClause = whereClause + "" + "comment LIKE '%Landline%'";
                break;
            case 3:
                whereClause = whereClause + "" + "comment LIKE '%electricity%'";
                break;
            case 4:
                whereClause = whereClause + "" + "comment LIKE '%ycdc%'";
                break;
            case 5:
                whereClause = whereClause + "" + "comment LIKE '%gift%'";
                break;
            case 6:
                whereClause = whereClause + "" + "comment LIKE '%dth%'";
                break;
            default:
                whereClause = whereClause + "" + "tType = 'PAYTO'";
                break;
        }


        if (!whereClause.isEmpty() && amountFilterType > 0 && amountFilterType < 8)
            whereClause = whereClause + " and ";
        switch (amountFilterType) {
            case 1:
                whereClause = whereClause + "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 2:
                whereClause = whereClause + "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 3:
                whereClause = whereClause + "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 4:
                whereClause = whereClause + "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 5:
                whereClause = whereClause + "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 6:
                whereClause = whereClause + "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 7:
                whereClause = whereClause + "(amount >= 500001.0)";
                break;
        }


        if (!whereClause.isEmpty() && pTransactionFilterType > 0 && pTransactionFilterType < 3)
            whereClause = whereClause + " and ";
        if (pTransactionFilterType == 1) {

            // fromDate and toDate are epoch milliseconds as strings here. Non-numeric input throws
            // from parseLong outside the try, straight to the caller.
            String newfromdate = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(fromDate));
            String newTodate = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(toDate));

            String tTime = new SimpleDateFormat("dd-MMM-yyyy").format(Long.parseLong(toDate));

            whereClause = whereClause + "(Dateonly BETWEEN ? AND ?)  ";
            selectionArgs.add(newfromdate);
            selectionArgs.add(newTodate);

        } else if (pTransactionFilterType == 2) {
            // monthIdOfNumber is month, then "-", then year. Without a "-", separated[1] throws
            // outside the try.
            String[] separated = monthIdOfNumber.split("-");

            whereClause = whereClause + "MONTH = ? AND YEAR = ?";
            selectionArgs.add(separated[0]);
            selectionArgs.add(separated[1]);
        }


        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

        // Dateonly is compared and sorted as text, so descending order is chronological only for
        // yyyy-MM-dd values like those bound above.
        String selectQuery = "SELECT * FROM BillPayment" + whereClause + " ORDER BY Dateonly DESC ";

        System.out.println("DbHelper selectQuery : " + selectQuery);
        try {
            Cursor cursor = queryRaw(selectQuery, selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TransationModel model = new TransationModel(cursor);

                    transationModelList.add(model);
                    cursor.moveToNext();
                }
            }
        } catch (Exception mEX) {

            mEX.printStackTrace();
        }
        return transationModelList;
    }

    public ArrayList<AirTimeReportModel> getAirTimeReports(int air_amtLimit, int sell_amtLimit, int telecomType, int statusType, int dateType, String fromDate, String toDate, String monthIdOfNumber) {

        ArrayList<AirTimeReportModel> airTimeReportModelList = new ArrayList<>();

        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";
        // The airtime filters start at code 2. Code 1 and any unknown code mean no filter on that
        // field.
        switch (air_amtLimit) {
            case 2:
                whereClause = whereClause + "(AirtimeAmount BETWEEN 0.0 AND 500.0)";
                break;
            case 3:
                whereClause = whereClause + "(AirtimeAmount BETWEEN 501.0 AND 1000.0)";
                break;
            case 4:
                whereClause = whereClause + "(AirtimeAmount BETWEEN 1001.0 AND 5000.0)";
                break;
            case 5:
                whereClause = whereClause + "(AirtimeAmount BETWEEN 5001.0 AND 10000.0)";
                break;
        }

        if (!whereClause.isEmpty() && sell_amtLimit > 1 && sell_amtLimit < 6)
            whereClause = whereClause + " and ";

        switch (sell_amtLimit) {
            case 2:
                whereClause = whereClause + "(SellingAmount BETWEEN 0.0 AND 500.0)";
                break;
            case 3:
                whereClause = whereClause + "(SellingAmount BETWEEN 501.0 AND 1000.0)";
                break;
            case 4:
                whereClause = whereClause + "(SellingAmount BETWEEN 1001.0 AND 5000.0)";
                break;
            case 5:
                whereClause = whereClause + "(SellingAmount BETWEEN 5001.0 AND 10000.0)";
                break;
        }
        System.out.println("DbHelper selectQuery : " + dateType + "selling" + whereClause);
        if (!whereClause.isEmpty() && telecomType > 1 && telecomType < 7)
            whereClause = whereClause + " and ";

        switch (telecomType) {
            case 2:
                whereClause = whereClause + "TelcoName LIKE '%mpt%'";
                break;
            case 3:
                whereClause = whereClause + "TelcoName LIKE '%telenor%'";
                break;
            case 4:
                whereClause = whereClause + "TelcoName LIKE '%ooredoo%'";
                break;
            case 5:
                whereClause = whereClause + "TelcoName LIKE '%mectel%'";
                break;
            case 6:
                whereClause = whereClause + "TelcoName LIKE '%mytel%'";
                break;

        }

        if (!whereClause.isEmpty() && statusType > 1 && statusType < 5)
            whereClause = whereClause + " and ";

        switch (statusType) {
            case 2:
                whereClause = whereClause + "Status LIKE '%added%'";
                break;
            case 3:
                whereClause = whereClause + "Status LIKE '%completed%'";
                break;
            case 4:
                whereClause = whereClause + "Status LIKE '%failed%'";
                break;
        }

        if (!whereClause.isEmpty() && (dateType == 2 || dateType == 3))
            whereClause = whereClause + " and ";

        if (dateType == 2) {
            whereClause = whereClause + " (Dateonly BETWEEN ? AND ?)";
            selectionArgs.add(fromDate);
            selectionArgs.add(toDate);
        } else if (dateType == 3) {
            // split always yields at least one element. A value without "-" still throws on
            // separated[1] before the query runs.
            String[] separated = monthIdOfNumber.split("-");

            if (separated.length > 0) {
                whereClause = whereClause + "MONTH = ? AND YEAR = ?";
                selectionArgs.add(separated[0]);
                selectionArgs.add(separated[1]);
            }
        }


        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

        String selectQuery = "SELECT * FROM AirTimeReports" + whereClause;

        System.out.println("DbHelper selectQuery : " + dateType + selectQuery);

        try {
            Cursor cursor = queryRaw(selectQuery, selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    if (dateType == 2) {
                        Date startDate, endDate, currentDate;
                        startDate = sdf.parse(fromDate);
                        endDate = sdf.parse(toDate);
                        String dateStr = cursor.getString(cursor.getColumnIndex("Dateonly"));
                        currentDate = sdf.parse(dateStr);

                        AirTimeReportModel model = new AirTimeReportModel(cursor);
                        airTimeReportModelList.add(model);


                    } else {
                        AirTimeReportModel model = new AirTimeReportModel(cursor);
                        airTimeReportModelList.add(model);
                    }


                    cursor.moveToNext();
                }
            }
        } catch (Exception mEX) {

            mEX.printStackTrace();
        }
        return airTimeReportModelList;
    }

    public ArrayList<TransationModel> searchReceivedMoney(int transactionTypePrv, int amountFilterType, final String fromTime, final String toTime, final String monthIdOfNumber, String year, String value) {

        ArrayList<TransationModel> transationModelList = new ArrayList<>();

        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";

        if (transactionTypePrv == 1) {
            whereClause = whereClause + "" + "tType= 'PAYTO'";

        } else if (transactionTypePrv == 2) {
            whereClause = whereClause + "" + "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";

        } else if (transactionTypePrv == 3) {
            whereClause = whereClause + "" + "( (comment LIKE '#Refund%') OR (comment LIKE 'refund%') )";
        }


        if (!whereClause.isEmpty() && amountFilterType > 0 && amountFilterType < 8)
            whereClause = whereClause + " and ";

        switch (amountFilterType) {
            case 1:
                whereClause = whereClause + "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 2:
                whereClause = whereClause + "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 3:
                whereClause = whereClause + "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 4:
                whereClause = whereClause + "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 5:
                whereClause = whereClause + "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 6:
                whereClause = whereClause + "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 7:
                whereClause = whereClause + "(amount >= 500001.0)";
                break;
        }


        // Unlike the other joiners, this one also fires for a type filter alone. The trim below
        // removes the result when no date or month clause follows.
        if (!whereClause.isEmpty() && ((amountFilterType > 0 && amountFilterType < 8) || (transactionTypePrv > 0 && transactionTypePrv < 4)))
            whereClause = whereClause + " and ";

        // An empty fromTime or "0" means no date filter. Otherwise toTime must be epoch
        // milliseconds as a string, or parseLong throws before the query runs.
        if (!(fromTime.equals("")) && !(fromTime.equals("0"))) {
            SimpleDateFormat fmt = new SimpleDateFormat("d-MMM-yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(toTime));

            // A one-day range matches on the stored d-MMM-yyyy text of toTime's day. A wider range
            // compares transcationDate with the raw millisecond strings, or falls back to that
            // same day text.
            if (fromTime.equals(toTime)) {
                whereClause = whereClause + "trans_date = ?";
                selectionArgs.add(fmt.format(cal.getTime()));
            } else {

                whereClause = whereClause + "((transcationDate BETWEEN ? AND ?) OR trans_date = ?)";
                selectionArgs.add(fromTime);
                selectionArgs.add(toTime);
                selectionArgs.add(fmt.format(cal.getTime()));
            }
        } else if (!(monthIdOfNumber.equals(""))) {

            // Pads the month to two digits, so "3" becomes "03", to match the stored MONTH text. A
            // non-numeric value throws before the query runs.
            DecimalFormat df = new DecimalFormat("00");

            whereClause = whereClause + " MONTH = ? AND YEAR = ?";
            selectionArgs.add(df.format(Integer.parseInt(monthIdOfNumber)));
            selectionArgs.add(year);
        }

        // Drop a dangling "and" left when no date or month filter follows
        if (whereClause.endsWith("and ")) {
            // Cuts at the final "and" keyword. For example, "tType= 'PAYTO' and " becomes "tType=
            // 'PAYTO' ", which still takes the " where " prefix below.
            whereClause = whereClause.substring(0, whereClause.lastIndexOf("and"));
        }

        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

        String selectQuery = "SELECT * FROM ReceivedMoney" + whereClause;

        System.out.println("DbHelper selectQuery : " + selectQuery);
        try {
            Cursor cursor = queryRaw(selectQuery, selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TransationModel model = new TransationModel(cursor, 0, 0);

                    // Rows with a null or blank transaction id are dropped even when value is
                    // empty.
                    if ((model.getTransatId() != null) && !(model.getTransatId().trim().equals(""))) {

                        model.setAccountType(AppUtils2.getTransactionAccountType(model.getComments1(), model));

                        // An empty value keeps every remaining row. Otherwise a row is kept if
                        // value is a substring of any listed field. Comments and type are
                        // lowercased but value is not, so uppercase input only matches id,
                        // destination or numbers.
                        if (!value.isEmpty()) {
                            if (value.startsWith("09") || value.startsWith("0095")) {

                                // Destinations are stored with the 0095 prefix
                                String mobileNumber = value.startsWith("09") ? "0095" + value.substring(1) : value;

                                // Amounts compare as two-decimal text, so amount 1500 reads
                                // "1500.00" and value "500" matches it. A non-numeric amount
                                // throws, and the list collected so far is returned.
                                String amt = String.format("%.2f", Double.parseDouble(model.getAmount()));

                                if ((amt.contains(value)) || (model.getComments().toLowerCase().contains(value) || (model.getTrnastionType().toLowerCase().contains(value))) ||
                                        (model.getTransatId().contains(value) || (model.getDestination().contains(mobileNumber)) || (!(model.getmWalletbalance().equals("")) && (String.format("%.2f", Double.parseDouble(model.getmWalletbalance())).contains(value))))) {
                                    transationModelList.add(model);
                                }
                            } else {

                                if ((String.format("%.2f", Double.parseDouble(model.getAmount())).contains(value)) || ((model.getComments().toLowerCase()).contains(value) || model.getTrnastionType().toLowerCase().contains(value) ||
                                        (model.getTransatId().contains(value) || (model.getDestination().contains(value)) || (!(model.getmWalletbalance().equals("")) && (String.format("%.2f", Double.parseDouble(model.getmWalletbalance())).contains(value)))))) {

                                    transationModelList.add(model);
                                }
                            }
                        } else {
                            transationModelList.add(model);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception mEX) {

            mEX.printStackTrace();
        }
        return transationModelList;
    }


    public void updateColumn(String tableName, String colum, String nameToBeChanged, String columnWhich,
                             String changesneed) {


        // Only the new value and the match value are bound. Table and column names are spliced
        // into the SQL text.
        String selectQuery = "UPDATE " + tableName + " SET " + columnWhich + " = ?" + " WHERE " + colum + " = ?";

        Cursor cursor = queryRaw(selectQuery, new String[]{changesneed, nameToBeChanged});
        // The statement only runs once the cursor is stepped
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }
}
