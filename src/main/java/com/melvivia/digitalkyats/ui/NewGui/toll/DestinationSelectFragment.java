/*
 * Shows the main toll gates of one toll route, sorted by display order, and hands the tapped gate
 * back to the host activity. onAttach takes the host as a TollGateListener. onResult reads the
 * route and the isSource flag from the fragment arguments, builds the list, and shows either the
 * list or the empty state. onItemClick reports the choice and pops the back stack. The list built
 * in onResult is shared with the adapter, so click positions map straight to gates.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.BaseFragment;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.City;
import com.melvivia.digitalkyats.model.toll.TollGateDetail;
import com.melvivia.digitalkyats.model.toll.TollRoute;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garteto.BaseCrashHandler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.RecyclerClickListener;
import garteto.RecyclerTouchListener;
import garteto.RefreshTask;
import garteto.ResultListener;
import garteto.TollGateListener;

public class DestinationSelectFragment extends BaseFragment implements RecyclerClickListener, ResultListener {

    Context context;
    TollGateListener listener;
    List<TollGateDetail> tollGates;
    TollRoute tollRoute;
    DestinationSelectAdapter adapter;
    RefreshTask presenter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.llinear_contact_item_row)
    RelativeLayout emptyContainer;
    @Bind(R.id.container)
    RelativeLayout container;
    @Bind(R.id.image)
    ImageView emptyImage;
    @Bind(R.id.text)
    CustomTextView emptyText;

    /**
     * Read from the arguments and passed back unchanged with the selected gate.
     */
    boolean isSource = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recylerview;
    }

    /**
     * Builds a new RefreshTask around this fragment and the CrashActivity instance on each call,
     * and keeps it in presenter.
     */
    @Override
    public BaseCrashHandler getPresenter() {
        presenter = new RefreshTask(this, CrashActivity.getInstance());
        return presenter;
    }

    @Override
    public void onSuccess(String transId) {
    }

    @Override
    public void onError2(String transId) {
    }

    @Override
    public void onResult() {
        // The empty state is shown first and the list hidden until the gates are collected and
        // sorted.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.flat_icon_toll_destination);
        container.setVisibility(View.GONE);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            tollRoute = bundle.getParcelable("tollObj");
            isSource = bundle.getBoolean("isSource");
        }
        tollGates = new ArrayList<>();
        // tollRoute comes from the "tollObj" argument. With no arguments, the value from an
        // earlier call is used.
        List<City> cities = tollRoute.getCities();
        for (int j = 0; j < cities.size(); j++) {
            List<TollGateDetail> tollGateDetails = cities.get(j).getTollGateDetails();
            for (int i = 0; i < tollGateDetails.size(); i++) {
                // Mini gates are left out. Every other gate of every city is kept, in city order,
                // before sorting.
                if (!tollGateDetails.get(i).getIsMiniGate()) {
                    tollGates.add(tollGateDetails.get(i));
                }
            }
        }
        // Collections.sort is stable, so gates with equal display order keep their city order.
        // Display orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(tollGates, new DisplayOrderComparator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, this));
        // The adapter gets the same list object, so tollGates.get(position) in onItemClick matches
        // the row tapped.
        adapter = new DestinationSelectAdapter(tollGates);
        recyclerView.setAdapter(adapter);
        // A list left empty after filtering, for example when every gate is a mini gate, shows the
        // empty state instead.
        if (tollGates.size() > 0) {
            container.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host activity must implement TollGateListener; otherwise the cast below throws when the
     * fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        listener = (TollGateListener) this.context;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list is null until onResult builds it.
        if (tollGates != null) {
            TollGateDetail tollGate = tollGates.get(position);
            // The toll string is set first; the selection is reported after the pop, to the page
            // the pop builds again, so that its fields show the gate.
            listener.onError(getString(R.string.toll));
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            listener.onGateSelected(tollGate, isSource);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Orders gates by ascending getDisplayOrder, using that value's own compareTo. As a raw
     * Comparator, it casts both arguments to TollGateDetail.
     */
    class DisplayOrderComparator implements Comparator {

        private DisplayOrderComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            TollGateDetail q1 = (TollGateDetail) o1;
            TollGateDetail q2 = (TollGateDetail) o2;
            return compareByDisplayOrder(q1, q2);
        }

        public int compareByDisplayOrder(TollGateDetail q1, TollGateDetail q2) {
            return q1.getDisplayOrder().compareTo(q2.getDisplayOrder());
        }
    }
}
