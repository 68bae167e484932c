package garteto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.melvivia.digitalkyats.model.TopupHistoryModel;
import com.melvivia.digitalkyats.model.TransationModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stores transactions, bill payments, received money, top-ups and airtime reports in local SQLite
 * tables keyed by transaction or product id.
 */
public class DbHelper {
	private static SQLiteDatabase database;
	private static DbHelper instance;
	public ArrayList<ItemHolder.Item> itemList = null;
	private Context context = null;

	/**
	 * Inserts a transaction into the local DB, or updates it if it is already stored,
	 * and records the related bill payment and top-up entries.
	 *
	 * @return false if the transaction id is empty or saving failed
	 */
	public boolean saveTransaction(TransationModel data) {
		// This check runs outside the try. A null id throws instead of returning false, and a
		// blank id returns false without touching the database.
		if (data.getTransatId().trim().equals("")) {
			return false;
		} else {
			try {
				ContentValues initialValues = new ContentValues();

				initialValues.put("agentname", data.getName());
				initialValues.put("destinationName", data.getDestinationName());
				initialValues.put("description", data.getDescripton());
				initialValues.put("destination", data.getDestination());
				initialValues.put("transid", data.getTransatId().replace(".", "").trim());
				initialValues.put("newamount", data.getNewamount());
				initialValues.put("oldamount", data.getOldAmount());
				initialValues.put("amount", data.getAmount());
				initialValues.put("receivedKickabck", data.getReceivedKickback());
				// The transaction date must be non-null. A null date throws here and makes the
				// save return false before anything is written.
				initialValues.put("transcationDate", data.getmTranscationDate().getTime());

				String mDate;
				int hours;
				// When the date is blank, the response timestamp is used instead. The same string
				// feeds the hours column and the survey record.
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

				String comment = data.getComments();

				// Takes the last space-separated token of comments1 and strips its hyphens to get
				// the number. For example, "095-1234567" becomes "0951234567", which counts as
				// mobile. Any other prefix relabels the comment as Landline.
				if(data.getComments().toLowerCase().contains("post-paid")) {
					String [] sp = data.getComments1().split(" ");
					if(sp.length > 2) {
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

					initialValues.put("comment", urlDecode(comment));
					initialValues.put("comment1", urlDecode(comment));
				}
				else if(data.getComments().toLowerCase().contains("post paid")) {
					// Takes the fifth-from-last hyphen part, then its second-to-last comma part.
					// For example, "Post paid-x,959123,y-p-q-r-s" yields "959123", so it counts as
					// mobile and the comment is unchanged.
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
				// ContentValues keeps only the last put for a key. This value therefore replaces
				// any tType set in the post-paid branch above.
				initialValues.put("tType", resolveTransactionType(data));
				if(!AppUtils2.isBlank(data.getDestinationPersonName())) {
					initialValues.put("name", data.getDestinationPersonName());
				} else {
					initialValues.put("name","Unknown");
				}
				// Replaces the newamount put above. An empty balance stores "".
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

				initialValues.put("operator", resolveOperator(data));

				String DateOnly = formatIsoDate(data.getmTranscationDate());
				String TransDate = formatDisplayDate(data.getmTranscationDate());

				// Indexing assumes year-month-day order. A date with fewer than three parts
				// throws, and the save returns false.
				String[] TransactionDate =DateOnly.split("-");
				String YEAR =TransactionDate[0];
				String MONTH =TransactionDate[1];
				String DAY =TransactionDate[2];
				initialValues.put("Dateonly", DateOnly);
				initialValues.put("trans_date", TransDate);
				initialValues.put("DAY", DAY);
				initialValues.put("MONTH", MONTH);
				initialValues.put("YEAR", YEAR);

				// Each optional field is guarded on its own. A failing getter leaves that column
				// unset instead of aborting the save.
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

				Cursor cursor = queryRaw("SELECT * FROM transation_table where transid =?", new String[]{data.getTransatId()});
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

						// If several rows share the transid, the last one read supplies the stored
						// local transaction type.
						cursor.moveToFirst();
						TransationModel m=new TransationModel(cursor);
						while(cursor.moveToNext()){
							m=new TransationModel(cursor);
						}

						Log.i("transtype", String.valueOf(m.getLocalTransactionType()));

						// On update, local_transaction keeps the value of the stored row, and null
						// becomes "". The incoming model's value is used only when the row is
						// first inserted.
						if(m.getLocalTransactionType() != null ) {
							if(!m.getLocalTransactionType().equals("")) {
								initialValues.put("local_transaction", m.getLocalTransactionType());
							} else {
								initialValues.put("local_transaction", "");
							}
						} else {
							initialValues.put("local_transaction", "");
						}

						// An existing row is rewritten only if the comment or balance is
						// non-empty, or the destination is non-blank without an "X". Otherwise the
						// stored row stays as it was.
						if (!data.getComments().isEmpty()
								|| !data.getBalance().trim().isEmpty() || (!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X"))){
							updateRows("transation_table", initialValues, "transid=?",
									new String[]{data.getTransatId()});
						}
					} else {
						initialValues.put("local_transaction", data.getLocalTransactionType());
						insertRow("transation_table", null, initialValues);
						// Set only when a new row is inserted, never on update.
						AppPreferences.getInstance().putBoolean(AppPreferences.getInstance().IS_FIRST_ONLINE_PAYMENT, true);
					}

					try {
						// A "#Refund-<id>" comment names the refunded top-up as its second hyphen
						// part. If that top-up is stored, it is marked Failed. Any error here is
						// ignored so the transaction save still succeeds.
						if(data.getComments().contains("#Refund-")) {
							String[] comments = data.getComments().split("-");
							boolean isData = hasTopupTransaction(comments[1].trim());
							if(isData) {
								updateTransactionStatus("Failed", comments[1]);
							}
						}
					} catch (Exception e) {

					}

					// Runs on both the insert and update paths. Here a survey failure makes the
					// whole save return false.
					saveCustomerSurvey(data.getIsCredit(),data.getmSurvery(), mDate,data.getAge(),data.getGender(),data.getCity(),data.getTransatId(),data.getAmount());

					if (data.getComments().contains("#OKBILLPAYMENT") || data.getComments().toLowerCase().contains("post-paid")
							|| data.getComments().toLowerCase().contains("post paid") || data.getComments().toLowerCase().contains("landline")) {
						// Removing "~comments~" and collapsing "--" keeps empty parts from
						// shifting the split. With more than four parts, a part like
						// "PAYMENTTYPE:POSTPAID" sets the type to "POSTPAID" before the bill
						// payment is saved.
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
						saveBillPayment(data);
					}

					// Refunds never create a top-up record, even when their comment mentions topup
					// or data.
					if(!data.getComments().contains("#Refund")) {
						if (data.getComments().toLowerCase().contains("topup") ||
								data.getComments().toLowerCase().contains("top-up") || data.getComments().toLowerCase().contains("data")) {
							DateFormatter f=new DateFormatter();

							String kickback;
							// A missing kickback defaults to "0.0", and missing loyalty points
							// default to "0".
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

							// The transaction row is already inserted or updated by this point. A
							// non-numeric amount therefore throws and returns false without
							// undoing that write.
							Double amount = Double.parseDouble(data.getAmount());

							String sonlong ="";
							Log.d("Comment----", data.getComments());
							// "OOK" counts as "#OK" for this check only. The split below still
							// uses the original comment, and its third part becomes sonlong.
							String okComments = data.getComments().replace("OOK", "#OK");
							if(okComments.length()>=4 && okComments.contains("#OK-")) {
								String temp = data.getComments();
								String[] temp22 = temp.split("-");
								sonlong = temp22[2];
							}

							String countryCode="+95";

							String destination = data.getDestination();

							// Only overseas comments with at least eight hyphen parts override the
							// default "+95". The eighth part is used, with "+" added if it is
							// missing.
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

							if(data.getComments().split("-").length > 4) {
								String[] d = data.getComments().split("-");
								if(d[3] != null) {
									// The destination is rebuilt as "00", then the country code
									// without "+", then the fourth hyphen part. For example, "+95"
									// and "9123456" give "00959123456".
									destination = "00"+countryCode.substring(1)+d[3];
								}
							}

							// At most one top-up row is kept per transid. It is inserted only for
							// debits whose comments do not mention solar.
							Cursor topupCursor = queryRaw("select transid from topup_details where transid =?", new String[]{data.getTransatId()});
							if(topupCursor != null && topupCursor.getCount() <= 0) {
								String op_code;
								String temp = data.getComments();
								if(temp.contains("-")) {
									String[] temp22 = temp.split("-");
									// The operator code is the fifth hyphen part.
									op_code=(temp22[4]);
								} else {
									op_code="";
								}
								if(data.getIsCredit().equals("Dr") && !data.getComments().toLowerCase().contains("solar")
										&& !data.getComments1().toLowerCase().contains("solar")) {
									DbHelper db=DbHelper.getInstance();
									db.insertTransaction(data.getSource(),  data.getDestination(),  amount , data.getDate(),  destination,  countryCode, sonlong, data.getOperator(), kickback,lp, op_code,f.format(data.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_D_MMM_YYYY),data.getmWalletbalance(),data.getTransatId(),f.format(data.getmTranscationDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD),f.formatFirst(data.getmTranscationDate()),f.formatSecond(data.getmTranscationDate()),f.formatThird(data.getmTranscationDate()),data.getName(), "Success");
								}
								topupCursor.close();
							}
						}
					}

					cursor.close();
				}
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

			// Unlike the other tables, date is stored here as epoch milliseconds. Hours come from
			// an English-locale "dd-MMM-yyyy HH:mm:ss" rendering of the same instant.
			initialValues.put("date", data.getmTranscationDate().getTime());
			String mDate = formatter.format(data.getmTranscationDate());
			int hours = AppUtils2.getHourOfDate(mDate);
			initialValues.put("hours", hours + "");
			initialValues.put("fee", data.getFee());
			initialValues.put("istrans", data.getIsCredit());
			initialValues.put("servicetax", data.getServiceTax());

			String comment = data.getComments();
			// Here the number comes from the main comment, not comments1. A 95 or 095 prefix gives
			// POSTPAID, and anything else gives LANDLINE with the comment relabelled.
			if(data.getComments().toLowerCase().contains("post-paid")) {
				String [] sp = data.getComments().split(" ");
				if(sp.length > 2) {
					String number = sp[sp.length - 1].trim();
					System.out.println("insertbillpamnt:number::"+number+":amnt:"+data.getTransatId());
					if(number.contains("-")) {
						number = number.replace("-", "");
					}
					System.out.println("insertbillpamnt:number:Replac:"+number+":amnt:"+data.getTransatId());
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
				initialValues.put("tType", "LANDLINE");
			}
			else {
				// For other comments, the type is whatever the model carries, including a
				// PAYMENTTYPE value extracted by saveTransaction.
				initialValues.put("tType", data.getTrnastionType());
			}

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

			cursor = queryRaw("select transid from BillPayment"
					+ " where transid =?", new String[]{data.getTransatId()});
			// Upsert keyed on transid. Unlike saveTransaction, an existing row is always updated,
			// and a null cursor falls back to insert.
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

					// When the stored row's count is "1", the row is rewritten with count "1" in
					// place of the incoming value. The conditional update below may then write
					// again.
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

					if (!data.getComments().isEmpty()
							|| !data.getBalance().trim().isEmpty() || (!data.getDestination().trim().isEmpty() && !data.getDestination().contains("X"))) {
						updateRows("ReceivedMoney", initialValues,
								"transid=?", new String[]{data.getTransatId()});
					}

				} else {

					insertRow("ReceivedMoney", null, initialValues);
					AppPreferences.getInstance().putBoolean(AppPreferences.getInstance().IS_FIRST_ONLINE_PAYMENT, true);
				}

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

				// Survey errors are swallowed here, so they cannot turn a received-money save into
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
		// GROUP BY without aggregates gives one row per beneficiary, taken from an arbitrary row
		// in the group. The caller owns the cursor and must close it. On an empty result it is
		// still returned, positioned before nothing.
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
		return hasMatchingRows("SELECT * FROM ReceivedMoney where transid =?", new String[]{transactionId.trim()});
	}

	public boolean hasAirTimeReport(String productId) {
		return hasMatchingRows("SELECT * FROM AirTimeReports where ProductId =?", new String[]{productId.trim()});
	}

	public boolean hasTransaction(String transactionId) {
		// Matches the id exactly as given, without trimming.
		return hasMatchingRows("SELECT * FROM transation_table where transid =?", new String[]{transactionId});
	}

	/**
	 * Always closes the cursor. A null cursor counts as no match.
	 */
	private boolean hasMatchingRows(String sql, String[] args) {
		Cursor cursor = queryRaw(sql, args);
		try {
			return cursor != null && cursor.getCount() > 0;
		} finally {
			closeCursor(cursor);
		}
	}

	public ArrayList<TopupHistoryModel> getRecentTopups() {
		// Never returns null. With no rows or no cursor, the list is empty.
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
		// No duplicate check is made here, so callers can use hasAirTimeReport first. Any
		// exception, including a bad CreateDate, returns false.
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
			initialValues.put("Dateonly", convertDate(data.getCreateDate()));
			initialValues.put("DAY", extractDay(data.getCreateDate()));
			initialValues.put("MONTH", splitSecondPart(data.getCreateDate()));
			initialValues.put("YEAR", splitFirstPart(data.getCreateDate()));
			initialValues.put("GcmRegistrationId", data.getGcmRegistrationId());

			insertRowSafe("AirTimeReports", null, initialValues);

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the third hyphen part of the converted date. Fewer than three parts throws to the
	 * caller.
	 */
	private String extractDay(String createDate) {
		String[] dates = convertDate(createDate).split("-");
		return dates[2];
	}
}
