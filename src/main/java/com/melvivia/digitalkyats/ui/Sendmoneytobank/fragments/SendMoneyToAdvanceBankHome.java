/*
 * Shows the stored main balance above a tabbed ViewPager whose send-to-bank pages are chosen from
 * this fragment's arguments. TypeKey picks the user role, AccountTypeKey the transfer source,
 * Redirect the start page, and Data an existing bank record. Setup runs once from onViewCreated:
 * the balance is drawn, the pager is filled, and then the tabs are bound to it and given the app
 * typeface. The host Activity must implement BankEventListener. It is told of each page change,
 * and it calls the public methods, which pass bank, NRC, phone and submit events on to whichever
 * page is shown.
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
import garteto.BankEventListener;
import garteto.SendMoneyBankInfo;
import garteto.BranchInfo;
import garteto.DivisionInfo;
import garteto.PaymentOption;
import garteto.TabsPagerAdapter2;
import garteto.TownshipInfo;
import garteto.TransactionDetails2;

public class SendMoneyToAdvanceBankHome extends Fragment implements  ViewPager.OnPageChangeListener{

    //region Global declaration
    private View rootView;
    /**
     * Built in setupPager; its current item decides which page every forwarding method reaches.
     */
    private ViewPager viewPager;
    /**
     * Tab strip above the pager; hidden when only one page is added.
     */
    private TabLayout tabLayout;
    private Handler handler;
    /**
     * Holds the page fragments in tab order; the forwarding methods look up the shown page through
     * it.
     */
    private TabsPagerAdapter2 pagerAdapter;
    private CustomTextView balanceText;
    /**
     * Host Activity cast in onAttach; it is told of every page selection.
     */
    private BankEventListener listener;

    //endregion Global declaration

    //region Fragment LifeCycle's
    /*
     * ==========================================
     * Fragment life cycle's implementation
     * ==========================================
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView must be stored before setupViews runs, because initViews looks up the mmk view
        // through it.
        this.rootView = view;
        setupViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the Activity does not implement BankEventListener;
        // a context that is not an Activity leaves listener null.
        if (context instanceof Activity) {
            listener = (BankEventListener) context;
        }
    }

    /*
     * ==========================================
     * Fragment life cycle's implementation
     * ==========================================
     */
    //endregion Fragment LifeCycle's

    //region setupViews
    /*
     * ==========================================
     * Setup UI and related functions
     * ==========================================
     */
    private void setupViews(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        balanceText = (CustomTextView) view.findViewById(R.id.avilable_mainbalance);
        // A missing, empty or literal "null" balance (any case) shows an empty label instead of a
        // formatted amount; for example, a stored "NULL" yields "".
        if (AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") &&!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")) {
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()),getActivity(),0,false));
        } else {
            balanceText.setText("");
        }
        // Shows the balance row and the pager container while hiding the other container in the
        // same layout.
        rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
        view.findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.containers_holder).setVisibility(View.GONE);
        view.findViewById(R.id.containers).setVisibility(View.VISIBLE);
        handler = new Handler();
        viewPager = (ViewPager) view.findViewById(R.id.containers);
        // tabLayout is assigned before setupPager because that method sets the tab strip's
        // visibility; setupTabs must come after setupPager because binding the tabs reads the
        // adapter's pages.
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        setupPager(viewPager);
        setupTabs(tabLayout);
    }

    /**
     * Repeats the check from initViews so the host can refresh the label after the balance
     * changes; it only works after onViewCreated, since balanceText is set there.
     */
    public void updateBalance() {
        // refresh balance value
        if (AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") &&!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")) {
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()),getActivity(),0,false));
        } else {
            balanceText.setText("");
        }
    }

    public void setupPager(final ViewPager viewPage) {
        Bundle args = new Bundle();
        // Add-my-account page: Position marks the my-accounts source, and Redirect and TypeKey are
        // copied from this fragment's own arguments.
        args.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
        // getArguments() is read without a null check here and below, so this fragment must be
        // created with arguments.
        args.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
        args.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
        SendMoneyToAddMyAccount myAccount = new SendMoneyToAddMyAccount();
        myAccount.setArguments(args);

        Bundle args1 = new Bundle();
        // Add-other-account page, built the same way but with the other-accounts source.
        args1.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
        args1.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
        args1.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
        SendMoneyToAddOtherAccount otherAccount = new SendMoneyToAddOtherAccount();
        otherAccount.setArguments(args1);


        Bundle args2 = new Bundle();
        // Existing-account page: the Data record is passed on, and its account model sets
        // Position, with "MyAccount" mapping to my-accounts and any other value to other-accounts;
        // with no Data, Position is not put at all.
        if (getArguments().getSerializable(AppConstants2.Data) != null) {
            args2.putSerializable(AppConstants2.Data, getArguments().getSerializable(AppConstants2.Data));
            if ((((ExistingbankdetailsModel) getArguments().getSerializable(AppConstants2.Data)).getAccountModel()).equals("MyAccount")) {
                args2.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
            } else {
                args2.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
            }
        }
        args2.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
        // Disable is put only into this page's arguments, not into the two add pages.
        args2.putBoolean(AppConstants2.Disable, true);
        args2.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
        SendMoneyToExistingAccount existingAccount = new SendMoneyToExistingAccount();
        existingAccount.setArguments(args2);


        pagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        // All three page fragments are created above, but the role decides which are added;
        // EXISTING_USER gets only the existing-account page, with tabs hidden.
        if (getArguments().getInt(AppConstants2.TypeKey) == PaymentOption.UserRole.EXISTING_USER.ordinal()) {
            pagerAdapter.addFragmentWithId(existingAccount, getString(R.string.send_money_my_account), R.drawable.my_number);
            tabLayout.setVisibility(View.GONE);
        } else if (getArguments().getInt(AppConstants2.TypeKey) == PaymentOption.UserRole.ADVMER.ordinal()) {

            // ADVMER gets two tabs. BOTH pairs the two add pages. FROM_OTHER_ACCOUNT keeps
            // add-my-account first and puts a bank list for the other-accounts source second. Any
            // other source puts a my-accounts bank list first and add-other-account second.
            if (getArguments().getInt(AppConstants2.AccountTypeKey) == PaymentOption.TransferSource.BOTH.ordinal()) {
                pagerAdapter.addFragmentWithId(myAccount, getString(R.string.send_money_my_account), R.drawable.my_number);
                pagerAdapter.addFragmentWithId(otherAccount, getString(R.string.send_money_other_account), R.drawable.other_number);
            } else if (getArguments().getInt(AppConstants2.AccountTypeKey) == PaymentOption.TransferSource.FROM_OTHER_ACCOUNT.ordinal()) {
                Bundle bankArgs = new Bundle();
                bankArgs.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
                bankArgs.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
                SendMoneyToBankList accountList = new SendMoneyToBankList();
                accountList.setArguments(bankArgs);
                pagerAdapter.addFragmentWithId(myAccount, getString(R.string.send_money_my_account), R.drawable.my_number);
                pagerAdapter.addFragmentWithId(accountList, getString(R.string.send_money_other_account), R.drawable.other_number);
            } else {
                Bundle bankArgs = new Bundle();
                bankArgs.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
                bankArgs.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
                SendMoneyToBankList accountList = new SendMoneyToBankList();
                accountList.setArguments(bankArgs);
                pagerAdapter.addFragmentWithId(accountList, getString(R.string.send_money_my_account), R.drawable.my_number);
                pagerAdapter.addFragmentWithId(otherAccount, getString(R.string.send_money_other_account), R.drawable.other_number);
            }
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // Any other role gets a single add-my-account page and no tabs.
            pagerAdapter.addFragmentWithId(myAccount, getString(R.string.send_money_my_account), R.drawable.my_number);
            tabLayout.setVisibility(View.GONE);
        }
        viewPage.setAdapter(pagerAdapter);
        // The listener is added before the start page is set, so a move to page 1 here also goes
        // through onPageSelected.
        viewPage.addOnPageChangeListener(SendMoneyToAdvanceBankHome.this);
        // A limit of one keeps the neighbouring page alive; with at most two pages, neither page
        // is destroyed when tabs are switched.
        viewPage.setOffscreenPageLimit(1);
        // Redirect opens the second tab (index 1); otherwise the first tab opens.
        if (getArguments().getBoolean(AppConstants2.Redirect)) {
            viewPage.setCurrentItem(1);
        } else {
            viewPage.setCurrentItem(0);
        }
    }

    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager builds one tab per adapter page from its titles, so the font pass has
        // to run after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabFont();
    }


    private void applyTabFont() {
        // Relies on TabLayout's first child being the strip that holds one ViewGroup per tab;
        // every TextView directly inside a tab gets the app typeface.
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

    /*
     * ==========================================
     * Setup UI and related functions
     * ==========================================
     */
    //endregion setupViews

    //region Interface Implementation
    /*
     * ==========================================
     * Interface Implementation
     * ==========================================
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The keyboard is closed before the host is told. AccountTypeKey goes with the position
        // because the page at an index depends on it: index 1 is the bank list under
        // FROM_OTHER_ACCOUNT but the add-other-account page under BOTH.
        hideKeyboard();
        listener.onPageChanged(position, getArguments().getInt(AppConstants2.AccountTypeKey));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /*
     * ==========================================
     * Interface Implementation
     * ==========================================
     */
    //endregion Interface Implementation

    //region Open / Hide Functionalities
     /*
      * ==========================================
      * Open / Hide Functionalities
      * ==========================================
      */

    public void setCurrentPageDetails(String nrc, String name) {
        // Only an add-other-account page takes NRC details; on any other page the call does
        // nothing.
        Fragment detailsListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (detailsListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) detailsListener).setNrcValues(nrc, name);
        }
    }

    public void setCurrentPageAccount(SendMoneyBankInfo item, DivisionInfo divisionItem, TownshipInfo townshipItem,
                                      BranchInfo branchItem, String operator) {
        // The chosen bank, division, township and branch go to whichever add page is shown;
        // bank-list and existing-account pages ignore them.
        Fragment detailsListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (detailsListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) detailsListener).setBankAccount(item, divisionItem,
                    townshipItem, branchItem, operator);
        }
        if (detailsListener instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) detailsListener).onBankSelected(item, divisionItem,
                    townshipItem, branchItem, operator);
        }

    }

    public void validateCurrentPage() {
        // Only the add-other-account page reacts; any other shown page makes this a no-op.
        Fragment detailsListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (detailsListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) detailsListener).hideOtherAccountNrc();
        }
    }

    public void hideKeyboard() {
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void forwardCurrentPageValues(String phone, String pin) {
        // The two add pages receive the phone and pin through differently named methods; other
        // pages receive nothing.
        Fragment selectedValueListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (selectedValueListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) selectedValueListener).setContactNumber(phone, pin);
        }
        if (selectedValueListener instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) selectedValueListener).setSelectedNumber(phone, pin);
        }
    }

    public void submitCurrentPage() {
        // Either add page opens its other-country dialog; bank-list and existing-account pages
        // ignore the call.
        Fragment otherCountryListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (otherCountryListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) otherCountryListener).showOtherCountryDialog();
        }
        if (otherCountryListener instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) otherCountryListener).showOtherCountryDialog();
        }
    }

    /*
     * ==========================================
     * Open / Hide Functionalities
     * ==========================================
     */
    //endregion Open / Hide Functionalities

}
