/*
 * Wires the first registration success screen to its RegSuccessFragmentFirstActivity. setActivity
 * stores it and marks dirty bit 0x1, and executeBindings gives backButton and continueLayout a
 * shared click listener that forwards to the activity's onClickEvent. The remaining views are
 * looked up by id and handed to the base class. The dirty bits live in one long guarded by this
 * object's lock.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import androidx.databinding.DataBindingComponent;

public class RegSuccessFirstActivityBindingImpl extends RegSuccessFirstActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-only views fill slots 3 to 24; slots 0 to 2 are the root layout, continueLayout and
        // backButton.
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
        // lineTwo sits in slot 18 and is passed to the base class as a LinearLayout.
        sViewsWithIds.put(R.id.lineTwo, 18);
        sViewsWithIds.put(R.id.guideLineEnds, 19);
        sViewsWithIds.put(R.id.perSuccessRegisterLevel1Label, 20);
        sViewsWithIds.put(R.id.perSuccessRegisterLinear_l, 21);
        sViewsWithIds.put(R.id.perSuccessRegisterLinear_2, 22);
        sViewsWithIds.put(R.id.perLine3, 23);
        sViewsWithIds.put(R.id.perLine4, 24);
    }
    // listeners
    private FirstActivityClickListener mActivityNextAction;

    public RegSuccessFirstActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-five slots: three bound views and twenty-two id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private RegSuccessFirstActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: for example guideLineEnds
        // comes from slot 19 here, and the RelativeLayout from slot 1 is passed tenth.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[16]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[20]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[13]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[11]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        );
        this.backButton.setTag(null);
        this.continueLayout.setTag(null);
        this.personalRegSuccessLayout.setTag(null);
        setRootTag(root);
        // Resets the flags to 0x2 and queues the first bind, which runs even before an activity is
        // set.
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
    public void setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces id 13, the id setVariable also accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared together under the lock, so a change made during the update below
            // is kept for the next pass.
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity Activity = activity;
        FirstActivityClickListener ActivityNextActionAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null activity the listener stays null and both views lose their click
            // handler. Example: setActivity(a) makes the flags 0x1 (or 0x3 before the first bind),
            // the 0x3 test passes, and clicks go to a.
            if (Activity != null) {
                ActivityNextActionAndroidViewViewOnClickListener = (mActivityNextAction == null) ? (mActivityNextAction = new FirstActivityClickListener()) : mActivityNextAction;

                ActivityNextActionAndroidViewViewOnClickListener = ActivityNextActionAndroidViewViewOnClickListener.bindActivity(Activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.backButton.setOnClickListener(ActivityNextActionAndroidViewViewOnClickListener);
            this.continueLayout.setOnClickListener(ActivityNextActionAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
public static class FirstActivityClickListener implements android.view.View.OnClickListener{
        /**
         * Activity that receives the clicks; each bindActivity call swaps it.
         */
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity value;
        public FirstActivityClickListener bindActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity value) {
            this.value = value;
            // A null activity yields a null listener, so the listener is only installed while it
            // has an activity to forward to.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the activity unchanged.
            this.value.onClickEvent(arg0); 
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 13 sets the activity; other ids return false.
        if (13 == variableId) {
            setActivity((com.melvivia.digitalkyats.newegistration.ui.personalreg.RegSuccessFragmentFirstActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No observable fields are tracked, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
