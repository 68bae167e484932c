/*
 * Lists sponsors as rows, each showing the sponsor's name and logo. onCreateViewHolder inflates a
 * row through inflateViewHolder, which also records the parent's context for image loading, and
 * onBindViewHolder fills the row through populateViewHolder. getItemCount and populateViewHolder
 * both read the sponsors field, so it must hold a list before the RecyclerView asks for rows.
 */
package com.melvivia.digitalkyats.voting.adapter;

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

import garteto.SponsorWrapper;

public class SponcerDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    List<SponsorWrapper> sponsors;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here rather than passed in. populateViewHolder can rely on it
        // because the RecyclerView creates a holder before binding it.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_spanser_details, parent, false);
        return new ViewHolder(v);
    }

    public void populateViewHolder(ViewHolder holder, int position) {
        // Each row reads the sponsor inside the SponsorWrapper at its position.
        SponsorWrapper shader = sponsors.get(position);

        holder.tvSponsorName.setText(shader.getSponsor().getName());

        // The logo fades in using the fade_in animation resource. The round logo drawable shows
        // while loading and on error.
        Glide.with(context).load(shader.getSponsor().getLogoUrl()).transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.fade_in)).placeholder(R.drawable.ok_round_logo).error(R.drawable.ok_round_logo).into(holder.imgSponsor);


    }

    @Override
    public int getItemCount() {
        return sponsors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_sponsor)
        ImageView imgSponsor;
        @Bind(R.id.tv_sponsor_name)
        CustomTextView tvSponsorName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
