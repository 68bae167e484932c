/*
 * Shows four loyalty and promotion tiles in a three-column grid and forwards taps to the hosting
 * activity. onAttach keeps the context and, for an Activity host, its HomeAdapterCallback.
 * onCreateView inflates the shared recycler layout and binds the views. onViewCreated builds the
 * tiles, wires the grid and registers the list with PendingContactSync under the
 * TYPE_PROMOTION_LOYALITY ordinal, and onDestroyView unbinds. Adapter taps return through
 * onItemAction, which resolves the tile by position.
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

public class HomeLoyalityAndPromotions extends Fragment implements HomeAdapter.ItemActionListener {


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
       // Every tile shares the loyalty_promotions title and the TYPE_PROMOTION_LOYALITY view type
       // ordinal; list order is the position order onItemAction resolves against.
       items = new ArrayList<>();

        items.add(new PaymentItem(getString(R.string.loyalty_promotions),getString(R.string.home_loyalty), R.drawable.flat_icon_bonus_discount, 0, R.string.home_loyalty, PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal(), PaymentItem.ServiceListType.TYPE_LOYALTY.ordinal(), PaymentItem.ServiceType.TYPE_LOYALTY.name()));
        items.add(new PaymentItem(getString(R.string.loyalty_promotions),getString(R.string.home_promotion), R.drawable.promotions, 0, R.string.home_promotion, PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal(), PaymentItem.ServiceListType.TYPE_PROMOTION.ordinal(), PaymentItem.ServiceType.TYPE_PROMOTION.name()));
        // This tile and the next use TYPE_PROMOTION for both service list type and service type,
        // as the promotion tile does, so these three differ only in label, icon and string id.
        items.add(new PaymentItem(getString(R.string.loyalty_promotions),getString(R.string.bonus_points_trans), R.drawable.earn_point, 0, R.string.bonus_points_trans, PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal(), PaymentItem.ServiceListType.TYPE_PROMOTION.ordinal(), PaymentItem.ServiceType.TYPE_PROMOTION.name()));
        items.add(new PaymentItem(getString(R.string.loyalty_promotions),getString(R.string.redeem_amount), R.drawable.redeem_point, 0, R.string.redeem_amount, PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal(), PaymentItem.ServiceListType.TYPE_PROMOTION.ordinal(), PaymentItem.ServiceType.TYPE_PROMOTION.name()));

        WalletAdapter mAdapter = new WalletAdapter(context,items,this);
        // Three columns: the four tiles lay out as a full row of three plus one tile on a second
        // row.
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

        PendingContactSync.getInstance().addContacts(items, PaymentItem.ViewType.TYPE_PROMOTION_LOYALITY.ordinal());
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
