/*
 * Shows bus, toll and ferry booking services in a three-column grid and forwards taps on them to
 * the hosting activity. onAttach stores the context and casts an Activity host to
 * HomeAdapterCallback. onCreateView inflates and binds the shared recycler layout, and
 * onViewCreated then runs loadItems, which builds the PaymentItem list, attaches a WalletAdapter
 * and registers the items with PendingContactSync. onItemAction reads from that list, so loadItems
 * must have run before taps are handled.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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

public class HomeTrain extends Fragment implements HomeAdapter.ItemActionListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.container)
    RelativeLayout container;

    Context context;
    ArrayList<PaymentItem> items;
    HomeAdapterCallback listener;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Views must be bound here, since loadItems in onViewCreated uses recyclerView straight
        // away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references when the view is destroyed; a recreated view is bound
        // again in onCreateView.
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
        // An Activity host that is not a HomeAdapterCallback makes this cast throw
        // ClassCastException.
        if (context instanceof Activity) {
            listener = (HomeAdapterCallback) context;
        }
    }

    private void loadItems() {
        items = new ArrayList();
        // All three items share the TYPE_TRAIN view type, so with three grid columns they fill
        // exactly one row.
        items.add(new PaymentItem(getString(R.string.book_on), getString(R.string.bus), R.drawable.flat_icon_bus, 0,
                R.string.bus, PaymentItem.ViewType.TYPE_TRAIN.ordinal(), PaymentItem.ServiceListType.TYPE_BUS.ordinal(), PaymentItem.ServiceType.TYPE_BUS.name()));
        items.add(new PaymentItem(getString(R.string.book_on), getString(R.string.toll), R.drawable.toll, 0,
                R.string.toll, PaymentItem.ViewType.TYPE_TRAIN.ordinal(), PaymentItem.ServiceListType.TYPE_TOLL.ordinal(), PaymentItem.ServiceType.TYPE_TOLL.name()));
        items.add(new PaymentItem(getString(R.string.book_on), getString(R.string.ferry), R.drawable.flat_icon_ferry, 0,
                R.string.ferry, PaymentItem.ViewType.TYPE_TRAIN.ordinal(), PaymentItem.ServiceListType.TYPE_FERRY.ordinal(), PaymentItem.ServiceType.TYPE_FERRY.name()));

        WalletAdapter adapter = new WalletAdapter(context, items, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        new GridSpacingDecoration().attachTo(recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));

        // A nonzero code is treated as a resource id whose entry name becomes the remark; an id
        // with no resource makes getResourceEntryName throw Resources.NotFoundException.
        for(PaymentItem serviceItem :items){
            if (serviceItem.getCode()!=0) {
                serviceItem.setRemark(getResources().getResourceEntryName(serviceItem.getCode()));
            }
        }
        // Hands the list to the PendingContactSync singleton, tagged with the TYPE_TRAIN ordinal.
        PendingContactSync.getInstance().addContacts(items,PaymentItem.ViewType.TYPE_TRAIN.ordinal());
    }

    @Override
    public void onItemAction(int position, int action) {
        // Position -1 and positions of 50 or more return early without touching the list.
        if (position >= 50 || position == -1) return;
        // items is null until loadItems has run, so early actions are skipped.
        if (items != null && items.size() > 0 && !items.isEmpty()) {
            listener.onItemChanged(action, position, items.get(position));
        }

    }

}
