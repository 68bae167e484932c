/*
 * Shows a pull-to-refresh list of non-offer report rows fetched from a promotion transaction
 * endpoint. onCreate reads filter values from the launching intent, binds views, builds the list
 * and adapter, then starts the request. The request runs on an io thread, and its result reaches
 * parseDataFromResponseBody on the main thread. Rows are written into the list the adapter was
 * built with, so the screen updates by refilling that list and calling notifyDataSetChanged. The
 * footer is switched on whenever the list is empty, after both success and failure.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.OfferListingAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferDetailsReportModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.utils.AppLocation;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.AppUtils2;
import io.reactivex.observers.DisposableObserver;
import garteto.ItemEventListener;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import garteto.ApiService;
import garteto.RetrofitClients;

import retrofit2.Response;

public class NonOfferReportListing extends AppLocation implements SwipeRefreshLayout.OnRefreshListener, ItemEventListener {

    @Bind(R.id.toolbar_report)
    Toolbar toolbarReport;
    @Bind(R.id.rv_report)
    RecyclerView rv_report;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout svlContainer;
    @Bind(R.id.search_report)
    CustomEdittext searchReport;

    @Bind(R.id.img_search_close)
    ImageView imgClose;
    @Bind(R.id.lin_search_view)
    LinearLayout linSearchView;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<NonOfferDetailsReportModel> nonOfferDetailsReportModelArrayList;
    /**
     * Gets a copy of the rows after each successful parse, kept in step with the backing list.
     */
    private ArrayList<NonOfferDetailsReportModel> nonOfferDetailsCopyReportModelArrayList;
    /**
     * Filter values default to empty strings and stay empty unless the intent supplies a non-empty
     * extra; they go into the request body as they are.
     */
    private String toDate = "";
    private String fromDate = "";
    private String mobileNumber = "";

    private OfferListingAdapter adapter;
    private String transactionType = "", townshipId = "", advanceMerchant = "", dummyMerchant = "";
    /**
     * Handle for the most recent request, reassigned on every fetch.
     */
    private DisposableObserver<Response<JsonObject>> disposable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initUi and initRv touch them, and initRv must create the
        // lists and adapter before the request whose callbacks write to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_offer_layout);
        ButterKnife.bind(this);
        getIntentData();
        initUi();
        initRv();
        getAllTotalDiscountAmount();
    }

    private void getIntentData() {
        // Filters are read only when every listed extra is present. If one is missing, every field
        // keeps its empty default: an intent with dates but no townshipId also sends empty dates.
        // "transtype" is not among the required keys and is read only inside this branch.
        if (getIntent() != null && getIntent().hasExtra("toDate") && getIntent().hasExtra("fromDate") &&
                getIntent().hasExtra("MobileNumber") && getIntent().hasExtra("townshipId") &&
                getIntent().hasExtra("dummyMerchant") && getIntent().hasExtra("advanceMerchant") &&
                getIntent().hasExtra("advanceMerchant")) {
            // A null or empty extra is skipped, so the field stays "" and never becomes null.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fromDate"))) {
                fromDate = getIntent().getStringExtra("fromDate");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("toDate"))) {
                toDate = getIntent().getStringExtra("toDate");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("MobileNumber"))) {
                mobileNumber = getIntent().getStringExtra("MobileNumber");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("townshipId"))) {
                townshipId = getIntent().getStringExtra("townshipId");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("advanceMerchant"))) {
                advanceMerchant = getIntent().getStringExtra("advanceMerchant");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("dummyMerchant"))) {
                dummyMerchant = getIntent().getStringExtra("dummyMerchant");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("transtype"))) {
                transactionType = getIntent().getStringExtra("transtype");
            }


        }
    }

    private void initUi() {

        searchReport.setMaxWidth(15);
        toolbarReport.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        toolbarReport.setTitle(getString(R.string.offer_non_report));
        setSupportActionBar(toolbarReport);
        // The back arrow goes through onBackPressed, so it gets the same fade transition as the
        // system back key, then hides the keyboard.
        this.toolbarReport.setNavigationOnClickListener((View view) -> {
            onBackPressed();
            hideKeyboard();
        });

    }

    private void initRv() {
        svlContainer.setOnRefreshListener(this);
        nonOfferDetailsReportModelArrayList = new ArrayList<>();
        nonOfferDetailsCopyReportModelArrayList = new ArrayList<>();
        adapter = new OfferListingAdapter(nonOfferDetailsReportModelArrayList, 6, getApplicationContext(), this);
        rv_report.setLayoutManager(new LinearLayoutManager(NonOfferReportListing.this));
        rv_report.setItemAnimator(new DefaultItemAnimator());
        adapter.setInternetEnabled(true);
        rv_report.setAdapter(adapter);
        // Shows the spinner before the first request starts; onErrors or onError turns it off.
        svlContainer.setRefreshing(true);
    }

    private void getAllTotalDiscountAmount() {
        // subscribeOn puts the network call on an io thread wherever it sits in the chain.
        // observeOn delivers onNext and onError on the main thread, so the callbacks can touch
        // views.
        disposable = RetrofitClients.createRxRetrofit(baseUrl).create(ApiService.class)
                .getPromotionTransactionDetails(143354678, ApiJsonHelper.buildAdvancedNonOfferRequest(toDate, fromDate, mobileNumber, townshipId, advanceMerchant, dummyMerchant))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        parseDataFromResponseBody(jsonObjectResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the rows already shown are kept. Only the spinner stops, and
                        // the footer appears if there is nothing to list, the same outcome as
                        // onErrors(true).
                        if (AppUtils2.isAppRunning(getApplicationContext())) {
                            svlContainer.setRefreshing(false);
                            if (nonOfferDetailsReportModelArrayList.isEmpty()) {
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

    private void parseDataFromResponseBody(Response<JsonObject> jsonObjectResponse) {
        // Only HTTP 200 with a body that passes isCodeOkOr300 replaces the rows. Any other
        // response keeps the rows and only stops the spinner and updates the footer.
        if (AppUtils2.isAppRunning(getApplicationContext()) && jsonObjectResponse.code() == 200) {
            if (jsonObjectResponse.body() != null && ApiJsonHelper.isCodeOkOr300(jsonObjectResponse.body().toString())) {
                nonOfferDetailsReportModelArrayList.clear();
                nonOfferDetailsCopyReportModelArrayList.clear();
                nonOfferDetailsReportModelArrayList.addAll(OfferDetailsNewModel.parseNonOfferReportJson(ApiJsonHelper.getResponseData(jsonObjectResponse.body().toString())));
                nonOfferDetailsCopyReportModelArrayList.addAll(nonOfferDetailsReportModelArrayList);
            }
        }
        // Runs for every response, including non-200 codes, so the spinner stops and the footer
        // reflects whatever the list now holds.
        onErrors(true);
    }

    /**
     * isVisible controls only the spinner. The footer update and notify always run while
     * isAppRunning reports true.
     */
    public void onErrors(boolean isVisible) {
        if (AppUtils2.isAppRunning(getApplicationContext())) {
            if (isVisible)
                svlContainer.setRefreshing(false);
            // the footer shows the empty state when there is nothing to list
            if (nonOfferDetailsReportModelArrayList.isEmpty()) {
                adapter.setIsFooterEnabled(true);
            } else {
                adapter.setIsFooterEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a response that arrives after destruction from running the callbacks
        // against released views.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onRefresh() {
        // The pull indicator is hidden at once and the list is fetched again; the current rows
        // stay until a new response replaces them.
        svlContainer.setRefreshing(false);
        getAllTotalDiscountAmount();
    }

    /**
     * The AppLocation callbacks are left empty, so this screen ignores location updates.
     */
    @Override
    public void currentLocation(Location location) {

    }

    @Override
    public void currentUpdateLocation(Location location) {

    }

    @Override
    public void retrieveInternet(int value) {

    }

    /**
     * Item events from the adapter are accepted but change nothing on this screen.
     */
    @Override
    public <T> void onSendClicked(T t, int adapterPosition, int value) {

    }

    @Override
    public <T> void onDeleteClicked(T t, int adapterPosition, int value) {

    }

    @Override
    public <T> void onItemClick(T t, int adapterPosition, T optionalt) {

    }

    @Override
    public <T> void response(int key, T reponse) {

    }
}
