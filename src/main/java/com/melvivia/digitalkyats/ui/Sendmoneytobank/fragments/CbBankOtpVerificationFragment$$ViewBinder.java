/*
 * Binds the verification fragment's annotated fields to views in its layout and clears them again.
 * bind looks up each required view by id and casts it into the matching field on the target. The
 * continue button also gets a click listener that forwards to the fragment's onViewClicked. unbind
 * sets the same sixteen fields back to null.
 */
package com.melvivia.digitalkyats.ui.Sendmoneytobank.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by the fragment type, so every field assigned here must exist on that fragment with
 * a view type that the cast can satisfy.
 */
public class CbBankOtpVerificationFragment$$ViewBinder<T extends CbBankOtpVerificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent from the
    // layout, so each id here must exist in the inflated view.
    target.txt_expire = finder.castView((View) finder.findRequiredView(source, R.id.txt_expire, "field 'txt_expire'"), R.id.txt_expire, "field 'txt_expire'");
    target.lin_otp_ = finder.castView((View) finder.findRequiredView(source, R.id.lin_otp_, "field 'lin_otp_'"), R.id.lin_otp_, "field 'lin_otp_'");
    target.txtOtpOne = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_one_, "field 'txtOtpOne'"), R.id.txt_otp_one_, "field 'txtOtpOne'");
    target.txtOtpTwo = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_two_, "field 'txtOtpTwo'"), R.id.txt_otp_two_, "field 'txtOtpTwo'");
    target.txtOtpThree = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_three_, "field 'txtOtpThree'"), R.id.txt_otp_three_, "field 'txtOtpThree'");
    target.txtOtpFour = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_four_, "field 'txtOtpFour'"), R.id.txt_otp_four_, "field 'txtOtpFour'");
    target.imgYouTubeLink = finder.castView((View) finder.findRequiredView(source, R.id.img_you_tube_link, "field 'imgYouTubeLink'"), R.id.img_you_tube_link, "field 'imgYouTubeLink'");
    // The button view is kept in a local variable because it is used twice: once as the field
    // value and once to attach the click handler.
    view = (View) finder.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = finder.castView(view, R.id.btn_continue, "field 'btnContinue'");
    // The debouncing listener drops rapid repeat taps, so a fast double tap on continue calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();

      }
    });
    target.txtTimer = finder.castView((View) finder.findRequiredView(source, R.id.txt_timer, "field 'txtTimer'"), R.id.txt_timer, "field 'txtTimer'");
    target.txtTimerMin = finder.castView((View) finder.findRequiredView(source, R.id.txt_timer_min, "field 'txtTimerMin'"), R.id.txt_timer_min, "field 'txtTimerMin'");
    target.txtOtpFive = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_five_, "field 'txtOtpFive'"), R.id.txt_otp_five_, "field 'txtOtpFive'");
    target.txtOtpSix = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_six_, "field 'txtOtpSix'"), R.id.txt_otp_six_, "field 'txtOtpSix'");
    target.txtOtpSeven = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_seven_, "field 'txtOtpSeven'"), R.id.txt_otp_seven_, "field 'txtOtpSeven'");
    target.txtOtpEight = finder.castView((View) finder.findRequiredView(source, R.id.txt_otp_eight_, "field 'txtOtpEight'"), R.id.txt_otp_eight_, "field 'txtOtpEight'");
    target.otp_txt = finder.castView((View) finder.findRequiredView(source, R.id.otp_txt, "field 'otp_txt'"), R.id.otp_txt, "field 'otp_txt'");
    target.lin_otp = finder.castView((View) finder.findRequiredView(source, R.id.lin_otp, "field 'lin_otp'"), R.id.lin_otp, "field 'lin_otp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field stops the fragment from holding views after its layout is gone.
    target.txt_expire = null;
    target.lin_otp_ = null;
    target.txtOtpOne = null;
    target.txtOtpTwo = null;
    target.txtOtpThree = null;
    target.txtOtpFour = null;
    target.imgYouTubeLink = null;
    target.btnContinue = null;
    target.txtTimer = null;
    target.txtTimerMin = null;
    target.txtOtpFive = null;
    target.txtOtpSix = null;
    target.txtOtpSeven = null;
    target.txtOtpEight = null;
    target.otp_txt = null;
    target.lin_otp = null;
  }
}
