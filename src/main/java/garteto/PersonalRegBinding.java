/*
 * Binds the personal registration layout to a PersonalUserRegFragmentActivity and routes taps on
 * its controls to that activity's handler methods. At inflation, mapBindings collects 101 views
 * into an array, and the private constructor passes them to PersonalUserRegBinding2. Slot 0 is the
 * root, slots 1 to 14 are the views whose binding tags the constructor clears, and slots 15 to 100
 * come from the id table built in the static block. setActivity or setVariable stores the
 * activity, sets a dirty bit and requests a rebind. executeBindings later reads and clears the
 * bits under a lock and attaches cached listeners to thirteen views.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity;

public class PersonalRegBinding extends PersonalUserRegBinding2 {

    /**
     * Stays null because the layout pulls in no included sub-layouts. mapBindings receives it
     * together with the id table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the slot in the bindings array where mapBindings stores that view. It
     * covers views that carry an id but no binding tag, so they can only be located by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are resource ids and values are array slots. Each slot appears once, counting up
        // without gaps from 15 to 100, so no two views share a slot.
        sViewsWithIds = new SparseIntArray();
        // Example: the view with id toolbar lands in bindings[15]. The private constructor casts
        // that slot to a plain View and passes it as the matching PersonalUserRegBinding2
        // argument.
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
        // This is the highest slot, 100. The constructor therefore asks mapBindings for 101 slots,
        // so that index 100 is in range.
        sViewsWithIds.put(R.id.reg_per_note_content, 100);
    }

    /**
     * Holds the layout's root ConstraintLayout from slot 0. It is assigned in the private
     * constructor after the super call because it is final here and is not passed up.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each of these twelve fields caches one listener object. executeBindings creates it the first
     * time and reuses it on every later rebind, pointing it at the current activity. They start
     * null and are only written inside executeBindings.
     */
    private SubmitClickListener mActivityBtnSubmitAndroidViewViewOnClickListener;
    private DobClickListener mActivityOnDobClickedAndroidViewViewOnClickListener;
    private InfoClickListener mActivityOnInfoClickedAndroidViewViewOnClickListener;
    private PasswordClickListener mActivityOnPasswordClickedAndroidViewViewOnClickListener;
    private PatternClickListener mActivityOnPatternClickedAndroidViewViewOnClickListener;
    private ConfirmPasswordClickListener mActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener;
    private PasswordFieldClickListener mActivityOpenPasswordFiledAndroidViewViewOnClickListener;
    private SecurityQuestionsClickListener mActivityOpenSequrityQuestionsAndroidViewViewOnClickListener;
    private TermsClickListener mActivityOpenTermAndConsAndroidViewViewOnClickListener;
    private PassEyeClickListener mActivityPassEyeClickedAndroidViewViewOnClickListener;
    private SeqCloseClickListener mActivitySeqCloseAndroidViewViewOnClickListener;
    private ConfirmPassEyeClickListener mActivityTogglePasswordAndroidViewViewOnClickListener;
    // bit 0x1: activity changed, bit 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    /**
     * Inflation entry point. mapBindings walks the view tree under root and fills an Object array
     * of length 101, using binding tags for slots 0 to 14 and sIncludes and sViewsWithIds for the
     * rest. If a view is added to the table, the length 101 must grow with the highest slot.
     */
    public PersonalRegBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 101, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled array and hands the typed views to the superclass. It then keeps the
     * root, clears the temporary tags and schedules the first binding pass.
     */
    private PersonalRegBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts below must follow the PersonalUserRegBinding2 constructor's parameters one for
        // one. A swapped index either throws ClassCastException at inflation or wires a field to
        // the wrong view. The 0 before them is the count of observable local fields, so no model
        // object is watched for changes.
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

        // Views in slots 1 to 14 plus the root were located through tags that the layout set only
        // for mapBindings. Setting each tag to null here frees the tag for other uses. These are
        // the same fields executeBindings later gives click listeners, apart from the app bar and
        // the root.
        this.appBar.setTag(null);
        this.btnPersonalRegister.setTag(null);
        this.checkBox.setTag(null);
        this.consPasswordOption.setTag(null);
        this.consDateBirth.setTag(null);
        this.consPatternOption.setTag(null);
        this.consSeqQuestions.setTag(null);
        this.consTermAndCont.setTag(null);
        this.imgCloseAnswer.setTag(null);
        this.imgInfo.setTag(null);
        this.imgShowConPassword.setTag(null);
        this.imgShowPassword.setTag(null);
        // The root view is taken from slot 0. The superclass is not given it, so this class reads
        // it directly.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvEnterConPassword.setTag(null);
        this.tvEnterPassword.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up again from that
        // view after inflation.
        setRootTag(root);
        // Marks everything dirty before any activity is set. The first executeBindings pass
        // therefore still runs its attach block, and with no activity yet it sets every listener
        // to null.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing it in. Any stored 0x1 bit is dropped, but
     * executeBindings tests both bits with the 0x3 mask, so the next pass does the same full work
     * either way. requestRebind then schedules executeBindings rather than running it here.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any flag bit is set. The flags only return to zero at the start
     * of executeBindings, so a caller sees true from the constructor until the first pass runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the activity in the inherited superSpecialSolveDontLet field and then sets bit 0x1
     * under the same lock that executeBindings uses. Id 10 in notifyPropertyChanged is the same id
     * that setVariable accepts. A null activity is accepted, and the next pass then detaches every
     * click listener.
     */
    @Override
    public void setActivity(PersonalUserRegFragmentActivity Activity) {
        superSpecialSolveDontLet = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }


    /**
     * Runs the pending binding pass. It copies the flags and zeroes them inside one synchronized
     * block, so a setActivity call that arrives mid-pass sets fresh bits and causes a further pass
     * instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the activity once into a local, so every listener in this pass points at the same
        // object even if setActivity runs during the pass.
        PersonalUserRegFragmentActivity superSpecialSolveDontLet = this.superSpecialSolveDontLet;
        // These locals stay null unless the block below runs. A pass with a null activity
        // therefore hands null to every setOnClickListener call.
        SubmitClickListener mappedMActivityBtnSubmitAndroidViewViewOnClickListener = null;
        SeqCloseClickListener mappedMActivitySeqCloseAndroidViewViewOnClickListener = null;
        PasswordClickListener mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener = null;
        SecurityQuestionsClickListener mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener = null;
        PasswordFieldClickListener mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener = null;
        TermsClickListener mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener = null;
        PatternClickListener mappedMActivityOnPatternClickedAndroidViewViewOnClickListener = null;
        ConfirmPassEyeClickListener mappedMActivityTogglePasswordAndroidViewViewOnClickListener = null;
        PassEyeClickListener mappedMActivityPassEyeClickedAndroidViewViewOnClickListener = null;
        InfoClickListener mappedMActivityOnInfoClickedAndroidViewViewOnClickListener = null;
        ConfirmPasswordClickListener mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener = null;
        DobClickListener mappedMActivityOnDobClickedAndroidViewViewOnClickListener = null;


        // Runs only when bit 0x1 or 0x2 is set and an activity exists. Example: after construction
        // the flags are 0x2 and the activity is null, so this block is skipped. After
        // setActivity(a) the flags are 0x1, and all twelve listeners are fetched or created and
        // pointed at a.
        if ((dirtyFlags & 0x3L) != 0 && superSpecialSolveDontLet != null) {
                // read activity.confirmPassEyeClicked()
                mappedMActivityTogglePasswordAndroidViewViewOnClickListener = mActivityTogglePasswordAndroidViewViewOnClickListener;
                // Lazily creates the listener on first use and stores it in the field. Later
                // passes reuse the same object and only change the activity it forwards to.
                if (mappedMActivityTogglePasswordAndroidViewViewOnClickListener == null) {
                    mappedMActivityTogglePasswordAndroidViewViewOnClickListener = new ConfirmPassEyeClickListener();
                    mActivityTogglePasswordAndroidViewViewOnClickListener = mappedMActivityTogglePasswordAndroidViewViewOnClickListener;
                }
                // The activity here is known to be non-null, so setActivity returns the listener
                // itself and the local keeps a usable value. Each block below repeats this fetch,
                // create and point pattern for one handler.
                mappedMActivityTogglePasswordAndroidViewViewOnClickListener = mappedMActivityTogglePasswordAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.btnSubmit()
                mappedMActivityBtnSubmitAndroidViewViewOnClickListener = mActivityBtnSubmitAndroidViewViewOnClickListener;
                if (mappedMActivityBtnSubmitAndroidViewViewOnClickListener == null) {
                    mappedMActivityBtnSubmitAndroidViewViewOnClickListener = new SubmitClickListener();
                    mActivityBtnSubmitAndroidViewViewOnClickListener = mappedMActivityBtnSubmitAndroidViewViewOnClickListener;
                }
                // The submit listener follows the same steps. Its handler receives the tapped
                // view, which is the register button.
                mappedMActivityBtnSubmitAndroidViewViewOnClickListener = mappedMActivityBtnSubmitAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.seqClose()
                mappedMActivitySeqCloseAndroidViewViewOnClickListener = mActivitySeqCloseAndroidViewViewOnClickListener;
                if (mappedMActivitySeqCloseAndroidViewViewOnClickListener == null) {
                    mappedMActivitySeqCloseAndroidViewViewOnClickListener = new SeqCloseClickListener();
                    mActivitySeqCloseAndroidViewViewOnClickListener = mappedMActivitySeqCloseAndroidViewViewOnClickListener;
                }
                mappedMActivitySeqCloseAndroidViewViewOnClickListener = mappedMActivitySeqCloseAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.onPasswordClicked()
                mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener = mActivityOnPasswordClickedAndroidViewViewOnClickListener;
                if (mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener == null) {
                    mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener = new PasswordClickListener();
                    mActivityOnPasswordClickedAndroidViewViewOnClickListener = mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener;
                }
                mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener = mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.openSequrityQuestions()
                mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener = mActivityOpenSequrityQuestionsAndroidViewViewOnClickListener;
                if (mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener == null) {
                    mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener = new SecurityQuestionsClickListener();
                    mActivityOpenSequrityQuestionsAndroidViewViewOnClickListener = mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener;
                }
                // The method name openSequrityQuestions is spelled this way on the activity. The
                // call through this listener must keep that spelling.
                mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener = mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.openPasswordFiled()
                mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener = mActivityOpenPasswordFiledAndroidViewViewOnClickListener;
                if (mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener == null) {
                    mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener = new PasswordFieldClickListener();
                    mActivityOpenPasswordFiledAndroidViewViewOnClickListener = mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener;
                }
                mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener = mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.openTermAndCons()
                mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener = mActivityOpenTermAndConsAndroidViewViewOnClickListener;
                if (mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener == null) {
                    mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener = new TermsClickListener();
                    mActivityOpenTermAndConsAndroidViewViewOnClickListener = mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener;
                }
                // One TermsClickListener instance serves two views, the check box and the terms
                // container. Both taps reach the same activity method.
                mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener = mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.onPatternClicked()
                mappedMActivityOnPatternClickedAndroidViewViewOnClickListener = mActivityOnPatternClickedAndroidViewViewOnClickListener;
                if (mappedMActivityOnPatternClickedAndroidViewViewOnClickListener == null) {
                    mappedMActivityOnPatternClickedAndroidViewViewOnClickListener = new PatternClickListener();
                    mActivityOnPatternClickedAndroidViewViewOnClickListener = mappedMActivityOnPatternClickedAndroidViewViewOnClickListener;
                }
                mappedMActivityOnPatternClickedAndroidViewViewOnClickListener = mappedMActivityOnPatternClickedAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.passEyeClicked()
                mappedMActivityPassEyeClickedAndroidViewViewOnClickListener = mActivityPassEyeClickedAndroidViewViewOnClickListener;
                if (mappedMActivityPassEyeClickedAndroidViewViewOnClickListener == null) {
                    mappedMActivityPassEyeClickedAndroidViewViewOnClickListener = new PassEyeClickListener();
                    mActivityPassEyeClickedAndroidViewViewOnClickListener = mappedMActivityPassEyeClickedAndroidViewViewOnClickListener;
                }
                mappedMActivityPassEyeClickedAndroidViewViewOnClickListener = mappedMActivityPassEyeClickedAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.onInfoClicked()
                mappedMActivityOnInfoClickedAndroidViewViewOnClickListener = mActivityOnInfoClickedAndroidViewViewOnClickListener;
                if (mappedMActivityOnInfoClickedAndroidViewViewOnClickListener == null) {
                    mappedMActivityOnInfoClickedAndroidViewViewOnClickListener = new InfoClickListener();
                    mActivityOnInfoClickedAndroidViewViewOnClickListener = mappedMActivityOnInfoClickedAndroidViewViewOnClickListener;
                }
                mappedMActivityOnInfoClickedAndroidViewViewOnClickListener = mappedMActivityOnInfoClickedAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.openConfirmPasswordFiled()
                mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener = mActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener;
                if (mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener == null) {
                    mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener = new ConfirmPasswordClickListener();
                    mActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener = mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener;
                }
                mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener = mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
                // read activity.onDobClicked()
                mappedMActivityOnDobClickedAndroidViewViewOnClickListener = mActivityOnDobClickedAndroidViewViewOnClickListener;
                if (mappedMActivityOnDobClickedAndroidViewViewOnClickListener == null) {
                    mappedMActivityOnDobClickedAndroidViewViewOnClickListener = new DobClickListener();
                    mActivityOnDobClickedAndroidViewViewOnClickListener = mappedMActivityOnDobClickedAndroidViewViewOnClickListener;
                }
                // The last of the twelve handlers. After this block, every local holds a listener
                // that forwards to the same activity.
                mappedMActivityOnDobClickedAndroidViewViewOnClickListener = mappedMActivityOnDobClickedAndroidViewViewOnClickListener.setActivity(superSpecialSolveDontLet);
        }
        // Runs whenever a bit is set, whether or not an activity exists. With a null activity it
        // pushes null listeners, so previously attached handlers are removed rather than left
        // pointing at an old activity.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnPersonalRegister.setOnClickListener(mappedMActivityBtnSubmitAndroidViewViewOnClickListener);
            // The check box and the terms container below both get the terms listener. Tapping
            // either one calls openTermAndCons on the activity.
            this.checkBox.setOnClickListener(mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener);
            this.consPasswordOption.setOnClickListener(mappedMActivityOnPasswordClickedAndroidViewViewOnClickListener);
            this.consDateBirth.setOnClickListener(mappedMActivityOnDobClickedAndroidViewViewOnClickListener);
            this.consPatternOption.setOnClickListener(mappedMActivityOnPatternClickedAndroidViewViewOnClickListener);
            this.consSeqQuestions.setOnClickListener(mappedMActivityOpenSequrityQuestionsAndroidViewViewOnClickListener);
            this.consTermAndCont.setOnClickListener(mappedMActivityOpenTermAndConsAndroidViewViewOnClickListener);
            this.imgCloseAnswer.setOnClickListener(mappedMActivitySeqCloseAndroidViewViewOnClickListener);
            this.imgInfo.setOnClickListener(mappedMActivityOnInfoClickedAndroidViewViewOnClickListener);
            // The confirm-password eye icon uses the ConfirmPassEyeClickListener held in the field
            // named for togglePassword. That listener calls confirmPassEyeClicked.
            this.imgShowConPassword.setOnClickListener(mappedMActivityTogglePasswordAndroidViewViewOnClickListener);
            this.imgShowPassword.setOnClickListener(mappedMActivityPassEyeClickedAndroidViewViewOnClickListener);
            this.tvEnterConPassword.setOnClickListener(mappedMActivityOpenConfirmPasswordFiledAndroidViewViewOnClickListener);
            // Thirteen views receive listeners in this block, drawn from twelve distinct listener
            // objects.
            this.tvEnterPassword.setOnClickListener(mappedMActivityOpenPasswordFiledAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class PatternClickListener implements View.OnClickListener {

        /**
         * The activity taps are forwarded to. It is only set through setActivity, and
         * executeBindings calls that with a non-null value.
         */
        private PersonalUserRegFragmentActivity activity;

        /**
         * Returns null for a null activity and the listener itself otherwise. A caller can then
         * pass the result straight to setOnClickListener and get no handler when there is no
         * activity. The same contract holds for every listener class below.
         */
        public PatternClickListener setActivity(PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to onPatternClicked. The activity field is non-null here,
            // because executeBindings only attaches this listener after pointing it at a non-null
            // activity.
            activity.onPatternClicked(arg0);
        }
    }

    /**
     * Forwards taps on the info icon to onInfoClicked, holding the activity the same way as the
     * pattern listener.
     */
    public static class InfoClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it stores the activity and returns itself for
         * attachment to the info image.
         */
        public InfoClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The view argument is the tapped info icon, passed through unchanged.
            activity.onInfoClicked(arg0);
        }
    }

    /**
     * Forwards taps on the register button to btnSubmit on the activity.
     */
    public static class SubmitClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it stores the activity and returns this instance for
         * the register button.
         */
        public SubmitClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls the submit handler with the button view. This listener adds no checks of its
            // own before the call.
            activity.btnSubmit(arg0);
        }
    }

    /**
     * Forwards taps on the enter-password text view to openPasswordFiled.
     */
    public static class PasswordFieldClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public PasswordFieldClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped password text view to the activity handler.
            activity.openPasswordFiled(arg0);
        }
    }

    /**
     * Forwards taps on the security-question container to openSequrityQuestions.
     */
    public static class SecurityQuestionsClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public SecurityQuestionsClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Hands the tapped container to the activity, using the method name as the activity
            // declares it.
            activity.openSequrityQuestions(arg0);
        }
    }

    /**
     * Forwards taps on the password-option container to onPasswordClicked. This is a different
     * view and method from the enter-password text view's listener.
     */
    public static class PasswordClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public PasswordClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped password-option container to the activity.
            activity.onPasswordClicked(arg0);
        }
    }

    /**
     * Forwards taps on the close icon of the answer field to seqClose.
     */
    public static class SeqCloseClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public SeqCloseClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped close icon to the activity handler.
            activity.seqClose(arg0);
        }
    }

    /**
     * Forwards taps on the confirm-password text view to openConfirmPasswordFiled.
     */
    public static class ConfirmPasswordClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public ConfirmPasswordClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped confirm-password text view to the activity.
            activity.openConfirmPasswordFiled(arg0);
        }
    }

    /**
     * Forwards taps to openTermAndCons. The same instance is attached to both the check box and
     * the terms container.
     */
    public static class TermsClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself, and
         * executeBindings assigns that one result to both views.
         */
        public TermsClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // The view argument tells the handler which of the two attached views was tapped.
            activity.openTermAndCons(arg0);
        }
    }

    /**
     * Forwards taps on the password eye icon to passEyeClicked.
     */
    public static class PassEyeClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public PassEyeClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped eye icon to the activity.
            activity.passEyeClicked(arg0);
        }
    }

    /**
     * Forwards taps on the date-of-birth container to onDobClicked.
     */
    public static class DobClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public DobClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped date-of-birth container to the activity.
            activity.onDobClicked(arg0);
        }
    }

    /**
     * Forwards taps on the confirm-password eye icon to confirmPassEyeClicked. It is cached in the
     * field named for togglePassword.
     */
    public static class ConfirmPassEyeClickListener implements View.OnClickListener {

        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity activity;

        /**
         * Null in gives null out. Otherwise it keeps the activity and returns itself.
         */
        public ConfirmPassEyeClickListener setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalUserRegFragmentActivity value) {
            this.activity = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the tapped confirm-password eye icon to the activity.
            activity.confirmPassEyeClicked(arg0);
        }
    }

    /**
     * Generic setter used by the data binding runtime. Only id 10 is recognised. Example:
     * setVariable(10, activity) calls setActivity and returns true, while setVariable(3, x)
     * changes nothing and returns false. For id 10 the cast throws ClassCastException if the value
     * is not a PersonalUserRegFragmentActivity.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setActivity((PersonalUserRegFragmentActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Always returns false. The constructor registered zero observable fields, so no field change
     * can require a rebind and none is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
