/*
 * Shows pending cash transfer requests with location, formatted amount, service type and status.
 * Rows are reused through a holder kept in each view's tag. The name and rating views are always
 * hidden. The adapter reads the list passed in directly, so changes to that list show after the
 * host redraws the view.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.CashTransferRequest;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;

public class PendingRequestAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    private ArrayList<CashTransferRequest> requests;

    public static class PendingRequestViewHolder {
        TextViewPlus amountText;
        TextViewPlus locationText;
        TextViewPlus nameText;
        TextViewPlus ratingText;
        TextViewPlus statusText;
        TextViewPlus typeText;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public Object getItem(int position) {
        return getRequest(position);
    }

    public PendingRequestAdapter(ArrayList<CashTransferRequest> requests, Context context) {
        this.requests = requests;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.requests.size();
    }

    public CashTransferRequest getRequest(int position) {
        return this.requests.get(position);
    }

    /**
     * A null request leaves the reused row's views as they were; otherwise name and rating are
     * hidden and the other fields are refilled.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        PendingRequestViewHolder holder;
        CashTransferRequest request = getRequest(position);
        if (convertView == null) {
            holder = new PendingRequestViewHolder();
            convertView = this.inflater.inflate(R.layout.c_item_pending_requests, null);
            holder.nameText = (TextViewPlus) convertView.findViewById(R.id.text_user_name);
            holder.ratingText = (TextViewPlus) convertView.findViewById(R.id.text_rating);
            holder.amountText = (TextViewPlus) convertView.findViewById(R.id.text_amount);
            holder.locationText = (TextViewPlus) convertView.findViewById(R.id.text_location);
            holder.statusText = (TextViewPlus) convertView.findViewById(R.id.text_transaction_status);
            holder.typeText = (TextViewPlus) convertView.findViewById(R.id.text_transaction_type);
            convertView.setTag(holder);
        } else {
            holder = (PendingRequestViewHolder) convertView.getTag();
        }
        if (request != null) {
            holder.nameText.setVisibility(8);
            holder.ratingText.setVisibility(8);
            // The source goes through setMyanmarText, and an empty string is used when there is no
            // destination or source.
            if (!(request.getRechargeDestination() == null || request.getRechargeDestination().getSource() == null)) {
                holder.locationText.setMyanmarText(request.getRechargeDestination().getSource());
            } else {
                holder.locationText.setText("");
            }
            // The amount is rounded to a whole number, formatted, then put into the currency
            // string resource.
            holder.amountText.setText(String.format(Locale.ENGLISH, this.context.getString(R.string.currency), new Object[]{String.valueOf(NumberFormatUtil.formatNumber(Math.round(request.getRechargeAmount())))}));
            if (request.getCashType() != null) {
                holder.typeText.setText(AppConstants.getServiceName(this.context, request.getCashType()));
            }
            // The status label comes from AppConstants for the request's status value.
            holder.statusText.setText(AppConstants.getTransferRequestStatusName(request.getRequestStatus()));
        }
        return convertView;
    }
}
