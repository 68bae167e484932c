/*
 * Connects the views of the bonus-point purchase list layout to the fields of the fragment it is
 * given, and wires three of them to that fragment's handlers. bind looks up each view by id, casts
 * it to the field's type and stores it. For the date, sort and filter rows it also attaches a
 * click listener that calls onDateClick, onSortClick or onFilterClick. unbind drops the same nine
 * references, so the fragment stops holding views once its layout is gone.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class BuyBonusPointFragment$$ViewBinder<T extends BuyBonusPointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing id is reported in terms
    // of the fragment's own members; the view is required, so the layout must contain it.
    view = (View) finder.findRequiredView(source, R.id.ll_date, "field 'llDateLayout' and method 'onDateClick'");
    target.llDateLayout = (LinearLayout) finder.castView(view, R.id.ll_date, "field 'llDateLayout'");
    // The debouncing listener lets one click through and drops further clicks until the main
    // thread has run the task it posts, so a quick double tap opens one date picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDateClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_sort, "field 'llSortt' and method 'onSortClick'");
    target.llSortt = (LinearLayout) finder.castView(view, R.id.ll_sort, "field 'llSortt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSortClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onFilterClick'");
    target.llFilter = (LinearLayout) finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFilterClick();
      }
    });
    // From here on the views are bound as fields only; none of them gets a click handler.
    view = (View) finder.findRequiredView(source, R.id.my_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.my_drawer_layout, "field 'drawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.customTextView22, "field 'dateText'");
    target.dateText = (CustomTextView) finder.castView(view, R.id.customTextView22, "field 'dateText'");
    view = (View) finder.findRequiredView(source, R.id.filter_tab, "field 'filterLayout'");
    target.filterLayout = (LinearLayout) finder.castView(view, R.id.filter_tab, "field 'filterLayout'");
    view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.text_visibility, "field 'txtNoRecords'");
    target.txtNoRecords = (CustomTextView) finder.castView(view, R.id.text_visibility, "field 'txtNoRecords'");
  }

  @Override
  public void unbind(T target) {
    target.llDateLayout = null;
    target.llSortt = null;
    target.llFilter = null;
    target.drawerLayout = null;
    target.dateText = null;
    target.filterLayout = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.txtNoRecords = null;
  }
}
