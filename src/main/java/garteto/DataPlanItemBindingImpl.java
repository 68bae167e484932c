/*
 * Binds a DataPackModel to a data plan row. The setter stores the model and marks bit 0x1, and
 * executeBindings copies the product name and short description into their two text views. Bit 0x2
 * forces a full bind, and the dirty bits live in one long guarded by this object's lock.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.overseasTopup.model.DataPackModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DataPlanItemBindingImpl extends DataPlanItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without binding expressions are found by resource id and placed in the listed slots 3
     * to 6; slots 0 to 2 hold the root layout and the two bound text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imgRightArrow, 3);
        sViewsWithIds.put(R.id.tvMMKValue, 4);
        sViewsWithIds.put(R.id.tvLocalValue, 5);
        sViewsWithIds.put(R.id.guideLineCenter, 6);
    }

    public DataPlanItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the three bound views plus the four found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DataPlanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[1]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[2]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[5]
            , (com.melvivia.digitalkyats.customView.CustomBoldTextView) bindings[4]
        );
        // Only the root layout and the two bound text views are touched here; the id-mapped views
        // are not.
        this.rootLayout.setTag(null);
        this.tvProductName.setTag(null);
        this.tvProductShortDesc.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set start value with 0x2 and schedules a bind, so the first pass
        // writes both texts.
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
    public void setDataPackModel(DataPackModel DataPackModel) {
        this.dataPackModel = DataPackModel;
        synchronized(this) {
            // OR keeps any pending 0x2, so a model set right after construction still produces one
            // full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so changes made while the views update below start
            // a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.overseasTopup.model.DataPackModel dataPackModel = this.dataPackModel;
        java.lang.String dataPackModelProductShortDesc = null;
        java.lang.String dataPackModelProductName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves both strings null, and the text views are set to null.
                if (dataPackModel != null) {
                    // read dataPackModel.productShortDesc
                    dataPackModelProductShortDesc = dataPackModel.getProductShortDesc();
                    // read dataPackModel.productName
                    dataPackModelProductName = dataPackModel.getProductName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvProductName, dataPackModelProductName);
            TextViewBindingAdapter.setText(this.tvProductShortDesc, dataPackModelProductShortDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataPackModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 2 is handled; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (2 == variableId) {
            setDataPackModel((DataPackModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
