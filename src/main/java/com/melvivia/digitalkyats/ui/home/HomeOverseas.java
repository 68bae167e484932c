/*
 * Shows four overseas top-up tiles in a three-column grid and forwards taps to the hosting
 * activity. The Fragment lifecycle orders the work: onAttach stores the context and callback, and
 * onCreateView inflates and binds the views. onViewCreated builds the tile list, configures the
 * RecyclerView and registers the list with PendingContactSync under the TYPE_RECHARGE ordinal, and
 * onDestroyView unbinds. Its four tiles are built with the same arguments as the overseas,
 * international, Thai and China tiles in HomeRecharge.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import androidx.core.content.ContextCompat;
import garteto.GridSpacingDecoration;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.PendingContactSync;
import garteto.WalletAdapter;

public class HomeOverseas extends Fragment implements HomeAdapter.ItemActionListener {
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
        items = new ArrayList<>();

        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_overseas), R.drawable.overseas, 0, R.string.home_overseas, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_OVERSEAS.ordinal(), PaymentItem.ServiceType.TYPE_OVERSEAS.name()));

        // Shares ServiceType TYPE_OVERSEAS and the overseas icon with the tile above; only the
        // TYPE_INTERNATIONAL_TOPUP service list ordinal and the label tell the two apart.
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.international_topup), R.drawable.overseas, 0, R.string.international_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_INTERNATIONAL_TOPUP.ordinal(), PaymentItem.ServiceType.TYPE_OVERSEAS.name()));

        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_thai_topup), R.drawable.thailand, 0, R.string.home_thai_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_THAI.ordinal(), PaymentItem.ServiceType.TYPE_THAI.name()));
        // The China tile pairs ServiceListType TYPE_OTHER_OVERSEAS with ServiceType TYPE_CHINA,
        // unlike the Thai tile, whose two types share a name.
        items.add(new PaymentItem(getString(R.string.home_recharge_bill_payments),getString(R.string.home_china_topup), R.drawable.chinese_flag, 0,R.string.home_china_topup, PaymentItem.ViewType.TYPE_RECHARGE.ordinal(), PaymentItem.ServiceListType.TYPE_OTHER_OVERSEAS.ordinal(), PaymentItem.ServiceType.TYPE_CHINA.name()));

        WalletAdapter mAdapter = new WalletAdapter(context,items,this);
        // Four tiles in three columns give two rows: three, then one.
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


    @Override
    public void onItemAction(int position, int action) {
        // Skips -1 and any position of 50 or more, and needs a non-empty list; the callback then
        // receives action, position and the tile, in that order.
        if (position < 50 && position != -1 && items != null) {
            if (items.size() > 0) {
                listener.onItemChanged(action, position, items.get(position));
            }
        }
    }
}
