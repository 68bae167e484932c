/*
 * Lists vehicle brands received through the fragment arguments, filters them by name as search
 * text changes, and tells the host activity which brand was tapped. The host is cast to
 * VehicleAddView in onAttach and receives the brand name and code through showMessage.
 * onViewCreated must load items before setupList, because the FilterableVehicleAdapter is built
 * from that list. onQueryTextChange then relies on both the adapter and the tvNoData view that
 * setupList looks up.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

import java.util.ArrayList;

import garteto.FilterableVehicleAdapter;
import garteto.VehicleBrand;
import garteto.VehicleAddView;

public class SelectVechBrandType extends Fragment implements SearchView.OnQueryTextListener, MaterialSearchView.QueryTextListener {

    FilterableVehicleAdapter adapter;
    ArrayList<VehicleBrand> items;
    String brandCode="";
    String brandName="";

    private ListView listView = null;
    VehicleAddView listener;

    private TextView emptyView; // If your list is empty show this view

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (VehicleAddView) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items=null;
        // Expects a serializable ArrayList of VehicleBrand under "ValueArray"; without an
        // arguments bundle this line throws.
        items= (ArrayList<VehicleBrand>) getArguments().getSerializable("ValueArray");
        setupList(view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subcategorytype,container,false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setupList(View view) {

        listView = (ListView) view.findViewById(R.id.categorylist_view);
        listView.setTextFilterEnabled(true);

        // Kept so that onQueryTextChange can switch the no-data message on and off after each
        // filter.
        emptyView = (TextView) view.findViewById(R.id.tvNoData);

        adapter = new FilterableVehicleAdapter(getActivity(),items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                String selected = (String) listView.getItemAtPosition(arg2);
                // Name and code are read from items at the tapped position, that is, from the list
                // taken from the arguments.
                brandName=items.get(arg2).getName();
                brandCode=items.get(arg2).getCode();
                listener.showMessage(brandName,brandCode);
            }
        });

    }

    @Override
    public void onSearchViewBackPressedListener() {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Narrows the adapter's rows by name, and the count checked next is read after filtering;
        // a query that matches nothing makes tvNoData visible, and any match hides it again.
        adapter.filterByName(query);

        if ( adapter.getCount() == 0 ) {
            emptyView.setVisibility( View.VISIBLE );
        } else {
            emptyView.setVisibility( View.GONE );
        }

        // Returning false leaves the search view free to apply its default handling of the change.
        return false;
    }
}
