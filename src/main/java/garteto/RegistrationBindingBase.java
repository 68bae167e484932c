/*
 * Holds final view references for a registration layout, together with the presenter that
 * subclasses bind. The protected constructor takes each view as an argument and stores it in one
 * field, so a subclass must pass views in exactly this parameter order;
 * PersonalRegistrationBinding2 does so from its mapped views array. Subclasses supply
 * setPresenter, which writes mPresenter and schedules a rebind that refreshes the bound views.
 */
package garteto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.username.UserNameFiledNewUi;
import androidx.databinding.DataBindingComponent;

public abstract class RegistrationBindingBase extends ViewDataBinding {
    /**
     * In PersonalRegistrationBinding2, clicks on this button are routed through a
     * RegistrationClickHandler to the presenter's submitProfile.
     */
    public final CustomButton btnNext;
    public final ConstraintLayout conAnswerLay;
    public final AppCompatImageView confirmPasswordImage;
    public final ConstraintLayout confirmPasswordLayout;
    /**
     * Two-way bound in PersonalRegistrationBinding2: it shows getNewPassword and pushes each edit
     * back through setNewPassword.
     */
    public final BankCustomEditText etInput;
    public final ConstraintLayout consSecurity;
    public final ConstraintLayout consSecurityAns;
    public final CustomTextView createLabelConfirmPassword;
    public final CustomTextView createLabelPassword;
    public final AppCompatImageView createPasswordImage;
    public final ConstraintLayout createPasswordLayout;
    public final BankCustomEditText createPasswordPersonal;
    public final Group groupSecurityQuestion;
    public final Guideline guideLineBegin;
    public final Guideline guideLineBeginIn;
    public final Guideline guideLineBeginInError;
    public final Guideline guideLineBeginLimit;
    public final Guideline guideLineBeginNotes;
    public final Guideline guideLineEnd;
    public final Guideline guideLineEndIn;
    public final Guideline guideLineEndInError;
    public final ImageView imageAnswer;
    public final ImageView imageArrow;
    public final ImageView imageViewQues;
    public final ImageView imgCloseAnswer;
    public final AppCompatImageView imgLevel;
    public final ImageView imgPhoneNumber;
    public final ImageView imgRegLogo;
    public final CustomTextView labelPassword;
    public final ConstraintLayout layDob;
    public final AppBarLayout layHeaderPersReg;
    public final ConstraintLayout layLevel;
    /**
     * Comes from the LinearLayout parameter, which PersonalRegistrationBinding2 fills with the
     * tagged view at slot 1.
     */
    public final LinearLayout layContent;
    public final ConstraintLayout layName;
    public final ConstraintLayout layPasswordType;
    public final ConstraintLayout layPersonal;
    public final ConstraintLayout layPersonalInfo;
    public final ConstraintLayout layRootAcctFragReg;
    /**
     * Filled from constraintLayout16, which PersonalRegistrationBinding2 takes from slot 0, the
     * layout root.
     */
    public final ConstraintLayout layRootPersonal;
    public final AppCompatImageView lockImage;
    /**
     * The only UserNameFiledNewUi parameter, so no argument of another view can land here by
     * mistake.
     */
    public final UserNameFiledNewUi nameLayout;
    public final CustomTextView okAccLabel;
    public final CustomTextView okPersonalLabel;
    public final ImageView pattenAppliedImg;
    public final ConstraintLayout pattenAppliedLayout;
    public final CustomTextView pattenAppliedTxt;
    public final AppCompatRadioButton rbFingerprint;
    public final AppCompatRadioButton regPassword;
    public final AppCompatRadioButton regPattern;
    public final CustomTextView regPageTelco;
    public final CustomTextView regPerNoteContent;
    public final CustomTextView regPerNoteContentTwo;
    public final CustomTextView regPerNoteLabel;
    public final CustomTextView personalDetailsRequire;
    public final CustomTextView personalDetailsStar;
    public final ConstraintLayout personalReg;
    public final ImageView regImageDate;
    public final ImageView regPersonalQuestionImg;
    public final AppCompatImageView showPersonalPasswordConfirmIcon;
    public final RadioGroup rgSecurityType;
    public final AppCompatImageView showPersonalPasswordIcon;
    public final ScrollView scrollPersonalReg;
    /**
     * Typed as a plain View, so callers get no toolbar-specific methods through this field.
     */
    public final View toolbar;
    /**
     * Filled from the first CustomEdittext parameter, which PersonalRegistrationBinding2 takes
     * from the view with ID R.id.tv.
     */
    public final CustomEdittext tvAnswer;
    public final CustomTextView tvCountryCode;
    public final CustomTextView tvLabelDate;
    public final CustomTextView tvLabelLevel;
    public final CustomEdittext tvPersonalLevelEdt;
    public final CustomTextView tvRegDobLimit;
    public final CustomTextView tvRegDobLimitRight;
    public final CustomTextView tvRegNameLimit;
    public final CustomTextView tvRegNumber;
    public final CustomTextView tvRegPerError;
    public final CustomTextView tvSeqAnswerLabel;
    public final CustomTextView tvSeqAnswerText;
    /**
     * Filled from the third CustomTextView parameter; PersonalRegistrationBinding2 passes the view
     * mapped from R.id.customTextView5.
     */
    public final CustomTextView tvQuestionLabel;
    /**
     * Two-way bound in PersonalRegistrationBinding2 to the presenter's date of birth:
     * executeBindings writes getDateOfBirth here, and text changes flow back through
     * setDateOfBirth.
     */
    public final CustomTextView tvTitle;
    public final View view1;
    public final View viewAnswer;
    public final View viewDateBottom;
    public final View viewLevelBottom;
    public final View viewNameBottom;
    public final View viewPassBottom;
    public final CardView viewPasswordBottomV;
    public final View viewPasswordBottomVD;
    public final View viewPatternBottom;
    public final View viewQues;
    /**
     * Null until setPresenter runs, so subclass code that reads it, such as the bindings and click
     * handling, checks for null before each use.
     */
    protected RegistrationViewModel mPresenter;
    /**
     * Assigned last in the constructor but taken from the first view parameter, the TextView that
     * comes ahead of the button.
     */
    public final TextView viewLine;

