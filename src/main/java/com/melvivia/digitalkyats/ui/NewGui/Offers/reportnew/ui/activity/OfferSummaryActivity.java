/*
 * Shows a summary report for one offer: its code, type, date range and totals such as redeem
 * count, bill amount, discount and sale and free quantities. The offer and a date range arrive
 * through the launching Intent, and onCreate binds views, reads them, picks which total rows to
 * show from the offer's amount type and then has OfferDetailsPresentorImpl load data. The
 * presenter reports back through the OfferDetailsView callbacks (loading, totals, dates, list
 * data, messages), and the activity fills text views and rebuilds the floating action menu in
 * response. Menu buttons run their action after a short delay to open the date picker, sort
 * dialog, filter screen or summary, while the details button opens OfferDetailsByIdActivity with
 * the current offer and range.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.OfferSummaryModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterOptionData;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OfferDetailsPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog.SortFilterDialog;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OfferDetailsView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

public class OfferSummaryActivity extends AppCompatActivity implements
        View.OnClickListener,
        OffersCommonCallback,
        OfferDetailsView,
        MaterialSearchView.QueryTextListener,
        MaterialSearchView.SearchViewListener {


    /**
     * These fields are assigned by ButterKnife.bind in onCreate and must stay non-private; they
     * are null until then.
     */
    @Bind(R.id.tb_toolbar)
    Toolbar tbOffer;
    @Bind(R.id.fab_multiMenus)
    FloatingActionMenu fabMultiMenus;
    @Bind(R.id.ll_totalLayout)
    LinearLayout llTotalLayout;
    @Bind(R.id.tv_totAmount)
    TextView tvTotAmount;
    @Bind(R.id.tv_totDiscountAmt)
    CustomTextView tvTotDiscountAmt;
    @Bind(R.id.tv_sale_quantity)
    CustomTextView tv_sale_quantity;
    @Bind(R.id.tv_free_quantity)
    CustomTextView tv_free_quantity;
    @Bind(R.id.tb_material_search)
    MaterialSearchView tbMaterialSearch;
    @Bind(R.id.srl_offerids)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.dateLayout)
    LinearLayout date_layout;
    @Bind(R.id.tv_date)
    CustomTextView tv_date;

    @Bind(R.id.tv_offer_code)
    CustomTextView tv_offer_code;
    @Bind(R.id.tv_transaction_count)
    CustomTextView tv_transaction_count;
    @Bind(R.id.tv_totDiscountPercentage)
    CustomTextView tv_totDiscountPercentage;
    @Bind(R.id.tv_total_promo_redeem_count)
    CustomTextView tv_total_promo_redeem_count;
    @Bind(R.id.cv_dateLayout)
    CardView cv_dateLayout;
    @Bind(R.id.btn_details)
    CustomButton btn_details;

    /**
     * Created in initPresenter after the intent is read; the refresh listener, search callbacks
     * and menu actions all assume it is set.
     */
    private OfferDetailsPresentorImpl presenter;
    /**
     * mPromotionId, mPromoCode and mPromoName come from the launching Intent; they are passed to
     * the presenter on every onResume and to the filter screen.
     */
    private String mPromotionId = "";
    private String mPromoCode = "";
    /**
     * toString and fromString hold the report range in the DateFormatType.OUTPUT_YYYY_MM_DD form;
     * showDate(from, to) replaces them, and refresh, date picker, details and filter requests all
     * reuse them.
     */
    private String toString = "";
    private String fromString = "";

    /**
     * Request code for OfferFilterActivity; onActivityResult acts only on this code, so results
     * from the details screen, started with code 100, change nothing here.
     */
    private static final int AR_FILTER = 505;
    /**
     * Set by showListData from whether the presenter holds data; onCreateOptionsMenu inflates
     * offer_menus only while it is true.
     */
    private boolean showMenu = false;
    private boolean isFilter = true;
    private String mPromoName = "";
    private MenuItem menuItem;
    /**
     * Guard for holdClick: true from a menu click until its delayed action has run.
     */
    private boolean isClicked = false;
    /**
     * Offer read from the Intent under AppConstants.Data. It may be null: initAmountType then
     * leaves the layout as inflated, but the presenter calls and the details button still pass it
     * on.
     */
    private OffersModel offersModel;
    private void initFragments() {

    }

    /**
     * Opens OfferDetailsByIdActivity for the current offer and date range. Before starting, it
     * also stores the offer and the saved MOBILENO preference in the FilterOptionData singleton
     * and turns filtering off there, so that shared state matches the offer being opened. The
     * all_offers extra is forwarded exactly as received, which may be null.
     */
    @OnClick(R.id.btn_details)
     void onButterKnifeClick(View view) {
        switch (view.getId()) {

            case R.id.btn_details:
                Intent intent = new Intent(this, OfferDetailsByIdActivity.class);
                intent.putExtra("promotion_id", offersModel.getPromotionId());
                intent.putExtra("promotion_code", offersModel.getPromotionCode());
                intent.putExtra("promotion_name", offersModel.getPromotionName());
                intent.putExtra("fromDate", fromString);
                intent.putExtra("toDate", toString);
                intent.putExtra(AppConstants.Data, offersModel);

                intent.putExtra("all_offers", getIntent().getSerializableExtra("all_offers"));
                FilterOptionData.getInstance().setOffer(offersModel);

                FilterOptionData.getInstance().setMobile(AppPreferences.getInstance().getString("MOBILENO", ""));
               FilterOptionData.getInstance().setCanFilter(false);
                startActivityForResult(intent, 100);;
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }
    /**
     * The order matters: views must be bound before getIntentData writes tv_date, offersModel must
     * be read before initAmountType and initPresenter use it, and the presenter must exist before
     * initRefresh installs a listener that calls it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_summary_deatils);
        ButterKnife.bind(this);
        getIntentData();

        initAmountType();
        AppUtils2.setupToolbar(this, tbOffer, getString(R.string.offer_report), true, 0);
        init();
        initFragments();
        initPresenter();
        initRefresh();
    }

    /**
     * Hides all five total rows, then shows a subset again by comparing getAmountType with
     * PromotionTypeOffers ordinals, so reordering that enum changes which rows appear. Free types
     * show all five, buy types all but free quantity, and percentage or fixed types show discount,
     * discount percentage and received. For example, a value equal to TYPE_BUY.ordinal() leaves
     * totalFreeQuantityLayout gone. Any other value leaves all five hidden.
     */
    private void initAmountType() {
          if(offersModel!=null){
            tv_offer_code.setText(offersModel.getPromotionCode());
            tv_transaction_count.setText(offersModel.getPromotionType());
            findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.GONE);
            findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.GONE);
            findViewById(R.id.totalReceivedLayout).setVisibility(View.GONE);
            findViewById(R.id.totalDiscountLayout).setVisibility(View.GONE);
            findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.GONE);

            if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()){
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.VISIBLE);
            }
            if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal() || offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal())
            {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.VISIBLE);
            }
            if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()){
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.VISIBLE);

            }
            if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal() || offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal())
            {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.VISIBLE);

            }
            if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_PERCENTAGE.ordinal() || offersModel.getAmountType() == PromotionTypeOffers.TYPE_FIXED.ordinal())
            {findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.totalDiscountPercentageLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Pull-to-refresh reloads with the offer and the current range through a different presenter
     * overload than the first load. The total layout is hidden when the presenter already holds
     * data at the moment of the pull.
     */
    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getOffersDetails(offersModel,toString, fromString);
            if (presenter.getData().size() > 0) {
                llTotalLayout.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Reads the offer identity, the offer and the range from the Intent and writes the range label
     * into tv_date. With both dates set, the label is the two full-day dates joined by " - ".
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mPromotionId = getIntent().getStringExtra("promotion_id");
            mPromoCode = getIntent().getStringExtra("promotion_code");
            mPromoName = getIntent().getStringExtra("promotion_name");
            fromString = getIntent().getStringExtra("fromDate");
            toString = getIntent().getStringExtra("toDate");

            offersModel= (OffersModel) getIntent().getSerializableExtra(AppConstants.Data);
            String date = "";
            String noOfDays = "";
            // If either end is empty, both ends take the else branch, so a half-set range is
            // dropped rather than kept. Both are replaced by what DateFormatter returns for an
            // empty LOCALE_CURRENT input, and the label shows that one date with no second part.
            if(!fromString.equalsIgnoreCase("") && !toString.equalsIgnoreCase("")){

                date = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
                noOfDays = " - "+ DateFormatter.getInstance().format(toString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            }else{

                toString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                fromString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                date = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            }
            tv_date.setText(date + noOfDays);
        }
    }

    /**
     * The first load uses the promotion id overload; the presenter answers through this activity's
     * OfferDetailsView callbacks.
     */
    private void initPresenter() {
        presenter = new OfferDetailsPresentorImpl<>(5455, this,offersModel);
         presenter.getOffersDetails(mPromotionId, toString, fromString,offersModel);
    }

    /**
     * Runs again after each invalidateOptionsMenu in showListData, so the menu appears or
     * disappears with showMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.offer_menus, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sends the stored promo identity to the presenter each time the screen returns to the
     * foreground, including right after onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.updatePromo(mPromotionId, mPromoCode, mPromoName);
    }

    /**
     * Back first closes an open search; only a press with no search open leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (tbMaterialSearch.isSearchOpen()) {
            tbMaterialSearch.closeSearch();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        menuItem = item;
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadView(boolean b, MenuItem item) {

    }

    @Override
    public void onFilter(Bundle bundle) {

    }

    private void init() {
        fabMultiMenus.setVisibility(View.VISIBLE);
        fabMultiMenus.hideMenu(false);
        fabMultiMenus.setClosedOnTouchOutside(true);
        tbMaterialSearch.setVoiceSearch(true);
        tbMaterialSearch.setEditTextHind(getString(R.string.search));
        tbMaterialSearch.setOnQueryTextListener(this);
        tbMaterialSearch.setOnSearchViewListener(this);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Besides showing the message, it zeroes every total, offers only the date and filter menu
     * buttons and hides the details button, so details cannot be opened while no summary is shown.
     */
    @Override
    public void showToast(String message) {
        AppUtils2.showCenterToast((Context) this, message);
        tv_total_promo_redeem_count.setText("0");
        tvTotAmount.setText("0");
        tvTotDiscountAmt.setText("0");
        tv_totDiscountPercentage.setText("0");
        tv_sale_quantity.setText("0");
        tv_free_quantity.setText("0");
        addFloatMenus(false);
        fabMultiMenus.setVisibility(View.VISIBLE);
        fabMultiMenus.showMenu(true);
        fabMultiMenus.setClosedOnTouchOutside(true);
        btn_details.setVisibility(View.GONE);
    }

    /**
     * Only NETWORK alerts are acted on, by stopping the refresh spinner; other types are ignored.
     */
    @Override
    public void showAlert(BaseView.AlertType alertType) {
        if (alertType == BaseView.AlertType.NETWORK) {
            hideLoading();
        }
    }

    @Override
    public void showDate(String date) {
       tv_date.setText(date);
    }

    /**
     * Stores the range reported by the presenter so later refreshes, filters and the details
     * screen use it; tv_date is updated separately through showDate(String).
     */
    @Override
    public void showDate(String fromdate, String todate) {
        fromString = fromdate;
        toString = todate;
    }

    @Override
    public void showMapData(List<OfferDetailsNewModel> data) {

    }

    /**
     * The total layout is hidden in both branches. While search is open, the FAB menu is hidden
     * and pull-to-refresh is off, so a pull does not reload during a search. Whether the presenter
     * holds any items decides the toolbar menu and whether the five-button or two-button FAB menu
     * is built.
     */
    @Override
    public void showListData(List<OfferDetailsNewModel> data) {

        if (tbMaterialSearch.isSearchOpen()) {
            llTotalLayout.setVisibility(View.GONE);
            fabMultiMenus.hideMenu(false);
            swipeRefreshLayout.setEnabled(false);
        } else {
            llTotalLayout.setVisibility(View.GONE);
            fabMultiMenus.showMenu(true);
            swipeRefreshLayout.setEnabled(true);
        }


        if (presenter.getData().size() > 0) {
            showMenu = true;
            invalidateOptionsMenu();
            addFloatMenus(true);

        } else {
            showMenu = false;
            invalidateOptionsMenu();
            addFloatMenus(false);

        }
    }

    private void resetViews() {
        showMenu = false;
        invalidateOptionsMenu();
        llTotalLayout.setVisibility(View.GONE);
        showTotalAmt("0");
        showDiscountAmt("0");

        fabMultiMenus.hideMenu(true);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * setAllCaps(false) shows the value exactly as sent, whatever caps setting the view's style
     * applies.
     */
    @Override
    public void showTotalAmt(String amount) {
        tvTotAmount.setAllCaps(false);
        tvTotAmount.setText(amount);
    }

    @Override
    public void showDiscountAmt(String amount) {
        tvTotDiscountAmt.setAllCaps(false);
        tvTotDiscountAmt.setText(amount);
    }

    @Override
    public void showSellingQuantity(String qty) {

         tv_sale_quantity.setAllCaps(false);
        tv_sale_quantity.setText(qty);
    }

    @Override
    public void showFreeQuantity(String qty) {
         tv_free_quantity.setAllCaps(false);
        tv_free_quantity.setText(qty);
    }
    /**
     * Expects an OfferSummaryModel; another type fails the cast with ClassCastException, while
     * null leaves every view unchanged. With data it fills the six totals, rebuilds the short FAB
     * menu and shows the details button, the reverse of the hiding in showToast.
     */
    @Override
    public <T> void sendSummaryData(T data){
           OfferSummaryModel offerSummaryModel = (OfferSummaryModel) data;
           if(offerSummaryModel!=null) {
               tv_total_promo_redeem_count.setText(offerSummaryModel.getTotalTransactionCount());
               tvTotAmount.setText(offerSummaryModel.getTotalBillAmount());
               tvTotDiscountAmt.setText(offerSummaryModel.getTotalDiscountAmount());
               tv_totDiscountPercentage.setText(offerSummaryModel.getTotalDiscountPercentage());
               tv_sale_quantity.setText(offerSummaryModel.getTotalSaleQty());
               tv_free_quantity.setText(offerSummaryModel.getTotalFreeQty());
               addFloatMenus(false);
               fabMultiMenus.setVisibility(View.VISIBLE);
               fabMultiMenus.showMenu(true);
               fabMultiMenus.setClosedOnTouchOutside(true);
               btn_details.setVisibility(View.VISIBLE);
           }

    }
    /**
     * all_offers is forwarded only when the launching Intent carried it; the result comes back to
     * onActivityResult under AR_FILTER.
     */
    void startMoreFilterActivity() {
        Intent intent = new Intent(this, OfferFilterActivity.class);
        intent.putExtra("promo_code", mPromoCode);
        intent.putExtra("promo_id", mPromotionId);

        if (getIntent().hasExtra("all_offers"))
            intent.putExtra("all_offers", getIntent().getSerializableExtra("all_offers"));
        startActivityForResult(intent, AR_FILTER);

    }

    @Override
    public void onSort(SORT sort) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        presenter.performSearch(query);
        return false;
    }

    /**
     * Every keystroke starts a search, so the presenter sees each partial query; submit repeats
     * the final one.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        presenter.performSearch(newText);
        return false;
    }

    /**
     * Searching for the empty string brings back the unfiltered data when the search view is
     * backed out of.
     */
    @Override
    public void onSearchViewBackPressedListener() {
        presenter.performSearch("");
        llTotalLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * A filter result first updates the presenter's promo identity, then reloads with the chosen
     * promo, location, merchant and dummy-merchant list while keeping the current range and offer.
     * A result without a bundle ends here with no reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AR_FILTER) {
                Bundle bundle = data.getExtras();
                if (bundle == null)
                    return;
                isFilter = true;
                presenter.updatePromo(bundle.getString("filter_promo_id"), bundle.getString("filter_promo_code"), bundle.getString("filter_promo_name"));
                presenter.getOffersDetails(bundle.getString("filter_promo_id"), bundle.getString("filter_location_id"), bundle.getString("filter_adv_merchant"), (ArrayList) bundle.getSerializable("filter_dummy_merchant"), toString, fromString,offersModel);

            }
        }
    }

    /**
     * Opening search hides the menu and turns refresh off; onSearchViewClosed restores both.
     */
    @Override
    public void onSearchViewShown() {
        fabMultiMenus.hideMenu(true);
        llTotalLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSearchViewClosed() {
        fabMultiMenus.showMenu(true);
        llTotalLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Rebuilds the FAB menu from scratch, calling removeAllMenuButtons first so repeated calls
     * never stack duplicates. cIds, labels and drawables are parallel arrays that must keep the
     * same length and order, because index i pairs an id with its label and icon. Each id is also
     * the value holdClick switches on.
     */
    void addFloatMenus(boolean isData) {
        int[] cIds;
        String[] labels;
        int[] drawables;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.MenuButtonsStyle);
        fabMultiMenus.removeAllMenuButtons();
        if (isData) {
            // Ids 100 to 104 pair with share, date, sort, filter and summary in that order;
            // without data only 101 (date) and 103 (filter) exist.
            cIds = new int[]{100, 101, 102, 103, 104};
            labels = new String[]{getString(R.string.share), getString(R.string.offer_date), getString(R.string.sort_offer), getString(R.string.filter), getString(R.string.summary)};
            drawables = new int[]{R.drawable.ic_fab_share_white, R.drawable.ic_fab_date_white, R.drawable.ic_fab_sort_white, R.drawable.ic_filter_white, R.drawable.ic_fab_summary};
        } else {

            cIds = new int[]{101, 103};
            drawables = new int[]{R.drawable.ic_fab_date_white, R.drawable.ic_filter_white};
            labels = new String[]{getString(R.string.offer_date), getString(R.string.filter)};

        }
        for (int i = 0; i < cIds.length; i++) {

            FloatingActionButton fab = new FloatingActionButton(wrapper);
            fab.setLabelText(labels[i]);
            fab.setImageResource(drawables[i]);
            fab.setId(cIds[i]);
            fab.setTag(cIds[i]);
            fab.setOnClickListener(this);
            fabMultiMenus.addMenuButton(fab);
        }
        // The main menu button also reports to onClick, so it too passes through the isClicked
        // check.
        fabMultiMenus.setOnMenuButtonClickListener(this);

    }

    /**
     * Drops clicks while an earlier one is pending; otherwise it toggles the menu with animation
     * and schedules the action for that id.
     */
    @Override
    public void onClick(View v) {
        if (isClicked) {
            return;
        }
        fabMultiMenus.toggle(true);
        holdClick(v.getId());

    }

    // Ignores further menu clicks until the delayed action has run
    void holdClick(final int id) {

        isClicked = true;
        // The action runs 500 ms after the menu toggle starts; if the activity is finishing by
        // then, nothing runs.
        new Handler().postDelayed(() -> {
            try {
                if (isFinishing())
                    return;


                switch (id) {

                    case 101:
                        presenter.showDatePicker(OfferSummaryActivity.this, offersModel,toString, fromString);

                        break;
                    case 102:
                        new SortFilterDialog(OfferSummaryActivity.this).init().setCallback(
                                OfferSummaryActivity.this).getDialog().show();


                        break;
                    case 103:
                        startMoreFilterActivity();


                        break;

                    // The summary action has its own try, so a failure there is logged and
                    // isClicked is still reset below.
                    case 104:
                        try {

                            presenter.showSummary(OfferSummaryActivity.this, offersModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;


                }
                // Reset after the action so the next menu click is accepted.
                isClicked = false;
            } catch (Exception e) {
            }
        }, 500L);
    }


}
