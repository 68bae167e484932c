package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppUtils2;

/**
 * The offer's pay-to screen: one page, OffersDetailsFillingFragment, given the intent extras
 * (PROMO, ListData, destinationMerchantNumber ...) as its arguments.
 */
public class OffersDetailsFillingActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    DrawerLayout drawerLayout;
    CustomTextView toolbarTimerText;
    CustomTextView toolbarTitleText;
    Toolbar mToolbar;
    FloatingActionMenu mFabMultiple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_details_filling);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        setTitle("");
        AppUtils2.setupActivity(this);
        toolbarTitleText.setText(getString(R.string.offers));
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return OffersDetailsFillingFragment.newInstance(extras);
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.pay_to);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(extras.getInt("position", 0));
    }

    /** The page asks for the login through ScreenHelper on this activity (request 1008): its answer goes to the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
