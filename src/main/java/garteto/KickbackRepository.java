/*
 * Loads two lookup sources, the viewkickback view and the CashBankOutNumber table, into model
 * lists through the shared DbHelper. Both methods copy columns by position from index 1 onward, so
 * column 0 is never read, and they pass the cursor to closeCursor on every path.
 */
package garteto;

import android.content.Context;
import android.database.Cursor;

import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.KickbackStatusModel;

import java.util.ArrayList;

public class KickbackRepository {

    private DbHelper dbHelper;

    public KickbackRepository(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    public ArrayList<KickbackStatusModel> getKickbackStatusList() {
        ArrayList<KickbackStatusModel> list = new ArrayList<>(0);
        Cursor cursor = dbHelper.queryRaw("SELECT * FROM viewkickback", (String[]) null);
        // A null cursor, zero rows or a failed moveToFirst leave the empty list; otherwise each
        // row is added before moveToNext, and the loop ends when that returns false.
        if (!(cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst())) {
            list = new ArrayList<>(cursor.getCount());
            while (true) {
                KickbackStatusModel kickbackStatusModel = new KickbackStatusModel();
                // Columns are read by index, so reordering the view's columns shifts values into
                // the wrong setters without an error.
                kickbackStatusModel.setMinRange(cursor.getString(1));
                kickbackStatusModel.setMaxRange(cursor.getString(2));
                kickbackStatusModel.setDisbType(cursor.getString(3));
                kickbackStatusModel.setPerAmt(cursor.getString(4));
                kickbackStatusModel.setAmount(cursor.getString(5));
                kickbackStatusModel.setStatus(cursor.getString(6));
                list.add(kickbackStatusModel);
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        dbHelper.closeCursor(cursor);
        return list;
    }

    public ArrayList<CashBankOutNoModel> getCashBankOutNumbers() {
        ArrayList<CashBankOutNoModel> list = new ArrayList<>(0);
        Cursor cursor = dbHelper.queryRaw("SELECT * FROM CashBankOutNumber", (String[]) null);
        if (!(cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst())) {
            list = new ArrayList<>(cursor.getCount());
            while (true) {
                CashBankOutNoModel cashBankOutNoModel = new CashBankOutNoModel();
                // The same positional reading as above, limited to columns 1 and 2.
                cashBankOutNoModel.setMsisidn(cursor.getString(1));
                cashBankOutNoModel.setCountrycode(cursor.getString(2));
                list.add(cashBankOutNoModel);
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        dbHelper.closeCursor(cursor);
        return list;
    }
}
