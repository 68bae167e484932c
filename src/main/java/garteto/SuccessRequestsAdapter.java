/*
 * Binds a list of ItemSuccessRequests to list rows with the shared row layout, showing the name,
 * location, total amount and transaction type, with the travel end time in the status field.
 * getView inflates a row only when no recycled row is offered and caches the views in a ViewHolder
 * tag. On every bind it hides the rating, clears the text fields and fills only those whose data
 * is present.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.ItemSuccessRequests;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SuccessRequestsAdapter extends BaseAdapter {

    Context context;
    /**
     * Not copied; getCount and getView read the caller's list directly, so changes need
     * notifyDataSetChanged.
     */
    private ArrayList<ItemSuccessRequests> items;
    LayoutInflater inflater;

    public SuccessRequestsAdapter(ArrayList<ItemSuccessRequests> items,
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
        // Every row reports id 0, so rows are told apart by position.
        return 0;
    }

    public ItemSuccessRequests getItemAt(int index) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(index);
    }

    /**
     * Caches the row's views, found once at inflation and stored in the row's tag, so recycled
     * rows skip the lookups.
     */
    public static class ViewHolder {
        TextViewPlus nameView;
        TextViewPlus ratingView;
        TextViewPlus amountView;
        TextViewPlus locationView;
        TextViewPlus statusView;
        TextViewPlus typeView;
        TextViewPlus cancelledTagView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ItemSuccessRequests rowItem = getItemAt(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.c_item_pending_requests,
                    null);
            holder.nameView = (TextViewPlus) convertView.findViewById(R.id.text_user_name);
            holder.ratingView = (TextViewPlus) convertView.findViewById(R.id.text_rating);
            holder.amountView = (TextViewPlus) convertView.findViewById(R.id.text_amount);
            holder.locationView = (TextViewPlus) convertView.findViewById(R.id.text_location);
            holder.statusView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_status);
            holder.typeView = (TextViewPlus) convertView.findViewById(R.id.text_transaction_type);
            holder.cancelledTagView = (TextViewPlus) convertView.findViewById(R.id.text_tag_cancelled);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icons are removed and the view hidden on every bind, so no row of this list shows
        // the rating even though its text is still set below.
        holder.ratingView.setCompoundDrawables(null,null,null, null);
        holder.ratingView.setVisibility(View.GONE);
        // Fields are cleared first, so a field whose data is null shows empty on a recycled row.
        holder.nameView.setText("");
        holder.amountView.setText("");
        holder.locationView.setText("");
        holder.typeView.setText("");
        holder.statusView.setText("");
        if (rowItem != null) {

            if (rowItem.getUserProfile() != null){
                if (rowItem.getUserProfile().getFirstName() != null) {
                    String firstName = rowItem.getUserProfile().getFirstName();
                    // The name line joins the first name, what DialogUtils.passThrough gives for
                    // the country code and phone number, and the user type name with hyphens.
                    String phone = DialogUtils.passThrough(rowItem.getUserProfile().getCountryCode(), rowItem.getUserProfile().getPhoneNumber());
                    String userType = AppConstants.getUserTypeName(rowItem.getUserProfile().getType());
                    holder.nameView.setText(firstName + "-" + phone + "-" + userType);
                }

            }
            if (rowItem.getUserProfile() != null && rowItem.getUserProfile().getRating() != null){
                // The rating is rounded to two decimals, though the view stays hidden.
                holder.ratingView.setText(String.valueOf(DecimalFormatter.round(rowItem.getUserProfile().getRating(), 2)));
            } else {
                holder.ratingView.setText("0.0");
            }

            if(rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getRechargeDestination() != null && rowItem.getCashTransferMaster().getRechargeDestination().getSource() != null){
                holder.locationView.setText(rowItem.getCashTransferMaster().getRechargeDestination().getSource());
            }

            // This list shows the total amount rather than the plain amount, rounded to a whole
            // unit, so 99.5 becomes 100.
            if(rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getTotalAmount() != null){
                long balanceAmount = Math.round(rowItem.getCashTransferMaster().getTotalAmount());
                String currency = String.format(Locale.ENGLISH, context.getString(R.string.currency), String.valueOf(NumberFormatUtil.formatNumber(balanceAmount)));
                holder.amountView.setText(currency);
            }

            if (rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getTransactionType() != null){
                String transactionName = AppConstants.getServiceName(context,rowItem.getCashTransferMaster().getTransactionType());
                holder.typeView.setText(transactionName);
            }

            if(rowItem.getCashTransferMaster() != null && rowItem.getCashTransferMaster().getTravelEndTime() != null){
                // The travel end time is parsed as an ISO-8601 string and converted to the
                // device's default time zone; a string in another format makes DateTime.parse
                // throw IllegalArgumentException out of getView.
                DateTime dateTime =  DateTime.parse(rowItem.getCashTransferMaster().getTravelEndTime()).withZone(DateTimeZone.getDefault());
                // The pattern prints the abbreviated weekday, two-digit day, abbreviated month,
                // year and a 12-hour time with the AM/PM marker; the English locale keeps the day,
                // month and marker names in English on any device.
                String dateAndTime = "EEE, dd-MMM-yyy, hh:mm a"; //for dateandTime format
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(dateAndTime).withLocale(Locale.ENGLISH);
                holder.statusView.setText(dateTimeFormatter.print(dateTime));
            }
        }
        return convertView;
    }
}
