/*
 * Wires two action text views to a PersonalRegPatternFragmentActivity. Construction maps ten views
 * and casts them into the superclass fields. Each binding pass then gives both views one cached
 * listener that calls activity.onClick, or null when no activity is set. setActivity and
 * invalidateAll mark dirty bits under the object lock, and executeBindings takes and clears them
 * before acting.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity;
import androidx.databinding.DataBindingComponent;

public class PatternRegBindingImpl extends PatternRegBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 4 to 9 by resource id; slots 0 to 3 are left to binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mRootView;
    // activity.onClick(view)
    private PatternRegBindingImpl.ClickListenerPattern clickListener;
    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.ll_pattern, 5);
        sViewsWithIds.put(R.id.tv_draw, 6);
        sViewsWithIds.put(R.id.tv_draw_dots, 7);
        sViewsWithIds.put(R.id.patternView, 8);
        sViewsWithIds.put(R.id.bottom, 9);
    }

    public PatternRegBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PatternRegBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[9]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[2]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.eftimoff.patternview.PatternView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[4]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[6]
                , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[7]
                );
        this.actionTextOne.setTag(null);
        this.actionTextTwo.setTag(null);
        // Slot 1 is distinct from rootLayout in slot 0; like the other tag-located views in slots
        // 0 to 3, its binding tag is cleared here.
        this.mRootView = (android.widget.LinearLayout) bindings[1];
        this.mRootView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, absorbing any pending 0x1; executeBindings masks both bits
            // alike, so nothing is lost.
            mDirtyFlags = 0x2L;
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
    public void setActivity(PersonalRegPatternFragmentActivity Activity) {
        // The field is stored before the lock is taken. Bit 0x1 is then set, id 10 (the one
        // setVariable routes here) is announced, and a pass is scheduled.
        this.activity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together means a setActivity that arrives during the
            // pass keeps its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // activity.onClick(view)
        PatternRegBindingImpl.ClickListenerPattern activityOnClick = null;
        com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity activity = this.activity;
        // bit 0x1: activity changed, bit 0x2: everything invalidated
        long activityDirtyFlags = dirtyFlags & 0x3L;

        // Example: 0x2 from construction plus setActivity(a) gives 0x3, so the listener is created
        // on first use and pointed at a. A later setActivity(null) gives 0x1; this block is
        // skipped and both views receive null.
        if (activityDirtyFlags != 0 && activity != null) {
            activityOnClick = ((this.clickListener == null) ? (this.clickListener = new ClickListenerPattern()) : this.clickListener).setActivity(activity);
        }
        if (activityDirtyFlags != 0) {
            this.actionTextOne.setOnClickListener(activityOnClick);
            this.actionTextTwo.setOnClickListener(activityOnClick);
        }
    }
    public static class ClickListenerPattern implements android.view.View.OnClickListener {
        private com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity activity;

        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onClick(arg0);
        }

        /**
         * Returns null for a null activity, so the result can go straight to setOnClickListener.
         */
        public PatternRegBindingImpl.ClickListenerPattern setActivity(com.melvivia.digitalkyats.newegistration.ui.personalreg.PersonalRegPatternFragmentActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Other ids return false, and a value that is not the activity type under id 10 throws
        // ClassCastException.
        if (10 == variableId) {
            setActivity((PersonalRegPatternFragmentActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, matching the localFieldCount of 0 passed to super.
        return false;
    }
}
