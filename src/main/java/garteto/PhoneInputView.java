/*
 * Builds a horizontal phone-number row with an optional flag icon, an optional bracketed
 * country-code label, one confirm field and a clear button, and passes validation results to a
 * NumberListener. The field is an OkConfirmEditText, or an OkConfirmTextInput when
 * settings.isBold() is true. It is attached to the external EditText given to the constructor and
 * registers this view as its NumberChangeListener, so onNumberChanged is the path by which input
 * reaches the listener. Only one field exists, so public methods null-check both.
 */
package garteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvivia.digitalkyats.R;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.NumberValidationLayout;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.OkConfirmEditText;
import com.melvivia.digitalkyats.utils.localparser.mobilevalidator.OkConfirmTextInput;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("ViewConstructor")
public class PhoneInputView extends LinearLayout implements PhoneTextWatcher.NumberChangeListener {
    private ImageView iconView, clearButton;
    private TextView countryCodeView;
    /**
     * After init exactly one of okEditText and textInput is non-null, chosen by settings.isBold().
     */
    private OkConfirmEditText okEditText;
    private OkConfirmTextInput textInput;

    /**
     * May be null; onNumberChanged still updates the clear button before returning.
     */
    private NumberListener listener;

    /**
     * Handed to attachFormatter on whichever field is created.
     */
    private EditText externalEditText;
    private NumberLayoutStyle settings;
    /**
     * Empty until addCountryCodeLabel or setCountryCode runs, so with the label turned off
     * onNumberSuccess reports an empty code until setCountryCode is called.
     */
    private String countryCode = "";
    private NumberValidationLayout validationLayout;

    /**
     * settings and externalEditText must be set before init because the add methods read them.
     */
    public PhoneInputView(EditText field, NumberLayoutStyle settings, Context context, NumberValidationLayout validationLayout) {
        super(context);
        this.settings = settings;
        this.externalEditText = field;
        this.validationLayout = validationLayout;
        init();
    }

