/*
 * Hosts a three-page pager (top-up, data plan, special offers) for topping up either another
 * number or the user's own number, styled after the mobile operator the number belongs to.
 * onCreate runs in a fixed order: toolbar and header views first, then pager and tabs, then intent
 * extras, then theming and the first tab. Each later step reads views or static fields that an
 * earlier step sets. Launch details such as type, phone number, operator, name, promotion ids and
 * tab position live in public static fields, which the special offers tab reads. The click
 * listener and activity result callbacks then run a login and cash-in chain.
 */
package com.melvivia.digitalkyats.TopUp;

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
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.BaseActivity;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactMatcher;
import garteto.DualClickListener;
import garteto.ScreenHelper;
import garteto.TopupPagerAdapter;
import garteto.TransactionDetails2;

public class Topup_Plan_Activity extends BaseActivity implements DualClickListener {
    /**
     * Starts at 0 and changes only when a number match succeeds, so any theming done before that
     * tints with 0.
     */
    private static int operatorColor;
    CustomTextView headerText;
    CustomTextView operatorText;
    TopupPagerAdapter pagerAdapter;
    /**
     * These statics are shared across instances and keep the values from the previous launch until
     * readIntentExtras or the match callback overwrites them.
     */
    public static Boolean topupBonusPoint = false;
    public static String promotionId = "", promotionCodeId = "";
    public static String operatorName, contactName, phoneNumber;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    public static String tabPosition, topupType;
    RelativeLayout leftArrowLayout, rightArrowLayout;
    ImageView rightArrow, leftArrow;
    ContactMatcher contactMatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_plans);
        // Clears the inherited top-up type field each time the screen is created.
        TRANSCATON_TOPUPTYPE = "";
        // The matcher must exist before readIntentExtras runs, because that method ends in
        // loadPlanData, which uses it.
        contactMatcher = ContactMatcher.getInstance("95");
        setupToolbar();
        initViews();
        // This runs after setupToolbar because it writes to headerText, and before the theme step
        // because that step reads operatorName.
        readIntentExtras();
        themeColor = applyOperatorTheme();
        selectTabByPosition();
    }

    /**
     * Holds the operator color that applyOperatorTheme returns in onCreate.
     */
    int themeColor;

    public void initViews() {
        viewPager = findViewById(R.id.topup_plan_viewpager);
        tabLayout = findViewById(R.id.topup_tabs);
        leftArrowLayout = findViewById(R.id.ll_left_arrow);
        rightArrowLayout = findViewById(R.id.ll_right_arrow);
        rightArrow = findViewById(R.id.rightarrow);
        leftArrow = findViewById(R.id.leftarrow);
        // The pager must get its adapter first, since setupTabs reads both pagerAdapter and the
        // pager's pages.
        setupViewPager(viewPager);
        setupTabs(tabLayout);
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Maps "0", "1" and "2" to pages in the order they were added; any other value, such as "5",
     * falls back to page 0. tabPosition must be non-null. Each branch also reapplies the operator
     * theme.
     */
    public void selectTabByPosition() {
        if (tabPosition.equals("0")) {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        } else if (tabPosition.equals("1")) {
            viewPager.setCurrentItem(1, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        } else if (tabPosition.equals("2")) {
            viewPager.setCurrentItem(2, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        } else {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorTheme());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    public void setupTabs(TabLayout tabs_plan) {
        tabs_plan.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs_plan.setupWithViewPager(viewPager);
        // setupWithViewPager has already made one tab per page, three in all, so every index has a
        // tab to receive its custom view.
        for (int i = 0; i < tabs_plan.getTabCount(); i++) {
            TabLayout.Tab tab = tabs_plan.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
        tabs_plan.requestFocus();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        headerText = findViewById(R.id.txt_topupheaderid);
        operatorText = findViewById(R.id.txt_topup_operatorid);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
    }

    /**
     * The order of addFragment fixes the page indexes that selectTabByPosition uses: top-up is 0,
     * data plan is 1, special offers is 2.
     */
    private void setupViewPager(ViewPager topupviewpager) {
        pagerAdapter = new TopupPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        pagerAdapter.addFragment(new Auto_Topup_Tab_Topup_fragment(), "   TOP-UP   ");
        pagerAdapter.addFragment(new NewTopup_Tab_DataPlan(), "  DATA PLAN  ");
        pagerAdapter.addFragment(new Topup_Specialoffer_Tab(), "SPECIAL OFFERS");
        topupviewpager.setAdapter(pagerAdapter);
        topupviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                hideKeyboard();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
         });
    }

    /**
     * topupType must be non-null. For another number, the phone, operator, name, tab and bonus
     * flag come from the extras. For the user's own number, the phone and name come from
     * preferences, and operatorName and topupBonusPoint keep their earlier static values. Any
     * other type leaves the header and those fields untouched.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        topupType = intent.getStringExtra("TopupType");
        promotionId = intent.getStringExtra("PromotionId");
        promotionCodeId = intent.getStringExtra("PromotionCODEID");
        if (topupType.equals("TopUpOthernumber")) {
            headerText.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
            headerText.setTextSize(16);
            phoneNumber = intent.getStringExtra("phone_no");
            operatorName = intent.getStringExtra("operator");
            contactName = intent.getStringExtra("name");
            tabPosition = intent.getStringExtra("tabposition");
            topupBonusPoint = intent.getBooleanExtra("topup_bonus_point", false);
        } else if (topupType.equals("TopUpMynumber")) {
            headerText.setText(getResources().getString(R.string.title_activity_newtopup_my_number));
            headerText.setTextSize(16);
            phoneNumber =  AppPreferences.getInstance().getString("MOBILENO_CC", "");
            contactName =  AppPreferences.getInstance().getString("names", "");
            tabPosition = intent.getStringExtra("tabposition");
        }
        loadPlanData();
    }

    /**
     * Looks up phoneNumber. On success, the static operatorName and operatorColor are replaced,
     * with the color string parsed by Color.parseColor; for example, "#FF0000" becomes 0xFFFF0000.
     * A rejection or failed match leaves both as they were.
     */
    private void loadPlanData() {
        contactMatcher.matchNumber(true, "95", phoneNumber, new ContactMatcher.MatchListener() {
            @Override
            public void onRejected(boolean isFailed) {

            }

            @Override
            public void onMatched(boolean success, int finalNetworkCode, int otherServiceCode, String operatorNameType, String color) {
                if (success) {
                    Topup_Plan_Activity.operatorName = operatorNameType;
                    Topup_Plan_Activity.operatorColor = Color.parseColor(color);
                }
            }
        });
    }

    /**
     * Three operator names get their own toolbar background and any other name gets the default
     * one. A null operatorName throws in the switch. The returned color is operatorColor as it
     * stands when this runs.
     */
    public int applyOperatorTheme(){
        switch (operatorName) {
            case "Telenor":
                toolbar.setBackgroundResource(R.drawable.newtopup_telenor_heading);
                break;
            case "Ooredoo":
                toolbar.setBackgroundResource(R.drawable.ooredoo_heading);
                break;
            case "Mytel":
                toolbar.setBackgroundResource(R.drawable.mytel_heading);
                break;
            default:
                toolbar.setBackgroundResource(R.drawable.mpt_heading);
                break;
        }
        tabLayout.setSelectedTabIndicatorColor(operatorColor);
        leftArrow.setColorFilter(operatorColor);
        rightArrow.setColorFilter(operatorColor);
        operatorText.setText(operatorName);
        operatorText.setVisibility(View.VISIBLE);
        return operatorColor;
    }

    @Override
    public <T> void onFirstClickListener(T value, int status) {
        // Only status 12 is handled. It opens the login screen when a network is available and
        // shows a toast otherwise.
        if (status == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                new ScreenHelper(getApplicationContext(),  this).startLoginActivity(ScreenHelper.SCREEN_TYPE, ScreenHelper.REQUEST_CODE);
            } else {
                showToast(R.string.no_internet);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login returns the expected codes, opens cash-in under the same request code, so a
        // matching result from cash-in starts this step again.
        if (requestCode == ScreenHelper.REQUEST_CODE && resultCode == ScreenHelper.RESULT_CODE) {
             startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.REQUEST_CODE);
        }
    }

    @Override
    public <T> void onSecondClickListener(T value, int status) {

    }

    @Override
    public <T> void response(int flag, T response) {

    }
}
