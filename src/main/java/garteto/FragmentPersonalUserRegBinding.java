/*
 * Gives the screen's code direct, typed handles to its views, so no lookup by id is needed once
 * the binding exists. The one constructor receives every view, passes the binding component, root
 * and local field count to ViewDataBinding, and stores each view in a public final field. Those
 * fields never change afterwards, so every later read sees the same instances for the binding's
 * whole life. The hosting fragment is kept apart in a protected field, and its setter,
 * setFragment, is abstract and left to a concrete subclass, so it can only be called on an already
 * constructed binding.
 */
package garteto;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomInputEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment;
import com.melvivia.digitalkyats.username.UserNameFiledNewUi;
import androidx.databinding.DataBindingComponent;

/**
 * Abstract, so it is never instantiated directly; a subclass must implement setFragment and call
 * the protected constructor with every view already in hand.
 */
public abstract class FragmentPersonalUserRegBinding extends ViewDataBinding {
    /**
     * These fields are public and final and are assigned once in the constructor, so callers may
     * read them freely, but pointing a field at a different view means building a new binding.
     * Fields down to scrollView are declared above the constructor and the rest below it; Java
     * accepts either, since a final field only needs exactly one assignment in every constructor.
     */
    public final AppBarLayout appBar;
    public final CustomButton btnPersonalRegister;
    public final CheckBox checkBox;
    public final TextInputLayout outlinedTextField;
    public final ConstraintLayout consNotes;
    public final ConstraintLayout consPatternSelect;
    public final ConstraintLayout consDateBirth;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout consUserPassword;
    public final ConstraintLayout consPassword;
    public final ConstraintLayout conAnswerLay;
    public final ConstraintLayout layoutSeven;
    public final ConstraintLayout layoutSix;
    public final ConstraintLayout consPasswordSelect;
    public final ConstraintLayout consUserConPassword;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout consTermAndCont;
    public final ConstraintLayout layoutTwenty;
    public final ConstraintLayout layoutTwentyOne;
    public final ConstraintLayout consSeqQuestions;
    public final NestedScrollView scrollView;
    /**
     * Nothing in this class assigns fragment, so it keeps Java's default of null unless subclass
     * code writes it; check for null before relying on it.
     */
    protected PersonalUserRegFragment fragment;

    /**
     * Abstract, so what happens to the passed fragment, including whether it ends up in the
     * fragment field, is decided entirely by the implementing subclass.
     */
    public abstract void setFragment(PersonalUserRegFragment personalUserRegFragment);

