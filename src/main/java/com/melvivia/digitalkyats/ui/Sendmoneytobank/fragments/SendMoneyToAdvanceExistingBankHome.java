/*
 * Shows the stored main balance above a tabbed ViewPager for sending to a bank account that
 * already exists, which is passed in as the Data argument. Data's account model decides which tab
 * shows that saved account through an existing-account page and which shows an add-account form,
 * while AccountTypeKey can swap one tab for a bank list. Setup runs from onViewCreated in order:
 * balance, then pager, then tabs with the app typeface. The host Activity must implement
 * BankEventListener; it hears every page change and drives the shown page through the public
 * forwarding methods.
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

public class SendMoneyToAdvanceExistingBankHome extends Fragment implements  ViewPager.OnPageChangeListener{

    //region Global declaration
    private View rootView;
    /**
     * Set in initViews; its current item selects the page the forwarding methods address.
     */
    private ViewPager viewPager;
    /**
     * Tab strip; made visible only when the ADVMER role adds pages.
     */
    private TabLayout tabLayout;
    private Handler handler;
    private CustomTextView balanceText;
    /**
     * Page fragments in tab order, used to find the fragment behind the current item.
     */
    private TabsPagerAdapter2 pagerAdapter;
    /**
     * Host Activity, cast in onAttach and told of every page selection.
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
        // Stored first because initViews finds the mmk view through rootView.
        this.rootView = view;
        setupViews(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the Activity lacks BankEventListener; a context
        // that is not an Activity leaves listener null.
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
        // A balance that is null, empty or the text "null" in any case clears the label; any other
        // value is formatted as a kyats amount.
        if (AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") &&!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")) {
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()),getActivity(),0,false));
        } else {
            balanceText.setText("");
        }
        rootView.findViewById(R.id.mmk).setVisibility(View.VISIBLE);
        view.findViewById(R.id.balance_layout).setVisibility(View.VISIBLE);
        // Only the pager container is shown; the sibling container in this shared layout is
        // hidden.
        view.findViewById(R.id.containers_holder).setVisibility(View.GONE);
        view.findViewById(R.id.containers).setVisibility(View.VISIBLE);
        handler = new Handler();
        viewPager = (ViewPager) view.findViewById(R.id.containers);
        // Both views are found before setupPager, which sets the tab strip's visibility, and
        // setupPager runs before setupTabs so the tabs can be built from its adapter.
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        setupPager(viewPager);
        setupTabs(tabLayout);
    }

    /**
     * Lets the host redraw the label after the balance changes; valid only after onViewCreated has
     * assigned balanceText.
     */
    public void updateBalance() {
        // refresh balance value
        if (AppPreferences.getInstance().getBalance(getActivity()) != null && !AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("") &&!AppPreferences.getInstance().getBalance(getActivity()).equalsIgnoreCase("null")) {
            balanceText.setText(AppUtils2.formatKyatsAmount(AppPreferences.getInstance().getBalance(getActivity()),getActivity(),0,false));
        } else {
            balanceText.setText("");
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
        hideKeyboard();
        // Hides the keyboard, then reports the index together with AccountTypeKey, since that
        // value decides whether an index holds an account page or the bank list.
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

    //region setupPager
     /*
      * ==========================================
      * Setup pager and tabs
      * ==========================================
      */

    public void setupPager(final ViewPager viewPage) {

        Bundle args = new Bundle();
        // Arguments for an existing-account page on the my-accounts side: Disable is true, and
        // Data is added below.
        args.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
        args.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
        args.putBoolean(AppConstants2.Disable, true);
        args.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
        // existing account page or add-account page for "my account"
        Fragment myAccount = null;
        // Without Data, neither branch runs and myAccount stays null; getArguments() must also be
        // non-null here.
        if (getArguments().getSerializable(AppConstants2.Data) != null) {
            args.putSerializable(AppConstants2.Data, getArguments().getSerializable(AppConstants2.Data));
            // A "MyAccount" record puts the saved account on the first tab; any other model gives
            // that tab an add-my-account form instead, with fresh arguments, Disable false and no
            // Data.
            if ((((ExistingbankdetailsModel) getArguments().getSerializable(AppConstants2.Data)).getAccountModel()).equals("MyAccount")) {
                myAccount = new SendMoneyToExistingAccount();
                myAccount.setArguments(args);
            } else {
                Bundle args1 = new Bundle();
                args1.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_MY_ACCOUNTS.ordinal());
                args1.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
                args1.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
                args1.putBoolean(AppConstants2.Disable, false);
                myAccount = new SendMoneyToAddMyAccount();
                myAccount.setArguments(args1);

            }
        }


        // Same pattern for the second tab, with the other-accounts source.
        Bundle args1 = new Bundle();
        args1.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
        args1.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
        args1.putBoolean(AppConstants2.Disable, true);
        args1.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
        // existing account page or add-account page for "other account"
        Fragment otherAccount = null;
        if (getArguments().getSerializable(AppConstants2.Data) != null) {
            args1.putSerializable(AppConstants2.Data, getArguments().getSerializable(AppConstants2.Data));
            // Mirrors the first tab: an "OtherAccount" record shows the saved account here, and
            // otherwise an add-other-account form is used. For example, a "MyAccount" record
            // yields an existing page on the first tab and an add form on the second.
            if ((((ExistingbankdetailsModel) getArguments().getSerializable(AppConstants2.Data)).getAccountModel()).equals("OtherAccount")) {
                otherAccount = new SendMoneyToExistingAccount();
                otherAccount.setArguments(args1);
            } else {
                Bundle args2 = new Bundle();
                args2.putInt(AppConstants2.Position, TransactionDetails2.AccountSource.FROM_OTHER_ACCOUNTS.ordinal());
                args2.putBoolean(AppConstants2.Redirect, getArguments().getBoolean(AppConstants2.Redirect));
                args2.putBoolean(AppConstants2.Disable, false);
                args2.putInt(AppConstants2.TypeKey, getArguments().getInt(AppConstants2.TypeKey));
                otherAccount = new SendMoneyToAddOtherAccount();
                otherAccount.setArguments(args2);

            }
        }
        pagerAdapter = new TabsPagerAdapter2(getActivity(), getChildFragmentManager(), 1);
        // Pages are added only for the ADVMER role; any other TypeKey leaves the adapter empty and
        // the tab strip as the layout defines it.
        if (getArguments().getInt(AppConstants2.TypeKey) == PaymentOption.UserRole.ADVMER.ordinal()) {

            // BOTH uses the two pages built above. FROM_OTHER_ACCOUNT keeps the first one and puts
            // an other-accounts bank list second. Any other source puts a my-accounts bank list
            // first and keeps the second page.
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

        }
        viewPage.setAdapter(pagerAdapter);
        // Registered before the start page is chosen, so a move to page 1 below is reported
        // through onPageSelected.
        viewPage.addOnPageChangeListener(SendMoneyToAdvanceExistingBankHome.this);
        // With one offscreen page and at most two tabs, both page fragments are kept alive while
        // switching.
        viewPage.setOffscreenPageLimit(1);
        // Redirect starts on index 1, the second tab; otherwise on index 0.
        if (getArguments().getBoolean(AppConstants2.Redirect)) {
            viewPage.setCurrentItem(1);
        } else {
            viewPage.setCurrentItem(0);
        }
    }


    public void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tabs are created from the adapter's page titles here, which is why the font pass
        // follows.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.requestFocus();
        applyTabFont();
    }

    private void applyTabFont() {
        // Depends on TabLayout's first child being the strip of per-tab ViewGroups; every TextView
        // directly inside a tab gets the app typeface.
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
     * Setup pager and tabs
     * ==========================================
     */
    //endregion setupPager

    //region Open / Hide Functionalities
     /*
      * ==========================================
      * Open / Hide Functionalities
      * ==========================================
      */

    public void setCurrentPageDetails(String nrc, String name) {
        // NRC details reach the page only when an add-other-account form is shown.
        Fragment detailsListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (detailsListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) detailsListener).setNrcValues(nrc, name);
        }
    }

    public void setCurrentPageAccount(SendMoneyBankInfo item, DivisionInfo divisionItem, TownshipInfo townshipItem,
                                      BranchInfo branchItem, String operator) {
        // A bank selection goes to whichever add form is shown; an existing-account page or bank
        // list ignores it.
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
        // Only an add-other-account form reacts; other pages leave this a no-op.
        Fragment detailsListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (detailsListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) detailsListener).hideOtherAccountNrc();
        }
    }

    public void hideKeyboard() {
        // Nothing focused means no window token, so the keyboard is left as it is.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void forwardCurrentPageValues(String phone, String pin) {
        // Phone and pin reach either add form through its own method name; existing-account pages
        // receive nothing.
        Fragment selectedValueListener = pagerAdapter.getActiveFragment(viewPager.getCurrentItem());
        if (selectedValueListener instanceof SendMoneyToAddOtherAccount) {
            ((SendMoneyToAddOtherAccount) selectedValueListener).setContactNumber(phone, pin);
        }
        if (selectedValueListener instanceof SendMoneyToAddMyAccount) {
            ((SendMoneyToAddMyAccount) selectedValueListener).setSelectedNumber(phone, pin);
        }
    }

    public void submitCurrentPage() {
        // Either add form opens its other-country dialog; existing-account pages and bank lists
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
