/*
 * Copies the three views that the resale-successful fragment uses out of the inflated layout into
 * its fields, and clears those fields again on unbind.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BonusPointResaleSuccessfullFragment$$ViewBinder<T extends BonusPointResaleSuccessfullFragment>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each lookup fails with an error naming the quoted field if the layout has no view with
        // that id; castView then casts the found view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.my_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.my_recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.text_visibility, "field 'txtNoRecords'");
        target.txtNoRecords = finder.castView(view, R.id.text_visibility, "field 'txtNoRecords'");
    }

    @Override
    public void unbind(T target)
    {
        // With the fields null, the fragment can tell that its view is gone.
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.txtNoRecords = null;
    }
}
