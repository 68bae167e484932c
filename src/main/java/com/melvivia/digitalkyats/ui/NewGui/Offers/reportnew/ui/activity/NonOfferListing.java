/*
 * Shows a refreshable list of report rows fetched for a mobile number and date range, where an
 * integer type from the launching Intent picks one of four endpoints and the kind of row shown.
 * onCreate reads the Intent before building the toolbar and list, because both branch on type, and
 * then calls reload. Each request runs on an IO thread and delivers to the main thread, where the
 * response replaces the matching list and a shared finish step stops the refresh spinner and shows
 * the adapter footer when that list is empty. In the transaction-type listing, tapping a row
 * returns it to the caller and closes the screen.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.OfferListingAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.NonOfferListModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferListingTypes;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferTransactionModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ApiJsonHelper;
import garteto.ApiService;
import garteto.CommonUtils;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import garteto.ItemEventListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.RetrofitClients;

import retrofit2.Response;

public class NonOfferListing extends AppLocation implements SwipeRefreshLayout.OnRefreshListener, MaterialSearchView.QueryTextListener, ItemEventListener {

    @Bind(R.id.toolbar1)
    Toolbar toolbarHeader;
    @Bind(R.id.toolbar_title_text)
    TextView mToolbarTile;
    @Bind(R.id.rv_common)
    RecyclerView rvList;
    @Bind(R.id.srl_common)
    SwipeRefreshLayout srlCommon;
    @Bind(R.id.search_view)
    MaterialSearchView searchView;
    /**
     * Rows for the three amount listings, refilled by parseDataFromResponseBody; whether it is
     * empty decides the footer in onErrors and in the amount fetches' error handlers.
     */
    private ArrayList<NonOfferListModel> nonOfferListModels;
    /**
     * A second copy of the latest amount rows, cleared and refilled together with
     * nonOfferListModels.
     */
    private ArrayList<NonOfferListModel> nonOfferCopyListModels;
    /**
     * Rows for the transaction-type listing, refilled by getAllTransactionType; whether it is
     * empty decides the footer in onParseNonTransaction.
     */
    private ArrayList<NonOfferTransactionModel> nonOfferTransactionModels;
    private ArrayList<NonOfferTransactionModel> nonOfferCopyTransactionModels;
    private OfferListingAdapter adapter;
    /**
     * Holds only the subscription of the most recent request, because every fetch method reassigns
     * it; onDestroy disposes it.
     */
    private DisposableObserver<Response<JsonObject>> disposable;
    private long mLastClickTime = 0;
    /**
     * Never set to true in this class, so onCreateOptionsMenu always hides and disables the search
     * item.
     */
    private boolean menuSearch = false;
    /**
     * These stay empty strings unless getIntentData finds all four extras and the matching extra
     * is non-empty.
     */
    private String mobileNumber = "", toDate = "", fromDate = "";
    /**
     * Compared against NonOfferListingTypes ordinals; the default -1 matches none of them, so
     * reload then sends no request.
     */
    private int type = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_offer_listing);
        ButterKnife.bind(this);
        // getIntentData must run first, because setupToolbar, initializeRecyclerView and reload
        // all branch on type.
        getIntentData();
        setupToolbar();
        setupSearch();
        // The lists and the adapter must exist before reload, since its response and error
        // callbacks read and update them.
        initializeRecyclerView();
        reload();
    }

    private void initializeRecyclerView() {
        nonOfferListModels = new ArrayList<>();
        nonOfferCopyListModels = new ArrayList<>();
        nonOfferTransactionModels = new ArrayList<>();
        nonOfferCopyTransactionModels = new ArrayList<>();
        rvList.setHasFixedSize(true);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManagers);
        // The transaction branch passes this activity as the item listener, which onItemClick
        // depends on; the constructor in the other branch gets no listener argument.
        if (type == NonOfferListingTypes.TransactionTypes.ordinal()) {
            adapter = new OfferListingAdapter(nonOfferTransactionModels, getApplicationContext(), 5, type,this);
        } else {
            adapter = new OfferListingAdapter(getApplicationContext(), nonOfferListModels, 4, type);
        }
        adapter.setInternetEnabled(true);
        rvList.setAdapter(adapter);
        // A swipe calls onRefresh, which issues the request for the current type again.
        srlCommon.setOnRefreshListener(this);
    }

    private void reload() {
        // The spinner is turned on before the request and every response or error path turns it
        // off; a type matching none of the four cases leaves it on.
        srlCommon.setRefreshing(true);
        if (type == NonOfferListingTypes.TotalAvailableAmount.ordinal()) {
            getAllTotalAvailableAmount();
        }
        if (type == NonOfferListingTypes.TotalDiscountAmount.ordinal()) {
            getAllTotalDiscountAmount();
        }
        if (type == NonOfferListingTypes.TotalReceivedAmount.ordinal()) {
            getAllTotalReceivedAmount();
        }
        if (type == NonOfferListingTypes.TransactionTypes.ordinal()) {
            getAllTransactionType();
        }
    }

    private void getIntentData() {

        // All four extras must be present, or every field keeps its default, including type = -1;
        // an empty string extra also leaves that field at its default.
        if (getIntent() != null && getIntent().hasExtra("MobileNumber") && getIntent().hasExtra("toDate") && getIntent().hasExtra("fromDate") && getIntent().hasExtra("type")) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("MobileNumber")))
                mobileNumber = getIntent().getStringExtra("MobileNumber");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("toDate")))
                toDate = getIntent().getStringExtra("toDate");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fromDate")))
                fromDate = getIntent().getStringExtra("fromDate");
            type = getIntent().getIntExtra("type", -1);
        }
    }

    private void getAllTotalDiscountAmount() {
        // subscribeOn runs the call on an IO thread, and observeOn delivers the result on the main
        // thread, where parseDataFromResponseBody touches views.
        disposable = RetrofitClients.createRxRetrofit(baseUrl).create(ApiService.class)
                .getSafetyCashierTransactionByTotalDiscountAmount(143354678, ApiJsonHelper.buildNonOfferRequest(toDate, fromDate, mobileNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        parseDataFromResponseBody(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old rows are kept; the footer shows only if the amount
                        // list is already empty, so a first load that fails shows it.
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            srlCommon.setRefreshing(false);
                            if (nonOfferListModels.isEmpty()) {
                                adapter.setIsFooterEnabled(true);
                            } else {
                                adapter.setIsFooterEnabled(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getAllTotalReceivedAmount() {
        // Same flow as getAllTotalDiscountAmount, differing only in the endpoint that is called.
        disposable = RetrofitClients.createRxRetrofit(baseUrl).create(ApiService.class)
                .getSafetyCashierTransactionByTotalReceivedAmount(143354678, ApiJsonHelper.buildNonOfferRequest(toDate, fromDate, mobileNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        parseDataFromResponseBody(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            srlCommon.setRefreshing(false);
                            if (nonOfferListModels.isEmpty()) {
                                adapter.setIsFooterEnabled(true);
                            } else {
                                adapter.setIsFooterEnabled(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void getAllTotalAvailableAmount() {
        // Same flow as getAllTotalDiscountAmount, differing only in the endpoint that is called.
        disposable = RetrofitClients.createRxRetrofit(baseUrl).create(ApiService.class)
                .getSafetyCashierTransactionByTotalAvailableAmount(143354678, ApiJsonHelper.buildNonOfferRequest(toDate, fromDate, mobileNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        parseDataFromResponseBody(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            srlCommon.setRefreshing(false);
                            if (nonOfferListModels.isEmpty()) {
                                adapter.setIsFooterEnabled(true);
                            } else {
                                adapter.setIsFooterEnabled(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    private void getAllTransactionType() {
        // Unlike the amount fetches, this one fills the transaction lists and finishes through
        // onParseNonTransaction instead of onErrors.
        disposable = RetrofitClients.createRxRetrofit(baseUrl).create(ApiService.class)
                .getPromotionTransactionRequestedType(143354678, ApiJsonHelper.buildNonOfferRequest(toDate, fromDate, mobileNumber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> response) {

                        // A non-200 status, a null body or a failed code check keeps the old rows
                        // and only stops the refresh indicator and updates the footer.
                        if (AppUtils2.isAppRunning(getApplicationContext()) && response.code() == 200 && response.body() != null && ApiJsonHelper.isCodeOkOr300(response.body().toString())) {
                            nonOfferTransactionModels.clear();
                            nonOfferCopyTransactionModels.clear();
                            nonOfferTransactionModels.addAll(OfferDetailsNewModel.parseNonOfferTransactionJson(ApiJsonHelper.getResponseData(response.body().toString())));
                            nonOfferCopyTransactionModels.addAll(nonOfferTransactionModels);
                            onParseNonTransaction(true);
                        } else {
                            onParseNonTransaction(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            srlCommon.setRefreshing(false);
                            // Checks the transaction list, because the adapter for this type was
                            // built over it.
                            if (nonOfferTransactionModels.isEmpty()) {
                                adapter.setIsFooterEnabled(true);
                            } else {
                                adapter.setIsFooterEnabled(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The isShowFooter flag only decides whether the spinner stops; the footer follows list
     * emptiness, e.g. 0 rows shows it and 3 rows hides it.
     */
    public void onParseNonTransaction(boolean isShowFooter) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (isShowFooter) {
                srlCommon.setRefreshing(false);
            }
            if (nonOfferTransactionModels.isEmpty()) {
                adapter.setIsFooterEnabled(true);
            } else {
                adapter.setIsFooterEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The finish step for the three amount listings; it matches onParseNonTransaction except that
     * it tests nonOfferListModels.
     */
    public void onErrors(boolean isShowFooter) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (isShowFooter) {
                srlCommon.setRefreshing(false);
            }
            if (nonOfferListModels.isEmpty()) {
                adapter.setIsFooterEnabled(true);
            } else {
                adapter.setIsFooterEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void parseDataFromResponseBody(Response<JsonObject> response) {
        // Rows are replaced only for HTTP 200 with a body that passes isCodeOkOr300; otherwise the
        // previous rows stay, and both branches end in onErrors(true) to stop the spinner and set
        // the footer.
        if (AppUtils2.isAppRunning(getApplicationContext()) && response.code() == 200 && response.body() != null && ApiJsonHelper.isCodeOkOr300(response.body().toString())) {
            // Clearing before addAll makes each successful response replace the rows rather than
            // append to them.
            nonOfferListModels.clear();
            nonOfferCopyListModels.clear();
            nonOfferListModels.addAll(OfferDetailsNewModel.parseNonOfferJson(ApiJsonHelper.getResponseData(response.body().toString())));
            nonOfferCopyListModels.addAll(nonOfferListModels);
            onErrors(true);
        } else {
            onErrors(true);
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The more item is always hidden and disabled, and the search item follows menuSearch.
        getMenuInflater().inflate(R.menu.bank_deposite_counter, menu);
        MenuItem item = menu.findItem(R.id.more);
        item.setVisible(false);
        item.setEnabled(false);
        MenuItem itemSearch = menu.findItem(R.id.search11);
        itemSearch.setVisible(menuSearch);
        itemSearch.setEnabled(menuSearch);
        return super.onCreateOptionsMenu(menu);
    }

    private void setupToolbar() {

        if (type == NonOfferListingTypes.TransactionTypes.ordinal()) {
            mToolbarTile.setText(getString(R.string.transaction_type));
            // This second setText replaces the first with the title localized to the lang
            // preference, lowercased, which falls back to "my" when unset.
            mToolbarTile.setText(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.transaction_type, AppPreferences.getInstance().getPreference("lang", "my").toLowerCase()));
        } else {
            mToolbarTile.setText(getString(R.string.advance_merchant));
            mToolbarTile.setText(CommonUtils.getLocalizedString(CrashActivity.getAppContext(), R.string.advance_merchant, AppPreferences.getInstance().getPreference("lang", "my").toLowerCase()));
        }
        setSupportActionBar(toolbarHeader);
        toolbarHeader.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // The toolbar's back arrow goes through onBackPressed, so it gets the same fade
        // transition.
        toolbarHeader.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void setupSearch() {
        // Voice input is switched off and this activity is registered to receive query events.
        searchView.setVoiceSearch(false);
        searchView.showVoice(false);
        searchView.setEditTextHind(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the stored subscription from delivering results after destroy, when its
        // callbacks would otherwise reach views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the swipe spinner and then calling reload, which turns it on again, restarts
        // the request for the current type.
        srlCommon.setRefreshing(false);
        reload();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a fade for the closing screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Returns the selected transaction type to the calling screen.
    @Override
    public <T> void onItemClick(T model, int position, T type) {
        // The cast expects a transaction row, because only the transaction adapter gets this
        // listener; the row is put under the "Data Plan" key of a RESULT_OK result before the
        // screen closes.
        NonOfferTransactionModel  transactionModel= (NonOfferTransactionModel)model;
        Intent iDataPlanBack = new Intent();
        iDataPlanBack.putExtra("Data Plan", transactionModel);
        setResult(RESULT_OK, iDataPlanBack);
        finish();
    }

    @Override
    public <T> void onDeleteClicked(T model, int position, int type) {

    }

    @Override
    public <T> void onSendClicked(T model, int position, int type) {

    }

    @Override
    public void retrieveInternet(int requestType) {

    }

    @Override
    public <T> void response(int requestType, T responseObject) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public void currentLocation(Location location) {
    }

    @Override
    public void currentUpdateLocation(Location location) {
    }

}
