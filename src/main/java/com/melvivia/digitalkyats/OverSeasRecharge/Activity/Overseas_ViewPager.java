/*
 * Hosts the overseas top-up screen: a toolbar, plus a ViewPager of three tabbed fragments for
 * top-up, data plans and special offers. onCreate fixes the order: bind the toolbar, build the
 * pager and tabs, read the launching intent's extras, then select the starting tab. Each fragment
 * gets its own copy of selected intent extras as arguments. The public static fields hold the
 * phone number, operator, country code and related values, overwritten by each onCreate and
 * readable from other classes. Click and activity-result callbacks can start login or cash-in
 * screens.
 */
package com.melvivia.digitalkyats.OverSeasRecharge.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.OverSeasRecharge.Fragment.OverSeasTopup_Specialoffer;
import com.melvivia.digitalkyats.OverSeasRecharge.Fragment.OverseasTopUpFragment;
import com.melvivia.digitalkyats.OverSeasRecharge.Fragment.Overseas_DataPlan;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.MutlipleTopupOtherNumber;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DualClickListener;
import garteto.ScreenHelper;
import garteto.TopupPagerAdapter;
import garteto.TransactionDetails2;

public class Overseas_ViewPager extends BaseActivity implements DualClickListener {
    /**
     * Static, so these values outlive this activity instance and are shared with any other code
     * that reads them; each onCreate overwrites them.
     */
    public static String phoneNo;
    public static String contactName;
    public static String operator;
    public static String defaultOperator;
    public static String pgLogin;
    public static String countryCode;
    public static String topupType;
    TopupPagerAdapter pagerAdapter;

    /**
     * Intent extra naming the starting page as a string: "1" and "2" pick those pages, any other
     * non-null value picks page 0.
     */
    public String tabPosition;
    private ViewPager viewPager;
    private Toolbar toolbar;

