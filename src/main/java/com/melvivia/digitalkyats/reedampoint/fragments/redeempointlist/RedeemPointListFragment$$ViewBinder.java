/*
 * Connects the redeem-point screen's views to the fields of RedeemPointListFragment and releases
 * them. bind finds each of twelve views by resource id inside source, casts it to the field's type
 * and assigns it to target. Only the submit button also gets a click listener, and it calls
 * target.onViewClicked with no argument. unbind sets the same twelve fields back to null.
 * RedeemPointListFragment.showResult checks btnSubmit for null to detect that state when a result
 * arrives after the view is gone.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.redeempointlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class RedeemPointListFragment$$ViewBinder<T extends RedeemPointListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails when the inflated layout has no view with the id, and the quoted
    // text names the field in that failure. castView checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.edt_enter_amount, "field 'edtEnterAmount'");
    target.edtEnterAmount = finder.castView(view, R.id.edt_enter_amount, "field 'edtEnterAmount'");
    view = finder.findRequiredView(source, R.id.txt_user_amt, "field 'txtUserAmt'");
    target.txtUserAmt = finder.castView(view, R.id.txt_user_amt, "field 'txtUserAmt'");
    view = finder.findRequiredView(source, R.id.lin_enter_manually, "field 'linEnterManually'");
    target.linEnterManually = finder.castView(view, R.id.lin_enter_manually, "field 'linEnterManually'");
    view = finder.findRequiredView(source, R.id.rv_bonus_list, "field 'rvBonusList'");
    target.rvBonusList = finder.castView(view, R.id.rv_bonus_list, "field 'rvBonusList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.txt_user_amt_manual, "field 'txtUserAmtManual'");
    target.txtUserAmtManual = finder.castView(view, R.id.txt_user_amt_manual, "field 'txtUserAmtManual'");
    view = finder.findRequiredView(source, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
    target.emptyTextImageLayout = finder.castView(view, R.id.emptyTextImageLayout, "field 'emptyTextImageLayout'");
    view = finder.findRequiredView(source, R.id.llinear_contact_item_row, "field 'llinearContactItemRow'");
    target.llinearContactItemRow = finder.castView(view, R.id.llinear_contact_item_row, "field 'llinearContactItemRow'");
    view = finder.findRequiredView(source, R.id.lin_no_record, "field 'linNoRecord'");
    target.linNoRecord = finder.castView(view, R.id.lin_no_record, "field 'linNoRecord'");
    // The description names both the field and onViewClicked because this one view carries both a
    // binding and a click handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The debouncing listener filters rapid repeated taps before they reach the fragment's
    // two-stage quote-then-pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This runs from the fragment's onDestroyView through ButterKnife.unbind. Code reached after
    // that, such as a late presenter callback, sees these fields as null.
    target.edtEnterAmount = null;
    target.txtUserAmt = null;
    target.linEnterManually = null;
    target.rvBonusList = null;
    target.progressBar = null;
    target.image = null;
    target.text = null;
    target.txtUserAmtManual = null;
    target.emptyTextImageLayout = null;
    target.llinearContactItemRow = null;
    target.linNoRecord = null;
    target.btnSubmit = null;
  }
}
