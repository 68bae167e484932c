/*
 * Shows three booking tiles (flights, hotel, intercity bus) in a three-column grid and reports
 * taps to the hosting activity. The Fragment lifecycle drives it: onAttach keeps the context and
 * callback, onCreateView inflates and binds the views, onViewCreated builds the tiles into the
 * bound RecyclerView and hands the list to PendingContactSync, and onDestroyView unbinds. Taps
 * come back from the adapter through onItemAction, which finds the tile by position and forwards
 * it.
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

public class HomeGoAutoTicket extends Fragment implements HomeAdapter.ItemActionListener {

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
    /**
     * Rebuilt on each onViewCreated; onItemAction resolves tap positions against it.
     */
    ArrayList<PaymentItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Fills the @Bind fields here, so loadItems, which runs later from onViewCreated, can use
        // recyclerView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity)
            listener =(HomeAdapterCallback) context;
    }

    private void loadItems() {
        // All three tiles carry the TYPE_GOAUTOTICKET ordinal as view type; ordinals follow enum
        // declaration order, so reordering PaymentItem's enums changes these values.
        items = new ArrayList<>();

        items.add(new PaymentItem(getString(R.string.book_on),getString(R.string.flights), R.drawable.flight, 0,R.string.flights, PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal(),PaymentItem.ServiceListType.TYPE_FLIGHTS.ordinal(),PaymentItem.ServiceType.TYPE_FLIGHTS.name()));
        items.add(new PaymentItem(getString(R.string.book_on),getString(R.string.hotel), R.drawable.flat_icon_hotel, 0, R.string.hotel, PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal(),PaymentItem.ServiceListType.TYPE_HOTEL.ordinal(),PaymentItem.ServiceType.TYPE_HOTEL.name()));
        items.add(new PaymentItem(getString(R.string.book_on),getString(R.string.intercity_bus), R.drawable.flat_icon_bus_icon5, 0,R.string.intercity_bus, PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal(),PaymentItem.ServiceListType.TYPE_INTERCITY_BUS.ordinal(),PaymentItem.ServiceType.TYPE_INTERCITY_BUS.name()));

        WalletAdapter mAdapter = new WalletAdapter(context,items,this);
        // Three columns, so the three tiles fill exactly one row.
        GridLayoutManager layoutmanager = new GridLayoutManager(context, 3);
        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration();
        gridSpacingDecoration.attachTo(recyclerView);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));


        for (PaymentItem p:items){
            // A code of 0 is skipped, since getResourceEntryName throws
            // Resources.NotFoundException for an id that names no resource; any other code is read
            // as a resource id and its entry name becomes the remark.
            if(p.getCode()!=0)
                p.setRemark(getResources().getResourceEntryName(p.getCode()));
        }

        PendingContactSync.getInstance().addContacts(items,PaymentItem.ViewType.TYPE_GOAUTOTICKET.ordinal());
    }


    @Override
    public void onItemAction(int position, int action) {
        // Filters out -1 and any position of 50 or more; the callback gets the action first, then
        // the position, then the tapped item.
        if (position < 50 && position != -1 && items != null) {
            if (items.size() > 0) {
                if (!items.isEmpty()) {
                    listener.onItemChanged(action, position, items.get(position));
                }
            }
        }
    }

}
