/*
 * Binds a list of PaymentItem tiles into a RecyclerView. The constructor loads the icon list from
 * DbHelper once. Each bind sets the card colour, loads the image with Glide from a URL matched
 * through that list or else from the item's code, shows the rank as a badge, and picks a title by
 * the saved language. A tap reaches the HomeAdapter.ItemActionListener with the adapter position
 * and the clicked view's id.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;
import androidx.core.content.ContextCompat;

public class WalletAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<PaymentItem> items;
    HomeAdapter.ItemActionListener listener;
    ArrayList<CategoryResponse.IconItem> types;

    public WalletAdapter(Context context, ArrayList<PaymentItem> items, HomeAdapter.ItemActionListener listener) {
        this.listener = listener;
        this.context = context;
        this.items = items;
        // The icon list is read only here, so icons stored after construction appear only in a new
        // adapter. A null list makes lookupTypeName return an empty result.
        types= DbHelper.getInstance().getIcons();
    }

    /**
     * Scans every icon without stopping, so when several icons share the item's link, the last
     * one's URL wins. It returns empty text when the list or item is null, the list is empty, or
     * nothing matches, and bindItem then falls back to the local image.
     */
    private String lookupTypeName(PaymentItem paymentItem) {
        String result = "";
        if (types != null && types.size() > 0 && paymentItem != null) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getCode().equals(paymentItem.getLink()))
                    result = types.get(i).getImageUrl();

            }
        }
        return result;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        GifImageView imageView;
        CustomTextView textView, countView;
        CardView cardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            textView = (CustomTextView) itemView.findViewById(R.id.text);
            countView = (CustomTextView) itemView.findViewById(R.id.count);
            imageView = (GifImageView) itemView.findViewById(R.id.image);
            imageView.setFreezesAnimation(true);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION, which is -1, while the holder is
            // being removed. The listener receives it unchanged.
            listener.onItemAction(getAdapterPosition(),v.getId());
        }
    }

    public ItemViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_wallet_layout_item, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {

        // Only items whose getIconRes differs from TYPE_HORIZONTAL's ordinal get the expandable
        // colour. For horizontal items, the card colour is not set here.
        if (items.get(position).getIconRes() != PaymentItem.ViewType.TYPE_HORIZONTAL.ordinal()) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.expandable_bg));
        }
        String gifImageUrl = lookupTypeName(items.get(position));
        // When TextValidator accepts the URL, Glide fetches it with DATA disk caching, which
        // stores the downloaded data. The item's code serves as both placeholder and error image,
        // so a failed fetch still shows the local image.
        if ((TextValidator.isValid(gifImageUrl))) {
            Glide.with(this.context)
                    .load(gifImageUrl)
                    .placeholder(items.get(position).getCode())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(items.get(position).getCode())
                    .into(holder.imageView);
        } else {
            // Without a URL, the item's code is boxed to an Integer, so Glide loads it as a
            // resource id.
            Glide.with(this.context)
                    .load(Integer.valueOf(items.get(position).getCode()))
                    .placeholder(items.get(position).getCode())
                    .error(items.get(position).getCode())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.imageView);
        }
        // A zero rank hides the badge with INVISIBLE, which keeps its space in the layout. The
        // text is still set, so a recycled holder shows no stale count.
        if (items.get(position).getRank() != 0) {
            holder.countView.setText("" + items.get(position).getRank());
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setText("" + items.get(position).getRank());
            holder.countView.setVisibility(View.INVISIBLE);
        }
        String titlePaymentName = items.get(position).getName();
        try {

            //set menu names according to language
            if (items.get(position).getSortOrder() != 0) {

                if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("my")) {
                    titlePaymentName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), items.get(position).getSortOrder(), "my");
                } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("zh")) {
                    titlePaymentName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), items.get(position).getSortOrder(), "zh");
                } else if (AppPreferences.getInstance().get(AppPreferences.getInstance().lang, "my").equalsIgnoreCase("en")) {
                    titlePaymentName = CommonUtils.getLocalizedString(CrashActivity.getAppContext(), items.get(position).getSortOrder(), "en");
                }
            } else {
                titlePaymentName = items.get(position).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.textView.setText(titlePaymentName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemViewHolder instances,
        // whatever the viewType.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }
}
