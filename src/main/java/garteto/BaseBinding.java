package garteto;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of keeps: its views as final fields, set once from the constructor.
 */
public abstract class BaseBinding extends ViewDataBinding {
    public final CustomButton btnSubmit;
    public final AppCompatCheckBox cbProvidingService;
    public final NumberValidationLayout edtPhoneNumber;
    public final Group grpPhoneNumber;
    public final Guideline guideLineBegin;
    public final Guideline guideLineEnd;
    public final ImageView imgBankLogo;
    public final AppBarLayout layHeader;
    public final ConstraintLayout layRootAcctFragBank;
    public final LinearLayout layContent;
    public final View line4;
    public final RadioButton rbMySelf;
    public final RadioButton rbOtherPerson;
    public final RadioGroup toggle;
    public final CustomTextView tvBeneficiaryDetails;
    public final CustomTextView tvAccountNameFrom;
    public final CustomTextView tvAccountNumber;
    public final CustomTextView tvAccountNumberReq;
    public final CustomTextView tvBankName;
    public final CustomTextView tvTransferFor;
    public final CustomTextView tvEnterBankDetailsReq;
    public final LinearLayout uabShowNameLayout;
    public final LinearLayout uabShowNameLayoutc;
    public final EditText tvAccountName;
    public final ImageView uabUserphoto;
    public final View verLineRadio;

    protected BaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , CustomButton btnSubmit
            , AppCompatCheckBox cbProvidingService
            , NumberValidationLayout edtPhoneNumber
            , Group grpPhoneNumber
            , Guideline guideLineBegin
            , Guideline guideLineEnd
            , ImageView imgBankLogo
            , AppBarLayout layHeader
            , ConstraintLayout layRootAcctFragBank
            , LinearLayout layContent
            , View line4
            , RadioButton rbMySelf
            , RadioButton rbOtherPerson
            , RadioGroup toggle
            , CustomTextView tvBeneficiaryDetails
            , CustomTextView tvAccountNameFrom
            , CustomTextView tvAccountNumber
            , CustomTextView tvAccountNumberReq
            , CustomTextView tvBankName
            , CustomTextView tvTransferFor
            , CustomTextView tvEnterBankDetailsReq
            , LinearLayout uabShowNameLayout
            , LinearLayout uabShowNameLayoutc
            , EditText tvAccountName
            , ImageView uabUserphoto
            , View verLineRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.cbProvidingService = cbProvidingService;
        this.edtPhoneNumber = edtPhoneNumber;
        this.grpPhoneNumber = grpPhoneNumber;
        this.guideLineBegin = guideLineBegin;
        this.guideLineEnd = guideLineEnd;
        this.imgBankLogo = imgBankLogo;
        this.layHeader = layHeader;
        this.layRootAcctFragBank = layRootAcctFragBank;
        this.layContent = layContent;
        this.line4 = line4;
        this.rbMySelf = rbMySelf;
        this.rbOtherPerson = rbOtherPerson;
        this.toggle = toggle;
        this.tvBeneficiaryDetails = tvBeneficiaryDetails;
        this.tvAccountNameFrom = tvAccountNameFrom;
        this.tvAccountNumber = tvAccountNumber;
        this.tvAccountNumberReq = tvAccountNumberReq;
        this.tvBankName = tvBankName;
        this.tvTransferFor = tvTransferFor;
        this.tvEnterBankDetailsReq = tvEnterBankDetailsReq;
        this.uabShowNameLayout = uabShowNameLayout;
        this.uabShowNameLayoutc = uabShowNameLayoutc;
        this.tvAccountName = tvAccountName;
        this.uabUserphoto = uabUserphoto;
        this.verLineRadio = verLineRadio;
    }
}
