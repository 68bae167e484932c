/*
 * Watches a phone-number field and reports its state to a MobileNumberListener through string
 * codes, using onPhoneInputFlagged(code, flag) and onPhoneInput(code). beforeTextChanged saves the
 * previous text into mobileStart. onTextChanged compares the old and new text and emits codes
 * based on length thresholds and the prefix string. afterTextChanged caps the length with an
 * InputFilter and, in "+95" mode, restores the mobile prefix. The prefix passed in or set later
 * decides which branches run.
 */
package garteto;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;

import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

import java.util.ArrayList;

public class MobileNumberWatcher implements TextWatcher {

    private MobileNumberListener listener;
    private CustomAutoCompleteTextView phoneField;
    private String prefix = "";
    /**
     * Holds the previous text and starts as "09". beforeTextChanged updates it only while it is
     * non-empty.
     */
    private String mobileStart = "09";
    private boolean checkLength = false;
    private ArrayList<String> validPrefixes = new ArrayList<>();

    public MobileNumberWatcher(CustomAutoCompleteTextView editTxtMobileNumber, MobileNumberListener resetPasswordFragment, String prefix, boolean checkPrefixLength) {
        this.checkLength = checkPrefixLength;
        this.listener = resetPasswordFragment;
        this.phoneField = editTxtMobileNumber;
        this.phoneField.addTextChangedListener(this);
        this.prefix = prefix;
    }

    public MobileNumberWatcher(CustomAutoCompleteTextView editTxtMobileNumber, MobileNumberListener resetPasswordFragment, String prefix, boolean checkPrefixLength, ArrayList<String> validatePrefix) {
        this.listener = resetPasswordFragment;
        this.phoneField = editTxtMobileNumber;
        this.phoneField.addTextChangedListener(this);
        this.prefix = prefix;
        this.checkLength = checkPrefixLength;
        this.validPrefixes = validatePrefix;
    }

    public void setPrefixValue(String prefix) {
        this.prefix = prefix;
        // Clearing mobileStart pauses beforeTextChanged's tracking. onTextChanged's last branch
        // stores the new text again, however, so tracking resumes after the next non-empty change.
        mobileStart = "";
    }

    public void setValidPrefixes(ArrayList<String> prefixList) {
        this.validPrefixes = prefixList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!mobileStart.isEmpty()) {
            mobileStart = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: previous "0912" and new "091" is a deletion, which flags "11" false. Previous
        // "0912" and new "09123" takes the second branch and flags "11" false as well. A
        // same-length replacement falls through to the else branch and stores the new text.
        if (mobileStart.contains(s) && mobileStart.length() > s.toString().length()) {
            listener.onPhoneInputFlagged("11", false);
        } else if ((!mobileStart.isEmpty()) && (!mobileStart.contains(s))
                && (mobileStart.length() < s.toString().length())) {
            listener.onPhoneInputFlagged("11", false);
        } else {
            mobileStart = s.toString();
        }
        // Length thresholds for a text of n characters: n ≥ 2 flags "5", n ≥ 3 flags "8", n > 4
        // flags "0" and n > 7 flags "4", all as true. Shorter texts report "6" and "3" through
        // onPhoneInput, plus "0" in "+95" or "0095" mode.
        if (phoneField.getText().length() >= 2) {
            listener.onPhoneInputFlagged("5", true);
        } else {
            listener.onPhoneInput("6");
        }
        if (phoneField.getText().length() >= 3) {

            listener.onPhoneInputFlagged("8", true);
        } else {
            listener.onPhoneInput("3");

        }
        if (phoneField.getText().length() > 4) {
            listener.onPhoneInputFlagged("0", true);
        } else if (prefix.equals("+95") || prefix.equals("0095")) {
            listener.onPhoneInput("0");
        }
        if (phoneField.getText().length() > 7) {
            listener.onPhoneInputFlagged("4", true);
        } else if ((!prefix.equals("+95"))) {
            if (prefix.equals("0095")) {

            }
        }
        // The ≥ 11 test is covered by ≥ 3, so outside "+95" mode codes "1" and "2" are flagged
        // true from three characters on.
        if ((phoneField.getText().toString().trim().length() >= 11 || phoneField.getText().toString().trim().length() >= 3) && (!prefix.equals("+95"))) {
            Log.e("Length", "" + phoneField.getText().toString().trim().length());
            listener.onPhoneInputFlagged("1", true);
            listener.onPhoneInputFlagged("2", true);

        }
        // This condition reduces to fewer than nine characters. From nine characters on, codes "1"
        // and "2" are flagged true in every mode.
        if (phoneField.getText().toString().trim().length() < 11 && phoneField.getText().toString().trim().length() < 9) {
            if (prefix.equals("+95") || prefix.equals("0095")) {
                listener.onPhoneInput("0");
            }
        } else {
            Log.e("Length", "" + phoneField.getText().toString().trim().length());
            listener.onPhoneInputFlagged("1", true);
            listener.onPhoneInputFlagged("2", true);

        }
        // In "+95" mode with more than two characters, code "4" is sent when the text does not
        // start with "09" or starts with one of the listed leading digit groups.
        if (prefix.equals("+95") && phoneField.getText().length() > 2) {
            if ((!s.toString().startsWith("09") && prefix.equals("+95")) || s.toString().startsWith("090") || s.toString().startsWith("091") ||
                    phoneField.getText().toString().startsWith("0960") || phoneField.getText().toString().startsWith("0961") ||
                    phoneField.getText().toString().startsWith("0962") || phoneField.getText().toString().startsWith("0963") ||
                    phoneField.getText().toString().startsWith("0971") || phoneField.getText().toString().startsWith("0972") ||
                    phoneField.getText().toString().startsWith("0974") || phoneField.getText().toString().startsWith("0992") ||
                    phoneField.getText().toString().startsWith("0993") || phoneField.getText().toString().startsWith("0960") ||
                    phoneField.getText().toString().startsWith("0960"))
                listener.onPhoneInput("4");

        }
        validPrefixes.contains(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Past six characters, the length cap is 11 in "+95" mode for text starting with "09" and
        // 14 otherwise. A text starting with "00" can never start with "09", so that branch always
        // gets 14. setFilters replaces any filters the field had.
        if (s.toString().length() > 6) {
            String mobile = s.toString();
            if (mobile.startsWith("00")) {
                if (prefix.equals("+95") && mobile.startsWith("09")) {
                    phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                }
            } else {
                if (prefix.equals("+95") && mobile.startsWith("09")) {
                    phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                }
            }
        }
        // In "+95" mode, a text shorter than two characters is replaced with
        // AppUtils2.getMobilePrefix() and the cursor moves to the end. The watcher stays attached,
        // so this setText runs it again.
        if (prefix.equals("+95") && phoneField.getText().length() < 2) {
            phoneField.setText(AppUtils2.getMobilePrefix());
            phoneField.setSelection(phoneField.length());
        }


    }

    /**
     * onPhoneInputFlagged carries a code with a true or false verdict; onPhoneInput carries a code
     * alone.
     */
    public interface MobileNumberListener {
        public void onPhoneInputFlagged(String inputType, Boolean isInputCorrect);

        public void onPhoneInput(String inputType);
    }

}
