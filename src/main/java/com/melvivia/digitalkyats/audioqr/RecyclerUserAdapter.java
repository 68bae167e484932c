/*
 * Supplies rows to a sticky-header list built on StickHeaderRecyclerView, with UserModelDetails
 * items and HeaderDataImpl headers. onCreateViewHolder picks the header_view_one or user_list_item
 * layout by view type, and onBindViewHolder sends each holder to its own bindData, which logs the
 * position.
 */
package com.melvivia.digitalkyats.audioqr;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.audioqr.sticky.HeaderDataImpl;
import com.melvivia.digitalkyats.audioqr.sticky.stickyView.StickHeaderRecyclerView;

public class RecyclerUserAdapter extends StickHeaderRecyclerView<UserModelDetails, HeaderDataImpl> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 1 is the header row
        if (viewType != 1) {
            // Every view type other than 1 gets a plain user row.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false));
        } else {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_view_one, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class rather than the view type, so each holder receives only
        // the bindData for the layout it was created with.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(position);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindData(position);
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRows;

        ViewHolder(View view) {
            super(view);
        }

        void bindData(int positon) {
            Log.d("tttttt", "mainview " + positon);

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderViewHolder(View view) {
            super(view);
        }

        void bindData(int position) {
            Log.d("tttttt", "HeaderViewHolder " + position);

        }
    }

    @Override
    public void bindHeaderData(View view, int position) {

    }
}
