package com.melvivia.digitalkyats.helpSupport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.FilterGroup;

/**
 * Contact-us rows: one per FilterGroup (head office, then each contact type), showing its title
 * and its options. A tap hands the group to the listener.
 */
public class CallBackAdapter extends RecyclerView.Adapter<CallBackAdapter.ViewHolder> {

    public interface OnItemSelectedListener {
        void onItemSelected(FilterGroup info);
    }

    private final OnItemSelectedListener listener;
    private final Context context;
    private List<FilterGroup> items = new ArrayList<>();

    public CallBackAdapter(OnItemSelectedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setItems(List<FilterGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_help_call_back, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterGroup group = items.get(position);
        holder.txtTitle.setText(group.getTitle());
        holder.txtOptions.setText(group.getOptions() == null ? "" : TextUtils.join(", ", group.getOptions()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomTextView txtTitle;
        CustomTextView txtOptions;

        ViewHolder(View v) {
            super(v);
            txtTitle = (CustomTextView) v.findViewById(R.id.txt_title);
            txtOptions = (CustomTextView) v.findViewById(R.id.txt_options);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemSelected(items.get(position));
            }
        }
    }
}
