/*
 * Wires the activity's seven view fields to views found by id in its inflated layout, and clears
 * them again. bind runs when the activity calls ButterKnife.bind, and unbind runs when it calls
 * ButterKnife.unbind in onDestroy, so between those two calls each field refers to a live view.
 */
package com.melvivia.digitalkyats.reedampoint;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BonusPointPurchaseMainActivity$$ViewBinder<T extends BonusPointPurchaseMainActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws instead of returning null when the id is absent from the layout,
        // so a missing view fails at bind time rather than as a later null dereference. castView
        // then checks the view's type against the field, and the quoted text names the field in
        // either error message.
        target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
        target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
        target.customTextviewTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'"), R.id.toolbar1, "field 'toolbar'");
        target.toolbarContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'"), R.id.toolbar_container, "field 'toolbarContainer'");
        target.appBarReedam = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_reedam, "field 'appBarReedam'"), R.id.app_bar_reedam, "field 'appBarReedam'");
        target.fragmentReedam = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_reedam, "field 'fragmentReedam'"), R.id.fragment_reedam, "field 'fragmentReedam'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the references to the destroyed view hierarchy; any use of
        // these fields after unbind sees null.
        target.imgToolbar = null;
        target.toolbarTitleText = null;
        target.customTextviewTimer = null;
        target.toolbar = null;
        target.toolbarContainer = null;
        target.appBarReedam = null;
        target.fragmentReedam = null;
    }
}
