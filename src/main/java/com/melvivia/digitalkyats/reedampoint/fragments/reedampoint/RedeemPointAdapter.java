/*
 * Shows one row per redeem offer, each with the merchant name and a merchant image that Glide
 * loads, and reports taps back as the merchant name. setItems replaces the list and redraws it.
 * onBindViewHolder stores each offer in its holder through setItem, so the click handler that
 * ButterKnife wires up in the holder's constructor can pass that offer's merchant name to the
 * OnPointSelectedListener given at construction. buildPriceSpan is a separate static helper that
 * formats a point amount with a smaller "PTS" suffix.
 */
package com.melvivia.digitalkyats.reedampoint.fragments.reedampoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.util.ArrayList;
import java.util.List;

import garteto.RedeemOffer;

public class RedeemPointAdapter extends RecyclerView.Adapter<RedeemPointAdapter.ViewHolder> {

    /**
     * Floor, in dp, for the suffix size that buildPriceSpan computes.
     */
    private static final int MIN_AMPS_TEXT_SIZE = 8;
    private List<RedeemOffer> items;
    private OnPointSelectedListener listener;
    private Context context;

    public RedeemPointAdapter(RedeemPointAdapter.OnPointSelectedListener listener) {
        items = new ArrayList<>();
        this.listener = listener;
        // Rows are inflated and images loaded with this context, which comes from CrashActivity
        // rather than from the RecyclerView's parent.
        context = CrashActivity.getContext();
    }

    public static Spannable buildPriceSpan(float textSize, @NonNull Object price, int isSelected) {
        String amp = " PTS";
        String text = price + amp;
        SpannableStringBuilder priceSpanBuilder = new SpannableStringBuilder(text);
        // The suffix size is a tenth of textSize, with MIN_AMPS_TEXT_SIZE as the floor: textSize
        // 100 gives 10, while 60 gives 6, which is raised to 8. For price 120 the text is "120
        // PTS" with length 7, so the suffix spans indexes 4 to 7.
        int ampTextSize = (int) (textSize / 5 / 2);
        if (ampTextSize < MIN_AMPS_TEXT_SIZE) {
            ampTextSize = MIN_AMPS_TEXT_SIZE;
        }
        // The small size and normal style cover only the trailing "PTS", not the space before it
        priceSpanBuilder.setSpan(new AbsoluteSizeSpan(ampTextSize, true), text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpanBuilder.setSpan(new StyleSpan(Typeface.NORMAL), text.length() - 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Any non-zero isSelected copies the styled text and colours indexes 0 up to length minus
        // 3 red. That range covers the price and the space before PTS, for example "120 ".
        if (isSelected != 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(priceSpanBuilder);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        }
        return priceSpanBuilder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_reedam_point_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RedeemOffer item = items.get(position);
        holder.setItem(item);
        // An exception from setting the name or starting the image load is printed and not
        // rethrown.
        try {
            holder.txtBuyPrice.setText(item.getMerchantName());
            Glide.with(context).load(item.getMerchantImageUrl()).into(holder.imgShopIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RedeemOffer> items) {
        // A null list keeps the current one but still triggers a full redraw. A non-null list is
        // stored as given, not copied.
        if (items != null) this.items = items;
        notifyDataSetChanged();
    }

    public interface OnPointSelectedListener {
        void onPointSelected(String item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_buy_price)
        CustomTextView txtBuyPrice;
        @Bind(R.id.rel_point)
        RelativeLayout relPoint;
        @Bind(R.id.img_shop_icon)
        ImageView imgShopIcon;
        private RedeemOffer item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.rel_point})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rel_point:
                    listener.onPointSelected(item.getMerchantName());
                    break;
            }
        }

        public void setItem(RedeemOffer item) {
            this.item = item;
        }
    }
}
