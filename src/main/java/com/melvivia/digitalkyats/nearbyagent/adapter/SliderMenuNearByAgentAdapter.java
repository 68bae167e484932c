/*
 * Shows a list of strings as tappable rows and marks at most one of them by making its image
 * visible. selectedPosition holds the marked index. It is set either through setItems or by a card
 * click in the holder. A click sets it to the holder's adapter position, redraws every row, and
 * then passes the row's text and index to the OnAgentSelectListener. Rows are inflated with a
 * Context that the constructor takes from CrashActivity, and bindHolder decides for each row
 * whether its image shows by comparing the row's index with selectedPosition.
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

public class SliderMenuNearByAgentAdapter extends RecyclerView.Adapter<SliderMenuNearByAgentAdapter.ViewHolder> {

    private List<String> items;
    private OnAgentSelectListener listener;
    private Context context;
    /**
     * -1 matches no row index, so no image is shown until a position is set. The field is public,
     * so callers can also read or change it directly.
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

    public SliderMenuNearByAgentAdapter(OnAgentSelectListener listener) {
        this.listener = listener;
        // The Context is fetched once here. createHolder uses it for inflating instead of the
        // parent's context.
        context = CrashActivity.getContext();
        items = new ArrayList<>();
    }


    /**
     * Keeps the caller's list itself, not a copy, after clearing the list held before unless it is
     * the same list. Null data
     * keeps the current rows but still applies selPosition and redraws.
     */
    public void setItems(List<String> data, int selPosition) {
        selectedPosition = selPosition;
        if (data != null) {
            if (items != data) {
                // setItems keeps the caller's list by reference, so clearing the old list also
                // empties the list an earlier caller passed in.
                items.clear();
            }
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
        // The text is also kept on the holder so that onViewClicked can report it without looking
        // up items again.
        holder.setSortName(items.get(position));
        holder.txtAgentSort.setText(items.get(position));

        setSelectionVisibility(position, holder.imgUserSelect);
    }

    /**
     * With selectedPosition 2, row 2 shows its image and every other row gets GONE. Setting GONE
     * explicitly stops a recycled holder from keeping an image shown for an earlier row.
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
                    // If the holder no longer has a position, getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1), and then no row is marked.
                    selectedPosition = getAdapterPosition();
                    // Redrawing every row hides the image on the previously marked row and shows
                    // it on this one, before the listener is called.
                    notifyDataSetChanged();
                    listener.onItemSelected(sortName, selectedPosition);
                    break;
            }
        }
    }

    public interface OnAgentSelectListener {
        /**
         * Receives the tapped row's text and the index that was just stored in selectedPosition.
         */
        void onItemSelected(String name, int position);
    }
}
