package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.uab.models.FeesCheckData;
import com.melvivia.digitalkyats.uab.models.WalletInfoData;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of TransferAmountBinding: its views as final fields, set once from the constructor, and its variables.
 */
public abstract class TransferBindingBase extends ViewDataBinding {
    public final CustomButton btnNext;
    public final ConstraintLayout cLayoutUserDetails;
    public final CardView cardView;
    public final CustomEdittext edtAmount;
    public final NumberValidationLayout edtPhoneNumber;
    public final BankCustomEditText etRemarks;
    public final Guideline glPaymentLeft;
    public final Guideline glPaymentRight;
    public final Group detailsGroup;
    public final Group nameDetailsGroup;
    public final Group nameGroup;
    public final Guideline guideLineCenter;
    public final Guideline guideLineLeft;
    public final Guideline guideLineRight;
    public final ImageView imgAbout;
    public final ImageView imgAmount;
    public final ImageView imgAmountInfo;
    public final ImageView imgBankLogo;
    public final ImageView imgFees;
    public final ImageView imgLevel;
    public final ImageView imgNRC;
    public final ImageView imgName;
    public final ImageView imgPhoneNumber;
    public final ImageView imgRemarks;
    public final ImageView imgLimitInfo;
    public final ImageView imgTotal;
    public final AppBarLayout layHeader;
    public final LinearLayout layContent;
    public final ScrollView scrollView2;
    public final CustomTextView textView11;
    public final CustomTextView tvAccontBenefDetails;
    public final CustomTextView tvAmntMMK;
    public final CustomTextView tvAmountLabel;
    public final CustomTextView tvAmountLabelReq;
    public final CustomTextView tvBankName;
    public final CustomTextView tvEnterPayment;
    public final CustomTextView tvFees;
    public final CustomTextView tvFeesLabel;
    public final CustomTextView tvFeesMMK;
    public final CustomTextView tvAccountNumber;
    public final CustomTextView tvLevel;
    public final CustomTextView tvLevelLabel;
    public final CustomTextView tvLimit;
    public final CustomTextView tvLimitRight;
    public final CustomTextView tvNRC;
    public final CustomTextView tvNRCLabel;
    public final CustomTextView tvName;
    public final CustomTextView tvNameLabel;
    public final CustomTextView tvPhoneLabel;
    public final CustomTextView tvPhoneInfo;
    public final CustomTextView tvRemarksLabel;
    public final CustomTextView tvRemarksLabelOption;
    public final CustomTextView tvTotal;
    public final CustomTextView tvTotalLabel;
    public final CustomTextView tvTotalMMK;
    public final View viewAmount;
    public final View viewFees;
    public final View viewNRC;
    public final View viewName;
    public final View viewPhoneNumber;
    public final View viewRemarks;
    public final View viewTotal;
    public final View viewVerticalAMnt;
    public final View viewVerticalFees;
    public final View viewVerticalTotal;
    protected FeesCheckData feesCheck;
    protected boolean showDetails;
    protected boolean showPhone;
    protected boolean showName;
    protected WalletInfoData walletInfo;
    protected boolean showNrc;
    protected boolean showAmount;
    protected boolean showTotal;
    protected boolean showLimit;
    protected boolean feesEnabled;
    protected boolean submitEnabled;
    protected boolean remarksFilled;

