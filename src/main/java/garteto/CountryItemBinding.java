/*
 * Binds one OverseasCountry to a country row. setOverseasCountry stores the object, sets dirty bit
 * 0x1 and schedules a rebind; executeBindings later reads the country's flag URL, name and
 * countryCode2 and pushes them into the views. Bit 0x2 is the full-invalidate flag set by
 * invalidateAll, and both bits are tested with mask 0x3, so either kind of change rebinds all
 * three views together. The dirty flags are read and cleared under the object's lock, while the
 * view updates run outside it.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.model.OverseasCountry;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CountryItemBinding extends OverseasCountryItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds the four views only through their binding tags, filling
     * slots 0 to 3. The constructor clears those tags right after mapping.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;
    private final CustomTextView mboundView1;

    public CountryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (CustomTextView) bindings[3]
                );
        // Clears the tags that mapBindings used to locate these views, once each view is held in a
        // field.
        this.flagImage.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView1 = (CustomTextView) bindings[2];
        this.mboundView1.setTag(null);
        this.tvCountryName.setTag(null);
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
    public void setOverseasCountry(OverseasCountry overseasCountry) {
        this.overseasCountry = overseasCountry;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same variable id, 2, that setVariable accepts, so observers of that property
        // are told a new country was set.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String overseasCountryCountryCode2 = null;
        java.lang.String overseasCountryCountryFlag = null;
        java.lang.String overseasCountryCountryName = null;

        OverseasCountry overseasCountry = this.overseasCountry;

        // When the country is null the three strings stay null, and the block below still runs.
        // The image loader and both text views are then called with null rather than skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (overseasCountry != null) {
                // read overseasCountry.countryCode2
                overseasCountryCountryCode2 = overseasCountry.getCountryCode2();
                // read overseasCountry.countryFlag
                overseasCountryCountryFlag = overseasCountry.getCountryFlag();
                // read overseasCountry.countryName
                overseasCountryCountryName = overseasCountry.getCountryName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoaderKt.loadUrlFitXY(this.flagImage, overseasCountryCountryFlag);
            // The unnamed view gets the country name and tvCountryName gets the code, not the
            // name.
            TextViewBindingAdapter.setText(this.mboundView1, overseasCountryCountryName);
            TextViewBindingAdapter.setText(this.tvCountryName, overseasCountryCountryCode2);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false, telling the caller the
        // variable is not part of this layout.
        if (2 == variableId) {
            setOverseasCountry((OverseasCountry) variable);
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
