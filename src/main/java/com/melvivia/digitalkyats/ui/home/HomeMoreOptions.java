/*
 * Builds a menu panel: a header with the user's name, account type, last-login date and time,
 * wallet balance, profile picture, current address and a language picker, above a RecyclerView of
 * rows fed to DrawerAdapter. Every tap ends in homeListener.onPositionChanged with either the
 * tapped view's id or a fixed number, so the host activity decides what happens. Setup runs in
 * order: onCreateView inflates and binds, onViewCreated reads the received count and finds the
 * list, setupDrawer fills menuItems, and a posted onMenuReady builds the header and starts
 * location tracking. Location fixes flow from the shared LocationHelper through hasValidLocation
 * and fetchAddress into tvLocation and the LAST_LOGIN_ADRESS preference.
 */
package com.melvivia.digitalkyats.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.NewRoundImage;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.home.menu.DrawerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.DbHelper;
import garteto.HomeAdapterCallback;
import garteto.ListItemInfo;
import garteto.LocalizedAddressListener;
import garteto.LocationFinder;
import garteto.LocationHelper;
import garteto.LocationUpdateListener;
import garteto.ScreenHelper;
import garteto.FontConverter;

public class HomeMoreOptions extends Fragment {

    @Bind(R.id.iv_userImage)
    public NewRoundImage ivUserImage;
    @Bind(R.id.tv_userName)
    public CustomTextView tvUserName;
    @Bind(R.id.tv_accountType)
    public CustomTextView tvAccountType;
    @Bind(R.id.tv_location)
    public CustomTextView tvLocation;
    @Bind(R.id.tv_date)
    public CustomTextView tvDate;
    @Bind(R.id.tv_time)
    public CustomTextView tvTime;
    @Bind(R.id.tv_mainWallet)
    public CustomTextView tvMainWallet;
    @Bind(R.id.referesh_balance_button)
    public AppCompatImageView ivRefresh;
    @Bind(R.id.langRelativeLayout)
    public RelativeLayout langRelativeLayout;
    @Bind(R.id.change_lang)
    public LinearLayout changeLang;
    /**
     * Holds the language radio buttons. setLangHeaderVisible shows or hides it and swaps the arrow
     * on switcher to match: up while shown, down while hidden.
     */
    @Bind(R.id.lang_header)
    public RadioGroup langHeader;
    @Bind(R.id.radio_Burmese)
    public RadioButton radioBurmese;
    @Bind(R.id.radio_chinese)
    public RadioButton radioChinese;
    @Bind(R.id.radio_thai)
    public RadioButton radioThai;
    @Bind(R.id.radio_english)
    public RadioButton radioEnglish;
    @Bind(R.id.switcher)
    public AppCompatImageView switcher;
    @Bind(R.id.change_lang_title)
    public CustomTextView langTitle;
    @Bind(R.id.share_location)
    public RelativeLayout shareLocation;
    @Bind(R.id.share_icon)
    public AppCompatImageView shareIcon;
    @Bind(R.id.chk_promotion)
    public CheckBox checkPromotion;
    @Bind(R.id.share_location_title)
    public CustomTextView shareLocationTitle;
    @Bind(R.id.walletLayout)
    public LinearLayout walletLayout;
    @Bind(R.id.loginText)
    public CustomTextView loginText;
    @Bind(R.id.tv_walletTime)
    public CustomTextView walletTime;
    @Bind(R.id.main_container)
    RelativeLayout mainContainer;


    @Bind(R.id.radio_uni)
    public RadioButton radio_uni;
    @Bind(R.id.txt_choose_lang)
    public CustomTextView txt_choose_lang;

    /**
     * Set from the host Context in onAttach. Every click handler, the DrawerAdapter rows and
     * menuListener report through it.
     */
    private HomeAdapterCallback homeListener;
    /**
     * Assigned in loadPackageInfo after getPackageInfo returns, and setupDrawer attaches the
     * adapter to it. onViewCreated must therefore call those two in that order.
     */
    private RecyclerView recyclerView;
    private DrawerAdapter drawerAdapter;
    private String versionName = "";
    private String versionCode = "";
    /**
     * Shown as the badge label on the received-money row. buildMenuItems and refreshReceivedCount
     * turn 0 into an empty label and any other count, such as 4, into "4".
     */
    private int receivedMoneyCount = 0;
    /**
     * The one list object handed to DrawerAdapter and later to setItems and updateItems.
     * setupDrawer and refreshMenu clear and refill it in place instead of replacing it.
     */
    private List<ListItemInfo> menuItems = new ArrayList<>();
    /**
     * Gate shared by onWalletClick and onRefreshClick. A tap clears it and enableRunnable sets it
     * again 500 ms later, so a second tap 200 ms after the first is ignored.
     */
    private boolean refreshEnabled = true;
    private Handler refreshHandler = new Handler();
    /**
     * Display format for the last-login value. setLastLoginDate splits its output at the single
     * space, giving the weekday with day-month-year to date and the clock part to time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("EEE,dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    private String date = "01-01-1990", time = "00:00:00";
    /**
     * Coordinates are kept as strings, and "0.0" is what resetLocationToCurrent writes and
     * updateAddressFromLocation tests for. finalAddress is the text saved under LAST_LOGIN_ADRESS.
     */
    private String finalAddress = "", latitude = "0.0", longitude = "0.0";
    private LocationHelper locationHelper;
    private Handler handler = new Handler();
    /**
     * Keeps requestLocation from posting more than one pending resetLocationTimer while settings
     * stay cancelled.
     */
    private boolean locationTimerStarted = false;
    /**
     * Written only by the listener in requestLocation, and only with a non-null fix whose latitude
     * and longitude are both non-zero.
     */
    private Location mCurrentLocation;

