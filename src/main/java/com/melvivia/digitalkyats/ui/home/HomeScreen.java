/*
 * Shows the home menu as a three-column grid of payment-service tiles, full-width rows and section
 * titles. onViewCreated calls setupViews, which builds the PaymentItem list with buildMenuItems
 * from the account type, stored preferences, per-feature level maps and a country check on the
 * last known location. It then hands the list to HomeAdapter and sends the header tiles to
 * PendingContactSync. Grid taps arrive at onItemAction and header-button taps at onClick, and both
 * forward a PaymentItem to the host activity through HomeAdapterCallback. onResume reads a stored
 * taxi list and starts a Handler loop that swaps the live-taxi entry between two icons and counts,
 * and onPause stops it; refreshItems and resetItems rebuild the list and replace the adapter's
 * items.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import garteto.JsonAssetLoader;
import garteto.AppConstants2;
import garteto.CommonUtils;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.ScreenHelper;
import garteto.PendingContactSync;
import garteto.TaxiDetails;
import garteto.ApiJsonHelper;
import garteto.EditTextUtils;
import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.LocationHelper;

/**
 * Serves as click listener for the six header buttons and as HomeAdapter's ItemActionListener for
 * grid taps.
 */
public class HomeScreen extends Fragment implements View.OnClickListener, HomeAdapter.ItemActionListener {


    private String tag = HomeScreen.class.getSimpleName();
    /**
     * The menu list read by the span lookup, the live-taxi loop and onItemAction through this
     * field, so when refreshItems or resetItems replace it those readers see the new list.
     */
    private ArrayList<PaymentItem> items;
    /**
     * Overwritten by every isLocalRegion and isFeatureEnabled call with the latest last-known
     * location, or null.
     */
    private Location location;
    @Bind(R.id.showcaseView)
    FrameLayout showcaseView;
    private GridLayoutManager gridLayoutManager;
    private HomeAdapter homeAdapter;
    /**
     * Set only in onAttach. onClick and onItemAction call it directly, so both rely on onAttach
     * having run with an Activity host that implements HomeAdapterCallback.
     */
    private HomeAdapterCallback homeListener;
    private FrameLayout tabLayout;
    private int animationState = 0; // 0 shows the two-wheeler next, 1 the taxi
    private int twoWheelerCount = 0;
    /**
     * Static, so its value is shared by every HomeScreen instance; updateVehicleCounts zeroes and
     * refills it.
     */
    private static int fourWheelerCount;
    private int pickupTruckCount = 0;
    private HomeRootActivity rootActivity;
    /**
     * Created anew by each updateVehicleCounts call; onPause removes the callbacks of the handler
     * held here.
     */
    private Handler handler;
    /**
     * Position of the live-taxi entry in items, or -1 when none was found; the taxi loop stops
     * rescheduling itself while it is -1.
     */
    private int liveTaxiIndex = -1;
    /**
     * Set in setupViews before the first menu build, and again in onActivityCreated.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement
        // HomeAdapterCallback; a non-Activity context leaves homeListener unset.
        if (context instanceof Activity) {
            homeListener = (HomeAdapterCallback) context;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skipped when the fragment has no activity or view yet, since the keyboard is hidden
        // through the view's window token.
        if (getActivity() != null && getView() != null) {
            activity = getActivity();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_screen_layout, container, false);
        // Fills showcaseView through HomeScreen$$ViewBinder; a layout without that id makes the
        // bind fail.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before anything reads items or homeAdapter, because it creates both.
        this.setupViews(view);
        this.setHeaderClickListeners(view);
    }

    /**
     * All six buttons share this fragment as listener; onClick tells them apart by view id.
     */
    private void setHeaderClickListeners(View view) {
        view.findViewById(R.id.header_inner_transfer_to).setOnClickListener(this);
        view.findViewById(R.id.header_inner_pay_to).setOnClickListener(this);
        view.findViewById(R.id.header_inner_cash_in).setOnClickListener(this);
        view.findViewById(R.id.header_inner_cash_out).setOnClickListener(this);
        view.findViewById(R.id.header_inner_insta_pay).setOnClickListener(this);
        view.findViewById(R.id.header_inner_request_money).setOnClickListener(this);
    }

