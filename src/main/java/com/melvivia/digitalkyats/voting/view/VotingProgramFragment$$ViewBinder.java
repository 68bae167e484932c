/*
 * Finds the program list, the warning container and the warning text of the program list fragment
 * by id, casts them into its three fields, and clears those fields on unbind.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class VotingProgramFragment$$ViewBinder<T extends com.melvivia.digitalkyats.voting.view.VotingProgramFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails unless the layout contains all three ids.
    view = finder.findRequiredView(source, R.id.rv_grid_voting, "field 'recyclerGridVoting'");
    target.recyclerGridVoting = finder.castView(view, R.id.rv_grid_voting, "field 'recyclerGridVoting'");
    view = finder.findRequiredView(source, R.id.ll_warning_error, "field 'llwarninglayout'");
    target.llwarninglayout = finder.castView(view, R.id.ll_warning_error, "field 'llwarninglayout'");
    view = finder.findRequiredView(source, R.id.tv_program_warning, "field 'tvWarningMsg'");
    target.tvWarningMsg = finder.castView(view, R.id.tv_program_warning, "field 'tvWarningMsg'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerGridVoting = null;
    target.llwarninglayout = null;
    target.tvWarningMsg = null;
  }
}
