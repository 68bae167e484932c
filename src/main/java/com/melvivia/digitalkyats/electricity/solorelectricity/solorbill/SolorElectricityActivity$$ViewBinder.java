/*
 * Binds the views of the solar bill payment screen to its activity's fields and wires the submit
 * button to the activity's click handler. bind looks up each id in the given source, casts it to
 * the field's declared type and stores it; unbind later clears those same fields. Every lookup is
 * a required one, so the layout must hold every id listed here.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorbill;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the activity type, so subclasses of the activity can reuse this binder.
 */
public class SolorElectricityActivity$$ViewBinder<T extends SolorElectricityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes a lookup and then a cast; the quoted text names the field for the error
   * message raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_user_name, "field 'edtUserName'");
    target.edtUserName = finder.castView(view, R.id.edt_user_name, "field 'edtUserName'");
    view = finder.findRequiredView(source, R.id.edt_user_number, "field 'edtUserNumber'");
    target.edtUserNumber = finder.castView(view, R.id.edt_user_number, "field 'edtUserNumber'");
    view = finder.findRequiredView(source, R.id.edt_account_number, "field 'edtAccountNumber'");
    target.edtAccountNumber = finder.castView(view, R.id.edt_account_number, "field 'edtAccountNumber'");
    view = finder.findRequiredView(source, R.id.edt_bill_amount, "field 'edtBillAmount'");
    target.edtBillAmount = finder.castView(view, R.id.edt_bill_amount, "field 'edtBillAmount'");
    view = finder.findRequiredView(source, R.id.edt_remark, "field 'edtRemark'");
    target.edtRemark = finder.castView(view, R.id.edt_remark, "field 'edtRemark'");
    // This one view feeds both a field and a method, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener drops extra clicks that come in quick succession, so a fast double
    // tap on submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.card_solor_bill_details, "field 'cardSolorBillDetails'");
    target.cardSolorBillDetails = finder.castView(view, R.id.card_solor_bill_details, "field 'cardSolorBillDetails'");
    view = finder.findRequiredView(source, R.id.lin_confirmation, "field 'linConfirmation'");
    target.linConfirmation = finder.castView(view, R.id.lin_confirmation, "field 'linConfirmation'");
    view = finder.findRequiredView(source, R.id.toolbar_title_text, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.toolbar_title_text, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar1, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lin_bil_amount, "field 'linBilAmount'");
    target.linBilAmount = finder.castView(view, R.id.lin_bil_amount, "field 'linBilAmount'");
    view = finder.findRequiredView(source, R.id.lin_remarks, "field 'linRemarks'");
    target.linRemarks = finder.castView(view, R.id.lin_remarks, "field 'linRemarks'");
    view = finder.findRequiredView(source, R.id.til_account_number, "field 'tilAccountNumber'");
    target.tilAccountNumber = finder.castView(view, R.id.til_account_number, "field 'tilAccountNumber'");
    view = finder.findRequiredView(source, R.id.til_amount, "field 'tilAmount'");
    target.tilAmount = finder.castView(view, R.id.til_amount, "field 'tilAmount'");
    view = finder.findRequiredView(source, R.id.til_remarks, "field 'tilRemarks'");
    target.tilRemarks = finder.castView(view, R.id.til_remarks, "field 'tilRemarks'");
  }

  /**
   * Only the fields are reset to null; the click listener set in bind stays attached to the button
   * view.
   */
  @Override public void unbind(T target) {
    target.edtUserName = null;
    target.edtUserNumber = null;
    target.edtAccountNumber = null;
    target.edtBillAmount = null;
    target.edtRemark = null;
    target.btnSubmit = null;
    target.cardSolorBillDetails = null;
    target.linConfirmation = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.linBilAmount = null;
    target.linRemarks = null;
    target.tilAccountNumber = null;
    target.tilAmount = null;
    target.tilRemarks = null;
  }
}
