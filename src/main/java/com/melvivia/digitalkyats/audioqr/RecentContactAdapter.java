/*
 * Shows FavContact entries in a RecyclerView, one row per entry with an avatar and the contact's
 * name. When an image URL exists, binding loads it through Glide as a circle; otherwise it draws a
 * round letter badge from the name's first character. Taps on the avatar or the name go to an
 * ItemClickListener with the row position, after a one-second debounce held in one adapter-wide
 * timestamp.
 */
package com.melvivia.digitalkyats.audioqr;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.model.FavContact;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.amulyakhare.textdrawable.TextDrawable;

public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactAdapter.ViewHolder> {

    private Context mContext;

    private ArrayList<FavContact> payUSersList;
    /**
     * Time of the last accepted click in SystemClock.elapsedRealtime milliseconds, shared by all
     * rows and both views, so a click anywhere is ignored within one second of the previous
     * accepted one.
     */
    private long mLastClickTime = 0;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final TextView mTextView;

        public ViewHolder(View v) {
            super(v);

            mImageView = (ImageView) v.findViewById(R.id.avatar);
            mTextView = (TextView) v.findViewById(R.id.tv);
        }


    }

    public RecentContactAdapter(Context mContext,ArrayList<FavContact> payUSersList) {
        this.mContext = mContext;
        this.payUSersList = payUSersList;
    }

    // Define listener member variable
    public ItemClickListener mItemClickListener;
    // Define the listener interface
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecentContactAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recent_contact_list_item, viewGroup, false);

        return new RecentContactAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecentContactAdapter.ViewHolder viewHolder, final int position) {

        // Expects a non-empty name: charAt(0) takes the badge letter from it, and
        // ColorGenerator.MATERIAL derives the badge color from the same string, so a given name
        // keeps its color.
        String name = payUSersList.get(position).getName();
        String first = String.valueOf(name.charAt(0));
        int color = ColorGenerator.MATERIAL.getColor(payUSersList.get(position).getName());

        // A null or empty URL goes to the letter badge instead; Glide shows default_user while
        // loading and again if the load fails.
        if (payUSersList.get(position).getImgUrl() != null && !payUSersList.get(position).getImgUrl().isEmpty()) {
            Glide.with(mContext)
                    .load(payUSersList.get(position).getImgUrl())
                    .placeholder(R.drawable.default_user)
                    .error(R.drawable.default_user)
                    .fitCenter()
                    .transform(new CircleCrop())
                    .into(viewHolder.mImageView);
        } else {
            TextDrawable build = TextDrawable.builder().buildRound(first, color);
            viewHolder.mImageView.setImageDrawable(build);
        }
        viewHolder.mTextView.setText(payUSersList.get(position).getName());

        viewHolder.mImageView.setOnClickListener(v -> {
            // Debounce example: an accepted click at 5000 ms makes a click at 5600 ms return
            // early, while one at 6100 ms passes, since 1100 is not below 1000.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return ;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // mItemClickListener must be set through setItemClickListener before a tap reaches
            // here; position is the value captured when this row was bound.
            mItemClickListener.onItemClick(position);
        });

        viewHolder.mTextView.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                return ;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            mItemClickListener.onItemClick(position);
        });

    }

    @Override
    public int getItemCount() {
        return payUSersList.size();
    }
}
