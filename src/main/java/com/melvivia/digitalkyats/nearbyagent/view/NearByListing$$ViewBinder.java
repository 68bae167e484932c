/*
 * Binds the fragment's three layout views into its fields through ButterKnife, and clears them
 * again. bind looks up each view by resource id as a required view and casts it to the field's
 * type. unbind nulls the same three fields, so the fragment keeps no view references after its
 * view is gone.
 */
package com.melvivia.digitalkyats.nearbyagent.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class NearByListing$$ViewBinder<T extends NearByListing> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is the text ButterKnife puts in its error when the id is
        // absent from the layout or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.my_recycler_view,
                "field 'recyclerView'");

        view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container,
                "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.progress, "field 'bar'");
        target.bar = (ProgressBar) finder.castView(view, R.id.progress,
                "field 'bar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.bar = null;
    }
}
