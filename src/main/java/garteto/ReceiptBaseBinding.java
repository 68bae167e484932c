/*
 * Holds the view references and view-model slot shared by receipt bindings. A subclass locates the
 * views in the inflated layout and passes them to the protected constructor, which stores each in
 * a public final field so callers can reach the views directly. The one bound variable is a
 * WalletDetailsViewModel kept in mViewModel. Subclasses implement setViewModel to store it and
 * schedule the rebind that copies its values into these views.
 */
package garteto;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melvivia.digitalkyats.common.ZigzagView;
import com.melvivia.digitalkyats.customView.CustomTextView;
import androidx.databinding.DataBindingComponent;

public abstract class ReceiptBaseBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can assign it in setViewModel and read it when bindings run; it is
     * null until a subclass assigns it.
     */
    protected WalletDetailsViewModel mViewModel;

    /**
     * Each view field is final and assigned once in the constructor from whatever the subclass
     * passes; no null check is made here.
     */
    public final CustomTextView accNoLabel;
    public final ImageView idImg;
    public final ImageView imgIcon;
    public final ImageView imgCalender;
    public final ImageView imgClock;
    public final ImageView imgLogo;
    public final LinearLayout layKickback;
    public final ConstraintLayout layBottom;
    public final AppBarLayout layHeader;
    public final LinearLayout layLogo;
    public final LinearLayout layNrc;
    public final LinearLayout layPaymentSuccessful;
    public final LinearLayout layScreenShot;
    public final ZigzagView layZigZag;
    public final LinearLayout layContent;
    public final ImageView btnAddContact;
    public final ImageButton btnDone;
    public final ImageView btnFav;
    public final ImageButton btnShare;
    public final View toolbar;
    public final CustomTextView tvAmount;
    public final CustomTextView tvStatus;
    public final CustomTextView tvEasyFastSecure;
    public final CustomTextView tvFee;
    public final CustomTextView tvSender;
    public final CustomTextView tvRecipient;
    public final CustomTextView tvDate;
    public final CustomTextView tvAccountName;
    public final ConstraintLayout layReceiptSavedInGallery;
    public final CustomTextView tvReference;
    public final CustomTextView tvSavedInGallery;
    public final CustomTextView tvTime;
    public final CustomTextView tvMessage;
    public final CustomTextView tvTranReceipt;
    public final CustomTextView tvMessageReceipt;
    public final View viewNrc;

    /**
     * Views arrive as positional arguments, many of the same type, so swapping two CustomTextView
     * arguments in a subclass call still compiles but binds the wrong view.
     */
    protected ReceiptBaseBinding(DataBindingComponent bindingComponent, View view, int i, CustomTextView accNoLabel, ImageView idImg, ImageView imgIcon, ImageView imgCalender, ImageView imgClock, ImageView imgLogo, LinearLayout layKickback, ConstraintLayout layBottom, AppBarLayout layHeader, LinearLayout layLogo, LinearLayout layNrc, LinearLayout layPaymentSuccessful, LinearLayout layScreenShot, ZigzagView layZigZag, LinearLayout layContent, ImageView btnAddContact, ImageButton btnDone, ImageView btnFav, ImageButton btnShare, View toolbar, CustomTextView tvAmount, CustomTextView tvStatus, CustomTextView tvEasyFastSecure, CustomTextView tvFee, CustomTextView tvSender, CustomTextView tvRecipient, CustomTextView tvDate, CustomTextView tvAccountName, ConstraintLayout layReceiptSavedInGallery, CustomTextView tvReference, CustomTextView tvSavedInGallery, CustomTextView tvTime, CustomTextView tvMessage, CustomTextView tvTranReceipt, CustomTextView tvMessageReceipt, View viewNrc) {
        // i is forwarded as ViewDataBinding's count of observed local fields; ReceiptBinding
        // passes 0.
        super(bindingComponent, view, i);
        this.accNoLabel = accNoLabel;
        this.idImg = idImg;
        this.imgIcon = imgIcon;
        this.imgCalender = imgCalender;
        this.imgClock = imgClock;
        this.imgLogo = imgLogo;
        this.layKickback = layKickback;
        this.layBottom = layBottom;
        this.layHeader = layHeader;
        this.layLogo = layLogo;
        this.layNrc = layNrc;
        this.layPaymentSuccessful = layPaymentSuccessful;
        this.layScreenShot = layScreenShot;
        this.layZigZag = layZigZag;
        this.layContent = layContent;
        this.btnAddContact = btnAddContact;
        this.btnDone = btnDone;
        this.btnFav = btnFav;
        this.btnShare = btnShare;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvStatus = tvStatus;
        this.tvEasyFastSecure = tvEasyFastSecure;
        this.tvFee = tvFee;
        this.tvSender = tvSender;
        this.tvRecipient = tvRecipient;
        this.tvDate = tvDate;
        this.tvAccountName = tvAccountName;
        this.layReceiptSavedInGallery = layReceiptSavedInGallery;
        this.tvReference = tvReference;
        this.tvSavedInGallery = tvSavedInGallery;
        this.tvTime = tvTime;
        this.tvMessage = tvMessage;
        this.tvTranReceipt = tvTranReceipt;
        this.tvMessageReceipt = tvMessageReceipt;
        this.viewNrc = viewNrc;
    }

    /**
     * ReceiptBinding accepts a null model here and then passes null to every bound view on the
     * next rebind.
     */
    public abstract void setViewModel(WalletDetailsViewModel walletDetailsViewModel);
}
