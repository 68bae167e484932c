/*
 * ButterKnife binder for OfferDetailsListFragment. bind finds rv_offerDetailsList in the source
 * and stores it in rvOfferDetailsList, and fails with the field description if that view is
 * absent. unbind clears the field again.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

/**
 * Binds the annotated views of {@link OfferDetailsListFragment}.
 */
public class OfferDetailsListFragment$$ViewBinder<T extends OfferDetailsListFragment> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind (butterknife.ButterKnife.Finder finder, T target, Object source)
  {

    View view;
    view = (View) finder.findRequiredView (source, R.id.rv_offerDetailsList, "field 'rvOfferDetailsList'");
    target.rvOfferDetailsList = finder.castView (view, R.id.rv_offerDetailsList, "field 'rvOfferDetailsList'");

  }

  @Override
  public void unbind (T target)
  {

    target.rvOfferDetailsList = null;
  }

}
