/*
 * Material TextInputLayout holding one OkConfirmEditText set up for digit-only phone entry with a
 * fixed hint. attachFormatter creates this layout's own PhoneTextWatcher over another EditText and
 * the inner field. The listener and prefix setters do nothing until then.
 */
package com.melvivia.digitalkyats.utils.localparser.mobilevalidator;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.customView.CustomAutoCompleteTextView;

import garteto.NumberLayoutStyle;
import garteto.PhoneTextWatcher;

public class OkConfirmTextInput extends TextInputLayout {

    private OkConfirmEditText editText;
    private NumberLayoutStyle settings;

    private PhoneTextWatcher numberFormatter;
    private String initialText = "";
    /**
     * Used as the inner field's hint; initialText above is written into the field first.
     */
    private String hintText = "Confirm Mobile Number";

    public OkConfirmTextInput(Context context, NumberLayoutStyle settings) {
        super(context);
        this.settings = settings;
        buildEditText();
    }

    /**
     * Runs from the constructor after settings is stored, because text size and colour are read
     * from it.
     */
    private void buildEditText() {
        editText = new OkConfirmEditText(getContext());

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(params);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Only the digits 0 to 9 can be typed; "+" and spaces are refused by this key listener.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // The text size is taken from settings.getHorizontalPadding().
        editText.setTextSize(settings.getHorizontalPadding());
        editText.setTextColor(settings.getTextColor());
        editText.setText(initialText);
        editText.setHint(hintText);
        editText.setBackground(null);
        // Top padding gets 5 extra pixels after the background is removed.
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop() + 5, editText.getPaddingRight(),
                editText.getPaddingBottom());

        addView(editText, params);
    }

    public CustomAutoCompleteTextView getMobile() {
        return editText;
    }

    public void attachFormatter(EditText watchedView) {
        if (isInEditMode()) {
            return;
        }

        // This watcher is separate from any watcher made by editText.attachFormatter.
        numberFormatter = new PhoneTextWatcher(watchedView, editText);
    }

    public void setFormatterListener(PhoneTextWatcher.NumberChangeListener listener) {
        if (numberFormatter != null) {
            numberFormatter.setListener(listener);
        }
    }

    public void setCountryCode(String prefix) {
        if (numberFormatter != null) {
            numberFormatter.setCountryPrefix(prefix);
        }
    }

    public void requestEditFocus() {
        if (editText != null) {
            editText.requestFocus();
        }
    }

    public void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }
}
