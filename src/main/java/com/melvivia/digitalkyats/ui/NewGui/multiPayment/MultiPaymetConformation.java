/*
 * Confirms and pays a batch of payments that arrive in the launching intent. On creation the
 * screen opens a login activity; a login result of 10032 builds one cashback entry per payment and
 * sends it. A reply with request code 79 then fills each row's cashback value, shows the list and
 * starts a countdown service. The pay button turns every payment into a transaction record with
 * location, profile, device and network details and an encoded comment, then sends the list; the
 * 1041990 reply saves the successes and opens the success page. Kickback numbers, ratings and
 * contact picks edit the row at selectedPosition, and a broadcast receiver shows the countdown and
 * the session-expiry alert.
 */
package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Connectivity;
import com.melvivia.digitalkyats.model.FeeModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransactionsCellTower;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.services.BackgroundCapturedImagesService;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.CashBackRequestList;
import garteto.LoginInfo2;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MainCashbackDto;
import com.melvivia.digitalkyats.ui.NewGui.multiPayment.model.MultiPaymentpojo;
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.service.TimerService;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.RatingDialogFragment;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;

import java.util.ArrayList;

import garteto.ApiUrls;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactSelectListener;
import garteto.DbHelper;
import garteto.FavouriteStore;
import garteto.MultiPaymentAdapter;
import garteto.ApiService;
import garteto.PaymentActionListener;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberHelper;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.RetrofitClients;
import garteto.TransactionApiClient;
import androidx.recyclerview.widget.DefaultItemAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own callback for API replies, phone-number checks, adapter row actions,
 * contact-menu choices and the rating dialog, so all of these results come back into this class.
 */
public class MultiPaymetConformation extends AppCompatActivity implements RatingDialogFragment.FeedbackRatingListener, RequestCallback, ResponseCallback, PhoneNumberHelper.PhoneNumberCallback, PaymentActionListener, ContactSelectListener {

