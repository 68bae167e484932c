/*
 * Binds the personal registration layout to a PersonalUserRegFragment by wiring eleven click
 * targets to fragment methods. The public constructor maps the inflated hierarchy into a 71-slot
 * array: it indexes views by ID through sViewsWithIds, while the click targets and the root fill
 * slots 0 to 11. It then passes the cast views to the base class, clears their tags and marks
 * everything dirty. executeBindings later reads the fragment, reuses one small listener object per
 * handler and attaches the listeners. mDirtyFlags, guarded by the instance lock, decides whether a
 * pass does any work.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomInputEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment;
import androidx.databinding.DataBindingComponent;

public class PersonalRegBindingImpl extends PersonalRegBindingBase {

    /**
     * There are no included layouts, so mapBindings receives null and resolves none.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout ID to its slot in the array that mapBindings returns, covering slots 12 to
     * 70. The private constructor casts data[n] using these same numbers, so changing a slot here
     * requires the matching cast to change too.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.personalreg, 12);
        sViewsWithIds.put(R.id.mainView, 13);
        sViewsWithIds.put(R.id.imgDate, 14);
        sViewsWithIds.put(R.id.tvSelectError, 15);
        sViewsWithIds.put(R.id.viewAge, 16);
        sViewsWithIds.put(R.id.viewDate, 17);
        sViewsWithIds.put(R.id.groupAfterDatePicker, 18);
        sViewsWithIds.put(R.id.groupDatePicker, 19);
        sViewsWithIds.put(R.id.tvSelectDate, 20);
        sViewsWithIds.put(R.id.tvDateFormat, 21);
        sViewsWithIds.put(R.id.tvAccountDateHint, 22);
        sViewsWithIds.put(R.id.tvDateSelect, 23);
        sViewsWithIds.put(R.id.consPassword, 24);
        sViewsWithIds.put(R.id.imgPassword, 25);
        sViewsWithIds.put(R.id.imgApplied, 26);
        sViewsWithIds.put(R.id.viewPassword, 27);
        sViewsWithIds.put(R.id.viewAppliedPattern, 28);
        sViewsWithIds.put(R.id.imgPasswordType, 29);
        sViewsWithIds.put(R.id.imgPasswordTick, 30);
        sViewsWithIds.put(R.id.customTextView4, 31);
        sViewsWithIds.put(R.id.imgPattern, 32);
        sViewsWithIds.put(R.id.imgPatternTick, 33);
        sViewsWithIds.put(R.id.customTextView5, 34);
        sViewsWithIds.put(R.id.groupApplyPattern, 35);
        sViewsWithIds.put(R.id.guidePassword, 36);
        sViewsWithIds.put(R.id.tvPasswordHint, 37);
        sViewsWithIds.put(R.id.txtApplied, 38);
        sViewsWithIds.put(R.id.consUserPassword, 39);
        sViewsWithIds.put(R.id.imgUserPass, 40);
        sViewsWithIds.put(R.id.viewUserPass, 41);
        sViewsWithIds.put(R.id.groupAfterselectPasss, 42);
        sViewsWithIds.put(R.id.edtUserPassword, 43);
        sViewsWithIds.put(R.id.etdPasswordHint, 44);
        sViewsWithIds.put(R.id.consUserConPassword, 45);
        sViewsWithIds.put(R.id.imgUserConPass, 46);
        sViewsWithIds.put(R.id.viewUserPassCon, 47);
        sViewsWithIds.put(R.id.groupAfterselectPasssCon, 48);
        sViewsWithIds.put(R.id.edtUserConPassword, 49);
        sViewsWithIds.put(R.id.etdPasswordConHint, 50);
        sViewsWithIds.put(R.id.imgQuestion, 51);
        sViewsWithIds.put(R.id.imgChoose, 52);
        sViewsWithIds.put(R.id.tvQuestionError, 53);
        sViewsWithIds.put(R.id.viewQues, 54);
        sViewsWithIds.put(R.id.groupSeqAfter, 55);
        sViewsWithIds.put(R.id.groupSeqBefore, 56);
        sViewsWithIds.put(R.id.tvQuestHint, 57);
        sViewsWithIds.put(R.id.tvSelectQues, 58);
        sViewsWithIds.put(R.id.tvSelectQuestion, 59);
        sViewsWithIds.put(R.id.conAnswerLay, 60);
        sViewsWithIds.put(R.id.outlinedTextField, 61);
        sViewsWithIds.put(R.id.edtSeqAnswer, 62);
        sViewsWithIds.put(R.id.imgChooseTerm, 63);
        sViewsWithIds.put(R.id.txtTerms, 64);
        sViewsWithIds.put(R.id.guideUserStart, 65);
        sViewsWithIds.put(R.id.guideUserEnd, 66);
        sViewsWithIds.put(R.id.guideStart, 67);
        sViewsWithIds.put(R.id.guideEnd, 68);
        sViewsWithIds.put(R.id.guideEndRoot, 69);
        sViewsWithIds.put(R.id.guideStartRoot, 70);
    }

    /**
     * Slot 0 of the mapped array, the root view itself. It is kept here rather than in the base
     * class, and only its tag is touched.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Bit mask of pending rebinding work. It starts at -1 (all bits set), so a pass is already
     * pending before the constructor's invalidateAll replaces it with 2. executeBindings acts only
     * when bit 0 or 1 is set (mask 0x3); both -1 & 3 = 3 and 2 & 3 = 2 pass.
     */
    private long mDirtyFlags = -1;

    /**
     * One cached listener per fragment handler. Each is created lazily the first time
     * executeBindings sees a fragment, and later passes only point it at the current fragment.
     */
    private ShowConPasswordEntryListener mShowConPasswordEntryListener;
    private OnDateClickListener mOnDateClickListener;
    private OnTermsClickListener mOnTermsClickListener;
    private ToggleConPasswordVisibilityListener mToggleConPasswordVisibilityListener;
    private NavigateToPatternListener mNavigateToPatternListener;
    private TogglePasswordVisibilityListener mTogglePasswordVisibilityListener;
    private OnNextClickListener mOnNextClickListener;
    private ShowPasswordEntryListener mShowPasswordEntryListener;
    private ClearSeqAnswerListener mClearSeqAnswerListener;
    private ResetPasswordSectionListener mResetPasswordSectionListener;

    /**
     * 71 is the array size mapBindings fills: slots 0 through 70, the highest being guideStartRoot
     * at 70.
     */
    public PersonalRegBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 71, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast relies on the slot holding that widget type, and a mismatch throws
     * ClassCastException here. The arguments follow the base constructor's parameter order, not
     * slot order.
     */
    private PersonalRegBindingImpl(DataBindingComponent component, View root, Object[] data) {
        super(component, root, 0,
                (CheckBox) data[11],
                (ConstraintLayout) data[60],
                (ConstraintLayout) data[2],
                (ConstraintLayout) data[1],
                (ConstraintLayout) data[24],
                (ConstraintLayout) data[3],
                (ConstraintLayout) data[8],
                (ConstraintLayout) data[10],
                (ConstraintLayout) data[45],
                (ConstraintLayout) data[39],
                (CustomTextView) data[31],
                (CustomTextView) data[34],
                (CustomInputEdittext) data[62],
                (BankCustomEditText) data[49],
                (BankCustomEditText) data[43],
                (CustomTextView) data[50],
                (CustomTextView) data[44],
                (Group) data[18],
                (Group) data[42],
                (Group) data[48],
                (Group) data[35],
                (Group) data[19],
                (Group) data[55],
                (Group) data[56],
                (Guideline) data[68],
                (Guideline) data[69],
                (Guideline) data[36],
                (Guideline) data[67],
                (Guideline) data[70],
                (Guideline) data[66],
                (Guideline) data[65],
                (ImageView) data[26],
                (ImageView) data[52],
                (ImageView) data[63],
                (ImageView) data[9],
                (ImageView) data[14],
                (ImageView) data[25],
                (ImageView) data[30],
                (ImageView) data[29],
                (ImageView) data[32],
                (ImageView) data[33],
                (ImageView) data[51],
                (ImageView) data[6],
                (ImageView) data[4],
                (ImageView) data[46],
                (ImageView) data[40],
                (ConstraintLayout) data[13],
                (com.google.android.material.textfield.TextInputLayout) data[61],
                (ConstraintLayout) data[12],
                (CustomTextView) data[22],
                (CustomTextView) data[21],
                (CustomTextView) data[23],
                (CustomTextView) data[7],
                (CustomTextView) data[5],
                (CustomTextView) data[37],
                (CustomTextView) data[57],
                (TextView) data[53],
                (CustomTextView) data[20],
                (TextView) data[15],
                (CustomTextView) data[58],
                (CustomTextView) data[59],
                (CustomTextView) data[38],
                (CustomTextView) data[64],
                (View) data[16],
                (View) data[28],
                (View) data[17],
                (View) data[27],
                (View) data[54],
                (View) data[41],
                (View) data[47]);
        // These twelve views, rootLayout included, are the ones absent from sViewsWithIds and
        // placed by mapBindings from their tags. Clearing each tag once the view is mapped leaves
        // it free for other use.
        this.checkBox.setTag(null);
        this.resetPasswordLayout.setTag(null);
        this.dateLayout.setTag(null);
        this.patternLayout.setTag(null);
        this.nextLayout.setTag(null);
        this.termsLayout.setTag(null);
        this.clearAnswerImage.setTag(null);
        this.passwordVisibilityImage.setTag(null);
        this.conPasswordVisibilityImage.setTag(null);
        this.rootLayout = (ConstraintLayout) data[0];
        this.rootLayout.setTag(null);
        this.conPasswordEntryText.setTag(null);
        this.passwordEntryText.setTag(null);
        // Associates this binding with the root view, so the data binding library can look the
        // binding up from that view.
        setRootTag(root);
        // Comes last, after every field is set. It schedules the first pass, which attaches null
        // listeners if no fragment has been assigned by then.
        invalidateAll();
    }

    /**
     * Overwrites the mask with 2 under the lock instead of OR-ing bits in. Because executeBindings
     * tests only the single 0x3 mask, any of those bits triggers all handlers. It then asks the
     * library to schedule a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowConPasswordEntryListener fragmentShowConPasswordEntryAndroidxDatabindingViewDataBindingViewOncli = null;
        OnDateClickListener fragmentOnDateClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = null;
        OnTermsClickListener fragmentOnTermsClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = null;
        ToggleConPasswordVisibilityListener fragmentToggleConPasswordVisibilityAndroidxDatabindingViewDataBindingVie = null;
        NavigateToPatternListener fragmentNavigateToPatternAndroidxDatabindingViewDataBindingViewOnclickAn = null;
        TogglePasswordVisibilityListener fragmentTogglePasswordVisibilityAndroidxDatabindingViewDataBindingViewOn = null;
        OnNextClickListener fragmentOnNextClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = null;
        ShowPasswordEntryListener fragmentShowPasswordEntryAndroidxDatabindingViewDataBindingViewOnclickAn = null;
        ClearSeqAnswerListener fragmentClearSeqAnswerAndroidxDatabindingViewDataBindingViewOnclickAndro = null;
        ResetPasswordSectionListener fragmentResetPasswordSectionAndroidxDatabindingViewDataBindingViewOnclic = null;
        // Read once into a local, so every handler in this pass targets the same fragment even if
        // the field changes meanwhile.
        PersonalUserRegFragment fragment = this.fragment;

        // Without a fragment this block is skipped and every local stays null. The next block then
        // detaches all click handlers rather than leaving listeners bound to an earlier fragment.
        if ((dirtyFlags & 0x3L) != 0 && fragment != null) {
            // read fragment::showConPasswordEntry
            if (mShowConPasswordEntryListener == null) {
                mShowConPasswordEntryListener = new ShowConPasswordEntryListener();
            }
            // For a non-null fragment, setFragment returns the listener itself. Its null branch
            // cannot be reached here, because the enclosing condition already excludes a null
            // fragment.
            fragmentShowConPasswordEntryAndroidxDatabindingViewDataBindingViewOncli = mShowConPasswordEntryListener.setFragment(fragment);

            // read fragment::onDateClick
            if (mOnDateClickListener == null) {
                mOnDateClickListener = new OnDateClickListener();
            }
            fragmentOnDateClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = mOnDateClickListener.setFragment(fragment);

            // read fragment::onTermsClick
            if (mOnTermsClickListener == null) {
                mOnTermsClickListener = new OnTermsClickListener();
            }
            // This one listener object is later attached to two views, checkBox and termsLayout.
            fragmentOnTermsClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = mOnTermsClickListener.setFragment(fragment);

            // read fragment::toggleConPasswordVisibility
            if (mToggleConPasswordVisibilityListener == null) {
                mToggleConPasswordVisibilityListener = new ToggleConPasswordVisibilityListener();
            }
            fragmentToggleConPasswordVisibilityAndroidxDatabindingViewDataBindingVie = mToggleConPasswordVisibilityListener.setFragment(fragment);

            // read fragment::navigateToPattern
            if (mNavigateToPatternListener == null) {
                mNavigateToPatternListener = new NavigateToPatternListener();
            }
            fragmentNavigateToPatternAndroidxDatabindingViewDataBindingViewOnclickAn = mNavigateToPatternListener.setFragment(fragment);

            // read fragment::togglePasswordVisibility
            if (mTogglePasswordVisibilityListener == null) {
                mTogglePasswordVisibilityListener = new TogglePasswordVisibilityListener();
            }
            fragmentTogglePasswordVisibilityAndroidxDatabindingViewDataBindingViewOn = mTogglePasswordVisibilityListener.setFragment(fragment);

            // read fragment::onNextClick
            if (mOnNextClickListener == null) {
                mOnNextClickListener = new OnNextClickListener();
            }
            fragmentOnNextClickAndroidxDatabindingViewDataBindingViewOnclickAndroid = mOnNextClickListener.setFragment(fragment);

            // read fragment::showPasswordEntry
            if (mShowPasswordEntryListener == null) {
                mShowPasswordEntryListener = new ShowPasswordEntryListener();
            }
            fragmentShowPasswordEntryAndroidxDatabindingViewDataBindingViewOnclickAn = mShowPasswordEntryListener.setFragment(fragment);

            // read fragment::clearSeqAnswer
            if (mClearSeqAnswerListener == null) {
                mClearSeqAnswerListener = new ClearSeqAnswerListener();
            }
            fragmentClearSeqAnswerAndroidxDatabindingViewDataBindingViewOnclickAndro = mClearSeqAnswerListener.setFragment(fragment);

            // read fragment::resetPasswordSection
            if (mResetPasswordSectionListener == null) {
                mResetPasswordSectionListener = new ResetPasswordSectionListener();
            }
            fragmentResetPasswordSectionAndroidxDatabindingViewDataBindingViewOnclic = mResetPasswordSectionListener.setFragment(fragment);
        }
        // Runs even when fragment is null. For example, with dirty flags 2 and no fragment, each
        // of the eleven views below receives setOnClickListener(null).
        if ((dirtyFlags & 0x3L) != 0) {
            // checkBox and termsLayout receive the same value, so both views trigger onTermsClick.
            this.checkBox.setOnClickListener(fragmentOnTermsClickAndroidxDatabindingViewDataBindingViewOnclickAndroid);
            this.resetPasswordLayout.setOnClickListener(fragmentResetPasswordSectionAndroidxDatabindingViewDataBindingViewOnclic);
            this.dateLayout.setOnClickListener(fragmentOnDateClickAndroidxDatabindingViewDataBindingViewOnclickAndroid);
            this.patternLayout.setOnClickListener(fragmentNavigateToPatternAndroidxDatabindingViewDataBindingViewOnclickAn);
            this.nextLayout.setOnClickListener(fragmentOnNextClickAndroidxDatabindingViewDataBindingViewOnclickAndroid);
            this.termsLayout.setOnClickListener(fragmentOnTermsClickAndroidxDatabindingViewDataBindingViewOnclickAndroid);
            this.clearAnswerImage.setOnClickListener(fragmentClearSeqAnswerAndroidxDatabindingViewDataBindingViewOnclickAndro);
            this.passwordVisibilityImage.setOnClickListener(fragmentTogglePasswordVisibilityAndroidxDatabindingViewDataBindingViewOn);
            this.conPasswordVisibilityImage.setOnClickListener(fragmentToggleConPasswordVisibilityAndroidxDatabindingViewDataBindingVie);
            this.conPasswordEntryText.setOnClickListener(fragmentShowConPasswordEntryAndroidxDatabindingViewDataBindingViewOncli);
            this.passwordEntryText.setOnClickListener(fragmentShowPasswordEntryAndroidxDatabindingViewDataBindingViewOnclickAn);
        }
    }

    /**
     * Adapts View.OnClickListener to the fragment's showConPasswordEntry, and is attached to
     * conPasswordEntryText. The nine classes below have the same shape, each calling a different
     * fragment method.
     */
    public static class ShowConPasswordEntryListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        /**
         * Stores the target and returns this, or returns null when the target is null. The caller
         * can pass the result straight to setOnClickListener, leaving the view without a handler
         * for a null fragment.
         */
        public ShowConPasswordEntryListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view. value is non-null whenever this instance is attached,
            // because a null fragment makes setFragment return null and the view gets no listener.
            this.value.showConPasswordEntry(arg0);
        }
    }
    /**
     * Attached to dateLayout; the clicked view is forwarded to onDateClick.
     */
    public static class OnDateClickListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public OnDateClickListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDateClick(arg0);
        }
    }
    /**
     * Attached to both checkBox and termsLayout, so one instance serves two views.
     */
    public static class OnTermsClickListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public OnTermsClickListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTermsClick(arg0);
        }
    }
    /**
     * Attached to conPasswordVisibilityImage.
     */
    public static class ToggleConPasswordVisibilityListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public ToggleConPasswordVisibilityListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toggleConPasswordVisibility(arg0);
        }
    }
    /**
     * Attached to patternLayout.
     */
    public static class NavigateToPatternListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public NavigateToPatternListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.navigateToPattern(arg0);
        }
    }
    /**
     * Attached to passwordVisibilityImage.
     */
    public static class TogglePasswordVisibilityListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public TogglePasswordVisibilityListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.togglePasswordVisibility(arg0);
        }
    }
    /**
     * Attached to nextLayout.
     */
    public static class OnNextClickListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public OnNextClickListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextClick(arg0);
        }
    }
    /**
     * Attached to passwordEntryText.
     */
    public static class ShowPasswordEntryListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public ShowPasswordEntryListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showPasswordEntry(arg0);
        }
    }
    /**
     * Attached to clearAnswerImage.
     */
    public static class ClearSeqAnswerListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public ClearSeqAnswerListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearSeqAnswer(arg0);
        }
    }
    /**
     * Attached to resetPasswordLayout.
     */
    public static class ResetPasswordSectionListener implements android.view.View.OnClickListener {
        private PersonalUserRegFragment value;
        public ResetPasswordSectionListener setFragment(PersonalUserRegFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.resetPasswordSection(arg0);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
