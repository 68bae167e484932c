/*
 * Lists promotions in a RecyclerView from a list and a showRecent flag passed to the constructor.
 * Each row is inflated from raw_item_promotion_fav, and its views are bound by ButterKnife.
 * Binding splits the packed shop name into name, category and relation, and formats the distance.
 * It also hides the mobile number, asks FavouriteStore whether the promotion's mobile number is a
 * favourite, and shows the recent icon only when showRecent was set.
 */
package com.melvivia.digitalkyats.ui.NewGui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.PromotionModel;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.StringTokenizer;

import garteto.FavouriteStore;
import garteto.TextValidator;

public class NearByFavListAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so the caller and this adapter share one list, and its size is the row
     * count.
     */
    ArrayList<PromotionModel> promotions;
    /**
     * Applies to every row alike: true shows the recent image on all rows, false removes it from
     * all of them.
     */
    boolean showRecent=false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // The cast holds because createPromotionHolder builds every holder this adapter hands out.
        bindPromotionHolder((MerchantPromotionViewHolder) v, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createPromotionHolder(viewGroup, i);

    }

    public class MerchantPromotionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.add_promotion_shopname)
        CustomTextView shopname;
        @Bind(R.id.promotion_mobile)
        CustomTextView mobileno;
        @Bind(R.id.promotion_distance)
        CustomTextView distance;
        @Bind(R.id.add_promotion_catagoryName)
        CustomTextView add_promotion_catagoryName;
        @Bind(R.id.add_promotion_Location)
        CustomTextView add_promotion_Location;
        @Bind(R.id.img_fav)
        ImageView favourite;
        @Bind(R.id.imageView)
        AppCompatImageView recentImage;

        MerchantPromotionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

    }

    public NearByFavListAdapter(ArrayList<PromotionModel> promotions, boolean showRecent) {
        this.promotions = promotions;
        this.showRecent = showRecent;
    }

    public MerchantPromotionViewHolder createPromotionHolder(ViewGroup parent, int position) {

        // Create a new view.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_item_promotion_fav, parent, false);

        return new MerchantPromotionViewHolder(view);

    }

    public void bindPromotionHolder(MerchantPromotionViewHolder holder, int position) {
        // The body runs only when the list has at least one entry.
        if (promotions.size() > 0) {
            final PromotionModel promo = promotions.get(position);

            // The shop name field packs name, category and relation separated by '-', '@' or '$'
            StringTokenizer stake=new StringTokenizer(promo.getShopname(),"-@$");
            // StringTokenizer skips empty tokens, so "Cafe-Food@Family" and "Cafe--Food@@Family"
            // both yield Cafe, Food and Family, and the row reads "Cafe(Family)". Fewer than three
            // tokens makes nextToken throw NoSuchElementException, and any token after the third
            // is ignored.
            String mshopname=stake.nextToken();
            String mcategory=stake.nextToken();
            String mrelation=stake.nextToken();

            holder.shopname.setText(mshopname+"("+mrelation+")");
            holder.add_promotion_catagoryName.setText(mcategory);
            String distanceText = promo.getDistance();
            // A distance of "2.4" becomes "2.4  Km" with two spaces; text that TextValidator
            // rejects shows "0 Km" instead.
            if (TextValidator.isValid(distanceText)) {
                holder.distance.setText(distanceText + "  Km");
            } else {
                holder.distance.setText("0 Km");
            }
            // The mobile number is hidden on every row, so its text is never set here.
            holder.mobileno.setVisibility(View.GONE);
            // Favourite state is looked up by the promotion's mobile number; any reply other than
            // "success" hides the icon.
            String ss = FavouriteStore.getInstance(CrashActivity.getInstance()).checkFavourite(promo.getMobileNo());
            if (ss.equals("success")) {
                holder.favourite.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so rows line up whether or not they are
                // favourites.
                holder.favourite.setVisibility(View.INVISIBLE);
            }

            if (showRecent) {
                holder.recentImage.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the recent image from the layout, unlike the favourite icon above.
                holder.recentImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a promotion and changes when
        // entries shift.
        return position;
    }
}
