/*
 * Shows five wallet services in a horizontal scrolling row, shows a tutorial overlay over that row
 * on first use, and forwards taps to the hosting activity. onAttach keeps the context and casts an
 * Activity host to HomeAdapterCallback. onCreateView inflates and binds the shared recycler
 * layout, and onViewCreated runs loadItems, which builds the PaymentItem list, attaches a
 * WalletAdapter, checks the tutorial flag in AppPreferences and registers the items with
 * PendingContactSync. onItemAction reads the tapped item from that list.
 */
package com.melvivia.digitalkyats.ui.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.HomeAdapter;
import garteto.HomeAdapterCallback;
import garteto.PaymentItem;
import garteto.PendingContactSync;
import garteto.ShowcaseBuilder;
import garteto.WalletAdapter;

public class HomeWallet extends Fragment implements HomeAdapter.ItemActionListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.showcaseView)
    FrameLayout showcaseView;

    Context context;
    ArrayList<PaymentItem> items;
    HomeAdapterCallback listener;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recylerview, container, false);
        // Binding must come first, because loadItems needs both recyclerView and showcaseView.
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
        // Clears recyclerView and showcaseView once the view is destroyed; they are bound again if
        // a new view is created.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            // An Activity host that does not implement HomeAdapterCallback makes this cast throw
            // ClassCastException.
            listener = (HomeAdapterCallback) context;
        }
    }

    private void loadItems() {
        items = new ArrayList();
        items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.payto),
                R.drawable.flat_icon_pay, 0, R.string.payto, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_PAYTO.ordinal(), PaymentItem.ServiceType.TYPE_PAYTO.name()));
        items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.add_withdraw), R.drawable.flat_icon_add_withdraw, 0, R.string.add_withdraw,
                PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_ADD_WITHDRAW.ordinal(), PaymentItem.ServiceType.TYPE_ADD_WITHDRAW.name()));
        items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.merchant_payment_new),
                R.drawable.flat_icon_merchant_payment, 0, R.string.merchant_payment_new, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_MERCHANT_PAYMENT.ordinal(), PaymentItem.ServiceType.TYPE_MERCHANT_PAYMENT.name()));
        items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.bank_counter_service_home),
                R.drawable.flat_icon_bank_counter_deposit, 0, R.string.bank_counter_service_home, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_BANK_COUNTER.ordinal(), PaymentItem.ServiceType.TYPE_BANK_COUNTER.name()));
        items.add(new PaymentItem(getString(R.string.login_ok_wallet), getString(R.string.donation),
                R.drawable.donation, 0, R.string.donation, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal(), PaymentItem.ServiceListType.TYPE_DONATION.ordinal(), PaymentItem.ServiceType.TYPE_MERCHANT_PAYMENT.name()));

        WalletAdapter adapter = new WalletAdapter(context, items, this);
        // A horizontal, non-reversed LinearLayoutManager lays the five items out in one scrolling
        // row rather than a grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The tutorial overlay is shown only once
        if (AppPreferences.getInstance().getBoolean("SHOW_CASE_VIEW", true)) {
            showCaseTutorial(recyclerView, showcaseView);
            // The flag is cleared as soon as the overlay is requested, not when the user dismisses
            // it, so an overlay cut short is not shown again.
            AppPreferences.getInstance().putBoolean("SHOW_CASE_VIEW", false);
        }

        // A nonzero code is taken as a resource id and its entry name is stored as the remark;
        // getResourceEntryName throws Resources.NotFoundException if the id is unknown.
        for (PaymentItem item : items) {
            if (item.getCode() != 0) {
                item.setRemark(getResources().getResourceEntryName(item.getCode()));
            }
        }
        // Registers the list with the PendingContactSync singleton, tagged with the
        // TYPE_HORIZONTAL ordinal.
        PendingContactSync.getInstance().addContacts(items, PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal());
    }

    @Override
    public void onItemAction(int position, int action) {
        // Position -1 and positions of 50 or more are ignored before the list is indexed.
        if (position >= 50 || position == -1) return;
        // items is null until loadItems runs, so actions arriving earlier are skipped.
        if (items != null && items.size() > 0 && !items.isEmpty()) {
            listener.onItemChanged(action, position, items.get(position));
        }

    }


    /**
     * Builds the overlay from the tuto_showcase_tuto_sample layout, places it in showcaseView
     * dimmed and full screen, and points it at recyclerView. It starts on its own after a delay of
     * 1000, and touching it or cancelling it closes it. getActivity() must return the host, so
     * this runs only while the fragment is attached.
     */
    public void showCaseTutorial(RecyclerView recyclerView, FrameLayout showcaseView) {
        ShowcaseBuilder.with(getActivity())
                .setStepListener(new ShowcaseBuilder.ShowcaseStepListener() {
                    @Override
                    public void onShown() {

                    }
                })
                .setLayout(R.layout.tuto_showcase_tuto_sample)
                .setCancelable(true)
                .setContainer(showcaseView)
                .setFullscreen()
                .setDimmed()
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setTarget(recyclerView)
                .setAutoStart()
                .setDelay(1000)
                .setDismissOnTouch(true)
                .show();
    }

}
