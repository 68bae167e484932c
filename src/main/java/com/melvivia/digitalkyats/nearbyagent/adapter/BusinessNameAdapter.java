/*
 * Shows a list of strings as a single-choice list with one radio button per row. The constructor
 * takes the starting checked position, and each bind checks the radio button only on the row whose
 * index equals selectedPosition. A tap on a row's radio button or root records that row's index,
 * reports the string and index to the listener, then rebinds every row so the earlier check is
 * cleared.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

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

public class BusinessNameAdapter extends RecyclerView.Adapter
{
    private ArrayList<String> items;
    /**
     * -1 leaves no row checked; any index outside the list has the same effect because no row
     * matches it.
     */
    private int selectedPosition = -1;
    private OnSelectListener listener;

    public BusinessNameAdapter(int selectedPosition, OnSelectListener listener,ArrayList<String> items)
    {
        this.items = items;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    public interface OnSelectListener
    {
        void onSelected(String string, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((BusinessNameAdapter.ViewHolder) holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_filter_list, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, final int position)
    {
        holder.txtContent.setText(items.get(position));
        // Holders are reused across rows, so the current index is stored on every bind for the
        // click handler to read.
        holder.setPosition(position);

        if (selectedPosition == position)
        {
            holder.radioBtnSelection.setChecked(true);
        }
        else
        {
            holder.radioBtnSelection.setChecked(false);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.txt_content)
        CustomTextView txtContent;
        @Bind(R.id.radio_btn_selection)
        RadioButton radioBtnSelection;
        @Bind(R.id.rel_root)
        RelativeLayout rel_root;
        private int position = 0;

        public ViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        /**
         * selectedPosition is updated before notifyDataSetChanged so that the rebind checks the
         * new row. Example: with row 2 checked, tapping row 4 sets 4, passes items.get(4) and 4 to
         * the listener, and the rebind unchecks row 2. The listener is called without a null
         * check.
         */
        @OnClick({R.id.radio_btn_selection, R.id.rel_root})
        public void onViewClicked()
        {
            selectedPosition = position;
            listener.onSelected(items.get(position), position);
            notifyDataSetChanged();
        }
    }
}
