/*
 * Binds NotificationFragment's view pager and tab layout from the inflated view by their resource
 * ids. A missing view fails the bind. unbind clears both fields, so the fragment no longer holds
 * the old views.
 */
package com.melvivia.digitalkyats.ui.NewGui.Notification;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mViewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mViewpager'"), R.id.container, "field 'mViewpager'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        // After unbind both fields are null until ButterKnife.bind runs again in setupView.
        target.mViewpager = null;
        target.tabLayout = null;
    }
}
