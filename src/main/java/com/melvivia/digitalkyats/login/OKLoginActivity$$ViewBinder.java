/*
 * Binds the views of an OKLoginActivity to its fields for ButterKnife. bind looks up each view by
 * resource id in the source, casts it to the field's type and assigns it. unbind sets those same
 * fields back to null. The field names in the message strings exist only for error reports. A
 * field added to one method must be added to the other, or a view reference stays behind after
 * unbind.
 */
package com.melvivia.digitalkyats.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.eftimoff.patternview.PatternView;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

/**
 * The type parameter lets the same binder serve OKLoginActivity and any subclass, since every
 * assignment goes through target.
 */
public class OKLoginActivity$$ViewBinder<T extends OKLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single View variable is reused for each lookup before it is cast.
    View view;
    // findRequiredView fails with the "field '...'" text in its message when the id is not in the
    // layout, so a missing view stops binding at that field.
    view = (View) finder.findRequiredView(source, R.id.patternLayout, "field 'patternLayout'");
    // castView fails with the same description if the view found is not the declared field type,
    // such as a RelativeLayout here.
    target.patternLayout = (RelativeLayout) finder.castView(view, R.id.patternLayout, "field 'patternLayout'");
    view = (View) finder.findRequiredView(source, R.id.passwordLayout, "field 'passwordLayout'");
    target.passwordLayout = (RelativeLayout) finder.castView(view, R.id.passwordLayout, "field 'passwordLayout'");
    view = (View) finder.findRequiredView(source, R.id.img_tv_country_code, "field 'img_tv_country_code'");
    target.img_tv_country_code = (ImageView) finder.castView(view, R.id.img_tv_country_code, "field 'img_tv_country_code'");
    view = (View) finder.findRequiredView(source, R.id.showEye, "field 'showEye'");
    target.showEye = (ImageView) finder.castView(view, R.id.showEye, "field 'showEye'");
    view = (View) finder.findRequiredView(source, R.id.lock, "field 'lock'");
    target.lock = (ImageView) finder.castView(view, R.id.lock, "field 'lock'");
    view = (View) finder.findRequiredView(source, R.id.passwordLock, "field 'passwordLock'");
    target.passwordLock = (ImageView) finder.castView(view, R.id.passwordLock, "field 'passwordLock'");
    view = (View) finder.findRequiredView(source, R.id.ll_login_block, "field 'll_login_block'");
    target.ll_login_block = (LinearLayout) finder.castView(view, R.id.ll_login_block, "field 'll_login_block'");
    // The pattern-entry widget comes from a third-party PatternView library and is bound like any
    // other view.
    view = (View) finder.findRequiredView(source, R.id.patternView, "field 'patternView'");
    target.patternView = (PatternView) finder.castView(view, R.id.patternView, "field 'patternView'");
    view = (View) finder.findRequiredView(source, R.id.bottom_card_1, "field 'bottom_card_1'");
    target.bottom_card_1 = (LinearLayout) finder.castView(view, R.id.bottom_card_1, "field 'bottom_card_1'");
    view = (View) finder.findRequiredView(source, R.id.forgetPassword_1, "field 'forgetPassword_1'");
    target.forgetPassword_1 = (CustomTextView) finder.castView(view, R.id.forgetPassword_1, "field 'forgetPassword_1'");
    // Each numbered pair, such as forgetPassword_1 and forgetPassword_2, is two separate views
    // with separate ids and fields.
    view = (View) finder.findRequiredView(source, R.id.forgetPassword_2, "field 'forgetPassword_2'");
    target.forgetPassword_2 = (CustomTextView) finder.castView(view, R.id.forgetPassword_2, "field 'forgetPassword_2'");
    view = (View) finder.findRequiredView(source, R.id.other_login_issue_1, "field 'other_login_issue_1'");
    target.other_login_issue_1 = (CustomTextView) finder.castView(view, R.id.other_login_issue_1, "field 'other_login_issue_1'");
    view = (View) finder.findRequiredView(source, R.id.other_login_issue_2, "field 'other_login_issue_2'");
    target.other_login_issue_2 = (CustomTextView) finder.castView(view, R.id.other_login_issue_2, "field 'other_login_issue_2'");
    view = (View) finder.findRequiredView(source, R.id.change_mobile_number_1, "field 'change_mobile_number_1'");
    target.change_mobile_number_1 = (CustomTextView) finder.castView(view, R.id.change_mobile_number_1, "field 'change_mobile_number_1'");
    view = (View) finder.findRequiredView(source, R.id.change_mobile_number_2, "field 'change_mobile_number_2'");
    target.change_mobile_number_2 = (CustomTextView) finder.castView(view, R.id.change_mobile_number_2, "field 'change_mobile_number_2'");
    // The mobile-number and password inputs are the app's CustomEdittext type, so a layout that
    // used a plain EditText would fail the cast.
    view = (View) finder.findRequiredView(source, R.id.otp_edittext_user_mobileNo, "field 'otp_edittext_user_mobileNo'");
    target.otp_edittext_user_mobileNo = (CustomEdittext) finder.castView(view, R.id.otp_edittext_user_mobileNo, "field 'otp_edittext_user_mobileNo'");
    view = (View) finder.findRequiredView(source, R.id.otp_edit_text_password, "field 'otp_edit_text_password'");
    target.otp_edit_text_password = (CustomEdittext) finder.castView(view, R.id.otp_edit_text_password, "field 'otp_edit_text_password'");
    view = (View) finder.findRequiredView(source, R.id.change_to_pattern_2, "field 'change_to_pattern_2'");
    target.change_to_pattern_2 = (CustomTextView) finder.castView(view, R.id.change_to_pattern_2, "field 'change_to_pattern_2'");
    view = (View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code'");
    target.tv_country_code = (CustomTextView) finder.castView(view, R.id.tv_country_code, "field 'tv_country_code'");
    // The password input's wrapper is a Material TextInputLayout, bound separately from the inner
    // edit text above.
    view = (View) finder.findRequiredView(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'");
    target.passwordTextInputLayout = (TextInputLayout) finder.castView(view, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'");
    view = (View) finder.findRequiredView(source, R.id.btn_show_password_1, "field 'btn_show_password_1'");
    target.btn_show_password_1 = (CustomTextView) finder.castView(view, R.id.btn_show_password_1, "field 'btn_show_password_1'");
    view = (View) finder.findRequiredView(source, R.id.advertiseImageView, "field 'advertiseImageView'");
    target.advertiseImageView = (ImageView) finder.castView(view, R.id.advertiseImageView, "field 'advertiseImageView'");
    view = (View) finder.findRequiredView(source, R.id.otp_button_otp_1, "field 'otp_button_otp_1'");
    target.otp_button_otp_1 = (CustomTextView) finder.castView(view, R.id.otp_button_otp_1, "field 'otp_button_otp_1'");
    // The scroll container is bound last; the order of lookups has no effect beyond which missing
    // view is reported first.
    view = (View) finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = (NestedScrollView) finder.castView(view, R.id.scroll, "field 'scroll'");
  }

  @Override
  public void unbind(final T target) {
    target.patternLayout = null;
    target.passwordLayout = null;
    target.img_tv_country_code = null;
    target.showEye = null;
    target.lock = null;
    target.passwordLock = null;
    target.ll_login_block = null;
    target.patternView = null;
    target.bottom_card_1 = null;
    target.forgetPassword_1 = null;
    target.forgetPassword_2 = null;
    target.other_login_issue_1 = null;
    target.other_login_issue_2 = null;
    target.change_mobile_number_1 = null;
    target.change_mobile_number_2 = null;
    target.otp_edittext_user_mobileNo = null;
    target.otp_edit_text_password = null;
    target.change_to_pattern_2 = null;
    target.tv_country_code = null;
    target.passwordTextInputLayout = null;
    target.btn_show_password_1 = null;
    target.advertiseImageView = null;
    target.otp_button_otp_1 = null;
    // This list has exactly the same 24 fields as bind.
    target.scroll = null;
  }
}
