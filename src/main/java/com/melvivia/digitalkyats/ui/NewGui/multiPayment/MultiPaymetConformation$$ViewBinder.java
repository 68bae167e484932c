/*
 * Binds five views from the activity's layout into fields of a MultiPaymetConformation and clears
 * them again. In bind, each view is first found by resource id through the finder, then cast to
 * its field's type and assigned. The quoted field name goes to the finder as the description for
 * that lookup. In unbind, the same fields are set back to null.
 */
package com.melvivia.digitalkyats.ui.NewGui.multiPayment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

public class MultiPaymetConformation$$ViewBinder<T extends MultiPaymetConformation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each findRequiredView is followed at once by the
    // cast for the same id.
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.multipayment_con_recyckerview, "field 'mConformationListView'");
    target.mConformationListView = (RecyclerView) finder.castView(view, R.id.multipayment_con_recyckerview, "field 'mConformationListView'");
    view = (View) finder.findRequiredView(source, R.id.conformation_id_payButton, "field 'mPayButton'");
    target.mPayButton = (CustomButton) finder.castView(view, R.id.conformation_id_payButton, "field 'mPayButton'");
    view = (View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'mTimer'");
    target.mTimer = (TextView) finder.castView(view, R.id.custom_textview_timer, "field 'mTimer'");
    view = (View) finder.findRequiredView(source, R.id.timer, "field 'mTimerText'");
    target.mTimerText = (CustomTextView) finder.castView(view, R.id.timer, "field 'mTimerText'");
  }

  /**
   * Clears exactly the five fields that bind assigned, so the activity keeps no view references
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mConformationListView = null;
    target.mPayButton = null;
    target.mTimer = null;
    target.mTimerText = null;
  }
}
