/*
 * Concrete binding for the talk-time row. The public constructor maps nine views by id into an
 * array, and the private one passes them to TalkTimeBaseBinding in the base constructor's
 * parameter order, then invalidates everything. setTalkTimeProduct only stores the product in the
 * inherited field, without setting a dirty bit or requesting a rebind. executeBindings just clears
 * the flags without touching any view.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.model.TalkTimeProduct;
import androidx.databinding.DataBindingComponent;

public class TalkTimeRowBinding extends TalkTimeBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the array indices cast in the private constructor. For example,
     * R.id.tvData maps to 5, which becomes the tvData argument, while slot 0 holds the root
     * layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.textView3, 3);
        sViewsWithIds.put(R.id.imgRightArrow, 4);
        sViewsWithIds.put(R.id.tvData, 5);
        sViewsWithIds.put(R.id.tvCurrency, 6);
        sViewsWithIds.put(R.id.tvMMKValue, 7);
        sViewsWithIds.put(R.id.guideLineCenter, 8);
    }

    /**
     * Set to -1 so every bit is on and the binding is pending from construction; invalidateAll
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    public TalkTimeRowBinding(DataBindingComponent bindingComponent, View contentView) {
        this(bindingComponent, contentView, mapBindings(bindingComponent, contentView, 9, sIncludes, sViewsWithIds));
    }
    private TalkTimeRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[8]
                , (ImageView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (CustomTextView) bindings[6]
                , (com.melvivia.digitalkyats.customView.CustomBoldTextView) bindings[5]
                , (com.melvivia.digitalkyats.customView.CustomBoldTextView) bindings[7]
                );
        this.rootLayout.setTag(null);
        setRootTag(root);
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public void setTalkTimeProduct(TalkTimeProduct talkTimeProduct) {
        // Storing the product sets no dirty bit, so hasPendingBindings is unaffected by this call.
        this.talkTimeProduct = talkTimeProduct;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected with false, so the product can only be set through
        // setTalkTimeProduct.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
