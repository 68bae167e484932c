/*
 * Shows a scrolling list of nearby merchants, one card per merchant, with opening hours, cash-in
 * and cash-out limits, name and phone, address, rating and an estimated travel time.
 * onBindViewHolder hands each row to bindMerchant, which reads one NearByMerchant and fills the
 * holder's views. The travel time appears only after updateMerchants has supplied the user's
 * Location. Taps on a row's call icon or card reach the PositionCallback with the merchant, its
 * position and an action code. The two taps share a single two-second guard that covers every row.
 */
package com.melvivia.digitalkyats.ui.NewGui.promotions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.nearbymerchant.NearByMerchant;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;

import garteto.AppUtils2;
import androidx.core.content.ContextCompat;
import garteto.DateFormatter;
import com.google.maps.android.SphericalUtil;
import garteto.PositionCallback;
import garteto.TextHelper;

public class NearByMerchantAdapter extends RecyclerView.Adapter<NearByMerchantAdapter.MerchantPromotionViewHolder> {

    /**
     * Public and replaced by updateMerchants, or cleared and refilled by replaceMerchants;
     * getItemCount treats null as an empty list.
     */
    public ArrayList<NearByMerchant> merchants;
    Context context;
    SpannableString agentPrefix;
    /**
     * Null until updateMerchants runs, and while it is null no travel time is shown.
     */
    Location location;
    PositionCallback clickListener;
    private TextHelper textHelper;
    private int selectedIndex = -1;
    /**
     * Kept on the adapter rather than on each holder, so the two-second tap guard applies across
     * all rows together.
     */
    private long lastClickTime = 0;
    boolean enabled;

    /**
     * The merchant list is stored by reference, not copied, so replaceMerchants later clears and
     * refills the caller's own list.
     */
    public NearByMerchantAdapter(Context context, ArrayList<NearByMerchant> merchants, PositionCallback callback, boolean enabled) {
        this.enabled=enabled;
        this.merchants = merchants;
        this.context = context;
        this.clickListener = callback;

        String agentLabel = context.getResources().getString(R.string.agent);
        // The leading space gives the image span a one-character slot in front of the label text.
        agentPrefix = new SpannableString(" " + agentLabel);
        Drawable d = ContextCompat.getDrawable(context, R.drawable.ok_header);
        // The drawable gets fixed bounds of 95 by 50 pixels; ImageSpan draws nothing sized unless
        // bounds are set.
        d.setBounds(0, 0, 95, 50);
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // The span covers index 0 to 1, the leading space only, so the label text stays visible
        // after the icon.
        agentPrefix.setSpan(span, 0, 1, 0);

        textHelper = TextHelper.getInstance();

    }

