/*
 * Shows a data-entry dialog chosen from business categories stored in AppPreferences, and passes
 * the submitted text to VoteDialogCallbacks.notifyItemChanged. showTransportDialog is the only
 * public entry point: it opens one of three vehicle forms or a single-field search form. Each
 * vehicle form prefills the business name, limits its fields with applyInputLimit and requires one
 * number field. On submit it joins the filled fields as label:value pairs separated by " | " and
 * then dismisses itself.
 */
package garteto;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomButton;
import com.melvivia.digitalkyats.customView.CustomEdittext;
import com.melvivia.digitalkyats.customView.CustomTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TransportDialogs {

    /**
     * Used only by isAlphanumeric. With find() and only the end anchor, a match needs one or more
     * letters, digits or underscores at the end of the string; the characters before them are not
     * checked.
     */
    public static final Pattern alphanumericPattern = Pattern.compile("[a-zA-Z_0-9]+$");

    /**
     * Bus form with name, route details and bus number; only the bus number is required. Views are
     * looked up in R.layout.bus_template, and an id missing there yields null and a
     * NullPointerException at the first call on it.
     */
    private static void showBusDialog(final Context context) {
        final Dialog dialogue = new Dialog(context);
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogue.setContentView(R.layout.bus_template);
        final CustomEdittext busName = (CustomEdittext) dialogue.findViewById(R.id.busName);
        final CustomEdittext routsDetails = (CustomEdittext) dialogue.findViewById(R.id.routedetials);
        final CustomEdittext busNo = (CustomEdittext) dialogue.findViewById(R.id.bus_no);
        final CustomButton submit = (CustomButton) dialogue.findViewById(R.id.bus_submit);
        final CustomButton cancel = (CustomButton) dialogue.findViewById(R.id.bus_cancel);
        // The filters are installed before the prefill, so the stored name passes through them. It
        // is cut to 50 characters, and a name containing '|' is rejected whole, which leaves the
        // field empty.
        applyInputLimit(busName, 50);
        applyInputLimit(routsDetails, 50);
        applyInputLimit(busNo, 10);
        // The default "Unknown" is not empty, so with no stored business name the field shows
        // "Unknown". Only a stored empty string leaves it blank.
        String text = AppPreferences.getInstance().getValue("BusinessName", "Unknown");
        if (!text.isEmpty()){
            busName.setText(text);
            AppUtils2.placeCursorAtEnd(busName);
        }


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String completeString = "";
                // The bus number gates submission. If it is empty, nothing is sent, a toast asks
                // for the vehicle number and the dialog stays open.
                if (!busNo.getText().toString().isEmpty()) {
                    if (!busName.getText().toString().isEmpty()) {
                        // Pieces are added in the order name, bus number, routes, with labels
                        // taken from string resources. For example, name "Ace", number "12" and no
                        // routes give "<name label>:Ace | <bus number label>:12". With the name
                        // empty, the string starts at the bus number label.
                        completeString = String.format("%s:%s", context.getString(R.string.name), busName.getText().toString());
                    }
                    if (!busNo.getText().toString().isEmpty()) {
                        if(!completeString.isEmpty()) {
                            completeString = completeString + String.format(" | %s:%s", context.getString(R.string.bus_num), busNo.getText().toString());
                        }else{
                            completeString = completeString + String.format("%s:%s", context.getString(R.string.bus_num), busNo.getText().toString());
                        }
                    }
                    if (!routsDetails.getText().toString().isEmpty()) {
                        completeString = completeString + String.format(" | %s:%s", context.getString(R.string.routes), routsDetails.getText().toString());
                    }
                    // If no item listener is registered, VoteDialogCallbacks drops the text, but
                    // the dialog still closes.
                    VoteDialogCallbacks.getInstance().notifyItemChanged(completeString);
                    dialogue.dismiss();
                } else {
                    AppUtils2.showCustomToastBoxed(context, R.string.fill_vehicle_no, false);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialogue.dismiss();
            }
        });

        dialogue.show();

    }


    /**
     * Car and taxi form with name, vehicle type, colour and vehicle number; only the vehicle
     * number is required. The field busNo is bound to the colour input and routsDetails to the
     * type input, so on submit they are labelled colour and type.
     */
    private static void showCarTaxiDialog(final Context context) {
        final Dialog dialogue = new Dialog(context);
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogue.setContentView(R.layout.car_taxi_templete);
        final CustomButton submit = (CustomButton) dialogue.findViewById(R.id.vachel_submit);
        final CustomButton cancel = (CustomButton) dialogue.findViewById(R.id.vachel_cancel);
        final CustomEdittext busName = (CustomEdittext) dialogue.findViewById(R.id.vachelName);
        final CustomEdittext routsDetails = (CustomEdittext) dialogue.findViewById(R.id.vachelType);
        final CustomEdittext busNo = (CustomEdittext) dialogue.findViewById(R.id.vachelColor);
        final CustomEdittext taxiNo = (CustomEdittext) dialogue.findViewById(R.id.vachelNo);

        busName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busName.setTextSize(20);
            }
        });

        applyInputLimit(busName, 50);
        applyInputLimit(routsDetails, 50);
        // Colour allows 20 characters, the name and type 50, and the vehicle number 10.
        applyInputLimit(busNo, 20);
        applyInputLimit(taxiNo, 10);
        String text = AppPreferences.getInstance().getValue("BusinessName", "Unknown");
        if (!text.isEmpty()){
            busName.setText(text);
            AppUtils2.placeCursorAtEnd(busName);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String completeString = "";
                // Output order is name, vehicle number, type, colour. For example, an empty name,
                // number "7" and colour "red" give "<vehicle no label>:7 | <color label>:red".
                if (!taxiNo.getText().toString().isEmpty()) {
                    if (!busName.getText().toString().isEmpty()) {
                        completeString = String.format("%s:%s", context.getString(R.string.name), busName.getText().toString());
                    }
                    if (!taxiNo.getText().toString().isEmpty()) {
                        if(!completeString.isEmpty()) {
                            completeString = completeString + String.format(" | %s:%s", context.getString(R.string.vehicle_no), taxiNo.getText().toString());
                        }else{
                            completeString = String.format("%s:%s", context.getString(R.string.vehicle_no), taxiNo.getText().toString());
                        }
                    }
                    if (!routsDetails.getText().toString().isEmpty()) {
                        completeString = completeString + String.format(" | %s:%s", context.getString(R.string.type), routsDetails.getText().toString());
                    }
                    if (!busNo.getText().toString().isEmpty()) {
                        completeString = completeString + String.format(" | %s:%s", context.getString(R.string.color), busNo.getText().toString());
                    }

                    VoteDialogCallbacks.getInstance().notifyItemChanged(completeString);
                    dialogue.dismiss();
                } else {
                    AppUtils2.showCustomToastBoxed(context, R.string.fill_vehicle_no, false);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialogue.dismiss();
            }
        });

        dialogue.show();
    }

    /**
     * Express ticketing form with business name, source and vehicle number; only the vehicle
     * number is required. On submit the source is labelled with the routes string.
     */
    private static void showExpressTicketDialog(final Context context) {
        final Dialog dialogue = new Dialog(context);
        dialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogue.setContentView(R.layout.express_ticketing_template);
        final CustomButton submit = (CustomButton) dialogue.findViewById(R.id.ticket_vachel_submit);
        final CustomButton cancel = (CustomButton) dialogue.findViewById(R.id.ticket_vachel_cancel);
        final CustomEdittext busName = (CustomEdittext) dialogue.findViewById(R.id.ticket_businessName);
        final CustomEdittext source = (CustomEdittext) dialogue.findViewById(R.id.ticket_source);
        final CustomEdittext busNo = (CustomEdittext) dialogue.findViewById(R.id.ticket_vachel_no);
        // The name is prefilled before applyInputLimit runs, so here the stored name is not cut to
        // 50 characters or cleared for containing '|'. The limits act only on later edits.
        String text = AppPreferences.getInstance().getValue("BusinessName", "Unknown");
        if (!text.isEmpty()){
            busName.setText(text);
            busName.setSelection(text.length());
        }
        applyInputLimit(busName, 50);
        applyInputLimit(source, 50);
        applyInputLimit(busNo, 10);
        busName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busName.setTextSize(20);
            }
        });
        // The name starts at text size 18 and becomes 20 when the field is tapped, through the
        // listener above.
        busName.setTextSize(18);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String completeString = "";
                if (!busNo.getText().toString().isEmpty()) {
                    if (!busName.getText().toString().isEmpty()) {
                        completeString = String.format("%s:%s", context.getString(R.string.name), busName.getText().toString());
                    }
                    if (!busNo.getText().toString().isEmpty()) {
                        // The same joining rule as the other forms: name, then vehicle number,
                        // then source. " | " appears only between pieces, never at the start.
                        if(completeString.isEmpty()) {
                            completeString = String.format("%s:%s", context.getString(R.string.vehicle_no), busNo.getText().toString());
                        }else{
                            completeString = completeString + String.format(" | %s:%s", context.getString(R.string.vehicle_no), busNo.getText().toString());
                        }
                    }
                    if (!source.getText().toString().isEmpty()) {
                        completeString = completeString + String.format(" | %s:%s", context.getString(R.string.routes), source.getText().toString());
                    }

                        VoteDialogCallbacks.getInstance().notifyItemChanged(completeString);
                    dialogue.dismiss();
                } else {
                    AppUtils2.showCustomToastBoxed(context, R.string.fill_vehicle_no, false);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogue.dismiss();
            }
        });
        dialogue.show();
    }

    /**
     * Fallback form with one search field and a search button, and no cancel button. It uses the
     * rounded-corner background instead of a transparent one, and hides the alert icon.
     */
    private static void showSearchDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.setContentView(R.layout.search_dialog);
        CustomTextView title = dialog.findViewById(R.id.textViewTitle);
        CustomEdittext etSearch = dialog.findViewById(R.id.et_search);
        CustomTextView btnSearch = dialog.findViewById(R.id.btn_search);
        title.setText(context.getString(R.string.auto_payment_title));
        ImageView alert = dialog.findViewById(R.id.alert);
        alert.setVisibility(View.GONE);

        // The stored name is trimmed and prefilled only if isAlphanumeric accepts it, that is,
        // only if it ends in a letter, digit or underscore. With nothing stored, the default
        // "Unknown" qualifies and is filled in. Any exception here is ignored and the dialog opens
        // anyway.
        String text = AppPreferences.getInstance().getValue("BusinessName", "Unknown");
        text = text.trim();
        if (!text.isEmpty()) {
            try {
                if (isAlphanumeric(text)){
                    etSearch.setText(text);
                    etSearch.setSelection(text.length());
                }
            } catch (Exception e) {

            }
        }
        // The limits are installed after the prefill, so they govern only what the user types
        // afterwards.
        applyInputLimit(etSearch, 50);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field the button does nothing. Text made only of spaces counts as
                // non-empty and is sent as is.
                if (!etSearch.getText().toString().isEmpty()) {
                    VoteDialogCallbacks.getInstance().notifyItemChanged(etSearch.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * True when the string ends with at least one ASCII letter, digit or underscore. For "Cafe 21"
     * the run "21" matches and the result is true. "Shop!" and the empty string give false.
     */
    public static boolean isAlphanumeric(String s) {
        Matcher matcher = alphanumericPattern.matcher(s);
        return matcher.find();
    }

    /**
     * A missing main category defaults to "99" and a missing sub category to "00". So a business
     * with main category "04" and no stored sub category gets the bus form.
     */
    public static void showTransportDialog(Context context) {
        String businessMCategory = AppPreferences.getInstance().getValue("BusinessMCategory", "99");
        if (businessMCategory.equals("04")) {
            //Transport businessmCategory
            String businessSCategory = AppPreferences.getInstance().getValue("BusinessSCategory", "00");
            if (businessSCategory.equals("00")) {
                //Bus Service
                showBusDialog(context);
            } else if (businessSCategory.equals("01") || businessSCategory.equals("02")) {
                //Car/taxi Service
                showCarTaxiDialog(context);
            } else if (businessSCategory.equals("03")) {
                //Express Ticketing
                showExpressTicketDialog(context);
            } else {
                // Sub category codes other than those listed, like main categories other than
                // "04", lead to the search form.
                showSearchDialog(context);
            }
        } else {
            showSearchDialog(context);
        }
    }


    /**
     * Replaces any filters already on the field with two: a maximum length and a rejection of '|'.
     * The filters run in array order, so the length cut happens first.
     */
    private static void applyInputLimit(EditText editText, int maxLength) {
        // Length filter
        InputFilter[] funFilters = new InputFilter[2];
        funFilters[0] = new InputFilter.LengthFilter(maxLength);

        // Symbol filter
        InputFilter symbolFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Any '|' in the inserted range discards the whole insertion, not only that
                    // character, so pasting "a|b" inserts nothing. This keeps user text free of
                    // the " | " separator that the submit handlers place between fields.
                    if (source != null && "|".contains("" + source.charAt(i))) {
                        return "";
                    }
                }

                // Null accepts the text as the length filter left it.
                return null;
            }
        };
        funFilters[1] = symbolFilter;

        editText.setFilters(funFilters);
    }

}
