/*
 * Shows a two-page pager of meter lists (my meter first, other meter second) with tabs, built from
 * this fragment's arguments. It also toggles a division panel and the host activity's add button
 * depending on whether the visible page's list is empty. onViewCreated runs initViews, which
 * builds the pager in setupPager before setupTabs links the tabs to it. Tab selections are
 * forwarded to the host through TabChangeListener. Page changes go to onPageSelected, which
 * updates the panel and the static meterTypeExtra that a panel click sends to
 * AddElectericityBillPaymentActivity.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.electricity.activities.AddElectericityBillPaymentActivity;
import com.melvivia.digitalkyats.electricity.activities.ElectricityBillActivity;
import com.melvivia.digitalkyats.electricity.model.GetBillHistoryModel;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.ServiceConstants;
import garteto.TabsPagerAdapter2;

public class ElectricityBillHomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * This is static, so it is shared by every instance and outlives the fragment. setupPager sets
     * it for the starting page, and onPageSelected changes it only when the selected page's list is
     * empty. The division click sends its current value.
     */
    private static String  meterTypeExtra = "true";

    private TabsPagerAdapter2 pagerAdapter;
    /**
     * Both lists start empty in initViews and are then replaced by the argument lists in
     * setupPager, so the arguments must hold both keys: size() and isEmpty() are called on them
     * without a null check.
     */
    private ArrayList<GetBillHistoryModel> otherMeterData,myMeterData;

    View rootView;
    Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Set in onAttach to the host activity, so every tab selection reaches the host.
     */
    ElectricityBillHomeFragment.TabChangeListener tabChangeListener;
    private LinearLayout divisionLinear;
    private TextView titleView;
    TextInputLayout divisionInputLayout;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement TabChangeListener makes onAttach throw
            // ClassCastException, so the fragment cannot attach to it.
            tabChangeListener = (ElectricityBillHomeFragment.TabChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //call setupviews method with created view
        setupViews(view);
    }

    private void setupViews(@NonNull View view) {
        //this is base view for this fragment
        initViews(view);
    }

    private void initViews(final View root) {
        rootView = root;
        otherMeterData = new ArrayList<>();
        myMeterData = new ArrayList<>();
        viewPager = (ViewPager) root.findViewById(R.id.containers);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(1);
        tabLayout = (TabLayout) root.findViewById(R.id.tabs);
        divisionLinear = (LinearLayout) root.findViewById(R.id.divison_linear);
        divisionInputLayout = (TextInputLayout) root.findViewById(R.id.input_layout_division);
        titleView = (TextView) root.findViewById(R.id.textView);
        //set contents and adapters to views
        setupPager(viewPager);
        setupTabs(tabLayout);
        viewPager.addOnPageChangeListener(this);
    }

    public void setupPager(ViewPager viewPager) {
        Bundle bundleMyMeter = new Bundle();
        Bundle bundleOtherMeter = new Bundle();
        // When the arguments have no position, the value defaults to 3, and both child pages get
        // the same value.
        bundleMyMeter.putInt(AppConstants2.Position, getArguments().getInt(AppConstants2.Position, 3));
        bundleOtherMeter.putInt(AppConstants2.Position, getArguments().getInt(AppConstants2.Position, 3));
        // Each child page gets only its own list, under the same key the fragment itself read it
        // from.
        bundleMyMeter.putParcelableArrayList("arraylistdatamymeter",getArguments().getParcelableArrayList("arraylistdatamymeter"));
        bundleOtherMeter.putParcelableArrayList("arraylistdataothermeter",getArguments().getParcelableArrayList("arraylistdataothermeter"));
        otherMeterData = getArguments().getParcelableArrayList("arraylistdataothermeter");
        myMeterData = getArguments().getParcelableArrayList("arraylistdatamymeter");


        Fragment myMeterFrag = new ElectricMyMeterFragment();
        myMeterFrag.setArguments(bundleMyMeter);
        Fragment otherMeterFrag = new ElectricOtherMeterFragment();
        otherMeterFrag.setArguments(bundleOtherMeter);
        // Pages are added in order, so index 0 is my meter and index 1 is other meter, which is
        // the mapping onPageSelected and the meter-type check rely on.
        pagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        pagerAdapter.addFragmentWithId(myMeterFrag,getResources().getString(R.string.ele_my_meter),R.drawable.e_my_meter);
        pagerAdapter.addFragmentWithId(otherMeterFrag, getResources().getString(R.string.ele_other_meter),R.drawable.e_other_meter);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        // A meter type of "true" in any letter case opens page 0, and any other non-null value
        // opens page 1. With no meter type the pager stays on page 0.
        if (getArguments().getString(ServiceConstants.meterTypeKey) != null) {
            if (getArguments().getString(ServiceConstants.meterTypeKey).equalsIgnoreCase("true")){
                this.viewPager.setCurrentItem(0);
            } else {
                this.viewPager.setCurrentItem(1);

            }
        }

        // The starting state depends on the starting page's list. Later page changes recompute it
        // per page in onPageSelected.
        ArrayList<GetBillHistoryModel> startData = (viewPager.getCurrentItem() == 0) ? myMeterData : otherMeterData;
        // Example: if the start page is 1 and otherMeterData is empty, meterTypeExtra becomes
        // "false", the add button is hidden and the panel is shown.
        meterTypeExtra = (viewPager.getCurrentItem() == 0) ? "true" : "false";
        if (startData.size()>0) {
            ((ElectricityBillActivity) getActivity()).showAddButton();
            divisionLinear.setVisibility(View.GONE);
        } else {
            ((ElectricityBillActivity) getActivity()).hideAddButton();
            divisionLinear.setVisibility(View.VISIBLE);
        }

        // The listener reads the static meterTypeExtra at click time, so it sends whatever the
        // latest page change left there.
        rootView.findViewById(R.id.divison_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity().getApplicationContext(), AddElectericityBillPaymentActivity.class);
                i.putExtra("metertype", "" + meterTypeExtra);
                i.putExtra("home", "NORMAL");
                i.putExtra("DirectToTownship", "0");
                i.putExtra(ServiceConstants.emptyValue, "NO");
                startActivityForResult(i, 10012);
            }
        });
    }

    /**
     * Asks the adapter for the page at the current index, so setupPager must have run first to set
     * pagerAdapter.
     */
    public Fragment getCurrentFragment() {
        return pagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Walks the TabLayout's first child, which holds the tab views, and sets the app typeface on
     * each TextView directly inside a tab. It only reaches tabs that already exist, so it runs
     * after setupWithViewPager.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }
        }
    }


    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabTypeface();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Positions 0 and 1 both forward the position unchanged, and any other position is
                // not forwarded.
                switch(pos) {
                    case 0:
                        tabChangeListener.onTabSelected(pos);
                        break;
                    case 1:
                        tabChangeListener.onTabSelected(pos);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ele_home_fragment_layout, container, false);
    }

    public interface TabChangeListener {
        void onTabSelected(int pos);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        hideKeyboard();
        // An empty list shows the panel and sets meterTypeExtra to that page's type. A non-empty
        // list hides the panel and leaves meterTypeExtra as it was. Unlike setupPager, this does
        // not change the add button.
        if (pos == 0) {
            if (myMeterData.isEmpty()) {
                divisionLinear.setVisibility(View.VISIBLE);
                meterTypeExtra = "true";
            } else {

                divisionLinear.setVisibility(View.GONE);
            }

        } else {
            if (otherMeterData.isEmpty()) {
                divisionLinear.setVisibility(View.VISIBLE);
                meterTypeExtra = "false";
            } else {

                divisionLinear.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Hides the soft keyboard only when some view in the activity has focus, since its window
     * token is needed.
     */
    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Public so that outside callers can hide the panel regardless of list state.
     */
    public void hideDivisionLinear() {
        divisionLinear.setVisibility(View.GONE);
    }

    public void showDivisionLinear() {
        divisionLinear.setVisibility(View.VISIBLE);
    }


}
