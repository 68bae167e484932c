/*
 * Shows bonus-point redemption offers as RecyclerView rows and reports the offer the user taps to
 * the hosting fragment. The constructor casts that fragment to OnBonusPointClickListener and keeps
 * the carrier name, which each new row uses to pick its header background. setItems replaces the
 * list and redraws every row. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindItem, and bindItem makes three areas of each row call onPointSelected
 * with that row's model.
 */
package com.melvivia.digitalkyats.TopupMultiple.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.TopupMultiple.Model.BuyRedeemPointsModel;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class BonusPointTopupAdapter extends RecyclerView.Adapter {

    Context context;
    List<BuyRedeemPointsModel> items;
    OnBonusPointClickListener clickListener = null;
    int selectedIndex;
    /**
     * Must not be null, because each ViewHolder calls equalsIgnoreCase on it when it is created.
     */
    String carrier;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from inflateViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);

    }

    public interface OnBonusPointClickListener {
        void onPointSelected(BuyRedeemPointsModel point);
    }

    /**
     * The fragment must implement OnBonusPointClickListener, otherwise the cast throws
     * ClassCastException here. The list starts empty, so getItemCount returns 0 until setItems is
     * called.
     */
    public BonusPointTopupAdapter(Context context, String carrier, Fragment fragment) {
        this.context = context;
        this.clickListener = (OnBonusPointClickListener) fragment;
        items = new ArrayList<>();
        this.carrier = carrier;
    }

    /**
     * Keeps the caller's list by reference and calls notifyDataSetChanged, which rebinds all
     * visible rows instead of animating individual changes.
     */
    public void setItems(ArrayList<BuyRedeemPointsModel> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder can read the adapter's carrier and context while it
     * is being built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.redeem_points_ctv)
        CustomTextView redeemPointCTV;
        @Bind(R.id.buyer_amount_ctv)
        CustomTextView buyingAmountCTV;

        @Bind(R.id.desc_ctv)
        CustomTextView txtDes;
        @Bind(R.id.desc_burmese_ctv)
        CustomTextView txtBurmeseDes;

        @Bind(R.id.ok_dollar_ctv)
        CustomTextView okDollarCTV;
        @Bind(R.id.mmk_ctv)
        CustomTextView mmkCTV;
        @Bind(R.id.lin_bonus_point_data)
        LinearLayout linBonusPointData;
        @Bind(R.id.complete_details_rl)
        LinearLayout completeDetailsLL;
        @Bind(R.id.item_rl)
        RelativeLayout itemRL;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Carrier names are matched without regard to case. Telenor and Mytel get flat colors,
            // Ooredoo gets a gradient drawable, and any other name falls through to the
            // heading_MPT color.
            if (carrier.equalsIgnoreCase("Telenor")) {
                linBonusPointData.setBackgroundColor(context.getResources().getColor(R.color.heading_telenor_color));
            } else if (carrier.equalsIgnoreCase("Ooredoo")) {
                linBonusPointData.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.buy_bonus_gradient_red));
            } else if (carrier.equalsIgnoreCase("Mytel")) {
                linBonusPointData.setBackgroundColor(context.getResources().getColor(R.color.navigationBarShop));
            } else {
                linBonusPointData.setBackgroundColor(context.getResources().getColor(R.color.heading_MPT));
            }

            // The two description texts are the same for every offer, so they are set once when
            // the holder is created and not again in bindItem.
            txtDes.setText("Topup using Points");
            txtBurmeseDes.setText("\u1031\u1004\u103c\u103b\u1016\u100a\u1039\u1037\u1019\u100a\u1039\u1037 \u1015\u102d\u103c\u1033\u1004\u1039\u1037");
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself. The parent is still passed
     * so the row's layout parameters are resolved against it.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_reedam_point,
                parent, false));

    }

    public void bindItem(ViewHolder view, final int position) {
        final BuyRedeemPointsModel model = items.get(position);
        // The regex removes a trailing dot followed only by zeros. For example "500.0" and
        // "500.00" both become "500", while "12.50" does not match and is left as is.
        String redeemPoint = model.getRedeemPoints().toString().replaceAll("\\.0*$", "");
        view.redeemPointCTV.setText(redeemPoint);
        // A Double of 10,000,000 or more prints as "1.0E7", which the regex does not match, so it
        // is shown in that form.
        String buyingAmount = model.getBuyingPrice().toString().replaceAll("\\.0*$", "");
        view.buyingAmountCTV.setText(buyingAmount);
        view.okDollarCTV.setText(context.getString(R.string.point));
        view.mmkCTV.setText(context.getString(R.string.mmk));
        // All three listeners report the same captured model, so a tap on the header, the details
        // area or the whole row selects the offer. Because the model is captured at bind time, a
        // recycled holder reports the item it was bound to most recently.
        view.linBonusPointData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPointSelected(model);
            }
        });
        view.completeDetailsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPointSelected(model);
            }
        });
        view.itemRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onPointSelected(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
