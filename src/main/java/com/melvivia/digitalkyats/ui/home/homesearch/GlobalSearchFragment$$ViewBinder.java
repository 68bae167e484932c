package com.melvivia.digitalkyats.ui.home.homesearch;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class GlobalSearchFragment$$ViewBinder<T extends GlobalSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks one of these ids, so all three views must exist.
    view = finder.findRequiredView(source, R.id.tv_search_hot, "field 'tvSearch_hot'");
    target.tvSearch_hot = finder.castView(view, R.id.tv_search_hot, "field 'tvSearch_hot'");
    view = finder.findRequiredView(source, R.id.rv_homeSearch, "field 'rvHomeSearch'");
    target.rvHomeSearch = finder.castView(view, R.id.rv_homeSearch, "field 'rvHomeSearch'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the views. Any use after unbind sees null.
    target.tvSearch_hot = null;
    target.rvHomeSearch = null;
    target.progress = null;
  }
}
