/*
 * Finds the receipt screen's 54 views with mapBindings, casts each array slot into
 * ReceiptLayoutBindingBase's fields, and tracks one dirty flag for rebinding. It binds no
 * variables and observes no fields. Construction ends with invalidateAll scheduling a rebind whose
 * executeBindings only resets the flag to 0.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public class ReceiptLayoutBinding extends ReceiptLayoutBindingBase {
 private static final ViewDataBinding.IncludedLayouts sIncludes = null;
 /**
  * Maps view ids to array slots 2 to 53. Slot 0 (root) and slot 1 (layContent) are absent, so
  * mapBindings locates them without this table.
  */
 private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 /**
  * -1 sets every bit, so hasPendingBindings is true from the start. invalidateAll later narrows it
  * to 1, which is still nonzero.
  */
 private long mDirtyFlags = -1L;
 private final ConstraintLayout rootLayout;

 static {
 sViewsWithIds.put(R.id.toolbar, 2);
 sViewsWithIds.put(R.id.layHeader, 3);
 sViewsWithIds.put(R.id.scrollView, 4);
 sViewsWithIds.put(R.id.layReceipt, 5);
 sViewsWithIds.put(R.id.guideLineCenter, 6);
 sViewsWithIds.put(R.id.imgOverseasLogo, 7);
 sViewsWithIds.put(R.id.viewLogo, 8);
 sViewsWithIds.put(R.id.imgCountry, 9);
 sViewsWithIds.put(R.id.tvLabelCountry, 10);
 sViewsWithIds.put(R.id.tvColonCountry, 11);
 sViewsWithIds.put(R.id.tvCountry, 12);
 sViewsWithIds.put(R.id.barrierCountry, 13);
 sViewsWithIds.put(R.id.viewCountry, 14);
 sViewsWithIds.put(R.id.imgOperator, 15);
 sViewsWithIds.put(R.id.tvLabelOperator, 16);
 sViewsWithIds.put(R.id.tvColonOperator, 17);
 sViewsWithIds.put(R.id.tvOperator, 18);
 sViewsWithIds.put(R.id.barrierOperator, 19);
 sViewsWithIds.put(R.id.viewOperator, 20);
 sViewsWithIds.put(R.id.grpName, 21);
 sViewsWithIds.put(R.id.imgName, 22);
 sViewsWithIds.put(R.id.tvLabelName, 23);
 sViewsWithIds.put(R.id.tvColonName, 24);
 sViewsWithIds.put(R.id.tvName, 25);
 sViewsWithIds.put(R.id.barrierName, 26);
 sViewsWithIds.put(R.id.viewName, 27);
 sViewsWithIds.put(R.id.imgMobileNumber, 28);
 sViewsWithIds.put(R.id.tvLabelMobileNumber, 29);
 sViewsWithIds.put(R.id.tvColonMobileNumber, 30);
 sViewsWithIds.put(R.id.tvMobileNumber, 31);
 sViewsWithIds.put(R.id.barrierMobileNumber, 32);
 sViewsWithIds.put(R.id.viewMobileNumber, 33);
 sViewsWithIds.put(R.id.imgAmount, 34);
 sViewsWithIds.put(R.id.tvLabelAmount, 35);
 sViewsWithIds.put(R.id.tvColonAmount, 36);
 sViewsWithIds.put(R.id.tvAmount, 37);
 sViewsWithIds.put(R.id.viewCurrency, 38);
 sViewsWithIds.put(R.id.tvCurrency, 39);
 sViewsWithIds.put(R.id.barrierAmount, 40);
 sViewsWithIds.put(R.id.viewAmount, 41);
 sViewsWithIds.put(R.id.imgAmountMMK, 42);
 sViewsWithIds.put(R.id.tvLabelAmountMMK, 43);
 sViewsWithIds.put(R.id.tvColonAmountMMK, 44);
 sViewsWithIds.put(R.id.tvAmountMMK, 45);
 sViewsWithIds.put(R.id.viewCurrencyAmountMMK, 46);
 sViewsWithIds.put(R.id.tvCurrencyAmountMMK, 47);
 sViewsWithIds.put(R.id.barrierAmountMMK, 48);
 sViewsWithIds.put(R.id.viewAmountMMK, 49);
 sViewsWithIds.put(R.id.tvLabelTimer, 50);
 sViewsWithIds.put(R.id.tvTimer, 51);
 sViewsWithIds.put(R.id.tvMins, 52);
 sViewsWithIds.put(R.id.btnSubmit, 53);
 }

 public ReceiptLayoutBinding(DataBindingComponent bindingComponent, View root) {
 // 54 is one more than the highest slot, 53 for btnSubmit. Any id added to sViewsWithIds needs
 // this size raised to match.
 this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
 }

 private ReceiptLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
 // Arguments follow the base constructor's order, not slot order. For example, the first argument
 // is bindings[40], which the table filled from R.id.barrierAmount, and btnSubmit is bindings[53]
 // in seventh place. Reordering either side alone wires views to the wrong fields or throws
 // ClassCastException.
 super(bindingComponent, root, 0, (Barrier) bindings[40], (Barrier) bindings[48], (Barrier) bindings[13], (Barrier) bindings[32], (Barrier) bindings[26], (Barrier) bindings[19], (CustomButton) bindings[53], (Group) bindings[21], (Guideline) bindings[6], (AppCompatImageView) bindings[34], (AppCompatImageView) bindings[42], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[28], (AppCompatImageView) bindings[22], (AppCompatImageView) bindings[15], (ImageView) bindings[7], (AppBarLayout) bindings[3], (ConstraintLayout) bindings[5], (LinearLayout) bindings[1], (ScrollView) bindings[4], (View) bindings[2], (CustomTextView) bindings[37], (CustomTextView) bindings[45], (CustomTextView) bindings[36], (CustomTextView) bindings[44], (CustomTextView) bindings[11], (CustomTextView) bindings[30], (CustomTextView) bindings[24], (CustomTextView) bindings[17], (CustomTextView) bindings[12], (CustomTextView) bindings[39], (CustomTextView) bindings[47], (CustomTextView) bindings[35], (CustomTextView) bindings[43], (CustomTextView) bindings[10], (CustomTextView) bindings[29], (CustomTextView) bindings[23], (CustomTextView) bindings[16], (CustomTextView) bindings[50], (CustomTextView) bindings[52], (CustomTextView) bindings[31], (CustomTextView) bindings[25], (CustomTextView) bindings[18], (CustomTextView) bindings[51], (View) bindings[41], (View) bindings[49], (View) bindings[14], (View) bindings[38], (View) bindings[46], (View) bindings[8], (View) bindings[33], (View) bindings[27], (View) bindings[20]);
 // layContent and the root are the two views not found through sViewsWithIds; their tags are
 // cleared after mapping.
 this.layContent.setTag((Object) null);
 this.rootLayout = (ConstraintLayout) bindings[0];
 this.rootLayout.setTag((Object) null);
 // Stores this binding on root so the binding can later be looked up from the view.
 setRootTag(root);
 invalidateAll();
 }

 /**
  * Marks bit 1 dirty under the lock, then asks ViewDataBinding to schedule executeBindings.
  * requestRebind runs outside the lock, so scheduling does not hold this monitor.
  */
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
 long dirtyFlags;
 synchronized (this) {
 // Reads and clears the flags under the same lock as invalidateAll, so a concurrent invalidate is
 // either seen here or left pending for the next pass.
 dirtyFlags = this.mDirtyFlags;
 this.mDirtyFlags = 0;
 }
 }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id: no variable is accepted by this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
