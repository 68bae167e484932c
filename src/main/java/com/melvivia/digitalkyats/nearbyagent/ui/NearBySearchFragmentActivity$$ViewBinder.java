/*
 * Copies five views from the inflated layout into the matching fields of a
 * NearBySearchFragmentActivity, and clears them again. bind looks up each view by resource id
 * through the ButterKnife Finder and casts it to the field's type. unbind nulls the same five
 * fields.
 */
package com.melvivia.digitalkyats.nearbyagent.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

public class NearBySearchFragmentActivity$$ViewBinder<T extends NearBySearchFragmentActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each assignment uses findRequiredView and then castView with the same id and field
     * description, so ButterKnife's error for a missing or wrongly typed view names the field it
     * was meant for.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.searchViewNearBy = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view_near_by, "field 'searchViewNearBy'"), R.id.search_view_near_by, "field 'searchViewNearBy'");
        target.toolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'"), R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarNearBy = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_near_by, "field 'toolbarNearBy'"), R.id.toolbar_near_by, "field 'toolbarNearBy'");
        target.appbarNearBy = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.appbar_near_by, "field 'appbarNearBy'"), R.id.appbar_near_by, "field 'appbarNearBy'");
        target.frameContainerNearby = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frame_container_nearby, "field 'frameContainerNearby'"), R.id.frame_container_nearby, "field 'frameContainerNearby'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the five fields that bind assigns, so no field written by bind keeps its
        // view after unbinding.
        target.searchViewNearBy = null;
        target.toolbarTitle = null;
        target.toolbarNearBy = null;
        target.appbarNearBy = null;
        target.frameContainerNearby = null;
    }
}
