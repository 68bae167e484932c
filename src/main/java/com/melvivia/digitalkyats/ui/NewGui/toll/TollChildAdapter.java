/*
 * Shows a list of sub-gates in a RecyclerView, with one item_toll_child row for each MiniGate in
 * the list given to the constructor. Each row holder looks up its three text views once through
 * ButterKnife when it is created. onBindViewHolder then fills them for the gate at that position
 * with a numbered label, a name chosen by the app's language preference, and the distance.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;

public class TollChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<TollFeeDetails.MiniGate> gates = new ArrayList<>();
    Context context;

    public TollChildAdapter(List<TollFeeDetails.MiniGate> gates, Context context) {
        this.gates = gates;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toll_child, parent, false);
        return new TollChildHolder(view);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final TollChildHolder tollHolder = (TollChildHolder) holder;
        TollFeeDetails.MiniGate gate = gates.get(position);

        String languageData;
        // The language is read on every bind with "my" as the default, so an unset preference
        // shows getTollNameBurmese; any other value, compared ignoring case, shows getTollName.
        String lang = AppPreferences.getInstance().getPreference("lang", "my");
        if (lang.equalsIgnoreCase("my")) languageData = gate.getTollNameBurmese();
        else languageData = gate.getTollName();


        // The order label is 1-based: position 0 shows the toll_sub_gate text followed by " 1".
        tollHolder.itemTollOrder.setText(context.getText(R.string.toll_sub_gate)+" "+((position + 1)));
        tollHolder.itemTollDetails.setText(languageData);
        tollHolder.itemTollDistance.setText(gate.getDistance()+" mi");


    }


    @Override
    public int getItemCount() {
        return gates.size();
    }

    public class TollChildHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.item_toll_order)
        CustomTextView itemTollOrder;

        @Bind(R.id.item_toll_details)
        CustomTextView itemTollDetails;

        @Bind(R.id.item_toll_distance)
        CustomTextView itemTollDistance;

        TollChildHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
