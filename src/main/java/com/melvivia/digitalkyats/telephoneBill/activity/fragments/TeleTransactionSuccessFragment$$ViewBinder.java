/*
 * Wires TeleTransactionSuccessFragment's fields and click handlers to the views of its inflated
 * layout. bind looks up each required view by id, casts it to the field's declared type and stores
 * it on the fragment. It then attaches a debouncing click listener to the views that have handler
 * methods. unbind sets every bound field back to null, so the fragment keeps no view references
 * after its view is gone. The ids and widget types here must match the @Bind and @OnClick
 * annotations in the fragment.
 */
package com.melvivia.digitalkyats.telephoneBill.activity.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T lets this binder write the fragment's package-private fields and call its click
 * methods directly.
 */
public class TeleTransactionSuccessFragment$$ViewBinder<T extends TeleTransactionSuccessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when the id is not in
   * the layout. castView fails the same way when the view's type does not match. Any layout change
   * must keep these ids and widget types.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener goes on the view found just above, before the local variable is reused for the
    // next id. The lookup, cast and setOnClickListener for one view must therefore stay together
    // in this order.
    view = (View) finder.findRequiredView(source, R.id.more_option, "field 'llMoreOption' and method 'onMoreClick'");
    target.llMoreOption = (LinearLayout) finder.castView(view, R.id.more_option, "field 'llMoreOption'");
    // Clicks go through DebouncingOnClickListener.doClick, which forwards to the fragment's @OnClick method.
    // Only more_option, img_more, ll_add_to_fav and img_home get listeners here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onImageMoreClick'");
    target.imgMore = (ImageView) finder.castView(view, R.id.img_more, "field 'imgMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageMoreClick();
      }
    });
    // img_add_to_fav and ll_home are bound for access only and get no listener; the fragment
    // changes imgFav's drawable from its favourite checks and from the server reply.
    view = (View) finder.findRequiredView(source, R.id.img_add_to_fav, "field 'imgFav'");
    target.imgFav = (ImageView) finder.castView(view, R.id.img_add_to_fav, "field 'imgFav'");
    view = (View) finder.findRequiredView(source, R.id.ll_add_to_fav, "field 'llAddtoFav' and method 'onAddToFavClick'");
    target.llAddtoFav = (LinearLayout) finder.castView(view, R.id.ll_add_to_fav, "field 'llAddtoFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToFavClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_home, "field 'llHome'");
    target.llHome = (LinearLayout) finder.castView(view, R.id.ll_home, "field 'llHome'");
    view = (View) finder.findRequiredView(source, R.id.img_home, "field 'imgHome' and method 'onClickImageHome'");
    target.imgHome = (ImageView) finder.castView(view, R.id.img_home, "field 'imgHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageHome();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.transaction_share, "field 'linearLayoutShare'");
    target.linearLayoutShare = (LinearLayout) finder.castView(view, R.id.transaction_share, "field 'linearLayoutShare'");
    view = (View) finder.findRequiredView(source, R.id.txt_region, "field 'txtRegion'");
    target.txtRegion = (CustomTextView) finder.castView(view, R.id.txt_region, "field 'txtRegion'");
    view = (View) finder.findRequiredView(source, R.id.textNumber, "field 'txtNumber'");
    target.txtNumber = (CustomTextView) finder.castView(view, R.id.textNumber, "field 'txtNumber'");
    view = (View) finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'txtTransAmount'");
    target.txtTransAmount = (CustomTextView) finder.castView(view, R.id.transcation_summnery_amount_input, "field 'txtTransAmount'");
    view = (View) finder.findRequiredView(source, R.id.txt_transid, "field 'transId'");
    target.transId = (CustomTextView) finder.castView(view, R.id.txt_transid, "field 'transId'");
    view = (View) finder.findRequiredView(source, R.id.trnas_type, "field 'txtTransType'");
    target.txtTransType = (CustomTextView) finder.castView(view, R.id.trnas_type, "field 'txtTransType'");
    view = (View) finder.findRequiredView(source, R.id.cashback, "field 'txtCashBack'");
    target.txtCashBack = (CustomTextView) finder.castView(view, R.id.cashback, "field 'txtCashBack'");
    view = (View) finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'transcation_success_date_input'");
    target.transcation_success_date_input = (CustomTextView) finder.castView(view, R.id.transcation_success_date_input, "field 'transcation_success_date_input'");
    view = (View) finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'transcation_success_time_input'");
    target.transcation_success_time_input = (CustomTextView) finder.castView(view, R.id.transcation_success_time_input, "field 'transcation_success_time_input'");
  }

  /**
   * Clears the same fifteen fields that bind sets; a field added to bind needs a matching line
   * here.
   */
  @Override
  public void unbind(T target) {
    target.llMoreOption = null;
    target.imgMore = null;
    target.imgFav = null;
    target.llAddtoFav = null;
    target.llHome = null;
    target.imgHome = null;
    target.linearLayoutShare = null;
    target.txtRegion = null;
    target.txtNumber = null;
    target.txtTransAmount = null;
    target.transId = null;
    target.txtTransType = null;
    target.txtCashBack = null;
    target.transcation_success_date_input = null;
    target.transcation_success_time_input = null;
  }
}
