/*
 * Shows a report for one promotion over a date range, with a pager that holds a list page and a
 * map page of the same records. onCreate reads the promotion, offer and dates from the launching
 * intent and shows the total rows that suit the offer's amount type. It then builds the two-page
 * adapter and creates a presenter that receives this activity as its view, together with that
 * adapter and pager, and asks it for the first load. The view methods below set the loading state,
 * push rows to both pages, fill the totals and store a new date range, which pull-to-refresh, the
 * date picker and the download dialog reuse. A floating menu whose buttons depend on whether rows
 * exist runs its actions after a short delay, and a confirmed filter result is passed back to the
 * caller.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.app.Dialog;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OfferDetailsPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter.OfferPagerAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog.DownloadDialog;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog.SortFilterDialog;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsListFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment.OfferDetailsMapFragment;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OfferDetailsView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import garteto.AppConstants2;
import garteto.AppUtils2;
import garteto.DateFormatter;

public class OfferDetailsByIdActivity extends AppCompatActivity implements View.OnClickListener, OffersCommonCallback, OfferDetailsView, MaterialSearchView.QueryTextListener, MaterialSearchView.SearchViewListener {
    /**
     * Request code for the filter screen; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int AR_FILTER = 505;
    @Bind(R.id.tb_toolbar)
    Toolbar tbOffer;
    @Bind(R.id.vp_offerPager)
    ViewPager vpOfferPager;
    @Bind(R.id.ll_mainContainer)
    LinearLayout llMainContainer;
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
    @Bind(R.id.cv_dateLayout)
    CardView cv_dateLayout;
    /**
     * Promotion identity read from the intent; it goes to the presenter on the first load and on
     * every resume, and to the filter screen.
     */
    private String mPromotionId="", mPromoCode="";
    /**
     * Upper bound of the report range, kept in the OUTPUT_YYYY_MM_DD form that getIntentData
     * parses, and handed to the presenter, the date picker and the download dialog.
     */
    private String toString = "";

    private String fromString = "";
    /**
     * Decides whether onCreateOptionsMenu inflates the offer menu. It turns true only after
     * showListData finds presenter data, and every change is followed by invalidateOptionsMenu so
     * the bar is rebuilt.
     */
    private boolean showMenu = false;

    private OfferPagerAdapter pgAdapter;
    private OfferDetailsPresentorImpl presenter;
    /**
     * Last options item tapped, kept so onBackPressed can restore its map icon after leaving the
     * map page.
     */
    private MenuItem menuItem;
    private boolean isFilter = true;
    private String mPromoName = "";
    /**
     * True while a floating menu action waits in holdClick; further clicks are dropped until the
     * delayed action clears it.
     */
    private boolean isClicked = false;
    /**
     * Offer read from the intent under AppConstants2.Data; when it is absent, initAmountType
     * leaves every total row as the layout defines it.
     */
    private OffersModel offersModel;

    /**
     * Order matters: views are bound before getIntentData writes the date label, and the pager
     * adapter exists before initPresenter hands it over. The presenter's first load then uses the
     * dates and offer read from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_id_deatils);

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
     * Chooses which total rows to show by comparing the offer's amount type with
     * PromotionTypeOffers ordinals. For example, a TYPE_BUY offer shows sale quantity and
     * received, hides free quantity and leaves the discount row as laid out. Percentage and fixed
     * types show only discount and received. A type that matches no branch changes nothing.
     */
    private void initAmountType() {
        if(offersModel!=null) {
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()) {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
            }

            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()) {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.GONE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
            }
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal()
                    || offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal()) {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
            }

            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal()
                    || offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal()) {
                findViewById(R.id.totalSaleQuantityLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalFreeQuantityLayout).setVisibility(View.GONE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
            }
            if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_PERCENTAGE.ordinal()
                    || offersModel.getAmountType() == PromotionTypeOffers.TYPE_FIXED.ordinal()) {
                findViewById(R.id.totalDiscountLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.totalReceivedLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A pull reloads through the overload that takes the offer and the stored range, so a range
     * changed through showDate(from, to) is the one refetched. The totals row is hidden if the
     * presenter holds rows right after that call.
     */
    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getOffersDetails(offersModel, toString, fromString);
            if(presenter.getData().size()>0) {
                llTotalLayout.setVisibility(View.GONE);
            }
        });
    }



    /**
     * this method use for getting intent
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mPromotionId = getIntent().getStringExtra("promotion_id");
            mPromoCode = getIntent().getStringExtra("promotion_code");
            mPromoName = getIntent().getStringExtra("promotion_name");
            fromString = getIntent().getStringExtra("fromDate");
            toString = getIntent().getStringExtra("toDate");
            offersModel = (OffersModel) getIntent().getSerializableExtra(AppConstants2.Data);

            String fullDate = "";
            String endDate = "";


            // With both dates supplied, the label shows the from and to dates in the full day
            // format, joined by " - ". Otherwise both bounds are produced by DateFormatter from
            // the LOCALE_CURRENT type into OUTPUT_YYYY_MM_DD so later loads still have a range,
            // and the label shows only the from date.
            if (!fromString.equalsIgnoreCase("") && !toString.equalsIgnoreCase("")) {
                fullDate = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
                endDate = " - " + DateFormatter.getInstance().format(toString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            } else {
                toString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                fromString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);

                fullDate = DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE);
            }
            // tv_date has to be bound already at this point, which is why ButterKnife.bind comes
            // before getIntentData in onCreate.
            tv_date.setText(fullDate + endDate);
        }
    }

    /**
     * this method use for init presenter
     */
    private void initPresenter() {
        presenter = new OfferDetailsPresentorImpl<>(5454, this, offersModel);
        // pgAdapter is non-null here only because initFragments ran earlier; the presenter gets
        // the adapter and pager before the load request.
        presenter.setAdapter(pgAdapter);
        presenter.setViewPager(vpOfferPager);
        // The first load uses the id-based overload with the intent's range, while pull-to-refresh
        // uses the offer-based overload.
        presenter.getOffersDetails(mPromotionId, toString, fromString, offersModel);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated until showMenu is set, so a report without rows shows none of the
        // offer menu's actions.
        if (showMenu)
            getMenuInflater().inflate(R.menu.offer_menus, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the same promotion id, code and name on every resume, including the one right
        // after onCreate's first load.
        if (presenter != null)
            presenter.updatePromo(mPromotionId, mPromoCode, mPromoName);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, then moves from the map page to the list page, and
        // only otherwise leaves the screen with a fade.
        if (tbMaterialSearch.isSearchOpen()) {
            tbMaterialSearch.closeSearch();
        } else if (pgAdapter != null && vpOfferPager != null && pgAdapter.getItem(vpOfferPager.getCurrentItem()) instanceof OfferDetailsMapFragment) {
            vpOfferPager.setCurrentItem(0);
            // menuItem is set only after an option has been tapped, so the icon is reset only when
            // the map page was reached from the toolbar.
            if (menuItem != null) {
                menuItem.setIcon(R.drawable.ic_action_map);
                invalidateOptionsMenu();
            }
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is stored before dispatch so that onBackPressed can later reset its icon.
        this.menuItem = item;
        switch (item.getItemId()) {
            case R.id.option_map:
                // Passes true when the list page (0) is showing, which asks for the map; from any
                // other page it asks for the list, so one item toggles between the two.
                loadView(vpOfferPager.getCurrentItem() == 0, item);
                break;
            case R.id.option_search:
                tbMaterialSearch.showSearch(true);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * this method use for init views
     */
    private void init() {
        // The menu is made visible with its buttons hidden and no animation; showListData or
        // onSearchViewClosed later shows them.
        fabMultiMenus.setVisibility(View.VISIBLE);
        fabMultiMenus.hideMenu(false);
        fabMultiMenus.setClosedOnTouchOutside(true);
        tbMaterialSearch.setVoiceSearch(true);
        tbMaterialSearch.setEditTextHind(getString(R.string.search));
        // This activity receives both the query text and the open and close events from the search
        // view.
        tbMaterialSearch.setOnQueryTextListener(this);
        tbMaterialSearch.setOnSearchViewListener(this);
    }

    /**
     * this method use for set contents on tabs
     */
    private void initFragments() {
        // Page 0 is the list and page 1 is the map; updateData, resetViews, loadView, onSort and
        // the download action all rely on these fixed positions.
        pgAdapter = new OfferPagerAdapter(getSupportFragmentManager());
        pgAdapter.addFrag(OfferDetailsListFragment.newInstance(offersModel), "Offer List");
        pgAdapter.addFrag(OfferDetailsMapFragment.newInstance(offersModel), "Offer Map");

        vpOfferPager.setAdapter(pgAdapter);
        // An offscreen limit of 2 covers both pages, so neither page is torn down while the other
        // is shown.
        vpOfferPager.setOffscreenPageLimit(2);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void destroy() {
        // Called as the presenter's view to put the screen back into its empty state.
        resetViews();
    }

    @Override
    public void showToast(String msg) {
        AppUtils2.showCenterToast((Context) OfferDetailsByIdActivity.this, msg);
    }

    @Override
    public void showAlert(BaseView.AlertType alertType) {
        // Only network alerts are handled, and only by stopping the refresh spinner; other alert
        // types are ignored.
        if (alertType == BaseView.AlertType.NETWORK) {
            hideLoading();
        }
    }

    @Override
    public void showDate(String date) {
        // Replaces only the label; the stored range is changed separately by the two-argument
        // showDate.
        tv_date.setText(date);

    }

    @Override
    public void showDate(String fromString, String toString) {
        // Stores the new range used by pull-to-refresh, the download dialog and the date picker;
        // it does not touch the label.
        this.fromString = fromString;
        this.toString = toString;
    }

    @Override
    public void showListData(List<OfferDetailsNewModel> data) {

        // While search is open, the floating menu and pull-to-refresh are turned off; the totals
        // row is hidden in both branches.
        if (!tbMaterialSearch.isSearchOpen()) {
            llTotalLayout.setVisibility(View.GONE);
            fabMultiMenus.showMenu(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            llTotalLayout.setVisibility(View.GONE);
            fabMultiMenus.hideMenu(false);
            swipeRefreshLayout.setEnabled(false);
        }

        updateData(data);
        // The menus follow the presenter's data, not the list passed in. With rows, the screen
        // offers the toolbar options plus share and summary; without rows it offers only date and
        // filter.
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

    /**
     * Both pages get the same list, at positions 0 and 1 as added in initFragments.
     */
    private void updateData(List<OfferDetailsNewModel> data) {
        pgAdapter.getListFragment(0).showData(data);
        pgAdapter.getMapFragment(1).showData(data);
    }

    /**
     * Empty state: no toolbar options, totals set to "0", both pages emptied, menu buttons hidden,
     * and pull-to-refresh left enabled.
     */
    private void resetViews() {
        showMenu = false;
        invalidateOptionsMenu();
        llTotalLayout.setVisibility(View.GONE);
        showTotalAmt("0");
        showDiscountAmt("0");
        pgAdapter.getListFragment(0).showData(new ArrayList<>());
        pgAdapter.getMapFragment(1).showData(new ArrayList<>());
        fabMultiMenus.hideMenu(true);
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void showMapData(List<OfferDetailsNewModel> data) {
        updateData(data);
    }

    @Override
    public void loadView(boolean mapIcon, MenuItem item) {
        // Switching is refused while the list page holds no rows, so the page and icon stay as
        // they are.
        if (pgAdapter.getListFragment(0).getData().size() == 0)
            return;

        // The icon always names the page not currently shown: on the map it offers the list, and
        // on the list it offers the map.
        if (mapIcon) {
            vpOfferPager.setCurrentItem(1);
            item.setIcon(R.drawable.ic_action_list);
        } else {
            vpOfferPager.setCurrentItem(0);
            item.setIcon(R.drawable.ic_action_map);
        }
    }

    @Override
    public void showTotalAmt(String s) {
        // setAllCaps(false) shows the amount text in the case it was given; the three setters
        // below do the same for their fields.
        tvTotAmount.setAllCaps(false);
        tvTotAmount.setText(s);
    }

    @Override
    public void showDiscountAmt(String s) {
        tvTotDiscountAmt.setAllCaps(false);
        tvTotDiscountAmt.setText(s);
    }

    @Override
    public void showSellingQuantity(String s) {
        tv_sale_quantity.setAllCaps(false);
        tv_sale_quantity.setText(s);
    }

    @Override
    public void showFreeQuantity(String s) {
        tv_free_quantity.setAllCaps(false);
        tv_free_quantity.setText(s);
    }

    @Override
    public <T> void sendSummaryData(T data) {

    }


    /**
     * Opens the filter screen for this promotion and forwards the all_offers extra only when the
     * launching intent had one; the result comes back to onActivityResult under AR_FILTER.
     */
    void startMoreFilterActivity() {
        Intent intent = new Intent(OfferDetailsByIdActivity.this, OfferFilterActivity.class);
        intent.putExtra("promo_code", mPromoCode);
        intent.putExtra("promo_id", mPromotionId);

        if (getIntent().hasExtra("all_offers")) {
            intent.putExtra("all_offers", getIntent().getSerializableExtra("all_offers"));
        }
        startActivityForResult(intent, AR_FILTER);
    }

    @Override
    public void onSort(SORT sort) {
        // Only the list page is sorted; the map page keeps its order.
        pgAdapter.getListFragment(0).sort(sort);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Both submitting and each text change run the search through the presenter, so results
        // follow every keystroke.
        presenter.performSearch(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        presenter.performSearch(s);
        return false;
    }

    @Override
    public void onSearchViewBackPressedListener() {
        // Backing out of search clears the results by searching with an empty string.
        presenter.performSearch("");
        llTotalLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onSearchViewShown() {
        // The floating menu and pull-to-refresh stay off while search is open; onSearchViewClosed
        // turns them back on.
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

    @Override
    public void onFilter(Bundle bundle) {

    }

    /**
     * Rebuilds the floating menu from scratch, removing old buttons first so repeated calls don't
     * stack them. With rows it offers share (100) and summary (104); without rows it offers date
     * (101) and filter (103). Each button's id and tag equal its code, and its click reaches
     * onClick, which dispatches by that id.
     */
    void addFloatMenus(boolean forReport) {
        String[] menuTitles;
        ContextThemeWrapper context = new ContextThemeWrapper(this,
                R.style.MenuButtonsStyle);
        int[] menuIds;
        int[] imgRes;
        fabMultiMenus.removeAllMenuButtons();

        if (forReport) {
            menuIds = new int[]{100, 104};
            menuTitles = new String[]{getString(R.string.share), getString(R.string.summary)};
            imgRes = new int[]{R.drawable.ic_fab_share_white, R.drawable.ic_fab_summary};
        } else {
            menuIds = new int[]{101, 103};
            menuTitles = new String[]{getString(R.string.offer_date), getString(R.string.filter)};
            imgRes = new int[]{R.drawable.ic_fab_date_white, R.drawable.ic_filter_white};

        }

        for (int i = 0; i < menuIds.length; i++) {
            FloatingActionButton fab = new FloatingActionButton(context);
            fab.setLabelText(menuTitles[i]);
            fab.setImageResource(imgRes[i]);
            fab.setId(menuIds[i]);
            fab.setTag(menuIds[i]);
            fab.setOnClickListener(this);
            fabMultiMenus.addMenuButton(fab);
        }
        // Tapping the main button toggles the menu open or closed with animation.
        fabMultiMenus.setOnMenuButtonClickListener(v -> fabMultiMenus.toggle(true));
    }

    @Override
    public void onClick(View view) {
        // A click that arrives while an earlier action is still pending is dropped, so a double
        // tap runs the action once.
        if (isClicked) {
            return;
        }
        fabMultiMenus.close(true);
        holdClick(view.getId());
    }

    void holdClick(final int id) {
        // The flag is set before posting. The action runs 500 ms later on a Handler made on the
        // calling thread, and it is skipped if the activity is finishing.
        isClicked = true;
        final OfferDetailsByIdActivity activity = this;
        new Handler().postDelayed(() -> {
            try {
                if (activity.isFinishing())
                    return;

                switch (id) {
                    //share button
                    case 100:
                        // The download dialog gets the rows currently held by the list page, along
                        // with the stored range and offer.
                        new DownloadDialog(activity, pgAdapter.getListFragment(0).getData(), toString, fromString, offersModel).init().show();
                        break;
                    case 102:
                        // Opens the sort dialog with this activity as its callback.
                        SortFilterDialog sfDialog = new SortFilterDialog(activity).init().setCallback(activity);
                        Dialog dialog = sfDialog.getDialog();
                        dialog.show();
                        break;
                    case 101:
                        // The date picker gets the stored range; a new range comes back through
                        // showDate.
                        presenter.showDatePicker(activity, offersModel, toString, fromString);
                        break;
                    case 103:
                        startMoreFilterActivity();
                        break;
                    case 104:
                        // Errors from the summary are caught here so the flag reset below still
                        // runs.
                        try {
                            presenter.showSummary(activity, offersModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                isClicked = false;
            }catch (Exception e){

            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed filter result is passed straight back to whoever started this screen, which
        // then closes; any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == AR_FILTER) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
