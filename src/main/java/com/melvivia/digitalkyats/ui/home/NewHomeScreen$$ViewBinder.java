/*
 * Fills the frameLayout, mAppBarLayout, tabLayout and search_home fields of a NewHomeScreen from
 * views looked up by id through a ButterKnife finder, and nulls all four on unbind.
 */
package com.melvivia.digitalkyats.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NewHomeScreen$$ViewBinder<T extends NewHomeScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names and ids differ here: frameLayout comes from content_main and mAppBarLayout from
    // smooth_app_bar_layout, so renaming either id means changing these lookups.
    view = finder.findRequiredView(source, R.id.content_main, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.content_main, "field 'frameLayout'");
    // Each lookup fails if its id is missing, so the target's layout must hold all four ids.
    view = finder.findRequiredView(source, R.id.smooth_app_bar_layout, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.smooth_app_bar_layout, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.search_home, "field 'search_home'");
    target.search_home = finder.castView(view, R.id.search_home, "field 'search_home'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are cleared so the target holds no view references after unbinding.
    target.frameLayout = null;
    target.mAppBarLayout = null;
    target.tabLayout = null;
    target.search_home = null;
  }
}
