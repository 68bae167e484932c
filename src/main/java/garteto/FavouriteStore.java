/*
 * Keeps favourite contacts in the favcontact table and promotion entries in the recent and
 * favourite tables, all through the shared DbHelper. The contact queries each build only a WHERE
 * and ORDER BY suffix and hand it to queryContacts, which appends it to a SELECT over favcontact
 * and turns each row into a FavContact. Promotion reads go through queryPromotions, which maps
 * rows by column position. getInstance must be called first, since it is what attaches the helper.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.PromotionModel;

import java.util.ArrayList;

public class FavouriteStore implements ProviderContract.SpareColumns
{
  @SuppressLint({"StaticFieldLeak"})
  private static FavouriteStore instance;
  private DbHelper dbHelper;

  public static FavouriteStore getInstance(Context context)
  {
    if (instance == null)
      instance = new FavouriteStore();
    // Runs on every call, not just on creation, so dbHelper is always re-fetched from the context
    // the latest caller passed.
    instance.initHelper(context);
    return instance;
  }

  private void initHelper(Context context)
  {
    this.dbHelper = DbHelper.getInstance(context);
  }

  public void saveContact(FavContact contact)
  {
    ContentValues values = new ContentValues();
    // Only null, empty, or a single space become "Unknown"; a name of two spaces is stored
    // unchanged.
    if ((contact.getName() == null) || (contact.getName().equals(" ")) || (contact.getName().equals("")))
      values.put("name", "Unknown");
    else
      values.put("name", contact.getName());
    values.put("id", contact.getId());
    values.put("photourl", contact.getPhotoUrl());
    values.put("istrans", contact.getTransactionType());
    values.put("mobileNumber", contact.getNumber());
    values.put("date", contact.getDate());
    this.dbHelper.insertRow("favcontact", null, values);
  }

  public ArrayList<FavContact> getAllContacts()
  {
    // An empty suffix gives every row with no ORDER BY, so row order is whatever the database
    // returns.
    return queryContacts("");
  }

  public ArrayList<FavContact> getContactsByTypes(String types)
  {
    // types is placed verbatim inside IN (...), so the caller supplies the list already formatted;
    // types "1,2" yields " WHERE istrans in (1,2) order by date DESC".
    return queryContacts(" WHERE istrans in (" + types + ") order by date DESC");
  }

  public ArrayList<FavContact> getContactsByTypesAndDateRange(String types, String fromDate, String toDate)
  {
    // DATE(date) drops any time part and BETWEEN includes both ends, so fromDate and toDate must
    // be in SQLite's YYYY-MM-DD form for the comparison to work.
    return queryContacts(" WHERE istrans in (" + types + ") AND DATE(date)  BETWEEN  '" + fromDate + "' AND '" + toDate + "' order by date DESC");
  }

  public ArrayList<FavContact> getContactsByType(String type)
  {
    return queryContacts(" WHERE istrans = '" + type + "' order by date DESC");
  }

  public ArrayList<FavContact> getContactsByTypeAndDateRange(String type, String fromDate, String toDate)
  {
    return queryContacts(" WHERE istrans = '" + type + "' AND DATE(date)  BETWEEN  '" + fromDate + "' AND '" + toDate + "' order by date DESC");
  }

  /**
   * condition is appended straight after the table name, so a non-empty condition must begin with
   * a space.
   */
  private ArrayList<FavContact> queryContacts(String condition)
  {
    Cursor cursor = this.dbHelper.queryRaw("SELECT * FROM favcontact" + condition, null);
    ArrayList<FavContact> list = new ArrayList<>(0);
    if (cursor != null)
    {
      // With no rows, the zero-capacity list created above is returned, never null.
      if (cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        list = new ArrayList<>(cursor.getCount());
        do
          list.add(new FavContact(cursor));
        while (cursor.moveToNext());
      }
      cursor.close();
    }
    this.dbHelper.closeCursor(cursor);
    return list;
  }

  public int countContacts(String types)
  {
    // A blank or whitespace-only types string counts every row; types must not be null, because
    // trim() is called on it.
    String query = !types.trim().isEmpty() ? "SELECT * FROM favcontact WHERE istrans in (" + types + ")"
        : "SELECT * FROM favcontact";
    return this.dbHelper.countRows(query);
  }

  public void deleteContact(String id)
  {
    // Removes every favcontact row whose id equals the given value.
    this.dbHelper.deleteRows("favcontact", "id='" + id + "'", null);
  }

  public ArrayList<PromotionModel> getRecentPromotions()
  {
    // Highest _id first, capped at ten rows.
    return queryPromotions("SELECT * FROM recent ORDER BY _id DESC LIMIT 10");
  }

  /**
   * Reads columns 1 to 6 by position and never reads column 0, so the recent and favourite tables
   * must keep the same column order for the fields to line up.
   */
  private ArrayList<PromotionModel> queryPromotions(String query)
  {
    ArrayList<PromotionModel> list = new ArrayList<>(0);
    Cursor cursor = this.dbHelper.queryRaw(query, null);
    if (cursor != null)
    {
      if (cursor.getCount() > 0)
      {
        cursor.moveToFirst();
        list = new ArrayList<>(cursor.getCount());
        do
        {
          PromotionModel model = new PromotionModel();
          model.setShopname(cursor.getString(1));
          model.setMobileNo(cursor.getString(2));
          model.setShop_status(cursor.getString(3));
          model.setDistance(cursor.getString(4));
          model.setLat(cursor.getString(5));
          model.setLang(cursor.getString(6));
          list.add(model);
        }
        while (cursor.moveToNext());
      }
      cursor.close();
    }
    return list;
  }

  public ArrayList<PromotionModel> getFavouritePromotions()
  {
    return queryPromotions("SELECT  * FROM favourite");
  }

  /**
   * Reports a match as the string "success" and no match as "fail", not as a boolean; a cursor
   * that has rows is closed directly.
   */
  public String checkFavourite(String mobileNumber)
    throws SQLException
  {
    Cursor cursor = this.dbHelper.queryRaw("SELECT * FROM favourite WHERE mobilenumber=? ", new String[] { mobileNumber });
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.close();
      return "success";
    }
    this.dbHelper.closeCursor(cursor);
    return "fail";
  }

  /**
   * Same lookup and result strings as checkFavourite, run against the recent table.
   */
  public String checkRecent(String mobileNumber)
    throws SQLException
  {
    Cursor cursor = this.dbHelper.queryRaw("SELECT * FROM recent WHERE mobilenumber=? ", new String[] { mobileNumber });
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.close();
      return "success";
    }
    this.dbHelper.closeCursor(cursor);
    return "fail";
  }

  public void deleteFavourite(String mobileNumber)
  {
    // Removes every favourite row with this mobile number.
    this.dbHelper.deleteRows("favourite", " mobilenumber='" + mobileNumber + "'", null);
  }
}
