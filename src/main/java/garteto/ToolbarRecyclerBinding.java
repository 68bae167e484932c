/*
 * Concrete binding for a LinearLayout screen holding a toolbar and a RecyclerView. mapBindings
 * fills a three-slot array of root, toolbar and recycler; the private constructor hands the
 * children to ToolbarRecyclerBaseBinding and keeps the root, then invalidateAll sets flag 0x1 and
 * requests a rebind. executeBindings clears that flag and does nothing more, since no variables
 * are bound.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import androidx.databinding.DataBindingComponent;

public class ToolbarRecyclerBinding extends ToolbarRecyclerBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.toolbar to slot 1 and R.id.my_recycler_view to slot 2. The constructor casts slot
     * 2 first because the base constructor takes the RecyclerView before the toolbar.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.my_recycler_view, 2);
    }
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1;
    public ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View contentView) {
        this(bindingComponent, contentView, mapBindings(bindingComponent, contentView, 3, sIncludes, sViewsWithIds));
    }
    private ToolbarRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (View) bindings[1]
                );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Every variable id is rejected with false, because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
