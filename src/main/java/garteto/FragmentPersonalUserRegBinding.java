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
 * Holds one reference per view passed in at construction. Every reference is final, so none can
 * change afterwards. The class is abstract, so a subclass has to supply setFragment.
 */
public abstract class FragmentPersonalUserRegBinding extends ViewDataBinding {
    /**
     * This first block of public final fields is declared ahead of the constructor, and the rest
     * come after it. Each one is still set only in the constructor.
     */
    public final AppBarLayout appBar;
    public final CustomButton button;
    public final CheckBox checkBox;
    public final TextInputLayout inputLayout;
    public final ConstraintLayout layoutEight;
    public final ConstraintLayout layoutEleven;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout layoutFourteen;
    public final ConstraintLayout layoutNine;
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutSeven;
    public final ConstraintLayout layoutSix;
    public final ConstraintLayout layoutTen;
    public final ConstraintLayout layoutThirteen;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout layoutTwelve;
    public final ConstraintLayout layoutTwenty;
    public final ConstraintLayout layoutTwentyOne;
    public final ConstraintLayout layoutTwo;
    public final NestedScrollView scrollView;
    /**
     * Nothing in this class assigns this field. It stays null until a subclass sets it, so code
     * that reads it must allow for null.
     */
    protected PersonalUserRegFragment fragment;

    /**
     * Subclasses decide how the fragment is stored and what setting it triggers. This class only
     * declares the hook and keeps the field it may be written to.
     */
    public abstract void setFragment(PersonalUserRegFragment personalUserRegFragment);

