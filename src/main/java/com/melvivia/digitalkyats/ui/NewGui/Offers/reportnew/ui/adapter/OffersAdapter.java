/*
 * Shows promotions as image cards with a promotion code and the number of days until expiry, and
 * reports taps on a card through offerClickListener. setOfferData, update and updateMore each
 * replace the whole list, but only the last two notify RecyclerView. Each holder binds its views
 * in its constructor and registers the card click listener there. The listener looks up the item
 * by layout position at tap time, so the reported item comes from the current list.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.model.OffersModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OfferReportHolder>
{

    /**
     * Receives the tapped position, its item and the whole current list.
     */
    public interface offerClickListener
    {
        void onMainItemClick(int position, OffersModel item, List<OffersModel> models);
    }
    private List<OffersModel> models = new ArrayList<>();
    private Context context;
    private offerClickListener offerClickListener;

    public OffersAdapter(Context context, offerClickListener offerClickListener)
    {
        this.context = context;
        this.offerClickListener = offerClickListener;
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged, or rows show
     * stale data.
     */
    public void setOfferData(ArrayList<OffersModel> dataModels)
    {
        models = dataModels;
    }

    @Override
    public OfferReportHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers, parent, false);
        return new OfferReportHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferReportHolder holder, int position)
    {
        try
        {
            // Rows without an image URL skip all text and expiry binding, and show the placeholder
            // with the code and expiry cleared.
            if(!TextUtils.isEmpty(models.get(position).getPromotionImage()))
            {
                Glide.with(context).
                        asBitmap()
                        .load(models.get(position).getPromotionImage())
                        .fitCenter()
                        .error(R.drawable.ads_placeholder)
                        .placeholder(R.drawable.ads_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.mOfferImage);


                Calendar current = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Parses in the device's default time zone; a malformed end date throws, and the
                // catch below only logs it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = sdf.parse(models.get(position).getPromotionEndDate());
                endDate.setTime(date);
                // An offer ending later today shows 0 days. One already past hides the name, count
                // and expiry label but still shows its code.
                if (endDate.after(current))
                {
                    // whole calendar days left, also across month and year ends
                    int diff = (int) (localEpochDay(endDate) - localEpochDay(current));
                    String offe_days=String.valueOf(diff);
                    holder.offer_days.setText(offe_days);
                    holder.offer_days.setVisibility(View.VISIBLE);
                    holder.mOfferName.setVisibility(View.VISIBLE);
                    holder.expiry_in.setVisibility(View.VISIBLE);
                } else
                {
                    holder.offer_days.setVisibility(View.INVISIBLE);
                    holder.mOfferName.setVisibility(View.INVISIBLE);
                    holder.expiry_in.setVisibility(View.INVISIBLE);
                }
                holder.mOfferCode.setText(models.get(position).getPromotionCode());
            } else
            {
                Glide.with(context).clear(holder.mOfferImage);
                holder.mOfferImage.setImageResource(R.drawable.ads_placeholder);
                holder.mOfferCode.setText("");
                holder.offer_days.setText("");
                holder.offer_days.setVisibility(View.INVISIBLE);
                holder.mOfferName.setVisibility(View.INVISIBLE);
                holder.expiry_in.setVisibility(View.INVISIBLE);
            }
            // Stores the bound position as a tag; the click handler in OfferReportHolder uses
            // getLayoutPosition instead.
            holder.mMainView.setTag(position);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Day number of the calendar's local date, counted from the epoch
    public static long localEpochDay(Calendar calendar)
    {
        // Adding the zone and daylight offsets turns UTC millis into local clock millis, so
        // dividing by a day's millis counts local midnights, and floorDiv keeps times before the
        // epoch on the right day. Example: now at 23:00 and an end at 00:30 two days later gives
        // 2, although they are only 25.5 hours apart.
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(localMillis, 24L * 60 * 60 * 1000);
    }

    @Override
    public int getItemCount()
    {
        return models.size();
    }

    /**
     * Ignores a null list and keeps the current rows.
     */
    public void update(List<OffersModel> models)
    {
        if (models != null)
        {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    /**
     * Expects the new list to be the old one with responseSize items appended at index
     * previousSize.
     */
    public void updateMore(List<OffersModel> models, int previousSize, int responseSize)
    {
        if (models != null)
        {
            this.models = models;
            notifyItemRangeInserted(previousSize, responseSize);
            notifyItemChanged(previousSize,responseSize);
        }
    }


    class OfferReportHolder extends RecyclerView.ViewHolder
    {


        @Bind(R.id.offer_report_row_imageview)
        AppCompatImageView mOfferImage;

        @Bind(R.id.offer_report_row_offer_Name)
        CustomTextView mOfferName;

        @Bind(R.id.promotion_code_textcode_inpyt)
        CustomTextView mOfferCode;
        @Bind(R.id.offer_days)
        CustomTextView offer_days;
        @Bind(R.id.expiry_in)
        CustomTextView expiry_in;
        @Bind(R.id.offer_list_maincard)
        CardView mMainView;

        /**
         * ButterKnife.bind must run before the listener is set, because it is what fills
         * mMainView.
         */
        OfferReportHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mMainView.setOnClickListener(view ->
            {
                if (offerClickListener != null)
                {
                    // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) while the holder has
                    // no laid-out position, and such taps are dropped.
                    if (models != null && getLayoutPosition() != -1)
                    {
                        offerClickListener.onMainItemClick(getLayoutPosition(), models.get(getLayoutPosition()), models);
                    }
                }
            });

        }


    }
}
