/*
 * Runs the confirmation screen for a pay-to transfer. It fills the summary rows from fee and
 * kickback details passed in the intent, then starts a countdown service whose broadcasts drive
 * the timer views and, on expiry, a session alert. On submit, callSubmitButton builds a long
 * comment string and picks the transaction type, then hands off to submitTransaction, which fills
 * the request model and sends it with this activity as callback. The success callback opens the
 * result screen and finishes; other callbacks re-enable the submit button. The countdown receiver
 * and service are stopped on back, on alert OK and on destroy.
 */
package com.melvivia.digitalkyats.Feecalculation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.Connectivity;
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
import com.melvivia.digitalkyats.ui.NewGui.paymentScreen.PaytoContactMenu;
import com.melvivia.digitalkyats.ui.NewGui.service.TimerService;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.RatingDialogFragment;
import com.melvivia.digitalkyats.ui.NewGui.transactionsucess.TransactionSucessFull;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.FeeLimitKickbackDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import garteto.TransactionDetails;
import garteto.DbHelper;
import garteto.ProfileStore;
import garteto.ResponseCallback;
import garteto.ContactSelectListener;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.ApiJsonHelper;
import garteto.TransactionApiClient;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.AppUtils2;
import garteto.DateFormatter;

import org.json.JSONObject;

/**
 * Acts as the callback target for four parties: the kickback fragment, the rating dialog, the
 * network client and the contact picker.
 */