    protected TransferBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CustomButton btnNext
            , ConstraintLayout cLayoutUserDetails
            , CardView cardView
            , CustomEdittext edtAmount
            , NumberValidationLayout edtPhoneNumber
            , BankCustomEditText etRemarks
            , Guideline glPaymentLeft
            , Guideline glPaymentRight
            , Group detailsGroup
            , Group nameDetailsGroup
            , Group nameGroup
            , Guideline guideLineCenter
            , Guideline guideLineLeft
            , Guideline guideLineRight
            , ImageView imgAbout
            , ImageView imgAmount
            , ImageView imgAmountInfo
            , ImageView imgBankLogo
            , ImageView imgFees
            , ImageView imgLevel
            , ImageView imgNRC
            , ImageView imgName
            , ImageView imgPhoneNumber
            , ImageView imgRemarks
            , ImageView imgLimitInfo
            , ImageView imgTotal
            , AppBarLayout layHeader
            , LinearLayout layContent
            , ScrollView scrollView2
            , CustomTextView textView11
            , CustomTextView tvAccontBenefDetails
            , CustomTextView tvAmntMMK
            , CustomTextView tvAmountLabel
            , CustomTextView tvAmountLabelReq
            , CustomTextView tvBankName
            , CustomTextView tvEnterPayment
            , CustomTextView tvFees
            , CustomTextView tvFeesLabel
            , CustomTextView tvFeesMMK
            , CustomTextView tvAccountNumber
            , CustomTextView tvLevel
            , CustomTextView tvLevelLabel
            , CustomTextView tvLimit
            , CustomTextView tvLimitRight
            , CustomTextView tvNRC
            , CustomTextView tvNRCLabel
            , CustomTextView tvName
            , CustomTextView tvNameLabel
            , CustomTextView tvPhoneLabel
            , CustomTextView tvPhoneInfo
            , CustomTextView tvRemarksLabel
            , CustomTextView tvRemarksLabelOption
            , CustomTextView tvTotal
            , CustomTextView tvTotalLabel
            , CustomTextView tvTotalMMK
            , View viewAmount
            , View viewFees
            , View viewNRC
            , View viewName
            , View viewPhoneNumber
            , View viewRemarks
            , View viewTotal
            , View viewVerticalAMnt
            , View viewVerticalFees
            , View viewVerticalTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.cLayoutUserDetails = cLayoutUserDetails;
        this.cardView = cardView;
        this.edtAmount = edtAmount;
        this.edtPhoneNumber = edtPhoneNumber;
        this.etRemarks = etRemarks;
        this.glPaymentLeft = glPaymentLeft;
        this.glPaymentRight = glPaymentRight;
        this.detailsGroup = detailsGroup;
        this.nameDetailsGroup = nameDetailsGroup;
        this.nameGroup = nameGroup;
        this.guideLineCenter = guideLineCenter;
        this.guideLineLeft = guideLineLeft;
        this.guideLineRight = guideLineRight;
        this.imgAbout = imgAbout;
        this.imgAmount = imgAmount;
        this.imgAmountInfo = imgAmountInfo;
        this.imgBankLogo = imgBankLogo;
        this.imgFees = imgFees;
        this.imgLevel = imgLevel;
        this.imgNRC = imgNRC;
        this.imgName = imgName;
        this.imgPhoneNumber = imgPhoneNumber;
        this.imgRemarks = imgRemarks;
        this.imgLimitInfo = imgLimitInfo;
        this.imgTotal = imgTotal;
        this.layHeader = layHeader;
        this.layContent = layContent;
        this.scrollView2 = scrollView2;
        this.textView11 = textView11;
        this.tvAccontBenefDetails = tvAccontBenefDetails;
        this.tvAmntMMK = tvAmntMMK;
        this.tvAmountLabel = tvAmountLabel;
        this.tvAmountLabelReq = tvAmountLabelReq;
        this.tvBankName = tvBankName;
        this.tvEnterPayment = tvEnterPayment;
        this.tvFees = tvFees;
        this.tvFeesLabel = tvFeesLabel;
        this.tvFeesMMK = tvFeesMMK;
        this.tvAccountNumber = tvAccountNumber;
        this.tvLevel = tvLevel;
        this.tvLevelLabel = tvLevelLabel;
        this.tvLimit = tvLimit;
        this.tvLimitRight = tvLimitRight;
        this.tvNRC = tvNRC;
        this.tvNRCLabel = tvNRCLabel;
        this.tvName = tvName;
        this.tvNameLabel = tvNameLabel;
        this.tvPhoneLabel = tvPhoneLabel;
        this.tvPhoneInfo = tvPhoneInfo;
        this.tvRemarksLabel = tvRemarksLabel;
        this.tvRemarksLabelOption = tvRemarksLabelOption;
        this.tvTotal = tvTotal;
        this.tvTotalLabel = tvTotalLabel;
        this.tvTotalMMK = tvTotalMMK;
        this.viewAmount = viewAmount;
        this.viewFees = viewFees;
        this.viewNRC = viewNRC;
        this.viewName = viewName;
        this.viewPhoneNumber = viewPhoneNumber;
        this.viewRemarks = viewRemarks;
        this.viewTotal = viewTotal;
        this.viewVerticalAMnt = viewVerticalAMnt;
        this.viewVerticalFees = viewVerticalFees;
        this.viewVerticalTotal = viewVerticalTotal;
    }

    public abstract void setFeesCheck(FeesCheckData feesCheck);

    public abstract void setShowDetails(boolean showDetails);

    public abstract void setShowPhone(boolean showPhone);

    public abstract void setShowName(boolean showName);

    public abstract void setWalletInfo(WalletInfoData walletInfo);

    public abstract void setShowNrc(boolean showNrc);

    public abstract void setShowAmount(boolean showAmount);

    public abstract void setShowTotal(boolean showTotal);

    public abstract void setShowLimit(boolean showLimit);

    public boolean getFeesEnabled() {
        return feesEnabled;
    }

    /**
     * Enables btnNext, which fetches the fees ("get total") and then goes on ("next"); it is set
     * together with the fragment's busy flag, true only for an amount within the limits.
     */
    public void setFeesEnabled(boolean feesEnabled) {
        this.feesEnabled = feesEnabled;
        btnNext.setEnabled(feesEnabled);
    }

    public boolean getSubmitEnabled() {
        return submitEnabled;
    }

    /** Enables the amount clear icon: true while the amount field has focus and holds text. */
    public void setSubmitEnabled(boolean submitEnabled) {
        this.submitEnabled = submitEnabled;
        View clear = getRoot().findViewById(com.melvivia.digitalkyats.R.id.imgAmountClear);
        if (clear != null) {
            clear.setEnabled(submitEnabled);
        }
    }

    public boolean getRemarksFilled() {
        return remarksFilled;
    }

    /** Shows the remarks clear icon while the remarks hold text. */
    public void setRemarksFilled(boolean remarksFilled) {
        this.remarksFilled = remarksFilled;
        View clear = getRoot().findViewById(com.melvivia.digitalkyats.R.id.imgRemarksClear);
        if (clear != null) {
            clear.setVisibility(remarksFilled ? View.VISIBLE : View.GONE);
        }
    }
}
