/*
 * Shows the cash-in/cash-out section of the home screen as a three-column grid of payment tiles
 * and passes taps on them to the hosting activity. onAttach keeps the context and, for an Activity
 * host, the HomeAdapterCallback. onCreateView inflates the shared grid layout and binds its views.
 * onViewCreated then builds the tiles, so the grid setup needs both earlier steps to have run. One
 * item list backs the WalletAdapter, the tap handler and the PendingContactSync registration.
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

import garteto.AppPreferences;
import androidx.core.content.ContextCompat;
import garteto.GridSpacingDecoration;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.PendingContactSync;
import garteto.ScreenHelper;
import garteto.WalletAdapter;

public class HomeCashInOut extends Fragment implements HomeAdapter.ItemActionListener {
    /**
     * Set in onAttach and used later by loadItems for the adapter, the layout manager and the
     * background color lookup.
     */
    Context context;
    HomeAdapterCallback callback;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.container)
    RelativeLayout container;
    /**
     * Filled by loadItems. onItemAction reads it by adapter position, so its order must match the
     * on-screen order.
     */
    ArrayList<PaymentItem> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Assigns recyclerView and container before loadItems runs in onViewCreated;
        // onDestroyView's unbind sets them back to null.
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

        items.add(new PaymentItem(getString(R.string.home_cash_in_out_chat_title), getString(R.string.home_cash_in_title), R.drawable.cash_in, 0,
                R.string.home_cash_in_title, PaymentItem.ViewType.TYPE_CASHINOUT.ordinal(), PaymentItem.ServiceListType.TYPE_CASHIN.ordinal(), PaymentItem.ServiceType.TYPE_CASHIN.name()));


        items.add(new PaymentItem(getString(R.string.home_cash_in_out_chat_title), getString(R.string.home_cash_out_title), R.drawable.cash_out, 0,
                R.string.home_cash_out_title, PaymentItem.ViewType.TYPE_CASHINOUT.ordinal(), PaymentItem.ServiceListType.TYPE_CASHOUT.ordinal(), PaymentItem.ServiceType.TYPE_CASHOUT.name()));



        items.add(new PaymentItem(getString(R.string.home_cash_in_out_chat_title), getString(R.string.request_money), R.drawable.flat_icon_request_money, 0,
                R.string.request_money, PaymentItem.ViewType.TYPE_REQUESTMONEY.ordinal(), PaymentItem.ServiceListType.TYPE_REQUEST_MONEY.ordinal(), PaymentItem.ServiceType.TYPE_CASHOUT.name()));

        // Adds a fourth Transfer To tile unless the stored user type maps to the label "Personal".
        // A Personal user gets three tiles in one grid row; any other type gets four, laid out as
        // 3 + 1 over two rows.
        String type = AppPreferences.getInstance().getString("usertype", "");
        String typeLabel = ScreenHelper.userTypeToLabel(type);
        if(!typeLabel.equals("Personal")){
        items.add(new PaymentItem(getString(R.string.home_cash_in_out_chat_title), getString(R.string.home_transfer_to), R.drawable.payto_transfer_to, 0,
                R.string.home_transfer_to, PaymentItem.ViewType.TYPE_HEADER.ordinal(), PaymentItem.ServiceListType.TYPE_TRANSFER_TO.ordinal(), PaymentItem.ServiceType.TYPE_TRANSFER_TO.name()));
        }
        // The adapter reports taps back through this fragment's onItemAction.
        WalletAdapter adapter = new WalletAdapter(context, items, this);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration();
        itemDecoration.attachTo(recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));
        // Items with a non-zero code get the resource entry name of that id as their remark; a
        // zero code leaves the remark unchanged.
        for (PaymentItem item : items) {
            if (item.getCode() != 0) {
                String name = getResources().getResourceEntryName(item.getCode());
                item.setRemark(name);
            }
        }

        // Registers the finished list, remarks included, with PendingContactSync under the
        // cash-in/out view type.
        PendingContactSync.getInstance().addContacts(items,
                PaymentItem.ViewType.TYPE_CASHINOUT.ordinal());
    }

    @Override
    public void onItemAction(int position,int index) {
        // Ignores a position of -1 or of 50 and above. The callback receives index first and
        // position second. For example, a tap at position 2 forwards items.get(2), which is the
        // request-money tile.
        if (position < 50 && position != -1) {
            if (items != null && items.size() > 0) {
                if (!items.isEmpty()) {
                    callback.onItemChanged(index, position, items.get(position));
                }
            }

        }
    }
}
