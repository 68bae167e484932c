/*
 * Lists nearby agents from PlaceRecord entries and reports a card tap or a call-icon tap to an
 * OnAgentClickListener. setAgents replaces the list. onBindViewHolder builds each row's title,
 * hours, address and rating from the record and stores the record on the holder. The holder's
 * onViewClicked passes that record back with a flag that tells the two taps apart.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.ui.CrashActivity;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

import garteto.DateFormatter;
import garteto.PlaceRecord;

public class NearByAgentListAdapter extends RecyclerView.Adapter<NearByAgentListAdapter.ViewHolder> {
    /**
     * Taken from CrashActivity.getContext() instead of from a parent view. It is used for
     * inflating rows and for reading string resources while binding.
     */
    private Context context;
    private List<PlaceRecord> agents;
    private OnAgentClickListener listener;

    public NearByAgentListAdapter(OnAgentClickListener listener) {
        this.listener = listener;
        this.context = CrashActivity.getContext();
        agents = new ArrayList<>();
    }

    /**
     * A null list is ignored, so agents is never null and getItemCount needs no guard. The list is
     * kept by reference, not copied.
     */
    public void setAgents(List<PlaceRecord> agents) {
        if (agents != null) {
            this.agents = agents;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than parent.getContext(), with attachToRoot
        // false so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_near_by_agent, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlaceRecord placeRecord = agents.get(position);
        // The record is stored before the try block, so clicks report the right agent even if
        // filling the views fails part way.
        holder.setAgent(placeRecord);
        try {
            String openingTime = "", closingTime = "";
            // Any "Z" is removed from the text before it is parsed as LOCALE_T and re-formatted as
            // OUTPUT_HH_MM_A. A null or empty time stays "", which the shop-time text below treats
            // as unknown.
            openingTime = placeRecord.getOpeningTime() == null || placeRecord.getOpeningTime().isEmpty() ? "" : DateFormatter.getInstance().format(placeRecord.getOpeningTime().replace("Z", ""), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

            closingTime = placeRecord.getClosingTime() == null || placeRecord.getClosingTime().isEmpty() ? "" : DateFormatter.getInstance().format(placeRecord.getClosingTime().replace("Z", ""), DateFormatter.DateFormatType.LOCALE_T, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

            // Promotion and distance are hidden on every bind, which also resets recycled rows.
            holder.txtAgentPromotion.setVisibility(View.GONE);
            if (!placeRecord.getIsOpenAlways()) {
                // For an agent that is not always open, the text falls back to not_avaliable when
                // either time is "". Otherwise it shows "opening - closing".
                holder.txtAgentShopTime.setText(openingTime.equalsIgnoreCase("") ?
                        context.getString(R.string.not_avaliable) : closingTime.equalsIgnoreCase("") ?
                        context.getString(R.string.not_avaliable) : openingTime + " - " + closingTime);
            } else {
                holder.txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
            }

            holder.txtAgentDistance.setVisibility(View.GONE);

            // Title name priority: business name, then first name, then "-------" when both are
            // null or empty.
            String folded = placeRecord.getBusinessName() == null || placeRecord.getBusinessName().isEmpty() ? placeRecord.getFirstName() == null || placeRecord.getFirstName().isEmpty() ? "-------" : placeRecord.getFirstName() : placeRecord.getBusinessName();
            // A number starting with "0095" has its first "00" replaced, so "0095123" becomes
            // "+95123". Other numbers are shown as they are, and a missing number leaves an empty
            // second title line.
            String phoneNo = placeRecord.getPhoneNumber() == null || placeRecord.getPhoneNumber().isEmpty() ? "" : placeRecord.getPhoneNumber().startsWith("0095") ? placeRecord.getPhoneNumber().replaceFirst("00", "+") : placeRecord.getPhoneNumber();
            holder.txtAgentTitle.setText(folded + "\n" + phoneNo);

            String address = "Address not found";
            // Appends line1, line2, city and country in that order, each followed by a comma
            // except country, and skips null or empty parts. A city equal to "na" (any case) is
            // also skipped.
            StringBuilder addressBuilder = new StringBuilder();
            if (placeRecord.getLine1() != null && !placeRecord.getLine1().isEmpty()) {
                addressBuilder.append(placeRecord.getLine1());
                addressBuilder.append(",");
            }
            if (placeRecord.getLine2() != null && !placeRecord.getLine2().isEmpty()) {
                addressBuilder.append(placeRecord.getLine2());
                addressBuilder.append(",");
            }
            if (placeRecord.getCityName() != null && !placeRecord.getCityName().isEmpty() && !placeRecord.getCityName().equalsIgnoreCase("na")) {
                addressBuilder.append(placeRecord.getCityName());
                addressBuilder.append(",");
            }
            if (placeRecord.getCountry() != null && !placeRecord.getCountry().isEmpty()) {
                addressBuilder.append(placeRecord.getCountry());

            }
            // Any result of three characters or fewer falls back to "Address not found". For
            // example, country "MM" alone has length 2 and falls back, while "A,MM" has length 4
            // and is kept.
            address = addressBuilder.toString().length() > 3 ? addressBuilder.toString() : address;

            holder.txtAgentAddress.setText(address);
            // The rating passes through String.valueOf, so a null or non-numeric value fails to
            // parse, and the bar shows 0 instead of the exception stopping the bind.
            float rating = 0;
            try {
                rating = Float.parseFloat(String.valueOf(placeRecord.getRating()));
            } catch (Exception e) {
                // unparsable rating is shown as 0
            }
            holder.rbAgentRating.setRating(rating);

        } catch (Exception ex) {
            // Any other failure is printed and ends the bind for this row. Views not yet set keep
            // whatever they showed before.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Safe without a null check because the constructor and setAgents never store null.
        return agents.size();
    }

    /**
     * isCall is true for a tap on the call icon and false for a tap on the card.
     */
    public interface OnAgentClickListener {
        void onAgentClick(PlaceRecord agent, boolean isCall);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @Bind(R.id.txt_agent_fees)
        CustomTextView txtAgentFees;
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.txt_agent_promotion)
        CustomTextView txtAgentPromotion;
        @Bind(R.id.card_view_near_by_agent)
        FrameLayout cardViewNearByAgent;

        /**
         * Set by onBindViewHolder on each bind, so a recycled holder always reports the record it
         * now shows.
         */
        private PlaceRecord agent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setAgent(PlaceRecord agent) {
            this.agent = agent;
        }

        @OnClick({R.id.card_view_near_by_agent, R.id.img_agent_call})
        public void onViewClicked(View view) {
            // Ids other than the card and the call icon fall through without calling the listener.
            switch (view.getId()) {
                case R.id.card_view_near_by_agent:
                    listener.onAgentClick(agent, false);
                    break;
                case R.id.img_agent_call:
                    listener.onAgentClick(agent, true);
                    break;
            }
        }
    }
}
