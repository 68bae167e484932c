/*
 * Wires the confirmation fragment's list, submit button and progress bar to views in its layout,
 * and routes submit clicks to the fragment's OnClick method. bind must run before the fragment
 * uses these fields, and unbind sets them back to null.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;

import butterknife.internal.DebouncingOnClickListener;

public class TollConfirmationFragment$$ViewBinder<T extends TollConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The description names both the field and the click method, so a missing submit view is
    // reported for both uses.
    view = finder.findRequiredView(source, R.id.toll_confirmation_submit, "field 'tollInfoSubmit' and method 'OnClick'");
    target.tollInfoSubmit = finder.castView(view, R.id.toll_confirmation_submit, "field 'tollInfoSubmit'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a quick
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tollInfoSubmit = null;
    target.progressBar = null;
  }
}
