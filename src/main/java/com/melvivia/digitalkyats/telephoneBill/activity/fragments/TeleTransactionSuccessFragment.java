/*
 * Shows the success screen after a telephone bill payment. onCreateView inflates the layout and
 * binds the views; populateViews fills them from the first entry of the static payment and
 * user-detail lists; updateFavIcon then shows whether the paid number is already a favourite.
 * Clicks open a more-options dialog (pay another bill or invoice), add the number to favourites
 * locally and then on the server, share a one-page PDF receipt written to external storage, or go
 * home through the host activity's FragmentListener. newInstance must run before the view is
 * created, because populateViews reads what it stores.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.NearByMerchantDto;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaymentModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;
import com.melvivia.digitalkyats.ui.NewGui.InvoiceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import garteto.ContactsRepository;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.ApiService;
import garteto.CommonUtils;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.PhoneNumberFormatter;
import garteto.ShareUtils;
import garteto.ReceiptPdfBuilder;
import garteto.PdfReportSection;
import garteto.PdfReportSection.ReceiptRow;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeleTransactionSuccessFragment extends Fragment {

	@Bind(R.id.textNumber)
	CustomTextView txtNumber;

	@Bind(R.id.txt_region)
	CustomTextView txtRegion;

	@Bind(R.id.more_option)
	LinearLayout llMoreOption;

	@Bind(R.id.img_add_to_fav)
	ImageView imgFav;

	@Bind(R.id.ll_add_to_fav)
	LinearLayout llAddtoFav;

	@Bind(R.id.ll_home)
	LinearLayout llHome;
	@Bind(R.id.img_home)
	ImageView imgHome;

	@Bind(R.id.img_more)
	ImageView imgMore;

	@Bind(R.id.transaction_share)
	LinearLayout linearLayoutShare;

    @Bind(R.id.txt_transid)
    CustomTextView transId;

	@Bind(R.id.transcation_success_date_input)
	CustomTextView transcation_success_date_input;

	@Bind(R.id.transcation_success_time_input)
	CustomTextView transcation_success_time_input;

	/**
	 * These lists are static, so every instance shares whatever newInstance last stored.
	 * populateViews and the invoice handler read element 0 of each, so both lists must be
	 * non-empty while the view exists.
	 */
	private static ArrayList<PaymentModel> payments;
	private static ArrayList<UserDetailsModel> userDetails;
	/**
	 * Also static. region fills txtRegion, and customerName goes to the invoice screen as the
	 * "name" extra.
	 */
	static String region,customerName;
	View rootView;

	Context context;
	TeleTransactionSuccessFragment.FragmentListener listener;

	private Dialog dialog;

	float billAmount = 0,serviceFeeAmount = 0 ,discountAmount= 0,totalAmount=0;
	File pdfFile,documentsDir;
	/**
	 * Passed to ReceiptPdfBuilder and replaced by the document it builds. After each write it is
	 * closed and set to null, so nothing carries over between shares.
	 */
	PdfDocument pdfDocument;

	/**
	 * These fixed values go unchanged into generateReceiptPdf as its data, meter number and unit
	 * arguments. meterType is rewritten only if it contains "true" or "false".
	 */
	String maskedValue1 = "xxxxxxxx";
	String maskedValue2 = "xxxxxxxx";
	String maskedValue3 = "xxxxxxxx";
	String meterType = "xxxxxxxx";
	String maskedValue4 = "xxxxxxxx";
	/**
	 * Set from the displayed transaction id each time shareReceipt runs; amountText likewise
	 * receives the stripped amount there.
	 */
	String transactionId = "";
	String amountText = "";
	String remark = "";

	@Bind(R.id.transcation_summnery_amount_input)
	CustomTextView txtTransAmount;

	@Bind(R.id.trnas_type)
	CustomTextView txtTransType;

	@Bind(R.id.cashback)
	CustomTextView txtCashBack;

	/**
	 * The arguments bundle stays empty. The values are written to the static fields instead, so
	 * nothing about the payment is kept in the fragment's arguments.
	 */
	public static TeleTransactionSuccessFragment newInstance(ArrayList<PaymentModel> payments , ArrayList<UserDetailsModel> userDetails , String region,String customerName) {
		TeleTransactionSuccessFragment fragment = new TeleTransactionSuccessFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		fragment.payments = payments;
		fragment.userDetails = userDetails;
		fragment.region = region;
		fragment.customerName = customerName;
		return fragment;
	}
	/**
	 * Stores the activity both as context and as the FragmentListener. An activity that does not
	 * implement FragmentListener gets a ClassCastException whose message starts with the
	 * activity's toString.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			context = activity;
			listener = (TeleTransactionSuccessFragment.FragmentListener) activity;
		} catch (final ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement MyInterface ");
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void setInitialSavedState(SavedState state) {
		super.setInitialSavedState(state);
	}
	String reserved = "";
	String note = "";
	String contactName = "";
	String phoneNumber = "";

	/**
	 * Indexed by Calendar.MONTH, where January is 0, so the array must keep exactly twelve entries
	 * in calendar order.
	 */
	String monthNames[] = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July","Aug", "Sept", "Oct", "Nov", "Dec"};
	/**
	 * txnType and txnSubtype go together into AppUtils2.getTransactionTypeCode; its result, paired
	 * with the phone number, is the key for every favourite lookup and save here.
	 */
	private int txnType = 24;
	private String txnSubtype = "";

	/**
	 * populateViews must run before updateFavIcon, because it sets phoneNumber for the favourite
	 * lookup. Before that, the field is still "".
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_success_telephone_bill_pay, container, false);
		ButterKnife.bind(this, rootView);
        populateViews();
		updateFavIcon();
		return rootView;
	}

	/**
	 * Shows the yellow icon when a favourite already exists for this number and type code,
	 * otherwise the add icon.
	 */
	private void updateFavIcon(){
		boolean isFavAdded = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
		if(isFavAdded)
			imgFav.setImageResource(R.drawable.flat_favorite_icon_yellow);
		else
			imgFav.setImageResource(R.drawable.flat_icon_add_favorite_new);
	}

	@OnClick(R.id.ll_add_to_fav)
	public void onAddToFavClick(){
		addToFavorites();
	}

	@OnClick(R.id.more_option)
	public void onMoreClick(){
		showMoreDialog();
	}

	@OnClick(R.id.img_more)
	public void onImageMoreClick(){
		showMoreDialog();
	}

	/**
	 * The repeat-payment and share rows are hidden, which leaves pay-another-bill and invoice.
	 * Both the pay-another row and its text call listener.payAnotherBill and then dismiss the
	 * dialog.
	 */
	public void showMoreDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.more_dialog);
		RelativeLayout relativeMorePayment = (RelativeLayout) dialog.findViewById(R.id.relative_morePayment);
		RelativeLayout relativeInvoice = (RelativeLayout) dialog.findViewById(R.id.relative_invoice);
		RelativeLayout relativeRepeatPayment = (RelativeLayout) dialog.findViewById(R.id.relative_repeatPayment);
		RelativeLayout relativeShare = (RelativeLayout) dialog.findViewById(R.id.relative_Share);
		CustomTextView repeatText = (CustomTextView) dialog.findViewById(R.id.repeatText);
		CustomTextView moreText = (CustomTextView) dialog.findViewById(R.id.moreText);
		relativeRepeatPayment.setVisibility(View.GONE);
		relativeShare.setVisibility(View.GONE);
		moreText.setText(getResources().getString(R.string.pay_another_landline));

		dialog.show();
		relativeMorePayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.payAnotherBill();
				dialog.dismiss();
			}
		});
		moreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.payAnotherBill();
				dialog.dismiss();
			}
		});
		relativeShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareReceipt();
				dialog.dismiss();
			}
		});
		relativeInvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same total as populateViews: bill plus service fee, minus the view-only
				// amount unless that string is exactly "0". With bill "1000", fee "50" and
				// view-only "200", the amount is 850.0; with view-only "0" it is 1050.0.
				// parseFloat throws on text that is not a number.
				Float totalAmount = !userDetails.get(0).getViewOnlyAmount().equals("0") ?
						Float.parseFloat(userDetails.get(0).getTotalBillAmount()) + Float.parseFloat(userDetails.get(0).getServiceFee()) - Float.parseFloat(userDetails.get(0).getViewOnlyAmount())
						: Float.parseFloat(userDetails.get(0).getTotalBillAmount()) + Float.parseFloat(userDetails.get(0).getServiceFee());
				// The time gets a leading space, so openInvoice's date + time concatenation reads
				// "date time".
				openInvoice(txtNumber.getText().toString(), String.valueOf(totalAmount), transId.getText().toString(), transcation_success_date_input.getText().toString(), " " + transcation_success_time_input.getText().toString());
				dialog.dismiss();
			}
		});
	}

	/**
	 * Packs the values into a TransationModel with an empty receiver number and starts InvoiceView
	 * with it. The "qrcode" extra is a comma-separated string of label-value pairs.
	 */
	private void openInvoice(String number, String amount, String transId, String date, String time) {
		TransationModel transationModel = new TransationModel();
		String qrResult = "";
		transationModel.setReciever_number("");
		transationModel.setTransatId(transId);
		transationModel.setDate(date + time);
		transationModel.setAmount(amount);
		qrResult = "Recharge Number-" + number +
				"," + "Transaction id-" + transactionId +
				"," + "date-" + date +
				" " + time + "" + "," +
				"amount" + "-" + amount;
		Intent intent = new Intent(getActivity(), InvoiceView.class);
		intent.putExtra("object", transationModel);
		intent.putExtra("MobileNumber", number);
		intent.putExtra("TransactionMode", getResources().getString(R.string.landline_bill));
		intent.putExtra("name", customerName);
		intent.putExtra("cashback", "");
		intent.putExtra("isMultipayment", false);
		intent.putExtra("qrcode", qrResult);
		startActivity(intent);
	}

	/**
	 * A number found in the device contacts is saved with that contact's id, name and photo. Any
	 * other number goes through showAddFavDialog so the user can name it. On both paths, an
	 * existing favourite for the same number and type code only shows an alert.
	 */
	private void addToFavorites() {
		// The contact lookup runs before the "+" rewrite below, so it sees the number as it was
		// displayed.
		ConstactModel constactModel = ContactsRepository.getInstance(getActivity()).getContactByNumber(phoneNumber);
		// Every "+" becomes "00", e.g. "+95..." becomes "0095...". The rewritten number is what
		// gets stored and sent as FavNum.
		if (phoneNumber.contains("+")) {
			phoneNumber = phoneNumber.replace("+", "00");
		}
		// An empty mobile number in the returned model means no matching contact. A null model or
		// null number would throw here.
		String contactExist = constactModel.getMobileNo();
		if (!contactExist.equals("")) {
			final FavContact contact = new FavContact();
			// The id joins the contact id and the type code, so the same contact gets a different
			// id for each transaction type code.
			contact.setId(constactModel.getId() + AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
			contact.setName(constactModel.getName());
			contact.setPhotoUrl(constactModel.getPhotoUrl());
			contact.setTransactionType(AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
			contact.setNumber(phoneNumber);
			contact.setDate(AppUtils2.getCurrentDate());

			boolean isFavAlreadyAdded = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
			if (!isFavAlreadyAdded) {
				// The local save happens before the request is sent. The server reply only changes
				// the icon and the alert; it does not undo the local save.
				FavouriteStore.getInstance(getActivity()).saveContact(contact);
				// The query is appended directly to ADD_FAVOURITE. Only Name is URI-encoded; the
				// other values go in as stored.
				String url = ApiUrls.SERVICE_URL + ApiUrls.ADD_FAVOURITE;
				url = url + "MobileNumber=" + AppPreferences.getInstance().get("MOBILENO", "") + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId()
						+ "&OSType=0" + "&OTP=" + AppPreferences.getInstance().get("token", "")
						+ "&FavNum=" + phoneNumber + "&Type=" + AppUtils2.getTransactionTypeCode(txnType, txnSubtype) + "&Name=" + Uri.encode(contactName);
				addFavoriteRemote(url);
			} else {
				CommonUtils dilaog = new CommonUtils(getActivity(), getActivity());
				dilaog.showAlert(getString(R.string.contactAlreadyExit),
						R.drawable.flat_icon_telephone);
			}
		} else {
			final boolean isFavAlreadyAdded1 = DbHelper.getInstance().favoriteExists(phoneNumber, AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
			if (!isFavAlreadyAdded1)
				showAddFavDialog(phoneNumber);
			else {
				CommonUtils dilaog = new CommonUtils(getActivity(), getActivity());
				dilaog.showAlert(getString(R.string.contactAlreadyExit),
						R.drawable.flat_icon_telephone);
			}
		}
	}

	/**
	 * Prefills the name box with contactName unless it equals that language's placeholder: a fixed
	 * string literal when lang is "my" (the default), otherwise "Unknown".
	 */
	private void showAddFavDialog(final String number) {
		dialog = new Dialog(getActivity());
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_fav_contact_dialog);

		final BankCustomEditText editText = (BankCustomEditText) dialog.findViewById(R.id.dialog_editext);
		CustomTextView tvOk = (CustomTextView) dialog.findViewById(R.id.tv_ok);
		CustomTextView tvCancel = (CustomTextView) dialog.findViewById(R.id.tv_cancel);

		String languageToLoad  = AppPreferences.getInstance().get("lang", "my");
		if(languageToLoad.equals("my")){
			if (!contactName.equals("\u1016\u102f\u1014\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u1019\u103d \u1019\u101f\u102f\u1010\u1039")) {
				editText.setText(contactName);
			}

		}else{
			if (!contactName.equals("Unknown")){
				editText.setText(contactName);
			}
		}


		dialog.setCancelable(true);

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank name puts an error on the field and keeps the dialog open. A valid name
				// is saved locally with the current milliseconds as its id, then sent to the
				// server.
				if (!AppUtils2.isBlank(editText.getText().toString())) {
					AppUtils2.hideKeyboard(getActivity());
					final FavContact contact = new FavContact();
					contact.setName(editText.getText().toString());
					contact.setId(System.currentTimeMillis() + "");
					contact.setNumber(number);
					contact.setPhotoUrl("");
					contact.setTransactionType(AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
					contact.setDate(AppUtils2.getCurrentDate());
					FavouriteStore.getInstance(getActivity()).saveContact(contact);

					String url = ApiUrls.SERVICE_URL + ApiUrls.ADD_FAVOURITE;
					url =
							url + "MobileNumber=" + AppPreferences.getInstance().get("MOBILENO", "") + "&Simid=" + DbHelper.getInstance().getSimId() + "&MSID=" + DbHelper.getInstance().getCustomerId()
									+ "&OSType=0" + "&OTP=" + AppPreferences.getInstance().get("token", "")
									+ "&FavNum=" + phoneNumber + "&Type=" + AppUtils2.getTransactionTypeCode(txnType, txnSubtype) + "&Name=" + Uri.encode(contact.getName());
					addFavoriteRemote(url);

					dialog.dismiss();
					AppUtils2.hideKeyboard(getActivity());
				} else {
					editText.setError(getResources().getString(R.string.error_enter_name));
				}
			}
		});

		// Cancel only hides the keyboard and closes the dialog; nothing is saved or sent.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils2.hideKeyboard(getActivity());
				final FavContact contact = new FavContact();
				contact.setName("Unknown");
				contact.setId(System.currentTimeMillis() + "");
				contact.setNumber(number);
				contact.setPhotoUrl("");
				contact.setTransactionType(AppUtils2.getTransactionTypeCode(txnType, txnSubtype));
				contact.setDate(AppUtils2.getCurrentDate());

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows the wait dialog, then builds a Retrofit client with 10-second connect and read
	 * timeouts for this one call. It sends the full URL through getNearByMerchantsByUrl
	 * asynchronously; Retrofit delivers the callbacks on the main thread on Android, so they can
	 * touch views.
	 */
	private void addFavoriteRemote(String url) {
		showWaitDialog();
		final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).build();
		ApiService apiService =
				new Retrofit.Builder().baseUrl(ApiUrls.BASE_URL).addConverterFactory(GsonConverterFactory.create()).client(httpClient).build().create(ApiService.class);

		Call<NearByMerchantDto> call = apiService.getNearByMerchantsByUrl(url);
		call.enqueue(new Callback<NearByMerchantDto>() {
			@Override
			public void onResponse(Call<NearByMerchantDto> call, Response<NearByMerchantDto> response) {
				int statusCode = response.code();
				Log.v("Upload", "success");
				// The body is read only for HTTP 200. A body code of 200 turns the icon yellow and
				// shows a success alert. Any other code shows an alert whose text is the
				// already-added string when the message starts with "Failed.".
				if (statusCode == 200) {
					int mCode = response.body().getCode();
					final String mMessage = response.body().getMessage();
					response.body().getResults();
					if (mCode == 200) {
						imgFav.setImageResource(R.drawable.flat_favorite_icon_yellow);

						CommonUtils dilaog = new CommonUtils(getActivity(), getActivity());
						dilaog.showAlert(getString(R.string.Contact_addedsuccessfully),
								R.drawable.flat_icon_telephone);
					}  else {
						String message = "";
						if (mMessage.startsWith("Failed."))
							message = getString(R.string.already_added_in_favourite);
						CommonUtils dilaog = new CommonUtils(getActivity(), getActivity());
							dilaog.showAlert(message,
									R.drawable.flat_favorite_icon_yellow);
					}
				}
				// The wait dialog is hidden after every response and on failure.
				hideWaitDialog();
			}

			@Override
			public void onFailure(Call<NearByMerchantDto> call, Throwable t) {
				hideWaitDialog();
			}
		});
	}

    /**
     * Fills the screen from element 0 of payments and userDetails, and sets phoneNumber for the
     * favourite checks. The amount follows the invoice rule: bill "1000", fee "50" and view-only
     * "200" show a formatted 850.0, and view-only "0" shows 1050.0.
     */
    private void populateViews() {
        transId.setText(payments.get(0).getOkTransactionId());
        txtCashBack.setText("");
        txtRegion.setText(region);
        txtNumber.setText(userDetails.get(0).getNumberNew());
		phoneNumber = userDetails.get(0).getNumberNew();

		if(!userDetails.get(0).getViewOnlyAmount().equals("0")){
			Float viewOnlyAmount = Float.parseFloat(userDetails.get(0).getTotalBillAmount())+ Float.parseFloat(userDetails.get(0).getServiceFee()) - Float.parseFloat(userDetails.get(0).getViewOnlyAmount());
			txtTransAmount.setText(AppUtils2.formatCurrency(Float.toString(viewOnlyAmount), getActivity()));
		}else {
			Float totalBillAmount = Float.parseFloat(userDetails.get(0).getTotalBillAmount()) + Float.parseFloat(userDetails.get(0).getServiceFee());
			txtTransAmount.setText(AppUtils2.formatCurrency(Float.toString(totalBillAmount), getActivity()));
		}

		//Transaction Date and Time
		Calendar c = Calendar.getInstance();
		Calendar cal = c.getInstance();
		String monthname = monthNames[cal.get(Calendar.MONTH)];
		SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy");
		String formattedDate = sdf.format(c.getTime());
		String date = c.get(Calendar.DATE) +"-"+ monthname +"-"+c.get(Calendar.YEAR);
		SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
		String time = simpleDateFormat.format(c.getTime());
		transcation_success_date_input.setText(date);
		transcation_success_time_input.setText(time);


		// Sharing is attempted only when external storage is writable; shareReceipt checks this
		// again itself.
		linearLayoutShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtils2.isStorageWritable())
					shareReceipt();
			}
		});
    }

	/**
	 * Builds the receipt path, strips the amount and transaction id from the displayed text, then
	 * generates the PDF and shares it. Any exception is printed and dropped, so a failure shows no
	 * message from this method.
	 */
	private void shareReceipt() {
		try {
			if (AppUtils2.isStorageWritable()) {
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("MMM-yyyy");
				String formattedDate = sdf.format(c.getTime());
				documentsDir = new File(
						Environment.getExternalStorageDirectory() + "/Documents");

				if (!documentsDir.exists()) {
					documentsDir.mkdirs();
					Log.i("Log", "Pdf Directory created");
				}
				// This names a file inside the directory. ".../Documents" holds
				// ".../Documents/Documents.pdf".
				pdfFile = new File(documentsDir, documentsDir.getName() + ".pdf");

				// An existing receipt is deleted and recreated, so the new write starts from an
				// empty file. When no file exists, the FileOutputStream creates it.
				if (pdfFile.exists()) {
					pdfFile.delete();
					pdfFile.createNewFile();
				}

				SimpleDateFormat sdfs = new SimpleDateFormat(
						"E dd-MM-yyyy HH:mm:ss");

				String destination = sdfs.format(c.getTime());

				// From Meter
				if(meterType.toLowerCase().contains("true"))
					meterType = "My Meter";
				else if(meterType.toLowerCase().contains("false"))
					meterType = "Other Meter";

				// The formatted amount is reduced to a plain number, e.g. "1,050 MMK" becomes
				// "1050", and formatAmount reformats it for the receipt.
				String amount = (txtTransAmount.getText().toString());
				amount = amount.replaceAll(",", "");
				amount = amount.replaceAll(" MMK", "");
				amountText = amount;
				transactionId = transId.getText().toString();

				String number = txtNumber.getText().toString();
				String paystatus = txtTransType.getText().toString();
				// Argument order matters. "IsCredit" is the transaction flag, so the branch that
				// is not "Cr" fills the sender from preferences. remark is "", so no Remark row is
				// added. billMonth is the current month as MMM-yyyy.
				generateReceiptPdf(pdfDocument, "Name", "Mobile", transactionId,
						destination, amount, paystatus, "Wallet Balance",
						"IsCredit", "", maskedValue1, maskedValue2, maskedValue3,
						meterType.trim(), destination, "destination", number, formattedDate);
				openFile(pdfFile.getAbsolutePath());
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the sender and receiver numbers and builds one PdfReportSection of label-value rows
	 * with a QR image. ReceiptPdfBuilder turns it into a document, which is written to pdfFile and
	 * shared.
	 */
	private void generateReceiptPdf(PdfDocument document, String sender, String receiver, String transactionId, String date, String amount, String transMode,
								   String from, String transaction, String remark, String data, String meterNumber, String unit, String meterType, String destinationDate, String destination, String phone, String billMonth) throws Exception, IOException {

		String senderAccountName = "";
		String receiverAccountNo;
		String senderAccountNo;
		String transactionHeader = transMode;

		// "Cr" with PAYTO makes the receiver argument the sender number. Other "Cr" modes mask the
		// sender and may relabel the header. Any other flag uses the stored name and mobile number
		// as the sender.
		if (transaction.equals("Cr")) {
			if (transMode.equals("PAYTO")) {
				AppPreferences.getInstance().get("names", "").replace(",", " ");
				receiverAccountNo = AppPreferences.getInstance().get("MOBILENO", "");
				senderAccountName = sender;
				senderAccountNo = receiver;
			} else {
				senderAccountNo = "XXXXXXXXXX";
				senderAccountName = "************";
				String sendername = AppPreferences.getInstance().get("names", "");
				receiverAccountNo = AppPreferences.getInstance().get("MOBILENO", "");
				if (transMode.toLowerCase().contains("paytoid") || transMode.toLowerCase().contains("paywithout id")) {
					transactionHeader = "HIDE MY NUMBER";
				}

			}
		} else {
			senderAccountName = (AppPreferences.getInstance().get("names", "")).replace(",", " ");
			senderAccountNo = AppPreferences.getInstance().get("MOBILENO", "");
			receiverAccountNo = receiver;
		}

		ArrayList<PdfReportSection> body = new ArrayList<>();
		ArrayList<ReceiptRow> data1 = new ArrayList<>();

		PdfReportSection bodySection2 = new PdfReportSection();
		bodySection2.setTitle("Transaction Receipt");
		bodySection2.setSubtitle("");
		bodySection2.setAmountLabel("Total Paid Bill Amount");

		bodySection2.setAmount(AppUtils2.formatAmount(amount, 1) + " MMK");
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
				R.drawable.logo);
		icon.compress(Bitmap.CompressFormat.PNG, 10, stream);

		ByteArrayOutputStream streamQR = new ByteArrayOutputStream();
		// The QR code encodes five values separated by commas; on the share path that is
		// "Name,Mobile,<transaction id>,<date>,<amount>".
		Bitmap openingQR = AppUtils2.generateQrCode(sender + "," + receiver + "," + transactionId + "," + date + "," + amount);
		openingQR.compress(Bitmap.CompressFormat.PNG, 10, streamQR);
		bodySection2.setQrBitmap(openingQR);

		ReceiptRow receiptRow1 = new ReceiptRow();
		receiptRow1.setLabel("Sender Account Name ");
		receiptRow1.setValue(AppUtils2.toTitleCase(senderAccountName));

		String region1 = "";
		String[] senderTemp = null;
		try {

			// Masked numbers containing x or X are not split. A failed split is ignored and leaves
			// senderTemp null, so the number is kept as it is. When element 0 is 0095, +95 or 95,
			// the row shows the region, the code in brackets and element 3; any other code shows
			// element 3 alone.
			if (!senderAccountNo.contains("x") && !senderAccountNo.contains("X")) {
				senderTemp = PhoneNumberFormatter.getInstance().split(senderAccountNo);
				region1 = AppUtils2.getRegion(senderTemp[3]);
			}
		}catch (Exception e){
		}

		if(senderTemp != null) {
			if (senderTemp[0].equals("0095") || senderTemp[0].equals("+95") || senderTemp[0].equals("95")) {
				senderAccountNo = "" + region1 + " (" + senderTemp[0] + ")" + senderTemp[3];
			} else {
				senderAccountNo = "" + senderTemp[3];
			}
		}

		ReceiptRow receiptRow2 = new ReceiptRow();
		receiptRow2.setLabel("Sender Account Number");
		receiptRow2.setValue(senderAccountNo);


		ReceiptRow receiptRow3 = new ReceiptRow();
		receiptRow3.setLabel("Pay Telephone Number");
		receiptRow3.setValue(phone);


		String region2 = "";
		String[] receiverTemp = null;
		try {

			if (!receiverAccountNo.contains("x") && !receiverAccountNo.contains("X")) {
				receiverTemp = PhoneNumberFormatter.getInstance().split(receiverAccountNo);
				region2 = AppUtils2.getRegion(receiverTemp[3]);
			}
		} catch (Exception  e){
		}

		if(receiverTemp != null) {
			if (receiverTemp[0].equals("0095") || receiverTemp[0].equals("+95") || receiverTemp[0].equals("95")) {
				receiverAccountNo = "" + region2 + "(" + receiverTemp[0] + ")" + receiverTemp[3];

			} else {
				receiverAccountNo = "" + receiverTemp[3];
			}
		}

		ReceiptRow receiptRow4 = new ReceiptRow();
		receiptRow4.setLabel("Receiver Account Number");
		receiptRow4.setValue("XXXXXXXXXX");

		ReceiptRow receiptRow5 = new ReceiptRow();
		receiptRow5.setLabel("Transaction ID");
		receiptRow5.setValue(transactionId);

		ReceiptRow receiptRow6 = new ReceiptRow();
		receiptRow6.setLabel("Transaction Type");
		receiptRow6.setValue(transactionHeader);

		if (!meterType.toLowerCase().contains("true")) {
			meterType.toLowerCase().contains("false");
		}

		ReceiptRow receiptRow7 = new ReceiptRow();
		receiptRow7.setLabel("Pay Bill Month");
		receiptRow7.setValue((billMonth));

		ReceiptRow receiptRow8 = new ReceiptRow();
		receiptRow8.setLabel("Dates & Time");
		receiptRow8.setValue(date);

		// Mask Remark value
		ReceiptRow receiptRowbf = new ReceiptRow();
		receiptRowbf.setLabel("Remark");
		receiptRowbf.setValue(AppUtils2.cleanTransactionComment(remark));

		String userType  = AppPreferences.getInstance().get("usertype", "");

		// Rows appear in the receipt in this order. The Remark row is appended only when the
		// remark is not empty.
		data1.add(receiptRow1);
		data1.add(receiptRow2);
		data1.add(receiptRow3);
		data1.add(receiptRow4);
		data1.add(receiptRow5);
		data1.add(receiptRow6);
		data1.add(receiptRow7);
		data1.add(receiptRow8);
		if (remark.length() > 0) {
			data1.add(receiptRowbf);
		}
		bodySection2.setRows(data1);
		body.add(bodySection2);

		ReceiptPdfBuilder receiptPdfBuilder = new ReceiptPdfBuilder(context , body, pdfDocument);
		PdfDocument doc = receiptPdfBuilder.build();

		// write the document content
		if (doc != null) {
			pdfDocument = doc;
			try {
				String targetPdf = pdfFile.toString();
				try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
					pdfDocument.writeTo(outputStream);
				}
				Log.d("ez_Receipt", "The external pdf file should be stored at: " + targetPdf);
			} catch (IOException e) {
				e.printStackTrace();
				pdfDocument.close();
				pdfDocument = null;
				AppUtils2.showCenterToast(context, context.getString(R.string.receipt_not));
				return;
			}
			// The document is closed after writing and the field cleared, so the next build
			// starts a new one.
			pdfDocument.close();
			pdfDocument = null;
			openFile(pdfFile.getAbsolutePath());
		}
	else{
			String message = "Generate PDF is not available for your android version.";
			AppUtils2.showToast(context, message);
		}
	}

	private void openFile(String pdfFile) {
		ShareUtils.shareFile(getActivity(), pdfFile, "*/*", "");
	}


    /**
     * The host activity implements this: goHome is called from the home image, and payAnotherBill
     * from the more-options dialog.
     */
    public interface FragmentListener {
		void goHome();
		void payAnotherBill();
	}
	/**
	 * Clears the lists handed to newInstance before asking the activity to go home. These are the
	 * caller's list objects too, and populateViews could not rebuild the view from them once they
	 * are empty.
	 */
	@OnClick(R.id.img_home)
	public void onClickImageHome() {
		payments.clear();
		userDetails.clear();
		listener.goHome();
	}

	/**
	 * Shows AppUtils2's progress dialog with the wait text; hideWaitDialog dismisses it through
	 * the same helper.
	 */
	public void showWaitDialog() {
		AppUtils2.showProgressDialog((Context) getActivity(), getString(R.string.wait));
	}

	public void hideWaitDialog() {
		AppUtils2.dismissProgressDialog();
	}


}
