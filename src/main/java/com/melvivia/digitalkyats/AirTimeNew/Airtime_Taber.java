package com.melvivia.digitalkyats.AirTimeNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.Accessability_Service;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.DualClickListener;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Two-tab airtime screen for own number and other number. ACCESSABILITY_STATUS is "ON" while this
 * screen is visible and "OFF" once it is left or stopped.
 */
public class Airtime_Taber extends AppCompatActivity implements DualClickListener {
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean backPressed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airtime_taber_new);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);

        // Written again in onResume. Setting it here as well covers the time before the first
        // resume.
        AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "ON");
        ((CustomTextView) findViewById(R.id.toolbar_title_text)).setText(getString(R.string.airtime_selling));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "OFF");
                hideKeyboard();
                Airtime_Taber.this.finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "ON");
        // Runs on every resume. Calling startService on a service that is already running does not
        // create a second instance.
        startService(new Intent(this, Accessability_Service.class));
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStop also covers leaving through the home button or an activity opened on top, not
        // only finishing.
        AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "OFF");
    }


    private void setupTabIcons() {


        CustomTextView tabOne = (CustomTextView) LayoutInflater.from(this)
                .inflate(R.layout.airtime_customtab, null);
        tabOne.setText(getString(R.string.My_Number_str));
        tabOne.setTextColor(this.getResources().getColor(R.color.dark_blue));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.my_number_resale, 0, 0);
        // getTabAt(0) and getTabAt(1) exist only after setupWithViewPager has run with the
        // two-page adapter. So this method must run after that call. Tab order follows the addFrag
        // order.
        tabLayout.getTabAt(0).setCustomView(tabOne);

        CustomTextView tabTwo = (CustomTextView) LayoutInflater.from(this)
                .inflate(R.layout.airtime_customtab, null);
        tabTwo.setText(getString(R.string.Other_Number_str));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.other_number_resale, 0, 0);
        tabTwo.setTextColor(this.getResources().getColor(R.color.dark_blue));
        tabLayout.getTabAt(1).setCustomView(tabTwo);
    }


    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // addFrag order fixes the positions: 0 is own number and 1 is other number. setupTabIcons
        // relies on these positions.
        adapter.addFrag(new AirtimeMy(), getString(R.string.My_Number_str));
        adapter.addFrag(new AirtimeOther(), getString(R.string.Other_Number_str));


        viewPager.setAdapter(adapter);
    }

    void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Double press to leave. The first press shows a toast and sets the flag. Nothing clears
        // the flag, so any later press exits.
        if (backPressed) {
            super.onBackPressed();
            AppPreferences.getInstance().put("ACCESSABILITY_STATUS", (Object) "OFF");
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.press_again_airtime), Toast.LENGTH_SHORT).show();
            backPressed = true;

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public <T> void onFirstClickListener(T t, int position) {
    }

    @Override
    public <T> void onSecondClickListener(T t, int position) {
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {

            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adds to both lists together so they stay the same length for getItem and getPageTitle.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
