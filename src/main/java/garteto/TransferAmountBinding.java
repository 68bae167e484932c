/*
 * Binds a transfer amount screen's visibility switches and wallet details to views held by
 * TransferBindingBase. The constructor looks up 67 views, passes them to the base class and
 * requests a first full bind. Each visibility or wallet setter stores its value, ORs its own bit
 * into mDirtyFlags, notifies its variable id and requests a rebind. executeBindings snapshots and
 * clears the flags and computes a visibility or text for each input whose bit, or the full-refresh
 * bit 0x200, is set. It then writes only the views tied to those inputs.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.BankCustomEditText;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.uab.models.FeesCheckData;
import com.melvivia.digitalkyats.uab.models.WalletInfoData;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

public class TransferAmountBinding extends TransferBindingBase  {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 14 to 66; slots 0 to 13 are the bound views located without an entry
     * here, and the constructor's indices must match both sets.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-update bits, one per input from 0x2 to 0x100, plus 0x200 for a full refresh. The
     * starting -1 is overwritten with 0x200 by the constructor's invalidateAll. Every read and
     * write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view at slot 0, not passed to the base constructor.
     */
    private final ConstraintLayout mRootLayout;
    /**
     * Container at slot 9 with no base field; its visibility follows showNrc together with
     * cardView.
     */
    private final ConstraintLayout mBoundView9;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.layHeader, 14);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.scrollView2, 15);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.cLayout_userDetails, 16);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineLeft, 17);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineRight, 18);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineCenter, 19);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgBankLogo, 20);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvBankName, 21);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAccontBenefDetails, 22);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgPhoneNumber, 23);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvPhoneLabel, 24);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.edtPhoneNumber, 25);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewPhoneNumber, 26);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgName, 27);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvNameLabel, 28);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewName, 29);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgNRC, 30);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvNRCLabel, 31);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewNRC, 32);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgLevel, 33);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLevelLabel, 34);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLevel, 35);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLimitRight, 36);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.textView11, 37);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgAmount, 38);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalAMnt, 39);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAmntMMK, 40);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAmountLabel, 41);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAmountLabelReq, 42);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.edtAmount, 43);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewAmount, 44);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLimit, 45);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.glPaymentLeft, 46);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.glPaymentRight, 47);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvEnterPayment, 48);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgFees, 49);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvFeesLabel, 50);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvFees, 51);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgAbout, 52);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalFees, 53);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvFeesMMK, 54);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewFees, 55);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgTotal, 56);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvTotalLabel, 57);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvTotal, 58);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalTotal, 59);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvTotalMMK, 60);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewTotal, 61);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgRemarks, 62);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvRemarksLabel, 63);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvRemarksLabelOption, 64);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.etRemarks, 65);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewRemarks, 66);
    }


    /**
     * mapBindings returns a 67-slot array (indices 0 to 66) that the private constructor unpacks.
     */
    public TransferAmountBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 67, sIncludes, sViewsWithIds));
    }
    /**
     * The casts are positional and must line up one to one with TransferBindingBase's constructor
     * parameters. A shifted index gives a failed cast or a field holding the wrong view.
     */
    private TransferAmountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed local field count, so only the setter flags schedule rebinds.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[13]
            , (ConstraintLayout) bindings[16]
            , (CardView) bindings[12]
            , (CustomEdittext) bindings[43]
            , (NumberValidationLayout) bindings[25]
            , (BankCustomEditText) bindings[65]
            , (Guideline) bindings[46]
            , (Guideline) bindings[47]
            , (Group) bindings[7]
            , (Group) bindings[5]
            , (Group) bindings[3]
            , (Guideline) bindings[19]
            , (Guideline) bindings[17]
            , (Guideline) bindings[18]
            , (ImageView) bindings[52]
            , (ImageView) bindings[38]
            , (ImageView) bindings[8]
            , (ImageView) bindings[20]
            , (ImageView) bindings[49]
            , (ImageView) bindings[33]
            , (ImageView) bindings[30]
            , (ImageView) bindings[27]
            , (ImageView) bindings[23]
            , (ImageView) bindings[62]
            , (ImageView) bindings[11]
            , (ImageView) bindings[56]
            , (AppBarLayout) bindings[14]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[15]
            , (CustomTextView) bindings[37]
            , (CustomTextView) bindings[22]
            , (CustomTextView) bindings[40]
            , (CustomTextView) bindings[41]
            , (CustomTextView) bindings[42]
            , (CustomTextView) bindings[21]
            , (CustomTextView) bindings[48]
            , (CustomTextView) bindings[51]
            , (CustomTextView) bindings[50]
            , (CustomTextView) bindings[54]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[35]
            , (CustomTextView) bindings[34]
            , (CustomTextView) bindings[45]
            , (CustomTextView) bindings[36]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[31]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[28]
            , (CustomTextView) bindings[24]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[63]
            , (CustomTextView) bindings[64]
            , (CustomTextView) bindings[58]
            , (CustomTextView) bindings[57]
            , (CustomTextView) bindings[60]
            , (View) bindings[44]
            , (View) bindings[55]
            , (View) bindings[32]
            , (View) bindings[29]
            , (View) bindings[26]
            , (View) bindings[66]
            , (View) bindings[61]
            , (View) bindings[39]
            , (View) bindings[53]
            , (View) bindings[59]
            );
        // Clears the lookup tags on the bound views (slots 0 to 13) once they are stored in
        // fields.
        this.btnNext.setTag(null);
        this.cardView.setTag(null);
        this.nameGroup.setTag(null);
        this.detailsGroup.setTag(null);
        this.nameDetailsGroup.setTag(null);
        this.imgAmountInfo.setTag(null);
        this.imgLimitInfo.setTag(null);
        this.layContent.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mBoundView9 = (ConstraintLayout) bindings[9];
        this.mBoundView9.setTag(null);
        this.tvPhoneInfo.setTag(null);
        this.tvNRC.setTag(null);
        this.tvName.setTag(null);
        this.tvAccountNumber.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Requests the first full bind. Until the setters run, that pass uses whatever values the
        // base fields hold at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x200. Every test in executeBindings masks with
                // 0x200 plus one input bit, so this single bit refreshes every bound view.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFeesCheck(FeesCheckData FeesCheck) {
        this.feesCheck = FeesCheck;
    }
    @Override
    public void setShowDetails(boolean ShowDetails) {
        // Field first, then bit 0x2, so the rebind reads the new value; notifies variable id 14,
        // the same id that setVariable routes here.
        this.showDetails = ShowDetails;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setShowPhone(boolean ShowPhone) {
        // Bit 0x4 marks a phone visibility change, and variable id 9 is the one setVariable routes
        // here.
        this.showPhone = ShowPhone;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setShowName(boolean ShowName) {
        // Bit 0x8 covers both name groups, and variable id 7 is the one setVariable routes here.
        this.showName = ShowName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setWalletInfo(WalletInfoData WalletInfo) {
        // Bit 0x10 refreshes the three wallet texts, and variable id 11 is the one setVariable
        // routes here.
        this.walletInfo = WalletInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setShowNrc(boolean ShowNrc) {
        // Bit 0x20 drives cardView and mBoundView9 together, and variable id 8 is the one
        // setVariable routes here.
        this.showNrc = ShowNrc;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setShowAmount(boolean ShowAmount) {
        // Bit 0x40 affects only imgAmountInfo, and variable id 6 is the one setVariable routes
        // here.
        this.showAmount = ShowAmount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShowTotal(boolean ShowTotal) {
        // Bit 0x80 drives btnNext, and variable id 15 is the one setVariable routes here.
        this.showTotal = ShowTotal;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setShowLimit(boolean ShowLimit) {
        // Bit 0x100 drives imgLimitInfo, and variable id 1 is the one setVariable routes here.
        this.showLimit = ShowLimit;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter that runs during this pass
            // sets new bits and schedules another bind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int showDetailsVisibility = 0;
        String walletInfoName = null;
        boolean showDetails = false;
        String walletInfoBankAccountNumber = null;
        String walletInfoNRCPassport = null;
        boolean showNrc = false;
        int showTotalViewVisibleViewGone = 0;
        boolean showName = false;
        boolean showPhone = false;
        int showPhoneViewVisibleViewGone = 0;
        int showNrcViewVisibleViewGone = 0;
        int showNameViewVisibleViewGone = 0;
        int showAmountViewVisibleViewInvisible = 0;
        int showLimitViewVisibleViewInvisible = 0;
        WalletInfoData walletInfo = null;
        boolean showLimit = false;
        boolean showTotal = false;
        boolean showAmount = false;

        // All inputs are read on every pass, whatever the flags; the flags only decide which
        // values are computed and which views are written.
        showDetails = this.showDetails;
        showPhone = this.showPhone;
        showName = this.showName;
        walletInfo = this.walletInfo;
        showNrc = this.showNrc;
        showAmount = this.showAmount;
        showTotal = this.showTotal;
        showLimit = this.showLimit;

        // Mask 0x202 is true when showDetails changed or a full refresh is pending.
        if ((dirtyFlags & 0x202L) != 0) {



                // Repeats the outer test and only marks the chosen branch in the local flag copy,
                // 0x20000 for shown and 0x10000 for hidden. The other inputs use their own branch
                // bit pairs, and none of these bits reach mDirtyFlags.
                if((dirtyFlags & 0x202L) != 0) {
                    if(showDetails) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read showDetails ? View.VISIBLE : View.GONE
                showDetailsVisibility = ((showDetails) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x204 is true when showPhone changed or a full refresh is pending.
        if ((dirtyFlags & 0x204L) != 0) {



                if((dirtyFlags & 0x204L) != 0) {
                    if(showPhone) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read showPhone ? View.VISIBLE : View.GONE
                showPhoneViewVisibleViewGone = ((showPhone) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x208 is true when showName changed or a full refresh is pending.
        if ((dirtyFlags & 0x208L) != 0) {



                if((dirtyFlags & 0x208L) != 0) {
                    if(showName) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read showName ? View.VISIBLE : View.GONE
                showNameViewVisibleViewGone = ((showName) ? (View.VISIBLE) : (View.GONE));
        }

        // Mask 0x210 covers wallet changes. A null walletInfo leaves name, account number and NRC
        // text null, which clears all three text views.
        if ((dirtyFlags & 0x210L) != 0) {



                if (walletInfo != null) {
                    // read walletInfo.name
                    walletInfoName = walletInfo.getName();
                    // read walletInfo.bankAccountNumber
                    walletInfoBankAccountNumber = walletInfo.getBankAccountNumber();
                    // read walletInfo.NRCPassport
                    walletInfoNRCPassport = walletInfo.getNRCPassport();
                }
        }
        // Mask 0x220 is true when showNrc changed or a full refresh is pending.
        if ((dirtyFlags & 0x220L) != 0) {



                if((dirtyFlags & 0x220L) != 0) {
                    if(showNrc) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read showNrc ? View.VISIBLE : View.GONE
                showNrcViewVisibleViewGone = ((showNrc) ? (View.VISIBLE) : (View.GONE));
        }
        // showAmount maps false to INVISIBLE rather than GONE, so the icon keeps its layout space
        // when hidden; details, phone, name, NRC and total use GONE.
        if ((dirtyFlags & 0x240L) != 0) {



                if((dirtyFlags & 0x240L) != 0) {
                    if(showAmount) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read showAmount ? View.VISIBLE : View.INVISIBLE
                showAmountViewVisibleViewInvisible = ((showAmount) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x280L) != 0) {



                if((dirtyFlags & 0x280L) != 0) {
                    if(showTotal) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                // read showTotal ? View.VISIBLE : View.GONE
                showTotalViewVisibleViewGone = ((showTotal) ? (View.VISIBLE) : (View.GONE));
        }
        // showLimit also hides with INVISIBLE, so the limit icon keeps its space in the layout.
        if ((dirtyFlags & 0x300L) != 0) {



                if((dirtyFlags & 0x300L) != 0) {
                    if(showLimit) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read showLimit ? View.VISIBLE : View.INVISIBLE
                showLimitViewVisibleViewInvisible = ((showLimit) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Each apply block uses the same mask as its compute block, so a view is written only when
        // its input changed or a full refresh is pending. Example: after only setShowPhone(true),
        // dirtyFlags is 0x4, only the 0x204 block passes, and only tvPhoneInfo becomes VISIBLE.
        if ((dirtyFlags & 0x280L) != 0) {

            // btnNext is shown or removed together with the total, following showTotal.
            this.btnNext.setVisibility(showTotalViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            // One showNrc value hides or shows both the card and the slot-9 container.
            this.cardView.setVisibility(showNrcViewVisibleViewGone);
            this.mBoundView9.setVisibility(showNrcViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            // One showName value drives both name groups, so they never differ in visibility.
            this.nameGroup.setVisibility(showNameViewVisibleViewGone);
            this.nameDetailsGroup.setVisibility(showNameViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            this.detailsGroup.setVisibility(showDetailsVisibility);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            this.imgAmountInfo.setVisibility(showAmountViewVisibleViewInvisible);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.imgLimitInfo.setVisibility(showLimitViewVisibleViewInvisible);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            this.tvPhoneInfo.setVisibility(showPhoneViewVisibleViewGone);
        }
        // The wallet texts are written even when they are null, which is how a cleared walletInfo
        // empties the fields.
        if ((dirtyFlags & 0x210L) != 0) {

            TextViewBindingAdapter.setText(this.tvNRC, walletInfoNRCPassport);
            TextViewBindingAdapter.setText(this.tvName, walletInfoName);
            TextViewBindingAdapter.setText(this.tvAccountNumber, walletInfoBankAccountNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Boolean values are unboxed when passed to the setters, so a null variable throws
        // NullPointerException and a non-Boolean throws ClassCastException. An unknown id returns
        // false without side effects.
        if (14 == variableId) {
            setShowDetails((Boolean) variable);
        }
        else if (9 == variableId) {
            setShowPhone((Boolean) variable);
        }
        else if (7 == variableId) {
            setShowName((Boolean) variable);
        }
        else if (11 == variableId) {
            setWalletInfo((WalletInfoData) variable);
        }
        else if (8 == variableId) {
            setShowNrc((Boolean) variable);
        }
        else if (6 == variableId) {
            setShowAmount((Boolean) variable);
        }
        else if (15 == variableId) {
            setShowTotal((Boolean) variable);
        }
        else if (1 == variableId) {
            setShowLimit((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so only the setter flags
        // trigger rebinds.
        return false;
    }
}
