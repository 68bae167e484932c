/*
 * Holds final references to the views of an overseas top-up layout: constraint helpers (barriers,
 * groups, a guideline), images and buttons, text views, separators and a ZigzagView. One
 * positional constructor sets them all once. The class is abstract and its constructor protected,
 * so it is filled only through a subclass that locates the views and passes them in. Nothing here
 * observes data or schedules rebinds; localFieldCount is only handed on to ViewDataBinding.
 */
package garteto;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomBoldTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.ZigzagView;
import androidx.databinding.DataBindingComponent;

public abstract class OverseasTopupLayoutBindingBase extends ViewDataBinding {
 /**
  * Ten Barrier helpers. A Barrier places itself at the outermost edge of the views it references,
  * so views constrained to it shift when any referenced view grows.
  */
 public final Barrier barrierOne;
 public final Barrier barrierTwo;
 public final Barrier barrierThree;
 public final Barrier barrierFour;
 public final Barrier barrierFive;
 public final Barrier barrierSix;
 public final Barrier barrierSeven;
 public final Barrier barrierEight;
 public final Barrier barrierNine;
 public final Barrier barrierTen;
 public final ImageView imageViewOne;
 public final ImageView imageViewTwo;
 /**
  * Two ImageButtons alongside five ImageViews. Buttons are clickable by default; setting a click
  * listener on an ImageView field also makes that view clickable.
  */
 public final ImageButton imageButtonOne;
 public final ImageButton imageButtonTwo;
 public final CardView cardReceipt;
 /**
  * Group helpers apply one visibility change to every view they reference, so changing grpName or
  * grpStatus affects all of its members at once.
  */
 public final Group groupOne;
 public final Group groupTwo;
 public final Group grpName;
 public final Group grpStatus;
 /**
  * A Guideline is an invisible anchor at a fixed offset or percentage of its parent; views
  * constrained to it move when that position changes.
  */
 public final Guideline guideline;
 public final ImageView imageViewThree;
 public final ImageView imageViewFour;
 public final ImageView imageViewFive;
 public final ImageView imgReceiptSaved;
 public final ConstraintLayout layoutOne;
 public final ConstraintLayout layoutTwo;
 public final AppBarLayout appBarLayout;
 public final ConstraintLayout layoutThree;
 public final ConstraintLayout layoutFour;
 public final ConstraintLayout rootConstraint;
 public final ConstraintLayout layScreenShot;
 /**
  * Unlike the other binding classes in this package, rootLayout here is a public LinearLayout
  * field rather than a private ConstraintLayout.
  */
 public final LinearLayout rootLayout;
 /**
  * A ScrollView holds exactly one direct child; only content inside that child scrolls.
  */
 public final ScrollView scrollView;
 /**
  * Typed as plain View, so toolbar-specific methods need a cast to the class actually inflated.
  */
 public final View toolbar;
 /**
  * textView1 to textView43 are numbered in declaration order. Numbers 35, 39 and 40 are taken by
  * tvName, tvPaymentSuccessful and tvStatus. boldTextView1 and boldTextView2 sit between 3 and 4
  * and between 21 and 22 without using a number.
  */
 public final CustomTextView textView1;
 public final CustomTextView textView2;
 public final CustomTextView textView3;
 public final CustomBoldTextView boldTextView1;
 public final CustomTextView textView4;
 public final CustomTextView textView5;
 public final CustomTextView textView6;
 public final CustomTextView textView7;
 public final CustomTextView textView8;
 public final CustomTextView textView9;
 public final CustomTextView textView10;
 public final CustomTextView textView11;
 public final CustomTextView textView12;
 public final CustomTextView textView13;
 public final CustomTextView textView14;
 public final CustomTextView textView15;
 public final CustomTextView textView16;
 public final CustomTextView textView17;
 public final CustomTextView textView18;
 public final CustomTextView textView19;
 public final CustomTextView textView20;
 public final CustomTextView textView21;
 public final CustomBoldTextView boldTextView2;
 public final CustomTextView textView22;
 public final CustomTextView textView23;
 public final CustomTextView textView24;
 public final CustomTextView textView25;
 public final CustomTextView textView26;
 public final CustomTextView textView27;
 public final CustomTextView textView28;
 public final CustomTextView textView29;
 public final CustomTextView textView30;
 public final CustomTextView textView31;
 public final CustomTextView textView32;
 public final CustomTextView textView33;
 public final CustomTextView textView34;
 public final CustomTextView tvName;
 public final CustomTextView textView36;
 public final CustomTextView textView37;
 public final CustomTextView textView38;
 public final CustomTextView tvPaymentSuccessful;
 public final CustomTextView tvStatus;
 public final CustomTextView textView41;
 public final CustomTextView textView42;
 public final CustomTextView textView43;
 /**
  * Sixteen separators typed as plain View, so only base View methods are reachable without a cast.
  */
 public final View separatorOne;
 public final View separatorTwo;
 public final View separatorThree;
 public final View separatorFour;
 public final View separatorFive;
 public final View separatorSix;
 public final View separatorSeven;
 public final View separatorEight;
 public final View separatorNine;
 public final View separatorTen;
 public final View separatorEleven;
 public final View separatorTwelve;
 public final View separatorThirteen;
 public final View separatorFourteen;
 public final View separatorFifteen;
 public final View separatorSixteen;
 /**
  * ZigzagView comes from the app's overseasTopup package; it is stored like the other views and is
  * never called in this class.
  */
 public final ZigzagView zigzagView;

