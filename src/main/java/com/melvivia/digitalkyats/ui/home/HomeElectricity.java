/*
 * Lists the electricity and solar payment services as a three-column tile grid on the home screen
 * and forwards a tapped tile to the host activity. onAttach keeps the context and the
 * HomeAdapterCallback. onCreateView inflates the shared recycler layout and binds its views.
 * onViewCreated then runs loadItems, which needs both. The same items list feeds the
 * WalletAdapter, PendingContactSync and the position lookup in onItemAction.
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

public class HomeElectricity extends Fragment implements HomeAdapter.ItemActionListener {
    Context context;
    /**
     * Holds the four tiles in display order; onItemAction indexes it by the tapped position.
     */
    ArrayList<PaymentItem> items;
    HomeAdapterCallback callback;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.container)
    RelativeLayout container;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Must come before loadItems, which configures recyclerView as soon as onViewCreated runs.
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
    private void loadItems(){
        items = new ArrayList<>();
        // The first tile uses the section title string as its own label as well. All four tiles
        // use the electricity/solar view type.
        items.add(new PaymentItem(getString(R.string.home_electricity), getString(R.string.home_electricity), R.drawable.flat_icon_electricity_bill, 0,
                R.string.home_electricity, PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), PaymentItem.ServiceListType.TYPE_ELECTRICITY.ordinal(), PaymentItem.ServiceType.TYPE_ELECTRICITY.name()));
        items.add(new PaymentItem(getString(R.string.home_electricity), getString(R.string.solor), R.drawable.solar, 0,
                R.string.solor, PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), PaymentItem.ServiceListType.TYPE_SOLAR.ordinal(), PaymentItem.ServiceType.TYPE_SOLAR.name()));
        items.add(new PaymentItem(getString(R.string.home_electricity), getString(R.string.sun_king_payment), R.drawable.sunking, 0,
                R.string.sun_king_payment, PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), PaymentItem.ServiceListType.TYPE_SUN_KING.ordinal(), PaymentItem.ServiceType.TYPE_SUN_KING.name()));
        items.add(new PaymentItem(getString(R.string.home_electricity), getString(R.string.secure_meter), R.drawable.secure_meter, 0,
                R.string.secure_meter, PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal(), PaymentItem.ServiceListType.TYPE_SECURE_METER.ordinal(), PaymentItem.ServiceType.TYPE_SECURE_METER.name()));

        WalletAdapter adapter = new WalletAdapter(context, items, this);
        // Four tiles in three columns fill one row of three and a second row holding one tile.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration();
        itemDecoration.attachTo(recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));
        // Only items with a non-zero code get a remark, taken from that resource id's entry name.
        for (PaymentItem item : items) {
            if (item.getCode() != 0) {
                String name = getResources().getResourceEntryName(item.getCode());
                item.setRemark(name);
            }
        }
        // Registered with the section's view type once the remarks are set.
        PendingContactSync.getInstance().addContacts(items, PaymentItem.ViewType.TYPE_ELECTRICITY_SOLAR_TAX.ordinal());
    }

    @Override
    public void onItemAction(int position,int index) {
        // Tap positions of -1 or 50 and above are ignored. Otherwise the callback gets index,
        // position and the tile; position 1, for example, hands over the solar tile.
        if (position < 50 && position != -1) {
            if (items != null && items.size() > 0) {
                if (!items.isEmpty()) {
                    callback.onItemChanged(index, position, items.get(position));
                }
            }

        }
    }
}
