/*
 * Looks up the fragment's recycler view, swipe-refresh container and progress bar by resource id
 * in the given source and assigns them to the target's fields, then clears those same three fields
 * again in unbind.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class OffersUserListingFragment$$ViewBinder<T extends OffersUserListingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // recyclerView
    View view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view,R.id.my_recycler_view, "field 'recyclerView'");

    // swipeRefreshLayout
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view,R.id.swipe_container, "field 'swipeRefreshLayout'");

    // bar
    view = (View) finder.findRequiredView(source, R.id.progress, "field 'bar'");
    target.bar = finder.castView(view,R.id.progress, "field 'bar'");


  }

  /**
   * Nulling the fields drops the target's references to the bound views so they are not used after
   * the view hierarchy goes away.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.bar = null;
  }
}
