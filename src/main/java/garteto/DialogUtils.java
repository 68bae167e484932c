/*
 * Static helpers for Android screens: two dialog builders, a snackbar, keyboard hiding, reverse
 * geocoding into a Location, dp-to-pixel conversion, and formatters for timestamps, durations and
 * distances. It also has two local broadcasts that ErrorInterceptor sends on network, server and
 * auth failures. Both dialog builders share the static activeDialog. Each builder dismisses the
 * dialog it finds there, shows its own and records it. Every close path clears the field only
 * while it still points at that dialog, so at most one dialog from these methods stays open.
 * Callers get the outcome through DialogCallback as a DialogAction and a string.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.cash_in_out.general.models.Location;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Button;
import com.melvivia.digitalkyats.cash_in_out.general.utils.CICOBaseActivity;
import com.melvivia.digitalkyats.cash_in_out.general.utils.EditText;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Geocoder.Address;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Geocoder.GeocoderException;
import com.melvivia.digitalkyats.cash_in_out.general.utils.TextViewPlus;
import com.melvivia.digitalkyats.ui.request_money.Utils.CustomTypefaceSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import com.melvivia.digitalkyats.cash_in_out.general.utils.Geocoder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DialogUtils {


    /**
     * The one dialog currently shown by the show methods. It is replaced on each show and cleared
     * when that dialog closes.
     */
    public static Dialog activeDialog;

    /**
     * Scales by densityDpi / 160, the baseline density. For example, 10 dp on a 480 dpi screen
     * gives 10 * 3 = 30 px. The result is not rounded.
     */
    public static float dpToPx(float dp, Context applicationContext) {

        Resources r = applicationContext.getResources();
        return dp * (r.getDisplayMetrics().densityDpi / 160f);

    }

    /**
     * timeStamp is in milliseconds since the epoch, as Date expects; the pattern and time zone
     * come from the caller's formatter.
     */
    public static String formatTimestamp(SimpleDateFormat sdf, long timeStamp) {
        Date time = new Date(timeStamp);
        return sdf.format(time);
    }

    /**
     * True when either the GPS or the network provider is enabled; it does not check location
     * permission or whether a fix exists.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        return (gps_enabled || network_enabled);
    }

    /**
     * Hides the soft keyboard using the window token of the focused view; with nothing focused it
     * returns without doing anything.
     */
    public static void hideKeyboard(CICOBaseActivity context) {

        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = context.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }

    /**
     * Like hideKeyboard, but the caller chooses the view whose window token is used; that view
     * must not be null.
     */
    public static void hideKeyboardFromView(CICOBaseActivity context, View currentFocus) {

        InputMethodManager imm = (InputMethodManager) context.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                currentFocus.getWindowToken(), 0);
    }


    /**
     * Reverse-geocodes latLng with an English Geocoder and fills a Location from the first of up
     * to five results. It returns null when nothing is found or any exception is thrown.
     */
    public static Location buildLocationFromLatLng(Context context, LatLng latLng) {
        Location location = new Location();
        AppLogger.logError("General MyProfileUtils", "GETTING LOC DEATILS");
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        try {
            List<Address> address_list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5, true);

            if (address_list == null || address_list.size() == 0) {
                return null;
            }
            Address output = address_list.get(0);

            // Coordinates are stored longitude first, then latitude, while the separate setters
            // also fill the latitude and longitude fields.
            List<Double> latlongs = new ArrayList<Double>();
            latlongs.add(latLng.longitude);
            latlongs.add(latLng.latitude);
            location.setCoordinates(latlongs);
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);

            // The name starts as the address name and is replaced by the first comma-separated
            // part of the formatted address when it has a comma, so "A, B" gives "A". The whole
            // formatted address becomes the source.
            location.setName(output.getName());
            if (output.getFormattedAddress() != null) {

                if (output.getFormattedAddress().contains(",")) {
                    location.setName(output.getFormattedAddress().split(",")[0]);
                }
                location.setSource(output.getFormattedAddress());
            }

            // Joins the address lines with commas and drops the trailing comma, falling back to
            // the name when there are no lines (max index -1); this string only goes to the log.
            String outPut = null;
            StringBuilder builder = new StringBuilder();
            int maxindex = output.getMaxAddressLineIndex();
            if (maxindex != -1) {
                for (int i = 0; i <= maxindex; i++) {
                    builder.append(output.getAddressLines()[i]).append(",");
                }
                builder.deleteCharAt(builder.toString().lastIndexOf(','));
                outPut = builder.toString();
            } else {
                outPut = output.getName();
            }

            AppLogger.logError("General MyProfileUtils", outPut + " - maxindex:" + maxindex);

            AppLogger.logError("General MyProfileUtils", output.toString());
            return location;
        } catch (GeocoderException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the Joda default zone's ID, or an empty string if reading it fails.
     */
    public static String getTimeZoneId() {
        String timeZone = "";
        try {
            DateTimeZone zone = DateTimeZone.getDefault();
            timeZone = zone.getID();

            AppLogger.logError("General MyProfileUtils TIMEZONE = ", zone.getID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeZone;
    }

    public static void showSnackbar(final Activity activity, final String message) {
        // The Thread is never started: runOnUiThread only calls its run method, which delegates to
        // the inner Runnable, so a caller on any thread gets the snackbar built on the UI thread.
        activity.runOnUiThread(new Thread(new Runnable() {
            public void run() {
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(new CustomTypefaceSpan("", AppUtils2.getAppTypeface(activity.getApplicationContext())), 0,
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Anchors to the activity's content view, so the activity must already have a
                // window with android.R.id.content.
                Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content), spannableString, Snackbar.LENGTH_LONG);

                // The snackbar text view gets the app typeface and up to five lines, so a long
                // message wraps instead of stopping at the default limit.
                View view = snackbar.getView();
                TextView textView = view.findViewById(R.id.snackbar_text);
                textView.setTypeface(AppUtils2.getAppTypeface(activity));
                textView.setMaxLines(5);
                snackbar.show();
            }
        }));
    }

    /**
     * Same as the cancellable variant with cancellation off, so the back key does not close the
     * dialog.
     */
    public static Dialog showGenericDialog(Context context, int icon, String title,
                                           String message, String positiveBtn, String negativeBtn,
                                           DialogCallback callback) {

        return showGenericDialogCancellable(context, icon, title, message, positiveBtn, negativeBtn,
                callback, false);
    }


    public static Dialog showGenericDialogCancellable(Context context, int icon, String title,
                                                      String message, String positiveBtn, String negativeBtn,
                                                      DialogCallback callback, boolean canceallable) {

        // A dialog from showEditTextDialog is dismissed here too, because both builders share this
        // one field.
        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        final Dialog dialog = new Dialog(context, R.style.AlertBox);
        dialog.setContentView(R.layout.c_dialog_generic);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ImageView imageViewHead = dialog.findViewById(R.id.image_head);
        // A negative icon id hides the header image. A failing resource lookup is printed and
        // leaves the image as the layout has it.
        if (icon < 0)
            imageViewHead.setVisibility(View.GONE);
        else {
            try {
                imageViewHead.setImageResource(icon);
                imageViewHead.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextViewPlus title2 = dialog.findViewById(R.id.text_title);
        TextViewPlus message_text = dialog.findViewById(R.id.text_message);
        Button positive_btn = dialog.findViewById(R.id.Btn_Ok);
        Button negative_btn = dialog.findViewById(R.id.Btn_Cancel);

        // A null title hides the title view, but an empty string still shows an empty title; a
        // null message shows an empty message.
        if (title == null)
            title2.setVisibility(View.GONE);
        else {
            title2.setVisibility(View.VISIBLE);
            title2.setText(title);
        }

        if (message == null)
            message_text.setText("");
        else
            message_text.setText(message);

        // The positive button always shows, with the localized OK text when no label is given; the
        // negative button shows only with a non-empty label.
        if (positiveBtn == null || positiveBtn.isEmpty()) {
            positive_btn.setText(context.getString(R.string.btn_ok));
        }
        else {
            positive_btn.setText(positiveBtn);
        }

        if (negativeBtn != null && !negativeBtn.isEmpty()) {
            negative_btn.setVisibility(View.VISIBLE);
            negative_btn.setText(negativeBtn);
        }
        else {
            negative_btn.setVisibility(View.GONE);
        }

        // The callback runs before the dialog closes and gets an empty string as message. If the
        // callback opens another dialog, the identity check keeps activeDialog pointing at that
        // newer one.
        positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(DialogAction.ACTION_POSITIVE, "");
                }
                dialog.dismiss();
                if (activeDialog == dialog) activeDialog = null;
            }
        });

        negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(DialogAction.ACTION_NEGATIVE, "");
                }
                dialog.dismiss();
                if (activeDialog == dialog) activeDialog = null;
            }
        });

        // canceallable controls only the back key; touching outside never closes the dialog. The
        // dismiss listener covers closes that bypass the buttons, such as back, a later show call
        // or a caller dismissing the returned dialog. It can run after a newer dialog has been
        // recorded, and its identity check then leaves the newer one in place.
        dialog.setCancelable(canceallable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (activeDialog == dialog) activeDialog = null;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        activeDialog = dialog;
        return dialog;
    }


    /**
     * This variant has a text field pre-filled from message, and both buttons pass the field's
     * trimmed text to the callback, so " a b " arrives as "a b". Unlike the generic dialog, an
     * empty title is hidden and an empty positive label keeps the layout's own text.
     */
    public static Dialog showEditTextDialog(Activity activity, int icon, String title,
                                            String message, String positiveBtn, String negativeBtn,
                                            DialogCallback callback, boolean cancelable) {

        if (activeDialog != null) {
            activeDialog.dismiss();
            activeDialog = null;
        }

        final Dialog dialog = new Dialog(activity, R.style.AlertBox);
        dialog.setContentView(R.layout.c_dialog_edittext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView imageViewHead = dialog.findViewById(R.id.image_head);
        if (icon < 0)
            imageViewHead.setVisibility(View.GONE);
        else {
            imageViewHead.setVisibility(View.VISIBLE);
            imageViewHead.setImageResource(icon);
        }

        final EditText message_text = dialog.findViewById(R.id.edit_message);
        TextViewPlus title_text = dialog.findViewById(R.id.text_title);
        Button positive_btn = dialog.findViewById(R.id.Btn_Yes);
        Button negative_btn = dialog.findViewById(R.id.Btn_No);

        if (negativeBtn == null || negativeBtn.isEmpty()) {
            negative_btn.setVisibility(View.GONE);
        }
        else {
            negative_btn.setVisibility(View.VISIBLE);
            negative_btn.setText(negativeBtn);
        }

        if (positiveBtn != null && !positiveBtn.isEmpty())
            positive_btn.setText(positiveBtn);

        if (title == null || title.isEmpty())
            title_text.setVisibility(View.GONE);
        else {
            title_text.setVisibility(View.VISIBLE);
            title_text.setText(title);
        }
        if (message != null)
            message_text.setText(message);

        positive_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(DialogAction.ACTION_POSITIVE, message_text.getText().toString().trim());
                }
                dialog.dismiss();
                if (activeDialog == dialog) activeDialog = null;
            }
        });

        negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(DialogAction.ACTION_NEGATIVE, message_text.getText().toString().trim());
                }
                dialog.dismiss();
                if (activeDialog == dialog) activeDialog = null;
            }
        });

        // Close handling matches showGenericDialogCancellable: cancelable affects only the back
        // key, and any close clears activeDialog only if it still holds this dialog.
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (activeDialog == dialog) activeDialog = null;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        activeDialog = dialog;
        return dialog;
    }

    /**
     * Simple class name only, without the package.
     */
    public static String getFragmentName(Fragment fragment) {
        return fragment.getClass().getSimpleName();
    }

    /**
     * Returns value unchanged; input is never read.
     */
    public static String passThrough(String input, String value) {
        StringBuilder builder = new StringBuilder();

        return value;
    }

    /**
     * Parses timestamp with Joda's ISO parser, converts the instant to timezone and prints it with
     * the outputformat pattern. A bad timestamp or pattern, or any other exception, is logged and
     * yields an empty string.
     */
    public static String formatDateTime(String outputformat, DateTimeZone timezone, String timestamp) {
        try {
            DateTime dateTime = DateTime.parse(timestamp);
            DateTime result = dateTime.withZone(timezone);

            DateTimeFormatter dtf = DateTimeFormat.forPattern(outputformat);
            return dtf.print(result);
        } catch (IllegalArgumentException e) {
            AppLogger.logException(e);
            AppLogger.logWarning("DateTime calling", "IllegalArgumentException");
        } catch (NullPointerException e) {
            AppLogger.logWarning("DateTime calling", "NullPointerException");
            AppLogger.logException(e);
        } catch (Exception e) {
            AppLogger.logWarning("DateTime calling", "Exception");
            AppLogger.logException(e);
        }
        return "";
    }


    /**
     * The show methods here send only ACTION_POSITIVE and ACTION_NEGATIVE.
     */
    public static enum DialogAction {
        ACTION_POSITIVE, ACTION_NEGATIVE, CLOSE
    }

    /**
     * message is an empty string from the generic dialog and the trimmed field text from the
     * edit-text dialog.
     */
    public static interface DialogCallback {
        public void onResult(DialogAction action, String message);
    }

    /**
     * duration is in seconds. Anything under a minute, including negatives, becomes 61 s, so the
     * result is never empty; for example, 30 gives "1 mins".
     */
    public static String formatDuration(long duration) {
        int MINUTE = 60;
        int HOUR = MINUTE * 60;

        if (duration < MINUTE) {
            duration = MINUTE + 1;
        }
        // Logs whole hours and the leftover seconds, taken before the rounding below.
        AppLogger.logErrorMessage((int) (duration / HOUR) + ":" + (int) (duration % HOUR));
        // Rounds up to the next whole minute when more than 30 s remain and the minutes within the
        // hour are non-zero, so 100 s becomes 120 s and prints "2 mins". 3640 s is left alone
        // because its minutes within the hour are 0, and it prints just the hour.
        if (duration % MINUTE > 30 && (duration / MINUTE) % 60 > 0) {
            duration += MINUTE - duration % MINUTE;
        }

        // Each unit is its total count minus what the larger unit already covers. For example,
        // 3725 s gives 1 hr and 2 mins, and 90000 s gives 1 day, 1 hr and 0 mins.
        int days = (int) TimeUnit.SECONDS.toDays(duration);
        long hours = TimeUnit.SECONDS.toHours(duration) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(duration) -
                (TimeUnit.SECONDS.toHours(duration) * 60);
        long seconds = TimeUnit.SECONDS.toSeconds(duration) -
                (TimeUnit.SECONDS.toMinutes(duration) * 60);

        StringBuilder builder = new StringBuilder();

        // Zero parts are skipped, and the unit text has no singular form, so one day prints "1
        // days".
        if (days > 0) {
            builder.append(days).append(" days ");
        }

        if (hours > 0) {
            builder.append(hours).append(" hr ");
        }

        if (minutes > 0) {
            // Round the minutes up when more than 30 seconds remain
            builder.append(seconds > 30 ? minutes + 1 : minutes).append(" mins");
        }

        return builder.toString();
    }

    /**
     * A distance of 0 is replaced by 1, which prints as 1 min. From 60 minutes up, the time is
     * distance / 29988, which is 60 × 499.8, rounded to the nearest hour; below that, minutes are
     * rounded up. For example, 1000 gives about 2.0008 and prints 3 min, while 45000 gives about
     * 90 minutes and prints 2 hr.
     */
    public static String formatDistance(float distance) {

        if (distance == 0.0f) {
            distance = 1.0f;
        }
        StringBuilder line2 = new StringBuilder("");
        line2.append(DecimalFormatter.format((double) distance, 1)).append(" Mi").append(
                "\n");
        double time = (double) distance / 499.8; // Approximate travel time in minutes
        String approxTime;
        if (time >= 60) {
            approxTime = Math.round((double) distance / 29988.0) + " hr";
        } else {
            approxTime = (int) Math.ceil(time) + " min";
        }

        line2.append(approxTime);
        return line2.toString();
    }

    /**
     * Local broadcast, delivered only inside this app's process, that marks data as unavailable
     * and carries message under KEY_DATA.
     */
    public static void sendDataAvailability(Context context, String message) {
        Intent successIntent = new Intent("BROADCAST_DATA_AVAILABILITY");
        successIntent.putExtra("KEY_IS_AVAILABLE", false);
        successIntent.putExtra("KEY_DATA", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(successIntent);
    }

    /**
     * Broadcasts LoginManager.ACTION_UNAUTHORIZED with KEY_STATUS set to the ordinal of
     * ApiResult.SUCCESS; ErrorInterceptor sends it on a 401.
     */
    public static void sendStatusSuccess(Context context) {
        Intent intent = new Intent(LoginManager.ACTION_UNAUTHORIZED);
        intent.putExtra("KEY_STATUS", AppConstants.ApiResult.SUCCESS.ordinal());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



}
