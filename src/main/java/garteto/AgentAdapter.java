/*
 * Shows agent or user profiles as cards in a RecyclerView, with name, phone, address, rating, open
 * or closed status, travel time and distance. Binding reads each UserProfile and fills the
 * holder's views. A tap on a card flips that profile's pre-selected flag and refreshes the whole
 * list. The rebind then uses selectedPosition to play a flip animation only on the tapped row. The
 * host supplies the profile list and an AgentActionListener, which gets onRefresh on every bind
 * and onAgentSelected when the agent icon is tapped.
 */
package garteto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.UserProfile;
import com.melvivia.digitalkyats.cash_in_out.general.services.LocationService;
import com.melvivia.digitalkyats.customView.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import com.google.maps.android.SphericalUtil;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentViewHolder> {
    /**
     * Stored by setListener; the interface has no methods, so this adapter never calls it.
     */
    AgentClickListener listener;
    private AgentActionListener actionListener;
    /**
     * Positions in this list are what getSelectedProfiles and toggleSelection index into.
     */
    public List<UserProfile> profiles;
    Context context;
    /**
     * Position of the card tapped last, or -1 when no flip animation is pending; updateRotation
     * resets it after animating.
     */
    private int selectedPosition = -1;
    /**
     * Holds list positions, not profile ids; getSelectedProfiles looks each one up in profiles.
     */
    public Set<Integer> selectedIds = new HashSet<>();
    /**
     * Rebuilt from scratch at each bind, so it only ever holds the name of the row being bound.
     */
    StringBuilder nameBuilder = new StringBuilder();
    StringBuilder addressBuilder = new StringBuilder();
    /**
     * Overwritten only when the bound profile has a phone number, so between binds it holds the
     * number of the last such profile.
     */
    private String phoneNumber = "";
    private boolean selectionMode = false;
    private boolean animating = false;

    /**
     * Caches the card's child views, found once per inflated row, so binding does not search the
     * view tree again.
     */
    public class AgentViewHolder extends RecyclerView.ViewHolder {
        CustomTextView addressText;
        CircleImageView agentPicture;
        RelativeLayout backLayout;
        ImageView callIcon;
        RelativeLayout cardNearbyAgent;
        CardView cardFull;
        CustomTextView distanceText;
        RelativeLayout frontLayout;
        View lineView;
        ImageView mobileAgentIcon;
        CustomTextView nameText;
        CustomRatingBar ratingBar;
        CustomTextView statusText;
        CustomTextView timeText;

        public AgentViewHolder(View itemView) {
            super(itemView);
            this.nameText = (CustomTextView) itemView.findViewById(R.id.text_name);
            this.addressText = (CustomTextView) itemView.findViewById(R.id.text_address);
            this.statusText = (CustomTextView) itemView.findViewById(R.id.text_status);
            this.ratingBar = (CustomRatingBar) itemView.findViewById(R.id.text_rating);
            this.timeText = (CustomTextView) itemView.findViewById(R.id.text_time);
            this.distanceText = (CustomTextView) itemView.findViewById(R.id.txt_agent_distance);
            this.agentPicture = (CircleImageView) itemView.findViewById(R.id.img_agent_pic);
            this.mobileAgentIcon = (ImageView) itemView.findViewById(R.id.image_mobile_agent);
            this.callIcon = (ImageView) itemView.findViewById(R.id.image_call);
            this.cardNearbyAgent = (RelativeLayout) itemView.findViewById(R.id.card_view_near_by_agent);
            this.frontLayout = (RelativeLayout) itemView.findViewById(R.id.icon_front);
            this.backLayout = (RelativeLayout) itemView.findViewById(R.id.icon_back);
            this.cardFull = (CardView) itemView.findViewById(R.id.card_full);
            this.lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Marker type with no methods; only passed to setListener.
     */
    public interface AgentClickListener {
    }

    @Override
    public void onBindViewHolder(AgentViewHolder holder, int position) {
        bindAgentViewHolder(holder, position);
    }

    @Override
    public AgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAgentViewHolder(parent, viewType);
    }

    public Set<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Keeps the caller's set object itself, so later changes the caller makes to it show up in
     * getSelectedIds, and it turns selectionMode on.
     */
    public void setSelectedIds(Set<Integer> selectedIds) {
        this.selectionMode = true;
        this.selectedIds = selectedIds;
    }

    /**
     * Turns each stored position into a profile. A position past the end of the list is skipped
     * and its stack trace printed, so the result can be shorter than the set. It follows the set's
     * iteration order, which for a HashSet is not position order.
     */
    public List<UserProfile> getSelectedProfiles() {
        List<UserProfile> selectedProfiles = new ArrayList<>();
        Set<Integer> ids = getSelectedIds();
        Integer[] idArray = ids.toArray(new Integer[ids.size()]);
        for (int i = 0; i < idArray.length; i++) {
            try {
                selectedProfiles.add(this.profiles.get(idArray[i].intValue()));
            } catch (IndexOutOfBoundsException itemOutOfRange) {
                itemOutOfRange.printStackTrace();
            }
        }
        return selectedProfiles;
    }

    public UserProfile getProfile(int position) {
        return this.profiles.get(position);
    }

    /**
     * The row-level click listener does nothing; taps that change selection go through the
     * listener bind sets on cardFull.
     */
    public AgentViewHolder createAgentViewHolder(ViewGroup parent, int viewType) {
        AgentViewHolder vh = new AgentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cash_in_cash_out, parent, false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return vh;
    }

    /**
     * Fills one card from profiles at position. It also calls actionListener.onRefresh without a
     * null check, so the adapter must be built with a non-null listener. The steps are: background
     * colours from the pre-selected flag, flip state, click handlers, name line, address, rating,
     * open status, then travel time and distance.
     */
    public void bindAgentViewHolder(final AgentViewHolder holder, int position) {
        String tempBuilder;
        Float ratingFloat;
        final UserProfile profile = this.profiles.get(position);
        int langFont = 0;
        // Pre-selected rows get a light grey card with a white divider; other rows get the
        // reverse.
        if (profile.isUserPreSelected()) {
            holder.lineView.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            holder.cardFull.setBackgroundColor(this.context.getResources().getColor(R.color.light_grey));
        } else {
            holder.cardFull.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            holder.lineView.setBackgroundColor(this.context.getResources().getColor(R.color.light_grey));
        }
        this.actionListener.onRefresh();
        updateRotation(holder, profile, position);
        // Tapping the card records this position so the rebind that toggleSelection triggers
        // animates this row and no other.
        holder.cardFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentAdapter.this.selectedPosition = position;
                AgentAdapter.this.toggleSelection(AgentAdapter.this.profiles, profile, position, 2, holder);
            }
        });
        // The agent icon shows only for AGENT and USER types. Mobile agents get a 59dp animated
        // bike loaded through Glide. Others get a 38dp static icon.
        if (profile.getType() == AppConstants.UserType.AGENT.ordinal() || profile.getType() == AppConstants.UserType.USER.ordinal()) {
            holder.mobileAgentIcon.setVisibility(0);
            if (profile.getAgentType().intValue() == AppConstants.LocationType.MOBILE.ordinal()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DialogUtils.dpToPx(59.0f, this.context), (int) DialogUtils.dpToPx(59.0f, this.context));
                holder.mobileAgentIcon.setLayoutParams(params);
                Glide.with(this.context).load(Integer.valueOf(R.drawable.bike_animation)).into(new DrawableImageViewTarget(holder.mobileAgentIcon));
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DialogUtils.dpToPx(38.0f, this.context), (int) DialogUtils.dpToPx(38.0f, this.context));
                holder.mobileAgentIcon.setLayoutParams(params);
                holder.mobileAgentIcon.setImageResource(R.drawable.ic_agent_started);
            }
        } else {
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            holder.mobileAgentIcon.setVisibility(8);
        }
        holder.mobileAgentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentAdapter.this.actionListener.onAgentSelected(profile);
            }
        });
        // Opens the dialer with the number filled in but does not place the call. It needs both
        // phone and country code to be non-null, though only the phone number goes into the tel:
        // URI. Flag 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the
        // context is not an Activity.
        holder.callIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profile.getPhoneNumber() != null && profile.getCountryCode() != null) {
                    String phoneNumber = profile.getPhoneNumber();
                    Intent i = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                    i.addFlags(268435456);
                    AgentAdapter.this.context.startActivity(i);
                }
            }
        });
        this.nameBuilder = new StringBuilder();
        // The name falls back from business name to first name to a dashed placeholder, and the
        // phone number is then appended after a space.
        if (profile.getBusinessName() == null || profile.getBusinessName().isEmpty()) {
            if (profile.getFirstName() == null || profile.getFirstName().isEmpty()) {
                this.nameBuilder.append("-------");
            } else {
                this.nameBuilder.append(profile.getFirstName());
            }
        } else {
            this.nameBuilder.append(profile.getBusinessName());
        }
        if (!(profile.getPhoneNumber() == null || profile.getPhoneNumber().isEmpty())) {
            this.phoneNumber = profile.getPhoneNumber();
            // Rewrites a leading 0095 prefix to international form, e.g. 00959123 becomes +959123;
            // replaceFirst changes only the first "00".
            if (this.phoneNumber.startsWith("0095")) {
                this.phoneNumber = this.phoneNumber.replaceFirst("00", "+");
            }
            this.nameBuilder.append(" ").append(this.phoneNumber);
        }
        // The Myanmar check on the full name line picks the name typeface and sets langFont, which
        // later chooses the address formatter.
        if (NameFormatter.getInstance().isMyanmarText(this.nameBuilder.toString())) {
            holder.nameText.setTypeface(AppUtils2.getTypefaceByFlag(this.context, true));
            langFont = 1;
        } else {
            holder.nameText.setTypeface(AppUtils2.getTypefaceByFlag(this.context, false));
        }
        holder.nameText.setText(this.nameBuilder.toString());
        String completeAddress = "Address not found";
        this.addressBuilder = new StringBuilder();
        // Non-empty address parts are joined with commas; a city named "na" in any case is treated
        // as missing.
        if (!(profile.getLine1() == null || profile.getLine1().isEmpty())) {
            this.addressBuilder.append(profile.getLine1()).append(",");
        }
        if (!(profile.getLine2() == null || profile.getLine2().isEmpty())) {
            this.addressBuilder.append(profile.getLine2()).append(",");
        }
        if (!(profile.getCityName() == null || profile.getCityName().isEmpty() || profile.getCityName().equalsIgnoreCase("na"))) {
            this.addressBuilder.append(profile.getCityName()).append(",");
        }
        if (!(profile.getCountry() == null || profile.getCountry().isEmpty())) {
            this.addressBuilder.append(profile.getCountry());
        }
        // Anything of three characters or fewer keeps the "Address not found" text; for example, a
        // lone line1 of "A" gives "A," with length 2.
        if (this.addressBuilder.toString().length() > 3) {
            completeAddress = this.addressBuilder.toString();
        }
        // The address always gets the flag-true typeface; langFont only decides between the
        // Myanmar and the plain address formatter.
        if (langFont != 0) {
            holder.addressText.setTypeface(AppUtils2.getTypefaceByFlag(this.context, true));
            tempBuilder = NameFormatter.getInstance().formatMyanmarAddress(completeAddress);
        } else {
            holder.addressText.setTypeface(AppUtils2.getTypefaceByFlag(this.context, true));
            tempBuilder = NameFormatter.getInstance().formatAddress(completeAddress);
        }
        holder.addressText.setText(tempBuilder);
        // The rating bar is hidden when the rating is null or not above zero.
        if (profile.getRating() != null) {
            ratingFloat = toFloat(profile.getRating());
            if (ratingFloat == null || ratingFloat.floatValue() <= 0.0f) {
                holder.ratingBar.setVisibility(8);
            } else {
                holder.ratingBar.setRating(ratingFloat.floatValue());
                holder.ratingBar.setVisibility(0);
            }
        } else {
            holder.ratingBar.setVisibility(8);
        }
        // For an open profile, closingTime is parsed as an ISO date-time, moved to the device time
        // zone and shown as "hh:mm a" in the open-until label. If parsing throws, the raw
        // closingTime string is shown instead.
        if (profile.isOpen()) {
            holder.statusText.setTextColor(Color.parseColor("#c14646"));
            try {
                DateTime dateTime = DateTime.parse(profile.getClosingTime()).withZone(DateTimeZone.getDefault());
                DateTimeFormatter hourMinuteFormat = DateTimeFormat.forPattern("hh:mm a");
                holder.statusText.setText(String.format(Locale.ENGLISH, this.context.getString(R.string.label_open_until), hourMinuteFormat.print(dateTime)));
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.statusText.setText(String.format(Locale.ENGLISH, this.context.getString(R.string.label_open_until), profile.getClosingTime()));
            }
        } else if (profile.isOpenAlways()) {
            holder.statusText.setTextColor(Color.parseColor("#c14646"));
            try {
                DateTime openTime = DateTime.parse(profile.getClosingTime()).withZone(DateTimeZone.getDefault());
                DateTimeFormatter dtfTime = DateTimeFormat.forPattern("hh:mm a");
                holder.statusText.setText(this.context.getString(R.string.open_always));
            } catch (Exception ex2) {
                ex2.printStackTrace();
                holder.statusText.setText(this.context.getString(R.string.open_always));
            }
        } else {
            // -65536 is opaque red (0xFFFF0000).
            holder.statusText.setTextColor(-65536);
            holder.statusText.setText(this.context.getString(R.string.label_closed));
        }
        // Stays empty when no location is known, so the distance line then begins with nothing
        // before the kilometre part.
        String text = "";
        // Travel time needs both the device's last location from LocationService and the agent's
        // current location; otherwise "---" is shown.
        if (LocationService.lastLocation == null || profile.getCurrentLocation() == null) {
            holder.timeText.setText("---");
        } else {
            Location myLoc = new Location(LocationService.lastLocation);
            myLoc.setLatitude(LocationService.lastLocation.getLatitude());
            myLoc.setLongitude(LocationService.lastLocation.getLatitude());
            LatLng myLatLong = new LatLng(LocationService.lastLocation.getLatitude(), LocationService.lastLocation.getLongitude());
            LatLng agentLatLong = new LatLng(profile.getCurrentLocation().getLatitude(), profile.getCurrentLocation().getLongitude());
            Location agentLocation = new Location("agent");
            agentLocation.setLatitude(profile.getCurrentLocation().getLatitude());
            agentLocation.setLongitude(profile.getCurrentLocation().getLongitude());
            // SphericalUtil gives the great-circle distance in metres between the device and the
            // agent, computed from the two LatLng values.
            double calculateDistance = SphericalUtil.computeDistanceBetween(myLatLong, agentLatLong);
            // estimated travel time in minutes
            double num = calculateDistance / 499.8d;
            // Under an hour, minutes are rounded up, e.g. 1000 m / 499.8 = 2.0008, giving "3 min".
            // At 60 or more, hours are rounded to nearest using 29988, which is 60 × 499.8; e.g.
            // 40000 m gives 80.03 minutes and 40000 / 29988 = 1.33, shown as 1 plus the hour
            // label.
            if (num >= 60.0d) {
                text = String.valueOf(Math.round(calculateDistance / 29988.0d)) + this.context.getString(R.string.hr);
            } else {
                text = String.valueOf(((int) Math.ceil(num)) + " " + this.context.getString(R.string.min));
            }
            holder.timeText.setText(text);
        }
        holder.distanceText.setVisibility(0);
        // The kilometre figure comes from the profile's own distanceInKm, not from the distance
        // computed above.
        SpannableString kilometer = AppUtils2.formatAmountPlain(new StringBuilder().append("").append(Double.valueOf(profile.getDistanceInKm())).toString(), this.context);
        SpannableString time = new SpannableString(text);
        // -16777216 is opaque black, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The line reads as
        // black travel time followed by " (X Km)" in dark grey.
        time.setSpan(new ForegroundColorSpan(-16777216), 0, time.length(), 33);
        holder.distanceText.setText(time);
        SpannableString kmTime = new SpannableString(" (" + String.format("%s Km", new Object[]{kilometer}) + ")");
        kmTime.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.dark_gray)), 0, kmTime.length(), 33);
        holder.distanceText.append(kmTime);
    }

    /**
     * Passes null through so the caller can treat a missing rating like a zero one.
     */
    private Float toFloat(Double valueToConvert) {
        if (valueToConvert == null) {
            return null;
        }
        return Float.valueOf(valueToConvert.floatValue());
    }

    private void clearSelection() {
        this.selectedPosition = -1;
    }

    private void resetRotation(View view) {
        if (view.getRotationY() != 0.0f) {
            view.setRotationY(0.0f);
        }
    }

    /**
     * Flips the profile's pre-selected flag based on the list entry at position and stores the
     * profile back. Both type branches do the same. notifyDataSetChanged rebinds every row, and
     * the tapped row's flip plays during that rebind.
     */
    private void toggleSelection(List<UserProfile> profiles, UserProfile profile, int position, int type, AgentViewHolder holder) {
        if (type == 2) {
            boolean isSelected = !profiles.get(position).isUserPreSelected();
            profile.setUserPreSelected(isSelected);
            profiles.set(position, profile);
        } else {
            boolean isSelected = !profiles.get(position).isUserPreSelected();
            profile.setUserPreSelected(isSelected);
            profiles.set(position, profile);
        }
        notifyDataSetChanged();
    }

    /**
     * Pre-selected rows show the back layout and others show the front, with rotation and alpha
     * reset because recycled holders may keep a half-finished animation. Only the row at
     * selectedPosition animates: true when it has just become selected, false when it has just
     * been deselected. Clearing the position afterwards stops later rebinds from animating it
     * again.
     */
    private void updateRotation(AgentViewHolder holder, UserProfile profile, int position) {
        if (profile.isUserPreSelected()) {
            holder.frontLayout.setVisibility(8);
            resetRotation(holder.backLayout);
            holder.backLayout.setVisibility(0);
            holder.backLayout.setAlpha(1.0f);
            if (this.selectedPosition == position) {
                CardFlipAnimator.flip(this.context, holder.backLayout, holder.frontLayout, true);
                clearSelection();
                return;
            }
            return;
        }
        holder.backLayout.setVisibility(8);
        resetRotation(holder.frontLayout);
        holder.frontLayout.setVisibility(0);
        holder.frontLayout.setAlpha(1.0f);
        if (this.selectedPosition == position) {
            CardFlipAnimator.flip(this.context, holder.backLayout, holder.frontLayout, false);
            clearSelection();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return this.profiles == null ? 0 : this.profiles.size();
    }

    public AgentAdapter(List<UserProfile> profiles, Context context, AgentActionListener listener) {
        this.actionListener = listener;
        this.profiles = profiles;
        this.context = context;
    }

    public void setListener(AgentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws all rows; selectedIds is left as it is and may then
     * point at different profiles.
     */
    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
        notifyDataSetChanged();
    }
}
