package com.melvivia.digitalkyats.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.AirTimeNew.Airtime_Taber;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopUp.AutoRechargeActivity;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.helpSupport.activity.HelpSupportActivity;
import com.melvivia.digitalkyats.login.OKLoginActivity;
import com.melvivia.digitalkyats.services.GetAllAdvertiseService;
import com.melvivia.digitalkyats.services.GetAllBankDataService;
import com.melvivia.digitalkyats.services.GetAllDynamicOptionsServices;
import com.melvivia.digitalkyats.services.GetAllHomeIconsService;
import com.melvivia.digitalkyats.services.VerifyContactsExistsOrNot;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.promotions.NearByMerchantPromotionsActivity;
import com.melvivia.digitalkyats.ui.NewGui.xmlparcer.BalanceDto;
import com.melvivia.digitalkyats.ui.NewReceivedMoney;
import com.melvivia.digitalkyats.ui.UpdateStater;
import com.melvivia.digitalkyats.ui.home.homesearch.HomeSearchActivity;
import com.melvivia.digitalkyats.ui.viewwalletsize.ViewWalletSize;
import com.melvivia.digitalkyats.wirelessService.AutoBroadcastService;

import garteto.ApiJsonHelper;
import garteto.ApiUrls;
import garteto.AppConstants;
import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CicoPreferences;
import garteto.DateFormatter;
import garteto.HomeAdapterCallback;
import garteto.NetworkRequestSender;
import garteto.PaymentItem;
import garteto.ProfileLoadTask;
import garteto.ScreenHelper;
import garteto.ServiceLocator;
import garteto.TransactionDetails2;
import garteto.UpdatePrompt;

/**
 * The home activity: the tile grid (HomeScreen) in content_main and the side menu (HomeMoreOptions)
 * in the drawer. Tile taps are routed by HomeRootActivity; side-menu entries that need the password
 * go through the login screen and come back to handleActivityResult as 10000 + login type.
 */
public class NewHomeScreen extends HomeRootActivity implements HomeAdapterCallback {

    /** Which dashboard advertisement the screens show next; they wrap it to 0 past the list end. */
    public static int advertisementIndex;

    @Bind(R.id.content_main) FrameLayout frameLayout;
    @Bind(R.id.smooth_app_bar_layout) AppBarLayout mAppBarLayout;
    @Bind(R.id.tabs) TabLayout tabLayout;
    @Bind(R.id.search_home) View search_home;

