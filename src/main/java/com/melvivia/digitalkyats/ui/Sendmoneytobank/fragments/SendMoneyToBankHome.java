/*
 * Shows the wallet balance above a pager of saved bank-account lists, one page or two depending on
 * the user role. onAttach takes the host activity as the BankEventListener, and onViewCreated
 * stores the root view before setupViews runs. setupViews fills the balance, then setupPager
 * builds the list pages, then setupTabs links the tab strip to the pager. The arguments must carry
 * TypeKey, the role ordinal, and Data, the page to open first. Each page change hides the soft
 * keyboard and passes the new index to the host through callback.onSelect.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.BankEventListener;
import garteto.PaymentOption;
import garteto.TabsPagerAdapter2;
import garteto.TransactionDetails2;

public class SendMoneyToBankHome extends Fragment implements ViewPager.OnPageChangeListener {


    private TabsPagerAdapter2 pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Handler handler;
    private CustomTextView  availableBalanceText;
    private BankEventListener callback;
    private View rootView;

    /**
     * The host activity must implement BankEventListener, or the cast throws ClassCastException;
     * when the context is not an Activity, callback stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            callback = (BankEventListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be set before initLayout, because setupViews reads it to find the mmk
        // label.
        rootView = view;
        initLayout(view );

    }

    private void initLayout( View parentView) {
        setupViews(parentView);
    }

    /**
     * Can be called again after the stored balance changes; it uses the same rule as setupViews.
     */
    public void updateBalance() {

        // Shows the stored value formatted by AppUtils2.formatKyatsAmount; an empty value or the
        // literal text "null" clears the field instead.
        if ((!AppPreferences.getInstance().getValue(getActivity()).equalsIgnoreCase("")) && (!AppPreferences.getInstance().getValue(getActivity()).equalsIgnoreCase("null")) && (AppPreferences.getInstance().getValue(getActivity()) != null)) {
            availableBalanceText.setText( AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getValue(getActivity()),getActivity(),0,false));
        } else {
            availableBalanceText.setText("");
        }
    }


    private void setupViews(View parentView) {
        availableBalanceText = parentView.findViewById(R.id.avilable_mainbalance);
        if ((!AppPreferences.getInstance().getValue(getActivity()).equalsIgnoreCase("")) && (!AppPreferences.getInstance().getValue(getActivity()).equalsIgnoreCase("null")) && (AppPreferences.getInstance().getValue(getActivity()) != null)) {
            availableBalanceText.setText( AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getValue(getActivity()),getActivity(),0,false));
        } else {
            availableBalanceText.setText("");
        }
        // Shows the balance row and the pager with id containers, and hides the alternative holder
        // in the shared layout.
        rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
        parentView.findViewById(R.id.containers_holder).setVisibility(View.GONE);
        parentView.findViewById(R.id.containers).setVisibility(View.VISIBLE);
        handler = new Handler();
        viewPager = (ViewPager) parentView.findViewById(R.id.containers);
        viewPager.addOnPageChangeListener(this);
        // tabLayout must be assigned before setupPager, because setupPager sets its visibility.
        tabLayout = (TabLayout) parentView.findViewById(R.id.tabs);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setupPager(viewPager);
        setupTabs(tabLayout);
    }

    public void setupPager(ViewPager container) {

        // Each list page gets the role and an AccountSource ordinal under Position;
        // SendMoneyToBankList reads Position to choose which accounts it loads.
        Bundle bundle1 = new Bundle();
        bundle1.putInt(AppConstants2.TypeKey,getArguments().getInt(AppConstants2.TypeKey));
        bundle1.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
        Fragment myNumber = new SendMoneyToBankList();
        myNumber.setArguments(bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(AppConstants2.TypeKey,getArguments().getInt(AppConstants2.TypeKey));
        bundle2.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
        Fragment otherNumber = new SendMoneyToBankList();
        otherNumber.setArguments(bundle2);

        // Uses the child fragment manager, so the list pages are nested in this fragment and
        // follow its lifecycle.
        pagerAdapter = new TabsPagerAdapter2(getActivity(),
                getChildFragmentManager(), 1);
        // Only this role may also send to other people's accounts
        if (getArguments().getInt(AppConstants2.TypeKey) == PaymentOption.UserRole.ADVMER.ordinal()) {
            // ADVMER gets two pages, own accounts at index 0 and other accounts at index 1; any
            // other role gets only the own-accounts page and no tab strip.
            pagerAdapter.addFragmentWithId(myNumber, getString(R.string.send_money_my_account), R.drawable.my_number);
            pagerAdapter.addFragmentWithId(otherNumber, getString(R.string.send_money_other_account), R.drawable.other_number);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            pagerAdapter.addFragmentWithId(myNumber, getString(R.string.send_money_my_account), R.drawable.my_number);
            tabLayout.setVisibility(View.GONE);
        }

        container.setAdapter(pagerAdapter);

        // Opens the page given by the Data argument; ViewPager clamps the index, so with a single
        // page any value shows index 0.
        container.setCurrentItem(getArguments().getInt(AppConstants2.Data));
        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay loaded while
        // swiping.
        container.setOffscreenPageLimit(1);
    }


    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Builds one tab per adapter page from the page titles; this must run before
        // applyTabFonts, which walks the tab views it creates.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabFonts();
    }

    private void applyTabFonts() {
        // Relies on the first child of TabLayout being the strip that holds one ViewGroup per tab,
        // and sets the app typeface on each TextView directly inside a tab.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabChild = vgTab.getChildAt(i);
                if (tabChild instanceof TextView) {
                    ((TextView) tabChild).setTypeface(AppUtils2.getAppTypeface(getActivity()));
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    /**
     * Lets the host switch pages; when the index changes, onPageSelected runs and notifies the
     * host.
     */
    public void selectPage(final int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The keyboard is hidden first, so input focused on the old page does not keep it open.
        hideKeyboard();
        callback.onSelect(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void hideKeyboard() {
        // Does nothing when the fragment is detached or no view has focus.
        if (getActivity () != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

}
