/*
 * Runs the home search screen. A text field at the top decides which fragment fills the container:
 * a hot-search list while the field is empty, and a global search fragment once it has text. Taps
 * on list items come back through deliver, which resolves the item's drawable and hands it to the
 * shared result handling with a search origin. Voice input writes the first recognised phrase into
 * the field, which then follows the same text-change path. The other callbacks react to network
 * replies and dialog choices by request code, storing values in preferences and opening follow-on
 * screens.
 */
package com.melvivia.digitalkyats.ui.home.homesearch;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.AirTimeNew.Airtime_Taber;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.AutoRechargeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.CommonJsonDto;
import com.melvivia.digitalkyats.ui.NewGui.DtoModelRetrofit.LogoutDto;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMerchantPromotionsActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.CommomResponse;
import com.melvivia.digitalkyats.ui.Sendmoneytobank.activities.SendMoneyToBank;
import com.melvivia.digitalkyats.ui.home.HomeRootActivity;
import com.melvivia.digitalkyats.ui.merchant.AddViewPromotion;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.BluetoothHelper;
import garteto.DateFormatter;
import garteto.DbHelper;
import garteto.DualClickListener;
import garteto.EditTextUtils;
import garteto.NetworkRequestSender;
import garteto.PaymentItem;
import garteto.PermissionManager;
import garteto.ProfileLoadTask;
import garteto.ProfileStore;
import garteto.RequestCallback;
import garteto.ResponseCallback;
import garteto.ResultReceiver;
import garteto.ScreenHelper;
import garteto.TransactionDetails2;
import garteto.UpdatePrompt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so fragments and request helpers can call back into the
 * screen; HotSearchFragment casts its host to ResultReceiver and calls deliver on it.
 */
