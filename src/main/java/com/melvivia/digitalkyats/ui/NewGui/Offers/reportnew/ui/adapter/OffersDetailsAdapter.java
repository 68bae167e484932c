/*
 * Shows the offer usage records of one promotion as a RecyclerView list, followed by a single
 * footer row. The item count is the data size plus one, getItemViewType marks the last position as
 * the footer, and onCreateViewHolder picks the row or footer layout from that type. Each row
 * holder shows or hides its quantity sections once, when it is created, based on the promotion's
 * amount type. onBindViewHolder fills the texts that match that type, and tapping a row opens the
 * record's details through OfferUtils with the same promotion model.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.app.Activity;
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
import com.melvivia.digitalkyats.ui.NewGui.Offers.model.PromotionTypeOffers;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OfferDetailsNewModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component.OfferUtils;

import java.util.List;

import garteto.AppUtils2;

public class OffersDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view-type codes; only the position equal to mData.size() gets VT_FOOTER.
     */
    private int VT_NORMAL = 100;
    private int VT_FOOTER = 101;
    private List<OfferDetailsNewModel> mData;
    private Context mContext;
    /**
     * The amount type of this promotion decides which quantity fields are shown and filled. It is
     * fixed for the adapter's life, so each holder reads it only once.
     */
    private OffersModel offersModel;

    /**
     * context must be an Activity, because a row tap casts it to one.
     */
    public OffersDetailsAdapter(Context context, List<OfferDetailsNewModel> data, OffersModel model) {
        this.mContext = context;
        this.mData = data;
        this.offersModel = model;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VT_NORMAL)
            return new OfferDetailsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_offer_details, parent, false));
        else
            return new FooterViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_receipt_footer, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OfferDetailsHolder) {
            // getDimensionPixelSize returns whole pixels, so a dimension of 14.6 px becomes 15.
            float textSize = getTextSize();
            OfferDetailsHolder offerDetailsHolder = (OfferDetailsHolder) holder;


            // Only positions below the data size have a record; the footer index has none.
            if (position < mData.size()) {
                offerDetailsHolder.tvAccountNumber.setText(mData.get(position).getPrmotionUsedMobileNumber());

                offerDetailsHolder.tvTotamt.setText(AppUtils2.formatMmkAmount(
                        textSize, mData.get(position).getTotalBillAmountTxt(), 0));
                // Free-item promotion types show both the free quantity and the selling quantity.
                if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal() ||
                        offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal() ||
                        offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()) {
                    offerDetailsHolder.tv_free_quantity.setText(mData.get(position).getFreeQuantityTxt());
                    offerDetailsHolder.tv_selling_quantity.setText(mData.get(position).getSellingQuantityTxt());
                }

                // Buy promotion types show only the selling quantity. Any other type never sets
                // either quantity text here.
                if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal() ||
                        offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal() ||
                        offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()) {

                    offerDetailsHolder.tv_selling_quantity.setText(mData.get(position).getSellingQuantityTxt());
                }


            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer, so 3 records give 4 items. A null list shows
        // nothing at all, footer included.
        return mData == null ? 0 : mData.size() + 1;
    }


    /**
     * Replaces the whole list and redraws every row. A null list is ignored, so mData keeps its
     * previous value.
     */
    public void update(List<OfferDetailsNewModel> list) {
        if (list != null) {
            this.mData = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 records, position 3 is the footer and positions 0 to 2 are normal rows.
        return position == mData.size() ? VT_FOOTER : VT_NORMAL;
    }

    float getTextSize() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.text_size);
    }

    /**
     * This is an inner class, so it reads the adapter's offersModel, mData and mContext directly.
     */
    class OfferDetailsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_accountNumber)
        CustomTextView tvAccountNumber;
        @Bind(R.id.tv_totamt)
        CustomTextView tvTotamt;
        @Bind(R.id.tv_selling_quantity)
        CustomTextView tv_selling_quantity;
        @Bind(R.id.tv_free_quantity)
        CustomTextView tv_free_quantity;
        @Bind(R.id.free_quantity_layout)
        LinearLayout free_quantity_layout;
        @Bind(R.id.sale_quantity_layout)
        LinearLayout sale_quantity_layout;

        public OfferDetailsHolder(View itemView) {
            super(itemView);
            // Binding must happen before the visibility calls below, because they use the bound
            // layouts.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // A type that matches no branch keeps the layout's own visibility, and a null model
            // skips all the branches.
            if (offersModel != null) {
                if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE.ordinal()) {
                    free_quantity_layout.setVisibility(View.VISIBLE);
                    sale_quantity_layout.setVisibility(View.VISIBLE);
                }
                if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY.ordinal()) {
                    free_quantity_layout.setVisibility(View.GONE);
                    sale_quantity_layout.setVisibility(View.VISIBLE);
                }
                if (offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_PERCENTAGE.ordinal() ||offersModel.getAmountType() == PromotionTypeOffers.TYPE_FREE_FIXED.ordinal() ) {
                    free_quantity_layout.setVisibility(View.VISIBLE);
                    sale_quantity_layout.setVisibility(View.VISIBLE);
                }
                if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_PERCENTAGE.ordinal() || offersModel.getAmountType() == PromotionTypeOffers.TYPE_BUY_FIXED.ordinal()){
                    free_quantity_layout.setVisibility(View.GONE);
                    sale_quantity_layout.setVisibility(View.VISIBLE);
                }

                //to hide  free and sale quantity
                if(offersModel.getAmountType() == PromotionTypeOffers.TYPE_PERCENTAGE.ordinal() || offersModel.getAmountType() == PromotionTypeOffers.TYPE_FIXED.ordinal()){
                    free_quantity_layout.setVisibility(View.GONE);
                    sale_quantity_layout.setVisibility(View.GONE);
                }

            }

        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition indexes mData directly. This lines up only because the footer is
            // the last position.
            OfferUtils.showDetails((Activity)mContext, mData.get(getLayoutPosition()), offersModel);
        }
    }

    /**
     * Holds the footer view with no bound data; onBindViewHolder leaves it untouched.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
