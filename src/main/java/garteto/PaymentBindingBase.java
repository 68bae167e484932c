package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of ConfirmPaymentBinding: its views as final fields, set once from the constructor, and its variables.
 */
public abstract class PaymentBindingBase extends ViewDataBinding {
    public final CustomButton btnPay;
    public final ConstraintLayout cLayoutUserDetails;
    public final CustomEdittext edtAmount;
    public final NumberValidationLayout edtPhoneNumber;
    public final CustomEdittext etRemarks;
    public final Guideline glPaymentLeft;
    public final Guideline glPaymentRight;
    public final Group groupNRC;
    public final Group groupName;
    public final Group groupRawAmount;
    public final Guideline guideLineCenter;
    public final Guideline guideLineLeft;
    public final Guideline guideLineRight;
    public final ImageView imgAbout;
    public final ImageView imgAmount;
    public final ImageView imgBankLogo;
    public final ImageView imgFees;
    public final ImageView imgLevel;
    public final ImageView imgNRC;
    public final ImageView imgName;
    public final ImageView imgPhoneNumber;
    public final ImageView imgRemarks;
    public final ImageView imgTotal;
    public final AppBarLayout layHeader;
    public final LinearLayout layBankDetails;
    public final ScrollView scrollView2;
    public final CustomTextView textView29;
    public final CustomTextView tvAccontBenefDetails;
    public final CustomTextView tvAmntMMK;
    public final CustomTextView tvAmountLabel;
    public final CustomTextView tvBankName;
    public final CustomTextView tvEnterPayment;
    public final CustomTextView tvFees;
    public final CustomTextView tvFeesLabel;
    public final CustomTextView tvFeesMMK;
    public final CustomTextView tvGetThisAmount;
    public final CustomTextView tvLevel;
    public final CustomTextView tvLevelLabel;
    public final CustomTextView tvLimit;
    public final CustomTextView tvLimitLabelRight;
    public final CustomTextView tvLimitRight;
    public final CustomTextView tvNRC;
    public final CustomTextView tvNRCLabel;
    public final CustomTextView tvName;
    public final CustomTextView tvNameLabel;
    public final CustomTextView tvPhoneLabel;
    public final CustomTextView tvRemarks;
    public final CustomTextView tvRemarksLabel;
    public final CustomTextView tvAccountNumber;
    public final CustomTextView tvTotalLabel;
    public final CustomTextView tvTotalMMK;
    public final CustomTextView txtRemarkss;
    public final View viewAmnt;
    public final View viewAmount;
    public final View viewFees;
    public final View viewLevel;
    public final View viewNRC;
    public final View viewName;
    public final View viewRemarks;
    public final View viewTotal;
    public final View viewVerticalAMnt;
    public final View viewVerticalFees;
    public final View viewVerticalTotal;
    protected WalletTopupViewModel viewModel;

