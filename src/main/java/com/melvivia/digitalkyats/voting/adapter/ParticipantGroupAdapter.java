/*
 * Shows a list of group members as rows, each with the member candidate's name and picture. The
 * RecyclerView calls onCreateViewHolder, which inflates a row through inflateViewHolder, and
 * onBindViewHolder, which fills it through populateViewHolder. The held participants list sets
 * both the row count and the row contents.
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

import java.util.ArrayList;

import garteto.GroupMember;

public class ParticipantGroupAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor stores the caller's list reference, so later changes to that list reach the
     * rows only once the adapter is notified.
     */
    ArrayList<GroupMember> participants;

    public ParticipantGroupAdapter(Context context, ArrayList<GroupMember> participants) {
        this.context = context;
        this.participants = participants;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the row view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_group_participants, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    public void populateViewHolder(ViewHolder holders, int position) {
        // position indexes participants directly, so rows appear in list order.
        holders.tvParticipantName.setText(participants.get(position).getCandidate().getName());

        // The image is cropped to fill the view. The placeholder shows while the image loads and
        // again if the load fails, so a recycled row does not keep showing the previous member's
        // picture.
        Glide
                .with(context)
                .load(participants.get(position).getCandidate().getImageUrl())
                .centerCrop()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holders.imgParticipate);
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_participate_img)
        ImageView imgParticipate;
        @Bind(R.id.txt_user_vote_name)
        CustomTextView tvParticipantName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
