/*
 * Connects a form layout's views to a PersonalUserRegFragment. The constructor maps a 101-slot
 * view array into the superclass fields. Each binding pass hands thirteen clickable views one of
 * twelve small listeners, each of which forwards the click to one fragment method. setFragment
 * records the fragment and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings takes
 * and clears both bits under the object lock, then attaches or detaches the listeners. Listeners
 * are cached in fields and repointed on each pass, so a fragment swap reuses the same objects. The
 * only variable id handled is 10.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment;
import androidx.databinding.DataBindingComponent;

/**
 * Its own state is the root view, the twelve cached listeners and the dirty bits; every other view
 * reference lives in the superclass fields.
 */
public class PersonalUserRegBinding3 extends FragmentPersonalUserRegBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped array; its binding tag is cleared together with the other tag-located
     * views.
     */
    private final ConstraintLayout mRootView;
    /**
     * Each listener field stays null until the first pass with a non-null fragment creates it;
     * later passes reuse it and only repoint it.
     */
    private PersonalUserRegBinding3.ShowConPasswordEntryListener showConPasswordEntryListener;
    private PersonalUserRegBinding3.DateClickListener dateClickListener;
    private PersonalUserRegBinding3.ClearSeqAnswerListener clearSeqAnswerListener;
    private PersonalUserRegBinding3.ResetPasswordSectionListener resetPasswordSectionListener;
    private PersonalUserRegBinding3.ToggleConPasswordListener toggleConPasswordListener;
    private PersonalUserRegBinding3.NextClickListener nextClickListener;
    private PersonalUserRegBinding3.ShowPasswordEntryListener showPasswordEntryListener;
    private PersonalUserRegBinding3.SubmitClickListener submitClickListener;
    private PersonalUserRegBinding3.TermsClickListener termsClickListener;
    private PersonalUserRegBinding3.NavigateToPatternListener navigateToPatternListener;
    private PersonalUserRegBinding3.TogglePasswordListener togglePasswordListener;
    private PersonalUserRegBinding3.DemoClickListener demoClickListener;
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2;
     * setFragment adds bit 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;

        // Assigns slots 15 to 100, 86 views, to be found by resource id; slots 0 to 14 are left to
        // binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.guideStartRoot, 16);
        sViewsWithIds.put(R.id.guideEndRoot, 17);
        sViewsWithIds.put(R.id.conTop, 18);
        sViewsWithIds.put(R.id.texDetails, 19);
        sViewsWithIds.put(R.id.txtRequired, 20);
        sViewsWithIds.put(R.id.scrollPersonalreg, 21);
        sViewsWithIds.put(R.id.personalreg, 22);
        sViewsWithIds.put(R.id.guideStart, 23);
        sViewsWithIds.put(R.id.guideEnd, 24);
        sViewsWithIds.put(R.id.mainView, 25);
        sViewsWithIds.put(R.id.guideUserStart, 26);
        sViewsWithIds.put(R.id.guideUserEnd, 27);
        sViewsWithIds.put(R.id.consMobileView, 28);
        sViewsWithIds.put(R.id.imgPhone, 29);
        sViewsWithIds.put(R.id.tvAccountHint, 30);
        sViewsWithIds.put(R.id.imgUserFlag, 31);
        sViewsWithIds.put(R.id.tvPhoneNumber, 32);
        sViewsWithIds.put(R.id.tvOperator, 33);
        sViewsWithIds.put(R.id.viewOperator, 34);
        sViewsWithIds.put(R.id.viewAccountBottom, 35);
        sViewsWithIds.put(R.id.consAccountType, 36);
        sViewsWithIds.put(R.id.imgAccountType, 37);
        sViewsWithIds.put(R.id.tvAccountTypeHint, 38);
        sViewsWithIds.put(R.id.tvAccountTypeLevel, 39);
        sViewsWithIds.put(R.id.viewAccountType, 40);
        sViewsWithIds.put(R.id.consName, 41);
        sViewsWithIds.put(R.id.userNameLayout, 42);
        sViewsWithIds.put(R.id.viewName, 43);
        sViewsWithIds.put(R.id.groupAfterDatePicker, 44);
        sViewsWithIds.put(R.id.groupDatePicker, 45);
        sViewsWithIds.put(R.id.tvSelectDate, 46);
        sViewsWithIds.put(R.id.tvSelectError, 47);
        sViewsWithIds.put(R.id.tvDateFormat, 48);
        sViewsWithIds.put(R.id.viewAge, 49);
        sViewsWithIds.put(R.id.imgDate, 50);
        sViewsWithIds.put(R.id.tvAccountDateHint, 51);
        sViewsWithIds.put(R.id.tvDateSelect, 52);
        sViewsWithIds.put(R.id.viewDate, 53);
        sViewsWithIds.put(R.id.consPassword, 54);
        sViewsWithIds.put(R.id.imgPassword, 55);
        sViewsWithIds.put(R.id.tvPasswordHint, 56);
        sViewsWithIds.put(R.id.guidePassword, 57);
        sViewsWithIds.put(R.id.imgPasswordType, 58);
        sViewsWithIds.put(R.id.customTextView4, 59);
        sViewsWithIds.put(R.id.imgPasswordTick, 60);
        sViewsWithIds.put(R.id.imgPattern, 61);
        sViewsWithIds.put(R.id.customTextView5, 62);
        sViewsWithIds.put(R.id.imgPatternTick, 63);
        sViewsWithIds.put(R.id.viewPassword, 64);
        sViewsWithIds.put(R.id.groupApplyPattern, 65);
        sViewsWithIds.put(R.id.imgApplied, 66);
        sViewsWithIds.put(R.id.txtApplied, 67);
        sViewsWithIds.put(R.id.viewAppliedPattern, 68);
        sViewsWithIds.put(R.id.consUserPassword, 69);
        sViewsWithIds.put(R.id.groupAfterselectPasss, 70);
        sViewsWithIds.put(R.id.imgUserPass, 71);
        sViewsWithIds.put(R.id.etdPasswordHint, 72);
        sViewsWithIds.put(R.id.edtUserPassword, 73);
        sViewsWithIds.put(R.id.viewUserPass, 74);
        sViewsWithIds.put(R.id.consUserConPassword, 75);
        sViewsWithIds.put(R.id.imgUserConPass, 76);
        sViewsWithIds.put(R.id.etdPasswordConHint, 77);
        sViewsWithIds.put(R.id.edtUserConPassword, 78);
        sViewsWithIds.put(R.id.viewUserPassCon, 79);
        sViewsWithIds.put(R.id.groupAfterselectPasssCon, 80);
        sViewsWithIds.put(R.id.groupSeqAfter, 81);
        sViewsWithIds.put(R.id.groupSeqBefore, 82);
        sViewsWithIds.put(R.id.tvSelectQuestion, 83);
        sViewsWithIds.put(R.id.tvQuestionError, 84);
        sViewsWithIds.put(R.id.imgQuestion, 85);
        sViewsWithIds.put(R.id.imgChoose, 86);
        sViewsWithIds.put(R.id.tvQuestHint, 87);
        sViewsWithIds.put(R.id.tvSelectQues, 88);
        sViewsWithIds.put(R.id.viewQues, 89);
        sViewsWithIds.put(R.id.conAnswerLay, 90);
        sViewsWithIds.put(R.id.outlinedTextField, 91);
        sViewsWithIds.put(R.id.edtSeqAnswer, 92);
        sViewsWithIds.put(R.id.viewAnswer, 93);
        sViewsWithIds.put(R.id.txtTerms, 94);
        sViewsWithIds.put(R.id.imgChooseTerm, 95);
        sViewsWithIds.put(R.id.tvRegisterError, 96);
        sViewsWithIds.put(R.id.consNotes, 97);
        sViewsWithIds.put(R.id.guideLineBegin_notes, 98);
        sViewsWithIds.put(R.id.reg_per_note_label, 99);
        sViewsWithIds.put(R.id.reg_per_note_content, 100);
    }

    public PersonalUserRegBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 101-slot array, one past the highest slot in sViewsWithIds, before
        // the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }

    private PersonalUserRegBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the concrete view class in that slot, and each position must match
        // the superclass constructor's parameter order. A mismatch fails here with
        // ClassCastException or wires a field to the wrong view.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.melvivia.digitalkyats.customView.CustomButton) bindings[14]
                , (android.widget.CheckBox) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[90]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[97]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[69]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[59]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[62]
                , (com.melvivia.digitalkyats.customView.CustomInputEdittext) bindings[92]
                , (com.melvivia.digitalkyats.customView.BankCustomEditText) bindings[78]
                , (com.melvivia.digitalkyats.customView.BankCustomEditText) bindings[73]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[77]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[72]
                , (androidx.constraintlayout.widget.Group) bindings[44]
                , (androidx.constraintlayout.widget.Group) bindings[70]
                , (androidx.constraintlayout.widget.Group) bindings[80]
                , (androidx.constraintlayout.widget.Group) bindings[65]
                , (androidx.constraintlayout.widget.Group) bindings[45]
                , (androidx.constraintlayout.widget.Group) bindings[81]
                , (androidx.constraintlayout.widget.Group) bindings[82]
                , (androidx.constraintlayout.widget.Guideline) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[98]
                , (androidx.constraintlayout.widget.Guideline) bindings[57]
                , (androidx.constraintlayout.widget.Guideline) bindings[23]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (androidx.constraintlayout.widget.Guideline) bindings[27]
                , (androidx.constraintlayout.widget.Guideline) bindings[26]
                , (android.widget.ImageView) bindings[37]
                , (android.widget.ImageView) bindings[66]
                , (android.widget.ImageView) bindings[86]
                , (android.widget.ImageView) bindings[95]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[50]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[55]
                , (android.widget.ImageView) bindings[60]
                , (android.widget.ImageView) bindings[58]
                , (android.widget.ImageView) bindings[61]
                , (android.widget.ImageView) bindings[63]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.ImageView) bindings[85]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[76]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[71]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
                , (com.google.android.material.textfield.TextInputLayout) bindings[91]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[100]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[99]
                , (androidx.core.widget.NestedScrollView) bindings[21]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[19]
                , (android.view.View) bindings[15]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[51]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[30]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[38]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[39]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[48]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[52]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[8]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[6]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[33]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[56]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[32]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[87]
                , (android.widget.TextView) bindings[84]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[96]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[46]
                , (android.widget.TextView) bindings[47]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[88]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[83]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[67]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[20]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[94]
                , (com.melvivia.digitalkyats.username.UserNameFiledNewUi) bindings[42]
                , (android.view.View) bindings[35]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[49]
                , (android.view.View) bindings[93]
                , (android.view.View) bindings[68]
                , (android.view.View) bindings[53]
                , (android.view.View) bindings[43]
                , (android.view.View) bindings[34]
                , (android.view.View) bindings[64]
                , (android.view.View) bindings[89]
                , (android.view.View) bindings[74]
                , (android.view.View) bindings[79]);
        // Fifteen views, counting mRootView, have their binding tags cleared, the same count as
        // the tag-located slots 0 to 14; id-located views are left untouched.
        this.appBar.setTag(null);
        this.btnPersonalRegister.setTag(null);
        this.checkBox.setTag(null);
        this.consPasswordSelect.setTag(null);
        this.consDateBirth.setTag(null);
        this.consPatternSelect.setTag(null);
        this.consSeqQuestions.setTag(null);
        this.consTermAndCont.setTag(null);
        this.imgCloseAnswer.setTag(null);
        this.demoImage.setTag(null);
        this.imgShowPassword.setTag(null);
        this.imgShowConPassword.setTag(null);
        this.mRootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.tvEnterConPassword.setTag(null);
        this.tvEnterPassword.setTag(null);
        // setRootTag marks the root with this binding after the tags are cleared, and
        // invalidateAll queues the first pass. Because no fragment is set yet, that pass gives
        // every clickable view a null listener.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Assigns 0x2 rather than OR-ing it, so a pending 0x1 is absorbed; nothing is lost because
        // executeBindings treats both bits the same.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any dirty bit is set; the bits are cleared only inside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(PersonalUserRegFragment Fragment) {
        // The field is written before the lock is taken, so a pass already running may see either
        // the old or the new fragment. Either way, bit 0x1 makes sure a later pass sees the new
        // one.
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 10 is the id setVariable routes here, so property-change callbacks registered on this
        // binding are told about the new fragment.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a setFragment during the pass leaves its bit
        // for the next pass instead of having it erased.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment = this.fragment;
        // bit 0x1: fragment changed, bit 0x2: everything invalidated
        long fragmentDirtyFlags = dirtyFlags & 0x3L;
        // All twelve locals start null, so when the fragment is null the setOnClickListener calls
        // below detach every listener.
        PersonalUserRegBinding3.ShowConPasswordEntryListener fragmentShowConPasswordEntry = null;
        PersonalUserRegBinding3.DateClickListener fragmentOnDateClick = null;
        PersonalUserRegBinding3.ToggleConPasswordListener fragmentToggleConPasswordVisibility = null;
        PersonalUserRegBinding3.NextClickListener fragmentOnNextClick = null;
        PersonalUserRegBinding3.ShowPasswordEntryListener fragmentShowPasswordEntry = null;
        PersonalUserRegBinding3.SubmitClickListener fragmentOnSubmitClick = null;
        PersonalUserRegBinding3.TermsClickListener fragmentOnTermsClick = null;
        PersonalUserRegBinding3.NavigateToPatternListener fragmentNavigateToPattern = null;
        PersonalUserRegBinding3.TogglePasswordListener fragmentTogglePasswordVisibility = null;
        PersonalUserRegBinding3.DemoClickListener fragmentOnDemoClick = null;
        PersonalUserRegBinding3.ClearSeqAnswerListener fragmentClearSeqAnswer = null;
        PersonalUserRegBinding3.ResetPasswordSectionListener fragmentResetPasswordSection = null;

        // Example: construction leaves 0x2 and setFragment(f) makes 0x3. This pass masks to 3,
        // finds f non-null, creates each listener on first use and points it at f, so each
        // setFragment returns the listener itself. A later setFragment(null) leaves 0x1; this
        // block is skipped and every view below receives null.
        if (fragmentDirtyFlags != 0 && fragment != null) {
            fragmentShowConPasswordEntry = ((this.showConPasswordEntryListener == null) ? (this.showConPasswordEntryListener = new ShowConPasswordEntryListener()) : this.showConPasswordEntryListener).setFragment(fragment);
            fragmentOnDateClick = ((this.dateClickListener == null) ? (this.dateClickListener = new DateClickListener()) : this.dateClickListener).setFragment(fragment);
            fragmentToggleConPasswordVisibility = ((this.toggleConPasswordListener == null) ? (this.toggleConPasswordListener = new ToggleConPasswordListener()) : this.toggleConPasswordListener).setFragment(fragment);
            fragmentOnNextClick = ((this.nextClickListener == null) ? (this.nextClickListener = new NextClickListener()) : this.nextClickListener).setFragment(fragment);
            fragmentShowPasswordEntry = ((this.showPasswordEntryListener == null) ? (this.showPasswordEntryListener = new ShowPasswordEntryListener()) : this.showPasswordEntryListener).setFragment(fragment);
            fragmentOnSubmitClick = ((this.submitClickListener == null) ? (this.submitClickListener = new SubmitClickListener()) : this.submitClickListener).setFragment(fragment);
            fragmentOnTermsClick = ((this.termsClickListener == null) ? (this.termsClickListener = new TermsClickListener()) : this.termsClickListener).setFragment(fragment);
            fragmentNavigateToPattern = ((this.navigateToPatternListener == null) ? (this.navigateToPatternListener = new NavigateToPatternListener()) : this.navigateToPatternListener).setFragment(fragment);
            fragmentTogglePasswordVisibility = ((this.togglePasswordListener == null) ? (this.togglePasswordListener = new TogglePasswordListener()) : this.togglePasswordListener).setFragment(fragment);
            fragmentOnDemoClick = ((this.demoClickListener == null) ? (this.demoClickListener = new DemoClickListener()) : this.demoClickListener).setFragment(fragment);
            fragmentClearSeqAnswer = ((this.clearSeqAnswerListener == null) ? (this.clearSeqAnswerListener = new ClearSeqAnswerListener()) : this.clearSeqAnswerListener).setFragment(fragment);
            fragmentResetPasswordSection = ((this.resetPasswordSectionListener == null) ? (this.resetPasswordSectionListener = new ResetPasswordSectionListener()) : this.resetPasswordSectionListener).setFragment(fragment);
        }
        // Runs on any dirty pass, with or without a fragment. TermsClickListener is shared by
        // checkBox and consTermAndCont, which is how thirteen views take twelve listeners.
        if (fragmentDirtyFlags != 0) {
            this.btnPersonalRegister.setOnClickListener(fragmentOnSubmitClick);
            this.checkBox.setOnClickListener(fragmentOnTermsClick);
            this.consPasswordSelect.setOnClickListener(fragmentResetPasswordSection);
            this.consDateBirth.setOnClickListener(fragmentOnDateClick);
            this.consPatternSelect.setOnClickListener(fragmentNavigateToPattern);
            this.consSeqQuestions.setOnClickListener(fragmentOnNextClick);
            this.consTermAndCont.setOnClickListener(fragmentOnTermsClick);
            this.imgCloseAnswer.setOnClickListener(fragmentClearSeqAnswer);
            this.demoImage.setOnClickListener(fragmentOnDemoClick);
            this.imgShowPassword.setOnClickListener(fragmentTogglePasswordVisibility);
            this.imgShowConPassword.setOnClickListener(fragmentToggleConPasswordVisibility);
            this.tvEnterConPassword.setOnClickListener(fragmentShowConPasswordEntry);
            this.tvEnterPassword.setOnClickListener(fragmentShowPasswordEntry);
        }
    }

    /**
     * Attached to consPasswordSelect; passes the clicked view to fragment.resetPasswordSection.
     */
    public static class ResetPasswordSectionListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // The fragment is non-null whenever this listener is attached, because executeBindings
            // only hands it to a view after a setFragment call with a non-null fragment.
            this.fragment.resetPasswordSection(arg0);
        }

        /**
         * Returns null for a null fragment so the result can go straight to setOnClickListener;
         * executeBindings only calls it with a non-null fragment, so there it returns this.
         */
        public PersonalUserRegBinding3.ResetPasswordSectionListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Sends clicks on imgCloseAnswer to fragment.clearSeqAnswer, with the same forwarding shape as
     * the other eleven listeners.
     */
    public static class ClearSeqAnswerListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // The fragment is read at click time, so repointing the cached listener in a later
            // pass redirects clicks without reattaching it.
            this.fragment.clearSeqAnswer(arg0);
        }

        /**
         * Stores the fragment and returns this, or null when given null, which lets
         * executeBindings pass the result straight to the view.
         */
        public PersonalUserRegBinding3.ClearSeqAnswerListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Forwards clicks on demoImage to fragment.onDemoClick.
     */
    public static class DemoClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // The view argument is handed on exactly as received; no check is made on which view
            // fired.
            this.fragment.onDemoClick(arg0);
        }

        /**
         * Repoints the cached instance. Only the first pass with a fragment creates it; later
         * passes just call this.
         */
        public PersonalUserRegBinding3.DemoClickListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Wired to imgShowPassword; each click calls fragment.togglePasswordVisibility.
     */
    public static class TogglePasswordListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Any visibility state lives in the fragment; this listener holds only the fragment
            // reference.
            this.fragment.togglePasswordVisibility(arg0);
        }

        /**
         * Called once per dirty pass with the current non-null fragment; a null argument yields
         * null rather than this.
         */
        public PersonalUserRegBinding3.TogglePasswordListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Handles consPatternSelect by forwarding to fragment.navigateToPattern.
     */
    public static class NavigateToPatternListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Runs on the UI thread that dispatches the click, using whichever fragment the last
            // binding pass set.
            this.fragment.navigateToPattern(arg0);
        }

        /**
         * The return value is what the view receives, so null here means consPatternSelect is left
         * without a listener.
         */
        public PersonalUserRegBinding3.NavigateToPatternListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * The only listener attached to two views, checkBox and consTermAndCont; clicks on either
     * reach fragment.onTermsClick.
     */
    public static class TermsClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // arg0 is the view that was clicked, so the fragment can tell the checkbox apart from
            // the surrounding layout.
            this.fragment.onTermsClick(arg0);
        }

        /**
         * One cached instance serves both views, so repointing it here updates both at once.
         */
        public PersonalUserRegBinding3.TermsClickListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Bound to btnPersonalRegister; each click goes to fragment.onSubmitClick.
     */
    public static class SubmitClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Whatever the fragment does on submit happens in that method; this listener adds no
            // checks before calling it.
            this.fragment.onSubmitClick(arg0);
        }

        /**
         * Same contract as the other setters: stores the fragment, and returns this for a non-null
         * fragment or null otherwise.
         */
        public PersonalUserRegBinding3.SubmitClickListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Forwards clicks on tvEnterPassword to fragment.showPasswordEntry.
     */
    public static class ShowPasswordEntryListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Dereferences the stored fragment directly; the attachment rule in executeBindings
            // keeps it non-null while this listener is on a view.
            this.fragment.showPasswordEntry(arg0);
        }

        /**
         * The cached field in the binding keeps this instance alive between passes; this setter
         * only swaps the fragment it targets.
         */
        public PersonalUserRegBinding3.ShowPasswordEntryListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Attached to consSeqQuestions; clicks call fragment.onNextClick.
     */
    public static class NextClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked layout through so the fragment receives the same view the user
            // touched.
            this.fragment.onNextClick(arg0);
        }

        /**
         * Returns this once a fragment is set, so the ternary creation in executeBindings yields
         * the listener itself.
         */
        public PersonalUserRegBinding3.NextClickListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Wired to imgShowConPassword; clicks call fragment.toggleConPasswordVisibility, separately
     * from the listener used by imgShowPassword.
     */
    public static class ToggleConPasswordListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Keeps no toggle state of its own; each click is a plain call on the fragment.
            this.fragment.toggleConPasswordVisibility(arg0);
        }

        /**
         * Null in gives null out, matching the other eleven setters, so a missing fragment never
         * produces an attached listener.
         */
        public PersonalUserRegBinding3.ToggleConPasswordListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Handles consDateBirth by forwarding to fragment.onDateClick.
     */
    public static class DateClickListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // Reads the fragment at click time, so a fragment swapped in by a later pass receives
            // the click.
            this.fragment.onDateClick(arg0);
        }

        /**
         * Repoints this shared instance instead of allocating a new listener on every pass.
         */
        public PersonalUserRegBinding3.DateClickListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }


    /**
     * Forwards clicks on tvEnterConPassword to fragment.showConPasswordEntry.
     */
    public static class ShowConPasswordEntryListener implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment;

        @Override
        public void onClick(android.view.View arg0) {
            // The view is passed on unchanged; the listener holds nothing besides the fragment
            // reference.
            this.fragment.showConPasswordEntry(arg0);
        }

        /**
         * Stores the fragment and returns this, or null for a null fragment, as every setter in
         * this binding does.
         */
        public PersonalUserRegBinding3.ShowConPasswordEntryListener setFragment(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }
    }

    /**
     * Only id 10 is handled, and it is routed to setFragment. Other ids return false so callers
     * can see nothing was set, and a value of the wrong type under 10 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setFragment((PersonalUserRegFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, matching the localFieldCount of 0 passed to the superclass, so no
        // field change ever triggers a rebind.
        return false;
    }
}
