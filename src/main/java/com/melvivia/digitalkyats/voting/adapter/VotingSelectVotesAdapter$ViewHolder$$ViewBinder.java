/*
 * Connects the select-vote row's views to the fields of VotingSelectVotesAdapter.ViewHolder and
 * routes taps on the row container to onViewClicked with the tapped view; unbind clears the same
 * four fields.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class VotingSelectVotesAdapter$ViewHolder$$ViewBinder<T extends VotingSelectVotesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_vote, "field 'tvNumVote'");
    target.tvNumVote = finder.castView(view, R.id.tv_num_vote, "field 'tvNumVote'");
    view = finder.findRequiredView(source, R.id.tv_vote_amount, "field 'tvVoteAmount'");
    target.tvVoteAmount = finder.castView(view, R.id.tv_vote_amount, "field 'tvVoteAmount'");
    view = finder.findRequiredView(source, R.id.tv_vote_mmk, "field 'tvAmountMmk'");
    target.tvAmountMmk = finder.castView(view, R.id.tv_vote_mmk, "field 'tvAmountMmk'");
    // The row container is both a field and the click target, so a missing rlSelectVote id makes
    // binding fail for both.
    view = finder.findRequiredView(source, R.id.rlSelectVote, "field 'rlVoteParent' and method 'onViewClicked'");
    target.rlVoteParent = finder.castView(view, R.id.rlSelectVote, "field 'rlVoteParent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View clickedView
      ) {
        // The clicked view is passed along so that onViewClicked can check its id before notifying
        // the listener.
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNumVote = null;
    target.tvVoteAmount = null;
    target.tvAmountMmk = null;
    target.rlVoteParent = null;
  }
}
