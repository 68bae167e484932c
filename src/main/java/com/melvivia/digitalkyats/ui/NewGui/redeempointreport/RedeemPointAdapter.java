/*
 * Shows loyalty redeem records as RecyclerView rows, one LoyaltyModel per row. The list starts
 * empty and is replaced as a whole by setItems, which redraws every row. onCreateViewHolder
 * inflates a row layout whose views the ViewHolder binds through ButterKnife, and onBindViewHolder
 * fills them from the record at that position. Text values pass through valueOrEmpty, so missing
 * values and the literal text "null" show as blank. Phone numbers are split by
 * PhoneNumberFormatter, and only the fourth part is shown.
 */
package com.melvivia.digitalkyats.ui.NewGui.redeempointreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;
import garteto.LoyaltyModel;
import garteto.PhoneNumberFormatter;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.ViewHolder> {
    private Context context;
    private List<LoyaltyModel> redeemPoints;

    /**
     * The context is used only to read strings and resources. The list begins empty, so the view
     * shows no rows until setItems is called.
     */
    public RedeemPointAdapter(RedeemPointReportActivity context) {
        this.context = context;
        redeemPoints = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_redeem_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both try blocks below share one rule: an exception stops the rest of its own block, and
        // the row keeps whatever was set before that block or in its catch.
        LoyaltyModel object = redeemPoints.get(position);
        // The transaction id, not a customer name, goes into txtCusName.
        viewHolder.txtCusName.setText(object.getTransId());
        try {
            viewHolder.txtShopName.setText(object.getShopName());
            // The remark row shows only when the comment is non-blank and is not the text "null".
            // Both branches set the visibility, so a recycled row does not keep the previous
            // record's remark state.
            if (!valueOrEmpty(object.getComment()).isEmpty()) {
                viewHolder.txtComment.setText(context.getString(R.string.remark) + " : " + object.getComment());
                viewHolder.linRemark.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linRemark.setVisibility(View.GONE);
            }
            String phoneNumber = object.getMerchantNo();
            String[] array = PhoneNumberFormatter.getInstance().splitPhoneNumber(phoneNumber);
            // A destination that contains the localized unknown label is shown as that label and
            // is not split. Otherwise element 3 of the split is shown, the same element used for
            // the merchant number. A null destination throws here and lands in the catch.
            if (object.getDestinationNo().contains(context.getResources().getString(R.string.unknown))) {
                viewHolder.txtDestination.setText(context.getResources().getString(R.string.unknown));
            } else {
                String[] array1 = PhoneNumberFormatter.getInstance().splitPhoneNumber(object.getDestinationNo());
                viewHolder.txtDestination.setText(array1[3]);
            }
            // The merchant number is set after the destination, so a failure in either lookup
            // reaches the catch, which writes the placeholder over both fields.
            viewHolder.txtMerchantNumber.setText(array[3]);
        } catch (Exception e) {
            viewHolder.txtMerchantNumber.setText("xxxxxxx");
            viewHolder.txtDestination.setText("xxxxxxx");
            e.printStackTrace();
        }
        viewHolder.txtType.setText(object.getType());
        viewHolder.txtDate.setText(object.getDataTime());
        // Raw values go in first as a fallback. A null point value becomes an empty string here,
        // and parseDouble below then fails on null, so the row stays blank rather than showing a
        // number.
        viewHolder.txtBonusPoint.setText(valueOrEmpty(object.getSentPoint()));
        viewHolder.txtBalance.setText(valueOrEmpty(object.getBalancePoint()));
        try {
            // If either value fails to parse as a double, it and any value after it keep the
            // unformatted text set above.
            viewHolder.txtBonusPoint.setText(AppUtils2.formatTwoDecimals(Double.parseDouble(object.getSentPoint())));
            viewHolder.txtBalance.setText(AppUtils2.formatTwoDecimals(Double.parseDouble(object.getBalancePoint())));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list passed through setItems counts as zero rows.
        return redeemPoints == null ? 0 : redeemPoints.size();
    }


    /**
     * The given list is kept as is, not copied, and notifyDataSetChanged redraws all rows. Later
     * edits to that list show only after another notify.
     */
    public void setItems(List<LoyaltyModel> result) {
        redeemPoints = result;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.txt_cus_name)
        CustomTextView txtCusName;

        @Bind(R.id.txt_comment)
        CustomTextView txtComment;

        @Bind(R.id.txt_shop_name)
        CustomTextView txtShopName;

        @Bind(R.id.txt_merchant_number)
        CustomTextView txtMerchantNumber;

        @Bind(R.id.txt_destination)
        CustomTextView txtDestination;

        @Bind(R.id.txt_type)
        CustomTextView txtType;

        @Bind(R.id.txt_bonus_point)
        CustomTextView txtBonusPoint;

        @Bind(R.id.txt_balance)
        CustomTextView txtBalance;

        @Bind(R.id.txt_date)
        CustomTextView txtDate;

        @Bind(R.id.lin_filter)
        LinearLayout linFilter;

        @Bind(R.id.lin_remark)
        LinearLayout linRemark;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns "" for null, for a value whose trimmed text is empty, and for the text "null" in any
     * case once trimmed. Anything else comes back as its untrimmed toString. For example, " NULL "
     * gives "" while " 12 " gives " 12 ".
     */
    private String valueOrEmpty(Object value) {
        if (value == null || value.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else {
            if (value.toString().trim().equalsIgnoreCase("null")) {
                return "";
            } else {
                return value.toString();
            }
        }

    }
}