      /**
       * These fields are filled by ButterKnife.bind in onCreate through the generated binder;
       * setupToolbar later reassigns mToolbar with findViewById.
       */
      @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.multipayment_con_recyckerview)
    RecyclerView mConformationListView;
    @Bind(R.id.conformation_id_payButton)
    CustomButton mPayButton;

    @Bind(R.id.custom_textview_timer)
    TextView mTimer;
    @Bind(R.id.timer)
    CustomTextView mTimerText;
    /**
     * Replaced by the list from the intent. Index i here is also row i of the adapter, entry i of
     * the cashback and transaction requests, and entry i of each server reply.
     */
    ArrayList<MultiPaymentpojo> payments = new ArrayList<>();
    /**
     * Set to true in the 1041990 reply as soon as one transaction comes back with result code "0".
     */
    Boolean transactionSucceeded = false;
    /**
     * Contact-source menu opened by onItemAction; the user's choice comes back through
     * contact(int).
     */
    PaytoContactMenu contactMenu;

    /**
     * Created only in the request-code-79 reply; every method that calls notifyItemChanged depends
     * on that reply having arrived.
     */
    private MultiPaymentAdapter adapter;
    Handler handler = null;
    /**
     * Rebuilt on each login success; submitCashbackRequest sends this object.
     */
    private MainCashbackDto cashbackDto;
    /**
     * Kept so showMessageDialog can drop a new message while one is still on screen.
     */
    private Dialog messageDialog;
    private String gender = "";
    /**
     * Row targeted by the latest item action, rating request or number edit. It is -1 until then.
     * The asynchronous callbacks (contact result, number validation, message OK, rating) all read
     * it when they run.
     */
    private int selectedPosition = -1;
    /**
     * While true, onBackPressed removes the fragment tagged "feed" and restores the list and pay
     * button instead of leaving the screen.
     */
    private boolean fragmentShowing = false;
    private String pendingMessage = "";
    private String pendingTitle = "";
    private String countryCode = "";
    /**
     * Set in onPause and cleared in onResume and buildCashbackRequest. While true, showAlertDialog
     * does nothing, and onResume uses it to show the expiry alert that was held back.
     */
    private boolean paused = false;
    /**
     * Only one expiry alert exists at a time; showAlertDialog dismisses the previous one before it
     * creates a new one.
     */
    private Dialog alertDialog;
    /**
     * Built fresh on each pay tap; applyTransactionDetails later searches it to enrich the models
     * from the reply.
     */
    private ArrayList<Trans_SuccessTransaction> successTransactions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this screen appear over the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_multi_paymet_conformation);
        // Must run before any bound field is used; setupPayButton and the list setup below depend
        // on it.
        ButterKnife.bind(this);
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        // The payments have to be loaded before launchLogin, because the login result leads to
        // buildCashbackRequest, which iterates them.
        loadPaymentsFromIntent();

        // The layout manager is set now, but rows only appear once the request-code-79 reply
        // attaches the adapter.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mConformationListView.setLayoutManager(linearLayoutManager);
        mConformationListView.setItemAnimator(new DefaultItemAnimator());

        setupToolbar();
        resolveGender();
        setupPayButton();
        // Nothing is sent until the login activity returns result code 10032 to onActivityResult;
        // a result of 0 closes this screen.
        launchLogin();
        startImageCaptureService();
    }

    /**
     * Starts the background image service with type "payto". It does so only when the
     * PAYTO_TAKE_IMAGE preference is true and the service is not already running.
     */
    private void startImageCaptureService() {
        // onDestroy resets this preference to false, so the capture happens only for screens
        // started after it was set again.
        boolean take = AppPreferences.getInstance().get("PAYTO_TAKE_IMAGE", false);
        if (take) {
            boolean serviceRunning = AppUtils2.isServiceRunning(BackgroundCapturedImagesService.class, getApplicationContext());
            if (!serviceRunning) {
                startService(new Intent(getApplicationContext(), BackgroundCapturedImagesService.class).putExtra("type", "payto"));
            }
        }
    }

    /**
     * Opens the login screen for a secure PIN entry and waits for its result under request code
     * 10032.
     */
    private void launchLogin() {

        AppPreferences.getInstance().get("false", "");
        Intent i = new Intent(this, OKLoginActivity.class);
        // Passes the pay-to mode, the stored mobile number with country code and the device code
        // so the login screen knows the account and the context.
        i.putExtra(AppConstants2.EmptyText, AppConstants2.PayToAlt);
        i.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        i.putExtra("Code", AppPreferences.getInstance().getDeviceCode(getApplicationContext()));
        i.putExtra("SECURELOGIN", 23);
        // onActivityResult reacts to result code 10032, not to this request code, so the login
        // screen must finish with that result for the flow to continue.
        startActivityForResult(i, 10032);
    }

    /**
     * Creates one cashback entry per payment, in payment order, and attaches the user's login
     * details. It then hands the batch to submitCashbackRequest.
     */
    private void buildCashbackRequest() {
        // onActivityResult runs before onResume. Clearing the flag here keeps onResume from
        // showing the session alert after the login screen closes, when the timer has not started
        // yet.
        paused = false;
        cashbackDto = new MainCashbackDto();
        // Each entry combines the agent number, PIN and token from preferences with the payment's
        // amount, destination and transaction type name. For example, type 0 becomes "PAYTO".
        for (int i = 0; i < payments.size(); i++) {
            CashBackRequestList cashbackRequest = new CashBackRequestList();
            cashbackRequest.setAgentcode(AppPreferences.getInstance().get("MOBILENO", ""));
            cashbackRequest.setAmount(payments.get(i).getmAmount());
            cashbackRequest.setPin(AppPreferences.getInstance().getPin(this));
            cashbackRequest.setDestination(payments.get(i).getmDestinationNumber());
            cashbackRequest.setSecuretoken(AppPreferences.getInstance().get("token", ""));
            cashbackRequest.setTranstype(getTransactionTypeName(payments.get(i).getmTransType()));
            cashbackDto.setmList(cashbackRequest);
        }
        // Identifies the sender by mobile number plus the customer id and SIM id stored in the
        // local database.
        LoginInfo2 login = new LoginInfo2();
        login.setMobileNumber(AppPreferences.getInstance().get("MOBILENO", ""));
        login.setMsid(DbHelper.getInstance().getCustomerId());
        login.setSimId(DbHelper.getInstance().getSimId());
        cashbackDto.setmLogin(login);
        Gson gson = new Gson();
        String jsonInString = gson.toJson(cashbackDto);
        Log.e("Multipayment", "Cashback request prepared");
        // The progress dialog shown next stays up until one of the reply callbacks hides it.
        submitCashbackRequest(jsonInString);
    }

    private void submitCashbackRequest(String requestJson) {
        // Send the Request to Create Cashback
        showProgress();
        // The activity is passed as both callback arguments, so the reply arrives in
        // requestSuccess, requestFailure or requestInternetIssue, and each of these hides the
        // progress dialog.
        TransactionApiClient apiClient = new TransactionApiClient(this, this);
        apiClient.sendCashback(ApiUrls.BASE_URL,
                ApiUrls.END_POINT_PREFIX + ApiUrls.API_END_POINT_CASHBACK,
                cashbackDto);
    }

    /**
     * Reads the payment list from the launching intent.
     */
    private void loadPaymentsFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent must carry the serializable payment list under "data".
            payments = (ArrayList<MultiPaymentpojo>) intent.getSerializableExtra("data");
        }
    }

    private void resolveGender() {
        // Gender defaults to "m" when there is no profile or it is null.
        if (ProfileStore.getInstance(this).getProfiles().size() == 0) {
            gender = "m";
        } else {
            if (ProfileStore.getInstance(this).getProfiles().get(0) != null) {
                // A stored gender of true maps to "m" and false to "f".
                if (ProfileStore.getInstance(this).getProfiles().get(0).getGender()) {
                    gender = "m";
                } else {
                    gender = "f";
                }
            } else {
                gender = "m";
            }
        }
    }

    private void setupToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Hides the up arrow; setupNavigation then sets a back icon that routes through
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // The system title is blanked so only the custom toolbar_title text view shows the screen
        // title.
        setTitle("");
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.titlemultiplepayment));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.white));
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setupNavigation();
    }


    /**
     * Sends all payments as transaction records when the pay button is tapped.
     */
    private void setupPayButton() {
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Disables the button for five seconds to absorb repeated taps. The delayed
                    // task re-enables it even if the request is still running.
                    mPayButton.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task checks the field before using it, because it may
                            // run after the activity's views are gone.
                            if (mPayButton != null)
                                mPayButton.setEnabled(true);
                        }
                    }, 5000);
                    // A fresh list on every tap, so records from an earlier attempt are never sent
                    // again or matched by applyTransactionDetails.
                    successTransactions = new ArrayList<>();
                    for (int i = 0; i < payments.size(); i++) {

                        // Both branches pass the payment's kickback number on; an empty number
                        // goes through as "". The getter must not return null.
                        if (payments.get(i).getmKickbackNumber().equals("")) {
                            addPaymentTransaction(i, successTransactions, "");
                        } else {
                            String finalKicbackNo = payments.get(i).getmKickbackNumber();
                            addPaymentTransaction(i, successTransactions, finalKicbackNo);
                        }
                    }
                    // One record is added per payment unless building one throws. The outer catch
                    // then abandons the whole tap, and the button stays disabled until the
                    // five-second timer ends.
                    if (successTransactions.size() > 0) {
                        showProgress();
                        TransactionApiClient apiClient = new TransactionApiClient(MultiPaymetConformation.this, MultiPaymetConformation.this);
                        apiClient.sendTransactionList(ApiUrls.BASE_URL,
                                ApiUrls.END_POINT_PREFIX + ApiUrls.API_END_POINT_ALL_TRANSACTION_LIST,
                                successTransactions);
                    } else {
                        // Reached only when no record was built, for example when the payment list
                        // is empty.
                        AppUtils2.showAlertDialog(getBaseContext(), getResources().getString(R.string.error_invalid_kickback_number), 0);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Builds the comment and location for payment i and appends one record to successTransactions,
     * even when part of the comment could not be built.
     */
    private void addPaymentTransaction(int i, ArrayList<Trans_SuccessTransaction> successTransactions, String finalKicbackNo) {
        // These defaults remain when any step in the try block throws, because the catch below
        // does not reset or skip them.
        String latitude = "0.0";
        String longitude = "0.0";
        String lac = "0";
        String mComment = "";

        try {

            mComment = payments.get(i).getmComment();
            // The location string is split at its first comma. For example, "1.5,2.5" gives
            // latitude "1.5" and longitude "2.5". A string without a comma makes substring throw,
            // which leaves both values at "0.0".
            String loc = AppUtils2.getLatLong(this);
            latitude = loc.substring(0, loc.indexOf(","));
            longitude = loc.substring(loc.indexOf(",") + 1, loc.length());
            lac = AppUtils2.getCellLocationId(this);

            // When no profile exists the comment carries sex "X", age 0, township "Unknown" and an
            // empty business name.
            String sex = "X";
            String townShip = "Unknown";
            int age = 0;
            ArrayList<Profile> profiles = ProfileStore.getInstance(this).getProfiles();
            String businessName = "";
            if (profiles.size() > 0) {
                try {
                    sex = profiles.get(0).getGender() ? "M" : "F";
                    age = AppUtils2.calculateAge(profiles.get(0).getDateOfBirth());
                    // An empty township keeps "Unknown" rather than writing an empty field.
                    if (!profiles.get(0).getTownship().isEmpty()) {
                        townShip = profiles.get(0).getTownship();
                    }
                    businessName = profiles.get(0).getBusinessName();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            // Example: latitude 1.5, longitude 2.5, LAC 7, male, age 30, township T, merchant A,
            // business B, no own business name and payee N give
            // "[1.5,2.5,7,M,30,T,##A##B####]-OKNAME-N". With own business C and a non-subscriber
            // user, the result is "...##A##B##C##]-OKNAME-N".
            String myRawComment = "[" + latitude + "," + longitude + "," + lac + "," + sex + "," + age + "," + townShip + ",##" + payments.get(i).getmMerchantName() +"##" + payments.get(i).getmBusinessName() +formatBusinessName(businessName) + "##]-OKNAME-" + payments.get(i).getName();
            mComment = mComment + myRawComment;
            // The rating suffix is added only after a rating above zero. It is "@rating@-"
            // followed by count, feedback, destination, current millis and name, joined by "-".
            if (payments.get(i).getRatingCount() > 0) {
                mComment = mComment +
                        "@rating@-" + payments.get(i).getRatingCount() + "-" + payments.get(i).getmRatingFeedback() +
                        "-" + payments.get(i).getmDestinationNumber() + "-" + System.currentTimeMillis() + "-" + payments.get(i).getName();
            }

            // Both account types are appended as tagged fields in a fixed order: @sender,
            // @businessname, @accounttype and @receiveraccounttype.
            final String senderAccountType = AppUtils2.getUserTypeCode(AppPreferences.getInstance().get("usertype", ""));
            final String receiverAccountType = AppUtils2.getUserTypeCode(payments.get(i).getAccountType());
            final String senderName =  AppPreferences.getInstance().get("names", "");
            final String businessName1 =  AppPreferences.getInstance().get("BusinessName", "");
            String accounttypeEtags = "@sender" + senderName + "@businessname" + businessName1 + "@accounttype" + senderAccountType + "@receiveraccounttype" + receiverAccountType;
            mComment = mComment + accounttypeEtags;

            // A scan-to-pay value is split on "~", and its first two parts are checked for
            // bill-amount and invoice-number fields. Example: "bill_amount@500~invoice_number@X1"
            // adds "@BillAmount500@InvoiceNumberX1". A field with an empty value adds nothing.
            String scanTag = AppUtils2.toSafeString(payments.get(i).getScanToPay());
            if (!scanTag.isEmpty()) {

                String[] split = payments.get(i).getScanToPay().split("~");

                String eTag = "";
                // Only the first part is lowercased before the match; the second part is matched
                // as written.
                if ((split.length > 0) && (split[0].toLowerCase().contains("bill_amount"))) {
                    if (!split[0].replace("bill_amount@", "").isEmpty())
                        eTag = "@BillAmount" + split[0].replace("bill_amount@", "");
                } else if ((split.length > 0) && (split[0].toLowerCase().contains("invoice_number"))) {
                    if (!split[0].replace("invoice_number@", "").isEmpty())
                        eTag = "@InvoiceNumber" + split[0].replace("invoice_number@", "");
                }

                if ((split.length > 1) && (split[1].contains("invoice_number"))) {
                    if (!split[1].replace("invoice_number@", "").isEmpty())
                        eTag += "@InvoiceNumber" + split[1].replace("invoice_number@", "");
                } else if ((split.length > 1) && (split[1].contains("bill_amount"))) {
                    if (!split[1].replace("bill_amount@", "").isEmpty())
                        eTag += "@BillAmount" + split[1].replace("bill_amount@", "");
                }

                if (!AppUtils2.toSafeString(eTag).isEmpty())
                    mComment += eTag;

            }

        } catch (Exception e) {
            // After a failure the record still gets whatever comment text was built up to that
            // point.
            e.printStackTrace();
        }
        String paymentTypeKey = AppUtils2.getTransactionTypeKey(payments.get(i).getmTransType());

        // A local payment type of 0 always names the record "PAYTO". Otherwise the name comes from
        // the transaction type; for example, 12 gives "BILL PAYMENT".
        String paymentTypeData = payments.get(i).getLocalpaymentType() == 0 ? getTransactionTypeName(payments.get(i).getLocalpaymentType()) : getTransactionTypeName(payments.get(i).getmTransType());
        Log.e("mComment", "MyComent is =" + mComment);
        // The arguments are positional. Transaction id, time and balance are empty, and the result
        // code is "0", which must stay numeric because it is parsed with parseInt. The kickback
        // value is "0.0" and the bonus "0", and the comment passes through sanitizeFilename.
        successTransactions.add(createSuccessTransaction(AppPreferences.getInstance().get("MOBILENO", ""),
                paymentTypeKey,
                AppPreferences.getInstance().getPin(this),
                payments.get(i).getmDestinationNumber(),
                payments.get(i).getmAmount(),
                paymentTypeData,
                "", "", "", latitude, longitude, lac, "0", "", true, AppUtils2.sanitizeFilename(mComment), "", "", false, "", "0.0", "0", finalKicbackNo, payments.get(i).getmMerchantName(), payments.get(i).getmBusinessName(), payments.get(i).getName(), payments.get(i).getAccountType()));
    }

    /**
     * Returns "##" plus the business name only when the name is non-empty and the user type is not
     * the subscriber code. Otherwise it returns "##", so the comment's separator layout stays the
     * same either way.
     */
    private String formatBusinessName(String businessName1) {
        final String userType =  AppPreferences.getInstance().get("usertype", "");
        if (!businessName1.isEmpty() && !userType.equals(AppConstants2.SubscriberCode))
            return "##" + businessName1;
        return "##";
    }

    private void setupNavigation() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // Sending the toolbar back press through onBackPressed makes it run cleanup, just like the
        // hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiPaymetConformation.this.onBackPressed();
            }
        });
    }

    /**
     * Fills a record in sections: transaction, geolocation, proximity, external reference and cell
     * tower. The lint suppression covers the telephony and Wi-Fi calls, which need runtime
     * permissions.
     */
    @SuppressLint("MissingPermission")
    public Trans_SuccessTransaction createSuccessTransaction(String sender,
                                                             String transactionTypes,
                                                             String PIN,
                                                             String destination,
                                                             String amount,
                                                             String transactionTypesName,
                                                             String transactionId,
                                                             String transactionTime,
                                                             String Balance,
                                                             String latitude,
                                                             String longitude,
                                                             String cellLocation,
                                                             String resultCode,
                                                             String resultDescription,
                                                             boolean isSuccess,
                                                             String comment,
                                                             String obmanumber,
                                                             String transacid, Boolean valid, String simNo, String op, String bonus, String finalKicbackNo, String merchantName, String businessName1, String userName, String accounType) {
        // The nested objects are created here before their setters run, because each setter writes
        // through one of them.
        Trans_SuccessTransaction success_transaction = new Trans_SuccessTransaction();
        success_transaction.lTransactions = new Trans_Transactions();

        success_transaction.lTransactions.setAmount(amount);
        success_transaction.lTransactions.setLocalTransactionType(transactionTypes);
        success_transaction.lTransactions.setPassword(PIN);
        success_transaction.lTransactions.setBalance(Balance);
        success_transaction.lTransactions.setDestination(destination);
        success_transaction.lTransactions.setMobileNumber(sender);
        success_transaction.lTransactions.setUserName(userName);
        success_transaction.lTransactions.setMode(true);
        // Throws NumberFormatException for a non-numeric code; the caller's catch then drops the
        // whole pay attempt.
        success_transaction.lTransactions.setResultCode(Integer.parseInt(resultCode));
        success_transaction.lTransactions.setResultDescription(resultDescription);
        success_transaction.lTransactions.setSecureToken(AppPreferences.getInstance().get("token", ""));
        success_transaction.lTransactions.setTransactionID(transactionId);
        success_transaction.lTransactions.setTransactionType(transactionTypesName);
        success_transaction.lTransactions.setTransactionTime(transactionTime);
        success_transaction.lTransactions.setComments(comment);
        success_transaction.lTransactions.setMerchantName(merchantName);
        success_transaction.lTransactions.setBusinessName(businessName1);
        success_transaction.lTransactions.setKickBackMsisdn(finalKicbackNo);
        success_transaction.lTransactions.setKickback(op);
        success_transaction.lTransactions.setBonus(bonus);

        success_transaction.lGeoLocation = new Trans_GeoLocations();
        success_transaction.lGeoLocation.setCellID(cellLocation);
        success_transaction.lGeoLocation.setLatitude(latitude);
        success_transaction.lGeoLocation.setLongitude(longitude);

        success_transaction.lProximity = new Trans_Proximity();
        success_transaction.lTransactions.setAccounType(accounType);
        // The nearby Wi-Fi and Bluetooth lists come from static fields on BaseActivity. Each is
        // stored as a list and also as a comma-joined string; the joined string replaces the
        // toString value set just before it.
        if (BaseActivity.lwifi != null) {
            success_transaction.lProximity.setWifiUsers(BaseActivity.lwifi);
            success_transaction.lProximity.setmWifiDevice(BaseActivity.lwifi.toString());
            String strWifiArray = TextUtils.join(", ", BaseActivity.lwifi);
            success_transaction.lProximity.setmWifiDevice(strWifiArray);
        }
        if (BaseActivity.lBlue != null) {
            success_transaction.lProximity.setBlueToothUsers(BaseActivity.lBlue);
            String strBltArray = TextUtils.join(", ", BaseActivity.lBlue);
            success_transaction.lProximity.setmBltDevice(strBltArray);
        }
        // Selection mode is true for any non-zero BaseActivity.TransactionType.
        success_transaction.lProximity.setSelectionMode(BaseActivity.TransactionType == 0 ? false : true);

        success_transaction.lExternalReference = new Trans_ExternalReference();
        success_transaction.TransactionsCellTower = new TransactionsCellTower();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(
                Context.TELEPHONY_SERVICE);

        if (tm != null) {
            String networkOperator = tm.getNetworkOperator();
            // The operator code is the three-digit MCC followed by the MNC. For example, "12345"
            // gives MCC "123" and MNC "45". Shorter strings leave both unset.
            if (networkOperator != null && networkOperator.length() >= 3) {
                success_transaction.TransactionsCellTower.setMnc(networkOperator.substring(3));
                success_transaction.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
            }
            success_transaction.TransactionsCellTower.setSignalStrength("");
            // The cell location is read according to phone type: GSM supplies the LAC and CDMA the
            // network id. Any exception, such as a null location, stores an empty LAC. Other phone
            // types leave the LAC unset.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                try {
                    success_transaction.TransactionsCellTower.setLac(location.getLac() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    success_transaction.TransactionsCellTower.setLac("");
                }


            } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                try {
                    success_transaction.TransactionsCellTower.setLac(location.getNetworkId() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    success_transaction.TransactionsCellTower.setLac("");
                }

            }
        }
        // On Wi-Fi the connection name is the Wi-Fi name and the network type is the connection
        // range. Otherwise both fields hold the mobile network type.
        if (Connectivity.isConnectedWifi(getApplicationContext())) {
            success_transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
        } else {
            success_transaction.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
        }

        if (Connectivity.isConnectedWifi(getApplicationContext())) {
            success_transaction.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
        } else {
            success_transaction.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
        }
        success_transaction.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
        // Records the current payment-limit service status with the transaction.
        success_transaction.IsPaymentLimit = AppUtils2.getServiceStatus();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // SSID and MAC are read from the current Wi-Fi connection info whenever the Wi-Fi
            // manager is available.
            success_transaction.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
            success_transaction.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
        }

        Log.e("mComment", "MyComent is =" + success_transaction.lTransactions.get_Comments());
        return success_transaction;
    }

    /**
     * Dispatches replies by request code. Code 79 fills the cashback values and shows the list,
     * and 1041990 processes the transaction results; the progress dialog is hidden whatever the
     * code.
     */
    @Override
    public <T> void requestSuccess(int requestCode, int errorCode, String rawData) {

        if (requestCode == 79) {
            ArrayList<FeeModel> models = new ArrayList<FeeModel>();
            try {
                // The reply is a JSON array. Only objects with a "Data" field become FeeModels,
                // and a parse error keeps the models read before it.
                JSONArray array = new JSONArray(rawData);
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object = array.getJSONObject(j);
                    if (object.has("Data")) {
                        FeeModel feeModel = new FeeModel(object.getString("Data"));
                        models.add(feeModel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // update the kickback amount here.
            for (int i = 0; i < payments.size(); i++) {
                // Matching is by index: payment i takes model i's kickback when its result is "0"
                // and a rule exists. In every other case the value is "0". With three payments and
                // two models, the third payment gets "0".
                if (i < models.size() && models.get(i).getResult().equals("0")) {
                    if (models.get(i).getKickBack().equals("Kick-Back Rules Not Define")) {
                        payments.get(i).setmCashbackValue("0");
                    } else {
                        payments.get(i).setmCashbackValue(models.get(i).getKickBack());
                    }
                } else {
                    payments.get(i).setmCashbackValue("0");
                }

            }
            // The adapter is created only here, so the rows and their kickback controls appear
            // only after this reply.
            adapter = new MultiPaymentAdapter(payments, this, this);
            mConformationListView.setAdapter(adapter);

            // The countdown broadcasts from this service reach countdownReceiver, which onResume
            // has registered.
            startTimer();
        }
        hideProgress();

        // Each reply entry i belongs to payments[i], which is why failed indexes are collected
        // before anything is removed.
        if (requestCode == 1041990) {
            try {
                ArrayList<TransationModel> models = new ArrayList<TransationModel>();
                if ((rawData != null) && (!rawData.equals(""))) {

                    ArrayList<Integer> failedIndexes = new ArrayList<>();
                    JSONArray object = new JSONArray(rawData);
                    for (int i = 0; i < object.length(); i++) {
                        JSONObject objeJson = object.getJSONObject(i);
                        if (objeJson.has("Data")) {

                            String result = objeJson.getString("Data");
                            if (result != null) {
                                // Quote characters are stripped from the Data string before
                                // TransationModel parses it.
                                result = result.replace("\"", "");
                                if (!result.equals("")) {
                                    Log.i("train Response", result);
                                    TransationModel transationModel = new TransationModel(result);
                                    // Copies the business name, payee name and account type from
                                    // the matching sent record before the model is saved.
                                    applyTransactionDetails(transationModel);
                                    String res = transationModel.getResultcode();
                                    // Result "0" means success. The model is marked as a debit and
                                    // saved, the LASTTRANSACTION flag is cleared, and the
                                    // payment's local category type is copied onto it.
                                    if (res.trim().equals("0")) {
                                        transationModel.setIsCredit("Dr");
                                        DbHelper.getInstance().saveTransaction(transationModel);
                                        AppPreferences.getInstance().put("LASTTRANSACTION", false);
                                        Log.e("Log", "I am calling showing dialog");
                                        transationModel.setLocalTransactionType(payments.get(i).getLocalCategoryType());
                                        models.add(transationModel);
                                        transactionSucceeded = true;
                                    } else {
                                        // Non-zero results are remembered by index. Entries
                                        // without Data, or with an empty one, are neither
                                        // successes nor failures.
                                        failedIndexes.add(i);
                                    }
                                }
                            }
                        }
                    }
                    // failed payments are removed after the loop so response indexes keep matching payments
                    for (int k = failedIndexes.size() - 1; k >= 0; k--) {
                        // Removing from the highest index down keeps the remaining indexes valid.
                        // With failures [0, 2], index 2 is removed first and then 0.
                        payments.remove((int) failedIndexes.get(k));
                    }
                    if (adapter != null && failedIndexes.size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                    // If at least one payment succeeded, the session token is cleared and the
                    // success page is opened. It gets the successful models under "data" and the
                    // remaining payments under "data_number".
                    if (models.size() > 0) {
                        models.size();
                        AppPreferences.getInstance().put("token", (Object) "");
                        Intent intent = new Intent(this, MultipaymentSuccessFullpage.class);
                        intent.putExtra("data", models);
                        intent.putExtra("data_number", payments);
                        startActivity(intent);
                        // cleanup stops the timer service before finish, so no expiry alert fires
                        // after the screen has closed.
                        cleanup();
                        finish();
                    } else {
                        // No payment succeeded; action 0 means the OK button only closes the
                        // dialog.
                        showMessageDialog(getResources().getString(R.string.payment_failed), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts the countdown service with no extras; cleanup stops it.
     */
    private void startTimer() {
        Intent timer = new Intent(this, TimerService.class);
        startService(timer);
    }

    /**
     * Finds the sent record whose transaction id equals the model's id, ignoring case. It copies
     * that record's business name, payee name and account type onto the model. The first match
     * wins, and without a match the model stays unchanged.
     */
    private void applyTransactionDetails(TransationModel transationModel) {
        for (Trans_SuccessTransaction success : successTransactions) {
            Log.d("jordan", success.lTransactions.getTransactionID() + ", " + transationModel.getTransatId());
            Log.d("jordan", success.lTransactions.getBusinessName() + ", " + transationModel.getmBusinessName());
            if (transationModel.getTransatId().equalsIgnoreCase(success.lTransactions.getTransactionID())) {
                transationModel.setmBusinessName(success.lTransactions.getBusinessName());
                transationModel.setDestinationPersonName(success.lTransactions.getUserName());
                transationModel.setAccountType(success.lTransactions.getAccounType());
                break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 0 finishes the screen for every request, so cancelling the login or a
        // contact pick closes the payment confirmation.
        if (resultCode == 0) {
            finish();
        }
        // The login screen signals success with result code 10032, and only then is the cashback
        // batch built and sent.
        if (resultCode == 10032) {
            buildCashbackRequest();
        }
        // Result of the contact picker, started with request code 1002 from contact(5).
        if (requestCode == 1002) {
            if (intent != null) {
                String name = intent.getStringExtra("name");
                String mobileNo = intent.getStringExtra("no");
                // Spaces and parentheses are removed before validation. For example, "(09) 1234"
                // becomes "091234".
                mobileNo = mobileNo.replace(" ", "");
                if (mobileNo.contains(")") || mobileNo.contains("(") || mobileNo.contains(" ")) {
                    mobileNo = mobileNo.replace(")", "");
                    mobileNo = mobileNo.replace("(", "");
                    mobileNo = mobileNo.replace(" ", "");
                }
                validateNumber(mobileNo);
            }
        }

        try {
            // Results from the favourites list and from request 1003 are read through "number".
            // Numbers starting with "+951" are skipped here, and the try block also covers a
            // missing intent.
            if ((requestCode == 10004) && (intent.hasExtra("name"))) {
                String name = intent.getStringExtra("name");
                String no = intent.getStringExtra("number");
                if (!no.startsWith("+951")) {
                    validateNumber(no);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            if ((requestCode == 1003) && (intent.hasExtra("name"))) {
                String name = intent.getStringExtra("name");
                String no = intent.getStringExtra("number");
                if (!no.startsWith("+951")) {
                    validateNumber(no);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request only hides the progress dialog; no payment row is changed.
     */
    @Override
    public <T> void requestFailure(int requestCode, int errorCode, String rawData) {
        hideProgress();
    }

    /**
     * Replies that arrive in this typed form are only logged.
     */
    @Override
    public <T> void requestSuccess(int requestId, T response) {
        Log.e("MULTIPAYMENT", response + "");
    }

    @Override
    public <T> void requestFailure(int requestId, T response) {
        Log.e("MULTIPAYMENT", response + "");
    }

    /**
     * A connectivity failure only removes the progress dialog, which leaves the user on the
     * current screen.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        hideProgress();
    }

    public void showProgress() {

        AppUtils2.showProgressDialog(this, "", false);
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * Maps a numeric transaction type to the name the server expects, and several codes share a
     * name. For example, 2, 3, 4 and 22 all give "TICKET".
     */
    String getTransactionTypeName(int key) {
        switch (key) {
            case 0:
                return "PAYTO";
            case 1:
                return "PAYTOID";
            case 2:
                return "TICKET";
            case 3:
                return "TICKET";
            case 4:
                return "TICKET";
            case 5:
                return "TOLL";
            case 6:
                return "TOLL";
            case 7:
                return "PAYTOID";
            case 8:
                return "LOYALTY";
            case 9:
                return "DISCOUNT MONEY";
            case 12:
                return "BILL PAYMENT";
            case 16:
                return "PAYTOID";
            case 17:
                return "PAYTOID";
            case 18:
                return "PAYTOID";
            case 19:
                return "PAYTOID";
            case 20:
                return "PAYTOID";
            case 21:
                return "PAYTOID";
            case 22:
                return "TICKET";
            case 77:
                return "PAYTOID";
            case 991:
                return "KICK BACK";
            // Unlisted codes, such as 10, give "PAY_TO", which is spelled differently from the
            // "PAYTO" returned for code 0.
            default:
                return "PAY_TO";
        }
    }

    /**
     * Handles a row action from the adapter for the given position.
     */
    @Override
    public void onItemAction(int position, int action) {

        selectedPosition = position;
        // Any action other than 100 opens the contact menu for this row. Action 100 clears the
        // kickback number, resets the country code to "+95" and marks the row unvalidated.
        if (action != 100) {
            contactMenu.show(getSupportFragmentManager(), "Select Contact");
        } else {
            payments.get(position).setKickBackNumberWithoutCountryCode("");
            payments.get(position).setmKickbackNumber("");
            payments.get(position).setCountryCode("+95");
            payments.get(position).setValidated(false);
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Opens the rating dialog for a row; the result comes back through feedbackRatingChanged,
     * which uses selectedPosition.
     */
    @Override
    public void onRatingRequested(int position) {
        selectedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("destination", payments.get(position).getmDestinationNumber());
        // The device's Android id is sent under the "CellId" key.
        bundle.putString("CellId", AppUtils2.getAndroidId(getApplicationContext()));
        bundle.putString("SubTransactionTypeName", "PAYTO");
        bundle.putString("TransactionTypeName", "PAYTO");
        bundle.putBoolean("needCall", false);
        RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
        ratingDialogFragment.setArguments(bundle);
        ratingDialogFragment.show(getSupportFragmentManager(), "RatingDialog");
    }

    /**
     * Switches a row's kickback mode and rechecks the pay button.
     */
    @Override
    public void onKickbackSelected(boolean mycheck, int index) {
        // Checked sets mode 1 and clears any entered number. Unchecked sets mode 2, which hides
        // the pay button until the number is validated.
        if (mycheck) {
            payments.get(index).setKickBackNumberWithoutCountryCode("");
            payments.get(index).setmKickbackNumber("");
            payments.get(index).setValidated(false);
            payments.get(index).setIsMyOrOtherNumber(1);

        } else {
            payments.get(index).setIsMyOrOtherNumber(2);
        }
        adapter.notifyItemChanged(index);
        updatePayButtonVisibility();
    }


    /**
     * Shows or hides the pay button from the kickback state of every row.
     */
    private void updatePayButtonVisibility() {
        boolean hidePayButton = false;
        for (MultiPaymentpojo item : payments) {
            // Only rows in mode 2 that are not yet validated hide the button. For example, one
            // such row among three hides it, and mode-1 rows never do.
            if ((!item.isValidated()) && (item.getIsMyOrOtherNumber() == 2))
                hidePayButton = true;
        }
        if (hidePayButton) {
            setPayButtonVisibility(View.GONE);
        } else {
            setPayButtonVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles edits to a row's kickback number from the adapter.
     */
    @Override
    public void onNumberEdited(String number, int index, boolean action) {
        selectedPosition = index;
        // true means the number changed, so the row loses its validation. false asks the server to
        // validate the current number.
        if (action) {
            payments.get(index).setValidated(false);
            updatePayButtonVisibility();
        } else {
            validateKickBackNumber(number);
        }
    }

    /**
     * Leaves the screen, or closes the feedback fragment if one is showing.
     */
    @Override
    public void onBackPressed() {
        try {
            // When the feedback fragment is showing, back only removes it and shows the list and
            // pay button again.
            if (fragmentShowing) {
                getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("feed")).commitAllowingStateLoss();
                fragmentShowing = false;
                mConformationListView.setVisibility(View.VISIBLE);
                mPayButton.setVisibility(View.VISIBLE);
            } else {
                // Leaving the screen by back stops the timer service and unregisters the receiver
                // before the fade animation.
                cleanup();
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Exception e) {
            // If anything above throws, the screen still cleans up and leaves.
            e.printStackTrace();
            cleanup();
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * May run several times (back press, success, destroy); a second unregisterReceiver throws,
     * and the empty catch ignores it.
     */
    void cleanup() {
        stopService(new Intent(this, TimerService.class));
        try {
            unregisterReceiver(countdownReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the countdown broadcasts. An intent without the "expire" extra is ignored.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String time = "";
                if (intent.hasExtra("expire")) {

                    // When expire is true, the token is cleared, the session alert opens and the
                    // timer views are hidden. When it is false, the "countdown" text is read.
                    boolean expired = intent.getBooleanExtra("expire", false);
                    if (expired) {
                        AppPreferences.getInstance().put("token", (Object) "");
                        showAlertDialog(getResources().getString(R.string.seesionalert1), context);
                        mTimer.setVisibility(View.GONE);
                        mTimerText.setVisibility(View.GONE);

                    } else
                        time = intent.getStringExtra("countdown");
                    // After expiry the time stays empty, so the display update below is skipped.
                    if (!time.equals("")) {
                        mTimer.setVisibility(View.VISIBLE);
                        mTimerText.setVisibility(View.VISIBLE);
                        mTimer.setText(time);
                        mTimerText.setText("Sec Left");
                        // Colons are removed and the rest is read as a number. For example,
                        // "00:09" gives 9, which turns the text red, while "01:05" gives 105 and
                        // leaves the colour unchanged.
                        if (time.contains(":")) {
                            String timer = time.replace(":", "");
                            if (Integer.parseInt(timer) < 10) {
                                mTimer.setTextColor(getResources().getColor(R.color.red));
                                mTimerText.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows the session-expiry alert; its OK button leaves the screen.
     */
    public void showAlertDialog(String msgString, Context context) {

        // While paused nothing is shown; onResume shows the alert later if the timer is no longer
        // running.
        if (paused) {
            return;
        }

        // Any alert still showing is dismissed before the new one is created, so only one exists.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new Dialog(context);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.custom_dailog);
        CustomTextView body = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        CustomButton bOk = (CustomButton) alertDialog.findViewById(R.id.tv_ok);
        CustomButton bCancel = (CustomButton) alertDialog.findViewById(R.id.tv_cancel);
        bCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) alertDialog.findViewById(R.id.mainLayout);
        body.setText(msgString);
        body.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);

        // The alert can only be closed with OK, except for the personal-account message below.
        alertDialog.setCancelable(false);

        // A message containing the personal-account text becomes cancelable, hides OK and uses
        // white text on a different background.
        if (msgString.contains(getString(R.string.personal_account_text))) {
            alertDialog.setCancelable(true);
            bOk.setVisibility(View.GONE);
            body.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        // OK closes the alert and runs onBackPressed, which cleans up and leaves the screen.
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onBackPressed();

            }
        });

        alertDialog.show();
    }

    /**
     * Re-registers the countdown receiver and catches up on an expiry missed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The receiver listens for the "your_package_name.countdown_br" action; an exception
            // from registration is ignored.
            registerReceiver(countdownReceiver, new IntentFilter("your_package_name.countdown_br"));
        } catch (Exception e) {

        }

        // If the screen was paused and the timer service has stopped in the meantime, the alert
        // that was held back is shown now.
        if (paused && !TimerService.isRunning) {
            paused = false;
            showAlertDialog(getResources().getString(R.string.seesionalert1), MultiPaymetConformation.this);
        }
        paused = false;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Handles the contact menu choice for the row at selectedPosition.
     */
    @Override
    public void contact(int contact) {
        // The menu is dismissed first, and each choice starts an activity whose result is handled
        // in onActivityResult.
        contactMenu.dismiss();
        switch (contact) {
            // Choice 6 opens the favourites list under request code 10004, but only if favourites
            // of the listed payment types exist; otherwise nothing happens.
            case 6:
                FavouriteStore fs = FavouriteStore.getInstance(MultiPaymetConformation.this);
                if (fs.getContactsByTypes(" 'PAYTO','PAYTOID','PARKING','ENTRANCE','FUEL','SHOP','SUPERMARKET','RESTAURANT'").size() > 0) {
                    Intent favi = new Intent(MultiPaymetConformation.this,
                            FavListActivity.class);
                    favi.putExtra("disable_multisection", true);
                    startActivityForResult(favi, 10004);
                }
                break;
            // Choice 5 opens the contact picker under request code 1002; other choices only close
            // the menu.
            case 5:
                Intent pickContactIntent = new Intent(MultiPaymetConformation.this, NewContactPicker.class);
                startActivityForResult(pickContactIntent, 1002);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a picked number to PhoneNumberHelper for checking.
     */
    private void validateNumber(String phNumber) {
        // Numbers starting with "+951" are rejected with a toast. Others are checked by
        // PhoneNumberHelper, which answers through onDomesticTransfer or onForeignTransfer.
        if (!phNumber.startsWith("+951")) {
            new PhoneNumberHelper("", phNumber, MultiPaymetConformation.this, MultiPaymetConformation.this).dispatchNumber();
        } else
            AppUtils2.showCenterToast(MultiPaymetConformation.this, getResources().getString(R.string.error_enter_mobileno));
    }

    /**
     * Stores a checked domestic number on the selected row.
     */
    @Override
    public void onDomesticTransfer(String name, String countryCode, int level, String number, String formatedNumber) {
        // Only "+95" numbers are stored. The row stays unvalidated until the user confirms the
        // edit, which triggers the server check, and any other country code clears the row.
        if (countryCode.equals("+95")) {
            this.countryCode = countryCode;
            payments.get(selectedPosition).setKickBackNumberWithoutCountryCode(number);
            // The stored kickback number replaces the joined number's "+" with "00".
            payments.get(selectedPosition).setmKickbackNumber(PhoneNumberFormatter.getInstance().joinCountryCodeAndNumber(countryCode, number).replace("+", "00"));
            payments.get(selectedPosition).setCountryCode(this.countryCode);
            payments.get(selectedPosition).setValidated(false);
        } else {
            payments.get(selectedPosition).setKickBackNumberWithoutCountryCode("");
            payments.get(selectedPosition).setmKickbackNumber("");
            payments.get(selectedPosition).setCountryCode("+95");
            payments.get(selectedPosition).setValidated(false);
            updatePayButtonVisibility();
        }
        // The selected row is redrawn in both cases so it shows the stored or cleared number.
        adapter.notifyItemChanged(selectedPosition);
        Log.e("Contact", "Number =" + number + "  country code" + this.countryCode);
    }

    /**
     * Asks the server whether the kickback number is a known account and updates the row at
     * selectedPosition.
     */
    void validateKickBackNumber(String number) {
        // Hiding before showing makes sure only one progress dialog is open during the lookup.
        hideProgress();
        // The number is sent with "+" replaced by "00", the same form used for stored kickback
        // numbers.
        String replace = number.replace("+", "00");
        showProgress();
        ApiService api = RetrofitClients.createGsonRetrofit(ApiUrls.API_BASE_URL)
                .create(ApiService.class);
        api.getCategoryAndMerchantNameByMobile(replace, AppPreferences.getInstance().get("MOBILENO", ""), "PayTo", 107).enqueue(new Callback<CommomResponse>() {
            @Override
            public void onResponse(Call<CommomResponse> call, Response<CommomResponse> response) {
                Log.e("Dialog", "Close From TYPE");
                CommomResponse body = response.body();

                if (body != null) {
                    // Code "200" validates the row. Any other code clears the row's number and
                    // shows the server message, with a trailing "..." shortened to ".".
                    if (body.getCode().equals("200")) {
                        payments.get(selectedPosition).setValidated(true);
                    } else {
                        payments.get(selectedPosition).setKickBackNumberWithoutCountryCode("");
                        payments.get(selectedPosition).setmKickbackNumber("");
                        payments.get(selectedPosition).setCountryCode("");
                        payments.get(selectedPosition).setValidated(false);
                        showMessageDialog(body.getMsg().endsWith("...") ? body.getMsg().replace("...", ".") : body.getMsg(), 1);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
                // Runs for every response, including a null body, so the pay button always
                // reflects the current rows.
                updatePayButtonVisibility();
                hideProgress();
            }

            @Override
            public void onFailure(Call<CommomResponse> call, Throwable t) {
                // A network failure clears the row's number the same way a rejected number does.
                payments.get(selectedPosition).setKickBackNumberWithoutCountryCode("");
                payments.get(selectedPosition).setmKickbackNumber("");
                payments.get(selectedPosition).setCountryCode("");
                payments.get(selectedPosition).setValidated(false);
                adapter.notifyItemChanged(selectedPosition);
                updatePayButtonVisibility();
                hideProgress();
            }
        });
    }

    @Override
    public void onAmountChecked(int amount) {


    }

    @Override
    public void onAmountError(int code) {

    }

    /**
     * Shows or hides the pay button with the given View visibility constant.
     */
    public void setPayButtonVisibility(int status) {
        mPayButton.setVisibility(status);
    }

    @Override
    public void onForeignTransfer(String name, String countryCode, int level, String number, String formatedNumber) {

    }

    /**
     * Shows a one-button message dialog. An action of 1 also clears the selected row's kickback
     * number when OK is pressed.
     */
    public void showMessageDialog(String alertMessage, int action) {
        // A message that arrives while another is on screen is dropped rather than replacing it.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        messageDialog = new Dialog(this);
        messageDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.custom_dailog);
        messageDialog.setCanceledOnTouchOutside(false);
        CustomTextView body = (CustomTextView) messageDialog.findViewById(R.id.dialog_editext);
        CustomTextView title = (CustomTextView) messageDialog.findViewById(R.id.tv_title);
        title.setVisibility(View.GONE);
        ImageView alert = (ImageView) messageDialog.findViewById(R.id.alert);
        alert.setImageResource(R.drawable.flat_icon_pay);

        CustomButton bOk = (CustomButton) messageDialog.findViewById(R.id.tv_ok);
        CustomButton bCancel = (CustomButton) messageDialog.findViewById(R.id.tv_cancel);
        bCancel.setVisibility(View.GONE);
        LinearLayout mainLayout = (LinearLayout) messageDialog.findViewById(R.id.mainLayout);
        body.setText(alertMessage);
        body.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        // Only OK closes the dialog, except for the personal-account message below, which can be
        // cancelled and has no OK button.
        messageDialog.setCancelable(false);
        if (alertMessage.contains(getString(R.string.personal_account_text))) {
            messageDialog.setCancelable(true);
            bOk.setVisibility(View.GONE);
            body.setTextColor(getResources().getColor(R.color.white));
            mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
        }

        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // Action 1 also clears the kickback number and country code of the row at
                // selectedPosition, using the row selected when OK is pressed.
                if (action == 1) {
                    payments.get(selectedPosition).setKickBackNumberWithoutCountryCode("");
                    payments.get(selectedPosition).setmKickbackNumber("");
                    payments.get(selectedPosition).setCountryCode("");
                    adapter.notifyItemChanged(selectedPosition);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Stores the rating and feedback from the rating dialog on the selected payment.
     */
    @Override
    public void feedbackRatingChanged(float rating, String feedback) {
        try {
            // The check skips the -1 value that selectedPosition holds before any row has been
            // chosen.
            if (selectedPosition >= 0) {
                payments.get(selectedPosition).setRatingCount(rating);
                payments.get(selectedPosition).setmRatingFeedback(feedback);
                // The holder is null when the row is not on screen. Any exception here is
                // swallowed, but the rating is already stored on the payment.
                RecyclerView.ViewHolder holder = mConformationListView.findViewHolderForAdapterPosition(selectedPosition);
                // Only a visible row of the payment view-holder type gets its rating bar updated;
                // other rows show the stored rating when they are next bound.
                if (holder instanceof MultiPaymentAdapter.PaymentViewHolder) {
                    ((MultiPaymentAdapter.PaymentViewHolder) holder).ratingBar.setRating(rating);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns off the image-capture preference and stops the timer service when the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the preference means the image service is started again only when a later flow
        // sets it back to true.
        AppPreferences.getInstance().put("PAYTO_TAKE_IMAGE", false);
        cleanup();
    }

    /**
     * Hides the keyboard and holds back expiry alerts while the screen is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils2.hideKeyboard(this);
        // Marks the screen paused so showAlertDialog skips its alert, and onResume then shows that
        // alert if the timer has stopped.
        paused = true;
    }
}
