/*
 * Wires a registration success screen to its RegSuccessFragmentActivity. setActivity stores the
 * activity and marks dirty bit 0x1, and executeBindings gives backButton and continueButton one
 * shared click listener that forwards to the activity's onClickEvent. Most views are only looked
 * up by id and passed to the base class, and the dirty bits are guarded by this object's lock.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import androidx.databinding.DataBindingComponent;

public class RegSuccessActivityBindingImpl extends RegSuccessActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views without bindings are found by id and placed in slots 3 to 26; slots 0 to 2 are the
        // root layout, continueButton and backButton, which take part in binding.
        sViewsWithIds.put(R.id.guideLineBegin, 3);
        sViewsWithIds.put(R.id.guideLineEnd, 4);
        sViewsWithIds.put(R.id.scrollPersonalRegSuccess, 5);
        sViewsWithIds.put(R.id.personalRegSuccessLayoutTop, 6);
        sViewsWithIds.put(R.id.personalRegSuccessLayoutTick, 7);
        sViewsWithIds.put(R.id.titleImageView, 8);
        sViewsWithIds.put(R.id.guideline17, 9);
        sViewsWithIds.put(R.id.imgOk, 10);
        sViewsWithIds.put(R.id.perSuccessRegisterTxt, 11);
        sViewsWithIds.put(R.id.perSuccessRegisterLevelTxt, 12);
        sViewsWithIds.put(R.id.perSuccessRegisterNoTxt, 13);
        sViewsWithIds.put(R.id.personalRegSuccessLayoutCorner, 14);
        sViewsWithIds.put(R.id.perTopLevel1, 15);
        sViewsWithIds.put(R.id.perReq, 16);
        sViewsWithIds.put(R.id.perReLiine, 17);
        sViewsWithIds.put(R.id.guideLineEnds, 18);
        sViewsWithIds.put(R.id.perSuccessRegisterLevel1Label, 19);
        sViewsWithIds.put(R.id.perSuccessRegisterLinear_l, 20);
        // This id fills the base class's perSuccessRegisterLinear2 field through slot 21.
        sViewsWithIds.put(R.id.perSuccessRegisterLinear_2, 21);
        sViewsWithIds.put(R.id.perLine3, 22);
        sViewsWithIds.put(R.id.perLine4, 23);
        sViewsWithIds.put(R.id.perLine5, 24);
        sViewsWithIds.put(R.id.perLine6, 25);
        sViewsWithIds.put(R.id.viewBottomSuccess, 26);
    }
    // listeners
    private RegSuccessActivityClickListener mActivityContinueActionAndroidViewViewOnClickListener;

    public RegSuccessActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-seven slots: the three bound views plus the twenty-four id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private RegSuccessActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are given in the base constructor's parameter order, so for example guideLineEnds
        // comes from slot 18 and perSuccessRegisterTxt from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (com.melvivia.digitalkyats.customView.CustomButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[16]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[19]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[13]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[11]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.view.View) bindings[26]
        );
        this.backButton.setTag(null);
        this.continueButton.setTag(null);
        this.personalRegSuccessLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and queues the first bind; with no activity yet, both buttons get
        // a null listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable id 13, the same id setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset under the lock, so a setActivity call made during the
            // update schedules a new pass.
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity Activity = activity;
        RegSuccessActivityClickListener ActivityContinueActionAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // Without an activity the local listener stays null, so both buttons are given null
            // and no click handler is attached. Example: after setActivity(a) the flags are 0x1
            // (or 0x3 before the first bind), the test passes, and both buttons forward their
            // clicks to a.
            if (Activity != null) {
                // Creates the listener lazily once and keeps it in the field for later binds.
                ActivityContinueActionAndroidViewViewOnClickListener = (mActivityContinueActionAndroidViewViewOnClickListener == null) ? (mActivityContinueActionAndroidViewViewOnClickListener = new RegSuccessActivityClickListener()) : mActivityContinueActionAndroidViewViewOnClickListener;

                ActivityContinueActionAndroidViewViewOnClickListener = ActivityContinueActionAndroidViewViewOnClickListener.bindActivity(Activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(ActivityContinueActionAndroidViewViewOnClickListener);
            this.continueButton.setOnClickListener(ActivityContinueActionAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
public static class RegSuccessActivityClickListener implements android.view.View.OnClickListener{
        /**
         * Activity that clicks are forwarded to; it is replaced on each bind.
         */
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity value;
        public RegSuccessActivityClickListener bindActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity value) {
            this.value = value;
            // Returning null for a null activity means a listener is only installed while it has
            // an activity to forward to.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on unchanged.
            this.value.onClickEvent(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 13 is handled; any other id returns false and leaves the activity unchanged.
        if (13 == variableId) {
            setActivity((com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * There are no observable fields, so field changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