public class FeeCalculation_Activity extends AppCompatActivity implements Feecal_kickback_fragment.FragmentCallbacks,
        RatingDialogFragment.FeedbackRatingListener, ResponseCallback, ContactSelectListener {
    /**
     * Proximity lists that submitTransaction copies into the request, both as lists and joined
     * with ", " into single device strings.
     */
    public final List<String> wifiUsers = new ArrayList<>();
    public List<String> bluetoothUsers = new ArrayList<>();
    /**
     * Sent as a boolean flag: any non-zero value becomes true in the proximity record.
     */
    public int selectionMode = 0;
    /**
     * Stays empty unless the fee details carry a token. A non-empty value adds a " car=<value>"
     * segment to the transaction comment.
     */
    public String carNumber = "";
    public TransationModel transactionModel;
    /**
     * Raw amount string from the fee response. Commas are stripped from it before it is parsed as
     * a BigDecimal in showFeedbackIfLargeAmount.
     */
    String amount = "";
    /**
     * The fee response: amount, kickback, destination and agent code. Set in readIntentExtras and
     * used by submit, the fragment bundle and the rating dialog.
     */
    FeeLimitKickbackDto feeLimitKickback;
    /**
     * Payee details from the intent, used for the summary rows, the comment string and the extras
     * passed to the success screen.
     */
    TransactionDetails feeDetails;
    @Bind(R.id.mconformation_submit_button)
    public
    CustomButton mSubmitButton;
    /**
     * Contact picker dialog. It is shown on behalf of the kickback fragment and reports the picked
     * option back through contact().
     */
    PaytoContactMenu contactMenu;
    @Bind(R.id.confirmationpage_contrycode_flag)
    CustomTextView mCountryFlag;
    @Bind(R.id.confirmationpage_contrycode_text)
    CustomTextView mCountryCode;
    @Bind(R.id.confirmation_Screen_textview_receiverName_add)
    CustomTextView mDesinationNumber;
    @Bind(R.id.confirmation_Screen_textview_nameadd)
    CustomTextView mName;
    @Bind(R.id.confirmation_Screen_textview_transationType_Amountadd)
    CustomTextView mAmount;
    @Bind(R.id.confirmation_Screen_textview_transationType_CommentAdd)
    CustomTextView mComment;
    @Bind(R.id.confirmation_Screen_textview_kickback_amount_uer)
    CustomTextView mKickback;
    @Bind(R.id.confirmationpage_kickbacktomynumber)
    RadioButton mKickbackToMyNumber;
    @Bind(R.id.confirmationpage_kickbacktoothernumber)
    RadioButton mKickbackToOtherNumber;
    @Bind(R.id.confirmation_Screen_textview_hidenumber_number)
    CustomTextView mHideMyNumber;
    @Bind(R.id.feecalculation_kickback_line)
    TableRow mKickbackLine;
    @Bind(R.id.feecalculation_kickback)
    TableRow mKickbackRow;
    @Bind(R.id.confirmation_page_radiobutton_checking)
    TableRow mTransferToCashbackRow;
    @Bind(R.id.feecalculation_comment)
    TableRow mCommentRow;
    @Bind(R.id.main)
    RelativeLayout mMain;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    CustomTextView mTitle;
    @Bind(R.id.custom_textview_timer)
    TextView mTimer;
    @Bind(R.id.timer)
    CustomTextView mTimerText;
    @Bind(R.id.promotion_before)
    CustomTextView mBeforePromotion;
    @Bind(R.id.confirmation_Screen_textview_business)
    CustomTextView tvBusinessName;
    /**
     * True when the response has a kickback rule. Picks which set of timer views the countdown
     * receiver updates.
     */
    private boolean hasKickback;
    /**
     * The last request handed to the API client, kept so that failure logs can serialize it. While
     * it is null, an empty string is logged instead.
     */
    private Trans_SuccessTransaction successTransaction;
    @Bind(R.id.tr_businessLine)
    TableRow trBusinessLine;
    @Bind(R.id.tr_business)
    TableRow trBusiness;
    @Bind(R.id.tv_account_type_receiver)
    CustomTextView mTvAccountTypeReceiver;

    @Bind(R.id.feecalculation_totalAmount)
    TableRow mTotalAmount;
    @Bind(R.id.feecalculation_promo)
    TableRow mPromoCode;

    @Bind(R.id.confirmation_Screen_textview_totalAmount)
    CustomTextView mpromotionOffer;
    @Bind(R.id.confirmation_Screen_textview_totalAmountInput)
    CustomTextView mpromotionOfferInput;
    @Bind(R.id.confirmation_Screen_textview_promoCode_inout)
    CustomTextView mPromoCodeDiscount;
    @Bind(R.id.rowline_comment)
    TableRow mcomment_line;
    @Bind(R.id.promo_row_table)
    TableRow mPromoRow;
    @Bind(R.id.promo_row_totalAmount)
    TableRow mTotalAmountRow;

    @Bind(R.id.conformation_relative_feedback)
    LinearLayout mRelativeLayoutFeedback;

    @Bind(R.id.feedback_timer_conformation)
    RelativeLayout mLayoutTimer;
    @Bind(R.id.conformation_tv_timer)
    TextView mTimerTime;
    @Bind(R.id.conformation_tv_timer_label)
    TextView mTimerTimeLabel;
    /**
     * Holds the current session alert. Each new alert dismisses the one still showing, so at most
     * one is visible.
     */
    private Dialog alertDialog;

    @Bind(R.id.ratingBar1)
    RatingBar mFeedBackRatign;

    /**
     * Handles countdown broadcasts from TimerService. It is registered in onResume and
     * unregistered in stopCountdownService.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            if (intent != null) {
                String countdownStr = "";
                // When the expire flag is true, the stored token is cleared and a session alert is
                // shown. countdownStr stays empty, so the update block below is skipped.
                if (intent.hasExtra("expire")) {
                    if (intent.getBooleanExtra("expire", false)) {
                        // Clearing the token makes later requests carry an empty secure token,
                        // because submitTransaction reads it from preferences.
                        AppPreferences.getInstance().putValue("token", (Object) "");
                        showSessionAlert(getResources().getString(R.string.seesionalert1), context);
                        if(hasKickback) {
                            mTimer.setVisibility(View.GONE);
                            mTimerText.setVisibility(View.GONE);
                        } else {
                            mLayoutTimer.setVisibility(View.GONE);
                        }
                    } else {
                        // Any broadcast without expire=true takes its text from the countdown
                        // extra.
                        countdownStr = intent.getStringExtra("countdown");
                    }

                    if (!countdownStr.equals("")) {
                        if(hasKickback) {
                            mTimer.setVisibility(View.VISIBLE);
                            mTimerText.setVisibility(View.VISIBLE);
                            mTimer.setText(countdownStr);
                            mTimerText.setText(getString(R.string.sec_left));
                            // Example of the low-time check: "00:09" becomes "0009", which parses
                            // to 9, and since 9 < 10 the text turns red. "01:30" becomes 130 and
                            // keeps its colour. Nothing sets the colour back, so once red it stays
                            // red.
                            if(countdownStr.contains(":") && (Integer.parseInt(countdownStr.replace(":", ""))) < 10) {
                                mTimer.setTextColor(getResources().getColor(R.color.red));
                                mTimerText.setTextColor(getResources().getColor(R.color.red));
                            }
                        } else {
                            mLayoutTimer.setVisibility(View.VISIBLE);
                            mTimerTime.setText(countdownStr);
                            // This is the same red threshold as above, applied to the timer group
                            // used when there is no kickback.
                            if(countdownStr.contains(":") && (Integer.parseInt(countdownStr.replace(":", ""))) < 10) {
                                mTimerTime.setTextColor(getResources().getColor(R.color.red));
                                mTimerTimeLabel.setTextColor(getResources().getColor(R.color.red));
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Elapsed-realtime stamp of the last accepted submit, used for the five-second guard. It
     * starts at 0, so the first tap passes.
     */
    private long lastClickTime = 0;
    /**
     * Starts at -1 and is set from the fee details in readIntentExtras. setTransactionType maps it
     * to a type name.
     */
    private int paymentType = -1;
    /**
     * The page value from the fee details. Any non-zero value enables the large-amount feedback
     * check.
     */
    private int userType = 0;
    /**
     * Both values stay empty until the rating dialog reports back. While rating is empty, no
     * rating segment is added to the comment.
     */
    private String rating = "";
    private String feedbackText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(0x00680001);
        setContentView(R.layout.feecalcualtion_layout);
        sessionManager = new DateFormatter();
        // Binding must come right after setContentView and before any of the view fields below are
        // touched.
        ButterKnife.bind(this);
        mTimerTimeLabel.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        contactMenu = new PaytoContactMenu();
        contactMenu.setListener(this);
        // Must run before showFeedbackIfLargeAmount, because it sets both amount and userType.
        readIntentExtras();
        // The two radio listeners are installed before anything checks either button, so every
        // later toggle goes through them.
        setupMyNumberOption();
        setupOtherNumberOption();
        if (userType != 0) {
            showFeedbackIfLargeAmount();
        }
        setupToolbar();
        // The service's countdown broadcasts reach this screen only once onResume has registered
        // the receiver.
        startService(new Intent(this, TimerService.class));

        setupFeedbackListener();
        setupSubmitButton();
        startImageCaptureService();

    }

    /**
     * Starts the background image capture service only when the PAYTO_TAKE_IMAGE preference is
     * true and the service is not already running. onDestroy resets that preference to false.
     */
    private void startImageCaptureService() {
        String model = Build.MODEL;
        Log.i("Version", "" + android.os.Build.VERSION.SDK_INT);

        if (AppPreferences.getInstance().getValue("PAYTO_TAKE_IMAGE", false)) {
            if (!AppUtils2.isServiceRunning(BackgroundCapturedImagesService.class, getApplicationContext())) {

                Log.i("model", "others");
                Intent service = new Intent(getApplicationContext(), BackgroundCapturedImagesService.class).putExtra("type", "payto");
                startService(service);
            }
        }
    }

    /**
     * Re-enables the button at start-up. The submit path disables it and the failure paths enable
     * it again.
     */
    private void setupSubmitButton() {
        mSubmitButton.setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
        mSubmitButton.setText(getString(R.string.pay_send_confirmation_page));
        mSubmitButton.setEnabled(true);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle("");
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        setupNavigationIcon();
    }

    /**
     * Back-arrow taps go through onBackPressed, so they also stop the countdown and clear the scan
     * details.
     */
    private void setupNavigationIcon() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarBackClicked(v);
            }
        });
    }

    private void onToolbarBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Both the "sclass" and "FEECAL" extras must be present, because their values are used right
     * away. This method also sets amount, hasKickback, paymentType, carNumber and userType for
     * later steps.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            feeLimitKickback = (FeeLimitKickbackDto) intent.getSerializableExtra("sclass");
            feeDetails = (TransactionDetails) intent.getSerializableExtra("FEECAL");

            mCountryCode.setText(feeDetails.getLabel());
            // The amount from the response is formatted for decimals, then rendered at the view's
            // text size.
            mAmount.setText(AppUtils2.formatMmkAmount(mAmount.getTextSize(), AppUtils2.formatAmountDecimals(feeLimitKickback.response.getAmount(), getBaseContext()), 0));
            amount = feeLimitKickback.response.getAmount();
            Log.e("Flag", "" + feeDetails.getOfferId());
            // The offer id from the fee details is used as a drawable resource id for the flag.
            Drawable d = getResources().getDrawable(feeDetails.getOfferId());
            d.setBounds(0, 0, 90, 80);
            mCountryFlag.setBackgroundDrawable(d);
            // Example of the destination text: a label such as "+95" shows only the code. "+66"
            // shows as "(+66)  code". A label that already starts with "(" is followed by one
            // space and the code.
            if (!(feeDetails.getLabel().equals("+95") || feeDetails.getLabel().contains("+95"))) {
                if (feeDetails.getLabel().startsWith("(")) {
                    mDesinationNumber.setText(feeDetails.getLabel() + " " + feeDetails.getCode());
                } else {
                    mDesinationNumber.setText("(" + feeDetails.getLabel() + ")" + "  " + feeDetails.getCode());
                }
            } else {
                mDesinationNumber.setText(feeDetails.getCode());
            }


            // For an "insta" entry, when the stored account type is "s", the destination number is
            // masked with X characters.
            if (intent.hasExtra("fromWhere") && AppUtils2.toSafeString(intent.getStringExtra("fromWhere")).equalsIgnoreCase("insta")) {
                String accountType = AppPreferences.getInstance().getValue(AppPreferences.getInstance().accountTypeKey, "");
                if (accountType.equalsIgnoreCase("s")) {
                    mDesinationNumber.setText("XXXXXXXXXXX");
                }
            }

            if (feeDetails != null) {
                String address = feeDetails.getAddress();
                if (!TextUtils.isEmpty(address)) {
                    // The checks run in order, so the first match wins. For example, an address
                    // containing both "sub" and "agent" gets the payto_subs string.
                    String result = address.toLowerCase().contains("sub") ? getString(R.string.payto_subs) :
                            address.toLowerCase().contains("adv") ? getString(R.string.payto_adv)
                                    : address.toLowerCase().contains("dummy") ? getString(R.string.payto_dummy)
                                    : address.toLowerCase().contains("agent") ? getString(R.string.oks_agent_nearby)
                                    : getString(R.string.merchant);
                    mTvAccountTypeReceiver.setText(result);
                }
            }

            // A kickback string without this marker means a rule exists. In that case the kickback
            // rows are shown and the small timer replaces the timer layout.
            if (!feeLimitKickback.response.getKickback().contains("Kick-Back Rules Not Define")) {
                mKickbackLine.setVisibility(View.VISIBLE);
                mKickbackRow.setVisibility(View.VISIBLE);
                mTransferToCashbackRow.setVisibility(View.VISIBLE);
                mKickback.setText(AppUtils2.formatMmkAmount(mKickback.getTextSize(), feeLimitKickback.response.getKickback(), 0));
                hasKickback = true;
                mLayoutTimer.setVisibility(View.GONE);
            } else {
                mLayoutTimer.setVisibility(View.VISIBLE);
            }

            showPayeeDetails();

            // The comment row and its divider appear only for a non-empty description.
            if (!feeDetails.getDescription().equals("")) {
                mCommentRow.setVisibility(View.VISIBLE);
                mComment.setText(feeDetails.getDescription());
                mcomment_line.setVisibility(View.VISIBLE);
            }

            if (!feeDetails.getNetwork().equals("")) {
                mBeforePromotion.setVisibility(View.VISIBLE);
                mBeforePromotion.setText(feeDetails.getNetwork());
            }

            // getLimit wins unless it is -1; in that case the status field supplies the payment
            // type.
            if (feeDetails.getLimit() != -1) {
                paymentType = feeDetails.getLimit();
            } else {
                paymentType = feeDetails.status;
            }

            if (!feeDetails.getToken().equals(""))
                carNumber = feeDetails.getToken();

            userType = feeDetails.getPage();
        }
    }

    /**
     * An empty header shows "Unknown", while a null header leaves the name unchanged. The business
     * row and its line are hidden when the note is blank; an exception such as a null note is
     * caught and printed.
     */
    private void showPayeeDetails() {
        if (feeDetails.getHeader() != null) {
            mName.setText((feeDetails.getHeader().isEmpty() ? "Unknown" : feeDetails.getHeader()));
        }
        tvBusinessName.setText(feeDetails.getNote());
        try {
            final String bizName = feeDetails.getNote().trim();
            if (bizName.isEmpty()) {
                trBusiness.setVisibility(View.GONE);
                trBusinessLine.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the same two models to the fragment and places it in the kickback container under the
     * tag "kickback". onMyNumberToggled and contact() both find it by that tag.
     */
    private void showKickbackFragment() {
        Feecal_kickback_fragment kickBackDialog = new Feecal_kickback_fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", feeLimitKickback);
        bundle.putSerializable("FEECAL", feeDetails);
        bundle.putSerializable("via", "Feecal");
        kickBackDialog.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.kickbackToOtherNumber, kickBackDialog, "kickback").commit();
    }

    /**
     * Example: "1,500" becomes "1500", which is ≥ 1000, so the feedback row is shown. Any other
     * non-numeric text would make BigDecimal throw.
     */
    private void showFeedbackIfLargeAmount() {
        if (amount.contains(",")) {
            amount = amount.replace(",", "");
        }

        if (new BigDecimal(amount).compareTo(new BigDecimal("1000")) >= 0) {
            mRelativeLayoutFeedback.setVisibility(View.VISIBLE);
        }
    }

    private void onFeedbackClicked(View v) {
        showRatingDialog();
    }

    /**
     * Tapping the feedback row opens the rating dialog. Its result comes back through
     * feedbackRatingChanged.
     */
    private void setupFeedbackListener() {
        mRelativeLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedbackClicked(v);
            }
        });
    }

    private void setupMyNumberOption() {
        mKickbackToMyNumber.setTypeface(AppUtils2.getAppTypeface(this));
        mKickbackToMyNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onMyNumberToggled(buttonView, isChecked);
            }
        });
    }

    /**
     * Checking "my number" removes the kickback fragment and unchecks the other option. The other
     * option's listener then receives false and re-checks this button, which is already checked,
     * so no further callback follows.
     */
    private void onMyNumberToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("kickback") != null) {
                Fragment fragCaller = getSupportFragmentManager().findFragmentByTag("kickback");
                if (fragCaller != null) {
                    // commitAllowingStateLoss lets the removal go through even after state has
                    // been saved.
                    getSupportFragmentManager().beginTransaction().remove(fragCaller).commitAllowingStateLoss();
                }
            }

            mKickbackToOtherNumber.setChecked(false);
            mSubmitButton.setVisibility(View.VISIBLE);
        } else {
            mSubmitButton.setVisibility(View.GONE);
            mKickbackToOtherNumber.setChecked(true);
        }
    }

    private void setupOtherNumberOption() {
        mKickbackToOtherNumber.setTypeface(AppUtils2.getAppTypeface(this));
        mKickbackToOtherNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onOtherNumberToggled(buttonView, isChecked);
            }
        });
    }


    /**
     * Checking "other number" adds the kickback fragment and hides the submit button. Unchecking
     * it shows the button, re-checks "my number" and closes the keyboard.
     */
    private void onOtherNumberToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            showKickbackFragment();
            mKickbackToMyNumber.setChecked(false);
            mSubmitButton.setVisibility(View.GONE);
        } else {
            mSubmitButton.setVisibility(View.VISIBLE);
            mKickbackToMyNumber.setChecked(true);
            AppUtils2.hideKeyboard(this);
        }
    }

    /**
     * Guards run in order: network, then five-second double-tap, then kickback number. It then
     * builds the comment, checks login, sets the type and sends. Each early return after the
     * button is disabled enables it again.
     */
    @OnClick(R.id.mconformation_submit_button)
    void callSubmitButton() {
        AppUtils2.hideKeyboard(this);

        if (!AppUtils2.isNetworkConnected(this)) {
            AppUtils2.showCustomToastBoxed(this, R.string.no_internet, false);
            return;
        }

        // For example, a second tap 3000 ms after an accepted one is ignored. The stamp is updated
        // only after the network check passes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 5000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        mSubmitButton.setEnabled(false);
        try {
            String comment = feeDetails.getDescription();

            // With "other number" chosen, a kickback number must already have arrived through
            // kickbackNumber.
            if (mKickbackToOtherNumber.isChecked() && AppUtils2.isBlank(kickbackMsisdn)) {
                showSnackbar(getString(R.string.error_kickack));
                mSubmitButton.setEnabled(true);
                return;
            }

            String newComment = "";
            if (!comment.isEmpty() || !newComment.isEmpty()) {
                if (comment.isEmpty() && !newComment.isEmpty()) {
                    comment = newComment;
                } else if (!comment.isEmpty()) {
                    comment = comment + newComment;
                }
            }

            // Example: "16.80,96.15" splits into "16.80" and "96.15". A value without a comma
            // makes substring throw, and the catch below then re-enables the button.
            String lastLocationCoordinates = AppUtils2.getLatLong(this);
            String latitude = lastLocationCoordinates.substring(0, lastLocationCoordinates.indexOf(","));
            String longitude = lastLocationCoordinates.substring(lastLocationCoordinates.indexOf(",") + 1);
            String cellID = AppUtils2.getCellLocationId(this);
            String gender = "X";
            String age = "0";
            String township = "Unknown";
            ArrayList<Profile> loadProfile = ProfileStore.getInstance(this).getProfiles();
            String businessName = "";
            // Only the first stored profile is used. Without any profile, the defaults X, 0 and
            // Unknown are sent.
            if (loadProfile.size() > 0) {
                if (loadProfile.get(0).getGender()) {
                    gender = "M";
                } else {
                    gender = "F";
                }
                age = "" + AppUtils2.calculateAge(loadProfile.get(0).getDateOfBirth());
                businessName = loadProfile.get(0).getBusinessName();
                if (!loadProfile.get(0).getTownship().isEmpty()) {
                    township = loadProfile.get(0).getTownship();
                }
            }
            // Example: description "Rent", header "Shop A", empty note and empty business name
            // give "Rent[1.2,3.4,C1,F,30,Unknown,##Shop A######]-OKNAME-P", where P is the
            // provider.
            if (carNumber.equals("")) {
                comment = comment + "[" + latitude + "," + longitude + "," + cellID + "," + gender + "," + age + "," + township + "," + "##" +
                        feeDetails.getHeader() + "##" + feeDetails.getNote() + getBusinessName(businessName) + "##" + "]" +
                        "-OKNAME-" + feeDetails.getProvider();
            } else {
                comment = comment + "[" + latitude + "," + longitude + "," + cellID + "," + gender + "," + age + "," + township + "," + "##" +
                        feeDetails.getHeader() + "##" + feeDetails.getNote() + getBusinessName(businessName) + "##" + "] car=" + carNumber + " -OKNAME-" + feeDetails.getProvider();
            }

            // Example: rating "4" with feedback "good" appends
            // "@rating@-4-good-<destination>-<millis>-<provider>".
            if (!rating.isEmpty())
                comment = comment + "@rating@-" + rating + "-" + feedbackText + "-" + feeLimitKickback.response.getDestination() + "-" + System.currentTimeMillis() + "-" + feeDetails.getProvider();


            String accountType = AppUtils2.getUserTypeCode(AppPreferences.getInstance().getValue("usertype", ""));
            String receiverAccountType = AppUtils2.getUserTypeCode(feeDetails.getAddress());
            String senderName = AppPreferences.getInstance().getValue("names", "");
            String sendBusinessName = AppPreferences.getInstance().getValue("BusinessName", "");

            // Appends the sender name, sender business name and both account-type codes, each
            // behind its own @ tag.
            comment = comment + "@sender" + senderName + "@businessname" + sendBusinessName + "@accounttype" + accountType + "@receiveraccounttype" + receiverAccountType;

            String DestAccType = "";

            String scanPayDetails = AppPreferences.getInstance().getValue("SCAN_PAY_DETAILS", "");
            if (!scanPayDetails.trim().isEmpty()) {
                // Example: "bill_amount@5000~invoice_number@A1" adds
                // "@BillAmount5000@InvoiceNumberA1". The first token is matched case-insensitively
                // and the second case-sensitively; tokens with an empty value add nothing.
                String[] tokens = scanPayDetails.split("~");

                if ((tokens.length > 0) && tokens[0].toLowerCase().contains("bill_amount")) {
                    if (!tokens[0].replace("bill_amount@", "").isEmpty()) {
                        DestAccType = DestAccType + "@BillAmount" + tokens[0].replace("bill_amount@", "");
                    }
                } else if ((tokens.length > 0) && tokens[0].toLowerCase().contains("invoice_number") && !tokens[0].replace("invoice_number@", "").isEmpty()) {
                    DestAccType = DestAccType + "@InvoiceNumber" + tokens[0].replace("invoice_number@", "");
                }

                if ((tokens.length > 1) && (tokens[1].contains("invoice_number"))) {
                    if (!tokens[1].replace("invoice_number@", "").isEmpty()) {
                        DestAccType = DestAccType + "@InvoiceNumber" + tokens[1].replace("invoice_number@", "");
                    }
                } else if ((tokens.length > 1) && (tokens[1].contains("bill_amount")) && !tokens[1].replace("bill_amount@", "").isEmpty()) {
                    DestAccType = DestAccType + "@BillAmount" + tokens[1].replace("bill_amount@", "");
                }

                if (!AppUtils2.toSafeString(DestAccType).isEmpty()) {
                    comment = comment + DestAccType;
                }
            }

            // A logged-out user gets a session alert, and its OK button closes this screen.
            if (!AppUtils2.isLoggedIn()) {
                showSessionAlert(getString(R.string.secureTockenEx), this);
                mSubmitButton.setEnabled(true);
                return;
            }

            // The progress dialog stays up until one of the request callbacks or the catch hides
            // it.
            showProgress();
            // Sets the static TRANSCATON_TYPE, sent as both transaction types below.
            setTransactionType();
            // The agent code from the response is passed as the mobile number argument. The amount
            // and destination come straight from the response fields.
            submitTransaction(feeLimitKickback.response.getAgentcode(), BaseActivity.TRANSCATON_TYPE, AppPreferences.getInstance().getPassword(this), feeLimitKickback.response.destination, feeLimitKickback.response.amount, BaseActivity.TRANSCATON_TYPE, latitude, longitude, cellID, comment, kickbackMsisdn);

        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            mSubmitButton.setEnabled(true);
        }
    }

    /**
     * Returns "##" followed by the business name, for example "##Acme". It returns just "##" when
     * the name is empty or the user type is the non-business one.
     */
    private String getBusinessName(String businessName) {
        String accountType = AppPreferences.getInstance().getValue("usertype", "");
        if (!businessName.isEmpty() && !accountType.equals(AppConstants2.NON_BUSINESS_USER_TYPE)) {
            return "##" + businessName;
        } else {
            return "##";
        }
    }


    /**
     * Filled only by kickbackNumber from the fragment. An empty value means the kickback goes to
     * the sender's own number.
     */
    private String kickbackMsisdn = "";

    /**
     * Example: "+12345" becomes "0012345". Numbers without a leading "+" are stored as given.
     */
    @Override
    public void kickbackNumber(String inputNumber) {
        kickbackMsisdn = inputNumber;
        if (kickbackMsisdn.startsWith("+"))
            kickbackMsisdn = "00" + kickbackMsisdn.substring(1);

    }

    /**
     * Writes the shared static type in BaseActivity. Cases 3, 8, 9, 991 and any unlisted value
     * leave whatever type was set before.
     */
    private void setTransactionType() {
        Log.e("PaymentType", "" + paymentType);
        switch (paymentType) {
            case 0:
                BaseActivity.TRANSCATON_TYPE = "PAYTO";
                break;
            case 1:
                BaseActivity.TRANSCATON_TYPE = "PAYTOID";
                break;
            case 2:
                BaseActivity.TRANSCATON_TYPE = "INTERCITY_BUS";
                break;
            case 3:
                break;
            case 4:
                BaseActivity.TRANSCATON_TYPE = "FERRY";
                break;
            case 5:
                BaseActivity.TRANSCATON_TYPE = "PARKING";
                break;
            case 6:
                BaseActivity.TRANSCATON_TYPE = "TOLL";
                break;
            case 7:
                BaseActivity.TRANSCATON_TYPE = "ENTRANCE";
                break;
            case 8:
                break;
            case 9:
                break;
            case 21:
                BaseActivity.TRANSCATON_TYPE = "FUEL";
                break;
            case 22:
                BaseActivity.TRANSCATON_TYPE = "BUS";
                break;
            case 17:
                BaseActivity.TRANSCATON_TYPE = "HOTEL";
                break;
            case 16:
                BaseActivity.TRANSCATON_TYPE = "RESTAURANT";
                break;
            case 18:
                BaseActivity.TRANSCATON_TYPE = "TAXI";
                break;
            case 19:
                BaseActivity.TRANSCATON_TYPE = "SHOP";
                break;
            case 20:
                BaseActivity.TRANSCATON_TYPE = "SUPERMARKET";
                break;
            case 991:
                break;
        }
    }

    /**
     * Ignores results once the app is no longer running. Only 14332666 is parsed; 10233239 just
     * hides progress, and any other code does nothing.
     */
    @Override
    public void requestSuccess(int requestCode, int responseCode, String data) {
        if (!AppUtils2.isAppRunning(this))
            return;

        switch (requestCode) {
            case 10233239:
                hideProgress();

                break;
            case 14332666:
                try {
                    // Scan details are cleared before parsing, so they are not appended to a later
                    // transaction whatever the outcome.
                    AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
                    JSONObject jsonObject = new JSONObject(data);
                    int result = jsonObject.getInt("Code");
                    if (result == 200) {
                        // All double quotes are stripped from Data before TransationModel parses
                        // it.
                        String jsonData = jsonObject.getString("Data").replace("\"", "");
                        TransationModel model = new TransationModel(jsonData);
                        // The model is marked as a debit and saved locally before the success
                        // screen is opened.
                        model.setIsCredit("Dr");
                        DbHelper.getInstance().saveTransaction(model); //save transaction to db
                        transactionModel = model;
                        transactionModel.setMerchantName(feeDetails.getHeader());
                        transactionModel.setmBusinessName(feeDetails.getNote());
                        transactionModel.setName(feeDetails.getProvider());
                        transactionModel.setAccountType(feeDetails.getAddress());
                        transactionModel.setDestinationPersonName("Unknown");
                        Intent intent = new Intent(this, TransactionSucessFull.class);
                        intent.putExtra("MODEL", transactionModel);
                        // IS_COMMENT is true when the description is empty, and false otherwise.
                        if (AppUtils2.toSafeString(feeDetails.getDescription()).isEmpty())
                            intent.putExtra("IS_COMMENT", true);
                        else
                            intent.putExtra("IS_COMMENT", false);
                        intent.putExtra("TYPE_ID", feeDetails.getQuantity());
                        intent.putExtra("NAME", mName.getText().toString());
                        intent.putExtra("KickBACK", feeLimitKickback.response.getKickback().trim());
                        intent.putExtra("userType", userType);
                        intent.putExtra("registered_user", feeDetails.isEnabled());
                        intent.putExtra("after_promotion", feeDetails.getVendor());
                        intent.putExtra("RequestId", feeDetails.getPhone());
                        intent.putExtra("IsPaymentRequest", feeDetails.isActive());
                        intent.putExtra("FROM_WHERE", getIntent().getStringExtra("FROM_WHERE"));
                        startActivity(intent);
                        hideProgress();
                        // Finishing here triggers onDestroy, which stops the countdown and clears
                        // the preferences.
                        finish();
                    } else {
                        // For non-200 codes, the button is re-enabled. The server's Msg is shown
                        // if present, and the request and response are logged.
                        hideProgress();
                        mSubmitButton.setEnabled(true);
                        if (jsonObject.has("Msg")) {
                            String msg = jsonObject.getString("Msg");
                            final CommonUtils commonUtils = new CommonUtils(this, this);
                            commonUtils.showAlert(msg, R.drawable.flat_icon_pay, false);
                        }
                        ApiJsonHelper.logTransactionFailure((successTransaction != null ? new Gson().toJson(successTransaction) : ""), data, "", "PayTo");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    mSubmitButton.setEnabled(true);
                }
        }
    }

    /**
     * HTTP-level failure: the button is re-enabled and the last request is logged with the raw
     * response.
     */
    @Override
    public void requestFailure(int requestCode, int code, String data) {
        if (!AppUtils2.isAppRunning(this))
            return;

        mSubmitButton.setEnabled(true);
        hideProgress();
        ApiJsonHelper.logTransactionFailure((successTransaction != null ? new Gson().toJson(successTransaction) : ""), data, "requestFailure", "PayTo");
    }

    /**
     * Connection problems only restore the button and remove the progress dialog; nothing is
     * logged.
     */
    @Override
    public void requestInternetIssue(int requestCode) {
        if (!AppUtils2.isAppRunning(this))
            return;

        mSubmitButton.setEnabled(true);
        hideProgress();
    }

    public void showProgress() {
        AppUtils2.showProgressDialog(this, "", false);
    }

    public void hideProgress() {
        AppUtils2.dismissProgressDialog();
    }

    /**
     * The snackbar anchors on mMain, with white 15sp text on an amber background.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(mMain, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextSize(15f);
        textView.setTypeface(AppUtils2.getAppTypeface(this));
        textView.setTextColor(getResources().getColor(R.color.white));
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_amber_color));
        snackbar.show();
    }

    /**
     * Any alert already showing is dismissed first. While paused, no new alert is built; onResume
     * shows one instead if the timer has stopped.
     */
    public void showSessionAlert(String msg, final Context context) {
        AppUtils2.hideKeyboard(this);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();

        }
        if (paused) {
            return;
        }
        alertDialog = new Dialog(context);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.custom_dailog);
            CustomTextView login_alert_dialogText = (CustomTextView) alertDialog.findViewById(R.id.dialog_editext);
            CustomTextView title = (CustomTextView) alertDialog.findViewById(R.id.tv_title);
            title.setVisibility(View.GONE);
            CustomButton tv_ok = (CustomButton) alertDialog.findViewById(R.id.tv_ok);
            CustomButton tv_cancel = (CustomButton) alertDialog.findViewById(R.id.tv_cancel);
            tv_cancel.setVisibility(View.GONE);
            LinearLayout mainLayout = (LinearLayout) alertDialog.findViewById(R.id.mainLayout);
            login_alert_dialogText.setText(msg);
            login_alert_dialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
            ImageView alert = (ImageView) alertDialog.findViewById(R.id.alert);
            alert.setImageResource(R.drawable.alers_icon);
            // Non-cancelable, so the user must press OK, which closes the screen.
            alertDialog.setCancelable(false);
            // For the personal-account message the OK button is hidden, so Back closes the dialog.
            if (msg.contains(getString(R.string.personal_account_text))) {
                alertDialog.setCancelable(true);
                tv_ok.setVisibility(View.GONE);
                login_alert_dialogText.setTextColor(getResources().getColor(R.color.white));
                mainLayout.setBackgroundResource(R.drawable.custom_layout_reg);
            }
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAlertOkClicked(v);
                }

            });

            alertDialog.show();
        }
    }

    /**
     * Closing here also stops the countdown service and its receiver.
     */
    private void onAlertOkClicked(View v) {
        alertDialog.dismiss();
        closeActivity();
    }

    private void closeActivity() {
        stopCountdownService();
        finish();
    }

    private DateFormatter sessionManager;

    /**
     * Registers the receiver on every resume, and ignores any registration error.
     * RECEIVER_NOT_EXPORTED limits it to broadcasts from inside the app.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (sessionManager == null) {
                sessionManager = new DateFormatter();
            }

            registerReceiver(countdownReceiver, new IntentFilter("your_package_name" + ".countdown_br"), Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            // ignored
        }

        // Coming back while paused with the timer service stopped means the session ran out while
        // away. paused is cleared first so that showSessionAlert does not skip the dialog.
        if (paused && !TimerService.isRunning) {
            paused = false;
            showSessionAlert(getResources().getString(R.string.seesionalert1), this);
        }
        paused = false;
    }

    private boolean paused = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets the image capture flag, clears the scan details and stops the countdown, however the
     * screen ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionManager = null;
        AppPreferences.getInstance().putValue("PAYTO_TAKE_IMAGE", Boolean.valueOf(false));
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        stopCountdownService();
    }

    /**
     * The countdown is stopped before super, so the receiver is gone before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        stopCountdownService();
        super.onBackPressed();
        AppPreferences.getInstance().putValue("SCAN_PAY_DETAILS", (Object) "");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, for example on a second call.
     * That exception is caught, so the service stop still runs.
     */
    private void stopCountdownService() {
        try {
            unregisterReceiver(countdownReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopService(new Intent(this, TimerService.class));
    }

    /**
     * Builds the request from the arguments and from device data: location, proximity lists,
     * operator codes, cell area, Wi-Fi and network type. It stores the request for failure
     * logging, then sends it with this activity as callback. Any exception hides progress and
     * re-enables the button.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    void submitTransaction(String mobileNumber, String localTransactionType, String password, String destination, String amount, String transactionType, String latitude, String longitude, String cellID, String comments, String kickbackMobileNumber) {
        try {

            Trans_SuccessTransaction successTransactionRequest = new Trans_SuccessTransaction();
            successTransactionRequest.lTransactions = new Trans_Transactions();
            successTransactionRequest.lTransactions.setAmount(amount);
            successTransactionRequest.lTransactions.setPromoCodeId("");
            successTransactionRequest.lTransactions.setProductCode("");
            successTransactionRequest.lTransactions.setLocalTransactionType(localTransactionType);
            successTransactionRequest.lTransactions.setPassword(password);
            successTransactionRequest.lTransactions.setBalance("");
            successTransactionRequest.lTransactions.setDestination(destination);
            successTransactionRequest.lTransactions.setMobileNumber(mobileNumber);
            successTransactionRequest.lTransactions.setMode(true);
            successTransactionRequest.lTransactions.setResultCode(Integer.parseInt("0"));
            successTransactionRequest.lTransactions.setResultDescription("");
            successTransactionRequest.lTransactions.setTransactionID("");
            successTransactionRequest.lTransactions.setTransactionType(transactionType);
            successTransactionRequest.lTransactions.setTransactionTime("");
            successTransactionRequest.lTransactions.setComments(comments);

            // The kickback number is set only when one was entered.
            if (!kickbackMsisdn.trim().isEmpty())
                successTransactionRequest.lTransactions.setKickBackMsisdn(kickbackMsisdn);

            // With no kickback number, "0.0" is sent. Otherwise the trimmed kickback amount from
            // the response is sent.
            successTransactionRequest.lTransactions.setKickback(kickbackMobileNumber.isEmpty() ? "0.0" : feeLimitKickback.response.getKickback().trim());
            successTransactionRequest.lTransactions.setBonus("0");

            successTransactionRequest.lGeoLocation = new Trans_GeoLocations();
            successTransactionRequest.lGeoLocation.setCellID(cellID);
            successTransactionRequest.lGeoLocation.setLatitude(latitude);
            successTransactionRequest.lGeoLocation.setLongitude(longitude);

            // After session expiry the stored token is empty, so an empty token is sent.
            successTransactionRequest.lTransactions.setSecureToken(AppPreferences.getInstance().getValue("token", ""));
            successTransactionRequest.lTransactions.setAccounType(feeDetails.getAddress());

            successTransactionRequest.lProximity = new Trans_Proximity();
            successTransactionRequest.lProximity.setWifiUsers(wifiUsers);
            successTransactionRequest.lProximity.setmWifiDevice(wifiUsers.toString());
            // The later setter leaves the comma-joined form: a list [a, b] becomes "a, b".
            String wifiDevice = TextUtils.join(", ", wifiUsers);
            successTransactionRequest.lProximity.setmWifiDevice(wifiDevice);
            successTransactionRequest.lProximity.setBlueToothUsers(bluetoothUsers);
            String deviceMac = TextUtils.join(", ", bluetoothUsers);
            successTransactionRequest.lProximity.setmBltDevice(deviceMac);
            // The mode is sent as true for any non-zero selectionMode.
            successTransactionRequest.lProximity.setSelectionMode((selectionMode != 0));

            successTransactionRequest.lExternalReference = new Trans_ExternalReference();
            successTransactionRequest.lExternalReference.setEndStation("");
            successTransactionRequest.lExternalReference.setStartStation("");
            successTransactionRequest.lExternalReference.setDirection(false);
            successTransactionRequest.lExternalReference.setVendorID("");

            successTransactionRequest.TransactionsCellTower = new TransactionsCellTower();
            successTransactionRequest.TransactionsCellTower.setMnc("");
            successTransactionRequest.TransactionsCellTower.setMcc("");
            successTransactionRequest.TransactionsCellTower.setLac("");
            successTransactionRequest.TransactionsCellTower.setSsid("");
            successTransactionRequest.TransactionsCellTower.setMac("");

            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                String networkOperator = telephonyManager.getNetworkOperator();

                // Example: operator "12345" gives MCC "123" and MNC "45". A value of three
                // characters or fewer leaves both empty.
                if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() > 3) {
                    successTransactionRequest.TransactionsCellTower.setMnc(networkOperator.substring(3));
                    successTransactionRequest.TransactionsCellTower.setMcc(networkOperator.substring(0, 3));
                }

                successTransactionRequest.TransactionsCellTower.setSignalStrength("");

                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                    final GsmCellLocation location = (GsmCellLocation) telephonyManager.getCellLocation();

                    // LAC for GSM, or network id for CDMA, is recorded only when positive;
                    // otherwise it stays empty.
                    if (location != null && location.getLac() > 0) {
                        successTransactionRequest.TransactionsCellTower.setLac("" + location.getLac());
                    }
                } else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                    final CdmaCellLocation location = (CdmaCellLocation) telephonyManager.getCellLocation();

                    if (location != null && location.getNetworkId() > 0) {
                        successTransactionRequest.TransactionsCellTower.setLac("" + location.getNetworkId());
                    }
                }
            }

            // On Wi-Fi the connected network name is recorded, and otherwise the network type is
            // recorded in that field.
            if (Connectivity.isConnectedWifi(getApplicationContext())) {
                successTransactionRequest.TransactionsCellTower.setConnectedwifiName(Connectivity.getWifiName(getApplicationContext()));
            } else {
                successTransactionRequest.TransactionsCellTower.setConnectedwifiName(Connectivity.getNetworkType(getApplicationContext()));
            }

            if (Connectivity.isConnectedWifi(getApplicationContext())) {
                successTransactionRequest.TransactionsCellTower.setNetworkType(Connectivity.rangeOfConnection(getApplicationContext()));
            } else {
                successTransactionRequest.TransactionsCellTower.setNetworkType(Connectivity.getNetworkType(getApplicationContext()));
            }
            successTransactionRequest.TransactionsCellTower.setNetworkSpeed(Connectivity.rangeOfConnection(getApplicationContext()));
            // Failures while reading the account type or service status are swallowed, so they
            // never block the request.
            try {
                successTransactionRequest.DestinationNumberAccountType = feeDetails.getAddress();
                successTransactionRequest.IsPaymentLimit = AppUtils2.getServiceStatus();
            } catch (Exception ignored) {
            }

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // SSID and MAC come from the current Wi-Fi connection info; the MAC is set only when
            // it is non-null.
            if (wifiManager != null && wifiManager.getConnectionInfo() != null) {

                successTransactionRequest.TransactionsCellTower.setSsid(wifiManager.getConnectionInfo().getSSID());
                if (wifiManager.getConnectionInfo().getMacAddress() != null) {
                    successTransactionRequest.TransactionsCellTower.setMac(wifiManager.getConnectionInfo().getMacAddress());
                }
            }
            // Stored just before sending, so the failure callbacks log this request.
            successTransaction = successTransactionRequest;

            // Do payment/Payto request.
            new TransactionApiClient(this, this)
                    .sendTransactionWithReference(ApiUrls.PAYTO_REQUEST, ApiUrls.BASE_URL + ApiUrls.PAYTO_PATH, successTransactionRequest, "Payto");

        } catch (Exception ex) {
            hideProgress();
            mSubmitButton.setEnabled(true);
            ex.printStackTrace();
        }
    }


    /**
     * The edittext argument is not used; the tap only opens the contact picker.
     */
    @Override
    public void ContactButtonClick(final String edittext) {
        contactMenu.show(getSupportFragmentManager(), "Select Contact");
    }

    /**
     * Forwards the picked option to the kickback fragment, but only if it is present under the
     * "kickback" tag.
     */
    @Override
    public void contact(final int flag) {
        contactMenu.dismiss();

        Fragment prev = getSupportFragmentManager().findFragmentByTag("kickback");
        if (prev instanceof Feecal_kickback_fragment) {
            ((Feecal_kickback_fragment) prev).launchPicker(flag);
        }
    }

    /**
     * The dialog gets the destination, the device's Android id and PAYTO as both type names.
     * needCall is set to false.
     */
    public void showRatingDialog() {
        final Bundle bundle = new Bundle();
        bundle.putString("destination", feeLimitKickback.response.getDestination());
        bundle.putString("CellId", AppUtils2.getAndroidId(getApplicationContext()));
        bundle.putString("SubTransactionTypeName", "PAYTO");
        bundle.putString("TransactionTypeName", "PAYTO");
        bundle.putBoolean("needCall", false);
        final RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
        ratingDialogFragment.setArguments(bundle);
        ratingDialogFragment.show(getSupportFragmentManager(), "RatingDialog");
    }

    /**
     * paused tells showSessionAlert to skip dialogs and tells onResume to check whether the timer
     * stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils2.hideKeyboard(this);
        paused = true;
    }

    /**
     * Example: a rating of 3.5 shows as 3.5 on the bar and is stored as "3" for the comment.
     * Nothing is stored once the rating bar has been unbound.
     */
    @Override
    public void feedbackRatingChanged(float rating, String feedback) {
        if (mFeedBackRatign != null) {
            mFeedBackRatign.setRating(Float.parseFloat(Double.toString(rating)));
            this.rating = "" + (int) rating;
            this.feedbackText = feedback;
        }
    }
}
