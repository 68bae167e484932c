/*
 * Connects the fragment's views after its layout is inflated, and clears those links again when
 * unbind runs. bind looks up the views for no_record, fab and recycler_view in the given source,
 * casts each one, and stores it in the matching field of the target. It also routes fab clicks to
 * onFabClick.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A ViewBinder to setup field injections for ButterKnife.
 */
public class PostPaidDetailsFragment$$ViewBinder<T extends PostPaidDetailsFragment> implements butterknife.ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        android.view.View view;
        view = (android.view.View) finder.findRequiredView(source, R.id.no_record, "field 'noRecordFound'");
        target.noRecordFound = (android.widget.RelativeLayout) finder.castView(view, R.id.no_record, "field 'noRecordFound'");
        // The fab lookup serves both the field and the click handler, so one required-view check
        // covers both.
        view = (android.view.View) finder.findRequiredView(source, R.id.fab, "field 'floatingActionButton' and method 'onFabClick'");
        target.floatingActionButton = (com.google.android.material.floatingactionbutton.FloatingActionButton) finder.castView(view, R.id.fab, "field 'floatingActionButton'");
        // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession,
        // so a double tap calls onFabClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onFabClick();
            }
        });
        view = (android.view.View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (androidx.recyclerview.widget.RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    /**
     * Nulls the three view fields so the fragment stops holding views from a layout it has torn
     * down.
     */
    @Override
    public void unbind(final T target) {
        target.noRecordFound = null;
        target.floatingActionButton = null;
        target.recyclerView = null;
    }
}
