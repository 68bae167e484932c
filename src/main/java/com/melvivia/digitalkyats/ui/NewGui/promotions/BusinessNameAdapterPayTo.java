/*
 * Shows a list of strings as single-choice rows, each with a text and a radio button. The adapter
 * and its inner ViewHolders share selectedPosition. bindItem checks the button only on the row
 * whose position equals it. A click sets it to the clicked row's stored position, passes that
 * row's text and index to the listener, and rebinds every row so that only one button stays
 * checked.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class BusinessNameAdapterPayTo extends RecyclerView.Adapter {

    private SelectionListener listener;
    private ArrayList<String> items = new ArrayList<>();
    /**
     * The default of 0 means the first row shows as checked before any click, as long as items is
     * not empty.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
    public BusinessNameAdapterPayTo.ViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        return new BusinessNameAdapterPayTo.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_filter_list, parent, false));
    }

    public void bindItem(BusinessNameAdapterPayTo.ViewHolder viewHolder, int position) {
        viewHolder.txtContent.setText(items.get(position));
        // The holder keeps the position it was last bound to because onViewClicked reads it later;
        // when a recycled holder is rebound, the value is overwritten.
        viewHolder.setPosition(position);
        if (selectedPosition == position) {
            viewHolder.radioBtnSelection.setChecked(true);
        } else {
            viewHolder.radioBtnSelection.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * This is a non-static inner class so that onViewClicked can write the adapter's
     * selectedPosition and read its items and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_content)
        CustomTextView txtContent;
        @Bind(R.id.radio_btn_selection)
        RadioButton radioBtnSelection;
        @Bind(R.id.rel_root)
        RelativeLayout rel_root;
        private int position = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        // Marks this row as selected, reports it and redraws all rows
        @OnClick({R.id.radio_btn_selection, R.id.rel_root})
        public void onViewClicked() {
            selectedPosition = position;
            listener.onNameSelected(items.get(position), position);
            // Rebinding all rows is what unchecks the previously selected row; refreshing only the
            // clicked row would leave two buttons checked.
            notifyDataSetChanged();
        }
    }

    public interface SelectionListener {
        void onNameSelected(String selectedNme, int position);
    }
}
