package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Notification_Message;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DbHelper
{
    private static SQLiteDatabase database;
    private static DbHelper instance;
    public ArrayList<CategoryResponse.IconItem> cachedItems = null;
    private Context context = null;

    /**
     * convertDate's result must contain "-". Without it, split returns a single element and index
     * 1 throws ArrayIndexOutOfBoundsException. For a result like "a-b" this returns "b".
     */
    private String splitSecondPart(String s)
    {
        return convertDate(s).split("-")[1];
    }

    /**
     * Returns the text before the first "-", or the whole converted string when there is none.
     */
    private String splitFirstPart(String s)
    {
        return convertDate(s).split("-")[0];
    }

    public ArrayList<TransationModel> getReceivedMoney()
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>();
        try
        {
            // DISTINCT * removes only rows identical in every column. On an SQLiteException the
            // rows collected so far are still returned.
            Cursor cursor = queryRaw("SELECT DISTINCT  * from ReceivedMoney ORDER BY transcationDate DESC", null);
            if(cursor != null)
            {
                // The count check guards the do-while, which reads the first row before testing
                // moveToNext.
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    do
                    {
                        TransationModel transationmodel = new TransationModel(cursor, 0, 0);
                        // Rows need a non-blank transaction id and non-null comments1, which feeds
                        // the account-type lookup below.
                        if(transationmodel.getTransatId() != null && transationmodel.getComments1() != null && !transationmodel.getTransatId().trim().equals(""))
                        {
                            transationmodel.setAccountType(AppUtils2.getTransactionAccountType(transationmodel.getComments1(), transationmodel));
                            arraylist.add(transationmodel);
                        }
                    } while(cursor.moveToNext());
                }
                cursor.close();
            }
        }
        catch(SQLiteException sqliteexception)
        {
            sqliteexception.printStackTrace();
        }
        return arraylist;
    }

    public Cursor getBillPaymentOperators()
    {
        // The cursor is returned on its first row, or past the end when the table is empty. The
        // caller must close it.
        Cursor cursor = queryRaw("SELECT DISTINCT operator FROM BillPayment ORDER BY operator DESC", null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    public Cursor getReceivedMoneyOperators()
    {
        // Same contract as getBillPaymentOperators: positioned on the first row, closed by the
        // caller.
        Cursor cursor = queryRaw("SELECT DISTINCT operator FROM ReceivedMoney ORDER BY operator DESC", null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    public ArrayList<TransationModel> getBillPayments()
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>(0);
        Cursor cursor = queryRaw("SELECT * FROM BillPayment ORDER BY transcationDate DESC", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                arraylist = new ArrayList<TransationModel>(cursor.getCount());
                do
                {
                    TransationModel transationmodel = new TransationModel(cursor, 1, 0);
                    arraylist.add(transationmodel);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        // notifyChanged runs even when the query returned no cursor.
        notifyChanged();
        return arraylist;
    }

    public void updateReceivedMoney(TransationModel transationmodel)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("agentname", transationmodel.getName());
        contentvalues.put("description", transationmodel.getDescripton());
        contentvalues.put("destination", transationmodel.getDestination());
        contentvalues.put("transid", transationmodel.getTransatId());
        contentvalues.put("newamount", transationmodel.getNewamount());
        contentvalues.put("oldamount", transationmodel.getOldAmount());
        contentvalues.put("amount", transationmodel.getAmount());
        contentvalues.put("date", transationmodel.getDate());
        contentvalues.put("fee", transationmodel.getFee());
        contentvalues.put("istrans", transationmodel.getIsCredit());
        contentvalues.put("servicetax", transationmodel.getServiceTax());
        contentvalues.put("tType", transationmodel.getTrnastionType());
        contentvalues.put("count", transationmodel.getCount());
        contentvalues.put("cell_id", transationmodel.getCellID());
        contentvalues.put("comment", transationmodel.getComments());
        // Every ReceivedMoney row with this transid is overwritten with all listed columns.
        // String.valueOf turns a null id into the text "null".
        updateRows("ReceivedMoney", contentvalues, "transid=?", new String[] { String.valueOf(transationmodel.getTransatId()) });
    }

    public ArrayList<TransationModel> getTransactions()
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>();
        // DISTINCT applies to transid plus every column, so rows that differ in any column are all
        // kept.
        Cursor cursor = queryRaw("SELECT DISTINCT transid, * from transation_table ORDER BY transcationDate DESC", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    TransationModel transationmodel = new TransationModel(cursor);
                    // Rows with a null or blank transaction id are dropped before any account-type
                    // work.
                    if(transationmodel.getTransatId() != null && !transationmodel.getTransatId().trim().equals(""))
                    {
                        // getIsCredit() must be non-null. "Cr" rows take the sender's business
                        // name, all others the merchant business name. A TopUpPlan comment or an
                        // Unregister merchant name takes precedence over both. An empty business
                        // name gives "Personal", any other gives "Merchant", and a null one
                        // throws.
                        if(transationmodel.getIsCredit().equals("Cr"))
                            if(AppUtils2.toSafeString(transationmodel.getComments()).contains("TopUpPlan"))
                                transationmodel.setUserAccountType("xxxxxxxx");
                            else
                            if(AppUtils2.toSafeString(transationmodel.getMerchantName()).contains("Unregister"))
                                transationmodel.setUserAccountType("xxxxxxxx");
                            else
                                transationmodel.setUserAccountType(transationmodel.getSenderBusinessName().equals("") ? "Personal" : "Merchant");
                        else
                        if(AppUtils2.toSafeString(transationmodel.getComments()).contains("TopUpPlan"))
                            transationmodel.setUserAccountType("xxxxxxxx");
                        else
                        if(AppUtils2.toSafeString(transationmodel.getMerchantName()).contains("Unregister"))
                            transationmodel.setUserAccountType("xxxxxxxx");
                        else
                            transationmodel.setUserAccountType(transationmodel.getmBusinessName().equals("") ? "Personal" : "Merchant");
                        if(!AppUtils2.toSafeString(transationmodel.getComments()).contains("TopUpPlan") && !AppUtils2.toSafeString(transationmodel.getMerchantName()).contains("Unregister"))
                        {
                            String s;
                            if(transationmodel.getIsCredit().equals("Cr"))
                                s = transationmodel.getSenderBusinessName();
                            else
                                s = transationmodel.getmBusinessName();
                            s.equals("");
                        }
                        transationmodel.setAccountType(AppUtils2.getTransactionAccountType(transationmodel.getComments1(), transationmodel));
                        transationmodel.setMobileNumber(AppUtils2.maskAccountNumber(transationmodel));
                        arraylist.add(transationmodel);
                    }
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return arraylist;
    }

    public int getPendingCount()
    {
        // Counts ReceivedMoney rows whose count column holds '0'. getNewReceivedCount runs the
        // identical query, so both return the same number.
        return countRows("SELECT * FROM ReceivedMoney where count='0'");
    }

    public int getNewReceivedCount()
    {
        return countRows("SELECT * FROM ReceivedMoney where count='0'");
    }

    public ArrayList<TransationModel> getReceivedMoneyByTransId(String s)
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>(0);
        Cursor cursor;
        // s must be non-null. An empty id lists every row with count '0', newest _id first.
        // Otherwise only exact transid matches are returned, with the id bound as an argument.
        if(s.length() == 0)
            cursor = queryRaw("SELECT * FROM ReceivedMoney where count='0' ORDER BY _id DESC", null);
        else
            cursor = queryRaw("SELECT * FROM ReceivedMoney where transid = ?", new String[] { s });
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                arraylist = new ArrayList<TransationModel>(cursor.getCount());
                do
                {
                    TransationModel transationmodel = new TransationModel(cursor);
                    arraylist.add(transationmodel);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        notifyChanged();
        return arraylist;
    }

    public TransationModel getLastDebit()
    {
        // An empty model comes back instead of null when no debit exists. "Last" means highest
        // _id, not latest date.
        TransationModel transationmodel = new TransationModel();
        Cursor cursor = queryRaw("SELECT * FROM transation_table WHERE istrans = 'Dr'  ORDER BY _id DESC LIMIT 1", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                transationmodel = new TransationModel(cursor);
            }
            cursor.close();
        }
        notifyChanged();
        return transationmodel;
    }

    public void saveRecentSearch(String s, String s1, String s2)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("search_text", s);
        contentvalues.put("date", s1);
        contentvalues.put("cat_type", s2);
        // The display flag is stored as the text "true".
        contentvalues.put("isDisplay", "true");
        insertRow("recent_search", null, contentvalues);
    }

    public ArrayList<String> getRecentSearches()
    {
        ArrayList<String> arraylist;
        arraylist = new ArrayList<String>(0);
        // At most the 25 newest entries are returned. Column 1 is read by position, so this relies
        // on the table's column order.
        Cursor cursor = queryRaw("SELECT * FROM recent_search ORDER BY date DESC LIMIT 25", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                arraylist = new ArrayList<String>(cursor.getCount());
                do
                    arraylist.add(cursor.getString(1));
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return arraylist;
    }

    public long saveAutoTopup(String s, String s1)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("minamt", s);
        contentvalues.put("topupamt", s1);
        long l = insertRowSafe("Auto_topup", null, contentvalues);
        // Preferences are written only when insertRowSafe returns exactly 1. Any other return
        // value leaves both preference keys unchanged.
        if(l == 1L)
        {
            AppPreferences appPreferences = AppPreferences.getInstance();
            appPreferences.put("AUTOTOPUPAMOUNTSTATUS", (Object) s);
            AppPreferences.getInstance().put("AUTOTOPUPAMOUNT_REQUIRED", (Object) s1);
        }
        return l;
    }

    public ArrayList<String> getAutoTopups()
    {
        ArrayList<String> arraylist;
        arraylist = new ArrayList<String>(0);
        Cursor cursor = queryRaw("SELECT * FROM Auto_topup", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                arraylist = new ArrayList<String>(cursor.getCount());
                do
                {
                    // Each row adds two entries, column 1 then column 2. The list is flat pairs
                    // [min, topup, min, topup, ...] and its size is always even.
                    arraylist.add(cursor.getString(1));
                    arraylist.add(cursor.getString(2));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return arraylist;
    }

    private void updateIcon(ContentValues contentvalues)
    {
        // cachedItems must already be filled by getIcons. This loop and hasIcon iterate it without
        // a null check. Every cached entry whose code matches, ignoring case, is updated.
        for(CategoryResponse.IconItem iconitem : cachedItems)
        {
            if(iconitem.getIconCode().equalsIgnoreCase(contentvalues.getAsString("icon_code")))
            {
                iconitem.setIconCode(contentvalues.getAsString("icon_code"));
                iconitem.setIconUrl(contentvalues.getAsString("icon_url"));
                iconitem.setIconName(contentvalues.getAsString("icon_name"));
            }
        }
    }

    private boolean hasIcon(String s, String s1)
    {
        for(CategoryResponse.IconItem iconitem : cachedItems)
        {
            // An empty URL means match on icon code alone. Otherwise code and URL must both match,
            // ignoring case. Cached entries need non-null code and URL.
            if(s1.isEmpty() && iconitem.getIconCode().equalsIgnoreCase(s))
                return true;
            if(iconitem.getIconCode().equalsIgnoreCase(s) && iconitem.getIconUrl().equalsIgnoreCase(s1))
                return true;
        }
        return false;
    }

    public PaymentItem getGlobalSearch(int i)
    {
        PaymentItem paymentitem = new PaymentItem();
        // The int is quoted as a text literal. Only the first matching row is read, and an empty
        // PaymentItem comes back when none exists.
        Cursor cursor = queryRaw((new StringBuilder("SELECT * FROM global_search where search_count_type ='")).append(i).append("'").append(" LIMIT 1").toString(), null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                readGlobalSearch(paymentitem, cursor);
            }
            cursor.close();
        }
        return paymentitem;
    }

    private PaymentItem readGlobalSearch(PaymentItem paymentitem1, Cursor cursor)
    {
        // A row missing any of the four checked names is left unread, and the passed item comes
        // back as given. When called with null, that null return makes getGlobalSearches skip the
        // row. The unicode name is not part of this check.
        if(cursor.getString(cursor.getColumnIndex("search_name")) == null || cursor.getString(cursor.getColumnIndex("search_burmese_name")) == null || cursor.getString(cursor.getColumnIndex("search_chinese_name")) == null || cursor.getString(cursor.getColumnIndex("search_thai_name")) == null || cursor.getString(cursor.getColumnIndex("search_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_burmese_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_chinese_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_thai_name")).equalsIgnoreCase(""))
            return paymentitem1;
        PaymentItem paymentitem = paymentitem1;
        if(paymentitem1 == null)
            paymentitem = new PaymentItem();
        paymentitem.setHeadline(cursor.getString(cursor.getColumnIndex("search_name")));
        paymentitem.setCaption(cursor.getString(cursor.getColumnIndex("search_burmese_name")));
        paymentitem.setFooter(cursor.getString(cursor.getColumnIndex("search_unicode_name")));
        paymentitem.setBadge(cursor.getString(cursor.getColumnIndex("search_chinese_name")));
        paymentitem.setHint(cursor.getString(cursor.getColumnIndex("search_thai_name")));
        paymentitem.setCategory(cursor.getString(cursor.getColumnIndex("search_tag")));
        // Both code and remark read the same column, because saves write remark when it is set and
        // code otherwise.
        paymentitem.setCode(cursor.getInt(cursor.getColumnIndex("search_image_name")));
        paymentitem.setRemark(cursor.getString(cursor.getColumnIndex("search_image_name")));
        paymentitem.setRank(cursor.getInt(cursor.getColumnIndex("search_count")));
        paymentitem.setSortOrder(cursor.getInt(cursor.getColumnIndex("search_menu_count")));
        paymentitem.setIndex(cursor.getInt(cursor.getColumnIndex("search_count_type")));
        // parseBoolean yields true only for the text "true" in any case; null or any other value
        // gives false.
        paymentitem.setLocked(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("search_isLogin"))));
        return paymentitem;
    }

    public ArrayList<PaymentItem> getGlobalSearches(boolean flag)
    {
        ArrayList<PaymentItem> arraylist = new ArrayList<PaymentItem>();
        // flag true returns the 8 rows with the highest search_count. flag false returns every
        // row, newest date first.
        Cursor cursor = queryRaw(flag ? "SELECT * FROM global_search ORDER BY search_count DESC LIMIT 8" : "SELECT * FROM global_search ORDER BY date DESC", null);

        PaymentItem paymentItem = null;
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                    try
                    {
                        paymentItem = readGlobalSearch(null, cursor);
                        if(paymentItem != null)
                            arraylist.add(paymentItem);
                    }
                    catch(Exception ex) {ex.printStackTrace();}
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return arraylist;
    }

    public void saveIcon(CategoryResponse.IconItem iconitem)
    {

        URI uri = null;
        try {
            // Spaces become %20 because java.net.URI rejects raw spaces. Any other syntax error is
            // swallowed and stores an empty URL. The icon URL must be non-null, since replaceAll
            // on null throws a NullPointerException that is not caught here.
            uri = new URI(iconitem.getIconUrl().replaceAll(" ", "%20"));
        } catch (URISyntaxException e) {

        }

        ContentValues contentvalues = new ContentValues();
        contentvalues.put("icon_name", iconitem.getIconName());
        if(uri!= null) {
            contentvalues.put("icon_url", uri.toString());
        }else{
            contentvalues.put("icon_url","");
        }
        contentvalues.put("icon_code", iconitem.getIconCode());
        // A code not yet cached is inserted and appended to the cache. A known code with a
        // different URL updates both the table and the cache. The same code and URL changes
        // nothing.
        if(!hasIcon(iconitem.getIconCode(), ""))
        {
            insertRow("home_icon", null, contentvalues);
            CategoryResponse.IconItem iconitem2 = new CategoryResponse.IconItem();
            iconitem2.setIconName(contentvalues.getAsString("icon_name"));
            iconitem2.setIconUrl(contentvalues.getAsString("icon_url"));
            iconitem2.setIconCode(contentvalues.getAsString("icon_code"));
            cachedItems.add(iconitem2);
        }
        else
        if(!hasIcon(iconitem.getIconCode(), iconitem.getIconUrl()))
        {
            updateRows("home_icon", contentvalues, "icon_code=?", new String[] { String.valueOf(iconitem.getIconCode()) });
            updateIcon(contentvalues);
        }
    }

    public ArrayList<CategoryResponse.IconItem> getIcons()
    {
        // The cache loads from home_icon once and is returned as the shared live list. While the
        // table is empty, every call queries again.
        if(cachedItems == null)
        {
            cachedItems = new ArrayList<CategoryResponse.IconItem>();
        }
        if(cachedItems.size() <= 0) {

            Cursor cursor = queryRaw("SELECT * FROM home_icon ORDER BY icon_name DESC", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        CategoryResponse.IconItem iconitem = new CategoryResponse.IconItem();
                        iconitem.setIconName(cursor.getString(cursor.getColumnIndex("icon_name")));
                        iconitem.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
                        iconitem.setIconCode(cursor.getString(cursor.getColumnIndex("icon_code")));
                        cachedItems.add(iconitem);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return cachedItems;
    }

    public PaymentItem saveGlobalSearch(PaymentItem paymentitem)
    {
        // A sort order of 0 means no string resource, so every name falls back to the default
        // name. Any other value is passed to getLocalizedString as a resource id.
        if(paymentitem.getSortOrder() == 0)
        {
            paymentitem.setHeadline(paymentitem.getDefaultName());
            paymentitem.setCaption(paymentitem.getDefaultName());
            paymentitem.setFooter(paymentitem.getDefaultName());
            paymentitem.setBadge(paymentitem.getDefaultName());
            paymentitem.setHint(paymentitem.getDefaultName());
        }
        else
        {
            String s = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "my");
            paymentitem.setCaption(s);
            String s1 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "mm");
            paymentitem.setFooter(s1);
            String s2 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "zh");
            paymentitem.setBadge(s2);
            String s3 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "th");
            paymentitem.setHint(s3);
            String s4 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "");
            paymentitem.setDisplayName(s4);
            String s5 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "");
            paymentitem.setHeadline(s5);
        }
        // Index is compared with ServiceListType ordinals, so reordering that enum changes which
        // stored rows each service matches. These overrides run after the sort-order branch, so
        // their names win.
        if(PaymentItem.ServiceListType.TYPE_OTHER_NUMBER.ordinal() == paymentitem.getIndex())
            paymentitem.setHeadline("Recharge Other Number");
        if(PaymentItem.ServiceListType.TYPE_MY_NUMBER.ordinal() == paymentitem.getIndex())
        {
            String s6 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "en");
            paymentitem.setHeadline(s6);
            String s7 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "my");
            paymentitem.setCaption(s7);
            String s8 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "mm");
            paymentitem.setFooter(s8);
            String s9 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "zh");
            paymentitem.setBadge(s9);
            String s10 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "th");
            paymentitem.setHint(s10);
        }
        ContentValues contentvalues = new ContentValues();
        // This pattern sorts as text in time order, which ORDER BY date DESC relies on.
        // Locale.ENGLISH keeps the digits ASCII.
        contentvalues.put("date", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date()));
        contentvalues.put("search_name", paymentitem.getHeadline());
        contentvalues.put("search_burmese_name", paymentitem.getCaption());
        contentvalues.put("search_chinese_name", paymentitem.getBadge());
        contentvalues.put("search_thai_name", paymentitem.getHint());
        contentvalues.put("search_unicode_name", paymentitem.getFooter());
        contentvalues.put("search_tag", paymentitem.getCategory());
        if(paymentitem.getRemark() != null)
            contentvalues.put("search_image_name", paymentitem.getRemark());
        else
            contentvalues.put("search_image_name", Integer.valueOf(paymentitem.getCode()));
        // New rows start at a count of 0. incrementGlobalSearch later writes rank plus one.
        contentvalues.put("search_count", Integer.valueOf(0));
        contentvalues.put("search_menu_count", Integer.valueOf(paymentitem.getSortOrder()));
        contentvalues.put("search_count_type", Integer.valueOf(paymentitem.getIndex()));
        contentvalues.put("search_isLogin", Boolean.valueOf(paymentitem.isLocked()));
        getInstance().insertRowSafe("global_search", null, contentvalues);
        return paymentitem;
    }

    public void updateGlobalSearch(PaymentItem paymentitem)
    {
        // Items with a null headline, caption or badge are ignored without any write.
        if(paymentitem != null && paymentitem.getHeadline() != null && paymentitem.getCaption() != null && paymentitem.getBadge() != null)
        {
            if(paymentitem.getSortOrder() == 0)
            {
                paymentitem.setHeadline(paymentitem.getDefaultName());
                paymentitem.setCaption(paymentitem.getDefaultName());
                paymentitem.setFooter(paymentitem.getDefaultName());
                paymentitem.setBadge(paymentitem.getDefaultName());
                paymentitem.setHint(paymentitem.getDefaultName());
            }
            else
            {
                String s = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "my");
                paymentitem.setCaption(s);
                String s1 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "mm");
                paymentitem.setFooter(s1);
                String s2 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "zh");
                paymentitem.setBadge(s2);
                String s3 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "th");
                paymentitem.setHint(s3);
                String s4 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "");
                paymentitem.setDisplayName(s4);
                String s5 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "");
                paymentitem.setHeadline(s5);
            }
            if(PaymentItem.ServiceListType.TYPE_OTHER_NUMBER.ordinal() == paymentitem.getIndex())
                paymentitem.setHeadline("Recharge Other Number");
            if(PaymentItem.ServiceListType.TYPE_MY_NUMBER.ordinal() == paymentitem.getIndex())
            {
                String s6 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "en");
                paymentitem.setHeadline(s6);
                String s7 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "my");
                paymentitem.setCaption(s7);
                String s8 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "mm");
                paymentitem.setFooter(s8);
                String s9 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "zh");
                paymentitem.setBadge(s9);
                String s10 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.recharge_my_number, "th");
                paymentitem.setHint(s10);
            }
            ContentValues contentvalues = new ContentValues();
            if(paymentitem.getRemark() != null)
                contentvalues.put("search_image_name", paymentitem.getRemark());
            else
                contentvalues.put("search_image_name", Integer.valueOf(paymentitem.getCode()));
            contentvalues.put("search_name", paymentitem.getHeadline());
            contentvalues.put("search_burmese_name", paymentitem.getCaption());
            contentvalues.put("search_chinese_name", paymentitem.getBadge());
            contentvalues.put("search_thai_name", paymentitem.getHint());
            contentvalues.put("search_unicode_name", paymentitem.getFooter());
            // Rows are keyed by search_count_type. An existing row gets only its names and image
            // rewritten, so its date and counts are kept.
            if(globalSearchExists(paymentitem.getIndex()))
            {
                updateRows("global_search", contentvalues, (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), null);
                return;
            } else
            {
                insertRow("global_search", (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), contentvalues);
                return;
            }
        }
    }

    public void incrementGlobalSearch(PaymentItem paymentitem)
    {
        if(paymentitem != null && paymentitem.getHeadline() != null && paymentitem.getCaption() != null && paymentitem.getBadge() != null)
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("date", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date()));
            contentvalues.put("search_name", paymentitem.getHeadline());
            contentvalues.put("search_burmese_name", paymentitem.getCaption());
            contentvalues.put("search_unicode_name", paymentitem.getFooter());
            contentvalues.put("search_chinese_name", paymentitem.getBadge());
            contentvalues.put("search_tag", paymentitem.getCategory());
            if(paymentitem.getRemark() != null)
                contentvalues.put("search_image_name", paymentitem.getRemark());
            else
                contentvalues.put("search_image_name", Integer.valueOf(paymentitem.getCode()));
            // The new count is the caller's in-memory rank plus one, not a database increment, so
            // the item must hold the current stored count. For example, rank 4 writes 5, and two
            // calls made with the same stale item both write 5.
            contentvalues.put("search_count", Integer.valueOf(1 + paymentitem.getRank()));
            contentvalues.put("search_menu_count", Integer.valueOf(paymentitem.getSortOrder()));
            contentvalues.put("search_count_type", Integer.valueOf(paymentitem.getIndex()));
            contentvalues.put("search_isLogin", Boolean.valueOf(paymentitem.isLocked()));
            // Same key as updateGlobalSearch, but here date, count, menu count and login flag are
            // rewritten too.
            if(globalSearchExists(paymentitem.getIndex()))
            {
                updateRows("global_search", contentvalues, (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), null);
                return;
            } else
            {
                insertRow("global_search", (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), contentvalues);
                return;
            }
        }
    }

    private boolean globalSearchExists(int i)
    {
        return hasRows((new StringBuilder("SELECT * FROM global_search where search_count_type ='")).append(i).append("'").toString());
    }

    public boolean saveBankDepositData(String s)
    {
        try
        {
            // The table keeps a single row, so it is cleared before each insert. False is returned
            // only when an exception is thrown.
            if(bankDepositExists())
                clearTable("BankDepositCounter_table");
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("Data", s);
            insertRow("BankDepositCounter_table", null, contentvalues);
            return true;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    private boolean bankDepositExists()
    {
        return hasRows("SELECT * FROM BankDepositCounter_table");
    }

    public String getBankDepositData()
    {
        String s = "";
        Cursor cursor = queryRaw("SELECT * FROM BankDepositCounter_table", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // If several rows exist, the last one read wins. An empty table returns "".
                do
                    s = cursor.getString(cursor.getColumnIndex("Data"));
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return s;
    }

    public boolean favoriteExists(String s, String s1)
    {
        // The number is matched as a substring, so "1234" also matches "0912345". Any % or _
        // inside s acts as a wildcard.
        Cursor cursor = queryRaw("SELECT * FROM favcontact where mobileNumber like ? AND istrans=?", new String[] { "%" + s + "%", String.valueOf(s1) });
        boolean flag = false;
        if(cursor != null)
        {
            flag = cursor.getCount() > 0;
            cursor.close();
        }
        return flag;
    }

    public boolean saveNotification(Notification_Message notification_message)
    {
        // True means no exception was thrown. It does not confirm that a row was stored.
        try
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("notify_message", notification_message.getMessage());
            contentvalues.put("notify_date", notification_message.getDateAndTime());
            contentvalues.put("notify_type", notification_message.getType());
            insertRow("notify_msg_storage", null, contentvalues);
            return true;
        }
        catch(Exception exception)
        {
            return false;
        }
    }
}
