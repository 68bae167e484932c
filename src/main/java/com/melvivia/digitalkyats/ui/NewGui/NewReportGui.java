/*
 * Shows the list of report options and opens the report screen the user picks. onCreate builds the
 * option list from label and icon arrays chosen by user type. If the local transaction query comes
 * back empty, it seeds the database with a background fetch. It then either asks the server about
 * the account for some merchant types or enables the options at once; with no network it closes
 * instead. Clicks arrive through ReportOptionAdapter, either by position or by ItemData, and the
 * ItemData path launches the matched report after a short delay using the shared pendingIntent,
 * delayHandler and pendingLaunch fields. Returning from any report reapplies the saved app
 * language.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.AirTimeNew.AddWithdrawReportActivity;
import com.melvivia.digitalkyats.AirTimeNew.AirTimeReportActivity;
import com.melvivia.digitalkyats.CashIn_CashOut_Report.CashInCashOutReport;
import com.melvivia.digitalkyats.MerchantSurvey.merchantserveynew.MerchantSurveyActivity;
import com.melvivia.digitalkyats.Message.Receipt;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.SendMoneyReport.SendMoneyToBankReport;
import com.melvivia.digitalkyats.bill_payment_history.BillPaymentHistory;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.solorelectricity.solorreport.SolorReportActivity;
import com.melvivia.digitalkyats.model.ConstactModel;
import com.melvivia.digitalkyats.model.TransationInfoModel;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity.OfferListActivity;
import com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.BonusPointReportActivity;
import com.melvivia.digitalkyats.ui.NewGui.redeempointreport.RedeemPointReportActivity;
import com.melvivia.digitalkyats.ui.NewTransactionDitails_Chartview;
import com.melvivia.digitalkyats.ui.NewTransationDitails;
import com.melvivia.digitalkyats.ui.Successfull_Transaction;
import com.melvivia.digitalkyats.voting.view.VotingSystemReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import garteto.UserContactResponse;
import garteto.ContactsRepository;
import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.ItemData;
import garteto.ReportOptionAdapter;
import garteto.DbHelper;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import garteto.AppUtils2;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to ReportOptionAdapter as the click listener, so both onItemClick overloads below
 * are driven by taps in the list.
 */
public class NewReportGui extends BaseActivity implements ReportOptionAdapter.OptionClickListener {

    private Toolbar toolbar;

    /**
     * Target of the next delayed launch, set by onItemClick(ItemData) and cleared in onPause and
     * onStop; the runnable reads it when it fires, not when it is posted.
     */
    Intent pendingIntent = null;
    /**
     * Created with no Looper argument on the thread that constructs the activity, so the runnables
     * it posts run on the UI thread.
     */
    Handler delayHandler = new Handler();
    /**
     * The runnable posted most recently, kept so the next tap can remove it before posting
     * another; it is null until the first tap.
     */
    Runnable pendingLaunch;
    /**
     * Kept as a field because checkReportAccess and the async account check enable or disable the
     * options after onCreate returns.
     */
    private ReportOptionAdapter adapter;

    /**
     * The order matters: the adapter must be set before checkReportAccess, which calls
     * adapter.setOptionsEnabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report_gui);
        setupToolbar();
        RecyclerView transaction_option_recyclerview = findViewById(R.id.trasnaction_option_recyclerview);
        transaction_option_recyclerview.setHasFixedSize(true);
        transaction_option_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The same isNonStandardUser flag picks the label array here and the position table in
        // onItemClick(View, int), so the two stay in step only while the arrays and the switch
        // cases match.
        adapter = new ReportOptionAdapter(this, isNonStandardUser(), this, buildOptionList());
        transaction_option_recyclerview.setAdapter(adapter);

        // Seeds the database only when this local query returns nothing and a connection exists;
        // it asks for start index 0 to last index 50 with the stored pin, and the results are
        // saved asynchronously without blocking the screen.
        if (DbHelper.getInstance().queryTransactions("", 7).isEmpty()) {
            if (AppUtils2.isNetworkConnected(this))
                fetchTransactionInfo(AppPreferences.getInstance().getPin(NewReportGui.this), String.valueOf(0), String.valueOf(50));
        }

        // Without a connection the screen shows a toast and closes with a fade, so the access
        // check and the seeding fetch above both never run.
        if (AppUtils2.isNetworkConnected(this)) {
            checkReportAccess();
        } else {
            showToast(getString(R.string.no_internet));
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

    }

    /**
     * Pairs label i with icon i, so a 14-entry label array yields 14 items. The icon resource id
     * is stored through setCount, and 0 is used when an entry has no resource. An empty list is
     * returned when getResources is null.
     */
    private ArrayList<ItemData> buildOptionList() {
        ArrayList<ItemData> list = new ArrayList<>();
        if (getResources() != null) {
            String[] texts; TypedArray icons;
            if (isNonStandardUser()) {
                texts = getResources().getStringArray(R.array.transaction_subOption_label);
                icons = getResources().obtainTypedArray(R.array.transaction_Option_subimage_Flat_icon);
            } else {
                texts = getResources().getStringArray(R.array.transaction_Option_label);
                icons = getResources().obtainTypedArray(R.array.transaction_Option_image_Flat_icon);
            }
            for (int i = 0; i < texts.length; i++) {
                ItemData item = new ItemData();
                item.setCount(icons.getResourceId(i, 0));
                item.setText(texts[i]);
                list.add(item);
            }
            // The TypedArray is released here, so it must not be read after this point.
            icons.recycle();
        }
        return list;
    }

