/*
 * Reads transaction and survey rows from the shared DbHelper using raw SQL built by string
 * concatenation. Survey filters take a gender pattern, amount and age ranges and a date window
 * formatted with day, short month name, four-digit year and 24-hour time. The per-day and per-hour
 * queries return maps keyed by their grouping column. The remaining methods read one
 * transcationDate value from a table or parse every date in the transaction table.
 */
package garteto;

import android.content.Context;
import android.database.Cursor;

import com.melvivia.digitalkyats.model.CustomerSurveyModel;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TransactionDao {
    private final DbHelper database;
    /**
     * Formats both bounds of each date window in the US locale; one instance is shared by every
     * query method of this DAO.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);

    public TransactionDao(Context context) {
        this.database = DbHelper.getInstance(context);
    }

    /**
     * Reads only rows of type 'Cr'. The character c becomes a one-character LIKE pattern, and the
     * BETWEEN bounds are inclusive. Returns an empty list when the cursor is null or has no rows,
     * and otherwise one model per row in cursor order.
     */
    public ArrayList<CustomerSurveyModel> findCustomerSurveys(char c, int minTotal, int maxTotal, int minAge, int maxAge, Date fromDate, Date toDate) {
        ArrayList<CustomerSurveyModel> arrayList = new ArrayList<>(0);
        Cursor cursor = database.queryRaw("SELECT * FROM CustomerSurvey where type = 'Cr' AND gender LIKE '" + c + "' AND total BETWEEN " + minTotal + " AND " + maxTotal + " AND age BETWEEN " + minAge + " AND " + maxAge + " AND transcationDate BETWEEN '" + dateFormat.format(fromDate) + "' AND '" + dateFormat.format(toDate) + "'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                arrayList = new ArrayList<>(cursor.getCount());
                do {
                    arrayList.add(new CustomerSurveyModel(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Filters the amount column against the min and max bounds and the given type, then sums
     * amount per survey_date; each group's survey_date is its map key.
     */
    public HashMap<String, TopupTransactionSurvey> querySurveyTotalsByDay(String type, char c, int minTotal, int maxTotal, int minAge, int maxAge, Date fromDate, Date toDate) {
        return queryMapByColumn("SELECT sum(amount) AS Total, hour,day, month, year, survey_date FROM CustomerSurvey where type = '" + type + "' AND gender LIKE '" + c + "' AND amount BETWEEN " + minTotal + " AND " + maxTotal + " AND age BETWEEN " + minAge + " AND " + maxAge + " AND transcationDate BETWEEN '" + dateFormat.format(fromDate) + "' AND '" + dateFormat.format(toDate) + "' GROUP BY survey_date", "survey_date");
    }

    /**
     * Same filter as the per-day query, grouped and keyed by date_hour instead.
     */
    public HashMap<String, TopupTransactionSurvey> querySurveyTotalsByHour(String type, char c, int minTotal, int maxTotal, int minAge, int maxAge, Date fromDate, Date toDate) {
        return queryMapByColumn("SELECT sum(amount) AS Total, hour,day, month, year, survey_date, date_hour FROM CustomerSurvey where type = '" + type + "' AND gender LIKE '" + c + "' AND amount BETWEEN " + minTotal + " AND " + maxTotal + " AND age BETWEEN " + minAge + " AND " + maxAge + " AND transcationDate BETWEEN '" + dateFormat.format(fromDate) + "' AND '" + dateFormat.format(toDate) + "' GROUP BY date_hour ", "date_hour");
    }

    /**
     * A row whose key is already in the map replaces the earlier one; the callers' GROUP BY keeps
     * keys unique. A null or empty cursor gives an empty map.
     */
    private HashMap<String, TopupTransactionSurvey> queryMapByColumn(String query, String columnName) {
        Cursor cursor = database.queryRaw(query, null);
        HashMap<String, TopupTransactionSurvey> result = new HashMap<>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = new HashMap<>(cursor.getCount());
                do {
                    result.put(cursor.getString(cursor.getColumnIndex(columnName)), new TopupTransactionSurvey(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    /**
     * With DESC ordering, moveToLast lands on the row with the lowest transcationDate, and that
     * value is returned as a long. Returns 0 when there are no rows or no cursor.
     */
    public long getLastBillPaymentTime() {
        Long l = 0L;
        Cursor cursor = database.queryRaw("SELECT * FROM BillPayment ORDER BY transcationDate DESC", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            l = cursor.getLong(cursor.getColumnIndex("transcationDate"));
            cursor.close();
        }
        database.closeCursor(cursor);
        return l;
    }

    /**
     * Same pattern on ReceivedMoney: returns the lowest-sorting transcationDate, or 0 when there
     * are no rows.
     */
    public long getLastReceivedMoneyTime() {
        long time = 0;
        Cursor cursor = database.queryRaw("SELECT * FROM ReceivedMoney ORDER BY transcationDate DESC", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            time = cursor.getLong(cursor.getColumnIndex("transcationDate"));
            cursor.close();
        }
        database.closeCursor(cursor);
        return time;
    }

    /**
     * Returns the lowest-sorting transcationDate text for the given type, or "" when no row
     * matches.
     */
    public String getLastSurveyTransactionDate(String transactionType) {
        String lastDate = "";
        Cursor cursor = database.queryRaw("SELECT * FROM CustomerSurvey where type = '" + transactionType + "' ORDER BY transcationDate DESC", null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            lastDate = cursor.getString(cursor.getColumnIndex("transcationDate"));
        }
        database.closeCursor(cursor);
        return lastDate;
    }

    /**
     * Parses each row's date column with the same pattern in English. An unparsable value adds
     * null, so the list keeps one entry per row. Any other exception discards the partial list and
     * returns an empty one, and the cursor is closed in finally either way.
     */
    public ArrayList<Date> getTransactionDates() {
        ArrayList<Date> arrayList = new ArrayList<>();
        Cursor cursor = database.queryRaw("SELECT * FROM transation_table", null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        Date date;
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                        String string = cursor.getString(cursor.getColumnIndex("date"));
                        try {
                            date = simpleDateFormat.parse(string);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            date = null;
                        }
                        arrayList.add(date);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                arrayList = new ArrayList<>();
            } finally {
                cursor.close();
            }
        }
        return arrayList;
    }
}
