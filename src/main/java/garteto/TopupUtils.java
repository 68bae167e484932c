/*
 * Static helpers for the mobile top-up flow. Two checks block repeating the same top-up within two
 * minutes. The others show a yes/no confirm dialog, start a contact-insert intent, and look up
 * values in the first top-up subscription of the loaded config. shouldAllowTopup reads the last
 * top-up's time, number and amount from AppPreferences, while validateTopupAmount reads the latest
 * survey from DbHelper and calls isTimestampExpired for its time test. The checks and lookups
 * catch their own exceptions and fall back to a fixed result.
 */
package garteto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomTextView;
import com.melvivia.digitalkyats.model.TopupTransactionSurvey;
import com.melvivia.digitalkyats.ui.CrashActivity;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TopupUtils {
    /**
     * Returns false only when the number equals the saved top-up number, the amounts match within
     * 1e-8, and fewer than two whole minutes have passed since the saved time. Minutes are
     * truncated, so 119 seconds counts as 1 and blocks, while 120 seconds counts as 2 and allows.
     * A missing or unparsable saved date makes parseDate return null, the getTime call throws, and
     * the catch leaves the result true.
     */
    public static boolean shouldAllowTopup(String amount, String phoneNumber) {
        Double amount1 = 0.0;
        Double amount2 = 0.0;
        boolean result=true;
        try {

            String savedDate = AppPreferences.getInstance().getValue((AppPreferences.getInstance()).duration, "");
            Date sDate =  parseDate(savedDate,"EEE MMM dd HH:mm:ss zzz yyyy");

            Date cDate = AppUtils2.getLocalDate();
            long difference = cDate.getTime() - sDate.getTime();
            long diff = TimeUnit.MILLISECONDS.toMinutes(difference);

            Log.i("current time",""+diff);
            String amount_str = amount.replace(",", "");
            // If the entered amount (with commas removed) or the saved amount is empty, both
            // amounts stay 0.0 and compare as equal. An entry of "1,000" becomes 1000.0.
            if (!amount_str.equalsIgnoreCase("")) {

                if (!AppPreferences.getInstance().getValue((AppPreferences.getInstance()).topupamt, "0").equalsIgnoreCase(""))
                {
                    amount1 = Double.parseDouble(amount_str);
                    amount2 = Double.parseDouble(AppPreferences.getInstance().getValue((AppPreferences.getInstance()).topupamt, "0"));
                }

            }

            // The same number and amount within two minutes of the last top-up is blocked
            if(phoneNumber.equals(AppPreferences.getInstance().getValue((AppPreferences.getInstance()).topupnumber, ""))) {
               if( Math.abs(amount1 - amount2) < 1e-8) {
                   if (diff < 2) result = false;
               }
            }
        }catch (Exception e){
            Log.i("Exception ",""+e);
        }
        return result;
    }



    /**
     * Parsing with a ParsePosition returns null for text that doesn't match instead of throwing,
     * and Locale.US keeps day and month names in English.
     */
    private static Date parseDate(String date,String format) {

        if (date == null) {
            return null;
        }
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        return sdf.parse(date, pos);
    }


    /**
     * The cancel button is made visible only when a listener is given. OK reports true and cancel
     * reports false, each after dismissing the dialog. Closing it with the back key, which
     * setCancelable allows, calls neither.
     */
    public static void showConfirmDialog(Context context, String message, final BooleanResultCallback listener) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_rounded_corner);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_message_registration);
        CustomTextView tv_dialog_msg = (CustomTextView) dialog.findViewById(R.id.dialog_editext);
        ImageView iv_alert = (ImageView) dialog.findViewById(R.id.alert);
        CustomTextView tv_title = (CustomTextView) dialog.findViewById(R.id.tv_title);
        CustomTextView tv_ok = (CustomTextView) dialog.findViewById(R.id.tv_ok);
        View tv_cancel = dialog.findViewById(R.id.tv_cancel);
        if (listener != null) tv_cancel.setVisibility(View.VISIBLE);
        iv_alert.setImageResource(R.drawable.flat_icon_other_number);
        tv_dialog_msg.setText(message);
        tv_dialog_msg.setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);
        dialog.setCancelable(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onResult(true);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onResult(false);
            }
        });
        dialog.show();
    }

    public static void insertContact(Activity context, String name, String number) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        // A name of "Unknown" in any case, or a name equal to the fixed Unicode string, is sent as
        // an empty name.
        if (name.equalsIgnoreCase("Unknown") || name.equals("\u1016\u102f\u1014\u1039\u1038\u101c\u102d\u1015\u1039\u1005\u102c\u1019\u103d \u1019\u101f\u102f\u1010\u1039")) name = "";
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);

        // Request code 2 is the code the activity's onActivityResult receives for this insert.
        context.startActivityForResult(intent, 2);
    }

    public static String getOperatorNumber(String operator) {
        String number = "";
        try {
            // Only the first subscription is read, and its cash-back config list is a JSON string
            // mapped to OperatorNumbers. The operator is matched case-insensitively, so "MPT"
            // finds the mpt number. An unknown operator, a missing config or any exception leaves
            // "".
            if (CrashActivity.getInstance().configResponse.getTopupSubscriptions()!=null && CrashActivity.getInstance().configResponse.getTopupSubscriptions().size()>0) {
                ArrayList<CashBackConfig> configIds=CrashActivity.getInstance().configResponse.getTopupSubscriptions();

                CashBackConfig configListType=configIds.get(0);
                if(configListType.getCashBackConfigList()!=null) {
                    Gson gson=new Gson();
                    OperatorNumbers operators = gson.fromJson(configListType.getCashBackConfigList(), OperatorNumbers.class);
                    switch (operator.toLowerCase()) {
                        case "mpt":
                            number = operators.getMptNumber();
                            break;
                        case "telenor":
                            number = operators.getTelenorNumber();
                            break;
                        case "mytel":
                            number = operators.getMytelNumber();
                            break;
                        case "mectel":
                            number = operators.getMectelNumber();
                            break;
                        case "ooredoo":
                            number = operators.getOoredooNumber();
                            break;
                        case "overseas":
                            number = operators.getOverseasNumber();
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Returns true when more than 120000 ms have passed since the "dd-MMM-yyyy HH:mm:ss"
     * timestamp, which is read in the device's default time zone. Exactly 120000 ms counts as not
     * expired, and unparsable or null text counts as expired.
     */
    private static boolean isTimestampExpired(String timestamp) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
            Date targetDate=dateFormat.parse(timestamp);

            long timeDifferenceInMillis = System.currentTimeMillis() - targetDate.getTime();
            Log.e("Time difference",""+timeDifferenceInMillis);
            if (timeDifferenceInMillis > 2 * 60 * 1000) {
                Log.e("Time difference","Inside false");
                return true;
            } else {
                Log.e("Time difference","Inside true");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns false only when the dummy number matches the latest survey's, the amounts are equal,
     * and the survey timestamp is at most two minutes old. Any mismatch, expired timestamp or
     * exception returns true.
     */
    public static boolean validateTopupAmount(String dummyNumber, String enteredAmount) {
        boolean result=true;
        try {
            TopupTransactionSurvey survey= DbHelper.getInstance().getLatestSurvey();

            if(!dummyNumber.equals(survey.getDummyMerchantNumber())){
                return true;
            }
            // Rounds half-even to two places and compares with compareTo, which ignores scale:
            // "500" becomes 500.00 and equals a stored "500", and "500.005" rounds to 500.00.
            BigDecimal amount1 = new BigDecimal(enteredAmount).setScale(2, BigDecimal.ROUND_HALF_EVEN);
            BigDecimal amount2 = new BigDecimal(survey.getTopupDetailAmount());
            int result1 = amount1.compareTo(amount2);
            if(result1!=0) return true;
             if(isTimestampExpired(survey.getTopupDetailDatetime())) return true;
             return false;

        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Returns the name of the first top-up subscription, or "" when there is none, when its name
     * is empty, or when the lookup throws.
     */
    public static String getLastNumber(){
        String ref="";
        try {
            if (CrashActivity.getInstance().configResponse.getTopupSubscriptions()!=null && CrashActivity.getInstance().configResponse.getTopupSubscriptions().size()>0) {
                CashBackConfig configListType=CrashActivity.getInstance().configResponse.getTopupSubscriptions().get(0);

                if(configListType.getName()!=null && !configListType.getName().isEmpty()) ref=configListType.getName();

            }
        }catch (Exception e){
        }
        return ref;
    }

}
