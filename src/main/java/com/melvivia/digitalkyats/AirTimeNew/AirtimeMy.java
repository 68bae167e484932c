/*
 * Runs the airtime resale screen: it dials a stored code as a balance query, takes the balance
 * from a broadcast, checks the amount the user types, gets a selling price from the server, places
 * the order and then dials a transfer code. A tap on the price view (or the keyboard's next
 * action) validates and calls submit(), which fetches a token; requestSuccess then chains the
 * token stage, the price stage and the order stage by request code. The token fields,
 * Airtime_amount and DestinationNumber are written by earlier stages and read by later ones, so
 * airtime_postdata needs a completed price quote first. Flags such as BALANCEUSSD,
 * ACCESSABILITY_STATUS, Airtimeno and Airtimebalance are stored in AppPreferences before each
 * dial, for whatever reads them outside this class.
 */
package com.melvivia.digitalkyats.AirTimeNew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.AirTimeReportModel;
import com.nispok.snackbar.Snackbar;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import garteto.RequestCallback;
import garteto.AppConstants2;
import garteto.ApiJsonHelper;
import garteto.DbHelper;
import garteto.NetworkRequestSender;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import androidx.core.app.ActivityCompat;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

/**
 * Listens for clicks on both the price view and the submit button, and receives the result of
 * every network request made here, with the request code telling the stages apart.
 */
public class AirtimeMy  extends Fragment implements OnClickListener, RequestCallback{

	CustomButton submit_airtime_sell__val_my;
	CustomTextView selling_price_val_my, selling_price_txtview;
	CustomEdittext selling_amt_val_my;
	EditText ac_no;
	TextInputLayout textInputLayoutAmount;
	LinearLayout samt_airtime_layout;
	private ScrollView scrollView;
	/**
	 * Static, so the field can be reached without the fragment instance; each onCreateView
	 * reassigns it, so it points at the latest inflated view.
	 */
	public static CustomEdittext airtime_selling_balance_amt_val;
	/**
	 * Request codes for the call permission; the result handler re-dials the balance code for the
	 * first and the transfer code for the second.
	 */
	private static final int REQUEST_CALL_PHONE = 1001;
	private static final int REQUEST_BALANCE_CALL_PHONE = 1002;
	private BroadcastReceiver broadcastReceiver;

	/**
	 * Read once in onCreateView: "NO_SERVICE" hides the balance field and skips the balance dial,
	 * and any other value dials.
	 */
	public String auto_dail = "";

