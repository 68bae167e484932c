/*
 * ButterKnife binder for OfferDetailsMapFragment. bind finds the map view in the source and stores
 * it in mapView, and fails with the field description if it is absent. unbind sets mapView back to
 * null.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * Binds the annotated views of {@link OfferDetailsMapFragment}.
 */
public class OfferDetailsMapFragment$$ViewBinder<T extends OfferDetailsMapFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind (butterknife.ButterKnife.Finder finder, T target, Object source)
  {

    View view;
    view = (View) finder.findRequiredView (source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView (view, R.id.map, "field 'mapView'");

  }

  @Override
  public void unbind (T target)
  {

    target.mapView = null;
  }

}
