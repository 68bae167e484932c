/*
 * Shows non-offer totals for a date range: received, available and discount amounts plus sold and
 * free quantities, with a floating menu, search and pull-to-refresh. onCreate binds views, stores
 * a mobile number, fills the date and type labels, sets up the menu and search, then builds the
 * presenter and asks it for details. The presenter answers through the view callbacks: the loading
 * methods drive the refresh spinner, sendSummaryData fills the totals, showToast resets them to 0,
 * and showDate(from, to) changes the range used by later requests. Tapping an amount row opens
 * NonOfferListing for that total. The floating filter button opens NonOfferFilterActivity after a
 * 500 ms delay.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.FilterOptionData;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.NonOfferListingTypes;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.ResponseModelNonOfferSummary;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.presenter.presentor.OfferDetailsPresentorImpl;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.BaseView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.view.OfferDetailsView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;

public class NonOfferSummaryActivity extends AppCompatActivity implements View.OnClickListener,
        OffersCommonCallback,
        OfferDetailsView,
        MaterialSearchView.QueryTextListener,
        MaterialSearchView.SearchViewListener {

    @Bind(R.id.tb_toolbar)
    Toolbar tbOffer;
    @Bind(R.id.fab_multiMenus)
    FloatingActionMenu fabMultiMenus;
    @Bind(R.id.tb_material_search)
    MaterialSearchView tbMaterialSearch;
    @Bind(R.id.srl_offerids)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.ll_dateLayout)
    LinearLayout ll_dateLayout;
    @Bind(R.id.tv_date)
    CustomTextView tv_date;
    @Bind(R.id.cv_dateLayout)
    CardView cv_dateLayout;
    @Bind(R.id.tv_transaction_type)
    CustomTextView tv_transaction_type;
    @Bind(R.id.cv_transaction_type)
    CardView cv_transaction_type;
    @Bind(R.id.ll_transaction_type)
    LinearLayout ll_transaction_type;
    @Bind(R.id.ll_received_amount)
    LinearLayout ll_received_amount;
    @Bind(R.id.tv_received_amount)
    CustomTextView tv_received_amount;
    @Bind(R.id.cv_received_amount)
    CardView cv_received_amount;
    @Bind(R.id.ll_available_amount)
    LinearLayout ll_available_amount;
    @Bind(R.id.tv_available_amount)
    CustomTextView tv_available_amount;
    @Bind(R.id.cv_available_amount)
    CardView cv_available_amount;
    @Bind(R.id.ll_discount_amount)
    LinearLayout ll_discount_amount;
    @Bind(R.id.tv_discount_amount)
    CustomTextView tv_discount_amount;
    @Bind(R.id.cv_discount_amount)
    CardView cv_discount_amount;
    @Bind(R.id.ll_total_sale_quantity)
    LinearLayout ll_total_sale_quantity;
    @Bind(R.id.tv_total_sale_quantity)
    CustomTextView tv_total_sale_quantity;
    @Bind(R.id.cv_total_sale_quantity)
    CardView cv_total_sale_quantity;
    @Bind(R.id.ll_total_free_quantity)
    LinearLayout ll_total_free_quantity;
    @Bind(R.id.tv_total_free_quantity)
    CustomTextView tv_total_free_quantity;
    @Bind(R.id.cv_total_free_quantity)
    CardView cv_total_free_quantity;

    /**
     * Both ends of the range are stored as strings in the OUTPUT_YYYY_MM_DD form. They are empty
     * until getIntentData fills them, and showDate(from, to) replaces them for later refreshes and
     * screens.
     */
    private String toString = "";
    private String fromString = "";
    private MenuItem menuItem;
    private OfferDetailsPresentorImpl presenter;
    private OffersModel offersModel;
    /**
     * Transaction type sent with every details request and to the filter screen; getIntentData
     * maps ALLTRAN, PROMOTIONTRAN and NONPROMOTIONTRAN to their labels.
     */
    private String transactionType = "ALLTRAN";
    /**
     * Decides whether onCreateOptionsMenu inflates the offer menu; showListData sets it and calls
     * invalidateOptionsMenu so the toolbar is rebuilt.
     */
    private boolean showMenu = false;
    private boolean isFilter = false;
    /**
     * Request code used only when the filter screen is started.
     */
    private static final int AR_FILTER = 505;
    /**
     * Set while a floating-button action waits in holdClick, so onClick ignores further taps until
     * the delayed action finishes.
     */
    private boolean isClicked = false;

    /**
     * The call order matters: views must be bound before getIntentData writes labels, and dates
     * and type must be set before initPresenter sends them in the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_offer_summary);
        ButterKnife.bind(this);
        // stores a fixed mobile number that the listing and filter screens read back
        AppPreferences.getInstance().putValue("MOBILENO", (Object) "00959000000000");
        getIntentData();
        AppUtils2.setupToolbar(this, tbOffer, getString(R.string.offer_non_report),true,0);
        init();
        initFragments();
        initPresenter();
        initRefresh();

    }

    /**
     * Each pull re-sends the current field values, so a range stored by showDate(from, to) is used
     * on the next refresh without rebuilding the presenter.
     */
    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            presenter.getNonOffersDetails(offersModel, toString, fromString, transactionType);
        });
    }

    /**
     * Reads no extras; it only checks that an intent exists. On first use both dates are empty, so
     * both ends get the same DateFormatter value. The label then shows them as "from - to" in
     * full-day form, which for a single-day range repeats the same date on both sides.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            if(fromString.equalsIgnoreCase("") || toString.equalsIgnoreCase("")) {
                toString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                fromString = DateFormatter.getInstance().format("", DateFormatter.DateFormatType.LOCALE_CURRENT, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD);
                tv_date.setText(DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE) + " - " + DateFormatter.getInstance().format(toString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE));
            }else{
                tv_date.setText(DateFormatter.getInstance().format(fromString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE) + " - " + DateFormatter.getInstance().format(toString, DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_FULL_DAY_DATE));
            }
            // A value outside the three known types leaves the type label as the layout set it.
            if(transactionType.equalsIgnoreCase("ALLTRAN")){
                tv_transaction_type.setText(getString(R.string.all_transactionType));
            }else if(transactionType.equalsIgnoreCase("PROMOTIONTRAN")){
                tv_transaction_type.setText(getString(R.string.all_offer));
            }else if(transactionType.equalsIgnoreCase("NONPROMOTIONTRAN")){
                tv_transaction_type.setText(getString(R.string.all_non_offers));
            }
        }
    }

    /**
     * The same 5457 is sent as the position extra to the filter screen. The first request uses
     * this overload's argument order, with the model passed last.
     */
    private void initPresenter() {
        presenter = new OfferDetailsPresentorImpl<>(5457,this, offersModel);
        presenter.getNonOffersDetails(toString, fromString, transactionType, offersModel);
    }

    /**
     * While showMenu is false the toolbar gets no inflated items, only whatever the superclass
     * adds.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            getMenuInflater().inflate(R.menu.offer_menus, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
        }
    }

    /**
     * With search open, the first back press only closes it. The next back press leaves the screen
     * with a fade.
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
        return super.onOptionsItemSelected(item);
    }


    /**
     * The menu view is made visible, but its main button is hidden without animation. It appears
     * only when showListData, sendSummaryData or showToast calls showMenuButton.
     */
    private void init() {
        fabMultiMenus.setVisibility(View.VISIBLE);
        fabMultiMenus.hideMenuButton(false);
        fabMultiMenus.setClosedOnTouchOutside(true);
        tbMaterialSearch.setVoiceSearch(true);
        tbMaterialSearch.setEditTextHind(getString(R.string.search));
        tbMaterialSearch.setOnQueryTextListener(this);
        tbMaterialSearch.setOnSearchViewListener(this);
    }

    private void initFragments() {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onFilter(Bundle bundle) {

    }

    @Override
    public void onSort(SORT sortingType) {
    }

    @Override
    public void loadView(boolean isFilter, MenuItem menuItem) {
    }

    /**
     * The refresh spinner doubles as the loading indicator, for the first load as well as for
     * pull-to-refresh.
     */
    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Besides showing the message, sets all five totals to 0 and reduces the floating menu to the
     * filter button alone, so after any toast the screen shows no earlier totals.
     */
    @Override
    public void showToast(String toast) {
        AppUtils2.showToast((Context) this, toast);
        tv_received_amount.setText(String.valueOf(0));
        tv_available_amount.setText(String.valueOf(0));
        tv_discount_amount.setText(String.valueOf(0));
        tv_total_sale_quantity.setText(String.valueOf(0));
        tv_total_free_quantity.setText(String.valueOf(0));
        addFloatMenus(false);
        fabMultiMenus.setVisibility(View.VISIBLE);
        fabMultiMenus.showMenuButton(true);
        fabMultiMenus.setClosedOnTouchOutside(true);
    }

    /**
     * Only a NETWORK alert stops the spinner; any other alert type leaves it as it was.
     */
    @Override
    public void showAlert(BaseView.AlertType alertType) {
        if (alertType == BaseView.AlertType.NETWORK) {
            hideLoading();
        }
    }

    @Override
    public void showTotalAmt(String totalAmt) {
    }


    @Override
    public void showSellingQuantity(String sellingQuantity) {
    }


    @Override
    public void showDiscountAmt(String discountAmt) {
    }

    @Override
    public void showFreeQuantity(String freeQuantity) {
    }

    @Override
    public void showDate(String date) {
        tv_date.setText(date);
    }

    /**
     * Stores the new range without touching tv_date, so the label changes only when the
     * single-argument showDate is called.
     */
    @Override
    public void showDate(String fromDate, String toDate) {
        this.fromString = fromDate;
        this.toString = toDate;
    }

    /**
     * While search is open, the menu button is hidden and pull-to-refresh is disabled so a pull
     * cannot reload under the search. The size of the presenter's data then picks the full
     * five-button menu or the filter-only menu, and shows or hides the toolbar menu to match.
     */
    @Override
    public void showListData(List<OfferDetailsNewModel> list) {
        if(!tbMaterialSearch.isSearchOpen()){
            fabMultiMenus.showMenuButton(true);
            swipeRefreshLayout.setEnabled(true);
        }else{
            fabMultiMenus.hideMenuButton(false);
            swipeRefreshLayout.setEnabled(false);
        }

        if (presenter.getData().size() > 0) {
            showMenu=true;
            invalidateOptionsMenu();
            addFloatMenus(true);
        } else {
            showMenu = false;
            invalidateOptionsMenu();
            addFloatMenus(false);
        }
    }

    @Override
    public void showMapData(List<OfferDetailsNewModel> mapData) {
    }

    /**
     * The object is cast to ResponseModelNonOfferSummary, so any other type throws
     * ClassCastException. Each non-empty total is rounded up to two decimals and a trailing ".00"
     * is removed: "1234.561" becomes "1234.57" and "1500" becomes "1500.00", then "1500". A
     * non-numeric value makes BigDecimal throw NumberFormatException, and an empty value leaves
     * the old text in place.
     */
    @Override
    public <T> void sendSummaryData(T object) {
        ResponseModelNonOfferSummary data= (ResponseModelNonOfferSummary) object;
        if(data!=null) {
            if (!TextUtils.isEmpty(data.getTotalReceivedAmount())) {
                String receivedamt = String.valueOf(new BigDecimal(data.getTotalReceivedAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", ""));
                // Amounts go through the app's plain-amount and MMK formatting at the text view's
                // current size, with 0 as the last argument; quantities are shown as the rounded
                // string.
                tv_received_amount.setText(AppUtils2.formatMmkAmount(tv_received_amount.getTextSize(), AppUtils2.formatAmountPlain(receivedamt, getBaseContext()), 0));
            }
            if (!TextUtils.isEmpty(data.getTotalAvailableAmount())) {
                String availableamt = String.valueOf(new BigDecimal(data.getTotalAvailableAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", ""));
                tv_available_amount.setText(AppUtils2.formatMmkAmount(tv_available_amount.getTextSize(), AppUtils2.formatAmountPlain(availableamt, getBaseContext()), 0));
            }
            if (!TextUtils.isEmpty(data.getTotalDiscountAmount())) {
                String discountamt = String.valueOf(new BigDecimal(data.getTotalDiscountAmount()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", ""));
                tv_discount_amount.setText(AppUtils2.formatMmkAmount(tv_discount_amount.getTextSize(), AppUtils2.formatAmountPlain(discountamt, getBaseContext()), 0));
            }
            if (!TextUtils.isEmpty(data.getTotalBuyingQty())) {
                String boughtqty = String.valueOf(new BigDecimal(data.getTotalBuyingQty()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", ""));
                tv_total_sale_quantity.setText(boughtqty.replace(".00", ""));
            }
            if (!TextUtils.isEmpty(data.getTotalFreeQty())) {
                String freeqty = String.valueOf(new BigDecimal(data.getTotalFreeQty()).setScale(2, RoundingMode.CEILING).toPlainString().replace(".00", ""));
                tv_total_free_quantity.setText(freeqty.replace(".00", ""));
            }

            // After a summary arrives, the floating menu is rebuilt with only the filter button,
            // even if showListData had shown all five.
            addFloatMenus(false);
            fabMultiMenus.setVisibility(View.VISIBLE);
            fabMultiMenus.showMenuButton(true);
            fabMultiMenus.setClosedOnTouchOutside(true);
        }
    }

    /**
     * Sends the current range, type and the 5457 position to the filter screen. It forwards
     * all_offers only when this screen's own intent carries it, and copies the stored mobile
     * number into FilterOptionData before starting.
     */
    void startMoreFilterActivity(){
        Intent intent = new Intent(this, NonOfferFilterActivity.class);
        intent.putExtra("fromDate", fromString);
        intent.putExtra("toDate", toString);
        intent.putExtra("transactionType", transactionType);
        intent.putExtra("position", 5457);
        if (getIntent().hasExtra("all_offers")) {

            intent.putExtra("all_offers", getIntent().getSerializableExtra("all_offers"));
        }
        FilterOptionData.getInstance().setMobile(AppPreferences.getInstance().getValue("MOBILENO", ""));
        startActivityForResult(intent, AR_FILTER);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    /**
     * Both submitted and typed text go to the presenter search, so results update on every
     * keystroke as well as on submit.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        presenter.performSearch(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        presenter.performSearch(newText);
        return false;
    }

    @Override
    public void onSearchViewShown() {
        fabMultiMenus.hideMenuButton(true);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSearchViewClosed() {
        fabMultiMenus.showMenuButton(true);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Clears the search through the presenter with an empty query and turns pull-to-refresh back
     * on; the menu button is left for onSearchViewClosed to restore.
     */
    @Override
    public void onSearchViewBackPressedListener() {
        presenter.performSearch("");
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds the menu from scratch each time, so repeated calls replace the buttons instead of
     * stacking them. true gives five buttons and false gives the filter button alone, id 103. Each
     * button uses the same number as its id and tag, and onClick reads the id.
     */
    void addFloatMenus(boolean isShown){
        ContextThemeWrapper menuButtonTheme = new ContextThemeWrapper(this, R.style.MenuButtonsStyle);
        int ids[];
        String texts[];
        int icons[];
        fabMultiMenus.removeAllMenuButtons();
        // button ids: 100 share, 101 date, 102 sort, 103 filter, 104 summary
        if(isShown) {
             ids = new int[]{100, 101, 102, 103, 104};
             texts = new String[]{getString(R.string.share), getString(R.string.offer_date), getString(R.string.sort_offer), getString(R.string.filter), getString(R.string.summary)};
             icons = new int[]{R.drawable.ic_fab_share_white,  R.drawable.ic_fab_date_white, R.drawable.ic_fab_sort_white, R.drawable.ic_filter_white,R.drawable.ic_fab_summary};
        }else{
             ids = new int[]{103};
             icons = new int[]{ R.drawable.ic_filter_white};
             texts = new String[]{getString(R.string.filter)};
        }

        // The ids, texts and icons arrays share indexes, so they must stay the same length and in
        // the same order.
        for (int i = 0; i < ids.length; i++) {
            FloatingActionButton fab = new FloatingActionButton(menuButtonTheme);
            fab.setLabelText(texts[i]);
            fab.setImageResource(icons[i]);
            fab.setId(ids[i]);
            fab.setTag(ids[i]);
            fab.setOnClickListener(this);
            fabMultiMenus.addMenuButton(fab);
        }
        // A tap on the main button opens or closes the menu with animation.
        fabMultiMenus.setOnMenuButtonClickListener(v -> fabMultiMenus.toggle(true));

    }

    /**
     * Closes the menu at once, then hands the id to holdClick; taps that arrive while one is still
     * pending are dropped.
     */
    @Override
    public void onClick(View v) {
        if (isClicked) {
            return;
        }
        fabMultiMenus.close(true);
        holdClick(v.getId());
    }

    /**
     * Runs the action 500 ms later on a Handler for the current thread's looper. If the activity
     * is finishing by then, it returns without running anything. Only id 103 starts a screen; 100
     * to 102 and 104 just clear the flag.
     */
    void holdClick(final int id){
        isClicked = true;
        new Handler().postDelayed(() -> {

            try {
                if (NonOfferSummaryActivity.this.isFinishing()) {
                    return;
                }
                switch (id) {
                    case 100:
                        break;
                    case 101:
                        break;
                    case 102:
                        break;
                    case 103:
                        startMoreFilterActivity();
                        break;
                }
                isClicked = false;
            } catch (Exception e) {
            }
        }, 500);
    }

    /**
     * Each amount row opens NonOfferListing with request code 600, passing the range, the stored
     * mobile number and the NonOfferListingTypes ordinal that tells the listing which total to
     * show. The date row asks the presenter for a date picker seeded with the current range.
     */
    @OnClick({R.id.ll_received_amount,R.id.ll_discount_amount,R.id.ll_available_amount, R.id.ll_dateLayout, R.id.ll_transaction_type})
    void onButterKnifeClick(View view) {
        switch (view.getId()) {
            case R.id.ll_received_amount:
                startActivityForResult(new Intent(this, NonOfferListing.class).putExtra("toDate", toString).putExtra("fromDate", fromString).putExtra("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", "")).putExtra("type", NonOfferListingTypes.TotalReceivedAmount.ordinal()), 600);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_available_amount:
                startActivityForResult(new Intent(this, NonOfferListing.class).putExtra("toDate", toString).putExtra("fromDate", fromString).putExtra("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", "")).putExtra("type", NonOfferListingTypes.TotalAvailableAmount.ordinal()), 600);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_discount_amount:
                startActivityForResult(new Intent(this, NonOfferListing.class).putExtra("toDate", toString).putExtra("fromDate", fromString).putExtra("MobileNumber", AppPreferences.getInstance().getValue("MOBILENO", "")).putExtra("type", NonOfferListingTypes.TotalDiscountAmount.ordinal()), 600);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_dateLayout:
                presenter.showDatePicker(this, offersModel, toString, fromString);
                break;
        }
    }
}
