/*
 * Holds final references to every view a personal registration layout exposes: inputs, a terms
 * checkbox, a submit button, section containers, constraint groups, guidelines, icons, labels and
 * dividers, plus a protected fragment reference. The class is abstract, so a subclass must call
 * the constructor with views already resolved from the inflated layout. The constructor forwards
 * the component, root and local field count to ViewDataBinding, then copies each argument into the
 * field of the same name. Nothing here attaches listeners or reads any view, so all behaviour
 * lives in the code that uses these fields.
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
 * Every view field is final and set once during construction, so pointing a field at a different
 * view means building a new binding instance.
 */
public   abstract  class PersonalRegistrationBinding extends ViewDataBinding {

	public final AppBarLayout appBarLayout;
	/**
	 * Both are public fields only; click handling and checked-state checks are left to the caller,
	 * since this class registers no listeners.
	 */
	public final CustomButton submitButton;
	public final CheckBox termsCheckBox;
	/**
	 * Fourteen ConstraintLayout containers run from firstNameLayout to occupationLayout;
	 * captchaLayout and footerLayout are declared separately further down.
	 */
	public final ConstraintLayout firstNameLayout;
	public final ConstraintLayout lastNameLayout;
	public final ConstraintLayout emailLayout;
	public final ConstraintLayout mobileLayout;
	public final ConstraintLayout dobLayout;
	public final ConstraintLayout genderLayout;
	public final ConstraintLayout addressLayout;
	public final ConstraintLayout cityLayout;
	public final ConstraintLayout stateLayout;
	public final ConstraintLayout pinCodeLayout;
	public final ConstraintLayout panLayout;
	public final ConstraintLayout aadhaarLayout;
	public final ConstraintLayout nomineeLayout;
	public final ConstraintLayout occupationLayout;
	public final CustomTextView titleText;
	public final CustomTextView subtitleText;
	/**
	 * The three inputs use different types: nameInput is a CustomInputEdittext, while the account
	 * number and IFSC inputs share BankCustomEditText, so code that handles them must not assume a
	 * common class.
	 */
	public final CustomInputEdittext nameInput;
	public final BankCustomEditText accountNumberInput;
	public final BankCustomEditText ifscInput;
	public final CustomTextView errorText;
	public final CustomTextView hintText;

	/**
	 * Seven ConstraintLayout Group fields; setting visibility on a Group applies it to every view
	 * the group references, so one call can show or hide a whole set of views.
	 */
	public final Group nameGroup;
	public final Group addressGroup;
	public final Group bankGroup;
	public final Group nomineeGroup;
	public final Group panGroup;
	public final Group aadhaarGroup;
	public final Group optionalGroup;

	/**
	 * Eight Guideline fields; guidelines are invisible anchors that other views constrain to, so
	 * they exist for positioning and carry no content.
	 */
	public final Guideline leftGuideline;
	public final Guideline rightGuideline;
	public final Guideline topGuideline;
	public final Guideline bottomGuideline;
	public final Guideline centerGuideline;
	public final Guideline halfStartGuideline;
	public final Guideline halfEndGuideline;
	public final Guideline endGuideline;

	/**
	 * Nineteen ImageView fields named by ordinal; the names do not tie any icon to a particular
	 * section in this class, so the layout decides which row each belongs to.
	 */
	public final ImageView firstIcon;
	public final ImageView secondIcon;
	public final ImageView thirdIcon;
	public final ImageView fourthIcon;
	public final ImageView fifthIcon;
	public final ImageView sixthIcon;
	public final ImageView seventhIcon;
	public final ImageView eighthIcon;
	public final ImageView ninthIcon;
	public final ImageView tenthIcon;
	public final ImageView eleventhIcon;
	public final ImageView twelfthIcon;
	public final ImageView thirteenthIcon;
	public final ImageView fourteenthIcon;
	public final ImageView fifteenthIcon;
	public final ImageView sixteenthIcon;
	public final ImageView seventeenthIcon;
	public final ImageView eighteenthIcon;
	public final ImageView nineteenthIcon;

	public final ConstraintLayout captchaLayout;
	/**
	 * Unlike the other containers this is a Material TextInputLayout, which can show a hint or
	 * error for the input it wraps.
	 */
	public final TextInputLayout emailInputLayout;
	public final ConstraintLayout footerLayout;

