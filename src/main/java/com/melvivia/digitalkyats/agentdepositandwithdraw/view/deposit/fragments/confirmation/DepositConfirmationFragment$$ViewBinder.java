/*
 * Connects the view fields of DepositConfirmationFragment to the views of its inflated layout, and
 * releases them again. ButterKnife.bind(this, view) in the fragment's onCreateView reaches bind
 * with the fragment as target and the root view as source. There each of the 23 fields is looked
 * up by resource id, cast to its declared widget type and assigned. ButterKnife.unbind in
 * onDestroyView reaches unbind, which sets the same 23 fields back to null. Both methods must
 * cover the same fields, so that no view reference outlives the fragment's view.
 */
package com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.confirmation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.request_money.searchLib.MaterialSearchView;

/**
 * T is bounded to the fragment type, and the binder sits in the fragment's package, so it can
 * assign the fragment's package-private fields directly.
 */
public class DepositConfirmationFragment$$ViewBinder<T extends com.melvivia.digitalkyats.agentdepositandwithdraw.view.deposit.fragments.confirmation.DepositConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from the source hierarchy, and castView throws
    // when the view is not of the cast type. Both messages carry the quoted field description. A
    // layout change that drops or retypes any of these ids therefore fails here at bind time,
    // instead of leaving a null field for later code.
    target.linSenderAddView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_sender_add_view, "field 'linSenderAddView'"), R.id.lin_sender_add_view, "field 'linSenderAddView'");
    target.linSenderInformation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_sender_information, "field 'linSenderInformation'"), R.id.lin_sender_information, "field 'linSenderInformation'");
    target.linReceiverAddView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_receiver_add_view, "field 'linReceiverAddView'"), R.id.lin_receiver_add_view, "field 'linReceiverAddView'");
    target.linReceiverInformation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_receiver_information, "field 'linReceiverInformation'"), R.id.lin_receiver_information, "field 'linReceiverInformation'");
    target.mTimerTime = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_timer, "field 'mTimerTime'"), R.id.txt_timer, "field 'mTimerTime'");
    target.mTimerTimeLabel = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_second_left, "field 'mTimerTimeLabel'"), R.id.txt_second_left, "field 'mTimerTimeLabel'");
    target.btnPay = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'"), R.id.btn_pay, "field 'btnPay'");
    target.imgToolbar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'"), R.id.img_toolbar, "field 'imgToolbar'");
    target.toolbarTitleText = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title_text, "field 'toolbarTitleText'"), R.id.toolbar_title_text, "field 'toolbarTitleText'");
    target.customTextviewTimer = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.custom_textview_timer, "field 'customTextviewTimer'"), R.id.custom_textview_timer, "field 'customTextviewTimer'");
    // Several fields carry names that differ from their ids, such as radioButton, mTimerTime and
    // mTimerTimeLabel. Each pair here must match the @Bind annotation on the fragment field.
    target.radioButton = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.radio_mati, "field 'radioButton'"), R.id.radio_mati, "field 'radioButton'");
    target.img_drop = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_drop, "field 'img_drop'"), R.id.img_drop, "field 'img_drop'");
    target.lin_add_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_add_view, "field 'lin_add_view'"), R.id.lin_add_view, "field 'lin_add_view'");
    target.txt_label_value = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_label_value, "field 'txt_label_value'"), R.id.txt_label_value, "field 'txt_label_value'");
    target.imageviewChangeLanguage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageview_change_language, "field 'imageviewChangeLanguage'"), R.id.imageview_change_language, "field 'imageviewChangeLanguage'");
    target.llFlagLanguage = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llFlagLanguage, "field 'llFlagLanguage'"), R.id.llFlagLanguage, "field 'llFlagLanguage'");
    target.cardviewLanguageFlag = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cardview_language_flag, "field 'cardviewLanguageFlag'"), R.id.cardview_language_flag, "field 'cardviewLanguageFlag'");
    target.toolbar1 = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar1, "field 'toolbar1'"), R.id.toolbar1, "field 'toolbar1'");
    // The layout must declare this view as a MaterialSearchView, or the cast fails during bind.
    target.searchView = (MaterialSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'searchView'"), R.id.search_view, "field 'searchView'");
    target.txt_custom_txt = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_custom_txt, "field 'txt_custom_txt'"), R.id.txt_custom_txt, "field 'txt_custom_txt'");
    target.txt_commision = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_commision, "field 'txt_commision'"), R.id.txt_commision, "field 'txt_commision'");
    target.lin_click = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_click, "field 'lin_click'"), R.id.lin_click, "field 'lin_click'");
    target.lin_commission = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.lin_commission, "field 'lin_commission'"), R.id.lin_commission, "field 'lin_commission'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, every bound field is null. Code that can still run later, such as the
    // fragment's timer broadcast receiver, must check for null before touching a view.
    target.linSenderAddView = null;
    target.linSenderInformation = null;
    target.linReceiverAddView = null;
    target.linReceiverInformation = null;
    target.mTimerTime = null;
    target.mTimerTimeLabel = null;
    target.btnPay = null;
    target.imgToolbar = null;
    target.toolbarTitleText = null;
    target.customTextviewTimer = null;
    target.radioButton = null;
    target.img_drop = null;
    target.lin_add_view = null;
    target.txt_label_value = null;
    target.imageviewChangeLanguage = null;
    target.llFlagLanguage = null;
    target.cardviewLanguageFlag = null;
    target.toolbar1 = null;
    target.searchView = null;
    target.txt_custom_txt = null;
    target.txt_commision = null;
    target.lin_click = null;
    target.lin_commission = null;
  }
}
