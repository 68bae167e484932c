/*
 * Binds UserFieldOldAdapter.ViewHolder's txtCusName to the row's txt_name view, and clears the
 * field again on unbind.
 */
package com.melvivia.digitalkyats.username;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class UserFieldOldAdapter$ViewHolder$$ViewBinder<T extends UserFieldOldAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the row layout has no txt_name view. The message names field 'txtCusName', and the
    // view is then cast to CustomTextView.
    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtCusName'");
    target.txtCusName = (CustomTextView) finder.castView(view, R.id.txt_name, "field 'txtCusName'");
  }

  @Override public void unbind(T target) {
    target.txtCusName = null;
  }
}
