/*
 * Binds three timer views of a KickBackConfirmation target by resource id and clears them again.
 * bind looks up each view as required, casts it to the field's type and stores it, and unbind sets
 * the same three fields back to null.
 */
package com.melvivia.digitalkyats.ui.merchant;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

public class KickBackConfirmation$$ViewBinder<T extends KickBackConfirmation> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void unbind(T target)
    {
        target.mLayoutTimer = null;
        target.mTimerTime = null;
        target.mTimerTimeLabel = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        View view;
        // findRequiredView fails when the id is absent from the source, and its error message
        // names the field given in quotes.
        view = finder.findRequiredView(source, R.id.feedback_timer_conformation, "field 'mLayoutTimer'");
        target.mLayoutTimer = finder.castView(view, R.id.feedback_timer_conformation, "field 'mLayoutTimer'");
        view = finder.findRequiredView(source, R.id.conformation_tv_timer, "field 'mTimerTime'");
        target.mTimerTime = finder.castView(view, R.id.conformation_tv_timer, "field 'mTimerTime'");
        view = finder.findRequiredView(source, R.id.conformation_tv_timer_label, "field 'mTimerTimeLabel'");
        target.mTimerTimeLabel = finder.castView(view, R.id.conformation_tv_timer_label, "field 'mTimerTimeLabel'");
    }
}
