/*
 * Shows one cash transfer master, fetched by the id passed under EXTRA_MASTER_ID, and takes it
 * through payment. onCreate registers resultReceiver for two broadcast actions and asks the
 * notification manager for the master with its profiles. The receiver orders the two profiles so
 * the logged-in user comes first, then fills the views through populateDetails. Pressing pay opens
 * a secure login for result, and a 10071 result code sends a PayTo transaction through
 * TransactionApiClient with this activity as callback. A code-200 reply in requestSuccess asks for
 * payment completion, and the receiver's completion branch opens ReceiptActivity. A 1001 result
 * code instead parses a payment response and starts UpdateServerService.
 */
package com.melvivia.digitalkyats.cash_in_out.general.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashMasterWithProfiles;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.models.payment.RequestCompletePayment;
import com.melvivia.digitalkyats.cash_in_out.general.models.payment.ResponsePaymentOkDollar;
import com.melvivia.digitalkyats.cash_in_out.general.services.UpdateServerService;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.Trans_ExternalReference;
import com.melvivia.digitalkyats.model.Trans_GeoLocations;
import com.melvivia.digitalkyats.model.Trans_Proximity;
import com.melvivia.digitalkyats.model.Trans_SuccessTransaction;
import com.melvivia.digitalkyats.model.Trans_Transactions;
import com.melvivia.digitalkyats.model.TransationModel;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.util.Locale;

import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.AppLogger;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.NumberFormatUtil;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.ServiceLocator;
import garteto.TransactionApiClient;
import garteto.CicoPreferences;

import org.json.JSONObject;

public class ConfirmPaymentActivity extends CICOBaseActivity implements RequestCallback, ResponseCallback {

    private static final String logTag = ConfirmPaymentActivity.class.getName();

    /**
     * The key is prefixed with the full class name, so callers must put the master id under this
     * constant rather than a bare string.
     */
    public static final String EXTRA_MASTER_ID = logTag + ".extra_master_id";
    String masterId;

    CashMasterWithProfiles masterWithProfiles;
    CashTransferMaster transferMaster;
    /**
     * Profile for the top slot: after loading, it is the one whose id matches the session user id.
     */
    UserProfile primaryProfile;
    /**
     * The other party, whose country code and phone number become the PayTo destination.
     */
    UserProfile secondaryProfile;
    CicoPreferences userSession;

    TextViewPlus primaryNameView;
    TextViewPlus primaryNumberView;
    TextViewPlus secondaryNameView;
    TextViewPlus secondaryNumberView;
    TextViewPlus secondaryNumberLabelView;
    TextViewPlus commissionView;
    TextViewPlus rechargeAmountView;
    TextViewPlus totalAmountView;
    TextViewPlus serviceTypeView;
    TextViewPlus primaryLabelView;
    TextViewPlus secondaryLabelView;
    Button payButton;
    /**
     * Holds the transaction id from a code-200 transaction reply and is forwarded to
     * ReceiptActivity; it stays empty if no such reply arrived.
     */
    String okTransactionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

         super.onCreate(savedInstanceState);

        setContentView(R.layout.c_activity_confirmation);
        // Replaces the process-wide default uncaught-exception handler each time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));

        setupToolbar();
        onDataLoaded();

        // Must exist before the receiver compares profile ids with getUserId.
        userSession = new CicoPreferences(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE);
        intentFilter.addAction(CashTransactionManager.ACTION_COMPLETE_PAYMENT);
        // Registered before the fetch below starts, so the reply broadcast for the master has a
        // listener.
        setExternalReceiver(resultReceiver, intentFilter);


        masterId = getIntent().getStringExtra(EXTRA_MASTER_ID);

        // Views are bound before the fetch so that populateDetails, called from the receiver, can
        // use them.
        initViews();

