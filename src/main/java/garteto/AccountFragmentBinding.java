/*
 * Binds the account-entry layout to fields declared by BaseBinding. The public constructor has the
 * data-binding library walk the inflated view into a 27-slot array using VIEW_ID_MAP. The private
 * constructor passes chosen slots to the superclass by position, clears the tags on the root and
 * slot 1, and requests a first rebind. No variables are bound, so executeBindings only clears
 * mDirtyFlags and setVariable rejects every id. mDirtyFlags is read and written only inside
 * synchronized (this).
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import androidx.databinding.DataBindingComponent;

public class AccountFragmentBinding extends BaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slots 0 and 1 are absent,
     * and they are the two views whose tags the constructor clears.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings reports true until bindings first run; the
     * constructor's invalidateAll then narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        VIEW_ID_MAP.put(R.id.layHeader, 2);
        VIEW_ID_MAP.put(R.id.guideLineBegin, 3);
        VIEW_ID_MAP.put(R.id.guideLineEnd, 4);
        VIEW_ID_MAP.put(R.id.layRoot_acctFrag_bank, 5);
        VIEW_ID_MAP.put(R.id.imgBankLogo, 6);
        VIEW_ID_MAP.put(R.id.tvBankName, 7);
        VIEW_ID_MAP.put(R.id.tvEnterBankDetails, 8);
        VIEW_ID_MAP.put(R.id.tvEnterBankDetailsReq, 9);
        VIEW_ID_MAP.put(R.id.toggle, 10);
        VIEW_ID_MAP.put(R.id.rbMySelf, 11);
        VIEW_ID_MAP.put(R.id.verLine_radio, 12);
        VIEW_ID_MAP.put(R.id.rbOtherPerson, 13);
        VIEW_ID_MAP.put(R.id.grpPhoneNumber, 14);
        VIEW_ID_MAP.put(R.id.tvAccountBenefDetails, 15);
        VIEW_ID_MAP.put(R.id.tvAccountNumber, 16);
        VIEW_ID_MAP.put(R.id.tvAccountNumberReq, 17);
        VIEW_ID_MAP.put(R.id.edtPhoneNumber, 18);
        VIEW_ID_MAP.put(R.id.uab_show_name_layout, 19);
        VIEW_ID_MAP.put(R.id.tvAccountNameFrom, 20);
        VIEW_ID_MAP.put(R.id.line4, 21);
        VIEW_ID_MAP.put(R.id.uab_show_name_layoutc, 22);
        VIEW_ID_MAP.put(R.id.uab_userphoto, 23);
        VIEW_ID_MAP.put(R.id.uab_username, 24);
        VIEW_ID_MAP.put(R.id.cbProvidingService, 25);
        VIEW_ID_MAP.put(R.id.btnSubmit, 26);
    }

    public AccountFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // 27 is the slot count, one more than the highest index 26 in VIEW_ID_MAP.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 27, INCLUDES, VIEW_ID_MAP));
    }

    private AccountFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Arguments are positional and must follow the superclass parameter order; for example
        // slot 26 holds the btnSubmit id and goes first as the CustomButton, and a slot whose view
        // has another type fails its cast when the binding is built.
        super(bindingComponent, view, 0, (CustomButton) objArr[26], (AppCompatCheckBox) objArr[25], (NumberValidationLayout) objArr[18], (Group) objArr[14], (Guideline) objArr[3], (Guideline) objArr[4], (ImageView) objArr[6], (AppBarLayout) objArr[2], (ConstraintLayout) objArr[5], (LinearLayout) objArr[1], (View) objArr[21], (RadioButton) objArr[11], (RadioButton) objArr[13], (RadioGroup) objArr[10], (CustomTextView) objArr[15], (CustomTextView) objArr[20], (CustomTextView) objArr[16], (CustomTextView) objArr[17], (CustomTextView) objArr[7], (CustomTextView) objArr[8], (CustomTextView) objArr[9], (LinearLayout) objArr[19], (LinearLayout) objArr[22], (EditText) objArr[24], (ImageView) objArr[23], (View) objArr[12]);
        this.layContent.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Runs last so the rebind it requests sees every field already assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // With nothing to bind, running the bindings only clears the flags so
            // hasPendingBindings turns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding holds no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever schedules a rebind.
        return false;
    }
}
