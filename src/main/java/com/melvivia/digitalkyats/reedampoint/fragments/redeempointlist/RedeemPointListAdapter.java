/*
 * Shows a list of RedeemOffer records as RecyclerView rows and reports a tapped row to an
 * OnRedeemPointClickListener. onCreateViewHolder inflates list_item_reedam_point, and the
 * ViewHolder constructor binds its views. onBindViewHolder fills a row from items and remembers
 * that offer on the holder. A tap on any of three areas of the row hands the remembered offer to
 * the listener. items starts empty, so no rows appear until setItems is called.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.redeempointlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.RedeemOffer;

public class RedeemPointListAdapter extends RecyclerView.Adapter {

    private OnRedeemPointClickListener listener;
    /**
     * The context comes from CrashActivity.getContext() when the adapter is built, not from the
     * parent view, and is used for inflating rows and for reading drawables and strings.
     */
    private Context context = CrashActivity.getContext();
    private List<RedeemOffer> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RedeemPointListAdapter(OnRedeemPointClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<RedeemOffer> items) {
        // A null list keeps the previous items, but the refresh runs in either case. A non-null
        // list is kept by reference, so later changes the caller makes to it show up on the next
        // bind.
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_reedam_point, parent, false);
        return new ViewHolder(v);
    }

    public void bindItem(ViewHolder holder, int position) {

        // The background is set again on every bind because holders are reused across positions.
        holder.linBonusPointData.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.buy_bonus_gradient_blue));
        RedeemOffer item = items.get(position);
        holder.setItem(item);
        try {
            // The regex strips a trailing point and zeros, so a buying price of 1500.0 becomes
            // "1500" before AppUtils2.formatNumberWithCommas. redeemPointCTV shows this buying
            // price, and buyingAmountCTV shows the redeem points.
            String pointBuyingStr = AppUtils2.formatNumberWithCommas(String.valueOf(item.getBuyingPrice()).replaceAll("\\.0*$", ""));
            String amountBUyingStr = AppUtils2.formatNumberWithCommas(String.valueOf(item.getRedeemPoints()).replaceAll("\\.0*$", ""));
            holder.redeemPointCTV.setText(pointBuyingStr);
            holder.buyingAmountCTV.setText(amountBUyingStr);
            holder.okDollarCTV.setText("Topup");
            holder.mmkCTV.setText(context.getString(R.string.point));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    interface OnRedeemPointClickListener {
        void onRedeemPointSelected(RedeemOffer item);
    }

    /**
     * The class is inner rather than static, so onViewClicked can reach the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.redeem_points_ctv)
        CustomTextView redeemPointCTV;

        @Bind(R.id.buyer_amount_ctv)
        CustomTextView buyingAmountCTV;

        @Bind(R.id.desc_ctv)
        CustomTextView txtDes;

        @Bind(R.id.ok_dollar_ctv)
        CustomTextView okDollarCTV;

        @Bind(R.id.desc_burmese_ctv)
        CustomTextView txtBurmeseDes;

        @Bind(R.id.mmk_ctv)
        CustomTextView mmkCTV;

        @Bind(R.id.lin_bonus_point_data)
        LinearLayout linBonusPointData;

        @Bind(R.id.complete_details_rl)
        LinearLayout completeDetailsLL;

        @Bind(R.id.item_rl)
        RelativeLayout itemRL;

        private RedeemOffer item;

        public void setItem(RedeemOffer item) {
            this.item = item;
        }

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * All three ids lead to the same call, which passes the offer stored by the last bindItem;
         * any other id does nothing.
         */
        @OnClick({R.id.complete_details_rl, R.id.item_rl, R.id.lin_bonus_point_data})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.complete_details_rl:
                case R.id.lin_bonus_point_data:
                case R.id.item_rl:
                    listener.onRedeemPointSelected(item);
                    break;
            }
        }
    }

}
