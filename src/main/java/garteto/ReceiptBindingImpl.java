/*
 * Binds the views of the receipt screen to fields that its superclass holds, so callers can reach
 * each view without searching the layout. The static table gives each view ID a slot number. The
 * public constructor has mapBindings walk the inflated layout once and fill an array of 96 slots.
 * The private constructor then casts each slot to its view type and passes it up to the
 * superclass. Nothing is bound into the views afterwards: the dirty flags only mark that a rebind
 * is pending, and executeBindings just clears them.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomBoldTextView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.overseasTopup.ZigzagView;
import androidx.databinding.DataBindingComponent;

/**
 * The superclass receives every view reference and declares rootConstraint and rootLayout, which
 * the constructor below uses. This class adds only the slot table and the dirty-flag bookkeeping.
 */
public class ReceiptBindingImpl extends OverseasTopupLayoutBindingBase {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind as child bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource ID to its slot in the array that mapBindings fills. It is shared by
     * every instance, because it depends only on the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * A non-zero value means a rebind is pending. It is read and written only while holding this
     * object's lock.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 2 to 95 are assigned by ID here, and the slot number is what the private
        // constructor indexes. For example, R.id.cardReceipt goes to slot 15, and viewsArray[15]
        // is later cast to CardView. Slots 0 and 1 have no entry here, so mapBindings must fill
        // them from the layout's tagged views rather than by ID.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layHeader, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.layScreenShot, 5);
        sViewsWithIds.put(R.id.tvPaymentSuccessful, 6);
        sViewsWithIds.put(R.id.tvAmountPaid, 7);
        sViewsWithIds.put(R.id.imgLogo, 8);
        sViewsWithIds.put(R.id.tvTransReceipt, 9);
        sViewsWithIds.put(R.id.imgCalender, 10);
        sViewsWithIds.put(R.id.tvDate, 11);
        sViewsWithIds.put(R.id.imgClock, 12);
        sViewsWithIds.put(R.id.tvTime, 13);
        sViewsWithIds.put(R.id.viewDate, 14);
        sViewsWithIds.put(R.id.cardReceipt, 15);
        sViewsWithIds.put(R.id.zigZagView, 16);
        sViewsWithIds.put(R.id.layReceipt, 17);
        sViewsWithIds.put(R.id.layInternationalTopup, 18);
        sViewsWithIds.put(R.id.tvInternationalTopup, 19);
        sViewsWithIds.put(R.id.viewInternationalTopup, 20);
        sViewsWithIds.put(R.id.guideLineCenter, 21);
        sViewsWithIds.put(R.id.tvLabelPayer, 22);
        sViewsWithIds.put(R.id.tvColonPayer, 23);
        sViewsWithIds.put(R.id.tvPayer, 24);
        sViewsWithIds.put(R.id.barrierPayer, 25);
        sViewsWithIds.put(R.id.viewPayer, 26);
        sViewsWithIds.put(R.id.grpName, 27);
        sViewsWithIds.put(R.id.tvLabelName, 28);
        sViewsWithIds.put(R.id.tvColonName, 29);
        sViewsWithIds.put(R.id.tvName, 30);
        sViewsWithIds.put(R.id.barrierName, 31);
        sViewsWithIds.put(R.id.viewName, 32);
        sViewsWithIds.put(R.id.tvLabelMobileNumber, 33);
        sViewsWithIds.put(R.id.tvColonMobileNumber, 34);
        sViewsWithIds.put(R.id.tvMobileNumber, 35);
        sViewsWithIds.put(R.id.barrierMobileNumber, 36);
        sViewsWithIds.put(R.id.viewMobileNumber, 37);
        sViewsWithIds.put(R.id.tvLabelOperator, 38);
        sViewsWithIds.put(R.id.tvColonOperator, 39);
        sViewsWithIds.put(R.id.tvOperator, 40);
        sViewsWithIds.put(R.id.barrierOperator, 41);
        sViewsWithIds.put(R.id.viewOperator, 42);
        sViewsWithIds.put(R.id.tvLabelAmount, 43);
        sViewsWithIds.put(R.id.tvColonAmount, 44);
        sViewsWithIds.put(R.id.tvAmount, 45);
        sViewsWithIds.put(R.id.tvCurrency, 46);
        sViewsWithIds.put(R.id.viewCurrency, 47);
        sViewsWithIds.put(R.id.barrierAmount, 48);
        sViewsWithIds.put(R.id.viewAmount, 49);
        sViewsWithIds.put(R.id.tvLabelTransactionId, 50);
        sViewsWithIds.put(R.id.tvColonTransactionId, 51);
        sViewsWithIds.put(R.id.tvTransactionId, 52);
        sViewsWithIds.put(R.id.barrierTraxnId, 53);
        sViewsWithIds.put(R.id.viewTransactionId, 54);
        sViewsWithIds.put(R.id.tvLabelAmountMMK, 55);
        sViewsWithIds.put(R.id.tvColonAmountMMK, 56);
        sViewsWithIds.put(R.id.tvAmountMMK, 57);
        sViewsWithIds.put(R.id.tvCurrencyAmountMMK, 58);
        sViewsWithIds.put(R.id.viewCurrencyAmountMMK, 59);
        sViewsWithIds.put(R.id.barrierAmountMMK, 60);
        sViewsWithIds.put(R.id.viewAmountMMK, 61);
        sViewsWithIds.put(R.id.grpCashBack, 62);
        sViewsWithIds.put(R.id.tvLabelCashBack, 63);
        sViewsWithIds.put(R.id.tvColonCashBack, 64);
        sViewsWithIds.put(R.id.tvCashBack, 65);
        sViewsWithIds.put(R.id.tvCurrencyCashBackMMK, 66);
        sViewsWithIds.put(R.id.viewCurrencyCashBackMMK, 67);
        sViewsWithIds.put(R.id.barrierCashBack, 68);
        sViewsWithIds.put(R.id.viewCashBack, 69);
        sViewsWithIds.put(R.id.grpLoyalty, 70);
        sViewsWithIds.put(R.id.tvLabelLoyalty, 71);
        sViewsWithIds.put(R.id.tvColonLoyalty, 72);
        sViewsWithIds.put(R.id.tvLoyalty, 73);
        sViewsWithIds.put(R.id.tvCurrencyLoyaltyMMK, 74);
        sViewsWithIds.put(R.id.viewCurrencyLoyaltyMMK, 75);
        sViewsWithIds.put(R.id.barrierLoyalty, 76);
        sViewsWithIds.put(R.id.viewLoyalty, 77);
        sViewsWithIds.put(R.id.grpStatus, 78);
        sViewsWithIds.put(R.id.tvLabelStatus, 79);
        sViewsWithIds.put(R.id.tvColonStatus, 80);
        sViewsWithIds.put(R.id.tvStatus, 81);
        sViewsWithIds.put(R.id.barrierStatus, 82);
        sViewsWithIds.put(R.id.viewStatus, 83);
        sViewsWithIds.put(R.id.tvEasyFastSecure, 84);
        sViewsWithIds.put(R.id.imgReceiptSaved, 85);
        sViewsWithIds.put(R.id.tvAlreadySavedInGallery, 86);
        sViewsWithIds.put(R.id.layBalance, 87);
        sViewsWithIds.put(R.id.tvOkBalance, 88);
        sViewsWithIds.put(R.id.tvColonOkBalance, 89);
        sViewsWithIds.put(R.id.tvBalance, 90);
        sViewsWithIds.put(R.id.layBottom, 91);
        sViewsWithIds.put(R.id.btnHome, 92);
        sViewsWithIds.put(R.id.btnFav, 93);
        sViewsWithIds.put(R.id.btnAddContact, 94);
        sViewsWithIds.put(R.id.btnShare, 95);
    }

    public ReceiptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 96 is the array size, which is one more than the highest slot (95) in the table. If a
        // slot were added without raising this number, the lookup could not store that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 96, sIncludes, sViewsWithIds));
    }

    private ReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] viewsArray) {
        // Each cast must match the view's real class in the layout, or construction throws
        // ClassCastException. Many arguments share the type CustomTextView or View, so swapping
        // two of them still compiles but hands the superclass the wrong view. Slot 0 is passed as
        // a ConstraintLayout and slot 1 as a LinearLayout.
        super(bindingComponent, root, 0, (Barrier)viewsArray[48], (Barrier)viewsArray[60], (Barrier)viewsArray[68], (Barrier)viewsArray[76], (Barrier)viewsArray[36], (Barrier)viewsArray[31], (Barrier)viewsArray[41], (Barrier)viewsArray[25], (Barrier)viewsArray[82], (Barrier)viewsArray[53], (ImageView)viewsArray[94], (ImageView)viewsArray[93], (ImageButton)viewsArray[92], (ImageButton)viewsArray[95], (CardView)viewsArray[15], (Group)viewsArray[62], (Group)viewsArray[70], (Group)viewsArray[27], (Group)viewsArray[78], (Guideline)viewsArray[21], (ImageView)viewsArray[10], (ImageView)viewsArray[12], (ImageView)viewsArray[8], (ImageView)viewsArray[85], (ConstraintLayout)viewsArray[87], (ConstraintLayout)viewsArray[91], (AppBarLayout)viewsArray[3], (ConstraintLayout)viewsArray[18], (ConstraintLayout)viewsArray[17], (ConstraintLayout)viewsArray[0], (ConstraintLayout)viewsArray[5], (LinearLayout)viewsArray[1], (ScrollView)viewsArray[4], (View)viewsArray[2], (CustomTextView)viewsArray[86], (CustomTextView)viewsArray[45], (CustomTextView)viewsArray[57], (CustomBoldTextView)viewsArray[7], (CustomTextView)viewsArray[90], (CustomTextView)viewsArray[65], (CustomTextView)viewsArray[44], (CustomTextView)viewsArray[56], (CustomTextView)viewsArray[64], (CustomTextView)viewsArray[72], (CustomTextView)viewsArray[34], (CustomTextView)viewsArray[29], (CustomTextView)viewsArray[89], (CustomTextView)viewsArray[39], (CustomTextView)viewsArray[23], (CustomTextView)viewsArray[80], (CustomTextView)viewsArray[51], (CustomTextView)viewsArray[46], (CustomTextView)viewsArray[58], (CustomTextView)viewsArray[66], (CustomTextView)viewsArray[74], (CustomTextView)viewsArray[11], (CustomBoldTextView)viewsArray[84], (CustomTextView)viewsArray[19], (CustomTextView)viewsArray[43], (CustomTextView)viewsArray[55], (CustomTextView)viewsArray[63], (CustomTextView)viewsArray[71], (CustomTextView)viewsArray[33], (CustomTextView)viewsArray[28], (CustomTextView)viewsArray[38], (CustomTextView)viewsArray[22], (CustomTextView)viewsArray[79], (CustomTextView)viewsArray[50], (CustomTextView)viewsArray[73], (CustomTextView)viewsArray[35], (CustomTextView)viewsArray[30], (CustomTextView)viewsArray[88], (CustomTextView)viewsArray[40], (CustomTextView)viewsArray[24], (CustomTextView)viewsArray[6], (CustomTextView)viewsArray[81], (CustomTextView)viewsArray[13], (CustomTextView)viewsArray[9], (CustomTextView)viewsArray[52], (View)viewsArray[49], (View)viewsArray[61], (View)viewsArray[69], (View)viewsArray[47], (View)viewsArray[59], (View)viewsArray[67], (View)viewsArray[75], (View)viewsArray[14], (View)viewsArray[20], (View)viewsArray[77], (View)viewsArray[37], (View)viewsArray[32], (View)viewsArray[42], (View)viewsArray[26], (View)viewsArray[83], (View)viewsArray[54], (ZigzagView)viewsArray[16]);
        // All bits are set here, but invalidateAll below overwrites the value at once.
        this.mDirtyFlags = -1;
        // Clears the lookup tags on the two root-level views, because mapBindings has already used
        // them to find those views.
        this.rootConstraint.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the data binding library can later find the
        // binding from the view.
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind. Until executeBindings runs,
        // hasPendingBindings returns true.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending. The lock keeps this 64-bit write from
            // interleaving with the reset in executeBindings, because Java does not guarantee that
            // writes to a plain long field are atomic.
            this.mDirtyFlags = 2;
        }
        // Asks the data binding framework to run executeBindings later, instead of running it now
        // inside the caller.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the same lock sees the latest value written by invalidateAll or
            // executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared while the lock is held, so a concurrent invalidateAll either
            // comes before the reset or leaves its flag set afterwards. No view values are pushed,
            // because the layout declares no variables.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding accepts no layout variables, so every variable ID is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (the local field count is 0), so no change ever triggers
        // a rebind.
        return false;
    }
}
