/*
 * Fills the filter dialog's expandable list with groups built from the offers and sends a click on
 * the default button to the callback as a default sort. getData puts each offer's customer mobile
 * number under a "Numbers" group and adds an empty "Location" group.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.NewGui.Offers.adapter.FilterExpandableAdapter;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.callback.OffersCommonCallback;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterController implements View.OnClickListener{
    Dialog mDialog;
    OffersCommonCallback callback;
    ExpandableListView mListView;
    public FilterController(){}

    /**
     * One number is added per offer, in list order; duplicates and null numbers are kept as they
     * are.
     */
    public static HashMap<String,List<String>> getData(List<OffersDetailsModel> mList){
        HashMap<String,List<String>> data = new HashMap<>();
        List<String> Number = new ArrayList<>();

        for(OffersDetailsModel offer: mList){
            Number.add(offer.getCustomerMobileNumber());
        }
        List<String> locationList = new ArrayList<>();
        // A HashMap keeps no insertion order, so this code does not fix the order of the two
        // groups.
        data.put("Location",locationList);
        data.put("Numbers",Number);

        return data;
    }


    public void setFilterController(OffersCommonCallback callback,Dialog mDialog, List<OffersDetailsModel> userList){
        this.callback=callback;
        this.mDialog= mDialog;

        mListView = mDialog.findViewById(R.id.exlv_list);

        // When the callback is null, the list view is still looked up, but no adapter or click
        // listener is set, so the list stays empty.
        if(callback==null)return;

        mDialog.findViewById(R.id.tv_filterDefault).setOnClickListener(this);

        mListView.setAdapter(new FilterExpandableAdapter(getData(userList)));

    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        if(view.getId()==R.id.tv_filterDefault) {
            callback.onSort(OffersCommonCallback.SORT.DEFAULT);
        }
    }
}
