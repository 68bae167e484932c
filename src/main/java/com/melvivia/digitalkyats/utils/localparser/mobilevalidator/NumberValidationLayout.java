/*
 * Builds a vertical phone-number entry widget from a NumberInputView, plus an optional
 * PhoneInputView and a thin divider when the style settings ask for them, and turns validation
 * results into visibility changes and listener calls. Numbers picked from contacts or set by
 * callers go through presetNumber into a NumberInputValidator. That validator's callback either
 * writes the country code, flag and number into the inputs or reports INVALID_SERIES through
 * onValidation. onValidation decides whether the confirm input is shown, whether the
 * NumberListener hears success or error, and when numberSet and countryIso are reset.
 * handleActivityResult takes picker results and routes them back through the same setters.
 */
package com.melvivia.digitalkyats.utils.localparser.mobilevalidator;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.melvivia.digitalkyats.R;

import java.util.regex.Pattern;

import garteto.AppPreferences;
import garteto.AppUtils2;
import garteto.ContactSuggestionLoader;
import garteto.NumberInputValidator;
import garteto.NumberLayoutStyle;
import garteto.NumberInputView;
import garteto.NumberListener;
import garteto.Operator;
import garteto.PhoneInputView;
import garteto.PhoneNumberFormatter;
import garteto.PhoneNumberWatcher;
import garteto.PickerClickListener;
import garteto.ValidationCallback;

/**
 * Hands itself to the mobile input as its validation listener in setupMobileInput; onValidation is
 * also called directly by the validator callback for numbers that are too short or hold rejected
 * characters.
 */
public class NumberValidationLayout extends LinearLayout implements PhoneNumberWatcher.ValidationListener {

    /**
     * Built in every constructor through initViews, before any public method can run.
     */
    public NumberInputView mobileInput;

    /**
     * Created only when settings.isShowSearch() is true; it starts hidden and is shown by
     * onValidation when the border setting is on.
     */
    private PhoneInputView confirmInput;
    /**
     * Exists only when both isShowSearch and isShowClear are set, because setupDivider is reached
     * only from setupConfirmInput.
     */
    private View divider;

    /**
     * May be null; the notify helpers and hideAddButton skip their call in that case.
     */
    private NumberListener validatorListener;

    private NumberInputValidator countryDetector;

    /**
     * A number that contains any character from this class is rejected by the validator callback
     * even when it is long enough.
     */
    private String invalidCharRegex = "[~!@#$%^&*()_+;:\",.\\-a-zA-z]";
    private Pattern invalidCharPattern = Pattern.compile(invalidCharRegex);
    private NumberLayoutStyle settings;

    private ContactSuggestionLoader contactHelper;
    /**
     * Last icon resource passed to setCountryImage, returned by getFlag.
     */
    private int flag = R.drawable.myanmar_flag;

    /**
     * Set by enablePromoValidation; no method here turns it off again.
     */
    private boolean promoValidationEnabled;
    private Context context;
    /**
     * Custom hints that updateHint uses for the invalid and valid states; an empty value means the
     * string resources are used instead.
     */
    private String beforeTxtInput = "";
    private String afterTxtInput = "";
    //numberset
    private boolean numberSet = false;

    /**
     * Set only from a country-picker result and read through getmCountryName.
     */
    private String countryName = "";

    /**
     * Each constructor reads the style attributes before initViews, because every setup step reads
     * settings; with no AttributeSet the styled attributes take their defaults.
     */
    public NumberValidationLayout(Context context) {
        super(context);
        this.context = context;
        readAttributes(null);
        initViews();
    }

    public NumberValidationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    public NumberValidationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    /**
     * The validator is created before the views, but its callback touches mobileInput only when a
     * number is submitted, after setupMobileInput has run. The mobile input is added first, so it
     * sits above the divider and confirm input in this vertical layout.
     */
    private void initViews() {
        setupCountryDetector();
        setOrientation(LinearLayout.VERTICAL);
        setupMobileInput();
        setupConfirmInput();

        // The contact suggestion loader exists only outside the layout preview and when isWrapText
        // is set, and it starts with "+95" as its search text.
        if (!isInEditMode() && settings.isWrapText()) {
            contactHelper = new ContactSuggestionLoader();
            contactHelper.init(getContext(), this, settings.isShowDropdown(), settings.getMode());
            updateContactCode("+95");
        }
    }

    /**
     * ISO code from the last accepted validator result; cleared on RESET and sent with every
     * onNumberSuccess.
     */
    private String countryIso = "";

