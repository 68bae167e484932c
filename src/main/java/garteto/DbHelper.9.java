package garteto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.model.TransationModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DbHelper {

    /**
     * Static, so every DbHelper instance shares the same connection.
     */
    private static SQLiteDatabase database;
    public ArrayList<HomeIconItem> cachedItems = null;

    /**
     * Sums the received money per transaction type, filtered by type, gender, amount range,
     * age range, operator and date.
     */
    public HashMap<String, TransationModel> queryTransactionTotals(String filter, String filterColumn, int type,
            int amountRange, int gender, int ageRange, int dateMode, String operator, String from, String to) {
        // The method never returns null. The map stays empty when the cursor is null or has no
        // rows.
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String where = "";
        ArrayList<String> args = new ArrayList<>();
        if (!where.isEmpty() && !where.equals("") && type != 0 && type != 1) {
            where = where + " AND ";
        }
        // For each filter, codes 0 and 1 add no clause. The guard before each switch adds the
        // joiner only when an earlier clause exists, so the first clause appended never starts
        // with AND.
        switch (type) {
            case 2:
                where = where + "tType = 'PAYTO'";
                break;
            case 3:
                where = where + "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                where = where + "tType = 'TOLL'";
                break;
            case 5:
                where = where + "tType = 'TICKET'";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1) {
            where = where + " AND ";
        }
        switch (gender) {
            case 2:
                where = where + "Gender= 'M'";
                break;
            case 3:
                where = where + "Gender= 'F'";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && amountRange != 0 && amountRange != 1) {
            where = where + " AND ";
        }
        switch (amountRange) {
            case 2:
                where = where + "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where = where + "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where = where + "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where = where + "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where = where + "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where = where + "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where = where + "(amount >= 500001.0)";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && ageRange != 0 && ageRange != 1) {
            where = where + " AND ";
        }
        // Age bands are contiguous for whole ages: 19 falls in band 2 and 20 in band 3.
        switch (ageRange) {
            case 2:
                where = where + "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where = where + "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where = where + "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where = where + "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where = where + "(age >= 65)";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && !operator.equals("Mobile Number") && !operator.equals("All")) {
            where = where + " AND ";
        }
        // operator must be non-null. Both the equals calls above and a switch on a String throw
        // NullPointerException for null. "Mobile Number" and "All" mean no operator filter.
        switch (operator) {
            case "Mobile Number":
            case "All":
                break;
            default:
                where = where + "(operator = ? or destination = ?)";
                args.add(operator);
                args.add(operator);
                break;
        }
        if (!where.isEmpty() && !where.equals("") && dateMode != 0 && dateMode != 1) {
            where = where + " and ";
        }
        // With mode 2, from and to bound Dateonly inclusively. With mode 3, from is the MONTH
        // value and to is the YEAR value, both compared as text, so they must match the stored
        // text exactly. String.valueOf turns a null into the literal "null", which is still bound
        // as a value.
        switch (dateMode) {
            case 2:
                where = where + "(Dateonly BETWEEN ? AND ?)";
                args.add(String.valueOf(from));
                args.add(String.valueOf(to));
                break;
            case 3:
                where = where + "(MONTH = ? AND YEAR = ?)";
                args.add(String.valueOf(from));
                args.add(String.valueOf(to));
                break;
            default:
                break;
        }
        // With every filter at 0 or 1 and operator "All" or "Mobile Number", the WHERE keyword is
        // dropped and every row is summed. GROUP BY tType yields one row per transaction type, so
        // the map holds one entry per type that has matching rows. Unlike getTotalsCursor, no type
        // code excludes 'PAYTOKICKBACK', so with type 0 or 1 that group is returned too.
        Cursor cursor = queryRaw("SELECT sum(amount) AS Total,tType,COUNT(*) AS trans_count FROM ReceivedMoney"
                + (!where.isEmpty() ? " where " + where : where) + " GROUP BY tType",
                args.isEmpty() ? null : args.toArray(new String[0]));
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                map = new HashMap<>(cursor.getCount());
                do {
                    // The key is the tType text of the current row, and GROUP BY guarantees the
                    // keys are distinct, so no entry is overwritten.
                    map.put(cursor.getString(cursor.getColumnIndex("tType")), new TransationModel(cursor, ""));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return map;
    }

    /**
     * Returns a cursor positioned on the total amount and count of the transactions matching the filters.
     */
    public Cursor getTotalsCursor(int type, int amountRange, int gender, int ageRange, int dateMode, String operator,
            String from, String to) {
        String where = "";
        ArrayList<String> args = new ArrayList<>();
        // Codes 0 and 1 always add the exclusion of 'PAYTOKICKBACK', so for them the clause is
        // never empty and later filters are joined with " and ".
        switch (type) {
            case 0:
            case 1:
                where = "" + "tType != 'PAYTOKICKBACK'";
                break;
            case 2:
                where = "" + "tType = 'PAYTO'";
                break;
            case 3:
                where = "" + "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";
                break;
            case 4:
                where = "" + "tType = 'TOLL'";
                break;
            case 5:
                where = "" + "tType = 'TICKET'";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && ageRange != 0 && ageRange != 1) {
            where = where + " and ";
        }
        switch (ageRange) {
            case 2:
                where = where + "(age BETWEEN 0 AND 19)";
                break;
            case 3:
                where = where + "(age BETWEEN 20 AND 34)";
                break;
            case 4:
                where = where + "(age BETWEEN 35 AND 50)";
                break;
            case 5:
                where = where + "(age BETWEEN 51 AND 64)";
                break;
            case 6:
                where = where + "(age >= 65)";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && amountRange != 0 && amountRange != 1) {
            where = where + " and ";
        }
        switch (amountRange) {
            case 2:
                where = where + "(amount BETWEEN 0.0 AND 1000.0)";
                break;
            case 3:
                where = where + "(amount BETWEEN 1001.0 AND 10000.0)";
                break;
            case 4:
                where = where + "(amount BETWEEN 10001.0 AND 50000.0)";
                break;
            case 5:
                where = where + "(amount BETWEEN 50001.0 AND 100000.0)";
                break;
            case 6:
                where = where + "(amount BETWEEN 100001.0 AND 200000.0)";
                break;
            case 7:
                where = where + "(amount BETWEEN 200001.0 AND 500000.0)";
                break;
            case 8:
                where = where + "(amount >= 500001.0)";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && gender != 0 && gender != 1) {
            where = where + " and ";
        }
        switch (gender) {
            case 2:
                where = where + "Gender= 'M'";
                break;
            case 3:
                where = where + "Gender= 'F'";
                break;
            default:
                break;
        }
        if (!where.isEmpty() && !where.equals("") && !operator.equals("Mobile Number") && !operator.equals("All")) {
            where = where + " and ";
        }
        switch (operator) {
            case "Mobile Number":
            case "All":
                break;
            default:
                where = where + "(operator = ? or destination = ?)";
                args.add(operator);
                args.add(operator);
                break;
        }
        if (!where.isEmpty() && !where.equals("") && dateMode != 0 && dateMode != 1 && from != null && to != null) {
            where = where + " AND ";
        }
        // A null from or to leaves out the date clause here, and the guard above checks the same
        // nulls so no trailing " AND " is left behind.
        switch (dateMode) {
            case 2:
                if (from != null && to != null) {
                    where = where + "(Dateonly BETWEEN ? AND ?)";
                    args.add(from);
                    args.add(to);
                }
                break;
            case 3:
                if (from != null && to != null) {
                    where = where + "(MONTH = ? AND YEAR = ?)";
                    args.add(from);
                    args.add(to);
                }
                break;
            default:
                break;
        }
        // An aggregate with no GROUP BY returns exactly one row in SQLite even when nothing
        // matches. In that case Total is NULL and the second column, which is only reachable by
        // index because it has no alias, is 0.
        String sql = "SELECT sum(amount) AS Total,COUNT(*) FROM transation_table" + (!where.isEmpty() ? " where " + where : where);
        Cursor rawQuery = null;
        // The caller owns the returned cursor and must close it. It is null when queryRaw throws,
        // because the exception is caught here and rawQuery keeps its initial value.
        try {
            rawQuery = queryRaw(sql, args.isEmpty() ? null : args.toArray(new String[0]));
            Log.e("DbHelper cursorCount", "..." + rawQuery.getCount());
            if (rawQuery != null) {
                rawQuery.moveToFirst();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rawQuery;
    }

    public ArrayList<ExistingbankdetailsModel> getMyAccounts() {
        // 'MyAccount' rows only, newest first by the date text written on insert. Starting
        // moveToNext from before the first row handles an empty result without a separate check.
        final Cursor rawQuery = this.queryRaw("SELECT * FROM Existbank_Profile where AccountModel='MyAccount' ORDER BY date DESC", (String[])null);
        final ArrayList<ExistingbankdetailsModel> list = new ArrayList<>();
        while (rawQuery != null && rawQuery.moveToNext()) {
            final ExistingbankdetailsModel existingbankdetailsModel = new ExistingbankdetailsModel();
            // getColumnIndex returns -1 for a column the table lacks, and getString(-1) throws, so
            // every name here must exist in Existbank_Profile.
            existingbankdetailsModel.setId(rawQuery.getString(rawQuery.getColumnIndex("IdNo")));
            existingbankdetailsModel.setAssetId(rawQuery.getString(rawQuery.getColumnIndex("AssetId")));
            existingbankdetailsModel.setBankId(rawQuery.getString(rawQuery.getColumnIndex("BankId")));
            existingbankdetailsModel.setAccountNumber(rawQuery.getString(rawQuery.getColumnIndex("AccountNumber")));
            existingbankdetailsModel.setAccountType(rawQuery.getString(rawQuery.getColumnIndex("AccountType")));
            existingbankdetailsModel.setIsActive(rawQuery.getString(rawQuery.getColumnIndex("IsActive")));
            existingbankdetailsModel.setBranchid(rawQuery.getString(rawQuery.getColumnIndex("Branchid")));
            existingbankdetailsModel.setIdType(rawQuery.getString(rawQuery.getColumnIndex("IdType")));
            existingbankdetailsModel.setIdNo(rawQuery.getString(rawQuery.getColumnIndex("IdNo")));
            existingbankdetailsModel.setBankPhoneNumber(rawQuery.getString(rawQuery.getColumnIndex("BankPhoneNumber")));
            existingbankdetailsModel.setAccountName(rawQuery.getString(rawQuery.getColumnIndex("AccountName")));
            existingbankdetailsModel.setAccountModel(rawQuery.getString(rawQuery.getColumnIndex("AccountModel")));
            existingbankdetailsModel.setBranchAddress(rawQuery.getString(rawQuery.getColumnIndex("BranchAddress")));
            existingbankdetailsModel.setBranchBurmeseAddress(rawQuery.getString(rawQuery.getColumnIndex("BranchAddressBurmese")));
            existingbankdetailsModel.setState(rawQuery.getString(rawQuery.getColumnIndex("State")));
            existingbankdetailsModel.setTownship(rawQuery.getString(rawQuery.getColumnIndex("Township")));
            existingbankdetailsModel.setBankName(rawQuery.getString(rawQuery.getColumnIndex("BankName")));
            existingbankdetailsModel.setBranchName(rawQuery.getString(rawQuery.getColumnIndex("BranchName")));
            existingbankdetailsModel.setBranchBurmeseName(rawQuery.getString(rawQuery.getColumnIndex("branchBurmeseName")));
            existingbankdetailsModel.setBeneficiaryMobNumber(rawQuery.getString(rawQuery.getColumnIndex("Beneficiary_Mobilenumber")));
            existingbankdetailsModel.setBankBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_BankName")));
            existingbankdetailsModel.setTownshipBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_Township")));
            existingbankdetailsModel.setDivisionBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_Division")));
            existingbankdetailsModel.setEmail_add(rawQuery.getString(rawQuery.getColumnIndex("email")));
            existingbankdetailsModel.setRemarks(rawQuery.getString(rawQuery.getColumnIndex("remarks")));
            list.add(existingbankdetailsModel);
        }
        this.notifyChanged();
        this.closeCursor(rawQuery);
        return list;
    }

    public ArrayList<ExistingbankdetailsModel> getOtherAccounts() {
        // Same mapping as getMyAccounts, restricted to 'OtherAccount' rows.
        final Cursor rawQuery = this.queryRaw("SELECT * FROM Existbank_Profile where AccountModel='OtherAccount' ORDER BY date DESC", (String[])null);
        final ArrayList<ExistingbankdetailsModel> list = new ArrayList<>();
        while (rawQuery != null && rawQuery.moveToNext()) {
            final ExistingbankdetailsModel existingbankdetailsModel = new ExistingbankdetailsModel();
            existingbankdetailsModel.setId(rawQuery.getString(rawQuery.getColumnIndex("IdNo")));
            existingbankdetailsModel.setAssetId(rawQuery.getString(rawQuery.getColumnIndex("AssetId")));
            existingbankdetailsModel.setBankId(rawQuery.getString(rawQuery.getColumnIndex("BankId")));
            existingbankdetailsModel.setAccountNumber(rawQuery.getString(rawQuery.getColumnIndex("AccountNumber")));
            existingbankdetailsModel.setAccountType(rawQuery.getString(rawQuery.getColumnIndex("AccountType")));
            existingbankdetailsModel.setIsActive(rawQuery.getString(rawQuery.getColumnIndex("IsActive")));
            existingbankdetailsModel.setBranchid(rawQuery.getString(rawQuery.getColumnIndex("Branchid")));
            existingbankdetailsModel.setIdType(rawQuery.getString(rawQuery.getColumnIndex("IdType")));
            existingbankdetailsModel.setIdNo(rawQuery.getString(rawQuery.getColumnIndex("IdNo")));
            existingbankdetailsModel.setBankPhoneNumber(rawQuery.getString(rawQuery.getColumnIndex("BankPhoneNumber")));
            existingbankdetailsModel.setAccountName(rawQuery.getString(rawQuery.getColumnIndex("AccountName")));
            existingbankdetailsModel.setAccountModel(rawQuery.getString(rawQuery.getColumnIndex("AccountModel")));
            existingbankdetailsModel.setBranchAddress(rawQuery.getString(rawQuery.getColumnIndex("BranchAddress")));
            existingbankdetailsModel.setBranchBurmeseAddress(rawQuery.getString(rawQuery.getColumnIndex("BranchAddressBurmese")));
            existingbankdetailsModel.setState(rawQuery.getString(rawQuery.getColumnIndex("State")));
            existingbankdetailsModel.setTownship(rawQuery.getString(rawQuery.getColumnIndex("Township")));
            existingbankdetailsModel.setBankName(rawQuery.getString(rawQuery.getColumnIndex("BankName")));
            existingbankdetailsModel.setBranchName(rawQuery.getString(rawQuery.getColumnIndex("BranchName")));
            existingbankdetailsModel.setBranchBurmeseName(rawQuery.getString(rawQuery.getColumnIndex("branchBurmeseName")));
            existingbankdetailsModel.setBeneficiaryMobNumber(rawQuery.getString(rawQuery.getColumnIndex("Beneficiary_Mobilenumber")));
            existingbankdetailsModel.setBankBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_BankName")));
            existingbankdetailsModel.setTownshipBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_Township")));
            existingbankdetailsModel.setDivisionBurmeeseName(rawQuery.getString(rawQuery.getColumnIndex("burmese_Division")));
            existingbankdetailsModel.setEmail_add(rawQuery.getString(rawQuery.getColumnIndex("email")));
            existingbankdetailsModel.setRemarks(rawQuery.getString(rawQuery.getColumnIndex("remarks")));
            list.add(existingbankdetailsModel);
        }
        this.notifyChanged();
        this.closeCursor(rawQuery);
        return list;
    }

    /**
     * When ensureOpen() reports false, nothing is deleted and no error is raised. String.valueOf
     * turns a null argument into the text "null", which is then matched as an account number.
     */
    public void deleteAccount(final String s) { if (this.ensureOpen()) DbHelper.database.execSQL("DELETE FROM Existbank_Profile where AccountNumber=?", new Object[] { String.valueOf(s) }); }

    /**
     * Updates the account with the same number and model, or inserts it with the current date.
     */
    public void saveExistingAccount(final ExistingbankdetailsModel existingbankdetailsModel) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("AssetId", existingbankdetailsModel.getAssetId());
            contentValues.put("BankId", existingbankdetailsModel.getBankId());
            contentValues.put("AccountNumber", existingbankdetailsModel.getAccountNumber());
            contentValues.put("AccountType", existingbankdetailsModel.getAccountType());
            contentValues.put("IsActive", existingbankdetailsModel.getIsActive());
            contentValues.put("Branchid", existingbankdetailsModel.getBranchid());
            contentValues.put("IdType", existingbankdetailsModel.getIdType());
            contentValues.put("IdNo", existingbankdetailsModel.getIdNo());
            contentValues.put("BankPhoneNumber", existingbankdetailsModel.getBankPhoneNumber());
            contentValues.put("AccountName", existingbankdetailsModel.getAccountName());
            contentValues.put("AccountModel", existingbankdetailsModel.getAccountModel());
            contentValues.put("BranchAddress", existingbankdetailsModel.getBranchAddress());
            contentValues.put("BranchAddressBurmese", existingbankdetailsModel.getBranchBurmeseAddress());
            contentValues.put("State", existingbankdetailsModel.getState());
            contentValues.put("Township", existingbankdetailsModel.getTownship());
            contentValues.put("BankName", existingbankdetailsModel.getBankName());
            contentValues.put("BranchName", existingbankdetailsModel.getBranchName());
            contentValues.put("branchBurmeseName", existingbankdetailsModel.getBranchBurmeseName());
            contentValues.put("Beneficiary_Mobilenumber", existingbankdetailsModel.getBeneficiaryMobNumber());
            contentValues.put("burmese_BankName", existingbankdetailsModel.getBankBurmeeseName());
            contentValues.put("burmese_Township", existingbankdetailsModel.getTownshipBurmeeseName());
            contentValues.put("burmese_Division", existingbankdetailsModel.getDivisionBurmeeseName());
            contentValues.put("email", existingbankdetailsModel.getEmail_add());
            contentValues.put("remarks", existingbankdetailsModel.getRemarks());
            // Updates first, matching on both account number and model, so the same number can
            // exist once as 'MyAccount' and once as 'OtherAccount'. An insert happens only when no
            // row matched.
            if (this.updateRows("Existbank_Profile", contentValues, "AccountNumber=? AND AccountModel=?", new String[] { existingbankdetailsModel.getAccountNumber(), existingbankdetailsModel.getAccountModel() }) == 0) {
                // The date is set only on insert, so updates keep the original date used by ORDER
                // BY date DESC. Locale.ENGLISH keeps the digits ASCII, so that text order matches
                // time order. For example, "2023-01-02 09:00:00" sorts after "2023-01-01
                // 23:59:59".
                contentValues.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
                this.insertRow("Existbank_Profile", (String)null, contentValues);
            }
            Log.e("Insert", "Success");
            this.notifyChanged();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Listeners are notified even when the write failed.
            this.notifyChanged();
        }
    }

    /**
     * Single quotes are doubled so the value stays inside one SQL string literal. For example, a'b
     * becomes 'a''b'. A null argument becomes the text "null".
     */
    public int countAccounts(final String s) { return this.countRows("SELECT  * FROM Existbank_Profile WHERE AccountModel =  '" + String.valueOf(s).replace("'", "''") + "'"); }

    public void insertSendReport(final BankDetailsModel bankDetailsModel) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("transid", bankDetailsModel.getTransactionId());
        // Both date columns store epoch milliseconds. getTransactionDate() must not be null, or
        // this line throws.
        contentValues.put("date", bankDetailsModel.getTransactionDate().getTime());
        contentValues.put("destination", bankDetailsModel.getPhoneNo());
        contentValues.put("amount", bankDetailsModel.getAmount());
        contentValues.put("comment", bankDetailsModel.getComments());
        contentValues.put("name", bankDetailsModel.getAccountName());
        contentValues.put("walletbalance", bankDetailsModel.getBalance());
        contentValues.put("transcationDate", bankDetailsModel.getTransactionDate().getTime());
        contentValues.put("account_model", bankDetailsModel.getAccountModel());
        contentValues.put("NRC", bankDetailsModel.getNrcno());
        contentValues.put("AccountNumber", bankDetailsModel.getAccountNumber());
        contentValues.put("BankName", bankDetailsModel.getBankName());
        contentValues.put("Branch", bankDetailsModel.getBranch());
        contentValues.put("AccountType", bankDetailsModel.getAccountType());
        contentValues.put("Address", bankDetailsModel.getBranchAddress());
        contentValues.put("IDType", bankDetailsModel.getIDType());
        contentValues.put("ID_NO", bankDetailsModel.getIDNo());
        contentValues.put("Phone", bankDetailsModel.getBankPhoneNumber());
        contentValues.put("branch_address2", bankDetailsModel.getBranchAddress2());
        contentValues.put("State", bankDetailsModel.getState());
        contentValues.put("Township", bankDetailsModel.getTownship());
        contentValues.put("Branch_Id", bankDetailsModel.getBranchId());
        contentValues.put("BankId", bankDetailsModel.getBankId());
        contentValues.put("BankNameBurmese", bankDetailsModel.getBankBurmeseName());
        contentValues.put("BranchNameBurmese", bankDetailsModel.getBranchBurmeseName());
        final String formatSqlDate = this.formatSqlDate(bankDetailsModel.getTransactionDate());
        // Assumes formatSqlDate returns at least three dash-separated parts; fewer parts throw
        // ArrayIndexOutOfBoundsException. The first part is stored as YEAR, the second as MONTH
        // and the third as DAY, all as text.
        final String[] split = formatSqlDate.split("-");
        final String s = split[0];
        final String s2 = split[1];
        final String s3 = split[2];
        contentValues.put("Dateonly", formatSqlDate);
        contentValues.put("DAY", s3);
        contentValues.put("MONTH", s2);
        contentValues.put("YEAR", s);
        Log.i("added", "" + this.insertRow("SendReport", (String)null, contentValues));
        this.notifyChanged();
    }

    public void insertBankDetails(final List<BankDetailsModel> list) {
        try {
            // A null or empty list inserts nothing.
            if (list != null && list.size() > 0) {
                final ContentValues contentValues = new ContentValues();
                // One ContentValues is reused, but every key is put again on each pass, so no
                // value from the previous item carries over. A null from a getter still replaces
                // the old value.
                for (final BankDetailsModel bankDetailsModel : list) {
                    contentValues.put("AccountNumber", bankDetailsModel.getAccountNumber());
                    contentValues.put("BankName", bankDetailsModel.getBankName());
                    contentValues.put("Branch", bankDetailsModel.getBranch());
                    contentValues.put("AccountType", bankDetailsModel.getAccountType());
                    contentValues.put("Address", bankDetailsModel.getBranchAddress());
                    contentValues.put("IDType", bankDetailsModel.getIDType());
                    contentValues.put("ID_NO", bankDetailsModel.getIDNo());
                    contentValues.put("Phone", bankDetailsModel.getBankPhoneNumber());
                    contentValues.put("State", bankDetailsModel.getState());
                    contentValues.put("Township", bankDetailsModel.getTownship());
                    contentValues.put("Address2", bankDetailsModel.getBranchAddress2());
                    contentValues.put("Branch_Id", bankDetailsModel.getBranchId());
                    contentValues.put("BankId", bankDetailsModel.getBankId());
                    contentValues.put("BranchNameBurmese", bankDetailsModel.getBranchBurmeseName());
                    contentValues.put("BankNameBurmese", bankDetailsModel.getBankBurmeseName());
                    contentValues.put("BeneficiaryMobNumber", bankDetailsModel.getBeneficiaryMobNumber());
                    this.insertRow("BankDetail", (String)null, contentValues);
                }
            }
        }
        catch (Exception ex) {}
    }

    public ArrayList<BankDetailsModel> getBankDetails() {
        ArrayList<BankDetailsModel> list = new ArrayList<BankDetailsModel>(0);
        final Cursor rawQuery = this.queryRaw("SELECT * FROM BankDetail", (String[])null);
        // An empty table returns an empty list, never null.
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            list = new ArrayList<BankDetailsModel>(rawQuery.getCount());
            do {
                final BankDetailsModel bankDetailsModel = new BankDetailsModel();
                // Columns are read by position, starting at 1, so this depends on the column order
                // of the BankDetail table. Reordering the table's columns silently shifts every
                // field. BeneficiaryMobNumber, which is written on insert, is not read back.
                bankDetailsModel.setAccountNumber(rawQuery.getString(1));
                bankDetailsModel.setBankName(rawQuery.getString(2));
                bankDetailsModel.setBranch(rawQuery.getString(3));
                bankDetailsModel.setAccountType(rawQuery.getString(4));
                bankDetailsModel.setIDType(rawQuery.getString(5));
                bankDetailsModel.setIDNo(rawQuery.getString(6));
                bankDetailsModel.setBankPhoneNumber(rawQuery.getString(7));
                bankDetailsModel.setBranchAddress(rawQuery.getString(8));
                bankDetailsModel.setState(rawQuery.getString(9));
                bankDetailsModel.setTownship(rawQuery.getString(10));
                bankDetailsModel.setBranchAddress2(rawQuery.getString(11));
                bankDetailsModel.setBranchId(rawQuery.getInt(12));
                bankDetailsModel.setBankId(rawQuery.getInt(13));
                bankDetailsModel.setBankBurmeseName(rawQuery.getString(14));
                bankDetailsModel.setBranchBurmeseName(rawQuery.getString(15));
                list.add(bankDetailsModel);
            } while (rawQuery.moveToNext());
        }
        this.closeCursor(rawQuery);
        return list;
    }

    public boolean saveRecentPromotion(final PromotionModel promotionModel) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("shopname", promotionModel.getShopname());
            contentValues.put("mobilenumber", promotionModel.getMobileNo());
            contentValues.put("shopstatus", promotionModel.getShop_status());
            contentValues.put("distance", promotionModel.getDistance());
            contentValues.put("lat", promotionModel.getLat());
            contentValues.put("lang", promotionModel.getLang());
            // true only means no exception was thrown. The row id returned by insertRow is not
            // examined.
            this.insertRow("recent", (String)null, contentValues);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

}
