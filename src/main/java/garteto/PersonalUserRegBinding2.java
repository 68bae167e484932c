package garteto;

import android.view.View;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Generated-form base of PersonalRegBinding: its views as final fields, set once from the constructor, and its variables.
 */
public abstract class PersonalUserRegBinding2 extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final com.melvivia.digitalkyats.customView.CustomButton btnPersonalRegister;
    public final android.widget.CheckBox checkBox;
    public final androidx.constraintlayout.widget.ConstraintLayout conAnswerLay;
    public final androidx.constraintlayout.widget.ConstraintLayout consSeqQuestions;
    public final androidx.constraintlayout.widget.ConstraintLayout conTop;
    public final androidx.constraintlayout.widget.ConstraintLayout consAccountType;
    public final androidx.constraintlayout.widget.ConstraintLayout consDateBirth;
    public final androidx.constraintlayout.widget.ConstraintLayout consMobileView;
    public final androidx.constraintlayout.widget.ConstraintLayout consName;
    public final androidx.constraintlayout.widget.ConstraintLayout consNotes;
    public final androidx.constraintlayout.widget.ConstraintLayout consPassword;
    public final androidx.constraintlayout.widget.ConstraintLayout consPasswordOption;
    public final androidx.constraintlayout.widget.ConstraintLayout consPatternOption;
    public final androidx.constraintlayout.widget.ConstraintLayout consTermAndCont;
    public final androidx.constraintlayout.widget.ConstraintLayout consUserConPassword;
    public final androidx.constraintlayout.widget.ConstraintLayout consUserPassword;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvPasswordOption;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvPatternOption;
    public final com.melvivia.digitalkyats.customView.CustomInputEdittext edtSeqAnswer;
    public final com.melvivia.digitalkyats.customView.BankCustomEditText edtUserConPassword;
    public final com.melvivia.digitalkyats.customView.BankCustomEditText edtUserPassword;
    public final com.melvivia.digitalkyats.customView.CustomTextView etdPasswordConHint;
    public final com.melvivia.digitalkyats.customView.CustomTextView etdPasswordHint;
    public final androidx.constraintlayout.widget.Group groupAfterDatePicker;
    public final androidx.constraintlayout.widget.Group groupAfterselectPasss;
    public final androidx.constraintlayout.widget.Group groupAfterselectPasssCon;
    public final androidx.constraintlayout.widget.Group groupApplyPattern;
    public final androidx.constraintlayout.widget.Group groupDatePicker;
    public final androidx.constraintlayout.widget.Group groupSeqAfter;
    public final androidx.constraintlayout.widget.Group groupSeqBefore;
    public final androidx.constraintlayout.widget.Guideline guideEnd;
    public final androidx.constraintlayout.widget.Guideline guideEndRoot;
    public final androidx.constraintlayout.widget.Guideline guideLineBeginNotes;
    public final androidx.constraintlayout.widget.Guideline guidePassword;
    public final androidx.constraintlayout.widget.Guideline guideStart;
    public final androidx.constraintlayout.widget.Guideline guideStartRoot;
    public final androidx.constraintlayout.widget.Guideline guideUserEnd;
    public final androidx.constraintlayout.widget.Guideline guideUserStart;
    public final android.widget.ImageView imgAccountType;
    public final android.widget.ImageView imgApplied;
    public final android.widget.ImageView imgChoose;
    public final android.widget.ImageView imgChooseTerm;
    public final android.widget.ImageView imgCloseAnswer;
    public final android.widget.ImageView imgDate;
    public final android.widget.ImageView imgInfo;
    public final android.widget.ImageView imgPassword;
    public final android.widget.ImageView imgPasswordTick;
    public final android.widget.ImageView imgPasswordOption;
    public final android.widget.ImageView imgPatternOption;
    public final android.widget.ImageView imgPatternTick;
    public final android.widget.ImageView imgPhone;
    public final android.widget.ImageView imgQuestion;
    public final android.widget.ImageView imgShowConPassword;
    public final android.widget.ImageView imgShowPassword;
    public final android.widget.ImageView imgUserConPass;
    public final android.widget.ImageView imgFlag;
    public final android.widget.ImageView imgUserPass;
    public final androidx.constraintlayout.widget.ConstraintLayout mainView;
    public final com.google.android.material.textfield.TextInputLayout outlinedTextField;
    public final androidx.constraintlayout.widget.ConstraintLayout personalreg;
    public final com.melvivia.digitalkyats.customView.CustomTextView regPerNoteContent;
    public final com.melvivia.digitalkyats.customView.CustomTextView regPerNoteLabel;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final com.melvivia.digitalkyats.customView.CustomTextView texDetails;
    public final android.view.View toolbar;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvAccountDateHint;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvAccountHint;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvAccountTypeHint;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvAccountTypeLevel;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvDateFormat;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvDateSelect;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvEnterConPassword;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvEnterPassword;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvOperator;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvPasswordHint;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvPhoneNumber;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvQuestHint;
    public final android.widget.TextView tvQuestionError;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvRegisterError;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvSelectDate;
    public final android.widget.TextView tvSelectError;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvSelectQues;
    public final com.melvivia.digitalkyats.customView.CustomTextView tvSeqQuestion;
    public final com.melvivia.digitalkyats.customView.CustomTextView txtApplied;
    public final com.melvivia.digitalkyats.customView.CustomTextView txtRequired;
    public final com.melvivia.digitalkyats.customView.CustomTextView txtTerms;
    public final com.melvivia.digitalkyats.username.UserNameFiledNewUi userNameLayout;
    public final android.view.View viewAccountBottom;
    public final android.view.View viewAccountType;
    public final android.view.View viewAge;
    public final android.view.View viewAnswer;
    public final android.view.View viewAppliedPattern;
    public final android.view.View viewDate;
    public final android.view.View viewName;
    public final android.view.View viewOperator;
    public final android.view.View viewPassword;
    public final android.view.View viewQues;
    public final android.view.View viewUserPass;
    public final android.view.View viewUserPassCon;
    protected PersonalUserRegFragmentActivity superSpecialSolveDontLet;

    protected PersonalUserRegBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBar
            , com.melvivia.digitalkyats.customView.CustomButton btnPersonalRegister
            , android.widget.CheckBox checkBox
            , androidx.constraintlayout.widget.ConstraintLayout conAnswerLay
            , androidx.constraintlayout.widget.ConstraintLayout consSeqQuestions
            , androidx.constraintlayout.widget.ConstraintLayout conTop
            , androidx.constraintlayout.widget.ConstraintLayout consAccountType
            , androidx.constraintlayout.widget.ConstraintLayout consDateBirth
            , androidx.constraintlayout.widget.ConstraintLayout consMobileView
            , androidx.constraintlayout.widget.ConstraintLayout consName
            , androidx.constraintlayout.widget.ConstraintLayout consNotes
            , androidx.constraintlayout.widget.ConstraintLayout consPassword
            , androidx.constraintlayout.widget.ConstraintLayout consPasswordOption
            , androidx.constraintlayout.widget.ConstraintLayout consPatternOption
            , androidx.constraintlayout.widget.ConstraintLayout consTermAndCont
            , androidx.constraintlayout.widget.ConstraintLayout consUserConPassword
            , androidx.constraintlayout.widget.ConstraintLayout consUserPassword
            , com.melvivia.digitalkyats.customView.CustomTextView tvPasswordOption
            , com.melvivia.digitalkyats.customView.CustomTextView tvPatternOption
            , com.melvivia.digitalkyats.customView.CustomInputEdittext edtSeqAnswer
            , com.melvivia.digitalkyats.customView.BankCustomEditText edtUserConPassword
            , com.melvivia.digitalkyats.customView.BankCustomEditText edtUserPassword
            , com.melvivia.digitalkyats.customView.CustomTextView etdPasswordConHint
            , com.melvivia.digitalkyats.customView.CustomTextView etdPasswordHint
            , androidx.constraintlayout.widget.Group groupAfterDatePicker
            , androidx.constraintlayout.widget.Group groupAfterselectPasss
            , androidx.constraintlayout.widget.Group groupAfterselectPasssCon
            , androidx.constraintlayout.widget.Group groupApplyPattern
            , androidx.constraintlayout.widget.Group groupDatePicker
            , androidx.constraintlayout.widget.Group groupSeqAfter
            , androidx.constraintlayout.widget.Group groupSeqBefore
            , androidx.constraintlayout.widget.Guideline guideEnd
            , androidx.constraintlayout.widget.Guideline guideEndRoot
            , androidx.constraintlayout.widget.Guideline guideLineBeginNotes
            , androidx.constraintlayout.widget.Guideline guidePassword
            , androidx.constraintlayout.widget.Guideline guideStart
            , androidx.constraintlayout.widget.Guideline guideStartRoot
            , androidx.constraintlayout.widget.Guideline guideUserEnd
            , androidx.constraintlayout.widget.Guideline guideUserStart
            , android.widget.ImageView imgAccountType
            , android.widget.ImageView imgApplied
            , android.widget.ImageView imgChoose
            , android.widget.ImageView imgChooseTerm
            , android.widget.ImageView imgCloseAnswer
            , android.widget.ImageView imgDate
            , android.widget.ImageView imgInfo
            , android.widget.ImageView imgPassword
            , android.widget.ImageView imgPasswordTick
            , android.widget.ImageView imgPasswordOption
            , android.widget.ImageView imgPatternOption
            , android.widget.ImageView imgPatternTick
            , android.widget.ImageView imgPhone
            , android.widget.ImageView imgQuestion
            , android.widget.ImageView imgShowConPassword
            , android.widget.ImageView imgShowPassword
            , android.widget.ImageView imgUserConPass
            , android.widget.ImageView imgFlag
            , android.widget.ImageView imgUserPass
            , androidx.constraintlayout.widget.ConstraintLayout mainView
            , com.google.android.material.textfield.TextInputLayout outlinedTextField
            , androidx.constraintlayout.widget.ConstraintLayout personalreg
            , com.melvivia.digitalkyats.customView.CustomTextView regPerNoteContent
            , com.melvivia.digitalkyats.customView.CustomTextView regPerNoteLabel
            , androidx.core.widget.NestedScrollView scrollView
            , com.melvivia.digitalkyats.customView.CustomTextView texDetails
            , android.view.View toolbar
            , com.melvivia.digitalkyats.customView.CustomTextView tvAccountDateHint
            , com.melvivia.digitalkyats.customView.CustomTextView tvAccountHint
            , com.melvivia.digitalkyats.customView.CustomTextView tvAccountTypeHint
            , com.melvivia.digitalkyats.customView.CustomTextView tvAccountTypeLevel
            , com.melvivia.digitalkyats.customView.CustomTextView tvDateFormat
            , com.melvivia.digitalkyats.customView.CustomTextView tvDateSelect
            , com.melvivia.digitalkyats.customView.CustomTextView tvEnterConPassword
            , com.melvivia.digitalkyats.customView.CustomTextView tvEnterPassword
            , com.melvivia.digitalkyats.customView.CustomTextView tvOperator
            , com.melvivia.digitalkyats.customView.CustomTextView tvPasswordHint
            , com.melvivia.digitalkyats.customView.CustomTextView tvPhoneNumber
            , com.melvivia.digitalkyats.customView.CustomTextView tvQuestHint
            , android.widget.TextView tvQuestionError
            , com.melvivia.digitalkyats.customView.CustomTextView tvRegisterError
            , com.melvivia.digitalkyats.customView.CustomTextView tvSelectDate
            , android.widget.TextView tvSelectError
            , com.melvivia.digitalkyats.customView.CustomTextView tvSelectQues
            , com.melvivia.digitalkyats.customView.CustomTextView tvSeqQuestion
            , com.melvivia.digitalkyats.customView.CustomTextView txtApplied
            , com.melvivia.digitalkyats.customView.CustomTextView txtRequired
            , com.melvivia.digitalkyats.customView.CustomTextView txtTerms
            , com.melvivia.digitalkyats.username.UserNameFiledNewUi userNameLayout
            , android.view.View viewAccountBottom
            , android.view.View viewAccountType
            , android.view.View viewAge
            , android.view.View viewAnswer
            , android.view.View viewAppliedPattern
            , android.view.View viewDate
            , android.view.View viewName
            , android.view.View viewOperator
            , android.view.View viewPassword
            , android.view.View viewQues
            , android.view.View viewUserPass
            , android.view.View viewUserPassCon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnPersonalRegister = btnPersonalRegister;
        this.checkBox = checkBox;
        this.conAnswerLay = conAnswerLay;
        this.consSeqQuestions = consSeqQuestions;
        this.conTop = conTop;
        this.consAccountType = consAccountType;
        this.consDateBirth = consDateBirth;
        this.consMobileView = consMobileView;
        this.consName = consName;
        this.consNotes = consNotes;
        this.consPassword = consPassword;
        this.consPasswordOption = consPasswordOption;
        this.consPatternOption = consPatternOption;
        this.consTermAndCont = consTermAndCont;
        this.consUserConPassword = consUserConPassword;
        this.consUserPassword = consUserPassword;
        this.tvPasswordOption = tvPasswordOption;
        this.tvPatternOption = tvPatternOption;
        this.edtSeqAnswer = edtSeqAnswer;
        this.edtUserConPassword = edtUserConPassword;
        this.edtUserPassword = edtUserPassword;
        this.etdPasswordConHint = etdPasswordConHint;
        this.etdPasswordHint = etdPasswordHint;
        this.groupAfterDatePicker = groupAfterDatePicker;
        this.groupAfterselectPasss = groupAfterselectPasss;
        this.groupAfterselectPasssCon = groupAfterselectPasssCon;
        this.groupApplyPattern = groupApplyPattern;
        this.groupDatePicker = groupDatePicker;
        this.groupSeqAfter = groupSeqAfter;
        this.groupSeqBefore = groupSeqBefore;
        this.guideEnd = guideEnd;
        this.guideEndRoot = guideEndRoot;
        this.guideLineBeginNotes = guideLineBeginNotes;
        this.guidePassword = guidePassword;
        this.guideStart = guideStart;
        this.guideStartRoot = guideStartRoot;
        this.guideUserEnd = guideUserEnd;
        this.guideUserStart = guideUserStart;
        this.imgAccountType = imgAccountType;
        this.imgApplied = imgApplied;
        this.imgChoose = imgChoose;
        this.imgChooseTerm = imgChooseTerm;
        this.imgCloseAnswer = imgCloseAnswer;
        this.imgDate = imgDate;
        this.imgInfo = imgInfo;
        this.imgPassword = imgPassword;
        this.imgPasswordTick = imgPasswordTick;
        this.imgPasswordOption = imgPasswordOption;
        this.imgPatternOption = imgPatternOption;
        this.imgPatternTick = imgPatternTick;
        this.imgPhone = imgPhone;
        this.imgQuestion = imgQuestion;
        this.imgShowConPassword = imgShowConPassword;
        this.imgShowPassword = imgShowPassword;
        this.imgUserConPass = imgUserConPass;
        this.imgFlag = imgFlag;
        this.imgUserPass = imgUserPass;
        this.mainView = mainView;
        this.outlinedTextField = outlinedTextField;
        this.personalreg = personalreg;
        this.regPerNoteContent = regPerNoteContent;
        this.regPerNoteLabel = regPerNoteLabel;
        this.scrollView = scrollView;
        this.texDetails = texDetails;
        this.toolbar = toolbar;
        this.tvAccountDateHint = tvAccountDateHint;
        this.tvAccountHint = tvAccountHint;
        this.tvAccountTypeHint = tvAccountTypeHint;
        this.tvAccountTypeLevel = tvAccountTypeLevel;
        this.tvDateFormat = tvDateFormat;
        this.tvDateSelect = tvDateSelect;
        this.tvEnterConPassword = tvEnterConPassword;
        this.tvEnterPassword = tvEnterPassword;
        this.tvOperator = tvOperator;
        this.tvPasswordHint = tvPasswordHint;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvQuestHint = tvQuestHint;
        this.tvQuestionError = tvQuestionError;
        this.tvRegisterError = tvRegisterError;
        this.tvSelectDate = tvSelectDate;
        this.tvSelectError = tvSelectError;
        this.tvSelectQues = tvSelectQues;
        this.tvSeqQuestion = tvSeqQuestion;
        this.txtApplied = txtApplied;
        this.txtRequired = txtRequired;
        this.txtTerms = txtTerms;
        this.userNameLayout = userNameLayout;
        this.viewAccountBottom = viewAccountBottom;
        this.viewAccountType = viewAccountType;
        this.viewAge = viewAge;
        this.viewAnswer = viewAnswer;
        this.viewAppliedPattern = viewAppliedPattern;
        this.viewDate = viewDate;
        this.viewName = viewName;
        this.viewOperator = viewOperator;
        this.viewPassword = viewPassword;
        this.viewQues = viewQues;
        this.viewUserPass = viewUserPass;
        this.viewUserPassCon = viewUserPassCon;
    }

    public abstract void setActivity(PersonalUserRegFragmentActivity superSpecialSolveDontLet);
}
