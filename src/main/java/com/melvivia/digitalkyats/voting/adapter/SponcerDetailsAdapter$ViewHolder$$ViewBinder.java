/*
 * Attaches the SponcerDetailsAdapter row holder to its layout. bind finds the sponsor logo and
 * name views by id in the source and stores them in the holder, failing with the quoted field name
 * if one is missing. unbind sets both fields back to null.
 */
package com.melvivia.digitalkyats.voting.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class SponcerDetailsAdapter$ViewHolder$$ViewBinder<T extends SponcerDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imgSponsor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_sponsor, "field 'imgSponsor'"), R.id.img_sponsor, "field 'imgSponsor'");
    target.tvSponsorName = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sponsor_name, "field 'tvSponsorName'"), R.id.tv_sponsor_name, "field 'tvSponsorName'");
  }

  @Override
  public void unbind(T target) {
    target.imgSponsor = null;
    target.tvSponsorName = null;
  }
}
