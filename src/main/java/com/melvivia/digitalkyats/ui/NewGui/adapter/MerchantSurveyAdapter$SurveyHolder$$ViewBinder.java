/*
 * Wires a SurveyHolder's three view fields to views in a survey row by their ids, and clears them
 * again. bind looks up each id in the source view through the ButterKnife finder and casts the
 * found view to the field's type. unbind drops the same three references.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class MerchantSurveyAdapter$SurveyHolder$$ViewBinder<T extends MerchantSurveyAdapter.SurveyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops with the quoted field description if the row has no such id, so after
    // bind returns every field is set.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar1'");
    target.ratingBar1 = finder.castView(view, R.id.ratingBar1, "field 'ratingBar1'");
  }

  @Override public void unbind(T target) {
    // Once these are null, the holder must be bound again before its fields are used.
    target.mName = null;
    target.mRating = null;
    target.ratingBar1 = null;
  }
}
