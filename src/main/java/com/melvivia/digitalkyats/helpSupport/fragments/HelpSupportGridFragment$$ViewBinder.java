/*
 * Fills HelpSupportGridFragment's recyclerView and txtNoRecords from the ids recycler_view and
 * text_visibility, and sets both back to null on unbind. Both lookups are required, so a layout
 * missing either id makes binding fail with a message that names the field.
 */
package com.melvivia.digitalkyats.helpSupport.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class HelpSupportGridFragment$$ViewBinder<T extends HelpSupportGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.text_visibility, "field 'txtNoRecords'");
    target.txtNoRecords = finder.castView(view, R.id.text_visibility, "field 'txtNoRecords'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.txtNoRecords = null;
  }
}
