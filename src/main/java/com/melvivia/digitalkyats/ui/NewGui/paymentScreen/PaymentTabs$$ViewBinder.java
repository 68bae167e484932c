/*
 * Copies views from a layout into eleven fields of a PaymentTabs instance and clears them again.
 * bind looks up each id through the ButterKnife Finder and then casts the view to the field's
 * type. If a required view is absent, the lookup fails with the quoted field description. unbind
 * sets the same fields to null, so the target stops holding the views. bind must run before the
 * target reads these fields, and the fields are unusable after unbind.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;
import com.github.clans.fab.FloatingActionMenu;

public class PaymentTabs$$ViewBinder<T extends PaymentTabs> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder resolves ids against, such as an activity or a view. Every view here
   * is required, so a layout missing any of these ids stops the binding at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    // castView relies on the declared field type, so a view of another class under this id fails
    // here with the same description.
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.my_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'");
    target.toolbarTimerText = finder.castView(view, R.id.custom_textview_timer, "field 'toolbarTimerText'");
    view = finder.findRequiredView(source, R.id.lin_toolbar, "field 'linToolbar'");
    target.linToolbar = finder.castView(view, R.id.lin_toolbar, "field 'linToolbar'");
    view = finder.findRequiredView(source, R.id.lin_current_lo, "field 'linCurrentLo'");
    target.linCurrentLo = finder.castView(view, R.id.lin_current_lo, "field 'linCurrentLo'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.toolbarTitleText = finder.castView(view, R.id.toolbar_title_text, "field 'toolbarTitleText'");
    view = finder.findRequiredView(source, R.id.toolbar_title_texts, "field 'toolbar_title_texts'");
    target.toolbar_title_texts = finder.castView(view, R.id.toolbar_title_texts, "field 'toolbar_title_texts'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar1, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fab_multiMenus, "field 'mFabMultiple'");
    target.mFabMultiple = finder.castView(view, R.id.fab_multiMenus, "field 'mFabMultiple'");
    view = finder.findRequiredView(source, R.id.search_views, "field 'searchViews'");
    target.searchViews = finder.castView(view, R.id.search_views, "field 'searchViews'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so a newly bound field has to be
   * added to both methods.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.drawerLayout = null;
    target.toolbarTimerText = null;
    target.linToolbar = null;
    target.linCurrentLo = null;
    target.toolbarTitleText = null;
    target.toolbar_title_texts = null;
    target.mToolbar = null;
    target.mFabMultiple = null;
    target.searchViews = null;
  }
}
