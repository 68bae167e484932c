/*
 * Feeds a RecyclerView with money-request rows built from a list of TransactionDetails2 items held
 * by reference. getItemViewType picks a row kind for each position from the showRetry and
 * showFooter flags, the adapter's mode, and the item's count, verified flag and subtitle.
 * onCreateViewHolder inflates the layout and holder for that kind, and onBindViewHolder hands data
 * rows to bindItem, which fills the holder's views and attaches click listeners that report
 * through OnRequestActionListener. The theme chosen at construction sets the colors of every
 * pending-style row, while mode can change later and is read again whenever a remind or cancel
 * button is clicked.
 */
package garteto;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

/**
 * Keeps no per-row state outside the holders: every text, color and image is read from items
 * during binding, so changes the caller makes to the same list show up the next time a row is
 * bound.
 */
public class MoneyRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType, which returns them, and onCreateViewHolder, which
     * switches on them to choose a layout and holder class.
     */
    private final int TYPE_PENDING = 1;
    private final int TYPE_PENDING_STATUS = 2;
    private final int TYPE_PENDING_SIMPLE = 3;
    private final int TYPE_OTHER_PENDING = 5;
    private final int TYPE_OTHER_DETAIL = 6;
    /**
     * Used for the footer row at position items.size() when showFooter is on.
     */
    private final int TYPE_EMPTY = 4;
    /**
     * Returned for a data row that no mode rule in getItemViewType matches, so such a row shows a
     * spinning progress bar instead of request details.
     */
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_RESERVED = 7;
    /**
     * Returned for every position while showRetry is false, whatever the mode or item data.
     */
    private final int TYPE_NO_INTERNET = 8;
    /**
     * Chooses the view-type rules in getItemViewType (0, 1, 2 and 3 have rules; any other value
     * leaves every data row on TYPE_PROGRESS) and is passed as the second argument of the remind
     * and cancel callbacks.
     */
    int mode;
    /**
     * Built from the constructor's context and used for every layout except the progress row,
     * which uses an inflater from the parent's context.
     */
    LayoutInflater inflater;
    /**
     * Called with no null check from each click handler in bindItem and NoInternetViewHolder, so
     * it must be non-null before any row can be clicked.
     */
    private OnRequestActionListener listener;
    private Context context;
    /**
     * Set only in the constructor: 0 selects the header_bg_color and app_blue_color scheme and
     * shows the request-type row, and any other value selects splitbillcolour with white text and
     * hides that row.
     */
    private int theme;
    /**
     * When true, getItemCount adds one row after the last item, and that extra position gets
     * TYPE_EMPTY while showRetry is also true.
     */
    private boolean showFooter = false;
    /**
     * Starts false, so a new adapter shows only no-internet rows until setShowRetry(true) is
     * called.
     */
    private boolean showRetry = false;
    /**
     * The caller's list itself, not a copy, so it must not change between getItemViewType and
     * binding without the RecyclerView being notified, or positions can point past the end.
     */
    private ArrayList<TransactionDetails2> items;

    /**
     * Stores its arguments as given; tabSelect becomes theme, and mContext is used for strings,
     * colors, drawables and the inflater.
     */
    public MoneyRequestAdapter(Context mContext, int mode, int tabSelect, ArrayList<TransactionDetails2> items, OnRequestActionListener listener) {
        this.mode = mode;
        this.theme = tabSelect;
        this.context = mContext;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Read at click time by the remind and cancel listeners, not when the row was bound, so a
     * later setMode changes the value they pass on.
     */
    public int getMode() {
        return mode;
    }

    /**
     * Only stores the value; nothing here notifies the RecyclerView, so view types computed from
     * the new mode appear only when rows are rebound or the caller triggers a data change.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent's context and used only for the progress layout; every other case
        // uses the inflater field built from the constructor's context.
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;


        // Every value getItemViewType can return has a case here, so each row it labels receives a
        // holder of the matching class.
        switch (viewType) {
            case TYPE_PROGRESS:
                // The progress layout must contain a ProgressBar with id progressBar, which
                // ProgressViewHolder looks up.
                viewHolder = new ProgressViewHolder((ViewGroup) mInflater.inflate(R.layout.request_money_progress_item, parent, false));
                break;

            // TYPE_PENDING, TYPE_PENDING_STATUS and TYPE_PENDING_SIMPLE all inflate
            // request_money_status_pending_item; only the holder class differs, and bindItem tells
            // the three apart by that class.
            case TYPE_PENDING:

                viewHolder = null;
                ViewGroup pendingView = (ViewGroup) inflater.inflate(R.layout.request_money_status_pending_item, parent, false);
                // Guards the holder creation so a null inflate result leaves viewHolder null
                // instead of passing null into the holder's constructor.
                if (pendingView != null) {
                    viewHolder = new PendingViewHolder(pendingView);
                }
                break;
            case TYPE_PENDING_STATUS:

                viewHolder = null;
                ViewGroup statusView = (ViewGroup) inflater.inflate(R.layout.request_money_status_pending_item, parent, false);
                if (statusView != null) {
                    viewHolder = new StatusViewHolder(statusView);
                }
                break;

            case TYPE_PENDING_SIMPLE:

                viewHolder = null;
                ViewGroup pendingSimpleView = (ViewGroup) inflater.inflate(R.layout.request_money_status_pending_item, parent, false);
                if (pendingSimpleView != null) {
                    viewHolder = new PendingSimpleViewHolder(pendingSimpleView);
                }
                break;
            // TYPE_OTHER_PENDING and TYPE_OTHER_DETAIL share
            // request_money_status_other_pending_item, which has the second number and extra name
            // fields those holders look up.
            case TYPE_OTHER_PENDING:

                viewHolder = null;
                ViewGroup OtherpendingView = (ViewGroup) inflater.inflate(R.layout.request_money_status_other_pending_item, parent, false);
                if (OtherpendingView != null) {
                    viewHolder = new OtherPendingViewHolder(OtherpendingView);
                }
                break;

            case TYPE_OTHER_DETAIL:

                viewHolder = null;
                ViewGroup OtherpendingDetailView = (ViewGroup) inflater.inflate(R.layout.request_money_status_other_pending_item, parent, false);
                if (OtherpendingDetailView != null) {
                    viewHolder = new OtherPendingDetailViewHolder(OtherpendingDetailView);
                }
                break;


            // The empty holder finds no views and has no branch in bindItem, so the footer row
            // shows the layout exactly as inflated.
            case TYPE_EMPTY:

                viewHolder = null;
                ViewGroup emptyView = (ViewGroup) inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                if (emptyView != null) {
                    viewHolder = new EmptyViewHolder(emptyView);
                }
                break;
            // NoInternetViewHolder wires the retry button inside its own constructor, so no
            // binding step is needed for this row.
            case TYPE_NO_INTERNET:

                viewHolder = null;
                ViewGroup internetView = (ViewGroup) inflater.inflate(R.layout.no_internet_activity, parent, false);
                if (internetView != null) {
                    viewHolder = new NoInternetViewHolder(internetView);
                }
                break;


        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Progress rows carry no item data, so they are handled before the bounds check and only
        // switched to indeterminate mode.
        if (holder instanceof ProgressViewHolder) {

            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        } else if (items.size() > 0 && position < items.size()) {
            // Runs only when position indexes a real item, so the footer row is never bound; with
            // 4 items and showFooter on, positions 0 to 3 are bound and position 4 is skipped.
            bindItem(holder, position);
        }

    }

    /**
     * Uses a run of separate if statements rather than else-if, so every block whose class test
     * matches the holder runs, in the order written; empty and no-internet holders match none of
     * them and stay as inflated.
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof StatusViewHolder) {

            // Status rows are reached only for items whose count is 1 or 2, as getItemViewType
            // returns TYPE_PENDING_STATUS for no other count.
            StatusViewHolder statusViewHolder = (StatusViewHolder) holder;

            // The shared pending layout holds the status text, which only this row kind makes
            // visible.
            statusViewHolder.statusText.setVisibility(View.VISIBLE);


            // Count 1 shows the success message in green_trans; the only other count that reaches
            // here is 2, which shows the reject text in red.
            if (items.get(position).getCount() == 1) {
                statusViewHolder.statusText.setText(context.getString(R.string.tickets_success_msg));
                statusViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.green_trans));
            } else {
                statusViewHolder.statusText.setText(context.getString(R.string.reject_text));
                statusViewHolder.statusText.setTextColor(context.getResources().getColor(R.color.red));
            }


            // Theme 0 uses the header background with blue button text and a white-on-badgecircle
            // remind count; the else branch inverts this to a splitbillcolour background with
            // white text and a white badge.
            if (theme == 0) {

                statusViewHolder.buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                statusViewHolder.cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                statusViewHolder.remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                statusViewHolder.remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                statusViewHolder.remindCount.setTextColor(context.getResources().getColor(R.color.white));
                statusViewHolder.requestTypeLayout.setVisibility(View.VISIBLE);
            } else {

                statusViewHolder.buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                statusViewHolder.cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                statusViewHolder.remindButton.setTextColor(context.getResources().getColor(R.color.white));
                statusViewHolder.remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                statusViewHolder.remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                statusViewHolder.requestTypeLayout.setVisibility(View.GONE);
            }


            // Items whose sender equals AppConstants2.RechargeType get the recharge_rm caption;
            // every other sender, including an unknown one, gets ok_money.
            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {

                statusViewHolder.requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                statusViewHolder.requestText.setText(context.getString(R.string.ok_money));
            }


            // An empty description clears the remark text and hides its whole layout, so a
            // recycled row cannot keep the previous item's remark visible.
            if (items.get(position).getDescription().equals("")) {
                statusViewHolder.remarkText.setText("");
                statusViewHolder.remarkLayout.setVisibility(View.GONE);
            } else {
                statusViewHolder.remarkText.setText(items.get(position).getDescription());
                statusViewHolder.remarkLayout.setVisibility(View.VISIBLE);
            }
            // The reference is passed through AppUtils2.translateDigitsPair before display, as it
            // is in every row kind that shows it.
            statusViewHolder.merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));
            // An empty note is replaced by the literal "Not Registered" instead of leaving the
            // category blank.
            if (!items.get(position).getNote().equals("")) {
                statusViewHolder.categoriesText.setText(items.get(position).getNote());
            } else {
                statusViewHolder.categoriesText.setText("Not Registered");
            }
            // Only headlines starting with "0095" are run through ScreenHelper.formatMobileNumber;
            // any other headline is shown exactly as stored.
            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                // Joining substring(0, 2) with the rest gives back the whole formatted number, so
                // the view shows formatMobileNumber's result; the formatted text needs at least
                // two characters or substring throws.
                statusViewHolder.numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                statusViewHolder.numberText.setText(items.get(position).getHeadline());
            }
            // "Yes" whenever the tag list has at least one entry; the same test later decides
            // whether the first tag is loaded as the avatar.
            statusViewHolder.attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            // The footer value is formatted by AppUtils2.formatKyatsAmount with the arguments 0
            // and true, the same call each row kind uses for its amount.
            statusViewHolder.amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            // The whole item is handed to CommonUtils.getFrequencyLabel, so the date-time text
            // depends on whatever fields that helper reads.
            statusViewHolder.dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));

            // Locked items are labeled "Scheduled" and all others "Normal"; under a non-zero theme
            // the request-type row holding this text is hidden.
            statusViewHolder.requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");
            // Status rows hide the cancel and remind area, so none of the button listeners
            // attached in the pending branches exist here.
            statusViewHolder.mainCancelRemindLayout.setVisibility(View.GONE);
            statusViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is forwarded only when the item has tags, and the position passed
                    // is the one captured at bind time, not the holder's position at click time.
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });
            // With at least one tag, Glide loads the first tag as the avatar and crops it to a
            // circle, showing default_user while loading and on failure.
            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position)
                        .getTags().get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).transform(new CircleCrop()).into(statusViewHolder.image);
            } else {

                // With no tags, the bundled default_user_new drawable is loaded through the same
                // circle crop, so every row gets a round avatar.
                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).transform(new CircleCrop()).into(statusViewHolder.image);
            }

        }
        // Pending rows, produced in mode 0 for count-0 items that are verified or whose subtitle
        // equals the stored MOBILENO value, show the remind and cancel buttons with their
        // listeners.
        if (holder instanceof PendingViewHolder) {

            if (theme == 0) {
                ((PendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                ((PendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((PendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((PendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                ((PendingViewHolder) holder).requestTypeLayout.setVisibility(View.VISIBLE);

            } else {
                ((PendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                ((PendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                ((PendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                ((PendingViewHolder) holder).requestTypeLayout.setVisibility(View.GONE);
            }
            // Same remark rule as the status row: an empty description hides the remark layout,
            // any other text fills and shows it.
            if (items.get(position).getDescription().equals("")) {
                ((PendingViewHolder) holder).remarkText.setText("");
                ((PendingViewHolder) holder).remarkLayout.setVisibility(View.GONE);
            } else {
                ((PendingViewHolder) holder).remarkText.setText(items.get(position).getDescription());
                ((PendingViewHolder) holder).remarkLayout.setVisibility(View.VISIBLE);
            }


            ((PendingViewHolder) holder).merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));
            if (!items.get(position).getNote().equals("")) {
                ((PendingViewHolder) holder).categoriesText.setText(items.get(position).getNote());
            } else {
                ((PendingViewHolder) holder).categoriesText.setText("Not Registered");
            }

            // Both theme branches set the same two label strings, so theme has no effect on these
            // labels.
            if (theme == 0) {
                ((PendingViewHolder) holder).labelText2.setText(context.getString(R.string.number));
                ((PendingViewHolder) holder).merchantNameText1.setText(context.getString(R.string.name));

            } else {
                ((PendingViewHolder) holder).labelText2.setText(context.getString(R.string.number));
                ((PendingViewHolder) holder).merchantNameText1.setText(context.getString(R.string.name));

            }
            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                ((PendingViewHolder) holder).numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((PendingViewHolder) holder).numberText.setText(items.get(position).getHeadline());
            }
            ((PendingViewHolder) holder).attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            ((PendingViewHolder) holder).amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            ((PendingViewHolder) holder).dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));

            ((PendingViewHolder) holder).requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");

            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {
                ((PendingViewHolder) holder).requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                ((PendingViewHolder) holder).requestText.setText(context.getString(R.string.ok_money));
            }
            // getAmount drives the remind badge: 0 hides the count and deselects the reminder
            // layout, while 3 shows "3" and marks the layout selected, letting its selected state
            // style the button.
            if (items.get(position).getAmount() == 0) {
                ((PendingViewHolder) holder).remindCount.setVisibility(View.GONE);
                ((PendingViewHolder) holder).reminderLayout.setSelected(false);
            } else {
                ((PendingViewHolder) holder).remindCount.setVisibility(View.VISIBLE);
                ((PendingViewHolder) holder).reminderLayout.setSelected(true);
                ((PendingViewHolder) holder).remindCount.setText("" + items.get(position).getAmount());
            }

            // Avatar loading mirrors the status row: the first tag when one exists, otherwise the
            // default drawable, both circle-cropped.
            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position).getTags()
                        .get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((PendingViewHolder) holder).image);
            } else {

                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((PendingViewHolder) holder).image);
            }
            ((PendingViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the status row: tapping the card reports the item and its bound
                    // position only when it has at least one tag.
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });
            ((PendingViewHolder) holder).reminderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the item at the bound position together with the mode read at the
                    // moment of the click.
                    listener.onRemindClicked(items.get(position), getMode());

                }
            });
            ((PendingViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other handlers, this one reads the holder's position when
                    // clicked, so it follows the item if rows shifted after binding.
                    int currentPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to an adapter row, so the click
                    // is dropped instead of indexing items with -1.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reports the item now at that position together with the current mode.
                    listener.onCancelRemindClicked(items.get(currentPosition), getMode());

                }
            });


        }

        // Other-pending rows, produced in mode 0 for unverified count-0 items whose subtitle
        // differs from the stored MOBILENO value, use the other_pending layout with remind and
        // cancel actions.
        if (holder instanceof OtherPendingViewHolder) {

            if (theme == 0) {
                ((OtherPendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                ((OtherPendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                ((OtherPendingViewHolder) holder).requestTypeLayout.setVisibility(View.VISIBLE);

            } else {

                ((OtherPendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                ((OtherPendingViewHolder) holder).requestTypeLayout.setVisibility(View.GONE);
            }

            if (items.get(position).getDescription().equals("")) {
                ((OtherPendingViewHolder) holder).remarkText.setText("");
                ((OtherPendingViewHolder) holder).remarkLayout.setVisibility(View.GONE);
            } else {
                ((OtherPendingViewHolder) holder).remarkText.setText(items.get(position).getDescription());
                ((OtherPendingViewHolder) holder).remarkLayout.setVisibility(View.VISIBLE);
            }

            ((OtherPendingViewHolder) holder).merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));
            if (!items.get(position).getNote().equals("")) {
                ((OtherPendingViewHolder) holder).categoriesText.setText(items.get(position).getNote());
            } else {
                ((OtherPendingViewHolder) holder).categoriesText.setText("Not Registered");
            }

            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                ((OtherPendingViewHolder) holder).numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((OtherPendingViewHolder) holder).numberText.setText(items.get(position).getHeadline());
            }
            ((OtherPendingViewHolder) holder).attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            ((OtherPendingViewHolder) holder).amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            ((OtherPendingViewHolder) holder).dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));
            ((OtherPendingViewHolder) holder).requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");

            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {
                ((OtherPendingViewHolder) holder).requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                ((OtherPendingViewHolder) holder).requestText.setText(context.getString(R.string.ok_money));
            }
            // Same badge rule as the pending row: an amount of 0 hides the count and deselects the
            // reminder layout, any other amount shows it as text.
            if (items.get(position).getAmount() == 0) {
                ((OtherPendingViewHolder) holder).remindCount.setVisibility(View.GONE);
                ((OtherPendingViewHolder) holder).reminderLayout.setSelected(false);
            } else {
                ((OtherPendingViewHolder) holder).remindCount.setVisibility(View.VISIBLE);
                ((OtherPendingViewHolder) holder).reminderLayout.setSelected(true);
                ((OtherPendingViewHolder) holder).remindCount.setText("" + items.get(position).getAmount());
            }


            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position).getTags()
                        .get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingViewHolder) holder).image);
            } else {

                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingViewHolder) holder).image);
            }
            ((OtherPendingViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });
            ((OtherPendingViewHolder) holder).reminderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the item at the bound position and the mode read at click time.
                    listener.onRemindClicked(items.get(position), getMode());

                }
            });
            ((OtherPendingViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so it reports whichever item sits
                    // at that index in the list when the click happens.
                    listener.onCancelRemindClicked(items.get(position), getMode());

                }
            });


        }
        // Pending-simple rows come from mode 3 for count-0 items that are verified or whose
        // subtitle equals the stored MOBILENO value; they hide the reminder and attach no remind
        // listener.
        if (holder instanceof PendingSimpleViewHolder) {

            if (theme == 0) {
                ((PendingSimpleViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                ((PendingSimpleViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((PendingSimpleViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((PendingSimpleViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingSimpleViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                ((PendingSimpleViewHolder) holder).requestTypeLayout.setVisibility(View.VISIBLE);
            } else {
                ((PendingSimpleViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                ((PendingSimpleViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingSimpleViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.white));
                ((PendingSimpleViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                ((PendingSimpleViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                ((PendingSimpleViewHolder) holder).requestTypeLayout.setVisibility(View.GONE);
            }

            ((PendingSimpleViewHolder) holder).reminderLayout.setVisibility(View.GONE);

            ((PendingSimpleViewHolder) holder).merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));
            ((PendingSimpleViewHolder) holder).categoriesText.setText(items.get(position).getNote());
            // Same headline rule as the other rows: "0095" headlines are reformatted, anything
            // else is shown as stored.
            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                ((PendingSimpleViewHolder) holder).numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((PendingSimpleViewHolder) holder).numberText.setText(items.get(position).getHeadline());
            }


            // An empty description hides the remark layout; any other description is shown in it.
            if (items.get(position).getDescription().equals("")) {
                ((PendingSimpleViewHolder) holder).remarkText.setText("");
                ((PendingSimpleViewHolder) holder).remarkLayout.setVisibility(View.GONE);
            } else {
                ((PendingSimpleViewHolder) holder).remarkText.setText(items.get(position).getDescription());
                ((PendingSimpleViewHolder) holder).remarkLayout.setVisibility(View.VISIBLE);
            }


            // Both branches set the same number and name labels, so the theme does not change them
            // here.
            if (theme == 0) {
                ((PendingSimpleViewHolder) holder).labelText2.setText(context.getString(R.string.number));
                ((PendingSimpleViewHolder) holder).merchantNameText1.setText(context.getString(R.string.name));
            } else {
                ((PendingSimpleViewHolder) holder).labelText2.setText(context.getString(R.string.number));
                ((PendingSimpleViewHolder) holder).merchantNameText1.setText(context.getString(R.string.name));
            }


            ((PendingSimpleViewHolder) holder).attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            ((PendingSimpleViewHolder) holder).amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            ((PendingSimpleViewHolder) holder).dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));

            ((PendingSimpleViewHolder) holder).requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");

            // Recharge senders get the recharge_rm caption, everyone else ok_money, as in every
            // other row kind.
            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {
                ((PendingSimpleViewHolder) holder).requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                ((PendingSimpleViewHolder) holder).requestText.setText(context.getString(R.string.ok_money));
            }
            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position).getTags()
                        .get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((PendingSimpleViewHolder) holder).image);
            } else {

                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((PendingSimpleViewHolder) holder).image);
            }
            ((PendingSimpleViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });


            ((PendingSimpleViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is the only button action wired for this row kind; it passes the item
                    // at the bound position and the current mode.
                    listener.onCancelRemindClicked(items.get(position), getMode());

                }
            });


        }

        // Other-detail rows come from mode 3 for unverified count-0 items whose subtitle differs
        // from the stored MOBILENO value, and they show both the requester's and the receiver's
        // name and number.
        if (holder instanceof OtherPendingDetailViewHolder) {

            if (theme == 0) {
                ((OtherPendingDetailViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                ((OtherPendingDetailViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingDetailViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingDetailViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingDetailViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                ((OtherPendingDetailViewHolder) holder).requestTypeLayout.setVisibility(View.VISIBLE);

            } else {

                ((OtherPendingDetailViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingDetailViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingDetailViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingDetailViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingDetailViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                ((OtherPendingDetailViewHolder) holder).requestTypeLayout.setVisibility(View.GONE);
            }


            ((OtherPendingDetailViewHolder) holder).merchantNameText1.setText(context.getString(R.string.request_money_name));
            ((OtherPendingDetailViewHolder) holder).merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));

            ((OtherPendingDetailViewHolder) holder).merchantNameText2.setText(context.getString(R.string.receive_money_name));
            ((OtherPendingDetailViewHolder) holder).merchantNameText3.setText(items.get(position).getLabel());
            ((OtherPendingDetailViewHolder) holder).labelText2.setText(context.getString(R.string.number));
            // The headline fills the first number field, reformatted when it starts with "0095".
            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                ((OtherPendingDetailViewHolder) holder).numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((OtherPendingDetailViewHolder) holder).numberText.setText(items.get(position).getHeadline());
            }
            // An empty description hides the remark layout, any other description fills it.
            if (items.get(position).getDescription().equals("")) {
                ((OtherPendingDetailViewHolder) holder).remarkText.setText("");
                ((OtherPendingDetailViewHolder) holder).remarkLayout.setVisibility(View.GONE);
            } else {
                ((OtherPendingDetailViewHolder) holder).remarkText.setText(items.get(position).getDescription());
                ((OtherPendingDetailViewHolder) holder).remarkLayout.setVisibility(View.VISIBLE);
            }
            ((OtherPendingDetailViewHolder) holder).labelText12.setText(context.getString(R.string.receive_money_mobile));
            // The subtitle, which getItemViewType compares with the stored MOBILENO value, fills
            // the second number field under the receive_money_mobile label, reformatted when it
            // starts with "0095".
            if (items.get(position).getSubtitle().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getSubtitle());
                ((OtherPendingDetailViewHolder) holder).numberText1.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((OtherPendingDetailViewHolder) holder).numberText1.setText(items.get(position).getSubtitle());
            }
            ((OtherPendingDetailViewHolder) holder).reminderLayout.setVisibility(View.GONE);
            ((OtherPendingDetailViewHolder) holder).categoriesText.setText(items.get(position).getNote());
            ((OtherPendingDetailViewHolder) holder).attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            ((OtherPendingDetailViewHolder) holder).amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            ((OtherPendingDetailViewHolder) holder).dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));

            ((OtherPendingDetailViewHolder) holder).requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");

            // The sender decides between the recharge_rm and ok_money captions, as in the other
            // row kinds.
            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {
                ((OtherPendingDetailViewHolder) holder).requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                ((OtherPendingDetailViewHolder) holder).requestText.setText(context.getString(R.string.ok_money));
            }

            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position).getTags()
                        .get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingDetailViewHolder) holder).image);
            } else {

                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingDetailViewHolder) holder).image);
            }
            ((OtherPendingDetailViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });

            ((OtherPendingDetailViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only cancel is wired here, since the reminder layout is hidden; it reports
                    // the item at the bound position with the current mode.
                    listener.onCancelRemindClicked(items.get(position), getMode());

                }
            });


        }
        // Runs after every earlier branch in bindItem, so for an other-pending row the labels,
        // texts and listeners set in this block are the ones that stay in place.
        if (holder instanceof OtherPendingViewHolder) {

            if (theme == 0) {
                ((OtherPendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.header_bg_color));
                ((OtherPendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                ((OtherPendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle));
                ((OtherPendingViewHolder) holder).requestTypeLayout.setVisibility(View.VISIBLE);
            } else {
                ((OtherPendingViewHolder) holder).buttonLayout.setBackgroundColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingViewHolder) holder).cancelButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindButton.setTextColor(context.getResources().getColor(R.color.white));
                ((OtherPendingViewHolder) holder).remindCount.setTextColor(context.getResources().getColor(R.color.splitbillcolour));
                ((OtherPendingViewHolder) holder).remindCount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badgecircle_white));
                ((OtherPendingViewHolder) holder).requestTypeLayout.setVisibility(View.GONE);
            }

            ((OtherPendingViewHolder) holder).merchantNameText1.setText(context.getString(R.string.request_money_name));
            ((OtherPendingViewHolder) holder).merchantNameText.setText(AppUtils2.translateDigitsPair(items.get(position).getReference()));
            ((OtherPendingViewHolder) holder).merchantNameText2.setText(context.getString(R.string.receive_money_name));
            ((OtherPendingViewHolder) holder).merchantNameText3.setText(items.get(position).getLabel());
            ((OtherPendingViewHolder) holder).labelText2.setText(context.getString(R.string.request_money_mobile));
            // The headline fills the first number under the request_money_mobile label,
            // reformatted when it starts with "0095".
            if (items.get(position).getHeadline().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getHeadline());
                ((OtherPendingViewHolder) holder).numberText.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((OtherPendingViewHolder) holder).numberText.setText(items.get(position).getHeadline());
            }

            if (items.get(position).getDescription().equals("")) {
                ((OtherPendingViewHolder) holder).remarkText.setText("");
                ((OtherPendingViewHolder) holder).remarkLayout.setVisibility(View.GONE);
            } else {
                ((OtherPendingViewHolder) holder).remarkText.setText(items.get(position).getDescription());
                ((OtherPendingViewHolder) holder).remarkLayout.setVisibility(View.VISIBLE);
            }

            ((OtherPendingViewHolder) holder).labelText12.setText(context.getString(R.string.receive_money_mobile));
            // The subtitle fills the second number field, reformatted when it starts with "0095",
            // otherwise shown unchanged.
            if (items.get(position).getSubtitle().startsWith("0095")) {
                String number = new ScreenHelper(context)
                        .formatMobileNumber(items.get(position).getSubtitle());
                ((OtherPendingViewHolder) holder).numberText1.setText(number.substring(0, 2) + number.substring(2, number.length()));
            } else {
                ((OtherPendingViewHolder) holder).numberText1.setText(items.get(position).getSubtitle());
            }
            // An empty note shows the literal "Not Registered" in the category field.
            if (!items.get(position).getNote().equals("")) {
                ((OtherPendingViewHolder) holder).categoriesText.setText(items.get(position).getNote());
            } else {
                ((OtherPendingViewHolder) holder).categoriesText.setText("Not Registered");
            }
            ((OtherPendingViewHolder) holder).attachmentText.setText(items.get(position).getTags().size() != 0 ? "Yes" : "No");
            ((OtherPendingViewHolder) holder).amountText.setText(AppUtils2.formatKyatsAmount(
                    (items.get(position).getFooter()), context, 0, true));
            ((OtherPendingViewHolder) holder).dateTimeText.setText(CommonUtils.getFrequencyLabel(items.get(position)));

            ((OtherPendingViewHolder) holder).requestTypeText.setText(items.get(position).isLocked() ? "Scheduled" : "Normal");

            if (items.get(position).getSender().equals(AppConstants2.RechargeType)) {
                ((OtherPendingViewHolder) holder).requestText.setText(context.getString(R.string.recharge_rm));
            } else {

                ((OtherPendingViewHolder) holder).requestText.setText(context.getString(R.string.ok_money));
            }
            // An amount of 0 hides the remind badge and deselects the reminder layout; a non-zero
            // amount shows it as the badge text and selects the layout.
            if (items.get(position).getAmount() == 0) {
                ((OtherPendingViewHolder) holder).remindCount.setVisibility(View.GONE);
                ((OtherPendingViewHolder) holder).reminderLayout.setSelected(false);
            } else {
                ((OtherPendingViewHolder) holder).remindCount.setVisibility(View.VISIBLE);
                ((OtherPendingViewHolder) holder).reminderLayout.setSelected(true);
                ((OtherPendingViewHolder) holder).remindCount.setText("" + items.get(position).getAmount());
            }


            String attachmentAvailable = items.get(position).getTags().size() != 0 ? "Yes" : "No";
            if (attachmentAvailable.equals("Yes")) {

                Glide.with(CrashActivity.getAppContext()).load(items.get(position).getTags()
                        .get(0)).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingViewHolder) holder).image);
            } else {

                Glide.with(CrashActivity.getAppContext()).load(R.drawable.default_user_new).
                        placeholder(R.drawable.default_user).error(R.drawable.default_user).
                        transform(new CircleCrop()).into(((OtherPendingViewHolder) holder).image);
            }
            ((OtherPendingViewHolder) holder).mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items.get(position).getTags() != null && items.get(position).getTags().size() > 0) {
                        listener.onItemClicked(items.get(position), position);
                    }

                }
            });
            ((OtherPendingViewHolder) holder).reminderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the item at the bound position and the mode read when the button is
                    // tapped.
                    listener.onRemindClicked(items.get(position), getMode());

                }
            });
            ((OtherPendingViewHolder) holder).cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item at the bound position, read from the list at click time,
                    // with the current mode.
                    listener.onCancelRemindClicked(items.get(position), getMode());

                }
            });


        }


    }

    /**
     * Only stores the flag; the extra row appears or disappears once the RecyclerView next asks
     * for the item count, typically after the caller notifies it.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Only stores the flag; until rows are rebound, the views on screen keep the type they were
     * created with.
     */
    public void setShowRetry(boolean showRetry) {
        this.showRetry = showRetry;
    }

    @Override
    public int getItemCount() {
        // With showFooter on, one row is added after the items, so 5 items give a count of 6 and
        // position 5 is the footer.
        return showFooter ? (items.size() + 1) : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showRetry gates everything: while it is false, no item is read and every position,
        // including the footer, becomes TYPE_NO_INTERNET.
        if (showRetry) {
            // the extra footer row uses the empty layout
            if (showFooter && position >= items.size()) {
                // Returning here keeps position items.size() from reaching items.get, which would
                // be out of range.
                return TYPE_EMPTY;
            }

            // Mode 0 shows all three counts: count 0 becomes a pending or other-pending row,
            // counts 1 and 2 become status rows.
            if (getMode() == 0) {

                // Count 0 marks a request still open, the only state that gets remind and cancel
                // actions.
                if (items.get(position).getCount() == 0) {
                    // A verified item becomes a plain pending row without the subtitle being read
                    // at all.
                    if (items.get(position).isVerified()) {
                        return TYPE_PENDING;
                    }
                    String phoneNumber = items.get(position).getSubtitle();
                    // For an unverified item, a subtitle that differs from the stored MOBILENO
                    // value, e.g. "111" against "222", gives TYPE_OTHER_PENDING, and a matching
                    // one gives TYPE_PENDING.
                    if (!phoneNumber.equals(AppPreferences.getInstance().getString("MOBILENO", ""))) {
                        return TYPE_OTHER_PENDING;
                    } else {
                        return TYPE_PENDING;

                    }


                }
                // Counts 1 and 2 both map to the status row, where bindItem shows success for 1
                // and the reject text for 2.
                if (items.get(position).getCount() == 1) {
                    return TYPE_PENDING_STATUS;
                }
                // Count 2 also maps to the status row, where bindItem shows the reject text in
                // red.
                if (items.get(position).getCount() == 2) {
                    return TYPE_PENDING_STATUS;
                }


            } else if (getMode() == 1) {
                // Mode 1 gives a status row only for count 1; every other count falls through to
                // TYPE_PROGRESS.
                if (items.get(position).getCount() == 1) {
                    return TYPE_PENDING_STATUS;
                }


            } else if (getMode() == 2) {
                // Mode 2 gives a status row only for count 2; every other count falls through to
                // TYPE_PROGRESS.
                if (items.get(position).getCount() == 2) {
                    return TYPE_PENDING_STATUS;
                }


            } else if (getMode() == 3) {
                // Mode 3 handles only count 0, splitting it into pending-simple and other-detail
                // rows by the same verified and MOBILENO tests used in mode 0.
                if (items.get(position).getCount() == 0) {
                    if (items.get(position).isVerified()) {
                        return TYPE_PENDING_SIMPLE;
                    }
                    String phoneNumber = items.get(position).getSubtitle();
                    if (!phoneNumber.equals(AppPreferences.getInstance().getString("MOBILENO", ""))) {
                        return TYPE_OTHER_DETAIL;
                    } else {
                        return TYPE_PENDING_SIMPLE;

                    }
                }


            }

            // Reached when no rule above matches, e.g. mode 1 with count 2 or any mode other than
            // 0 to 3, giving a progress row in that position.
            return TYPE_PROGRESS;
        } else {
            // Without the retry flag, every row uses the no-internet layout with its retry button.
            return TYPE_NO_INTERNET;
        }

    }

    /**
     * Callbacks the adapter raises from row clicks; each takes the item the row was bound to, and
     * the int is the current mode for remind and cancel but the row position for onItemClicked.
     */
    public interface OnRequestActionListener {
        void onRemindClicked(TransactionDetails2 transactionDetails2, int mode);

        void onCancelRemindClicked(TransactionDetails2 transactionDetails2, int mode);

        void onItemClicked(TransactionDetails2 transactionDetails2, int mode);

        /**
         * Raised from the no-internet row with that holder's adapter position.
         */
        void onRetryClicked(int pos);
    }

    /**
     * Holds the footer or empty layout with no view references, since bindItem has no branch for
     * it.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for rows getItemViewType could not match; onBindViewHolder sets its bar indeterminate
     * on each bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // Cast without a null check, so the progress layout must provide a ProgressBar under
            // this id.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * An inner class rather than a static one, so its click handler can reach the adapter's
     * listener field.
     */
    class NoInternetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public NoInternetViewHolder(View itemView) {
            super(itemView);
            // Registering this holder as the retry button's listener at construction means every
            // no-internet row can be retried without any binding step.
            itemView.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.retry: {
                    // Passes the holder's current adapter position, which RecyclerView reports as
                    // NO_POSITION when the holder is not tied to a row.
                    listener.onRetryClicked(getAdapterPosition());
                    break;
                }
            }
        }
    }

    /**
     * Pending Requests View Holder Layout : request_money_status_pending_item
     */
    class PendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView remindCount, merchantNameText, categoriesText,
                requestTypeText, numberText, attachmentText, amountText, dateTimeText;
        AppCompatImageView image;
        LinearLayout mainLayout, requestTypeLayout, buttonLayout;
        CustomTextView merchantNameText1, labelText2, requestText;

        CustomButton remindButton, cancelButton;
        RelativeLayout reminderLayout;

        LinearLayout remarkLayout;
        CustomTextView remarkText;

        /**
         * Looks up every view bindItem touches for pending rows; each id must exist in
         * request_money_status_pending_item or the later setText and setVisibility calls fail on
         * null.
         */
        public PendingViewHolder(View view) {
            super(view);
            this.reminderLayout = (RelativeLayout) view.findViewById(R.id.reminder_layout);
            remindCount = (CustomTextView) view.findViewById(R.id.remind_count);

            remindButton = (CustomButton) view.findViewById(R.id.remind);

            cancelButton = (CustomButton) view.findViewById(R.id.cancel);
            merchantNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
            categoriesText = (CustomTextView) view.findViewById(R.id.categories);
            requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
            numberText = (CustomTextView) view.findViewById(R.id.number);
            attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
            amountText = (CustomTextView) view.findViewById(R.id.amount);
            dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            buttonLayout = (LinearLayout) view.findViewById(R.id.button);
            merchantNameText1 = (CustomTextView) view.findViewById(R.id.merchant_name1);
            // labelText2 takes the customTextView2 view, which bindItem fills with the number
            // label.
            labelText2 = (CustomTextView) view.findViewById(R.id.customTextView2);
            requestText = (CustomTextView) view.findViewById(R.id.request);
            remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);
            requestTypeLayout = (LinearLayout) view.findViewById(R.id.request_type_layout);
            remarkText = (CustomTextView) view.findViewById(R.id.remark_text_value);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }

    }

    /**
     * Status Requests View Holder Layout : request_money_status_pending_item
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {

        CustomTextView statusText, remindCount, merchantNameText, categoriesText,
                requestTypeText, numberText, attachmentText, amountText, dateTimeText;
        AppCompatImageView image;
        LinearLayout mainLayout, requestTypeLayout, buttonLayout, mainCancelRemindLayout;

        CustomTextView requestText;
        CustomButton remindButton, cancelButton;
        LinearLayout remarkLayout;
        CustomTextView remarkText;

        /**
         * Looks up the status text and the cancel-remind container, which pending rows leave
         * alone; there is no reminder layout field because status rows hide the whole button area
         * instead.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);

            remindCount = (CustomTextView) itemView.findViewById(R.id.remind_count);
            statusText = (CustomTextView) itemView.findViewById(R.id.status);
            merchantNameText = (CustomTextView) itemView.findViewById(R.id.merchant_name);
            categoriesText = (CustomTextView) itemView.findViewById(R.id.categories);
            requestTypeText = (CustomTextView) itemView.findViewById(R.id.request_type);
            numberText = (CustomTextView) itemView.findViewById(R.id.number);
            attachmentText = (CustomTextView) itemView.findViewById(R.id.attachment);
            amountText = (CustomTextView) itemView.findViewById(R.id.amount);
            dateTimeText = (CustomTextView) itemView.findViewById(R.id.date_time);
            image = (AppCompatImageView) itemView.findViewById(R.id.image);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main);
            // bindItem hides this container on every status row.
            mainCancelRemindLayout = (LinearLayout) itemView.findViewById(R.id.main_cancel_remind);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.button);

            requestText = (CustomTextView) itemView.findViewById(R.id.request);
            remindButton = (CustomButton) itemView.findViewById(R.id.remind);

            cancelButton = (CustomButton) itemView.findViewById(R.id.cancel);
            remarkLayout = (LinearLayout) itemView.findViewById(R.id.remark_layout_new);
            requestTypeLayout = (LinearLayout) itemView.findViewById(R.id.request_type_layout);
            remarkText = (CustomTextView) itemView.findViewById(R.id.remark_text_value);


        }
    }

    class PendingSimpleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout reminderLayout;
        CustomTextView remindCount, merchantNameText, categoriesText,
                requestTypeText, numberText, attachmentText, amountText, dateTimeText;
        CustomButton remindButton, cancelButton;
        AppCompatImageView image;
        LinearLayout mainLayout, requestTypeLayout, buttonLayout;
        CustomTextView merchantNameText1, labelText2, requestText;

        LinearLayout remarkLayout;
        CustomTextView remarkText;

        /**
         * Looks up the same ids as PendingViewHolder from the shared pending layout, apart from
         * the status text.
         */
        public PendingSimpleViewHolder(View view) {
            super(view);
            this.reminderLayout = (RelativeLayout) view.findViewById(R.id.reminder_layout);
            remindCount = (CustomTextView) view.findViewById(R.id.remind_count);
            // Hidden as soon as the holder is made, and bindItem hides it again on each bind, so
            // this row never shows the remind control.
            reminderLayout.setVisibility(View.GONE);

            remindButton = (CustomButton) view.findViewById(R.id.remind);

            cancelButton = (CustomButton) view.findViewById(R.id.cancel);
            merchantNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
            categoriesText = (CustomTextView) view.findViewById(R.id.categories);
            requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
            numberText = (CustomTextView) view.findViewById(R.id.number);
            attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
            amountText = (CustomTextView) view.findViewById(R.id.amount);
            dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            buttonLayout = (LinearLayout) view.findViewById(R.id.button);
            merchantNameText1 = (CustomTextView) view.findViewById(R.id.merchant_name1);
            labelText2 = (CustomTextView) view.findViewById(R.id.customTextView2);
            requestText = (CustomTextView) view.findViewById(R.id.request);

            remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);
            requestTypeLayout = (LinearLayout) view.findViewById(R.id.request_type_layout);
            remarkText = (CustomTextView) view.findViewById(R.id.remark_text_value);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

    }

    /**
     * Other Requests View Holder Layout : request_money_status_other_pending_item
     */
    class OtherPendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView remindCount, categoriesText,
                requestTypeText, attachmentText, amountText, dateTimeText;


        AppCompatImageView image;
        LinearLayout mainLayout, requestTypeLayout, buttonLayout;
        CustomTextView labelText2, labelText12, numberText1, numberText, merchantNameText, merchantNameText2, merchantNameText3, merchantNameText1, requestText;
        CustomButton remindButton, cancelButton;
        RelativeLayout reminderLayout;

        LinearLayout remarkLayout;
        CustomTextView remarkText;

        /**
         * Looks up the ids of request_money_status_other_pending_item, including a second number
         * field and three further name fields that the pending layout holders do not have.
         */
        public OtherPendingViewHolder(View view) {
            super(view);
            this.reminderLayout = (RelativeLayout) view.findViewById(R.id.reminder_layout);
            remindCount = (CustomTextView) view.findViewById(R.id.remind_count);

            remindButton = (CustomButton) view.findViewById(R.id.remind);

            cancelButton = (CustomButton) view.findViewById(R.id.cancel);
            categoriesText = (CustomTextView) view.findViewById(R.id.categories);
            requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
            attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
            amountText = (CustomTextView) view.findViewById(R.id.amount);
            dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            buttonLayout = (LinearLayout) view.findViewById(R.id.button);
            labelText2 = (CustomTextView) view.findViewById(R.id.customTextView2);
            // labelText12 and numberText1 hold the second caption and number, which bindItem fills
            // from the item's subtitle.
            labelText12 = (CustomTextView) view.findViewById(R.id.customTextView12);
            numberText1 = (CustomTextView) view.findViewById(R.id.number1);
            numberText = (CustomTextView) view.findViewById(R.id.number);
            merchantNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
            merchantNameText2 = (CustomTextView) view.findViewById(R.id.merchant_name2);
            merchantNameText3 = (CustomTextView) view.findViewById(R.id.merchant_name3);
            merchantNameText1 = (CustomTextView) view.findViewById(R.id.merchant_name1);
            requestText = (CustomTextView) view.findViewById(R.id.request);
            remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);
            requestTypeLayout = (LinearLayout) view.findViewById(R.id.request_type_layout);
            remarkText = (CustomTextView) view.findViewById(R.id.remark_text_value);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

    }

    class OtherPendingDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView remindCount, categoriesText,
                requestTypeText, attachmentText, amountText, dateTimeText;


        AppCompatImageView image;
        LinearLayout mainLayout, buttonLayout, requestTypeLayout;
        CustomTextView labelText2, labelText12, numberText1, numberText, merchantNameText, merchantNameText2, merchantNameText3, merchantNameText1, requestText;
        CustomButton remindButton, cancelButton;
        RelativeLayout reminderLayout;

        LinearLayout remarkLayout;
        CustomTextView remarkText;

        /**
         * Uses the same ids as OtherPendingViewHolder, but hides the reminder layout at
         * construction, as bindItem does again, since detail rows offer no remind action.
         */
        public OtherPendingDetailViewHolder(View view) {
            super(view);
            this.reminderLayout = (RelativeLayout) view.findViewById(R.id.reminder_layout);
            remindCount = (CustomTextView) view.findViewById(R.id.remind_count);
            reminderLayout.setVisibility(View.GONE);

            remindButton = (CustomButton) view.findViewById(R.id.remind);

            cancelButton = (CustomButton) view.findViewById(R.id.cancel);
            categoriesText = (CustomTextView) view.findViewById(R.id.categories);
            requestTypeText = (CustomTextView) view.findViewById(R.id.request_type);
            attachmentText = (CustomTextView) view.findViewById(R.id.attachment);
            amountText = (CustomTextView) view.findViewById(R.id.amount);
            dateTimeText = (CustomTextView) view.findViewById(R.id.date_time);
            image = (AppCompatImageView) view.findViewById(R.id.image);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
            buttonLayout = (LinearLayout) view.findViewById(R.id.button);
            labelText2 = (CustomTextView) view.findViewById(R.id.customTextView2);
            labelText12 = (CustomTextView) view.findViewById(R.id.customTextView12);
            numberText1 = (CustomTextView) view.findViewById(R.id.number1);
            numberText = (CustomTextView) view.findViewById(R.id.number);
            merchantNameText = (CustomTextView) view.findViewById(R.id.merchant_name);
            merchantNameText2 = (CustomTextView) view.findViewById(R.id.merchant_name2);
            merchantNameText3 = (CustomTextView) view.findViewById(R.id.merchant_name3);
            merchantNameText1 = (CustomTextView) view.findViewById(R.id.merchant_name1);
            requestText = (CustomTextView) view.findViewById(R.id.request);
            remarkLayout = (LinearLayout) view.findViewById(R.id.remark_layout_new);
            requestTypeLayout = (LinearLayout) view.findViewById(R.id.request_type_layout);
            remarkText = (CustomTextView) view.findViewById(R.id.remark_text_value);


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
        }

    }
}
