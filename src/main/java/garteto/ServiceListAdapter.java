/*
 * Renders rows for several payment screens in a RecyclerView, choosing layouts from the screen
 * mode and each row's data. The mode, compared against PaymentOption.ScreenSource ordinals,
 * decides whether getItemCount sizes the PaymentOption list or the PaymentItem list.
 * getItemViewType combines the mode with each row's getPosition value to pick a view type.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the holder
 * according to its class. setUseItemTypes(true) must be called before rows are laid out, otherwise
 * every row becomes a no-internet retry view, and taps on bank item rows and on the retry button
 * go to the ServiceListener.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows for every mode except SECURITY_LOCK_TYPE; only the first three constructors set it.
     */
    private ArrayList<PaymentOption> items;
    /**
     * Rows for SECURITY_LOCK_TYPE mode only; only the constructor that takes the listener first
     * sets it.
     */
    private ArrayList<PaymentItem> options;

    /**
     * Built from the constructor's context; onCreateViewHolder uses it for every row except the
     * progress row, which inflates through the parent's context.
     */
    private LayoutInflater inflater;

    private ServiceListAdapter.ServiceListener listener;

    /**
     * Every view type must stay a compile-time constant because onCreateViewHolder uses them as
     * switch case labels. They must also stay distinct, since RecyclerView pools recycled holders
     * by view type.
     */
    private final int emptyViewType = 2;
    private final int progressViewType = 1;
    private final int noInternetViewType = 3;

    final private int bankItemViewType = 4;
    final private int confirmViewType = 5;
    final private int topUpViewType = 6;
    final private int dataPlanViewType = 7;
    final private int specialPlanViewType = 8;
    final private int cardViewType = 9;
    final private int bankViewType = 10;
    final private int bankCenterViewType = 11;
    final private int centerTextViewType = 12;
    final private int addOptionViewType = 13;
    /**
     * Holds a PaymentOption.ScreenSource ordinal, so callers pass, for example,
     * ScreenSource.TOP_UP.ordinal(). Reordering that enum changes which branch a stored mode
     * selects.
     */
    private int mode;
    boolean isBusy = false;
    /**
     * When true, one extra row past the end of the active list takes the empty view type.
     */
    private boolean hasFooter = false;
    /**
     * While false, getItemViewType returns the retry view type for every row, whatever the mode.
     */
    private boolean useItemTypes = false;


    /**
     * Leaves listener null; the retry and bank item holders check for that and ignore taps.
     */
    public ServiceListAdapter(Context context, ArrayList<PaymentOption> items, int mode) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    public ServiceListAdapter(Context context, ArrayList<PaymentOption> items, int mode, ServiceListAdapter.ServiceListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
        this.listener = listener;
    }

    /**
     * Same as the previous constructor, with the listener and mode arguments in swapped order.
     */
    public ServiceListAdapter(Context context, ArrayList<PaymentOption> result, ServiceListAdapter.ServiceListener listener, int mode) {
        this.context = context;
        this.items = result;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    /**
     * The only constructor that fills options; items stays null, so it must be paired with
     * SECURITY_LOCK_TYPE mode, the only mode in which getItemCount and getItemViewType read
     * options instead of items.
     */
    public ServiceListAdapter(Context context, ServiceListAdapter.ServiceListener listener, ArrayList<PaymentItem> result, int mode) {
        this.context = context;
        this.options = result;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each inflated view is cast to ViewGroup, so every layout used here must have a ViewGroup
        // at its root.
        switch (viewType) {
            case progressViewType:
                ViewGroup itemView1 = (ViewGroup) inflater.inflate(R.layout.request_money_progress_item,
                        parent, false);
                return new ServiceListAdapter.ProgressViewHolder(itemView1);
            case noInternetViewType:
                ViewGroup itemView3 = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity,
                        parent, false);
                if (itemView3 != null) {
                    return new ServiceListAdapter.RetryViewHolder(itemView3);
                }
                break;
            case emptyViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.EmptyViewHolder(itemView2);
                }
            }
            break;
            case cardViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.bank_counter_service_card, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.CardViewHolder(itemView2);
                }
            }
            break;
            case bankCenterViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item_center, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.BankCenterViewHolder(itemView2);
                }
            }
            break;
            case bankViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.bank_listview_item, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.BankViewHolder(itemView2);
                }
            }
            break;
            case centerTextViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.bank_counter_center_text, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.CenterTextViewHolder(itemView2);
                }
            }
            break;
            case addOptionViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.add_money_option_to_list_child_item, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.OperatorViewHolder(itemView2);
                }
            }
            break;
            case bankItemViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.banklistview_item_layout, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.BankItemViewHolder(itemView2);
                }
            }
            break;
            case confirmViewType: {
                ViewGroup itemView2 = (ViewGroup) this.inflater.inflate(R.layout.bank_counter_service_confirm_item, parent, false);
                if (itemView2 != null) {
                    return new ServiceListAdapter.ConfirmViewHolder(itemView2);
                }
            }
            break;
        }
        // getItemViewType must only yield types that have a case above, since a null holder cannot
        // be shown.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each instanceof test matches at most one holder class, so only one block below does work
        // for a given row.
        if (holder instanceof ServiceListAdapter.ProgressViewHolder) {
            ((ServiceListAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        } else {
            // Operator holders exist only in SECURITY_LOCK_TYPE mode, so this reads options. The
            // coming-soon label is set both ways because recycled holders keep the previous row's
            // visibility.
            if (holder instanceof ServiceListAdapter.OperatorViewHolder) {
                ((ServiceListAdapter.OperatorViewHolder) holder).icon.setImageResource(options.get(position).getCode());
                ((ServiceListAdapter.OperatorViewHolder) holder).operatorName.setText(options.get(position).getName());
                if (options.get(position).isEnabled()) {
                    ((ServiceListAdapter.OperatorViewHolder) holder).comingSoon.setVisibility(View.VISIBLE);
                } else {
                    ((ServiceListAdapter.OperatorViewHolder) holder).comingSoon.setVisibility(View.GONE);
                }
            }
            // Picks the text by the lang preference, ignoring case: "my" shows getFeeText, "mm"
            // shows getHint, and anything else, such as "en", shows getImageUrl. The bank code
            // below then reads, for example, "(ABC)" for a bank name of ABC.
            if (holder instanceof ServiceListAdapter.BankItemViewHolder) {
                if (AppPreferences.getInstance().getValue("lang", "my").equalsIgnoreCase("my")) {
                    ((ServiceListAdapter.BankItemViewHolder) holder).selectBank.setText(items.get(position).getFeeText());
                } else {
                    if (AppPreferences.getInstance().getValue("lang", "mm").equalsIgnoreCase("mm")) {
                        ((ServiceListAdapter.BankItemViewHolder) holder).selectBank.setText(items.get(position).getHint());
                    } else {
                        ((ServiceListAdapter.BankItemViewHolder) holder).selectBank.setText(items.get(position).getImageUrl());
                    }
                }
                ((ServiceListAdapter.BankItemViewHolder) holder).bankCode.setVisibility(View.VISIBLE);
                ((ServiceListAdapter.BankItemViewHolder) holder).bankCode.setText("(" + items.get(position).getBankName() + ")");
            }
            if (holder instanceof ServiceListAdapter.ConfirmViewHolder) {
                ((ServiceListAdapter.ConfirmViewHolder) holder).name.setText(items.get(position).getName());
                // Only the row whose name equals the localized amount string shows the mmk view.
                // Both branches show getType as the value and set mmk's visibility explicitly, so
                // recycled holders are reset.
                if (items.get(position).getName().equals(context.getString(R.string.amount))) {
                    ((ServiceListAdapter.ConfirmViewHolder) holder).value.setText(items.get(position).getType());
                    ((ServiceListAdapter.ConfirmViewHolder) holder).mmk.setVisibility(View.VISIBLE);
                } else {
                    ((ServiceListAdapter.ConfirmViewHolder) holder).value.setText(items.get(position).getType());
                    ((ServiceListAdapter.ConfirmViewHolder) holder).mmk.setVisibility(View.GONE);
                }

            }
            if (holder instanceof ServiceListAdapter.BankViewHolder) {
                // A name of "f" in any case, such as "F", selects the generate-deposit text, and
                // every other name the standard one; selectBank is hidden either way.
                if (items.get(position).getName().equalsIgnoreCase("f"))
                    ((ServiceListAdapter.BankViewHolder) holder).select.setText(context.getString(R.string.generate_bank_deposit));
                else
                    ((ServiceListAdapter.BankViewHolder) holder).select.setText(context.getString(R.string.standard_bank_deposit));
                ((ServiceListAdapter.BankViewHolder) holder).select.setVisibility(View.VISIBLE);
                ((ServiceListAdapter.BankViewHolder) holder).selectBank.setVisibility(View.GONE);
            }
            // Header rows of the confirmation screen show the item's name in select and hide
            // selectBank.
            if (holder instanceof ServiceListAdapter.BankCenterViewHolder) {
                ((ServiceListAdapter.BankCenterViewHolder) holder).select.setText(items.get(position).getName());
                ((ServiceListAdapter.BankCenterViewHolder) holder).select.setVisibility(View.VISIBLE);
                ((ServiceListAdapter.BankCenterViewHolder) holder).selectBank.setVisibility(View.GONE);
            }
            // Centered text rows show the item's type string, not its name.
            if (holder instanceof ServiceListAdapter.CenterTextViewHolder) {
                ((ServiceListAdapter.CenterTextViewHolder) holder).text.setText(items.get(position).getType());
            }
            if (holder instanceof ServiceListAdapter.CardViewHolder) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list this mode reads, plus one footer row. For example, 3 items with the
        // footer on give 4 rows, and position 3 gets the empty type.
        if (mode == PaymentOption.ScreenSource.SECURITY_LOCK_TYPE.ordinal())
            return hasFooter ? options.size() + 1 : options.size();
        else
            return hasFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // With useItemTypes false every position maps to the retry type, so a list of 5 shows 5
        // retry views.
        if (useItemTypes) {
            if (mode == PaymentOption.ScreenSource.FROM_BANK_LIST.ordinal()) {
                // The footer check comes first, so the extra position never reaches items.get and
                // runs past the list.
                if (hasFooter && position >= items.size()) {
                    viewType = emptyViewType;
                } else {
                    // Here getPosition holds a row kind rather than a list index: 1 chooses the
                    // deposit-type row bound from the name, and 2 the selectable bank item that
                    // reports taps.
                    if (items.get(position).getPosition() == 1)
                        viewType = bankViewType;
                    else if (items.get(position).getPosition() == 2)
                        viewType = bankItemViewType;
                }
            } else {
                if (mode == PaymentOption.ScreenSource.FROM_BANK_SERVICE_CONFIRMATION.ordinal()) {
                    if (hasFooter && position >= items.size()) {
                        viewType = emptyViewType;
                    } else {
                        // getPosition is compared with PaymentItem.ViewType ordinals, so
                        // reordering that enum changes which layout each confirmation row gets.
                        if (items.get(position).getPosition() == PaymentItem.ViewType.TYPE_HEADER.ordinal())
                            viewType = bankCenterViewType;
                        else if (items.get(position).getPosition() == PaymentItem.ViewType.TYPE_VIEW.ordinal())
                            viewType = confirmViewType;
                        else if (items.get(position).getPosition() == PaymentItem.ViewType.TYPE_TEXT_CENTER.ordinal())
                            viewType = centerTextViewType;
                    }
                } else if (mode == PaymentOption.ScreenSource.TOP_UP.ordinal()) {
                    viewType = hasFooter && position >= items.size() ? emptyViewType : topUpViewType;
                } else if (mode == PaymentOption.ScreenSource.DATA_PLAN.ordinal()) {
                    viewType = hasFooter && position >= items.size() ? emptyViewType : dataPlanViewType;
                } else if (mode == PaymentOption.ScreenSource.SPECIAL_PLAN.ordinal()) {
                    viewType = hasFooter && position >= items.size() ? emptyViewType : specialPlanViewType;
                } else if (mode == PaymentOption.ScreenSource.CARD_SWIPE.ordinal()) {
                    // Card swipe rows take the card view type.
                    viewType = hasFooter && position >= items.size() ? emptyViewType : cardViewType;
                } else if (mode == PaymentOption.ScreenSource.SECURITY_LOCK_TYPE.ordinal()) {
                    // This branch tests the footer against options, matching how getItemCount
                    // counts rows in this mode.
                    viewType = hasFooter && position >= options.size() ? emptyViewType : addOptionViewType;
                }

            }
        } else
            viewType = noInternetViewType;
        return viewType;
    }

    /**
     * Static because it needs nothing from the adapter; it only holds the footer's layout.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Only stores the flag; rows already on screen keep their count and types until the adapter is
     * notified of a change.
     */
    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    /**
     * Also only stores the flag; switching from retry rows to real rows needs a notify call
     * afterwards.
     */
    public void setUseItemTypes(boolean useItemTypes) {
        this.useItemTypes = useItemTypes;
    }

    /**
     * Static; binding only makes its bar indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Receives row taps and retry requests from the holders below.
     */
    public interface ServiceListener {
        /**
         * Called with the tapped PaymentOption and its adapter position.
         */
        public <T> void onItemClick5(T item, int position);

        /**
         * Called with the retry row's adapter position.
         */
        public void onRetry(int position);

    }


    class OperatorViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private CustomTextView comingSoon, operatorName, fees;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            // Starts with the icon shown and the fees and coming-soon labels hidden; binding never
            // sets fees, so it stays hidden.
            icon = (ImageView) itemView.findViewById(R.id.image);
            icon.setVisibility(View.VISIBLE);
            operatorName = (CustomTextView) itemView.findViewById(R.id.operator_name);
            fees = (CustomTextView) itemView.findViewById(R.id.fees);
            fees.setVisibility(View.GONE);
            comingSoon = (CustomTextView) itemView.findViewById(R.id.comingsoon);
            comingSoon.setVisibility(View.GONE);
        }
    }
    /**
     * Inner so it can read listener and items; the whole row is registered as its click target.
     */
    class BankItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView selectBank, select, bankCode;

        public BankItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            selectBank = (CustomTextView) itemView.findViewById(R.id.selectbank);
            select = (CustomTextView) itemView.findViewById(R.id.select);
            bankCode = (CustomTextView) itemView.findViewById(R.id.bankcode);
        }

        @Override
        public void onClick(View view) {
            // Ignores taps when there is no listener, when the row is no longer in the adapter
            // (position -1, RecyclerView.NO_POSITION), or when items is empty.
            if (listener != null && getAdapterPosition() != -1 && items.size() > 0) {
                listener.<PaymentOption>onItemClick5(items.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView selectBank, select, bankCode;

        public BankViewHolder(View itemView) {
            super(itemView);
            selectBank = (CustomTextView) itemView.findViewById(R.id.selectbank);
            select = (CustomTextView) itemView.findViewById(R.id.select);
            bankCode = (CustomTextView) itemView.findViewById(R.id.bankcode);
        }

        /**
         * Reports the row's item without BankItemViewHolder's checks, so it needs a listener and a
         * bound position when it runs.
         */
        @Override
        public void onClick(View view) {
            listener.<PaymentOption>onItemClick5(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }

    class BankCenterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView selectBank, select, bankCode;

        public BankCenterViewHolder(View itemView) {
            super(itemView);
            selectBank = (CustomTextView) itemView.findViewById(R.id.selectbank);
            select = (CustomTextView) itemView.findViewById(R.id.select);
            bankCode = (CustomTextView) itemView.findViewById(R.id.bankcode);
        }

        /**
         * Same report as BankViewHolder.onClick, with the same need for a listener and a bound
         * position.
         */
        @Override
        public void onClick(View view) {
            listener.<PaymentOption>onItemClick5(items.get(getAdapterPosition()), getAdapterPosition());
        }
    }


    /**
     * Shows one name and value pair of the confirmation screen; onBindViewHolder toggles mmk per
     * row.
     */
    class ConfirmViewHolder extends RecyclerView.ViewHolder {

        CustomTextView name, value, mmk;

        public ConfirmViewHolder(View itemView) {
            super(itemView);
            name = (CustomTextView) itemView.findViewById(R.id.name);
            value = (CustomTextView) itemView.findViewById(R.id.value);
            mmk = (CustomTextView) itemView.findViewById(R.id.mmk);
        }
    }


    class RetryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Listens only on the retry button inside the no-internet layout, which must contain
         * R.id.retry.
         */
        public RetryViewHolder(View view) {
            super(view);
            view.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports this retry row's position; without a listener the tap does nothing.
            if (view.getId() == R.id.retry && listener != null)
                listener.onRetry(getAdapterPosition());
        }

    }

    /**
     * Holds the card swipe layout; onBindViewHolder sets nothing on it.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {

        public CardViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CenterTextViewHolder extends RecyclerView.ViewHolder {
        CustomTextView text;

        public CenterTextViewHolder(View itemView) {
            super(itemView);
            // Its one text view is looked up by R.id.name in bank_counter_center_text.
            text = (CustomTextView) itemView.findViewById(R.id.name);
        }
    }

}