    protected PaymentBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CustomButton btnPay
            , ConstraintLayout cLayoutUserDetails
            , CustomEdittext edtAmount
            , NumberValidationLayout edtPhoneNumber
            , CustomEdittext etRemarks
            , Guideline glPaymentLeft
            , Guideline glPaymentRight
            , Group groupNRC
            , Group groupName
            , Group groupRawAmount
            , Guideline guideLineCenter
            , Guideline guideLineLeft
            , Guideline guideLineRight
            , ImageView imgAbout
            , ImageView imgAmount
            , ImageView imgBankLogo
            , ImageView imgFees
            , ImageView imgLevel
            , ImageView imgNRC
            , ImageView imgName
            , ImageView imgPhoneNumber
            , ImageView imgRemarks
            , ImageView imgTotal
            , AppBarLayout layHeader
            , LinearLayout layBankDetails
            , ScrollView scrollView2
            , CustomTextView textView29
            , CustomTextView tvAccontBenefDetails
            , CustomTextView tvAmntMMK
            , CustomTextView tvAmountLabel
            , CustomTextView tvBankName
            , CustomTextView tvEnterPayment
            , CustomTextView tvFees
            , CustomTextView tvFeesLabel
            , CustomTextView tvFeesMMK
            , CustomTextView tvGetThisAmount
            , CustomTextView tvLevel
            , CustomTextView tvLevelLabel
            , CustomTextView tvLimit
            , CustomTextView tvLimitLabelRight
            , CustomTextView tvLimitRight
            , CustomTextView tvNRC
            , CustomTextView tvNRCLabel
            , CustomTextView tvName
            , CustomTextView tvNameLabel
            , CustomTextView tvPhoneLabel
            , CustomTextView tvRemarks
            , CustomTextView tvRemarksLabel
            , CustomTextView tvAccountNumber
            , CustomTextView tvTotalLabel
            , CustomTextView tvTotalMMK
            , CustomTextView txtRemarkss
            , View viewAmnt
            , View viewAmount
            , View viewFees
            , View viewLevel
            , View viewNRC
            , View viewName
            , View viewRemarks
            , View viewTotal
            , View viewVerticalAMnt
            , View viewVerticalFees
            , View viewVerticalTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.cLayoutUserDetails = cLayoutUserDetails;
        this.edtAmount = edtAmount;
        this.edtPhoneNumber = edtPhoneNumber;
        this.etRemarks = etRemarks;
        this.glPaymentLeft = glPaymentLeft;
        this.glPaymentRight = glPaymentRight;
        this.groupNRC = groupNRC;
        this.groupName = groupName;
        this.groupRawAmount = groupRawAmount;
        this.guideLineCenter = guideLineCenter;
        this.guideLineLeft = guideLineLeft;
        this.guideLineRight = guideLineRight;
        this.imgAbout = imgAbout;
        this.imgAmount = imgAmount;
        this.imgBankLogo = imgBankLogo;
        this.imgFees = imgFees;
        this.imgLevel = imgLevel;
        this.imgNRC = imgNRC;
        this.imgName = imgName;
        this.imgPhoneNumber = imgPhoneNumber;
        this.imgRemarks = imgRemarks;
        this.imgTotal = imgTotal;
        this.layHeader = layHeader;
        this.layBankDetails = layBankDetails;
        this.scrollView2 = scrollView2;
        this.textView29 = textView29;
        this.tvAccontBenefDetails = tvAccontBenefDetails;
        this.tvAmntMMK = tvAmntMMK;
        this.tvAmountLabel = tvAmountLabel;
        this.tvBankName = tvBankName;
        this.tvEnterPayment = tvEnterPayment;
        this.tvFees = tvFees;
        this.tvFeesLabel = tvFeesLabel;
        this.tvFeesMMK = tvFeesMMK;
        this.tvGetThisAmount = tvGetThisAmount;
        this.tvLevel = tvLevel;
        this.tvLevelLabel = tvLevelLabel;
        this.tvLimit = tvLimit;
        this.tvLimitLabelRight = tvLimitLabelRight;
        this.tvLimitRight = tvLimitRight;
        this.tvNRC = tvNRC;
        this.tvNRCLabel = tvNRCLabel;
        this.tvName = tvName;
        this.tvNameLabel = tvNameLabel;
        this.tvPhoneLabel = tvPhoneLabel;
        this.tvRemarks = tvRemarks;
        this.tvRemarksLabel = tvRemarksLabel;
        this.tvAccountNumber = tvAccountNumber;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalMMK = tvTotalMMK;
        this.txtRemarkss = txtRemarkss;
        this.viewAmnt = viewAmnt;
        this.viewAmount = viewAmount;
        this.viewFees = viewFees;
        this.viewLevel = viewLevel;
        this.viewNRC = viewNRC;
        this.viewName = viewName;
        this.viewRemarks = viewRemarks;
        this.viewTotal = viewTotal;
        this.viewVerticalAMnt = viewVerticalAMnt;
        this.viewVerticalFees = viewVerticalFees;
        this.viewVerticalTotal = viewVerticalTotal;
    }

    public abstract void setPaymentModel(WalletTopupViewModel viewModel);
}
