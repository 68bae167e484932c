/*
 * Shows the top-up plan picker in three tabs and publishes the recipient, operator and promotion
 * in static fields for those tabs to read. The values come from the launching intent, or from
 * stored preferences when the top-up is for the user's own number. The tab fragments copy these
 * fields when they build their views and return the chosen plan through this activity's result, so
 * the fields must be filled before the fragments create their views. The toolbar, tab indicator
 * and arrows are tinted for the operator. A click callback can lead through login to the cash-in
 * screen.
 */
package com.melvivia.digitalkyats.ui.request_money.Recharge;

import android.content.Intent;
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

import garteto.AppPreferences;
import androidx.core.content.ContextCompat;
import garteto.CommonUtils;
import garteto.AppUtils2;
import garteto.DualClickListener;
import garteto.AppConstants2;
import garteto.ScreenHelper;
import garteto.TopupPagerAdapter;
import garteto.TransactionDetails2;

public class Recharge_Activity extends BaseActivity implements DualClickListener {

    private Toolbar toolbar;
    CustomTextView headerText, operatorText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TopupPagerAdapter pagerAdapter;
    RelativeLayout leftArrowLayout, rightArrowLayout;
    ImageView rightArrow, leftArrow;
    int selectedColor;
    /**
     * These fields are static so the tab fragments can read them without a reference to this
     * activity. Each launch overwrites them in readIntentExtras, and detectOperator also writes
     * operator.
     */
    public static String topupType;
    public static String tabPosition;
    /**
     * These start as empty strings, but readIntentExtras replaces them with the extras, which are
     * null when an extra is absent.
     */
    public static String promotionId = "", promotionCodeId = "";
    public static String operator, phoneNo,recipientName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup_plans);
        TRANSCATON_TOPUPTYPE = "";
        // The order matters. setupToolbar finds the header text views that readIntentExtras writes
        // to. initViews finds the tabs and arrows that applyOperatorColor tints. selectTab needs
        // the tabPosition that readIntentExtras sets.
        setupToolbar();
        initViews();
        readIntentExtras();
        selectedColor = applyOperatorColor();
        selectTab();

    }

    public void initViews() {

        viewPager = findViewById(R.id.topup_plan_viewpager);
        tabLayout = findViewById(R.id.topup_tabs);
        leftArrowLayout = findViewById(R.id.ll_left_arrow);
        rightArrowLayout = findViewById(R.id.ll_right_arrow);
        rightArrow = findViewById(R.id.rightarrow);
        leftArrow = findViewById(R.id.leftarrow);

        // setupPager must run before setupTabs, because setupWithViewPager builds one tab for each
        // adapter page.
        setupPager(viewPager);
        setupTabs(tabLayout);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate a fragment and refetch its list.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Maps tabPosition "0", "1" or "2" to that page and any other string to page 0; for example
     * "5" opens page 0. tabPosition must not be null, since equals is called on it. Each branch
     * calls applyOperatorColor again, which reapplies the whole operator styling, not only the
     * indicator.
     */
    public void selectTab() {

        if (tabPosition.equals("0")) {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorColor());
        } else if (tabPosition.equals("1")) {

            viewPager.setCurrentItem(1, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorColor());
        } else if (tabPosition.equals("2")) {
            viewPager.setCurrentItem(2, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorColor());
        } else {
            viewPager.setCurrentItem(0, true);
            tabLayout.setSelectedTabIndicatorColor(applyOperatorColor());
        }
    }

    public void setupTabs(TabLayout tabLayout) {

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        // Replaces each default tab label with the view the adapter creates for that index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        tabLayout.requestFocus();
    }

    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        headerText = findViewById(R.id.txt_topupheaderid);
        operatorText = findViewById(R.id.txt_topup_operatorid);
        // The title is cleared so that the layout's own header text views carry the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
    }

    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new TopupPagerAdapter(getApplicationContext(), getSupportFragmentManager());

        // Pages are added only when the intent carries a fromRequestMoney extra; only its presence
        // is tested, not its value. The add order fixes the page indexes that selectTab uses: 0 is
        // top-up, 1 is data plan, 2 is special offers.
        if (getIntent().hasExtra("fromRequestMoney")) {
            Bundle mybundle = new Bundle();
            mybundle.putBoolean("fromRequestMoney", true);
            Tab_Topup_fragment topupFragment = new Tab_Topup_fragment();
            topupFragment.setArguments(mybundle);
            pagerAdapter.addFragment(topupFragment, "   TOP-UP   ");

            Bundle mybundle1 = new Bundle();
            mybundle1.putBoolean("fromRequestMoney", true);
            Tab_DataPlan_fragment dataPlanFragment = new Tab_DataPlan_fragment();
            dataPlanFragment.setArguments(mybundle1);
            pagerAdapter.addFragment(dataPlanFragment, "  DATA PLAN  ");

            Bundle mybundle3 = new Bundle();
            mybundle3.putBoolean("fromRequestMoney", true);
            Tab_SpecialOffers_fragment specialOffersFragment = new Tab_SpecialOffers_fragment();
            specialOffersFragment.setArguments(mybundle3);
            pagerAdapter.addFragment(specialOffersFragment, "SPECIAL OFFERS");


        }

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Only the two known TopupType values set the recipient fields and tabPosition. With any other
     * value the statics keep whatever they held before, and a missing TopupType makes the equals
     * calls throw.
     */
    public void readIntentExtras() {

        Intent intent = getIntent();
        topupType = intent.getStringExtra("TopupType");
        promotionId = intent.getStringExtra("PromotionId");
        promotionCodeId = intent.getStringExtra("PromotionCODEID");


        // For another person's number, the phone, operator, name and tab all come straight from
        // the extras.
        if (topupType.equals("TopUpOthernumber")) {

            headerText.setText(getResources().getString(R.string.title_activity_newtopup_other_number));
            headerText.setTextSize(16);
            Recharge_Activity.phoneNo = intent.getStringExtra("phone_no");
            Recharge_Activity.operator = intent.getStringExtra("operator");
            Recharge_Activity.recipientName = intent.getStringExtra("name");
            tabPosition = intent.getStringExtra("tabposition");
        }

        // For the user's own number, the stored login number is normalized and its operator is
        // detected. For example, "+95 977 123 456" becomes "0977123456" and then "Telenor". If
        // normalizing fails and returns "", the operator ends up as "Mpt".
        if (topupType.equals("TopUpMynumber")) {

            headerText.setText(getResources().getString(R.string.title_activity_newtopup_my_number));
            headerText.setTextSize(16);
            phoneNo = AppPreferences.getInstance().getString("MOBILENO", "");
            phoneNo = normalizeNumber(phoneNo);
            operator = detectOperator(phoneNo);
            recipientName = AppPreferences.getInstance().getString("pg_login", "");
            tabPosition = intent.getStringExtra("tabposition");

        }
    }

    /**
     * Styles the toolbar, tab indicator and both arrows for the current operator and returns the
     * colour used. If operator matches none of the names, it returns tabIndicatorColor_color,
     * changes nothing else, and operatorText keeps its layout visibility. operator must not be
     * null. MecTel reuses the MPT heading and colour.
     */
    public int applyOperatorColor() {
        int color1;
        color1 = getResources().getColor(R.color.tabIndicatorColor_color);
        if (operator.equals("Telenor")) {

            toolbar.setBackgroundResource(R.drawable.newtopup_telenor_heading);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.telenor_color));
            leftArrow.setColorFilter(ContextCompat.getColor(this,R.color.telenor_color));
            rightArrow.setColorFilter(ContextCompat.getColor(this,R.color.telenor_color));
            operatorText.setText(operator);
            operatorText.setVisibility(View.VISIBLE);
            color1 = getResources().getColor(R.color.telenor_color);

        } else if (operator.equals("Ooredoo")) {
            toolbar.setBackgroundResource(R.drawable.ooredoo_heading);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.navigationBarOoredoo));
            leftArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarOoredoo));
            rightArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarOoredoo));
            operatorText.setText(operator);
            operatorText.setVisibility(View.VISIBLE);
            color1 = getResources().getColor(R.color.navigationBarOoredoo);

        } else if ((operator.equals("Mpt")) || (operator.equals("MPT CDMA 800")) || (operator.equals("MPT CDMA 450"))) {

            toolbar.setBackgroundResource(R.drawable.mpt_heading);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.navigationBarMPT));
            leftArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarMPT));
            rightArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarMPT));
            operatorText.setText(operator);
            operatorText.setVisibility(View.VISIBLE);
            color1 = getResources().getColor(R.color.navigationBarMPT);

        } else if (operator.equals("MecTel")) {
            toolbar.setBackgroundResource(R.drawable.mpt_heading);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.navigationBarMPT));
            leftArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarMPT));
            rightArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarMPT));
            operatorText.setText(operator);
            operatorText.setVisibility(View.VISIBLE);
            color1 = getResources().getColor(R.color.navigationBarMPT);

        } else if (operator.equals("Mytel")) {
            toolbar.setBackgroundResource(R.drawable.mytel_heading);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.navigationBarShop));
            leftArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarShop));
            rightArrow.setColorFilter(ContextCompat.getColor(this,R.color.navigationBarShop));
            operatorText.setText(operator);
            operatorText.setVisibility(View.VISIBLE);
            color1 = getResources().getColor(R.color.navigationBarShop);

        }
        return color1;
    }

    // Converts a number to the local "09..." form; returns "" for foreign or invalid numbers.
    public String normalizeNumber(String phonenumber) {

        String replaceWithSpace;
        String replaceWithHyphen;

        // Spaces and hyphens are removed before the prefix tests. For example, "+95 9-123 456"
        // becomes "+959123456" and then "09123456". A null argument throws inside the try and
        // yields "".
        try {
            if (phonenumber.contains(" ")) {
                replaceWithSpace = phonenumber.replace(" ", "");
                phonenumber = replaceWithSpace;
            }

            if (phonenumber.contains("-")) {
                replaceWithHyphen = phonenumber.replace("-", "");
                phonenumber = replaceWithHyphen;
            }

            // This uses contains rather than startsWith, so every "+95" in the string is replaced.
            // The +95 and 0095 branches fall through to the final return, while a plain 09 number
            // returns at once.
            if (phonenumber.contains("+95")) {
                phonenumber = phonenumber.replace("+95", "0");
            } else if (phonenumber.startsWith("0095")) {

                phonenumber = "0" + phonenumber.substring(4);

            } else if (phonenumber.startsWith("+") || phonenumber.startsWith("00")) {
                showToast(getString(R.string.You_Selected_Other_Country_Number));
                return "";
            } else if (phonenumber.startsWith("09")) {
                return phonenumber;
            } else {
                showToast(getString(R.string.worng_confirmation_number));
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return phonenumber;
    }


    // Picks the operator from the number prefix; unmatched numbers default to "Mpt".
    public String detectOperator(String phonenumber) {
        String operator = "";

        // Telenor is matched first, for 975 to 979 with or without a leading 0, for example
        // "0977123456".
        if ((phonenumber.toString().startsWith("979")) || (phonenumber.toString().startsWith("0979")) || (phonenumber.toString().startsWith("978")) || (phonenumber.toString().startsWith("0978")) || (phonenumber.startsWith("977")) || (phonenumber.startsWith("0977")) || (phonenumber.startsWith("976")) || (phonenumber.startsWith("0976")) || (phonenumber.startsWith("975")) || (phonenumber.startsWith("0975"))) {
            operator = "Telenor";
            Recharge_Activity.operator = operator;
        } else if ((!phonenumber.toString().startsWith("0997")) && (!phonenumber.toString().startsWith("997")) && (!phonenumber.startsWith("99")) && (!phonenumber.startsWith("099"))) {
            // Numbers starting with 93 or 093 give MecTel, for example "0931234567".
            if ((!phonenumber.toString().startsWith("093")) && (!phonenumber.toString().startsWith("93"))) {
                // Every remaining path gives "Mpt", including "" from a failed normalizeNumber.
                // The 949, 947 and 986 test does not change the outcome.
                if ((!phonenumber.toString().startsWith("0973")) && (!phonenumber.toString().startsWith("973")) && (!phonenumber.startsWith("980")) && (!phonenumber.startsWith("0980"))) {
                    if ((phonenumber.startsWith("0949")) || (phonenumber.startsWith("949")) || (phonenumber.startsWith("0947")) || (phonenumber.startsWith("947")) || (phonenumber.startsWith("0986")) || (phonenumber.startsWith("986"))) {
                        operator = "Mpt";
                        Recharge_Activity.operator = operator;
                    } else {
                        operator = "Mpt";
                        Recharge_Activity.operator = operator;
                    }

                } else {
                    operator = "Mpt";
                    Recharge_Activity.operator = operator;

                }
            } else {
                operator = "MecTel";
                Recharge_Activity.operator = operator;

            }

        } else {
            operator = "Ooredoo";
            Recharge_Activity.operator = operator;

        }
        // Each branch also writes the static operator, so a call changes what applyOperatorColor
        // and the tab fragments see.
        return operator;
    }

    @Override
    public <T> void response(int type, T response) {
    }

    @Override
    public <T> void onFirstClickListener(T data, int from) {

        // Only source 12 is handled. With a connection, it starts the login screen under
        // defaultRequestCode so that onActivityResult receives the outcome; without one, it shows
        // a toast.
        if(from == 12){
            if (AppUtils2.isNetworkConnected(this)) {
                new ScreenHelper(getApplicationContext(), this).startLoginActivity(ScreenHelper.loginRequestType, ScreenHelper.defaultRequestCode);
            } else {
                showToast(R.string.no_internet);
            }
        }

    }

    @Override
    public <T> void onSecondClickListener(T data, int from) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only loginResultCode opens the cash-in screen, with the add-withdraw contact source as
        // its position. It reuses defaultRequestCode, so that screen's result also comes back
        // through this method.
        if (requestCode == ScreenHelper.defaultRequestCode) {

            if (resultCode == ScreenHelper.loginResultCode) {

                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class).putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()), ScreenHelper.defaultRequestCode);
            }
        }

    }

}
