package com.melvivia.digitalkyats.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import garteto.AppUtils2;

/**
 * Text view that uses the app typeface in bold whichever constructor creates it.
 */
public class CustomBoldTextView extends AppCompatTextView {
    public CustomBoldTextView(Context context) {
        super(context);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

    }

    public CustomBoldTextView(Context context, AttributeSet attrs) throws RuntimeException {
        super(context, attrs);
        setTypeface(AppUtils2.getAppTypeface(context), Typeface.BOLD);

    }
}
