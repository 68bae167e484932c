/*
 * Wires a ParticipantGroupAdapter row holder to its layout. bind looks up the image and name views
 * by id in the source, casts each to its widget type and stores it in the holder, and unbind sets
 * both fields back to null.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class ParticipantGroupAdapter$ViewHolder$$ViewBinder<T extends ParticipantGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field name goes into the error that is raised when the id is absent from the
    // source or its view has a different type.
    target.imgParticipate = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_participate_img, "field 'imgParticipate'"), R.id.img_participate_img, "field 'imgParticipate'");
    target.tvParticipantName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_user_vote_name, "field 'tvParticipantName'"), R.id.txt_user_vote_name, "field 'tvParticipantName'");
  }

  @Override
  public void unbind(T target) {
    target.imgParticipate = null;
    target.tvParticipantName = null;
  }
}
