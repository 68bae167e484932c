/*
 * Holds typed, final references to the views of the personal registration screen that other code
 * reads by name, plus the fragment whose handlers the bindings call. A concrete subclass finds the
 * views in the inflated layout, casts them and passes them all to the protected constructor. That
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then stores each reference. The fragment field is the shared state: the subclass reads it on
 * each binding pass to decide which click handlers to attach.
 */
package garteto;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomInputEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment;
import androidx.databinding.DataBindingComponent;

/**
 * Abstract because it only stores views. The dirty tracking, rebinding and listener wiring live in
 * PersonalRegBindingImpl, which supplies every view through the constructor.
 */
public abstract class PersonalRegBindingBase extends ViewDataBinding {

    /**
     * PersonalRegBindingImpl reads this once per executeBindings pass. While it is null, every
     * click target that class wires gets a null listener, so those views do nothing on click.
     * Being protected, it can be assigned by subclasses and by code in the same package.
     */
    protected PersonalUserRegFragment fragment;

    /**
     * Click target: it shares one OnTermsClickListener instance with termsLayout, so tapping
     * either view calls the fragment's onTermsClick.
     */
    public final CheckBox checkBox;
    /**
     * Found through the layout ID conAnswerLay at slot 60 of the mapped view array. Unlike the
     * layouts listed after it, it gets no click handler.
     */
    public final ConstraintLayout conAnswerLayout;
    /**
     * Click target wired to the fragment's resetPasswordSection.
     */
    public final ConstraintLayout resetPasswordLayout;
    /**
     * Click target wired to the fragment's onDateClick.
     */
    public final ConstraintLayout dateLayout;
    /**
     * Click target wired to the fragment's navigateToPattern.
     */
    public final ConstraintLayout patternLayout;
    /**
     * Click target wired to the fragment's onNextClick.
     */
    public final ConstraintLayout nextLayout;
    public final ConstraintLayout termsLayout;
    /**
     * These password section containers come from slots 24, 45 and 39, and the binding attaches no
     * listener to any of them.
     */
    public final ConstraintLayout consPassword;
    public final ConstraintLayout consUserConPassword;
    public final ConstraintLayout consUserPassword;
    public final CustomTextView customTextView4;
    public final CustomTextView customTextView5;
    public final CustomInputEdittext edtSeqAnswer;
    /**
     * The two password inputs come from slots 49 and 43, and the binding attaches nothing to
     * either.
     */
    public final BankCustomEditText edtUserConPassword;
    public final BankCustomEditText edtUserPassword;
    public final CustomTextView etdPasswordConHint;
    public final CustomTextView etdPasswordHint;
    /**
     * Group widgets from slots 18, 42, 48, 35, 19, 55 and 56. groupAfterSelectPass and
     * groupAfterSelectPassCon are fed by the layout IDs groupAfterselectPasss and
     * groupAfterselectPasssCon.
     */
    public final Group groupAfterDatePicker;
    public final Group groupAfterSelectPass;
    public final Group groupAfterSelectPassCon;
    public final Group groupApplyPattern;
    public final Group groupDatePicker;
    public final Group groupSeqAfter;
    public final Group groupSeqBefore;
    /**
     * Guidelines from slots 68, 69, 36, 67, 70, 66 and 65. They are exposed for callers only; the
     * binding never touches them.
     */
    public final Guideline guideEnd;
    public final Guideline guideEndRoot;
    public final Guideline guidePassword;
    public final Guideline guideStart;
    public final Guideline guideStartRoot;
    public final Guideline guideUserEnd;
    public final Guideline guideUserStart;
    /**
     * Click target wired to the fragment's clearSeqAnswer.
     */
    public final ImageView clearAnswerImage;
    /**
     * Click target wired to the fragment's togglePasswordVisibility.
     */
    public final ImageView passwordVisibilityImage;
    /**
     * Click target wired to the fragment's toggleConPasswordVisibility.
     */
    public final ImageView conPasswordVisibilityImage;
    public final ImageView imgApplied;
    public final ImageView imgChoose;
    public final ImageView imgChooseTerm;
    public final ImageView imgDate;
    public final ImageView imgPassword;
    public final ImageView imgPasswordTick;
    public final ImageView imgPasswordType;
    public final ImageView imgPattern;
    public final ImageView imgPatternTick;
    public final ImageView imgQuestion;
    public final ImageView imgUserConPass;
    public final ImageView imgUserPass;
    /**
     * From slot 13. The outermost root view is separate: it sits at slot 0 and is held privately
     * by the subclass.
     */
    public final ConstraintLayout mainView;
    public final com.google.android.material.textfield.TextInputLayout outlinedTextField;
    /**
     * Comes from the layout ID personalreg at slot 12.
     */
    public final ConstraintLayout personalregLayout;
    public final CustomTextView tvAccountDateHint;
    public final CustomTextView tvDateFormat;
    public final CustomTextView tvDateSelect;
    public final CustomTextView tvPasswordHint;
    public final CustomTextView tvQuestHint;
    public final TextView tvQuestionError;
    public final CustomTextView tvSelectDate;
    public final TextView tvSelectError;
    public final CustomTextView tvSelectQues;
    public final CustomTextView tvSelectQuestion;
    public final CustomTextView txtApplied;
    public final CustomTextView txtTerms;
    public final View viewAge;
    public final View viewAppliedPattern;
    public final View viewDate;
    public final View viewPassword;
    public final View viewQues;
    public final View viewUserPass;
    public final View viewUserPassCon;
    /**
     * Click targets wired to showConPasswordEntry and showPasswordEntry. They are declared last,
     * but in the constructor they come right after tvDateSelect.
     */
    public final CustomTextView conPasswordEntryText;
    public final CustomTextView passwordEntryText;