    CustomTextView headerText;
    CustomTextView operatorText;
    private TabLayout tabLayout;
    int toolbarColor;
    RelativeLayout leftArrowLayout, rightArrowLayout;
    ImageView rightArrow, leftArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overseasviewpager);
        // Clears TRANSCATON_TOPUPTYPE, which this class does not declare, before the screen is
        // built.
        TRANSCATON_TOPUPTYPE = "";
        // The toolbar must be bound first, because readIntentExtras writes into headerText.
        initToolbar();
        initViews();
        // Must precede updateTabSelection, which reads tabPosition set here.
        readIntentExtras();
        // getOperatorColor also sets the static defaultOperator as a side effect.
        toolbarColor = getOperatorColor();
        updateTabSelection();
        setToolbarColor(toolbar, R.color.overseastollbar);
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.overseastollbar));
        }
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.topup_plan_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.topup_tabs);
        leftArrowLayout = (RelativeLayout) findViewById(R.id.ll_left_arrow);
        rightArrowLayout = (RelativeLayout) findViewById(R.id.ll_right_arrow);

        rightArrow = (ImageView) findViewById(R.id.rightarrow);
        leftArrow = (ImageView) findViewById(R.id.leftarrow);

        // setupViewPager must come before setupTabs, which uses the pagerAdapter it creates to
        // build each tab's custom view.
        setupViewPager(viewPager);
        setupTabs(tabLayout);
        // A limit of 2 keeps pages on both sides of the current one alive, so all three fragments
        // stay in memory when the middle tab is shown.
        viewPager.setOffscreenPageLimit(2);
    }


    public void updateTabSelection() {
        // Each branch only differs in the page index; the indicator colour is the same in all of
        // them, and an unknown value falls back to page 0.
        if (tabPosition.equals("0")) {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(getOperatorColor());
        } else if (tabPosition.equals("1")) {
            viewPager.setCurrentItem(1, true);
            tabLayout.setSelectedTabIndicatorColor(getOperatorColor());
        } else if (tabPosition.equals("2")) {
            viewPager.setCurrentItem(2, true);
            tabLayout.setSelectedTabIndicatorColor(getOperatorColor());
        } else {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(getOperatorColor());
        }
    }

    public void setupTabs(TabLayout tabLayouts) {
        tabLayouts.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Scrollable mode lets tabs keep their natural width; FILL only takes effect in fixed
        // mode.
        tabLayouts.setTabGravity(TabLayout.GRAVITY_FILL);

        // setupWithViewPager recreates the tabs from the adapter, so custom views must be set
        // after this call; the loop covers all three pages.
        tabLayouts.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayouts.getTabCount(); i++) {
            tabLayouts.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        tabLayouts.requestFocus();
    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.overseastoolbar);
        headerText = (CustomTextView) findViewById(R.id.txt_topupheaderid);
        operatorText = (CustomTextView) findViewById(R.id.txt_topup_operatorid);
        headerText.setText(getString(R.string.overseas_topup));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Only the navigation arrow uses this path; it hides the keyboard and finishes
                // directly, without the extra reset done in onBackPressed.
                Overseas_ViewPager.this.finish();
            }
        });
    }


    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new TopupPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        // Each fragment is given its arguments before it is added, so the values are present
        // whenever the adapter creates its view.
        pagerAdapter.addFragment(withArguments(new OverseasTopUpFragment()), "   TOP-UP   ");
        pagerAdapter.addFragment(withArguments(new Overseas_DataPlan()), "  DATA-PLAN  ");
        pagerAdapter.addFragment(withArguments(new OverSeasTopup_Specialoffer()), "  SPECIAL OFFERS  ");
        viewPager.setAdapter(pagerAdapter);

    }


    public void readIntentExtras() {
        Intent intent = getIntent();

        //------------------OVERSEAS TOPUP---------------------------------------------------------
        topupType = "OVERSEAS TOPUP";
        // topupType is assigned the same constant just above, so this block and the next always
        // run; the second also loads pgLogin from preferences, empty when unset.
        if (topupType.equals("OVERSEAS TOPUP")) {
            headerText.setText(getResources().getString(R.string.overseas_topup));
            headerText.setTextSize(16.0f);
            // getStringExtra returns null for a missing extra, so these fields can be null.
            phoneNo = (intent.getStringExtra("phone_no"));
            operator = intent.getStringExtra("operator");
            contactName = intent.getStringExtra("contactName");
            countryCode = intent.getStringExtra("countrycode");
            tabPosition = (intent.getStringExtra("tabposition"));
        }

        topupType = "OVERSEAS TOPUP";
        if (topupType.equals("OVERSEAS TOPUP")) {
            headerText.setText(getResources().getString(R.string.overseas_topup));
            headerText.setTextSize(16.0f);
            pgLogin = (AppPreferences.getInstance().getString("pg_login", ""));

            tabPosition = (intent.getStringExtra("tabposition"));

        }


    }


    Fragment withArguments(Fragment fragment) {

        // A new Bundle per call, so the three fragments do not share one arguments object.
        Bundle bundle = new Bundle();

        bundle.putString("operator", getIntent().getStringExtra("operator"));
        // amount is copied only when present; the other extras are always put, as null if the
        // intent lacks them.
        if (getIntent().hasExtra("amount"))
            bundle.putString("amount", getIntent().getStringExtra("amount"));
        bundle.putString("tabposition", getIntent().getStringExtra("tabposition"));
        bundle.putString("phone_no", getIntent().getStringExtra("phone_no"));
        bundle.putString("countrycode", getIntent().getStringExtra("countrycode"));
        bundle.putString("exchange", getIntent().getStringExtra("exchange"));
        bundle.putString("currencyType", getIntent().getStringExtra("currencyType"));

        fragment.setArguments(bundle);

        return fragment;
    }


    public int getOperatorColor() {
        int operatorColor;
        // The colour is always the overseas toolbar colour, whatever the operator.
        operatorColor = getResources().getColor(R.color.overseastollbar);
        defaultOperator = "Telenor";
        return operatorColor;
    }


    @Override
    public void onBackPressed() {

        // Resets the shared multiple-top-up flag before leaving, so the next top-up screen starts
        // in single mode.
        MutlipleTopupOtherNumber.isMultipleMode = false;
        super.onBackPressed();
        // Called after super so the fade animations apply to the transition out of this finishing
        // activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }


    @Override
    public <T> void response(int identifier, T response) {

    }

    @Override
    public <T> void onFirstClickListener(T response, int identifier) {
        // Only identifier 12 is handled: it opens the login screen when a network is available,
        // otherwise shows a no-internet toast.
        if (identifier == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.screenCode, ScreenHelper.requestCode);
            } else
                showToast(R.string.no_internet);
        }

    }

    @Override
    public <T> void onSecondClickListener(T response, int identifier) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cash-in result code chains into CashInHomeActivity, passing the FROM_ADD_WITHDRAW
        // ordinal as the position and reusing ScreenHelper.requestCode.
        if (resultCode == ScreenHelper.cashInResultCode) {
            startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.requestCode);
        }
    }


}
