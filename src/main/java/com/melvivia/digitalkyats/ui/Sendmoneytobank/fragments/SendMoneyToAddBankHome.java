/*
 * Hosts the send-money-to-bank forms in a ViewPager under a balance header, and picks which forms
 * appear from the user role in its arguments. bindViews fills the balance from AppPreferences,
 * then builds the pager and its tabs. setupViewPager copies the account source, user role and
 * open-second-tab flag into each form's arguments. The host activity reaches the forms through
 * methods such as setCurrentPageAccount and submitCurrentPage, which look up the fragment on the
 * current page and call it only when its type matches. Page changes go back to the host through
 * BankEventListener.onSelect.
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
import com.melvivia.digitalkyats.model.ExistingbankdetailsModel;

import garteto.AppConstants2;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.SendMoneyBankInfo;
import garteto.BranchInfo;
import garteto.DivisionInfo;
import garteto.PaymentOption;
import garteto.TabsPagerAdapter2;
import garteto.TownshipInfo;
import garteto.TransactionDetails2;
import garteto.BankEventListener;

public class SendMoneyToAddBankHome extends Fragment implements ViewPager.OnPageChangeListener {

    private View rootView;
    private TabLayout tabLayout;
    private Handler handler;
    private TabsPagerAdapter2 pagerAdapter;
    private BankEventListener listener;
    private ViewPager viewPager;
    private CustomTextView balanceText;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BankEventListener or this cast throws
        // ClassCastException.
        if (context instanceof Activity)
            listener = (BankEventListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView must be set before setupViews, because bindViews reads the mmk view through it.
        rootView = view;

        setupViews(view);
    }

    private void setupViews(View theView) {
        bindViews(theView);
    }

    private void bindViews(View theView) {

        balanceText = theView.findViewById(R.id.avilable_mainbalance);
        // A balance that is null, empty or the text "null" in any letter case is shown as blank;
        // any other value is formatted by formatKyatsAmount.
        if(AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")) {
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()), getActivity() ,0, false));
        }
        else {
            balanceText.setText("");
        }

        rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
        theView.findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
        theView.findViewById(R.id.containers_holder).setVisibility(View.GONE);
        theView.findViewById(R.id.containers).setVisibility(View.VISIBLE);

        handler = new Handler();
        // tabLayout must be assigned before setupViewPager, which sets its visibility.
        // setupTabLayout must run after it, so the tabs are built from an adapter that already
        // holds its pages.
        viewPager = (ViewPager) theView.findViewById(R.id.containers);
        tabLayout = (TabLayout) theView.findViewById(R.id.tabs);
        setupViewPager(viewPager);
        setupTabLayout(tabLayout);
    }

    /**
     * Follows the same blank-or-formatted rule as bindViews, and works only after onViewCreated,
     * since balanceText is bound there.
     */
    public void refreshBalance() {
        if(AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null"))
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()), getActivity() ,0, false));
        else {
            balanceText.setText("");
        }
    }

    public void setupViewPager(ViewPager theViewPager) {

        // Each form gets the open-second-tab flag and the user role copied from this fragment's
        // arguments, so getArguments() must not be null here.
        Bundle myAccountSendBundle = new Bundle();
        myAccountSendBundle.putInt(AppConstants2.KEY_ACCOUNT_SOURCE, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
        myAccountSendBundle.putBoolean(AppConstants2.KEY_OPEN_SECOND_TAB, getArguments().getBoolean(AppConstants2.KEY_OPEN_SECOND_TAB));
        myAccountSendBundle.putInt(AppConstants2.KEY_USER_ROLE, getArguments().getInt(AppConstants2.KEY_USER_ROLE));

        Fragment myAccountSendFrgmt = new SendMoneyToAddMyAccount();
        myAccountSendFrgmt.setArguments(myAccountSendBundle);

        Bundle otherAccountSendBundle = new Bundle();
        otherAccountSendBundle.putInt(AppConstants2.KEY_ACCOUNT_SOURCE, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
        otherAccountSendBundle.putBoolean(AppConstants2.KEY_OPEN_SECOND_TAB, getArguments().getBoolean(AppConstants2.KEY_OPEN_SECOND_TAB));
        otherAccountSendBundle.putInt(AppConstants2.KEY_USER_ROLE, getArguments().getInt(AppConstants2.KEY_USER_ROLE));

        Fragment otherAccountSendFrgmt = new SendMoneyToAddOtherAccount();
        otherAccountSendFrgmt.setArguments(otherAccountSendBundle);

        Bundle existingSendBundle = new Bundle();

        // Without a KEY_MODEL, the existing-account form gets no account source and no data. With
        // one, the model is passed on under AppConstants2.Data. The source is FROM_MY_ACCOUNTS
        // only when getAccountModel() equals "MyAccount" exactly; any other value gives
        // FROM_OTHER_ACCOUNTS.
        if(getArguments().getSerializable(AppConstants2.KEY_MODEL) != null)
        {
            existingSendBundle.putSerializable(AppConstants2.Data, getArguments().getSerializable(AppConstants2.KEY_MODEL));

            if(((ExistingbankdetailsModel) getArguments().getSerializable(AppConstants2.KEY_MODEL)).getAccountModel() .equals("MyAccount") )
            {
                existingSendBundle.putInt(AppConstants2.KEY_ACCOUNT_SOURCE, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
            }
            else
            {
                existingSendBundle.putInt(AppConstants2.KEY_ACCOUNT_SOURCE, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
            }
        }

        existingSendBundle.putBoolean(AppConstants2.KEY_OPEN_SECOND_TAB, getArguments().getBoolean(AppConstants2.KEY_OPEN_SECOND_TAB));
        existingSendBundle.putBoolean(AppConstants2.KEY_FROM_EXISTING, true);
        existingSendBundle.putInt(AppConstants2.KEY_USER_ROLE, getArguments().getInt(AppConstants2.KEY_USER_ROLE));

        Fragment existingSendFrgmt = new SendMoneyToExistingAccount();
        existingSendFrgmt.setArguments(existingSendBundle);

        pagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        // All three forms are built, but only the role's set is added. EXISTING_USER gets the
        // existing-account form alone, ADVMER gets the my-account and other-account forms as two
        // tabs, and any other role gets the my-account form alone. The tab strip shows only in the
        // two-page case.
        if(getArguments().getInt(AppConstants2.KEY_USER_ROLE) == PaymentOption.UserRole.EXISTING_USER.ordinal())
        {
            pagerAdapter.addFragmentWithId(existingSendFrgmt, getString(R.string.send_money_my_account), R.drawable.my_number);
            tabLayout.setVisibility(View.GONE);
        }
        else if(getArguments().getInt(AppConstants2.KEY_USER_ROLE) == PaymentOption.UserRole.ADVMER.ordinal() )
        {
            pagerAdapter.addFragmentWithId(myAccountSendFrgmt, getString(R.string.send_money_my_account), R.drawable.my_number);
            pagerAdapter.addFragmentWithId(otherAccountSendFrgmt, getString(R.string.send_money_other_account), R.drawable.other_number);
            tabLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            pagerAdapter.addFragmentWithId(myAccountSendFrgmt, getString(R.string.send_money_my_account), R.drawable.my_number);
            tabLayout.setVisibility(View.GONE);
        }

        theViewPager.setAdapter(pagerAdapter);
        theViewPager.addOnPageChangeListener(this);
        // ViewPager keeps one page on each side of the current one alive, so with at most two
        // pages, both stay created while switching.
        theViewPager.setOffscreenPageLimit(1);
        // With a single page, ViewPager clamps index 1 to the last page, so this flag changes the
        // start page only in the two-tab ADVMER case.
        if (getArguments().getBoolean(AppConstants2.KEY_OPEN_SECOND_TAB)) {
            theViewPager.setCurrentItem(1);

        } else {
            theViewPager.setCurrentItem(0);
        }

    }

    public void setupTabLayout(TabLayout theTabLayout) {
        theTabLayout.setTabMode(TabLayout.MODE_FIXED);
        theTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Must follow setAdapter so the tab titles come from the pager adapter; applyTabTypeface
        // then walks the tab views this call created.
        theTabLayout.setupWithViewPager(viewPager);
        theTabLayout.requestFocus();

        applyTabTypeface();
    }

    private void applyTabTypeface() {
        // The TabLayout's first child is the strip that holds one ViewGroup per tab. Every
        // TextView inside a tab gets the app typeface; other children, such as icons, are left as
        // they are.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(AppUtils2.getAppTypeface(
                            getActivity()));
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // The keyboard is hidden first, so a field focused on the old page does not leave it
        // covering the new page.
        hideKeyboard();
        listener.onSelect(page);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setCurrentPageDetails(String accountNo, String accountName) {
        // Does nothing unless the current page is the other-account form.
        Fragment other = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (other instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) other).setNrcValues(accountNo, accountName);
        }
    }

    public void setCurrentPageAccount(SendMoneyBankInfo bankInfo, DivisionInfo division, TownshipInfo township,
                                      BranchInfo branchInfo, String type) {
        // A page of neither form type, such as the existing-account form, ignores the call.
        Fragment viewpage = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());

        if (viewpage instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) viewpage).setBankAccount(bankInfo, division, township,
                    branchInfo, type);
        }
        if (viewpage instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) viewpage).onBankSelected(bankInfo, division, township, branchInfo, type);
        }
    }

    public void submitCurrentPage() {
            // Only the other-account form reacts; on any other page this does nothing.
            Fragment viewpage = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
            if (viewpage instanceof SendMoneyToAddOtherAccount) {
                ((SendMoneyToAddOtherAccount) viewpage).showOtherCountryDialog();
            }
    }

    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setCurrentPageInfo(String accountNo, String accountName) {
        // The other-account form gets setContactNumber and the my-account form gets
        // setSelectedNumber; other pages ignore the call.
        Fragment other = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (other instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) other).setContactNumber(accountNo, accountName);
        }
        if (other instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) other).setSelectedNumber(accountNo, accountName);
        }
    }

    public void validateCurrentPage() {
        // Both forms have hideOtherAccountNrc; the existing-account page is skipped.
        Fragment viewpage = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (viewpage instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) viewpage).hideOtherAccountNrc();
        }
        if (viewpage instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) viewpage).hideOtherAccountNrc();
        }
    }

    public void showSameAmountAlert()
    {
            // The existing-account form shows a titled dialog and the my-account form shows its
            // default-number dialog, both with the same message; on the other-account page nothing
            // is shown.
            Fragment viewpage = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
            if (viewpage instanceof SendMoneyToExistingAccount) {
                ((SendMoneyToExistingAccount) viewpage).showTitledDialog("Alert", getResources().getString(R.string.same_amt_and_no_alert_payto));
            }
            else if (viewpage instanceof SendMoneyToAddMyAccount) {
                ((SendMoneyToAddMyAccount) viewpage).showDefaultMoNoDialog("Alert", getResources().getString(R.string.same_amt_and_no_alert_payto));
            }
    }

}
