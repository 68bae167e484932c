package com.melvivia.digitalkyats.mobilePostpaid;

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
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileBillFragment;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileConfirmation;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.MobileTransactionSuccessFragment;
import com.melvivia.digitalkyats.mobilePostpaid.fragments.PostPaidDetailsFragment;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaidNumbers;
import com.melvivia.digitalkyats.telephoneBill.activity.model.PaymentModel;
import com.melvivia.digitalkyats.telephoneBill.activity.model.UserDetailsModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;

/**
 * Mobile post-paid bill payment. It opens on the numbers already paid (PostPaidDetailsFragment);
 * an empty list, the add button or a picked number opens the bill form (MobileBillFragment), then
 * the confirmation (MobileConfirmation) and the receipt (MobileTransactionSuccessFragment).
 */
public class MobilePostpaidActivity extends BaseActivity implements PostPaidDetailsFragment.PostPaidDetailsCallback,
        MobileBillFragment.OnBillConfirmListener, MobileConfirmation.PaymentCallback,
        MobileTransactionSuccessFragment.NavigationListener, MaterialSearchView.QueryTextListener {

    /**
     * Set by PostPaidDetailsFragment: the search item shows only when more than one number is listed.
     */
    public static boolean hasMultipleNumbers = false;

    private CustomTextView titleView;
    private MaterialSearchView searchView;
    private ArrayList<UserDetailsModel> billDetails;
    private String divisionCode = "";
    private String contactName = "";

    public static Intent newIntent(Context context) {
        return new Intent(context, MobilePostpaidActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_postpaid);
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
        titleView.setText(getString(R.string.postpaid_mobile_bill));
        if (savedInstanceState == null) {
            showPaidNumbers();
        } else {
            billDetails = (ArrayList<UserDetailsModel>) savedInstanceState.getSerializable("billDetails");
            divisionCode = savedInstanceState.getString("divisionCode", "");
            contactName = savedInstanceState.getString("contactName", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("billDetails", billDetails);
        outState.putString("divisionCode", divisionCode);
        outState.putString("contactName", contactName);
    }

    private void showPaidNumbers() {
        hasMultipleNumbers = false;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PostPaidDetailsFragment.newInstance("", new ArrayList<PaidNumbers>()))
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
        menu.findItem(R.id.action_search).setVisible(hasMultipleNumbers && currentFragment() instanceof PostPaidDetailsFragment);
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
        } else if (currentFragment() instanceof MobileTransactionSuccessFragment) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }

    // PostPaidDetailsFragment.PostPaidDetailsCallback

    /** With no paid number to list, the bill form takes the list's place. */
    @Override
    public void onEmptyList() {
        showFragment(MobileBillFragment.newInstance(""), false);
    }

    /** The stored number has no leading zero, the form MobileBillFragment.newInstance expects. */
    @Override
    public void onNumberSelected(String number) {
        showFragment(MobileBillFragment.newInstance(number), true);
    }

    @Override
    public void onAddClicked() {
        showFragment(MobileBillFragment.newInstance(""), true);
    }

    @Override
    public void onNumbersChanged(ArrayList<PaidNumbers> paidNumbers) {
        hasMultipleNumbers = paidNumbers.size() > 1;
        invalidateOptionsMenu();
        if (paidNumbers.isEmpty()) {
            onEmptyList();
        }
    }

    // MobileBillFragment.OnBillConfirmListener

    /**
     * number is the token response of the bill look-up; MobileConfirmation reads the token type and
     * access token of its payment request from it.
     */
    @Override
    public void onBillDetailsConfirmed(ArrayList<UserDetailsModel> billDetails, String number, String divisionCode, String name) {
        this.billDetails = billDetails;
        this.divisionCode = divisionCode;
        this.contactName = name;
        showFragment(MobileConfirmation.newInstance(divisionCode, billDetails, number), true);
    }

    // MobileConfirmation.PaymentCallback

    @Override
    public void onPaymentSuccess(ArrayList<PaymentModel> paymentData) {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(MobileTransactionSuccessFragment.newInstance(paymentData, billDetails, divisionCode, contactName), false);
    }

    // MobileTransactionSuccessFragment.NavigationListener

    @Override
    public void goHome() {
        setResult(43);
        finish();
    }

    @Override
    public void payAnother() {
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
        if (fragment instanceof PostPaidDetailsFragment) {
            ((PostPaidDetailsFragment) fragment).filterNumbers(newText);
        }
        return true;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }
}
