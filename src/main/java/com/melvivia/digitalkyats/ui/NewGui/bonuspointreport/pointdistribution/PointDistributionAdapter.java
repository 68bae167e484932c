/*
 * Shows TransactionSummary records as rows of a RecyclerView, one
 * list_item_point_distribution_report row per item. The activity passes itself in as the Context
 * and later hands over data through setItems, which swaps the list and redraws every row. For each
 * position, onBindViewHolder reads the record and fills the holder's text and icon views, with
 * amounts formatted through AppUtils2 and dates through DateFormatter. A failure while filling a
 * row leaves that row with placeholder text, and the rest of the list still binds.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.pointdistribution;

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
import garteto.TransactionSummary;

public class PointDistributionAdapter extends RecyclerView.Adapter<PointDistributionAdapter.ViewHolder> {

    /**
     * setItems stores the caller's list itself, not a copy. Later changes the caller makes to that
     * list are only shown after another notify.
     */
    List<TransactionSummary> items;

    private Context context;

    public PointDistributionAdapter(PointDistributionReportActivity pointDistributionReportActivity) {
        this.context = pointDistributionReportActivity;
        // Starting with an empty list makes getItemCount return 0 until setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_point_distribution_report,
                        viewGroup,
                        false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // This read and the trans id line run before the try, so an out-of-range position or a
        // null item is not caught by the placeholder handling.
        TransactionSummary item = items.get(position);
        viewHolder.transId.setText(item.getTransId());
        try {

            // A subscriber code containing the R.string.unknown text shows that text as the buyer.
            // A null subscriber code throws here and goes to the catch.
            if (item.getSubscriberCode().contains(context.getResources().getString(R.string.unknown))) {
                viewHolder.buyerNumber.setText(context.getResources().getString(R.string.unknown));
            } else {

                // splitPhoneNumber must return at least four parts. The row shows part 0 in
                // parentheses, then part 3, so parts {"a","b","c","d"} give "(a)d". A shorter
                // array throws, and the catch handles it.
                String arrMercahntDetail[] = PhoneNumberFormatter.getInstance().splitPhoneNumber(
                        item.getMerchantCode());

                viewHolder.buyerNumber.setText("(" + arrMercahntDetail[0] + ")" +
                        arrMercahntDetail[3]);
            }

            // Any points text containing "CR" picks the blu drawable, and any other text picks
            // get. A null points value throws.
            if (item.getPoints().contains("CR")) {
                viewHolder.crDrIv.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.blu));
            } else {
                viewHolder.crDrIv.setImageDrawable(
                        context.getResources().getDrawable(R.drawable.get));
            }

            viewHolder.transferPoints.setText(AppUtils2.formatAmountPlain(item.getTransferPoint(), context));

            // The date is converted from OUTPUT_YYYY_MM_DD_hhMMSS to OUTPUT_DAY_DATE_TIME and
            // split on a double space, so "A  B" shows as "A" above "B". Text with no double space
            // gives one piece, and arrDate[1] then throws into the catch.
            String[] arrDate = DateFormatter.getInstance().format(item.getValidateDate(),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME).split("  ");
            viewHolder.validTill.setText(arrDate[0] + "\n" + arrDate[1]);

            viewHolder.txtBalance.setText(AppUtils2.formatAmountPlain(item.getClosingPoint(), context));

            String[] arrDate1 = DateFormatter.getInstance().format(item.getTransDate(),
                    DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME).split("  ");
            // Unlike validTill, the second line here keeps a leading space: "A  B" becomes "A"
            // over " B".
            viewHolder.txtDateTime.setText(arrDate1[0] + "\n " + arrDate1[1]);
        } catch (Exception e) {
            // Any exception above ends up here. Buyer number and transferred points are replaced
            // with "xxxxxxx", the valid-till, balance and date fields are cleared, and the stack
            // trace is printed.
            viewHolder.buyerNumber.setText("xxxxxxx");
            viewHolder.transferPoints.setText("xxxxxxx");
            viewHolder.validTill.setText("");
            viewHolder.txtBalance.setText("");
            viewHolder.txtDateTime.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * notifyDataSetChanged rebinds all visible rows from the new list.
     */
    public void setItems(List<TransactionSummary> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_trans_id)
        CustomTextView transId;
        @Bind(R.id.txt_buyer_number)
        CustomTextView buyerNumber;
        @Bind(R.id.txt_transfer_point)
        CustomTextView transferPoints;
        @Bind(R.id.txt_valid_till)
        CustomTextView validTill;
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
            // Fills the @Bind fields from itemView at once, so they are set before
            // onBindViewHolder runs. A missing view fails here, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }
}
