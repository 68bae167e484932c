/*
 * Lays out a toll confirmation screen as one RecyclerView: a header, one row for each itinerary
 * detail from the given TollFeeDetails, and a footer. The header sits at position 0, the details
 * at 1 through size, and the footer at size + 1; item binding shifts the position back by one to
 * index itineraryDetails. Each detail's isSelected flag drives the row's grey or default styling,
 * the header's fee total, and the footer's gate count and distance, all computed fresh on each
 * bind. The header's route title and vehicle text come from the Bundle passed in.
 */
package com.melvivia.digitalkyats.ui.NewGui.toll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.toll.TollFeeDetails;

import java.util.ArrayList;
import java.util.List;

import garteto.AppPreferences;
import androidx.core.content.ContextCompat;
import garteto.AppUtils2;
import garteto.TextValidator;

public class TollConfirmationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // view types
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    /**
     * Taken from tollFeeDetails in the constructor, which replaces the initial empty list; every
     * count, position mapping and total below reads this list.
     */
    List<TollFeeDetails.ItineraryDetail> itineraryDetails = new ArrayList<>();
    TollFeeDetails tollFeeDetails;
    Context context;
    /**
     * May be null; the header then sets a null title and null vehicle text and skips choosing a
     * vehicle image.
     */
    Bundle bundle;


    public TollConfirmationAdapter(TollFeeDetails tollFeeDetails, Context context, Bundle bundle) {
        this.tollFeeDetails = tollFeeDetails;
        itineraryDetails = tollFeeDetails.getItineraryDetails();
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType) {

        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toll_confirmation, parent, false);


            return new TollConfirmationAdapter.TollConfirmationHolder(view);
        } else if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toll_info_header, parent, false);
            return new TollConHeader(view);
        } else if (viewType == FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toll_info_footer, parent, false);
            return new TollConFooter(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 details: getItemCount is 5, position 0 is HEADER, position 4 is FOOTER
        // since 4 - 1 == 3, and positions 1 to 3 are ITEM.
        if (isHeaderPosition(position)) {
            return HEADER;
        } else if (isFooterPosition(position)) {
            return FOOTER;
        } else {
            return ITEM;
        }
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        return (position - 1) == getContentItemCount();
    }

    private int getContentItemCount() {
        return itineraryDetails.size();
    }


    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder,
            int position) {
        // Both totals are locals reset on every bind, so each holder shows values computed from
        // the list at that moment rather than values accumulated across binds.
        int totalAmount = 0;
        double totalDistance = 0;
        if (holder instanceof TollConfirmationHolder) {

            // Converts the adapter position to a list index by removing the header slot; from here
            // position is the zero-based detail index.
            position -= 1;
            TollConfirmationHolder confirmationHolder = (TollConfirmationHolder) holder;
            TollFeeDetails.ItineraryDetail detail = itineraryDetails.get(position);

            // The background is set in both branches because holders are recycled: a row greyed
            // for an unselected detail would otherwise stay grey when reused for a selected one.
            if (!detail.isSelected()) {
                confirmationHolder.itemLayout.setBackgroundResource(R.color.md_grey_300);
            } else {
                confirmationHolder.itemLayout.setBackground(confirmationHolder.defaultBackground);
            }


            String languageData;
            // Uses the same language rule as TollChildAdapter: the default "my" selects the
            // getTollNameBurmese pair joined by " - ", and any other value selects the getTollName
            // pair.
            String lang = AppPreferences.getInstance().getPreference("lang", "my");
            if (lang.equalsIgnoreCase("my"))
                languageData = detail.getFromTollGate().getTollNameBurmese() + " - " + detail.getToTollGate().getTollNameBurmese();
            else
                languageData = detail.getFromTollGate().getTollName() + " - " + detail.getToTollGate().getTollName();
            // Numbering is 1-based on the detail index, so the first detail reads as the toll_gate
            // text plus " 1".
            confirmationHolder.itemTollOrder.setText(context.getText(R.string.toll_gate) + " " + ((position + 1)));

            String fromDistance = detail.getFromTollGate().getDistance();
            String toDistance = detail.getToTollGate().getDistance();
            // The distance is the from-gate plus to-gate distance of this detail, added only when
            // both strings pass isValidNumber; otherwise the row shows "0.0 mi". For example,
            // "12.5" and "3" give "15.5 mi".
            if (TextValidator.isValidNumber(fromDistance) && TextValidator.isValidNumber(toDistance)) {
                totalDistance += Double.parseDouble(fromDistance) + Double.parseDouble(toDistance);

            }

            confirmationHolder.itemTollDistance.setText(totalDistance + " mi");
            confirmationHolder.itemTollDetails.setText(languageData);
            confirmationHolder.itemTollFees.setText(AppUtils2.formatNumberWithCommas(detail.getAmount() + ""));


            // Unselected rows switch all four texts to secondary_text_color, while selected rows
            // restore the colors captured in the holder constructor, again so recycled holders do
            // not keep the wrong styling.
            if (!detail.isSelected()) {

                confirmationHolder.itemTollFees.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_color));
                confirmationHolder.itemTollDetails.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_color));
                confirmationHolder.itemTollDistance.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_color));
                confirmationHolder.itemTollOrder.setTextColor(ContextCompat.getColor(context, R.color.secondary_text_color));

            } else {
                confirmationHolder.itemTollFees.setTextColor(confirmationHolder.defaultFeesColors);
                confirmationHolder.itemTollDetails.setTextColor(confirmationHolder.defaultDetailsColors);
                confirmationHolder.itemTollDistance.setTextColor(confirmationHolder.defaultDistanceColors);
                confirmationHolder.itemTollOrder.setTextColor(confirmationHolder.defaultOrderColors);
            }

        } else if (holder instanceof TollConHeader) {

            TollConHeader tollConHeader = (TollConHeader) holder;

            // The title and vehicle text are read from the keys "route" and "vehicle"; if the
            // bundle or a key is absent, they stay null and the text views are set to null.
            Bundle bundle1 = bundle;
            String title = null;
            String details = null;

            if (bundle1 != null) {
                title = bundle1.getString("route");
                details = bundle1.getString("vehicle");
            }

            if (details != null) {
                // The vehicle picture is chosen by the first matching substring in the vehicle
                // text, checked in order: the escaped character picks the bike image, then
                // "Truck", then "Bus", and any other text falls back to the car image.
                if (details.contains("\u101f")) {
                    tollConHeader.vehicleImage.setImageResource(R.drawable.add_vech_bike);
                } else if (details.contains("Truck")) {
                    tollConHeader.vehicleImage.setImageResource(R.drawable.add_vech_truck);
                } else if (details.contains("Bus")) {
                    tollConHeader.vehicleImage.setImageResource(R.drawable.add_vech_bus);
                } else {
                    tollConHeader.vehicleImage.setImageResource(R.drawable.add_vech_car);
                }
            }


            tollConHeader.routeTitle.setText(title);
            tollConHeader.routeVehicleDetails.setText(details);

            String startPoint = tollFeeDetails.getStartCity().getCityName();
            String endPoint = tollFeeDetails.getEndCity().getCityName();


            tollConHeader.tollStartPoint.setText(startPoint);
            tollConHeader.tollEndPoint.setText(endPoint);
            tollConHeader.tollStartDetails.setText("");
            tollConHeader.tollEndDetails.setText("");

            // The header total sums getAmount over selected details only. For example, amounts
            // 1000 and 500 with only the first selected give "1000", which formatKyatsAmount then
            // formats. The header shows a new total only when position 0 is rebound after a
            // selection change.
            for (int i = 0; i < itineraryDetails.size(); i++) {
                if (itineraryDetails.get(i).isSelected()) {
                    totalAmount += itineraryDetails.get(i).getAmount();
                }
            }
            tollConHeader.totalAmountValue.setText(AppUtils2.formatKyatsAmount(totalAmount + "", context, 0, true));
        } else if (holder instanceof TollConFooter) {
            TollConFooter tollConFooter = (TollConFooter) holder;
            int totalSelectedGate = 0;
            // The footer counts selected details and sums their from and to distances with the
            // same isValidNumber check as the rows, so a selected detail with an invalid distance
            // still counts as a gate but adds no distance.
            for (int i = 0; i < itineraryDetails.size(); i++) {
                if (itineraryDetails.get(i).isSelected()) {
                    totalSelectedGate += 1;
                    String fromDistance = itineraryDetails.get(i).getFromTollGate().getDistance();
                    String toDistance = itineraryDetails.get(i).getToTollGate().getDistance();

                    if (TextValidator.isValidNumber(fromDistance) && TextValidator.isValidNumber(toDistance)) {
                        totalDistance = totalDistance + Double.parseDouble(fromDistance) + Double.parseDouble(toDistance);
                    }
                }
            }

            // totalGate counts every detail, selected or not, while totalSelectedGate, the
            // distance and the formatHoursMinutes time cover only the selected ones. Like the
            // header, these refresh only when the footer position is rebound.
            tollConFooter.totalSelectedGate.setText(totalSelectedGate + "");
            tollConFooter.totalGate.setText(itineraryDetails.size() + "");
            tollConFooter.estimatedDistance.setText(totalDistance + " mi");
            tollConFooter.estimatedTime.setText(AppUtils2.formatHoursMinutes(totalDistance));
        }

    }


    @Override
    public int getItemCount() {
        // Adds two slots for the header and footer; an empty list still yields 2, with the header
        // at 0 and the footer at 1.
        return itineraryDetails.size() + 2;
    }


    /**
     * Besides its bound views, this item holder keeps the layout's initial background and each
     * text view's initial ColorStateList. They are read once at construction, before any bind
     * changes them, so that onBindViewHolder can restore them for selected details.
     */
    class TollConfirmationHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_toll_order)
        CustomTextView itemTollOrder;

        @Bind(R.id.item_toll_details)
        CustomTextView itemTollDetails;

        @Bind(R.id.item_toll_distance)
        CustomTextView itemTollDistance;

        @Bind(R.id.item_toll_fees)
        CustomTextView itemTollFees;

        @Bind(R.id.item_layout)
        LinearLayout itemLayout;

        Drawable defaultBackground;
        ColorStateList defaultOrderColors, defaultDetailsColors, defaultDistanceColors, defaultFeesColors;

        TollConfirmationHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            defaultBackground = itemLayout.getBackground();
            defaultOrderColors = itemTollOrder.getTextColors();
            defaultDetailsColors = itemTollDetails.getTextColors();
            defaultDistanceColors = itemTollDistance.getTextColors();
            defaultFeesColors = itemTollFees.getTextColors();
        }
    }


    class TollConHeader extends RecyclerView.ViewHolder {


        @Bind(R.id.toll_start_point)
        CustomTextView tollStartPoint;

        @Bind(R.id.toll_start_details)
        CustomTextView tollStartDetails;

        @Bind(R.id.toll_end_point)
        CustomTextView tollEndPoint;

        @Bind(R.id.toll_end_details)
        CustomTextView tollEndDetails;

        @Bind(R.id.vehicle_image)
        AppCompatImageView vehicleImage;

        @Bind(R.id.total_amount_value)
        CustomTextView totalAmountValue;

        @Bind(R.id.route_title)
        CustomTextView routeTitle;

        @Bind(R.id.route_vehicle_details)
        CustomTextView routeVehicleDetails;

        TollConHeader(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class TollConFooter extends RecyclerView.ViewHolder {

        @Bind(R.id.item_footer_totalGate)
        CustomTextView totalGate;

        @Bind(R.id.item_footer_estimated_distance)
        CustomTextView estimatedDistance;

        @Bind(R.id.item_footer_estimated_time)
        CustomTextView estimatedTime;

        @Bind(R.id.item_footer_totalSelectedGate)
        CustomTextView totalSelectedGate;

        TollConFooter(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
