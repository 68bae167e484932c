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

/**
 * Shared by every instance: a new DbHelper closes the current helper and connection and replaces
 * them, so earlier instances end up using the new connection.
 */
public class DbHelper {
	public static DatabaseHelper databaseHelper;
	private static SQLiteDatabase database;
	private static DbHelper instance ;
	public ArrayList<HomeIconList.HomeIconItem> cachedItems = null;
	

	private SimpleDateFormat dateFormat;
	private Context context=null;
	

	public DbHelper(Context context) {
		dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss",
				Locale.US);

		// Set even when the constructor is called directly, so getInstance returns the most
		// recently built helper, not the first.
		instance =this;
		if (databaseHelper != null){
			databaseHelper.close();
			databaseHelper=null;
		}
		if (database != null && database.isOpen())
			database.close();
		databaseHelper = new DatabaseHelper(context);
		this.context=context;
		openDatabase();
		
	}

	/**
	 * Builds the helper from CrashActivity's application context when none exists yet.
	 */
	public static DbHelper getInstance() {
		if (instance == null)
			instance = new DbHelper(CrashActivity.getAppContext());
		return instance;
	}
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
		// Opens only when there is no open connection, so repeated calls reuse one handle.
		if (database == null || !database.isOpen()){
			database = databaseHelper.getWritableDatabase();
			// Write-ahead logging is enabled on the helper after the first writable open.
			databaseHelper.setWriteAheadLoggingEnabled(true);
		}
		return this;
	}

	/**
	 * reopen the database, clear all local tables and clear the data of the secondary database in the background
	 */
	public void clearAllTables() {
		// Closes and reopens the shared connection before the deletes, so every instance uses the
		// new handle afterwards.
		if (database.isOpen()) {
			database.close();
		}
		database = databaseHelper.getWritableDatabase();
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
		// The secondary database is cleared off the calling thread, so the method can return
		// before that work ends; exceptions there are printed and dropped.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					AppDatabaseClient.getInstance(context).getAppDatabase().getDao().deleteAll();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}.execute(new Void[0]);
	}

	public boolean existsOtpLog(String transId) {
		// Quotes are doubled so the id stays one SQL literal; a null id becomes the text "null".
		String sQuery = "SELECT * FROM OTP_Log_Details where transid ='" + String.valueOf(transId).replace("'", "''") + "'";
		return hasRows(sQuery);
	}
	/**
	 * get all otp push logs, newest scan first
	 * @return
	 */
	
	public ArrayList<TransationModel> getOtpLogs() {
		ArrayList aArray = new ArrayList(0);
		
		String query = "SELECT * FROM OTP_Log_Details ORDER BY scanning_date DESC ";

		Cursor cursor = queryRaw(query, null);

		TransationModel model;
		// Returns an empty list, never null, when the table has no rows.
		if (cursor != null && cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				aArray = new ArrayList(cursor.getCount());
				do {
					model = new TransationModel();
					// Columns are read by position, so the table's column order must match these
					// indexes; 13 and 14 are read out of sequence.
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

	public ArrayList<TransationModel> getTransactionsBetweenDates(String fDate, String lDate){
		Date firstDate;
		Date lastDate;
		DateFormat dateFormat;
		// Both bounds must be yyyy-MM-dd and are parsed as local midnight.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		firstDate = null;
		lastDate = null;
		try {
			firstDate = dateFormat.parse(fDate);
			lastDate = dateFormat.parse(lDate);
			// One day is added so the whole last day is included: a last date D becomes midnight
			// of D+1.
			lastDate = addDays(lastDate, 1);
		} catch ( ParseException e) {
			e.printStackTrace();
		}
		 // transcationDate is compared with the bounds in epoch milliseconds.
		 String query = "SELECT * FROM transation_table WHERE transcationDate BETWEEN '" + firstDate.getTime() + "' AND '" + lastDate.getTime() + "' ORDER BY transcationDate DESC";
		ArrayList<TransationModel> transactions = queryTransactions(query, 6);
		return transactions;
	}
	public Date addDays(Date date, int days){
		Calendar cal;
		cal = Calendar.getInstance();
		cal.setTime(date);
		// Field 5 is Calendar.DATE, so days roll over month and year ends; a negative count moves
		// back.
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
		String sql;

		switch (queryDataMth) {
		case 0:
			// Cases 0, 1, 9 and 11 append querySql without escaping, so it must be a valid SQL
			// fragment that starts with a space, such as " DESC".
			sql = "SELECT * FROM transation_table ORDER BY amount" + querySql;
			break;
		case 1:
			sql = "SELECT * FROM transation_table ORDER BY name" + querySql;

			break;
		case 2:
			// Quotes are doubled only for cases 2, 3 and 4, where querySql is a value, not SQL.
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
			sql = "SELECT * FROM transation_table ORDER BY transcationDate DESC LIMIT 10";
			break;
		case 6:
			sql = querySql;
			break;
		case 7:
			sql = "SELECT * FROM transation_table ORDER BY transcationDate DESC";
			break;
		case 8:
			sql = "SELECT * FROM transation_table WHERE istrans = 'Dr'  ORDER BY _id DESC LIMIT 10";
			break;
		case 9:
			sql = "SELECT * FROM transation_table" + querySql;
			break;
		case 10:
			sql = "SELECT * FROM transation_table WHERE istrans = 'Dr'  ORDER BY transcationDate DESC";
			break;
		case 11:
			sql = "SELECT * FROM transation_table ORDER BY amount" + querySql + " , transcationDate DESC";
			break;

		default:
			sql = "SELECT * FROM transation_table";
			break;
		}
		ArrayList<TransationModel> resultList = new ArrayList<TransationModel>();
		TransationModel transEntry;
		Cursor cursor = queryRaw(sql, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					transEntry = new TransationModel(cursor);
				
					// Rows with a null or blank transaction id are dropped, so the list can be
					// shorter than the cursor.
					if (transEntry.getTransatId() != null && !transEntry.getTransatId().trim().equals("")) {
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
		// Starts with a space because case 9 appends it directly after the table name.
		String sql= " WHERE age BETWEEN '"+String.valueOf(minAge).replace("'", "''")+"' AND '"+String.valueOf(maxAge).replace("'", "''")+"'";
    		
		ArrayList<TransationModel> results = queryTransactions(sql, 9);
		return results;
	}
	
	public ArrayList<TransationModel> getTransactionsByGender(String gender) {
		// Matches substrings regardless of case, so "male" also matches "female".
		String sql = "SELECT DISTINCT * FROM transation_table WHERE UPPER(Gender) LIKE UPPER('%"+String.valueOf(gender).replace("'", "''")+"%')";
		ArrayList<TransationModel> results = queryTransactions(sql, 6);
		return results;
	}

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

	public void updateSuccessStatus(String status, String trans_id) {
		ContentValues values = new ContentValues();
		values.put("status", status);

		// Updates every row that has this transaction id, not only the first one.
		updateRows("SuccessTransactionLogs", values,
				"lTransactionID = '" + String.valueOf(trans_id).replace("'", "''") + "'", null);

	}

	public int countUnsentSuccessTransactions() {
		String sQuery = "SELECT * FROM SuccessTransactionLogs where status = 'false'";
		return countRows(sQuery);
	}

	public Trans_SuccessTransaction getFirstUnsentSuccessTransaction() {
		// No ORDER BY, so "first" is whatever row SQLite returns first.
		String sQuery = "SELECT * FROM SuccessTransactionLogs where status = 'false'";

		Cursor cursor = queryRaw(sQuery, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			return new Trans_SuccessTransaction(cursor);
		}
		closeCursor(cursor);

		// Null when no row has status 'false'.
		return null;
	}

	/* Received Money */

	/**
	 * query the received money entry with the given transaction id
	 * @param receivedId 
	 * @return the received money entry, or null if there is none
	 */

		private TransationModel getReceivedMoney(String receivedId) {
			String qyery = "SELECT * FROM ReceivedMoney where transid ='"
					+ String.valueOf(receivedId).replace("'", "''") + "'";
			TransationModel confirmTrans = null;

			Cursor cursor = queryRaw(qyery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// Only the first matching row is used if the id appears more than once.
					confirmTrans = new TransationModel(cursor, 0);
				}
				cursor.close();
			}
			return confirmTrans;
		}
		private String resolveOperator(TransationModel operator ) {
			// Comments that name no top-up, data or special-offer keyword return the stored
			// operator unchanged.
			String result=operator.getOperator();
			if(operator.getComments().toLowerCase().contains("topup")||operator.getComments().toLowerCase().contains("top-up")
					||operator.getComments().toLowerCase().contains("data") || operator.getComments().toLowerCase().contains("specialoffer")){
				// Country code used unless an overseas comment supplies one.
				String str="+95";
				// Comments are '-'-separated fields: field 3 is the number, field 4 the plan type,
				// field 7 the overseas country code.
				if(operator.getComments().split("-").length >=8){
					if(operator.getComments().toLowerCase().contains("overseas")){ 
						String checkstsremit[]=operator.getComments().split("-");
						if (checkstsremit[7]!=null) {
							str= checkstsremit[7].trim();
							
							if (!str.startsWith("+")) {
								// A code without '+' gets one, so substring(1) below always drops
								// exactly one sign.
								str="+"+str;
							}

						}
					}
					}

				if(operator.getComments().split("-").length >5){
					String sts[]=operator.getComments().split("-");
					if (sts[4]!=null) {
						String tmpStates=sts[4];


						// The keyword check ignores case, but the plan type must match exactly.
						if(tmpStates.equals("TopUpPlan")||tmpStates.equals("DataPlan")||tmpStates.equals("SpecialOffer")){
							if (sts[3]!=null) {
								String stsmedo=sts[3];
								// A leading 0 is replaced by "00" and the code: with "+95",
								// "09123" becomes "00959123".
								if (stsmedo.startsWith("0")) {
									stsmedo=stsmedo.substring(1);

									stsmedo= "00" + str.substring(1) + stsmedo;
								} else {
									stsmedo="00"+str.substring(1)+stsmedo;}
								result=stsmedo;
							}
						}

					}
				}
			}
			return result;
		}

		private String resolveTransactionType(TransationModel transationModel){
			String str=transationModel.getTrnastionType();
			// PAYWITHOUT ID keeps its type whatever the comment holds.
			if(!str.equalsIgnoreCase("PAYWITHOUT ID"))
			if(transationModel.getComments().toLowerCase().contains("topup")||transationModel.getComments().toLowerCase().contains("top-up")
					||transationModel.getComments().toLowerCase().contains("data") || transationModel.getComments().toLowerCase().contains("specialoffer")){

				if(transationModel.getComments().split("-").length >5){
					String sts[]=transationModel.getComments().split("-");
					if (sts[4]!=null) {
						String tmpStates=sts[4];


						if(tmpStates.equals("TopUpPlan")||tmpStates.equals("DataPlan")||tmpStates.equals("SpecialOffer")){
							// A top-up, data or special-offer plan whose field 2 is Mectel is
							// reported as PAYTO.
							if (sts[2]!=null && sts[2].equalsIgnoreCase("Mectel")) {
								str="PAYTO";
							}
						}

					}
				}
			}
			return str;
		}

}
