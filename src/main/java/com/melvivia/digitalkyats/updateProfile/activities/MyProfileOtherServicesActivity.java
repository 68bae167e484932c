/*
 * Shows the "other services" part of the profile update screen: a list of per-service switches
 * loaded from the server, with a localized note and a language switcher. onCreate first checks the
 * permissions; only when both checks pass is the layout inflated, bound and initialised, otherwise
 * control goes to PermissionActivity. Initialisation ends in resetFeeViews, which shows a spinner
 * and posts the service-list request. A successful response reveals the menu and arms the
 * switches. A failed one shows the retry layout, whose button restarts the same cycle. Changing
 * language stores the choice in AppPreferences and restarts the activity with its own intent.
 */
package com.melvivia.digitalkyats.updateProfile.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import garteto.AppConstants;
import androidx.appcompat.app.AlertDialog;
import garteto.AgentServicesResponse;
import garteto.ApiUrls;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.DialogRequest;
import io.reactivex.observers.DisposableObserver;
import garteto.DualClickListener;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.OtherService;
import garteto.PermissionCallback;
import garteto.PermissionHelper;
import garteto.PermissionManager;
import garteto.RequestBuilder;
import garteto.RetrofitClients;
import garteto.ApiService;
import garteto.ServiceItem;
import garteto.ServiceListResponse;

import retrofit2.Response;

/**
 * Acts as the click listener for the language controls and the retry button, as the search-view
 * listener, and as the permission callback. The DualClickListener and search methods are
 * implemented with no effect.
 */
public class MyProfileOtherServicesActivity extends AppCompatActivity implements View.OnClickListener,MaterialSearchView.QueryTextListener, DualClickListener, PermissionCallback {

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

    @Bind(R.id.languageMainLayout)
    RelativeLayout languageMainLayout;
    @Bind(R.id.english)
    TextView english;
    @Bind(R.id.myanmar)
    TextView myanmar;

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
    @Bind(R.id.ll_notes)
    RelativeLayout ll_notes;
    @Bind(R.id.cashback_mobile_topup_layout)
    LinearLayout cashback_mobile_topup_layout;
    @Bind(R.id.fee_mobile_topup_layout)
    LinearLayout fee_mobile_topup_layout;
    @Bind(R.id.fee_gift_layout)
    LinearLayout fee_gift_layout;

    @Bind(R.id.fee_bus_layout)
    LinearLayout fee_bus_layout;

    @Bind(R.id.fee_dth_layout)
    LinearLayout fee_dth_layout;
    @Bind(R.id.fee_electricity_layout)
    LinearLayout fee_electricity_layout;
    @Bind(R.id.fee_postpaid_layout)
    LinearLayout fee_postpaid_layout;
    @Bind(R.id.submit)
    CustomButton submit;
    @Bind(R.id.retry)
    CustomButton retry;
    @Bind(R.id.v_line)
    View view_line;

    @Bind(R.id.switch_mobtopup)
    SwitchButton switch_mobtopup;
    @Bind(R.id.switch_giftcard)
    SwitchButton switch_giftcard;
    @Bind(R.id.switch_bus)
    SwitchButton switch_bus;
    @Bind(R.id.switch_dth)
    SwitchButton switch_dth;
    @Bind(R.id.switch_electric)
    SwitchButton switch_electric;
    @Bind(R.id.switch_postpaid)
    SwitchButton switch_postpaid;


