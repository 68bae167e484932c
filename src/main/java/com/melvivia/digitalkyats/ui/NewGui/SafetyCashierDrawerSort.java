/*
 * Lists five fixed sort options in a ListView, with the option at the shared static index marked
 * as selected, and reports a tapped option to the host activity through
 * PaymentScreenListener.applySortData, tagged with the REQUEST_MONEY ordinal. onAttach stores the
 * host as the listener before the view exists, and onViewCreated then builds the list, so the
 * listener is always set before any click can arrive.
 */
package com.melvivia.digitalkyats.ui.NewGui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.RequestItemAdapter;
import garteto.SelectableItem;
import garteto.PaymentScreenListener;
import garteto.TransactionDetails2;

public class SafetyCashierDrawerSort extends Fragment {

    /**
     * Static, so every instance shares it and it outlives a single fragment. It must stay between
     * 0 and 4 to index sortOptions, and no code here changes it.
     */
    static int selectedSortIndex = 0;
    RequestItemAdapter adapter;
    ListView sortListView;
    ArrayList<SelectableItem> sortOptions = new ArrayList<>();
    PaymentScreenListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement PaymentScreenListener, or this cast throws on attach.
        listener = (PaymentScreenListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_new_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(view);
    }

    private void setupList(View view) {
        sortListView = (ListView) view.findViewById(R.id.ListView);
        // The list is rebuilt each time the view is created, so the options do not pile up when
        // the view is recreated.
        sortOptions = new ArrayList<>();
        sortOptions.add(new SelectableItem(getString(R.string.default_rm), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_a_z), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_z_a), false));
        sortOptions.add(new SelectableItem(getString(R.string.active_status), false));
        sortOptions.add(new SelectableItem(getString(R.string.inactive_status), false));
        // Only the option at the shared index is marked; all others start unselected.
        sortOptions.get(selectedSortIndex).setSelected(true);
        adapter = new RequestItemAdapter(sortOptions, getActivity());
        sortListView.setAdapter(adapter);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped row's position, 0 to 4 in the order added above (default, A–Z,
                // Z–A, active, inactive). This handler changes neither selectedSortIndex nor the
                // items' selected flags.
                listener.applySortData(position, TransactionDetails2.ScreenTarget.REQUEST_MONEY.ordinal());
            }
        });


    }
}
