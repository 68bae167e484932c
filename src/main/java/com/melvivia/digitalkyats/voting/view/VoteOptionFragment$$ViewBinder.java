/*
 * Connects the fragment's layout to its rvVoteOption and swipeRefreshLayout fields when
 * ButterKnife.bind runs in onCreateView, and clears both fields when ButterKnife.unbind runs in
 * onDestroy.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class VoteOptionFragment$$ViewBinder<T extends VoteOptionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both ids must exist in fragment_vote_option, or binding fails.
    view = finder.findRequiredView(source, R.id.rv_vote_option, "field 'rvVoteOption'");
    target.rvVoteOption = finder.castView(view, R.id.rv_vote_option, "field 'rvVoteOption'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_vote_option, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_vote_option, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rvVoteOption = null;
    target.swipeRefreshLayout = null;
  }
}
