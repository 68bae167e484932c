/*
 * Holds the views of a registration success screen as public final fields, together with the
 * RegSuccessFragmentActivity that handles its clicks. The subclass passes every view in through
 * the constructor, in the order it reads them from its mapped bindings, and implements setActivity
 * to store the activity and rebind. Unlike the row bindings, this type declares no inflate
 * helpers.
 */
package garteto;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity;
import androidx.databinding.DataBindingComponent;

public abstract class RegSuccessActivityBinding extends ViewDataBinding {
  /**
   * Clicks on backButton and continueButton both go to one listener, which forwards them to the
   * activity's onClickEvent with the clicked view as its argument.
   */
  public final ImageButton backButton;

  public final CustomButton continueButton;

  /**
   * The Guideline fields are only exposed here; no binding logic touches them.
   */
  public final Guideline guideLineBegin;

  public final Guideline guideLineEnd;

  public final Guideline guideLineEnds;

  public final Guideline guideline17;

  public final ImageView imgOk;

  public final LinearLayout perLine3;

  public final LinearLayout perLine4;

  public final LinearLayout perLine5;

  public final LinearLayout perLine6;

  public final LinearLayout perReLiine;

  public final CustomTextView perReq;

  public final CustomTextView perSuccessRegisterLevel1Label;

  public final CustomTextView perSuccessRegisterLevelTxt;

  /**
   * Receives the view the implementing class maps from the layout id perSuccessRegisterLinear_2,
   * while perSuccessRegisterLinear_l below comes from the id perSuccessRegisterLinear_l.
   */
  public final LinearLayout perSuccessRegisterLinear2;

  public final LinearLayout perSuccessRegisterLinear_l;

  public final CustomTextView perSuccessRegisterNoTxt;

  public final CustomTextView perSuccessRegisterTxt;

  public final CustomTextView perTopLevel1;

  /**
   * Root of the layout, taken from slot 0 of the mapped bindings.
   */
  public final ConstraintLayout personalRegSuccessLayout;

  public final ConstraintLayout personalRegSuccessLayoutCorner;

  public final ConstraintLayout personalRegSuccessLayoutTick;

  public final ConstraintLayout personalRegSuccessLayoutTop;

  public final ScrollView scrollPersonalRegSuccess;

  public final ConstraintLayout titleImageView;

  /**
   * A plain View found by the viewBottomSuccess id.
   */
  public final View viewBottomSuccess;

  /**
   * Click target stored by setActivity; while it is null, the implementing class leaves both
   * buttons with a null listener.
   */
  protected RegSuccessFragmentActivity activity;

  /**
   * Parameters arrive in the order declared here, not in slot order. Swapping two of the same
   * type, such as the four Guidelines, would still compile but would bind the wrong views.
   */
  protected RegSuccessActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, CustomButton continueButton, Guideline guideLineBegin,
      Guideline guideLineEnd, Guideline guideLineEnds, Guideline guideline17, ImageView imgOk,
      LinearLayout perLine3, LinearLayout perLine4, LinearLayout perLine5,
      LinearLayout perLine6, LinearLayout perReLiine, CustomTextView perReq,
      CustomTextView perSuccessRegisterLevel1Label, CustomTextView perSuccessRegisterLevelTxt,
      LinearLayout perSuccessRegisterLinear2, LinearLayout perSuccessRegisterLinear_l,
      CustomTextView perSuccessRegisterNoTxt, CustomTextView perSuccessRegisterTxt,
      CustomTextView perTopLevel1, ConstraintLayout personalRegSuccessLayout,
      ConstraintLayout personalRegSuccessLayoutCorner,
      ConstraintLayout personalRegSuccessLayoutTick,
      ConstraintLayout personalRegSuccessLayoutTop, ScrollView scrollPersonalRegSuccess,
      ConstraintLayout titleImageView, View viewBottomSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.guideLineBegin = guideLineBegin;
    this.guideLineEnd = guideLineEnd;
    this.guideLineEnds = guideLineEnds;
    this.guideline17 = guideline17;
    this.imgOk = imgOk;
    this.perLine3 = perLine3;
    this.perLine4 = perLine4;
    this.perLine5 = perLine5;
    this.perLine6 = perLine6;
    this.perReLiine = perReLiine;
    this.perReq = perReq;
    this.perSuccessRegisterLevel1Label = perSuccessRegisterLevel1Label;
    this.perSuccessRegisterLevelTxt = perSuccessRegisterLevelTxt;
    this.perSuccessRegisterLinear2 = perSuccessRegisterLinear2;
    this.perSuccessRegisterLinear_l = perSuccessRegisterLinear_l;
    this.perSuccessRegisterNoTxt = perSuccessRegisterNoTxt;
    this.perSuccessRegisterTxt = perSuccessRegisterTxt;
    this.perTopLevel1 = perTopLevel1;
    this.personalRegSuccessLayout = personalRegSuccessLayout;
    this.personalRegSuccessLayoutCorner = personalRegSuccessLayoutCorner;
    this.personalRegSuccessLayoutTick = personalRegSuccessLayoutTick;
    this.personalRegSuccessLayoutTop = personalRegSuccessLayoutTop;
    this.scrollPersonalRegSuccess = scrollPersonalRegSuccess;
    this.titleImageView = titleImageView;
    this.viewBottomSuccess = viewBottomSuccess;
  }

  /**
   * The implementation stores the activity, marks it dirty and requests a rebind.
   */
  public abstract void setActivity(RegSuccessFragmentActivity activity);
}
