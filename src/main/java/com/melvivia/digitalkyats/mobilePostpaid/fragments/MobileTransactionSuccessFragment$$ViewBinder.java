/*
 * Wires the fragment's annotated fields to views in its inflated layout and attaches click
 * handlers, following ButterKnife's ViewBinder contract. For each id, bind finds the view in
 * source through the Finder, casts it to the field's declared type and stores it on the fragment.
 * Four of these views also get a listener that forwards to a fragment method. unbind later clears
 * each field that bind set, so the fragment holds no references into a view tree it no longer
 * uses.
 */
package com.melvivia.digitalkyats.mobilePostpaid.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;

public class MobileTransactionSuccessFragment$$ViewBinder<T extends MobileTransactionSuccessFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The text passed with each lookup names the field and method involved. The Finder uses it in
   * the error it raises when a required view is missing or has the wrong type, so a renamed layout
   * id fails during bind instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T fragment, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call attaches to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.more_option, "field 'llMoreOption' and method 'onMoreClick'");
    fragment.llMoreOption = finder.castView(view, R.id.more_option, "field 'llMoreOption'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not call onMoreClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onMoreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onImageMoreClick'");
    fragment.imgMore = finder.castView(view, R.id.img_more, "field 'imgMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onImageMoreClick();
      }
    });
    // Only the ll_add_to_fav view gets the add-to-favourite listener. The icon is bound so the
    // fragment can swap its image.
    view = finder.findRequiredView(source, R.id.img_add_to_fav, "field 'imgFav'");
    fragment.imgFav = finder.castView(view, R.id.img_add_to_fav, "field 'imgFav'");
    view = finder.findRequiredView(source, R.id.ll_add_to_fav, "field 'llAddtoFav' and method 'onAddToFavClick'");
    fragment.llAddtoFav = finder.castView(view, R.id.ll_add_to_fav, "field 'llAddtoFav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onAddToFavClick();
      }
    });
    // ll_home is bound without a listener; the home action is attached to img_home only.
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome'");
    fragment.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    view = finder.findRequiredView(source, R.id.img_home, "field 'imgHome' and method 'onClickImageHome'");
    fragment.imgHome = finder.castView(view, R.id.img_home, "field 'imgHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.onClickImageHome();
      }
    });
    // The remaining bindings are display fields only. The fragment fills them in itself and
    // attaches the share listener in its own code.
    view = finder.findRequiredView(source, R.id.txt_region, "field 'txtRegion'");
    fragment.txtRegion = finder.castView(view, R.id.txt_region, "field 'txtRegion'");
    view = finder.findRequiredView(source, R.id.textNumber, "field 'txtNumber'");
    fragment.txtNumber = finder.castView(view, R.id.textNumber, "field 'txtNumber'");
    view = finder.findRequiredView(source, R.id.transcation_summnery_amount_input, "field 'txtTransAmount'");
    fragment.txtTransAmount = finder.castView(view, R.id.transcation_summnery_amount_input, "field 'txtTransAmount'");
    view = finder.findRequiredView(source, R.id.txt_transid, "field 'transId'");
    fragment.transId = finder.castView(view, R.id.txt_transid, "field 'transId'");
    view = finder.findRequiredView(source, R.id.trnas_type, "field 'txtTransType'");
    fragment.txtTransType = finder.castView(view, R.id.trnas_type, "field 'txtTransType'");
    view = finder.findRequiredView(source, R.id.cashback, "field 'txtCashBack'");
    fragment.txtCashBack = finder.castView(view, R.id.cashback, "field 'txtCashBack'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imgIcon'");
    fragment.imgIcon = finder.castView(view, R.id.icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.transaction_share, "field 'linearLayoutShare'");
    fragment.linearLayoutShare = finder.castView(view, R.id.transaction_share, "field 'linearLayoutShare'");
    view = finder.findRequiredView(source, R.id.text_tele_bill, "field 'txtBill'");
    fragment.txtBill = finder.castView(view, R.id.text_tele_bill, "field 'txtBill'");
    view = finder.findRequiredView(source, R.id.transcation_success_date_input, "field 'transcation_success_date_input'");
    fragment.transcation_success_date_input = finder.castView(view, R.id.transcation_success_date_input, "field 'transcation_success_date_input'");
    view = finder.findRequiredView(source, R.id.transcation_success_time_input, "field 'transcation_success_time_input'");
    fragment.transcation_success_time_input = finder.castView(view, R.id.transcation_success_time_input, "field 'transcation_success_time_input'");
  }

  /**
   * Clears exactly the seventeen fields that bind assigned. The click listeners set in bind are
   * not removed here.
   */
  @Override public void unbind(T fragment) {
    fragment.llMoreOption = null;
    fragment.imgMore = null;
    fragment.imgFav = null;
    fragment.llAddtoFav = null;
    fragment.llHome = null;
    fragment.imgHome = null;
    fragment.txtRegion = null;
    fragment.txtNumber = null;
    fragment.txtTransAmount = null;
    fragment.transId = null;
    fragment.txtTransType = null;
    fragment.txtCashBack = null;
    fragment.imgIcon = null;
    fragment.linearLayoutShare = null;
    fragment.txtBill = null;
    fragment.transcation_success_date_input = null;
    fragment.transcation_success_time_input = null;
  }
}
