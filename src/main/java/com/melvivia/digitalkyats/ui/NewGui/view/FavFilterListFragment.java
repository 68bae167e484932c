/*
 * Shows nine favourite-screen filter options with one marked as selected, and reports taps to the
 * host activity. newInstance stores the chosen index in a static field, which setupViews reads
 * once the view exists. Because the field is static, every instance shares it, and the last
 * newInstance call decides the mark. onAttach casts the host to ListActionCallback, so a host that
 * does not implement it fails with a ClassCastException. A tapped position is passed on through
 * onItemMoved.
 */
package com.melvivia.digitalkyats.ui.NewGui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.ListActionCallback;
import garteto.RequestItemAdapter;
import garteto.SelectableItem;

/**
 * <h1>FavFilterListFragment</h1>
 * This class loads the filter list in favourite screen
 *
 */
public class FavFilterListFragment extends Fragment {
    ListView listView;
    CustomTextView filterLabel;
    ListActionCallback listener;
    RequestItemAdapter adapter;
    ArrayList<SelectableItem> items = new ArrayList<>();
    /**
     * Static and shared by every instance, so it must be set through newInstance before the view
     * is created.
     */
    static int selectedFilterIndex;


    public static FavFilterListFragment newInstance(int index) {
        selectedFilterIndex = index;
        return new FavFilterListFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ListActionCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_new_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View v) {
        listView = v.findViewById(R.id.ListView);
        filterLabel = v.findViewById(R.id.filter);
        filterLabel.setText(getString(R.string.label_filterby));

        // The add order fixes the positions 0 to 8 that taps report. selectedFilterIndex must fall
        // in that range or get() throws.
        items = new ArrayList<>();
        items.add(new SelectableItem(getString(R.string.default_rm), false));
        items.add(new SelectableItem(getString(R.string.pay_to), false));
        items.add(new SelectableItem(getString(R.string.hidden_n), false));
        items.add(new SelectableItem(getString(R.string.parking), false));
        items.add(new SelectableItem(getString(R.string.entrace), false));
        items.add(new SelectableItem(getString(R.string.fuel), false));
        items.add(new SelectableItem(getString(R.string.shop), false));
        items.add(new SelectableItem(getString(R.string.supermarket), false));
        items.add(new SelectableItem(getString(R.string.restaurant), false));

        items.get(selectedFilterIndex).setSelected(true);

        adapter = new RequestItemAdapter(items, getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is forwarded unchanged. The selection mark in the list is not
                // updated here.
                listener.onItemMoved(position);
            }
        });

    }

}
