/*
 * Shows one row per VoteCounts entry: a heading built from the voting type name plus a localized
 * word, then the user's own, OK and live vote counts. The list starts empty, so no rows appear
 * until setVotes supplies data. Each call to setVotes replaces the list and redraws every row.
 * Rows are inflated by inflateViewHolder and filled by populateViewHolder, using the context given
 * to the constructor.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.VoteCounts;

public class VoteDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty rather than null, so getItemCount returns 0 before any data arrives.
     */
    ArrayList<VoteCounts> votes = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public VoteDetailsAdapter(Context context) {
        this.context = context;


    }

    /**
     * A null argument is ignored and the current rows stay. The raw ArrayList type means elements
     * are only treated as VoteCounts when a row is bound.
     */
    public void setVotes(ArrayList votes) {
        if (votes != null) {
            this.votes = votes;
            notifyDataSetChanged();

        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_vote_details, parent, false);
        return new ViewHolder(v);
    }

    public void populateViewHolder(ViewHolder holder, int position) {
        VoteCounts v = votes.get(position);

        // The heading is the voting type name, one space, then the R.string.voting text. For
        // example, a type named Online gives "Online " followed by that text.
        String title = v.getProgrammeVotingType().getVotingType().getVotingTypeName() + " "+context.getString(R.string.voting);

        holder.tvVoteheading.setText(title);

        // Each count is turned into a string and passed with 2 to AppUtils2.formatAmount. A null
        // count throws here.
        holder.tvMyVoteCount.setText(AppUtils2.formatAmount(v.getMyVoteCount().toString(),2));

        holder.tvOkVoteCount.setText(AppUtils2.formatAmount(v.getOkVoteCount().toString(),2));

        holder.tvLiveVoteCount.setText(AppUtils2.formatAmount(v.getLiveVoteCount().toString(),2));

    }

    @Override
    public int getItemCount() {
        return votes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_vote_title)
        CustomTextView tvVoteheading;
        @Bind(R.id.txt_my_vote_count)
        CustomTextView tvMyVoteCount;
        @Bind(R.id.txt_ok_voting_count)
        CustomTextView tvOkVoteCount;
        @Bind(R.id.txt_other_voting_count)
        CustomTextView tvLiveVoteCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
