/*
 * Binds an operator Result to a selection row. setResult stores it and marks dirty bit 0x1, and
 * executeBindings passes the operator logo to ImageLoaderKt.loadUrl and the operator name to a
 * text view. That text view is held only in this class, not in the base class. Bit 0x2 forces a
 * full bind.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.overseasTopup.model.Result;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class OperatorItemBindingImpl extends OperatorItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final com.melvivia.digitalkyats.customView.CustomTextView operatorNameText;

    public OperatorItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: root layout (0), logo image (1) and operator name text (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OperatorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.logoImage.setTag(null);
        this.rootLayout.setTag(null);
        this.operatorNameText = (com.melvivia.digitalkyats.customView.CustomTextView) bindings[2];
        this.operatorNameText.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and queues the first bind, which runs even with no Result set.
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
    public void setResult(Result Result) {
        this.result = Result;
        synchronized(this) {
            // OR keeps a pending 0x2, so flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so a concurrent setResult is left for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.overseasTopup.model.Result result = this.result;
        java.lang.String resultOperatorName = null;
        java.lang.String resultOperatorLogo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Result both the logo and the name stay null and are still passed to
                // the views.
                if (result != null) {
                    // read result.operatorName
                    resultOperatorName = result.getOperatorName();
                    // read result.operatorLogo
                    resultOperatorLogo = result.getOperatorLogo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoaderKt.loadUrl(this.logoImage, resultOperatorLogo);
            TextViewBindingAdapter.setText(this.operatorNameText, resultOperatorName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): result
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 maps to setResult; anything else returns false.
        if (2 == variableId) {
            setResult((Result) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The local field count is 0, so no field changes are observed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
