/*
 * Lists offers of bonus points in a RecyclerView. Each row shows the merchant's shop name twice,
 * the offered amount with the point string, the buying price with the mmk string, and a buy
 * button. RecyclerView's create and bind callbacks hand off to inflateViewHolder and
 * bindViewHolder. Only the buy button carries a click listener, so a tap on it goes from the
 * holder's onClick to the static onItemClicked and on to the adapter's listener with the row
 * position. The list starts as the caller's own list, and setItems later swaps in a copy and
 * refreshes every row.
 */
package garteto;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.bonuspoints.model.pojo.BuyBonusLivePojo;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder casts to BuyBonusViewHolder; inflateViewHolder is the only
 * source of holders, which keeps that cast valid.
 */
public class BuyBonusPointAdapter extends RecyclerView.Adapter {
    private AdapterView.OnItemClickListener onItemClickListener;
    List<BuyBonusLivePojo> items;
    String label;
    /**
     * Holds only the most recently inflated row; each inflateViewHolder call overwrites it.
     */
    View currentView;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BuyBonusViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public BuyBonusPointAdapter(Activity context, List<BuyBonusLivePojo> menus) {
        this.context = context;
        this.label = label;
        this.items = menus;
    }

    private static void onItemClicked(BuyBonusViewHolder v) {
        AdapterView.OnItemClickListener listener = v.adapter.onItemClickListener;
        if (listener != null) {
            // The AdapterView argument is always null and the id always 0L, so listeners must rely
            // on the position. The position can be RecyclerView.NO_POSITION (-1) while a removal
            // or layout is pending.
            listener.onItemClick(null, v.itemView, v.getAdapterPosition(), 0L);
        }
    }

    public BuyBonusViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved.
        currentView = LayoutInflater.from(context).inflate(R.layout.item_buy_bonus_point, parent, false);
        return new BuyBonusViewHolder(currentView, this);
    }

    /**
     * A null merchant or price throws inside the try. The exception is printed, and fields after
     * the failure are left blank.
     */
    public void bindViewHolder(final BuyBonusViewHolder holder, final int position) {
        try {
            // All four text fields are cleared before any lookup, so a row recycled from another
            // item shows blanks rather than stale text if a later step throws.
            holder.amount.setText("");
            holder.imageText.setText("");
            holder.name.setText("");
            holder.buyerAmount.setText("");


            String s = " " + context.getResources().getString(R.string.mmk);

            String number = "" + AppUtils2.formatAmountPlain(Float.toString(items.get(position).getOriginalPrice().floatValue()), context);


            SpannableString spannablePrice = new SpannableString(s);
            RelativeSizeSpan smallSize1 = new RelativeSizeSpan(0.7f);
            spannablePrice.setSpan(smallSize1, 0, spannablePrice.length(), 0);

            // Example: an original price of 2500 becomes "2500.0" through Float.toString, is
            // passed to formatAmountPlain, and is then followed by a space and the point string.
            // Values of 10,000,000 or more reach the formatter in E notation, such as "1.0E7".
            holder.amount.setText(AppUtils2.formatAmountPlain(Float.toString(items.get(position).getOriginalPrice().floatValue()), context) + " " + this.context.getResources().getString(R.string.point));

            // The same shop name fills both the image_text and name views.
            holder.imageText.setText(items.get(position).getMerchant().getShopName());

            holder.name.setText(items.get(position).getMerchant().getShopName());

            // The buying price stays double through Double.toString, unlike the float path above,
            // and gets the mmk string after a space.
            holder.buyerAmount.setText(AppUtils2.formatAmountPlain(Double.toString(items.get(position).getBuyingPrice().doubleValue()), context) + " " + this.context.getResources().getString(R.string.mmk));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null argument is ignored and the current list is kept. Otherwise the adapter takes its own
     * ArrayList copy, so later changes to the caller's list do not reach the rows until setItems
     * runs again, and every row is redrawn.
     */
    public void setItems(List<BuyBonusLivePojo> items) {
        if (items != null) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

    }

    /**
     * Caches the row's text views and the buy button, and keeps its adapter so onItemClicked can
     * reach the listener.
     */
    public class BuyBonusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Target {
        public CustomTextView name, amount, imageText, buyerAmount;
        public CustomTextView buy;
        public BuyBonusPointAdapter adapter;


        public BuyBonusViewHolder(View view, BuyBonusPointAdapter adapter) {
            super(view);
            this.adapter = adapter;

            // A missing id leaves a null field. A missing buy view makes buy.setOnClickListener
            // throw; that exception is printed, and the holder then has no click handling.
            try {
                imageText = (CustomTextView) view.findViewById(R.id.image_text);
                name = (CustomTextView) view.findViewById(R.id.name);
                amount = (CustomTextView) view.findViewById(R.id.amount);
                buy = (CustomTextView) view.findViewById(R.id.buy);
                buyerAmount = (CustomTextView) view.findViewById(R.id.buyer_amount);


                // Only the buy button is clickable, not the whole row.
                buy.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // Hands this holder to the static helper, which reads the listener through the
            // holder's adapter field.
            BuyBonusPointAdapter.onItemClicked(this);
        }

        @Override
        public ElementType[] value() {
            return new ElementType[0];
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return null;
        }
    }
}
