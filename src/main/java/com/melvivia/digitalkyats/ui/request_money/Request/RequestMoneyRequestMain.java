/*
 * Hosts a two-tab ViewPager for requesting money: tab 0 is a RequestMoneyMyNumber page and tab 1
 * is a RequestMoneyOtherNumber page, built by TabsPagerAdapter2. onViewCreated binds the views and
 * calls setupPages(0), which fills both pages from this fragment's arguments. The public methods
 * are called from outside. Each one finds the page fragment the adapter reports for the current
 * tab, or for a given index, checks its type, and forwards the data or refresh call to the
 * matching method on that page. The host activity must implement RequestMoneyListener.
 */
package com.melvivia.digitalkyats.ui.request_money.Request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.AppConstants;
import garteto.AppUtils2;
import garteto.RequestMoneyListener;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails2;

public class RequestMoneyRequestMain extends Fragment
{
    /**
     * Holds the two pages. setupPages replaces its adapter on every call.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    RequestMoneyListener listener;
    /**
     * Recreated by each setupPages call. Every forwarding method looks up page fragments through
     * it, so it stays null until the view has been created.
     */
    private TabsPagerAdapter2 pagerAdapter;

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupPages(0) runs from here, so getArguments() must already hold the contact fields
        // when the view is created.
        initViews(view);
    }

    private void initViews(View view) {
        bindViews(view);
    }

    private void bindViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.containers);
        // With only two pages, a limit of 2 keeps both page fragments alive when they are off
        // screen. The forwarding methods can then reach the page they look up.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Value 0 means the pages start from this fragment's arguments, not from blank fields.
        setupPages(0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts the activity to RequestMoneyListener, so an activity that does not implement it
        // fails here with ClassCastException.
        listener = (RequestMoneyListener) activity;
    }
    public void deliverIntentData(Intent intent) {
        // The intent's data URI goes only to the page that is currently visible. Each page type
        // has its own handler method.
        Fragment fragmentToDeliverIntent = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (fragmentToDeliverIntent instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) fragmentToDeliverIntent;
            myNumber.onImageUriPicked(intent.getData());
        }
        if(fragmentToDeliverIntent instanceof RequestMoneyOtherNumber){
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) fragmentToDeliverIntent;
            myOtherNumber.handleImageUri(intent.getData());
        }
    }
    public void setupPages(int value) {
        // Saved before the adapter is replaced, so rebuilding the pages keeps the same tab
        // selected. Before any adapter is set, this is 0.
        int position = viewPager.getCurrentItem();
        Fragment other = new RequestMoneyOtherNumber();
        Fragment myNumber = new RequestMoneyMyNumber();
        Bundle bundleMy = new Bundle(), bundleOther = new Bundle();
        // Value 0 copies name, country code, number, country name and amount from this fragment's
        // arguments into both pages. Value 1 gives both pages blank fields, country code "+95" and
        // amount "0". Any other value leaves both bundles empty.
        if (value == 0) {
            bundleMy.putString(AppConstants.NameKey, getArguments().getString(AppConstants.NameKey));
            bundleMy.putString(AppConstants.CountryCodeKey, getArguments().getString(AppConstants.CountryCodeKey));
            bundleMy.putString(AppConstants.NumberKey, getArguments().getString(AppConstants.NumberKey));
            bundleMy.putString(AppConstants.CountryName, getArguments().getString(AppConstants.CountryName));
            bundleMy.putString(AppConstants.AmountKey, getArguments().getString(AppConstants.AmountKey));
            // The Position entry tells each page which tab it sits on: 0 for my number, 1 for
            // other number.
            bundleMy.putInt(AppConstants.Position, 0);

            bundleOther.putString(AppConstants.NameKey, getArguments().getString(AppConstants.NameKey));
            bundleOther.putString(AppConstants.CountryCodeKey, getArguments().getString(AppConstants.CountryCodeKey));
            bundleOther.putString(AppConstants.NumberKey, getArguments().getString(AppConstants.NumberKey));
            bundleOther.putString(AppConstants.CountryName, getArguments().getString(AppConstants.CountryName));
            bundleOther.putString(AppConstants.AmountKey, getArguments().getString(AppConstants.AmountKey));
            bundleOther.putInt(AppConstants.Position, 1);
        } else if (value == 1) {
            bundleMy.putString(AppConstants.NameKey, "");
            bundleMy.putString(AppConstants.CountryCodeKey, "+95");
            bundleMy.putString(AppConstants.NumberKey, "");
            bundleMy.putString(AppConstants.CountryName, "");
            bundleMy.putString(AppConstants.AmountKey, "0");
            bundleMy.putInt(AppConstants.Position, 0);

            bundleOther.putString(AppConstants.NameKey, "");
            bundleOther.putString(AppConstants.CountryCodeKey, "+95");
            bundleOther.putString(AppConstants.NumberKey, "");
            bundleOther.putString(AppConstants.CountryName, "");
            bundleOther.putString(AppConstants.AmountKey, "0");
            bundleOther.putInt(AppConstants.Position, 1);
        }
        myNumber.setArguments(bundleMy);
        other.setArguments(bundleOther);
        // Pages must be added in this order, because the tab index decides which fragment type
        // each forwarding method finds.
        pagerAdapter = new TabsPagerAdapter2(getActivity(),getChildFragmentManager(),1);
        pagerAdapter.addFragmentWithId(myNumber,getString(R.string.my_number_contact),R.drawable.my_number);
        pagerAdapter.addFragmentWithId(other,getString(R.string.other_number),R.drawable.other_number);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Selecting either tab calls onPageSelected2 with 1. That resets the my-number page form,
        // or resets the other-number page form together with its attachments.
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                onPageSelected2(1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        } );
        setupTabs();
    }

    public void setupTabs()
    {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager creates the tab views from the adapter's titles, so it has to run
        // before applyTabTypeface looks for their TextViews.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabTypeface();
    }

    /**
     * Walks TabLayout's first child, which holds the tab views, and sets the app typeface on every
     * TextView found directly inside each tab. Views nested deeper are not reached.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    /**
     * Sends name and number to the visible page: setScheduleDate on the my-number page,
     * setRequestDate on the other-number page.
     */
    public void setContactFields(String name,
                                  String number) {
        Fragment fragmentToDeliverIntent = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (fragmentToDeliverIntent instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) fragmentToDeliverIntent;
            myNumber.setScheduleDate(name,number);
        }
        if(fragmentToDeliverIntent instanceof RequestMoneyOtherNumber){
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) fragmentToDeliverIntent;
            myOtherNumber.setRequestDate(name,number);
        }
    }
    /**
     * Same routing as setContactFields, but calls fillFromRecent on the my-number page or
     * setAmountAndPlanName on the other-number page.
     */
    public void updateContactFields(String name,
                                    String number) {
        Fragment fragmentToDeliverIntent = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (fragmentToDeliverIntent instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) fragmentToDeliverIntent;
            myNumber.fillFromRecent(name,number);
        }
        if(fragmentToDeliverIntent instanceof RequestMoneyOtherNumber){
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) fragmentToDeliverIntent;
            myOtherNumber.setAmountAndPlanName(name,number);
        }
    }
    public void setContacts(ArrayList<TransactionDetails2> contacts, int value) {
        // Unlike the other forwarding methods, this one uses the index passed in rather than the
        // current tab. Passing 0 or 1 chooses the target page even when it is not visible.
        Fragment deliverTo = pagerAdapter.getActiveFragment(value);
        if (deliverTo instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) deliverTo;
            myNumber.showPendingRequests(contacts);
        }
        if(deliverTo instanceof RequestMoneyOtherNumber){
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) deliverTo;
            myOtherNumber.bindPendingRequests(contacts);
        }
    }
    /**
     * On the my-number page, showDepositBy is called whatever the position. On the other-number
     * page, position 1 shows the other layout and any other value calls showDepositBy.
     */
    public void refreshPage(int position)
    {
        Fragment deliverTo2 = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (deliverTo2 instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) deliverTo2;
            myNumber.showDepositBy();
        }
        Fragment deliverTo3 = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if(deliverTo3 instanceof RequestMoneyOtherNumber){
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) deliverTo3;
            if(position == 1){
                myOtherNumber.showOtherLayout();
            }else{
                myOtherNumber.showDepositBy();
            }
        }
    }
    /**
     * Only acts when the other-number page is visible and position is 1; otherwise nothing
     * happens.
     */
    public void refreshOtherPage(int position) {
        Fragment deliverTo3 = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (deliverTo3 instanceof RequestMoneyOtherNumber) {
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) deliverTo3;
            if (position == 1) {
                myOtherNumber.resetSenderForm();
            }
        }
    }
    /**
     * A value of 1 calls resetFormWithAttachments on the other-number page, and any other value
     * calls resetReceiverField. The my-number page is reset whatever the value.
     */
    public void onPageSelected2(int int1) {
        Fragment deliverTo2 = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (deliverTo2 instanceof RequestMoneyMyNumber) {
            RequestMoneyMyNumber myNumber = (RequestMoneyMyNumber) deliverTo2;
            myNumber.resetForm();
        }
        Fragment deliverTo3 = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if(deliverTo3 instanceof RequestMoneyOtherNumber) {
            RequestMoneyOtherNumber myOtherNumber = (RequestMoneyOtherNumber) deliverTo3;
            if (int1 != 1) {
                myOtherNumber.resetReceiverField();
            } else {
                myOtherNumber.resetFormWithAttachments();
            }
        }
    }
}
