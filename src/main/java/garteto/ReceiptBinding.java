/*
 * Binds a WalletDetailsViewModel to the receipt layout. Construction has the library map the
 * inflated view into 41 slots, passes most of them to ReceiptBaseBinding, keeps four text views
 * privately and invalidates everything. setViewModel stores the model, sets dirty bit 1 and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock, reads the
 * model and its nested bank, fee, wallet and top-up objects with null checks, and writes the
 * strings to the views. Bit 2 marks a full invalidation, and either bit triggers the same full
 * update.
 */
package garteto;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.common.ZigzagView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.uab.models.BankListData;
import com.melvivia.digitalkyats.uab.models.FeesCheckData;
import com.melvivia.digitalkyats.uab.models.WalletInfoData;
import com.melvivia.digitalkyats.uab.models.WalletTopupResponseData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReceiptBinding extends ReceiptBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots 18 to 40 are views found by id; slots 0 to 17 are not listed here and are exactly the
     * views whose tags the constructor clears: the root, layContent and each view executeBindings
     * writes.
     */
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 2, so
     * hasPendingBindings is true from the start.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    /**
     * These four views are written by executeBindings but have no field in ReceiptBaseBinding, so
     * they are held here.
     */
    private final CustomTextView tvNrcValue;
    private final CustomTextView tvOkTransactionId;
    private final CustomTextView tvBankTransactionId;
    private final CustomTextView tvBankName;

    static {
        VIEW_ID_MAP.put(R.id.toolbar, 18);
        VIEW_ID_MAP.put(R.id.layScreenShot, 19);
        VIEW_ID_MAP.put(R.id.layPaymentSuccessful, 20);
        VIEW_ID_MAP.put(R.id.layLogo, 21);
        VIEW_ID_MAP.put(R.id.imgLogo, 22);
        VIEW_ID_MAP.put(R.id.tvTranReceipt, 23);
        VIEW_ID_MAP.put(R.id.imgCalender, 24);
        VIEW_ID_MAP.put(R.id.imgClock, 25);
        VIEW_ID_MAP.put(R.id.layZigZag, 26);
        VIEW_ID_MAP.put(R.id.kickback_lay, 27);
        VIEW_ID_MAP.put(R.id.accNoLabel, 28);
        VIEW_ID_MAP.put(R.id.layNRC, 29);
        VIEW_ID_MAP.put(R.id.viewNRC, 30);
        VIEW_ID_MAP.put(R.id.tvEasyFastSecure, 31);
        VIEW_ID_MAP.put(R.id.layHeader, 32);
        VIEW_ID_MAP.put(R.id.tvReceiptSavedInGallery, 33);
        VIEW_ID_MAP.put(R.id.id_img, 34);
        VIEW_ID_MAP.put(R.id.tvSavedInGallery, 35);
        VIEW_ID_MAP.put(R.id.layBottom, 36);
        VIEW_ID_MAP.put(R.id.mab_btnDone, 37);
        VIEW_ID_MAP.put(R.id.mab_btnFav, 38);
        VIEW_ID_MAP.put(R.id.mab_btnAddContact, 39);
        VIEW_ID_MAP.put(R.id.mab_btnShare, 40);
    }

    public ReceiptBinding(DataBindingComponent bindingComponent, View view) {
        // 41 is the slot count, one more than the highest index 40 in VIEW_ID_MAP.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 41, INCLUDES, VIEW_ID_MAP));
    }

    private ReceiptBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Field names do not always follow the ids: layKickback gets slot 27 (id kickback_lay),
        // layReceiptSavedInGallery gets slot 33 (id tvReceiptSavedInGallery), and btnDone, btnFav,
        // btnAddContact and btnShare get the mab_ ids in slots 37 to 40.
        super(bindingComponent, view, 0, (CustomTextView) objArr[28], (ImageView) objArr[34], (ImageView) objArr[4], (ImageView) objArr[24], (ImageView) objArr[25], (ImageView) objArr[22], (LinearLayout) objArr[27], (ConstraintLayout) objArr[36], (AppBarLayout) objArr[32], (LinearLayout) objArr[21], (LinearLayout) objArr[29], (LinearLayout) objArr[20], (LinearLayout) objArr[19], (ZigzagView) objArr[26], (LinearLayout) objArr[17], (ImageView) objArr[39], (ImageButton) objArr[37], (ImageView) objArr[38], (ImageButton) objArr[40], (View) objArr[18], (CustomTextView) objArr[13], (CustomTextView) objArr[2], (CustomTextView) objArr[31], (CustomTextView) objArr[14], (CustomTextView) objArr[9], (CustomTextView) objArr[8], (CustomTextView) objArr[6], (CustomTextView) objArr[7], (ConstraintLayout) objArr[33], (CustomTextView) objArr[16], (CustomTextView) objArr[35], (CustomTextView) objArr[3], (CustomTextView) objArr[15], (CustomTextView) objArr[23], (CustomTextView) objArr[1], (View) objArr[30]);
        this.imgIcon.setTag(null);
        this.layContent.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.tvNrcValue = (CustomTextView) objArr[10];
        this.tvNrcValue.setTag(null);
        this.tvOkTransactionId = (CustomTextView) objArr[11];
        this.tvOkTransactionId.setTag(null);
        this.tvBankTransactionId = (CustomTextView) objArr[12];
        this.tvBankTransactionId.setTag(null);
        this.tvBankName = (CustomTextView) objArr[5];
        this.tvBankName.setTag(null);
        this.tvAmount.setTag(null);
        this.tvStatus.setTag(null);
        this.tvFee.setTag(null);
        this.tvSender.setTag(null);
        this.tvRecipient.setTag(null);
        this.tvDate.setTag(null);
        this.tvAccountName.setTag(null);
        this.tvReference.setTag(null);
        this.tvTime.setTag(null);
        this.tvMessage.setTag(null);
        this.tvMessageReceipt.setTag(null);
        setRootTag(view);
        // Runs last, after every field is set, so the first requested rebind finds all views in
        // place.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the invalidate-all bit; setViewModel uses bit 1, and executeBindings masks both
            // with 3.
            this.mDirtyFlags = 2L;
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
    public void setViewModel(WalletDetailsViewModel viewModel) {
        // Stores the model first, then marks bit 1 so the next executeBindings rereads every value
        // from it.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Raises a change for id 12, the same id setVariable routes here, then schedules the
        // rebind.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared in one locked step, so a change arriving while views
            // are written sets fresh bits and causes another pass.
            this.mDirtyFlags = 0L;
        }
        WalletDetailsViewModel viewModel = this.mViewModel;
        // Masks bits 1 and 2: after invalidateAll the flags are 2, 2 & 3 = 2, and every view is
        // written; with flags of 0 nothing is.
        long viewModelDirty = dirtyFlags & 3L;
        String bankLogo = null;
        String sender;
        String feeAmount;
        String bankName;
        String nrcPassport;
        String accountName;
        String reference;
        String time;
        String amount;
        String status;
        String bankTransactionId;
        String date;
        String okTransactionId;
        String walletName;
        String message;
        if (viewModelDirty != 0L) {
            FeesCheckData feesCheck;
            BankListData bank;
            WalletInfoData walletInfo;
            WalletTopupResponseData topupResponse;
            // With a null model every value stays null, and null is then passed to each bound
            // view.
            if (viewModel != null) {
                accountName = viewModel.getAccountName();
                reference = viewModel.getTransactionRef();
                message = viewModel.getMessage();
                feesCheck = viewModel.getFeesCheck();
                bank = viewModel.getBankList();
                date = viewModel.getFormattedDate();
                time = viewModel.getFormattedTime();
                sender = viewModel.getSenderName();
                walletInfo = viewModel.getWalletInfo();
                amount = viewModel.getAmount();
                topupResponse = viewModel.getWalletTopupResponse();
                status = viewModel.getStatus();
            } else {
                status = null;
                accountName = null;
                reference = null;
                message = null;
                feesCheck = null;
                bank = null;
                date = null;
                time = null;
                sender = null;
                walletInfo = null;
                amount = null;
                topupResponse = null;
            }
            // Fee, bank, wallet and top-up values are each read only when their parent object is
            // non-null, so a missing part nulls just its own values.
            feeAmount = feesCheck != null ? feesCheck.getFeeAmount() : null;
            if (bank != null) {
                bankLogo = bank.getLogo();
                bankName = bank.getName();
            } else {
                bankName = null;
                bankLogo = null;
            }
            if (walletInfo != null) {
                walletName = walletInfo.getName();
                nrcPassport = walletInfo.getNRCPassport();
            } else {
                nrcPassport = null;
                walletName = null;
            }
            if (topupResponse != null) {
                bankTransactionId = topupResponse.getBankTransactionId();
                okTransactionId = topupResponse.getOkTransactionId();
            } else {
                okTransactionId = null;
                bankTransactionId = null;
            }
        } else {
            okTransactionId = null;
            bankTransactionId = null;
            amount = null;
            status = null;
            feeAmount = null;
            bankName = null;
            walletName = null;
            date = null;
            sender = null;
            nrcPassport = null;
            accountName = null;
            reference = null;
            time = null;
            message = null;
        }
        // Same condition as above, so views are touched only when bit 1 or 2 was set.
        if (viewModelDirty != 0L) {
            ImageLoaderKt.loadUrl(this.imgIcon, bankLogo);
            TextViewBindingAdapter.setText(this.tvNrcValue, nrcPassport);
            TextViewBindingAdapter.setText(this.tvOkTransactionId, okTransactionId);
            TextViewBindingAdapter.setText(this.tvBankTransactionId, bankTransactionId);
            TextViewBindingAdapter.setText(this.tvBankName, bankName);
            // Amount, fee and message go through the MmkTextKt helpers rather than setText; the
            // message is written to two views through two different helpers.
            MmkTextKt.mmkText(this.tvAmount, amount);
            TextViewBindingAdapter.setText(this.tvStatus, status);
            MmkTextKt.mmkText(this.tvFee, feeAmount);
            TextViewBindingAdapter.setText(this.tvSender, sender);
            // The recipient view shows the wallet info's name, and the NRC view above shows its
            // NRCPassport value.
            TextViewBindingAdapter.setText(this.tvRecipient, walletName);
            TextViewBindingAdapter.setText(this.tvDate, date);
            TextViewBindingAdapter.setText(this.tvAccountName, accountName);
            TextViewBindingAdapter.setText(this.tvReference, reference);
            TextViewBindingAdapter.setText(this.tvTime, time);
            MmkTextKt.mmkText(this.tvMessage, message);
            MmkTextKt.mmkTextMabReceipt(this.tvMessageReceipt, message);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted; any other id returns false with nothing changed. A variable that
        // is not a WalletDetailsViewModel fails the cast, while null is passed on.
        if (12 == variableId) {
            setViewModel((WalletDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the 0 passed to the superclass, so field
        // changes never trigger a rebind.
        return false;
    }
}
