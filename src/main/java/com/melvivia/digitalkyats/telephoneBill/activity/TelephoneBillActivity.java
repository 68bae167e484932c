package com.melvivia.digitalkyats.telephoneBill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.PaidDetailsFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TeleTransactionSuccessFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TelephoneConfirmation;
import com.melvivia.digitalkyats.telephoneBill.activity.fragments.TelephoneyBillFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaidNumbers;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaymentModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;

/**
 * Landline bill payment. It opens on the list of numbers already paid (PaidDetailsFragment); an
 * empty list, the add button or a picked number opens the bill form (TelephoneyBillFragment), then
 * the confirmation (TelephoneConfirmation) and the receipt (TeleTransactionSuccessFragment).
 */
public class TelephoneBillActivity extends BaseActivity implements PaidDetailsFragment.PaidDetailsListener,
        TelephoneyBillFragment.BillListener, TelephoneConfirmation.PaymentCallback,
        TeleTransactionSuccessFragment.FragmentListener, MaterialSearchView.QueryTextListener {

    /**
     * Set by PaidDetailsFragment: the search item shows only when more than one number is listed.
     */
    public static boolean showSearchMenu = false;

    private CustomTextView titleView;
    private MaterialSearchView searchView;
    private ArrayList<UserDetailsModel> billDetails;
    private String selectedCity = "";
    private String contactName = "";

    public static Intent newIntent(Context context) {
        return new Intent(context, TelephoneBillActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_bill);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (CustomTextView) findViewById(R.id.toolbar_title);
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleView.setText(getString(R.string.telephone_bill));
        showPaidNumbers();
    }

    private void showPaidNumbers() {
        showSearchMenu = false;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PaidDetailsFragment.newInstance("", new ArrayList<PaidNumbers>()))
                .commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        searchView.closeSearch();
        if (addToBackStack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bill_search_menu, menu);
        menu.findItem(R.id.action_search).setVisible(showSearchMenu && currentFragment() instanceof PaidDetailsFragment);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchView.showSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (currentFragment() instanceof TeleTransactionSuccessFragment) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }

    // PaidDetailsFragment.PaidDetailsListener

    /**
     * The stored number has no leading zero and the type is the lowercased division, the form
     * TelephoneyBillFragment.newInstance expects.
     */
    @Override
    public void onPaidNumberSelected(String phoneNumber, String type) {
        showFragment(TelephoneyBillFragment.newInstance(phoneNumber, type), true);
    }

    @Override
    public void onFabClicked() {
        showFragment(TelephoneyBillFragment.newInstance("", ""), true);
    }

    @Override
    public void onFilter(String key) {
        titleView.setText(key);
    }

    /** With no paid number to list, the bill form takes the list's place. */
    @Override
    public void onEmptyList() {
        showFragment(TelephoneyBillFragment.newInstance("", ""), false);
    }

    @Override
    public void onListUpdated(ArrayList<PaidNumbers> paidNumbers) {
        showSearchMenu = paidNumbers.size() > 1;
        invalidateOptionsMenu();
        if (paidNumbers.isEmpty()) {
            onEmptyList();
        }
    }

    // TelephoneyBillFragment.BillListener

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * responseString is the token response; TelephoneConfirmation reads the token type and access
     * token of its payment request from it.
     */
    @Override
    public void onBillReady(ArrayList<UserDetailsModel> userDetailsModels, String responseString, String selectedCity, String contactName) {
        this.billDetails = userDetailsModels;
        this.selectedCity = selectedCity;
        this.contactName = contactName;
        showFragment(TelephoneConfirmation.newInstance(selectedCity, userDetailsModels, responseString), true);
    }

    // TelephoneConfirmation.PaymentCallback

    @Override
    public void onPaymentSucceeded(ArrayList<PaymentModel> orderModel) {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(TeleTransactionSuccessFragment.newInstance(orderModel, billDetails, selectedCity, contactName), false);
    }

    // TeleTransactionSuccessFragment.FragmentListener

    @Override
    public void goHome() {
        setResult(43);
        finish();
    }

    @Override
    public void payAnotherBill() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showPaidNumbers();
    }

    // MaterialSearchView.QueryTextListener

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = currentFragment();
        if (fragment instanceof PaidDetailsFragment) {
            ((PaidDetailsFragment) fragment).filterByPrefix(newText);
        }
        return true;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }
}
