/*
 * Connects the receipt fragment's fields to the views of its inflated layout, and detaches them
 * again. bind looks up each id under source through the finder, casts the view to the field's type
 * and assigns it. The home and more rows also get click listeners that forward to the fragment's
 * onViewClicked. unbind nulls the same fields, so it belongs after a bind, and the fragment must
 * not use its views once it has run.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.receipt;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over T, so a subclass of the fragment can use the same binder. It writes the target's
 * fields directly, which means those fields cannot be private.
 */
public class RedeemReceiptFragment$$ViewBinder<T extends com.melvivia.digitalkyats.reedampoint.fragments.receipt.RedeemReceiptFragment> implements ButterKnife.ViewBinder<T> {
   /**
    * source is the root view handed over by the fragment. Each findRequiredView fails, carrying
    * the quoted description in its message, when the id is absent, so a layout that lacks any of
    * these ids stops the bind.
    */
   @Override
   public void bind(ButterKnife.Finder finder, final T target, Object source) {
     // castView checks the found view against the field's declared type, so a view of the wrong
     // type in the layout fails here rather than later.
     target.txtAgentName = finder.castView(finder.findRequiredView(source, R.id.txt_agent_name, "field 'txtAgentName'"), R.id.txt_agent_name, "field 'txtAgentName'");
     target.txtPaidAmount = finder.castView(finder.findRequiredView(source, R.id.txt_paid_amount, "field 'txtPaidAmount'"), R.id.txt_paid_amount, "field 'txtPaidAmount'");
     target.txtMmk = finder.castView(finder.findRequiredView(source, R.id.txt_mmk, "field 'txtMmk'"), R.id.txt_mmk, "field 'txtMmk'");
     target.txtCategery = finder.castView(finder.findRequiredView(source, R.id.txt_categery, "field 'txtCategery'"), R.id.txt_categery, "field 'txtCategery'");
     target.txtCategeryValues = finder.castView(finder.findRequiredView(source, R.id.txt_categery_values, "field 'txtCategeryValues'"), R.id.txt_categery_values, "field 'txtCategeryValues'");
     target.linCategery = finder.castView(finder.findRequiredView(source, R.id.lin_categery, "field 'linCategery'"), R.id.lin_categery, "field 'linCategery'");
     target.txtTrans = finder.castView(finder.findRequiredView(source, R.id.txt_trans, "field 'txtTrans'"), R.id.txt_trans, "field 'txtTrans'");
     target.txtTransValues = finder.castView(finder.findRequiredView(source, R.id.txt_trans_values, "field 'txtTransValues'"), R.id.txt_trans_values, "field 'txtTransValues'");
     target.txtRedeemPointValue = finder.castView(finder.findRequiredView(source, R.id.txt_redeem_point_value, "field 'txtRedeemPointValue'"), R.id.txt_redeem_point_value, "field 'txtRedeemPointValue'");
     target.linTrans = finder.castView(finder.findRequiredView(source, R.id.lin_trans, "field 'linTrans'"), R.id.lin_trans, "field 'linTrans'");
     target.txtTransType = finder.castView(finder.findRequiredView(source, R.id.txt_trans_type, "field 'txtTransType'"), R.id.txt_trans_type, "field 'txtTransType'");
     target.txtTransTypeValue = finder.castView(finder.findRequiredView(source, R.id.txt_trans_type_value, "field 'txtTransTypeValue'"), R.id.txt_trans_type_value, "field 'txtTransTypeValue'");
     target.linTransType = finder.castView(finder.findRequiredView(source, R.id.lin_trans_type, "field 'linTransType'"), R.id.lin_trans_type, "field 'linTransType'");
     target.txtBalance = finder.castView(finder.findRequiredView(source, R.id.txt_balance, "field 'txtBalance'"), R.id.txt_balance, "field 'txtBalance'");
     target.txtBalanceValue = finder.castView(finder.findRequiredView(source, R.id.txt_balance_value, "field 'txtBalanceValue'"), R.id.txt_balance_value, "field 'txtBalanceValue'");
     target.linBalance = finder.castView(finder.findRequiredView(source, R.id.lin_balance, "field 'linBalance'"), R.id.lin_balance, "field 'linBalance'");
     target.txtTransDate = finder.castView(finder.findRequiredView(source, R.id.txt_trans_date, "field 'txtTransDate'"), R.id.txt_trans_date, "field 'txtTransDate'");
     target.txtTransTme = finder.castView(finder.findRequiredView(source, R.id.txt_trans_tme, "field 'txtTransTme'"), R.id.txt_trans_tme, "field 'txtTransTme'");
     target.linMainLayout = finder.castView(finder.findRequiredView(source, R.id.lin_mainLayout, "field 'linMainLayout'"), R.id.lin_mainLayout, "field 'linMainLayout'");
     target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
     View view;
     // The view is kept in a local because it serves twice: once for the field and once for
     // attaching the click listener. That is why the description names both the field and the
     // method.
     view = finder.findRequiredView(source, R.id.lin_home, "field 'linHome' and method 'onViewClicked'");
    target.linHome = finder.castView(view, R.id.lin_home, "field 'linHome'");
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a fast double tap does
    // not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it. Both rows call the same
        // method, which dispatches on the view id.
        target.onViewClicked(p0);
      }
    });
     // The same local is reused for the second clickable row, with the same pattern of field plus
     // listener.
     view = finder.findRequiredView(source, R.id.lin_more, "field 'linMore' and method 'onViewClicked'");
    target.linMore = finder.castView(view, R.id.lin_more, "field 'linMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
     target.bottomButtons = finder.castView(finder.findRequiredView(source, R.id.bottom_buttons, "field 'bottomButtons'"), R.id.bottom_buttons, "field 'bottomButtons'");
     target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'");
   }

   @Override
   public void unbind(T target) {
     target.txtAgentName = null;
     target.txtPaidAmount = null;
     target.txtMmk = null;
     target.txtCategery = null;
     target.txtCategeryValues = null;
     target.linCategery = null;
     target.txtTrans = null;
     target.txtTransValues = null;
     target.txtRedeemPointValue = null;
     target.linTrans = null;
     target.txtTransType = null;
     target.txtTransTypeValue = null;
     target.linTransType = null;
     target.txtBalance = null;
     target.txtBalanceValue = null;
     target.linBalance = null;
     target.txtTransDate = null;
     target.txtTransTme = null;
     target.linMainLayout = null;
     target.scrollView = null;
     target.linHome = null;
     target.linMore = null;
     target.bottomButtons = null;
     target.rootLayout = null;
   }
}
