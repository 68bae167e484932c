/*
 * Finds the four views that the fragment's @Bind fields name in the given source, and stores each
 * one on the target after casting it to the field's type. bind must run before the fragment reads
 * those fields. unbind clears them again.
 */
package com.melvivia.digitalkyats.ui.NewGui.addFiveNumber;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class AddFiveNumberFragment$$ViewBinder<T extends AddFiveNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source, and its message names the field
    // from the quoted description.
    view = finder.castView((View) finder.findRequiredView(source, R.id.itemLinearLayout, "field 'itemLinearLayout'"), R.id.itemLinearLayout, "field 'itemLinearLayout'");
    target.itemLinearLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.fab_five_number, "field 'fabAdd'"), R.id.fab_five_number, "field 'fabAdd'");
    target.fabAdd = (FloatingActionButton) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (CustomTextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (NestedScrollView) view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the old layout's views once it is
    // unbound.
    target.itemLinearLayout = null;
    target.fabAdd = null;
    target.btnSubmit = null;
    target.mScrollView = null;
  }
}