    /**
     * Holds the in-flight service-list request so onDestroy can dispose it. Each fetch overwrites
     * it with the newest request.
     */
    private DisposableObserver<Response<JsonObject>> subscription;
    /**
     * Built once per activity instance in createLanguagePopup. It shows only the button for the
     * language that is not currently selected.
     */
    private PopupWindow languagePopup;
    /**
     * Created in onCreate before any permission check, so the lifecycle and permission callbacks
     * can use it even when the layout was never inflated.
     */
    private PermissionHelper permissionHelper;
    /**
     * Sets the shared static flags in AppUtils2 before the permission check, which may either
     * build the screen or finish the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
         permissionHelper = PermissionHelper.create(this);
        AppUtils2.isBusy=true;
        AppUtils2.isLoading=false;
        checkPermissionAndInit();



    }
    /**
     * setContentView must come before ButterKnife.bind, because the binder looks the views up in
     * the inflated content. If either check fails, the activity starts PermissionActivity and
     * finishes without inflating anything. onPermissionGranted calls this again to retry.
     */
    private void checkPermissionAndInit() {
        if (PermissionManager.getInstance().isGranted(ApiUrls.PERMISSIONS_KEY, this) && permissionHelper.hasOverlayPermission()) {
            setContentView(R.layout.activity_my_profile_other_services);
            ButterKnife.bind(this);
            initAll();
        } else {
            Intent mIntent = new Intent(MyProfileOtherServicesActivity.this, PermissionActivity.class);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * The order matters. updateLanguageFlag sets the flag image's tag before createLanguagePopup
     * reads it to choose which popup button to show; with no tag, neither button would get a
     * listener. resetFeeViews comes last because it starts the network request.
     */
    private void initAll(){
        setupToolbar();
        setupSearchView();
        updateLanguageFlag();
        createLanguagePopup();
        retry.setOnClickListener(this);
        resetFeeViews();
    }

    /**
     * Runs on the main thread with a parsed service list. Each switch's listener checks services
     * only when turned on. If the entry with the matching service code (compared ignoring case) is
     * marked coming soon, the listener turns the switch back off and shows a coming-soon dialog.
     * Calling setChecked(false) fires the listener again with isChecked false, which the guard
     * ignores, so the reset does not loop.
     */
    private void showServices(ServiceListResponse services) {
        menu_layout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        internet_layout.setVisibility(View.GONE);
        showOtherServiceNote();

        switch_mobtopup.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Every entry is scanned without breaking, so duplicate coming-soon entries for
                // one code would each reset the switch and open another dialog.
                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("MobileTopup") && serviceItem.isComingSoon()) {
                        switch_mobtopup.setChecked(false);
                        // Dialog arguments: an empty title, the coming-soon text, this service's
                        // icon, cancel and OK labels, not cancelable, and position 4.
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.flat_icon_topup, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }
            }
        });

        switch_giftcard.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {

                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("OnlineGift") && serviceItem.isComingSoon()) {
                        switch_giftcard.setChecked(false);
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.gifts_n_flowers, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }

            }

        });

        switch_bus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("BusTicket") && serviceItem.isComingSoon()) {
                        switch_bus.setChecked(false);
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.flat_icon_black_bus, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }
            }
        });

        switch_dth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("DTHBill") && serviceItem.isComingSoon()) {
                        switch_dth.setChecked(false);
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.mobile_computers_n_electronic, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }
            }
        });

        switch_electric.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("EBBill") && serviceItem.isComingSoon()) {
                        switch_electric.setChecked(false);
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.electric_bulb, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }
            }
        });

        switch_postpaid.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (ServiceItem serviceItem : services.getServiceList()) {
                    if (serviceItem.getServiceCode().equalsIgnoreCase("PostPaid") && serviceItem.isComingSoon()) {
                        switch_postpaid.setChecked(false);
                        showCommonDialog("", getResources().getString(R.string.coming_soon), true, R.drawable.phone_icon_new, true, true, true, false, true, getString(R.string.cancel), getString(R.string.ok), false, 4);
                    }
                }
            }
        });

    }

    /**
     * Builds the note from a JSON string stored in AppPreferences under the key held in its
     * Password field, parsed as AgentServicesResponse. If several entries are named
     * OtherServiceNote, the last one wins. If none matches, the note text is empty.
     */
    private void showOtherServiceNote() {
        String mNotes="";
        Gson agentServiceResponse = new Gson();
        String mServices = AppPreferences.getInstance().get(AppPreferences.getInstance().Password,"");
        AgentServicesResponse mAgentServicesResponse = agentServiceResponse.fromJson(mServices,AgentServicesResponse.class);
        List<OtherService> mOtherServices = mAgentServicesResponse.getOtherServices();
        for(OtherService otherService:mOtherServices){
            if(otherService.getServiceName().equalsIgnoreCase("OtherServiceNote")){

                // A missing language value defaults to "en" here, so this branch takes both "en"
                // and an unset preference. The next branch is reached only when the stored value
                // is exactly "mm" ignoring case. Any other value, such as "fr", gets the default
                // note.
                if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "en").equalsIgnoreCase("en")) {
                    mNotes = otherService.getEnglishNote();
                }
                else if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "mm").equalsIgnoreCase("mm")) {
                    mNotes = otherService.getBurmeseNote();

                }
               else {

                    mNotes = otherService.getDefaultNote();

                }
            }
        }
        view_line.setVisibility(View.GONE);
        // The note is treated as HTML, so markup in it is rendered rather than shown as text.
        tv_note_header1.setText(Html.fromHtml(mNotes));
        tv_note_header.setText(getString(R.string.note));
        tv_note_header.setTypeface(AppUtils2.getAppTypeface(this), Typeface.BOLD);
    }

    /**
     * Returns the screen to its loading state and then requests the list. It is called at startup
     * and again by the retry button. progress is hidden first and shown again at the end, so it
     * finishes visible. The six fee rows and the submit button are hidden here and shown nowhere
     * else in this class.
     */
    private void resetFeeViews() {
        progress.setVisibility(View.GONE);
        fee_mobile_topup_layout.setVisibility(View.GONE);
        fee_gift_layout.setVisibility(View.GONE);
        fee_bus_layout.setVisibility(View.GONE);
        fee_dth_layout.setVisibility(View.GONE);
        fee_electricity_layout.setVisibility(View.GONE);
        fee_postpaid_layout.setVisibility(View.GONE);
        menu_layout.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        internet_layout.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        fetchServices();

    }


    /**
     * Posts the login info to the service-list path on an IO thread and delivers the results on
     * the main thread, so the callbacks can touch views directly. Each callback checks
     * AppUtils2.isAppRunning before using the UI.
     */
    private void fetchServices() {

        subscription = RetrofitClients.createRxRetrofit(ApiUrls.BASE_URL)
                .create(ApiService.class)
                .postRequest(143354678, ApiUrls.SERVICE_PATH_PREFIX + ApiUrls.SERVICE_LIST_PATH, RequestBuilder.createLoginInfo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object response) {
                        // The observer is declared raw, so the value is cast back to the Response
                        // type that postRequest emits.
                        handleResponse((Response<JsonObject>) response);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Any transport or parsing failure ends on the retry layout: the menu is
                        // hidden, the error layout with the retry button is shown, and the spinner
                        // is removed.
                        if (AppUtils2.isAppRunning(MyProfileOtherServicesActivity.this.getApplicationContext())) {
                            AppUtils2.hideKeyboard(MyProfileOtherServicesActivity.this);
                            AppUtils2.dismissProgressDialog();
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete() {

                        if (AppUtils2.isAppRunning(MyProfileOtherServicesActivity.this.getApplicationContext())) {
                            AppUtils2.hideKeyboard(MyProfileOtherServicesActivity.this);
                            AppUtils2.dismissProgressDialog();
                        }
                    }

                    // Shows services only when the HTTP status is 200, the body has both Code and
                    // Data, Code is 200 and Data is a non-empty string. Data is itself JSON text
                    // and is parsed a second time; for example, {"Code":200,"Data":"{...}"} yields
                    // a ServiceListResponse built from the inner text. Every other outcome falls
                    // through to the same retry layout used by onError.
                    public void handleResponse(Response<JsonObject> response) {

                        if (AppUtils2.isAppRunning(MyProfileOtherServicesActivity.this.getApplicationContext())) {

                            AppUtils2.dismissProgressDialog();
                            if (response.code() == 200 && response.body() != null) {
                                if (response.body().has("Code") && response.body().has("Data")) {
                                    if (response.body().get("Code").getAsInt() == 200 && !TextUtils.isEmpty(response.body().get("Data").getAsString())) {
                                        String data = response.body().get("Data").getAsString();
                                        Gson gson = new Gson();
                                        ServiceListResponse services = gson.fromJson(data, ServiceListResponse.class);
                                        showServices(services);
                                        return;
                                    }
                                }
                            }
                            menu_layout.setVisibility(View.GONE);
                            internet_layout.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so it gets the same fade transition as
     * the hardware back key. The language flag card and the full language layout stay hidden.
     */
    private void setupToolbar() {
        mToolbarTile.setText(getString(R.string.updateprofile_otherservices));
        setSupportActionBar(toolbarHeader);
        llFlagLanguage.setVisibility(View.VISIBLE);
        languageMainLayout.setVisibility(View.GONE);
        toolbarHeader.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarHeader.setNavigationOnClickListener(this::onToolbarNavigationClick);
        cardViewLanguageFlag.setVisibility(View.GONE);
    }

    private void onToolbarNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Voice search is turned off and this activity becomes the query listener. Its query callbacks
     * below do nothing with the text.
     */
    private void setupSearchView() {
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
    }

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

    /**
     * A stored language of "my", or no stored value, selects Myanmar. The image's tag records
     * which flag is shown, for createLanguagePopup to read later. Only the option for the language
     * not in use gets a click listener, and its label is the one disabled; for example, with "my"
     * stored, englishLang is clickable and english is disabled.
     */
    public void updateLanguageFlag() {
        cardViewLanguageFlag.setVisibility(View.GONE);
        cardViewLanguageFlag.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.grey));
        mDefaultLanguage.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("my")) {
            mDefaultLanguage.setImageResource(R.drawable.my_lang);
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
     * The popup is inflated without a parent and is focusable and outside-touchable, so a tap
     * outside dismisses it. With the UK flag shown, only the Burmese button is visible and wired;
     * with the Myanmar flag, only the English one.
     */
    @SuppressLint("InflateParams")
    public void createLanguagePopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View layout = inflater.inflate(R.layout.popup_languge_change, null);
            languagePopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            languagePopup.setContentView(layout);
            languagePopup.setOutsideTouchable(true);
            languagePopup.setFocusable(true);
            ImageView mEnglishButton = (ImageView) layout.findViewById(R.id.new_strt_up_imageview_english_button);
            ImageView mBurmeseButton = (ImageView) layout.findViewById(R.id.new_strt_up_imageview_burmese_button);

            if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.uk)) {
                mEnglishButton.setVisibility(View.GONE);
                mBurmeseButton.setVisibility(View.VISIBLE);
                mBurmeseButton.setOnClickListener(this);
            } else if (mDefaultLanguage.getTag() != null && mDefaultLanguage.getTag().equals(R.drawable.my_lang)) {
                mEnglishButton.setVisibility(View.VISIBLE);
                mBurmeseButton.setVisibility(View.GONE);
                mEnglishButton.setOnClickListener(this);
            }
        }

    }

    /**
     * Both the popup button and the layout row for a language lead to the same switchLanguage
     * call. Retry re-runs resetFeeViews, which hides the error layout and fetches again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imageview_change_language:
                // Opens the popup below the flag image, offset left by 10sdp and down by 9sdp from
                // the image's own position inside its parent.
                languagePopup.showAsDropDown(mDefaultLanguage, ((int) mDefaultLanguage.getX() - getResources().getDimensionPixelSize(R.dimen._10sdp)), ((int) mDefaultLanguage.getY() + getResources().getDimensionPixelSize(R.dimen._9sdp)));
                break;
            case R.id.new_strt_up_imageview_english_button:
            case R.id.englishLang:
                this.switchLanguage(false, true);
                break;
            case R.id.new_strt_up_imageview_burmese_button:
            case R.id.myanmarLang:
                this.switchLanguage(true, false);
                break;
            case R.id.retry:
                resetFeeViews();
                break;
        }
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Saves the chosen code ("my" or "en") in AppPreferences, then finishes the activity and
     * starts it again with the same intent, so every view is rebuilt under the new language. The
     * popup is dismissed first so it does not outlive the finishing window.
     */
    public void switchLanguage(boolean isMyLang, boolean isEnLang) {
        this.hideKeyboard();
        if (languagePopup != null && languagePopup.isShowing()) {
            languagePopup.dismiss();
        }

        if (isMyLang) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().lang, "my");
        }
        if (isEnLang) {
            AppPreferences.getInstance().put(AppPreferences.getInstance().lang, "en");
        }

        Intent intent = this.getIntent();
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        startActivity(intent);
    }

    /**
     * Builds a fresh permission dialog on every start. When both permission checks pass, the
     * dialog is dismissed only if it is showing and the activity is not finishing.
     */
    @Override
    public void onStart() {
        super.onStart();


        String title = "Open permission and give required permission";
        AlertDialog dialog = PermissionManager.getInstance().createDialog(title, this,permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        if (PermissionManager.getInstance().isGranted(ApiUrls.PERMISSIONS_KEY, this) && permissionHelper.hasOverlayPermission()) {
            if (dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();

            }
        }
    }

    /**
     * When the permissions are granted on return, for example from the settings screen, it clears
     * AppUtils2.isLoading and dismisses the dialog it just created. super.onResume runs after
     * these checks.
     */
    @Override
    public void onResume() {


        String title = "Open permission and give required permission";

        AlertDialog dialog = PermissionManager.getInstance().createDialog(title, this,permissionHelper);
        dialog.setCanceledOnTouchOutside(false);
        if (PermissionManager.getInstance().isGranted(ApiUrls.PERMISSIONS_KEY, this) && permissionHelper.hasOverlayPermission()) {
            AppUtils2.isLoading = false;
            dialog.dismiss();
        }
        super.onResume();

    }


    /**
     * Repeats the same check as onCreate, so the screen is built only when the overlay permission
     * is also held.
     */
    @Override
    public void onPermissionGranted(String[] permissions) {
       checkPermissionAndInit();
    }
    /**
     * On any decline, it sends the user to the system settings for the overlay permission.
     */
    @Override
     public void onPermissionDeclined(String[] permissions) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        startActivity(intent);
     }
     @Override
     public void onPermissionPreGranted(String permissionsName) {

     }
     @Override
     public void onPermissionNeedExplanation(String[] permissions) {
         AppUtils2.isBusy = true;
        showPermissionExplanation();

     }

     /**
      * Lists the permissions returned by filterAvailable, one per line, for the explanation
      * dialog; for example, ["p1","p2"] gives "p1\np2\n". The builder's size argument is only its
      * initial capacity.
      */
     private void showPermissionExplanation() {
         String[] permissions = PermissionHelper.filterAvailable(this, ApiUrls.PERMISSIONS_KEY);
         StringBuilder permission = new StringBuilder(permissions.length);
         if (permissions.length > 0) {
             for (String item : permissions) {
                 permission.append(item);
                 permission.append("\n");
             }
         }
         AlertDialog dialog = PermissionManager.getInstance().createExplanationDialog(permissions, permission.toString(), this,permissionHelper);
         dialog.setCanceledOnTouchOutside(false);

         if (!dialog.isShowing()) {
             dialog.show();

         }
     }
     /**
      * Shows a dialog asking for all permissions and clears the busy flag that was set while the
      * request was in progress.
      */
     @Override
     public void onPermissionReallyDeclined(String permissionName) {

          String title = "Should given all Permission";
         AlertDialog dialog = PermissionManager.getInstance().createDialog(title, this,permissionHelper);
         dialog.show();
         AppUtils2.isBusy = false;
     }
     /**
      * Marks the app busy and hands the system result to permissionHelper for processing.
      */
     @Override
     public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
         AppUtils2.isBusy = true;
         permissionHelper.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
     }

     /**
      * Disposes the pending request so its callbacks cannot touch this activity's views after it
      * is destroyed.
      */
     @Override
     protected void onDestroy() {
         if (subscription != null && !subscription.isDisposed()) {
             subscription.dispose();
         }
         super.onDestroy();
     }

     @Override
     public void onBackPressed() {
         super.onBackPressed();
         overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
     }

    /**
     * Packs the display options into a DialogRequest and passes it, with position, to
     * CommonDialogs as fragment arguments. isCancelableTouchOutside goes to setCancelable, so
     * false also stops the dialog from being dismissed with back.
     */
    private void showCommonDialog(String title, String message, boolean isTitle, int image, boolean isAlertImage, boolean isPositiveButton, boolean isNegitiveButton, boolean isCross, boolean isMessage, String negitive, String positive, boolean isCancelableTouchOutside, int position) {
        DialogFragment loginDialogFragment = new CommonDialogs();
        DialogRequest requested = new DialogRequest(title, message, isTitle, image, isAlertImage, isPositiveButton, isNegitiveButton, isCross, isMessage, negitive, positive);
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.Position, position);
        bundle.putSerializable(AppConstants.Requested, requested);
        loginDialogFragment.setArguments(bundle);
        loginDialogFragment.setCancelable(isCancelableTouchOutside);
        loginDialogFragment.show(getSupportFragmentManager(), CommonDialogs.class.getName());
    }

    @Override
    public <T> void onFirstClickListener(T object, int position) {
    }

    @Override
    public <T> void onSecondClickListener(T object, int position) {
    }
}
