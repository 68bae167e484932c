/*
 * Assigns the recycler view, swipe-refresh layout and no-records text of
 * BonusPointPendingResaleFragment from the inflated layout by id. Binding fails through the finder
 * when one of them is missing, and unbind nulls the same three fields.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class BonusPointPendingResaleFragment$$ViewBinder<T extends BonusPointPendingResaleFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.<RecyclerView>castView(view, R.id.my_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.text_visibility, "field 'txtNoRecords'");
        target.txtNoRecords = finder.<CustomTextView>castView(view, R.id.text_visibility, "field 'txtNoRecords'");
    }

    /**
     * Clearing the fields drops the fragment's references to views from a layout that is no longer
     * in use.
     */
    @Override public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.txtNoRecords = null;
    }
}
