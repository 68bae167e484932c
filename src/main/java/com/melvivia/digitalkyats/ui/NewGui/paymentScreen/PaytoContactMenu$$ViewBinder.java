/*
 * Binds the two CustomButton fields of PaytoContactMenu, add_fav and add_from_contact, from their
 * layout ids and nulls them again in unbind. Both views are required, so binding fails if either
 * id is missing from the layout.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

public class PaytoContactMenu$$ViewBinder<T extends PaytoContactMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_fav, "field 'add_fav'");
    target.add_fav = finder.castView(view, R.id.add_fav, "field 'add_fav'");
    view = finder.findRequiredView(source, R.id.add_from_contact, "field 'add_from_contact'");
    target.add_from_contact = finder.castView(view, R.id.add_from_contact, "field 'add_from_contact'");
  }

  @Override public void unbind(T target) {
    target.add_fav = null;
    target.add_from_contact = null;
  }
}
