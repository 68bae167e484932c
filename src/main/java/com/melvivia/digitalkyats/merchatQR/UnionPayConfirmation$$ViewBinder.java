/*
 * Binds the confirmation screen's three views to their fields by resource id, and clears the
 * fields again on unbind.
 */
package com.melvivia.digitalkyats.merchatQR;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * A Butterknife generated view binder.
 */
public class UnionPayConfirmation$$ViewBinder<T extends UnionPayConfirmation> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each field is fetched as a required view from source and cast to the field's type. The quoted
   * field name is passed along so a failed lookup or cast can name the field.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.linSenderAddView = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.lin_sender_add_view, "field \'linSenderAddView\'"), R.id.lin_sender_add_view, "field \'linSenderAddView\'");
    target.toolbar_title_text = (CustomTextView)finder.castView((View)finder.findRequiredView(source, R.id.toolbar_title_text, "field \'toolbar_title_text\'"), R.id.toolbar_title_text, "field \'toolbar_title_text\'");
    target.pay = (CustomButton)finder.castView((View)finder.findRequiredView(source, R.id.payButton, "field \'pay\'"), R.id.payButton, "field \'pay\'");
  }

  /**
   * Nulls the same three fields so the target no longer holds the views after unbinding.
   */
  public void unbind(T target)
  {
    target.linSenderAddView = null;
    target.toolbar_title_text = null;
    target.pay = null;
  }
}
