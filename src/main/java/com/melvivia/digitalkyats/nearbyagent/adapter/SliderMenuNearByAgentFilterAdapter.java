/*
 * Shows a list of filter strings as tappable rows and marks the selected one by making its image
 * visible. selectedPosition holds the marked index. setItems sets it, and so does a card click in
 * the holder. A click stores the holder's adapter position, redraws all rows, and then reports the
 * row's text and index to the OnFilterSelectListener. Rows use the same layout as
 * SliderMenuNearByAgentAdapter and are inflated with a Context that the constructor takes from
 * CrashActivity.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

public class SliderMenuNearByAgentFilterAdapter extends RecyclerView.Adapter<SliderMenuNearByAgentFilterAdapter.ViewHolder> {

    private List<String> items;
    private OnFilterSelectListener listener;
    private Context context;
    /**
     * -1 matches no row, so every image stays hidden until a position is given. The field is
     * public and can be set from outside.
     */
    public int selectedPosition = -1;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SliderMenuNearByAgentFilterAdapter(OnFilterSelectListener listener) {
        this.listener = listener;
        // createHolder uses this Context, fetched once here, for inflating rather than the
        // parent's context.
        context = CrashActivity.getContext();
        items = new ArrayList<>();
    }


    /**
     * The current list is replaced even when data is null, so null leaves an empty list. Otherwise
     * the caller's list itself is kept, not a copy. selPosition is applied and rows are redrawn in
     * both cases.
     */
    public void setItems(List<String> data, int selPosition) {
        // The previous list is replaced rather than cleared, so a list handed in by an earlier
        // call is left as it was.
        items = new ArrayList<>();
        selectedPosition = selPosition;
        if (data != null) {
            selectedPosition = selPosition;
            items = data;
        }
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_nearby_agent_sort, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        // The holder keeps the text so that the click handler can pass it to the listener.
        holder.setSortName(items.get(position));
        holder.txtAgentSort.setText(items.get(position));

        setSelectionVisibility(position, holder.imgUserSelect);
    }

    /**
     * With selectedPosition 0, only row 0 shows its image and all others are set to GONE. This
     * also resets recycled holders that showed the image for an earlier row.
     */
    private void setSelectionVisibility(final int position, ImageView selectionImage) {
        if (selectedPosition == position) {
            selectionImage.setVisibility(View.VISIBLE);
        } else {
            selectionImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_user_select)
        ImageView imgUserSelect;
        @Bind(R.id.txt_agent_sort)
        CustomTextView txtAgentSort;
        @Bind(R.id.cv_select_filter)
        CardView cvSelectFilter;
        @Bind(R.id.rel_user_select)
        RelativeLayout relSelectFilter;
        private String sortName;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setSortName(String name) {
            sortName = name;
        }


        @OnClick({R.id.cv_select_filter})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.cv_select_filter:
                    // getAdapterPosition gives the holder's current index, or NO_POSITION (-1) if
                    // the holder has none, in which case no row ends up marked.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    // The listener runs after the redraw is requested, with the same index that
                    // was stored in selectedPosition.
                    listener.onFilterSelected(sortName, selectedPosition);
                    break;
            }
        }
    }

    public interface OnFilterSelectListener {
        /**
         * Receives the tapped row's filter text and its index.
         */
        void onFilterSelected(String name, int position);
    }
}
