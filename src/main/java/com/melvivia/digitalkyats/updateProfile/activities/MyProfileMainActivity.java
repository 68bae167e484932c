/*
 * Shows the profile-update menu after loading the user's profile and its completion status through
 * a chain of three server requests. Results go to preferences, the profile store, a database table
 * and a content provider, and populateMenu then builds each section's visibility, status text and
 * progress from them. onCreate builds the screen only when the required and overlay permissions
 * are held; otherwise it hands off to PermissionActivity. Each request in fetchProfile →
 * fetchProfileSettings → fetchProgressDetails → populateMenu starts only after the previous one
 * succeeds, and a rejected response shows the retry layout. Section screens are opened with
 * request code 1000, and a result code of 1000 reruns the chain without the reminder dialog.
 */
package com.melvivia.digitalkyats.updateProfile.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.PermissionActivity;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.CashBankOutNoModel;
import com.melvivia.digitalkyats.model.Profile;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import garteto.ApiService;
import garteto.AppConstants2;
import androidx.appcompat.app.AlertDialog;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import androidx.core.content.ContextCompat;
import garteto.DialogRequest;
import io.reactivex.observers.DisposableObserver;
import garteto.DbHelper;
import garteto.DocumentType;
import garteto.DualClickListener;
import garteto.EditTextUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.KeyValuePair;
import garteto.ProfileStatusList;
import garteto.ProfileStore;
import garteto.ProviderContract;
import garteto.RequestBuilder;
import garteto.RetrofitClients;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MyProfileMainActivity extends AppLocation implements View.OnClickListener,
        MaterialSearchView.QueryTextListener, DualClickListener, PermissionCallback {

    @Bind(R.id.toolbar1)
    Toolbar toolbarHeader;

    @Bind(R.id.toolbar_title_text)
    TextView mToolbarTile;
    @Bind(R.id.imageview_change_language)
    ImageView mDefaultLanguage;
    @Bind(R.id.img_toolbar)
    ImageView mImageToolBar;
    @Bind(R.id.llFlagLanguage)
    LinearLayout llFlagLanguage;
    @Bind(R.id.cardview_language_flag)
    FrameLayout cardViewLanguageFlag;

    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    @Bind(R.id.englishLang)
    LinearLayout englishLang;
    @Bind(R.id.myanmarLang)
    LinearLayout myanmarLang;
    /**
     * Built by createLanguagePopup during setupScreen, shown from the flag click in onClick, and
     * dismissed by setLanguage.
     */
    private PopupWindow languagePopup;
    @Bind(R.id.languageMainLayout)
    RelativeLayout languageMainLayout;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.myanmar)
    TextView myanmar;

    @Bind(R.id.ll_personal_layout)
    LinearLayout ll_personal_layout;
    @Bind(R.id.ll_business_layout)
    LinearLayout ll_business_layout;
    @Bind(R.id.ll_cash_in_layout)
    LinearLayout ll_cash_in_layout;
    @Bind(R.id.ll_cash_out_layout)
    LinearLayout ll_cash_out_layout;
    @Bind(R.id.ll_other_layout)
    LinearLayout ll_other_layout;
    @Bind(R.id.ll_agent_layout)
    LinearLayout ll_agent_layout;
    @Bind(R.id.ll_notes)
    RelativeLayout ll_notes;
    @Bind(R.id.ll_more_layout)
    RelativeLayout ll_more_layout;

    @Bind(R.id.more_layout)
    CardView more_layout;
    @Bind(R.id.additional_setting_cv)
    LinearLayout additional_setting_cv;
    @Bind(R.id.tv_business_temp_close)
    CustomTextView tv_business_temp_close;
    @Bind(R.id.textview_temp)
    CustomTextView textview_temp;
    @Bind(R.id.textview_business_open)
    CustomTextView textview_business_open;

    @Bind(R.id.imageview_businessclose_reason)
    AppCompatImageView imageview_businessclose_reason;
    @Bind(R.id.switch_businessclosed)
    SwitchButton switch_businessclosed;

    @Bind(R.id.tv_owner_profile_status)
    CustomTextView tv_owner_profile_status;
    @Bind(R.id.tv_personal_progress)
    CustomTextView tv_personal_progress;
    @Bind(R.id.ll_spin_win_go_layout)
    RelativeLayout ll_spin_win_go_layout;
    @Bind(R.id.tv_note_header)
    CustomTextView tv_note_header;
    @Bind(R.id.tv_note_header1)
    CustomTextView tv_note_header1;

    @Bind(R.id.menu_layout)
    NestedScrollView menu_layout;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.internet_layout)
    RelativeLayout internet_layout;
    @Bind(R.id.retry)
    CustomButton retry;

    @Bind(R.id.v_line)
    View view_line;
    @Bind(R.id.progress_menu_status)
    ProgressBar progress_menu_status;
    @Bind(R.id.current_percentage_tv)
    CustomTextView current_percentage_tv;
    @Bind(R.id.tv_personalstatus)
    CustomTextView tv_personalstatus;
    @Bind(R.id.tv_businessstatus)
    CustomTextView tv_businessstatus;
    @Bind(R.id.tv_moneyinstatus)
    CustomTextView tv_moneyinstatus;
    @Bind(R.id.tv_moneyoutstatus)
    CustomTextView tv_moneyoutstatus;
    @Bind(R.id.tv_otherstatus)
    CustomTextView tv_otherstatus;
    @Bind(R.id.tv_agent_status)
    CustomTextView tv_agent_status;

    @Bind(R.id.tv_agentdetails)
    CustomTextView tv_agentdetails;
    @Bind(R.id.text_progress_status_from_100)
    CustomTextView text_progress_status_from_100;

    @Bind(R.id.submit)
    CustomButton submit;

    /**
     * True for a fresh instance. It is set to false before reloads triggered by the business
     * switch or by a sub screen result, so the populateMenu of that reload skips the update
     * reminder. Nothing in this class sets it back to true.
     */
    private boolean showUpdateReminder = true;
    /**
     * These references are kept so onDestroy can dispose whatever is still running. Starting a
     * request again replaces its reference.
     */
    private DisposableObserver<Response<JsonObject>> detailsSubscription;
    private DisposableObserver<Response<JsonObject>> settingsSubscription;
    private DisposableObserver<Response<JsonObject>> profileSubscription;
    private DisposableObserver<Response<JsonObject>> businessSubscription;
    private DisposableObserver<Response<JsonObject>> businessStatusSubscription;
    /**
     * Created in onCreate before initIfPermitted, because that method calls hasOverlayPermission
     * on it.
     */
    private PermissionHelper permissionHelper;
    /**
     * Shared by onClick, which uses a 1000 ms window, and by the dual click callbacks, which use
     * 500 ms, so an accepted tap on one also delays the other.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionHelper = PermissionHelper.create(this);
        // These global flags are set before the permission check, so they hold even when the
        // activity finishes right away.
        AppUtils2.isBusy = true;
        AppUtils2.isLoading = false;
        initIfPermitted();
    }

    /**
     * Sets the layout and starts loading only when every entry of requiredPermissions and the
     * overlay permission are granted. Otherwise it opens PermissionActivity and finishes, and no
     * view field is bound. onPermissionGranted calls this method again, which sets the content
     * view and rebinds once more.
     */
    private void initIfPermitted() {

        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {
            setContentView(R.layout.activity_my_profile);
            // Binding must follow setContentView and come before setupScreen, because every setup
            // step reads the bound fields.
            ButterKnife.bind(this);

            setupScreen();
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
        }
    }

    /**
     * setupLanguageFlag must run before createLanguagePopup, since the popup picks its button from
     * the tag that setupLanguageFlag puts on mDefaultLanguage. loadProfileData runs last and
     * starts the network chain.
     */
    private void setupScreen() {
        setupToolbar();
        setupSearchView();
        setupLanguageFlag();
        createLanguagePopup();
        loadProfileData();
    }

    /**
     * Routes every click registered with this activity, but only while AppUtils2.isAppRunning
     * reports true. Section screens are started with request code 1000, which onActivityResult
     * matches. Cash in and cash out share one activity and are told apart by the "from" extra,
     * which holds the DocumentType ordinal.
     */
    @Override
    public void onClick(View v) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            // elapsedRealtime does not change with the wall clock. The time is recorded only for
            // taps that pass the check, so a quick burst is measured from the first accepted tap.
            lastClickTime = SystemClock.elapsedRealtime();
            switch (v.getId()) {
                case R.id.imageview_businessclose_reason:
                    showMessageDialog("", getString(R.string.business_close_reason), R.drawable.info, getString(R.string.cancel), getString(R.string.ok));
                    break;
                // The submit button only goes back, through the same path as the toolbar arrow.
                case R.id.submit:
                    onBackPressed();
                    break;
                case R.id.retry:
                    loadProfileData();
                    break;
                case R.id.ll_personal_layout:
                    startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfilePersonalActivity.class), 1000);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.ll_business_layout:
                    startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfileBusinessActivity.class), 1000);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.ll_cash_in_layout:
                    // The receiving screen reads "from" as an int ordinal, so reordering the
                    // DocumentType constants changes which value each section sends.
                    startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfileCashInOutActivity.class).putExtra("from", DocumentType.CASH_IN.ordinal()), 1000);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.ll_cash_out_layout:
                    startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfileCashInOutActivity.class).putExtra("from", DocumentType.CASH_OUT.ordinal()), 1000);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.ll_other_layout:
                    startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfileOtherServicesActivity.class), 1000);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case R.id.ll_agent_layout:
                    openAgentScreen();
                    break;
                case R.id.englishLang:
                    // setLanguage(false, true) selects English, and setLanguage(true, false)
                    // selects Myanmar. Both restart the activity.
                    setLanguage(false, true);
                    break;
                case R.id.myanmarLang:
                    setLanguage(true, false);
                    break;
                case R.id.imageview_change_language:
                    // The popup is anchored to the flag and shifted by the flag's own x and y: x
                    // minus _10sdp and y plus _9sdp, converted to pixels.
                    languagePopup.showAsDropDown(mDefaultLanguage, (int) mDefaultLanguage.getX() - getResources().getDimensionPixelSize(R.dimen._10sdp), (int) mDefaultLanguage.getY() + getResources().getDimensionPixelSize(R.dimen._9sdp));
                    break;
                // These two ids belong to buttons inside the popup layout, which reach this switch
                // because createLanguagePopup registers this activity as their listener.
                case R.id.new_strt_up_imageview_burmese_button:
                    setLanguage(true, false);
                    break;
                case R.id.new_strt_up_imageview_english_button:
                    setLanguage(false, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the agent screen only when the stored personal count (EmployeeId) equals the personal
     * field total of the first stored profile and the stored business count (TaxYear) equals the
     * business field total. For example, 12 filled of 14 personal fields gives 12 != 14, so the
     * reminder dialog is shown instead. populateMenu writes both counts, and a stored profile must
     * exist at index 0.
     */
    private void openAgentScreen() {
        String btnText = getString(R.string.first_update_personal_business_merchant);
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().EmployeeId, 0) != EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0)) || AppPreferences.getInstance().getValue(AppPreferences.getInstance().TaxYear, 0) != EditTextUtils.getBusinessFieldCount()) {
            // The message depends on user type: subscribers get please_update_personal, and every
            // other type gets first_update_personal_business_merchant.
            showMessageDialog("", EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? getResources().getString(R.string.please_update_personal) : btnText, R.drawable.alers_icon, getString(R.string.cancel), getString(R.string.ok));
        } else {
            startActivityForResult(new Intent(getApplicationContext(), com.melvivia.digitalkyats.updateProfile.activities.MyProfileAgentActivity.class), 1000);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
    }

    /**
     * Replaces all rows in the cash-bank-out number table with the given numbers. A null or empty
     * list leaves the existing rows untouched. The delete and the bulk insert are two separate
     * resolver calls.
     */
    private void saveMsisdnList(List<CashBankOutNoModel> msisdnList) {
        if (AppUtils2.isAppRunning(this)) {
            if (msisdnList != null && msisdnList.size() > 0) {
                List<ContentValues> contentValuesList = new ArrayList<>();
                for (int count = 0; count < msisdnList.size(); ++count) {
                    ContentValues contentValues = new ContentValues();
                    // Each model becomes one row with the column keys "Msisidn" and "Countrycode"
                    // spelled exactly as written.
                    contentValues.put("Msisidn", msisdnList.get(count).getMsisidn());
                    contentValues.put("Countrycode", msisdnList.get(count).getCountrycode());
                    contentValuesList.add(contentValues);
                }
                /* delete old list */
                getContentResolver().delete(
                        ProviderContract.CashBankOutNumberColumns.contentUri,
                        null,
                        null
                );
                ContentValues[] contentValuesArray = contentValuesList.toArray(new ContentValues[contentValuesList.size()]);
                /* insert new list */
                getContentResolver().bulkInsert(ProviderContract.CashBankOutNumberColumns.contentUri,
                        contentValuesArray
                );
            }
        }
    }

    /**
     * First step of the loading chain. It runs the request on an io thread and accepts the reply
     * only when the HTTP code is 200, the body has both Code and Data, and Code is 200 or 0. The
     * Data string is parsed into a Profile, which then replaces the stored profiles, the bank
     * details, the cached preferences and the number list before the chain moves on.
     */
    private void fetchProfile() {

        profileSubscription = RetrofitClients
                .createRxRetrofit(baseUrl)
                .create(ApiService.class)
                .retrieveProfile(143354678, ApiJsonHelper.buildMobileNumberParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            if (response.code() == 200 && response.body() != null && response.body().has("Code") && response.body().has("Data")) {
                                if (response.body().get("Code").getAsInt() == 200 || response.body().get("Code").getAsInt() == 0) {
                                    Profile profileResponse = new Profile().saveDataIntoModel(response.body().get("Data").getAsString(),
                                            MyProfileMainActivity.this);

                                    // Clearing the stored profiles before saving leaves exactly
                                    // one profile, which is the get(0) that populateMenu and
                                    // openAgentScreen read.
                                    ProfileStore.getInstance(MyProfileMainActivity.this).clearProfiles();

                                    // The BankDetail table is cleared first and refilled by
                                    // insertBankDetails below, so details from an earlier load do
                                    // not mix with the new ones.
                                    DbHelper.getInstance().clearTable("BankDetail");
                                    ProfileStore.getInstance(MyProfileMainActivity.this).saveProfile(profileResponse);

                                    // Each cached field is written every time, as an empty string
                                    // when the profile lacks it, so a value from an earlier
                                    // profile never stays behind.
                                    if (!TextUtils.isEmpty(profileResponse.getName())) {
                                        AppPreferences.getInstance().putValue("SENDMONEYBANK_USERNAME", profileResponse.getName());
                                    } else {
                                        AppPreferences.getInstance().putValue("SENDMONEYBANK_USERNAME", "");
                                    }
                                    if (!TextUtils.isEmpty(profileResponse.getNRC())) {
                                        AppPreferences.getInstance().putValue("SENDMONEYBANK_NRC", profileResponse.getNRC());
                                    } else {
                                        AppPreferences.getInstance().putValue("SENDMONEYBANK_NRC", "");
                                    }
                                    if (!TextUtils.isEmpty(profileResponse.getBusinessName())) {
                                        AppPreferences.getInstance().putValue("businessname", profileResponse.getBusinessName());
                                    } else {
                                        AppPreferences.getInstance().putValue("businessname", "");
                                    }
                                    if (!TextUtils.isEmpty(profileResponse.getProfilePic())) {
                                        AppPreferences.getInstance().putValue("PROFILE_PIC", profileResponse.getProfilePic());
                                    } else {
                                        AppPreferences.getInstance().putValue("PROFILE_PIC", "");
                                    }
                                    if (!TextUtils.isEmpty(profileResponse.getsignature())) {
                                        AppPreferences.getInstance().putValue("PROFILE_PIC_SIGN", profileResponse.getsignature());
                                    } else {
                                        AppPreferences.getInstance().putValue("PROFILE_PIC_SIGN", "");
                                    }

                                    // The number list replaces the provider rows only when it is
                                    // non-empty.
                                    saveMsisdnList(profileResponse.getMsisdn());
                                    DbHelper.getInstance().insertBankDetails(profileResponse.getBankDetails());
                                    // The next step of the chain starts only here. If the response
                                    // is rejected, a toast is shown, the retry layout appears and
                                    // the chain stops.
                                    fetchProfileSettings();
                                    return;
                                } else {
                                    // A rejected Code shows the server's Msg text, while a bad
                                    // HTTP code or missing keys show something_wrong. Both paths
                                    // then fall through to showRetryLayout.
                                    showToast(response.body().get("Msg").getAsString());
                                }
                            } else {
                                showToast(getString(R.string.something_wrong));
                            }
                            showRetryLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With Retrofit's Response type, HTTP error codes arrive through onNext,
                        // so this callback handles transport or parsing failures. It shows the
                        // same retry layout and also hides the keyboard and the progress dialog.
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            e.printStackTrace();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            AppUtils2.dismissProgressDialog();
                            progress.setVisibility(View.GONE);
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            AppUtils2.dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Stores the settings Data string under the Password preference and then fetches the progress
     * details. If Code is not 200 or Data is empty, the chain stops without a toast and the retry
     * layout is shown.
     */
    private void fetchProfileSettings() {

        settingsSubscription = RetrofitClients
                .createRxRetrofit(baseUrl)
                .create(ApiService.class)
                .postRequest(143354678, serviceBaseUrl + settingsPath, RequestBuilder.createLoginInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            // The progress dialog is dismissed before the response is checked, so
                            // it closes on both success and failure.
                            AppUtils2.dismissProgressDialog();
                            // Only a non-200 HTTP code shows a toast here. A body missing Code or
                            // Data falls silently to the retry layout.
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().has("Code") && response.body().has("Data")) {
                                    if (response.body().get("Code").getAsInt() == 200) {
                                        if (!TextUtils.isEmpty(response.body().get("Data").getAsString())) {
                                            String response2 = response.body().get("Data").getAsString();
                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().Password, response2);

                                            // The progress request starts only after the Data
                                            // string has been written to the Password preference.
                                            fetchProgressDetails();
                                            return;
                                        }
                                    }
                                }
                            } else {
                                showToast(getString(R.string.something_wrong));
                            }
                            showRetryLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            AppUtils2.dismissProgressDialog();
                            menu_layout.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            AppUtils2.dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Third step of the chain. The Data string is read twice: once with Gson as a list of
     * key/value items, and once as a JSONObject for the agent fields. Each known key is stored as
     * an int preference: personal_details→EmployeeId, business_details→TaxYear, cash_in→TaxMonth,
     * cash_out→Durations, other_services→PaymentStatus, ok_agent_services→DestinationNumberAlt,
     * business_closed→IrdDetailId. populateMenu reads these preferences.
     */
    private void fetchProgressDetails() {

        detailsSubscription = RetrofitClients
                .createRxRetrofit(baseUrl)
                .create(ApiService.class)
                .postUrlWithAgentLoginRequest(143354678, serviceBaseUrl + profileStatusPath, RequestBuilder.createAgentLoginRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().has("Code") && response.body().has("Data")) {
                                    if (response.body().get("Code").getAsInt() == 200) {
                                        if (!TextUtils.isEmpty(response.body().get("Data").getAsString())) {
                                            String response2 = response.body().get("Data").getAsString();
                                            ProfileStatusList statusList = new Gson().fromJson(response2, ProfileStatusList.class);

                                            // When the item list is empty, every preference keeps
                                            // its earlier value.
                                            if (statusList != null && statusList.getItems().size() > 0) {
                                                for (KeyValuePair item : statusList.getItems()) {
                                                    // Keys are matched without regard to case, and
                                                    // unknown keys are ignored. When a key appears
                                                    // twice, the later item overwrites the earlier one.
                                                    if (!TextUtils.isEmpty(item.getKey())) {
                                                        if (item.getKey().equalsIgnoreCase("personal_details")) {
                                                            // For example, the item ("personal_details", "9")
                                                            // stores 9 under EmployeeId. populateMenu then
                                                            // replaces this value with its own local count.
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().EmployeeId, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("business_details")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().TaxYear, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("cash_in")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().TaxMonth, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("cash_out")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().Durations, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("other_services")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().PaymentStatus, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("ok_agent_services")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().DestinationNumberAlt, Integer.valueOf(item.getValue()));
                                                        }
                                                        if (item.getKey().equalsIgnoreCase("business_closed")) {
                                                            AppPreferences.getInstance().putValue(AppPreferences.getInstance().IrdDetailId, Integer.valueOf(item.getValue()));
                                                        }
                                                    }
                                                }
                                            }

                                            // The same Data string is read again for top-level
                                            // agent fields. All three keys must be present: the
                                            // two dates are stored only when non-empty, and
                                            // AgentStatus is always stored.
                                            try {
                                                if (!TextUtils.isEmpty(response2)) {

                                                    JSONObject jsonObject = new JSONObject(response2);

                                                    if (jsonObject.has("AgentSince") && jsonObject.has("AgentValidTo") && jsonObject.has("AgentStatus")) {

                                                        if (!TextUtils.isEmpty(jsonObject.getString("AgentSince"))) {
                                                            AppPreferences.getInstance().putValue("AgentSince", jsonObject.getString("AgentSince"));
                                                        }
                                                        if (!TextUtils.isEmpty(jsonObject.getString("AgentValidTo"))) {
                                                            AppPreferences.getInstance().putValue("AgentValidTo", jsonObject.getString("AgentValidTo"));
                                                        }

                                                        AppPreferences.getInstance().putValue("AgentStatus", jsonObject.getInt("AgentStatus"));
                                                    }

                                                }
                                            } catch (JSONException e) {
                                                // A JSON failure is only logged. Any preferences
                                                // already written stay, and the code continues to
                                                // populateMenu.
                                                e.printStackTrace();
                                            }

                                            // The menu is built whether or not the agent fields
                                            // parsed.
                                            populateMenu();
                                            return;
                                        }
                                    }
                                }
                            } else {
                                showToast(getString(R.string.something_wrong));
                            }
                            showRetryLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                        }
                    }
                });
    }

    /**
     * Runs after submitBusinessClosed succeeds. A Code of 200 reloads the whole chain without the
     * reminder and then shows a dialog about the new business state. A non-200 Code in a 200
     * response shows nothing and leaves the screen as it is.
     */
    private void fetchBusinessStatus() {

        businessStatusSubscription = RetrofitClients
                .createRxRetrofit(baseUrl)
                .create(ApiService.class)
                .postUrlWithAgentRequest(143354678, serviceBaseUrl + serviceStatusPath, RequestBuilder.createAgentRequest(RequestBuilder.createServiceList()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().has("Code") && response.body().has("Data")) {
                                    if (response.body().get("Code").getAsInt() == 200) {

                                        // Cleared before loadProfileData, so the populateMenu of
                                        // this reload does not show the reminder on top of the
                                        // dialog below.
                                        showUpdateReminder = false;
                                        loadProfileData();

                                        // The dialog appears while the reload is still running.
                                        // Its text follows the switch at this moment: checked
                                        // gives update_profile_business_disable, and unchecked
                                        // gives update_profile_business_enable.
                                        showMessageDialog("", switch_businessclosed.isChecked() ? getResources().getString(R.string.update_profile_business_disable) : getResources().getString(R.string.update_profile_business_enable), R.drawable.business_name, getString(R.string.cancel), getString(R.string.ok));
                                    }
                                }

                            } else {
                                showToast(getString(R.string.something_wrong));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                        }
                    }
                });
    }

    /**
     * Sends the switch's current checked state, with a blocking progress dialog shown. When
     * accepted, it updates the local closed flag and then calls fetchBusinessStatus.
     */
    private void submitBusinessClosed() {

        AppUtils2.showProgressDialog((Context) this, "");

        businessSubscription = RetrofitClients
                .createRxRetrofit(baseUrl)
                .create(ApiService.class)
                .postUrlWithServiceStatusRequest(143354678, serviceBaseUrl + businessClosedPath, RequestBuilder.createOtpRequest(switch_businessclosed.isChecked()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<JsonObject> response) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().has("Code") && response.body().has("Data")) {
                                    if (response.body().get("Code").getAsInt() == 200) {

                                        // This stores 0 when checked and 1 when unchecked, the
                                        // reverse of the switch state, matching populateMenu,
                                        // where only 1 leaves the switch unchecked. For example,
                                        // turning the switch on stores 0, and the reload then
                                        // calls setChecked(true).
                                        AppPreferences.getInstance().putValue(AppPreferences.getInstance().IrdDetailId, switch_businessclosed.isChecked() ? 0 : 1);
                                        fetchBusinessStatus();
                                    }
                                }
                            } else {
                                showToast(getString(R.string.something_wrong));
                            }
                        }
                    }

                    // A failed request replaces the menu with the retry layout, so the switch
                    // change is not kept on screen.
                    @Override
                    public void onError(Throwable e) {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            AppUtils2.dismissProgressDialog();
                            AppUtils2.hideKeyboard(MyProfileMainActivity.this);
                        }
                    }
                });
    }

    /**
     * Puts the screen into its loading state: it hides the menu and the retry layout and shows the
     * spinner before starting the chain. It is used at setup, on retry and after a business
     * change. Setting the same listener again only replaces the earlier one.
     */
    private void loadProfileData() {
        menu_layout.setVisibility(View.GONE);
        retry.setOnClickListener(this);
        imageview_businessclose_reason.setOnClickListener(this);
        submit.setOnClickListener(this);
        internet_layout.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        fetchProfile();
    }

    /**
     * Shared by the three chain steps whenever a response is rejected. It leaves only the retry
     * layout visible.
     */
    private void showRetryLayout() {
        progress.setVisibility(View.GONE);
        menu_layout.setVisibility(View.GONE);
        internet_layout.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void populateMenu() {

        progress.setVisibility(View.GONE);
        menu_layout.setVisibility(View.VISIBLE);
        internet_layout.setVisibility(View.GONE);

        ll_personal_layout.setOnClickListener(this);
        ll_business_layout.setOnClickListener(this);
        ll_business_layout.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : View.VISIBLE);
        ll_cash_in_layout.setOnClickListener(this);
        ll_cash_in_layout.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : View.VISIBLE);
        ll_cash_out_layout.setOnClickListener(this);
        ll_cash_out_layout.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : View.VISIBLE);
        ll_other_layout.setOnClickListener(this);
        ll_other_layout.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : View.VISIBLE);
        ll_agent_layout.setOnClickListener(this);
        ll_agent_layout.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : EditTextUtils.getUserType().equals(AppConstants2.AdvertiserMerchantCode) ? View.GONE : View.VISIBLE);
        ll_more_layout.setOnClickListener(this);
        ll_more_layout.setVisibility(View.GONE);
        more_layout.setVisibility(View.GONE);

        additional_setting_cv.setVisibility(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? View.GONE : View.VISIBLE);

        ll_spin_win_go_layout.setOnClickListener(this);
        ll_spin_win_go_layout.setVisibility(View.GONE);

        switch_businessclosed.setOnCheckedChangeListener(null);
        // A stored value of 1 shows the business as open, with the switch off and red text. Any
        // other value, including the default 0 when the key is missing, turns the switch on and
        // shows the now_open text.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().IrdDetailId, 0) == 1) {
            switch_businessclosed.setChecked(false);

            tv_business_temp_close.setText(getString(R.string.business_close));
            tv_business_temp_close.setTextColor(getResources().getColor(R.color.red));
            textview_temp.setText(getString(R.string.temp));
            textview_temp.setTextColor(getResources().getColor(R.color.red));
            textview_business_open.setText(getString(R.string.now_open));

            textview_business_open.setVisibility(View.GONE);
        } else {
            switch_businessclosed.setChecked(true);

            tv_business_temp_close.setText(getString(R.string.temp_business_close));
            tv_business_temp_close.setTextColor(getResources().getColor(R.color.black));
            textview_temp.setText(getString(R.string.temp));
            textview_temp.setTextColor(getResources().getColor(R.color.black));
            textview_business_open.setText(getString(R.string.now_open));

            textview_business_open.setVisibility(View.VISIBLE);
        }

        // The listener is attached only after setChecked, so setting the switch from the stored
        // state does not send a business-closed request. When populateMenu runs again on a reload,
        // the listener from the earlier run is removed before setChecked.
        switch_businessclosed.setOnCheckedChangeListener((buttonView, isChecked) -> onBusinessSwitchChanged(buttonView, isChecked));

        // The note texts and bold typeface are set, but the headers and ll_notes are then hidden,
        // so nothing from this block appears after the method.
        view_line.setVisibility(View.GONE);

        tv_note_header1.setText(getString(R.string.be_lucky_content));
        tv_note_header1.setGravity(Gravity.CENTER);
        tv_note_header.setText(getString(R.string.be_lucky));
        tv_note_header.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);

        tv_note_header1.setVisibility(View.GONE);
        tv_note_header.setVisibility(View.GONE);
        ll_notes.setVisibility(View.GONE);

        // The status title is chosen in this order: subscriber, then advertiser merchant, then
        // agent, and finally the merchant title for every other type.
        tv_owner_profile_status.setText(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? getString(R.string.updateprofile_profile_status) : EditTextUtils.getUserType().equals(AppConstants2.AdvertiserMerchantCode) ? getString(R.string.up_advance_merchant_status) : EditTextUtils.getUserType().equals(AppConstants2.AgentType) ? getString(R.string.up_agent_profile_status) : getString(R.string.updateprofile_merchant_status));
        tv_personal_progress.setText(EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? getString(R.string.updateprofile_note_merchant_status) : getString(R.string.updateprofile_note_merchant_status));

        // The server values in EmployeeId and TaxYear are overwritten here with counts of filled
        // fields in the stored profile. Every later read in this method, and in openAgentScreen,
        // uses these local counts.
        AppPreferences.getInstance().putValue(AppPreferences.getInstance().EmployeeId, EditTextUtils.countFilledFields(getApplicationContext(), ProfileStore.getInstance(this).getProfiles().get(0)));
        AppPreferences.getInstance().putValue(AppPreferences.getInstance().TaxYear, EditTextUtils.countFilledBusinessFields(getApplicationContext(), ProfileStore.getInstance(this).getProfiles().get(0)));

        int total_personal_Field = AppPreferences.getInstance().getValue(AppPreferences.getInstance().EmployeeId, 0);
        int business_field_Count = AppPreferences.getInstance().getValue(AppPreferences.getInstance().TaxYear, 0);

        // For subscribers, the progress compares filled personal fields with the profile's
        // personal total.
        if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            int totalCount = EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0));
            // When the filled count exceeds the total, the label is fixed at "total / total ( 100
            // % )", while the bar still takes the percentage of the two counts.
            if (totalCount < total_personal_Field) {
                int personalTotalField = total_personal_Field;
                int enabledBusinessCount = totalCount;
                int percentageProgress = (int) EditTextUtils.percentage(personalTotalField, totalCount);
                text_progress_status_from_100.setText(enabledBusinessCount + " / " + totalCount + " ( 100 % )");

                progress_menu_status.setProgress(Math.round(percentageProgress));

            } else {
                int percentageProgress = (int) EditTextUtils.percentage(total_personal_Field, totalCount);
                text_progress_status_from_100.setText(String.valueOf(total_personal_Field) + " / " + String.valueOf(totalCount) + " ( " + percentageProgress + " % )");
                progress_menu_status.setProgress(Math.round(percentageProgress));

            }
        }

        // Non-subscribers get a combined figure. For example, 10 of 14 personal and 5 of 8
        // business fields give "15 / 22 ( p % )", where p is EditTextUtils.percentage(15, 22).
        if (!EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
            int totalFieldCount = EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0)) + EditTextUtils.getBusinessFieldCount();
            int progressField = total_personal_Field + business_field_Count;
            int percentageProgress = (int) EditTextUtils.percentage(progressField, totalFieldCount);
            text_progress_status_from_100.setText(String.valueOf(progressField) + " / " + String.valueOf(totalFieldCount) + " ( " + percentageProgress + " % )");
            progress_menu_status.setProgress(Math.round(percentageProgress));
        }

        // The personal percentage is written only for a non-zero count, so a zero count leaves the
        // text that was already there.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().EmployeeId, 0) != 0) {
            int totalCount = EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0));
            if (totalCount < total_personal_Field) {
                tv_personalstatus.setText(String.valueOf("100 % "));
            } else {
                int percentagePersonal = (int) EditTextUtils.percentage(total_personal_Field, totalCount);
                tv_personalstatus.setText(String.valueOf(percentagePersonal + " % "));
            }
        }

        // The business percentage follows the same rule, using the business field total from
        // EditTextUtils.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().TaxYear, 0) != 0) {
            int percentageBusiness = (int) EditTextUtils.percentage(business_field_Count, EditTextUtils.getBusinessFieldCount());
            tv_businessstatus.setText(String.valueOf(percentageBusiness + " % "));
        }

        // A cash_in value of 0, or a missing one, shows disabled text, and any other value shows
        // enabled. Cash out below follows the same rule.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().TaxMonth, 0) == 0) {
            tv_moneyinstatus.setText(getString(R.string.update_profile_disable));
        } else {
            tv_moneyinstatus.setText(getString(R.string.update_profile_enabled));
        }

        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().Durations, 0) == 0) {
            tv_moneyoutstatus.setText(getString(R.string.update_profile_disable));
        } else {
            tv_moneyoutstatus.setText(getString(R.string.update_profile_enabled));
        }

        // Other services shows the raw stored number, and only when that number is non-zero.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().PaymentStatus, 0) != 0) {
            String otherStatus = String.valueOf(AppPreferences.getInstance().getValue(AppPreferences.getInstance().PaymentStatus, 0));
            tv_otherstatus.setText(otherStatus);
        }

        // The default of -1 makes a missing ok_agent_services value select no text. The values 0,
        // 1 and 2 give applied, verified and reverify.
        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().DestinationNumberAlt, -1) == 0) {
            tv_agentdetails.setText(getString(R.string.applied_for_ok_agent));
        }

        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().DestinationNumberAlt, -1) == 1) {
            tv_agentdetails.setText(getString(R.string.verified_agent));
        }

        if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().DestinationNumberAlt, -1) == 2) {
            tv_agentdetails.setText(getString(R.string.reverify_agent_status));
        }

        // For agents, the text above is replaced: reverify by default, then submitted for 0 and
        // verified for 1.
        if (EditTextUtils.getUserType().equals(AppConstants2.AgentType)) {
            tv_agentdetails.setText(getString(R.string.reverify_agent_status));

            if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().DestinationNumberAlt, -1) == 0) {
                tv_agentdetails.setText(getString(R.string.submitted_reverify_agent_details));
            }

            if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().DestinationNumberAlt, -1) == 1) {
                tv_agentdetails.setText(getString(R.string.verified_agent));
            }
        }

        String btnText = getString(R.string.first_update_personal_business_merchant);
        // Shown only when showUpdateReminder is true, using the same mismatch test as
        // openAgentScreen. Subscribers are checked on the personal count alone, and all other
        // types on either count.
        if (showUpdateReminder) {

            if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode)) {
                if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().EmployeeId, 0) != EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0))) {
                    showMessageDialog("", EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? getResources().getString(R.string.please_update_personal) : btnText, R.drawable.alers_icon, getString(R.string.cancel), getString(R.string.ok));
                }

            } else {
                if (AppPreferences.getInstance().getValue(AppPreferences.getInstance().EmployeeId, 0) != EditTextUtils.getTotalFieldCount(ProfileStore.getInstance(this).getProfiles().get(0)) || AppPreferences.getInstance().getValue(AppPreferences.getInstance().TaxYear, 0) != EditTextUtils.getBusinessFieldCount()) {
                    showMessageDialog("", EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) ? getResources().getString(R.string.please_update_personal) : btnText, R.drawable.alers_icon, getString(R.string.cancel), getString(R.string.ok));
                }
            }
        }
    }

    /**
     * Disposing any pending close request first means that, of a quick series of toggles, only the
     * latest request can still deliver. submitBusinessClosed reads isChecked from the switch
     * itself.
     */
    private void onBusinessSwitchChanged(CompoundButton view, boolean checked) {
        if (businessSubscription != null && !businessSubscription.isDisposed()) {
            businessSubscription.dispose();
        }

        submitBusinessClosed();
    }

    private void setupToolbar() {
        // The language flag card is hidden and the flag row shown. The back arrow goes through
        // onBackPressed, so the "Fetching Data" handling there also applies.
        mToolbarTile.setText(getString(R.string.updateprofile_str));
        setSupportActionBar(toolbarHeader);
        llFlagLanguage.setVisibility(View.VISIBLE);
        languageMainLayout.setVisibility(View.GONE);
        toolbarHeader.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarHeader.setNavigationOnClickListener(view -> onToolbarNavigation(view));
        cardViewLanguageFlag.setVisibility(View.GONE);
    }

    private void onToolbarNavigation(View view) {
        onBackPressed();
    }

    private void setupSearchView() {
        // Voice search is turned off, and both query callbacks of this activity return false.
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(MyProfileMainActivity.this);
    }

    /*  setup language flag */
    public void setupLanguageFlag() {

        // Reads "lang", with "my" as the default. The current language's row is highlighted and
        // has no listener, so only the other language can be picked. The flag's tag is set to its
        // drawable id for createLanguagePopup to compare.
        cardViewLanguageFlag.setVisibility(View.GONE);
        cardViewLanguageFlag.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));

        mDefaultLanguage.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {

            mDefaultLanguage.setImageResource(R.drawable.my_lang);
            // The tag holds the drawable id as an Integer, which createLanguagePopup compares with
            // equals.
            mDefaultLanguage.setTag(R.drawable.my_lang);

            myanmarLang.setOnClickListener(null);
            englishLang.setOnClickListener(this);

            myanmarLang.setBackgroundResource(R.drawable.language_switch_back);
            englishLang.setBackgroundResource(R.drawable.language_switch_grey);

            myanmar.setEnabled(true);
            english.setEnabled(false);
        } else {

            mDefaultLanguage.setImageResource(R.drawable.uk);
            mDefaultLanguage.setTag(R.drawable.uk);
            myanmarLang.setOnClickListener(this);

            myanmarLang.setBackgroundResource(R.drawable.language_switch_grey);
            englishLang.setBackgroundResource(R.drawable.language_switch_back);

            englishLang.setOnClickListener(null);
            myanmar.setEnabled(false);
            english.setEnabled(true);
        }
        cardViewLanguageFlag.setOnClickListener(this);
    }

    /**
     * The popup shows only the button for the language not in use and sends its clicks to onClick.
     * When the flag has no matching tag, neither button gets a listener and both keep their layout
     * visibility. Being focusable and touchable outside, the popup closes on an outside tap.
     */
    @SuppressLint("InflateParams")
    public void createLanguagePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView;
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.popup_languge_change, null);
            languagePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            languagePopup.setContentView(popupView);
            languagePopup.setOutsideTouchable(true);
            languagePopup.setFocusable(true);

            ImageView img_eng = popupView.findViewById(R.id.new_strt_up_imageview_english_button);
            ImageView img_mya = popupView.findViewById(R.id.new_strt_up_imageview_burmese_button);

            if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.uk)) {
                img_eng.setVisibility(View.GONE);
                img_mya.setVisibility(View.VISIBLE);
                img_mya.setOnClickListener(this);
            } else if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.my_lang)) {
                img_eng.setVisibility(View.VISIBLE);
                img_mya.setVisibility(View.GONE);
                img_eng.setOnClickListener(this);
            }
        }
    }

    /* set language */
    public void setLanguage(boolean isMy, boolean isEn) {

        // Stores "my" or "en" and then restarts through finish and startActivity with the same
        // intent, so its extras, including "Fetching Data", carry over to the new instance. When
        // both flags are false, the stored language is unchanged but the activity still restarts.
        hideKeyboard();
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }
        if (isMy) {
            AppPreferences.getInstance().putValue("lang", "my");
        }
        if (isEn) {
            AppPreferences.getInstance().putValue("lang", "en");
        }

        Intent intent = getIntent();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new permission dialog is built on each start, not shown here, and dismissed only if it
        // reports that it is showing while the activity is not finishing.
        AlertDialog dialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);

        // If already had all permission
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {

            // If have permission then close the dialog
            if (dialog.isShowing() && !isFinishing()) {

                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        // When every permission is held, AppUtils2.isLoading is reset and the dialog dismissed
        // before super.onResume runs.
        AlertDialog dialog = PermissionManager.getInstance().createDialog("Open permission and give required permission", this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        // If already had all permission
        if (PermissionManager.getInstance().checkPermissions(requiredPermissions, this) && permissionHelper.hasOverlayPermission()) {

            AppUtils2.isLoading = false;
            dialog.dismiss();
        }

        super.onResume();
    }

    @Override
    public void currentLocation(Location currentLocation) {

    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

    @Override
    public void onPermissionPreGranted(String permissionName) {

    }

    @Override
    public void onPermissionGranted(String[] permissionName) {

        // Repeats the permission check and, when it passes, sets the layout and starts loading
        // again.
        initIfPermitted();
    }

    @Override
    public void onPermissionDeclined(String[] permissionName) {

        // A declined permission sends the user to the system screen for the overlay permission.
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
    }

    @Override
    public void onPermissionNeedExplanation(String[] permissionName) {

        AppUtils2.isBusy = true;

        showPermissionExplanation();
    }

    private void showPermissionExplanation() {
        // Lists the available required permissions one per line. The StringBuilder argument is
        // only an initial capacity, and an empty list gives an empty string.
        String[] filteredPermissionList = PermissionHelper.filterAvailable(this, requiredPermissions);
        StringBuilder permissionListStr = new StringBuilder(filteredPermissionList.length);

        if (filteredPermissionList.length > 0) {

            for (String aPermissionList : filteredPermissionList) {

                permissionListStr.append(aPermissionList).append("\n");
            }
        }

        AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(filteredPermissionList, permissionListStr.toString(), this, permissionHelper);
        dialog.setCanceledOnTouchOutside(false);

        // The dialog is new, so it is shown unless it already reports that it is showing.
        if (!dialog.isShowing()) {

            dialog.show();
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        AlertDialog appDialog = PermissionManager.getInstance().createDialog("Should given all Permission", this, permissionHelper);
        appDialog.show();
        // isBusy is cleared only here, after the final refusal dialog is shown.
        AppUtils2.isBusy = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // isBusy is set before the result is passed to permissionHelper.
        AppUtils2.isBusy = true;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Both query callbacks return false and do nothing else.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
    }

    @Override
    public void onBackPressed() {
        // When the launch intent carries "Fetching Data", its string becomes the stored "lang" and
        // is passed to changeLang before the activity closes with a fade.
        if (AppUtils2.isAppRunning(this)) {
            if (getIntent() != null && getIntent().hasExtra("Fetching Data")) {
                AppPreferences.getInstance().putValue("lang", getIntent().getStringExtra("Fetching Data"));
                changeLang(getIntent().getStringExtra("Fetching Data"));
            }
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the live requests stops their callbacks from touching views after destroy.
        // This runs only while AppUtils2.isAppRunning reports true.
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (detailsSubscription != null && !detailsSubscription.isDisposed()) {
                detailsSubscription.dispose();
            }

            if (businessStatusSubscription != null && !businessStatusSubscription.isDisposed()) {
                businessStatusSubscription.dispose();
            }

            if (profileSubscription != null && !profileSubscription.isDisposed()) {
                profileSubscription.dispose();
            }

            if (settingsSubscription != null && !settingsSubscription.isDisposed()) {
                settingsSubscription.dispose();
            }

            if (businessSubscription != null && !businessSubscription.isDisposed()) {
                businessSubscription.dispose();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a sub screen reported an update: reload the profile without the reminder dialog
        if (requestCode == 1000 && resultCode == 1000) {

            showUpdateReminder = false;
            // Calls fetchProfile directly instead of loadProfileData, so the menu stays visible
            // without a spinner until populateMenu or the retry layout replaces it.
            fetchProfile();
        }
    }

    /**
     * The arguments after the icon are passed to DialogRequest in swapped order: leftText first,
     * then rightText. Callers pass cancel as rightText and ok as leftText.
     */
    private void showMessageDialog(String title, String message, int iconResource, String rightText, String leftText) {
        DialogFragment dialog = new CommonDialogs();
        // The boolean flags are passed by position to DialogRequest, so their order must match its
        // constructor.
        DialogRequest dialogConfig = new DialogRequest(title, message, true, iconResource, true, true, true, true, false, leftText, rightText);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants2.Position, 4);
        bundle.putSerializable(AppConstants2.Requested, dialogConfig);
        dialog.setArguments(bundle);
        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), CommonDialogs.class.getName());
    }

    @Override
    public <T> void response(int Id, T response) {

    }

    @Override
    public <T> void onFirstClickListener(T item, int clickId) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            // These callbacks only update lastClickTime within a 500 ms window and start nothing.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public <T> void onSecondClickListener(T item, int clickId) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
