/*
 * Binds the holder's items field. bind finds the view with id items under the given source and
 * casts it to the field's type, failing with the text "field 'items'" if it is missing. unbind
 * sets the field back to null.
 */
package com.melvivia.digitalkyats.ui.request_money;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.customView.CustomTextView;

public class ArrayAdapterCustomView$ViewHolderCustom$$ViewBinder<T extends ArrayAdapterCustomView.ViewHolderCustom> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, com.melvivia.digitalkyats.R.id.items, "field 'items'"), com.melvivia.digitalkyats.R.id.items, "field 'items'");
    target.items = (CustomTextView) view;
  }

  @Override public void unbind(T target) {
    target.items = null;
  }
}
