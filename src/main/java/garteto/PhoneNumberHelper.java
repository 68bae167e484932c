/*
 * Turns a contact name and phone number into a transfer decision and validates a transfer amount.
 * dispatchNumber cleans the name and splits the number through PhoneNumberFormatter into country
 * code, country name, country id and local number. It then calls onForeignTransfer or
 * onDomesticTransfer, or shows a toast. validateAmount checks the phone and amount fields and
 * reports through onAmountError or onAmountChecked. getTransactionType maps numeric codes to type
 * strings.
 */
package garteto;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.customView.CustomEdittext;

import java.math.BigDecimal;

public class PhoneNumberHelper
{
    private Context context;
    private PhoneNumberCallback callback;
    private String phoneNumber;
    private String contactName;
    
    /**
     * Leaves callback null; validateAmount, and any dispatchNumber path that reaches a callback,
     * need one of the constructors that take a callback.
     */
    public PhoneNumberHelper(final Context context) {
        this.phoneNumber = "";
        this.contactName = "";
        this.context = context;
    }
    
    public PhoneNumberHelper(final Context context, final PhoneNumberCallback callback) {
        this.phoneNumber = "";
        this.contactName = "";
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * The arguments replace the empty defaults. A null phone number makes dispatchNumber fail
     * inside its try block, so nothing is dispatched.
     */
    public PhoneNumberHelper(final String contactName, final String phoneNumber, final Context context, final PhoneNumberCallback callback) {
        this.phoneNumber = "";
        this.contactName = "";
        this.context = context;
        this.callback = callback;
        this.contactName = contactName;
        this.phoneNumber = phoneNumber;
    }
    
    
    public void dispatchNumber() {
        try {
            if (this.contactName == null) {
                this.contactName = "";
            }
            // Example: a name of space and hash trims to a single hash, loses it and becomes
            // empty, so it is set to Unknown.
            this.contactName = this.contactName.trim().replace("#", "");
            if (this.contactName.isEmpty()) {
                this.contactName = "Unknown";
            }
            String[] arrayOfNumber;
            String countryCode;
            String countryName;
            int countryId;
            // Numbers without an international prefix are checked against the saved country code
            if (!this.phoneNumber.startsWith("+") && !this.phoneNumber.startsWith("00")) {
                // The split array is read as code, name, id and local number. A non-numeric id
                // throws, and the catch below swallows it.
                arrayOfNumber = this.parsePhoneNumber(this.phoneNumber);
                countryCode = arrayOfNumber[0];
                countryName = arrayOfNumber[1];
                countryId = Integer.parseInt(arrayOfNumber[2]);
                this.phoneNumber = arrayOfNumber[3];
                if (this.phoneNumber.contains(" ")) {
                    this.phoneNumber = this.phoneNumber.trim();
                    this.phoneNumber = this.phoneNumber.replace(" ", "");
                }
                if (!AppPreferences.getInstance().getCountryCode(this.context).equals(countryCode)) {
                    this.callback.onForeignTransfer(countryCode, countryName, countryId, this.phoneNumber, this.contactName);
                }
                else if (this.phoneNumber.startsWith("09") && this.phoneNumber.length() > 6) {
                    this.callback.onDomesticTransfer(this.contactName, countryCode, countryId, this.phoneNumber, countryName);
                }
                else {
                    // Duration 1 is Toast.LENGTH_LONG. The font change assumes the toast view is a
                    // LinearLayout whose first child is a TextView.
                    final Toast toast = Toast.makeText(this.context, (CharSequence)this.context.getResources().getString(R.string.toast_entervalidnumber), 1);
                    ((TextView)((LinearLayout)toast.getView()).getChildAt(0)).setTypeface(AppUtils2.getAppTypeface(this.context));
                    toast.show();
                }
            }
            else {
                // Numbers with a + or 00 prefix go to onDomesticTransfer without comparing the
                // country code or checking the 09 prefix.
                arrayOfNumber = this.parsePhoneNumber(this.phoneNumber);
                countryCode = arrayOfNumber[0];
                countryName = arrayOfNumber[1];
                countryId = Integer.parseInt(arrayOfNumber[2]);
                this.phoneNumber = arrayOfNumber[3];
                if (this.phoneNumber.contains(" ")) {
                    this.phoneNumber = this.phoneNumber.trim();
                    this.phoneNumber = this.phoneNumber.replace(" ", "");
                }
                Log.e("Contact", "Number =" + this.phoneNumber + "  country code" + countryCode);
                this.callback.onDomesticTransfer(this.contactName, countryCode, countryId, this.phoneNumber, countryName);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public String[] parsePhoneNumber(final String s) {
        return PhoneNumberFormatter.getInstance().splitPhoneNumber(s);
    }
    
    /**
     * Reads the phone number from editText and the amount from customEdittext. A phone field of
     * exactly 09 reports error 5. Error 4 is reported if a field is blank, the number equals the
     * saved MOBILENO, the length is invalid or the amount starts with 0.00.
     */
    public void validateAmount(final EditText editText, final CustomEdittext customEdittext, final Context context) {
        if (!editText.getText().toString().equals("09")) {
            if (!AppUtils2.isBlank(customEdittext.getText().toString()) && !AppUtils2.isBlank(editText.getText().toString())) {
                final AppPreferences preferences = AppPreferences.getInstance();
                AppPreferences.getInstance();
                if (!preferences.get("MOBILENO", "").equals(editText.getText().toString()) && AppUtils2.isValidPhoneLength(editText.getText().toString().trim()) && !customEdittext.getText().toString().startsWith("0.00")) {
                    // Commas are stripped and the value is rounded half-up to two decimals. Text
                    // that BigDecimal cannot parse throws NumberFormatException to the caller.
                    final BigDecimal amount = new BigDecimal(customEdittext.getText().toString().replaceAll(",", "")).setScale(2, 4);
                    final BigDecimal limit = new BigDecimal(100000).setScale(2, 4);
                    if (amount.toString().startsWith("0.00")) {
                        if (!AppUtils2.isValidPhoneLength(editText.getText().toString().trim())) {
                            this.callback.onAmountError(2);
                        }
                        else if (AppUtils2.isBlank(customEdittext.getText().toString())) {
                            this.callback.onAmountError(3);
                        }
                        else if (customEdittext.getText().toString().startsWith("0.00")) {
                            this.callback.onAmountError(4);
                        }
                    }
                    else if (amount.compareTo(BigDecimal.ZERO) != 0) {
                        if (AppUtils2.isNetworkConnected(context)) {
                            // At or above 100000.00 reports 0, below it reports 1: 100,000 gives 0
                            // and 99,999.99 gives 1. Without a network connection, error 1 is
                            // reported instead.
                            if (amount.compareTo(limit) == 1 || amount.compareTo(limit) == 0) {
                                this.callback.onAmountChecked(0);
                            }
                            else {
                                this.callback.onAmountChecked(1);
                            }
                        }
                        else {
                            this.callback.onAmountError(1);
                        }
                    }
                    return;
                }
            }
            this.callback.onAmountError(4);
        }
        else {
            this.callback.onAmountError(5);
        }
    }
    
    /**
     * Codes not listed map to an empty string: 22 gives TICKET, and 2 gives an empty string.
     */
    public String getTransactionType(final int n) {
        switch (n) {
            default: {
                return "";
            }
            case 0: {
                return "PAYTO";
            }
            case 1:
            case 7: {
                return "PAYTOID";
            }
            case 3:
            case 4:
            case 22: {
                return "TICKET";
            }
            case 5:
            case 6: {
                return "TOLL";
            }
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 77: {
                return "PAYTOID";
            }
            case 25: {
                return "TOPUP";
            }
        }
    }
    
    /**
     * The two transfer methods take their arguments in different orders. onForeignTransfer
     * receives code, country name, id, number and contact name. onDomesticTransfer receives
     * contact name, code, id, number and country name.
     */
    public interface PhoneNumberCallback
    {
        void onAmountError(final int p0);
        
        void onAmountChecked(final int p0);
        
        void onForeignTransfer(final String p0, final String p1, final int p2, final String p3, final String p4);
        
        void onDomesticTransfer(final String p0, final String p1, final int p2, final String p3, final String p4);
    }
}
