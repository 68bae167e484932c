/*
 * Connects VotingSuccessFragment's title, details container and OK button to views in its layout,
 * and sends OK taps to onViewClicked. Each id must be present in the layout. unbind nulls the
 * three fields but leaves the click listener on the button view.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class VotingSuccessFragment$$ViewBinder<T extends VotingSuccessFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogTitle = finder.castView(view, R.id.tv_dialog_title, "field 'tvDialogTitle'");
    view = (View) finder.findRequiredView(source, R.id.ll_voting_details, "field 'llVotingDetails'");
    target.llVotingDetails = finder.castView(view, R.id.ll_voting_details, "field 'llVotingDetails'");
    // This one lookup serves both the field and the click method, so a missing id names both in
    // the failure message.
    view = (View) finder.findRequiredView(source, R.id.tv_voting_ok, "field 'tvBtnOK' and method 'onViewClicked'");
    target.tvBtnOK = finder.castView(view, R.id.tv_voting_ok, "field 'tvBtnOK'");
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous one
    // has been handled, so a quick double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.tvDialogTitle = null;
    target.llVotingDetails = null;
    target.tvBtnOK = null;
  }
}
