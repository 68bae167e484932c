/*
 * Fills a RecyclerView with solar bill report records. setItems replaces the list and redraws.
 * onCreateViewHolder delegates to createItemViewHolder, which inflates one row layout.
 * onBindViewHolder delegates to bindViewHolder, which clears the row and then writes the customer
 * name, payment id, account number, status and a two-line date, plus the amount and service fee
 * with a smaller suffix. toDisplayText turns null, blank or "null" values into empty text before
 * they are shown.
 */
package com.melvivia.digitalkyats.electricity.solorelectricity.solorreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.electricity.model.requestmodel.solorreport.Result;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;
import garteto.DateFormatter;

public class SolorReportAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount returns 0 until setItems gets a non-null list. The list passed
     * in is held as it is, not copied.
     */
    public List<Result> items = new ArrayList();
    private Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.lin_filter)
        LinearLayout linFilter;
        @Bind(R.id.txt_account_nu)
        CustomTextView txtAccountNu;
        @Bind(R.id.txt_amount)
        CustomTextView txtAmount;
        @Bind(R.id.txt_cus_name)
        CustomTextView txtCusName;
        @Bind(R.id.txt_date)
        CustomTextView txtDate;
        @Bind(R.id.txt_service_fee)
        CustomTextView txtServiceFee;
        @Bind(R.id.txt_status)
        CustomTextView txtStatus;
        @Bind(R.id.txt_trans_id)
        CustomTextView txtTransId;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public SolorReportAdapter(SolorReportActivity activity) {
        // The context used for inflating and for strings and dimensions comes from
        // CrashActivity.getContext(); the activity argument is not stored.
        this.context = CrashActivity.getContext();
    }

    /**
     * A null list keeps the current items, but the adapter is still told to redraw.
     */
    public void setItems(List<Result> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to it.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_solor_bill_report, viewGroup, false));
    }

    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(ViewHolder viewHolder, int i) {
        // Any failure while filling a row is caught and logged. Views not reached yet are left
        // blank.
        viewHolder.txtCusName.setText("");
        // Rows are reused, so every view is cleared first; otherwise a record lacking a value
        // would keep text from the record the row showed before.
        viewHolder.txtTransId.setText("");
        viewHolder.txtAccountNu.setText("");
        viewHolder.txtStatus.setText("");
        viewHolder.txtDate.setText("");
        viewHolder.txtAmount.setText("");
        viewHolder.txtServiceFee.setText("");
        try {
            Result solorReportResponseModel = this.items.get(i);
            String mmk = this.context.getString(R.string.mmk);
            // A record without a customer leaves the name blank and still fills the other views.
            if (solorReportResponseModel.getCustomer() != null) {
                viewHolder.txtCusName.setText(toDisplayText(AppUtils2.toTitleCase(solorReportResponseModel.getCustomer().getCustomerName())));
            }
            viewHolder.txtTransId.setText(toDisplayText(solorReportResponseModel.getCustomerOkPaymentId()));
            viewHolder.txtAccountNu.setText(toDisplayText(solorReportResponseModel.getSolarHomeAccountNumber()));
            viewHolder.txtStatus.setText(toDisplayText(solorReportResponseModel.getTopupStatus()));
            // The raw created date goes through toDisplayText first, so a null date reaches the
            // formatter as an empty string.
            String date = DateFormatter.getInstance().format(toDisplayText(solorReportResponseModel.getCreatedDate()), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_DAY_DD_MMM_YYYY_HH_MM_SS_A);
            // The date output format puts two spaces between the day part and the time part, which
            // are shown on separate lines. A date without them is shown as it is.
            String[] splitDate = date.split("  ");
            date = splitDate.length < 2 ? date : splitDate[0] + "\n" + splitDate[1];
            viewHolder.txtDate.setText(toDisplayText(date));
            SpannableString ss1;
            // Only the exact text "0" shows the placeholder; a null amount becomes "" and is
            // passed to formatAmount instead.
            if (toDisplayText(String.valueOf(solorReportResponseModel.getAmount())).equals("0")) {
                viewHolder.txtAmount.setText("xxxxxxx");
            } else {
                date = AppUtils2.formatAmount(toDisplayText(String.valueOf(solorReportResponseModel.getAmount())), 2) + " " + mmk;
                ss1 = new SpannableString(date);
                // The span sets the last three characters of the text, from date.length() - 3 to
                // the end, to the txt_8 size; flag 18 is Spannable.SPAN_INCLUSIVE_INCLUSIVE.
                ss1.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.txt_8)), date.length() - 3, date.length(), 18);
                viewHolder.txtAmount.setText(ss1);
            }
            if (toDisplayText(String.valueOf(solorReportResponseModel.getServiceCharges())).equals("0")) {
                viewHolder.txtServiceFee.setText("xxxxxxx");
            } else {
                // Same formatting as the amount above, applied to the service charges; the date
                // variable is reused to hold the text.
                date = AppUtils2.formatAmount(toDisplayText(String.valueOf(solorReportResponseModel.getServiceCharges())), 2) + " " + mmk;
                ss1 = new SpannableString(date);
                ss1.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelSize(R.dimen.txt_8)), date.length() - 3, date.length(), 18);
                viewHolder.txtServiceFee.setText(ss1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    private String toDisplayText(Object values) {
        // The checks run on the trimmed text, but the untrimmed text is returned. For example,
        // null gives "", "  " gives "", "NULL" gives "", and " 25 " comes back as " 25 ".
        return values == null || values.toString().trim().equalsIgnoreCase("") ? "" : values.toString().trim().equalsIgnoreCase("null") ? "" : values.toString();
    }
}
