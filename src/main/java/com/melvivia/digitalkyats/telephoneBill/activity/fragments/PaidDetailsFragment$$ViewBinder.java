/*
 * Wires the fragment's views once its layout is inflated. bind finds the no-record panel, the
 * floating action button and the recycler view by id, casts each one and stores it on the target.
 * It also gives the button a debounced click listener that calls onFabClick. unbind nulls the same
 * three fields.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

public class PaidDetailsFragment$$ViewBinder<T extends PaidDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every view, so a layout missing any of these ids fails during
    // bind instead of leaving a null field; the quoted text names the field in that failure.
    view = finder.castView((View) finder.findRequiredView(source, R.id.no_record, "field 'noRecordFound'"), R.id.no_record, "field 'noRecordFound'");
    target.noRecordFound = (RelativeLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onFabClick'"), R.id.fab, "field 'floatingActionButton'");
    target.floatingActionButton = (FloatingActionButton) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    view = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set during bind stays on the view.
    target.noRecordFound = null;
    target.floatingActionButton = null;
    target.recyclerView = null;
  }
}
