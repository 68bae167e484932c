/*
 * TextInputLayout that wraps one OkNumberEditText, styles it for digit-only phone entry with the
 * app typeface and the settings' size and colour, and forwards listener, prefix and contact-code
 * calls to it. The hint is set on this layout, not on the edit text.
 */
package com.melvivia.digitalkyats.utils.localparser.mobilevalidator;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvivia.digitalkyats.R;

import garteto.AppUtils2;
import garteto.NumberLayoutStyle;
import garteto.PhoneNumberWatcher;

public class OkNumberTextInput extends TextInputLayout {

    private OkNumberEditText editText;
    private NumberLayoutStyle settings;
    private Context context;

    public OkNumberTextInput(Context context, NumberLayoutStyle settings) {
        super(context);
        this.settings = settings;
        this.context = context;
        buildLayout();
    }

    private void buildLayout() {
        createEditText();

    }

    private void createEditText() {
        // Built with the plain constructor, so no drop-down anchor is set, and outside the layout
        // preview its watcher starts with "+95".
        editText = new OkNumberEditText(getContext());
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
        // The typeface is set on both the layout and the field, so the hint and the text use the
        // same face.
        setTypeface(AppUtils2.getAppTypeface(context));
        setHint(context.getString(R.string.enter_phone_number));

        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTypeface(AppUtils2.getAppTypeface(context));
        // Digits only, replacing the phone input type's own key handling.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // Text size comes from settings.getHorizontalPadding(), as in OkConfirmTextInput.
        editText.setTextSize(settings.getHorizontalPadding());
        editText.setTextColor(settings.getTextColor());
        editText.setBackground(null);
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop() + 5, editText.getPaddingRight(),
                editText.getPaddingBottom());
        // Repeats the id already set inside OkNumberEditText.
        editText.setId(R.id.account_number_edittext);
        addView(editText, params);
    }


    /**
     * Forwards to the field's watcher; this does nothing in the layout preview, where the field
     * has no watcher.
     */
    public void setHelperListener(PhoneNumberWatcher.ValidationListener listener) {
        if (editText != null) {
            editText.setHelperListener(listener);
        }
    }

    public void setCountryCode(String prefix) {
        if (editText != null) {
            editText.setCountryCode(prefix);
        }
    }

    public AppCompatAutoCompleteTextView getMobile() {
        return editText;
    }

    public void clearText() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /**
     * Passes the prefix through to the field's watcher via setContactCode.
     */
    public void setContactCode(String prefix) {
        if (editText != null) {
            editText.setContactCode(prefix);
        }
    }
}
