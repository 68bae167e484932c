/*
 * Binds a registration screen's views to a RegistrationViewModel presenter, with two-way text
 * binding and a submit click. The public constructor collects 88 views through mapBindings and
 * viewIdMap and hands them to RegistrationBindingBase. setPresenter or setVariable stores the
 * presenter and marks a dirty bit, and executeBindings later pushes the presenter's date of birth
 * and new password into tvTitle and etInput. Edits in those two views flow back to the presenter's
 * setters through the two InverseBindingListener fields, and btnNext clicks reach onClick, which
 * calls submitProfile. mDirtyFlags is shared state guarded by synchronized(this): bit 1 means the
 * presenter changed and bit 4 means a full rebind.
 */
package garteto;

import android.util.SparseIntArray;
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.username.UserNameFiledNewUi;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PersonalRegistrationBinding2 extends RegistrationBindingBase implements RegistrationClickHandler.ClickCallback {
    /**
     * The layout has no included layouts, so mapBindings receives null for the includes argument.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout ID to its slot in the views array for views that are located by ID. Slots 0
     * to 4 are not listed because those are the five tagged views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Created once per binding and attached to tvTitle on the first full pass. On each text change
     * it copies tvTitle's text into the presenter.
     */
    private InverseBindingListener accountTextAttrChanged = new AccountTextChangeListener();
    /**
     * Built in the constructor as a RegistrationClickHandler with id 1, and set on btnNext during
     * the first full pass.
     */
    private final View.OnClickListener clickListener;
    private InverseBindingListener inputTextAttrChanged = new InputTextChangeListener();
    /**
     * Starts at -1 (all bits set), but only until the constructor's invalidateAll replaces it with
     * 4.
     */
    private long mDirtyFlags = -1;

    /**
     * Reverse half of the two-way binding on etInput: it reads the current text as a String and
     * passes it to setNewPassword, skipping the write while no presenter is set.
     */
    class InputTextChangeListener implements InverseBindingListener {
        InputTextChangeListener() {
        }

        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(PersonalRegistrationBinding2.this.etInput);
            RegistrationViewModel registrationViewModel = PersonalRegistrationBinding2.this.mPresenter;
            if (registrationViewModel != null) {
                registrationViewModel.setNewPassword(textString);
            }
        }
    }

    /**
     * Reverse half of the two-way binding on tvTitle: its text goes to setDateOfBirth, again only
     * when a presenter exists.
     */
    class AccountTextChangeListener implements InverseBindingListener {
        AccountTextChangeListener() {
        }

        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(PersonalRegistrationBinding2.this.tvTitle);
            RegistrationViewModel registrationViewModel = PersonalRegistrationBinding2.this.mPresenter;
            if (registrationViewModel != null) {
                registrationViewModel.setDateOfBirth(textString);
            }
        }
    }

    static {
        // The values 5 to 87 are indexes into the 88-element views array that the private
        // constructor reads. For example, R.id.ViewLine maps to 26, which the constructor passes
        // as the TextView that becomes viewLine.
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.layHeader_pers_reg, 6);
        viewIdMap.put(R.id.scrollPersonalreg, 7);
        viewIdMap.put(R.id.personalreg, 8);
        viewIdMap.put(R.id.guideLineBegin, 9);
        viewIdMap.put(R.id.guideLineEnd, 10);
        viewIdMap.put(R.id.lay_personal_info, 11);
        viewIdMap.put(R.id.ok_personal_label, 12);
        viewIdMap.put(R.id.reg_personal_question_img, 13);
        viewIdMap.put(R.id.personal_details_star, 14);
        viewIdMap.put(R.id.personal_details_require, 15);
        viewIdMap.put(R.id.lay_personal, 16);
        viewIdMap.put(R.id.guideLineBegin_limit, 17);
        viewIdMap.put(R.id.guideLineBeginIn, 18);
        viewIdMap.put(R.id.guideLineEndIn, 19);
        viewIdMap.put(R.id.layRoot_acctFrag_reg, 20);
        viewIdMap.put(R.id.imgPhoneNumber, 21);
        viewIdMap.put(R.id.ok_acc_label, 22);
        viewIdMap.put(R.id.imgRegLogo, 23);
        viewIdMap.put(R.id.tvCuntryCode, 24);
        viewIdMap.put(R.id.tvRegNumber, 25);
        viewIdMap.put(R.id.ViewLine, 26);
        viewIdMap.put(R.id.reg_page_telco, 27);
        viewIdMap.put(R.id.view1, 28);
        viewIdMap.put(R.id.layLevel, 29);
        viewIdMap.put(R.id.tvLabelLevel, 30);
        viewIdMap.put(R.id.imgLevel, 31);
        viewIdMap.put(R.id.tvPersonalLevelEdt, 32);
        viewIdMap.put(R.id.viewLevelBottom, 33);
        viewIdMap.put(R.id.layName, 34);
        viewIdMap.put(R.id.nameLayut, 35);
        viewIdMap.put(R.id.viewNameBottom, 36);
        viewIdMap.put(R.id.tv_reg_name_limit, 37);
        viewIdMap.put(R.id.layDob, 38);
        viewIdMap.put(R.id.regImageDate, 39);
        viewIdMap.put(R.id.tvLabelDate, 40);
        viewIdMap.put(R.id.tv_reg_dob_limitRight, 41);
        viewIdMap.put(R.id.viewDateBottom, 42);
        viewIdMap.put(R.id.tv_reg_dob_limit, 43);
        viewIdMap.put(R.id.layPasswordType, 44);
        viewIdMap.put(R.id.lockImage, 45);
        viewIdMap.put(R.id.labelPassword, 46);
        viewIdMap.put(R.id.rgSecurityType, 47);
        viewIdMap.put(R.id.regPassword, 48);
        viewIdMap.put(R.id.regPattern, 49);
        viewIdMap.put(R.id.rb_fingerprint, 50);
        viewIdMap.put(R.id.createPasswordLayout, 51);
        viewIdMap.put(R.id.create_password_image, 52);
        viewIdMap.put(R.id.createLabelPassword, 53);
        viewIdMap.put(R.id.createPasswordPersonal, 54);
        viewIdMap.put(R.id.showPersonalPasswordIcon, 55);
        viewIdMap.put(R.id.viewPassBottom, 56);
        viewIdMap.put(R.id.confirmPasswordLayout, 57);
        viewIdMap.put(R.id.confirm_password_image, 58);
        viewIdMap.put(R.id.createLabelConfrmPassword, 59);
        viewIdMap.put(R.id.showPersonalPasswordConfirmIcon, 60);
        viewIdMap.put(R.id.viewPatternBottom, 61);
        viewIdMap.put(R.id.pattenAppliedLayout, 62);
        viewIdMap.put(R.id.pattenAppliedImg, 63);
        viewIdMap.put(R.id.pattenAppliedTxt, 64);
        viewIdMap.put(R.id.consSequrity, 65);
        viewIdMap.put(R.id.viewQues, 66);
        viewIdMap.put(R.id.imageViewQues, 67);
        viewIdMap.put(R.id.customTextView5, 68);
        viewIdMap.put(R.id.groupSequrityQuestion, 69);
        viewIdMap.put(R.id.consSequrityAns, 70);
        viewIdMap.put(R.id.viewAnswer, 71);
        viewIdMap.put(R.id.imageAnswer, 72);
        viewIdMap.put(R.id.tvSeqAnswerLable, 73);
        viewIdMap.put(R.id.tvSeqAnswerText, 74);
        viewIdMap.put(R.id.imageArrow, 75);
        viewIdMap.put(R.id.conAnswerLay, 76);
        viewIdMap.put(R.id.tv, 77);
        viewIdMap.put(R.id.imgCloseAnswer, 78);
        viewIdMap.put(R.id.guideLineBeginInError, 79);
        viewIdMap.put(R.id.guideLineEndInError, 80);
        viewIdMap.put(R.id.tv_reg_per_error, 81);
        viewIdMap.put(R.id.viewPasswordBottomV_d, 82);
        viewIdMap.put(R.id.viewPasswordBottomV, 83);
        viewIdMap.put(R.id.guideLineBegin_notes, 84);
        viewIdMap.put(R.id.reg_per_note_label, 85);
        viewIdMap.put(R.id.reg_per_note_content, 86);
        viewIdMap.put(R.id.reg_per_note_content_two, 87);
    }

    /**
     * Each cast must match the parameter order of the RegistrationBindingBase constructor: slot 3
     * becomes etInput, slot 2 tvTitle, slot 4 btnNext, slot 1 layContent and slot 0
     * layRootPersonal. The 0 after view is the number of observed local fields, which is why
     * onFieldChange has nothing to handle.
     */
    private PersonalRegistrationBinding2(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (TextView) views[26], (CustomButton) views[4], (ConstraintLayout) views[76], (AppCompatImageView) views[58], (ConstraintLayout) views[57], (BankCustomEditText) views[3], (ConstraintLayout) views[65], (ConstraintLayout) views[70], (CustomTextView) views[59], (CustomTextView) views[53], (AppCompatImageView) views[52], (ConstraintLayout) views[51], (BankCustomEditText) views[54], (CustomTextView) views[68], (Group) views[69], (Guideline) views[9], (Guideline) views[18], (Guideline) views[79], (Guideline) views[17], (Guideline) views[84], (Guideline) views[10], (Guideline) views[19], (Guideline) views[80], (ImageView) views[72], (ImageView) views[75], (ImageView) views[67], (ImageView) views[78], (AppCompatImageView) views[31], (ImageView) views[21], (ImageView) views[23], (CustomTextView) views[46], (ConstraintLayout) views[38], (AppBarLayout) views[6], (ConstraintLayout) views[29], (ConstraintLayout) views[34], (ConstraintLayout) views[44], (ConstraintLayout) views[16], (ConstraintLayout) views[11], (ConstraintLayout) views[20], (LinearLayout) views[1], (AppCompatImageView) views[45], (UserNameFiledNewUi) views[35], (CustomTextView) views[22], (CustomTextView) views[12], (ImageView) views[63], (ConstraintLayout) views[62], (CustomTextView) views[64], (CustomTextView) views[15], (CustomTextView) views[14], (ConstraintLayout) views[8], (ConstraintLayout) views[0], (AppCompatRadioButton) views[50], (CustomTextView) views[2], (ImageView) views[39], (CustomTextView) views[27], (AppCompatRadioButton) views[48], (AppCompatRadioButton) views[49], (CustomTextView) views[86], (CustomTextView) views[87], (CustomTextView) views[85], (ImageView) views[13], (RadioGroup) views[47], (ScrollView) views[7], (AppCompatImageView) views[60], (AppCompatImageView) views[55], (View) views[5], (CustomEdittext) views[77], (CustomTextView) views[24], (CustomTextView) views[40], (CustomTextView) views[30], (CustomEdittext) views[32], (CustomTextView) views[43], (CustomTextView) views[41], (CustomTextView) views[37], (CustomTextView) views[25], (CustomTextView) views[81], (CustomTextView) views[73], (CustomTextView) views[74], (View) views[28], (View) views[71], (View) views[42], (View) views[33], (View) views[36], (View) views[56], (CardView) views[83], (View) views[82], (View) views[61], (View) views[66]);
        // Clears the tags that mapBindings used to find the five tagged views, and setRootTag then
        // ties the root view to this binding.
        this.btnNext.setTag(null);
        this.etInput.setTag(null);
        this.layContent.setTag(null);
        this.layRootPersonal.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll so that the listener already exists when the first full
        // pass sets it on btnNext.
        this.clickListener = new RegistrationClickHandler(this, 1);
        invalidateAll();
    }

    public PersonalRegistrationBinding2(DataBindingComponent bindingComponent, View view) {
        // Passes 88 as the view count, one more than the highest index (87) in viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 88, includes, viewIdMap));
    }

    /**
     * Sets only bit 4, not bit 1. Because executeBindings tests mask 5 for the text values, a full
     * pass still reads the presenter: 4 & 5 = 4, which is nonzero.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set, that is, from invalidateAll or setPresenter
        // until executeBindings clears the flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setPresenter(RegistrationViewModel registrationViewModel) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mPresenter = registrationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 16 is the same variable id that setVariable accepts, so observers of that id learn about
        // the new presenter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String dateOfBirth;
        String newPassword;
        // Copies and zeroes the flags under the lock, so a setPresenter that arrives during this
        // pass sets a fresh bit and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reads the presenter once, so the null check and both getters use the same object even if
        // setPresenter runs meanwhile.
        RegistrationViewModel registrationViewModel = this.mPresenter;
        // bit 4 is set by h() for the first pass, bit 1 when a presenter is set
        if ((dirtyFlags & 5) != 0) {
            if (registrationViewModel != null) {
                dateOfBirth = registrationViewModel.getDateOfBirth();
                newPassword = registrationViewModel.getNewPassword();
            } else {
                // With no presenter both values stay null, so a pass after setPresenter(null)
                // pushes null text into etInput and tvTitle.
                dateOfBirth = null;
                newPassword = null;
            }
        } else {
            // With neither bit 1 nor bit 4 set, the text block below is skipped as well, so these
            // nulls are never written to the views.
            dateOfBirth = null;
            newPassword = null;
        }
        // The click listener and text watchers do not depend on the presenter, so they are
        // attached only on a full pass and not on every presenter change. The watchers pass null
        // for the before, on and after callbacks and supply only the inverse listener, which runs
        // after each text change.
        if ((4 & dirtyFlags) != 0) {
            this.btnNext.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.etInput, null, null, null, this.inputTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvTitle, null, null, null, this.accountTextAttrChanged);
        }
        if ((dirtyFlags & 5) != 0) {
            // After setPresenter alone, dirtyFlags is 1 and dirtyFlags & 5 is 1, so only this block
            // runs. On the first pass after h(), dirtyFlags is 4 and both blocks run.
            TextViewBindingAdapter.setText(this.etInput, newPassword);
            TextViewBindingAdapter.setText(this.tvTitle, dateOfBirth);
        }
    }

    @Override
    public final void onClick(int i, View view) {
        RegistrationViewModel registrationViewModel = this.mPresenter;
        if (registrationViewModel != null) {
            registrationViewModel.submitProfile();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setPresenter((RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
