/*
 * Binds a registration-screen layout to a fragment by wiring the fragment's methods to clicks on
 * thirteen views. The public constructor resolves every view into a 100-slot array and hands the
 * views to the superclass. It then calls invalidateAll, which sets a dirty bit and asks the
 * framework for a rebind. On the rebind, executeBindings takes the dirty bits, points a set of
 * cached listener objects at the current fragment, and attaches them to the views. Each nested
 * listener class holds one fragment reference and forwards onClick to a single fragment method.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import androidx.databinding.DataBindingComponent;

public class PersonalUserRegBinding extends PersonalRegistrationBinding {

    /**
     * No included layouts are declared, so mapBindings gets null for this argument and resolves
     * only the views of this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to their slots in the bindings array, for views that have an id but
     * no binding expression; the static block fills slots 15 to 99.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Root ConstraintLayout of the inflated layout, taken from slot 0 of the bindings array.
     */
    private final ConstraintLayout mRootView;
    /**
     * Listener instances are cached in these fields and reused on every rebind, so a rebind does
     * not allocate new listener objects; each one is created lazily the first time a non-null
     * fragment is bound.
     */
    private AccountTypeClickListener mAccountTypeListener;
    private DateClickListener mDateListener;
    private PasswordClickListener mPasswordListener;
    private QuestionClickListener mQuestionListener;
    private PatternClickListener mPatternListener;
    private PhoneClickListener mPhoneListener;
    private ConfirmPasswordClickListener mConfirmPasswordListener;
    private OperatorClickListener mOperatorListener;
    private TermsClickListener mTermsListener;
    private NextClickListener mNextListener;
    private ConfirmClickListener mConfirmListener;
    private BackClickListener mBackListener;

    static {
        // Slots 15 to 99 come from this table; slots 0 to 14 are left to mapBindings to fill from
        // the views' binding tags, with slot 0 holding the root.
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.guideStartRoot, 16);
        sViewsWithIds.put(R.id.guideEndRoot, 17);
        sViewsWithIds.put(R.id.conTop, 18);
        sViewsWithIds.put(R.id.texDetails, 19);
        sViewsWithIds.put(R.id.txtRequired, 20);
        sViewsWithIds.put(R.id.personalreg, 21);
        sViewsWithIds.put(R.id.guideStart, 22);
        sViewsWithIds.put(R.id.guideEnd, 23);
        sViewsWithIds.put(R.id.mainView, 24);
        sViewsWithIds.put(R.id.guideUserStart, 25);
        sViewsWithIds.put(R.id.guideUserEnd, 26);
        sViewsWithIds.put(R.id.consMobileView, 27);
        sViewsWithIds.put(R.id.imgPhone, 28);
        sViewsWithIds.put(R.id.tvAccountHint, 29);
        sViewsWithIds.put(R.id.imgUserFlag, 30);
        sViewsWithIds.put(R.id.tvPhoneNumber, 31);
        sViewsWithIds.put(R.id.tvOperator, 32);
        sViewsWithIds.put(R.id.viewOperator, 33);
        sViewsWithIds.put(R.id.viewAccountBottom, 34);
        sViewsWithIds.put(R.id.consAccountType, 35);
        sViewsWithIds.put(R.id.imgAccountType, 36);
        sViewsWithIds.put(R.id.tvAccountTypeHint, 37);
        sViewsWithIds.put(R.id.tvAccountTypeLevel, 38);
        sViewsWithIds.put(R.id.viewAccountType, 39);
        sViewsWithIds.put(R.id.consName, 40);
        sViewsWithIds.put(R.id.userNameLayout, 41);
        sViewsWithIds.put(R.id.viewName, 42);
        sViewsWithIds.put(R.id.groupAfterDatePicker, 43);
        sViewsWithIds.put(R.id.groupDatePicker, 44);
        sViewsWithIds.put(R.id.tvSelectDate, 45);
        sViewsWithIds.put(R.id.tvSelectError, 46);
        sViewsWithIds.put(R.id.tvDateFormat, 47);
        sViewsWithIds.put(R.id.viewAge, 48);
        sViewsWithIds.put(R.id.imgDate, 49);
        sViewsWithIds.put(R.id.tvAccountDateHint, 50);
        sViewsWithIds.put(R.id.tvDateSelect, 51);
        sViewsWithIds.put(R.id.viewDate, 52);
        sViewsWithIds.put(R.id.consPassword, 53);
        sViewsWithIds.put(R.id.imgPassword, 54);
        sViewsWithIds.put(R.id.tvPasswordHint, 55);
        sViewsWithIds.put(R.id.guidePassword, 56);
        sViewsWithIds.put(R.id.imgPasswordType, 57);
        sViewsWithIds.put(R.id.customTextView4, 58);
        sViewsWithIds.put(R.id.imgPasswordTick, 59);
        sViewsWithIds.put(R.id.imgPattern, 60);
        sViewsWithIds.put(R.id.customTextView5, 61);
        sViewsWithIds.put(R.id.imgPatternTick, 62);
        sViewsWithIds.put(R.id.viewPassword, 63);
        sViewsWithIds.put(R.id.groupApplyPattern, 64);
        sViewsWithIds.put(R.id.imgApplied, 65);
        sViewsWithIds.put(R.id.txtApplied, 66);
        sViewsWithIds.put(R.id.viewAppliedPattern, 67);
        sViewsWithIds.put(R.id.consUserPassword, 68);
        sViewsWithIds.put(R.id.groupAfterselectPasss, 69);
        sViewsWithIds.put(R.id.imgUserPass, 70);
        sViewsWithIds.put(R.id.etdPasswordHint, 71);
        sViewsWithIds.put(R.id.edtUserPassword, 72);
        sViewsWithIds.put(R.id.viewUserPass, 73);
        sViewsWithIds.put(R.id.consUserConPassword, 74);
        sViewsWithIds.put(R.id.imgUserConPass, 75);
        sViewsWithIds.put(R.id.etdPasswordConHint, 76);
        sViewsWithIds.put(R.id.edtUserConPassword, 77);
        sViewsWithIds.put(R.id.viewUserPassCon, 78);
        sViewsWithIds.put(R.id.groupAfterselectPasssCon, 79);
        sViewsWithIds.put(R.id.groupSeqAfter, 80);
        sViewsWithIds.put(R.id.groupSeqBefore, 81);
        sViewsWithIds.put(R.id.tvSelectQuestion, 82);
        sViewsWithIds.put(R.id.tvQuestionError, 83);
        sViewsWithIds.put(R.id.imgQuestion, 84);
        sViewsWithIds.put(R.id.imgChoose, 85);
        sViewsWithIds.put(R.id.tvQuestHint, 86);
        sViewsWithIds.put(R.id.tvSelectQues, 87);
        sViewsWithIds.put(R.id.viewQues, 88);
        sViewsWithIds.put(R.id.conAnswerLay, 89);
        sViewsWithIds.put(R.id.outlinedTextField, 90);
        sViewsWithIds.put(R.id.edtSeqAnswer, 91);
        sViewsWithIds.put(R.id.viewAnswer, 92);
        sViewsWithIds.put(R.id.txtTerms, 93);
        sViewsWithIds.put(R.id.imgChooseTerm, 94);
        sViewsWithIds.put(R.id.tvRegisterError, 95);
        sViewsWithIds.put(R.id.consNotes, 96);
        sViewsWithIds.put(R.id.guideLineBegin_notes, 97);
        sViewsWithIds.put(R.id.reg_per_note_label, 98);
        sViewsWithIds.put(R.id.reg_per_note_content, 99);
    }

    /**
     * Entry point used to build the binding for an already-inflated root view.
     */
    public PersonalUserRegBinding(DataBindingComponent bindingComponent, View root) {
        // The 100 passed to mapBindings is the array size; the highest slot in sViewsWithIds is
        // 99, so every index the static block uses fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 100, sIncludes, sViewsWithIds));
    }

    /**
     * Takes the resolved view array, passes the typed views to the superclass, then prepares the
     * root and schedules the first bind.
     */
    private PersonalUserRegBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of locally observed fields, which matches onFieldChange having
        // nothing to react to. Each cast must match the real view class in that slot; a mismatch
        // fails here with a ClassCastException while the binding is being built.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.melvivia.digitalkyats.customView.CustomButton) bindings[14]
                , (android.widget.CheckBox) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[89]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[96]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[58]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[61]
                , (com.melvivia.digitalkyats.customView.CustomInputEdittext) bindings[91]
                , (com.melvivia.digitalkyats.customView.BankCustomEditText) bindings[77]
                , (com.melvivia.digitalkyats.customView.BankCustomEditText) bindings[72]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[76]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[71]
                , (androidx.constraintlayout.widget.Group) bindings[43]
                , (androidx.constraintlayout.widget.Group) bindings[69]
                , (androidx.constraintlayout.widget.Group) bindings[79]
                , (androidx.constraintlayout.widget.Group) bindings[64]
                , (androidx.constraintlayout.widget.Group) bindings[44]
                , (androidx.constraintlayout.widget.Group) bindings[80]
                , (androidx.constraintlayout.widget.Group) bindings[81]
                , (androidx.constraintlayout.widget.Guideline) bindings[23]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[97]
                , (androidx.constraintlayout.widget.Guideline) bindings[56]
                , (androidx.constraintlayout.widget.Guideline) bindings[22]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (androidx.constraintlayout.widget.Guideline) bindings[26]
                , (androidx.constraintlayout.widget.Guideline) bindings[25]
                , (android.widget.ImageView) bindings[36]
                , (android.widget.ImageView) bindings[65]
                , (android.widget.ImageView) bindings[85]
                , (android.widget.ImageView) bindings[94]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[49]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.ImageView) bindings[59]
                , (android.widget.ImageView) bindings[57]
                , (android.widget.ImageView) bindings[60]
                , (android.widget.ImageView) bindings[62]
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ImageView) bindings[84]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[75]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[70]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
                , (com.google.android.material.textfield.TextInputLayout) bindings[90]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[99]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[98]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[19]
                , (android.view.View) bindings[15]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[50]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[29]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[37]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[38]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[47]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[51]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[8]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[6]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[32]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[55]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[31]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[86]
                , (android.widget.TextView) bindings[83]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[95]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[45]
                , (android.widget.TextView) bindings[46]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[87]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[82]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[66]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[20]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[93]
                , (com.melvivia.digitalkyats.username.UserNameFiledNewUi) bindings[41]
                , (android.view.View) bindings[34]
                , (android.view.View) bindings[39]
                , (android.view.View) bindings[48]
                , (android.view.View) bindings[92]
                , (android.view.View) bindings[67]
                , (android.view.View) bindings[52]
                , (android.view.View) bindings[42]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[63]
                , (android.view.View) bindings[88]
                , (android.view.View) bindings[73]
                , (android.view.View) bindings[78]
        );
        // The views in slots 1 to 14 were found by their binding tags; setting each tag to null
        // removes those marker tags once the views are resolved.
        this.appBarLayout.setTag(null);
        this.submitButton.setTag(null);
        this.termsCheckBox.setTag(null);
        this.pinCodeLayout.setTag(null);
        this.dobLayout.setTag(null);
        this.panLayout.setTag(null);
        this.lastNameLayout.setTag(null);
        this.aadhaarLayout.setTag(null);
        this.fifthIcon.setTag(null);
        this.seventhIcon.setTag(null);
        this.labelText10.setTag(null);
        this.labelText11.setTag(null);
        // The root is read from slot 0 and its tag cleared in the same way as the other tagged
        // views.
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.fifteenthIcon.setTag(null);
        this.sixteenthIcon.setTag(null);
        // Registers this binding on the root view so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Schedules the first executeBindings, so listeners are attached without any caller having
        // to request it.
        invalidateAll();
    }

    /**
     * Marks the binding dirty and asks for a rebind; the listeners are reattached on the next
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x2 replaces any earlier bits rather than being ORed in. Because 0x2 & 0x3
            // = 0x2 is non-zero, the next executeBindings passes both of its mask checks.
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so the lock is held only while the flag is written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a rebind requested while
        // this method runs sets fresh bits instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fragment variable held by the superclass once, so every listener in this pass
        // uses the same fragment instance.
        com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment = this.fragment;
        // Only this variable starts as null. The else branch below nulls the others but not this
        // one, so every listener is definitely assigned before use.
        PhoneClickListener phoneListener = null;
        DateClickListener dateListener;
        PasswordClickListener passwordListener;
        QuestionClickListener questionListener;
        PatternClickListener patternListener;
        ConfirmPasswordClickListener confirmPasswordListener;
        OperatorClickListener operatorListener;
        TermsClickListener termsListener;
        NextClickListener nextListener;
        ConfirmClickListener confirmListener;
        BackClickListener backListener;
        AccountTypeClickListener accountTypeListener;

        // Listeners are built only when bit 0x1 or 0x2 is set and a fragment exists. For example,
        // after invalidateAll the flags are 0x2, and 0x2 & 0x3 is non-zero, so with a non-null
        // fragment the block runs.
        if ((dirtyFlags & 0x3L) != 0 && fragment != null) {
            // each listener is created once and then pointed at the current fragment
            if (mAccountTypeListener == null) {
                mAccountTypeListener = new AccountTypeClickListener();
            }
            // setFragment returns the listener itself when given a non-null fragment. Since this
            // branch is reached only with a non-null fragment, each local here ends up non-null.
            accountTypeListener = mAccountTypeListener.setFragment(fragment);
            if (mDateListener == null) {
                mDateListener = new DateClickListener();
            }
            dateListener = mDateListener.setFragment(fragment);
            if (mPasswordListener == null) {
                mPasswordListener = new PasswordClickListener();
            }
            passwordListener = mPasswordListener.setFragment(fragment);
            if (mQuestionListener == null) {
                mQuestionListener = new QuestionClickListener();
            }
            questionListener = mQuestionListener.setFragment(fragment);
            if (mPatternListener == null) {
                mPatternListener = new PatternClickListener();
            }
            patternListener = mPatternListener.setFragment(fragment);
            if (mPhoneListener == null) {
                mPhoneListener = new PhoneClickListener();
            }
            phoneListener = mPhoneListener.setFragment(fragment);
            if (mConfirmPasswordListener == null) {
                mConfirmPasswordListener = new ConfirmPasswordClickListener();
            }
            confirmPasswordListener = mConfirmPasswordListener.setFragment(fragment);
            if (mOperatorListener == null) {
                mOperatorListener = new OperatorClickListener();
            }
            operatorListener = mOperatorListener.setFragment(fragment);
            if (mTermsListener == null) {
                mTermsListener = new TermsClickListener();
            }
            termsListener = mTermsListener.setFragment(fragment);
            if (mNextListener == null) {
                mNextListener = new NextClickListener();
            }
            nextListener = mNextListener.setFragment(fragment);
            if (mConfirmListener == null) {
                mConfirmListener = new ConfirmClickListener();
            }
            confirmListener = mConfirmListener.setFragment(fragment);
            if (mBackListener == null) {
                mBackListener = new BackClickListener();
            }
            backListener = mBackListener.setFragment(fragment);
        } else {
            backListener = null;
            confirmListener = null;
            accountTypeListener = null;
            dateListener = null;
            passwordListener = null;
            questionListener = null;
            patternListener = null;
            confirmPasswordListener = null;
            operatorListener = null;
            termsListener = null;
            nextListener = null;
        }
        // The same mask check as above, now without the fragment test. When the fragment is null
        // the views still get updated, but with null listeners, which detaches any listeners set
        // earlier.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each setOnClickListener replaces whatever listener the view had before, so the views
            // always reflect the latest fragment.
            this.submitButton.setOnClickListener(phoneListener);
            // termsCheckBox and aadhaarLayout both receive the same confirmPasswordListener
            // instance, so a click on either one calls the same fragment method.
            this.termsCheckBox.setOnClickListener(confirmPasswordListener);
            this.pinCodeLayout.setOnClickListener(backListener);
            this.dobLayout.setOnClickListener(dateListener);
            this.panLayout.setOnClickListener(operatorListener);
            this.lastNameLayout.setOnClickListener(questionListener);
            this.aadhaarLayout.setOnClickListener(confirmPasswordListener);
            this.fifthIcon.setOnClickListener(confirmListener);
            this.seventhIcon.setOnClickListener(nextListener);
            this.labelText10.setOnClickListener(termsListener);
            this.labelText11.setOnClickListener(passwordListener);
            // The last two assignments finish wiring all thirteen clickable views; nothing else in
            // this class touches their click listeners.
            this.fifteenthIcon.setOnClickListener(accountTypeListener);
            this.sixteenthIcon.setOnClickListener(patternListener);
        }
    }
    // Listener Stub Implementations

    public static class ConfirmPasswordClickListener implements android.view.View.OnClickListener {
        /**
         * The fragment that clicks are forwarded to. It is set through setFragment and read on
         * every click.
         */
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        /**
         * Stores the fragment and returns this, or null when the fragment is null. The caller can
         * pass the result straight to setOnClickListener, so a null fragment results in no
         * listener on the view.
         */
        public ConfirmPasswordClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Dereferences the stored fragment directly. It is non-null here because
            // executeBindings attaches this listener only after a setFragment call with a non-null
            // fragment.
            this.value.onTermsClick(view);
        }
    }

    /**
     * Holds a fragment and forwards clicks to its togglePasswordVisibility method; it uses the
     * same setFragment null-return rule.
     */
    public static class TermsClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public TermsClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view through unchanged, so the fragment method can tell which
            // view was clicked.
            this.value.togglePasswordVisibility(view);
        }
    }

    /**
     * Forwards clicks to the fragment's clearSeqAnswer method; the instance is cached in
     * mConfirmListener and reused across binds.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public ConfirmClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.clearSeqAnswer(view);
        }
    }

    /**
     * Forwards clicks to the fragment's onSubmitClick method. executeBindings attaches it to
     * submitButton.
     */
    public static class PhoneClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public PhoneClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // The only place in this class that calls onSubmitClick; it runs when submitButton is
            // clicked.
            this.value.onSubmitClick(view);
        }
    }

    /**
     * Forwards clicks to the fragment's resetPasswordSection method. executeBindings attaches it
     * to pinCodeLayout.
     */
    public static class BackClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public BackClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.resetPasswordSection(view);
        }
    }

    /**
     * Forwards clicks to the fragment's navigateToPattern method. executeBindings attaches it to
     * panLayout.
     */
    public static class OperatorClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public OperatorClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.navigateToPattern(view);
        }
    }

    /**
     * Forwards clicks to the fragment's showPasswordEntry method. executeBindings attaches it to
     * sixteenthIcon.
     */
    public static class PatternClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public PatternClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.showPasswordEntry(view);
        }
    }

    /**
     * Forwards clicks to the fragment's onDemoClick method. executeBindings attaches it to
     * seventhIcon.
     */
    public static class NextClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public NextClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onDemoClick(view);
        }
    }

    /**
     * Forwards clicks to the fragment's showConPasswordEntry method. executeBindings attaches it
     * to fifteenthIcon.
     */
    public static class AccountTypeClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public AccountTypeClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.showConPasswordEntry(view);
        }
    }

    /**
     * Forwards clicks to the fragment's onDateClick method. executeBindings attaches it to
     * dobLayout.
     */
    public static class DateClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public DateClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onDateClick(view);
        }
    }

    /**
     * Forwards clicks to the fragment's onNextClick method. executeBindings attaches it to
     * lastNameLayout.
     */
    public static class QuestionClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public QuestionClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onNextClick(view);
        }
    }

    /**
     * Forwards clicks to the fragment's toggleConPasswordVisibility method. executeBindings
     * attaches it to labelText11.
     */
    public static class PasswordClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value;

        public PasswordClickListener setFragment(
                com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.toggleConPasswordVisibility(view);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
