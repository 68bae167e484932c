package garteto;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of RegSuccessFirstActivityBindingImpl: its views as final fields, set once from the constructor, and its variables.
 */
public abstract class RegSuccessFirstActivityBinding extends ViewDataBinding {
    public final android.widget.ImageButton backButton;
    public final androidx.constraintlayout.widget.Guideline guideLineBegin;
    public final androidx.constraintlayout.widget.Guideline guideLineEnd;
    public final androidx.constraintlayout.widget.Guideline guideLineEnds;
    public final androidx.constraintlayout.widget.Guideline guideline17;
    public final android.widget.ImageView imgOk;
    public final android.widget.LinearLayout lineTwo;
    public final android.widget.LinearLayout perLine3;
    public final android.widget.LinearLayout perLine4;
    public final android.widget.RelativeLayout continueLayout;
    public final android.widget.LinearLayout perReLiine;
    public final com.melvivia.digitalkyats.customView.CustomTextView perReq;
    public final com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterLevel1Label;
    public final com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterLevelTxt;
    public final android.widget.LinearLayout perSuccessRegisterLinear2;
    public final android.widget.LinearLayout perSuccessRegisterLinearL;
    public final com.melvivia.digitalkyats.customView.CustomTextView mobileNoText;
    public final com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterTxt;
    public final com.melvivia.digitalkyats.customView.CustomTextView perTopLevel1;
    public final androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutCorner;
    public final androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutTick;
    public final androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutTop;
    public final android.widget.ScrollView scrollPersonalRegSuccess;
    public final androidx.constraintlayout.widget.ConstraintLayout titleImageView;
    protected com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity activity;

    protected RegSuccessFirstActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageButton backButton
            , androidx.constraintlayout.widget.Guideline guideLineBegin
            , androidx.constraintlayout.widget.Guideline guideLineEnd
            , androidx.constraintlayout.widget.Guideline guideLineEnds
            , androidx.constraintlayout.widget.Guideline guideline17
            , android.widget.ImageView imgOk
            , android.widget.LinearLayout lineTwo
            , android.widget.LinearLayout perLine3
            , android.widget.LinearLayout perLine4
            , android.widget.RelativeLayout continueLayout
            , android.widget.LinearLayout perReLiine
            , com.melvivia.digitalkyats.customView.CustomTextView perReq
            , com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterLevel1Label
            , com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterLevelTxt
            , android.widget.LinearLayout perSuccessRegisterLinear2
            , android.widget.LinearLayout perSuccessRegisterLinearL
            , com.melvivia.digitalkyats.customView.CustomTextView mobileNoText
            , com.melvivia.digitalkyats.customView.CustomTextView perSuccessRegisterTxt
            , com.melvivia.digitalkyats.customView.CustomTextView perTopLevel1
            , androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayout
            , androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutCorner
            , androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutTick
            , androidx.constraintlayout.widget.ConstraintLayout personalRegSuccessLayoutTop
            , android.widget.ScrollView scrollPersonalRegSuccess
            , androidx.constraintlayout.widget.ConstraintLayout titleImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.guideLineBegin = guideLineBegin;
        this.guideLineEnd = guideLineEnd;
        this.guideLineEnds = guideLineEnds;
        this.guideline17 = guideline17;
        this.imgOk = imgOk;
        this.lineTwo = lineTwo;
        this.perLine3 = perLine3;
        this.perLine4 = perLine4;
        this.continueLayout = continueLayout;
        this.perReLiine = perReLiine;
        this.perReq = perReq;
        this.perSuccessRegisterLevel1Label = perSuccessRegisterLevel1Label;
        this.perSuccessRegisterLevelTxt = perSuccessRegisterLevelTxt;
        this.perSuccessRegisterLinear2 = perSuccessRegisterLinear2;
        this.perSuccessRegisterLinearL = perSuccessRegisterLinearL;
        this.mobileNoText = mobileNoText;
        this.perSuccessRegisterTxt = perSuccessRegisterTxt;
        this.perTopLevel1 = perTopLevel1;
        this.personalRegSuccessLayout = personalRegSuccessLayout;
        this.personalRegSuccessLayoutCorner = personalRegSuccessLayoutCorner;
        this.personalRegSuccessLayoutTick = personalRegSuccessLayoutTick;
        this.personalRegSuccessLayoutTop = personalRegSuccessLayoutTop;
        this.scrollPersonalRegSuccess = scrollPersonalRegSuccess;
        this.titleImageView = titleImageView;
    }

    public abstract void setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity activity);
}