 /**
  * Parameters are positional and mostly share types: 43 CustomTextViews and then sixteen separator
  * Views in a row. Passing two in swapped order compiles but binds the wrong view. Each argument
  * goes to the field of the same name, in declaration order.
  */
 protected OverseasTopupLayoutBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, Barrier barrierOne, Barrier barrierTwo, Barrier barrierThree, Barrier barrierFour, Barrier barrierFive, Barrier barrierSix, Barrier barrierSeven, Barrier barrierEight, Barrier barrierNine, Barrier barrierTen, ImageView imageViewOne, ImageView imageViewTwo, ImageButton imageButtonOne, ImageButton imageButtonTwo, CardView cardReceipt, Group groupOne, Group groupTwo, Group grpName, Group grpStatus, Guideline guideline, ImageView imageViewThree, ImageView imageViewFour, ImageView imageViewFive, ImageView imgReceiptSaved, ConstraintLayout layoutOne, ConstraintLayout layoutTwo, AppBarLayout appBarLayout, ConstraintLayout layoutThree, ConstraintLayout layoutFour, ConstraintLayout rootConstraint, ConstraintLayout layScreenShot, LinearLayout rootLayout, ScrollView scrollView, View toolbar, CustomTextView textView1, CustomTextView textView2, CustomTextView textView3, CustomBoldTextView boldTextView1, CustomTextView textView4, CustomTextView textView5, CustomTextView textView6, CustomTextView textView7, CustomTextView textView8, CustomTextView textView9, CustomTextView textView10, CustomTextView textView11, CustomTextView textView12, CustomTextView textView13, CustomTextView textView14, CustomTextView textView15, CustomTextView textView16, CustomTextView textView17, CustomTextView textView18, CustomTextView textView19, CustomTextView textView20, CustomTextView textView21, CustomBoldTextView boldTextView2, CustomTextView textView22, CustomTextView textView23, CustomTextView textView24, CustomTextView textView25, CustomTextView textView26, CustomTextView textView27, CustomTextView textView28, CustomTextView textView29, CustomTextView textView30, CustomTextView textView31, CustomTextView textView32, CustomTextView textView33, CustomTextView textView34, CustomTextView tvName, CustomTextView textView36, CustomTextView textView37, CustomTextView textView38, CustomTextView tvPaymentSuccessful, CustomTextView tvStatus, CustomTextView textView41, CustomTextView textView42, CustomTextView textView43, View separatorOne, View separatorTwo, View separatorThree, View separatorFour, View separatorFive, View separatorSix, View separatorSeven, View separatorEight, View separatorNine, View separatorTen, View separatorEleven, View separatorTwelve, View separatorThirteen, View separatorFourteen, View separatorFifteen, View separatorSixteen, ZigzagView zigzagView) {
 // localFieldCount sizes ViewDataBinding's table of observed fields; a subclass that observes
 // nothing would pass 0.
 super(bindingComponent, root, localFieldCount);
 // Plain assignments with no null checks. A null argument leaves its field null for the life of
 // the binding, since final fields cannot be set again.
 this.barrierOne = barrierOne;
 this.barrierTwo = barrierTwo;
 this.barrierThree = barrierThree;
 this.barrierFour = barrierFour;
 this.barrierFive = barrierFive;
 this.barrierSix = barrierSix;
 this.barrierSeven = barrierSeven;
 this.barrierEight = barrierEight;
 this.barrierNine = barrierNine;
 this.barrierTen = barrierTen;
 this.imageViewOne = imageViewOne;
 this.imageViewTwo = imageViewTwo;
 this.imageButtonOne = imageButtonOne;
 this.imageButtonTwo = imageButtonTwo;
 this.cardReceipt = cardReceipt;
 this.groupOne = groupOne;
 this.groupTwo = groupTwo;
 this.grpName = grpName;
 this.grpStatus = grpStatus;
 this.guideline = guideline;
 this.imageViewThree = imageViewThree;
 this.imageViewFour = imageViewFour;
 this.imageViewFive = imageViewFive;
 this.imgReceiptSaved = imgReceiptSaved;
 this.layoutOne = layoutOne;
 this.layoutTwo = layoutTwo;
 this.appBarLayout = appBarLayout;
 this.layoutThree = layoutThree;
 this.layoutFour = layoutFour;
 this.rootConstraint = rootConstraint;
 this.layScreenShot = layScreenShot;
 this.rootLayout = rootLayout;
 this.scrollView = scrollView;
 this.toolbar = toolbar;
 this.textView1 = textView1;
 this.textView2 = textView2;
 this.textView3 = textView3;
 this.boldTextView1 = boldTextView1;
 this.textView4 = textView4;
 this.textView5 = textView5;
 this.textView6 = textView6;
 this.textView7 = textView7;
 this.textView8 = textView8;
 this.textView9 = textView9;
 this.textView10 = textView10;
 this.textView11 = textView11;
 this.textView12 = textView12;
 this.textView13 = textView13;
 this.textView14 = textView14;
 this.textView15 = textView15;
 this.textView16 = textView16;
 this.textView17 = textView17;
 this.textView18 = textView18;
 this.textView19 = textView19;
 this.textView20 = textView20;
 this.textView21 = textView21;
 this.boldTextView2 = boldTextView2;
 this.textView22 = textView22;
 this.textView23 = textView23;
 this.textView24 = textView24;
 this.textView25 = textView25;
 this.textView26 = textView26;
 this.textView27 = textView27;
 this.textView28 = textView28;
 this.textView29 = textView29;
 this.textView30 = textView30;
 this.textView31 = textView31;
 this.textView32 = textView32;
 this.textView33 = textView33;
 this.textView34 = textView34;
 this.tvName = tvName;
 this.textView36 = textView36;
 this.textView37 = textView37;
 this.textView38 = textView38;
 this.tvPaymentSuccessful = tvPaymentSuccessful;
 this.tvStatus = tvStatus;
 this.textView41 = textView41;
 this.textView42 = textView42;
 this.textView43 = textView43;
 this.separatorOne = separatorOne;
 this.separatorTwo = separatorTwo;
 this.separatorThree = separatorThree;
 this.separatorFour = separatorFour;
 this.separatorFive = separatorFive;
 this.separatorSix = separatorSix;
 this.separatorSeven = separatorSeven;
 this.separatorEight = separatorEight;
 this.separatorNine = separatorNine;
 this.separatorTen = separatorTen;
 this.separatorEleven = separatorEleven;
 this.separatorTwelve = separatorTwelve;
 this.separatorThirteen = separatorThirteen;
 this.separatorFourteen = separatorFourteen;
 this.separatorFifteen = separatorFifteen;
 this.separatorSixteen = separatorSixteen;
 this.zigzagView = zigzagView;
 }
}
