/*
 * Shows earn-point transactions as rows in a RecyclerView list. onCreateViewHolder inflates the
 * row layout, and the ViewHolder constructor binds its views through ButterKnife. onBindViewHolder
 * hands off to populateViewHolder, which fills the row from the item at that position in items.
 * setItems swaps the whole list and redraws it, and getItemCount treats a null list as empty.
 */
package com.melvivia.digitalkyats.ui.NewGui.bonuspointreport.earnpointtransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.PhoneNumberFormatter;
import garteto.EarnPointTransaction;

/**
 * One row per EarnPointTransaction in the earn-point report. The context is the report activity and is
 * used only to resolve drawables and strings while binding.
 */
public class EarnPointAdapter extends RecyclerView.Adapter<EarnPointAdapter.ViewHolder> {

    private Context context;

    /**
     * Starts empty and is replaced, not copied, by setItems; it may become null, which
     * getItemCount handles.
     */
    public List<EarnPointTransaction> items;

    public EarnPointAdapter(EarnPointReportActivity earnPointReportActivity) {
        this.context = earnPointReportActivity;
        this.items = new ArrayList();
    }

    @Override
    public EarnPointAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent is
        // still passed so the row's layout params resolve against it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_point_transfer_report, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final EarnPointAdapter.ViewHolder holder, int position) {
        populateViewHolder(holder, position);
    }

    /**
     * If any step inside the try throws, the row falls back to "xxxxxxx" and "0". Fields set
     * before the failure keep their new text. Every other field is left blank.
     */
    public void populateViewHolder(final EarnPointAdapter.ViewHolder holder, int position) {
        // Recycled holders keep text from their previous row, so each field the try might not
        // reach is blanked first. buyerNumber and transferPoints are not blanked because either
        // the try or the catch always writes them. transId is set outside the try, so a failure
        // there is not caught.
        final EarnPointTransaction transactionItem = items.get(position);

        holder.transId.setText(transactionItem.getTransId());
        holder.shopName.setText("");
        holder.crDrIv.setImageDrawable(null);
        holder.txtReceivedPoint.setText("");
        holder.validTill.setText("");
        holder.txtBalance.setText("");
        holder.txtDateTime.setText("");
        try {

            holder.shopName.setText(transactionItem.getComments());

            // Show the number of the other party, i.e. whichever side is not the logged-in user
            if (transactionItem.getPoints().contains("CR")) {
                // A points value containing "CR" picks the blu icon and any other value takes the
                // else branch; a null points value throws into the catch.
                holder.crDrIv.setImageDrawable(context.getResources().getDrawable(R.drawable.blu));
                // A subscriber code containing the unknown string is shown as that string, and no
                // number is split.
                if (transactionItem.getSubscriberCode().contains(context.getResources().getString(R.string.unknown))) {
                    holder.buyerNumber.setText(context.getResources().getString(R.string.unknown));
                } else {
                    // When the saved MOBILENO equals the merchant code, the subscriber's number is
                    // shown, otherwise the merchant's; the non-CR branch below makes the same
                    // choice by testing the subscriber code instead.
                    if (AppPreferences.getInstance().getValue("MOBILENO", "").equals(transactionItem.getMerchantCode())) {
                        // Only elements 0 and 3 of the split are used, formatted as (first)fourth;
                        // a shorter array throws into the catch, so the row shows xxxxxxx.
                        String[] oerator = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionItem.getSubscriberCode());
                        holder.buyerNumber.setText("(" + oerator[0] + ")" + oerator[3]);
                    } else {
                        String[] oerator = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionItem.getMerchantCode());
                        holder.buyerNumber.setText("(" + oerator[0] + ")" + oerator[3]);
                    }
                }
            } else {
                holder.crDrIv.setImageDrawable(context.getResources().getDrawable(R.drawable.get));
                if (transactionItem.getSubscriberCode().contains(context.getResources().getString(R.string.unknown))) {
                    holder.buyerNumber.setText(context.getResources().getString(R.string.unknown));
                } else {
                    if (AppPreferences.getInstance().getValue("MOBILENO", "").equals(transactionItem.getSubscriberCode())) {
                        String[] oerator = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionItem.getMerchantCode());
                        holder.buyerNumber.setText("(" + oerator[0] + ")" + oerator[3]);

                    } else {
                        String[] oerator = PhoneNumberFormatter.getInstance().splitPhoneNumber(transactionItem.getSubscriberCode());
                        holder.buyerNumber.setText("(" + oerator[0] + ")" + oerator[3]);
                    }

                }
            }

            // The transfer column shows getMerchantName and the received column shows
            // getDisplayName, each passed through formatAmountPlain.
            holder.transferPoints.setText(AppUtils2.formatAmountPlain(transactionItem.getMerchantName(), context));
            holder.txtReceivedPoint.setText(AppUtils2.formatAmountPlain(transactionItem.getDisplayName(), context));

            // The formatted date is cut at each double space, and only the part before the first
            // one is kept for validTill.
            String strDt = DateFormatter.getInstance().format(transactionItem.getValidateDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
            String[] strDtArr = strDt.split("  ");
            holder.validTill.setText(strDtArr[0]);

            holder.txtBalance.setText(AppUtils2.formatAmountPlain(transactionItem.getClosingPoint(), context));

            // Here both parts around the double space are needed and are stacked on two lines.
            // Output without a double space throws, which leaves txtDateTime blank while earlier
            // fields keep their values and the catch rewrites buyerNumber and transferPoints.
            strDt = DateFormatter.getInstance().format(transactionItem.getTransDate(), DateFormatter.DateFormatType.OUTPUT_YYYY_MM_DD_hhMMSS, DateFormatter.DateFormatType.OUTPUT_DAY_DATE_TIME);
            strDtArr = strDt.split("  ");
            holder.txtDateTime.setText(strDtArr[0] + "\n " + strDtArr[1]);

        } catch (Exception ex) {
            holder.buyerNumber.setText("xxxxxxx");
            holder.transferPoints.setText("0");
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // items is null after setItems(null), and then no row is bound.
        return (items == null) ? 0 : items.size();
    }

    public void setItems(List<EarnPointTransaction> payoutItems) {
        // The caller's list is kept as it is, and every row is redrawn with no per-item change
        // animation.
        this.items = payoutItems;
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

        @Bind(R.id.txt_received_point)
        CustomTextView txtReceivedPoint;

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

        @Bind(R.id.received_points_space)
        Space receivedPointsSpace;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Both views are made visible once per holder, so the received-point column shows in
            // every row this adapter binds.
            txtReceivedPoint.setVisibility(View.VISIBLE);
            receivedPointsSpace.setVisibility(View.VISIBLE);
        }
    }
}