    /**
     * LinearLayout lays children out in insertion order, so these calls fix the left-to-right
     * order of the row.
     */
    private void init() {
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen._40sdp));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.white);
        addIcon();
        addCountryCodeLabel();
        if(settings.isBold()) {
            addTextInput();
        }else{
            addEditField();
        }
        addClearButton();
        invalidate();
    }

    private void addEditField() {
        okEditText = new OkConfirmEditText(getContext());
        okEditText.attachFormatter(externalEditText);

        // The listener is only registered outside the layout editor, so previews never reach
        // onNumberChanged.
        if (!isInEditMode()) {
            okEditText.setFormatterListener(this);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        okEditText.setText(settings.getPrefix());
        okEditText.setHint(settings.getHint());
        okEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Accepts only the ten digits even though the phone keyboard offers symbols.
        okEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        okEditText.setTextSize(settings.getHorizontalPadding());
        okEditText.setTextColor(settings.getTextColor());
        okEditText.setBackground(null);

        // On focus the clear button shows only when the trimmed text is longer than 2 characters;
        // losing focus hides it.
        okEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (clearButton != null) {
                    if (hasFocus) {
                        if(okEditText != null)
                            clearButton
                                    .setVisibility(okEditText.getText().toString().trim().length() > 2 ?
                                            View.VISIBLE : View.GONE);
                        if(textInput != null)
                            clearButton
                                    .setVisibility(textInput.getMobile().getText().toString().trim().length() > 2 ?
                                            View.VISIBLE : View.GONE);

                    } else {
                        clearButton.setVisibility(GONE);
                    }
                }
            }
        });

        addView(okEditText, params);
    }

    /**
     * The text input is styled by its own constructor from settings; here it only gets weight 1 so
     * it fills the remaining width.
     */
    private void addTextInput() {
        textInput = new OkConfirmTextInput(getContext(),settings);
        textInput.attachFormatter(externalEditText);
        if (!isInEditMode()) {
            textInput.setFormatterListener(this);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        textInput.setLayoutParams(params);

        addView(textInput, params);
    }

    /**
     * The icon here has no ripple and no click handler, so it is display-only.
     */
    private void addIcon() {
        if (!settings.isShowCountry()) {
            return;
        }

        iconView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(settings.getRightPadding(), settings.getRightPadding());
        params.gravity = Gravity.CENTER;
        iconView.setImageResource(settings.getFlagIcon());
        iconView.setLayoutParams(params);
        if (settings.getStartPadding() > 0) {
            iconView.setPadding(
                    settings.getStartPadding(),
                    settings.getStartPadding(),
                    settings.getStartPadding(),
                    settings.getStartPadding()
            );
        }

        addView(iconView);
    }

    private void addClearButton() {
        clearButton = new ImageView(getContext());
        LayoutParams params = new LayoutParams(settings.getLeftPadding(), settings.getLeftPadding());
        params.gravity = Gravity.CENTER;
        clearButton.setLayoutParams(params);
        clearButton.setImageResource(settings.getCloseIcon());
        setRippleBackground(clearButton);
        // Hidden at runtime until focus, typing or enable shows it; the layout editor keeps it
        // visible for preview.
        if (!isInEditMode()) {
            clearButton.setVisibility(GONE);
        }

        if(settings.getBottomMargin() > 0)
            clearButton.setPadding(
                    settings.getBottomMargin(),
                    settings.getBottomMargin(),
                    settings.getBottomMargin(),
                    settings.getBottomMargin()
            );

        setClearClickListener();
        addView(clearButton);
    }

    /**
     * Plain-field mode empties the text and tries to show the keyboard; text-input mode calls
     * clearText on the text input.
     */
    private void setClearClickListener() {
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okEditText != null){
                    okEditText.setText("");
                    showKeyboard();
                }

                if (textInput != null){
                    textInput.clearText();
                }
            }
        });
    }

    /**
     * Reads the keyboard height through InputMethodManager's getInputMethodWindowVisibleHeight,
     * found by reflection; only a height of 0 or less focuses the field and toggles the keyboard
     * open.
     */
    private void showKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only bring up the keyboard when it is not already visible
        try {
            // If the method cannot be found or called, the exception is printed and the keyboard
            // is not shown.
            Method method = InputMethodManager.class.getMethod("getInputMethodWindowVisibleHeight");
            int height = (Integer) method.invoke(imm);
            if (height <= 0) {
                okEditText.requestFocus();
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The left margin is _25sdp or getDropdownOffset() when settings.isClickable(), and the right
     * margin is a third of it, e.g. 30 gives 10.
     */
    private void addCountryCodeLabel() {
        if(!settings.isShowFlag())
            return;
        int padding = getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen._25sdp);
        if(settings.isClickable()){
            padding = settings.getDropdownOffset();
        }
        countryCodeView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(padding, 0 , padding / 3, 3);
        countryCodeView.setLayoutParams(params);
        countryCodeView.setTextColor(settings.getTextColor());
        countryCodeView.setTextSize(settings.getGap());
        // No field exists yet at this point in init, so only the stored code and the label are
        // set; fields only get the code from later calls.
        setCountryCode("+95");
        addView(countryCodeView);
    }

    /**
     * Stores the code, passes it to the active field and shows it in brackets, e.g. "+95" is shown
     * as "(+95)".
     */
    @SuppressLint("SetTextI18n")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        if (okEditText != null)
            okEditText.setCountryCode(countryCode);
        if (textInput != null)
            textInput.setCountryCode(countryCode);

        if (countryCodeView != null) {
            countryCodeView.setText("(" + countryCode + ")");
        }
    }

    /**
     * Ignores ids of 0 or less and does nothing when the icon was not created.
     */
    public void setIconResource(int iconResId) {
        if (iconView == null || iconResId <= 0) return;
        iconView.setImageResource(iconResId);
    }

    public void setListener(NumberListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the attached field: the clear button follows isTyping, then the listener gets
     * onNumberError on error, or onNumberSuccess with the stored code, the active field's trimmed
     * text, an empty string and a new Operator.
     */
    @Override
    public void onNumberChanged(boolean isError, boolean isTyping) {
        if (clearButton != null)
            clearButton.setVisibility(isTyping ? View.VISIBLE : GONE);

        if (listener == null) return;
        if (isError)
            listener.onNumberError();
        else
            listener.onNumberSuccess(countryCode, okEditText != null
                            ? okEditText.getText().toString().trim()
                            : textInput.getMobile().getText().toString().trim(),
                    "", new Operator());
    }

    /**
     * Returns null in text-input mode.
     */
    public OkConfirmEditText getOkEditText(){
        return okEditText;
    }
    /**
     * Focuses whichever field exists; the text input uses its own requestEditFocus.
     */
    public void focusInput() {
        if (okEditText != null)
            okEditText.requestFocus();
        if(textInput != null)
            textInput.requestEditFocus();
    }

    public void clearText() {
        if (okEditText != null)
            okEditText.setText("");
        if(textInput != null)
            textInput.clearText();
    }

    /**
     * If the theme is missing or the attribute does not resolve to a resource, the id stays 0 and
     * the background is unchanged.
     */
    private void setRippleBackground(View view) {
        TypedValue outValue = new TypedValue();
        if (getContext().getTheme() != null)
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        if (outValue.resourceId > 0)
            view.setBackgroundResource(outValue.resourceId);
    }

    /**
     * Only affects plain-field mode; with the text input this does nothing.
     */
    public void setContactMode(boolean contactMode) {
        if(okEditText != null)
            okEditText.setContact(contactMode);
    }
    /**
     * The icon is left alone because it never had a click handler; only the clear button's handler
     * is removed, and enable must reattach it.
     */
    public void disable(){
        if(okEditText != null) {
            okEditText.setEnabled(false);
        }
        if(textInput != null) {
            textInput.getMobile().setEnabled(false);
            textInput.setEnabled(false);
        }
        if(clearButton != null) {
            clearButton.setVisibility(GONE);
            clearButton.setOnClickListener(null);
        }
    }
    /**
     * Makes the active field editable and focusable by touch again.
     */
    public void enable(){
        if(okEditText != null) {
            okEditText.setEnabled(true);
            okEditText.setFocusable(true);
            okEditText.setFocusableInTouchMode(true);
        }
        if(textInput != null) {
            textInput.getMobile().setEnabled(true);
            textInput.setEnabled(true);
            textInput.getMobile().setFocusableInTouchMode(true);
        }
        // Clear visibility is recomputed with the more-than-2-characters rule before its click
        // handler is reattached.
        if(clearButton != null) {
            if(okEditText != null)
            clearButton
                    .setVisibility(okEditText.getText().toString().trim().length() > 2 ?
                            View.VISIBLE : View.GONE);
            if(textInput != null)
            clearButton
                    .setVisibility(textInput.getMobile().getText().toString().trim().length() > 2 ?
                            View.VISIBLE : View.GONE);
            setClearClickListener();
        }
    }

    /**
     * Only call when settings.isShowCountry() was true, since iconView is used without a null
     * check.
     */
    public void setIconTint(){
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.viewkickbackcolor), PorterDuff.Mode.MULTIPLY);
    }
}
