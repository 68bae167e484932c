package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import garteto.AppUtils2;

/**
 * Edit text for a TextInputLayout that shows its text in the app typeface.
 */
public class CustomInputEdittext extends TextInputEditText {
    public CustomInputEdittext(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomInputEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomInputEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }
}
