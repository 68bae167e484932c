/*
 * Binds seven views of an OffersDetailsFillingActivity layout to its fields, and clears them
 * again, as a ButterKnife ViewBinder. bind looks up each view by id through the Finder, casts it
 * to the field's type and assigns it. The quoted field name only feeds the error message when a
 * view is absent or of the wrong type. unbind sets the same seven fields to null so the activity
 * no longer holds the views.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.listing;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.github.clans.fab.FloatingActionMenu;

public class OffersDetailsFillingActivity$$ViewBinder<T extends OffersDetailsFillingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is not found, so every id here must exist in the
        // bound view hierarchy.
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
        target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_drawer_layout, "field 'drawerLayout'"), R.id.my_drawer_layout, "field 'drawerLayout'");
        target.toolbarTimerText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'toolbarTimerText'"), R.id.custom_textview_timer, "field 'toolbarTimerText'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'mToolbar'"), R.id.toolbar1, "field 'mToolbar'");
        target.mFabMultiple = (FloatingActionMenu) finder.castView((View) finder.findRequiredView(source, R.id.fab_multiMenus, "field 'mFabMultiple'"), R.id.fab_multiMenus, "field 'mFabMultiple'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
        target.drawerLayout = null;
        target.toolbarTimerText = null;
        target.toolbarTitleText = null;
        target.mToolbar = null;
        target.mFabMultiple = null;
    }
}
