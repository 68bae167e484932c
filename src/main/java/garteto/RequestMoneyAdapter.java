/*
 * Feeds a RecyclerView with payment-request rows from a shared TransactionDetails2 list, choosing
 * one of several row layouts for each entry. getItemViewType maps each entry's cancelled flag,
 * status count and pending flag to a view type, or to a no-internet row or a trailing empty row.
 * onCreateViewHolder inflates the matching layout into a holder, and onBindViewHolder fills that
 * holder from the entry at the same index. Taps on pay, cancel, undo, block, unblock and retry
 * controls go to a caller-supplied RequestActionListener, except that pay taps on pending-request
 * rows from some subscribers open a KYC message dialog instead. The online and empty-row flags
 * must be set, and the adapter notified, before rows reflect them.
 */
package garteto;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * Uses the base ViewHolder type because rows use unrelated holder classes; RecyclerView pools
 * holders by the int from getItemViewType, so each type value must map to one holder class in
 * onCreateViewHolder.
 */
public class RequestMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // View types returned by getItemViewType
    private final int TYPE_PENDING = 1;
    /**
     * Pending entries split on isPending: 8 when isPending is true, 1 when it is false.
     */
    private final int TYPE_PENDING_PAYMENT = 8;
    private final int TYPE_SUCCESS = 2;
    private final int TYPE_CANCELLED = 3;
    private final int TYPE_PENDING_NO_REMINDER = 4;
    /**
     * Returned only for the extra position that getItemCount adds when showEmptyItem is true.
     */
    private final int TYPE_EMPTY = 5;
    /**
     * Also the fallback for online entries whose status count matches none of the known
     * StatusFilter ordinals, so such entries render as a spinner.
     */
    private final int TYPE_PROGRESS = 0;
    /**
     * Checked before status, so an entry flagged isCancelled shows as blocked whatever its status
     * count.
     */
    private final int TYPE_BLOCKED = 7;
    /**
     * Returned for every position while online is false, real list entries included.
     */
    private final int TYPE_NO_INTERNET = 6;
    /**
     * When true, getItemCount reports one extra position past the end of the list, and
     * getItemViewType maps it to the empty row.
     */
    private boolean showEmptyItem;
    private boolean loading;
    /**
     * Built from the constructor's context and used for every layout except the progress row,
     * which inflates through the parent's own context.
     */
    LayoutInflater inflater;
    /**
     * Shared with the caller by reference; every bind and click reads it by index, so after the
     * caller changes it the adapter must be notified or indexes drift out of step with rows.
     */
    private ArrayList<TransactionDetails2> requests;
    /**
     * Receives every user action; it is called from view click and switch callbacks, which run on
     * the UI thread.
     */
    private RequestActionListener listener;
    /**
     * Compared with the ordinal of FeatureType.PAYMENT_REQUEST_MONEY to decide whether pending
     * rows show the block switch.
     */
    private int requestType;
    /**
     * Used for strings, colours, typefaces and ScreenHelper, and showMessageDialog builds a Dialog
     * on it, which Android can only show from a window-bearing context such as an Activity.
     */
    private Context context;
    /**
     * Drawable shown by the empty row; it stays the block image until setEmptyImageResource
     * changes it.
     */
    private int emptyImageResource;
    /**
     * Starts false, so every row binds as the no-internet layout until setOnline(true) is called
     * and the adapter is notified.
     */
    private boolean online;
    
    /**
     * Stores its arguments and resets the flags; it neither copies the list nor notifies, so the
     * first layout pass shows whatever the list holds at that time.
     */
    public RequestMoneyAdapter(final Context context, final ArrayList<TransactionDetails2> requests, final int requestType, final RequestActionListener listener) {
        this.showEmptyItem = false;
        this.loading = false;
        this.emptyImageResource = R.drawable.reques_money_block;
        this.online = false;
        this.requestType = requestType;
        this.context = context;
        this.requests = requests;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    
    /**
     * Only stores the flag; getItemCount, getItemViewType and onBindViewHolder do not read it.
     */
    public void setLoading(final boolean loading) {
        this.loading = loading;
    }
    
    /**
     * Inflates with attachToRoot false so that RecyclerView, not the inflater, adds the row to the
     * parent. Five types share the pending-item layout and differ only in which holder class reads
     * it, so an id change in that layout affects all five. An unrecognised viewType takes the
     * default branch and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        switch (viewType) {
            default: {
                return null;
            }
            case TYPE_PROGRESS: {
                // The cast requires the layout's root to be a ViewGroup.
                final ViewGroup itemView = (ViewGroup)layoutInflater.inflate(R.layout.request_money_progress_item, viewGroup, false);
                return new ProgressViewHolder(itemView);
            }
            case TYPE_PENDING: {
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_pending_item, viewGroup, false);
                if (itemView != null) {
                    return new PendingRequestViewHolder(itemView);
                }
                break;
            }
            case TYPE_SUCCESS: {
                // Success, cancelled, pending-payment and pending-no-reminder rows reuse the
                // pending-item layout; status text, labels and button visibility are set for each
                // type at bind time.
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_pending_item, viewGroup, false);
                if (itemView != null) {
                    return new SuccessViewHolder(itemView);
                }
                break;
            }
            case TYPE_CANCELLED: {
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_pending_item, viewGroup, false);
                if (itemView != null) {
                    return new CancelledViewHolder(itemView);
                }
                break;
            }
            case TYPE_PENDING_PAYMENT: {
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_pending_item, viewGroup, false);
                if (itemView != null) {
                    return new PendingPaymentViewHolder(itemView);
                }
                break;
            }
            case TYPE_PENDING_NO_REMINDER: {
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_pending_item, viewGroup, false);
                if (itemView != null) {
                    return new PendingNoReminderViewHolder(itemView);
                }
                break;
            }
            case TYPE_EMPTY: {
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_status_empty_layout, viewGroup, false);
                if (itemView != null) {
                    return new EmptyViewHolder(itemView);
                }
                break;
            }
            case TYPE_NO_INTERNET: {
                // This layout must contain a view with id retry, because NoInternetViewHolder
                // calls setOnClickListener on it without a null check.
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.no_internet_activity, viewGroup, false);
                if (itemView != null) {
                    return new NoInternetViewHolder(itemView);
                }
                break;
            }
            case TYPE_BLOCKED: {
                // The blocked layout must provide the name, mobile, unblock and user_image ids
                // that BlockedUserViewHolder looks up.
                final ViewGroup itemView = (ViewGroup)this.inflater.inflate(R.layout.request_money_block_items, viewGroup, false);
                if (itemView != null) {
                    return new BlockedUserViewHolder(itemView);
                }
                break;
            }
        }
        // Reached only when a recognised case's inflate result was null.
        return null;
    }
    
    /**
     * Dispatches on the holder's runtime class rather than on the view type, so the holder created
     * for a position decides how it is filled. Empty and progress rows come first because they
     * need no list entry, and the empty row sits at index requests.size(), which the bounds check
     * below would reject. The later branches are separate ifs, but each holder is an instance of
     * one class only, so at most one of them runs.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder v, final int position) {
        if (v instanceof EmptyViewHolder) {
            ((EmptyViewHolder)v).emptyImage.setImageResource(this.emptyImageResource);
            return;
        }
        if (v instanceof ProgressViewHolder) {
            ((ProgressViewHolder)v).progressBar.setIndeterminate(true);
            return;
        }
        // Guards list access for all the branches below. For example, offline with three entries
        // and the empty row on, position 3 gets a no-internet holder and returns here without
        // touching the list.
        if (this.requests.size() <= 0 || position >= this.requests.size()) {
            return;
        }
        // Success rows show a green status line and no action buttons; the whole card opens
        // details only when the entry has tags.
        if (v instanceof SuccessViewHolder) {
            final SuccessViewHolder successViewHolder = (SuccessViewHolder)v;
            // 0 is View.VISIBLE and 8, used below, is View.GONE; each bind sets both states
            // explicitly because a recycled holder keeps whatever the previous entry left.
            successViewHolder.statusView.setVisibility(0);
            successViewHolder.statusView.setText((CharSequence)this.context.getString(R.string.rm_success_msg));
            successViewHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.green));
            // The reference goes through translateDigitsPair before display, while note and
            // subtitle are shown as stored.
            successViewHolder.merchantName.setText((CharSequence)AppUtils2.translateDigitsPair(this.requests.get(position).getReference()));
            successViewHolder.categories.setText((CharSequence)this.requests.get(position).getNote());
            // Set first so that an empty subtitle still overwrites a number left by a recycled
            // row; the branch below replaces it when the subtitle is not empty.
            successViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
            if (!this.requests.get(position).getSubtitle().equals("")) {
                // Only subtitles starting with the prefix 0095 are reformatted through
                // ScreenHelper; all others are shown unchanged.
                if (this.requests.get(position).getSubtitle().startsWith("0095")) {
                    final String formattedNumber = new ScreenHelper(this.context).formatMobileNumber(this.requests.get(position).getSubtitle());
                    // Splitting at index 2 and rejoining gives back the same string, for example
                    // "abcde" becomes "ab" plus "cde", so the formatted number must have at least
                    // two characters or substring throws.
                    successViewHolder.number.setText((CharSequence)(formattedNumber.substring(0, 2) + formattedNumber.substring(2, formattedNumber.length())));
                }
                else {
                    successViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
                }
            }
            // An empty description hides the remark block and clears its text, so a recycled row
            // shows no remark from an earlier entry.
            if (this.requests.get(position).getDescription().equals("")) {
                successViewHolder.remarkText.setText((CharSequence)"");
                successViewHolder.remarkLayout.setVisibility(8);
            }
            else {
                successViewHolder.remarkText.setText((CharSequence)this.requests.get(position).getDescription());
                successViewHolder.remarkLayout.setVisibility(0);
            }
            // Entries whose sender equals RechargeType get a plan label chosen by matching the
            // owner against OfferType names, and an owner that matches none leaves the label
            // blank. Every other sender shows the ok_money string.
            if (this.requests.get(position).getSender().equals(AppConstants2.RechargeType)) {
                String requestLabel = "";
                if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.TOPUP.name())) {
                    requestLabel = "Top-Up Plan";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
                    requestLabel = "Special Offer";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
                    requestLabel = "Data Plan";
                }
                successViewHolder.requestLabel.setText((CharSequence)requestLabel);
            }
            else {
                successViewHolder.requestLabel.setText((CharSequence)this.context.getString(R.string.ok_money));
            }
            // Reads Yes when the entry has at least one tag, the same condition that makes the
            // card clickable below.
            successViewHolder.attachment.setText((CharSequence)((this.requests.get(position).getTags().size() != 0) ? "Yes" : "No"));
            // The footer value is rendered through formatKyatsAmount with the same extra arguments
            // in every row type.
            successViewHolder.amount.setText((CharSequence)AppUtils2.formatKyatsAmount(this.requests.get(position).getFooter(), this.context, 0, true));
            // The date column comes from CommonUtils.getFrequencyLabel, which receives the whole
            // entry rather than a single field.
            successViewHolder.dateTime.setText((CharSequence)CommonUtils.getFrequencyLabel(this.requests.get(position)));
            // The request-type row is hidden, yet its text is still filled from isLocked below.
            successViewHolder.requestTypeLayout.setVisibility(8);
            successViewHolder.requestType.setText((CharSequence)(this.requests.get(position).isLocked() ? "Scheduled" : "Normal"));
            // Hides the cancel and remind area, which success rows do not offer.
            successViewHolder.mainCancelRemind.setVisibility(8);
            // The listener captures the bind-time position and reads the list only when tapped, so
            // it acts on whatever entry sits at that index at tap time.
            successViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Entries without tags ignore taps; only tagged entries reach onItemClick,
                    // together with the captured position.
                    if (RequestMoneyAdapter.this.requests.get(position).getTags() != null && RequestMoneyAdapter.this.requests.get(position).getTags().size() > 0) {
                        RequestMoneyAdapter.this.listener.onItemClick(RequestMoneyAdapter.this.requests.get(position), position);
                    }
                }
            });
        }
        // Cancelled rows show a red status, hide the reminder area and turn the cancel button into
        // an undo control.
        if (v instanceof CancelledViewHolder) {
            final CancelledViewHolder cancelledViewHolder = (CancelledViewHolder)v;
            cancelledViewHolder.statusView.setVisibility(0);
            cancelledViewHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.red));
            cancelledViewHolder.statusView.setText((CharSequence)this.context.getString(R.string.item_cancelled));
            cancelledViewHolder.merchantName.setText((CharSequence)AppUtils2.translateDigitsPair(this.requests.get(position).getReference()));
            cancelledViewHolder.categories.setText((CharSequence)this.requests.get(position).getNote());
            cancelledViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
            if (!this.requests.get(position).getSubtitle().equals("")) {
                if (this.requests.get(position).getSubtitle().startsWith("0095")) {
                    final String formattedNumber = new ScreenHelper(this.context).formatMobileNumber(this.requests.get(position).getSubtitle());
                    cancelledViewHolder.number.setText((CharSequence)(formattedNumber.substring(0, 2) + formattedNumber.substring(2, formattedNumber.length())));
                }
                else {
                    cancelledViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
                }
            }
            if (this.requests.get(position).getDescription().equals("")) {
                cancelledViewHolder.remarkText.setText((CharSequence)"");
                cancelledViewHolder.remarkLayout.setVisibility(8);
            }
            else {
                cancelledViewHolder.remarkText.setText((CharSequence)this.requests.get(position).getDescription());
                cancelledViewHolder.remarkLayout.setVisibility(0);
            }
            if (this.requests.get(position).getSender().equals(AppConstants2.RechargeType)) {
                String requestLabel = "";
                if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.TOPUP.name())) {
                    requestLabel = "Top-Up Plan";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
                    requestLabel = "Special Offer";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
                    requestLabel = "Data Plan";
                }
                cancelledViewHolder.requestLabel.setText((CharSequence)requestLabel);
            }
            else {
                cancelledViewHolder.requestLabel.setText((CharSequence)this.context.getString(R.string.ok_money));
            }
            cancelledViewHolder.attachment.setText((CharSequence)((this.requests.get(position).getTags().size() != 0) ? "Yes" : "No"));
            cancelledViewHolder.amount.setText((CharSequence)AppUtils2.formatKyatsAmount(this.requests.get(position).getFooter(), this.context, 0, true));
            cancelledViewHolder.dateTime.setText((CharSequence)CommonUtils.getFrequencyLabel(this.requests.get(position)));
            cancelledViewHolder.requestTypeLayout.setVisibility(8);
            cancelledViewHolder.requestType.setText((CharSequence)(this.requests.get(position).isLocked() ? "Scheduled" : "Normal"));
            cancelledViewHolder.reminderLayout.setVisibility(8);
            // Relabels the shared cancel button; its tap now reports onUndoClick instead of
            // onCancelClick.
            cancelledViewHolder.cancelButton.setText((CharSequence)this.context.getString(R.string.undo_request));
            cancelledViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    RequestMoneyAdapter.this.listener.onUndoClick(RequestMoneyAdapter.this.requests.get(position));
                }
            });
            cancelledViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (RequestMoneyAdapter.this.requests.get(position).getTags() != null && RequestMoneyAdapter.this.requests.get(position).getTags().size() > 0) {
                        RequestMoneyAdapter.this.listener.onItemClick(RequestMoneyAdapter.this.requests.get(position), position);
                    }
                }
            });
        }
        // Pending entries not marked isPending get pay and cancel buttons, a profile image and,
        // for payment-request lists, a block switch.
        if (v instanceof PendingRequestViewHolder) {
            final PendingRequestViewHolder pendingRequestViewHolder = (PendingRequestViewHolder)v;
            // The reminder counter is hidden on every bind.
            pendingRequestViewHolder.remindCount.setVisibility(8);
            pendingRequestViewHolder.merchantName.setText((CharSequence)AppUtils2.translateDigitsPair(this.requests.get(position).getReference()));
            pendingRequestViewHolder.categories.setText((CharSequence)this.requests.get(position).getNote());
            pendingRequestViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
            if (!this.requests.get(position).getSubtitle().equals("")) {
                if (this.requests.get(position).getSubtitle().startsWith("0095")) {
                    final String formattedNumber = new ScreenHelper(this.context).formatMobileNumber(this.requests.get(position).getSubtitle());
                    pendingRequestViewHolder.number.setText((CharSequence)(formattedNumber.substring(0, 2) + formattedNumber.substring(2, formattedNumber.length())));
                }
                else {
                    pendingRequestViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
                }
            }
            if (this.requests.get(position).getDescription().equals("")) {
                pendingRequestViewHolder.remarkText.setText((CharSequence)"");
                pendingRequestViewHolder.remarkLayout.setVisibility(8);
            }
            else {
                pendingRequestViewHolder.remarkText.setText((CharSequence)this.requests.get(position).getDescription());
                pendingRequestViewHolder.remarkLayout.setVisibility(0);
            }
            pendingRequestViewHolder.attachment.setText((CharSequence)((this.requests.get(position).getTags().size() != 0) ? "Yes" : "No"));
            pendingRequestViewHolder.amount.setText((CharSequence)AppUtils2.formatKyatsAmount(this.requests.get(position).getFooter(), this.context, 0, true));
            pendingRequestViewHolder.dateTime.setText((CharSequence)CommonUtils.getFrequencyLabel(this.requests.get(position)));
            pendingRequestViewHolder.requestTypeLayout.setVisibility(8);
            pendingRequestViewHolder.requestType.setText((CharSequence)(this.requests.get(position).isLocked() ? "Scheduled" : "Normal"));
            if (this.requests.get(position).getSender().equals(AppConstants2.RechargeType)) {
                String requestLabel = "";
                if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.TOPUP.name())) {
                    requestLabel = "Top-Up Plan";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
                    requestLabel = "Special Offer";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
                    requestLabel = "Data Plan";
                }
                pendingRequestViewHolder.requestLabel.setText((CharSequence)requestLabel);
                // For recharge entries the pay button shows the plan label instead of the pr_pay
                // string.
                pendingRequestViewHolder.remindButton.setText((CharSequence)requestLabel);
            }
            else {
                pendingRequestViewHolder.requestLabel.setText((CharSequence)this.context.getString(R.string.ok_money));
                pendingRequestViewHolder.remindButton.setText((CharSequence)this.context.getString(R.string.pr_pay));
            }
            // Loads the image reference returned by getCurrency, shows default_user while loading
            // or on failure, and crops the result to a circle; Glide is started from
            // CrashActivity.getAppContext() rather than from the adapter's context.
            Glide.with(CrashActivity.getAppContext()).load(this.requests.get(position).getCurrency()).placeholder(R.drawable.default_user).error(R.drawable.default_user).transform(new BitmapTransformation[] { new CircleCrop() }).into((ImageView)pendingRequestViewHolder.imageView);
            // Pay taps are gated by user type and stored KYC level, both read fresh on each tap
            // rather than at bind time.
            pendingRequestViewHolder.remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Subscribers below the required KYC level are asked to upgrade; pending KYC only gets a notice
                    if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) && (AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2) == -1 || AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2) == 2 || AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2) == -2)) {
                        // The level lookup defaults to -2 when the key is absent, so a subscriber
                        // with no stored level lands here along with levels -1 and 2, and dialog
                        // type 0 lets them log out into the login screen.
                        RequestMoneyAdapter.this.showMessageDialog(RequestMoneyAdapter.this.context.getString(R.string.upgrade_level_two), 0);
                    }
                    else if (EditTextUtils.getUserType().equals(AppConstants2.SubscriberCode) && AppUtils2.getPreferences().get(AppUtils2.getPreferences().kycLevelKey, -2) == 0) {
                        // Level 0 gets dialog type 1, whose OK button only dismisses it.
                        RequestMoneyAdapter.this.showMessageDialog(RequestMoneyAdapter.this.context.getString(R.string.kyc_is_inprogress), 1);
                    }
                    else {
                        // Non-subscribers, and subscribers at any other level such as 1, go
                        // straight to onPayClick.
                        RequestMoneyAdapter.this.listener.onPayClick(RequestMoneyAdapter.this.requests.get(position));
                    }
                }
            });
            // Sets the cancel text on each bind, because the same layout's button reads undo in
            // cancelled rows.
            pendingRequestViewHolder.cancelButton.setText((CharSequence)this.context.getString(R.string.pr_cancel));
            pendingRequestViewHolder.cancelButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    RequestMoneyAdapter.this.listener.onCancelClick(RequestMoneyAdapter.this.requests.get(position));
                }
            });
            pendingRequestViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (RequestMoneyAdapter.this.requests.get(position).getTags() != null && RequestMoneyAdapter.this.requests.get(position).getTags().size() > 0) {
                        RequestMoneyAdapter.this.listener.onItemClick(RequestMoneyAdapter.this.requests.get(position), position);
                    }
                }
            });
            // The block switch appears only when this adapter was built for the
            // PAYMENT_REQUEST_MONEY feature type, compared by enum ordinal.
            if (this.requestType == TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal()) {
                pendingRequestViewHolder.blockSwitch.setTypeface(AppUtils2.getAppTypeface(this.context));
                pendingRequestViewHolder.blockSwitch.setVisibility(0);
                // Detaches the listener left from a previous bind before setChecked, so restoring
                // the checked state from isPending fires no callback for the old or the new entry.
                pendingRequestViewHolder.blockSwitch.setOnCheckedChangeListener(null);
                pendingRequestViewHolder.blockSwitch.setChecked(this.requests.get(position).isPending());
                pendingRequestViewHolder.blockSwitch.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                        // Reports action code 98 with the entry's isPending value as read at
                        // toggle time; the switch's isChecked argument is not forwarded.
                        RequestMoneyAdapter.this.listener.onBlockAction(RequestMoneyAdapter.this.requests.get(position), 98, RequestMoneyAdapter.this.requests.get(position).isPending());
                    }
                });
            }
            else {
                pendingRequestViewHolder.blockSwitch.setVisibility(8);
            }
        }
        // Pending entries marked isPending get the same card as pending requests, but the pay tap
        // skips the user-type and KYC checks, and the main_cancel_remind container is hidden.
        if (v instanceof PendingPaymentViewHolder) {
            final PendingPaymentViewHolder pendingPaymentViewHolder = (PendingPaymentViewHolder)v;
            pendingPaymentViewHolder.remindCount.setVisibility(8);
            pendingPaymentViewHolder.merchantName.setText((CharSequence)AppUtils2.translateDigitsPair(this.requests.get(position).getReference()));
            pendingPaymentViewHolder.categories.setText((CharSequence)this.requests.get(position).getNote());
            pendingPaymentViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
            if (!this.requests.get(position).getSubtitle().equals("")) {
                if (this.requests.get(position).getSubtitle().startsWith("0095")) {
                    final String formattedNumber = new ScreenHelper(this.context).formatMobileNumber(this.requests.get(position).getSubtitle());
                    pendingPaymentViewHolder.number.setText((CharSequence)(formattedNumber.substring(0, 2) + formattedNumber.substring(2, formattedNumber.length())));
                }
                else {
                    pendingPaymentViewHolder.number.setText((CharSequence)this.requests.get(position).getSubtitle());
                }
            }
            pendingPaymentViewHolder.attachment.setText((CharSequence)((this.requests.get(position).getTags().size() != 0) ? "Yes" : "No"));
            pendingPaymentViewHolder.amount.setText((CharSequence)AppUtils2.formatKyatsAmount(this.requests.get(position).getFooter(), this.context, 0, true));
            pendingPaymentViewHolder.dateTime.setText((CharSequence)CommonUtils.getFrequencyLabel(this.requests.get(position)));
            pendingPaymentViewHolder.requestTypeLayout.setVisibility(8);
            pendingPaymentViewHolder.requestType.setText((CharSequence)(this.requests.get(position).isLocked() ? "Scheduled" : "Normal"));
            if (this.requests.get(position).getDescription().equals("")) {
                pendingPaymentViewHolder.remarkText.setText((CharSequence)"");
                pendingPaymentViewHolder.remarkLayout.setVisibility(8);
            }
            else {
                pendingPaymentViewHolder.remarkText.setText((CharSequence)this.requests.get(position).getDescription());
                pendingPaymentViewHolder.remarkLayout.setVisibility(0);
            }
            if (this.requests.get(position).getSender().equals(AppConstants2.RechargeType)) {
                String requestLabel = "";
                if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.TOPUP.name())) {
                    requestLabel = "Top-Up Plan";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.SPECIALOFFERS.name())) {
                    requestLabel = "Special Offer";
                }
                else if (this.requests.get(position).getOwner().equals(TransactionDetails2.OfferType.DATAPLAN.name())) {
                    requestLabel = "Data Plan";
                }
                pendingPaymentViewHolder.requestLabel.setText((CharSequence)requestLabel);
                pendingPaymentViewHolder.remindButton.setText((CharSequence)requestLabel);
            }
            else {
                pendingPaymentViewHolder.requestLabel.setText((CharSequence)this.context.getString(R.string.ok_money));
                pendingPaymentViewHolder.remindButton.setText((CharSequence)this.context.getString(R.string.pr_pay));
            }
            // Same avatar loading as the pending-request row: placeholder, error fallback and
            // circle crop.
            Glide.with(CrashActivity.getAppContext()).load(this.requests.get(position).getCurrency()).placeholder(R.drawable.default_user).error(R.drawable.default_user).transform(new BitmapTransformation[] { new CircleCrop() }).into((ImageView)pendingPaymentViewHolder.imageView);
            pendingPaymentViewHolder.remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Calls onPayClick directly, with no user-type or KYC check, unlike the
                    // pending-request row.
                    RequestMoneyAdapter.this.listener.onPayClick(RequestMoneyAdapter.this.requests.get(position));
                }
            });
            pendingPaymentViewHolder.cancelButton.setText((CharSequence)this.context.getString(R.string.pr_cancel));
            pendingPaymentViewHolder.cancelButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    RequestMoneyAdapter.this.listener.onCancelClick(RequestMoneyAdapter.this.requests.get(position));
                }
            });
            pendingPaymentViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (RequestMoneyAdapter.this.requests.get(position).getTags() != null && RequestMoneyAdapter.this.requests.get(position).getTags().size() > 0) {
                        RequestMoneyAdapter.this.listener.onItemClick(RequestMoneyAdapter.this.requests.get(position), position);
                    }
                }
            });
            // Hides the main_cancel_remind container after the buttons have been wired up.
            pendingPaymentViewHolder.mainCancelRemind.setVisibility(8);
            if (this.requestType == TransactionDetails2.FeatureType.PAYMENT_REQUEST_MONEY.ordinal()) {
                pendingPaymentViewHolder.blockSwitch.setTypeface(AppUtils2.getAppTypeface(this.context));
                pendingPaymentViewHolder.blockSwitch.setVisibility(0);
                pendingPaymentViewHolder.blockSwitch.setOnCheckedChangeListener(null);
                pendingPaymentViewHolder.blockSwitch.setChecked(this.requests.get(position).isPending());
                pendingPaymentViewHolder.blockSwitch.setOnCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                        RequestMoneyAdapter.this.listener.onBlockAction(RequestMoneyAdapter.this.requests.get(position), 98, RequestMoneyAdapter.this.requests.get(position).isPending());
                    }
                });
            }
            else {
                pendingPaymentViewHolder.blockSwitch.setVisibility(8);
            }
        }
        // Blocked rows show name, number and avatar and offer only an unblock tap.
        if (v instanceof BlockedUserViewHolder) {
            final BlockedUserViewHolder blockedUserViewHolder = (BlockedUserViewHolder)v;
            blockedUserViewHolder.nameView.setText((CharSequence)AppUtils2.translateDigitsPair(this.requests.get(position).getReference()));
            if (!this.requests.get(position).getSubtitle().equals("")) {
                if (this.requests.get(position).getSubtitle().startsWith("0095")) {
                    final String formattedNumber = new ScreenHelper(this.context).formatMobileNumber(this.requests.get(position).getSubtitle());
                    blockedUserViewHolder.mobileView.setText((CharSequence)(formattedNumber.substring(0, 2) + formattedNumber.substring(2, formattedNumber.length())));
                }
                else {
                    blockedUserViewHolder.mobileView.setText((CharSequence)this.requests.get(position).getSubtitle());
                }
            }
            Glide.with(CrashActivity.getAppContext()).load(this.requests.get(position).getCurrency()).placeholder(R.drawable.default_user).error(R.drawable.default_user).transform(new BitmapTransformation[] { new CircleCrop() }).into(blockedUserViewHolder.userImageView);
            blockedUserViewHolder.unblockView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Reports action code 97 for unblock, distinct from the 98 sent by the pending
                    // rows' switch.
                    RequestMoneyAdapter.this.listener.onBlockAction(RequestMoneyAdapter.this.requests.get(position), 97, RequestMoneyAdapter.this.requests.get(position).isPending());
                }
            });
        }
    }
    
    /**
     * Changes getItemCount by one; the caller must notify the adapter afterwards for the empty row
     * to appear or vanish.
     */
    public void setEmptyItemVisible(final boolean showEmptyItem) {
        this.showEmptyItem = showEmptyItem;
    }
    
    /**
     * Read at bind time, so an empty row already on screen keeps the old image until it is
     * rebound.
     */
    public void setEmptyImageResource(final int emptyImageResource) {
        this.emptyImageResource = emptyImageResource;
    }
    
    /**
     * Switches every row between the normal types and the no-internet type, so a full notify is
     * needed because every view type changes.
     */
    public void setOnline(final boolean online) {
        this.online = online;
    }
    
    /**
     * For example, five entries with showEmptyItem true give six positions, the last being the
     * empty row; the count ignores online.
     */
    @Override
    public int getItemCount() {
        if (this.showEmptyItem) {
            return this.requests.size() + 1;
        }
        return this.requests.size();
    }
    
    /**
     * Checks run in a fixed order: offline first, then the trailing empty row, then the blocked
     * flag, then status. For example, an online entry with isCancelled false, a count equal to the
     * PENDING ordinal and isPending true maps to 8, and the same entry with isPending false maps
     * to 1.
     */
    @Override
    public int getItemViewType(final int position) {
        if (this.online) {
            // Must come before any list access, because the empty row's position equals
            // requests.size().
            if (this.showEmptyItem && position >= this.requests.size()) {
                return TYPE_EMPTY;
            }
            if (this.requests.get(position).isCancelled()) {
                return TYPE_BLOCKED;
            }
            if (this.requests.get(position).getCount() == TransactionDetails2.StatusFilter.PENDING.ordinal()) {
                if (this.requests.get(position).isPending()) {
                    return TYPE_PENDING_PAYMENT;
                }
                return TYPE_PENDING;
            }
            else {
                if (this.requests.get(position).getCount() == TransactionDetails2.StatusFilter.SUCCESS.ordinal()) {
                    return TYPE_SUCCESS;
                }
                if (this.requests.get(position).getCount() == TransactionDetails2.StatusFilter.CANCELLED.ordinal()) {
                    return TYPE_CANCELLED;
                }
                // Counts that match no known StatusFilter ordinal fall back to the progress row,
                // which binds a spinner and no entry data.
                return TYPE_PROGRESS;
            }
        }
        else {
            // Offline positions never touch the list, so this also covers the trailing empty
            // position.
            return TYPE_NO_INTERNET;
        }
    }
    
    // dialogType 0 offers an update that logs the user out; anything else just shows an OK button
    private void showMessageDialog(final String text, final int dialogType) {
        // A fresh single-button dialog is built on the adapter's context for each call.
        final Dialog dialog = new Dialog(this.context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        // 1 is Window.FEATURE_NO_TITLE, and Android requires window features to be requested
        // before setContentView, which is why it comes first.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_dailog);
        final CustomTextView messageView = (CustomTextView)dialog.findViewById(R.id.dialog_editext);
        ((CustomTextView)dialog.findViewById(R.id.tv_title)).setVisibility(8);
        final CustomButton okButton = (CustomButton)dialog.findViewById(R.id.tv_ok);
        final CustomButton cancelButton = (CustomButton)dialog.findViewById(R.id.tv_cancel);
        dialog.findViewById(R.id.alert);
        // Only the OK button stays visible, since the title view was hidden just above.
        cancelButton.setVisibility(8);
        dialog.findViewById(R.id.mainLayout);
        messageView.setText((CharSequence)text);
        // Style 1 is Typeface.BOLD, applied over the app typeface.
        messageView.setTypeface(AppUtils2.getAppTypeface(this.context), 1);
        // A back press dismisses the dialog without running the OK handler, so a type 0 dialog
        // closed that way leaves the stored token in place.
        dialog.setCancelable(true);
        if (dialogType == 0) {
            okButton.setText((CharSequence)this.context.getString(R.string.update_now));
        }
        else {
            okButton.setText((CharSequence)this.context.getString(R.string.ok));
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Type 0 clears the token preference to an empty string before starting the login
                // screen, so the token is already empty when startLoginActivity runs; the 2035
                // arguments are passed straight to ScreenHelper.
                if (dialogType == 0) {
                    final AppPreferences preferences = AppPreferences.getInstance();
                    preferences.put("token", (Object)"");
                    new ScreenHelper(RequestMoneyAdapter.this.context).startLoginActivity(2035, 2035);
                }
                // Runs for both dialog types, after any login launch.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * Holds the blocked-row views; its own onClick body is empty, and unblock taps are handled by
     * the listener that onBindViewHolder sets on unblockView.
     */
    class BlockedUserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private CustomTextView mobileView;
        private CustomTextView nameView;
        private CustomTextView unblockView;
        private ImageView userImageView;
        
        public BlockedUserViewHolder(final View view) {
            super(view);
            this.nameView = (CustomTextView)view.findViewById(R.id.name);
            this.mobileView = (CustomTextView)view.findViewById(R.id.mobile);
            this.unblockView = (CustomTextView)view.findViewById(R.id.unblock);
            this.userImageView = (ImageView)view.findViewById(R.id.user_image);
        }
        
        @Override
        public void onClick(final View view) {
        }
    }
    
    /**
     * Looks up every id of the shared pending-item layout, including buttons that cancelled rows
     * hide or relabel; an id missing from the layout leaves its field null, which surfaces only
     * when the field is bound.
     */
    class CancelledViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView attachment;
        SwitchButton blockSwitch;
        CustomButton cancelButton;
        CustomTextView categories;
        CustomTextView dateTime;
        LinearLayout mainCancelRemind;
        LinearLayout mainLayout;
        CustomTextView merchantName;
        CustomTextView number;
        LinearLayout remarkLayout;
        CustomTextView remarkText;
        RelativeLayout reminderLayout;
        CustomButton remindButton;
        CustomTextView requestLabel;
        CustomTextView requestType;
        LinearLayout requestTypeLayout;
        CustomTextView statusView;
        
        public CancelledViewHolder(final View view) {
            super(view);
            this.reminderLayout = (RelativeLayout)view.findViewById(R.id.reminder_layout);
            this.merchantName = (CustomTextView)view.findViewById(R.id.merchant_name);
            this.statusView = (CustomTextView)view.findViewById(R.id.status);
            this.categories = (CustomTextView)view.findViewById(R.id.categories);
            this.requestType = (CustomTextView)view.findViewById(R.id.request_type);
            this.number = (CustomTextView)view.findViewById(R.id.number);
            this.attachment = (CustomTextView)view.findViewById(R.id.attachment);
            this.amount = (CustomTextView)view.findViewById(R.id.amount);
            this.dateTime = (CustomTextView)view.findViewById(R.id.date_time);
            this.requestTypeLayout = (LinearLayout)view.findViewById(R.id.request_type_layout);
            this.mainLayout = (LinearLayout)view.findViewById(R.id.main);
            this.mainCancelRemind = (LinearLayout)view.findViewById(R.id.main_cancel_remind);
            this.blockSwitch = (SwitchButton)view.findViewById(R.id.block);
            this.remindButton = (CustomButton)view.findViewById(R.id.remind);
            this.cancelButton = (CustomButton)view.findViewById(R.id.cancel);
            this.requestLabel = (CustomTextView)view.findViewById(R.id.request);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
        }
    }
    
    /**
     * Wraps the empty layout's image, into which onBindViewHolder sets emptyImageResource on each
     * bind.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView emptyImage;
        
        public EmptyViewHolder(final View view) {
            super(view);
            this.emptyImage = (ImageView)view.findViewById(R.id.image);
        }
    }
    
    /**
     * Registers itself as the retry view's click handler at creation, so the handler lasts as long
     * as the holder and survives rebinding.
     */
    class NoInternetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public NoInternetViewHolder(final View view) {
            super(view);
            view.findViewById(R.id.retry).setOnClickListener((View.OnClickListener)this);
        }
        
        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.retry) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout update
                // is pending, and that value is passed to onRetryClick unchanged.
                RequestMoneyAdapter.this.listener.onRetryClick(this.getAdapterPosition());
            }
        }
    }
    
    /**
     * Reads the shared pending-item layout but keeps no remind button, reminder counter or status
     * view.
     */
    class PendingNoReminderViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView attachment;
        SwitchButton blockSwitch;
        CustomButton cancelButton;
        CustomTextView categories;
        CustomTextView dateTime;
        AppCompatImageView imageView;
        LinearLayout mainLayout;
        CustomTextView merchantName;
        CustomTextView number;
        LinearLayout remarkLayout;
        CustomTextView remarkText;
        CustomTextView requestLabel;
        CustomTextView requestType;
        LinearLayout requestTypeLayout;
        
        public PendingNoReminderViewHolder(final View view) {
            super(view);
            this.cancelButton = (CustomButton)view.findViewById(R.id.cancel);
            this.merchantName = (CustomTextView)view.findViewById(R.id.merchant_name);
            this.categories = (CustomTextView)view.findViewById(R.id.categories);
            this.requestType = (CustomTextView)view.findViewById(R.id.request_type);
            this.number = (CustomTextView)view.findViewById(R.id.number);
            this.attachment = (CustomTextView)view.findViewById(R.id.attachment);
            this.amount = (CustomTextView)view.findViewById(R.id.amount);
            this.dateTime = (CustomTextView)view.findViewById(R.id.date_time);
            this.requestTypeLayout = (LinearLayout)view.findViewById(R.id.request_type_layout);
            this.imageView = (AppCompatImageView)view.findViewById(R.id.image);
            this.mainLayout = (LinearLayout)view.findViewById(R.id.main);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
            this.blockSwitch = (SwitchButton)view.findViewById(R.id.block);
            this.requestLabel = (CustomTextView)view.findViewById(R.id.request);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
        }
    }
    
    /**
     * Has the same lookups as PendingRequestViewHolder plus main_cancel_remind, which the
     * pending-payment bind hides.
     */
    class PendingPaymentViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView attachment;
        SwitchButton blockSwitch;
        CustomButton cancelButton;
        CustomTextView categories;
        CustomTextView dateTime;
        AppCompatImageView imageView;
        LinearLayout mainCancelRemind;
        LinearLayout mainLayout;
        CustomTextView merchantName;
        CustomTextView number;
        LinearLayout remarkLayout;
        CustomTextView remarkText;
        CustomButton remindButton;
        CustomTextView remindCount;
        RelativeLayout reminderLayout;
        CustomTextView requestLabel;
        CustomTextView requestType;
        LinearLayout requestTypeLayout;
        
        public PendingPaymentViewHolder(final View view) {
            super(view);
            this.reminderLayout = (RelativeLayout)view.findViewById(R.id.reminder_layout);
            this.remindCount = (CustomTextView)view.findViewById(R.id.remind_count);
            this.remindButton = (CustomButton)view.findViewById(R.id.remind);
            this.cancelButton = (CustomButton)view.findViewById(R.id.cancel);
            this.merchantName = (CustomTextView)view.findViewById(R.id.merchant_name);
            this.categories = (CustomTextView)view.findViewById(R.id.categories);
            this.requestType = (CustomTextView)view.findViewById(R.id.request_type);
            this.number = (CustomTextView)view.findViewById(R.id.number);
            this.attachment = (CustomTextView)view.findViewById(R.id.attachment);
            this.amount = (CustomTextView)view.findViewById(R.id.amount);
            this.dateTime = (CustomTextView)view.findViewById(R.id.date_time);
            this.requestTypeLayout = (LinearLayout)view.findViewById(R.id.request_type_layout);
            this.imageView = (AppCompatImageView)view.findViewById(R.id.image);
            this.mainLayout = (LinearLayout)view.findViewById(R.id.main);
            this.blockSwitch = (SwitchButton)view.findViewById(R.id.block);
            this.mainCancelRemind = (LinearLayout)view.findViewById(R.id.main_cancel_remind);
            this.requestLabel = (CustomTextView)view.findViewById(R.id.request);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
        }
    }
    
    /**
     * Serves pending entries not marked isPending; the remind id holds the pay button that the
     * bind relabels and wires up.
     */
    class PendingRequestViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView attachment;
        SwitchButton blockSwitch;
        CustomButton cancelButton;
        CustomTextView categories;
        CustomTextView dateTime;
        AppCompatImageView imageView;
        LinearLayout mainLayout;
        CustomTextView merchantName;
        CustomTextView number;
        LinearLayout remarkLayout;
        CustomTextView remarkText;
        CustomButton remindButton;
        CustomTextView remindCount;
        RelativeLayout reminderLayout;
        CustomTextView requestLabel;
        CustomTextView requestType;
        LinearLayout requestTypeLayout;
        
        public PendingRequestViewHolder(final View view) {
            super(view);
            this.reminderLayout = (RelativeLayout)view.findViewById(R.id.reminder_layout);
            this.remindCount = (CustomTextView)view.findViewById(R.id.remind_count);
            this.remindButton = (CustomButton)view.findViewById(R.id.remind);
            this.cancelButton = (CustomButton)view.findViewById(R.id.cancel);
            this.merchantName = (CustomTextView)view.findViewById(R.id.merchant_name);
            this.categories = (CustomTextView)view.findViewById(R.id.categories);
            this.requestType = (CustomTextView)view.findViewById(R.id.request_type);
            this.number = (CustomTextView)view.findViewById(R.id.number);
            this.attachment = (CustomTextView)view.findViewById(R.id.attachment);
            this.amount = (CustomTextView)view.findViewById(R.id.amount);
            this.dateTime = (CustomTextView)view.findViewById(R.id.date_time);
            this.requestTypeLayout = (LinearLayout)view.findViewById(R.id.request_type_layout);
            this.imageView = (AppCompatImageView)view.findViewById(R.id.image);
            this.mainLayout = (LinearLayout)view.findViewById(R.id.main);
            this.blockSwitch = (SwitchButton)view.findViewById(R.id.block);
            this.requestLabel = (CustomTextView)view.findViewById(R.id.request);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
        }
    }
    
    /**
     * Holds only the spinner, which onBindViewHolder sets to indeterminate.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder
    {
        public ProgressBar progressBar;
        
        public ProgressViewHolder(final View view) {
            super(view);
            this.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        }
    }
    
    /**
     * Callbacks from the row controls; each request argument is the list entry at the bind-time
     * position, read at the moment of the tap.
     */
    public interface RequestActionListener
    {
        /**
         * Called with 98 from the pending rows' block switch and 97 from the blocked row's unblock
         * text; pending is the entry's isPending at that moment.
         */
        void onBlockAction(final TransactionDetails2 request, final int action, final boolean pending);
        
        /**
         * Fired by the cancel button of both pending row types.
         */
        void onCancelClick(final TransactionDetails2 request);
        
        /**
         * Fired by a card tap only when the entry has at least one tag.
         */
        void onItemClick(final TransactionDetails2 request, final int position);
        
        /**
         * Fired by the pay button; from pending-request rows only after the user-type and KYC
         * checks let the tap through.
         */
        void onPayClick(final TransactionDetails2 request);
        
        /**
         * Receives the tapped no-internet row's adapter position, which can be -1 during a pending
         * layout.
         */
        void onRetryClick(final int position);
        
        /**
         * Fired by the relabelled cancel button on cancelled rows.
         */
        void onUndoClick(final TransactionDetails2 request);
    }
    
    /**
     * Holds no buttons; success rows offer only the card tap, and their cancel-remind strip is
     * hidden at bind.
     */
    class SuccessViewHolder extends RecyclerView.ViewHolder
    {
        CustomTextView amount;
        CustomTextView attachment;
        SwitchButton blockSwitch;
        CustomTextView categories;
        CustomTextView dateTime;
        LinearLayout mainCancelRemind;
        LinearLayout mainLayout;
        CustomTextView merchantName;
        CustomTextView number;
        LinearLayout remarkLayout;
        CustomTextView remarkText;
        CustomTextView requestLabel;
        CustomTextView requestType;
        LinearLayout requestTypeLayout;
        CustomTextView statusView;
        
        public SuccessViewHolder(final View view) {
            super(view);
            this.statusView = (CustomTextView)view.findViewById(R.id.status);
            this.merchantName = (CustomTextView)view.findViewById(R.id.merchant_name);
            this.categories = (CustomTextView)view.findViewById(R.id.categories);
            this.requestType = (CustomTextView)view.findViewById(R.id.request_type);
            this.number = (CustomTextView)view.findViewById(R.id.number);
            this.attachment = (CustomTextView)view.findViewById(R.id.attachment);
            this.amount = (CustomTextView)view.findViewById(R.id.amount);
            this.dateTime = (CustomTextView)view.findViewById(R.id.date_time);
            this.requestTypeLayout = (LinearLayout)view.findViewById(R.id.request_type_layout);
            this.mainLayout = (LinearLayout)view.findViewById(R.id.main);
            this.mainCancelRemind = (LinearLayout)view.findViewById(R.id.main_cancel_remind);
            this.blockSwitch = (SwitchButton)view.findViewById(R.id.block);
            this.requestLabel = (CustomTextView)view.findViewById(R.id.request);
            this.remarkLayout = (LinearLayout)view.findViewById(R.id.remark_layout_new);
            this.remarkText = (CustomTextView)view.findViewById(R.id.remark_text_value);
        }
    }
}
