/*
 * ButterKnife binder for ElectricOtherMeterFragment: bind looks up the required view
 * electric_recyclerview in source, casts it to RecyclerView and stores it in the target's
 * recyclerView field, and unbind sets that field back to null.
 */
package com.melvivia.digitalkyats.electricity.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class ElectricOtherMeterFragment$$ViewBinder<T extends ElectricOtherMeterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.electric_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.electric_recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