    /**
     * Implementations store the value in mPresenter and mark the binding dirty, so the views are
     * refreshed on the next binding pass.
     */
    public abstract void setPresenter(RegistrationViewModel registrationViewModel);

    /**
     * The parameter order is the contract with subclasses. Many parameters share a type, so a
     * swapped argument still compiles and silently stores the wrong view. For example, the tenth
     * CustomTextView becomes tvTitle and the third becomes tvQuestionLabel.
     */
    protected RegistrationBindingBase(DataBindingComponent bindingComponent, View view, int i,
            TextView textView, 
            CustomButton customButton,
            ConstraintLayout constraintLayout,
            AppCompatImageView appCompatImageView,
            ConstraintLayout constraintLayout2,
            BankCustomEditText bankCustomEditText,
            ConstraintLayout constraintLayout3,
            ConstraintLayout constraintLayout4,
            CustomTextView customTextView,
            CustomTextView customTextView2, 
            AppCompatImageView appCompatImageView2,
            ConstraintLayout constraintLayout5,
            BankCustomEditText bankCustomEditText2, 
            CustomTextView customTextView3,
            Group group,
            Guideline guideline, 
            Guideline guideline2, 
            Guideline guideline3, 
            Guideline guideline4, Guideline guideline5, Guideline guideline6, Guideline guideline7, Guideline guideline8, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, AppCompatImageView appCompatImageView3, ImageView imageView5, ImageView imageView6, CustomTextView customTextView4, ConstraintLayout constraintLayout6, AppBarLayout appBarLayout, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, ConstraintLayout constraintLayout9, ConstraintLayout constraintLayout10, ConstraintLayout constraintLayout11, ConstraintLayout constraintLayout12, LinearLayout linearLayout, AppCompatImageView appCompatImageView4, UserNameFiledNewUi userNameFiledNewUi, CustomTextView customTextView5, CustomTextView customTextView6, ImageView imageView7, ConstraintLayout constraintLayout14, CustomTextView customTextView7, CustomTextView customTextView8, CustomTextView customTextView9, ConstraintLayout constraintLayout15, ConstraintLayout constraintLayout16, AppCompatRadioButton appCompatRadioButton,
            CustomTextView customTextView10, ImageView imageView8, CustomTextView customTextView11, AppCompatRadioButton appCompatRadioButton2, AppCompatRadioButton appCompatRadioButton3, CustomTextView customTextView12, CustomTextView customTextView13, CustomTextView customTextView14, ImageView imageView9, RadioGroup radioGroup, ScrollView scrollView, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, View view2, CustomEdittext customEdittext, CustomTextView customTextView15, CustomTextView customTextView16, CustomTextView customTextView17, CustomEdittext customEdittext2, CustomTextView customTextView18, CustomTextView customTextView19, CustomTextView customTextView20, CustomTextView customTextView21, CustomTextView customTextView22, CustomTextView customTextView23, CustomTextView customTextView24, View view3, View view4, View view5, View view6, View view7, View view8, CardView cardView, View view9, View view10, View view11) {
        // i goes to ViewDataBinding as the count of observable local fields;
        // PersonalRegistrationBinding2 passes 0.
        super(bindingComponent, view, i);
        this.btnNext = customButton;
        this.conAnswerLay = constraintLayout;
        this.confirmPasswordImage = appCompatImageView;
        this.confirmPasswordLayout = constraintLayout2;
        this.etInput = bankCustomEditText;
        this.consSecurity = constraintLayout3;
        this.consSecurityAns = constraintLayout4;
        this.createLabelConfirmPassword = customTextView;
        this.createLabelPassword = customTextView2;
        this.createPasswordImage = appCompatImageView2;
        this.createPasswordLayout = constraintLayout5;
        this.createPasswordPersonal = bankCustomEditText2;
        // customTextView3 is the CustomTextView parameter that sits just before the Group, and it
        // is stored as tvQuestionLabel.
        this.tvQuestionLabel = customTextView3;
        this.groupSecurityQuestion = group;
        this.guideLineBegin = guideline;
        this.guideLineBeginIn = guideline2;
        this.guideLineBeginInError = guideline3;
        this.guideLineBeginLimit = guideline4;
        this.guideLineBeginNotes = guideline5;
        this.guideLineEnd = guideline6;
        this.guideLineEndIn = guideline7;
        this.guideLineEndInError = guideline8;
        this.imageAnswer = imageView;
        this.imageArrow = imageView2;
        this.imageViewQues = imageView3;
        this.imgCloseAnswer = imageView4;
        this.imgLevel = appCompatImageView3;
        this.imgPhoneNumber = imageView5;
        this.imgRegLogo = imageView6;
        this.labelPassword = customTextView4;
        this.layDob = constraintLayout6;
        this.layHeaderPersReg = appBarLayout;
        this.layLevel = constraintLayout7;
        this.layName = constraintLayout8;
        this.layPasswordType = constraintLayout9;
        this.layPersonal = constraintLayout10;
        this.layPersonalInfo = constraintLayout11;
        this.layRootAcctFragReg = constraintLayout12;
        // This assignment uses constraintLayout16, the layout right before the first radio button
        // in the parameter list, not the one listed after constraintLayout12.
        this.layRootPersonal = constraintLayout16;
        this.layContent = linearLayout;
        this.lockImage = appCompatImageView4;
        this.nameLayout = userNameFiledNewUi;
        this.okAccLabel = customTextView5;
        this.okPersonalLabel = customTextView6;
        this.pattenAppliedImg = imageView7;
        this.pattenAppliedLayout = constraintLayout14;
        this.pattenAppliedTxt = customTextView7;
        this.personalDetailsRequire = customTextView8;
        this.personalDetailsStar = customTextView9;
        this.personalReg = constraintLayout15;
        this.rbFingerprint = appCompatRadioButton;
        // tvTitle takes customTextView10, the CustomTextView that directly follows the first
        // AppCompatRadioButton parameter.
        this.tvTitle = customTextView10;
        this.regImageDate = imageView8;
        this.regPageTelco = customTextView11;
        this.regPassword = appCompatRadioButton2;
        this.regPattern = appCompatRadioButton3;
        this.regPerNoteContent = customTextView12;
        this.regPerNoteContentTwo = customTextView13;
        this.regPerNoteLabel = customTextView14;
        this.regPersonalQuestionImg = imageView9;
        this.rgSecurityType = radioGroup;
        this.scrollPersonalReg = scrollView;
        this.showPersonalPasswordConfirmIcon = appCompatImageView5;
        this.showPersonalPasswordIcon = appCompatImageView6;
        this.toolbar = view2;
        // tvAnswer and tvPersonalLevelEdt come from the two CustomEdittext parameters, in that
        // order.
        this.tvAnswer = customEdittext;
        this.tvCountryCode = customTextView15;
        this.tvLabelDate = customTextView16;
        this.tvLabelLevel = customTextView17;
        this.tvPersonalLevelEdt = customEdittext2;
        this.tvRegDobLimit = customTextView18;
        this.tvRegDobLimitRight = customTextView19;
        this.tvRegNameLimit = customTextView20;
        this.tvRegNumber = customTextView21;
        this.tvRegPerError = customTextView22;
        this.tvSeqAnswerLabel = customTextView23;
        this.tvSeqAnswerText = customTextView24;
        this.view1 = view3;
        this.viewAnswer = view4;
        this.viewDateBottom = view5;
        this.viewLevelBottom = view6;
        this.viewNameBottom = view7;
        this.viewPassBottom = view8;
        // The only CardView parameter, so this is the one field of that type.
        this.viewPasswordBottomV = cardView;
        this.viewPasswordBottomVD = view9;
        this.viewPatternBottom = view10;
        this.viewQues = view11;
        this.viewLine = textView;
    }
}
