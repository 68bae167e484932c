/*
 * Shows a list of nearby cash-in/cash-out agents in a RecyclerView, one card per CashInCashOut
 * item. onCreateViewHolder inflates the item_nearby_merchant row into a
 * MerchantPromotionViewHolder, whose views ButterKnife fills in. onBindViewHolder passes each
 * position to bindMerchant, which picks Burmese or other-language text from the saved "lang"
 * preference, gives each text a not-available fallback, hides the rating and distance when they
 * are not valid and loads the first business image with Glide. Row and call-button taps go back to
 * the caller through the CashItemListener, and setItems replaces the whole list in place.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.cashInCashOut.CashInCashOut;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.CashItemListener;
import androidx.core.content.ContextCompat;
import garteto.TextValidator;

public class NearByCashInCashOutAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<CashInCashOut> items;
    private int selectedPosition = -1;
    SpannableString titleSpan;
    CashItemListener listener;

    public NearByCashInCashOutAdapter(Context context, ArrayList<CashInCashOut> items, CashItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // The leading space is a slot for the header image. The ImageSpan set over index 0 to 1
        // draws the ok_header drawable in place of that space, sized to 95 by 50 pixels by
        // setBounds and aligned to the text's bottom.
        titleSpan = new SpannableString(" " + context.getResources().getString(R.string.agent));
        Drawable d = ContextCompat.getDrawable(context, R.drawable.ok_header);
        d.setBounds(0, 0, 95, 50);
        ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);
        titleSpan.setSpan(span, 0, 1, 0);
    }

    /**
     * The second parameter receives the view type from onCreateViewHolder, not a position. The row
     * is inflated with attachToRoot false because RecyclerView adds the view to parent itself.
     */
    public MerchantPromotionViewHolder inflateViewHolder(ViewGroup parent, int position){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_merchant, parent, false);
        return new MerchantPromotionViewHolder(v);
    }

    public void bindMerchant(MerchantPromotionViewHolder svh, final int position) {
        final CashInCashOut item = items.get(position);

        String name = "";
        String bizType = "";
        String contactPerson = "";
        String address = "";
        String timing = "";

        // The preference defaults to "my", so Burmese fields are used unless another language has
        // been stored. The business category comes from the same getter in both branches.
        if (AppPreferences.getInstance().get("lang", "my").equalsIgnoreCase("my")) {
            name = item.getBusinessNameBurmese();
            bizType = item.getBusinessCatType();
            contactPerson = item.getContactPersonNameBurmese();
            address = item.getAddress().getTownshipNameBurmese();
            timing = item.getSetting().getWorkingHourBurmese();
        }else {
            name = item.getBusinessName();
            contactPerson = item.getContactPersonName();
            bizType = item.getBusinessCatType();
            address = item.getAddress().getTownshipName();
            timing = item.getSetting().getWorkingHour();
        }

        if(TextValidator.isValid(name)){
            svh.itemTitle.setText(name);
        }else if(TextValidator.isValid(contactPerson)){
            svh.itemTitle.setText(contactPerson);
        }else {
            svh.itemTitle.setText(context.getString(R.string.not_avaliable));
        }

        if(TextValidator.isValid(bizType)){
            svh.itemMerchantType.setText( bizType);
        }else {
            svh.itemMerchantType.setText(context.getString(R.string.not_avaliable));
        }

        if(TextValidator.isValid(address)){
            svh.itemAddress.setText( address);
        }else {
            svh.itemAddress.setText(context.getString(R.string.not_avaliable));
        }

        if(TextValidator.isValid(timing)){
            svh.itemTiming.setText( timing);
        }else {
            svh.itemTiming.setText(context.getString(R.string.not_avaliable));
        }

        // Only the integer part of the rating is checked, so a rating of 4.7 is tested as 4. When
        // the check fails, the whole rating group is hidden.
        if(TextValidator.isValid(item.getRating().intValue())){
            svh.ratingLayout.setVisibility(View.VISIBLE);

            float rating = item.getRating().floatValue();
            svh.itemRatingBar.setRating(rating);
            svh.itemRatingValue.setText(String.format("%s", item.getRating()));

            // The rater count is shown in brackets, so 12 becomes "(12)".
            svh.itemRatingText.setText(String.format("(%s)", item.getRatingPersonCount()));
        }else {
            svh.ratingLayout.setVisibility(View.GONE);
        }


        Double distance = item.getAddress().getDistanceInKilometer();
        // The Double is unboxed here, and distance + "" turns it into its decimal text, such as
        // "1.5", before formatting. String.format keeps only the text of the SpannableString, so
        // any spans it carried are dropped and " Km" is appended.
        if (TextValidator.isValid(distance.doubleValue())) {
            SpannableString spannableString = AppUtils2.formatAmountPlain(distance + "", context);
            String distanceWithKM = String.format("%s Km", spannableString);
            svh.itemDistance.setText(distanceWithKM);
            svh.itemDistance.setVisibility(View.VISIBLE);
        } else {
            svh.itemDistance.setVisibility(View.GONE);
        }

        // The minimum fee and the mmk currency label go on two separate lines.
        svh.itemFees.setText(item.getMinimumFee() + "\n" + context.getString(R.string.mmk));

        // Hide the Promotion
        svh.itemPromotionText.setVisibility(View.GONE);


        String imageUrl;
        if (TextValidator.isValid(item.getBusinessImageUrls())) {
            imageUrl = item.getBusinessImageUrls();
            // Only the first of several comma-separated images is shown
            if (imageUrl.contains(",")) {
                String[] images = imageUrl.split(",");
                imageUrl = images[0];
            }
            Glide.with(context).load(imageUrl).placeholder(R.drawable.ads_placeholder).into(svh.itemImage);

        } else {
            // Loading the placeholder explicitly, rather than leaving the view alone, replaces any
            // image left over from the item this recycled holder last showed.
            Glide.with(context).load(R.drawable.ads_placeholder).placeholder(R.drawable.ads_placeholder).into(svh.itemImage);
        }


        // Click on Item List
        svh.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bind sets a fresh listener, so a recycled row reports the item captured in
                // this bind, not one from an earlier position.
                listener.onItemClick3(view, item);
            }
        });

        //Click on Call
        svh.itemCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact number is converted with AppUtils2.toInternationalNumber before it
                // is handed to the listener's showMessage.
                listener.showMessage(AppUtils2.toInternationalNumber(item.getContactNumber()));
            }
        });


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MerchantPromotionViewHolder
        // instances.
        bindMerchant((MerchantPromotionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The list given to the constructor is emptied and refilled in place, so the caller's own list
     * changes too. notifyDataSetChanged then makes RecyclerView rebind every visible row.
     */
    public void setItems(ArrayList<CashInCashOut> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields by resource id through the generated
     * binder, so each id must exist in item_nearby_merchant.
     */
    public class MerchantPromotionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_image)
        AppCompatImageView itemImage;
        @Bind(R.id.item_title)
        CustomTextView itemTitle;
        @Bind(R.id.item_merchant_type)
        CustomTextView itemMerchantType;
        @Bind(R.id.item_distance)
        CustomTextView itemDistance;
        @Bind(R.id.item_rating_value)
        CustomTextView itemRatingValue;
        @Bind(R.id.item_rating_bar)
        CustomRatingBar itemRatingBar;
        @Bind(R.id.item_rating_text)
        CustomTextView itemRatingText;
        @Bind(R.id.item_address)
        CustomTextView itemAddress;
        @Bind(R.id.item_timing)
        CustomTextView itemTiming;
        @Bind(R.id.item_call)
        AppCompatImageView itemCall;
        @Bind(R.id.item_fees)
        CustomTextView itemFees;
        @Bind(R.id.item_promotion)
        CustomTextView itemPromotionText;

        @Bind(R.id.ratingLayout)
        RelativeLayout ratingLayout;
        @Bind(R.id.relativeLayoutTiming)
        RelativeLayout timingLayout;
        @Bind(R.id.relativeLayoutAddress)
        RelativeLayout addressLayout;


        @Bind(R.id.container)
        CardView container;

        MerchantPromotionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
