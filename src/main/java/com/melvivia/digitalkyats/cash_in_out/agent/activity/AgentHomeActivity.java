/*
 * Runs the agent's request screen: a tab pager of four request lists, rebuilt on resume and on
 * status broadcasts, plus an overflow popup for switching cash-in, cash-out and the agent type.
 * Each switch or row change is stored in CicoPreferences first, and then sendRequest posts all
 * three stored values with a request code. CICORequestSuccess replaces the stored values with what
 * the returned profile says, while CICORequestFailure rolls back the stored change and its view.
 * The popup's views are bound into this activity's fields in showOptionsMenu. Its switches send
 * requests only through CashSwitchListener, which is detached whenever a switch is set from code.
 */
package com.melvivia.digitalkyats.cash_in_out.agent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.agent.fragment.PendingRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.agent.fragment.SuccessRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.general.fragment.MyRequestsFragment;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserAllRequestFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CashInOutRequest;
import garteto.CashTransactionManager;
import garteto.CicoPreferences;
import garteto.DialogUtils;
import garteto.NotificationHelper2;
import garteto.TabsPagerAdapter;

public class AgentHomeActivity extends CICOBaseActivity implements
        CompoundButton.OnCheckedChangeListener, TabLayout.OnTabSelectedListener, CashInOutRequest.ResponseListener {
    /**
     * Last tab position the user chose, written in onTabSelected; being static, it is shared by
     * every instance of this screen.
     */
    private static int selectedTab = 1;
    /**
     * A new window is created on each showOptionsMenu call, while popupView is inflated once and
     * reused.
     */
    PopupWindow optionsPopup;
    ImageView overflowButton;
    LayoutInflater inflater;
    View popupView;
    int popupWidth, popupHeight;
    /**
     * These six views live in the options popup and are bound to popupView in showOptionsMenu;
     * they are package-private so the view binder can assign them directly.
     */
    @Bind(R.id.sw_cash_in)
    SwitchButton sw_cash_in;
    @Bind(R.id.sw_cash_out)
    SwitchButton sw_cash_out;
    @Bind(R.id.tv_cash_in)
    CustomTextView tv_cash_in;
    @Bind(R.id.tv_cash_out)
    CustomTextView tv_cash_out;
    @Bind(R.id.ll_agent)
    LinearLayout ll_agent;
    @Bind(R.id.tv_mobile_agent)
    CustomTextView tv_mobile_agent;
    private SwitchCompat headerSwitch;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String userType = "";
    private CicoPreferences prefs;
    private UserProfile userProfile = null;
    /**
     * Value sent for the agent type; agentTypeClick flips it between "0" and "1" and stores it in
     * prefs.
     */
    private String agentTypeValue = "0";
    /**
     * Agent type stored before the last toggle, kept so CICORequestFailure can put it back.
     */
    private String previousAgentType = "0";
    private String logTag = AgentHomeActivity.class.getSimpleName();
    // Reloads the request tabs whenever a request status broadcast reports success
    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is hidden for every received action, before any status is checked.
            hideProgress();
            if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                // KEY_STATUS defaults to the FAILURE ordinal, so a broadcast without it never
                // reloads the tabs; this action and the next three also need a non-empty KEY_DATA.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        onPressed();
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_STARTED")) {
                int i = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (i == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        onPressed();
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_ENDED")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        onPressed();
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_PAYMENT_COLLECTED")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        onPressed();
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_TRANSACTION_ACCEPTED")) {
                int i = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (i == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    // For an accepted transaction the tabs reload on success even when KEY_DATA is
                    // null or empty.
                    onPressed();
                    if (data != null && !data.isEmpty()) {

                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_agent_home);
        // userType is read here because onClose, called below, uses it to show or hide the
        // overflow button.
        userType = AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", "");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        intentFilter.addAction("FCM Service.BROADCAST_AGENT_STARTED");
        intentFilter.addAction("FCM Service.BROADCAST_AGENT_ENDED");
        intentFilter.addAction("FCM Service.BROADCAST_PAYMENT_COLLECTED");
        intentFilter.addAction("FCM Service.BROADCAST_TRANSACTION_ACCEPTED");

        setExternalReceiver(statusReceiver, intentFilter);
        prefs = new CicoPreferences(this);
        inflater = LayoutInflater.from(getApplicationContext());
        setupToolbar();
        onDataLoaded();
        // onClose looks up tabLayout and viewPager, which onPressed needs; onResume runs after
        // onCreate and calls onPressed.
        onClose();
    }

    /**
     * Builds a new adapter with four new fragments in a fixed order: position 0 is my requests, 1
     * pending, 2 success and 3 all requests. Every call replaces the pager's fragments.
     */
    private void setupAdapter(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyRequestsFragment(), getString(R.string.my_requests));
        adapter.addFragment(new PendingRequestFragment(), getString(R.string.pending_request));
        adapter.addFragment(new SuccessRequestFragment(), getString(R.string.success_request));
        adapter.addFragment(new UserAllRequestFragment(), getString(R.string.all_request));
        viewPager.setAdapter(adapter);
    }

    /**
     * Rebuilds and relinks the tabs, then opens position 1; this runs on every resume and on each
     * qualifying status broadcast.
     */
    public void onPressed() {
        setupAdapter(viewPager);
        applyTabTypeface();
        tabLayout.setupWithViewPager(viewPager);
        // onPause removes this activity as tab listener, and this delayed post on the main thread
        // adds it back 600 ms later.
        long i = 600L;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.addOnTabSelectedListener(AgentHomeActivity.this);
            }
        }, i);
        tabLayout.setupWithViewPager(viewPager);
        String text0 = tabLayout.getTabAt(0).getText().toString().toLowerCase();
        String text1 = tabLayout.getTabAt(1).getText().toString().toLowerCase();
        String text2 = tabLayout.getTabAt(2).getText().toString().toLowerCase();
        String text3 = tabLayout.getTabAt(3).getText().toString().toLowerCase();
        // Position 1 is the PendingRequestFragment, the second fragment added in setupAdapter.
        int position = 1;
        viewPager.setCurrentItem(position);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step with a tapped tab; the page change listener added in onClose
        // does the reverse.
        selectedTab = tab.getPosition();
        viewPager.setCurrentItem(tab.getPosition());
    }

    private void onClose() {
        setTitle(getString(R.string.toolbar_request));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps all four pages alive, since from any position the other pages are at
        // most three away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        int dotColor = Color.parseColor("#f5c614");
        tabLayout.setSelectedTabIndicatorColor(dotColor);
        // The 3 dp indicator height is converted to pixels for the screen's density.
        tabLayout.setSelectedTabIndicatorHeight((int) DialogUtils.dpToPx(3.0F,
                getApplicationContext()));
        Resources res = getResources();
        int tabSelectedTextColor = res.getColor(R.color.black);
        int tabTextColor = res.getColor(R.color.black);
        // Selected and unselected tab text are both black, so only the yellow indicator marks the
        // chosen tab.
        tabLayout.setTabTextColors(tabTextColor, tabSelectedTextColor);
        tabLayout.addOnTabSelectedListener(this);
        headerSwitch = getAvailabilitySwitch();
        if (headerSwitch != null) {
            headerSwitch.setVisibility(View.GONE);
        }
        overflowButton = (ImageView) findViewById(R.id.overflow_option_menu);
        // The overflow button is hidden for user types "SUBSBR", "ADVMERCHANT" and "ADVMER" and
        // shown for any other value, including the empty default when no type is stored.
        boolean isSubscriber = userType.equals("SUBSBR");
        boolean isAdvMerchant;
        int i = View.GONE;
        if (isSubscriber) {
            overflowButton.setVisibility(i);
        } else {
            isAdvMerchant = userType.equals("ADVMERCHANT");
            if (isAdvMerchant) {
                overflowButton.setVisibility(i);
            } else {
                isAdvMerchant = userType.equals("ADVMER");
                if (isAdvMerchant) {
                    overflowButton.setVisibility(i);
                } else {
                    i = View.VISIBLE;
                    overflowButton.setVisibility(i);
                }
            }
        }
        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOptionsMenu();
            }
        });
    }

    @Override
    public void onResume() {
        // Tabs are rebuilt on each resume so the lists reload, and then the notification with id
        // 600 is cancelled.
        onPressed();
        int notificationId = 600;
        (new NotificationHelper2(this)).cancelNotification(notificationId);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Paired with the delayed re-add in onPressed.
        tabLayout.removeOnTabSelectedListener(this);
        super.onPause();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void applyTabTypeface() {
        // Walks the tab strip, which is the TabLayout's first child, and each tab view's children,
        // giving every TextView the app typeface; the casts rely on that nesting.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup VG = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = VG.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = VG.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
                }
            }
        }
    }

    private void showOptionsMenu() {
        try {
            LayoutInflater layoutInflater;
            // The popup layout is inflated only on first use and reused afterwards; ButterKnife
            // then binds the switch fields, the label fields and the agent row click to it.
            if (popupView == null) {
                layoutInflater = inflater;
                View view = findViewById(R.id.popup_element);
                popupView = layoutInflater.inflate(R.layout.layout_option_menu, (ViewGroup) view);
            }
            ButterKnife.bind(this, popupView);
            View viewPopUp = popupView;
            LinearLayout linearOption = (LinearLayout) viewPopUp.findViewById(R.id.ll_agent_close);
            int buildVersionSDK = Build.VERSION.SDK_INT;
            int i = Build.VERSION_CODES.M;
            // The close row is shown only on API level 23 (M) or lower, where it just dismisses
            // the popup; on newer versions it is hidden.
            if (buildVersionSDK <= i) {
                linearOption.setVisibility(View.VISIBLE);
                linearOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionsPopup.dismiss();
                    }
                });
            } else {
                linearOption.setVisibility(View.GONE);
            }
            // -2 is WRAP_CONTENT, so the popup sizes to its content, and the true argument makes
            // it focusable.
            popupWidth = -2;
            popupHeight = -2;

            optionsPopup = new PopupWindow(popupView, popupWidth, popupHeight, true);
            int gravity = Gravity.TOP | Gravity.RIGHT;
            // The popup is anchored at the window's top right, offset horizontally by the overflow
            // button's top plus 10 pixels and vertically by its bottom; viewPager only supplies
            // the window.
            optionsPopup.showAtLocation(viewPager, gravity, overflowButton.getTop() + 10, overflowButton.getBottom());
            optionsPopup.setBackgroundDrawable(null);
            optionsPopup.setOutsideTouchable(true);

            Resources res = getResources();
            String cash_in = res.getString(R.string.cash_in);
            tv_cash_in.setText(cash_in);
            tv_cash_out.setText(res.getString(R.string.cash_outs));

            // Listeners are cleared before the switches are set from the stored state, so opening
            // the menu never sends a request; fresh CashSwitchListeners are attached afterwards.
            sw_cash_in.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            sw_cash_out.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);

            boolean isChecked = prefs.getCashInStatus();

            sw_cash_in.setChecked(isChecked);

            isChecked = prefs.getCashOutStatus();

            sw_cash_out.setChecked(isChecked);

            CompoundButton.OnCheckedChangeListener listener = new CashSwitchListener(sw_cash_out);

            sw_cash_out.setOnCheckedChangeListener(listener);

            listener = new CashSwitchListener(sw_cash_in);

            sw_cash_in.setOnCheckedChangeListener(listener);

            // Both "0" and "0.0" count as the zero agent type and show stationary_agent_enable;
            // any other value shows mobile_agent_enable.
            if ((prefs.getAgentType().equals("0")) || (prefs.getAgentType().equals("0.0"))) {
                tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
            } else {
                tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
            }

        } catch (Exception ex) {
            // Any failure is printed and ignored; if it happens before showAtLocation, no popup
            // appears.
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.ll_agent})
    public void agentTypeClick(View sendView) {
        // The current type is saved for rollback before it changes. A zero type ("0" or "0.0")
        // becomes "1" with the mobile label, and anything else becomes "0"; for example, stored
        // "0.0" becomes stored "1", followed by request 101111002.
        previousAgentType = prefs.getAgentType();
        if ((prefs.getAgentType().equals("0")) || (prefs.getAgentType().equals("0.0"))) {
            tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
            agentTypeValue = "1";
        } else {
            tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
            agentTypeValue = "0";
        }
        // Stored before sending because sendRequest reads the agent type from prefs.
        prefs.setAgentType(agentTypeValue);
        sendRequest(101111002);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }

    /**
     * Called by CashSwitchListener with the switch that changed. The id picks cash-in (101111000)
     * or cash-out (101111001), and the new state is saved first because sendRequest sends what
     * prefs hold. A switch with any other id does nothing.
     */
    public void onCashSwitchChanged(SwitchButton switchButton) {
        boolean checked = switchButton.isChecked();
        switch (switchButton.getId()) {
            default:
                return;
            case R.id.sw_cash_in:
                prefs.setCashInStatus(checked);
                sendRequest(101111000);
                return;
            case R.id.sw_cash_out:
                prefs.setCashOutStatus(checked);
                sendRequest(101111001);
                return;
        }
    }


    @Override
    public void CICORequestSuccess(int reqCode, Object data) {
        try {
            // The response content is turned back into JSON with Gson, stored as the user profile
            // and parsed as UserProfile. If any step throws, userProfile keeps its earlier value,
            // which is null until a parse succeeds, and the switch below still runs.
            GenericServerResponse genericServerResponse =
                    (GenericServerResponse) data;
            Object contentObj = genericServerResponse.getContent();
            Gson gson = new Gson();
            String userProfileJson = gson.toJson(contentObj);
            prefs.setUserProfile(userProfileJson);
            userProfile = gson.fromJson(userProfileJson, UserProfile.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each branch shows a result message and overwrites the stored value with the server's,
        // which may differ from what the user chose.
        switch (reqCode) {
            default:
                return;
            case 101111000:
                if (userProfile != null) {
                    if (userProfile.isCashIn()) {
                        showToast(getResources().getString(R.string.cash_in_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.cash_in_disable_successful));
                    }
                    prefs.setCashInStatus(userProfile.isCashIn());
                }

                return;
            case 101111001:
                if (userProfile != null) {
                    if (userProfile.isCashOut()) {
                        showToast(getResources().getString(R.string.cash_out_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.cash_out_disable_successful));
                    }
                    prefs.setCashOutStatus(userProfile.isCashOut());

                }
                return;

            case 101111002:
                if (userProfile != null) {
                    // A type other than "0" or "0.0" shows the stationary success message, and a
                    // zero type shows the mobile one; the type is then stored as its
                    // String.valueOf text.
                    if (!String.valueOf(userProfile.getAgentType()).equals("0") && !(userProfile.getAgentType().equals("0.0"))) {
                        showToast(getResources().getString(R.string.stationary_agent_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.mobile_agent_enable_successful));
                    }
                    prefs.setAgentType(String.valueOf(userProfile.getAgentType()));
                }
                return;
        }
    }

    @Override
    public void CICORequestFailure(int reqCode, Object data) {
        // On failure the change stored before the request is rolled back, and its switch or label
        // with it.
        switch (reqCode) {
            case 101111000:
                // Inverting restores the old value because onCashSwitchChanged stored the new
                // state before sending: turning cash-in on stores true, and a failure sets it back
                // to false and unchecks the switch.
                prefs.setCashInStatus(!prefs.getCashInStatus());
                restoreSwitch(sw_cash_in, prefs.getCashInStatus());
                return;
            case 101111001:
                prefs.setCashOutStatus(!prefs.getCashOutStatus());
                restoreSwitch(sw_cash_out, prefs.getCashOutStatus());
                return;
            case 101111002:
                // Restores the type saved in agentTypeClick along with its matching label.
                prefs.setAgentType(previousAgentType);
                if ((previousAgentType.equals("0")) || (previousAgentType.equals("0.0"))) {
                    tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
                } else {
                    tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
                }
                return;
        }
    }

    /** Sets the switch without its listener, so no request is sent for it. */
    private void restoreSwitch(SwitchButton sw, boolean isChecked) {
        sw.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        sw.setChecked(isChecked);
        // A fresh CashSwitchListener is attached afterwards, so later user changes send requests
        // again.
        sw.setOnCheckedChangeListener(new CashSwitchListener(sw));
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Sends all three stored values (cash-in, cash-out and agent type) in one call, whichever one
     * changed. The request code comes back in CICORequestSuccess or CICORequestFailure to select
     * the branch. An exception while sending is caught with nothing done.
     */
    private void sendRequest(int requestCode) {
        try {
            new CashInOutRequest(this, this).sendAgentStatus(requestCode, prefs.getCashInStatus(), prefs.getCashOutStatus(), prefs.getAgentType(), true);
        } catch (Exception ex) {
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the profile, the preferences and the pager once the base
        // teardown has run.
        userProfile = null;
        prefs = null;
        viewPager = null;


    }

    /**
     * Remembers which SwitchButton it serves and forwards every change to onCashSwitchChanged,
     * which reads the state from that switch instead of from the callback arguments.
     */
    class CashSwitchListener implements CompoundButton.OnCheckedChangeListener {
        public CashSwitchListener(SwitchButton sw) {
            switchButton = sw;
        }

        SwitchButton switchButton;

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            onCashSwitchChanged(switchButton);
        }
    }
}
