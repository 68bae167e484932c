/*
 * Fills seven fields of a PaytoMenu from its layout and nulls them in unbind. The option rows map
 * as follows: option2 to the QR field, option4 to contact, option3 to favourites and option1 to
 * direct. The floating button and two containers make up the rest. Each lookup is required and
 * cast to the field's type, so a missing id or a view of another class stops binding with the
 * quoted field description.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melvivia.digitalkyats.R;

public class PaytoMenu$$ViewBinder<T extends PaytoMenu> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option2, "field 'getmMultiPaymentButtonFromQR'");
    target.getmMultiPaymentButtonFromQR = finder.castView(view, R.id.option2, "field 'getmMultiPaymentButtonFromQR'");
    view = finder.findRequiredView(source, R.id.option4, "field 'getmMultiPaymentButtonContact'");
    target.getmMultiPaymentButtonContact = finder.castView(view, R.id.option4, "field 'getmMultiPaymentButtonContact'");
    view = finder.findRequiredView(source, R.id.option3, "field 'getmMultiPaymentButtonFAv'");
    target.getmMultiPaymentButtonFAv = finder.castView(view, R.id.option3, "field 'getmMultiPaymentButtonFAv'");
    view = finder.findRequiredView(source, R.id.option1, "field 'getmMultiPaymentButtonDirect'");
    target.getmMultiPaymentButtonDirect = finder.castView(view, R.id.option1, "field 'getmMultiPaymentButtonDirect'");
    view = finder.findRequiredView(source, R.id.sendMonet_floating_button_multipayment, "field 'mMultiPaymentButton'");
    target.mMultiPaymentButton = finder.castView(view, R.id.sendMonet_floating_button_multipayment, "field 'mMultiPaymentButton'");
    // mainLayout comes from payto_menu_layout while toplayout comes from mainlayout; PaytoMenu
    // swaps the background on the first and clickability on the second.
    view = finder.findRequiredView(source, R.id.payto_menu_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.payto_menu_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.mainlayout, "field 'toplayout'");
    target.toplayout = finder.castView(view, R.id.mainlayout, "field 'toplayout'");
  }

  /**
   * Nulls the same seven fields that bind set.
   */
  @Override public void unbind(T target) {
    target.getmMultiPaymentButtonFromQR = null;
    target.getmMultiPaymentButtonContact = null;
    target.getmMultiPaymentButtonFAv = null;
    target.getmMultiPaymentButtonDirect = null;
    target.mMultiPaymentButton = null;
    target.mainLayout = null;
    target.toplayout = null;
  }
}
