/*
 * Binds six required views from the inflated layout to the activity's fields: each one is looked
 * up by resource id, cast to its field type and assigned. unbind clears the same six fields, so
 * the activity no longer holds those views after unbinding.
 */
package com.melvivia.digitalkyats.cash_in_out.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.utils.SwipeButtonView;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

public class OfflineSmsCallingActivity$$ViewBinder<T extends com.melvivia.digitalkyats.cash_in_out.user.activity.OfflineSmsCallingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the id is absent from the layout. The quoted
    // field name goes into that error, so it should name the field being filled.
    view = finder.findRequiredView(source, R.id.textName, "field 'textName'");
    target.textName = (TextViewPlus) finder.castView(view, R.id.textName, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textTransType, "field 'textTransType'");
    target.textTransType = (TextViewPlus) finder.castView(view, R.id.textTransType, "field 'textTransType'");
    view = finder.findRequiredView(source, R.id.textLocation, "field 'textLocation'");
    target.textLocation = (TextViewPlus) finder.castView(view, R.id.textLocation, "field 'textLocation'");
    // The textClose field is filled from the textCancel id, not from an id matching its own name.
    view = finder.findRequiredView(source, R.id.textCancel, "field 'textClose'");
    target.textClose = (TextView) finder.castView(view, R.id.textCancel, "field 'textClose'");
    view = finder.findRequiredView(source, R.id.textTimerTick, "field 'timerTick'");
    target.timerTick = (TextView) finder.castView(view, R.id.textTimerTick, "field 'timerTick'");
    view = finder.findRequiredView(source, R.id.swipeView, "field 'swipeButtonView'");
    target.swipeButtonView = (SwipeButtonView) finder.castView(view, R.id.swipeView, "field 'swipeButtonView'");
  }

  @Override
  public void unbind(T target) {
    target.textName = null;
    target.textTransType = null;
    target.textLocation = null;
    target.textClose = null;
    target.timerTick = null;
    target.swipeButtonView = null;
  }
}