    /**
     * Parameters arrive in a different order from the field declarations, and many share a type,
     * such as the sixteen ConstraintLayout arguments and the Guideline, ImageView and View runs.
     * Two same-typed arguments swapped at a call site still compile but wire the wrong view into
     * each field, so callers must match this exact positional order.
     */
    protected FragmentPersonalUserRegBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CustomButton btnPersonalRegister, CheckBox checkBox, ConstraintLayout conAnswerLay, ConstraintLayout consSeqQuestions, ConstraintLayout layoutThree, ConstraintLayout layoutFour, ConstraintLayout consDateBirth, ConstraintLayout layoutSix, ConstraintLayout layoutSeven, ConstraintLayout consNotes, ConstraintLayout consPassword,
                                              ConstraintLayout consPasswordSelect, ConstraintLayout consPatternSelect, ConstraintLayout consTermAndCont, ConstraintLayout consUserConPassword, ConstraintLayout consUserPassword, CustomTextView tvPasswordSelect, CustomTextView tvPatternSelect, CustomInputEdittext edtSeqAnswer, BankCustomEditText edtUserConPassword, BankCustomEditText edtUserPassword, CustomTextView thirdText, CustomTextView fourthText, Group groupAfterDatePicker, Group groupAfterselectPasss, Group groupAfterselectPasssCon, Group groupApplyPattern, Group groupDatePicker, Group groupSeqAfter, Group groupSeqBefore,
                                              Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour, Guideline guidelineFive, Guideline guidelineSix, Guideline guidelineSeven, Guideline guidelineEight, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imgCloseAnswer, ImageView imageSix, ImageView demoImage, ImageView imageEight, ImageView imgPasswordTick, ImageView imgPasswordSelect, ImageView imgPatternSelect, ImageView imgPatternTick, ImageView imageThirteen,
                                              ImageView imageFourteen, ImageView imgShowConPassword, ImageView imgShowPassword, ImageView imageSeventeen, ImageView imgFlag, ImageView imageNineteen, ConstraintLayout layoutTwenty, TextInputLayout outlinedTextField, ConstraintLayout layoutTwentyOne, CustomTextView textFive, CustomTextView textSix, NestedScrollView scrollView, CustomTextView textSeven, View toolbar, CustomTextView textEight, CustomTextView textNine,
                                              CustomTextView textTen, CustomTextView textEleven, CustomTextView tvDateFormat, CustomTextView tvDateSelect, CustomTextView tvEnterConPassword, CustomTextView tvEnterPassword, CustomTextView tvOperator, CustomTextView textSeventeen, CustomTextView tvPhoneNumber, CustomTextView textNineteen, TextView labelOne, CustomTextView tvRegisterError, CustomTextView textTwentyOne, TextView labelTwo, CustomTextView textTwentyTwo, CustomTextView tvSeqQuestion, CustomTextView textTwentyFour, CustomTextView txtRequired, CustomTextView txtTerms, UserNameFiledNewUi userNameLayout, View viewTwo, View viewThree, View viewAge, View viewAnswer, View viewSix, View viewSeven, View viewEight, View viewOperator, View viewPassword, View viewEleven, View viewTwelve,
                                              View viewThirteen) {
        // Java requires the superclass call to come first, so the base binding is fully built
        // before any view field is set; bindingComponent, root and localFieldCount go through
        // unchanged and are not kept in this class.
        super(bindingComponent, root, localFieldCount);
        // Each assignment stores the argument's reference exactly as given, with no null check, so
        // a null argument leaves that field null for the binding's whole life.
        this.appBar = appBar;
        this.btnPersonalRegister = btnPersonalRegister;
        this.checkBox = checkBox;
        this.conAnswerLay = conAnswerLay;
        this.consSeqQuestions = consSeqQuestions;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.consDateBirth = consDateBirth;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.consNotes = consNotes;
        this.consPassword = consPassword;
        this.consPasswordSelect = consPasswordSelect;
        this.consPatternSelect = consPatternSelect;
        this.consTermAndCont = consTermAndCont;
        this.consUserConPassword = consUserConPassword;
        this.consUserPassword = consUserPassword;
        // From here the targets are fields declared below the constructor; each value still comes
        // from the parameter of the same name, not from where the field is declared.
        this.tvPasswordSelect = tvPasswordSelect;
        this.tvPatternSelect = tvPatternSelect;
        this.edtSeqAnswer = edtSeqAnswer;
        this.edtUserConPassword = edtUserConPassword;
        this.edtUserPassword = edtUserPassword;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.groupAfterDatePicker = groupAfterDatePicker;
        this.groupAfterselectPasss = groupAfterselectPasss;
        this.groupAfterselectPasssCon = groupAfterselectPasssCon;
        this.groupApplyPattern = groupApplyPattern;
        this.groupDatePicker = groupDatePicker;
        this.groupSeqAfter = groupSeqAfter;
        this.groupSeqBefore = groupSeqBefore;
        this.guidelineOne = guidelineOne;
        this.guidelineTwo = guidelineTwo;
        this.guidelineThree = guidelineThree;
        this.guidelineFour = guidelineFour;
        this.guidelineFive = guidelineFive;
        this.guidelineSix = guidelineSix;
        this.guidelineSeven = guidelineSeven;
        this.guidelineEight = guidelineEight;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imgCloseAnswer = imgCloseAnswer;
        this.imageSix = imageSix;
        this.demoImage = demoImage;
        this.imageEight = imageEight;
        this.imgPasswordTick = imgPasswordTick;
        this.imgPasswordSelect = imgPasswordSelect;
        this.imgPatternSelect = imgPatternSelect;
        this.imgPatternTick = imgPatternTick;
        this.imageThirteen = imageThirteen;
        this.imageFourteen = imageFourteen;
        this.imgShowConPassword = imgShowConPassword;
        this.imgShowPassword = imgShowPassword;
        this.imageSeventeen = imageSeventeen;
        this.imgFlag = imgFlag;
        this.imageNineteen = imageNineteen;
        this.layoutTwenty = layoutTwenty;
        this.outlinedTextField = outlinedTextField;
        this.layoutTwentyOne = layoutTwentyOne;
        this.textFive = textFive;
        this.textSix = textSix;
        this.scrollView = scrollView;
        this.textSeven = textSeven;
        this.toolbar = toolbar;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.tvDateFormat = tvDateFormat;
        this.tvDateSelect = tvDateSelect;
        this.tvEnterConPassword = tvEnterConPassword;
        this.tvEnterPassword = tvEnterPassword;
        this.tvOperator = tvOperator;
        this.textSeventeen = textSeventeen;
        this.tvPhoneNumber = tvPhoneNumber;
        this.textNineteen = textNineteen;
        this.labelOne = labelOne;
        this.tvRegisterError = tvRegisterError;
        this.textTwentyOne = textTwentyOne;
        this.labelTwo = labelTwo;
        this.textTwentyTwo = textTwentyTwo;
        this.tvSeqQuestion = tvSeqQuestion;
        this.textTwentyFour = textTwentyFour;
        this.txtRequired = txtRequired;
        this.txtTerms = txtTerms;
        this.userNameLayout = userNameLayout;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewAge = viewAge;
        this.viewAnswer = viewAnswer;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
        this.viewOperator = viewOperator;
        this.viewPassword = viewPassword;
        this.viewEleven = viewEleven;
        this.viewTwelve = viewTwelve;
        this.viewThirteen = viewThirteen;
    }

    /**
     * Declared after the constructor but assigned inside it; moving these declarations above the
     * constructor would change nothing at run time.
     */
    public final CustomTextView tvPasswordSelect;
    public final CustomTextView tvPatternSelect;
    public final CustomInputEdittext edtSeqAnswer;
    public final BankCustomEditText edtUserConPassword;
    public final BankCustomEditText edtUserPassword;
    public final CustomTextView thirdText;
    public final CustomTextView fourthText;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view it references,
     * so changing one of these shows or hides a whole set of views at once without touching each
     * view field.
     */
    public final Group groupAfterDatePicker;
    public final Group groupAfterselectPasss;
    public final Group groupAfterselectPasssCon;
    public final Group groupApplyPattern;
    public final Group groupDatePicker;
    public final Group groupSeqAfter;
    public final Group groupSeqBefore;
    /**
     * Guidelines are invisible anchors that other views constrain against and take no visible
     * space; holding them here lets code read or change their position at run time.
     */
    public final Guideline guidelineOne;
    public final Guideline guidelineTwo;
    public final Guideline guidelineThree;
    public final Guideline guidelineFour;
    public final Guideline guidelineFive;
    public final Guideline guidelineSix;
    public final Guideline guidelineSeven;
    public final Guideline guidelineEight;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imgCloseAnswer;
    public final ImageView imageSix;
    public final ImageView demoImage;
    public final ImageView imageEight;
    public final ImageView imgPasswordTick;
    public final ImageView imgPasswordSelect;
    public final ImageView imgPatternSelect;
    public final ImageView imgPatternTick;
    public final ImageView imageThirteen;
    public final ImageView imageFourteen;
    public final ImageView imgShowConPassword;
    public final ImageView imgShowPassword;
    public final ImageView imageSeventeen;
    public final ImageView imgFlag;
    public final ImageView imageNineteen;
    public final CustomTextView textFive;
    public final CustomTextView textSix;
    public final CustomTextView textSeven;
    /**
     * toolbar is typed only as View, so code that needs toolbar-specific methods must cast it, and
     * that cast fails if the supplied view is of a different class.
     */
    public final View toolbar;
    public final CustomTextView textEight;
    public final CustomTextView textNine;
    public final CustomTextView textTen;
    public final CustomTextView textEleven;
    public final CustomTextView tvDateFormat;
    public final CustomTextView tvDateSelect;
    public final CustomTextView tvEnterConPassword;
    public final CustomTextView tvEnterPassword;
    public final CustomTextView tvOperator;
    public final CustomTextView textSeventeen;
    public final CustomTextView tvPhoneNumber;
    public final CustomTextView textNineteen;
    /**
     * labelOne and labelTwo are plain TextView fields, unlike the neighbouring CustomTextView
     * ones, so only TextView methods are available on them through these fields.
     */
    public final TextView labelOne;
    public final CustomTextView tvRegisterError;
    public final CustomTextView textTwentyOne;
    public final TextView labelTwo;
    public final CustomTextView textTwentyTwo;
    public final CustomTextView tvSeqQuestion;
    public final CustomTextView textTwentyFour;
    public final CustomTextView txtRequired;
    public final CustomTextView txtTerms;
    public final UserNameFiledNewUi userNameLayout;
    /**
     * These plain View fields expose no type-specific behaviour; through them code can change only
     * general View properties such as visibility, background or layout parameters.
     */
    public final View viewTwo;
    public final View viewThree;
    public final View viewAge;
    public final View viewAnswer;
    public final View viewSix;
    public final View viewSeven;
    public final View viewEight;
    public final View viewOperator;
    public final View viewPassword;
    public final View viewEleven;
    public final View viewTwelve;
    public final View viewThirteen;

}
