/*
 * Shows a single-choice list that either picks a sort order or picks a shop name as a filter, and
 * reports each tapped row to a callback. newInstance stores the selected index, the mode, both
 * callbacks and the buy list in static fields, so it must run before the view is created;
 * setupList reads them from onViewCreated. In sort mode the list holds three fixed labels and taps
 * go to the sort callback. Otherwise it holds a default row plus each distinct merchant shop name
 * from the buy list, and taps go to the filter callback with that name.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.ListActionCallback;
import garteto.OnIndexSelectedCallback;
import garteto.RequestMoneyFilterAdapter;
import garteto.SelectableItem;

public class BonusDrawerFragment extends Fragment {

    ListView listView;

    RequestMoneyFilterAdapter adapter;

    ArrayList<SelectableItem> items = new ArrayList<>();

    /**
     * Static, like every value newInstance sets, so all instances share it and the latest
     * newInstance call overwrites what earlier calls stored; none of these values is put in the
     * fragment's arguments.
     */
    static ListActionCallback sortListener;

    static OnIndexSelectedCallback filterListener;

    static int selectedIndex;

    CustomTextView filterText;

    /**
     * Distinct shop names in first-seen order; entry i belongs to list row i + 1 because row 0 is
     * the default entry.
     */
    ArrayList<String> shopNames;

    static boolean sortMode;

    public static List<BuyBonusLivePojo> buyBonusList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.request_money_status_sort_new_layout, container, false);
    }


    public BonusDrawerFragment() {

    }

    /**
     * Fills the static fields before returning the new fragment; the fragment itself carries no
     * arguments bundle.
     */
    public static BonusDrawerFragment newInstance(int selectedIndex1, ListActionCallback listener, OnIndexSelectedCallback fListener, List<BuyBonusLivePojo> buyList, boolean isSortMode) {
        selectedIndex = selectedIndex1;
        sortMode = isSortMode;
        BonusDrawerFragment fragment = new BonusDrawerFragment();
        sortListener = listener;
        filterListener = fListener;
        buyBonusList = buyList;
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList(view);
    }

    private void setupList(View view) {

        listView = (ListView) view.findViewById(R.id.ListView);
        filterText = (CustomTextView) view.findViewById(R.id.filter);
        // A fresh list each time the view is built, so building it again does not append rows to
        // old ones.
        items = new ArrayList<>();


        if (sortMode) {
            filterText.setText(getResources().getString(R.string.label_sortby));
            items.add(new SelectableItem(getString(R.string.default_rm), false));
            items.add(new SelectableItem(getString(R.string.name_a_z), false));
            items.add(new SelectableItem(getString(R.string.name_z_a), false));

            // With the three sort rows, selectedIndex 2 marks the third row, while selectedIndex 5
            // falls back to row 0.
            if((items!=null)&&(items.size()>selectedIndex))
            {
                items.get(selectedIndex).setSelected(true);
            }
            else if(items!=null) // fall back to the first entry when the index is out of range
            {

                items.get(0).setSelected(true);
            }
        } else {
            filterText.setText(getResources().getString(R.string.resale_label_filter_by));

            items.add(new SelectableItem(getString(R.string.default_rm), false));
            shopNames=new ArrayList<>();

            // Keeps the first occurrence of each shop name, compared with equals, and adds one row
            // per new name; merchants A, B, A give the rows default, A, B.
            for (BuyBonusLivePojo buyBonusLivePojo : buyBonusList){
                if(!shopNames.contains(buyBonusLivePojo.getMerchant().getShopName())) {
                        shopNames.add(buyBonusLivePojo.getMerchant().getShopName());
                        items.add(new SelectableItem(buyBonusLivePojo.getMerchant().getShopName(), false));
                }
            }
            // guard against a selected index that no longer fits the list
            try {
                // Same selection rule as sort mode, now applied to the default row plus one row
                // per shop.
                if ((items != null) && (items.size() > selectedIndex)) {
                    items.get(selectedIndex).setSelected(true);
                }else if(items!=null){
                    items.get(0).setSelected(true);
                }
            }catch (IndexOutOfBoundsException i){
                Log.i("Exception",""+i);
            }
        }


        // The adapter gets the same list whose entries were just marked selected.
        adapter = new RequestMoneyFilterAdapter(items, getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // sortMode is read when the row is tapped, not when the list was built, so it uses
                // whatever the latest newInstance call stored.
                if (sortMode) {

                    sortListener.onItemSelected(position);
                } else {
                    // entry 0 is the default, the rest map to shop names
                    if(position==0){
                        // Row 0 reports an empty name; a later row n reports shopNames entry n -
                        // 1, so tapping row 2 of default, A, B reports B. When shopNames is null
                        // or empty, the name is empty too.
                        filterListener.onIndexSelected(position,"");
                    }else if((shopNames!=null)&&(shopNames.size()>0))
                        filterListener.onIndexSelected(position, shopNames.get(position - 1));
                    else{
                        filterListener.onIndexSelected(position, "");
                    }

                }
            }
        });


    }
}
