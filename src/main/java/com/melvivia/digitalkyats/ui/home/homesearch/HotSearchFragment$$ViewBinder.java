/*
 * Binds the hot-search fragment's heading, result list and progress bar from its inflated view
 * into the fragment's fields, failing if any id is missing. unbind sets all three back to null. No
 * click handlers are attached.
 */
package com.melvivia.digitalkyats.ui.home.homesearch;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class HotSearchFragment$$ViewBinder<T extends HotSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_hot, "field 'tvSearch_hot'");
    target.tvSearch_hot = finder.castView(view, R.id.tv_search_hot, "field 'tvSearch_hot'");
    view = finder.findRequiredView(source, R.id.rv_homeSearch, "field 'rvHomeSearch'");
    target.rvHomeSearch = finder.castView(view, R.id.rv_homeSearch, "field 'rvHomeSearch'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * After this the fragment's bound fields are null and must not be touched.
   */
  @Override public void unbind(final T target) {
    target.tvSearch_hot = null;
    target.rvHomeSearch = null;
    target.progress = null;
  }
}