    private void setupCountryDetector() {
        if (!isInEditMode()) {
            countryDetector = new NumberInputValidator(getContext());
            countryDetector.setCallback(new ValidationCallback() {
                @Override
                public void onNumberValidated(String iso, String code, int flag, String number, String name) {
                    // The minimum length is 5 when the code contains "95" and 4 otherwise. For
                    // example, code "95" with "0912" (4 characters) fails and is reported as
                    // INVALID_SERIES, while "09123" passes.
                    int maxLen = !code.contains("95") ? 4 : 5;
                    if (number.length() >= maxLen && !invalidCharPattern.matcher(number).find()) {
                        countryIso = iso;
                        if (confirmInput != null) {
                            confirmInput.setVisibility(View.GONE);
                        }
                        // The code and flag are applied before the number is written into the
                        // mobile input, and the suggestion dropdown is dismissed afterwards.
                        setCountryCode(code);
                        setCountryImage(flag);
                        mobileInput.setNumber(number);
                        mobileInput.getActiveEditText().dismissDropDown();
                    } else {
                        // Short or rejected numbers take the same path as a bad series, with an
                        // empty name, no operator and a blank Operator.
                        onValidation(code, number, "", false, "", "", PhoneNumberWatcher.ValidationStatus.INVALID_SERIES, new Operator());
                    }
                }

                @Override
                public void onInvalid(int error) {
                    // An invalid submission drops the preset state and clears the mobile text.
                    numberSet = false;
                    mobileInput.clearText();
                }
            });
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // The TypedArray is read once into settings and recycled straight away, so it must not be
        // kept.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.NumberValidationLayout);
        settings = new NumberLayoutStyle(getContext());

        settings.readAttributes(arr);
        arr.recycle();
    }

    private void setupMobileInput() {
        final int viewId = this.getId();
        // A zero icon id from the style falls back to this layout's own id, which is View.NO_ID
        // when none was assigned.
        final int actionBtnId = settings.getIconId() != 0 ? settings.getIconId() : viewId;

        mobileInput = new NumberInputView(settings, getContext(), actionBtnId);
        mobileInput.setValidationListener(this);
        setLayoutParams(mobileInput);
        addView(mobileInput);
    }

    private void setLayoutParams(View v) {
        v.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    private void setupConfirmInput() {
        if (settings.isShowSearch()) {
            // Hidden at runtime from the start; onValidation shows it when settings.isShowBorder()
            // is true and the number was not preset.
            confirmInput = new PhoneInputView(mobileInput.getActiveEditText(), settings, getContext(), this);
            setLayoutParams(confirmInput);
            confirmInput.setVisibility(View.GONE);
            if (isInEditMode()) {
                confirmInput.setVisibility(settings.isShowSearch() ? View.VISIBLE : View.GONE);
            }

            // The divider is added before the confirm input, so in the vertical order it sits
            // between the two inputs.
            setupDivider();
            addView(confirmInput);
        }
    }

    private void setupDivider() {
        if (settings.isShowClear()) {
            divider = new View(getContext());
            setLayoutParams(divider);
            LayoutParams lp = (LayoutParams) divider.getLayoutParams();
            // Replaces the MATCH_PARENT height set just above with a 2-pixel line.
            lp.height = 2;
            divider.setLayoutParams(lp);
            divider.setBackgroundResource(R.color.devider_color);
            // Visible in the layout preview, hidden at runtime until onValidation shows it
            // together with the confirm input.
            if (!isInEditMode()) {
                divider.setVisibility(View.GONE);
            }

            addView(divider);
        }
    }

    public void setViewClickListener(PickerClickListener listener) {
        if (mobileInput != null) {
            mobileInput.setListener(listener);
        }
    }

    /**
     * The same listener is also handed to the confirm input, when one was created.
     */
    public void setValidatorListener(NumberListener listener) {
        validatorListener = listener;
        if (confirmInput != null) {
            confirmInput.setListener(listener);
        }
    }

    public void presetNumber(String name, String number) {
        // numberSet is raised before submitting, so once the validator callback runs,
        // setCountryCode passes contact mode to the confirm input and onValidation takes its
        // preset branches.
        numberSet = true;
        if (countryDetector != null) {
            countryDetector.submitNumber(name, number);
        }
    }

    /**
     * Runs the number now shown through the same check presetNumber uses.
     */
    public void validateNumber() {
        if (countryDetector != null && mobileInput != null) {
            // An empty name is passed because the text comes from the field, not from a contact.
            countryDetector.submitNumber("", getMobileNumber());
        }
    }

    /**
     * Does nothing unless initViews created the loader, which needs isWrapText.
     */
    private void updateContactCode(String selectedCode) {
        if (contactHelper != null && settings.isWrapText()) {
            contactHelper.setSearchText(selectedCode);
        }
    }

    /**
     * The resource id is remembered for getFlag even when neither input exists.
     */
    public void setCountryImage(int resId) {
        flag = resId;
        if (mobileInput != null) {
            mobileInput.setIconResource(resId);
        }
        if (confirmInput != null) {
            confirmInput.setIconResource(resId);
        }
    }

    /**
     * Only hides the contact button; the entered text stays in place.
     */
    public void clearNumber() {
        if (mobileInput != null) {
            mobileInput.hideContactButton();
        }
    }

    @Override
    public void onValidation(String countryCode, String number, String name, boolean isValid, String operator,
                             String operatorColor, PhoneNumberWatcher.ValidationStatus status, Operator mm) {
        // Action buttons and the hint follow validity on every call, before the status is
        // examined.
        if (mobileInput != null) {
            mobileInput.setActionsVisible(isValid);
        }
        updateHint(isValid);

        // Operator colour and name reach the listener and the mobile input only when a listener is
        // set.
        if (validatorListener != null) {
            validatorListener.operatorColor(operatorColor, operator, number);
            if (mobileInput != null)
                mobileInput.setOperator(operatorColor);
        }

        switch (status) {
            case VALID:
                hideAddButton();

                // With promo checks on, a valid number must pass promoValidation with a
                // "+"-prefixed code; on refusal the mobile text is cleared and focused, and
                // nothing else is reported.
                if (promoValidationEnabled) {
                    if (!countryCode.contains("+")) {
                        countryCode = "+" + countryCode;
                    }
                    if (!validatorListener.promoValidation(countryCode, number)) {
                        focusMobileInput();
                        return;
                    }
                }

                // With the border setting on, a typed number needs confirming: the confirm input
                // and divider are shown and nothing is reported yet. A preset number, or a number
                // entered with the border setting off, reports success at once.
                if (!numberSet) {
                    if (settings.isShowBorder()) {
                        confirmInput.setVisibility(View.VISIBLE);
                        confirmInput.focusInput();
                        setDividerVisibility(View.VISIBLE);
                    } else {
                        notifyNumberSuccess(countryCode, number,mm);
                    }
                } else {
                    notifyNumberSuccess(countryCode, number,mm);
                }
                break;
            // With the border setting on and the confirm input hidden, PROGRESS shows the confirm
            // input unless the promo check refuses. A preset number then reports success and hides
            // it again, while a typed one reports an error until it is confirmed. Any other case,
            // including an already visible confirm input, reports success directly.
            case PROGRESS:
                hideAddButton();

                if (settings.isShowBorder() && confirmInput.getVisibility() == GONE) {
                    if (promoValidationEnabled) {
                        if (!countryCode.contains("+")) {
                            countryCode = "+" + countryCode;
                        }
                        if (!validatorListener.promoValidation(countryCode, number)) {
                            confirmInput.setVisibility(View.GONE);
                            setDividerVisibility(View.GONE);
                            // Leaves the switch, so a refused number gets neither success nor
                            // error.
                            break;
                        }
                    }
                    confirmInput.setVisibility(View.VISIBLE);
                    setDividerVisibility(View.VISIBLE);
                    if (numberSet) {
                        notifyNumberSuccess(countryCode, number,mm);
                        if (settings.isShowBorder()) {
                            confirmInput.setVisibility(View.GONE);
                            setDividerVisibility(View.GONE);
                        }
                    } else {
                        notifyNumberError();
                    }
                } else {
                    notifyNumberSuccess(countryCode, number,mm);
                }
                break;
            case INVALID:
                notifyNumberError();
                break;
            // Clears the mobile text and shows the warning only when a number was entered. It then
            // restores the code and flag saved under "MOBILENO" in both inputs before the reset
            // below runs.
            case INVALID_SERIES:
                if (mobileInput != null) {
                    mobileInput.clearText();
                }
                if (!number.isEmpty()) {
                    AppUtils2.showCenterToast(getContext(), getContext().getString(R.string.invalid_mobile_no));
                }

                if (mobileInput != null && !number.isEmpty()) {
                    String saveNumber = AppPreferences.getInstance().getString("MOBILENO", "");
                    // Index 0 of the split number is used as the country code and index 2 is
                    // parsed as the icon resource id.
                    String[] splitNo = PhoneNumberFormatter.getInstance().splitPhoneNumber(saveNumber);
                    mobileInput.setCountryCode(splitNo[0]);
                    mobileInput.setIconResource(Integer.parseInt(splitNo[2]));


                    if (confirmInput != null) {
                        confirmInput.setContactMode(numberSet);
                        confirmInput.clearText();
                        confirmInput.setCountryCode(splitNo[0]);
                        confirmInput.setIconResource(Integer.parseInt(splitNo[2]));
                    }
                }
                // falls through to the reset below
            case RESET:
                // The reset clears the preset flag and ISO code, reports an error, and empties and
                // hides the confirm input with its divider.
                numberSet = false;
                countryIso = "";
                notifyNumberError();
                if (confirmInput != null) {
                    confirmInput.setContactMode(numberSet);
                    confirmInput.clearText();
                    confirmInput.setVisibility(View.GONE);
                    setDividerVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Does nothing when no divider was created.
     */
    public void setDividerVisibility(int visibility) {
        if (null != divider) {
            divider.setVisibility(visibility);
        }
    }

    private void notifyNumberError() {
        if (validatorListener != null) {
            validatorListener.onNumberError();
        }
    }

    /**
     * Codes are sent with a leading "+" ("95" becomes "+95") together with the stored countryIso.
     */
    private void notifyNumberSuccess(String countryCode, String number,Operator mm) {
        if (validatorListener != null) {
            if (!countryCode.contains("+")) {
                countryCode = "+" + countryCode;
            }
            validatorListener.onNumberSuccess(countryCode, number, countryIso,mm);
        }
    }

    private void hideAddButton() {
        if (validatorListener != null) {
            validatorListener.hideAdd();
        }
    }

    /**
     * Clears the text before requesting focus; handleActivityResult calls it before presetting a
     * picked number.
     */
    public void focusMobileInput() {
        if (mobileInput != null) {
            mobileInput.clearText();
            mobileInput.getActiveEditText().requestFocus();
        }
    }

    public void disableMobileInput() {
        if (mobileInput != null) {
            mobileInput.setActionsVisible(false);
        }
    }

    public boolean isNumberSet() {
        return numberSet;
    }

    public void setMobileEditable(boolean editable) {
        if (mobileInput != null) {
            mobileInput.setIconClickable(editable);
        }
    }

    public void enablePromoValidation() {
        promoValidationEnabled = true;
    }

    /**
     * Trimmed text of the mobile edit text; mobileInput must already exist.
     */
    public String getMobileNumber() {
        return mobileInput.getActiveEditText().getText().toString().trim();
    }

    public AppCompatAutoCompleteTextView getMobile() {
        return mobileInput.getActiveEditText();
    }

    public String getCountryCode() {
        return mobileInput.getCountryCode();
    }

    /**
     * Changing the code empties and hides the confirm input and divider and passes the current
     * numberSet as its contact mode. It then updates the mobile input and the contact search text.
     */
    public void setCountryCode(String code) {
        if (confirmInput != null) {
            confirmInput.setCountryCode(code);
            confirmInput.setContactMode(numberSet);
            confirmInput.clearText();
            confirmInput.setVisibility(View.GONE);
            setDividerVisibility(View.GONE);
        }

        if (mobileInput != null) {
            mobileInput.setCountryCode(code);
        }
        updateContactCode(code);
    }

    public void setFieldsEnabled(boolean enable) {
        if (mobileInput != null) {
            if (enable) {
                mobileInput.enable();
            } else {
                mobileInput.disable();
            }
        }

        if (confirmInput != null) {
            if (enable) {
                confirmInput.enable();
            } else {
                confirmInput.disable();
            }
        }
    }

    /**
     * Combines the current code and the trimmed mobile text through
     * PhoneNumberFormatter.toZeroZeroFormatWithCode.
     */
    public String getRequestFormatNumber() {
        return PhoneNumberFormatter.getInstance().toZeroZeroFormatWithCode(getCountryCode(), getMobileNumber());
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Picker results are handled by request code. Under 1000, a contact with a "name" extra is
     * preset. Under 10002, the "no" extra is cleaned and preset. Under 100, the chosen country's
     * code, name and flag are applied and saved to preferences.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                try {
                    // A null data makes hasExtra throw inside this try; the exception is printed
                    // and control reaches the final clearFocus.
                    if (data.hasExtra("name")) {
                        String contactName = data.getStringExtra("name");
                        String contactNumber = data.getStringExtra("number");
                        focusMobileInput();
                        presetNumber(contactName, contactNumber);
                        // Returning here skips the clearFocus at the end.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10002:
                if (data != null) {
                    String contactName = data.getStringExtra("name");
                    // Spaces and parentheses are stripped, so "(09) 123 456" becomes "09123456".
                    String contactNumber = data.getStringExtra("no").replace(" ", "");
                    if (contactNumber.contains(")") || contactNumber.contains("(") || contactNumber.contains(" ")) {
                        contactNumber = contactNumber.replace(")", "").replace("(", "").replace(" ", "");
                    }
                    // Numbers starting with "+951" are ignored, and the field is left as it was.
                    if (!contactNumber.startsWith("+951")) {
                        focusMobileInput();
                        presetNumber(contactName, contactNumber);
                    }
                }
                break;
            case 100:
                if (data != null) {
                    // This local shadows the flag field, which changes only through
                    // setCountryImage below; -1 stays when no "POSITION" extra is present.
                    int flag = -1;

                    if (data.getIntExtra("POSITION", -1) != -1) {
                        flag = data.getIntExtra("POSITION", -1);
                    }
                    setCountryCode(data.getStringExtra("COUNTRY_CODE"));
                    setCountryName(data.getStringExtra("COUNTRY_NAME"));
                    // The name and flag are also written to preferences, the flag as a string.
                    AppPreferences.getInstance().putValue("COUNTRY_NAME_VERIFICATION", (Object) data.getStringExtra("COUNTRY_NAME"));
                    AppPreferences.getInstance().putValue("COUNTRY_FLAG_VERIFICATION", (Object) String.valueOf(flag));
                    setCountryImage(flag);
                    focusMobileInput();
                }
                break;

            default:
                break;
        }
        // Every path except the early return above ends with the mobile field unfocused.
        getMobile().clearFocus();
    }

    private void setCountryName(String name) {
        countryName = name;
    }

    public void setBeforeTxtInput(String beforeTxtInput) {
        this.beforeTxtInput = beforeTxtInput;
    }

    public void setAfterTxtInput(String afterTxtInput) {
        this.afterTxtInput = afterTxtInput;
    }

    /**
     * With isBold off the hint goes on the edit text, otherwise on the surrounding
     * TextInputLayout. A valid number shows afterTxtInput or mobile_num, an invalid one
     * beforeTxtInput or enter_phone_number; an empty custom text falls back to the resource.
     */
    private void updateHint(boolean isValid) {
        if (!settings.isBold()) {
            getMobile().setHint(isValid ? (TextUtils.isEmpty(afterTxtInput) ? context.getString(R.string.mobile_num) : afterTxtInput) : (TextUtils.isEmpty(beforeTxtInput) ? context.getString(R.string.enter_phone_number) : beforeTxtInput));
        } else {
            mobileInput.getTextInputLayout()
                    .setHint(isValid ? (TextUtils.isEmpty(afterTxtInput) ? context.getString(R.string.mobile_num) : afterTxtInput) : (TextUtils.isEmpty(beforeTxtInput) ? context.getString(R.string.enter_phone_number) : beforeTxtInput));
        }
    }

    public String getmCountryName() {
        return countryName;
    }

    public void setMobileClickable(boolean editable) {
        if (mobileInput != null) {
            mobileInput.setScanVisible(editable);
        }
    }

    /**
     * confirmInput is null unless isShowSearch was set.
     */
    public OkConfirmEditText getConfirmEditText() {
        return confirmInput.getOkEditText();
    }

    public void setConfirmHint() {
        if (confirmInput != null)
            confirmInput.setIconTint();
    }

    public void showMobileInput() {
        if (mobileInput != null) {
            mobileInput.setActionsVisible(true);
        }
    }

    /**
     * Hides the confirm input and divider without clearing its text or changing numberSet.
     */
    public void hideConfirmInput() {
        if (confirmInput != null) {
            confirmInput.setVisibility(View.GONE);
            setDividerVisibility(View.GONE);
        }
    }

    public void resetMobileInput() {
        if (mobileInput != null) {
            mobileInput.markSuppressed();
        }
    }

    public void setCountryTint() {
        if (mobileInput != null) {
            mobileInput.tintIcon();
        }
    }

    /**
     * Delegates to resetState on the mobile input; does nothing before it exists.
     */
    public void setEnablePasteOption() {
        if (mobileInput != null) {
            mobileInput.resetState();
        }
    }
}
