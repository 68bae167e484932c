/*
 * Shows the satellite-TV recharge section of the home screen as a three-column grid of eight
 * provider tiles and routes a tapped tile to the host activity. onAttach stores the context and,
 * when the host is an Activity, casts it to HomeAdapterCallback. onCreateView inflates the shared
 * recycler layout and binds recyclerView and container through ButterKnife. onViewCreated calls
 * loadItems, which depends on that binding and on the stored context. The items list built there
 * is shared by the WalletAdapter, the PendingContactSync registration and onItemAction, which
 * turns an adapter position back into its PaymentItem.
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

public class HomeDTH extends Fragment implements HomeAdapter.ItemActionListener {
    Context context;
    /**
     * Filled only by loadItems, and never changed afterwards in this class.
     */
    ArrayList<PaymentItem> items;
    /**
     * Receives onItemChanged for each accepted tap. It is assigned only when the attached context
     * is an Activity.
     */
    HomeAdapterCallback callback;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.container)
    RelativeLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Must run before onViewCreated, because loadItems uses recyclerView right away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
        if (context instanceof Activity){
            this.callback = (HomeAdapterCallback) context;
        }
    }
    private void loadItems() {
        items = new ArrayList<>();
        // Eight fixed provider tiles share the section title and the DTH view type. Their order
        // here is their grid order and the position that onItemAction looks up.
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_skyNet), R.drawable.skynet, 0,
                R.string.home_skyNet, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_SKYNET.ordinal(), PaymentItem.ServiceType.TYPE_SKYNET.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_airtel), R.drawable.airtel, 0,
                R.string.home_airtel, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_AIRTEL.ordinal(), PaymentItem.ServiceType.TYPE_AIRTEL.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_dishTv), R.drawable.dish_tv, 0,
                R.string.home_dishTv, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_DISHTV.ordinal(), PaymentItem.ServiceType.TYPE_DISHTV.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_sunDirect), R.drawable.sun_direct, 0,
                R.string.home_sunDirect, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_SUNDIRECT.ordinal(), PaymentItem.ServiceType.TYPE_SUNDIRECT.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_reliance), R.drawable.reliance, 0,
                R.string.home_reliance, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_RELIANCE.ordinal(), PaymentItem.ServiceType.TYPE_RELIANCE.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_videoCon), R.drawable.videocon, 0,
                R.string.home_videoCon, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_VIDEOCON.ordinal(), PaymentItem.ServiceType.TYPE_VIDEOCON.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_tataSky), R.drawable.tata_sky, 0,
                R.string.home_tataSky, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_TATASKY.ordinal(), PaymentItem.ServiceType.TYPE_TATASKY.name()));
        items.add(new PaymentItem(getString(R.string.dth), getString(R.string.home_dish_home), R.drawable.flat_icon_dish_home, 0,
                R.string.home_dish_home, PaymentItem.ViewType.TYPE_DTH.ordinal(), PaymentItem.ServiceListType.TYPE_DISHHOME.ordinal(), PaymentItem.ServiceType.TYPE_DISHHOME.name()));


        WalletAdapter adapter = new WalletAdapter(context, items, this);
        // Three columns lay the eight tiles out in rows of 3, 3 and 2.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration();
        itemDecoration.attachTo(recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        // Lets RecyclerView skip re-measuring itself when adapter contents change; the list is not
        // altered after this method.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // ContextCompat.getColor resolves the color the same way on every API level.
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));
        // The remark is set to the resource entry name only for items whose code is non-zero.
        for (PaymentItem item : items) {
            if (item.getCode() != 0) {
                String name = getResources().getResourceEntryName(item.getCode());
                item.setRemark(name);
            }
        }
        // Registration comes last, so PendingContactSync receives the items with their remarks
        // already filled in.
        PendingContactSync.getInstance().addContacts(items, PaymentItem.ViewType.TYPE_DTH.ordinal());
    }

    @Override
    public void onItemAction(int position,int index) {
        // Only positions from 0 to 49 reach the callback. The arguments go out as index, position
        // and item; for example, position 7 hands over items.get(7), the last provider tile.
        if (position < 50 && position != -1) {
            if (items != null && items.size() > 0) {
                if (!items.isEmpty()) {
                    callback.onItemChanged(index, position, items.get(position));
                }
            }

        }
    }
}
