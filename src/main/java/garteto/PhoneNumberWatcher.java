/*
 * Watches a phone-number EditText and reports each edit to a ValidationListener as VALID, INVALID,
 * PROGRESS, RESET or INVALID_SERIES. The rules come from the first phone-validation version in
 * CrashActivity's configResponse, or else from the bundled number_series.json. setNumber selects a
 * CountryGroup by code. afterTextChanged then finds the operator whose series prefixes the input,
 * applies that operator's length filter and compares the length with its limits. The fields last,
 * currentOperator, isActive and forceRefresh carry state from one edit to the next.
 */
package garteto;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.ui.CrashActivity;

public class PhoneNumberWatcher implements TextWatcher {

    private EditText editText;
    private ValidationResponse validationResponse;
    private ValidationListener resultListener;
    private Operator currentOperator;
    private CountryGroup countryGroup;
    /**
     * Holds the text before the current edit, for checkReset. setNumber empties it, and while it
     * is empty beforeTextChanged stops updating it until checkReset stores a new value.
     */
    private String last = "09";
    /**
     * Becomes false when matchOperator matches a series belonging to an inactive operator;
     * afterTextChanged then reports INVALID_SERIES once and sets it back to true.
     */
    private boolean isActive = true;
    /**
     * Set by requestRefresh. It makes afterTextChanged re-match the operator at any length and
     * lets the matched operator trim text that is too long.
     */
    private boolean forceRefresh = false;

    public void setNumber(String number){
        // The plus sign is stripped, so +95 is compared as 95.
        number = number.replace("+","");
        last = "";
        // Re-selecting the current code returns early, after last has already been emptied.
        if(countryGroup.getCountryCode().equals(number)){
            return;
        }

        if(validationResponse.getValidations()==null){
            return;
        }

        // The loop returns at the group whose code matches, and each mismatch before it replaces
        // countryGroup with an empty group for the number. Example: with codes 95 and 91, the
        // number 91 first sets an empty group and then returns with the 91 group. With no match,
        // the empty group remains; an empty list leaves the group unchanged.
        for (CountryGroup cg : validationResponse.getValidations()){
            if(cg.getCountryCode().equals(number)){
                this.countryGroup = cg;
                return;
            }
            else
                countryGroup = new CountryGroup(number);
        }
    }

    public interface ValidationListener{
        void onValidation(String countryCode, String phoneNumber, String countryName, boolean longEnough, String color, String operatorName, ValidationStatus status, Operator operator);
    }

    public PhoneNumberWatcher(EditText editText){
        this.editText = editText;
        this.editText.addTextChangedListener(this);
        validationResponse = null;
        countryGroup = new CountryGroup();
        currentOperator = new Operator();
        resultListener = null;
        // The input is capped at 11 characters until an operator match sets its own limit.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // The config rules are used only when the config exists, has a first version and that
        // version has a validations list; otherwise the asset file is parsed.
        if(CrashActivity.getInstance().configResponse != null && CrashActivity.getInstance().configResponse.getPhoneValidationVersions().size() > 0 && CrashActivity.getInstance().configResponse.getPhoneValidationVersions().get(0)!=null
                && CrashActivity.getInstance().configResponse.getPhoneValidationVersions().get(0).getValidations()!=null) {
            validationResponse = CrashActivity.getInstance().configResponse.getPhoneValidationVersions().get(0);
        }
        else {
            validationResponse = new JsonAssetLoader(CrashActivity.getInstance()).parseObject("number_series.json", ValidationResponse.class);
        }
    }