    @Override
    public MerchantPromotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MerchantPromotionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_near_by_agent_new, parent, false);
        return new MerchantPromotionViewHolder(view);
    }

    /**
     * Clears first and then copies, so passing the adapter's own list as newMerchants would leave
     * it empty; merchants must be non-null here.
     */
    public void replaceMerchants(ArrayList<NearByMerchant> newMerchants) {
        merchants.clear();
        merchants.addAll(newMerchants);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MerchantPromotionViewHolder holder, int position) {
        bindMerchant(holder, position);
    }

    /**
     * Each view is reset on every bind, both shown and hidden states, because recycled holders
     * keep whatever the last merchant left in them.
     */
    public void bindMerchant(final MerchantPromotionViewHolder holder, final int position) {
        try {
            NearByMerchant merchant = merchants.get(position);

            String startTime, closedTime;
            // A missing opening or closing time is treated as open all day, not as unknown.
            if (AppUtils2.toSafeString(merchant.getOpeningTime()).isEmpty() || AppUtils2.toSafeString(merchant.getClosingTime()).isEmpty()) {
                holder.txtAgentShopTime.setVisibility(View.VISIBLE);
                holder.txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));


            } else {
                // A trailing Z is stripped first, then the value is converted from the
                // OUTPUT_HH_MM_SS_ format to the OUTPUT_HH_MM_A format.
                startTime = DateFormatter.getInstance().format(merchant.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);
                closedTime = DateFormatter.getInstance().format(merchant.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                // This checks the raw strings, not the converted ones: opening 00:00:00 with
                // closing 00:00:00 or 23:59:59 means open all day, so the label replaces a range
                // such as 12:00 AM - 11:59 PM.
                if (merchant.getOpeningTime().equalsIgnoreCase("00:00:00") && (merchant.getClosingTime().equalsIgnoreCase("00:00:00") || merchant.getClosingTime().equalsIgnoreCase("23:59:59"))) {
                    holder.txtAgentShopTime.setVisibility(View.VISIBLE);
                    holder.txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                } else {
                    holder.txtAgentShopTime.setVisibility(View.VISIBLE);
                    // If either conversion produced an empty string, a not-available label is
                    // shown instead of half a range.
                    holder.txtAgentShopTime.setText(startTime.equalsIgnoreCase("") || closedTime.equalsIgnoreCase("") ? context.getString(R.string.not_avaliable) : startTime + " - " + closedTime);
                }
                // The promotion text is hidden only on this path; when times are missing it keeps
                // whatever visibility the holder already had.
                holder.txtAgentPromotion.setVisibility(View.GONE);
            }

            holder.txtCashOutAmount.setVisibility(View.VISIBLE);

            // A zero or negative limit hides the row's line, but the text below is still built and
            // set for it.
            if (merchant.getCashInLimit() > 0.0) {
                holder.txtCashInAmount.setVisibility(View.VISIBLE);
            } else {
                holder.txtCashInAmount.setVisibility(View.GONE);
            }

            if (merchant.getCashOutLimit() > 0.0) {
                holder.txtCashOutAmount.setVisibility(View.VISIBLE);
            } else {
                holder.txtCashOutAmount.setVisibility(View.GONE);
            }

            // The current text size of the target view is passed to the amount formatter, so the
            // formatted amount is built to match that view's size.
            String cashinmax = context.getString(R.string.label_cashin_amount_max_) + " : " + AppUtils2.formatMmkAmount(holder.txtCashInAmount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(merchant.getCashInLimit()), context), 0);
            String cashoutmax = context.getString(R.string.label_cashout_amount_max) + " : " + AppUtils2.formatMmkAmount(holder.txtCashOutAmount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(merchant.getCashOutLimit()), context), 0);

            holder.txtCashInAmount.setText(cashinmax);
            holder.txtCashOutAmount.setText(cashoutmax);

            boolean isFontAvailable = false;

            // The display name falls back from business name to first name, treating null and
            // empty alike, and shows "-------" when both are missing.
            String name = (merchant.getBusinessName() == null || merchant.getBusinessName().isEmpty()) ? ((merchant.getFirstName() == null || merchant.getFirstName().isEmpty()) ? "-------" : merchant.getFirstName()) : merchant.getBusinessName();

            // isFontAvailable records which font the name needed, so the address below is
            // converted to match the title.
            if (textHelper.usesAlternateFont(name)) {
                holder.txtAgentTitle.setTypeface(AppUtils2.getTypefaceByFlag(context, true));
                isFontAvailable = true;
            } else {
                holder.txtAgentTitle.setTypeface(AppUtils2.getTypefaceByFlag(context, false));
            }

            // A number starting with 0095 has its first "00" replaced by "+", so 00959123 becomes
            // +959123; other numbers pass through unchanged, and null or empty becomes "".
            String phone = (merchant.getPhoneNumber() == null || merchant.getPhoneNumber().isEmpty()) ? "" : (merchant.getPhoneNumber().startsWith("0095") ? merchant.getPhoneNumber().replaceFirst("00", "+") : merchant.getPhoneNumber());

            holder.txtAgentTitle.setText(name + "\n" + phone);

            if (isFontAvailable) {

                holder.txtAgentAddress.setText(textHelper.toAlternateFont(AppUtils2.toSafeString(merchant.getOkDollarAddress())));
            } else {
                holder.txtAgentAddress.setText(textHelper.toDefaultFont(AppUtils2.toSafeString(merchant.getOkDollarAddress())));

            }


            // A null or non-positive rating hides the bar, so unrated merchants show no empty
            // stars.
            if (ratingToFloat(merchant.getRating()) != null && ratingToFloat(merchant.getRating()) > 0.0) {
                holder.rbAgentRating.setVisibility(View.VISIBLE);
                holder.rbAgentRating.setRating(ratingToFloat(merchant.getRating()));
            } else {

                holder.rbAgentRating.setVisibility(View.GONE);
            }

            String time_distance_val = "";

            // Travel time needs the user's location and strictly positive merchant coordinates; a
            // zero or negative latitude or longitude skips the estimate and leaves the text empty.
            if (location != null && merchant.getLatidute() > 0.0 && merchant.getLongitude() > 0.0) {

                // computeDistanceBetween returns the great-circle distance in metres.
                double distance = SphericalUtil.computeDistanceBetween(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(merchant.getLatidute(), merchant.getLongitude()));

                // Estimated travel time derived from the distance
                double minuuts = distance / 499.8;

                // Distance in metres divided by 499.8 gives minutes, and 29988 is 499.8 times 60,
                // giving hours. For 3000 m, 3000/499.8 is about 6.0, which rounds up to "6 min".
                // For 40000 m, about 80 minutes is at least 60, so 40000/29988 is about 1.33,
                // which rounds to 1 followed by the hr label.
                time_distance_val = minuuts >= 60 ? String.valueOf(Math.round(distance / 29988)) + context.getString(R.string.hr) : String.valueOf((int) Math.ceil(minuuts) + " " + context.getString(R.string.min));

            }

            SpannableString shop_distance_val = AppUtils2.formatAmountPlain("" + merchant.getShopInMeter(), context);
            Spannable spantitle = new SpannableString(time_distance_val);
            // The travel time is drawn in black, and the shop-distance part appended next is drawn
            // in dark gray within the same text view.
            spantitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spantitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            holder.txtAgentDistance.setText(spantitle);

            Spannable spanstr = new SpannableString(" (" + String.format("%s " + "Km", shop_distance_val) + ")");
            spanstr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), 0, spanstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append adds to the text set just above, so setText must run first or distance text
            // from a recycled row would pile up.
            holder.txtAgentDistance.append(spanstr);

        } catch (Exception e) {
            Log.i("", "Welcome");
        }
    }

    @Override
    public int getItemCount() {
        // Null-safe because merchants is public and updateMerchants may assign null.
        return merchants == null ? 0 : merchants.size();
    }

    /**
     * Replaces the list reference rather than copying it, and it is the only place the location
     * used for travel times is set.
     */
    public void updateMerchants(ArrayList<NearByMerchant> merchants, Location location) {
        this.merchants = merchants;
        this.location = location;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null rating instead of unboxing, so the caller's null check can run
     * before comparing with zero.
     */
    private Float ratingToFloat(Double rating) {
        return rating == null ? null : rating.floatValue();
    }

    public class MerchantPromotionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_agent_pic)
        CircleImageView imgAgentPic;
        @Bind(R.id.txt_agent_title)
        CustomTextView txtAgentTitle;
        @Bind(R.id.txt_agent_type)
        CustomTextView txtAgentType;
        @Bind(R.id.txt_agent_rating_value)
        CustomTextView txtAgentRatingValue;
        @Bind(R.id.txt_agent_rating_value_second)
        CustomTextView txtAgentRatingValueSecond;
        @Bind(R.id.ratingLayout)
        RelativeLayout ratingLayout;
        @Bind(R.id.img_location)
        AppCompatImageView imgLocation;
        @Bind(R.id.txt_agent_address)
        CustomTextView txtAgentAddress;
        @Bind(R.id.relativeLayoutAddress)
        RelativeLayout relativeLayoutAddress;
        @Bind(R.id.img_agent_time)
        ImageView imgAgentTime;
        @Bind(R.id.txt_agent_shop_time)
        CustomTextView txtAgentShopTime;
        @Bind(R.id.relativeLayoutTiming)
        RelativeLayout relativeLayoutTiming;
        @Bind(R.id.img_agent_call)
        AppCompatImageView imgAgentCall;
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.txt_cash_in_amount)
        CustomTextView txtCashInAmount;
        @Bind(R.id.txt_cash_out_amount)
        CustomTextView txtCashOutAmount;
        @Bind(R.id.txt_agent_promotion)
        CustomTextView txtAgentPromotion;
        @Bind(R.id.card_view_near_by_agent)
        RelativeLayout cardViewNearByAgent;
        @Bind(R.id.view_line)
        View viewLine;
        @Bind(R.id.rb_agent_rating)
        CustomRatingBar rbAgentRating;
        @Bind(R.id.txt_agent_distance)
        CustomTextView txtAgentDistance;
        @Bind(R.id.text_time)
        CustomTextView textTime;

        MerchantPromotionViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the paired ViewBinder, so they are set before
            // bindMerchant is ever called with this holder.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.img_agent_call, R.id.card_view_near_by_agent})
        public void onViewClicked(View view) {
            // getAdapterPosition is -1 while the row is being removed or its position is not yet
            // known; such taps are dropped, as are taps when the list is null or empty.
            if (getAdapterPosition() > -1 && merchants != null && merchants.size() > 0) {
                switch (view.getId()) {
                    case R.id.img_agent_call:

                        // Ignore repeated taps within two seconds
                        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                            return;
                        }
                        // The timestamp is recorded only for accepted taps, so a fast series of
                        // taps is measured from the first one accepted, not from the latest.
                        lastClickTime = SystemClock.elapsedRealtime();

                        // The call icon reports through applyValue with action code 1, passing the
                        // merchant and its current position.
                        clickListener.applyValue(merchants.get(getAdapterPosition()), getAdapterPosition(), 1);

                        break;
                    case R.id.card_view_near_by_agent:

                        if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        // The card tap uses resetValue with action code 2 and shares the same
                        // guard, so a call tap followed within two seconds by a card tap is also
                        // ignored.
                        clickListener.resetValue(merchants.get(getAdapterPosition()), getAdapterPosition(), 2);
                        break;
                }
            }
        }
    }

}