    public HomeMoreOptions() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement HomeAdapterCallback,
        // so any activity hosting this fragment must implement that interface.
        homeListener = (HomeAdapterCallback) context;
    }

    private Runnable enableRunnable = this::enableRefresh;

    private void enableRefresh() {
        refreshEnabled = true;
        refreshHandler.removeMessages(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadPackageInfo must come first because it assigns recyclerView, which setupDrawer then
        // configures.
        loadPackageInfo(view);
        setupDrawer();

        // With the six-character default, shopId is empty only when an empty string is stored. In
        // practice the branch turns on DbHelper returning a non-empty shop name.
        String shopId = AppPreferences.getInstance().getValue("CurrentShopID", "XXXXXX");
        String shopName = DbHelper.getInstance().getShopName(shopId);
        if (shopName.length() > 0 && shopId.length() > 0) {
            setShareIconResource(R.drawable.flat_icon_location_green);
            // The shop name fills the format argument of auto_payment_msg_new, and Html.fromHtml
            // turns any markup in that string into styled text for the share-location title.
            Spanned textFormatted = Html.fromHtml(String.format(getString(R.string.auto_payment_msg_new), shopName));
            shareLocationTitle.setText(textFormatted);
        }

    }

    /**
     * Runs from setupHeader each time the header is rebuilt. The radio and avatar listeners set
     * here replace any set on earlier calls.
     */
    void setupViews() {
        if (getActivity() == null) return;

        langRelativeLayout.setOnClickListener(this::onLangToggleClick);

        radioBurmese.setOnClickListener(this::onBurmeseSelected);

        radioChinese.setOnClickListener(this::onChineseSelected);

        radioEnglish.setOnClickListener(this::onEnglishSelected);

        radioThai.setOnClickListener(this::onThaiSelected);

        radio_uni.setOnClickListener(this::onUnicodeSelected);
        radioBurmese.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        radioEnglish.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        radioChinese.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        radioThai.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        langTitle.setTypeface(AppUtils2.getAppTypeface(getActivity()));
        radio_uni.setTypeface(AppUtils2.getAppTypeface(getActivity()));


        // The picture is loaded only for a logged-in user with a non-blank PROFILE_PIC value.
        // setResource is overridden so the bitmap goes straight onto ivUserImage.
        if (!AppUtils2.isBlank(AppPreferences.getInstance().getValue("PROFILE_PIC", "")) && AppUtils2.isLoggedIn()) {
            Glide.with(getActivity())
                    .asBitmap()
                    .load(AppPreferences.getInstance().getValue("PROFILE_PIC", ""))
                    .into(new BitmapImageViewTarget(ivUserImage) {
                        @Override
                        public void setResource(Bitmap resource) {
                            ivUserImage.setImageBitmap(resource);
                        }
                    });
        }

        // setupHeader sets onAvatarClick on ivUserImage just before calling setupViews, and this
        // line replaces it. Both forward the image's view id, so the host sees the same call.
        ivUserImage.setOnClickListener(this::onProfileImageClick);


    }

    private void onLangToggleClick(View v) {
        // Passing false toggles rather than hides, so a tap on the row opens a closed list and
        // closes an open one.
        setLangHeaderVisible(false);
    }

    /**
     * The title is set from a fixed string literal before the preference changes. The other
     * language handlers store first and read the title from change_language_menu.
     */
    private void onBurmeseSelected(View v) {
        String yourString = "\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039";
        SpannableString text = new SpannableString(yourString);
        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance46), 0, text.length(), 0);
        langTitle.setText(text);
        AppPreferences.getInstance().putValue("lang", "my");
        // The host receives 101 at once and, 300 ms later through a new Handler, the tapped
        // radio's id. One tap therefore produces two calls, in that order.
        homeListener.onPositionChanged(101);
        new Handler().postDelayed(() ->
                onBurmeseRestart(v), 300);
        // The list is open whenever its radio buttons can be tapped, so this toggle closes it.
        setLangHeaderVisible(false);
    }

    private void onBurmeseRestart(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void onChineseSelected(View v) {
        // updateLanguageViews later matches zh to hide radioChinese. The handlers write the lang
        // key with one of my, zh, en, th or mm.
        AppPreferences.getInstance().putValue("lang", "zh");
        homeListener.onPositionChanged(101);
        new Handler().postDelayed(() ->
                onChineseRestart(v), 300);
        String yourString = getActivity().getString(R.string.change_language_menu);
        SpannableString text = new SpannableString(yourString);
        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance46), 0, text.length(), 0);
        langTitle.setText(text);
        setLangHeaderVisible(false);
    }

    private void onChineseRestart(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void onEnglishSelected(View v) {
        AppPreferences.getInstance().putValue("lang", "en");
        homeListener.onPositionChanged(101);
        new Handler().postDelayed(() ->
                onEnglishRestart(v), 300);
        String yourString = getActivity().getString(R.string.change_language_menu);
        SpannableString text = new SpannableString(yourString);
        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance46), 0, text.length(), 0);
        langTitle.setText(text);
        setLangHeaderVisible(false);
    }

    private void onEnglishRestart(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void onThaiSelected(View v) {
        AppPreferences.getInstance().putValue("lang", "th");
        homeListener.onPositionChanged(101);
        new Handler().postDelayed(() ->
                onThaiRestart(v), 300);
        String yourString = getActivity().getString(R.string.change_language_menu);
        SpannableString text = new SpannableString(yourString);
        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance46), 0, text.length(), 0);
        langTitle.setText(text);
        setLangHeaderVisible(false);
    }

    private void onThaiRestart(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void onUnicodeSelected(View v) {
        // Stores mm, distinct from the my written by onBurmeseSelected. fetchAddress sends both
        // down the onLocationBurmese path but converts only my with FontConverter.
        AppPreferences.getInstance().putValue("lang", "mm");
        homeListener.onPositionChanged(101);
        new Handler().postDelayed(() ->
                onUnicodeRestart(v), 300);
        String yourString = getActivity().getString(R.string.change_language_menu);
        SpannableString text = new SpannableString(yourString);
        text.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance46), 0, text.length(), 0);
        langTitle.setText(text);
        setLangHeaderVisible(false);
    }

    private void onUnicodeRestart(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void onProfileImageClick(View v) {
        homeListener.onPositionChanged(v.getId());
    }

    private void loadPackageInfo(View view) {
        try {
            // Read on the calling thread before setupDrawer, so the first buildMenuItems already
            // shows the current badge.
            receivedMoneyCount = DbHelper.getInstance().getNewReceivedCount();
            // getPackageInfo can throw NameNotFoundException, and the catch only prints it. Any
            // line after the failing call, including the recyclerView lookup, is then skipped.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
            recyclerView = view.findViewById(R.id.list);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the framework adds the returned view itself. Binding before
        // returning means every @Bind field is set when onViewCreated runs.
        View view = inflater.inflate(R.layout.menu_left_drawer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    void setupDrawer() {
        menuItems.clear();
        buildMenuItems();
        // The adapter receives both menuListener, which forwards a row id to homeListener, and
        // homeListener itself.
        drawerAdapter = new DrawerAdapter(getActivity(), menuItems, menuListener, homeListener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(drawerAdapter);
        // Posting defers setupHeader and initLocation until after onViewCreated returns. The
        // Handler is tied to the calling thread's Looper.
        new Handler().post(this::onMenuReady);
    }

    private DrawerAdapter.DrawerItemListener menuListener = new DrawerAdapter.DrawerItemListener() {
        @Override
        public void onOptionSelected(int id) {
            homeListener.onPositionChanged(id);
        }
    };

    private void onMenuReady() {
        setupHeader();
        initLocation();
    }

    // menu items for the drawer
    private void buildMenuItems() {
        // refreshReceivedCount repeats this user-type test and depends on the row positions chosen
        // here.
        String userType = AppPreferences.getInstance().getUserType(getActivity());

        // Advertiser merchants get eight rows, with received money at index 2. Everyone else gets
        // ten, which adds auto top-up before received money and add-vehicle before settings,
        // putting received money at index 3.
        if (userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
            menuItems.addAll(Arrays.asList(

                    new ListItemInfo(R.drawable.nav_verifypayment, getActivity().getString(R.string.nav_verify)),
                    new ListItemInfo(R.drawable.nav_my_profile, getActivity().getString(R.string.nav_profile)),

                    new ListItemInfo(R.drawable.nav_received_money, getActivity().getString(R.string.nav_received_money), false, (String.valueOf(receivedMoneyCount).equalsIgnoreCase("0") ? "" : String.valueOf(receivedMoneyCount))),

                    new ListItemInfo(R.drawable.nav_favorite_list, getActivity().getString(R.string.nav_fav_list)),
                    new ListItemInfo(R.drawable.nav_recent, getActivity().getString(R.string.nav_recent)),
                    new ListItemInfo(R.drawable.nav_report, getActivity().getString(R.string.nav_reports)),
                    new ListItemInfo(R.drawable.off_settings, getActivity().getString(R.string.settings)),
                    new ListItemInfo(R.drawable.nav_help_support, getActivity().getString(R.string.nav_help_support))

            ));
        } else {
            // The auto top-up row is built with true and an empty label, while received money uses
            // false with the badge text. The logout row belongs to neither list and is appended by
            // updateLogoutMenuItem.
            menuItems.addAll(Arrays.asList(
                    new ListItemInfo(R.drawable.nav_verifypayment, getActivity().getString(R.string.nav_verify)),
                    new ListItemInfo(R.drawable.nav_my_profile, getActivity().getString(R.string.nav_profile)),
                    new ListItemInfo(R.drawable.nav_auto_topup, getActivity().getString(R.string.nav_auto_top_up), true, ""),
                    new ListItemInfo(R.drawable.nav_received_money, getActivity().getString(R.string.nav_received_money), false, (String.valueOf(receivedMoneyCount).equalsIgnoreCase("0") ? "" : String.valueOf(receivedMoneyCount))),

                    new ListItemInfo(R.drawable.nav_favorite_list, getActivity().getString(R.string.nav_fav_list)),
                    new ListItemInfo(R.drawable.nav_recent, getActivity().getString(R.string.nav_recent)),
                    new ListItemInfo(R.drawable.nav_report, getActivity().getString(R.string.nav_reports)),

                    new ListItemInfo(R.drawable.nav_addyour_vehicle, getActivity().getString(R.string.nav_add_vehicle)),
                    new ListItemInfo(R.drawable.off_settings, getActivity().getString(R.string.settings)),
                    new ListItemInfo(R.drawable.nav_help_support, getActivity().getString(R.string.nav_help_support))

            ));
        }

    }

    void setupHeader() {
        if (getActivity() == null) return;

        // Reads the raw usertype preference, unlike buildMenuItems, which asks getUserType. A
        // stored value of exactly SUBSBR hides the share-location row, and anything else shows it.
        String role = AppPreferences.getInstance().getValue("usertype", "");
        if (role.equals("SUBSBR"))
            shareLocation.setVisibility(View.GONE);
        else
            shareLocation.setVisibility(View.VISIBLE);

        // setupHeader runs again from refreshMenu and refreshAll. Each setOnClickListener call
        // replaces the earlier listener, so repeated calls do not stack handlers.
        tvMainWallet.setOnClickListener(this::onWalletClick);
        ivRefresh.setOnClickListener(this::onRefreshClick);
        shareLocation.setOnClickListener(this::onShareLocationClick);
        walletLayout.setOnClickListener(this::onWalletLayoutClick);

        // When no last-login value is stored, setLastLoginDate leaves date and time as they were.
        // The next two lines still fill the views, with the field defaults on a first run.
        setLastLoginDate();
        tvDate.setText(date);
        tvTime.setText(time);
        loginText.setText(getActivity().getString(R.string.last_login));

        ivUserImage.setOnClickListener(this::onAvatarClick);
        // Order matters: setupViews attaches the radio listeners, updateLanguageViews then decides
        // which radios show, and updateLogoutMenuItem runs last against the rows setupDrawer or
        // refreshMenu built.
        setupViews();
        updateLanguageViews();
        updateLogoutMenuItem();
    }

    private void onWalletClick(View v) {
        if (getActivity() != null && refreshEnabled) {
            refreshEnabled = false;
            // refreshHandler re-enables the gate after 500 ms, and the accepted tap still forwards
            // the wallet view's id at once.
            refreshHandler.postDelayed(enableRunnable, 500);
            homeListener.onPositionChanged(v.getId());
        }
    }

    private void onRefreshClick(View v) {
        if (getActivity() != null && refreshEnabled) {
            refreshEnabled = false;
            refreshHandler.postDelayed(enableRunnable, 500);
            homeListener.onPositionChanged(v.getId());
        }
    }

    private void onShareLocationClick(View v) {
        if (getActivity() != null) {
            // Sends the fixed number 7005 rather than the view id, and bypasses the refreshEnabled
            // gate.
            homeListener.onPositionChanged(7005);
        }
    }

    private void onWalletLayoutClick(View v) {
        if (getActivity() != null) {
            homeListener.onPositionChanged(v.getId());
        }
    }

    private void onAvatarClick(View v) {

        homeListener.onPositionChanged(v.getId());
    }


    void setShareIconResource(int resourceIdentifier) {
        shareIcon.setImageResource(resourceIdentifier);
    }

    Drawable getShareIconDrawable() {
        return shareIcon.getDrawable();
    }

    void setShareLocationTitle(Spanned textFormatted) {

        shareLocationTitle.setText(textFormatted);
        // Also resets the choose-language label to change_language_menu_burmese whenever the
        // share-location title changes.
        txt_choose_lang.setText(getString(R.string.change_language_menu_burmese));
    }

    void setShareLocationVisible(boolean visible) {
        shareLocation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void updateLanguageViews() {
        if (getActivity() == null) return;

        // The wallet text is reset before anything else, so it stays XXXX when there is no network
        // and setWalletBalance is skipped.
        tvMainWallet.setText("XXXX");
        setUserInfo();
        // When online, setWalletBalance calls setUserInfo again, so user info is written twice on
        // that path.
        if (AppUtils2.isNetworkConnected(getActivity())) {
            setWalletBalance();
        } else {
            AppUtils2.showCustomToastBoxed(getActivity(), R.string.no_internet, false);
        }

        // The radio for the stored language is hidden and the other four are shown. If lang holds
        // none of the five values, including the empty default, visibilities and the title keep
        // their previous state.
        if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("my")) {
            radioThai.setVisibility(View.VISIBLE);
            radioBurmese.setVisibility(View.GONE);
            radioChinese.setVisibility(View.VISIBLE);
            radioEnglish.setVisibility(View.VISIBLE);
            radio_uni.setVisibility(View.VISIBLE);
            String yourString = "\u1018\u102c\u101e\u102c\u1005\u1000\u102c\u1038 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101b\u1014\u1039";
            SpannableString text = new SpannableString(yourString);
            langTitle.setText(text);
        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("en")) {
            radioThai.setVisibility(View.VISIBLE);
            radioEnglish.setVisibility(View.GONE);
            radioBurmese.setVisibility(View.VISIBLE);
            radioChinese.setVisibility(View.VISIBLE);
            radio_uni.setVisibility(View.VISIBLE);
            String yourString = getActivity().getString(R.string.change_language_menu);
            SpannableString text = new SpannableString(yourString);

            langTitle.setText(text);

        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("zh")) {
            radioThai.setVisibility(View.VISIBLE);
            radioChinese.setVisibility(View.GONE);
            radioBurmese.setVisibility(View.VISIBLE);
            radioEnglish.setVisibility(View.VISIBLE);
            radio_uni.setVisibility(View.VISIBLE);
            String yourString = getActivity().getString(R.string.change_language_menu);
            SpannableString text = new SpannableString(yourString);

            langTitle.setText(text);

        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("th")) {
            radioThai.setVisibility(View.GONE);
            radioChinese.setVisibility(View.VISIBLE);
            radioBurmese.setVisibility(View.VISIBLE);
            radioEnglish.setVisibility(View.VISIBLE);
            radio_uni.setVisibility(View.VISIBLE);
            String yourString = getActivity().getString(R.string.change_language_menu);
            SpannableString text = new SpannableString(yourString);

            langTitle.setText(text);

        } else if (AppPreferences.getInstance().getValue("lang", "").equalsIgnoreCase("mm")) {
            radioThai.setVisibility(View.VISIBLE);
            radio_uni.setVisibility(View.GONE);
            radioChinese.setVisibility(View.VISIBLE);
            radioBurmese.setVisibility(View.VISIBLE);
            radioEnglish.setVisibility(View.VISIBLE);
            String yourString = getActivity().getString(R.string.change_language_menu);
            SpannableString text = new SpannableString(yourString);
            langTitle.setText(text);

        }
    }


    void updateLogoutMenuItem() {
        if (getActivity() == null) return;

        // Built up front but appended only when a logged-in user has no logout row yet.
        ListItemInfo logoutItem = new ListItemInfo(R.drawable.nav_logout, getActivity().getString(R.string.nav_logout));
        boolean update = false;
        boolean isContains = false;
        int itemToRemove = -1;
        int count = -1;
        // Each row's text is compared against the logout label in all five languages, so a row
        // built before a language switch is still found. count tracks its index for removal.
        for (ListItemInfo item : menuItems) {
            count++;
            if (item.getText().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.nav_logout, "my"))) {
                isContains = true;
                itemToRemove = count;
                break;
            }
            if (item.getText().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.nav_logout, "zh"))) {
                isContains = true;
                itemToRemove = count;
                break;
            }
            if (item.getText().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.nav_logout, "th"))) {
                isContains = true;
                itemToRemove = count;
                break;
            }
            if (item.getText().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.nav_logout, "en"))) {
                isContains = true;
                itemToRemove = count;
                break;
            }
            if (item.getText().equalsIgnoreCase(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.nav_logout, "mm"))) {
                isContains = true;
                itemToRemove = count;
                break;
            }
        }
        // Logged out with a logout row: the row is removed by index. Logged in without one: a row
        // is appended at the end when the list is non-empty, and update is set even if the list
        // was empty.
        if (!AppUtils2.isLoggedIn()) {
            // if not logged in, hide Logout item
            if (isContains) {
                // remove Logout item
                menuItems.remove(itemToRemove);

                update = true;
            }
        } else {
            // if logged in
            if (!isContains) {
                // menuItems does not yet contain Logout item
                if (menuItems != null && menuItems.size() > 0) {
                    // and add Logout item
                    menuItems.add(logoutItem);
                }

                update = true;
            }
        }

        // setItems runs only when something changed. In refreshAll, setupHeader's call and the
        // direct call both run; the second finds the row already in place and leaves the adapter
        // alone.
        if (drawerAdapter != null && update) {
            // notify adapter of the checked menu items
            drawerAdapter.setItems(menuItems);
        }
    }


    /**
     * Does nothing for a null amount. The whole text is red, and its last three characters are
     * drawn at txt_10 size in black. For "1,250" plus a three-character R.string.mmk, the text is
     * 9 long and indices 6 to 9 get the small black style.
     */
    private void setAmountText(CustomTextView view, String amount) {

        if (amount != null) {
            String amount_str = amount + " " + getActivity().getString(R.string.mmk);
            SpannableString spanString = new SpannableString(amount_str);
            spanString.setSpan(new AbsoluteSizeSpan(Integer.valueOf(getActivity().getResources().getDimensionPixelSize(R.dimen.txt_10))), (amount_str.length() - 3), amount_str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.RED), 0, amount_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), amount_str.length() - 3, amount_str.length(), 0);
            view.setText(spanString);
        }
    }

    public void setUserInfo() {
        // Logged-out users see XXXX for both name and account type. Logged-in users see the names
        // preference and a label that ScreenHelper.userTypeToLabel makes from usertype.
        String name = "XXXX", userTypeStr = "XXXX";
        if (AppUtils2.isLoggedIn()) {
            name = AppPreferences.getInstance().getValue("names", "");
            userTypeStr = ScreenHelper.userTypeToLabel(AppPreferences.getInstance().getValue("usertype", ""));
        }
        name = AppUtils2.translateDigitsPair(name);
        tvUserName.setText(name);
        tvAccountType.setText(userTypeStr);
    }

    private void updateAddressFromLocation() {
        // hasValidLocation also resets tvLocation to the current-location label. When it returns
        // false, it has just copied the new fix into latitude and longitude.
        if (hasValidLocation())
            return;

        // latitude reads "0.0" here only if the fix had that exact value. Otherwise the
        // coordinates are parsed and passed to fetchAddress, and a parse or lookup exception is
        // printed and swallowed.
        if (latitude.equals("0.0")) {
            finalAddress = "NA";
        } else {
            try {
                fetchAddress(Double.parseDouble(latitude), Double.parseDouble(longitude), getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Written only while the stored value is empty, so the first value written stays until the
        // key is cleared elsewhere. finalAddress is "NA" when there are no coordinates; otherwise
        // the fetchAddress callback sets it to the resolved address and stores it the same way.
        if (AppPreferences.getInstance().getValue("LAST_LOGIN_ADRESS", "").equals(""))
            AppPreferences.getInstance().putValue("LAST_LOGIN_ADRESS", finalAddress);
    }

    // returns true when there is no new location to resolve
    private boolean hasValidLocation() {
        try {
            // A missing activity, label text or fix means nothing to resolve, so the label and
            // coordinates are reset and true is returned.
            if (getActivity() == null || tvLocation.getText() == null || mCurrentLocation == null) {
                resetLocationToCurrent();
                return true;
            }

            // Both branches call resetLocationToCurrent, so after this latitude and longitude are
            // always "0.0" and the test below compares the fix against that.
            if (tvLocation.getText().toString().equalsIgnoreCase(getActivity().getString(R.string.loc_current_location))) {
                resetLocationToCurrent();
            } else {
                resetLocationToCurrent();
            }

            // Example: a fix at 16.8, 96.1 gives "16.8" and "96.1". Neither equals "0.0", so the
            // fields take those strings and false sends the caller on to fetchAddress. A fix with
            // either coordinate exactly 0.0 returns true.
            if (latitude.equalsIgnoreCase(mCurrentLocation.getLatitude() + "") || longitude.equalsIgnoreCase(mCurrentLocation.getLongitude() + "")) {
                return true;
            } else {
                latitude = mCurrentLocation.getLatitude() + "";
                longitude = mCurrentLocation.getLongitude() + "";
                return false;
            }

        } catch (Exception e) {
            // Any exception resets the label and coordinates and falls through to the final true.
            resetLocationToCurrent();
            e.printStackTrace();
        }
        return true;
    }

    private void resetLocationToCurrent() {
        // Writes the current-location label and the "0.0" coordinate strings that hasValidLocation
        // and updateAddressFromLocation test.
        tvLocation.setText(R.string.loc_current_location);
        latitude = "0.0";
        longitude = "0.0";
    }

    /**
     * Written by both fetchAddress callbacks and read by onLocationBurmese when it shows text, so
     * its last value from either callback carries over.
     */
    String address = "";

    public void fetchAddress(double Latitude, double Longitude, Context context) {

        // Both callbacks write the shared address field and finalAddress. The English callback
        // handles every language except "my" and "mm" and shows nothing; onLocationBurmese always
        // ends by showing address in tvLocation.
        LocationFinder.getInstance().withContext(context).findNear(Latitude, Longitude, new LocalizedAddressListener() {
            @Override
            public void onLocationEnglish(String bistrict, String state, String township, String Country, Address addre, String language) {
                // When township has text, the result is district plus comma, township and state.
                // For example, bistrict "D", township "T" and state "S" give "D,T, S", and an
                // empty district gives "T, S".
                if (!(language.equalsIgnoreCase("my") || language.equalsIgnoreCase("mm"))) {

                    String districtInfo = AppUtils2.toSafeString(bistrict).isEmpty() ? "" : bistrict + ",";
                    if (township.trim().isEmpty()) {
                        String fullAddress = "";
                        if (addre.getMaxAddressLineIndex() > 0) {
                            // Joins lines 0 up to and including getMaxAddressLineIndex, each
                            // followed by a comma that is trimmed below.
                            for (int i = 0; i <= addre.getMaxAddressLineIndex(); i++) {
                                // Lines "A" and "B" become "A,B," here and "A,B" once the trailing
                                // comma is removed. Every "(Burma)" is then cut from the result on
                                // this path.
                                fullAddress = fullAddress + addre.getAddressLine(i) + ",";
                            }
                        } else
                            try {fullAddress = addre.getAddressLine(0);} catch (Exception e) {}
                        if (fullAddress == null) fullAddress = "";
                        if (fullAddress.endsWith(",")) {
                            fullAddress = AppUtils2.removeLastChars(fullAddress, 1);
                            address = fullAddress.replace("(Burma)", "");
                        } else
                            address = fullAddress.replace("(Burma)", "");

                    } else {
                        address = districtInfo + township.trim() + ", " + state.trim();
                    }

                    if (address.equalsIgnoreCase(",  Township, ")) {
                        address = "";
                    }
                    finalAddress = address;
                    if (AppPreferences.getInstance().getValue("LAST_LOGIN_ADRESS", "").equals(""))
                        AppPreferences.getInstance().putValue("LAST_LOGIN_ADRESS", finalAddress);
                }

            }

            @Override
            public void onLocationBurmese(String bistrict, String state, String township, String Country, Address addre, String language) {

                if (language.equalsIgnoreCase("my") || language.equalsIgnoreCase("mm")) {

                    String districtInfo = AppUtils2.toSafeString(bistrict).isEmpty() ? "" : bistrict + ",";
                    // The district, township and state text is built first, with each hyphen
                    // replaced by a fixed separator. If township is blank, the joined address
                    // lines replace it, without the hyphen swap or the "(Burma)" removal the
                    // English path does.
                    address = districtInfo + township.trim() + ", " + state.trim();
                    address = address.replace("-", " \u104a ");
                    if (township.trim().isEmpty()) {
                        String fullAddress = "";
                        if (addre.getMaxAddressLineIndex() > 0) {
                            for (int i = 0; i <= addre.getMaxAddressLineIndex(); i++) {
                                fullAddress = fullAddress + addre.getAddressLine(i) + ",";
                            }
                        } else
                            try {fullAddress = addre.getAddressLine(0);} catch (Exception e) {}
                        if (fullAddress == null) fullAddress = "";
                        if (fullAddress.endsWith(",")) {
                            fullAddress = AppUtils2.removeLastChars(fullAddress, 1);
                        }
                        address = fullAddress;

                    }

                    if (address.equalsIgnoreCase(",  \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039, ")) {
                        address = "";
                    }

                }
                // Only "my" is run through FontConverter.convertToZawgyi; "mm" text is shown as the geocoder
                // returned it.
                if (language.equalsIgnoreCase("my")) {
                    address = FontConverter.convertToZawgyi(address.trim());
                }
                // These lines also run for languages other than my and mm, writing finalAddress
                // and tvLocation from whatever address last held.
                finalAddress = address;
                if (AppPreferences.getInstance().getValue("LAST_LOGIN_ADRESS", "").equals(""))
                    AppPreferences.getInstance().putValue("LAST_LOGIN_ADRESS", finalAddress);
                setLocationText(address);
            }
        });
    }

    public void setLocationText(String locationText) {
        tvLocation.setText(AppUtils2.translateComma(locationText));
    }

    void refreshMenu() {
        // Does nothing until setupDrawer has created the adapter. It then resets the location
        // label and rebuilds the rows for the current user type and language. setupHeader re-runs
        // the header and re-adds the logout row through updateLogoutMenuItem.
        if (drawerAdapter != null) {
            resetLocationToCurrent();
            menuItems.clear();
            buildMenuItems();
            drawerAdapter.setItems(menuItems);
            setupHeader();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void refreshReceivedCount() {
        // The count query runs on an AsyncTask worker thread and onPostExecute runs on the main
        // thread. The anonymous task keeps a reference to this fragment until it finishes.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                receivedMoneyCount = DbHelper.getInstance().getNewReceivedCount();
                return receivedMoneyCount;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                if (getActivity() != null && !getActivity().isFinishing() && drawerAdapter != null) {
                    String userType = AppPreferences.getInstance().getUserType(getActivity());
                    if (userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || userType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
                        // Index 2 matches the advertiser-merchant layout in buildMenuItems. The
                        // drawable check skips the update when the row at that index is not the
                        // received-money row.
                        ListItemInfo info = drawerAdapter.getItem(2);
                        if (info != null && info.getType() == R.drawable.nav_received_money) {
                            // Only the label changes: a count of 0 clears the badge and 12 shows
                            // "12". The row taken from the adapter gets the new label before
                            // updateItems receives menuItems.
                            info.setLabel(receivedMoneyCount == 0 ? "" : receivedMoneyCount + "");
                            drawerAdapter.updateItems(menuItems);
                        }
                    } else {
                        // Index 3 matches the ten-row layout, where auto top-up precedes received
                        // money.
                        ListItemInfo info = drawerAdapter.getItem(3);
                        if (info != null && info.getType() == R.drawable.nav_received_money) {
                            info.setLabel(receivedMoneyCount == 0 ? "" : receivedMoneyCount + "");
                            drawerAdapter.updateItems(menuItems);
                        }
                    }
                }

            }
        }.execute();
    }

    void refreshAll() {
        // setLastLoginDate, setUserInfo and setWalletBalance run here and again through
        // setupHeader. true closes the language list first, and the closing updateLogoutMenuItem
        // finds nothing to change after setupHeader's own call.
        setLastLoginDate();
        setUserInfo();
        setWalletBalance();
        setLangHeaderVisible(true);
        setupHeader();
        updateLogoutMenuItem();
    }

    // true hides the language list, false toggles it
    public void setLangHeaderVisible(boolean isHideHeader) {
        // Only VISIBLE and GONE are toggled, so an INVISIBLE list is left as it is. switcher shows
        // the up arrow while the list is open and the down arrow while it is closed.
        if (getActivity() == null) return;

        if (isHideHeader) {
            langHeader.setVisibility(View.GONE);
            switcher.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.flat_icon_down));

        } else {
            if (langHeader.getVisibility() == View.GONE) {
                langHeader.setVisibility(View.VISIBLE);
                switcher.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.flat_icon_up));
            } else if (langHeader.getVisibility() == View.VISIBLE) {
                langHeader.setVisibility(View.GONE);
                switcher.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.flat_icon_down));
            }

        }
    }


    private void setLastLoginDate() {
        try {
            if (getActivity() == null) return;
            // Local format for the stored value. It shadows the field, so this.sdf below is the
            // display format.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String lastlogin = AppPreferences.getInstance().getValue("lastlogin", "");
            if (lastlogin != null && lastlogin.length() > 0) {
                // The stored value must have at least 19 characters, the length of yyyy-MM-dd
                // HH:mm:ss. Anything after them, such as fractional seconds, is dropped before
                // parsing.
                Date dTon = sdf.parse(lastlogin.substring(0, 19));
                // The display format has exactly one space, so temp holds two parts: the weekday
                // with day-month-year, then the time.
                String[] temp = this.sdf.format(dTon).split(" ");
                date = temp[0];
                time = temp[1];

                tvDate.setText(date);
                tvTime.setText(time);
                loginText.setText(getActivity().getString(R.string.last_login));

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    //wallet
    @SuppressLint("SetTextI18n")
    void setWalletBalance() {
        // The wallet text and user info are reset first, and every later branch writes the amount
        // through setAmountText.
        tvMainWallet.setText("XXXX");
        setUserInfo();
        // The stored balance must parse as a double once commas are removed, because it is tested
        // below with Double.parseDouble. For example, "1,200,000" reads as 1200000.0.
        String main_wallet_balance = AppPreferences.getInstance().getMainBalance(getActivity());
        if (AppUtils2.isLoggedIn()) {
            if (main_wallet_balance.equals("0")) {
                main_wallet_balance = "0";
                setAmountText(tvMainWallet, "0");
            } else {
                setAmountText(tvMainWallet, String.valueOf(AppUtils2.formatAmountPlain(main_wallet_balance, getActivity())));
            }
            // Glide shows default_user_new while loading, through the onLoadStarted override, and
            // setResource replaces it with the loaded bitmap.
            if (!AppUtils2.isBlank(AppPreferences.getInstance().getValue("PROFILE_PIC", ""))) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(AppPreferences.getInstance().getValue("PROFILE_PIC", ""))
                        .placeholder(R.drawable.default_user_new)
                        .into(new BitmapImageViewTarget(ivUserImage) {
                            @Override
                            public void setResource(Bitmap resource) {
                                ivUserImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                ivUserImage.setImageDrawable(placeholder);
                            }
                        });
            } else
                ivUserImage.setImageResource(R.drawable.default_user_new);
        } else {
            // Logged out: the default picture is shown and walletTime is hidden, though the
            // balance check below can show walletTime again.
            ivUserImage.setImageResource(R.drawable.default_user_new);
            walletTime.setVisibility(View.GONE);
        }


        // Below 500000, the formatted balance and the stored balance time are shown whether or not
        // the user is logged in. At or above it, e.g. 1200000.0, only a logged-in user gets them.
        if (Double.parseDouble(main_wallet_balance.replace(",", "")) < 500000.0) {
            setAmountText(tvMainWallet, String.valueOf(AppUtils2.formatAmountPlain(main_wallet_balance, getActivity())));
            walletTime.setVisibility(View.VISIBLE);
            walletTime.setText(AppPreferences.getInstance().getBalanceTime());

        } else {

            if (AppUtils2.isLoggedIn()) {
                setAmountText(tvMainWallet, String.valueOf(AppUtils2.formatAmountPlain(main_wallet_balance, getActivity())));
                walletTime.setVisibility(View.VISIBLE);
                walletTime.setText(AppPreferences.getInstance().getBalanceTime());
            }
        }
    }


    // initialize the location helper and request location
    private void initLocation() {

        // The LocationHelper is the sessionState instance held by CrashActivity.getInstance(), so
        // its listener and flags are shared with that activity. It is attached to this fragment's
        // activity and its clients are initialised before requestLocation.
        CrashActivity mainContext = CrashActivity.getInstance();
        locationHelper = mainContext.sessionState;
        locationHelper.attach(getActivity());
        locationHelper.initClients();
        requestLocation();

    }

    // request location updates, or wait a while when location settings were cancelled
    private void requestLocation() {

        // When settingsCancelled is set, nothing is requested. A single 30-second timer clears the
        // flag, and a later requestLocation call then goes ahead.
        if (locationHelper.settingsCancelled) {

            // start timer
            if (!locationTimerStarted) {
                handler.postDelayed(this::resetLocationTimer, 30000);
                locationTimerStarted = true;
            }

            return;
        }

        locationHelper.setLocationListener(new LocationUpdateListener() {
            @Override
            public void myCurrentLocation(Location location) {
                if (location == null) {
                    return;
                }

                // A fix with either coordinate exactly 0, such as latitude 0 with longitude 96.1,
                // is dropped before reaching mCurrentLocation.
                if (location.getLatitude() == 0 || location.getLongitude() == 0) {
                    // latitude or longitude can't be zero
                    return;
                }

                mCurrentLocation = location;
                updateAddressFromLocation();
            }

            @Override
            public void newLocation(Location mLastLocation) {

            }
        });

        // request for location to the LocationHelper
        locationHelper.start();

    }

    private void resetLocationTimer() {
        // Clears both flags so the next requestLocation registers the listener and starts the
        // helper instead of waiting.
        locationTimerStarted = false;
        locationHelper.settingsCancelled = false;
    }


}
