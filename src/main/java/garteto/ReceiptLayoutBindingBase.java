/*
 * Holds final public references to the receipt layout's 53 bound views. These are mostly sets of
 * barrier, icon, label, colon text, value and view that share a suffix such as Country or
 * Operator, plus a timer and a submit button. The protected constructor assigns each argument to
 * the field of the same name; ReceiptLayoutBinding supplies them from its mapped array.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public abstract class ReceiptLayoutBindingBase extends ViewDataBinding {
 /**
  * Six barriers, one per suffix (Amount, AmountMMK, Country, MobileNumber, Name, Operator). Each
  * sits at the far edge of the views it references, so views constrained to it move when the
  * widest referenced view grows.
  */
 public final Barrier barrierAmount;
 public final Barrier barrierAmountMMK;
 public final Barrier barrierCountry;
 public final Barrier barrierMobileNumber;
 public final Barrier barrierName;
 public final Barrier barrierOperator;
 public final CustomButton btnSubmit;
 /**
  * grpName is the only Group, so changing its visibility applies to all views it references at
  * once rather than to each singly.
  */
 public final Group grpName;
 /**
  * A Guideline is an invisible anchor; views constrained to guideLineCenter follow its position.
  */
 public final Guideline guideLineCenter;
 /**
  * Six AppCompatImageView icons, one per suffix. imgOverseasLogo is typed apart from them as a
  * plain ImageView.
  */
 public final AppCompatImageView imgAmount;
 public final AppCompatImageView imgAmountMMK;
 public final AppCompatImageView imgCountry;
 public final AppCompatImageView imgMobileNumber;
 public final AppCompatImageView imgName;
 public final AppCompatImageView imgOperator;
 public final ImageView imgOverseasLogo;
 public final AppBarLayout layHeader;
 public final ConstraintLayout layReceipt;
 public final LinearLayout layContent;
 public final ScrollView scrollView;
 /**
  * Typed as plain View; toolbar-specific methods need a cast.
  */
 public final View toolbar;
 /**
  * Twenty-three CustomTextViews listed alphabetically. Each of the six suffixes has a label, a
  * colon text and a value view, e.g. tvLabelCountry, tvColonCountry and tvCountry. Timer has a
  * label and value only.
  */
 public final CustomTextView tvAmount;
 public final CustomTextView tvAmountMMK;
 public final CustomTextView tvColonAmount;
 public final CustomTextView tvColonAmountMMK;
 public final CustomTextView tvColonCountry;
 public final CustomTextView tvColonMobileNumber;
 public final CustomTextView tvColonName;
 public final CustomTextView tvColonOperator;
 public final CustomTextView tvCountry;
 public final CustomTextView tvCurrency;
 public final CustomTextView tvCurrencyAmountMMK;
 public final CustomTextView tvLabelAmount;
 public final CustomTextView tvLabelAmountMMK;
 public final CustomTextView tvLabelCountry;
 public final CustomTextView tvLabelMobileNumber;
 public final CustomTextView tvLabelName;
 public final CustomTextView tvLabelOperator;
 public final CustomTextView tvLabelTimer;
 public final CustomTextView tvMins;
 public final CustomTextView tvMobileNumber;
 public final CustomTextView tvName;
 public final CustomTextView tvOperator;
 public final CustomTextView tvTimer;
 /**
  * Nine plain Views: one per suffix plus viewCurrency, viewCurrencyAmountMMK and viewLogo. As
  * plain Views, only base View methods are reachable without a cast.
  */
 public final View viewAmount;
 public final View viewAmountMMK;
 public final View viewCountry;
 public final View viewCurrency;
 public final View viewCurrencyAmountMMK;
 public final View viewLogo;
 public final View viewMobileNumber;
 public final View viewName;
 public final View viewOperator;

 /**
  * Arguments are positional and 23 CustomTextViews come in a row, so swapping two compiles yet
  * binds the wrong views. ReceiptLayoutBinding passes them in this alphabetical order, not slot
  * order; e.g. tvAmount is bindings[37].
  */
 protected ReceiptLayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, Barrier barrierAmount, Barrier barrierAmountMMK, Barrier barrierCountry, Barrier barrierMobileNumber, Barrier barrierName, Barrier barrierOperator, CustomButton btnSubmit, Group grpName, Guideline guideLineCenter, AppCompatImageView imgAmount, AppCompatImageView imgAmountMMK, AppCompatImageView imgCountry, AppCompatImageView imgMobileNumber, AppCompatImageView imgName, AppCompatImageView imgOperator, ImageView imgOverseasLogo, AppBarLayout layHeader, ConstraintLayout layReceipt, LinearLayout layContent, ScrollView scrollView, View toolbar, CustomTextView tvAmount, CustomTextView tvAmountMMK, CustomTextView tvColonAmount, CustomTextView tvColonAmountMMK, CustomTextView tvColonCountry, CustomTextView tvColonMobileNumber, CustomTextView tvColonName, CustomTextView tvColonOperator, CustomTextView tvCountry, CustomTextView tvCurrency, CustomTextView tvCurrencyAmountMMK, CustomTextView tvLabelAmount, CustomTextView tvLabelAmountMMK, CustomTextView tvLabelCountry, CustomTextView tvLabelMobileNumber, CustomTextView tvLabelName, CustomTextView tvLabelOperator, CustomTextView tvLabelTimer, CustomTextView tvMins, CustomTextView tvMobileNumber, CustomTextView tvName, CustomTextView tvOperator, CustomTextView tvTimer, View viewAmount, View viewAmountMMK, View viewCountry, View viewCurrency, View viewCurrencyAmountMMK, View viewLogo, View viewMobileNumber, View viewName, View viewOperator) {
 // localFieldCount goes to ViewDataBinding; ReceiptLayoutBinding passes 0, matching that it
 // observes no fields.
 super(bindingComponent, root, localFieldCount);
 // No null checks: a null argument leaves that final field null permanently.
 this.barrierAmount = barrierAmount;
 this.barrierAmountMMK = barrierAmountMMK;
 this.barrierCountry = barrierCountry;
 this.barrierMobileNumber = barrierMobileNumber;
 this.barrierName = barrierName;
 this.barrierOperator = barrierOperator;
 this.btnSubmit = btnSubmit;
 this.grpName = grpName;
 this.guideLineCenter = guideLineCenter;
 this.imgAmount = imgAmount;
 this.imgAmountMMK = imgAmountMMK;
 this.imgCountry = imgCountry;
 this.imgMobileNumber = imgMobileNumber;
 this.imgName = imgName;
 this.imgOperator = imgOperator;
 this.imgOverseasLogo = imgOverseasLogo;
 this.layHeader = layHeader;
 this.layReceipt = layReceipt;
 this.layContent = layContent;
 this.scrollView = scrollView;
 this.toolbar = toolbar;
 this.tvAmount = tvAmount;
 this.tvAmountMMK = tvAmountMMK;
 this.tvColonAmount = tvColonAmount;
 this.tvColonAmountMMK = tvColonAmountMMK;
 this.tvColonCountry = tvColonCountry;
 this.tvColonMobileNumber = tvColonMobileNumber;
 this.tvColonName = tvColonName;
 this.tvColonOperator = tvColonOperator;
 this.tvCountry = tvCountry;
 this.tvCurrency = tvCurrency;
 this.tvCurrencyAmountMMK = tvCurrencyAmountMMK;
 this.tvLabelAmount = tvLabelAmount;
 this.tvLabelAmountMMK = tvLabelAmountMMK;
 this.tvLabelCountry = tvLabelCountry;
 this.tvLabelMobileNumber = tvLabelMobileNumber;
 this.tvLabelName = tvLabelName;
 this.tvLabelOperator = tvLabelOperator;
 this.tvLabelTimer = tvLabelTimer;
 this.tvMins = tvMins;
 this.tvMobileNumber = tvMobileNumber;
 this.tvName = tvName;
 this.tvOperator = tvOperator;
 this.tvTimer = tvTimer;
 this.viewAmount = viewAmount;
 this.viewAmountMMK = viewAmountMMK;
 this.viewCountry = viewCountry;
 this.viewCurrency = viewCurrency;
 this.viewCurrencyAmountMMK = viewCurrencyAmountMMK;
 this.viewLogo = viewLogo;
 this.viewMobileNumber = viewMobileNumber;
 this.viewName = viewName;
 this.viewOperator = viewOperator;
 }
}
