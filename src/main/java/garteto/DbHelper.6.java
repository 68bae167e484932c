package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import com.melvivia.digitalkyats.model.MerchantShopDetailsModel;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import com.melvivia.digitalkyats.model.TopupTransationModel;
import com.melvivia.digitalkyats.model.Topup_Survey_model;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Reads and writes the topup_details, AdvertisementDetails and merchantShopDetails tables through
 * raw SQL. Every caller string placed in SQL goes through DatabaseUtils.sqlEscapeString, which
 * wraps it in single quotes and doubles any quote inside.
 */
public class DbHelper {
    public ArrayList<CategoryResponse.IconItem> cachedItems = null;

    private Context context = null;

    /**
     * Sums amount per operator for the filters given. For each int filter, codes 0 and 1 add no
     * condition. For beneficiary, "Mobile Number" and "All" add none. Only an active filter adds "
     * and " in front of its clause, and only when a clause is already present. Example: cashbacks
     * 2 with amountt 3 gives "cashback!= '0.0' and (amount BETWEEN 1001 AND 10000)".
     */
    public TreeMap<String, TopupTransactionSurvey> getOperatorSurveyMap(String source_no, String des, int cashbacks, int amountt, int operaters, int mType, int dateopt, String beneficiary, String startDate, String endDate) {
        // Sorts the keys in a case-insensitive manner
        TreeMap<String, TopupTransactionSurvey> surveys = new TreeMap<String, TopupTransactionSurvey>(String.CASE_INSENSITIVE_ORDER);
        String where = "";

        //cash back filter logic
        if (!where.isEmpty() && where != null && !where.equals("") && cashbacks != 0 && cashbacks != 1) {
            where += " and ";
        }
        if (cashbacks == 2) {
            where = where + "cashback!= '0.0'";
        } else if (cashbacks == 3) {
            where = where + "loyality!= '0'";
        }

        //Operator filter logic
        if (!where.isEmpty() && where != null && !where.equals("") && operaters != 0 && operaters != 1) {
            where += " and ";
        }

        // SQLite LIKE without wildcards matches the whole name ignoring ASCII case, so a stored
        // name in other casing still matches. Code 7 keeps every operator outside the five named
        // ones.
        if (operaters == 2) {
            where = where + "mOperatorName LIKE 'Mpt'";

        } else if (operaters == 3) {
            where = where + "mOperatorName LIKE 'Telenor'";

        } else if (operaters == 4) {
            where = where + "mOperatorName LIKE 'Ooredoo'";

        } else if (operaters == 5) {
            where = where + "mOperatorName LIKE 'Mectel'";

        } else if (operaters == 6) {
            where = where + "mOperatorName LIKE 'Mytel'";
        } else if (operaters == 7) {
            where = where + "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
        }
        //ammount filter logic
        if (!where.isEmpty() && where != null && !where.equals("") && amountt != 0 && amountt != 1) {
            where += " and ";
        }
        // BETWEEN includes both ends, so 1000 falls in code 2 and 1001 in code 3. Code 8 has no
        // upper bound.
        if (amountt == 2) {
            where = where + "(amount BETWEEN 0 AND 1000)";
        } else if (amountt == 3) {
            where = where + "(amount BETWEEN 1001 AND 10000)";
        } else if (amountt == 4) {
            where = where + "(amount BETWEEN 10001 AND 50000)";
        } else if (amountt == 5) {
            where = where + "(amount BETWEEN 50001 AND 100000)";
        } else if (amountt == 6) {
            where = where + "(amount BETWEEN 100001 AND 200000)";
        } else if (amountt == 7) {
            where = where + "(amount BETWEEN 200001 AND 500000)";
        } else if (amountt == 8) {
            where = where + "(amount >= 500001)";
        }

        //Transaction type filter
        if (!where.isEmpty() && where != null && !where.equals("") && mType != 0 && mType != 1) {
            where += " and ";
        }
        if (mType == 2) {
            where = where + "Trans_Type= 'TopUpPlan'";
        } else if (mType == 3) {
            where = where + "Trans_Type= 'Special Offer'";
        } else if (mType == 4) {
            where = where + "Trans_Type= 'DataPlan'";
        } else if (mType == 5) {
            where = where + "Trans_Type= 'AirTime Offer'";
        }

        //Beneficiary filter
        if (!where.isEmpty() && where != null && !where.equals("") && !beneficiary.equals("Mobile Number") && !beneficiary.equals("All")) {
            where += " and ";
        }
        switch (beneficiary) {
            case "Mobile Number":

                break;
            case "All":

                break;
            default:
                where = where + "beneficiary_no = " + DatabaseUtils.sqlEscapeString(beneficiary);
        }

        //Date range filter
        if (!where.isEmpty() && where != null && !where.equals("") && dateopt != 0 && dateopt != 1 && startDate != null && endDate != null) {
            where += " AND ";
        }
        // Code 2 compares Dateonly with both bounds as quoted strings, so they must be in the
        // stored Dateonly format for the range to hold. Code 3 reuses startDate as the MONTH value
        // and endDate as the YEAR value. Either code adds nothing when a bound is null.
        switch (dateopt) {
            case 2:
                if (startDate != null && endDate != null)
                    where = where + "(Dateonly BETWEEN " + DatabaseUtils.sqlEscapeString(startDate) + " AND " + DatabaseUtils.sqlEscapeString(endDate) + ")";
                break;
            case 3:
                if (startDate != null && endDate != null)
                    where = where + "(MONTH = " + DatabaseUtils.sqlEscapeString(startDate) + " AND YEAR = " + DatabaseUtils.sqlEscapeString(endDate) + ")";
                break;
        }

        // With no active filter the query sums every row, grouped by operator.
        String queryString = "";
        if (!where.isEmpty()) {
            queryString = "SELECT sum(amount) AS Total,mOperatorName FROM topup_details where " + where + " GROUP BY mOperatorName";
        } else {
            queryString = "SELECT sum(amount) AS Total,mOperatorName FROM topup_details GROUP BY mOperatorName";
        }

        Cursor cursor = queryRaw(queryString, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Each row is one operator group holding its Total.
                    String key = cursor.getString(cursor.getColumnIndex("mOperatorName"));
                    surveys.put(key, new TopupTransactionSurvey(cursor, "", ""));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return surveys;
    }

    /**
     * Same filter codes as getOperatorSurveyMap, but it returns one overall Total. The beneficiary
     * clause comes after the date clause here; the AND chain gives the same rows either way. The
     * returned cursor is left open on its first row, and the caller must close it.
     */
    public Cursor queryTotalAmount(int cashbacks, int amountt, int operaters, int mType, int dateopt, String beneficiary, String startDate, String endDate) {
        String Query;
        //insert all filters here
        String where = "";

        if (!where.isEmpty() && where != null && !where.equals("") && cashbacks != 0 && cashbacks != 1) {
            where += " and ";
        }

        if (cashbacks == 2) {
            where = where + "cashback!= '0.0'";
        } else if (cashbacks == 3) {
            where = where + "loyality!= '0'";
        }

        if (!where.isEmpty() && where != null && !where.equals("") && operaters != 0 && operaters != 1) {
            where += " and ";
        }
        if (operaters == 4) {
            where = where + "mOperatorName LIKE 'Ooredoo'";
        } else if (operaters == 5) {
            where = where + "mOperatorName LIKE 'Mectel'";
        } else if (operaters == 3) {
            where = where + "mOperatorName LIKE 'Telenor'";
        } else if (operaters == 2) {
            where = where + "mOperatorName LIKE 'Mpt'";
        } else if (operaters == 6) {
            where = where + "mOperatorName LIKE 'Mytel'";
        } else if (operaters == 7) {
            where = where + "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
        }

        if (!where.isEmpty() && where != null && !where.equals("") && amountt != 0 && amountt != 1) {
            where += " and ";
        }
        if (amountt == 2) {
            where = where + "(amount BETWEEN 0 AND 1000)";
        } else if (amountt == 3) {
            where = where + "(amount BETWEEN 1001 AND 10000)";
        } else if (amountt == 4) {
            where = where + "(amount BETWEEN 10001 AND 50000)";
        } else if (amountt == 5) {
            where = where + "(amount BETWEEN 50001 AND 100000)";
        } else if (amountt == 6) {
            where = where + "(amount BETWEEN 100001 AND 200000)";
        } else if (amountt == 7) {
            where = where + "(amount BETWEEN 200001 AND 500000)";
        } else if (amountt == 8) {
            where = where + "(amount >= 500001)";
        }

        if (!where.isEmpty() && where != null && !where.equals("") && mType != 0 && mType != 1) {
            where += " and ";
        }
        if (mType == 2) {
            where = where + "Trans_Type= 'TopUpPlan'";
        } else if (mType == 3) {
            where = where + "Trans_Type= 'Special Offer'";
        } else if (mType == 4) {
            where = where + "Trans_Type= 'DataPlan'";
        } else if (mType == 5) {
            where = where + "Trans_Type= 'AirTime Offer'";
        }

        if (!where.isEmpty() && where != null && !where.equals("") && dateopt != 0 && dateopt != 1 && startDate != null && endDate != null) {
            where += " AND ";
        }
        switch (dateopt) {
            case 2:
                if (startDate != null && endDate != null)
                    where = where + "(Dateonly BETWEEN " + DatabaseUtils.sqlEscapeString(startDate) + " AND " + DatabaseUtils.sqlEscapeString(endDate) + ")";
                break;
            case 3:
                if (startDate != null && endDate != null)
                    where = where + "(MONTH = " + DatabaseUtils.sqlEscapeString(startDate) + " AND YEAR = " + DatabaseUtils.sqlEscapeString(endDate) + ")";
                break;
            default:
                break;
        }

        //Beneficiary filter
        if (!where.isEmpty() && where != null && !where.equals("") && !beneficiary.equals("Mobile Number") && !beneficiary.equals("All")) {
            where += " and ";
        }
        switch (beneficiary) {
            case "Mobile Number":

                break;
            case "All":

                break;
            default:
                where = where + "beneficiary_no = " + DatabaseUtils.sqlEscapeString(beneficiary);
        }

        //choosing query
        if (!where.isEmpty()) {
            // SQL SUM over no matching rows still yields one row, with a NULL Total.
            Query = "SELECT sum(amount) As Total FROM topup_details where " + where;
        } else {
            Query = "SELECT sum(amount) As Total FROM topup_details";
        }

        Cursor cursor = queryRaw(Query, null);
        Log.e("DbHelper cursorCount", "..." + cursor.getCount());
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Repeated beneficiary numbers are not merged. The cursor is returned open on its first row,
     * and the caller closes it.
     */
    public Cursor queryBeneficiaries() {
        String Query = "SELECT beneficiary_no, country_code FROM topup_details ORDER BY beneficiary_no DESC";
        Cursor cursor = queryRaw(Query, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        return cursor;
    }

    /**
     * Ascending order with LIMIT 1 picks the row with the smallest Dateonly. The value returned
     * comes from the "date" column, not Dateonly. Returns "" when the table is empty.
     */
    public String getLastTransactionDate() {
        String orderBy = "Dateonly";
        String query = "SELECT * FROM " + "topup_details" + " ORDER BY " + orderBy + " LIMIT 1";
        Cursor cursor = queryRaw(query, null);
        String date = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            date = cursor.getString(cursor.getColumnIndex("date"));
            cursor.close();
        }
        return date;
    }

    /**
     * Newest _id first. Returns an empty list, never null, when there are no rows.
     */
    public ArrayList<TopupTransationModel> getAllTopups() {
        String order_by = "_id";
        String query = "SELECT * FROM topup_details ORDER BY " + order_by + " DESC";
        Cursor cursor = queryRaw(query, null);
        ArrayList<TopupTransationModel> topups = new ArrayList<TopupTransationModel>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                topups = new ArrayList<TopupTransationModel>(cursor.getCount());
                do {
                    TopupTransationModel topupt = new TopupTransationModel(cursor);
                    topups.add(topupt);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return topups;
    }

    /**
     * "CashBack-All" returns every row, newest date first. Any other name except "CashBack" keeps
     * only rows whose mOperatorName equals it exactly, in no set order. No cashback condition is
     * applied. Returns an empty list when nothing matches.
     */
    public ArrayList<Topup_Survey_model> getCashBackSurveys(String OperatorName) {
        // "CashBack" alone leaves the query empty
        String query = "";
        if (OperatorName.equals("CashBack-All")) {
            query = "SELECT * FROM topup_details ORDER BY date DESC";
        } else if (!OperatorName.equals("CashBack")) {
            query = "SELECT * FROM topup_details where mOperatorName=" + DatabaseUtils.sqlEscapeString(OperatorName);
        }
        Cursor cursor = queryRaw(query, null);
        ArrayList<Topup_Survey_model> topups = new ArrayList<Topup_Survey_model>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                topups = new ArrayList<Topup_Survey_model>(cursor.getCount());
                do {
                    Topup_Survey_model topupt = new Topup_Survey_model(cursor);
                    topups.add(topupt);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return topups;
    }

    /**
     * Same rules as getCashBackSurveys with "Loyality-All" and "Loyality". No loyality condition
     * is applied.
     */
    public ArrayList<Topup_Survey_model> getLoyalitySurveys(String OperatorName) {
        // "Loyality" alone leaves the query empty
        String query = "";
        if (OperatorName.equals("Loyality-All")) {
            query = "SELECT * FROM topup_details ORDER BY date DESC";
        } else if (!OperatorName.equals("Loyality")) {
            query = "SELECT * FROM topup_details where mOperatorName=" + DatabaseUtils.sqlEscapeString(OperatorName);
        }
        Cursor cursor = queryRaw(query, null);
        ArrayList<Topup_Survey_model> topups = new ArrayList<Topup_Survey_model>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                topups = new ArrayList<Topup_Survey_model>(cursor.getCount());
                do {
                    Topup_Survey_model topupt = new Topup_Survey_model(cursor);
                    topups.add(topupt);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return topups;
    }

    /**
     * Same rules as getCashBackSurveys with "Operator-All" and "Operator".
     */
    public ArrayList<Topup_Survey_model> getOperatorSurveys(String OperatorName) {
        // "Operator" alone leaves the query empty
        String query = "";

        Log.d("loy_oper--", OperatorName);
        if (OperatorName.equals("Operator-All")) {
            query = "SELECT * FROM topup_details ORDER BY date DESC";
            Log.d("loy query--", "SELECT * FROM topup_details ORDER BY date DESC");
        } else if (!OperatorName.equals("Operator")) {
            query = "SELECT * FROM topup_details where mOperatorName=" + DatabaseUtils.sqlEscapeString(OperatorName);
            Log.d(" loy query--", query);

        }

        Cursor cursor = queryRaw(query, null);
        ArrayList<Topup_Survey_model> topups = new ArrayList<Topup_Survey_model>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                topups = new ArrayList<Topup_Survey_model>(cursor.getCount());
                do {
                    Topup_Survey_model topupt = new Topup_Survey_model(cursor);
                    topups.add(topupt);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return topups;
    }

    /**
     * Returns the row with the highest _id. When the table is empty it returns a default
     * TopupTransactionSurvey, never null.
     */
    public TopupTransactionSurvey getLatestSurvey() {
        String order_by = "_id";
        String Query = "SELECT * FROM topup_details ORDER BY " + order_by + " DESC" + " LIMIT 1";
        Cursor cursor = queryRaw(Query, null);
        TopupTransactionSurvey surveys = new TopupTransactionSurvey();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                surveys = new TopupTransactionSurvey(cursor, 0);
            }
            cursor.close();
        }
        notifyChanged();
        return surveys;
    }

    /**
     * Returns true whether or not a row was written. It returns false only when an exception is
     * thrown, for example from a null mOperatorName at toLowerCase.
     */
    public boolean insertTransaction(String source_no, String des, Double amount, String date, String beneficiary_no, String country_code, String mOperatorName, String dummymerchant_no, String cashback, String loyality,
                                     String Trans_Type, String topup_date, String balance, String transid, String dateonly, String day, String month, String year, String name, String trans_status) {

        try {

            /*VAR Declaration and intilialization*/
            String mCountryCode = "";
            // When the operator name contains either listed name, in any case, the stored country
            // code is forced to +91 and country_code is ignored.
            if (mOperatorName.toLowerCase().contains("airtel") || mOperatorName.toLowerCase().contains("vodafone")) {
                mCountryCode = "+91";
            } else {
                mCountryCode = country_code;
            }

            ContentValues values = new ContentValues();
            values.put("source_no", source_no);
            values.put("des", des);
            values.put("amount", amount);
            values.put("date", date);
            values.put("beneficiary_no", beneficiary_no);
            values.put("country_code", mCountryCode);
            values.put("mOperatorName", mOperatorName);
            values.put("dummymerchant_no", dummymerchant_no);
            values.put("cashback", cashback);
            values.put("loyality", loyality);
            values.put("Trans_Type", Trans_Type);
            values.put("topup_date", topup_date);
            values.put("balance", balance);
            values.put("transid", transid);
            values.put("Dateonly", dateonly);
            values.put("DAY", day);
            values.put("MONTH", month);
            values.put("YEAR", year);
            values.put("name", name);
            values.put("Trans_Status", trans_status);

            /*Skip the insert when this transaction id is already stored*/
            String WhereClause = "select transid from topup_details" + " where transid =" + DatabaseUtils.sqlEscapeString(String.valueOf(transid));
            Cursor cursor = queryRaw(WhereClause, null);
            // A null cursor still leads to an insert, so rows are written when the duplicate check
            // cannot run.
            if (cursor != null) {
                if (cursor.getCount() == 0) {
                    insertRow("topup_details", null, values);
                }
            } else {
                insertRow("topup_details", null, values);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }

    }


    //Merchant advertisement table
    public boolean hasAdvertisement(String Id) {

        // Matches Id exactly.
        String WhereClause = "SELECT * FROM " + "AdvertisementDetails" + " where Id =" + DatabaseUtils.sqlEscapeString(String.valueOf(Id));
        return hasRows(WhereClause);
    }

    public void insertAdvertisement(String ads_id, String ads_url, String ads_target, String ads_desc, String ads_resolution, String ads_position) {
        ContentValues values = new ContentValues();
        values.put("Id", ads_id);
        values.put("ImagePath", ads_url);
        values.put("URL", ads_target);
        values.put("Description", ads_desc);
        values.put("Resolution", ads_resolution);
        values.put("Position", ads_position);
        insertRow("AdvertisementDetails", null, values);
        notifyChanged();
    }

    /**
     * Rows come in no set order. Returns an empty list when no row has this Position.
     */
    public ArrayList<AdvertisementModel> getAdvertisementsByPosition(String Position) {
        String WhereClause = " where Position = " + DatabaseUtils.sqlEscapeString(String.valueOf(Position));
        String query = "SELECT * FROM AdvertisementDetails" + WhereClause;
        Cursor cursor = queryRaw(query, null);
        ArrayList<AdvertisementModel> advertisement = new ArrayList<AdvertisementModel>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                advertisement = new ArrayList<AdvertisementModel>(cursor.getCount());
                do {
                    AdvertisementModel advModel = new AdvertisementModel(cursor);
                    advertisement.add(advModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return advertisement;
    }

    /**
     * Same query and result as getAdvertisementsByPosition.
     */
    public ArrayList<AdvertisementModel> fetchAdvertisementsByPosition(String Position) {
        String WhereClause = " where Position = " + DatabaseUtils.sqlEscapeString(String.valueOf(Position));
        String query = "SELECT * FROM AdvertisementDetails" + WhereClause;
        Cursor cursor = queryRaw(query, null);
        ArrayList<AdvertisementModel> advertisement = new ArrayList<AdvertisementModel>(0);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                advertisement = new ArrayList<AdvertisementModel>(cursor.getCount());
                do {
                    AdvertisementModel advModel = new AdvertisementModel(cursor);
                    advertisement.add(advModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return advertisement;
    }

    public void insertMerchantShop(String shopid, String shopName, String shopCellid, String shopStatus, String shopWifi, String lat, String lang) {
        ContentValues values = new ContentValues();
        values.put("shopid", shopid);
        values.put("shopName", shopName);
        values.put("shopCellid", shopCellid);
        values.put("shopStatus", shopStatus);
        values.put("shopWifi", shopWifi);
        values.put("lat", lat);
        values.put("lang", lang);
        insertRow("merchantShopDetails", null, values);
    }

    /**
     * Matches a cell id prefix, or an exact shopid, or an exact shopWifi. When several rows match,
     * the first row the query yields wins. sqlEscapeString only doubles quotes, so % or _ inside
     * cell_id still act as LIKE wildcards. Returns "" when nothing matches.
     */
    public String getShopName(String cell_id) {
        String ShopName = "";
        Cursor cursor = queryRaw("select shopName from merchantShopDetails" + " where shopCellid LIKE " + DatabaseUtils.sqlEscapeString(cell_id + "%") + " OR shopid = " + DatabaseUtils.sqlEscapeString(String.valueOf(cell_id)) + " OR shopWifi = " + DatabaseUtils.sqlEscapeString(String.valueOf(cell_id)), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ShopName = cursor.getString(cursor.getColumnIndex("shopName"));
            cursor.close();
        }
        notifyChanged();
        return ShopName;
    }

    /**
     * Exact matches only, against cell id, shop name or wifi id. Returns "" when nothing matches.
     */
    public String getShopId(String Id) {
        String shopID = "";
        String escapedId = DatabaseUtils.sqlEscapeString(String.valueOf(Id));
        Cursor cursor = queryRaw("select shopid from merchantShopDetails" + " where shopCellid = " + escapedId + " OR shopName = " + escapedId + " OR shopWifi = " + escapedId, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            shopID = cursor.getString(cursor.getColumnIndex("shopid"));
            cursor.close();
        }
        notifyChanged();
        return shopID;
    }

    /**
     * Exact match on either shopCellid or shopWifi with the same value.
     */
    public boolean hasShopByCellOrWifi(String value) {
        String escapedValue = DatabaseUtils.sqlEscapeString(String.valueOf(value));
        String query = "SELECT * FROM " + "merchantShopDetails" + " where shopCellid = " + escapedValue + " OR shopWifi = " + escapedValue;
        return hasRows(query);
    }

    /**
     * Exact, case-sensitive name comparison.
     */
    public boolean hasShopNamed(String shopName) {
        return hasRows("select shopName from merchantShopDetails where shopName = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopName)));
    }

    public boolean hasMerchantShops() {
        return deleteRows("merchantShopDetails", null, null) > 0;
    }

    public int countMerchantShops() {
        return countRows("select shopName from merchantShopDetails");
    }

    /**
     * DISTINCT applies across all four selected columns, so rows that differ only in other columns
     * (wifi, lat, lang) collapse into one entry.
     */
    public ArrayList<MerchantShopDetailsModel> getMerchantShops() {
        Cursor cursor = queryRaw("SELECT DISTINCT shopName,shopid,shopStatus,shopCellid from merchantShopDetails", null);
        ArrayList<MerchantShopDetailsModel> shops = new ArrayList<MerchantShopDetailsModel>(0);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            shops = new ArrayList<MerchantShopDetailsModel>(cursor.getCount());
            do {
                MerchantShopDetailsModel shopModel = new MerchantShopDetailsModel(cursor);
                shops.add(shopModel);
            }
            while (cursor.moveToNext());


        }
        cursor.close();
        notifyChanged();
        return shops;
    }

    //updates the shop status in DB using shop id as the reference
    public int updateShopStatus(String shopId, String shopStatus) {
        ContentValues shopValue = new ContentValues();
        shopValue.put("shopStatus", shopStatus);
        // Returns the number of rows changed, which is 0 when no row has this shopid.
        return updateRows("merchantShopDetails", shopValue, "shopid= " + DatabaseUtils.sqlEscapeString(String.valueOf(shopId)), null);
    }


    //gets the shop status requirement as cellid, wifi id and shopid to check if shop is on or off
    public boolean isShopOnByCell(String cellId) {
        // Prefix match on the cell id. The status must equal 'ON' exactly, since = is
        // case-sensitive for text in SQLite.
        return hasRows("SELECT * FROM merchantShopDetails where shopCellid LIKE " + DatabaseUtils.sqlEscapeString(cellId + "%") + " AND shopStatus = 'ON'");
    }

    /**
     * The wifi id must match exactly, and the status must be exactly 'ON'.
     */
    public boolean isShopOnByWifi(String wifiId) {
        return hasRows("SELECT * FROM " + "merchantShopDetails" + " where shopWifi = " + DatabaseUtils.sqlEscapeString(String.valueOf(wifiId)) + " AND shopStatus = 'ON'");
    }

    public boolean isShopOnById(String shopId) {
        return hasRows("SELECT * FROM " + "merchantShopDetails" + " where shopid = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopId)) + " AND shopStatus = 'ON'");
    }

    /**
     * Every row with this exact name gets both the new status and the new shopid. Returns the
     * number of rows changed.
     */
    public int updateShopStatusByName(String shopName, String shopID, String shop_status) {
        ContentValues shopValue = new ContentValues();
        shopValue.put("shopStatus", shop_status);
        shopValue.put("shopid", shopID);
        return updateRows("merchantShopDetails", shopValue, "shopName = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopName)), null);
    }
}