        showProgress(getString(R.string.progress_getting_trip_details));
        // The receiver's ACTION_GET_CASHMASTER_WITH_PROFILE branch handles the matching broadcast.
        ServiceLocator.getInstance().getNotificationManager(this).
                getCashMasterWithProfile(masterId);
    }

    BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Both branches read the status from KEY_STATUS, defaulting to FAILURE's ordinal when
            // it is absent, and read the JSON from KEY_DATA.
            if (intent.getAction().equals(CashTransactionManager.ACTION_GET_CASHMASTER_WITH_PROFILE)) {

                hideProgress();

                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String msg = intent.getStringExtra("KEY_DATA");

                    Gson gson = new Gson();
                    // KEY_DATA carries the JSON of the master together with both profiles.
                    masterWithProfiles = gson.fromJson(msg, CashMasterWithProfiles.class);

                    transferMaster = masterWithProfiles.getCashTransferMaster();
                    primaryProfile = masterWithProfiles.getUserProfile();

                    secondaryProfile = masterWithProfiles.getAgentInfo();
                    // The logged-in user's own profile is always shown as the primary one
                    if (primaryProfile.getId().equals(userSession.getUserId())) {
                        primaryProfile = masterWithProfiles.getUserProfile();
                        secondaryProfile = masterWithProfiles.getAgentInfo();
                    } else {
                        // Otherwise the session user is on the agent side, so the agent info moves
                        // to primary and the user profile to secondary.
                        primaryProfile = masterWithProfiles.getAgentInfo();
                        secondaryProfile = masterWithProfiles.getUserProfile();
                    }

                    populateDetails();
                } else
                    DialogUtils.showSnackbar(ConfirmPaymentActivity.this,
                            getString(R.string.error_fetching_master_data));

            } else if (intent.getAction().equals(CashTransactionManager.ACTION_COMPLETE_PAYMENT)) {
                hideProgress();
                // The button is disabled before the status check, so it stays off after both a
                // successful and a failed completion.
                payButton.setEnabled(false);
                int result = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (result == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String msg = intent.getStringExtra("KEY_DATA");

                    Gson gson = new Gson();
                    transferMaster = gson.fromJson(msg, CashTransferMaster.class);

                    // Clears the stored token that submitTransaction reads as the secure token, so
                    // a later payment does not reuse it.
                    AppPreferences.getInstance().putValue("token", (Object) "");

                    Intent intent1 = new Intent(ConfirmPaymentActivity.this, ReceiptActivity.class);
                    // The receipt is opened for the master id returned by the completion, together
                    // with okTransactionId.
                    intent1.putExtra(ReceiptActivity.EXTRA_MASTER_ID, transferMaster.getId());
                    intent1.putExtra("OKTRANSACTIONID", okTransactionId);
                    startActivity(intent1);
                    AppPreferences.getInstance().putValue("token", (Object) "");
                    // Finishing removes this screen, so back navigation from the receipt does not
                    // return to the confirmation.
                    finish();
                }
                else
                    DialogUtils.showSnackbar(ConfirmPaymentActivity.this,
                            getString(R.string.error_generic));

            }

        }
    };

    private void initViews() {

        setTitle(getString(R.string.toolbar_confirmation));

        primaryNameView = (TextViewPlus) findViewById(R.id.text_agent_name);
        primaryNumberView = (TextViewPlus) findViewById(R.id.text_agent_number);
        secondaryNameView = (TextViewPlus) findViewById(R.id.text_user_name);
        secondaryNumberView = (TextViewPlus) findViewById(R.id.text_user_number);
        serviceTypeView = (TextViewPlus) findViewById(R.id.text_service_type);
        commissionView = (TextViewPlus) findViewById(R.id.text_commission_amount);
        rechargeAmountView = (TextViewPlus) findViewById(R.id.text_recharge_amount);
        totalAmountView = (TextViewPlus) findViewById(R.id.text_total_amount);
        primaryLabelView = (TextViewPlus) findViewById(R.id.text_label_agent_name);
        secondaryLabelView = (TextViewPlus) findViewById(R.id.text_label_user_name);
        secondaryNumberLabelView = (TextViewPlus) findViewById(R.id.text_label_user_number);

        payButton = (Button) findViewById(R.id.button_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until the receiver has loaded both the master and the
                // counterpart profile.
                if (transferMaster == null || secondaryProfile == null) return;

                double amount = transferMaster.getTotalAmount();

                onPressed();
            }
        });
    }

    // Asks the user to log in securely; the result arrives in onActivityResult
    void onPressed() {

        AppPreferences.getInstance().getValue("false", "");

        // The secure-login screen receives the number stored under MOBILENO_CC and the device
        // code, with fingerprint switched off through the DisableFingerPrint extra.
        Intent intent1 = new Intent(ConfirmPaymentActivity.this, OKLoginActivity.class);
        intent1.putExtra(AppConstants2.DisableFingerPrint, true);
        intent1.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        intent1.putExtra("Code", AppPreferences.getInstance().getDeviceCode(this));
        intent1.putExtra("SECURELOGIN", 71);
        // onActivityResult branches on the result code, and a result code of 10071 leads to
        // submitTransaction.
        startActivityForResult(intent1, 10071);
    }

    void submitTransaction(double amount) {


        // requestSuccess hides this progress when the reply tagged 143322255 arrives.
        showProgress(getString(R.string.progress_processing));

        Trans_SuccessTransaction res = new Trans_SuccessTransaction();


        try {

            res.lTransactions = new Trans_Transactions();
            // The amount is String.valueOf of the double, so 10000.0 becomes "10000.0".
            res.lTransactions.setAmount(String.valueOf(amount));
            res.lTransactions.setLocalTransactionType("Payto");
            res.lTransactions.setPassword(AppPreferences.getInstance().getPassword(this));
            res.lTransactions.setBalance("0000");
            // The destination is the counterpart's country code and number passed through
            // DialogUtils.passThrough, the same form shown in the secondary number view.
            res.lTransactions.setDestination(DialogUtils.passThrough(secondaryProfile.getCountryCode(),secondaryProfile.getPhoneNumber()));

            // The source number comes from MOBILENO, not from the MOBILENO_CC value given to the
            // login screen.
            res.lTransactions.setMobileNumber(AppPreferences.getInstance().getValue("MOBILENO", ""));

            res.lTransactions.setMode(true);
            res.lTransactions.setResultCode(0);
            res.lTransactions.setResultDescription("ddd");
            res.lTransactions.setTransactionID("");
            res.lTransactions.setTransactionType("PAYTO");
            res.lTransactions.setTransactionTime("121");

            // Tags the transfer with the master id, so id 42 gives "cash_in_out_taxi_42".
            res.lTransactions.setComments("cash_in_out_taxi_" + transferMaster.getId());

            res.lTransactions.setKickback("00");
            res.lTransactions.setBonus("0");

            res.lGeoLocation = new Trans_GeoLocations();
            res.lGeoLocation.setCellID("343");

            res.lGeoLocation.setLatitude("0.0");
            res.lGeoLocation.setLongitude("0.0");

            // Reads the token that the receiver's completion branch resets to "" after a payment.
            res.lTransactions.setSecureToken(AppPreferences.getInstance().getValue("token", ""));

            res.lProximity = new Trans_Proximity();
            res.lExternalReference = new Trans_ExternalReference();

            Gson gso = new Gson();
            String gsn = gso.toJson(res);

            TransactionApiClient transactionApiClient = new TransactionApiClient(this, this);
            // The Trans_SuccessTransaction object is sent to the PayTo endpoint under
            // TRANSFER_PATH, and replies come back through this activity's RequestCallback
            // methods.
            transactionApiClient.sendTransactionQuery(ApiUrls.TRANSACTION_SERVICE,
                    ApiUrls.TRANSFER_PATH + ApiUrls.PAYTO_ENDPOINT, res
            );

        } catch (Exception ex) {

        }
    }

    private void populateDetails() {

        // Each section is filled only when its object is non-null, so a partial load leaves the
        // other views as laid out.
        if (primaryProfile != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(primaryProfile.getCountryCode() == null ? "" :
                    primaryProfile.getCountryCode());
            sb.append(primaryProfile.getPhoneNumber() == null ? "" :
                    primaryProfile.getPhoneNumber());
            // The number text is the country code and phone number run through
            // DialogUtils.passThrough.
            primaryNumberView.
                    setText(DialogUtils.passThrough(primaryProfile.getCountryCode(),primaryProfile.getPhoneNumber()));
            primaryNameView.setText(primaryProfile.getFirstName());

            // The default labels assume an agent on top, so a non-agent primary is relabelled as
            // the sender.
            if (primaryProfile.getType() != AppConstants.UserType.AGENT.ordinal()) {
                primaryLabelView.setText(R.string.label_sender_name);
            }


        }
        if (secondaryProfile != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(secondaryProfile.getCountryCode() == null ? "" :
                    secondaryProfile.getCountryCode());
            sb.append(secondaryProfile.getPhoneNumber() == null ? "" :
                    secondaryProfile.getPhoneNumber());
            secondaryNumberView.
                    setText(DialogUtils.passThrough(secondaryProfile.getCountryCode(),secondaryProfile.getPhoneNumber()));
            secondaryNameView.setText(secondaryProfile.getFirstName());

            // The secondary labels switch to agent name and number only when the counterpart is an
            // agent.
            if (secondaryProfile.getType() == AppConstants.UserType.AGENT.ordinal()) {
                secondaryLabelView.setText(R.string.label_agent_name);
                secondaryNumberLabelView.setText(R.string.label_agent_number);
            }
        }

        if (transferMaster != null) {

            // A null type keeps the layout's label; CASH_IN's ordinal shows the cash-in label, and
            // every other value shows the cash-out label.
            if (transferMaster.getTransactionType() != null) {
                if (transferMaster.getTransactionType() == AppConstants.ServiceType.CASH_IN.ordinal()) {
                    serviceTypeView.setText(R.string.label_cashin_amount);
                } else {
                    serviceTypeView.setText(R.string.label_cashout_amount);
                }
            }

            // The commission is rounded but not passed through NumberFormatUtil, so 12.5 shows as
            // 13.
            commissionView.setText(String.valueOf(Math.round(transferMaster.getCommissionAmount())));
            // The total and the amount without commission are rounded with Math.round before
            // formatting, so 2499.6 becomes 2500.
            totalAmountView.
                    setText(String.valueOf(NumberFormatUtil.formatNumber(Math.round(transferMaster.getTotalAmount()))));

            rechargeAmountView.
                    setText(String.valueOf(
                            NumberFormatUtil.formatNumber(Math.round(transferMaster.getCashWithOutCommission()))));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks test resultCode and are separate ifs: 1001 carries a payment response, and
        // 10071 starts the PayTo transfer.
        if (resultCode == 1001) {
            if (data != null) {
                try {
                    // Every extra is logged as a "key - value" line; a null value throws inside
                    // the try, which only stops the logging.
                    StringBuilder b = new StringBuilder();
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            Object value = bundle.get(key);
                            b.append(String.format(Locale.ENGLISH, "%s - %s", key, value.toString()));
                            b.append("\n");
                        }
                    }
                    AppLogger.logError("PAYMENT RESPONSE:", b.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A missing "test" extra gives null, which Gson turns into a null resp, so the
                // unknown-reason snackbar is shown.
                String jsonString = data.getStringExtra("test");


                ResponsePaymentOkDollar resp = null;


                try {
                    Gson gson = new Gson();
                    resp = gson.fromJson(jsonString, ResponsePaymentOkDollar.class);
                } catch (JsonParseException e) {
                    AppLogger.logException(e);
                }


                if (resp != null && resp.getData() != null) {

                    // Only code "0" counts as success here; the request then carries the total
                    // amount and the response's transaction id.
                    if (resp.getData().getCode().equals("0")) {

                        RequestCompletePayment request = new RequestCompletePayment();

                        request.setCashTransferMasterId(transferMaster.getId());
                        request.setRechargeAmount(transferMaster.getTotalAmount());

                        request.setOkDollarTransactionId(resp.getData().getTransactionID());

                        showProgress(getString(R.string.progress_processing));

                        // Completion is handed to UpdateServerService, with the request serialized
                        // to JSON.
                        UpdateServerService.startUpdate(this,
                                UpdateServerService.actionMakePayment,
                                new Gson().toJson(request), null);

                        // Disabling the button keeps its click listener from starting another
                        // login for this master.
                        payButton.setEnabled(false);

                    } else {
                        // Falls back to a fixed message when the response carries no text.
                        String errMsg = resp.getData().getMsg();
                        if (errMsg != null && !errMsg.isEmpty()) {
                            DialogUtils.showSnackbar(this, errMsg);
                        } else {
                            DialogUtils.showSnackbar(this,
                                    "Payment failed...");
                        }


                    }
                } else {
                    DialogUtils.showSnackbar(this,
                            "Payment failed with unknown reason...");
                }



            } else {
                Toast.makeText(this, "intent data null", Toast.LENGTH_LONG).show();
            }
        }
        // Secure login succeeded: send the PayTo transaction
        if (resultCode == 10071) {
            double amount = transferMaster.getTotalAmount();

            // Cash-out sends the total with commission, and any other type sends
            // getCashWithOutCommission. For example, with a total of 10200 and 10000 without
            // commission, a cash-out sends 10200 and the other types send 10000.
            if (transferMaster.getTransactionType() == AppConstants.ServiceType.CASH_OUT.ordinal()) {
                submitTransaction(amount);
            }
            else
            {
                submitTransaction(transferMaster.getCashWithOutCommission());
            }
        }
    }

    @Override
    public Context getActivityContext() {
        // Gives the request callback this activity as its context.
        return this;
    }

    @Override
    public void requestInternetIssue(int requestCode) {

    }

    @Override
    public <T> void requestSuccess(int requestCode, T response) {

    }

    @Override
    public <T> void requestFailure(int requestCode, T response) {

    }

    @Override
    public <T> void requestFailure(int requestCode, int statusCode, String response) {

    }

    @Override
    public <T> void requestSuccess(int requestCode, int statusCode, String response) {

        // Only replies tagged 143322255 are handled; progress is hidden first here and again in
        // the catch, so it clears whatever the outcome.
        if (requestCode == 143322255) {

            try {

                hideProgress();

                JSONObject result = new JSONObject(response);
                int code = result.getInt("Code");

                String reponseTopup = result.getString("Data");

                // Every double quote is stripped from Data before it is parsed, so \"abc\" becomes
                // abc.
                reponseTopup = reponseTopup.replace("\"", "");
                Log.i("Topup Response", reponseTopup);

                // Only a Code of 200 counts as success.
                if (code == 200) {

                    // The transaction is marked "Dr", and its balance replaces the stored
                    // walletbalance.
                    TransationModel t = new TransationModel(reponseTopup);
                    t.setIsCredit("Dr");
                    AppPreferences.getInstance().putValue("walletbalance", (Object) t.getBalance());

                    RequestCompletePayment request = new RequestCompletePayment();

                    request.setCashTransferMasterId(transferMaster.getId());
                    // This request carries transferMaster.getAmount(), whereas the 1001 path sends
                    // the total.
                    request.setRechargeAmount(transferMaster.getAmount());

                    request.setOkDollarTransactionId(t.getTransatId());
                    // Kept for the receipt extra that the completion branch of the receiver
                    // attaches.
                    okTransactionId = t.getTransatId();

                    showProgress(getString(R.string.progress_processing));

                    // The receiver's ACTION_COMPLETE_PAYMENT branch listens for the outcome of
                    // this call.
                    ServiceLocator.getInstance().getNotificationManager(this).
                            completePayment(request);


                } else {
                    double amount = transferMaster.getTotalAmount();

                    // Insufficient balance is reported only when the total exceeds the stored
                    // wallet balance. A total of 5000 against a balance of "3000" shows the
                    // dialog, while a balance of "5000" compares equal and shows the failure
                    // toast.
                    if (Double.compare(amount, Double.parseDouble(AppPreferences.getInstance().getWalletBalance(ConfirmPaymentActivity.this))) > 0) {

                        DialogUtils.showGenericDialog(this, -1, null, getResources().getString(R.string.cico_insufficient_balance),
                                getResources().getString(R.string.ok), null, new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onResult(DialogUtils.DialogAction action, String value) {
                                        // Starts NewHomeScreen in a fresh task, clearing the
                                        // existing activities in the task, including this screen.
                                        Intent intent = new Intent(ConfirmPaymentActivity.this, NewHomeScreen.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ConfirmPaymentActivity.this.startActivity(intent);
                                    }
                                });

                    } else {
                        Toast.makeText(ConfirmPaymentActivity.this, getResources().getString(R.string.payment_failure), Toast.LENGTH_SHORT).show();

                    }

                }

            } catch (Exception exception) {
                // A missing Code or Data key, or an unparsable stored balance, ends up here.
                AppLogger.logException(exception);
                hideProgress();
                DialogUtils.showSnackbar(ConfirmPaymentActivity.this,
                        getString(R.string.error_generic));


            }
        }
    }

}
