/*
 * Shows a bonus-points screen with two swipeable tabs, a resale page and a buy page, under a
 * custom red toolbar whose title comes from a CustomTextView. onCreate builds the toolbar first,
 * then the pager, its tabs and their fonts. A page-change listener records whether the first page
 * is showing in optionsMenuVisible and calls invalidateOptionsMenu, so onCreateOptionsMenu
 * rebuilds the menu and shows the vertical-dot item only on that page. Choosing the action_photo
 * item opens BonusPointsActivity.
 */
package com.melvivia.digitalkyats.bonuspoints.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BonusPointResaleFragment;
import com.melvivia.digitalkyats.bonuspoints.view.fragments.BuyBonusPointFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.TabFragmentAdapter;

public class NewBonusPointActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabFragmentAdapter pagerAdapter;
    private Toolbar toolbar;
    private Window window;
    /**
     * Read only by onCreateOptionsMenu. It starts true because the pager opens on page 0, where
     * the vertical-dot item should show.
     */
    private Boolean optionsMenuVisible = true;
    private MenuItem verticalDotMenuItem;
    /**
     * Reassigned on every menu rebuild and always hidden there.
     */
    public MenuItem searchMenuItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bonus_point);
        // setupViewPager calls setupToolbar first, so the toolbar is already the support action
        // bar when the framework first builds the options menu.
        setupViewPager();
    }


    private void setupViewPager() {
        setupToolbar();
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // The order of addFragment calls fixes the tab indices: resale is 0 and buy is 1. The
        // position==1 check in the page listener depends on this order.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new BonusPointResaleFragment(), getResources().getString(R.string.bonus_sale));
        pagerAdapter.addFragment(new BuyBonusPointFragment(), getResources().getString(R.string.bonus_buy));
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, titled from addFragment.
        // applyTabFonts must run after it, because before this there are no tab views to restyle.
        tabLayout.setupWithViewPager(viewPager);

        applyTabFonts();
         viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the buy page (1) hides the vertical-dot item, and returning
                // to page 0 shows it again.
                if (position==1){
                    optionsMenuVisible = false;
                }else{
                    optionsMenuVisible = true;
                }
                // Makes the framework call onCreateOptionsMenu again, which applies the new flag
                // value.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.red_bus));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // Blanks the built-in action bar title so that only toolbar_title, set below, shows text.
        setTitle("");
        ((CustomTextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.bonus_points));
        ((CustomTextView) findViewById(R.id.toolbar_title)).setTextColor(getResources().getColor(R.color.white));
        // On Lollipop and later, the status-bar color set here is replaced by the red_bus_dark
        // color set a few lines below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.navigationBarHome));
        }
        window = getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed, and translucent status must be cleared,
            // for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.red_bus_dark));
        }
        // Runs last because setupBackButton uses the toolbar field assigned at the top of this
        // method.
        setupBackButton();
    }


    private void applyTabFonts() {
        // Child 0 of a TabLayout is its internal tab strip, which holds one ViewGroup per tab. The
        // loops below search each tab's direct children for TextViews and give them the app
        // typeface.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) { ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getApplicationContext()));
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_photo) {
            // Passes the value 10083 under the AppConstants2.Position key. The item is still
            // handed to super afterwards.
            startActivity(new Intent(getApplicationContext(), BonusPointsActivity.class).putExtra(AppConstants2.Position, 10083));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built from scratch each time the options menu is invalidated, so visibility
        // is recomputed from optionsMenuVisible every time.
        getMenuInflater().inflate(R.menu.search_view_menu_item, menu);
        verticalDotMenuItem = menu.findItem(R.id.action_vertical_dot);
        if (optionsMenuVisible) {
            verticalDotMenuItem.setVisible(true);
        } else {
            verticalDotMenuItem.setVisible(false);
        }
        MenuItem item = menu.findItem(R.id.action_photo);
        // Wraps the item title in a span that covers its full length, from 0 to s.length(), so the
        // whole menu label uses the app typeface.
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(getApplicationContext())), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(s);
        searchMenuItem = menu.findItem(R.id.search11);
        searchMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }



    private void setupBackButton() {
        AppUtils2.setupActivity(this);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The navigation arrow forwards to onBackClicked, which only calls onBackPressed.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }
}
