package com.melvivia.digitalkyats.electricity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.DialogHelper.CommonDialogs;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cashInOutModule.CashInHomeActivity;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.fragments.ElectricMyMeterFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricOtherMeterFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityBillHomeFragment;
import com.melvivia.digitalkyats.electricity.fragments.ElectricityConfirmationFragment;
import com.melvivia.digitalkyats.electricity.fragments.ReceiptFragment;
import com.melvivia.digitalkyats.electricity.model.C_EbBillRequestModel;
import com.melvivia.digitalkyats.electricity.model.GetBillHistoryModel;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import org.json.JSONObject;

import java.util.ArrayList;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.DialogRequest;
import garteto.DualClickListener;
import garteto.ResponseCallback;
import garteto.ScreenHelper;
import garteto.ServiceConstants;
import garteto.TransactionApiClient;
import garteto.TransactionDetails2;

/**
 * Electricity bill payment. The "home" extra picks the screen: "confirmationfragment" and
 * "receiptFragment" show ElectricityConfirmationFragment and ReceiptFragment with the extras as
 * arguments; anything else loads the saved meters (bill history, 10030) and shows them split by
 * meterType into the my-meter and other-meter tabs of ElectricityBillHomeFragment.
 */
public class ElectricityBillActivity extends BaseActivity implements ElectricityBillHomeFragment.TabChangeListener,
        ResponseCallback, DualClickListener, MaterialSearchView.QueryTextListener {

    private CustomTextView titleView;
    private MaterialSearchView searchView;
    private boolean addButtonVisible = false;
    private boolean searchEnabled = false;
    /** "true" while the my-meter tab is selected, "false" on the other-meter tab. */
    private String meterType = "true";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_bill);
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
        titleView.setText(getString(R.string.electricity_bill));

        Intent intent = getIntent();
        String home = intent.hasExtra("home") ? intent.getStringExtra("home") : "";
        if (intent.hasExtra(ServiceConstants.meterTypeKey) && intent.getStringExtra(ServiceConstants.meterTypeKey) != null) {
            meterType = intent.getStringExtra(ServiceConstants.meterTypeKey);
        }
        if (home.equalsIgnoreCase("confirmationfragment")) {
            showFragment(new ElectricityConfirmationFragment(), intent.getExtras());
        } else if (home.equalsIgnoreCase("receiptFragment")) {
            showFragment(new ReceiptFragment(), intent.getExtras());
        } else {
            loadBillHistory();
        }
    }

    private void showFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /** First page of the saved meters, the same request the tabs send for later pages. */
    private void loadBillHistory() {
        C_EbBillRequestModel request = new C_EbBillRequestModel();
        request.setSearchDate("01-05-2017");
        request.setSearchType("0");
        request.setCount("10");
        request.setOffset("0");
        showProgress(this, getString(R.string.wait));
        new TransactionApiClient(this, this).fetchBill("billhistory", request);
    }

    private void showHomeFragment(ArrayList<GetBillHistoryModel> myMeters, ArrayList<GetBillHistoryModel> otherMeters) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("arraylistdatamymeter", myMeters);
        args.putParcelableArrayList("arraylistdataothermeter", otherMeters);
        args.putString(ServiceConstants.meterTypeKey, meterType);
        searchView.closeSearch();
        showFragment(new ElectricityBillHomeFragment(), args);
    }

    @Override
    public <T> void requestSuccess(int requestCode, int requestId, String response) {
        hideProgress();
        if (requestCode == 10030) {
            ArrayList<GetBillHistoryModel> myMeters = new ArrayList<>();
            ArrayList<GetBillHistoryModel> otherMeters = new ArrayList<>();
            try {
                JSONObject body = new JSONObject(response);
                if (body.getString("Code").equalsIgnoreCase("200")) {
                    String result = new JSONObject(body.getString("Data")).getString("result");
                    GetBillHistoryModel[] bills = new Gson().fromJson(result, GetBillHistoryModel[].class);
                    for (GetBillHistoryModel bill : bills) {
                        if (Boolean.TRUE.equals(bill.getMeterType())) {
                            myMeters.add(bill);
                        } else {
                            otherMeters.add(bill);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils2.showMessage(this, getString(R.string.somthing_worng_msg));
            }
            showHomeFragment(myMeters, otherMeters);
        }
    }

    @Override
    public <T> void requestFailure(int requestCode, int requestId, String failure) {
        hideProgress();
        AppUtils2.showMessage(this, getString(R.string.somthing_worng_msg));
        showHomeFragment(new ArrayList<GetBillHistoryModel>(), new ArrayList<GetBillHistoryModel>());
    }

    @Override
    public void requestInternetIssue(int requestId) {
        hideProgress();
        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
    }

    // Called by the meter fragments

    public void showAddButton() {
        addButtonVisible = true;
        invalidateOptionsMenu();
    }

    public void hideAddButton() {
        addButtonVisible = false;
        invalidateOptionsMenu();
    }

    public void enableSearchMenu() {
        searchEnabled = true;
        invalidateOptionsMenu();
    }

    public void disableSearchMenu() {
        searchEnabled = false;
        searchView.closeSearch();
        invalidateOptionsMenu();
    }

    /** After a meter is deleted the list is read again from the server. */
    public void reloadHomeFragment() {
        loadBillHistory();
    }

    public void showNoBalanceDialog() {
        DialogFragment dialogFragment = new CommonDialogs();
        DialogRequest dialogData = new DialogRequest(getString(R.string.no_balance_msg),
                getString(R.string.no_balance), true,
                R.drawable.insufficient_balance, true, true, true, true,
                false, getString(R.string.add_money), getString(R.string.oks_agent));
        Bundle b = new Bundle();
        // Position 12 is matched in onFirstClickListener to open cash-in.
        b.putInt(AppConstants2.Position, 12);
        b.putSerializable(AppConstants2.Requested, dialogData);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(true);
        dialogFragment.show(getSupportFragmentManager(), "ContinueDialog");
    }

    // ElectricityBillHomeFragment.TabChangeListener

    @Override
    public void onTabSelected(int pos) {
        meterType = pos == 0 ? "true" : "false";
        searchView.closeSearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.electricity_bill_menu, menu);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        boolean onHome = fragment instanceof ElectricityBillHomeFragment;
        menu.findItem(R.id.action_search).setVisible(onHome && searchEnabled);
        menu.findItem(R.id.action_add).setVisible(onHome && addButtonVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            searchView.showSearch();
            return true;
        } else if (item.getItemId() == R.id.action_add) {
            Intent i = new Intent(getApplicationContext(), AddElectericityBillPaymentActivity.class);
            i.putExtra("metertype", meterType);
            i.putExtra("home", "NORMAL");
            i.putExtra("DirectToTownship", "0");
            i.putExtra(ServiceConstants.emptyValue, "NO");
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    // MaterialSearchView.QueryTextListener: the text filters the meters on the shown tab.

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ElectricityBillHomeFragment) {
            Fragment page = ((ElectricityBillHomeFragment) fragment).getCurrentFragment();
            if (page instanceof ElectricMyMeterFragment) {
                ((ElectricMyMeterFragment) page).filterBills(newText);
            } else if (page instanceof ElectricOtherMeterFragment) {
                ((ElectricOtherMeterFragment) page).filterRecords(newText);
            }
        }
        return true;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        onQueryTextChange("");
    }

    // DualClickListener (the no-balance dialog and ReceiptFragment's dialog)

    @Override
    public <T> void onFirstClickListener(T item, int position) {
        if (position == 12) {
            if (AppUtils2.isNetworkConnected(this)) {
                startActivityForResult(new Intent(getApplicationContext(), CashInHomeActivity.class)
                        .putExtra(AppConstants2.Position, TransactionDetails2.ContactSource.FROM_ADD_WITHDRAW.ordinal()),
                        ScreenHelper.cashInRequestCode);
            } else {
                Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public <T> void onSecondClickListener(T item, int position) {
    }
}