    /**
     * Merchant, advertiser merchant, agent and BANKAG types all go through the server account
     * check, which can only disable options. Every other type gets its options enabled right away.
     */
    private void checkReportAccess() {
        String mercantType = AppPreferences.getInstance().getMerchantType(this);
        if (mercantType.equalsIgnoreCase(AppConstants2.MerchantCode)) {
            checkAccountStatus();
        } else if (mercantType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) ||
                mercantType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
            checkAccountStatus();
        } else if (mercantType.equalsIgnoreCase(AppConstants2.AgentType)||mercantType.equalsIgnoreCase("BANKAG")) {
            checkAccountStatus();
        } else {
            adapter.setOptionsEnabled(true);
        }
    }

    /**
     * Shows the loader and posts the stored mobile number to fetchUserContacts. The options are
     * disabled only when the response content type is 2 or 11; an unsuccessful response, null
     * content, any other type or a network failure leaves them as they are.
     */
    private void checkAccountStatus() {
        showLoader(getString(R.string.progress_processing));
        // Builds a fresh Retrofit client on BASE_URL for each call; nothing is cached between
        // checks.
        ApiService api = RetrofitClients.createRxRetrofit(AppConstants.BASE_URL).create(ApiService.class);
        HashMap<String, String> hmDetails = new HashMap<>();
        hmDetails.put("MobileNumber", AppPreferences.getInstance().getPref("MOBILENO",""));

        api.fetchUserContacts(hmDetails).enqueue(new Callback<UserContactResponse>() {
            @Override
            public void onResponse(Call<UserContactResponse> call, Response<UserContactResponse> response) {
                // UI work runs only while AppUtils2 reports the app as running; otherwise the
                // callback returns without hiding the loader.
                if (AppUtils2.isAppRunning(NewReportGui.this.getApplicationContext())) {
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        // Types 2 and 11 have the same effect, so adding another blocking type
                        // means adding a branch with the same body.
                        if (((response.body().getContent()) != null) && ((response.body().getContent().getType())) == 2) {
                            adapter.setOptionsEnabled(false);
                        } else if (((response.body().getContent()) != null) && ((response.body().getContent().getType())) == 11) {
                            adapter.setOptionsEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserContactResponse> call, Throwable t) {
                if (AppUtils2.isAppRunning(NewReportGui.this.getApplicationContext())) {
                    hideProgress();
                }
            }
        });
    }

    /**
     * Sends agent code, token, pin and index range as a TRANSINFO request under service code 1032.
     * On a success result it parses the transactions and attaches contact names where it finds
     * them. It saves every transaction, and credit entries are also saved as received money.
     */
    private void fetchTransactionInfo(String pin, String startIndex, String lastIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("agentcode", AppPreferences.getInstance().getPref("MOBILENO",""));
        bundle.putString("securetoken", AppPreferences.getInstance().getPref("token",""));
        bundle.putString("pin", pin);
        bundle.putString("startindex", startIndex);
        bundle.putString("lastindex", lastIndex) ;
        ApiService api = RetrofitClients.createBfRetrofit().create(ApiService.class);
        // The bundle fields are appended to requestHeader after the request type by
        // ApiJsonHelper.buildUrlWithBundle, so every parameter travels in the built URL string.
        api.postUrlStatus(1032,ApiJsonHelper.buildUrlWithBundle(requestHeader+";requesttype=TRANSINFO", bundle)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (AppUtils2.isAppRunning(NewReportGui.this.getApplicationContext())) {
                        if (response.code() == 200 && response.body() != null) {
                            // bytes() consumes the OkHttp body, so it can be read only once; the
                            // text is decoded as UTF-8 before the result check.
                            String content = new String(response.body().bytes(), "UTF-8");
                            // A plain substring test, not an XML parse: any other result code, or
                            // a body without that exact tag, skips parsing and saving with no
                            // message.
                            if (content.contains("<resultcode>0</resultcode>")) {
                                TransationInfoModel transationInfoModel = new TransationInfoModel(content);
                                ArrayList<TransationModel> list = transationInfoModel.getmTransationModel();
                                for (int i = 0; i < list.size(); i++) {
                                    TransationModel transation = list.get(i);
                                    ConstactModel constactmodel=null;
                                    try {
                                        // Drops the first character before the contact lookup, so
                                        // a destination "X12345" is looked up as "12345"; an empty
                                        // destination throws here, is caught below, and leaves
                                        // constactmodel null.
                                        String phone = transation.getDestination().substring(1);
                                        constactmodel=ContactsRepository.getInstance(getApplicationContext()).getContactByNumber(phone);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The name and photo URL are copied only together, and only
                                    // when the contact has a non-empty name; otherwise the
                                    // transaction is saved with its server fields alone.
                                    if (constactmodel != null&&!constactmodel.getName().equals("")) {
                                        transation.setDestinationPersonName(constactmodel.getName());
                                        transation.setPhotoUrl(constactmodel.getPhotoUrl());
                                    }
                                    DbHelper.getInstance().saveTransaction(transation);
                                    // Only the exact string "Cr" counts as a credit, and such a
                                    // transaction is stored in both the transaction table and the
                                    // received-money store.
                                    if (transation.getIsCredit().equals("Cr")){
                                        DbHelper.getInstance().saveReceivedMoney(list.get(i));
                                    }

                                }
                                // Hands the parsed model to response(), whose body is empty in
                                // this class, so the database writes above are the only lasting
                                // effect of the fetch.
                                response(1032, transationInfoModel);

                            }
                        }
                    }

                } catch (Exception ex) {
                    // Any read or parse error lands here and is only printed, and transactions
                    // saved earlier in the loop stay saved.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is only printed; there is no retry, so the database stays
                // empty until a later visit triggers the fetch again.
                if (AppUtils2.isAppRunning(NewReportGui.this.getApplicationContext())) {
                    t.printStackTrace();

                }
            }
        });

    }

    /**
     * Sets the toolbar as the action bar with an up button, styles it, and then wires navigation,
     * which needs the toolbar field assigned here first.
     */
    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Clears the activity title so only the custom title view shows the report heading.
        setTitle("");
        toolbar.setBackgroundColor(getResources().getColor(R.color.agent_search));
        CustomTextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.Report));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.white));

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.agent_search_statusbar));
        }
        setupNavigation();
    }

    private void setupNavigation() {
        // Replaces the default up arrow; the click goes through onNavigationClicked to
        // onBackPressed, so the toolbar arrow and the back key close the screen the same way.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));


        toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    private void onNavigationClicked(View v) {
        onBackPressed();
    }

    /**
     * Finishes directly without calling super, so no other back handling runs before the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    /**
     * Position-based routing with two tables that follow the label arrays from buildOptionList.
     * Standard users have positions 0 to 13, where 10 is merchant survey, 12 solar and 13 redeem
     * points. Other users have 0 to 12, where 10 is voting, 11 solar and 12 bonus points. A
     * position missing from the table does nothing. Every launch uses request code 11 so
     * onActivityResult runs on return.
     */
    @Override
    public void onItemClick(View v, int position) {

        // Taken when the stored user type is one of the seven listed in isNonStandardUser.
        if(!isNonStandardUser()) {
            switch (position) {
                case 0:
                    startActivityForResult(new Intent(NewReportGui.this, NewTransationDitails.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 1:
                    startActivityForResult(new Intent(NewReportGui.this, NewTransactionDitails_Chartview.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 2:
                    startActivityForResult(new Intent(NewReportGui.this, com.melvivia.digitalkyats.ui.Successfull_Transaction.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 3:
                    startActivityForResult(new Intent(NewReportGui.this, Receipt.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 4:
                    startActivityForResult(new Intent(NewReportGui.this, BillPaymentHistory.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 5:
                    startActivityForResult(new Intent(NewReportGui.this, SendMoneyToBankReport.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 6:
                    startActivityForResult(new Intent(NewReportGui.this, AirTimeReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 7:
                    startActivityForResult(new Intent(NewReportGui.this, AddWithdrawReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 8:
                    startActivityForResult(new Intent(NewReportGui.this, OfferListActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;


                case 9:
                    startActivityForResult(new Intent(NewReportGui.this, CashInCashOutReport.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 10:
                    startActivityForResult(new Intent(NewReportGui.this, MerchantSurveyActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 11:
                    startActivityForResult(new Intent(NewReportGui.this, VotingSystemReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 12:
                    startActivityForResult(new Intent(NewReportGui.this, SolorReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 13:
                    startActivityForResult(new Intent(NewReportGui.this, RedeemPointReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;


            }
        }
        else {
            // Positions 0 to 9 match the standard table; from 10 onward the targets differ, so
            // reordering either label array needs a matching change here.
            switch (position) {
                case 0:
                    startActivityForResult(new Intent(NewReportGui.this, NewTransationDitails.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 1:
                    startActivityForResult(new Intent(NewReportGui.this, NewTransactionDitails_Chartview.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 2:
                    startActivityForResult(new Intent(NewReportGui.this, com.melvivia.digitalkyats.ui.Successfull_Transaction.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 3:
                    startActivityForResult(new Intent(NewReportGui.this, Receipt.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 4:
                    startActivityForResult(new Intent(NewReportGui.this, BillPaymentHistory.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 5:
                    startActivityForResult(new Intent(NewReportGui.this, SendMoneyToBankReport.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 6:
                    startActivityForResult(new Intent(NewReportGui.this, AirTimeReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 7:
                    startActivityForResult(new Intent(NewReportGui.this, AddWithdrawReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

                case 8:
                    startActivityForResult(new Intent(NewReportGui.this, OfferListActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;


                case 9:
                    startActivityForResult(new Intent(NewReportGui.this, CashInCashOutReport.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 10:
                    startActivityForResult(new Intent(NewReportGui.this, VotingSystemReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 11:
                    startActivityForResult(new Intent(NewReportGui.this, SolorReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 12:
                    startActivityForResult(new Intent(NewReportGui.this, BonusPointReportActivity.class), 11);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;

            }
        }
    }

    /**
     * Receives the model from fetchTransactionInfo under service code 1032; nothing is done with
     * it here.
     */
    @Override
    public < T > void response(int serviceCode, T resultObj) {

    }

    /**
     * Routes by label text instead of position: the item text is compared without case against
     * each report string from getLocalizedResources, and the first match picks the target. A label
     * that matches nothing leaves pendingIntent at its previous value, which is null after onPause
     * or onStop.
     */
    @Override
    public void onItemClick(ItemData item) {
        Log.e("onItemClick", "onItemClick: ");
        // Each comparison builds a fresh Resources in the saved language, so with lang "en" the
        // label must equal the English report string, whatever the device locale.
        if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.all_trans_details_report))) {//All transaction
            pendingIntent = new Intent(this, NewTransationDitails.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.transaction_statistics_report))) {//Statistic
            pendingIntent = new Intent(this, NewTransactionDitails_Chartview.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.top_up_report))) {//Top up
            pendingIntent = new Intent(this, Successfull_Transaction.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.transaction_receipt_report))) {//Transaction Receipt
            pendingIntent = new Intent(this, Receipt.class);
        }
        else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.bill_payments_report))) {//Bill Payments
            pendingIntent = new Intent(this, BillPaymentHistory.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.send_money_to_bank_report))) {//Send Money To Bank
            pendingIntent = new Intent(this, SendMoneyToBankReport.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.resale_main_balance_report))) {// Resale/Main Balance
            pendingIntent = new Intent(this, AirTimeReportActivity.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.add_withdraw_report_report))) {  //Add Withdraw Report
            pendingIntent = new Intent(this, AddWithdrawReportActivity.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.offer_report_report))) { //Offer Report
            pendingIntent = new Intent(this, OfferListActivity.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.sent_received_report))) {//Sent / Received
            pendingIntent = new Intent(this, CashInCashOutReport.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.voting_system_report))) {//Voting system
            pendingIntent = new Intent(this, VotingSystemReportActivity.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.solor_ele_report))) {//Solor Electricity
            pendingIntent = new Intent(this, SolorReportActivity.class);
        }
        else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.layalty_report))) {//Layalty
            pendingIntent = new Intent(this, RedeemPointReportActivity.class);
        } else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.bonus_points))) {//Bonus points
            pendingIntent = new Intent(this, BonusPointReportActivity.class);
        }
        else if (item.getText().equalsIgnoreCase(getLocalizedResources().getString(R.string.merchant_survey_details_report))) {//Merchant survey
            pendingIntent = new Intent(this, MerchantSurveyActivity.class);
        }

        // A launch is scheduled only when some target has been set.
        if (pendingIntent != null) {
            if (delayHandler != null) {
                // Replace any pending launch and open the chosen report after a short delay
                delayHandler.removeCallbacks(pendingLaunch);
                // The old handler's pending runnable is removed first, then a new handler replaces
                // the field; on the first tap pendingLaunch is still null, so nothing is removed.
                delayHandler = new Handler();
                pendingLaunch = new Runnable() {


                    // Reads pendingIntent when it fires, so a tap or pause during the delay
                    // changes what is launched; any exception from the launch is caught and
                    // printed.
                    public void run() {
                        try {
                            startActivityForResult(pendingIntent, 11);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // With the 520 ms delay, two taps 300 ms apart launch only the second report,
                // because the second tap removed the first runnable.
                delayHandler.postDelayed(pendingLaunch, 520);
            }

        }
    }

    /**
     * Clearing the target here means a launch still pending when the screen pauses finds
     * pendingIntent null instead of the chosen report.
     */
    @Override
    public void onPause() {
        super.onPause();
        pendingIntent = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        pendingIntent = null;
    }
    /**
     * Runs on return from every report, whatever the request or result code, and reapplies the
     * saved language to the default Locale and to the base context's resources. For example, lang
     * "th" falls through to the Thai branch, while an unknown value such as "ko" is rewritten to
     * "zh" and applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The default "my" means an unset preference lands in the my branch, never in the
        // fallback.
        if (AppPreferences.getInstance().getPref("lang", "my").equals("en")) {

            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        } else if (AppPreferences.getInstance().getPref("lang", "my").equals("my")) {

            Locale locale = new Locale("my");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }else if (AppPreferences.getInstance().getPref("lang", "my").equals("mm")) {
            Locale locale = new Locale("mm");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }else if (AppPreferences.getInstance().getPref("lang", "th").equals("th")){
            Locale locale = new Locale("th");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else {

            // Overwrites the stored language, so later reads, including getLocalizedResources, see
            // "zh".
            AppPreferences.getInstance().setPref("lang", (Object) "zh");

            Locale locale = new Locale("zh");
            Locale.setDefault(locale);
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        }
    }
    /**
     * Returns true for any user type outside the seven listed, including the empty string when no
     * type is stored; "ADVMER" gives false and "" gives true. It rereads preferences on each call.
     */
    private boolean isNonStandardUser() {
        String userType = AppPreferences.getInstance().getPref("usertype","");
        return !userType.equals("ADVMERCHANT") && !userType.equals("DUMMERCHANT") &&
                !userType.equals("NORMAL") && !userType.equals("MER") && !userType.equals("AGENT") && !userType.equals("BANKAG")&&!userType.equals("ADVMER");
    }

    /**
     * Builds a new Resources over the app assets with the current display metrics and a
     * configuration whose locale is the stored language, default "my", so labels resolve in the
     * app language whatever the device locale.
     */
    private Resources getLocalizedResources() {
        Configuration conf = getResources().getConfiguration();
        String lang = AppPreferences.getInstance().getPref("lang", "my");
        Locale locale = new Locale(lang);
        conf.locale = locale;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AssetManager assetManager = getAssets();
        return new Resources(assetManager, metrics, conf);
    }

}
