/*
 * Builds a horizontal phone-number entry row in code. The row holds an optional flag icon, an
 * optional bracketed country-code label, one number field, a clear button, an optional operator
 * label and optional contact and scan buttons, placed left to right in the order init adds them.
 * The NumberLayoutStyle given to the constructor decides which parts exist and supplies their
 * sizes, paddings, icons and colors. Only one of numberEdit and textInput is created, so most
 * public methods null-check both and act on whichever exists. Icon, contact and scan clicks are
 * forwarded to the PickerClickListener, and disable and enable detach and reattach those handlers.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.OkNumberEditText;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.OkNumberTextInput;

@SuppressLint("ViewConstructor")
public class NumberInputView extends LinearLayout {
    /**
     * Optional parts stay null when their style flag turns them off, which is why public methods
     * check them before use.
     */
    private ImageView iconView, clearButton, contactButton, scanButton;
    private TextView countryCodeView, operatorLabel;
    /**
     * After init exactly one of numberEdit and textInput is non-null: textInput when
     * settings.isBold() is true, numberEdit otherwise.
     */
    private OkNumberEditText numberEdit;
    private OkNumberTextInput textInput;

    /**
     * May be null; every click handler checks it, so clicks before setListener do nothing.
     */
    private PickerClickListener listener;

    /**
     * Only passed to the OkNumberEditText constructor; the text-input variant does not receive it.
     */
    private int maxLength;
    /**
     * Starts true and is read both when the icon is built and at click time, so a later
     * setIconClickable only changes whether clicks reach the listener.
     */
    private boolean iconClickable = true;
    /**
     * Holds the last value given to setCountryCode and is returned unchanged by getCountryCode.
     */
    private String countryCode = "+95";
    private NumberLayoutStyle settings;
    /**
     * Kept for the string lookup in disable.
     */
    private Context context;

    /**
     * The fields are assigned before init because every add method reads settings and
     * addNumberEditText reads maxLength.
     */
    public NumberInputView(NumberLayoutStyle settings, Context context, int maxLength) {
        super(context);
        this.context = context;
        this.maxLength = maxLength;
        this.settings = settings;
        init();
    }

    /**
     * Set to true by markSuppressed and never reset within this class.
     */
    boolean suppressed = false;

    private void init() {

        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen._40sdp));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);
        // LinearLayout places children in insertion order, so the order of these add calls is the
        // on-screen order of the row.
        addIcon();
        addCountryCodeLabel();
        // The same flag is checked again in getActiveEditText, so both places must agree on which
        // field exists.
        if(settings.isBold()) {
            addNumberTextInput();
        }else{
            addNumberEditText();
        }
        addClearButton();
        addOperatorLabel();
        addContactButton();
        addScanButton();
        invalidate();
        requestLayout();
    }

    private void addNumberEditText() {
        numberEdit = new OkNumberEditText(getContext(), maxLength);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        // The prefix becomes the initial text, and the hint only shows while the text is empty.
        numberEdit.setText(settings.getPrefix());
        numberEdit.setHint(settings.getHint());
        numberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        // Limits typed characters to the ten digits even though the phone keyboard class offers
        // symbols such as + and #.
        numberEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        numberEdit.setTextSize(settings.getHorizontalPadding());
        numberEdit.setTextColor(settings.getTextColor());
        numberEdit.setVerticalScrollBarEnabled(false);
        // Keeps the number on one line that scrolls sideways instead of wrapping.
        numberEdit.setHorizontallyScrolling(true);
        // Removing the background drops the default field underline so the field blends into the
        // white row.
        numberEdit.setBackground(null);
        numberEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Search, Next or a hardware Enter key-down all close the keyboard, and
                // returning true consumes the action so the default handling, such as moving focus
                // on Next, does not run.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // hide keyboard
                    if (event != null && event.isShiftPressed())
                        return false;

                    // Shift+Enter has already returned false above so the default handling runs;
                    // every other matching action hides the keyboard using the field's window
                    // token.
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        numberEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the clear button shows only when the trimmed text is longer than 2
                // characters, e.g. "12" hides it and "123" shows it; losing focus always hides it.
                if (clearButton != null) {
                    if (hasFocus) {
                        if (numberEdit != null)
                            clearButton
                                    .setVisibility(numberEdit.getText().toString().trim().length() > 2 ?
                                            View.VISIBLE : View.GONE);
                        // On this path init created no textInput, so this check does nothing when
                        // the listener is attached from init.
                        if (textInput != null)
                            clearButton
                                    .setVisibility(textInput.getMobile().getText().toString().trim().length() > 2 ?
                                            View.VISIBLE : View.GONE);
                    } else {
                        clearButton.setVisibility(GONE);
                    }
                }
            }
        });
        addView(numberEdit, params);
    }

    /**
     * The text-input variant takes its look from its own constructor and settings; here it only
     * gets weight 1 so it fills the width left by the fixed-size parts.
     */
    private void addNumberTextInput() {
        textInput = new OkNumberTextInput(getContext(), settings);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        textInput.setLayoutParams(params);
        // Puts the cursor at the trimmed text length, so any preset text is followed by the cursor
        // rather than preceded by it.
        if (textInput.getMobile() != null)
            textInput.getMobile().setSelection(textInput.getMobile().getText().toString().trim().length());
        textInput.setHint(settings.getHint());
        addView(textInput, params);
    }

    private void addIcon() {
        if (!settings.isShowCountry()) {
            return;
        }

        iconView = new ImageView(getContext());
        // LayoutParams take pixels, so the icon is a square whose side is the getRightPadding
        // value.
        LayoutParams params = new LayoutParams(settings.getRightPadding(), settings.getRightPadding());
        params.gravity = Gravity.CENTER;
        iconView.setImageResource(settings.getFlagIcon());
        iconView.setLayoutParams(params);
        // Init runs inside the constructor, before setIconClickable can be called, so at build
        // time this is still true and the icon always gets the ripple.
        if (iconClickable) {
            setRippleBackground(iconView);
        }
        if (settings.getStartPadding() > 0) {
            iconView.setPadding(
                    settings.getStartPadding(),
                    settings.getStartPadding(),
                    settings.getStartPadding(),
                    settings.getStartPadding()
            );
        }
        setIconClickListener();
        addView(iconView);
    }

    /**
     * The click still checks iconClickable, so setIconClickable(false) blocks forwarding without
     * removing the handler; enable calls this again to restore the handler that disable removed.
     */
    private void setIconClickListener() {
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && iconClickable) {
                    listener.onCountryClick();
                }
            }
        });
    }

    /**
     * Unlike the optional parts, the clear button is always created; it starts hidden at runtime
     * and stays visible in the layout editor for preview.
     */
    private void addClearButton() {
        clearButton = new ImageView(getContext());
        LayoutParams params = new LayoutParams(settings.getLeftPadding(), settings.getLeftPadding());
        params.gravity = Gravity.CENTER_VERTICAL;
        clearButton.setLayoutParams(params);
        clearButton.setImageResource(settings.getCloseIcon());
        setRippleBackground(clearButton);
        if (!isInEditMode()) {
            clearButton.setVisibility(GONE);
        }

        // Uses the getBottomMargin value as equal padding on all four sides, shrinking the icon
        // inside its square.
        if (settings.getBottomMargin() > 0)
            clearButton.setPadding(
                    settings.getBottomMargin(),
                    settings.getBottomMargin(),
                    settings.getBottomMargin(),
                    settings.getBottomMargin()
            );

        setClearClickListener();
        addView(clearButton);
    }

    private void setClearClickListener() {
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In plain-field mode a click calls syncInsertionController and raises the
                // keyboard only when settings.isEnabled() is true; in text-input mode it calls
                // clearText on the text input.
                if (numberEdit != null) {
                    numberEdit.syncInsertionController();
                    if (settings.isEnabled()) {
                        showKeyboard();
                    }
                }
                if (textInput != null) {
                    textInput.clearText();
                }


            }
        });
    }

    /**
     * Only reached when numberEdit exists: hides any open keyboard, moves focus to the field, then
     * toggles the keyboard open.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
        numberEdit.requestFocus();
        toggleKeyboard();
    }

    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so it opens the keyboard only because
        // showKeyboard hid it just before.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * The contact button is a square sized by getTopPadding and padded on every side by
     * getEndPadding when that value is positive.
     */
    private void addContactButton() {
        if (!settings.isShowContacts()) {
            return;
        }
        contactButton = new ImageView(getContext());
        LayoutParams params = new LayoutParams(settings.getTopPadding(), settings.getTopPadding());
        params.gravity = Gravity.CENTER;
        contactButton.setImageResource(settings.getContactIcon());
        contactButton.setLayoutParams(params);
        setRippleBackground(contactButton);
        if (settings.getEndPadding() > 0) {
            contactButton.setPadding(
                    settings.getEndPadding(),
                    settings.getEndPadding(),
                    settings.getEndPadding(),
                    settings.getEndPadding()
            );
        }
        setContactClickListener();
        addView(contactButton);
    }

    /**
     * Exists only when settings.isShowHint() is true; it shares the contact button's size but is
     * padded 5 px less per side, e.g. an end padding of 20 gives 15.
     */
    private void addScanButton() {
        if (!settings.isShowHint()) {
            return;
        }
        scanButton = new ImageView(getContext());
        LayoutParams params = new LayoutParams(settings.getTopPadding(), settings.getTopPadding());
        params.gravity = Gravity.CENTER;
        scanButton.setImageResource(settings.getQrIcon());
        scanButton.setLayoutParams(params);
        setRippleBackground(scanButton);
        if (settings.getEndPadding() > 0) {
            scanButton.setPadding(
                    settings.getEndPadding() - 5,
                    settings.getEndPadding() -5,
                    settings.getEndPadding() -5,
                    settings.getEndPadding() -5
            );
        }


        setScanClickListener();
        addView(scanButton);
    }

    private void setContactClickListener() {
        contactButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContactClick();
                }
            }
        });
    }

    private void setScanClickListener() {
        scanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onScanClick();
                }
            }
        });
    }

    /**
     * The left margin is the _25sdp dimension, or getDropdownOffset() when settings.isClickable();
     * the right margin is a third by integer division, e.g. 30 gives 10, and the bottom margin is
     * 3 px.
     */
    private void addCountryCodeLabel() {
        if (!settings.isShowFlag())
            return;
        int padding = getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen._25sdp);
        if (settings.isClickable()) {
            padding = settings.getDropdownOffset();
        }
        countryCodeView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, 0, padding / 3, 3);
        countryCodeView.setLayoutParams(params);
        countryCodeView.setTextColor(settings.getTextColor());
        // setTextSize(float) reads the value in sp, so the getGap value is used as a scaled text
        // size.
        countryCodeView.setTextSize(settings.getGap());

        // Init calls this before creating either field, so here only the stored code and the label
        // text change; the field only gets a code from later setCountryCode calls.
        setCountryCode("+95");
        addView(countryCodeView);
    }

    /**
     * Exists only when settings.isUppercase() is true; at runtime it starts hidden until
     * setOperator gets non-empty text, and the editor preview shows placeholder text.
     */
    private void addOperatorLabel() {
        if(!settings.isUppercase())
            return;
        int padding = getContext().getResources().getDimensionPixelOffset(R.dimen._12sdp);
        operatorLabel = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, 0, padding, 0);
        operatorLabel.setLayoutParams(params);
        operatorLabel.setTextColor(settings.getTextColor());
        operatorLabel.setTextSize(settings.getSpacing());
        if (isInEditMode()) {
            operatorLabel.setText("Operator");
        }
        if (!isInEditMode()) {
            operatorLabel.setVisibility(GONE);
        }
        addView(operatorLabel);
    }

    /**
     * A null operator is ignored and leaves the old text; an empty string hides the label, and any
     * other string shows it.
     */
    public void setOperator(String operator) {
        if(!settings.isUppercase())
            return;
        if (operatorLabel == null || operator == null) return;
        if (operator.isEmpty()) {
            operatorLabel.setVisibility(GONE);
        } else {
            operatorLabel.setVisibility(VISIBLE);
        }
        operatorLabel.setText(operator);
    }

    public void setListener(PickerClickListener listener) {
        this.listener = listener;
    }
    /**
     * Hands the listener to whichever field exists; it has no effect on the clear or operator
     * parts.
     */
    public void setValidationListener(PhoneNumberWatcher.ValidationListener listener){
        if(numberEdit != null){
            numberEdit.setHelperListener(listener);
        }
        if(textInput != null){
            textInput.setHelperListener(listener);
        }
    }

    /**
     * Resource ids of 0 or less are ignored, and so is the call when the icon was never created.
     */
    public void setIconResource(int iconResId) {
        if (iconResId > 0 && iconView != null)
            iconView.setImageResource(iconResId);
    }

    /**
     * Uses the same flag as init, so it returns the inner field of the text input or the plain
     * field, whichever was built.
     */
    public AppCompatAutoCompleteTextView getActiveEditText() {
        return settings.isBold() ? textInput.getMobile() : numberEdit;
    }

    /**
     * Only the clear button follows the argument; the contact button is always made visible, even
     * after hideContactButton.
     */
    public void setActionsVisible(boolean clearEnabled) {
        if (clearButton != null)
            clearButton.setVisibility(clearEnabled ? VISIBLE : GONE);
        if (contactButton != null)
            contactButton.setVisibility(VISIBLE);
    }

    /**
     * Empties the active field and closes any open autocomplete drop-down left from the previous
     * text.
     */
    public void clearText() {
        if (numberEdit != null) {
            numberEdit.setText("");
            numberEdit.dismissDropDown();
        }
        if (textInput != null) {
            textInput.getMobile().setText("");
            textInput.getMobile().dismissDropDown();
        }

    }

    /**
     * The field's setContactCode takes the number as given, and the drop-down it may open is
     * closed right after.
     */
    public void setNumber(String number) {
        if (numberEdit != null) {
            numberEdit.setContactCode(number);
            numberEdit.dismissDropDown();
        }
        if (textInput != null) {
            textInput.setContactCode(number);
            textInput.getMobile().dismissDropDown();
        }

    }

    /**
     * Resolves the theme's selectableItemBackground to a resource id; if there is no theme or the
     * attribute does not resolve to a resource, the id stays 0 and the background is left alone.
     */
    private void setRippleBackground(View view) {
        TypedValue outValue = new TypedValue();
        if (getContext().getTheme() != null)
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        if (outValue.resourceId > 0)
            view.setBackgroundResource(outValue.resourceId);
    }

    public void hideContactButton() {
        if (contactButton != null) {
            contactButton.setVisibility(GONE);
        }
    }

    public void setIconClickable(boolean iconClickable) {
        this.iconClickable = iconClickable;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Stores the code, passes it to whichever field exists and shows it in brackets, e.g. "+95" is
     * shown as "(+95)".
     */
    @SuppressLint("SetTextI18n")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;

        if (numberEdit != null)
            numberEdit.setCountryCode(countryCode);
        if (textInput != null) {
            textInput.setCountryCode(countryCode);
        }

        if (countryCodeView != null) {
            countryCodeView.setText("(" + countryCode + ")");
        }
    }

    /**
     * Removes the click handlers instead of changing iconClickable, so only enable brings them
     * back; the scan button is left as it is.
     */
    public void disable() {
        if (numberEdit != null) {
            numberEdit.setFocusable(false);
            numberEdit.setEnabled(false);
        }
        if (textInput != null) {
            textInput.setEnabled(false);
            textInput.getMobile().setEnabled(false);
        }

        if (iconView != null) {
            iconView.setOnClickListener(null);
        }
        if (contactButton != null) {
            contactButton.setVisibility(GONE);
            contactButton.setOnClickListener(null);
        }
        if (clearButton != null) {
            clearButton.setVisibility(GONE);
            clearButton.setOnClickListener(null);
        }
        if (textInput != null)
            textInput.setHint(context.getString(R.string.enter_phone_number));
    }


        /**
         * Reverses disable by calling the same set*ClickListener methods again; the contact button
         * is shown again even if hideContactButton hid it before.
         */
        public void enable() {
            if (numberEdit != null) {
                numberEdit.setFocusable(true);
                numberEdit.setEnabled(true);
                numberEdit.setFocusableInTouchMode(true);
            }
            if (textInput != null) {

                textInput.setEnabled(true);
                textInput.getMobile().setEnabled(true);
                textInput.getMobile().setFocusable(true);
                textInput.getMobile().setFocusableInTouchMode(true);
            }
            if(iconView != null) {
                setIconClickListener();
            }
            if (contactButton != null){
                contactButton.setVisibility(VISIBLE);
                setContactClickListener();
            }

            if (clearButton != null) {
                // Clear visibility uses the same more-than-2-characters rule, and
                // setActionsVisible also shows the contact button.
                if(numberEdit != null)
                setActionsVisible(numberEdit.getText().toString().trim().length() > 2);
                if(textInput != null)
                setActionsVisible(textInput.getMobile().getText().toString().trim().length() > 2);
                setClearClickListener();
            }
        }

    /**
     * Returns null in plain-field mode, where no text input was built.
     */
    public TextInputLayout getTextInputLayout(){
        return textInput;
    }

    public void setScanVisible(boolean isVisible){
        if(scanButton != null){
            scanButton.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Only sets the flag; no behavior in this class depends on it.
     */
    public void markSuppressed() {
        suppressed = true;
    }
    /**
     * Acts only in plain-field mode by calling enableCustomActionMode on numberEdit.
     */
    public void resetState() {
        if (numberEdit != null) {
            numberEdit.enableCustomActionMode();
        }
    }

    /**
     * Multiplies the icon's colors by the tint color; call it only when settings.isShowCountry()
     * was true, because iconView is used without a null check.
     */
    public void tintIcon(){
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.viewkickbackcolor), PorterDuff.Mode.MULTIPLY);
    }
}
