/*
 * Holds the views of the registration screen, found by one walk of the layout. The static table
 * gives each view ID a slot from 1 to 18. mapBindings fills 19 slots, and the private constructor
 * casts each slot to its view type for the RegisterBinding superclass. It keeps the root
 * ConstraintLayout itself, in slot 0. The dirty flags only record whether a rebind is pending, and
 * executeBindings clears them without changing any view.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import androidx.databinding.DataBindingComponent;

public class RegisterBindingImpl extends RegisterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Slot 0 is the root view. It has no ID entry in the table, and it is not passed to the
     * superclass.
     */
    private final ConstraintLayout rootConstraint;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_reg, 1);
        sViewsWithIds.put(R.id.img_toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title_text, 3);
        sViewsWithIds.put(R.id.imgVw_reg_change_lang, 4);
        sViewsWithIds.put(R.id.scrollView2, 5);
        sViewsWithIds.put(R.id.cl_reg_help, 6);
        sViewsWithIds.put(R.id.guideLineLeft, 7);
        sViewsWithIds.put(R.id.guideLineRight, 8);
        sViewsWithIds.put(R.id.txtVw_label_acc_num, 9);
        sViewsWithIds.put(R.id.guideLineLeft_phone, 10);
        sViewsWithIds.put(R.id.guideLineRight_phone, 11);
        sViewsWithIds.put(R.id.reg_imgVw_country_flag, 12);
        sViewsWithIds.put(R.id.reg_et_phonenumber, 13);
        sViewsWithIds.put(R.id.reg_vw_label_operator, 14);
        sViewsWithIds.put(R.id.reg_txtVw_label_operator, 15);
        sViewsWithIds.put(R.id.nvlValidation, 16);
        sViewsWithIds.put(R.id.guideLineLeftAc, 17);
        sViewsWithIds.put(R.id.guideLineRightAc, 18);
    }

    public RegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots cover slot 0 (the root) plus slots 1 to 18 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private RegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] viewsArray) {
        // The casts must match the layout's view classes, or construction throws
        // ClassCastException. For example, R.id.nvlValidation maps to slot 16, and viewsArray[16]
        // becomes the NumberValidationLayout argument.
        super(bindingComponent, root, 0, (ConstraintLayout)viewsArray[6], (Guideline)viewsArray[7], (Guideline)viewsArray[17], (Guideline)viewsArray[10], (Guideline)viewsArray[8], (Guideline)viewsArray[18], (Guideline)viewsArray[11], (ImageView)viewsArray[2], (ImageView)viewsArray[4], (NumberValidationLayout)viewsArray[16], (BankCustomEditText)viewsArray[13], (ImageView)viewsArray[12], (CustomTextView)viewsArray[15], (View)viewsArray[14], (ScrollView)viewsArray[5], (Toolbar)viewsArray[1], (CustomTextView)viewsArray[3], (CustomTextView)viewsArray[9]);
        this.mDirtyFlags = -1;
        // This cast throws if the layout's root is not a ConstraintLayout.
        this.rootConstraint = (ConstraintLayout)viewsArray[0];
        this.rootConstraint.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the -1 set in the constructor with a single pending bit, so
            // hasPendingBindings reports true until the next executeBindings.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are reset under the lock. No values are written to views because there are
            // no bound variables.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable ID, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
