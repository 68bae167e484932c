/*
 * Binds a list of ItemPendingRequests to list rows using the same row layout and fields as
 * AllRequestsAdapter. getView reuses a recycled row and its cached holder when one is given. It
 * then resets the text fields and fills the name, rating, location, amount, type and status from
 * the item's user profile and cash transfer master. The list is held by reference, so the caller
 * must call notifyDataSetChanged after changing it.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferMaster;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemPendingRequests;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;

public class PendingRequestsAdapter extends BaseAdapter {

    Context context;
    /**
     * Not copied; the adapter reads the caller's list on every getCount and getView call.
     */
    private ArrayList<ItemPendingRequests> items;
    LayoutInflater inflater;

    public PendingRequestsAdapter(ArrayList<ItemPendingRequests> items,
                                  Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0, so rows must be told apart by position.
        return 0;
    }

    public ItemPendingRequests getItemAt(int index) {
        // Positions outside the list throw IndexOutOfBoundsException; the list view asks only for
        // positions below getCount.
        return items.get(index);
    }

    /**
     * Caches the row's text views in the row's tag, so a recycled row needs no findViewById calls.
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
        ItemPendingRequests rowItem = getItemAt(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent; the list view attaches and lays it out once
            // getView returns it.
            convertView = inflater.inflate(R.layout.c_item_pending_requests,
                    null);
            holder.nameView = (TextViewPlus) convertView.findViewById(R.id.text_user_name);
            holder.ratingView = (TextViewPlus) convertView.findViewById(R.id.text_rating);
            holder.amountView = (TextViewPlus) convertView.findViewById(R.id.text_amount);
            holder.locationView = (TextViewPlus) convertView.findViewById(R.id.text_location);
            holder.statusView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_status);
            holder.typeView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_type);
            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder stored at inflation, so the cached views are
            // filled in place.
            holder = (ViewHolder) convertView.getTag();
        }

        // The name, location, amount and type fields are cleared first, so a field whose data is
        // null shows empty text. Only the rating has a fallback value.
        if (rowItem != null) {
            holder.nameView.setText("");
            holder.locationView.setText("");
            holder.amountView.setText("");
            holder.typeView.setText("");
            if (rowItem.getUserProfile() != null && rowItem.getUserProfile().getFirstName() != null) {
                String firstName = rowItem.getUserProfile().getFirstName();
                // The name line joins the first name, what DialogUtils.passThrough gives for the
                // country code and phone number, and the user type name with hyphens, so parts A,
                // P and T show as "A-P-T".
                String phone = DialogUtils.passThrough(rowItem.getUserProfile().getCountryCode(), rowItem.getUserProfile().getPhoneNumber());
                String userType = AppConstants.getUserTypeName(rowItem.getUserProfile().getType());
                holder.nameView.setText(firstName + "-" + phone + "-" + userType);
            }
            if (rowItem.getUserProfile() != null && rowItem.getUserProfile().getRating() != null) {
                // The rating is rounded to two decimals by DecimalFormatter before it is shown.
                holder.ratingView.setText(String.valueOf(DecimalFormatter.round(rowItem.getUserProfile().getRating(),2)));
            } else {
                holder.ratingView.setText("0.0");
            }

            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getRechargeDestination() != null && rowItem.getCashTransferMaster().getRechargeDestination().getSource() != null) {
                holder.locationView.setText(rowItem.getCashTransferMaster().getRechargeDestination().getSource());
            }

            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getAmount() != null) {
                // The amount is rounded to a whole unit before it goes into the currency string,
                // so 250.5 becomes 251.
                long balanceAmount = Math.round(rowItem.getCashTransferMaster().getAmount());
                String currency = String.format(Locale.ENGLISH,context.getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(balanceAmount)));
                holder.amountView.setText(currency);
            }
            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getTransactionType() != null){
                String transactionName = AppConstants.getServiceName(context,rowItem.getCashTransferMaster().getTransactionType());
                holder.typeView.setText(transactionName);
            }
            if (rowItem.getCashTransferMaster() != null){
                // The status text comes from the numeric status code through
                // AppConstants.getTransferStatusName.
                String transactionStatus  = AppConstants.getTransferStatusName(rowItem.getCashTransferMaster().getStatus());
                holder.statusView.setText(transactionStatus);
                // A status equal to the ordinal of CashTransferStatus.Closed swaps the amount set
                // above for the rounded total amount when that total is present. The test depends
                // on the enum's constant order.
                if (rowItem.getCashTransferMaster().getStatus() == CashTransferMaster.CashTransferStatus.Closed.ordinal()) {
                    if (rowItem.getCashTransferMaster().getTotalAmount() != null) {
                        long balanceAmount = Math.round(rowItem.getCashTransferMaster().getTotalAmount());
                        String currency = String.format(Locale.ENGLISH,context.getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(balanceAmount)));
                        holder.amountView.setText(currency);
                    }
                }
            }
        }
        return convertView;
    }
}
