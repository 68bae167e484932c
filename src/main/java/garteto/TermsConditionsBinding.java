/*
 * Concrete binding for the terms screen. mapBindings locates the root RelativeLayout and four
 * children by id, and the private constructor passes the children to TermsConditionsBaseBinding in
 * its parameter order, clears the root's tag and marks the binding dirty. No variables or
 * observable fields are bound, so rebinding only resets the dirty flag.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.customView.InteractiveScrollView;
import androidx.databinding.DataBindingComponent;

public class TermsConditionsBinding extends TermsConditionsBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids fill slots 1 to 4. The constructor passes slot 4 (agree) as agreeButton and slot 3
     * (loadWeb) as loadWebButton, so the base parameters are filled in the reverse of this table's
     * order.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.scrollView_termscondn, 2);
        sViewsWithIds.put(R.id.loadWeb, 3);
        sViewsWithIds.put(R.id.agree, 4);
    }
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1;
    public TermsConditionsBinding(DataBindingComponent bindingComponent, View contentView) {
        // The size 5 covers the root in slot 0 plus the four mapped ids.
        this(bindingComponent, contentView, mapBindings(bindingComponent, contentView, 5, sIncludes, sViewsWithIds));
    }
    private TermsConditionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CustomTextView) bindings[4]
                , (CustomTextView) bindings[3]
                , (InteractiveScrollView) bindings[2]
                , (View) bindings[1]
                );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
