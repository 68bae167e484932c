/*
 * Connects the five view fields of a NonOfferListing to views found in the given source by layout
 * id, and clears them again on unbind, so the activity holds these views only between bind and
 * unbind.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NonOfferListing$$ViewBinder<T extends NonOfferListing> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is missing from source, and castView then casts the
        // found view to the field's declared type; the quoted field name is what those failure
        // messages report.
        target.toolbarHeader = finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbarHeader'"), R.id.toolbar1, "field 'toolbarHeader'");
        target.mToolbarTile = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'mToolbarTile'"), R.id.toolbar_title_text, "field 'mToolbarTile'");
        target.rvList = finder.castView((View) finder.findRequiredView(source, R.id.rv_common, "field 'rvList'"), R.id.rv_common, "field 'rvList'");
        target.srlCommon = finder.castView((View) finder.findRequiredView(source, R.id.srl_common, "field 'srlCommon'"), R.id.srl_common, "field 'srlCommon'");
        target.searchView = finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the target from keeping references to views after
        // unbind.
        target.toolbarHeader = null;
        target.mToolbarTile = null;
        target.rvList = null;
        target.srlCommon = null;
        target.searchView = null;
    }
}
