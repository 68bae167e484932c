/*
 * Fills the six view fields of a NonOfferReportListing from its layout and clears them again. bind
 * looks up each view by its resource id through the ButterKnife finder, casts it to the field's
 * type and stores it on the target, while unbind sets the same six fields back to null. bind must
 * run before the activity reads any of these fields.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;

public class NonOfferReportListing$$ViewBinder<T extends NonOfferReportListing> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so the finder gets a field description to name in its failure when
     * an id is absent. No lookup depends on another, so their order does not matter.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_report, "field 'toolbarReport'"), R.id.toolbar_report, "field 'toolbarReport'");
        target.toolbarReport = (Toolbar) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.rv_report, "field 'rv_report'"), R.id.rv_report, "field 'rv_report'");
        target.rv_report = (RecyclerView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.img_search_close, "field 'imgClose'"), R.id.img_search_close, "field 'imgClose'");
        target.imgClose = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.lin_search_view, "field 'linSearchView'"), R.id.lin_search_view, "field 'linSearchView'");
        target.linSearchView = (LinearLayout) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.search_report, "field 'searchReport'"), R.id.search_report, "field 'searchReport'");
        target.searchReport = (CustomEdittext) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.swipeContainer, "field 'svlContainer'"), R.id.swipeContainer, "field 'svlContainer'");
        target.svlContainer = (SwipeRefreshLayout) view;
    }

    /**
     * After this the target's bound view fields are null, so code that reads them must run between
     * bind and unbind.
     */
    @Override
    public void unbind(T target) {
        target.toolbarReport = null;
        target.rv_report = null;
        target.imgClose = null;
        target.linSearchView = null;
        target.searchReport = null;
        target.svlContainer = null;
    }
}
