/*
 * Builds a TopupFormBinding by walking the inflated top-up form layout once. mapBindings fills 41
 * slots: slots 2 to 40 come from the ID table, and slots 0 and 1 come from the layout's tagged
 * views. The private constructor casts the slots to view types for the superclass's fields. It
 * keeps slot 0, the root ConstraintLayout, as its own field. The dirty flags only record whether a
 * rebind is pending, and executeBindings clears them without writing to any view.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomBoldTextView;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import androidx.databinding.DataBindingComponent;

public class TopupFormBindingImpl extends TopupFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    /**
     * Slot 0 is not among the superclass fields, so this class holds the reference itself.
     */
    private final ConstraintLayout rootConstraint;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The number stored for each ID is the array slot that the constructor indexes. For
        // example, R.id.btnPay maps to slot 40, and viewsArray[40] is cast to CustomButton as the
        // first view argument.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layHeader, 3);
        sViewsWithIds.put(R.id.cardCountry, 4);
        sViewsWithIds.put(R.id.layCountry, 5);
        sViewsWithIds.put(R.id.tvLabelCountry, 6);
        sViewsWithIds.put(R.id.imgFlag, 7);
        sViewsWithIds.put(R.id.tvCountryName, 8);
        sViewsWithIds.put(R.id.imgArrowCountry, 9);
        sViewsWithIds.put(R.id.cardName, 10);
        sViewsWithIds.put(R.id.layName, 11);
        sViewsWithIds.put(R.id.tvLabelName, 12);
        sViewsWithIds.put(R.id.imgName, 13);
        sViewsWithIds.put(R.id.tvContactName, 14);
        sViewsWithIds.put(R.id.cardMobileNumber, 15);
        sViewsWithIds.put(R.id.tvLabelMobileNumber, 16);
        sViewsWithIds.put(R.id.nvlValidation, 17);
        sViewsWithIds.put(R.id.cardOperator, 18);
        sViewsWithIds.put(R.id.layOperator, 19);
        sViewsWithIds.put(R.id.tvLabelOperator, 20);
        sViewsWithIds.put(R.id.imgOperator, 21);
        sViewsWithIds.put(R.id.tvOperatorName, 22);
        sViewsWithIds.put(R.id.imgArrowOperator, 23);
        sViewsWithIds.put(R.id.cardAmount, 24);
        sViewsWithIds.put(R.id.layAmount, 25);
        sViewsWithIds.put(R.id.tvType, 26);
        sViewsWithIds.put(R.id.imgAmount, 27);
        sViewsWithIds.put(R.id.tvAmount, 28);
        sViewsWithIds.put(R.id.layProductPrice, 29);
        sViewsWithIds.put(R.id.tvPriceProduct, 30);
        sViewsWithIds.put(R.id.tvPriceCurrency, 31);
        sViewsWithIds.put(R.id.imgArrowSelectService, 32);
        sViewsWithIds.put(R.id.cardValue, 33);
        sViewsWithIds.put(R.id.layValue, 34);
        sViewsWithIds.put(R.id.tvLabelValue, 35);
        sViewsWithIds.put(R.id.imgValue, 36);
        sViewsWithIds.put(R.id.tvValue, 37);
        sViewsWithIds.put(R.id.tvMMk, 38);
        sViewsWithIds.put(R.id.viewMMK, 39);
        sViewsWithIds.put(R.id.btnPay, 40);
    }

    public TopupFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 41 is one more than the highest slot (40). The array must be at least that large for
        // every view to be stored.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private TopupFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] viewsArray) {
        // The argument order must follow the superclass constructor exactly. Slot 1 becomes
        // rootLayout as a LinearLayout, and slot 2 becomes toolbar as a plain View. A cast that
        // does not match the layout throws ClassCastException.
        super(bindingComponent, root, 0, (CustomButton)viewsArray[40], (CardView)viewsArray[24], (CardView)viewsArray[4], (CardView)viewsArray[15], (CardView)viewsArray[10], (CardView)viewsArray[18], (CardView)viewsArray[33], (ImageView)viewsArray[27], (ImageView)viewsArray[9], (ImageView)viewsArray[23], (ImageView)viewsArray[32], (AppCompatImageView)viewsArray[7], (AppCompatImageView)viewsArray[13], (ImageView)viewsArray[21], (ImageView)viewsArray[36], (ConstraintLayout)viewsArray[25], (ConstraintLayout)viewsArray[5], (AppBarLayout)viewsArray[3], (ConstraintLayout)viewsArray[11], (ConstraintLayout)viewsArray[19], (ConstraintLayout)viewsArray[29], (ConstraintLayout)viewsArray[34], (LinearLayout)viewsArray[1], (NumberValidationLayout)viewsArray[17], (View)viewsArray[2], (CustomTextView)viewsArray[28], (CustomTextView)viewsArray[14], (CustomTextView)viewsArray[8], (CustomTextView)viewsArray[6], (CustomTextView)viewsArray[16], (CustomTextView)viewsArray[12], (CustomTextView)viewsArray[20], (CustomTextView)viewsArray[35], (CustomTextView)viewsArray[38], (CustomTextView)viewsArray[22], (CustomTextView)viewsArray[31], (CustomBoldTextView)viewsArray[30], (CustomTextView)viewsArray[26], (CustomBoldTextView)viewsArray[37], (View)viewsArray[39]);
        this.mDirtyFlags = -1;
        // Clears the lookup tag on the LinearLayout from slot 1 now that mapBindings has found it.
        // This needs the superclass constructor to have run first, because rootLayout is a
        // superclass field.
        this.rootLayout.setTag(null);
        // This cast throws if the layout's root is not a ConstraintLayout. Its tag is then cleared
        // in the same way.
        this.rootConstraint = (ConstraintLayout)viewsArray[0];
        this.rootConstraint.setTag(null);
        // Attaches this binding to the root so the data binding library can later find the binding
        // from that view.
        this.setRootTag(root);
        // Starts with a pending rebind and schedules it. Until executeBindings runs,
        // hasPendingBindings returns true.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is only one reason to rebind. Any non-zero value
            // counts as pending.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            return (this.mDirtyFlags != 0);
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The reset happens under the same lock as invalidateAll. An invalidation made after
            // this point stays pending for the next pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so setting any variable ID fails and returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields there is nothing to react to, so field changes never mark the
        // binding dirty.
        return false;
    }
}