    private void setupViews(View fragmentLayout) {
        // The cast throws ClassCastException if the host is not a HomeRootActivity.
        rootActivity = (HomeRootActivity) getActivity();
        // With a null activity, the region checks in buildMenuItems skip the location lookup and
        // fall back to the first level map and the first stored flag.
        activity = getActivity();
        fragmentLayout.findViewById(R.id.progress).setVisibility(View.GONE);
        this.tabLayout = fragmentLayout.findViewById(R.id.tab_layout);
        // Starts hidden; the scroll listener below shows it once the list has scrolled past its
        // first rows.
        this.tabLayout.setVisibility(View.GONE);
        RecyclerView recyclerView = fragmentLayout.findViewById(R.id.my_recycler_view);
        recyclerView.setBackgroundResource(R.color.white);
        // Three spans per row: ordinary tiles take one span each, so three share a row, while the
        // row kinds listed below take all three. For example, items [TYPE_HORIZONTAL, header,
        // header, header, header] lay out as one full-width row, a row of three tiles and a row
        // holding one tile.
        this.gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        this.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columns = 1;
                // Positions beyond the list get one span. items is read through the field on each
                // call, so a list replaced by refreshItems is used at once.
                if (HomeScreen.this.items.size() > position) {
                    // The row kind is read from getIconRes() and compared with ViewType ordinals,
                    // so both must use the same numbering.
                    final int viewType = HomeScreen.this.items.get(position).getIconRes();
                    if (viewType == PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_HORIZONTAL_SECOND.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_TITLE.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_VIEW.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_ADVERTISE.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_CASHINOUT.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_REQUESTMONEY.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_DTH.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_RECHARGE.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_BONUS_POINT.ordinal()
                            || viewType == PaymentItem.ViewType.TYPE_TRAIN.ordinal())
                        columns = 3;
                }
                return columns;
            }
        });
        recyclerView.setLayoutManager(this.gridLayoutManager);
        // A new list each time; the adapter, the span lookup and the header extraction below all
        // work on it.
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(this.buildMenuItems());
        // Passing this fragment as the action listener routes grid taps to onItemAction.
        this.homeAdapter = new HomeAdapter(getActivity(), this.items, this, this.gridLayoutManager);
        recyclerView.setAdapter(this.homeAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The tab layout is visible only while gridLayoutManager.findFirstVisibleItemPosition() is above 1, and is
                // hidden again at 1 or below.
                if (HomeScreen.this.gridLayoutManager.findFirstVisibleItemPosition() > 1) {
                    HomeScreen.this.tabLayout.setVisibility(View.VISIBLE);
                } else {
                    HomeScreen.this.tabLayout.setVisibility(View.GONE);
                }
                // Scroll events reach the host only while the fragment is attached and onAttach
                // has set a listener.
                if (HomeScreen.this.getActivity() != null && HomeScreen.this.homeListener != null)
                    HomeScreen.this.homeListener.onRecyclerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                if (HomeScreen.this.getActivity() != null && HomeScreen.this.homeListener != null)
                    HomeScreen.this.homeListener.onRecyclerAttached(recyclerView, newState);
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // A nonzero getCode() is taken as a resource id, and its entry name (the resource name
        // without package or type) becomes the remark. An id with no resource makes
        // getResourceEntryName throw Resources.NotFoundException, which ends setupViews at this
        // point.
        for (PaymentItem item : this.items) {
            if (item.getCode() != 0) {
                item.setRemark(this.getResources().getResourceEntryName(item.getCode()));
            }
        }
        // Runs last, after the remarks are set, so the headers sent to PendingContactSync already
        // carry them; the TYPE_HEADER ordinal goes along as their type.
        PendingContactSync.getInstance().addContacts(this.buildHeaders(this.items), PaymentItem.ViewType.TYPE_HEADER.ordinal());
    }

    /**
     * Collects the menu's non-expanded TYPE_HEADER entries in menu order and appends an overseas
     * top-up entry and, for non-Personal users, a transfer-to entry. It then fills each entry's
     * five language names for search and returns a new list, leaving the menu list itself
     * unchanged in size.
     */
    private ArrayList<PaymentItem> buildHeaders(ArrayList<PaymentItem> items) {
        final ArrayList<PaymentItem> headers = new ArrayList<>();
        for (PaymentItem item : items) {
            if (!item.expanded) {
                if (item.getIconRes() == PaymentItem.ViewType.TYPE_HEADER.ordinal()) {
                    headers.add(item);
                }
            }
        }
        headers.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.oversease_topup), R.drawable.overseas, 0, R.string.oversease_topup, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_OVERSEAS.ordinal(), PaymentItem.ServiceType.TYPE_OVERSEAS.name()));
        // The stored "usertype" (empty when missing) is mapped by ScreenHelper.userTypeToLabel;
        // every label other than "Personal" adds the transfer-to entry.
        if (!ScreenHelper.userTypeToLabel(AppPreferences.getInstance().get("usertype", "")).equals("Personal"))
            headers.add(new PaymentItem(this.getString(R.string.home_cash_in_out_chat_title), this.getString(R.string.home_transfer_to), R.drawable.payto_transfer_to, 0, R.string.home_transfer_to, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_TRANSFER_TO.ordinal(), PaymentItem.ServiceType.TYPE_TRANSFER_TO.name()));
        // The search list shows a service by its name in the chosen language (headline en, caption my,
        // footer mm, badge zh, hint th), as the global-search rows of the database carry them.
        for (PaymentItem header : headers) {
            // Entries whose getSortOrder() is 0 keep their names; the others pass that value to
            // CommonUtils.getLocalizedString once per language code.
            if (header.getSortOrder() != 0) {
                header.setHeadline(CommonUtils.getLocalizedString(getActivity(), header.getSortOrder(), "en"));
                header.setCaption(CommonUtils.getLocalizedString(getActivity(), header.getSortOrder(), "my"));
                header.setFooter(CommonUtils.getLocalizedString(getActivity(), header.getSortOrder(), "mm"));
                header.setBadge(CommonUtils.getLocalizedString(getActivity(), header.getSortOrder(), "zh"));
                header.setHint(CommonUtils.getLocalizedString(getActivity(), header.getSortOrder(), "th"));
            }
        }
        return headers;
    }

    /**
     * Builds the menu in one of two layouts. Advertiser-merchant accounts, matched by code or name
     * ignoring case, get header tiles plus one GoAuto ticket row. All other accounts get sections
     * opened by TYPE_TITLE rows and closed by TYPE_VIEW rows, starting with two horizontal rows.
     * Tiles behind isFeatureEnabled or isLocalRegion appear only when those return true, and each
     * such call repeats the location lookup and the Geocoder query on the calling thread.
     */
    private ArrayList<PaymentItem> buildMenuItems() {
        ArrayList<PaymentItem> items = new ArrayList<>();
        String accountType = AppPreferences.getInstance().getAccountType(activity);

        if (accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
            // The merchant tiles all use TYPE_HEADER, so each takes one span and they fill the
            // grid three per row.
            items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.payto), R.drawable.flat_icon_pay, 0, R.string.payto, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO.ordinal(), false, PaymentItem.ServiceType.TYPE_PAYTO.name()));
            items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.send_money_tobank_new), R.drawable.smb_home_icon, 0, R.string.send_money_tobank_new, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_SEND_MONEY_TO_BANK.ordinal(), false, PaymentItem.ServiceType.TYPE_SEND_MONEY_TO_BANK.name()));

            items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.home_request_money_bill_title), R.drawable.flat_icon_request_money, 0, R.string.home_request_money_bill_title, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_REQUEST_MONEY.ordinal(),false, PaymentItem.ServiceType.TYPE_REQUEST_MONEY.name()));

            items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.merchant_configuration_new), R.drawable.bonus_point_setup, 0, R.string.merchant_configuration_new, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_BONUS_CONFIGURATION.ordinal(), false, PaymentItem.ServiceType.TYPE_BONUS_CONFIGURATION.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.one_stop_mart_one), R.drawable.flat_one_stop_mart, 0, R.string.one_stop_mart_one, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MOBILE_ELECTRONICS.ordinal(), PaymentItem.ServiceType.TYPE_MOBILE_ELECTRONICS.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.home_goAuto_ticket), R.drawable.goauto, 0, R.string.home_goAuto_ticket, PaymentItem.ViewType.TYPE_HEADER.ordinal(), true, PaymentItem.MainCategory.TYPE_GOAUTO.ordinal(), PaymentItem.ServiceType.TYPE_GO_AUTO_GIF.name()));
            // A full-width GOAUTOTICKET row under the GoAuto tile; the span lookup gives it all
            // three columns.
            items.add(new PaymentItem(this.getString(R.string.book_on), PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal(), false));

            items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.redeem_point_new), R.drawable.redeem_point, 0, R.string.redeem_point_new, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_REDEEM_BONUS_POINT.ordinal(), false, PaymentItem.ServiceType.TYPE_REDEEM_BONUS_POINT.name()));

            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.zay_ok_download), R.drawable.zay_ok_new, 0, R.string.zay_ok_download, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MOBILE_ELECTRONICS.ordinal(), PaymentItem.ServiceType.TYPE_MOBILE_ELECTRONICS.name()));

            if (isFeatureEnabled(AppConstants2.BuySaleBonusPoints)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.buy_sale_bonus_points), R.drawable.buy_sale_bonus, 0, R.string.buy_sale_bonus_points, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_BUY_SALE_BONUS_POINTS.ordinal(), false, PaymentItem.ServiceType.TYPE_BUY_SALE_BONUS_POINTS.name()));
            }
            if (isFeatureEnabled(AppConstants2.LuckyDraw)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.lucky_draw), R.drawable.flat_icon_lucky_draw, 0, R.string.lucky_draw, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_LUCKY_DRAW.ordinal(), false, PaymentItem.ServiceType.TYPE_LUCKY_DRAW.name()));
            }
            if (isFeatureEnabled(AppConstants2.EarningPoints)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.bonus_points_trans_new), R.drawable.earn_point, 0, R.string.bonus_points_trans_new, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_EARNING_POINT_TRANSFER.ordinal(), false, PaymentItem.ServiceType.TYPE_EARNING_POINT_TRANSFER.name()));
            }
            if (isFeatureEnabled(AppConstants2.BillSplitterName)) {
                items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.split_bill_home), R.drawable.flat_icon_bill_spliter, 0, R.string.split_bill_home, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_BILL_SPLITTER.ordinal(), false, PaymentItem.ServiceType.TYPE_BILL_SPLITTER.name()));
            }
            if (isFeatureEnabled(AppConstants2.Voting)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.voting), R.drawable.flat_icon_voting, 0, R.string.voting, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_VOTING.ordinal(), false, PaymentItem.ServiceType.TYPE_VOTING.name()));
            }
            // The UPI tile depends on the boolean preference "UBI_ENBALE", false when missing;
            // refreshItems sets it to false for these accounts.
            if (AppPreferences.getInstance().get("UBI_ENBALE", false))
                items.add(new PaymentItem(this.getString(R.string.upi), this.getString(R.string.upi), R.drawable.mobile_upi_bank, 0, R.string.upi, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_UNION_PAY.ordinal(), false, PaymentItem.ServiceType.TYPE_UNION_PAY.name()));


            } else {
            // Non-merchant layout: the two horizontal rows and the TYPE_VIEW row form the top
            // section, and each spans the full width.
            items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), PaymentItem.ViewType.TYPE_HORIZONTAL_SECOND.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.home_cash_in_out_chat_title), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            if ((EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode))) {
                // Any exception in the level lookup is swallowed, so only the upgrade banner is
                // lost and the rest of the menu still builds.
                try {
                    if ((EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode))) {
                        // The level stored under levelKey picks one upgrade banner: 2 gives
                        // REJECT, 0 gives IN_PROGRESS and -1 gives UP_LEVEL_2, while a value such
                        // as 1 adds no banner.
                        if (AppUtils2.getPreferences().get(AppUtils2.getPreferences().levelKey, -2) == 2) {
                            items.add(new PaymentItem("UPGRADE_LEVEL", PaymentItem.ViewType.TYPE_TITLE.ordinal(), "REJECT"));
                        } else if (AppUtils2.getPreferences().get(AppUtils2.getPreferences().levelKey, -2) == 0) {
                            items.add(new PaymentItem("UPGRADE_LEVEL", PaymentItem.ViewType.TYPE_TITLE.ordinal(), "IN_PROGRESS"));
                        } else if (AppUtils2.getPreferences().get(AppUtils2.getPreferences().levelKey, -2) == -1 || AppUtils2.getPreferences().get(AppPreferences.getInstance().levelKey, -1) == -2) {
                            items.add(new PaymentItem("UPGRADE_LEVEL", PaymentItem.ViewType.TYPE_TITLE.ordinal(), "UP_LEVEL_2"));
                        }
                    }
                } catch (Exception ex) {
                }
            }

            // Title row of the recharge and bill-payment section; its tiles run until the
            // TYPE_VIEW row after the bonus-point purchase tile.
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), PaymentItem.ViewType.TYPE_TITLE.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.topup_other), R.drawable.flat_icon_other_number, 0, R.string.topup_other, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_OTHER_NUMBER.ordinal(), false, PaymentItem.ServiceType.TYPE_OTHER_NUMBER.name()));
            // The my-number tile shows the number from getMobileNumber, fixed at build time, and
            // passes 0 in the string-id position that the other tiles fill.
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getMobileNumber(), R.drawable.flat_icon_my_number, 0, 0, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MY_NUMBER.ordinal(), false, PaymentItem.ServiceType.TYPE_MY_NUMBER.name()));
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.airtimetopup_other), R.drawable.flat_icon_resale, 0, R.string.airtimetopup_other, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_RESALE.ordinal(), false, PaymentItem.ServiceType.TYPE_RESALE.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.gift_card), R.drawable.flat_icon_gift_cards, 0, R.string.gift_card, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_GIFT_CARDS.ordinal(), PaymentItem.ServiceType.TYPE_GIFCARD_GIF.name()));
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.telephone_bill_home), R.drawable.flat_icon_telephone, 0, R.string.telephone_bill_home, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_LANDLINE.ordinal(), false, PaymentItem.ServiceType.TYPE_LANDLINE.name()));
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.mobile_postpaid_home), R.drawable.flat_icon_mobile_postpaid, 0, R.string.mobile_postpaid_home, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_POSTPAID.ordinal(), false, PaymentItem.ServiceType.TYPE_POSTPAID.name()));
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.international_topup_home), R.drawable.overseas, 0, R.string.international_topup_home, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_INTERNATIONAL_TOPUP.ordinal(), false, PaymentItem.ServiceType.TYPE_OVERSEAS.name()));

            if (isFeatureEnabled(AppConstants2.BuySaleBonusPoints)) {
                // Shown when the BuySaleBonusPoints level is 1, the same check that gates the
                // bonus-point tile in the loyalty section.
                items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.one_stop_redeem), R.drawable.flat_one_stop_mart_redeem, 0, R.string.one_stop_redeem, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.ONESTOP_REDEEM.ordinal(), false, PaymentItem.ServiceType.ONESTOP_REDEEM.name()));
            }
            // Electricity category tile, followed by its full-width solar and tax row.
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.home_electricity), R.drawable.flat_electric, 0, R.string.home_electricity, PaymentItem.ViewType.TYPE_HEADER.ordinal(), true, PaymentItem.MainCategory.TYPE_ELECTRIC_SOLAR.ordinal(), PaymentItem.ServiceType.TYPE_ELECTRICITY_GIF.name()));
            // Each isLocalRegion call repeats the lookup and geocoding, and its answer comes from
            // the stored flag for the detected region, not from the country alone.
            if (isLocalRegion()) {
                items.add(new PaymentItem(this.getString(R.string.home_electricity), PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), false));
            }
            if (!isLocalRegion()) {
                items.add(new PaymentItem(this.getString(R.string.home_electricity), PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), false));
            }
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.dth), R.drawable.flat_icon_dth, 0, R.string.dth, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.MainCategory.TYPE_DTH.ordinal(), false, PaymentItem.ServiceType.TYPE_DTH.name()));

            if (isFeatureEnabled(AppConstants2.BillSplitterName)) {
                items.add(new PaymentItem(this.getString(R.string.home_cash_in_out_chat_title), this.getString(R.string.split_bill_home), R.drawable.flat_icon_bill_spliter, 0, R.string.split_bill_home, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_BILL_SPLITTER.ordinal(), false, PaymentItem.ServiceType.TYPE_BILL_SPLITTER.name()));
            }


            // Hidden only when the stored "isMerchantPayment" string is "0.0".
            if (this.isMerchantPaymentEnabled()) {
                items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.bill_pay_ment), R.drawable.flat_icon_merchant_payment, 0, R.string.bill_pay_ment, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MERCHANT_PAYMENT.ordinal(), false, PaymentItem.ServiceType.TYPE_MERCHANT_PAYMENT.name()));
            }
            if (AppPreferences.getInstance().get("UBI_ENBALE", false))
                items.add(new PaymentItem(this.getString(R.string.upi), this.getString(R.string.upi), R.drawable.mobile_upi_bank, 0, R.string.upi, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_UNION_PAY.ordinal(), false, PaymentItem.ServiceType.TYPE_UNION_PAY.name()));
            if (isFeatureEnabled(AppConstants2.InstantPay)) {
                items.add(new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.home_insta_pay), R.drawable.instant_phone, 0, R.string.home_insta_pay, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_NEAR_ME_PAYMENT.ordinal(), PaymentItem.ServiceType.TYPE_NEAR_ME_PAYMENT.name()));
            }

            if (isFeatureEnabled(AppConstants2.OkTaxPayment)) {
                // Records the OkTaxPayment check in "TAX_STATUS" on every build, so other readers
                // of that key see the outcome of the latest rebuild.
                AppPreferences.getInstance().put("TAX_STATUS", true);
                items.add(new PaymentItem(this.getString(R.string.tax_payment), this.getString(R.string.tax_payment), R.drawable.tax_logo, 0, R.string.tax_payment, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_SALARY_TAX.ordinal(), PaymentItem.ServiceType.TYPE_SALARY_TAX.name()));
            } else {
                AppPreferences.getInstance().put("TAX_STATUS", false);

            }
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), this.getString(R.string.bonus_points_buy), R.drawable.buy_ok_dollar_point, 0, R.string.bonus_points_buy, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_BONUS_POINT_RECHARGE_BUY.ordinal(), false, PaymentItem.ServiceType.TYPE_BONUS_POINT_RECHARGE_BUY.name()));
            // TYPE_VIEW rows close sections; they and the advertise row each span the full width.
            items.add(new PaymentItem(this.getString(R.string.home_recharge_bill_payments), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.after_payment_advertisement), PaymentItem.ViewType.TYPE_ADVERTISE.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.after_payment_advertisement), PaymentItem.ViewType.TYPE_VIEW.ordinal()));
            // Booking section: GoAuto category tile, further tiles, the full-width GoAuto ticket
            // row and a closing TYPE_VIEW row.
            items.add(new PaymentItem(this.getString(R.string.book_on), PaymentItem.ViewType.TYPE_TITLE.ordinal()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.home_goAuto_ticket), R.drawable.goauto, 0, R.string.home_goAuto_ticket, PaymentItem.ViewType.TYPE_HEADER.ordinal(), true, PaymentItem.MainCategory.TYPE_GOAUTO.ordinal(), PaymentItem.ServiceType.TYPE_GO_AUTO_GIF.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.one_stop_mart_one), R.drawable.flat_one_stop_mart, 0, R.string.one_stop_mart_one, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MOBILE_ELECTRONICS.ordinal(), PaymentItem.ServiceType.TYPE_MOBILE_ELECTRONICS.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.donation), R.drawable.donation, 0, R.string.donation, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_DONATION.ordinal(), false, PaymentItem.ServiceType.TYPE_MERCHANT_PAYMENT.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal(), false));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.home_insurance), R.drawable.flat_insurance, 0, R.string.home_insurance, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_INSURANCE.ordinal(), PaymentItem.ServiceType.TYPE_INSURANCE.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), this.getString(R.string.zay_ok_download), R.drawable.zay_ok_new, 0, R.string.zay_ok_download, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_MOBILE_ELECTRONICS.ordinal(), PaymentItem.ServiceType.TYPE_MOBILE_ELECTRONICS.name()));
            items.add(new PaymentItem(this.getString(R.string.book_on), PaymentItem.ViewType.TYPE_VIEW.ordinal()));

            // Loyalty section: title, optional tiles and, when isLocalRegion is true, a full-width
            // bonus-point row.
            items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), PaymentItem.ViewType.TYPE_TITLE.ordinal()));
            if (isFeatureEnabled(AppConstants2.BuySaleBonusPoints)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.loyalty_promotions_new), R.drawable.bonus_point, 0, R.string.bonus_point, PaymentItem.ViewType.TYPE_HEADER.ordinal(), true, PaymentItem.MainCategory.TYPE_BONUS_POINT.ordinal(), PaymentItem.ServiceType.TYPE_BONUS_BOINT.name()));
            }
            if (isFeatureEnabled(AppConstants2.LuckyDraw)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.lucky_draw), R.drawable.flat_icon_lucky_draw, 0, R.string.lucky_draw, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_LUCKY_DRAW.ordinal(), PaymentItem.ServiceType.TYPE_LUCKY_DRAW.name()));
            }
            if (isFeatureEnabled(AppConstants2.Voting)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.voting), R.drawable.flat_icon_voting, 0, R.string.voting, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_VOTING.ordinal(), PaymentItem.ServiceType.TYPE_VOTING.name()));
            }
            if (isLocalRegion()) {
                items.add(new PaymentItem(this.getString(R.string.bonus_point), PaymentItem.ViewType.TYPE_BONUS_POINT.ordinal(), false));
            }
            if (isFeatureEnabled(AppConstants2.Offers)) {
                items.add(new PaymentItem(this.getString(R.string.loyalty_promotions_new), this.getString(R.string.offers), R.drawable.home_offers, 0, R.string.offers, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_PROMOTION.ordinal(), false, PaymentItem.ServiceType.TYPE_OFFERS.name()));
            }
            // Two title rows with empty text end the list; as TYPE_TITLE rows each takes a full
            // row in the span lookup.
            items.add(new PaymentItem("", PaymentItem.ViewType.TYPE_TITLE.ordinal()));
            items.add(new PaymentItem("", PaymentItem.ViewType.TYPE_TITLE.ordinal()));
        }
        return items;
    }


    /**
     * Reads the first level map, a JSON object of string values stored under levelMapKey, and
     * returns the entry for key as an integer. A null map or missing entry gives 1, which
     * isFeatureEnabled treats as enabled; for example {"X":"0"} gives 0 for "X" and 1 for any
     * other key. A value that is not a plain integer, such as "1.0", makes parseInt throw
     * NumberFormatException. The JSON is parsed anew on every call.
     */
    public Integer getLevelFromMap(String key) {
        HashMap<String, String> map = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().levelMapKey, ""), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map != null && map.get(key) != null ? Integer.parseInt(map.get(key)) : 1;
    }

    /**
     * Same lookup on the map stored under secondLevelMapKey, used when the location resolves
     * outside the first region.
     */
    public Integer getSecondLevelFromMap(String key) {
        HashMap<String, String> map = new Gson().fromJson(AppPreferences.getInstance().get(AppPreferences.getInstance().secondLevelMapKey, ""), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map != null && map.get(key) != null ? Integer.parseInt(map.get(key)) : 1;
    }

    /**
     * True only when the stored value is exactly 1; a missing key reads as -1 and gives false.
     */
    private boolean isStoredFlagOne() {
        return AppPreferences.getInstance().get(AppPreferences.getInstance().flagOneKey, -1) == 1;
    }

    private boolean isStoredFlagTwo() {
        return AppPreferences.getInstance().get(AppPreferences.getInstance().flagTwoKey, -1) == 1;
    }

    // Uses the second stored flag only when the last known location resolves outside "mm"
    private boolean isLocalRegion() {
        boolean myanmar = true;
        try {
            if (activity != null) {
                double longitude = 0, latitude = 0;
                // Also stores the result in the location field, replacing whatever earlier checks
                // left there.
                location = (CrashActivity.getInstance().sessionState != null ? CrashActivity.getInstance().sessionState : new LocationHelper()).findLastKnownLocation(activity);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                // Both coordinates must be nonzero, so a location on the equator or the prime
                // meridian is treated like no location.
                if (latitude != 0.0 && longitude != 0.0) {
                    Geocoder geocoder = new Geocoder(activity, Locale.US);
                    // Geocoder with Locale.US and at most one result; getFromLocation blocks and
                    // can throw IOException, which the catch below absorbs.
                    List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (listAddresses != null && listAddresses.size() > 0) {
                        String countryCode = listAddresses.get(0).getCountryCode();
                        // A null country code throws here and falls back to the default. Country
                        // codes are two letters, so contains() acts as an equality test on "mm".
                        if (countryCode.toLowerCase().contains("mm")) {
                            myanmar = true;
                        } else {
                            myanmar = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myanmar) {
            return isStoredFlagOne();
        }
        return isStoredFlagTwo();
    }

    // Looks the feature up in the first or second level map depending on the location's country
    private Boolean isFeatureEnabled(String screenName) {
        boolean myanmar = true;
        try {
            if (activity != null) {
                double longitude = 0, latitude = 0;
                location = (CrashActivity.getInstance().sessionState != null ? CrashActivity.getInstance().sessionState : new LocationHelper()).findLastKnownLocation(activity);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                if (latitude != 0.0 && longitude != 0.0) {
                    Geocoder geocoder = new Geocoder(activity, Locale.US);
                    List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (listAddresses != null && listAddresses.size() > 0) {
                        String countryCode = listAddresses.get(0).getCountryCode();
                        if (countryCode.toLowerCase().contains("mm")) {
                            myanmar = true;
                        } else {
                            myanmar = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (myanmar) {
            if (getLevelFromMap(screenName) == 1) {
                return true;
            } else {
                return false;
            }
        } else {
            if (getSecondLevelFromMap(screenName) == 1) {
                return true;
            } else {
                return false;
            }
        }
    }


    private boolean isMerchantPaymentEnabled() {
        // A missing preference reads as "" and so enables the tile; for example "0.0" gives false,
        // while "" or "0" give true.
        String isMerchantPayment = AppPreferences.getInstance().get("isMerchantPayment", "");

        return !isMerchantPayment.equalsIgnoreCase("0.0");
    }

    public String getMobileNumber() {
        // The stored COUNTRY_CODE (default "95") loses its "+" and is parsed before the try, so a
        // value that is not a number, such as an empty string, throws NumberFormatException to the
        // caller.
        int prefix = Integer.parseInt(AppPreferences.getInstance().get("COUNTRY_CODE", "95").replace("+", ""));
        String formattedPhoneNumber = "xxxxxxxxxxx";
        try {

            // For prefix 95 the result is MOBILENO_CC as stored; when that is empty the masked
            // placeholder is returned.
            if (prefix == 95) {
                if (!TextUtils.isEmpty(AppPreferences.getInstance().get("MOBILENO_CC", ""))) {
                    // When the country prefix is "+95" or "0095", the operator derived from the
                    // number is also saved under ACCOUNTOPERATOR, so building the menu updates
                    // that preference.
                    if (AppPreferences.getInstance().getCountryPrefix(getActivity()).equalsIgnoreCase("+95")
                            || AppPreferences.getInstance().getCountryPrefix(getActivity()).equalsIgnoreCase("0095")) {
                        AppPreferences.getInstance().put("ACCOUNTOPERATOR", (Object) ApiJsonHelper.getOperatorName(AppPreferences.getInstance().get("MOBILENO_CC", "")));
                    }
                    formattedPhoneNumber = AppPreferences.getInstance().get("MOBILENO_CC", "");
                }
            } else {

                String countryCode = AppPreferences.getInstance().get("COUNTRY_CODE", "");
                String mobileNumber = AppPreferences.getInstance().get("MOBILENO_CC", "");
                // Other prefixes join the raw COUNTRY_CODE and MOBILENO_CC with a space, so "+66"
                // gives "+66 " followed by the number, even when the number is empty.
                String phoneWithCountryCode = countryCode + " " + mobileNumber;
                formattedPhoneNumber = phoneWithCountryCode;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedPhoneNumber;
    }

    @Override
    public void onItemAction(int index, int actionId) {
        // Indexes of 50 or more and -1 are ignored. Any other index must lie within items, since
        // get throws IndexOutOfBoundsException otherwise.
        if (index >= 50 || index == -1) {
            return;
        }

        if (this.items != null && this.items.size() > 0) {
            PaymentItem newItem = this.items.get(index);
            // The listener receives actionId first and index second.
            this.homeListener.onItemChanged(actionId, index, newItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The taxi list is parsed from the JSON string in "taxi_vehicle_list". An empty list
            // leaves the loop unstarted, and any exception, including one from
            // updateVehicleCounts, is printed and ignored.
            List<TaxiDetails> taxiList = new JsonAssetLoader(getActivity()).parseList(AppPreferences.getInstance().get("taxi_vehicle_list", ""), TaxiDetails.class);
            if (taxiList != null && taxiList.size() > 0) {
                // The live-taxi position is looked up again on each resume, by service-list index
                // rather than by view type.
                liveTaxiIndex = indexOfViewType(items, PaymentItem.ServiceListType.TYPE_LIVE_TAXI.ordinal());
                updateVehicleCounts(taxiList);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Recomputes the vehicle counts and starts the tile rotation: a first tick after 2000 ms, then
     * one every 1500 ms while liveTaxiIndex is not -1. Each tick alternates between the
     * two-wheeler and four-wheeler counts, writes a new item into items and tells the adapter
     * about that position. A null vehicle type or code throws NullPointerException.
     */
    public void updateVehicleCounts(List<TaxiDetails> taxiList) {

        // Handler() binds to the calling thread's Looper, here the main thread, since onResume
        // calls this method.
        handler = new Handler();
        // fourWheelerCount and twoWheelerCount are zeroed. The pickup truck count keeps its value
        // from earlier calls unless its code appears again.
        fourWheelerCount = 0;
        twoWheelerCount = 0;
        for (TaxiDetails taxiDetails : taxiList) {
            // Codes "001" and "002" add up into the four-wheeler count, "003" and "004" overwrite
            // their counts so the last entry wins, and other codes are ignored. For example,
            // counts 3 (001), 2 (002) and then 4 and 1 (both 003) give fourWheelerCount 5 and
            // twoWheelerCount 1.
            switch (taxiDetails.getVehicleType().getCode()) {
                case "001":
                case "002":
                    fourWheelerCount += taxiDetails.getCount();
                    break;
                case "003":
                    twoWheelerCount = taxiDetails.getCount();
                    break;
                case "004":
                    pickupTruckCount = taxiDetails.getCount();
                    break;
            }
        }
        // Logs the three counts at error level on every call.
        Log.e(tag, ":fourWheelerCount: " + fourWheelerCount + " :twoWheelerCount : " + twoWheelerCount + " : pickupTruck: " + pickupTruckCount);
        Runnable startTask = new Runnable() {
            @Override
            public void run() {
                // Reads animationState and the counts when it runs, so later updates show on the
                // next tick; animationState survives onPause, so the rotation resumes where it
                // stopped.
                if (animationState == 0) {
                    updateLiveTaxiItem(R.drawable.ic_two_wheeler, twoWheelerCount);
                    animationState = 1;
                } else if (animationState == 1) {
                    updateLiveTaxiItem(R.drawable.live_taxi, fourWheelerCount);
                    animationState = 0;
                }

                // With no live-taxi position the loop ends here; onResume starts a new one after
                // it next reads a non-empty taxi list.
                if (liveTaxiIndex != -1) {
                    homeAdapter.replaceItemsAt(items, liveTaxiIndex);
                    handler.postDelayed(this, 1500);
                }
            }
        };
        handler.postDelayed(startTask, 2000);
    }

    /**
     * Replaces the entry at liveTaxiIndex with a new live-taxi item carrying the given icon and
     * count; only these two change between phases, and nothing happens when the index is -1.
     */
    private void updateLiveTaxiItem(int iconRes, int count) {
        if (liveTaxiIndex != -1) {
            PaymentItem updatedItem = new PaymentItem(getString(R.string.book_on), getString(R.string.live_taxi), iconRes, count, R.string.live_taxi, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_LIVE_TAXI.ordinal(), PaymentItem.ServiceType.TAXI_TWO_VEHICLE.name());
            items.set(liveTaxiIndex, updatedItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removes every pending tick, which stops the loop until onResume starts it again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns the first position whose getIndex() equals the given value, skipping null entries
     * and entries with index -1; returns -1 for a null list or when nothing matches.
     */
    private int indexOfViewType(ArrayList<PaymentItem> items, int viewType) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                PaymentItem listItem = items.get(i);
                if (listItem != null && listItem.getIndex() != -1 && listItem.getIndex() == viewType)
                    return i;
            }
        }
        return -1;
    }

    /**
     * Builds the item for the tapped header button with view type TYPE_HORIZONTAL and sends it
     * with action 0 and index 0. The transfer-to button sends the face-ID transfer item and the
     * insta-pay button the near-me payment item. An id not matched here leaves item null, and null
     * is still passed on.
     */
    @Override
    public void onClick(View view) {
        PaymentItem item = null;
        if (view.getId() == R.id.header_inner_pay_to) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.payto), R.drawable.flat_icon_pay, 0, R.string.payto, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO.name());
        }
        if (view.getId() == R.id.header_inner_transfer_to) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.face_id_transfer), R.drawable.flat_face_pay, 0, R.string.face_id_transfer, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_FACE_ID_PAY.ordinal(), PaymentItem.ServiceType.TYPE_FACE_ID_PAY.name());
        }
        if (view.getId() == R.id.header_inner_cash_in) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.home_payto_cash_in), R.drawable.payto_cash_in, 0, R.string.home_payto_cash_in, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO_CASH_IN.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO_CASH_IN.name());
        }
        if (view.getId() == R.id.header_inner_cash_out) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.home_payto_cash_out), R.drawable.payto_cash_out, 0, R.string.home_payto_cash_out, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO_CASH_OUT.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO_CASH_OUT.name());
        }
        if (view.getId() == R.id.header_inner_insta_pay) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.near_me_pay), R.drawable.nearme_mr, 0, R.string.near_me_pay, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_NEAR_ME_PAYMENT.ordinal(), PaymentItem.ServiceType.TYPE_NEAR_ME_PAYMENT.name());
        }
        if (view.getId() == R.id.header_inner_request_money) {
            item = new PaymentItem(this.getString(R.string.login_ok_wallet), this.getString(R.string.home_request_money_bill_title), R.drawable.flat_icon_request_money, 0, R.string.home_request_money_bill_title, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_REQUEST_MONEY.ordinal(), PaymentItem.ServiceType.TYPE_REQUEST_MONEY.name());
        }
        this.homeListener.onItemChanged(0, 0, item);
    }

    public void refreshItems() {
        // Reads the account type with getContext(), while buildMenuItems uses the activity field.
        String accountType = AppPreferences.getInstance().getAccountType(getContext());

        // For advertiser-merchant accounts only "UBI_ENBALE" is set to false and the grid stays as
        // it is; other accounts get a fresh list that replaces the adapter's items.
        if (accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchantCode) || accountType.equalsIgnoreCase(AppConstants2.AdvertiserMerchant)) {
            AppPreferences.getInstance().put("UBI_ENBALE", false);
        } else {
            this.items = new ArrayList<>();
            this.items.clear();
            this.items.addAll(this.buildMenuItems());

            this.homeAdapter.replaceItems(this.items);
        }


    }

    /**
     * Stores level 0 under levelKey before rebuilding, so a subscriber's menu shows the
     * IN_PROGRESS banner. Unlike refreshItems, this rebuilds the list for every account type.
     */
    public void resetItems() {
        this.items = new ArrayList<>();
        this.items.clear();
        AppUtils2.getPreferences().put(AppUtils2.getPreferences().levelKey, 0);
        this.items.addAll(this.buildMenuItems());
        this.homeAdapter.replaceItems(this.items);
    }

}
