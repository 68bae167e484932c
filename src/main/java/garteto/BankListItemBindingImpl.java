/*
 * Fills a bank list row from a BankListData. The setter stores the data, sets dirty bit 0x1 and
 * requests a rebind, and executeBindings later copies the logo and name into the views. Bit 0x2
 * forces a full bind, and all dirty bits are guarded by this object's lock.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.uab.models.BankListData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BankListItemBindingImpl extends BankListItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public BankListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three mapped views are read back as root layout (slot 0), logo image (slot 1) and
        // name text (slot 2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BankListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.melvivia.digitalkyats.customView.CustomTextView) bindings[2]
        );
        this.logoImage.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Narrows the all-bits-set start value of the flags to 0x2 and schedules the first bind,
        // so the row is drawn even before any data is set.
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
    public void setBankListData(BankListData BankListData) {
        this.bankListData = BankListData;
        synchronized(this) {
            // OR keeps a pending 0x2: flags of 0x2 become 0x3, which still passes the 0x3 test in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a setter running during the view
            // updates below sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melvivia.digitalkyats.uab.models.BankListData bankListData = this.bankListData;
        java.lang.String bankListDataLogo = null;
        java.lang.String bankListDataName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data both strings stay null and are still written, which clears the
                // logo and the name.
                if (bankListData != null) {
                    // read bankListData.logo
                    bankListDataLogo = bankListData.getLogo();
                    // read bankListData.name
                    bankListDataName = bankListData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoaderKt.loadUrl(this.logoImage, bankListDataLogo);
            TextViewBindingAdapter.setText(this.nameText, bankListDataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bankListData
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only variable id 2, the same id the setter announces; other ids return false,
        // and a value of another type fails the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setBankListData((BankListData) variable);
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
