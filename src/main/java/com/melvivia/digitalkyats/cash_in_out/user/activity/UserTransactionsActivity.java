/*
 * Shows the user's cash requests in four tabs, and lets some users toggle cash-in, cash-out and
 * agent type from a popup menu. onCreate registers a receiver for transaction and agent
 * broadcasts, then initViews finds the pager and tabs. onResume and the accepted broadcasts call
 * onPressed, which rebuilds the four fragments and lands on the pending tab. A toggle writes the
 * new value to CicoPreferences, then sends all three values through CashInOutRequest. The reply
 * reaches CICORequestSuccess, which stores the server's profile, or CICORequestFailure, which
 * rolls the local change back.
 */
package com.melvivia.digitalkyats.cash_in_out.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.fragment.MyRequestsFragment;
import com.melvivia.digitalkyats.cash_in_out.general.models.GenericServerResponse;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserAllRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserPendingRequestFragment;
import com.melvivia.digitalkyats.cash_in_out.user.fragment.UserSuccessRequestFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.kyleduo.switchbutton.SwitchButton;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CicoPreferences;
import garteto.CashInOutRequest;
import garteto.CashTransactionManager;
import garteto.CrashReporter;
import garteto.DialogUtils;
import garteto.NotificationHelper2;
import garteto.TabsPagerAdapter;

public class UserTransactionsActivity extends CICOBaseActivity implements TabLayout.OnTabSelectedListener, CashInOutRequest.ResponseListener
{
     private TabLayout tabLayout;
     /**
      * Value chosen by the latest agentTypeClick, "1" or "0"; it is written to settings before the
      * agent-type request is sent.
      */
     String agentType = "0";
    Typeface typeface;
    /**
     * Static, so every instance of the activity shares it; only onTabSelected writes it, and only
     * while the tab listener is attached.
     */
    private static int selectedTabIndex = 1;
    ImageView overflowButton;
    LayoutInflater inflater;
    PopupWindow popupWindow;
    /**
     * Every request reads its cash-in, cash-out and agent-type values from here, so a changed
     * value must be stored before sendSettingRequest runs.
     */
    private CicoPreferences settings;

    /**
     * showOptionMenu binds these six fields to each newly inflated popup, so they always point
     * into the most recent popup.
     */
    @Bind(R.id.tv_cash_in)
    CustomTextView tv_cash_in;
    @Bind(R.id.tv_cash_out)
    CustomTextView tv_cash_out;
    @Bind(R.id.sw_cash_in)
    SwitchButton sw_cash_in;
    @Bind(R.id.sw_cash_out)
    SwitchButton sw_cash_out;
    @Bind(R.id.ll_agent)
    LinearLayout ll_agent;
    @Bind(R.id.tv_mobile_agent)
    CustomTextView tv_mobile_agent;



