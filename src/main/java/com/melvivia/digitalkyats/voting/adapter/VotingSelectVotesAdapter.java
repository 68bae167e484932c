/*
 * Lists the vote packages of one voting type as tappable rows and reports a tapped package to an
 * OnVoteSelectedListener. setItems supplies the packages. onBindViewHolder stores each package in
 * its holder and writes its name, count and total cost, and the holder's click handler passes that
 * stored package to the listener. A package whose total cost is zero is shown as a free vote, with
 * the currency label hidden.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.VotePackage;
import garteto.VotingUtils;

public class VotingSelectVotesAdapter extends RecyclerView.Adapter<VotingSelectVotesAdapter.ViewHolder> {

    ArrayList<VotePackage> items = new ArrayList<>();
    Context context;

    private OnVoteSelectedListener listener;

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        detachHolder(holder);
    }

    public VotingSelectVotesAdapter(OnVoteSelectedListener listener) {
        this.context = CrashActivity.getContext();
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, whereas the free-vote string in onBindViewHolder is
        // read through the context taken from CrashActivity.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_vote, parent, false);
        return new ViewHolder(v);
    }

    public void setItems(ArrayList<VotePackage> voteOptions) {
        if (voteOptions != null) {
            this.items = voteOptions;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VotePackage vote = items.get(position);
        // The package is stored first so that a recycled holder's click reports the package it now
        // shows, not the one it was bound to before.
        holder.bindVote(vote);
        Double cost = VotingUtils.calculateTotalCost(vote);
        String costText;

        // Visibility is set in both branches because holders are reused; setting it only for free
        // packages would leave the label hidden on a paid row that reuses a free row's holder.
        if (cost == 0) {
            holder.tvAmountMmk.setVisibility(View.GONE);
            costText = context.getString(R.string.free_vote);
        } else {
            holder.tvAmountMmk.setVisibility(View.VISIBLE);
            costText = AppUtils2.formatAmount(cost.toString(), 2);
        }

        String voteCountText = vote.getPackageName() + " - " + AppUtils2.formatAmount(vote.getVoteCount().toString(), 2);
        holder.tvNumVote.setText(voteCountText);
        holder.tvVoteAmount.setText(costText);
    }

    public void detachHolder(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The package last bound to this row; it is null until onBindViewHolder has run for the
         * holder.
         */
        private VotePackage vote;

        @Bind(R.id.tv_num_vote)
        CustomTextView tvNumVote;

        @Bind(R.id.tv_vote_amount)
        CustomTextView tvVoteAmount;

        @Bind(R.id.tv_vote_mmk)
        TextView tvAmountMmk;

        @Bind(R.id.rlSelectVote)
        RelativeLayout rlVoteParent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindVote(VotePackage vote) {
            this.vote = vote;
        }

        @OnClick(R.id.rlSelectVote)
        public void onViewClicked(View view) {
            if (view.getId() == R.id.rlSelectVote) {
                listener.onVoteSelected(vote);
            }
        }
    }

    public interface OnVoteSelectedListener {
        void onVoteSelected(VotePackage votePackage);
    }
}
