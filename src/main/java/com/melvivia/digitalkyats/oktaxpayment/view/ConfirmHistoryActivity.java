/*
 * Shows either one tax payment waiting to be confirmed or a list of past tax payments, chosen by
 * the "view_type" extra, and runs the payment flow for the confirmation case. The pay button
 * leads, through a login round trip when needed, to a wallet transfer assembled from stored
 * account values, location, cell, Wi-Fi and proximity data and sent by TransactionApiClient, whose
 * JSON reply is handled in requestSuccess or requestFailure. Presenter replies arrive in
 * showResult: request code 201 carries a payment reference that triggers sendTaxRequest, and a 201
 * status under request code 142895 opens ReceiptActivity. When no IRDModel extra is passed, the
 * presenter is asked for payment records instead, and showResult hands them to the adapter. The
 * "lang" preference captured at creation or at the latest resume is written back when the activity
 * is destroyed.
 */
package com.melvivia.digitalkyats.oktaxpayment.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.taxPayment.fragments.salaryTax.CorporateTaxFragment;
import com.melvivia.digitalkyats.taxPayment.model.ConfirmationAndHistoryModel;
import com.melvivia.digitalkyats.taxPayment.model.IRDModel;
import com.melvivia.digitalkyats.taxPayment.model.PaymentResponseModel;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import garteto.ProfileStore;
import garteto.ResultView;
import garteto.TaxPaymentPresenter;
import garteto.LocationRepository;
import garteto.ConfirmationAdapter;
import garteto.Marker2;
import garteto.ResponseCallback;
import garteto.AppConstants2;
import garteto.TransactionApiClient;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.VotingUtils;
import androidx.core.app.ActivityCompat;

import org.json.JSONObject;

import retrofit2.Response;

public class ConfirmHistoryActivity extends AppCompatActivity implements View.OnClickListener,ResultView, Marker2, ResponseCallback {

    public Toolbar toolbar;
    RecyclerView irdDetailsRecycler;
    public CustomTextView toolbarTitleText;
    CustomTextView messageText;
    /**
     * The organisation token pair comes from the launching intent and is reused for every
     * presenter call and passed on to the receipt screen.
     */
    private String taxType = "",orgTokenType = "",orgAccessToken = "";
    CustomButton payButton;
    RelativeLayout paymentDetailsLayout;
    /**
     * Holds at most the single IRDModel passed in, and is shared with the adapter in both modes.
     */
    private ArrayList<IRDModel> irdModels;
    /**
     * Starts empty and is filled by showHistory, which appends to it.
     */
    private ArrayList<ConfirmationAndHistoryModel.Result> historyResults;
    private IRDModel irdModel;
    /**
     * "TAX_CONFIRMATION" (any case) selects the confirmation layout and title; any other value
     * selects the history layout.
     */
    private String viewType = "";
    private ConfirmationAdapter adapter;
    /**
     * paymentReference is set by showResult under request code 201 just before sendTaxRequest
     * reads it; language is a snapshot of the "lang" preference that onDestroy writes back.
     */
    private String paymentReference = "",language = "";
    Marker2 callback;
    TaxPaymentPresenter presenter;
    /**
     * Parsed from the Data field of a successful transfer reply; sendTaxRequest and openReceipt
     * read it, so they need that reply to have arrived first.
     */
    private TransationModel transactionModel;
    /**
     * Forwarded to the receipt screen under PDF_FILE_PATH.
     */
    private String pdfFilePath="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before initLanguage so onDestroy can restore the preference as it stood here.
        language = AppPreferences.getInstance().getValue("lang", "");
        // The locale must be applied before setContentView so the layout inflates with strings for
        // the chosen language.
        initLanguage();