    private DrawerLayout drawerLayout;
    private HomeScreen homeScreen;
    private HomeMoreOptions moreOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_home_screen);
        ButterKnife.bind(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        Toolbar homeToolbar = (Toolbar) findViewById(R.id.toolbar);
        homeToolbar.setNavigationOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        tabLayout.setVisibility(View.GONE);
        search_home.setOnClickListener(v -> startActivityForResult(new Intent(this, HomeSearchActivity.class), ScreenHelper.requestCodeSmallA));

        if (savedInstanceState == null) {
            homeScreen = new HomeScreen();
            moreOptions = new HomeMoreOptions();
            showFragment(R.id.content_main, homeScreen, ScreenHelper.homeScreenName, false, false, "");
            showFragment(R.id.nav_drawer, moreOptions, HomeMoreOptions.class.getSimpleName(), false, false, "");
        } else {
            // Recreated (e.g. a language change): the fragment manager has restored both.
            homeScreen = (HomeScreen) getSupportFragmentManager().findFragmentByTag(ScreenHelper.homeScreenName);
            moreOptions = (HomeMoreOptions) getSupportFragmentManager().findFragmentByTag(HomeMoreOptions.class.getSimpleName());
        }
        // The shop broadcast runs while the home screen lives: CrashActivity stops it when this screen finishes.
        startService(new Intent(this, AutoBroadcastService.class));
        // The signed-in wallet's app settings and update check (ValidateAppVersion), read by the home gates.
        startService(new Intent(this, UpdateStater.class));
        // The signed-in wallet's home menu, dashboard icons, adverts, bank list and which contacts have a wallet
        // (each service fetches only when its stored refresh time or version says so).
        startService(new Intent(this, GetAllDynamicOptionsServices.class));
        startService(new Intent(this, GetAllHomeIconsService.class));
        startService(new Intent(this, GetAllAdvertiseService.class));
        startService(new Intent(this, GetAllBankDataService.class));
        startService(new Intent(this, VerifyContactsExistsOrNot.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /** Shown while a request started from the home screen is under way; its reply hides it. */
    @Override
    public void onPreLaunch() {
        showLoader(getString(R.string.wait));
    }

    /** After a screen opened from home or a result came back: tiles, menu badge and user line again. */
    @Override
    public void refreshHomeState() {
        if (homeScreen.isAdded() && homeScreen.getView() != null) {
            homeScreen.refreshItems();
        }
        if (moreOptions.isAdded() && moreOptions.getView() != null) {
            moreOptions.refreshReceivedCount();
            moreOptions.setWalletBalance();
        }
    }

    /** The wallet balance asked again (;requesttype=BALANCE, as the cash-in screen asks it); its reply is 1041910. */
    private void requestBalance() {
        Bundle bundle = new Bundle();
        bundle.putString("pin", AppPreferences.getInstance().getPin(this));
        bundle.putString("agentcode", AppPreferences.getInstance().get("MOBILENO", ""));
        bundle.putString("destination", AppPreferences.getInstance().get("MOBILENO", ""));
        bundle.putString("securetoken", AppPreferences.getInstance().get("token", ""));
        onPreLaunch();
        new NetworkRequestSender(getApplicationContext(), this).fetchBalanceRequest(
                AppUtils2.buildSignedParams(ApiUrls.BALANCE_URL + ";requesttype=BALANCE", bundle));
    }

    @Override
    public void onItemChanged(int parent, int child, PaymentItem item) {
        if (item != null) {
            handleActivityResult(parent, child, item, parent);
        }
    }

    /**
     * Side-menu entries (their icon ids), the header views (their view ids) and 101 after a language
     * choice. Entries behind the password start the login with the type whose result
     * (10000 + type, or the login's own code for its types) handleActivityResult opens; the balance views ask the
 * balance again.
     */
    @Override
    public void onPositionChanged(int id) {
        if (id == R.id.referesh_balance_button || id == R.id.tv_mainWallet) {
            // the drawer stays open on the balance it refreshes
            requestBalance();
            return;
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        ScreenHelper screenHelper = new ScreenHelper(this, this);
        if (id == 101) {
            changeLang(AppPreferences.getInstance().getValue("lang", ""));
        } else if (id == R.id.radio_Burmese || id == R.id.radio_chinese || id == R.id.radio_thai
                || id == R.id.radio_english || id == R.id.radio_uni) {
            recreate();
        } else if (id == R.drawable.nav_my_profile || id == R.id.iv_userImage) {
            screenHelper.openMyProfile();
        } else if (id == R.drawable.nav_verifypayment) {
            screenHelper.startLoginActivity(1, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_favorite_list) {
            screenHelper.startLoginActivity(3, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_addyour_vehicle) {
            screenHelper.startLoginActivity(4, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_recent) {
            screenHelper.startLoginActivity(5, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.off_settings) {
            screenHelper.startLoginActivity(6, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_report) {
            screenHelper.startLoginActivity(12, ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_auto_topup) {
            screenHelper.startLoginActivity(34, ScreenHelper.requestCodeSmallA);
        } else if (id == R.id.walletLayout) {
            new ViewWalletSize(null).show(getSupportFragmentManager(), ViewWalletSize.class.getSimpleName());
        } else if (id == R.drawable.nav_help_support) {
            startActivityForResult(new Intent(this, HelpSupportActivity.class), ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_received_money) {
            startActivityForResult(new Intent(this, NewReceivedMoney.class), ScreenHelper.requestCodeSmallA);
        } else if (id == R.drawable.nav_logout) {
            logout();
        }
    }

    /** Ends the session and returns to the login screen; finishing home runs the app's exit cleanup. */
    private void logout() {
        AppPreferences.getInstance().put("token", "XX");
        Intent intent = new Intent(this, OKLoginActivity.class);
        intent.putExtra("mobileNo", AppPreferences.getInstance().get("MOBILENO_CC", ""));
        intent.putExtra("Code", AppPreferences.getInstance().getCountryCode(getBaseContext()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The resale tile's and auto top-up's token (1023320) and the operator's USSD codes (1043323), as the home
     * search handles them: the codes are stored, then the screen the CrashActivity tag names opens.
     */
    @Override
    public <T> void requestSuccess(int requestCode, T response) {
        if (requestCode == 1041910) {
            hideProgress();
            BalanceDto balance = (BalanceDto) response;
            if (balance.response.getResultcode().equals("0")) {
                AppPreferences.getInstance().put("walletbalance", balance.response.getAmount());
            }
            refreshHomeState();
        } else if (requestCode == 1023320) {
            dismissProgress();
            showProgress3();
            String authorization = ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.NAME_FIRST_PART_KEY) + " "
                    + ApiJsonHelper.getStringOrEmpty(response.toString(), AppConstants2.NAME_SECOND_PART_KEY);
            new NetworkRequestSender(getApplicationContext(), this).putThreeStringsAlt(1043323, ApiUrls.USSD_LIST_URL,
                    authorization, AppPreferences.getInstance().get("ACCOUNTOPERATOR", ""));
        } else if (requestCode == 1043323) {
            dismissProgress();
            try {
                JSONArray codes = new JSONObject(response.toString()).getJSONArray("UssdDetails");
                for (int i = 0; i < codes.length(); i++) {
                    JSONObject code = codes.getJSONObject(i);
                    if (code.getString("UssdName").equals("MainBalanceCheck")) {
                        AppPreferences.getInstance().put("TRANFERDATA", (Object) code.getString("UssdDialingCode"));
                    } else if (code.getString("UssdName").equals("Language")) {
                        AppPreferences.getInstance().put("LANGUAGEDATA", (Object) code.getString("UssdDialingCode"));
                    } else if (code.getString("UssdName").equals("FundTransfer")) {
                        AppPreferences.getInstance().put("TELCODATA", (Object) code.toString());
                        AppPreferences.getInstance().put("STARTCODE", (Object) code.get("UssdDialingCode").toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "ON");
            String tag = CrashActivity.getInstance().tag;
            if (AppUtils2.isLoggedIn()) {
                CrashActivity.getInstance().tag = tag.equals("autotopup") || tag.equals("airtime") ? "" : tag;
                if (tag.equals("autotopup")) {
                    startActivityForResult(new Intent(getApplicationContext(), AutoRechargeActivity.class), ScreenHelper.requestCodeAO2);
                } else if (tag.equals("airtime")) {
                    startActivity(new Intent(getApplicationContext(), Airtime_Taber.class));
                }
            } else {
                new ScreenHelper(getApplicationContext(), this).startLoginActivity(tag.equals("autotopup")
                        ? ScreenHelper.requestCodeAB : ScreenHelper.requestCodeY, ScreenHelper.requestCodeSmallA);
            }
        } else {
            super.requestSuccess(requestCode, response);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int responseCode, String failure) {
        hideProgress();
    }

    @Override
    public void onPermissionGranted(final String[] permissions) {
    }

    /** The no-balance dialog (position 12): add money. */
    @Override
    public <T> void onFirstClickListener(T object, int requestCode) {
        if (requestCode == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCodeSmallA);
            } else {
                showToast(R.string.no_internet);
            }
        }
    }

    /** The no-balance dialog (position 12): agents nearby. */
    @Override
    public <T> void onSecondClickListener(T object, int requestCode) {
        if (requestCode == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                if (CheckGpsStatus()) {
                    Intent intent = new Intent(this, NearByMerchantPromotionsActivity.class);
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
        }
    }

    /** The optional-update prompt, as in HomeSearchActivity. */
    @Override
    public <T> void onValueChanged(T object, int position, int requestType) {
        AppPreferences preferences = AppPreferences.getInstance();
        if (requestType == UpdatePrompt.CLOSE.ordinal()) {
            if (preferences.get(preferences.update_promt_time, -1) == -1) {
                preferences.put(preferences.update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addMinutes(30), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
            }
        } else if (requestType == UpdatePrompt.UPDATE_NOW.ordinal()) {
            if (AppUtils2.isNetworkConnected(this)) {
                if (preferences.get(preferences.update_promt_time, -1) == -1) {
                    preferences.put(preferences.update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addMinutes(30), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
                }
                if (AppUtils2.isLoggedIn()) {
                    new ProfileLoadTask(this).execute();
                } else {
                    new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.requestCodeAB2, ScreenHelper.requestCodeSmallA);
                }
            } else {
                showToast(R.string.no_internet);
            }
        } else if (requestType == UpdatePrompt.REMIND_ME_LATER.ordinal()) {
            preferences.put(preferences.update_promt_time_next, (Object) DateFormatter.getInstance().format(AppUtils2.addDays(1), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_HHMMSS));
        }
    }

    @Override
    public void onRecyclerAttached(RecyclerView view, int cat) {
    }

    @Override
    public void onRecyclerScrolled(RecyclerView view, int dx, int dy) {
    }

    /** Registers the push token for the number while no session is registered, as the home screen does. */
    public static void registerDeviceToken(String token) {
        try {
            if (!"".equals(AppPreferences.getInstance().getValue("reg_id", ""))
                    && new CicoPreferences(CrashActivity.getAppContext()).getLoginStatus() != AppConstants.LoginStatus.LOGGED_IN.ordinal()) {
                ServiceLocator.getInstance().getLoginManager(CrashActivity.getAppContext()).login(token, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