	public AirtimeMy() {}
	/**
	 * These stay empty until the token response arrives; airtime_postdata sends them as its
	 * authorization value.
	 */
	String n_token_type = "", n_access_token = "";
	/**
	 * Amount taken from the order response, kept so the permission result can retry the transfer
	 * with the same value.
	 */
	private String AirTimeAmount_;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.airtimemy, container, false);


		ac_no = (EditText) view.findViewById(R.id.airtime_mynumber_txtId_new);
		airtime_selling_balance_amt_val = (CustomEdittext) view.findViewById(R.id.airtime_selling_balance_amt);
		// Starting at "0" means the checks parse zero, not an empty string, until a balance
		// broadcast fills the field.
		airtime_selling_balance_amt_val.setText("0");

		samt_airtime_layout = (LinearLayout) view.findViewById(R.id.samt_airtime_layout);
		selling_amt_val_my = (CustomEdittext) view.findViewById(R.id.selling_amt_my);
		textInputLayoutAmount = (TextInputLayout) view.findViewById(R.id.sell_amt_input_layout_name);
		scrollView = (ScrollView) view.findViewById(R.id.scroll_main_airtime);

		selling_price_val_my = (CustomTextView) view.findViewById(R.id.selling_price_id_my);
		submit_airtime_sell__val_my = (CustomButton) view.findViewById(R.id.submit_airtime_sell_my);


		selling_price_txtview = (CustomTextView) view.findViewById(R.id.selling_price_txtview);
		// Hidden until a price response makes it visible.
		selling_price_txtview.setVisibility(View.GONE);

		// The watcher writes the formatted text back through these filters, so commas count toward
		// the six characters; "12,345" already fills it, making 99,999 the largest amount that can
		// be typed.
		selling_amt_val_my.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		submit_airtime_sell__val_my.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		// Enabled only when a price response arrives, so an order can't be placed without a quote.
		submit_airtime_sell__val_my.setEnabled(false);
		submit_airtime_sell__val_my.setOnClickListener(this);
		selling_price_val_my.setOnClickListener(this);

		// Reformats the amount with thousands separators on every edit and resets the quote shown
		// for the previous amount.
		TextWatcher textwatchsellingamt = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				// Clearing the price also triggers the price watcher, which hides the submit
				// button, so no stale quote stays paired with a changed amount.
				selling_price_val_my.setText("");
				// Detached while the text is rewritten; otherwise the setText below would call
				// this watcher again and loop. It is re-attached after the try.
				selling_amt_val_my.removeTextChangedListener(this);
				try {
					String givenstring = s.toString();
					// Commas from the last formatting pass are stripped before parsing; for
					// example typing 5 after "1,234" gives "1,2345", which becomes 12345 and then
					// "12,345".
					if (givenstring.contains(",")) {
						givenstring = givenstring.replaceAll(",", "");
					}
					Long longval;
					// Empty text throws NumberFormatException here; it is caught, the field is
					// left as is, and the rest of the method still runs.
					longval = Long.parseLong(givenstring);
					DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
					formatter.applyPattern("#,###,###,###");
					String formattedString = formatter.format(longval);
					// setting text after format to EditText
					selling_amt_val_my.setText(formattedString);
					// setText puts the caret at the start, so it is moved back to the end to keep
					// typing natural.
					selling_amt_val_my.setSelection(selling_amt_val_my.getText().length());

				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				}
				selling_amt_val_my.addTextChangedListener(this);


				// With two characters or fewer, the price label and submit button are hidden and
				// the form scrolls; the 3 and 4 passed below satisfy that method's guard.
				if (s.length() <= 2) {
					selling_price_val_my.setText("");
					scrollToBottomForEnterField(scrollView, samt_airtime_layout, 3, 4, false);
					selling_price_txtview.setVisibility(View.INVISIBLE);
					submit_airtime_sell__val_my.setVisibility(View.GONE);
				}
				// The hint changes between an empty field and a filled one.
				if(s.toString().length() >0){
					textInputLayoutAmount.setHint(getResources().getString(R.string.sellingamount));
				}else {
					textInputLayoutAmount.setHint(getResources().getString(R.string.enter_sell_amount));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		// Shows the submit button only while the price text is longer than two characters, which
		// an empty or cleared price never is.
		TextWatcher textwatch = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

				if (s.length() <= 2) {
					submit_airtime_sell__val_my.setVisibility(View.GONE);
				} else {
					submit_airtime_sell__val_my.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		};
		selling_amt_val_my.addTextChangedListener(textwatchsellingamt);
		selling_price_val_my.addTextChangedListener(textwatch);

		if (auto_dail.equals("NO_SERVICE")) {
			airtime_selling_balance_amt_val.setVisibility(View.GONE);
			mainbalance_amt_field = false;
		} else {

			mainbalance_amt_field = true;
			// Dials the balance code as soon as the view is created.
			callBalanceUSSD();


		}


		AppPreferences preferences1 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		String mobileNumber = preferences1.get("MOBILENO", "");
		// Only the leading "0095" is replaced. For example,
		// "00959123" becomes "09123".
		if (mobileNumber.startsWith("0095")) {
			String startchars = mobileNumber.substring(0, 4);
			mobileNumber = "0" + mobileNumber.substring(startchars.length());
		}
		ac_no.setText(mobileNumber);
		selling_amt_val_my.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 5 is EditorInfo.IME_ACTION_NEXT, so the check runs when the keyboard's next key
				// is pressed.
				if (actionId == 5) {
					if (AppUtils2.isNetworkConnected(getActivity())) {

						mainbalance_amt_field = true;
						Airtime_amount = selling_amt_val_my.getText().toString().trim().replace(",", "");
						Airtime_Mainbalance_amount = airtime_selling_balance_amt_val.getText().toString().trim().replace
								(",", "");
						// An empty balance counts as 0, which then fails the 500 minimum below.
						if (Airtime_Mainbalance_amount.length() == 0) {
							Airtime_Mainbalance_amount = "0";
						}
						// With an empty amount nothing happens and no message is shown.
						if (Airtime_amount.length() >= 1) {
							// Uses a fixed 500 for both balance and amount, unlike the click path,
							// which reads the minimum from preferences. With balance 1000, an
							// amount of 600 submits, while 1000 gets the low-balance message
							// because the amount must be strictly smaller.
							if (Integer.parseInt(Airtime_Mainbalance_amount) >= 500) {
								if (Integer.parseInt(Airtime_amount) >= 500) {

									if (Integer.parseInt(Airtime_amount) < Integer.parseInt(Airtime_Mainbalance_amount)) {
										submit();
									} else {
										showExitAlertAirtime("", "", getResources().getString(R.string.airtime_low_balance));
									}
								} else {
									showExitAlertAirtime("", "", getResources().getString(R.string.airtime_amt_sell));
								}
							} else {
								showExitAlertAirtime("", "", getResources().getString(R.string.airtime_minium));

							}
						}
					} else {
						AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
					}

				}
				// Returning false lets the keyboard's default action for next run as well.
				return false;
			}
		});


		try {

			// Unregisters a receiver left from an earlier view so that re-creating the view does
			// not register two.
			if (broadcastReceiver != null) {
				getActivity().unregisterReceiver(broadcastReceiver);
			}
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Expects a "balance" extra; the commas are removed before formatting.
					String balance = intent.getExtras().getString("balance").replace(",", "");
					balance = AppUtils2.formatAmount(balance, 0);

					airtime_selling_balance_amt_val.setText(balance);

					try {
						// Same 500 gate as onClickButtonAirtime: a lower balance disables the
						// amount field and shows the minimum message.
						if (airtime_selling_balance_amt_val.getText().toString().trim().length() >= 1) {
							if (Integer.parseInt(airtime_selling_balance_amt_val.getText().toString().trim().replace(",", "")) >= 500) {
								selling_amt_val_my.setFocusable(true);
								selling_amt_val_my.setEnabled(true);

							} else {
								selling_amt_val_my.setFocusable(false);
								selling_amt_val_my.setEnabled(false);
								showExitAlertAirtime("", "", getResources().getString(R.string.airtime_minium));
							}


						}

					} catch (Exception e) {
					}

				}
			};
			// The action is the package name followed by "AUTO_TOPUP_ACTION";
			// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
			getActivity().registerReceiver(broadcastReceiver,
					new IntentFilter(getActivity().getPackageName() + "AUTO_TOPUP_ACTION"),
					Context.RECEIVER_NOT_EXPORTED);
		} catch (Exception e) {
		}

		return view;
	}

	/**
	 * Sets the balance-query and accessibility flags before dialing, then dials the TRANFERDATA
	 * string. Any exception, such as a missing call permission, is caught and ignored.
	 */
	private void callBalanceUSSD()
	{
		try {


			AppPreferences preferences = AppPreferences.getInstance();
			AppPreferences.getInstance().getClass();
			preferences.put("BALANCEUSSD", (Object) "true");
			AppPreferences preferences1 = AppPreferences.getInstance();
			AppPreferences.getInstance().getClass();
			preferences1.put("ACCESSABILITY_STATUS", (Object) "ON");

			AppPreferences preferences2 = AppPreferences.getInstance();
			AppPreferences.getInstance().getClass();
			String startstep = preferences2.get("TRANFERDATA", "");

			// URL-encoding turns '#' into %23 so it stays part of the tel: number and is not read
			// as a URI fragment.
			String encodedhash = URLEncoder.encode(startstep, "UTF-8");

			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + encodedhash));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callIntent);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AppPreferences preferences = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		// Sets the flag again each time the screen comes back to the front.
		preferences.put("ACCESSABILITY_STATUS", (Object) "ON");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both cases toast when the permission is denied and still retry their dial.
		switch (requestCode) {
			case REQUEST_CALL_PHONE: {
				if (grantResults.length <= 0
						|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), getString(R.string.permission_msg_call), Toast.LENGTH_SHORT).show();
				}
				callBalanceUSSD();
				break;
			}
			case REQUEST_BALANCE_CALL_PHONE: {
				if (grantResults.length <= 0
						|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getActivity(), getString(R.string.permission_msg_call), Toast.LENGTH_SHORT).show();
				}
				callUssdBalanceTransfer(AirTimeAmount_);
				break;
			}


		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Nulling the field keeps the next onCreateView from unregistering the same receiver a
		// second time.
		getActivity().unregisterReceiver(broadcastReceiver);
		broadcastReceiver = null;
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	public void onClick(View v) {


		switch (v.getId()) {
			case R.id.selling_price_id_my:
				// Validates the amount and, if it passes, starts the token and price requests
				// through submit().
				if (AppUtils2.isNetworkConnected(getActivity())) {
					mainbalance_amt_field = true;
					Airtime_amount = selling_amt_val_my.getText().toString().trim().replace(",", "");
					Airtime_Mainbalance_amount = airtime_selling_balance_amt_val.getText().toString().trim().replace(",", "");
					if (Airtime_Mainbalance_amount.length() == 0) {
						Airtime_Mainbalance_amount = "0";
					}
					if (Airtime_amount.length() >= 1) {
						AppPreferences preferences = AppPreferences.getInstance();
						AppPreferences.getInstance().getClass();
						// The minimum comes from preferences as a float, defaulting to "0", and is
						// compared against whole-number amounts.
						Float mini = Float.parseFloat(preferences.get("AIRTIMEMINIMUMANT", "0"));
						AppPreferences preferences1 = AppPreferences.getInstance();
						AppPreferences.getInstance().getClass();
						String AccountOperator = preferences1.get("ACCOUNTOPERATOR", "");

						// For this operator, amounts above 10001 are refused before any other
						// check.
						if (AccountOperator.equals("Ooredoo") && Integer.parseInt(Airtime_amount) > 10001) {
							showExitAlertAirtime("", "", getResources().getString(R.string.airtime_amt_sell_more));
							return;
						}
						// Checks run in order: balance at least the minimum, then amount at least
						// the minimum, then amount strictly below balance. For example, with
						// minimum 1000.0, balance 5000 and amount 800, the amount-minimum message
						// is shown.
						if (Integer.parseInt(Airtime_Mainbalance_amount) >= mini) {

							if (Integer.parseInt(Airtime_amount) >= mini) {
								if (Integer.parseInt(Airtime_amount) < Integer.parseInt(Airtime_Mainbalance_amount)) {

									submit();


								} else {
									showExitAlertAirtime("", "", getResources().getString(R.string.airtime_low_balance));


								}

							} else {
								// Removes the float's ".0" so that 1000.0 shows as "1000".
								String minims = String.valueOf(mini).replace(".0", "");
								AppPreferences preferences3 = AppPreferences.getInstance();
								AppPreferences.getInstance().getClass();
								String AccountOperator1 = preferences3.get("ACCOUNTOPERATOR", "");

								if (AccountOperator1.equals("Telenor")) {

									showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_sell_tel), minims + " MMK"));

								} else {
									showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_minum), minims + " MMK"));

								}
							}
						} else {
							AppPreferences preferences2 = AppPreferences.getInstance();
							AppPreferences.getInstance().getClass();
							String AccountOperator2 = preferences2.get("ACCOUNTOPERATOR", "");

							if (AccountOperator2.equals("Telenor")) {

								showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_sell_tel), mini + "MMK"));

							} else {

								showExitAlertAirtime("", "", String.format(getString(R.string.airtime_amt_minum), mini + "MMK"));
							}

						}

					}
				} else {
					AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
				}


				break;
			case R.id.submit_airtime_sell_my:

				// Clears the balance-query flag before the order is placed.
				AppPreferences preferences2 = AppPreferences.getInstance();
				AppPreferences.getInstance().getClass();
				preferences2.put("BALANCEUSSD", (Object) "false");
				selling_amt_val_my.setEnabled(true);
				if (AppUtils2.isNetworkConnected(getActivity())) {

					Airtime_amount = selling_amt_val_my.getText().toString().trim().replace(",", "");
					// An amount of zero gets a snackbar instead of an order.
					if(Integer.parseInt(Airtime_amount) <= 0){
						showToast("Invalid amount");
					}else{
						airtime_postdata();
					}

				} else {
					AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
				}

		}
	}

	/**
	 * Shows the progress dialog and asks for a token; the reply arrives in requestSuccess under
	 * 102332133, which goes straight on to the price request, so the dialog stays up until the
	 * price stage or a failure callback closes it.
	 */
	private void submit() {

		showDialognew();

		NetworkRequestSender req = new NetworkRequestSender(getActivity(),this);
		Map<String, String> map = new HashMap<>();
		map.put(AppConstants2.GrantType, AppConstants2.PasswordKey);
		map.put(AppConstants2.PasswordKey,
				AppUtils2.hmacSha1Hex("ngKgfP6VzXBzmLBMxEUA1A==",
						"VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA=="));
		req.postMapWithPrefix(102332133, map, ApiUrls.baseUrl);
	}

	@Override
	public <T> void requestSuccess(int requestCode, T response) {
		switch (requestCode) {
			// Token stage: builds "type token" as the authorization value and asks for a price
			// using the ACCOUNTOPERATOR value and Airtime_amount; the token parts are also kept
			// for the order request.
			case 102332133:
				NetworkRequestSender req = new NetworkRequestSender(getActivity(),this);
				String url = ApiUrls.baseUrl;
				String tokenType = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.TokenType);
				String accesToken = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.AccessToken);
				String finalData = tokenType + " " + accesToken;
				AppPreferences preferences = AppPreferences.getInstance();
				AppPreferences.getInstance().getClass();
				String phoneno = preferences.get("ACCOUNTOPERATOR", "");
				req.requestAirtimePrice(1023322, url, finalData, phoneno, Airtime_amount);
				n_token_type = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.TokenType);
				n_access_token = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.AccessToken);
				break;
			// Price stage: closes the dialog, keeps the destination number for the order, and
			// shows the selling price.
			case 1023322:
				cancelDialognew();
				DestinationNumber = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.DestinationNumber);
				String SellingAmount = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.SellingAmount);

				String AirTimeAmount = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.AirTimeAmount );

				// For example, "1499.50" is rounded to "1500" and "1500.00" becomes "1500"; if
				// parsing fails the stripped string is kept as it is.
				String sellAmount = SellingAmount.replace(".00", "");
				// Only digits are kept, so "+12-34" becomes "1234" before it is sent in the order.
				DestinationNumber = DestinationNumber.replaceAll("\\D+", "");
				try {

					sellAmount = String.valueOf(Math.round(Float.parseFloat(sellAmount)));

				} catch (Exception nfe) {


				}
				sellAmount = sellAmount.replace(".0", "");
				selling_price_val_my.setText(conversion(sellAmount));
				selling_price_txtview.setVisibility(View.VISIBLE);

				// A length is never negative, so receiving a price always enables the submit
				// button and gives it the app colour.
				if (selling_price_val_my.getText().length() >= 0) {
					submit_airtime_sell__val_my.setBackgroundColor(getResources().getColor(R.color.AppColor));
					submit_airtime_sell__val_my.setEnabled(true);

				}
				// An empty status makes the dialog build the "allowed amount / selling amount"
				// message from the two values.
				showExitAlertAirtime(sellAmount, AirTimeAmount, "");
				break;
			// Order stage: only status "201" saves the first item of the data array, clears the
			// form and shared amounts, and starts the transfer dial with the amount from the
			// response.
			case 1023323:

				String status = ApiJsonHelper.getStringOrEmpty(response.toString(),
						AppConstants2.StatusCode);

				AirTimeAmount_ = ApiJsonHelper.getNestedJsonValue(response.toString(),
						AppConstants2.AirtimeAmountKey );

				cancelDialognew();
				if (status.equals("201")) {
					// The confirmed order is kept for the resale report (AirTimeReportActivity).
					DbHelper.getInstance().saveAirTimeReport(new AirTimeReportModel(ApiJsonHelper.getDataArray(response.toString()).optJSONObject(0)));
					selling_amt_val_my.setText("");
					selling_price_val_my.setText("");
					Airtime_amount = "";
					Airtime_Sell_amount = "";
					Airtime_Mainbalance_amount = "";

					transfer_balance_method(AirTimeAmount_);
				}
				break;

		}
	}

	@Override
	public <T> void requestFailure(int requestCode,  T response) {
		// Failures and connection problems only close the progress dialog; the user gets no
		// message.
		cancelDialognew();
	}

	@Override
	public void requestInternetIssue(int requestCode) {
		cancelDialognew();
	}
	/**
	 * With an empty Status, builds the quote message from the two amounts via conversion;
	 * otherwise shows Status as it is. The dialog cannot be cancelled, and OK re-enables the
	 * amount field that the balance checks may have disabled.
	 */
	public void showExitAlertAirtime(String Airtime_Sell_amount, String AirTimeAmount, String Status) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.airtime_dialog_new);
		ImageView alert_airtime = (ImageView) dialog.findViewById(R.id.alert_airtime);
		alert_airtime.setImageResource(R.drawable.flat_icon_resale);

		CustomTextView dialog_editext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
		CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);

		CustomButton tv_cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setVisibility(View.GONE);
		if (Status.length() == 0) {
			dialog_editext.setText(getResources().getString(R.string.airtime_sell_amt_allow_p1) + " "
					+ conversion(AirTimeAmount) + " MMK " + " " + getResources().getString(R.string.airtime_sell_amt_allow_p2) + " " +
					conversion(Airtime_Sell_amount) + " MMK");
		} else {

			dialog_editext.setText(Status);
		}


		dialog.setCancelable(false);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selling_amt_val_my.setFocusable(true);
				selling_amt_val_my.setEnabled(true);
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Builds the order body from the stored mobile number, the typed amount, the destination from
	 * the price stage, the operator and the registration id, attaches a hash of the map's query
	 * string, and sends it with the token from the token stage under code 1023323.
	 */
	public void airtime_postdata() {

		showDialognew();
		String Airtime_amounts = selling_amt_val_my.getText().toString();
		String Selling_Amounts = "";
		AppPreferences preferencestoken1 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		// A registration id of three characters or fewer is replaced by a fixed string.
		if ((preferencestoken1.get("reg_id", "")).length() <= 3) {

			Selling_Amounts = "erer";
		} else {
			AppPreferences preferencestoken = AppPreferences.getInstance();
			AppPreferences.getInstance().getClass();
			Selling_Amounts = preferencestoken.get("reg_id", "");
		}
		Airtime_amounts = Airtime_amounts.replace(",", "").trim();

		NetworkRequestSender req = new NetworkRequestSender(getActivity(), this);
		Map map = new HashMap();
		String okPhoneNumber_2=AppConstants2.OkPhoneNumber;
		String phoneNumber=AppConstants2.PhoneNumber;
		String airTimeAmount_2=AppConstants2.AirTimeAmountAlt;
		String destinationPhoneNumber_2=AppConstants2.DestinationPhoneNumber;
		String telcoName_2=AppConstants2.TelcoName;
		String gcmRegistrationId_2=AppConstants2.GcmRegistrationId;
		AppPreferences preferencestoken11 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		map.put(okPhoneNumber_2, preferencestoken11.get("MOBILENO", ""));
		AppPreferences preferencestoken111 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		map.put(phoneNumber, preferencestoken111.get("MOBILENO", ""));
		map.put(airTimeAmount_2, Airtime_amounts);
		map.put(destinationPhoneNumber_2, DestinationNumber);
		AppPreferences preferencestoken1111 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		map.put(telcoName_2, preferencestoken1111.get("ACCOUNTOPERATOR", ""));
		map.put(gcmRegistrationId_2, Selling_Amounts);
		// The hash covers the map's current contents, so entries must not change after this point.
		JsonObject jsonString = ApiJsonHelper.mapToJsonWithKey(map,
				AppUtils2.hmacSha1Hex(AppUtils2.mapToQueryString(map).toString(),
						"VZ4Loe1h1EhUf79zUbX4QJoajeY2c2pkNXRLb3BTQzZ1bnNSQVVvMXB0bkRwaXhzRGV4WEFhZHNCd29HN0lDVnc4U1p4c0FtMlZyRFhsbVg2Y2xLZXA1VUs5UE5xaDNnclJSclBZNFVlTGZwc1pWYUtRS2ZnMjFIRDhQeGR3NlVjS1dGVDVIaWlScFRLUWx1b3pEWlhYOXlhS25SSUcwc09LTmlDUEdQSmw3UE1pNndXZUpvc2c3RUtocEpSelpiYTdFQUNEclpzeVF2WnVtMU4xNG83TTlyTUlYZmo3N1RMZnpQZDZ0VHh0NTRRTG9hNXg2YTV2ZU43WHg0cE16dTA3ajQ1V1lRSGwxTlFFYkFkN2p3QmhZYTY2MTc2NDcxLTkwNGItNDU3OS1iYmZhLTUyZGM1YzIwNTFmMA=="));

		req.sendAuthorizedRequest(1023323, ApiUrls.baseUrl,
				n_token_type + " " + n_access_token, jsonString);

	}

	/**
	 * Shows the success dialog with a fixed message; it cannot be cancelled and only OK closes it.
	 */
	public void showtAlertAirtimePlaced() {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.airtime_dialog_new);
		ImageView alert_airtime = (ImageView) dialog.findViewById(R.id.alert_airtime);
		alert_airtime.setBackgroundResource(R.drawable.done_resale);

		CustomTextView dialog_edittext = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
		CustomButton tv_ok = (CustomButton) dialog.findViewById(R.id.tv_ok);

		CustomButton tv_cancel = (CustomButton) dialog.findViewById(R.id.tv_cancel);
		tv_cancel.setVisibility(View.GONE);

		dialog_edittext.setText("Your Order Placed Successfully");
		dialog.setCancelable(false);
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	public void showToast(String message) {

		// Shows the message as a red multi-line snackbar at the top of the screen.
		SnackbarManager.show(Snackbar.with((Context) getActivity()).text(message)
				.textTypeface(AppUtils2.getAppTypeface(getActivity())).color(Color.RED).type(SnackbarType.MULTI_LINE)
				.position(Snackbar.SnackbarPosition.TOP).duration(Snackbar.SnackbarDuration.LENGTH_SHORT), getActivity());

	}

	/**
	 * Each call is matched by cancelDialognew in the price stage, the order stage or a failure
	 * callback.
	 */
	private void showDialognew() {
		AppUtils2.showProgressDialog(getActivity(), getResources().getString(R.string.wait), false);

	}

	private void cancelDialognew() {
		AppUtils2.dismissProgressDialog();
	}

	boolean mainbalance_amt_field = false;
	/**
	 * Written by validation and the price stage, and read by submit's token stage,
	 * airtime_postdata and the transfer dial; cleared after a successful order.
	 */
	String Airtime_amount = "", Airtime_Sell_amount = "", Airtime_Mainbalance_amount = "", DestinationNumber = "";

	/**
	 * Rewrites the stored mobile number from the leading "0095" to "0", strips decimals from the
	 * amount, stores access, number and amount in preferences, then dials the transfer.
	 */
	void transfer_balance_method(String s) {
		AppPreferences preferences1 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();


		String account_number = preferences1.get("MOBILENO", "");

		if (account_number.startsWith("0095")) {
			String startchars = account_number.substring(0, 4);
			account_number = "0" + account_number.substring(startchars.length());
		}
		// ".00" must be removed before ".0": taking ".0" first would turn "2000.00" into "20000".
		s = s.replace(".00", "");
		s = s.replace(".0", "");

		AppPreferences preferences2 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		preferences2.put("access", (Object) "11");
		AppPreferences preferences3 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		preferences3.put("Airtimeno", (Object) account_number);
		AppPreferences preferences4 = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		preferences4.put("Airtimebalance", (Object) s);

		callUssdBalanceTransfer(s);
	}

	/**
	 * Clears the balance-query flag, then checks the call permission on Android M and later. If it
	 * is missing, asks for it under REQUEST_BALANCE_CALL_PHONE and stops, and the permission
	 * result calls back with the same amount. Otherwise it dials the code for the stored operator.
	 * An unmatched operator dials nothing, and exceptions are ignored.
	 */
	private void callUssdBalanceTransfer(String amt) {
		AppPreferences preferences = AppPreferences.getInstance();
		AppPreferences.getInstance().getClass();
		preferences.put("BALANCEUSSD", (Object) "false");
		try {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
					ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) !=
							PackageManager.PERMISSION_GRANTED) {

				ActivityCompat.requestPermissions(getActivity(),
						new String[]{Manifest.permission.CALL_PHONE}, REQUEST_BALANCE_CALL_PHONE);
			} else {
				AppPreferences preferencesE = AppPreferences.getInstance();
				AppPreferences.getInstance().getClass();
				String finishstatus = preferencesE.get("ACCOUNTOPERATOR", "");

				if (finishstatus.equals("Mpt")) {
					if (DestinationNumber.startsWith("0095")) {
						String startchars = DestinationNumber.substring(0, 4);
						DestinationNumber = "0" + DestinationNumber.substring(startchars.length());
					}
					AppPreferences preferencesE1 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					String startstep = preferencesE1.get("STARTCODE", "");

					// For example, STARTCODE "S", amount "2000" and destination "0912" give
					// "S2000*0912#"; URLEncoder leaves '*' alone and turns '#' into %23.
					String encodedhash = URLEncoder.encode(startstep + amt + "*" + DestinationNumber + "#", "UTF-8");
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + encodedhash));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);


				} else if (finishstatus.equals("Mytel")) {
					if (DestinationNumber.startsWith("0095")) {
						String startchars = DestinationNumber.substring(0, 4);
						DestinationNumber = "0" + DestinationNumber.substring(startchars.length());
					}
					AppPreferences preferencesE12 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					// This branch and the next dial only STARTCODE and leave the amount and
					// destination in preferences instead of in the dialed string.
					preferencesE12.put("Airtimebalance", (Object) amt);
					AppPreferences preferencesE13 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					preferencesE13.put("", (Object) DestinationNumber);
					AppPreferences preferencesE14 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					String startstep = preferencesE14.get("STARTCODE", "");

					String encodedhash = URLEncoder.encode(startstep, "UTF-8");
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + encodedhash));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				} else if (finishstatus.equals("Telenor")) {
					if (DestinationNumber.startsWith("0095")) {
						String startchars = DestinationNumber.substring(0, 4);
						DestinationNumber = "0" + DestinationNumber.substring(startchars.length());
					}
					AppPreferences preferencesE15 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					preferencesE15.put("Airtimebalance", (Object) amt);
					AppPreferences preferencesE16 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					preferencesE16.put("", (Object) DestinationNumber);
					AppPreferences preferencesE17 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					String startstep = preferencesE17.get("STARTCODE", "");

					String encodedhash = URLEncoder.encode(startstep, "UTF-8");
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + encodedhash));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);

				} else if (finishstatus.equals("Ooredoo")) {
					if (DestinationNumber.startsWith("0095")) {
						String startchars = DestinationNumber.substring(0, 4);
						DestinationNumber = "0" + DestinationNumber.substring(startchars.length());
					}
					AppPreferences preferencesE18 = AppPreferences.getInstance();
					AppPreferences.getInstance().getClass();
					String startstep = preferencesE18.get("STARTCODE", "");

					// Dials the full string, the same way as the first operator branch.
					String encodedhash = URLEncoder.encode(startstep + amt + "*" + DestinationNumber + "#", "UTF-8");
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + encodedhash));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				}
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Null or empty input gives ""; otherwise the decimals are stripped and the number grouped, so
	 * "12500.00" becomes "12,500". Text that does not parse throws NumberFormatException out of
	 * this method.
	 */
	String conversion(String Expireamt) {
		String inputExpire = "";
		if (Expireamt == null || Expireamt.equals("") || Expireamt.isEmpty()) {
			inputExpire = "";
		} else {

			Expireamt = Expireamt.replace(".00", "");
			Expireamt = Expireamt.replace(".0", "");
			Double Expire = Double.parseDouble(Expireamt);
			DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
			formatter.applyPattern("#,###,###,###");
			inputExpire = (formatter.format(Expire));
		}
		return inputExpire;
	}


	/**
	 * Same balance gate as the broadcast receiver: a balance of 500 or more enables the amount
	 * field; below that it disables it and shows the minimum message. An empty field changes
	 * nothing.
	 */
	public void onClickButtonAirtime() {

		if (airtime_selling_balance_amt_val.getText().toString().trim().length() >= 1) {
			if (Integer.parseInt(airtime_selling_balance_amt_val.getText().toString().trim().replace(",", "")) >= 500) {
				selling_amt_val_my.setFocusable(true);
				selling_amt_val_my.setEnabled(true);

			} else {
				selling_amt_val_my.setFocusable(false);
				selling_amt_val_my.setEnabled(false);
				showExitAlertAirtime("", "", getResources().getString(R.string.airtime_minium));
			}
		}
	}


	/**
	 * Returns early unless shouldScrollIndex is below dontScrollIndex and this is not a focus
	 * event. bottom is clamped to at most zero, so with a non-negative height and scroll position
	 * shouldScroll is true, and the scroll is posted 200 ms later, after layout has settled.
	 */
	public void scrollToBottomForEnterField(final ScrollView scrollView, final View view, final int shouldScrollIndex, final int dontScrollIndex, final boolean isOnFocusEvent) {

		if (!(shouldScrollIndex < dontScrollIndex && !isOnFocusEvent)) return;

		Point dropDownListOffset = new Point();
		// scrollY receives the view's top offset summed through every parent up to the scroll
		// view.
		getDeepChildOffset(scrollView, view.getParent(), view, dropDownListOffset);

		final int scrollY = dropDownListOffset.y;             // top of the view within the scroll view

		int y = view.getBottom();
		if (y > 0) {
			y = 0;
		}

		final int bottom = y;
		final boolean shouldScroll = (bottom - (scrollView.getHeight() + scrollView.getScrollY())) <= 0;

		if (shouldScroll) {
			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (scrollY < view.getTop())
						scrollView.smoothScrollTo(scrollY, view.getTop() - 100);
					else
						scrollView.smoothScrollTo(view.getTop(), scrollY - 100);


				}
			}, 200L);
		}


	}

	/**
	 * Walks from child up to mainParent, adding each level's left and top to accumulatedOffset;
	 * for example a view at top 40 inside a layout at top 300 gives y = 340. child must lie inside
	 * mainParent, because the walk only stops when it reaches it.
	 */
	private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child,
	                                final Point accumulatedOffset) {
		final ViewGroup parentGroup = (ViewGroup) parent;
		accumulatedOffset.x += child.getLeft();
		accumulatedOffset.y += child.getTop();
		if (parentGroup.equals(mainParent)) {
			return;
		}
		getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
	}
}