    int popupWidth, popupHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_activity_user_stationary_requests);
        // In initViews, userType decides whether the overflow menu is shown; a missing preference
        // gives an empty string, which leaves the menu visible.
        userType = AppPreferences.getInstance().getString("USER_TYPE_SENDMONEY", "");
        typeface = AppUtils2.getAppTypeface(this);
        inflater = LayoutInflater.from(getApplicationContext());
        // Replaces the default handler for every thread in the process, not only this activity,
        // each time an instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext(), false));
        settings = new CicoPreferences(this);
        // Each of these five actions is handled in transactionReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CashTransactionManager.ACTION_TRANSACTION_CANCEL);
        filter.addAction("FCM Service.BROADCAST_AGENT_STARTED");
        filter.addAction("FCM Service.BROADCAST_AGENT_ENDED");
        filter.addAction("FCM Service.BROADCAST_PAYMENT_COLLECTED");
        filter.addAction("FCM Service.BROADCAST_TRANSACTION_ACCEPTED");
        setExternalReceiver(transactionReceiver,filter);
        setupToolbar();


        onDataLoaded();


        // initViews must run here, before onResume, because onPressed uses the tabLayout and
        // viewPager that initViews assigns.
        initViews();
    }
    // Applies the app typeface and text size to every tab label.
    private void onClose() {

        // Child 0 of the TabLayout is treated as the strip holding one ViewGroup per tab, so this
        // must run after setupWithViewPager has created the tabs. setTextSize(16) is in sp, so the
        // labels scale with the user's font setting.
        ViewGroup vg = (ViewGroup)(tabLayout.getChildAt(0));
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup)vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(this));
                    ((TextView) tabViewChild).setTextSize(16);

                }
            }
        }
    }
    @Override
    public void onResume() {
        // Rebuilding on every resume refreshes the request lists when the user returns; the
        // notification with id 600 is then cleared.
        onPressed();
        NotificationHelper2 helper = new NotificationHelper2(this);
        helper.cancelNotification(600);
        super.onResume();
    }
    private void setupPagerAdapter(ViewPager viewPager) {
        // The order of the addFragment calls fixes the tab positions: 0 my requests, 1 pending, 2
        // success, 3 all. onPressed selects index 1 by position.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new MyRequestsFragment(), getString(R.string.my_requests));
        adapter.addFragment(new UserPendingRequestFragment(), getString(R.string.pending_request));
        adapter.addFragment(new UserSuccessRequestFragment(), getString(R.string.success_request));
        adapter.addFragment(new UserAllRequestFragment(), getString(R.string.all_request));

        viewPager.setAdapter(adapter);
    }
    // Rebuilds the pager and tabs; the tab listener is attached again after a short delay.
    public void onPressed()
    {
      // Detaching first keeps tab selections made during the rebuild out of onTabSelected, so
      // selectedTabIndex is not overwritten.
      tabLayout.setOnTabSelectedListener(null);
      setupPagerAdapter(viewPager);
      tabLayout.setupWithViewPager(viewPager);
      onClose();
      new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
              tabLayout.setOnTabSelectedListener(UserTransactionsActivity.this);
          }
      }, 650);

        tabLayout.getTabAt(0).getText().toString().toLowerCase();
        tabLayout.getTabAt(1).getText().toString().toLowerCase();
        tabLayout.getTabAt(2).getText().toString().toLowerCase();
        tabLayout.getTabAt(3).getText().toString().toLowerCase();

        // Always opens index 1, the pending tab, whichever tab was shown before the rebuild.
        viewPager.setCurrentItem(1);
    }
    private void initViews() {
        setTitle(getString(R.string.toolbar_request));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Moves the tab indicator when the user swipes pages; onTabSelected handles the other
        // direction, from tab to page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With four pages and a limit of 3, every fragment stays alive whichever page is shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#f5c614"));
        // The indicator is 3 dp, converted to pixels for the screen density.
        tabLayout.setSelectedTabIndicatorHeight((int) DialogUtils.dpToPx(3.0f,getApplicationContext()));
        tabLayout.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.black));
        tabLayout.setOnTabSelectedListener(this);
        overflowButton = findViewById(R.id.overflow_option_menu);

        // SUBSBR, ADVMERCHANT and ADVMER users get no overflow menu. Every other type, including
        // an empty one, sees it.
        if (userType.equals("SUBSBR"))
        {
            overflowButton.setVisibility(View.GONE);
        }

        else if (userType.equals("ADVMERCHANT"))
        {
            overflowButton.setVisibility(View.GONE);
        }

        else if (userType.equals("ADVMER"))
        {
            overflowButton.setVisibility(View.GONE);
        }
        else
        {
            overflowButton.setVisibility(View.VISIBLE);
        }


        // Below API 22 the menu is hidden for every user type, which overrides the choice above.
        if (Build.VERSION.SDK_INT < 22) {
            overflowButton.setVisibility(View.GONE);
        }


        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showOptionMenu must come first because it binds the switch and label fields to
                // the new popup that the next lines fill in.
                showOptionMenu(v);
                // The guard makes onChangeListener ignore these setChecked calls, so opening the
                // menu sends no request; the finally block clears it even if a call throws.
                updatingSwitches = true;
                try {
                    sw_cash_in.setChecked(settings.getCashInStatus());
                    sw_cash_out.setChecked(settings.getCashOutStatus());
                } finally {
                    updatingSwitches = false;
                }
                // Both "0" and "0.0" show the stationary label. Any other value shows the mobile label.
                if (settings.getAgentType().equals("0") || settings.getAgentType().equals("0.0")) {
                    tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
                } else {
                    tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
                }
            }
        });
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // Stores the position in the shared static, then moves the pager to match.
        selectedTabIndex = tab.getPosition();
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    @Override
    public void onBackPressed()
    {
        finish();
    }

    @Override
    public void onPause()
    {
        // Detached while paused; onPressed in onResume attaches it again after its delay.
        tabLayout.setOnTabSelectedListener(null);
        super.onPause();
    }

    private void showOptionMenu(View v) {
        try {
            // A fresh popup is inflated on each open. ButterKnife.bind then points the six bound
            // fields at its views, replacing those from any earlier popup.
            View popUpView = inflater.inflate(R.layout.layout_option_menu, (ViewGroup) findViewById(R.id.popup_element));
            ButterKnife.bind(this, popUpView);
            LinearLayout ll_agent_close = (LinearLayout) popUpView.findViewById(R.id.ll_agent_close);

            if (android.os.Build.VERSION.SDK_INT <= 23) {
                ll_agent_close.setVisibility(View.VISIBLE);
            } else {
                ll_agent_close.setVisibility(View.GONE);
            }
            popupWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            popupHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Passing true makes the popup focusable, so it takes input, including touches on the
            // switches.
            popupWindow = new PopupWindow(popUpView, popupWidth, popupHeight, true);
            popupWindow.showAtLocation(viewPager, Gravity.TOP | Gravity.RIGHT, overflowButton.getTop() + 10, overflowButton.getBottom());
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setOutsideTouchable(true);

            tv_cash_in.setText(getResources().getString(R.string.cash_in_new));
            tv_cash_out.setText(getResources().getString(R.string.cash_outs_new));
            ll_agent_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @OnClick(R.id.ll_agent)
    public void agentTypeClick(View view) {
        // Both "0" and "0.0" (mobile) switch to stationary ("1"). Every other value switches back to "0".
        previousAgentType = settings.getAgentType();
        // previousAgentType, saved just above, is the value that CICORequestFailure restores if
        // the request fails.
        if (settings.getAgentType().equals("0") || settings.getAgentType().equals("0.0")) {
            tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
            agentType = "1";
        } else {
            tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
            agentType = "0";
        }
        // The value is stored before the request because sendSettingRequest reads it from
        // settings. For example, a stored "0.0" becomes "1", and the request carries "1" with the
        // unchanged cash flags.
        settings.setAgentType(agentType);
        sendSettingRequest(101111002);
    }
    @OnCheckedChanged({R.id.sw_cash_in, R.id.sw_cash_out})
    public void onChangeListener(SwitchButton switchButton) {
        // The flag is set while the menu or a rollback changes switches in code; returning here
        // keeps those changes from being sent.
        if (updatingSwitches) {
            return;
        }
        boolean value = switchButton.isChecked();
        Log.e(logTag + "::onChangeListener: ", "  " + value);
        // Each switch stores its own flag, then sends code 101111000 for cash-in or 101111001 for
        // cash-out. The request carries all three settings; the code only tells the reply handlers
        // which one changed.
        switch (switchButton.getId()) {
            case R.id.sw_cash_in:
                settings.setCashInStatus(value);
                sendSettingRequest(101111000);
                break;
            case R.id.sw_cash_out:
                settings.setCashOutStatus(value);
                sendSettingRequest(101111001);
                break;
        }
    }



    BroadcastReceiver transactionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           // hideProgress runs for every broadcast. An action then triggers a rebuild only when
           // KEY_STATUS equals the SUCCESS ordinal; a missing status defaults to FAILURE and is
           // ignored.
           hideProgress();
            // Here and for the next three actions, a rebuild also needs KEY_DATA to be non-null
            // and non-empty.
            if (intent.getAction().equals(CashTransactionManager.ACTION_TRANSACTION_CANCEL)) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    if (data != null && !data.isEmpty()) {
                        onPressed();
                    }
                }
            } else if (intent.getAction().equals("FCM Service.BROADCAST_AGENT_STARTED")) {
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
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
            }     else if (intent.getAction().equals("FCM Service.BROADCAST_TRANSACTION_ACCEPTED")) {
                // When a transaction is accepted, a successful status rebuilds the tabs whatever
                // KEY_DATA holds.
                int status = intent.getIntExtra("KEY_STATUS", AppConstants.ApiResult.FAILURE.ordinal());
                if (status == AppConstants.ApiResult.SUCCESS.ordinal()) {
                    String data = intent.getStringExtra("KEY_DATA");
                    onPressed();

                    if (data != null && !data.isEmpty()) {
                    }

                }
            }
        }
    };
    @Override
    public void CICORequestSuccess(int CICOReqCode, Object result) {
        try {
            // The content is serialised to JSON with Gson, kept as the stored profile, then parsed
            // back into UserProfile. If a step throws, userProfile keeps its previous value, which
            // is null before the first reply, and a null profile skips every case below.
            GenericServerResponse serverResponse = (GenericServerResponse) result;
            String jsonString = new Gson().toJson(serverResponse.getContent());
            settings.setUserProfile(jsonString);
            userProfile = new Gson().fromJson(jsonString, UserProfile.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In each case the server's value overwrites the one stored before the request, and the
        // toast reports the state the server now holds.
        switch (CICOReqCode) {
            case 101111000:
                if (userProfile != null) {
                    if (userProfile.isCashIn()) {
                        showToast(getResources().getString(R.string.cash_in_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.cash_in_disable_successful));
                    }
                    settings.setCashInStatus(userProfile.isCashIn());
                }
                break;
            case 101111001:
                if (userProfile != null) {
                    if (userProfile.isCashOut()) {
                        showToast(getResources().getString(R.string.cash_out_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.cash_out_disable_successful));
                    }
                    settings.setCashOutStatus(userProfile.isCashOut());
                }
                break;
            case 101111002:
                if (userProfile != null) {
                    // A server agent type of "0" or "0.0" gets the mobile toast and any other
                    // value gets the stationary one, matching the "0"/"0.0" test used elsewhere in
                    // the class.
                    if (String.valueOf(userProfile.getAgentType()).equals("0") || userProfile.getAgentType().equals("0.0")) {
                        showToast(getResources().getString(R.string.mobile_agent_enable_successful));
                    } else {
                        showToast(getResources().getString(R.string.stationary_agent_enable_successful));
                    }
                    settings.setAgentType(String.valueOf(userProfile.getAgentType()));
                }
                break;
        }
    }
    @Override
    public void CICORequestFailure(int CICOReqCode, Object result) {
        // On failure the change stored before the request is rolled back.
        Log.i(logTag, ":-------------------------CICORequestFailure : requestCode----: " + CICOReqCode);
        // The guard keeps the setChecked calls below from sending a new request through
        // onChangeListener.
        updatingSwitches = true;
        try {
            switch (CICOReqCode) {
                case 101111000:
                    // Inverting the stored flag undoes one change made before the request. For
                    // example, cash-in is false, the user switches it on so true is stored, the
                    // request fails, and false is stored again with the switch unchecked.
                    settings.setCashInStatus(!settings.getCashInStatus());
                    sw_cash_in.setChecked(settings.getCashInStatus());
                    break;
                case 101111001:
                    settings.setCashOutStatus(!settings.getCashOutStatus());
                    sw_cash_out.setChecked(settings.getCashOutStatus());
                    break;
                case 101111002:
                    settings.setAgentType(previousAgentType);
                    // The label is reset with the same rule the overflow click uses for the
                    // restored value.
                    if (previousAgentType.equals("0") || previousAgentType.equals("0.0")) {
                        tv_mobile_agent.setText(getResources().getString(R.string.stationary_agent_enable));
                    } else {
                        tv_mobile_agent.setText(getResources().getString(R.string.mobile_agent_enable));
                    }
                    break;
            }
        } finally {
            updatingSwitches = false;
        }
    }


    private void sendSettingRequest(final int requestCode){
        try{

            // The activity is both context and response listener, so the reply returns to
            // CICORequestSuccess or CICORequestFailure with the same request code.
            CashInOutRequest request = new CashInOutRequest(this, this);
            request.sendAgentStatus(requestCode, settings.getCashInStatus(),
                    settings.getCashOutStatus(),
                    settings.getAgentType(),true);
        }catch (Exception e){
        }
    }



    private String logTag = UserTransactionsActivity.class.getSimpleName();
    /**
     * Last profile parsed from a successful reply; null before the first one and after onDestroy.
     */
    private UserProfile userProfile = null;
    /**
     * True while code sets switch states, so onChangeListener skips sending a request.
     */
    private boolean updatingSwitches = false;
    /**
     * Agent type before the latest agentTypeClick, restored when the agent-type request fails.
     */
    private String previousAgentType = "0";

    @Override
    public void onDestroy(){
        super.onDestroy();
        userProfile = null;
        settings = null;
        viewPager = null;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


    /**
     * Assigned in initViews and used by onPressed, by onTabSelected and as the popup anchor in
     * showOptionMenu.
     */
    private ViewPager viewPager;
    /**
     * Read from AppPreferences in onCreate before initViews checks it.
     */
    private String userType="";
}
