package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.BaseActivity;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OffersPresentor;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OffersPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OffersAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OffersView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants;

/**
 * Offer report, opened from the reports hub: the promotions this account has taken part in, a
 * page at a time (the next page is asked for when the list is scrolled to its end). Tapping an
 * offer opens its summary.
 */
public class OfferListActivity extends BaseActivity implements OffersView, OffersAdapter.offerClickListener {

    private static final int PAGE_SIZE = 20;

    private OffersPresentor presenter;
    private OffersAdapter adapter;
    private TextView emptyText;
    private String fromDate = "", toDate = "";
    private int pageIndex = 0;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.offer_report_report);
        }
        emptyText = findViewById(R.id.txt_no_record);
        RecyclerView recyclerView = findViewById(R.id.recycler_offers);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OffersAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    presenter.loadMore(pageIndex + PAGE_SIZE, PAGE_SIZE, "", fromDate, toDate);
                }
            }
        });
        presenter = new OffersPresentorImpl(this);
        presenter.getOffersWithDataWithCompany(pageIndex, PAGE_SIZE, "", fromDate, toDate);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMainItemClick(int position, OffersModel item, List<OffersModel> models) {
        Intent intent = new Intent(this, OfferSummaryActivity.class);
        intent.putExtra("promotion_id", item.getPromotionId());
        intent.putExtra("promotion_code", item.getPromotionCode());
        intent.putExtra("promotion_name", item.getPromotionName());
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        intent.putExtra(AppConstants.Data, item);
        intent.putExtra("all_offers", new ArrayList<>(models));
        startActivity(intent);
    }

    @Override
    public void showData(List<OffersModel> data) {
        emptyText.setVisibility(View.GONE);
        adapter.update(data);
    }

    @Override
    public void showMoreData(List<OffersModel> data, int positionStart, int itemCount) {
        pageIndex += PAGE_SIZE;
        adapter.updateMore(data, positionStart, itemCount);
    }

    @Override
    public void noData() {
        if (adapter.getItemCount() == 0)
            emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loading = true;
        showProgress(this, getString(R.string.please_wait));
    }

    @Override
    public void hideLoading() {
        loading = false;
        hideProgress();
    }

    @Override
    public void showAlert(AlertType alertType) {
        showToast(getString(R.string.no_internet));
    }

    @Override
    public void showDate(String date) {
    }

    @Override
    public void showDate(String fromDate, String toDate) {
    }

    @Override
    public void destroy() {
        finish();
    }
}