	/**
	 * Labels are numbered 1 to 22, with divider1 declared between labelText3 and labelText4, and
	 * the constructor takes them in the same interleaved order.
	 */
	public final CustomTextView labelText1;
	public final CustomTextView labelText2;
	public final CustomTextView labelText3;
	public final View divider1;
	public final CustomTextView labelText4;
	public final CustomTextView labelText5;
	public final CustomTextView labelText6;
	public final CustomTextView labelText7;
	public final CustomTextView labelText8;
	public final CustomTextView labelText9;
	public final CustomTextView labelText10;
	public final CustomTextView labelText11;
	public final CustomTextView labelText12;
	public final CustomTextView labelText13;
	public final CustomTextView labelText14;
	public final CustomTextView labelText15;
	/**
	 * infoText1 and infoText2 are plain TextView rather than CustomTextView, so methods that exist
	 * only on CustomTextView cannot be called on them.
	 */
	public final TextView infoText1;
	public final CustomTextView labelText16;
	public final CustomTextView labelText17;
	public final TextView infoText2;
	public final CustomTextView labelText18;

	public final CustomTextView labelText19;
	public final CustomTextView labelText20;
	public final CustomTextView labelText21;
	public final CustomTextView labelText22;
	/**
	 * Typed as UserNameFiledNewUi, a view class separate from the other custom inputs.
	 */
	public final UserNameFiledNewUi userNameField;

	/**
	 * Dividers 2 to 13 are plain View fields; together with divider1 there are thirteen dividers.
	 */
	public final View divider2;
	public final View divider3;
	public final View divider4;
	public final View divider5;
	public final View divider6;
	public final View divider7;
	public final View divider8;
	public final View divider9;
	public final View divider10;
	public final View divider11;
	public final View divider12;
	public final View divider13;

	/**
	 * Not set by the constructor, so it stays null until a subclass or caller assigns it; nothing
	 * in this class reads it.
	 */
	protected PersonalUserRegFragment fragment;

