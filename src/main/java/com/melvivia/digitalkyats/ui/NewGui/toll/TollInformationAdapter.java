/*
 * Shows toll itinerary legs as checkable rows that expand when tapped. onBindViewHolder fills each
 * row: start or end colouring, gate names in Burmese or the other language according to the "lang"
 * preference, a summed distance, the amount on the checkbox, a nested list of mini gates, and the
 * address and contacts of the from-gate. Ticking a checkbox writes the item's selected flag and
 * moves a running selectedCount, and the listener's onToggle is told whether every row is ticked.
 * setAllSelected sets both together, and getSelectedItems reads the flags back. A tapped row's
 * position is kept in expandedPosition so that a rebind keeps that row open.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.Address;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import garteto.ItemClickListener;
import garteto.TextValidator;

public class TollInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list reference as passed to the constructor, and selection flags are
     * written into those shared item objects.
     */
    List<TollFeeDetails.ItineraryDetail> items = new ArrayList<>();
    Context context;
    ItemClickListener listener;
    /**
     * Only the checkbox listener and setAllSelected change this count; it is not worked out again
     * from the items' flags.
     */
    int selectedCount = 0;
    /**
     * -1 means no row is open; only one position is remembered at a time.
     */
    int expandedPosition = -1;

    public TollInformationAdapter(List<TollFeeDetails.ItineraryDetail> arrayList, Context ctxt, ItemClickListener clickListener) {
        this.items = arrayList;
        this.listener = clickListener;
        this.context =ctxt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to RecyclerView to attach the view.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_toll_details, viewGroup, false);
        return new TollInformationAdapter.TollInfoHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
        final TollInformationAdapter.TollInfoHolder holder = (TollInformationAdapter.TollInfoHolder) itemHolder;
        final TollFeeDetails.ItineraryDetail tollDetail = items.get(position);

        // The first row is green with the start label and the last row is red with the end label.
        // With a single item, position 0 takes the start branch. Middle rows restore the holder's
        // original background, which is needed because a recycled holder may still carry a colour
        // from an end row.
        if (position == 0) {
            holder.itemLayout.setBackgroundResource(R.color.green_trans);
            holder.itemTollPoint.setVisibility(View.VISIBLE);
            holder.itemTollPoint.setText(context.getString(R.string.toll_starting_point));
        } else {
            if (position == items.size() - 1) {
                holder.itemLayout.setBackgroundResource(R.color.red_trans);
                holder.itemTollPoint.setVisibility(View.VISIBLE);
                holder.itemTollPoint.setText(context.getString(R.string.toll_end_point));
            } else {
                holder.itemLayout.setBackground(holder.defaultBackground);
                holder.itemTollPoint.setVisibility(View.GONE);
            }
        }

        String strTollGate="";
        // If no language is stored it defaults to "my", and the check ignores case.
        if(AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            strTollGate= tollDetail.getFromTollGate().getTollNameBurmese() + " - " + tollDetail.getToTollGate().getTollNameBurmese();
        }else {
            strTollGate = tollDetail.getFromTollGate().getTollName() + " - " + tollDetail.getToTollGate().getTollName();
        }

        // The label is 1-based: position 0 shows the toll_gate text followed by 1.
        holder.itemTollOrder.setText(context.getText(R.string.toll_gate) + " "+(position+1));

        double dblTotalDis=0.0;
        String fromDistance = tollDetail.getFromTollGate().getDistance(); //This line from distance
        String toDistance = tollDetail.getToTollGate().getDistance(); //This line to distance
        // Both strings must pass the number check or the total stays 0.0. For example, "12.5" and
        // "7" give 19.5, shown as "19.5 mi"; a bad value shows "0.0 mi".
        if((TextValidator.isValidNumber(fromDistance)) && (TextValidator.isValidNumber(toDistance))) {
            double dblFD = Double.parseDouble(fromDistance);
            double dblTD = Double.parseDouble(toDistance);
            dblTotalDis = dblTotalDis+dblFD;
            dblTotalDis = dblTotalDis+dblTD;
        }

        holder.itemTollDistance.setText(dblTotalDis+" mi");
        holder.itemTollDetails.setText(strTollGate);
        // The amount is turned into a string first so the helper can insert thousands separators.
        holder.itemTollCheckBox.setText(AppUtils2.formatNumberWithCommas(tollDetail.getAmount() + ""));

        //This line mini toll gate adapter
        LinearLayoutManager childrenLayoutManager = new LinearLayoutManager(context);
        holder.itemTollRecylerView.setLayoutManager(childrenLayoutManager);
        holder.itemTollRecylerView.setItemAnimator(new DefaultItemAnimator());
        // The guard stops a recycled holder from gaining one more divider on each bind.
        if (holder.itemTollRecylerView.getItemDecorationCount() == 0) {
            holder.itemTollRecylerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        }

        // A new child adapter is built on every bind from this leg's mini gates.
        TollChildAdapter fadapter = new TollChildAdapter(tollDetail.getMiniGates(), context);
        holder.itemTollRecylerView.setAdapter(fadapter);
        // With nested scrolling turned off, the inner list does not scroll on its own inside the
        // outer one.
        holder.itemTollRecylerView.setNestedScrollingEnabled(false);

        // The old listener is removed first so that restoring the checked state of a recycled row
        // does not fire the previous row's listener and change selectedCount.
        holder.itemTollCheckBox.setOnCheckedChangeListener(null);
        //if true, your checkbox will be selected, else unselected
        holder.itemTollCheckBox.setChecked(tollDetail.isSelected());
        holder.itemTollCheckBox.setTag(position);

        holder.itemTollCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Integer pos = (Integer) holder.itemTollCheckBox.getTag();
                // Example with three items: ticking all three brings the count to 3 and
                // onToggle(true) is sent; unticking one brings it to 2 and onToggle(false) is
                // sent.
                if(isChecked) {
                    tollDetail.setSelected(true);
                    selectedCount++;
                } else {
                    selectedCount--;
                    tollDetail.setSelected(false);
                }
                // onToggle(true) fires only when the running count equals the list size, meaning
                // every row is ticked. Any lower count reports false.
                if(selectedCount == items.size()) {
                    listener.onToggle(true);
                } else {
                    listener.onToggle(false);
                }
            }
        });

        // Set Address
        Address address = tollDetail.getFromTollGate().getAddress();
        // City and division come from the from-gate's address and are joined with ", ".
        String strAddress = address.getCityName() +", "+address.getDivisionName();
        holder.itemAddressValue.setText(strAddress);

        // Set Contact Number
        holder.itemContactNumber1.setText(address.getMobileNumber());
        holder.itemContactNumber2.setText(address.getLandLineNumber());
        // At position 1 with 19.5, this reads "Total Distance 19.5 mi from <toll_gate> 2 to
        // <toll_gate> 3". The format text itself is fixed English whatever the language setting.
        String strInfo = String.format("Total Distance %s mi from %s to %s", String.valueOf(dblTotalDis), context.getText(R.string.toll_gate) + " " + (position+1),
                context.getText(R.string.toll_gate) + " " + (position+2));

        holder.itemTotalDistance.setText(strInfo);

        // The last row has no following gate for the "to" label to point at, so the line is hidden
        // there.
        if (position == items.size()-1) {
            holder.itemTotalDistance.setVisibility(View.GONE);
        } else {
            holder.itemTotalDistance.setVisibility(View.VISIBLE);
        }

        // The listener hears of the click before the open or closed state of the panel is flipped.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v, position);
                expandedPosition = position;
                if (holder.tollItemDetailsLayout.getVisibility() == View.VISIBLE) {
                    holder.tollItemDetailsLayout.setVisibility(View.GONE);
                } else {
                    holder.tollItemDetailsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the row whose position matches is opened; every other bound row is closed, so a
        // recycled holder does not carry an open panel over from another row.
        if (expandedPosition != -1 && expandedPosition == position) {
            holder.tollItemDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tollItemDetailsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flags and count change together, then notifyDataSetChanged rebinds the rows. Because the
     * checkbox listener is removed before setChecked during the rebind, the count is not moved a
     * second time.
     */
    public void setAllSelected(boolean isAllSelect) {
        for( int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(isAllSelect);
        }
        selectedCount = isAllSelect ? items.size() : 0;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list in list order, which is empty when nothing is ticked.
     */
    public List<TollFeeDetails.ItineraryDetail> getSelectedItems() {
        List<TollFeeDetails.ItineraryDetail> itineraryDetails = new ArrayList<>();
        for( int i = 0; i < items.size(); i++) {
            if(items.get(i).isSelected()) {
                itineraryDetails.add(items.get(i));
            }
        }
        return itineraryDetails;
    }

    public class TollInfoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_layout) LinearLayout itemLayout;
        @Bind(R.id.item_toll_point) CustomTextView itemTollPoint;
        @Bind(R.id.item_toll_order) CustomTextView itemTollOrder;
        @Bind(R.id.item_toll_details) CustomTextView itemTollDetails;
        @Bind(R.id.item_toll_distance) CustomTextView itemTollDistance;
        @Bind(R.id.item_toll_checkbox) CheckBox itemTollCheckBox;
        @Bind(R.id.item_toll_recyclerView)
        RecyclerView itemTollRecylerView;
        @Bind(R.id.toll_item_details_layout) LinearLayout tollItemDetailsLayout;
        @Bind(R.id.item_address_value) CustomTextView itemAddressValue;
        @Bind(R.id.item_contact_value1) CustomTextView itemContactNumber1;
        @Bind(R.id.item_contact_value2) CustomTextView itemContactNumber2;
        @Bind(R.id.item_toll_total_distance) CustomTextView itemTotalDistance;
        @Bind(R.id.item_toll_picture) AppCompatImageView itemTollPicture;
        @Bind(R.id.item_location) AppCompatImageView itemLocation;
        /**
         * Read at construction, before any colouring, so that middle rows can go back to the
         * layout's own background.
         */
        Drawable defaultBackground;


        TollInfoHolder(View itemView) {
            super(itemView);
            // Binding must come before the next line, which reads itemLayout.
            ButterKnife.bind(this, itemView);
            defaultBackground = itemLayout.getBackground();
        }
    }
}
