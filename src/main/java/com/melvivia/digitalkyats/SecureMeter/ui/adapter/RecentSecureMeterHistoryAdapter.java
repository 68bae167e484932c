/*
 * Adapter for recent meter history rows, each with customer name, meter pin number and date text
 * views held by its ViewHolder. onCreateViewHolder inflates the row layout, and the holder binds
 * its fields through ButterKnife; onBindViewHolder sets all three texts to empty strings.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class RecentSecureMeterHistoryAdapter extends RecyclerView.Adapter<RecentSecureMeterHistoryAdapter.ViewHolder> {

    private LayoutInflater inflater;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recent_secure_meter_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCustomerName.setText("");
        holder.tvMeterPinNumber.setText("");
        holder.tvDate.setText("");
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvDate)
        CustomTextView tvDate;
        @Bind(R.id.tvCustomerName)
        CustomTextView tvCustomerName;
        @Bind(R.id.tvMeterPinNumber)
        CustomTextView tvMeterPinNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
