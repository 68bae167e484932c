/*
 * Binds the country-list screen's views to fields. mapBindings collects twelve views into an
 * array, and the private constructor casts each slot into CountryListBindingBase's fields. One
 * dirty flag drives rebinding. No variables or observable fields are bound, so after construction
 * executeBindings only clears that flag.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public class CountryListBinding extends CountryListBindingBase {
 private static final ViewDataBinding.IncludedLayouts sIncludes = null;
 /**
  * Maps each view id to its slot in the bindings array. Slots 0 and 1 (root and layContent) are
  * not listed here, so mapBindings locates them another way.
  */
 private static final SparseIntArray sViewsWithIds = new SparseIntArray();
 /**
  * Starts at -1 (every bit set) so the binding already counts as pending before invalidateAll
  * narrows it to 1.
  */
 private long mDirtyFlags = -1L;
 private final ConstraintLayout rootLayout;

 static {
 sViewsWithIds.put(R.id.toolbar, 2);
 sViewsWithIds.put(R.id.layHeader, 3);
 sViewsWithIds.put(R.id.laySearch, 4);
 sViewsWithIds.put(R.id.imgSearch, 5);
 sViewsWithIds.put(R.id.etSearch, 6);
 sViewsWithIds.put(R.id.imgClose, 7);
 sViewsWithIds.put(R.id.tvSelectCountry, 8);
 sViewsWithIds.put(R.id.rvCountryList, 9);
 sViewsWithIds.put(R.id.tvNoRecords, 10);
 sViewsWithIds.put(R.id.btnBack, 11);
 }

 public CountryListBinding(DataBindingComponent bindingComponent, View root) {
 // 12 is the array size, covering slots 0 to 11; 11 is the highest slot, taken by btnBack.
 this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
 }

 private CountryListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
 // Casts are positional: R.id.btnBack was mapped to 11, so bindings[11] becomes btnBack. A view of
 // another type at that id throws ClassCastException.
 super(bindingComponent, root, 0, (CustomButton) bindings[11], (CustomEdittext) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (AppBarLayout) bindings[3], (ConstraintLayout) bindings[4], (LinearLayout) bindings[1], (RecyclerView) bindings[9], (View) bindings[2], (CustomTextView) bindings[10], (CustomTextView) bindings[8]);
 this.layContent.setTag((Object) null);
 this.rootLayout = (ConstraintLayout) bindings[0];
 this.rootLayout.setTag((Object) null);
 setRootTag(root);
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
 long dirtyFlags;
 synchronized (this) {
 dirtyFlags = this.mDirtyFlags;
 this.mDirtyFlags = 0;
 }
 }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
