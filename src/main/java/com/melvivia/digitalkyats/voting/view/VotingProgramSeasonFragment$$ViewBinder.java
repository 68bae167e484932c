/*
 * Connects the four view fields of VotingProgramSeasonFragment to views in its inflated layout and
 * releases them again. bind finds each view by id, casts it to the field's declared type and
 * assigns it. unbind sets the same four fields back to null so the fragment no longer holds those
 * views.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class VotingProgramSeasonFragment$$ViewBinder<T extends VotingProgramSeasonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the layout, so
    // the layout and the fragment's fields must stay in step.
    view = (View) finder.findRequiredView(source, R.id.rv_season, "field 'rv_season'");
    target.rv_season =
            finder.castView(view, R.id.rv_season, "field 'rv_season'");
    view = (View) finder.findRequiredView(source, R.id.iv_program_image, "field 'programImage'");
    target.programImage = finder.castView(view, R.id.iv_program_image, "field 'programImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_voting_program_des, "field 'programDetails'");
    target.programDetails = finder.castView(view, R.id.tv_voting_program_des, "field 'programDetails'");
    view = (View) finder.findRequiredView(source, R.id.tv_season_warning, "field 'tvSeasonWarning'");
    target.tvSeasonWarning = finder.castView(view, R.id.tv_season_warning, "field 'tvSeasonWarning'");
  }

  /**
   * Clears exactly the fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.rv_season = null;
    target.programImage = null;
    target.programDetails = null;
    target.tvSeasonWarning = null;
  }
}
