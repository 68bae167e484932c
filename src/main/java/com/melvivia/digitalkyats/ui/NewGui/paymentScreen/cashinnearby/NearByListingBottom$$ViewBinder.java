/*
 * Binds the four annotated views of NearByListingBottom to their fields by resource id, and clears
 * those fields again. bind finds each id in the source view and casts it to the field's type.
 * unbind sets the same four fields back to null so the fragment keeps no views from a destroyed
 * layout.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NearByListingBottom$$ViewBinder<T extends NearByListingBottom> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so the
    // inflated layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'bar'");
    target.bar = finder.castView(view, R.id.progress, "field 'bar'");
    view = finder.findRequiredView(source, R.id.ll_viewMore, "field 'll_viewMore'");
    target.ll_viewMore = finder.castView(view, R.id.ll_viewMore, "field 'll_viewMore'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, in the same order.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.bar = null;
    target.ll_viewMore = null;
  }
}
