/*
 * Shows the receipt for one cash-in or cash-out transfer and closes the flow with a rating.
 * onCreate caches the views, registers a receiver for two broadcast actions and asks for the
 * transfer master with both profiles by the id passed in the intent. The receiver parses that
 * reply and orders the two profiles so that agentProfile is the other party. It fills the views
 * and, 200 ms later, sends an agent status request whose reply is only logged. The home button and
 * back press send a rating of 1 for the other party, and the rating reply returns to the home
 * screen. The model fields stay null until the first reply, so each handler checks them first.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.RequestRating;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import garteto.AppPreferences;
import garteto.AppConstants;
import garteto.CashInOutRequest;
import garteto.CashTransactionManager;
import garteto.DialogUtils;
import garteto.NumberFormatUtil;
import garteto.PhoneNumberFormatter;
import garteto.ServiceLocator;
import garteto.CicoPreferences;

import org.joda.time.DateTimeZone;

public class ReceiptActivity extends CICOBaseActivity implements CashInOutRequest.ResponseListener {
    private static final String className = ReceiptActivity.class.getName();
    /**
     * The key is built from the class name, so callers must use this constant rather than a
     * literal to pass the master id.
     */
    public final static String EXTRA_MASTER_ID = className + ".extra_master_id";

    private LinearLayout bottomLayout;
    private TextViewPlus nameText;
    private CustomTextView phoneText, countryCodeText, totalAmountText;
    private TextViewPlus categoryText, balanceText, transIdText, transactionTypeText, dateText, addFavText, timeText;
    private RelativeLayout moreLayout, addFavoriteLayout, addContactLayout, homeLayout;
    String masterId;

    CashTransferMaster cashTransferMaster;
    

    /**
     * Replaced in onCreate by the "OKTRANSACTIONID" extra; getStringExtra gives null when that
     * extra is absent.
     */
    private String transactionId = "";
    /**
     * After the swap in the receiver, userProfile is the signed-in party and agentProfile is the
     * counterpart shown on the receipt and rated.
     */
    UserProfile userProfile, agentProfile;
    CashMasterWithProfiles masterWithProfiles;

    /**
     * Filled by ButterKnife.bind in onCreate.
     */
    @Bind(R.id.image_add_fav)
    ImageView imgFav;

    private CicoPreferences session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_receipt);
        // Must run after setContentView so the binder can find image_add_fav.
        ButterKnife.bind(this);
        session = new CicoPreferences(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        intentFilter.addAction(CashTransactionManager.ACTION_RATE_USER_OR_AGENT);
        setExternalReceiver(receiver, intentFilter);
        masterId = getIntent().getStringExtra(EXTRA_MASTER_ID);
        transactionId = getIntent().getStringExtra("OKTRANSACTIONID");

        // Must run before the listeners below are attached, because it assigns moreLayout,
        // homeLayout, addFavoriteLayout and addContactLayout.
        onClose();
        showProgress(getString(R.string.progress_getting_trip_details));
        // The reply arrives as ACTION_GET_CASHMASTER_WITH_PROFILE in the receiver, which hides
        // this progress.
        ServiceLocator.getInstance().getNotificationManager(this).getCashMasterWithProfile(masterId);

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ReceiptActivity.this, FeedbackActivity.class);
                // moreLayout is set GONE in onClose, so this fires only if the layout is shown
                // again.
                i.putExtra(FeedbackActivity.EXTRA_MASTER_ID, cashTransferMaster.getId());
                startActivity(i);
                ReceiptActivity.this.finish();
            }
        });

        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the profile reply there is no one to rate, so it just returns home.
                if (agentProfile == null || userProfile == null || masterWithProfiles == null) {
                    goHome();
                    return;
                }
                // The signed-in user rates the counterpart with value 1, tagged with the signed-in
                // party's profile type; the reply goes to the receiver, which then goes home.
                RequestRating ratingPayload = new RequestRating();
                ratingPayload.setRatedBy(session.getUserId());
                ratingPayload.setRatedValue(1);
                ratingPayload.setRatedTo(agentProfile.getId());
                ratingPayload.setCashTransferMasterId(masterWithProfiles.getCashTransferMaster().getId());
                ratingPayload.setRatingTypeBy(userProfile.getType());

                showProgress(getString(R.string.progress_processing));
                ServiceLocator.getInstance().getNotificationManager(ReceiptActivity.this).rateUserOrAgent(ratingPayload);
            }
        });

        addFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The master is set only by the receiver, so taps before the reply are ignored;
                // addFavText is relabelled as customer care feedback, hence the feedback screen.
                if (cashTransferMaster == null) {
                    return;
                }
                Intent i = new Intent(ReceiptActivity.this, FeedbackActivity.class);
                i.putExtra(FeedbackActivity.EXTRA_MASTER_ID, cashTransferMaster.getId());
                startActivity(i);
                ReceiptActivity.this.finish();

            }
        });

        addContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToContacts();

            }
        });
    }

    /**
     * Sets up the toolbar and title, caches every receipt view, hides the more row and relabels
     * the favorite row.
     */
    private void onClose() {
        setupToolbar();
        onDataLoaded();
        setTitle(getString(R.string.toolbar_receipt));
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        nameText = (TextViewPlus) findViewById(R.id.text_name);
        phoneText = (CustomTextView) findViewById(R.id.text_phone_no);
        countryCodeText = (CustomTextView) findViewById(R.id.tv_country_code);
        totalAmountText = (CustomTextView) findViewById(R.id.text_total_amount);
        categoryText = (TextViewPlus) findViewById(R.id.text_category);
        balanceText = (TextViewPlus) findViewById(R.id.text_balance);
        transIdText = (TextViewPlus) findViewById(R.id.text_trans_id);
        transactionTypeText = (TextViewPlus) findViewById(R.id.text_transaction_type);
        dateText = (TextViewPlus) findViewById(R.id.text_date);
        timeText = (TextViewPlus) findViewById(R.id.text_time);
        moreLayout = (RelativeLayout) findViewById(R.id.layout_more);
        moreLayout.setVisibility(View.GONE);
        addContactLayout = (RelativeLayout) findViewById(R.id.rl_add_contact);
        addFavoriteLayout = (RelativeLayout) findViewById(R.id.rl_add_favorite);
        addFavText = (TextViewPlus) findViewById(R.id.tv_add_fav);
        addFavText.setText(getResources().getString(R.string.customer_care_feedback));
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
    }

    /**
     * Opens the system insert-contact screen with the receipt's name and number.
     */
    private void addToContacts() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // The country code view holds the code in parentheses, so "(95)" becomes "95" before it is
        // joined to the phone text.
        String countryCode = countryCodeText.getText().toString().replace("(", "").replace(")", "");
        // contactName keeps "Unknown" until onPressed runs, and a blank is passed instead so the
        // contact screen does not prefill that word.
        if (contactName.equals("Unknown")) {
            contactName = " ";
        }
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, PhoneNumberFormatter.getInstance().
                joinCountryCodeAndNumber(countryCode, phoneText.getText().toString()));
        startActivityForResult(intent, 2);
    }

    /**
     * Fills the receipt views from the loaded master and counterpart profile, and returns early
     * while either is still null.
     */
    private void onPressed() {
        if (cashTransferMaster == null || agentProfile==null) {
            return;
        }
        nameText.setText(agentProfile.getFirstName());
        // Kept so addToContacts can prefill the contact name.
        contactName = nameText.getText().toString();
        phoneText.setText(DialogUtils.passThrough(agentProfile.getCountryCode(), agentProfile.getPhoneNumber()));
        // The balance is read from the "walletbalance" preference ("0" if unset) and placed in the
        // currency format string.
        balanceText.setText(String.format(Locale.ENGLISH, getString(R.string.currency), AppPreferences.getInstance().getString("walletbalance", "0")));
        if(cashTransferMaster.getId()!=null){
            // The label shows the transaction id from the intent, not the master id.
            transIdText.setText(transactionId);
        }

        // Cash-in shows the amount without commission and every other type shows the total;
        // Math.round turns 1234.5 into 1235 before grouping.
        if (cashTransferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
            transactionTypeText.setText(getString(R.string.cash_in));
            totalAmountText.setText(NumberFormatUtil.formatNumber(Math.round(cashTransferMaster.getCashWithOutCommission())));
        } else {
            transactionTypeText.setText(getString(R.string.cash_out));
            totalAmountText.setText(NumberFormatUtil.formatNumber(Math.round(cashTransferMaster.getTotalAmount())));
        }

        String travelEndTime = formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "EEE, yyyy-MM-dd hh:mm:ss", cashTransferMaster.getTravelEndTime());

        String date = travelEndTime.substring(0, travelEndTime.indexOf(","))
                + travelEndTime.substring(travelEndTime.indexOf(","), travelEndTime.lastIndexOf(" "));

        // Date and time both come from the travel end time in the device's default zone; "hh" is
        // the 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
        dateText.setText(DialogUtils.formatDateTime("EEE, dd-MM-yyy", DateTimeZone.getDefault(), cashTransferMaster.getTravelEndTime()));
        timeText.setText(DialogUtils.formatDateTime("hh:mm:ss", DateTimeZone.getDefault(), cashTransferMaster.getTravelEndTime()));
    }

    /**
     * Placeholder until onPressed copies the counterpart's first name.
     */
    private String contactName = "Unknown";

    /**
     * Posts to the current thread's looper, so the navigation runs after the current callback
     * returns; CLEAR_TOP reuses an existing home instance and drops the screens above it.
     */
    private void goHome() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(ReceiptActivity.this, NewHomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                ReceiptActivity.this.finish();
            }
        });
    }

    /**
     * Callback for the cash master and rating request responses
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles the two actions registered in onCreate.
        @Override
        public void onReceive(Context contxt, Intent intent) {

            if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {

                hideProgress();
                // A reply without KEY_STATUS defaults to FAILURE and counts as an error.
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal())
                        == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    Gson gson = new Gson();
                    // KEY_DATA holds the CashMasterWithProfiles JSON.
                    masterWithProfiles = gson.fromJson(data, CashMasterWithProfiles.class);

                    cashTransferMaster = masterWithProfiles.getCashTransferMaster();
                    userProfile = masterWithProfiles.getUserProfile();
                    agentProfile = masterWithProfiles.getAgentInfo();
                    //here switch userProfile/agentProfile values to show correct data on UI
                    if(userProfile.getId().equals(session.getUserId())){
                        userProfile = masterWithProfiles.getUserProfile();
                        agentProfile = masterWithProfiles.getAgentInfo();

                    }else{
                        userProfile = masterWithProfiles.getAgentInfo();
                        agentProfile = masterWithProfiles.getUserProfile();

                    }
                    // Must follow the swap so the receipt names the counterpart.
                    onPressed();

                    // The balance refresh starts 200 ms after the views are filled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateBalance();
                        }
                    }, 200);
                } else {
                    DialogUtils.showSnackbar(ReceiptActivity.this, getString(R.string.error_fetching_master_data));
                }
            } else if (intent.getAction().equals(CashTransactionManager.ACTION_RATE_USER_OR_AGENT)) {
                // Success and failure both end on the home screen.
                hideProgress();
                if (intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal())
                        == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    goHome();

                } else {
                    goHome();
                }
            }

        }
    };

    @Override
    public void onBackPressed() {
        // The default back handling runs first; when all three models are loaded, it then sends
        // the same rating as the home button.
        super.onBackPressed();

        if (agentProfile == null || userProfile == null || masterWithProfiles == null) {
            return;
        }
        RequestRating ratingPayload = new RequestRating();
        ratingPayload.setRatedBy(session.getUserId());
        ratingPayload.setRatedValue(1);
        ratingPayload.setRatedTo(agentProfile.getId());
        ratingPayload.setCashTransferMasterId(masterWithProfiles.getCashTransferMaster().getId());
        ratingPayload.setRatingTypeBy(userProfile.getType());

        showProgress(getString(R.string.progress_processing));
        ServiceLocator.getInstance().getNotificationManager(ReceiptActivity.this).rateUserOrAgent(ratingPayload);
    }

    /**
     * Sends an agent status request with the session's cash-in and cash-out status and agent type.
     * This activity acts as both the context and the listener, so the reply comes back to
     * CICORequestSuccess or CICORequestFailure. Any exception is swallowed and the screen stays as
     * it is.
     */
    private void updateBalance() {
        try {
            // 10233238 is the request id of the wallet balance call
            CashInOutRequest cashInOutRequest = new CashInOutRequest(this, this);
            cashInOutRequest.sendAgentStatus(10233238,
                    session.getCashInStatus(), session.getCashOutStatus(), session.getAgentType(), false);
        } catch (Exception e) {
        }
    }

    /**
     * Parses inputDate with the first pattern and formats it with the second, both in the default
     * locale; on a ParseException it logs and returns an empty string.
     */
    public static String formatDate(String givenDateFormat, String reqDateFormat, String inputDate) {

        String outputDate = "";
        SimpleDateFormat iFormat = new SimpleDateFormat(givenDateFormat, Locale.getDefault());
        SimpleDateFormat oFormat = new SimpleDateFormat(reqDateFormat, Locale.getDefault());
        try {
            Date date = iFormat.parse(inputDate);
            outputDate = oFormat.format(date);
        } catch (ParseException e) {
            Log.e(className, "ParseException - dateFormat");
        }
        return outputDate;
    }

    @Override
    public void CICORequestSuccess(int requestId, Object response) {
        // Only the balance request id logs the response body; any other id logs a generic line.
        switch (requestId) {
            case 10233238:
                Log.i(className, "CICORequestSuccess : Response after update balance api  : " + response.toString());
                break;
            default:
                Log.i(className, "default case --response after update balance api  : ");
                break;
        }
    }

    @Override
    public void CICORequestFailure(int requestId, Object response) {
        // A failure is only logged, whatever its request id, so the receipt is left as it is.
        Log.i(className, "CICORequestFailure : Response after update balance api  : ");
    }

    /**
     * Gives CashInOutRequest this activity as its context.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
