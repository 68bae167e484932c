/*
 * Binds a payment confirmation screen's views to a WalletTopupViewModel. The constructor looks up
 * 64 views once, hands them to PaymentBindingBase and schedules a first bind. setPaymentModel,
 * reached directly or through setVariable, stores the model, marks bit 0x1 in mDirtyFlags and
 * requests a rebind, while invalidateAll marks bit 0x2. executeBindings then takes and clears the
 * flags under the instance lock. When either bit is set, it reads amount, raw amount, remark,
 * fees, bank and wallet fields from the model and pushes them into view text, image and
 * visibility. A null model or null nested object leaves the matching text views set to null and
 * hides groupRawAmount.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.uab.models.BankListData;
import com.melvivia.digitalkyats.uab.models.FeesCheckData;
import com.melvivia.digitalkyats.uab.models.WalletInfoData;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;

public class ConfirmPaymentBinding extends PaymentBindingBase  {

    /**
     * No included layouts, so mapBindings only resolves views that belong to this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 11 to 63 of the bindings array; slots 0 to 10 are filled from
     * the bound views instead, so every index used in the constructor must stay consistent with
     * this table.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending updates: 0x1 means the view model changed and 0x2 means a full refresh.
     * It starts with every bit set, but the constructor's invalidateAll call replaces that with
     * 0x2. Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root view at slot 0, kept here because the base constructor does not receive it.
     */
    private final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.layHeader, 11);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.scrollView2, 12);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.cLayout_userDetails, 13);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineLeft, 14);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineRight, 15);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.guideLineCenter, 16);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAccontBenefDetails, 17);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgPhoneNumber, 18);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvPhoneLabel, 19);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.edtPhoneNumber, 20);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.textView29, 21);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.groupName, 22);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgName, 23);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvNameLabel, 24);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewName, 25);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.groupNRC, 26);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgNRC, 27);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvNRCLabel, 28);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvNRC, 29);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewNRC, 30);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgLevel, 31);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLevelLabel, 32);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLevel, 33);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLimitLabelRight, 34);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLimitRight, 35);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewLevel, 36);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgAmount, 37);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAmountLabel, 38);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalAMnt, 39);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvAmntMMK, 40);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewAmount, 41);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvLimit, 42);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewAmnt, 43);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.glPaymentLeft, 44);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.glPaymentRight, 45);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvEnterPayment, 46);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgFees, 47);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvFeesLabel, 48);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalFees, 49);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvFeesMMK, 50);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewFees, 51);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgTotal, 52);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvTotalLabel, 53);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgAbout, 54);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewVerticalTotal, 55);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvTotalMMK, 56);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvGetThisAmount, 57);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewTotal, 58);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.imgRemarks, 59);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.tvRemarksLabel, 60);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.txtRemarkss, 61);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.viewRemarks, 62);
        sViewsWithIds.put(com.melvivia.digitalkyats.R.id.btnPay, 63);
    }


    /**
     * mapBindings walks the root view and returns a 64-slot array (indices 0 to 63) holding each
     * view found either through sViewsWithIds or as a bound view; the private constructor then
     * unpacks it.
     */
    public ConfirmPaymentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 64, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the slot array into the base class fields. The casts are positional, so each
     * argument must line up with the matching PaymentBindingBase parameter, or the cast fails or a
     * field receives the wrong view.
     */
    private ConfirmPaymentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; with none registered, rebinds come only
        // from the setter and invalidateAll flags.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[63]
            , (ConstraintLayout) bindings[13]
            , (CustomEdittext) bindings[6]
            , (NumberValidationLayout) bindings[20]
            , (CustomEdittext) bindings[10]
            , (Guideline) bindings[44]
            , (Guideline) bindings[45]
            , (Group) bindings[26]
            , (Group) bindings[22]
            , (Group) bindings[9]
            , (Guideline) bindings[16]
            , (Guideline) bindings[14]
            , (Guideline) bindings[15]
            , (ImageView) bindings[54]
            , (ImageView) bindings[37]
            , (ImageView) bindings[2]
            , (ImageView) bindings[47]
            , (ImageView) bindings[31]
            , (ImageView) bindings[27]
            , (ImageView) bindings[23]
            , (ImageView) bindings[18]
            , (ImageView) bindings[59]
            , (ImageView) bindings[52]
            , (AppBarLayout) bindings[11]
            , (LinearLayout) bindings[1]
            , (ScrollView) bindings[12]
            , (CustomTextView) bindings[21]
            , (CustomTextView) bindings[17]
            , (CustomTextView) bindings[40]
            , (CustomTextView) bindings[38]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[46]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[48]
            , (CustomTextView) bindings[50]
            , (CustomTextView) bindings[57]
            , (CustomTextView) bindings[33]
            , (CustomTextView) bindings[32]
            , (CustomTextView) bindings[42]
            , (CustomTextView) bindings[34]
            , (CustomTextView) bindings[35]
            , (CustomTextView) bindings[29]
            , (CustomTextView) bindings[28]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[24]
            , (CustomTextView) bindings[19]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[60]
            , (CustomTextView) bindings[8]
            , (CustomTextView) bindings[53]
            , (CustomTextView) bindings[56]
            , (CustomTextView) bindings[61]
            , (View) bindings[43]
            , (View) bindings[41]
            , (View) bindings[51]
            , (View) bindings[36]
            , (View) bindings[30]
            , (View) bindings[25]
            , (View) bindings[62]
            , (View) bindings[58]
            , (View) bindings[39]
            , (View) bindings[49]
            , (View) bindings[55]
            );
        // Clears the lookup tags on the bound views (slots 0 to 10) now that they have been
        // located and stored in fields.
        this.edtAmount.setTag(null);
        this.etRemarks.setTag(null);
        this.groupRawAmount.setTag(null);
        this.imgBankLogo.setTag(null);
        this.layBankDetails.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvBankName.setTag(null);
        this.tvFees.setTag(null);
        this.tvName.setTag(null);
        this.tvAccountNumber.setTag(null);
        this.tvRemarks.setTag(null);
        // Attaches this binding to the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Forces the first executeBindings to write every bound view, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so earlier bits, including the initial -1, are replaced by the
        // single full-refresh bit 0x2; executeBindings treats it the same as a model change
        // because it tests the mask 0x3.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from setPaymentModel or invalidateAll, counts as pending until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPaymentModel(WalletTopupViewModel PaymentModel) {
        // The field is written before the flag is set, so the rebind that follows reads the new
        // model.
        this.viewModel = PaymentModel;
        synchronized(this) {
            // OR keeps a full-refresh bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with variable id 12, the same id that setVariable routes to this
        // method.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String PaymentModelAmount = null;
        int PaymentModelRawAmountLength = 0;
        String feesCheckFeeAmount = null;
        FeesCheckData feesCheck = null;
        BankListData PaymentModelBankList = null;
        String PaymentModelBankListLogo = null;
        boolean PaymentModelRawAmountLength0 = false;
        String PaymentModelBankListName = null;
        String PaymentModelWalletInfoBankAccountNumber = null;
        String PaymentModelWalletInfoName = null;
        WalletTopupViewModel PaymentModel = viewModel;
        WalletInfoData PaymentModelWalletInfo = null;
        int PaymentModelRawAmountVisibility = 0;
        String PaymentModelRawAmount = null;
        String PaymentModelRemark = null;

        // Either bit (0x1 model change or 0x2 full refresh) recomputes every value. With a null
        // model, all locals keep their null, 0 and false defaults, and those defaults are written
        // to the views below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (PaymentModel != null) {
                    // read PaymentModel.rawAmount
                    PaymentModelRawAmount = PaymentModel.getRawAmount();
                    // read PaymentModel.remark
                    PaymentModelRemark = PaymentModel.getRemark();
                    // read PaymentModel.feesCheck
                    feesCheck = PaymentModel.getFeesCheck();
                    // read PaymentModel.bankList
                    PaymentModelBankList = PaymentModel.getBankList();
                    // read PaymentModel.walletInfo
                    PaymentModelWalletInfo = PaymentModel.getWalletInfo();
                    // read PaymentModel.amount
                    PaymentModelAmount = PaymentModel.getAmount();
                }


                // A null raw amount leaves the length at 0, so it is handled the same as an empty
                // string in the visibility test.
                if (PaymentModelRawAmount != null) {
                    // read PaymentModel.rawAmount.length()
                    PaymentModelRawAmountLength = PaymentModelRawAmount.length();
                }
                // A null feesCheck leaves the fee text null, which clears tvFees.
                if (feesCheck != null) {
                    // read PaymentModel.feesCheck.feeAmount
                    feesCheckFeeAmount = feesCheck.getFeeAmount();
                }
                // A null bank list leaves both the logo URL and the bank name null.
                if (PaymentModelBankList != null) {
                    // read PaymentModel.bankList.logo
                    PaymentModelBankListLogo = PaymentModelBankList.getLogo();
                    // read PaymentModel.bankList.name
                    PaymentModelBankListName = PaymentModelBankList.getName();
                }
                // A null walletInfo leaves the name and account number null, clearing tvName and
                // tvAccountNumber.
                if (PaymentModelWalletInfo != null) {
                    // read PaymentModel.walletInfo.name
                    PaymentModelWalletInfoName = PaymentModelWalletInfo.getName();
                    // read PaymentModel.walletInfo.bankAccountNumber
                    PaymentModelWalletInfoBankAccountNumber = PaymentModelWalletInfo.getBankAccountNumber();
                }



                // read PaymentModel.rawAmount.length() > 0
                PaymentModelRawAmountLength0 = (PaymentModelRawAmountLength) > (0);


                // Records in the local copy of the flags which branch the length test took: 0x8
                // for a non-empty raw amount and 0x4 otherwise. These bits live only for this call
                // and never reach mDirtyFlags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(PaymentModelRawAmountLength0) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read PaymentModel.rawAmount.length() > 0 ? View.VISIBLE : View.GONE
                PaymentModelRawAmountVisibility = ((PaymentModelRawAmountLength0) ? (View.VISIBLE) : (View.GONE));
        }

        // Example: rawAmount "5000" has length 4, so groupRawAmount becomes VISIBLE and etRemarks
        // shows "5000". rawAmount "" or null gives length 0, so the group becomes GONE and
        // etRemarks gets empty or null text.
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.edtAmount, PaymentModelAmount);
                TextViewBindingAdapter.setText(this.etRemarks, PaymentModelRawAmount);
                this.groupRawAmount.setVisibility(PaymentModelRawAmountVisibility);
                // The logo URL may be null when the model or its bank list is null; it is passed
                // to loadUrl as is.
                ImageLoaderKt.loadUrl(this.imgBankLogo, PaymentModelBankListLogo);
                TextViewBindingAdapter.setText(this.tvBankName, PaymentModelBankListName);
                TextViewBindingAdapter.setText(this.tvFees, feesCheckFeeAmount);
                TextViewBindingAdapter.setText(this.tvName, PaymentModelWalletInfoName);
                TextViewBindingAdapter.setText(this.tvAccountNumber, PaymentModelWalletInfoBankAccountNumber);
                // tvRemarks takes the model's remark, while etRemarks above takes the raw amount
                // string.
                TextViewBindingAdapter.setText(this.tvRemarks, PaymentModelRemark);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted, and the cast throws ClassCastException for any other
        // type. A null value clears the model, so the next bind empties the text views and hides
        // groupRawAmount.
        if (12 == variableId) {
            setPaymentModel((WalletTopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registers no observable fields, so only setter
        // flags drive rebinds.
        return false;
    }
}
