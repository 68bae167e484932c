/*
 * Feeds a RecyclerView with one row per ElectricDataItem, showing its company name and a logo
 * loaded by Glide, and hands a tapped row's item to a BoardClickListener. Rows are inflated once
 * per holder and filled on each bind from the list passed to the constructor.
 */
package com.melvivia.digitalkyats.SecureMeter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.List;

import garteto.ElectricDataItem;

public class ElectricBoardAdapter extends RecyclerView.Adapter<ElectricBoardAdapter.MyViewHolder> {

    /**
     * A null list gives a count of zero and makes each bind do nothing.
     */
    private List<ElectricDataItem> boards;
    private LayoutInflater inflater;
    private Context context;
    private BoardClickListener listener;

    public ElectricBoardAdapter(Context context, BoardClickListener listener, List<ElectricDataItem> boards) {
        this.context = context;
        this.boards = boards;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.electric_board_adpater, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (boards != null) {
            holder.tvBoardName.setText(boards.get(position).getCompanyName());
            // The placeholder drawable shows until Glide finishes loading the logo into the row's
            // image.
            Glide.with(context).load(boards.get(position).getCompanyLogo()).placeholder(R.drawable.placeholder).into(holder.imgBoard);
            // The click lambda keeps the position this holder was bound with and looks the item up
            // again when tapped.
            holder.itemView.setOnClickListener(v -> onBoardClicked(position, v));
        }

    }

    private void onBoardClicked(int position, View v) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onBoardSelected(boards.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return boards == null ? 0 : boards.size();
    }

    public interface BoardClickListener {
        public void onBoardSelected(ElectricDataItem item);
    }

    /**
     * Its fields are filled by the matching ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvBoardName)
        CustomTextView tvBoardName;
        @Bind(R.id.imgBoard)
        ImageView imgBoard;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
