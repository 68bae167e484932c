/*
 * Lists offers in a RecyclerView with title, description and promo code, and passes a tapped offer
 * to the listener given at construction. The constructor keeps the caller's list as the displayed
 * rows and copies it into allOffers. filter clears and refills that same displayed list from the
 * copy, so the caller's list object changes too.
 */
package garteto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;

import java.util.ArrayList;
import java.util.Locale;

public class OffersAdapter extends RecyclerView.Adapter {

    ArrayList<OffersItem> offers;
    ArrayList<OffersItem> allOffers;
    OnOfferClickListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OffersViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }


    public interface OnOfferClickListener{
        void onOfferClick(OffersItem offer);
    }
    public OffersAdapter(ArrayList<OffersItem> offers, OnOfferClickListener listener) {
        this.offers = offers;
        // The copy is taken once, here. filter always rebuilds from it, so items added to the
        // caller's list later disappear on the next filter call.
        allOffers = new ArrayList<>();
        allOffers.addAll(offers);
        this.listener = listener;
    }

    public OffersViewHolder createHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.geo_offer_list_view, viewGroup, false);
        return new OffersViewHolder(view);
    }

     public void bindHolder(OffersViewHolder holder, int position){
        if (offers != null) {
            holder.titleText.setText(offers.get(position).getOfferTitle());
            holder.descText.setText(offers.get(position).getOfferDesc());
            holder.promoCodeText.setText(offers.get(position).getPromoCode());
            // Each rebind of the holder replaces its previous click listener with a new one.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onOfferClick(offers.get(position));

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView endDateText, promoCodeText, descText, titleText;
        ConstraintLayout rootView;
        public OffersViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.promo_logo);
            promoCodeText = itemView.findViewById(R.id.promo_code);
            descText = itemView.findViewById(R.id.promo_desc);
            titleText = itemView.findViewById(R.id.promo_title);
            endDateText = itemView.findViewById(R.id.promo_end_date);
            promoCodeText = itemView.findViewById(R.id.promo_code);
            rootView = itemView.findViewById(R.id.root_view);

        }
    }

    public void filter(String text){
        // Matching ignores case under the default locale. For example, "SALE" becomes "sale" and
        // matches the title "Summer Sale" or any promo code containing "sale". An empty string
        // restores every item from allOffers.
        text = text.toLowerCase(Locale.getDefault());
        offers.clear();
        if(text.length() == 0){
            offers.addAll(allOffers);
        }
        else{
            for(OffersItem item : allOffers){
                if(item.getOfferTitle().toLowerCase(Locale.getDefault()).contains(text)
                        || item.getPromoCode().toLowerCase(Locale.getDefault()).contains(text))
                {
                    offers.add(item);
                }
            }
        }
        // Without this call, the RecyclerView would keep drawing the old rows and item count.
        notifyDataSetChanged();
    }

}
