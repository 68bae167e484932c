package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of RegisterBindingImpl: its views as final fields, set once from the constructor.
 */
public abstract class RegisterBinding extends ViewDataBinding {
    public final ConstraintLayout clRegHelp;
    public final Guideline guideLineLeft;
    public final Guideline guideLineLeftAc;
    public final Guideline guideLineLeftPhone;
    public final Guideline guideLineRight;
    public final Guideline guideLineRightAc;
    public final Guideline guideLineRightPhone;
    public final ImageView imgToolbar;
    public final ImageView imgVwRegChangeLang;
    public final NumberValidationLayout nvlValidation;
    public final BankCustomEditText regEtPhonenumber;
    public final ImageView regImgVwCountryFlag;
    public final CustomTextView regTxtVwLabelOperator;
    public final View regVwLabelOperator;
    public final ScrollView scrollView2;
    public final Toolbar toolbarReg;
    public final CustomTextView toolbarTitleText;
    public final CustomTextView txtVwLabelAccNum;

    protected RegisterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout clRegHelp
            , Guideline guideLineLeft
            , Guideline guideLineLeftAc
            , Guideline guideLineLeftPhone
            , Guideline guideLineRight
            , Guideline guideLineRightAc
            , Guideline guideLineRightPhone
            , ImageView imgToolbar
            , ImageView imgVwRegChangeLang
            , NumberValidationLayout nvlValidation
            , BankCustomEditText regEtPhonenumber
            , ImageView regImgVwCountryFlag
            , CustomTextView regTxtVwLabelOperator
            , View regVwLabelOperator
            , ScrollView scrollView2
            , Toolbar toolbarReg
            , CustomTextView toolbarTitleText
            , CustomTextView txtVwLabelAccNum) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clRegHelp = clRegHelp;
        this.guideLineLeft = guideLineLeft;
        this.guideLineLeftAc = guideLineLeftAc;
        this.guideLineLeftPhone = guideLineLeftPhone;
        this.guideLineRight = guideLineRight;
        this.guideLineRightAc = guideLineRightAc;
        this.guideLineRightPhone = guideLineRightPhone;
        this.imgToolbar = imgToolbar;
        this.imgVwRegChangeLang = imgVwRegChangeLang;
        this.nvlValidation = nvlValidation;
        this.regEtPhonenumber = regEtPhonenumber;
        this.regImgVwCountryFlag = regImgVwCountryFlag;
        this.regTxtVwLabelOperator = regTxtVwLabelOperator;
        this.regVwLabelOperator = regVwLabelOperator;
        this.scrollView2 = scrollView2;
        this.toolbarReg = toolbarReg;
        this.toolbarTitleText = toolbarTitleText;
        this.txtVwLabelAccNum = txtVwLabelAccNum;
    }
}
