/*
 * Concrete binding that finds the bank list views with mapBindings, hands them to the abstract
 * parent, and tracks whether a rebind is pending. The layout declares no variables or observable
 * fields, so binding work comes down to setting and clearing a dirty flag under the instance lock.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public   class BankListBindingImpl extends BankListBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		// Maps view ids to slots 2 to 5 of the array that mapBindings returns; slots 0 and 1, the
		// root and header layout, are not listed here and have their tags cleared in the
		// constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 2);
		sViewsWithIds.put(R.id.layHeader, 3);
		sViewsWithIds.put(R.id.rvBankList, 4);
		sViewsWithIds.put(R.id.tvTopHeader, 5);
	}
	private final ConstraintLayout rootLayout;

	/**
	 * A nonzero value means bindings are pending; the constructor's call to invalidateAll replaces
	 * the initial -1 with 1.
	 */
	private long mDirtyFlags = -1L;

	public BankListBindingImpl(DataBindingComponent bindingComponent, View root) {
		// The 6 is the slot count, matching the highest index, 5, that the private constructor
		// reads.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private BankListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0,
				(AppBarLayout) bindings[3],
				(LinearLayout) bindings[1],
				(RecyclerView) bindings[4],
				(View) bindings[2],
				(CustomTextView) bindings[5]);
		this.headerLayout.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
		// the first executeBindings pass.
		this.invalidateAll();
	}

	public void invalidateAll() {
		synchronized(this) {
			this.mDirtyFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			return this.mDirtyFlags != 0L;
		}
	}

	/**
	 * Only resets the flag to 0, after which hasPendingBindings returns false; with no variables
	 * there is nothing to push into the views.
	 */
	@Override
	public void executeBindings() {
		synchronized(this) {
			long dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
	}

    /**
     * The layout has no variables, so every id is rejected with false and no value is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