    /**
     * The parameter order differs from the field order: consPassword comes before patternLayout,
     * and the two entry texts follow tvDateSelect. Callers must therefore follow this signature. A
     * view passed in the wrong slot either lands in the wrong field when the types match or fails
     * at the caller's cast when they don't.
     */
    protected PersonalRegBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                     CheckBox checkBox, ConstraintLayout conAnswerLayout,
                                     ConstraintLayout resetPasswordLayout, ConstraintLayout dateLayout,
                                     ConstraintLayout consPassword, ConstraintLayout patternLayout,
                                     ConstraintLayout nextLayout, ConstraintLayout termsLayout,
                                     ConstraintLayout consUserConPassword, ConstraintLayout consUserPassword,
                                     CustomTextView customTextView4, CustomTextView customTextView5,
                                     CustomInputEdittext edtSeqAnswer,
                                     BankCustomEditText edtUserConPassword, BankCustomEditText edtUserPassword,
                                     CustomTextView etdPasswordConHint, CustomTextView etdPasswordHint,
                                     Group groupAfterDatePicker, Group groupAfterSelectPass,
                                     Group groupAfterSelectPassCon, Group groupApplyPattern,
                                     Group groupDatePicker, Group groupSeqAfter, Group groupSeqBefore,
                                     Guideline guideEnd, Guideline guideEndRoot, Guideline guidePassword,
                                     Guideline guideStart, Guideline guideStartRoot, Guideline guideUserEnd,
                                     Guideline guideUserStart, ImageView imgApplied, ImageView imgChoose,
                                     ImageView imgChooseTerm, ImageView clearAnswerImage, ImageView imgDate,
                                     ImageView imgPassword, ImageView imgPasswordTick,
                                     ImageView imgPasswordType, ImageView imgPattern,
                                     ImageView imgPatternTick, ImageView imgQuestion,
                                     ImageView passwordVisibilityImage, ImageView conPasswordVisibilityImage,
                                     ImageView imgUserConPass, ImageView imgUserPass,
                                     ConstraintLayout mainView,
                                     com.google.android.material.textfield.TextInputLayout outlinedTextField,
                                     ConstraintLayout personalregLayout,
                                     CustomTextView tvAccountDateHint, CustomTextView tvDateFormat,
                                     CustomTextView tvDateSelect, CustomTextView conPasswordEntryText,
                                     CustomTextView passwordEntryText, CustomTextView tvPasswordHint,
                                     CustomTextView tvQuestHint, TextView tvQuestionError,
                                     CustomTextView tvSelectDate, TextView tvSelectError,
                                     CustomTextView tvSelectQues, CustomTextView tvSelectQuestion,
                                     CustomTextView txtApplied, CustomTextView txtTerms,
                                     View viewAge, View viewAppliedPattern, View viewDate,
                                     View viewPassword, View viewQues, View viewUserPass,
                                     View viewUserPassCon) {
        // The subclass passes 0 as _localFieldCount, which matches its onFieldChange ignoring
        // every change.
        super(_bindingComponent, _root, _localFieldCount);
        // Each reference is stored as given, with no null check. The subclass calls setTag and
        // setOnClickListener on several of these fields, so those views must not be null.
        this.checkBox = checkBox;
        this.conAnswerLayout = conAnswerLayout;
        this.resetPasswordLayout = resetPasswordLayout;
        this.dateLayout = dateLayout;
        this.patternLayout = patternLayout;
        this.nextLayout = nextLayout;
        this.termsLayout = termsLayout;
        this.consPassword = consPassword;
        this.consUserConPassword = consUserConPassword;
        this.consUserPassword = consUserPassword;
        this.customTextView4 = customTextView4;
        this.customTextView5 = customTextView5;
        this.edtSeqAnswer = edtSeqAnswer;
        this.edtUserConPassword = edtUserConPassword;
        this.edtUserPassword = edtUserPassword;
        this.etdPasswordConHint = etdPasswordConHint;
        this.etdPasswordHint = etdPasswordHint;
        this.groupAfterDatePicker = groupAfterDatePicker;
        this.groupAfterSelectPass = groupAfterSelectPass;
        this.groupAfterSelectPassCon = groupAfterSelectPassCon;
        this.groupApplyPattern = groupApplyPattern;
        this.groupDatePicker = groupDatePicker;
        this.groupSeqAfter = groupSeqAfter;
        this.groupSeqBefore = groupSeqBefore;
        this.guideEnd = guideEnd;
        this.guideEndRoot = guideEndRoot;
        this.guidePassword = guidePassword;
        this.guideStart = guideStart;
        this.guideStartRoot = guideStartRoot;
        this.guideUserEnd = guideUserEnd;
        this.guideUserStart = guideUserStart;
        this.clearAnswerImage = clearAnswerImage;
        this.passwordVisibilityImage = passwordVisibilityImage;
        this.conPasswordVisibilityImage = conPasswordVisibilityImage;
        this.imgApplied = imgApplied;
        this.imgChoose = imgChoose;
        this.imgChooseTerm = imgChooseTerm;
        this.imgDate = imgDate;
        this.imgPassword = imgPassword;
        this.imgPasswordTick = imgPasswordTick;
        this.imgPasswordType = imgPasswordType;
        this.imgPattern = imgPattern;
        this.imgPatternTick = imgPatternTick;
        this.imgQuestion = imgQuestion;
        this.imgUserConPass = imgUserConPass;
        this.imgUserPass = imgUserPass;
        this.mainView = mainView;
        this.outlinedTextField = outlinedTextField;
        this.personalregLayout = personalregLayout;
        this.tvAccountDateHint = tvAccountDateHint;
        this.tvDateFormat = tvDateFormat;
        this.tvDateSelect = tvDateSelect;
        this.tvPasswordHint = tvPasswordHint;
        this.tvQuestHint = tvQuestHint;
        this.tvQuestionError = tvQuestionError;
        this.tvSelectDate = tvSelectDate;
        this.tvSelectError = tvSelectError;
        this.tvSelectQues = tvSelectQues;
        this.tvSelectQuestion = tvSelectQuestion;
        this.txtApplied = txtApplied;
        this.txtTerms = txtTerms;
        this.viewAge = viewAge;
        this.viewAppliedPattern = viewAppliedPattern;
        this.viewDate = viewDate;
        this.viewPassword = viewPassword;
        this.viewQues = viewQues;
        this.viewUserPass = viewUserPass;
        this.viewUserPassCon = viewUserPassCon;
        this.conPasswordEntryText = conPasswordEntryText;
        this.passwordEntryText = passwordEntryText;
    }
}
