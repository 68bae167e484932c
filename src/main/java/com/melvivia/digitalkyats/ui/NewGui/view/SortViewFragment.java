/*
 * Shows three sort options (default, A–Z, Z–A) with one marked as selected, and reports taps to
 * the host activity through onItemSelected. newInstance writes the index into a static field,
 * shared by all instances, and setupViews reads it once the view exists. The host must implement
 * ListActionCallback, or the cast in onAttach throws.
 */
package com.melvivia.digitalkyats.ui.NewGui.view;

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

import garteto.ListActionCallback;
import garteto.RequestItemAdapter;
import garteto.SelectableItem;

/**
 * <h1>SortViewFragment</h1>
 * This class loads the sort list
 *
 */
public class SortViewFragment extends Fragment {
    ListView listView;
    ListActionCallback listener;
    RequestItemAdapter adapter;
    ArrayList<SelectableItem> items = new ArrayList<>();
    /**
     * Static, so the value from the most recent newInstance call applies to every instance.
     */
    static int selectedSortIndex;

    public static SortViewFragment newInstance(int index) {
        selectedSortIndex = index;
        return new SortViewFragment();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ListActionCallback) activity;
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
        items = new ArrayList<>();
        items.add(new SelectableItem(getString(R.string.default_rm), false));
        items.add(new SelectableItem(getString(R.string.name_a_z), false));
        items.add(new SelectableItem(getString(R.string.name_z_a), false));

        // Must be 0, 1 or 2, matching the three options added above, or get() throws.
        items.get(selectedSortIndex).setSelected(true);

        adapter = new RequestItemAdapter(items, getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped position unchanged. Updating the mark is left to the host.
                listener.onItemSelected(position);
            }
        });
    }
}
