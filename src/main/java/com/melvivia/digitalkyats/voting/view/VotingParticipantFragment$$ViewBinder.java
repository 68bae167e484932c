/*
 * Looks up each widget of VotingParticipantFragment by its resource id in the given source, casts
 * it and stores it in the matching package-visible field of the target, then clears those fields
 * again on unbind. bind must run after the fragment's layout is inflated and before any field is
 * read. The fragment calls it through ButterKnife.bind in onCreateView and reverses it through
 * ButterKnife.unbind in onDestroyView. The vote button is the only view that also gets a listener,
 * which forwards its clicks to the fragment's onClickView.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T so the same binder can fill a VotingParticipantFragment or any subclass of it.
 */
public class VotingParticipantFragment$$ViewBinder<T extends VotingParticipantFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup: each view is first found as a plain View, then cast to its field's
    // type, and the description string names the field in the error raised when the id is missing
    // or the view has another type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_user_vote_img, "field 'imgUserVoteImg'");
    target.imgUserVoteImg = (ImageView) finder.castView(view, R.id.img_user_vote_img, "field 'imgUserVoteImg'");
    view = (View) finder.findRequiredView(source, R.id.vote, "field 'vote'");
    target.vote = (CustomTextView) finder.castView(view, R.id.vote, "field 'vote'");
    view = (View) finder.findRequiredView(source, R.id.lin_par_details, "field 'linParDetails'");
    target.linParDetails = (LinearLayout) finder.castView(view, R.id.lin_par_details, "field 'linParDetails'");
    view = (View) finder.findRequiredView(source, R.id.txt_description_content, "field 'txtDescriptionContent'");
    target.txtDescriptionContent = (CustomTextView) finder.castView(view, R.id.txt_description_content, "field 'txtDescriptionContent'");
    view = (View) finder.findRequiredView(source, R.id.btn_vote, "field 'btnVote' and method 'onClickView'");
    target.btnVote = (CustomButton) finder.castView(view, R.id.btn_vote, "field 'btnVote'");
    // The listener wraps the call in ButterKnife's debouncing listener, which drops rapid repeat
    // clicks, so a quick double tap on the vote button reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rv_group_vote, "field 'rvGroupVote'");
    target.rvGroupVote = (RecyclerView) finder.castView(view, R.id.rv_group_vote, "field 'rvGroupVote'");
    view = (View) finder.findRequiredView(source, R.id.rv_voting_details, "field 'rvVoteDetails'");
    target.rvVoteDetails = (RecyclerView) finder.castView(view, R.id.rv_voting_details, "field 'rvVoteDetails'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_vote, "field 'tvNoVoteDetails'");
    target.tvNoVoteDetails = (CustomTextView) finder.castView(view, R.id.tv_no_vote, "field 'tvNoVoteDetails'");
    view = (View) finder.findRequiredView(source, R.id.rel_group_participate, "field 'relGroupParticipate'");
    target.relGroupParticipate = (RelativeLayout) finder.castView(view, R.id.rel_group_participate, "field 'relGroupParticipate'");
    view = (View) finder.findRequiredView(source, R.id.lin_participate_single, "field 'linParticipateSingle'");
    target.linParticipateSingle = (LinearLayout) finder.castView(view, R.id.lin_participate_single, "field 'linParticipateSingle'");
    view = (View) finder.findRequiredView(source, R.id.swiperefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefresh, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all eleven fields that bind set, so the fragment keeps no references to a destroyed
    // view hierarchy; the click listener stays on the button view itself.
    target.imgUserVoteImg = null;
    target.vote = null;
    target.linParDetails = null;
    target.txtDescriptionContent = null;
    target.btnVote = null;
    target.rvGroupVote = null;
    target.rvVoteDetails = null;
    target.tvNoVoteDetails = null;
    target.relGroupParticipate = null;
    target.linParticipateSingle = null;
    target.swipeRefreshLayout = null;
  }
}
