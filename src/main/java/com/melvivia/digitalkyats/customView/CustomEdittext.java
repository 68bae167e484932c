package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import garteto.AppUtils2;

/**
 * Edit text that shows its text and hint in the app typeface, whichever constructor creates it.
 */
public class CustomEdittext extends AppCompatEditText {
    public CustomEdittext(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.NORMAL);
    }
}
