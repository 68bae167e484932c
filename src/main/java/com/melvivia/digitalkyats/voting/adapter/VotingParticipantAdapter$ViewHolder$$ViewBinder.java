/*
 * Attaches a VotingParticipantAdapter row holder to its layout and hooks up its clicks. bind finds
 * each required view by id in the source, casts it to its widget type and stores it in the holder.
 * A missing view or a wrong type fails with the quoted field description. The root layout and the
 * vote button also get click listeners, and both route to the holder's onViewClicked. unbind sets
 * every view field back to null.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class VotingParticipantAdapter$ViewHolder$$ViewBinder<T extends VotingParticipantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds a view that needs both a field and a click listener, so one lookup serves both.
    View view;
    target.imgParticipate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_participate_img, "field 'imgParticipate'"), R.id.img_participate_img, "field 'imgParticipate'");
    target.tvParticipantName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_vote_name, "field 'tvParticipantName'"), R.id.txt_user_vote_name, "field 'tvParticipantName'");
    target.tvParticipantStatus = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_vote_status, "field 'tvParticipantStatus'"), R.id.txt_user_vote_status, "field 'tvParticipantStatus'");
    target.tvParticipatedEliminatedDate = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_vote_status_date, "field 'tvParticipatedEliminatedDate'"), R.id.txt_user_vote_status_date, "field 'tvParticipatedEliminatedDate'");
    target.relPartParent = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_part_parent, "field 'relPartParent'"), R.id.rl_part_parent, "field 'relPartParent'");
    // The description names both the field and the method, so a missing rel_root reports that the
    // click handler depends on it too.
    view = (View) finder.findRequiredView(source, R.id.rel_root, "field 'relRoot' and method 'onViewClicked'");
    target.relRoot = (RelativeLayout) finder.castView(view, R.id.rel_root, "field 'relRoot'");
    // DebouncingOnClickListener.doClick passes on the clicked view, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener and are simply stored.
    target.voteParent = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.voteParent, "field 'voteParent'"), R.id.voteParent, "field 'voteParent'");
    target.imgSelected = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.selectedParticipant, "field 'imgSelected'"), R.id.selectedParticipant, "field 'imgSelected'");
    target.tvWinningOrder = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_winnig_order, "field 'tvWinningOrder'"), R.id.txt_winnig_order, "field 'tvWinningOrder'");
    // Same pattern as rel_root: one lookup gives both the btnVote field and the view that receives
    // the listener.
    view = (View) finder.findRequiredView(source, R.id.btn_vote, "field 'btnVote' and method 'onViewClicked'");
    target.btnVote = (CustomButton) finder.castView(view, R.id.btn_vote, "field 'btnVote'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset
    // after the previous one, so a fast double tap on the button calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The listeners set in bind remain on the views.
    target.imgParticipate = null;
    target.tvParticipantName = null;
    target.tvParticipantStatus = null;
    target.tvParticipatedEliminatedDate = null;
    target.relPartParent = null;
    target.relRoot = null;
    target.voteParent = null;
    target.imgSelected = null;
    target.tvWinningOrder = null;
    target.btnVote = null;
  }
}
