/*
 * Local SQLite storage for transactions, bill payments, received money, top-ups, airtime reports,
 * bank accounts, shops, search entries and notifications, all reached through one static
 * connection. Every read and write ends in queryRaw, insertRow, updateRows or deleteRows, and each
 * of these calls ensureOpen first, so a connection closed by closeDB or clearAllTables is reopened
 * on the next call. saveTransaction is the central write path. It classifies an entry from its
 * dash-separated comment, upserts transation_table, then writes CustomerSurvey and, when the
 * comment calls for it, BillPayment and topup_details. Report methods turn small integer filter
 * codes into WHERE fragments and return sums grouped by date, operator or type, keyed in HashMaps
 * or case-insensitive TreeMaps.
 */
package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.util.Log;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.melvivia.digitalkyats.model.TopupHistoryModel;
import android.database.sqlite.SQLiteException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.Notification_Message;
import java.net.URI;
import java.net.URISyntaxException;
import com.melvivia.digitalkyats.MerchantSurvey.TransactionStatics;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;
import java.util.TreeMap;
import android.database.DatabaseUtils;
import com.melvivia.digitalkyats.model.MerchantShopDetailsModel;
import com.melvivia.digitalkyats.model.TopupTransationModel;
import com.melvivia.digitalkyats.model.Topup_Survey_model;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.model.BankDetailsModel;
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;
import com.melvivia.digitalkyats.model.PromotionModel;
import java.util.List;
import java.net.URLDecoder;
import java.text.DecimalFormat;

/**
 * Shared by every instance: a new DbHelper closes the current helper and connection and replaces
 * them, so earlier instances end up using the new connection.
 *
 * Stores transactions, bill payments, received money, top-ups and airtime reports in local SQLite
 * tables keyed by transaction or product id.
 *
 * Runs filtered sum queries over topup_details and returns per-date, per-operator or
 * per-date-and-operator totals. All four grouping methods build the same WHERE clause, so a change
 * to one filter block must be made in each of them.
 *
 * Reads and writes the topup_details, AdvertisementDetails and merchantShopDetails tables through
 * raw SQL. Every caller string placed in SQL goes through DatabaseUtils.sqlEscapeString, which
 * wraps it in single quotes and doubles any quote inside.
 *
 * Builds aggregate queries over BillPayment, ReceivedMoney and transation_table from numeric
 * filter codes. Codes without a matching case add no condition.
 */
public class DbHelper {
	/**
	 * Opens the connection. ensureOpen calls getWritableDatabase on it to revive a closed
	 * connection, so it has to stay non-null once any DbHelper has been built. It is public and
	 * static, so code outside this class can reach it or close it too.
	 */
	public static DatabaseHelper databaseHelper;
	/**
	 * The single connection used by every query helper in the class. closeDB, clearAllTables and a
	 * new constructor call may close it. ensureOpen replaces a closed one, and returns false only
	 * while this field is still null.
	 */
	private static SQLiteDatabase database;
	/**
	 * Written by every constructor call, not only by getInstance, so getInstance hands back
	 * whichever DbHelper was built last.
	 */
	private static DbHelper instance ;
	/**
	 * In-memory copy of the home_icon rows. getIcons creates and fills it on first use. saveIcon,
	 * hasIcon and updateIcon iterate it directly, so getIcons has to run on this object before
	 * them or they meet a null list.
	 */
	public ArrayList<CategoryResponse.IconItem> cachedItems = null;
	

	private SimpleDateFormat dateFormat;
	/**
	 * Kept so clearAllTables can reach the loyalty database from its background task.
	 */
	private Context context=null;
	

	/**
	 * Each construction takes over the shared static state. It records itself as the singleton,
	 * closes the previous helper and connection, builds a DatabaseHelper for the given context and
	 * opens a writable connection.
	 */
	public DbHelper(Context context) {
		dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
				Locale.US);

		// Assigned first, so getInstance returns this object from here on, even before the
		// connection below is open.
		instance =this;
		// The old helper is closed and dropped before its replacement is made, so no two
		// DatabaseHelper objects stay live at once through these fields.
		if (databaseHelper != null){
			databaseHelper.close();
			databaseHelper=null;
		}
		// The static connection may still be open from the previous helper. Closing it here leaves
		// the handle opened below as the only open one.
		if (database != null && database.isOpen())
			database.close();
		databaseHelper = new DatabaseHelper(context);
		this.context=context;
		// Opening now, rather than waiting for ensureOpen, also turns on write-ahead logging for
		// the new connection.
		openDatabase();
		
	}

	/**
	 * Lazy access to the shared object. When none exists yet it is built from the application
	 * context that CrashActivity holds, so that context has to be available by the first call.
	 */
	public static DbHelper getInstance() {
		if (instance == null)
			instance = new DbHelper(CrashActivity.getAppContext());
		return instance;
	}
/**
 * Builds with the caller's context only when no instance exists. Once one does, the argument is
 * ignored and the existing object is returned unchanged.
 */
