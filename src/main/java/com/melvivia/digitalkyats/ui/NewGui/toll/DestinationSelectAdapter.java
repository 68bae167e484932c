/*
 * Lists toll gates as rows that show a name with its distance and a city with its region. The list
 * comes from the constructor and is read in place. getItemCount and the fragment's click positions
 * therefore index the same list.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollGateDetail;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;

public class DestinationSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TollGateDetail> tollGates = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toll_destination, parent, false);
        return new TollRouteHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TollRouteHolder tollRouteHolder = (TollRouteHolder) holder;
        TollGateDetail tollGate = tollGates.get(position);
        // The Burmese name is used when the "lang" preference is "my" or unset, since "my" is the
        // default. Any other language uses getTollName.
        String title = AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my") ? tollGate.getTollNameBurmese() : tollGate.getTollName();
        String cityName = tollGate.getAddress().getCityName();
        // Division name first, then township. If both are null, the subtitle reads "cityName -
        // null Division". Every gate must have an address.
        String subTitle = tollGate.getAddress().getDivisionName() != null ? tollGate.getAddress().getDivisionName() : tollGate.getAddress().getTowshipName() != null ? tollGate.getAddress().getTowshipName() : null;
        tollRouteHolder.mName.setText(String.format("%s (%s mi)", title, tollGate.getDistance()));
        tollRouteHolder.mSubtitle.setText(String.format("%s - %s Division", cityName, subTitle));
    }

    @Override
    public int getItemCount() {
        return tollGates.size();
    }

    public class TollRouteHolder extends RecyclerView.ViewHolder {

        @Bind({R.id.item_title})
        CustomTextView mName;
        @Bind({R.id.item_subtitle})
        CustomTextView mSubtitle;

        TollRouteHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // TextView marquee scrolling runs only while the view is selected, so both lines are
            // selected once here.
            mName.setSelected(true);
            mSubtitle.setSelected(true);
        }
    }

    public DestinationSelectAdapter(List<TollGateDetail> tollGates) {
        this.tollGates = tollGates;
    }

}
