/*
 * Shows tabbed top-up plans (top-up, data plan, special offers) for another number, themed to that
 * number's mobile operator. onCreate builds the toolbar, pager and tabs first, then reads the
 * intent, applies the operator theme and selects the requested tab. That order matters because the
 * theme and tab selection use views and values set by the earlier steps. Call details are kept in
 * static fields shared across the app's screens. The static
 * MutlipleTopupOtherNumber.isMultipleMode flag is turned off whenever the screen is left by back
 * or by the toolbar arrow.
 */
package com.melvivia.digitalkyats.TopupMultiple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.NewTopup_Tab_DataPlan_Fragment;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.NewTopup_Tab_TopupData_Fragment;
import com.melvivia.digitalkyats.TopupMultiple.Fragment.Topup_Specialoffer_Tab_Fragment;
import com.melvivia.digitalkyats.TopupMultiple.Model.RechargeListModel;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.TransactionDetails2;
import garteto.ContactMatcher;
import garteto.DualClickListener;
import garteto.PlanMarker;
import garteto.ScreenHelper;
import garteto.TopupPagerAdapter;

public class Topup_Plan_Activity_Multiple extends BaseActivity implements DualClickListener , PlanMarker {

    /**
     * These are static, so each launch overwrites the values, and they persist after the activity
     * ends.
     */
    public static String operator;
    static int operatorColor;
    public static String phoneNumber, name, topupType,clickedPlus;
    public static int position,topupCount;
    public static ArrayList<RechargeListModel> sameAmountModels;
    public static Boolean isFavorite;

