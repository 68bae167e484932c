/*
 * Lists TransactionRecord entries for the redeem report in a RecyclerView, using the
 * list_item_redeem_report_new row. RedeemPointActivity creates the adapter with itself as the
 * Context and supplies data through setItems, which swaps the list and redraws every row.
 * onBindViewHolder fills one holder per position: the transaction id, a buyer label, the comments
 * as shop name, an icon chosen by the points text, the formatted transfer and closing points, and
 * the transaction date. If any step fails, the catch writes placeholders into two fields.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.redeempoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.TransactionRecord;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setItems runs. The list passed in is kept by
     * reference.
     */
    private List<TransactionRecord> items;
    private Context context;

    public RedeemPointAdapter(RedeemPointActivity redeemPointActivity) {
        this.context = redeemPointActivity;
        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_redeem_report_new,
                        viewGroup,
                        false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The item read and the transaction id line are outside the try, so failures there are not
        // turned into placeholders.
        TransactionRecord item = items.get(position);
        viewHolder.transId.setText(item.getTransactionId());
        try {

            // Result is not used; only the buyer's merchant code is shown
            String[] arrSubDetail = PhoneNumberFormatter.getInstance().splitPhoneNumber(item.getSubscriberCode());
            // Because the split above runs first, an exception from it skips to the catch even for
            // "unknown" codes. A null subscriber code throws here at the latest.
            if (item.getSubscriberCode().contains(context.getResources().getString(R.string.unknown))) {
                viewHolder.buyerNumber.setText(context.getResources().getString(R.string.unknown));
            } else {

                String arrMercahntDetail[] = PhoneNumberFormatter.getInstance().splitPhoneNumber(
                        item.getMerchantCode());

                // Shows part 0 of the split merchant code in parentheses followed by part 3. An
                // array shorter than four parts throws into the catch.
                viewHolder.buyerNumber.setText("(" + arrMercahntDetail[0] + ")" +
                        arrMercahntDetail[3]);
            }

            viewHolder.shopName.setText(item.getComments());

            // The null check means a missing points value shows the get icon instead of throwing.
            // Only text containing "DR" shows blu.
            if (item.getPoints() != null && item.getPoints().contains("DR")) {
                viewHolder.crDrIv.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.blu));
            } else {
                viewHolder.crDrIv.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.get));
            }

            viewHolder.transferPoints.setText(AppUtils2.formatAmountPlain(item.getTransferPoint(), context));

            // The valid-till date is formatted but not displayed in this list
            DateFormatter.getInstance().format(item.getValidateDate(),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD, DateFormatter.DateFormatType.OUTPUT_DAY_DATE);

            // If the valid-till formatting just above throws, this line and the date are skipped.
            viewHolder.txtBalance.setText(AppUtils2.formatAmountPlain(item.getClosingPoint(), context));

            // A formatted date with a double space, "A  B", becomes "A" and " B" on two
            // lines. Otherwise it is shown whole on one line.
            String[] arrDate1 = DateFormatter.getInstance().format(item.getTransactionDate(),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME).split("  ");
            viewHolder.txtDateTime.setText(arrDate1.length > 1 ? arrDate1[0] + "\n " + arrDate1[1] : arrDate1[0]);
        } catch (Exception e) {
            // Only buyer and transfer points are overwritten. Shop name, icon, balance and date
            // keep the values set before the exception or left from the recycled row's previous
            // item.
            viewHolder.buyerNumber.setText("xxxxxxx");
            viewHolder.transferPoints.setText("xxxxxxx");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems gives zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row from the new list.
     */
    public void setItems(List<TransactionRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_trans_id)
        CustomTextView transId;
        @Bind(R.id.txt_buyer_number)
        CustomTextView buyerNumber;
        @Bind(R.id.txt_shop_name)
        CustomTextView shopName;
        @Bind(R.id.txt_transfer_point)
        CustomTextView transferPoints;
        @Bind(R.id.txt_balance)
        CustomTextView txtBalance;
        @Bind(R.id.txt_date_time)
        CustomTextView txtDateTime;
        @Bind(R.id.cr_dr_iv)
        ImageView crDrIv;
        @Bind(R.id.lin_filter)
        LinearLayout linFilter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields here, when the holder is created, so they are ready
            // before the first onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
