/*
 * Lets the user build up to five mobile top-up rows, each with a number, a confirm number, a plan
 * amount and a name, and submit them together. addTopupRow inflates each row into container and
 * attaches text watchers. The watchers check the number through ContactMatcher, theme the screen
 * by operator and reveal the amount section. Tapping an amount validates the row and opens a plan
 * screen, whose result comes back through onActivityResult, handlePlanResult and getPopupResponse.
 * refreshRows recomputes row locking, the add button and the submit card from the amounts, and
 * getSelectedAmount gathers filled rows into the static selectedRecharges for confirmation.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.Topup_Plan_Activity;
import garteto.LoyaltyPointsResponse;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.TopupMultiple.Model.SellBonusPoint;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.model.TopupHistoryModel;
import com.melvivia.digitalkyats.reedampoint.BonusPointPurchaseMainActivity;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.AdvertisementModel;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.ViewBonusPointsDto;
import com.melvivia.digitalkyats.ui.NewGui.FavListActivity;
import com.melvivia.digitalkyats.ui.NewGui.FavListOptions;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.contacts.NewContactPicker;
import com.melvivia.digitalkyats.ui.home.NewHomeScreen;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import garteto.DialogRequest;
import garteto.DbHelper;
import garteto.DualClickListener;
import garteto.FavouriteStore;
import garteto.IndexListener;
import garteto.NetworkRequestSender;
import garteto.PlanMarker;
import garteto.RequestCallback;
import garteto.BooleanResultCallback;
import garteto.TopupHistoryAdapter;
import garteto.TopupUtils;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;
import garteto.AppPreferences;
import garteto.ApiUrls;
import garteto.ContactMatcher;
import garteto.AppUtils2;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MutlipleTopupOtherNumber extends BaseActivity implements View.OnClickListener,
        DualClickListener, TopupHistoryAdapter.OnHistoryClickListener, PlanMarker, IndexListener, RequestCallback {

    /**
     * Static list of filled rows that getSelectedAmount builds and openConfirmation passes on.
     * onCreate recreates it, and every getSelectedAmount call clears it first.
     */
    public static ArrayList<RechargeListModel> selectedRecharges;
    /**
     * Static flag that is true once every row holds an amount. refreshRows sets it at the end of
     * each pass, and addTopupRow clears it for a new empty row. The add button reads it to choose
     * between appending a row at once and first opening plans for the row that lacks an amount.
     */
    public static Boolean isMultipleMode = false;
    /**
     * Number field saved by checkPostpaidNumber. The postpaid reply in requestSuccess can then
     * call proceedToPlans for the same row after the network round trip.
     */
    CustomEdittext pendingNumberField;
    String fromOperator;
    TopupHistoryAdapter historyAdapter;
    MutlipleTopupOtherNumber activitySelf;
    RelativeLayout pendingLayout;
    CustomEdittext pendingNumber;
    CustomEdittext pendingConfirmNumber;
    /**
     * Holds the rechargecount label text of the pending row (for example "2"), not an amount.
     * onClick parses it with Integer.parseInt and uses it as the row position when a header label
     * is tapped.
     */
    String pendingAmount;
    ArrayList<AdvertisementModel> advertisements;
    /**
     * Read from the "directOpen" extra only when the source is neither a favourite, "Topupmore",
     * "Topuprepeat" nor "Promotion". When true, the action bar shows a Reset button, and back
     * navigation starts NewHomeScreen before finishing.
     */
    boolean directOpen;
    private FloatingActionButton addFab;
    private RelativeLayout topLayout;
    private ImageView adverImage;
    private List<BuyRedeemPointsModel> redeemPoints;
    /**
     * Created in onCreate for countryCode. Its match callbacks fill minNumberLength,
     * maxNumberLength, operatorColor and operatorName, which the row watchers and
     * validateAndOpenPlans read afterwards.
     */
    private ContactMatcher numberValidator;
    public LinearLayout container;
    public LinearLayout topupLabel;
    public LinearLayout dataPlanLabel;
    public LinearLayout specialOfferLabel;
    /**
     * Rebuilt by collectRechargeList just before the multiple-plan screen opens. It is sent there
     * as "SameAmountModelList" so that screen sees the amounts already chosen in other rows.
     */
    public ArrayList<RechargeListModel> rechargeList;
    public ArrayList<RechargeListModel> confirmedRecharges;
    public RechargeListModel currentRecharge;
    View indicatorView;
    RechargeListModel tempRecharge;
    CustomButton submitButton;
    CardView submitCard;
    ScrollView scrollView;
    ImageView contactIcon;
    /**
     * False while a number arrives already confirmed (contact, favourite, history or repeat), so
     * the number watcher skips the confirm field and shows the amount section directly. The
     * confirm watcher sets it back to true once a row is complete, so the next typed number needs
     * confirming again.
     */
    Boolean freshEntry = true;
    String lastParsedNumber = "";
    String contactName = "";
    String photoPath = "";
    Boolean prefilled = false;
    int currentChildCount = 0;
    int textCount = 0;
    /** Base of VerifyPostPaidNumber (checkPostpaidNumber appends "/"). */
    public static final String CHECK_POST_PAID_BILL = ApiUrls.BASE_URL + "RestService.svc";
    /**
     * Label number given to the next inflated row. It starts at 1, the add button increments it
     * and a delete decrements it, but it is never below 0. updateRowNumbers then relabels rows by
     * their actual index.
     */
    int topupIndex = 1;
    /**
     * Result of the last getSelectedAmount call that was not in "Amount" mode. It is false when a
     * row lacks an amount, which blocks the confirmation screen both on submit and after the login
     * result 10033.
     */
    Boolean amountValid = true;
    /**
     * Sum of parsed row amounts. getSelectedAmount adds to it without resetting, so the submit
     * handler zeroes it first; hasSufficientBalance compares it with the wallet balance.
     */
    int totalAmount = 0;
    int lastChildIndex = 1;
    String operatorName = "";
    /**
     * Plan tab passed to the plan screens as "tabposition": "0", "1" or "2", chosen by the label
     * the user tapped. onResume and handlePlanResult reset it to "0".
     */
    String tabPosition = "0";
    /**
     * Together with pendingPlanType and pendingIsFav, these hold the arguments checkPostpaidNumber
     * received. The postpaid reply or the postpaid dialog can then resume proceedToPlans with the
     * same values.
     */
    int pendingIndex = 0;
    String pendingPlanType = "None";
    Boolean pendingIsFav = false;
    /**
     * The "isfromFav" extra from the start intent, or later from the favourites list result. "Yes"
     * marks favourite-sourced rows and changes how getPopupResponse and refreshRows treat empty
     * rows. It is dereferenced without a null check.
     */
    String fromSource = "";
    ArrayList<FavContact> favContacts = new ArrayList<>();
    ArrayList<TopupHistoryModel> topupHistory = new ArrayList<>();
    /**
     * Set per row while refreshRows runs, so it reflects the last row it processed. When true, the
     * header label taps in onClick show the add button instead of opening plans.
     */
    Boolean hasRecharge = false;
    Boolean hasSingle = false;
    /**
     * Decides whether addTopupRow shows or hides the keyboard for a newly inflated row. It also
     * decides whether the global layout listener in observeKeyboard hides the keyboard again.
     */
    Boolean keyboardWanted = false;
    /**
     * True once setHistoryAdapter has attached a history adapter. The add button clears it, so the
     * next row's number field gets its own adapter.
     */
    Boolean filterActive = false;
    /**
     * Set when the first contact chosen from the favourites list fills the row that opened the
     * list. refreshRows may then lock that row and clear the flag, and openMultiplePlanScreen
     * clears it too.
     */
    Boolean skipFav = false;
    /**
     * Number of contacts returned by the last favourites list selection. refreshRows treats a
     * single pick like a typed number when deciding whether to lock a row.
     */
    int favCount = 0;
    /**
     * Computed by findPendingChild. The header label taps open plans for the pending row only when
     * this is false.
     */
    Boolean lastChildValid = false;
    /**
     * One entry per row, in row order: true for rows filled from a favourite or a repeat, false
     * for typed or picked numbers. addTopupRow appends to it, a delete removes the matching index,
     * and onActivityResult overwrites entries by row position minus one.
     */
    ArrayList<Boolean> favFlags = new ArrayList<>();
    /**
     * elapsedRealtime of the last accepted submit tap. Taps within 4000 ms of it are ignored, so a
     * double tap opens one confirmation screen.
     */
    private long lastSubmitTime = 0;
    /**
     * Set after a plan warning. The next refreshRows pass takes one off checkedCount once and
     * clears it.
     */
    private boolean skipDecrement = false;
    /**
     * Row position remembered while the contacts permission request is pending.
     * onRequestPermissionsResult retries checkContactPermission with it.
     */
    private int pendingContactRequest = 0;
    /**
     * Counted anew by each refreshRows pass: every filled row plus the first empty row. An amount
     * tap proceeds only when this equals the tapped row's label, so rows must be completed in
     * order.
     */
    private int validChildCount = 0;
    /**
     * Guards the add, amount and bonus taps against double handling. refreshRows, plan results,
     * bonus failures and the postpaid dialog's cancel clear it.
     */
    private boolean busy = false;
    /**
     * With several rows, the first back press only sets this and shows a toast, and the second
     * press leaves. onResume clears it so the two presses must happen in one visit.
     */
    private boolean backPressed = false;
    /**
     * True while the bonus-point top-up flow runs. A successful postpaid reply then continues to
     * requestBonusPointsSelling instead of the plan screen, and showAddButton keeps the add button
     * hidden.
     */
    private boolean bonusTopupMode = false;
    /**
     * Sum of the loyalty points belonging to merchantNumber, as computed by handleBonusPoints.
     */
    private Double bonusPoints = 0.0;
    /**
     * Merchant number of the first redeem entry in the "TOPUP" selling group. handleBonusPoints
     * counts only points listed under this id.
     */
    private String merchantNumber = "";
    private Gson gson = new Gson();
    private String countryCode = "95";
    /**
     * Length range reported by the last ContactMatcher match. Both stay 0 until a number has
     * matched, so the length checks in the watchers pass trivially before that.
     */
    private int minNumberLength = 0;
    private int maxNumberLength = 0;
    private int operatorColor = 0;
    /**
     * Result of the most recent ContactMatcher match. It is shared by all rows, so it reflects
     * whichever field was checked last.
     */
    private boolean validNumber = false;
    /**
     * Makes observeKeyboard attach its global layout listener only once, even though onResume may
     * call it repeatedly.
     */
    private boolean keyboardObserved = false;

    /**
     * Rebuilds rechargeList from the rows in order, skipping rows without an amount. The name is
     * "Unknown" while the row's confirm section is visible (a typed number not yet confirmed);
     * otherwise it is the username label. Cashback is always "0".
     */
    public void collectRechargeList() {
        rechargeList.clear();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            currentRecharge = new RechargeListModel();
            View currentChild = container.getChildAt(i);
            CustomEdittext numberEdit = (CustomEdittext) currentChild.findViewById(R.id.TopupNumber);
            CustomTextView amountText = (CustomTextView) currentChild
                    .findViewById(R.id.TopupAmount);
            RelativeLayout confirmMainLayout = (RelativeLayout) currentChild
                    .findViewById(R.id.confirm_main_relative);
            CustomTextView usernameText = (CustomTextView) currentChild
                    .findViewById(R.id.username);
            TextView countText = (TextView) currentChild
                    .findViewById(R.id.rechargecount);
            TextView operatorNameView = (TextView) currentChild
                    .findViewById(R.id.operatorName);
            TextView planNameView = (TextView) currentChild.findViewById(R.id.PlanName);
            String confirmed = confirmMainLayout.getVisibility() == View.VISIBLE ? "Unknown" : usernameText.getText().toString();
            String numberEntered = numberEdit.getText().toString();
            String operatorEntered = operatorNameView.getText().toString();
            String planNameEntered = planNameView.getText().toString();
            String countCount = countText.getText().toString();
            String amountEntered = amountText.getText().toString();
            if (!amountEntered.isEmpty()) {
                // Removes grouping commas so the amount parses later; for example "1,000" becomes
                // "1000".
                if (amountEntered.contains(",")) amountEntered = amountEntered.replace(",", "");
                currentRecharge.setAmount(amountEntered);
                if (confirmMainLayout.getVisibility() != View.VISIBLE) currentRecharge.setName(confirmed);
                else currentRecharge.setName("Unknown");
                currentRecharge.setPhoneNumber(numberEntered);
                currentRecharge.setOperatorName(operatorEntered);
                currentRecharge.setPlanName(planNameEntered);
                currentRecharge.setRechargeNo(countCount);
                currentRecharge.setCashBack("0");
                rechargeList.add(currentRecharge);
            }
        }
    }

    /**
     * Setup order matters here. The lists are created before setChildDataFromIntent adds rows, and
     * initViews must run first because addTopupRow hides submitCard and addFab. setupResetButton
     * runs last because directOpen is only read while the intent rows are created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multipletopup_activity);
        setCustomActionBar();
        mTitleOfHeader.setText(getResources()
                .getText(R.string.title_activity_top_up_other_number));
        selectedRecharges = new ArrayList<>();
        rechargeList = new ArrayList<>();
        confirmedRecharges = new ArrayList<>();
        // TransactionType is an inherited field. getChildData changes it to 1 when a contact
        // number arrives.
        TransactionType = 0;
        numberValidator = ContactMatcher.getInstance(countryCode);
        initViews();
        setChildDataFromIntent();
        setClickListeners();
        loadTopupHistory();
        fetchFavouriteContacts();
        setupBackButtons();
        activitySelf = MutlipleTopupOtherNumber.this;
        // The advertisement is loaded only for the single-row start. Paths that prefill rows also
        // call hideAdvertisement.
        if (container.getChildCount() == 1) {
            loadAdvertisement();
        }
        setupResetButton();
    }

    /**
     * Downloads favourites only when the local store holds no TOPUPOTHER contacts. The reply lands
     * in the last branch of requestSuccess, which clears the favcontact table and saves the list.
     * When offline, the no-internet message appears whatever the stored count.
     */
    private void fetchFavouriteContacts() {
        int favcount = FavouriteStore.getInstance(this).getContactsByTypes("'TOPUPOTHER'").size();
        if (AppUtils2.isNetworkConnected(this)) {
            if (favcount == 0) {
                showWaitDialog();
                NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, this);
                HashMap<String, String> favRequest = new HashMap<>();
                favRequest.put("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", ""));
                favRequest.put("SimId", DbHelper.getInstance().getSimId());
                favRequest.put("MsId", DbHelper.getInstance().getCustomerId());
                favRequest.put("OsType", "0");
                favRequest.put("Otp", "0");
                networkRequestSender.fetchFavouriteContacts(favRequest);
            }
        } else {
            AppUtils2.showMessage(this, R.string.no_internet, false);
        }
    }

    /**
     * On a direct open, reuses the action bar button as "Reset". It zeroes the
     * validate_recharge_count preference and then removes itself. The text check matters because
     * applyOperatorTheme writes the operator name into this same button, and a tap then does
     * nothing.
     */
    private void setupResetButton() {
        if (directOpen) {
            custom_action_bar_lay_submit_log.setVisibility(View.VISIBLE);
            buttonLogout.setText("Reset");
            buttonLogout.setVisibility(View.VISIBLE);
            buttonLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonLogout.getText().toString()
                            .equalsIgnoreCase("Reset")) {
                        AppPreferences.getInstance().putValue("validate_recharge_count", 0);
                        buttonLogout.setText("");
                        buttonLogout.setOnClickListener(null);
                        buttonLogout.setVisibility(View.GONE);

                    }
                }
            });
        } else {
            buttonLogout.setOnClickListener(null);
        }
    }

    /**
     * Reads recent top-ups once, at creation, into topupHistory. That list backs the autocomplete
     * list under each number field. The cursor is closed as soon as it has been parsed.
     */
    private void loadTopupHistory() {
        Cursor histCursor = DbHelper.getInstance().getRecentTopupCursor();
        topupHistory = parseTopupHistory(histCursor);
        histCursor.close();
    }

    /**
     * Shows the advertisement at NewHomeScreen.advertisementIndex, wrapping that index to 0 when it is past
     * the list end. With no ads the path stays "".
     */
    private void loadAdvertisement() {
        String imagePath = "";
        advertisements = DbHelper.getInstance().getAdvertisementsByPosition("dashboard");
        int noOfAds = advertisements.size();
        if (NewHomeScreen.advertisementIndex >= noOfAds)
            NewHomeScreen.advertisementIndex = 0;

        if (noOfAds >= 1) {
            imagePath = advertisements.get(NewHomeScreen.advertisementIndex).getImagePath();

        }

        // Glide loads a thumbnail at a tenth of the size before the full image, caches results on
        // disk, and shows the placeholder drawable while loading and on error.
        Glide.with(this)
                .asBitmap()
                .load(imagePath).thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ads_designer_water)
                .error(R.drawable.ads_designer_water)
                .into(adverImage);
        showAdvertisement();
    }

    /**
     * Chooses the starting rows from the "isfromFav" extra. "Yes" adds one prefilled row per
     * favourite contact, "Topupmore" adds an empty row and "Topuprepeat" adds one prefilled row.
     * "Promotion" adds none, and any other value adds an empty "Home" row. Prefilled branches set
     * freshEntry to false first, so each row's watcher skips the confirm field.
     */
    private void setChildDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("isfromFav");
            // A blank or single-space favourite name is shown as "Unknown", and the number is
            // normalised by AppUtils2.formatMobileNumber before it fills the row.
            if (fromSource.equals("Yes")) {
                intent.hasExtra("numberList");
                favContacts = (ArrayList<FavContact>) intent
                        .getSerializableExtra("numberList");
                for (int i = 0; i < favContacts.size(); i++) {
                    contactName = favContacts.get(i).getName();
                    String mPhoneNumber = favContacts.get(i).getNumber();
                    String userorderNumber = AppUtils2.formatMobileNumber(mPhoneNumber, MutlipleTopupOtherNumber.this);
                    if (contactName.equals(" ")
                            || contactName.equals("") || contactName.isEmpty())
                        contactName = "Unknown";
                    keyboardWanted = false;
                    freshEntry = false;
                    addTopupRow(container, "Yes", userorderNumber, contactName);
                }
                hideAdvertisement();
            } else if (fromSource.equals("Topupmore")) {
                addTopupRow(container, "", "", "");
                keyboardWanted = true;
            } else if (fromSource.equals("Topuprepeat")) {
                String mPhoneNumber = intent.getStringExtra("fromtopuprepeatnumber");
                String userorderNumber = AppUtils2.formatMobileNumber(mPhoneNumber, MutlipleTopupOtherNumber.this);
                contactName = intent.getStringExtra("fromtopuprepeatname");
                if (contactName.equals(" ") || contactName.equals(""))
                    contactName = "Unknown";
                // Removes any country prefix form left by formatMobileNumber, so the row gets the local
                // number.
                userorderNumber = userorderNumber.replace("0095", "")
                        .replace("+95", "");
                keyboardWanted = false;
                freshEntry = false;
                addTopupRow(container, "Topuprepeat", userorderNumber, contactName);
                hideAdvertisement();
            } else if (!fromSource.equals("Promotion")) {
                keyboardWanted = true;
                fromOperator = intent.getStringExtra("operatorClick");
                addTopupRow(container, "Home", "", "");
                if (getIntent().hasExtra("directOpen")) directOpen = getIntent().getBooleanExtra("directOpen", false);
            }
        } else {
            keyboardWanted = true;
        }
    }

    /**
     * Requests the SELLING redeem-point offers (request code 1114) with login details taken from
     * preferences, and handleBonusPointSelling processes the reply. Without a login, the secure
     * login opens with code 10048, and onActivityResult calls this method again once logged in.
     * bonusTopupMode is set first so later callbacks know the bonus flow is active.
     */
    private void requestBonusPointsSelling() {
        if (AppUtils2.isNetworkConnected(this)) {
            bonusTopupMode = true;
            if (AppUtils2.isLoggedIn()) {
                AppUtils2.showProgressDialog(this, getResources().getString(R.string.wait), false);
                JsonObject loginInfo = new JsonObject();
                loginInfo.addProperty("AppId", 0);
                loginInfo.addProperty("Limit", 0);
                loginInfo.addProperty("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", ""));
                loginInfo.addProperty("Msid", DbHelper.getInstance().getCustomerId());
                loginInfo.addProperty("Offset", 0);
                loginInfo.addProperty("Ostype", 0);
                loginInfo.addProperty("Otp", AppPreferences.getInstance().getValue("OTP", ""));
                loginInfo.addProperty("Simid", DbHelper.getInstance().getSimId());
                JsonObject data = new JsonObject();
                data.add("LoginInfo", loginInfo);
                data.addProperty("RedeemPointsCategory", "SELLING");
                NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, MutlipleTopupOtherNumber.this);
                // The progress dialog shown above stays open after a successful reply, because
                // handleBonusPointSelling chains the loyalty request.
                networkRequestSender.sendJsonRequest(1114, data);
            } else {
                openSecureLogin(10048);
            }
        } else {
            AppUtils2.showMessage(this, R.string.no_internet, false);
        }
    }

    /**
     * Second bonus step: builds the loyalty view URL from the agent number and stored token.
     * NetworkRequestSender answers through requestSuccess, where the ViewBonusPointsDto reply goes
     * to handleBonusPoints. Without a login, the progress dialog closes and the login opens with
     * code 10048.
     */
    private void requestLoyaltyView() {
        if (AppUtils2.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("agentcode", AppPreferences.getInstance().getValue("MOBILENO", ""));
            bundle.putString("securetoken", AppPreferences.getInstance().getValue("token", ""));
            String loyaltyViewUrl = AppUtils2.buildUrl(ApiUrls.loyaltyUrl + ";requesttype=LOYALTYVIEW", bundle);
            NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, MutlipleTopupOtherNumber.this);
            networkRequestSender.getLoyaltyView(loyaltyViewUrl);
        } else {
            dismissWaitDialog();
            openSecureLogin(10048);
        }

    }

    /**
     * Both header back controls go through onBackPressed, so they follow the same two-press rule
     * as the system back key.
     */
    private void setupBackButtons() {
        hideKeyboard();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        custom_action_bar_lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * With a single row the first press leaves at once. With several rows the first press only
     * warns, so entered rows are not lost to one accidental tap. On a direct open, NewHomeScreen
     * is started without animation before this activity finishes.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (container.getChildCount() == 1)
            backPressed = true;
        if (backPressed) {
            if (directOpen) {
                Intent i = new Intent(this.getApplicationContext(), NewHomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }

        } else {
            Toast.makeText(this.getApplicationContext(),
                    this.getString(R.string.press_again_topup),
                    Toast.LENGTH_SHORT).show();
            backPressed = true;
        }
    }

    /**
     * The header labels here share ids with the labels inside each row, but these listeners are
     * the activity-level ones found by initViews. They go through onClick and the pending row.
     */
    private void setClickListeners() {

        addFab.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        topupLabel.setOnClickListener(this);
        specialOfferLabel.setOnClickListener(this);
        dataPlanLabel.setOnClickListener(this);
    }

    private void initViews() {

        addFab = (FloatingActionButton) findViewById(R.id.fab_add);
        container = (LinearLayout) findViewById(R.id.container);
        indicatorView = findViewById(R.id.viewpager_dummy_topup_indicator);
        submitButton = (CustomButton) findViewById(R.id.new_send_money_submit_button);
        submitCard = (CardView) findViewById(R.id.card_submit_btn_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        topupLabel = (LinearLayout) findViewById(R.id.viewpager_dummy_topup_label);
        dataPlanLabel = (LinearLayout) findViewById(R.id.viewpager_dummy_dataplan_label);
        specialOfferLabel = (LinearLayout) findViewById(R.id.viewpager_dummy_sploffer_label);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout_img);
        adverImage = (ImageView) findViewById(R.id.adverImage);
    }

    /**
     * Walks all rows and runs the number check only for the row at 1-based position Pos. The
     * chosen tab is copied into a local before the loop because other rows overwrite tabPosition
     * with "0". When Pos matches no row, nothing opens.
     */
    private void getMultiTopup(final int Pos, String frompopup, Boolean strFavourite) {
        final String selected = tabPosition;
        int newcount = container.getChildCount();
        for (int l = 0; l < newcount; l++) {
            final View newChild = container.getChildAt(l);
            CustomEdittext mPhoneNumber = (CustomEdittext) newChild
                    .findViewById(R.id.TopupNumber);
            contactIcon = (ImageView) newChild.findViewById(R.id.contact_icon);
            if (Pos - 1 == l) {
                tabPosition = selected;
                checkNumberAndOpenPlans(mPhoneNumber, Pos, frompopup, strFavourite);
            } else {
                tabPosition = "0";
            }
        }

    }

    /**
     * Numbers starting "095" go through a server postpaid check first, whose reply resumes in
     * requestSuccess; all other numbers go straight to proceedToPlans.
     */
    private void checkNumberAndOpenPlans(CustomEdittext userordernumber, int position, String strPopup, Boolean bFav) {


        if (userordernumber.getText().toString().startsWith("095")) {
            checkPostpaidNumber(userordernumber, position, strPopup, bFav);
        } else {
            proceedToPlans(userordernumber, position, strPopup, bFav);
        }
    }

    /**
     * Stores "0.0" when the walletbalance preference is empty. A lone row opened with popup mode
     * "None" uses the single plan screen. Several rows, or a "ClickedPlus" request from the add
     * button, use the multiple-plan screen, whose result returns here.
     */
    private void proceedToPlans(CustomEdittext userordernumber, int position, String strPopup, Boolean bFav) {


        if (AppPreferences.getInstance().getValue("walletbalance", "").length() == 0) {
            AppPreferences.getInstance().putValue("walletbalance", "0.0");
        }
        if (container.getChildCount() == 1 && strPopup.equals("None")) {
            openSinglePlanScreen(userordernumber);
        } else {
            openMultiplePlanScreen(userordernumber, position, strPopup, bFav);
        }
    }

    /**
     * Started without a result, so a plan chosen in this single-row screen does not come back
     * through onActivityResult. Two operator name variants are folded into one name before
     * sending, and the promotion extras are always "None".
     */
    private void openSinglePlanScreen(CustomEdittext userordernumber) {


        if (operatorName.equals("MPT CDMA 800")
                || operatorName.equals("MPT CDMA 450")) {
            operatorName = "Mpt";
        }

        Intent in = new Intent(this, Topup_Plan_Activity.class);
        in.putExtra("phone_no",
                userordernumber.getText().toString().trim());
        in.putExtra("topupcount", container.getChildCount());
        in.putExtra("operator", operatorName);
        in.putExtra("name", contactName);
        in.putExtra("tabposition", tabPosition);
        in.putExtra("TopupType", "TopUpOthernumber");
        in.putExtra("PromotionId", "None");
        in.putExtra("PromotionCODEID", "None");
        startActivity(in);

    }

    private void openMultiplePlanScreen(CustomEdittext userordernumber, int position, String strPopup, Boolean bFav) {


        skipFav = false;
        // rechargeList is rebuilt from the other rows first, so the plan screen receives the
        // amounts already chosen. The static mode flag is raised while that screen is open.
        collectRechargeList();
        MutlipleTopupOtherNumber.isMultipleMode = true;
        // the row number followed by "1" is used as the request code
        String i = String.valueOf(position).concat(String.valueOf("1"));
        Intent in = new Intent(this, Topup_Plan_Activity_Multiple.class);
        in.putExtra("phone_no",
                userordernumber.getText().toString().trim());
        if (operatorName.equals("MPT CDMA 800")
                || operatorName.equals("MPT CDMA 450")) {
            operatorName = "Mpt";
        }

        in.putExtra("operator", operatorName);
        in.putExtra("name", contactName);
        in.putExtra("tabposition", tabPosition);
        in.putExtra("TopupType", "TopUpOthernumber");
        in.putExtra("ClickedPlus", strPopup);
        in.putExtra("isfav", bFav);
        in.putExtra("topupcount", container.getChildCount());
        in.putExtra("Pos", Integer.parseInt(i));
        in.putExtra("favlist", favFlags);
        in.putParcelableArrayListExtra("SameAmountModelList", rechargeList);
        // The request code is the row position with "1" appended, for example row 3 gives 31.
        // onActivityResult maps it back, so case 31 calls handlePlanResult for row 3.
        startActivityForResult(in, Integer.parseInt(i));
    }

    /**
     * Saves the arguments in the pending fields because the server reply arrives later in
     * requestSuccess. That reply either resumes proceedToPlans or asks for confirmation through
     * showPostpaidDialog with the same values.
     */
    private void checkPostpaidNumber(final CustomEdittext userordernumber, final int position, final String strPopup, final Boolean bFav) {
        pendingIndex = position;
        pendingNumberField = userordernumber;
        pendingPlanType = strPopup;
        pendingIsFav = bFav;
        showWaitDialog();
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, this);
        networkRequestSender.checkPostpaidNumber(MutlipleTopupOtherNumber.CHECK_POST_PAID_BILL, AppPreferences.getInstance().getValue("MOBILENO", ""), userordernumber.getText().toString().trim());
    }

    /**
     * Returns true when the wallet balance is at least totalAmount. BigDecimal.compareTo yields 1
     * or 0 for those cases; for example a balance of "5000" against a total of 5000 gives 0, so
     * true. totalAmount must already be summed by getSelectedAmount.
     */
    private Boolean hasSufficientBalance() {
        BigDecimal walletbalance = new BigDecimal(AppPreferences.getInstance().getWalletBalance(this));
        BigDecimal packageamount = new BigDecimal(totalAmount);
        return walletbalance.compareTo(packageamount) == 1
                || walletbalance.compareTo(packageamount) == 0;
    }

    private Boolean isFromFavourite(String source) {
        return (source.equalsIgnoreCase("Yes"));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Only fewer than five rows and no tap in progress add a row. When every row already
            // has an amount, a blank row is appended straight away. Otherwise
            // setAmtForMultipleTopup either appends after a filled last row or opens plans for the
            // first row that still lacks an amount.
            case R.id.fab_add:
                if (!busy) {
                    busy = true;
                    currentChildCount = container.getChildCount();
                    if (currentChildCount < 5) {
                        keyboardWanted = true;
                        topupIndex = topupIndex + 1;
                        filterActive = false;
                        if (isMultipleMode) {
                            addTopupRow(container, "", "", "");
                            refreshRows();
                        } else {
                            tabPosition = "0";
                            setAmtForMultipleTopup("ClickedPlus");
                        }
                    } else {
                        showMessageDialog(getResources().getString(R.string.max_topup), "NotShow");
                    }
                }
                break;

            // Submit path. Offline taps only show a message, and taps within four seconds of the
            // last accepted one are ignored.
            case R.id.new_send_money_submit_button:
                if (AppUtils2.isNetworkConnected(this)) {
                    if (SystemClock.elapsedRealtime() - lastSubmitTime < 4000) {
                        return;
                    }
                    lastSubmitTime = SystemClock.elapsedRealtime();

                    // The list and total are rebuilt from scratch on every submit.
                    // getSelectedAmount("Submit") sets amountValid and may show a message about
                    // the first empty row.
                    selectedRecharges.clear();
                    totalAmount = 0;
                    getSelectedAmount("Submit");
                    if (amountValid) {
                        if (AppUtils2.isLoggedIn()) {
                            if (hasSufficientBalance()) {
                                if (!isAirplaneModeOn(this)) {
                                    openConfirmation();
                                } else {
                                    showToast(getString(R.string.aeroplane_mode_msg));
                                }

                            } else {
                                showNoBalanceDialog("NotShow");
                            }

                        } else {
                            // A logged-out user with enough balance logs in first. Request code
                            // 10033 resumes at openConfirmation in onActivityResult, provided
                            // amountValid is still true.
                            if (hasSufficientBalance())
                                openSecureLogin(10033);
                            else showNoBalanceDialog("NotShow");
                        }
                    }

                } else {
                    AppUtils2.showMessage(this, R.string.no_internet, false);
                }
                break;
            // The three header labels differ only in the tab they request: "1", "2" and "0" for
            // the topup label. refreshRows updates hasRecharge, and findPendingChild picks the
            // row; plans open only when lastChildValid stays false.
            case R.id.viewpager_dummy_dataplan_label:
                refreshRows();
                if (!hasRecharge) {
                    findPendingChild();
                    if (!lastChildValid) {
                        tabPosition = "1";
                        validateAndOpenPlans(pendingLayout, pendingNumber, pendingConfirmNumber, Integer.parseInt(pendingAmount), "None", isFromFavourite(fromSource));
                    }
                } else {
                    showAddButton();
                }
                break;
            case R.id.viewpager_dummy_sploffer_label:
                refreshRows();
                if (!hasRecharge) {
                    findPendingChild();
                    if (!lastChildValid) {
                        tabPosition = "2";
                        validateAndOpenPlans(pendingLayout, pendingNumber, pendingConfirmNumber, Integer.parseInt(pendingAmount), "None", isFromFavourite(fromSource));
                    }
                } else {
                    showAddButton();
                }
                break;
            case R.id.viewpager_dummy_topup_label:
                refreshRows();
                if (!hasRecharge) {
                    findPendingChild();
                    if (!lastChildValid) {
                        tabPosition = "0";
                        validateAndOpenPlans(pendingLayout, pendingNumber, pendingConfirmNumber, Integer.parseInt(pendingAmount), "None", isFromFavourite(fromSource));
                    }
                } else {
                    showAddButton();
                }
                break;
        }
    }

    /**
     * Sends the selectedRecharges built by the most recent getSelectedAmount call, so submit must
     * rebuild that list before this runs.
     */
    private void openConfirmation() {
        Intent in = new Intent(this, Topup_Confirmation_Multiple.class);
        in.putParcelableArrayListExtra("MODEL", selectedRecharges);
        startActivity(in);
    }

    /**
     * Stops at the first row whose amount section is visible but empty and makes it the pending
     * row. It also stops, with false, at a row whose amount section is hidden, keeping the earlier
     * pending row. When all rows are filled, lastChildValid ends true only for a fifth row (index
     * 4); for example, three filled rows leave it false.
     */
    private void findPendingChild() {
        final int childCount = getRowCount();
        for (int i = 0; i < childCount; i++) {
            final View newChild = container.getChildAt(i);
            RelativeLayout confirmRelLayout = (RelativeLayout) newChild
                    .findViewById(R.id.confirm_main_relative);
            CustomEdittext numberEdit = (CustomEdittext) newChild
                    .findViewById(R.id.TopupNumber);
            CustomEdittext confirmnumberEdit = (CustomEdittext) newChild
                    .findViewById(R.id.ConfirmTopupNumber);
            RelativeLayout amountRel = (RelativeLayout) newChild
                    .findViewById(R.id.amount_layout);
            TextView rechargeCountText = (TextView) newChild
                    .findViewById(R.id.rechargecount);
            String amountEntered = ((CustomTextView) newChild
                    .findViewById(R.id.TopupAmount))
                    .getText().toString()
                    .trim();
            if (amountRel.getVisibility() == View.VISIBLE) {
                if (amountEntered.equals("")) {
                    lastChildValid = false;
                    setPendingListener(confirmRelLayout, numberEdit, confirmnumberEdit, rechargeCountText.getText().toString());
                    break;
                } else {
                    lastChildValid = (i == 4);
                }
            } else {
                lastChildValid = false;
                break;
            }
        }
    }

    /**
     * Shows the shared dialog with position 12, the same index onFirstClickListener handles by
     * starting the add-money login. With "Show" the add button returns and the mode flag clears;
     * otherwise the add button is hidden.
     */
    @SuppressLint("RestrictedApi")
    private void showNoBalanceDialog(String frompopup) {

        DialogFragment newFragment = new CommonDialogs();
        DialogRequest mConfigInfo = new DialogRequest(getResources().getString(R.string.no_balance_msg),
                getResources().getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true,
                false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 12);
        args.putSerializable(AppConstants2.Requested, mConfigInfo);
        newFragment.setArguments(args);
        newFragment.setCancelable(true);
        newFragment.show(getSupportFragmentManager(), "ContinueDialog");
        if (frompopup.equals("Show")) {
            showAddButton();
            isMultipleMode = false;
        } else {
            addFab.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the secure login with fingerprint disabled. The caller's request code decides what
     * resumes in onActivityResult: 10033 continues the submit, and 10048 continues the bonus-point
     * flow.
     */
    void openSecureLogin(int requestCodeP) {
        Intent in = new Intent(this, OKLoginActivity.class);
        in.putExtra(AppConstants2.EmptyText, AppConstants2.LoginFromTopup);
        in.putExtra(AppConstants2.DisableFingerPrint, true);
        in.putExtra("mobileNo", AppPreferences.getInstance().getValue("MOBILENO_CC", ""));
        in.putExtra("Code", AppPreferences.getInstance().getCode(this));
        in.putExtra("SECURELOGIN", 26);
        startActivityForResult(in, requestCodeP);

    }

    // Responsible to launch contact picker
    private void openContactPicker(int position) {
        // The 1-based row position is used as the request code, so results 1 to 5 in
        // onActivityResult fill that row and reset its favFlags entry at position minus one.
        Intent intent = new Intent(this,
                NewContactPicker.class);
        intent.putExtra(AppConstants2.TypeKey, TransactionDetails2.ActionType.RECHARGE.ordinal());
        startActivityForResult(intent, position);
    }

    /**
     * Relabels rows 1..n after an add or a delete. These labels are parsed back elsewhere as row
     * positions, request codes and favFlags indexes, so they must stay contiguous.
     */
    private void updateRowNumbers() {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View newChild = container.getChildAt(i);
            final TextView countText = (TextView) newChild
                    .findViewById(R.id.rechargecount);
            final CustomTextView countNoText = (CustomTextView) newChild
                    .findViewById(R.id.rechargecount1);
            final ImageView delicon = (ImageView) newChild
                    .findViewById(R.id.row_topup_view_delete);
            final RelativeLayout delrel = (RelativeLayout) newChild
                    .findViewById(R.id.delete_multipayment);
            CustomTextView amountEditText = (CustomTextView) newChild
                    .findViewById(R.id.TopupAmount);
            final RelativeLayout bonusRel = (RelativeLayout) newChild
                    .findViewById(R.id.bonus_layout);
            RelativeLayout amountRel = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
            countText.setText(String.valueOf(i + 1));

            countNoText.setText(getResources().getString(R.string.multi_recharge) + " " + String.valueOf(i + 1));
            // A lone row hides its delete icon and numbering, and shows the bonus section only
            // while the amount section is visible and still empty. With several rows every row
            // shows delete and numbering, and updateBonusLayout hides the bonus section.
            if (childCount == 1) {
                delicon.setVisibility(View.GONE);
                countNoText.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                if (amountRel.getVisibility() == View.VISIBLE && amountEditText.getText().toString().isEmpty()) updateBonusLayout(bonusRel);

            } else {
                delicon.setVisibility(View.VISIBLE);
                countText.setVisibility(View.INVISIBLE);
                countNoText.setVisibility(View.VISIBLE);
                delrel.setVisibility(View.VISIBLE);
                updateBonusLayout(bonusRel);
            }
        }
    }

    /**
     * Shows the add button only below five rows, on API 21 or higher, and outside the bonus flow.
     * The shake plays only when the button becomes visible, so repeated calls do not restart the
     * animation.
     */
    @SuppressLint("RestrictedApi")
    private void showAddButton() {
        if ((container.getChildCount() != 5)
                && (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                && !bonusTopupMode) {

            if (addFab.getVisibility() != View.VISIBLE) {
                addFab.setVisibility(View.VISIBLE);
                shakeAddButton();
            }
        } else {
            addFab.setVisibility(View.GONE);
        }

    }

    /**
     * Favourite-sourced variant of setAmtForMultipleTopup. The only difference is that a row with
     * an empty amount opens plans only when the rows did not come from the favourites list.
     */
    private void setAmtForMultipleTopupFromFav(String strPopup) {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tempRecharge = new RechargeListModel();
            View newChild = container.getChildAt(i);
            CustomEdittext numberEdit = (CustomEdittext) newChild.findViewById(R.id.TopupNumber);
            CustomEdittext confirmNumberEdit = (CustomEdittext) newChild.findViewById(R.id.ConfirmTopupNumber);
            CustomTextView amountEditText = (CustomTextView) newChild.findViewById(R.id.TopupAmount);
            RelativeLayout confirmRelLayout = (RelativeLayout) newChild.findViewById(R.id.confirm_main_relative);
            TextView countText = (TextView) newChild.findViewById(R.id.rechargecount);
            RelativeLayout amountRel = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
            if (amountRel.getVisibility() == View.VISIBLE) {
                String amountText = amountEditText.getText().toString().trim();
                if (!amountText.isEmpty() && !amountText.equals("")) {
                    lastChildIndex = container.getChildCount();
                    if (lastChildIndex == i + 1) {
                        if (!MutlipleTopupOtherNumber.isMultipleMode) {
                            if (strPopup.equals("ClickedPlus")) {
                                addTopupRow(container, "", "", "");
                                toggleSoftKeyboard(numberEdit, "AddMultipleTopup");
                            }
                        } else {
                            showAddButton();
                            hideSoftKeyboard("setAmtForMultipleTopup : AmtNormalORNot == false");
                        }

                    }
                } else {
                    if (!isFromFavourite(fromSource))
                        validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit, Integer.valueOf(countText.getText().toString()), "ClickedPlus", isFromFavourite(fromSource));
                }
            }
        }
    }

    /**
     * Walks rows whose amount section is visible. If the last row has an amount, a false mode flag
     * with "ClickedPlus" appends a new blank row, while a true flag shows the add button and hides
     * the keyboard. Any visible row with an empty amount opens plans for itself in "ClickedPlus"
     * mode, using its label as the position.
     */
    private void setAmtForMultipleTopup(String strPopup) {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            tempRecharge = new RechargeListModel();
            View newChild = container.getChildAt(i);
            CustomEdittext numberEdit = (CustomEdittext) newChild.findViewById(R.id.TopupNumber);
            CustomEdittext confirmNumberEdit = (CustomEdittext) newChild.findViewById(R.id.ConfirmTopupNumber);
            CustomTextView amountEditText = (CustomTextView) newChild.findViewById(R.id.TopupAmount);
            RelativeLayout confirmRelLayout = (RelativeLayout) newChild.findViewById(R.id.confirm_main_relative);
            TextView countText = (TextView) newChild.findViewById(R.id.rechargecount);
            RelativeLayout amountRel = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
            if (amountRel.getVisibility() == View.VISIBLE) {
                String amountText = amountEditText.getText().toString().trim();
                if (!amountText.isEmpty() && !amountText.equals("")) {
                    lastChildIndex = container.getChildCount();
                    // lastChildIndex equals the row count here, so this test only matches the
                    // final row. For example, with rows 1 and 2 both filled, only i == 1 satisfies
                    // it.
                    if (lastChildIndex == i + 1) {
                        if (!MutlipleTopupOtherNumber.isMultipleMode) {
                            if (strPopup.equals("ClickedPlus")) {
                                addTopupRow(container, "", "", "");
                                toggleSoftKeyboard(numberEdit, "AddMultipleTopup");
                            }
                        } else {
                            showAddButton();
                            hideSoftKeyboard("setAmtForMultipleTopup() : AmtNormalORNot == false");
                        }

                    }
                } else {
                    // Example: row 1 has "1000" and row 2 is empty when the add button is tapped.
                    // The loop reaches row 2 and opens plans for position 2; that plan's result
                    // later appends row 3 through getPopupResponse.
                    validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit, Integer.valueOf(countText.getText().toString()), "ClickedPlus", isFromFavourite(fromSource));
                }
            }
        }
    }

    /**
     * Collects filled rows in order into selectedRecharges and adds each parsed amount to
     * totalAmount. For example, rows with "1,000" and "500" add 1500. The first row without an
     * amount clears the list and returns, so a partial list is never submitted.
     */
    @SuppressLint("RestrictedApi")
    private void getSelectedAmount(final String mode) {
        final int childCount = container.getChildCount();
        selectedRecharges.clear();
        for (int i = 0; i < childCount; i++) {
            tempRecharge = new RechargeListModel();
            View newChild = container.getChildAt(i);
            CustomEdittext numberEdit = (CustomEdittext) newChild.findViewById(R.id.TopupNumber);
            CustomEdittext confirmNumberEdit = (CustomEdittext) newChild.findViewById(R.id.ConfirmTopupNumber);
            CustomTextView amountEditText = (CustomTextView) newChild.findViewById(R.id.TopupAmount);
            RelativeLayout confirmRelLayout = (RelativeLayout) newChild.findViewById(R.id.confirm_main_relative);
            CustomTextView usernameText = (CustomTextView) newChild
                    .findViewById(R.id.username);
            TextView countText = (TextView) newChild
                    .findViewById(R.id.rechargecount);
            TextView planNameView = (TextView) newChild
                    .findViewById(R.id.PlanName);
            TextView operatorNameView = (TextView) newChild
                    .findViewById(R.id.operatorName);
            String username = usernameText.getText().toString();
            String userordernumber = numberEdit.getText().toString();
            String operatorname = operatorNameView.getText().toString();
            String planName = planNameView.getText().toString();
            String countNumber = countText.getText().toString();
            String amountText = amountEditText.getText().toString();
            // Each filled row sets amountValid to true, so the flag stays true only when the loop
            // finishes without meeting an empty row.
            if (!amountText.isEmpty()) {
                if (amountText.contains(",")) amountText = amountText.replace(",", "");
                tempRecharge.setAmount(amountText);

                if (confirmRelLayout.getVisibility() == View.VISIBLE) {
                    tempRecharge.setName("Unknown");
                } else {
                    tempRecharge.setName(username);
                }
                tempRecharge.setPhoneNumber(userordernumber);
                tempRecharge.setOperatorName(operatorname);
                tempRecharge.setPlanName(planName);
                tempRecharge.setRechargeNo(countNumber);
                tempRecharge.setCashBack("0");
                selectedRecharges.add(tempRecharge);
                // Integer.parseInt runs after the comma removal above, so "1,000" parses as 1000.
                int total = Integer.parseInt(amountText);
                totalAmount = totalAmount + total;
                amountValid = true;
            } else {
                selectedRecharges.clear();
                if (!mode.equals("Amount")) {
                    amountValid = false;
                    submitCard.setVisibility(View.GONE);
                    addFab.setVisibility(View.GONE);
                    String contactText = numberEdit.getText().toString().trim();
                    String confirmText = confirmNumberEdit.getText().toString().trim();
                    // Delete mode stays silent. Otherwise a number longer than seven characters
                    // gets the check message only when the confirm field has the same length, a
                    // bare "09" gets none, and shorter numbers get the message without the add
                    // button.
                    if (!mode.equals("Delete")) {
                        if (contactText.length() > 7) {
                            if (contactText.length() == confirmText.length())
                                showMessageDialog(getResources().getString(R.string.bill_payment_check), "Show");
                        } else if (contactText.equals("09")) {
                            addFab.setVisibility(View.GONE);
                        } else {
                            showMessageDialog(getResources().getString(R.string.bill_payment_check), "NotShow");
                        }
                    }
                }
                return;
            }

        }
    }

    /**
     * The number is matched first so that validateNumber's callback can refresh the operator and
     * length range. With the confirm section visible, both fields must be equal, and a bare "09"
     * confirm gets a prompt to enter it. Without the confirm section, the length must lie in the
     * matched range.
     */
    private void validateAndOpenPlans(RelativeLayout confirmRel, CustomEdittext userordernumber, CustomEdittext confirmnumberEdit, int position, String strPopup, Boolean fromMultiPhone) {
        validateNumber(userordernumber);
        int phLength = userordernumber.getText().toString().length();
        if (confirmRel.getVisibility() == View.VISIBLE) {
            if (userordernumber.getText().toString()
                    .equals(confirmnumberEdit.getText().toString())) {
                getMultiTopup(position, strPopup, fromMultiPhone);
            } else {
                if (confirmnumberEdit.getText().toString().equals("09"))
                    showErrorDialog(getResources().getString(R.string.enter_confirm_mobile_number));
                else showErrorDialog(getResources().getString(R.string.source_andDestination_not_matched));
            }
        } else {
            // An out-of-range length shows a dialog only when the field holds just "09"; other
            // out-of-range lengths return silently.
            if (phLength < minNumberLength || phLength > maxNumberLength) {
                if (userordernumber.getText().toString().equals("09"))
                    showErrorDialog(getResources().getString(R.string.enter_phone_number));
            } else {
                getMultiTopup(position, strPopup, fromMultiPhone);
            }
        }
    }

    /**
     * On a match, stores the length range, the parsed colour and the operator name. A non-match
     * resets the field to the mobile prefix and shows the incorrect-number message. A rejection
     * with sameCountry true does the same with the other-country message.
     */
    private void validateNumber(CustomEdittext mEditTextNumber) {
        numberValidator.matchNumber(true, countryCode, mEditTextNumber.getText().toString(), new ContactMatcher.MatchListener() {
            @Override
            public void onMatched(boolean matched, int minLength, int maxLength, String telco, String color) {
                validNumber = matched;
                if (matched) {
                    minNumberLength = minLength;
                    maxNumberLength = maxLength;
                    operatorColor = Color.parseColor(color);
                    operatorName = telco;
                } else {
                    mEditTextNumber.setText(AppUtils2.getMobilePrefix());
                    showErrorDialog(getResources().getString(R.string.str_incorret_number));
                }
            }

            @Override
            public void onRejected(boolean sameCountry) {
                if (sameCountry) {
                    validNumber = false;
                    mEditTextNumber.setText(AppUtils2.getMobilePrefix());
                    showErrorDialog(getResources().getString(R.string.You_Selected_Other_Country_Number));
                }
            }
        });
    }

    /**
     * Hides the keyboard from whichever view has focus, and does nothing when no view has focus.
     */
    public void hideSoftKeyboard(String strPopup) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
     * showing hides it.
     */
    public void toggleSoftKeyboard(CustomEdittext editText, String strPopup) {
        InputMethodManager imgr = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Plays the shake animation on the add button, shortened to 200 ms.
     */
    private void shakeAddButton() {
        Animation shake = AnimationUtils.loadAnimation(addFab.getContext(),
                R.anim.shake);
        AnimationUtils.loadAnimation(addFab.getContext(),
                R.anim.slide_down_animation);
        shake.setDuration(200);
        addFab.startAnimation(shake);
    }

    /**
     * True for sources that arrive with a number and name, such as "Yes" or "Topuprepeat". False
     * for blank text, "null", "Topupmore" and "Home". addTopupRow uses it to prefill a row, and
     * the row listeners pass it as the favourite flag to the plan screens.
     */
    public Boolean isPrefilledSource(String frompopup) {
        return (!frompopup.equals("") && !frompopup.equals(" ")
                && !frompopup.equals("null") && !frompopup.isEmpty()
                && !frompopup.equals("Topupmore") && !frompopup.equals("Home"));
    }

    /**
     * currentList is the row's label, for example "3". Confirming removes favFlags index 2 and the
     * row view, relabels the remaining rows and re-runs getSelectedAmount in silent "Delete" mode.
     * refreshRows then decides the submit card and add button from the rows left.
     */
    public void showDeleteDialog(String currentList, View rootView) {
        final int index = Integer.parseInt(currentList);
        final Dialog mMayLaterDialog = new Dialog(this);
        mMayLaterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mMayLaterDialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);
        mMayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMayLaterDialog.setContentView(R.layout.row_item_delete_confm_popup);
        CustomTextView mDialogText = (CustomTextView) mMayLaterDialog
                .findViewById(R.id.dialog_content_text);
        CustomTextView mok = (CustomTextView) mMayLaterDialog
                .findViewById(R.id.tv_ok);
        ImageView mImageView = (ImageView) mMayLaterDialog
                .findViewById(R.id.alert);
        CustomTextView mcancel = (CustomTextView) mMayLaterDialog
                .findViewById(R.id.tv_cancel);
        // The "lang" preference defaults to "my", where the row number sits between two message
        // parts; other languages append it after one message.
        if (AppPreferences.getInstance().getValue("lang", "my")
                .equals("my")) {
            mDialogText
                    .setText(getResources().getString(R.string.multiple_delete1) + " " + currentList + " " + getResources().getString(R.string.multiple_delete2) + " ?");
        } else {
            mDialogText
                    .setText(getResources().getString(R.string.multipletopup_delete_msg) + " " + currentList + " ?");
        }
        mImageView.setImageResource(R.drawable.flat_icon_other_number);
        mok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // favFlags is indexed by row order, so its entry must leave together with the row
                // before updateRowNumbers relabels the rest.
                favFlags.remove(index - 1);
                ((LinearLayout) rootView.getParent()).removeView(rootView);
                if (topupIndex != 0)
                    topupIndex = topupIndex - 1;
                updateRowNumbers();
                lastChildIndex = container.getChildCount();
                submitCard.setVisibility(View.VISIBLE);
                // The submit card is made visible first, and getSelectedAmount then hides it again
                // if a remaining row still lacks an amount.
                getSelectedAmount("Delete");
                MutlipleTopupOtherNumber.isMultipleMode = true;
                hideSoftKeyboard("deleteFavorite");

                refreshRows();
                mMayLaterDialog.cancel();
            }
        });
        mcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMayLaterDialog.cancel();
            }
        });
        mMayLaterDialog.show();
    }

    /**
     * Chooses between two hint texts by operator name: the four listed names get the
     * multiple_top_amt hint, and every other name gets the enter-amount hint.
     */
    private void setAmountHint(String telco, CustomTextView typeAmount) {
        if (telco.equals("Mpt") || telco.equals("MPT CDMA 800") || telco.equals("MPT CDMA 450")
                || telco.equals("Mytel")) {
            typeAmount.setHint(getResources().getString(R.string.multiple_top_amt));
        } else {
            typeAmount.setHint(getResources().getString(R.string.multiple_top_enter_amt));
        }
    }

    private void hideLayout(RelativeLayout listViewLayout) {
        if (listViewLayout.getVisibility() == View.VISIBLE) {
            listViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the history list and, 500 ms later, scrolls down by the scroll view's bottom
     * coordinate so the list comes into view.
     */
    private void showListLayout(RelativeLayout listViewLayout) {
        if (listViewLayout.getVisibility() != View.VISIBLE) {
            listViewLayout.setVisibility(View.VISIBLE);
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollBy(0, scrollView.getBottom());
                }
            }, 500);
        }
    }

    /**
     * Inflates one row and wires its controls. These are the clear buttons, the amount tap, the
     * bonus tap, delete, the contact icon, three tab labels, and watchers on the number and
     * confirm fields. The source argument is captured by the listeners, so it fixes the row's
     * favourite flag sent to plan screens for the row's lifetime.
     */
    private void addTopupRow(final LinearLayout rowContainer, final String source, String mPhoneNumber,
                             String name) {


        LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        final View newChild = inflater.inflate(R.layout.row_item_multiple_topup, null);

        final ListView listView = (ListView) newChild.findViewById(R.id.autocomplete_topup_history_list);

        final ImageView delicon = (ImageView) newChild.findViewById(R.id.row_topup_view_delete);
        final RelativeLayout confirmRelLayout = (RelativeLayout) newChild.findViewById(R.id.confirm_main_relative);
        final LinearLayout amountRel = (LinearLayout) newChild.findViewById(R.id.viewpager_dummy_topup_label);
        final LinearLayout dataplanRel = (LinearLayout) newChild.findViewById(R.id.viewpager_dummy_dataplan_label);
        final LinearLayout splRel = (LinearLayout) newChild.findViewById(R.id.viewpager_dummy_sploffer_label);
        final LinearLayout sampleIdLL = (LinearLayout) newChild.findViewById(R.id.viewpager_dummy_sampleId);
        newChild.findViewById(R.id.viewpager_dummy_topup_indicator);
        final RelativeLayout nameRel = (RelativeLayout) newChild.findViewById(R.id.name_layout);
        final RelativeLayout typeAmountRel = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
        final RelativeLayout bonusPointsRel = (RelativeLayout) newChild.findViewById(R.id.bonus_layout);
        final RelativeLayout listViewMainLayout = (RelativeLayout) newChild.findViewById(R.id.listview_main_relative);
        final CustomEdittext numberEdit = (CustomEdittext) newChild.findViewById(R.id.TopupNumber);
        final CustomEdittext confirmNumberEdit = (CustomEdittext) newChild.findViewById(R.id.ConfirmTopupNumber);
        final CustomTextView topAmountText = (CustomTextView) newChild.findViewById(R.id.TopupAmount);
        final CustomTextView usernameText = (CustomTextView) newChild.findViewById(R.id.username);
        final ImageView newcontactIcon = (ImageView) newChild.findViewById(R.id.multiple_topup_contact_image);
        final ImageView iv_num_clear_contact = (ImageView) newChild.findViewById(R.id.iv_num_clear_contact);
        final ImageView confirm_iv_num_clear_contact = (ImageView) newChild.findViewById(R.id.confirm_iv_num_clear_contact);
        final TextView rechargeCountText = (TextView) newChild.findViewById(R.id.rechargecount);
        final CustomTextView rechargeCountNoText = (CustomTextView) newChild.findViewById(R.id.rechargecount1);
        final TextView operatorText = (TextView) newChild.findViewById(R.id.operatorName);
        final TextView planNameText = (TextView) newChild.findViewById(R.id.PlanName);
        final CustomTextView bonuspoint_text = (CustomTextView) newChild.findViewById(R.id.bonus_point);

        // The label comes from topupIndex, and updateRowNumbers later corrects it to the row's
        // real position.
        rechargeCountText.setText(String.valueOf(topupIndex));
        rechargeCountNoText.setText(getResources().getString(R.string.multi_recharge) + " "
                + String.valueOf(topupIndex));

        submitCard.setVisibility(View.GONE);
        addFab.setVisibility(View.GONE);
        numberEdit.setSelection(2);
        numberEdit.setCursorVisible(true);
        numberEdit.requestFocus();
        topAmountText.setClickable(false);
        // A new empty row means not every row has an amount. The flag is cleared so the add button
        // validates rows instead of appending blindly.
        MutlipleTopupOtherNumber.isMultipleMode = false;

        numberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberEdit.setCursorVisible(true);
                keyboardWanted = true;
            }
        });

        // Clearing the number resets it to the mobile prefix and hides the operator, amount,
        // bonus, add and submit controls. The reset text runs through the number watcher again.
        iv_num_clear_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                iv_num_clear_contact.setVisibility(View.GONE);
                operatorText.setVisibility(View.GONE);
                addFab.setVisibility(View.GONE);
                topAmountText.setText("");
                planNameText.setText("");
                typeAmountRel.setVisibility(View.GONE);
                bonusPointsRel.setVisibility(View.GONE);
                submitCard.setVisibility(View.GONE);
                numberEdit.setText(AppUtils2.getMobilePrefix());
                numberEdit.setSelection(numberEdit.length());
                numberEdit.setSelection(numberEdit.length());

                // Focus and the keyboard are requested in a posted Runnable, so they run after the
                // current click handling has finished.
                numberEdit.post(new Runnable() {
                    @Override
                    public void run() {
                        numberEdit.setCursorVisible(true);
                        numberEdit.requestFocus();
                        AppUtils2.showSoftKeyboard(MutlipleTopupOtherNumber.this);
                    }
                });
            }
        });
        confirmNumberEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmNumberEdit.setCursorVisible(true);
                keyboardWanted = true;
            }
        });
        confirm_iv_num_clear_contact
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                        confirm_iv_num_clear_contact.setVisibility(View.GONE);
                        operatorText.setVisibility(View.GONE);
                        topAmountText.setText("");
                        planNameText.setText("");
                        typeAmountRel.setVisibility(View.GONE);
                        bonusPointsRel.setVisibility(View.GONE);
                        addFab.setVisibility(View.GONE);
                        submitCard.setVisibility(View.GONE);
                        confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                        confirmNumberEdit.setSelection(confirmNumberEdit.length());

                        confirmNumberEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                confirmNumberEdit.setCursorVisible(true);
                                confirmNumberEdit.requestFocus();
                                AppUtils2.showSoftKeyboard(MutlipleTopupOtherNumber.this);
                            }
                        });
                    }
                });

        // refreshRows recounts validChildCount before the comparison. For example, with row 1
        // filled and rows 2 and 3 empty, the count is 2. A tap on row 3 then shows the message
        // naming recharge 2, and only row 2 proceeds to validation.
        topAmountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (!busy) {
                    busy = true;
                    refreshRows();
                    int multiPhoneCount = validChildCount;
                    if (multiPhoneCount == Integer.valueOf(rechargeCountText
                            .getText().toString())) {
                        Boolean conditionVal = isPrefilledSource(source);
                        validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit,
                                Integer.valueOf(rechargeCountText.getText()
                                        .toString()), "None", conditionVal);
                    } else {
                        showMessageDialog(getString(R.string.please_select_the_amount_in) + " " + multiPhoneCount + " " + getString(R.string.recharge_frame), "not");
                    }
                }
            }

        });

        // Remembers this row's number field in pendingNumber, which openBonusPointTopup reads
        // later, and starts the bonus flow. A "095" number is checked as postpaid first; with
        // bonusTopupMode set, that reply continues to requestBonusPointsSelling.
        bonuspoint_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!busy) {
                    busy = true;
                    pendingNumber = numberEdit;
                    bonusTopupMode = true;
                    if (numberEdit.getText().toString().startsWith("095"))
                        checkPostpaidForBonus(numberEdit.getText().toString().trim());
                    else requestBonusPointsSelling();
                }
            }
        });


        delicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                hideSoftKeyboard("deleteFavorite");
                showDeleteDialog(rechargeCountText.getText().toString(), newChild);
            }
        });
        newcontactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                selectContact(Integer.valueOf(rechargeCountText.getText().toString()));
            }
        });
        // These three row labels only differ in the tab they request: "0", "1" and "2". Each
        // validates the row with its label as the position and popup mode "None".
        amountRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = "0";
                Boolean conditionVal = isPrefilledSource(source);
                validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit, Integer.valueOf(rechargeCountText.getText().toString()), "None", conditionVal);
            }
        });

        dataplanRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = "1";
                Boolean conditionVal = isPrefilledSource(source);
                validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit, Integer.valueOf(rechargeCountText.getText().toString()), "None", conditionVal);
            }
        });
        splRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabPosition = "2";
                Boolean conditionVal = isPrefilledSource(source);
                validateAndOpenPlans(confirmRelLayout, numberEdit, confirmNumberEdit, Integer.valueOf(rechargeCountText.getText().toString()), "None", conditionVal);
            }
        });

        final TextWatcher mListener, mConfirmListener;
        mListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence cs, int start, int before, int count) {
                // Any text that loses the "09" prefix is replaced by the mobile prefix. That
                // replacement fires this watcher again.
                if (!cs.toString().startsWith("09")) {
                    numberEdit.setText(AppUtils2.getMobilePrefix());
                    numberEdit.setSelection(numberEdit.length());
                }

                int currentLength = cs.toString().length();
                // From the fourth character on, the number is matched to learn its operator and
                // length range. The field's maximum length is then capped to the matched maximum.
                if (currentLength > 3) {
                    numberValidator.matchNumber(true, countryCode, cs.toString(),
                            new ContactMatcher.MatchListener() {
                                @Override
                                public void onMatched(boolean matched, int minLength, int maxLength, String telco, String color) {
                                    validNumber = matched;
                                    if (matched) {
                                        minNumberLength = minLength;
                                        maxNumberLength = maxLength;
                                        operatorColor = Color.parseColor(color);
                                        operatorName = telco;
                                        setNumberFilters(numberEdit, maxNumberLength);
                                        // A lone row themes the whole screen by operator and hides
                                        // the row's operator label. With several rows the theme is
                                        // left alone and the label is shown instead.
                                        if (rowContainer.getChildCount() == 1) {
                                            applyOperatorTheme(sampleIdLL, operatorColor, telco);
                                            operatorText.setVisibility(View.GONE);
                                        } else {
                                            operatorText.setVisibility(View.VISIBLE);
                                        }
                                        operatorText.setText(operatorName);
                                        operatorText.setTextColor(operatorColor);
                                    } else {
                                        numberEdit.setText(AppUtils2.getMobilePrefix());
                                        showErrorDialog(getResources().getString(R.string.str_incorret_number));
                                    }
                                }

                                @Override
                                public void onRejected(boolean sameCountry) {
                                    if (sameCountry) {
                                        validNumber = false;
                                        numberEdit.setText(AppUtils2.getMobilePrefix());
                                        showErrorDialog(getResources().getString(R.string.You_Selected_Other_Country_Number));
                                    }
                                }
                            });

                }

                // Changes sampleIdLL color according to telco name
                if (!validNumber) {
                    // An unmatched number resets the theme and returns before the row sections are
                    // touched.
                    resetTheme(sampleIdLL);
                    return;
                }
                // Once the length reaches the matched minimum, the operator label and colour are
                // refreshed from the stored match.
                if (currentLength >= minNumberLength) {
                    operatorText.setText(operatorName);
                    operatorText.setTextColor(operatorColor);
                    if (rowContainer.getChildCount() == 1) {
                        applyOperatorTheme(sampleIdLL, operatorColor, operatorName);
                        operatorText.setVisibility(View.GONE);
                    } else {
                        operatorText.setVisibility(View.VISIBLE);
                    }
                }

                // controls both confirm contact number
                if (!freshEntry) {
                    // Prefilled numbers (freshEntry false) skip the confirm field. A length within
                    // the matched range shows the name, amount and bonus sections. Any other
                    // length clears the row, sets freshEntry back to true and reports an incorrect
                    // number; for example, a 7-character contact number against a 9 to 11 range is
                    // rejected.
                    if ((currentLength >= minNumberLength) && (currentLength <= maxNumberLength)) {
                        confirmRelLayout.setVisibility(View.GONE);
                        nameRel.setVisibility(View.VISIBLE);
                        typeAmountRel.setVisibility(View.VISIBLE);
                        setAmountHint(operatorText.getText().toString().trim(), topAmountText);
                        updateBonusLayout(bonusPointsRel);
                        hideAdvertisement();
                    } else {
                        // freshEntry becomes true here, so retyping in this row then goes through
                        // the confirm field.
                        validNumber = false;
                        confirmRelLayout.setVisibility(View.GONE);
                        nameRel.setVisibility(View.GONE);
                        typeAmountRel.setVisibility(View.GONE);
                        bonusPointsRel.setVisibility(View.GONE);
                        freshEntry = true;
                        numberEdit.setText(AppUtils2.getMobilePrefix());
                        showErrorDialog(getResources().getString(R.string.str_incorret_number));
                    }

                } else if (currentLength > 3) {
                    // A typed number longer than three characters shows its clear icon. An
                    // in-range length opens the confirm field seeded with "09", and the confirm
                    // watcher keeps the amount hidden until both numbers match.
                    iv_num_clear_contact.setVisibility(View.VISIBLE);
                    nameRel.setVisibility(View.GONE);
                    if ((currentLength >= minNumberLength) && (currentLength <= maxNumberLength)) {
                        confirmRelLayout.setVisibility(View.VISIBLE);
                        confirmNumberEdit.setVisibility(View.VISIBLE);
                        confirmNumberEdit.setText("09");
                        MutlipleTopupOtherNumber.isMultipleMode = false;
                        setAmountHint(operatorText.getText().toString().trim(), topAmountText);
                        hideLayout(listViewMainLayout);
                        hideAdvertisement();
                    } else {
                        confirmRelLayout.setVisibility(View.GONE);
                        nameRel.setVisibility(View.GONE);
                        typeAmountRel.setVisibility(View.GONE);
                        bonusPointsRel.setVisibility(View.GONE);
                        addFab.setVisibility(View.GONE);
                        submitCard.setVisibility(View.GONE);
                    }
                    // Reaching the maximum length moves focus to the confirm field. The return
                    // skips the single-row focus and advertisement handling below.
                    if (currentLength == maxNumberLength) {
                        numberEdit.clearFocus();
                        confirmNumberEdit.requestFocus();
                        return;
                    }
                } else {
                    // Three characters or fewer: all row sections are hidden, the amount and
                    // operator texts are cleared, and the theme is reset.
                    iv_num_clear_contact.setVisibility(View.GONE);
                    confirmRelLayout.setVisibility(View.GONE);
                    nameRel.setVisibility(View.GONE);
                    typeAmountRel.setVisibility(View.GONE);
                    bonusPointsRel.setVisibility(View.GONE);
                    topAmountText.setText("");
                    operatorText.setText("");
                    resetTheme(sampleIdLL);
                }

                // A lone row keeps its number field editable and focused, and shows the
                // advertisement again while the number is shorter than the minimum.
                if (rowContainer.getChildCount() == 1) {
                    numberEdit.setEnabled(true);
                    numberEdit.setClickable(true);
                    numberEdit.setCursorVisible(true);
                    numberEdit.requestFocus();
                    if (currentLength < minNumberLength) showAdvertisement();
                } else {
                    hideAdvertisement();
                }

            }


            @Override
            public void afterTextChanged(Editable editable) {
                // Numbers starting "090" or "091" are reset to the mobile prefix; other numbers
                // continue to the history and confirm handling.
                if (!editable.toString().startsWith("090")
                        && !editable.toString().startsWith("091")) {
                    if (editable.toString().length() >= 3) {
                        final String contactText = numberEdit.getText().toString();
                        // The history list appears only when there is history and the number
                        // matched. The adapter is created once per row (see setHistoryAdapter) and
                        // filtered by the typed text, and the list stays hidden once the confirm
                        // or amount section is open.
                        if (topupHistory.size() > 0 && validNumber) {

                            setHistoryAdapter(rechargeCountText, listView, filterActive);
                            historyAdapter.getFilter().filter(contactText);
                            if (confirmRelLayout.getVisibility() == View.VISIBLE
                                    || typeAmountRel.getVisibility() == View.VISIBLE) {
                                hideLayout(listViewMainLayout);
                            } else {
                                showListLayout(listViewMainLayout);
                            }
                        }
                        // Any change that makes the confirm field differ from the number resets it
                        // to the prefix, so an edited number must be confirmed again.
                        if (!contactText.equalsIgnoreCase(confirmNumberEdit.getText().toString())) {
                            confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                            confirmNumberEdit.setSelection(confirmNumberEdit.getText().length());
                        }

                    } else {
                        hideLayout(listViewMainLayout);
                    }
                    // Below the minimum length the add and submit buttons hide and busy is
                    // cleared, so a later amount tap is handled.
                    if (editable.toString().length() < minNumberLength) {
                        addFab.setVisibility(View.GONE);
                        submitCard.setVisibility(View.GONE);
                        busy = false;
                    }
                } else {
                    numberEdit.setText(AppUtils2.getMobilePrefix());
                    numberEdit.setSelection(numberEdit.length());
                }
            }
        };
        numberEdit.addTextChangedListener(mListener);

        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Consuming IME_ACTION_NEXT stops the keyboard's Next key from moving focus; other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return true;
                }
                return handled;
            }
        });

        mConfirmListener = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before each edit, the confirm field's length is capped to the current length of
                // the main number, so it can never grow longer than that number.
                setNumberFilters(confirmNumberEdit, numberEdit.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 3) {
                    confirm_iv_num_clear_contact.setVisibility(View.VISIBLE);
                } else {
                    confirm_iv_num_clear_contact.setVisibility(View.GONE);
                }
                // The confirm field is also forced back to the "09" prefix, and its cursor is kept
                // at the end.
                if (!s.toString().startsWith("09")) {
                    confirmNumberEdit.setText(AppUtils2.getMobilePrefix());
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    confirmNumberEdit.setSelection(confirmNumberEdit.length());
                } else {
                    confirmNumberEdit.setSelection(confirmNumberEdit.length());
                }
                String mestr1 = numberEdit.getText().toString();
                String mestr2 = s.toString();

                // The confirm number must stay a prefix of the main number. Inserted characters that
                // break this are dropped again: with main "0912345" and confirm "0913", the
                // confirm reverts to "091".
                if (!mestr1.startsWith(mestr2) && count > 0) {
                    confirmNumberEdit.setText(s.toString().substring(0, start) + s.toString().substring(start + count));
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    confirmNumberEdit
                            .setSelection(confirmNumberEdit.getText().toString()
                                    .length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For a typed entry, the confirm is incomplete until its length is in range and it
                // equals the number. Until then the amount section stays hidden and cleared.
                if (freshEntry && (s.length() < minNumberLength
                        || s.length() > maxNumberLength
                        || !s.toString().equals(
                        numberEdit.getText().toString()))) {
                    addFab.setVisibility(View.GONE);
                    submitCard.setVisibility(View.GONE);
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    typeAmountRel.setVisibility(View.GONE);
                    bonusPointsRel.setVisibility(View.GONE);
                    topAmountText.setText("");
                    planNameText.setText("");
                } else {
                    // A matching confirm (or any confirm change while freshEntry is false)
                    // completes the row. freshEntry returns to true and an empty amount section
                    // appears. A lone row shows its bonus section, while several rows scroll to
                    // the bottom.
                    freshEntry = true;
                    typeAmountRel.setVisibility(View.VISIBLE);
                    topAmountText.setText("");
                    busy = false;
                    busy = false;
                    showAddButton();
                    hideKeyboard();
                    if (rowContainer.getChildCount() != 1)
                        scrollToChild(scrollView, true);
                    else bonusPointsRel.setVisibility(View.VISIBLE);
                }

            }
        };
        confirmNumberEdit.addTextChangedListener(mConfirmListener);
        confirmNumberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return true;
                }
                return handled;
            }
        });
        // Prefilled rows mark favFlags true. Their number is set only when both number and name
        // are present, and freshEntry, already false, makes the watcher reveal the amount section
        // directly.
        if (isPrefilledSource(source)) {
            favFlags.add(true);
            if (!mPhoneNumber.isEmpty() && !name.isEmpty()) {
                numberEdit.setText(mPhoneNumber);
            }
            nameRel.setVisibility(View.VISIBLE);
            usernameText.setText(name);
            typeAmountRel.setVisibility(View.VISIBLE);
            numberEdit.setCursorVisible(false);
            operatorText.setVisibility(View.VISIBLE);
            if (source.equals("Topuprepeat")) {
                hideSoftKeyboard("Topup_Repeat");
                showAddButton();
            }
        } else {
            // Typed rows reset the shared contactName to the unknown text, which the plan screens
            // receive as "name".
            contactName = getResources().getString(R.string.unknown);
            favFlags.add(false);
        }
        // The row joins the container only here. The watcher runs fired by the prefill above
        // therefore counted the rows without this one.
        rowContainer.addView(newChild);
        updateRowNumbers();
        lastChildIndex = rowContainer.getChildCount();
        // Records this row as pending, so the header label taps in onClick act on it until another
        // row becomes pending.
        setPendingRow(confirmRelLayout, numberEdit, confirmNumberEdit,
                rechargeCountText.getText().toString());


        hideAllHistoryLists();

        // keyboardWanted is set by the caller before this call to choose between showing and
        // hiding the keyboard for the new row.
        if (keyboardWanted)
            showKeyboard(numberEdit);
        else hideKeyboard();
    }

    /**
     * The bonus-point section exists only for a single row; with two or more rows it is hidden.
     */
    private void updateBonusLayout(RelativeLayout bonusPointsRel) {
        if (container.getChildCount() == 1) {
            bonusPointsRel.setVisibility(View.VISIBLE);
        } else {
            bonusPointsRel.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the header drawable and the add and submit colours by operator name: three named
     * cases, and a fallback for any other name. The matched colour tints the indicator and, on API
     * 21 or higher, the status bar.
     */
    private void applyOperatorTheme(LinearLayout sampleIdLL, int operatorColor, String telco) {
        if (telco.equalsIgnoreCase("Telenor")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.newtopup_telenor_heading);
            addFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.heading_telenor_color)));
            submitButton.setBackgroundColor(getResources().getColor(R.color.heading_telenor_color));
        } else if (telco.equalsIgnoreCase("Ooredoo")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.ooredoo_heading);
            addFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.Heading_Ooredoo)));
            submitButton.setBackgroundColor(getResources().getColor(R.color.Heading_Ooredoo));
        } else if (telco.equalsIgnoreCase("Mytel")) {
            mcustomHeaderBg.setBackgroundResource(R.drawable.mytel_heading);
            addFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.navigationBarShop)));
            submitButton.setBackgroundColor(getResources().getColor(R.color.navigationBarShop));
        } else {
            mcustomHeaderBg.setBackgroundResource(R.drawable.mpt_heading);
            addFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.heading_MPT)));
            submitButton.setBackgroundColor(getResources().getColor(R.color.heading_MPT));
        }
        indicatorView.setBackgroundColor(operatorColor);
        sampleIdLL.setBackgroundColor(getResources().getColor(R.color.white));

        // Writing the operator name into the action bar button also makes setupResetButton's
        // "Reset" text check fail, so a later tap on the button does nothing.
        custom_action_bar_lay_submit_log.setVisibility(View.VISIBLE);
        buttonLogout.setText(telco);
        buttonLogout.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(operatorColor);
        }
    }

    /**
     * Maps an operator label to a colour resource by substring. refreshRows uses it because a
     * rebuilt lone row has only the label text and no fresh match colour.
     */
    private int getOperatorColor(String telco) {
        int color = 0;
        if (telco.contains("Ooredoo")) {
            color = getResources().getColor(R.color.navigationBarOoredoo);
        } else if (telco.contains("Telenor")) {
            color = getResources().getColor(R.color.telenor_color);
        } else if (telco.contains("Mytel")) {
            color = getResources().getColor(R.color.navigationBarShop);
        } else {
            color = getResources().getColor(R.color.navigationBarMPT);
        }
        return color;
    }

    /**
     * Restores the neutral header, title, indicator, status bar and button colours, and hides the
     * action bar button, including a Reset button set by setupResetButton.
     */
    private void resetTheme(LinearLayout sampleIdLL) {

        mcustomHeaderBg.setBackgroundColor(getResources().getColor(R.color.tabIndicatorColor_color));
        indicatorView.setBackgroundColor(getResources().getColor(R.color.tabIndicatorColor_color));
        mTitleOfHeader.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
        mTitleOfHeader.setTextSize(18);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.tabIndicatorColor_color));
        }
        sampleIdLL.setBackgroundColor(getResources().getColor(R.color.white));
        buttonLogout.setText("");
        buttonLogout.setVisibility(View.GONE);
        addFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tabIndicatorColor_color)));
        submitButton.setBackgroundColor(getResources().getColor(R.color.tabIndicatorColor_color));
    }

    /**
     * Sends the same postpaid check as checkPostpaidNumber but saves no pending fields. The reply
     * relies on bonusTopupMode being true so that requestSuccess continues the bonus flow.
     */
    private void checkPostpaidForBonus(String mobileNumber) {
        showWaitDialog();
        NetworkRequestSender networkRequestSender = new NetworkRequestSender(this, this);
        networkRequestSender.checkPostpaidNumber(MutlipleTopupOtherNumber.CHECK_POST_PAID_BILL, AppPreferences.getInstance().getValue("MOBILENO", ""), mobileNumber);
    }

    /**
     * When favourite TOPUPOTHER contacts exist, TopupDialog is shown for this row together with
     * the saved count. Otherwise the contacts permission check starts the picker directly.
     */
    public void selectContact(Integer rowPosition) {


        int savedCount = FavouriteStore.getInstance(this).getContactsByTypes("'TOPUPOTHER'").size();
        if (savedCount > 0) {
            TopupDialog mayLaterDialog = TopupDialog.newInstance(MutlipleTopupOtherNumber.this, rowPosition, savedCount);
            mayLaterDialog.show(getSupportFragmentManager(), "");
        } else {
            checkContactPermission(rowPosition);
        }
    }

    /**
     * On API 23 and higher, anything other than PERMISSION_DENIED opens the picker. A denial saves
     * the row and requests READ_CONTACTS with code 110, which onRequestPermissionsResult handles.
     */
    public void checkContactPermission(int Position) {

        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadContactPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS);
            if (hasReadContactPermission != PackageManager.PERMISSION_DENIED) {
                openContactPicker(Position);
            } else {
                pendingContactRequest = Position;
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_CONTACTS}, 110);
            }
        } else {
            openContactPicker(Position);
        }
    }

    public void openFavouriteList(int Position, int savedCount) {
        if (savedCount > 0) {
            // maxSelect is 6 minus the row count; for example, 2 rows allow 4 picks. Result case
            // 11115 puts the first pick into the requesting row and appends the rest, so at most
            // five rows result.
            int maxSelect = 6 - container.getChildCount();
            Intent loginDialogFragment = new Intent(MutlipleTopupOtherNumber.this, FavListActivity.class);
            loginDialogFragment.putExtra("MultiTopup", "1");
            loginDialogFragment.putExtra("maxSelect", maxSelect);
            loginDialogFragment.putExtra("itemno", 4);
            loginDialogFragment.putExtra("item", "TOPUPOTHER");
            loginDialogFragment.putExtra("directCalling", false);
            loginDialogFragment.putExtra("rechargeIndex", Position);
            startActivityForResult(loginDialogFragment, 11115);
        } else {
            Intent loginDialogFragment = new Intent(MutlipleTopupOtherNumber.this, FavListOptions.class);
            loginDialogFragment.putExtra("MultiTopup", "1");
            startActivityForResult(loginDialogFragment, 11115);

        }
    }

    /**
     * Creates a history adapter, bound to the current operator name and this row's label, only
     * when none is active. Its clicks return through onHistoryClick with that label as the row
     * position.
     */
    public void setHistoryAdapter(TextView countText, ListView historyList, boolean alreadySet) {
        if (!alreadySet) {
            historyAdapter = new TopupHistoryAdapter(topupHistory, MutlipleTopupOtherNumber.this,
                    R.layout.custom_autocomplete_topup_history_layout, operatorName, countText.getText().toString(), this);
            historyList.setAdapter(historyAdapter);
            filterActive = true;
        }
    }

    /**
     * Collapses the history list under every row, called after a new row is added.
     */
    private void hideAllHistoryLists() {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View newChild = container.getChildAt(i);
            RelativeLayout listViewMainRel = (RelativeLayout) newChild
                    .findViewById(R.id.listview_main_relative);
            hideLayout(listViewMainRel);
        }
    }

    /**
     * Results are dispatched by request code. Codes 1 to 5 are contact picks for that row, and 11
     * to 51 are plan results for the row given by the first digit. 111, 10033, 10048 and 11115
     * resume add money, submit, the bonus flow and favourites. Only case 111 reads resultCode.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        // The call to super is wrapped so that an exception there does not stop this screen's own
        // result handling.
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent mIntent;
        switch (requestCode) {
            // A picked contact fills the row and marks its favFlags entry false, so refreshRows
            // treats it as an ordinary number. The keyboard is hidden even when the picker was
            // cancelled.
            case 1:
                if (data != null) {
                    getChildData(data, 1);
                    favFlags.set(0, false);
                }
                hideSoftKeyboard("Case 1");
                break;
            case 2:
                if (data != null) {
                    getChildData(data, 2);
                    favFlags.set(1, false);
                }
                hideSoftKeyboard("Case 2");
                break;
            case 3:
                if (data != null) {
                    getChildData(data, 3);
                    favFlags.set(2, false);
                }
                hideSoftKeyboard("Case 3");
                break;
            case 4:
                if (data != null) {
                    getChildData(data, 4);
                    favFlags.set(3, false);
                }
                hideSoftKeyboard("Case 4");
                break;
            case 5:
                if (data != null) {
                    getChildData(data, 5);
                    favFlags.set(4, false);
                }
                hideSoftKeyboard("Case 5");
                break;
            // A returned plan clears busy and goes to handlePlanResult for the row. A cancel (null
            // data) clears the mode flag and recomputes all rows.
            case 11:
                busy = false;
                if (data != null) {
                    handlePlanResult(data, 1);
                } else {
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    refreshRows();
                }
                break;
            case 21:
                busy = false;
                if (data != null) {
                    handlePlanResult(data, 2);
                } else {
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    refreshRows();
                }
                break;
            case 31:
                busy = false;
                if (data != null) {
                    handlePlanResult(data, 3);
                } else {
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    refreshRows();
                }
                break;
            case 41:
                busy = false;
                if (data != null) {
                    handlePlanResult(data, 4);
                } else {
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    refreshRows();
                }
                break;
            case 51:
                busy = false;
                if (data != null) {
                    handlePlanResult(data, 5);
                } else {
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    refreshRows();
                }
                break;
            // Request 111 starts the cash-in screen only for the add-money result code.
            case 111:
                if (resultCode == ScreenHelper.RESULT_ADD_MONEY) {
                    mIntent = new Intent(getApplicationContext(), CashInHomeActivity.class);
                    mIntent.putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal());
                    startActivityForResult(mIntent, ScreenHelper.REQUEST_CASH_IN);
                }
                break;
            // Resumes the submit after login, as long as the amounts were still valid when the
            // login started.
            case 10033:
                if (data != null && amountValid) {
                    if (!isAirplaneModeOn(this)) {
                        openConfirmation();
                    } else {
                        showToast(getString(R.string.aeroplane_mode_msg));
                    }

                }
                break;
            case 10048:
                if (AppUtils2.isLoggedIn()) {
                    requestBonusPointsSelling();
                }
                break;
            case 11111:
                MutlipleTopupOtherNumber.isMultipleMode = false;
                busy = false;
                break;
            // The favourites list result may replace fromSource. With "Yes", the first contact
            // fills the row that opened the list, marks its flag and sets skipFav. Each further
            // contact becomes a new prefilled row. An empty name becomes "Unknown".
            case 11115:
                if (data != null) {
                    int rowPosition = 0;
                    if (data.hasExtra("rechargeIndex")) {
                        rowPosition = data.getIntExtra("rechargeIndex", 0);
                    }
                    if (data.hasExtra("isfromFav")) {
                        fromSource = data.getStringExtra("isfromFav");
                    }
                    if (fromSource.equals("Yes")) {
                        data.hasExtra("numberList");
                        favContacts = (ArrayList<FavContact>) data
                                .getSerializableExtra("numberList");
                        favCount = favContacts.size();
                        for (int i = 0; i < favContacts.size(); i++) {
                            contactName = favContacts.get(i).getName();
                            String mPhoneNumber = favContacts.get(i).getNumber();
                            String userorderNumber = AppUtils2.formatMobileNumber(mPhoneNumber, MutlipleTopupOtherNumber.this);
                            if (contactName.isEmpty())
                                contactName = "Unknown";
                            if ((i == 0)) {
                                skipFav = true;
                                Intent in = new Intent();
                                in.putExtra("name", contactName);
                                in.putExtra("no", mPhoneNumber);
                                favFlags.set(rowPosition - 1, true);
                                getChildData(in, rowPosition);
                            } else {
                                // Further contacts are added without the keyboard and as already
                                // confirmed numbers, so their rows open straight to the amount
                                // section.
                                keyboardWanted = false;
                                freshEntry = false;
                                addTopupRow(container, "Yes", userorderNumber, contactName);
                            }

                        }

                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Same insufficient-balance dialog as showNoBalanceDialog, with the same position 12, but
     * without touching the add button. The plan warning and the bonus wallet check use it.
     */
    private void showInsufficientBalanceDialog() {
        DialogFragment newFragment = new CommonDialogs();
        DialogRequest mConfigInfo = new DialogRequest(getResources().getString(R.string.no_balance_msg),
                getResources().getString(R.string.no_balance), true, R.drawable.insufficient_balance, true, true, true, true,
                false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle args = new Bundle();
        args.putInt(AppConstants2.Position, 12);
        args.putSerializable(AppConstants2.Requested, mConfigInfo);
        newFragment.setArguments(args);
        newFragment.setCancelable(true);
        newFragment.show(getSupportFragmentManager(), "ContinueDialog");
    }

    public void showAlertDialog(String message) {
        final Dialog mayLaterDialog = new Dialog(this);
        mayLaterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mayLaterDialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);
        mayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mayLaterDialog.setContentView(R.layout.alert_window);
        CustomTextView mTitleName = (CustomTextView) mayLaterDialog
                .findViewById(R.id.title);
        CustomTextView mDialogText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.alert);
        CustomButton mTryNow = (CustomButton) mayLaterDialog
                .findViewById(R.id.btn_settings);
        CustomButton mcancel = (CustomButton) mayLaterDialog
                .findViewById(R.id.btn_cancel);
        ImageView mImageView = (ImageView) mayLaterDialog
                .findViewById(R.id.alert_icon);
        mImageView.setImageResource(R.drawable.flat_icon_other_number);
        mTitleName.setText(getResources().getString(R.string.error_msg));
        mTitleName.setVisibility(View.GONE);
        mDialogText.setTextSize(16);
        // The message goes through Html.fromHtml, so markup in the string resource is rendered.
        // Only the OK button stays visible.
        mDialogText.setText(Html.fromHtml(message));
        mcancel.setVisibility(View.GONE);
        mTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mayLaterDialog.dismiss();
            }
        });
        mcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mayLaterDialog.dismiss();
            }
        });
        mayLaterDialog.show();
    }

    /**
     * Fills the row at 1-based index. The name and photo change only when the number is non-empty,
     * and the field's length is capped to the number's length before setText triggers the watcher.
     * Rows before the target lose focus and their history list; the loop returns at the target, so
     * later rows are untouched.
     */
    private void setContactToRow(Intent in, int index, String mPhoneNumber, String name) {

        final int newCount = container.getChildCount();
        for (int l = 0; l < newCount; l++) {
            final View newChild = container.getChildAt(l);
            CustomEdittext mPhoneNumberText = (CustomEdittext) newChild
                    .findViewById(R.id.TopupNumber);
            CustomTextView usernameText = (CustomTextView) newChild
                    .findViewById(R.id.username);
            contactIcon = (ImageView) newChild.findViewById(R.id.contact_icon);
            RelativeLayout listViewLayout = (RelativeLayout) newChild.findViewById(R.id.listview_main_relative);
            if (index - 1 == l) {
                // contactIcon was set to this row's icon just above, and setContactPhoto draws
                // into it.
                if (mPhoneNumber.length() != 0) {

                    contactName = name;
                    usernameText.setText(contactName);
                    setContactPhoto(in);
                }
                setMaxLength(mPhoneNumberText, mPhoneNumber.length());
                mPhoneNumberText.setText(mPhoneNumber);
                mPhoneNumberText.setSelection(mPhoneNumberText.getText()
                        .toString().length());
                // The return skips the keyboard hide below, which therefore runs only when index
                // matches no row.
                return;
            } else {
                mPhoneNumberText.clearFocus();
                mPhoneNumberText.setCursorVisible(false);
                hideLayout(listViewLayout);
            }
        }
        hideSoftKeyboard("getChildDataForContactPicker");

    }

    /**
     * Reads the "name" and "no" extras and normalises the number with formatPhoneNumber. A
     * rejected number comes back as "" and leaves the row unchanged.
     */
    public void getChildData(Intent in, int i) {
        if (in != null) {
            String username = in.getStringExtra("name");
            String mPhoneNumber = in.getStringExtra("no");
            if (mPhoneNumber.length() != 0) {
                TransactionType = 1;
            }
            String userorderNumber = formatPhoneNumber(mPhoneNumber,
                    MutlipleTopupOtherNumber.this);

            textCount = 0;
            lastParsedNumber = userorderNumber;

            // freshEntry is cleared before the number is set, so the row's watcher skips the
            // confirm field and opens the amount section.
            if (!userorderNumber.isEmpty()) {
                freshEntry = false;
                setContactToRow(in, i, userorderNumber, username);
            }
        }
    }

    /**
     * Writes the plan type and amount into the row at 1-based position, then rebuilds
     * selectedRecharges silently with "Amount" mode. A non-empty amount triggers
     * setAmtForMultipleTopup, or its favourite variant, to append a row or show the add button.
     */
    private void getPopupResponse(int position, String mAmount, String planType, String strPopup) {
        int newcount = container.getChildCount();
        int favNo = position - 1;
        for (int l = 0; l < newcount; l++) {
            View newChild = container.getChildAt(l);
            CustomEdittext mPhoneNumber2 = (CustomEdittext) newChild
                    .findViewById(R.id.ConfirmTopupNumber);
            CustomTextView topAmountText = (CustomTextView) newChild
                    .findViewById(R.id.TopupAmount);
            contactIcon = (ImageView) newChild.findViewById(R.id.contact_icon);
            TextView planNameText = (TextView) newChild.findViewById(R.id.PlanName);
            RelativeLayout bonusPointsRel = (RelativeLayout) newChild.findViewById(R.id.bonus_layout);
            // Once any amount arrives, a lone row's bonus section is hidden.
            if (!mAmount.isEmpty()) {
                if (newcount == 1) {
                    bonusPointsRel.setVisibility(View.GONE);
                }
            }
            if (favNo == l) {
                planNameText.setVisibility(View.VISIBLE);
                planNameText.setText(planType);
                topAmountText.setText(mAmount);

                String mTotalAmount = topAmountText.getText().toString()
                        .trim();
                if (mPhoneNumber2.getVisibility() == View.VISIBLE) {
                    mPhoneNumber2.clearFocus();
                }
                selectedRecharges.clear();
                getSelectedAmount("Amount");
                if (!mTotalAmount.isEmpty() && !mTotalAmount.equals(" ")) {
                    // A plan reached from the add button ("ClickedPlus") clears the mode flag.
                    // setAmtForMultipleTopup then appends a new row after the now-filled last row;
                    // any other request sets the flag.
                    isMultipleMode = strPopup.equals("ClickedPlus")
                            || strPopup.contains("ClickedPlus") ? false : true;
                    // Favourite-sourced rows use their own variant and then clear the flag.
                    if (isFromFavourite(fromSource)) {
                        setAmtForMultipleTopupFromFav(strPopup);
                        isMultipleMode = false;
                        return;
                    }
                    setAmtForMultipleTopup(strPopup);
                }
            }
        }

    }

    /**
     * Normalises a picked number to local form. Spaces and dashes are removed; for example "+95
     * 9-123-456-78" becomes "+95912345678" and then "0912345678", which is accepted. Any exception
     * returns "".
     */
    public String formatPhoneNumber(String mPhoneNumber, Context mContext) {
        try {
            if (mPhoneNumber.contains(" "))
                mPhoneNumber = mPhoneNumber.replace(" ", "");
            if (mPhoneNumber.contains("-"))
                mPhoneNumber = mPhoneNumber.replace("-", "");
            // A number containing #, @, $ or * is blanked after a toast; the blank then also fails
            // the length check further down.
            if (mPhoneNumber.contains("#") || mPhoneNumber.contains("@")
                    || mPhoneNumber.contains("$")
                    || mPhoneNumber.contains("*")) {
                showToast(
                        mContext,
                        mContext.getResources().getString(
                                R.string.worng_confirmation_number));
                mPhoneNumber = "";
            }

            // Country prefixes in the forms "+95" and "0095" are rewritten to a leading "0".
            if (mPhoneNumber.contains("+95")) {
                mPhoneNumber = mPhoneNumber.replace("+95", "0");
            }

            if (mPhoneNumber.startsWith("0095")) {
                mPhoneNumber = "0" + mPhoneNumber.substring(4, mPhoneNumber.length());
            }

            // Only local numbers of 9 to 11 characters starting "09" are returned. Remaining "+"
            // or "00" numbers are treated as foreign.
            if (!mPhoneNumber.startsWith("+") && !mPhoneNumber.startsWith("00")) {
                if (mPhoneNumber.length() >= 9 && mPhoneNumber.length() <= 11
                        && mPhoneNumber.startsWith("09")) {
                    return mPhoneNumber;
                }
                showToast(mContext, mContext.getString(R.string.worng_confirmation_number));
                return "";
            }
            showToast(mContext, mContext.getString(R.string.You_Selected_Other_Country_Number));
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the "topup_warning" extra. "same_plan" and "insufficient_fund" show a dialog, clear
     * the mode flag and set skipDecrement before refreshRows. Any other value passes the amount,
     * plan type and "ClickedPlus" extras to getPopupResponse.
     */
    public void handlePlanResult(Intent in, int position) {
        try {
            tabPosition = "0";
            String mAmount = "";
            String mOperator = "";
            String pieces = in.getStringExtra("topup_warning");
            switch (pieces) {
                case "same_plan":
                    showAlertDialog(getResources().getString(R.string.same_amt_check));
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    skipDecrement = true;
                    refreshRows();
                    break;
                case "insufficient_fund":
                    showInsufficientBalanceDialog();
                    MutlipleTopupOtherNumber.isMultipleMode = false;
                    skipDecrement = true;
                    refreshRows();
                    break;
                default:
                    mAmount = in.getStringExtra("amount");
                    mOperator = in.getStringExtra("plantype");
                    String strPopup = in.getStringExtra("ClickedPlus");

                    if (mOperator.equals("Data Plan")) {
                        in.getStringExtra("dataSize");
                    }
                    getPopupResponse(position, mAmount, mOperator, strPopup);
                    break;
            }
        } catch (NullPointerException e) {
            // A null "topup_warning" or plan type throws NullPointerException inside the switch.
            // It is caught here, leaving the row unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Replaces all filters on the field with a length cap plus a symbol filter. Returning "" drops
     * the whole inserted chunk if any of its characters is listed, and null keeps the input; for
     * example, pasting "09-123" inserts nothing.
     */
    public void setNumberFilters(CustomEdittext mailCon, int prefixSize) {
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[0] = new InputFilter.LengthFilter(prefixSize);
        FilterArray[1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    String checkMe = String.valueOf(source.charAt(i));
                    if (checkMe.equalsIgnoreCase("/") || checkMe.equalsIgnoreCase("%")
                            || checkMe.equalsIgnoreCase("#") || checkMe.equalsIgnoreCase("&")
                            || checkMe.equalsIgnoreCase("\\") || checkMe.equalsIgnoreCase(";")
                            || checkMe.equalsIgnoreCase("<") || checkMe.equalsIgnoreCase(">")
                            || checkMe.equalsIgnoreCase("?") || checkMe.equalsIgnoreCase("[")
                            || checkMe.equalsIgnoreCase("]") || checkMe.equalsIgnoreCase("\"")
                            || checkMe.equalsIgnoreCase("^") || checkMe.equalsIgnoreCase("_")
                            || checkMe.equalsIgnoreCase("|") || checkMe.equalsIgnoreCase("~")
                            || checkMe.equalsIgnoreCase("@") || checkMe.equalsIgnoreCase("-"))
                        return "";
                }
                return null;
            }
        };
        mailCon.setFilters(FilterArray);
    }

    /**
     * Loads the contact photo URI into contactIcon, which the caller has pointed at the target
     * row's icon. A failed load is printed and leaves the icon as it was. Without a "photo" extra,
     * the default user drawable is shown.
     */
    private void setContactPhoto(Intent in) {
        final Drawable newerIcon;

        if (in.hasExtra("photo")) {
            photoPath = in.getStringExtra("photo");
            try {
                Uri mUri = Uri.parse(photoPath);
                Drawable photoIcon;
                try (InputStream photoStream = getContentResolver().openInputStream(mUri)) {
                    photoIcon = Drawable.createFromStream(photoStream, mUri.toString());
                }
                Drawable dun = getResources().getDrawable(R.drawable.user_pay);
                photoIcon.setBounds(0, 0, 100, 100);
                dun.setBounds(0, 0, 100, 100);
                contactIcon.setImageDrawable(null);
                newerIcon = photoIcon;
                contactIcon.setImageDrawable(newerIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            newerIcon = getResources().getDrawable(R.drawable.user_pay);
            newerIcon.setBounds(0, 0, 100, 100);
            contactIcon.setImageDrawable(null);
            contactIcon.setImageDrawable(newerIcon);
        }

    }

    /**
     * Hides the keyboard while the error shows. OK reopens it, so the user can keep typing in the
     * field that was reset.
     */
    public void showErrorDialog(String messageText) {
        hideKeyboard();
        final Dialog mayLaterDialog = new Dialog(this);
        mayLaterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mayLaterDialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);
        mayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mayLaterDialog.setContentView(R.layout.show_message_registration);
        CustomTextView mDialogText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.dialog_editext);
        ImageView mImageView = (ImageView) mayLaterDialog.findViewById(R.id.alert);
        CustomTextView mTitleText = (CustomTextView) mayLaterDialog.findViewById(R.id.tv_title);
        CustomTextView mOkText = (CustomTextView) mayLaterDialog.findViewById(R.id.tv_ok);

        mImageView.setImageResource(R.drawable.flat_icon_other_number);
        mDialogText.setText(messageText);
        mDialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        mayLaterDialog.setCancelable(true);

        mOkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mayLaterDialog.dismiss();
                AppUtils2.showSoftKeyboard(MutlipleTopupOtherNumber.this);

            }
        });

        mayLaterDialog.show();
    }

    /**
     * Only when the message is bill_payment_check does OK change the add button: "Show" brings it
     * back and clears the mode flag, and any other value hides it. An outside touch does not close
     * this dialog.
     */
    public void showMessageDialog(String mtext, String strPopup) {
        final Dialog mayLaterDialog = new Dialog(this);
        mayLaterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mayLaterDialog.setContentView(R.layout.show_message_registration);
        mayLaterDialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);

        CustomTextView mDialogText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.dialog_editext);
        ImageView mImageView = (ImageView) mayLaterDialog
                .findViewById(R.id.alert);

        CustomTextView mOkText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.tv_ok);

        mImageView.setImageResource(R.drawable.flat_icon_other_number);
        mDialogText.setText(mtext);
        mDialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        mayLaterDialog.setCancelable(true);
        mayLaterDialog.setCanceledOnTouchOutside(false);
        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getString(R.string.bill_payment_check).equals(mtext)) {
                    if (strPopup.equals("Show")) {
                        showAddButton();
                        MutlipleTopupOtherNumber.isMultipleMode = false;
                    } else addFab.setVisibility(View.GONE);
                }
                mayLaterDialog.dismiss();
            }
        });

        mayLaterDialog.show();
    }

    private void showWaitDialog() {
        AppUtils2.showProgress((Context) this, getResources().getString(R.string.wait));
    }

    private void dismissWaitDialog() {
        AppUtils2.dismissProgress();
    }

    /**
     * Replies are dispatched by request code and ignored once the activity is finishing. The
     * CommonJsonDto branch answers a postpaid check and resumes from the pending fields.
     */
    @Override
    public <T> void requestSuccess(int currentRequestCodeRequestParent, T response) {
        if (isFinishing())
            return;
        // A 200 code continues either the bonus flow or the plan screen for the pending row. Any
        // other code asks for confirmation through showPostpaidDialog first.
        if (currentRequestCodeRequestParent == 12123123) {
            dismissWaitDialog();
            CommonJsonDto commonJsonDto = (CommonJsonDto) response;
            if (commonJsonDto.getCode() == 200) {
                if (bonusTopupMode)
                    requestBonusPointsSelling();
                else proceedToPlans(pendingNumberField, pendingIndex, pendingPlanType, pendingIsFav);
            } else {
                showPostpaidDialog(getResources().getString(R.string.postpaid_msg), pendingNumberField, pendingIndex, pendingPlanType, pendingIsFav);
            }

        } else if (currentRequestCodeRequestParent == 1041902) {
            dismissWaitDialog();
            try {
                ViewBonusPointsDto bonusPointsDto = (ViewBonusPointsDto) response;
                handleBonusPoints(bonusPointsDto);
            } catch (Exception ex) {
                showBonusPointError(true);
            }

        } else if (currentRequestCodeRequestParent == 1114) {
            LoyaltyPointsResponse bonusPointSellingResponse = (LoyaltyPointsResponse) response;
            if (bonusPointSellingResponse.getCode() == 200) {
                handleBonusPointSelling(bonusPointSellingResponse);
            } else {
                dismissWaitDialog();
                bonusTopupMode = false;
                busy = false;
                showAlert(getString(R.string.please_try_again_later));
            }
        } else {
            // The remaining code is the favourites download. A "200" reply clears the favcontact
            // table and stores each returned contact; other codes leave the local store unchanged.
            dismissWaitDialog();
            CommomResponse commomResponse = (CommomResponse) response;
            if (commomResponse.getCode().equals("200")) {
                String favContactsString = commomResponse.getData();
                Type collectionType = new TypeToken<List<FavContact>>() {
                }.getType();
                List<FavContact> relist = new Gson().fromJson(favContactsString, collectionType);
                DbHelper.getInstance().clearTable("favcontact");
                if (relist != null && relist.size() > 0) {
                    for (int i = 0; i < relist.size(); i++) {
                        FavouriteStore.getInstance(this).saveContact(relist.get(i));
                    }
                }
            }

        }
    }

    /**
     * Finds the first "TOPUP" selling group that has entries, keeps its list in redeemPoints and
     * its first merchant number, then requests the loyalty view. An empty reply or no such group
     * ends the flow with the error dialog.
     */
    private void handleBonusPointSelling(LoyaltyPointsResponse bonusPointSellingResponse) {
        Type collectionType = new TypeToken<List<SellBonusPoint>>() {
        }.getType();
        List<SellBonusPoint> sellBonusPoints = (List<SellBonusPoint>) gson.fromJson(bonusPointSellingResponse.getData(), collectionType);
        if (sellBonusPoints.size() > 0) {
            boolean topupFound = false;
            for (SellBonusPoint sellBonusPoint : sellBonusPoints) {
                if (sellBonusPoint.getTransactionTypeName().equals("TOPUP")) {
                    if (sellBonusPoint.getBuyRedeemPointsModel().size() > 0) {
                        topupFound = true;
                        redeemPoints = sellBonusPoint.getBuyRedeemPointsModel();
                        if (redeemPoints.size() > 0) {
                            merchantNumber = redeemPoints.get(0).getMerchantMobileNumber();
                            requestLoyaltyView();
                        } else {
                            hideProgress();
                            showBonusPointError(true);
                        }
                        break;
                    }
                }
            }
            if (!topupFound) {
                hideProgress();
                showBonusPointError(true);
            }
        } else {
            hideProgress();
            showBonusPointError(true);
        }


    }

    /**
     * Network failures and internet issues both close the progress dialog and show the server-down
     * message. The flags of any running flow stay as they were.
     */
    @Override
    public <T> void requestFailure(int currentRequestCodeRequestParent,
                                   T error) {
        if (isFinishing())
            return;
        AppUtils2.showMessage(this, R.string.server_down, false);
        dismissWaitDialog();
    }

    @Override
    public void requestInternetIssue(int currentRequestCodeRequestParent) {
        if (isFinishing())
            return;
        dismissWaitDialog();
        AppUtils2.showMessage(this, R.string.server_down, false);
    }

    /**
     * Clears the bonus and busy flags so taps work again. A failure shows a plain message. Too few
     * points ask whether to buy points; declining runs checkWalletBalance.
     */
    private void showBonusPointError(boolean isFailed) {
        bonusTopupMode = false;
        busy = false;
        if (isFailed)
            TopupUtils.showConfirmDialog((Context) this, getString(R.string.bonus_point_topup_error), (BooleanResultCallback) null);
        else
            TopupUtils.showConfirmDialog(this, getString(R.string.bonus_point_topup_wallet),
                    new BooleanResultCallback() {
                        @Override
                        public void onResult(boolean b) {
                            if (b) {
                                Intent intent = new Intent(MutlipleTopupOtherNumber.this, BonusPointPurchaseMainActivity.class);
                                startActivity(intent);
                            } else {
                                checkWalletBalance();
                            }
                        }
                    });
    }

    /**
     * Shows the insufficient-balance dialog only when the stored wallet balance is at most 999.99.
     */
    private void checkWalletBalance() {
        if (Float.parseFloat(AppPreferences.getInstance().getValue("walletbalance", "0")) > 999.99)
            return;
        showInsufficientBalanceDialog();
    }

    /**
     * Result code "0" with merchants present: splits the pipe-separated merchant ids and points,
     * and sums the points whose id equals merchantNumber. For example, ids "A|B|A" with points
     * "100|50|950" and merchant "A" give 1050. Two other result codes send the user to login with
     * code 10048.
     */
    private void handleBonusPoints(ViewBonusPointsDto bonusPointsDto) {
        bonusPoints = 0.0;
        if (bonusPointsDto.response.resultcode.equals("0")) {
            if (bonusPointsDto.response.getMerchantid() != null &&
                    !bonusPointsDto.response.getMerchantid().equals("")) {
                String merchantidList = bonusPointsDto.response.getMerchantid();
                String merchantnameList = bonusPointsDto.response.getMerchant();
                String loyaltypointsList = bonusPointsDto.response.getLoyaltypoints();
                String checkBonusList = bonusPointsDto.response.getExpirydate();
                String[] merchantIdarr, loyaltyPointarr;
                merchantIdarr = merchantidList.split("\\|");
                merchantnameList.split("\\|");
                loyaltyPointarr = loyaltypointsList.split("\\|");
                checkBonusList.split("\\|");
                int count = merchantIdarr.length;
                if (count > 0 && !merchantIdarr[0].equals("") && merchantIdarr[0] != null) {
                    for (int i = 0; i < count; i++) {
                        if (merchantIdarr[i].equals(merchantNumber)) {
                            bonusPoints = bonusPoints + Double.parseDouble(loyaltyPointarr[i]);
                        }
                    }
                } else if (merchantidList.equals(merchantNumber)) {
                    bonusPoints = Double.parseDouble(loyaltypointsList);
                }
                // More than 999.99 points stores the total as topup_point_balance and opens the
                // bonus top-up screen. Anything less offers to buy points instead.
                if (bonusPoints > 999.99) {
                    bonusTopupMode = true;
                    AppPreferences.getInstance().putValue("topup_point_balance", bonusPoints.toString());
                    openBonusPointTopup();
                } else showBonusPointError(false);
            } else {
                showBonusPointError(false);
            }
        } else if (bonusPointsDto.response.resultcode.equals("929")) {
            openSecureLogin(10048);
        } else if (bonusPointsDto.response.resultcode.equals("930")) {
            openSecureLogin(10048);
        } else {
            showBonusPointError(true);
        }
    }

    /**
     * Sends the number from pendingNumber, which the bonus tap set, plus the operator, colour,
     * name and points. Only the redeem entries for this operator are included. Two operator name
     * variants are folded into one first, so the filter below compares the same name.
     */
    private void openBonusPointTopup() {

        if (operatorName.equals("MPT CDMA 800")
                || operatorName.equals("MPT CDMA 450")) {
            operatorName = "Mpt";
        }

        if (bonusTopupMode) {
            Bundle bundle = new Bundle();
            bundle.putString("phone_no", pendingNumber.getText().toString());
            bundle.putString("operator", operatorName);
            bundle.putInt("operator_color", operatorColor);
            bundle.putString("name", contactName);
            bundle.putString("earning_points", bonusPoints.toString());
            bundle.putSerializable("denomation", (Serializable) filterRedeemByTelco(operatorName));
            Intent intent = new Intent(MutlipleTopupOtherNumber.this, BonusPointTopup.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Keeps the redeem entries whose operator name equals mTelco, ignoring case.
     */
    private List<BuyRedeemPointsModel> filterRedeemByTelco(String mTelco) {
        List<BuyRedeemPointsModel> buyRedeemPointsModels = new ArrayList<>();
        for (BuyRedeemPointsModel model : redeemPoints)
            if (model.getTelcoName().toLowerCase().equals(mTelco.toLowerCase()))
                buyRedeemPointsModels.add(model);
        return buyRedeemPointsModels;
    }

    /**
     * OK continues despite the postpaid warning, into the bonus flow or the plan screen. Cancel
     * clears busy, so the row can be tapped again.
     */
    public void showPostpaidDialog(String mtext, final CustomEdittext userordernumber, final int position, final String strPopup, final Boolean bFav) {
        final Dialog mayLaterDialog = new Dialog(this);
        mayLaterDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mayLaterDialog.getWindow()
                .setBackgroundDrawableResource(
                        R.drawable.dialog_rounded_corner);
        mayLaterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mayLaterDialog.setContentView(R.layout.show_message_registration);
        CustomTextView mDialogText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.dialog_editext);
        ImageView mImageView = (ImageView) mayLaterDialog
                .findViewById(R.id.alert);
        CustomTextView mTitleText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.tv_title);
        CustomTextView mOkText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.tv_ok);
        CustomTextView mCancelText = (CustomTextView) mayLaterDialog
                .findViewById(R.id.tv_cancel);
        mImageView.setImageResource(R.drawable.flat_icon_other_number);
        mDialogText.setText(mtext);
        mDialogText.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
        mayLaterDialog.setCancelable(true);
        mCancelText.setVisibility(View.VISIBLE);

        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mayLaterDialog.dismiss();
                if (bonusTopupMode) {
                    requestBonusPointsSelling();
                } else
                    proceedToPlans(userordernumber, position, strPopup, bFav);
            }
        });

        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busy = false;
                mayLaterDialog.dismiss();
            }
        });
        mayLaterDialog.show();
    }

    /**
     * Builds history entries from every cursor row. A beneficiary starting "0095" becomes local;
     * for example "0095912345" turns into "0912345". An empty cursor returns an empty list.
     */
    public ArrayList<TopupHistoryModel> parseTopupHistory(Cursor histCursor) {
        ArrayList<TopupHistoryModel> histories = new ArrayList<>(0);

        if (histCursor.getCount() > 0 && histCursor.moveToFirst()) {
            histories = new ArrayList<>(histCursor.getCount());
            while (!histCursor.isAfterLast()) {
                TopupHistoryModel mTopupHistoryModel = new TopupHistoryModel();
                String mPhone = histCursor.getString(histCursor
                        .getColumnIndex("beneficiary_no"));
                if (mPhone.startsWith("0095")) {
                    mPhone = "0" + mPhone.substring(4,
                            mPhone.length());
                }
                mTopupHistoryModel.setBenificary(mPhone);
                mTopupHistoryModel.setOperator(histCursor.getString(histCursor.getColumnIndex("mOperatorName")));
                mTopupHistoryModel.setAmount(histCursor.getString(histCursor
                        .getColumnIndex("amount")));
                mTopupHistoryModel.setName(histCursor.getString(histCursor
                        .getColumnIndex("name")));
                histories.add(mTopupHistoryModel);
                histCursor.moveToNext();
            }
        }
        return histories;
    }

    /**
     * The history adapter calls this with the row label as position; the chosen entry fills that
     * row.
     */
    @Override
    public void onHistoryClick(String position, String number, String name) {
        hideSoftKeyboard("setFrameValues");
        scrollView.scrollTo(0, scrollView.getBottom());
        setChildDataFromPopup(position, number, name);
        hideKeyboard();

    }

    /**
     * Fills the row at the label position from a history entry and opens its name and amount
     * sections directly. setText still runs that row's number watcher with the current freshEntry
     * value.
     */
    private void setChildDataFromPopup(String position, String number, String name) {

        final int newCount = container.getChildCount();
        for (int l = 0; l < newCount; l++) {
            final View newChild = container.getChildAt(l);
            RelativeLayout amountRel = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
            RelativeLayout bonusRel = (RelativeLayout) newChild.findViewById(R.id.bonus_layout);
            RelativeLayout confirmRel = (RelativeLayout) newChild.findViewById(R.id.confirm_main_relative);
            RelativeLayout nameRel = (RelativeLayout) newChild.findViewById(R.id.name_layout);

            CustomEdittext mPhoneNumber = (CustomEdittext) newChild
                    .findViewById(R.id.TopupNumber);
            CustomTextView usernameText = (CustomTextView) newChild
                    .findViewById(R.id.username);
            contactIcon = (ImageView) newChild.findViewById(R.id.contact_icon);
            RelativeLayout listViewMainRel = (RelativeLayout) newChild
                    .findViewById(R.id.listview_main_relative);
            // As the loop passes each row up to and including the target, its contact icon is
            // reset to the default drawable.
            contactIcon.setImageResource(R.drawable.user_pay);
            if (Integer.parseInt(position) - 1 == l) {
                prefilled = true;
                mPhoneNumber.setText(number);
                confirmRel.setVisibility(View.GONE);
                listViewMainRel.setVisibility(View.GONE);
                nameRel.setVisibility(View.VISIBLE);
                amountRel.setVisibility(View.VISIBLE);
                if (newCount == 1) {
                    bonusRel.setVisibility(View.VISIBLE);
                }
                usernameText.setText(name);
                mPhoneNumber.clearFocus();
                mPhoneNumber.setCursorVisible(false);

                showAddButton();


                hideKeyboard();
                return;
            }

        }

    }

    // Updates the enabled state, icons and submit button of every row from its amount
    @SuppressLint("RestrictedApi")
    private void refreshRows() {
        // Recomputes every row from scratch on each call: busy is cleared and validChildCount
        // counted again. A lone row stays editable, and when its amount section shows, its theme
        // is rebuilt from the operator label. With several rows, filled rows are locked. The first
        // empty row stays editable and is scrolled to, while later empty rows keep only the amount
        // tap.
        int coun = container.getChildCount();
        Boolean emptyRowFound = false;
        busy = false;
        validChildCount = 0;
        int newcount = container.getChildCount();
        int checkedCount = 0;
        int filledCount = 0;
        for (int l = 0; l < coun; l++) {
            tempRecharge = new RechargeListModel();
            View newChild = container.getChildAt(l);
            CustomEdittext mPhoneNumber = (CustomEdittext) newChild
                    .findViewById(R.id.TopupNumber);
            CustomEdittext mPhoneNumber2 = (CustomEdittext) newChild
                    .findViewById(R.id.ConfirmTopupNumber);
            CustomTextView topAmountText = (CustomTextView) newChild
                    .findViewById(R.id.TopupAmount);
            ImageView newcontactIcon = (ImageView) newChild
                    .findViewById(R.id.multiple_topup_contact_image);
            ImageView iv_num_clear_contact = (ImageView) newChild
                    .findViewById(R.id.iv_num_clear_contact);
            ImageView confirm_iv_num_clear_contact = (ImageView) newChild
                    .findViewById(R.id.confirm_iv_num_clear_contact);
            RelativeLayout confirmRelativeLayout = (RelativeLayout) newChild
                    .findViewById(R.id.confirm_main_relative);
            TextView rechargeCountText = (TextView) newChild
                    .findViewById(R.id.rechargecount);
            RelativeLayout amountLayout = (RelativeLayout) newChild.findViewById(R.id.amount_layout);
            RelativeLayout bonusPointsRel = (RelativeLayout) newChild.findViewById(R.id.bonus_layout);
            LinearLayout sampleIdLL = (LinearLayout) newChild.findViewById(R.id.viewpager_dummy_sampleId);
            TextView operatorNameText = (TextView) newChild.findViewById(R.id.operatorName);

            String amount = topAmountText.getText().toString().trim();
            int childCount = container.getChildCount();
            // A single row's operator label is hidden and hasRecharge ends false, so the header
            // labels open plans instead of the add button path.
            if (childCount == 1) {
                if (!amount.equals("") && !amount.equals(" ")
                        && !amount.isEmpty()) {
                    checkedCount++;
                    filledCount++;
                    newcontactIcon.setVisibility(View.VISIBLE);
                    mPhoneNumber.setClickable(true);
                    mPhoneNumber.setEnabled(true);
                    mPhoneNumber2.setClickable(true);
                    mPhoneNumber2.setEnabled(true);
                    topAmountText.setEnabled(true);
                    topAmountText.setClickable(true);
                    mPhoneNumber.setCursorVisible(true);
                    mPhoneNumber.requestFocus();
                    hasSingle = true;
                    iv_num_clear_contact.setVisibility(View.VISIBLE);
                    confirm_iv_num_clear_contact.setVisibility(View.VISIBLE);
                    hasRecharge = true;
                } else {
                    mPhoneNumber.setClickable(true);
                    mPhoneNumber.setEnabled(true);
                    mPhoneNumber.setFocusableInTouchMode(true);
                    newcontactIcon.setVisibility(View.VISIBLE);
                    mPhoneNumber2.setEnabled(true);
                    mPhoneNumber2.setClickable(true);
                    mPhoneNumber2.setFocusableInTouchMode(true);
                    if (mPhoneNumber.getText().length() > 3) {
                        iv_num_clear_contact.setVisibility(View.VISIBLE);
                    } else {
                        iv_num_clear_contact.setVisibility(View.GONE);
                    }
                    if (mPhoneNumber2.getText().length() > 3) {
                        confirm_iv_num_clear_contact.setVisibility(View.VISIBLE);
                    } else {
                        confirm_iv_num_clear_contact.setVisibility(View.GONE);
                    }
                    topAmountText.setClickable(true);
                    topAmountText.setEnabled(true);
                }
                if (amountLayout.getVisibility() == View.VISIBLE) {
                    operatorName = operatorNameText.getText().toString();
                    operatorColor = getOperatorColor(operatorNameText.getText().toString());
                    applyOperatorTheme(sampleIdLL, operatorColor, operatorName);
                    bonusPointsRel.setVisibility(View.VISIBLE);
                    showAddButton();
                }
                // The lone row always becomes the pending row used by the header label taps.
                setPendingListener(confirmRelativeLayout, mPhoneNumber, mPhoneNumber2, rechargeCountText.getText().toString());

                operatorNameText.setVisibility(View.GONE);
                hasRecharge = false;
                validChildCount++;
            } else {
                // With several rows the neutral theme is restored and each row shows its own
                // operator label instead.
                resetTheme(sampleIdLL);
                operatorNameText.setVisibility(View.VISIBLE);
                if (!amount.equals("") && !amount.equals(" ")
                        && !amount.isEmpty()) {
                    hasRecharge = true;
                    submitCard.setVisibility(View.VISIBLE);
                    if (childCount != 1) {
                        newcontactIcon.setVisibility(View.INVISIBLE);
                        iv_num_clear_contact.setVisibility(View.INVISIBLE);
                        confirm_iv_num_clear_contact.setVisibility(View.INVISIBLE);
                        mPhoneNumber.setClickable(false);
                        mPhoneNumber.setEnabled(false);
                        mPhoneNumber2.setClickable(false);
                        mPhoneNumber2.setEnabled(false);
                        topAmountText.setClickable(false);
                        topAmountText.setEnabled(false);
                        hasSingle = false;
                    }
                    checkedCount++;
                    filledCount++;
                    validChildCount++;

                } else {
                    hasRecharge = false;
                    // An empty row after the first empty one keeps only its amount tappable. Its
                    // number is locked, so rows are filled in order.
                    if (childCount != 1 && emptyRowFound) {

                        topAmountText.setClickable(true);
                        topAmountText.setEnabled(true);
                        mPhoneNumber.setClickable(false);
                        mPhoneNumber.setEnabled(false);
                        mPhoneNumber.setFocusableInTouchMode(false);
                        newcontactIcon.setVisibility(View.GONE);
                        iv_num_clear_contact.setVisibility(View.GONE);
                        confirm_iv_num_clear_contact.setVisibility(View.GONE);
                        hasSingle = false;

                    } else {
                        // The first empty row stays editable and counts toward validChildCount,
                        // which makes it the only row whose amount tap proceeds.
                        emptyRowFound = true;
                        topAmountText.setEnabled(true);
                        topAmountText.setClickable(true);
                        newcontactIcon.setVisibility(View.VISIBLE);
                        mPhoneNumber.setClickable(true);
                        mPhoneNumber.setEnabled(true);
                        mPhoneNumber.setFocusableInTouchMode(true);
                        mPhoneNumber2.setClickable(true);
                        mPhoneNumber2.setEnabled(true);
                        validChildCount++;
                        Boolean isFav = favFlags.get(l);
                        // The row is locked only when it holds a favourite (favFlags true), the
                        // rows came from favourites or skipFav is set, and more than one favourite
                        // was picked. In that case skipFav is consumed once.
                        if (!isFromFavourite(fromSource) && !skipFav || !isFav || favCount == 1) {
                            if (mPhoneNumber.getText().length() > 3 && checkedCount == newcount - 1) {
                                iv_num_clear_contact.setVisibility(View.VISIBLE);
                                confirm_iv_num_clear_contact.setVisibility(View.VISIBLE);
                            }
                        } else {
                            skipFav = false;
                            newcontactIcon.setVisibility(View.GONE);
                            iv_num_clear_contact.setVisibility(View.GONE);
                            confirm_iv_num_clear_contact.setVisibility(View.GONE);
                            mPhoneNumber.setClickable(false);
                            mPhoneNumber.setEnabled(false);
                        }
                        hasSingle = true;
                        scrollToChild(newChild, false);
                    }
                    setPendingListener(confirmRelativeLayout, mPhoneNumber, mPhoneNumber2, rechargeCountText.getText().toString());
                    submitCard.setVisibility(View.GONE);
                    // The last empty row counts as checked when it is not a favourite, or only one
                    // favourite was picked. That lets the test below see all rows accounted for.
                    if (l == coun - 1 && (favCount == 1 || !favFlags.get(l))) {
                        checkedCount++;
                    }
                }

                // The add button shows only when every row has been counted and this row's amount
                // section is visible. A pending skipDecrement takes one off checkedCount for the
                // rest of this pass.
                if (newcount != 1 && newcount == checkedCount) {
                    if (amountLayout.getVisibility() == View.VISIBLE) {
                        showAddButton();
                        if (skipDecrement) {
                            skipDecrement = false;
                            checkedCount--;
                        }
                    }
                } else {
                    addFab.setVisibility(View.GONE);
                }
            }
            Boolean hasAmount;
            // Without a visible amount section a row never counts as having an amount, even if
            // text remains.
            if (amountLayout.getVisibility() == View.VISIBLE) {
                hasAmount = !amount.equals("") && !amount.equals(" ") && !amount.isEmpty();
            } else {
                hasAmount = false;
                hasRecharge = false;
            }
            // Submit and the mode flag are set on every pass through the loop, so the last row
            // decides. For example, three filled rows bring filledCount to 3 at the last row,
            // making the card visible and the flag true.
            if (newcount == filledCount && hasAmount) {
                hideKeyboard();
                submitCard.setVisibility(View.VISIBLE);
                MutlipleTopupOtherNumber.isMultipleMode = true;

            } else {
                submitCard.setVisibility(View.GONE);
                MutlipleTopupOtherNumber.isMultipleMode = false;
            }

        }
    }

    /**
     * Scrolls 100 ms later, to the view's bottom when true or its top when false. The confirm
     * watcher passes the scroll view itself with true.
     */
    private void scrollToChild(final View newChild, final Boolean withoutScrollView) {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (withoutScrollView) {
                    scrollView.scrollTo(0, newChild.getBottom());
                } else {
                    scrollView.scrollTo(0, newChild.getTop());
                }
            }
        }, 100);
    }

    /**
     * Attaches one global layout listener. On each layout pass it hides the keyboard unless
     * keyboardWanted is set, and hides the advertisement once there is more than one row.
     */
    private void observeKeyboard() {
        if (keyboardObserved) return;
        keyboardObserved = true;
        final LinearLayout rootContainer = (LinearLayout) findViewById(R.id.container);

        rootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootContainer.getRootView().getHeight() - rootContainer.getHeight();
                if (heightDiff > rootContainer.getRootView().getHeight() / 3) {
                    if (!keyboardWanted) {
                        hideSoftKeyboard("method");
                    }
                } else {
                    if (!keyboardWanted)
                        hideSoftKeyboard("method");
                }

                if (getRowCount() != 1)
                    hideAdvertisement();
            }
        });
    }


    /**
     * Clears the bonus flag so the add button can return after a bonus screen. refreshRows then
     * re-derives all rows after returning from plan or confirmation screens. The keyboard listener
     * is attached only while a single row exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        bonusTopupMode = false;
        refreshRows();
        tabPosition = "0";
        backPressed = false;
        if (getRowCount() == 1) observeKeyboard();
    }

    private int getRowCount() {
        return container.getChildCount();
    }

    private void hideAdvertisement() {
        topLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the advertisement area only on displays taller than 850 pixels and hides it otherwise.
     */
    private void showAdvertisement() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        if (heightPixels > 850) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            hideAdvertisement();
        }
    }

    /**
     * Records the row the header labels act on. amountPending is the row's label text, later
     * parsed as its position.
     */
    public void setPendingRow(RelativeLayout layoutPending, CustomEdittext numberPending, CustomEdittext confirmNumberPending, String amountPending) {
        pendingLayout = layoutPending;
        pendingNumber = numberPending;
        pendingConfirmNumber = confirmNumberPending;
        pendingAmount = amountPending;
    }

    /**
     * Sets the same pending fields; refreshRows and findPendingChild call this when they choose a
     * new pending row.
     */
    public void setPendingListener(RelativeLayout layoutPending, CustomEdittext numberPending, CustomEdittext confirmNumberPending, String amountPending) {
        pendingLayout = layoutPending;
        pendingNumber = numberPending;
        pendingConfirmNumber = confirmNumberPending;
        pendingAmount = amountPending;
    }

    /**
     * Index 12 matches the position given to the balance dialogs. When online, its first button
     * starts the login for adding money with the cash-in request code; otherwise it shows a
     * no-internet toast.
     */
    @Override
    public <T> void onFirstClickListener(T data, int index) {
        switch (index) {
            case 12: {
                if (AppUtils2.isNetworkConnected(this))
                    new ScreenHelper(getApplicationContext(), this)
                            .startLoginActivity(ScreenHelper.ADD_MONEY, ScreenHelper.REQUEST_CASH_IN);
                else
                    showToast(R.string.no_internet);
            }
            break;

        }
    }

    @Override
    public void onPause() {
        hideSoftKeyboard("getChildDataForContactPicker");
        super.onPause();
    }

    @Override
    public <T> void onSecondClickListener(T data, int index) {

    }

    /**
     * Retries the picker for the saved row only when READ_CONTACTS was granted; a denial leaves
     * the row as it was.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 110 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkContactPermission(pendingContactRequest);
        }
    }

    @Override
    public <T> void response(int currentRequestCodeRequestParent, T response) {

    }

    /**
     * Forwards the row position and saved favourite count to openFavouriteList.
     */
    @Override
    public void onRangeSelected(int position, int amount) {
        openFavouriteList(position, amount);
    }

    /**
     * Starts the contacts permission check, and then the picker, for the given row.
     */
    @Override
    public void onIndexSelected(int position) {
        checkContactPermission(position);
    }
}
