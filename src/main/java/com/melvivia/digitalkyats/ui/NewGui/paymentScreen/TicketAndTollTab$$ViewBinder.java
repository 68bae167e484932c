/*
 * Looks up each view of a TicketAndTollTab by its layout id, casts it, and stores it in the
 * matching field. unbind clears those same six fields again. bind must run after the layout has
 * been inflated, because every lookup is required. A view that is missing makes the finder fail,
 * and the quoted field name identifies which lookup failed.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * The generic bound lets one binder fill the fields of TicketAndTollTab or of any subclass that
 * inherits them.
 */
public class TicketAndTollTab$$ViewBinder<T extends TicketAndTollTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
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
    }

    /**
     * Only the field references are cleared and the views are not touched. After unbind, the
     * target must not use these fields until it is bound again.
     */
    @Override
    public void unbind(T target) {
        target.mToolbarTile = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.drawerLayout = null;
        target.searchView = null;
    }
}
