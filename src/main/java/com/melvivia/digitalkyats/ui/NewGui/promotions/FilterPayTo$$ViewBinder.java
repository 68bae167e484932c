/*
 * Connects each view in a FilterPayTo layout to its matching field and sends taps on ten of those
 * views to onViewClicked. bind looks up every id through the Finder, casts the view to the field's
 * type and, for clickable views, sets a DebouncingOnClickListener that forwards the tapped view to
 * the target. unbind sets back to null the fourteen fields that bind filled, so the target holds
 * no view references after its view is destroyed.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds and unbinds views for any FilterPayTo subtype through ButterKnife's ViewBinder contract.
 */
public class FilterPayTo$$ViewBinder<T extends FilterPayTo> implements ButterKnife.ViewBinder<T> {
  /**
   * Called with the inflated root as source. Each required lookup throws if its id is absent from
   * the layout, so a renamed or removed id fails at bind time rather than as a later null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, and it is what the error message
    // reports when the view is not found.
    view = (View) finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    // The same view instance is used both for the field and for the listener below, so both refer
    // to one widget.
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // The debouncing listener drops a second tap that arrives before the first one's frame has
    // finished, so onViewClicked does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_line is declared as a plain View, so it is assigned directly with no cast.
    target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The text labels get only a field and no listener. Taps on them reach the enclosing row
    // layouts.
    view = finder.findRequiredView(source, R.id.txt_near_by, "field 'txtNearBy'");
    target.txtNearBy = finder.castView(view, R.id.txt_near_by, "field 'txtNearBy'");
    view = (View) finder.findRequiredView(source, R.id.lin_near_by, "field 'linNearBy' and method 'onViewClicked'");
    target.linNearBy = finder.castView(view, R.id.lin_near_by, "field 'linNearBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_sort_by, "field 'txtSortBy'");
    target.txtSortBy = finder.castView(view, R.id.txt_sort_by, "field 'txtSortBy'");
    view = (View) finder.findRequiredView(source, R.id.lin_sort_by, "field 'linSortBy' and method 'onViewClicked'");
    target.linSortBy = finder.castView(view, R.id.lin_sort_by, "field 'linSortBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cate_by, "field 'txtCateBy'");
    target.txtCateBy = finder.castView(view, R.id.txt_cate_by, "field 'txtCateBy'");
    view = (View) finder.findRequiredView(source, R.id.lin_cate_by, "field 'linCateBy' and method 'onViewClicked'");
    target.linCateBy = finder.castView(view, R.id.lin_cate_by, "field 'linCateBy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_current_location, "field 'txtCurrentLocation'");
    target.txtCurrentLocation = finder.castView(view, R.id.txt_current_location, "field 'txtCurrentLocation'");
    view = (View) finder.findRequiredView(source, R.id.currentLoction, "field 'currentLoction' and method 'onViewClicked'");
    target.currentLoction = finder.castView(view, R.id.currentLoction, "field 'currentLoction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lin_btn, "field 'linBtn' and method 'onViewClicked'");
    target.linBtn = finder.castView(view, R.id.lin_btn, "field 'linBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rel_root, "field 'relRoot' and method 'onViewClicked'");
    target.relRoot = finder.castView(view, R.id.rel_root, "field 'relRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // currentLoction_ has no field, only a click handler, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.currentLoction_, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only fields are cleared here. The click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.close = null;
    target.view_line = null;
    target.txtNearBy = null;
    target.linNearBy = null;
    target.txtSortBy = null;
    target.linSortBy = null;
    target.txtCateBy = null;
    target.linCateBy = null;
    target.txtCurrentLocation = null;
    target.currentLoction = null;
    target.tvOk = null;
    target.tvCancel = null;
    target.linBtn = null;
    target.relRoot = null;
  }
}