    public void setResultListener(ValidationListener validationListener){
        this.resultListener = validationListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Stays empty after setNumber until checkReset records a value.
        if (!last.isEmpty()){
            last = s.toString();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For a code containing 95, text shorter than two characters is replaced by the mobile
        // prefix and the cursor moves to the end. Setting the text here fires this watcher again.
        if(countryGroup.getCountryCode().contains("95") && s.length()<2){
            editText.setText(AppUtils2.getMobilePrefix());
            editText.setSelection(editText.length());
            editText.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = s.toString().trim();
        // The length comes from the untrimmed text, so surrounding spaces count toward the limits.
        int length = s.length();
        // Without a listener nothing is checked, not even the 000 rule.
        if(resultListener==null)
            return;
        // checkReset runs before the remaining guards, so RESET can be sent even when rules or a
        // country code are missing.
        checkReset(phoneNumber, length);

        if(editText==null)
            return;
        if(validationResponse==null)
            return;

        // The empty code left by the no-argument CountryGroup constructor stops all further
        // checks.
        if(countryGroup.getCountryCode().isEmpty()) {
            return;
        }

        // Input starting with 000 is cleared, which re-enters this method with empty text, and
        // then a centred message is shown.
        if(phoneNumber.startsWith("000")){
            clearText();
            if(editText.getRootView().getContext()!=null)
                AppUtils2.showToastCentered(editText.getRootView().getContext(), editText.getRootView().getContext().getResources().getString(R.string.mobile_should_not_zero));
            return;
        }

        // The operator is matched only while fewer than five characters are typed. Later edits
        // keep that match unless forceRefresh is set.
        if(length<5)
            matchOperator(s.toString());

        if(forceRefresh){
            matchOperator(s.toString());
        }

        // An inactive series is reported once, with no colour or name. Because the flag is reset,
        // the next edit goes through the length checks with the fallback operator.
        if(!isActive){
            isActive = true;
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), false, "" , "", ValidationStatus.INVALID_SERIES, currentOperator);
            return;
        }

        // A blank name, as on fallback operators, is reported as Mpt.
        if(currentOperator.getOperatorName().isEmpty()){
            currentOperator.setOperatorName("Mpt");
        }

        // The checks run in order: shorter than minLength gives INVALID, exactly maxLength gives
        // VALID, below maxLength gives PROGRESS, and longer gives INVALID. Example with limits 9
        // and 11: 8 characters give INVALID, 10 give PROGRESS and 11 give VALID.
        if(currentOperator.getMinLength()> length){
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), currentOperator.getOperatorColor(), currentOperator.getOperatorName(), ValidationStatus.INVALID, currentOperator);
        }else if(currentOperator.getMaxLength() == length){
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), currentOperator.getOperatorColor(), currentOperator.getOperatorName(), ValidationStatus.VALID, currentOperator);
        }else if(currentOperator.getMaxLength() > length){
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), currentOperator.getOperatorColor(), currentOperator.getOperatorName(), ValidationStatus.PROGRESS, currentOperator);
        }else if(currentOperator.getMaxLength() < s.length()){
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), currentOperator.getOperatorColor(), currentOperator.getOperatorName(), ValidationStatus.INVALID, currentOperator);
        }


    }

    /**
     * Sends RESET when the new text is a shorter piece of the previous text, or is longer but no
     * longer contains it; otherwise it records the text as last. Example: with last 0912, the text
     * 091 gives RESET, while 09123 is stored.
     */
    private void checkReset(String phoneNumber, int length) {
        if (last.contains(phoneNumber) && last.length() > phoneNumber.length()) {
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), "", "", ValidationStatus.RESET, currentOperator);
        } else if (!last.isEmpty() && !phoneNumber.contains(last) && last.length() < phoneNumber.length()) {
            resultListener.onValidation(countryGroup.getCountryCode(), phoneNumber, countryGroup.getCountryName(), isLongEnough(length), "", "", ValidationStatus.RESET, currentOperator);
        } else {
            last = phoneNumber;
        }
    }

    /**
     * For every code the result is true only when length is at least three. Example: 2 gives false
     * and 3 gives true.
     */
    private boolean isLongEnough(int length) {
        boolean result = true;

        if (length > 2 && !countryGroup.getCountryCode().contains("95")) {

        }else {
            result = length >= 3;
        }

        return result;
    }

    /**
     * Each operator whose series prefixes the number sets isActive from its own flag. An active
     * match becomes the candidate operator and sizes the input filter to its maxLength. With no
     * active match, the current operator becomes a fresh Operator, and its lengths are set from
     * the first country-code test the code contains: 95 gives 11, 91 gives 10, 86 gives 11, 66
     * gives 9, and any other code gives 4 to 13.
     */
    private void matchOperator(String phoneNumber) {
        // Fewer than three characters leave the current operator and filter unchanged.
        if(phoneNumber.length() < 3)
            return;
        Operator operator = new Operator();
        boolean isOk = false;
        for (Operator s : countryGroup.getOperators()){
            for (String series : s.getNumberSeries()){
                if(phoneNumber.startsWith(series)){
                    isActive = s.isActive();
                    if(!isActive)
                        break;
                    // forceRefresh is cleared before setText, so the afterTextChanged call that
                    // setText triggers does not trim again. Example: with 12 characters in the
                    // field and a maximum of 11, the first 11 are kept.
                    if (forceRefresh){
                        currentOperator = s;
                        forceRefresh = false;
                        int latestMaxLength = s.getMaxLength();
                        int oldMaxLength = editText.getText().toString().length();
                        if(oldMaxLength > latestMaxLength){
                            int diff = oldMaxLength - latestMaxLength;
                            editText.setText(phoneNumber.substring(0,phoneNumber.length()-diff));
                        }
                    }

                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.getMaxLength())});

                    operator = s;
                    isOk = true;
                    break;
                }
                if(isOk)
                    break;
            }
        }

        // Without an active match, operator is still the fresh default here, so the fallback
        // lengths below change a new object and never a configured operator.
        currentOperator = operator;
        if(!isOk){
            if(countryGroup.getCountryCode().contains("95")){
                currentOperator.setMaxLength(11);
                currentOperator.setMinLength(11);
            }else if(countryGroup.getCountryCode().contains("91")){
                currentOperator.setMaxLength(10);
                currentOperator.setMinLength(10);
            }else if(countryGroup.getCountryCode().contains("86")){
                currentOperator.setMaxLength(11);
                currentOperator.setMinLength(11);
            }else if(countryGroup.getCountryCode().contains("66")){
                currentOperator.setMaxLength(9);
                currentOperator.setMinLength(9);
            }else {
                currentOperator.setMaxLength(13);
                currentOperator.setMinLength(4);
            }
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currentOperator.getMaxLength())});
        }
    }

    public void clearText() {
        editText.setText("");
    }

    /**
     * Matches the operator first so the limit reflects the number's series. A number longer than
     * that limit is reported as INVALID_SERIES and not shown; otherwise setting the text runs
     * afterTextChanged.
     */
    public void setTextIfValid(String number){
        matchOperator(number);
        if(currentOperator.getMaxLength()<number.length()){
            resultListener.onValidation(countryGroup.getCountryCode(), number, countryGroup.getCountryName(), false, "", "", ValidationStatus.INVALID_SERIES, currentOperator);

        }else{
            editText.setText(number);
        }

    }

    public void requestRefresh() {
        // Takes effect on the next text change, which re-matches the operator whatever the length.
        forceRefresh = true;
    }


    /**
     * RESET marks a shortening or replacement found by checkReset. INVALID_SERIES marks an
     * inactive operator's series or a number longer than the matched limit.
     */
    public enum ValidationStatus {
        VALID,
        INVALID,
        PROGRESS,
        RESET,
        INVALID_SERIES
    }

}
