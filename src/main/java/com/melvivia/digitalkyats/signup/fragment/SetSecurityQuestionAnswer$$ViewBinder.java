/*
 * Copies views from an inflated layout into the five @Bind fields of a SetSecurityQuestionAnswer
 * through ButterKnife, and clears them again; bind looks each view up by its id and casts it to
 * the field's type, while unbind sets each field back to null.
 */
package com.melvivia.digitalkyats.signup.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class SetSecurityQuestionAnswer$$ViewBinder<T extends SetSecurityQuestionAnswer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given field description when the id is absent, and castView
    // names the same field if the view has another type, so a layout change shows which field
    // broke.
    target.security_spinner = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.security_spinner, "field 'security_spinner'"), R.id.security_spinner, "field 'security_spinner'");
    target.answer = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.answer, "field 'answer'"), R.id.answer, "field 'answer'");
    target.answer_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.answer_layout, "field 'answer_layout'"), R.id.answer_layout, "field 'answer_layout'");
    target.btn_next = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'"), R.id.btn_next, "field 'btn_next'");
    target.btn_skip = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_skip, "field 'btn_skip'"), R.id.btn_skip, "field 'btn_skip'");
  }

  @Override
  public void unbind(T target) {
    target.security_spinner = null;
    target.answer = null;
    target.answer_layout = null;
    target.btn_next = null;
    target.btn_skip = null;
  }
}
