/*
 * Connects the detail fragment's annotated fields to the views in its inflated layout, then
 * releases them again. bind finds each view by resource id, casts it to the field's type and
 * stores it on the target. It also sends a debounced click on the organizer row to
 * onOrganizerClick. unbind sets all sixteen fields back to null. bind must run after the layout is
 * inflated and before any field is read, and after unbind every field reads as null.
 */
package com.melvivia.digitalkyats.voting.view;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded to the detail fragment so the binder can assign its package-private fields
 * directly; ButterKnife.bind and ButterKnife.unbind in the fragment call the two methods.
 */
public class VotingProgramDetailFragment$$ViewBinder<T extends com.melvivia.digitalkyats.voting.view.VotingProgramDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view local is reused throughout: each pair of lines finds a view, then casts that same
    // view into the field named in the quoted text.
    View view;
    // Each lookup is required, so a layout missing any of these ids stops binding with an error
    // that names the quoted field.
    view = finder.findRequiredView(source, R.id.iv_program_image, "field 'programImage'");
    target.programImage = finder.castView(view, R.id.iv_program_image, "field 'programImage'");
    view = finder.findRequiredView(source, R.id.tv_voting_program_des, "field 'tvVotingDescription'");
    target.tvVotingDescription = finder.castView(view, R.id.tv_voting_program_des, "field 'tvVotingDescription'");
    view = finder.findRequiredView(source, R.id.voting_particpate_warning, "field 'tvParticipateWarning'");
    target.tvParticipateWarning = finder.castView(view, R.id.voting_particpate_warning, "field 'tvParticipateWarning'");
    view = finder.findRequiredView(source, R.id.voting_organizer_warning, "field 'tvOrganizerWarning'");
    target.tvOrganizerWarning = finder.castView(view, R.id.voting_organizer_warning, "field 'tvOrganizerWarning'");
    view = finder.findRequiredView(source, R.id.voting_sponsor_warning, "field 'tvSponsorWarning'");
    target.tvSponsorWarning = finder.castView(view, R.id.voting_sponsor_warning, "field 'tvSponsorWarning'");
    // The description names both the field and the click method because this one view serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.ll_organsizer_parent, "field 'llOrganizerParent' and method 'onOrganizerClick'");
    target.llOrganizerParent = finder.castView(view, R.id.ll_organsizer_parent, "field 'llOrganizerParent'");
    // The debouncing listener ignores a click that follows another before it resets, so quick
    // repeated taps on the organizer row reach onOrganizerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onOrganizerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_contact_details_parent, "field 'llContactDetail'");
    target.llContactDetail = finder.castView(view, R.id.ll_contact_details_parent, "field 'llContactDetail'");
    view = finder.findRequiredView(source, R.id.sponsor_viewpager, "field 'sponsorviewPager'");
    target.sponsorviewPager = finder.castView(view, R.id.sponsor_viewpager, "field 'sponsorviewPager'");
    view = finder.findRequiredView(source, R.id.rv_particpant, "field 'rvParticpant'");
    target.rvParticpant = finder.castView(view, R.id.rv_particpant, "field 'rvParticpant'");
    view = finder.findRequiredView(source, R.id.iv_organizer, "field 'ivOrganizer'");
    target.ivOrganizer = finder.castView(view, R.id.iv_organizer, "field 'ivOrganizer'");
    view = finder.findRequiredView(source, R.id.tv_organizer_name, "field 'tvOrganizerName'");
    target.tvOrganizerName = finder.castView(view, R.id.tv_organizer_name, "field 'tvOrganizerName'");
    view = finder.findRequiredView(source, R.id.voting_total_participants, "field 'tvTotalParticipants'");
    target.tvTotalParticipants = finder.castView(view, R.id.voting_total_participants, "field 'tvTotalParticipants'");
    view = finder.findRequiredView(source, R.id.participant_progress_bar, "field 'progressBarParticpant'");
    target.progressBarParticpant = finder.castView(view, R.id.participant_progress_bar, "field 'progressBarParticpant'");
    view = finder.findRequiredView(source, R.id.organizer_progress_bar, "field 'progressBarOrganizer'");
    target.progressBarOrganizer = finder.castView(view, R.id.organizer_progress_bar, "field 'progressBarOrganizer'");
    view = finder.findRequiredView(source, R.id.sponsor_progress_bar, "field 'progressBarSponsor'");
    target.progressBarSponsor = finder.castView(view, R.id.sponsor_progress_bar, "field 'progressBarSponsor'");
    view = finder.findRequiredView(source, R.id.iv_total_participants, "field 'ivTotalImage'");
    target.ivTotalImage = finder.castView(view, R.id.iv_total_participants, "field 'ivTotalImage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to views of a destroyed layout; code
    // that reads these fields afterwards gets null.
    target.programImage = null;
    target.tvVotingDescription = null;
    target.tvParticipateWarning = null;
    target.tvOrganizerWarning = null;
    target.tvSponsorWarning = null;
    target.llOrganizerParent = null;
    target.llContactDetail = null;
    target.sponsorviewPager = null;
    target.rvParticpant = null;
    target.ivOrganizer = null;
    target.tvOrganizerName = null;
    target.tvTotalParticipants = null;
    target.progressBarParticpant = null;
    target.progressBarOrganizer = null;
    target.progressBarSponsor = null;
    target.ivTotalImage = null;
  }
}