    /**
     * Every argument is positional, and many neighbours share a type. The caller's argument order
     * must therefore match this list exactly. Swapping two ConstraintLayout, Group, Guideline,
     * ImageView, CustomTextView or View arguments still compiles, but it wires the wrong view to
     * the field. This order also differs from the order the fields are declared in, so the field
     * list is no guide to it.
     */
    protected FragmentPersonalUserRegBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBar, CustomButton button, CheckBox checkBox, ConstraintLayout layoutOne, ConstraintLayout layoutTwo, ConstraintLayout layoutThree, ConstraintLayout layoutFour, ConstraintLayout layoutFive, ConstraintLayout layoutSix, ConstraintLayout layoutSeven, ConstraintLayout layoutEight, ConstraintLayout layoutNine,
                                              ConstraintLayout layoutTen, ConstraintLayout layoutEleven, ConstraintLayout layoutTwelve, ConstraintLayout layoutThirteen, ConstraintLayout layoutFourteen, CustomTextView firstText, CustomTextView secondText, CustomInputEdittext inputEdit, BankCustomEditText bankEditOne, BankCustomEditText bankEditTwo, CustomTextView thirdText, CustomTextView fourthText, Group groupOne, Group groupTwo, Group groupThree, Group groupFour, Group groupFive, Group groupSix, Group groupSeven,
                                              Guideline guidelineOne, Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour, Guideline guidelineFive, Guideline guidelineSix, Guideline guidelineSeven, Guideline guidelineEight, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix, ImageView imageSeven, ImageView imageEight, ImageView imageNine, ImageView imageTen, ImageView imageEleven, ImageView imageTwelve, ImageView imageThirteen,
                                              ImageView imageFourteen, ImageView imageFifteen, ImageView imageSixteen, ImageView imageSeventeen, ImageView imageEighteen, ImageView imageNineteen, ConstraintLayout layoutTwenty, TextInputLayout inputLayout, ConstraintLayout layoutTwentyOne, CustomTextView textFive, CustomTextView textSix, NestedScrollView scrollView, CustomTextView textSeven, View viewOne, CustomTextView textEight, CustomTextView textNine,
                                              CustomTextView textTen, CustomTextView textEleven, CustomTextView textTwelve, CustomTextView textThirteen, CustomTextView textFourteen, CustomTextView textFifteen, CustomTextView textSixteen, CustomTextView textSeventeen, CustomTextView textEighteen, CustomTextView textNineteen, TextView labelOne, CustomTextView textTwenty, CustomTextView textTwentyOne, TextView labelTwo, CustomTextView textTwentyTwo, CustomTextView textTwentyThree, CustomTextView textTwentyFour, CustomTextView textTwentyFive, CustomTextView textTwentySix, UserNameFiledNewUi userNameField, View viewTwo, View viewThree, View viewFour, View viewFive, View viewSix, View viewSeven, View viewEight, View viewNine, View viewTen, View viewEleven, View viewTwelve,
                                              View viewThirteen) {
        // The superclass call must come first in the constructor. localFieldCount is passed
        // straight through and nothing here checks it. None of the view arguments is checked for
        // null either, so a null argument leaves that field null for the life of the binding.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.button = button;
        this.checkBox = checkBox;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.layoutEight = layoutEight;
        this.layoutNine = layoutNine;
        this.layoutTen = layoutTen;
        this.layoutEleven = layoutEleven;
        this.layoutTwelve = layoutTwelve;
        this.layoutThirteen = layoutThirteen;
        this.layoutFourteen = layoutFourteen;
        this.firstText = firstText;
        this.secondText = secondText;
        this.inputEdit = inputEdit;
        this.bankEditOne = bankEditOne;
        this.bankEditTwo = bankEditTwo;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.groupThree = groupThree;
        this.groupFour = groupFour;
        this.groupFive = groupFive;
        this.groupSix = groupSix;
        this.groupSeven = groupSeven;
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
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.imageNine = imageNine;
        this.imageTen = imageTen;
        this.imageEleven = imageEleven;
        this.imageTwelve = imageTwelve;
        this.imageThirteen = imageThirteen;
        this.imageFourteen = imageFourteen;
        this.imageFifteen = imageFifteen;
        this.imageSixteen = imageSixteen;
        this.imageSeventeen = imageSeventeen;
        this.imageEighteen = imageEighteen;
        this.imageNineteen = imageNineteen;
        // These three are taken between the images and the texts, not with the other layouts.
        // Their assignment position follows the parameter list, not the field grouping.
        this.layoutTwenty = layoutTwenty;
        this.inputLayout = inputLayout;
        this.layoutTwentyOne = layoutTwentyOne;
        this.textFive = textFive;
        this.textSix = textSix;
        this.scrollView = scrollView;
        this.textSeven = textSeven;
        this.viewOne = viewOne;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.textSeventeen = textSeventeen;
        this.textEighteen = textEighteen;
        this.textNineteen = textNineteen;
        this.labelOne = labelOne;
        this.textTwenty = textTwenty;
        this.textTwentyOne = textTwentyOne;
        this.labelTwo = labelTwo;
        this.textTwentyTwo = textTwentyTwo;
        this.textTwentyThree = textTwentyThree;
        this.textTwentyFour = textTwentyFour;
        this.textTwentyFive = textTwentyFive;
        this.textTwentySix = textTwentySix;
        this.userNameField = userNameField;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
        this.viewFour = viewFour;
        this.viewFive = viewFive;
        this.viewSix = viewSix;
        this.viewSeven = viewSeven;
        this.viewEight = viewEight;
        this.viewNine = viewNine;
        this.viewTen = viewTen;
        this.viewEleven = viewEleven;
        this.viewTwelve = viewTwelve;
        this.viewThirteen = viewThirteen;
    }

    /**
     * These fields are declared after the constructor, which Java allows. Each final field must
     * still be assigned exactly once in the constructor. Adding a field here without an assignment
     * there fails to compile, and assigning one twice does too.
     */
    public final CustomTextView firstText;
    public final CustomTextView secondText;
    public final CustomInputEdittext inputEdit;
    public final BankCustomEditText bankEditOne;
    public final BankCustomEditText bankEditTwo;
    public final CustomTextView thirdText;
    public final CustomTextView fourthText;
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;
    public final Group groupFour;
    public final Group groupFive;
    public final Group groupSix;
    public final Group groupSeven;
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
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;
    public final ImageView imageNine;
    public final ImageView imageTen;
    public final ImageView imageEleven;
    public final ImageView imageTwelve;
    public final ImageView imageThirteen;
    public final ImageView imageFourteen;
    public final ImageView imageFifteen;
    public final ImageView imageSixteen;
    public final ImageView imageSeventeen;
    public final ImageView imageEighteen;
    public final ImageView imageNineteen;
    public final CustomTextView textFive;
    public final CustomTextView textSix;
    public final CustomTextView textSeven;
    public final View viewOne;
    public final CustomTextView textEight;
    public final CustomTextView textNine;
    public final CustomTextView textTen;
    public final CustomTextView textEleven;
    public final CustomTextView textTwelve;
    public final CustomTextView textThirteen;
    public final CustomTextView textFourteen;
    public final CustomTextView textFifteen;
    public final CustomTextView textSixteen;
    public final CustomTextView textSeventeen;
    public final CustomTextView textEighteen;
    public final CustomTextView textNineteen;
    public final TextView labelOne;
    public final CustomTextView textTwenty;
    public final CustomTextView textTwentyOne;
    public final TextView labelTwo;
    public final CustomTextView textTwentyTwo;
    public final CustomTextView textTwentyThree;
    public final CustomTextView textTwentyFour;
    public final CustomTextView textTwentyFive;
    public final CustomTextView textTwentySix;
    public final UserNameFiledNewUi userNameField;
    public final View viewTwo;
    public final View viewThree;
    public final View viewFour;
    public final View viewFive;
    public final View viewSix;
    public final View viewSeven;
    public final View viewEight;
    public final View viewNine;
    public final View viewTen;
    public final View viewEleven;
    public final View viewTwelve;
    public final View viewThirteen;

}
