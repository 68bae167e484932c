/*
 * Binds the views of a FilterNearBy layout to its fields and routes clicks on seven of them to
 * onViewClicked. Every lookup is required, so a layout missing any listed id fails at bind time
 * with the quoted field or method name in the message. unbind clears the twelve field references.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class FilterNearBy$$ViewBinder<T extends FilterNearBy>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // close is only stored here, with no click route; FilterNearBy.onViewCreated attaches its own
    // listener, which dismisses the dialog.
    view = (View) finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = (AppCompatImageView) finder.castView(view, R.id.close, "field 'close'");
    view = (View) finder.findRequiredView(source, R.id.rel_root, "field 'relRoot'");
    target.relRoot = (RelativeLayout) finder.castView(view, R.id.rel_root, "field 'relRoot'");
    // This view is both stored in a field and wired to onViewClicked, which is why the description
    // names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.lin_sort_by, "field 'linSortBy' and method 'onViewClicked'");
    target.linSortBy = (LinearLayout) finder.castView(view, R.id.lin_sort_by, "field 'linSortBy'");
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled and clicks are enabled again on the main thread, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_sort_by_, "field 'linSortBy_' and method 'onViewClicked'");
    target.linSortBy_ = (LinearLayout) finder.castView(view, R.id.lin_sort_by_, "field 'linSortBy_'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_sort_by_selection, "field 'txtSortBySelection'");
    target.txtSortBySelection = (CustomTextView) finder.castView(view, R.id.txt_sort_by_selection, "field 'txtSortBySelection'");
    view = (View) finder.findRequiredView(source, R.id.lin_filter_by, "field 'linFilterBy' and method 'onViewClicked'");
    target.linFilterBy = (LinearLayout) finder.castView(view, R.id.lin_filter_by, "field 'linFilterBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_filter_by_selection, "field 'txtFilterBySelection'");
    target.txtFilterBySelection = (CustomTextView) finder.castView(view, R.id.txt_filter_by_selection, "field 'txtFilterBySelection'");
    view = (View) finder.findRequiredView(source, R.id.lin_cate_by, "field 'linCateBy' and method 'onViewClicked'");
    target.linCateBy = (LinearLayout) finder.castView(view, R.id.lin_cate_by, "field 'linCateBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_cate_selection, "field 'txtCateSelection'");
    target.txtCateSelection = (CustomTextView) finder.castView(view, R.id.txt_cate_selection, "field 'txtCateSelection'");
    view = (View) finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'");
    target.txtCurrentLocation = (CustomTextView) finder.castView(view, R.id.txt_current_location, "field 'txtCurrentLocation'");
    // The id currentLoction is spelled the same in the layout and the field. A click here is what
    // makes FilterNearBy apply the filter at the shown location.
    view = (View) finder.findRequiredView(source, R.id.currentLoction, "field 'currentLoction' and method 'onViewClicked'");
    target.currentLoction = (LinearLayout) finder.castView(view, R.id.currentLoction, "field 'currentLoction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_sort, "field 'viewSort'");
    target.viewSort = view;
    // lin_cate_by_ and tv_ok get only click routes and no field. FilterNearBy treats lin_cate_by_
    // like lin_cate_by, and tv_ok applies the filter.
    view = (View) finder.findRequiredView(source, R.id.lin_cate_by_, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the twelve fields; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.close = null;
    target.relRoot = null;
    target.linSortBy = null;
    target.linSortBy_ = null;
    target.txtSortBySelection = null;
    target.linFilterBy = null;
    target.txtFilterBySelection = null;
    target.linCateBy = null;
    target.txtCateSelection = null;
    target.txtCurrentLocation = null;
    target.currentLoction = null;
    target.viewSort = null;
  }
}
