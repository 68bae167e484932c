/*
 * Feeds a RecyclerView with rows built from a list of PlaceRecord agents, plus an optional
 * trailing footer row and a whole-list no-internet state. The flags set through setShowContent and
 * setShowFooter decide, in getItemCount and getItemViewType, which row types appear;
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills agent rows with name and
 * phone, opening hours, cash-in and cash-out maxima, address, rating, and travel time from the
 * device location given to the constructor. Taps on a row card, its call icon or the retry button
 * go to the ItemEventListener with the row position.
 */
package com.melvivia.digitalkyats.ui.NewGui.paymentScreen.cashinnearby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;

import garteto.AppUtils2;
import garteto.DateFormatter;
import com.google.maps.android.SphericalUtil;
import garteto.ItemEventListener;
import garteto.PlaceRecord;

public class NearByServicesListAdapterCashIn extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: the constructor and setAgents store the caller's list itself, so outside
     * changes to it need a notify call before the list redraws.
     */
    public ArrayList<PlaceRecord> agents;
    private Context context;
    private ItemEventListener listener;
    private LayoutInflater inflater;
    // The footer row uses TYPE_EMPTY, so it shows the empty layout
    private final int TYPE_EMPTY = 2;
    /**
     * Type codes returned by getItemViewType and matched in onCreateViewHolder; the values must
     * stay distinct.
     */
    private final int TYPE_PROGRESS = 1;
    private final int TYPE_NO_INTERNET = 3;
    private final int TYPE_ITEM = 4;
    private final int TYPE_BOTTOM_SPACE=5;
    /**
     * showFooter adds one trailing row. While showContent is false, which it is initially, every
     * counted row renders as the no-internet layout until setShowContent(true) is called.
     */
    private boolean showFooter = false;
    private boolean showContent = false;
    /**
     * Device position used for travel-time estimates; when it is null the estimate is skipped.
     */
    private Location location = null;

    /**
     * Gives an empty string for null, for text that is blank after trimming, or for the word null
     * in any case. Anything else comes back untrimmed, so " Cafe " keeps its spaces while " NULL "
     * becomes empty.
     */
    public String safeString(Object s) {
        if (s == null) {
            return "";
        } else if (s.toString().trim().equalsIgnoreCase("")) {
            return "";
        } else if (s.toString().trim().equalsIgnoreCase("null")) {
            return "";
        } else {
            return s.toString();
        }
    }

    /**
     * Keeps its own LayoutInflater from the given context, which is used for every row type except
     * the progress row.
     */
    public NearByServicesListAdapterCashIn(Context context, ArrayList<PlaceRecord> agents, ItemEventListener listener, Location location) {
        this.context = context;
        this.agents = agents;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        this.location = location;
    }


    /**
     * Maps each type code to its layout and holder; a code that matches no case returns null. The
     * progress row inflates with the parent's inflater, the others with the constructor's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        ViewGroup view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        switch (i) {

            case TYPE_PROGRESS: {
                view = (ViewGroup) inflater.inflate(R.layout.request_money_progress_item, parent, false);
                viewHolder = new ProgressViewHolder(view);
                return viewHolder;
            }

            case TYPE_EMPTY: {
                view = (ViewGroup) this.inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                if (view != null) {
                    return new EmptyViewHolder(view);
                }
            }
            case TYPE_NO_INTERNET: {
                view = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity, parent, false);
                if (view != null) {
                    return new NoInternetViewHolder(view);
                }
            }
            case TYPE_ITEM: {
                view = (ViewGroup) this.inflater.inflate(R.layout.list_item_near_by_agent_new, parent, false);
                if (view != null) {
                    return new ViewHolder(view);
                }
            }
            case TYPE_BOTTOM_SPACE:{
                view = (ViewGroup) this.inflater.inflate(R.layout.near_by_bottom_space_layout, parent, false);
                if (view != null) {
                    return new NearByServicesListAdapterCashIn.BottomSpaceViewHolder(view);
                }
            }

        }
        return null;
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof ViewHolder) {
            try {
                PlaceRecord item = agents.get(position);
                String openTime = "", closeTime = "";
                // Hours are shown only when safeString leaves both times non-empty; otherwise the
                // row says open always. A trailing Z is stripped before DateFormatter converts
                // each time from the OUTPUT_HH_MM_SS_ type to the OUTPUT_HH_MM_A type.
                if (!safeString(item.getOpeningTime()).isEmpty() && !safeString(item.getClosingTime()).isEmpty()) {
                    openTime = DateFormatter.getInstance().format(item.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);
                    closeTime = DateFormatter.getInstance().format(item.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                    // Round-the-clock test on the raw strings: an opening of 00:00:00 with a
                    // closing of 00:00:00 or 23:59:59 shows open always. A value ending in Z fails
                    // this match and falls through to the formatted range.
                    if (item.getOpeningTime().equalsIgnoreCase("00:00:00") && (item.getClosingTime().equalsIgnoreCase("00:00:00") || item.getClosingTime().equalsIgnoreCase("23:59:59"))) {
                        ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                    } else {
                        ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).txtAgentShopTime.setText(openTime.equalsIgnoreCase("") ?
                                context.getString(R.string.not_avaliable) : closeTime.equalsIgnoreCase("") ? context.getString(R.string.not_avaliable) : openTime + " - " + closeTime);
                    }
                    ((ViewHolder) holder).txtAgentPromotion.setVisibility(View.GONE);

                } else {
                    ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                }

                ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.VISIBLE);
                // getLatitude feeds the cash-in maximum and getLongitude the cash-out maximum
                // below. Each label shows only when its value is above zero, so 0 hides it.
                if (item.getLatitude() > 0) ((ViewHolder) holder).txt_cash_in_amount.setVisibility(View.VISIBLE);
                else ((ViewHolder) holder).txt_cash_in_amount.setVisibility(View.GONE);
                if (item.getLongitude() > 0) ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.VISIBLE);
                else ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.GONE);

                // The label's own text size goes to AppUtils2.formatMmkAmount with the amount
                // text; the string is built even when the label is hidden.
                String cashInData = context.getString(R.string.label_cashin_amount_max_)
                        + " : " + AppUtils2.formatMmkAmount(((ViewHolder) holder).txt_cash_in_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(item.getLatitude()), context), 0);

                String cashOutData = context.getString(R.string.label_cashout_amount_max) + " : "
                        + AppUtils2.formatMmkAmount(((ViewHolder) holder).txt_cash_out_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(item.getLongitude()), context), 0);

                ((ViewHolder) holder).txt_cash_in_amount.setText(cashInData);
                ((ViewHolder) holder).txt_cash_out_amount.setText(cashOutData);
                // The title uses the business name, or the first name when the business name is
                // null or empty, then a newline and the phone number; either part may be empty.
                String busName = "";
                String agentPhoneNumber = "";

                if (item.getBusinessName() != null && !item.getBusinessName().isEmpty()) {
                    busName = item.getBusinessName();
                }

                if (item.getFirstName() != null && !item.getFirstName().isEmpty()) {

                    if (busName.isEmpty()) busName = item.getFirstName();
                }
                if (item.getPhoneNumber() != null && !item.getPhoneNumber().isEmpty()) {

                    agentPhoneNumber = item.getPhoneNumber();


                }

                // A 0095 prefix is rewritten to +95, so 0095912 becomes +95912; other numbers are
                // shown as stored.
                if (agentPhoneNumber.startsWith("0095")) {
                    agentPhoneNumber = agentPhoneNumber.replaceFirst("00", "+");
                }
                ((ViewHolder) holder).txtAgentTitle.setText(busName + "\n" + agentPhoneNumber);


                StringBuilder address = new StringBuilder();
                if (item.getLine1() != null && !item.getLine1().isEmpty()) {
                    address.append(item.getLine1()).append(",");
                }
                if (item.getLine2() != null && !item.getLine2().isEmpty()) {
                    address.append(item.getLine2()).append(",");
                }
                if (item.getCityName() != null && !item.getCityName().isEmpty() && !item.getCityName().equalsIgnoreCase("na")) {
                    address.append(item.getCityName()).append(",");
                }
                if (item.getCountry() != null && !item.getCountry().isEmpty()) {
                    address.append(item.getCountry());
                }
                if (address.toString().length() > 3) {
                    String s = address.toString();
                }
                ((ViewHolder) holder).txtAgentAddress.setText(safeString(item.getAddress()));


                // toFloat turns a null rating into null before the comparison, so a missing rating
                // hides the bar instead of throwing on unboxing; only a positive value shows it.
                if (toFloat(item.getRating()) != null && toFloat(item.getRating()) > 0) {
                    ((ViewHolder) holder).rbAgentRating.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).rbAgentRating.setRating(toFloat(item.getRating()));
                } else {
                    ((ViewHolder) holder).rbAgentRating.setVisibility(View.GONE);
                }


                String duration = "";

                // Travel time is estimated only when a device location was given and the record
                // has a current location. Otherwise duration stays "" and only the km text shows.
                if (this.location != null && item.getCurrentLocation() != null) {
                    // SphericalUtil.computeDistanceBetween gives the great-circle distance in
                    // metres between the two points, not a road distance.
                    LatLng lat_lon = new LatLng(this.location.getLatitude(), this.location.getLongitude());
                    LatLng place_lat_lon = new LatLng(item.getCurrentLocation().getLatitude(), item.getCurrentLocation().getLongitude());

                    Location pickupLocation = new Location("agent");
                    pickupLocation.setLatitude(item.getCurrentLocation().getLatitude());
                    pickupLocation.setLongitude(item.getCurrentLocation().getLongitude());

                    double distance = SphericalUtil.computeDistanceBetween(lat_lon, place_lat_lon);

                    double estTime;

                    estTime = distance / 499.8;  // minutes at about 500 metres per minute

                    // Under an hour, minutes are rounded up: 3000 m gives 6.0024 and shows 7 min.
                    // From 60 minutes on, hours are the distance over 29988 m (60 × 499.8),
                    // rounded: 45000 m gives 1.5006 and shows 2 followed directly by the hr
                    // string, with no space.
                    if (estTime >= 60) {
                        duration = String.valueOf(Math.round(distance / 29988) + context.getString(R.string.hr));
                    } else {
                        duration = String.valueOf((int) Math.ceil(estTime) + " " + context.getString(R.string.min));
                    }
                }


                // The km figure comes from the record's getDistanceInKm, not from the distance
                // computed above, so the two may disagree.
                SpannableString distanceValue = AppUtils2.formatAmountPlain("" + item.getDistanceInKm(), context);
                Spannable lblDuration = new SpannableString(duration);
                // The duration is coloured black and set first, so the km text appended next
                // follows it.
                lblDuration.setSpan(new ForegroundColorSpan(Color.BLACK), 0, lblDuration.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((ViewHolder) holder).txtAgentDistance.setText(lblDuration);

                // String.format with %s reduces distanceValue to plain text, dropping its spans.
                // The whole bracket is then coloured dark gray, giving text such as "7 min (X
                // Km)", or " (X Km)" alone when no estimate ran.
                Spannable distancewithoutConversion = new SpannableString(" (" + String.format("%s Km", distanceValue) + ")");
                distancewithoutConversion.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), 0, distancewithoutConversion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((ViewHolder) holder).txtAgentDistance.append(distancewithoutConversion);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Null-safe narrowing, so callers can test for a missing rating; a present Double loses
     * precision to float.
     */
    private Float toFloat(Double value) {
        return (value == null) ? null : Float.valueOf(value.floatValue());
    }


    @Override
    public int getItemCount() {
        // The footer adds one row after the agents: 3 agents with the footer give 4 rows, the last
        // at position 3.
        if (showFooter)
            return agents.size() + 1;
        else
            return agents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showContent is checked first, so while it is false every position, the footer included,
        // is a no-internet row.
        if (!showContent) return TYPE_NO_INTERNET;
        return (showFooter && position >= agents.size()) ? TYPE_EMPTY : TYPE_ITEM;
    }


    /**
     * Neither setter notifies the adapter, so a refresh such as setAgents must follow for the
     * change to show.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowContent(boolean showContent) {
        this.showContent = showContent;
    }


    /**
     * onBindViewHolder only switches this holder's bar to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_agent_pic)
        ImageView imgAgentPic;
        @Bind(R.id.txt_agent_title)
        CustomTextView txtAgentTitle;
        @Bind(R.id.txt_agent_type)
        CustomTextView txtAgentType;
        @Bind(R.id.txt_agent_rating_value)
        CustomTextView txtAgentRatingValue;
        @Bind(R.id.rb_agent_rating)
        CustomRatingBar rbAgentRating;
        @Bind(R.id.txt_agent_rating_value_second)
        CustomTextView txtAgentRatingValueSecond;
        @Bind(R.id.ratingLayout)
        RelativeLayout ratingLayout;
        @Bind(R.id.img_location)
        ImageView imgLocation;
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
        @Bind(R.id.txt_agent_distance)
        CustomTextView txtAgentDistance;
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.txt_agent_promotion)
        CustomTextView txtAgentPromotion;
        @Bind(R.id.card_view_near_by_agent)
        RelativeLayout cardViewNearByAgent;

        @Bind(R.id.txt_cash_out_amount)
        CustomTextView txt_cash_out_amount;
        @Bind(R.id.txt_cash_in_amount)
        CustomTextView txt_cash_in_amount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.card_view_near_by_agent, R.id.img_agent_call})
        public void onViewClicked(View view) {
            // getAdapterPosition is -1 while the row is detached from the adapter, and such clicks
            // are ignored, as are clicks on an empty list. The card calls onSendClicked and the
            // call icon onDeleteClicked, passing the trailing 2 or 1 unchanged.
            if (getAdapterPosition() > -1 && agents != null && agents.size() > 0) {
                switch (view.getId()) {
                    case R.id.card_view_near_by_agent:
                        listener.onSendClicked(agents.get(getAdapterPosition()), getAdapterPosition(), 2);
                        break;
                    case R.id.img_agent_call:
                        listener.onDeleteClicked(agents.get(getAdapterPosition()), getAdapterPosition(), 1);
                        break;
                }
            }
        }


    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * The layout must contain a view with id retry, or the constructor throws on the null lookup.
     * A tap hands the row position to listener.retrieveInternet unless the row is detached.
     */
    class NoInternetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        NoInternetViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.retry:
                    if (getAdapterPosition() != -1) {
                        listener.retrieveInternet(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {
        BottomSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }



    /**
     * Replaces the list reference and redraws every row; this is the only method here that
     * notifies the adapter.
     */
    public void setAgents(ArrayList<PlaceRecord> agents) {
        this.agents = agents;
        notifyDataSetChanged();
    }

}
