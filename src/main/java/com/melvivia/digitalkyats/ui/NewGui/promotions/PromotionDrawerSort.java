/*
 * Builds a single-choice list of sort options for a drawer and sends every tap back to the host
 * activity. The static selectedIndex, set by newInstance before the fragment is created, picks
 * which row starts checked when initializeViews fills the list in onViewCreated. Taps are reported
 * through the PaymentScreenListener captured in onAttach.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;

import garteto.RequestItemAdapter;
import garteto.SelectableItem;
import garteto.PaymentScreenListener;
import garteto.TransactionDetails2;

/**
 * Shows seven fixed sort options with one preselected. The host activity must implement
 * PaymentScreenListener, because onAttach casts it and a click reports the chosen position to it.
 */
public class PromotionDrawerSort extends Fragment {
    /**
     * Static, so every instance shares it and the last newInstance call wins. It must be 0 to 6,
     * because sortOptions.get throws IndexOutOfBoundsException for any other value.
     */
    static int selectedIndex;
    PaymentScreenListener listener;
    ListView listView;
    RequestItemAdapter adapter;
    ArrayList<SelectableItem> sortOptions = new ArrayList<>();

    public static PromotionDrawerSort newInstance(int index) {
        selectedIndex = index;
        return new PromotionDrawerSort();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement PaymentScreenListener.
        listener = (PaymentScreenListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_new_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(view);
    }

    private void initializeViews(View view) {
        listView = (ListView) view.findViewById(R.id.ListView);
        // The list is rebuilt each time the view is created, so coming back to the fragment does
        // not add a second set of seven rows. Row positions 0 to 6 are the values the listener
        // receives.
        sortOptions = new ArrayList<>();
        sortOptions.add(new SelectableItem(getString(R.string.default_rm), false));
        sortOptions.add(new SelectableItem(getString(R.string.amount_h_l), false));
        sortOptions.add(new SelectableItem(getString(R.string.amount_l_h), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_a_z), false));
        sortOptions.add(new SelectableItem(getString(R.string.name_z_a), false));
        sortOptions.add(new SelectableItem(getString(R.string.fees_h_l), false));
        sortOptions.add(new SelectableItem(getString(R.string.fees_l_h), false));
        sortOptions.get(selectedIndex).setSelected(true);
        adapter = new RequestItemAdapter(sortOptions, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position and the NEARMY_MAP ordinal are sent. The check mark in this
                // list is not moved here, so it changes only if the host recreates the fragment
                // with a new index.
                listener.applySortData(position, TransactionDetails2.ScreenTarget.NEARMY_MAP.ordinal());
            }
        });
    }
}