	/**
	 * The arguments must arrive in exactly this order. Long runs share a type, such as fourteen
	 * ConstraintLayouts, seven Groups, eight Guidelines and nineteen ImageViews, so swapping two
	 * neighbours still compiles and silently stores a view in the wrong field. Adding or removing
	 * a view means changing this signature and every call to it together.
	 */
	protected PersonalRegistrationBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, CustomButton submitButton, CheckBox termsCheckBox, ConstraintLayout firstNameLayout, ConstraintLayout lastNameLayout, ConstraintLayout emailLayout, ConstraintLayout mobileLayout, ConstraintLayout dobLayout, ConstraintLayout genderLayout, ConstraintLayout addressLayout, ConstraintLayout cityLayout, ConstraintLayout stateLayout, ConstraintLayout pinCodeLayout, ConstraintLayout panLayout, ConstraintLayout aadhaarLayout, ConstraintLayout nomineeLayout, ConstraintLayout occupationLayout, CustomTextView titleText, CustomTextView subtitleText, CustomInputEdittext nameInput, BankCustomEditText accountNumberInput, BankCustomEditText ifscInput, CustomTextView errorText, CustomTextView hintText, Group nameGroup, Group addressGroup, Group bankGroup, Group nomineeGroup, Group panGroup, Group aadhaarGroup, Group optionalGroup, Guideline leftGuideline, Guideline rightGuideline, Guideline topGuideline, Guideline bottomGuideline, Guideline centerGuideline, Guideline halfStartGuideline, Guideline halfEndGuideline, Guideline endGuideline, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon, ImageView seventhIcon, ImageView eighthIcon, ImageView ninthIcon, ImageView tenthIcon, ImageView eleventhIcon, ImageView twelfthIcon, ImageView thirteenthIcon, ImageView fourteenthIcon, ImageView fifteenthIcon, ImageView sixteenthIcon, ImageView seventeenthIcon, ImageView eighteenthIcon, ImageView nineteenthIcon, ConstraintLayout captchaLayout, TextInputLayout emailInputLayout, ConstraintLayout footerLayout, CustomTextView labelText1, CustomTextView labelText2, CustomTextView labelText3, View divider1, CustomTextView labelText4, CustomTextView labelText5, CustomTextView labelText6, CustomTextView labelText7, CustomTextView labelText8, CustomTextView labelText9, CustomTextView labelText10, CustomTextView labelText11, CustomTextView labelText12, CustomTextView labelText13, CustomTextView labelText14, CustomTextView labelText15, TextView infoText1, CustomTextView labelText16, CustomTextView labelText17, TextView infoText2, CustomTextView labelText18, CustomTextView labelText19, CustomTextView labelText20, CustomTextView labelText21, CustomTextView labelText22, UserNameFiledNewUi userNameField, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7, View divider8, View divider9, View divider10, View divider11, View divider12, View divider13) {
		// Java requires the parent call before any field assignment; localFieldCount tells
		// ViewDataBinding how many observable fields to track.
		super(component, root, localFieldCount);

		// Each assignment copies the parameter of the same name, so a parameter that is misplaced
		// in the signature shows up here as a field holding the wrong view.
		this.appBarLayout = appBarLayout;

		this.submitButton = submitButton;
		this.termsCheckBox = termsCheckBox;
		this.firstNameLayout = firstNameLayout;
		this.lastNameLayout = lastNameLayout;
		this.emailLayout = emailLayout;
		this.mobileLayout = mobileLayout;
		this.dobLayout = dobLayout;
		this.genderLayout = genderLayout;
		this.addressLayout = addressLayout;
		this.cityLayout = cityLayout;
		this.stateLayout = stateLayout;
		this.pinCodeLayout = pinCodeLayout;
		this.panLayout = panLayout;
		this.aadhaarLayout = aadhaarLayout;
		this.nomineeLayout = nomineeLayout;
		this.occupationLayout = occupationLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.nameInput = nameInput;
		this.accountNumberInput = accountNumberInput;
		this.ifscInput = ifscInput;
		this.errorText = errorText;
		this.hintText = hintText;

		// The groups are assigned in the same order as their parameters, nameGroup through
		// optionalGroup.
		this.nameGroup = nameGroup;
		this.addressGroup = addressGroup;
		this.bankGroup = bankGroup;
		this.nomineeGroup = nomineeGroup;
		this.panGroup = panGroup;
		this.aadhaarGroup = aadhaarGroup;
		this.optionalGroup = optionalGroup;

		this.leftGuideline = leftGuideline;
		this.rightGuideline = rightGuideline;
		this.topGuideline = topGuideline;
		this.bottomGuideline = bottomGuideline;
		this.centerGuideline = centerGuideline;
		this.halfStartGuideline = halfStartGuideline;
		this.halfEndGuideline = halfEndGuideline;
		this.endGuideline = endGuideline;

		// All nineteen icons share the ImageView type, so only the parameter names keep each icon
		// in its own field.
		this.firstIcon = firstIcon;
		this.secondIcon = secondIcon;
		this.thirdIcon = thirdIcon;
		this.fourthIcon = fourthIcon;
		this.fifthIcon = fifthIcon;
		this.sixthIcon = sixthIcon;
		this.seventhIcon = seventhIcon;
		this.eighthIcon = eighthIcon;
		this.ninthIcon = ninthIcon;
		this.tenthIcon = tenthIcon;
		this.eleventhIcon = eleventhIcon;
		this.twelfthIcon = twelfthIcon;
		this.thirteenthIcon = thirteenthIcon;
		this.fourteenthIcon = fourteenthIcon;
		this.fifteenthIcon = fifteenthIcon;
		this.sixteenthIcon = sixteenthIcon;
		this.seventeenthIcon = seventeenthIcon;
		this.eighteenthIcon = eighteenthIcon;
		this.nineteenthIcon = nineteenthIcon;

		// These three containers sit between the icons and the labels in the parameter list,
		// matching this assignment order.
		this.captchaLayout = captchaLayout;
		this.emailInputLayout = emailInputLayout;
		this.footerLayout = footerLayout;

		this.labelText1 = labelText1;
		this.labelText2 = labelText2;
		this.labelText3 = labelText3;
		// divider1 is assigned among the labels because its parameter sits between labelText3 and
		// labelText4.
		this.divider1 = divider1;
		this.labelText4 = labelText4;
		this.labelText5 = labelText5;
		this.labelText6 = labelText6;
		this.labelText7 = labelText7;
		this.labelText8 = labelText8;
		this.labelText9 = labelText9;
		this.labelText10 = labelText10;
		this.labelText11 = labelText11;
		this.labelText12 = labelText12;
		this.labelText13 = labelText13;
		this.labelText14 = labelText14;
		this.labelText15 = labelText15;
		this.infoText1 = infoText1;
		this.labelText16 = labelText16;
		this.labelText17 = labelText17;
		this.infoText2 = infoText2;
		this.labelText18 = labelText18;
		this.labelText19 = labelText19;
		this.labelText20 = labelText20;
		this.labelText21 = labelText21;
		this.labelText22 = labelText22;

		// The username field is the only UserNameFiledNewUi argument and comes just before the
		// trailing dividers.
		this.userNameField = userNameField;

		// The twelve trailing dividers close the parameter list, so a new divider added at the end
		// goes after divider13.
		this.divider2 = divider2;
		this.divider3 = divider3;
		this.divider4 = divider4;
		this.divider5 = divider5;
		this.divider6 = divider6;
		this.divider7 = divider7;
		this.divider8 = divider8;
		this.divider9 = divider9;
		this.divider10 = divider10;
		this.divider11 = divider11;
		this.divider12 = divider12;
		this.divider13 = divider13;
	}
}
