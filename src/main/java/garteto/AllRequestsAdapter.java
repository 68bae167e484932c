/*
 * Binds a list of ItemAllRequests to list rows, one reused row layout per item showing the other
 * party's name line, rating, amount, location, transaction type and transfer status. getView
 * inflates a row only when the list offers no recycled view. It caches the six text views in a
 * ViewHolder stored as the row's tag, then fills them from the item's user profile and cash
 * transfer master. The list is held by reference and not copied, so a caller that changes it must
 * call notifyDataSetChanged for the rows to redraw.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemAllRequests;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;

public class AllRequestsAdapter extends BaseAdapter {

    /**
     * Used per row to resolve the currency format string and the service names from resources.
     */
    Context context;
    ArrayList<ItemAllRequests> items;
    LayoutInflater inflater;

    public AllRequestsAdapter(ArrayList<ItemAllRequests> items,
                              Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart and callers must use the position
        // with getItemAt.
        return 0;
    }

    public ItemAllRequests getItemAt(int index) {
        // A position outside the list throws IndexOutOfBoundsException; the list view asks only
        // for positions below getCount.
        return items.get(index);
    }

    /**
     * Holds the text views found once per inflated row, so a recycled row skips the findViewById
     * lookups; the fields must match ids present in the row layout.
     */
    public static class ViewHolder {
        TextViewPlus nameView;
        TextViewPlus ratingView;
        TextViewPlus amountView;
        TextViewPlus locationView;
        TextViewPlus statusView;
        TextViewPlus typeView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ItemAllRequests rowItem = getItemAt(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's root take layout
            // parameters suited to the list without adding the row to it, since the list view adds
            // returned rows itself.
            convertView = inflater.inflate(R.layout.c_item_pending_requests,
                    parent, false);
            holder.nameView = (TextViewPlus) convertView.findViewById(R.id.text_user_name);
            holder.ratingView = (TextViewPlus) convertView.findViewById(R.id.text_rating);
            holder.amountView = (TextViewPlus) convertView.findViewById(R.id.text_amount);
            holder.locationView = (TextViewPlus) convertView.findViewById(R.id.text_location);
            holder.statusView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_status);
            holder.typeView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_type);
            convertView.setTag(holder);
        } else {
            // A recycled row comes back with the holder stored in its tag at inflation, so its
            // views are refilled in place without another lookup.
            holder = (ViewHolder) convertView.getTag();
        }

        // Name, location, amount and type are cleared when their data is null, so a recycled row
        // does not keep the previous item's value there. The rating falls back to "0.0".
        if (rowItem != null) {

            if (rowItem != null){
                if (rowItem.getUserProfile() != null && rowItem.getUserProfile().getFirstName() != null) {
                    String firstName = rowItem.getUserProfile().getFirstName();
                    // The name line joins three parts with hyphens: the first name, what
                    // DialogUtils.passThrough gives for the country code and phone number, and the
                    // user type name, so parts A, P and T show as "A-P-T".
                    String phone = DialogUtils.passThrough(rowItem.getUserProfile().getCountryCode(), rowItem.getUserProfile().getPhoneNumber());
                    String userType = AppConstants.getUserTypeName(rowItem.getUserProfile().getType());
                    holder.nameView.setText(firstName + "-" + phone + "-" + userType);
                } else {
                    holder.nameView.setText("");
                }

            }
            if (rowItem.getUserProfile() != null && rowItem.getUserProfile().getRating() != null){
                // The rating is rounded to two decimals by DecimalFormatter before it is turned
                // into text.
                holder.ratingView.setText(String.valueOf(DecimalFormatter.round(rowItem.getUserProfile().getRating(), 2)));
            } else {
                holder.ratingView.setText("0.0");
            }

            if(rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getRechargeDestination() != null && rowItem.getCashTransferMaster().getRechargeDestination().getSource() != null){
                holder.locationView.setText(rowItem.getCashTransferMaster().getRechargeDestination().getSource());
            } else {
                holder.locationView.setText("");
            }

            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getAmount() != null) {
                // The amount is rounded to the nearest whole unit before it goes into the currency
                // string from resources, so 1499.6 is shown as 1500.
                long balanceAmount = Math.round(rowItem.getCashTransferMaster().getAmount());
                String currency = String.format(Locale.ENGLISH, context.getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(balanceAmount)));
                holder.amountView.setText(currency);
            } else {
                holder.amountView.setText("");
            }

            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getTransactionType() != null){
                String transactionName = AppConstants.getServiceName(context,rowItem.getCashTransferMaster().getTransactionType());
                holder.typeView.setText(transactionName);
            } else {
                holder.typeView.setText("");
            }
            if (rowItem.getCashTransferMaster() != null)
            {
                // The status text comes from the numeric status code through
                // AppConstants.getTransferStatusName.
                String transactionStatus  = AppConstants.getTransferStatusName(rowItem.getCashTransferMaster().getStatus());
                holder.statusView.setText(transactionStatus);
                // When the status equals the ordinal of CashTransferStatus.Closed, the amount set
                // above is overwritten with the rounded total amount; a null total leaves the
                // plain amount. The match depends on enum position, so reordering
                // CashTransferStatus changes which code counts as closed.
                if(rowItem.getCashTransferMaster().getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()){
                    if (rowItem.getCashTransferMaster().getTotalAmount() != null) {
                        long balanceAmount = Math.round(rowItem.getCashTransferMaster().getTotalAmount());
                        String currency = String.format(Locale.ENGLISH, context.getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(balanceAmount)));
                        holder.amountView.setText(currency);
                    }
                }

            }
        }
        return convertView;
    }
}
