/*
 * Feeds a RecyclerView of nearby agents in one of two modes: a flat list where each row shows one
 * agent's hours, cash limits, name, phone, address, rating and travel estimate, or mode 10, where
 * agents are grouped by group id into bank rows that expand in place to list their members.
 * Callers pass data through updateAgentsWithMode or setAgents; mode 10 builds groups through
 * groupByBank, and getItemCount and getItemViewType then size and type rows from either groups or
 * agents. The dataLoaded and showFooter flags decide whether rows become no-internet or empty
 * views, and they take effect only on the next refresh. bindBankGroup and its click handler share
 * expansion state through expanded, expandedPosition and three position-indexed view lists. Taps
 * leave through the ItemEventListener.
 */
package com.melvivia.digitalkyats.nearbyagent.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.model.LatLng;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.melvivia.digitalkyats.utils.CustomRatingBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.maps.android.SphericalUtil;
import garteto.DataManager;
import garteto.PlaceRecord;
import garteto.SearchResult;
import garteto.ItemEventListener;
import garteto.AppUtils2;
import garteto.DateFormatter;
import garteto.DateFormatter.DateFormatType;

/**
 * Uses the base ViewHolder type so one adapter can hand out progress, empty, no-internet, item and
 * bottom-space holders.
 */
public class NearByServicesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and replaced by reference in setAgents and updateAgentsWithMode, so the adapter shows
     * the caller's own list. In mode 10 it is only cleared, on null input, yet onViewClicked still
     * indexes it by adapter position.
     */
    public ArrayList<PlaceRecord> agents;

    private Context context;
    /**
     * Built from the constructor's context and used for every row layout except the progress row,
     * which uses the parent's inflater.
     */
    private LayoutInflater inflater;
    private ItemEventListener listener;
    /**
     * May be null. Rows then show only the bracketed km part of the distance text.
     */
    private Location userLocation;

    /**
     * View type ids. getItemViewType returns only typeNoInternet, typeEmpty and typeItem, while
     * onCreateViewHolder also maps typeProgress and typeBottomSpace to layouts.
     */
    private final int typeEmpty = 2;
    private final int typeProgress = 1;
    private final int typeNoInternet = 3;
    private final int typeItem = 4;
    private final int typeBottomSpace=5;

    /**
     * Adds one row after the last agent or group. getItemViewType gives that extra position the
     * empty type.
     */
    private boolean showFooter = false;
    /**
     * Starts false, so every row is typed as no-internet until setDataLoaded(true) is called and
     * the list is refreshed.
     */
    private boolean dataLoaded = false;
    private RecyclerView recyclerView;
    /**
     * One SearchResult per distinct group id, rebuilt by groupByBank in mode 10. sortBy holds the
     * id, keyword the display name, nextCursor the image URL and items the records.
     */
    private ArrayList<SearchResult>  groups;
    /**
     * Set when groupByBank finds no group ids. bindBankGroup then shows the empty layout instead
     * of a group.
     */
    private boolean noGroups = false;
    Activity activity;
    /**
     * At most one group is open at a time. expanded says whether the group at expandedPosition is
     * open, and expandedPosition starts at 0 before any tap.
     */
    private boolean expanded = false;
    private int expandedPosition=0;
    /**
     * Index rule for this list and the two below: index i holds the matching view from the holder
     * last bound at adapter position i, written by putAt. Positions never bound hold null.
     */
    private List<RecyclerView> expandableRecyclerViews = new ArrayList<>();
    private List<LinearLayout> addViewLayouts = new ArrayList<>();
    private List<ImageView> dropDownIcons = new ArrayList<>();
    private List<ExpandableListAdapter> expandableAdapters = new ArrayList<>();
    private DataManager manager;
    // 10 shows the agents grouped by bank in expandable rows
    private int viewMode;

    /**
     * Starts with empty agents and groups, so getItemCount is 0, or 1 with the footer, until data
     * arrives through updateAgentsWithMode or setAgents.
     */
    public NearByServicesListAdapter(RecyclerView recyclerView, Context context, ItemEventListener listener, Location userLocation,FragmentActivity activity) {
        this.context = context;
        this.agents = new ArrayList<>();
        this.listener = listener;
        this.userLocation=userLocation;
        this.groups = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.recyclerView=recyclerView;
        this.manager = DataManager.getInstance();
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case typeProgress:
                ViewGroup viewProgress = (ViewGroup) inflater.inflate(R.layout.request_money_progress_item, parent, false);
                return new ProgressViewHolder(viewProgress);
            case typeEmpty:
                ViewGroup viewEmpty = (ViewGroup) this.inflater.inflate(R.layout.request_money_status_empty_layout, parent, false);
                if (viewEmpty!=null)
                    return new EmptyViewHolder(viewEmpty);
            case typeNoInternet:
                ViewGroup viewGroupInternet = (ViewGroup) this.inflater.inflate(R.layout.no_internet_activity, parent, false);
                if (viewGroupInternet!=null)
                    return new NoInternetViewHolder(viewGroupInternet);
            case typeItem:
                // Flat and grouped rows share this one layout. The bind code toggles
                // lin_normal_lay and lin_expandable_list to choose which half is visible.
                ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.list_item_near_by_agent_new, parent, false);
                if (viewGroup!=null)
                    return new ViewHolder(viewGroup);
            case typeBottomSpace:
                ViewGroup viewGroupBottomSpace = (ViewGroup) this.inflater.inflate(R.layout.near_by_bottom_space_layout, parent, false);
                if (viewGroupBottomSpace!=null)
                    return new BottomSpaceViewHolder(viewGroupBottomSpace);

        }
        return null;
    }

    /**
     * Progress rows are checked before the mode, so they spin in either mode. Otherwise mode 10
     * hands off to bindBankGroup and every other mode binds the flat row. Empty, no-internet and
     * bottom-space holders get no data here.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        } else if (this.viewMode == 10) {
            bindBankGroup(holder, position);
        } else {
            if (holder instanceof ViewHolder) {
                // The grouped half is hidden and the flat half shown first, because a recycled
                // holder may last have been bound in mode 10. Any exception stops binding at that
                // step and is only printed: views set before it keep their new values, later ones
                // keep what an earlier bind left.
                try {
                    ((ViewHolder) holder).lin_expandable_list.setVisibility(View.GONE);
                    ((ViewHolder) holder).lin_normal_lay.setVisibility(View.VISIBLE);
                    PlaceRecord agent = agents.get(position);
                    // Both times must be non-blank, and toSafeString also treats the text "null"
                    // as blank. If either is missing, the row shows the open-always text and the
                    // promotion view keeps its previous visibility.
                    if (!toSafeString(agent.getOpeningTime()).isEmpty() && !toSafeString(agent.getClosingTime()).isEmpty()) {

                        // Any Z is stripped before the time is parsed as hours, minutes and
                        // seconds and reformatted to 12-hour with AM/PM.
                        String openingTime = DateFormatter.getInstance().format(agent.getOpeningTime().replace("Z", ""), DateFormatType.OUTPUT_HH_MM_SS_, DateFormatType.OUTPUT_HH_MM_A);
                        String closingTime = DateFormatter.getInstance().format(agent.getClosingTime().replace("Z", ""), DateFormatType.OUTPUT_HH_MM_SS_, DateFormatType.OUTPUT_HH_MM_A);

                        // Opening at 00:00:00 and closing at 00:00:00 or 23:59:59 counts as open
                        // all day. Otherwise the row shows "opening - closing", or the
                        // not-available text when either formatted time comes back empty.
                        if (agent.getOpeningTime().equalsIgnoreCase("00:00:00")
                                && (agent.getClosingTime().equalsIgnoreCase("00:00:00") || agent.getClosingTime().equalsIgnoreCase("23:59:59"))) {
                            ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                        } else {
                            ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                            ((ViewHolder) holder).txtAgentShopTime.setText(openingTime.equalsIgnoreCase("") ? context.getString(R.string.not_avaliable) : !closingTime.equalsIgnoreCase("") ? openingTime + " - " + closingTime : context.getString(R.string.not_avaliable));
                        }
                        ((ViewHolder) holder).txtAgentPromotion.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).txtAgentShopTime.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                    }
                    ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.VISIBLE);

                    // The cash-in row is shown only when the record's latitude value is above 0,
                    // and the cash-in text below is built from that same value. Cash-out does the
                    // same with longitude. Both texts are set even when their rows are hidden.
                    if (agent.getLatitude()>0)
                        ((ViewHolder) holder).txt_cash_in_amount.setVisibility(View.VISIBLE);
                    else
                        ((ViewHolder) holder).txt_cash_in_amount.setVisibility(View.GONE);

                    if (agent.getLongitude()>0)
                        ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.VISIBLE);
                    else
                        ((ViewHolder) holder).txt_cash_out_amount.setVisibility(View.GONE);

                    // Label, then " : ", then the amount formatted by AppUtils2 at the view's own
                    // text size.
                    String cashIn =context.getString(R.string.label_cashin_amount_max_)+" : "+ AppUtils2.formatMmkAmount(((ViewHolder) holder).txt_cash_in_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(agent.getLatitude()), this.context), 0);
                    String cashOut = context.getString(R.string.label_cashout_amount_max)+" : "+ AppUtils2.formatMmkAmount(((ViewHolder) holder).txt_cash_out_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(agent.getLongitude()), this.context), 0);

                    ((ViewHolder) holder).txt_cash_in_amount.setText(cashIn);
                    ((ViewHolder) holder).txt_cash_out_amount.setText(cashOut);

                    String businessName = "";
                    String phoneNumber = "";

                    // Business name wins. A blank business name falls back to the first name, and
                    // both blank leaves the title line empty.
                    if (agent.getBusinessName() != null && !agent.getBusinessName().isEmpty()) {
                        businessName = agent.getBusinessName();
                    } else if (agent.getFirstName() != null && !agent.getFirstName().isEmpty()) {
                        businessName = agent.getFirstName();
                    }

                    if (agent.getPhoneNumber() != null && !agent.getPhoneNumber().isEmpty()) {
                        // For example, "0095912345" becomes "+95912345". Only numbers with this
                        // prefix are rewritten, and replaceFirst swaps just the leading 00.
                        if (agent.getPhoneNumber().startsWith("0095")) {
                            phoneNumber = agent.getPhoneNumber().replaceFirst("00", "+");
                        } else {
                            phoneNumber = agent.getPhoneNumber();
                        }
                    }

                    ((ViewHolder) holder).txtAgentTitle.setText(AppUtils2.translateDigitsPair(businessName)+"\n"+phoneNumber);

                    StringBuilder sb = new StringBuilder();
                    if (agent.getLine1() != null && !agent.getLine1().isEmpty()) {
                        sb.append(agent.getLine1());
                        sb.append(",");
                    }
                    if (agent.getLine2() != null && !agent.getLine2().isEmpty()) {
                        sb.append(agent.getLine2());
                        sb.append(",");
                    }
                    if (agent.getCityName() != null && !agent.getCityName().isEmpty() && !agent.getCityName().equalsIgnoreCase("na")) {
                        sb.append(agent.getCityName());
                        sb.append(",");
                    }
                    if (agent.getCountry() != null && !agent.getCountry().isEmpty()) {
                        sb.append(agent.getCountry());
                    }

                    if (sb.toString().length() > 3) {
                        sb.toString();
                    }

                    // fullAddress starts as the not-available text and is replaced when Line1 is
                    // non-null. A non-null Line2 is then appended after a comma, unless Line1 is
                    // null or the text so far is empty, in which case Line2 stands alone. With
                    // Line1 "" and Line2 "Main Rd", the result is just Main Rd after translateComma.
                    String fullAddress = context.getString(R.string.not_avaliable);

                    if (agent.getLine1() != null) {
                        fullAddress = AppUtils2.translateComma(agent.getLine1());
                    }

                    if (agent.getLine2() != null) {
                        fullAddress = agent.getLine1() == null || AppUtils2.toSafeString(fullAddress).isEmpty() ? "" : fullAddress + ",";
                        fullAddress += AppUtils2.translateComma(agent.getLine2());
                    }

                    ((ViewHolder) holder).txtAgentAddress.setText(toSafeString(fullAddress));

                    // toFloat keeps a null rating null, so the bar hides for a null, zero or
                    // negative rating and shows the value otherwise.
                    if (toFloat(agent.getRating()) != null && toFloat(agent.getRating()) > 0) {
                        ((ViewHolder) holder).rbAgentRating.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).rbAgentRating.setRating(toFloat(agent.getRating()));
                    } else {
                        ((ViewHolder) holder).rbAgentRating.setVisibility(View.GONE);
                    }

                    String txtDistance = "";
                    // Without a user location the time text stays empty, and only the km part is
                    // shown.
                    if (userLocation != null) {
                        LatLng currentLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                        LatLng latLng = new LatLng(agent.getCurrentLocation().getLatitude(), agent.getCurrentLocation().getLongitude());
                        Location endPoint = new Location("agent");
                        endPoint.setLatitude(agent.getCurrentLocation().getLatitude());
                        endPoint.setLongitude(agent.getCurrentLocation().getLongitude());
                        // Great-circle distance in metres between the user and the agent's current
                        // location.
                        double dist = SphericalUtil.computeDistanceBetween(currentLatLng, latLng);
                        // estimated travel time: distance covered per minute
                        double speedMeterPerMin = 499.8;

                        // seconds is dist divided by metres per minute. Below 60 it is rounded up
                        // with the min label: 1000 m gives 2.0008, shown as "3 min". At 60 or more
                        // it switches to hours: 40000 m gives 40000 / 29988 = 1.33, rounded to 1
                        // with the hr label.
                        double seconds = dist / speedMeterPerMin;

                        if (seconds >= 60) {
                            long hrs = Math.round(dist / (speedMeterPerMin * 60.0));
                            txtDistance = String.valueOf(hrs) + context.getString(R.string.hr);
                        }
                        else
                            txtDistance = String.valueOf(((int) Math.ceil(seconds))+" "+context.getString(R.string.min));
                    }
                    // The km figure comes from the record's own distance, not from dist above.
                    SpannableString str = AppUtils2.formatAmountPlain(Double.valueOf(agent.getDistanceInKm()) + "", context);

                    // The travel time is set in black first, then the bracketed km value in dark
                    // gray is appended after it, so the order of these two calls matters.
                    Spannable spannableKm = new SpannableString(txtDistance);
                    spannableKm.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableKm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ViewHolder) holder).txtAgentDistance.setText(spannableKm);

                    Spannable spannable = new SpannableString(" (" + String.format("%s Km", str) + ")");
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ViewHolder) holder).txtAgentDistance.append(spannable);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null-safe narrowing, so the rating checks can compare a missing rating without unboxing
     * null.
     */
    private Float toFloat(Double value) {
        return value == null ? null : value.floatValue();
    }

    /**
     * Counts groups in mode 10 and agents otherwise, plus one for the footer. For example, 3
     * groups with the footer on gives 4 rows.
     */
    @Override
    public int getItemCount() {
        int i = 0;
        if (this.viewMode == 10) {
            if (this.showFooter) {
                i = 1;
            }
            return groups.size() + i;
        } else {
            if (this.showFooter) {
                i = 1;
            }
            return this.agents.size() + i;
        }
    }

    /**
     * For example, with 3 agents, the footer on and data loaded, positions 0 to 2 are item rows
     * and position 3 is the empty row.
     */
    @Override
    public int getItemViewType(int position) {
        // dataLoaded false overrides everything. With the footer on, a position at or past the end
        // of the shown list (groups in mode 10, agents otherwise) gets the empty type. All other
        // positions are item rows.
        return dataLoaded == false ? this.typeNoInternet : this.showFooter && position >= (this.viewMode == 10 ? groups.size() : this.agents.size()) ? typeEmpty : typeItem;
    }


    /**
     * Neither this setter nor setDataLoaded notifies, so the change shows only after the caller or
     * a later update refreshes the list.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Mode 10 builds groups and leaves agents as it was. Any other mode swaps in the caller's
     * list. Both paths refresh the whole list.
     */
    public void updateAgentsWithMode(ArrayList<PlaceRecord> agents, int viewMode) {
        this.viewMode = viewMode;
        if (this.viewMode == 10) {
            groupByBank(agents);
        } else {
            this.agents = agents;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds groups from scratch on each call. Rows appear in the order each group id is first
     * seen in the input.
     */
    private void groupByBank(ArrayList<PlaceRecord> agents) {
        int count = 0;
        int k = 0;
        // null input clears the flat agents list and the groups, and refreshes.
        if (agents == null) {
            this.agents.clear();
            this.groups.clear();
            notifyDataSetChanged();
            return;
        }

        // A LinkedHashSet drops repeated ids but keeps first-seen order. For example, ids B, A, B
        // give groups B then A.
        Set<String> uniqueGroups = new LinkedHashSet<>(k);
        for (PlaceRecord record : agents) {
            uniqueGroups.add(record.getGroupId());
        }

        ArrayList<String> uniqueIdList = new ArrayList<>(uniqueGroups);

        noGroups = false;
        this.groups.clear();
        for (String stringID:uniqueIdList) {

            SearchResult group = new SearchResult();
            group.setSortBy(stringID);

            ArrayList<PlaceRecord> records = new ArrayList<>();

            // Each matching record overwrites the keyword and image URL, so a group shows the name
            // and image of its last record.
            for (PlaceRecord record : agents) {
                if(record.getGroupId().equalsIgnoreCase(stringID))
                {
                    group.setKeyword(getAgentDisplayName(record));
                    group.setNextCursor(record.getImageUrl());
                    records.add(record);
                }
            }

            group.setItems(records);
            this.groups.add(group);

            // notifyDataSetChanged runs once, after the last group has been added.
            count++;
            if (uniqueIdList.size() == count)
            {
                notifyDataSetChanged();
            }
        }

        // An empty input yields no ids. The list is refreshed and noGroups is set for
        // bindBankGroup to check.
        if(uniqueIdList.size() == 0) {
            notifyDataSetChanged();
            noGroups = true;
        }

    }

    /**
     * Same business-name-then-first-name fallback as the flat row's title.
     */
    private String getAgentDisplayName(PlaceRecord record) {
        String title = "";
        if (record.getBusinessName() != null && !record.getBusinessName().isEmpty()) {
            title = record.getBusinessName();
        } else if (record.getFirstName() != null && !record.getFirstName().isEmpty()) {
            title = record.getFirstName();
        }
        return title;
    }

    /**
     * Replaces agents by reference and refreshes, without changing viewMode or groups.
     */
    public void setAgents(ArrayList<PlaceRecord> agents) {
        this.agents = agents;
        notifyDataSetChanged();
    }

    /**
     * Binds one bank group row and records its views by position for the shared tap handler. Any
     * exception is printed and the row stays as it was.
     */
    private void bindBankGroup(RecyclerView.ViewHolder item,  int position) {
        try {
            if (item instanceof ViewHolder) {

                // With no groups, the row shows the empty layout and binds nothing else.
                if (noGroups) {
                    ((ViewHolder) item).lin_expandable_list.setVisibility(View.VISIBLE);
                    ((ViewHolder) item).emptyTextImageLayout.setVisibility(View.VISIBLE);
                    return;
                }

                // Every bind resets the arrow to 0 degrees, so a recycled holder never keeps a
                // flipped arrow. Only a tap flips it again.
                SearchResult currentGroup = groups.get(position);

                // Rebinding the open group's position resets expanded, so the next tap on it
                // opens it again.
                if (position == expandedPosition) {
                    expanded = false;
                }

                ((ViewHolder) item).lin_expandable_list.setVisibility(View.VISIBLE);
                ((ViewHolder) item).lin_normal_lay.setVisibility(View.GONE);
                ((ViewHolder) item).txt_bank_title.setText(currentGroup.getKeyword());
                ((ViewHolder) item).img_drop_down.setRotation(0);
                // Stored at this row's position on every bind. The click handler relies on the
                // index rule noted at these lists.
                putAt(expandableRecyclerViews, position, ((ViewHolder) item).rv_expadable_list);
                putAt(dropDownIcons, position, ((ViewHolder) item).img_drop_down);
                putAt(addViewLayouts, position, ((ViewHolder) item).lin_add_views);

                // The bank image comes from the group's nextCursor, which groupByBank set to a
                // record's image URL. The placeholder shows while loading and on failure.
                Glide.with(context)
                        .load(currentGroup.getNextCursor())
                        .placeholder(R.drawable.flat_icon_new_user)
                        .error(R.drawable.flat_icon_new_user)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(((ViewHolder) item).img_agent_bank_pic);
                ((ViewHolder) item).lin_expandable_list.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // collapse the previously expanded group when another one is tapped
                        if (expandedPosition!= item.getAdapterPosition()) {
                            expanded = false;
                            // Reads the lists by index, so the previously open position must have
                            // been bound at least once. Before any tap that position is 0.
                            dropDownIcons.get(expandedPosition).setRotation(0);
                            clearLayout(addViewLayouts.get(expandedPosition));
                        }

                        // After a collapse above, expanded is false, so tapping a new row always
                        // opens it. For example, tapping row 2 opens it, tapping row 2 again
                        // closes it, and then tapping row 4 clears row 2 and opens row 4.
                        if (!expanded) {
                            expandedPosition = item.getAdapterPosition();
                            // Uses the adapter position at tap time, which can differ from the
                            // position passed to this bind if the list has shifted since.
                            populateAgentItems(addViewLayouts.get(expandedPosition), groups.get(item.getAdapterPosition()).getItems());
                            expanded = true;
                            dropDownIcons.get(expandedPosition).setRotation(180);
                            // Scrolls so the opened group is brought into view.
                            recyclerView.scrollToPosition(expandedPosition);
                        }else {
                            // Closes through this holder's own layout rather than the list entry.
                            clearLayout(((ViewHolder) item).lin_add_views);
                            expanded = false;
                            dropDownIcons.get(expandedPosition).setRotation(0);
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates one expandable row per record into linearLayout. Existing children are removed
     * first, so opening the same group again does not stack copies. Null items leave the layout
     * untouched.
     */
    private void populateAgentItems(final LinearLayout linearLayout, final List<PlaceRecord> items) {
        if (items == null)
            return;
        linearLayout.removeAllViews();
        int size = items.size();
        int k = 0;
        for (final PlaceRecord agent:items) {
            // k counts from 1, so k == size marks the last record, whose divider is hidden below.
            k = k+1;

            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_item_near_by_agent_new_expandable, linearLayout, false);

            CustomTextView txtAgentShopTime =  view.findViewById(R.id.txt_agent_shop_time);

            final AppCompatImageView imgAgentCall = view.findViewById(R.id.img_agent_call);
            imgAgentCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the expanded list the call icon sends position 0 with code 1, and the row
                    // below sends position 0 with code 0. The flat card sends its adapter position
                    // with code 2.
                    listener.onDeleteClicked(agent, 0,1);
                }
            });

            final LinearLayout lin_normal_lay = view.findViewById(R.id.lin_normal_lay);

            lin_normal_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSendClicked(agent,0,0);
                }
            });

            final CircleImageView imgAgentPic =  view.findViewById(R.id.img_agent_pic);
            CustomTextView txtAgentPromotion =  view.findViewById(R.id.txt_agent_promotion);
            CustomTextView txt_cash_out_amount =  view.findViewById(R.id.txt_cash_out_amount);
             CustomTextView txt_cash_in_amount =  view.findViewById(R.id.txt_cash_in_amount);
             CustomTextView txtAgentTitle =  view.findViewById(R.id.txt_agent_title);
            CustomTextView txtAgentAddress =  view.findViewById(R.id.txt_agent_address);
            CustomTextView txtAgentDistance =  view.findViewById(R.id.txt_agent_distance);
            CustomRatingBar rbAgentRating =  view.findViewById(R.id.rb_agent_rating);
            if (k == size)
                view.findViewById(R.id.view_linea).setVisibility(View.GONE);

            Glide.with(context)
                    .load(agent.getImageUrl())
                    .placeholder(R.drawable.flat_icon_new_user)
                    .error(R.drawable.flat_icon_new_user)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imgAgentPic);

            // From here the same hours, cash, name, phone, address, rating and distance rules as
            // the flat row in onBindViewHolder apply, on views found by id. This method has no
            // try/catch, so an exception propagates to the tap handler that called it.
            if (!toSafeString(agent.getOpeningTime()).isEmpty() && !toSafeString(agent.getClosingTime()).isEmpty()) {

                String openingTime = DateFormatter.getInstance().format(agent.getOpeningTime().replace("Z", ""), DateFormatType.OUTPUT_HH_MM_SS_, DateFormatType.OUTPUT_HH_MM_A);
                String closingTime = DateFormatter.getInstance().format(agent.getClosingTime().replace("Z", ""), DateFormatType.OUTPUT_HH_MM_SS_, DateFormatType.OUTPUT_HH_MM_A);

                if (agent.getOpeningTime().equalsIgnoreCase("00:00:00")
                        && (agent.getClosingTime().equalsIgnoreCase("00:00:00") || agent.getClosingTime().equalsIgnoreCase("23:59:59"))) {
                    txtAgentShopTime.setVisibility(View.VISIBLE);
                    txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
                } else {
                    txtAgentShopTime.setVisibility(View.VISIBLE);
                    txtAgentShopTime.setText(openingTime.equalsIgnoreCase("") ? context.getString(R.string.not_avaliable) : !closingTime.equalsIgnoreCase("") ? openingTime + " - " + closingTime : context.getString(R.string.not_avaliable));
                }
                txtAgentPromotion.setVisibility(View.GONE);
            } else {
                txtAgentShopTime.setVisibility(View.VISIBLE);
                txtAgentShopTime.setText(context.getResources().getString(R.string.open_always));
            }

            txt_cash_out_amount.setVisibility(View.VISIBLE);

            if (agent.getLatitude()>0)
                txt_cash_in_amount.setVisibility(View.VISIBLE);
            else
                txt_cash_in_amount.setVisibility(View.GONE);

            if (agent.getLongitude()>0)
                txt_cash_out_amount.setVisibility(View.VISIBLE);
            else
                txt_cash_out_amount.setVisibility(View.GONE);

            String cashIn = context.getString(R.string.label_cashin_amount_max_)+" : "+ AppUtils2.formatMmkAmount(txt_cash_in_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(agent.getLatitude()), this.context), 0);
            String cashOut = context.getString(R.string.label_cashout_amount_max)+" : "+ AppUtils2.formatMmkAmount(txt_cash_out_amount.getTextSize(), AppUtils2.formatAmountOrInt(String.valueOf(agent.getLongitude()), this.context), 0);

            txt_cash_in_amount.setText(cashIn);
            txt_cash_out_amount.setText(cashOut);

            String businessName = "";
            String phoneNumber = "";

            if (agent.getBusinessName() != null && !agent.getBusinessName().isEmpty()) {
                businessName = agent.getBusinessName();
            } else if (agent.getFirstName() != null && !agent.getFirstName().isEmpty()) {
                businessName = agent.getFirstName();
            }

            if (agent.getPhoneNumber() != null && !agent.getPhoneNumber().isEmpty()) {
                if (agent.getPhoneNumber().startsWith("0095")) {
                    phoneNumber = agent.getPhoneNumber().replaceFirst("00", "+");
                } else {
                    phoneNumber = agent.getPhoneNumber();
                }
            }

            txtAgentTitle.setText(AppUtils2.translateDigitsPair(businessName)+"\n"+phoneNumber);

            StringBuilder sb = new StringBuilder();
            if (agent.getLine1() != null && !agent.getLine1().isEmpty()) {
                sb.append(agent.getLine1());
                sb.append(",");
            }
            if (agent.getLine2() != null && !agent.getLine2().isEmpty()) {
                sb.append(agent.getLine2());
                sb.append(",");
            }
            if (agent.getCityName() != null && !agent.getCityName().isEmpty() && !agent.getCityName().equalsIgnoreCase("na")) {
                sb.append(agent.getCityName());
                sb.append(",");
            }
            if (agent.getCountry() != null && !agent.getCountry().isEmpty()) {
                sb.append(agent.getCountry());
            }

            if (sb.toString().length() > 3) {
                sb.toString();
            }

            String fullAddress = context.getString(R.string.not_avaliable);

            if (agent.getLine1() != null) {
                fullAddress = AppUtils2.translateComma(agent.getLine1());
            }

            if (agent.getLine2() != null) {
                fullAddress = agent.getLine1() == null || AppUtils2.toSafeString(fullAddress).isEmpty() ? "" : fullAddress + ",";
                fullAddress += AppUtils2.translateComma(agent.getLine2());
            }

            txtAgentAddress.setText(toSafeString(fullAddress));

            if (toFloat(agent.getRating()) != null && toFloat(agent.getRating()) > 0) {
                rbAgentRating.setVisibility(View.VISIBLE);
                rbAgentRating.setRating(toFloat(agent.getRating()));
            } else {
                rbAgentRating.setVisibility(View.GONE);
            }

            String txtDistance = "";
            if (userLocation != null) {
                LatLng currentLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                LatLng latLng = new LatLng(agent.getCurrentLocation().getLatitude(), agent.getCurrentLocation().getLongitude());
                Location endPoint = new Location("agent");
                endPoint.setLatitude(agent.getCurrentLocation().getLatitude());
                endPoint.setLongitude(agent.getCurrentLocation().getLongitude());
                double dist = SphericalUtil.computeDistanceBetween(currentLatLng, latLng);
                // estimated travel time: distance covered per minute
                double speedMeterPerMin = 499.8;

                double seconds = dist / speedMeterPerMin;

                if (seconds >= 60) {
                    long hrs = Math.round(dist / (speedMeterPerMin * 60.0));
                    txtDistance = String.valueOf(hrs) + context.getString(R.string.hr);
                }
                else
                    txtDistance = String.valueOf(((int) Math.ceil(seconds))+" "+context.getString(R.string.min));
            }
            SpannableString str = AppUtils2.formatAmountPlain(Double.valueOf(agent.getDistanceInKm()) + "", context);

            Spannable spannableKm = new SpannableString(txtDistance);
            spannableKm.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableKm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAgentDistance.setText(spannableKm);

            Spannable spannable = new SpannableString(" (" + String.format("%s Km", str) + ")");
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_gray)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtAgentDistance.append(spannable);

            // Rows are added only once filled, in the order of items.
            linearLayout.addView(view);

        }
    }

    private void clearLayout(LinearLayout linearLayout) {
        linearLayout.removeAllViews();
    }

    /**
     * Pads with nulls up to index, then sets it. For example, with size 1 and index 3, nulls are
     * added at 1, 2 and 3, and then 3 is replaced by value.
     */
    private <T> void putAt(List<T> list, int index, T value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }

    /**
     * Returns "" for null, for blank text and for the text "null" in any case once trimmed, so "
     * null " gives "". Other values come back untrimmed.
     */
    public String toSafeString(Object str) {
        if (str == null || str.toString().trim().equalsIgnoreCase("")) {
            return "";
        }
        if (str.toString().trim().equalsIgnoreCase("null")) {
            return "";
        }
        return str.toString();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.card_view_near_by_agent)
        RelativeLayout cardViewNearByAgent;

        @Bind(R.id.img_agent_pic)
        ImageView imgAgentPic;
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
        @Bind(R.id.txt_agent_distance)
        CustomTextView txtAgentDistance;
        @Bind(R.id.txt_agent_title)
        CustomTextView txtAgentTitle;
        @Bind(R.id.txt_cash_out_amount)
        CustomTextView txt_cash_out_amount;
        @Bind(R.id.txt_cash_in_amount)
        CustomTextView txt_cash_in_amount;
        @Bind(R.id.txt_agent_type)
        CustomTextView txtAgentType;
        @Bind(R.id.txt_agent_promotion)
        CustomTextView txtAgentPromotion;

        @Bind(R.id.lin_expandable_list)
        LinearLayout lin_expandable_list;

        @Bind(R.id.emptyTextImageLayout)
        LinearLayout emptyTextImageLayout;

        @Bind(R.id.lin_normal_lay)
        LinearLayout lin_normal_lay;

        @Bind(R.id.rv_expadable_list)
        RecyclerView rv_expadable_list;

        @Bind(R.id.lin_add_views)
        LinearLayout lin_add_views;

        @Bind(R.id.txt_bank_title)
        CustomTextView txt_bank_title;

        @Bind(R.id.img_agent_bank_pic)
        ImageView img_agent_bank_pic;

        @Bind(R.id.img_drop_down)
        ImageView img_drop_down;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the flat layout's call icon and card reach here. The call icon sends
         * onDeleteClicked with code 1 and the card sends onSendClicked with code 2, both with the
         * agent at this adapter position.
         */
        @OnClick({R.id.img_agent_call, R.id.card_view_near_by_agent})
        public void onViewClicked(View view) {
            // getAdapterPosition is -1 while the holder has no position, such as during removal,
            // so taps then do nothing.
            if(getAdapterPosition() > -1 && agents != null && agents.size() > 0) {
                switch (view.getId()) {
                    case R.id.img_agent_call:
                        listener.onDeleteClicked(agents.get(getAdapterPosition()), getAdapterPosition(),1);
                        break;
                    case R.id.card_view_near_by_agent:
                        listener.onSendClicked(agents.get(getAdapterPosition()), getAdapterPosition(),2);
                        break;
                }
            }
        }
    }

    /**
     * The bar is set indeterminate on each bind in onBindViewHolder.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            this.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View v) {
            super(v);
        }
    }

    public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {
        BottomSpaceViewHolder(View v) {
            super(v);
        }
    }

    /**
     * The no-internet row's retry button reports this row's position to the listener.
     */
    class NoInternetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        NoInternetViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.retry).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.retry) {
                // Skips NO_POSITION, since a holder that is being removed has no position to
                // report.
                if (this.getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.retrieveInternet(this.getAdapterPosition());
            }
        }
    }
}
