/*
 * Connects a VoteDetailsAdapter row holder to its layout. bind looks up the title view and the
 * three vote count views by id in the source, casts each to CustomTextView and stores it in the
 * holder. A missing id or a view of the wrong type fails with the quoted field description. unbind
 * nulls all four fields so the holder no longer refers to the row views.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class VoteDetailsAdapter$ViewHolder$$ViewBinder<T extends VoteDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvVoteheading = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_vote_title, "field 'tvVoteheading'"), R.id.tv_vote_title, "field 'tvVoteheading'");
    target.tvMyVoteCount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_my_vote_count, "field 'tvMyVoteCount'"), R.id.txt_my_vote_count, "field 'tvMyVoteCount'");
    target.tvOkVoteCount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_ok_voting_count, "field 'tvOkVoteCount'"), R.id.txt_ok_voting_count, "field 'tvOkVoteCount'");
    target.tvLiveVoteCount = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_other_voting_count, "field 'tvLiveVoteCount'"), R.id.txt_other_voting_count, "field 'tvLiveVoteCount'");
  }

  @Override
  public void unbind(T target) {
    target.tvVoteheading = null;
    target.tvMyVoteCount = null;
    target.tvOkVoteCount = null;
    target.tvLiveVoteCount = null;
  }
}
