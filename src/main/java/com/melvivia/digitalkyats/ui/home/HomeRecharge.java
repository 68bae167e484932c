/*
 * Shows the recharge and bill-payment grid: ten tiles laid out three per row, one of them labelled
 * with the user's own number from AppPreferences, and taps go to the hosting activity. onAttach
 * stores the context and callback, and onCreateView inflates and binds the views. onViewCreated
 * builds the tiles into the bound RecyclerView and registers the list with PendingContactSync
 * under the TYPE_RECHARGE ordinal, and onDestroyView unbinds. getDisplayNumber works out the
 * own-number label and, along the way, may store an ACCOUNTOPERATOR value in preferences.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.ApiJsonHelper;
import garteto.AppPreferences;
import androidx.core.content.ContextCompat;
import garteto.GridSpacingDecoration;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.PendingContactSync;
import garteto.WalletAdapter;

public class HomeRecharge extends Fragment implements HomeAdapter.ItemActionListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.container)
    RelativeLayout container;

    /**
     * Set only when the host is an Activity, which must implement HomeAdapterCallback or the cast
     * in onAttach throws ClassCastException.
     */
    HomeAdapterCallback listener;
    Context context;
    ArrayList<PaymentItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Fills the @Bind fields before onViewCreated calls loadItems, which needs recyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity)
            listener =(HomeAdapterCallback) context;
    }

    private void loadItems() {
        // The tiles keep this order, which is the position order onItemAction resolves against.
        items = new ArrayList<>();

        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.airtimetopup_other), R.drawable.flat_icon_resale, 0,R.string.airtimetopup_other, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(),PaymentItem.ServiceListType.TYPE_RESALE.ordinal(),PaymentItem.ServiceType.TYPE_RESALE.name()));
        // The label comes from getDisplayNumber at build time, so it reflects preferences as they
        // stand when the view is created. This tile passes 0 where the others pass their label's
        // string id.
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getDisplayNumber(),R.drawable.flat_icon_my_number, 0,0, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(),PaymentItem.ServiceListType.TYPE_MY_NUMBER.ordinal(),PaymentItem.ServiceType.TYPE_MY_NUMBER.name()));
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.topup_other), R.drawable.flat_icon_other_number, 0,R.string.topup_other, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(),PaymentItem.ServiceListType.TYPE_OTHER_NUMBER.ordinal(),PaymentItem.ServiceType.TYPE_OTHER_NUMBER.name()));

        // This tile, the next one, and the Thai and China tiles below repeat HomeOverseas' tiles
        // with the same arguments.
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_overseas), R.drawable.overseas, 0, R.string.home_overseas, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_OVERSEAS.ordinal(), PaymentItem.ServiceType.TYPE_OVERSEAS.name()));

        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.international_topup), R.drawable.overseas, 0, R.string.international_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_INTERNATIONAL_TOPUP.ordinal(), PaymentItem.ServiceType.TYPE_OVERSEAS.name()));

        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.telephone_bill_home), R.drawable.flat_icon_telephone, 0, R.string.telephone_bill_home, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_LANDLINE.ordinal(), PaymentItem.ServiceType.TYPE_LANDLINE.name()));
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.mobile_postpaid_home), R.drawable.flat_icon_mobile_postpaid, 0, R.string.mobile_postpaid_home, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_POSTPAID.ordinal(), PaymentItem.ServiceType.TYPE_POSTPAID.name()));
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_thai_topup), R.drawable.thailand, 0, R.string.home_thai_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_THAI.ordinal(), PaymentItem.ServiceType.TYPE_THAI.name()));
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_china_topup), R.drawable.chinese_flag, 0,R.string.home_china_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_OTHER_OVERSEAS.ordinal(), PaymentItem.ServiceType.TYPE_CHINA.name()));

        // Takes bonus_points_buy as its title instead of the recharge heading, yet keeps the
        // TYPE_RECHARGE view type.
        items.add(new PaymentItem(getString(R.string.bonus_points_buy),getString(R.string.bonus_points_buy), R.drawable.bonus_point_new, 0, R.string.bonus_points_buy, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_BONUS_POINT_RECHARGE_BUY.ordinal(), PaymentItem.ServiceType.TYPE_BONUS_POINT_RECHARGE_BUY.name()));

        WalletAdapter mAdapter = new WalletAdapter(context,items,this);
        // Ten tiles in three columns give four rows: three full rows, then one tile.
        GridLayoutManager layoutmanager = new GridLayoutManager(context, 3);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.attachTo(recyclerView);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));


        for (PaymentItem p:items){
            // A code of 0 is skipped, since getResourceEntryName throws
            // Resources.NotFoundException for an id that names no resource; other codes are read
            // as resource ids and their entry name becomes the remark.
            if(p.getCode()!=0)
            p.setRemark(getResources().getResourceEntryName(p.getCode()));
        }

        PendingContactSync.getInstance().addContacts(items, PaymentItem.ViewType.TYPE_RECHARGE.ordinal());
    }
    public String getDisplayNumber(){
        // The stored code defaults to "95" and is stripped of '+', so "+95" and "0095" both parse
        // to 95. parseInt runs outside the try, so a non-numeric value throws
        // NumberFormatException out of this method.
        int countryCode = Integer.parseInt(AppPreferences.getInstance().getValue("COUNTRY_CODE", "95").replace("+", ""));
        // Returned unchanged when the country is 95 but MOBILENO_CC is empty, or when an exception
        // is caught below.
        String displayNumber = "xxxxxxxxxxx";
        try {
            if (countryCode==95) {
                // With country 95 and a stored number, the operator write also depends on
                // getCountryCode(getActivity()), a separate call from the COUNTRY_CODE read above.
                if (!TextUtils.isEmpty(AppPreferences.getInstance().getValue("MOBILENO_CC", ""))) {
                    // Myanmar numbers also refresh the stored account operator
                    if (AppPreferences.getInstance().getCountryCode(getActivity()).equalsIgnoreCase("+95") || AppPreferences.getInstance().getCountryCode(getActivity()).equalsIgnoreCase("0095"))
                        AppPreferences.getInstance().putValue("ACCOUNTOPERATOR", (Object) ApiJsonHelper.getOperatorName(AppPreferences.getInstance().getValue("MOBILENO_CC", "")));
                    // For country 95 the label is the bare MOBILENO_CC value, with no prefix.
                    displayNumber = AppPreferences.getInstance().getValue("MOBILENO_CC", "");
                }
            } else {
                // Any other country joins code and number with a space, e.g. "+66" and "812345678"
                // give "+66 812345678".
                displayNumber = AppPreferences.getInstance().getValue("COUNTRY_CODE", "") + " " + AppPreferences.getInstance().getValue("MOBILENO_CC", "");
            }
        }catch (Exception e){
            // Failures are only logged; the method still returns whatever displayNumber held when
            // the exception was thrown.
            e.printStackTrace();
        }
        return displayNumber;
    }
    @Override
    public void onItemAction(int position, int action) {
        // Filters out -1 and any position of 50 or more; the callback then receives action,
        // position and the tapped item, in that order.
        if (position < 50 && position != -1 && items != null) {
            if (items.size() > 0) {
                if (!items.isEmpty()) {
                    listener.onItemChanged(action, position, items.get(position));
                }
            }
        }
    }
}