public class HomeSearchActivity extends HomeRootActivity implements TextWatcher, DualClickListener, RequestCallback,
        ResponseCallback, ResultReceiver {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binder's unbind, so these are null
     * outside that window.
     */
    @Bind(R.id.rl_back) RelativeLayout rlBack;
    @Bind(R.id.action_up_btn) ImageButton action_up_btn;
    @Bind(R.id.action_voice_btn) ImageButton action_voice_btn;
    @Bind(R.id.action_empty_btn) ImageButton action_empty_btn;
    @Bind(R.id.searchTextView) CustomAutoCompleteTextView mSearchSrcTextView;

    /**
     * Set to true whenever onTextChanged rewrites the text to strip leading or repeated spaces.
     */
    boolean spaceTrimmed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // Binding must come before showNoBalanceDialog, which uses mSearchSrcTextView right away.
        ButterKnife.bind(this);

        showNoBalanceDialog();
        // Fills the container with the hot-search list before the user has typed anything.
        startFlowFromHome();
        // This back view finishes the screen unconditionally, unlike action_up_btn, which first
        // checks that the app is in the foreground.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void startFlowFromHome() {
        // Uses the same tag constant that onTextChanged uses for the global search fragment, so
        // whichever fragment is current sits under one tag.
        showFragment(R.id.container, new HotSearchFragment(), AppConstants2.HotSearchFragment, false, false, AppConstants2.EmptyTextAlt);
    }

    @OnClick(R.id.action_up_btn)
    public void action_up_btn(final View v) {
        // Closes only when the app is in the foreground; otherwise the tap does nothing.
        if (isAppInForeground(getApplicationContext())) {
            // The keyboard is hidden first so it is not left open once this screen closes.
            hideKeyboard();
            HomeSearchActivity.this.finish();
        }
    }

    @OnClick(R.id.action_voice_btn)
    public void action_voice_btn(final View v) {
        // Asks the system speech recogniser for a single web-search style result; request code
        // 9999 is matched again in onActivityResult.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        startActivityForResult(intent, 9999);
    }

    @OnClick(R.id.action_empty_btn)
    public void action_empty_btn(final View v) {
        // Clearing the field fires onTextChanged with empty text. That hides this button, shows
        // the voice button and swaps back to the hot-search fragment.
        mSearchSrcTextView.setText("");
    }

    /**
     * Prepares the search field: sets the app typeface, registers this activity as its text
     * watcher, and after 300 ms sets capitalise-words input and opens the keyboard.
     */
    private void showNoBalanceDialog() {
        mSearchSrcTextView.setTypeface(AppUtils2.getAppTypeface(HomeSearchActivity.this.getApplicationContext()));
        mSearchSrcTextView.addTextChangedListener(HomeSearchActivity.this);
        // The Handler is created on the main thread, so the posted work runs there 300 ms after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchSrcTextView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                AppUtils2.showKeyboard(mSearchSrcTextView);

            }
        }, 300);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Counts as foreground when this app's process has foreground importance.
     */
    public boolean isAppInForeground(Context context) {
        // getMyMemoryState fills the passed object with the calling process's state. Any
        // importance other than IMPORTANCE_FOREGROUND, such as visible or service, makes this
        // return false.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    public void onPreLaunch() {}

    @Override
    public void refreshHomeState() {}

    @Override
    public void onActionStarted() {

    }

    @Override
    public void onActionFinished() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            // A cancelled recognition or a null intent leaves the field unchanged.
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // EXTRA_MAX_RESULTS was set to 1, so only the first entry is taken. Writing it
                // into the field triggers onTextChanged and therefore a search for the spoken
                // text.
                String spokenText = result.get(0);
                mSearchSrcTextView.setText(spokenText);
            }
        } else {
            handleActivityResult(requestCode, resultCode, data);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchSrcTextView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                    AppUtils2.showKeyboard(mSearchSrcTextView);
                }
            }, 300);
        }

    }


    /**
     * GONE rather than INVISIBLE, so the hidden voice button gives up its space in the layout.
     */
    private void setVoiceButtonVisible(boolean condition) {
        if (condition) {
            action_voice_btn.setVisibility(View.VISIBLE);
        } else {
            action_voice_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Stray spaces are rewritten first and the method returns. The setText call re-enters this
     * method with the cleaned text, and that second pass updates the buttons and the fragment.
     */
    @Override
    public void onTextChanged(CharSequence orginalText, int start, int before, int count) {
        // Reads the widget's current text; any rewrite is built from this string.
        final String text = mSearchSrcTextView.getText().toString();
        // Leading or doubled spaces are trimmed away and the cursor is moved to the end
        if (orginalText.toString().startsWith(" ")) {
            // Typing a leading space, as in " ab", becomes "ab", which then re-enters as a normal
            // change.
            mSearchSrcTextView.setText(text.trim());
            // setText puts the cursor back at the start, so it is moved to the end of the new
            // text.
            mSearchSrcTextView.setSelection(mSearchSrcTextView.getText().length());
            spaceTrimmed = true;
            return;
        }
        if (orginalText.toString().contains("  ")) {
            // Any run of two or more spaces collapses to one, and the ends are trimmed: "a   b  "
            // becomes "a b". A single trailing space, as in "a ", is not rewritten and is searched
            // as typed.
            mSearchSrcTextView.setText(text.replaceAll(" {2,}", " ").trim());
            mSearchSrcTextView.setSelection(mSearchSrcTextView.getText().length());
            spaceTrimmed = true;
            return;
        }
        // With text the clear button shows and the voice button hides; with empty text it is the
        // reverse, so after each pass exactly one of the two is visible.
        if (!TextUtils.isEmpty(orginalText)) {
            action_empty_btn.setVisibility(View.VISIBLE);
            setVoiceButtonVisible(false);

        } else {
            action_empty_btn.setVisibility(View.GONE);
            setVoiceButtonVisible(true);
        }

        if (orginalText.toString().length() > 0) {
            // Each change replaces the fragment. The old one is removed and a new
            // GlobalSearchFragment is built with the whole current text, so results follow the
            // full query.
            removeFragmentById(R.id.container);
            showFragment(R.id.container, GlobalSearchFragment.newInstance(orginalText
                    .toString()), AppConstants2.HotSearchFragment, false, false, AppConstants2.EmptyTextAlt);
        } else {

            // An emptied field goes back to a new hot-search list.
            removeFragmentById(R.id.container);
            showFragment(R.id.container, new HotSearchFragment(), AppConstants2.HotSearchFragment, false, false, AppConstants2.EmptyTextAlt);

        }
    }

    /**
     * Called by HotSearchFragment when an item is tapped. The remark is used as a drawable
     * resource name in this package, and getIdentifier gives 0 when no such drawable exists.
     * requestCode is passed as both the request and the result code, along with the search
     * origin's ordinal.
     */
    @Override
    public <T> void deliver(T object, int requestCode) {
        final PaymentItem paymentItem = (PaymentItem) object;
        if (paymentItem != null && paymentItem.getRemark() != null) {
            paymentItem.setCode(getResources().getIdentifier(paymentItem.getRemark(), "drawable", getPackageName()));
        }
        handleActivityResult(requestCode, requestCode, paymentItem, PaymentItem.Origin.FROM_SEARCH.ordinal());

    }

    /**
     * Code 12 opens the cash-in screen with the add/withdraw contact source when online, and shows
     * a no-internet toast otherwise. Code 109540 attaches this activity to the permission manager.
     * Any other code does nothing.
     */
    @Override
    public <T> void onFirstClickListener(T object, int requestCode) {
        switch (requestCode) {
            case 12:
                if (AppUtils2.isNetworkConnected(this)) {
                    startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
                } else {
                    showToast(R.string.no_internet);
                }
                break;
            case 109540:
                PermissionManager.getInstance().attach((Activity) this);
                break;

        }


    }

    /**
     * For code 12, when online and CheckGpsStatus returns true, opens the nearby merchant
     * promotions screen with fixed extras under request code 43. When offline it shows an alert
     * rather than a toast. Code 1 and all others do nothing here.
     */
    @Override
    public <T> void onSecondClickListener(T object, int requestCode) {
        switch (requestCode) {
            case 12:
                if (AppUtils2.isNetworkConnected(HomeSearchActivity.this)) {
                    if (CheckGpsStatus()) {
                        Intent intent = new Intent(HomeSearchActivity.this, NearByMerchantPromotionsActivity.class);
                        intent.putExtra("CAT_CODE", "OK$A");
                        intent.putExtra("BUSINESS_CODE", "");
                        intent.putExtra("AGENT_CODE", true);
                        intent.putExtra("maptag", "promotional_map");
                        intent.putExtra("Value", "OkAgent");
                        startActivityForResult(intent, 43);
                    }
                } else {
                    showAlert(getString(R.string.no_internet));
                }
                break;
            case 1:

                break;

        }
    }

    @Override
    public <T> void response(int requestCode, T object) {


    }

    /**
     * Dispatches on the request type passed back with each reply; object must be of the type each
     * case casts it to.
     */
    @Override
    public <T> void requestSuccess(int type, T object) {
        switch (type) {
            case 22: {
                LogoutDto object1 = (LogoutDto) object;
                String aVoid1 = object1.response.getResultcode();
                String tmp = object1.response.getResultdescription();
                // A logout reply with result code "0" replaces the stored token and empties the
                // saved contact. Bluetooth is turned off unless BLTbyMerchant is set.
                if (object1.response.getResultcode().equals("0")) {
                    AppPreferences.getInstance().put("token", (Object) "XX");
                    AppPreferences.getInstance().put("newcontact", (Object) "");
                    AppPreferences.getInstance().put("activity", true);
                    if (AppPreferences.getInstance().get("BLTbyMerchant", false) == false) {
                        BluetoothHelper.getInstance().setBluetoothEnabled(false, HomeSearchActivity.this);
                    }
                }
                break;
            }

            case 5555555: {
                CommomResponse response = (CommomResponse)object;
                String responseCode=response.getCode();
                // Progress is hidden whatever the code; only code 200 continues.
                hideProgress();
                if(responseCode.equalsIgnoreCase("200")){
                    String msg=response.getMsg();
                    // This is a plain text search, not JSON parsing: a message naming only bankId
                    // records NO.
                    if(msg.contains("bankId") && msg.contains("assetId"))
                    {
                        AppPreferences.getInstance().put("ADDBANKCOUNT", (Object) "YES");
                    }else {
                        AppPreferences.getInstance().put("ADDBANKCOUNT", (Object) "NO");
                    }

                    if (AppUtils2.isNetworkConnected(this)){
                        if (AppUtils2.isLoggedIn()){
                            try {
                                // A profile-picture user type with an empty or NA picture gets a
                                // prompt, and the method returns before the bank screen opens. Any
                                // exception in this check, such as from an empty profile list, is
                                // swallowed and the flow goes on to the bank screen.
                                if (EditTextUtils.getUserType().equals(AppConstants2.PROFILE_PIC_USER_TYPE) && (ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals("") || ProfileStore.getInstance(this).getProfiles().get(0).getProfilePic().equals(EditTextUtils.NA_VALUE))) {
                                    AppUtils2.showCenterToast(this, getString(R.string.please_update_profile));
                                    return;
                                }
                            }catch (Exception e){
                            }
                            startActivityForResult(new Intent(this, SendMoneyToBank.class), ScreenHelper.requestCodeN);
                        }else {
                            // A logged-out user is sent to login instead of the bank screen.
                            ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                            helper.startLoginActivity(ScreenHelper.requestCodeO, ScreenHelper.requestCodeSmallA);
                        }
                    }else {
                        showToast(R.string.no_internet);
                    }
                }
                break;
            }

            case 202002: {
                CommonJsonDto object2 = (CommonJsonDto) object;
                String code = String.valueOf(object2.getCode());
                String msg = object2.getResults();
                String message = object2.getMessage();
                String responder_id;
                String userType = AppPreferences.getInstance().get("usertype","");
                if (code.equals("200")) {
                    try {
                        // Results are parsed as JSON holding a Promotion Details array, and each
                        // entry is saved as a PromotionModel. Each id overwrites the promotion
                        // preference, so the last entry's id is the one that remains.
                        JSONObject o = new JSONObject(msg);
                        JSONArray jsonArray = o.getJSONArray("Promotion Details");
                        PromotionModel promotionModel = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            responder_id = object1.getString("PromotionId");
                            AppPreferences.getInstance().put("promotion", (Object) responder_id);
                            promotionModel = new PromotionModel();
                            promotionModel.setId(responder_id);
                            promotionModel.setLast_updated(object1.getString("UpdatedDate"));
                            DbHelper.getInstance().savePromotion(promotionModel);
                            // After the last entry, for any user type other than SUBSBR: an
                            // addpromotion extra equal to promotionoffer (any case) returns result
                            // 2017 and finishes when online. With no such extra, AddViewPromotion
                            // opens instead. An empty array saves and opens nothing.
                            if (i == jsonArray.length() - 1 && ! userType.equals("SUBSBR")) {
                                if (getIntent().hasExtra("addpromotion")) {
                                    if (getIntent().getStringExtra("addpromotion").equalsIgnoreCase("promotionoffer")) {
                                        if (AppUtils2.isNetworkConnected(this)) {
                                            hideProgress();
                                            Intent returnIntent = new Intent();
                                            setResult(2017, returnIntent);
                                            finish();
                                        } else { showToast(R.string.no_internet); }
                                    }
                                } else {
                                    hideProgress();
                                    Intent intent = new Intent(HomeSearchActivity.this, AddViewPromotion.class);
                                    startActivityForResult(intent, 43);

                                }
                            }
                        }
                    }catch (final JSONException e) {
                        // A malformed body or missing key stops the loop; entries saved before it
                        // stay saved.
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 1023320: {
                dismissProgress();
                showProgress3();
                // Chains a second request: the two name parts from this reply are joined by a
                // space and sent with the stored ACCOUNTOPERATOR to the USSD list URL. That reply
                // comes back under type 1043323, handled by the next case.
                NetworkRequestSender requestSender = new NetworkRequestSender(getApplicationContext(), this);
                String mUrl = ApiUrls.USSD_LIST_URL;

                String mextras = ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.NAME_FIRST_PART_KEY) + " " +
                        ApiJsonHelper.getStringOrEmpty(object.toString(), AppConstants2.NAME_SECOND_PART_KEY);
                String accountOperator = AppPreferences.getInstance().get("ACCOUNTOPERATOR", "");
                requestSender.putThreeStringsAlt(1043323, mUrl, mextras, accountOperator);
                break;
            }
            case 1043323: {
                dismissProgress();
                try {
                    JSONObject jObject2 = new JSONObject(object.toString());
                    // Each UssdDetails entry is stored by name: MainBalanceCheck under TRANFERDATA
                    // and Language under LANGUAGEDATA. For FundTransfer, the whole entry goes
                    // under TELCODATA and its dialing code under STARTCODE.
                    JSONArray jsonnewArray = jObject2.getJSONArray("UssdDetails");
                    for (int k = 0; k < jsonnewArray.length(); k++) {
                        JSONObject object1 = jsonnewArray.getJSONObject(k);
                        for (int j = 0; j < object1.length(); j++) {
                            if (object1.getString("UssdName").equals("MainBalanceCheck")) {
                                String mPlans = object1.getString("UssdDialingCode");
                                AppPreferences.getInstance().put("TRANFERDATA", (Object) mPlans);
                            } else if (object1.getString("UssdName").equals("Language")) {
                                String mPlans = object1.getString("UssdDialingCode");
                                AppPreferences.getInstance().put("LANGUAGEDATA", (Object) mPlans);
                            } else if (object1.getString("UssdName").equals("FundTransfer")){
                                AppPreferences.getInstance().put("TELCODATA", (Object) jsonnewArray.getJSONObject(k).toString());
                                try{
                                    JSONObject jsonObject1 = new JSONObject(jsonnewArray.getJSONObject(k).toString());
                                    String start_code = jsonObject1.get("UssdDialingCode").toString();
                                    AppPreferences.getInstance().put("STARTCODE", (Object) start_code);
                                }catch (Exception e){

                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgress();
                // Set ON whether or not the parse above succeeded.
                AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "ON");

                // The tag on the CrashActivity singleton picks the next screen. When logged in,
                // autotopup or airtime opens that screen, and the tag is cleared first so it acts
                // once; any other tag opens nothing. When logged out, autotopup starts login under
                // one request code and every other tag under another.
                if (AppUtils2.isLoggedIn()){
                    if (CrashActivity.getInstance().tag.equals("autotopup")) {
                        CrashActivity.getInstance().tag = "";
                        startActivityForResult(new Intent(getApplicationContext(), AutoRechargeActivity.class), ScreenHelper.requestCodeAO2);
                    } else if (CrashActivity.getInstance().tag.equals("airtime")) {
                        CrashActivity.getInstance().tag = "";
                        startActivity(new Intent(getApplicationContext(), Airtime_Taber.class));
                    }
                }else {
                    if (CrashActivity.getInstance().tag.equals("autotopup")) {
                        ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                        helper.startLoginActivity(ScreenHelper.requestCodeAB, ScreenHelper.requestCodeSmallA);
                    }else {
                        ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                        helper.startLoginActivity(ScreenHelper.requestCodeY, ScreenHelper.requestCodeSmallA);
                    }
                }
                break;
            }

        }

    }

    /**
     * Failure and connectivity callbacks only take down the progress indicator: this one and
     * requestInternetIssue use dismissProgress, the three-argument variant uses hideProgress.
     */
    @Override
    public <T> void requestFailure(int requestType, T object) {
        dismissProgress();
    }

    @Override
    public <T> void requestFailure(int responseCode, int requestType, String object) {
        hideProgress();
    }

    @Override
    public void requestInternetIssue(int requestType) {
        dismissProgress();
    }

    @Override
    public void onPermissionGranted(final String[] permissions) {

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open over whatever screen comes next.
        AppUtils2.hideKeyboard(this);
    }

    @Override
    public <T> void onValueChanged(T object, int position, int requestType) {
        // Close and Update now set the next prompt time 30 minutes ahead only while
        // update_promt_time is still unset (-1); Remind me later always sets it one day ahead.
        // Update now also reloads the profile when logged in, or starts login otherwise, provided
        // the device is online.
        if (requestType == UpdatePrompt.CLOSE.ordinal()) {
            if (AppPreferences.getInstance().get(AppPreferences.getInstance().update_promt_time, -1) == -1) {
                AppPreferences.getInstance().put(AppPreferences.getInstance().update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addMinutes(30), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
            }
        } else if (requestType == UpdatePrompt.UPDATE_NOW.ordinal()) {
            if (AppUtils2.isNetworkConnected(this)) {
                if (AppPreferences.getInstance().get(AppPreferences.getInstance().update_promt_time, -1) == -1) {
                    AppPreferences.getInstance().put(AppPreferences.getInstance().update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addMinutes(30), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
                }
                if (AppUtils2.isLoggedIn()) {
                    new ProfileLoadTask(this).execute();
                } else {
                    ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                    helper.startLoginActivity(ScreenHelper.requestCodeAB2, ScreenHelper.requestCodeSmallA);
                }
            } else {
                showToast(R.string.no_internet);
            }

        } else if (requestType == UpdatePrompt.REMIND_ME_LATER.ordinal()) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addDays(1), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
        }
    }


}