    ImageView rightArrow, leftArrow;
    RelativeLayout leftArrowLayout, rightArrowLayout;
    CustomTextView headerText, operatorText;
    TopupPagerAdapter pagerAdapter;
    int tabColor;
    public String tabPosition;
    public PlanMarker otherNumberHandler;
    ContactMatcher topupService;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_plans);
        // The contact matcher is obtained for country code "95" and later finds the operator of
        // phoneNumber.
        topupService = ContactMatcher.getInstance("95");
        // Clears TRANSCATON_TOPUPTYPE before the screen is built.
        TRANSCATON_TOPUPTYPE = "";
        setupToolbar();
        initViews();
        readIntentExtras();
        // The returned operator colour is kept as tabColor.
        tabColor = applyOperatorTheme();
        selectTabFromPosition();
    }

    /**
     * setupPager must run before setupTabs, because the tab views come from pagerAdapter and the
     * tab count comes from the pager's adapter.
     */
    public void initViews(){
        viewPager = (ViewPager) findViewById(R.id.topup_plan_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.topup_tabs);
        leftArrowLayout = findViewById(R.id.ll_left_arrow);
        rightArrowLayout = findViewById(R.id.ll_right_arrow);
        rightArrow = findViewById(R.id.rightarrow);
        leftArrow = findViewById(R.id.leftarrow);
        setupPager(viewPager);
        setupTabs(tabLayout);
        // A limit of 2 keeps both neighbours of the current page loaded, so all three tabs stay
        // alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        otherNumberHandler = new MutlipleTopupOtherNumber();
    }

    public void selectTabFromPosition(){
        // "0", "1" and "2" select the matching page, and any other value opens page 0. Each branch
        // applies the operator theme again. tabPosition must already be set by readIntentExtras.
        if(tabPosition.equals("0")){
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        }else if(tabPosition.equals("1")){
            viewPager.setCurrentItem(1, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        }else if(tabPosition.equals("2")){
            viewPager.setCurrentItem(2, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        }else{
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());}
    }

    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets a custom view built by the adapter for its index.
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
        tabLayout.requestFocus();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        headerText = findViewById(R.id.txt_topupheaderid);
        operatorText = findViewById(R.id.txt_topup_operatorid);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow hides the keyboard and sets result code 11111 with a "MESSAGE"
                // extra before finishing. It also turns off multiple mode.
                hideKeyboard();
                finish();
                returnResult();
                MutlipleTopupOtherNumber.isMultipleMode = false;
            }
        });
    }

    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TopupPagerAdapter(getApplicationContext(), getSupportFragmentManager());
            // Tab order gives indexes 0 = top-up, 1 = data plan, 2 = special offers, which match
            // the tabPosition strings.
            pagerAdapter.addFragment(new NewTopup_Tab_TopupData_Fragment(), "   TOP-UP   ");
            pagerAdapter.addFragment(new NewTopup_Tab_DataPlan_Fragment(), "  DATA PLAN  ");
            pagerAdapter.addFragment(new Topup_Specialoffer_Tab_Fragment(), "SPECIAL OFFERS");
            viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public <T> void response(int requestCode, T item) {

    }

    public void readIntentExtras() {
        Intent intntExt = getIntent();
        // topupType must be present, because equals is called on it.
        topupType = intntExt.getStringExtra("TopupType");
        clickedPlus = intntExt.getStringExtra("ClickedPlus");
        isFavorite = intntExt.getBooleanExtra("isfav", false);
        position = intntExt.getIntExtra("Pos", 0);
        sameAmountModels = getIntent().getParcelableArrayListExtra("SameAmountModelList");
        topupCount = getIntent().getIntExtra("topupcount",1);
        // Only the other-number type sets the header, phone number, operator, name and tab
        // position. For other types these statics keep whatever they held before.
        if (topupType.equals("TopUpOthernumber")) {
            headerText.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
            headerText.setTextSize(16f);
            phoneNumber = intntExt.getStringExtra("phone_no");
            operator = intntExt.getStringExtra("operator");
            name = intntExt.getStringExtra("name");
            tabPosition = intntExt.getStringExtra("tabposition");
            fetchOperatorColor();
        }
    }

    private void fetchOperatorColor(){
        // On a successful match, the listener replaces operator and operatorColor with the matched
        // name and its parsed colour string. A rejection changes nothing. applyOperatorTheme uses
        // whichever values these hold when it runs.
        topupService.matchNumber(true, "95", phoneNumber, new ContactMatcher.MatchListener() {
            @Override
            public void onRejected(boolean isSuccess) {
            }

            @Override
            public void onMatched(boolean isSuccess, int type, int cardId, String opName, String opColour) {
                if(isSuccess){
                    operator = opName;
                    operatorColor = Color.parseColor(opColour);
                }
            }
        });
    }

    public int applyOperatorTheme() {
        // The match ignores case: "MyTel", "Ooredoo" and "Telenor" get their own headings, and any
        // other name gets the mpt heading.
        switch (operator.toLowerCase()) {
            case "mytel":
                toolbar.setBackgroundResource(R.drawable.mytel_heading);
                break;
            case "ooredoo":
                toolbar.setBackgroundResource(R.drawable.ooredoo_heading);
                break;
            case "telenor":
                toolbar.setBackgroundResource(R.drawable.newtopup_telenor_heading);
                break;
            default:
                toolbar.setBackgroundResource(R.drawable.mpt_heading);
                break;
        }
        // The tab indicator, both arrows and the operator label are tinted with operatorColor,
        // which is also the return value.
        tabLayout.setSelectedTabIndicatorColor(operatorColor);
        leftArrow.setColorFilter(operatorColor);
        rightArrow.setColorFilter(operatorColor);
        operatorText.setText(operator);
        operatorText.setVisibility(View.VISIBLE);
        return operatorColor;
    }


    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("MESSAGE", "MESSAGE");
        setResult(11111,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key also leaves multiple mode, but it sets no result.
        MutlipleTopupOtherNumber.isMultipleMode = false;
        super.onBackPressed();
    }

    @Override
    public <T> void onFirstClickListener(T item, int requestCode) {
        // Only request code 12 acts. With a network connection it starts the login screen, passing
        // both the login and cash-in request codes. Without one it shows the no-internet toast.
        if (requestCode == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                ScreenHelper helper = new ScreenHelper(getApplicationContext(), this);
                helper.startLoginActivity(ScreenHelper.REQUEST_CODE_LOGIN,ScreenHelper.REQUEST_CODE_CASH_IN);
            }else {
                showToast(R.string.no_internet);
            }
        }
    }

    @Override
    public <T> void onSecondClickListener(T item, int requestCode) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cash-in screen opens for this result code whatever the request code was. It receives
        // the FROM_ADD_WITHDRAW ordinal as its position.
        if (resultCode == ScreenHelper.RESULT_CODE_CASH_IN) {
            startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).
                    putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.REQUEST_CODE_CASH_IN);
        }
    }
}
