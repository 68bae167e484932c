/*
 * Renders a list of agent place records as rows. For the record at a position, bindItem fills
 * opening hours, cash-in and cash-out lines, name and phone, address, rating, and a
 * travel-time-plus-distance line. Records come from the public agents list, and travel time needs
 * currentLocation; with no list there are no rows, and with no location the time is left empty.
 * The context is refreshed from the row's view on each bind and used for string and colour
 * lookups. Any exception during a bind is caught and printed, so the row keeps whatever was set
 * before the failure.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.List;

import garteto.AppUtils2;
import garteto.DateFormatter;
import com.google.maps.android.SphericalUtil;
import garteto.PlaceRecord;

public class ExpandableListAdapter extends RecyclerView.Adapter

{
    /**
     * Replaced on every bind with the row view's context, so it holds a value only after the first
     * bind.
     */
    private Context context;

    /**
     * Public so callers can assign the records directly; a null list makes getItemCount report
     * zero rows.
     */
    public List<PlaceRecord> agents;

    /**
     * While this is null, bindItem skips the travel-time calculation.
     */
    private Location currentLocation;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_near_by_agent_new_expandable, parent, false);
        return new ViewHolder(itemView);
    }


    public void bindItem(ViewHolder holder, final int position)
    {
        try
        {
            context = holder.itemView.getContext();
            PlaceRecord accountDetail = agents.get(position);

            // Both times must be present after toSafeString, which treats null, blank and the text
            // "null" as empty; otherwise the row falls through to the always-open label.
            if (!toSafeString(accountDetail.getOpeningTime()).isEmpty() && !toSafeString(accountDetail.getClosingTime()).isEmpty())
            {
                String reportTime = accountDetail.getOpeningTime();
                // Any "Z" is removed before the time is converted between the two named
                // DateFormatter patterns.
                reportTime = reportTime.replace("Z", "");
                String openingTime = DateFormatter.getInstance().format(reportTime, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                reportTime = accountDetail.getClosingTime();
                reportTime = reportTime.replace("Z", "");
                String closingTime = DateFormatter.getInstance().format(reportTime, DateFormatter.DateFormatType.OUTPUT_HH_MM_SS_, DateFormatter.DateFormatType.OUTPUT_HH_MM_A);

                // The raw times are compared, not the formatted ones. Opening at 00:00:00 with
                // closing at 00:00:00 or 23:59:59 counts as open all day. Example: 00:00:00 to
                // 23:59:59 shows the always-open string, and 09:00:00 to 17:00:00 shows the
                // formatted range.
                if (accountDetail.getOpeningTime().equalsIgnoreCase("00:00:00") &&
                        (accountDetail.getClosingTime().equalsIgnoreCase("00:00:00") ||
                                accountDetail.getClosingTime().equalsIgnoreCase("23:59:59")))
                {

                    holder.txtAgentShopTime.setVisibility(View.VISIBLE);
                    holder.txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));

                }
                else
                {
                    holder.txtAgentShopTime.setVisibility(View.VISIBLE);

                    // If either formatted time comes back empty, the row shows the not-available
                    // string instead of a half-filled range.
                    holder.txtAgentShopTime.setText(openingTime.equalsIgnoreCase("") ? context.getString(com.melvivia.digitalkyats.R.string.not_avaliable) :
                            (closingTime.equalsIgnoreCase("") ? context.getString(com.melvivia.digitalkyats.R.string.not_avaliable) : (openingTime + " - " + closingTime)));
                }

                // The promotion line is hidden only on this path; when either time is missing, its
                // visibility is left as the layout or an earlier bind set it.
                holder.txtAgentPromotion.setVisibility(View.GONE);

            }
            else
            {
                holder.txtAgentShopTime.setVisibility(View.VISIBLE);
                holder.txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
            }

            holder.txt_cash_out_amount.setVisibility(View.VISIBLE);

            // The cash-in line is shown only for a positive latitude value and the cash-out line
            // only for a positive longitude value; the check below overrides the visibility set
            // just above.
            if (accountDetail.getLatitude() > 0)
                holder.txt_cash_in_amount.setVisibility(View.VISIBLE);
            else
                holder.txt_cash_in_amount.setVisibility(View.GONE);

            if (accountDetail.getLongitude() > 0)
                holder.txt_cash_out_amount.setVisibility(View.VISIBLE);
            else
                holder.txt_cash_out_amount.setVisibility(View.GONE);


            // Each label is the string resource, then " : ", then the value run through
            // formatAmountOrInt and formatMmkAmount, which also receives the target view's text
            // size.
            String cashInTxt = context.getString(R.string.label_cashin_amount_max_) + " : " + AppUtils2.formatMmkAmount(holder.txt_cash_in_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(accountDetail.getLatitude()), context), 0);
            String cashOutTxt = context.getString(R.string.label_cashout_amount_max) + " : " + AppUtils2.formatMmkAmount(holder.txt_cash_out_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(accountDetail.getLongitude()), context), 0);

            holder.txt_cash_in_amount.setText(cashInTxt);
            holder.txt_cash_out_amount.setText(cashOutTxt);


            // The name falls back from business name to first name to a dashed placeholder, and
            // empty strings count as missing.
            String businessName = "";
            if (accountDetail.getBusinessName() != null && !accountDetail.getBusinessName().isEmpty())
            {
                businessName = accountDetail.getBusinessName();
            }
            else if (accountDetail.getFirstName() != null && !accountDetail.getFirstName().isEmpty())
            {
                businessName = accountDetail.getFirstName();
            }
            else
                businessName = "-------";

            String phone = "";
            if (accountDetail.getPhoneNumber() != null && !accountDetail.getPhoneNumber().isEmpty())
            {
                String number = accountDetail.getPhoneNumber();
                // Numbers starting with 0095 get their leading 00 replaced by +, so 00959123
                // becomes +959123; other numbers are shown unchanged.
                if (number.startsWith("0095"))
                {
                    number = number.replaceFirst("00", "+");
                }
                phone = number;
            }


            // Name and phone share one view on two lines, and with no phone the second line is
            // empty.
            holder.txtAgentTitle.setText(businessName + "\n" + phone);

            StringBuilder addressTxt = new StringBuilder();
            if (accountDetail.getLine1() != null && !accountDetail.getLine1().isEmpty())
            {
                addressTxt.append(accountDetail.getLine1());
                addressTxt.append(",");
            }

            if (accountDetail.getLine2() != null && !accountDetail.getLine2().isEmpty())
            {
                addressTxt.append(accountDetail.getLine2());
                addressTxt.append(",");
            }

            if (accountDetail.getCityName() != null && !accountDetail.getCityName().isEmpty() && !accountDetail.getCityName().equalsIgnoreCase("na"))
            {
                addressTxt.append(accountDetail.getCityName());
                addressTxt.append(",");
            }

            if (accountDetail.getCountry() != null && !accountDetail.getCountry().isEmpty())
            {
                addressTxt.append(accountDetail.getCountry());
            }

            if (addressTxt.toString().length() > 3)
            {
                addressTxt.toString();
            }

            // The address view shows the record's address field through toSafeString, so null or
            // the text "null" shows as empty.
            holder.txtAgentAddress.setText(toSafeString(accountDetail.getAddress()));

            // toRating maps null to null, so the null check must come before the comparison to
            // avoid unboxing a null; the bar is shown only for a rating above zero.
            if (toRating(accountDetail.getRating()) != null && toRating(accountDetail.getRating()) > 0)
            {
                holder.rbAgentRating.setVisibility(View.VISIBLE);
                holder.rbAgentRating.setRating(toRating(accountDetail.getRating()));
            }
            else
                holder.rbAgentRating.setVisibility(View.GONE);
            String formattedDuration = "";

            if (currentLocation != null)
            {

                // Distance is measured in metres between the device location and the record's
                // location; a record without a location throws here, and the catch below ends the
                // bind.
                LatLng position1 = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());

                LatLng position2 = new LatLng(accountDetail.getCurrentLocation().getLatitude(), accountDetail.getCurrentLocation().getLongitude());

                Location endPoint = new Location("agent");
                endPoint.setLatitude(accountDetail.getCurrentLocation().getLatitude());
                endPoint.setLongitude(accountDetail.getCurrentLocation().getLongitude());

                double distance = SphericalUtil.computeDistanceBetween(position1, position2);

                // estimated travel time in minutes
                double minutes = distance / 499.8;

                // At 60 minutes or more, the time is shown in whole hours: 29988 is 499.8 times
                // 60, so this is minutes / 60 rounded. Example: 40000 m gives 80.03 minutes, and
                // round(1.33) shows 1 hr; 1000 m gives 2.0008 minutes, which is rounded up to 3
                // min.
                if(minutes>=60)
                {
                    formattedDuration = String.valueOf(Math.round(distance / 29988.0)) + context.getString(com.melvivia.digitalkyats.R.string.hr);
                }
                else
                {
                    int tempMinAbsoluteDiff = (int) Math.ceil(minutes); // in mins

                    formattedDuration = String.valueOf(tempMinAbsoluteDiff + " " + context.getString(com.melvivia.digitalkyats.R.string.min));

                }
            }

            // The kilometre figure comes from the record's own distance field, not from the
            // distance computed above.
            SpannableString distanceKm = AppUtils2.formatAmountPlain("" + Double.valueOf(accountDetail.getDistanceInKm()), context);

            Spannable sbTime1;
            sbTime1 = new SpannableString(formattedDuration);
            // The time part is black and the kilometre part dark gray. The time is set first and
            // the kilometre text appended, so with no current location the view shows only " (x
            // Km)".
            sbTime1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, sbTime1.length(), 33);

            holder.txtAgentDistance.setText(sbTime1);
            Spannable sbTime = new SpannableString(" (" + String.format("%s Km", distanceKm) + ")");
            sbTime.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), 0, sbTime.length(), 33);

            holder.txtAgentDistance.append(sbTime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Returns null for a null rating so callers can tell a missing rating from zero.
     */
    private Float toRating(Double rating)
    {
        return null == rating ? null : rating.floatValue();
    }


    /**
     * Null, blank and the word "null" in any case, all judged after trimming, become an empty
     * string; other values are returned untrimmed, so " 9:00 " stays " 9:00 ".
     */
    public String toSafeString(Object object)
    {
        if (object == null || object.toString().trim().equalsIgnoreCase(""))
        {
            return "";
        }
        else if (object.toString().trim().equalsIgnoreCase("null"))
        {
            return "";
        }
        else
        {
            return object.toString();
        }
    }

    @Override
    public int getItemCount()
    {
        if (agents == null)
        {
            return 0;
        }
        return agents.size();
    }

    /**
     * Field names and types must match the ids and casts in the generated binder that
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder

    {
        @Bind(R.id.img_agent_pic)
        CircleImageView imgAgentPic;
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
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.txt_agent_promotion)
        CustomTextView txtAgentPromotion;
        @Bind(R.id.card_view_near_by_agent)
        RelativeLayout cardViewNearByAgent;
        @Bind(R.id.txt_agent_distance)
        CustomTextView txtAgentDistance;
        @Bind(R.id.txt_cash_in_amount)
        CustomTextView txt_cash_in_amount;
        @Bind(R.id.txt_cash_out_amount)
        CustomTextView txt_cash_out_amount;
        @Bind(R.id.txt_bank_title)
        CustomTextView txt_bank_title;


        public ViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
