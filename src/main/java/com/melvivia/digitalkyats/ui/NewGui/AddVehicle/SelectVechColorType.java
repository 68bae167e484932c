/*
 * Presents a fixed palette of vehicle colours and passes the tapped colour's name and hex code to
 * the host activity through showModelMessage. Unlike the other pickers, it takes nothing from the
 * arguments. setupList builds ten entries itself, each pairing a hex string with a localized
 * string resource, and hands them to a ColorAdapter. The host is captured as VehicleAddView in
 * onAttach, so a host without that interface fails when the fragment attaches.
 */
package com.melvivia.digitalkyats.ui.NewGui.AddVehicle;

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

import garteto.ColorAdapter;
import garteto.VehicleColor;
import garteto.VehicleAddView;

public class SelectVechColorType extends Fragment {
    ColorAdapter adapter;
    ArrayList<VehicleColor> items;
    String colorCode="";
    String colorName="";

    private ListView listView = null;
    VehicleAddView listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (VehicleAddView) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Items are created inside setupList, so the list exists only once the view has been
        // created.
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

        // The list is rebuilt every time the view is created, and getResources() needs the
        // fragment to be attached, which holds during onViewCreated.
        items = new ArrayList<>();
        // Row order is the insertion order here: a tap on position 0 reports the R.string.black
        // text with code "#000000", and position 9 reports the R.string.others_clr text with
        // "#f69022".
        items.add(new VehicleColor("#000000",getResources().getString(R.string.black)));
        items.add(new VehicleColor("#dddddd",getResources().getString(R.string.white)));
        items.add(new VehicleColor("#58652f",getResources().getString(R.string.green)));
        items.add(new VehicleColor("#396e8e",getResources().getString(R.string.blue)));
        items.add(new VehicleColor("#68757e",getResources().getString(R.string.grey)));
        items.add(new VehicleColor("#c6c6c6",getResources().getString(R.string.sliver)));
        items.add(new VehicleColor("#b52026",getResources().getString(R.string.red)));
        items.add(new VehicleColor("#8a6632",getResources().getString(R.string.brown)));
        items.add(new VehicleColor("#ffdc54",getResources().getString(R.string.yellow)));
        items.add(new VehicleColor("#f69022",getResources().getString(R.string.others_clr)));



        adapter = new ColorAdapter(getActivity(),items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                String selected = (String) listView.getItemAtPosition(arg2);
                // The colour is looked up by position in items, the same list the ColorAdapter was
                // given.
                colorName=items.get(arg2).getName();
                colorCode=items.get(arg2).getCode();
                listener.showModelMessage(colorName,colorCode);
            }
        });

    }
}
