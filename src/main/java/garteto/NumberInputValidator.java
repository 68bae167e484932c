/*
 * Checks a typed name and phone number and reports through a ValidationCallback: either
 * onNumberValidated with the cleaned name and the split number parts, or a styled toast followed
 * by onInvalid(0). The number is split by PhoneNumberFormatter, and the length rule that applies
 * depends on whether the input starts with "+" or "00". setCallback must be called before
 * submitNumber.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivia.digitalkyats.R;

public class NumberInputValidator {
    private Context context;
    private ValidationCallback callback;

    public NumberInputValidator(Context context) {
        this.context = context;
    }

    public void setCallback(ValidationCallback callback) {
        this.callback = callback;
    }

    public void submitNumber(String name, String inputNumber) {
        try {
            String number;
            String number1;
            String countryIso;
            int countryId;
            String form;

            // Clean up name
            String userName = (name != null) ? name : "";
            // Example: "  #Ann " becomes "Ann", and a null or blank name becomes "Unknown".
            userName = userName.trim().replace("#", "");
            if (userName.isEmpty()) userName = "Unknown";

            // Input without a "+" or "00" prefix is treated as local.
            if (!inputNumber.startsWith("+") && !inputNumber.startsWith("00")) {
                String[] parts = parseNumber(inputNumber);
                number = parts[0];
                countryIso = parts[1];
                countryId = Integer.parseInt(parts[2]);
                number1 = parts[3];
                // Example: "09 123 4567" becomes "091234567".
                if (number1.contains(" ")) {
                    number1 = number1.trim();
                    number1 = number1.replace(" ", "");
                }
                String registeredMobile = AppPreferences.getInstance().getRegisteredMobile(context);
                // When element 0 differs from the registered mobile, the number is accepted at
                // once; only a match triggers the "09" and length check.
                if (!registeredMobile.equals(number)) {
                    callback.onNumberValidated(userName, number, countryId, number1, countryIso);
                } else {
                    // Example: "0912345" has 7 characters and passes, while "091234" has 6 and
                    // fails.
                    if (number1.startsWith("09") && number1.length() > 6) {
                        callback.onNumberValidated(userName, number, countryId, number1, countryIso);
                    } else {
                        Toast result_message = Toast.makeText(context, context.getResources().getString(R.string.toast_entervalidnumber), Toast.LENGTH_LONG);
                        LinearLayout toastLayout = (LinearLayout) result_message.getView();
                        // Toast.getView can return null, so the typeface is only applied when a
                        // view exists.
                        if (toastLayout != null) {
                            TextView toastTV = (TextView) toastLayout.getChildAt(0);
                            toastTV.setTypeface(AppUtils2.getAppTypeface(context));
                        }
                        result_message.show();
                        callback.onInvalid(0);
                    }

                }
            } else {
                String[] parts = parseNumber(inputNumber);
                number = parts[0];
                countryIso = parts[1];
                countryId = Integer.parseInt(parts[2]);
                number1 = parts[3];
                if (number1.contains(" ")) {
                    number1 = number1.trim();
                    number1 = number1.replace(" ", "");
                }
                Log.e("Contact", "Number =" + number1 + "  country code" + number);
                boolean isCountryValid = true;
                int countryNumberIndex;
                // Codes are matched by substring and in this order, so the first code found
                // anywhere in element 0 sets the minimum length.
                if (number.contains("91")) {
                    countryNumberIndex = 10;
                } else if (number.contains("86")) {
                    countryNumberIndex = 11;
                } else if (number.contains("66")) {
//                thailand
                    countryNumberIndex = 9;
                } else if (number.contains("95")) {
//                myanmar
                    countryNumberIndex = 6;
                    isCountryValid = false;
                } else {
                    countryNumberIndex = 4;
                }


                // A number passes at its branch minimum, or whenever it is longer than 6. Example:
                // in the "66" branch, "12345678" is shorter than 9 but longer than 6, so it still
                // passes. In the "95" branch only the longer-than-6 rule applies.
                if ((isCountryValid) && (number1.length() >= countryNumberIndex)) {
                    callback.onNumberValidated(userName, number, countryId, number1, countryIso);
                } else if (number1.length() > 6) {
                    callback.onNumberValidated(userName, number, countryId, number1, countryIso);
                } else {
                    Toast result_message = Toast.makeText(context, context.getResources().getString(R.string.toast_entervalidnumber), Toast.LENGTH_LONG);
                    LinearLayout toastLayout = (LinearLayout) result_message.getView();
                    if (toastLayout != null) {
                        TextView toastTV = (TextView) toastLayout.getChildAt(0);
                        toastTV.setTypeface(AppUtils2.getAppTypeface(context));
                    }
                    result_message.show();
                    callback.onInvalid(0);
                }

            }


        } catch (Exception e) {
            // Any exception, such as a non-numeric element 2 or an unset callback, ends the call
            // without either callback firing.
            e.printStackTrace();
        }
    }

    private String[] parseNumber(String validNumber) {
        return PhoneNumberFormatter.getInstance().splitPhoneNumber(validNumber);
    }

}
