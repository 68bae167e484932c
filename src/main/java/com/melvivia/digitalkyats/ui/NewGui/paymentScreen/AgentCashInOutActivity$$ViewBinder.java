/*
 * Binds the views of AgentCashInOutActivity's layout to its fields by resource id, and clears them
 * again. bind looks up each id with findRequiredView, which requires the view to be present, then
 * casts it to the field's declared type. unbind sets the same eight fields back to null.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.Utils.NonSwipeableViewPager;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

public class AgentCashInOutActivity$$ViewBinder<T extends AgentCashInOutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'");
    target.mToolbarTile = finder.castView(view, R.id.toolbar_title_text, "field 'mToolbarTile'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar1, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.my_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.my_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.lin_address_tool, "field 'lin_address_tool'");
    target.lin_address_tool = finder.castView(view, R.id.lin_address_tool, "field 'lin_address_tool'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarTile = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.drawerLayout = null;
    target.searchView = null;
    target.lin_address_tool = null;
    target.textTitle = null;
  }
}
