/*
 * Binds and clears the fragment's recycler view. bind looks up the required view by its id through
 * the finder, casts it and stores it in the target's field; unbind sets that field back to null.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ElectricMyMeterFragment$$ViewBinder<T extends ElectricMyMeterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.electric_recyclerview, "field 'recyclerView'"), R.id.electric_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
