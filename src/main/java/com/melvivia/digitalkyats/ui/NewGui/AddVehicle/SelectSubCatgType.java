/*
 * Shows a list of AddVehicleModel entries passed in through the fragment arguments and reports the
 * tapped entry to the host activity. onAttach stores the host as the VehicleAddView listener, and
 * onCreateView inflates the shared subcategorytype layout. onViewCreated then reads the list
 * before setupList binds it to a VehicleAdapter. A row tap sends the entry's type id, category
 * name and type name, together with the row's visible name text, to showVehicleDetails.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.AddVehicleModel;

import java.util.ArrayList;

import garteto.VehicleAdapter;
import garteto.VehicleAddView;

public class SelectSubCatgType extends Fragment {

    VehicleAdapter adapter;
    ArrayList<AddVehicleModel> items;
    int selectedIndex=0;
    String vehicleTypeName="";
    String categoryName="";
    String vehicleTypeId="";
    String brandId="";

    private ListView listView = null;
    VehicleAddView listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement VehicleAddView; any other activity makes this cast throw
        // ClassCastException when the fragment attaches.
        listener = (VehicleAddView) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items=null;
        // Requires an arguments bundle holding a serializable ArrayList under "ValueArray"; if
        // getArguments() returns null, this line throws.
        items= (ArrayList<AddVehicleModel>) getArguments().getSerializable("ValueArray");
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



        adapter = new VehicleAdapter(getActivity(),items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped position is used directly as an index into items, the same list that
                // was given to the adapter.
                vehicleTypeId=items.get(position).getVehicleTypeId();
                vehicleTypeName=items.get(position).getVehicleTypeName();
                categoryName=items.get(position).getCategoryName();

                // brandId keeps its initial value because nothing in this class assigns it; the
                // fourth argument is the trimmed text of the tapped row's tv_vehi_name view.
                listener.showVehicleDetails(vehicleTypeId,brandId,categoryName,((TextView) (view.findViewById(R.id.tv_vehi_name))).getText().toString().trim(),vehicleTypeName);
            }
        });

    }
}