public static DbHelper getInstance(Context context) {
		if (instance == null)
			instance = new DbHelper(context);
		return instance;
	}
	/**
	 * initialize database
	 * @return DbHelper 
	 * @throws SQLException
	 */
	private DbHelper openDatabase() throws SQLException {
		// An already open connection is reused as is. Otherwise a writable one is opened and
		// write-ahead logging is turned on, which lets readers keep working while a write is in
		// progress. A failure to open propagates as an exception.
		if (database == null || !database.isOpen()){
			database = databaseHelper.getWritableDatabase();
			databaseHelper.setWriteAheadLoggingEnabled(true);
		}
		return this;
	}

	/**
	 * reopen the database, clear all local tables and clear the data of the secondary database in the background
	 */
	public void clearAllTables() {
		// Checks isOpen directly rather than through ensureOpen, so database must already be
		// non-null, which holds after any constructor has run. The connection is then recreated so
		// the deletes start from a fresh writable handle.
		if (database.isOpen()) {
			database.close();
		}
		database = databaseHelper.getWritableDatabase();
		// Each clearTable deletes every row but keeps the table. A DELETE that fails is logged
		// inside clearTable and the list carries on. Tables not named here, such as
		// OTP_Log_Details, recent_search, recent, home_icon, merchantShopDetails and
		// AdvertisementDetails, keep their rows, and cachedItems is left as it was.
		clearTable("DeviceInformation");
		clearTable("UserProfile");
		clearTable("PROFILE");
		clearTable("BankDetail");
		clearTable("CashBankOutNumber");
		clearTable("CustomerSurvey");
		clearTable("transation_table");
		clearTable("ReceivedMoney");
		clearTable("topup_details");
		clearTable("viewkickback");
		clearTable("dummymerchantlist_table");
		clearTable("AirTimeReports");
		clearTable("SuccessTransactionLogs");
		clearTable("SendReport");
		clearTable("promotion");
		clearTable("Existbank_Profile");
		clearTable("OFFER_CODE");
		clearTable("OFFER");
		clearTable("Auto_topup");
		clearTable("notify_msg_storage");
		clearTable("table_messages");
		clearTable("BankDepositCounter_table");
		clearTable("favourite");
		clearTable("favcontact");
		clearTable("global_search");
		clearTable("BillPayment");
		// The loyalty data lives in a separate store reached through LoyaltyDatabaseHolder. Its
		// deleteAll runs on an AsyncTask, so clearAllTables returns before that wipe completes,
		// and any exception is printed rather than reported to the caller.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					LoyaltyDatabaseHolder.getInstance(context).getDatabase().loyaltyDao().deleteAll();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}.execute(new Void[0]);
	}

	/**
	 * Quotes in the id are doubled so the value stays one SQL literal, so O'1 becomes 'O''1'.
	 * String.valueOf turns a null id into the text null, which is then searched for like any other
	 * id.
	 */
	public boolean existsOtpLog(String transId) {
		String sQuery = "SELECT * FROM OTP_Log_Details where transid ='" + String.valueOf(transId).replace("'", "''") + "'";
		return hasRows(sQuery);
	}
	/**
	 * get all otp push logs, newest scan first
	 * @return
	 */
	
	public ArrayList<TransationModel> getOtpLogs() {
		// A new list is returned even when nothing matches. It is only sized to the row count once
		// the cursor is known to hold rows.
		ArrayList aArray = new ArrayList(0);
		
		// Ordered by the scanning_date text, so newest-first holds only as far as that text sorts
		// in time order.
		String query = "SELECT * FROM OTP_Log_Details ORDER BY scanning_date DESC ";

		Cursor cursor = queryRaw(query, null);

		TransationModel model;
		// A null cursor, from a connection that could not open, and an empty table both lead to
		// the empty list.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				aArray = new ArrayList(cursor.getCount());
				do {
					model = new TransationModel();
					// Columns are read by position, so the OTP_Log_Details column order is part of
					// the contract. Position 0 is never read, 1 to 12 give generate time through
					// age, 13 gives scanning time, 14 lat-long and 15 scan location.
					String GenerateTime=cursor.getString(1);
					String Amount=cursor.getString(2);
					String Geneater_No=cursor.getString(3);
					String Geneater_Name=cursor.getString(4);
					String Scanner_No=cursor.getString(5);
					String Scanner_Name=cursor.getString(6);
					String TrnastionType=cursor.getString(7);
					String TransatId=cursor.getString(8);
					String CashBack=cursor.getString(9);
					String Loyalty_ponits=cursor.getString(10);
					String Gender=cursor.getString(11);
					String Age=cursor.getString(12);
					String latlong=cursor.getString(14);
					String ScanningTime=cursor.getString(13);
					String scanloc=cursor.getString(15);
					
					model.setGenerate_Time(GenerateTime);
					model.setAmount(Amount);
					model.setGenerater_No(Geneater_No);
					model.setGenerater_Name(Geneater_Name);
					model.setScanner_No(Scanner_No);
					model.setScanner_Name(Scanner_Name);
					model.setTrnastionType(TrnastionType);
					model.setTransatId(TransatId);
					model.setCashBack(CashBack);
					model.setLoyalty_ponits(Loyalty_ponits);
					model.setGender(Gender);
					model.setAge(Age);
					model.setLatLong(latlong);
					model.setScanning_Time(ScanningTime);
					model.setScanloc(scanloc);
					
					aArray.add(model);
				} while (cursor.moveToNext());
			}
		}
		closeCursor(cursor);
		return aArray;
	}
	
	/**
	 * Insert a row into otp push log table
	 */
	public void insertOtpLog(String Generate_Date,String Amount,String Generate_No,String Generate_Name,String Scanner_No,
			String Scanner_Name,String IsTans,String TransId,String Cashback,String Loyality,String Gender,String Age,String Glocation,String Scanning_Date,String Slocation) {
		// Writes one row per call with no duplicate check on transid. existsOtpLog tests for an id
		// beforehand. Every value, age and gender included, is stored as text.
		ContentValues aValus = new ContentValues();
		
		aValus.put("generate_date", Generate_Date);
		aValus.put("amount",Amount);
		aValus.put("generate_no", Generate_No);
		aValus.put("generate_name", Generate_Name);
		aValus.put("scanner_no", Scanner_No);
		aValus.put("scanner_name", Scanner_Name);
		aValus.put("istrans", IsTans);
		aValus.put("transid", TransId);
		aValus.put("cashback",Cashback);
		aValus.put("loyality", Loyality);
		aValus.put("Gender", Gender);
		aValus.put("age", Age);
		aValus.put("glocation", Glocation);
		aValus.put("scanning_date", Scanning_Date);
		aValus.put("slocation",Slocation);
		insertRow("OTP_Log_Details", null, aValus);
	}

	/**
	 * Both arguments are yyyy-MM-dd strings, parsed in the default time zone. They are compared as
	 * epoch milliseconds against transcationDate, which saveTransaction stores in that form.
	 */
	public ArrayList<TransationModel> getTransactionsBetweenDates(String fDate, String lDate){
		Date firstDate;
		Date lastDate;
		DateFormat dateFormat;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		firstDate = null;
		lastDate = null;
		try {
			firstDate = dateFormat.parse(fDate);
			lastDate = dateFormat.parse(lDate);
			// Pushing the end forward by one turns the last calendar day into a bound at the
			// following midnight, so transactions late on that day are included.
			lastDate = addDays(lastDate, 1);
		} catch ( ParseException e) {
			// A string that does not parse leaves firstDate or lastDate null. The query line then
			// calls getTime on null, and that exception reaches the caller.
			e.printStackTrace();
		}
		 // BETWEEN includes both ends, so an entry stamped exactly at the following midnight is
		 // returned as well. The millisecond values are quoted here, and the column's affinity
		 // decides how SQLite compares them.
		 String query = "SELECT * FROM transation_table WHERE transcationDate BETWEEN '" + firstDate.getTime() + "' AND '" + lastDate.getTime() + "' ORDER BY transcationDate DESC";
		// Mode 6 runs the prepared statement text unchanged, then applies the usual blank-id
		// filtering to the rows.
		return queryTransactions(query, 6);
	}
	/**
	 * Uses a default-zone Calendar, whose add method carries any overflow into the larger fields.
	 * Stepping past the end of a month or year therefore rolls over instead of giving an invalid
	 * date.
	 */
	public Date addDays(Date date, int days){
		Calendar cal;
		cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(5, days);
		return cal.getTime();
	}
	/**
	 * query transaction table, building the query from querySql according to queryDataMth
	 * @param querySql
	 * @param queryDataMth  
	 * 			0,order by amount followed by querySql
	 * 			1,order by name followed by querySql
	 * 			2,transaction with the transaction id querySql
	 * 			3,transactions with received kickback equal to querySql
	 * 			4,transactions with received kickback at least querySql, newest first
	 * 			5,latest 10 transactions
	 * 			6,querySql is the full query
	 * 			7,all transactions, newest first
	 * 			8,latest 10 debit transactions by id
	 * 			9,all transactions followed by querySql
	 * 			10,all debit transactions, newest first
	 * 			11,order by amount followed by querySql, then newest first
	 * 			otherwise all transactions
	 * @return transactions with a non-empty transaction id
	 */

	public ArrayList<TransationModel> queryTransactions(
			String querySql, int queryDataMth) {
		// The final SQL depends only on the mode. querySql is spliced in unquoted for modes 0, 1,
		// 9 and 11, so it has to be SQL text that starts with a space. Modes 2, 3 and 4 treat it
		// as a value: they double its quotes and wrap it in a literal.
		String sql;

		switch (queryDataMth) {
		case 0:
			// Mode 0 with ' DESC' gives 'ORDER BY amount DESC'. Without the leading space the
			// keyword would run into the column name as 'amountDESC'.
			sql = "SELECT * FROM transation_table ORDER BY amount" + querySql;
			break;
		case 1:
			sql = "SELECT * FROM transation_table ORDER BY name" + querySql;

			break;
		case 2:
			sql = "SELECT * FROM transation_table where transid = '"
					+ String.valueOf(querySql).replace("'", "''") + "'";
			break;
		case 3:
			sql = "SELECT * FROM transation_table WHERE receivedKickabck == '"
					+ String.valueOf(querySql).replace("'", "''") + "'";
			break;
		case 4:
			sql = "SELECT * FROM transation_table WHERE receivedKickabck >= '"
					+ String.valueOf(querySql).replace("'", "''") + "' ORDER BY transcationDate DESC";
			break;
		case 5:
			// Keeps the newest ten by transcationDate, whereas mode 8 limits by insertion order
			// through _id.
			sql = "SELECT * FROM transation_table ORDER BY transcationDate DESC LIMIT 10";
			break;
		case 6:
			sql = querySql;
			break;
		case 7:
			sql = "SELECT * FROM transation_table ORDER BY transcationDate DESC";
			break;
		case 8:
			// Only debits, 'Dr' in istrans, ordered by _id. 'Latest' therefore means most recently
			// inserted, not the most recent transcationDate.
			sql = "SELECT * FROM transation_table WHERE istrans = 'Dr'  ORDER BY _id DESC LIMIT 10";
			break;
		case 9:
			// Mode 9 needs a clause that starts with a space, as getTransactionsByAgeRange builds:
			// ' WHERE age BETWEEN ...'.
			sql = "SELECT * FROM transation_table" + querySql;
			break;
		case 10:
			sql = "SELECT * FROM transation_table WHERE istrans = 'Dr'  ORDER BY transcationDate DESC";
			break;
		case 11:
			// Sorts by amount in the given direction, then newest first among equal amounts.
			// querySql ' DESC' gives 'ORDER BY amount DESC , transcationDate DESC'.
			sql = "SELECT * FROM transation_table ORDER BY amount" + querySql + " , transcationDate DESC";
			break;

		default:
			// Unknown modes fall back to the whole table, unordered.
			sql = "SELECT * FROM transation_table";
			break;
		}
		ArrayList<TransationModel> resultList = new ArrayList<TransationModel>();
		TransationModel transEntry;
		// A null cursor, from a connection that could not be opened, yields an empty list rather
		// than an exception.
		Cursor cursor = queryRaw(sql, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// getCount is checked first, so the do-while never reads from an empty cursor.
				cursor.moveToFirst();
				do {
					transEntry = new TransationModel(cursor);
				
					// Rows whose transid is null or only spaces are left out, so every returned
					// model has a usable id.
					if (transEntry.getTransatId() != null && !transEntry.getTransatId().trim().equals("")) {
						// Before the model is added, AppUtils2 derives its account type from
						// comment1 and the model itself.
						String type=AppUtils2.getAccountType(transEntry.getComments1(),transEntry);
						transEntry.setAccountType(type);

						resultList.add(transEntry);
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return resultList;
	}
	
	/**
	 * query transactions with an age between minAge and maxAge
	 */
	public ArrayList<TransationModel> getTransactionsByAgeRange(String minAge, String maxAge) {
		// Both ends are inclusive and are quoted as literals with their quotes doubled. The
		// leading space lets mode 9 append the clause right after the table name, giving 'SELECT *
		// FROM transation_table WHERE age BETWEEN ...'.
		String sql= " WHERE age BETWEEN '"+String.valueOf(minAge).replace("'", "''")+"' AND '"+String.valueOf(maxAge).replace("'", "''")+"'";
    		
		return queryTransactions(sql, 9);
	}
	
	public ArrayList<TransationModel> getTransactionsByGender(String gender) {
		// Case-insensitive substring match through UPPER and LIKE with % on both sides. Passing
		// 'm' matches 'M' and 'Male', and also 'Female', because its upper-case form contains M.
		String sql = "SELECT DISTINCT * FROM transation_table WHERE UPPER(Gender) LIKE UPPER('%"+String.valueOf(gender).replace("'", "''")+"%')";
		return queryTransactions(sql, 6);
	}

	/**
	 * Flattens the parts of successTran into one SuccessTransactionLogs row: its transactions, geo
	 * location, external reference, proximity and cell-tower objects. Each part has to be
	 * non-null, or its getter call throws before anything is written. No duplicate check on
	 * lTransactionID is made.
	 */
	public void insertSuccessTransaction(Trans_SuccessTransaction successTran, boolean status) {
		ContentValues values = new ContentValues();
		values.put("lAmount", successTran.lTransactions.getAmount());
		values.put("lCellID", successTran.lGeoLocation.getCellID());
		values.put("comments", successTran.lTransactions.getComments());
		values.put("descripton", successTran.lTransactions.getResultDescription());
		values.put("lDestination", successTran.lTransactions.getDestination());
		values.put("direction", successTran.lExternalReference.getDirection());
		values.put("end", successTran.lExternalReference.getEndStation());
		values.put("lLatitude", successTran.lGeoLocation.getLatitude());
		values.put("lLongitude", successTran.lGeoLocation.getLongitude());
		values.put("lMobile", successTran.lTransactions.getMobileNumber());
		values.put("mode", successTran.lTransactions.getMode());
		values.put("resultcode", successTran.lTransactions.getResultCode());
		values.put("start", successTran.lExternalReference.getStartStation());
		values.put("lTransactionID", successTran.lTransactions.getTransactionID());
		values.put("vendorTxnId", successTran.lExternalReference.getVendorID());
		values.put("lTransTime", successTran.lTransactions.getTransactionTime());
		values.put("lType", successTran.lTransactions.getTransactionType());
		values.put("lWallet", successTran.lTransactions.getBalance());
		values.put("bltdevice", successTran.lProximity.getmBltDevice());
		values.put("wifidevice", successTran.lProximity.getmWifiDevice());
		values.put("bonus", successTran.lTransactions.getBonus());
		values.put("kickback", successTran.lTransactions.getKickback());
		values.put("status", status);
		values.put("mac", successTran.TransactionsCellTower.getMac());
		values.put("mnc", successTran.TransactionsCellTower.getMnc());
		values.put("mcc", successTran.TransactionsCellTower.getMcc());
		values.put("ssid", successTran.TransactionsCellTower.getSsid());
		values.put("signal", successTran.TransactionsCellTower.getSignalStrength());
		values.put("lac", successTran.TransactionsCellTower.getLac());
		values.put("merchantname", successTran.lTransactions.getMerchantName());
		values.put("businessname", successTran.lTransactions.getBusinessName());
		values.put("sender_business", successTran.lTransactions.getSenderBusinessName());

		insertRow("SuccessTransactionLogs", null, values);
	}

	/**
	 * Changes status on every log row with that lTransactionID. The id's quotes are doubled to
	 * keep it one literal.
	 */
	public void updateSuccessStatus(String status, String trans_id) {
		ContentValues values = new ContentValues();
		values.put("status", status);

		updateRows("SuccessTransactionLogs", values,
				"lTransactionID = '" + String.valueOf(trans_id).replace("'", "''") + "'", null);

	}

	/**
	 * Counts logs whose status column equals the text 'false'.
	 */
	public int countUnsentSuccessTransactions() {
		String sQuery = "SELECT * FROM SuccessTransactionLogs where status = 'false'";
		return countRows(sQuery);
	}

	/**
	 * Returns the first row whose status is 'false', or null when there is none. There is no ORDER
	 * BY, so "first" follows SQLite's scan order. Trans_SuccessTransaction reads the row from the
	 * cursor positioned on it.
	 */
	public Trans_SuccessTransaction getFirstUnsentSuccessTransaction() {
		String sQuery = "SELECT * FROM SuccessTransactionLogs where status = 'false'";

		Cursor cursor = queryRaw(sQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			return new Trans_SuccessTransaction(cursor);
		}
		closeCursor(cursor);

		return null;
	}

	/* Received Money */

	/**
	 * query the received money entry with the given transaction id
	 * @param receivedId 
	 * @return the received money entry, or null if there is none
	 */

		private TransationModel getReceivedMoney(String receivedId) {
			// Only the first row with this id is read. The result is null when nothing matches or
			// the cursor is null. saveReceivedMoney uses it to read the stored count before an
			// update.
			String qyery = "SELECT * FROM ReceivedMoney where transid ='"
					+ String.valueOf(receivedId).replace("'", "''") + "'";
			TransationModel confirmTrans = null;

			Cursor cursor = queryRaw(qyery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					confirmTrans = new TransationModel(cursor, 0);
				}
				cursor.close();
			}
			return confirmTrans;
		}
		/**
		 * For comments mentioning a top-up, data or special offer, rewrites the operator to the
		 * beneficiary number in '00' plus country digits form; any other entry keeps
		 * getOperator(). The comment is split on '-': field 3 holds the local number, field 4 the
		 * plan name, and field 7 a country code for overseas entries. For example,
		 * 'a-b-c-0123-TopUpPlan-f' with the default '+95' gives '0095123'.
		 */
		private String resolveOperator(TransationModel operator ) {
			String result=operator.getOperator();
			// The check is a lower-case substring test, so any comment that merely contains 'data'
			// anywhere also enters this branch.
			if(operator.getComments().toLowerCase().contains("topup")||operator.getComments().toLowerCase().contains("top-up")
					||operator.getComments().toLowerCase().contains("data") || operator.getComments().toLowerCase().contains("specialoffer")){
				// The default prefix. Its '+' is removed again when the number is built, leaving
				// only the digits.
				String countryCode="+95";
				// Eight or more fields plus the word overseas switch the prefix to field 7,
				// trimmed, with '+' added when missing, so '12' becomes '+12'.
				if(operator.getComments().split("-").length >=8){
					if(operator.getComments().toLowerCase().contains("overseas")){ 
						String checkstsremit[]=operator.getComments().split("-");
						if (checkstsremit[7]!=null) {
							countryCode= checkstsremit[7].trim();
							
							if (!countryCode.startsWith("+")) {
								countryCode="+"+countryCode;
							}

						}
					}
					}

				// More than five fields guarantees that indexes 3 and 4 exist.
				if(operator.getComments().split("-").length >5){
					String sts[]=operator.getComments().split("-");
					if (sts[4]!=null) {
						String tmpStates=sts[4];


						// Only these exact, case-sensitive plan names count, so 'topupplan' would
						// leave the operator unchanged.
						if(tmpStates.equals("TopUpPlan")||tmpStates.equals("DataPlan")||tmpStates.equals("SpecialOffer")){
							if (sts[3]!=null) {
								String stsmedo=sts[3];
								// A leading zero is dropped before the prefix, so '0123' and '123'
								// both become '0095123' with the default prefix.
								if (stsmedo.startsWith("0")) {
									stsmedo=stsmedo.substring(1);

									stsmedo= "00" + countryCode.substring(1) + stsmedo;
								} else {
									stsmedo="00"+countryCode.substring(1)+stsmedo;}
								result=stsmedo;
							}
						}

					}
				}
			}
			return result;
		}

		/**
		 * Keeps getTrnastionType() except in one case, where the type becomes 'PAYTO'. That case
		 * needs a top-up style comment with at least six dash fields, field 4 equal to one of the
		 * three plan names, and field 2 equal, ignoring case, to the single operator name checked
		 * there. A type of 'PAYWITHOUT ID', in any case, is never changed, because the braceless
		 * outer if guards the whole block.
		 */
		private String resolveTransactionType(TransationModel transationModel){
			String transactionType=transationModel.getTrnastionType();
			if(!transactionType.equalsIgnoreCase("PAYWITHOUT ID"))
			if(transationModel.getComments().toLowerCase().contains("topup")||transationModel.getComments().toLowerCase().contains("top-up")
					||transationModel.getComments().toLowerCase().contains("data") || transationModel.getComments().toLowerCase().contains("specialoffer")){

				if(transationModel.getComments().split("-").length >5){
					String sts[]=transationModel.getComments().split("-");
					if (sts[4]!=null) {
						String tmpStates=sts[4];


						if(tmpStates.equals("TopUpPlan")||tmpStates.equals("DataPlan")||tmpStates.equals("SpecialOffer")){
							if (sts[2]!=null && sts[2].equalsIgnoreCase("Mectel")) {
								transactionType="PAYTO";
							}
						}

					}
				}
			}
			return transactionType;
		}


	/**
	 * Inserts a transaction into the local DB, or updates it if it is already stored,
	 * and records the related bill payment and top-up entries.
	 *
	 * @return false if the transaction id is empty or saving failed
	 */
	public boolean saveTransaction(TransationModel data) {
		// A blank id is rejected before any write. This check sits outside the try, so a null id
		// throws to the caller instead of returning false.
		if (data.getTransatId().trim().equals("")) {
			return false;
		} else {
			try {
				ContentValues initialValues = new ContentValues();

				// All columns are gathered in one ContentValues that serves both the insert and
				// the update below. A later put with the same key replaces the earlier value.
				initialValues.put("agentname", data.getName());
				initialValues.put("destinationName", data.getDestinationName());
				initialValues.put("description", data.getDescripton());
				initialValues.put("destination", data.getDestination());
				// The stored id has its dots removed and is trimmed, so 'T.12 ' is stored as
				// 'T12'.
				initialValues.put("transid", data.getTransatId().replace(".", "").trim());
				initialValues.put("newamount", data.getNewamount());
				initialValues.put("oldamount", data.getOldAmount());
				initialValues.put("amount", data.getAmount());
				initialValues.put("receivedKickabck", data.getReceivedKickback());
				// Epoch milliseconds. getTransactionsBetweenDates and the newest-first orderings
				// depend on this numeric form.
				initialValues.put("transcationDate", data.getmTranscationDate().getTime());

				String mDate;
				int hours;
				// When the date text is blank, the response timestamp is stored instead. Whichever
				// is chosen also feeds the hours column here and, as mDate, the survey row written
				// later.
				if(data.getDate().trim().equals("")) {
					initialValues.put("date", data.getResponsects());
					mDate = data.getResponsects();
					hours = AppUtils2.getHourOfDate(mDate);
				} else {
					initialValues.put("date", data.getDate());
					mDate = data.getDate();
					hours = AppUtils2.getHourOfDate(mDate);
				}
				// Stored as text, so hour 14 becomes '14'.
				initialValues.put("hours", hours + "");
				initialValues.put("fee", data.getFee());
				initialValues.put("istrans", data.getIsCredit());
				initialValues.put("servicetax", data.getServiceTax());

				// Starts as the raw comment. The post-paid branches may rewrite its wording to
				// Landline before it is stored.
				String comment = data.getComments();

				// For 'post-paid' comments the number is the last space-separated word of
				// comments1, with any dashes removed. A number that does not begin with '95' or
				// '095' counts as a landline, and the comment then says Landline instead of
				// Post-paid.
				if(data.getComments().toLowerCase().contains("post-paid")) {
					String [] sp = data.getComments1().split(" ");
					if(sp.length > 2) {
						// For example, comments1 'Bill for 0123-456' gives '0123-456', then
						// '0123456', which lacks the prefix and so counts as a landline.
						String number = sp[sp.length - 1].trim();
						if(number.contains("-")) {
							number = number.replace("-", "");
						}
						// Numbers without the 95 prefix are landlines
						if(!number.startsWith("95") && !number.startsWith("095")) {
							initialValues.put("tType", "LANDLINE");
							comment = comment.replace("Post-paid", "Landline");
						}
					}

					// Both comment columns get the URL-decoded text, so '%20' and '+' are stored
					// as spaces.
					initialValues.put("comment", urlDecode(comment));
					initialValues.put("comment1", urlDecode(comment));
				}
				else if(data.getComments().toLowerCase().contains("post paid")) {
					String[] sp = data.getComments().split("-");
					if(sp.length > 2) {
						String[] number1 = (sp[sp.length - 5]).split(",");
						String number = (number1[number1.length-2]).trim();
						// Numbers without the 95 prefix are landlines
						if(!number.startsWith("95") && !number.startsWith("095")) {
							comment = comment.replace("Post paid", "Landline");
						}
					}

					initialValues.put("comment", urlDecode(comment));
					initialValues.put("comment1", urlDecode(comment));
				}
				else {
					initialValues.put("comment", data.getComments());
					initialValues.put("comment1", data.getComments1());
				}
				// resolveTransactionType makes the final choice of tType here and can turn a
				// qualifying top-up into PAYTO. Any value put earlier under this key is replaced.
				initialValues.put("tType", resolveTransactionType(data));
				// A blank destination person name is stored as 'Unknown', so the name column is
				// never empty.
				if(!AppUtils2.isBlank(data.getDestinationPersonName())) {
					initialValues.put("name", data.getDestinationPersonName());
				} else {
					initialValues.put("name","Unknown");
				}
				// The balance replaces the newamount value put earlier. An empty balance stores an
				// empty string.
				if (data.getBalance().isEmpty()) {
					initialValues.put("newamount", "");
				} else {
					initialValues.put("newamount", data.getBalance());
				}

				initialValues.put("imagePath", data.getPhotoUrl());
				initialValues.put("lat_long", data.getLatLong());
				// New and updated rows alike start with status 'false'.
				initialValues.put("status", "false");
				initialValues.put("survery", data.getmSurvery());
				initialValues.put("walletbalance", data.getmWalletbalance());

				initialValues.put("city_code", data.getCity());
				initialValues.put("Gender", data.getGender());
				initialValues.put("age", data.getAge());

				initialValues.put("cell_id", data.getCellID());

				// For top-up comments the operator column holds the beneficiary number built by
				// resolveOperator rather than an operator name.
				initialValues.put("operator", resolveOperator(data));

				// Dateonly is yyyy-MM-dd and trans_date is d-MMM-yyyy, both in the default time
				// zone. DAY, MONTH and YEAR are the dash fields of Dateonly and keep their leading
				// zeros, so month filters elsewhere must pass '03', not '3'.
				String DateOnly = formatIsoDate(data.getmTranscationDate());
				String TransDate = formatDisplayDate(data.getmTranscationDate());

				String[] TransactionDate =DateOnly.split("-");
				String YEAR =TransactionDate[0];
				String MONTH =TransactionDate[1];
				String DAY =TransactionDate[2];
				initialValues.put("Dateonly", DateOnly);
				initialValues.put("trans_date", TransDate);
				initialValues.put("DAY", DAY);
				initialValues.put("MONTH", MONTH);
				initialValues.put("YEAR", YEAR);

				// Each optional business field is wrapped on its own, so an exception from one
				// getter only leaves that column out instead of failing the save.
				try {
					initialValues.put("merchantname", data.getMerchantName());
				} catch(Exception e) {

				}
				try {
					initialValues.put("businessname", data.getmBusinessName());
				} catch(Exception e) {

				}

				try {
					initialValues.put("sender_business", data.getSenderBusinessName());
				} catch(Exception e) {

				}

				// An existing row with this id decides between update and insert. The id is bound
				// as an argument, not concatenated.
				Cursor cursor = queryRaw("SELECT * FROM transation_table where transid =?", new String[]{data.getTransatId()});
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						// These conditional puts apply only when a row with this id already
						// exists.
						if (!data.getComments().trim().isEmpty()) {
							initialValues.put("comment", data.getComments());
						}
						if (!data.getBalance().trim().isEmpty()) {
							initialValues.put("newamount", data.getBalance());
						}
						if(!data.getmWalletbalance().trim().isEmpty()){
							initialValues.put("walletbalance", data.getmWalletbalance());
						}

						if(!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X")){
							initialValues.put("destination", data.getDestination());
						}
						if(!data.getLatLong().trim().isEmpty()){
							initialValues.put("lat_long", data.getLatLong());
						}
						if(!data.getCellID().trim().isEmpty()){
							initialValues.put("cell_id", data.getCellID());
						}

						// Steps to the last row carrying this id and keeps its local_transaction
						// value, so a local type recorded earlier survives the update. A null
						// value is stored as an empty string.
						cursor.moveToFirst();
						TransationModel m=new TransationModel(cursor);
						while(cursor.moveToNext()){
							m=new TransationModel(cursor);
						}

						Log.i("transtype", String.valueOf(m.getLocalTransactionType()));

						if(m.getLocalTransactionType() != null ) {
							if(!m.getLocalTransactionType().equals("")) {
								initialValues.put("local_transaction", m.getLocalTransactionType());
							} else {
								initialValues.put("local_transaction", "");
							}
						} else {
							initialValues.put("local_transaction", "");
						}

						// The update runs only when there is a comment, a non-blank balance, or a
						// destination without 'X'. Otherwise the stored row is left untouched.
						if (!data.getComments().isEmpty()
								|| !data.getBalance().trim().isEmpty() || (!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X"))){
							updateRows("transation_table", initialValues, "transid=?",
									new String[]{data.getTransatId()});
						}
					} else {
						// A new row takes local_transaction from the incoming model, and the
						// IS_FIRST_ONLINE_PAYMENT preference is set to true.
						initialValues.put("local_transaction", data.getLocalTransactionType());
						insertRow("transation_table", null, initialValues);
						AppPreferences.getInstance().putBoolean(AppPreferences.getInstance().IS_FIRST_ONLINE_PAYMENT, true);
					}

					// A comment of the form '#Refund-<id>' marks the stored top-up with that id as
					// Failed, if one exists; '#Refund-T1' gives field 1 'T1'. Any exception here
					// is swallowed, so the save still succeeds.
					try {
						if(data.getComments().contains("#Refund-")) {
							String[] comments = data.getComments().split("-");
							boolean isData = hasTopupTransaction(comments[1].trim());
							if(isData) {
								updateTransactionStatus("Failed", comments[1]);
							}
						}
					} catch (Exception e) {

					}

					// A survey row is written on every save that reaches this point, insert or
					// update. The call is not wrapped, so a non-numeric amount throws from
					// parseDouble and the whole save returns false.
					saveCustomerSurvey(data.getIsCredit(),data.getmSurvery(), mDate,data.getAge(),data.getGender(),data.getCity(),data.getTransatId(),data.getAmount());

					// Bill payments are copied into BillPayment as well. First, '~comments~' is
					// dropped and doubled dashes are collapsed, and the result must then have more
					// than four dash fields. A 'PAYMENTTYPE:' field in it overrides the model's
					// type, so '#OKBILLPAYMENT-x-PAYMENTTYPE: ELECTRICITY-y-z' sets 'ELECTRICITY'.
					if (data.getComments().contains("#OKBILLPAYMENT") || data.getComments().toLowerCase().contains("post-paid")
							|| data.getComments().toLowerCase().contains("post paid") || data.getComments().toLowerCase().contains("landline")) {
						String comments=data.getComments().replace("~comments~", "");
						comments=comments.replace("--", "-");
						String [] data1=comments.split("-");
						if(data1!=null && data1.length>4){
							for(String s: data1) {
								if(s.contains("PAYMENTTYPE")) {
									data.setTrnastionType(s.replace("PAYMENTTYPE:", "").trim());
									break;
								}
							}
						}
						// The result of saveBillPayment is not checked, so its failure does not
						// change the value this method returns.
						saveBillPayment(data);
					}

					// topup_details gets a row only when all of these hold: the comment is not a
					// refund and mentions topup, top-up or data; the entry is a debit ('Dr');
					// neither comment mentions solar; and the transid is not already stored.
					if(!data.getComments().contains("#Refund")) {
						if (data.getComments().toLowerCase().contains("topup") ||
								data.getComments().toLowerCase().contains("top-up") || data.getComments().toLowerCase().contains("data")) {
							DateFormatter f=new DateFormatter();

							String kickback;
							// Blank kickback and loyalty values default to '0.0' and '0', exactly
							// the values the cashback and loyalty filters test against.
							if(!data.getReceivedKickback().equals("") && data.getReceivedKickback().length() != 0 ){
								kickback = data.getReceivedKickback();
							} else {
								kickback = "0.0";
							}
							String lp;
							if(!data.getLoyalty_ponits().equals("") && data.getLoyalty_ponits().length() != 0 ){
								lp= data.getLoyalty_ponits();
							} else {
								lp = "0";
							}

							// A non-numeric amount throws here and the save returns false.
							Double amount = Double.parseDouble(data.getAmount());

							String sonlong ="";
							Log.d("Comment----", data.getComments());
							// 'OOK' is read as '#OK'. For such comments, field 2 becomes the value
							// stored in the mOperatorName column of topup_details; otherwise that
							// value is empty.
							String okComments = data.getComments().replace("OOK", "#OK");
							if(okComments.length()>=4 && okComments.contains("#OK-")) {
								String temp = data.getComments();
								String[] temp22 = temp.split("-");
								sonlong = temp22[2];
							}

							// Same country rule as resolveOperator: eight or more fields plus the
							// word overseas take the prefix from field 7.
							String countryCode="+95";

							String destination = data.getDestination();

							if(data.getComments().split("-").length >= 8) {
								if(data.getComments().toLowerCase().contains("overseas")) {
									String [] ab=data.getComments().split("-");
									if(ab[3]!=null ) {
										countryCode=ab[7].trim();
										if(!countryCode.startsWith("+")) {
											countryCode="+"+countryCode;
										}
									}
								}
							}

							// The beneficiary number is '00' plus the prefix digits plus field 3
							// as it is. Unlike resolveOperator, a leading zero is kept here, so
							// '0123' gives '00950123'.
							if(data.getComments().split("-").length > 4) {
								String[] d = data.getComments().split("-");
								if(d[3] != null) {
									destination = "00"+countryCode.substring(1)+d[3];
								}
							}

							// Checked here so that saving the same transaction again does not add
							// a second top-up row; insertTransaction checks again before
							// inserting.
							Cursor topupCursor = queryRaw("select transid from topup_details where transid =?", new String[]{data.getTransatId()});
							if(topupCursor != null && topupCursor.getCount() <= 0) {
								String op_code;
								String temp = data.getComments();
								// Field 4 becomes Trans_Type, for example 'TopUpPlan'. A comment
								// without '-' gives an empty type; one with fewer than five fields
								// throws, and the save returns false.
								if(temp.contains("-")) {
									String[] temp22 = temp.split("-");
									op_code=(temp22[4]);
								} else {
									op_code="";
								}
								if(data.getIsCredit().equals("Dr") && !data.getComments().toLowerCase().contains("solar")
										&& !data.getComments1().toLowerCase().contains("solar")) {
									DbHelper db=DbHelper.getInstance();
									// Argument order matters: sonlong goes in as mOperatorName,
									// the model's operator as dummymerchant_no, and op_code as
									// Trans_Type. The transaction date is passed in several forms,
									// for topup_date, Dateonly and the day, month and year
									// columns. The status is always 'Success'.
									db.insertTransaction(data.getSource(),  data.getDestination(),  amount , data.getDate(),  destination,  countryCode, sonlong, data.getOperator(), kickback,lp, op_code,f.format(data.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY),data.getmWalletbalance(),data.getTransatId(),f.format(data.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD),f.formatDay(data.getmTranscationDate()),f.formatMonth(data.getmTranscationDate()),f.getYear(data.getmTranscationDate()),data.getName(), "Success");
								}
								topupCursor.close();
							}
						}
					}

					cursor.close();
				}
				// true means no exception escaped. The row counts returned by insert and update
				// are not checked.
				return true;
			} catch (Exception e) {
				Log.d("DataBase", e.toString() + "");
				return false;
			}
		}
	}

	/**
	 * Inserts a bill payment transaction into the local DB, or updates it if it is already stored.
	 *
	 * @return false if saving failed
	 */
	public boolean saveBillPayment(TransationModel data) {
		// Builds the same row shape as saveTransaction, but for BillPayment. Here the type comes
		// from the comment alone and the comment is always URL-decoded. No survey or top-up rows
		// are written.
		Cursor cursor = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("agentname", data.getName());
			initialValues.put("description", data.getDescripton());
			initialValues.put("destination", data.getDestination());
			initialValues.put("transid", data.getTransatId().replace(".", "").trim());
			initialValues.put("newamount", data.getNewamount());
			initialValues.put("oldamount", data.getOldAmount());
			initialValues.put("amount", data.getAmount());
			initialValues.put("receivedKickabck", data.getReceivedKickback());
			initialValues.put("transcationDate", data.getmTranscationDate().getTime());

			SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);

			// Here the date column holds epoch milliseconds, not the date text that
			// saveTransaction stores.
			initialValues.put("date", data.getmTranscationDate().getTime());
			// The hour comes from the transaction date formatted as dd-MMM-yyyy HH:mm:ss in
			// English, so it follows the default time zone.
			String mDate = formatter.format(data.getmTranscationDate());
			int hours = AppUtils2.getHourOfDate(mDate);
			initialValues.put("hours", hours + "");
			initialValues.put("fee", data.getFee());
			initialValues.put("istrans", data.getIsCredit());
			initialValues.put("servicetax", data.getServiceTax());

			String comment = data.getComments();
			// In this method the number is the last space-separated word of the comment itself,
			// not of comments1.
			if(data.getComments().toLowerCase().contains("post-paid")) {
				String [] sp = data.getComments().split(" ");
				if(sp.length > 2) {
					String number = sp[sp.length - 1].trim();
					System.out.println("insertbillpamnt:number::"+number+":amnt:"+data.getTransatId());
					if(number.contains("-")) {
						number = number.replace("-", "");
					}
					System.out.println("insertbillpamnt:number:Replac:"+number+":amnt:"+data.getTransatId());
					// '95123' and '095123' count as mobile numbers and give POSTPAID. '0123' gives
					// LANDLINE, and the comment's 'Post-paid' becomes 'Landline'.
					if(number.startsWith("95") || number.startsWith("095")) {
						// Mobile number
						initialValues.put("tType", "POSTPAID");
					} else {
						// Land line
						initialValues.put("tType", "LANDLINE");
						comment = comment.replace("Post-paid", "Landline");
					}
				}
			}
			else if(data.getComments().toLowerCase().contains("post paid")) {
				// Same field rule as in saveTransaction: the fifth dash field from the end, then
				// its second-to-last comma part. Too few parts throw, and the method returns
				// false.
				String[] sp = data.getComments().split("-");
				if(sp.length > 2) {
					String[] number1 = (sp[sp.length - 5]).split(",");
					String number = (number1[number1.length-2]).trim();
					if(number.startsWith("95") || number.startsWith("095")) {
						// Mobile number
						initialValues.put("tType", "POSTPAID");
					} else {
						// Land line
						initialValues.put("tType", "LANDLINE");
						comment = comment.replace("Post paid", "Landline");
					}
				}
			}
			else if(data.getComments().toLowerCase().contains("landline")) {
				// Comments that already mention landline are filed as LANDLINE with their text
				// unchanged.
				initialValues.put("tType", "LANDLINE");
			}
			else {
				// Any other bill keeps the model's type, which saveTransaction may already have
				// set from a PAYMENTTYPE field.
				initialValues.put("tType", data.getTrnastionType());
			}

			// Decoded in every branch here, whereas saveTransaction decodes only post-paid
			// comments.
			initialValues.put("comment", urlDecode(comment));
			if(!AppUtils2.isBlank(data.getDestinationPersonName())) {
				initialValues.put("name", data.getDestinationPersonName());
			} else {
				initialValues.put("name", "Unknown");
			}

			if (data.getBalance().isEmpty()) {
				initialValues.put("newamount", "");
			} else {
				initialValues.put("newamount", data.getBalance());
			}
			initialValues.put("imagePath", data.getPhotoUrl());
			initialValues.put("lat_long", data.getLatLong());
			initialValues.put("status", "false");
			initialValues.put("survery", data.getmSurvery());
			initialValues.put("walletbalance", data.getmWalletbalance());

			initialValues.put("city_code", data.getCity());
			initialValues.put("Gender", data.getGender());
			initialValues.put("age", data.getAge());

			initialValues.put("cell_id", data.getCellID());

			initialValues.put("operator", data.getOperator());

			String DateOnly = formatIsoDate(data.getmTranscationDate());
			String TransDate = formatDisplayDate(data.getmTranscationDate());

			String[] TransactionDate =DateOnly.split("-");
			String YEAR =TransactionDate[0];
			String MONTH =TransactionDate[1];
			String DAY =TransactionDate[2];

			initialValues.put("Dateonly", DateOnly);
			initialValues.put("trans_date", TransDate);
			initialValues.put("DAY", DAY);
			initialValues.put("MONTH", MONTH);
			initialValues.put("YEAR", YEAR);

			// A bound lookup on the raw id decides between update and insert. A null cursor also
			// leads to an insert.
			cursor = queryRaw("select transid from BillPayment"
					+ " where transid =?", new String[]{data.getTransatId()});
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					updateRows("BillPayment", initialValues, "transid=?",
							new String[]{data.getTransatId()});
				} else {
					insertRow("BillPayment", null, initialValues);
				}
			} else {
				insertRow("BillPayment", null, initialValues);
			}
			closeCursor(cursor);
			return true;
		} catch (Exception e) {
			Log.d("DataBase", e.toString() + "");
			closeCursor(cursor);
			return false;
		}
	}

	/**
	 * Inserts a received money transaction into the local DB, or updates it if it is already stored.
	 *
	 * @return false if saving failed
	 */
	public boolean saveReceivedMoney(TransationModel data) {
		// Stores a credit in ReceivedMoney. Unlike saveTransaction, it keeps both comment fields
		// undecoded, stores the model's count, writes no bill-payment or top-up rows, and wraps
		// the survey write in its own try.
		Cursor cursor = null;
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("agentname", data.getName());
			initialValues.put("description", data.getDescripton());
			initialValues.put("destination", data.getDestination());
			initialValues.put("transid", data.getTransatId().replace(".", "").trim());
			initialValues.put("newamount", data.getNewamount());
			initialValues.put("oldamount", data.getOldAmount());
			initialValues.put("amount", data.getAmount());
			initialValues.put("receivedKickabck", data.getReceivedKickback());
			initialValues.put("transcationDate", data.getmTranscationDate().getTime());

			String mDate;
			int hours;
			if(data.getDate().trim().equals("")) {

				initialValues.put("date", data.getResponsects());
				mDate = data.getResponsects();
				hours = AppUtils2.getHourOfDate(mDate);
			} else {
				initialValues.put("date", data.getDate());
				mDate = data.getDate();
				hours = AppUtils2.getHourOfDate(mDate);
			}

			initialValues.put("hours", hours + "");
			initialValues.put("fee", data.getFee());
			initialValues.put("istrans", data.getIsCredit());
			initialValues.put("servicetax", data.getServiceTax());
			// Comment texts are stored as received, with no post-paid or landline rewriting.
			String comments = data.getComments();
			String comments1 = data.getComments1();
			initialValues.put("comment", comments);
			initialValues.put("comments1", comments1);
			initialValues.put("tType", data.getTrnastionType());
			if(!AppUtils2.isBlank(data.getDestinationPersonName())) {
				initialValues.put("name", data.getDestinationPersonName());
			} else {
				initialValues.put("name","Unknown");
			}
			if (data.getBalance().isEmpty()) {
				initialValues.put("newamount", "");
			} else {
				initialValues.put("newamount", data.getBalance());
			}
			initialValues.put("imagePath", data.getPhotoUrl());
			initialValues.put("lat_long", data.getLatLong());
			initialValues.put("status", "false");
			initialValues.put("survery", data.getmSurvery());
			initialValues.put("walletbalance", data.getmWalletbalance());

			initialValues.put("city_code", data.getCity());
			initialValues.put("Gender", data.getGender());
			initialValues.put("age", data.getAge());
			initialValues.put("cell_id", data.getCellID());
			// count is the column the pending queries read. Rows holding '0' are the ones
			// getPendingCount counts and getReceivedMoneyByTransId returns for an empty id.
			initialValues.put("count", data.getCount());
			initialValues.put("operator", data.getOperator());

			String dateOnly = formatIsoDate(data.getmTranscationDate());

			String transactionDisplay = formatDisplayDate(data.getmTranscationDate());

			String[] TransactionDate =dateOnly.split("-");
			String YEAR =TransactionDate[0];
			String MONTH =TransactionDate[1];
			String DAY =TransactionDate[2];
			initialValues.put("Dateonly", dateOnly);
			initialValues.put("trans_date", transactionDisplay);
			initialValues.put("DAY", DAY);
			initialValues.put("MONTH", MONTH);
			initialValues.put("YEAR", YEAR);

			// A failing getter stores an empty business name instead of aborting the save.
			try {
				initialValues.put("businessname", data.getmBusinessName());
			} catch(Exception e) {
				initialValues.put("businessname", "");
			}

			try {
				initialValues.put("sender_business", data.getSenderBusinessName());
			} catch(Exception e) {
				initialValues.put("sender_business", "");
			}

			// Bound lookup on the raw id. A null cursor skips both the write and the follow-up
			// steps, yet the method still returns true.
			cursor = queryRaw("select transid from ReceivedMoney"
					+ " where transid =?", new String[]{data.getTransatId()});

			if (cursor != null) {
				if (cursor.getCount() > 0) {
					if (!data.getComments().trim().isEmpty()) {
						initialValues.put("comment", data.getComments());
					}
					if (!data.getBalance().trim().isEmpty()) {
						initialValues.put("newamount", data.getBalance());
					}
					if(!data.getmWalletbalance().trim().isEmpty()){
						initialValues.put("walletbalance", data.getmWalletbalance());
					}

					if(!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X")){
						initialValues.put("destination", data.getDestination());
					}
					if(!data.getLatLong().trim().isEmpty()){
						initialValues.put("lat_long", data.getLatLong());
					}
					if(!data.getCellID().trim().isEmpty()){
						initialValues.put("cell_id", data.getCellID());
					}

					// When the stored row already has count '1', that value is forced into the
					// update, so a re-save carrying '0' cannot make the row pending again. The
					// stored row is read twice through getReceivedMoney, and errors there are
					// ignored.
					if (hasReceivedMoney(data.getTransatId())) {
						try {
							if(getReceivedMoney(data.getTransatId()) != null) {
								if((getReceivedMoney(data.getTransatId()).getCount()).equals("1")) {
									initialValues.put("count", "1");
									updateRows("ReceivedMoney", initialValues,
												"transid=?", new String[]{data.getTransatId()});
								}
							}
						}catch (Exception e) {

						}
					}

					// Same guard as in saveTransaction: update only when there is a comment, a
					// balance, or a destination without 'X'.
					if (!data.getComments().isEmpty()
							|| !data.getBalance().trim().isEmpty() || (!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X"))) {
						updateRows("ReceivedMoney", initialValues,
								"transid=?", new String[]{data.getTransatId()});
					}

				} else {

					// A new row also sets the IS_FIRST_ONLINE_PAYMENT preference.
					insertRow("ReceivedMoney", null, initialValues);
					AppPreferences.getInstance().putBoolean(AppPreferences.getInstance().IS_FIRST_ONLINE_PAYMENT, true);
				}

				// Same refund handling as in saveTransaction: '#Refund-<id>' marks that top-up
				// Failed.
				try {
					if(data.getComments().contains("#Refund-")) {
						String[] refundParts = data.getComments().split("-");
						boolean isData = hasTopupTransaction(refundParts[1].trim());
						if(isData) {
							updateTransactionStatus("Failed", refundParts[1]);
						}
					}
				} catch (Exception e) {

				}

				// Wrapped on its own, so a bad survey payload or amount cannot turn this save into
				// false.
				try {
					saveCustomerSurvey(data.getIsCredit(),data.getmSurvery(), mDate,data.getAge(),data.getGender(),data.getCity(),data.getTransatId(),data.getAmount());
				}  catch (Exception e) {

				}
			}

			closeCursor(cursor);
			return true;
		} catch (Exception e) {
			Log.d("DataBase", e.toString() + "");
			closeCursor(cursor);
			return false;
		}
	}

	/**
	 * @return the last ten top-ups, one per beneficiary, moved to the first row
	 */
	public Cursor getRecentTopupCursor() {
		// GROUP BY beneficiary_no returns one row per number. Which of that number's rows supplies
		// the other columns is left to SQLite, and ORDER BY date sorts the stored date text. The
		// caller owns the cursor and must close it.
		Cursor cursor = queryRaw("SELECT DISTINCT * FROM topup_details GROUP BY beneficiary_no ORDER BY date DESC LIMIT 10",null);
		if(cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	/**
	 * @param transactionId
	 *            : id of the received money transaction
	 * @return true if the received money transaction is already stored
	 */
	private boolean hasReceivedMoney(String transactionId) {
		// The id is trimmed before the bound lookup, unlike in hasTransaction.
		return hasMatchingRows("SELECT * FROM ReceivedMoney where transid =?", new String[]{transactionId.trim()});
	}

	/**
	 * True when a report with this trimmed ProductId is stored. saveAirTimeReport does not make
	 * this check itself.
	 */
	public boolean hasAirTimeReport(String productId) {
		return hasMatchingRows("SELECT * FROM AirTimeReports where ProductId =?", new String[]{productId.trim()});
	}

	/**
	 * Exact bound match on the id as given, untrimmed.
	 */
	public boolean hasTransaction(String transactionId) {
		return hasMatchingRows("SELECT * FROM transation_table where transid =?", new String[]{transactionId});
	}

	/**
	 * Closes the cursor in finally, so it is released even when getCount throws. A null cursor
	 * counts as no rows.
	 */
	private boolean hasMatchingRows(String sql, String[] args) {
		Cursor cursor = queryRaw(sql, args);
		try {
			return cursor != null && cursor.getCount() > 0;
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * Same one-row-per-beneficiary query as getRecentTopupCursor, read into models; the cursor is
	 * closed here.
	 */
	public ArrayList<TopupHistoryModel> getRecentTopups() {
		ArrayList<TopupHistoryModel> items = new ArrayList<TopupHistoryModel>(0);
		Cursor cursor = queryRaw("SELECT DISTINCT * FROM topup_details GROUP BY beneficiary_no ORDER BY date DESC LIMIT 10",null);
		if(cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				items = new ArrayList<TopupHistoryModel>(cursor.getCount());
				do {
					TopupHistoryModel model = new TopupHistoryModel(cursor);
					items.add(model);
				} while (cursor.moveToNext());
			}
			closeCursor(cursor);
		}
		return items;
	}

	/**
	 * Inserts an airtime report into the local DB.
	 *
	 * @return false if saving failed
	 */
	public boolean saveAirTimeReport(AirTimeReportModel data) {
		// Every field is copied as given. Dateonly and its day, month and year parts come from
		// CreateDate through convertDate. Any exception, including one from the date conversion,
		// returns false.
		try {
			ContentValues initialValues = new ContentValues();

			initialValues.put("ProductId", data.getProductId());
			initialValues.put("PhoneNumber", data.getPhoneNumber());
			initialValues.put("AirtimeAmount", data.getAirtimeAmount());
			initialValues.put("destination", data.getDestinationNumber());
			initialValues.put("Status", data.getStatus());
			initialValues.put("CreateDate", data.getCreateDate());
			initialValues.put("CustomerId", data.getCustomerId());
			initialValues.put("TelcoId", data.getTelcoId());
			initialValues.put("TelcoName", data.getTelcoName());
			initialValues.put("SellingAmount", data.getSellingAmount());
			initialValues.put("CustomerPhoneNumber", data.getCustomerPhoneNumber());
			// Dateonly is the yyyy-MM-dd form of CreateDate. DAY, MONTH and YEAR are its three
			// dash fields in that order, which the airtime report date filters match against.
			initialValues.put("Dateonly", convertDate(data.getCreateDate()));
			initialValues.put("DAY", extractDay(data.getCreateDate()));
			initialValues.put("MONTH", splitSecondPart(data.getCreateDate()));
			initialValues.put("YEAR", splitFirstPart(data.getCreateDate()));
			initialValues.put("GcmRegistrationId", data.getGcmRegistrationId());

			// The table name goes first, because insertRowSafe forwards its three arguments in
			// order to insertRow, whatever its parameter names say. No duplicate check on
			// ProductId is made; hasAirTimeReport exists for that.
			insertRowSafe("AirTimeReports", null, initialValues);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The third dash field of the converted yyyy-MM-dd text. CreateDate is converted again on each
	 * call.
	 */
	private String extractDay(String createDate) {
		String[] dates = convertDate(createDate).split("-");
		return dates[2];
	}

    /**
     * The second dash field of the converted date: the month, with its leading zero.
     */
    private String splitSecondPart(String s)
    {
        return convertDate(s).split("-")[1];
    }

    /**
     * The first dash field of the converted date: the four-digit year.
     */
    private String splitFirstPart(String s)
    {
        return convertDate(s).split("-")[0];
    }

    /**
     * Newest first by transcationDate, read with the (cursor, 0, 0) TransationModel constructor.
     * Only rows with a non-blank transid and a non-null comments1 are kept. An SQLiteException is
     * printed, and whatever was collected so far is returned.
     */
    public ArrayList<TransationModel> getReceivedMoney()
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>();
        try
        {
            // DISTINCT compares whole rows, so two rows that differ only in _id are both kept.
            Cursor cursor = queryRaw("SELECT DISTINCT  * from ReceivedMoney ORDER BY transcationDate DESC", null);
            if(cursor != null)
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    do
                    {
                        TransationModel transationmodel = new TransationModel(cursor, 0, 0);
                        if(transationmodel.getTransatId() != null && transationmodel.getComments1() != null && !transationmodel.getTransatId().trim().equals(""))
                        {
                            transationmodel.setAccountType(AppUtils2.getAccountType(transationmodel.getComments1(), transationmodel));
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

    /**
     * One row per distinct operator in descending order, already moved to the first row. The
     * caller closes it.
     */
    public Cursor getBillPaymentOperators()
    {
        Cursor cursor = queryRaw("SELECT DISTINCT operator FROM BillPayment ORDER BY operator DESC", null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    /**
     * Same as getBillPaymentOperators, but over ReceivedMoney.
     */
    public Cursor getReceivedMoneyOperators()
    {
        Cursor cursor = queryRaw("SELECT DISTINCT operator FROM ReceivedMoney ORDER BY operator DESC", null);
        if(cursor != null)
            cursor.moveToFirst();
        return cursor;
    }

    /**
     * Newest first, read with the (cursor, 1, 0) constructor. Rows with a blank transid are not
     * filtered out here.
     */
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
        notifyChanged();
        return arraylist;
    }

    /**
     * Overwrites these columns, count and comment included, on every ReceivedMoney row with the
     * model's transid. None of the blank-value guards of saveReceivedMoney apply. String.valueOf
     * turns a null id into the text null.
     */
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
        updateRows("ReceivedMoney", contentvalues, "transid=?", new String[] { String.valueOf(transationmodel.getTransatId()) });
    }

    /**
     * Newest first. Besides the blank-id filter, each kept row gets a user account type, an
     * account type and a masked mobile number before it is returned.
     */
    public ArrayList<TransationModel> getTransactions()
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>();
        // transid appears twice in the result, once on its own and once inside *. DISTINCT still
        // compares whole rows.
        Cursor cursor = queryRaw("SELECT DISTINCT transid, * from transation_table ORDER BY transcationDate DESC", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    TransationModel transationmodel = new TransationModel(cursor);
                    if(transationmodel.getTransatId() != null && !transationmodel.getTransatId().trim().equals(""))
                    {
                        // User account type: a top-up plan comment, or a merchant name containing
                        // 'Unregister', gives the masked 'xxxxxxxx'. Otherwise a credit ('Cr')
                        // looks at the sender's business name and anything else at its own
                        // business name; empty means Personal and anything else Merchant.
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
                        // Account type and the masked number both come from AppUtils2 helpers,
                        // which work from the row's fields.
                        transationmodel.setAccountType(AppUtils2.getAccountType(transationmodel.getComments1(), transationmodel));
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

    /**
     * Counts ReceivedMoney rows whose count column holds the text '0'.
     */
    public int getPendingCount()
    {
        return countRows("SELECT * FROM ReceivedMoney where count='0'");
    }

    public int getNewReceivedCount()
    {
        return countRows("SELECT * FROM ReceivedMoney where count='0'");
    }

    /**
     * An empty id returns every row with count '0', most recently inserted first. Any other id
     * returns the rows with exactly that transid. A null id throws on length().
     */
    public ArrayList<TransationModel> getReceivedMoneyByTransId(String s)
    {
        ArrayList<TransationModel> arraylist;
        arraylist = new ArrayList<TransationModel>(0);
        Cursor cursor;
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

    /**
     * Returns an empty model, never null, when no debit exists. 'Last' means the highest _id.
     */
    public TransationModel getLastDebit()
    {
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

    /**
     * isDisplay is always 'true'. There is no duplicate check, so the same search text saved twice
     * gives two rows.
     */
    public void saveRecentSearch(String s, String s1, String s2)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("search_text", s);
        contentvalues.put("date", s1);
        contentvalues.put("cat_type", s2);
        contentvalues.put("isDisplay", "true");
        insertRow("recent_search", null, contentvalues);
    }

    /**
     * The newest 25 by the date text. Column 1 is read by position, so the search text has to stay
     * at position 1 of recent_search.
     */
    public ArrayList<String> getRecentSearches()
    {
        ArrayList<String> arraylist;
        arraylist = new ArrayList<String>(0);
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

    /**
     * Stores the threshold and top-up amounts. The two values are also copied to preferences only
     * when the insert returns row id 1; any later row leaves the preferences as they were.
     */
    public long saveAutoTopup(String s, String s1)
    {
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("minamt", s);
        contentvalues.put("topupamt", s1);
        long rowId = insertRowSafe("Auto_topup", null, contentvalues);
        if(rowId == 1L)
        {
            AppPreferences appPreferences = AppPreferences.getInstance();
            appPreferences.put("AUTOTOPUPAMOUNTSTATUS", (Object) s);
            AppPreferences.getInstance().put("AUTOTOPUPAMOUNT_REQUIRED", (Object) s1);
        }
        return rowId;
    }

    /**
     * Flattens rows into pairs. Indexes 0, 2, 4 hold column 1 and indexes 1, 3, 5 hold column 2 of
     * the same row, so the list is twice as long as the row count.
     */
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
                    arraylist.add(cursor.getString(1));
                    arraylist.add(cursor.getString(2));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return arraylist;
    }

    /**
     * Every cached item whose code matches, ignoring case, takes the new code, URL and name,
     * keeping the cache in step with the home_icon update.
     */
    private void updateIcon(ContentValues contentvalues)
    {
        for(CategoryResponse.IconItem iconitem : cachedItems)
        {
            if(iconitem.getCode().equalsIgnoreCase(contentvalues.getAsString("icon_code")))
            {
                iconitem.setCode(contentvalues.getAsString("icon_code"));
                iconitem.setImageUrl(contentvalues.getAsString("icon_url"));
                iconitem.setName(contentvalues.getAsString("icon_name"));
            }
        }
    }

    /**
     * With an empty s1 only the code is compared; otherwise code and URL must both match, ignoring
     * case. saveIcon uses the first form to choose between insert and update, and the second to
     * skip an icon whose URL is unchanged.
     */
    private boolean hasIcon(String s, String s1)
    {
        for(CategoryResponse.IconItem iconitem : cachedItems)
        {
            if(s1.isEmpty() && iconitem.getCode().equalsIgnoreCase(s))
                return true;
            if(iconitem.getCode().equalsIgnoreCase(s) && iconitem.getImageUrl().equalsIgnoreCase(s1))
                return true;
        }
        return false;
    }

    /**
     * The index is written straight into the literal, and only the first match is used. A missing
     * row, or one with a blank name, gives an empty PaymentItem rather than null.
     */
    public PaymentItem getGlobalSearch(int i)
    {
        PaymentItem paymentitem = new PaymentItem();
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

    /**
     * A row with any of the four checked name columns null or empty is rejected by returning the
     * argument unchanged. That is null when getGlobalSearches passes null, so the row is skipped
     * there. search_unicode_name is not part of this check.
     */
    private PaymentItem readGlobalSearch(PaymentItem paymentitem1, Cursor cursor)
    {
        if(cursor.getString(cursor.getColumnIndex("search_name")) == null || cursor.getString(cursor.getColumnIndex("search_burmese_name")) == null || cursor.getString(cursor.getColumnIndex("search_chinese_name")) == null || cursor.getString(cursor.getColumnIndex("search_thai_name")) == null || cursor.getString(cursor.getColumnIndex("search_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_burmese_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_chinese_name")).equalsIgnoreCase("") || cursor.getString(cursor.getColumnIndex("search_thai_name")).equalsIgnoreCase(""))
            return paymentitem1;
        // A null argument gets a fresh item. Headline, caption, footer, badge and hint are filled
        // from the name columns that saveGlobalSearch writes them to.
        PaymentItem paymentitem = paymentitem1;
        if(paymentitem1 == null)
            paymentitem = new PaymentItem();
        paymentitem.setHeadline(cursor.getString(cursor.getColumnIndex("search_name")));
        paymentitem.setCaption(cursor.getString(cursor.getColumnIndex("search_burmese_name")));
        paymentitem.setFooter(cursor.getString(cursor.getColumnIndex("search_unicode_name")));
        paymentitem.setBadge(cursor.getString(cursor.getColumnIndex("search_chinese_name")));
        paymentitem.setHint(cursor.getString(cursor.getColumnIndex("search_thai_name")));
        paymentitem.setCategory(cursor.getString(cursor.getColumnIndex("search_tag")));
        // search_image_name is read twice, as an int code and as the remark string, because
        // saveGlobalSearch stores one or the other in that column.
        paymentitem.setCode(cursor.getInt(cursor.getColumnIndex("search_image_name")));
        paymentitem.setRemark(cursor.getString(cursor.getColumnIndex("search_image_name")));
        paymentitem.setRank(cursor.getInt(cursor.getColumnIndex("search_count")));
        paymentitem.setSortOrder(cursor.getInt(cursor.getColumnIndex("search_menu_count")));
        paymentitem.setIndex(cursor.getInt(cursor.getColumnIndex("search_count_type")));
        paymentitem.setLocked(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("search_isLogin"))));
        return paymentitem;
    }

    /**
     * true gives the eight most used entries by search_count. false gives all entries, most
     * recently saved first by the date text. A row that throws while being read is printed and
     * skipped.
     */
    public ArrayList<PaymentItem> getGlobalSearches(boolean flag)
    {
        ArrayList<PaymentItem> arraylist = new ArrayList<PaymentItem>();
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

    /**
     * Spaces in the URL become %20 before parsing, and an unparseable URL is stored as an empty
     * string. A new code is inserted and appended to the cache. A known code with a different URL
     * is updated in both the table and the cache. A known code with the same URL changes nothing.
     */
    public void saveIcon(CategoryResponse.IconItem iconitem)
    {

        URI uri = null;
        try {
            uri = new URI(iconitem.getImageUrl().replaceAll(" ", "%20"));
        } catch (URISyntaxException e) {

        }

        ContentValues contentvalues = new ContentValues();
        contentvalues.put("icon_name", iconitem.getName());
        if(uri!= null) {
            contentvalues.put("icon_url", uri.toString());
        }else{
            contentvalues.put("icon_url","");
        }
        contentvalues.put("icon_code", iconitem.getCode());
        if(!hasIcon(iconitem.getCode(), ""))
        {
            insertRow("home_icon", null, contentvalues);
            CategoryResponse.IconItem iconitem2 = new CategoryResponse.IconItem();
            iconitem2.setName(contentvalues.getAsString("icon_name"));
            iconitem2.setImageUrl(contentvalues.getAsString("icon_url"));
            iconitem2.setCode(contentvalues.getAsString("icon_code"));
            cachedItems.add(iconitem2);
        }
        else
        if(!hasIcon(iconitem.getCode(), iconitem.getImageUrl()))
        {
            updateRows("home_icon", contentvalues, "icon_code=?", new String[] { String.valueOf(iconitem.getCode()) });
            updateIcon(contentvalues);
        }
    }

    /**
     * Loads home_icon only while the cache is empty, ordered by name descending. The returned list
     * is the cache itself, so a caller's changes to it change the cache too.
     */
    public ArrayList<CategoryResponse.IconItem> getIcons()
    {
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
                        iconitem.setName(cursor.getString(cursor.getColumnIndex("icon_name")));
                        iconitem.setImageUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
                        iconitem.setCode(cursor.getString(cursor.getColumnIndex("icon_code")));
                        cachedItems.add(iconitem);
                    }
                    while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return cachedItems;
    }

    /**
     * sortOrder 0 means a plain item, and its name is copied to all five name fields. Otherwise
     * sortOrder is passed as the resource id to CommonUtils.getLocalizedString for each language
     * tag shown; label and headline both use the empty tag. The two recharge entries then get
     * fixed headlines, and the row is always inserted with search_count 0.
     */
    public PaymentItem saveGlobalSearch(PaymentItem paymentitem)
    {
        if(paymentitem.getSortOrder() == 0)
        {
            paymentitem.setHeadline(paymentitem.getName());
            paymentitem.setCaption(paymentitem.getName());
            paymentitem.setFooter(paymentitem.getName());
            paymentitem.setBadge(paymentitem.getName());
            paymentitem.setHint(paymentitem.getName());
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
            paymentitem.label = s4;
            String s5 = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), paymentitem.getSortOrder(), "");
            paymentitem.setHeadline(s5);
        }
        // The item index is compared with enum ordinals, so reordering ServiceListType would
        // change which stored entries get these headlines.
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
        // yyyy-MM-dd HH:mm:ss text sorts in time order as a string, which getGlobalSearches relies
        // on when it orders by date.
        contentvalues.put("date", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date()));
        contentvalues.put("search_name", paymentitem.getHeadline());
        contentvalues.put("search_burmese_name", paymentitem.getCaption());
        contentvalues.put("search_chinese_name", paymentitem.getBadge());
        contentvalues.put("search_thai_name", paymentitem.getHint());
        contentvalues.put("search_unicode_name", paymentitem.getFooter());
        contentvalues.put("search_tag", paymentitem.getCategory());
        // A non-null remark takes precedence over the numeric code for the image column.
        if(paymentitem.getRemark() != null)
            contentvalues.put("search_image_name", paymentitem.getRemark());
        else
            contentvalues.put("search_image_name", Integer.valueOf(paymentitem.getCode()));
        contentvalues.put("search_count", Integer.valueOf(0));
        contentvalues.put("search_menu_count", Integer.valueOf(paymentitem.getSortOrder()));
        contentvalues.put("search_count_type", Integer.valueOf(paymentitem.getIndex()));
        contentvalues.put("search_isLogin", Boolean.valueOf(paymentitem.isLocked()));
        // Goes through getInstance, which is this object unless another DbHelper has been built
        // since. No duplicate check on search_count_type is made here.
        getInstance().insertRowSafe("global_search", null, contentvalues);
        return paymentitem;
    }

    /**
     * Needs headline, caption and badge to be set; otherwise nothing happens. Recomputes the names
     * the way saveGlobalSearch does, then writes only names and image to the row keyed by
     * search_count_type, inserting a row when none has that index.
     */
    public void updateGlobalSearch(PaymentItem paymentitem)
    {
        if(paymentitem != null && paymentitem.getHeadline() != null && paymentitem.getCaption() != null && paymentitem.getBadge() != null)
        {
            if(paymentitem.getSortOrder() == 0)
            {
                paymentitem.setHeadline(paymentitem.getName());
                paymentitem.setCaption(paymentitem.getName());
                paymentitem.setFooter(paymentitem.getName());
                paymentitem.setBadge(paymentitem.getName());
                paymentitem.setHint(paymentitem.getName());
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
                paymentitem.label = s4;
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
            if(globalSearchExists(paymentitem.getIndex()))
            {
                updateRows("global_search", contentvalues, (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), null);
                return;
            } else
            {
                // The second argument reaches SQLiteDatabase.insert as its null-column hack, which
                // only matters when the values are empty. It does not select a row, so this always
                // adds one.
                insertRow("global_search", (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), contentvalues);
                return;
            }
        }
    }

    /**
     * Writes the item with search_count one above its rank and with a fresh date, so it rises in
     * both orderings of getGlobalSearches; rank 4 is stored as 5. For the count to build up, the
     * rank has to match the count already stored.
     */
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
            contentvalues.put("search_count", Integer.valueOf(1 + paymentitem.getRank()));
            contentvalues.put("search_menu_count", Integer.valueOf(paymentitem.getSortOrder()));
            contentvalues.put("search_count_type", Integer.valueOf(paymentitem.getIndex()));
            contentvalues.put("search_isLogin", Boolean.valueOf(paymentitem.isLocked()));
            if(globalSearchExists(paymentitem.getIndex()))
            {
                updateRows("global_search", contentvalues, (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), null);
                return;
            } else
            {
                // Same null-column hack as in updateGlobalSearch, so a new row is always added.
                insertRow("global_search", (new StringBuilder("search_count_type='")).append(paymentitem.getIndex()).append("'").toString(), contentvalues);
                return;
            }
        }
    }

    /**
     * True when any row holds this index in search_count_type. The int is written into a quoted
     * literal.
     */
    private boolean globalSearchExists(int i)
    {
        return hasRows((new StringBuilder("SELECT * FROM global_search where search_count_type ='")).append(i).append("'").toString());
    }

    /**
     * Keeps a single row. When any rows exist they are all deleted first, then the new Data is
     * inserted. true means no exception escaped.
     */
    public boolean saveBankDepositData(String s)
    {
        try
        {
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

    /**
     * Returns the Data of the last row the loop reads, or an empty string when the table is empty.
     */
    public String getBankDepositData()
    {
        String s = "";
        Cursor cursor = queryRaw("SELECT * FROM BankDepositCounter_table", null);
        if(cursor != null)
        {
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                    s = cursor.getString(cursor.getColumnIndex("Data"));
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        return s;
    }

    /**
     * Substring match on mobileNumber plus an exact match on istrans. Both are bound, but % or _
     * inside s still act as LIKE wildcards.
     */
    public boolean favoriteExists(String s, String s1)
    {
        Cursor cursor = queryRaw("SELECT * FROM favcontact where mobileNumber like ? AND istrans=?", new String[] { "%" + s + "%", String.valueOf(s1) });
        boolean flag = false;
        if(cursor != null)
        {
            flag = cursor.getCount() > 0;
            cursor.close();
        }
        return flag;
    }

    /**
     * true only means no exception escaped. SQLiteDatabase.insert reports its own failures by
     * returning -1, which is not checked here.
     */
    public boolean saveNotification(Notification_Message notification_message)
    {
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

    /**
     * Most recently inserted first. The list is empty when there are no rows or the connection
     * cannot open.
     */
    public ArrayList<Notification_Message> getNotifications(){
        ArrayList<Notification_Message> notificationMessages=new ArrayList<>(0);
        String selectQuery = "SELECT * FROM notify_msg_storage ORDER BY _id DESC ";
        Cursor mCursor = queryRaw(selectQuery,null);
        if (mCursor != null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                notificationMessages = new ArrayList<>(mCursor.getCount());
                do {
                    Notification_Message mItem = null;
                    String item_id = mCursor.getString(mCursor.getColumnIndex("_id"));
                    String item_msg = mCursor.getString(mCursor.getColumnIndex("notify_message"));
                    String item_date = mCursor.getString(mCursor.getColumnIndex("notify_date"));
                    String item_type = mCursor.getString(mCursor.getColumnIndex("notify_type"));
                    mItem = new Notification_Message(item_id, item_msg, item_date, item_type);

                    notificationMessages.add(mItem);
                } while (mCursor.moveToNext());

            }
            mCursor.close();
        }
        return notificationMessages;
    }

    /**
     * Only notifications of type 'Payment', ordered by the notify_date text. Returns null, not an
     * empty list, when the query cannot run.
     */
    public ArrayList<Notification_Message> getPaymentNotifications(){
        ArrayList<Notification_Message> notificationMessages=new ArrayList<>(0);
        String selectQuery = "SELECT * FROM notify_msg_storage WHERE notify_type = 'Payment' ORDER BY notify_date DESC ";
        Cursor mCursor = queryRaw(selectQuery,null);
        if (mCursor != null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                notificationMessages = new ArrayList<>(mCursor.getCount());
                do {
                    Notification_Message mItem = null;
                    String item_id = mCursor.getString(mCursor.getColumnIndex("_id"));
                    String item_msg = mCursor.getString(mCursor.getColumnIndex("notify_message"));
                    String item_date = mCursor.getString(mCursor.getColumnIndex("notify_date"));
                    String item_type = mCursor.getString(mCursor.getColumnIndex("notify_type"));
                    mItem = new Notification_Message(item_id, item_msg, item_date, item_type);

                    notificationMessages.add(mItem);
                } while (mCursor.moveToNext());

            }
            mCursor.close();
            return notificationMessages;
        }
        return null;
    }

    /**
     * true when at least one row was removed. A connection that cannot open gives -1, and so
     * false.
     */
    public boolean deleteNotification(String id){
        int result=deleteRows("notify_msg_storage","_id=?",new String[]{id});
        return result>0;
    }

    /**
     * The loop keeps overwriting, so with several DeviceInformation rows the last one read wins.
     * An empty string when there are none.
     */
    public String getSimId() {
        Cursor mCursor = queryRaw("select SIM_ID from DeviceInformation",null);
        String Sim_Id = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    Sim_Id = mCursor.getString(mCursor.getColumnIndex("SIM_ID"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return Sim_Id;
    }

    /**
     * Same last-row-wins reading as getSimId, for mobile_no.
     */
    public String getMobileNo() {
        Cursor mCursor = queryRaw("select mobile_no from DeviceInformation",null);
        String mobile_no = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    mobile_no = mCursor.getString(mCursor.getColumnIndex("mobile_no"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return mobile_no;
    }

    /**
     * Same last-row-wins reading, for device_id.
     */
    public String getImei() {
        Cursor mCursor = queryRaw("select device_id from DeviceInformation",null);
        String device_id = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    device_id = mCursor.getString(mCursor.getColumnIndex("device_id"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return device_id;
    }

    /**
     * Same last-row-wins reading, for customerID.
     */
    public String getCustomerId() {
        Cursor mCursor = queryRaw("select  customerID from DeviceInformation",null);

        String customer_Id = "";
        if(mCursor!=null)
        {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
                do {
                    customer_Id = mCursor.getString(mCursor.getColumnIndex("customerID"));
                } while (mCursor.moveToNext());
            }
        }
        closeCursor(mCursor);
        return customer_Id;
    }

    /**
     * Bound exact match on transid. The refund handling uses it to check that a top-up exists
     * before marking it.
     */
    private boolean hasTopupTransaction(String mTransId){
        Cursor mCursor = queryRaw("SELECT * FROM topup_details where transid = ?", new String[]{mTransId});
        boolean found = mCursor != null && mCursor.getCount() > 0;
        closeCursor(mCursor);
        return found;
    }

    /**
     * Sets Trans_Status on every topup_details row with this id. The refund handling passes
     * 'Failed'.
     */
    private void updateTransactionStatus(String status,String mTransId){
        ContentValues aValues = new ContentValues();
        aValues.put("Trans_Status", status);
        updateRows("topup_details", aValues, "transid = ?", new String[]{mTransId});
    }

    /**
     * Builds a WHERE clause from filter codes. ' and ' goes in before a fragment only when text is
     * already present and the code is neither 0 nor 1. Codes 0 and 1 add nothing, and codes beyond
     * the listed cases add no fragment. For example, amount 3 and status 4 give '(AirtimeAmount
     * BETWEEN 501 AND 1000) and Status = 'Failed''.
     */
    public ArrayList<AirTimeReportModel> queryAirTimeReports(String column, String DESC_ASC, int amount,  int sellingAmount,int operator_name, int status, int amount_range) {
        ArrayList<AirTimeReportModel> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                // The bands are inclusive at both ends, so a value like 500.5 falls between band 2
                // and band 3 and matches neither.
                where_satement += "(AirtimeAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(AirtimeAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(AirtimeAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(AirtimeAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement +=  "(AirtimeAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && sellingAmount!=0 && sellingAmount!=1) where_satement+=" and ";
        switch (sellingAmount) {
            case 2:
                where_satement += "(SellingAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(SellingAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(SellingAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(SellingAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement += "(SellingAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operator_name!=0 && operator_name!=1) where_satement+=" and ";
        switch (operator_name) {
            case 2:
                // LIKE without wildcards matches the whole value and ignores ASCII case in SQLite,
                // so a stored upper-case name still matches.
                where_satement += "TelcoName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "TelcoName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "TelcoName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "TelcoName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "TelcoName LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && status!=0 && status!=1) where_satement+=" and ";
        switch (status) {
            case 2:
                where_satement += "Status = 'Added'";
                break;
            case 3:
                where_satement += "Status = 'Completed'";
                break;
            case 4:
                where_satement += "Status = 'Failed'";
                break;
        }
        // Always ordered by the CreateDate text, newest first.
        selectQuery = "SELECT * FROM AirTimeReports" + (where_satement.isEmpty()?"":" where "+where_satement) + " ORDER BY " + "CreateDate" + " " + "Desc";
        Cursor mCursor = queryRaw(selectQuery, null);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                AirTimeReportModel mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new AirTimeReportModel(mCursor);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }

    /**
     * column and ASCENDING go into ORDER BY unescaped, so they must be a real column name and ASC
     * or DESC supplied by code; only the search text is bound. Transaction type 2 here matches any
     * type containing 'topup' in any case, whereas the by-date variant needs exactly 'TopUpPlan'.
     */
    public ArrayList<TopupTransactionSurvey> queryTopupTransactions(String column, String ASCENDING,int cashback_empty,int amount, int operatorName, int trans_type, int status,String search) {
        ArrayList<TopupTransactionSurvey> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        String[] selectionArgs = null;
        if(!where_satement.isEmpty()&&!where_satement.equals("") && cashback_empty!=0 && cashback_empty!=1) where_satement+=" and ";
        switch (cashback_empty) {
            case 2:
                // Code 2 keeps rows whose cashback is not the '0.0' written for a blank kickback.
                // Code 3 keeps rows whose loyalty is not '0'.
                where_satement += "cashback!= '0.0'";
                break;
            case 3:
                where_satement += "loyality!= '0'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operatorName!=0 && operatorName!=1) where_satement+=" and ";
        switch (operatorName) {
            case 2:
                where_satement += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                // Code 7 keeps every other operator. A row with a NULL operator name matches
                // neither this code nor any single-name code, because NOT LIKE on NULL is not
                // true.
                where_satement += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                // The amount bands are inclusive, so 1000.5 lies between bands 2 and 3 and matches
                // neither.
                where_satement += "(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                where_satement += "(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                where_satement += "(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                where_satement += "(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                where_satement += "(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                where_satement += "(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                where_satement += "(amount >= 500001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && trans_type!=0 && trans_type!=1) where_satement+=" and ";
        switch (trans_type) {
            case 2:
                where_satement += "Trans_Type LIKE '%Topup%'";
                break;
            case 3:
                where_satement += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                where_satement += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                where_satement += "Trans_Type= 'AirTime Offer'";
                break;
        }
        // The search text is bound as an argument, not written into the SQL
        if(!where_satement.isEmpty()&&!where_satement.equals("")){
            // The search text matches anywhere in amount or beneficiary_no, so '500' finds an
            // amount of 1500.0 as well as numbers containing 500.
            if(search!=null && !search.isEmpty()) {
                where_satement+=" and ";
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
            }
        }
        else{
            if(search!=null && !search.isEmpty()) {
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                selectionArgs = new String[]{"%" + search + "%", "%" + search + "%"};
            }
        }
        selectQuery = "SELECT * FROM topup_details" +(where_satement.isEmpty()?"":" where "+where_satement)+ " ORDER BY " + column + " " + ASCENDING;
        // selectionArgs stays null when there is no search, matching a statement that then has no
        // placeholders.
        Cursor mCursor = queryRaw(selectQuery, selectionArgs);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                TopupTransactionSurvey mItem;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new TopupTransactionSurvey(mCursor, 0);

                    dataList.add(mItem);

                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }

    /**
     * Same filters as queryAirTimeReports, plus a date filter and a caller-chosen sort direction.
     * Code 2 binds startDate and endDate to an inclusive Dateonly range. Code 3 binds them as
     * MONTH and YEAR, so startDate must then be the two-digit month, such as '03', and endDate the
     * four-digit year.
     */
    public ArrayList<AirTimeReportModel> queryAirTimeReportsByDate(String column, String DESC_ASC, int amount,  int sellingAmount,int operator_name, int status, int date_range,String startDate,String endDate) {
        ArrayList<AirTimeReportModel> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                where_satement += "(AirtimeAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(AirtimeAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(AirtimeAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(AirtimeAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement +=  "(AirtimeAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && sellingAmount!=0 && sellingAmount!=1) where_satement+=" and ";
        switch (sellingAmount) {
            case 2:
                where_satement += "(SellingAmount BETWEEN 0 AND 500)";
                break;
            case 3:
                where_satement += "(SellingAmount BETWEEN 501 AND 1000)";
                break;
            case 4:
                where_satement += "(SellingAmount BETWEEN 1001 AND 5000)";
                break;
            case 5:
                where_satement += "(SellingAmount BETWEEN 5001 AND 10000)";
                break;
            case 6:
                where_satement += "(SellingAmount >= 10001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operator_name!=0 && operator_name!=1) where_satement+=" and ";
        switch (operator_name) {
            case 2:
                where_satement += "TelcoName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "TelcoName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "TelcoName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "TelcoName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "TelcoName LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && status!=0 && status!=1) where_satement+=" and ";
        switch (status) {
            case 2:
                where_satement += "Status = 'Added'";
                break;
            case 3:
                where_satement += "Status = 'Completed'";
                break;
            case 4:
                where_satement += "Status = 'Failed'";
                break;
        }
        ArrayList<String> queryArgs = new ArrayList<>();
        if(!where_satement.isEmpty()&&!where_satement.equals("") && date_range!=0 && date_range!=1) where_satement+=" and ";
        switch (date_range) {
            case 2:
                where_satement+="(Dateonly BETWEEN ? AND ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
            case 3:
                where_satement+="(MONTH = ? AND YEAR = ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
        }
        // DESC_ASC is appended unescaped, so it must be ASC or DESC.
        selectQuery = "SELECT * FROM AirTimeReports" + (where_satement.isEmpty()?"":" where "+where_satement) + " ORDER BY " + "CreateDate" + " " + DESC_ASC;
        // Arguments are bound only when a date filter added placeholders, because an argument
        // array would not fit a statement without them.
        Cursor mCursor = queryRaw(selectQuery, queryArgs.isEmpty() ? null : queryArgs.toArray(new String[0]));
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                AirTimeReportModel mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new AirTimeReportModel(mCursor);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }

    /**
     * Same filters as queryTopupTransactions plus a date filter, but here type 2 must equal
     * 'TopUpPlan' exactly. Date arguments are added before the search arguments, in the same order
     * as their placeholders in the text.
     */
    public ArrayList<TopupTransactionSurvey> queryTopupTransactionsByDate(String column, String DESC_ASC,int cashback_empty,int amount, int operatorName, int trans_type, int dateRange,String startDate,String endDate,String search) {
        ArrayList<TopupTransactionSurvey> dataList = new ArrayList<>(0);
        String selectQuery;
        String where_satement="";
        String[] selectionArgs = null;
        if(!where_satement.isEmpty()&&!where_satement.equals("") && cashback_empty!=0 && cashback_empty!=1) where_satement+=" and ";
        switch (cashback_empty) {
            case 2:
                where_satement += "cashback!= '0.0'";
                break;
            case 3:
                where_satement += "loyality!= '0'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && operatorName!=0 && operatorName!=1) where_satement+=" and ";
        switch (operatorName) {
            case 2:
                where_satement += "mOperatorName LIKE 'Mpt'";
                break;
            case 3:
                where_satement += "mOperatorName LIKE 'Telenor'";
                break;
            case 4:
                where_satement += "mOperatorName LIKE 'Ooredoo'";
                break;
            case 5:
                where_satement += "mOperatorName LIKE 'Mectel'";
                break;
            case 6:
                where_satement += "mOperatorName LIKE 'Mytel'";
                break;
            case 7:
                where_satement += "mOperatorName NOT LIKE 'Mpt' AND mOperatorName NOT LIKE 'Telenor' AND mOperatorName NOT LIKE 'Ooredoo' AND mOperatorName NOT LIKE 'Mectel' AND mOperatorName NOT LIKE 'Mytel'";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && amount!=0 && amount!=1) where_satement+=" and ";
        switch (amount) {
            case 2:
                where_satement +="(amount BETWEEN 0 AND 1000)";
                break;
            case 3:
                where_satement +="(amount BETWEEN 1001 AND 10000)";
                break;
            case 4:
                where_satement +="(amount BETWEEN 10001 AND 50000)";
                break;
            case 5:
                where_satement +="(amount BETWEEN 50001 AND 100000)";
                break;
            case 6:
                where_satement +="(amount BETWEEN 100001 AND 200000)";
                break;
            case 7:
                where_satement +="(amount BETWEEN 200001 AND 500000)";
                break;
            case 8:
                where_satement +="(amount >= 500001)";
                break;
        }
        if(!where_satement.isEmpty()&&!where_satement.equals("") && trans_type!=0 && trans_type!=1) where_satement+=" and ";
        switch (trans_type) {
            case 2:
                where_satement += "Trans_Type= 'TopUpPlan'";
                break;
            case 3:
                where_satement += "Trans_Type= 'Special Offer'";
                break;
            case 4:
                where_satement += "Trans_Type= 'DataPlan'";
                break;
            case 5:
                where_satement += "Trans_Type= 'AirTime Offer'";
                break;
        }
        ArrayList<String> queryArgs = new ArrayList<>();
        if(!where_satement.isEmpty()&&!where_satement.equals("") && dateRange!=0 && dateRange!=1) where_satement+=" and ";
        switch (dateRange) {
            case 2:
                where_satement+="(Dateonly BETWEEN ? AND ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
            case 3:
                where_satement+="(MONTH = ? AND YEAR = ?)";
                queryArgs.add(startDate);
                queryArgs.add(endDate);
                break;
        }
        // The search text is bound as an argument, not written into the SQL
        if(!where_satement.isEmpty()&&!where_satement.equals("")){
            if(search!=null && !search.isEmpty()) {
                where_satement+=" and ";
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                queryArgs.add("%" + search + "%");
                queryArgs.add("%" + search + "%");
            }
        }
        else{
            if(search!=null && !search.isEmpty()) {
                where_satement+="((amount LIKE ?) OR (beneficiary_no LIKE ?))";
                queryArgs.add("%" + search + "%");
                queryArgs.add("%" + search + "%");
            }
        }
        if (!queryArgs.isEmpty()) {
            selectionArgs = queryArgs.toArray(new String[0]);
        }
        selectQuery = "SELECT * FROM topup_details" + (where_satement.isEmpty()?"":" where "+where_satement)+ " ORDER BY " + column + " " + DESC_ASC;
        // Prints the final statement; the bound placeholder values do not appear in it.
        System.out.println("DbHelper selectQuery : "+selectQuery);
        Cursor mCursor = queryRaw(selectQuery, selectionArgs);
        Log.e("DbHelper cursorCount", "..." + mCursor.getCount());

        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                TopupTransactionSurvey mItem = null;
                mCursor.moveToFirst();
                dataList = new ArrayList<>(mCursor.getCount());
                do {
                    mItem = new TopupTransactionSurvey(mCursor, 0);
                    dataList.add(mItem);
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }

        return dataList;
    }

    /**
     * Writes or updates the CustomerSurvey row for a transaction. The survey text is
     * comma-separated JSON objects without the surrounding brackets. Text without '{' skips
     * parsing, and only the time and demographic columns are stored. A JSON error is printed, and
     * the columns gathered so far are still stored.
     */
    private void saveCustomerSurvey(String elementId, String inputValues, String transacDate, String age, String gender, String city, String transId, String amount_s){
        long total_sum=0;
        // A non-numeric amount throws before anything is stored. saveTransaction lets that fail
        // the save; saveReceivedMoney catches it.
        Double amount=Double.parseDouble(amount_s);
        ContentValues values = new ContentValues();
        try {
            if(inputValues.contains("{")) {
                // Adding brackets turns '{..},{..}' into a JSON array. Fewer than nine entries
                // make get throw a JSONException partway through the loop.
                JSONArray maJsonArray = new JSONArray("["+inputValues+"]");
                JSONObject no;
                // Entries 0-7 hold the answers, entry 8 holds total, suggestion and phone
                for (int i = 0; i < 9; i++) {
                    no = new JSONObject();
                    no = (JSONObject) maJsonArray.get(i);
                    switch (i) {
                        case 8:
                            // T is rounded half up, so '12.6' and '12.5' both store 13.
                            total_sum=Math.round(Double.parseDouble(no.getString("T")));
                            values.put("total", total_sum);
                            values.put("suggestion", no.getString("S"));
                            values.put("phone", no.getString("P"));
                            break;
                        default:
                            // Entry i fills column ques(i+1), so entry 0 goes to ques1 and entry 7
                            // to ques8.
                            values.put("ques"+String.valueOf(i + 1), no.getString("Q"));
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Hour and minute come from the transaction date text through AppUtils2. date_hour joins
        // the survey date and hour with a space, as in '<date> 14'.
        int hour = AppUtils2.getHourOfDate(transacDate);
        values.put("hour", hour);
        values.put("minutes", AppUtils2.getMinuteOfDate(transacDate));

        values.put("transcationDate", transacDate);
        // TransactionStatics reformats the date, then derives day of month, week of month, month
        // and year from that text.
        String date = TransactionStatics.formatDate(transacDate);
        values.put("survey_date",date);
        int day = TransactionStatics.getDayOfMonth(date);
        int week1 = TransactionStatics.getWeekOfMonth(date);
        int month = TransactionStatics.getMonthNumber(date);
        int year= TransactionStatics.getYearOf(date);
        values.put("day",day);
        values.put("week",week1);
        values.put("month",month);
        values.put("year",year);
        values.put("age", age);
        values.put("gender", gender);
        values.put("city", city);
        values.put("transid", transId);
        values.put("amount", amount);
        values.put("date_hour", date + " " + hour);
        // type holds the credit or debit marker passed in as elementId.
        values.put("type", elementId);

        // Keyed by transid, so saving the same transaction again updates its survey instead of
        // adding another.
        if (!hasSurveyForTransId(transId)){
            insertRow("CustomerSurvey", null, values);
        } else {
            updateRows("CustomerSurvey", values, "transid=?", new String[]{transId});
        }
    }

    private boolean hasSurveyForTransId(String transId){

        return hasRows("SELECT * FROM CustomerSurvey where transid ='" + String.valueOf(transId).replace("'", "''") +"'");
    }

    /**
     * Sums amount per topup_date and operator, keyed by '<topup_date> <operator>'. The filter
     * codes work as in the other topup_details queries. mNoFilter 'Mobile Number' or 'All' means
     * any beneficiary; any other text is an exact beneficiary_no match with quotes doubled. A date
     * filter is added only when both dates are non-null.
     */
    public HashMap<String,TopupTransactionSurvey> groupSurveysByDateOperator(String customerId,String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){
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
        // Any text other than the two label values is taken as a beneficiary number.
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

        Cursor mCursor = queryRaw("SELECT topup_date, mOperatorName, sum(amount) AS Total FROM topup_details" + filter+" GROUP BY topup_date,mOperatorName", null);


        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
                map=new HashMap<String,TopupTransactionSurvey>(mCursor.getCount());
                do{
                    String key = mCursor.getString(mCursor.getColumnIndex("topup_date"));
                    String operator = mCursor.getString(mCursor.getColumnIndex("mOperatorName"));
                    Double airtel_total = mCursor.getDouble(mCursor.getColumnIndex("Total"));
                    // Any operator outside the known list is folded into one "Airtel India" entry per date
                    if (!operator.equalsIgnoreCase("Mpt") && !operator.equalsIgnoreCase("Telenor") && !operator.equalsIgnoreCase("Ooredoo") && !operator.equalsIgnoreCase("Mectel")  && !operator.equalsIgnoreCase("Mytel")) {
                        // Rows for operators outside the five listed names all share one fallback
                        // key per date. Each such row's sum is added to the total already stored
                        // under that key, so 300 and 200 become 500. The running total is carried
                        // through the survey object's airtel amount getter.
                        operator = "Airtel India";
                        if(map.containsKey(key + " " + operator)){
                            if(map.get(key + " " + operator).getTotalAirtelAmount() != null) {
                                Double existingAmount = map.get(key + " " + operator).getTotalAirtelAmount();
                                airtel_total += existingAmount;
                            }
                        }
                    }
                    // The survey object takes the summed value; for a listed operator that is just
                    // the row's own Total.
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor, airtel_total);
                    map.put(key + " " + operator, tts);
                }while(mCursor.moveToNext());
            }
            mCursor.close();
        }

        return map;
    }

    /**
     * Sums amount per mOperatorName. The TreeMap ignores case, so groups 'Abc' and 'ABC', which
     * GROUP BY keeps apart, collapse into one key, the later row replacing the earlier.
     */
    public TreeMap<String,TopupTransactionSurvey> groupSurveysByOperator(String customerId,String mobPhone,int mCasbackFilter,int mAmountFilter,int mOperatorFilter,int mTransTypeFilter,int mDateFilter,String mNoFilter,String mStartDate,String mEndDate){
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

        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,mOperatorName FROM topup_details" + filter+" GROUP BY mOperatorName", null);
        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
                do{
                    String key = mCursor.getString(mCursor.getColumnIndex("mOperatorName"));
                    TopupTransactionSurvey tts = new TopupTransactionSurvey(mCursor,"","");
                    map.put(key,tts);
                }while(mCursor.moveToNext());
            }
            mCursor.close();
        }
        return map;
    }

    /**
     * Sums amount per Dateonly, keyed by the yyyy-MM-dd text, with the same filters as
     * groupSurveysByOperator.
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

        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,Dateonly FROM topup_details" + filter+" GROUP BY Dateonly", null);
        if(mCursor!=null) {
            if (mCursor.getCount() > 0){
                mCursor.moveToFirst();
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
     * Sums amount per topup_date, keyed by the date text that saveTransaction formats through
     * DateFormatter.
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

        Cursor mCursor = queryRaw("SELECT sum(amount) AS Total,topup_date FROM topup_details" + filter+" GROUP BY topup_date", null);
        if (mCursor != null) {
            if (mCursor.getCount() > 0) {
                mCursor.moveToFirst();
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

    /**
     * Same per-operator sums and case-insensitive TreeMap keys as groupSurveysByOperator. The only
     * difference is how the beneficiary and the dates are quoted.
     */
    public TreeMap<String, TopupTransactionSurvey> getOperatorSurveyMap(String source_no, String des, int cashbacks, int amountt, int operaters, int mType, int dateopt, String beneficiary, String startDate, String endDate) {
        // Sorts the keys in a case-insensitive manner
        TreeMap<String, TopupTransactionSurvey> surveys = new TreeMap<String, TopupTransactionSurvey>(String.CASE_INSENSITIVE_ORDER);
        String where = "";

        //cash back filter logic
        if (!where.isEmpty() && where != null && !where.equals("") && cashbacks != 0 && cashbacks != 1) {
            where += " and ";
        }
        // Code 2 keeps rows with a cashback other than '0.0', code 3 rows with a loyalty other
        // than '0'. Other values add nothing.
        if (cashbacks == 2) {
            where = where + "cashback!= '0.0'";
        } else if (cashbacks == 3) {
            where = where + "loyality!= '0'";
        }

        //Operator filter logic
        if (!where.isEmpty() && where != null && !where.equals("") && operaters != 0 && operaters != 1) {
            where += " and ";
        }

        // Codes 2 to 6 pick one of the listed operator names, matched as a whole value ignoring
        // ASCII case. Code 7 keeps every other name.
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
        // Inclusive bands, so 1000.5 falls between codes 2 and 3 and matches neither.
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
        // Type codes 2 to 5 each match one Trans_Type exactly.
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
        // A beneficiary other than the two label values becomes an exact beneficiary_no match.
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
        // Date code 2 gives an inclusive Dateonly range and code 3 a month and year pair. Both
        // need both dates.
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

        String queryString = "";
        // The where keyword and text are added only when some filter applied.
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
                    String key = cursor.getString(cursor.getColumnIndex("mOperatorName"));
                    surveys.put(key, new TopupTransactionSurvey(cursor, "", ""));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return surveys;
    }

    /**
     * Returns an open cursor already positioned on the single sum row, which the caller must
     * close. SUM over no matching rows still yields one row with a NULL Total, so a row is present
     * whenever the query runs.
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
        // The operator codes are tested in a different order here, but each code maps to the same
        // name as in the grouping methods.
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
        // The beneficiary fragment comes after the date fragment here; the order of the AND terms
        // does not change the result.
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
     * Every top-up row in descending number order, so a number used several times appears several
     * times. Positioned on the first row; the caller closes it.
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
     * Takes the row with the smallest Dateonly, because ORDER BY is ascending with LIMIT 1, and
     * returns its date column. moveToLast lands on that single row. An empty string when the table
     * is empty.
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
     * All top-ups, most recently inserted first.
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
     * 'CashBack-All' returns every row, newest date first. Any other text except 'CashBack' is an
     * exact mOperatorName match, unordered.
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
     * Same selection as getCashBackSurveys, with 'Loyality-All' and 'Loyality' as the labels.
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
     * Same selection, with the 'Operator-All' and 'Operator' labels; the chosen query is logged.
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
     * The most recently inserted top-up, or an empty survey object when there are none.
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
     * Inserts one topup_details row unless the transid is already stored. An operator name
     * containing either of the two words checked below, in any case, gets the fixed '+91' code
     * whatever country_code says. Returns false only when an exception escapes.
     */
    public boolean insertTransaction(String source_no, String des, Double amount, String date, String beneficiary_no, String country_code, String mOperatorName, String dummymerchant_no, String cashback, String loyality,
                                     String Trans_Type, String topup_date, String balance, String transid, String dateonly, String day, String month, String year, String name, String trans_status) {

        try {

            /*VAR Declaration and intilialization*/
            String mCountryCode = "";
            // A null operator name throws here, and the method returns false.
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
            // The id is quoted by DatabaseUtils. A null id becomes the text null through
            // String.valueOf.
            Cursor cursor = queryRaw(WhereClause, null);
            if (cursor != null) {
                // An existing transid leaves the stored row unchanged, and the method still
                // returns true. A null cursor leads to an insert.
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

        // True when an advertisement with this Id is stored. insertAdvertisement does not check
        // this itself.
        String WhereClause = "SELECT * FROM " + "AdvertisementDetails" + " where Id =" + DatabaseUtils.sqlEscapeString(String.valueOf(Id));
        return hasRows(WhereClause);
    }

    /**
     * Inserts without a duplicate check, so saving the same Id twice gives two rows.
     */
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
     * All advertisements for one position, unordered.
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
     * All advertisements stored for one position, in table order.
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

    /**
     * Inserts without a duplicate check; hasShopNamed or hasShopByCellOrWifi can test first.
     */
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
     * Matches a shop whose cell id starts with cell_id, or whose shopid or shopWifi equals it. The
     * first row returned wins, and an empty string means no match. The % is appended before
     * quoting, so % or _ inside cell_id still act as wildcards.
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
     * Exact match of Id against cell id, name or wifi, all compared with the same quoted value.
     * The first row wins; empty when there is none.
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
     * Exact match on either the cell id or the wifi id.
     */
    public boolean hasShopByCellOrWifi(String value) {
        String escapedValue = DatabaseUtils.sqlEscapeString(String.valueOf(value));
        String query = "SELECT * FROM " + "merchantShopDetails" + " where shopCellid = " + escapedValue + " OR shopWifi = " + escapedValue;
        return hasRows(query);
    }

    public boolean hasShopNamed(String shopName) {
        return hasRows("select shopName from merchantShopDetails where shopName = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopName)));
    }

    public boolean hasMerchantShops() {
        return hasRows("select shopName from merchantShopDetails");
    }

    public int countMerchantShops() {
        return countRows("select shopName from merchantShopDetails");
    }

    /**
     * DISTINCT over the four selected columns, so rows that differ only in wifi or location
     * collapse into one model.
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
        // Returns the number of rows changed: 0 for an unknown id, or -1 when the connection
        // cannot be opened.
        ContentValues shopValue = new ContentValues();
        shopValue.put("shopStatus", shopStatus);
        return updateRows("merchantShopDetails", shopValue, "shopid= " + DatabaseUtils.sqlEscapeString(String.valueOf(shopId)), null);
    }


    //gets the shop status requirement as cellid, wifi id and shopid to check if shop is on or off
    public boolean isShopOnByCell(String cellId) {
        // Prefix match on the cell id. The status must equal 'ON' exactly, since = is
        // case-sensitive for text.
        return hasRows("SELECT * FROM merchantShopDetails where shopCellid LIKE " + DatabaseUtils.sqlEscapeString(cellId + "%") + " AND shopStatus = 'ON'");
    }

    /**
     * Exact wifi match with status 'ON'.
     */
    public boolean isShopOnByWifi(String wifiId) {
        return hasRows("SELECT * FROM " + "merchantShopDetails" + " where shopWifi = " + DatabaseUtils.sqlEscapeString(String.valueOf(wifiId)) + " AND shopStatus = 'ON'");
    }

    /**
     * Exact shop id match with status 'ON'.
     */
    public boolean isShopOnById(String shopId) {
        return hasRows("SELECT * FROM " + "merchantShopDetails" + " where shopid = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopId)) + " AND shopStatus = 'ON'");
    }

    /**
     * Sets both status and shopid on every row with this name, so several rows sharing a name all
     * get the same id.
     */
    public int updateShopStatusByName(String shopName, String shopID, String shop_status) {
        ContentValues shopValue = new ContentValues();
        shopValue.put("shopStatus", shop_status);
        shopValue.put("shopid", shopID);
        return updateRows("merchantShopDetails", shopValue, "shopName = " + DatabaseUtils.sqlEscapeString(String.valueOf(shopName)), null);
    }

    /**
     * Sums amount per trans_date in transation_table, keyed by the d-MMM-yyyy text that
     * saveTransaction writes. Type codes 0 and 1 still add tType != 'PAYTOKICKBACK', so kickbacks
     * are left out unless a specific type is chosen. For example, type 2, age 3 and gender 2 give
     * 'tType = 'PAYTO' and (age BETWEEN 20 AND 34) and Gender= 'M''.
     */
    public HashMap<String, TransationModel> queryTransationTotals(String myNumber, String myAgent, int transTypeToQuery, int amountToQuery,
                                                                  int genderToQuery, int ageToQuery, int dateFilterType,String operator,String startingPointToQueryBy, String endingPointToQueryBy) {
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
        // When present, the type fragment is always written first, so it never needs a separator
        // before it.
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
                // The age bands are inclusive and contiguous for whole numbers: 19 falls in code 2
                // and 20 in code 3.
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
                // The value matches either the operator column or the destination column exactly,
                // so a number stored as destination selects rows just as an operator name does.
                whereString += "(operator = '" + operator + "'" + " or destination = '" + operator + "')";
                break;
        }

        if (!(whereString.isEmpty()) && !(whereString.equals(""))
                && !(dateFilterType==0)
                && !(dateFilterType==1)){
            // Neither the separator nor the date fragment is added when either date is null.
            if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                whereString += " AND ";
            }
        }

        switch (dateFilterType) {
            case 2:
                if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                    whereString += "(Dateonly BETWEEN " + "'" + startingPointToQueryBy + "'" + " AND " + "'" + endingPointToQueryBy + "'" + ")";
                }
                break;
            case 3:
                if(startingPointToQueryBy != null && endingPointToQueryBy != null) {
                    whereString += "(MONTH = " + "'" + startingPointToQueryBy + "'" + " AND YEAR = " + "'" + endingPointToQueryBy + "'" + ")";
                }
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

        // An exception is printed, and the map built so far, possibly empty, is returned.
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
        return trasationMap;
    }

    /**
     * Sums BillPayment amounts per trans_date. Type codes start at 1 here: 1 to 6 run from
     * POSTPAID to LANDLINE as saveBillPayment writes them, and 0 adds nothing. After reading,
     * closeDB ends the shared connection for every caller until ensureOpen reopens it.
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

        // The date separator and fragment are written only when both dates are non-null.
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
        this.closeDB();
        return trasationMap;
    }

    /**
     * Sums ReceivedMoney amounts per trans_date. Type codes 0 and 1 add no condition here, so
     * kickback credits are included, unlike the transation_table sums.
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
        // Ends the shared connection after reading; the next query reopens it.
        this.closeDB();
        return trasationMap;
    }

    /**
     * Same filters and per-date sums as queryTransationTotals, with kickbacks excluded for codes 0
     * and 1. The date fragment is written for codes 2 and 3 without a null check, and the
     * connection is closed after reading.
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
        this.closeDB();
        return trasationMap;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Sums bill payments per transaction date, filtered by type, age, amount, gender, operator and period.
    public HashMap<String, TransationModel> billPaymentTotalsByDate(String fromLabel, String toLabel, int id, int amount, int gender, int age, int dueTime, String operatorName, String startDate, String endDate) {

        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0){
            where +=" and ";
        }
        // Type codes 1 to 6 match the tType values that saveBillPayment writes; 0 and unknown
        // codes add nothing.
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


        // From here on, each filter adds ' and ' first only when earlier text exists and its own
        // code is neither 0 nor 1.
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
        // Any operator text other than the two label values matches either operator or
        // destination, with quotes doubled by escapeSql.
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

        // The where keyword is added only when some filter applied; otherwise the whole table is
        // summed.
        if (!where.isEmpty()) {
            where = " where "+ where;
        }
        System.out.println("DbHelper where : "+where);
        String query = "SELECT sum(amount) AS Total,trans_date FROM BillPayment" + where;
        query += " GROUP BY trans_date";

        // A null cursor returns the empty map straight away.
        Cursor res = queryRaw(query, null);

        if (res == null) {
            notifyChanged();
            return map;
        }

        if (res.getCount() > 0) {
            res.moveToFirst();
            map = new HashMap<>(res.getCount());
            do {

                // Keyed by trans_date; each model is built from the row's Total and date through
                // the three-argument constructor.
                map.put(res.getString(res.getColumnIndex("trans_date")),new TransationModel(res, "text1", "text2"));
            } while (res.moveToNext());

        }

        res.close();
        notifyChanged();
        return map;
    }

    // Sums received money per transaction date, with the number of transactions on each date.
    public HashMap<String, TransationModel> receivedMoneyTotalsByDate(String fromLabel, String toLabel, int id, int amount, int gender, int age, int due, String operatorName, String startDate, String endDate) {

        // Filters as in billPaymentTotalsByDate, but with the received-money type codes 2 to 5; 0
        // and 1 add nothing.
        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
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
                // When the text already holds a PAYTOID condition (type code 3), rows whose
                // Dateonly equals the end date are accepted as well; otherwise the range alone is
                // used.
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
        // COUNT(*) adds the number of transactions per date, which the (cursor, true) constructor
        // reads.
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

        // Kickback rows are excluded for codes 0 and 1, as in queryTransationTotals. The filter
        // order here is type, gender, amount, age, operator, date.
        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0 && id !=1 ){
            where +=" AND ";
        }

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
        // The date separator is added only when both dates exist, and the fragment itself checks
        // them again.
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
        try {
            // One row per tType with its sum and count, keyed by the type text.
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

        // Same bill-payment type codes as billPaymentTotalsByDate. Rows are grouped by tType with
        // a count, and the whole date block is skipped unless both dates are given.
        String where = "";
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String tableName = "";
        if (!tableName.isEmpty() && !tableName.equals("") && id != 0 && id !=1 ){
            where +=" AND ";
        }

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

    /**
     * Sums the received money per transaction type, filtered by type, gender, amount range,
     * age range, operator and date.
     */
    public HashMap<String, TransationModel> queryTransactionTotals(String filter, String filterColumn, int type,
            int amountRange, int gender, int ageRange, int dateMode, String operator, String from, String to) {
        // Unlike the other total methods, the operator and the dates are bound as arguments, so no
        // quote doubling is needed. Arguments are added in placeholder order: the operator twice,
        // then the two date values.
        HashMap<String, TransationModel> map = new HashMap<>(0);
        String where = "";
        ArrayList<String> args = new ArrayList<>();
        if (!where.isEmpty() && !where.equals("") && type != 0 && type != 1) {
            where = where + " AND ";
        }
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
        // Operator 'X' adds '(operator = ? or destination = ?)' with the arguments ['X', 'X'].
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
        switch (dateMode) {
            case 2:
                where = where + "(Dateonly BETWEEN ? AND ?)";
                // String.valueOf turns a null date into the text null, which is then bound as a
                // value.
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
        // Arguments are bound only when placeholders exist; an empty argument list becomes null.
        Cursor cursor = queryRaw("SELECT sum(amount) AS Total,tType,COUNT(*) AS trans_count FROM ReceivedMoney"
                + (!where.isEmpty() ? " where " + where : where) + " GROUP BY tType",
                args.isEmpty() ? null : args.toArray(new String[0]));
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                map = new HashMap<>(cursor.getCount());
                do {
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
        // Type codes 0 and 1 set tType != 'PAYTOKICKBACK', so the result carries a type condition
        // unless the code is above 5.
        String where = "";
        ArrayList<String> args = new ArrayList<>();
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
        // The date separator and fragment both need non-null dates, so a missing date leaves no
        // dangling AND.
        if (!where.isEmpty() && !where.equals("") && dateMode != 0 && dateMode != 1 && from != null && to != null) {
            where = where + " AND ";
        }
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
        // COUNT(*) has no alias, so callers read it by position, as column 1.
        String sql = "SELECT sum(amount) AS Total,COUNT(*) FROM transation_table" + (!where.isEmpty() ? " where " + where : where);
        Cursor rawQuery = null;
        try {
            rawQuery = queryRaw(sql, args.isEmpty() ? null : args.toArray(new String[0]));
            Log.e("DbHelper cursorCount", "..." + rawQuery.getCount());
            if (rawQuery != null) {
                rawQuery.moveToFirst();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The cursor stays open for the caller to close. It is null when the connection cannot
        // open or the query throws.
        return rawQuery;
    }

    /**
     * Walks the rows with moveToNext from the starting position, which visits every row without a
     * moveToFirst. Only 'MyAccount' rows, newest date first; the cursor is closed before
     * returning.
     */
    public ArrayList<ExistingbankdetailsModel> getMyAccounts() {
        final Cursor rawQuery = this.queryRaw("SELECT * FROM Existbank_Profile where AccountModel='MyAccount' ORDER BY date DESC", (String[])null);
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
     * Same mapping as getMyAccounts, for 'OtherAccount' rows.
     */
    public ArrayList<ExistingbankdetailsModel> getOtherAccounts() {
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
     * Removes every row with this account number, whatever its AccountModel. Nothing happens when
     * the connection cannot be opened.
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
            // The update targets number and model together. A new row is inserted, with the
            // current time as its date, only when no row changed, so updates keep the original
            // date used for ordering.
            if (this.updateRows("Existbank_Profile", contentValues, "AccountNumber=? AND AccountModel=?", new String[] { existingbankdetailsModel.getAccountNumber(), existingbankdetailsModel.getAccountModel() }) == 0) {
                contentValues.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
                this.insertRow("Existbank_Profile", (String)null, contentValues);
            }
            Log.e("Insert", "Success");
            this.notifyChanged();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.notifyChanged();
        }
    }

    /**
     * Number of rows stored for one AccountModel, with quotes doubled.
     */
    public int countAccounts(final String s) { return this.countRows("SELECT  * FROM Existbank_Profile WHERE AccountModel =  '" + String.valueOf(s).replace("'", "''") + "'"); }

    /**
     * date and transcationDate both hold epoch milliseconds. Dateonly is yyyy-MM-dd, and DAY,
     * MONTH and YEAR are its fields, as in the other report tables.
     */
    public void insertSendReport(final BankDetailsModel bankDetailsModel) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("transid", bankDetailsModel.getTransactionId());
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
        final String[] split = formatSqlDate.split("-");
        final String s = split[0];
        final String s2 = split[1];
        final String s3 = split[2];
        contentValues.put("Dateonly", formatSqlDate);
        contentValues.put("DAY", s3);
        contentValues.put("MONTH", s2);
        contentValues.put("YEAR", s);
        // The row id from insertRow, or -1 on failure, is only logged.
        Log.i("added", "" + this.insertRow("SendReport", (String)null, contentValues));
        this.notifyChanged();
    }

    /**
     * One ContentValues is reused for every item, but every key is put again each time, so nothing
     * carries over from the previous item. An exception stops the loop silently, keeping the rows
     * already inserted.
     */
    public void insertBankDetails(final List<BankDetailsModel> list) {
        try {
            if (list != null && list.size() > 0) {
                final ContentValues contentValues = new ContentValues();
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

    /**
     * Columns are read by position, so positions 1 to 15 of BankDetail must stay in this order.
     * Branch id and bank id come back as ints.
     */
    public ArrayList<BankDetailsModel> getBankDetails() {
        ArrayList<BankDetailsModel> list = new ArrayList<BankDetailsModel>(0);
        final Cursor rawQuery = this.queryRaw("SELECT * FROM BankDetail", (String[])null);
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            list = new ArrayList<BankDetailsModel>(rawQuery.getCount());
            do {
                final BankDetailsModel bankDetailsModel = new BankDetailsModel();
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

    /**
     * Adds a row to the recent table, with no duplicate check.
     */
    public boolean saveRecentPromotion(final PromotionModel promotionModel) {
        try {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("shopname", promotionModel.getShopname());
            contentValues.put("mobilenumber", promotionModel.getMobileNo());
            contentValues.put("shopstatus", promotionModel.getShop_status());
            contentValues.put("distance", promotionModel.getDistance());
            contentValues.put("lat", promotionModel.getLat());
            contentValues.put("lang", promotionModel.getLang());
            this.insertRow("recent", (String)null, contentValues);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }


    /**
     * Adds a favourite with its favstatus, with no duplicate check.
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


    public PromotionModel getPromotion(){


        // An empty model is returned when the table has no rows.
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


    /**
     * Updates the row with this pID first. When one existed, it is then deleted and inserted
     * again, so it gets a new row id. With no match, a plain insert is done.
     */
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
            int updated = updateRows("promotion", values, "pID=?", new String[]{String.valueOf(promotionModel.getId())});

            if (updated == 0) {
                insertRow("promotion", null, values);
            } else {

                deleteRows("promotion", "pID=?", new String[]{String.valueOf(promotionModel.getId())});
                insertRow("promotion", null, values);
            }
            return true;
        } catch (Exception mex) {
            return false;
        }

    }

    /**
     * Converts CreateDate text from DateFormatter's LOCALE_T_SSS pattern to its OUTPUT_YYYY_MM_DD
     * pattern; the report code splits the result on dashes.
     */
    private String convertDate(String inputDate) {


        return DateFormatter.getInstance().format(inputDate, DateFormatter.DateFormatType.LOCALE_T_SSS, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
    }

    /**
     * The English locale keeps the digits ASCII, so the dash split into year, month and day works;
     * the default time zone decides which day it is.
     */
    private String formatIsoDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private String formatSqlDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    /**
     * d has no leading zero, so day five prints as '5'. This is the trans_date text that the
     * per-date totals are keyed by.
     */
    private String formatDisplayDate(Date date) {
        return new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(date);
    }


    /**
     * Decodes percent escapes and '+' as UTF-8. A malformed escape, such as a lone '%', throws
     * inside, and the text is returned unchanged.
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
     * The table name is concatenated, so callers pass fixed names. A DELETE that fails, for
     * example on a missing table, is logged and ignored.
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
     * True when the cursor has a column with that name; a null cursor gives false.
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

    /**
     * Accepts null, so callers can close without checking first.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Closes the shared connection; ensureOpen reopens it on the next query.
     */
    public void closeDB() {
        if (database != null && database.isOpen())
            database.close();
    }

    /**
     * Returns false only while no connection was ever created; a closed one is reopened through
     * databaseHelper. The helpers below check this first and return null, -1, false or 0 instead
     * of touching a missing connection.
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
     * The caller owns the returned cursor and must close it. Null when no connection is available.
     */
    public Cursor queryRaw(String selectQuery, String[] selectedArgs) {
        if (!ensureOpen()) return null;
        return database.rawQuery(selectQuery, selectedArgs);
    }

    /**
     * Number of rows removed, or -1 without a connection.
     */
    public int deleteRows(String tableName, String whereClause, String[] whereArgs) {
        if (!ensureOpen()) return -1;
        return database.delete(tableName, whereClause, whereArgs);

    }

    /**
     * The new row id, or -1 without a connection; SQLiteDatabase.insert also returns -1 when the
     * insert fails.
     */
    public long insertRow(String sqlTable, String nullColumn, ContentValues contentValues) {
        if (!ensureOpen()) return -1;
        return database.insert(sqlTable, nullColumn, contentValues);
    }

    /**
     * Number of rows changed, or -1 without a connection.
     */
    public int updateRows(String tableName, ContentValues values, String arg1, String[] args2) {
        if (!ensureOpen()) return -1;
        return database.update(tableName, values, arg1, args2);

    }

    /**
     * Forwards its arguments unchanged and in order to insertRow, so the first one is used as the
     * table name.
     */
    public long insertRowSafe(String nullColumnHack, String table, ContentValues values) {
        if (!ensureOpen()) return -1;
        return insertRow(nullColumnHack, table, values);

    }

    /**
     * Queries, counts and closes in one step; false when there is no connection.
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

    /**
     * The number of rows the query returns, or 0 without a connection. The whole result is built
     * just to count it.
     */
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
     * Codes start at 1 here. Type 1 is PAYTO, 2 is pay without id or pay to id, and 3 is a comment
     * exactly 'refund'; amounts 1 to 7 are the usual bands. Date filter 1 binds fromDate and
     * toDate against transcationDate, which saveReceivedMoney stores as epoch milliseconds, so
     * both must be given in that form.
     */
    public ArrayList<TransationModel> getReceivedMoney(int fromType, int amtLimit, int date, String fromDate, String toDate) {

        ArrayList<TransationModel> transationModelList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";

        if (fromType == 1) {
            whereClause = whereClause + "" + "tType= 'PAYTO'";
        } else if (fromType == 2) {
            whereClause = whereClause + "" + "( (tType = 'PAYWITHOUT ID') OR (tType = 'PAYTOID') )";

        } else if (fromType == 3) {
            whereClause = whereClause + "" + "comment= 'refund'";
        }


        // A separator goes in only when an amount band follows a type condition.
        if (!whereClause.isEmpty() && amtLimit > 0 && amtLimit < 8)
            whereClause = whereClause + " and ";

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

        if (date == 1) {
            whereClause = whereClause + "(transcationDate BETWEEN ? AND ?)";
            selectionArgs.add(fromDate);
            selectionArgs.add(toDate);
        }

        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

        String selectQuery = "SELECT * FROM ReceivedMoney" + whereClause;

        System.out.println("DbHelper selectQuery : " + selectQuery);
        try {
            // An empty argument array is passed when no date filter applies, which rawQuery
            // accepts for a statement without placeholders.
            Cursor cursor = queryRaw(selectQuery, selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                cursor.moveToFirst();
                // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body
                // never runs.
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

    /**
     * billType 0 adds nothing, 1 to 6 match words in the comment case-insensitively, and any other
     * value keeps only PAYTO rows. Filter type 1 turns two millisecond strings into yyyy-MM-dd
     * bounds, and type 2 splits monthIdOfNumber, such as '03-YYYY', into month and year. Results
     * are newest Dateonly first.
     */
    public ArrayList<TransationModel> getBillPayments(int billType, int amountFilterType, final int pTransactionFilterType, String fromDate, String toDate, String monthIdOfNumber, final String Paytop, final String PaytoMap) {

        ArrayList<TransationModel> transationModelList = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";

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

            // Parses the millisecond text and formats it in the default time zone and locale. Text
            // that is not a number throws before the query runs.
            String newfromdate = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(fromDate));
            String newTodate = new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(toDate));

            String tTime = new SimpleDateFormat("dd-MMM-yyyy").format(Long.parseLong(toDate));

            whereClause = whereClause + "(Dateonly BETWEEN ? AND ?)  ";
            selectionArgs.add(newfromdate);
            selectionArgs.add(newTodate);

        } else if (pTransactionFilterType == 2) {
            // '03-YYYY' binds MONTH '03' and YEAR 'YYYY'. A value without a dash throws at index
            // 1.
            String[] separated = monthIdOfNumber.split("-");

            whereClause = whereClause + "MONTH = ? AND YEAR = ?";
            selectionArgs.add(separated[0]);
            selectionArgs.add(separated[1]);
        }


        if (!whereClause.isEmpty())
            whereClause = " where " + whereClause;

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

    /**
     * Codes 2 to 5 pick an amount band for the airtime and selling amounts. Telecom and status
     * codes match a word anywhere in their column, ignoring ASCII case. dateType 2 binds a
     * Dateonly range, and dateType 3 splits monthIdOfNumber into month and year.
     */
    public ArrayList<AirTimeReportModel> getAirTimeReports(int air_amtLimit, int sell_amtLimit, int telecomType, int statusType, int dateType, String fromDate, String toDate, String monthIdOfNumber) {

        ArrayList<AirTimeReportModel> airTimeReportModelList = new ArrayList<>();

        ArrayList<String> selectionArgs = new ArrayList<>();

        String whereClause = "";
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

        // Each later filter adds ' and ' only when earlier text exists and its own code is one it
        // handles.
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
                // For dateType 2, each row's Dateonly and both bounds are parsed. Text that does
                // not parse throws, which ends the loop with the rows added so far.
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

    /**
     * Filters ReceivedMoney in SQL by type, amount and date, then in memory by the search value.
     * Type 3 matches comments starting with '#Refund' or 'refund' in any ASCII case. fromTime and
     * toTime are millisecond strings; '' or '0', together with a blank month, leave the date
     * unfiltered.
     */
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


        // A separator goes in whenever a type or amount condition exists. If no date or month
        // condition follows, the trailing 'and ' is removed below.
        if (!whereClause.isEmpty() && ((amountFilterType > 0 && amountFilterType < 8) || (transactionTypePrv > 0 && transactionTypePrv < 4)))
            whereClause = whereClause + " and ";

        // Equal from and to values match the single day of toTime by its d-MMM-yyyy text.
        // Otherwise the millisecond range is used, together with any row whose trans_date is the
        // end day, so the whole last day is included.
        if (!(fromTime.equals("")) && !(fromTime.equals("0"))) {
            SimpleDateFormat fmt = new SimpleDateFormat("d-MMM-yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(toTime));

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

            // The month number is padded to two digits, so '3' binds as '03' and matches the
            // stored MONTH.
            DecimalFormat df = new DecimalFormat("00");

            whereClause = whereClause + " MONTH = ? AND YEAR = ?";
            selectionArgs.add(df.format(Integer.parseInt(monthIdOfNumber)));
            selectionArgs.add(year);
        }

        // Drop a dangling "and" left when no date or month filter follows
        if (whereClause.endsWith("and ")) {
            // lastIndexOf is case-sensitive, so the upper-case AND inside a BETWEEN is never cut.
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

                    // Only rows with a non-blank id are considered, and each gets its account type
                    // before the search test.
                    if ((model.getTransatId() != null) && !(model.getTransatId().trim().equals(""))) {

                        model.setAccountType(AppUtils2.getAccountType(model.getComments1(), model));

                        if (!value.isEmpty()) {
                            // A value starting with '09' is rewritten for the destination test
                            // only, so '0912' becomes '0095912'. The other fields are still
                            // compared with the value as typed.
                            if (value.startsWith("09") || value.startsWith("0095")) {

                                // Destinations are stored with the 0095 prefix
                                String mobileNumber = value.startsWith("09") ? "0095" + value.substring(1) : value;

                                // Amounts are compared in two-decimal form: 1500 becomes
                                // '1500.00', which contains both '1500.0' and '500'.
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
                            // An empty search value keeps every row that passed the SQL filters.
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


        // The table name and both column names are concatenated as identifiers, so they must come
        // from code; only the two values are bound. Every row whose colum equals nameToBeChanged
        // gets columnWhich set to changesneed.
        String selectQuery = "UPDATE " + tableName + " SET " + columnWhich + " = ?" + " WHERE " + colum + " = ?";

        Cursor cursor = queryRaw(selectQuery, new String[]{changesneed, nameToBeChanged});
        // The statement only runs once the cursor is stepped
        if (cursor != null) {
            cursor.moveToFirst();
            cursor.close();
        }
    }
}
