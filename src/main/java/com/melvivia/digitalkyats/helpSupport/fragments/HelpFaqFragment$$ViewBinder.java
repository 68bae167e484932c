/*
 * Binds HelpFaqFragment's txtNoRecords field to the view with id text_visibility and sets it back
 * to null on unbind, so the fragment can show or hide its no-records text.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class HelpFaqFragment$$ViewBinder<T extends HelpFaqFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_visibility, "field 'txtNoRecords'");
    target.txtNoRecords = finder.castView(view, R.id.text_visibility, "field 'txtNoRecords'");
  }

  @Override public void unbind(T target) {
    target.txtNoRecords = null;
  }
}