        setContentView(R.layout.activity_confirm_history);
        presenter = new TaxPaymentPresenter();
        // The view is attached before initViews, because initViews may call the presenter straight
        // away in history mode.
        presenter.setView(this);
        initViews();
    }

    /**
     * Applies "en" or "my" directly; any other stored value goes to applyDefaultLocale. For
     * example a stored "fr" falls through to the fallback preference, which itself defaults to
     * "my". A missing "lang" reads as "en".
     */
    private void initLanguage() {
        String lang = AppPreferences.getInstance().getValue("lang", "en");

        if(lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my")) {
            AppPreferences.getInstance().getValue("TAX_INITIAL_DEFAULT_LANG", lang);
            applyLocale(lang);
        }
        if(!(lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("my"))) {
            applyDefaultLocale();
        }

    }

    /**
     * Sets both the JVM default locale and the locale of this activity's Resources, so later
     * getString calls and layout inflation use the language.
     */
    private void applyLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // Works on a copy of the current configuration, then pushes it back with
        // updateConfiguration.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        // setLocale exists from API 17; older releases only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Same steps as applyLocale, but the language comes from the TAX_INITIAL_DEFAULT_LANG
     * preference with "my" as its default.
     */
    public void applyDefaultLocale() {
        String lang = AppPreferences.getInstance().getValue("TAX_INITIAL_DEFAULT_LANG","my");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private void initViews() {
        callback = this;
        irdDetailsRecycler = (RecyclerView) findViewById(R.id.ird_details_rv);
        messageText = (CustomTextView) findViewById(R.id.message_ctv);
        payButton = (CustomButton) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);
        paymentDetailsLayout = (RelativeLayout)findViewById(R.id.payment_details_layout);

        // The extras bundle and the "view_type" string are read without null checks, so the
        // launching intent must supply them.
        Bundle bundle = getIntent().getExtras();
        taxType = bundle.getString("tax_type");
        orgTokenType = bundle.getString("org_token_type");
        orgAccessToken = bundle.getString("org_access_token");
        irdModel = (IRDModel) bundle.getSerializable("mIRDModel");
        viewType = bundle.getString("view_type");

        setupToolbar();

        // Confirmation mode hides the message text; history mode hides the pay button, leaving no
        // way to start a payment from that view.
        if(viewType.equalsIgnoreCase("TAX_CONFIRMATION")){
            messageText.setVisibility(View.GONE);
        }else {
            payButton.setVisibility(View.GONE);
        }

        paymentDetailsLayout.setVisibility(View.VISIBLE);

        irdModels = new ArrayList<>();
        historyResults = new ArrayList<>();
        // With an IRDModel the list shows just that one entry; historyResults is still empty here.
        if (irdModel != null) {
            irdModels.add(irdModel);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            irdDetailsRecycler.setLayoutManager(linearLayoutManager);
            adapter = new ConfirmationAdapter(this, irdModels, historyResults,viewType);
            irdDetailsRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Without a model the screen asks for payment records, which needs a connection;
            // offline it only hides any progress and shows a toast.
            if (AppUtils2.isNetworkConnected(this)) {
                String mobileNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
                // Sends the organisation token pair and the stored MOBILENO value to the
                // presenter.
                presenter.submitCancellation(orgTokenType, orgAccessToken, mobileNumber);
            } else {
                AppUtils2.hideProgress();
                AppUtils2.showToast(this, getResources().getString(R.string.no_internet), false);
            }
        }
    }

    /**
     * Title follows the same view type test as initViews; the back arrow hides the keyboard before
     * going back.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        toolbarTitleText = (CustomTextView) findViewById(R.id.toolbar_title_text);

        toolbarTitleText.setTextSize(22);
        if (viewType.equalsIgnoreCase("TAX_CONFIRMATION")) {
            toolbarTitleText.setText(getString(R.string.pay_confirmation));
        } else {
            toolbarTitleText.setText(getString(R.string.tax_history));
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.hideKeyboard(ConfirmHistoryActivity.this);
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        // Refreshes the snapshot so onDestroy restores the "lang" value seen at the latest resume
        // rather than at creation.
        language = AppPreferences.getInstance().getValue("lang", "");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Writes the snapshot back to "lang", undoing any change made to that preference while
        // this screen was open.
        AppPreferences.getInstance().setValue("lang", language);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // A payment needs a connection; a logged-in user goes straight to prepareTransaction,
            // otherwise openLogin is shown and onActivityResult continues the flow.
            case R.id.pay_btn:
                if(AppUtils2.isNetworkConnected(this)){
                    if (AppUtils2.isLoggedIn()) {
                        prepareTransaction();
                    } else {
                        openLogin();
                    }
                }else{
                    AppUtils2.showToast(this,R.string.no_internet, false);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 matches the request code used in openLogin. The result code is not checked; the
        // payment only proceeds if the login state is now set.
        if (requestCode == 10003) {
            if (AppUtils2.isLoggedIn()) {
                prepareTransaction();
            }
        }
    }

    public void openLogin() {
        if (AppUtils2.isNetworkConnected(this)) {
            AppPreferences.getInstance().getValue("false", "");
            // The login screen receives the stored mobile number with country code, the stored
            // code and SECURELOGIN 6, and its result comes back under request code 10003.
            Intent loginIntent = new Intent(ConfirmHistoryActivity.this, OKLoginActivity.class);
            loginIntent.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
            loginIntent.putExtra("Code", AppPreferences.getInstance().getCode(this));
            loginIntent.putExtra("SECURELOGIN", 6);
            startActivityForResult(loginIntent, 10003);
        } else {
            AppUtils2.showToast(this, getString(R.string.no_internet), false);
        }
    }

    /**
     * Shows the wait progress, then works out location, cell and township values inside a try
     * whose exceptions are only printed, so submitPayment still runs after any failure there.
     */
    private void prepareTransaction() {
        AppUtils2.showProgress(this, getResources().getString(R.string.wait), false);
        try {
            String latlong  = AppUtils2.getLatLong(this);
            // The lat-long string is split at its first comma, e.g. "16.8,96.1" gives "16.8" and
            // "96.1"; without a comma substring(0, -1) throws and the outer catch takes over.
            String lat = latlong.substring(0,latlong.indexOf(","));
            String log = latlong.substring(latlong.indexOf(",")+1,latlong.length());
            String celID = String.valueOf(AppUtils2.getCellId(this));
            String areacode = "Unknown";
            ArrayList<Profile> profile = ProfileStore.getInstance(this).getProfiles();
            try {
                // Uses the first stored profile's township and takes element 0 of the lookup
                // result; any exception, such as an empty profile list, leaves "Unknown".
                areacode = LocationRepository.getInstance().getTownShipDetails(profile.get(0).getTownship())[0];
            } catch (Exception ex) {
                areacode = "Unknown";
            }

            if (areacode.equals("")){
                areacode = "Unknown";
            }

            if (celID == null)
                celID = "";

            if (celID.equals(""))
                celID = "";

        }catch (Exception e){
            e.printStackTrace();
        }

        // Location is requested before the payment is built and sent.
        AppUtils2.getLocation((Context) this);

        submitPayment();
    }

    @SuppressLint({"WifiManagerLeak", "MissingPermission"})
    private void submitPayment() {
        // The stored balance defaults to "0", which parses to 0.0 and is sent as "0.0".
        float balance = Float.parseFloat(AppPreferences.getInstance().getValue("walletbalance", "0"));
        String password = AppPreferences.getInstance().getPassword(this);
        String mobileNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
        // irdModel is dereferenced here, so this path needs the IRDModel extra supplied in
        // confirmation mode.
        String destination = irdModel.getDestinationOkNo();
        String latlong = AppUtils2.getLatLong(ConfirmHistoryActivity.this);
        // Same first-comma split as in prepareTransaction, but outside any try, so a lat-long
        // without a comma makes substring throw out of this method.
        String lat = latlong.substring(0, latlong.indexOf(","));
        String log = latlong.substring(latlong.indexOf(",") + 1, latlong.length());
        String celID = String.valueOf(AppUtils2.getCellId(ConfirmHistoryActivity.this));
        Trans_SuccessTransaction successTransaction = null;

        Trans_Transactions transactions = null;
        Boolean boo = false;
        try {
            successTransaction = new Trans_SuccessTransaction();

            transactions = new Trans_Transactions();
            // The transfer amount comes from the IRD model and is sent as type PAYTO to the
            // model's destination number, tagged with the fixed comment "#tax-corporate-tax-na#".
            transactions.setAmount(irdModel.getAmount());
            transactions.setPromoCodeId("");
            transactions.setLocalTransactionType("Corporate Tax");
            transactions.setPassword(password);
            transactions.setBalance(String.valueOf(balance));
            transactions.setDestination(destination);
            transactions.setMobileNumber(mobileNumber);
            transactions.setMode(true);
            transactions.setResultCode(0);
            transactions.setResultDescription("Corporate Tax Payment");
            transactions.setTransactionID("");
            transactions.setTransactionType("PAYTO");
            transactions.setTransactionTime("");

            transactions.setComments("#tax-corporate-tax-na#");
            transactions.setKickback("0.0");
            transactions.setBonus("0");

            successTransaction.lTransactions = transactions;

            Trans_GeoLocations transLocation = new Trans_GeoLocations();

            transLocation.setCellID(celID);
            transLocation.setLatitude(lat);
            transLocation.setLongitude(log);

            successTransaction.lGeoLocation = transLocation;
            // The secure token is read from the stored "token" preference and set on the
            // transaction after it is attached to the wrapper.
            successTransaction.lTransactions.setSecureToken(AppPreferences.getInstance().getValue("token", ""));

            Trans_Proximity proximity = new Trans_Proximity();

            // Wi-Fi and Bluetooth lists come from static fields on BaseActivity; each list is
            // joined with ", " into a single device string, which replaces the toString value set
            // just before.
            if(BaseActivity.lwifi != null) {
                proximity.setWifiUsers(BaseActivity.lwifi);
                proximity.setmWifiDevice(BaseActivity.lwifi.toString());

                String lWifiDevices = TextUtils.join(", ", BaseActivity.lwifi);

                proximity.setmWifiDevice(lWifiDevices);
            }
            if (BaseActivity.lBlue != null) {
                proximity.setBlueToothUsers(BaseActivity.lBlue);

                String lBluetoothDevices = TextUtils.join(", ", BaseActivity.lBlue);

                proximity.setmBltDevice(lBluetoothDevices);
            }
            proximity.setSelectionMode(false);

            successTransaction.lProximity = proximity;

            Trans_ExternalReference transExternalRef = new Trans_ExternalReference();
            if (!"".isEmpty() && !"".isEmpty()) {
                transExternalRef.setEndStation("");
                transExternalRef.setStartStation("");
                transExternalRef.setDirection(boo);
                transExternalRef.setVendorID("");
            }
            // The external reference object is attached whether or not any of its fields were set.
            successTransaction.lExternalReference = transExternalRef;

            // for TransactionsCellTower

            successTransaction.TransactionsCellTower = new TransactionsCellTower();

            try {
                TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                if (tm != null) {  //check null
                    String networkOperator = tm.getNetworkOperator();
                    // The operator string is split by position: for "12345" the first three
                    // characters "123" become MCC and the rest "45" become MNC. A string shorter
                    // than three characters throws, which the outer catch absorbs before LAC is
                    // set.
                    successTransaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    successTransaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                    successTransaction.TransactionsCellTower.setSignalStrength("");
                    if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                        try {

                            // Without either location permission LAC "0" is recorded and the
                            // transaction is still sent.
                            if (ActivityCompat.checkSelfPermission(ConfirmHistoryActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ConfirmHistoryActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // without a location permission the cell location cannot be read
                                successTransaction.TransactionsCellTower.setLac("0");
                            } else {
                                // A null cell location makes getLac throw; the inner catch then
                                // records LAC "0".
                                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                                successTransaction.TransactionsCellTower.setLac("" + location.getLac());
                            }
                        } catch (Exception ex) {
                            System.out.println("error--" + ex.toString());
                            successTransaction.TransactionsCellTower.setLac("0");
                        }

                    } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {

                        // As in the GSM branch, LAC "0" is recorded without a location permission.
                        if (ActivityCompat.checkSelfPermission(ConfirmHistoryActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ConfirmHistoryActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // without a location permission the cell location cannot be read
                            successTransaction.TransactionsCellTower.setLac("0");
                        } else {
                            // For CDMA the network ID is recorded as LAC. There is no inner catch
                            // here, so a failure skips to the outer catch and LAC stays unset.
                            CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                            successTransaction.TransactionsCellTower.setLac("" + location.getNetworkId());
                        }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            // The application context is used to get WifiManager; SSID and MAC come from the
            // current connection info.
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {

                successTransaction.TransactionsCellTower.setSsid(wm.getConnectionInfo().getSSID());
                successTransaction.TransactionsCellTower.setMac(wm.getConnectionInfo().getMacAddress());
            }

            // This activity is passed as both context and ResponseCallback, so the transfer reply
            // arrives in requestSuccess or requestFailure.
            TransactionApiClient m = new TransactionApiClient(this, this);
            m.sendTransactionRetry(ApiUrls.PAYMENT_REQUEST, ApiUrls.BASE_URL + ApiUrls.SEND_PAYMENT, successTransaction);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the transfer result code is "0"; its body is empty, so that path only sets the
     * static flag.
     */
    private void onTransactionSuccess() {
    }


    /**
     * Builds the tax form in a LinkedHashMap so the fields keep their insertion order, then sends
     * it through the presenter with the organisation token pair.
     */
    private void sendTaxRequest() {
        AppUtils2.showProgress(this, getString(R.string.loading), false);
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        // The payment date uses a two-digit day, English month abbreviation and four-digit year,
        // joined by hyphens, with the English locale so the month text does not follow the app
        // language.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String dateString = format.format(c.getTime());
        String mobileNumber = AppPreferences.getInstance().getValue("MOBILENO", "");
        // Payment durations must hold at least two comma-separated parts: "a,b" gives start "a"
        // and end "b", while a value without a comma throws at duration[1].
        String[] duration = irdModel.getPaymentDurations().split(",");

        Map<String, String> submitMap = null;
        submitMap = new LinkedHashMap<String, String>();
        submitMap.put(AppConstants2.EMP_NAME, irdModel.getEmpName());
        submitMap.put(AppConstants2.NRC_NO, irdModel.getNrcNo());
        submitMap.put(AppConstants2.FILE_PATH, irdModel.getFilePath());
        submitMap.put(AppConstants2.PAYMENT_REFERENCE, paymentReference);
        submitMap.put(AppConstants2.EMP_COUNT, irdModel.getEmpCount());
        submitMap.put(AppConstants2.AMOUNT, irdModel.getAmount());
        submitMap.put(AppConstants2.IRD_OFFICE_ID, irdModel.getIrdOfficeId());
        submitMap.put(AppConstants2.MOBILE_NUMBER, mobileNumber);
        // Destination, transaction ID and result code come from transactionModel, so a parsed
        // transfer reply must exist before this runs.
        submitMap.put(AppConstants2.DESTINATION, transactionModel.getDestination());
        submitMap.put(AppConstants2.TRANSACTION_ID, transactionModel.getTransatId());
        submitMap.put(AppConstants2.RESULT_CODE, transactionModel.getResultcode());
        submitMap.put(AppConstants2.PAYMENT_DATE, dateString);
        submitMap.put(AppConstants2.EMAIL, irdModel.getEmail());
        submitMap.put(AppConstants2.DURATION_END, duration[1]);
        submitMap.put(AppConstants2.DURATION_START, duration[0]);
        presenter.submitEncrypted(orgTokenType, orgAccessToken, submitMap);
    }

    /**
     * The receipt screen gets the token pair, the IRD and transaction models, and tax_type
     * "TAX_CONFIRMATION".
     */
    private void openReceipt() {
        Bundle bundle = new Bundle();
        bundle.putString("org_token_type", orgTokenType);
        bundle.putString("org_access_token", orgAccessToken);
        bundle.putString("RECEIPT_FILE_PATH", "RECEIPT_FILE_PATH");
        bundle.putString("PDF_FILE_PATH", pdfFilePath);
        bundle.putString("tax_type", "TAX_CONFIRMATION");
        bundle.putSerializable("mIRDModel", irdModel);
        bundle.putSerializable("TAX_TRANS_MODEL", transactionModel);

        Intent receiptActivity = new Intent(ConfirmHistoryActivity.this, ReceiptActivity.class);
        receiptActivity.putExtras(bundle);
        startActivity(receiptActivity);
    }


    @Override
    public void showLoading() {
        AppUtils2.showProgress(this, getString(R.string.loading), false);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setLoading(boolean is) {
        // Ignores its argument and hides the progress indicator for both true and false.
        AppUtils2.hideProgress();
    }

    @Override
    public <T> void showResult(T model, int requestCode) {
        // Request code 201 carries the payment reference as a String; storing it first matters
        // because sendTaxRequest reads the field.
        if(requestCode == 201) {
            paymentReference = (String) model;
            sendTaxRequest();
        }else if(requestCode == 142895) {
            try {
                AppUtils2.hideProgress();
                if(model instanceof PaymentResponseModel) {
                    int responseCode = ((PaymentResponseModel) model).getStatusCode();
                    if (responseCode != 500 && responseCode == 201) {
                        openReceipt();
                    }
                }else{
                    AppUtils2.showAlert(this, getResources().getString(R.string.unable_to_process), getResources().getString(R.string.click_to_retry), R.drawable.salary_tax);
                }
            }catch (Resources.NotFoundException e){
                e.printStackTrace();
            }
        }else if(requestCode == 281295){
            Log.i("GET_TAX_HISTORY", "Output: "+model.toString());
            String errorResponse =VotingUtils.readStream( ((Response) model).errorBody().byteStream());
            ConfirmationAndHistoryModel response = new Gson().fromJson(errorResponse, ConfirmationAndHistoryModel.class);
            if(response.getStatusCode() == 302) {
                messageText.setVisibility(View.GONE);
                showHistory(response);
            } else {
                String message = getResources().getString(R.string.no_payment_paid);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message);
            }
        }
    }



    @Override
    public void requestInternetIssue(int requestCode) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Results are appended, so repeated calls add to earlier ones; the adapter is rebuilt with the
     * same IRD list and the combined history.
     */
    private void showHistory(ConfirmationAndHistoryModel response) {
        historyResults.addAll(response.getResults());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        irdDetailsRecycler.setLayoutManager(linearLayoutManager);
        adapter = new ConfirmationAdapter(this, irdModels, historyResults,viewType);
        irdDetailsRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public <T> void requestSuccess(int transType, int requestType, String output) {
        // Only transaction type 143322210 is handled. The reply must be JSON with integer Code,
        // string Msg and, for code 200, a Data string.
        if (transType == 143322210) {
            try {
                AppUtils2.hideProgress();
                JSONObject jsonRootObject = new JSONObject(output);
                int responsecode = jsonRootObject.getInt("Code");
                String msg = jsonRootObject.getString("Msg");
                Log.i("msg_response", msg);
                if(responsecode == 200 ){

                    // Double quotes are stripped from Data before it is parsed, e.g. "\"x\""
                    // becomes x; an empty result leaves transactionModel unchanged.
                    String response =  jsonRootObject.getString("Data").replace("\"","");
                    Log.i("Topup Response", response);

                    if(!response.equals("")) {
                        Log.i("Multiple Topup Response", response);
                        transactionModel = new TransationModel(response);
                        // Result code "0" marks CorporateTaxFragment.paymentDone, a static
                        // flag read outside this screen. Codes "303" and "79" are only logged, and
                        // "926" shows a retry alert.
                        if (transactionModel.getResultcode().trim().equals("0")) {
                            onTransactionSuccess();
                            CorporateTaxFragment.paymentDone = true;

                        } else if (transactionModel.getResultcode().trim().equals("303")) {
                            Log.i("Msg", jsonRootObject.getString("Msg"));
                        } else if (transactionModel.getResultcode().trim().equals("79")) {
                            Log.i("Msg", jsonRootObject.getString("Msg"));
                        } else if (transactionModel.getResultcode().trim().equals("926")) {
                            Log.i("Msg", jsonRootObject.getString("Msg"));
                            AppUtils2.hideProgress();
                            AppUtils2.showAlert(this, getResources().getString(R.string.something_wrong), getResources().getString(R.string.try_again), R.drawable.salary_tax);
                        }
                    }

                }else if(responsecode == 929){

                    Log.i("Msg", jsonRootObject.getString("Msg"));
                    AppUtils2.hideProgress();
                    openLogin();

                }else if(responsecode == 930){

                    AppUtils2.hideProgress();
                    openLogin();

                }else if(responsecode==9){

                    AppUtils2.showAlert(this, msg, R.drawable.salary_tax);
                    AppUtils2.hideProgress();

                }else if(responsecode==303){

                    AppUtils2.showToast(this, getResources().getString(R.string.trans_not_allowed), false);
                    AppUtils2.hideProgress();
                }else if(responsecode==101){

                    AppUtils2.showAlert(this, msg, R.drawable.salary_tax);
                    AppUtils2.hideProgress();

                }else{
                    AppUtils2.showAlert(this, msg, R.drawable.salary_tax);
                    AppUtils2.hideProgress();
                }

            } catch (Exception ex) {
                // JSON errors, including a missing field, are only printed, so progress may
                // already be hidden with no message shown.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public <T> void requestFailure(int transType, int requestType, String output) {
        // The generic retry alert is shown before parsing, so it appears even when the output is
        // not valid JSON.
        if (transType == 143322210) {
            try {
                AppUtils2.hideProgress();
                AppUtils2.showAlert(this, getResources().getString(R.string.something_wrong), getResources().getString(R.string.try_again), R.drawable.salary_tax);
                JSONObject jsonRootObject = new JSONObject(output);
                int responsecode = jsonRootObject.getInt("Code");
                String msg = jsonRootObject.getString("Msg");
                // Only code 400 is inspected further, and only to log Data.
                if(responsecode == 400){
                    String response =  jsonRootObject.getString("Data").replace("\"","");
                    Log.i("Topup Response", response);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
