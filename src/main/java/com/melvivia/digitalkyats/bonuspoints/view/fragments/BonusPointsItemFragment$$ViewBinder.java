/*
 * Copies the no-record frame, the bonus point container frame and the main coordinator layout out
 * of the inflated item list layout into the fragment's fields, and clears all three on unbind.
 */
package com.melvivia.digitalkyats.bonuspoints.view.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class BonusPointsItemFragment$$ViewBinder<T extends BonusPointsItemFragment>
        implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each required lookup fails with an error naming the quoted field when the layout lacks
        // the id.
        view = (View) finder.findRequiredView(source, R.id.frame_container_no_record, "field 'noRecordFound'");
        target.noRecordFound = finder.castView(view, R.id.frame_container_no_record,
                "field 'noRecordFound'");

        view = (View) finder.findRequiredView(source, R.id.frame_container_bonus_point, "field 'layoutContainer'");
        target.layoutContainer = finder
                .castView(view, R.id.frame_container_bonus_point, "field 'layoutContainer'");

        view = (View) finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
        target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.noRecordFound = null;
        target.layoutContainer = null;
        target.mainLayout = null;
    }
}
