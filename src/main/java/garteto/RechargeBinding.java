/*
 * Holds the views of a recharge screen with tabs and a view pager, passing them to
 * TabsContentBinding; it has no bound variables or expressions. The public constructor maps 11
 * views by ID and tag. invalidateAll marks one dirty bit and executeBindings only clears it, so a
 * rebind does no view work.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import androidx.databinding.DataBindingComponent;

public class RechargeBinding extends TabsContentBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Holds indexes 2 to 10; slots 0 and 1 are the tagged root and content layouts whose tags the
     * constructor clears.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout2;

    static {
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.layHeader, 3);
        viewIdMap.put(R.id.tvNewRecharge, 4);
        viewIdMap.put(R.id.layAmount, 5);
        viewIdMap.put(R.id.etSearch, 6);
        viewIdMap.put(R.id.tvDone, 7);
        viewIdMap.put(R.id.tabs, 8);
        viewIdMap.put(R.id.viewPager, 9);
        viewIdMap.put(R.id.btnBack, 10);
    }

    public RechargeBinding(DataBindingComponent bindingComponent, View view) {
        // 11 is one more than the highest index (10) in viewIdMap.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includes, viewIdMap));
    }

    private RechargeBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (CustomButton) views[10], (EditText) views[6], (ConstraintLayout) views[5], (AppBarLayout) views[3], (LinearLayout) views[1], (TabLayout) views[8], (View) views[2], (TextView) views[7], (TextView) views[4], (ViewPager) views[9]);
        this.contentLayout.setTag(null);
        // The root ConstraintLayout is kept in this class, because the base constructor call takes
        // only the ten other views.
        this.rootLayout2 = (ConstraintLayout) views[0];
        this.rootLayout2.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no expression depends on anything but a full
            // invalidation.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the only work done here, which makes hasPendingBindings return
        // false until the next invalidateAll.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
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
